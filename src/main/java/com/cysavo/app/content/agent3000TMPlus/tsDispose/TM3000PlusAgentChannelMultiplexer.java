/*
 * Configures the device's multiplexer over SNMP for the fixed output channel 1111. startMultiplex
 * builds or reuses the output SIModel, sends its PAT, PMT, SDT, BAT, CAT and NIT sections through
 * inherited transport methods, writes PN and PID remapping tables, and finally writes the
 * injection command. startNullMultiplex sends filler sections and empty tables instead. Filter
 * tables are written per channel by selecting the channel and then writing old/new value pairs,
 * with channels chosen by the delegate's device and input type. The create methods leave results
 * in the shared oldValues/newValues arrays.
 */
package com.cysavo.app.content.agent3000TMPlus.tsDispose;

import com.cysavo.app.content.agent3000TMPlus.TM3000PlusAgentDelegate;
import com.cysavo.app.content.agent3000TMPlus.contentmodel.TM3000PlusMuxInfoBean;
import com.cysavo.common.base.snmp.SnmpManagerIF;
import com.cysavo.common.tools.DataTransform;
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
import com.cysavo.tsDispose.program.TableInfo;
import com.cysavo.tsDispose.table.BouquetSection;
import com.cysavo.tsDispose.tool.SiGenerator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

/***
 * TM编码器 复用配置
 * 
 * 包括：1.pid\pn过滤表的配置，2.PAT表SI表的发送
 */

public class TM3000PlusAgentChannelMultiplexer extends AgentChannelMultiplexer {
	/**
	 * Parallel arrays filled by createPnFilter or createPidFilter: index i holds an old value and
	 * the new value it maps to, and each create call replaces both arrays.
	 */
	private int[] oldValues; //过滤表的旧值
	private int[] newValues; 
	/**
	 * PN mappings read by createPnFilter; sendFilterTableInfos passes this list to fillFilterPns
	 * before the per-channel sends.
	 */
	private List<AgentPNInfoMapping> filterPns = new ArrayList<AgentPNInfoMapping>();
	public TM3000PlusAgentChannelMultiplexer(AgentChannelManager agentChannelManager) {
		super(agentChannelManager);
	}

