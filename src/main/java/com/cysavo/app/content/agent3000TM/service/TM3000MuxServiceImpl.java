/*
 * Reads and applies a device's remultiplexer settings, keeping the agent's mux info bean in step
 * with SNMP values and with SI models parsed per channel. A read rebuilds the input channels
 * first: each selected channel gets its programs from an SI input model and is marked locked when
 * it has any, and the rest are reset. Only then is the single output channel 1111 rebuilt from
 * filter tables, output SI, input program PIDs and SNMP header values, because output PIDs and
 * source filtering read the stored input programs and input source. A write validates the TS ID,
 * sends TS ID and packet length over SNMP, stores the flags on the output and restarts
 * multiplexing for it.
 */
package com.cysavo.app.content.agent3000TM.service;

import com.cysavo.app.content.agent3000TM.TM3000AgentDelegate;
import com.cysavo.app.content.agent3000TM.content.ValidateTM3000Values;
import com.cysavo.app.content.agent3000TM.contentmodel.TM3000MuxInfoBean;
import com.cysavo.app.content.agent3000TM.contentmodel.TM3000OutputInfoBean;
import com.cysavo.app.content.agent3000TM.service.interfaces.TM3000MuxServiceIF;
import com.cysavo.app.content.agent3000TM.tsDispose.TM3000AgentChannelManager;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.base.snmp.SnmpManagerIF;
import com.cysavo.common.tools.DataTransform;
import com.cysavo.content.beans.params.CofdmOutputInfo;
import com.cysavo.content.beans.params.ModulationOutputInfo;
import com.cysavo.content.beans.params.QamOutputInfo;
import com.cysavo.content.device.content.ProgramDispose4Get;
import com.cysavo.content.device.service.tools.TMServiceDispose;
import com.cysavo.tsDispose.SIModel;
import com.cysavo.tsDispose.program.AgentPIDInfoMapping;
import com.cysavo.tsDispose.program.AgentPNInfoMapping;
import com.cysavo.tsDispose.program.MuxInChnParameterInfo;
import com.cysavo.tsDispose.program.MuxInputInfo;
import com.cysavo.tsDispose.program.MuxOutChnParameterInfo;
import com.cysavo.tsDispose.program.MuxOutChnProgramInfo;
import com.cysavo.tsDispose.program.MuxOutTableHeaderInfo;
import com.cysavo.tsDispose.program.MuxOutputInfo;
import com.cysavo.tsDispose.program.ProgramInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state of its own besides the delegate reference, so every read and write goes through
 * the delegate's mux info bean, output info bean and channel manager.
 */
public class TM3000MuxServiceImpl implements TM3000MuxServiceIF {

	/**
	 * Given at construction and cast to TM3000AgentDelegate wherever device work is done, so a
	 * delegate of another type makes those methods throw ClassCastException.
	 */
	private AgentDelegateIF agentIF;

	public TM3000MuxServiceImpl(AgentDelegateIF agentIF) {
		this.agentIF = agentIF;
	}

	/**
	 * Returns 3 at once when the agent's own status is 3, without touching the device. Otherwise,
	 * only for device type 1811, it refreshes the output bit rates from the first modulation
	 * output. In every case that is not 3 it returns 0.
	 */
	public int getStatus() {

		int result = 0;

		TM3000AgentDelegate agent = (TM3000AgentDelegate)agentIF;

		if (agent.getStatus() == 3) {
			return 3;
		}

		int deviceType = agent.getDeviceType();

		switch (deviceType) {
		case 1811 :
			getMuxStatus();
			break;
		}

		return result;
	}

	/**
	 * Objects of any other type are ignored without error. A TM3000MuxInfoBean is pushed to the
	 * device through the private applyMuxInfo overload.
	 */
	public void apply(Object o) {

		if (o instanceof TM3000MuxInfoBean) {
			System.out.println("copy 3000TM remux info");
			TM3000MuxInfoBean muxInfoBean = (TM3000MuxInfoBean)o;
			applyMuxInfo(muxInfoBean);
		}
	}

	public AgentDelegateIF getAgentDelegateIF() {
		return this.agentIF;
	}

	/**
	 * Rebuilds the inputs with type 0, which recreates the input list, and then rebuilds the
	 * output. The results stay in the agent's mux info bean and the method returns null, so
	 * callers read the bean afterwards.
	 */
	public Object getData() {
		initInProgramInfos();
		initOutProgramInfos();
		return null;
	}

	public int recapture(int channel) {
		return 0;
	}

