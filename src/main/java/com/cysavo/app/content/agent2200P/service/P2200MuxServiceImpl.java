/*
 * Manages a multiplexer device over SNMP: it reads input-channel status and programs, reads
 * output-channel filter tables and parameters, and writes edited output parameters back before
 * starting multiplexing. All state lives in the delegate's P2200MuxInfoBean and channel manager,
 * which every method reaches by casting agentIF to P2200AgentDelegate. getData is the full load:
 * it reads the function switch and output count, then fills inputs, then outputs, because output
 * processing uses the loaded inputs. Writing parameters patches the per-output byte buffer cached
 * by that load, so an output that was never loaded has nothing to send. The same delegate also
 * supplies alarm lists, which getMainTrapInfo rebuilds from the device's trap table.
 */
package com.cysavo.app.content.agent2200P.service;

import com.cysavo.alarm.bean.AlarmSettingInfo;
import com.cysavo.app.content.agent2200P.P2200AgentDelegate;
import com.cysavo.app.content.agent2200P.content.ValidateP2200Values;
import com.cysavo.app.content.agent2200P.contentmodel.P2200MuxInfoBean;
import com.cysavo.app.content.agent2200P.service.interfaces.P2200MuxServiceIF;
import com.cysavo.app.content.agent2200P.tsDispose.P2200AgentChannelManager;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.devices.bean.AgentAlarmSetting;
import com.cysavo.common.base.devices.oids.AgentContentBasicOIDs;
import com.cysavo.common.base.snmp.SnmpManagerIF;
import com.cysavo.common.tools.DataTransform;
import com.cysavo.content.device.content.ProgramDispose4Get;
import com.cysavo.content.device.service.tools.PServiceDispose;
import com.cysavo.tsDispose.SIModel;
import com.cysavo.tsDispose.program.AgentPIDInfoMapping;
import com.cysavo.tsDispose.program.AgentPNInfoMapping;
import com.cysavo.tsDispose.program.MuxInChnParameterInfo;
import com.cysavo.tsDispose.program.MuxInputInfo;
import com.cysavo.tsDispose.program.MuxOutChnParameterInfo;
import com.cysavo.tsDispose.program.MuxOutChnProgramInfo;
import com.cysavo.tsDispose.program.MuxOutTableHeaderInfo;
import com.cysavo.tsDispose.program.MuxOutputInfo;

import java.util.ArrayList;
import java.util.List;

import org.snmp4j.smi.VariableBinding;
import org.snmp4j.util.TableEvent;

public class P2200MuxServiceImpl implements P2200MuxServiceIF {

	/**
	 * Every method casts this to P2200AgentDelegate, so an instance built with any other
	 * AgentDelegateIF fails with ClassCastException on its first call.
	 */
	private AgentDelegateIF agentIF;

	public P2200MuxServiceImpl(AgentDelegateIF agentIF) {
		this.agentIF = agentIF;
	}

	/**
	 * A delegate status of 3 is passed straight back without contacting the device. Any other
	 * status polls input and then output status into the bean and returns 0, whatever the polls
	 * found.
	 */
	@Override
	public int getStatus() {

		int result = 0;

		P2200AgentDelegate agent = (P2200AgentDelegate) this.agentIF;

		if (agent.getStatus() == 3) {

			result = 3;

		} else {

			getInputStatus();
			getMuxOutputStatus();

		}

		return result;
	}

	/**
	 * Always returns false without reading or writing anything.
	 */
	public boolean switchingProgramBySource(int unLockSource, int lockSource) {

		return false;
	}

	/**
	 * Returns 0 only when the input channel exists, its capture flag is 1 and the channel builder
	 * yields an SI model, and only then fills the input's program list; every other path returns
	 * 1. For example, a channel whose flag was reset to 0 by setInputStatus returns 1 and its
	 * program list stays as it was.
	 */
	public int loadProgramInfoBy(int channel) {
		int result = 0;
		final P2200AgentDelegate agent = (P2200AgentDelegate) this.agentIF;
		final P2200MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();

		MuxInputInfo muxInputInfo = PServiceDispose.getInstance().getMuxInputInfoBy(muxInputInfos, channel);

		if (muxInputInfo != null) {
			MuxInChnParameterInfo muxInChnParameterInfo = muxInputInfo.getMuxInChnParameterInfo();
			int captureSectionFlag = muxInChnParameterInfo.getCaptureSectionFlag();
			switch (captureSectionFlag) {
			case 1:
				result = 0;
				break;
			default:
				result = 1;
				break;
			}
		} else {
			result = 1;
		}

		// The SI model is built only after the flag check succeeds, so channels that are not
		// capturing never touch the channel builder.
		if (result == 0) {
			final P2200AgentChannelManager agentChannelManager = agent.getAgentChannelManager();
			final SIModel siModel = agentChannelManager.getAgentChannelBuilder().initSiInModel(channel);
			if (siModel != null) {
				PServiceDispose.getInstance().fillProgramInfos4Input(channel, muxInputInfo, siModel);
			} else {
				result = 1;
			}

		}

		return result;
	}

	/**
	 * Only a P2200MuxInfoBean is acted on; any other object, including null, is ignored. The
	 * bean's values are replayed to the device without the validation that the parameterised
	 * applyMuxInfo performs.
	 */
	@Override
	public void apply(Object o) {
		if (o instanceof P2200MuxInfoBean) {
			System.out.println("copy 2200P remux info");
			P2200MuxInfoBean muxInfoBean = (P2200MuxInfoBean) o;
			this.applyMuxInfo(muxInfoBean);
		}

	}

	/**
	 * The refreshed data is left in the delegate's bean; the method itself returns null.
	 */
	@Override
	public Object getData() {
		getMuxInfo();
		return null;
	}

	public AgentDelegateIF getAgentDelegateIF() {
		return agentIF;
	}

