/*
 * Polls a TM1300 still-picture device over SNMP and writes the readings into the status and output
 * beans held by its agent delegate. The public status calls first check the delegate's device
 * status. Unless that status is 3, they run one polling pass through getStatusInfo. The pass reads
 * the tuner input, then the ASI input, then the input type and output mode, and then refreshes
 * either the QAM or the COFDM output bean depending on that mode. Both input readers write the
 * input-select OID before reading the same two bit-rate OIDs, so they must run one after the
 * other, and the device is left with input 1 selected.
 */
package com.cysavo.app.content.agent1300TMStillPicture.service;

import com.cysavo.app.content.agent1300TMStillPicture.TM1300StillPictureAgentDelegate;
import com.cysavo.app.content.agent1300TMStillPicture.content.Utility;
import com.cysavo.app.content.agent1300TMStillPicture.contentmodel.TM1300StillPictureOutputInfoBean;
import com.cysavo.app.content.agent1300TMStillPicture.contentmodel.TM1300StillPictureStatusInfoBean;
import com.cysavo.app.content.agent1300TMStillPicture.service.interfaces.TM1300StillPictureStatusServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.base.snmp.SnmpManagerIF;
import com.cysavo.content.beans.params.ASIInputStatusInfo;
import com.cysavo.content.beans.params.CofdmOutputInfo;
import com.cysavo.content.beans.params.ModulationOutputInfo;
import com.cysavo.content.beans.params.QamOutputInfo;
import com.cysavo.content.beans.params.TunerInputStatusInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state of its own beyond the delegate. Every reading lands in beans owned by that
 * delegate, so callers read results from there, not from the return values.
 */
public class TM1300StillPictureStatusServiceImpl implements TM1300StillPictureStatusServiceIF
{

    /**
     * Must be a TM1300StillPictureAgentDelegate because every method casts it. Any other delegate
     * type throws ClassCastException, which is caught only when the cast happens inside
     * getStatusInfo.
     */
    private AgentDelegateIF agentIF;
    
    public TM1300StillPictureStatusServiceImpl(AgentDelegateIF agentIF)
    {
        // Stored without a type or null check. A null delegate fails only at the first status or
        // data call.
        this.agentIF = agentIF;
    }
   
    @Override
    public AgentDelegateIF getAgentDelegateIF()
    {
        return this.agentIF;
    }
    /**
     * 得到Agent当前状态
     */
    @Override
    public int getStatus()
    {
        int result = 0;

        // Returns 3 unchanged when the delegate reports device status 3, skipping the SNMP pass.
        // Otherwise it polls and returns 0, because result is never reassigned and polling errors
        // are swallowed inside getStatusInfo.
        TM1300StillPictureAgentDelegate agentDelegate = (TM1300StillPictureAgentDelegate)this.agentIF;

        int deviceStatus = agentDelegate.getStatus();

        if (deviceStatus == 3)
        {
            return 3;
        }

        this.getStatusInfo();

        return result;
    }

	/**
	 * Ignores its argument, so nothing is sent to the device through this method.
	 */
	public void apply(Object o) {
	}

    @Override
    public Object getData()
    {
        // Runs a full polling pass only for its side effects. The readings stay in the delegate's
        // beans and null is always returned.
        this.getStatusInfo();
        return null;
    }
    
    @Override
    public int refreshStatusInfo()
    {
        TM1300StillPictureAgentDelegate agentDelegate = (TM1300StillPictureAgentDelegate)agentIF;
        // Uses the same gate as getStatus: status 3 short-circuits, and any other status triggers
        // one pass and yields 0 even if that pass failed.
        int deviceStatus = agentDelegate.getStatus();
        
        if (deviceStatus == 3)
        {
            return 3;
        }

        this.getStatusInfo();

        return 0;

    }
    
    public int checkInputLockStatus(int intputIndex)
    {
        // Always reports 0 whatever index is passed. Lock values are only available through the
        // beans filled by the input readers.
        return 0;

    }
    