	/**
	 * Agent status 3 returns 3 before any validation or SNMP traffic. A nonzero validation result
	 * from applyMuxParameter is returned unchanged, and nothing is multiplexed. After that, a
	 * startMultiplex result of -1 gives -1, and any other value, positive ones included, gives 0.
	 */
	public int applyMuxInfo(int outChannel,
			      		boolean isRemoveCA,
			      		boolean isInsertBAT,
			      		boolean isInsertSDTActual,
			      		boolean isInsertNITActual,
			      		String tsId,
			      		int packetLength) {

		TM3000AgentDelegate agent = (TM3000AgentDelegate)agentIF;

		if (agent.getStatus() == 3) {
			return 3;
		}

		int result = 0;
		result = applyMuxParameter(outChannel, isRemoveCA, isInsertBAT, isInsertSDTActual, isInsertNITActual, tsId, packetLength);
		if (result != 0) {
			return result;
		}

		// This lookup runs after updateMuxParameter, so the output handed to multiplexing already
		// carries the new flags, TS ID and packet length.
		TM3000MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
		MuxOutputInfo muxOutputInfo = TMServiceDispose.getInstance().getMuxOutputInfoBy(muxOutputInfos, outChannel);

		result = applyMultiplex(muxOutputInfo);

		if (result != -1) {
			return 0;
		}

		return -1;
	}

	/**
	 * Works like getData but calls with type 1. The existing input objects are kept and only
	 * refreshed, while the output is still rebuilt in full.
	 */
	public int refreshMuxInfo() {

		TM3000AgentDelegate agent = (TM3000AgentDelegate)agentIF;

		if (agent.getStatus() == 3) {
			return 3;
		}

		int result = 0;
		getMuxInputProgramInfos(1);
		initOutProgramInfos();

		return result;
	}

	/**
	 * Reloads one input channel from a freshly built SI input model. It returns 1 and leaves the
	 * channel as it was when no model is built, and 0 otherwise. Unlike getMuxInputInfo, it does
	 * not update the lock status.
	 */
	public int loadProgramInfoBy(int channel) {

		int result = 0;

		TM3000AgentDelegate agent = (TM3000AgentDelegate)agentIF;

		TM3000MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
		MuxInputInfo muxInputInfo = TMServiceDispose.getInstance().getMuxInputInfoBy(muxInputInfos, channel);

		TM3000AgentChannelManager agentChannelManager = agent.getAgentChannelManager();
		SIModel siModel = agentChannelManager.getAgentChannelBuilder().initSiInModel(channel);

		if (siModel != null) {
			TMServiceDispose.getInstance().fillProgramInfos4Input(channel, muxInputInfo, siModel);
		} else {
			result = 1;
		}

		return result;
	}

	public boolean switchingProgramBySource(int unLockSource, int lockSource) {

		return false;
	}

	/**
	 * 初始化输入信息；
	 *
	 */
	private void initInProgramInfos() {
		getMuxInputProgramInfos(0);
	}

	/**
	 * 初始化输出信息；
	 *
	 */
	private void initOutProgramInfos() {

		// The order of these steps matters. Output SI state is cleared first, and the output
		// object must exist before filter tables are read into it. Programs are consolidated only
		// once filter and SI data are present, and header values and bit rates are read last onto
		// that same output object.
		clearMuxOutputInfos();
		initMuxOutputInfos();
		getFilterAndOutProgramInfos();
		disposeMuxOutputProgramInfos();
		getMuxInfo();
		setDataToMuxInfo();
	}

	/**
	 * 获取输入节目信息；
	 *
	 */
	private void getMuxInputProgramInfos(int type) {
		// Runs before the fill, so each refresh starts from the channel manager's cleared SI input
		// state rather than from earlier results.
		clearMuxInputInfos();
		fillMuxInputInfos(type);
	}

	/**
	 * 在获取输入节目信息前，清空已存储的节目信息；
	 *
	 */
	private void clearMuxInputInfos() {
    	TM3000AgentDelegate agent = (TM3000AgentDelegate)agentIF;
    	TM3000AgentChannelManager agentChannelManager = agent.getAgentChannelManager();
    	agentChannelManager.clearSiIns();
	}