	/**
	 * Returns 3 when the delegate status is 3, the validation code when applyMuxParameter rejects
	 * tsId or the bit rate, and otherwise 0. Multiplexing starts only after the parameters have
	 * been sent and mirrored into the bean.
	 */
	@Override
	public int applyMuxInfo(int outChannel, int muxSwitch, String tsId, String outTotalBitRate, boolean isRemoveCA,
			boolean isInsertSDTActual, boolean isInsertNITActual, int packageLength, boolean isInsertEIT) {

		final P2200AgentDelegate agent = (P2200AgentDelegate) this.agentIF;

		if (agent.getStatus() == 3) {

			return 3;

		}

		// A non-zero result here means nothing was sent and the bean is unchanged.
		int result = applyMuxParameter(outChannel, muxSwitch, tsId, outTotalBitRate, isRemoveCA, isInsertSDTActual,
				isInsertNITActual, packageLength, isInsertEIT);

		if (result != 0) {
			return result;
		}

		final P2200MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();

		// This looks up the output by the same channel number used when sending, so applyMultiplex
		// sees the values updateMuxParameter just stored.
		MuxOutputInfo muxOutputInfo = PServiceDispose.getInstance().getMuxOutputInfoBy(muxOutputInfos, outChannel);

		applyMultiplex(muxSwitch, muxOutputInfo);

		return result;
	}

	/**
	 * Unlike getData, this does not re-read the function switch, so the output count from the last
	 * full load is reused. Type 1 keeps the current input list instead of rebuilding it from the
	 * channel mapping.
	 */
	@Override
	public int refreshMuxInfo() {
		final P2200AgentDelegate agent = (P2200AgentDelegate) this.agentIF;

		if (agent.getStatus() == 3) {

			return 3;

		}

		getMuxInputProgramInfos(1);
		getMuxOutputProgramInfos();

		return 0;
	}

	/**
	 * Reads the device's mux command buffer and returns the single entry that belongs to the given
	 * output channel.
	 */
	@Override
	public int checkMuxResult(int outChannel) {

		final P2200AgentDelegate agent = (P2200AgentDelegate) this.agentIF;

		final SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();

		final String targetIp = agent.getIp();

		final byte[] muxCommandBuffer = snmpManagerIF.getByteArrayParameterBy("1.3.6.1.4.1.38295.1.5.1.0",
				targetIp);

		final int[] values = DataTransform.getInstance().byteArrayToIntArray(muxCommandBuffer);

		// output channels are numbered from 1001
		int index = outChannel - 1001;

		// For outChannel 1002 the index is 1, so the entry one place after channel 1001's is
		// returned with width 1.
		return DataTransform.getInstance().getIntFromIntArray(index, 1, values);
	}

	/**
	 * Input and output program data are loaded only when the function selection read just before
	 * is 1; otherwise only the selection and output count in the bean are updated.
	 */
	private void getMuxInfo() {

		getMuxFunctionSwitch();

		final P2200AgentDelegate agent = (P2200AgentDelegate) this.agentIF;

		final P2200MuxInfoBean muxInfoBean = agent.getMuxInfoBean();

		int functionSelection = muxInfoBean.getFunctionSelection();

		switch (functionSelection) {

		case 1:

			getMuxInputProgramInfos(0);
			getMuxOutputProgramInfos();

			break;

		default:
			break;
		}

	}

	/**
	 * Derives the function selection and output count from one integer read from the device,
	 * decoded differently for two groups of device types. Types outside both groups get selection
	 * 0 and count -1 without any read.
	 */
	private void getMuxFunctionSwitch() {
		final P2200AgentDelegate agent = (P2200AgentDelegate) this.agentIF;

		final SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		final String targetIp = agent.getIp();

		final int deviceType = agent.getDeviceType();
		int functionSelection = -1;
		int muxOutputCount = -1;
		int deviceSubType = -1;

		switch (deviceType) {
		case 17:
		case 20:
		case 29:
		case 41:
		case 42:
		case 45:
		case 49:
		case 50:
		case 2210:
			deviceSubType = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.38295.1.6.0", targetIp);

			// low byte: function selection, second byte: output count
			if (deviceSubType >= 0) {
				// For a reading of 0x0201, functionSelection becomes 1 and muxOutputCount becomes
				// 2, so outputs 1001 and 1002 are built later. A negative reading gives selection
				// 0 and leaves the count at -1.
				functionSelection = deviceSubType & 0xff;
				muxOutputCount = (deviceSubType & 0xff00) >> 8;
			} else {
				functionSelection = 0;
			}

			break;

		case 21:
		case 23:
		case 43:
			// In this group the reading is a plain code rather than packed bytes: only a value of
			// 1 turns on function selection 1, and the output count is fixed at one.
			deviceSubType = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.38295.1.6.0", targetIp);

			if (deviceSubType >= 0) {
				switch (deviceSubType) {
				case 1:
					functionSelection = 1;
					break;
				default:
					functionSelection = 0;
					break;
				}
				muxOutputCount = 1;
			} else {
				functionSelection = 0;
			}

			break;
		default:
			functionSelection = 0;
			break;

		}

		// Both values are written for every device type; the count stays -1 when it was not read.
		// initMuxOutputInfos then builds an empty output list from it.
		P2200MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		muxInfoBean.setFunctionSelection(functionSelection);
		muxInfoBean.setMuxOutputCount(muxOutputCount);

	}

	/**
	 * The channel manager's input SI data is cleared before the refill so that SI models from an
	 * earlier load are not reused.
	 */
	private void getMuxInputProgramInfos(int type) {

		clearMuxInputInfos();

		fillMuxInputInfos(type);

	}

	private void clearMuxInputInfos() {

		final P2200AgentDelegate agent = (P2200AgentDelegate) this.agentIF;

		P2200AgentChannelManager agentChannelManager = agent.getAgentChannelManager();

		agentChannelManager.clearSiIns();
	}

