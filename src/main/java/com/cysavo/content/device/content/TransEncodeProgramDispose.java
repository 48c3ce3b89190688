/*
 * Builds and edits the PAT, PMT and SDT tables and the elementary PID mappings for the one output
 * programme produced by a transcoding channel, using the values held in a TransEncodeInfo's
 * parameters. fillTransEncodeProgramInfos finds the matching output programme and attaches its PID
 * mappings and a new PMT, while fillTransEncodeInfo copies that programme's service and provider
 * names back into the parameters, where makeSdtSection and updateSdtSection read them. The make
 * methods build fresh sections into an SIModel, and the update methods remove the old programme's
 * entries and add rebuilt ones. The private fillPmtStream helpers choose the stream set by device
 * type and return the summed byte length of the stream loop, which the PMT methods use to compute
 * section_length. No state is kept between calls; every method works only on the objects passed
 * in.
 */
package com.cysavo.content.device.content;

import com.cysavo.common.tools.CharsetDispose;
import com.cysavo.content.beans.params.TransEncodeInfo;
import com.cysavo.content.beans.params.TransEncodeParameter;
import com.cysavo.tsDispose.SIModel;
import com.cysavo.tsDispose.program.ElementaryPidMapping;
import com.cysavo.tsDispose.program.ProgramInfo;
import com.cysavo.tsDispose.table.Pat;
import com.cysavo.tsDispose.table.PatSection;
import com.cysavo.tsDispose.table.PmtSection;
import com.cysavo.tsDispose.table.PmtStream;
import com.cysavo.tsDispose.table.SdtSection;
import com.cysavo.tsDispose.table.SdtService;
import com.cysavo.tsDispose.table.descriptor.AC3Descriptor;
import com.cysavo.tsDispose.table.descriptor.Descriptor;
import com.cysavo.tsDispose.table.descriptor.ServiceDescriptor;

import java.util.ArrayList;
import java.util.List;

/**
 * Stateless singleton: it has no instance fields, so every caller shares one object and results
 * depend only on the arguments.
 */
public class TransEncodeProgramDispose {
	
	// 实例
	private static final TransEncodeProgramDispose instance = new TransEncodeProgramDispose();
	
	/**
	 * 获取实例
	 * @return
	 */
	public static TransEncodeProgramDispose getInstance() {
		// The instance is created eagerly when the class loads, so this never returns null and
		// needs no locking.
		return instance;
	}
	
	/**
	 * 私有构造
	 */
	private TransEncodeProgramDispose() {
		
	}
	
