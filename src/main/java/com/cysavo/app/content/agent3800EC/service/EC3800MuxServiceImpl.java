/*
 * Reads and writes a 3800EC/1520EC's mux state over SNMP and keeps it in the delegate's
 * EC3800MuxInfoBean. initInProgramInfos rebuilds the inputs and loads each input's programs from
 * its SI. initOutProgramInfos then makes sure outputs 1001 and 1002 exist, fills their filter
 * tables from every input, and derives the remux output's programs. getMuxInfo comes last and
 * copies one set of device parameters into every output, along with the work mode. The two apply
 * methods validate pane text, store it in the bean, send it with SNMP sets, switch the work mode
 * and hand the output to the channel multiplexer. getStatus, refreshMuxInfo and both apply methods
 * return 3 at once when the agent status is 3.
 */
package com.cysavo.app.content.agent3800EC.service;

import com.cysavo.app.content.agent3800EC.EC3800AgentDelegate;
import com.cysavo.app.content.agent3800EC.content.ValidateEC3800Values;
import com.cysavo.app.content.agent3800EC.contentmodel.EC3800MuxInfoBean;
import com.cysavo.app.content.agent3800EC.service.interfaces.EC3800MuxServiceIF;
import com.cysavo.app.content.agent3800EC.tsDispose.EC3800AgentChannelManager;
import com.cysavo.app.content.agent5000EC.content.ProgramHandle4Get;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.base.snmp.SnmpManagerIF;
import com.cysavo.common.tools.DataTransform;
import com.cysavo.content.device.service.tools.ECServiceDispose;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 3800EC/1520EC 复用业务实现. Two outputs: 1001 is the remux output, 1002 the PID remapping output
 * (IM3000MuxInfoPane). The mux parameters follow the 1070.3.1.1.106.5 layout of the EC family
 * (3000ECMX), the filter tables 1070.3.2.6.1 (EC3800AgentChannelMultiplexer).
 */
public class EC3800MuxServiceImpl implements EC3800MuxServiceIF {

	public static final int REMUX_OUT_CHANNEL = 1001;
	public static final int PID_REMAPPING_OUT_CHANNEL = 1002;

	/**
	 * Single scalars of the mux group. getMuxInfo reads each one once for all outputs.
	 */
	public static final String OID_TS_ID = "1.3.6.1.4.1.1070.3.1.1.106.5.7.0";
	public static final String OID_PACKAGE_LENGTH = "1.3.6.1.4.1.1070.3.1.1.106.5.10.0";
	public static final String OID_TOTAL_BIT_RATE = "1.3.6.1.4.1.1070.3.1.1.106.5.11.0";
	public static final String OID_REMOVE_CA = "1.3.6.1.4.1.1070.3.1.1.106.5.12.0";
	public static final String OID_INSERT_SDT_ACTUAL = "1.3.6.1.4.1.1070.3.1.1.106.5.13.0";
	public static final String OID_INSERT_NIT_ACTUAL = "1.3.6.1.4.1.1070.3.1.1.106.5.14.0";
	public static final String OID_INSERT_EIT = "1.3.6.1.4.1.1070.3.1.1.106.5.15.0";
	public static final String OID_MUX_SWITCH = "1.3.6.1.4.1.1070.3.1.1.106.5.16.0";
	public static final String OID_VALID_BIT_RATE = "1.3.6.1.4.1.1070.3.1.1.106.5.17.0";
	public static final String OID_MAX_BIT_RATE = "1.3.6.1.4.1.1070.3.1.1.106.5.18.0";
	public static final String OID_MUX_RESULT = "1.3.6.1.4.1.1070.3.1.1.106.5.19.0";
	public static final String OID_WORK_MODE = "1.3.6.1.4.1.1070.3.1.1.106.5.20.0";
	public static final String OID_INPUT_SOURCE = "1.3.6.1.4.1.1070.3.1.1.106.5.21.0";

	/**
	 * The EC3800AgentDelegate that owns this service; getAgent casts it back.
	 */
	private AgentDelegateIF agentIF;

	public EC3800MuxServiceImpl(AgentDelegateIF agentIF) {
		this.agentIF = agentIF;
	}

