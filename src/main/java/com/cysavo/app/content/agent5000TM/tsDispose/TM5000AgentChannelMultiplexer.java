/*
 * Configures one multiplexer output on the device over SNMP. startMultiplex builds an SI model for
 * the channel, optionally strips CA descriptors, and pushes PAT, PMT, SDT, BAT, CAT and NIT
 * sections through the base class's transport methods, substituting zero-filled sections for
 * tables that are switched off. It then sends the PN and PID filter mappings and finally the byte
 * array that enables the output's multiplexer slot. startNullMultiplex takes a shorter path: empty
 * PAT and SDT, null filter arrays, then the same enable step. The NIT override reads the SI model
 * back with getSiOut, so generateSiOut must run before it.
 */
package com.cysavo.app.content.agent5000TM.tsDispose;

import com.cysavo.app.content.agent5000TM.TM5000AgentDelegate;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.snmp.SnmpManagerIF;
import com.cysavo.tsDispose.AgentChannelManager;
import com.cysavo.tsDispose.AgentChannelMultiplexer;
import com.cysavo.tsDispose.SIModel;
import com.cysavo.tsDispose.program.AgentPIDInfoMapping;
import com.cysavo.tsDispose.program.AgentPNInfoMapping;
import com.cysavo.tsDispose.program.MuxInputInfo;
import com.cysavo.tsDispose.program.MuxOutChnParameterInfo;
import com.cysavo.tsDispose.program.MuxOutChnProgramInfo;
import com.cysavo.tsDispose.program.MuxOutTableHeaderInfo;
import com.cysavo.tsDispose.program.MuxOutputInfo;
import com.cysavo.tsDispose.program.ProgramInfo;
import com.cysavo.tsDispose.table.NitOtherTable;
import com.cysavo.tsDispose.table.NitSection;
import com.cysavo.tsDispose.tool.Encoder;
import com.cysavo.tsDispose.tool.TsDataDispose;

import java.util.List;

public class TM5000AgentChannelMultiplexer extends AgentChannelMultiplexer
{
  public TM5000AgentChannelMultiplexer(AgentChannelManager channelManagerIF)
  {
    super(channelManagerIF);
  }
  
  @Override
  public int startMultiplex(MuxOutputInfo muxOutputInfo)
  {
    int outChannel = muxOutputInfo.getChannel();    
    
    MuxOutChnProgramInfo outProgramInfo = muxOutputInfo.getMuxOutChnProgramInfo();
    List<ProgramInfo> outputProgramList = outProgramInfo.getOutputProgramInfos();
    // With no programs selected only empty PAT and SDT are sent, but the filter mappings and the
    // enable array below are still sent.
    if(outputProgramList.size() == 0)
    {
      sendNullSection(outChannel);//当用户未选择节目时，发送空的pat和sdt
    }
    else
    {
      SIModel siOut = generateSiOut(muxOutputInfo);
      
      MuxOutChnParameterInfo paramInfo = muxOutputInfo.getMuxOutChnParameterInfo();
      MuxOutTableHeaderInfo tableHeadInfo = paramInfo.getMuxOutTableHeaderInfo();
      
      // These flags are ints, and only an exact 1 turns an option on; 0, 2 or any other value
      // leaves it off.
      int rCA = paramInfo.getRemoveCA(), istActual = tableHeadInfo.getInsertSDTActual()
        , initNIT = tableHeadInfo.getInsertNITActual(), initBAT = tableHeadInfo.getInsertBAT();
      
      boolean removeCA = (rCA == 1);
      boolean insertSDTActual = (istActual == 1);
      boolean insertNITActual = (initNIT == 1);
      boolean insertBAT = (initBAT == 1);
      
      //去掉siOut中的cadescriptor
      if(removeCA)
      {
        // This runs before any table is transported, so every table built from siOut after this
        // point is free of CA descriptors.
        removeCADescriptor(siOut);
      }
      
      // This zero-filled 9-byte array, the same size that sendNullSection uses, replaces the real
      // SDT, CAT or NIT when that table is disabled.
      byte[] nullByte = new byte[9];
      // The trailing 2 is the getType value, which the NIT override passes on to TsDataDispose.
      transportPAT(outChannel, 2);
      transportPMTs(outChannel,2);
      if(insertSDTActual)
      {
        this.transportSDT(outChannel, false,2);
      }
      else
      {
        this.transportSDT(outChannel, nullByte,2);
      }
      if(insertBAT)
      {
        this.transportBAT(outChannel,2);
      }
      // The real CAT is sent only when CA is kept; removing CA also replaces the CAT with the null
      // section.
      if(!removeCA)
      {
        transportCAT(outChannel,2);
      }
      else
      {
    	  transportCAT(outChannel, nullByte,2);
      }
      if(insertNITActual)
      {
        // updateSIModel runs only on this branch and before transportNIT, which re-reads siOut via
        // getSiOut.
        updateSIModel(siOut, muxOutputInfo);
        transportNIT(outChannel,2);
      }
      else
      {
        this.transportNIT(outChannel, nullByte,2);
      }
    }
    sendFilterTableInfos(muxOutputInfo);
    sendMultiplexerInjunction(muxOutputInfo);
    // Returns 1 whatever the transports did.
    return 1;
  }
  
