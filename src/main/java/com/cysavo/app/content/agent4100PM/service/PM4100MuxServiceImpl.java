/*
 * Manages one agent's multiplexer over SNMP and keeps the agent's shared mux bean, backup bean and
 * channel manager in step with the device. An input refresh clears the input SI models and reads
 * the board and input types. It can rebuild the fixed list of input channels, then loads each
 * channel's programs and backup TS headers, and finally reads lock status and bitrate per channel,
 * with the CI channel taking its source's state. Output setup reads the function selection, which
 * the later status and info reads branch on, then loads filters, NIT and program data for a single
 * output. Applying settings validates them, writes them to the device, mirrors them into the bean,
 * then starts a multiplex or a null multiplex.
 */
package com.cysavo.app.content.agent4100PM.service;

import com.cysavo.app.content.agent4100PM.PM4100AgentDelegate;
import com.cysavo.app.content.agent4100PM.content.ValidatePM4100Values;
import com.cysavo.app.content.agent4100PM.contentmodel.PM4100BackupInfoBean;
import com.cysavo.app.content.agent4100PM.contentmodel.PM4100MuxInfoBean;
import com.cysavo.app.content.agent4100PM.service.interfaces.PM4100MuxServiceIF;
import com.cysavo.app.content.agent4100PM.tsDispose.PM4100AgentChannelManager;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.snmp.SnmpManagerIF;
import com.cysavo.common.tools.DataTransform;
import com.cysavo.content.beans.params.TSTableHeaderInfo;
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

public class PM4100MuxServiceImpl implements PM4100MuxServiceIF {
    
    /**
     * Delegate for the managed device; every method casts it to PM4100AgentDelegate, so any other
     * implementation fails with a ClassCastException on first use.
     */
    private AgentDelegateIF agentIF;

    public PM4100MuxServiceImpl(AgentDelegateIF agentIF) {
        this.agentIF = agentIF;
    }

    @Override
    public int getStatus() {
        int result = 0;
        PM4100AgentDelegate agent = (PM4100AgentDelegate) agentIF;
        if (agent.getStatus() == 3) {
            return 3;
        }
        getMuxStatus();
        return result;
    }

    @Override
    public void apply(Object o) {
        if (o instanceof PM4100MuxInfoBean) {
            System.out.println("copy 4100PM remux info");
            PM4100MuxInfoBean muxInfoBean = (PM4100MuxInfoBean) o;
            applyMuxInfo(muxInfoBean);
        }
    }

    public AgentDelegateIF getAgentDelegateIF() {
        return this.agentIF;
    }

    @Override
    public Object getData() {
        getMuxInfo();
        return null;
    }

    @Override
    public void initInProgramInfos() {
        PM4100AgentDelegate agent = (PM4100AgentDelegate) agentIF;
        String targetIp = agent.getIp();
        StringBuilder sb = new StringBuilder();
        sb.append("get ");
        sb.append(targetIp);
        sb.append(" in program data");
        sb.trimToSize();
        System.out.println(sb.toString());
        getMuxInputProgramInfos(0);
    }

    @Override
    public void initOutProgramInfos() {
        PM4100AgentDelegate agent = (PM4100AgentDelegate) agentIF;
        SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
        String targetIp = agent.getIp();
        StringBuilder sb = new StringBuilder();
        sb.append("get ");
        sb.append(targetIp);
        sb.append(" mux output program data");
        sb.trimToSize();
        System.out.println(sb.toString());
        PM4100MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
        //FUNCTION_SELECTION(1.3.6.1.4.1.1070.3.1.1.104.15.1) 0:remuxer, 1:GigE remuxer, 2:dual remuxer
        int functionSelection = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.15.1.0", targetIp);
        muxInfoBean.setFunctionSelection(functionSelection);
        switch (functionSelection) {
        // Only function selections 1 and 2 rebuild the output side; for 0 or any other value the
        // existing output list and SI models are left as they are.
        case 1:
        case 2:
            // Clearing the output SI models first means initSiOutModel in
            // getFilterAndOutProgramInfosBy builds from fresh device data rather than a cached
            // model.
            clearMuxOutputInfos();
            initMuxOutputInfos();
            getFilterAndOutProgramInfos();
            disposeMuxOutputProgramInfos();
            break;
        default:
            break;
        }
    }

    @Override
    public int applyMuxInfo(int outChannel, int muxSwitch, String tsId, String outTotalBitRate,
            boolean isRemoveCA, boolean isInsertNITActual) {
        PM4100AgentDelegate agent = (PM4100AgentDelegate) agentIF;
        if (agent.getStatus() == 3) {
            return 3;
        }
        int result = applyMuxParameter(outChannel, muxSwitch, tsId, outTotalBitRate, isRemoveCA, isInsertNITActual);
        if (result != 0) {
            return result;
        }
        PM4100MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
        List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
        // Looks up the output entry only after applyMuxParameter has already written the new
        // values to both the device and this entry.
        MuxOutputInfo muxOutputInfo = PServiceDispose.getInstance().getMuxOutputInfoBy(muxOutputInfos, outChannel);
        //apply multiplex
        result = applyMultiplex(muxSwitch, muxOutputInfo);
        // Any result other than -1 from the multiplexer, including positive values, is reported as
        // success (0).
        if (result != -1) {
            return 0;
        }
        return -1;
    }

