/*
 * Rewrites the program records and PSI/SI tables that pass through a multiplexer when a channel's
 * transcoder changes the program number, PMT, PCR and elementary-stream PIDs, service name and
 * provider. The new values come from a TransEncodeParameter and are applied to ProgramInfo lists,
 * their PMT sections and their SDT services. One eagerly created instance is shared through
 * getInstance. The update methods walk a ProgramInfo list and stop at the first program whose
 * channel is in the given sources. They then call private builders that rebuild
 * ElementaryPidMapping lists per device type code and recompute PMT section and SDT descriptor
 * lengths. Other methods clone program lists between mux inputs, mux outputs and IPTV channels,
 * rebuild and prune filter tables, and for one device type refill preset mux input slots from a
 * temporary SI model.
 */
package com.cysavo.content.device.service.tools;

import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.tools.CharsetDispose;
import com.cysavo.content.beans.MuxInfoBean;
import com.cysavo.content.beans.params.IptvChannelInfo;
import com.cysavo.content.beans.params.TransEncodeInfo;
import com.cysavo.content.beans.params.TransEncodeParameter;
import com.cysavo.tsDispose.AgentChannelManager;
import com.cysavo.tsDispose.SIModel;
import com.cysavo.tsDispose.program.AgentPIDInfoMapping;
import com.cysavo.tsDispose.program.AgentPNInfoMapping;
import com.cysavo.tsDispose.program.ECMPIDMapping;
import com.cysavo.tsDispose.program.ElementaryPidMapping;
import com.cysavo.tsDispose.program.MuxInputInfo;
import com.cysavo.tsDispose.program.MuxOutputInfo;
import com.cysavo.tsDispose.program.ProgramInfo;
import com.cysavo.tsDispose.table.PmtSection;
import com.cysavo.tsDispose.table.PmtStream;
import com.cysavo.tsDispose.table.SdtService;
import com.cysavo.tsDispose.table.descriptor.Descriptor;
import com.cysavo.tsDispose.table.descriptor.ServiceDescriptor;
import com.cysavo.tsDispose.table.dispose.PsiSiDispose;

import java.util.ArrayList;
import java.util.List;

/**
 * EC运营方案的节目调速. 根据通道转码参数修改节目信息以及PAT\PMT\SDT等有关的SI信息.
 */

public class ECServiceDispose extends AgentServiceDispose {

	/**
	 * 单件模式实例.
	 */
	private static final ECServiceDispose instance = new ECServiceDispose();

	/**
	 * 得到ECServiceDispose实例.
	 * 
	 * @return 返回ECServiceDispose实例.
	 */
	static public ECServiceDispose getInstance() {
		// Delegates to getInstance_2, so both accessors hand out the one instance built when the
		// class is initialised.
		return ECServiceDispose.getInstance_2();
	}

	/**
	 * 得到ECServiceDispose实例.
	 * 
	 * @return 返回ECServiceDispose实例.
	 */
	static public ECServiceDispose getInstance_2() {
		// The field is final and set in its static initialiser, so every call returns the same
		// object without any locking.
		return ECServiceDispose.instance;
	}

	/**
	 * Private, so the static field is the only instance that can exist.
	 */
	private ECServiceDispose() {
		super();
	}

	/**
	 * 填充MuxInputInfo.
	 * 
	 * @param muxInputInfos
	 *            按合路通道号,排列输入MuxInputInfo列表.
	 * @param agentChannelManager
	 *            调速通道管理器.
	 */
	public void fillMuxInputInfo(int deviceType,
			List<MuxInputInfo> muxInputInfos,
			AgentChannelManager agentChannelManager) {
		// Only device type 38006 is handled; any other type leaves muxInputInfos untouched. The
		// case reads a temporary SI model from mux channel 1 and hands its programs, in reverse
		// order, to list slots 0 to 3, re-tagged as program channels 1 to 4. A second group read
		// from mux channel 5 fills slots 4 to 7.
		switch (deviceType) {
		case 38006:// 固定配置全速合路方案(最多2个合路器)
		{
			int muxInputChannel = 0x01;// 合路器的编号从1开始,1-4号为一组,5-8号为一组...
			// The temporary info must hold at least four programs, because indexes 3 down to 0 are
			// read from it. With fewer, handleMuxInputInfo throws IndexOutOfBoundsException, which
			// this method does not catch.
			MuxInputInfo tmpMuxInputInfo = makeTmpMuxInputInfo(
					agentChannelManager, muxInputChannel);

			int programIndex = 0x03;
			int programChannel = 0x01;
			// From here muxInputChannel is reused as a zero-based index into muxInputInfos, not as
			// the one-based mux number passed to makeTmpMuxInputInfo. Worked example: program
			// index 3 of mux 1 goes to slot 0 and is re-tagged as channel 1.
			muxInputChannel = 0;
			handleMuxInputInfo(muxInputInfos, muxInputChannel,
					tmpMuxInputInfo, programIndex, programChannel,
					agentChannelManager);

			programIndex = 0x02;
			programChannel = 0x02;
			muxInputChannel = 1;
			handleMuxInputInfo(muxInputInfos, muxInputChannel,
					tmpMuxInputInfo, programIndex, programChannel,
					agentChannelManager);

			programIndex = 0x01;
			programChannel = 0x03;
			muxInputChannel = 2;
			handleMuxInputInfo(muxInputInfos, muxInputChannel,
					tmpMuxInputInfo, programIndex, programChannel,
					agentChannelManager);

			programIndex = 0x00;
			programChannel = 0x04;
			muxInputChannel = 3;
			handleMuxInputInfo(muxInputInfos, muxInputChannel,
					tmpMuxInputInfo, programIndex, programChannel,
					agentChannelManager);

			// size > 8 means at least nine entries; with exactly eight entries the second group is
			// not filled, even though slots 4 to 7 exist.
			int size = muxInputInfos.size();
			if (size > 8) {// 超过8路的输入才有
				muxInputChannel = 0x05;// 合路器的编号从1开始,1-4号为一组,5-8号为一组...
				// A fresh temporary model is built, so the second group's programs are separate
				// objects from those already placed in slots 0 to 3.
				tmpMuxInputInfo = makeTmpMuxInputInfo(agentChannelManager,
						muxInputChannel);

				programIndex = 0x03;
				programChannel = 0x05;
				muxInputChannel = 4;
				handleMuxInputInfo(muxInputInfos, muxInputChannel,
						tmpMuxInputInfo, programIndex, programChannel,
						agentChannelManager);

				programIndex = 0x02;
				programChannel = 0x06;
				muxInputChannel = 5;
				handleMuxInputInfo(muxInputInfos, muxInputChannel,
						tmpMuxInputInfo, programIndex, programChannel,
						agentChannelManager);

				programIndex = 0x01;
				programChannel = 0x07;
				muxInputChannel = 6;
				handleMuxInputInfo(muxInputInfos, muxInputChannel,
						tmpMuxInputInfo, programIndex, programChannel,
						agentChannelManager);

				programIndex = 0x00;
				programChannel = 0x08;
				muxInputChannel = 7;
				handleMuxInputInfo(muxInputInfos, muxInputChannel,
						tmpMuxInputInfo, programIndex, programChannel,
						agentChannelManager);
			}
		}
			break;
		default:
			break;
		}
	}

