/*
 * Drives the apply and refresh actions of a 1300EC encoder settings pane. The public actions first
 * check that the pane has a coder bean and that its service's agent is an EC1300AgentDelegate. If
 * so, they pass the pane and agent to the inherited handling; otherwise they return -1. The
 * protected methods gather video, audio and output fields from the pane into one applyEncodeInfo
 * call, refresh through refreshEncodeInfo, choose a wait after an apply, and turn result codes
 * into localized warning dialogs. The pane is the shared state: every method reads its values and
 * service from it.
 */
package com.cysavo.app.content.agent1300EC.contentui.listener;

import com.cysavo.app.content.agent1300EC.EC1300AgentDelegate;
import com.cysavo.app.content.agent1300EC.contentui.EC1300CoderInfoPane;
import com.cysavo.app.content.agent1300EC.service.interfaces.EC1300CoderServiceIF;
import com.cysavo.app.content.agent3000ECMX.contentmodel.ECMX3000CoderInfoBean;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.content.device.ui.listener.OutputInfoDispose;

import javax.swing.JOptionPane;

public class CoderInfoHandle extends OutputInfoDispose {
	
	/**
	 * Set once in the constructor and used by every method, so it must not be null.
	 */
	private EC1300CoderInfoPane pane = null;
	
	public CoderInfoHandle(EC1300CoderInfoPane pane) {
		this.pane = pane;
	}
	
	/**
	 * The num argument is not used. A missing bean, or an agent of another type, gives -1 without
	 * handing anything to the inherited apply.
	 */
	public int applyAction(int num) {
		int state = -1;
		ECMX3000CoderInfoBean coderInfoBean = pane.getCoderInfoBean();
		if(coderInfoBean != null) {
			EC1300CoderServiceIF coderServiceIF = pane.getCoderServiceIF();
			
			AgentDelegateIF agentIF = coderServiceIF.getAgentDelegateIF();
			// The instanceof test limits this handler to 1300EC agents, so a delegate for another
			// model is ignored.
			if((agentIF != null) && (agentIF instanceof EC1300AgentDelegate)) {
				state = super.applyAction(pane, agentIF);
			}
		}
		return state;
	}
	
	/**
	 * Uses the same guard as applyAction and returns -1 when it fails. Otherwise it returns the
	 * inherited refresh result.
	 */
	public int refreshAction() {
		int state = -1;
		ECMX3000CoderInfoBean coderInfoBean = pane.getCoderInfoBean();
		if(coderInfoBean != null) {
			EC1300CoderServiceIF coderServiceIF = pane.getCoderServiceIF();
			
			AgentDelegateIF agentIF = coderServiceIF.getAgentDelegateIF();
			if((agentIF != null) && (agentIF instanceof EC1300AgentDelegate)) {
				state = super.refreshAction(pane, agentIF);
			}
		}
		return state;		
	}
	
