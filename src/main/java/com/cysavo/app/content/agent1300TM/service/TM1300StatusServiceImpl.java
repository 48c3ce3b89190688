/*
 * Polls a device over SNMP and stores its input and output status in beans held by its agent
 * delegate. The public refresh methods skip the poll when the delegate reports status 3, and
 * otherwise call getStatusInfo. That method reads the input type, then always reads the ASI input,
 * then the tuner or DS3 input chosen by that type, and then the output of whichever modulation
 * mode the device reports. Each input reading first writes an input selection to the device and
 * then reads two bit rates, so those reads depend on that write coming first. Results go into
 * beans taken from the delegate, which are changed in place or replaced through their setters.
 */
package com.cysavo.app.content.agent1300TM.service;

import com.cysavo.app.content.agent1300TM.TM1300AgentDelegate;
import com.cysavo.app.content.agent1300TM.contentmodel.TM1300OutputInfoBean;
import com.cysavo.app.content.agent1300TM.contentmodel.TM1300StatusInfoBean;
import com.cysavo.app.content.agent1300TM.service.interfaces.TM1300StatusServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.base.snmp.SnmpManagerIF;
import com.cysavo.content.beans.params.ASIInputStatusInfo;
import com.cysavo.content.beans.params.ATSCOutputInfo;
import com.cysavo.content.beans.params.CofdmOutputInfo;
import com.cysavo.content.beans.params.DS3InputStatusInfo;
import com.cysavo.content.beans.params.ModulationOutputInfo;
import com.cysavo.content.beans.params.QamOutputInfo;
import com.cysavo.content.beans.params.TunerInputStatusInfo;
import com.cysavo.content.tools.ModulationOutputDispose4TM;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the input and output status of a TM1300 device over SNMP.
 */
public class TM1300StatusServiceImpl implements TM1300StatusServiceIF {
	
	/**
	 * Every method casts this to TM1300AgentDelegate, so any other AgentDelegateIF implementation
	 * fails at the cast.
	 */
	private AgentDelegateIF agentIF;

	public TM1300StatusServiceImpl(AgentDelegateIF agentIF) {
		super();
		this.agentIF = agentIF;
	}

	@Override
	public int getStatus() {
		int result = 0;
		TM1300AgentDelegate agent = (TM1300AgentDelegate) agentIF;
		// Status 3 from the delegate skips polling and is passed back unchanged. Otherwise the
		// poll runs and 0 is returned even if it failed, because getStatusInfo swallows its
		// exceptions.
		if (agent.getStatus() == 3) {
			return 3;
		}
		
		// 获取并保存数据
		getStatusInfo();
		
		return result;
	}

	public void apply(Object object) {
		
	}

	@Override
	public AgentDelegateIF getAgentDelegateIF() {
		return agentIF;
	}

	/**
	 * Runs the same poll as refreshStatusInfo but without the status-3 check. The polled values
	 * land in the delegate's beans, not in the return value.
	 */
	@Override
	public Object getData() {
		// 获取并保存数据
		getStatusInfo();
		
		return null;
	}

	public int checkInputLockStatus(int inputchannel) {
		int lock = 0;
		
		return lock;
	}
	
	@Override
	public int refreshStatusInfo() {
		// Same flow as getStatus: status 3 is returned without polling, and every other case
		// returns 0 whether or not the poll succeeded.
		TM1300AgentDelegate agent = (TM1300AgentDelegate) agentIF;
		if (agent.getStatus() == 3) {
			return 3;
		}
		
		// 获取并保存数据
		getStatusInfo();
		
		return 0;
	}

	/**
	 * 读取设备的输入类型、输入状态及输出状态并保存。
	 */
	private void getStatusInfo() {
		// Any exception is printed and logged, and the remaining steps are skipped. Beans already
		// updated keep the new values, while the rest keep what the previous poll left.
		try {
			TM1300AgentDelegate agent = (TM1300AgentDelegate) agentIF;
			String targetIp = agent.getIp();
			
			System.out.println("get " + targetIp + " Status data"); 
			
			// get the StatusInfoBean instance
			TM1300StatusInfoBean statusInfoBean = agent.getStatusInfoBean();
			
			SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
			int inputType = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.2.6.0", targetIp);
			// The input type is stored before any input reads, so the bean reflects it even if a
			// later read fails.
			statusInfoBean.setInputType(inputType);
			getInputStatus(inputType);
			getOutputStatus();
		}catch(Exception e){
			e.printStackTrace();
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}
	}
	