	/**
	 * 填充节目信息
	 * @param outputProgramInfos
	 * @param transEncodeInfo
	 * @param channel
	 * @param deviceType
	 */
	public void fillTransEncodeProgramInfos(List<ProgramInfo> outputProgramInfos, TransEncodeInfo transEncodeInfo, int channel, int deviceType) {
		// 获取参数
		TransEncodeParameter transEncodeParameter = transEncodeInfo.getTransEncodeParameter();
		
		// program number
		int outputProgramNumber = transEncodeParameter.getOutputProgramNumber();
		
		// 填充
		for(ProgramInfo outputProgramInfo : outputProgramInfos) {
			// Only a programme whose new number equals the configured output programme number is
			// filled. The break at the end of the loop stops after the first match, so duplicates
			// later in the list are left untouched, and a list with no match is returned
			// unchanged.
			if(outputProgramInfo.getNewProgramNumber() != outputProgramNumber) {
				continue;
			}
			
			// Each old/new pair below is given the same output value, so the PMT PID, PCR PID and
			// elementary PIDs of this programme are passed through without remapping.
			outputProgramInfo.setChannel(channel);
			
			// old program number
			outputProgramInfo.setOldProgramNumber(outputProgramNumber);
			
			// old pmt pid
			int outputPmtPid = transEncodeParameter.getOutputPmtPid();
			outputProgramInfo.setOldPmtPid(outputPmtPid);
			
			// new pmt pid
			outputProgramInfo.setNewPmtPid(outputPmtPid);
			
			// old pcr pid
			int outputPcrPid = transEncodeParameter.getOutputPcrPid();
			outputProgramInfo.setOldPcrPid(outputPcrPid);
			
			// new pcr pid
			outputProgramInfo.setNewPcrPid(outputPcrPid);
			
			// 基本PID映射
			List<ElementaryPidMapping> elementaryPidInfos = new ArrayList<ElementaryPidMapping>();
			
			// new ElementaryPidMapping()
			ElementaryPidMapping elementaryPidInfo = new ElementaryPidMapping();
			// The video mapping mirrors the PMT stream that fillPmtStream builds for the same
			// device. Device types 5551 and 5552 get the MPEG-2 video pair (2/203) used by
			// createVideoMPEG2Stream, and all other devices get the H.264 pair (27/206) used by
			// createVideoH264Stream.
			elementaryPidInfo.setChannel(channel);
			
			// stream type and type
			switch(deviceType) {
			case 5551:
			case 5552:
				elementaryPidInfo.setStreamType(2);
				elementaryPidInfo.setElementaryPidType(203);
				break;
			default:
				elementaryPidInfo.setStreamType(27);
				elementaryPidInfo.setElementaryPidType(206);
				break;
			}
			
			// video pid
			int outputVideoPid = transEncodeParameter.getOutputVideoPid();
			
			// old pid
			elementaryPidInfo.setOldElementaryPid(outputVideoPid);
			
			// new pid
			elementaryPidInfo.setNewElementaryPid(outputVideoPid);
			
			// 增加
			elementaryPidInfos.add(elementaryPidInfo);
			
			// new ElementaryPidMapping()
			elementaryPidInfo = new ElementaryPidMapping();
			// The audio mapping follows the same pairs as the audio stream builders: format 0 is
			// MPEG-2 audio (4/205) on 5551/5552 and MPEG-1 Layer 2 (3/204) elsewhere, format 1 is
			// AC3 (6/208) and format 2 is AAC (15/209).
			elementaryPidInfo.setChannel(channel);
			
			// stream type and type
			int audioFormat = transEncodeParameter.getAudioFormat();
			switch(audioFormat) {
			case 0: 
				switch(deviceType) {
				case 5551:
				case 5552:
					elementaryPidInfo.setStreamType(4);
					elementaryPidInfo.setElementaryPidType(205);
					break;
				default:
					elementaryPidInfo.setStreamType(3);
					elementaryPidInfo.setElementaryPidType(204);
					break;
				}
				break;
			case 1: 
				elementaryPidInfo.setStreamType(6);
				elementaryPidInfo.setElementaryPidType(208);
				break;
			case 2: 
				elementaryPidInfo.setStreamType(15);
				elementaryPidInfo.setElementaryPidType(209);
				break;
			}
			
			// audio pid
			int outputAudioPid = transEncodeParameter.getOutputAudioPid();
			
			// old pid
			elementaryPidInfo.setOldElementaryPid(outputAudioPid);
			
			// new pid
			elementaryPidInfo.setNewElementaryPid(outputAudioPid);
			
			// 增加
			elementaryPidInfos.add(elementaryPidInfo);
			
			// 如果是 7772 等
			if(deviceType == 7772
					|| deviceType == 7773
					|| deviceType == 7779
					|| deviceType == 7774 
					|| deviceType == 7776){
				// These device types use fillPmtStream4EC5100 for their PMT, so extra audio
				// mappings are appended in the same order that method adds streams: the second
				// audio first, then the inserted audio. Any work mode other than 1 or 2 adds only
				// video and audio.
				int workMode = transEncodeParameter.getWorkMode();
				if(workMode == 1) {
					int audioPid4Insert = transEncodeParameter.getOutputAudioPid4Insert();
					
					// A PID of 8191 means no inserted audio stream, so no mapping is added. The
					// inserted audio is always typed as MPEG-1 Layer 2 (3/204), matching
					// createAudioMPEG1Layer2Stream.
					if(audioPid4Insert != 8191) {
						// new ElementaryPidMapping()
						elementaryPidInfo = new ElementaryPidMapping();
						elementaryPidInfo.setChannel(channel);
						
						// stream type and type
						elementaryPidInfo.setStreamType(3);
						elementaryPidInfo.setElementaryPidType(204);
						
						// old pid
						elementaryPidInfo.setOldElementaryPid(audioPid4Insert);
						
						// new pid
						elementaryPidInfo.setNewElementaryPid(audioPid4Insert);
						
						// 增加
						elementaryPidInfos.add(elementaryPidInfo);
					}
				} else if(workMode == 2) {
					// 转码的音频PID 
					int inputAudioPid1 = transEncodeParameter.getTranscoderAudioPid(); 
					// 音频2 PID
					int inputAudioPid2 = transEncodeParameter.getInputAudioPid1();
					// 音频 PID 4 插入
					int audioPid4Insert = transEncodeParameter.getOutputAudioPid4Insert(); 
					
					// 需要比较
					if(inputAudioPid1 != inputAudioPid2) {
						// A second audio mapping exists only when the transcoded audio PID differs
						// from input audio PID 1. fillPmtStream4EC5100 applies the same test, so
						// both lists stay in step.
						int audio2Format = transEncodeParameter.getAudio2Format();
						int outputAudio2Pid = transEncodeParameter.getOutputAudio2Pid();
						
						// new ElementaryPidMapping()
						elementaryPidInfo = new ElementaryPidMapping();
						elementaryPidInfo.setChannel(channel);
						
						// stream type and type
						switch(audio2Format) {
						case 0: 
							elementaryPidInfo.setStreamType(3);
							elementaryPidInfo.setElementaryPidType(204);
							break;
						case 1: 
							elementaryPidInfo.setStreamType(6);
							elementaryPidInfo.setElementaryPidType(208);
							break;
						case 2: 
							elementaryPidInfo.setStreamType(15);
							elementaryPidInfo.setElementaryPidType(209);
							break;
						// Unknown second-audio formats fall back to MPEG-1 Layer 2, as in
						// fillPmtStream4EC5100.
						default:
							elementaryPidInfo.setStreamType(3);
							elementaryPidInfo.setElementaryPidType(204);
							break;
						}
						
						// old pid
						elementaryPidInfo.setOldElementaryPid(outputAudio2Pid);
						
						// new pid
						elementaryPidInfo.setNewElementaryPid(outputAudio2Pid);
						
						// 增加
						elementaryPidInfos.add(elementaryPidInfo);
					}
					
					// 需要插入时增加
					if(audioPid4Insert != 8191) {
						// new ElementaryPidMapping()
						elementaryPidInfo = new ElementaryPidMapping();
						elementaryPidInfo.setChannel(channel);
						
						// stream type and type
						elementaryPidInfo.setStreamType(3);
						elementaryPidInfo.setElementaryPidType(204);
						
						// old pid
						elementaryPidInfo.setOldElementaryPid(audioPid4Insert);
						
						// new pid
						elementaryPidInfo.setNewElementaryPid(audioPid4Insert);
						
						// 增加
						elementaryPidInfos.add(elementaryPidInfo);
					}
				}
			}

			
			// 缩小为实际所需大小
			if(elementaryPidInfos instanceof ArrayList<?>) {
				((ArrayList<?>)elementaryPidInfos).trimToSize();
			}
			
			// 增加基本PID映射
			outputProgramInfo.setElementaryPidInfos(elementaryPidInfos);
			
			// 创建 pmt section 对象
			PmtSection pmtSection = this.makePmtSection(channel, transEncodeInfo, null, 2, deviceType);
			// makePmtSection is called with a null SIModel, so the new PMT is only attached to
			// this programme and is not registered in any model. Type 2 makes it set both the old
			// and new programme numbers and the new elementary PIDs.
			outputProgramInfo.setPmtSection(pmtSection);
			
			// 设置PMT 状态 
			outputProgramInfo.setPmtStatus(1);
			
			// 操作成功后跳出
			break;
		}
	}
	
	/**
	 * 填充转码信息 
	 * @param outProgramInfos
	 * @param transEncodeInfo
	 */
	public void fillTransEncodeInfo(List<ProgramInfo> outProgramInfos, TransEncodeInfo transEncodeInfo) {
		// 获取参数
		TransEncodeParameter transEncodeParameter = transEncodeInfo.getTransEncodeParameter();
		// Reads the output programme number so the service and provider names can be taken from
		// the matching programme in the list.
		int pn = transEncodeParameter.getOutputProgramNumber();
		
		// 转码目标域中是否包含上面的输出节目号
		int newPn = 0;
		// The first programme whose new number matches supplies the names. If nothing matches, the
		// parameters keep their previous names, and makeSdtSection later calls getBytes on that
		// name.
		for(ProgramInfo outProgramInfo : outProgramInfos) {
			newPn = outProgramInfo.getNewProgramNumber();
			if(newPn != pn) {
				continue;
			}
			
			// 取出 service_name 和 service_provider_name
			String serviceName = outProgramInfo.getServiceName();
			String serviceProviderName = outProgramInfo.getServiceProviderName();
			
			// 设置服务名
			transEncodeParameter.setOutputServiceName(serviceName);
			// 设置提供商
			transEncodeParameter.setOutputServiceProviderName(serviceProviderName);
			
			break;
		}
	}

	
	/**
	 * 创建Pat结构
	 * @param transEncodeInfo
	 * @param siModel
	 * @param deviceType
	 */
	public void makePatSection(TransEncodeInfo transEncodeInfo, SIModel siModel, int deviceType) {
		// 获取转码参数信息
		TransEncodeParameter transEncodeParameter = transEncodeInfo.getTransEncodeParameter();
		// The PAT carries exactly one entry, which maps the output programme number to the output
		// PMT PID.
		int outputProgramNumber = transEncodeParameter.getOutputProgramNumber();
		int outputPmtPid = transEncodeParameter.getOutputPmtPid();
		
		// 创建 PatSection
		PatSection patSection = new PatSection();
		// Table id 0 marks a PAT. The section length of 13 set below is 5 header bytes after the
		// length field, plus 4 bytes for the single programme entry, plus 4 CRC bytes; a second
		// entry would need 17.
		patSection.setTableId(0);
		patSection.setSectionSyntaxIndicator(1);
		// 一个PAT 记录
		patSection.setSectionLength(13);
		patSection.setTransportStreamId(1);
		patSection.setVersionNumber(1);
		patSection.setCurrentNextIndicator(1);
		patSection.setSectionNumber(0);
		patSection.setLastSectionNumber(0);
		
		// Pat list
		List<Pat> pats = patSection.getPats();
		// getPats is expected to return a mutable list, because the single entry is appended to it
		// directly.
		Pat pat = new Pat();
		pat.setProgramNumber(outputProgramNumber);
		pat.setPmtPid(outputPmtPid);
		
		// 添入
		pats.add(pat);
		// 判断是否arraylist
		if(pats instanceof ArrayList<?>) {
			((ArrayList<?>)pats).trimToSize();
		}
		
		// 设置PAT
		siModel.setPatSection(patSection);
	}
	