	/**
	 * Values go to the service as the pane gives them. Numeric text such as saturation, hue, GOP
	 * size, the PIDs and the TS ID stays a string here.
	 */
	protected int applyInfo() {
		int state = -1;
		
		int videoSource = pane.getVideoSource();
		int videoResolution = pane.getVideoResolution();
		int videoGop = pane.getVideoGop();
		int videoMode = pane.getVideoMode();
		String videoSaturation = pane.getVideoSaturation();
		String videoHue = pane.getVideoHue();
		String videoBrightness = pane.getVideoBrightness();
		String videoContrast = pane.getVideoContrast();
		String videoGopSize = pane.getVideoGopSize();
		
		int videoAspectRatio = pane.getVideoAspectRatio();
		// The spatial filter mode is sent as -1 unless its flag is 1. With any other flag, the
		// pane's mode selection is not read at all.
		int videoSpatialFilterMode = -1;
		int videoSpatialFilterModeFlag = pane.getVideoSpatialFilterModeFlag();
		switch(videoSpatialFilterModeFlag) {
		case 1:
			videoSpatialFilterMode = pane.getVideoSpatialFilterMode();
			break;
		default:
			break;
		}
		
		int audioSource = pane.getAudioSource();
		int audioLayer = pane.getAudioLayer();
		int audioBitRate = pane.getAudioBitRate();
		int audioChannel = pane.getAudioChannel();
		int audioSample = pane.getAudioSample();
		String audioLevel = pane.getAudioLevel();
		
		int audioAesGroup = pane.getAudioAesGroup();
		// Frames per PES follows the same rule: it is -1 unless its flag is 1.
		int audioFramesNumPerPES = -1;
		int audioFramesNumPerPESFlag = pane.getAudioFramesNumPerPESFlag();
		switch(audioFramesNumPerPESFlag) {
		case 1:
			audioFramesNumPerPES = pane.getAudioFramesNumPerPES();
			break;
		default:
			break;
		}
		
		String outBitRate4Encode = pane.getBitRate4Encode();
		String encodeProgramNumber = pane.getEncodeProgramNumber();
		String encodePmtPid = pane.getEncodePmtPid();
		String encodeVideoPid = pane.getEncodeVideoPid();
		String encodeAudioPid = pane.getEncodeAudioPid();
		String encodeServiceName = pane.getEncodeServiceName();
		
		// Stays null, not empty, when the name buffer is 20 bytes or less, so the service then
		// receives null for the provider name.
		String encodeServiceProviderName = null;
		int encodeNameBufferLength = pane.getEncodeNameBufferLength();
		if(encodeNameBufferLength > 20) {
			encodeServiceProviderName = pane.getEncodeServiceProviderName();
		}
		
		String outputTsId = pane.getOutputTsId();
		int packageLength = pane.getPackageLength();
		
		EC1300CoderServiceIF coderServiceIF = pane.getCoderServiceIF();
		// The argument order must match the service method: video fields, then audio, then output
		// bit rate, program number and PIDs, names, TS ID and package length.
		state = coderServiceIF.applyEncodeInfo(
				videoSource, videoResolution, videoGop, videoMode, videoSaturation, videoHue,
				videoBrightness, videoContrast, videoGopSize,
				videoAspectRatio, videoSpatialFilterMode,
				audioSource, audioLayer, audioBitRate, audioChannel, audioSample, audioLevel, audioAesGroup, audioFramesNumPerPES, 
				outBitRate4Encode, 
				encodeProgramNumber, encodePmtPid, encodeVideoPid, encodeAudioPid, encodeServiceName, encodeServiceProviderName,
				outputTsId, packageLength);
		return state;
	}
	
	/**
	 * Reads the inherited result field. A value of 0 waits 10000 ms; any other value waits 500 ms.
	 */
	protected void setSleep4ApplySuccess() {
		switch(result) {
		case 0:
			sleep(10000L);
			break;
		default:
			sleep(500L);
			break;
		}
	}
	
	/**
	 * Returns the service's refresh status directly. Unlike the public actions, it does not check
	 * the bean or agent first.
	 */
	protected int refreshInfo() {
		EC1300CoderServiceIF coderServiceIF = pane.getCoderServiceIF();
		return coderServiceIF.refreshEncodeInfo();
	}
	
