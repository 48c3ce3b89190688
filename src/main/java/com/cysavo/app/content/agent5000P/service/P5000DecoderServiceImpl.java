/*
 * Reads and writes the decoder settings of one device over SNMP, through the agent delegate given
 * to the constructor, which supplies the IP, the SNMP manager, the device type and the cached
 * decoder and mux beans. Reading (refreshDecoderInfo, getData) fills the agent's
 * P5000DecoderInfoBean with board values, one decoder program entry, one video output and one or
 * two audio outputs. Writing starts either from a copied bean (apply) or from single form values
 * (applyDecoderInfo), and both paths end in the same send methods. Audio objects are reached
 * through a page-select object that must be set before each page is read or written. The device
 * type decides whether alarm flags and a second audio output take part.
 */
package com.cysavo.app.content.agent5000P.service;

import com.cysavo.app.content.agent5000P.P5000AgentDelegate;
import com.cysavo.app.content.agent5000P.content.ValidateP5000Values;
import com.cysavo.app.content.agent5000P.contentmodel.P5000DecoderInfoBean;
import com.cysavo.app.content.agent5000P.contentmodel.P5000MuxInfoBean;
import com.cysavo.app.content.agent5000P.service.interfaces.P5000DecoderServiceIF;
import com.cysavo.app.content.agent5000P.tsDispose.P5000AgentChannelManager;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.snmp.SnmpManagerIF;
import com.cysavo.common.tools.DataTransform;
import com.cysavo.content.beans.params.AudioOutputInfo;
import com.cysavo.content.beans.params.DecoderProgramInfo;
import com.cysavo.content.beans.params.VideoOutputInfo;
import com.cysavo.content.device.content.ProgramDispose4Get;
import com.cysavo.tsDispose.SIModel;
import com.cysavo.tsDispose.program.ProgramInfo;

import java.util.ArrayList;
import java.util.List;

public class P5000DecoderServiceImpl implements P5000DecoderServiceIF {

     /**
      * Every method casts this to P5000AgentDelegate and reads the IP, SNMP manager, device type
      * and cached beans from it, so it must be that class at runtime.
      */
     private AgentDelegateIF agentIF;
	
	public P5000DecoderServiceImpl(AgentDelegateIF agentIF){
		this.agentIF=agentIF;
	}
	/**
	 * 应用粘贴的解码器信息
	 *@param contentObj P5000DecoderInfoBean
	 */
 	
	public void apply(Object contentObj) {
		
		// Anything but a decoder bean, including null, is ignored and nothing is written to the
		// device.
		if(!(contentObj instanceof P5000DecoderInfoBean)) return;

		System.out.println("copy 5000P decoder info");
		P5000DecoderInfoBean decoderInfoBean = (P5000DecoderInfoBean) contentObj;
			// decoder program info
		List<DecoderProgramInfo> decoderProgramInfos = decoderInfoBean.getDecoderProgramInfos();
		// Sends go out in this order: program source, mode and program, then video, then audio.
		// Each helper reads index 0 of its list, and index 1 for audio on some device types, so
		// the copied lists need those entries.
		applyDecoderProgramInfo(decoderProgramInfos);

		// video output info
		List<VideoOutputInfo> videoOutputInfos = decoderInfoBean.getVideoOutputInfos();
		applyVideoOutputInfo(videoOutputInfos);

		// audio output info
		List<AudioOutputInfo> audioOutputInfos = decoderInfoBean.getAudioOutputInfos();
		applyAudioOutputInfo(audioOutputInfos);
		
	}

	/**
	 * 获取ip对应的Agent信息
	 */
 	
	public AgentDelegateIF getAgentDelegateIF() {
		return this.agentIF;
	}

	/**
	 * 读取拷贝操作所需的解码器信息
	 *@return 始终为 null
	 */
 	
	public Object getData() {
		// Reads with isCopy 1, so fillDecoderProgramInfos builds the program list. The values land
		// in the agent's decoder bean and nothing is returned.
		getDecoderInfo( 1);
		return null;
	}
	/**
	 * 根据 decoderSource 获取解码器 所有可用的 节目列表
	 */
 	
	public List<ProgramInfo> getDecoderProgramInfosBy(int decoderSource)
	{
		// Makes a fresh list on each call; the cached decoder bean is neither read nor changed.
		List<ProgramInfo> programInfos = new ArrayList<ProgramInfo>();
		fillDecoderProgramList(decoderSource, programInfos);
		return programInfos;
	}
	/**
	 * 设置解码器的相关参数
	 */
 	