    @Override
    public int refreshMuxInfo(int outChannel) {
        PM4100AgentDelegate agent = (PM4100AgentDelegate) agentIF;
        if (agent.getStatus() == 3) {
            return 3;
        }
        // Type 1 keeps the current input channel list and only refills its contents, so a board
        // change seen by the device is not reflected until initInProgramInfos runs.
        getMuxInputProgramInfos(1);
        clearMuxOutputInfos();
        getFilterAndOutProgramInfosBy(outChannel);
        disposeMuxOutputProgramInfosBy(outChannel);
        getMuxInfo();
        setDataToMuxInfo();
        PM4100BackupInfoBean backupInfoBean = agent.getBackupInfoBean();
        int enable = backupInfoBean.getEnable();
        // Backup enable 0 means backup is on; only then are the backup enable flag and backup
        // source copied into the mux bean.
        switch (enable) {
        case 0:
            setBackupInfo2Mux();
            break;
        default:
            break;
        }
        return 0;
    }

    @Override
    public void getMuxInputBitRate() {
        PM4100AgentDelegate agent = (PM4100AgentDelegate) agentIF;
        if (agent.getStatus() == 1) {
            getInputBitRate();
        }
    }

    public int loadProgramInfoBy(int channel) {
        // Returns 0 after filling the channel's programs from its input SI model, or 1 when no SI
        // model could be built for the channel.
        int result = 0;
        PM4100AgentDelegate agent = (PM4100AgentDelegate) agentIF;
        PM4100MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
        List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
        MuxInputInfo muxInputInfo = PServiceDispose.getInstance().getMuxInputInfoBy(muxInputInfos, channel);
        PM4100AgentChannelManager agentChannelManager = agent.getAgentChannelManager();
        SIModel siModel = agentChannelManager.getAgentChannelBuilder().initSiInModel(channel);
        if (siModel != null) {
            PServiceDispose.getInstance().fillProgramInfos4Input(channel, muxInputInfo, siModel);
        } else {
            result = 1;
        }
        return result;
    }
    
    public boolean switchingProgramBySource(int unLockSource, int lockSource) {
        return false;
    }
    
    /* MUX INPUT */
    
    private void getMuxInputProgramInfos(int type) {
        //clear MUX input infos
        clearMuxInputInfos();
        fillMuxInputInfos(type);
    }
    
    private void clearMuxInputInfos() {
        PM4100AgentDelegate agent = (PM4100AgentDelegate) agentIF;
        PM4100AgentChannelManager agentChannelManager = agent.getAgentChannelManager();
        agentChannelManager.clearSiIns();
    }
    
    private void fillMuxInputInfos(int type) {
        // Reads and stores the board and input types before building channels, because
        // initMuxInputInfos and getInputBitRate both branch on the stored values; any exception is
        // printed and leaves the bean partly updated.
        try {
            PM4100AgentDelegate agent = (PM4100AgentDelegate) agentIF;
            PM4100MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
            SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
            String targetIp = agent.getIp();
            //OID: EXTERNAL_BOARD_TYPE(1.3.6.1.4.1.1070.3.1.1.15.0) 0:None, 1:ASI daughter board, 2:Super ASI board(IP_KS_3)
            int externalBoardType = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.15.0", targetIp);
            muxInfoBean.setExternalBoardType(externalBoardType);
            //INPUT_TYPE(1.3.6.1.4.1.1070.3.1.1.104.2.1.0) 0:None, 1:ASI, 2:Tuner(Cable), 3:Satellite, 5:Tuner(Terrestrial), 4(44):IP
            //65541:Cable + asi(opt) + CI
            int inputType = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.2.1.0", targetIp);
            muxInfoBean.setInputType(inputType);
            
            // Only type 0 rebuilds the channel list; any other type keeps the existing channels
            // and refills their programs and bitrates.
            switch (type) {
            case 0:
                initMuxInputInfos(muxInfoBean);
                break;
            default:
                break;
            }
            List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
            getMuxInputInfos(muxInputInfos);
            getInputBitRate();
            muxInfoBean.setMuxInputInfos(muxInputInfos);
        } catch(Exception e) {
	    	e.printStackTrace();
        }
    }

