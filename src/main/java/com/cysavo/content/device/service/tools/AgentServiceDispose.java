/*
 * Turns raw parameter and status buffers from a multiplexing device into MuxInputInfo and
 * MuxOutputInfo models, and back into byte buffers and display strings. Buffer parsers read
 * fixed-width fields at running offsets and write them into the models' parameter and table-header
 * objects. Program and PID resolution for an output channel is a fixed sequence of
 * ProgramDispose4Get calls, ending with cleanup passes that drop unresolved entries. The channel
 * lookups scan caller-owned lists, and most other methods change those lists in place.
 */
package com.cysavo.content.device.service.tools;

import com.cysavo.common.tools.DataTransform;
import com.cysavo.content.beans.params.IpOutputInfo;
import com.cysavo.content.beans.params.ModulationOutputInfo;
import com.cysavo.content.beans.params.TunerInputInfo;
import com.cysavo.content.device.content.ProgramDispose4Get;
import com.cysavo.tsDispose.AgentChannelManager;
import com.cysavo.tsDispose.SIModel;
import com.cysavo.tsDispose.program.AgentPIDInfoMapping;
import com.cysavo.tsDispose.program.AgentPNInfoMapping;
import com.cysavo.tsDispose.program.MuxInChnParameterInfo;
import com.cysavo.tsDispose.program.MuxInChnTableHeaderInfo;
import com.cysavo.tsDispose.program.MuxInputInfo;
import com.cysavo.tsDispose.program.MuxOutChnParameterInfo;
import com.cysavo.tsDispose.program.MuxOutChnProgramInfo;
import com.cysavo.tsDispose.program.MuxOutTableHeaderInfo;
import com.cysavo.tsDispose.program.MuxOutputInfo;
import com.cysavo.tsDispose.program.ProgramInfo;
import com.cysavo.tsDispose.program.TableInfo;
import com.cysavo.tsDispose.table.NitSection;
import com.cysavo.tsDispose.table.SdtSection;
import com.cysavo.tsDispose.table.SdtService;
import com.cysavo.tsDispose.table.descriptor.Descriptor;
import com.cysavo.tsDispose.tool.Encoder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Holds no fields besides the shared instance, so every call works only on the lists and models
 * passed in. The constructor is protected so subclasses can reuse and override the helpers.
 */
public class AgentServiceDispose {
	
	/**
	 * Created eagerly when the class loads, so getInstance never returns null.
	 */
	private static final AgentServiceDispose instance = new AgentServiceDispose();
	
	public static AgentServiceDispose getInstance() {
		return instance;
	}
	
	protected AgentServiceDispose() {
	}
	
	/**
	 * Linear scan that returns the first entry whose channel equals the argument. Returns null for
	 * a null list or when nothing matches. The other four lookups below follow the same rule.
	 */
	public TunerInputInfo getTunerInputInfoBy(
			List<TunerInputInfo> tunerInputInfos, int channel) {
		if(tunerInputInfos == null) {
			return null;
		}
		for(TunerInputInfo tunerInputInfo : tunerInputInfos) {
			if(tunerInputInfo.getChannel() == channel) {
				return tunerInputInfo;
			}
		}
		return null;
	}
	
	public IpOutputInfo getIpOutputInfoBy(List<IpOutputInfo> ipOutputInfos, int outChannel) {
		if(ipOutputInfos == null) {
			return null;
		}
		for(IpOutputInfo ipOutputInfo : ipOutputInfos) {
			if(outChannel == ipOutputInfo.getChannel()) {
				return ipOutputInfo;
			}
		}
		return null;
	}
	
	public ModulationOutputInfo getModulationInfoBy(
			List<ModulationOutputInfo> modulationOutputInfos, int channel) {
		if(modulationOutputInfos == null) {
			return null;
		}
		for(ModulationOutputInfo modulationOutputInfo : modulationOutputInfos) {
			if(modulationOutputInfo.getChannel() == channel) {
				return modulationOutputInfo;
			}
		}
		return null;
	}
	
	public MuxInputInfo getMuxInputInfoBy(List<MuxInputInfo> muxInputInfos,
			int channel) {
		if(muxInputInfos == null) {
			return null;
		}
		for(MuxInputInfo muxInputInfo : muxInputInfos) {
			if(muxInputInfo.getChannel() == channel) {
				return muxInputInfo;
			}
		}
		return null;
	}
	