	/**
	 * With type 0 the input list is rebuilt from the channel mapping; any other type keeps the
	 * existing entries. Status is refreshed before programs are read because getMuxInputInfo
	 * decides per channel from the capture flag that the status pass sets.
	 */
	private void fillMuxInputInfos(int type) {

		final P2200AgentDelegate agent = (P2200AgentDelegate) this.agentIF;

		final SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		final String targetIp = agent.getIp();

		final P2200MuxInfoBean muxInfoBean = agent.getMuxInfoBean();

		// The timeout is read and stored on every fill, regardless of type.
		int timeOut = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.38295.1.5.2.0", targetIp);

		muxInfoBean.setTimeOut(timeOut);

		switch (type) {

		case 0:
			initMuxInputInfos(muxInfoBean);
			break;
		default:
			break;

		}

		getInputStatus();

		List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();

		getMuxInputInfos(muxInputInfos);

		muxInfoBean.setMuxInputInfos(muxInputInfos);
	}

	/**
	 * The list object is cleared in place rather than replaced, so it keeps the same identity
	 * inside the bean.
	 */
	private void initMuxInputInfos(P2200MuxInfoBean muxInfoBean) {
		List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
		muxInputInfos.clear();

		fillChannelName(muxInputInfos);

		if (muxInputInfos instanceof ArrayList<?>) {
			((ArrayList<?>) muxInputInfos).trimToSize();
		}
	}

	private void fillChannelName(List<MuxInputInfo> muxInputInfos) {

		final P2200AgentDelegate agent = (P2200AgentDelegate) this.agentIF;

		final SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		final String targetIp = agent.getIp();

		// The raw buffer from this OID is handed on to fill channel names; getInputStatusBuffer
		// reads the same OID and passes it through handleInputStatusBuffer instead.
		final byte[] channelMappingBuffer = snmpManagerIF.getByteArrayParameterBy("1.3.6.1.4.1.38295.1.7.0",
				targetIp);

		PServiceDispose.getInstance().fillChannelName(channelMappingBuffer, muxInputInfos);

	}

