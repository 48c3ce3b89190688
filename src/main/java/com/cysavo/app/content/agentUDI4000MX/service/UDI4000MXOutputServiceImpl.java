/*
 * Reads, writes and monitors the two ASI outputs over SNMP through the UDI4000MX agent.
 * getOutputInfo rebuilds the output bean's list with ASI-1 at index 0 and ASI-2 at index 1, and
 * getStatus relies on that order to fire the ASI-1 valid bit rate on the bean; this is why getData
 * reads first and fires second. applyOutputInfo checks the device state and the value ranges, sets
 * each value with negative ones skipped, then rereads. apply writes a bean's entries the same way,
 * without checks.
 */
package com.cysavo.app.content.agentUDI4000MX.service;

import com.cysavo.app.content.agentUDI4000MX.UDI4000MXAgentDelegate;
import com.cysavo.app.content.agentUDI4000MX.content.AsiOutputInfo;
import com.cysavo.app.content.agentUDI4000MX.content.UDI4000MXOIDs;
import com.cysavo.app.content.agentUDI4000MX.content.ValidateUDI4000MXValues;
import com.cysavo.app.content.agentUDI4000MX.contentmodel.UDI4000MXOutputInfoBean;
import com.cysavo.app.content.agentUDI4000MX.service.interfaces.UDI4000MXOutputServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.snmp.SnmpManagerIF;
import com.cysavo.common.tools.DataTransform;
import com.cysavo.content.beans.params.ASIOutputInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * ASI outputs of a UDI4000MX: ASI-1 (channel 0) carries the mux with its parameters, ASI-2
 * (channel 1) copies a source.
 */
public class UDI4000MXOutputServiceImpl implements UDI4000MXOutputServiceIF {

	private AgentDelegateIF agentIF;

	public UDI4000MXOutputServiceImpl(AgentDelegateIF agentIF) {
		this.agentIF = agentIF;
	}

	@Override
	public AgentDelegateIF getAgentDelegateIF() {
		return agentIF;
	}

	@Override
	public Object getData() {
		getOutputInfo();
		getStatus();
		// Always null; the data reaches the pane through the output bean.
		return null;
	}

	@Override
	public void apply(Object object) {
		if (object instanceof UDI4000MXOutputInfoBean) {
			UDI4000MXAgentDelegate agent = (UDI4000MXAgentDelegate) agentIF;
			for (ASIOutputInfo asiOutputInfo : ((UDI4000MXOutputInfoBean) object).getAsiOutputInfos()) {
				// Any non-zero channel is treated as ASI-2, and only its source is sent.
				if (asiOutputInfo.getChannel() != 0) {
					// Results of the sets are not collected here, so apply reports no failure.
					send(agent, asiOutputInfo.getSource(), UDI4000MXOIDs.OID_ASI2_OUT_SOURCE);
					continue;
				}
				send(agent, asiOutputInfo.getPackageLength(), UDI4000MXOIDs.OID_ASI1_OUT_PACKAGE_LENGTH);
				// The five mux values exist only on the UDI4000MX AsiOutputInfo subtype; a plain
				// ASIOutputInfo on channel 0 sends only its package length.
				if (asiOutputInfo instanceof AsiOutputInfo) {
					AsiOutputInfo asi1 = (AsiOutputInfo) asiOutputInfo;
					send(agent, asi1.getMinBitRate(), UDI4000MXOIDs.OID_ASI1_OUT_MIN_BIT_RATE);
					send(agent, asi1.getMuxBitRate(), UDI4000MXOIDs.OID_ASI1_OUT_MUX_BIT_RATE);
					send(agent, asi1.getTsId(), UDI4000MXOIDs.OID_ASI1_OUT_TS_ID);
					send(agent, asi1.getOriginalNetworkId(), UDI4000MXOIDs.OID_ASI1_OUT_ORIGINAL_NETWORK_ID);
					send(agent, asi1.getOverflowThreshold(), UDI4000MXOIDs.OID_ASI1_OUT_OVERFLOW);
				}
			}
		}
	}

	/**
	 * The ASI-1 valid bit rate, fired on the bean with the ASI-1 entry as its source (the pane
	 * listens on the bean): 3 when the device is off line, else 0.
	 */
	@Override
	public int getStatus() {
		UDI4000MXAgentDelegate agent = (UDI4000MXAgentDelegate) agentIF;
		// Status 3 is the off-line state, and no SNMP read is tried then.
		if (agent.getStatus() == 3) {
			return 3;
		}
		UDI4000MXOutputInfoBean bean = agent.getOutputInfoBean();
		// get(0) requires that getOutputInfo has already filled the list with ASI-1 first.
		bean.firePropertyChanged(bean.getAsiOutputInfos().get(0), "asi1OutValidBitRate", null,
				agent.getSnmpManagerIF().getIntParameterBy(UDI4000MXOIDs.OID_ASI1_OUT_VALID_BIT_RATE, agent.getIp()));
		return 0;
	}