	private EC3800AgentDelegate getAgent() {
		return (EC3800AgentDelegate) agentIF;
	}

	@Override
	public AgentDelegateIF getAgentDelegateIF() {
		return agentIF;
	}

	/**
	 * Reads the work mode and the parameters of both outputs into the bean.
	 */
	@Override
	public Object getData() {
		// Only the parameters are read. The outputs must already exist from initOutProgramInfos,
		// because getMuxInfo reads nothing while the output list is null. The result lives in the
		// bean, and null is returned.
		getMuxInfo();
		return null;
	}

	@Override
	public void apply(Object object) {
		// Anything that is not an EC3800MuxInfoBean is ignored. Only output 1001 is sent; output
		// 1002 is left to applyPIDRemappingInfo.
		if (object instanceof EC3800MuxInfoBean) {
			EC3800MuxInfoBean muxInfoBean = (EC3800MuxInfoBean) object;
			for (MuxOutputInfo muxOutputInfo : muxInfoBean.getMuxOutputInfos()) {
				if (muxOutputInfo.getChannel() == REMUX_OUT_CHANNEL) {
					sendMuxParameter(muxOutputInfo);
					getAgent().getAgentChannelManager().getAgentChannelMultiplexer().startMultiplex(muxOutputInfo);
				}
			}
		}
	}

	/**
	 * Reads the valid bit rate of the remux output.
	 */
	@Override
	public int getStatus() {
		EC3800AgentDelegate agent = getAgent();
		// No SNMP read is made in this case. The apply pane shows code 3 as the device-dead
		// message.
		if (agent.getStatus() == 3) {
			return 3;
		}
		MuxOutputInfo muxOutputInfo = ECServiceDispose.getInstance().getMuxOutputInfoBy(
				agent.getMuxInfoBean().getMuxOutputInfos(), REMUX_OUT_CHANNEL);
		// When output 1001 is missing, nothing is read and 0 is still returned.
		if (muxOutputInfo != null) {
			int validBitRate = agent.getSnmpManagerIF().getIntParameterBy(OID_VALID_BIT_RATE, agent.getIp());
			muxOutputInfo.getMuxOutChnParameterInfo().setValidBitRate(validBitRate);
		}
		return 0;
	}

	@Override
	public int applyMuxInfo(int outChannel, int muxSwitch, String tsId, String outTotalBitRate, boolean isRemoveCA,
			boolean isInsertSDTActual, boolean isInsertNITActual, int packageLength, boolean isInsertEIT,
			int bypassSwitch, boolean isInsertBAT) {
		EC3800AgentDelegate agent = getAgent();
		if (agent.getStatus() == 3) {
			return 3;
		}
		EC3800MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		MuxOutputInfo muxOutputInfo = ECServiceDispose.getInstance().getMuxOutputInfoBy(
				muxInfoBean.getMuxOutputInfos(), outChannel);
		// A missing output returns FAIL before any validation or SNMP traffic.
		if (muxOutputInfo == null) {
			return ValidateEC3800Values.FAIL;
		}
		MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo.getMuxOutChnParameterInfo();
		// The limit is the max bit rate that getMuxInfo stored; a value of 0 or less falls back to
		// 108000 in the validator. Example: tsId "70000" returns 11. Bit rate "120000" with a max
		// of 0 returns 12.
		int result = ValidateEC3800Values.getInstance().validateMuxInfo(tsId, outTotalBitRate,
				muxOutChnParameterInfo.getMaxBitRate());
		if (result != 0) {
			// On codes 1, 2, 11 and 12 the bean is left untouched.
			return result;
		}
		MuxOutTableHeaderInfo muxOutTableHeaderInfo = muxOutChnParameterInfo.getMuxOutTableHeaderInfo();
		// Trimmed the same way the validator trimmed it, so the parsed value is the one that was
		// checked.
		muxOutTableHeaderInfo.setTsId(DataTransform.getInstance().stringToInt(tsId.trim()));
		// SDT and NIT: 1 inserted, 2 not (as MuxInfoPane shows them)
		muxOutTableHeaderInfo.setInsertSDTActual(isInsertSDTActual ? 1 : 2);
		muxOutTableHeaderInfo.setInsertNITActual(isInsertNITActual ? 1 : 2);
		// EIT is coded 1/0, unlike the 1/2 of SDT and NIT.
		muxOutTableHeaderInfo.setInsertEIT(isInsertEIT ? 1 : 0);
		muxOutChnParameterInfo.setTotalBitRate(DataTransform.getInstance().stringToInt(outTotalBitRate.trim()));
		muxOutChnParameterInfo.setRemoveCA(isRemoveCA ? 1 : 0);
		// A negative length, such as the pane's -1 while its combo is disabled, keeps the bean's
		// value. sendMuxParameter likewise sends only a value of 0 or more.
		if (packageLength >= 0) {
			muxOutChnParameterInfo.setPackageLength(packageLength);
		}
		// Parameters go out before the work mode changes to remux.
		sendMuxParameter(muxOutputInfo);
		sendWorkMode(1);
		// Only types 67 to 69 have a mux switch (see MuxInfoHandle); the others always multiplex.
		if (hasMuxSwitch(agent.getDeviceType())) {
			agent.getSnmpManagerIF().sendIntegerToAgent(muxSwitch, OID_MUX_SWITCH, agent.getIp());
			// With the switch set to 0, the parameters are still sent but the multiplexer is not
			// started.
			if (muxSwitch == 0) {
				return 0;
			}
		}
		agent.getAgentChannelManager().getAgentChannelMultiplexer().startMultiplex(muxOutputInfo);
		return 0;
	}

