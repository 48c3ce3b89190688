/*
 * Checks one device per run, cycling through the agent list taken from the status view. The
 * current position is stored in the view, so each run continues where the previous one stopped.
 */
package com.cysavo.main.task;

import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.devices.agent.impl.AgentDelegate;
import com.cysavo.main.ui.DeviceStatusUI;

import java.util.ArrayList;
import java.util.List;

public class CheckDeviceStatusTask implements Runnable{
	private DeviceStatusUI deviceStatusUI;
	private List<AgentDelegateIF> agentList = new ArrayList<AgentDelegateIF>();
	private int size = 0;
	
	public CheckDeviceStatusTask(DeviceStatusUI deviceStatusUI){
		this.deviceStatusUI = deviceStatusUI;
		agentList = deviceStatusUI.getAgentList();
		
		size = agentList.size();
	}
	@Override
	public void run() {
		int index = deviceStatusUI.getIndex();
		// Size is fixed at construction. When the index reaches it, the cycle wraps to 0: with 3
		// agents, successive runs use indices 0, 1, 2, 0.
		if(index >= size){
			index = 0;
			deviceStatusUI.setIndex(index);
		}
		AgentDelegate agent = (AgentDelegate)agentList.get(index);
		// Only agents with status 1 are checked. For any other agent, the tree is just repainted.
		if(agent.getStatus() == 1){
			deviceStatusUI.checkDeviceStatus(agent);
		}else{
			deviceStatusUI.getTree().updateUI();
		}
		index++;
		deviceStatusUI.setIndex(index);
	}

}