    private void getStatusInfo()
    {
        // All SNMP failures in the pass land in this one try, so an error part-way leaves earlier
        // beans updated and later ones stale. The tuner read must come before the ASI read because
        // each rewrites the input select.
        try 
        {
            TM1300StillPictureAgentDelegate agent = (TM1300StillPictureAgentDelegate)this.agentIF;

            //状态信息bean
            TM1300StillPictureStatusInfoBean stateInfoBean = agent.getStatusInfoBean();

            //获取TM1300的调谐射频输入状态信息
            this.getTunerInputStatusInfo(stateInfoBean);
            
            //获取TM1300的ASI射频输入状态信息
            this.getAsiInputStatusInfo(stateInfoBean);
            
            SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
            String targetIp = agent.getIp();
            
            //获取输入类型
            int inputType = snmpManagerIF.getIntParameterBy(O_InputType, targetIp);
            stateInfoBean.setInputType(inputType);
            
            //获取调制输出类型
            int outputMode = snmpManagerIF.getIntParameterBy(O_OutputMode, targetIp) & 0xF;
            // Only the low four bits of the mode are kept, as in the output service. Only 1 (QAM)
            // and 2 (COFDM) refresh the output bean; any other mode leaves it unchanged.
            switch(outputMode)
            {
                // The output readers re-read the mode themselves, so the mode stored in the bean
                // comes from a second SNMP read, not from the value switched on here.
                case 1://QAM
                    this.getQamOutputInfo();
                    break;
                case 2://COFDM
                    this.getCofdmOutputInfo();
                    break;
                default:
                    break;
            }
        } 
        catch (Exception e) 
        {
            // The stack trace goes to standard error and the exception is also logged. Nothing is
            // rethrown, so callers cannot tell a failed pass from a good one.
            e.printStackTrace();
            LogManager.getInstance().getLog(this.getClass()).error(e);
        }
    }

    /**
     * 获取TM1300的ASI射频输入状态信息
     * @param statusInfoBean
     */
    private void getAsiInputStatusInfo(TM1300StillPictureStatusInfoBean statusInfoBean)
    {
        TM1300StillPictureAgentDelegate agent = (TM1300StillPictureAgentDelegate)this.agentIF;
        
        SnmpManagerIF snmpIF = agent.getSnmpManagerIF();
        String ip = agent.getIp();
        
        // A fresh one-element list replaces the bean's ASI list on every call. The tuner reader
        // instead reuses a list that already holds exactly one entry.
        List<ASIInputStatusInfo> asiInputStatusInfos = new ArrayList<ASIInputStatusInfo>();
        ASIInputStatusInfo asiInputStatusInfo = new ASIInputStatusInfo();
        // Selecting input 1 must come before the two reads, which use the same OIDs the tuner
        // reader queries after selecting 0.
        snmpIF.sendIntegerToAgent(1, O_InputSelect, ip);
        int validBitRate = snmpIF.getIntParameterBy( O_InValidBitRate, ip);
        int totalBitRate = snmpIF.getIntParameterBy(O_InTotalBitRate, ip);
        
        int lock = -1;
        // Integer division means lock needs both rates at or above 201000. A valid rate of 200999
        // gives 200, which is not over 200, so lock is 0; 201000 gives 201 and lock 1. Zero or
        // negative rates also give 0.
        if (((validBitRate/1000) > 200) && ((totalBitRate/1000) > 200))
        {
            lock = 1;
        }
        else
        {
            lock =  0;
        }
        asiInputStatusInfo.setTotalBitRate(totalBitRate);
        asiInputStatusInfo.setValidBitRate(validBitRate);
        asiInputStatusInfo.setLock(lock);
        asiInputStatusInfos.add(asiInputStatusInfo);
        statusInfoBean.setAsiInputStatusInfos(asiInputStatusInfos);
    }
    
