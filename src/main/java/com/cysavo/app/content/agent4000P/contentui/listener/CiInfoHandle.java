/*
 * Handles the CI pane: a source change reloads the program list for that source, and apply and
 * refresh go through the inherited OutputInfoDispose helpers. This class provides the protected
 * applyInfo, refreshInfo and setResult methods that send pane values to the CI service and react
 * to its result code. The pane holds the shared state: the bean, the chosen and current CI source,
 * the slot program numbers and the current program list. Each public action does nothing when the
 * pane has no bean, and the two returning actions then give -1.
 */
package com.cysavo.app.content.agent4000P.contentui.listener;

import com.cysavo.app.content.agent4000P.P4000AgentDelegate;
import com.cysavo.app.content.agent4000P.contentmodel.P4000CiInfoBean;
import com.cysavo.app.content.agent4000P.contentui.P4000CiInfoPane;
import com.cysavo.app.content.agent4000P.service.interfaces.P4000CiServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.content.beans.params.CiOutputInfo;
import com.cysavo.content.device.ui.listener.OutputInfoDispose;
import com.cysavo.tsDispose.program.ProgramInfo;

import java.util.List;

public class CiInfoHandle extends OutputInfoDispose {
	
	private P4000CiInfoPane pane = null;
	
	public CiInfoHandle(P4000CiInfoPane pane) {
		this.pane = pane;
	}

	
	public void sourceStateChanged() {
		P4000CiInfoBean bean = pane.getCiInfoBean();
		if (bean == null) {
			return;
		}
		
		int ciSource = pane.getCiSource();			
		int curCiSource = pane.getCurCiSource();

		// The list is reloaded only when the chosen source differs from the one last loaded.
		// Recording the new source afterwards makes a repeat call with the same source do nothing.
		if (ciSource != curCiSource) {
			P4000CiServiceIF ciServiceIF = pane.getCiServiceIF();
			List<ProgramInfo> ciProgramInfos = ciServiceIF
					.getCiProgramInfos(ciSource);
			pane.updateCiProgramInfos(ciProgramInfos);
			
			pane.setCurCiSource(ciSource);
		}		
	}
	
	
	public int applyAction(int type) {
		int result = -1;
		P4000CiInfoBean bean = pane.getCiInfoBean();
		if (bean == null) {
			return result;
		}

		P4000CiServiceIF ciServiceIF = pane.getCiServiceIF();
		AgentDelegateIF agentIF = ciServiceIF.getAgentDelegateIF();

		// Only a P4000AgentDelegate is handed to the inherited applyAction; any other agent leaves
		// the result at -1.
		if (agentIF instanceof P4000AgentDelegate) {
			result = applyAction(pane, agentIF);
		}

		return result;
	}
	
	
	public int refreshAction() {
		int result = -1;
		P4000CiInfoBean bean = pane.getCiInfoBean();
		if (bean == null) {
			return result;
		}
		
		P4000CiServiceIF ciServiceIF = pane.getCiServiceIF();
		AgentDelegateIF agentIF = ciServiceIF.getAgentDelegateIF();

		if (agentIF instanceof P4000AgentDelegate) {
			result = refreshAction(pane, agentIF);
		}
		
		return result;
	}
	
	
	protected int applyInfo() {
		int ciSource = pane.getCiSource();
		// Program numbers are read per slot by the labels "Slot1" and "Slot2" and sent with the
		// source in one service call whose code is returned.
		int[] slot1Pns = pane.getSlotPn("Slot1");
		int[] slot2Pns = pane.getSlotPn("Slot2");
		P4000CiServiceIF ciServiceIF = pane.getCiServiceIF();
		
		return ciServiceIF.applyCiInfo(ciSource, slot1Pns, slot2Pns);
	}
	
	
	protected int refreshInfo() {
		P4000CiServiceIF ciServiceIF = pane.getCiServiceIF();
		return ciServiceIF.refreshCiInfo();
	}
	
	
	protected void setResult(int result) {
		// The base class handles the code first; only code 0 also copies the pane's current
		// program list into the bean.
		setResult(pane, result);
		
		switch (result) {
		case 0:
			updateCiProgramList();
			break;
		default:
			break;
		}
	}
	
	
	private void updateCiProgramList() {
		P4000CiInfoBean bean = pane.getCiInfoBean();
		if (bean == null) {
			return;
		}
		
		// Needs at least one CI output entry, since only index 0 is updated.
		List<CiOutputInfo> ciOutputInfos = 
			bean.getCiOutputInfos();
		//隐含有且只有一个输出
		CiOutputInfo ciOutputInfo = ciOutputInfos.get(0);
		List<ProgramInfo> ciProgramInfos = 
			ciOutputInfo.getCiProgramInfos();
		
		List<ProgramInfo> curCiProgramList = 
			pane.getCurCiProgramList();
		// The bean's list is cleared and refilled in place rather than replaced, so anything
		// holding that list reference sees the new contents; an empty current list leaves it
		// empty.
		ciProgramInfos.clear();	
		for(ProgramInfo curCiProgramInfo : curCiProgramList) {				
			ciProgramInfos.add(curCiProgramInfo); 
		}
	}
}