	/**
	 * The inherited handling runs first. After it, codes 11 to 21 and 31 to 36 each add a warning
	 * dialog, and other codes, including 22 to 30, add nothing here. For example, state 17 shows
	 * the GOP size multiple message for the IBIPBPBPB pattern, titled Warning.
	 */
	protected void setResult(int state) {
		super.setResult(pane, state);
		
		switch(state) {
		// Both the message and the title are looked up by key through LanguageProSet each time a
		// dialog is shown.
		case 11:
			MyOptionPane.showMessageDialog(pane, 
					LanguageProSet.getInstance().getLanProperty("Encode Output Bit Rate 4 1300EC Range Error"), 
					LanguageProSet.getInstance().getLanProperty("Warning"), 
					JOptionPane.WARNING_MESSAGE);
			break;
		case 12:
			MyOptionPane.showMessageDialog(pane, 
					LanguageProSet.getInstance().getLanProperty("Video Saturation Range Error"), 
					LanguageProSet.getInstance().getLanProperty("Warning"), 
					JOptionPane.WARNING_MESSAGE);
			break;
		case 13:
			MyOptionPane.showMessageDialog(pane, 
					LanguageProSet.getInstance().getLanProperty("Video Hue Range Error"), 
					LanguageProSet.getInstance().getLanProperty("Warning"), 
					JOptionPane.WARNING_MESSAGE);
			break;
		case 14:
			MyOptionPane.showMessageDialog(pane, 
					LanguageProSet.getInstance().getLanProperty("Video Brightness Range Error"), 
					LanguageProSet.getInstance().getLanProperty("Warning"), 
					JOptionPane.WARNING_MESSAGE);
			break;
		case 15:
			MyOptionPane.showMessageDialog(pane, 
					LanguageProSet.getInstance().getLanProperty("Video Contrast Range Error"), 
					LanguageProSet.getInstance().getLanProperty("Warning"), 
					JOptionPane.WARNING_MESSAGE);
			break;
		case 16:
			MyOptionPane.showMessageDialog(pane, 
					LanguageProSet.getInstance().getLanProperty("Video GOP Size Range Error"), 
					LanguageProSet.getInstance().getLanProperty("Warning"), 
					JOptionPane.WARNING_MESSAGE);
			break;
		case 17:
			MyOptionPane.showMessageDialog(pane, 
					LanguageProSet.getInstance().getLanProperty("Video GOP Size 4 IBIPBPBPB Multiple Error"), 
					LanguageProSet.getInstance().getLanProperty("Warning"), 
					JOptionPane.WARNING_MESSAGE);
			break;
		case 18:
			MyOptionPane.showMessageDialog(pane, 
					LanguageProSet.getInstance().getLanProperty("Video GOP Size 4 IBBPBBPBB Multiple Error"), 
					LanguageProSet.getInstance().getLanProperty("Warning"), 
					JOptionPane.WARNING_MESSAGE);
			break;
		case 19:
			MyOptionPane.showMessageDialog(pane, 
					LanguageProSet.getInstance().getLanProperty("Audio Bit Rate 4 Single Selection Error"), 
					LanguageProSet.getInstance().getLanProperty("Warning"), 
					JOptionPane.WARNING_MESSAGE);
			break;
		case 20:
			MyOptionPane.showMessageDialog(pane, 
					LanguageProSet.getInstance().getLanProperty("Audio Bit Rate 4 Not Single Selection Error"), 
					LanguageProSet.getInstance().getLanProperty("Warning"), 
					JOptionPane.WARNING_MESSAGE);
			break;
		case 21:
			MyOptionPane.showMessageDialog(pane, 
					LanguageProSet.getInstance().getLanProperty("Audio Level 4 Encode Range Error"), 
					LanguageProSet.getInstance().getLanProperty("Warning"), 
					JOptionPane.WARNING_MESSAGE);
			break;
		case 31:
			MyOptionPane.showMessageDialog(pane, 
					LanguageProSet.getInstance().getLanProperty("Encode Program Number Range Error"), 
					LanguageProSet.getInstance().getLanProperty("Warning"), 
					JOptionPane.WARNING_MESSAGE);
			break;
		case 32:
			MyOptionPane.showMessageDialog(pane, 
					LanguageProSet.getInstance().getLanProperty("Encode PMT PID Range Error"), 
					LanguageProSet.getInstance().getLanProperty("Warning"), 
					JOptionPane.WARNING_MESSAGE);
			break;
		case 33:
			MyOptionPane.showMessageDialog(pane, 
					LanguageProSet.getInstance().getLanProperty("Encode Video PID 4 8191 Range Error"), 
					LanguageProSet.getInstance().getLanProperty("Warning"), 
					JOptionPane.WARNING_MESSAGE);
			break;
		case 34:
			MyOptionPane.showMessageDialog(pane, 
					LanguageProSet.getInstance().getLanProperty("Encode Audio PID 4 8191 Range Error"), 
					LanguageProSet.getInstance().getLanProperty("Warning"), 
					JOptionPane.WARNING_MESSAGE);
			break;
		case 35:
			MyOptionPane.showMessageDialog(pane, 
					LanguageProSet.getInstance().getLanProperty("TS ID Range Error"), 
					LanguageProSet.getInstance().getLanProperty("Warning"), 
					JOptionPane.WARNING_MESSAGE);
			break;
		case 36:
			MyOptionPane.showMessageDialog(pane, 
					LanguageProSet.getInstance().getLanProperty("Encode PID Repeated Error"), 
					LanguageProSet.getInstance().getLanProperty("Warning"), 
					JOptionPane.WARNING_MESSAGE);
			break;
		default:
			break;
		}
	}
}
