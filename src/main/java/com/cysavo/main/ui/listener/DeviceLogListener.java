/*
 * Drives a paged view of device-log alarms. searchDeviceLog loads the alarms for the UI's date
 * range on a SwingWorker and stores them in the UI's alarm list, then computeAlarmList splits that
 * list into pages. getAlarmDataByCurrentPage copies one page into the table model, records the
 * current page and sets the navigation buttons. home, last, forward, backward and
 * changeCurrentPage each work out a page number and hand it to that method. The full list, total
 * count, page size, current page and total pages are all kept in DeviceLogUI, so the totals must
 * be computed before any page is requested.
 */
package com.cysavo.main.ui.listener;

import com.cysavo.alarm.tools.DeviceLogTools;
import com.cysavo.common.base.devices.agent.alarm.AlarmInfo;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.ProgressDialog;
import com.cysavo.main.ui.DeviceLogUI;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

public class DeviceLogListener {
	private DeviceLogUI deviceLogUI;

	public DeviceLogListener(DeviceLogUI deviceLogUI) {
		this.deviceLogUI = deviceLogUI;
	}

	/**
	 * 根据Date进行查找
	 */
	public void searchDeviceLog(String fileName) {
		// Old results are cleared on the calling thread before the worker starts, so the table
		// stays empty while the search runs.
		final ProgressDialog progressDialog = new ProgressDialog(deviceLogUI);
		this.deviceLogUI.getAlarmList().clear();
		this.deviceLogUI.getDeviceLogTableModel().clear();

		final Date beginDate = deviceLogUI.getBeginDate();
		final Date endDate = deviceLogUI.getEndDate();

		progressDialog.setString(LanguageProSet.getInstance().getLanProperty(
				"Search..."));
		progressDialog.setIndeterminate(true);
		progressDialog.setVisible();
		SwingWorker<List<AlarmInfo>, Void> worker = new SwingWorker<List<AlarmInfo>, Void>() {

			@Override
			protected List<AlarmInfo> doInBackground() throws Exception {
				List<AlarmInfo> alarmList = DeviceLogTools.getInstance()
						.loadFileByDate(beginDate, endDate, fileName);
				// This runs on the worker thread, so the dialog stays up at least two seconds past
				// the file load without blocking the event thread.
				sleep(2000);
				return alarmList;
			}

			@Override
			protected void done() {
				// done runs on the event dispatch thread, so the dialog is closed and the UI lists
				// are filled on the Swing thread.
				super.done();
				progressDialog.dispose();
				List<AlarmInfo> alarmList = null;
				try {
					// A failure in doInBackground comes back here as an ExecutionException and is
					// only printed. A null result is ignored, so the view stays as it was cleared
					// at the start of the search.
					alarmList = get();
					if (alarmList != null) {
						List<AlarmInfo> alarmInfos = new ArrayList<AlarmInfo>();
						alarmInfos.addAll(alarmList);
						if (alarmInfos != null && alarmInfos.size() > 0) {
							deviceLogUI.getAlarmList().addAll(alarmInfos);
							computeAlarmList();
						} else {
							clear();
						}

					}
				} catch (InterruptedException ie) {
					ie.printStackTrace();
				} catch (ExecutionException ee) {
					ee.printStackTrace();
				}

			}
		};
		worker.execute();

	}

	/**
	 * The page count is a ceiling division: with 45 alarms and 20 per page, 45/20 = 2 and 2*20 =
	 * 40 < 45, so there are 3 pages. The page size is the divisor and must be positive, and an
	 * empty list changes nothing.
	 */
	public void computeAlarmList() {
		int size = deviceLogUI.getAlarmList().size();
		if (size > 0) {
			deviceLogUI.setComponentEnable(true);

			deviceLogUI.setAlarmTotalCount(size);
			int alarmPageCount = deviceLogUI.getPageSize();
			int pageCount = size / alarmPageCount;
			if (pageCount * alarmPageCount < size) {
				pageCount++;
			}
			if (size <= alarmPageCount) {
				deviceLogUI.setBackwardEnable(false);
				deviceLogUI.setLastEnable(false);
			} else {
				deviceLogUI.setCurrentPage(1);
				deviceLogUI.setBackwardEnable(true);
				deviceLogUI.setLastEnable(true);
			}
			deviceLogUI.setForwardEnable(false);
			deviceLogUI.setHomeEnable(false);

			deviceLogUI.setTotalPage(pageCount);

			getAlarmDataByCurrentPage(1, alarmPageCount);
		}
	}