	public int applyDecoderInfo(int decoderSource, int decoderProgram,
			int decoderMode, 
			int videoStandard, int aspectRatio,  String dvbSubtitleLang, String ebuSubtitleLang,
			int subtitlePriority, int failureMode, int vbiMode, int closedCaption, int cvbsPal,  int cvbsNtsc, int videoOutAlarmEnable,
			String audio1Level, int audio1Mode, String audio1Lang, String audio2Level,
			int audio2Mode, String audio2Lang,  int audioOutAlarmEnable ) {
		P5000AgentDelegate agent = (P5000AgentDelegate)this.agentIF;
		// status 3: not logged in
		if ( (agent.getStatus() == 3) ) {
			// Returned before validation, so no value is checked or sent while the agent has this
			// status.
			return 3;
		}
		
		int result = 0;
		
		int agentType = agent.getDeviceType();
		// Any non-zero code from validation is returned as it is, before any SNMP write or cache
		// update. Only the device type and the two audio level strings are checked.
		result = ValidateP5000Values.getInstance().validateDecoderInfo(agentType, audio1Level, audio2Level );
		if ( result != 0 ){
			return result;
		}
		// Levels arrive as strings and are converted only after validation passes, so the sends
		// and the cache use the same ints.
		int audio1LevelInt = DataTransform.getInstance().stringToInt(audio1Level);
		int audio2LevelInt = DataTransform.getInstance().stringToInt(audio2Level);

		
		// The device is written first, and the cached bean below is then updated to match, so a
		// later copy or apply sees the new values without a re-read. The bean's lists must already
		// hold the entries that get(0) and get(1) reach, as getDecoderInfo leaves them.
		sendDecoderInfo(decoderSource, decoderProgram,
				decoderMode, videoStandard, aspectRatio, dvbSubtitleLang, ebuSubtitleLang,
				subtitlePriority, failureMode, vbiMode, closedCaption, cvbsPal, cvbsNtsc, videoOutAlarmEnable,
				audio1LevelInt, audio1Mode, audio1Lang, audio2LevelInt,
				audio2Mode, audio2Lang, audioOutAlarmEnable);
		P5000DecoderInfoBean decoderInfoBean = agent.getDecoderInfoBean();
		
		// decoder program
		List<DecoderProgramInfo>  decoderProgramInfos = decoderInfoBean.getDecoderProgramInfos();
		//get first decoder information
		DecoderProgramInfo decoderProgramInfo = decoderProgramInfos.get(0);
		decoderProgramInfo.setSource(decoderSource);
		decoderProgramInfo.setMode(decoderMode);
		decoderProgramInfo.setProgram(decoderProgram);
		
		//video output
		List<VideoOutputInfo> videoOutputInfos = decoderInfoBean.getVideoOutputInfos();
		//get first decoder information
		VideoOutputInfo videoOutputInfo = videoOutputInfos.get(0);
		videoOutputInfo.setVideoStandard(videoStandard);
		videoOutputInfo.setAspectRatio(aspectRatio);
		videoOutputInfo.setDvbSubtitleLang(dvbSubtitleLang);
		videoOutputInfo.setEbuSubtitleLang(ebuSubtitleLang);
		videoOutputInfo.setSubtitlePriority(subtitlePriority);
		videoOutputInfo.setFailureMode(failureMode);
		videoOutputInfo.setClosedCaption(closedCaption);
		videoOutputInfo.setVbiMode(vbiMode);
		videoOutputInfo.setCvbsPal(cvbsPal);
		videoOutputInfo.setCvbsNtsc(cvbsNtsc);
		// The video alarm flag is cached only for device types 3500, 5000, 5003, 5004 and 5005,
		// the same set for which sendVideoOutputInfo writes it.
		switch (agentType) {
			case 3500 :
			case 5000 :
			case 5003 :
			case 5004 :
			case 5005 :
				videoOutputInfo.setVideoOutAlarmEnable(videoOutAlarmEnable);
				break;
			default:
		}
		
		// audio output
		List<AudioOutputInfo> audioOutputInfos = decoderInfoBean.getAudioOutputInfos();
		//get first audio information
		AudioOutputInfo audioOutputInfo = audioOutputInfos.get(0);
		
		audioOutputInfo.setAudioLevel(audio1LevelInt);
		audioOutputInfo.setAudioMode(audio1Mode);
		// sendAudioOutputInfo does not send a null language, so the cached language is kept as
		// well.
		if(audio1Lang != null){
			audioOutputInfo.setAudioLang(audio1Lang);
		}
		switch (agentType) {
			case 3500 :
			case 5000 :
			case 5003 :
			case 5004 :
			case 5005 :
				audioOutputInfo.setAudioOutAlarmEnable(audioOutAlarmEnable);
				break;	
		}
		//get second audio information
		switch (agentType) {
			case 3500 :
			case 5000 :
			case 5003 :
				audioOutputInfo = audioOutputInfos.get(1);
				audioOutputInfo.setAudioLevel(audio2LevelInt);
				audioOutputInfo.setAudioMode(audio2Mode);
				if(audio2Lang != null){
					audioOutputInfo.setAudioLang(audio2Lang);
				}
				audioOutputInfo.setAudioOutAlarmEnable(audioOutAlarmEnable);
			break;
		}
		// Still the validation code 0 here; nothing from the sends changes it.
		return result;
	}

