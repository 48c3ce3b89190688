package com.cysavo.app.content.agent2008DPM.service;

import com.cysavo.app.content.agent2008DPM.DPM2008AgentDelegate;
import com.cysavo.app.content.agent3000TMPlus.content.ProgramHandle4Get;
import com.cysavo.app.content.agent2008DPM.content.ValidateDPM2008Values;
import com.cysavo.app.content.agent2008DPM.contentmodel.DPM2008DecoderOutputInfoBean;
import com.cysavo.app.content.agent2008DPM.service.interfaces.DPM2008AgentDelegateServiceIF;
import com.cysavo.app.content.agent2008DPM.service.interfaces.DPM2008DecoderServiceIF;
import com.cysavo.app.content.agent2008DPM.tsDispose.DPM2008AgentChannelManager;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.content.beans.params.AudioOutputInfo;
import com.cysavo.content.beans.params.BISSInfo;
import com.cysavo.content.beans.params.DecoderProgramInfo;
import com.cysavo.content.beans.params.VideoOutputInfo;
import com.cysavo.content.device.service.tools.PServiceDispose;
import com.cysavo.tsDispose.SIModel;
import com.cysavo.tsDispose.program.MuxInputInfo;
import com.cysavo.tsDispose.program.ProgramInfo;

import java.util.ArrayList;
import java.util.List;

