/*
 * Reads and writes a P5000 device's BISS scrambling settings over SNMP and keeps a cached copy in
 * the agent's BISS info bean. On the read path, refreshBissInfo and getData call getBissInfo. It
 * fetches the input type, board type, function selection, mux switch, BISS mode, PN list and
 * source, then fills the program list. On the write path, the public applyBissInfo validates its
 * input, sends it through sendBissInfo and then updates the cache. apply resends whatever the
 * cached bean holds. Only the first BISSInfo in the bean's list is ever read or written.
 */
package com.cysavo.app.content.agent5000P.service;

import com.cysavo.app.content.agent5000P.P5000AgentDelegate;
import com.cysavo.app.content.agent5000P.content.ValidateP5000Values;
import com.cysavo.app.content.agent5000P.contentmodel.P5000BissInfoBean;
import com.cysavo.app.content.agent5000P.contentmodel.P5000MuxInfoBean;
import com.cysavo.app.content.agent5000P.service.interfaces.P5000BissServiceIF;
import com.cysavo.app.content.agent5000P.tsDispose.P5000AgentChannelManager;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.snmp.SnmpManagerIF;
import com.cysavo.common.tools.DataTransform;
import com.cysavo.content.beans.params.BISSInfo;
import com.cysavo.content.device.content.ProgramDispose4Get;
import com.cysavo.content.device.service.tools.PServiceDispose;
import com.cysavo.tsDispose.SIModel;
import com.cysavo.tsDispose.program.AgentPNInfoMapping;
import com.cysavo.tsDispose.program.ProgramInfo;

import java.util.ArrayList;
import java.util.List;

public class P5000BissServiceImpl implements P5000BissServiceIF{
	/**
	 * Most methods cast this to P5000AgentDelegate, so any other delegate type fails with a
	 * ClassCastException on first use.
	 */
	private AgentDelegateIF agentIF;
	
	public P5000BissServiceImpl(AgentDelegateIF agentIF) {
		this.agentIF=agentIF;
	}
	
	@Override
	public void apply(Object bissInfoBean) {
		// Arguments of any other type are ignored without any device traffic.
		if (bissInfoBean instanceof P5000BissInfoBean) {
			System.out.println("copy BISS Info");
			P5000BissInfoBean bissInfo=(P5000BissInfoBean)bissInfoBean;
			List<BISSInfo> bissInfos=bissInfo.getBissInfos();
			applyBissInfo(bissInfos);
		}
	}

	@Override
	public AgentDelegateIF getAgentDelegateIF() {
		return agentIF;
	}

	@Override
	public Object getData() {
		// Type 1 fills the cached program list from source 5 whatever source the device reports;
		// the method itself returns null.
		getBissInfo(1);
		return null;
	}

	@Override
	public List<ProgramInfo> getBissProgramInfos(int bissSource) {
		P5000AgentDelegate agent=(P5000AgentDelegate)agentIF;
		P5000BissInfoBean bissInfoBean=agent.getBissInfoBean();
		List<BISSInfo> bissInfos=bissInfoBean.getBissInfos();
		// Relies on the cache holding at least one entry, as getBissInfo guarantees; an empty list
		// makes get(0) throw.
		BISSInfo bissInfo=bissInfos.get(0);
		return getBissProgramInfos(bissSource,bissInfo);
	}
	
	
	
	@Override
	public int applyBissInfo(int bissMode,String biss1Key,String bissEId,String bissEKey,int bissSource,int[] bissPrograms) {
		P5000AgentDelegate agent=(P5000AgentDelegate)agentIF;
		//获取设备的工作状态，状态为3时直接返回
		if(agent.getStatus()==3){
			return 3;
		}
		//校验用户输入的加扰信息数据
		ValidateP5000Values validatePara=ValidateP5000Values.getInstance();
		int result=validatePara.validateBissInfo(bissMode,biss1Key,bissEId,bissEKey);
		// A nonzero validation code is returned unchanged and the device is not touched.
		if(result!=0){
			return result;
		}
		// The device is written before the cache, so an exception while sending leaves the cached
		// values as they were.
		sendBissInfo(bissMode,biss1Key,bissEId,bissEKey,bissSource,bissPrograms);
		//更新BISS缓存信息
		P5000BissInfoBean bissInfoBean=agent.getBissInfoBean();
		List<BISSInfo> bissInfos=bissInfoBean.getBissInfos();
		BISSInfo bissInfo=bissInfos.get(0);
		bissInfo.setBissMode(bissMode);
		// Mode 0 records only the mode; keys already cached for other modes are kept.
		switch (bissMode) {
		case 0:
			break;
		case 1:
			bissInfo.setBiss1Key(biss1Key);
			break;
		case 2:
			bissInfo.setBissEId(bissEId);
			bissInfo.setBissEKey(bissEKey);
			break;

		default:
			break;
		}
		bissInfo.setSource(bissSource);
		// A null program array leaves the cached PN list unchanged.
		if(bissPrograms!=null){
			List<AgentPNInfoMapping> pnInfos=bissInfo.getDescramblePns();
			PServiceDispose.getInstance().handlePnsToArrayList(bissPrograms, pnInfos);
		}
		return result;
	}
	
