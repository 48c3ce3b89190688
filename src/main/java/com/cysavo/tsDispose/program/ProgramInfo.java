/*
 * Describes one program as it passes through the mux. Each input-side value is paired with an
 * output-side value: program number, PMT PID, PCR PID and PMT version. It also holds status tags,
 * service type and names, the parsed PMT section and SDT service, and lists of elementary-stream,
 * ECM, audio, subtitle, descriptor and PID mappings. Getters and setters share references with
 * callers. The only logic is clone, which deep-copies everything so one program can be edited
 * without touching another.
 */
package com.cysavo.tsDispose.program;

import com.cysavo.common.base.log.LogManager;
import com.cysavo.tsDispose.table.PmtSection;
import com.cysavo.tsDispose.table.PmtStream;
import com.cysavo.tsDispose.table.SdtService;
import com.cysavo.tsDispose.table.descriptor.Descriptor;

import java.util.ArrayList;
import java.util.List;

/**
 * 节目信息：一个节目在输入（old）和输出（new）两侧的节目号、PID、版本号，及其PMT、SDT业务、
 * 基本流、ECM、音频和字幕信息。int 字段以 -1 表示未设置。
 */
public class ProgramInfo implements Cloneable {
	/**
	 * 通道号
	 */
	private int channel = -1;

	/**
	 * 输入节目号
	 */
	private int oldProgramNumber = -1;

	/**
	 * 输出节目号
	 */
	private int newProgramNumber = -1;

	/**
	 * 输入PMT PID
	 */
	private int oldPmtPid = -1;

	/**
	 * 输出PMT PID
	 */
	private int newPmtPid = -1;

	/**
	 * 输入PCR PID
	 */
	private int oldPcrPid = -1;

	/**
	 * 输出PCR PID
	 */
	private int newPcrPid = -1;

	/**
	 * 输入PMT版本号
	 */
	private int oldPmtVersionNumber = -1;

	/**
	 * 输出PMT版本号
	 */
	private int newPmtVersionNumber = -1;

	/**
	 * PMT状态（1：有PMT，0：没有PMT）
	 */
	private int pmtStatus = -1;

	/**
	 * 加扰标记（1：加扰）
	 */
	private int scrambleTag = -1;

	/**
	 * BISS标记
	 */
	private int bissTag = -1;

	/**
	 * 静帧标记
	 */
	private int stillPictureTag = -1;

	/**
	 * 业务类型
	 */
	private int serviceType = -1;

	/**
	 * 业务名称
	 */
	private String serviceName;

	/**
	 * 业务提供商名称
	 */
	private String serviceProviderName;

	/**
	 * 是否为组合节目（由多个输入节目的组件组合而成）
	 */
	private boolean combined = false;

	/**
	 * 默认音频语种的第三个字符，每补一个默认语种后递增
	 */
	private char langFirstChar = 'a';

	/**
	 * 默认音频语种，第三个字符由 langFirstChar 填写
	 */
	private char[] iso639Language = new char[] { 'u', 'n', 'd' };

	/**
	 * Null until set. clone copies it only when present, so a null section stays null in the copy.
	 */
	private PmtSection pmtSection = null;

	/**
	 * Null until set, and handled by clone the same way as pmtSection.
	 */
	private SdtService sdtService = null;

	/**
	 * Every list starts empty rather than null, but a setter may still store null; clone turns a
	 * null list into a new empty one.
	 */
	private List<ElementaryPidMapping> elementaryPidInfos = new ArrayList<ElementaryPidMapping>();

	private List<ECMPIDMapping> ecmPidInfos = new ArrayList<ECMPIDMapping>();

	private List<PmtStream> pmtStreams = new ArrayList<PmtStream>();

	private List<AudioInfo> audioInfos = new ArrayList<AudioInfo>();

	private List<DvbSubtitleInfo> dvbSubtitleInfos = new ArrayList<DvbSubtitleInfo>();

	private List<EbuSubtitleInfo> ebuSubtitleInfos = new ArrayList<EbuSubtitleInfo>();

	/**
	 * 节目级描述符（组合节目生成PMT用）
	 */
	private List<Descriptor> programDescriptors4PMT = new ArrayList<Descriptor>();

