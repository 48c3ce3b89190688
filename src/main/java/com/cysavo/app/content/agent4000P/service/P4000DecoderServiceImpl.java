/*
 * Reads and writes one decoder's settings on a device over SNMP, keeping a cached copy in the
 * decoder bean held by the agent delegate. Reads start at getData or refreshDecoderInfo and go
 * through getDecoderInfo, which polls a few top-level values and then fills the program, video
 * output, audio output and BISS sections, each kept as a one-entry list in the bean. The validated
 * write, applyDecoderInfo with explicit values, first pushes every section through the send
 * methods and then mirrors the same values into the cache through the update methods.
 * apply(Object) resends a whole bean through the same send methods. Both write paths take element
 * 0 of the cached lists, and the video send patches the cached raw subtitle buffers, so a read
 * must have filled the bean before any write.
 */
package com.cysavo.app.content.agent4000P.service;

import com.cysavo.app.content.agent4000P.P4000AgentDelegate;
import com.cysavo.app.content.agent4000P.content.ValidateP4000Values;
import com.cysavo.app.content.agent4000P.contentmodel.P4000DecoderInfoBean;
import com.cysavo.app.content.agent4000P.contentmodel.P4000MuxInfoBean;
import com.cysavo.app.content.agent4000P.service.interfaces.P4000DecoderServiceIF;
import com.cysavo.app.content.agent4000P.tsDispose.P4000AgentChannelBuilder;
import com.cysavo.app.content.agent4000P.tsDispose.P4000AgentChannelManager;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.base.snmp.SnmpManagerIF;
import com.cysavo.common.tools.DataTransform;
import com.cysavo.content.beans.params.AudioOutputInfo;
import com.cysavo.content.beans.params.BISSInfo;
import com.cysavo.content.beans.params.DecoderProgramInfo;
import com.cysavo.content.beans.params.VideoOutputInfo;
import com.cysavo.content.device.content.ProgramDispose4Get;
import com.cysavo.tsDispose.SIModel;
import com.cysavo.tsDispose.program.DvbSubtitleLanguage;
import com.cysavo.tsDispose.program.EbuSubtitleLanguage;
import com.cysavo.tsDispose.program.ProgramInfo;

import java.util.ArrayList;
import java.util.List;

public class P4000DecoderServiceImpl implements P4000DecoderServiceIF {
	/**
	 * Every method except getAgentDelegateIF casts this delegate to P4000AgentDelegate, so the
	 * constructor argument must be of that type. All device access (IP, SNMP manager, beans,
	 * channel manager) goes through it.
	 */
	private AgentDelegateIF agentIF;
	
	public P4000DecoderServiceImpl(AgentDelegateIF agentIF) {
		this.agentIF = agentIF ;
	}

	@Override
	public void apply( Object object ) {
		// Only a P4000DecoderInfoBean is acted on; a null or any other object fails the instanceof
		// test and is ignored without error. The bean's values are resent as they stand, with no
		// status check and no validation.
		if( object instanceof P4000DecoderInfoBean ) {
			System.out.println( "copy 4000P decoder info" ) ;
			P4000DecoderInfoBean decoderInfoBean = (P4000DecoderInfoBean)object ;
			this.applyDecoderInfo( decoderInfoBean );
		}
	}

	@Override
	public AgentDelegateIF getAgentDelegateIF() {
		return agentIF ;
	}

	@Override
	public Object getData() {
		// 1: fill the program list from the cached mux / SI data
		this.getDecoderInfo( 1 ) ;
		return null;
	}
	
	@Override
	public List<ProgramInfo> getDecoderProgramInfosBy( int decoderSource ) {
		// Builds a new list from the SI model for the given source on every call; the cached
		// decoder bean is neither read nor changed.
		List<ProgramInfo> programInfos = new ArrayList<ProgramInfo>() ;
		this.fillDecoderProgramList( decoderSource, programInfos ) ;
		return programInfos ;
	}

	@Override
	public int applyDecoderInfo( int decoderSource , int decoderProgram , int videoStandard , int aspectRatio , 
							   int dvbSubtitleEnable , String dvbSubtitleLanguage , int subtitlingType , 
							   int compositionPageId , int ancillaryPageId , int dvbSubtitleIndex , 
							   int ebuSubtitleEnable , String ebuSubtitleLanguage , int teletextType , 
							   int magazineNumber , int pageNumber , int ebuSubtitleIndex , int subtitlePriority , 
							   int failureMode , int closedCaption , int vbiMode , int videoOutAlarmEnable , String audioLevel , 
							   int audioMode , String audioLang , int audioOutAlarmEnable ,
							   int bissMode, String biss1Key, String bissEId, String bissEKey ) {
		// The steps run in a fixed order: status gate, validation, device writes, then cache
		// update. A status of 3 returns 3 before anything is validated or sent. A non-zero
		// validator code is returned with nothing sent.
		P4000AgentDelegate agent = (P4000AgentDelegate)this.agentIF ;
		int agentStatus = agent.getStatus();
		if( agentStatus == 3 ) {
			return 3 ;
		}
		int validateReturnValue = ValidateP4000Values.getInstance().validateDecoderInfo( audioLevel ,
									bissMode, biss1Key, bissEId, bissEKey) ;
		if( validateReturnValue != 0 ) return validateReturnValue ;
		// The audio level arrives as a string. It is converted only after the validator has
		// accepted it together with the BISS fields, so stringToInt never sees a rejected value.
		int integerAudioLevel = DataTransform.getInstance().stringToInt( audioLevel ) ;
		this.sendDecoderInfo( decoderSource , decoderProgram , videoStandard , aspectRatio , 
				   dvbSubtitleEnable , dvbSubtitleLanguage , subtitlingType , compositionPageId , 
				   ancillaryPageId , dvbSubtitleIndex , ebuSubtitleEnable , ebuSubtitleLanguage , 
				   teletextType , magazineNumber , pageNumber , ebuSubtitleIndex , subtitlePriority , 
				   failureMode , closedCaption , vbiMode , videoOutAlarmEnable , integerAudioLevel , 
				   audioMode , audioLang , audioOutAlarmEnable ,
				   bissMode, biss1Key, bissEId, bissEKey ) ;
		
		// The cache is updated only after all sends have been issued, so the bean holds the values
		// just written. sendVideoOutputInfo has already patched the cached subtitle byte buffers
		// in place before this runs.
		this.updateDecoderInfo( decoderSource , decoderProgram , videoStandard , aspectRatio , 
							   dvbSubtitleEnable , dvbSubtitleLanguage , subtitlingType , 
							   compositionPageId , ancillaryPageId , dvbSubtitleIndex , 
							   ebuSubtitleEnable , ebuSubtitleLanguage , teletextType , 
							   magazineNumber , pageNumber , ebuSubtitleIndex , subtitlePriority , 
							   failureMode , closedCaption , vbiMode , videoOutAlarmEnable , 
							   integerAudioLevel , audioMode , audioLang , audioOutAlarmEnable ,
							   bissMode, biss1Key, bissEId, bissEKey) ;
		// Reaching this line means validation passed, so the method returns 0 here.
		return validateReturnValue ;
	}
	
