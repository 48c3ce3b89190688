/*
 * Turns user actions on the filter panel into service calls: a source change asks the service for
 * that source's program info and loads the first entry of the bean's output-info list back into
 * the pane. Applying reads the switch, source, output bit rate and PN array from the pane and
 * submits them. Refreshing asks the service to reload. Every method reads its inputs from the
 * shared pane, and applyAction can show the service's integer result code as a localized dialog.
 */
package com.cysavo.app.content.agent4100PM.contentui.listener;

import com.cysavo.app.content.agent4100PM.contentmodel.PM4100FilterInfoBean;
import com.cysavo.app.content.agent4100PM.contentui.PM4100FilterInfoPane;
import com.cysavo.app.content.agent4100PM.service.interfaces.PM4100FilterServiceIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.content.beans.params.FilterOutInfo;

import java.util.List;

import javax.swing.JOptionPane;

public class FilterInfoHandle
{
	/**
	 * Gives every method its input values and the service, and is also the parent of the result
	 * dialogs.
	 */
	private PM4100FilterInfoPane pane = null;

	public FilterInfoHandle(PM4100FilterInfoPane pane)
	{
		this.pane = pane;
	}

	public void switchStateChange()
	{
		// 是否显示源设备、频点以及频点信息
		pane.changeFilterSourceState();
	}

	public void sourceChange()
	{
		// Without a loaded bean a source change is ignored.
		PM4100FilterInfoBean bean = pane.getFilterInfoBean();
		if (bean != null)
		{// bean非空
			boolean switchEnable = pane.isSwitchEnable(); // 是否启用源和频点的下拉菜单
			if (switchEnable) // 切换频点
			{// 若启用该下拉菜单
				int source = pane.getFilterSource(); // 获取下拉菜单选项所对应的源设备
				PM4100FilterServiceIF FilterServiceIF = pane.getFilterServiceIF();
				// The return value is not kept; the entry placed into the pane is read from the
				// bean's list below.
				FilterServiceIF.getFilterProgramInfos(source);
				List<FilterOutInfo> filterOutputInfos = bean.getFilterOutInfos();// 获取源与频点匹配表
				// The list must hold at least one entry, otherwise get(0) throws
				// IndexOutOfBoundsException.
				FilterOutInfo filterOutputInfo = filterOutputInfos.get(0); // 获取表中首条信息
				pane.setFilterProgramInfosAndPns(filterOutputInfo);// 刷新频点下拉数据
			}
		}
	}

	public int applyAction(int type)
	{
		PM4100FilterInfoBean bean = pane.getFilterInfoBean();
		// With no bean, -1 stays the result; setResult has no case for -1, so no dialog appears
		// even when type is 1.
		int result = -1;
		if (bean != null)
		{
			PM4100FilterServiceIF filterServiceIF = pane.getFilterServiceIF();
			int functionSwitch = pane.getFilterFunctionSwitch(); // 获取开关
			int filterSource = pane.getFilterSource(); // 获取源设备
			String filterOutBitRate = pane.getFilterOutBitRate(); // 获取输出码率
			int[] passPns = pane.getFilterPns(); // 获取频点数组
			boolean switchEnable = pane.isSwitchEnable(); // 是否启用filterSrc和filterPn的选择功能
			if (switchEnable)
			{// 启用可选择功能
				result = filterServiceIF.applyFilterOutInfo(functionSwitch, filterSource, filterOutBitRate, passPns);
			}
			else
			{// 未启用时不传频点
				result = filterServiceIF.applyFilterOutInfo(functionSwitch, filterSource, filterOutBitRate, null);
			}
		}
		// Any other type returns the code silently and leaves reporting to the caller.
		if (type == 1)
		{// type为1时提示结果
			setResult(result);
		}
		return result;
	}

	public void refreshAction()
	{
		PM4100FilterServiceIF filterServiceIF = pane.getFilterServiceIF();
		filterServiceIF.refreshFilterOutInfo();
	}

	private void setResult(int result)
	{
		// Codes 0 (success), 1, 2, 3 and 71 each map to a localized dialog, and any other code,
		// e.g. -1, shows nothing.
		switch (result)
		{
			case 0:
				MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("Submit Successfully"), LanguageProSet.getInstance().getLanProperty("Message"), JOptionPane.INFORMATION_MESSAGE);
				break;
			case 1:
				MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("Text Field Is Empty Error"), LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
				break;
			case 2:
				MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("Number Format Error"), LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
				break;
			case 3:
				MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("Operation Failure 4 Device Dead"), LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
				break;
			case 71:
				MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("Out BitRate Error"), LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
				break;
		}
	}
}
