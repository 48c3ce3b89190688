/*
 * Shows and edits the CI settings of a 4100PM device, using a PM4100CiInfoBean as its model. On a
 * ciOutputInfos change, the pane rebuilds the CI source choices from the bean's input type,
 * external board type and function selection. It then shows the first CI output. Button and
 * combo-box events go to a CiInfoHandle, which works through this pane's getters, and screen
 * updates are always moved onto the Swing event thread.
 */
package com.cysavo.app.content.agent4100PM.contentui;

import com.cysavo.app.content.agent4100PM.contentmodel.PM4100CiInfoBean;
import com.cysavo.app.content.agent4100PM.contentui.listener.CiInfoHandle;
import com.cysavo.app.content.agent4100PM.service.interfaces.PM4100CiServiceIF;
import com.cysavo.content.beans.params.CiOutputInfo;
import com.cysavo.content.device.ui.PCiInfoPane;
import com.cysavo.tsDispose.program.ProgramInfo;

import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.beans.PropertyChangeEvent;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * 4100PM UI - CI
 */
public class PM4100CiInfoPane extends PCiInfoPane {

	private static final long serialVersionUID = 1L;	
	private PM4100CiInfoBean ciInfoBean = null;
	private CiInfoHandle   ciInfoHandle = null;
	
	/**
	 * Constructor
	 * @param ciInfoBean
	 * @param ciServiceIF
	 */
	public PM4100CiInfoPane(PM4100CiInfoBean ciInfoBean, PM4100CiServiceIF ciServiceIF)
	{
		super();
		this.ciInfoBean  = ciInfoBean;
		this.ciServiceIF = ciServiceIF;
		buildUI();
		initListener();
		displayValues();
	}
	
	public PM4100CiInfoPane() 
	{
	}
	
	@Override
	protected void initListener()
	{
		super.initListener();
		ciInfoBean.addPropertyChangeListener(this);
		ciInfoHandle   = new CiInfoHandle(this);
	}
	