	public MuxOutputInfo getMuxOutputInfoBy(List<MuxOutputInfo> muxOutputInfos,
			int outChannel) {
		if(muxOutputInfos == null) {
			return null;
		}
		for(MuxOutputInfo muxOutputInfo : muxOutputInfos) {
			if(muxOutputInfo.getChannel() == outChannel) {
				return muxOutputInfo;
			}
		}
		return null;
	}
	
	/**
	 * Parses records from the buffer and appends a MuxInputInfo per record; existing list entries
	 * are kept. Layout: 4 skipped bytes, a 4-wide total length, then 20-byte records of a 16-byte
	 * name followed by a 4-wide channel. Example: a total of 60 yields three entries.
	 */
	public void fillChannelName(byte[] channelMappingBuffer,
			List<MuxInputInfo> muxInputInfos) {
		int[] values = DataTransform.getInstance().byteArrayToIntArray(channelMappingBuffer);
		int index = 0;
		int length = values.length;
		if(length > 0) {
			// The same index feeds both the int-array reads and the string read on the raw buffer,
			// so it is used as a byte offset.
			index += 4;
			int channelNameTotalLength = DataTransform.getInstance().getIntFromIntArray(index, 4, values);
			index += 4;
			// The loop counts the remaining length down by one record size rather than counting
			// records.
			while(channelNameTotalLength > 0) {
				String channelName = DataTransform.getInstance().getStringFromByteArray(index, 16, channelMappingBuffer);
				index += 16;
				int channel = DataTransform.getInstance().getIntFromIntArray(index, 4, values);
				index += 4;
				MuxInputInfo muxInputInfo = new MuxInputInfo(channel);
				MuxInChnParameterInfo muxInChnParameterInfo = muxInputInfo.getMuxInChnParameterInfo();
				muxInChnParameterInfo.setChannelStr(channelName);
				
				muxInputInfos.add(muxInputInfo);
				
				channelNameTotalLength = channelNameTotalLength - 20;
			}
		}
	}
	
	/**
	 * Returns the channel-status block that follows the channel-name block, or an empty array on
	 * empty input, out-of-range lengths or any exception. It never returns null. Example: a name
	 * total of 40 puts the status length at offset 48 and the data at 52.
	 */
	public byte[] handleInputStatusBuffer(byte[] inputStatusBuffer) {
		int[] values = DataTransform.getInstance().byteArrayToIntArray(inputStatusBuffer);
		int index = 0;
		int length = values.length;
		byte[] buffer = null;
		try {
			if(length > 0) {
				index += 4;
				int channelNameTotalLength = DataTransform.getInstance().getIntFromIntArray(index, 4, values);
				index += 4;
				// Skips the whole name block whose size was just read, the records that
				// fillChannelName parses.
				index += channelNameTotalLength;
				int channelStatusTotalLength = DataTransform.getInstance().getIntFromIntArray(index, 4, values);
				index += 4;
				// Rejects negative values and any length that runs past the buffer end. Example:
				// length 10 at index 52 of a 60-byte buffer leaves 8 bytes, so the result is
				// empty.
				if(channelStatusTotalLength < 0 || index < 0 || channelStatusTotalLength > inputStatusBuffer.length - index) {
					buffer = new byte[0];
				} else {
					buffer = new byte[channelStatusTotalLength];
					
					System.arraycopy(inputStatusBuffer, index, buffer, 0, buffer.length);
				}
			} else {
				buffer = new byte[0];
			}
		} catch(Exception e) {
			e.printStackTrace();
			buffer = new byte[0];
		}
		
		return buffer;
	}
	
	/**
	 * Rebuilds one input channel's programs, CAT descriptors, PID list and table header from its
	 * SI model. The value 1 passed to ProgramDispose4Get is used on this input path, and 2 on the
	 * matching output path.
	 */
	public void fillProgramInfos4Input(int channel,
			MuxInputInfo muxInputInfo, SIModel siModel) {
		List<ProgramInfo> inputProgramInfos = muxInputInfo.getInputProgramInfos();
		// Cleared first so a refresh replaces the program list instead of adding duplicates to it.
		inputProgramInfos.clear();
		ProgramDispose4Get.getInstance().fillProgramInfos(channel, siModel, inputProgramInfos, 1);
		List<Descriptor> descriptors2CAT = muxInputInfo.getDescriptors2CAT();
		List<AgentPIDInfoMapping> negraPidInfos = ProgramDispose4Get.getInstance().fillDescriptors2CAT(channel, descriptors2CAT, siModel, 1);
		muxInputInfo.setNegraPidInfos(negraPidInfos);
		
		fillMuxInTableHeaderInfo(muxInputInfo, siModel);
	}

