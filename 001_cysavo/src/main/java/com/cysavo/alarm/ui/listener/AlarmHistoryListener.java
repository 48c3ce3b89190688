/*
 * Searches alarm history by date range and device in a background worker, filters the results by
 * device name and trap IP, and shows them one page at a time in the window's table. The window's
 * alarm list holds every matching alarm, while its table model holds only the current page.
 * computeAlarmList and getAlarmDataByCurrentPage copy a slice of that list into the model and set
 * the navigation buttons. Import and export move the list through ".xls" files picked in a file
 * chooser, and clear resets the list, the model, the counters and the controls.
 */
package com.cysavo.alarm.ui.listener;

import com.cysavo.alarm.tools.AlarmHistoryTools;
import com.cysavo.alarm.tools.ExcelTools;
import com.cysavo.alarm.ui.AlarmHistoryUI;
import com.cysavo.common.base.devices.agent.alarm.AlarmInfo;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.ProgressDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.JFileChooser;
import javax.swing.SwingWorker;
import javax.swing.filechooser.FileFilter;

public class AlarmHistoryListener
{
	private AlarmHistoryUI	alarmHistoryUI		= null;
	private String			device_ip;

	/****************************************************************
	 * CONSTRUCTOR Function.
	 */
	public AlarmHistoryListener(AlarmHistoryUI alarmHistoryUI)
	{
		this.alarmHistoryUI = alarmHistoryUI;
	}

	public void searchAlarmHistory()
	{
		final ProgressDialog progressDialog = new ProgressDialog(alarmHistoryUI);

		// Both the full list and the visible page are emptied before the worker starts, so a
		// search that fails or finds nothing shows none of the previous results.
		alarmHistoryUI.getAlarmList().clear();
		alarmHistoryUI.getAlarmTableModel().clear();

		final Date beginDate = alarmHistoryUI.getBeginDate();
		final Date endDate = alarmHistoryUI.getEndDate();
		final String device_name = alarmHistoryUI.getDeivceName();
		device_ip = alarmHistoryUI.getDeviceIp();
		if (device_ip.equals("...") || device_ip.equals("0.0.0.0"))
		{
			device_ip = "";
		}

		progressDialog.setString(LanguageProSet.getInstance().getLanProperty("Search..."));
		progressDialog.setIndeterminate(true);
		progressDialog.setVisible();

		SwingWorker<List<AlarmInfo>, Void> worker = new SwingWorker<List<AlarmInfo>, Void>()
		{

			@Override
			protected List<AlarmInfo> doInBackground() throws Exception
			{
				List<AlarmInfo> alarmList = AlarmHistoryTools.getInstance().loadFileByDate(beginDate, endDate, device_name, device_ip);
				// Holds the worker for 2000 ms after loading, so results appear no sooner than two
				// seconds after the search starts.
				sleep(2000);
				return alarmList;
			}

			@Override
			protected void done()
			{
				super.done();
				// The dialog is disposed before get(), so it closes whether the load succeeded or
				// threw.
				progressDialog.dispose();
				List<AlarmInfo> alarmList = null;
				try
				{
					alarmList = get();
					if (alarmList != null)
					{
						List<AlarmInfo> alarmInfos = new ArrayList<AlarmInfo>();
						if (device_name.equals("") && !device_ip.equals(""))
						{
							for (AlarmInfo alarmInfo : alarmList)
							{
								if (device_ip.equals(alarmInfo.getTrapIp()))
								{
									alarmInfos.add(alarmInfo);
								}
							}
						}
						else if (!device_name.equals("") && device_ip.equals(""))
						{
							for (AlarmInfo alarmInfo : alarmList)
							{
								if (device_name.equals(alarmInfo.getDeviceName()))
								{
									alarmInfos.add(alarmInfo);
								}
							}
						}
						else if (!device_name.equals("") && !device_ip.equals(""))
						{
							for (AlarmInfo alarmInfo : alarmList)
							{
								if (device_name.equals(alarmInfo.getDeviceName()) || device_ip.equals(alarmInfo.getTrapIp()))
								{
									alarmInfos.add(alarmInfo);
								}
							}
						}
						else
						{
							alarmInfos.addAll(alarmList);
						}
						if (alarmInfos != null && alarmInfos.size() > 0)
						{
							alarmHistoryUI.getAlarmList().addAll(alarmInfos);
							computeAlarmList();
							alarmHistoryUI.setJButtonEnable(true);
						}
						else
						{
							// An empty filtered result goes through clear, which also disables the
							// paging components and buttons.
							clear();
						}
					}
				}
				catch (InterruptedException ie)
				{
					// On interruption the already emptied list and table stay as they are.
					ie.printStackTrace();
				}
				catch (ExecutionException ee)
				{
					ee.printStackTrace();
					clear();
				}
			}

		};
		worker.execute();
	}

