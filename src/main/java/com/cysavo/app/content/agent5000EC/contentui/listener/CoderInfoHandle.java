/*
 * Connects the coder info pane to the coder service and fills the pane with encoder or transcoder
 * values from its bean. It overrides hooks of OutputInfoDispose for the apply, refresh, post-apply
 * sleep and result steps. applyInfo picks encoder or transcoder by the pane's work mode and reads
 * that sub-pane's settings. It adds optional fields only when the coder values length is above
 * 104, 128 or 176, and adds inserted-audio fields only for device types 7772, 7773, 7774, 7776 and
 * 7779. Transcoder input PIDs come from parsed program info when it is present, and otherwise from
 * the bean's stored TransEncodeParameter. setResult shows a localized warning for each known
 * failure code.
 */
package com.cysavo.app.content.agent5000EC.contentui.listener;

import com.cysavo.app.content.agent5000EC.EC5000AgentDelegate;
import com.cysavo.app.content.agent5000EC.contentmodel.EC5000CoderInfoBean;
import com.cysavo.app.content.agent5000EC.contentui.EC5000CoderInfoPane;
import com.cysavo.app.content.agent5000EC.contentui.EC5000EncoderInfoPane;
import com.cysavo.app.content.agent5000EC.contentui.EC5000TranscoderInfoPane;
import com.cysavo.app.content.agent5000EC.service.interfaces.EC5000CoderServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.content.beans.params.TransEncodeInfo;
import com.cysavo.content.beans.params.TransEncodeParameter;
import com.cysavo.content.device.ui.listener.OutputInfoDispose;
import com.cysavo.tsDispose.program.ElementaryPidMapping;
import com.cysavo.tsDispose.program.ProgramInfo;

import java.util.List;

import javax.swing.JOptionPane;

/**
 * Every action and hook reads its bean, service and sub-panes from the one pane passed in, so all
 * of them see that pane's current state.
 */
public class CoderInfoHandle extends OutputInfoDispose
{
	/**
	 * Set once by the constructor and used by every method; a null pane would make each action
	 * fail on its first call.
	 */
	private EC5000CoderInfoPane pane = null;

	public CoderInfoHandle(EC5000CoderInfoPane pane)
	{
		this.pane = pane;
	}

	/**
	 * Shows the bean's TransEncodeInfo in encoder form; when the pane has no bean yet, nothing is
	 * displayed.
	 */
	public void encoderAction()
	{
		// encoder的参数项
		EC5000CoderInfoBean bean = pane.getCoderInfoBean();

		if (bean != null)
		{
			TransEncodeInfo transEncodeInfo = bean.getTransEncodeInfo();

			pane.displayEncoderValues(transEncodeInfo);
		}
	}

	/**
	 * Same as encoderAction, but the values are laid out for the transcoder view.
	 */
	public void transcoderAction()
	{
		// transcoder的参数项
		EC5000CoderInfoBean bean = pane.getCoderInfoBean();
		if (bean != null)
		{
			TransEncodeInfo transEncodeInfo = bean.getTransEncodeInfo();

			pane.displayTranscoderValues(transEncodeInfo);
		}
	}

	/**
	 * 执行数据的参数配置
	 * 
	 * @param type
	 * @return Code result.
	 */
	public int applyAction(int type)
	{
		// Stays -1 when there is no bean or the service's agent delegate is not an
		// EC5000AgentDelegate; otherwise it becomes the code from the inherited applyAction(pane,
		// agentIF).
		int res = -1;
		EC5000CoderInfoBean bean = pane.getCoderInfoBean();
		if (bean != null)
		{
			EC5000CoderServiceIF coderServiceIF = pane.getCoderServiceIF();
			AgentDelegateIF agentIF = coderServiceIF.getAgentDelegateIF();
			// Only an EC5000AgentDelegate agent is handed to the inherited apply step; any other
			// agent type, or null, skips it.
			if (agentIF instanceof EC5000AgentDelegate)
			{
				res = applyAction(pane, agentIF);
			}
		}
		return res;
	}

