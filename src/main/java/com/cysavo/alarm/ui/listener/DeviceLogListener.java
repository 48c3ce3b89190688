/*
 * Drives the paged device-log view: searchDeviceLog loads alarms for the chosen date range on a
 * SwingWorker while a progress dialog is shown, copies them into the UI's full alarm list and
 * calls computeAlarmList to work out the page count. Each page is then cut from that full list by
 * getAlarmDataByCurrentPage, which copies one page into the table model and sets the enabled state
 * of the first, previous, next and last buttons. The navigation methods and changePageSize only
 * compute a page number or page size and pass it to that method, so the full list has to be loaded
 * before paging shows anything.
 */
package com.cysavo.alarm.ui.listener;

import com.cysavo.alarm.tools.DeviceLogTools;
import com.cysavo.common.base.devices.agent.alarm.AlarmInfo;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.main.ui.DeviceLogUI;
import com.cysavo.common.ui.tools.ProgressDialog;

import java.awt.Window;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

public class DeviceLogListener {

	private DeviceLogUI deviceLogUI;
	/**
	 * Owner of the progress dialog; cancel disposes it.
	 */
	private Window window;

	public DeviceLogListener(DeviceLogUI deviceLogUI, Window window) {
		this.deviceLogUI = deviceLogUI;
		this.window = window;
	}
	