	@Override
	public int refreshDecoderInfo() {
		// Returns 3 untouched when the agent status is 3, otherwise 0. Failures inside the poll
		// are caught and logged by getDecoderInfo, so a failed poll still reports 0.
		P4000AgentDelegate agent = (P4000AgentDelegate)this.agentIF ;
		int agentStatus = agent.getStatus() ;
		if( agentStatus == 3 ) {
			return 3 ;
		}
		// 0: rebuild the program list from the SI model
		this.getDecoderInfo( 0 ) ;
		return 0 ;
	}

	/**
	 * getDataType selects how the program list is rebuilt: 0 from the SI model, 1 from mux data or
	 * SI. Any other value skips the rebuild but still reads the source and program. The first
	 * exception stops all later steps, for example video, audio and BISS stay stale if the program
	 * read throws, and it is logged, not rethrown.
	 */
	private void getDecoderInfo( int getDataType ) {
		P4000AgentDelegate agent = (P4000AgentDelegate)this.agentIF ;
		String ip = agent.getIp() ;
		StringBuilder sb = new StringBuilder() ;
		sb.append( "get " ).append( ip ).append( " Decoder data" ).trimToSize()	;
		System.out.println( sb ) ;
		try {
			SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF() ;
			P4000DecoderInfoBean decoderInfoBean = agent.getDecoderInfoBean() ;
			//输入类型
			int inputType = snmpManagerIF.getIntParameterBy( "1.3.6.1.4.1.1070.3.1.1.104.2.1.0" , ip );
			decoderInfoBean.setInputType( inputType ) ;
			// 外扩板类型
			int externalBoardType = snmpManagerIF.getIntParameterBy( "1.3.6.1.4.1.1070.3.1.1.15.0" , ip );
			decoderInfoBean.setExternalBoardType( externalBoardType ) ;
			//功能选择   2: MUX
			int functionSelection = snmpManagerIF.getIntParameterBy( "1.3.6.1.4.1.1070.3.1.1.104.15.1.0" , ip ) ;
			decoderInfoBean.setFunctionSelection( functionSelection ) ;
			// The mux switch is polled only when the function selection is 2. For any other value
			// the bean keeps whatever muxSwitch it held before.
			switch ( functionSelection ) {
			case 2 :
				int muxSwitch = snmpManagerIF.getIntParameterBy( "1.3.6.1.4.1.1070.3.1.1.104.17.8.0" , ip ) ;
				decoderInfoBean.setMuxSwitch( muxSwitch ) ;
				break;
			default :
				break;
			}
			// Sections are read in this order and each one writes its own list back to the decoder
			// bean.
			this.getDecoderProgramInfo( getDataType ) ;
			this.getVideoOutputInfo() ;
			this.getAudioOutputInfo() ;
			this.getBissInfo() ;
		} catch( Exception ex ) {
			ex.printStackTrace() ;
			LogManager.getInstance().getLog( getClass() ).error( ex ) ;
		}
	}

	/**
	 * Keeps the program list at exactly one entry. A size of 0 or 2 or more clears the list and
	 * adds a new DecoderProgramInfo, which drops earlier program lists. A size of exactly 1 reuses
	 * that entry, so its program list is refreshed in place.
	 */
	private void getDecoderProgramInfo( int getDataType ) {
		P4000AgentDelegate agent = (P4000AgentDelegate)this.agentIF ;
		P4000DecoderInfoBean decoderInfoBean = agent.getDecoderInfoBean() ;
		List<DecoderProgramInfo> decoderProgramInfos = decoderInfoBean.getDecoderProgramInfos() ;
		if( decoderProgramInfos == null ) {
			decoderProgramInfos = new ArrayList<DecoderProgramInfo>() ;
		}
		DecoderProgramInfo decoderProgramInfo = null ;
		int decoderProgramInfosSize = decoderProgramInfos.size() ;
		if( decoderProgramInfosSize != 1 ) {
			decoderProgramInfos.clear() ;
			decoderProgramInfo = new DecoderProgramInfo() ;
			decoderProgramInfos.add( decoderProgramInfo ) ;
			((ArrayList<?>) decoderProgramInfos).trimToSize() ;
		} else {
			decoderProgramInfo = decoderProgramInfos.get( 0 ) ;
		}
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF() ;
		String ip = agent.getIp() ;
		// 解码器---输入源
		int decoderSource = snmpManagerIF.getIntParameterBy( "1.3.6.1.4.1.1070.3.1.1.104.9.1.1.0" , ip ) ;
		decoderProgramInfo.setSource( decoderSource ) ;
		switch( getDataType ) {
		case 0 :
			this.getDecoderProgramInfos( decoderSource , decoderProgramInfo ) ;
			break ;
		case 1 :
			this.fillDecoderProgramInfos( decoderSource , decoderProgramInfo ) ;
			break ;
		default :
			break ;
		}
		int decoderProgram = snmpManagerIF.getIntParameterBy( "1.3.6.1.4.1.1070.3.1.1.104.9.1.2.0" , ip ) ;
		decoderProgramInfo.setProgram( decoderProgram ) ;
		// Written back because a new list may have been created when the bean held none.
		decoderInfoBean.setDecoderProgramInfos( decoderProgramInfos ) ;
	}
	
	/**
	 * Sources 0 to 3 copy programs out of the cached mux bean's input infos. Source 4 builds an SI
	 * model through the channel builder, mode 1. Any other source leaves the existing program list
	 * as it was before being set back.
	 */
	private void fillDecoderProgramInfos( int decoderSource , DecoderProgramInfo decoderInfo ) {	
		List<ProgramInfo> programInfos = decoderInfo.getProgramInfos() ;
		P4000AgentDelegate agent = (P4000AgentDelegate)this.agentIF ;
		switch( decoderSource ) {
		case 0 :
		case 1 :
		case 2 :
		case 3 :
			// Mux输入接口信息填充至解码器
			P4000MuxInfoBean muxInfoBean = agent.getMuxInfoBean() ;
			ProgramDispose4Get.getInstance().fillSpecifyInChnProgramInfos( decoderSource , muxInfoBean.getMuxInputInfos() , programInfos ) ;
			break;
		case 4 :
			// Cleared first so programs from a previously selected source do not survive alongside
			// the SI-derived ones.
			programInfos.clear() ;
			P4000AgentChannelManager agentChannelManager = agent.getAgentChannelManager() ;
			P4000AgentChannelBuilder agentChannelBuilder = (P4000AgentChannelBuilder)agentChannelManager.getAgentChannelBuilder() ;
			SIModel siModel = agentChannelBuilder.initSiInModel( decoderSource ) ;
			ProgramDispose4Get.getInstance().fillProgramInfos( decoderSource , siModel , programInfos , 1 ) ;
			((ArrayList<?>) programInfos).trimToSize() ;
			break ;
		default :
			break;
		}
		decoderInfo.setProgramInfos( programInfos ) ;
	}