	/**
	 * 刷新解码器相关数据
	 */
 	
	public int refreshDecoderInfo() {
		int result = 0;
		P5000AgentDelegate agent = (P5000AgentDelegate)this.agentIF;
		// Uses the same status check as applyDecoderInfo. Read failures inside getDecoderInfo are
		// swallowed there, so every other case returns 0.
		if ( (agent.getStatus() == 3) ) {
			return 3;
		}
		
		getDecoderInfo( 0); 
		return result;
	}
	
/**Private functions for the interface method**/
	
	/**
	 * 读取解码器相关参数
	 * @param isCopy 0: 刷新, 1: 拷贝
	 */
	private void getDecoderInfo( int isCopy) {
		P5000AgentDelegate agent = (P5000AgentDelegate)this.agentIF;
		String targetIp = agent.getIp();
		StringBuilder sb = new StringBuilder();
		sb.append("get ");
		sb.append(targetIp);
		sb.append(" Decoder data");
		sb.trimToSize();
		System.out.println(sb.toString());
		
		try {
			// An exception anywhere below is printed and dropped, so the later reads are skipped
			// and the bean keeps a mix of new and old values.
			SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
			P5000DecoderInfoBean decoderInfoBean = agent.getDecoderInfoBean();
			
			
			//P5000_BOARD_INPUT_TYPE
			int inputType = snmpManagerIF.getIntParameterBy(
					"1.3.6.1.4.1.1070.3.1.1.104.2.1.0", targetIp);
			// inputType, functionSelection and muxSwitch must be stored before
			// getDecoderProgramInfo runs, because it reads them back from the bean to choose the
			// program source.
			decoderInfoBean.setInputType(inputType);
			
			int externalBoardType = snmpManagerIF.getIntParameterBy(
					"1.3.6.1.4.1.1070.3.1.1.15.0", targetIp);
			decoderInfoBean.setExternalBoardType(externalBoardType);
			
			
			//PBI_5000_ENCODER_FUNCTION_SELECTION
			int functionSelection = snmpManagerIF.getIntParameterBy(
					"1.3.6.1.4.1.1070.3.1.1.104.15.1.0", targetIp);
			decoderInfoBean.setFunctionSelection(functionSelection);
			
			// muxSwitch is read only when functionSelection is 1; for any other value the bean
			// keeps its previous muxSwitch.
			switch (functionSelection) {
			case 1:
				int muxSwitch = snmpManagerIF.getIntParameterBy(
						"1.3.6.1.4.1.1070.3.1.1.104.17.8.0", targetIp);
				decoderInfoBean.setMuxSwitch(muxSwitch);
				break;
			}

			//bissMode mode
			int bissMode = snmpManagerIF.getIntParameterBy(
					"1.3.6.1.4.1.1070.3.1.1.104.9.4.1.0", targetIp);
			// Program, video and audio readers each fetch the bean again from the agent and store
			// back the list they filled.
			decoderInfoBean.setBissMode(bissMode);
			
			// decoder program
			getDecoderProgramInfo( isCopy);
			
			//video output
			getVideoOutputInfo();
			
			// audio output
			getAudioOutputInfo();
		} catch (Exception e) {
			e.printStackTrace();
		}
			
	}
	