	protected void displayValues()
	{
		if (ciInfoBean == null)
			return;
		
		try 
		{
			List<CiOutputInfo> ciOutputInfos = ciInfoBean.getCiOutputInfos();
			displayCiOutputInfos(ciOutputInfos);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public void actionPerformed(ActionEvent e)
	{
		// Routes by event source; jbCi1 and jbCi2 open the module view for CI slot 1 or 2.
		Object o = e.getSource();
		if (o == jbApply)
		{
			ciInfoHandle.applyAction(1);
		}
		else if (o == jbRefresh)
		{
			ciInfoHandle.refreshAction();
		} 
		else if (o == jbCi1)
		{
			this.showCiModuleUI(1);
		}
		else if (o == jbCi2)
		{
			this.showCiModuleUI(2);
		}
	}
	
	public void itemStateChanged(ItemEvent e)
	{
		Object o = e.getSource();
		int    sc = e.getStateChange();
		
		// Only SELECTED is acted on, since a JComboBox selection change also fires a DESELECTED
		// event for the old item.
		if (o == jcbCiSource && sc == ItemEvent.SELECTED)
		{
			ciInfoHandle.sourceStateChanged();
		}
	}
	
	@Override
	public void propertyChange(PropertyChangeEvent event)
	{
		Object src = event.getSource();
		String name = event.getPropertyName();
		Object val = event.getNewValue();
		
		if (src == null || name == null)
			return;
		
		// Only ciOutputInfos changes from the CI bean are shown; the new value is taken as the CI
		// output list.
		if (src instanceof PM4100CiInfoBean)
		{
			if ("ciOutputInfos".equals(name))
			{
				List<CiOutputInfo> ciOutputInfos = (List<CiOutputInfo>)val;
				displayCiOutputInfos(ciOutputInfos);
			}
		}
	}
	
	private void displayCiOutputInfos(final List<CiOutputInfo> ciOutputInfos)
	{
		try
		{
			// Off the event thread, the call reposts itself with invokeLater, so the repeated call
			// takes this branch. updateCiSource runs first so the items that setCiSource selects
			// already exist.
			if (SwingUtilities.isEventDispatchThread())
			{
				updateCiSource();
				setCiOutputInfos(ciOutputInfos);
			}
			else
			{
				Runnable runnable = new Runnable() 
				{
					public void run() {
						displayCiOutputInfos(ciOutputInfos);
					}
				};
				
				SwingUtilities.invokeLater(runnable);
			}
		}
		catch (Exception e)
		{
			// An empty list makes get(0) throw; the exception is caught and printed here.
			e.printStackTrace();
		}
	}
	
	private void setCiOutputInfos(List<CiOutputInfo> ciOutputInfos)
	{		
		CiOutputInfo ciOutputInfo = ciOutputInfos.get(0);//仅使用第一个CI通道
		List<ProgramInfo> ciProgramInfos = ciOutputInfo.getCiProgramInfos();
		updateCurCiProgramList(ciProgramInfos);
		setCiSource(ciOutputInfo.getCiSource());
		setCiCardInfo(ciOutputInfo);
		setCiProgramInfosAndSlotInfo(ciOutputInfo);
	}
	
	public int getCiSource()
	{
		// -1 means the combo is disabled. Labels map to ASI 0, Tuner 1 and IP 2; any other label,
		// such as Remux Input, gives 4.
		int selCiSource = -1; 
		if (jcbCiSource.isEnabled())
		{
			String selItem = (String)jcbCiSource.getSelectedItem();
			if (selItem.equals("ASI Input"))
			{
				selCiSource = 0;
			}
			else if (selItem.equals("Tuner Input"))
			{
				selCiSource = 1;
			}
			else if (selItem.equals("IP Input"))
			{
				selCiSource = 2;
			}
			else
			{
				selCiSource = 4;
			}
		}
		
		return selCiSource;
	}
	
	@Override
	public void setCiSource(int ciSource)
	{
		// A negative source disables the choice. Otherwise the label is selected only when the
		// same test updateCiSource used says that option exists. For example, source 1 with input
		// type 4 selects nothing, yet curCiSource becomes 1 and the combo is enabled.
		if (ciSource < 0)
			jcbCiSource.setEnabled(false);
		else
		{
			curCiSource = ciSource;
			switch (ciSource)
			{
			case 0:
				jcbCiSource.setSelectedItem("ASI Input");
				break;
			case 1:
				int inputType = getInputType();
				switch (inputType)
				{
				case 1:
				case 2:
				case 3:
				case 5:
				case 65541:
					jcbCiSource.setSelectedItem("Tuner Input");
					break;
				}
				break;
			case 2:
				int externalBoardType = getExternalBoardType();
				switch (externalBoardType)
				{
				case 2:
					jcbCiSource.setSelectedItem("IP Input");
					break;
				}
				break;
			case 4:
				int functionSelection = getFunctionSelection();
				switch (functionSelection)
				{
				case 1:
				case 2:
					jcbCiSource.setSelectedItem("Remux Input");
					break;
				}
				break;
			}
			jcbCiSource.setEnabled(true);
		}
	}
	
	/**
	 * 更新CI Souce选项
	 */
	private void updateCiSource()
	{
		int inputType = getInputType();
		int externalBoardType = getExternalBoardType();
		int functionSelection = getFunctionSelection();
		
		// Rebuilds the options in order: Tuner Input for input type 1, 2, 3, 5 or 65541; ASI Input
		// always; IP Input for board type 2; Remux Input for function selection 1 or 2.
		// curCiSource is reset to the code of the first item, which the combo selects on adding
		// it. For example, input type 2, board 2 and function 0 give Tuner, ASI, IP with
		// curCiSource 1.
		jcbCiSource.removeAllItems();
		curCiSource = 1;
		switch (inputType)
		{
		case 1:
		case 2:
		case 3:
		case 5:
		case 65541:
			jcbCiSource.addItem("Tuner Input");
			break;
		default:
			curCiSource = 0;
			break;
		}
		jcbCiSource.addItem("ASI Input");
		switch (externalBoardType)
		{
		case 2:
			jcbCiSource.addItem("IP Input");
			break;
		default:
			break;
		}		
		switch (functionSelection)
		{
		case 1:
		case 2:
			jcbCiSource.addItem("Remux Input");
			break;
		}
	}
	
	/**
	 * 更新CI Program List，并刷新第一个CI通道的节目与卡槽信息
	 * @param ciProgramInfos
	 */
	public void updateCiProgramInfos(List<ProgramInfo> ciProgramInfos)
	{
		// Replaces the current program list, then re-applies the first CI output from the bean.
		// The bean must hold at least one output, or get(0) throws.
		updateCurCiProgramList(ciProgramInfos);
		List<CiOutputInfo> ciOutputInfos = ciInfoBean.getCiOutputInfos();
		CiOutputInfo ciOutputInfo = ciOutputInfos.get(0);
		setCiProgramInfosAndSlotInfo(ciOutputInfo);
	}
		
	public PM4100CiInfoBean getCiInfoBean() {
		return ciInfoBean;
	}
	
	public PM4100CiServiceIF getCiServiceIF() {
		// ciServiceIF is the inherited field that the constructor sets, so the cast holds for
		// panes built with a PM4100CiServiceIF.
		return (PM4100CiServiceIF) ciServiceIF;
	}

	//Input等配置直接从CI Bean中读取
	private int getInputType()
	{
		return ciInfoBean.getInputType();
	}
	
	private int getExternalBoardType()
	{
		return ciInfoBean.getExternalBoardType();
	}
	
	private int getFunctionSelection()
	{
		return ciInfoBean.getFunctionSelection();
	}
}