	/**
	 * Removes programs whose channel or old program number is still -1, that is, entries the
	 * earlier resolution steps did not fill.
	 */
	public void clearUpOutputProgramInfos(
			List<ProgramInfo> outputProgramInfos) {
		int size = outputProgramInfos.size();
		if(size == 0) {
			return;
		}
		// Iterates backwards so that removing index i does not shift the entries still to be
		// visited.
		for(int i = size - 1; i >= 0; i--) {
			ProgramInfo programInfo = outputProgramInfos.get(i);
			int channel = programInfo.getChannel();
			int oldPn = programInfo.getOldProgramNumber();
			if(channel == -1 || oldPn == -1) {
				outputProgramInfos.remove(i);
			}
		}
	}
	
	/**
	 * Removes PID mappings with zero or out-of-range PIDs, walking backwards for the same
	 * index-shift reason.
	 */
	public void clearUpFilterPidInfos(
			List<AgentPIDInfoMapping> filterPidInfos) {
		for(int i = filterPidInfos.size() - 1; i >= 0; i--) {
			AgentPIDInfoMapping filterPidInfo = filterPidInfos.get(i);
			int oldPid = filterPidInfo.getOldPid();
			int newPid = filterPidInfo.getNewPid();
			// The bounds differ: an old PID of 8191 is removed, but a new PID of 8191 is kept.
			// Only a new PID above 8191 is dropped.
			if(oldPid == 0 || oldPid >= 8191 || newPid == 0 || newPid > 8191) {
				filterPidInfos.remove(i);
			}
		}
		// Trimming applies only to ArrayList; other List types are left as they are.
		if(filterPidInfos instanceof ArrayList) {
			((ArrayList<AgentPIDInfoMapping>) filterPidInfos).trimToSize();
		}
	}
	
	/**
	 * Copies service type, name, provider and SDT entry from the matching input program into each
	 * output program. This runs only when the output channel's merged actual SDT exists but has no
	 * services.
	 */
	public void disposeServiceInfo4MuxOutput(
			int outChannel, List<MuxInputInfo> muxInputInfos,
			MuxOutputInfo muxOutputInfo,
			AgentChannelManager agentChannelManager) {
		// Starts true, so a missing SI model or a missing SDT section also skips the copy. Only an
		// SDT that is present but empty enables it.
		boolean isExistSDT = true;
		SIModel siOut = agentChannelManager.getSiOut(String.valueOf(outChannel));
		if(siOut != null) {
			SdtSection sdtSection = siOut.getMergeSdtActualSection();
			if(sdtSection != null) {
				List<SdtService> sdtServices = sdtSection.getSdtServices();
				if(sdtServices == null || sdtServices.size() == 0) {
					isExistSDT = false;
				}
			}
		}
		// Expects every output program's channel to have a MuxInputInfo in muxInputInfos, because
		// the lookup result is dereferenced directly.
		if(!isExistSDT) {
			MuxOutChnProgramInfo muxOutChnProgramInfo = muxOutputInfo.getMuxOutChnProgramInfo();
			List<ProgramInfo> outputProgramInfos = muxOutChnProgramInfo.getOutputProgramInfos();
			for(ProgramInfo outputProgramInfo : outputProgramInfos) {
				int channel = outputProgramInfo.getChannel(), outOldPn = outputProgramInfo.getOldProgramNumber();
				int outOldPmtPid = outputProgramInfo.getOldPmtPid(), outNewPn = outputProgramInfo.getNewProgramNumber();
				MuxInputInfo muxInputInfo = getMuxInputInfoBy(muxInputInfos, channel);
				List<ProgramInfo> inputProgramInfos = muxInputInfo.getInputProgramInfos();
				for(ProgramInfo inputProgramInfo : inputProgramInfos) {
					int source = inputProgramInfo.getChannel(), inOldPn = inputProgramInfo.getOldProgramNumber();
					int inOldPmtPid = inputProgramInfo.getOldPmtPid();
					// A match needs the same source channel, old program number and old PMT PID.
					// The break keeps only the first match.
					if(channel == source && outOldPn == inOldPn && outOldPmtPid == inOldPmtPid) {
						int serviceType = inputProgramInfo.getServiceType();
						String serviceName = inputProgramInfo.getServiceName();
						String serviceProviderName = inputProgramInfo.getServiceProviderName();
						outputProgramInfo.setServiceType(serviceType);
						outputProgramInfo.setServiceName(serviceName);
						outputProgramInfo.setServiceProviderName(serviceProviderName);
						SdtService sdtService = inputProgramInfo.getSdtService();
						if(sdtService != null) {
							// The clone, not the input program's SdtService instance, gets the
							// output's new program number as its service id.
							sdtService = (SdtService) sdtService.clone();
							sdtService.setServiceId(outNewPn);
							outputProgramInfo.setSdtService(sdtService);
						}
						break;
					}
				}
			}
		}
	}