	/**
	 * 获取解码器 相关数据
	 * @param isCopy
	 */
	private void getDecoderProgramInfo(int isCopy) {
		P5000AgentDelegate agent = (P5000AgentDelegate)this.agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		P5000DecoderInfoBean decoderInfoBean = agent.getDecoderInfoBean();
		int inputType = decoderInfoBean.getInputType();
		// This is whatever muxSwitch the bean last held, and getDecoderInfo refreshes it only when
		// functionSelection is 1.
		int muxSwitch = decoderInfoBean.getMuxSwitch();
		int muxSwitchFunction = decoderInfoBean.getFunctionSelection();
		List<DecoderProgramInfo> decoderProgramInfos = decoderInfoBean.getDecoderProgramInfos();
		
		
		if( decoderProgramInfos == null ) {
			decoderProgramInfos = new ArrayList<DecoderProgramInfo>();
		}
		
		//decoder program information
		DecoderProgramInfo decoderProgramInfo;
		// Keeps exactly one entry. A list of any other size is cleared and given a new entry;
		// otherwise the existing entry is reused, so its program list is updated in place.
		if ( decoderProgramInfos.size()!= 1){
			decoderProgramInfos.clear();
			decoderProgramInfo =  new DecoderProgramInfo();
			decoderProgramInfos.add(decoderProgramInfo);
			if(decoderProgramInfos instanceof ArrayList){
				((ArrayList<DecoderProgramInfo>) decoderProgramInfos).trimToSize();
			}
		}else{
			decoderProgramInfo = decoderProgramInfos.get(0);
		}
		
		// program source
		int decoderSource = snmpManagerIF.getIntParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.104.9.1.1.0", targetIp);
		switch (isCopy){
			case 0:case 1:
				// The device's source is replaced when functionSelection is 0, or when muxSwitch
				// is 0 and the device reports 6. Example: functionSelection 1, muxSwitch 0,
				// reported 6 and inputType 2 give source 1, while inputType 0 gives 0. An isCopy
				// other than 0 or 1 keeps the reported value.
				if ((muxSwitchFunction == 0 )
						|| ((muxSwitch == 0) && ( decoderSource == 6))
						){
						// source follows the board input type
						switch(inputType){
							case 0:
								decoderSource = 0;
								break;
							 default:
								 decoderSource = 1;
								 break;
						}
					}
				break;
		}

		// Stores the possibly replaced source, not the raw SNMP value, and the same value picks
		// which program list is built below.
		decoderProgramInfo.setSource(decoderSource);
		
		// Refresh (0) rebuilds the list from the SI model, and copy (1) builds it from the mux
		// inputs or the SI model depending on the source. Any other isCopy leaves the list as it
		// was.
		switch (isCopy){
			case 0:
				getDecoderProgramInfos( decoderSource,decoderProgramInfo);
				break;
			case 1:
				fillDecoderProgramInfos(decoderSource,decoderProgramInfo);
				break;
		}
	
	
		// decoding program number
		int decoderProgram = snmpManagerIF.getIntParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.104.9.1.2.0", targetIp);
		decoderProgramInfo.setProgram(decoderProgram);
		
		// decode mutil mode
		int decoderMode = snmpManagerIF.getIntParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.104.9.5.1.0", targetIp);
		decoderProgramInfo.setMode(decoderMode);
		
		// Storing the list back matters when the bean held null and a new list was made above.
		decoderInfoBean.setDecoderProgramInfos(decoderProgramInfos);
		
		
	}
	
	/**
	 * 填充解码器可用的节目列表（拷贝时使用）
	 * @param decoderSource
	 * @param decoderInfo
	 */
	
	private void fillDecoderProgramInfos( int decoderSource, DecoderProgramInfo decoderInfo){
		P5000AgentDelegate agent = (P5000AgentDelegate)this.agentIF;
		// Works on the entry's own list object and sets it back at the end.
		List<ProgramInfo> decoderProgramInfos = decoderInfo.getProgramInfos();
		
		//program list
		switch(decoderSource)
		{
		// Sources 0 to 5 take programs from the matching input of the cached mux bean; this branch
		// does not clear the list itself.
		case 0: 
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
			P5000MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
			ProgramDispose4Get.getInstance().fillSpecifyInChnProgramInfos( decoderSource,muxInfoBean.getMuxInputInfos(), decoderProgramInfos);
			break;
		// Source 6 clears the list and fills it from an SI model that the channel builder makes
		// for that source, as refresh does for every source. Any other source leaves the list
		// unchanged.
		case 6:
			decoderProgramInfos.clear();
			P5000AgentChannelManager agentChannelManager = agent.getAgentChannelManager();
			SIModel si = agentChannelManager.getAgentChannelBuilder().initSiInModel(decoderSource);
			ProgramDispose4Get.getInstance().fillProgramInfos( decoderSource,si, decoderProgramInfos,1);
			break;
		}
		
		if(decoderProgramInfos instanceof ArrayList){
			((ArrayList<ProgramInfo>) decoderProgramInfos).trimToSize();
		}
		decoderInfo.setProgramInfos(decoderProgramInfos);
	}
	private void fillDecoderProgramList( int decoderSource,List<ProgramInfo> decoderProgramInfos){

		// program info
			P5000AgentDelegate agent = (P5000AgentDelegate)this.agentIF;
			P5000AgentChannelManager agentChannelManager = agent.getAgentChannelManager();
			// Builds the SI model for the given source and adds its programs to the caller's list
			// without clearing it. Callers pass a new or just cleared list.
			SIModel si = agentChannelManager.getAgentChannelBuilder().initSiInModel(decoderSource);
			ProgramDispose4Get.getInstance().fillProgramInfos( decoderSource,si, decoderProgramInfos,1);
		if(decoderProgramInfos instanceof ArrayList){
			 ((ArrayList<ProgramInfo>) decoderProgramInfos).trimToSize();
		}
	}
	/**
	 * 获取可用的解码器 节目列表
	 * @param decoderSource
	 * @param decoderInfo
	 */
	private void getDecoderProgramInfos(int decoderSource, DecoderProgramInfo decoderInfo){
		//program list
		List<ProgramInfo> programInfos = decoderInfo.getProgramInfos();
		// Cleared here because fillDecoderProgramList does not clear the list it is given.
		programInfos.clear();
		fillDecoderProgramList( decoderSource,programInfos);
	}
	
