/*
 * Builds the output SI of a multiplexer channel and pushes its tables to a device through the
 * agent delegate held by the AgentChannelManager. Each transport method fetches the output SIModel
 * for a channel, encodes its sections, usually stores the encoded bytes back on the section
 * objects, and hands them to TsDataDispose, normally calling setSectionChannel before setSection
 * with the same code. transportPAT and transportPMTs share state: the PAT pass fills pmtPids, and
 * the PMT pass only sends PMTs whose program number appears there, so the PAT must be sent first.
 * startMultiplex is abstract, and the other multiplex entry points are stubs that return fixed
 * codes.
 */
package com.cysavo.tsDispose;

import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.tsDispose.encode.PATEncode;
import com.cysavo.tsDispose.program.AgentPIDInfoMapping;
import com.cysavo.tsDispose.program.AgentPNInfoMapping;
import com.cysavo.tsDispose.program.MuxInputInfo;
import com.cysavo.tsDispose.program.MuxOutChnProgramInfo;
import com.cysavo.tsDispose.program.MuxOutTableHeaderInfo;
import com.cysavo.tsDispose.program.MuxOutputInfo;
import com.cysavo.tsDispose.program.ProgramInfo;
import com.cysavo.tsDispose.table.BatSection;
import com.cysavo.tsDispose.table.BouquetSection;
import com.cysavo.tsDispose.table.CatSection;
import com.cysavo.tsDispose.table.NitSection;
import com.cysavo.tsDispose.table.Pat;
import com.cysavo.tsDispose.table.PatSection;
import com.cysavo.tsDispose.table.PmtSection;
import com.cysavo.tsDispose.table.SdtSection;
import com.cysavo.tsDispose.table.dispose.PsiSiDispose;
import com.cysavo.tsDispose.tool.Encoder;
import com.cysavo.tsDispose.tool.SiMerger;
import com.cysavo.tsDispose.tool.TsDataDispose;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 通道复用接口类
 */
public abstract class AgentChannelMultiplexer {
	private AgentChannelManager agentChannelManager;
	/**
	 * Encoded PMT bytes keyed by new program number; cleared and refilled by transportPMTs,
	 * keeping the first section seen for a program number.
	 */
	protected Map<Integer, byte[]> pmtSections = new Hashtable<Integer, byte[]>();
	/**
	 * Program number to PMT PID, rebuilt from the output PAT by transportPAT and read by
	 * transportPMTs; empty until a PAT has been sent.
	 */
	protected Map<Integer, Integer> pmtPids = new Hashtable<Integer, Integer>();

	public AgentChannelMultiplexer(AgentChannelManager agentChannelManager) {
		this.agentChannelManager = agentChannelManager;
	}

	/**
	 * 复用操作
	 * @param muxOutputInfo
	 * @return
	 */
    public abstract int startMultiplex(MuxOutputInfo muxOutputInfo);

	/**
	 * 发送PID重映射指令
	 * @param muxOutputInfo
	 * @return
	 */
	public int sendPIDRemappingInfo(MuxOutputInfo muxOutputInfo) {
		// Default sends nothing and returns -1.
		return -1;
	}

	/**
	 * 利用空包进行复用
	 * @param muxOutputInfo
	 * @return
	 */
	public int startNullMultiplex(MuxOutputInfo muxOutputInfo) {
		// Default ignores muxOutputInfo and returns 1 without touching the device; the no-argument
		// overload below makes the actual device calls.
		return 1;
	}

	/**
	 * 发送多路复用指令
	 * @param muxOutputInfo
	 */
	public void sendMultiplexerInjunction(MuxOutputInfo muxOutputInfo) {}

	public int applySdtInfos(int outChannel,
						  MuxOutChnProgramInfo muxOutChnProgramInfo,
						  MuxOutTableHeaderInfo muxOutTableHeaderInfo, boolean isInsertBAT) {
		return 0;

	}

	public int sendFilterPid43000TM(List<AgentPIDInfoMapping> filterPidInfos, int source) {
		return 0;
	}