	/**
	 * The i-th record updates the i-th entry in the input list, so the list must already hold the
	 * channels in device order. Any exception, including a record with no matching list entry, is
	 * printed and ends the loop, leaving later channels as they were.
	 */
	private void getInputStatus() {

		try {

			final byte[] inputStatusBuffer = getInputStatusBuffer();
			final int[] inputStatusValues = DataTransform.getInstance().byteArrayToIntArray(inputStatusBuffer);

			int index = 0;
			int captureSectionFlag = 0;
			int lockStatus = 0;
			int validBitRate = 0;
			int totalBitRate = 0;
			// Each record consumes 16 values, so a handled buffer of 32 values updates entries 0
			// and 1.
			int i = 0;
			// each input channel record holds four 4-byte values
			for (int length = inputStatusValues.length; index < length;) {
				captureSectionFlag = DataTransform.getInstance().getIntFromIntArray(index, 4, inputStatusValues);
				index += 4;
				lockStatus = DataTransform.getInstance().getIntFromIntArray(index, 4, inputStatusValues);
				index += 4;
				validBitRate = DataTransform.getInstance().getIntFromIntArray(index, 4, inputStatusValues);
				index += 4;
				totalBitRate = DataTransform.getInstance().getIntFromIntArray(index, 4, inputStatusValues);
				index += 4;
				setInputStatus(i, captureSectionFlag, lockStatus, validBitRate, totalBitRate);
				i++;
			}

		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	private byte[] getInputStatusBuffer() {

		final P2200AgentDelegate agent = (P2200AgentDelegate) this.agentIF;

		final SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		final String targetIp = agent.getIp();

		final byte[] inputStatusBuffer = snmpManagerIF.getByteArrayParameterBy("1.3.6.1.4.1.38295.1.7.0",
				targetIp);

		return PServiceDispose.getInstance().handleInputStatusBuffer(inputStatusBuffer);
	}

	/**
	 * Only a lock status of 1 stores the reported values. Every other value resets the channel to
	 * unlocked, zero rates and an empty program list, so an unlocked input never shows stale
	 * programs.
	 */
	private void setInputStatus(int index, int captureSectionFlag, int lockStatus, int validBitRate, int totalBitRate) {

		final P2200AgentDelegate agent = (P2200AgentDelegate) this.agentIF;

		final P2200MuxInfoBean muxInfoBean = agent.getMuxInfoBean();

		List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();

		// This looks up by position, not by the channel number stored in the entry.
		MuxInputInfo muxInputInfo = muxInputInfos.get(index);

		if (muxInputInfo != null) {

			MuxInChnParameterInfo muxInChnParameterInfo = muxInputInfo.getMuxInChnParameterInfo();

			switch (lockStatus) {
			case 1:
				muxInChnParameterInfo.setLockStatus(lockStatus);
				muxInChnParameterInfo.setCaptureSectionFlag(captureSectionFlag);
				// Bit rates are stored as strings formatted by getBitRateString with the argument
				// 3.
				muxInChnParameterInfo
						.setValidBitRate(PServiceDispose.getInstance().getBitRateString(validBitRate, 3));
				muxInChnParameterInfo.setTotalBitRate(PServiceDispose.getInstance().getBitRateString(totalBitRate, 3));

				break;
			case 0:
			default:
				muxInChnParameterInfo.setLockStatus(0);
				muxInChnParameterInfo.setCaptureSectionFlag(0);
				muxInChnParameterInfo.setValidBitRate("0");
				muxInChnParameterInfo.setTotalBitRate("0");

				muxInputInfo.getInputProgramInfos().clear();

				break;

			}

		}
	}

	/**
	 * Each entry is passed with its own channel number; errors are handled per channel inside
	 * getMuxInputInfo.
	 */
	private void getMuxInputInfos(List<MuxInputInfo> muxInputInfos) {

		for (MuxInputInfo muxInputInfo : muxInputInfos) {
			int channel = muxInputInfo.getChannel();
			getMuxInputInfo(channel, muxInputInfo);
		}

	}

	private void getMuxInputInfo(int channel, MuxInputInfo muxInputInfo) {

		try {

			if (muxInputInfo != null) {

				MuxInChnParameterInfo muxInChnParameterInfo = muxInputInfo.getMuxInChnParameterInfo();

				int captureSectionFlag = muxInChnParameterInfo.getCaptureSectionFlag();

				SIModel siModel = null;

				// Only capture flag 1 builds an SI model; for any other flag the fill below
				// receives a null model.
				switch (captureSectionFlag) {
				case 1:

					final P2200AgentDelegate agent = (P2200AgentDelegate) this.agentIF;
					final P2200AgentChannelManager agentChannelManager = agent.getAgentChannelManager();

					siModel = agentChannelManager.getAgentChannelBuilder().initSiInModel(channel);

					break;

				}

				PServiceDispose.getInstance().fillProgramInfos4Input(channel, muxInputInfo, siModel);

			}

		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	/**
	 * The order matters: output SI data is cleared, the output list is sized, filters and
	 * parameters are read per channel, and only then is each output processed against the input
	 * list. The list is finally stored back on the bean.
	 */
	private void getMuxOutputProgramInfos() {

		clearMuxOutputInfos();

		initMuxOutputInfos();

		getFilterAndOutputProgramInfos();

		disposeMuxOutputProgramInfos();

		setMuxOutputInfosToBean();

	}

	private void clearMuxOutputInfos() {
		final P2200AgentDelegate agent = (P2200AgentDelegate) this.agentIF;

		P2200AgentChannelManager agentChannelManager = agent.getAgentChannelManager();

		agentChannelManager.clearSiOuts();
	}

	/**
	 * The list is rebuilt only when its size differs from the count, so existing entries and their
	 * cached parameter buffers survive a reload with an unchanged count. For a count of 2 the
	 * channels are 1001 and 1002; for a count of -1 or 0 the list ends up empty.
	 */
	private void initMuxOutputInfos() {

		final P2200AgentDelegate agent = (P2200AgentDelegate) this.agentIF;

		final P2200MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		final int muxOutputCount = muxInfoBean.getMuxOutputCount();

		List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();

		if (muxOutputInfos.size() != muxOutputCount) {
			muxOutputInfos.clear();

			for (int i = 1; i <= muxOutputCount; i++) {
				MuxOutputInfo muxOutputInfo = new MuxOutputInfo(1000 + i);
				muxOutputInfos.add(muxOutputInfo);
			}

			if (muxOutputInfos instanceof ArrayList<?>) {
				((ArrayList<?>) muxOutputInfos).trimToSize();
			}
		}

	}

	/**
	 * For each output, the filter and program read happens before the parameter read; each channel
	 * is handled in list order.
	 */
	private void getFilterAndOutputProgramInfos() {

		final P2200AgentDelegate agent = (P2200AgentDelegate) this.agentIF;

		final P2200MuxInfoBean muxInfoBean = agent.getMuxInfoBean();

		List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();

		for (MuxOutputInfo muxOutputInfo : muxOutputInfos) {

			int outChannel = muxOutputInfo.getChannel();

			getFilterAndOutProgramInfosBy(outChannel);

			getMuxOutputParameter(outChannel);
		}

	}

	/**
	 * Fills the output's filter lists, then builds its output SI model and passes it through NIT
	 * handling before filling the program list. Any exception is printed, so one failing output
	 * does not stop the others.
	 */
	private void getFilterAndOutProgramInfosBy(int outChannel) {

		try {

			final P2200AgentDelegate agent = (P2200AgentDelegate) this.agentIF;

			final P2200MuxInfoBean muxInfoBean = agent.getMuxInfoBean();

			final List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();

			MuxOutputInfo muxOutputInfo = PServiceDispose.getInstance().getMuxOutputInfoBy(muxOutputInfos, outChannel);

			MuxOutChnProgramInfo muxOutChnProgramInfo = muxOutputInfo.getMuxOutChnProgramInfo();

			List<AgentPNInfoMapping> filterPnInfos = muxOutChnProgramInfo.getFilterPnInfos();

			List<AgentPIDInfoMapping> filterPidInfos = muxOutChnProgramInfo.getFilterPidInfos();

			// The filter lists are filled in place, so they must be the ones owned by this
			// output's program info.
			getFilterTableInfos(outChannel, filterPnInfos, filterPidInfos);

			final P2200AgentChannelManager agentChannelManager = agent.getAgentChannelManager();

			final SIModel siModel = agentChannelManager.getAgentChannelBuilder().initSiOutModel(outChannel);

			PServiceDispose.getInstance().handleNITActualSection4Output(siModel, muxOutputInfo);

			PServiceDispose.getInstance().fillProgramInfos4Output(outChannel, muxOutputInfo, siModel);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The builder is given the output channel before the two filter buffers are read, so both
	 * reads follow that channel change.
	 */
	private void getFilterTableInfos(int outChannel, List<AgentPNInfoMapping> filterPnInfos,
			List<AgentPIDInfoMapping> filterPidInfos) {

		final P2200AgentDelegate agent = (P2200AgentDelegate) this.agentIF;
		final P2200AgentChannelManager agentChannelManager = agent.getAgentChannelManager();

		agentChannelManager.getAgentChannelBuilder().sendFilterOutputChannel(outChannel);

		final SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		final String targetIp = agent.getIp();

		byte[] buffer = snmpManagerIF.getByteArrayParameterBy("1.3.6.1.4.1.38295.1.4.2.0", targetIp);

		ProgramDispose4Get.getInstance().fillFilterPns(filterPnInfos, buffer);

		buffer = snmpManagerIF.getByteArrayParameterBy("1.3.6.1.4.1.38295.1.4.3.0", targetIp);

		ProgramDispose4Get.getInstance().fillFilterPids(filterPidInfos, buffer);

	}

	/**
	 * Writes the channel number to one OID and then reads the parameter buffer from its companion
	 * OID, the same pairing that getMuxOutputStatus and sendMuxParameter use.
	 */
	private void getMuxOutputParameter(int outChannel) {
		final P2200AgentDelegate agent = (P2200AgentDelegate) this.agentIF;

		final SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		final String targetIp = agent.getIp();

		snmpManagerIF.sendIntegerToAgent(outChannel, "1.3.6.1.4.1.38295.1.2.1.0", targetIp);

		byte[] muxOutputParameterBuffer = snmpManagerIF.getByteArrayParameterBy("1.3.6.1.4.1.38295.1.2.2.0",
				targetIp);

		final P2200MuxInfoBean muxInfoBean = agent.getMuxInfoBean();

		List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();

		MuxOutputInfo muxOutputInfo = PServiceDispose.getInstance().getMuxOutputInfoBy(muxOutputInfos, outChannel);

		MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo.getMuxOutChnParameterInfo();

		MuxOutTableHeaderInfo muxOutTableHeaderInfo = muxOutChnParameterInfo.getMuxOutTableHeaderInfo();

		// The raw buffer is kept on the output info; sendMuxParameter later overwrites fields in
		// this same array, so slots it skips keep the values read here.
		muxOutputInfo.setMuxItemsStatusBuffer(muxOutputParameterBuffer);

		final int[] muxOutputParameterValues = DataTransform.getInstance().byteArrayToIntArray(muxOutputParameterBuffer);

		final int length = muxOutputParameterValues.length;

		// An empty buffer leaves the common fields and insertEIT untouched.
		if (length > 0) {

			int index = PServiceDispose.getInstance().fillMuxOutputParameterForCommon(muxOutputParameterBuffer,
					muxOutputInfo);

			// Only device types 21 and 29 carry an insertEIT field, read as the 4-wide value
			// immediately after the common fields; the index returned by the common fill marks
			// where it starts.
			final int deviceType = agent.getDeviceType();
			int insertEIT = 0;
			switch (deviceType) {
			case 21:
			case 29:
				insertEIT = DataTransform.getInstance().getIntFromIntArray(index, 4, muxOutputParameterValues);
				muxOutTableHeaderInfo.setInsertEIT(insertEIT);
				index += 4;
				break;
			default:
				break;
			}
		}

	}

	/**
	 * Runs after every output's filters and parameters have been read, so each output is processed
	 * against fully loaded data.
	 */
	private void disposeMuxOutputProgramInfos() {

		final P2200AgentDelegate agent = (P2200AgentDelegate) this.agentIF;

		final P2200MuxInfoBean muxInfoBean = agent.getMuxInfoBean();

		List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();

		for (MuxOutputInfo muxOutputInfo : muxOutputInfos) {

			int outChannel = muxOutputInfo.getChannel();

			disposeMuxOutputProgramInfosBy(outChannel);

		}

	}

	/**
	 * Passes the whole input and output lists, the device type and the channel manager, with null
	 * as the last argument; exceptions are printed so the remaining outputs are still processed.
	 */
	private void disposeMuxOutputProgramInfosBy(int outChannel) {

		try {

			final P2200AgentDelegate agent = (P2200AgentDelegate) this.agentIF;

			final int deviceType = agent.getDeviceType();

			final P2200MuxInfoBean muxInfoBean = agent.getMuxInfoBean();

			List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();

			final List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();

			final P2200AgentChannelManager agentChannelManager = agent.getAgentChannelManager();

			PServiceDispose.getInstance().disposeMuxOutputProgramInfo(deviceType, outChannel, muxOutputInfos,
					muxInputInfos, agentChannelManager, null);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * This writes the bean's own list back through its setter.
	 */
	private void setMuxOutputInfosToBean() {

		final P2200AgentDelegate agent = (P2200AgentDelegate) this.agentIF;

		final P2200MuxInfoBean muxInfoBean = agent.getMuxInfoBean();

		List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();

		muxInfoBean.setMuxOutputInfos(muxOutputInfos);
	}

	/**
	 * Polls every output currently in the bean's list; with an empty list nothing is read.
	 */
	private void getMuxOutputStatus() {
		final P2200AgentDelegate agent = (P2200AgentDelegate) this.agentIF;
		final P2200MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();

		for (MuxOutputInfo muxOutputInfo : muxOutputInfos) {

			int outChannel = muxOutputInfo.getChannel();

			getMuxOutputStatus(outChannel);

		}
	}

	private void getMuxOutputStatus(int outChannel) {

		final P2200AgentDelegate agent = (P2200AgentDelegate) this.agentIF;

		final SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		final String targetIp = agent.getIp();

		// The channel number is written first so that the parameter buffer read next belongs to
		// this output.
		snmpManagerIF.sendIntegerToAgent(outChannel, "1.3.6.1.4.1.38295.1.2.1.0", targetIp);

		byte[] muxOutputParameterBuffer = snmpManagerIF.getByteArrayParameterBy("1.3.6.1.4.1.38295.1.2.2.0",
				targetIp);

		final P2200MuxInfoBean muxInfoBean = agent.getMuxInfoBean();

		List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();

		final int deviceType = agent.getDeviceType();

		PServiceDispose.getInstance().getMuxOutputStatus(deviceType, muxOutputParameterBuffer, outChannel,
				muxOutputInfos);
	}

	/**
	 * Validation against the output's maximum bit rate runs first, and a non-zero result returns
	 * before anything is sent or stored. Otherwise the strings are converted, the flags are
	 * encoded per device type, the buffer is sent, and the same values are mirrored into the bean.
	 */
	private int applyMuxParameter(int outChannel, int muxSwitch, String tsId, String outTotalBitRate,
			boolean isRemoveCA, boolean isInsertSDTActual, boolean isInsertNITActual, int packageLength,
			boolean isInsertEIT) {

		final P2200AgentDelegate agent = (P2200AgentDelegate) this.agentIF;

		final int deviceType = agent.getDeviceType();
		final P2200MuxInfoBean muxInfoBean = agent.getMuxInfoBean();

		List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();

		MuxOutputInfo muxOutputInfo = PServiceDispose.getInstance().getMuxOutputInfoBy(muxOutputInfos, outChannel);

		final MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo.getMuxOutChnParameterInfo();
		final int maxBitRate = muxOutChnParameterInfo.getMaxBitRate();

		final int result = ValidateP2200Values.getInstance().validateMuxInfo(tsId, outTotalBitRate, maxBitRate);

		if (result != 0) {
			return result;
		}

		final int id = DataTransform.getInstance().stringToInt(tsId);

		final int totalBitRate = DataTransform.getInstance().stringToInt(outTotalBitRate);
		// SDT and NIT insertion use 1 for on and 2 for off on every device type.
		final int insertSDTActual = isInsertSDTActual ? 1 : 2;
		final int insertNITActual = isInsertNITActual ? 1 : 2;

		int insertEIT = 0;
		int removeCA;

		// The remove-CA flag is encoded per device type: 21 and 29 use 1 or 0, type 23 uses 0 when
		// removal is requested and 1 when it is not, and all others use 1 or 2. For example,
		// isRemoveCA true on type 23 sends 0. insertEIT stays 0 except on types 21 and 29.
		switch (deviceType) {
		case 21:
		case 29:
			removeCA = isRemoveCA ? 1 : 0;
			insertEIT = isInsertEIT ? 1 : 0;
			break;
		case 23:
			removeCA = isRemoveCA ? 0 : 1;
			break;
		default:
			removeCA = isRemoveCA ? 1 : 2;

			break;
		}

		// The device is written before the bean is updated, so the bean reflects what was sent.
		sendMuxParameter(outChannel, muxSwitch, id, totalBitRate, removeCA, insertSDTActual, insertNITActual,
				packageLength, insertEIT);

		updateMuxParameter(outChannel, muxSwitch, id, totalBitRate, removeCA, insertSDTActual, insertNITActual,
				packageLength, insertEIT);

		return result;
	}

	/**
	 * Patches the cached parameter buffer in place, field by field, and sends it after writing the
	 * channel number. If no buffer was cached for this output, nothing at all is sent.
	 */
	private void sendMuxParameter(int outChannel, int muxSwitch, int tsId, int totalBitRate, int removeCA,
			int insertSDTActual, int insertNITActual, int packageLength, int insertEIT) {
		final P2200AgentDelegate agent = (P2200AgentDelegate) this.agentIF;
		final int deviceType = agent.getDeviceType();
		final SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		final String targetIp = agent.getIp();
		final P2200MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
		MuxOutputInfo muxOutputInfo = PServiceDispose.getInstance().getMuxOutputInfoBy(muxOutputInfos, outChannel);
		MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo.getMuxOutChnParameterInfo();
		MuxOutTableHeaderInfo muxOutTableHeaderInfo = muxOutChnParameterInfo.getMuxOutTableHeaderInfo();
		// The original network id is not an argument; it is copied from the bean's current header
		// so that slot is rewritten with the stored value.
		final int originalNetworkId = muxOutTableHeaderInfo.getOriginalNetworkId();

		byte[] muxOutputParameterBuffer = muxOutputInfo.getMuxItemsStatusBuffer();

		if (muxOutputParameterBuffer != null) {

			int index = 0;

			// every field in the parameter buffer is 4 bytes wide
			final int n = 4;
			// Byte offsets of the fields written: muxSwitch 0 (listed types only), tsId 4,
			// totalBitRate 8, removeCA 16, insertSDTActual 20, insertNITActual 28,
			// originalNetworkId 36, packageLength 40 (types 23 and 29), insertEIT 48 (types 21 and
			// 29). The slots skipped in between keep the device's values.
			switch (deviceType) {
			case 17:
			case 20:
			case 21:
			case 41:
			case 42:
			case 43:
			case 45:
			case 49:
			case 50:
			case 2210:

				byte[] tmpBuffer = DataTransform.getInstance().intToByteArray4Reverse(muxSwitch, n);

				System.arraycopy(tmpBuffer, 0, muxOutputParameterBuffer, index, tmpBuffer.length);
				index += tmpBuffer.length;

				break;
			default:
				// Types outside the list skip the switch slot, leaving the device's own value
				// there.
				index += n;
				break;
			}

			byte[] tmpBuffer = DataTransform.getInstance().intToByteArray4Reverse(tsId, n);

			System.arraycopy(tmpBuffer, 0, muxOutputParameterBuffer, index, tmpBuffer.length);
			index += tmpBuffer.length;

			tmpBuffer = DataTransform.getInstance().intToByteArray4Reverse(totalBitRate, n);
			System.arraycopy(tmpBuffer, 0, muxOutputParameterBuffer, index, tmpBuffer.length);
			index += tmpBuffer.length;

			// Offset 12 is skipped so that removeCA lands at 16.
			index += n;

			tmpBuffer = DataTransform.getInstance().intToByteArray4Reverse(removeCA, n);
			System.arraycopy(tmpBuffer, 0, muxOutputParameterBuffer, index, tmpBuffer.length);
			index += tmpBuffer.length;

			tmpBuffer = DataTransform.getInstance().intToByteArray4Reverse(insertSDTActual, n);
			System.arraycopy(tmpBuffer, 0, muxOutputParameterBuffer, index, tmpBuffer.length);
			index += tmpBuffer.length;

			index += n;

			tmpBuffer = DataTransform.getInstance().intToByteArray4Reverse(insertNITActual, n);
			System.arraycopy(tmpBuffer, 0, muxOutputParameterBuffer, index, tmpBuffer.length);
			index += tmpBuffer.length;

			index += n;

			tmpBuffer = DataTransform.getInstance().intToByteArray4Reverse(originalNetworkId, n);
			System.arraycopy(tmpBuffer, 0, muxOutputParameterBuffer, index, tmpBuffer.length);
			index += tmpBuffer.length;

			// Only types 23 and 29 overwrite the package length at offset 40; for all others the
			// slot is skipped, so later fields keep their offsets.
			switch (deviceType) {
			case 23:
			case 29:
				tmpBuffer = DataTransform.getInstance().intToByteArray4Reverse(packageLength, n);
				System.arraycopy(tmpBuffer, 0, muxOutputParameterBuffer, index, tmpBuffer.length);
				index += tmpBuffer.length;
				break;
			default:
				index += n;
				break;
			}

			// Offset 44 is skipped, so insertEIT is written at 48.
			index += n;

			switch (deviceType) {
			case 21:
			case 29:
				tmpBuffer = DataTransform.getInstance().intToByteArray4Reverse(insertEIT, n);
				System.arraycopy(tmpBuffer, 0, muxOutputParameterBuffer, index, tmpBuffer.length);
				index += tmpBuffer.length;
				break;
			default:
				break;
			}

			// The channel number is sent before the buffer, the same order used when reading the
			// buffer back.
			snmpManagerIF.sendIntegerToAgent(outChannel, "1.3.6.1.4.1.38295.1.2.1.0", targetIp);

			snmpManagerIF.sendByteArrayToAgent(muxOutputParameterBuffer, "1.3.6.1.4.1.38295.1.2.2.0", targetIp);

		}

	}

	/**
	 * Mirrors the values just sent into the bean so the next apply(Object) or display uses them.
	 * muxSwitch is stored only for the types that send it in sendMuxParameter; insertEIT is stored
	 * for 21 and 29, and packageLength for 23 and 29.
	 */
	private void updateMuxParameter(int outChannel, int muxSwitch, int tsId, int totalBitRate, int removeCA,
			int insertSDTActual, int insertNITActual, int packageLength, int insertEIT) {

		final P2200AgentDelegate agent = (P2200AgentDelegate) this.agentIF;

		final int deviceType = agent.getDeviceType();
		final P2200MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
		MuxOutputInfo muxOutputInfo = PServiceDispose.getInstance().getMuxOutputInfoBy(muxOutputInfos, outChannel);
		MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo.getMuxOutChnParameterInfo();
		MuxOutTableHeaderInfo muxOutTableHeaderInfo = muxOutChnParameterInfo.getMuxOutTableHeaderInfo();

		switch (deviceType) {
		case 17:
		case 20:
		case 41:
		case 42:
		case 43:
		case 45:
		case 49:
		case 50:
		case 2210:

			muxOutputInfo.setMuxSwitch(muxSwitch);

			break;
		case 21:
			muxOutputInfo.setMuxSwitch(muxSwitch);
			muxOutTableHeaderInfo.setInsertEIT(insertEIT);
			break;
		case 23:

			muxOutChnParameterInfo.setPackageLength(packageLength);
			break;
		case 29:
			muxOutTableHeaderInfo.setInsertEIT(insertEIT);
			muxOutChnParameterInfo.setPackageLength(packageLength);
			break;
		default:
			break;

		}

		// These five fields are stored for every device type, matching the fields that
		// sendMuxParameter writes unconditionally.
		muxOutTableHeaderInfo.setTsId(tsId);
		muxOutChnParameterInfo.setTotalBitRate(totalBitRate);
		muxOutChnParameterInfo.setRemoveCA(removeCA);
		muxOutTableHeaderInfo.setInsertSDTActual(insertSDTActual);
		muxOutTableHeaderInfo.setInsertNITActual(insertNITActual);

	}

	/**
	 * For the listed device types, a muxSwitch of 1 starts multiplexing and any other value starts
	 * null multiplexing. All other types always start multiplexing, whatever muxSwitch holds.
	 */
	private void applyMultiplex(int muxSwitch, MuxOutputInfo muxOutputInfo) {

		final P2200AgentDelegate agent = (P2200AgentDelegate) this.agentIF;
		final P2200AgentChannelManager agentChannelManager = agent.getAgentChannelManager();

		final int deviceType = agent.getDeviceType();

		switch (deviceType) {
		case 17:
		case 20:
		case 21:
		case 41:
		case 42:
		case 43:
		case 45:
		case 49:
		case 50:
		case 2210:

			switch (muxSwitch) {
			case 1:
				// start multiplex
				agentChannelManager.getAgentChannelMultiplexer().startMultiplex(muxOutputInfo);
				break;
			default:
				// start null multiplex
				agentChannelManager.getAgentChannelMultiplexer().startNullMultiplex(muxOutputInfo);
				break;

			}

			break;

		default:

			// start multiplex
			agentChannelManager.getAgentChannelMultiplexer().startMultiplex(muxOutputInfo);

			break;

		}

	}

	/**
	 * Each output in the given bean is sent and started in list order.
	 */
	private void applyMuxInfo(P2200MuxInfoBean muxInfoBean) {
		List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
		for (MuxOutputInfo muxOutputInfo : muxOutputInfos) {
			applyMuxInfo(muxOutputInfo);
		}
	}

	/**
	 * Values come from the given output, but sendMuxParameter patches the buffer cached in the
	 * delegate's own bean for the same channel number. An output whose channel has no cached
	 * buffer there is therefore not sent, although multiplexing is still started.
	 */
	private void applyMuxInfo(MuxOutputInfo muxOutputInfo) {

		int outChannel = muxOutputInfo.getChannel();

		MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo.getMuxOutChnParameterInfo();

		MuxOutTableHeaderInfo muxOutTableHeaderInfo = muxOutChnParameterInfo.getMuxOutTableHeaderInfo();

		int muxSwitch = muxOutputInfo.getMuxSwitch();

		int tsId = muxOutTableHeaderInfo.getTsId();
		int totalBitRate = muxOutChnParameterInfo.getTotalBitRate();
		int removeCA = muxOutChnParameterInfo.getRemoveCA();
		int insertSDTActual = muxOutTableHeaderInfo.getInsertSDTActual();
		int insertNITActual = muxOutTableHeaderInfo.getInsertNITActual();
		int insertEIT = muxOutTableHeaderInfo.getInsertEIT();
		int packageLength = muxOutChnParameterInfo.getPackageLength();

		sendMuxParameter(outChannel, muxSwitch, tsId, totalBitRate, removeCA, insertSDTActual, insertNITActual,
				packageLength, insertEIT);

		applyMultiplex(muxSwitch, muxOutputInfo);
	}

	/**
	 * Rebuilds the main alarm list from scratch: two fixed power entries first, then one entry per
	 * row of the trap configuration table. For device types 71 and 2210 it also copies those
	 * entries into the all-alarms list and regenerates the agent alarm settings from that list.
	 */
	@Override
	public void getMainTrapInfo() {

		final P2200AgentDelegate agent = (P2200AgentDelegate) this.agentIF;

		final SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		final String targetIp = agent.getIp();

		List<AlarmSettingInfo> mainAlarmSettingInfos = agent.getMainAlarmSettingInfos();

		// The list is cleared in place, so it keeps its identity in the delegate.
		mainAlarmSettingInfos.clear();

		// get Main trap status
		List<TableEvent> mainTabInfoBuffer = snmpManagerIF
				.getTableValues(AgentContentBasicOIDs.OID_MAIN_TRAP_CONFIG_SETTING, targetIp);

		// The fixed entries are added after the table read but before the rows are parsed, so they
		// always come first in the list.
		addDeviceOnOffInfo(mainAlarmSettingInfos);

		int deviceType = agent.getDeviceType();

		analyTableInfo(mainTabInfoBuffer, mainAlarmSettingInfos, deviceType);

		switch (deviceType) {
		case 71:
		case 2210:

			// The all-alarms list is not cleared here; clones of the main entries are appended to
			// whatever it already holds.
			List<AlarmSettingInfo> allAlarmSettingInfos = agent.getAllAlarmSettingInfos();

			// copy mainAlarmSetting's info to allAlarmSetting
			if (agent.getMainAlarmSettingInfos().size() > 0) {
				for (AlarmSettingInfo alarmSettingInfo : agent.getMainAlarmSettingInfos()) {

					allAlarmSettingInfos.add((AlarmSettingInfo) alarmSettingInfo.clone());
				}
			}

			// turn alarm setting info to agent alarm setting list
			List<AgentAlarmSetting> agentAlarmSettingList = agent.getAlarmSettings();
			// The settings list is rebuilt from the whole all-alarms list, with every entry marked
			// selected and its description taken from the trap type.
			agentAlarmSettingList.clear();

			for (AlarmSettingInfo alarmSettingInfo : allAlarmSettingInfos) {
				AgentAlarmSetting asinfo = new AgentAlarmSetting();
				asinfo.setOid(alarmSettingInfo.getOid());
				asinfo.setDescription(alarmSettingInfo.getTrap_type());
				asinfo.setSelected(true);
				asinfo.setLevel(alarmSettingInfo.getTrap_level());
				agentAlarmSettingList.add((AgentAlarmSetting) asinfo.clone());
			}

			break;
		default:
			break;
		}

	}

	// add DeviceOn/deviceOff to mainAlarmSettingInfos
	private void addDeviceOnOffInfo(List<AlarmSettingInfo> mainAlarmSettingInfos) {

		// add device off
		AlarmSettingInfo alarmSettingOff = new AlarmSettingInfo();
		// Device Off and Device On name each other through their contrary oids ("1" and "2"), and
		// their levels are fixed at Critical and Info.
		alarmSettingOff.setTrap_type("Device Off");
		alarmSettingOff.setOid("1");
		alarmSettingOff.setContrary_oid("2");
		alarmSettingOff.setTrap_level("Critical");
		alarmSettingOff.setDisplay(true);
		alarmSettingOff.setAudio_alarm(false);
		alarmSettingOff.setEmail_alarm(false);
		alarmSettingOff.setTrap_operation(null);

		mainAlarmSettingInfos.add((AlarmSettingInfo) alarmSettingOff.clone());

		// add device on
		AlarmSettingInfo alarmSettingOn = new AlarmSettingInfo();
		// Clones are added, so these local objects are not shared with the list.
		alarmSettingOn.setTrap_type("Device On");
		alarmSettingOn.setOid("2");
		alarmSettingOn.setContrary_oid("1");
		alarmSettingOn.setTrap_level("Info");
		alarmSettingOn.setDisplay(true);
		alarmSettingOn.setAudio_alarm(false);
		alarmSettingOn.setEmail_alarm(false);
		alarmSettingOn.setTrap_operation(null);

		mainAlarmSettingInfos.add((AlarmSettingInfo) alarmSettingOn.clone());

	}

	/**
	 * Nothing is added when the table list is null. Each row is expected to have at least three
	 * columns: the code, the level number and the description, in that order.
	 */
	private void analyTableInfo(List<TableEvent> mainTabInfoBuffer, List<AlarmSettingInfo> alarmSettingInfoList,
			int deviceType) {
		if (mainTabInfoBuffer != null) {
			for (TableEvent tableEvent : mainTabInfoBuffer) {

				AlarmSettingInfo alarmSettingInfo = new AlarmSettingInfo();

				VariableBinding[] variableBindings = tableEvent.getColumns();

				// The first two columns are read as integers, while the description comes from the
				// string form of the third column's value.
				int codeValue = variableBindings[0].getVariable().toInt();
				int levelValue = variableBindings[1].getVariable().toInt();
				String descriptor = variableBindings[2].toValueString();

				String trap_level = getLevelStr(levelValue);

				alarmSettingInfo.setTrap_type(descriptor);

				// For device type 2210 and a row code of 5, the oid built here is
				// 1.3.6.1.4.1.38295.2.3.2210.1.5.
				String trap_oid = new StringBuilder("1.3.6.1.4.1.38295.2.3.")
						.append(String.valueOf(deviceType)).append(".1.").append(String.valueOf(codeValue))
						.toString();

				alarmSettingInfo.setOid(trap_oid);
				alarmSettingInfo.setContrary_oid("");
				alarmSettingInfo.setTrap_level(trap_level);
				alarmSettingInfo.setDisplay(true);
				alarmSettingInfo.setAudio_alarm(false);
				alarmSettingInfo.setEmail_alarm(false);
				alarmSettingInfo.setTrap_operation(null);

				alarmSettingInfoList.add((AlarmSettingInfo) alarmSettingInfo.clone());

			}

		}

	}

	/**
	 * Maps levels 1 to 4 to Info, Warning, Major and Critical; any other number gives an empty
	 * string, which is then stored as the trap level unchanged.
	 */
	private String getLevelStr(int levelNum) {

		String level = "";
		switch (levelNum) {
		case 1:
			level = "Info";
			break;
		case 2:
			level = "Warning";
			break;
		case 3:
			level = "Major";
			break;
		case 4:
			level = "Critical";
			break;
		default:
			break;

		}

		return level;
	}

	/**
	 * Always returns 0 without reading or writing anything for the given channel.
	 */
	public int recapture(int channel) {

		return 0;
	}

}
