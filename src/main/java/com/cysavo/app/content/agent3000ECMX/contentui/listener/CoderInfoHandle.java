/*
 * Applies and refreshes the coder pane's encoder settings and reports device error codes to the
 * user. The public applyAction and refreshAction first check that the pane holds a bean and that
 * the service's agent delegate is an ECMX3000AgentDelegate. Only then do they pass the pane and
 * the delegate to the inherited OutputInfoDispose methods. The protected hooks do the device work:
 * applyInfo gathers every value from the pane and sends it through the coder service, and
 * refreshInfo reloads the settings. setSleep4ApplySuccess picks the pause after an apply, and
 * setResult turns result codes into warning dialogs.
 */
package com.cysavo.app.content.agent3000ECMX.contentui.listener;

import com.cysavo.app.content.agent3000ECMX.ECMX3000AgentDelegate;
import com.cysavo.app.content.agent3000ECMX.contentmodel.ECMX3000CoderInfoBean;
import com.cysavo.app.content.agent3000ECMX.contentui.ECMX3000CoderInfoPane;
import com.cysavo.app.content.agent3000ECMX.service.interfaces.ECMX3000CoderServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.content.device.ui.listener.OutputInfoDispose;

import javax.swing.JOptionPane;

public class CoderInfoHandle extends OutputInfoDispose {
	/**
	 * The pane is both the source of every value sent and the component every dialog is shown
	 * against.
	 */
	private ECMX3000CoderInfoPane pane = null;
	
	public CoderInfoHandle(ECMX3000CoderInfoPane pane) {
		this.pane = pane;
	}
	
	/*
	 * Apply information
	 * */
	public int applyAction(int type) {
		// The type argument is not read. The result stays -1 when the pane has no bean or the
		// delegate is not an ECMX3000AgentDelegate; otherwise it is the value returned by the
		// inherited applyAction.
		int result = -1;
		ECMX3000CoderInfoBean bean = pane.getCoderInfoBean();
		if (bean != null) {
			ECMX3000CoderServiceIF coderServiceIF = pane.getCoderServiceIF();
			AgentDelegateIF agentIF = coderServiceIF.getAgentDelegateIF();
			if (agentIF instanceof ECMX3000AgentDelegate) {
				result = super.applyAction(pane, agentIF);
			}
		}
		bean = null;
		return result;
	}
	
	/*
	 * Refresh information 
	 * */
	public int refreshAction() {
		// Uses the same checks and the same -1 default as applyAction, then runs the inherited
		// refreshAction with this pane.
		int result = -1;
		ECMX3000CoderInfoBean bean = pane.getCoderInfoBean();
		if (bean != null) {
			ECMX3000CoderServiceIF coderServiceIF = pane.getCoderServiceIF();
			AgentDelegateIF agentIF = coderServiceIF.getAgentDelegateIF();
			if (agentIF instanceof ECMX3000AgentDelegate) {
				result = super.refreshAction(pane, agentIF);
			}
		}
		return result;
	}
	
	/**
	 * Reads values from the pane in the order the service method takes them and passes them on
	 * unchanged; saturation, hue, GOP size, bit rate and the PIDs stay strings. The service's code
	 * is returned.
	 */
	protected int applyInfo(){		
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
		// -1 is sent for the spatial filter mode unless its flag is 1, so the pane's mode is read
		// only when that flag enables it.
		int videoSpatialFilterMode = -1;
		int videoSpatialFilterModeFlag = pane.getVideoSpatialFilterModeFlag();
		switch (videoSpatialFilterModeFlag) {
		case 1:
			videoSpatialFilterMode = pane.getVideoSpatialFilterMode();
			break;
		default : 
			break;
		}
		
		int audioSource = pane.getAudioSource();
		int audioLayer = pane.getAudioLayer();
		int audioBitRate = pane.getAudioBitRate();
		int audioChannel = pane.getAudioChannel();
		int audioSample = pane.getAudioSample();
		String audioLevel = pane.getAudioLevel();
		int audioAesGroup = pane.getAudioAesGroup();
		// Follows the same rule as the spatial filter mode: -1 unless the frames-per-PES flag is
		// 1.
		int audioFramesNumPerPES = -1;
		
		int audioFramesNumPerPESFlag = pane.getAudioFramesNumPerPESFlag();
		switch (audioFramesNumPerPESFlag) {
		case 1:
			audioFramesNumPerPES = pane.getAudioFramesNumPerPES();
			break;
		default : 
			break;
		}
		
		String outBitRate4Encode = pane.getBitRate4Encode();
		
		/*Stream Info*/
		String encodeProgramNumber = pane.getEncodeProgramNumber();
		String encodePmtPid = pane.getEncodePmtPid();
		String encodeVideoPid = pane.getEncodeVideoPid();
		String encodeAudioPid = pane.getEncodeAudioPid();
		
		ECMX3000CoderServiceIF coderServiceIF = pane.getCoderServiceIF();
		// All 24 values go in one positional call, so any change to the pane or to the service
		// signature must keep this argument order.
		return coderServiceIF.applyEncodeInfo (videoSource, videoResolution, videoGop, videoMode, 
				videoSaturation, videoHue, videoBrightness, videoContrast, videoGopSize, videoAspectRatio, 
				videoSpatialFilterMode, audioSource, audioLayer, audioBitRate, audioChannel, audioSample, 
				audioLevel, audioAesGroup, audioFramesNumPerPES, outBitRate4Encode, encodeProgramNumber, encodePmtPid,
				encodeVideoPid, encodeAudioPid);
	}
	