	/**
	 * 启动过滤复用（PID过滤的设备覆盖）
	 * @param muxInputInfo
	 * @param muxOutputInfo
	 * @return
	 */
	public int startFilterMultiplex(MuxInputInfo muxInputInfo, MuxOutputInfo muxOutputInfo) {
		return 0;
	}

	/**
	 * 以空包方式发送各表
	 * @return
	 */
    public int startNullMultiplex() {

		// Three device calls in this order: setSetStatus with code 1, setSetStatus with code 4,
		// then filterSenderSetNull with code 8; the method returns 1 in every case.
		AgentDelegateIF agentIF = this.getAgentDelegateIF();
		TsDataDispose.getInstance().setSetStatus(
				1, agentIF);
		TsDataDispose.getInstance().setSetStatus(
				4, agentIF);
		TsDataDispose.getInstance().filterSenderSetNull(
				8, agentIF);

		return 1;
	}

	protected SIModel generateSiOut(MuxOutputInfo muxOutputInfo) {
		// Delegates to startMerge, so the result is whatever SiMerger.merge returns for the stored
		// output model of muxOutputInfo's channel.
		return this.startMerge(muxOutputInfo);
	}

	public SIModel getSiIn(int channel) {
		return this.agentChannelManager.getSiIn(channel);
	}

	public SIModel getSiOut(int outChannel) {
		// Output models are looked up with the channel as a String (channel 3 becomes "3"), unlike
		// getSiIn, which passes the int.
		return this.agentChannelManager.getSiOut(String.valueOf(outChannel));
	}
	
	/**
	 * 删除CA描述符
	 * @param siModel
	 */
    protected void removeCADescriptor(SIModel siModel) {
		// getAllPmtSections returns a fresh list holding the model's own PmtSection objects, so
		// edits made through PsiSiDispose change the model in place.
		List<PmtSection> pmtSections = siModel.getAllPmtSections();
		for (PmtSection pmtSection : pmtSections) {
			PsiSiDispose.getInstance().removeCADescriptor(pmtSection);
		}
	}

	/**
	 * 描述符HD/DVB Conver
	 * @param siModel
	 */
	protected void hdDescriptionConvert(SIModel siModel) {
		// Same in-place pattern as removeCADescriptor, applied to every PMT of the model.
		List<PmtSection> pmtSections = siModel.getAllPmtSections();
		for (PmtSection pmtSection : pmtSections) {
			PsiSiDispose.getInstance().hdDescriptionConvert(pmtSection);
		}
	}

	/**
	 * 传送pat
	 * @param outChannel
	 * @return
	 */
    protected int transportPAT(int outChannel, int getType) {
		// Cleared first so program numbers from an earlier PAT do not carry over into the next PMT
		// pass.
		pmtPids.clear();
		SIModel siOut = this.getSiOut(outChannel);
		PatSection patSection = siOut.getPatSection();
		// 解析PAT
		List<Pat> pats = patSection.getPats();
		for (Pat pat : pats) {
			int programNumber = pat.getProgramNumber();
			// In a PAT, program number 0 does not point to a PMT, so it is left out of the PMT
			// lookup.
			if (programNumber == 0)
				continue;
			int pmtPid = pat.getPmtPid();
			// If a program number appears twice, the PID of the first entry is kept.
			if (!pmtPids.containsKey(programNumber))
				pmtPids.put(programNumber, pmtPid);
		}
		// The encoded bytes are stored back on the section so the model keeps what was sent.
		byte[] section = PATEncode.getInstance().encode(patSection);
		patSection.setBuffer(section);
		return this.transportPAT(outChannel, section, getType);
	}

	/**
	 * 传送pat
	 * @param outChannel
	 * @param section
	 * @return
	 */
    protected int transportPAT(int outChannel, byte[] section, int getType) {
		AgentDelegateIF agentIF = this.getAgentDelegateIF();
		// The same code 1 is used for both the channel binding and the section send; only
		// setSection's result is returned.
		TsDataDispose.getInstance().setSectionChannel(outChannel,
				1, agentIF, getType);
		return TsDataDispose.getInstance().setSection(
				1, section, agentIF, getType);

	}