	/**
	 * 执行数据的刷新
	 * 
	 * @return Code result.
	 */
	public int refreshAction()
	{
		// Follows the same checks as applyAction(int), but ends in the inherited
		// refreshAction(pane, agentIF) and returns -1 when a check fails.
		int res = -1;

		EC5000CoderInfoBean bean = pane.getCoderInfoBean();
		if (bean != null)
		{
			EC5000CoderServiceIF coderServiceIF = pane.getCoderServiceIF();
			AgentDelegateIF agentIF = coderServiceIF.getAgentDelegateIF();
			if (agentIF instanceof EC5000AgentDelegate)
			{
				res = refreshAction(pane, agentIF);
			}
		}
		return res;
	}

	@Override
	protected int applyInfo()
	{
		int res = -1;

		EC5000CoderInfoBean bean = pane.getCoderInfoBean();

		EC5000CoderServiceIF coderServiceIF = pane.getCoderServiceIF();

		// The device type controls, in both send methods, whether the inserted-audio and audio-2
		// fields are read or left at their defaults.
		int deviceType = bean.getDeviceType();

		int applyMode = pane.getWorkMode();
		// Work mode 1 sends encoder settings and 2 sends transcoder settings; any other mode sends
		// nothing and returns -1.
		switch (applyMode)
		{/* 作用：下发coder配置，包括encoder&transcoder的Value */
		case 1:// Encoder mode
			res = sendEncoderInfo(coderServiceIF, deviceType);
			break;
		case 2:// Transcoder mode
			res = sendTranscoderInfo(coderServiceIF, deviceType);
			break;
		}

		return res;
	}

	/**
	 * result is the inherited field holding the last apply code: 0 waits 10000 ms before the next
	 * step, and any other code waits only 500 ms.
	 */
	@Override
	protected void setSleep4ApplySuccess()
	{
		// result holds the outcome of the last apply
		switch (result)
		{
		case 0:
			sleep(10000);
			break;
		default:
			sleep(500);
			break;
		}
	}

	/**
	 * Returns the service's refresh code unchanged; no bean check is made here.
	 */
	@Override
	protected int refreshInfo()
	{
		EC5000CoderServiceIF coderServiceIF = pane.getCoderServiceIF();
		return coderServiceIF.refreshCoderInfo();
	}