	/**
	 * Stores the merged actual NIT as the Arrays.toString text of its encoded bytes, in the form
	 * "[1, 2, ...]".
	 */
	public void handleNITActualSection4Output(SIModel siModel,
			MuxOutputInfo muxOutputInfo) {
		NitSection nitActualSection = siModel.getMergeNitActualSection();
		TableInfo tableInfo = muxOutputInfo.getTableInfo();
		if(nitActualSection != null) {
			String nitActualTableStr = Arrays.toString(Encoder.getInstance().encodeNit(nitActualSection));
			tableInfo.setNitActualTable(nitActualTableStr);
		}
		// Set to true even when no merged section exists; in that case the previous table string
		// is left unchanged.
		tableInfo.setExistNitActualTable(true);
	}
	
	public void handleNITOtherSection4Output(SIModel siModel,
			MuxOutputInfo muxOutputInfo) {
		NitSection nitOtherSection = siModel.getMergeNitOtherSection();
		TableInfo tableInfo = muxOutputInfo.getTableInfo();
		if(nitOtherSection != null) {
			String nitOtherTableStr = Arrays.toString(Encoder.getInstance().encodeNit(nitOtherSection));
			tableInfo.setNitOtherTable(nitOtherTableStr);
		}
		tableInfo.setExistNitOtherTable(true);
	}
	
	/**
	 * Output counterpart of fillProgramInfos4Input, passing 2 to ProgramDispose4Get. Unlike the
	 * input path, it does not clear the program list before filling.
	 */
	public void fillProgramInfos4Output(int outChannel,
			MuxOutputInfo muxOutputInfo, SIModel siModel) {
		MuxOutChnProgramInfo muxOutChnProgramInfo = muxOutputInfo.getMuxOutChnProgramInfo();
		List<ProgramInfo> outputProgramInfos = muxOutChnProgramInfo.getOutputProgramInfos();
		List<Descriptor> descriptors2CAT = muxOutputInfo.getDescriptors2CAT();
		ProgramDispose4Get.getInstance().fillProgramInfos(outChannel, siModel, outputProgramInfos, 2);
		List<AgentPIDInfoMapping> negraPidInfos = ProgramDispose4Get.getInstance().fillDescriptors2CAT(outChannel, descriptors2CAT, siModel, 2);
		muxOutputInfo.setNegraPidInfos(negraPidInfos);
		
		fillMuxOutputTableHeaderInfo(muxOutputInfo, siModel);
	}
	
