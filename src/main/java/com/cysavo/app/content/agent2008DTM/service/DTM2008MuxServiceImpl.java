/*
 * Reads and writes the remux configuration of a DTM2008 agent over SNMP, keeping the results in
 * the agent's shared DTM2008MuxInfoBean. On the input side, the channel manager's SI for sources 2
 * and 3 is parsed into MuxInputInfo entries holding programs, CAT descriptors, a lock status and
 * table header values. On the output side, two MuxOutputInfo entries keyed 1111 and 2222 are
 * rebuilt, filled with filter PN/PID lists read from the agent and with output SI, then reconciled
 * against the input entries. getMuxInfo reads each output's TS id, bit rates and status buffer,
 * and sendMuxParameter writes them back by patching that stored buffer, so the flags are only sent
 * once the buffer has been read.
 */
package com.cysavo.app.content.agent2008DTM.service;

import com.cysavo.app.content.agent2008DTM.DTM2008AgentDelegate;
import com.cysavo.app.content.agent3000TMPlus.content.ProgramHandle4Get;
import com.cysavo.app.content.agent2008DTM.content.ValidateDTM2008Values;
import com.cysavo.app.content.agent2008DTM.contentmodel.DTM2008MuxInfoBean;
import com.cysavo.app.content.agent2008DTM.service.interfaces.DTM2008MuxServiceIF;
import com.cysavo.app.content.agent2008DTM.tsDispose.DTM2008AgentChannelManager;
import com.cysavo.app.content.agent2008DTM.tsDispose.DTM2008AgentChannelMultiplexer;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.tools.DataTransform;
import com.cysavo.content.device.service.tools.PServiceDispose;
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
import com.cysavo.tsDispose.table.descriptor.Descriptor;
import com.cysavo.tsDispose.tool.Encoder;

import java.util.Arrays;
import java.util.List;

/**
 * 
 * remux服务接口实现类
 * 
 */
public class DTM2008MuxServiceImpl implements DTM2008MuxServiceIF {

	/**
	 * Every device method casts this delegate to DTM2008AgentDelegate, so the constructor must
	 * receive that type or those methods throw ClassCastException; only initInProgramInfo,
	 * initOutProgramInfo and getMuxInfo catch and print it.
	 */
	private AgentDelegateIF agentIF;

	public DTM2008MuxServiceImpl(AgentDelegateIF agentIF) {
		this.agentIF = agentIF;
	}

	@Override
	public int getStatus() {
		return -1;
	}

	@Override
	public void apply(Object o) {
		// Other argument types are ignored without notice; a DTM2008MuxInfoBean is pushed to the
		// device one output at a time through applyMuxInfo.
		if (o instanceof DTM2008MuxInfoBean) {
			System.out.println("copy 2008DTM remux info");
			DTM2008MuxInfoBean muxInfoBean = (DTM2008MuxInfoBean)o;
			this.applyMuxInfo(muxInfoBean);
		}
	}

	public AgentDelegateIF getAgentDelegateIF() {
		return agentIF;
	}

	public int loadProgramInfoBy(int channel) {
		return 0;
	}

	@Override
	public Object getData() {
		// The refreshed output parameters land in the agent's bean as a side effect, so callers
		// read them from the bean rather than from this return value.
		this.getMuxInfo();
		return null;
	}

	@Override
	public void initInProgramInfo() {
		try {
			DTM2008AgentDelegate agent = (DTM2008AgentDelegate) agentIF;
			String targetIp = agent.getIp();
			StringBuilder sb = new StringBuilder();
			sb.append("get ");
			sb.append(targetIp);
			sb.append(" in program data");
			sb.trimToSize();
			System.out.println(sb.toString());
			// Drops the channel manager's input SI first; fillInputProgramInfos then builds a new
			// SI model for each source.
			clearInputInfos();
			int channel = -1;
			DTM2008MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
			List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
			// The bean's list is emptied in place and refilled for source 2 (CI-A) and then source
			// 3 (CI-B), in that order.
			muxInputInfos.clear();
			channel = 2;
			fillInputProgramInfos(channel, muxInputInfos);
			channel = 3;
			fillInputProgramInfos(channel, muxInputInfos);
			muxInfoBean.setMuxInputInfos(muxInputInfos);
		} catch (Exception e) {
			// Any failure, including a wrong delegate type, is printed and swallowed, so the input
			// list can be left cleared or only partly filled.
			e.printStackTrace();
		}
	}