	/**
	 * Pages start at 1, and callers must pass a page between 1 and the total page count. Page 0
	 * only records 0 as the current page and leaves the table as it is.
	 */
	public void getAlarmDataByCurrentPage(int currentPage, int alarmPageCount) {
		// currentPage的起始页从1开始,切换至0页，无数据显示
		if (currentPage == 0) {
			deviceLogUI.setCurrentPage(currentPage);
			return;
		}

		int srcPos = 0;

		List<AlarmInfo> alarmSettingList = deviceLogUI.getAlarmList();
		switch (currentPage) {
		case 1:
			if (alarmPageCount >= deviceLogUI.getAlarmTotalCount()) {
				deviceLogUI.setLastEnable(false);
				deviceLogUI.setBackwardEnable(false);
			} else {
				deviceLogUI.setLastEnable(true);
				deviceLogUI.setBackwardEnable(true);
			}
			deviceLogUI.setForwardEnable(false);
			deviceLogUI.setHomeEnable(false);

			int pageSize = alarmSettingList.size();
			if (pageSize < alarmPageCount) {
				alarmPageCount = pageSize;
			}
			break;
		default:
			// Forward and home are enabled on every page after the first, while backward and last
			// are disabled only on the final page.
			if (currentPage == deviceLogUI.getTotalPage()) {
				deviceLogUI.setForwardEnable(true);
				deviceLogUI.setHomeEnable(true);
				deviceLogUI.setBackwardEnable(false);
				deviceLogUI.setLastEnable(false);
			} else {
				deviceLogUI.setForwardEnable(true);
				deviceLogUI.setHomeEnable(true);
				deviceLogUI.setLastEnable(true);
				deviceLogUI.setBackwardEnable(true);
			}

			// The start index is (page - 1) * page size, and the length is cut to what remains:
			// page 3 of 45 alarms at 20 per page starts at 40 and copies 5.
			srcPos = currentPage * alarmPageCount - alarmPageCount;
			int size = deviceLogUI.getAlarmTotalCount() - srcPos;
			if (size < alarmPageCount) {
				alarmPageCount = size;
			}
			break;
		}

		Object[] objs = new Object[alarmPageCount];
		System.arraycopy(alarmSettingList.toArray(), srcPos, objs, 0, objs.length);
		List<AlarmInfo> temAlarmList = new ArrayList<AlarmInfo>();
		for (Object obj : objs) {
			if (obj instanceof AlarmInfo) {
				temAlarmList.add((AlarmInfo) obj);
			}
		}
		deviceLogUI.getDeviceLogTableModel().clear();
		deviceLogUI.getDeviceLogTableModel().addDeviceLogs(temAlarmList);
		deviceLogUI.setCurrentPage(currentPage);

	}

	public void changeCurrentPage() {
		int currentPage = deviceLogUI.getCurrentPage();
		if (currentPage <= 0)
			return;

		getAlarmDataByCurrentPage(currentPage, deviceLogUI.getPageSize());
	}

	public void home() {

		getAlarmDataByCurrentPage(1, deviceLogUI.getPageSize());
	}

	public void last() {

		getAlarmDataByCurrentPage(deviceLogUI.getTotalPage(),
				deviceLogUI.getPageSize());
	}

	/**
	 * Forward goes one page back and backward one page ahead. Forward from page 1 gives page 0,
	 * which only sets the current page.
	 */
	public void forward() {

		int currentPage = deviceLogUI.getCurrentPage();
		currentPage--;
		getAlarmDataByCurrentPage(currentPage, deviceLogUI.getPageSize());
	}

	public void backward() {

		int currentPage = deviceLogUI.getCurrentPage();
		currentPage++;
		getAlarmDataByCurrentPage(currentPage, deviceLogUI.getPageSize());
	}

	public void changePageSize() {

		int alarmSettingPageCount = deviceLogUI.getPageSize();
		computeAlarmList(alarmSettingPageCount);
	}

	/**
	 * The navigation buttons are not set here because getAlarmDataByCurrentPage sets all four for
	 * page 1.
	 */
	public void computeAlarmList(int alarmSettingPageCount) {
		int size = deviceLogUI.getAlarmList().size();
		if (size > 0) {
			deviceLogUI.setComponentEnable(true);

			deviceLogUI.setAlarmTotalCount(size);
			int pageCount = size / alarmSettingPageCount;
			if (pageCount * alarmSettingPageCount < size) {
				pageCount++;
			}

			deviceLogUI.setTotalPage(pageCount);

			getAlarmDataByCurrentPage(1, alarmSettingPageCount);
		}
	}

	public void clear() {

		deviceLogUI.getDeviceLogTableModel().clear();
		deviceLogUI.getAlarmList().clear();
		deviceLogUI.setTotalPage(0);
		deviceLogUI.setAlarmTotalCount(0);
		deviceLogUI.setCurrentPage(0);
		deviceLogUI.setComponentEnable(false);
	}

	public void cancel() {
		deviceLogUI.dispose();
	}
	
	/**
	 * An interrupt is printed and swallowed, which ends the wait early.
	 */
	protected void sleep(long millis) {
		try {
			Thread.currentThread().sleep(millis);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