  @Override
  public int startNullMultiplex(MuxOutputInfo muxOutputInfo)
  {
    // The cast sits outside the try block, so a delegate of another type throws ClassCastException
    // to the caller instead of producing -1.
    TM5000AgentDelegate agentDelegate = (TM5000AgentDelegate)this.getAgentDelegateIF();
    SnmpManagerIF snmpManager = agentDelegate.getSnmpManagerIF();
    String targetIp = agentDelegate.getIp();
    
    try
    {
      int outChannel = muxOutputInfo.getChannel();
      sendNullSection(outChannel);
      // This selects the output channel, then sends null for the PN and PID filter identifiers
      // that sendFilterInfos otherwise fills with mapping arrays.
      snmpManager.sendIntegerToAgent(outChannel, "1.3.6.1.4.1.38295.1.4.1.0", targetIp);
      snmpManager.sendByteArrayToAgent(null, "1.3.6.1.4.1.38295.1.4.2.0", targetIp);
      snmpManager.sendByteArrayToAgent(null, "1.3.6.1.4.1.38295.1.4.3.0", targetIp);
      sendMultiplexerInjunction(muxOutputInfo);
      return 1;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    // Reached only if a call inside the try block throws.
    return -1;
  }

  //每路输出对应一路复用
  public void sendMultiplexerInjunction(MuxOutputInfo muxOutputInfo)
  {
    TM5000AgentDelegate agentDelegate = (TM5000AgentDelegate)this.getAgentDelegateIF();
    SnmpManagerIF snmpManager = agentDelegate.getSnmpManagerIF();
    String targetIp = agentDelegate.getIp();
    
    // Each of the 16 bytes is one multiplexer slot, and output channels are numbered from 1001.
    // For example, outChannel 1003 matches i=3 and sets valArray[2]=1. A channel outside
    // 1001..1016 sends all zeros.
    byte[] valArray = new byte[16];
    
    int outChannel = muxOutputInfo.getChannel();
    for(int i=1;i<=16;i++)
    {
      if((outChannel-1000) == i)
      {
        valArray[i-1] = 1;
        break;
      }
    }
    
    snmpManager.sendByteArrayToAgent(valArray, "1.3.6.1.4.1.38295.1.5.1.0", targetIp);
  }

  /**
   * Sends 9-byte zero sections in place of PAT and SDT, used both for an empty program list and
   * for null multiplexing.
   */
  private void sendNullSection(int outChannel)
  {
    byte[] nullSec = new byte[9];
    transportPAT(outChannel, nullSec,2);
    transportSDT(outChannel, nullSec,2);
  }
  
  private void sendFilterTableInfos(MuxOutputInfo muxOutputInfo)
  {
    MuxOutChnProgramInfo muxOutputProramInfo = muxOutputInfo.getMuxOutChnProgramInfo();
    List<ProgramInfo> programList = muxOutputProramInfo.getOutputProgramInfos();
    List<AgentPNInfoMapping> pnMappingList = muxOutputProramInfo.getFilterPnInfos();
    // fillFilterPns changes pnMappingList in place. sendFilterInfos reads the same lists again
    // from muxOutputInfo, so these edits are what gets sent.
    fillFilterPns(programList,pnMappingList);//将输出通道中已选择的节目中相关的pn信息填入
    
    List<AgentPIDInfoMapping> pidMappingList = muxOutputProramInfo.getFilterPidInfos();
    neatenFilterPids(pidMappingList);//净化过滤队列中的8191pid
    sendFilterInfos(muxOutputInfo);
  }
  
  private void neatenFilterPids(List<AgentPIDInfoMapping> pidMappingList)
  {
    // Walking backwards keeps indexes valid while entries are removed; a forward loop would skip
    // the element after each removal.
    for(int i=pidMappingList.size()-1;i>=0;i--)
    {
      AgentPIDInfoMapping pidMapping = pidMappingList.get(i);
      if(pidMapping.getNewPid() == 8191)
      {
        pidMappingList.remove(pidMapping);
      }
    }
  }
  
  private void sendFilterInfos(MuxOutputInfo muxOutputInfo)
  {
    int outChannel = muxOutputInfo.getChannel();
    MuxOutChnProgramInfo muxOutputProramInfo = muxOutputInfo.getMuxOutChnProgramInfo();
    
    List<AgentPNInfoMapping> pnMappingList = muxOutputProramInfo.getFilterPnInfos();
    List<AgentPIDInfoMapping> pidMappingList = muxOutputProramInfo.getFilterPidInfos();
    
    TM5000AgentDelegate agentDelegate = (TM5000AgentDelegate)this.getAgentDelegateIF();
    SnmpManagerIF snmpManager = agentDelegate.getSnmpManagerIF();
    String targetIp = agentDelegate.getIp();
    
    int pnSize = pnMappingList.size();
    // Each entry is 6 bytes: channel, old number and new number, each as 16 bits, low byte first.
    // For example, chnId 0x1234 becomes 0x34, 0x12. Bits above 16 are dropped.
    byte[] filterPnArray = new byte[pnSize*6];//每条sid配置为6个8bit
    // The channel is written before both arrays, the same order that startNullMultiplex uses.
    snmpManager.sendIntegerToAgent(outChannel, "1.3.6.1.4.1.38295.1.4.1.0", targetIp);
    
    for(int i=0;i<pnSize;i++)
    {
      AgentPNInfoMapping pnMapping = pnMappingList.get(i);
      
      int chnId = pnMapping.getChannel();
      int oldPn = pnMapping.getOldPn();
      int newPn = pnMapping.getNewPn();
      filterPnArray[6*i] = (byte)(chnId&0x00FF);//低八位
      filterPnArray[6*i+1] = (byte)((chnId&0xFF00)>>8);//高八位
      filterPnArray[6*i+2] = (byte)(oldPn&0x00FF);
      filterPnArray[6*i+3] = (byte)((oldPn&0xFF00)>>8);
      filterPnArray[6*i+4] = (byte)(newPn&0x00FF);
      filterPnArray[6*i+5] = (byte)((newPn&0xFF00)>>8);
    }
    snmpManager.sendByteArrayToAgent(filterPnArray, "1.3.6.1.4.1.38295.1.4.2.0", targetIp);
    
    int pidSize = pidMappingList.size();
    // An empty list gives a zero-length array rather than the null that startNullMultiplex sends.
    byte[] filterPidArray = new byte[pidSize*6];
    
    for(int i=0;i<pidSize;i++)
    {
      AgentPIDInfoMapping pidMapping = pidMappingList.get(i);
      
      int chnId = pidMapping.getChannel();
      int oldPid = pidMapping.getOldPid();
      int newPid = pidMapping.getNewPid();
      filterPidArray[6*i] = (byte)(chnId&0x00FF);//低八位
      filterPidArray[6*i+1] = (byte)((chnId&0xFF00)>>8);//高八位
      filterPidArray[6*i+2] = (byte)(oldPid&0x00FF);
      filterPidArray[6*i+3] = (byte)((oldPid&0xFF00)>>8);
      filterPidArray[6*i+4] = (byte)(newPid&0x00FF);
      filterPidArray[6*i+5] = (byte)((newPid&0xFF00)>>8);
    }
    snmpManager.sendByteArrayToAgent(filterPidArray, "1.3.6.1.4.1.38295.1.4.3.0", targetIp);
  }
  
  @Override
  protected int transportNIT(int outChannel,int getType)//重写nit的发送
  {
    // The actual NIT is always sent; NIT other is sent only when the model has such a table.
    SIModel siOut = this.getSiOut(outChannel);
    NitOtherTable others = siOut.getNitOtherTable();
    //发自己的nit
    transportNITSection(siOut,outChannel,getType);
    if(others != null)
    {
      transprotNITOther(siOut,outChannel,getType);
    }
    return 1;
  }
  
  private void transportNITSection(SIModel siOut,int outChannel,int getType)
  {
    // A missing merged NIT is replaced by an empty NitSection(0) and stored back, so later calls
    // reuse that object.
    NitSection outNit = siOut.getMergeNitActualSection();
    if(outNit==null)
    {
      outNit = new NitSection(0);
      siOut.setMergeNitActualSection(outNit);
    }
    // splitNit_new gets 0 here for the actual NIT and 1 for NIT other. The channel is set only
    // before the first split section, and the later sections of type 5 follow it.
    NitSection[] nitas = Encoder.getInstance().splitNit_new(0, outNit);
    AgentDelegateIF agentDelegate = this.getAgentDelegateIF();
    for(int i = 0; i < nitas.length; i++)
    {
      byte[] nitSec = Encoder.getInstance().encodeNit(nitas[i]);
      if(i == 0)
      {
        TsDataDispose.getInstance().setSectionChannel(outChannel, 5, agentDelegate,getType);
      }
      //给tsdispose
      TsDataDispose.getInstance().setSection(5, nitSec, agentDelegate,getType);
    }
  }

  private void transprotNITOther(SIModel siOut,int outChannel,int getType)
  {
    // Failures while sending NIT other are printed and swallowed, so transportNIT still returns 1.
    try
    {
      //发nitother
      List<NitSection> tableNits = siOut.getNitOtherTable().getNetworks();
      AgentDelegateIF agentDelegate = this.getAgentDelegateIF();
      for(NitSection tableNit : tableNits)
      {//对于每个系统的nit
        NitSection[] nitos = Encoder.getInstance().splitNit_new(1, tableNit);//对单个系统的分区处理
        
        for(int i = 0; i < nitos.length; i++)
        {
          byte[] nitoSec = Encoder.getInstance().encodeNit(nitos[i]);
          if(i == 0)
          {
            TsDataDispose.getInstance().setSectionChannel(outChannel, 5, agentDelegate,getType);
          }
          TsDataDispose.getInstance().setSection(5, nitoSec, agentDelegate,getType);
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

@Override
public int startFilterMultiplex(MuxInputInfo muxInputInfo,
		MuxOutputInfo outputInfo) {
	// Returns 0 and sends nothing to the device.
	return 0;
}
}