	@Override
	public void initOutProgramInfo() {
		try {
			DTM2008AgentDelegate agent = (DTM2008AgentDelegate) agentIF;
			String targetIp = agent.getIp();
			StringBuilder sb = new StringBuilder();
			sb.append("get ");
			sb.append(targetIp);
			sb.append(" mux output program data");
			sb.trimToSize();
			System.out.println(sb.toString());
			// Order matters: the output SI is cleared, the two output entries are recreated,
			// filled from the agent, and only then reconciled against the input entries that
			// initInProgramInfo built.
			clearMuxOutputInfos();
			this.initMuxOutputInfos();
			this.getFilterAndOutProgramInfos();
			this.disposeOutProgramInfos();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int applyMuxOutInfo(int outChannel, String tsId, String outTotalBitRate, boolean isRemoveCA, boolean isInsertNIT) {
		DTM2008AgentDelegate agent = (DTM2008AgentDelegate) agentIF;
		// A delegate status of 3 returns code 3 before anything is validated or sent;
		// refreshMuxOutInfo makes the same check.
		if (agent.getStatus() == 3)
			return 3;
		// The booleans become 0/1 flags, the form in which both the bean and the device status
		// buffer store them.
		int removeCA = 0;
		if (isRemoveCA) {
			removeCA = 1;
		}
		int insertNITActual = 0;
		if (isInsertNIT) {
			insertNITActual = 1;
		}
		// Validates the TS id and bit rate and writes them to the device; a non-zero validation
		// code is returned unchanged and the bean is not touched.
		int result = this.applyMuxOutParameter(outChannel, tsId, outTotalBitRate, removeCA, insertNITActual);
		if (result != 0) {
			return result;
		}
		DTM2008MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		List<MuxOutputInfo> muxOutInfos = muxInfoBean.getMuxOutputInfos();
		// The entry for outChannel must already exist (initOutProgramInfo creates 1111 and 2222),
		// because its parameter info is dereferenced without a null check.
		MuxOutputInfo muxOutputInfo = PServiceDispose.getInstance().getMuxOutputInfoBy(muxOutInfos, outChannel);
		MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo.getMuxOutChnParameterInfo();
		MuxOutTableHeaderInfo muxOutTableHeaderInfo = muxOutChnParameterInfo.getMuxOutTableHeaderInfo();
		// tsId has passed validateMuxOutInfo by now; the value sent to the device is mirrored into
		// the bean together with both flags before multiplexing starts.
		int id = Integer.parseInt(tsId);
		muxOutTableHeaderInfo.setTsId(id);
		muxOutChnParameterInfo.setRemoveCA(removeCA);
		muxOutTableHeaderInfo.setInsertNITActual(insertNITActual);
		DTM2008AgentChannelManager agentChannelManager = agent.getAgentChannelManager();
		DTM2008AgentChannelMultiplexer multiplexIF = agentChannelManager.getAgentChannelMultiplexer();
		// Only -1 from startMultiplex is treated as failure; every other result is reported as 0.
		int i = multiplexIF.startMultiplex(muxOutputInfo);
		if (i == -1) {
			return -1;
		} else {
			return 0;
		}
	}

	/**
	 * 初始化输入节目信息
	 * 
	 * @param source
	 * @param muxInputInfos
	 */
	private void fillInputProgramInfos(int source, List<MuxInputInfo> muxInputInfos) {
		DTM2008AgentDelegate agent = (DTM2008AgentDelegate) agentIF;
		DTM2008AgentChannelManager agentChannelManager = agent.getAgentChannelManager();
		// An existing entry for the source is reused; otherwise a new one is created, labelled
		// CI-A for source 2 or CI-B for source 3 (any other source gets no label), and appended.
		MuxInputInfo muxInputInfo = PServiceDispose.getInstance().getMuxInputInfoBy(muxInputInfos, source);
		if (muxInputInfo == null) {
			muxInputInfo = new MuxInputInfo(source);
			MuxInChnParameterInfo muxInChnParameterInfo = muxInputInfo.getMuxInChnParameterInfo();
			if (source == 2)
				muxInChnParameterInfo.setChannelStr("CI-A");
			else if (source == 3) {
				muxInChnParameterInfo.setChannelStr("CI-B");
			}

			muxInputInfos.add(muxInputInfo);
		}
		MuxInChnParameterInfo muxInChnParameterInfo = muxInputInfo.getMuxInChnParameterInfo();
		List<ProgramInfo> inputProgramInfos = muxInputInfo.getInputProgramInfos();
		List<Descriptor> descriptors2CAT = muxInputInfo.getDescriptors2CAT();
		// The program list is replaced rather than merged. Note that the trailing 1 passed to the
		// ProgramHandle4Get calls on this input path contrasts with the 2 used on the output path.
		inputProgramInfos.clear();
		SIModel siModel = agentChannelManager.getAgentChannelBuilder().initSiInModel(source);
		ProgramHandle4Get.getInstance_2().fillProgramInfos(source, siModel, inputProgramInfos, 1);
		ProgramHandle4Get.getInstance_2().fillDescriptors2CAT(source, descriptors2CAT, siModel, 1);
		// The lock status depends only on whether any program was parsed: for example, three
		// programs give 1 and none gives 0.
		this.setMuxLockStatus(inputProgramInfos, muxInChnParameterInfo);
		fillMuxInTableHeaderInfo(siModel, muxInputInfo);
	}

	/**
	 * 设置输入节目的锁定状态
	 * 
	 * @param inputProgramInfos
	 * @param muxInChnParameterInfo
	 */
	private void setMuxLockStatus(List<ProgramInfo> inputProgramInfos, MuxInChnParameterInfo muxInChnParameterInfo) {
		if (inputProgramInfos.size() > 0)
			muxInChnParameterInfo.setLockStatus(1);
		else {
			muxInChnParameterInfo.setLockStatus(0);
		}
	}

	/**
	 * 初始化所有的输出
	 */
	private void initMuxOutputInfos() {
		DTM2008AgentDelegate agent = (DTM2008AgentDelegate) agentIF;
		DTM2008MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
		// Cleared in place, so entries and filter or program data from a previous read are dropped
		// before the two fresh outputs are added.
		muxOutputInfos.clear();
		this.initMuxOutputInfo(muxOutputInfos);
		muxInfoBean.setMuxOutputInfos(muxOutputInfos);
	}

	/**
	 * 初始化所有的输出
	 * 
	 * @param muxOutputInfos
	 */
	private void initMuxOutputInfo(List<MuxOutputInfo> muxOutputInfos) {
		// The two outputs are keyed 1111 and 2222; the other methods look them up by these ids and
		// map them to agent index 0 and 1.
		MuxOutputInfo muxOutputInfo = new MuxOutputInfo(1111);
		muxOutputInfos.add(muxOutputInfo);
		muxOutputInfo = new MuxOutputInfo(2222);
		muxOutputInfos.add(muxOutputInfo);
	}

	private void getFilterAndOutProgramInfos() {
		getFilterAndOutProgramInfosBy(1111);
		getFilterAndOutProgramInfosBy(2222);
	}

	/**
	 * 获取指定输出通道的输出节目，过滤节目信息
	 * 
	 * @param outChannel
	 */
	private void getFilterAndOutProgramInfosBy(int outChannel) {
		DTM2008AgentDelegate agent = (DTM2008AgentDelegate) agentIF;
		String ip = agent.getIp();
		DTM2008AgentChannelManager agentChannelManager = agent.getAgentChannelManager();
		DTM2008MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
		MuxOutputInfo muxOutputInfo = PServiceDispose.getInstance().getMuxOutputInfoBy(muxOutputInfos, outChannel);
		MuxOutChnProgramInfo muxOutChnProgramInfo = muxOutputInfo.getMuxOutChnProgramInfo();
		List<AgentPNInfoMapping> filterPns = muxOutChnProgramInfo.getFilterPnInfos();
		List<AgentPIDInfoMapping> filterPids = muxOutChnProgramInfo.getFilterPidInfos();
		// Maps the output id to an agent index: 1111 gives 0, and any other id (here 2222) gives
		// 1.
		int channel = outChannel == 1111 ? 0 : 1;
		// The index is written before the filter buffers are read, the same write-then-read order
		// that getMuxInfo and sendMuxParameter follow for each output.
		agent.getSnmpManagerIF().sendIntegerToAgent(channel, "1.3.6.1.4.1.1070.3.1.1.104.6.5.0", ip);
		byte[] pnBuffer = null;
		byte[] pidBuffer = null;
		pnBuffer = agent.getSnmpManagerIF().getByteArrayParameterBy("1.3.6.1.4.1.1070.3.1.1.104.17.1.0", ip);
		pidBuffer = agent.getSnmpManagerIF().getByteArrayParameterBy("1.3.6.1.4.1.1070.3.1.1.104.17.2.0", ip);
		// The raw buffers are parsed into the output's filter PN and PID lists, which
		// disposeOutProgramInfosBy later reads to recover old PNs and PIDs.
		ProgramHandle4Get.getInstance_2().fillFilterPns(filterPns, pnBuffer);
		ProgramHandle4Get.getInstance_2().fillFilterPids(filterPids, pidBuffer);
		SIModel siModel = agentChannelManager.getAgentChannelBuilder().initSiOutModel(outChannel);
		NitSection nitSection = siModel.getMergeNitActualSection();
		String nitActualTable = "";
		TableInfo tableInfo = muxOutputInfo.getTableInfo();
		// The merged NIT actual section is encoded and stored as its Arrays.toString text; for
		// example, bytes {1, -2} become "[1, -2]". Without a section, the stored table text is
		// left as it was.
		if (nitSection != null) {
			nitActualTable = Arrays.toString(Encoder.getInstance().encodeNit(nitSection));
			tableInfo.setNitActualTable(nitActualTable);
		}
		tableInfo.setExistNitActualTable(true);
		List<ProgramInfo> outputProgramInfos = muxOutChnProgramInfo.getOutputProgramInfos();
		// Output programs are filled from the output SI model using the output flag 2; the table
		// header values are then taken from the same model.
		ProgramHandle4Get.getInstance_2().fillProgramInfos(outChannel, siModel, outputProgramInfos, 2);
		getOutTableHeaderInfosBy(muxOutputInfo, siModel);
	}

	/**
	 * 获取指定输出通道的表头信息
	 * 
	 * @param muxOutputInfo
	 * @param siModel
	 */
	private void getOutTableHeaderInfosBy(MuxOutputInfo muxOutputInfo, SIModel siModel) {
		MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo.getMuxOutChnParameterInfo();
		MuxOutTableHeaderInfo muxOutTableHeaderInfo = muxOutChnParameterInfo.getMuxOutTableHeaderInfo();
		// The TS id taken from the output SI here is overwritten by the value read from the agent
		// whenever getMuxInfo runs afterwards, as it does in refreshMuxOutInfo and getData.
		int tsId = ProgramHandle4Get.getInstance_2().getMuxTsId(siModel, 2);
		muxOutTableHeaderInfo.setTsId(tsId);
		int originalNetworkId = ProgramHandle4Get.getInstance_2().getMuxOriginalNetworkId(siModel, 2);
		muxOutTableHeaderInfo.setOriginalNetworkId(originalNetworkId);
	}

	/**
	 * 填充修改前的输入表头值
	 * 
	 * @param siModel
	 * @param muxInputInfo
	 */
	private void fillMuxInTableHeaderInfo(SIModel siModel, MuxInputInfo muxInputInfo) {
		// A null SI model leaves the input table header values unchanged.
		if (siModel != null) {
			int tsId = ProgramHandle4Get.getInstance_2().getMuxTsId(siModel, 1);
			int originalNetworkId = ProgramHandle4Get.getInstance_2().getMuxOriginalNetworkId(siModel, 1);
			MuxInChnParameterInfo muxInChnParameterInfo = muxInputInfo.getMuxInChnParameterInfo();
			MuxInChnTableHeaderInfo muxInChnTableHeaderInfo = muxInChnParameterInfo.getMuxInChnTableHeaderInfo();
			muxInChnTableHeaderInfo.setTsId(tsId);
			muxInChnTableHeaderInfo.setOriginalNetworkId(originalNetworkId);
		}
	}

	/**
	 * 处理输出节目信息，填充旧PN、旧PID、新PID，填充修改前的PMT值
	 */
	private void disposeOutProgramInfos() {
		disposeOutProgramInfosBy(1111);
		disposeOutProgramInfosBy(2222);
	}

	/**
	 * 处理输出节目信息，填充旧PN、旧PID、新PID，填充修改前的PMT值
	 */
	private void disposeOutProgramInfosBy(int outChannel) {
		DTM2008AgentDelegate agent = (DTM2008AgentDelegate) agentIF;
		DTM2008MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		List<MuxOutputInfo> muxOutInfos = muxInfoBean.getMuxOutputInfos();
		MuxOutputInfo muxOutputInfo = PServiceDispose.getInstance().getMuxOutputInfoBy(muxOutInfos, outChannel);
		MuxOutChnProgramInfo muxOutChnProgramInfo = muxOutputInfo.getMuxOutChnProgramInfo();
		List<ProgramInfo> outputProgramInfos = muxOutChnProgramInfo.getOutputProgramInfos();

		List<AgentPNInfoMapping> filterPnInfos = muxOutChnProgramInfo.getFilterPnInfos();
		List<AgentPIDInfoMapping> filterPidInfos = muxOutChnProgramInfo.getFilterPidInfos();
		// The steps run in order: old PNs and PIDs are restored from the filter lists, then old
		// PIDs are matched against the bean's input entries built by initInProgramInfo, then the
		// used PN/PID lists are collected, and finally the pre-edit PMT values are recorded.
		ProgramHandle4Get.getInstance_2().getOldPnFromFilter(outputProgramInfos, filterPnInfos);
		ProgramHandle4Get.getInstance_2().getOldPidFromFilter(muxOutputInfo, filterPidInfos);
		ProgramHandle4Get.getInstance_2().getOldPidFromInProgramInfos(outputProgramInfos, muxInfoBean.getMuxInputInfos());
		List<AgentPNInfoMapping> usedPnInfos = muxOutChnProgramInfo.getUsedPnInfos();
		List<AgentPIDInfoMapping> usedPidInfos = muxOutChnProgramInfo.getUsedPidInfos();
		ProgramHandle4Get.getInstance_2().addUsedPnsAndPids(muxOutputInfo, usedPnInfos, usedPidInfos);
		ProgramHandle4Get.getInstance_2().fillOldValue4PmtTable(outputProgramInfos);
	}

	/**
	 * 清除输入SI
	 */
	private void clearInputInfos() {
		DTM2008AgentDelegate agent = (DTM2008AgentDelegate) agentIF;
		DTM2008AgentChannelManager agentChannelManager = agent.getAgentChannelManager();
		agentChannelManager.clearSiIns();
	}

	/**
	 * 清除输出SI
	 */
	private void clearMuxOutputInfos() {
		DTM2008AgentDelegate agent = (DTM2008AgentDelegate) agentIF;
		DTM2008AgentChannelManager agentChannelManager = agent.getAgentChannelManager();
		agentChannelManager.clearSiOuts();
	}

	@Override
	public void sendMultiplexerInjunction() {
		DTM2008AgentDelegate agent = (DTM2008AgentDelegate) agentIF;
		// Sends the fixed value 4369 to the agent; nothing is read back and no result is checked.
		agent.getSnmpManagerIF().sendIntegerToAgent(4369, "1.3.6.1.4.1.1070.3.1.1.104.17.7.0", agent.getIp());
	}

	@Override
	public int refreshMuxOutInfo() {
		DTM2008AgentDelegate agent = (DTM2008AgentDelegate) agentIF;
		if (agent.getStatus() == 3)
			return 3;
		// Unlike initOutProgramInfo, the output entries are not recreated here. The existing 1111
		// and 2222 entries are refilled in place, so an earlier initOutProgramInfo must have
		// created them.
		this.initInProgramInfo();
		this.clearMuxOutputInfos();
		this.getFilterAndOutProgramInfos();
		this.disposeOutProgramInfos();
		// Reading the parameters last refreshes each output's status buffer, which
		// sendMuxParameter needs before it can write the removeCA and insertNIT flags.
		this.getMuxInfo();
		DTM2008MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		muxInfoBean.setMuxOutputInfos(muxInfoBean.getMuxOutputInfos());
		return 0;
	}

	/**
	 * 获取两个输出通道的Mux参数：tsid、总码率、去CA、插入NIT、有效码率
	 */
	private void getMuxInfo() {
		try {
			DTM2008AgentDelegate agent = (DTM2008AgentDelegate) agentIF;
			DTM2008MuxInfoBean muxInfoBean = agent.getMuxInfoBean();

			String ip = agent.getIp();
			List<MuxOutputInfo> muxOutInfos = muxInfoBean.getMuxOutputInfos();

			// Output 1111 is queried after index 0 is written; the second block repeats the same
			// steps for 2222 with index 1.
			MuxOutputInfo muxOutputInfo = PServiceDispose.getInstance().getMuxOutputInfoBy(muxOutInfos, 1111);
			agent.getSnmpManagerIF().sendIntegerToAgent(0, "1.3.6.1.4.1.1070.3.1.1.104.6.5.0", ip);

			int tsId = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.17.10.0", ip);
			int outTotalBitRate = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.17.9.0", ip);
			byte[] buffer = agent.getSnmpManagerIF().getByteArrayParameterBy("1.3.6.1.4.1.1070.3.1.1.104.17.14.0", ip);
			// The raw buffer is kept on the output so that sendMuxParameter can patch its first
			// four bytes and send back the remaining bytes unchanged.
			muxOutputInfo.setMuxItemsStatusBuffer(buffer);
			// The flags are read as two-value fields at offsets 0 and 2, the same offsets at which
			// sendMuxParameter writes its two-byte fields. Without a buffer, both flags stay -1.
			int[] intValues = DataTransform.getInstance().byteArrayToIntArray(buffer);
			int removeCA = -1;
			int insertNITActual = -1;
			if (intValues != null) {
				int index = 0;
				int n = 2;
				removeCA = DataTransform.getInstance().getIntFromIntArray(index, n, intValues);
				index += n;
				insertNITActual = DataTransform.getInstance().getIntFromIntArray(index, n, intValues);
				index += n;
			}
			MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo.getMuxOutChnParameterInfo();
			MuxOutTableHeaderInfo muxOutTableHeaderInfo = muxOutChnParameterInfo.getMuxOutTableHeaderInfo();
			muxOutTableHeaderInfo.setTsId(tsId);
			muxOutTableHeaderInfo.setInsertNITActual(insertNITActual);
			muxOutChnParameterInfo.setTotalBitRate(outTotalBitRate);
			muxOutChnParameterInfo.setRemoveCA(removeCA);
			byte[] validBitRatebuffer = agent.getSnmpManagerIF().getByteArrayParameterBy("1.3.6.1.4.1.1070.3.1.1.104.17.11.0", ip);
			int[] values = DataTransform.getInstance().byteArrayToIntArray(validBitRatebuffer);
			// The valid bit rate is formed by combining every value of its buffer into one int
			// through getIntFromIntArray.
			int outValidBitRate = DataTransform.getInstance().getIntFromIntArray(0, values.length, values);
			muxOutChnParameterInfo.setValidBitRate(outValidBitRate);

			// The same sequence runs for output 2222 with index 1, reusing the variables set for
			// output 1111.
			muxOutputInfo = PServiceDispose.getInstance().getMuxOutputInfoBy(muxOutInfos, 2222);
			agent.getSnmpManagerIF().sendIntegerToAgent(1, "1.3.6.1.4.1.1070.3.1.1.104.6.5.0", ip);

			tsId = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.17.10.0", ip);
			outTotalBitRate = agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.17.9.0", ip);
			buffer = agent.getSnmpManagerIF().getByteArrayParameterBy("1.3.6.1.4.1.1070.3.1.1.104.17.14.0", ip);
			muxOutputInfo.setMuxItemsStatusBuffer(buffer);
			intValues = DataTransform.getInstance().byteArrayToIntArray(buffer);
			if (intValues != null) {
				int index = 0;
				int n = 2;
				removeCA = DataTransform.getInstance().getIntFromIntArray(index, n, intValues);
				index += n;
				insertNITActual = DataTransform.getInstance().getIntFromIntArray(index, n, intValues);
				index += n;
			}
			muxOutChnParameterInfo = muxOutputInfo.getMuxOutChnParameterInfo();
			muxOutTableHeaderInfo = muxOutChnParameterInfo.getMuxOutTableHeaderInfo();
			muxOutTableHeaderInfo.setTsId(tsId);
			muxOutTableHeaderInfo.setInsertNITActual(insertNITActual);
			muxOutChnParameterInfo.setTotalBitRate(outTotalBitRate);
			muxOutChnParameterInfo.setRemoveCA(removeCA);
			validBitRatebuffer = agent.getSnmpManagerIF().getByteArrayParameterBy("1.3.6.1.4.1.1070.3.1.1.104.17.11.0", ip);
			values = DataTransform.getInstance().byteArrayToIntArray(validBitRatebuffer);
			outValidBitRate = DataTransform.getInstance().getIntFromIntArray(0, values.length, values);
			muxOutChnParameterInfo.setValidBitRate(outValidBitRate);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 校验并发送Mux参数
	 * 
	 * @param outChannel
	 * @param tsId
	 * @param outTotalBitRate
	 * @param removeCa
	 * @param insertNIT
	 */
	private int applyMuxOutParameter(int outChannel, String tsId, String outTotalBitRate, int removeCa, int insertNIT) {
		DTM2008AgentDelegate agent = (DTM2008AgentDelegate) agentIF;
		DTM2008MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		List<MuxOutputInfo> muxOutInfos = muxInfoBean.getMuxOutputInfos();
		MuxOutputInfo muxOutInfo = PServiceDispose.getInstance().getMuxOutputInfoBy(muxOutInfos, outChannel);
		// Validation runs before any SNMP write, and any non-zero code returns with nothing sent.
		// The output entry is looked up first so that its own status buffer is the one patched.
		int result = ValidateDTM2008Values.getInstance().validateMuxOutInfo(tsId, outTotalBitRate);
		if (result != 0)
			return result;
		int id = DataTransform.getInstance().stringToInt(tsId);
		int totalBitRate = DataTransform.getInstance().stringToInt(outTotalBitRate);
		sendMuxParameter(muxOutInfo, outChannel, id, totalBitRate, removeCa, insertNIT);
		return result;
	}

	/**
	 * 发送Mux参数
	 * 
	 * @param muxOutInfo
	 * @param outChannel
	 * @param tsId
	 * @param outTotalBitRate
	 * @param removeCA
	 * @param insertNIT
	 */
	private void sendMuxParameter(MuxOutputInfo muxOutInfo, int outChannel, int tsId, int outTotalBitRate, int removeCA, int insertNIT) {
		DTM2008AgentDelegate agent = (DTM2008AgentDelegate) agentIF;
		String targetIp = agent.getIp();
		// Channel 1111 selects index 0 and any other id selects 1, matching
		// getFilterAndOutProgramInfosBy.
		if (outChannel == 1111) {
			agent.getSnmpManagerIF().sendIntegerToAgent(0, "1.3.6.1.4.1.1070.3.1.1.104.6.5.0", targetIp);
		} else {
			agent.getSnmpManagerIF().sendIntegerToAgent(1, "1.3.6.1.4.1.1070.3.1.1.104.6.5.0", targetIp);

		}
		agent.getSnmpManagerIF().sendIntegerToAgent(tsId, "1.3.6.1.4.1.1070.3.1.1.104.17.10.0", targetIp);
		agent.getSnmpManagerIF().sendIntegerToAgent(outTotalBitRate, "1.3.6.1.4.1.1070.3.1.1.104.17.9.0",
				targetIp);

		// 去CA与插入NIT各占2字节，写入已读取的状态缓冲区后整体下发
		byte[] muxItemEnable = muxOutInfo.getMuxItemsStatusBuffer();
		// If getMuxInfo has not yet stored a buffer, the TS id and bit rate are still sent but the
		// removeCA and insertNIT flags are not.
		if (muxItemEnable != null) {
			byte[] buffer = null;
			int index = 0;
			// Each flag becomes 2 bytes copied into the stored buffer in place: removeCA at bytes
			// 0-1 and insertNIT at bytes 2-3. The bytes from 4 on keep the values read from the
			// agent, and the bean's copy now reflects the new flags.
			buffer = DataTransform.getInstance().intToByteArray4Reverse(removeCA, 2);
			System.arraycopy(buffer, 0, muxItemEnable, index, buffer.length);
			index += buffer.length;
			buffer = DataTransform.getInstance().intToByteArray4Reverse(insertNIT, 2);
			System.arraycopy(buffer, 0, muxItemEnable, index, buffer.length);
			index += buffer.length;
			agent.getSnmpManagerIF().sendByteArrayToAgent(muxItemEnable, "1.3.6.1.4.1.1070.3.1.1.104.17.14.0", targetIp);
		}
	}

	/**
	 * 
	 * 加载remux数据，应用到各输出通道
	 * 
	 * @param muxInfoBean
	 */
	private void applyMuxInfo(DTM2008MuxInfoBean muxInfoBean) {
		// Every output in the bean is sent, in list order, with the values already stored in it;
		// this path skips the validation that applyMuxOutInfo performs.
		List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
		for (MuxOutputInfo muxOutputInfo : muxOutputInfos) {
			this.applyMuxInfo(muxOutputInfo);
		}
	}

	/**
	 * Takes the channel id, TS id, total bit rate and both flags from the entry and sends them
	 * with the entry's own status buffer.
	 */
	private void applyMuxInfo(MuxOutputInfo muxOutputInfo) {
		int outChannel = muxOutputInfo.getChannel();
		int tsId = muxOutputInfo.getMuxOutChnParameterInfo().getMuxOutTableHeaderInfo().getTsId();
		int outTotalBitRate = muxOutputInfo.getMuxOutChnParameterInfo().getTotalBitRate();
		int removeCA = muxOutputInfo.getMuxOutChnParameterInfo().getRemoveCA();
		int insertNITActual = muxOutputInfo.getMuxOutChnParameterInfo().getMuxOutTableHeaderInfo().getInsertNITActual();
		sendMuxParameter(muxOutputInfo, outChannel, tsId, outTotalBitRate, removeCA, insertNITActual);
	}

	public boolean switchingProgramBySource(int unLockSource, int lockSource) {
		return false;
	}

	public int recapture(int channel) {
		return 0;
	}
}