	/**
	 * 修改 PAT
	 * @param transEncodeInfo
	 * @param siModel
	 * @param programInfo
	 * @param type
	 */
	public void updatePatSection(TransEncodeInfo transEncodeInfo, SIModel siModel, ProgramInfo programInfo, int type, int deviceType) {
		// 如果为空则退出
		if(siModel == null) {
			// A null model is skipped silently. transEncodeInfo and programInfo are dereferenced
			// without a check, so they must not be null.
			return;
		}
		
		// 获取转码参数信息
		TransEncodeParameter transEncodeParameter = transEncodeInfo.getTransEncodeParameter();
		// 获取原节目号
		int oldPn = programInfo.getOldProgramNumber();
		// 获取目标节目号
		int newPn = transEncodeParameter.getOutputProgramNumber();
		// 获取目标PMT pid
		int newPmtPid = transEncodeParameter.getOutputPmtPid();
		
		// 获取所有 PAT
		PatSection patSection = siModel.getPatSection();
		// 设备 5004 且类型为 1 时使用输出 ts id
		if(deviceType == 5004 && type == 1){
			// Only device 5004 with type 1 replaces the transport stream id with the configured
			// output id; every other case keeps the PAT's existing id.
			int outputTsId = transEncodeParameter.getOutputTsId();
			patSection.setTransportStreamId(outputTsId);
		}
		// 删除旧的
		patSection.removePat(oldPn);
		
		// 新建 PAT
		Pat pat1 = new Pat();
		// The old entry is removed by the programme's old number and a new one is added for the
		// output number and PMT PID. If the two numbers are equal, the entry is simply replaced
		// with the new PMT PID.
		pat1.setProgramNumber(newPn);
		pat1.setPmtPid(newPmtPid);
		
		// 加入
		patSection.addPat(pat1);
	}
	
	/**
	 * 创建 Pmt Section
	 * @param channel
	 * @param transEncodeInfo
	 * @param siModel
	 * @param deviceType
	 * @return
	 */
	public PmtSection makePmtSection(int channel, TransEncodeInfo transEncodeInfo, SIModel siModel, int type, int deviceType) {
		// 获取转码参数信息
		TransEncodeParameter transEncodeParameter = transEncodeInfo.getTransEncodeParameter();
		// The section is keyed by channel, output programme number and output PMT PID through its
		// constructor, before the header fields below are set.
		int outputProgramNumber = transEncodeParameter.getOutputProgramNumber();
		int outputPmtPid = transEncodeParameter.getOutputPmtPid();
		int outputPcrPid = transEncodeParameter.getOutputPcrPid();
		
		// create
		PmtSection pmtSection = new PmtSection(channel, outputProgramNumber, outputPmtPid);
		
		// 设置
		pmtSection.setTableId(2);
		// Table id 2 marks a PMT. The section syntax indicator is set to 1 as PMTs require.
		pmtSection.setSectionSyntaxIndicator(1);
		
		// 旧值
		switch(type) {
		// Type 1 sets only the programme number. Type 2 also sets the new programme number. Any
		// other type leaves both as the constructor set them.
		case 1:
			pmtSection.setProgramNumber(outputProgramNumber);
			break;
		case 2:
			pmtSection.setProgramNumber(outputProgramNumber);
			// 新值
			pmtSection.setNewProgramNumber(outputProgramNumber);
			break;
		default:
			break;
		}
		
		// 版本
		pmtSection.setVersionNumber(1);
		pmtSection.setCurrentNextIndicator(1);
		pmtSection.setSectionNumber(0);
		pmtSection.setLastSectionNumber(0);
		
		// PCR 
		pmtSection.setPcrPid(outputPcrPid);
		// No programme-level descriptors are written, so the programme info length is 0 and
		// contributes nothing to the section length.
		pmtSection.setProgramDescriptorsLength(0);
		
		// 区段长度
		int streamLength = 0;
		
		// 流
		List<PmtStream> pmtStreams = new ArrayList<PmtStream>();
		
		// 填充节目流
		streamLength = this.fillPmtStream(deviceType, pmtStreams, transEncodeParameter, channel, type);
		
		// 判断是否为 ArrayList
		if(pmtStreams instanceof ArrayList<?>) {
			((ArrayList<?>)pmtStreams).trimToSize();
		}
		
		// 增加流
		pmtSection.setPmtStreams(pmtStreams);
		
		// 区段长度
		int sectionLength = 9 + pmtSection.getProgramDescriptorsLength() + streamLength + 4;
		// The section length is 9 fixed header bytes after the length field, plus programme
		// descriptors, plus the stream loop, plus a 4-byte CRC. For H.264 video with AC3 audio the
		// loop is 5 + (5 + 7) = 17 bytes, giving 9 + 0 + 17 + 4 = 30.
		pmtSection.setSectionLength(sectionLength);
		
		// 增加
		if(siModel != null) {
			// The PMT is registered only when a model is given. Either way it is returned to the
			// caller.
			siModel.addPmtSection(pmtSection);
		}
		
		return pmtSection;
	}	
	