	/**
	 * Reads twelve consecutive 4-wide fields in a fixed order into the output info, its parameter
	 * info and its table header. It returns the offset after the last field, 48, or -1 when the
	 * buffer converts to no values.
	 */
	public int fillMuxOutputParameterForCommon(byte[] muxOutputParameterBuffer,
			MuxOutputInfo muxOutputInfo) {
		MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo.getMuxOutChnParameterInfo();
		MuxOutTableHeaderInfo muxOutTableHeaderInfo = muxOutChnParameterInfo.getMuxOutTableHeaderInfo();
		
		int[] muxOutputParameterValues = DataTransform.getInstance().byteArrayToIntArray(muxOutputParameterBuffer);
		int index = 0;
		int intSize = 4;
		int length = muxOutputParameterValues.length;
		// The order of reads defines the wire layout: switch, TS id, total rate, valid rate,
		// remove-CA, four insert flags, original network id, package length and max rate.
		if(length > 0) {
			int muxSwitch = DataTransform.getInstance().getIntFromIntArray(index, intSize, muxOutputParameterValues);
			muxOutputInfo.setMuxSwitch(muxSwitch);
			index += intSize;
			int tsId = DataTransform.getInstance().getIntFromIntArray(index, intSize, muxOutputParameterValues);
			muxOutTableHeaderInfo.setTsId(tsId);
			index += intSize;
			int totalBitRate = DataTransform.getInstance().getIntFromIntArray(index, intSize, muxOutputParameterValues);
			muxOutChnParameterInfo.setTotalBitRate(totalBitRate);
			index += intSize;
			int validBitRate = DataTransform.getInstance().getIntFromIntArray(index, intSize, muxOutputParameterValues);
			muxOutChnParameterInfo.setValidBitRate(validBitRate);
			index += intSize;
			int removeCA = DataTransform.getInstance().getIntFromIntArray(index, intSize, muxOutputParameterValues);
			muxOutChnParameterInfo.setRemoveCA(removeCA);
			index += intSize;
			int insertSDTActual = DataTransform.getInstance().getIntFromIntArray(index, intSize, muxOutputParameterValues);
			muxOutTableHeaderInfo.setInsertSDTActual(insertSDTActual);
			index += intSize;
			int insertSDTOther = DataTransform.getInstance().getIntFromIntArray(index, intSize, muxOutputParameterValues);
			muxOutTableHeaderInfo.setInsertSDTOther(insertSDTOther);
			index += intSize;
			int insertNITActual = DataTransform.getInstance().getIntFromIntArray(index, intSize, muxOutputParameterValues);
			muxOutTableHeaderInfo.setInsertNITActual(insertNITActual);
			index += intSize;
			int insertNITOther = DataTransform.getInstance().getIntFromIntArray(index, intSize, muxOutputParameterValues);
			muxOutTableHeaderInfo.setInsertNITOther(insertNITOther);
			index += intSize;
			int originalNetworkId = DataTransform.getInstance().getIntFromIntArray(index, intSize, muxOutputParameterValues);
			muxOutTableHeaderInfo.setOriginalNetworkId(originalNetworkId);
			index += intSize;
			int packageLength = DataTransform.getInstance().getIntFromIntArray(index, intSize, muxOutputParameterValues);
			muxOutChnParameterInfo.setPackageLength(packageLength);
			index += intSize;
			int maxBitRate = DataTransform.getInstance().getIntFromIntArray(index, intSize, muxOutputParameterValues);
			muxOutChnParameterInfo.setMaxBitRate(maxBitRate);
			index += intSize;
		} else {
			// -1 tells the caller that nothing was parsed, as opposed to the 48 returned after a
			// full parse.
			index = -1;
		}
		return index;
	}
	
	/**
	 * Resolves an output channel's programs and PID mappings through a fixed sequence. It first
	 * looks up old values from the filters and inputs, then prunes unresolved entries. After that
	 * it derives PMT, service and used-value data. Expects outChannel to exist in muxOutputInfos.
	 */
	public void disposeMuxOutputProgramInfo(int deviceType,
			int outChannel, List<MuxOutputInfo> muxOutputInfos,
			List<MuxInputInfo> muxInputInfos,
			AgentChannelManager agentChannelManager,
			List<Integer> filterSources) {
		MuxOutputInfo muxOutputInfo = getMuxOutputInfoBy(muxOutputInfos, outChannel);
		MuxOutChnProgramInfo muxOutChnProgramInfo = muxOutputInfo.getMuxOutChnProgramInfo();
		List<ProgramInfo> outputProgramInfos = muxOutChnProgramInfo.getOutputProgramInfos();
		List<AgentPNInfoMapping> filterPnInfos = muxOutChnProgramInfo.getFilterPnInfos();
		List<AgentPIDInfoMapping> filterPidInfos = muxOutChnProgramInfo.getFilterPidInfos();
		
		// Old program numbers come from the PN filter first, since later steps match output
		// programs to inputs by old program number.
		ProgramDispose4Get.getInstance().getOldPnFromFilter(outputProgramInfos, filterPnInfos);
		// The listed device types fill output programs from input programs. When the PID filter is
		// still empty, they also generate it from those programs; every other type takes old PIDs
		// from the existing filter.
		switch (deviceType) {
		case 28:
		case 38005:
		case 38006:
		case 38015:
		case 38016:
		case 38018:
			ProgramDispose4Get.getInstance().fillOutProgramInfosFromInProgramInfos(deviceType, outputProgramInfos, muxInputInfos);
			if(filterPidInfos.size() == 0) {
				ProgramDispose4Get.getInstance().addFilterPidsFromOutProgramInfos(filterPidInfos, muxOutputInfo, filterSources);
			} else {
				ProgramDispose4Get.getInstance().getOldPidFromFilter(muxOutputInfo, filterPidInfos);
			}
			break;
		default:
			ProgramDispose4Get.getInstance().getOldPidFromFilter(muxOutputInfo, filterPidInfos);
			break;
		}
		// Runs for every device type, after the filter step, so any PIDs still missing are taken
		// from the input programs.
		ProgramDispose4Get.getInstance().getOldPidFromInProgramInfos(outputProgramInfos, muxInputInfos);
		
		// Cleanup must follow all the resolution steps, or entries still waiting for values would
		// be removed as invalid.
		clearUpFilterPidInfos(filterPidInfos);
		clearUpOutputProgramInfos(outputProgramInfos);
		ProgramDispose4Get.getInstance().fillOldValue4PmtTable(outputProgramInfos);
		ProgramDispose4Get.getInstance().handlePMTMappingInfo(outputProgramInfos, muxInputInfos);
		
		// Service info and used values are derived only from the pruned lists, so dropped programs
		// do not contribute to them.
		disposeServiceInfo4MuxOutput(outChannel, muxInputInfos, muxOutputInfo, agentChannelManager);
		disposeUsedValuesForMuxOutputInfo(outChannel, muxOutputInfos);
		if(filterPnInfos instanceof ArrayList) {
			((ArrayList<AgentPNInfoMapping>) filterPnInfos).trimToSize();
		}
		if(filterPidInfos instanceof ArrayList) {
			((ArrayList<AgentPIDInfoMapping>) filterPidInfos).trimToSize();
		}
		if(outputProgramInfos instanceof ArrayList) {
			((ArrayList<ProgramInfo>) outputProgramInfos).trimToSize();
		}
	}
	