	/**
	 * Used by mode 0. Unlike the mode 1 path, the list is always cleared and refilled from the SI
	 * model, whatever the source value.
	 */
	private void getDecoderProgramInfos( int decoderSource , DecoderProgramInfo decoderInfo ) {
		List<ProgramInfo> programInfos = decoderInfo.getProgramInfos() ;
		programInfos.clear() ;
		this.fillDecoderProgramList( decoderSource , programInfos ) ;
		decoderInfo.setProgramInfos( programInfos ) ;
	}
	
	/**
	 * Shared by the mode 0 refresh and by getDecoderProgramInfosBy. The channel builder builds an
	 * SI model for the given source, and ProgramDispose4Get appends its programs to the caller's
	 * list.
	 */
	private void fillDecoderProgramList( int decoderSource , List<ProgramInfo> programInfos ) {
		P4000AgentDelegate agent = (P4000AgentDelegate)this.agentIF ;
		P4000AgentChannelManager agentChannelManager = agent.getAgentChannelManager() ;
		P4000AgentChannelBuilder agentChannelBuilder = (P4000AgentChannelBuilder)agentChannelManager.getAgentChannelBuilder() ;
		SIModel siModel = agentChannelBuilder.initSiInModel( decoderSource ) ;
		ProgramDispose4Get.getInstance().fillProgramInfos( decoderSource , siModel , programInfos , 1 ) ;
		if( programInfos instanceof ArrayList ) ((ArrayList<?>) programInfos).trimToSize() ;	
	}
	
	/**
	 * Follows the same one-entry rule as the program section. The raw subtitle buffers are also
	 * kept on the entry, because the send path later patches and resends them.
	 */
	private void getVideoOutputInfo() {
		P4000AgentDelegate agent = (P4000AgentDelegate)this.agentIF ;
		P4000DecoderInfoBean decoderInfoBean = agent.getDecoderInfoBean() ;
		List<VideoOutputInfo> videoOutputInfos = decoderInfoBean.getVideoOutputInfos() ;
		if( videoOutputInfos == null ) {
			videoOutputInfos = new ArrayList<VideoOutputInfo>() ;
		}
		VideoOutputInfo videoOutputInfo = null ;
		int videoOutputInfosSize = videoOutputInfos.size() ;
		if( videoOutputInfosSize != 1 ) {
			videoOutputInfos.clear() ;
			videoOutputInfo = new VideoOutputInfo() ;
			videoOutputInfos.add( videoOutputInfo ) ;
			((ArrayList<?>) videoOutputInfos).trimToSize() ;
		} else {
			videoOutputInfo = videoOutputInfos.get( 0 ) ;
		}
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF() ;
		String ip = agent.getIp() ;
		//填充视频输出接口信息
		//视频制式
		int videoStandard = snmpManagerIF.getIntParameterBy( "1.3.6.1.4.1.1070.3.1.1.104.9.2.1.0" , ip ) ;
		videoOutputInfo.setVideoStandard( videoStandard ) ;
		//屏幕比例
		int aspectRatio = snmpManagerIF.getIntParameterBy( "1.3.6.1.4.1.1070.3.1.1.104.9.2.2.0" , ip ) ;
		videoOutputInfo.setAspectRatio( aspectRatio ) ;
		byte[] subtitleBuffer = null ;
		int[] subtitleValues = null ;
		int subtitleValuesLength  =0 ;
		int subtitlesIndex		= 0 ;	 
		String subtitleLanguage = null ;
		int subtitlingType		= 0 ;
		int compositionPageId	= 0 ;
		int ancillaryPageId		= 0 ;
		DvbSubtitleLanguage dvbSubtitleLanguageInfo =  null ;
		//字幕（DVB）
		subtitleBuffer = snmpManagerIF.getByteArrayParameterBy( "1.3.6.1.4.1.1070.3.1.1.104.9.2.3.0" , ip ) ;
		// The raw array is cached so sendVideoOutputInfo can overwrite its fields and send back a
		// buffer of the same length the device reported.
		videoOutputInfo.setDvbSubtitleBuffer( subtitleBuffer ) ;
		subtitleValues = DataTransform.getInstance().byteArrayToIntArray( subtitleBuffer ) ;
		subtitleValuesLength = subtitleValues.length ;
		if( subtitleValuesLength > 0 ) {
			dvbSubtitleLanguageInfo = videoOutputInfo.getDvbSubtitleLanguageInfo() ;
			subtitleLanguage = DataTransform.getInstance().getStringFromByteArray( subtitlesIndex , 3 , subtitleBuffer ) ;
			dvbSubtitleLanguageInfo.setSubtitleLanguage( subtitleLanguage ) ;
			subtitlesIndex += 3 ;
			if( subtitleValuesLength >= 8 ) {
				subtitlingType = DataTransform.getInstance().getIntFromIntArray( subtitlesIndex , 1 , subtitleValues ) ;
				dvbSubtitleLanguageInfo.setSubtitlingType( subtitlingType ) ;
				subtitlesIndex += 1 ;
				compositionPageId = DataTransform.getInstance().getIntFromIntArray( subtitlesIndex , 2 , subtitleValues ) ;
				dvbSubtitleLanguageInfo.setCompositionPageId( compositionPageId ) ;
				subtitlesIndex += 2 ;
				ancillaryPageId = DataTransform.getInstance().getIntFromIntArray( subtitlesIndex , 2 , subtitleValues ) ;
				dvbSubtitleLanguageInfo.setAncillaryPageId( ancillaryPageId ) ;
				subtitlesIndex += 2 ;
				if( subtitleValuesLength == 10 ) {
					int dvbSubtitleEnable = DataTransform.getInstance().getIntFromIntArray( subtitlesIndex , 1 , subtitleValues ) ;
					dvbSubtitleLanguageInfo.setEnable( dvbSubtitleEnable ) ;
					subtitlesIndex += 1 ;
					int dvbSubtitleIndex = DataTransform.getInstance().getIntFromIntArray( subtitlesIndex , 1 , subtitleValues ) ;
					dvbSubtitleLanguageInfo.setIndex( dvbSubtitleIndex ) ;
					subtitlesIndex += 1 ;
				}
			}
		}
		// Restarts at offset 0 for the EBU buffer; the language and value variables are reused.
		subtitlesIndex = 0 ;
		int teletextType		= 0 ;
		int magazineNumber		= 0 ;
		int pageNumber			= 0 ;
		EbuSubtitleLanguage ebuSubtitleLanguageInfo = null ;
		//字幕（EBU）
		subtitleBuffer = snmpManagerIF.getByteArrayParameterBy( "1.3.6.1.4.1.1070.3.1.1.104.9.2.4.0" , ip ) ;
		videoOutputInfo.setEbuSubtitleBuffer( subtitleBuffer ) ;
		subtitleValues = DataTransform.getInstance().byteArrayToIntArray( subtitleBuffer ) ;
		subtitleValuesLength = subtitleValues.length ;
		if( subtitleValuesLength > 0 ) {
			ebuSubtitleLanguageInfo = videoOutputInfo.getEbuSubtitleLanguageInfo() ;
			subtitleLanguage = DataTransform.getInstance().getStringFromByteArray( subtitlesIndex , 3 , subtitleBuffer ) ;
			ebuSubtitleLanguageInfo.setSubtitleLanguage( subtitleLanguage ) ;
			subtitlesIndex += 3 ;
			if( subtitleValuesLength >= 6 ) {
				teletextType = DataTransform.getInstance().getIntFromIntArray( subtitlesIndex , 1 , subtitleValues ) ;
				ebuSubtitleLanguageInfo.setTeletextType( teletextType ) ;
				subtitlesIndex += 1 ;
				magazineNumber = DataTransform.getInstance().getIntFromIntArray( subtitlesIndex , 1 , subtitleValues ) ;
				ebuSubtitleLanguageInfo.setMagazineNumber( magazineNumber ) ;
				subtitlesIndex += 1 ;
				pageNumber = DataTransform.getInstance().getIntFromIntArray( subtitlesIndex , 1 , subtitleValues ) ;
				ebuSubtitleLanguageInfo.setPageNumber( pageNumber ) ;
				subtitlesIndex += 1 ;
				if( subtitleValuesLength == 8 ) {
					int ebuSubtitleEnable = DataTransform.getInstance().getIntFromIntArray( subtitlesIndex , 1 , subtitleValues ) ;
					ebuSubtitleLanguageInfo.setEnable( ebuSubtitleEnable ) ;
					subtitlesIndex += 1 ;
					int ebuSubtitleIndex = DataTransform.getInstance().getIntFromIntArray( subtitlesIndex , 1 , subtitleValues ) ;
					ebuSubtitleLanguageInfo.setIndex( ebuSubtitleIndex ) ;
					subtitlesIndex += 1 ;
				}
			}
		}
		//字幕优先级
		int subtitlePriority = snmpManagerIF.getIntParameterBy( "1.3.6.1.4.1.1070.3.1.1.104.9.2.5.0" , ip ) ;
		videoOutputInfo.setSubtitlePriority( subtitlePriority ) ;
		//故障模式
		int failureMode = snmpManagerIF.getIntParameterBy( "1.3.6.1.4.1.1070.3.1.1.104.9.2.6.0" , ip ) ;
		videoOutputInfo.setFailureMode( failureMode ) ;
		//字幕(CC)
		int closedCaption = snmpManagerIF.getIntParameterBy( "1.3.6.1.4.1.1070.3.1.1.104.9.2.9.0" , ip ) ;
		videoOutputInfo.setClosedCaption( closedCaption ) ;
		//视频输出告警使能
		int videoOutAlarmEnable = snmpManagerIF.getIntParameterBy( "1.3.6.1.4.1.1070.3.1.1.104.9.2.10.0" , ip ) ;
		videoOutputInfo.setVideoOutAlarmEnable( videoOutAlarmEnable ) ;
		//VBI模式
		int videoVbiMode = snmpManagerIF.getIntParameterBy( "1.3.6.1.4.1.1070.3.1.1.104.9.2.11.0" , ip ) ;
		videoOutputInfo.setVbiMode(videoVbiMode) ;
		decoderInfoBean.setVideoOutputInfos( videoOutputInfos ) ;
	}

