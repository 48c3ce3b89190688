/*
 * Manages one device agent's multiplexing over SNMP and keeps the agent's mux info bean in step
 * with the device. A read first fetches the function switch. It then loads the input channels with
 * their lock status and SI-derived program lists, followed by each output's filters, SI, parameter
 * buffer and program list. A write validates and encodes user values, patches the output's cached
 * parameter buffer, sends it back, stores the values in the bean and starts either a normal or a
 * null multiplex. Methods reach the device, bean and channel manager through the single delegate
 * field, so an output's parameter buffer must have been read before a write to that output can
 * send anything. Several public entry points return 3 at once when the agent reports status 3,
 * which the code's own comments call the error state.
 */
package com.cysavo.app.content.agent2200P.service;

import com.cysavo.app.content.agent2200P.P2200AgentDelegate;
import com.cysavo.app.content.agent2200P.content.ValidateP2200Values;
import com.cysavo.app.content.agent2200P.contentmodel.P2200MuxInfoBean;
import com.cysavo.app.content.agent2200P.service.interfaces.P2200MuxServiceIF;
import com.cysavo.app.content.agent2200P.tsDispose.P2200AgentChannelManager;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.snmp.SnmpManagerIF;
import com.cysavo.common.tools.DataTransform;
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

public class P2200MuxServiceImpl implements P2200MuxServiceIF
{
	/**
	 * Shared delegate that each method using it casts to P2200AgentDelegate, so any other
	 * implementation fails with ClassCastException on first use. It supplies the SNMP manager,
	 * target IP, device type, mux info bean and channel manager.
	 */
	private AgentDelegateIF agentIF;
	
	public P2200MuxServiceImpl(AgentDelegateIF agentIF)
	{
		// Only stores the delegate; no device traffic happens until a method runs.
		this.agentIF = agentIF;
	}
	
	/**
	 * 获取当前软件所处状态；
	 * 抽象接口
	 */
	@Override
	public int getStatus()
	{
		// Returns 3 without touching the device when the agent is in status 3. Otherwise it
		// refreshes input lock and bit-rate data, then each known output's status, and returns 0.
		int result = 0;
		
		// 获取agentIF中的P2200值
		P2200AgentDelegate agent = (P2200AgentDelegate) this.agentIF;
		
		// 首先判断agent的状态
		if (agent.getStatus() == 3)
		{
			return 3;
		}
		
		// 更新输入TS的状态
		getInputStatus();
		
		// 更新Multiplex输出TS的状态
		getMuxOutputStatus();
		
		return result;
	}
	
	public boolean switchingProgramBySource(int unLockSource, int lockSource)
	{
		// Returns false for any pair of sources; neither argument is read.
		boolean result = false;

		return result;
	}
	
	public int loadProgramInfoBy(int channel)
	{
		// Reloads one input channel's program list from its SI data. Returns 0 only when the
		// channel is in the bean, its capture flag is 1 and the builder yields an SI model.
		// Returns 1 otherwise, for example when channel 3 is absent or was captured with flag 0,
		// and in those cases no program list is touched.
		int result = 0;
		
		// 获取agentIF中的P2200值
		P2200AgentDelegate agent = (P2200AgentDelegate) this.agentIF;
		
		// 首先获取P2200的数据
		P2200MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
		// Finds the input by channel number rather than list position; null means the bean has no
		// such input.
		MuxInputInfo muxInputInfo = PServiceDispose.getInstance().getMuxInputInfoBy(muxInputInfos, channel);
		if (muxInputInfo != null)
		{
			// 判断当前输入信号的捕获标志；
			MuxInChnParameterInfo muxInChnParameterInfo = muxInputInfo.getMuxInChnParameterInfo();
			int captureSectionFlag = muxInChnParameterInfo.getCaptureSectionFlag();
			// Only flag 1 counts as captured. Any other value stops the load, including the 0 that
			// setInputStatus writes for unlocked inputs.
			switch (captureSectionFlag)
			{
				case 1:
					result = 0;
					break;
				default:
					result = 1;
					break;
			}
		}
		else
		{
			result = 1;
		}
		
		// 开始读取；
		if (result == 0)
		{
			// 获取当前详细信息；
			P2200AgentChannelManager agentChannelManager = agent.getAgentChannelManager();
			// Builds this input's SI model through the channel manager. A null model is reported
			// as failure instead of being handed to the fill step.
			SIModel siModel = agentChannelManager.getAgentChannelBuilder().initSiInModel(channel);
			if (siModel != null)
			{
				// 分发数据
				PServiceDispose.getInstance().fillProgramInfos4Input(channel, muxInputInfo, siModel);
			}
			else
			{
				result = 1;
			}
		}
		
		return result;
	}
	
	@Override
	public void apply(Object o)
	{
		// Objects of any other type are ignored silently. The given bean's outputs are pushed one
		// at a time. The values come from that bean, while the status buffer each send patches
		// comes from this agent's own bean, looked up by channel.
		if (o instanceof P2200MuxInfoBean)
		{
			// 将当前已经解复用后的TS数据赋值给当前流；
			System.out.println("copy 2200P remux info");
			P2200MuxInfoBean muxInfoBean = (P2200MuxInfoBean) o;
			
			// 向agent写入copy数据；
			this.applyMuxInfo(muxInfoBean);
		}
	}
	
	@Override
	public Object getData()
	{
		// 获取Mux信息
		this.getMuxInfo();
		
		// Returns null; the refreshed data lives in the agent's mux info bean.
		return null;
	}
	
	public AgentDelegateIF getAgentDelegateIF()
	{
		return this.agentIF;
	}
	