	/**
	 * 获取设备当前的BISS信息，并将其缓存至客户端
	 */
	@Override
	public int refreshBissInfo() {
		int result=0;
		P5000AgentDelegate agent=(P5000AgentDelegate)agentIF;
		//获取设备的工作状态，状态为3时直接返回
		if(agent.getStatus()==3){
			return 3;
		}
		// Type 0 builds the program list from the source value just read from the device.
		getBissInfo(0);
		return result;
	}
	
	private void getBissInfo(int type){
		try{
			P5000AgentDelegate agent=(P5000AgentDelegate)agentIF;
			SnmpManagerIF snmpManagerIF=agent.getSnmpManagerIF();
			String targetIp=agent.getIp();
			StringBuilder strBuilder = new StringBuilder();
			strBuilder.append("get ");
			strBuilder.append(targetIp);
			strBuilder.append(" BISS data");
			strBuilder.trimToSize();
			System.out.println(strBuilder.toString());
			P5000BissInfoBean bissInfoBean=agent.getBissInfoBean();
			//第1节获取输入选择信息
			int inputType=snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.2.1.0", targetIp);
			bissInfoBean.setInputType(inputType);
			int externalBoardType=snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.15.0", targetIp);
			bissInfoBean.setExternalBoardType(externalBoardType);
			//第2节获取功能选择
			int functionSelection=snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.15.1.0", targetIp);
			bissInfoBean.setFunctionSelection(functionSelection);
			// The mux switch is read only when function selection is 1; otherwise the previously
			// cached value stays.
			if(functionSelection==1){
				//第3节混合器开关
				int muxSwitch=snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.17.8.0", targetIp);
				bissInfoBean.setMuxSwitch(muxSwitch);
			}
			//第4节BISS加扰信息
			List<BISSInfo> bissInfos=bissInfoBean.getBissInfos();
			// A missing list is replaced by a new one, which is attached to the bean at the end.
			if(bissInfos==null){
				bissInfos=new ArrayList<BISSInfo>();
			}
			BISSInfo bissInfo;
			// The list is normalised to exactly one entry: an empty list or one with two or more
			// entries is cleared and given a fresh BISSInfo, so later get(0) calls are valid.
			if(bissInfos.size()!=1){
				bissInfos.clear();
				bissInfo=new BISSInfo();
				bissInfos.add(bissInfo);
				((ArrayList<BISSInfo>)bissInfos).trimToSize();
			}else{
				bissInfo=bissInfos.get(0);
			}
			//获取BISS加扰模式
			int bissMode=snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.9.4.1.0", targetIp);
			bissInfo.setBissMode(bissMode);
			//获取BISS-Pn信息
			List<AgentPNInfoMapping> descramblePns=bissInfo.getDescramblePns();
			if(descramblePns==null){
				descramblePns=new ArrayList<AgentPNInfoMapping>();
			}
			// getPns clears and refills this list in place.
			getPns("1.3.6.1.4.1.1070.3.1.1.104.9.4.6.0", descramblePns);
			bissInfo.setDescramblePns(descramblePns);
			//获取BISS加扰流的来源
			int bissSource=snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.9.4.5.0", targetIp);
			bissInfo.setSource(bissSource);
			// Any type other than 0 or 1 skips the program fill, so the program list keeps its
			// earlier contents.
			switch (type) {
			case 0://按加扰流来源构建PN和节目的对应关系
				fillBissProgramInfos(bissSource,bissInfo);
				break;
			case 1:
				fillBissProgramInfos(5,bissInfo);
				break;

			default:
				break;
			}
			bissInfoBean.setBissInfos(bissInfos);
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	/**
	 * 获取某条当前存储的节目流的Pns
	 */
	private void  getPns(String oid,List<AgentPNInfoMapping> pnInfos){
		P5000AgentDelegate agent=(P5000AgentDelegate)agentIF;
		SnmpManagerIF snmpManagerIF=agent.getSnmpManagerIF();
		String targetIp=agent.getIp();
		// Earlier PN entries are discarded before the device's list is read.
		pnInfos.clear();
		byte[] buffer=snmpManagerIF.getByteArrayParameterBy(oid, targetIp);
		int[] pns=DataTransform.getInstance().byteArrayToIntArray(buffer);
		int length=pns.length;
		// Each PN is built from two consecutive entries, low byte first; for example {0x34,0x12}
		// gives 0x1234, which is 4660. A trailing odd entry is ignored because of length/2.
		for(int i=0;i<length/2;i++){
			int pn=((pns[2*i+1]&0xFF)<<8)|(pns[2*i]&0xFF);
			AgentPNInfoMapping pnInfo=new AgentPNInfoMapping();
			pnInfo.setOldPn(pn);
			pnInfos.add(pnInfo);
			pnInfo=null;
		}
		if(pnInfos instanceof ArrayList)
			((ArrayList<AgentPNInfoMapping>)pnInfos).trimToSize();
	}
	
	/**
	 * 填充BISS加扰流来源的节目信息
	 */
	private void fillBissProgramInfos(int bissSource,BISSInfo bissInfo){
		P5000AgentDelegate agent=(P5000AgentDelegate)agentIF;
		P5000AgentChannelManager agentChannelManager=agent.getAgentChannelManager();
		P5000MuxInfoBean muxInfoBean=agent.getMuxInfoBean();
		// An existing program list is reused, so the fill works on the same object the bean
		// already holds.
		List<ProgramInfo> bissProgramInfos=bissInfo.getProgramInfos();
		if(bissProgramInfos==null){
			bissProgramInfos=new ArrayList<ProgramInfo>();
		}
		// Source 5 takes programs from the mux input infos; any other source builds an SI model
		// for that input and reads programs from it.
		if(bissSource==5){
			ProgramDispose4Get.getInstance().fillSpecifyInChnProgramInfos(5, muxInfoBean.getMuxInputInfos(), bissProgramInfos);
		}else{
			SIModel siModel=agentChannelManager.getAgentChannelBuilder().initSiInModel(bissSource);
			ProgramDispose4Get.getInstance().fillProgramInfos(bissSource,siModel, bissProgramInfos,1);
		}
		bissInfo.setProgramInfos(bissProgramInfos);
	}
	
	/**
	 * 获取BISS加扰流来源的节目列表
	 */
	private List<ProgramInfo> getBissProgramInfos(int bissSource,BISSInfo bissInfo){
		P5000AgentDelegate agent=(P5000AgentDelegate)agentIF;
		P5000AgentChannelManager agentChannelManager=agent.getAgentChannelManager();
		// Unlike fillBissProgramInfos, this always uses a new list, does not store it in the cache
		// and does not special-case source 5.
		List<ProgramInfo> bissProgramInfos=new ArrayList<ProgramInfo>();
		SIModel siModel=agentChannelManager.getAgentChannelBuilder().initSiInModel(bissSource);
        ProgramDispose4Get.getInstance().fillProgramInfos(bissSource,siModel, bissProgramInfos,1);
		if(bissProgramInfos instanceof ArrayList){
			((ArrayList<ProgramInfo>)bissProgramInfos).trimToSize();
		}
		return bissProgramInfos;
	}
	
	/**
	 * 应用当前组态BISS-PN信息到设备
	 */
	private void applyBissInfo(List<BISSInfo> bissInfos){
		BISSInfo bissInfo=bissInfos.get(0);
		//获取加扰模式
		int bissMode=bissInfo.getBissMode();
		//获取1号秘钥
		String biss1Key=bissInfo.getBiss1Key();
		//获取E秘钥
		String bissEId=bissInfo.getBissEId();
		String bissEKey=bissInfo.getBissEKey();
		int bissSource=bissInfo.getSource();
		List<AgentPNInfoMapping> descramblePns=bissInfo.getDescramblePns();
		// The cached PN mappings are turned back into an int array so the same send path as the
		// public method can be used.
		int[] bissPrograms=PServiceDispose.getInstance().handlePnsToIntArray(descramblePns);
		sendBissInfo(bissMode,biss1Key,bissEId,bissEKey,bissSource,bissPrograms);
	}
	
	/**
	 * 发送BISS参数信息到设备
	 */
	private void sendBissInfo(int bissMode,String biss1Key,String bissEId,String bissEKey,int bissSource,int[] bissPrograms){
		P5000AgentDelegate agent=(P5000AgentDelegate)agentIF;
		SnmpManagerIF snmpManagerIF=agent.getSnmpManagerIF();
		String targetIp=agent.getIp();
		//发送加扰模式
		if(bissMode>=0){
			snmpManagerIF.sendIntegerToAgent(bissMode, "1.3.6.1.4.1.1070.3.1.1.104.9.4.1.0", targetIp);
			switch (bissMode) {
			case 0:
				break;
			case 1:
				//发送1号秘钥
				if(biss1Key!=null){
					snmpManagerIF.sendStringVariableToAgent(biss1Key, "1.3.6.1.4.1.1070.3.1.1.104.9.4.2.0", targetIp);
				}
				break;
			case 2:
				//发送E秘钥
				if(bissEKey!=null){
					snmpManagerIF.sendStringVariableToAgent(bissEKey, "1.3.6.1.4.1.1070.3.1.1.104.9.4.3.0", targetIp);
				}
				if(bissEId!=null){
					snmpManagerIF.sendStringVariableToAgent(bissEId, "1.3.6.1.4.1.1070.3.1.1.104.9.4.4.0" , targetIp);
				}
				break;
			default:
				break;
			}			
		}
		//发送加扰流来源
		snmpManagerIF.sendIntegerToAgent(bissSource, "1.3.6.1.4.1.1070.3.1.1.104.9.4.5.0", targetIp);
		//发送加扰PN信息
		byte[] buffer=PServiceDispose.getInstance().handlePnsToByteArray(bissPrograms);
		snmpManagerIF.sendByteArrayToAgent(buffer, "1.3.6.1.4.1.1070.3.1.1.104.9.4.6.0", targetIp);
	}

}
