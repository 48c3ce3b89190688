/*
 * Reads converter status from the device over SNMP into the delegate's status info bean. getData,
 * getStatus and refreshStatusInfo all end in getStatusInfo. refreshStatusInfo first has the
 * transcoder service, reached through the delegate's service, reload its data. getStatusInfo reads
 * a converter count and then handles each converter by index. For each one it writes the index
 * before reading that converter's state text and state code. It updates the matching converter's
 * status object in the transcoder bean and stores the collected list on the status bean. Errors
 * inside it are printed and logged rather than thrown.
 */
package com.cysavo.app.content.agent3000V.service;

import com.cysavo.app.content.agent3000V.V3000AgentDelegate;
import com.cysavo.app.content.agent3000V.contentmodel.V3000ConverterInfo;
import com.cysavo.app.content.agent3000V.contentmodel.V3000ConverterStatusInfo;
import com.cysavo.app.content.agent3000V.contentmodel.V3000StatusInfoBean;
import com.cysavo.app.content.agent3000V.contentmodel.V3000TranscoderInfoBean;
import com.cysavo.app.content.agent3000V.service.interfaces.V3000AgentDelegateServiceIF;
import com.cysavo.app.content.agent3000V.service.interfaces.V3000StatusServiceIF;
import com.cysavo.app.content.agent3000V.service.interfaces.V3000TranscoderServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.base.snmp.SnmpManagerIF;

import java.util.ArrayList;
import java.util.List;

public class V3000StatusServiceImpl implements V3000StatusServiceIF {
	
	private V3000AgentDelegate agentIF = null;
	
	public V3000StatusServiceImpl(V3000AgentDelegate agentIF) {
		this.agentIF = agentIF;
	}
	
	public void apply(Object object) {
		
	}

	@Override
	public AgentDelegateIF getAgentDelegateIF() {
		return agentIF;
	}

	public int getStatus() {
		int retStatus = 0;
		V3000AgentDelegate dataAgentDelegate = agentIF;
		int status = dataAgentDelegate.getStatus();
		// A delegate status of 3 is returned as is, with no SNMP traffic. Otherwise the refresh
		// runs and 0 is returned whether or not it succeeded.
		if (status == 3) {
			return status;
		}
		
		getStatusInfo();
		
		return retStatus;
	}

	@Override
	public int refreshStatusInfo() {
		V3000AgentDelegate dataAgentDelegate = agentIF;
		int status = dataAgentDelegate.getStatus();
		if (status == 3) {
			return status;
		}
		// The cast relies on the delegate's service being the V3000 variant, which is the one
		// exposing getTranscoderServiceIF.
		V3000AgentDelegateServiceIF agentDelegateService = (V3000AgentDelegateServiceIF) dataAgentDelegate
				.getAgentDelegateService();
		
		//调用transcoder service 获取transcoderinfo数据 然后调用本地方法更新statuselinfo
		V3000TranscoderServiceIF transcoderService = agentDelegateService.getTranscoderServiceIF();
		transcoderService.getData();
		getStatusInfo();
		return 0;
	}

	@Override
	public Object getData() {
		getStatusInfo();
		// Always returns null; the results are left in the delegate's beans.
		return null;
	}

	public int checkInputLockStatus(int inputFlag) {
		return 0;
	}

	//获取status 信息
	private void getStatusInfo() {
		try {
			V3000AgentDelegate agentDelegate = agentIF;
			SnmpManagerIF snmpManagerIF = agentDelegate.getSnmpManagerIF();
			String targetIp = agentDelegate.getIp();
			V3000StatusInfoBean statusInfoBean = agentDelegate.getStatusInfoBean();
			
			V3000TranscoderInfoBean transcoderInfoBean = agentDelegate.getTranscoderInfoBean();
			
			
			List<V3000ConverterInfo> ConverterInfoList = transcoderInfoBean.getConverterInfos();
			// A null converter list becomes an empty one, so the matching loop below simply finds
			// nothing.
			if (ConverterInfoList == null) {
				ConverterInfoList = new ArrayList<V3000ConverterInfo>();		
			}
			
			// The count bounds the loop below. With zero or a negative count, an empty list is
			// stored on the status bean.
			int converterCount = snmpManagerIF.getIntParameterBy(
					"1.3.6.1.4.1.1070.3.1.1.112.1.1.0", targetIp);
			statusInfoBean.setConverterCount(converterCount);
			
			V3000ConverterStatusInfo 	converterStatusInfo = null;
			List<V3000ConverterStatusInfo> converterStatusInfos = new ArrayList<V3000ConverterStatusInfo>();
			for (int j=0; j<converterCount; j++) {
				int index = j;
				int valueInt = 0;
				valueInt = index;
				// The index is written just before the read, so the read that follows returns
				// converter j's data. The state code below repeats this write-then-read pattern.
				snmpManagerIF.sendIntegerToAgent(valueInt,
						"1.3.6.1.4.1.1070.3.1.1.112.1.2.1.0", targetIp);
				byte[] dataBuff = snmpManagerIF.getByteArrayParameterBy("1.3.6.1.4.1.1070.3.1.1.112.1.2.2.0", targetIp);
				
				valueInt = index;
				snmpManagerIF.sendIntegerToAgent(valueInt,
						"1.3.6.1.4.1.1070.3.1.1.112.1.3.1.0", targetIp);
				int converterState = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.112.1.3.4.0", targetIp);
				
				// the state text follows a 4-byte header
				byte[] strStateInfoBuff = new byte[dataBuff.length - 4];
				// The text starts after a 4-byte header. A 20-byte reply yields bytes 4 to 19, a
				// 16-byte string decoded with the platform default charset.
				System.arraycopy(dataBuff, 4, strStateInfoBuff, 0, strStateInfoBuff.length);
				
				String converterStateInfo = new String(strStateInfoBuff);
				
				
				for (V3000ConverterInfo converterInfo : ConverterInfoList) {
					// The converter id is compared with the loop index. The converter's own status
					// object is changed in place, so the transcoder bean also sees the new state.
					if (converterInfo.getConverterId() == index) {
						converterStatusInfo = converterInfo.getConverterStatusInfo();
						converterStatusInfo.setConverterId(index);
						converterStatusInfo.setConverterState(converterState);
						converterStatusInfo.setConverterStateInfo(converterStateInfo);
						converterInfo.setConverterStatusInfo(converterStatusInfo);
					}
				}
				// One entry is added per index, so the list length equals converterCount.
				converterStatusInfos.add(converterStatusInfo);	
			}
			
			// The whole list is replaced only after every index is read. If an exception occurs
			// midway, the old list stays, but the count set earlier is already updated.
			statusInfoBean.setConverterStatusInfos(converterStatusInfos);
		} catch (Exception e) {
			// Exceptions end here, so callers return normally even after a failed SNMP exchange.
			e.printStackTrace();
			LogManager.getInstance().getLog(this.getClass())
					.error(e);
		}
		
	}
}