	/**
	 * Updates only the valid bit rate from a status buffer. The offset depends on the device type:
	 * device type 24 reads at 7, and every other type reads at 12.
	 */
	public void getMuxOutputStatus(int deviceType,
			byte[] muxOutputParameterBuffer, int outChannel,
			List<MuxOutputInfo> muxOutputInfos) {
		MuxOutputInfo muxOutputInfo = getMuxOutputInfoBy(muxOutputInfos, outChannel);
		MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo.getMuxOutChnParameterInfo();
		int[] muxOutputParameterValues = DataTransform.getInstance().byteArrayToIntArray(muxOutputParameterBuffer);
		switch (deviceType) {
		case 24:
			getMuxOutputStatusForBuffer(muxOutputParameterValues, muxOutChnParameterInfo);
			break;
		default:
			getMuxOutputStatusForStruct(muxOutputParameterValues, muxOutChnParameterInfo);
			break;
		}
	}
	
	/**
	 * Packs each program number into 2 bytes, low byte first. Example: 0x0102 becomes 0x02, 0x01.
	 * Bits above 16 are dropped, and null input returns null.
	 */
	public byte[] handlePnsToByteArray(int[] pns) {
		if(pns == null) {
			return null;
		}
		int length = pns.length;
		byte[] buffer = new byte[length * 2];
		int count = 0;
		for(int i = 0; i < length; i++) {
			// count always equals i, so entry i lands at bytes 2i and 2i+1.
			buffer[2 * count] = (byte) (pns[i] & 0xFF);
			buffer[2 * count + 1] = (byte) ((pns[i] >> 8) & 0xFF);
			count++;
		}
		return buffer;
	}
	
	/**
	 * Extracts the old program numbers in list order. A null list gives an empty array, not null.
	 */
	public int[] handlePnsToIntArray(List<AgentPNInfoMapping> pnInfos) {
		if(pnInfos == null) {
			return new int[0];
		}
		int length = pnInfos.size();
		int[] value = new int[length];
		int i = 0;
		for(AgentPNInfoMapping pnInfo : pnInfos) {
			int pn = pnInfo.getOldPn();
			value[i] = pn;
			i++;
		}
		return value;
	}
	
	/**
	 * Replaces the list contents with new mappings that have only the old program number set. If
	 * either argument is null, nothing changes.
	 */
	public void handlePnsToArrayList(int[] pns, List<AgentPNInfoMapping> pnInfos) {
		if(pns == null || pnInfos == null) {
			return;
		}
		pnInfos.clear();
		for(int pn : pns) {
			AgentPNInfoMapping pnInfo = new AgentPNInfoMapping();
			pnInfo.setOldPn(pn);
			pnInfos.add(pnInfo);
		}
		if(pnInfos instanceof ArrayList) {
			((ArrayList<AgentPNInfoMapping>) pnInfos).trimToSize();
		}
	}
	
