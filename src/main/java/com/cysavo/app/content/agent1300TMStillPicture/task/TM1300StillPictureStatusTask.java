/*
 * Each run asks the status service and then the mux service to read status, in that order; if the
 * first call throws, the second does not run.
 */
package com.cysavo.app.content.agent1300TMStillPicture.task;

import com.cysavo.app.content.agent1300TMStillPicture.service.interfaces.TM1300StillPictureAgentDelegateServiceIF;

/**
 * 对agent进行状态更新的线程
 */
public class TM1300StillPictureStatusTask implements Runnable {

	private TM1300StillPictureAgentDelegateServiceIF agentServiceIF = null;

	public TM1300StillPictureStatusTask(TM1300StillPictureAgentDelegateServiceIF agentServiceIF) {
		this.agentServiceIF = agentServiceIF;
	}

	@Override
	public void run() {
		agentServiceIF.getStatusServiceIF().getStatus();
		agentServiceIF.getMuxServiceIF().getStatus();
	}
}