	/**
	 * 获取输入节目信息；
	 * 0   ----   重新获取数据，生成新的对象，该方法应用：加载通道时；
	 * 1   ----   在原有数据上更新数据；
	 *
	 */
	private void fillMuxInputInfos(int type) {
		TM3000AgentDelegate agent = (TM3000AgentDelegate)agentIF;
		TM3000MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();

		String targetIp = agent.getIp();

		// Both values are read over SNMP and stored on the bean before use, because
		// initMuxInputInfos and getFilterTableInfos read them back from there.
		int inputType = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.2.6.0", targetIp);
		int inputSource = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.1.2.0", targetIp);

		muxInfoBean.setInputType(inputType);
		muxInfoBean.setInputSource(inputSource);

		// Only type 0 rebuilds the channel list. Type 1, or any other value, keeps the existing
		// MuxInputInfo objects, which must already exist for every channel looked up below.
		switch (type) {
		case 0 :
			initMuxInputInfos(muxInfoBean);
			break;
		}

		List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();

		// The input source picks the channels to read: sources 0 to 3 read that one channel, 4
		// reads 1 and 0, 5 reads 1 and 2, and 6 reads 1 and 3. The other channels are reset to
		// unlocked with no programs. Channel 0 exists only for input types 1, 2, 3 and 101, so
		// only then is it read or reset. For example, source 5 with input type 2 reads ASI and SPI
		// and resets Tuner and DS3. A source outside 0 to 6 leaves every channel as it was.
		switch (inputSource) {
		case 0 :
			switch (inputType) {
			case 1 :
			case 2 :
			case 3 :
			case 101 :
				getMuxInputInfo(inputSource, muxInputInfos);
				break;
			}
			clearLockStatus(1, muxInputInfos);
			clearLockStatus(2, muxInputInfos);
			clearLockStatus(3, muxInputInfos);
			break;
		case 1 :
			getMuxInputInfo(inputSource, muxInputInfos);
			switch (inputType) {
			case 1 :
			case 2 :
			case 3 :
			case 101 :
				clearLockStatus(0, muxInputInfos);
				break;
			}
			clearLockStatus(2, muxInputInfos);
			clearLockStatus(3, muxInputInfos);
			break;
		case 2 :
			getMuxInputInfo(inputSource, muxInputInfos);
			clearLockStatus(1, muxInputInfos);
			switch (inputType) {
			case 1 :
			case 2 :
			case 3 :
			case 101 :
				clearLockStatus(0, muxInputInfos);
				break;
			}
			clearLockStatus(3, muxInputInfos);
			break;
		case 3 :
			getMuxInputInfo(inputSource, muxInputInfos);
			clearLockStatus(1, muxInputInfos);
			switch (inputType) {
			case 1 :
			case 2 :
			case 3 :
			case 101 :
				clearLockStatus(0, muxInputInfos);
				break;
			}
			clearLockStatus(2, muxInputInfos);
			break;
		case 4 :
			getMuxInputInfo(1, muxInputInfos);
			switch (inputType) {
			case 1 :
			case 2 :
			case 3 :
			case 101 :
				getMuxInputInfo(0, muxInputInfos);
				break;
			}
			clearLockStatus(2, muxInputInfos);
			clearLockStatus(3, muxInputInfos);
			break;
		case 5 :
			getMuxInputInfo(1, muxInputInfos);
			getMuxInputInfo(2, muxInputInfos);
			switch (inputType) {
			case 1 :
			case 2 :
			case 3 :
			case 101 :
				clearLockStatus(0, muxInputInfos);
				break;
			}
			clearLockStatus(3, muxInputInfos);
			break;
		case 6 :
			getMuxInputInfo(1, muxInputInfos);
			getMuxInputInfo(3, muxInputInfos);
			switch (inputType) {
			case 1 :
			case 2 :
			case 3 :
			case 101 :
				clearLockStatus(0, muxInputInfos);
				break;
			}
			clearLockStatus(2, muxInputInfos);
			break;
		}

		// Stores back the same list reference fetched above; its entries were already changed in
		// place.
		muxInfoBean.setMuxInputInfos(muxInputInfos);
	}

	/**
	 * Recreates the input list in a fixed order: ASI on channel 1, then Tuner on channel 0 only
	 * for input types 1, 2, 3 or 101, then SPI on channel 2 and DS3 on channel 3. The list
	 * therefore holds four entries with a tuner and three without, and later lookups go by channel
	 * number, not by position.
	 */
	private void initMuxInputInfos(TM3000MuxInfoBean muxInfoBean) {

		List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
		muxInputInfos.clear();

		int channel = 1;
		MuxInputInfo muxInputInfo = new MuxInputInfo(channel);
		MuxInChnParameterInfo muxInChnParameterInfo = muxInputInfo.getMuxInChnParameterInfo();
		muxInChnParameterInfo.setChannelStr("ASI");
		muxInputInfos.add(muxInputInfo);

		int inputType = muxInfoBean.getInputType();

		switch (inputType) {
		case 1 :
		case 2 :
		case 3 :
		case 101 :
			channel = 0;
			muxInputInfo = new MuxInputInfo(channel);
			muxInChnParameterInfo = muxInputInfo.getMuxInChnParameterInfo();
			muxInChnParameterInfo.setChannelStr("Tuner");
			muxInputInfos.add(muxInputInfo);
			break;
		}

		channel = 2;
		muxInputInfo = new MuxInputInfo(channel);
		muxInChnParameterInfo = muxInputInfo.getMuxInChnParameterInfo();
		muxInChnParameterInfo.setChannelStr("SPI");
		muxInputInfos.add(muxInputInfo);

		channel = 3;
		muxInputInfo = new MuxInputInfo(channel);
		muxInChnParameterInfo = muxInputInfo.getMuxInChnParameterInfo();
		muxInChnParameterInfo.setChannelStr("DS3");
		muxInputInfos.add(muxInputInfo);

		// Trimming applies only when the bean holds an ArrayList; any other list type is left as
		// it is.
		if (muxInputInfos instanceof ArrayList) {
			((ArrayList<MuxInputInfo>)muxInputInfos).trimToSize();
		}
	}