	/**
	 * A digit value of 3 scales by 1000 to three decimals; any other value scales by 1,000,000 to
	 * six decimals. Example: 38000 gives "38.000" or "0.038000".
	 */
	public String getBitRateString(int bitRate, int digit) {
		String str = null;
		switch (digit) {
		case 3:
			str = getBitRateForThreeFraction(bitRate);
			break;
		default:
			str = getBitRateForSixFraction(bitRate);
			break;
		}
		return str;
	}
	
	/**
	 * Builds a fixed-size block of name, password and serial number, in that order, each in its
	 * own slot. The name and serial slots are padded with spaces, and bytes come from the platform
	 * default charset.
	 */
	public byte[] handleDeviceName(String deviceName,
			int deviceNameBufferLen, String password, int pswBufferLen,
			String serialNumber, int snBufferLen) {
		// The password slot stays zero-filled beyond the password bytes, because new arrays start
		// at zero.
		byte[] result = new byte[deviceNameBufferLen + pswBufferLen + snBufferLen];
		byte[] temp = new byte[deviceNameBufferLen];
		
		byte[] deviceNameBuffer = deviceName.getBytes();
		// Space padding means a short name fills the rest of its slot with 0x20.
		Arrays.fill(temp, (byte) 0x20);
		if(deviceNameBufferLen < deviceNameBuffer.length) {
			// truncate on character boundaries so the encoded name fits the buffer
			StringBuilder sb = new StringBuilder();
			for(int j = 0; j < deviceNameBufferLen; j++) {
				char c = deviceName.charAt(j);
				// Stops before any character whose bytes would overflow the slot, so a multi-byte
				// character is never split. Example, in UTF-8: slot 5, "ab" plus two 3-byte
				// characters keeps "ab" and the first character, 5 bytes.
				if(String.valueOf(c).getBytes().length + sb.toString().getBytes().length > deviceNameBufferLen) {
					break;
				}
				sb.append(c);
			}
			byte[] truncatedBuffer = sb.toString().getBytes();
			System.arraycopy(truncatedBuffer, 0, temp, 0, truncatedBuffer.length);
		} else {
			System.arraycopy(deviceNameBuffer, 0, temp, 0, deviceNameBuffer.length);
		}
		System.arraycopy(temp, 0, result, 0, deviceNameBufferLen);
		
		// The password and serial slots are written only when they have a non-zero total length.
		if(result.length > deviceNameBufferLen) {
			// A password longer than its slot is cut to pswBufferLen bytes, with no check on
			// character boundaries.
			System.arraycopy(password.getBytes(), 0, result, deviceNameBufferLen, Math.min(password.getBytes().length, pswBufferLen));
			
			// The serial number is truncated by bytes or padded with spaces to exactly
			// snBufferLen.
			temp = new byte[snBufferLen];
			Arrays.fill(temp, (byte) 0x20);
			byte[] snBuffer = serialNumber.getBytes();
			if(snBufferLen >= snBuffer.length) {
				System.arraycopy(snBuffer, 0, temp, 0, snBuffer.length);
			} else {
				System.arraycopy(snBuffer, 0, temp, 0, snBufferLen);
			}
			System.arraycopy(temp, 0, result, deviceNameBufferLen + pswBufferLen, snBufferLen);
		}
		return result;
	}
	
	/**
	 * Skips silently when there is no SI model; the output variant below has no such check.
	 */
	private void fillMuxInTableHeaderInfo(MuxInputInfo muxInputInfo, SIModel siModel) {
		if(siModel != null) {
			int tsId = ProgramDispose4Get.getInstance().getMuxTsId(siModel, 1);
			int originalNetworkId = ProgramDispose4Get.getInstance().getMuxOriginalNetworkId(siModel, 1);
			MuxInChnParameterInfo muxInChnParameterInfo = muxInputInfo.getMuxInChnParameterInfo();
			MuxInChnTableHeaderInfo muxInChnTableHeaderInfo = muxInChnParameterInfo.getMuxInChnTableHeaderInfo();
			muxInChnTableHeaderInfo.setTsId(tsId);
			muxInChnTableHeaderInfo.setOriginalNetworkId(originalNetworkId);
		}
	}
	
