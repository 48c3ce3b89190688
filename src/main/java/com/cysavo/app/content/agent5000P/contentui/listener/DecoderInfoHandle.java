/*
 * Drives the decoder pane. A source change reloads the decoder program list, and a program change
 * refreshes the language and subtitle choices. Apply gathers every setting from the pane, reading
 * some fields only for certain device types, and sends them in one service call. After a result of
 * 0 the bean's first DecoderProgramInfo program list is replaced by the pane's current list, and a
 * result of 31 shows an audio level warning.
 */
package com.cysavo.app.content.agent5000P.contentui.listener;

import com.cysavo.app.content.agent5000P.P5000AgentDelegate;
import com.cysavo.app.content.agent5000P.contentmodel.P5000DecoderInfoBean;
import com.cysavo.app.content.agent5000P.contentui.P5000DecoderInfoPane;
import com.cysavo.app.content.agent5000P.service.interfaces.P5000DecoderServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.content.beans.params.DecoderProgramInfo;
import com.cysavo.content.device.ui.listener.OutputInfoDispose;
import com.cysavo.tsDispose.program.ProgramInfo;

import java.util.List;

import javax.swing.JOptionPane;

public class DecoderInfoHandle extends OutputInfoDispose {

	private P5000DecoderInfoPane pane = null;

	public DecoderInfoHandle(P5000DecoderInfoPane pane) {
		this.pane = pane;
	}

	/**
	 * 输入源改变，解码器相关信息需要跟着改变，包括其节目列表
	 */
	public void decoderSourceChange() {
		int decoderSource = pane.getDecoderSource(); // 获取当前选择的输入源
		int curDecoderSource = pane.getCurDecoderSource(); // 获取原先选择的输入源

		// The current source is recorded only when a bean is loaded, so without a bean the same
		// change is seen again on the next event.
		if (decoderSource != curDecoderSource) {
			P5000DecoderInfoBean bean = pane.getDecoderInfoBean();
			if (bean != null) {
				P5000DecoderServiceIF decoderServiceIF = pane.getDecoderServiceIF();
				List<ProgramInfo> programInfos = decoderServiceIF.getDecoderProgramInfosBy(decoderSource); // 获得输入源对应的程序
				pane.setDecoderProgramInfos(programInfos); // 设置解码源对应的程序

				pane.setCurDecoderSource(decoderSource);
			}
		}
	}

	/**
	 * 解码器节目编号改变，可用的语言及字幕信息需要跟着改变
	 */
	public void decoderProgramChange() {
		// Changes only what the pane displays; nothing is sent to the device here.
		pane.showAvailableLanguage(); // 显示可用的语言信息
		pane.showAvailableDvbAndEbuSubtitle(); // 显示可用的DVB与EBU字幕
	}

	/**
	 * 应用相关配置
	 */
	public int applyAction(int type) {
		// Stays -1 when no bean is loaded or the agent is not a P5000AgentDelegate; applyInfo uses
		// the bean without its own null check.
		int result = -1; // 未知错误

		P5000DecoderInfoBean bean = pane.getDecoderInfoBean(); // 获取解码器信息
		if (bean != null) {
			P5000DecoderServiceIF decoderServiceIF = pane.getDecoderServiceIF(); // 获取解码器服务
			AgentDelegateIF agentIF = decoderServiceIF.getAgentDelegateIF();
			if (agentIF instanceof P5000AgentDelegate) {
				result = applyAction(pane, agentIF); // 执行应用操作
			}
		}
		return result;
	}

	public int refreshAction() {
		int result = -1; // 未知错误

		P5000DecoderInfoBean bean = pane.getDecoderInfoBean(); // 获取解码器信息
		if (bean != null) {
			P5000DecoderServiceIF decoderServiceIF = pane.getDecoderServiceIF(); // 获取解码器服务
			AgentDelegateIF agentIF = decoderServiceIF.getAgentDelegateIF();
			if (agentIF instanceof P5000AgentDelegate) {
				result = refreshAction(pane, agentIF); // 执行刷新操作
			}
		}
		return result;
	}

