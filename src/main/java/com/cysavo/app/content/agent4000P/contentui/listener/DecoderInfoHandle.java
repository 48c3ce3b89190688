/*
 * Handles the decoder pane's events and its apply and refresh actions. Source changes reload the
 * program list, program changes refresh the language and subtitle choices, and BISS mode changes
 * switch the visible key card. Apply and refresh go through the inherited OutputInfoDispose
 * helpers and reach the device only when the service's agent is a P4000AgentDelegate. applyInfo
 * gathers every setting from the pane into one service call, and setResult turns the returned code
 * into a list update or a localized warning. The bean and the current source live in the pane, and
 * apply and refresh return -1 when there is no bean.
 */
package com.cysavo.app.content.agent4000P.contentui.listener;

import com.cysavo.app.content.agent4000P.P4000AgentDelegate;
import com.cysavo.app.content.agent4000P.contentmodel.P4000DecoderInfoBean;
import com.cysavo.app.content.agent4000P.contentui.P4000DecoderInfoPane;
import com.cysavo.app.content.agent4000P.service.interfaces.P4000DecoderServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.content.beans.params.DecoderProgramInfo;
import com.cysavo.content.device.ui.listener.OutputInfoDispose;
import com.cysavo.tsDispose.program.DvbSubtitleLanguage;
import com.cysavo.tsDispose.program.EbuSubtitleLanguage;
import com.cysavo.tsDispose.program.ProgramInfo;

import java.util.List;

import javax.swing.JOptionPane;

public class DecoderInfoHandle extends OutputInfoDispose {

	private P4000DecoderInfoPane pane = null;