	@Override
	public int applyPIDRemappingInfo(int inputSource, int packageLength, String outTotalBitRate,
			List<AgentPIDInfoMapping> filterPidInfos) {
		EC3800AgentDelegate agent = getAgent();
		if (agent.getStatus() == 3) {
			return 3;
		}
		MuxOutputInfo muxOutputInfo = ECServiceDispose.getInstance().getMuxOutputInfoBy(
				agent.getMuxInfoBean().getMuxOutputInfos(), PID_REMAPPING_OUT_CHANNEL);
		if (muxOutputInfo == null) {
			return ValidateEC3800Values.FAIL;
		}
		MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo.getMuxOutChnParameterInfo();
		// Only the bit rate is validated; the input source and packet length are taken as given.
		// Example: "200000" with a max of 150000 returns 12.
		int result = ValidateEC3800Values.getInstance().validateBitRate(outTotalBitRate, muxOutChnParameterInfo.getMaxBitRate());
		if (result != 0) {
			return result;
		}
		muxOutChnParameterInfo.setInputSource(inputSource);
		muxOutChnParameterInfo.setPackageLength(packageLength);
		muxOutChnParameterInfo.setTotalBitRate(DataTransform.getInstance().stringToInt(outTotalBitRate.trim()));
		List<AgentPIDInfoMapping> outFilterPidInfos = muxOutputInfo.getMuxOutChnProgramInfo().getFilterPidInfos();
		// The output's own list is cleared and refilled with clones, so the bean holds its own
		// objects rather than the pane's.
		outFilterPidInfos.clear();
		for (AgentPIDInfoMapping filterPidInfo : filterPidInfos) {
			outFilterPidInfos.add((AgentPIDInfoMapping) filterPidInfo.clone());
		}
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		// Only these three values are sent, not sendMuxParameter's set, so the TS ID, CA and table
		// flags on the device are left as they are.
		snmpManagerIF.sendIntegerToAgent(inputSource, OID_INPUT_SOURCE, agent.getIp());
		snmpManagerIF.sendIntegerToAgent(packageLength, OID_PACKAGE_LENGTH, agent.getIp());
		snmpManagerIF.sendIntegerToAgent(muxOutChnParameterInfo.getTotalBitRate(), OID_TOTAL_BIT_RATE, agent.getIp());
		// The work mode switches to PID remapping after the parameters, then the mapping table of
		// output 1002 is sent.
		sendWorkMode(0);
		agent.getAgentChannelManager().getAgentChannelMultiplexer().sendPIDRemappingInfo(muxOutputInfo);
		return 0;
	}