	/******************************************************************************
	 * 向2200P写入MUX配置信息
	 * @param outChannel
	 * @param muxSwitch
	 * @param tsId
	 * @param outTotalBitRate
	 * @param isRemoveCA
	 * @param isInsertSDTActual
	 * @param isInsertNITActual
	 * @param packageLength
	 * @param isInsertEIT
	 * @return
	 ******************************************************************************/
	@Override
	public int applyMuxInfo(int outChannel, int muxSwitch, String tsId, String outTotalBitRate, boolean isRemoveCA, boolean isInsertSDTActual, boolean isInsertNITActual, int packageLength, boolean isInsertEIT)
	{
		// The order matters. Parameters are validated, sent and stored first, and a non-zero
		// validation code returns before the multiplexer is touched. Only then is the multiplex
		// started or nulled for this output.
		P2200AgentDelegate agent = (P2200AgentDelegate) this.agentIF;
		
		// 只有在agent不处于ERROR的状态，才会执行以下步骤；
		if (agent.getStatus() == 3)
		{
			return 3;
		}
		
		// 首先应用TSID, Total bit rate, removal CA flag, Insert into SDT Actual, Insert into NIT Actual等参数;
		int result = this.applyMuxParameter(outChannel, muxSwitch, tsId, outTotalBitRate, isRemoveCA, isInsertSDTActual, isInsertNITActual, packageLength, isInsertEIT);
		if (result != 0)
		{
			// A non-zero value is the validator's code, passed to the caller unchanged.
			return result;
		}
		
		// 再进一步配置程序信息；
		P2200MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
		// This is the same object applyMuxParameter just updated, so the multiplexer receives the
		// new switch and table flags.
		MuxOutputInfo muxOutputInfo = PServiceDispose.getInstance().getMuxOutputInfoBy(muxOutputInfos, outChannel);
		
		// 应用最后的是否Mux，即对应的配置信息
		this.applyMultiplex(muxSwitch, muxOutputInfo);
		
		return result;
	}
	
	@Override
	public int refreshMuxInfo()
	{
		// Unlike getData, this skips the function-switch read. It passes type 1, which keeps the
		// existing input channel list instead of rebuilding it from channel names. Inputs are
		// reloaded before outputs because output program processing reads the input lists.
		P2200AgentDelegate agent = (P2200AgentDelegate) this.agentIF;
		
		// 只有在agent不处于ERROR的状态，才会执行以下步骤；
		if (agent.getStatus() == 3)
		{
			return 3;
		}
		
		// 重新获取输入的节目清单；
		this.getMuxInputProgramInfos(1);
		
		// 重新获取输出的节目清单；
		this.getMuxOutputProgramInfos();

		return 0;
	}
	
	@Override
	public int checkMuxResult(int outChannel)
	{
		// 获取当前的agent
		P2200AgentDelegate agent = (P2200AgentDelegate) this.agentIF;
		// Unlike getStatus and refreshMuxInfo, this does not check agent status before talking to
		// the device.
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		
		// 获取最后合批结果
		byte[] muxCommandBuffer = snmpManagerIF.getByteArrayParameterBy("1.3.6.1.4.1.38295.1.5.1.0", targetIp);
		int[] values = DataTransform.getInstance().byteArrayToIntArray(muxCommandBuffer);
		// Outputs are numbered from 1001 (see initMuxOutputInfos), so channel 1001 reads slot 0
		// and 1003 reads slot 2. One value is taken per channel.
		int index = outChannel - 1001;
		int result = DataTransform.getInstance().getIntFromIntArray(index, 1, values);
	
		return result;
	}
	
	/******************************************************************************
	 * 获取2200P的MUX信息
	 ******************************************************************************/
	private void getMuxInfo()
	{
		// 首先只获取P2200的Mux的功能配置信息
		this.getMuxFunctionSwitch();
		
		// 判断当前Mux的功能配置信息
		P2200AgentDelegate agent = (P2200AgentDelegate) this.agentIF;
		// The function switch was stored on this bean by the call just above, so it must run
		// first.
		P2200MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		int functionSelection = muxInfoBean.getFunctionSelection();
		// Only function selection 1 loads program lists. A 0, which getMuxFunctionSwitch sets for
		// unlisted device types and failed reads, leaves inputs and outputs as they were. Type 0
		// makes the input pass rebuild the channel list from channel names.
		switch (functionSelection)
		{
			case 1:
				// 获取Input Program Information
				this.getMuxInputProgramInfos(0);
				
				// 获取Output Program Information
				this.getMuxOutputProgramInfos();
				break;
		}
	}
	
	/******************************************************************************
	 * 获取当前2200P的MUX功能配置Switch
	 ******************************************************************************/
	private void getMuxFunctionSwitch()
	{
		// 获取2200P的引用对象
		P2200AgentDelegate agent = (P2200AgentDelegate) this.agentIF;
		
		// 获取当前模块的功能配置Switch
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		int deviceType = agent.getDeviceType();
		int functionSelection = -1;
		int muxOutputCount = -1;
		int deviceSubType = -1;
		// The device type picks how the sub-type value is decoded. Unlisted types get function 0
		// and an output count of -1 without any SNMP read.
		switch (deviceType)
		{
			case 17:
			case 20:
			case 29:
			case 41:
			case 42:
			case 45:
			case 49:
			case 50:
				deviceSubType = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.38295.1.6.0", targetIp);
				// A negative read sets function 0 and leaves the output count at -1.
				if (deviceSubType >= 0)
				{
					// 低字节为功能选择，次低字节为输出通道数
					functionSelection = deviceSubType & 0x0000ff;
					// Example: 0x0201 gives function 1 and 2 outputs; bits above the second byte
					// are ignored.
					muxOutputCount = ((deviceSubType & 0x00ff00) >> 8);
				}
				else
				{
					functionSelection = 0;
				}
				break;
			case 21:
			case 23:
			case 43:
				deviceSubType = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.38295.1.6.0", targetIp);
				if (deviceSubType >= 0)
				{
					// These types encode the function as the whole value: 1 enables it and
					// anything else disables it. Any non-negative read sets a count of one output.
					switch (deviceSubType)
					{
						case 1:
							functionSelection = 1;
							break;
						default:
							functionSelection = 0;
							break;
					}
					muxOutputCount = 1;
				}
				else
				{
					functionSelection = 0;
				}
				break;
			default:
				functionSelection = 0;
				break;
		}
		
		// 将值保存入对象中；
		P2200MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		// Both values are stored even after a failed or skipped read. initMuxOutputInfos later
		// sizes the output list from this count, and -1 yields an empty list.
		muxInfoBean.setFunctionSelection(functionSelection);
		muxInfoBean.setMuxOutputCount(muxOutputCount);
	}
	