	/**
	 * 更新pmt 表
	 * @param channel
	 * @param transEncodeInfo
	 * @param siModel
	 * @param type
	 * @param deviceType
	 * @param programInfo
	 */
	public void updatePmtSection(int channel, TransEncodeInfo transEncodeInfo, SIModel siModel, int type, int deviceType, ProgramInfo programInfo) {
		// 获取转码参数信息
		TransEncodeParameter transEncodeParameter = transEncodeInfo.getTransEncodeParameter();
		// The output values replace the PMT's programme number, PMT PID and PCR PID. The stream
		// loop is rebuilt from the same parameters.
		int outputPn = transEncodeParameter.getOutputProgramNumber();
		int outputPmtPid = transEncodeParameter.getOutputPmtPid();
		int outputPcrPid = transEncodeParameter.getOutputPcrPid();
		
		// 获取基本PID值
		int outputVideoPid = transEncodeParameter.getOutputVideoPid();
		int outputAudioPid = transEncodeParameter.getOutputAudioPid();
		
		// 获取
		PmtSection pmtTable = programInfo.getPmtSection();
		// 空则退出
		if(pmtTable == null) {
			// A programme without a stored PMT is skipped, and nothing is added to the model.
			return;
		}
		
		// clone
		pmtTable = (PmtSection)pmtTable.clone();
		// The setters below act on the cloned section. The section stored on programInfo is left
		// as it was and is not what gets added to the model.
		pmtTable.setProgramNumber(outputPn);
		
		// Only type 2 also records the new programme number, matching makePmtSection.
		if(type == 2) {
			pmtTable.setNewProgramNumber(outputPn);
		}
		
		pmtTable.setPmtPid(outputPmtPid);
		pmtTable.setPcrPid(outputPcrPid);
		
		// 区段长度
		int streamLength = 0;
		

		// 流
		List<PmtStream> pmtStreams = new ArrayList<PmtStream>();
		PmtStream tmpPmtStream = null; 
		// Device 5551 rebuilds streams here. Other devices are filled as in makePmtSection; an
		// unknown device gets an empty stream list, and the length becomes 13.
		if(deviceType == 5551) {
			// PID 不为 8191 时
			if(outputVideoPid != 8191) {
				// For 5551, each stream is added only when its PID is not 8191. Each stream costs
				// 5 fixed bytes plus its ES descriptor length, so video and audio here give 10.
				tmpPmtStream = this.createVideoMPEG2Stream(channel, outputVideoPid, type);
				
				// 计算长度
				streamLength += (tmpPmtStream.getEsDescriptorsLength() + 5);
				pmtStreams.add(tmpPmtStream);
			}
			
			if(outputAudioPid != 8191) {
				tmpPmtStream = this.createAudioMPEG2Stream(channel, outputAudioPid, type);
				
				// 计算长度
				streamLength += (tmpPmtStream.getEsDescriptorsLength() + 5);
				
				pmtStreams.add(tmpPmtStream);
			}
		} else {
			// Other devices use the same per-device stream selection as makePmtSection, so a PMT
			// rebuilt here matches a freshly made one.
			streamLength = this.fillPmtStream(deviceType, pmtStreams, transEncodeParameter, channel, type);
		}
		
		// 判断是否为 ArrayList
		if(pmtStreams instanceof ArrayList<?>) {
			((ArrayList<?>)pmtStreams).trimToSize();
		}
		
		// 增加流
		pmtTable.setPmtStreams(pmtStreams);
		
		// 区段长度
		int sectionLength = 9 + pmtTable.getProgramDescriptorsLength() + streamLength + 4;
		// The programme descriptor length comes from the cloned original here, not a fixed 0 as in
		// makePmtSection, so any existing programme descriptors still count in the length.
		pmtTable.setSectionLength(sectionLength);
		
		// 增加
		siModel.addPmtSection(pmtTable);
	}
	
	/**
	 * 创建SDT section
	 * @param transEncodeInfo
	 * @param siModel
	 * @param channel
	 * @param deviceType
	 */
	public void makeSdtSection(TransEncodeInfo transEncodeInfo, SIModel siModel, int channel, int type, int deviceType) {
		// 获取转码参数信息
		TransEncodeParameter transEncodeParameter = transEncodeInfo.getTransEncodeParameter();
		// The output programme number becomes the service_id, which ties the SDT service to the
		// PAT and PMT entries built from the same parameters.
		int outputProgramNumber = transEncodeParameter.getOutputProgramNumber();
		
		// ts id
		int outputTsId = 0;
		// Every device other than 5551 gets transport stream id 0.
		if(deviceType == 5551) {
			// EC3000 ts id = 1
			outputTsId = 1;
		} 
		
		// 服务名
		String outputServiceName = transEncodeParameter.getOutputServiceName(); 
		
		// 创建 SdtSection
		SdtSection sdtSection = new SdtSection();
		
		// 设置Sdt table
		sdtSection.setTableId(66);
		sdtSection.setSectionSyntaxIndicator(1);
		// Table id 66 is the SDT for the actual transport stream. The original network id is fixed
		// at 1.
		sdtSection.setTransportStreamId(outputTsId);
		
		sdtSection.setVersionNumber(1);
		
		sdtSection.setCurrentNextIndicator(1);
		sdtSection.setSectionNumber(0);
		sdtSection.setLastSectionNumber(0);
		sdtSection.setOriginalNetworkId(1);
		// The count of 1 matches the single service added to sdtServices below.
		sdtSection.setSdtServiceScalar(1);
		
		// 创建提供SDT数据
		List<SdtService> sdtServices = new ArrayList<SdtService>(); 
		
		// The service's source is the channel number. Running status 4 and free CA mode 0 are
		// written as fixed values.
		SdtService sdtService = new SdtService();
		sdtService.setSource(channel);
		sdtService.setServiceId(outputProgramNumber);
		sdtService.setEitScheduleFlag(1);
		sdtService.setEitPresentFollowingFlag(1);
		sdtService.setRunningStatus(4);
		sdtService.setFreeCaMode(0);
		
		// 类型 0x48
		List<Descriptor> descriptors = new ArrayList<Descriptor>();
		// 创建服务类型信息 0x48
		ServiceDescriptor serviceDescriptor = new ServiceDescriptor();
		// Tag 72 (0x48) marks the service descriptor. Service type 1 is fixed.
		serviceDescriptor.setDescriptorTag(72);
		serviceDescriptor.setServiceType(1);
		
		// 设置提供商
		serviceDescriptor.setServiceProviderName("");
		// The provider name is always empty here, so its length is 0. updateSdtSection is where a
		// provider name from the parameters is written.
		int serviceProviderNameLength = serviceDescriptor.getServiceProviderName().getBytes().length;
		serviceDescriptor.setServiceProviderNameLength(serviceProviderNameLength);
		
		// 服务名字
		serviceDescriptor.setServiceName(outputServiceName);
		// The service name must not be null, because getBytes is called on it. Lengths are byte
		// counts in the platform default charset, so a non-ASCII name counts its encoded bytes
		// rather than its characters.
		serviceDescriptor.setServiceNameBuffer(outputServiceName.getBytes());
		int serviceNameLength = outputServiceName.getBytes().length;
		serviceDescriptor.setServiceNameLength(serviceNameLength);
		
		// 服务类型描述长度 = 服务提供商描述长度 + 服务名描述长度 + 1个字节服务提供商描述长度 + 1个字节服务名描述长度 + 1个字节服务类型 
		int descriptorLength = serviceProviderNameLength + serviceNameLength + 3;
		// For example, a 4-byte name with an empty provider gives a descriptor length of 0 + 4 + 3
		// = 7.
		serviceDescriptor.setDescriptorLength(descriptorLength);
		
		// 增加服务类型描述
		descriptors.add(serviceDescriptor);
		
		// 设置服务类型描述长度
		int descriptorsLoopLength = descriptorLength + 2;
		// The loop length adds 2 bytes for the descriptor's tag and length fields; with the 7-byte
		// descriptor from the example it is 9.
		sdtService.setDescriptorLoopLength(descriptorsLoopLength);
		
		// 描述符数
		sdtService.setDescriptorScalar(1);
		
		// 判断是否为 ArrayList
		if(descriptors instanceof ArrayList<?>) {
			((ArrayList<?>)descriptors).trimToSize();
		}
				
		// 将服务类型描述增加到服务中
		sdtService.setDescriptors(descriptors);
		
		// 增加 sdtService
		sdtServices.add(sdtService);
		
		// 判断是否为 ArrayList
		if(sdtServices instanceof ArrayList<?>) {
			((ArrayList<?>)sdtServices).trimToSize();
		}
		
		// 设置SdtServices
		sdtSection.setSdtServices(sdtServices);
		
		// sdt 部分长度
		int sdtRecordLength = descriptorsLoopLength + 5;
		// sdt section length
		int sectionLength = sdtRecordLength + 8 + 4;
		// 设置
		sdtSection.setSectionLength(sectionLength);
		
		// 增加
		List<SdtSection> sdtActualSections = new ArrayList<SdtSection>();
		// The section length set above is the descriptor loop plus 5 bytes of service header,
		// giving the service record, plus 8 bytes of section header and 4 bytes of CRC. Continuing
		// the example, that is 9 + 5 = 14, then 14 + 8 + 4 = 26. The same section is stored both
		// as the only actual section and as the merged section that updateSdtSection later edits.
		sdtActualSections.add(sdtSection);
		
		// 放置到 siModel中
		siModel.setSdtActualSections(sdtActualSections);
		
		// 放置合并
		siModel.setMergeSdtActualSection(sdtSection);
	}
	   