	/**
	 * Switches the device's work mode (0 PID remapping, 1 remux) when the bean holds another one;
	 * a device without work modes reads as remux and is left alone when remuxing.
	 */
	private void sendWorkMode(int workMode) {
		EC3800AgentDelegate agent = getAgent();
		EC3800MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		// The check is against the bean, not the device. The bean starts at -1, so a call made
		// before any getMuxInfo always sends. After getMuxInfo has stored 1 for a device that gave
		// no answer, sendWorkMode(1) sends nothing.
		if (muxInfoBean.getWorkMode() != workMode) {
			agent.getSnmpManagerIF().sendIntegerToAgent(workMode, OID_WORK_MODE, agent.getIp());
			// The bean is updated only after the set is sent, and setWorkMode fires the workMode
			// change to the bean's listeners.
			muxInfoBean.setWorkMode(workMode);
		}
	}

	@Override
	public int checkMuxResult(int outChannel) {
		EC3800AgentDelegate agent = getAgent();
		int value = agent.getSnmpManagerIF().getIntParameterBy(OID_MUX_RESULT, agent.getIp());
		// One device-wide value is read whatever outChannel is. 0 means success; any other value,
		// negative included, becomes FAIL. The agent status is not checked first.
		return value == 0 ? 0 : ValidateEC3800Values.FAIL;
	}

	@Override
	public int refreshMuxInfo() {
		if (getAgent().getStatus() == 3) {
			return 3;
		}
		// Same three steps as getData, but with the status guard and a 0 result.
		initInProgramInfos();
		initOutProgramInfos();
		getMuxInfo();
		return 0;
	}

	/**
	 * Rebuilds the input list (channels by device type) and reads the programs of every locked
	 * input.
	 */
	@Override
	public void initInProgramInfos() {
		EC3800AgentDelegate agent = getAgent();
		agent.getAgentChannelManager().clearSiIns();
		EC3800MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
		// The bean's existing list is cleared in place and refilled, then set back on the bean.
		muxInputInfos.clear();
		// Example: device type 69 gives inputs 8 and 9, labelled "Input-8" and "Input-9".
		for (int channel : getInputChannels(agent.getDeviceType())) {
			MuxInputInfo muxInputInfo = new MuxInputInfo(channel);
			muxInputInfo.getMuxInChnParameterInfo().setChannelStr("Input-" + channel);
			muxInputInfos.add(muxInputInfo);
			// The input is added before its programs load, because loadProgramInfoBy finds it by
			// channel in the bean's list.
			loadProgramInfoBy(channel);
		}
		muxInfoBean.setMuxInputInfos(muxInputInfos);
	}

	/**
	 * Makes sure outputs 1001 and 1002 exist and reads their filter tables and output programs.
	 */
	@Override
	public void initOutProgramInfos() {
		EC3800AgentDelegate agent = getAgent();
		agent.getAgentChannelManager().clearSiOuts();
		EC3800MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
		if (muxOutputInfos == null) {
			muxOutputInfos = new ArrayList<MuxOutputInfo>();
			muxInfoBean.setMuxOutputInfos(muxOutputInfos);
		}
		int[] outChannels = { REMUX_OUT_CHANNEL, PID_REMAPPING_OUT_CHANNEL };
		for (int outChannel : outChannels) {
			// Outputs that already exist are reused, so their parameter objects survive a refresh;
			// only missing channels are created.
			MuxOutputInfo muxOutputInfo = ECServiceDispose.getInstance().getMuxOutputInfoBy(muxOutputInfos, outChannel);
			if (muxOutputInfo == null) {
				muxOutputInfo = new MuxOutputInfo(outChannel);
				muxOutputInfos.add(muxOutputInfo);
			}
			MuxOutChnProgramInfo muxOutChnProgramInfo = muxOutputInfo.getMuxOutChnProgramInfo();
			// Programs and filter lists are rebuilt from scratch on every call.
			muxOutChnProgramInfo.getOutputProgramInfos().clear();
			List<AgentPNInfoMapping> filterPnInfos = muxOutChnProgramInfo.getFilterPnInfos();
			List<AgentPIDInfoMapping> filterPidInfos = muxOutChnProgramInfo.getFilterPidInfos();
			filterPnInfos.clear();
			filterPidInfos.clear();
			for (MuxInputInfo muxInputInfo : muxInfoBean.getMuxInputInfos()) {
				List<AgentPNInfoMapping> pnInfos = new ArrayList<AgentPNInfoMapping>();
				List<AgentPIDInfoMapping> pidInfos = new ArrayList<AgentPIDInfoMapping>();
				// Both outputs collect the filter tables of every input, one getFilterTables call
				// per input channel.
				agent.getAgentChannelManager().getAgentChannelBuilder().getFilterTables(muxInputInfo.getChannel(),
						pnInfos, pidInfos, 1);
				filterPnInfos.addAll(pnInfos);
				filterPidInfos.addAll(pidInfos);
			}
			// Only output 1001 gets programs; output 1002 keeps just its filter lists.
			if (outChannel == REMUX_OUT_CHANNEL) {
				getOutProgramInfos(muxOutputInfo, muxInfoBean.getMuxInputInfos());
			}
		}
		muxInfoBean.setMuxOutputInfos(muxOutputInfos);
	}