	/******************************************************************************
	 * 获取2200P的Mux输入信息；
	 ******************************************************************************/
	private void getMuxInputProgramInfos(int type)
	{
		// 首先清空保存的SI表中数据；
		this.clearMuxInputInfos();
		
		// 重新填充整个输入列表；
		this.fillMuxInputInfos(type);
	}
	
	private void clearMuxInputInfos()
	{
		P2200AgentDelegate agent = (P2200AgentDelegate) this.agentIF;
		P2200AgentChannelManager agentChannelManager = agent.getAgentChannelManager();
		// Drops the channel manager's input SI data so the fill that follows starts from nothing.
		agentChannelManager.clearSiIns();
	}
	
	/******************************************************************************
	 * 填充输入信号的信息；
	 ******************************************************************************/
	private void fillMuxInputInfos(int type)
	{
		P2200AgentDelegate agent = (P2200AgentDelegate) this.agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		
		// 设置超时时间；
		P2200MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		// The timeout is re-read on every fill and stored in the bean, whatever the type.
		int timeOut = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.38295.1.5.2.0", targetIp);
		muxInfoBean.setTimeOut(timeOut);
		
		// 获取输入通道信息
		switch (type)
		{
			// Only type 0 rebuilds the channel list. Type 1 keeps the existing entries, so the
			// status and SI updates apply to the channels already known.
			case 0:
				this.initMuxInputInfos(muxInfoBean);
				break;
		}
		
		// 获取输入各通道状态
		this.getInputStatus();
		
		// 获取每个通道的SI详细表信息
		List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
		// Each channel's SI is loaded after the status pass because getMuxInputInfo keys off the
		// capture flag that pass just wrote.
		this.getMuxInputInfos(muxInputInfos);
		
		// 将muxInputInfos设置到bean中
		muxInfoBean.setMuxInputInfos(muxInputInfos);
	}
	
	/******************************************************************************
	 * 初次建立ADMUX对象信息
	 * @param muxInfoBean
	 ******************************************************************************/
	private void initMuxInputInfos(P2200MuxInfoBean muxInfoBean)
	{
		List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
		// Cleared in place, so any holder of the bean's list sees it emptied and refilled.
		muxInputInfos.clear();
		
		// 首先获取输入信号名称；
		this.fillChannelName(muxInputInfos);
		
		// 将多余部分裁减掉；
		if (muxInputInfos instanceof ArrayList)
		{
			((ArrayList<?>) muxInputInfos).trimToSize();
		}
	}
	
	private void fillChannelName(List<MuxInputInfo> muxInputInfos)
	{
		// 读取输入通道对应的通道名称；
		P2200AgentDelegate agent = (P2200AgentDelegate) this.agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		// PServiceDispose decodes the raw mapping buffer and adds the entries; this class does not
		// parse it.
		byte[] channelMappingBuffer = snmpManagerIF.getByteArrayParameterBy("1.3.6.1.4.1.38295.1.7.0", targetIp);
		PServiceDispose.getInstance().fillChannelName(channelMappingBuffer, muxInputInfos);
	}
	