	private void getInputStatus(int inputType) {
		// ASI is read for every input type and before the type-specific input. The device is
		// therefore left with the selection written last: ASI's value 1, unless the tuner branch
		// (0) or the DS3 branch (3) runs.
		getAsiInputStatusInfo();
		// Types not listed here get only the ASI reading. For them, the tuner and DS3 beans keep
		// whatever earlier polls stored.
		switch(inputType) {
		case 1:
		case 2:
		case 3:
		case 6:
		case 101:
		case 65541:
			getTunerInputStatusInfo();
			break;
		case 10:
			getDs3InputStatusInfo();
			break;
		}
	}
	
	/**
	 * 获取TM1300的输出状态及信息
	 */
	private void getOutputStatus() {
		TM1300AgentDelegate agent = (TM1300AgentDelegate) agentIF;
		TM1300OutputInfoBean outputInfoBean = agent.getOutputInfoBean();
		List<ModulationOutputInfo> modulationOutputInfos = outputInfoBean.getModulationOutputInfos();
		if(modulationOutputInfos == null) {
			modulationOutputInfos = new ArrayList<ModulationOutputInfo>();
			outputInfoBean.setModulationOutputInfos(modulationOutputInfos);
		}
		ModulationOutputInfo modulationOutputInfo = null;
		// An empty or multi-entry list is reset to one fresh entry, so afterwards the list always
		// holds exactly one element. A list of exactly one reuses its entry, so the sub-beans it
		// holds from earlier polls survive.
		if(modulationOutputInfos.size() != 1) { 
			modulationOutputInfos.clear();
			modulationOutputInfo = new ModulationOutputInfo(100);
			modulationOutputInfos.add(modulationOutputInfo);
			if(modulationOutputInfos instanceof ArrayList<?>) {
				((ArrayList<?>)modulationOutputInfos).trimToSize();
			}
		}else { // size == 1
			modulationOutputInfo = modulationOutputInfos.get(0);
		}
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		int modulationType = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.3.11.0", targetIp);
		// The mode is stored even for values other than 1, 2 and 5. Those values read nothing
		// further and leave any QAM, COFDM or ATSC sub-bean from earlier polls in place.
		modulationOutputInfo.setOutputMode(modulationType);
		switch(modulationType) {
		case 1:
			getQAMStatusInfo(modulationOutputInfo);
			break;
		case 2:
			getCOFDMStatusInfo(modulationOutputInfo);
			break;
		case 5:
			getATSCStatusInfo(modulationOutputInfo);
			break;
		}
	}
	