    /**
     * 获取TM1300的调谐射频输入状态信息
     * @param statusInfoBean
     */
    private void getTunerInputStatusInfo(TM1300StillPictureStatusInfoBean statusInfoBean)
    {
        TM1300StillPictureAgentDelegate agent = (TM1300StillPictureAgentDelegate)this.agentIF;

        // The bean's own list is reused and, when it does not hold exactly one entry, cleared in
        // place, so anyone holding that list sees the change.
        List<TunerInputStatusInfo> tunerInputStatusInfos = statusInfoBean.getTunerInputStatusInfos();
        if(tunerInputStatusInfos == null)
        {
            tunerInputStatusInfos = new ArrayList<TunerInputStatusInfo>();
        }

        TunerInputStatusInfo tunerInputStatusInfo = null;
        // Empty or longer lists are reduced to one new entry. A list of exactly one keeps its
        // entry, and that entry's fields are overwritten below.
        if(tunerInputStatusInfos.size() != 1 )
        {
            tunerInputStatusInfos.clear();
            tunerInputStatusInfo = new TunerInputStatusInfo();
            tunerInputStatusInfos.add(tunerInputStatusInfo);
            // trimToSize only shrinks the backing storage after the clear. Other List types are
            // left as they are.
            if(tunerInputStatusInfos instanceof ArrayList)
            {
                ((ArrayList)tunerInputStatusInfos).trimToSize();
            }
        }
        else
        {
            tunerInputStatusInfo = tunerInputStatusInfos.get(0);
        }
        
        SnmpManagerIF snmpIF = agent.getSnmpManagerIF();
        String ip = agent.getIp();
        // Input 0 is selected before reading, the counterpart of the ASI reader's 1. The ASI
        // reader runs later and leaves input 1 selected.
        snmpIF.sendIntegerToAgent(0, O_InputSelect, ip);
        int validBitRate = snmpIF.getIntParameterBy( O_InValidBitRate, ip);
        int totalBitRate = snmpIF.getIntParameterBy(O_InTotalBitRate,ip);
        
        int lock = -1;
        // Uses the same 201000 threshold as the ASI reader: both rates must divide to more than
        // 200.
        if (((validBitRate/1000) > 200) && ((totalBitRate/1000) > 200))
        {
            lock = 1;
        }
        else
        {
            lock =  0;
        }
        tunerInputStatusInfo.setLock(lock);
        tunerInputStatusInfo.setTotalBitRate(totalBitRate);
        tunerInputStatusInfo.setValidBitRate(validBitRate);
        statusInfoBean.setTunerInputStatusInfos(tunerInputStatusInfos);
    }
    
    /**
     * 获取TM1300的COFDM输出状态信息
     */
    private void getCofdmOutputInfo()
    {
        TM1300StillPictureAgentDelegate agent = (TM1300StillPictureAgentDelegate)this.agentIF;
        
        //输出信息bean
        TM1300StillPictureOutputInfoBean outputInfoBean = agent.getOutputInfoBean();

        SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
        String targetIp = agent.getIp();
        
        //调制输出信息bean
        List<ModulationOutputInfo> modulationOutputInfos = outputInfoBean.getModulationOutputInfos();
        if(modulationOutputInfos == null)
        {
            modulationOutputInfos = new ArrayList<ModulationOutputInfo>();
        }
        //用于处理只封装COFDM OutputInfo的情况
        ModulationOutputInfo modulationOutputInfo = null;
        // Shares the one-entry modulation list with the QAM reader. A reused entry keeps whatever
        // QAM sub-bean it already had alongside the refreshed COFDM one.
        if(modulationOutputInfos.size() != 1 )
        {
            modulationOutputInfos.clear();
            modulationOutputInfo = new ModulationOutputInfo();
            modulationOutputInfos.add(modulationOutputInfo);
        }
        else
        {
            modulationOutputInfo = modulationOutputInfos.get(0);
        }
        // The mode is read again here and stored masked to its low four bits, so a raw 0x12 is
        // stored as 2.
        int outputMode = snmpManagerIF.getIntParameterBy(O_OutputMode, targetIp) & 0xF;
        modulationOutputInfo.setOutputMode(outputMode);
        //COFDM输出信息bean
        CofdmOutputInfo cofdmOutputInfo = modulationOutputInfo.getCofdmOutputInfo();
        if(cofdmOutputInfo == null)
        {
            cofdmOutputInfo = new CofdmOutputInfo();
            modulationOutputInfo.setCofdmOutputInfo(cofdmOutputInfo);
        }
        // Stored on the output bean unmasked, unlike the QAM reader, which keeps only bit 0 of the
        // same OID.
        int packageLength =snmpManagerIF.getIntParameterBy(OutputPacketLength,targetIp);
        outputInfoBean.setPacketLength(packageLength);	
        int validBitRate = snmpManagerIF.getIntParameterBy(O_OutputValidBitRate,targetIp);
        cofdmOutputInfo.setValidBitRate(validBitRate);
        int bandwidth = snmpManagerIF.getIntParameterBy(O_Bandwidth,targetIp);
        cofdmOutputInfo.setBandwidth( bandwidth );//bandwidth
        int asiOutMode = snmpManagerIF.getIntParameterBy(O_AsiOutputMode,targetIp);
        cofdmOutputInfo.setAsiOutMode(asiOutMode);
        // The constellation is only fed to the rate calculation below and is never stored on the
        // bean.
        int constellation = snmpManagerIF.getIntParameterBy(O_DemodConstellation,targetIp);
        int fec = snmpManagerIF.getIntParameterBy(O_FEC,targetIp);
        cofdmOutputInfo.setFec(fec);
        int guardInterval = snmpManagerIF.getIntParameterBy(O_GuardInterval,targetIp);
        cofdmOutputInfo.setGuardInterval(guardInterval);   
        int qamOrder = snmpManagerIF.getIntParameterBy(O_QAMOrder,targetIp);
        cofdmOutputInfo.setQamOrder(qamOrder);
        int modulation = snmpManagerIF.getIntParameterBy(O_Modulation,targetIp);
        cofdmOutputInfo.setModulation(modulation);
        int rfFrequency = snmpManagerIF.getIntParameterBy(Agent1300RFFrequency,targetIp);

        cofdmOutputInfo.setRfFrequency(rfFrequency);
        int rfLevel = snmpManagerIF.getIntParameterBy(Agent1300RFAttenuation,targetIp);
        cofdmOutputInfo.setRfAttenuation(rfLevel);
        int iqInversion = snmpManagerIF.getIntParameterBy(O_CmIqInversion,targetIp);
        cofdmOutputInfo.setIqInversion(iqInversion);
        //根据带宽、星座图、编码率、保护间隔，计算总的比特流速率
        Utility utility = Utility.getInstance();
        // The total rate is computed by Utility from bandwidth, constellation, FEC and guard
        // interval rather than read from the device. The valid rate above is read from the device.
        int totalBitRate = utility.OutputRate_T(bandwidth,constellation,fec,guardInterval);
        cofdmOutputInfo.setTotalBitRate(totalBitRate);
        
        // Setting the sub-bean and list back is needed when either was newly created above. For
        // reused objects it sets the same references again.
        modulationOutputInfo.setCofdmOutputInfo(cofdmOutputInfo);  
        outputInfoBean.setModulationOutputInfos(modulationOutputInfos);
   }
    