	/**
	 * 修改 Sdt
	 * @param programInfo
	 * @param transEncodeInfo
	 * @param si
	 * @param type
	 * @param deviceType
	 */
	public void updateSdtSection(ProgramInfo programInfo, TransEncodeInfo transEncodeInfo, SIModel si, int type, int deviceType) {
		// 是否为null
		if(si == null) {
			// A null model is skipped. The merged SDT section and programInfo's SdtService are
			// used without checks, so both must already exist.
			return;
		}
		
		// 获取转码参数信息
		TransEncodeParameter transEncodeParameter = transEncodeInfo.getTransEncodeParameter();
		// The old programme number is taken from the parameters here, whereas updatePatSection
		// takes it from programInfo, so the two must agree for the SDT and PAT to remove the same
		// programme.
		int oldPn = transEncodeParameter.getOldProgramNumber();
		int newPn = transEncodeParameter.getOutputProgramNumber();
		String serviceName = transEncodeParameter.getOutputServiceName();
		String serviceProviderName = transEncodeParameter.getOutputServiceProviderName();
		
		// 获取
		SdtSection sdtSection = si.getMergeSdtActualSection();
		
		// 设备 5004 且类型为 1 时使用输出 ts id
		if(deviceType == 5004 && type == 1){
			// The same device 5004 and type 1 rule as updatePatSection replaces the transport
			// stream id.
			int outputTsId = transEncodeParameter.getOutputTsId();
			sdtSection.setTransportStreamId(outputTsId);
		}
		
		// 移除节目号
		sdtSection.removeSdt(oldPn);
		
		// 获取服务
		SdtService sdtService = programInfo.getSdtService();
		// 设置新节目号
		sdtService.setServiceId(newPn);
		// 服务类型
		List<Descriptor> descriptors = sdtService.getDescriptors();
		// The programme's own service object gets the new service_id and rewritten service
		// descriptors. A clone of it, not the object itself, is then added to the merged section.
		if(descriptors != null) {
			int descriptorTag = 0;
			for(Descriptor descriptor : descriptors) {
				descriptorTag = descriptor.getDescriptorTag();
				// Only service descriptors (tag 72) are rewritten. If a service has several, each
				// one is rewritten and the loop length is recomputed after each.
				if(descriptorTag == 72) {
					ServiceDescriptor serviceDes = (ServiceDescriptor)descriptor;
					int serviceProviderNameLength = 0;
					int serviceNameLength = 0;
					
					// A null name leaves that part of the descriptor as it was, while its length
					// variable stays 0 for the descriptor length computed below.
					try {
						// 判断是否为空
						if(serviceProviderName != null) {
							byte[] providerNameBuffer = null;
							serviceDes.setServiceProviderName(serviceProviderName);
							int providerNameCharacterCode = serviceDes.getProviderNameCharacterCode();
							// Character code 0 encodes with the platform default charset, and the
							// length is just the byte count. Any other code encodes with the
							// charset CharsetDispose maps it to, and adds the extra byte count
							// CharsetDispose reports for that code.
							switch(providerNameCharacterCode) {
							case 0:
								providerNameBuffer = serviceProviderName.getBytes();
								serviceProviderNameLength = providerNameBuffer.length;
							break;
							default:
								providerNameBuffer = serviceProviderName.getBytes(CharsetDispose.getInstance().getCodeBytes(serviceDes.getProviderNameCharacterCode()));
								serviceProviderNameLength = providerNameBuffer.length + CharsetDispose.getInstance().computeCharestLength(serviceDes.getProviderNameCharacterCode());
								break;
							}
							
							serviceDes.setServiceProviderNameLength(serviceProviderNameLength);
							serviceDes.setServiceProviderNameBuffer(providerNameBuffer);
						}
						
						// 判断是否为空
						if(serviceName != null) {
							byte[] serviceNameBuffer = new byte[0];
							serviceDes.setServiceName(serviceName);
							int serviceNameCharacterCode = serviceDes.getServiceNameCharacterCode();
							switch(serviceNameCharacterCode) {
							case 0:
								serviceNameBuffer = serviceName.getBytes();
								serviceNameLength = serviceNameBuffer.length;
								break;
							default:
								serviceNameBuffer = serviceName.getBytes(CharsetDispose.getInstance().getCodeBytes(serviceDes.getServiceNameCharacterCode()));
								serviceNameLength = serviceNameBuffer.length + CharsetDispose.getInstance().computeCharestLength(serviceDes.getServiceNameCharacterCode());
								break;
							}
							
							serviceDes.setServiceNameBuffer(serviceNameBuffer);
							serviceDes.setServiceNameLength(serviceNameLength);
						}
					} catch (Exception e) {
						// An encoding failure is only printed; the lengths keep whatever values
						// were reached, so the descriptor lengths below still run.
						e.printStackTrace();
					}
			
					
					// 服务类型描述长度 = 服务提供商描述长度 + 服务名描述长度 + 1个字节服务提供商描述长度 + 1个字节服务名描述长度 + 1个字节服务类型 
					int descriptorLength = serviceProviderNameLength + serviceNameLength + 3;
					// The length is the provider bytes plus the name bytes plus 3 bytes for the
					// two length fields and the service type.
					serviceDes.setDescriptorLength(descriptorLength);
					
					// 设置服务类型描述长度
					int descriptorLoopLength = 0;
					// The loop length is summed over all descriptors of the service, each costing
					// its length plus 2 header bytes, so other descriptors are counted too. For
					// example, a 7-byte service descriptor plus a 3-byte other descriptor give 9 +
					// 5 = 14.
					for(Descriptor des : descriptors) {
						descriptorLoopLength += des.getDescriptorLength() + 2;
					}
					sdtService.setDescriptorLoopLength(descriptorLoopLength);
				}
			}
		}
		
		// clone
		sdtService = (SdtService)sdtService.clone();
		
		// 增加
		sdtSection.addSdt(sdtService);
	}
	