	/**
	 * Values the pane has disabled (null / -1: not read from the device) are not sent.
	 */
	@Override
	public int applyOutputInfo(String asi1MinBitRate, String asi1MuxBitRate, int asi1PackageLength, String asi1TsId,
			String asi1OriginalNetworkId, String asi1Overflow, int asi2Source) {
		UDI4000MXAgentDelegate agent = (UDI4000MXAgentDelegate) agentIF;
		if (agent.getStatus() == 3) {
			return 3;
		}
		// A failed check returns its code before anything is sent.
		int result = ValidateUDI4000MXValues.getInstance().validateAsiOutputInfo(asi1MinBitRate, asi1MuxBitRate,
				asi1TsId, asi1OriginalNetworkId, asi1Overflow);
		if (result != 0) {
			return result;
		}
		// &= does not short-circuit, so every value is sent even after a failed set, and sent ends
		// false if any set failed. Example: if only the TS ID set fails, the result is FAIL, yet
		// the other six values are on the device.
		boolean sent = send(agent, toInt(asi1MinBitRate), UDI4000MXOIDs.OID_ASI1_OUT_MIN_BIT_RATE);
		sent &= send(agent, toInt(asi1MuxBitRate), UDI4000MXOIDs.OID_ASI1_OUT_MUX_BIT_RATE);
		sent &= send(agent, asi1PackageLength, UDI4000MXOIDs.OID_ASI1_OUT_PACKAGE_LENGTH);
		sent &= send(agent, toInt(asi1TsId), UDI4000MXOIDs.OID_ASI1_OUT_TS_ID);
		sent &= send(agent, toInt(asi1OriginalNetworkId), UDI4000MXOIDs.OID_ASI1_OUT_ORIGINAL_NETWORK_ID);
		sent &= send(agent, toInt(asi1Overflow), UDI4000MXOIDs.OID_ASI1_OUT_OVERFLOW);
		sent &= send(agent, asi2Source, UDI4000MXOIDs.OID_ASI2_OUT_SOURCE);
		// Reread after the sets, so the bean shows what the device now holds, even when some set
		// failed.
		getOutputInfo();
		return sent ? 0 : ValidateUDI4000MXValues.FAIL;
	}

	@Override
	public int refreshOutputInfo() {
		// Off line gives 3 with no read, as in apply.
		if (((UDI4000MXAgentDelegate) agentIF).getStatus() == 3) {
			return 3;
		}
		getOutputInfo();
		return 0;
	}

	private void getOutputInfo() {
		UDI4000MXAgentDelegate agent = (UDI4000MXAgentDelegate) agentIF;
		SnmpManagerIF snmp = agent.getSnmpManagerIF();
		String ip = agent.getIp();
		List<ASIOutputInfo> asiOutputInfos = new ArrayList<ASIOutputInfo>();
		// ASI-1 is added first because getStatus reads index 0.
		AsiOutputInfo asi1 = new AsiOutputInfo(0);
		asi1.setPackageLength(snmp.getIntParameterBy(UDI4000MXOIDs.OID_ASI1_OUT_PACKAGE_LENGTH, ip));
		asi1.setMinBitRate(snmp.getIntParameterBy(UDI4000MXOIDs.OID_ASI1_OUT_MIN_BIT_RATE, ip));
		asi1.setMuxBitRate(snmp.getIntParameterBy(UDI4000MXOIDs.OID_ASI1_OUT_MUX_BIT_RATE, ip));
		asi1.setTsId(snmp.getIntParameterBy(UDI4000MXOIDs.OID_ASI1_OUT_TS_ID, ip));
		asi1.setOriginalNetworkId(snmp.getIntParameterBy(UDI4000MXOIDs.OID_ASI1_OUT_ORIGINAL_NETWORK_ID, ip));
		asi1.setOverflowThreshold(snmp.getIntParameterBy(UDI4000MXOIDs.OID_ASI1_OUT_OVERFLOW, ip));
		asiOutputInfos.add(asi1);
		AsiOutputInfo asi2 = new AsiOutputInfo(1);
		asi2.setOutSource(snmp.getIntParameterBy(UDI4000MXOIDs.OID_ASI2_OUT_SOURCE, ip));
		asiOutputInfos.add(asi2);
		agent.getOutputInfoBean().setAsiOutputInfos(asiOutputInfos);
	}

	private static boolean send(UDI4000MXAgentDelegate agent, int value, String oid) {
		// A negative value means "not set". It is counted as success and makes no SNMP call; for
		// example, a null field becomes -1 through toInt.
		if (value < 0) {
			return true;
		}
		return UDI4000MXFilterDispose.isSent(agent.getSnmpManagerIF().sendIntegerToAgent(value, oid, agent.getIp()));
	}

	private static int toInt(String value) {
		// Example: null becomes -1, which send then skips; other text is trimmed before
		// conversion.
		return value == null ? -1 : DataTransform.getInstance().stringToInt(value.trim());
	}
}