	/**
	 * Follows the same one-entry rule as the other sections. The audio language is the only value
	 * here read as a string.
	 */
	private void getAudioOutputInfo() {
		P4000AgentDelegate agent = (P4000AgentDelegate)this.agentIF ;
		P4000DecoderInfoBean decoderInfoBean = agent.getDecoderInfoBean() ;
		List<AudioOutputInfo> audioOutputInfos = decoderInfoBean.getAudioOutputInfos() ;
		if( audioOutputInfos == null ) {
			audioOutputInfos = new ArrayList<AudioOutputInfo>() ;
		}
		AudioOutputInfo audioOutputInfo = null ;
		int audioOutputInfosSize = audioOutputInfos.size() ;
		if( audioOutputInfosSize != 1 ) {
			audioOutputInfos.clear() ;
			audioOutputInfo = new AudioOutputInfo() ;
			audioOutputInfos.add( audioOutputInfo ) ;
			((ArrayList<?>) audioOutputInfos).trimToSize() ;
		} else {
			audioOutputInfo = audioOutputInfos.get( 0 ) ;
		}
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF() ;
		String ip = agent.getIp() ;
		//填充音频输出接口信息
		//音频电平
		int audioLevel = snmpManagerIF.getIntParameterBy( "1.3.6.1.4.1.1070.3.1.1.104.9.3.1.0" , ip ) ;
		audioOutputInfo.setAudioLevel( audioLevel ) ;
		//Audio mode
		int audioMode = snmpManagerIF.getIntParameterBy( "1.3.6.1.4.1.1070.3.1.1.104.9.3.2.0" , ip ) ;
		audioOutputInfo.setAudioMode( audioMode ) ;
		//音频语音
		String audioLang = snmpManagerIF.getStringParameterBy( "1.3.6.1.4.1.1070.3.1.1.104.9.3.3.0" , ip ) ;
		audioOutputInfo.setAudioLang( audioLang ) ;
		//音频输出告警使能
		int audioOutAlarmEnable = snmpManagerIF.getIntParameterBy( "1.3.6.1.4.1.1070.3.1.1.104.9.3.4.0" , ip ) ;
		audioOutputInfo.setAudioOutAlarmEnable( audioOutAlarmEnable ) ;
		decoderInfoBean.setAudioOutputInfos( audioOutputInfos ) ;
	}
	
