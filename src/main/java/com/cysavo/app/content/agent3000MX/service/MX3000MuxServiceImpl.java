/*
 * Keeps a device's multiplexer settings in step with the mux info bean held by its agent delegate,
 * reading and writing them over SNMP. On the input side it clears the channel manager's input SI,
 * prepares eight input channel entries, fills their programs from SI models and polls each
 * channel's bit rate and lock state. On the output side it works on the output entry keyed 1111,
 * gathering filter tables, output programs and header parameters from OIDs chosen by device type.
 * Writing goes the other way: flag bytes are packed into the stored status buffer, the multiplexer
 * is started and the parameters are sent. Behaviour branches on device type 2222 or 2301, and
 * other types skip the device reads and writes.
 */
package com.cysavo.app.content.agent3000MX.service;

import com.cysavo.app.content.agent3000MX.MX3000AgentDelegate;
import com.cysavo.app.content.agent3000MX.content.ValidateMX3000Values;
import com.cysavo.app.content.agent3000MX.contentmodel.MX1400IpInfoBean;
import com.cysavo.app.content.agent3000MX.contentmodel.MX3000MuxInfoBean;
import com.cysavo.app.content.agent3000MX.service.interfaces.MX3000MuxServiceIF;
import com.cysavo.app.content.agent3000MX.service.interfaces.MX3000StatusServiceIF;
import com.cysavo.app.content.agent3000MX.tsDispose.MX3000AgentChannelBuilder;
import com.cysavo.app.content.agent3000MX.tsDispose.MX3000AgentChannelManager;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.base.snmp.SnmpManagerIF;
import com.cysavo.common.tools.DataTransform;
import com.cysavo.content.beans.params.GigabitIpInInfo;
import com.cysavo.content.beans.params.GigabitIpInStatus;
import com.cysavo.content.device.service.tools.MXServiceDispose;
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

/**
 * Holds no state of its own: channel data, SI and SNMP access all come from the delegate. Every
 * method that reaches the device or the bean casts the delegate to MX3000AgentDelegate, so a
 * delegate of another type fails with ClassCastException on first use.
 */
public class MX3000MuxServiceImpl implements MX3000MuxServiceIF {
	/**
	 * Shared by all methods; the IP, SNMP manager, channel manager and mux info bean are fetched
	 * from it on every call rather than cached.
	 */
	private AgentDelegateIF agentIF;
	public MX3000MuxServiceImpl(AgentDelegateIF agentIF) {
		this.agentIF=agentIF;
	}
	/**
	 * Returns 3 without device I/O when the delegate reports status 3. Otherwise it refreshes the
	 * stored valid bit rate of output 1111 from the device and returns 0, because result is never
	 * reassigned.
	 */
	@Override
	public int getStatus() {
		int result=0;
		MX3000AgentDelegate agent=(MX3000AgentDelegate)agentIF;
		if(agent.getStatus()==3)
			return 3;
		else{
			MX3000MuxInfoBean muxInfoBean=agent.getMuxInfoBean();
			List<MuxOutputInfo>muxOutputInfos=muxInfoBean.getMuxOutputInfos();
			MuxOutputInfo muxOutputInfo=MXServiceDispose.getInstance().getMuxOutputInfoBy(muxOutputInfos,1111);
			getMuxOutputValidBitRate(muxOutputInfo);
		}
		return result;
	}

	/**
	 * Only an MX3000MuxInfoBean is acted on; any other object, including null, is ignored. The
	 * bean's outputs are pushed to the device one by one, with no status-3 check and no
	 * validation, unlike the public applyMuxInfo overload.
	 */
	@Override
	public void apply(Object o) {
		if(o instanceof MX3000MuxInfoBean){
			System.out.println("copy 3000mx remux info");
			MX3000MuxInfoBean muxInfoBean=(MX3000MuxInfoBean)o;
			applyMuxInfo(muxInfoBean);
		}		
	}
	
	public AgentDelegateIF getAgentDelegateIF() {		
		return this.agentIF;
	}
	/**
	 * Always returns null.
	 */
	public Object getData() {
		return null;
	}
	/**
	 * Passes type 0, so the eight input entries are rebuilt from scratch; refreshMuxInfo passes 1
	 * and keeps the existing entries.
	 */
	@Override
	public void initInProgramInfos() {
		MX3000AgentDelegate agent=(MX3000AgentDelegate)agentIF;
		String targetIp=agent.getIp();
		StringBuilder sb=new StringBuilder();
		sb.append("get ");
		sb.append(targetIp);
		sb.append(" mux input data");
		sb.trimToSize();
		LogManager.getInstance().getLog(this.getClass()).info(sb.toString());
		getMuxInputProgramInfos(0);
	}