	/**
	 * to get the ASI Input Status
	 * <p></p>
	 * <strong>pre-condition:</strong>
	 * <pre>设备连接成功，即IP地址正确</pre>
	 */
	private void getAsiInputStatusInfo() {
		TM1300AgentDelegate agent = (TM1300AgentDelegate) agentIF;
		TM1300StatusInfoBean statusInfoBean = agent.getStatusInfoBean();
		List<ASIInputStatusInfo> asiInputStatusInfos = statusInfoBean.getAsiInputStatusInfos();
		// A null list is replaced by a new one here, but it is only attached to the bean at the
		// end, after the SNMP reads.
		if(asiInputStatusInfos == null) {
			asiInputStatusInfos = new ArrayList<ASIInputStatusInfo>();
		}
		
		ASIInputStatusInfo asiInputStatusInfo = null;
		// Same one-entry rule as the output list; a freshly created entry is given channel 0.
		if(asiInputStatusInfos.size() != 1) {
			asiInputStatusInfos.clear();
			asiInputStatusInfo = new ASIInputStatusInfo();
			asiInputStatusInfo.setChannel(0);
			
			asiInputStatusInfos.add(asiInputStatusInfo);
			if(asiInputStatusInfos instanceof ArrayList<?>) {
				((ArrayList<?>)asiInputStatusInfos).trimToSize();
			}
		}else { // size == 1
			asiInputStatusInfo = asiInputStatusInfos.get(0);
		}int lock = 0;
		int validBitRate = 0;
		int totalBitRate = 0;
		
		
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		// set current select input
		snmpManagerIF.sendIntegerToAgent(1, "1.3.6.1.4.1.1070.3.1.1.102.1.1.0", targetIp);
		
		// These reads follow the selection write above, so they report the ASI input. The tuner
		// and DS3 readers use the same two OIDs after writing their own selection.
		validBitRate = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.1.3.0", targetIp);
		totalBitRate = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.1.4.0", targetIp);
		// Integer division by 1000 means the input counts as locked only when the valid rate is at
		// least 11000 and the total rate at least 201000. For example, a valid rate of 10999 gives
		// 10, which is not above 10, so lock is 0 and both rates are stored as 0.
		if(validBitRate/1000 > 10 && totalBitRate/1000 > 200) {
			lock = 1;
		} else {
			lock = 0;
			// clear values
			validBitRate = 0;
			totalBitRate = 0;
		}
		
		asiInputStatusInfo.setLock(lock);
		asiInputStatusInfo.setValidBitRate(validBitRate);
		asiInputStatusInfo.setTotalBitRate(totalBitRate);
		statusInfoBean.setAsiInputStatusInfos(asiInputStatusInfos);
		asiInputStatusInfo = null;
		asiInputStatusInfos = null;
		statusInfoBean = null;
	}
	
	/**
	 * Get the state parameter information of the TUNER input
	 * <p></p>
	 * <strong>pre-condition:</strong>
	 * <pre>设备连接成功，即IP地址正确</pre>
	 */
	private void getTunerInputStatusInfo() {
		TM1300AgentDelegate agent = (TM1300AgentDelegate) agentIF;
		TM1300StatusInfoBean statusInfoBean = agent.getStatusInfoBean();
		List<TunerInputStatusInfo> tunerInputStatusInfos = statusInfoBean.getTunerInputStatusInfos();
		if(tunerInputStatusInfos == null) {
			tunerInputStatusInfos = new ArrayList<TunerInputStatusInfo>();
		}
		
		TunerInputStatusInfo tunerInputStatusInfo = null;
		// Same one-entry rule as the ASI list, except that a fresh tuner entry gets no channel
		// set.
		if(tunerInputStatusInfos.size() != 1) {
			tunerInputStatusInfos.clear();
			tunerInputStatusInfo = new TunerInputStatusInfo();
			tunerInputStatusInfos.add(tunerInputStatusInfo);
			if(tunerInputStatusInfos instanceof ArrayList<?>) {
				((ArrayList<?>)tunerInputStatusInfos).trimToSize();
			}
		}else { // size == 1
			tunerInputStatusInfo = tunerInputStatusInfos.get(0);
		}
		
		int lock = 0;
		int validBitRate = 0;
		int totalBitRate = 0;
		
		
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		// set current select input
		snmpManagerIF.sendIntegerToAgent(0, "1.3.6.1.4.1.1070.3.1.1.102.1.1.0", targetIp);
		
		// Read after writing selection 0, so these values describe the tuner input.
		validBitRate = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.1.3.0", targetIp);
		totalBitRate = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.1.4.0", targetIp);
		// Same thresholds as the ASI reading: at least 11000 valid and 201000 total, otherwise
		// both rates are reported as 0.
		if(validBitRate/1000 > 10 && totalBitRate/1000 > 200) {
			lock = 1;
		} else {
			lock = 0;
			// clear values
			validBitRate = 0;
			totalBitRate = 0;
		}
		
		tunerInputStatusInfo.setLock(lock);
		tunerInputStatusInfo.setValidBitRate(validBitRate);
		tunerInputStatusInfo.setTotalBitRate(totalBitRate);
		statusInfoBean.setTunerInputStatusInfos(tunerInputStatusInfos);
	}
	