    private void initMuxInputInfos(PM4100MuxInfoBean muxInfoBean) {
        // Builds channels whose numbers match the CI_INPUT_SEL values 0 ASI, 1 Tuner and 2 IP,
        // plus 3 for CI, so getInputBitRate can look up the CI source by that value. Example:
        // inputType 4 with external board 2 gives channels 0, 2 and 3.
        int inputType = muxInfoBean.getInputType();
        int externalBoardType = muxInfoBean.getExternalBoardType();
        List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
        // The list is emptied in place, so the bean keeps the same list object.
        muxInputInfos.clear();
        /* ASI */
        int channel = 0;
        // ASI channel 0 and CI channel 3 are added for every input and board type; only the Tuner
        // and IP channels depend on the device.
        MuxInputInfo muxInputInfo = new MuxInputInfo(channel);
        MuxInChnParameterInfo muxInChnParameterInfo = muxInputInfo.getMuxInChnParameterInfo();
        muxInChnParameterInfo.setChannelStr("ASI");
        muxInputInfos.add(muxInputInfo);
        /* Input Type */
        switch (inputType) {
        case 1: //ASI
        case 2: //Tuner(Cable)
        case 3: //Satellite
        case 5: //Tuner(Terrestrial)
        case 65541: //Cable + asi(opt)
            channel = 1;
            muxInputInfo = new MuxInputInfo(channel);
            muxInChnParameterInfo = muxInputInfo.getMuxInChnParameterInfo();
            muxInChnParameterInfo.setChannelStr("Tuner");
            muxInputInfos.add(muxInputInfo);
            break;
        case 4:
        default:
            break;
        }
        /* External Board Type */
        switch (externalBoardType) {
        case 2: //Super ASI board(IP_KS)
            channel = 2;
            muxInputInfo = new MuxInputInfo(channel);
            muxInChnParameterInfo = muxInputInfo.getMuxInChnParameterInfo();
            muxInChnParameterInfo.setChannelStr("IP");
            muxInputInfos.add(muxInputInfo);
            break;
        case 1: //ASI daughter board
        case 0: //None
        default:
            break;
        }
        /* CI */
        channel = 3;
        muxInputInfo = new MuxInputInfo(channel);
        muxInChnParameterInfo = muxInputInfo.getMuxInChnParameterInfo();
        muxInChnParameterInfo.setChannelStr("CI");
        muxInputInfos.add(muxInputInfo);
        if (muxInputInfos instanceof ArrayList<?>) {
            ((ArrayList<MuxInputInfo>) muxInputInfos).trimToSize();
        }
    }

    private void getMuxInputInfos(List<MuxInputInfo> muxInputInfos) {
        // With backup on (enable 0), the backup TS header list is emptied here so that the
        // per-channel appends in getMuxInputInfo leave exactly one entry per input channel, in
        // channel list order.
        PM4100BackupInfoBean backupInfoBean = ((PM4100AgentDelegate) agentIF).getBackupInfoBean();
        if (backupInfoBean.getEnable() == 0) {
            backupInfoBean.getChannelInfo().getTsTableHeaderInfo().clear();
        }
        for (MuxInputInfo muxInputInfo : muxInputInfos) {
            int channel = muxInputInfo.getChannel();
            getMuxInputInfo(channel, muxInputInfo);
        }
    }