	/**
	 * Only the BISS mode is polled. The cached BISS 1 key and BISS-E id and key are never
	 * refreshed from the device, so they hold whatever updateBissInfo last stored.
	 */
	private void getBissInfo() {
		P4000AgentDelegate agent = (P4000AgentDelegate)this.agentIF ;
		P4000DecoderInfoBean decoderInfoBean = agent.getDecoderInfoBean() ;
		List<BISSInfo> bissInfos = decoderInfoBean.getBissInfos() ;
		if( bissInfos == null ) {
			bissInfos = new ArrayList<BISSInfo>() ;
		}
		BISSInfo bissInfo = null ;
		int bissInfosSize = bissInfos.size() ;
		if( bissInfosSize != 1 ) {
			bissInfos.clear() ;
			bissInfo = new BISSInfo() ;
			bissInfos.add( bissInfo ) ;
			( (ArrayList<?>) bissInfos).trimToSize() ;
		} else {
			bissInfo = bissInfos.get( 0 ) ;
		}
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF() ;
		String ip = agent.getIp() ;
		//biss模式
		int bissMode = snmpManagerIF.getIntParameterBy( "1.3.6.1.4.1.1070.3.1.1.104.9.4.1.0" , ip ) ;
		bissInfo.setBissMode( bissMode ) ;
		decoderInfoBean.setBissInfos( bissInfos ) ;
	}
	
	private void sendDecoderInfo( int decoderSource , int decoderProgram , int videoStandard , int aspectRatio , 
								  int dvbSubtitleEnable , String dvbSubtitleLanguage , int subtitlingType , 
								  int compositionPageId , int ancillaryPageId , int dvbSubtitleIndex , 
								  int ebuSubtitleEnable , String ebuSubtitleLanguage , int teletextType , 
								  int magazineNumber , int pageNumber , int ebuSubtitleIndex , int subtitlePriority , 
								  int failureMode , int closedCaption , int vbiMode , int videoOutAlarmEnable , 
								  int audioLevel , int audioMode , String audioLang , int audioOutAlarmEnable ,
								  int bissMode, String biss1Key, String bissEId, String bissEKey) {
		// Sends go out in the order program, video, audio, BISS. This method does no status check
		// or validation itself; applyDecoderInfo does that before calling it.
		this.sendDecoderProgramInfo( decoderSource , decoderProgram ) ;
		this.sendVideoOutputInfo( videoStandard , aspectRatio , 
							    dvbSubtitleEnable , dvbSubtitleLanguage , subtitlingType , 
							    compositionPageId , ancillaryPageId , dvbSubtitleIndex , 
							    ebuSubtitleEnable , ebuSubtitleLanguage , teletextType , 
							    magazineNumber , pageNumber , ebuSubtitleIndex , subtitlePriority , 
							    failureMode , closedCaption , vbiMode , videoOutAlarmEnable ) ;
		this.sendAudioOutputInfo( audioLevel , audioMode , audioLang , audioOutAlarmEnable ) ;
		this.sendBissInfo( bissMode, biss1Key, bissEId, bissEKey ) ;
	}
	
	private void sendDecoderProgramInfo( int decoderSource , int decoderProgram ) {
		P4000AgentDelegate agent = (P4000AgentDelegate)this.agentIF ;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF() ;
		String ip = agent.getIp() ;
		//发送---解码器---输入源
		snmpManagerIF.sendIntegerToAgent( decoderSource , "1.3.6.1.4.1.1070.3.1.1.104.9.1.1.0" , ip ) ;
		//发送---解码器---Program
		snmpManagerIF.sendIntegerToAgent( decoderProgram , "1.3.6.1.4.1.1070.3.1.1.104.9.1.2.0" , ip ) ;
	}
	