	/**
	 * Page count is the size divided by the page size, rounded up: 25 alarms at 10 per page gives
	 * 2, and 2*10 < 25 raises it to 3. The page size must be positive for the division. Previous
	 * and home start disabled because page 1 is shown first.
	 */
	public void computeAlarmList()
	{
		int size = alarmHistoryUI.getAlarmList().size();
		if (size > 0)
		{
			alarmHistoryUI.setComponentEnable(true);
			alarmHistoryUI.setAlarmTotalCount(size);

			int alarmPageCount = alarmHistoryUI.getPageSize();

			int pageCount = (size / alarmPageCount);
			if ((pageCount * alarmPageCount) < size)
			{
				pageCount++;
			}

			if (size <= alarmPageCount)
			{
				alarmHistoryUI.setBackwardEnable(false);
				alarmHistoryUI.setLastEnable(false);
			}
			else
			{
				alarmHistoryUI.setCurrentPage(1);
				alarmHistoryUI.setBackwardEnable(true);
				alarmHistoryUI.setLastEnable(true);
			}

			alarmHistoryUI.setForwardEnable(false);
			alarmHistoryUI.setHomeEnable(false);
			alarmHistoryUI.setTotalPage(pageCount);

			getAlarmDataByCurrentPage(1, alarmPageCount);
		}
	}

	public void importAlarms()
	{
		// A cancelled chooser passes null to importExcel; a null or empty result clears the
		// window.
		List<AlarmInfo> alarmList = ExcelTools.getInstance().importExcel(openFileChooser(false));
		alarmHistoryUI.getAlarmList().clear();
		alarmHistoryUI.getAlarmTableModel().clear();

		if (alarmList != null && alarmList.size() > 0)
		{
			alarmHistoryUI.getAlarmList().addAll(alarmList);
			computeAlarmList();
		}
		else
		{
			clear();
		}

		alarmHistoryUI.defaultStatus();
	}

	public void exportAlarms()
	{
		ExcelTools.getInstance().exportExcel(alarmHistoryUI.getAlarmList(), openFileChooser(true));
	}

	/**
	 * flag true opens a save dialog and false an open dialog; a cancelled dialog returns null.
	 */
	private File openFileChooser(boolean flag)
	{
		JFileChooser fileChooser = new JFileChooser();
		fileChooser.setFileFilter(new FileFilter()
		{
			@Override
			public boolean accept(File file)
			{
				String fileName = file.getName();
				if (fileName.endsWith(".xls"))
					return true;
				else
					return false;
			}

			@Override
			public String getDescription()
			{
				return ".xls";
			}
		});

		if (flag)
		{
			int result = fileChooser.showSaveDialog(alarmHistoryUI);
			if (result == JFileChooser.APPROVE_OPTION)
			{
				// The filter's description is appended to the chosen path, so "report" becomes
				// "report.xls".
				return new File(fileChooser.getSelectedFile().getAbsoluteFile() + fileChooser.getFileFilter().getDescription());
			}
		}
		else
		{
			int result = fileChooser.showOpenDialog(alarmHistoryUI);
			if (result == JFileChooser.APPROVE_OPTION)
			{
				return fileChooser.getSelectedFile();
			}
		}
		return null;
	}

