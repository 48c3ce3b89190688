/*
 * Reads and writes the settings of a transcoding device's converters over SNMP, and keeps the
 * agent's V3000TranscoderInfoBean as a local cache of what the device reported.
 * sendConverterStatus, sendConverterWorkInfo and refreshStatusInfo return 3 without any traffic
 * when the agent status is 3; otherwise they talk to the agent's IP through its SnmpManagerIF.
 * Writes follow one order: write the converter id to ...112.1.3.1.0, write the setting, then read
 * a result code from ...112.1.3.5.0, and only code 225 updates the cached converter. Reads rebuild
 * the whole converter list by selecting each converter in turn and parsing three byte blocks:
 * settings, options and status text.
 */
package com.cysavo.app.content.agent3000V.service;

import com.cysavo.app.content.agent3000V.V3000AgentDelegate;
import com.cysavo.app.content.agent3000V.content.ValidateV3000Values;
import com.cysavo.app.content.agent3000V.contentmodel.V3000ConverterInfo;
import com.cysavo.app.content.agent3000V.contentmodel.V3000ConverterOptionInfo;
import com.cysavo.app.content.agent3000V.contentmodel.V3000ConverterStatusInfo;
import com.cysavo.app.content.agent3000V.contentmodel.V3000H264SettingInfo;
import com.cysavo.app.content.agent3000V.contentmodel.V3000InputInfo;
import com.cysavo.app.content.agent3000V.contentmodel.V3000OutputInfo;
import com.cysavo.app.content.agent3000V.contentmodel.V3000TranscoderInfoBean;
import com.cysavo.app.content.agent3000V.service.interfaces.V3000TranscoderServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.snmp.SnmpManagerIF;
import com.cysavo.common.tools.DataTransform;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps no state besides the delegate; all device data read or confirmed here is stored in the
 * delegate's transcoder bean.
 */
public class V3000TranscoderServiceImpl implements V3000TranscoderServiceIF{
	
	/**
	 * Each method casts this to V3000AgentDelegate, so a delegate of any other type fails with
	 * ClassCastException on first use.
	 */
	private AgentDelegateIF agentIF;
	
	public V3000TranscoderServiceImpl(AgentDelegateIF agentIF) {
		this.agentIF = agentIF;
	}
	
	/**
	 * Refreshes the cached converter list through getAllInfo and always returns null; unlike
	 * refreshStatusInfo it does not check the agent status before querying.
	 */
	public Object getData(){
		getAllInfo();
		return null;
	}
	
	/**
	 * Sets one converter's state by writing the converter id and the new status as integers, then
	 * reads the device's result code and returns it unchanged.
	 */
	public int sendConverterStatus(int converter,int status){
		V3000AgentDelegate agent = (V3000AgentDelegate)agentIF;
		//agent offline
		if (agent.getStatus() == 3) {
			return 3;
		}
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		
		// The converter id is written first so that the status write after it refers to that
		// converter; getOneConverterInfo relies on the same select-then-access order.
		snmpManagerIF.sendIntegerToAgent(converter, "1.3.6.1.4.1.1070.3.1.1.112.1.3.1.0",targetIp);
		snmpManagerIF.sendIntegerToAgent(status, "1.3.6.1.4.1.1070.3.1.1.112.1.3.4.0",targetIp);
		
		// The caller gets this value whatever it is; only 225 leads to the cache update below.
		int result = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.112.1.3.5.0",targetIp);
		//225: operation accepted by the device
		if(result == 225){
			// Matches on converterId, which getAllInfo sets to the zero-based position 0..count-1;
			// if no id matches, nothing changes, and duplicate ids would all be updated.
			List<V3000ConverterInfo> converterInfos = agent.getTranscoderInfoBean().getConverterInfos();
			for (V3000ConverterInfo converterInfo : converterInfos) {
				int id = converterInfo.getConverterId();
				if(converter == id){
					converterInfo.setConverterState(status);
				}
			}
		}
		return result;
	}
	