	private void sendVideoOutputInfo( int videoStandard , int aspectRatio , 
									  int dvbSubtitleEnable , String dvbSubtitleLanguage , int subtitlingType , 
									  int compositionPageId , int ancillaryPageId , int dvbSubtitleIndex , 
									  int ebuSubtitleEnable , String ebuSubtitleLanguage , int teletextType , 
									  int magazineNumber , int pageNumber , int ebuSubtitleIndex , int subtitlePriority , 
									  int failureMode , int closedCaption , int vbiMode , int videoOutAlarmEnable ) {
		P4000AgentDelegate agent = (P4000AgentDelegate)this.agentIF ;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF() ;
		String ip = agent.getIp() ;
		P4000DecoderInfoBean decoderInfoBean = agent.getDecoderInfoBean() ;
		List<VideoOutputInfo> videoOutputInfos = decoderInfoBean.getVideoOutputInfos() ;
		VideoOutputInfo videoOutputInfo = null ;
		// Needs a cached video entry from an earlier read. Its subtitle buffers act as templates
		// whose lengths decide which fields get written.
		videoOutputInfo = videoOutputInfos.get( 0 ) ;
		//发送---视频制式---信息
		snmpManagerIF.sendIntegerToAgent( videoStandard , "1.3.6.1.4.1.1070.3.1.1.104.9.2.1.0" , ip ) ;
		//发送---屏幕比例
		if( aspectRatio != -1 ) {
			aspectRatio = aspectRatio & 0xff ;
		}
		snmpManagerIF.sendIntegerToAgent( aspectRatio , "1.3.6.1.4.1.1070.3.1.1.104.9.2.2.0" , ip ) ;
		byte[] subtitleBuffer = null ;
		int subtitlesIndex = 0 ;
		int subtitleBufferLength = 0 ;
		byte[] info = null ;
		subtitleBuffer = videoOutputInfo.getDvbSubtitleBuffer() ;
		// A DVB subtitle block is sent only when both the cached buffer and the new language are
		// non-null. The fields are written into the cached array itself, so the cache changes even
		// before updateVideoOutputInfo runs.
		if( subtitleBuffer != null && dvbSubtitleLanguage != null ) {
			info = DataTransform.getInstance().stringToByteArray( dvbSubtitleLanguage , 3 ) ;
			System.arraycopy( info , 0 , subtitleBuffer , subtitlesIndex , info.length );
			subtitlesIndex += info.length ;
			subtitleBufferLength = subtitleBuffer.length ;
			// The write offset advances by each encoded length. With a 10-byte buffer the index
			// reaches 3 after the language, then 4, 6, 8 and finally 10 after enable and index.
			if( subtitleBufferLength >= 8 ) {
				info = DataTransform.getInstance().intToByteArray4Reverse( subtitlingType , 1 ) ;
				System.arraycopy( info , 0 , subtitleBuffer , subtitlesIndex , info.length );
				subtitlesIndex += info.length ;
				info = DataTransform.getInstance().intToByteArray4Reverse( compositionPageId , 2 ) ;
				System.arraycopy( info , 0 , subtitleBuffer , subtitlesIndex , info.length );
				subtitlesIndex += info.length ;
				info = DataTransform.getInstance().intToByteArray4Reverse( ancillaryPageId , 2 ) ;
				System.arraycopy( info , 0 , subtitleBuffer , subtitlesIndex , info.length );
				subtitlesIndex += info.length ;
				// Enable and index are written only when the buffer has room for them. Any bytes
				// past the last written field keep the values read from the device.
				if( subtitleBufferLength >= 10 ) {
					info = DataTransform.getInstance().intToByteArray4Reverse( dvbSubtitleEnable , 1 ) ;
					System.arraycopy( info , 0 , subtitleBuffer , subtitlesIndex , info.length );
					subtitlesIndex += info.length ;
					info = DataTransform.getInstance().intToByteArray4Reverse( dvbSubtitleIndex , 1 ) ;
					System.arraycopy( info , 0 , subtitleBuffer , subtitlesIndex , info.length );
					subtitlesIndex += info.length ;
				}
			}
			//发送---字幕(DVB)信息
			snmpManagerIF.sendByteArrayToAgent( subtitleBuffer , "1.3.6.1.4.1.1070.3.1.1.104.9.2.3.0" , ip ) ;
		}
		subtitlesIndex = 0  ;
		subtitleBufferLength = 0 ;
		info = null ;
		subtitleBuffer = videoOutputInfo.getEbuSubtitleBuffer() ;
		// The EBU block follows the DVB pattern with one-byte fields. Teletext type, magazine and
		// page are written at offsets 3-5 when the buffer is at least 6 bytes long, and enable and
		// index at 6-7 when it is at least 8.
		if( subtitleBuffer != null && ebuSubtitleLanguage != null ) {
			info = DataTransform.getInstance().stringToByteArray( ebuSubtitleLanguage , 3 ) ;
			System.arraycopy( info , 0 , subtitleBuffer , subtitlesIndex , info.length );
			subtitlesIndex += info.length ;
			subtitleBufferLength = subtitleBuffer.length ;
			if( subtitleBufferLength >= 6 ) {
				info = DataTransform.getInstance().intToByteArray4Reverse( teletextType , 1 ) ;
				System.arraycopy( info , 0 , subtitleBuffer , subtitlesIndex , info.length );
				subtitlesIndex += info.length ;
				
				info = DataTransform.getInstance().intToByteArray4Reverse( magazineNumber , 1 ) ;
				System.arraycopy( info , 0 , subtitleBuffer , subtitlesIndex , info.length );
				subtitlesIndex += info.length ;
				
				info = DataTransform.getInstance().intToByteArray4Reverse( pageNumber , 1 ) ;
				System.arraycopy( info , 0 , subtitleBuffer , subtitlesIndex , info.length );
				subtitlesIndex += info.length ;
				if( subtitleBufferLength >= 8 ) {
					info = DataTransform.getInstance().intToByteArray4Reverse( ebuSubtitleEnable , 1 ) ;
					System.arraycopy( info , 0 , subtitleBuffer , subtitlesIndex , info.length );
					subtitlesIndex += info.length ;
					info = DataTransform.getInstance().intToByteArray4Reverse( ebuSubtitleIndex , 1 ) ;
					System.arraycopy( info , 0 , subtitleBuffer , subtitlesIndex , info.length );
					subtitlesIndex += info.length ;
				}
			}
			//发送---字幕(EBU)信息
			snmpManagerIF.sendByteArrayToAgent( subtitleBuffer , "1.3.6.1.4.1.1070.3.1.1.104.9.2.4.0" , ip ) ;
		}
		//发送---字幕优先级
		snmpManagerIF.sendIntegerToAgent( subtitlePriority , "1.3.6.1.4.1.1070.3.1.1.104.9.2.5.0" , ip ) ;
		//发送---故障模式
		snmpManagerIF.sendIntegerToAgent( failureMode , "1.3.6.1.4.1.1070.3.1.1.104.9.2.6.0" , ip ) ;
		//发送---字幕(CC)
		snmpManagerIF.sendIntegerToAgent( closedCaption , "1.3.6.1.4.1.1070.3.1.1.104.9.2.9.0" , ip ) ;
		//发送---视频输出VBI
		snmpManagerIF.sendIntegerToAgent( vbiMode , "1.3.6.1.4.1.1070.3.1.1.104.9.2.11.0" , ip ) ;
		//发送---视频输出告警使能
		snmpManagerIF.sendIntegerToAgent( videoOutAlarmEnable , "1.3.6.1.4.1.1070.3.1.1.104.9.2.10.0" , ip ) ;
	}
	
	/**
	 * Level, mode and alarm enable are always sent. A null language is skipped, so the device
	 * keeps its current language.
	 */
	private void sendAudioOutputInfo( int audioLevel , int audioMode , String audioLang , int audioOutAlarmEnable ) {
		P4000AgentDelegate agent = (P4000AgentDelegate)this.agentIF ;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF() ;
		String ip = agent.getIp() ;
		//发送---音频电平
		snmpManagerIF.sendIntegerToAgent( audioLevel , "1.3.6.1.4.1.1070.3.1.1.104.9.3.1.0" , ip ) ;
		//发送---audioMode
		snmpManagerIF.sendIntegerToAgent( audioMode	 , "1.3.6.1.4.1.1070.3.1.1.104.9.3.2.0"	, ip ) ;
		//发送---音频语音
		if( audioLang != null ) {
			snmpManagerIF.sendStringVariableToAgent( audioLang , "1.3.6.1.4.1.1070.3.1.1.104.9.3.3.0" , ip ) ;
		}
		//发送---告警使能
		snmpManagerIF.sendIntegerToAgent( audioOutAlarmEnable , "1.3.6.1.4.1.1070.3.1.1.104.9.3.4.0" , ip ) ;
	}
	
	private void sendBissInfo( int bissMode, String biss1Key, String bissEId, String bissEKey ) {
		P4000AgentDelegate agent = (P4000AgentDelegate)this.agentIF ;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF() ;
		String ip = agent.getIp() ;
		// -1 skips BISS entirely. Mode 1 sends only the BISS 1 key, and mode 2 sends the E key and
		// then the E id, each skipped when null. Any other mode sends only the mode value.
		if( bissMode != -1 ) {
			snmpManagerIF.sendIntegerToAgent( bissMode , "1.3.6.1.4.1.1070.3.1.1.104.9.4.1.0" , ip ) ;
			switch( bissMode ) {
			case 1 :
				if( biss1Key != null ) {
					snmpManagerIF.sendStringVariableToAgent( biss1Key , "1.3.6.1.4.1.1070.3.1.1.104.9.4.2.0" , ip ) ;
				}
				break;
			case 2 :
				if( bissEKey != null ) {
					snmpManagerIF.sendStringVariableToAgent( bissEKey , "1.3.6.1.4.1.1070.3.1.1.104.9.4.3.0" , ip ) ;
				}
				if( bissEId != null ) {
					snmpManagerIF.sendStringVariableToAgent( bissEId , "1.3.6.1.4.1.1070.3.1.1.104.9.4.4.0" , ip ) ;
				}
				break;
			default :
				break;
			}
		}
	}
	