    private void getQamOutputInfo()
    {
        TM1300StillPictureAgentDelegate agent = (TM1300StillPictureAgentDelegate)this.agentIF;
        //输出信息bean
        TM1300StillPictureOutputInfoBean outputInfoBean = agent.getOutputInfoBean();

        SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
        String targetIp = agent.getIp();
        //调制输出信息bean
        List<ModulationOutputInfo> modulationOutputInfos = outputInfoBean.getModulationOutputInfos();
        if(modulationOutputInfos == null)
        {
            modulationOutputInfos = new ArrayList<ModulationOutputInfo>();
        }
        //用于处理只封装QAM OutputInfo的情况
        ModulationOutputInfo modulationOutputInfo = null;
        // Same one-entry handling as the COFDM reader. A reused entry keeps its COFDM sub-bean
        // while the QAM one is refreshed.
        if(modulationOutputInfos.size() != 1 )
        {
            modulationOutputInfos.clear();
            modulationOutputInfo = new ModulationOutputInfo();
            modulationOutputInfos.add(modulationOutputInfo);
        }
        else
        {
            modulationOutputInfo = modulationOutputInfos.get(0);
        }
        int outputMode = snmpManagerIF.getIntParameterBy(O_OutputMode, targetIp) & 0xF;
        modulationOutputInfo.setOutputMode(outputMode);
        QamOutputInfo qamOutputInfo = modulationOutputInfo.getQamOutputInfo();
        if(qamOutputInfo == null)
        {
            qamOutputInfo = new QamOutputInfo();
            modulationOutputInfo.setQamOutputInfo(qamOutputInfo);
        }
        int tunerType = snmpManagerIF.getIntParameterBy(O_TunnerType,targetIp);
        outputInfoBean.setTunerType(tunerType);
        //封包长度，用于后续计算总的QAM速率
        int packetLength = 1 & snmpManagerIF.getIntParameterBy(OutputPacketLength,targetIp);
        outputInfoBean.setPacketLength(packetLength);
        int qAMNumber = snmpManagerIF.getIntParameterBy(QamOutputConstellation,targetIp);
        qamOutputInfo.setConstellation(qAMNumber) ;
        int iqInversion = snmpManagerIF.getIntParameterBy(O_CoChannel,targetIp);
        qamOutputInfo.setIqInversion(iqInversion);
        int modulation = snmpManagerIF.getIntParameterBy(O_Modulation,targetIp);
        qamOutputInfo.setModulation(modulation);
        int symbolRate = snmpManagerIF.getIntParameterBy(O_SymbolRate,targetIp);
        qamOutputInfo.setSymbolRate(symbolRate);
        int rfFrequency = snmpManagerIF.getIntParameterBy(Agent1300RFFrequency,targetIp);
        qamOutputInfo.setRfFrequency(rfFrequency);
        int rfLevel = snmpManagerIF.getIntParameterBy(Agent1300RFLevel,targetIp);
        qamOutputInfo.setRfLevel(rfLevel);
        int ds3Protocol = snmpManagerIF.getIntParameterBy(QAMOutputDS3Protocol,targetIp);
        qamOutputInfo.setDs3Protocol(ds3Protocol);

        //根据星座图、符号率、封包长度，计算qam最大速率
        int qamTotalBitRate = Utility.getInstance().OutputRate_C(qAMNumber, symbolRate, packetLength);
        qamOutputInfo.setTotalBitRate(qamTotalBitRate);
        //TM1300获取关于有效比特及速率的SNMP参数
        int qamValidBitRate = snmpManagerIF.getIntParameterBy(O_OutputValidBitRate,targetIp);
        qamOutputInfo.setValidBitRate(qamValidBitRate);

        modulationOutputInfo.setQamOutputInfo(qamOutputInfo);
        outputInfoBean.setModulationOutputInfos(modulationOutputInfos);
    }
   
