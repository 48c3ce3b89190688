/*
 * Drives TM3000 output multiplexing over SNMP. startMultiplex builds the output SI, sends the PAT,
 * PMT, SDT or BAT, CAT and NIT sections for the output channel, pushes PN and PID filter tables
 * per input channel, and finally sends a multiplex command. startNullMultiplex sends placeholder
 * sections and an empty filter table before the same command. The SNMP manager and target IP come
 * from the agent delegate, cast to TM3000AgentDelegate. The oldValues and newValues fields are
 * scratch arrays shared by createPnFilter, createPidFilter and sendFilterInfos, so each create
 * call must be followed by its packing and send before the next create overwrites them.
 */
package com.cysavo.app.content.agent3000TM.tsDispose;

import com.cysavo.app.content.agent3000TM.TM3000AgentDelegate;
import com.cysavo.app.content.agent3000TM.contentmodel.TM3000MuxInfoBean;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.base.snmp.SnmpManagerIF;
import com.cysavo.tsDispose.AgentChannelManager;
import com.cysavo.tsDispose.AgentChannelMultiplexer;
import com.cysavo.tsDispose.SIModel;
import com.cysavo.tsDispose.program.AgentPIDInfoMapping;
import com.cysavo.tsDispose.program.AgentPNInfoMapping;
import com.cysavo.tsDispose.program.MuxOutChnParameterInfo;
import com.cysavo.tsDispose.program.MuxOutChnProgramInfo;
import com.cysavo.tsDispose.program.MuxOutTableHeaderInfo;
import com.cysavo.tsDispose.program.MuxOutputInfo;
import com.cysavo.tsDispose.program.ProgramInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TM3000AgentChannelMultiplexer extends AgentChannelMultiplexer {
    /**
     * Old values of the filter being built, together with newValues at the same index and of the
     * same length. Both are rebuilt for one channel by createPnFilter or createPidFilter and read
     * right after by sendFilterInfos.
     */
    private int[] oldValues;
    private int[] newValues;
    /**
     * PN mappings for every channel, handed to fillFilterPns in sendFilterTableInfos and then read
     * by createPnFilter, which keeps only the entries for the channel being sent.
     */
    private List<AgentPNInfoMapping> filterPns = new ArrayList<AgentPNInfoMapping>();

    public TM3000AgentChannelMultiplexer(AgentChannelManager agentChannelManager) {
        super(agentChannelManager);
    }

    @Override
    public int startMultiplex(MuxOutputInfo muxOutputInfo) {
        // 获取复用通道
        int outChannel = muxOutputInfo.getChannel();
        MuxOutChnProgramInfo muxOutChnProgramInfo = muxOutputInfo.getMuxOutChnProgramInfo();
        List<ProgramInfo> outputProgramInfos = muxOutChnProgramInfo.getOutputProgramInfos();
        // An empty program list skips every SI section and sends only the 0xFF placeholder PAT and
        // SDT. The filter tables and multiplex command below are still sent in both cases.
        if (outputProgramInfos.size() == 0) {
            // 复用数目为空则发空包
            sendNullSection(outChannel);
        } else {
            // 获取合成SI表
            SIModel siModel = generateSiOut(muxOutputInfo);

            MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo.getMuxOutChnParameterInfo();
            MuxOutTableHeaderInfo muxOutTableHeaderInfo = muxOutChnParameterInfo.getMuxOutTableHeaderInfo();
            int removeCA = muxOutChnParameterInfo.getRemoveCA();

            int insertSDTActual = muxOutTableHeaderInfo.getInsertSDTActual();
            int insertBAT = muxOutTableHeaderInfo.getInsertBAT();
            int insertNITActual = muxOutTableHeaderInfo.getInsertNITActual();

            // Only the value 1 turns an option on; any other value, such as 0 or 2, leaves it off.
            boolean isRemoveCA = removeCA == 1;

            boolean isInsertSDTActual = insertSDTActual == 1;
            boolean isInsertBAT = insertBAT == 1;
            boolean isInsertNITActual = insertNITActual == 1;

            // 处理CA信息
            if (isRemoveCA) {
                // CA descriptors are stripped from siModel before any section below is sent.
                removeCADescriptor(siModel);
            }

            // 发送PAT/PMT
            transportPAT(outChannel, 1);
            transportPMTs(outChannel, 1);

            // With SDT actual on, the BAT choice is passed to transportSDT as a flag. Otherwise a
            // 14-byte all-zero SDT is sent, and the BAT goes out on its own only if enabled.
            if (isInsertSDTActual) {
                transportSDT(outChannel, isInsertBAT, 1);
            } else {
                transportSDT(outChannel, new byte[14], 1);
                if (isInsertBAT) {
                    transportBAT(outChannel, 1);
                }
            }

            // Removing CA replaces the CAT with a 9-byte all-zero buffer.
            if (isRemoveCA) {
                // 屏蔽CA
                transportCAT(outChannel, new byte[9], 1);
            } else {
                transportCAT(outChannel, 1);
            }

            if (isInsertNITActual) {
                // The SI model is updated from muxOutputInfo just before the NIT is sent. With NIT
                // actual off, a 14-byte zero buffer is sent instead and the model is left as is.
                updateSIModel(siModel, muxOutputInfo);
                transportNIT(outChannel, 1);
            } else {
                transportNIT(outChannel, new byte[14], 1);
            }
        }

        // 发送过滤表
        fillFilterPns(outputProgramInfos, muxOutChnProgramInfo.getFilterPnInfos());
        // Reached from both branches, so even an empty program list gets filter tables chosen by
        // the input source.
        sendFilterTableInfos(muxOutputInfo);

        // 发送复用注入
        sendMultiplexerInjunction();
        // Returns 1 whether or not the filter sends succeeded.
        return 1;
    }

    @Override
    public int startNullMultiplex(MuxOutputInfo muxOutputInfo) {
        // 获取复用通道
        int outChannel = muxOutputInfo.getChannel();
        // No SI model is built here, and the filter tables are replaced by placeholders instead of
        // being derived from programs.
        sendNullSection(outChannel);
        // 发送空过滤表
        sendNullFilterTable();
        // 发送复用注入
        sendMultiplexerInjunction();

        return 1;
    }

    private void sendMultiplexerInjunction() {
        TM3000AgentDelegate agent = (TM3000AgentDelegate) getAgentDelegateIF();
        // 发送复用注入命令
        SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
        String targetIp = agent.getIp();
        // Sent last by both start methods, after every section and filter table for the channel.
        snmpManagerIF.sendIntegerToAgent(0x1111, "1.3.6.1.4.1.1070.3.1.1.102.6.1.0", targetIp);
    }

    /**
     * 发送空分区信息<br>
     * 1、发送空PAT<br>
     * 2、发送空SDT
     * 
     * @param outChannel
     *            复用通道
     */
    private void sendNullSection(int outChannel) {
        // A single 14-byte buffer of 0xFF bytes serves as the placeholder for both the PAT and the
        // SDT.
        byte[] buffer = new byte[14];
        Arrays.fill(buffer, (byte) 0xFF);
        transportPAT(outChannel, buffer, 1);
        transportSDT(outChannel, buffer, 1);
    }

    /**
     * SNMP:发送空过滤表到板卡
     */
    private void sendNullFilterTable() {
        TM3000AgentDelegate agent = (TM3000AgentDelegate) getAgentDelegateIF();
        // 发送空PN过滤表
        SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
        String targetIp = agent.getIp();
        // Selects group 1 through the same OID that sendFilterInfos uses to pick a channel, then
        // writes placeholder PN and PID pairs for it.
        int pnGroup = 1;
        snmpManagerIF.sendIntegerToAgent(pnGroup, "1.3.6.1.4.1.1070.3.2.6.1.1.0", targetIp);
        byte[] oldValue = new byte[2];
        Arrays.fill(oldValue, (byte) 0xFF);
        snmpManagerIF.sendByteArrayToAgent(oldValue, "1.3.6.1.4.1.1070.3.2.6.1.4.0", targetIp);

        byte[] newValue = new byte[2];
        Arrays.fill(newValue, (byte) 0xFF);
        snmpManagerIF.sendByteArrayToAgent(newValue, "1.3.6.1.4.1.1070.3.2.6.1.5.0", targetIp);

        // 发送空PID过滤表
        Arrays.fill(oldValue, (byte) 0xFF);
        // The PID placeholder differs from the PN one only in its second byte, 0x1F instead of
        // 0xFF. sendFilterInfos sends the same pairs when a channel has no entries.
        oldValue[1] = (byte) 0x1F;
        snmpManagerIF.sendByteArrayToAgent(oldValue, "1.3.6.1.4.1.1070.3.2.6.1.2.0", targetIp);

        Arrays.fill(newValue, (byte) 0xFF);
        newValue[1] = (byte) 0x1F;
        snmpManagerIF.sendByteArrayToAgent(newValue, "1.3.6.1.4.1.1070.3.2.6.1.3.0", targetIp);
    }

    /**
     * 发送过滤表信息到板卡
     * 
     * @param muxOutputInfo
     *            muxOutputInfo
     */
    private void sendFilterTableInfos(MuxOutputInfo muxOutputInfo) {
        TM3000AgentDelegate agent = (TM3000AgentDelegate) getAgentDelegateIF();
        TM3000MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
        // The input source held in the agent's mux bean decides which input channels receive
        // filter tables.
        int inputSource = muxInfoBean.getInputSource();

        MuxOutChnProgramInfo muxOutChnProgramInfo = muxOutputInfo.getMuxOutChnProgramInfo();
        // The PID list is read here, while the PN mappings reach createPnFilter through the
        // filterPns field.
        List<ProgramInfo> outputProgramInfos = muxOutChnProgramInfo.getOutputProgramInfos();
        List<AgentPIDInfoMapping> filterPidInfos = muxOutChnProgramInfo.getFilterPidInfos();

        // 筛选PN
        fillFilterPns(outputProgramInfos, filterPns);

        // 根据输入通道不同发送PID过滤表
        switch (inputSource) {
        // Values 0 to 3 filter that input channel alone. Values 4, 5 and 6 send channel 1 first,
        // then channel 0, 2 or 3. Any other value sends no filter table.
        case 0:
            sendFilterInfos(filterPidInfos, 0);
            break;

        case 1:
            sendFilterInfos(filterPidInfos, 1);
            break;

        case 2:
            sendFilterInfos(filterPidInfos, 2);
            break;

        case 3:
            sendFilterInfos(filterPidInfos, 3);
            break;

        case 4:
            sendFilterInfos(filterPidInfos, 1);
            sendFilterInfos(filterPidInfos, 0);
            break;

        case 5:
            sendFilterInfos(filterPidInfos, 1);
            sendFilterInfos(filterPidInfos, 2);
            break;

        case 6:
            sendFilterInfos(filterPidInfos, 1);
            sendFilterInfos(filterPidInfos, 3);
            break;
        }
    }

    /**
     * 将指定pid过滤信息发送至板卡
     * 
     * @param filterPidInfos
     *            pid过滤信息集合
     * @param channel
     *            待过滤的通道
     */
    private int sendFilterInfos(List<AgentPIDInfoMapping> filterPidInfos, int channel) {
        // Writes the PN table pair, then the PID table pair, for one channel.
        TM3000AgentDelegate agent = (TM3000AgentDelegate) getAgentDelegateIF();

        int filterSize = 0;
        byte[] newValue = null;
        byte[] oldValue = null;
        SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
        String targetIp = agent.getIp();

        // 选择过滤通道
        snmpManagerIF.sendIntegerToAgent(channel, "1.3.6.1.4.1.1070.3.2.6.1.1.0", targetIp);
        // The channel is selected before the try, and the SNMP writes already done are not undone
        // if a later step throws. Any exception is logged and -1 returned; otherwise the method
        // returns 1.
        try{
            // 填充oldPn,newPn
            createPnFilter(channel);
            // 填充pn
            byte[] oidPnOld = null;
            byte[] oidPnNew = null;
            // Each 16-bit value becomes two bytes, low byte first. PN 0x1234 at entry i puts 0x34
            // at 2i and 0x12 at 2i+1. Bits above 16 are dropped by the mask.
            if(oldValues.length != 0){
            	oldValue = new byte[oldValues.length*2];
                newValue = new byte[newValues.length*2];
                filterSize = oldValues.length;
            	int j = 0;
                for(int i=0;i<filterSize;i++){
                    oldValue[2*j+1] = (byte)((oldValues[i] & 0xff00)>>8);
                    oldValue[2*j]   = (byte)(oldValues[i] & 0xff);
                    newValue[2*j+1] = (byte)((newValues[i] & 0xff00)>>8);
                    newValue[2*j]   = (byte)(newValues[i] & 0xff);
                    j++;
                }
                oidPnOld = oldValue;
                oidPnNew = newValue;
            }else{
                // A channel with no PN entries still gets a write: the two-byte 0xFF placeholder.
                oidPnOld = new byte[2];
                oidPnOld[0] = (byte)0xff;
                oidPnOld[1] = (byte)0xff;
                oidPnNew = new byte[2];
                oidPnNew[0] = (byte)0xff;
                oidPnNew[1] = (byte)0xff;
            }
            
            // The PN pair must go out before createPidFilter below replaces the shared arrays.
            snmpManagerIF.sendByteArrayToAgent(oidPnOld,"1.3.6.1.4.1.1070.3.2.6.1.4.0",targetIp);
            snmpManagerIF.sendByteArrayToAgent(oidPnNew,"1.3.6.1.4.1.1070.3.2.6.1.5.0",targetIp);
            // 填充oldPid,newPid
            createPidFilter(channel, filterPidInfos);
            // 填充pid
            byte[] oidPidOld = null;
            // createPidFilter has just replaced oldValues and newValues, so this packing, done the
            // same way as above, now covers PID entries.
            byte[] oidPidNew = null;
            if(oldValues.length != 0){
            	oldValue = new byte[oldValues.length*2];
                newValue = new byte[newValues.length*2];
                filterSize = oldValues.length;
            	int j = 0;
                for(int i=0;i<filterSize;i++){
                    oldValue[2*j+1] = (byte)((oldValues[i] & 0xff00)>>8);
                    oldValue[2*j]   = (byte)(oldValues[i] & 0xff);
                    newValue[2*j+1] = (byte)((newValues[i] & 0xff00)>>8);
                    newValue[2*j]   = (byte)(newValues[i] & 0xff);
                    j++;
                }
                oidPidOld = oldValue;
                oidPidNew = newValue;
            }else{
            	// A channel with no PID entries gets 0xFF then 0x1F, the same pair as
            	// sendNullFilterTable.
            	oidPidOld = new byte[2];
                oidPidOld[0] = (byte)0xff;
                oidPidOld[1] = (byte)0x1f;
                oidPidNew = new byte[2];
                oidPidNew[0] = (byte)0xff;
                oidPidNew[1] = (byte)0x1f;
            }
            snmpManagerIF.sendByteArrayToAgent(oidPidOld,"1.3.6.1.4.1.1070.3.2.6.1.2.0",targetIp);
            snmpManagerIF.sendByteArrayToAgent(oidPidNew,"1.3.6.1.4.1.1070.3.2.6.1.3.0",targetIp);
            return 1;
        } catch(Exception e){
            e.printStackTrace();
            LogManager.getInstance().getLog(this.getClass()).error(e);
            return -1;
        }
    }

    /**
     * 对PN过滤表信息进行填充<br>
     * 
     * @param channel
     *            待过滤的通道
     */
    private void createPnFilter(int channel) {
        AgentPNInfoMapping pnInfo = null;
        int filterChannel = 0;
        int count = 0;
        // Works in two passes. The first counts this channel's entries to size the arrays exactly;
        // the second copies old and new PN in list order. An empty or non-matching list yields
        // zero-length arrays.
        int size = filterPns.size();
        for (int i = 0; i < size; i++) {
            pnInfo = filterPns.get(i);
            filterChannel = pnInfo.getChannel();
            if (channel == filterChannel) {
                count++;
            }
        }
        // Replaces the shared arrays, discarding whatever the previous create call left in them.
        oldValues = new int[count];
        newValues = new int[count];
        
        int j = 0;
        for (int i = 0; i < size; i++) {
            pnInfo = filterPns.get(i);
            filterChannel = pnInfo.getChannel();
            if (channel == filterChannel) {
                oldValues[j] = pnInfo.getOldPn();
                newValues[j] = pnInfo.getNewPn();
                j++;
            }
        }
    }

    /**
     * 对PID过滤表信息进行填充
     * 
     * @param channel
     *            待过滤的通道
     * @param filterPidInfos
     *            pid过滤信息集合
     */
    private void createPidFilter(int channel, List<AgentPIDInfoMapping> filterPidInfos) {
        AgentPIDInfoMapping pidInfo = null;
        int filterChannel = 0;
        // 获取指定通道下的pid条目个数
        int count = 0;
        // Uses the same two-pass scheme as createPnFilter, over the given PID list. For example,
        // mappings on channels 0, 1 and 0, filtered for channel 0, yield two-element arrays
        // holding the first and third mappings' PIDs.
        int size = filterPidInfos.size();
        for (int i = 0; i < size; i++) {
            pidInfo = filterPidInfos.get(i);
            filterChannel = pidInfo.getChannel();
            if (channel == filterChannel) {
                count++;
            }
        }
        oldValues = new int[count];
        newValues = new int[count];
        int j = 0;
        for (int i = 0; i < size; i++) {
            pidInfo = filterPidInfos.get(i);
            filterChannel = pidInfo.getChannel();
            if (channel == filterChannel) {
            	oldValues[j] = pidInfo.getOldPid();
            	newValues[j] = pidInfo.getNewPid();
                j++;
            }
        }
    }

}