	private void updateDecoderInfo( int decoderSource , int decoderProgram , int videoStandard , int aspectRatio , 
									int dvbSubtitleEnable , String dvbSubtitleLanguage , int subtitlingType , 
									int compositionPageId , int ancillaryPageId , int dvbSubtitleIndex , 
									int ebuSubtitleEnable , String ebuSubtitleLanguage , int teletextType , 
									int magazineNumber , int pageNumber , int ebuSubtitleIndex , int subtitlePriority , 
									int failureMode , int closedCaption , int vbiMode , int videoOutAlarmEnable , 
									int audioLevel , int audioMode , String audioLang , int audioOutAlarmEnable ,
									int bissMode, String biss1Key, String bissEId, String bissEKey) {
		// Mirrors the values just sent into the cached bean. Each section takes element 0 of its
		// list, so an earlier read must have filled the lists.
		this.updateDecoderProgramInfo( decoderSource , decoderProgram ) ;
		this.updateVideoOutputInfo( videoStandard , aspectRatio , 
									dvbSubtitleEnable , dvbSubtitleLanguage , subtitlingType , 
									compositionPageId , ancillaryPageId , dvbSubtitleIndex , 
									ebuSubtitleEnable , ebuSubtitleLanguage , teletextType , 
									magazineNumber , pageNumber , ebuSubtitleIndex , subtitlePriority , 
									failureMode , closedCaption , vbiMode , videoOutAlarmEnable ) ;
		this.updateAudioOutputInfo( audioLevel , audioMode , audioLang , audioOutAlarmEnable ) ;
		this.updateBissInfo( bissMode, biss1Key, bissEId, bissEKey ) ;
	}
	
	private void updateDecoderProgramInfo( int decoderSource , int decoderProgram ) {
		P4000AgentDelegate agent = (P4000AgentDelegate)this.agentIF ;
		P4000DecoderInfoBean decoderInfoBean = agent.getDecoderInfoBean() ;
		List<DecoderProgramInfo> decoderProgramInfos = decoderInfoBean.getDecoderProgramInfos() ;
		DecoderProgramInfo decoderProgramInfo = decoderProgramInfos.get( 0 ) ;
		decoderProgramInfo.setSource( decoderSource ) ;
		decoderProgramInfo.setProgram( decoderProgram ) ;
	}

	/**
	 * Subtitle fields are cached only when that block's language is non-null, which is the same
	 * language test the send path uses. All fields are stored whatever the cached buffer length,
	 * even those too long for the buffer to carry.
	 */
	private void updateVideoOutputInfo( int videoStandard , int aspectRatio , 
										int dvbSubtitleEnable , String dvbSubtitleLanguage , int subtitlingType , 
										int compositionPageId , int ancillaryPageId , int dvbSubtitleIndex , 
										int ebuSubtitleEnable , String ebuSubtitleLanguage , int teletextType , 
										int magazineNumber , int pageNumber , int ebuSubtitleIndex , int subtitlePriority , 
										int failureMode , int closedCaption , int vbiMode , int videoOutAlarmEnable) {
		P4000AgentDelegate agent = (P4000AgentDelegate)this.agentIF ;
		P4000DecoderInfoBean decoderInfoBean = agent.getDecoderInfoBean() ;
		List<VideoOutputInfo> videoOutputInfos = decoderInfoBean.getVideoOutputInfos() ;
		VideoOutputInfo videoOutputInfo = videoOutputInfos.get( 0 ) ;
		videoOutputInfo.setVideoStandard( videoStandard ) ;
		// The cache keeps the unmasked value. For example, 258 is cached as 258 while 2 was sent.
		videoOutputInfo.setAspectRatio( aspectRatio ) ;
		DvbSubtitleLanguage dvbSubtitleLanguageInfo = null ;
		if( dvbSubtitleLanguage != null ) {
			dvbSubtitleLanguageInfo = videoOutputInfo.getDvbSubtitleLanguageInfo() ;
			dvbSubtitleLanguageInfo.setSubtitleLanguage( dvbSubtitleLanguage ) ;
			dvbSubtitleLanguageInfo.setSubtitlingType( subtitlingType ) ;
			dvbSubtitleLanguageInfo.setCompositionPageId( compositionPageId ) ;
			dvbSubtitleLanguageInfo.setAncillaryPageId( ancillaryPageId ) ;
			// DvbSubtitle sub page enable
			dvbSubtitleLanguageInfo.setEnable( dvbSubtitleEnable ) ;
			// DvbSubtitle sub page index
			dvbSubtitleLanguageInfo.setIndex( dvbSubtitleIndex ) ;
		}
		EbuSubtitleLanguage ebuSubtitleLanguageInfo = null ;
		if( ebuSubtitleLanguage != null ) {
			ebuSubtitleLanguageInfo = videoOutputInfo.getEbuSubtitleLanguageInfo() ;
			ebuSubtitleLanguageInfo.setSubtitleLanguage( ebuSubtitleLanguage ) ;
			ebuSubtitleLanguageInfo.setTeletextType( teletextType ) ;
			ebuSubtitleLanguageInfo.setMagazineNumber( magazineNumber ) ;
			ebuSubtitleLanguageInfo.setPageNumber( pageNumber ) ;
			// EbuSubtitle sub page enable
			ebuSubtitleLanguageInfo.setEnable( ebuSubtitleEnable ) ;
			// EbuSubtitle sub page index
			ebuSubtitleLanguageInfo.setIndex( ebuSubtitleIndex ) ;
		}
		videoOutputInfo.setSubtitlePriority( subtitlePriority ) ;
		videoOutputInfo.setFailureMode( failureMode ) ;
		videoOutputInfo.setClosedCaption( closedCaption ) ;
		videoOutputInfo.setVbiMode( vbiMode ) ;
		videoOutputInfo.setVideoOutAlarmEnable( videoOutAlarmEnable ) ;
	}
	
	private void updateAudioOutputInfo( int audioLevel , int audioMode , String audioLang , int audioOutAlarmEnable ) {
		P4000AgentDelegate agent = (P4000AgentDelegate)this.agentIF ;
		P4000DecoderInfoBean decoderInfoBean = agent.getDecoderInfoBean() ;
		List<AudioOutputInfo> audioOutputInfos = decoderInfoBean.getAudioOutputInfos() ;
		AudioOutputInfo audioOutputInfo = audioOutputInfos.get( 0 ) ;
		audioOutputInfo.setAudioLevel( audioLevel ) ;
		audioOutputInfo.setAudioMode( audioMode ) ;
		// The language is cached even when null, whereas sendAudioOutputInfo skipped a null
		// language.
		audioOutputInfo.setAudioLang( audioLang ) ;
		audioOutputInfo.setAudioOutAlarmEnable( audioOutAlarmEnable ) ;
	}
	