	/**
	 * Fills the programme's PMT streams in the form of the given device type; an unknown type
	 * adds none.
	 */
	private int fillPmtStream(int deviceType, List<PmtStream> pmtStreams, TransEncodeParameter transEncodeParameter, int channel, int type) {
		// Device types choose the stream set: 5551/5552 use the MPEG-2 variant, 7771 the H.264
		// variant with one audio, and the 7772 group the work-mode variant. Each returns the byte
		// length of the streams it appended.
		switch(deviceType) {
		case 5551:
		case 5552:
			return this.fillPmtStream4EC3000(pmtStreams, transEncodeParameter, channel, type);
		case 7771:
			return this.fillPmtStream4EC5000(pmtStreams, transEncodeParameter, channel, type);
		case 7772:
		case 7773:
		case 7774:
		case 7776:
		case 7779:
			return this.fillPmtStream4EC5100(pmtStreams, transEncodeParameter, channel, type);
		default:
			return 0;
		}
	}

	/**
	 * 填充PMT 流
	 * @param pmtStreams
	 * @param transEncodeParameter
	 * @param channel
	 * @param type
	 */
	private int fillPmtStream4EC3000(List<PmtStream> pmtStreams, TransEncodeParameter transEncodeParameter, int channel, int type) {
		// 获取流信息
		int outputVideoPid = 0;
		// Streams are appended to the caller's list, and the returned length counts only the
		// streams added by this call.
		int outputAudioPid = 0;
				
		// 流长度
		int esDescriptorsLength = 0; 
		// stream length
		int streamLength = 0;
		// 获取基本PID值
		outputVideoPid = transEncodeParameter.getOutputVideoPid();
		outputAudioPid = transEncodeParameter.getOutputAudioPid();
				

		PmtStream pmtStream = null;
		// PID 不为 8191 时
		if(outputVideoPid != 8191) {
			// Video and audio are each skipped when their PID is 8191. Both present give (0 + 5) +
			// (0 + 5) = 10, and both absent give an empty list and 0.
			pmtStream = this.createVideoMPEG2Stream(channel, outputVideoPid, type);
			// 增加
			pmtStreams.add(pmtStream);
			
			// esDescriptorsLength
			esDescriptorsLength = pmtStream.getEsDescriptorsLength();
			// 计算长度
			streamLength += (esDescriptorsLength + 5);
		}
				
		// audio
		if(outputAudioPid != 8191) {
			pmtStream = this.createAudioMPEG2Stream(channel, outputAudioPid, type);
			// 增加
			pmtStreams.add(pmtStream);
			
			// esDescriptorsLength
			esDescriptorsLength = pmtStream.getEsDescriptorsLength();
			
			// 计算长度
			streamLength += (esDescriptorsLength + 5);
		}
		
		// The returned total is what makePmtSection and updatePmtSection add into section_length.
		return streamLength;
	}
	
	/**
	 * 填充PMT 流
	 * @param pmtStreams
	 * @param transEncodeParameter
	 * @param channel
	 * @param type
	 */
	private int fillPmtStream4EC5000(List<PmtStream> pmtStreams,TransEncodeParameter transEncodeParameter, int channel, int type) {
		// 获取流信息
		int outputVideoPid = 0;
		// Unlike the EC3000 variant, video and audio are always added, even when a PID is 8191.
		int outputAudioPid = 0;
				
		// 流长度
		int esDescriptorsLength = 0; 
		// stream length
		int streamLength = 0;
		// 获取基本PID值
		outputVideoPid = transEncodeParameter.getOutputVideoPid();
		outputAudioPid = transEncodeParameter.getOutputAudioPid();
		
		// 音频格式:0: MPEG1 Layer 2，1: AC3，2: MPEG2 AAC
		int audioFormat = transEncodeParameter.getAudioFormat(); 
		
		PmtStream pmtStream = null;
		// H.264 video has no ES descriptors, so it adds 5 bytes.
		pmtStream = this.createVideoH264Stream(channel, outputVideoPid, type);
		// 增加
		pmtStreams.add(pmtStream);
		
		// esDescriptorsLength
		esDescriptorsLength = pmtStream.getEsDescriptorsLength();
		// 计算长度
		streamLength += (esDescriptorsLength + 5);
		
		// 音频格式
		switch(audioFormat) {
		// Audio format 0 is MPEG-1 Layer 2, 1 is AC3 and 2 is AAC, and any other value falls back
		// to Layer 2. AC3 adds 5 + 7 = 12 bytes; the other formats add 5.
		case 0:
			pmtStream = this.createAudioMPEG1Layer2Stream(channel, outputAudioPid, type);
			break;
		case 1:
			pmtStream = this.createAudioAC3Stream(channel, outputAudioPid, type);
			break;
		case 2:
			pmtStream = this.createAudioMPEG2AACStream(channel, outputAudioPid, type);
			break;
		default:
			pmtStream = this.createAudioMPEG1Layer2Stream(channel, outputAudioPid, type);
			break;
		}
		
		// 增加
		pmtStreams.add(pmtStream);
		
		// esDescriptorsLength
		esDescriptorsLength = pmtStream.getEsDescriptorsLength();
		
		// 计算长度
		streamLength += (esDescriptorsLength + 5);
		
		// For example, with AC3 audio the result is 5 + 12 = 17, and with AAC it is 5 + 5 = 10.
		return streamLength;
	}
	
