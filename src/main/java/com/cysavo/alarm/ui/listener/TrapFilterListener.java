/*
 * Applies edited trap filter settings and pages the filter pane's setting list. Saving hands the
 * per-device-type settings map to the alarm setting service. It then updates the display flag of
 * each current alarm whose OID and description match a setting for its device type, and notifies
 * the alarm manager. The paging methods all go through getAlarmDataByCurrentPage, which toggles
 * the four navigation buttons, copies one page slice of the full list into the table and records
 * the current page; computeAlarmList sets the total count and page count before showing page 1.
 */
package com.cysavo.alarm.ui.listener;

import com.cysavo.alarm.bean.AlarmSettingInfo;
import com.cysavo.alarm.ui.TrapFilterPane;
import com.cysavo.common.base.devices.agent.alarm.AlarmInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TrapFilterListener {
	private TrapFilterPane trapFilterPane;

	public TrapFilterListener(TrapFilterPane trapFilterPane) {
    this.trapFilterPane=trapFilterPane;
	}

	public void save() {
		Map<String, List<AlarmSettingInfo>> trapConfigurationInfos = trapFilterPane
				.getTrapConfigurationInfo();
		trapFilterPane.getAlarmServiceIF().getAlarmSettingIF()
				.setAlarmSettingInfos(trapConfigurationInfos);

		List<AlarmInfo> alarmInfos = trapFilterPane.getAlarmServiceIF()
				.getAlarmManagerIF().getTraps();
		// Settings are looked up by the alarm's device type as a string; if several settings
		// match, the last one wins.
		for (AlarmInfo alarmInfo : alarmInfos) {
			List<AlarmSettingInfo> alarmSettingInfos = trapConfigurationInfos
					.get(String.valueOf(alarmInfo.getDeviceType()));
			for (AlarmSettingInfo alarmSettingInfo : alarmSettingInfos) {
				if (alarmInfo.getTrapOid().equals(alarmSettingInfo.getOid())
						&& alarmInfo.getTrapDescription().equals(
								alarmSettingInfo.getTrap_type())) {
					alarmInfo.setDisplay(alarmSettingInfo.isDisplay());
				}
			}
		}

		trapFilterPane.getAlarmServiceIF().getAlarmManagerIF()
				.alarmUpdateDisplayListener(alarmInfos);
	}

	
	public void getAlarmDataByCurrentPage(int currentPage, int alarmPageCount) {
		// Page 0, as reached by forward from page 1, only records the page and leaves the table as
		// it is.
		if (currentPage == 0) {
			trapFilterPane.setCurrentPage(currentPage);
			return;
		}
		int srcPos = 0;
		List<AlarmSettingInfo> alarmSettingList = trapFilterPane
				.getAlarmSettingList();

		switch (currentPage) {
		case 1:
			int alarmSum = trapFilterPane.getAlarmSettingTotalCount();

			if (alarmPageCount >= alarmSum) {
				trapFilterPane.setLastEnable(false);
				trapFilterPane.setBackwardEnable(false);
			} else {
				trapFilterPane.setLastEnable(true);
				trapFilterPane.setBackwardEnable(true);
			}

			trapFilterPane.setForwardEnable(false);
			trapFilterPane.setHomeEnable(false);

			// On page 1 the slice length is capped at the list size.
			if (alarmSettingList.size() < alarmPageCount) {
				alarmPageCount = alarmSettingList.size();
			}
			break;
		default:
			if (currentPage == trapFilterPane.getTotalPage()) {
				trapFilterPane.setForwardEnable(true);
				trapFilterPane.setHomeEnable(true);
				trapFilterPane.setBackwardEnable(false);
				trapFilterPane.setLastEnable(false);
			} else {
				trapFilterPane.setForwardEnable(true);
				trapFilterPane.setHomeEnable(true);
				trapFilterPane.setLastEnable(true);
				trapFilterPane.setBackwardEnable(true);
			}

			// Example: page 3 with 20 per page starts at index 40; with 45 settings in total the
			// size is 5, so the slice shrinks to 5.
			srcPos = currentPage *alarmPageCount - alarmPageCount;
			int size = trapFilterPane
					.getAlarmSettingTotalCount() - srcPos;
			if (size < alarmPageCount) {
				alarmPageCount = size;
			}
			break;
		}

		Object[] objs = new Object[alarmPageCount];
		// The slice is copied from an array snapshot of the list, and entries that are not
		// AlarmSettingInfo are dropped.
		System.arraycopy(alarmSettingList.toArray(), srcPos, objs, 0,
				objs.length);
		List<AlarmSettingInfo> temAlarmList = new ArrayList<AlarmSettingInfo>();
		for (Object obj : objs) {
			if (obj instanceof AlarmSettingInfo)
				temAlarmList.add((AlarmSettingInfo) obj);
		}
		trapFilterPane.fillAlarmSettingList(temAlarmList);
		trapFilterPane.setCurrentPage(currentPage);
	}

	public  void home() {
		
		getAlarmDataByCurrentPage(1, trapFilterPane.getPageSize());
	}

	public void last() {
		getAlarmDataByCurrentPage(trapFilterPane.getTotalPage(),
				trapFilterPane.getPageSize());
	}

	public void forward() {
		int currentPage = trapFilterPane.getCurrentPage();
		--currentPage;
		getAlarmDataByCurrentPage(currentPage, trapFilterPane
				.getPageSize());
	}

	public void backward() {
		int currentPage = trapFilterPane.getCurrentPage();
		++currentPage;
		getAlarmDataByCurrentPage(currentPage, trapFilterPane.getPageSize());
	}

	public void changePageSize() {
		int alarmSettingPageCount = trapFilterPane.getPageSize();
		computeAlarmList(alarmSettingPageCount);
	}

	
	public void computeAlarmList(int alarmSettingPageCount) {
		int size = trapFilterPane.getAlarmSettingList().size();
		// An empty list leaves the pane's totals, page and buttons untouched.
		if (size > 0) {
			trapFilterPane.setComponentEnable(true);
			trapFilterPane.setAlarmSettingTotalCount(size);
			// Page count rounds up: 45 items at 20 per page gives 2, then 2*20 < 45 raises it to
			// 3.
			int pageCount = size / alarmSettingPageCount;
			if (pageCount * alarmSettingPageCount < size)
				++pageCount;
			trapFilterPane.setTotalPage(pageCount);
			getAlarmDataByCurrentPage(1,
					alarmSettingPageCount);
		}
	}

	public void changeCurrentPage() {
		int currentPage = trapFilterPane.getCurrentPage();
		// Pages outside 1 to the total page count are ignored.
		if (currentPage <= 0 || currentPage > trapFilterPane.getTotalPage())
			return;
		getAlarmDataByCurrentPage(currentPage, trapFilterPane.getPageSize());
	}

}