	/**
	 * Output programs from the output SI, with the old numbers and PIDs taken from the filter
	 * tables and the input programs (as 3000ECMX does for its output).
	 */
	private void getOutProgramInfos(MuxOutputInfo muxOutputInfo, List<MuxInputInfo> muxInputInfos) {
		// Any exception is logged and swallowed, which leaves the output lists as far as they were
		// filled.
		try {
			int outChannel = muxOutputInfo.getChannel();
			EC3800AgentChannelManager agentChannelManager = getAgent().getAgentChannelManager();
			SIModel si = agentChannelManager.getAgentChannelBuilder().initSiOutModel(outChannel);
			MuxOutChnProgramInfo muxOutChnProgramInfo = muxOutputInfo.getMuxOutChnProgramInfo();
			List<ProgramInfo> outputProgramInfos = muxOutChnProgramInfo.getOutputProgramInfos();
			// The helpers get 2 here where loadProgramInfoBy passes 1, and the output SI built for
			// this channel.
			ProgramHandle4Get.getInstance_2().fillProgramInfos(outChannel, si, outputProgramInfos, 2);
			ProgramHandle4Get.getInstance_2().fillDescriptors2CAT(outChannel, muxOutputInfo.getDescriptors2CAT(), si, 2);
			MuxOutTableHeaderInfo muxOutTableHeaderInfo = muxOutputInfo.getMuxOutChnParameterInfo().getMuxOutTableHeaderInfo();
			muxOutTableHeaderInfo.setOriginalNetworkId(ProgramHandle4Get.getInstance_2().getMuxOriginalNetworkId(si, 2));
			List<AgentPNInfoMapping> filterPnInfos = muxOutChnProgramInfo.getFilterPnInfos();
			List<AgentPIDInfoMapping> filterPidInfos = muxOutChnProgramInfo.getFilterPidInfos();
			// These steps read the filter lists that initOutProgramInfos filled just before, and
			// the input programs that initInProgramInfos loaded.
			ProgramHandle4Get.getInstance_2().getOldPnFromFilter(outputProgramInfos, filterPnInfos);
			ProgramHandle4Get.getInstance_2().getOldPidFromFilter(muxOutputInfo, filterPidInfos);
			ProgramHandle4Get.getInstance_2().getOldPidFromInProgramInfos(outputProgramInfos, muxInputInfos);
			ProgramHandle4Get.getInstance_2().addUsedPnsAndPids(muxOutputInfo, muxOutChnProgramInfo.getUsedPnInfos(),
					muxOutChnProgramInfo.getUsedPidInfos());
			// The PMT old values are filled last, after the output list has been cleaned up.
			ECServiceDispose.getInstance().clearUpOutputProgramInfos(outputProgramInfos);
			ProgramHandle4Get.getInstance_2().fillOldValue4PmtTable(outputProgramInfos);
		} catch (Exception e) {
			LogManager.getInstance().getLog(getClass()).error(e);
		}
	}