	/**
	 * 传送所有PMT
	 * @param outChannel
	 */
    protected void transportPMTs(int outChannel, int getType) {

		AgentDelegateIF agentIF = this.getAgentDelegateIF();				
		// Rebuilt from the current output model so that PMTs removed since the last call are not
		// sent again.
		pmtSections.clear();
		SIModel siOut = this.getSiOut(outChannel);
		List<PmtSection> outPmtSections = siOut.getAllPmtSections();
		for (PmtSection outPmtSection : outPmtSections) {
			this.addPmtSection(outPmtSection);
		}
		Set<Integer> pmtSet = pmtSections.keySet();
		Iterator<Integer> pmtIter = pmtSet.iterator();
		// The channel is bound once before any PMT goes out, even when no PMT ends up matching.
		TsDataDispose.getInstance().setSectionChannel(outChannel,
				2, agentIF, getType);

		int count = 0;
		// Each cached program number is checked against every PAT entry, and a PMT is sent only
		// when its new program number is in pmtPids, using the PID from the PAT. For example, PAT
		// programs {1,2} and PMTs for {2,3} send one PMT, for program 2, and log count = 1.
		while (pmtIter.hasNext()) {
			Integer pmtPn = pmtIter.next();
			Set<Integer> patSet = pmtPids.keySet();
			Iterator<Integer> patIter = patSet.iterator();
			while (patIter.hasNext()) {
				Integer patPn = patIter.next();
				if (pmtPn.equals(patPn)) {
					byte[] pmtSectionBuffer = pmtSections.get(pmtPn);
					Integer pmtPid = pmtPids.get(patPn);
					TsDataDispose.getInstance().setPmtSection(pmtPid,
							pmtSectionBuffer, agentIF, getType);
					count++;
				}
			}
		}
		LogManager.getInstance().getLog(this.getClass())
				.info("send PMT section's count = " + count);

	}

	/**
	 * 将pmt的数据放入缓存
	 * @param outPmtSection
	 */
    protected void addPmtSection(PmtSection outPmtSection) {
		// Keyed by the new program number so the PMT matches the renumbered output PAT; the buffer
		// is set on every section, even when a duplicate program number is skipped in the cache.
		int pn = outPmtSection.getNewProgramNumber();
		byte[] pmtSectionBuffer = Encoder.getInstance().encodePmt(
				outPmtSection);
		outPmtSection.setBuffer(pmtSectionBuffer);
		if (!pmtSections.containsKey(pn))
			pmtSections.put(pn, pmtSectionBuffer);
	}

	/**
	 * CAT 传送
	 * @param outChannel
	 * @return
	 */
    protected int transportCAT(int outChannel, int getType) {
		SIModel siOut = this.getSiOut(outChannel);
		CatSection catSection = siOut.getCatSection();
		// 编码CAT
		byte[] section = Encoder.getInstance().encodeCat(catSection);
		// The buffer is stored only when the model has a CAT; the encoded bytes are passed on
		// either way.
		if (catSection != null) {
			catSection.setBuffer(section);
		}
		return this.transportCAT(outChannel, section, getType);

	}

	/**
	 * CAT 传送
	 * @param outChannel
	 * @param section
	 * @return
	 */
    protected int transportCAT(int outChannel, byte[] section, int getType) {
		AgentDelegateIF agentIF = this.getAgentDelegateIF();
		// Same two-step send as the PAT, with code 3 for both calls.
		TsDataDispose.getInstance().setSectionChannel(outChannel,
				3, agentIF, getType);
		return TsDataDispose.getInstance().setSection(
				3, section, agentIF, getType);

	}