	/**
	 *  根据P5000代理 获取 视频输出相关参数
	 */
	private void getVideoOutputInfo() {
		P5000AgentDelegate agent = (P5000AgentDelegate)this.agentIF;
		P5000DecoderInfoBean decoderInfoBean = agent.getDecoderInfoBean();
		List<VideoOutputInfo> videoOutputInfos = decoderInfoBean.getVideoOutputInfos();
		
		if( videoOutputInfos == null ) {
			videoOutputInfos = new ArrayList<VideoOutputInfo>();
		}
		
		//video output information
		VideoOutputInfo videoOutputInfo;
		// Same one-entry rule as the decoder program list: a list of another size is reset to one
		// new entry.
		if ( videoOutputInfos.size()!= 1){
			videoOutputInfos.clear();
			videoOutputInfo =  new VideoOutputInfo();
			videoOutputInfos.add(videoOutputInfo);
			if(videoOutputInfos instanceof ArrayList){
				((ArrayList<VideoOutputInfo>) videoOutputInfos).trimToSize();
			}
		}else{
			videoOutputInfo = videoOutputInfos.get(0);
		}
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		int agentType = agent.getDeviceType();
		
		// get video parameter
		//video_standard
		int videoStandard = snmpManagerIF.getIntParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.104.9.2.1.0", targetIp);
		videoOutputInfo.setVideoStandard(videoStandard);
		
		//aspect_ratio
		int aspectRatio = snmpManagerIF.getIntParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.104.9.2.2.0", targetIp);
		videoOutputInfo.setAspectRatio(aspectRatio);
		
		//dvb_subtitle_language
		String dvbSubtitleLang = snmpManagerIF.getStringParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.104.9.2.3.0", targetIp);
		videoOutputInfo.setDvbSubtitleLang(dvbSubtitleLang);
		
		//ebu_subtitle_language
		String ebuSubtitleLang = snmpManagerIF.getStringParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.104.9.2.4.0", targetIp);
		videoOutputInfo.setEbuSubtitleLang(ebuSubtitleLang);
		//subtitle_priority
		int subtitlePriority = snmpManagerIF.getIntParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.104.9.2.5.0", targetIp);
		videoOutputInfo.setSubtitlePriority(subtitlePriority);
		
		//failure_mode
		int failureMode = snmpManagerIF.getIntParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.104.9.2.6.0", targetIp);
		videoOutputInfo.setFailureMode(failureMode);
		//closed_caption
		
		int closedCaption = snmpManagerIF.getIntParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.104.9.2.9.0", targetIp);
		videoOutputInfo.setClosedCaption(closedCaption);
		//vbi
		int vbiMode = snmpManagerIF.getIntParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.104.9.2.11.0", targetIp);
		videoOutputInfo.setVbiMode(vbiMode);
		
		
		//cvbs_pal
		int cvbsPal = snmpManagerIF.getIntParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.104.9.2.12.0", targetIp);
		videoOutputInfo.setCvbsPal(cvbsPal);
		
		//cvbs_ntsc
		int cvbsNtsc = snmpManagerIF.getIntParameterBy(
				"1.3.6.1.4.1.1070.3.1.1.104.9.2.13.0", targetIp);
		videoOutputInfo.setCvbsNtsc(cvbsNtsc);
		
		// The alarm flag is read only for these device types; for the others the entry keeps
		// whatever value it had.
		switch (agentType) {
		case 3500 :
		case 5000 :
		case 5003 :
		case 5004 :
		case 5005 :
			// video_out_alarm_enable
			int videoOutAlarmEnable = snmpManagerIF.getIntParameterBy(
					"1.3.6.1.4.1.1070.3.1.1.104.9.2.10.0", targetIp);
			videoOutputInfo.setVideoOutAlarmEnable(videoOutAlarmEnable);
			break;
		}
		
		decoderInfoBean.setVideoOutputInfos(videoOutputInfos);
	}
	