	/**
	 * Packs a converter's full input, output and H.264 settings into one byte buffer and writes it
	 * to ...112.1.3.3.0, the same object getOneConverterInfo parses. Returns 3 if the agent status
	 * is 3, the validator's non-zero code if validation fails, and otherwise the device result
	 * code read after the write. No SNMP write happens until validation passes.
	 */
	public int sendConverterWorkInfo(
			int converter,int inputSource,
			String serviceName,
			int VideoInputFrameRate,String inputVideoWideStr, String inputVideoHighStr,
			String inLocalfile,	String inHttp,String inIp,
			String inPort,int VideoCaptureDevice,int AudioCaptureDevice,
			int outputSource,String outIp,String outPort,String outHttp,
			int VideoOutputQuality,String VideoOutQualityCustomStr,
			int AudioOutputQuality,String AudioOutQualityCustomStr,
			int VideoOutputFrameRate,String VideoOutFrameRateCustomStr,
			int VideoOutputResolution,String outputVideoWideStr,String outputVideoHighStr,		
			int AudioOutputSamplingRate,String AudioSamplingRateCustomStr,
			int h264Configuration,int h264Profile,int h264Level,
			String h264LevelCustomStr,String keyintStr,					
			int AudioSync,int AudioOutputEncodingFormat,boolean isTuning){
		V3000AgentDelegate agent = (V3000AgentDelegate)agentIF;
		//agent offline
		if (agent.getStatus() == 3) {
			return 3;
		}
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		
		// Lengths and numeric fields stay 0 unless their source or custom option is selected, so
		// the buffer always carries every field, with zeros in the unused ones.
		int serviceNameLength = 0;
		
		int inputLength = 0;
		int outputLength = 0;
		byte [] inStr=null ;
		byte [] outStr=null;
		
		int VideoOutQualityCustom = 0;
		int AudioOutQualityCustom = 0;
		int VideoOutFrameRateCustom = 0;
		
		int inputVideoWide = 0;
		int inputVideoHigh = 0;
		int outputVideoWide= 0;
		int outputVideoHigh= 0;
		int AudioSamplingRateCustom = 0;
		int h264LevelCustom = 0;
		int keyint = 0;
		
		
		// The Integer.parseInt calls below assume this check accepted the matching strings; any
		// string it lets through that is not a number makes parseInt throw NumberFormatException
		// before anything is sent.
		int result = ValidateV3000Values.getInstance().validateConverterInfos(
				inputSource, inputVideoWideStr, inputVideoHighStr, inLocalfile,
				inHttp, inPort, outputSource, outPort, outHttp, VideoOutputQuality,
				VideoOutQualityCustomStr, AudioOutputQuality,
				AudioOutQualityCustomStr, VideoOutputFrameRate,
				VideoOutFrameRateCustomStr, VideoOutputResolution,
				outputVideoWideStr, outputVideoHighStr,
				AudioOutputSamplingRate, AudioSamplingRateCustomStr,
				h264Configuration, h264Level, h264LevelCustomStr,
				keyintStr, isTuning);
		if(result != 0)
			return result;
		
		// The length counts bytes from getBytes() in the platform default charset, the same call
		// used when the name is copied, so length and content agree; a null or empty name is sent
		// as length 0 with no bytes.
		if(serviceName !=null && !serviceName.equals("")){
			serviceNameLength = serviceName.getBytes().length;
		}
		
		// Sources 178, 179 and 180 send a string (ip:port, inLocalfile and inHttp respectively),
		// 177 sends width and height instead, and any other value sends neither.
		if(inputSource == 178){		
			inStr = (inIp+":"+inPort).getBytes();	
			// An ip:port string of 4 bytes or fewer is sent as length 0 and omitted; for example,
			// an empty ip and port give ":" (1 byte), so inputLength stays 0 while inStr is still
			// non-null.
			if(inStr.length > 4)
				inputLength = inStr.length;			
		}else if(inputSource == 179){
			inStr = inLocalfile.getBytes();		
			inputLength = inStr.length;
		}else if(inputSource == 180){
			inStr= inHttp.getBytes();			
			inputLength = inStr.length;
		}else if(inputSource == 177){//采集--
			// Only source 177 parses the input dimensions; for every other source both are sent as
			// 0.
			inputVideoWide = Integer.parseInt(inputVideoWideStr);
			inputVideoHigh = Integer.parseInt(inputVideoHighStr);		
		}
		
		// Output sources 178 and 179 both send ip:port with the same 4-byte cutoff, 180 sends
		// outHttp, and any other value leaves outStr null and the length 0.
		if(outputSource == 178 ||outputSource == 179){			
			outStr = (outIp+":"+outPort).getBytes();
			if(outStr.length > 4)
				outputLength = outStr.length;
		}else if(outputSource == 180){
			outStr= outHttp.getBytes();
			outputLength = outStr.length;
		}
		
		//166: custom value
		if(VideoOutputQuality == 166){
			VideoOutQualityCustom = Integer.parseInt(VideoOutQualityCustomStr);
		}
		if(AudioOutputQuality == 166){
			AudioOutQualityCustom = Integer.parseInt(AudioOutQualityCustomStr);
		}
		// Unlike the other custom values, the custom frame rate also needs isTuning; with isTuning
		// false the field is sent as 0 even when 166 is selected.
		if(VideoOutputFrameRate == 166 && isTuning){
			VideoOutFrameRateCustom = Integer.parseInt(VideoOutFrameRateCustomStr);
		}
		if(VideoOutputResolution == 166){
			outputVideoWide= Integer.parseInt(outputVideoWideStr);
			outputVideoHigh= Integer.parseInt(outputVideoHighStr);
		}
		if(AudioOutputSamplingRate == 166 ){
			AudioSamplingRateCustom = Integer.parseInt(AudioSamplingRateCustomStr);
		}
		if(h264Level == 166){
			h264LevelCustom = Integer.parseInt(h264LevelCustomStr);
		}
		// keyint is parsed in every case, so keyintStr must always hold a number.
		keyint = Integer.parseInt(keyintStr);
		

		
		// The fixed fields add up to 42 bytes: 8 for id, source, height, width and input length; 5
		// for the two capture devices, output source and output length; then 3, 5, 2, 5 and 5 for
		// video quality, audio quality, frame rate, resolution and sampling rate; 5 for the H.264
		// fields; 2 for input frame rate and audio sync; 1 for the name length; and 1 for the
		// encoding format. A 13-byte input string, no output string and a 6-byte name give 61
		// bytes.
		byte []buffer = new byte[42+inputLength+outputLength+serviceNameLength];		
		int bufferIndex = 0;

		//converter id 1
		byte []tempBuffer = DataTransform.getInstance().intToByteArray4Reverse(converter,1);		
		// Each field is copied in at bufferIndex, which then advances by the bytes copied; the
		// 42-byte total holds only if intToByteArray4Reverse returns exactly the requested count,
		// otherwise arraycopy throws IndexOutOfBoundsException or trailing bytes stay zero.
		System.arraycopy(tempBuffer, 0, buffer, bufferIndex, tempBuffer.length);
		bufferIndex+=tempBuffer.length;
		//input soure 1
		tempBuffer = DataTransform.getInstance().intToByteArray4Reverse(inputSource, 1);		
		System.arraycopy(tempBuffer, 0, buffer, bufferIndex, tempBuffer.length);
		bufferIndex+=tempBuffer.length;
		
		//input soure high wide 4
		tempBuffer = DataTransform.getInstance().intToByteArray4Reverse(inputVideoHigh, 2);		
		System.arraycopy(tempBuffer, 0, buffer, bufferIndex, tempBuffer.length);
		bufferIndex+=tempBuffer.length;
		tempBuffer = DataTransform.getInstance().intToByteArray4Reverse(inputVideoWide, 2);		
		System.arraycopy(tempBuffer, 0, buffer, bufferIndex, tempBuffer.length);
		bufferIndex+=tempBuffer.length;
		
		// The 2-byte length comes before the string itself, which lets a reader find where the
		// fields after the string begin.
		tempBuffer = DataTransform.getInstance().intToByteArray4Reverse(inputLength, 2);		
		System.arraycopy(tempBuffer, 0, buffer, bufferIndex, tempBuffer.length);
		bufferIndex+=tempBuffer.length;
		// A zero length writes no string bytes, including the short ip:port case where inStr is
		// non-null.
		if(inputLength != 0){	
			 tempBuffer = inStr;
			System.arraycopy(tempBuffer, 0, buffer, bufferIndex, tempBuffer.length);
			bufferIndex+=tempBuffer.length;
		}
			
		//视频采集设备	1	
		tempBuffer = DataTransform.getInstance().intToByteArray4Reverse(VideoCaptureDevice, 1);
		System.arraycopy(tempBuffer, 0, buffer, bufferIndex, tempBuffer.length);
		bufferIndex+=tempBuffer.length;
		//音频采集设备	1
		tempBuffer = DataTransform.getInstance().intToByteArray4Reverse(AudioCaptureDevice, 1);
		System.arraycopy(tempBuffer, 0, buffer, bufferIndex, tempBuffer.length);
		bufferIndex+=tempBuffer.length;
		
		//输出源	1	
		tempBuffer = DataTransform.getInstance().intToByteArray4Reverse(outputSource, 1);
		System.arraycopy(tempBuffer, 0, buffer, bufferIndex, tempBuffer.length);
		bufferIndex+=tempBuffer.length;
		
		//输出字符串长度	2	
		tempBuffer = DataTransform.getInstance().intToByteArray4Reverse(outputLength, 2);
		System.arraycopy(tempBuffer, 0, buffer, bufferIndex, tempBuffer.length);
		bufferIndex+=tempBuffer.length;
		//输出字串	n	
		if(outputLength != 0){
			 tempBuffer = outStr;
			System.arraycopy(tempBuffer, 0, buffer, bufferIndex, tempBuffer.length);
			bufferIndex+=tempBuffer.length;
		}
		//视频输出质量	1
		tempBuffer = DataTransform.getInstance().intToByteArray4Reverse(VideoOutputQuality, 1);
		System.arraycopy(tempBuffer, 0, buffer, bufferIndex, tempBuffer.length);
		bufferIndex+=tempBuffer.length;
		//自定质量视频	2	
		tempBuffer = DataTransform.getInstance().intToByteArray4Reverse(VideoOutQualityCustom, 2);
		System.arraycopy(tempBuffer, 0, buffer, bufferIndex, tempBuffer.length);
		bufferIndex+=tempBuffer.length;
		
		tempBuffer = DataTransform.getInstance().intToByteArray4Reverse(AudioOutputQuality, 1);
		System.arraycopy(tempBuffer, 0, buffer, bufferIndex, tempBuffer.length);
		bufferIndex+=tempBuffer.length;
		// The custom audio quality and, further on, the custom sampling rate take 4 bytes, while
		// the other custom values take 1 or 2; getOneConverterInfo reads the same widths back.
		tempBuffer = DataTransform.getInstance().intToByteArray4Reverse(AudioOutQualityCustom, 4);
		System.arraycopy(tempBuffer, 0, buffer, bufferIndex, tempBuffer.length);
		bufferIndex+=tempBuffer.length;
		
		tempBuffer = DataTransform.getInstance().intToByteArray4Reverse(VideoOutputFrameRate, 1);
		System.arraycopy(tempBuffer, 0, buffer, bufferIndex, tempBuffer.length);
		bufferIndex+=tempBuffer.length;
		tempBuffer = DataTransform.getInstance().intToByteArray4Reverse(VideoOutFrameRateCustom, 1);
		System.arraycopy(tempBuffer, 0, buffer, bufferIndex, tempBuffer.length);
		bufferIndex+=tempBuffer.length;
		
		
		
		tempBuffer = DataTransform.getInstance().intToByteArray4Reverse(VideoOutputResolution, 1);
		System.arraycopy(tempBuffer, 0, buffer, bufferIndex, tempBuffer.length);
		bufferIndex+=tempBuffer.length;
		tempBuffer = DataTransform.getInstance().intToByteArray4Reverse(outputVideoWide, 2);
		System.arraycopy(tempBuffer, 0, buffer, bufferIndex, tempBuffer.length);
		bufferIndex+=tempBuffer.length;
		tempBuffer = DataTransform.getInstance().intToByteArray4Reverse(outputVideoHigh, 2);
		System.arraycopy(tempBuffer, 0, buffer, bufferIndex, tempBuffer.length);
		bufferIndex+=tempBuffer.length;
		
		tempBuffer = DataTransform.getInstance().intToByteArray4Reverse(AudioOutputSamplingRate, 1);
		System.arraycopy(tempBuffer, 0, buffer, bufferIndex, tempBuffer.length);
		bufferIndex+=tempBuffer.length;
		tempBuffer = DataTransform.getInstance().intToByteArray4Reverse(AudioSamplingRateCustom, 4);
		System.arraycopy(tempBuffer, 0, buffer, bufferIndex, tempBuffer.length);
		bufferIndex+=tempBuffer.length;
		
		
		tempBuffer = DataTransform.getInstance().intToByteArray4Reverse(h264Configuration, 1);
		System.arraycopy(tempBuffer, 0, buffer, bufferIndex, tempBuffer.length);
		bufferIndex+=tempBuffer.length;
		tempBuffer = DataTransform.getInstance().intToByteArray4Reverse(h264Profile, 1);
		System.arraycopy(tempBuffer, 0, buffer, bufferIndex, tempBuffer.length);
		bufferIndex+=tempBuffer.length;
		tempBuffer = DataTransform.getInstance().intToByteArray4Reverse(h264Level, 1);
		System.arraycopy(tempBuffer, 0, buffer, bufferIndex, tempBuffer.length);
		bufferIndex+=tempBuffer.length;
		tempBuffer = DataTransform.getInstance().intToByteArray4Reverse(h264LevelCustom, 1);
		System.arraycopy(tempBuffer, 0, buffer, bufferIndex, tempBuffer.length);
		bufferIndex+=tempBuffer.length;
		tempBuffer = DataTransform.getInstance().intToByteArray4Reverse(keyint, 1);
		System.arraycopy(tempBuffer, 0, buffer, bufferIndex, tempBuffer.length);
		bufferIndex+=tempBuffer.length;
		
		tempBuffer = DataTransform.getInstance().intToByteArray4Reverse(VideoInputFrameRate, 1);
		System.arraycopy(tempBuffer, 0, buffer, bufferIndex, tempBuffer.length);
		bufferIndex+=tempBuffer.length;
		tempBuffer = DataTransform.getInstance().intToByteArray4Reverse(AudioSync, 1);
		System.arraycopy(tempBuffer, 0, buffer, bufferIndex, tempBuffer.length);
		bufferIndex+=tempBuffer.length;
		
		tempBuffer = DataTransform.getInstance().intToByteArray4Reverse(serviceNameLength, 1);
		System.arraycopy(tempBuffer, 0, buffer, bufferIndex, tempBuffer.length);
		bufferIndex+=tempBuffer.length;
		// getBytes() is called again here and gives the same bytes counted into serviceNameLength,
		// so the name exactly fills the space reserved for it.
		if(serviceNameLength != 0){
			tempBuffer = serviceName.getBytes();
			System.arraycopy(tempBuffer, 0, buffer, bufferIndex, tempBuffer.length);
			bufferIndex+=tempBuffer.length;
		}
		
		//发布格式 
		tempBuffer = DataTransform.getInstance().intToByteArray4Reverse(AudioOutputEncodingFormat, 1);
		// This last byte is the one getOneConverterInfo takes from the final position of the
		// block.
		System.arraycopy(tempBuffer, 0, buffer, bufferIndex, tempBuffer.length);
		bufferIndex+=tempBuffer.length;
		
		// Selects the converter, writes the packed buffer to the settings object that
		// getOneConverterInfo reads, then reads the result code, which replaces the validator's 0.
		snmpManagerIF.sendIntegerToAgent(converter, "1.3.6.1.4.1.1070.3.1.1.112.1.3.1.0",targetIp);
		snmpManagerIF.sendByteArrayToAgent(buffer,"1.3.6.1.4.1.1070.3.1.1.112.1.3.3.0",targetIp);
		result = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.112.1.3.5.0",targetIp);
		
		// On 225 the cached converter's input, output and H.264 objects are updated in place with
		// the values just sent, so the cache matches them without a full re-read.
		if(result == 225){
			List<V3000ConverterInfo> converterInfos = agent.getTranscoderInfoBean().getConverterInfos();
			for (V3000ConverterInfo converterInfo : converterInfos) {
				int id = converterInfo.getConverterId();
				if(converter == id){
					V3000InputInfo inputInfo = converterInfo.getInputInfo();
					inputInfo.setInputSource(inputSource);
					// A null or empty name leaves the cached service name as it was instead of
					// clearing it.
					if(serviceNameLength != 0)
						inputInfo.setServiceName(serviceName);
					inputInfo.setVideoInputFrameRate(VideoInputFrameRate);
					inputInfo.setAudioDevice(AudioCaptureDevice);
					inputInfo.setVideoCaptureDevice(VideoCaptureDevice);
					inputInfo.setInputSourceWide(inputVideoWide);
					inputInfo.setInputSourceHigh(inputVideoHigh);
					inputInfo.setLength(inputLength);
					// inStr is null only for source 177 or an unknown source, and then the cached
					// input string is left as it was; outStr below follows the same rule.
					if(inStr != null){
						String str = new String(inStr);
						inputInfo.setInputStr(str);
					}
					
					V3000OutputInfo outputInfo = converterInfo.getOutputInfo();
					outputInfo.setOutputSource(outputSource);
					outputInfo.setLength(outputLength);
					if(outStr != null){
						String str = new String(outStr);
						outputInfo.setOutputStr(str);
					}
					outputInfo.setVideoOutputQuality(VideoOutputQuality);
					outputInfo.setVideoQualityCustom(VideoOutQualityCustom);
					outputInfo.setVideoOutputFrameRate(VideoOutputFrameRate);
					outputInfo.setVideoFrameRateCustom(VideoOutFrameRateCustom);
					outputInfo.setVideoOutputResolution(VideoOutputResolution);
					outputInfo.setVideoResolutionWide(outputVideoWide);
					outputInfo.setVideoResolutionHigh(outputVideoHigh);
					outputInfo.setAudioOutputSamplingRate(AudioOutputSamplingRate);
					outputInfo.setAudioSamplingRateCustom(AudioSamplingRateCustom);
					outputInfo.setAudioOutputQuality(AudioOutputQuality);
					outputInfo.setAudioQualityCustom(AudioOutQualityCustom);
					outputInfo.setAudioSync(AudioSync);
					outputInfo.setAudioOutputEncodingFormat(AudioOutputEncodingFormat);
					
					V3000H264SettingInfo h264SettingInfo = converterInfo.getH264SettingInfo();
					h264SettingInfo.setH264Configuration(h264Configuration);
					h264SettingInfo.setH264Profile(h264Profile);
					h264SettingInfo.setH264Level(h264Level);
					h264SettingInfo.setKeyint(keyint);
					h264SettingInfo.setH264LevelCustom(h264LevelCustom);
					
					// The state is set to the fixed value 163 rather than read back from the
					// device.
					converterInfo.setConverterState(163);
					converterInfo.setInputInfo(inputInfo);
					converterInfo.setOutputInfo(outputInfo);
					converterInfo.setH264SettingInfo(h264SettingInfo);
				}
			}
		}
		return result;
	}
	