	public DecoderInfoHandle(P4000DecoderInfoPane pane) {
		this.pane = pane;
	}

	
	public void decoderSourceChange() {	
		int decoderSource = pane.getDecoderSource();
		int curDecoderSource = pane.getCurDecoderSource();
		
		// The bean check comes only after a source change is seen. With no bean the current source
		// is not recorded, so the next call tries again.
		if (decoderSource != curDecoderSource) {
			P4000DecoderInfoBean bean = pane.getDecoderInfoBean();
			if (bean == null) {
				return;
			}
			
			P4000DecoderServiceIF decoderServiceIF = 
				pane.getDecoderServiceIF();
			List<ProgramInfo> programInfos = 
				decoderServiceIF.getDecoderProgramInfosBy(decoderSource);
			pane.setDecoderProgramInfos(programInfos);
			
			pane.setCurDecoderSource(decoderSource);
		}
	}
	
	
	public void decoderProgramChange() {
		// Shows the audio languages and the DVB and EBU subtitles available for the newly chosen
		// program.
		pane.showAvailableLanguage();
		pane.showAvailableDvbAndEbuSubtitle();
	}
	
	
	public void bissModeChange(int mode) {
		// Mode 0 shows the biss0 card without clearing anything. Modes 1 and 2 first clear the
		// password stored for that mode, then show their card. Any other mode changes nothing.
		switch (mode) {
		case 0:
			pane.showBissInfoUi("card with biss0 pane");
			break;
		case 1:
			pane.clearPasswordBy(mode);
			pane.showBissInfoUi("card with biss1 pane");
			break;
		case 2:
			pane.clearPasswordBy(mode);
			pane.showBissInfoUi("card with bissE pane");
			break;
		default:
			break;
		}
	}
	
	
	public int applyAction(int type) {
		int result = -1;
		P4000DecoderInfoBean bean = pane.getDecoderInfoBean();
		if (bean == null) {
			return result;
		}

		P4000DecoderServiceIF decoderServiceIF = 
			pane.getDecoderServiceIF();
		AgentDelegateIF agentIF = decoderServiceIF.getAgentDelegateIF();

		// Only a P4000AgentDelegate is passed to the inherited applyAction; any other agent leaves
		// the result at -1.
		if (agentIF instanceof P4000AgentDelegate) {
			result = applyAction(pane, agentIF);
		}

		return result;
	}
	
	
	public int refreshAction() {
		int result = -1;
		P4000DecoderInfoBean bean = pane.getDecoderInfoBean();
		if (bean == null) {
			return result;
		}
		
		P4000DecoderServiceIF decoderServiceIF = 
			pane.getDecoderServiceIF();
		AgentDelegateIF agentIF = decoderServiceIF.getAgentDelegateIF();

		if (agentIF instanceof P4000AgentDelegate) {
			result = refreshAction(pane, agentIF);
		}
		
		return result;
	}
	
	
	/**
	 * Collects every decoder setting from the pane into one applyDecoderInfo call and returns its
	 * code. Subtitle fields start at 0 or null and keep those values when the pane has no DVB or
	 * EBU language info.
	 */
	protected int applyInfo() {
		//参数定义在后面使用
		String dvbSubtitleLanguage = null;//dvbSubtitle
		String ebuSubtitleLanguage = null;
		int subtitlingType = 0;
		int compositionPageId = 0;
		int ancillaryPageId = 0;
		int dvbSubtitleEnable = 0;
		int dvbSubtitleIndex = 0;
		int teletextType = 0;
		int magazineNumber = 0;
		int pageNumber = 0;
		int ebuSubtitleEnable = 0;
		int ebuSubtitleIndex = 0;
		
		int decoderSource = pane.getDecoderSource();
		int decoderProgram = pane.getDecoderProgram();
		int videoStandard = pane.getVideoStandard();
		int aspectRatio = pane.getAspectRatio();
		
		DvbSubtitleLanguage dvbSubtitleLanguageInfo = 
			pane.getDvbSubtitleLanguageInfo();
		if (dvbSubtitleLanguageInfo != null) {
			// flag starts true, so when the buffer length is under 10 the enable and index stay 0
			// yet the language details are still sent. For example, a length of 8 sends
			// dvbSubtitleEnable 0 together with the info's language, subtitling type and page IDs.
			boolean flag = true;
			int dvbSubtitleBufferLength = pane
					.getDvbSubtitleBufferLength();
			if (dvbSubtitleBufferLength >= 10) {
				dvbSubtitleEnable = pane.getDvbSubtitleEnable();
				dvbSubtitleIndex = pane.getDvbSubtitleIndex();
				
				// Only enable 1 keeps the details; any other value sends "Off" with zero type and
				// page IDs.
				switch (dvbSubtitleEnable) {
				case 1:
					flag = true;//enable
					break;
				default:
					flag = false;//disable
					dvbSubtitleLanguage = "Off";
					subtitlingType = 0;
					compositionPageId = 0;
					ancillaryPageId = 0;
					break;
				}
			}
			
			if (flag) {
				dvbSubtitleLanguage = dvbSubtitleLanguageInfo
					.getSubtitleLanguage();
				subtitlingType = dvbSubtitleLanguageInfo
					.getSubtitlingType();
				compositionPageId = dvbSubtitleLanguageInfo
					.getCompositionPageId();
				ancillaryPageId = dvbSubtitleLanguageInfo
					.getAncillaryPageId();
			}
		}
		
		EbuSubtitleLanguage ebuSubtitleLanguageInfo = 
			pane.getEbuSubtitleLanguageInfo();
		if (ebuSubtitleLanguageInfo != null) {
			// EBU follows the same pattern with a threshold of 8. Below it, enable and index stay
			// 0 but the teletext details are still taken from the info.
			boolean flag = true;
			int ebuSubtitleBufferLength = pane
					.getEbuSubtitleBufferLength();
			if (ebuSubtitleBufferLength >= 8) {
				ebuSubtitleEnable = pane.getEbuSubtitleEnable();
				ebuSubtitleIndex = pane.getEbuSubtitleIndex();
				
				// Any enable other than 1 sends "Off" with zero teletext type, magazine and page.
				switch (ebuSubtitleEnable) {
				case 1:
					flag = true;//enable
					break;
				default:
					flag = false;//disable
					ebuSubtitleLanguage = "Off";
					teletextType = 0;
					magazineNumber = 0;
					pageNumber = 0;
					break;
				}
			}
			
			if (flag) {
				ebuSubtitleLanguage = ebuSubtitleLanguageInfo
					.getSubtitleLanguage();
				teletextType = ebuSubtitleLanguageInfo
					.getTeletextType();
				magazineNumber = ebuSubtitleLanguageInfo
					.getMagazineNumber();
				pageNumber = ebuSubtitleLanguageInfo
					.getPageNumber();
			}
		}
		
		int subtitlePriority = pane.getSubtitlePriority();
		int failureMode = pane.getFailureMode();
		int closedCaption = pane.getClosedCaption();
		
		int videoOutAlarmEnable = pane.getVideoOutAlarmEnable();
		int vbiMode = pane.getVbiMode();
		
		String audioLevel = pane.getAudio1Level();
		int audioMode = pane.getAudio1Mode();
		String audioLang = pane.getAudio1Lang();
		int audioOutAlarmEnable = pane.getAudioOutAlarmEnable();
		
		int bissMode = pane.getBissMode();
		String biss1Key = null;
		String bissEKey = null;
		String bissEId = null;
		
		// Only the key fields of the chosen BISS mode are read. Mode 1 sends just the BISS 1 key,
		// mode 2 the E ID and E key, and any other mode sends all three as null.
		switch (bissMode) {
		case 1:
			biss1Key = pane.getBiss1Key();
			break;
		case 2:
			bissEId = pane.getBissEId();
			bissEKey = pane.getBissEKey();
			break;
		default:
			break;
		}
		
		P4000DecoderServiceIF decoderServiceIF = 
			pane.getDecoderServiceIF();
		
		// Arguments are positional, so their order must match the service signature: vbiMode comes
		// before videoOutAlarmEnable, and bissEId before bissEKey.
		return decoderServiceIF.applyDecoderInfo(
			decoderSource, decoderProgram,
			videoStandard, aspectRatio,
			dvbSubtitleEnable, dvbSubtitleLanguage, subtitlingType, 
			compositionPageId, ancillaryPageId, dvbSubtitleIndex,
			ebuSubtitleEnable, ebuSubtitleLanguage, teletextType, 
			magazineNumber, pageNumber, ebuSubtitleIndex,
			subtitlePriority, failureMode, closedCaption, vbiMode,
			videoOutAlarmEnable,
			audioLevel, audioMode, audioLang, audioOutAlarmEnable, 
			bissMode, biss1Key, bissEId, bissEKey);
	}
	
	
	protected int refreshInfo() {
		P4000DecoderServiceIF decoderServiceIF = 
			pane.getDecoderServiceIF();
		
		return decoderServiceIF.refreshDecoderInfo();
	}
	
	
	protected void setResult(int result) {
		// The base class handles the code first. Code 0 then syncs the bean's program list. Codes
		// 21 and 31 to 36 each show a localized warning, covering the audio level range and BISS
		// key and ID length or hex errors. Other codes add nothing here.
		setResult(pane, result);
		
		switch (result) {
		case 0:
			updateDecoderProgramList();
			break;
		case 21:
			MyOptionPane.showMessageDialog(pane, LanguageProSet
					.getInstance().getLanProperty(
							"Audio Level 4 Processor Range Error"),
							LanguageProSet.getInstance().getLanProperty(
									"Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		case 31:
			MyOptionPane.showMessageDialog(pane, LanguageProSet
					.getInstance().getLanProperty(
							"BISS 1 Key Length Error"),
							LanguageProSet.getInstance().getLanProperty(
									"Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		case 32:
			MyOptionPane.showMessageDialog(pane, LanguageProSet
					.getInstance().getLanProperty("BISS E Key Length Error"),
					LanguageProSet.getInstance().getLanProperty("Warning"),
					JOptionPane.WARNING_MESSAGE);
			break;
		case 33:
			MyOptionPane.showMessageDialog(pane, LanguageProSet
					.getInstance().getLanProperty("BISS E ID Length Error"),
					LanguageProSet.getInstance().getLanProperty("Warning"),
					JOptionPane.WARNING_MESSAGE);
			break;
		case 34:
			MyOptionPane.showMessageDialog(pane, LanguageProSet
					.getInstance().getLanProperty("BISS 1 Key Hex Error"),
					LanguageProSet.getInstance().getLanProperty("Warning"),
					JOptionPane.WARNING_MESSAGE);
			break;
		case 35:
			MyOptionPane.showMessageDialog(pane, LanguageProSet
					.getInstance().getLanProperty("BISS E ID Hex Error"),
					LanguageProSet.getInstance().getLanProperty("Warning"),
					JOptionPane.WARNING_MESSAGE);
			break;
		case 36:
			MyOptionPane.showMessageDialog(pane, LanguageProSet
					.getInstance().getLanProperty("BISS E Key Hex Error"),
					LanguageProSet.getInstance().getLanProperty("Warning"),
					JOptionPane.WARNING_MESSAGE);
			break;
		default:
			break;
		}
	}
	
	
	private void updateDecoderProgramList() {
		P4000DecoderInfoBean bean = pane.getDecoderInfoBean();
		if (bean == null) {
			return;
		}
		
		// Needs at least one decoder program entry; only index 0 is updated.
		List<DecoderProgramInfo> decoderProgramInfos = 
			bean.getDecoderProgramInfos();
		//隐含有且只有一个输入
		DecoderProgramInfo decoderProgramInfo = 
			decoderProgramInfos.get(0);
		List<ProgramInfo> programInfos = 
			decoderProgramInfo.getProgramInfos();
		
		List<ProgramInfo> curDecoderProgramList = 
			pane.getCurDecoderProgramList();
		// The list is cleared and refilled in place, so anything holding this list sees the pane's
		// current programs.
		programInfos.clear();	
		for(ProgramInfo curDecoderProgramInfo : curDecoderProgramList) {				
			programInfos.add(curDecoderProgramInfo); 
		}
	}
}