	/**
	 * 获取音频 输出 相关参数
	 */
	private void getAudioOutputInfo() {
		P5000AgentDelegate agent = (P5000AgentDelegate)this.agentIF;
		P5000DecoderInfoBean decoderInfoBean = agent.getDecoderInfoBean();
		List<AudioOutputInfo> audioOutputInfos = decoderInfoBean.getAudioOutputInfos();
		if( audioOutputInfos == null ) {
			audioOutputInfos = new ArrayList<AudioOutputInfo>();
		}
		int agentType = agent.getDeviceType();
		// The list size follows the device type: two entries for 3500, 5000 and 5003, and one for
		// 5002, 5004 and 5005, reset only when the size differs. Any other type keeps its current
		// size, which may be zero, and the loop then reads nothing.
		switch (agentType) {
		case 3500 :
		case 5000 :
		case 5003 :
			// audio output information
			if ( audioOutputInfos.size() != 2){
				audioOutputInfos.clear();
				AudioOutputInfo audioOutputInfo = new AudioOutputInfo();
				audioOutputInfos.add(audioOutputInfo);
				audioOutputInfo = new  AudioOutputInfo();
				audioOutputInfos.add(audioOutputInfo);
				if(audioOutputInfos instanceof ArrayList){
					((ArrayList<AudioOutputInfo>) audioOutputInfos).trimToSize();
				}
			}
			break;
			case 5002 :
			case 5004 :
			case 5005 :
			if ( audioOutputInfos.size() != 1){
					audioOutputInfos.clear();
					AudioOutputInfo audioOutputInfo = new AudioOutputInfo();
					audioOutputInfos.add(audioOutputInfo);
					if(audioOutputInfos instanceof ArrayList){
						((ArrayList<AudioOutputInfo>) audioOutputInfos).trimToSize();
					}
				}
				break;
		}
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		for( int i = 0; i < audioOutputInfos.size(); i++ ) {
			AudioOutputInfo audioOutputInfo = audioOutputInfos.get(i);
			
			// select audio page
			snmpManagerIF.sendIntegerToAgent( i,
					"1.3.6.1.4.1.1070.3.1.1.104.9.3.5.0", targetIp);
			// audio_level
			int audioLevel = snmpManagerIF.getIntParameterBy(
					"1.3.6.1.4.1.1070.3.1.1.104.9.3.1.0", targetIp);
			audioOutputInfo.setAudioLevel(audioLevel);
			// music_mode
			int audioMode = snmpManagerIF.getIntParameterBy(
					"1.3.6.1.4.1.1070.3.1.1.104.9.3.2.0", targetIp);
			audioOutputInfo.setAudioMode(audioMode);
			
			// audio_language
			String audioLang = snmpManagerIF.getStringParameterBy(
					"1.3.6.1.4.1.1070.3.1.1.104.9.3.3.0", targetIp);
			audioOutputInfo.setAudioLang(audioLang);
			
			// For 5002 the alarm flag is not read, and sendAudioOutputInfo never writes it for
			// that type either.
			switch (agentType) {
			case 3500 :
			case 5000 :
			case 5003 :
			case 5004 :
			case 5005 :
				// audio_out_alarm_enable
				int audioOutAlarmEnable = snmpManagerIF.getIntParameterBy(
						"1.3.6.1.4.1.1070.3.1.1.104.9.3.4.0", targetIp);
				audioOutputInfo.setAudioOutAlarmEnable(audioOutAlarmEnable);
				break;
			}			
		}
		
		decoderInfoBean.setAudioOutputInfos(audioOutputInfos);
	}
	
	/**
	 * 根据信息 设置解码器 相关参数
	 */
	private void sendDecoderInfo( int decoderSource, int decoderProgram,
			int decoderMode, int videoStandard, int aspectRatio,  String dvbSubtitleLang, String ebuSubtitleLang,
			int subtitlePriority, int failureMode, int vbiMode, int closedCaption, int cvbsPal, int cvbsNtsc, int videoOutAlarmEnable,
			int audio1Level, int audio1Mode, String audio1Lang, int audio2Level,
			int audio2Mode, String audio2Lang, int audioOutAlarmEnable) {
		
		// Program settings go out before video and audio, the same order apply uses.
		sendDecoderProgramInfo( decoderSource, decoderProgram,
				decoderMode);
		
		sendVideoOutputInfo( videoStandard, aspectRatio, dvbSubtitleLang, ebuSubtitleLang,
				subtitlePriority, failureMode, vbiMode, closedCaption, cvbsPal, cvbsNtsc, videoOutAlarmEnable);
		
		sendAudioOutputInfo( audio1Level, audio1Mode, audio1Lang, audio2Level,
				audio2Mode, audio2Lang,  audioOutAlarmEnable);
	}
	
	/**
	 * 将解码器节目信息发送到设备
	 * @param decoderProgramInfos
	 */

	private void applyDecoderProgramInfo(
			List<DecoderProgramInfo> decoderProgramInfos) {
		//get first decoder information
		DecoderProgramInfo decoderProgramInfo = decoderProgramInfos.get(0);
		
		// Only source, program and mode of the first entry are sent; its program list is not.
		int decoderSource = decoderProgramInfo.getSource();
		 int decoderProgram = decoderProgramInfo.getProgram();
		int decoderMode = decoderProgramInfo.getMode();
		
		sendDecoderProgramInfo(decoderSource, decoderProgram,
				decoderMode);
	}