	/**
	 * 屏蔽该节目时对应的代理PID
	 */
	private List<AgentPIDInfoMapping> negraPidInfos = new ArrayList<AgentPIDInfoMapping>();

	/**
	 * PMT相关的PID（PCR、基本流、ECM）
	 */
	private List<AgentPIDInfoMapping> pmtPidInfos = new ArrayList<AgentPIDInfoMapping>();

	/**
	 * Leaves every field at its declared default: ints at -1, Strings and parsed tables null,
	 * combined false, language letter 'a', and every list empty.
	 */
	public ProgramInfo() {
	}

	/**
	 * @param combined true 表示组合节目
	 */
	public ProgramInfo(boolean combined) {
		// Calling this() keeps every declared default in place before combined is set. Since
		// combined has no setter, this constructor is the only place it becomes true.
		this();
		this.combined = combined;
	}

	public int getChannel() {
		return channel;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}

	public int getOldProgramNumber() {
		return oldProgramNumber;
	}

	/**
	 * Each old and new value is a separate field, so setting one side never changes its
	 * counterpart on the other side.
	 */
	public void setOldProgramNumber(int oldProgramNumber) {
		this.oldProgramNumber = oldProgramNumber;
	}

	public int getNewProgramNumber() {
		return newProgramNumber;
	}

	public void setNewProgramNumber(int newProgramNumber) {
		this.newProgramNumber = newProgramNumber;
	}

	public int getOldPmtPid() {
		return oldPmtPid;
	}

	public void setOldPmtPid(int oldPmtPid) {
		this.oldPmtPid = oldPmtPid;
	}

	public int getNewPmtPid() {
		return newPmtPid;
	}

	public void setNewPmtPid(int newPmtPid) {
		this.newPmtPid = newPmtPid;
	}

	public int getOldPcrPid() {
		return oldPcrPid;
	}

	public void setOldPcrPid(int oldPcrPid) {
		this.oldPcrPid = oldPcrPid;
	}

	public int getNewPcrPid() {
		return newPcrPid;
	}

	public void setNewPcrPid(int newPcrPid) {
		this.newPcrPid = newPcrPid;
	}

	public int getOldPmtVersionNumber() {
		return oldPmtVersionNumber;
	}

	public void setOldPmtVersionNumber(int oldPmtVersionNumber) {
		this.oldPmtVersionNumber = oldPmtVersionNumber;
	}

	public int getNewPmtVersionNumber() {
		return newPmtVersionNumber;
	}

	public void setNewPmtVersionNumber(int newPmtVersionNumber) {
		this.newPmtVersionNumber = newPmtVersionNumber;
	}

	public int getPmtStatus() {
		return pmtStatus;
	}

	public void setPmtStatus(int pmtStatus) {
		this.pmtStatus = pmtStatus;
	}

	public int getScrambleTag() {
		return scrambleTag;
	}

	public void setScrambleTag(int scrambleTag) {
		this.scrambleTag = scrambleTag;
	}

	public int getBissTag() {
		return bissTag;
	}

	public void setBissTag(int bissTag) {
		this.bissTag = bissTag;
	}

	public int getStillPictureTag() {
		return stillPictureTag;
	}

	public void setStillPictureTag(int stillPictureTag) {
		this.stillPictureTag = stillPictureTag;
	}

	public int getServiceType() {
		return serviceType;
	}