	/**
	 * 以调速通道前输入的节目基本信息为准，填充合路输出节目基本信息(不包括上报的信息)
	 * 
	 * @param outputProgramInfos
	 *            要修改的节目输出信息列表.
	 * @param inputProgramInfos
	 *            调速通道的输入节目列表信息.节目基本通道号应与输出通道的基本通道号对应.
	 */
	public void fillOutProgramInfosFromInProgramInfos(
			List<ProgramInfo> outputProgramInfos,
			List<ProgramInfo> inputProgramInfos) {
		// For each output program, finds the input on the same channel whose old program number
		// equals the output's new program number. The output then becomes a pass-through copy: its
		// old and new PMT PID, PCR PID and PMT version all take the input's old values. Outputs
		// with no such input are left as they were.
		for (ProgramInfo outputProgramInfo : outputProgramInfos) {
			int pn = outputProgramInfo.getNewProgramNumber();
			int chn = outputProgramInfo.getChannel();
			for (ProgramInfo inputProgramInfo : inputProgramInfos) {
				int inChannel = inputProgramInfo.getChannel();
				int oldPn = inputProgramInfo.getOldProgramNumber();
				// Example: output channel 2 with new PN 101 matches input channel 2 with old PN
				// 101; an input on channel 3 with old PN 101 is skipped.
				if (inChannel == chn && oldPn == pn) {
					outputProgramInfo.setOldPmtPid(inputProgramInfo
							.getOldPmtPid());
					outputProgramInfo.setNewPmtPid(inputProgramInfo
							.getOldPmtPid());
					outputProgramInfo.setOldPcrPid(inputProgramInfo
							.getOldPcrPid());
					outputProgramInfo.setNewPcrPid(inputProgramInfo
							.getOldPcrPid());
					outputProgramInfo
							.setOldPmtVersionNumber(inputProgramInfo
									.getOldPmtVersionNumber());
					outputProgramInfo
							.setNewPmtVersionNumber(inputProgramInfo
									.getOldPmtVersionNumber());
					outputProgramInfo
							.setScrambleTag(inputProgramInfo.getScrambleTag());

					List<ElementaryPidMapping> elementaryPidInfos = outputProgramInfo
							.getElementaryPidInfos();
					// The output's own list is cleared in place, so mappings from an earlier fill
					// are dropped before the input's mappings are copied in.
					elementaryPidInfos.clear();// 初始化列表
					List<ElementaryPidMapping> inElementaryPidInfos = inputProgramInfo
							.getElementaryPidInfos();
					for (ElementaryPidMapping inElementaryPidInfo : inElementaryPidInfos) {
						int oldElementaryPid = inElementaryPidInfo
								.getOldElementaryPid();
						// The old PID is read before cloning and then set as the new PID on the
						// clone, so the mapping object held in the input list is not the one
						// changed.
						inElementaryPidInfo = (ElementaryPidMapping) inElementaryPidInfo
								.clone();
						inElementaryPidInfo
								.setNewElementaryPid(oldElementaryPid);

						elementaryPidInfos.add(inElementaryPidInfo);
					}
					if (elementaryPidInfos instanceof ArrayList<?>) {
						((ArrayList<?>) elementaryPidInfos).trimToSize();
					}

					List<ECMPIDMapping> ecmPidInfos = outputProgramInfo
							.getEcmPidInfos();
					ecmPidInfos.clear();// 初始化列表
					List<ECMPIDMapping> inEcmPidInfos = inputProgramInfo
							.getEcmPidInfos();
					for (ECMPIDMapping inEcmPidInfo : inEcmPidInfos) {
						int oldEcmPid = inEcmPidInfo.getOldEcmPid();
						// ECM PIDs follow the same pass-through rule: each cloned mapping gets
						// newEcmPid equal to its oldEcmPid.
						inEcmPidInfo = (ECMPIDMapping) inEcmPidInfo.clone();
						inEcmPidInfo.setNewEcmPid(oldEcmPid);

						ecmPidInfos.add(inEcmPidInfo);
					}
					if (ecmPidInfos instanceof ArrayList<?>) {
						((ArrayList<?>) ecmPidInfos).trimToSize();
					}

					// The PMT section is cloned, so later edits to the output's section go to a
					// separate object. When the input has no section, the output keeps whatever
					// section it already held.
					PmtSection pmtSection = inputProgramInfo.getPmtSection();
					if (pmtSection != null) {
						pmtSection = (PmtSection) pmtSection.clone();
						outputProgramInfo.setPmtSection(pmtSection);
					}
					outputProgramInfo.setPmtStatus(inputProgramInfo
							.getPmtStatus());
					// Stops at the first matching input, so a later input with the same channel
					// and program number pair is ignored.
					break;
				}
			}
		}
	}

	/**
	 * 删除过滤列表中删除源通道有关的PN\PID.
	 * 
	 * @param filterPnInfos
	 *            过滤PN表
	 * @param filterPidInfos
	 *            过滤PID表
	 * @param source
	 *            要删除的源通道
	 */
	public void clearUpFilterTables(List<AgentPNInfoMapping> filterPnInfos,
			List<AgentPIDInfoMapping> filterPidInfos, int source) {
		// Walks backwards so that removing index i does not shift entries not yet visited. A PN
		// mapping is dropped if it belongs to the removed source, or if either program number is 0
		// or at least 0xffff. Example: channel 3, old 5, new 0 is removed even when source is 1.
		for (int i = filterPnInfos.size() - 1; i >= 0; i--) {
			AgentPNInfoMapping pnInfo = filterPnInfos.get(i);
			int channel = pnInfo.getChannel();
			int oldPn = pnInfo.getOldPn();
			int newPn = pnInfo.getNewPn();
			if (channel == source || oldPn == 0x00
					|| oldPn >= 0xffff ||
					newPn == 0x00 || newPn >= 0xffff) {
				filterPnInfos.remove(i);
			}
		}

		// Removes every PID mapping owned by the source channel before the range check below.
		for (int i = filterPidInfos.size() - 1; i >= 0; i--) {
			AgentPIDInfoMapping pidInfo = filterPidInfos.get(i);
			int channel = pidInfo.getChannel();
			if (channel == source) {
				filterPidInfos.remove(i);
			}
		}

		// Drops PID mappings outside the allowed range, and the two bounds differ. An old PID of
		// 0x1fff is removed (>=), while a new PID of 0x1fff survives (>) and only values above it
		// go. Example: old 0x100 with new 0x1fff stays; old 0x1fff with new 0x100 is removed.
		for (int i = filterPidInfos.size() - 1; i >= 0; i--) {
			AgentPIDInfoMapping pidInfo = filterPidInfos.get(i);
			int oldPid = pidInfo.getOldPid();
			int newPid = pidInfo.getNewPid();
			if (oldPid == 0x00 || oldPid >= 0x1ffF
					|| newPid == 0x00
					|| newPid > 0x1ffF) {
				filterPidInfos.remove(i);
			}
		}
	}

	/**
	 * 更新IPTV过滤PID列表.
	 * 
	 * @param iptvInProgramInfos
	 *            IPTV输出节目列表.
	 * @param iptvChannelInfo
	 *            IPTV通道信息.
	 * @param type
	 *            1:源节目列表;2:输出节目列表
	 */
	public void updateFiterPids(List<ProgramInfo> iptvInProgramInfos,
			IptvChannelInfo iptvChannelInfo, int type) {
		// The list is the channel's own and is cleared and refilled in place, so holders of it see
		// the rebuild. Each program adds its PMT, PCR, elementary and ECM PIDs through
		// handleFilterPidInfos. Type 1 takes the old PIDs; any other value takes the new ones.
		List<AgentPIDInfoMapping> filterPidInfos = iptvChannelInfo
				.getFilterPidInfos();
		filterPidInfos.clear();

		for (ProgramInfo program : iptvInProgramInfos) {
			handleFilterPidInfos(program, type, filterPidInfos);
		}
	}

	/**
	 * 更新源通道输入的节目参数(根据合路和分离节目的传送流ID的变化对源节目的PMT表重新组表)
	 * 
	 * @param inProgramInfos
	 *            源节目列表.
	 * @param transEncodeInfo
	 *            通道调速参数.
	 * @param sources
	 *            需要更新的源输入通道列表.
	 * @param deviceType
	 *            设备类型.
	 */
	public void updateInputProgramInfos(List<ProgramInfo> inProgramInfos,
			TransEncodeInfo transEncodeInfo, List<Integer> sources,
			int deviceType) {
		try {
			// A null program list or a null transEncodeInfo makes the call a no-op.
			if (inProgramInfos != null && transEncodeInfo != null) {
				for (ProgramInfo inProgramInfo : inProgramInfos) {
					int source = inProgramInfo.getChannel();

					// Programs whose channel isExistSource does not report among sources are
					// skipped without change.
					boolean exist = isExistSource(source, sources);
					if (!exist) {
						continue;
					}

					TransEncodeParameter transEncodeParameter = transEncodeInfo
							.getTransEncodeParameter();

					int outputPn = transEncodeParameter
							.getOutputProgramNumber();
					int outputPmtPid = transEncodeParameter.getOutputPmtPid();
					int outputPcrPid = transEncodeParameter.getOutputPcrPid();
					String serviceName = transEncodeParameter
							.getOutputServiceName();
					String serviceProviderName = transEncodeParameter
							.getOutputServiceProviderName();

					// Only the old program number, PMT PID and PCR PID are overwritten with the
					// transcoder's output values; the new fields are left as they were.
					inProgramInfo.setOldProgramNumber(outputPn);
					inProgramInfo.setOldPmtPid(outputPmtPid);
					inProgramInfo.setOldPcrPid(outputPcrPid);

					List<ElementaryPidMapping> elementaryPidInfos = inProgramInfo
							.getElementaryPidInfos();
					// The elementary list is handled per device type code.
					// fillElementaryPidInfos4EC5100 and fillElementaryPidInfos4ECMX3000 clear and
					// recreate it, fillElementaryPidInfos4EC5000 only rewrites PIDs of existing
					// entries, and other codes leave it as is. Each builder here sets old PIDs
					// only.
					if (elementaryPidInfos != null) {
						switch (deviceType) {
						case 7772:
						case 7773:
						case 7774:
						case 7776:
						case 7779:
							fillElementaryPidInfos4EC5100(elementaryPidInfos,
									transEncodeParameter, source);
							break;
						case 7771:
							fillElementaryPidInfos4EC5000(elementaryPidInfos,
									transEncodeParameter);
							break;
						case 5551:
							fillElementaryPidInfos4ECMX3000(
									elementaryPidInfos, transEncodeParameter,
									source);
							break;
						default:
							break;
						}
					}

					// Service name and provider are copied even when null and, unlike on the mux
					// output side, for every device type.
					inProgramInfo.setServiceName(serviceName);
					inProgramInfo.setServiceProviderName(serviceProviderName);

					PmtSection pmtSection = inProgramInfo.getPmtSection();
					SdtService sdtService = inProgramInfo.getSdtService();

					// Only device type 5551 also rebuilds the PMT section and SDT service. It
					// passes type 0x01, so the PMT's new program number is not touched.
					switch (deviceType) {
					case 5551:
						updatePmtTableInfo(transEncodeInfo, pmtSection,
								deviceType, 0x01, source);
						updateSdtServiceInfo(transEncodeInfo, sdtService,
								deviceType, 0x01);
						break;
					default:
						break;
					}
					// 只处理第一个匹配的源节目
					break;
				}
			}
		} catch (Exception e) {
			// A runtime failure, such as a null TransEncodeParameter, is printed and logged, and
			// changes already made to the program stay in place.
			e.printStackTrace();
			LogManager.getInstance().getLog(getClass()).error(e);
		}
	}