	/**
	 * 将视频输出信息发送到设备
	 * @param videoOutputInfos
	 */
	private void applyVideoOutputInfo(
			List<VideoOutputInfo> videoOutputInfos) {
		P5000AgentDelegate agent = (P5000AgentDelegate)this.agentIF;
		int agentType = agent.getDeviceType();
		
		VideoOutputInfo videoOutputInfo = videoOutputInfos.get(0);
	
		int videoStandard = videoOutputInfo.getVideoStandard();
		int aspectRatio = videoOutputInfo.getAspectRatio();


		String dvbSubtitleLang = videoOutputInfo.getDvbSubtitleLang();

		String ebuSubtitleLang = videoOutputInfo.getEbuSubtitleLang();

		int subtitlePriority = videoOutputInfo.getSubtitlePriority();

		int failureMode = videoOutputInfo.getFailureMode();


		int vbiMode = videoOutputInfo.getVbiMode();


		int closedCaption = videoOutputInfo.getClosedCaption();
		int cvbsPal = videoOutputInfo.getCvbsPal();
		int cvbsNtsc = videoOutputInfo.getCvbsNtsc();
		// -1 marks an unused value. It is replaced and sent only for the five alarm-capable device
		// types, so it never reaches the device.
		int videoOutAlarmEnable = -1;
		switch (agentType) {
		case 3500 :
		case 5000 :
		case 5003 :
		case 5004 :
		case 5005 :
			videoOutAlarmEnable = videoOutputInfo.getVideoOutAlarmEnable();
			break;
		}
		
		sendVideoOutputInfo( videoStandard, aspectRatio, dvbSubtitleLang, ebuSubtitleLang,
				subtitlePriority, failureMode, vbiMode, closedCaption, cvbsPal, cvbsNtsc, videoOutAlarmEnable);

	}

	/**
	 * 将音频输出信息发送到设备
	 * @param audioOutputInfos
	 */
	private void applyAudioOutputInfo(
			List<AudioOutputInfo> audioOutputInfos) {
		P5000AgentDelegate agent = (P5000AgentDelegate)this.agentIF;
		int agentType = agent.getDeviceType();
		
		AudioOutputInfo audioOutputInfo = audioOutputInfos.get(0);
		int audio1Level = audioOutputInfo.getAudioLevel();
		int audio1Mode = audioOutputInfo.getAudioMode();

		String audio1Lang = audioOutputInfo.getAudioLang();
		// The alarm flag comes from the first entry only; the second entry's flag is not read,
		// because the device gets one value.
		int audioOutAlarmEnable = -1;
		switch (agentType) {
		case 3500 :
		case 5000 :
		case 5003 :
		case 5004 :
		case 5005 :
			audioOutAlarmEnable = audioOutputInfo.getAudioOutAlarmEnable();
			break;
		}
		
		// These -1 and null defaults are for single-output types, where sendAudioOutputInfo skips
		// the second page, so they are never sent.
		int audio2Level = -1;
		int audio2Mode = -1;
		
		String audio2Lang = null;
		
		switch (agentType) {
		case 3500 :
		case 5000 :
		case 5003 :
			// Index 1 must exist for these types; getAudioOutputInfo sizes the list to two entries
			// for them.
			audioOutputInfo = audioOutputInfos.get(1);
			audio2Level = audioOutputInfo.getAudioLevel();
			audio2Mode = audioOutputInfo.getAudioMode();
			audio2Lang = audioOutputInfo.getAudioLang();
			break;
		}
		
		sendAudioOutputInfo( audio1Level, audio1Mode, audio1Lang, audio2Level,
				audio2Mode, audio2Lang, audioOutAlarmEnable);
	}

	/**
	 * 根据信息 设置 解码器节目 相关参数
	 * @param decoderSource
	 * @param decoderProgram
	 * @param decoderMode
	 */
	private void sendDecoderProgramInfo( int decoderSource, int decoderProgram,
			int decoderMode) {
		P5000AgentDelegate agent = (P5000AgentDelegate)this.agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		
		//decoder program source to agent
	 	snmpManagerIF.sendIntegerToAgent( decoderSource,
						"1.3.6.1.4.1.1070.3.1.1.104.9.1.1.0", targetIp);
	 	// Source and mode are always written, but the program number only when mode is 0 or -1.
	 	// Example: mode 1 writes source and mode and leaves the device's program unchanged.
	 	snmpManagerIF.sendIntegerToAgent( decoderMode,
				"1.3.6.1.4.1.1070.3.1.1.104.9.5.1.0", targetIp);
	 	
	 	if( (decoderMode == 0) || (decoderMode == -1)) {
	 		//decoder program
		 	snmpManagerIF.sendIntegerToAgent( decoderProgram,
								"1.3.6.1.4.1.1070.3.1.1.104.9.1.2.0", targetIp);
	 	}
	 	
	}
	