	public void setServiceType(int serviceType) {
		this.serviceType = serviceType;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public String getServiceProviderName() {
		return serviceProviderName;
	}

	public void setServiceProviderName(String serviceProviderName) {
		this.serviceProviderName = serviceProviderName;
	}

	public char getLangFirstChar() {
		return langFirstChar;
	}

	/**
	 * No method of this class changes the letter other than this setter, and clone copies its
	 * current value.
	 */
	public void setLangFirstChar(char langFirstChar) {
		this.langFirstChar = langFirstChar;
	}

	public PmtSection getPmtSection() {
		return pmtSection;
	}

	public void setPmtSection(PmtSection pmtSection) {
		this.pmtSection = pmtSection;
	}

	public SdtService getSdtService() {
		return sdtService;
	}

	public void setSdtService(SdtService sdtService) {
		this.sdtService = sdtService;
	}

	/**
	 * List getters return the live list, so adding to or removing from it changes this program
	 * directly.
	 */
	public List<ElementaryPidMapping> getElementaryPidInfos() {
		return elementaryPidInfos;
	}

	/**
	 * List setters keep the caller's list, so it stays shared with the caller; use clone to get an
	 * independent copy.
	 */
	public void setElementaryPidInfos(List<ElementaryPidMapping> elementaryPidInfos) {
		this.elementaryPidInfos = elementaryPidInfos;
	}

	public List<ECMPIDMapping> getEcmPidInfos() {
		return ecmPidInfos;
	}

	public void setEcmPidInfos(List<ECMPIDMapping> ecmPidInfos) {
		this.ecmPidInfos = ecmPidInfos;
	}

	public List<PmtStream> getPmtStreams() {
		return pmtStreams;
	}

	public void setPmtStreams(List<PmtStream> pmtStreams) {
		this.pmtStreams = pmtStreams;
	}

	public List<AudioInfo> getAudioInfos() {
		return audioInfos;
	}

	public void setAudioInfos(List<AudioInfo> audioInfos) {
		this.audioInfos = audioInfos;
	}

	public boolean isCombined() {
		return combined;
	}

	/**
	 * Returns the array itself, so writing into it changes this program's language; clone copies
	 * the array to keep copies apart.
	 */
	public char[] getIso639Language() {
		return iso639Language;
	}

	/**
	 * Stores the caller's array without copying it. A null array is accepted, and clone then
	 * leaves the copy's array null.
	 */
	public void setIso639Language(char[] iso639Language) {
		this.iso639Language = iso639Language;
	}

	public List<DvbSubtitleInfo> getDvbSubtitleInfos() {
		return dvbSubtitleInfos;
	}

	public void setDvbSubtitleInfos(List<DvbSubtitleInfo> dvbSubtitleInfos) {
		this.dvbSubtitleInfos = dvbSubtitleInfos;
	}

	public List<EbuSubtitleInfo> getEbuSubtitleInfos() {
		return ebuSubtitleInfos;
	}

	public void setEbuSubtitleInfos(List<EbuSubtitleInfo> ebuSubtitleInfos) {
		this.ebuSubtitleInfos = ebuSubtitleInfos;
	}

	public List<Descriptor> getProgramDescriptors4PMT() {
		return programDescriptors4PMT;
	}

	public void setProgramDescriptors4PMT(List<Descriptor> programDescriptors4PMT) {
		this.programDescriptors4PMT = programDescriptors4PMT;
	}

	public List<AgentPIDInfoMapping> getNegraPidInfos() {
		return negraPidInfos;
	}

	public void setNegraPidInfos(List<AgentPIDInfoMapping> negraPidInfos) {
		this.negraPidInfos = negraPidInfos;
	}

	public List<AgentPIDInfoMapping> getPmtPidInfos() {
		return pmtPidInfos;
	}

	public void setPmtPidInfos(List<AgentPIDInfoMapping> pmtPidInfos) {
		this.pmtPidInfos = pmtPidInfos;
	}

	/**
	 * Deep copy: the PMT section, the SDT service, every list and its elements and the language
	 * buffer are copied, so edits to the clone do not reach this program. A null list becomes an
	 * empty one. On failure the result may be null.
	 */
	@Override
	public Object clone() {
		ProgramInfo other = null;
		try {
			// Copies every int, the boolean, the char and the Strings. Strings are immutable, so
			// they need nothing more. Each reference to a mutable object is replaced below.
			other = (ProgramInfo) super.clone();
			// The parsed PMT and SDT objects are cloned only if present; otherwise the copy keeps
			// the null it got from super.clone.
			if (pmtSection != null) {
				other.pmtSection = (PmtSection) pmtSection.clone();
			}
			if (sdtService != null) {
				other.sdtService = (SdtService) sdtService.clone();
			}
			// Without this copy, the clone and the original would write into one shared language
			// array.
			if (iso639Language != null) {
				other.iso639Language = iso639Language.clone();
			}

			// Each list is rebuilt in the original order with a clone of every element, so index i
			// in the copy matches index i here.
			List<ElementaryPidMapping> tmpElementaryPidInfos = new ArrayList<ElementaryPidMapping>();
			if (elementaryPidInfos != null) {
				for (ElementaryPidMapping elementaryPidInfo : elementaryPidInfos) {
					tmpElementaryPidInfos.add((ElementaryPidMapping) elementaryPidInfo.clone());
				}
			}
			other.elementaryPidInfos = tmpElementaryPidInfos;

			List<ECMPIDMapping> tmpEcmPidInfos = new ArrayList<ECMPIDMapping>();
			if (ecmPidInfos != null) {
				for (ECMPIDMapping ecmPidInfo : ecmPidInfos) {
					tmpEcmPidInfos.add((ECMPIDMapping) ecmPidInfo.clone());
				}
			}
			other.ecmPidInfos = tmpEcmPidInfos;

			List<PmtStream> tmpPmtStreams = new ArrayList<PmtStream>();
			if (pmtStreams != null) {
				for (PmtStream pmtStream : pmtStreams) {
					tmpPmtStreams.add((PmtStream) pmtStream.clone());
				}
			}
			other.pmtStreams = tmpPmtStreams;

			List<AudioInfo> tmpAudioInfos = new ArrayList<AudioInfo>();
			if (audioInfos != null) {
				for (AudioInfo audioInfo : audioInfos) {
					tmpAudioInfos.add((AudioInfo) audioInfo.clone());
				}
			}
			other.audioInfos = tmpAudioInfos;

			List<DvbSubtitleInfo> tmpDvbSubtitleInfos = new ArrayList<DvbSubtitleInfo>();
			if (dvbSubtitleInfos != null) {
				for (DvbSubtitleInfo dvbSubtitleInfo : dvbSubtitleInfos) {
					tmpDvbSubtitleInfos.add((DvbSubtitleInfo) dvbSubtitleInfo.clone());
				}
			}
			other.dvbSubtitleInfos = tmpDvbSubtitleInfos;

			List<EbuSubtitleInfo> tmpEbuSubtitleInfos = new ArrayList<EbuSubtitleInfo>();
			if (ebuSubtitleInfos != null) {
				for (EbuSubtitleInfo ebuSubtitleInfo : ebuSubtitleInfos) {
					tmpEbuSubtitleInfos.add((EbuSubtitleInfo) ebuSubtitleInfo.clone());
				}
			}
			other.ebuSubtitleInfos = tmpEbuSubtitleInfos;

			List<Descriptor> tmpDescriptors = new ArrayList<Descriptor>();
			if (programDescriptors4PMT != null) {
				for (Descriptor descriptor : programDescriptors4PMT) {
					tmpDescriptors.add((Descriptor) descriptor.clone());
				}
			}
			other.programDescriptors4PMT = tmpDescriptors;

			// The two PID mapping lists go through the static helper, which does the same ordered
			// rebuild.
			other.negraPidInfos = clonePidInfos(negraPidInfos);
			other.pmtPidInfos = clonePidInfos(pmtPidInfos);
		} catch (CloneNotSupportedException cnse) {
			// The failure is logged and null is returned, so no partly copied object is handed
			// out; the result is either a complete copy or null.
			LogManager.getInstance().getLog(this.getClass()).error(cnse);
			return null;
		}
		return other;
	}

	/**
	 * Builds a new list of cloned mappings in the original order, and a null input gives an empty
	 * list. AgentPIDInfoMapping holds only ints, so each clone is fully independent.
	 */
	private static List<AgentPIDInfoMapping> clonePidInfos(List<AgentPIDInfoMapping> pidInfos) {
		List<AgentPIDInfoMapping> tmpPidInfos = new ArrayList<AgentPIDInfoMapping>();
		if (pidInfos != null) {
			for (AgentPIDInfoMapping pidInfo : pidInfos) {
				tmpPidInfos.add((AgentPIDInfoMapping) pidInfo.clone());
			}
		}
		return tmpPidInfos;
	}
}