	/**
	 * 启动复用，发送配置命令 ( 清空上次的所有配置数据，将当前复用信道所拥有的数据重新注入到该模块内 )
	 */
	@Override
	public int startMultiplex(MuxOutputInfo muxOutputInfo) {
		final int channel_out = 1111;
		MuxOutChnProgramInfo muxOutChnProgramInfo = muxOutputInfo.getMuxOutChnProgramInfo();
		List<ProgramInfo> outputProgramInfos = muxOutChnProgramInfo.getOutputProgramInfos();
		// 获取输出参数
		MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo.getMuxOutChnParameterInfo();
		MuxOutTableHeaderInfo muxOutTableHeaderInfo = muxOutChnParameterInfo.getMuxOutTableHeaderInfo();
		boolean isInsertBAT = muxOutTableHeaderInfo.getInsertBAT()==1;
		SIModel SiModel;
		// With no output programs, filler PAT/SDT are sent and the already registered output
		// SIModel is reused rather than regenerated, so only its BAT is refreshed.
		if(outputProgramInfos.size() == 0){
			//增加空包，并注入
			sendNullSection(channel_out);
			SiModel = getSiOut(channel_out);  //SI should to be sent. So don't delete it.
			//根据当前的bat表配置，添加到SI模块中
			AddBatToSiout(muxOutputInfo,SiModel);
			if(isInsertBAT){
				//bat Need to injected again
				transportBAT(channel_out, 1);	
			}
		}else{
			muxOutputInfo.setChannel(channel_out);
			SiModel = generateSiOut(muxOutputInfo);
			//根据当前的bat表配置，添加到SI模块中
			AddBatToSiout(muxOutputInfo,SiModel);
			int removeCA = muxOutChnParameterInfo.getRemoveCA();
			int SDT = muxOutTableHeaderInfo.getInsertSDTActual();
			boolean isRemoveCA = removeCA==1;
			boolean isInsertSDTActual = SDT==1;
			//ca
			if (isRemoveCA) {
				removeCADescriptor(SiModel);
			}
			// PAT
			transportPAT( channel_out,1);
			// PMTS
			transportPMTs( channel_out, 1);
			// SDT
			if(isInsertSDTActual){
				transportSDT(channel_out,isInsertBAT,1);	
			}else{
				byte[] sendStartSIGnal = new byte[14];
				transportSDT( channel_out, sendStartSIGnal,1);
				if(isInsertBAT)
					transportBAT(channel_out, 1);
			}
			if(isRemoveCA){
				// 发送空的cat
				transportCAT(channel_out, new byte[9],1);
			}else{
				transportCAT(channel_out,1);
			}
		}
		// The NIT step runs after both branches; updateSIModel is applied just before the NIT is
		// sent, otherwise a 14-byte all-zero section replaces it.
		int insertNITActual = muxOutTableHeaderInfo.getInsertNITActual();
		boolean isInsertNITActual = insertNITActual ==1;
		if(isInsertNITActual){
			updateSIModel(SiModel, muxOutputInfo);
			transportNIT(channel_out,1);
		}else{
			//发送空包
			byte[] sendStartSIGnal = new byte[14];
			transportNIT( channel_out, sendStartSIGnal,1);
		}
		
		// Filter tables are written after every SI section, and the injection command is sent
		// last.
		fillFilterPns(outputProgramInfos, muxOutChnProgramInfo.getFilterPnInfos()); //获取需要筛选的pn
		sendFilterTableInfos(muxOutputInfo); //添加过滤表
		muxOutputInfo.setChannel(1);
		sendMultiplexerInjunction();
		return 1;
	}
	/**
	 * Rebuilds the model's BAT from the raw BAT sections in the table info; when none exist or the
	 * list is null, the model's BAT is left unchanged.
	 */
	private void AddBatToSiout(MuxOutputInfo muxOutputInfo,SIModel SiModel) {
		TableInfo tableInfo = muxOutputInfo.getTableInfo();
		
		Hashtable<String, BouquetSection> bouquetSections = new Hashtable<String, BouquetSection>();
		
		if (tableInfo.isExistBatTable()) { // bat list
			ArrayList<byte[]> batList = tableInfo.getBatList();
			if (batList != null) {
				Iterator<byte[]> iterator = batList.iterator();
				while(iterator.hasNext()){
					byte[] bat = iterator.next();
					// The bouquet id is bytes 3 and 4 read high byte first, e.g. 0x12 and 0x34
					// give 0x1234 = 4660, so each section needs at least five bytes.
					int bouquetId = 
		                    (DataTransform.getInstance().byteToInt(bat[3]) & 0xff) << 8 |
		                    (DataTransform.getInstance().byteToInt(bat[4]) & 0xff); 
					
					String id = String.valueOf(bouquetId);
					
					BouquetSection bouquetSection = SiGenerator.createBouquetSection(bat);
					
					// A later section with the same bouquet id replaces the earlier one.
					bouquetSections.put(id, bouquetSection); 
				}
				//组装成bat对象
				if(!bouquetSections.isEmpty()){
					SiModel.setBatSection(SiGenerator.createBatSection(bouquetSections));
				}
			}
		}
	}
	/**
	 * 复用卡发空包
	 */
	@Override
	public int startNullMultiplex(MuxOutputInfo muxOutputInfo) {
		// Any exception from the sends returns -1; writes made before the failure are not undone.
		try {
			final int channel_out = 1111;
			// 配置注入命令
			sendNullSection(channel_out);
			sendNullFilterTable();
			sendMultiplexerInjunction();
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
		return 1;
	}
	
	
	/*
	 * 公共方法，用于分别向43000卡和TM卡传输pid过滤表
	 */
	public int sendFilterPid43000TM(List<AgentPIDInfoMapping> filterPidInfos, int inputType) {
		int i,j=0; 
		byte[] oldPid = null;
		byte[] newPid = null;
		// 得到模块，并设置发送命令的oid和ip
		TM3000PlusAgentDelegate delegate = (TM3000PlusAgentDelegate) getAgentDelegateIF();
		SnmpManagerIF snmpManagerIF = delegate.getSnmpManagerIF();
		String ip = delegate.getIp();
		//第一步设置通道
		snmpManagerIF.sendIntegerToAgent(inputType, "1.3.6.1.4.1.1070.3.2.6.1.1.0", ip);
		//生成该通道的PID过滤表，没有条目时发送空表
		createPidFilter(inputType, filterPidInfos);
		// Values are packed low byte first, e.g. PID 0x0102 becomes bytes 0x02, 0x01. With no
		// entries a single pair 0xFF, 0x1F is sent, which reads as 0x1FFF in the same order.
		if(oldValues.length != 0){
			oldPid = new byte[oldValues.length * 2];
			newPid = new byte[newValues.length* 2];
			j=0;
			for(i=0;i<oldValues.length;i++){
				oldPid[2*j+1] = (byte) ((oldValues[i] & 0xFF00) >> 8);
				oldPid[2*j] = (byte) (oldValues[i] & 0xFF);
				newPid[2*j+1] = (byte) ((newValues[i] & 0xFF00) >> 8);
				newPid[2*j] = (byte) (newValues[i] & 0xFF);
				j++;
			}
		}else{
			oldPid = new byte[]{(byte)0xff,0x1f};
			newPid = new byte[]{(byte)0xff,0x1f};
		}
		snmpManagerIF.sendByteArrayToAgent(oldPid, "1.3.6.1.4.1.1070.3.2.6.1.2.0", ip);
		snmpManagerIF.sendByteArrayToAgent(newPid, "1.3.6.1.4.1.1070.3.2.6.1.3.0", ip);
		return 1;
	}

	// 往复用模块里注入命令
	private void sendMultiplexerInjunction() {
		// 往复用通道里注入命令
		TM3000PlusAgentDelegate delegate = (TM3000PlusAgentDelegate) getAgentDelegateIF();
		SnmpManagerIF snmpManagerIF = delegate.getSnmpManagerIF();
		String ip = delegate.getIp();
		snmpManagerIF.sendIntegerToAgent(1111, "1.3.6.1.4.1.1070.3.1.1.102.2.11.0", ip);
		
	}

	/**
	 * 发送空包
	 * 
	 * @param channel_out
	 */
	private void sendNullSection(int channel_out) {
		// 创建空section，长度为14，每个byte为-1
		byte[] sendSIGnal = new byte[14];
		// Filler sections are 14 bytes of 0xFF, unlike the all-zero 14-byte sections that
		// startMultiplex sends for a skipped SDT or NIT.
		Arrays.fill(sendSIGnal, (byte) 0xFF);
		// 发送空的PAT,数量为14
		transportPAT(channel_out, sendSIGnal,1);
		// 发送空的SDT
		transportSDT(channel_out, sendSIGnal,1);
	}


	/**
	 * 发送空的过滤表条目
	 */
	private void sendNullFilterTable() {
		TM3000PlusAgentDelegate delegate = (TM3000PlusAgentDelegate) getAgentDelegateIF();
		TM3000PlusMuxInfoBean infoBean = delegate.getMuxInfoBean();
		SnmpManagerIF snmpManagerIF = delegate.getSnmpManagerIF();
		String ip = delegate.getIp();
		int inputType = infoBean.getInputType();
		int deviceType = infoBean.getDeviceType();
		switch (deviceType) {
		case 1151:// S10
			//发送S2的空过滤表
			snmpManagerIF.sendIntegerToAgent(1, "1.3.6.1.4.1.1070.3.2.6.1.1.0", ip);
			sendNullTable();
			break;
		case 1152:// S2
		case 1153:// C
		case 1154:// T
		case 1156:// arib
			snmpManagerIF.sendIntegerToAgent(0, "1.3.6.1.4.1.1070.3.2.6.1.1.0", ip);
			sendNullTable();
			break;
		case 1155:// T2
			snmpManagerIF.sendIntegerToAgent(1, "1.3.6.1.4.1.1070.3.2.6.1.1.0", ip);
			sendNullTable();
			snmpManagerIF.sendIntegerToAgent(3, "1.3.6.1.4.1.1070.3.2.6.1.1.0", ip);
			sendNullTable();
			break;
		case 1211:// TM通道
			if (inputType == 2) {
				snmpManagerIF.sendIntegerToAgent(1, "1.3.6.1.4.1.1070.3.2.6.1.1.0", ip);
				sendNullTable();
				snmpManagerIF.sendIntegerToAgent(3, "1.3.6.1.4.1.1070.3.2.6.1.1.0", ip);
				sendNullTable();
			} else {
				snmpManagerIF.sendIntegerToAgent(1, "1.3.6.1.4.1.1070.3.2.6.1.1.0", ip);
				sendNullTable();
				snmpManagerIF.sendIntegerToAgent(0, "1.3.6.1.4.1.1070.3.2.6.1.1.0", ip);
				sendNullTable();
			}
			break;

		default:
			snmpManagerIF.sendIntegerToAgent(1, "1.3.6.1.4.1.1070.3.2.6.1.1.0", ip);
			sendNullTable();
			snmpManagerIF.sendIntegerToAgent(0, "1.3.6.1.4.1.1070.3.2.6.1.1.0", ip);
			sendNullTable();
			break;
		}
	}

	//配置空表项
	private void sendNullTable() {
		int value = 0xFF;
		TM3000PlusAgentDelegate delegate = (TM3000PlusAgentDelegate) getAgentDelegateIF();
		SnmpManagerIF snmpManagerIF = delegate.getSnmpManagerIF();
		String ip = delegate.getIp();
		byte[] nullBytes = new byte[2];
		Arrays.fill(nullBytes, (byte)value);
		// 发送空的pn表数据
		snmpManagerIF.sendByteArrayToAgent(nullBytes, "1.3.6.1.4.1.1070.3.2.6.1.4.0", ip);
		snmpManagerIF.sendByteArrayToAgent(nullBytes, "1.3.6.1.4.1.1070.3.2.6.1.5.0", ip);
		// 发送空的pid表数据
		nullBytes[1] = (byte) 0x1F;
		snmpManagerIF.sendByteArrayToAgent(nullBytes,"1.3.6.1.4.1.1070.3.2.6.1.2.0", ip);
		snmpManagerIF.sendByteArrayToAgent(nullBytes,"1.3.6.1.4.1.1070.3.2.6.1.3.0", ip);
	}

	/**
	 * 发送过滤表，按设备型号和输入类型确定发送的通道
	 * 
	 * @param muxOutputInfo
	 */
	private void sendFilterTableInfos(MuxOutputInfo muxOutputInfo) {
		MuxOutChnProgramInfo muxOutChnProgramInfo = muxOutputInfo.getMuxOutChnProgramInfo();
		// 得到输出节目信息
		List<ProgramInfo> outputProgramInfos = muxOutChnProgramInfo.getOutputProgramInfos();
		List<AgentPIDInfoMapping> filterPidInfos = muxOutChnProgramInfo.getFilterPidInfos();
		//将输出的PN信息填到filterPns中，后续发送时去取
		fillFilterPns(outputProgramInfos,filterPns);
		TM3000PlusAgentDelegate delegate = (TM3000PlusAgentDelegate) getAgentDelegateIF();
		TM3000PlusMuxInfoBean inputInfo = delegate.getMuxInfoBean();
		int inputType = inputInfo.getInputType();
		int deviceType = inputInfo.getDeviceType();
		// For 1211 the input type picks the channels: types 1 and 3 to 7 write channels 1 and 0,
		// type 2 writes 1 and 3, others only 0. 1151 uses channel 1, 1155 channel 3, other devices
		// channel 0.
		switch (deviceType) {
		case 1211: //通过端口筛选下
				if(inputType == 3 || inputType == 5 || inputType == 6|| inputType == 4||inputType == 1||inputType == 7 ){
					sendFilterInfos(filterPidInfos,1);
					sendFilterInfos(filterPidInfos,0);
				}else if(inputType == 2){
					sendFilterInfos(filterPidInfos,1);
					sendFilterInfos(filterPidInfos,3);
				}else{
					sendFilterInfos(filterPidInfos,0);
				}
			break;
		case 1151://S10
			//配置通道1的PN、PID过滤
			sendFilterInfos(filterPidInfos,1);
			break;	
		case 1155://T2
			//配置通道3的PN、PID过滤
			sendFilterInfos(filterPidInfos,3);
			break;
		default:
			//配置通道0的PN、PID过滤
			sendFilterInfos(filterPidInfos,0);
			break;
		}
	}
	
	/*
	 * 公共方法，用于向指定通道传输pn、pid过滤表
	 */
	private int sendFilterInfos(List<AgentPIDInfoMapping> filterPidInfos, int index) {
		int i,j=0; 
		byte[] oldPn = null;
		byte[] newPn = null;
		byte[] oldPid = null;
		byte[] newPid = null;
		// 得到模块，并设置发送命令的oid和ip
		TM3000PlusAgentDelegate delegate = (TM3000PlusAgentDelegate) getAgentDelegateIF();
		SnmpManagerIF snmpManagerIF = delegate.getSnmpManagerIF();
		String ip = delegate.getIp();
		//第一步设置通道
		snmpManagerIF.sendIntegerToAgent(index, "1.3.6.1.4.1.1070.3.2.6.1.1.0", ip);
		try {
			//向过滤表列表中添加PN表，如果有PN表加，没有PN表的时候拼接空表转成字节码
			createPnFilter(index);
			if(oldValues.length != 0){
				oldPn = new byte[oldValues.length * 2];
				newPn = new byte[newValues.length * 2];
				j=0;
				for(i=0;i<oldValues.length;i++){
					oldPn[2*j+1] = (byte) ((oldValues[i] & 0xFF00) >> 8);
					oldPn[2*j] = (byte) (oldValues[i] & 0xFF);
					newPn[2*j+1] = (byte) ((newValues[i] & 0xFF00) >> 8);
					newPn[2*j] = (byte) (newValues[i] & 0xFF);
					j++;
				}
			}else{
				// An empty PN table is one pair 0xFF, 0xFF, which reads as 0xFFFF.
				oldPn = new byte[]{(byte)0xff,(byte)0xff};
				newPn = new byte[]{(byte)0xff,(byte)0xff};
			}
			snmpManagerIF.sendByteArrayToAgent(oldPn, "1.3.6.1.4.1.1070.3.2.6.1.4.0", ip);
			snmpManagerIF.sendByteArrayToAgent(newPn, "1.3.6.1.4.1.1070.3.2.6.1.5.0", ip);
			//生成该通道的PID过滤表，没有条目时发送空表
			createPidFilter(index, filterPidInfos);
			if(oldValues.length != 0){
				oldPid = new byte[oldValues.length * 2];
				newPid = new byte[newValues.length* 2];
				j=0;
				for(i=0;i<oldValues.length;i++){
					oldPid[2*j+1] = (byte) ((oldValues[i] & 0xFF00) >> 8);
					oldPid[2*j] = (byte) (oldValues[i] & 0xFF);
					newPid[2*j+1] = (byte) ((newValues[i] & 0xFF00) >> 8);
					newPid[2*j] = (byte) (newValues[i] & 0xFF);
					j++;
				}
			}else{
				oldPid = new byte[]{(byte)0xff,0x1f};
				newPid = new byte[]{(byte)0xff,0x1f};
			}
			snmpManagerIF.sendByteArrayToAgent(oldPid, "1.3.6.1.4.1.1070.3.2.6.1.2.0", ip);
			snmpManagerIF.sendByteArrayToAgent(newPid, "1.3.6.1.4.1.1070.3.2.6.1.3.0", ip);
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
		return 1;
	}

	/**
	 * Counts the filterPns entries for the channel first so both arrays are sized exactly, then
	 * copies them in list order; with no match both arrays are empty.
	 */
	private  void createPnFilter(int filterType) {
		int mapChannel;
		//先看一下有多少数据要发送
		int m = 0;
		int size = filterPns.size();
		for (int i = 0; i < size; i++) {
			AgentPNInfoMapping filterPns_i = filterPns.get(i);
			mapChannel = filterPns_i.getChannel();
			if (filterType == mapChannel) {
				m++;
			}
		}
		oldValues = new int[m];
		newValues = new int[m];
		//再来填数据
		int j = 0;
		for (int i = 0; i < size; i++) {
			AgentPNInfoMapping filterPns_i = filterPns.get(i);
			// 按照通道筛选下
			mapChannel = filterPns_i.getChannel();
			if (filterType == mapChannel) {
				oldValues[j] = filterPns_i.getOldPn();
				newValues[j] = filterPns_i.getNewPn();
				j++;
			}
		}
	}

	/**
	 * Same two passes as createPnFilter over the PID mappings; e.g. three mappings of which two
	 * are on channel 1 give arrays of length 2 for channel 1.
	 */
	private  void createPidFilter(int filterType, List<AgentPIDInfoMapping> filterPidInfos) {
		int mapChannel;
		//先看一下有多少数据要发送
		int m = 0;
		int pidSize = filterPidInfos.size();
		for (int i = 0; i < pidSize; i++) {
			AgentPIDInfoMapping filterPid_i = filterPidInfos.get(i);
			mapChannel = filterPid_i.getChannel();
			if (filterType == mapChannel) {
				m++;
			}
		}
		oldValues = new int[m];
		newValues = new int[m];
		//再来填数据
		int j = 0;
		for (int i = 0; i < pidSize; i++) {
			AgentPIDInfoMapping filterPid_i = filterPidInfos.get(i);
			mapChannel = filterPid_i.getChannel();
			if (filterType == mapChannel) {
				oldValues[j] = filterPid_i.getOldPid();
				newValues[j] = filterPid_i.getNewPid();
				j++;
			}
		}

	}

	@Override
	public int startFilterMultiplex(MuxInputInfo muxInputInfo, MuxOutputInfo muxOutputInfo) {
		return 0;
	}
}