	/**
	 * Fills one channel from a new SI input model, then sets its lock flag from the program count.
	 * Any exception is printed and swallowed, so fillMuxInputInfos still goes on to the remaining
	 * channels.
	 */
	private void getMuxInputInfo(int channel, List<MuxInputInfo> muxInputInfos) {

		try {

	    	TM3000AgentDelegate agent = (TM3000AgentDelegate)agentIF;
	    	TM3000AgentChannelManager agentChannelManager = agent.getAgentChannelManager();

	    	// 获取MuxInputInfo对象的引用；
	    	MuxInputInfo muxInputInfo = TMServiceDispose.getInstance().getMuxInputInfoBy(muxInputInfos, channel);

	    	// 获取Si流，初始化SIModel；
	        SIModel siModel = agentChannelManager.getAgentChannelBuilder().initSiInModel(channel);

	        // 将siModel中获取的信息填充到MuxInputInfo中
	        TMServiceDispose.getInstance().fillProgramInfos4Input(channel, muxInputInfo, siModel);

	    	// 设置输入锁定状态；
	        setMuxLockStatus(muxInputInfo);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Marks a channel unlocked and empties its program list in place. It has no exception handling
	 * of its own, so any failure here propagates out of fillMuxInputInfos.
	 */
	private void clearLockStatus(int channel, List<MuxInputInfo> muxInputInfos) {
		MuxInputInfo muxInputInfo = TMServiceDispose.getInstance().getMuxInputInfoBy(muxInputInfos, channel);
		MuxInChnParameterInfo muxInChnParameterInfo = muxInputInfo.getMuxInChnParameterInfo();
		muxInChnParameterInfo.setLockStatus(0);
		List<ProgramInfo> inputProgramInfos = muxInputInfo.getInputProgramInfos();
		inputProgramInfos.clear();
	}

	/**
	 * 设置输入锁定状态；
	 * 存在输入节目时标记为1，否则为0；
	 *
	 */
	private void setMuxLockStatus(MuxInputInfo muxInputInfo) {
    	List<ProgramInfo> inputProgramInfos = muxInputInfo.getInputProgramInfos();
    	MuxInChnParameterInfo muxInChnParameterInfo = muxInputInfo.getMuxInChnParameterInfo();
    	if (inputProgramInfos.size() > 0) {
    		muxInChnParameterInfo.setLockStatus(1);
    	} else {
    		muxInChnParameterInfo.setLockStatus(0);
    	}
	}

	/**
	 * 在获取输出节目信息前，先清空已存储的节目信息；
	 *
	 */
	private void clearMuxOutputInfos() {
    	TM3000AgentDelegate agent = (TM3000AgentDelegate)agentIF;
    	TM3000AgentChannelManager agentChannelManager = agent.getAgentChannelManager();
    	agentChannelManager.clearSiOuts();
	}

	/**
	 * 初始化输出信息；只有一个输出通道，已存在时不重新创建；
	 *
	 */
	private void initMuxOutputInfos() {

    	TM3000AgentDelegate agent = (TM3000AgentDelegate)agentIF;
    	TM3000MuxInfoBean muxInfoBean = agent.getMuxInfoBean();

    	List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();

    	// A list of any size other than 1, empty included, is replaced by one new output on
    	// channel 1111. A single existing entry is kept whatever its channel, and every later
    	// lookup by 1111 relies on it being that channel.
    	if (muxOutputInfos.size() != 1) {

        	muxOutputInfos.clear();
        	// 初始化 1 个Mux输出通道；
        	int channel = 1111;
           	MuxOutputInfo muxOutputInfo = new MuxOutputInfo(channel);
        	muxOutputInfos.add(muxOutputInfo);

    		if (muxOutputInfos instanceof ArrayList) {
    			((ArrayList<MuxOutputInfo>)muxOutputInfos).trimToSize();
    		}
    	}
	}

	/**
	 * 获取输出节目信息；
	 *
	 */
	private void getFilterAndOutProgramInfos() {
		getFilterAndOutProgramInfosBy(1111);
	}

	/**
	 * 根据通道号，获取GMux输出节目信息；
	 *
	 */
	private void getFilterAndOutProgramInfosBy(int outChannel) {

		// An exception anywhere in this block is printed and swallowed, which leaves the output
		// filled only up to the failing step.
		try {

			TM3000AgentDelegate agent = (TM3000AgentDelegate)agentIF;

	    	// 获取MuxOutputInfo对象的引用；
	    	TM3000MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
	    	List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
	    	MuxOutputInfo muxOutputInfo = TMServiceDispose.getInstance().getMuxOutputInfoBy(muxOutputInfos, outChannel);

	    	MuxOutChnProgramInfo muxOutChnProgramInfo = muxOutputInfo.getMuxOutChnProgramInfo();
	    	List<AgentPNInfoMapping> filterPnInfos = muxOutChnProgramInfo.getFilterPnInfos();
	    	List<AgentPIDInfoMapping> filterPidInfos = muxOutChnProgramInfo.getFilterPidInfos();

	    	// The filter lists belong to the output object and are cleared and refilled in place,
	    	// so later steps see the new entries through that same object.
	    	getFilterTableInfos(filterPnInfos, filterPidInfos);

	    	TM3000AgentChannelManager agentChannelManager = agent.getAgentChannelManager();
	        SIModel siModel = agentChannelManager.getAgentChannelBuilder().initSiOutModel(outChannel);

	        // 填充输出的NIT Actual表内容；
	        TMServiceDispose.getInstance().handleNITActualSection4Output(siModel, muxOutputInfo);

	        // 将siModel中获取的信息填充到MuxOutputInfo中
	        TMServiceDispose.getInstance().fillProgramInfos4Output(outChannel, muxOutputInfo, siModel);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Empties both lists, then appends the filter tables of the channels picked by the stored
	 * input source. Sources 0 to 3 use that channel alone; 4 uses 1 then 0, 5 uses 1 then 2, and 6
	 * uses 1 then 3. Any other value leaves both lists empty. Unlike the input side, source 4
	 * queries channel 0 whatever the input type is, and the last argument is 1 in every call.
	 */
	private void getFilterTableInfos(List<AgentPNInfoMapping> filterPnInfos, List<AgentPIDInfoMapping> filterPidInfos) {

		filterPnInfos.clear();
		filterPidInfos.clear();

		TM3000AgentDelegate agent = (TM3000AgentDelegate)agentIF;
		TM3000MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		TM3000AgentChannelManager agentChannelManager = agent.getAgentChannelManager();

		int inputSource = muxInfoBean.getInputSource();

		switch (inputSource) {
		case 0 :
		case 1 :
		case 2 :
		case 3 :
			agentChannelManager.getAgentChannelBuilder().getFilterTables(inputSource, filterPnInfos, filterPidInfos, 1);
			break;
		case 4 :
			agentChannelManager.getAgentChannelBuilder().getFilterTables(1, filterPnInfos, filterPidInfos, 1);
			agentChannelManager.getAgentChannelBuilder().getFilterTables(0, filterPnInfos, filterPidInfos, 1);
			break;
		case 5 :
			agentChannelManager.getAgentChannelBuilder().getFilterTables(1, filterPnInfos, filterPidInfos, 1);
			agentChannelManager.getAgentChannelBuilder().getFilterTables(2, filterPnInfos, filterPidInfos, 1);
			break;
		case 6 :
			agentChannelManager.getAgentChannelBuilder().getFilterTables(1, filterPnInfos, filterPidInfos, 1);
			agentChannelManager.getAgentChannelBuilder().getFilterTables(3, filterPnInfos, filterPidInfos, 1);
			break;
		}

		// 只有 filter pn表项存在时，filter pid表项才有效；
		if (filterPnInfos.size() == 0) {
			filterPidInfos.clear();
		}
	}

	/**
	 * 以每个GMUX输出通道为单位，整理成GMUX输出节目对象；
	 *
	 */
	private void disposeMuxOutputProgramInfos() {
		disposeMuxOutputProgramInfosBy(1111);
	}

	/**
	 * 以GMUX输出节目信息为单位整理输出节目对象：GMUX输出通道节目信息；
	 *
	 */
	private void disposeMuxOutputProgramInfosBy(int outChannel) {

		// An exception anywhere in this block is printed and swallowed, keeping whatever steps had
		// already finished.
		try {

			TM3000AgentDelegate agent = (TM3000AgentDelegate)agentIF;

	    	// 获取MuxOutputInfo对象的引用；
	    	TM3000MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
	    	List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
	    	MuxOutputInfo muxOutputInfo = TMServiceDispose.getInstance().getMuxOutputInfoBy(muxOutputInfos, outChannel);

	    	MuxOutChnProgramInfo muxOutChnProgramInfo = muxOutputInfo.getMuxOutChnProgramInfo();
	    	List<ProgramInfo> outputProgramInfos = muxOutChnProgramInfo.getOutputProgramInfos();

	    	List<AgentPNInfoMapping> filterPnInfos = muxOutChnProgramInfo.getFilterPnInfos();
	    	List<AgentPIDInfoMapping> filterPidInfos = muxOutChnProgramInfo.getFilterPidInfos();
	    	// 整理Filter pn表项、pid表项；
	    	TMServiceDispose.getInstance().clearUpFilterTables(filterPnInfos, filterPidInfos);

	    	// The filter tables must be tidied before PNs and PIDs are read from them. If the
	    	// tidied PID list is empty, PIDs are derived from these input programs and copied into
	    	// it, so later cleanup and used-PID collection work on them. Otherwise the PIDs stored
	    	// in the filter are used first, and inputs only supply the ones still missing.
	    	List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();

	    	// 从filter pn表项中，获取已设置过的Pn表项；
	    	ProgramDispose4Get.getInstance().getOldPnFromFilter(outputProgramInfos, filterPnInfos);

	    	// 无filter pid表项时，按照输入节目信息填充输出pid；
			if (filterPidInfos.size() == 0) {
				// 按照输入节目信息，填充输出pid；
				TMServiceDispose.getInstance().fillOutProgramInfosPidsFromInProgramInfos(muxOutputInfo, muxInputInfos);
				// 将输出pid表项，添加到filter pid表项中；
				TMServiceDispose.getInstance().addFilterPidsFromOutProgramInfos(filterPidInfos, outputProgramInfos);

			} else {
				// 从filterPID表项中获取PID;
				ProgramDispose4Get.getInstance().getOldPidFromFilter(muxOutputInfo, filterPidInfos);
			}

			// 从输入节目信息中获取PID；
			ProgramDispose4Get.getInstance().getOldPidFromInProgramInfos(outputProgramInfos, muxInputInfos);

			// 单一输入源时，只保留该通道的输出节目；
			int inputSource = muxInfoBean.getInputSource();
			// Sources 0 to 3 mean a single input, so output programs on any other channel are
			// removed. The loop runs backwards so that a removal does not shift the indices still
			// to be visited. For example, source 2 with programs on channels 1, 2 and 2 keeps the
			// last two. Any other source keeps all programs.
			switch (inputSource) {
			case 0 :
			case 1 :
			case 2 :
			case 3 :
				ProgramInfo outputProgramInfo = null;
				int channel;
				for (int i=(outputProgramInfos.size()-1); i>=0; i--) {
					outputProgramInfo = outputProgramInfos.get(i);
					channel = outputProgramInfo.getChannel();
					if (channel != inputSource) {
						// 删除对象；
						outputProgramInfos.remove(i);
					}
				}
				break;
			}

			// 清理Filter PID表项；
			TMServiceDispose.getInstance().clearUpFilterPidInfos(filterPidInfos);
			// 清理输出中无效的PID；
			TMServiceDispose.getInstance().clearUpOutputProgramInfos(outputProgramInfos);

			// 处理Mux输出的业务信息；
			TM3000AgentChannelManager agentChannelManager = agent.getAgentChannelManager();
			// Runs after source filtering and cleanup, so it works on the reduced output program
			// list.
			TMServiceDispose.getInstance().disposeServiceInfo4MuxOutput(outChannel, muxInputInfos, muxOutputInfo, agentChannelManager);

			// 获取PMT修改值表项；
	        ProgramDispose4Get.getInstance().fillOldValue4PmtTable(outputProgramInfos);

	        // Used PNs and PIDs are collected from the final output, after all removals and
	        // cleanup.
	        List<AgentPNInfoMapping> usedPnInfos = muxOutChnProgramInfo.getUsedPnInfos();
	        List<AgentPIDInfoMapping> usedPidInfos = muxOutChnProgramInfo.getUsedPidInfos();
	        ProgramDispose4Get.getInstance().addUsedPnsAndPids(muxOutputInfo, usedPnInfos, usedPidInfos);

	        if (outputProgramInfos instanceof ArrayList) {
				((ArrayList<ProgramInfo>)outputProgramInfos).trimToSize();
			}

	        if (filterPnInfos instanceof ArrayList) {
				((ArrayList<AgentPNInfoMapping>)filterPnInfos).trimToSize();
			}

	        if (filterPidInfos instanceof ArrayList) {
				((ArrayList<AgentPIDInfoMapping>)filterPidInfos).trimToSize();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the TS ID and packet length into output 1111 and then replaces negative flags with
	 * defaults. Remove CA and insert BAT become 2, and SDT Actual and NIT Actual become 1. With
	 * the coding in applyMuxParameter, where 1 is on and 2 is off, that means CA and BAT off and
	 * SDT and NIT on. Errors are printed and logged, not rethrown.
	 */
	private void getMuxInfo() {

		try {

	    	TM3000AgentDelegate agent = (TM3000AgentDelegate)agentIF;

			SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
			String targetIp = agent.getIp();
			TM3000MuxInfoBean muxInfoBean = agent.getMuxInfoBean();

	    	// 获取MuxOutputInfo对象的引用；
	    	List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
	    	MuxOutputInfo muxOutputInfo = TMServiceDispose.getInstance().getMuxOutputInfoBy(muxOutputInfos, 1111);

	    	MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo.getMuxOutChnParameterInfo();
	    	MuxOutTableHeaderInfo muxOutTableHeaderInfo = muxOutChnParameterInfo.getMuxOutTableHeaderInfo();

	    	int tsId = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.2.1.3.0", targetIp);
	    	muxOutTableHeaderInfo.setTsId(tsId);
			int packetLength = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.2.1.2.0", targetIp);
			// 包长只取最低位；
			packetLength = packetLength & 0x01;
			// Only the low bit is kept: a device value of 3 is stored as 1, and 2 is stored as 0.
			muxOutChnParameterInfo.setPackageLength(packetLength);

	    	int removeCA = muxOutChnParameterInfo.getRemoveCA();
	    	if (removeCA < 0) {
	    		removeCA = 2;
	    	}
	    	muxOutChnParameterInfo.setRemoveCA(removeCA);
	    	int insertBAT = muxOutTableHeaderInfo.getInsertBAT();
	    	if (insertBAT < 0) {
	    		insertBAT = 2;
	    	}
	    	muxOutTableHeaderInfo.setInsertBAT(insertBAT);
	    	int insertSDTActual = muxOutTableHeaderInfo.getInsertSDTActual();
	    	if (insertSDTActual < 0) {
	    		insertSDTActual = 1;
	    	}
	    	muxOutTableHeaderInfo.setInsertSDTActual(insertSDTActual);
	    	int insertNITActual = muxOutTableHeaderInfo.getInsertNITActual();
	    	if (insertNITActual < 0) {
	    		insertNITActual = 1;
	    	}
	    	muxOutTableHeaderInfo.setInsertNITActual(insertNITActual);

			getMuxStatus();

		} catch (Exception e) {
			e.printStackTrace();
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}
	}

	/**
	 * Copies the valid and total bit rates from the first modulation output into output 1111. Mode
	 * 1 reads the QAM info, mode 2 reads the COFDM info, and any other mode writes 0 for both. An
	 * empty modulation list throws IndexOutOfBoundsException, which getMuxInfo catches but
	 * getStatus does not.
	 */
	private void getMuxStatus() {

    	TM3000AgentDelegate agent = (TM3000AgentDelegate)agentIF;

        TM3000OutputInfoBean outputInfoBean = agent.getOutputInfoBean();
		List<ModulationOutputInfo> modulationOutputInfos = outputInfoBean.getModulationOutputInfos();
		// 只获取第一个调制信息；
		ModulationOutputInfo modulationOutputInfo = modulationOutputInfos.get(0);
		int modulationOutputMode = modulationOutputInfo.getOutputMode();

		int validBitRate = 0;
		int totalBitRate = 0;
		switch (modulationOutputMode) {
		case 1:
			QamOutputInfo qamOutputInfo = modulationOutputInfo.getQamOutputInfo();
			validBitRate = qamOutputInfo.getValidBitRate();
			totalBitRate = qamOutputInfo.getTotalBitRate();
			break;
		case 2:
			CofdmOutputInfo cofdmOutputInfo = modulationOutputInfo.getCofdmOutputInfo();
			validBitRate = cofdmOutputInfo.getValidBitRate();
			totalBitRate = cofdmOutputInfo.getTotalBitRate();
			break;
		}

    	// 获取MuxOutputInfo对象的引用；
        TM3000MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
    	List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
    	MuxOutputInfo muxOutputInfo = TMServiceDispose.getInstance().getMuxOutputInfoBy(muxOutputInfos, 1111);

    	MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo.getMuxOutChnParameterInfo();

    	muxOutChnParameterInfo.setValidBitRate(validBitRate);
    	muxOutChnParameterInfo.setTotalBitRate(totalBitRate);
	}

	/**
	 * Writes the bean's own output list back to it; the output objects inside were already
	 * modified in place.
	 */
	private void setDataToMuxInfo() {

		TM3000AgentDelegate agent = (TM3000AgentDelegate)agentIF;

		// 获取MuxOutputInfo对象的引用；
    	TM3000MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
    	List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();

    	muxInfoBean.setMuxOutputInfos(muxOutputInfos);
	}

	/**
	 * 设置Mux整体信息：
	 *
	 */
	private int applyMuxParameter(int outChannel,
			      			  boolean isRemoveCA,
			      			  boolean isInsertBAT,
			      			  boolean isInsertSDTActual,
			      			  boolean isInsertNITActual,
			      			  String tsId,
			      			  int packetLength) {

		// Only the TS ID string is validated. A nonzero result skips both the SNMP send and the
		// bean update, so device and bean stay unchanged, and that result is returned.
		int result = ValidateTM3000Values.getInstance().validateMuxInfo(tsId);

		if (result == 0) {

			int id = DataTransform.getInstance().stringToInt(tsId);

	    	// Each flag is coded 1 when true and 2 when false; for example, isRemoveCA false gives
	    	// removeCA 2.
	    	int removeCA = 0;
			if (isRemoveCA) {
				removeCA = 1;
			} else {
				removeCA = 2;
			}
	    	int insertBAT = 0;
			if (isInsertBAT) {
				insertBAT = 1;
			} else {
				insertBAT = 2;
			}
	    	int insertSDTActual = 0;
			if (isInsertSDTActual) {
				insertSDTActual = 1;
			} else {
				insertSDTActual = 2;
			}
	    	int insertNITActual = 0;
			if (isInsertNITActual) {
				insertNITActual = 1;
			} else {
				insertNITActual = 2;
			}

			// Only TS ID and packet length are sent to the device here. The four flags are stored
			// just on the bean's output, which the public applyMuxInfo then passes to
			// multiplexing.
			sendMuxParameter(id, packetLength);
			updateMuxParameter(outChannel, removeCA, insertBAT, insertSDTActual, insertNITActual, id, packetLength);
		}

		return result;
	}

	private void sendMuxParameter(int tsId, int packetLength) {
		TM3000AgentDelegate agent = (TM3000AgentDelegate)agentIF;

		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();

		// Sends the TS ID before the packet length, each as an integer set on the same OIDs that
		// getMuxInfo reads them from.
		snmpManagerIF.sendIntegerToAgent(tsId, "1.3.6.1.4.1.1070.3.2.1.3.0", targetIp);
		snmpManagerIF.sendIntegerToAgent(packetLength, "1.3.6.1.4.1.1070.3.2.1.2.0", targetIp);
	}

	private void updateMuxParameter(int outChannel,
						      		int removeCA,
						      		int insertBAT,
						      		int insertSDTActual,
						      		int insertNITActual,
						      		int tsId,
						      		int packetLength) {

    	// Stores the applied values on the output for outChannel, so the bean matches what was
    	// sent without a new read from the device.
    	TM3000AgentDelegate agent = (TM3000AgentDelegate)agentIF;
    	// 获取MuxOutputInfo对象的引用；
    	TM3000MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
    	List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
    	MuxOutputInfo muxOutputInfo = TMServiceDispose.getInstance().getMuxOutputInfoBy(muxOutputInfos, outChannel);

    	MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo.getMuxOutChnParameterInfo();
    	MuxOutTableHeaderInfo muxOutTableHeaderInfo = muxOutChnParameterInfo.getMuxOutTableHeaderInfo();

    	muxOutChnParameterInfo.setRemoveCA(removeCA);
    	muxOutChnParameterInfo.setPackageLength(packetLength);
    	muxOutTableHeaderInfo.setTsId(tsId);
    	muxOutTableHeaderInfo.setInsertBAT(insertBAT);
    	muxOutTableHeaderInfo.setInsertSDTActual(insertSDTActual);
    	muxOutTableHeaderInfo.setInsertNITActual(insertNITActual);
	}

	/**
	 * 设置GMux信息；
	 *
	 */
	private int applyMultiplex(MuxOutputInfo muxOutputInfo) {

		// Returns startMultiplex's result unchanged. The public applyMuxInfo treats -1 as failure,
		// while the copy path ignores the result.
		TM3000AgentDelegate agent = (TM3000AgentDelegate)agentIF;
		TM3000AgentChannelManager agentChannelManager = agent.getAgentChannelManager();
		return agentChannelManager.getAgentChannelMultiplexer().startMultiplex(muxOutputInfo);
	}

	/**
	 * 在拷贝配置过程中，供调用的方法；
	 *
	 */
	private void applyMuxInfo(TM3000MuxInfoBean muxInfoBean) {

		// Takes the first output of the copied bean by position, not by channel 1111, and sends
		// its TS ID and packet length without the TS ID validation used by the other applyMuxInfo.
		// An empty output list throws, and the multiplexing result is not reported.
		List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
		MuxOutputInfo muxOutputInfo = muxOutputInfos.get(0);

		MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo.getMuxOutChnParameterInfo();
		int tsId = muxOutChnParameterInfo.getMuxOutTableHeaderInfo().getTsId();
		int packetLength = muxOutChnParameterInfo.getPackageLength();

		// 设置Remux参数，包长、默认输出TS ID；
		sendMuxParameter(tsId, packetLength);
		applyMultiplex(muxOutputInfo);
	}
}