	private void getInputStatus()
	{
		try
		{
			// A failing read or parse anywhere in the loop is printed and abandons the remaining
			// channels. Channels already handled keep their new values.
			byte[] inputStatusBuffer = this.getInputStatusBuffer();
			int[] inputStatusValues = DataTransform.getInstance().byteArrayToIntArray(inputStatusBuffer);
			int length = inputStatusValues.length;
			int index = 0;
			int i = 0;
			// Each channel record is 16 values: four groups of four for capture flag, lock status,
			// valid bit rate and total bit rate. Example: 32 values give records 0 and 1. The
			// index i counts records and is used as the position in the bean's input list.
			while (index < length)
			{
				// 获取Mux In Channel Parameter Information信息
				int captureSectionFlag = DataTransform.getInstance().getIntFromIntArray(index, 4, inputStatusValues);
				index += 4;
				int lockStatus = DataTransform.getInstance().getIntFromIntArray(index, 4, inputStatusValues);
				index += 4;
				int validBitRate = DataTransform.getInstance().getIntFromIntArray(index, 4, inputStatusValues);
				index += 4;
				int totalBitRate = DataTransform.getInstance().getIntFromIntArray(index, 4, inputStatusValues);
				index += 4;
				
				// 将captureSectionFlag设置到Input对象中；
				this.setInputStatus(i, captureSectionFlag, lockStatus, validBitRate, totalBitRate);
				
				++i;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	private byte[] getInputStatusBuffer()
	{
		// get 2200p 模式下的获取input信息的状态，然后根据状态进行相应的处理；
		P2200AgentDelegate agent = (P2200AgentDelegate) this.agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		
		// 正常获取到Input信息；
		byte[] inputStatusBuffer = snmpManagerIF.getByteArrayParameterBy("1.3.6.1.4.1.38295.1.7.0", targetIp);
		
		// 处理不同类型的状态，然后确定返回回去的inputStatusBuffer值；
		byte[] buffer = PServiceDispose.getInstance().handleInputStatusBuffer(inputStatusBuffer);

		// The buffer comes from the same OID that fillChannelName reads. handleInputStatusBuffer
		// decides what is returned for the status loop.
		return buffer;
	}
	
	/******************************************************************************
	 * 设置锁定状态以及码率信息
	 * @param index
	 * @param captureSectionFlag
	 * @param lockStatus
	 * @param validBitRate
	 * @param totalBitRate
	 ******************************************************************************/
	private void setInputStatus(int index, int captureSectionFlag, int lockStatus, int validBitRate, int totalBitRate)
	{
		// 判断lock状态，如果为NG状态，则清空当前通道信息
		P2200AgentDelegate agent = (P2200AgentDelegate) this.agentIF;
		P2200MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
		// Record position i must match position i in the bean's list. An index past the end
		// throws, which ends the caller's loop through its catch.
		MuxInputInfo muxInputInfo = muxInputInfos.get(index);
		if (muxInputInfo != null)
		{
			MuxInChnParameterInfo muxInChnParameterInfo = muxInputInfo.getMuxInChnParameterInfo();
			// Lock status 1 copies all four values, with bit rates formatted by getBitRateString
			// with argument 3. Any other status zeroes them and empties the program list, so an
			// unlocked input shows no programs and fails the capture check in loadProgramInfoBy.
			switch (lockStatus)
			{
				case 1:
					muxInChnParameterInfo.setLockStatus(lockStatus);
					muxInChnParameterInfo.setCaptureSectionFlag(captureSectionFlag);
					muxInChnParameterInfo.setValidBitRate(PServiceDispose.getInstance().getBitRateString(validBitRate, 3));
					muxInChnParameterInfo.setTotalBitRate(PServiceDispose.getInstance().getBitRateString(totalBitRate, 3));
					break;
				default:
					muxInChnParameterInfo.setLockStatus(0);
					muxInChnParameterInfo.setCaptureSectionFlag(0);
					muxInChnParameterInfo.setValidBitRate("0");
					muxInChnParameterInfo.setTotalBitRate("0");
					
					// 清除当前输入节目列表；
					(muxInputInfo.getInputProgramInfos()).clear();
					break;
			}

		}
	}
	
	/******************************************************************************
	 * 获取每个通道的SI详细表信息，如果锁存成功
	 * @param muxInputInfos
	 ******************************************************************************/
	private void getMuxInputInfos(List<MuxInputInfo> muxInputInfos)
	{
		// 获取每个通道的SI详细表信息
		for (MuxInputInfo muxInputInfo : muxInputInfos)
		{
			// The channel number comes from the entry itself, not from its list position.
			int channel = muxInputInfo.getChannel();
			this.getMuxInputInfo(channel, muxInputInfo);
		}
	}
	
	/******************************************************************************
	 * 获取某个通道实际各个SI表的信息
	 * @param channel
	 * @param muxInputInfo
	 ******************************************************************************/
	private void getMuxInputInfo(int channel, MuxInputInfo muxInputInfo)
	{
		try
		{
			if (muxInputInfo != null)
			{
				MuxInChnParameterInfo muxInChnParameterInfo = muxInputInfo.getMuxInChnParameterInfo();
				int captureSectionFlag = muxInChnParameterInfo.getCaptureSectionFlag();
				SIModel siModel = null;
				// Only captured inputs (flag 1) get an SI model; the others pass null to the fill
				// step below.
				switch (captureSectionFlag)
				{
					case 1:
						P2200AgentDelegate agent = (P2200AgentDelegate) this.agentIF;
						
						// 获取SVC SI表信息；
						P2200AgentChannelManager agentChannelManager = agent.getAgentChannelManager();
						siModel = agentChannelManager.getAgentChannelBuilder().initSiInModel(channel);
						break;
				}
				
				// 分发节目信息；
				PServiceDispose.getInstance().fillProgramInfos4Input(channel, muxInputInfo, siModel);
			}
		}
		catch (Exception e)
		{
			// Errors are printed per channel, so the loop in getMuxInputInfos continues with the
			// next input.
			e.printStackTrace();
		}
	}
	
	/**
	 * Rebuilds every output in a fixed order. It clears output SI and sizes the output list from
	 * the count. For each output it then reads filters, SI and the parameter buffer. Program lists
	 * are derived next, using the input lists, and the list is finally stored back in the bean.
	 */
	private void getMuxOutputProgramInfos()
	{
		// 首先清空保存的SI表中数据；
		this.clearMuxOutputInfos();
		
		// 重新初始化整个输出列表；
		this.initMuxOutputInfos();
		
		// a. 配置节目清单过滤信息；
		// b. 已加入的节目清单信息；
		this.getFilterAndOutputProgramInfos();
		
		// 分发节目相关的SI数据；
		this.disposeMuxOutputProgramInfos();
		
		// 将输出信息保存到Bean中；
		this.setMuxOutputInfosToBean();
	}
	
	/******************************************************************************
	 * 清空Agent对象中保存的SI表对象信息；
	 ******************************************************************************/
	private void clearMuxOutputInfos()
	{
		P2200AgentDelegate agent = (P2200AgentDelegate) this.agentIF;
		P2200AgentChannelManager agentChannelManager = agent.getAgentChannelManager();
		// Drops the channel manager's output SI data before any output is reloaded.
		agentChannelManager.clearSiOuts();
	}
	
	private void initMuxOutputInfos()
	{
		// 获取Bean中Multiplex的功能配置信息；
		P2200AgentDelegate agent = (P2200AgentDelegate) this.agentIF;
		P2200MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		int muxOutputCount = muxInfoBean.getMuxOutputCount();
		List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();

		// The list is rebuilt only when its size differs from the count, so matching outputs keep
		// their objects, including the cached status buffer. Example: a count of 2 creates
		// channels 1001 and 1002, while a count of -1 clears the list and adds nothing.
		if (muxOutputInfos.size() != muxOutputCount)
		{
			// 在此处重新初始化MuxOutputInfos为Empty
			muxOutputInfos.clear();
			for (int i = 1; i <= muxOutputCount; ++i)
			{
				MuxOutputInfo muxOutputInfo = new MuxOutputInfo((1000 + i));
				muxOutputInfos.add(muxOutputInfo);
			}
			
			// 将多余部分裁减掉；
			if (muxOutputInfos instanceof ArrayList)
			{
				((ArrayList<?>) muxOutputInfos).trimToSize();
			}
		}
	}
	
	private void getFilterAndOutputProgramInfos()
	{
		// 从Bean中获取当前Multiplex的输出通道
		// 以及Filter的 Program Name List以及Program ID List
		P2200AgentDelegate agent = (P2200AgentDelegate) this.agentIF;
		P2200MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
		for (MuxOutputInfo muxOutputInfo : muxOutputInfos)
		{
			int outChannel = muxOutputInfo.getChannel();
			// Filters and SI are read before the parameter buffer. A later sendMuxParameter for
			// this output depends on the buffer that getMuxOutputParameter stores.
			this.getFilterAndOutProgramInfosBy(outChannel);
			
			// 获取每路Multiplex的配置信息；
			this.getMuxOutputParameter(outChannel);
		}
	}
	
	private void getFilterAndOutProgramInfosBy(int outChannel)
	{
		try
		{
			P2200AgentDelegate agent = (P2200AgentDelegate) this.agentIF;
			P2200MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
			List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
			MuxOutputInfo muxOutputInfo = PServiceDispose.getInstance().getMuxOutputInfoBy(muxOutputInfos, outChannel);
			MuxOutChnProgramInfo muxOutChnProgramInfo = muxOutputInfo.getMuxOutChnProgramInfo();
			List<AgentPNInfoMapping> filterPnInfos = muxOutChnProgramInfo.getFilterPnInfos();
			List<AgentPIDInfoMapping> filterPidInfos = muxOutChnProgramInfo.getFilterPidInfos();
			
			// 获取过滤后的Program Name List以及Program PID List
			this.getFilterTableInfos(outChannel, filterPnInfos, filterPidInfos);
			
			P2200AgentChannelManager agentChannelManager = agent.getAgentChannelManager();
			
			// 获取SVC SI表信息；
			SIModel siModel = agentChannelManager.getAgentChannelBuilder().initSiOutModel(outChannel);
			
			// 处理NIT Actual的信息；
			PServiceDispose.getInstance().handleNITActualSection4Output(siModel, muxOutputInfo);

			// 分发节目信息；
			PServiceDispose.getInstance().fillProgramInfos4Output(outChannel, muxOutputInfo, siModel);
		}
		catch (Exception e)
		{
			// Errors are printed per output, so one failing output does not stop the loop in
			// getFilterAndOutputProgramInfos.
			e.printStackTrace();
		}
	}
	
	private void getFilterTableInfos(int outChannel, 
			List<AgentPNInfoMapping> filterPnInfos,
			List<AgentPIDInfoMapping> filterPidInfos)
	{
		P2200AgentDelegate agent = (P2200AgentDelegate) this.agentIF;
		P2200AgentChannelManager agentChannelManager = agent.getAgentChannelManager();
		// The builder is given the output channel before the two filter buffers are read from the
		// device.
		agentChannelManager.getAgentChannelBuilder().sendFilterOutputChannel(outChannel);
		
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		byte[] buffer = snmpManagerIF.getByteArrayParameterBy("1.3.6.1.4.1.38295.1.4.2.0", targetIp);
		// The filter lists are filled in place inside the output's program info, so no setter call
		// follows.
		ProgramDispose4Get.getInstance().fillFilterPns(filterPnInfos, buffer);
		buffer = snmpManagerIF.getByteArrayParameterBy("1.3.6.1.4.1.38295.1.4.3.0", targetIp);
		ProgramDispose4Get.getInstance().fillFilterPids(filterPidInfos, buffer);
	}
	
	private void getMuxOutputParameter(int outChannel)
	{
		/******************************************************************************
		 * 获取TS ID等状态
		 ******************************************************************************/
		// 获取2200的链接属性
		P2200AgentDelegate agent = (P2200AgentDelegate) this.agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		
		// 获取Multiplex的状态信息
		snmpManagerIF.sendIntegerToAgent(outChannel, "1.3.6.1.4.1.38295.1.2.1.0", targetIp);
		// Read right after the output item number is written, which is the same order
		// sendMuxParameter uses when it writes the buffer back.
		byte[] muxOutputParameterBuffer = snmpManagerIF.getByteArrayParameterBy("1.3.6.1.4.1.38295.1.2.2.0", targetIp);
		
		// 首先获取当前的Bean,以及Bean中的Items status buffer
		P2200MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
		MuxOutputInfo muxOutputInfo = PServiceDispose.getInstance().getMuxOutputInfoBy(muxOutputInfos, outChannel);
		MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo.getMuxOutChnParameterInfo();
		MuxOutTableHeaderInfo muxOutTableHeaderInfo = muxOutChnParameterInfo.getMuxOutTableHeaderInfo();
		
		// 保存当前Multiplex相关的状态数据；
		muxOutputInfo.setMuxItemsStatusBuffer(muxOutputParameterBuffer);
		// The raw buffer is kept on the output object. sendMuxParameter later patches this same
		// array, so any field it does not write is resent as read here.
		int index = 0;
		int[] muxOutputParameterValues = DataTransform.getInstance().byteArrayToIntArray(muxOutputParameterBuffer);
		int length = muxOutputParameterValues.length;
		// An empty buffer leaves the parameter and header info unchanged.
		if (length > 0)
		{
			// The common parser returns the offset where device-specific fields begin. Types 21
			// and 29 then read the EIT insert flag from that offset.
			index = PServiceDispose.getInstance().fillMuxOutputParameterForCommon(muxOutputParameterBuffer, muxOutputInfo);
			int deviceType = agent.getDeviceType();
			switch (deviceType)
			{
				case 21:
				case 29:
					int insertEIT = DataTransform.getInstance().getIntFromIntArray(index, 4, muxOutputParameterValues);
					muxOutTableHeaderInfo.setInsertEIT(insertEIT);
					index += 4;
					break;
				default:
					break;
			}
		}
	}
	
	/******************************************************************************
	 * 处理SI表数据的分发问题
	 ******************************************************************************/
	private void disposeMuxOutputProgramInfos()
	{
		P2200AgentDelegate agent = (P2200AgentDelegate) this.agentIF;
		P2200MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
		for (MuxOutputInfo muxOutputInfo : muxOutputInfos)
		{
			int outChannel = muxOutputInfo.getChannel();
			// Errors are caught per output inside, so later outputs are still processed.
			this.disposeMuxOutputProgramInfosBy(outChannel);
		}
	}
	
	private void disposeMuxOutputProgramInfosBy(int outChannel)
	{
		try
		{
			P2200AgentDelegate agent = (P2200AgentDelegate) this.agentIF;
			int deviceType = agent.getDeviceType();
			P2200MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
			// Program lists for an output are derived from both lists, so inputs must already be
			// loaded. getMuxInfo and refreshMuxInfo both load them first.
			List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
			List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
			P2200AgentChannelManager agentChannelManager = agent.getAgentChannelManager();
			
			// 处理当前输出通道的节目信息
			PServiceDispose.getInstance().disposeMuxOutputProgramInfo(deviceType, outChannel, muxOutputInfos, muxInputInfos, agentChannelManager, null);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/******************************************************************************
	 * 将MuxOutputInfo保存于P2200MuxInfoBean.muxOutputInfos中；
	 ******************************************************************************/
	private void setMuxOutputInfosToBean()
	{
		// 获取bean；
		P2200AgentDelegate agent = (P2200AgentDelegate) this.agentIF;
		P2200MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
		// Writes back the same list the getter returned, after every output step has run on it.
		muxInfoBean.setMuxOutputInfos(muxOutputInfos);
	}
	
	/**
	 * Status-only pass used by getStatus. It walks the outputs already in the bean and creates
	 * none, so an empty list makes no SNMP calls.
	 */
	private void getMuxOutputStatus()
	{
		// 分别获取每个Multiplex的状态信息；
		P2200AgentDelegate agent = (P2200AgentDelegate) this.agentIF;
		P2200MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
		for (MuxOutputInfo muxOutputInfo : muxOutputInfos)
		{
			int outChannel = muxOutputInfo.getChannel();
			this.getMuxOutputStatus(outChannel);
		}
	}
	
	private void getMuxOutputStatus(int outChannel)
	{
		// 获取2200的链接属性
		P2200AgentDelegate agent = (P2200AgentDelegate) this.agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		
		// 获取Multiplex的状态信息
		snmpManagerIF.sendIntegerToAgent(outChannel, "1.3.6.1.4.1.38295.1.2.1.0", targetIp);
		// Same select-then-read pair as getMuxOutputParameter, but this method does not store the
		// buffer on the output. It only hands the buffer to getMuxOutputStatus.
		byte[] muxOutputParameterBuffer = snmpManagerIF.getByteArrayParameterBy("1.3.6.1.4.1.38295.1.2.2.0", targetIp);
		
		// 首先获取当前的Bean,以及Bean中的Items status buffer
		P2200MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
		int deviceType = agent.getDeviceType();
		
		// 获取输出status
		PServiceDispose.getInstance().getMuxOutputStatus(deviceType, 
				muxOutputParameterBuffer, 
				outChannel, 
				muxOutputInfos);
	}
	
	/******************************************************************************
	 * 校验并向某个输出通道写入Mux参数:
	 * 1.3.6.1.4.1.38295.1.2.1.0 output item number
	 * 1.3.6.1.4.1.38295.1.2.2.0 output items status
	 * @param outChannel
	 * @param muxSwitch
	 * @param tsId
	 * @param outTotalBitRate
	 * @param isRemoveCA
	 * @param isInsertSDTActual
	 * @param isInsertNITActual
	 * @param packageLength
	 * @param isInsertEIT
	 ******************************************************************************/
	private int applyMuxParameter(int outChannel, int muxSwitch, String tsId, String outTotalBitRate,
			boolean isRemoveCA, boolean isInsertSDTActual, boolean isInsertNITActual, int packageLength, boolean isInsertEIT)
	{
		P2200AgentDelegate agent = (P2200AgentDelegate) this.agentIF;
		int deviceType = agent.getDeviceType();
		
		// Validate the parameters
		P2200MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
		MuxOutputInfo muxOutputInfo = PServiceDispose.getInstance().getMuxOutputInfoBy(muxOutputInfos, outChannel);
		MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo.getMuxOutChnParameterInfo();
		int maxBitRate = muxOutChnParameterInfo.getMaxBitRate();
		// Validation needs the output's maximum bit rate. A non-zero code returns before anything
		// is converted, sent or stored.
		int result = ValidateP2200Values.getInstance().validateMuxInfo(tsId, outTotalBitRate, maxBitRate);
		if (result != 0)
		{
			return result;
		}
		
		// Both strings are parsed only after the validator has accepted them.
		int id = DataTransform.getInstance().stringToInt(tsId);
		int totalBitRate = DataTransform.getInstance().stringToInt(outTotalBitRate);
		
		// Insert into SDT Actual; true is 1;  false is 2;
		int insertSDTActual = (isInsertSDTActual) ? 1 : 2;

		// Insert into NIT Actual; true is 1;  false is 2;
		int insertNITActual = (isInsertNITActual) ? 1 : 2;
		
		// 默认不插入EIT；
		int insertEIT = 0;
		
		// 处理removeCA信息
		int removeCA;
		// The Remove CA encoding varies by type: 23 sends 0 for true and 1 for false, 21 and 29
		// send 1 or 0 and also carry the EIT flag, and other types send 1 or 2. Example:
		// isRemoveCA true on type 23 becomes 0. EIT stays 0 for all other types.
		switch (deviceType)
		{
			case 23:
				// Remove CA ; 标志位是相反含义的；
				removeCA = (isRemoveCA)?(0):(1);
				break;
			case 21:
			case 29:
				// Remove CA ; 同时需要处理EIT表选项；
				removeCA = (isRemoveCA)?(1):(0);
				insertEIT = (isInsertEIT)?(1):(0);
				break;
			default:
				// Remove CA ; true is 1;  false is 2;
				removeCA = (isRemoveCA)?(1):(2);
				break;
		}
		
		// 进一步提交参数到PxxxxP中；
		this.sendMuxParameter(outChannel, muxSwitch, id, totalBitRate, removeCA, insertSDTActual, insertNITActual, packageLength, insertEIT);
		// 在本地做同步，保证数据发送和保存一致
		this.updateMuxParameter(outChannel, muxSwitch, id, totalBitRate, removeCA, insertSDTActual, insertNITActual, packageLength, insertEIT);
		
		// Always 0 here, because any non-zero validation result returned earlier.
		return result;
	}
	
	private void sendMuxParameter(int outChannel, int muxSwitch, int tsId, int totalBitRate, int removeCA, int insertSDTActual, int insertNITActual, int packageLength, int insertEIT)
	{
		P2200AgentDelegate agent = (P2200AgentDelegate) this.agentIF;
		int deviceType = agent.getDeviceType();
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		P2200MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
		MuxOutputInfo muxOutputInfo = PServiceDispose.getInstance().getMuxOutputInfoBy(muxOutputInfos, outChannel);
		MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo.getMuxOutChnParameterInfo();
		MuxOutTableHeaderInfo muxOutTableHeaderInfo = muxOutChnParameterInfo.getMuxOutTableHeaderInfo();
		
		// 在Mux模式下，不能修改该值；
		int originalNetworkId = muxOutTableHeaderInfo.getOriginalNetworkId();
		// Without a buffer from an earlier getMuxOutputParameter read, nothing is sent.
		// applyMuxParameter still updates the bean afterwards.
		byte[] muxOutputParameterBuffer = muxOutputInfo.getMuxItemsStatusBuffer();
		if (muxOutputParameterBuffer != null)
		{
			// The byte layout uses 4-byte slots: 0 mux switch, 4 TS ID, 8 total bit rate, 16
			// remove CA, 20 SDT Actual, 28 NIT Actual, 36 original network ID, 40 package length,
			// 48 EIT. Slots 12, 24, 32 and 44 are skipped and keep the values read from the
			// device.
			int index = 0;
			// 每个配置项占4个字节
			int n = 4;
			
			// 首先写入Multiplex switch
			byte[] tmpBuffer;
			// Other types, including 23 and 29, leave slot 0 as read from the device.
			switch (deviceType)
			{
				case 17:
				case 20:
				case 21:
				case 41:
				case 42:
				case 43:
				case 45:
				case 49:
				case 50:
					tmpBuffer = DataTransform.getInstance().intToByteArray4Reverse(muxSwitch, n);
					System.arraycopy(tmpBuffer, 0, muxOutputParameterBuffer, index, tmpBuffer.length);
					index += tmpBuffer.length;
					break;
				default:
					index += n;
					break;
			}
			
			tmpBuffer = DataTransform.getInstance().intToByteArray4Reverse(tsId, n);
			System.arraycopy(tmpBuffer, 0, muxOutputParameterBuffer, index, tmpBuffer.length);
			index += tmpBuffer.length;
			
			tmpBuffer = DataTransform.getInstance().intToByteArray4Reverse(totalBitRate, n);
			System.arraycopy(tmpBuffer, 0, muxOutputParameterBuffer, index, tmpBuffer.length);
			index += tmpBuffer.length;

			// 跳过4字节后写入Removal CA flag；
			index += n;
			tmpBuffer = DataTransform.getInstance().intToByteArray4Reverse(removeCA, n);
			System.arraycopy(tmpBuffer, 0, muxOutputParameterBuffer, index, tmpBuffer.length);
			index += tmpBuffer.length;

			// Insert into SDT Actual flag；
			tmpBuffer = DataTransform.getInstance().intToByteArray4Reverse(insertSDTActual, n);
			System.arraycopy(tmpBuffer, 0, muxOutputParameterBuffer, index, tmpBuffer.length);
			index += tmpBuffer.length;

			// 跳过4字节后写入Insert into NIT Actual flag
			index += n;
			tmpBuffer = DataTransform.getInstance().intToByteArray4Reverse(insertNITActual, n);
			System.arraycopy(tmpBuffer, 0, muxOutputParameterBuffer, index, tmpBuffer.length);
			index += tmpBuffer.length;
			
			// Original network ID
			index += n;
			// The original network ID is resent from the bean unchanged, not taken from the
			// caller.
			tmpBuffer = DataTransform.getInstance().intToByteArray4Reverse(originalNetworkId, n);
			System.arraycopy(tmpBuffer, 0, muxOutputParameterBuffer, index, tmpBuffer.length);
			index += tmpBuffer.length;
			
			// 部分设备还需要处理packageLength的信息
			switch (deviceType)
			{
				// Only types 23 and 29 overwrite the package length slot; the others keep the
				// device's value.
				case 23:
				case 29:
					tmpBuffer = DataTransform.getInstance().intToByteArray4Reverse(packageLength, n);
					System.arraycopy(tmpBuffer, 0, muxOutputParameterBuffer, index, tmpBuffer.length);
					index += tmpBuffer.length;
					break;
				default:
					index += n;
					break;
			}
			
			// 中间跳过的index，没有实际用处，则不需要取值；
			index += n;
			
			// 部分设备单独处理EIT；
			switch (deviceType)
			{
				// EIT uses 0 or 1, unlike the 1 or 2 encoding of SDT and NIT. Only types 21 and 29
				// write this slot.
				case 21:
				case 29:
					// Insert into EIT flag; true is 1;  false is 0;
					// 它的value定义为0和1，与SDT的定义不一样；
					tmpBuffer = DataTransform.getInstance().intToByteArray4Reverse(insertEIT, n);
					System.arraycopy(tmpBuffer, 0, muxOutputParameterBuffer, index, tmpBuffer.length);
					index += tmpBuffer.length;	
					break;
			}
			
			// The item number is sent first and then the whole patched buffer, the same
			// select-then-transfer order used when the buffer was fetched.
			snmpManagerIF.sendIntegerToAgent(outChannel, "1.3.6.1.4.1.38295.1.2.1.0", targetIp);
			snmpManagerIF.sendByteArrayToAgent(muxOutputParameterBuffer, "1.3.6.1.4.1.38295.1.2.2.0", targetIp);
		}
	}
	
	private void updateMuxParameter(int outChannel, int muxSwitch, int tsId, int totalBitRate, int removeCA, int insertSDTActual, int insertNITActual, int packageLength, int insertEIT)
	{
		P2200AgentDelegate agent = (P2200AgentDelegate) this.agentIF;
		int deviceType = agent.getDeviceType();
		P2200MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
		MuxOutputInfo muxOutputInfo = PServiceDispose.getInstance().getMuxOutputInfoBy(muxOutputInfos, outChannel);
		MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo.getMuxOutChnParameterInfo();
		MuxOutTableHeaderInfo muxOutTableHeaderInfo = muxOutChnParameterInfo.getMuxOutTableHeaderInfo();

		// 根据设备类型保存对应的配置
		switch (deviceType)
		{
			// The stored fields mirror the types for which sendMuxParameter writes them: the
			// switch for the same type list, package length for 23 and 29, and EIT for 21 and 29.
			case 17:
			case 20:
			case 41:
			case 42:
			case 43:
			case 45:
			case 49:
			case 50:
				muxOutputInfo.setMuxSwitch(muxSwitch);
				break;
			case 21:
				muxOutputInfo.setMuxSwitch(muxSwitch);
				muxOutTableHeaderInfo.setInsertEIT(insertEIT);
				break;
			case 23:
				muxOutChnParameterInfo.setPackageLength(packageLength);
				break;
			case 29:
				muxOutTableHeaderInfo.setInsertEIT(insertEIT);
				muxOutChnParameterInfo.setPackageLength(packageLength);
				break;
			default:
				// 其他设备不处理switch；
				break;
		}
		
		// Common fields are stored in encoded form, such as SDT as 1 or 2, so applyMuxInfo can
		// resend them without encoding them again.
		muxOutTableHeaderInfo.setTsId(tsId);
		muxOutChnParameterInfo.setTotalBitRate(totalBitRate);
		muxOutChnParameterInfo.setRemoveCA(removeCA);
		muxOutTableHeaderInfo.setInsertSDTActual(insertSDTActual);
		muxOutTableHeaderInfo.setInsertNITActual(insertNITActual);
	}
	
	/******************************************************************************
	 * 应用Mux信号源
	 * @param muxSwitch
	 * @param muxOutputInfo
	 ******************************************************************************/
	private void applyMultiplex(int muxSwitch, MuxOutputInfo muxOutputInfo)
	{
		P2200AgentDelegate agent = (P2200AgentDelegate) this.agentIF;
		P2200AgentChannelManager agentChannelManager = agent.getAgentChannelManager();
		int deviceType = agent.getDeviceType();
		// For the listed types, switch 1 starts the multiplex and any other value starts the null
		// multiplex. The other types always multiplex, whatever the switch.
		switch (deviceType)
		{
			case 17:
			case 20:
			case 21:
			case 41:
			case 42:
			case 43:
			case 45:
			case 49:
			case 50:
				// 根据switch选择是否进行Mux
				switch (muxSwitch)
				{
					case 1:
						agentChannelManager.getAgentChannelMultiplexer().startMultiplex(muxOutputInfo);
						break;
					default:
						agentChannelManager.getAgentChannelMultiplexer().startNullMultiplex(muxOutputInfo);
						break;
				}
				break;
			default:
				// 其他设备直接进行复用；
				agentChannelManager.getAgentChannelMultiplexer().startMultiplex(muxOutputInfo);
				break;
		}
	}
	
	/******************************************************************************
	 * 将参数分解到对应的配置项中去
	 * 1.3.6.1.4.1.38295.1.2.1.0 output item number
	 * 1.3.6.1.4.1.38295.1.2.2.0 output items status
	 * @param muxInfoBean
	 ******************************************************************************/
	private void applyMuxInfo(P2200MuxInfoBean muxInfoBean)
	{
		// 获取Mux的输出通道列表
		List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
		// Each output is sent and applied in list order; an empty list does nothing.
		for (MuxOutputInfo muxOutputInfo : muxOutputInfos)
		{
			this.applyMuxInfo(muxOutputInfo);
		}
	}
	
	/******************************************************************************
	 * 向某个输出通道写入保存的Mux信息:
	 * 1.3.6.1.4.1.38295.1.2.1.0 output item number
	 * 1.3.6.1.4.1.38295.1.2.2.0 output items status
	 * @param muxOutputInfo
	 ******************************************************************************/
	private void applyMuxInfo(MuxOutputInfo muxOutputInfo)
	{
		// 获取TS ID等信息
		int outChannel = muxOutputInfo.getChannel();
		
		// Values come from the stored bean already encoded, so they bypass applyMuxParameter's
		// validation and encoding. The bean is not updated here.
		MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo.getMuxOutChnParameterInfo();
		MuxOutTableHeaderInfo muxOutTableHeaderInfo = muxOutChnParameterInfo.getMuxOutTableHeaderInfo();
		
		// 获取Multiplex开关状态
		int muxSwitch = muxOutputInfo.getMuxSwitch();
		
		int tsId = muxOutTableHeaderInfo.getTsId();
		int totalBitRate = muxOutChnParameterInfo.getTotalBitRate();
		int removeCA = muxOutChnParameterInfo.getRemoveCA();
		int insertSDTActual = muxOutTableHeaderInfo.getInsertSDTActual();
		int insertNITActual = muxOutTableHeaderInfo.getInsertNITActual();
		int insertEIT = muxOutTableHeaderInfo.getInsertEIT();
		int packageLength = muxOutChnParameterInfo.getPackageLength();
		
		// 进一步提交参数到PxxxxP中；
		this.sendMuxParameter(outChannel, muxSwitch, tsId, totalBitRate, removeCA, insertSDTActual, insertNITActual, packageLength, insertEIT);
		
		// Applying
		this.applyMultiplex(muxSwitch, muxOutputInfo);
	}
}