	/**
	 * 更新源通道MUX输出包含输入和输出的节目参数.
	 * 
	 * @param outputProgramInfos
	 *            Mux输出节目列表.
	 * @param transEncodeInfo
	 *            通道调速参数.
	 * @param sources
	 *            需要更新的源输入通道列表.
	 * @param deviceType
	 *            设备类型.
	 * @param type
	 *            修改MUX属性:
	 *            <ul>
	 *            <li>0x01:修改MUX输出包含输入的OldProgramInfo属性值;
	 *            <li>0x02:修改MUX输出包含输出的 NewProgramInfo属性值;
	 *            </ul>
	 */
	public void updateMuxOutProgramInfos(List<ProgramInfo> outputProgramInfos,
			TransEncodeInfo transEncodeInfo, List<Integer> sources, int type,
			int deviceType) {
		try {
			// Works like updateInputProgramInfos, but type chooses the side. 0x01 writes the old
			// program number, PMT PID and PCR PID, 0x02 writes the new ones, and any other value
			// writes neither while still running the device-specific steps below.
			if (outputProgramInfos != null && transEncodeInfo != null) {
				for (ProgramInfo outputProgramInfo : outputProgramInfos) {
					int source = outputProgramInfo.getChannel();

					boolean exist = isExistSource(source, sources);
					if (!exist) {
						continue;
					}

					TransEncodeParameter transEncodeParameter = transEncodeInfo
							.getTransEncodeParameter();

					int outputPn = transEncodeParameter
							.getOutputProgramNumber();
					int outputPmtPid = transEncodeParameter.getOutputPmtPid();
					int outputPcrPid = transEncodeParameter.getOutputPcrPid();
					String outputServiceName = transEncodeParameter
							.getOutputServiceName();
					String outputServiceProviderName = transEncodeParameter
							.getOutputServiceProviderName();

					switch (type) {
					case 0x01:
						outputProgramInfo.setOldProgramNumber(outputPn);
						outputProgramInfo.setOldPmtPid(outputPmtPid);
						outputProgramInfo.setOldPcrPid(outputPcrPid);
						break;
					case 0x02:
						outputProgramInfo.setNewProgramNumber(outputPn);
						outputProgramInfo.setNewPmtPid(outputPmtPid);
						outputProgramInfo.setNewPcrPid(outputPcrPid);
						break;
					default:
						break;
					}

					List<ElementaryPidMapping> elementaryPidInfos = outputProgramInfo
							.getElementaryPidInfos();
					if (elementaryPidInfos != null) {
						// The per-device rules use type differently.
						// updateElementaryPidInfos4EC5100 ignores it and always sets both old and
						// new PIDs. updateElementaryPidInfos4EC5000 rewrites old or new PIDs in
						// place. updateElementaryPidInfos4ECMX3000 rebuilds the list only for type
						// 0x02.
						switch (deviceType) {
						case 7772:
						case 7773:
						case 7774:
						case 7776:
						case 7779:
							updateElementaryPidInfos4EC5100(elementaryPidInfos,
									transEncodeParameter, source);
							break;
						case 7771:
							updateElementaryPidInfos4EC5000(elementaryPidInfos,
									transEncodeParameter, type);
							break;
						case 5551:
							updateElementaryPidInfos4ECMX3000(
									elementaryPidInfos, transEncodeParameter,
									type, source);
							break;
						default:
							break;
						}
					}

					//当调整为新的值时，同步更新NewServiceName和NewProviderName
					if (type == 2) {
						outputProgramInfo.setServiceName(outputServiceName);
						outputProgramInfo
								.setServiceProviderName(outputServiceProviderName);
					}

					PmtSection pmtSection = outputProgramInfo.getPmtSection();
					SdtService sdtService = outputProgramInfo.getSdtService();

					// PMT and SDT are rewritten only for device type 5551 and only on the new
					// side, so type 0x01 leaves both tables alone.
					switch (deviceType) {
					case 5551:
						if (type == 2) {
							updatePmtTableInfo(transEncodeInfo, pmtSection,
									deviceType, type, source);
							updateSdtServiceInfo(transEncodeInfo, sdtService,
									deviceType, type);
						}
						break;
					default:
						break;
					}
					// 只处理第一个匹配的源节目
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogManager.getInstance().getLog(getClass()).error(e);
		}
	}

	/**
	 * 更新节目表中的服务名称和运营商号.
	 * 
	 * @param programInfos
	 *            输出节目列表.
	 * @param transEncodeInfo
	 *            通道调速参数.
	 * @param deviceType
	 *            设备类型.
	 * @param type
	 *            修改MUX属性:
	 *            <ul>
	 *            <li>0x01:修改MUX输出包含输入的OldProgramInfo属性值;
	 *            <li>0x02:修改MUX输出包含输出的 NewProgramInfo属性值;
	 *            </ul>
	 * @param sources
	 *            需要更新的源输入通道列表.
	 */
	public void updateProgramServiceInfos(List<ProgramInfo> programInfos,
			TransEncodeInfo transEncodeInfo, int deviceType, int type,
			List<Integer> sources) {
		try {
			// Sets names and the SDT service for the first program whose channel is in sources;
			// PIDs and the PMT are not touched here.
			if (programInfos != null && transEncodeInfo != null) {
				for (ProgramInfo programInfo : programInfos) {
					int source = programInfo.getChannel();

					boolean exist = isExistSource(source, sources);
					if (!exist) {
						continue;
					}

					TransEncodeParameter transEncodeParameter = transEncodeInfo
							.getTransEncodeParameter();
					String outputServiceName = transEncodeParameter
							.getOutputServiceName();
					String outputServiceProviderName = transEncodeParameter
							.getOutputServiceProviderName();
					programInfo.setServiceName(outputServiceName);
					programInfo.setServiceProviderName(outputServiceProviderName);

					SdtService sdtService = programInfo.getSdtService();
					// Unlike the other update methods, the SDT change here applies to every device
					// code listed in updateSdtServiceInfo, not only 5551.
					updateSdtServiceInfo(transEncodeInfo, sdtService,
							deviceType, type);
					// 只处理第一个匹配的源节目
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogManager.getInstance().getLog(getClass()).error(e);
		}
	}

	/**
	 * 根据节目类型填充IP输出节目列表.
	 * 
	 * @param outIpInProgramInfos
	 *            要填充的IP输出节目列表.
	 * @param muxInfoBean
	 *            取IP输入和输出节目列表信息来源.
	 * @param type
	 *            0:通道后;1:通道前
	 * @param source
	 *            源通道号.
	 */
	public List<ProgramInfo> fillOutIpInProgramInfos(
			List<ProgramInfo> outIpInProgramInfos, MuxInfoBean muxInfoBean,
			int type, int source) {
		List<ProgramInfo> programInfos = null;
		try {
			// Type 0 copies the programs of the first mux output, and type 1 those of the mux
			// input found for source. Any other type leaves programInfos null, so the target list
			// is returned unchanged.
			switch (type) {
			case 0:// 通道后
			{
				// An empty output list makes get(0) throw; the exception is caught below and the
				// method returns null instead of the list.
				MuxOutputInfo muxOutputInfo = muxInfoBean
						.getMuxOutputInfos().get(0);

				programInfos = muxOutputInfo.getMuxOutChnProgramInfo()
						.getOutputProgramInfos();
			}
				break;
			case 1:// 通道前
			{
				List<MuxInputInfo> muxInputInfos = muxInfoBean
						.getMuxInputInfos();
				MuxInputInfo muxInputInfo = getMuxInputInfoBy(muxInputInfos,
						source);
				// If getMuxInputInfoBy yields null, this line throws NullPointerException, which
				// is caught and makes the result null.
				programInfos = muxInputInfo.getInputProgramInfos();
			}
				break;
			default:
				break;
			}
			if (programInfos != null) {
				// The given list is cleared and refilled with clones, so later edits to it are
				// made on the clones rather than on the mux's own ProgramInfo objects.
				outIpInProgramInfos.clear();
				int size = programInfos.size();
				for (int i = 0; i < size; i++) {
					ProgramInfo programInfo = programInfos.get(i);
					programInfo = (ProgramInfo) programInfo.clone();
					outIpInProgramInfos.add(programInfo);
				}
			}

			if (outIpInProgramInfos instanceof ArrayList<?>) {
				((ArrayList<?>) outIpInProgramInfos).trimToSize();
			}

			// Returns the same list object that was passed in, now refilled.
			return outIpInProgramInfos;
		} catch (Exception e) {
			e.printStackTrace();
			LogManager.getInstance().getLog(getClass()).error(e);
		}
		return null;
	}

	/**
	 * 更新IptvOutprogramInfos节目列表.
	 * 
	 * @param iptvChannelInfo
	 *            IPTV通道信息.
	 * @param iptvInProgramInfos
	 *            IPTV输出节目列表.
	 * @param type
	 *            1:用源节目列表重建输出节目列表.
	 *            2:输出通道根据源节目列表替换对应的节目.
	 */
	public void updateIptvOutProgramInfos(IptvChannelInfo iptvChannelInfo,
			List<ProgramInfo> iptvInProgramInfos, int type) {
		try {
			// A null channel info or a null input list returns without change.
			if (iptvChannelInfo == null || iptvInProgramInfos == null) {
				return;
			}

			List<ProgramInfo> iptvOutProgramInfos = iptvChannelInfo
					.getIptvOutProgramInfos();
			switch (type) {
			// Type 0x01 discards the current output list and replaces it with clones of every
			// input, in input order.
			case 0x01:
				iptvOutProgramInfos.clear();
				for (ProgramInfo iptvInProgramInfo : iptvInProgramInfos) {
					iptvInProgramInfo = (ProgramInfo) iptvInProgramInfo.clone();
					iptvOutProgramInfos.add(iptvInProgramInfo);
				}
				break;
			// Type 0x02 keeps the list length: each output is replaced by a clone of the first
			// input with the same channel and old program number. Outputs with no match stay, and
			// inputs with no matching output are not added. Example: output (channel 1, PN 10) is
			// replaced by input (1, 10), while input (1, 11) is ignored.
			case 0x02:
				for (int i = 0; i < iptvOutProgramInfos.size(); i++) {
					ProgramInfo outProgramInfo = iptvOutProgramInfos.get(i);
					int outChannel = outProgramInfo.getChannel();
					int outPn = outProgramInfo.getOldProgramNumber();
					for (ProgramInfo inProgramInfo : iptvInProgramInfos) {
						int inChannel = inProgramInfo.getChannel();
						int inPn = inProgramInfo.getOldProgramNumber();
						if (outPn == inPn && outChannel == inChannel) {
							inProgramInfo = (ProgramInfo) inProgramInfo.clone();
							iptvOutProgramInfos.set(i, inProgramInfo);
							break;
						}
					}
				}
				break;
			default:
				break;
			}
			if (iptvOutProgramInfos instanceof ArrayList<?>) {
				((ArrayList<?>) iptvOutProgramInfos).trimToSize();
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogManager.getInstance().getLog(getClass()).error(e);
		}
	}

	/**
	 * 组建一个临时的MuxInputInfo，用以读取要更改的SI配置.
	 * 
	 * @param agentChannelManager
	 *            调速通道管理器.
	 * @param muxInputChannel
	 *            要更改的合路容器通道号.
	 * @return 返回临时存储的输入SI信息.
	 */
	private MuxInputInfo makeTmpMuxInputInfo(
			AgentChannelManager agentChannelManager, int muxInputChannel) {
		// Asks the channel builder for an input SI model of that mux channel.
		// fillProgramInfos4Input then turns it into program records on a new MuxInputInfo, leaving
		// the existing mux inputs untouched.
		SIModel siModel = agentChannelManager.getAgentChannelBuilder()
				.initSiInModel(muxInputChannel);
		MuxInputInfo tmpMuxInputInfo = new MuxInputInfo();
		fillProgramInfos4Input(muxInputChannel, tmpMuxInputInfo, siModel);
		return tmpMuxInputInfo;
	}

	/**
	 * 设置节目列表.
	 * 
	 * @param muxInputInfos
	 *            要设置的合路信息通道.
	 * @param muxInputChannel
	 *            合路容器通道号(替换容器第一个节目信息).
	 * @param tmpMuxInputInfo
	 *            之前保存的临时的输入合路信息通道.
	 * @param tmpProgramIndex
	 *            之前保存的临时输入合路信息:节目下标号.
	 * @param programChannel
	 *            源码流通道号.
	 * @param agentChannelManager
	 *            调速通道管理器.
	 */
	private void handleMuxInputInfo(List<MuxInputInfo> muxInputInfos,
			int muxInputChannel, MuxInputInfo tmpMuxInputInfo,
			int tmpProgramIndex, int programChannel,
			AgentChannelManager agentChannelManager) {
		// muxInputChannel is a zero-based index here; a list shorter than index + 1 throws
		// IndexOutOfBoundsException.
		MuxInputInfo muxInputInfo = muxInputInfos.get(muxInputChannel);
		List<ProgramInfo> tmpInputProgramInfos = tmpMuxInputInfo
				.getInputProgramInfos();
		ProgramInfo tmpInputProgramInfo = tmpInputProgramInfos
				.get(tmpProgramIndex);
		// The channel is re-tagged before the sections are built, so the PAT, PMT and SDT below
		// are made for programChannel. The same object, not a copy, goes into the mux input, so
		// the change is also seen inside tmpMuxInputInfo.
		tmpInputProgramInfo.setChannel(programChannel);
		// The slot ends up holding exactly one program, replacing whatever it had.
		muxInputInfo.getInputProgramInfos().clear();
		muxInputInfo.getInputProgramInfos().add(tmpInputProgramInfo);

		// A new SI model for the program channel receives the sections and is registered with the
		// channel manager under that channel.
		SIModel siModel = new SIModel(programChannel, (byte) 0);
		makePSISISection(programChannel, tmpInputProgramInfo, siModel);
		agentChannelManager.addSiIn(programChannel, siModel);
	}

	/**
	 * 初始化组建PSI和SI信息.
	 * 
	 * @param channel
	 *            要组建的通道号Channel.
	 * @param programInfo
	 *            要组建的节目信息.
	 * @param siModel
	 *            要组建移动节目的SI表(Table).
	 */
	private void makePSISISection(int channel, ProgramInfo programInfo,
			SIModel siModel) {
		// Builds the PAT, then the PMT, then the SDT into siModel for the one program, using the
		// shared PsiSiDispose instance.
		PsiSiDispose.getInstance().makePATSection(channel, programInfo,
				siModel);
		PsiSiDispose.getInstance().makePMTSection(channel, programInfo,
				siModel);
		PsiSiDispose.getInstance().makeSDTSection(channel, programInfo,
				siModel);
	}

	/**
	 * 组装EC5100，填充基站参数elementaryPidInfos
	 * 
	 * @param elementaryPidInfos
	 *            基站参数列表.
	 * @param transEncodeParameter
	 *            通道转码参数.
	 * @param source
	 *            源通道号.
	 */
	private void fillElementaryPidInfos4EC5100(
			List<ElementaryPidMapping> elementaryPidInfos,
			TransEncodeParameter transEncodeParameter, int source) {
		// The list is cleared first, so any workMode other than 0x01 or 0x02 leaves it empty.
		// Every entry is built with mode 0x01, so only the old PID is set.
		elementaryPidInfos.clear();

		int workMode = transEncodeParameter.getWorkMode();
		int outputVideoPid = transEncodeParameter.getOutputVideoPid();
		int outputAudioPid = transEncodeParameter.getOutputAudioPid();

		// Mode 0x01 yields a video entry, a first audio entry and, when the insert PID is set, an
		// inserted audio entry: two or three entries in all.
		if (workMode == 0x01) {// H264视频全转码
			ElementaryPidMapping elementaryPidInfo = createVideoH264Elementary(
					source, outputVideoPid, 0x01);
			elementaryPidInfos.add(elementaryPidInfo);

			int audio1Format = transEncodeParameter.getAudioFormat();// 音频1的格式.
			// Audio format code 0x00, or any unknown code, gives an MPEG-1 Layer 2 entry (stream
			// type 0x03). Code 0x01 gives AC-3 (0x06) and code 0x02 gives AAC (0x0f).
			switch (audio1Format) {
			case 0x00:
				elementaryPidInfo = createAudioMPEG1Layer2Elementary(source,
						outputAudioPid, 0x01);
				break;
			case 0x01:
				elementaryPidInfo = createAudioAC3Elementary(source,
						outputAudioPid, 0x01);
				break;
			case 0x02:
				elementaryPidInfo = createAudioMPEG2AACElementary(source,
						outputAudioPid, 0x01);
				break;
			default:
				elementaryPidInfo = createAudioMPEG1Layer2Elementary(source,
						outputAudioPid, 0x01);
				break;
			}
			elementaryPidInfos.add(elementaryPidInfo);

			int audioPid4Insert = transEncodeParameter
					.getOutputAudioPid4Insert();
			// 0x1fff is the MPEG-TS null-packet PID and serves here as no inserted audio. Any
			// other value adds an MPEG-1 Layer 2 entry, whatever the main audio format is.
			if (audioPid4Insert != 0x1fff) {
				elementaryPidInfo = createAudioMPEG1Layer2Elementary(source,
						audioPid4Insert, 0x01);
				elementaryPidInfos.add(elementaryPidInfo);
			}
		} else if (workMode == 0x02) {// 用户自定义
			ElementaryPidMapping elementaryPidInfo = createVideoH264Elementary(
					source, outputVideoPid, 0x01);
			elementaryPidInfos.add(elementaryPidInfo);

			int audio1Format = transEncodeParameter.getAudioFormat();
			switch (audio1Format) {
			case 0x00:
				elementaryPidInfo = createAudioMPEG1Layer2Elementary(source,
						outputAudioPid, 0x01);
				break;
			case 0x01:
				elementaryPidInfo = createAudioAC3Elementary(source,
						outputAudioPid, 0x01);
				break;
			case 0x02:
				elementaryPidInfo = createAudioMPEG2AACElementary(source,
						outputAudioPid, 0x01);
				break;
			default:
				elementaryPidInfo = createAudioMPEG1Layer2Elementary(source,
						outputAudioPid, 0x01);
				break;
			}
			elementaryPidInfos.add(elementaryPidInfo);

			int inputAudio1Pid = transEncodeParameter.getTranscoderAudioPid();// 音频1的原始Pid通道号.
			int inputAudio2Pid = transEncodeParameter.getInputAudioPid1();// 音频2的原始Pid通道号.
			// A second audio entry is added only when the transcoder's audio PID differs from
			// input audio PID 1. Example: 0x101 versus 0x102, with audio2Format 0x01 and insert
			// PID 0x300, gives four entries: H.264 video, audio 1, AC-3 audio 2 and inserted
			// audio.
			if (inputAudio1Pid != inputAudio2Pid) {// 音频2转码
				int audio2Format = transEncodeParameter.getAudio2Format();// 音频2的格式.
				int outputAudio2Pid = transEncodeParameter.getOutputAudio2Pid();

				switch (audio2Format) {
				case 0x00:
					elementaryPidInfo = createAudioMPEG1Layer2Elementary(
							source, outputAudio2Pid, 0x01);
					break;
				case 0x01:
					elementaryPidInfo = createAudioAC3Elementary(source,
							outputAudio2Pid, 0x01);
					break;
				case 0x02:
					elementaryPidInfo = createAudioMPEG2AACElementary(source,
							outputAudio2Pid, 0x01);
					break;
				default:
					elementaryPidInfo = createAudioMPEG1Layer2Elementary(
							source, outputAudio2Pid, 0x01);
					break;
				}
				elementaryPidInfos.add(elementaryPidInfo);
			}

			int audioPid4Insert = transEncodeParameter
					.getOutputAudioPid4Insert();
			if (audioPid4Insert != 0x1fff) {
				elementaryPidInfo = createAudioMPEG1Layer2Elementary(source,
						audioPid4Insert, 0x01);
				elementaryPidInfos.add(elementaryPidInfo);
			}
		}
		if (elementaryPidInfos instanceof ArrayList<?>) {
			((ArrayList<?>) elementaryPidInfos).trimToSize();
		}
	}

	/**
	 * 组装EC5000，填充基站参数elementaryPidInfos
	 * 
	 * @param elementaryPidInfos
	 *            基站参数列表.
	 * @param transEncodeParameter
	 *            通道转码参数.
	 */
	private void fillElementaryPidInfos4EC5000(
			List<ElementaryPidMapping> elementaryPidInfos,
			TransEncodeParameter transEncodeParameter) {
		// Does not clear or add entries; it rewrites the old PID of each existing mapping. Stream
		// type 0x1b takes the video PID and every other stream type takes the audio PID, so two
		// audio mappings both end up on outputAudioPid.
		int outputVideoPid = transEncodeParameter.getOutputVideoPid();
		int outputAudioPid = transEncodeParameter.getOutputAudioPid();
		for (ElementaryPidMapping elementaryPidInfo : elementaryPidInfos) {
			int streamType = elementaryPidInfo.getStreamType();
			if (streamType == 0x1b) {// H.264的StreamType=0x1b
				elementaryPidInfo.setOldElementaryPid(outputVideoPid);
			} else {
				elementaryPidInfo.setOldElementaryPid(outputAudioPid);
			}
		}
	}

	/**
	 * 组装MX3000，直接用转码参数中的音视频PID覆盖基站参数列表.
	 * 
	 * @param elementaryPidInfos
	 *            基站参数列表.
	 * @param transEncodeParameter
	 *            通道转码参数.
	 * @param source
	 *            源通道号.
	 */
	private void fillElementaryPidInfos4ECMX3000(
			List<ElementaryPidMapping> elementaryPidInfos,
			TransEncodeParameter transEncodeParameter, int source) {
		int outputVideoPid = transEncodeParameter.getOutputVideoPid();
		int outputAudioPid = transEncodeParameter.getOutputAudioPid();

		// Rebuilt from scratch with at most one MPEG-2 video entry (stream type 0x02) and one
		// MPEG-2 audio entry (0x04). Each is skipped when its PID is 0x1fff, and skipping both
		// leaves the list empty.
		elementaryPidInfos.clear();
		if (outputVideoPid != 0x1fff) {
			ElementaryPidMapping elementaryPidInfo = createVideoMPEG2Elementary(
					source, outputVideoPid, 0x01);
			elementaryPidInfos.add(elementaryPidInfo);
		}
		if (outputAudioPid != 0x1fff) {
			ElementaryPidMapping elementaryPidInfo = createAudioMPEG2Elementary(
					source, outputAudioPid, 0x01);
			elementaryPidInfos.add(elementaryPidInfo);
		}

		if (elementaryPidInfos instanceof ArrayList<?>) {
			((ArrayList<?>) elementaryPidInfos).trimToSize();
		}
	}

	/**
	 * 处理IP过滤节目PID列表.
	 * 
	 * @param programInfo
	 *            节目信息
	 * @param type
	 *            1:源节目组表;2:输出节目组表
	 * @param filterPidInfos
	 *            过滤PID列表.
	 */
	private void handleFilterPidInfos(ProgramInfo programInfo, int type,
			List<AgentPIDInfoMapping> filterPidInfos) {
		// Each PID is added only if isExistFilterPid, called with mode 2, does not report it for
		// this channel. PMT PIDs are tagged 101, PCR PIDs 102, elementary PIDs their own
		// elementary PID type and ECM PIDs 103. Old and new PID in each added mapping are the same
		// value.
		int channel = programInfo.getChannel();

		List<ElementaryPidMapping> elementaryPidInfos = programInfo
				.getElementaryPidInfos();
		List<ECMPIDMapping> ecmPidInfos = programInfo.getEcmPidInfos();

		int pid = type == 1 ? programInfo.getOldPmtPid() : programInfo
				.getNewPmtPid();
		boolean isExistPid = isExistFilterPid(channel, pid, filterPidInfos, 2);
		if (!isExistPid) {
			addFilterPid(channel, pid, pid, 101, filterPidInfos);
		}

		pid = type == 1 ? programInfo.getOldPcrPid() : programInfo
				.getNewPcrPid();
		isExistPid = isExistFilterPid(channel, pid, filterPidInfos, 2);
		if (!isExistPid) {
			addFilterPid(channel, pid, pid, 102, filterPidInfos);
		}

		for (ElementaryPidMapping elementaryPidInfo : elementaryPidInfos) {
			pid = type == 1 ? elementaryPidInfo.getOldElementaryPid()
					: elementaryPidInfo.getNewElementaryPid();
			isExistPid = isExistFilterPid(channel, pid, filterPidInfos, 2);
			if (!isExistPid) {
				int elementaryPidType = elementaryPidInfo
						.getElementaryPidType();
				addFilterPid(channel, pid, pid, elementaryPidType,
						filterPidInfos);
			}
		}

		for (ECMPIDMapping ecmPidInfo : ecmPidInfos) {
			pid = type == 1 ? ecmPidInfo.getOldEcmPid() : ecmPidInfo
					.getNewEcmPid();
			isExistPid = isExistFilterPid(channel, pid, filterPidInfos, 2);
			if (!isExistPid) {
				addFilterPid(channel, pid, pid, 103, filterPidInfos);
			}
		}

		if (filterPidInfos instanceof ArrayList<?>) {
			((ArrayList<?>) filterPidInfos).trimToSize();
		}
	}

	/**
	 * 组装EC5100，更新基站参数elementaryPidInfos
	 * 
	 * @param elementaryPidInfos
	 *            基站参数列表.
	 * @param transEncodeParameter
	 *            通道转码参数.
	 * @param source
	 *            源通道号.
	 */
	private void updateElementaryPidInfos4EC5100(
			List<ElementaryPidMapping> elementaryPidInfos,
			TransEncodeParameter transEncodeParameter, int source) {
		// Always builds with mode 0x02, so each entry gets the same PID as both old and new,
		// whatever type the caller passed. The list is cleared first, so a workMode other than
		// 0x01 or 0x02 leaves it empty.
		elementaryPidInfos.clear();

		int outputVideoPid = transEncodeParameter.getOutputVideoPid();
		int outputAudioPid = transEncodeParameter.getOutputAudioPid();

		int workMode = transEncodeParameter.getWorkMode();// 1:视频全码流;2:用户自定义
		int audio1Format = transEncodeParameter.getAudioFormat();// 音频1的格式.
		int audioPid4Insert = transEncodeParameter.getOutputAudioPid4Insert();// 音频插播的PID号.

		switch (workMode) {
		case 0x01:// 视频全码流
		{
			ElementaryPidMapping elementaryPidInfo = createVideoH264Elementary(
					source, outputVideoPid, 0x02);
			elementaryPidInfos.add(elementaryPidInfo);

			switch (audio1Format) {
			case 0x00:
				elementaryPidInfo = createAudioMPEG1Layer2Elementary(source,
						outputAudioPid, 0x02);
				break;
			case 0x01:
				elementaryPidInfo = createAudioAC3Elementary(source,
						outputAudioPid, 0x02);
				break;
			case 0x02:
				elementaryPidInfo = createAudioMPEG2AACElementary(source,
						outputAudioPid, 0x02);
				break;
			default:
				elementaryPidInfo = createAudioMPEG1Layer2Elementary(source,
						outputAudioPid, 0x02);
				break;
			}
			elementaryPidInfos.add(elementaryPidInfo);

			// 添加插播音频PID.
			if (audioPid4Insert != 0x1fff) {
				elementaryPidInfo = createAudioMPEG1Layer2Elementary(source,
						audioPid4Insert, 0x02);
				elementaryPidInfos.add(elementaryPidInfo);
			}
		}
			break;
		case 0x02:// 用户自定义
		{
			ElementaryPidMapping elementaryPidInfo = createVideoH264Elementary(
					source, outputVideoPid, 0x02);
			elementaryPidInfos.add(elementaryPidInfo);

			switch (audio1Format) {
			case 0x00:
				elementaryPidInfo = createAudioMPEG1Layer2Elementary(source,
						outputAudioPid, 0x02);
				break;
			case 0x01:
				elementaryPidInfo = createAudioAC3Elementary(source,
						outputAudioPid, 0x02);
				break;
			case 0x02:
				elementaryPidInfo = createAudioMPEG2AACElementary(source,
						outputAudioPid, 0x02);
				break;
			default:
				elementaryPidInfo = createAudioMPEG1Layer2Elementary(source,
						outputAudioPid, 0x02);
				break;
			}
			elementaryPidInfos.add(elementaryPidInfo);

			int inputAudio1Pid = transEncodeParameter.getTranscoderAudioPid();// 音频1的原始Pid通道号.
			int inputAudio2Pid = transEncodeParameter.getInputAudioPid1();// 音频2的原始Pid通道号.
			// Same rule as the fill path: audio 2 is added only when the transcoder audio PID and
			// input audio PID 1 differ.
			if (inputAudio1Pid != inputAudio2Pid) {// 音频2转码
				int audio2Format = transEncodeParameter.getAudio2Format();// 音频2的格式.
				int outputAudio2Pid = transEncodeParameter.getOutputAudio2Pid();

				switch (audio2Format) {
				case 0x00:
					elementaryPidInfo = createAudioMPEG1Layer2Elementary(
							source, outputAudio2Pid, 0x02);
					break;
				case 0x01:
					elementaryPidInfo = createAudioAC3Elementary(source,
							outputAudio2Pid, 0x02);
					break;
				case 0x02:
					elementaryPidInfo = createAudioMPEG2AACElementary(source,
							outputAudio2Pid, 0x02);
					break;
				default:
					elementaryPidInfo = createAudioMPEG1Layer2Elementary(
							source, outputAudio2Pid, 0x02);
					break;
				}
				elementaryPidInfos.add(elementaryPidInfo);
			}

			// 添加插播音频PID.
			if (audioPid4Insert != 0x1fff) {
				elementaryPidInfo = createAudioMPEG1Layer2Elementary(source,
						audioPid4Insert, 0x02);
				elementaryPidInfos.add(elementaryPidInfo);
			}
		}
			break;
		default:
			break;
		}
		if (elementaryPidInfos instanceof ArrayList<?>) {
			((ArrayList<?>) elementaryPidInfos).trimToSize();
		}
	}

	/**
	 * 组装EC5000，更新基站参数elementaryPidInfos
	 * 
	 * @param elementaryPidInfos
	 *            基站参数列表.
	 * @param transEncodeParameter
	 *            通道转码参数.
	 * @param type
	 *            1:源节目列表;2:输出节目列表.
	 */
	private void updateElementaryPidInfos4EC5000(
			List<ElementaryPidMapping> elementaryPidInfos,
			TransEncodeParameter transEncodeParameter, int type) {
		int outputVideoPid = transEncodeParameter.getOutputVideoPid();
		int outputAudioPid = transEncodeParameter.getOutputAudioPid();
		// Existing mappings are edited in place: stream type 0x1b gets the video PID and all other
		// types the audio PID. Type 0x01 writes the old PID, 0x02 the new one, and any other value
		// changes nothing.
		for (ElementaryPidMapping elementaryPidInfo : elementaryPidInfos) {
			int streamType = elementaryPidInfo.getStreamType();
			switch (streamType) {
			case 0x1b:// H.264的StreamType=0x1b
				switch (type) {
				case 0x01:
					elementaryPidInfo.setOldElementaryPid(outputVideoPid);
					break;
				case 0x02:
					elementaryPidInfo.setNewElementaryPid(outputVideoPid);
					break;
				default:
					break;
				}
				break;
			default:
				switch (type) {
				case 0x01:
					elementaryPidInfo.setOldElementaryPid(outputAudioPid);
					break;
				case 0x02:
					elementaryPidInfo.setNewElementaryPid(outputAudioPid);
					break;
				default:
					break;
				}
				break;
			}
		}
	}

	/**
	 * 组装MX3000，直接用转码参数中的音视频PID覆盖基站参数列表.
	 * 
	 * @param elementaryPidInfos
	 *            基站参数列表.
	 * @param transEncodeParameter
	 *            通道转码参数.
	 * @param type
	 *            1:源节目列表;2:输出节目列表.
	 * @param source
	 *            源通道号.
	 */
	private void updateElementaryPidInfos4ECMX3000(
			List<ElementaryPidMapping> elementaryPidInfos,
			TransEncodeParameter transEncodeParameter, int type, int source) {
		int outputVideoPid = transEncodeParameter.getOutputVideoPid();
		int outputAudioPid = transEncodeParameter.getOutputAudioPid();

		// Only type 0x02 rebuilds the list; type 0x01 or any other value leaves it exactly as it
		// was. Entries use mode 0x02, so old and new PID are equal.
		switch (type) {
		case 0x02:// 新PID
		{
			elementaryPidInfos.clear();
			if (outputVideoPid != 0x1fff) {
				ElementaryPidMapping elementaryPidInfo = createVideoMPEG2Elementary(
						source, outputVideoPid, 0x02);
				elementaryPidInfos.add(elementaryPidInfo);
			}
			if (outputAudioPid != 0x1fff) {
				ElementaryPidMapping elementaryPidInfo = createAudioMPEG2Elementary(
						source, outputAudioPid, 0x02);
				elementaryPidInfos.add(elementaryPidInfo);
			}

			if (elementaryPidInfos instanceof ArrayList<?>) {
				((ArrayList<?>) elementaryPidInfos).trimToSize();
			}
		}
			break;
		default:
			break;
		}
	}

	/**
	 * 更新PMT表信息并更改PMT Section长度.
	 * 
	 * @param transEncodeInfo
	 *            通道转码参数.
	 * @param pmtSection
	 *            PMT表信息.
	 * @param deviceType
	 *            设备类型.
	 * @param type
	 *            1:源节目列表;2:输出节目列表.
	 * @param channel
	 *            节目的源通道号.
	 */
	private void updatePmtTableInfo(TransEncodeInfo transEncodeInfo,
			PmtSection pmtSection, int deviceType, int type, int channel) {
		// A null section is skipped. Program number, PMT PID and PCR PID are always overwritten;
		// the new program number is set only when type is 0x02.
		if (pmtSection != null) {
			TransEncodeParameter transEncodeParameter = transEncodeInfo
					.getTransEncodeParameter();

			int outputPn = transEncodeParameter.getOutputProgramNumber();
			int outputPmtPid = transEncodeParameter.getOutputPmtPid();
			int outputPcrPid = transEncodeParameter.getOutputPcrPid();
			int outputVideoPid = transEncodeParameter.getOutputVideoPid();
			int outputAudioPid = transEncodeParameter.getOutputAudioPid();

			pmtSection.setProgramNumber(outputPn);
			if (type == 0x02) {
				pmtSection.setNewProgramNumber(outputPn);
			}

			pmtSection.setPmtPid(outputPmtPid);
			pmtSection.setPcrPid(outputPcrPid);

			int streamLength = 0;
			List<PmtStream> pmtStreams = new ArrayList<PmtStream>();
			// Only device type 5551 gets streams. For other codes the section's stream list is
			// replaced with an empty one and the length counts no streams.
			switch (deviceType) {
			case 5551:
				if (outputVideoPid != 0x1fff) {
					PmtStream pmtStream = createVideoMPEG2Stream(
							outputVideoPid, type, deviceType);
					pmtStream.setChannel(channel);
					// Each stream loop entry takes 5 fixed bytes (stream type, elementary PID, ES
					// info length) plus its descriptors. With the zero-length descriptors used for
					// 5551, that is 5 bytes per stream.
					streamLength += (pmtStream.getEsDescriptorsLength() + 0x05);
					pmtStreams.add(pmtStream);
				}
				if (outputAudioPid != 0x1fff) {
					PmtStream pmtStream = createAudioMPEG2Stream(
							outputAudioPid, type, deviceType);
					pmtStream.setChannel(channel);
					streamLength += (pmtStream.getEsDescriptorsLength() + 0x05);
					pmtStreams.add(pmtStream);
				}
				break;
			default:
				break;
			}

			if (pmtStreams instanceof ArrayList<?>) {
				((ArrayList<?>) pmtStreams).trimToSize();
			}
			// The section's previous streams are replaced by the new list, not merged with it.
			pmtSection.setPmtStreams(pmtStreams);

			int programInfoLength = pmtSection.getProgramDescriptorsLength();
			// section_length counts the bytes after the length field: 9 for program number through
			// program info length, then the program descriptors, the stream loop, and 4 for the
			// CRC. Example: no program descriptors plus one video and one audio stream give 9 + 0
			// + 10 + 4 = 23.
			int sectionLength = 9 + programInfoLength + streamLength + 4;
			pmtSection.setSectionLength(sectionLength);
			pmtStreams = null;
		}

	}

	/**
	 * 更新SDT表信息并更改SDT Service描述符长度.
	 * 
	 * @param transEncodeInfo
	 *            通道转码参数.
	 * @param sdtService
	 *            一个SDT的Service.
	 * @param deviceType
	 *            设备类型.
	 * @param type
	 *            1:源节目列表;2:输出节目列表.
	 */
	private void updateSdtServiceInfo(TransEncodeInfo transEncodeInfo,
			SdtService sdtService, int deviceType, int type) {
		// A null service is skipped. The service ID is set to the output program number, and then
		// only the first ServiceDescriptor in the list is rewritten before the method returns.
		if (sdtService != null) {
			TransEncodeParameter transEncodeParameter = transEncodeInfo
					.getTransEncodeParameter();

			int outputPn = transEncodeParameter.getOutputProgramNumber();
			String outputServiceName = transEncodeParameter
					.getOutputServiceName();
			String outputServiceProviderName = transEncodeParameter
					.getOutputServiceProviderName();

			sdtService.setServiceId(outputPn);

			List<Descriptor> descriptors = sdtService.getDescriptors();

			if (descriptors != null) {
				for (Descriptor descriptor : descriptors) {
					// Device codes outside this list leave every descriptor alone, although the
					// service ID above has already been changed.
					switch (deviceType) {
					case 5551:
					case 7771:
					case 7772:
					case 7773:
					case 7779:
					case 7774:
					case 7776:
						// 只修改第一个服务描述符
						if (descriptor instanceof ServiceDescriptor) {
							ServiceDescriptor serviceDes = (ServiceDescriptor) descriptor;
							// Both lengths start at zero, so a null name, or an exception while
							// encoding it, counts as zero bytes in the descriptor length.
							int serviceProviderNameLength = 0x00;
							int serviceNameLength = 0x00;
							try {
								if (outputServiceProviderName != null) {
									byte[] providerNameBuffer = null;
									serviceDes
											.setServiceProviderName(outputServiceProviderName);
									int providerNameCharacterCode = serviceDes
											.getProviderNameCharacterCode();
									switch (providerNameCharacterCode) {
									// Character code 0 encodes with the platform default charset
									// and counts the bytes alone. Other codes encode with the
									// charset from CharsetDispose.getCodeBytes and add
									// computeCharestLength for that code to the byte count.
									case 0x00:
										providerNameBuffer = outputServiceProviderName
												.getBytes();
										serviceProviderNameLength = providerNameBuffer.length;
										break;
									default:
										providerNameBuffer = outputServiceProviderName
												.getBytes(CharsetDispose
														.getInstance()
														.getCodeBytes(
																serviceDes
																		.getProviderNameCharacterCode()));
										serviceProviderNameLength = providerNameBuffer.length
												+ CharsetDispose
														.getInstance()
														.computeCharestLength(
																serviceDes
																		.getProviderNameCharacterCode());
										break;
									}

									serviceDes
											.setServiceProviderNameLength(serviceProviderNameLength);
									serviceDes
											.setServiceProviderNameBuffer(providerNameBuffer);
								}

								if (outputServiceName != null) {
									byte[] serviceNameBuffer = null;
									serviceDes.setServiceName(outputServiceName);
									int serviceNameCharacterCode = serviceDes
											.getServiceNameCharacterCode();
									// Same encoding rule as for the provider name, driven by the
									// service name's own character code.
									switch (serviceNameCharacterCode) {
									case 0x00:
										serviceNameBuffer = outputServiceName
												.getBytes();
										serviceNameLength = serviceNameBuffer.length;
										break;
									default:
										serviceNameBuffer = outputServiceName
												.getBytes(CharsetDispose.getInstance()
														.getCodeBytes(
																serviceDes
																		.getServiceNameCharacterCode()));
										serviceNameLength = serviceNameBuffer.length
												+ CharsetDispose.getInstance()
														.computeCharestLength(
																serviceDes
																		.getServiceNameCharacterCode());
										break;
									}

									serviceDes
											.setServiceNameBuffer(serviceNameBuffer);
									serviceDes
											.setServiceNameLength(serviceNameLength);
								}
							} catch (Exception e) {
								// Encoding failures are only printed; the lengths computed so far
								// still go into the descriptor below.
								e.printStackTrace();
							}
							// The 3 covers the service type, provider name length and service name
							// length bytes, and both names are added to it. Example: a 3-byte
							// provider and a 4-byte name give 10. The loop length of 12 covers
							// this one descriptor plus its 2-byte tag and length.
							int descriptorLength = serviceProviderNameLength
									+ serviceNameLength + 0x03;
							serviceDes.setDescriptorLength(descriptorLength);

							int descriptorLoopLength = descriptorLength + 0x02;
							sdtService
									.setDescriptorLoopLength(descriptorLoopLength);
							// Returning here leaves any later ServiceDescriptor in the list
							// unchanged.
							return;
						}
						break;
					default:
						break;
					}
				}
			}
		}
	}

	/**
	 * 创建简单视频MPEG2基站..
	 * 
	 * @param channel
	 *            源通道号.
	 * @param elementaryPid
	 *            要修改的基站参数PID号.
	 * @param type
	 *            0x01:old;0x02:new
	 * @return 返回一个创建好的基站对象.
	 */
	private ElementaryPidMapping createVideoMPEG2Elementary(int channel,
			int elementaryPid, int type) {
		// Each create helper fixes channel, stream type and elementary PID type and always sets
		// the old PID. The new PID is set only for type 0x02, so mode 0x01 leaves it at whatever a
		// fresh ElementaryPidMapping holds.
		ElementaryPidMapping elementaryPidInfo = new ElementaryPidMapping();
		elementaryPidInfo.setChannel(channel);
		// Stream type 0x02 is MPEG-2 video in MPEG-TS. Elementary PID type 203 is the same one
		// that createVideoMPEG2Stream uses.
		elementaryPidInfo.setStreamType(0x02);
		elementaryPidInfo.setElementaryPidType(203);// 扩展Pid映射类型
		elementaryPidInfo.setOldElementaryPid(elementaryPid);
		if (type == 0x02) {
			elementaryPidInfo.setNewElementaryPid(elementaryPid);
		}
		return elementaryPidInfo;
	}

	/**
	 * 创建简单音频MPEG1Layer2基站.
	 * 
	 * @param channel
	 *            源通道号.
	 * @param elementaryPid
	 *            要修改的基站参数PID号.
	 * @param type
	 *            0x01:old;0x02:new
	 * @return 返回一个创建好的基站对象.
	 */
	private ElementaryPidMapping createAudioMPEG1Layer2Elementary(int channel,
			int elementaryPid, int type) {
		ElementaryPidMapping elementaryPidInfo = new ElementaryPidMapping();
		elementaryPidInfo.setChannel(channel);
		// Stream type 0x03 is MPEG-1 audio. This helper is also the fallback for unknown audio
		// format codes and for inserted audio.
		elementaryPidInfo.setStreamType(0x03);
		elementaryPidInfo.setElementaryPidType(204);
		elementaryPidInfo.setOldElementaryPid(elementaryPid);
		if (type == 0x02) {
			elementaryPidInfo.setNewElementaryPid(elementaryPid);
		}
		return elementaryPidInfo;
	}

	/**
	 * 创建简单音频MPEG2基站.
	 * 
	 * @param channel
	 *            源通道号.
	 * @param elementaryPid
	 *            要修改的基站参数PID号.
	 * @param type
	 *            0x01:old;0x02:new
	 * @return 返回一个创建好的基站对象.
	 */
	private ElementaryPidMapping createAudioMPEG2Elementary(int channel,
			int elementaryPid, int type) {
		ElementaryPidMapping elementaryPidInfo = new ElementaryPidMapping();
		elementaryPidInfo.setChannel(channel);
		// Stream type 0x04 is MPEG-2 audio, the same as the PMT stream type used in
		// createAudioMPEG2Stream.
		elementaryPidInfo.setStreamType(0x04);
		elementaryPidInfo.setElementaryPidType(205);// 扩展Pid映射类型
		elementaryPidInfo.setOldElementaryPid(elementaryPid);
		if (type == 0x02) {
			elementaryPidInfo.setNewElementaryPid(elementaryPid);
		}
		return elementaryPidInfo;
	}

	/**
	 * 创建简单音频AC3基站.
	 * 
	 * @param channel
	 *            源通道号.
	 * @param elementaryPid
	 *            要修改的基站参数PID号.
	 * @param type
	 *            0x01:old;0x02:new
	 * @return 返回一个创建好的基站对象.
	 */
	private ElementaryPidMapping createAudioAC3Elementary(int channel,
			int elementaryPid, int type) {
		ElementaryPidMapping elementaryPidInfo = new ElementaryPidMapping();
		elementaryPidInfo.setChannel(channel);
		// Stream type 0x06 marks PES private data, which carries the AC-3 entry here.
		elementaryPidInfo.setStreamType(0x06);
		elementaryPidInfo.setElementaryPidType(208);// 扩展Pid映射类型
		elementaryPidInfo.setOldElementaryPid(elementaryPid);
		if (type == 0x02) {
			elementaryPidInfo.setNewElementaryPid(elementaryPid);
		}
		return elementaryPidInfo;
	}

	/**
	 * 创建简单音频MPEG2-AAC基站.
	 * 
	 * @param channel
	 *            源通道号.
	 * @param elementaryPid
	 *            要修改的基站参数PID号.
	 * @param type
	 *            0x01:old;0x02:new
	 * @return 返回一个创建好的基站对象.
	 */
	private ElementaryPidMapping createAudioMPEG2AACElementary(int channel,
			int elementaryPid, int type) {
		ElementaryPidMapping elementaryPidInfo = new ElementaryPidMapping();
		elementaryPidInfo.setChannel(channel);
		// Stream type 0x0f marks AAC audio with ADTS framing.
		elementaryPidInfo.setStreamType(0x0f);
		elementaryPidInfo.setElementaryPidType(209);// 扩展Pid映射类型
		elementaryPidInfo.setOldElementaryPid(elementaryPid);
		if (type == 0x02) {
			elementaryPidInfo.setNewElementaryPid(elementaryPid);
		}
		return elementaryPidInfo;
	}

	/**
	 * 创建简单视频H.264基站.
	 * 
	 * @param channel
	 *            源通道号.
	 * @param elementaryPid
	 *            要修改的基站参数PID号.
	 * @param type
	 *            0x01:old;0x02:new
	 * @return 返回一个创建好的基站对象.
	 */
	private ElementaryPidMapping createVideoH264Elementary(int channel,
			int elementaryPid, int type) {
		ElementaryPidMapping elementaryPidInfo = new ElementaryPidMapping();
		elementaryPidInfo.setChannel(channel);
		// Stream type 0x1b marks H.264 video, and the EC5000 paths use it to tell video mappings
		// from audio ones.
		elementaryPidInfo.setStreamType(0x1b);
		elementaryPidInfo.setElementaryPidType(206);// 扩展Pid映射类型
		elementaryPidInfo.setOldElementaryPid(elementaryPid);
		if (type == 0x02) {
			elementaryPidInfo.setNewElementaryPid(elementaryPid);
		}
		return elementaryPidInfo;
	}

	/**
	 * 创建MPEG2视频PMT Stream.
	 * 
	 * @param outputVideoPid
	 *            输出视频PID.
	 * @param type
	 *            0x01:old;0x02:new
	 * @param deviceType
	 *            设备类型
	 * @return 返回一个创建好的PMT Stream对象.
	 */
	private PmtStream createVideoMPEG2Stream(int outputVideoPid, int type,
			int deviceType) {
		// Uses the same stream type and elementary PID type as createVideoMPEG2Elementary. The new
		// PID is set only for type 0x02.
		PmtStream pmtStream = new PmtStream();
		pmtStream.setStreamType(0x02);
		pmtStream.setElementaryPidType(203);
		pmtStream.setElementaryPid(outputVideoPid);
		if (type == 0x02) {
			pmtStream.setNewElementaryPid(outputVideoPid);
		}

		// Only device type 5551 sets the ES descriptor length explicitly to 0, which
		// updatePmtTableInfo relies on when it adds 5 bytes per stream. Other codes keep
		// PmtStream's own value.
		switch (deviceType) {
		case 5551:// 不带ES描述符，长度为0
			pmtStream.setEsDescriptorsLength(0);
			break;
		default:
			break;
		}
		return pmtStream;
	}

	/**
	 * 创建MPEG2音频PMT Stream.
	 * 
	 * @param outputAudioPid
	 *            输出音频PID.
	 * @param type
	 *            0x01:old;0x02:new
	 * @param deviceType
	 *            设备类型
	 * @return 返回一个创建好的PMT Stream对象.
	 */
	private PmtStream createAudioMPEG2Stream(int outputAudioPid, int type,
			int deviceType) {
		// Audio counterpart with stream type 0x04 and elementary PID type 205, matching
		// createAudioMPEG2Elementary.
		PmtStream pmtStream = new PmtStream();
		pmtStream.setStreamType(0x04);
		pmtStream.setElementaryPidType(205);
		pmtStream.setElementaryPid(outputAudioPid);
		if (type == 0x02) {
			pmtStream.setNewElementaryPid(outputAudioPid);
		}

		switch (deviceType) {
		case 5551:// 不带ES描述符，长度为0
			pmtStream.setEsDescriptorsLength(0);
			break;
		default:
			break;
		}
		return pmtStream;
	}

}