	/**
	 * 根据信息 设置 视频参数信息
	 */
	private void sendVideoOutputInfo( int videoStandard, int aspectRatio, String dvbSubtitleLang, String ebuSubtitleLang,
			int subtitlePriority, int failureMode, int vbiMode, int closedCaption, int cvbsPal, int cvbsNtsc, int videoOutAlarmEnable) {
		P5000AgentDelegate agent = (P5000AgentDelegate)this.agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		int agentType = agent.getDeviceType();
		
		// Values other than -1 keep only their low byte, so 0x134 is sent as 0x34. -1 is sent
		// unchanged, because masking would turn it into 255.
		int tmpVideoStandard = videoStandard;
		if( tmpVideoStandard != -1 ) {
			tmpVideoStandard = tmpVideoStandard & 0x000000FF;
		}
		snmpManagerIF.sendIntegerToAgent( tmpVideoStandard,
						"1.3.6.1.4.1.1070.3.1.1.104.9.2.1.0", targetIp);
		int tmpAspectRatio = aspectRatio;
		if( tmpAspectRatio != -1 ) {
			tmpAspectRatio = tmpAspectRatio & 0x000000FF;
		}
		snmpManagerIF.sendIntegerToAgent( tmpAspectRatio,
						"1.3.6.1.4.1.1070.3.1.1.104.9.2.2.0", targetIp);
		snmpManagerIF.sendStringVariableToAgent( dvbSubtitleLang,
				"1.3.6.1.4.1.1070.3.1.1.104.9.2.3.0", targetIp);
		snmpManagerIF.sendStringVariableToAgent( ebuSubtitleLang,
				"1.3.6.1.4.1.1070.3.1.1.104.9.2.4.0", targetIp);
		
		snmpManagerIF.sendIntegerToAgent( subtitlePriority,
				"1.3.6.1.4.1.1070.3.1.1.104.9.2.5.0", targetIp);
		snmpManagerIF.sendIntegerToAgent( vbiMode,
				"1.3.6.1.4.1.1070.3.1.1.104.9.2.11.0", targetIp);
		snmpManagerIF.sendIntegerToAgent( failureMode,
				"1.3.6.1.4.1.1070.3.1.1.104.9.2.6.0", targetIp);
		snmpManagerIF.sendIntegerToAgent( closedCaption,
				"1.3.6.1.4.1.1070.3.1.1.104.9.2.9.0", targetIp);
		snmpManagerIF.sendIntegerToAgent( cvbsPal,
				"1.3.6.1.4.1.1070.3.1.1.104.9.2.12.0", targetIp);
		snmpManagerIF.sendIntegerToAgent( cvbsNtsc,
				"1.3.6.1.4.1.1070.3.1.1.104.9.2.13.0", targetIp);
		
		
		// Uses the same five device types as the read; for 5002 this object is never written.
		switch (agentType) {
		case 3500 :
		case 5000 :
		case 5003 :
		case 5004 :
		case 5005 :
			snmpManagerIF.sendIntegerToAgent( videoOutAlarmEnable,
					"1.3.6.1.4.1.1070.3.1.1.104.9.2.10.0", targetIp);
			break;
		}
	}
	
	/**
	 * 根据信息 设置 音频参数信息
	 */
	private void sendAudioOutputInfo( int audio1Level, int audio1Mode, String audio1Lang, int audio2Level,
			int audio2Mode, String audio2Lang, int audioOutAlarmEnable) {

		P5000AgentDelegate agent = (P5000AgentDelegate)this.agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		int agentType = agent.getDeviceType();
		// select first audio page
	 	snmpManagerIF.sendIntegerToAgent(0,
	 			"1.3.6.1.4.1.1070.3.1.1.104.9.3.5.0", targetIp);
		snmpManagerIF.sendIntegerToAgent( audio1Level,
				"1.3.6.1.4.1.1070.3.1.1.104.9.3.1.0", targetIp);
		snmpManagerIF.sendIntegerToAgent( audio1Mode,
				"1.3.6.1.4.1.1070.3.1.1.104.9.3.2.0", targetIp);
		// A null language skips this write and leaves the device's current language.
		if(audio1Lang != null){
			snmpManagerIF.sendStringVariableToAgent( audio1Lang,
					"1.3.6.1.4.1.1070.3.1.1.104.9.3.3.0", targetIp);
		}

		switch (agentType) {
		case 3500 :
		case 5000 :
		case 5003 :
			// select second audio page
		 	snmpManagerIF.sendIntegerToAgent( 1,
         			"1.3.6.1.4.1.1070.3.1.1.104.9.3.5.0", targetIp);
			snmpManagerIF.sendIntegerToAgent( audio2Level,
					"1.3.6.1.4.1.1070.3.1.1.104.9.3.1.0", targetIp);
			snmpManagerIF.sendIntegerToAgent( audio2Mode,
					"1.3.6.1.4.1.1070.3.1.1.104.9.3.2.0", targetIp);
			if(audio2Lang != null){
				snmpManagerIF.sendStringVariableToAgent( audio2Lang,
						"1.3.6.1.4.1.1070.3.1.1.104.9.3.3.0", targetIp);
			}
			break;
		}
		

		switch (agentType) {
		case 3500 :
		case 5000 :
		case 5003 :
		case 5004 :
		case 5005 :
			// The alarm flag is written once, after the page writes. It therefore goes out with
			// page 1 selected on 3500, 5000 and 5003, and with page 0 selected on 5004 and 5005.
			snmpManagerIF.sendIntegerToAgent( audioOutAlarmEnable,
					"1.3.6.1.4.1.1070.3.1.1.104.9.3.4.0", targetIp);
			break;
		}
	}

}