	/**
	 * Reads the programs of one input channel when it is locked.
	 */
	@Override
	public int loadProgramInfoBy(int channel) {
		EC3800AgentDelegate agent = getAgent();
		MuxInputInfo muxInputInfo = ECServiceDispose.getInstance().getMuxInputInfoBy(
				agent.getMuxInfoBean().getMuxInputInfos(), channel);
		if (muxInputInfo == null) {
			// A channel that is not in the bean's input list returns 1 without touching anything.
			return 1;
		}
		MuxInChnParameterInfo muxInChnParameterInfo = muxInputInfo.getMuxInChnParameterInfo();
		List<ProgramInfo> inputProgramInfos = muxInputInfo.getInputProgramInfos();
		inputProgramInfos.clear();
		SIModel siModel = agent.getAgentChannelManager().getAgentChannelBuilder().initSiInModel(channel);
		if (siModel == null) {
			// Without SI the channel counts as unlocked and keeps an empty program list.
			muxInChnParameterInfo.setLockStatus(-1);
			return 1;
		}
		ProgramHandle4Get.getInstance_2().fillProgramInfos(channel, siModel, inputProgramInfos, 1);
		ProgramHandle4Get.getInstance_2().fillDescriptors2CAT(channel, muxInputInfo.getDescriptors2CAT(), siModel, 1);
		MuxInChnTableHeaderInfo muxInChnTableHeaderInfo = muxInChnParameterInfo.getMuxInChnTableHeaderInfo();
		muxInChnTableHeaderInfo.setTsId(ProgramHandle4Get.getInstance_2().getMuxTsId(siModel, 1));
		muxInChnTableHeaderInfo.setOriginalNetworkId(ProgramHandle4Get.getInstance_2().getMuxOriginalNetworkId(siModel, 1));
		// An SI with no programs also counts as unlocked (-1), but the header values are stored
		// and 0 is returned.
		muxInChnParameterInfo.setLockStatus(inputProgramInfos.size() > 0 ? 1 : -1);
		// the locked channel's valid bit rate (kb/s), shown in Mb/s beside the input
		muxInChnParameterInfo.setValidBitRate(ECServiceDispose.getInstance().getBitRateString(
				agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.106.1.3.0", agent.getIp()), 3));
		return 0;
	}

	@Override
	public boolean switchingProgramBySource(int unLockSource, int lockSource) {
		return false;
	}

	@Override
	public int recapture(int channel) {
		// Reloads the programs of one channel only; outputs are not rebuilt.
		return loadProgramInfoBy(channel);
	}

	/**
	 * Work mode and output parameters; the PID remapping output 1002 shares the packet length
	 * and total bit rate and has the input source.
	 */
	private void getMuxInfo() {
		EC3800AgentDelegate agent = getAgent();
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		EC3800MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
		if (muxOutputInfos == null) {
			// With no output list yet, nothing is read and the work mode stays unchanged.
			return;
		}
		// Each value is read once and copied into every output, so outputs 1001 and 1002 hold the
		// same parameters after a read.
		int tsId = snmpManagerIF.getIntParameterBy(OID_TS_ID, targetIp);
		int packageLength = snmpManagerIF.getIntParameterBy(OID_PACKAGE_LENGTH, targetIp);
		int totalBitRate = snmpManagerIF.getIntParameterBy(OID_TOTAL_BIT_RATE, targetIp);
		int maxBitRate = snmpManagerIF.getIntParameterBy(OID_MAX_BIT_RATE, targetIp);
		int validBitRate = snmpManagerIF.getIntParameterBy(OID_VALID_BIT_RATE, targetIp);
		int removeCA = snmpManagerIF.getIntParameterBy(OID_REMOVE_CA, targetIp);
		int insertSDTActual = snmpManagerIF.getIntParameterBy(OID_INSERT_SDT_ACTUAL, targetIp);
		int insertNITActual = snmpManagerIF.getIntParameterBy(OID_INSERT_NIT_ACTUAL, targetIp);
		int insertEIT = snmpManagerIF.getIntParameterBy(OID_INSERT_EIT, targetIp);
		int inputSource = snmpManagerIF.getIntParameterBy(OID_INPUT_SOURCE, targetIp);
		for (MuxOutputInfo muxOutputInfo : muxOutputInfos) {
			MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo.getMuxOutChnParameterInfo();
			MuxOutTableHeaderInfo muxOutTableHeaderInfo = muxOutChnParameterInfo.getMuxOutTableHeaderInfo();
			muxOutTableHeaderInfo.setTsId(tsId);
			muxOutTableHeaderInfo.setInsertSDTActual(insertSDTActual);
			muxOutTableHeaderInfo.setInsertNITActual(insertNITActual);
			muxOutTableHeaderInfo.setInsertEIT(insertEIT);
			muxOutChnParameterInfo.setPackageLength(packageLength);
			muxOutChnParameterInfo.setTotalBitRate(totalBitRate);
			muxOutChnParameterInfo.setMaxBitRate(maxBitRate);
			muxOutChnParameterInfo.setValidBitRate(validBitRate);
			muxOutChnParameterInfo.setRemoveCA(removeCA);
			muxOutChnParameterInfo.setInputSource(inputSource);
		}
		// A device without work modes (no answer) works as a remux.
		int workMode = snmpManagerIF.getIntParameterBy(OID_WORK_MODE, targetIp);
		// Example: a read of -1 stores 1, while 0 stays PID remapping.
		muxInfoBean.setWorkMode(workMode < 0 ? 1 : workMode);
		muxInfoBean.setMuxOutputInfos(muxOutputInfos);
	}

	private void sendMuxParameter(MuxOutputInfo muxOutputInfo) {
		EC3800AgentDelegate agent = getAgent();
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo.getMuxOutChnParameterInfo();
		MuxOutTableHeaderInfo muxOutTableHeaderInfo = muxOutChnParameterInfo.getMuxOutTableHeaderInfo();
		// Max bit rate, valid bit rate and input source are never sent from here.
		snmpManagerIF.sendIntegerToAgent(muxOutTableHeaderInfo.getTsId(), OID_TS_ID, targetIp);
		// A negative length, meaning none was chosen, is not sent.
		if (muxOutChnParameterInfo.getPackageLength() >= 0) {
			snmpManagerIF.sendIntegerToAgent(muxOutChnParameterInfo.getPackageLength(), OID_PACKAGE_LENGTH, targetIp);
		}
		snmpManagerIF.sendIntegerToAgent(muxOutChnParameterInfo.getTotalBitRate(), OID_TOTAL_BIT_RATE, targetIp);
		snmpManagerIF.sendIntegerToAgent(muxOutChnParameterInfo.getRemoveCA(), OID_REMOVE_CA, targetIp);
		snmpManagerIF.sendIntegerToAgent(muxOutTableHeaderInfo.getInsertSDTActual(), OID_INSERT_SDT_ACTUAL, targetIp);
		snmpManagerIF.sendIntegerToAgent(muxOutTableHeaderInfo.getInsertNITActual(), OID_INSERT_NIT_ACTUAL, targetIp);
		snmpManagerIF.sendIntegerToAgent(muxOutTableHeaderInfo.getInsertEIT(), OID_INSERT_EIT, targetIp);
	}

	private static boolean hasMuxSwitch(int deviceType) {
		// Inclusive range, so exactly 67, 68 and 69 match.
		return deviceType >= 67 && deviceType <= 69;
	}

	/**
	 * Input channels per device type, as the AddProgram4MuxOut listeners of 3800EC and 1520EC
	 * check them: type 69 has channels 8 and 9; 38015 to 38017 and the 1520EC types 1 to 4; 1520EC
	 * types 13, 44, 52 and 53 only channel 1; the other 3800EC types 1 to 8.
	 */
	public static int[] getInputChannels(int deviceType) {
		// Example: 38016 gives channels 1 to 4; any type without a case, such as 5, gives 1 to 8.
		switch (deviceType) {
		case 69:
			return new int[] { 8, 9 };
		case 13:
		case 44:
		case 52:
		case 53:
			return new int[] { 1 };
		case 12:
		case 22:
		case 28:
		case 1000:
		case 7000:
		case 38015:
		case 38016:
		case 38017:
			return new int[] { 1, 2, 3, 4 };
		default:
			return new int[] { 1, 2, 3, 4, 5, 6, 7, 8 };
		}
	}
}