    private void getMuxInputInfo(int channel, MuxInputInfo muxInputInfo) {
        // A null entry is skipped, and any exception is printed and swallowed, so one failing
        // channel does not stop the loop in getMuxInputInfos from reaching the rest.
        try {
            if (muxInputInfo != null) {
                PM4100AgentDelegate agent = (PM4100AgentDelegate) agentIF;
                PM4100AgentChannelManager agentChannelManager = agent.getAgentChannelManager();
                SIModel siModel = agentChannelManager.getAgentChannelBuilder().initSiInModel(channel);
                // siModel may be null here; it is passed on unchanged and
                // fillBackupTableHeaderInfos then records placeholder ids for the channel.
                PServiceDispose.getInstance().fillProgramInfos4Input(channel, muxInputInfo, siModel);

                PM4100BackupInfoBean backupInfoBean = agent.getBackupInfoBean();
                int backupEnable = backupInfoBean.getEnable();
                // When backup is enabled (0), every input channel appends one TS header entry to
                // the backup channel info. The list is emptied first in getMuxInputInfos.
                switch (backupEnable) {
                case 0:
                    List<TSTableHeaderInfo> tsTableHeaderInfos = backupInfoBean.getChannelInfo().getTsTableHeaderInfo();
                    fillBackupTableHeaderInfos(siModel, tsTableHeaderInfos, channel);
                    break;
                default:
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getInputBitRate() {
        // Fills lock status and bitrate per channel in a fixed order: ASI, then Tuner, then IP,
        // then CI last, because CI copies its state from the channel already filled for its
        // selected source.
        try {
            PM4100AgentDelegate agent = (PM4100AgentDelegate) agentIF;
            SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
            String targetIp = agent.getIp();
            int lockStatus = 0;
            int validBitRate = 0;
            //OID:(1.3.6.1.4.1.1070.3.1.1.104.1.2.1.0) ASI lock status, 0:Unlock, 1:Lock
            lockStatus = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.1.2.1.0", targetIp);
            //OID:ASI(INTERNAL)_BIT_RATE(1.3.6.1.4.1.1070.3.1.1.104.1.2.4.0)
            validBitRate = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.1.2.4.0", targetIp);
            // Channel 0 always exists after initMuxInputInfos, so the ASI reading is always
            // stored, unless the list was never built.
            setValidBitRate(0, lockStatus, validBitRate);
            PM4100MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
            int inputType = muxInfoBean.getInputType();
            switch (inputType) {
            case 1: //ASI
            case 2: //Tuner(Cable)
            case 3: //Satellite
            case 5: //Tuner(Terrestrial)
            case 65541: //Cable + asi(opt)
                /*
                 * OID:TUNER_LOCK_STATUS(1.3.6.1.4.1.1070.3.1.1.104.1.1.1.0)
                 * 0:Unlock, 1:Lock, No Signal(Sat.)
                 */
                lockStatus = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.1.1.1.0", targetIp);
                //OID:TUNER_VALID_BITRATE_IN_BPS(1.3.6.1.4.1.1070.3.1.1.104.1.1.4.0)
                validBitRate = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.1.1.4.0", targetIp);
                // Tuner readings go to channel 1 only for the same input types that created
                // channel 1 in initMuxInputInfos.
                setValidBitRate(1, lockStatus, validBitRate);
                break;
            case 4:
            default:
                break;
            }
            int externalBoardType = muxInfoBean.getExternalBoardType();
            switch (externalBoardType) {
            case 2: //Super ASI board(IP_KS)
                /*
                 * OID:IP_INPUT_LOCK_STATUS(1.3.6.1.4.1.1070.3.1.1.104.1.3.1.0)
                 * 0:Unlock, 1:Lock
                 */
                lockStatus = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.1.3.1.0", targetIp);
                //OID:IP_INPUT_VALID_BITRATE_IN_BPS(1.3.6.1.4.1.1070.3.1.1.104.1.3.3.0)
                validBitRate = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.1.3.3.0", targetIp);
                // IP readings go to channel 2 only when the external board type is 2, which
                // matches when initMuxInputInfos created channel 2.
                setValidBitRate(2, lockStatus, validBitRate);
                break;
            case 1: //ASI daughter board
            default:
                break;
            }
            
            //OID:CI_INPUT_SEL(1.3.6.1.4.1.1070.3.1.1.104.11.1.0) 0:ASI, 1:Tuner, 2:IP, 4:IP's-CI
            int ciSource = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.11.1.0", targetIp);
            List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();

            // Stays empty unless a locked source supplies a bitrate string; on the unlock path the
            // CI bitrate string is not written at all.
            String tmpValidBitRate = "";
            switch (ciSource) {
            case 4: // IP-CI
                //only when the output is IP (function selection 1 or 2)
                int functionSelection = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.15.1.0", targetIp);
                switch (functionSelection) {
                case 1: //GigE remuxer
                case 2: //dual remuxer
                    /*
                     * get validbitrate from OID:UDP_AVERAGE(1.3.6.1.4.1.1070.3.2.1.1.8.0)
                     * if the value > 100 : lockStatus = 1 ; else lockStatus = 0
                     */
                    validBitRate = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.2.1.1.8.0", targetIp);
                    // The display string is built from the raw reading before it is scaled down.
                    tmpValidBitRate = PServiceDispose.getInstance().getBitRateString(validBitRate, 6);
                    // Integer division scales before the threshold test. Example: 250000 becomes
                    // 250, which is above 100, so lock is 1; 100999 becomes 100, which is not
                    // above 100, so lock is 0.
                    validBitRate = validBitRate / 1000;
                    if (validBitRate > 100) {
                        lockStatus = 1;
                    } else {
                        lockStatus = 0;
                    }
                    break;
                default:
                    lockStatus = 0;
                    break;
                }
                break;
            case 0: // ASI
            case 1: // Tuner
            case 2: // IP
                // Uses ciSource directly as the channel number; if that channel was not built, for
                // example a Tuner source with input type 4, the CI input is treated as unlocked.
                MuxInputInfo muxInputInfo = PServiceDispose.getInstance().getMuxInputInfoBy(muxInputInfos, ciSource);
                if (muxInputInfo != null) {
                    MuxInChnParameterInfo muxInChnParameterInfo = muxInputInfo.getMuxInChnParameterInfo();
                    lockStatus = muxInChnParameterInfo.getLockStatus();
                    tmpValidBitRate = muxInChnParameterInfo.getValidBitRate();
                } else {
                    lockStatus = 0;
                }
                break;
            default:
                lockStatus = 0;
                break;
            }
            // Channel 3 is the CI input; it takes the lock and bitrate chosen above, and on unlock
            // its program list is cleared just as setValidBitRate does for other channels.
            MuxInputInfo muxInputInfo = PServiceDispose.getInstance().getMuxInputInfoBy(muxInputInfos, 3);
            if (muxInputInfo != null) {
                MuxInChnParameterInfo muxInChnParameterInfo = muxInputInfo.getMuxInChnParameterInfo();
                switch (lockStatus) {
                case 1:
                    muxInChnParameterInfo.setLockStatus(lockStatus);
                    muxInChnParameterInfo.setValidBitRate(tmpValidBitRate);
                    break;
                default:
                    muxInChnParameterInfo.setLockStatus(0);
                    muxInputInfo.getInputProgramInfos().clear();
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void fillBackupTableHeaderInfos(SIModel siModel, List<TSTableHeaderInfo> tsTableHeaderInfos, int channel) {
        // The ids stay -1 when no SI model exists, yet an entry is still added, so the list keeps
        // one entry per channel.
        int tsId = -1;
        int originalNetworkId = -1;

        if (siModel != null) {
            // The second argument 1 is passed unchanged to ProgramDispose4Get for both the TS id
            // and the original network id lookups.
            tsId = ProgramDispose4Get.getInstance().getMuxTsId(siModel, 1);
            originalNetworkId = ProgramDispose4Get.getInstance().getMuxOriginalNetworkId(siModel, 1);
        }
        TSTableHeaderInfo tsTableHeaderInfo = new TSTableHeaderInfo();
        // The channel is stored as a decimal string, for example channel 3 becomes "3".
        tsTableHeaderInfo.setChannel(String.valueOf(channel));
        tsTableHeaderInfo.setTsId(tsId);
        tsTableHeaderInfo.setOriginalNetworkId(originalNetworkId);
        tsTableHeaderInfos.add(tsTableHeaderInfo);
    }
    
    
    /* MUX Output */
    private void clearMuxOutputInfos() {
        PM4100AgentDelegate agent = (PM4100AgentDelegate) agentIF;
        PM4100AgentChannelManager agentChannelManager = agent.getAgentChannelManager();
        agentChannelManager.clearSiOuts();
    }
    
    private void initMuxOutputInfos() {
        PM4100AgentDelegate agent = (PM4100AgentDelegate) agentIF;
        PM4100MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
        List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
        // Rebuilds the list only when it does not hold exactly one entry; an existing single entry
        // is kept as is, whatever its channel number, so later lookups of channel 1111 rely on it.
        if (muxOutputInfos.size() != 1) {
            muxOutputInfos.clear();
            MuxOutputInfo muxOutputInfo = new MuxOutputInfo(1111);
            muxOutputInfos.add(muxOutputInfo);
            if (muxOutputInfos instanceof ArrayList<?>) {
                ((ArrayList<MuxOutputInfo>)muxOutputInfos).trimToSize();
            }
        }
    }
    
    private void getFilterAndOutProgramInfos() {
        getFilterAndOutProgramInfosBy(1111);
    }

    private void getFilterAndOutProgramInfosBy(int outChannel) {
        try {
            PM4100AgentDelegate agent = (PM4100AgentDelegate) agentIF;
            PM4100MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
            List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
            // Assumes an entry for outChannel exists; if the lookup returns null, the resulting
            // exception is printed and the filter and program data stay unchanged.
            MuxOutputInfo muxOutputInfo = PServiceDispose.getInstance().getMuxOutputInfoBy(muxOutputInfos, outChannel);
            MuxOutChnProgramInfo muxOutChnProgramInfo = muxOutputInfo.getMuxOutChnProgramInfo();
            List<AgentPNInfoMapping> filterPnInfos = muxOutChnProgramInfo.getFilterPnInfos();
            List<AgentPIDInfoMapping> filterPidInfos = muxOutChnProgramInfo.getFilterPidInfos();
            // Filter mappings are filled before the SI output model is built, and
            // disposeMuxOutputProgramInfosBy later reads and prunes these same lists.
            getFilterTableInfos(filterPnInfos, filterPidInfos);
            PM4100AgentChannelManager agentChannelManager = agent.getAgentChannelManager();
            SIModel siModel = agentChannelManager.getAgentChannelBuilder().initSiOutModel(outChannel);
            // NIT actual and NIT other sections are handled before the program list is filled from
            // the same SI model.
            PServiceDispose.getInstance().handleNITActualSection4Output(siModel, muxOutputInfo);
            PServiceDispose.getInstance().handleNITOtherSection4Output(siModel, muxOutputInfo);
            PServiceDispose.getInstance().fillProgramInfos4Output(outChannel, muxOutputInfo, siModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    private void getFilterTableInfos(List<AgentPNInfoMapping> filterPnInfos,
            List<AgentPIDInfoMapping> filterPidInfos) {
        PM4100AgentDelegate agent = (PM4100AgentDelegate) agentIF;
        SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
        String targetIp = agent.getIp();
        // The program-number filter table and the PID filter table are read as raw byte arrays and
        // decoded by ProgramDispose4Get into the lists passed in.
        byte[] buffer = snmpManagerIF.getByteArrayParameterBy("1.3.6.1.4.1.1070.3.1.1.104.17.1.0", targetIp);
        ProgramDispose4Get.getInstance().fillFilterPns(filterPnInfos, buffer);
        buffer = snmpManagerIF.getByteArrayParameterBy("1.3.6.1.4.1.1070.3.1.1.104.17.2.0", targetIp);
        ProgramDispose4Get.getInstance().fillFilterPids(filterPidInfos, buffer);
    }
    
    private void disposeMuxOutputProgramInfos() {
        disposeMuxOutputProgramInfosBy(1111);
    }

    private void disposeMuxOutputProgramInfosBy(int outChannel) {
        try {
            PM4100AgentDelegate agent = (PM4100AgentDelegate) agentIF;
            int deviceType = agent.getDeviceType();
            PM4100MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
            List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
            List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
            PM4100AgentChannelManager agentChannelManager = agent.getAgentChannelManager();
            MuxOutputInfo muxOutputInfo = PServiceDispose.getInstance().getMuxOutputInfoBy(muxOutputInfos, outChannel);
            MuxOutChnProgramInfo muxOutChnProgramInfo = muxOutputInfo.getMuxOutChnProgramInfo();
            List<AgentPNInfoMapping> filterPnInfos = muxOutChnProgramInfo.getFilterPnInfos();
            List<AgentPIDInfoMapping> filterPidInfos = muxOutChnProgramInfo.getFilterPidInfos();
            //drop unused pn-mappings and pid-mappings
            for (int i = filterPnInfos.size() - 1; i >= 0; i--) {
                AgentPNInfoMapping filterPnInfo = filterPnInfos.get(i);
                int oldPn = filterPnInfo.getOldPn();
                int newPn = filterPnInfo.getNewPn();
                // A program-number mapping with 0 on either side is dropped.
                if (oldPn == 0 || newPn == 0) {
                    filterPnInfos.remove(i);
                }
            }
            for (int i = filterPidInfos.size() - 1; i >= 0; i--) {
                AgentPIDInfoMapping filterPidInfo = filterPidInfos.get(i);
                int oldPid = filterPidInfo.getOldPid();
                int newPid = filterPidInfo.getNewPid();
                // PID mappings are dropped when the old PID is 8191 or more or the new PID is 0;
                // other mappings remain for the output program dispose step.
                if (oldPid >= 8191 || newPid == 0) {
                    filterPidInfos.remove(i);
                }
            }
            // Runs only after pruning, so the output program dispose step sees only the remaining
            // mappings; the last argument is passed as null.
            PServiceDispose.getInstance().disposeMuxOutputProgramInfo(deviceType, outChannel, muxOutputInfos,
                    muxInputInfos, agentChannelManager, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    
    /* MUX INFO */
    
    private void getMuxInfo() {
        try {
            PM4100AgentDelegate agent = (PM4100AgentDelegate) agentIF;
            PM4100MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
            // Reads device output settings only for the cached function selection 2; for any other
            // value the bean is left untouched, including selection 1, which initOutProgramInfos
            // still builds outputs for.
            int functionSelection = muxInfoBean.getFunctionSelection();
            switch (functionSelection) {
            case 2:
                SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
                String targetIp = agent.getIp();
                // This backup enable value comes live from the device, while refreshMuxInfo checks
                // the backup bean's own enable value, so both paths may copy backup info during
                // one refresh.
                int backupEnable = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.21.1.0", targetIp);
                if (backupEnable == 0) { //support backup
                    setBackupInfo2Mux();
                }
                List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
                // Always targets output channel 1111, the single entry that initMuxOutputInfos
                // creates.
                MuxOutputInfo muxOutputInfo = PServiceDispose.getInstance().getMuxOutputInfoBy(muxOutputInfos, 1111);
                MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo.getMuxOutChnParameterInfo();
                MuxOutTableHeaderInfo muxOutTableHeaderInfo = muxOutChnParameterInfo.getMuxOutTableHeaderInfo();
                //MUX_SWITCH(1.3.6.1.4.1.1070.3.1.1.104.17.8.0) 1:Multiplex, 2:Passthru
                int muxSwitch = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.17.8.0", targetIp);
                muxOutputInfo.setMuxSwitch(muxSwitch);
                //TS_ID(1.3.6.1.4.1.1070.3.1.1.104.17.10.0)
                int tsId = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.17.10.0", targetIp);
                muxOutTableHeaderInfo.setTsId(tsId);
                //OUT_TOTAL_BIT_RATE(1.3.6.1.4.1.1070.3.1.1.104.17.9.0)
                int outTotalBitRate = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.17.9.0", targetIp);
                muxOutChnParameterInfo.setTotalBitRate(outTotalBitRate);
                //MUX_ITEMS_STATUS(1.3.6.1.4.1.1070.3.1.1.104.17.14.0) byte 0: remove CA, byte 1: insert NIT actual
                int removeCA = -1;
                int insertNITActual = -1;
                byte[] buffer = snmpManagerIF.getByteArrayParameterBy("1.3.6.1.4.1.1070.3.1.1.104.17.14.0", targetIp);
                // The raw buffer is kept on the output entry because sendMuxParameter later
                // patches its first bytes and writes the whole buffer back.
                muxOutputInfo.setMuxItemsStatusBuffer(buffer);
                int[] values = DataTransform.getInstance().byteArrayToIntArray(buffer);
                int length = values.length;
                // With a non-empty buffer, value 0 reads as remove CA off (2) and insert NIT
                // actual on (1), matching the 1/2 coding used by applyMuxParameter; a nonzero
                // value is kept as read.
                if (length > 0) {
                    int index = 0;
                    removeCA = DataTransform.getInstance().getIntFromIntArray(index, 1, values);
                    if (removeCA == 0) {
                        removeCA = 2;
                    }
                    index++;
                    insertNITActual = DataTransform.getInstance().getIntFromIntArray(index, 1, values);
                    if (insertNITActual == 0) {
                        insertNITActual = 1;
                    }
                    index++;
                } else {
                    // With an empty buffer, the bean's previous values are kept, and negative
                    // values fall back to the same defaults: 2 for remove CA and 1 for insert NIT
                    // actual.
                    removeCA = muxOutChnParameterInfo.getRemoveCA();
                    if (removeCA < 0) {
                        removeCA = 2;
                    }
                    insertNITActual = muxOutTableHeaderInfo.getInsertNITActual();
                    if (insertNITActual < 0) {
                        insertNITActual = 1;
                    }
                }
                muxOutChnParameterInfo.setRemoveCA(removeCA);
                muxOutTableHeaderInfo.setInsertNITActual(insertNITActual);
                getMuxOutputValidBitRate();
                break;
            default:
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    private void getMuxOutputValidBitRate() {
        PM4100AgentDelegate agent = (PM4100AgentDelegate) agentIF;
        PM4100MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
        List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
        MuxOutputInfo muxOutputInfo = PServiceDispose.getInstance().getMuxOutputInfoBy(muxOutputInfos, 1111);
        MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo.getMuxOutChnParameterInfo();
        SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
        String targetIp = agent.getIp();
        /* valid bitrate for this mux output */
        int outValidBitRate = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.2.1.1.8.0", targetIp);
        // Integer division truncates; for example a reading of 38000999 is stored as 38000.
        outValidBitRate = outValidBitRate / 1000;
        muxOutChnParameterInfo.setValidBitRate(outValidBitRate);
    }
    
    private void setDataToMuxInfo() {
        PM4100AgentDelegate agent = (PM4100AgentDelegate) agentIF;
        PM4100MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
        List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
        // Assigns the bean's own output list back to it, so the bean ends up holding the same list
        // object.
        muxInfoBean.setMuxOutputInfos(muxOutputInfos);
    }
    
    private void setBackupInfo2Mux() {
        PM4100AgentDelegate agent = (PM4100AgentDelegate) agentIF;
        PM4100BackupInfoBean backupInfoBean = agent.getBackupInfoBean();
        PM4100MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
        // Copies two fields from the backup bean into the mux bean; the backup channel info must
        // be non-null or this throws.
        muxInfoBean.setBackupEnable(backupInfoBean.getEnable());
        muxInfoBean.setBackupSoure(backupInfoBean.getChannelInfo().getBackupInput());
    }
	
	private void getMuxStatus() {
        PM4100AgentDelegate agent = (PM4100AgentDelegate) agentIF;
        PM4100MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
        // Only function selection 2 refreshes the output bitrate; for any other value status
        // polling makes no SNMP call.
        int functionSelection = muxInfoBean.getFunctionSelection();
        switch (functionSelection) {
        case 2:
            getMuxOutputValidBitRate();
            break;
        default:
            break;
        }
    }

    /* Mux Manage */
	
    private int applyMuxParameter(int outChannel, int muxSwitch, String tsId, String outTotalBitRate,
            boolean isRemoveCA, boolean isInsertNITActual) {
        // Validation runs before any write, so a rejected tsId or bitrate sends nothing and leaves
        // the bean unchanged.
        int result = ValidatePM4100Values.getInstance().validateMuxOutputInfo(tsId, outTotalBitRate);
        if (result != 0) {
            return result;
        }
        int id = DataTransform.getInstance().stringToInt(tsId);
        int bitRate = DataTransform.getInstance().stringToInt(outTotalBitRate);
        // Booleans map to the device's coding, 1 for on and 2 for off; for example, isRemoveCA
        // false sends 2.
        int removeCA = isRemoveCA ? 1 : 2;
        int insertNITActual = isInsertNITActual ? 1 : 2;
        // The device is written first and the bean updated after, so the bean reflects what was
        // sent even though the SNMP send calls return nothing that is checked.
        sendMuxParameter(outChannel, muxSwitch, id, bitRate, removeCA, insertNITActual);
        updateMuxParameter(outChannel, muxSwitch, id, bitRate, removeCA, insertNITActual);
        return result;
    }
    
    private void sendMuxParameter(int outChannel, int muxSwitch, int tsId, int outTotalBitRate,
            int removeCA, int insertNITActual) {
        // Writes mux switch, TS id and total bitrate unconditionally, but writes the items-status
        // buffer only when a non-empty buffer was cached earlier by getMuxInfo.
        PM4100AgentDelegate agent = (PM4100AgentDelegate) agentIF;
        SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
        String targetIp = agent.getIp();
        /* MUX_SWITCH(1.3.6.1.4.1.1070.3.1.1.104.17.8.0) 1:Multiplex, 2:Passthru */
        snmpManagerIF.sendIntegerToAgent(muxSwitch, "1.3.6.1.4.1.1070.3.1.1.104.17.8.0", targetIp);
        /* TS_ID(1.3.6.1.4.1.1070.3.1.1.104.17.10.0) */
        snmpManagerIF.sendIntegerToAgent(tsId, "1.3.6.1.4.1.1070.3.1.1.104.17.10.0", targetIp);
        /* OUT_TOTAL_BIT_RATE(1.3.6.1.4.1.1070.3.1.1.104.17.9.0) */
        snmpManagerIF.sendIntegerToAgent(outTotalBitRate, "1.3.6.1.4.1.1070.3.1.1.104.17.9.0", targetIp);
        /* MUX_ITEMS_STATUS(1.3.6.1.4.1.1070.3.1.1.104.17.14.0) byte 0: remove CA, byte 1: insert NIT actual */
        PM4100MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
        List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
        MuxOutputInfo muxOutputInfo = PServiceDispose.getInstance().getMuxOutputInfoBy(muxOutputInfos, outChannel);
        int length = 0;
        // Throws if no output entry exists for outChannel; in the applyMuxInfo path that happens
        // after the first three values are already sent.
        byte[] muxItemsStatusBuffer = muxOutputInfo.getMuxItemsStatusBuffer();
        if (muxItemsStatusBuffer != null) {
            length = muxItemsStatusBuffer.length;
        }
        if (length > 0) {
            int index = 0;
            // Each value is encoded with width 1, and the index advances by the encoded length, so
            // remove CA lands at offset 0 and insert NIT actual right after it; the remaining
            // bytes keep what the device last reported.
            byte[] buffer = DataTransform.getInstance().intToByteArray4Reverse(removeCA, 1);
            System.arraycopy(buffer, 0, muxItemsStatusBuffer, index, buffer.length);
            index = index + buffer.length;
            buffer = DataTransform.getInstance().intToByteArray4Reverse(insertNITActual, 1);
            System.arraycopy(buffer, 0, muxItemsStatusBuffer, index, buffer.length);
            index = index + buffer.length;
            snmpManagerIF.sendByteArrayToAgent(muxItemsStatusBuffer, "1.3.6.1.4.1.1070.3.1.1.104.17.14.0", targetIp);
            // Stores the patched buffer on the entry again so the next send starts from these
            // values.
            muxOutputInfo.setMuxItemsStatusBuffer(muxItemsStatusBuffer);
        }
    }
    
    private void updateMuxParameter(int outChannel, int muxSwitch, int tsId, int outTotalBitRate,
            int removeCA, int insertNITActual) {
        PM4100AgentDelegate agent = (PM4100AgentDelegate) agentIF;
        PM4100MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
        List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
        // Mirrors the values just sent into the cached output entry, so getData and later applies
        // see them without re-reading the device.
        MuxOutputInfo muxOutputInfo = PServiceDispose.getInstance().getMuxOutputInfoBy(muxOutputInfos, outChannel);
        MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo.getMuxOutChnParameterInfo();
        MuxOutTableHeaderInfo muxOutTableHeaderInfo = muxOutChnParameterInfo.getMuxOutTableHeaderInfo();
        muxOutputInfo.setMuxSwitch(muxSwitch);
        muxOutTableHeaderInfo.setTsId(tsId);
        muxOutChnParameterInfo.setTotalBitRate(outTotalBitRate);
        muxOutChnParameterInfo.setRemoveCA(removeCA);
        muxOutTableHeaderInfo.setInsertNITActual(insertNITActual);
    }
    
    private void setValidBitRate(int channel, int lockStatus, int validBitRate) {
        PM4100AgentDelegate agent = (PM4100AgentDelegate) agentIF;
        List<MuxInputInfo> muxInputInfos = agent.getMuxInfoBean().getMuxInputInfos();
        MuxInputInfo muxInputInfo = PServiceDispose.getInstance().getMuxInputInfoBy(muxInputInfos, channel);
        if (muxInputInfo != null) {
            MuxInChnParameterInfo muxInChnParameterInfo = muxInputInfo.getMuxInChnParameterInfo();
            // Only lock value 1 counts as locked; any other reading, including the tuner's No
            // Signal value, marks the channel unlocked and empties its program list. A channel
            // missing from the list is skipped.
            switch (lockStatus) {
            case 1:
                muxInChnParameterInfo.setLockStatus(lockStatus);
                // The bitrate is stored as a string formatted by PServiceDispose with the argument
                // 6, not as the raw integer.
                muxInChnParameterInfo.setValidBitRate(
                        PServiceDispose.getInstance().getBitRateString(validBitRate, 6));
                break;
            default:
                muxInChnParameterInfo.setLockStatus(0);
                muxInputInfo.getInputProgramInfos().clear(); //clear input program list at here
                break;
            }
        }
    }
    
    private int applyMultiplex(int muxSwitch, MuxOutputInfo muxOutputInfo) {
        PM4100AgentDelegate agent = (PM4100AgentDelegate) agentIF;
        PM4100AgentChannelManager agentChannelManager = agent.getAgentChannelManager();
        int result = -1;
        // Only 1 starts a real multiplex; 2 and any other value start a null multiplex with the
        // same output entry.
        switch (muxSwitch) {
        case 1: //Multiplex
            result = agentChannelManager.getAgentChannelMultiplexer().startMultiplex(muxOutputInfo);
            break;
        case 2: //Passthru
        default:
            result = agentChannelManager.getAgentChannelMultiplexer().startNullMultiplex(muxOutputInfo);
            break;
        }
        return result;
    }
    
    private void applyMuxInfo(PM4100MuxInfoBean muxInfoBean) {
        // Resends every output's stored settings without validation and ignores each multiplex
        // result, so a failure on one output does not stop the next.
        List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
        for (MuxOutputInfo muxOutputInfo : muxOutputInfos) {
            applyMuxInfo(muxOutputInfo);
        }
    }
    
    private void applyMuxInfo(MuxOutputInfo muxOutputInfo) {
        int outChannel = muxOutputInfo.getChannel();
        MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo.getMuxOutChnParameterInfo();
        MuxOutTableHeaderInfo muxOutTableHeaderInfo = muxOutChnParameterInfo.getMuxOutTableHeaderInfo();
        int muxSwitch = muxOutputInfo.getMuxSwitch();
        int tsId = muxOutTableHeaderInfo.getTsId();
        int outTotalBitRate = muxOutChnParameterInfo.getTotalBitRate();
        int removeCA = muxOutChnParameterInfo.getRemoveCA();
        int insertNITActual = muxOutTableHeaderInfo.getInsertNITActual();
        
        // Reuses the stored remove CA and insert NIT values as they are, so values read back as 1
        // or 2 by getMuxInfo are sent unchanged.
        sendMuxParameter(outChannel, muxSwitch, tsId, outTotalBitRate, removeCA, insertNITActual);
        applyMultiplex(muxSwitch, muxOutputInfo);
    }

    public int recapture(int channel) {
        return 0;
    }
}
