/*
 * Builds the output-side records for one program the user picks. createNewValues runs the
 * inherited create and update steps in a fixed order, from the program number through PIDs and CA
 * entries to PMT, SDT and finally adding the program to the output. The only device-specific step
 * is EMM creation, which reads the mux input list from the still-picture agent.
 */
package com.cysavo.app.content.agent1300TMStillPicture.content;

import com.cysavo.app.content.agent1300TMStillPicture.TM1300StillPictureAgentDelegate;
import com.cysavo.app.content.agent1300TMStillPicture.contentmodel.TM1300StillPictureMuxInfoBean;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.content.device.content.ProgramChooseInfo;
import com.cysavo.tsDispose.program.MuxInputInfo;
import com.cysavo.tsDispose.program.MuxOutputInfo;
import com.cysavo.tsDispose.program.ProgramInfo;

import java.util.List;

public class ProgramChoose extends ProgramChooseInfo {
	/**
	 * This must be a TM1300StillPictureAgentDelegate, because createNewValues casts it to one to
	 * reach the mux info bean.
	 */
	private AgentDelegateIF agentIF;
	public ProgramChoose(AgentDelegateIF agentIF){
		this.agentIF = agentIF;
	}
	
	@Override
	public void createNewValues(int deviceType, MuxOutputInfo muxOutputInfo,
			ProgramInfo selectedProgramInfo, boolean isRemoveCA) {
		// The channel and the old PMT and PCR PIDs are read once, up front. A PID of -1 means no
		// record is created for it.
		int inChannel = selectedProgramInfo.getChannel();
		int inPmtPid = selectedProgramInfo.getOldPmtPid();
		int inPcrPid = selectedProgramInfo.getOldPcrPid();
		// 1、修改节目信息输出端PN内容,增加该节目PN
		createPn(deviceType, muxOutputInfo, selectedProgramInfo);

		// 2、为该节目的PMT PID和PCR PID增加PID记录
		if (inPmtPid != -1) {
			createPid(muxOutputInfo, inChannel, inPmtPid, selectedProgramInfo,
					PID_TYPE_IS_PMT_PID);
		}

		if (inPcrPid != -1) {
			createPid(muxOutputInfo, inChannel, inPcrPid, selectedProgramInfo,
					PID_TYPE_IS_PCR_PID);
		}

		// 3、创建音频、视频和数据的PID记录
		createElementaryPids(muxOutputInfo, selectedProgramInfo);
		
		// 4、创建ECM PID记录
		createEcmPids(muxOutputInfo, selectedProgramInfo,
				isRemoveCA);

		// 5、对每个输入通道创建EMM PID记录
		TM1300StillPictureAgentDelegate agent = (TM1300StillPictureAgentDelegate)agentIF;
		TM1300StillPictureMuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
		// EMM records are created for each mux input, always passing the selected program's
		// channel. An empty input list creates none.
		for (MuxInputInfo muxInputInfo : muxInputInfos) {
			createEmmPids(muxInputInfo, muxOutputInfo, inChannel, isRemoveCA);
		}

		// 6、更新PMT版本号
		createPmtVersionNumber(selectedProgramInfo);

		// 7、更新输出端PMT表
		updatePmtTableInfo(selectedProgramInfo);

		// 8、更新输出端SDT服务表
		updateSdtInfo(selectedProgramInfo);

		// 9、增加新的输出程序
		addProgramInfo(muxOutputInfo, selectedProgramInfo);
	}

}