	/**
	 * Returns 3 without querying when the agent status is 3; otherwise it rebuilds the cache and
	 * returns 0, since getAllInfo returns nothing to report.
	 */
	public int refreshStatusInfo() {
		V3000AgentDelegate agent = (V3000AgentDelegate) agentIF;

		if (agent.getStatus() == 3)
			return 3;

		getAllInfo();

		return 0;
	}
	
	/**
	 * Replaces the bean's converter list with a fresh one built from the device, so objects held
	 * from an earlier read are no longer in the bean afterwards; the count is stored before any
	 * converter is read.
	 */
	private void getAllInfo(){
		V3000AgentDelegate agent = (V3000AgentDelegate)agentIF;
		
		V3000TranscoderInfoBean transcoderInfo = agent.getTranscoderInfoBean();
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		
		// A count of 0 or less skips the loop and stores an empty list.
		int converterCount = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.112.1.1.0",targetIp);
		transcoderInfo.setConverterCount(converterCount);
		List<V3000ConverterInfo> converterInfos = new ArrayList<V3000ConverterInfo>();
		// Each converter gets new, empty sub-objects before parsing, so any field the parser stops
		// short of keeps its default; the loop index serves as the converter id.
		for(int i=0;i<converterCount;i++){	
			V3000ConverterInfo converterInfo = new V3000ConverterInfo();
			V3000InputInfo inputInfo = new V3000InputInfo();
			V3000OutputInfo outputInfo = new V3000OutputInfo();
			V3000H264SettingInfo h264SettingInfo = new V3000H264SettingInfo();
			V3000ConverterOptionInfo converterOptionInfo = new V3000ConverterOptionInfo();
			V3000ConverterStatusInfo converterStatusInfo = new V3000ConverterStatusInfo();
			
			converterInfo.setInputInfo(inputInfo);
			converterInfo.setOutputInfo(outputInfo);
			converterInfo.setH264SettingInfo(h264SettingInfo);
			converterInfo.setConverterOptionInfo(converterOptionInfo);
			converterInfo.setConverterStatusInfo(converterStatusInfo);
			converterInfos.add(getOneConverterInfo(i,converterInfo));
		}
		transcoderInfo.setConverterInfos(converterInfos);
	}
	/**
	 * Fills converterInfo for one converter from three SNMP reads and returns the same object. A
	 * block that is missing or too short ends parsing early, and the partly filled object is still
	 * returned and added to the list. The settings and options objects are read after the id is
	 * written to ...3.1.0, and the status text after it is written to ...2.1.0.
	 */
	private V3000ConverterInfo getOneConverterInfo(int converter,V3000ConverterInfo converterInfo){
		
		V3000AgentDelegate agent = (V3000AgentDelegate)agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();	
		V3000InputInfo inputInfo = converterInfo.getInputInfo();
		V3000OutputInfo outputInfo = converterInfo.getOutputInfo();
		V3000H264SettingInfo h264SettingInfo = converterInfo.getH264SettingInfo();
		V3000ConverterOptionInfo converterOptionInfo = converterInfo.getConverterOptionInfo();
		
		V3000ConverterStatusInfo converterStatusInfo = converterInfo.getConverterStatusInfo();
		
		/*-----------------------------编码信息-----------------------------*/	
		snmpManagerIF.sendIntegerToAgent(converter, "1.3.6.1.4.1.1070.3.1.1.112.1.3.1.0",targetIp);
		
		// Layout as parsed: byte 1 is the state, 2 the input source, 3-4 the input height, 5-6 the
		// input width, 7-8 the input string length, and the string starts at byte 9. This state
		// byte is not in the buffer sendConverterWorkInfo writes, so each later offset here is one
		// higher than there.
		byte[] tempBuffer = snmpManagerIF.getByteArrayParameterBy("1.3.6.1.4.1.1070.3.1.1.112.1.3.3.0",targetIp);
		// At least 9 bytes are needed to read up to the input length at index 8; a null or shorter
		// reply keeps only the id.
		if(tempBuffer == null || tempBuffer.length < 4+4+1){
			converterInfo.setConverterId(converter);
			return converterInfo;
		}
		// converterInt is indexed with the same offsets as tempBuffer, and multi-byte values are
		// put together high byte first; for example, bytes 0x02,0x40 give 576.
		int[] converterInt = DataTransform.getInstance().byteArrayToIntArray(tempBuffer);		
		//converter id 		
		converterInfo.setConverterId(converter);
		//converter status
		int state = converterInt[1];
		converterInfo.setConverterState(state);
		//input information
		//input source
		inputInfo.setInputSource(converterInt[2]);
		
		//input high wide 4
		inputInfo.setInputSourceHigh(converterInt[3]<<8|converterInt[4]);
		inputInfo.setInputSourceWide(converterInt[5]<<8|converterInt[6]);
		
		//input string 
		int inLength = converterInt[7]<<8|converterInt[8];
		inputInfo.setLength(inLength);
		// Needs the input string plus every byte up to index 13+inLength, that is 14+inLength
		// bytes: 23 for a 9-byte string, and 14 when the length is 0xFFFF, which counts as no
		// string.
		if(tempBuffer.length < 4+4+(inLength == 0xFFFF ? 0 : inLength)+6)
			return converterInfo;
		// 0xFFFF marks an absent string: nothing is copied, and inLength is reset to 0 so the
		// offsets that follow assume no string bytes.
		if(inLength != 0xFFFF){
			byte [] t = new byte[inLength];
			for(int j=0;j<inLength;j++){
				t[j] = tempBuffer[j+1+4+4];
			}
			String str = new String(t);
			inputInfo.setInputStr(str);
		}
		if(inLength==0xFFFF)
			inLength = 0;
		
		
		
		
		//视频采集设备	1
		int index = 4+4+inLength;
		// index points at the last byte of the input string (8 when there is none), so fields are
		// read from index+1 on; with a 9-byte string index is 17 and the video capture device is
		// byte 18.
		inputInfo.setVideoCaptureDevice(converterInt[index+1]);
		//音频采集设备	1
		inputInfo.setAudioDevice(converterInt[index+2]);
		
		//ouput information
		//output source
		outputInfo.setOutputSource(converterInt[index+3]);
		//output string 
		int outLength = converterInt[index+4]<<8|converterInt[index+5];
		outputInfo.setLength(outLength);
		// Needs room for the output string and all 28 fields after it, up to the service name
		// length at index+5+outLength+28.
		if(tempBuffer.length < index+5+(outLength == 0xFFFF ? 0 : outLength)+29)
			return converterInfo;
		if(outLength != 0xFFFF){
			byte [] t = new byte[outLength];
			for(int j=0;j<outLength;j++){
				t[j] = tempBuffer[j+index+5+1];
			}
			String str = new String(t);
			outputInfo.setOutputStr(str);
		}
		if(outLength==0xFFFF)
			outLength = 0;
		
		
		// index now points at the last output-string byte; continuing the example, index 17 with
		// no output string gives 22, so video quality is byte 23 and the service name length is
		// byte 50.
		index = index+5+outLength;
		//视频输出质量	1
		outputInfo.setVideoOutputQuality(converterInt[index+1]);
		//自定质量视频	2
		outputInfo.setVideoQualityCustom(converterInt[index+2]<<8|converterInt[index+3]);
		//音频输出质量	1
		outputInfo.setAudioOutputQuality(converterInt[index+4]);
		
		// Four bytes make one value, high byte first; the custom sampling rate below is built the
		// same way.
		int audioQualityCustom = converterInt[index+5]<<24|converterInt[index+6]<<16|converterInt[index+7]<<8|converterInt[index+8];
		outputInfo.setAudioQualityCustom(audioQualityCustom);
		//视频输出帧速率	1	
		outputInfo.setVideoOutputFrameRate(converterInt[index+9]);
		//自定帧率	1	
		outputInfo.setVideoFrameRateCustom(converterInt[index+10]);
		//视频输出分辨率	1	
		outputInfo.setVideoOutputResolution(converterInt[index+11]);
		//视频分辨率宽	2	
		outputInfo.setVideoResolutionWide(converterInt[index+12]<<8|converterInt[index+13]);
		//视频分辨率高	2		
		outputInfo.setVideoResolutionHigh(converterInt[index+14]<<8|converterInt[index+15]);
		
		//audio output sampling rate
		outputInfo.setAudioOutputSamplingRate(converterInt[index+16]);
		//audio output sampling rate custom
		int audioSamplingRateCustom = converterInt[index+17]<<24|converterInt[index+18]<<16|converterInt[index+19]<<8|converterInt[index+20];
		outputInfo.setAudioSamplingRateCustom(audioSamplingRateCustom);
		
		//out put h.264 
		h264SettingInfo.setH264Configuration(converterInt[index+21]);
		h264SettingInfo.setH264Profile(converterInt[index+22]);
		h264SettingInfo.setH264Level(converterInt[index+23]);
		h264SettingInfo.setH264LevelCustom(converterInt[index+24]);
		h264SettingInfo.setKeyint(converterInt[index+25]);
		converterInfo.setH264SettingInfo(h264SettingInfo);
		//视频输入帧速率	1	
		inputInfo.setVideoInputFrameRate(converterInt[index+26]);
		//audio sync	1	
		outputInfo.setAudioSync(converterInt[index+27]);
		//service name
		int serviceNameLength = converterInt[index+28];
		inputInfo.setProgramLength(serviceNameLength);
		// A negative length, or one that runs past the block, stops parsing and leaves the service
		// name and encoding format at their defaults; with index 22 and a 6-byte name the block
		// must hold at least 57 bytes.
		if(serviceNameLength < 0 || tempBuffer.length < index+29+serviceNameLength)
			return converterInfo;
		byte [] t = new byte[serviceNameLength];
		for(int j=0;j<serviceNameLength;j++){
			t[j] = tempBuffer[j+index+29];
		}
		String serviceName = new String(t);
		inputInfo.setServiceName(serviceName);
		
		converterInfo.setInputInfo(inputInfo);
		//audioEncodingFormat output format
		int AudioOutputEncodingFormat = converterInt[converterInt.length-1];
		// The encoding format is taken from the last element, not from a computed offset; with
		// exactly one byte after the name it is byte index+29+serviceNameLength (57 in the
		// example, making a 58-byte block), and any extra trailing bytes would change which byte
		// is used.
		outputInfo.setAudioOutputEncodingFormat(AudioOutputEncodingFormat);
		converterInfo.setOutputInfo(outputInfo);
		
		
		
		/*-----------------------------选项信息-----------------------------*/

		byte []by = snmpManagerIF.getByteArrayParameterBy("1.3.6.1.4.1.1070.3.1.1.112.1.3.2.0",targetIp);
		// The options block is read without selecting the converter again, relying on the
		// selection made before the settings read; fewer than 58 bytes skips both the options and
		// the status text.
		if(by == null || by.length < 58)
			return converterInfo;
		int[] allOptionInt = DataTransform.getInstance().byteArrayToIntArray(by);
		if(allOptionInt == null || allOptionInt.length < 58)
			return converterInfo;
		
		// The first 58 values are split in order into 13 lists of fixed sizes 4, 4, 4, 2, 4, 4, 4,
		// 6, 6, 4, 4, 8 and 4, which add up to 58; any values after index 57 are ignored.
		int [] optionInt = new int[4];
		System.arraycopy(allOptionInt, 0, optionInt, 0, 4);
		converterOptionInfo.setInputSource(optionInt);
		
		optionInt = new int[4];
		System.arraycopy(allOptionInt, 4, optionInt, 0, 4);
		converterOptionInfo.setVideoCaptureDevice(optionInt);
		
		optionInt = new int[4];
		System.arraycopy(allOptionInt, 8, optionInt, 0, 4);
		converterOptionInfo.setAudioCaptureDevice(optionInt);
		
		optionInt = new int[2];
		System.arraycopy(allOptionInt, 12, optionInt, 0, 2);
		converterOptionInfo.setOutputSource(optionInt);
		
		optionInt = new int[4];
		System.arraycopy(allOptionInt, 14, optionInt, 0, 4);
		converterOptionInfo.setVideoOutputQuality(optionInt);
		
		optionInt = new int[4];
		System.arraycopy(allOptionInt, 18, optionInt, 0, 4);
		converterOptionInfo.setAudioOutputQuality(optionInt);
		
		optionInt = new int[4];
		System.arraycopy(allOptionInt, 22, optionInt, 0, 4);
		converterOptionInfo.setVideoOutputFrameRate(optionInt);
		
		optionInt = new int[6];
		System.arraycopy(allOptionInt, 26, optionInt, 0, 6);
		converterOptionInfo.setVideoOutputResolution(optionInt);
		
		optionInt = new int[6];
		System.arraycopy(allOptionInt, 32, optionInt, 0, 6);
		converterOptionInfo.setAudioOutputSamplingRate(optionInt);
		
		optionInt = new int[4];
		System.arraycopy(allOptionInt, 38, optionInt, 0, 4);
		converterOptionInfo.setH264Configuration(optionInt);
		
		optionInt = new int[4];
		System.arraycopy(allOptionInt, 42, optionInt, 0, 4);
		converterOptionInfo.setH264Profile(optionInt);
		
		optionInt = new int[8];
		System.arraycopy(allOptionInt, 46, optionInt, 0, 8);
		converterOptionInfo.setH264Level(optionInt);
		
		optionInt = new int[4];
		System.arraycopy(allOptionInt, 54, optionInt, 0, 4);
		converterOptionInfo.setVideoInputFrameRate(optionInt);
		
		converterInfo.setConverterOptionInfo(converterOptionInfo);
		/*-----------------------------状态信息-----------------------------*/
		
		snmpManagerIF.sendIntegerToAgent(converter, "1.3.6.1.4.1.1070.3.1.1.112.1.2.1.0",targetIp);
		
		// The status text has its own selector, ...2.1.0, so the converter id is written there
		// before ...2.2.0 is read.
		byte[] stateTempBuffer = snmpManagerIF.getByteArrayParameterBy("1.3.6.1.4.1.1070.3.1.1.112.1.2.2.0",targetIp);
		if(stateTempBuffer == null || stateTempBuffer.length < 4)
			return converterInfo;
		// The first 4 bytes are skipped and the rest decoded with the default charset; a reply of
		// exactly 4 bytes gives an empty string.
		byte[] stateBuffer = new byte[stateTempBuffer.length-4];
		System.arraycopy(stateTempBuffer, 4, stateBuffer, 0, stateBuffer.length);
		String str = new String(stateBuffer);

		converterStatusInfo.setConverterId(converter);
		// The state is copied from the settings block parsed above, not taken from this reply.
		converterStatusInfo.setConverterState(converterInfo.getConverterState());
		converterStatusInfo.setConverterStateInfo(str);		
		converterInfo.setConverterStatusInfo(converterStatusInfo);
		
		return converterInfo;
		
	}
}
