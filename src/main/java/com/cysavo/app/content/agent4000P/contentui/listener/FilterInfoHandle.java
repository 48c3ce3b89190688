/*
 * Handles the filter pane without a base class and shows its own result dialogs. A switch change
 * only asks the pane to update its source controls, and a source change reloads that source's
 * program list while the switch is enabled. Apply sends the function switch, source, output bit
 * rate and, only while the switch is enabled, the pass program numbers. A successful apply that is
 * reported also copies the pane's current program list into the bean's single filter output. Apply
 * returns -1 and refresh does nothing when the pane has no bean.
 */
package com.cysavo.app.content.agent4000P.contentui.listener;

import com.cysavo.app.content.agent4000P.contentmodel.P4000FilterInfoBean;
import com.cysavo.app.content.agent4000P.contentui.P4000FilterInfoPane;
import com.cysavo.app.content.agent4000P.service.interfaces.P4000FilterServiceIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.content.beans.params.FilterOutInfo;
import com.cysavo.tsDispose.program.ProgramInfo;

import java.util.List;

import javax.swing.JOptionPane;

public class FilterInfoHandle {

	private P4000FilterInfoPane pane = null;

	public FilterInfoHandle(P4000FilterInfoPane pane) {
		this.pane = pane;
	}

	public void switchStateChange() {
		pane.changeFilterSourceState();
	}

	public void sourceChange() {
		int source = pane.getFilterSource();
		P4000FilterInfoBean bean = pane.getFilterInfoBean();
		if (bean == null) {
			return;
		}
		
		boolean switchEnable = pane.isSwitchEnable();
		// There is no check against the current source, so each call with the switch enabled
		// queries the service again. With the switch off, the list and the current source are left
		// as they are.
		if (switchEnable) {
			P4000FilterServiceIF FilterServiceIF = pane
				.getFilterServiceIF();
			List<ProgramInfo> filterProgramInfos = FilterServiceIF
				.getFilterProgramInfos(source);
			pane.setFilterProgramInfo(filterProgramInfos);
			pane.setCurFilterSource(source);
		}
	}

	public int applyAction(int type) {
		P4000FilterInfoBean bean = pane.getFilterInfoBean();
		int result = -1;
		if (bean == null) {
			return result;
		}

		P4000FilterServiceIF FilterServiceIF = pane
				.getFilterServiceIF();
		int functionSwitch = pane.getFilterFunctionSwitch();
		int source = pane.getFilterSource();
		String filterOutBitRate = pane.getFilterOutBitRate();
		int[] passPns = pane.getFilterPns();
		
		boolean switchEnable = pane.isSwitchEnable();
		// With the switch off, the program numbers are sent as null instead of the pane's list.
		if (switchEnable) {
			result = 
			FilterServiceIF.applyFilterOutInfo(functionSwitch, source,
					filterOutBitRate, passPns);
		} else {
			result = 
			FilterServiceIF.applyFilterOutInfo(functionSwitch, source,
					filterOutBitRate, null);
		}
		
		// type decides the reporting: 1 always shows the dialog, 2 only on a nonzero code, and any
		// other type never. The list sync lives in setResult case 0, so a type 2 success with
		// result 0 neither shows a message nor updates the bean's list.
		if (type == 2 && result != 0) {
			setResult(result);
		} else if (type == 1) {
			setResult(result);
		}

		return result;
	}

	public void refreshAction() {
		P4000FilterInfoBean bean = pane.getFilterInfoBean();
		if (bean == null) {
			return;
		}
		
		P4000FilterServiceIF FilterServiceIF = pane
				.getFilterServiceIF();
		// No dialog or list update follows a refresh.
		FilterServiceIF.refreshFilterOutInfo();
	}
	
	private void setResult(int result) {
		// Codes map to localized messages: 0 is success plus the list sync, 1 an empty field, 2 a
		// number format error, 3 a device failure and 61 an output bit rate error. Other codes
		// show nothing.
		switch (result) {
		case 0:
			MyOptionPane.showMessageDialog(pane, LanguageProSet
					.getInstance().getLanProperty("Submit Successfully"),
					LanguageProSet.getInstance().getLanProperty("Message"),
					JOptionPane.INFORMATION_MESSAGE);
			updateFilterProgramInfoList();
			break;
		case 1:
			MyOptionPane.showMessageDialog(pane, LanguageProSet
					.getInstance().getLanProperty("Text Field Is Empty Error"),
					LanguageProSet.getInstance().getLanProperty("Warning"),
					JOptionPane.WARNING_MESSAGE);
			break;
		case 2:
			MyOptionPane.showMessageDialog(pane, LanguageProSet
					.getInstance().getLanProperty("Number Format Error"),
					LanguageProSet.getInstance().getLanProperty("Warning"),
					JOptionPane.WARNING_MESSAGE);
			break;
		case 3:
			MyOptionPane.showMessageDialog(pane, LanguageProSet
					.getInstance().getLanProperty("Operation Failure 4 Device Dead"),
					LanguageProSet.getInstance().getLanProperty("Warning"),
					JOptionPane.WARNING_MESSAGE);
			break;
		case 61:
			MyOptionPane.showMessageDialog(pane, LanguageProSet
					.getInstance().getLanProperty("Out BitRate Error"),
					LanguageProSet.getInstance().getLanProperty("Warning"),
					JOptionPane.WARNING_MESSAGE);
			break;
		default:
			break;
		}
	}
	
	
	private void updateFilterProgramInfoList() {
		P4000FilterInfoBean bean = pane.getFilterInfoBean();
		if (bean == null) {
			return;
		}
		
		// Needs at least one filter output entry. Index 0's list is cleared and refilled in place
		// with the pane's current programs.
		List<FilterOutInfo> filterOutputInfos = bean
				.getFilterOutInfos();
		//隐含有且只有一个输出
		FilterOutInfo filterOutputInfo = filterOutputInfos.get(0);
		List<ProgramInfo> programInfos = filterOutputInfo
				.getFilterProgramInfos();
		
		List<ProgramInfo> curFilterProgramList = 
			pane.getCurFilterProgramList();
		programInfos.clear();	
		for(ProgramInfo curFilterProgramInfo : curFilterProgramList) {				
			programInfos.add(curFilterProgramInfo); 
		}
	}
}
