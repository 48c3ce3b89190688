/*
 * Shows and edits the filter settings of a 4100PM device. The pane listens to a
 * PM4100FilterInfoBean; on a filterOutInfo change it moves to the Swing event thread and rebuilds
 * the source choices from the bean's input type and external board type. It then shows the first
 * filter output's switch, bitrate, source and programs. The buttons, the switch control and the
 * source combo are routed to a FilterInfoHandle, which works through this pane's getters and
 * setters.
 */
package com.cysavo.app.content.agent4100PM.contentui;

import com.cysavo.app.content.agent4100PM.contentmodel.PM4100FilterInfoBean;
import com.cysavo.app.content.agent4100PM.contentui.listener.FilterInfoHandle;
import com.cysavo.app.content.agent4100PM.service.interfaces.PM4100FilterServiceIF;
import com.cysavo.content.beans.params.FilterOutInfo;
import com.cysavo.content.device.ui.FilterInfoPane;
import com.cysavo.content.device.ui.model.FilterTableInfoModel;
import com.cysavo.tsDispose.program.AgentPNInfoMapping;
import com.cysavo.tsDispose.program.ProgramInfo;

import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.beans.PropertyChangeEvent;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * UI view layer
 */
public class PM4100FilterInfoPane extends FilterInfoPane
{
	private static final long serialVersionUID = 1L;
	private PM4100FilterInfoBean  filterInfoBean  = null;
	private PM4100FilterServiceIF filterServiceIF;
	private FilterInfoHandle      filterInfoHandle = null;

	
	/**
	 * Runs the no-arg constructor first. The bean must be set before initListener registers on it,
	 * and buildUI must finish before listeners attach to its components.
	 */
	public PM4100FilterInfoPane(PM4100FilterInfoBean filterInfoBean, PM4100FilterServiceIF filterServiceIF)
	{
		this();
		this.filterInfoBean = filterInfoBean;
		this.filterServiceIF = filterServiceIF;
		buildUI();
		initListener();
		displayValues();
	}
		
	public PM4100FilterInfoPane()
	{
		super();
	}
	
	private void initListener()
	{
		filterInfoBean.addPropertyChangeListener(this);
		// The handle exists before displayValues runs, since filling the source combo can already
		// raise item events.
		filterInfoHandle = new FilterInfoHandle(this);
		jcbFilterSource.addItemListener(this);
		jbApply.addActionListener(this);
		jbRefresh.addActionListener(this);
		jcbControl.addActionListener(this);
	}
	
	private void displayValues()
	{
		if(filterInfoBean == null)
			return;
		try
		{
			List<FilterOutInfo> infos = filterInfoBean.getFilterOutInfos();
			displayFilterOutInfos(infos);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return;
		}
	}
			
	public void actionPerformed(ActionEvent e)
	{
		// jcbControl is the filter switch; its action asks the handle to react to the on/off
		// change.
		Object o = e.getSource();
		if (o == jbApply)
		{
			filterInfoHandle.applyAction(1);
		}
		else if (o == jbRefresh)
		{
			filterInfoHandle.refreshAction();
		}
		else if (o == jcbControl)
		{
			filterInfoHandle.switchStateChange();
		}
	}
	
	public void itemStateChanged(ItemEvent e)
	{
		Object src = e.getSource();
		int  sc = e.getStateChange();
		
		if (src == jcbFilterSource && sc == ItemEvent.SELECTED)
		{
			// Programmatic changes are skipped because updateSource and setFilterSource set
			// curFilterSource before selecting. For example, updateSource sets it to 1 and then
			// adds Tuner Input, which becomes selected and reads back as 1, so sourceChange is not
			// called. A disabled combo reads -1 and is skipped too.
			int filterSource = getFilterSource();
			//排除会被addItem方法触发的事件
			if (filterSource >= 0 && curFilterSource != filterSource)
			{
				filterInfoHandle.sourceChange();
				curFilterSource = filterSource;
			}
		}
	}
	
	@Override
	public void propertyChange(PropertyChangeEvent event)
	{
		Object src = event.getSource();
		String name = event.getPropertyName();
		Object val = event.getNewValue();
		
		// Any other source, including null, is ignored; only filterOutInfo carries a new list to
		// show.
		if (!(src instanceof PM4100FilterInfoBean))
			return;
		if ("filterOutInfo".equals(name))
		{
			List<FilterOutInfo> infos = (List<FilterOutInfo>)val;
			displayFilterOutInfos(infos);
		}	
	}
	