	/**
	 * Writes the TS id and original network id that ProgramDispose4Get derives from the output SI
	 * model, using 2 for output.
	 */
	private void fillMuxOutputTableHeaderInfo(MuxOutputInfo muxOutputInfo,
			SIModel siModel) {
		MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo.getMuxOutChnParameterInfo();
		MuxOutTableHeaderInfo muxOutTableHeaderInfo = muxOutChnParameterInfo.getMuxOutTableHeaderInfo();
		int tsId = ProgramDispose4Get.getInstance().getMuxTsId(siModel, 2);
		muxOutTableHeaderInfo.setTsId(tsId);
		int originalNetworkId = ProgramDispose4Get.getInstance().getMuxOriginalNetworkId(siModel, 2);
		muxOutTableHeaderInfo.setOriginalNetworkId(originalNetworkId);
	}
	
	/**
	 * This helper and the two below delegate directly to ProgramDispose4Get; they are kept
	 * protected for use by subclasses.
	 */
	protected boolean isExistSource(int channel, List<Integer> sources) {
		return ProgramDispose4Get.getInstance().isExistSource(channel, sources);
	}
	
	protected boolean isExistFilterPid(int channel, int pid,
			List<AgentPIDInfoMapping> filterPidInfos, int type) {
		return ProgramDispose4Get.getInstance().isExistFilterPid(channel, pid, filterPidInfos, type);
	}
	
	protected void addFilterPid(int channel, int oldPid, int newPid, int type,
			List<AgentPIDInfoMapping> filterPidInfos) {
		ProgramDispose4Get.getInstance().addFilterPid(channel, oldPid, newPid, type, filterPidInfos);
	}
	
	/**
	 * Looks up the output entry again by channel and passes its used PN and PID lists to
	 * ProgramDispose4Get to be filled.
	 */
	private void disposeUsedValuesForMuxOutputInfo(int outChannel,
			List<MuxOutputInfo> muxOutputInfos) {
		MuxOutputInfo muxOutputInfo = getMuxOutputInfoBy(muxOutputInfos, outChannel);
		MuxOutChnProgramInfo muxOutChnProgramInfo = muxOutputInfo.getMuxOutChnProgramInfo();
		List<AgentPNInfoMapping> usedPnInfos = muxOutChnProgramInfo.getUsedPnInfos();
		List<AgentPIDInfoMapping> usedPidInfos = muxOutChnProgramInfo.getUsedPidInfos();
		ProgramDispose4Get.getInstance().addUsedPnsAndPids(muxOutputInfo, usedPnInfos, usedPidInfos);
	}
	
	private void getMuxOutputStatusForStruct(int[] muxOutputParameterValues,
			MuxOutChnParameterInfo muxOutChnParameterInfo) {
		int length = muxOutputParameterValues.length;
		if(length > 0) {
			// The valid bit rate is the fourth 4-wide field, at offset 12, the same position
			// fillMuxOutputParameterForCommon reads it from.
			int validBitRate = DataTransform.getInstance().getIntFromIntArray(12, 4, muxOutputParameterValues);
			muxOutChnParameterInfo.setValidBitRate(validBitRate);
		}
	}
	
	private void getMuxOutputStatusForBuffer(
			int[] muxOutputParameterValues,
			MuxOutChnParameterInfo muxOutChnParameterInfo) {
		int length = muxOutputParameterValues.length;
		if(length > 0) {
			// The buffer layout for device type 24 places the valid bit rate at offset 7.
			int validBitRate = DataTransform.getInstance().getIntFromIntArray(7, 4, muxOutputParameterValues);
			muxOutChnParameterInfo.setValidBitRate(validBitRate);
		}
	}
	
	/**
	 * Example: 500 becomes 0.5 and formats as "0.500".
	 */
	private String getBitRateForThreeFraction(int bitRate) {
		double d = bitRate / 1000.0;
		DecimalFormat df = new DecimalFormat("#.000");
		// Without a minimum of one integer digit, the "#" pattern would print ".500" with no
		// leading zero.
		df.setMinimumIntegerDigits(1);
		return df.format(d);
	}
	
	/**
	 * Example: 1,500,000 becomes 1.5 and formats as "1.500000".
	 */
	private String getBitRateForSixFraction(int bitRate) {
		double d = bitRate / 1000000.0;
		DecimalFormat df = new DecimalFormat("#.000000");
		df.setMinimumIntegerDigits(1);
		return df.format(d);
	}
}