	/**
	 * Get the state parameter information of the DS3 input
	 */
	private void getDs3InputStatusInfo() {
		TM1300AgentDelegate agent = (TM1300AgentDelegate) agentIF;
		TM1300StatusInfoBean statusInfoBean = agent.getStatusInfoBean();
		DS3InputStatusInfo ds3InputStatusInfo = statusInfoBean.getDs3InputStatusInfo();
		// DS3 status is a single bean rather than a list. A new one is created when missing and is
		// stored through the setter at the end.
		if(ds3InputStatusInfo == null) {
			ds3InputStatusInfo = new DS3InputStatusInfo();
		}
		
		int lock = 0;
		int validBitRate = 0;
		int totalBitRate = 0;
		
		
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		// set current select input
		snmpManagerIF.sendIntegerToAgent(3, "1.3.6.1.4.1.1070.3.1.1.102.1.1.0", targetIp);
		
		validBitRate = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.1.3.0", targetIp);
		totalBitRate = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.1.4.0", targetIp);
		// Same lock thresholds and zeroing as the ASI and tuner readings, applied after writing
		// selection 3.
		if(validBitRate/1000 > 10 && totalBitRate/1000 > 200) {
			lock = 1;
		} else {
			lock = 0;
			// clear values
			validBitRate = 0;
			totalBitRate = 0;
		}
		
		ds3InputStatusInfo.setLock(lock);
		ds3InputStatusInfo.setValidBitRate(validBitRate);
		ds3InputStatusInfo.setTotalBitRate(totalBitRate);
		statusInfoBean.setDs3InputStatusInfo(ds3InputStatusInfo);
	}
	
	/**
	 * Get the state parameter information of the QAM modulation output.
	 * @param modulationOutputInfo 传入的调制输出信息
	 */
	private void getQAMStatusInfo(ModulationOutputInfo modulationOutputInfo) {
		QamOutputInfo qamOutputInfo = modulationOutputInfo.getQamOutputInfo();
		// A missing QAM sub-bean is created and attached before any read, so a failed read still
		// leaves it attached, holding only the fields set before the failure.
		if(qamOutputInfo == null) {
			qamOutputInfo = new QamOutputInfo();
			modulationOutputInfo.setQamOutputInfo(qamOutputInfo);
		}
		
		TM1300AgentDelegate agent = (TM1300AgentDelegate) agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		
		int constellation = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.3.1.0", targetIp);
		qamOutputInfo.setConstellation(constellation);
		
		int symbolRate = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.3.3.0", targetIp);
		qamOutputInfo.setSymbolRate(symbolRate);
		
		int rfFrequency = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.4.1.0", targetIp);
		qamOutputInfo.setRfFrequency(rfFrequency);
		
		int rfLevel = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.4.2.0", targetIp);
		qamOutputInfo.setRfLevel(rfLevel);
		
		// The packet-length value is not stored. It only feeds the total bit rate computed in
		// getQAMOutputStatus, together with the constellation and symbol rate just read.
		int outPackageLength = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.2.1.2.0", targetIp);
		getQAMOutputStatus(qamOutputInfo, constellation, symbolRate, outPackageLength);
	}
	
	/**
	 * Get the QAM state parameter information.
	 * @param qamOuputIndex 传入的QAM输出信息
	 * @param constellation 星座类型
	 * @param symbolRate 符号率
	 * @param outPackageLength 输出包长
	 */
	private void getQAMOutputStatus(QamOutputInfo qamOuputIndex, int constellation, int symbolRate, int outPackageLength) {
		TM1300AgentDelegate agent = (TM1300AgentDelegate) agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		int status = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.3.6.0", targetIp);
		qamOuputIndex.setStatus(status);
		
		// only the lowest bit selects the packet length
		outPackageLength = outPackageLength & 1;
		// The total rate is computed from settings rather than read from the device. After the
		// mask, a device value of 3 becomes 1 and 2 becomes 0, so the calculator only ever
		// receives 0 or 1.
		int totalBitRate = ModulationOutputDispose4TM.getInstance().calculateQAMOutputTotalBitRate(constellation, symbolRate, outPackageLength);
		qamOuputIndex.setTotalBitRate(totalBitRate);
		
		// The valid rate, unlike the total, is read straight from the device.
		int validBitRate = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.3.8.0", targetIp);
		qamOuputIndex.setValidBitRate(validBitRate);
	}

