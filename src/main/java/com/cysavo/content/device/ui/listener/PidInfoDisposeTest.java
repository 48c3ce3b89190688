/*
 * Handles the OK and cancel actions of a PidInfoPaneTest along the same path as PidInfoDispose.
 * okAction reads the channel, the input and output PID text and the mode, and validates them
 * against the filter and used lists of the remapping pane's mux output. It then adds or alters a
 * filter mapping and reports the result code through a warning dialog. Unlike PidInfoDispose,
 * writes go to the list returned by the remapping pane's getCurFilterPidInfos, and an alteration
 * changes only that filter list.
 */
package com.cysavo.content.device.ui.listener;

import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.content.device.ui.PidInfoPaneTest;
import com.cysavo.content.device.ui.model.PidFilterInfoTableModelTest;
import com.cysavo.tsDispose.program.AgentPIDInfoMapping;
import com.cysavo.tsDispose.program.MuxOutputInfo;

import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTable;

public class PidInfoDisposeTest {

	private PidInfoPaneTest pidInfoPane;
	
	public PidInfoDisposeTest(PidInfoPaneTest pidInfoPane) {
		super();
		this.pidInfoPane = pidInfoPane;
	}
	
	/**
	 * Returns 0 on success, -1 for an unrecognised mode and otherwise the validator's code; the
	 * pane stays open in every case.
	 */
	public int okAction(){
		MuxOutputInfo muxOutputInfo = pidInfoPane.getRemappingPane().getMuxInfoPane().getMuxOutputInfo();
		List<AgentPIDInfoMapping> filterPidInfos = muxOutputInfo.getMuxOutChnProgramInfo().getFilterPidInfos();
		List<AgentPIDInfoMapping> usedPidInfos = muxOutputInfo.getMuxOutChnProgramInfo().getUsedPidInfos();
		int curChannel = pidInfoPane.getChannel();
		String curPidIn = pidInfoPane.getPidIn();
		String curPidOut=  pidInfoPane.getPidOut();
		byte uiType = pidInfoPane.getUiType();
		
		int result = -1;
		if(uiType == PidInfoPaneTest.NEW_FILTER_PID_INFO){
			result = ValidatePidFilterInfo.getInstance().validatePidFilterInfo4Add(filterPidInfos, usedPidInfos, curChannel, curPidIn, curPidOut);
			if(result == 0){
				// Validation read the mux output's filter list, but addFilterPid appends to
				// getCurFilterPidInfos, so later validation sees the new entry only if both calls
				// return the same list.
				addFilterPid(curChannel, new Integer(curPidIn), new Integer(curPidOut));
			}
		}else if(uiType == PidInfoPaneTest.ALTER_FILTER_PID_INFO){
			JTable filterTable = pidInfoPane.getRemappingPane().getFilterTable();
			PidFilterInfoTableModelTest filterTableMode = (PidFilterInfoTableModelTest) filterTable.getModel();
			AgentPIDInfoMapping selFilterPidInfo = filterTableMode.getSelectedPidInfo(filterTable.getSelectedRow(),3);
			// As in PidInfoDispose, the typed input PID is replaced by the selected row's old PID.
			curPidIn = String.valueOf(selFilterPidInfo.getOldPid());
			result = ValidatePidFilterInfo.getInstance().validatePidFilterInfo4Alter(filterPidInfos, usedPidInfos, curChannel, curPidIn, curPidOut, selFilterPidInfo);
			if(result == 0){
				// Only the filter list is updated; used PIDs and output program PID fields are
				// left alone, unlike PidInfoDispose.updatePids.
				updateFilterPids(curChannel, new Integer(curPidIn), new Integer(curPidOut));
			}
		}
		setErrorValue(result);
		return result;
	}
	
	public void cancelAction(){
		pidInfoPane.dispose();
	}

	private void addFilterPid(int channel, int inPid, int outPid) {
		AgentPIDInfoMapping newFilterPidInfo = new AgentPIDInfoMapping();
		newFilterPidInfo.setChannel(channel);
		newFilterPidInfo.setOldPid(inPid);
		newFilterPidInfo.setNewPid(outPid);
		// Unlike PidInfoDispose.addFilterPid, this sets the type to 0 explicitly.
		newFilterPidInfo.setType(0);

		List<AgentPIDInfoMapping> filterPids = pidInfoPane.getRemappingPane().getCurFilterPidInfos(); 
		filterPids.add(newFilterPidInfo);
		
	}

	/**
	 * 筛选pid与转发pid更新pid
	 */
	private void updateFilterPids(int channel, int inPid, int outPid) {
		List<AgentPIDInfoMapping> filterPids = pidInfoPane.getRemappingPane().getCurFilterPidInfos(); 
		// The break makes the first entry with this channel and old PID win; with no match, the
		// list is unchanged.
		for (AgentPIDInfoMapping pidInfo : filterPids) {
			int filterChannel = pidInfo.getChannel();
			int filterOldPid = pidInfo.getOldPid();
			if (channel == filterChannel && inPid == filterOldPid) {
				pidInfo.setNewPid(outPid);
				break;
			}
		}
	}

	/**
	 * Uses the same code-to-message mapping as PidInfoDispose.setErrorValue with this pane as
	 * parent; 0, -1 and unlisted codes show nothing.
	 */
	private void setErrorValue(int result) {
		switch (result) {
		case 1:
			MyOptionPane.showMessageDialog(pidInfoPane,
							LanguageProSet.getInstance().getLanProperty("Text Field Is Empty Error"),
							LanguageProSet.getInstance().getLanProperty("Warning"),
							JOptionPane.WARNING_MESSAGE);
			break;
		case 2:
			MyOptionPane.showMessageDialog(pidInfoPane,
					LanguageProSet.getInstance().getLanProperty("Number Format Error"),
							LanguageProSet.getInstance().getLanProperty("Warning"),
							JOptionPane.WARNING_MESSAGE);
			break;
		case ValidatePidFilterInfo.PID_IN_4_MUX_OUT_RANGE_ERROR:
			MyOptionPane.showMessageDialog(pidInfoPane,
							"Pid Scope Error",
							LanguageProSet.getInstance().getLanProperty("Warning"),
							JOptionPane.WARNING_MESSAGE);
			break;
		case ValidatePidFilterInfo.PID_OUT_4_MUX_OUT_RANGE_ERROR:
			MyOptionPane.showMessageDialog(pidInfoPane,
					"Pid Scope Error",
					LanguageProSet.getInstance().getLanProperty("Warning"),
					JOptionPane.WARNING_MESSAGE);
			break;
		case ValidatePidFilterInfo.PID_IN_4_MUX_OUT_EXIST_ERROR:
			MyOptionPane.showMessageDialog(pidInfoPane,
					"Pid In Has Exist",
					LanguageProSet.getInstance().getLanProperty("Warning"),
					JOptionPane.WARNING_MESSAGE);
			break;
		case ValidatePidFilterInfo.PID_OUT_4_MUX_OUT_EXIST_ERROR:
			MyOptionPane.showMessageDialog(pidInfoPane,
					"Pid Out Has Exist",
					LanguageProSet.getInstance().getLanProperty("Warning"),
					JOptionPane.WARNING_MESSAGE);
			break;
		default:
			break;
		}

	}
}