	/**
	 * @param coderServiceIF
	 * @param deviceType
	 * @return the code returned by the service
	 */
	private int sendEncoderInfo(EC5000CoderServiceIF coderServiceIF, int deviceType)
	{
		// The coder values length, read from the encoder pane, decides which optional fields are
		// filled; any field not filled keeps its null or -1 default.
		int res;

		// encoder的参数项
		EC5000EncoderInfoPane encoderInfoPane = pane.getEncoderInfoPane();

		// 得知道当前协议版本，才知道如何解析配置参数给agent
		int coderValuesLength = encoderInfoPane.getCoderValuesLength();

		// we have get comp common
		int applyMode = pane.getWorkMode();
		// These values are read for every length and device type and make up the common part of
		// the encoder request.
		int videoSource = encoderInfoPane.getVideoSource();
		int audioSource = encoderInfoPane.getAudio1Source();
		int videoRateCtl = encoderInfoPane.getVideoRateCtl();
		int videoMode = encoderInfoPane.getVideoMode();
		int audio1Format = encoderInfoPane.getAudio1Format();
		String audio1BitRate = encoderInfoPane.getAudio1BitRate();
		int audio1Channel = encoderInfoPane.getAudio1Channel();
		String videoBitRate = encoderInfoPane.getVideoBitRate();
		String outputVideoPid = encoderInfoPane.getOutputVideoPid();
		String outputAudioPid = encoderInfoPane.getOutputAudioPid();
		String outputPmtPid = encoderInfoPane.getOutputPmtPid();
		String outputPcrPid = encoderInfoPane.getOutputPcrPid();
		String outputProgramNumber = encoderInfoPane.getOutputProgramNumber();
		int groupAddr = encoderInfoPane.getAesGroup();
		String audioLevel = encoderInfoPane.getAudioLevel();
		String brightness = encoderInfoPane.getVideoBrightness();
		String contrast = encoderInfoPane.getVideoContrast();
		String sat = encoderInfoPane.getVideoSaturation();
		String hue = encoderInfoPane.getVideoHue();
		int blue = encoderInfoPane.getVideoYPbPrBlue();
		int green = encoderInfoPane.getVideoYPbPrGreen();
		int red = encoderInfoPane.getVideoYPbPrRed();

		// Defaults sent when the coder values length or the device type rules a field out: null
		// for string fields and -1 for int fields.
		String encodeOutBitRate = null;
		String outputAudioPid1Insert = null;
		int audioSdiEmb4Insert = -1;
		String codeAudioLeftRight = null;
		String audioPTSValue = null;
		int encode43or169 = -1;
		int networkSel = -1;
		int audioBitRate4Insert1 = -1;
		int audioChannel4Insert1 = -1;

		// For example, a length of 110 adds only the output bit rate; aspect ratio and inserted
		// audio stay at their defaults.
		if (coderValuesLength > 104)
		{
			// 音频输出流码率
			encodeOutBitRate = encoderInfoPane.getEncodeOutBitRate();
		}

		// Above 128 the aspect ratio is always read; the inserted-audio fields are read only for
		// the listed device types.
		if (coderValuesLength > 128)
		{
			// 支持高清以16:9的宽高比来编码
			encode43or169 = encoderInfoPane.getVideoAspectRatio();

			// second audio value.
			switch (deviceType)
			{// only these device types carry the inserted audio settings
			// For any other device type all five inserted-audio fields keep null or -1, even when
			// the length allows them.
			case 7772:
			case 7773:
			case 7774:
			case 7776:
			case 7779:
				// 五个烧写的内容。
				outputAudioPid1Insert = encoderInfoPane.getOutputAudioPid4Insert();
				audioSdiEmb4Insert = encoderInfoPane.getAudioSdiEmb4Insert();
				codeAudioLeftRight = encoderInfoPane.getAudioLevel4Insert();
				networkSel = encoderInfoPane.getAudioSource4Insert();
				audioPTSValue = encoderInfoPane.getPtsTime();
				break;
			default:
				break;
			}

			// Nested inside the 128 check, so a length of 180 on device 7773 fills every optional
			// field, while the same length on another device type fills only the output bit rate
			// and aspect ratio.
			if (coderValuesLength > 176)
			{
				switch (deviceType)
				{
				case 7772:
				case 7773:
				case 7774:
				case 7776:
				case 7779:
					audioBitRate4Insert1 = encoderInfoPane.getAudioBitRate4Insert1();
					audioChannel4Insert1 = encoderInfoPane.getAudioChannel4Insert1();
					break;
				default:
					break;
				}
			}
		}

		/* 作用：下发coder编码器配置，包括encoder的Value */
		res = coderServiceIF.applyEncodeInfo(applyMode, videoSource, audioSource, videoRateCtl, videoMode, audio1Format,
				audio1BitRate, audio1Channel, videoBitRate, outputVideoPid, outputAudioPid, outputPmtPid, outputPcrPid,
				outputProgramNumber, groupAddr, audioLevel, brightness, contrast, sat, hue, blue, green, red,
				encodeOutBitRate,
				outputAudioPid1Insert, audioSdiEmb4Insert, codeAudioLeftRight, networkSel, audioPTSValue,
				encode43or169,
				audioBitRate4Insert1, audioChannel4Insert1);
		// The service code is returned unchanged, and applyInfo passes it on.
		return res;
	}