	public void getAlarmDataByCurrentPage(int currentPage, int alarmPageCount)
	{
		// Page 0 marks the cleared state: only the page number is stored, and the table is left
		// untouched.
		if (currentPage != 0)
		{
			int srcPos = 0;
			List<AlarmInfo> alarmSettingList = alarmHistoryUI.getAlarmList();
			switch (currentPage)
			{
			case 1:
				// Page 1 copies from index 0, and the count shrinks to the list size when fewer
				// alarms than one page exist.
				if (alarmPageCount >= alarmHistoryUI.getAlarmTotalCount())
				{
					alarmHistoryUI.setLastEnable(false);
					alarmHistoryUI.setBackwardEnable(false);
				}
				else
				{
					alarmHistoryUI.setLastEnable(true);
					alarmHistoryUI.setBackwardEnable(true);
				}
				alarmHistoryUI.setForwardEnable(false);
				alarmHistoryUI.setHomeEnable(false);
				if (alarmSettingList.size() < alarmPageCount)
					alarmPageCount = alarmSettingList.size();
				break;

			default:
				// On the last page next and last are disabled, while previous and home stay
				// enabled.
				if (currentPage == alarmHistoryUI.getTotalPage())
				{
					alarmHistoryUI.setForwardEnable(true);
					alarmHistoryUI.setHomeEnable(true);

					alarmHistoryUI.setBackwardEnable(false);
					alarmHistoryUI.setLastEnable(false);
				}
				else
				{
					alarmHistoryUI.setForwardEnable(true);
					alarmHistoryUI.setHomeEnable(true);
					alarmHistoryUI.setLastEnable(true);
					alarmHistoryUI.setBackwardEnable(true);
				}
				// Start index is (page - 1) * pageSize; for page 3 of 25 alarms at 10 per page it
				// is 20, and the remaining 5 become the count copied.
				srcPos = ((currentPage * alarmPageCount) - alarmPageCount);
				int size = alarmHistoryUI.getAlarmTotalCount() - srcPos;

				if (size < alarmPageCount)
				{
					alarmPageCount = size;
				}
				break;
			}
			Object[] objs = new Object[alarmPageCount];

			// Copies the page slice from an array snapshot of the list; only AlarmInfo elements
			// are then added to the model.
			System.arraycopy(alarmSettingList.toArray(), srcPos, objs, 0, objs.length);

			List<AlarmInfo> temAlarmList = new ArrayList<AlarmInfo>();
			for (Object obj : objs)
			{
				if (obj instanceof AlarmInfo)
				{
					temAlarmList.add((AlarmInfo) obj);
				}
			}
			alarmHistoryUI.getAlarmTableModel().clear();
			alarmHistoryUI.getAlarmTableModel().addAlarms(temAlarmList);

			alarmHistoryUI.setCurrentPage(currentPage);
		}
		else
		{
			alarmHistoryUI.setCurrentPage(currentPage);
		}
	}

	public void home()
	{
		getAlarmDataByCurrentPage(1, alarmHistoryUI.getPageSize());
	}

	public void last()
	{
		getAlarmDataByCurrentPage(alarmHistoryUI.getTotalPage(), alarmHistoryUI.getPageSize());
	}

	/**
	 * Moves to the previous page, since the page number is decremented.
	 */
	public void forward()
	{
		int currentPage = alarmHistoryUI.getCurrentPage();
		currentPage--;
		getAlarmDataByCurrentPage(currentPage, alarmHistoryUI.getPageSize());
	}

	/**
	 * Moves to the next page, since the page number is incremented.
	 */
	public void backward()
	{
		int currentPage = alarmHistoryUI.getCurrentPage();
		currentPage++;
		getAlarmDataByCurrentPage(currentPage, alarmHistoryUI.getPageSize());
	}

	public void changePageSize()
	{
		int alarmSettingPageCount = alarmHistoryUI.getPageSize();
		computeAlarmList(alarmSettingPageCount);
	}

	/**
	 * Unlike the no-argument version, this sets no navigation buttons itself and relies on the
	 * page-1 branch of getAlarmDataByCurrentPage to set them.
	 */
	public void computeAlarmList(int alarmSettingPageCount)
	{
		int size = alarmHistoryUI.getAlarmList().size();
		if (size > 0)
		{
			alarmHistoryUI.setComponentEnable(true);
			alarmHistoryUI.setAlarmTotalCount(size);

			int pageCount = (size / alarmSettingPageCount);
			if ((pageCount * alarmSettingPageCount) < size)
			{
				pageCount++;
			}

			alarmHistoryUI.setTotalPage(pageCount);
			getAlarmDataByCurrentPage(1, alarmSettingPageCount);
		}
	}

	public void changeCurrentPage()
	{
		int currentPage = alarmHistoryUI.getCurrentPage();
		// A page number of zero or less means nothing is loaded, so no page is fetched.
		if (currentPage <= 0)
		{
			return;
		}
		getAlarmDataByCurrentPage(currentPage, alarmHistoryUI.getPageSize());
	}

	public void clear()
	{
		alarmHistoryUI.getAlarmTableModel().clear();
		alarmHistoryUI.getAlarmList().clear();
		alarmHistoryUI.setTotalPage(0);
		alarmHistoryUI.setAlarmTotalCount(0);
		alarmHistoryUI.setCurrentPage(0);
		alarmHistoryUI.setComponentEnable(false);
		alarmHistoryUI.setJButtonEnable(false);
	}

	public void cancel()
	{
		alarmHistoryUI.dispose();
	}
	
	/**
	 * ***********************************************************************************
	 * ********************The framework for sleep.
	 */
	protected void sleep(long millis)
	{
		try
		{
			// An interrupted sleep is only logged and returns early.
			Thread.currentThread().sleep(millis);
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
	}
}