	/**
	 * 按日期查询
	 */
	public void searchDeviceLog(final String fileName){
		final ProgressDialog progressDialog = new ProgressDialog(window);
		// Both the full list and the visible table are emptied before the search, so old rows do
		// not remain when the search returns nothing or fails.
		deviceLogUI.getAlarmList().clear();
		deviceLogUI.getDeviceLogTableModel().clear();
		// The dates are read on the calling thread before the worker starts, so the background
		// task works with fixed values.
		final Date beginDate = deviceLogUI.getBeginDate();
		final Date endDate = deviceLogUI.getEndDate();
		String info = LanguageProSet.getInstance().getLanProperty("Search...");
		progressDialog.setString(info);
		progressDialog.setIndeterminate(true);
		progressDialog.setVisible();
		SwingWorker<List<AlarmInfo>, Void> worker = new SwingWorker<List<AlarmInfo>, Void>(){

			@Override
			protected List<AlarmInfo> doInBackground() throws Exception {
				List<AlarmInfo> alarmList = DeviceLogTools.getInstance().loadFileByDate(beginDate, endDate,fileName);
				// Holds the worker for another 2 seconds after loading, so the dialog stays up at
				// least that long.
				sleep(2000);
				return alarmList;
			}

			@Override
			protected void done() {
				// done runs on the event dispatch thread; the dialog is disposed before get(), so
				// it closes even when get() throws.
				super.done();
				progressDialog.dispose();
				List<AlarmInfo> alarmList = null;
				try {
					// get() rethrows anything thrown in doInBackground as an ExecutionException;
					// it is only printed below, and the view stays empty from the earlier
					// clearing.
					alarmList = get();
					// A null result leaves the view empty but the paging fields untouched, while
					// an empty list goes to clear(), which resets counts and page to 0 and
					// disables the controls.
					if (alarmList != null) {
						List<AlarmInfo> alarmInfos = new ArrayList<AlarmInfo>();
						alarmInfos.addAll(alarmList);
						if (alarmInfos != null && alarmInfos.size() >0) {
							deviceLogUI.getAlarmList().addAll(alarmInfos);
							computeAlarmList();
						}else {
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
	 * 计算告警日志列表的 总页数和当前页数并进行词法变量的初始化
	 */
	public void computeAlarmList() {
		int size = deviceLogUI.getAlarmList().size();
		if (size > 0) {
			deviceLogUI.setComponentEnable(true);
			// 告警总数
			deviceLogUI.setAlarmTotalCount(size);
			int alarmPageCount = deviceLogUI.getPageSize();
			// Page count is size divided by page size, rounded up: 25 alarms at 10 per page gives
			// 25/10 = 2, and 2*10 < 25 raises it to 3; 20 alarms gives exactly 2. The page size
			// must be positive or the division throws.
			int pageCount = size / alarmPageCount;
			if (pageCount * alarmPageCount < size) {
				pageCount = pageCount + 1;
			}
			// When everything fits on one page, next and last stay disabled; the current page is
			// still set to 1 by getAlarmDataByCurrentPage below.
			if (size <= alarmPageCount) {
				// 设置所有告警记录 < 单页数
				// 则最后一页设为 false;
				deviceLogUI.setBackwardEnable(false);
				deviceLogUI.setLastEnable(false);
			} else {
				// 设置所有告警记录 > 单页数
				// 则当前页应调转到第一页
				deviceLogUI.setCurrentPage(1);
				// 并设置向后 ，最后两个图标的显示为可点状态
				deviceLogUI.setBackwardEnable(true);
				deviceLogUI.setLastEnable(true);
			}

			// 本操作为总页数的计算 和 当前页告警列表的初始化 所以 所有的 向前 首页 应为false
			deviceLogUI.setForwardEnable(false);
			deviceLogUI.setHomeEnable(false);
			deviceLogUI.setTotalPage(pageCount);
			// 计算并更新当前页获得新的 告警列表
			getAlarmDataByCurrentPage(1, alarmPageCount);
		}
	}

	/**
	 * 按当前页显示要显示的数据
	 * 
	 * @param currentPage
	 *            当前页
	 * @param alarmPageCount
	 *            当前页的总数据行数
	 */
	public void getAlarmDataByCurrentPage(int currentPage, int alarmPageCount) {
		// Page 0 is the empty state set by clear(); only the page number is stored and no rows are
		// loaded.
		if (currentPage != 0) {
			int sn = 0;
			List<AlarmInfo> alarmSettingList = deviceLogUI.getAlarmList();
			switch (currentPage) {
			// Page 1 starts at offset 0 and shortens the page to the list size, so 7 alarms at 10
			// per page copy 7 rows.
			case 1:
				// 根据当前页数的不同设置向前，向后，首页，末页的可编辑状态
				if (alarmPageCount >= deviceLogUI.getAlarmTotalCount()) {
					deviceLogUI.setLastEnable(false);
					deviceLogUI.setBackwardEnable(false);
				} else {
					deviceLogUI.setLastEnable(true);
					deviceLogUI.setBackwardEnable(true);
				}

				deviceLogUI.setForwardEnable(false);
				deviceLogUI.setHomeEnable(false);
				if (alarmSettingList.size() < alarmPageCount) {
					alarmPageCount = alarmSettingList.size();
				}
				break;
			default:
				// The last page disables next and last; any middle page enables all four buttons.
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
				// Offset is (page - 1) * page size: page 3 of 25 alarms at 10 per page gives sn =
				// 20 and size = 5, so 5 rows are copied. Callers keep the page within 1..total
				// pages so size stays non-negative.
				sn = currentPage * alarmPageCount - alarmPageCount;

				int size = deviceLogUI.getAlarmTotalCount() - sn;
				if (size < alarmPageCount) {
					alarmPageCount = size;
				}
				break;
			}
			Object[] objs = new Object[alarmPageCount];
			// Copies the page out of an array snapshot of the full list, then keeps only AlarmInfo
			// elements for the table.
			System.arraycopy(alarmSettingList.toArray(), sn, objs, 0,
					objs.length);
			List<AlarmInfo> temAlarmList = new ArrayList<AlarmInfo>();
			for (Object obj : objs) {
				if (obj instanceof AlarmInfo) {
					temAlarmList.add((AlarmInfo) obj);
				}
			}
			deviceLogUI.getDeviceLogTableModel().clear();
			deviceLogUI.getDeviceLogTableModel().addDeviceLogs(temAlarmList);
			deviceLogUI.setCurrentPage(currentPage);
		} else {
			deviceLogUI.setCurrentPage(currentPage);
		}
	}

	/**
	 * 改变当前页
	 */
	public void changeCurrentPage() {
		// Uses the page number already stored in the UI; zero or negative values are ignored.
		int currentPage = deviceLogUI.getCurrentPage();
		if (currentPage <= 0) {
			return;
		}
		getAlarmDataByCurrentPage(currentPage, deviceLogUI.getPageSize());
	}

	/**
	 * 首页事件
	 */
	public void home() {
		getAlarmDataByCurrentPage(1, deviceLogUI.getPageSize());
	}

	/**
	 * 末页事件
	 */
	public void last() {
		getAlarmDataByCurrentPage(
				deviceLogUI.getTotalPage(),
				deviceLogUI.getPageSize());
	}

	/**
	 * 向前事件
	 */
	public void forward() {
		int currentPage = deviceLogUI.getCurrentPage();
		// On page 1 this yields 0, which only stores page 0 and loads no rows.
		currentPage = currentPage - 1;
		getAlarmDataByCurrentPage(currentPage, deviceLogUI.getPageSize());
	}

	/**
	 * 向后事件
	 */
	public void backward() {
		int currentPage = deviceLogUI.getCurrentPage();
		currentPage = currentPage + 1;
		getAlarmDataByCurrentPage(currentPage, deviceLogUI.getPageSize());
	}

	/**
	 * 用户调整了告警单页的日志数，经过数据的重新计算后，按新的当前页显示
	 */
	public void changePageSize() {
		int alarmSettingPageCount = deviceLogUI.getPageSize();
		// Recomputes pages with the new size and always shows page 1 again.
		computeAlarmList(alarmSettingPageCount);
	}

	/**
	 * 此计算目的为：当用户调整了当前页显示的日志总数时的计算及当前页面中 告警日志显示列表的重新赋值而 作<BR>
	 * 本方法跟方法{@link #computeAlarmList()}类似<BR>
	 * 略有不同的是<BR>
	 * 此方法不需要初始化词法变量和页面控制按钮可点状态的初始化<BR>
	 * 
	 * @param alarmSettingPageCount
	 */
	public void computeAlarmList(int alarmSettingPageCount) {
		// Unlike the no-argument version it sets no buttons itself; getAlarmDataByCurrentPage(1,
		// ...) sets all four. A page size of 0 makes the division throw.
		int size = deviceLogUI.getAlarmList().size();
		if (size > 0) {
			deviceLogUI.setComponentEnable(true);
			deviceLogUI.setAlarmTotalCount(size);
			int pageCount = size / alarmSettingPageCount;
			if (pageCount * alarmSettingPageCount < size) {
				pageCount = pageCount + 1;
			}
			deviceLogUI.setTotalPage(pageCount);
			// 计算并更新当前页获得新的 告警列表
			getAlarmDataByCurrentPage(1, alarmSettingPageCount);
		}
	}
	
	/**
	 * 清空信息
	 */
	public void clear(){
		deviceLogUI.getDeviceLogTableModel().clear();
		deviceLogUI.getAlarmList().clear();
		deviceLogUI.setTotalPage(0);
		deviceLogUI.setAlarmTotalCount(0);
		deviceLogUI.setCurrentPage(0);
		deviceLogUI.setComponentEnable(false);
	}
	
	/**
	 * 取消
	 */
	public void cancel(){
		window.dispose();
	}

	/**
	 * 线程睡眠 milis 毫秒
	 */
	protected void sleep(long millis) {
		try {
			Thread.currentThread();
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			// An interrupt is printed and swallowed, so the method simply returns early.
			e.printStackTrace();
		}
	}
}