	/**
	 * 传送SDT
	 * @param outChannel
	 */
    protected int transportSDT(int outChannel, boolean isInsertBAT, int getType) {
		try {
			AgentDelegateIF agentIF = this.getAgentDelegateIF();
			ArrayList<byte[]> sdtSections = new ArrayList<byte[]>();
			
			SIModel siOut = this.getSiOut(outChannel);
			
			SdtSection mergeSdtActualSection = siOut.getMergeSdtActualSection();
			List<SdtSection> sdtActualSections = siOut.getSdtActualSections();
			// Each SDT actual section is encoded and sent in list order, and the channel is bound
			// only before the first one, so an empty list binds and sends nothing.
			for (int i = 0; i < sdtActualSections.size(); i++) {
				SdtSection sdtActualSection = sdtActualSections.get(i);
				byte[] section = Encoder.getInstance().encodeSdt(
						sdtActualSection);
				sdtSections.add(section);
				if (i == 0)
					TsDataDispose.getInstance().setSectionChannel(outChannel,
							4, agentIF, getType);
				TsDataDispose.getInstance().setSection(
						4, section, agentIF, getType);
			}
			// Concatenates all encoded sections into one buffer for the merged SDT: sections of
			// 100 and 50 bytes give a 150-byte buffer, with the second copied at offset 100.
			int length = 0;
			for (byte[] sdtSection : sdtSections) {
				length += sdtSection.length;
			}
			byte[] buffer = new byte[length];
			length = 0;
			for (byte[] sdtSection : sdtSections) {
				System.arraycopy(sdtSection, 0, buffer, length,
						sdtSection.length);
				length += sdtSection.length;
			}
			mergeSdtActualSection.setBuffer(buffer);
			// When requested, the BAT is sent after the SDT, and its result is not checked.
			if (isInsertBAT)
				this.transportBAT(outChannel, getType);
			return 1;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return 1;
	}

	/**
	 * 传送SDT
	 * @param outChannel
	 * @param section
	 * @return
	 */
	protected int transportSDT(int outChannel, byte[] section, int getType) {
		AgentDelegateIF agentIF = this.getAgentDelegateIF();
		// Single-section variant that binds the channel and sends one section the caller has
		// already encoded.
		TsDataDispose.getInstance().setSectionChannel(outChannel,
				4, agentIF, getType);
		return TsDataDispose.getInstance().setSection(
				4, section, agentIF, getType);

	}

	/**
	 * 传送BAT表
	 * @param outChannel
	 * @return
	 */
    protected int transportBAT(int outChannel, int getType) {
		SIModel siOut = this.getSiOut(outChannel);
		BatSection bat = siOut.getBatSection();
		if (bat != null) {
			// 获取代理
			AgentDelegateIF agentIF = this.getAgentDelegateIF();
			Hashtable<String, BouquetSection> table = bat
					.getBouquetSections();
			ArrayList<BouquetSection> bouquetSection = new ArrayList<BouquetSection>();
			ArrayList<BouquetSection> tempSection = new ArrayList<BouquetSection>();
			if (table != null) {

				// Bouquets come out in Hashtable enumeration order, not insertion order; each is
				// split, all pieces are collected, and then each piece is encoded and sent with
				// code 9.
				Enumeration<BouquetSection> e = table.elements();
				while (e.hasMoreElements()) {
					BouquetSection section = e.nextElement();
					bouquetSection = section.split(section);

					for (int i = 0; i < bouquetSection.size(); i++)
						tempSection.add(bouquetSection.get(i));
				}
				for (int j = 0; j < tempSection.size(); j++) {
					BouquetSection bSection = tempSection.get(j);
					byte[] bytes = Encoder.getInstance().encodeBouquetSection(
							bSection);

					TsDataDispose.getInstance().setSection(
							9, bytes, agentIF, getType);
				}

			} else {
				return 1;
			}
		} else {
			// bat为null，不进行处理
			return 1;
		}

		return 1;
	}

	/**
	 * 传送NIT
	 * @param outChannel
	 * @return
	 */
    protected int transportNIT(int outChannel, int getType) {
		SIModel siOut = this.getSiOut(outChannel);
		NitSection outNit = siOut.getMergeNitActualSection();
		// A missing merged NIT is replaced by an empty NitSection(0) and stored on the model, so
		// later callers see that same object.
		if (outNit == null) {
			outNit = new NitSection(0);
			siOut.setMergeNitActualSection(outNit);
		}
		// splitNit_new may return several sections; the channel is bound before the first, and
		// every piece is encoded and sent with code 5.
		NitSection[] nitas = Encoder.getInstance().splitNit_new(0, outNit);
		// 获取代理
		AgentDelegateIF agentIF = this.getAgentDelegateIF();
		for (int i = 0; i < nitas.length; i++) {
			byte[] section = Encoder.getInstance().encodeNit(nitas[i]);
			if (i == 0) {
				TsDataDispose.getInstance().setSectionChannel(outChannel,
						5, agentIF, getType);
			}
			TsDataDispose.getInstance().setSection(5,
					section, agentIF, getType);
		}
		return 1;
	}

	/**
	 * 传送NIT other
	 * @param outChannel
	 * @return
	 */
    protected int transportNITOther(int outChannel, int getType) {
		SIModel siOut = this.getSiOut(outChannel);
		List<NitSection> nitOtherSections =siOut.getNitOtherTable().getNetworks();
		// 获取代理
		AgentDelegateIF agentIF = this.getAgentDelegateIF();
		// Each network is split and sent on its own, and the channel is bound again before the
		// first piece of every network, so two networks cause two setSectionChannel calls.
		for (NitSection nitOtherSection : nitOtherSections) {
			NitSection[] nitas = Encoder.getInstance().splitNit_new(1, nitOtherSection);
			for (int i = 0; i < nitas.length; i++) {
				byte[] section = Encoder.getInstance().encodeNit(nitas[i]);
				if (i == 0)
					TsDataDispose.getInstance().setSectionChannel(outChannel,
							8, agentIF, getType);
				TsDataDispose.getInstance().setSection(
						8, section, agentIF, getType);

			}
		}

		return 1;
	}

	/**
	 * 传送NIT
	 * @param outChannel
	 * @param section
	 * @return
	 */
	protected int transportNIT(int outChannel, byte[] section, int getType) {
		AgentDelegateIF agentIF = this.getAgentDelegateIF();
		TsDataDispose.getInstance().setSectionChannel(outChannel,
				5, agentIF, getType);
		return TsDataDispose.getInstance().setSection(5,
				section, agentIF, getType);

	}

	/**
	 * 填充过滤PN对应关系表
	 * @param outputProgramInfos
	 * @param filterPnInfos
	 */
    protected void fillFilterPns(List<ProgramInfo> outputProgramInfos,
		List<AgentPNInfoMapping> filterPnInfos) {

		// The caller's list is emptied and refilled with one mapping per program that has an input
		// channel.
		filterPnInfos.clear();

		for (ProgramInfo outputProgramInfo : outputProgramInfos) {

			int channel = outputProgramInfo.getChannel();
			// 跳过无输入通道的节目
			if (channel == -1)
				continue;

			int oldPn = outputProgramInfo.getOldProgramNumber();
			int newPn = outputProgramInfo.getNewProgramNumber();

			AgentPNInfoMapping pnInfo = new AgentPNInfoMapping();
			pnInfo.setChannel(channel);
			pnInfo.setOldPn(oldPn);
			pnInfo.setNewPn(newPn);
			filterPnInfos.add(pnInfo);
		}

	}

	/**
	 * 更新SiModel
	 * @param siModel
	 * @param muxOutputInfo
	 */
	protected void updateSIModel(SIModel siModel, MuxOutputInfo muxOutputInfo) {
		// The NIT actual text from the table info is encoded into a NitSection that replaces the
		// model's merged NIT, which transportNIT later splits and sends.
		String nitActual = muxOutputInfo.getTableInfo().getNitActualTable();
		NitSection nitSection = Encoder.getInstance().encoderNit(nitActual, 0);
		siModel.setMergeNitActualSection(nitSection);

	}

	/**
	 * 开始合并
	 * @param muxOutputInfo
	 * @return
	 */
	private SIModel startMerge(MuxOutputInfo muxOutputInfo) {
		SIModel siOut = this.getSiOut(muxOutputInfo.getChannel());
		SiMerger siMerger = SiMerger.getInstance();
		siOut = siMerger.merge(siOut, muxOutputInfo);
		return siOut;
	}

	public AgentDelegateIF getAgentDelegateIF() {
		// The delegate is fetched from the manager on every call rather than kept in a field of
		// this class.
		return this.agentChannelManager.getAgentIF();
	}

}