	/**
	 * Get the state parameter information of the COFDM modulation output.
	 * @param modulationOutputInfo 传入的调制信息索引
	 */
	private void getCOFDMStatusInfo(ModulationOutputInfo modulationOutputInfo) {
		CofdmOutputInfo cofdmOutputInfo = modulationOutputInfo.getCofdmOutputInfo();
		if(cofdmOutputInfo == null) {
			cofdmOutputInfo = new CofdmOutputInfo();
			modulationOutputInfo.setCofdmOutputInfo(cofdmOutputInfo);
		}
		
		TM1300AgentDelegate agent = (TM1300AgentDelegate) agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		
		// This reads the same OIDs (3.3 and 3.1) that QAM mode reads as symbol rate and
		// constellation. None of these four parameters is stored on the bean; they only feed the
		// computed total bit rate.
		int bandwidth = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.3.3.0", targetIp);
		
		int qamOrder = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.3.1.0", targetIp);
		
		int fec = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.3.2.0", targetIp);
		
		int guardInterval = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.3.5.0", targetIp);
		
		int rfFrequency = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.4.1.0", targetIp);
		cofdmOutputInfo.setRfFrequency(rfFrequency);
		
		int rfLevel = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.4.2.0", targetIp);
		cofdmOutputInfo.setRfLevel(rfLevel);

		getCOFDMOutputStatus(cofdmOutputInfo, bandwidth, qamOrder, fec, guardInterval);
	}
	
	/**
	 * @param cofdmOutputInfo COFDM输出信息
	 * @param bandwidth 带宽
	 * @param qamOrder Q阶
	 * @param fec 前向纠错
	 * @param guardInterval 保护间隔
	 */
	private void getCOFDMOutputStatus(CofdmOutputInfo cofdmOutputInfo, int bandwidth, int qamOrder, int fec, int guardInterval) {
		TM1300AgentDelegate agent = (TM1300AgentDelegate) agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		int status = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.3.6.0", targetIp);
		cofdmOutputInfo.setStatus(status);
		
		int validBitRate = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.3.8.0", targetIp);
		cofdmOutputInfo.setValidBitRate(validBitRate);
		
		// As with QAM, the total is computed from the four parameters passed in, while the status
		// and valid rate come from the device.
		int totalBitRate = ModulationOutputDispose4TM.getInstance().calculateCOFDMOutputTotalBitRate(bandwidth, qamOrder, fec, guardInterval);
		cofdmOutputInfo.setTotalBitRate(totalBitRate);
	}

	/**
	 * Get the state parameter information of the ATSC modulation output.
	 * @param modulationOutputInfo 传入的调制信息索引
	 */
	private void getATSCStatusInfo(ModulationOutputInfo modulationOutputInfo) {
		ATSCOutputInfo atscOutputInfo = modulationOutputInfo.getAtscOutputInfo();
		if(atscOutputInfo == null) {
			atscOutputInfo = new ATSCOutputInfo();
			modulationOutputInfo.setAtscOutputInfo(atscOutputInfo);
		}
		
		TM1300AgentDelegate agent = (TM1300AgentDelegate) agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		
		int rfFrequency = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.4.1.0", targetIp);
		atscOutputInfo.setRfFrequency(rfFrequency);
		
		int rfLevel = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.4.2.0", targetIp);
		atscOutputInfo.setRfLevel(rfLevel);
		
		// ATSC gets no total bit rate; only the status and valid rate are read.
		getATSCOutputStatus(atscOutputInfo);
	}
	
	/**
	 * @param atscOutputInfo ATSC输出信息
	 */
	private void getATSCOutputStatus(ATSCOutputInfo atscOutputInfo) {
		TM1300AgentDelegate agent = (TM1300AgentDelegate) agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		
		// Same status and valid-rate OIDs as the QAM and COFDM readers.
		int status = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.3.6.0", targetIp);
		atscOutputInfo.setStatus(status);
		
		int validBitRate = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.3.8.0", targetIp);
		atscOutputInfo.setValidBitRate(validBitRate);
	}
}
