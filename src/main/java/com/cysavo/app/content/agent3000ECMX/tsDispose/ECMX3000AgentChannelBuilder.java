/*
 * Builds SI table models for the device's channels and registers them with the channel manager as
 * input or output models. Input reads first select a channel on the device and check a value read
 * back. Output reads mark the index with bit 16 before reading PAT, PMTs, SDT/BAT, CAT and NIT.
 * Encode models are built locally from a TransEncodeInfo without reading the device.
 */
package com.cysavo.app.content.agent3000ECMX.tsDispose;

import com.cysavo.app.content.agent3000ECMX.ECMX3000AgentDelegate;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.snmp.SnmpManagerIF;
import com.cysavo.content.beans.params.TransEncodeInfo;
import com.cysavo.content.device.content.TransEncodeProgramDispose;
import com.cysavo.tsDispose.AgentChannelBuilder;
import com.cysavo.tsDispose.AgentChannelManager;
import com.cysavo.tsDispose.SIModel;

public class ECMX3000AgentChannelBuilder extends AgentChannelBuilder {

    public ECMX3000AgentChannelBuilder(AgentChannelManager agentChannelManager) {
        super(agentChannelManager);
    }

    @Override
    public SIModel initSiInModel(final int channelIndex) {
        SIModel siInModel = null;
        int status = validateChannelLock(channelIndex);
        // Tables are read only when validateChannelLock returns more than 1000; otherwise null is
        // returned and nothing is registered.
        if (status > 1000) {
            siInModel = new SIModel(channelIndex, (byte) 0);
            // A PAT result of 0 also yields null, so the other tables are read and the model
            // registered only after a nonzero PAT result.
            if (getPat(channelIndex, siInModel, 1) != 0) {
                getPmts(channelIndex, siInModel, 1);
                getSdtAndBat(channelIndex, siInModel, 1);
                getCat(channelIndex, siInModel, 1);
                getNit(channelIndex, siInModel, 1);
                addSiIn(channelIndex, siInModel);
            } else {
                siInModel = null;
            }
        }
        return siInModel;
    }

    @Override
    public SIModel initSiOutModel(int index) {
        byte outputStreamType = (byte) 1;
        SIModel siOutModel = new SIModel(index, outputStreamType);
        // Bit 16 marks the reads as output reads; for example, index 3 becomes 0x10003 (65539),
        // and masking with 0xFFFF gives back 3 for registration, which holds for indexes below
        // 0x10000.
        index |= 0x10000;
        if (getPat(index, siOutModel, 1) != 0) {
            getPmts(index, siOutModel, 1);
            getSdtAndBat(index, siOutModel, 1);
            getCat(index, siOutModel, 1);
            getNit(index, siOutModel, 1);
        }
        // The output model is registered even when the PAT result is 0, in which case it holds no
        // tables.
        addSiOut(index & 0xFFFF, siOutModel);
        return siOutModel;
    }

    /**
     * The read depends on the index written just before it, so the two SNMP calls must stay in
     * this order.
     */
    protected int validateChannelLock(int lockIndex) {
        AgentDelegateIF agentDelegateIF = getAgentIF();
        ECMX3000AgentDelegate agentDelegate = (ECMX3000AgentDelegate) agentDelegateIF;
        SnmpManagerIF snmpManagerIF = agentDelegate.getSnmpManagerIF();
        String agentIp = agentDelegate.getIp();
        // 设置锁定索引.
        snmpManagerIF.sendIntegerToAgent(lockIndex, "1.3.6.1.4.1.1070.3.1.1.106.1.1.0",
            agentIp);
        // 读取锁定通道的有效码率
        return snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.106.1.3.0",
            agentIp);
    }

    public SIModel makeSiModel4Encode(int index, TransEncodeInfo encodeInfo, int deviceType) {
        SIModel siOutModel = null;
        // Without encode info, nothing is built or registered.
        if (encodeInfo == null) {
            return siOutModel;
        }
        byte outputStreamType = (byte) 0;
        siOutModel = new SIModel(index, outputStreamType);
        // 生成PAT
        TransEncodeProgramDispose.getInstance().makePatSection(encodeInfo, siOutModel, deviceType);
        // 生成PMT
        TransEncodeProgramDispose.getInstance().makePmtSection(index, encodeInfo, siOutModel,
            1, deviceType);
        // 生成SDT
        TransEncodeProgramDispose.getInstance().makeSdtSection(encodeInfo, siOutModel, index,
            1, deviceType);
        // Registered as an input model under the same index, with stream type 0 like the models
        // from initSiInModel.
        addSiIn(index, siOutModel);
        return siOutModel;
    }

}