public class DPM2008DecoderServiceImpl implements
		DPM2008DecoderServiceIF {
	
	/**
	 * Supplies the device IP, the SNMP manager, the status, the cached decoder bean and the
	 * channel manager. Methods that use it cast it to DPM2008AgentDelegate, so any other
	 * AgentDelegateIF implementation throws ClassCastException on the first such call.
	 */
	private AgentDelegateIF agentIF;
	
	public DPM2008DecoderServiceImpl(AgentDelegateIF agentIF) {
		this.agentIF = agentIF;

	}
	/**
	 * Acts only on a DPM2008DecoderOutputInfoBean; any other object, and null, is ignored because
	 * instanceof is false for them.
	 */
	@Override
	public void apply(Object o) {
		if(o instanceof DPM2008DecoderOutputInfoBean) {
			System.out.println("copy 2008DPM decoder info");
			DPM2008DecoderOutputInfoBean decoderInfoBean = ((DPM2008DecoderOutputInfoBean)o);
			applyDecoderInfo(decoderInfoBean);
		}

	}
	
	@Override
	public AgentDelegateIF getAgentDelegateIF() {
		return agentIF;
	}
	
	/**
	 * Refreshes with type 1, so program lists are filled from the delegate service's mux input
	 * data rather than the SI model. It returns null; the refreshed values live only in the agent
	 * delegate's bean.
	 */
	@Override
	public Object getData() {
		getDecoderOutputInfo(1);
		return null;
	}
	
	/**
	 * Returns 3 without sending when the agent status is 3, or returns the nonzero code from
	 * validateDecoderInfo. Otherwise it sends every setting, copies the same values into the
	 * cached entries for this channel and returns 0. The cached lists must already exist and hold
	 * this channel before the call; a refresh creates entries for channels 0 and 1.
	 */
	@Override
	public int applyDecoderOutputInfo(int channel, int decoderSource,
			int decoderProgram, int videoStandard, int videoScreen,
			String dvbSubtitleLang, String ebuSubtitleLang,
			int subtitlePriority, int videoFailMode,
			String audioLevel, String audioLang, int bissMode,
			String biss1Key, String bissEId, String bissEKey) {
		DPM2008AgentDelegate agent = (DPM2008AgentDelegate) agentIF;
		
		if(agent.getStatus() == 3)
			return 3;
		int result = ValidateDPM2008Values.getInstance().validateDecoderInfo(dvbSubtitleLang, ebuSubtitleLang, 
				audioLevel, bissMode, biss1Key, bissEId, bissEKey);
		
		if(result!=0) 		
			return result;

		int level = -1;
		
		DPM2008DecoderOutputInfoBean decoderOutputInfoBean =  agent.getDecoderOutputInfoBean();
		List<DecoderProgramInfo> decoderProgramInfos = decoderOutputInfoBean.getDecoderProgramInfos();
		List<VideoOutputInfo> videoOutputInfos = decoderOutputInfoBean.getVideoOutputInfos();
		List<AudioOutputInfo> audioOutputInfos = decoderOutputInfoBean.getAudioOutputInfos();
		List<BISSInfo> bissInfos = decoderOutputInfoBean.getBissInfos();
		
		DecoderProgramInfo decoderProgramInfo = getDecoderProgramInfoBy(decoderProgramInfos, channel);
		VideoOutputInfo videoOutputInfo = PServiceDispose.getInstance().getVideoOutputInfoBy(videoOutputInfos, channel);
		AudioOutputInfo audioOutputInfo = PServiceDispose.getInstance().getAudioOutputInfoBy(audioOutputInfos, channel);
		BISSInfo bissInfo = PServiceDispose.getInstance().getBissInfoBy(bissInfos, channel);
		
		//send
		int aLevel = Integer.parseInt(audioLevel);
		// sendDecoderInfo writes the channel selection first, and that is what directs its later
		// video, audio and BISS writes to this channel. audioLevel was parsed to an int above, so
		// the same value is both sent and cached, e.g. "12" becomes 12.
		sendDecoderInfo(channel, decoderSource,
				decoderProgram, videoStandard, videoScreen,
				dvbSubtitleLang, ebuSubtitleLang,
				subtitlePriority, videoFailMode,
				aLevel, audioLang,
				bissMode,
				biss1Key, bissEId, bissEKey);
		
		updateDecoderProgramInfo(decoderProgramInfo, decoderSource,
				decoderProgram);
		updateVideoOutputInfo(videoOutputInfo, videoStandard, videoScreen,
				dvbSubtitleLang, ebuSubtitleLang,
				subtitlePriority, videoFailMode);
		updateAudioOutputInfo(audioOutputInfo, aLevel, audioLang);
		// The mode is cached even when it is -1, which sendBissInfo does not send. Keys are cached
		// only for the mode that uses them, so switching from mode 2 to mode 1 leaves the old
		// BISS-E id and key in the cache.
		bissInfo.setBissMode(bissMode);
		if(bissMode==1) {
			bissInfo.setBiss1Key(biss1Key);
		}else if(bissMode==2) {
			bissInfo.setBissEId(bissEId);
			bissInfo.setBissEKey(bissEKey);
		}
		
		// result is 0 here, since any nonzero validation code was returned earlier.
		return result;
	}

	/**
	 * Order matters: sendDecoderProgramInfo writes the channel selector, and the video, audio and
	 * BISS writes after it have no channel argument, so they land on that channel.
	 */
	private void sendDecoderInfo(int channel, int decoderSource,
			int decoderProgram, int videoStandard, int videoScreen,
			String dvbSubtitleLang, String ebuSubtitleLang,
			int subtitlePriority, int videoFailMode,
			int audioLevel, String audioLang,
			int bissMode,
			String biss1Key, String bissEId, String bissEKey) {
		sendDecoderProgramInfo(channel, decoderSource,
				decoderProgram);
		sendVideoOutputInfo(videoStandard, videoScreen,
				dvbSubtitleLang, ebuSubtitleLang,
				subtitlePriority, videoFailMode);
		sendAudioOutputInfo(audioLevel, audioLang);
		sendBissInfo(bissMode, biss1Key, bissEId, bissEKey);
	}
	
	//decoderChannel
	private void sendDecoderProgramInfo(int channel, int decoderSource,
			int decoderProgram) {
		DPM2008AgentDelegate agent = (DPM2008AgentDelegate) agentIF;
		String targetIp = agent.getIp();
		
		// The channel is selected first; source and program are then written to OIDs that act on
		// the selected channel.
		agent.getSnmpManagerIF().sendIntegerToAgent(channel, "1.3.6.1.4.1.1070.3.1.1.104.6.2.0", 
				targetIp);
		agent.getSnmpManagerIF().sendIntegerToAgent(decoderSource, "1.3.6.1.4.1.1070.3.1.1.104.9.1.1.0", 
				targetIp);
		agent.getSnmpManagerIF().sendIntegerToAgent(decoderProgram, "1.3.6.1.4.1.1070.3.1.1.104.9.1.2.0", 
				targetIp);
	}

	//videoChannel
	private void sendVideoOutputInfo(int videoStandard, int videoScreen,
			String dvbSubtitleLang, String ebuSubtitleLang, 
			int subtitlePriority, int videoFailMode) {
		DPM2008AgentDelegate agent = (DPM2008AgentDelegate) agentIF;
		String targetIp = agent.getIp();
		
		// videoScreen goes to the OID that refresh reads back as the aspect ratio. The
		// closed-caption value that refresh reads is not written here.
		agent.getSnmpManagerIF().sendIntegerToAgent(videoStandard, "1.3.6.1.4.1.1070.3.1.1.104.9.2.1.0", targetIp);
		agent.getSnmpManagerIF().sendIntegerToAgent(videoScreen, "1.3.6.1.4.1.1070.3.1.1.104.9.2.2.0", targetIp);
		agent.getSnmpManagerIF().sendStringVariableToAgent(dvbSubtitleLang, "1.3.6.1.4.1.1070.3.1.1.104.9.2.3.0", targetIp);
		agent.getSnmpManagerIF().sendStringVariableToAgent(ebuSubtitleLang, "1.3.6.1.4.1.1070.3.1.1.104.9.2.4.0", targetIp);
		agent.getSnmpManagerIF().sendIntegerToAgent(subtitlePriority, "1.3.6.1.4.1.1070.3.1.1.104.9.2.5.0", targetIp);
		agent.getSnmpManagerIF().sendIntegerToAgent(videoFailMode, "1.3.6.1.4.1.1070.3.1.1.104.9.2.6.0", targetIp);
	}
	
	//audioChannel
	private void sendAudioOutputInfo(int audioLevel, String audioLang){
		DPM2008AgentDelegate agent = (DPM2008AgentDelegate) agentIF;
		String targetIp = agent.getIp();
		
		// Level goes out as an SNMP integer and language as a string; refresh reads both back from
		// these same OIDs.
		agent.getSnmpManagerIF().sendIntegerToAgent(audioLevel, "1.3.6.1.4.1.1070.3.1.1.104.9.3.1.0", targetIp);
		agent.getSnmpManagerIF().sendStringVariableToAgent(audioLang, "1.3.6.1.4.1.1070.3.1.1.104.9.3.3.0", targetIp);
	}
	
	/**
	 * Mode -1 sends nothing, not even the mode. Mode 1 also sends the BISS-1 key, and mode 2 sends
	 * the id to the OID ending 4.4 and the key to 4.3. Any other mode sends only the mode value.
	 */
	private void sendBissInfo(int bissMode,
			String biss1Key, String bissEId, String bissEKey) {
		DPM2008AgentDelegate agent = (DPM2008AgentDelegate) agentIF;
		String targetIp = agent.getIp();
		
		if(bissMode==-1) {
			return;
		}
		
		agent.getSnmpManagerIF().sendIntegerToAgent(bissMode, "1.3.6.1.4.1.1070.3.1.1.104.9.4.1.0", targetIp);
		if(bissMode==1) {
			agent.getSnmpManagerIF().sendStringVariableToAgent(biss1Key, "1.3.6.1.4.1.1070.3.1.1.104.9.4.2.0", targetIp);
		}else if(bissMode==2) {
			agent.getSnmpManagerIF().sendStringVariableToAgent(bissEId, "1.3.6.1.4.1.1070.3.1.1.104.9.4.4.0", targetIp);
			agent.getSnmpManagerIF().sendStringVariableToAgent(bissEKey, "1.3.6.1.4.1.1070.3.1.1.104.9.4.3.0", targetIp);
		}
	}
	
	/**
	 * Returns 3 without touching the device when the agent status is 3. Otherwise it refreshes
	 * with type 0, rebuilding each channel's program list from the SI model. It returns 0 even if
	 * the refresh threw, because getDecoderOutputInfo catches and prints the exception.
	 */
	@Override
	public int refreshDecoderOutputInfo() {
		DPM2008AgentDelegate agent = (DPM2008AgentDelegate) agentIF;
		if(agent.getStatus() == 3)
			return 3;
		
		getDecoderOutputInfo(0);
		return 0;
	}
	
	/**
	 * Selects the channel, then replaces that channel's program list with programs from the SI
	 * model of source. The entry is taken by list index, not by matching getChannel as
	 * getDecoderProgramInfoBy does; this lines up because initDecoderProgramInfos adds channel 0
	 * then 1. The cached source field is left unchanged.
	 */
	@Override
	public void getDecoderProgramInfos(int channel, int source) {
		DPM2008AgentDelegate agent = (DPM2008AgentDelegate) agentIF;
		agent.getSnmpManagerIF().sendIntegerToAgent(channel,
				"1.3.6.1.4.1.1070.3.1.1.104.6.2.0",
				agent.getIp());
		DPM2008DecoderOutputInfoBean decoderOutputInfoBean =  agent.getDecoderOutputInfoBean();
		
		List<DecoderProgramInfo> decoderProgramInfos = decoderOutputInfoBean.getDecoderProgramInfos();
		DecoderProgramInfo decoderProgramInfo = decoderProgramInfos.get(channel);
		List<ProgramInfo> decoderProgramList = decoderProgramInfo.getProgramInfos();
		getDecoderProgramInfos(source, decoderProgramList);
		decoderProgramInfo.setProgramInfos(decoderProgramList);
	}
	
	/**
	 * Type 1 fills program lists from mux input data, type 0 rebuilds them from the SI model, and
	 * any other value leaves them as they are. The four groups run in a fixed order inside one
	 * try, so an exception stops the rest. For example, if the program read throws, audio is
	 * already updated while video and BISS keep their old values.
	 */
	private void getDecoderOutputInfo(int type) {
		try {
			getAudioOutputInfo();
			getDecoderProgramInfo(type);
			getVideoOutputInfo();
			getBissInfo();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Creates the two-entry list only when the bean has none, so existing entries are updated in
	 * place. setAudioOutputInfos stores the list back, which is what makes a newly created list
	 * reach the bean.
	 */
	private void getAudioOutputInfo() {
		DPM2008AgentDelegate agent = (DPM2008AgentDelegate) agentIF;
		DPM2008DecoderOutputInfoBean decoderOutputInfoBean =  agent.getDecoderOutputInfoBean();
		
		List<AudioOutputInfo> audioOutputInfos = decoderOutputInfoBean.getAudioOutputInfos();
		if(audioOutputInfos==null) {
			audioOutputInfos = new ArrayList<AudioOutputInfo>();
			initAudioOutputInfo(audioOutputInfos);
		}
		getAudioOutputInfo(audioOutputInfos, 0);
		getAudioOutputInfo(audioOutputInfos, 1);
		decoderOutputInfoBean.setAudioOutputInfos(audioOutputInfos);
	}

	/**
	 * Selects the channel before reading, because the audio OIDs read next carry no channel index.
	 */
	private void getAudioOutputInfo(List<AudioOutputInfo> audioOutputInfos,
			int channel) {
		DPM2008AgentDelegate agent = (DPM2008AgentDelegate) agentIF;
		String ip = agent.getIp();
		agent.getSnmpManagerIF().sendIntegerToAgent(channel,
				"1.3.6.1.4.1.1070.3.1.1.104.6.2.0",
				ip);
		
		AudioOutputInfo audioOutputInfo = PServiceDispose.getInstance().getAudioOutputInfoBy(audioOutputInfos, channel);
		getAudioOutputInfo(audioOutputInfo);
	}
	
	private void getAudioOutputInfo(AudioOutputInfo audioOutputInfo) {
		DPM2008AgentDelegate agent = (DPM2008AgentDelegate) agentIF;
		
		int audioLevel = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.9.3.1.0", agent.getIp());
		audioOutputInfo.setAudioLevel(audioLevel);
		String audioLang = agent.getSnmpManagerIF().getStringParameterBy("1.3.6.1.4.1.1070.3.1.1.104.9.3.3.0", agent.getIp());
		audioOutputInfo.setAudioLang(audioLang);
	}
	
	/**
	 * Entries are created for channels 0 and 1 only, the two channels every refresh walks.
	 */
	private void initAudioOutputInfo(List<AudioOutputInfo> audioOutputInfos) {
		AudioOutputInfo audioOutputInfo = new AudioOutputInfo(0);
		audioOutputInfos.add(audioOutputInfo);
		audioOutputInfo = new AudioOutputInfo(1);
		audioOutputInfos.add(audioOutputInfo);
	}
	
	/**
	 * Uses the same lazy two-channel creation as the audio list; type is passed on to decide how
	 * each channel's program list is filled.
	 */
	private void getDecoderProgramInfo(int type) {
		DPM2008AgentDelegate agent = (DPM2008AgentDelegate) agentIF;
		DPM2008DecoderOutputInfoBean decoderOutputInfoBean =  agent.getDecoderOutputInfoBean();
		
		List<DecoderProgramInfo> decoderProgramInfos = decoderOutputInfoBean.getDecoderProgramInfos();
		if(decoderProgramInfos==null) {
			decoderProgramInfos = new ArrayList<DecoderProgramInfo>();
			initDecoderProgramInfos(decoderProgramInfos);
		}
		getDecoderProgramInfo(decoderProgramInfos, 0, type);
		getDecoderProgramInfo(decoderProgramInfos, 1, type);
		decoderOutputInfoBean.setDecoderProgramInfos(decoderProgramInfos);
	}

	private void getDecoderProgramInfo(
			List<DecoderProgramInfo> decoderProgramInfos, int channel, int type) {
		DPM2008AgentDelegate agent = (DPM2008AgentDelegate) agentIF;
		agent.getSnmpManagerIF().sendIntegerToAgent(channel,
				"1.3.6.1.4.1.1070.3.1.1.104.6.2.0",
				agent.getIp());
		DecoderProgramInfo decoderProgramInfo = getDecoderProgramInfoBy(decoderProgramInfos, channel);
		getDecoderProgramInfo(decoderProgramInfo, type);
	}

	/**
	 * Reads the source first because the program list is built for that source, then reads the
	 * selected program last. A null program list is replaced with an empty one. For type 1 the
	 * list is not cleared here.
	 */
	private void getDecoderProgramInfo(DecoderProgramInfo decoderProgramInfo,
			int type) {
		DPM2008AgentDelegate agent = (DPM2008AgentDelegate) agentIF;
		
		int decoderSource = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.9.1.1.0", agent.getIp());
		decoderProgramInfo.setSource(decoderSource);
		List<ProgramInfo> decoderProgramInfos = decoderProgramInfo.getProgramInfos();
		if(decoderProgramInfos==null)
			decoderProgramInfos = new ArrayList<ProgramInfo>();
		if(type==1) {
			fillDecoderProgramInfos(decoderSource, decoderProgramInfos);
		} else if(type==0) {
			getDecoderProgramInfos(decoderSource, decoderProgramInfos);
		}
		decoderProgramInfo.setProgramInfos(decoderProgramInfos);
		int programInfo = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.9.1.2.0", agent.getIp());
		decoderProgramInfo.setProgram(programInfo);
	}
	
	/**
	 * Only sources 2 and 3 are filled from the delegate service's mux input infos; for any other
	 * source the list is left as it was.
	 */
	private void fillDecoderProgramInfos(int source, List<ProgramInfo> decoderProgramInfos) {
		DPM2008AgentDelegate agent = (DPM2008AgentDelegate) agentIF;
		DPM2008AgentDelegateServiceIF agentDelegateServiceIF = (DPM2008AgentDelegateServiceIF) agent.getAgentDelegateService();
		List<MuxInputInfo> muxInputInfos = agentDelegateServiceIF.getMuxInputInfos();
		if(source==2||source==3) {
			ProgramHandle4Get.getInstance().fillSpecifyInChnProgramInfos(source, muxInputInfos, decoderProgramInfos);
		}
	}
	
	/**
	 * Linear search by channel number that returns null when nothing matches, e.g. channel 2
	 * against the default entries 0 and 1.
	 */
	private DecoderProgramInfo getDecoderProgramInfoBy(List<DecoderProgramInfo> decoderProgramInfos, int channel) {
		for(DecoderProgramInfo decoderProgramInfo: decoderProgramInfos) {
			if(decoderProgramInfo.getChannel()==channel)
				return decoderProgramInfo;
		}
		return null;
	}
	
	/**
	 * Clears the list in place before filling, so the caller's DecoderProgramInfo keeps the same
	 * list object. The SI model for source comes from the channel builder.
	 */
	private void getDecoderProgramInfos(int source, List<ProgramInfo> decoderProgramInfos) {
		DPM2008AgentDelegate agent = (DPM2008AgentDelegate) agentIF;
		DPM2008AgentChannelManager agentChannelManager = agent.getAgentChannelManager();
		decoderProgramInfos.clear();
		SIModel si = agentChannelManager.getAgentChannelBuilder().initSiInModel(source);
		ProgramHandle4Get.getInstance().fillProgramInfos(source, si, decoderProgramInfos, 1);
	}

	private void initDecoderProgramInfos(List<DecoderProgramInfo> decoderProgramInfos) {
		DecoderProgramInfo decoderProgramInfo = new DecoderProgramInfo(0);
		decoderProgramInfos.add(decoderProgramInfo);
		decoderProgramInfo = new DecoderProgramInfo(1);
		decoderProgramInfos.add(decoderProgramInfo);
	}

	/**
	 * Lazily created like the audio and program lists; each channel is selected and read in turn.
	 */
	private void getVideoOutputInfo() {
		DPM2008AgentDelegate agent = (DPM2008AgentDelegate) agentIF;
		DPM2008DecoderOutputInfoBean decoderOutputInfoBean =  agent.getDecoderOutputInfoBean();
		
		List<VideoOutputInfo> videoOutputInfos = decoderOutputInfoBean.getVideoOutputInfos();
		if(videoOutputInfos==null) {
			videoOutputInfos = new ArrayList<VideoOutputInfo>();
			initVideoOutputInfo(videoOutputInfos);
		}
		getVideoOutputInfo(videoOutputInfos, 0);
		getVideoOutputInfo(videoOutputInfos, 1);
		decoderOutputInfoBean.setVideoOutputInfos(videoOutputInfos);
	}
	
	//get single VideoOutputInfo
	private void getVideoOutputInfo(List<VideoOutputInfo> videoOutputInfos,
			int channel) {
		DPM2008AgentDelegate agent = (DPM2008AgentDelegate) agentIF;
		agent.getSnmpManagerIF().sendIntegerToAgent(channel,
				"1.3.6.1.4.1.1070.3.1.1.104.6.2.0",
				agent.getIp());
		VideoOutputInfo videoOutputInfo = PServiceDispose.getInstance().getVideoOutputInfoBy(videoOutputInfos, channel);
		getVideoOutputInfo(videoOutputInfo);
	}
	
	/**
	 * Reads the six values that sendVideoOutputInfo writes, plus a closed-caption value from the
	 * OID ending 2.9 that no method here writes.
	 */
	private void getVideoOutputInfo(VideoOutputInfo videoOutputInfo) {
		DPM2008AgentDelegate agent = (DPM2008AgentDelegate) agentIF;
		String ip = agent.getIp();
		int videoStandard = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.9.2.1.0", ip);
		videoOutputInfo.setVideoStandard(videoStandard);
		int aspectRatio = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.9.2.2.0", ip);
		videoOutputInfo.setAspectRatio(aspectRatio);
		String dvbSubtitleLang = agent.getSnmpManagerIF().getStringParameterBy("1.3.6.1.4.1.1070.3.1.1.104.9.2.3.0", ip);
		videoOutputInfo.setDvbSubtitleLang(dvbSubtitleLang);
		String ebuSubtitleLang = agent.getSnmpManagerIF().getStringParameterBy("1.3.6.1.4.1.1070.3.1.1.104.9.2.4.0", ip);
		videoOutputInfo.setEbuSubtitleLang(ebuSubtitleLang);
		int subtitlePriority = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.9.2.5.0", ip);
		videoOutputInfo.setSubtitlePriority(subtitlePriority);
		int failureMode = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.9.2.6.0", ip);
		videoOutputInfo.setFailureMode(failureMode);
		int videoCloseCaption = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.9.2.9.0", ip);
		videoOutputInfo.setClosedCaption(videoCloseCaption);
	}

	private void initVideoOutputInfo(List<VideoOutputInfo> videoOutputInfos) {
		VideoOutputInfo videoOutputInfo = new VideoOutputInfo(0);
		videoOutputInfos.add(videoOutputInfo);
		videoOutputInfo = new VideoOutputInfo(1);
		videoOutputInfos.add(videoOutputInfo);
	}
	
	/**
	 * Only the BISS mode is read back; the cached id and keys keep whatever applyDecoderOutputInfo
	 * last stored.
	 */
	private void getBissInfo() {
		DPM2008AgentDelegate agent = (DPM2008AgentDelegate) agentIF;
		DPM2008DecoderOutputInfoBean decoderOutputInfoBean =  agent.getDecoderOutputInfoBean();
		
		List<BISSInfo> bissInfos = decoderOutputInfoBean.getBissInfos();
		if(bissInfos==null) {
			bissInfos = new ArrayList<BISSInfo>();
			initBissInfo(bissInfos);
		}
		
		getBissInfo(bissInfos, 0);
		getBissInfo(bissInfos, 1);
		decoderOutputInfoBean.setBissInfos(bissInfos);
	}
	
	/**
	 * Clearing first leaves the list holding exactly the entries for channels 0 and 1.
	 */
	private void initBissInfo(List<BISSInfo> bissInfos) {
		bissInfos.clear();
		
		BISSInfo bissInfo = new BISSInfo(0);
		bissInfos.add(bissInfo);
		bissInfo = new BISSInfo(1);
		bissInfos.add(bissInfo);
	}

	/**
	 * Selects the channel, then reads only the mode. The looked-up entry is used directly, so the
	 * list must contain this channel.
	 */
	private void getBissInfo(List<BISSInfo> bissInfos, int channel) {
		DPM2008AgentDelegate agent = (DPM2008AgentDelegate) agentIF;
		agent.getSnmpManagerIF().sendIntegerToAgent(channel,
				"1.3.6.1.4.1.1070.3.1.1.104.6.2.0",
				agent.getIp());
		
		BISSInfo bissInfo = PServiceDispose.getInstance().getBissInfoBy(bissInfos, channel);
		int bissMode = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.9.4.1.0", agent.getIp());
		bissInfo.setBissMode(bissMode);
	}
	
	//update
	private void updateDecoderProgramInfo(DecoderProgramInfo decoderProgramInfo,
			int source, int program){
		decoderProgramInfo.setSource(source);
		decoderProgramInfo.setProgram(program);
	}
	
	private void updateVideoOutputInfo(VideoOutputInfo videoOutputInfo, 
			int videoStandard, int videoScreen, 
			String dvbSubtitleLang, String ebuSubtitleLang,
			int subtitlePriority, int videoFailMode){
		videoOutputInfo.setVideoStandard(videoStandard);
		videoOutputInfo.setAspectRatio(videoScreen);
		videoOutputInfo.setDvbSubtitleLang(dvbSubtitleLang);
		videoOutputInfo.setEbuSubtitleLang(ebuSubtitleLang);
		videoOutputInfo.setSubtitlePriority(subtitlePriority);
		videoOutputInfo.setFailureMode(videoFailMode);
	}
	
	private void updateAudioOutputInfo(AudioOutputInfo audioOutputInfo, int audioLevel, String audioLang){
		audioOutputInfo.setAudioLevel(audioLevel);
		audioOutputInfo.setAudioLang(audioLang);
	}
	
	/**
	 * Sends only the first entry of each list. The program entry's channel is selected first, and
	 * the video, audio and BISS entries at index 0 are then written to that selected channel,
	 * whatever channel they hold. Each list must be non-null and non-empty, and the cached bean is
	 * not updated.
	 */
	private void applyDecoderInfo(DPM2008DecoderOutputInfoBean decoderInfoBean) {
		List<DecoderProgramInfo> decoderProgramInfos = decoderInfoBean.getDecoderProgramInfos();
		DecoderProgramInfo decoderProgramInfo = decoderProgramInfos.get(0);
		applyDecoderProgramInfo(decoderProgramInfo);
		
		List<VideoOutputInfo> videoOutputInfos = decoderInfoBean.getVideoOutputInfos();
		VideoOutputInfo videoOutputInfo = videoOutputInfos.get(0);
		applyVideoOutputInfo(videoOutputInfo);
		
		List<AudioOutputInfo> audioOutputInfos = decoderInfoBean.getAudioOutputInfos();
		AudioOutputInfo audioOutputInfo = audioOutputInfos.get(0);
		applyAudioOutputInfo(audioOutputInfo);
		
		List<BISSInfo> bissInfos = decoderInfoBean.getBissInfos();
		BISSInfo bissInfo = bissInfos.get(0);
		applyBissInfo(bissInfo);
	}
	
	/**
	 * Uses the entry's own channel, so this step decides which channel the later video, audio and
	 * BISS writes reach.
	 */
	private void applyDecoderProgramInfo(DecoderProgramInfo decoderProgramInfo) {
		int channel = decoderProgramInfo.getChannel();
		int decoderSource = decoderProgramInfo.getSource();
		int decoderProgram = decoderProgramInfo.getProgram();
		
		sendDecoderProgramInfo(channel, decoderSource, decoderProgram);
	}
	
	private void applyVideoOutputInfo(VideoOutputInfo videoOutputInfo) {
		int videoStandard = videoOutputInfo.getVideoStandard();
		int videoScreen = videoOutputInfo.getAspectRatio();
		int subtitlePriority = videoOutputInfo.getSubtitlePriority();
		int videoFailMode = videoOutputInfo.getFailureMode();
		String dvbSubtitleLang = videoOutputInfo.getDvbSubtitleLang();
		String ebuSubtitleLang = videoOutputInfo.getEbuSubtitleLang();
		
		sendVideoOutputInfo(videoStandard, videoScreen,
				dvbSubtitleLang, ebuSubtitleLang,
				subtitlePriority, videoFailMode);
	}
	
	private void applyAudioOutputInfo(AudioOutputInfo audioOutputInfo) {
		int audioLevel = audioOutputInfo.getAudioLevel();
		String audioLang = audioOutputInfo.getAudioLang();
		
		sendAudioOutputInfo(audioLevel, audioLang);
	}
	
	/**
	 * A mode of -1 in the bean means nothing is sent for BISS. Keys the mode does not use are read
	 * here but ignored by sendBissInfo.
	 */
	private void applyBissInfo(BISSInfo bissInfo) {
		int bissMode = bissInfo.getBissMode();
		String biss1Key = bissInfo.getBiss1Key();
		String bissEId = bissInfo.getBissEId();
		String bissEKey = bissInfo.getBissEKey();
		
		sendBissInfo(bissMode, biss1Key, bissEId, bissEKey);
	}
}