	/**
	 * @param coderServiceIF
	 * @param deviceType
	 * @return the code returned by the service
	 */
	private int sendTranscoderInfo(EC5000CoderServiceIF coderServiceIF, int deviceType)
	{
		// Mirrors sendEncoderInfo, but each input PID is chosen from parsed program info, the
		// pane, or the stored TransEncodeParameter.
		int res;

		// transcoder的参数项
		EC5000TranscoderInfoPane transcoderInfoPane = pane.getTranscoderInfoPane();
		int coderValuesLength = transcoderInfoPane.getCoderValuesLength();

		// The bean's TransEncodeParameter supplies fallback input values when the pane or the
		// parsed program gives none.
		EC5000CoderInfoBean bean = pane.getCoderInfoBean();

		TransEncodeInfo transEncodeInfo = bean.getTransEncodeInfo();
		TransEncodeParameter transEncodeParameter = transEncodeInfo.getTransEncodeParameter();

		// we have get comp common
		int applyMode = pane.getWorkMode();
		int videoRateCtl = transcoderInfoPane.getVideoRateCtl();
		int videoMode = transcoderInfoPane.getVideoMode();
		int audioFormat = transcoderInfoPane.getAudio1Format();

		// 获取Transcoder Value
		String transBitRate = transcoderInfoPane.getVideoBitRate();
		String outVideoPid = transcoderInfoPane.getOutputVideoPid();
		String outAudioPid = transcoderInfoPane.getOutputAudio1Pid();
		String outPmtPid = transcoderInfoPane.getOutputPmtPid();
		String outPcrPid = transcoderInfoPane.getOutputPcrPid();
		String outProgramNumber = transcoderInfoPane.getOutputProgramNumber();

		int inMode = transcoderInfoPane.getInputVideoMode();

		// When this is null, or has no elementary PID list, the input video PID comes from the
		// stored parameter instead.
		ProgramInfo programInfo1 = transcoderInfoPane.getTranscoderProgramInfo();
		int inVideoPid = -1;
		// if the pmt table have been parsed, then we
		// can know the video, audio1, pcr information
		// 视频的PID
		if (programInfo1 != null && programInfo1.getElementaryPidInfos() != null)
		{
			List<ElementaryPidMapping> list = programInfo1.getElementaryPidInfos();
			// Every entry is scanned, so when several entries have a video stream type, the last
			// one's old PID is kept; for example, types 2 then 27 give the PID of the type-27
			// entry.
			for (ElementaryPidMapping pidMapping : list)
			{
				int streamType = pidMapping.getStreamType();

				// Only these stream types count as video; when the list has none of them,
				// inVideoPid stays -1 and is not replaced by the stored parameter.
				switch (streamType)
				{// video stream types
				case 1:
				case 2:
				case 16:
				case 27:
				case 66:
					inVideoPid = pidMapping.getOldElementaryPid();
					break;
				}
			}
		}
		else
		{
			// otherwise, we use the value through
			// getTransEncodeParameter method.
			// maybe it's not now, but the default
			// value.
			inVideoPid = transEncodeParameter.getInputVideoPid();
		}

		// --------------------------------------transcoder audio-1
		int inAudio1Pid = -1;
		// A pane value of -1 means no audio PID was chosen there, so the stored parameter's
		// transcoder audio PID is used.
		if (transcoderInfoPane.getTranscoderAudioPid() == -1)
		{
			inAudio1Pid = transEncodeParameter.getTranscoderAudioPid();
		}
		else
		{
			inAudio1Pid = transcoderInfoPane.getTranscoderAudioPid();
		}

		// --------------------------------------transcoder audio-2
		int inAudio2Pid = -1;
		// Audio-2 is filled only for these device types, and its fallback is the stored
		// parameter's input audio PID 1; for any other type it is sent as -1.
		switch (deviceType)
		{// only these device types carry the audio-2 settings
		case 7772:
		case 7773:
		case 7774:
		case 7776:
		case 7779:
			if (transcoderInfoPane.getTranscoderAudio2Pid() == -1)
			{
				inAudio2Pid = transEncodeParameter.getInputAudioPid1();
			}
			else
			{
				inAudio2Pid = transcoderInfoPane.getTranscoderAudio2Pid();
			}
			break;
		default:
			break;
		}

		int inPmtPid = -1;
		// PMT, PCR and program number each prefer the parsed program's old value and fall back to
		// the stored parameter when there is no program info or that value is -1.
		if (programInfo1 != null && programInfo1.getOldPmtPid() != -1)
		{
			inPmtPid = programInfo1.getOldPmtPid();
		}
		else
		{
			inPmtPid = transEncodeParameter.getInputPmtPid();
		}

		int inPcrPid = -1;
		if (programInfo1 != null && programInfo1.getOldPcrPid() != -1)
		{
			inPcrPid = programInfo1.getOldPcrPid();
		}
		else
		{
			inPcrPid = transEncodeParameter.getInputPcrPid();
		}

		int inProgramNumber = -1;
		if (programInfo1 != null && programInfo1.getOldProgramNumber() != -1)
		{
			inProgramNumber = programInfo1.getOldProgramNumber();
		}
		else
		{
			inProgramNumber = transEncodeParameter.getInputProgramNumber();
		}

		// Defaults for the optional transcoder fields, sent as null or -1 whenever the length or
		// device type excludes them.
		String transOutBitRate = null;
		String outputAudioPid1Insert = null;
		int audioSource4Insert = -1;

		int inPCMEnable = -1;
		int outSamplerate = -1;
		String codeAudioLeftRight = null;
		String audioPTSValue = null;
		int audioSdiEmb4Insert = -1;

		int tcEncodeEnable = -1;

		String outputAudio2PidInsert = null;
		int audioBitrate = -1;

		// As for the encoder, a length above 104 adds the transcoder output bit rate.
		if (coderValuesLength > 104)
		{
			transOutBitRate = transcoderInfoPane.getTranscoderOutBitRate();
		}

		if (coderValuesLength > 128)
		{
			// 支持高清以16:9的宽高比来编码
			tcEncodeEnable = transcoderInfoPane.getVideoAspectRatio();

			switch (deviceType)
			{
			case 7772:
			case 7773:
			case 7774:
			case 7776:
			case 7779:
				// Also reads the audio-2 output PID, and the audio-2 format is sent in the
				// outSamplerate slot.
				outputAudio2PidInsert = transcoderInfoPane.getOutputAudio2Pid();
				outputAudioPid1Insert = transcoderInfoPane.getOutputAudioPid4Insert();
				audioSdiEmb4Insert = transcoderInfoPane.getAudioSdiEmb4Insert();
				codeAudioLeftRight = transcoderInfoPane.getAudioLevel4Insert();
				audioSource4Insert = transcoderInfoPane.getAudioSource4Insert();
				audioPTSValue = transcoderInfoPane.getPtsTime();
				outSamplerate = transcoderInfoPane.getAudio2Format();
				break;
			default:
				break;
			}
		}

		// This check is not nested, but a length above 176 is also above 128, so the fields from
		// the check above are present too.
		if (coderValuesLength > 176)
		{
			switch (deviceType)
			{
			case 7772:
			case 7773:
			case 7774:
			case 7776:
			case 7779:
				audioBitrate = transcoderInfoPane.getAudioBitRate4Insert1();
				// The inserted audio-1 channel value is sent in the inPCMEnable slot, and its bit
				// rate in audioBitrate.
				inPCMEnable = transcoderInfoPane.getAudioChannel4Insert1();
				break;
			default:
				break;
			}
		}

		/* 作用：下发coder transcoder转码器配置， */
		res = coderServiceIF
				.applyTranscoderInfo(applyMode, videoRateCtl, videoMode, audioFormat, transBitRate, outVideoPid,
						outAudioPid, outPmtPid, outPcrPid, outProgramNumber, inMode, inVideoPid, inAudio2Pid, inAudio1Pid,
						inPmtPid, inPcrPid, inProgramNumber,
						transOutBitRate, outputAudio2PidInsert, outputAudioPid1Insert, audioSdiEmb4Insert,
						codeAudioLeftRight, audioSource4Insert, audioPTSValue,
						outSamplerate,
						tcEncodeEnable,
						audioBitrate, inPCMEnable);
		// The service call above passes inAudio2Pid ahead of inAudio1Pid, so that order has to
		// match the service's parameter list; the returned code is passed on unchanged.
		return res;
	}