	private void updateBissInfo( int bissMode, String biss1Key, String bissEId, String bissEKey ) {
		P4000AgentDelegate agent = (P4000AgentDelegate)this.agentIF ;
		P4000DecoderInfoBean decoderInfoBean = agent.getDecoderInfoBean() ;
		List<BISSInfo> bissInfos = decoderInfoBean.getBissInfos() ;
		BISSInfo bissInfo = bissInfos.get( 0 ) ;
		// The mode is always stored, -1 included, even though sendBissInfo sent nothing for -1.
		// Keys change only for modes 1 and 2; any other mode leaves the old keys in place.
		bissInfo.setBissMode( bissMode ) ;
		switch( bissMode ) {
		case 1 :
			bissInfo.setBiss1Key( biss1Key ) ;
			break ;
		case 2 :
			bissInfo.setBissEId( bissEId ) ;
			bissInfo.setBissEKey( bissEKey ) ;
			break ;
		default :
			break ;
		}
	}
	
	/**
	 * Resends element 0 of each of the bean's four lists, section by section, through the same
	 * send methods. It does not check status, validate or update the agent's cached bean.
	 */
	private void applyDecoderInfo( P4000DecoderInfoBean decoderInfoBean ) {
		List<DecoderProgramInfo> decoderProgramInfos = decoderInfoBean.getDecoderProgramInfos() ;
		DecoderProgramInfo decoderProgramInfo = decoderProgramInfos.get( 0 ) ;
		this.applyDecoderProgramInfo( decoderProgramInfo ) ;
		List<VideoOutputInfo> videoOutputInfos = decoderInfoBean.getVideoOutputInfos() ;
		VideoOutputInfo videoOutputInfo = videoOutputInfos.get( 0 ) ;
		this.applyVideoOutputInfo( videoOutputInfo ) ;
		List<AudioOutputInfo> audioOutputInfos = decoderInfoBean.getAudioOutputInfos() ;
		AudioOutputInfo audioOutputInfo = audioOutputInfos.get( 0 ) ;
		this.applyAudioOutputInfo( audioOutputInfo ) ;
		List<BISSInfo> bissInfos = decoderInfoBean.getBissInfos() ;
		BISSInfo bissInfo = bissInfos.get( 0 ) ;
		this.applyBissInfo( bissInfo ) ;
	}

	private void applyDecoderProgramInfo( DecoderProgramInfo decoderProgramInfo ) {
		int decoderSource = decoderProgramInfo.getSource() ;
		int decoderProgram = decoderProgramInfo.getProgram() ;
		this.sendDecoderProgramInfo( decoderSource , decoderProgram ) ;
	}

	private void applyVideoOutputInfo( VideoOutputInfo videoOutputInfo ) {
		int videoStandard = videoOutputInfo.getVideoStandard() ;
		int aspectRatio = videoOutputInfo.getAspectRatio() ;
		DvbSubtitleLanguage dvbSubtitleLanguageInfo = videoOutputInfo.getDvbSubtitleLanguageInfo() ;
		byte[] subtitleBuffer = videoOutputInfo.getDvbSubtitleBuffer() ;
		int dvbSubtitleEnable = -1 ;
		int dvbSubtitleIndex = -1 ;
		// Enable and index are taken from the cached info only when the buffer can hold them (10
		// bytes for DVB, 8 for EBU). Otherwise they stay -1, and sendVideoOutputInfo's matching
		// length checks keep the -1 from being written.
		int subtitleBufferLength = subtitleBuffer.length ;
		if( subtitleBufferLength >= 10 ) {
			dvbSubtitleEnable = dvbSubtitleLanguageInfo.getEnable() ;
			dvbSubtitleIndex = dvbSubtitleLanguageInfo.getIndex() ;
		}
		String dvbSubtitleLanguage = dvbSubtitleLanguageInfo.getSubtitleLanguage() ;
		int subtitlingType = dvbSubtitleLanguageInfo.getSubtitlingType() ;
		int compositionPageId = dvbSubtitleLanguageInfo.getCompositionPageId() ;
		int ancillaryPageId = dvbSubtitleLanguageInfo.getAncillaryPageId() ;
		EbuSubtitleLanguage ebuSubtitleLanguageInfo = videoOutputInfo.getEbuSubtitleLanguageInfo() ;
		subtitleBuffer = videoOutputInfo.getEbuSubtitleBuffer() ;
		int ebuSubtitleEnable = -1 ;
		int ebuSubtitleIndex = -1 ;
		subtitleBufferLength = subtitleBuffer.length ;
		if( subtitleBufferLength >= 8 ) {
			ebuSubtitleEnable = ebuSubtitleLanguageInfo.getEnable() ;
			ebuSubtitleIndex = ebuSubtitleLanguageInfo.getIndex() ;
		}
		// A null cached language makes sendVideoOutputInfo skip that whole subtitle block.
		String ebuSubtitleLanguage = ebuSubtitleLanguageInfo.getSubtitleLanguage() ;
		int teletextType = ebuSubtitleLanguageInfo.getTeletextType() ;
		int magazineNumber = ebuSubtitleLanguageInfo.getMagazineNumber() ;
		int pageNumber = ebuSubtitleLanguageInfo.getPageNumber() ;
		int subtitlePriority = videoOutputInfo.getSubtitlePriority() ;
		int failureMode = videoOutputInfo.getFailureMode() ;
		int closedCaption = videoOutputInfo.getClosedCaption() ;
		int vbiMode = videoOutputInfo.getVbiMode() ;
		int videoOutAlarmEnable = videoOutputInfo.getVideoOutAlarmEnable() ;
		
		this.sendVideoOutputInfo( videoStandard , aspectRatio , 
								dvbSubtitleEnable , dvbSubtitleLanguage , subtitlingType , 
								compositionPageId , ancillaryPageId , dvbSubtitleIndex , 
								ebuSubtitleEnable , ebuSubtitleLanguage , teletextType , 
								magazineNumber , pageNumber , ebuSubtitleIndex , subtitlePriority , 
								failureMode , closedCaption , vbiMode , videoOutAlarmEnable ) ;
	}

	private void applyAudioOutputInfo( AudioOutputInfo audioOutputInfo ) {
		// The level is already an int here, so this path skips the string validation and
		// conversion used by applyDecoderInfo.
		int audioLevel = audioOutputInfo.getAudioLevel() ;
		int audioMode = audioOutputInfo.getAudioMode() ;
		String audioLang = audioOutputInfo.getAudioLang() ;
		int audioOutAlarmEnable = audioOutputInfo.getAudioOutAlarmEnable() ;
		
		this.sendAudioOutputInfo( audioLevel , audioMode , audioLang , audioOutAlarmEnable ) ;
	}

	private void applyBissInfo( BISSInfo bissInfo ) {
		// Keys come straight from the bean. Null ones are skipped by sendBissInfo, and a mode of
		// -1 sends nothing.
		int bissMode = bissInfo.getBissMode() ;
		String biss1Key = bissInfo.getBiss1Key() ;
		String bissEId = bissInfo.getBissEId() ;
		String bissEKey = bissInfo.getBissEKey() ;
		this.sendBissInfo( bissMode, biss1Key, bissEId, bissEKey ) ;
	}
}