	/**
	 * The steps depend on this order: output SI is cleared before the output entry is ensured,
	 * filters and SI are read into that entry before programs are matched against the input infos,
	 * and the header parameters are read last. An exception skips every remaining step and is only
	 * printed, which can leave the bean partly updated.
	 */
	@Override
	public void initOutProgramInfos() {
		MX3000AgentDelegate agent=(MX3000AgentDelegate)agentIF;
		String targetIp=agent.getIp();
		StringBuilder sb=new StringBuilder();
		sb.append("get ");
		sb.append(targetIp);
		sb.append(" mux output data");
		sb.trimToSize();
		LogManager.getInstance().getLog(this.getClass()).info(sb.toString());		
		try{
			/*1.clear mux output info*/
			clearMuxOutputInfos();
			/*2.init mux output info*/
			initMuxOutputInfos();				
			/*3.get filter and out program info*/
			getFilterAndOutProgramInfos();
			/*4.dispose mux output program info*/
			disposeMuxOutputProgramInfos();
			/*5.get mux info*/
			getMuxInfo();
			/*6.set data*/
			setDataToMuxInfo();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Validation of tsId and the bit rate against the device type runs first, and a nonzero code
	 * returns before anything changes. The SDT and NIT flags use 1 for insert and 2 for not.
	 * Remove-CA maps to 0 or 1 on 2222 and to 1 or 2 on 2301. Returns -1 if any step from the
	 * string parsing onward throws, with the bean already partly changed.
	 */
	@Override
	public int applyMuxInfo(int outChannel, String tsId,int packetLength,String outTotalBitRate, boolean isRemoveCA,
			boolean isInsertSDTActual, boolean isInsertNITActual,boolean isInsertEIT) {
		MX3000AgentDelegate agent=(MX3000AgentDelegate)agentIF;
		if(agent.getStatus()==3)
			return 3;
		int deviceType=agent.getDeviceType();
		int result=ValidateMX3000Values.getInstance().validateMuxInfo(deviceType,tsId,outTotalBitRate);
		if(result!=0)
			return result;
		MX3000MuxInfoBean muxInfoBean=agent.getMuxInfoBean();
		List<MuxOutputInfo>muxOutputInfos=muxInfoBean.getMuxOutputInfos();
		MuxOutputInfo muxOutputInfo=MXServiceDispose.getInstance().getMuxOutputInfoBy(muxOutputInfos, outChannel);
		// The flags are written into this array, and it is stored back on the output below so that
		// sendMuxParameter sends the updated bytes.
		byte[] muxItemsStatusBuffer=muxOutputInfo.getMuxItemsStatusBuffer();
		int len=0;
		int removeCA=0;
		int sdtActual=isInsertSDTActual?1:2;
		int nitActual=isInsertNITActual?1:2;
		int insertEIT=0;
		// A null or empty buffer leaves len at 0, so no flag bytes are written and
		// sendMuxParameter does not send the buffer.
		if(muxItemsStatusBuffer!=null)
			len=muxItemsStatusBuffer.length;
		/* write the status flags into the head of the status buffer, one byte each */
		switch(deviceType){
			// The byte order must match what getMuxInfo decodes: SDT first, then NIT. For example,
			// SDT inserted and NIT not gives 1 at the first position and 2 at the second.
			// Remove-CA is not placed in the buffer on this device.
			case 2222:
				removeCA=isRemoveCA?0:1;
				if(len>0){
					int index=0;
					byte[]targetBuffer=null;
					targetBuffer=DataTransform.getInstance().intToByteArray4Reverse(sdtActual,1);
					System.arraycopy(targetBuffer, 0, muxItemsStatusBuffer, index, targetBuffer.length);
					index+=targetBuffer.length;
					targetBuffer=null;
					targetBuffer=DataTransform.getInstance().intToByteArray4Reverse(nitActual,1);
					System.arraycopy(targetBuffer, 0, muxItemsStatusBuffer, index, targetBuffer.length);
					index+=targetBuffer.length;					
				}
				break;
			// The order is EIT, remove-CA, SDT, NIT, the same four positions getMuxInfo reads
			// back. With every option on, the first four bytes become 1, 1, 1, 1.
			case 2301:
				removeCA=isRemoveCA?1:2;
				insertEIT=isInsertEIT?1:2;
				if(len>0){
					int index=0;
					byte[]targetBuffer=null;
					targetBuffer=DataTransform.getInstance().intToByteArray4Reverse(insertEIT,1);
					System.arraycopy(targetBuffer, 0, muxItemsStatusBuffer, index, targetBuffer.length);
					index+=targetBuffer.length;
					targetBuffer=null;
					targetBuffer=DataTransform.getInstance().intToByteArray4Reverse(removeCA,1);
					System.arraycopy(targetBuffer, 0, muxItemsStatusBuffer, index, targetBuffer.length);
					index+=targetBuffer.length;
					targetBuffer=null;
					targetBuffer=DataTransform.getInstance().intToByteArray4Reverse(sdtActual,1);
					System.arraycopy(targetBuffer, 0, muxItemsStatusBuffer, index, targetBuffer.length);
					index+=targetBuffer.length;
					targetBuffer=null;
					targetBuffer=DataTransform.getInstance().intToByteArray4Reverse(nitActual,1);
					System.arraycopy(targetBuffer, 0, muxItemsStatusBuffer, index, targetBuffer.length);
					index+=targetBuffer.length;
				}
				break;
		}
		// The bean is updated before anything is sent, so if the device write fails the bean still
		// holds the new values.
		MuxOutChnParameterInfo muxOutChnParameterInfo=muxOutputInfo.getMuxOutChnParameterInfo();
		muxOutChnParameterInfo.setRemoveCA(removeCA);		
		MuxOutTableHeaderInfo muxOutTableHeaderInfo=muxOutChnParameterInfo.getMuxOutTableHeaderInfo();		
		muxOutTableHeaderInfo.setInsertSDTActual(sdtActual);
		muxOutTableHeaderInfo.setInsertNITActual(nitActual);		
		muxOutputInfo.setMuxItemsStatusBuffer(muxItemsStatusBuffer);
		// Only 2301 records the EIT flag; on 2222 insertEIT stays 0 and the stored EIT value is
		// left alone.
		switch(deviceType){
			case 2301:
				muxOutTableHeaderInfo.setInsertEIT(insertEIT);
				break;
		}
		try{
			SnmpManagerIF snmpManagerIF=agent.getSnmpManagerIF();
			String targetIp=agent.getIp();
			// The tsId and bit rate strings are parsed inside the try, so a parse failure ends in
			// -1 rather than a thrown exception.
			int tsIdInt=DataTransform.getInstance().stringToInt(tsId);
			muxOutTableHeaderInfo.setTsId(tsIdInt);	
			// The multiplexer is started with the updated output before the parameters are sent to
			// the device.
			applyMultiplex(muxOutputInfo);
			int outTotalBitRate_=DataTransform.getInstance().stringToInt(outTotalBitRate);
			sendMuxParameter(outChannel,removeCA,tsIdInt,packetLength,outTotalBitRate_);
			muxOutChnParameterInfo.setPackageLength(packetLength);
			muxOutChnParameterInfo.setTotalBitRate(outTotalBitRate_);	
			// After the parameters, the value 4369 is written to an OID picked by device type;
			// other device types skip this write.
			switch(deviceType){
				case 2222:
					snmpManagerIF.sendIntegerToAgent(4369,"1.3.6.1.4.1.1070.3.1.1.101.2.1.0",targetIp);
					break;
				case 2301:
					snmpManagerIF.sendIntegerToAgent(4369,"1.3.6.1.4.1.1070.3.1.1.111.2.6.0",targetIp);
					break;
			}
		}catch(Exception e){
			e.printStackTrace();
			return -1;
		}
		return result;
	}

	/**
	 * Keeps the existing input entries (type 1) and redoes the output steps only for channel 1111,
	 * clearing only that output's SI. initMuxOutputInfos is not called, so output 1111 must
	 * already be in the list. Most inner steps catch and print their own exceptions, so a return
	 * of 0 does not mean every read succeeded.
	 */
	@Override
	public int refreshMuxInfo() {
		MX3000AgentDelegate agent=(MX3000AgentDelegate)agentIF;
		if(agent.getStatus()==3)
			return 3;
		getMuxInputProgramInfos(1);
		clearMuxOutputInfosBy(1111);
		getFilterAndOutProgramInfosBy(1111);
		disposeMuxOutputProgramInfosBy(1111);
		getMuxInfo();
		setDataToMuxInfo();
		return 0;
	}
	/**
	 * Polls input bit rates only when the delegate status is 1; any other status does nothing.
	 */
	@Override
	public void getMuxInputBitRate() {
		
		MX3000AgentDelegate agent=(MX3000AgentDelegate)agentIF;
		if(agent.getStatus()==1)
			getInputBitRate();		
	}

	/**
	 * Returns 1 when no input SI model can be built for the channel. Otherwise it fills that
	 * channel's programs and returns 0. No SI is cleared first, and other channels are untouched.
	 */
	public int loadProgramInfoBy(int channel) {
		int result=0;
		MX3000AgentDelegate agent=(MX3000AgentDelegate)agentIF;
		MX3000MuxInfoBean muxInfoBean=agent.getMuxInfoBean();
		List<MuxInputInfo>muxInputInfos=muxInfoBean.getMuxInputInfos();
		MuxInputInfo muxInputInfo=MXServiceDispose.getInstance().getMuxInputInfoBy(muxInputInfos, channel);
		MX3000AgentChannelManager agentChannelManager=agent.getAgentChannelManager();
		MX3000AgentChannelBuilder agentChannelBuilder=(MX3000AgentChannelBuilder)agentChannelManager.getAgentChannelBuilder();
		SIModel siModel=agentChannelBuilder.initSiInModel(channel);
		if(siModel!=null)
			MXServiceDispose.getInstance().fillProgramInfos4Input(channel, muxInputInfo, siModel);
		else
			result=1;
		return result;
	}
	public boolean switchingProgramBySource(int unLockSource, int lockSource) {
		return false;
	}
	/**
	 * Input SI held by the channel manager is cleared before filling, so each channel's model is
	 * built again in the fill step.
	 */
	private void getMuxInputProgramInfos(int type){
		clearMuxInputInfos();
		fillMuxInputInfos(type);
	}
	private void clearMuxInputInfos(){
		MX3000AgentDelegate agent=(MX3000AgentDelegate)agentIF;
		MX3000AgentChannelManager agentChannelManager=agent.getAgentChannelManager();
		agentChannelManager.clearSiIns();
	}
	/**
	 * On 2301 the input-channel setting is read first, because the channel 7 label and the
	 * bit-rate path for channel 7 both depend on it. Type 0 recreates the entries, while any other
	 * type keeps them and relabels only channel 7; programs and bit rates follow.
	 */
	private void fillMuxInputInfos(int type){
		MX3000AgentDelegate agent=(MX3000AgentDelegate)agentIF;
		MX3000MuxInfoBean muxInfoBean=agent.getMuxInfoBean();
		int deviceType=agent.getDeviceType();
		switch(deviceType){
			case 2301:
				int inputChannelSetting=agent.getSnmpManagerIF().getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.111.2.8.0", agent.getIp());
				muxInfoBean.setInputChannelSetting(inputChannelSetting);
				break;
		}
		switch(type){
			case 0:
				initMuxInputInfos(muxInfoBean);
				break;
		}		
		updateMuxInputChannelStr(muxInfoBean);
		List<MuxInputInfo>muxInputInfos=muxInfoBean.getMuxInputInfos();
		getMuxInputInfos(muxInputInfos);
		getInputBitRate();
		// Sets the same list back on the bean; the entries were already changed in place.
		muxInfoBean.setMuxInputInfos(muxInputInfos);
	}
	/**
	 * Always leaves exactly eight entries, for channels 0 to 7, each labelled by getChannelStr.
	 */
	private void initMuxInputInfos(MX3000MuxInfoBean muxInfoBean){
		List<MuxInputInfo>muxInputInfos=muxInfoBean.getMuxInputInfos();
		muxInputInfos.clear();
		for(int channel=0;channel<8;channel++){
			MuxInputInfo muxInputInfo=new MuxInputInfo(channel);
			MuxInChnParameterInfo muxInChnParameterInfo=muxInputInfo.getMuxInChnParameterInfo();
			String channelStr=getChannelStr(channel,muxInfoBean);
			muxInChnParameterInfo.setChannelStr(channelStr);
			muxInputInfos.add(muxInputInfo);
		}
		if(muxInputInfos instanceof ArrayList)
			((ArrayList<MuxInputInfo>)muxInputInfos).trimToSize();
	}
	/**
	 * Channels 0 to 6 map to ASI-1 to ASI-7. Channel 7 is ASI-8 on 2222, and on 2301 it is "IP"
	 * only when the setting is 1. Any other channel number, or channel 7 on another device type,
	 * gives "". For example, channel 7 on 2301 with setting 1 gives "IP", and with setting 0 gives
	 * "ASI-8".
	 */
	private String getChannelStr(int channel,MX3000MuxInfoBean muxInfoBean){
		String channelStr="";
		switch(channel){
			case 0:
				channelStr="ASI-1";
				break;
			case 1:
				channelStr="ASI-2";
				break;
			case 2:
				channelStr="ASI-3";
				break;
			case 3:
				channelStr="ASI-4";
				break;
			case 4:
				channelStr="ASI-5";
				break;
			case 5:
				channelStr="ASI-6";
				break;
			case 6:
				channelStr="ASI-7";
				break;
			case 7:
				/* the last channel is an IP input on 2301 devices when so configured */
				int deviceType=muxInfoBean.getDeviceType();
				switch(deviceType){
					case 2222:
						channelStr="ASI-8";
						break;
					case 2301:
						int inputChannelSetting=muxInfoBean.getInputChannelSetting();
						switch(inputChannelSetting){
							case 1:
								channelStr="IP";
								break;
							default:
								channelStr="ASI-8";
								break;
						}
						break;
				}
				break;
		}
		return channelStr;
	}
	/**
	 * Only 2301 relabels channel 7, which picks up a setting changed since the entries were built.
	 * The lookup result is dereferenced directly, so channel 7 must be in the list.
	 */
	private void updateMuxInputChannelStr(MX3000MuxInfoBean muxInfoBean){
		List<MuxInputInfo>muxInputInfos=muxInfoBean.getMuxInputInfos();
		int deviceType=muxInfoBean.getDeviceType();
		MuxInputInfo muxInputInfo=null;
		MuxInChnParameterInfo muxInChnParameterInfo=null;
		String channelStr="";
		switch(deviceType){
			case 2222:
				break;
			case 2301:
				int channel=7;
				muxInputInfo=MXServiceDispose.getInstance().getMuxInputInfoBy(muxInputInfos, channel);
				muxInChnParameterInfo=muxInputInfo.getMuxInChnParameterInfo();
				channelStr=getChannelStr(channel,muxInfoBean);
				muxInChnParameterInfo.setChannelStr(channelStr);
				break;
		}
	}
	private void getMuxInputInfos(List<MuxInputInfo>muxInputInfos){
		for(MuxInputInfo muxInputInfo : muxInputInfos){
			int channel=muxInputInfo.getChannel();
			getMuxInputInfo(channel,muxInputInfo);
		}
	}
	/**
	 * Each channel's SI model is built by the channel builder and its programs are filled from it.
	 * A failure is printed, and the caller's loop goes on to the next channel.
	 */
	private void getMuxInputInfo(int channel,MuxInputInfo muxInputInfo){
		try{
			if(muxInputInfo!=null){
				MX3000AgentDelegate agent=(MX3000AgentDelegate)agentIF;
				MX3000AgentChannelManager agentChannelManager=agent.getAgentChannelManager();
				SIModel siModel=agentChannelManager.getAgentChannelBuilder().initSiInModel(channel);
				MXServiceDispose.getInstance().fillProgramInfos4Input(channel, muxInputInfo, siModel);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * The list index is used as the channel number, so the loop covers as many channels as the
	 * list holds. A channel counts as locked only when both rates are at least 200 and the valid
	 * rate does not exceed the total. For example, valid 3000 and total 5000 is locked, while
	 * valid 150 or valid 6000 against total 5000 is not. A failing SNMP call ends the loop for all
	 * remaining channels.
	 */
	private void getInputBitRate(){
		try{
			MX3000AgentDelegate agent=(MX3000AgentDelegate)agentIF;
			SnmpManagerIF snmpManagerIF=agent.getSnmpManagerIF();
			int deviceType=agent.getDeviceType();
			String targetIp=agent.getIp();
			List<MuxInputInfo>muxInputInfos=agent.getMuxInfoBean().getMuxInputInfos();
			int channel=0;
			int lockStatus=0;
			byte[]buffer;
			int validBitRate=0;
			int totalBitRate=0;
			int[]intBuffer;
			int len;
			int tmpLen;
			int tmpIndex;
			int size=muxInputInfos.size();
			for(int i=0;i<size;i++){
				channel=i;
				switch(deviceType){
					case 2222:
						/* select the channel, then read its valid and total bit rate */
						snmpManagerIF.sendIntegerToAgent(channel,"1.3.6.1.4.1.1070.3.1.1.101.1.1.0",targetIp);
						validBitRate=snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.101.1.2.0", targetIp);
						totalBitRate=snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.101.1.3.0", targetIp);
						if(validBitRate<200||totalBitRate<200||validBitRate>totalBitRate)
							lockStatus=0;						
						else
							lockStatus=1;
						setValidBitRate(channel, lockStatus,validBitRate,totalBitRate);
						break;
					case 2301:
						int inputChannelSetting=agent.getMuxInfoBean().getInputChannelSetting();
						// When channel 7 is set as the IP input, its status comes from the gigabit
						// IP input status instead of from the SNMP bit-rate reads.
						if(inputChannelSetting==1&&channel==7){
							updateIpValidBitRate();
						}else{
							snmpManagerIF.sendIntegerToAgent(channel, "1.3.6.1.4.1.1070.3.1.1.111.1.1.1.0",targetIp);
							// The byte array is converted to ints, and four elements each are
							// combined into the valid rate and then the total rate. An empty reply
							// leaves that channel's stored values unchanged.
							buffer=snmpManagerIF.getByteArrayParameterBy("1.3.6.1.4.1.1070.3.1.1.111.1.1.2.0",targetIp);
							intBuffer=DataTransform.getInstance().byteArrayToIntArray(buffer);
							len=intBuffer.length;
							if(len>0){
								tmpIndex=0;
								tmpLen=4;
								validBitRate=DataTransform.getInstance().getIntFromIntArray(tmpIndex, tmpLen, intBuffer);
								tmpIndex+=tmpLen;
								tmpLen=4;
								totalBitRate=DataTransform.getInstance().getIntFromIntArray(tmpIndex, tmpLen, intBuffer);
								if(validBitRate<200||totalBitRate<200||validBitRate>totalBitRate)
									lockStatus=0;						
								else
									lockStatus=1;
								setValidBitRate(channel, lockStatus,validBitRate,totalBitRate);
							}
						}
						break;		
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Clears SI for every output, whereas the next method clears only the given output.
	 */
	private void clearMuxOutputInfos(){
		MX3000AgentDelegate agent=(MX3000AgentDelegate)agentIF;
		MX3000AgentChannelManager agentChannelManager=agent.getAgentChannelManager();
		agentChannelManager.clearSiOuts();		
	}
	private void clearMuxOutputInfosBy(int outChannel){
		MX3000AgentDelegate agent=(MX3000AgentDelegate)agentIF;
		MX3000AgentChannelManager agentChannelManager=agent.getAgentChannelManager();
		agentChannelManager.clearSiOut(outChannel);		
	}
	/**
	 * An existing list with exactly one entry is kept whatever that entry's channel is. Any other
	 * size is replaced by one new output 1111; for example, an empty list or a list of two becomes
	 * a single entry.
	 */
	private void initMuxOutputInfos(){
		MX3000AgentDelegate agent=(MX3000AgentDelegate)agentIF;
		MX3000MuxInfoBean muxInfoBean=agent.getMuxInfoBean();
		List<MuxOutputInfo>muxOutputInfos=muxInfoBean.getMuxOutputInfos();
		/* the device has a single output channel */
		if(muxOutputInfos.size()!=1){
			muxOutputInfos.clear();
				MuxOutputInfo muxOutputInfo=new MuxOutputInfo(1111);
				muxOutputInfos.add(muxOutputInfo);
			if(muxOutputInfos instanceof ArrayList)
				((ArrayList<MuxOutputInfo>)muxOutputInfos).trimToSize();
		}		
	}
	private void getFilterAndOutProgramInfos(){		
		getFilterAndOutProgramInfosBy(1111);
	}
	/**
	 * Filter tables are read first. Then the output SI model is built, the NIT actual section is
	 * handled for this output and the output programs are filled. A missing output entry throws
	 * inside the try and is only printed.
	 */
	private void getFilterAndOutProgramInfosBy(int outChannel){
		try{
				MX3000AgentDelegate agent=(MX3000AgentDelegate)agentIF;
				MX3000MuxInfoBean muxInfoBean=agent.getMuxInfoBean();
				List<MuxOutputInfo>muxOutputInfos=muxInfoBean.getMuxOutputInfos();
				MuxOutputInfo muxOutputInfo=MXServiceDispose.getInstance().getMuxOutputInfoBy(muxOutputInfos, outChannel);
				MuxOutChnProgramInfo muxOutChnProgramInfo=muxOutputInfo.getMuxOutChnProgramInfo();
				List<AgentPNInfoMapping>filterPnInfos=muxOutChnProgramInfo.getFilterPnInfos();
				List<AgentPIDInfoMapping>filterPidInfos=muxOutChnProgramInfo.getFilterPidInfos();
				getFilterTableInfos(filterPnInfos,filterPidInfos);
				MX3000AgentChannelManager agentChannelManager=agent.getAgentChannelManager();
				SIModel siModel=agentChannelManager.getAgentChannelBuilder().initSiOutModel(outChannel);
				MXServiceDispose.getInstance().handleNITActualSection4Output(siModel,muxOutputInfo);
				MXServiceDispose.getInstance().fillProgramInfos4Output(outChannel, muxOutputInfo, siModel);				
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Both lists are cleared, then the filter entries of all eight input channels are appended in
	 * channel order, with 1 passed as the last argument to each call.
	 */
	private void getFilterTableInfos(List<AgentPNInfoMapping>filterPnInfos,List<AgentPIDInfoMapping>filterPidInfos){
		try{
			MX3000AgentDelegate agent=(MX3000AgentDelegate)agentIF;
			MX3000AgentChannelManager agentChannelManager=agent.getAgentChannelManager();
			filterPnInfos.clear();
			filterPidInfos.clear();
			for(int channel=0;channel<8;channel++){
				agentChannelManager.getAgentChannelBuilder().getFilterTables(channel, filterPnInfos, filterPidInfos, 1);
			}
		}catch(Exception e){
			e.printStackTrace();
		}		
	}
	private void disposeMuxOutputProgramInfos(){		
		disposeMuxOutputProgramInfosBy(1111);
	}
	/**
	 * The filter lists are cleaned with the second dispose instance before the output programs are
	 * resolved against the current input infos. Null is passed as the last argument.
	 */
	private void disposeMuxOutputProgramInfosBy(int outChannel){
		try{
				MX3000AgentDelegate agent=(MX3000AgentDelegate)agentIF;
				int deviceType=agent.getDeviceType();
				MX3000MuxInfoBean muxInfoBean=agent.getMuxInfoBean();
				List<MuxInputInfo>muxInputInfos=muxInfoBean.getMuxInputInfos();
				List<MuxOutputInfo>muxOutputInfos=muxInfoBean.getMuxOutputInfos();
				MX3000AgentChannelManager agentChannelManager=agent.getAgentChannelManager();
				MuxOutputInfo muxOutputInfo=MXServiceDispose.getInstance().getMuxOutputInfoBy(muxOutputInfos, outChannel);
				MuxOutChnProgramInfo muxOutChnProgramInfo=muxOutputInfo.getMuxOutChnProgramInfo();
				List<AgentPNInfoMapping>filterPnInfos=muxOutChnProgramInfo.getFilterPnInfos();
				List<AgentPIDInfoMapping>filterPidInfos=muxOutChnProgramInfo.getFilterPidInfos();
				MXServiceDispose.getInstance_2().cleanUpFilterTableInfo(filterPnInfos,filterPidInfos);
				MXServiceDispose.getInstance().disposeMuxOutputProgramInfo(deviceType,outChannel,muxOutputInfos,muxInputInfos,agentChannelManager,null);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Reads the output parameters from the device, stores the raw status buffer on the output and
	 * decodes one flag per position. A zero flag is replaced by a default: 2 for EIT and
	 * remove-CA, 1 for SDT and NIT. For example, a 2301 buffer decoding to 1, 0, 2, 1 gives EIT 1,
	 * remove-CA 2, SDT 2 and NIT 1.
	 */
	private void getMuxInfo(){
		try{
			MX3000AgentDelegate agent=(MX3000AgentDelegate)agentIF;
			int deviceType=agent.getDeviceType();
			MX3000MuxInfoBean muxInfoBean=agent.getMuxInfoBean();
			List<MuxOutputInfo>muxOutputInfos=muxInfoBean.getMuxOutputInfos();
			MuxOutputInfo muxOutputInfo=MXServiceDispose.getInstance().getMuxOutputInfoBy(muxOutputInfos, 1111);
			MuxOutChnParameterInfo muxOutChnParameterInfo=muxOutputInfo.getMuxOutChnParameterInfo();
			MuxOutTableHeaderInfo muxOutTableHeaderInfo=muxOutChnParameterInfo.getMuxOutTableHeaderInfo();
			SnmpManagerIF snmpManagerIF=agent.getSnmpManagerIF();
			String targetIp=agent.getIp();
			int tsId=0;
			int originalNetworkId=0;
			int outTotalBitRate=0;
			int removeCA=0;
			int sdtActual=0;
			int nitActual=0;
			int insertEIT=0;
			int packetLength=0;
			byte[]buffer;
			int[]intBuffer;
			int len;
			switch(deviceType){
				case 2222:
					tsId=snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.2.1.3.0", targetIp);
					/* keep the 16-bit TS id */
					tsId=tsId&0x0000FFFF;
					outTotalBitRate=snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.2.1.1.0", targetIp);		
					removeCA=snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.101.2.3.0", targetIp);
					packetLength=snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.2.1.2.0", targetIp);
					buffer=snmpManagerIF.getByteArrayParameterBy("1.3.6.1.4.1.1070.3.1.1.101.2.4.0", targetIp);
					muxOutputInfo.setMuxItemsStatusBuffer(buffer);
					intBuffer=DataTransform.getInstance().byteArrayToIntArray(buffer);
					len=intBuffer.length;
					if(len>0){
						int index=0;
						sdtActual=DataTransform.getInstance().getIntFromIntArray(index, 1, intBuffer);
						if(sdtActual==0)
							sdtActual=1;
						index+=1;
						nitActual=DataTransform.getInstance().getIntFromIntArray(index, 1, intBuffer);
						if(nitActual==0)
							nitActual=1;
						index+=1;
					}else{	
						// With no buffer, 2222 falls back to the stored SDT and NIT values, and a
						// negative value becomes 1.
						sdtActual=muxOutTableHeaderInfo.getInsertSDTActual();
						if(sdtActual<0)
							sdtActual=1;
						nitActual=muxOutTableHeaderInfo.getInsertNITActual();
						if(nitActual<0)
							nitActual=1;
					}
					break;
				case 2301:
					tsId=snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.111.2.1.0", targetIp);
					originalNetworkId=snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.111.2.2.0",targetIp);
					outTotalBitRate=snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.111.2.3.0", targetIp);		
					buffer=snmpManagerIF.getByteArrayParameterBy("1.3.6.1.4.1.1070.3.1.1.111.2.5.0", targetIp);
					muxOutputInfo.setMuxItemsStatusBuffer(buffer);
					intBuffer=DataTransform.getInstance().byteArrayToIntArray(buffer);
					len=intBuffer.length;
					if(len>0){
						int index=0;
						insertEIT=DataTransform.getInstance().getIntFromIntArray(index, 1, intBuffer);
						if(insertEIT==0)
							insertEIT=2;
						index+=1;
						removeCA=DataTransform.getInstance().getIntFromIntArray(index, 1, intBuffer);
						if(removeCA==0)
							removeCA=2;
						index+=1;
						sdtActual=DataTransform.getInstance().getIntFromIntArray(index, 1, intBuffer);
						if(sdtActual==0)
							sdtActual=1;
						index+=1;
						nitActual=DataTransform.getInstance().getIntFromIntArray(index, 1, intBuffer);
						if(nitActual==0)
							nitActual=1;
						index+=1;
					}else{
						/* no status buffer from the device: fall back to the stored values */
						insertEIT=muxOutTableHeaderInfo.getInsertEIT();
						if(insertEIT<0)
							insertEIT=2;
						removeCA=muxOutChnParameterInfo.getRemoveCA();
						if(removeCA<0)
							removeCA=2;
						sdtActual=muxOutTableHeaderInfo.getInsertSDTActual();
						if(sdtActual<0)
							sdtActual=1;
						nitActual=muxOutTableHeaderInfo.getInsertNITActual();
						if(nitActual<0)
							nitActual=1;
					}
					packetLength=snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.111.2.7.0", targetIp);
					break;
			}	
			// On 2222 the original network id and EIT are not stored, so earlier values remain in
			// the bean.
			muxOutChnParameterInfo.setRemoveCA(removeCA);
			muxOutChnParameterInfo.setTotalBitRate(outTotalBitRate);	
			muxOutChnParameterInfo.setPackageLength(packetLength);
			muxOutTableHeaderInfo.setTsId(tsId);	
			muxOutTableHeaderInfo.setInsertSDTActual(sdtActual);
			muxOutTableHeaderInfo.setInsertNITActual(nitActual);	
			switch(deviceType){
				case 2301:
					muxOutTableHeaderInfo.setOriginalNetworkId(originalNetworkId);
					muxOutTableHeaderInfo.setInsertEIT(insertEIT);
					break;
			}
			// The valid output bit rate is read last, after the stored parameters are updated.
			getMuxOutputValidBitRate(muxOutputInfo);
		}catch(Exception e){
			e.printStackTrace();
		}				
	}
	/**
	 * Sets the same list back on the bean; no new data is added.
	 */
	private void setDataToMuxInfo(){
		MX3000AgentDelegate agent=(MX3000AgentDelegate)agentIF;
		MX3000MuxInfoBean muxInfoBean=agent.getMuxInfoBean();
		List<MuxOutputInfo>muxOutputInfos=muxInfoBean.getMuxOutputInfos();
		muxInfoBean.setMuxOutputInfos(muxOutputInfos);
	}
	
	/**
	 * Any device type other than 2222 or 2301 stores a valid bit rate of 0.
	 */
	private void getMuxOutputValidBitRate(MuxOutputInfo muxOutputInfo){
		MX3000AgentDelegate agent=(MX3000AgentDelegate)agentIF;
		int deviceType=agent.getDeviceType();
		SnmpManagerIF snmpManagerIF=agent.getSnmpManagerIF();
		String targetIp=agent.getIp();
		int outValidBitRate=0;
		switch(deviceType){
			case 2222:
				outValidBitRate=snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.101.2.2.0", targetIp);
				break;
			case 2301:
				outValidBitRate=snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.111.2.4.0", targetIp);
				break;
		}
		MuxOutChnParameterInfo muxOutChnParameterInfo=muxOutputInfo.getMuxOutChnParameterInfo();
		muxOutChnParameterInfo.setValidBitRate(outValidBitRate);		
	}
	/**
	 * outChannel only selects the local entry whose status buffer is sent; the OIDs are fixed per
	 * device type. 2222 sends remove-CA as its own integer, while 2301 carries it only inside the
	 * status buffer and also sends the original network id from the bean. The buffer is sent only
	 * when it is not empty.
	 */
	private void sendMuxParameter(int outChannel,int removeCA,int tsId,int packetLength,int outTotalBitRate){
		MX3000AgentDelegate agent=(MX3000AgentDelegate)agentIF;
		int deviceType=agent.getDeviceType();
		SnmpManagerIF snmpManagerIF=agent.getSnmpManagerIF();
		String targetIp=agent.getIp();
		MX3000MuxInfoBean muxInfoBean=agent.getMuxInfoBean();
		List<MuxOutputInfo>muxOutputInfos=muxInfoBean.getMuxOutputInfos();
		MuxOutputInfo muxOutputInfo=MXServiceDispose.getInstance().getMuxOutputInfoBy(muxOutputInfos, outChannel);
		byte[] muxItemsStatusBuffer=muxOutputInfo.getMuxItemsStatusBuffer();
		int len=0;
		if(muxItemsStatusBuffer!=null)
			len=muxItemsStatusBuffer.length;
		switch(deviceType){
			case 2222:
				snmpManagerIF.sendIntegerToAgent(removeCA,"1.3.6.1.4.1.1070.3.1.1.101.2.3.0",targetIp);
				snmpManagerIF.sendIntegerToAgent(tsId,"1.3.6.1.4.1.1070.3.2.1.3.0",targetIp);
				snmpManagerIF.sendIntegerToAgent(packetLength,"1.3.6.1.4.1.1070.3.2.1.2.0",targetIp);
				snmpManagerIF.sendIntegerToAgent(outTotalBitRate,"1.3.6.1.4.1.1070.3.2.1.1.0",targetIp);
				if(len>0)
					snmpManagerIF.sendByteArrayToAgent(muxItemsStatusBuffer,"1.3.6.1.4.1.1070.3.1.1.101.2.4.0",targetIp);
				break;
			case 2301:
				snmpManagerIF.sendIntegerToAgent(tsId,"1.3.6.1.4.1.1070.3.1.1.111.2.1.0",targetIp);
				MuxOutChnParameterInfo muxOutChnParameterInfo=muxOutputInfo.getMuxOutChnParameterInfo();
				MuxOutTableHeaderInfo muxOutTableHeaderInfo=muxOutChnParameterInfo.getMuxOutTableHeaderInfo();
				int originalNetworkId=muxOutTableHeaderInfo.getOriginalNetworkId();
				snmpManagerIF.sendIntegerToAgent(originalNetworkId,"1.3.6.1.4.1.1070.3.1.1.111.2.2.0",targetIp);
				snmpManagerIF.sendIntegerToAgent(outTotalBitRate,"1.3.6.1.4.1.1070.3.1.1.111.2.3.0",targetIp);
				if(len>0)
					snmpManagerIF.sendByteArrayToAgent(muxItemsStatusBuffer,"1.3.6.1.4.1.1070.3.1.1.111.2.5.0",targetIp);
				snmpManagerIF.sendIntegerToAgent(packetLength,"1.3.6.1.4.1.1070.3.1.1.111.2.7.0",targetIp);
				break;
		}
		
	}	
	
	/**
	 * Updates channel 7, the IP input. When the up status is not 1, lock and rate stay 0, which
	 * makes setValidBitRate clear channel 7's programs. The single rate is passed as both the
	 * valid and the total rate.
	 */
	private void updateIpValidBitRate(){
		try{
			MX3000AgentDelegate agent=(MX3000AgentDelegate)agentIF;
			MX3000StatusServiceIF statusServiceIF=(MX3000StatusServiceIF)agent.getAgentDelegateService().getStatusServiceIF();
			MX1400IpInfoBean ipInfoBean=agent.getIpInfoBean();			
			GigabitIpInInfo gigabitIpInInfo=ipInfoBean.getGigabitInfo().getGigabitIpInInfo();
			statusServiceIF.getGigabitIpInputStatusInfo(gigabitIpInInfo);
			GigabitIpInStatus gigabitIpInStatus=gigabitIpInInfo.getGigabitIpInStatus();
			int lockStatus=0;
			int validBitRate=0;
			int upStatus=gigabitIpInStatus.getUpStatus();
			switch(upStatus){
				case 1:
					lockStatus=gigabitIpInStatus.getLockStatus();
					validBitRate=gigabitIpInStatus.getBitRate();
					break;
			}
			setValidBitRate(7, lockStatus,validBitRate,validBitRate);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * A channel missing from the list is ignored. When locked, channel 7 gets only its valid rate,
	 * formatted with 6 for the IP setting or 3 otherwise, and every other channel gets valid and
	 * total rates with 3. Any lock value other than 1 stores lock 0 and valid rate "0", clears the
	 * input programs and leaves the total rate as it was.
	 */
	private void setValidBitRate(int channel,int lockStatus,int validBitRate,int totalBitRate){
		MX3000AgentDelegate agent=(MX3000AgentDelegate)agentIF;
		List<MuxInputInfo>muxInputInfos=agent.getMuxInfoBean().getMuxInputInfos();
		MuxInputInfo muxInputInfo=MXServiceDispose.getInstance().getMuxInputInfoBy(muxInputInfos, channel);
		int inputChannelSetting=agent.getMuxInfoBean().getInputChannelSetting();
		if(muxInputInfo!=null){
			MuxInChnParameterInfo muxInChnParameterInfo=muxInputInfo.getMuxInChnParameterInfo();
			switch(lockStatus){
				case 1:
					muxInChnParameterInfo.setLockStatus(lockStatus);
					switch(channel){
						case 7:
							switch(inputChannelSetting){
								case 1:
									muxInChnParameterInfo.setValidBitRate(MXServiceDispose.getInstance().getBitRateString(validBitRate, 6));
									break;
								default:
									muxInChnParameterInfo.setValidBitRate(MXServiceDispose.getInstance().getBitRateString(validBitRate, 3));
									break;
							}
							break;
						default:
							muxInChnParameterInfo.setValidBitRate(MXServiceDispose.getInstance().getBitRateString(validBitRate, 3));
							muxInChnParameterInfo.setTotalBitRate(MXServiceDispose.getInstance().getBitRateString(totalBitRate, 3));
							break;
					}
					break;
				default:
					muxInChnParameterInfo.setLockStatus(0);
					muxInChnParameterInfo.setValidBitRate("0");
					muxInputInfo.getInputProgramInfos().clear();
					break;
			}
		}		
	}

	/**
	 * Hands the output to the channel manager's multiplexer to start.
	 */
	private void applyMultiplex(MuxOutputInfo muxOutputInfo){
		MX3000AgentDelegate agent=(MX3000AgentDelegate)agentIF;
		MX3000AgentChannelManager agentChannelManager=agent.getAgentChannelManager();
		agentChannelManager.getAgentChannelMultiplexer().startMultiplex(muxOutputInfo);
	}

	/**
	 * Sends each output in the bean's list in turn.
	 */
	private void applyMuxInfo(MX3000MuxInfoBean muxInfoBean){
		List<MuxOutputInfo>muxOutputInfos=muxInfoBean.getMuxOutputInfos();
		for(MuxOutputInfo muxOutputInfo : muxOutputInfos){
			appplyMuxInfo(muxOutputInfo);
		}		
	}
	
	/**
	 * Values come from the bean, not the device, and there is no validation or status check. Here
	 * the parameters are sent before the multiplexer starts, the reverse of the public
	 * applyMuxInfo.
	 */
	private void appplyMuxInfo(MuxOutputInfo muxOutputInfo){
		int outChannel=muxOutputInfo.getChannel();
		MuxOutChnParameterInfo muxOutChnParameterInfo=muxOutputInfo.getMuxOutChnParameterInfo();
		MuxOutTableHeaderInfo muxOutTableHeaderInfo=muxOutChnParameterInfo.getMuxOutTableHeaderInfo();
		int removeCA=muxOutChnParameterInfo.getRemoveCA();
		int tsId=muxOutTableHeaderInfo.getTsId();
		int packetLength=muxOutChnParameterInfo.getPackageLength();
		int outTotalBitRate=muxOutChnParameterInfo.getTotalBitRate();
		sendMuxParameter(outChannel, removeCA, tsId, packetLength, outTotalBitRate);
		applyMultiplex(muxOutputInfo);
	}

	/**
	 * Always returns 0 and does nothing with the channel.
	 */
	public int recapture(int channel) {
		return 0;
	}
}