	@Override
	protected void setResult(int result)
	{
		// The inherited handling for the pane runs first for every code; the dialogs below are
		// shown only after it.
		setResult(pane, result);

		int finalResult = result;
		// Codes 20 to 40, 42 and 43 report values that are out of range, invalid selections or
		// repeated PIDs, and 2001 to 2004 report output values that already exist; any other code,
		// including 0, shows no dialog.
		switch (finalResult)
		{
		// Each message and the title are looked up by key through LanguageProSet, so the text
		// shown depends on the loaded language properties.
		case 20:
			MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("Video Bit Rate Range Error"),
					LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		case 21:
			MyOptionPane.showMessageDialog(pane,
					LanguageProSet.getInstance().getLanProperty("Output Program Number Range Error"),
					LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		case 22:
			MyOptionPane.showMessageDialog(pane,
					LanguageProSet.getInstance().getLanProperty("Output Video PID 4 8190 Range Error"),
					LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		case 23:
			MyOptionPane.showMessageDialog(pane,
					LanguageProSet.getInstance().getLanProperty("Output Audio PID 4 8190 Range Error"),
					LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		case 24:
			MyOptionPane.showMessageDialog(pane,
					LanguageProSet.getInstance().getLanProperty("Output PMT PID Range Error"),
					LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		case 25:
			MyOptionPane.showMessageDialog(pane,
					LanguageProSet.getInstance().getLanProperty("Output PCR PID Range Error"),
					LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		case 26:
			MyOptionPane.showMessageDialog(pane,
					LanguageProSet.getInstance().getLanProperty("Audio Level 4 Encode Range Error"),
					LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		case 27:
			MyOptionPane.showMessageDialog(pane,
					LanguageProSet.getInstance().getLanProperty("Audio Bit Rate 4 MPEG1 Single Selection Error"),
					LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		case 28:
			MyOptionPane.showMessageDialog(pane,
					LanguageProSet.getInstance().getLanProperty("Audio Bit Rate 4 MPEG1 Stereo Selection Error"),
					LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		case 29:
			MyOptionPane.showMessageDialog(pane,
					LanguageProSet.getInstance().getLanProperty("Audio Bit Rate 4 AC3 Single Selection Error"),
					LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		case 30:
			MyOptionPane.showMessageDialog(pane,
					LanguageProSet.getInstance().getLanProperty("Audio Bit Rate 4 AC3 Stereo Selection Error"),
					LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		case 31:
			MyOptionPane.showMessageDialog(pane,
					LanguageProSet.getInstance().getLanProperty("Audio-1 Bit Rate 4 H52 MPEG2 AAC LC Range Error"),
					LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		case 32:
			MyOptionPane.showMessageDialog(pane,
					LanguageProSet.getInstance().getLanProperty("Video Brightness Range Error"),
					LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		case 33:
			MyOptionPane.showMessageDialog(pane,
					LanguageProSet.getInstance().getLanProperty("Video Contrast Range Error"),
					LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		case 34:
			MyOptionPane.showMessageDialog(pane,
					LanguageProSet.getInstance().getLanProperty("Video Saturation Range Error"),
					LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		case 35:
			MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("Video Hue Range Error"),
					LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		case 36:
			MyOptionPane.showMessageDialog(pane,
					LanguageProSet.getInstance().getLanProperty("Encode PID Repeated Error"),
					LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		// Codes 37 and 38 compare the video bit rate against the output bit rate rather than
		// against a fixed range.
		case 37:
			MyOptionPane.showMessageDialog(pane,
					LanguageProSet.getInstance().getLanProperty("Video Bit Rate Bigger Than Out Bit Rate Error"),
					LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		case 38:
			MyOptionPane.showMessageDialog(pane,
					LanguageProSet.getInstance().getLanProperty("Video Bit Rate Less 300K Than Out Bit Rate Error"),
					LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		case 39:
			MyOptionPane.showMessageDialog(pane,
					LanguageProSet.getInstance().getLanProperty("Encode Output Bit Rate 4 5000EC Range Error"),
					LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		case 40:
			MyOptionPane.showMessageDialog(pane,
					LanguageProSet.getInstance().getLanProperty("Encode Audio-2 PID 4 Insert Range Error"),
					LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		case 42:
			MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("Audio PTS Offset Range Error"),
					LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		case 43:
			MyOptionPane.showMessageDialog(pane,
					LanguageProSet.getInstance().getLanProperty("Output Audio-2 PID Range Error"),
					LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;

		// Codes 2001 to 2004 report clashes for the output program number, PCR PID, video PID and
		// audio PID.
		case 2001:
			MyOptionPane.showMessageDialog(pane,
					LanguageProSet.getInstance().getLanProperty("Output Program Number Existed Error"),
					LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		case 2002:
			MyOptionPane.showMessageDialog(pane,
					LanguageProSet.getInstance().getLanProperty("Output PCR PID Existed Error"),
					LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		case 2003:
			MyOptionPane.showMessageDialog(pane,
					LanguageProSet.getInstance().getLanProperty("Output Video PID Existed Error"),
					LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		case 2004:
			MyOptionPane.showMessageDialog(pane,
					LanguageProSet.getInstance().getLanProperty("Output Audio PID Existed Error"),
					LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		}
	}
}