	/*Set the sleep time when apply success*/
	protected void setSleep4ApplySuccess() {
		// result here is the inherited field, not a parameter, so it must already hold the apply
		// outcome when this runs. Success waits 10000 ms and any other code waits 500 ms.
		switch (result) {
		case 0 : //error code : 0 ---- success
			sleep(10000L); 
			break;
		default : 
			sleep(500L);
			break;
		}
	}
	
	protected int refreshInfo() {
		// The refresh needs no pane values, and the service's code is returned as is.
		ECMX3000CoderServiceIF coderServiceIF = pane.getCoderServiceIF();
		return coderServiceIF.refreshEncodeInfo();
	}
	
	/*
	 * Set result information
	 * */
	protected void setResult (int result) {		
		// The inherited setResult runs first for the shared codes; this switch only adds warnings
		// for codes specific to this device.
		super.setResult(pane, result);
		switch (result) {
		// Codes 0xb to 0x23 show texts looked up by key in LanguageProSet; for example, 0x10 (16)
		// shows the GOP size range text. Gaps in the list, such as 0x16 to 0x1e, add no dialog
		// here.
		case 0xb :
			MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("Encode Output Bit Rate 4 3000ECMX Range Error"), LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		case 0xc :
			MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("Video Saturation Range Error"), LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		case 0xd :
			MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("Video Hue Range Error"), LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		case 0xe :
			MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("Video Brightness Range Error"), LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		case 0xf :
			MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("Video Contrast Range Error"), LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		case 0x10 :
			MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("Video GOP Size Range Error"), LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		case 0x11 :
			MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("Video GOP Size 4 IBIPBPBPB Multiple Error"), LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		case 0x12 :
			MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("Video GOP Size 4 IBBPBBPBB Multiple Error"), LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		case 0x13 :
			MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("Audio Bit Rate 4 Single Selection Error"), LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		case 0x14 :
			MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("Audio Bit Rate 4 Not Single Selection Error"), LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		case 0x15 :
			MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("Audio Level 4 Encode Range Error"), LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		case 0x1f :
			MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("Encode Program Number Range Error"), LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		case 0x20 :
			MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("Encode PMT PID Range Error"), LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		case 0x21 :
			MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("Encode Video PID 4 8191 Range Error"), LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		case 0x22 :
			MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("Encode Audio PID 4 8191 Range Error"), LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		case 0x23 :
			MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("Encode PID Repeated Error"), LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		// The codes 0x7d1, 0x7d3 and 0x7d4 (2001, 2003, 2004) show fixed English messages that are
		// not looked up in LanguageProSet, and 0x7d2 has no case.
		case 0x7d1 :
			MyOptionPane.showMessageDialog(pane, "Program number already exists", LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		case 0x7d3 :
			MyOptionPane.showMessageDialog(pane, "Video Pid already exists", LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		case 0x7d4 :
			MyOptionPane.showMessageDialog(pane, "Audio Pid already exists", LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		// Any other code, including 0, gets no extra dialog from this class.
		default : 
			break;
		}
	}
}