	/**
	 * 填充PMT 流
	 * @param pmtStreams
	 * @param transEncodeParameter
	 * @param channel
	 * @param type
	 */
	private int fillPmtStream4EC5100(List<PmtStream> pmtStreams, TransEncodeParameter transEncodeParameter, int channel, int type) {
		// 工作模式
		int workMode = transEncodeParameter.getWorkMode();
		
		// 获取流信息
		int outputVideoPid = 0;
		int outputAudioPid = 0;
				
		// 流长度
		int esDescriptorsLength = 0; 
		// stream length
		int streamLength = 0;
		// 获取基本PID值
		outputVideoPid = transEncodeParameter.getOutputVideoPid();
		outputAudioPid = transEncodeParameter.getOutputAudioPid();
		
		// 音频格式:0: MPEG1 Layer 2，1: AC3，2: MPEG2 AAC
		int audioFormat = transEncodeParameter.getAudioFormat(); 
		
		PmtStream pmtStream = null;
		// Work mode 1 adds video, main audio and an optional inserted audio. Work mode 2 may also
		// add a second audio before the inserted one. Any other mode appends nothing and returns
		// 0.
		if(workMode == 1){
			int audioPid4Insert = transEncodeParameter.getOutputAudioPid4Insert();
			
			pmtStream = this.createVideoH264Stream(channel, outputVideoPid, type);
			// 增加
			pmtStreams.add(pmtStream);
			
			// esDescriptorsLength
			esDescriptorsLength = pmtStream.getEsDescriptorsLength();
			// 计算长度
			streamLength += (esDescriptorsLength + 5);
			
			// 音频格式
			switch(audioFormat) {
			case 0:
				pmtStream = this.createAudioMPEG1Layer2Stream(channel, outputAudioPid, type);
				break;
			case 1:
				pmtStream = this.createAudioAC3Stream(channel, outputAudioPid, type);
				break;
			case 2:
				pmtStream = this.createAudioMPEG2AACStream(channel, outputAudioPid, type);
				break;
			default:
				pmtStream = this.createAudioMPEG1Layer2Stream(channel, outputAudioPid, type);
				break;
			}
			
			// 增加
			pmtStreams.add(pmtStream);
			
			// esDescriptorsLength
			esDescriptorsLength = pmtStream.getEsDescriptorsLength();
			
			// 计算长度
			streamLength += (esDescriptorsLength + 5);
			
			// The inserted audio is always MPEG-1 Layer 2 and is skipped when its PID is 8191.
			if(audioPid4Insert != 8191) {
				pmtStream = this.createAudioMPEG1Layer2Stream(channel, audioPid4Insert, type);
				// 增加
				pmtStreams.add(pmtStream);
				
				// esDescriptorsLength
				esDescriptorsLength = pmtStream.getEsDescriptorsLength();
				
				// 计算长度
				streamLength += (esDescriptorsLength + 5);
			}
		} else if(workMode == 2) {
			int audioPid4Insert = transEncodeParameter.getOutputAudioPid4Insert();
			int audio2Format = transEncodeParameter.getAudio2Format();
							
			// 转码的音频PID 
			int inputAudio1Pid = transEncodeParameter.getTranscoderAudioPid(); 
			// 音频2 PID
			int inputAudio2Pid = transEncodeParameter.getInputAudioPid1();
			
			// 音频2输出PID	
			int outputAudio2Pid = transEncodeParameter.getOutputAudio2Pid();
			
			
			pmtStream = this.createVideoH264Stream(channel, outputVideoPid, type);
			// 增加
			pmtStreams.add(pmtStream);
			
			// esDescriptorsLength
			esDescriptorsLength = pmtStream.getEsDescriptorsLength();
			// 计算长度
			streamLength += (esDescriptorsLength + 5);
			
			// 音频格式
			switch(audioFormat) {
			case 0:
				pmtStream = this.createAudioMPEG1Layer2Stream(channel, outputAudioPid, type);
				break;
			case 1:
				pmtStream = this.createAudioAC3Stream(channel, outputAudioPid, type);
				break;
			case 2:
				pmtStream = this.createAudioMPEG2AACStream(channel, outputAudioPid, type);
				break;
			default:
				pmtStream = this.createAudioMPEG1Layer2Stream(channel, outputAudioPid, type);
				break;
			}
			
			// 增加
			pmtStreams.add(pmtStream);
			
			// esDescriptorsLength
			esDescriptorsLength = pmtStream.getEsDescriptorsLength();
			
			// 计算长度
			streamLength += (esDescriptorsLength + 5);
			
			// 需要比较
			if(inputAudio1Pid != inputAudio2Pid) {
				// 音频2格式
				switch(audio2Format) {
				// Format selection for the second audio follows the main audio rule, with unknown
				// values falling back to Layer 2. For example, with AAC main audio, AC3 second
				// audio and insert PID 8191, the total is 5 + 5 + 12 = 22.
				case 0:
					pmtStream = this.createAudioMPEG1Layer2Stream(channel, outputAudio2Pid, type);
					break;
				case 1:
					pmtStream = this.createAudioAC3Stream(channel, outputAudio2Pid, type);
					break;
				case 2:
					pmtStream = this.createAudioMPEG2AACStream(channel, outputAudio2Pid, type);
					break;
				default:
					pmtStream = this.createAudioMPEG1Layer2Stream(channel, outputAudio2Pid, type);
					break;
				}
				
				// 增加
				pmtStreams.add(pmtStream);
				
				// esDescriptorsLength
				esDescriptorsLength = pmtStream.getEsDescriptorsLength();
				
				// 计算长度
				streamLength += (esDescriptorsLength + 5);
			}
			
			// The inserted audio comes last, after any second audio, matching the mapping order in
			// fillTransEncodeProgramInfos.
			if(audioPid4Insert != 8191) {
				pmtStream = this.createAudioMPEG1Layer2Stream(channel, audioPid4Insert, type);
				// 增加
				pmtStreams.add(pmtStream);
				
				// esDescriptorsLength
				esDescriptorsLength = pmtStream.getEsDescriptorsLength();
				
				// 计算长度
				streamLength += (esDescriptorsLength + 5);
			}
		}
		
		// Returns the summed loop length, which is 0 when the work mode is neither 1 nor 2.
		return streamLength;
	}
	