	private void displayFilterOutInfos(final List<FilterOutInfo> infos)
	{
		// Off the event thread, the call reposts itself with invokeLater. An empty list makes
		// get(0) throw, which is caught and printed.
		try
		{
			//跨线程刷新
			if (SwingUtilities.isEventDispatchThread())
			{
				FilterOutInfo info = infos.get(0); //仅使用第一个Filter通道
				setFilterOutInfo(info);
			}
			else
			{
				Runnable runnable = new Runnable()
				{
					public void run() {
						displayFilterOutInfos(infos);
					}
				};
				
				SwingUtilities.invokeLater(runnable);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	private void setFilterOutInfo(FilterOutInfo info)
	{
		try
		{
			// updateSource must run first so the items setFilterSource selects exist. The switch
			// must be set before setFilterProgramInfo, which reads it to decide whether to fill
			// the table.
			updateSource();
			int filterSwitch = info.getFilterSwitch();
			int filterBitrate = info.getFilterOutBitRate();
			int filterSource = info.getFilterSource();
			
			setFilterFunctionSwitch(filterSwitch);
			setFilterOutBitRate(filterBitrate);
			setFilterSource(filterSource);
			setFilterProgramInfo(info);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * @return Filter Switch state
	 */
	public boolean isSwitchEnable()
	{
		return jcbControl.isSelected();
	}
	
	/**
	 * @return filter source selection
	 */
	public int getFilterSource()
	{
		// -1 means the combo is disabled. ASI, Tuner and IP map to 0, 1 and 2, and any other
		// label, such as CI Input, maps to 3.
		int selFilterSource = -1;
		if (jcbFilterSource.isEnabled())
		{
			String selItem = (String)jcbFilterSource.getSelectedItem();
			if ("ASI Input".equals(selItem))
			{
				selFilterSource = 0;
			}
			else if ("Tuner Input".equals(selItem))
			{
				selFilterSource = 1;
			}
			else if ("IP Input".equals(selItem))
			{
				selFilterSource = 2;
			}
			else
			{
				selFilterSource = 3;
			}
		}
		
		return selFilterSource;
	}
	
	
	/**
	 * @param filterSource filter source type
	 */
	public void setFilterSource(int filterSource)
	{
		// A negative value disables the combo. Tuner and IP are selected only under the same input
		// type and board tests that updateSource uses, while CI Input is always present.
		// curFilterSource is recorded before selecting, so itemStateChanged does not treat the
		// selection as a user change.
		if (filterSource < 0)
			jcbFilterSource.setEnabled(false);
		else
		{
			curFilterSource = filterSource;
			switch (filterSource)
			{
			case 0:
				jcbFilterSource.setSelectedItem("ASI Input");
				break;
			case 1:
				// Tuner Input 需要和input type 绑定（没有tuner的设备不配置tuner input）
				int inputType = getInputType();
				switch (inputType)
				{
				case 1:
				case 2:
				case 3:
				case 5:
				case 65541:
					jcbFilterSource.setSelectedItem("Tuner Input");
					break;
				}
				break;				
			case 2:
				//IP Input 需要和external board type 绑定
				int externalBoardType = getExternalBoardType();
				switch (externalBoardType)
				{
				case 2:
					jcbFilterSource.setSelectedItem("IP Input");
					break;
				}
				break;
			case 3:
				jcbFilterSource.setSelectedItem("CI Input");
				break;
			}
			jcbFilterSource.setEnabled(true);
		}
	}
	
	/**
	 * 显示过滤PN以及其对应的Program Info 
	 * @param filterOutputInfo
	 */
	private void setFilterProgramInfo(FilterOutInfo filterOutputInfo)
	{
		// 过滤PN
		List<AgentPNInfoMapping> filterPnInfos = filterOutputInfo.getFilterPns();
		FilterTableInfoModel model = (FilterTableInfoModel) table.getModel();
		model.setAllFilterPns(filterPnInfos);
		// 显示过滤PN对应的Program信息 
		List<ProgramInfo> infos = filterOutputInfo.getFilterProgramInfos();
		this.setFilterProgramInfo(infos);
	}
	
	public void setFilterProgramInfo(List<ProgramInfo> infos)
	{
		// Clears the list and the table each time; only switch value 1 refills them, so 0 or any
		// other value leaves the table empty.
		curFilterProgramList.clear();
		FilterTableInfoModel model = (FilterTableInfoModel) table.getModel();
		model.clear();
		int filterSwitch = getFilterFunctionSwitch();
		switch (filterSwitch)
		{
		case 0: //none
			//nothing todo
			break;
		case 1: //program
			for (ProgramInfo info : infos)
			{
				curFilterProgramList.add(info);
			}
			model.addProgramInfo(curFilterProgramList);
			break;
 		}
	}
		
	/**
	 * 根据Input Type和外部板卡类型更新过滤Source选项
	 */
	private void updateSource()
	{
		int inputType = getInputType();
		int externalBoardType = getExternalBoardType();
		
		// Options in order: Tuner Input for input type 1, 2, 3, 5 or 65541; ASI Input always; IP
		// Input for board type 2; CI Input always. curFilterSource is set beforehand to the first
		// item's code, so the combo's automatic selection of that item is not taken as a user
		// change.
		jcbFilterSource.removeAllItems();
		curFilterSource = 1;
		switch (inputType)
		{
		case 1:
		case 2:
		case 3:
		case 5:
		case 65541:
			jcbFilterSource.addItem("Tuner Input");
			break;
		default:
			curFilterSource = 0;
			break;
		}
		jcbFilterSource.addItem("ASI Input");
		switch (externalBoardType)
		{
		case 2:
			jcbFilterSource.addItem("IP Input");
			break;
		}		
		jcbFilterSource.addItem("CI Input");
	}
	
	public void changeFilterSourceState()
	{
		// Disabling the combo also makes getFilterSource return -1.
		if (isSwitchEnable())
			jcbFilterSource.setEnabled(true);
		else
			jcbFilterSource.setEnabled(false);
	}
	
	public PM4100FilterInfoBean getFilterInfoBean() {
		return filterInfoBean;
	}

	public PM4100FilterServiceIF getFilterServiceIF() {
		return filterServiceIF;
	}

	//Input等配置直接从Filter Bean中读取
	private int getInputType()
	{
		return filterInfoBean.getInputType();
	}
	
	private int getExternalBoardType()
	{
		return filterInfoBean.getExternalBoardType();
	}
	
}