	protected int applyInfo() {
		P5000DecoderInfoBean bean = pane.getDecoderInfoBean();
		int deviceType = bean.getDeviceType();
		int decoderSource = pane.getDecoderSource();
		int decoderProgram = pane.getDecoderProgram();
		int decoderMode = pane.getDecoderMode();
		int videoStandard = pane.getVideoStandard();
		int aspectRatio = pane.getAspectRatio();
		String dvbSubtitleLang = pane.getDvbSubTitleLang();
		String ebuSubtitleLang = pane.getEbuSubtitleLang();
		int subtitlePriority = pane.getSubtitlePriority();
		int failureMode = pane.getFailureMode();
		int closedCaption = pane.getClosedCaption();
		int cvbsPal = pane.getCvbsPal();
		int cvbsNtsc = pane.getCvbsNtsc();
		int vbiMode = pane.getVbiMode();
		// Alarm enables default to -1 and are read from the pane only for device types 3500, 5000,
		// 5003 and 5004.
		int videoOutAlarmEnable = -1;
		int audioOutAlarmEnable = -1;
		switch (deviceType) {
		case 3500:
		case 5000:
		case 5003:
		case 5004:
			videoOutAlarmEnable = pane.getVideoOutAlarmEnable();
			audioOutAlarmEnable = pane.getAudioOutAlarmEnable();
			break;
		}
		String audio1Level = pane.getAudio1Level();
		int audio1Mode = pane.getAudio1Mode();
		String audio1Lang = pane.getAudio1Lang();
		String audio2Level = null;
		String audio2Lang = null;
		int audio2Mode = -1;
		// The second audio output is read only for 3500, 5000 and 5003; for example, type 5004
		// sends its alarm enables but null level and language with mode -1 for audio 2.
		switch (deviceType) {
		case 3500:
		case 5000:
		case 5003:
			audio2Level = pane.getAudio2Level();
			audio2Mode = pane.getAudio2Mode();
			audio2Lang = pane.getAudio2Lang();
			break;
		}
		P5000DecoderServiceIF decoderServiceIF = pane.getDecoderServiceIF();
		// The argument order differs from the reading order: vbiMode is passed before
		// closedCaption, cvbsPal and cvbsNtsc.
		return decoderServiceIF.applyDecoderInfo(decoderSource, decoderProgram, decoderMode, videoStandard, aspectRatio, dvbSubtitleLang, ebuSubtitleLang, subtitlePriority, failureMode,
				vbiMode, closedCaption, cvbsPal, cvbsNtsc, videoOutAlarmEnable, audio1Level, audio1Mode, audio1Lang, audio2Level, audio2Mode, audio2Lang, audioOutAlarmEnable);
	}

	protected int refreshInfo() {
		P5000DecoderServiceIF decoderServiceIF = pane.getDecoderServiceIF();
		return decoderServiceIF.refreshDecoderInfo();
	}

	protected void setResult(int result) {
		// Shared handling comes first; after it, only codes 0 and 31 get extra handling here.
		setResult(pane, result); // 执行设置操作
		switch (result) {
		case 0:
			updateDecoderProgramList(); // 更新解码程序信息
			break;
		case 31:
			MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("Audio Level 4 Processor Range Error"), LanguageProSet.getInstance().getLanProperty("Warning"),
					JOptionPane.WARNING_MESSAGE);
			break;
		}
	}

	private void updateDecoderProgramList() {
		P5000DecoderInfoBean bean = pane.getDecoderInfoBean();
		if (bean != null) {
			List<DecoderProgramInfo> decoderProgramInfos = bean.getDecoderProgramInfos();
			// Reads only the first DecoderProgramInfo; an empty list throws
			// IndexOutOfBoundsException.
			DecoderProgramInfo decoderProgramInfo = decoderProgramInfos.get(0);
			List<ProgramInfo> programInfos = decoderProgramInfo.getProgramInfos();
			List<ProgramInfo> curDecoderProgramList = pane.getCurDecoderProgramList(); // 获取当前的节目数据

			// The bean's list is emptied and refilled with the pane's current programs, so both
			// hold the same objects in the same order.
			programInfos.clear();
			for (ProgramInfo curDecoderProgramInfo : curDecoderProgramList) {
				programInfos.add(curDecoderProgramInfo);
			}

		}
	}
}