    //只读参数
    private final static String O_InputType = "1.3.6.1.4.1.1070.3.1.1.102.1.2.0";        //输入类型
    /**
     * Each constant is an SNMP OID string queried on the delegate's IP. This pair is read by both
     * input readers right after they write O_InputSelect.
     */
    private final static String O_InValidBitRate = "1.3.6.1.4.1.1070.3.1.1.102.1.3.0";         //输入有效比特率
    private final static String O_InTotalBitRate = "1.3.6.1.4.1.1070.3.1.1.102.1.4.0";         //输入总比特率
    private final static String O_SymbolRate = "1.3.6.1.4.1.1070.3.1.1.102.3.3.0";          //符号率
    private final static String O_QAMOrder = "1.3.6.1.4.1.1070.3.1.1.102.3.1.0";         //QAM级数
    private final static String O_TunnerType = "1.3.6.1.4.1.1070.3.1.1.102.2.6.0";         //调谐器类型
    private final static String O_CoChannel = "1.3.6.1.4.1.1070.3.1.1.102.3.2.0";         //同频道
    private final static String O_GuardInterval = "1.3.6.1.4.1.1070.3.1.1.102.3.5.0";         //保护间隔
    /**
     * Written as well as read: the input readers set it to 0 or 1 before reading the bit-rate
     * pair.
     */
    private final static String O_InputSelect = "1.3.6.1.4.1.1070.3.1.1.102.1.1.0";         //射频输入选择
    private final static String O_OutputMode = "1.3.6.1.4.1.1070.3.1.1.102.3.11.0";        //调制模式

    private final static String O_OutputValidBitRate = "1.3.6.1.4.1.1070.3.1.1.102.3.8.0";        //调制输出有效比特率
    private final static String O_AsiOutputMode = "1.3.6.1.4.1.1070.3.1.1.102.3.12.0";       //ASI模块输出模式
    private final static String O_Bandwidth = "1.3.6.1.4.1.1070.3.1.1.102.3.3.0";       //带宽
    private final static String O_DemodConstellation = "1.3.6.1.4.1.1070.3.1.1.102.7.1.0";    //星座图
    private final static String O_FEC = "1.3.6.1.4.1.1070.3.1.1.102.3.2.0";        //FEC编码率
    private final static String O_CmIqInversion = "1.3.6.1.4.1.1070.3.1.1.102.3.10.0";        //COFDM IQ inversion
    private final static String O_Modulation = "1.3.6.1.4.1.1070.3.1.1.102.3.4.0";       //调制参数
    /**
     * Read by both output readers. Only the QAM reader masks it, to bit 0.
     */
    private final static String OutputPacketLength = "1.3.6.1.4.1.1070.3.2.1.2.0";       //输出封包长度
    private final static String QAMOutputDS3Protocol = "1.3.6.1.4.1.1070.3.1.1.102.5.1.0";        //DS3协议
    
    
    private final static String Agent1300RFFrequency = "1.3.6.1.4.1.1070.3.1.1.102.4.1.0"; //RF输出频率
    private final static String Agent1300RFAttenuation = "1.3.6.1.4.1.1070.3.1.1.102.4.2.0"; //RF输出衰减值
    
    
	private final static String Agent1300RFLevel = "1.3.6.1.4.1.1070.3.1.1.102.4.2.0";        //RF输出电平
	
    //全局参数
	private final static String QamOutputConstellation = "1.3.6.1.4.1.1070.3.1.1.102.3.1.0";
}