	/**
	 * 创建视频流,MPEG2
	 * @return
	 */
	private PmtStream createVideoMPEG2Stream(int channel, int outputVideoPid, int type) {
		PmtStream pmtStream = new PmtStream();
		// Only the low 16 bits of the channel are kept; for example, 0x12345 becomes 0x2345.
		channel = channel & 0xFFFF;
		pmtStream.setChannel(channel);
		pmtStream.setStreamType(2);
		pmtStream.setElementaryPidType(203);
		pmtStream.setElementaryPid(outputVideoPid);
		
		// 如果是 type
		switch(type) {
		// Only type 2 also sets the new elementary PID, to the same value as the old one.
		case 2:
			// new pid
			pmtStream.setNewElementaryPid(outputVideoPid);
			break;
		default:
		break;
		}
		
		
		// With no ES descriptors, this stream takes exactly 5 bytes in the PMT stream loop.
		pmtStream.setEsDescriptorsLength(0);
		
		return pmtStream;
	}
	
	/**
	 * 创建视频流,H264
	 * @return
	 */
	private PmtStream createVideoH264Stream(int channel, int outputVideoPid, int type) {
		PmtStream pmtStream = new PmtStream();
		channel = channel & 0xFFFF;
		pmtStream.setChannel(channel);
		pmtStream.setStreamType(27);
		pmtStream.setElementaryPidType(206);
		pmtStream.setElementaryPid(outputVideoPid);
		
		switch(type) {
		case 2:
			// new pid
			pmtStream.setNewElementaryPid(outputVideoPid);
			break;
		default:
		break;
		}
		
		pmtStream.setEsDescriptorsLength(0);
		
		return pmtStream;
	}
	
	/**
	 * 创建音频流,MPEG1,Layer2
	 * @return
	 */
	private PmtStream createAudioMPEG1Layer2Stream(int channel, int outputAudioPid, int type) {
		PmtStream pmtStream = new PmtStream();
		channel = channel & 0xFFFF;
		pmtStream.setChannel(channel);
		// Stream type 3 paired with element type 204 is also used for inserted audio and for
		// unknown formats by the callers.
		pmtStream.setStreamType(3);
		pmtStream.setElementaryPidType(204);
		pmtStream.setElementaryPid(outputAudioPid);
		
		switch(type) {
		case 2:
			// new pid
			pmtStream.setNewElementaryPid(outputAudioPid);
			break;
		default:
		break;
		}
		pmtStream.setEsDescriptorsLength(0);
		
		return pmtStream;
	}
	
	/**
	 * 创建音频流,MPEG2
	 * @return
	 */
	private PmtStream createAudioMPEG2Stream(int channel, int outputAudioPid, int type) {
		PmtStream pmtStream = new PmtStream();
		channel = channel & 0xFFFF;
		pmtStream.setChannel(channel);
		// This MPEG-2 audio builder is reached only through the EC3000 path and the 5551 branch of
		// updatePmtSection.
		pmtStream.setStreamType(4);
		pmtStream.setElementaryPidType(205);
		pmtStream.setElementaryPid(outputAudioPid);
		
		switch(type) {
		case 2:
			// new pid
			pmtStream.setNewElementaryPid(outputAudioPid);
			break;
		default:
		break;
		}
		pmtStream.setEsDescriptorsLength(0);
		
		return pmtStream;
	}
	
	/**
	 * 创建音频流,AC3
	 * @return
	 */
	private PmtStream createAudioAC3Stream(int channel, int outputAudioPid, int type) {
		PmtStream pmtStream = new PmtStream();
		
		channel = channel & 0xFFFF;
		pmtStream.setChannel(channel);
		// AC3 is the only stream built with an ES descriptor, so its loop entry is longer than the
		// others.
		pmtStream.setStreamType(6);
		pmtStream.setElementaryPidType(208);
		pmtStream.setElementaryPid(outputAudioPid);
		
		switch(type) {
		case 2:
			// new pid
			pmtStream.setNewElementaryPid(outputAudioPid);
			break;
		default:
		break;
		}
		
		// 流描述
		AC3Descriptor ac3Descriptor = new AC3Descriptor();
		// Every flag is set and the values are fixed, with no additional info. This gives a
		// payload of 5 bytes: one flags byte plus four value bytes, matching the descriptor
		// length.
		ac3Descriptor.setComponentTypeFlag(1);
		ac3Descriptor.setBsidFlag(1);
		ac3Descriptor.setMainidFlag(1);
		ac3Descriptor.setAsvcFlag(1);
		ac3Descriptor.setComponentType(1);
		ac3Descriptor.setBsid(8);
		ac3Descriptor.setMainid(1);
		ac3Descriptor.setAsvc(1);
		ac3Descriptor.setAdditionalInfoLength(0);
		ac3Descriptor.setDescriptorLength(5);
		
		// 填写bytes
		int[] content = new int[7];
		// The content array holds the tag, the length, the flags byte and the four values, which
		// is 7 entries, the descriptor length of 5 plus its 2 header bytes.
		content[0] = ac3Descriptor.getDescriptorTag();
		content[1] = ac3Descriptor.getDescriptorLength();
		// 各标志位全部置位
		content[2] = 0xFF;
		content[3] = ac3Descriptor.getComponentType();
		content[4] = ac3Descriptor.getBsid();
		content[5] = ac3Descriptor.getMainid();
		content[6] = ac3Descriptor.getAsvc();
		
		ac3Descriptor.setContent(content);
		
		List<Descriptor> esDescriptors = pmtStream.getEsDescriptors();
		// The descriptor is added to the list returned by getEsDescriptors, so that list must
		// exist and be mutable.
		esDescriptors.add(ac3Descriptor);
	
		// 判断是否为ArrayList
		if(esDescriptors instanceof ArrayList<?>) {
			((ArrayList<Descriptor>)esDescriptors).trimToSize();
		}
	
		// esInfoLength
		int esInfoLength = ac3Descriptor.getDescriptorLength() + 2;
	
		// 设置esInfoLength
		pmtStream.setEsDescriptorsLength(esInfoLength);
		
		// The ES info length is 5 + 2 = 7, so this stream takes 5 + 7 = 12 bytes in the stream
		// loop.
		return pmtStream;
	}
	
	/**
	 * 创建音频流,MPEG2 AAC 
	 * @return
	 */
	private PmtStream createAudioMPEG2AACStream(int channel, int outputAudioPid, int type) {
		PmtStream pmtStream = new PmtStream();
		channel = channel & 0xFFFF;
		pmtStream.setChannel(channel);
		// Stream type 15 paired with element type 209 marks AAC. There are no ES descriptors, so
		// the stream costs 5 bytes.
		pmtStream.setStreamType(15);
		pmtStream.setElementaryPidType(209);
		pmtStream.setElementaryPid(outputAudioPid);
		
		switch(type) {
		case 2:
			// new pid
			pmtStream.setNewElementaryPid(outputAudioPid);
			break;
		default:
		break;
		}
		pmtStream.setEsDescriptorsLength(0);
		
		return pmtStream;
	}
}
