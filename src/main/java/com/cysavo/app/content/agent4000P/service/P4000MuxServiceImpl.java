/*
 * Reads and writes the remultiplexing settings of one agent over SNMP and keeps them in the
 * agent's P4000MuxInfoBean, which each method fetches again through the delegate instead of
 * caching it. Input-side calls rebuild the list of input channels, refill their program data from
 * SI models held by the agent's channel manager, and set a lock status and bit rate for each
 * channel. Output-side calls work on one output entry keyed 1111: they read the filter tables and
 * output programs into it, then hand it to PServiceDispose to be matched against the inputs.
 * Applying settings validates the strings, sends each value by SNMP, updates the bean and then
 * starts either a full or a null multiplex. Several public entry points return 3 early, with no
 * SNMP traffic, when the delegate reports status 3.
 */
package com.cysavo.app.content.agent4000P.service;

import com.cysavo.app.content.agent4000P.P4000AgentDelegate;
import com.cysavo.app.content.agent4000P.content.ValidateP4000Values;
import com.cysavo.app.content.agent4000P.contentmodel.P4000MuxInfoBean;
import com.cysavo.app.content.agent4000P.service.interfaces.P4000MuxServiceIF;
import com.cysavo.app.content.agent4000P.tsDispose.P4000AgentChannelManager;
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

public class P4000MuxServiceImpl implements P4000MuxServiceIF {
	/**
	 * Held as the interface type but cast to P4000AgentDelegate wherever the agent is used, so any
	 * other AgentDelegateIF implementation fails with a ClassCastException on first use.
	 */
	private AgentDelegateIF agentIF;

	public P4000MuxServiceImpl(AgentDelegateIF agentIF) {
		this.agentIF = agentIF;
	}

	@Override
	public int getStatus() {
		// Stays 0 once the early status check passes; the refresh below only updates the bean and
		// does not affect the return value.
		int result = 0;

		P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;

		/* get deviceStatus status */
		if (agent.getStatus() == 3) {
			// A delegate status of 3 is passed straight back and no SNMP reads are made.
			return 3;
		}

		// Refreshes only the output valid bit rate, and only when the stored function selection is
		// 2.
		getMuxStatus();

		return result;
	}

	@Override
	public void apply(Object o) {
		// Any other argument type, null included, is ignored.
		if (o instanceof P4000MuxInfoBean) {
			System.out.println("copy 4000P remux info");

			P4000MuxInfoBean muxInfoBean = (P4000MuxInfoBean) o;
			// Pushes every output entry of the given bean to the device; unlike the public
			// applyMuxInfo overload, nothing is validated and no result is reported.
			applyMuxInfo(muxInfoBean);
		}
	}

	public AgentDelegateIF getAgentDelegateIF() {
		return agentIF;
	}

	@Override
	public Object getData() {
		// The refreshed values land in the agent's bean; the method itself returns null.
		getMuxInfo();

		return null;
	}

	@Override
	public void initInProgramInfos() {
		P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;

		String targetIp = agent.getIp();

		StringBuilder sb = new StringBuilder();
		sb.append("get ");
		sb.append(targetIp);
		sb.append(" in program data");
		sb.trimToSize();

		// After logging, type 0 makes getMuxInputProgramInfos rebuild the input channel list from
		// scratch, unlike the type 1 that refreshMuxInfo uses.
		System.out.println(sb.toString());

		/* get program mapping information and pn table */
		getMuxInputProgramInfos(0);
	}

	@Override
	public void initOutProgramInfos() {
		P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();

		String targetIp = agent.getIp();

		StringBuilder sb = new StringBuilder();
		sb.append("get ");
		sb.append(targetIp);
		sb.append(" mux output program data");
		sb.trimToSize();

		System.out.println(sb.toString());

		/* get program mapping information and pn table */
		P4000MuxInfoBean muxInfoBean = agent.getMuxInfoBean();

		{
			// The function selection is read and stored first, because getMuxInfo and getMuxStatus
			// later branch on the stored copy and do not read it again.
			int functionSelection = snmpManagerIF
					.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.15.1.0", targetIp);
			muxInfoBean.setFunctionSelection(functionSelection);

			// Output data is rebuilt only for selections 1 and 2; for any other value the existing
			// output entries and SI output models stay as they were.
			if ((functionSelection == 1) || (functionSelection == 2)) {
				/* initiate mux output data */
				clearMuxOutputInfos();
				// Order matters: SI output models are cleared, the single output entry 1111 is
				// ensured, filter tables and output programs are read into it, and only then is
				// the output matched against the input data.
				initMuxOutputInfos();

				getFilterAndOutProgramInfos();

				disposeMuxOutputProgramInfos();
			}
		}
	}

	/**
	 * Returns 3 for device status 3, the nonzero validation code for bad input, -1 when the
	 * multiplexer reports -1, and 0 otherwise.
	 */
	@Override
	public int applyMuxInfo(int outChannel, int muxSwitch, String tsId, String outTotalBitRate,
			boolean isRemoveCA, boolean isInsertSDTActual, boolean isInsertNITActual) {
		P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;

		/* get deviceStatus status */
		if (agent.getStatus() == 3) {
			return 3;
		}

		// A validation failure returns its code before anything is sent; on success the values are
		// already on the device and in the bean before multiplexing starts.
		int result = applyMuxParameter(outChannel, muxSwitch, tsId, outTotalBitRate, isRemoveCA,
				isInsertSDTActual, isInsertNITActual);
		if (result != 0) {
			return result;
		}

		/* multiplex */
		P4000MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
		MuxOutputInfo muxOutputInfo = PServiceDispose.getInstance()
				.getMuxOutputInfoBy(muxOutputInfos, outChannel);

		result = applyMultiplex(muxSwitch, muxOutputInfo);
		// Only -1 counts as failure; any other value from startMultiplex or startNullMultiplex
		// becomes 0.
		if (result != -1) {
			return 0;
		}

		return -1;
	}

	@Override
	public int refreshMuxInfo(int outChannel) {
		// Input type 1 below keeps the current input channel list and only reloads its contents,
		// so a change in the device's channel layout shows up only after initInProgramInfos.
		P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;

		/* get deviceStatus status */
		if (agent.getStatus() == 3) {
			// Same early exit as getStatus: status 3 is returned and nothing is refreshed.
			return 3;
		}

		/* input */
		/* get program mapping information and pn table */
		getMuxInputProgramInfos(1);

		/* output */
		/* initiate mux output data */
		clearMuxOutputInfos();

		/* get program mapping info and filter pn, pid */
		getFilterAndOutProgramInfosBy(outChannel);

		/* program information dispose */
		disposeMuxOutputProgramInfosBy(outChannel);

		// Reads the settings back for entry 1111, and only when the stored function selection is
		// 2, whatever outChannel was passed.
		getMuxInfo();

		/* refresh data to model */
		setDataToMuxInfo();

		// Always 0 after the status check; exceptions inside the steps above are caught and
		// printed by the helpers.
		return 0;
	}

	@Override
	public void getMuxInputBitRate() {
		/* if status is online */
		P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;
		// Only status 1 triggers the SNMP reads; any other status leaves the stored lock and bit
		// rate values untouched.
		if (agent.getStatus() == 1) {
			/* get bit rate info */
			getInputBitRate();
		}
	}

	/**
	 * Rebuilds the SI input model for one channel and fills that channel's program list from it,
	 * returning 1 when no model could be built and 0 otherwise.
	 */
	public int loadProgramInfoBy(int channel) {
		int result = 0;

		P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;

		/* get data and fill into model */
		P4000MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
		List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
		MuxInputInfo muxInputInfo = PServiceDispose.getInstance()
				.getMuxInputInfoBy(muxInputInfos, channel);

		P4000AgentChannelManager agentChannelManager = agent.getAgentChannelManager();
		SIModel siModel = agentChannelManager.getAgentChannelBuilder().initSiInModel(channel);

		if (siModel != null) {
			PServiceDispose.getInstance().fillProgramInfos4Input(channel, muxInputInfo, siModel);
		} else {
			result = 1;
		}

		return result;
	}

	/* source switching is not supported by this device */
	public boolean switchingProgramBySource(int unLockSource, int lockSource) {
		return false;
	}

	/****************************** input *********************************************/
	private void getMuxInputProgramInfos(int type) {
		/* clear model data */
		clearMuxInputInfos();

		/* fill model data */
		fillMuxInputInfos(type);
	}

	/**
	 * Drops the SI input models held by the channel manager so that the following fill rebuilds
	 * them from the device.
	 */
	private void clearMuxInputInfos() {
		P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;
		P4000AgentChannelManager agentChannelManager = agent.getAgentChannelManager();

		agentChannelManager.clearSiIns();
	}

	/**
	 * Reads the external board type and the input type first and stores them in the bean, because
	 * initMuxInputInfos and getInputBitRate both read them back from there.
	 */
	private void fillMuxInputInfos(int type) {
		P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;
		P4000MuxInfoBean muxInfoBean = agent.getMuxInfoBean();

		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();

		String targetIp = agent.getIp();

		/* external board */
		int externalBoardType = snmpManagerIF
				.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.15.0", targetIp);
		muxInfoBean.setExternalBoardType(externalBoardType);

		/* input type */
		int inputType = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.2.1.0", targetIp);
		muxInfoBean.setInputType(inputType);

		// Type 0 rebuilds the channel list; any other type, such as the 1 used by refreshMuxInfo,
		// keeps the current list and only refills it.
		switch (type) {
		case 0:
			/* remove program mapping base */
			initMuxInputInfos(muxInfoBean);
			break;

		default:
			break;
		}

		List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
		// Program data is filled before bit rates, because getInputBitRate clears the program list
		// of any channel that is not locked.
		getMuxInputInfos(muxInputInfos);

		getInputBitRate();

		// Writes back the same list object that was filled in place.
		muxInfoBean.setMuxInputInfos(muxInputInfos);
	}

	/**
	 * Builds the channel list in a fixed order: ASI on channel 0 and CI on channel 3 are always
	 * present, channel 1 is Tuner or DS3 depending on the input type, and channel 2 is IP only for
	 * board flag 2.
	 */
	private void initMuxInputInfos(P4000MuxInfoBean muxInfoBean) {
		int inputType = muxInfoBean.getInputType();
		int externalBoardType = muxInfoBean.getExternalBoardType();

		List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
		muxInputInfos.clear();

		int channel = 0;
		MuxInputInfo muxInputInfo = new MuxInputInfo(channel);
		MuxInChnParameterInfo muxInChnParameterInfo = muxInputInfo.getMuxInChnParameterInfo();
		muxInChnParameterInfo.setChannelStr("ASI");
		muxInputInfos.add(muxInputInfo);

		// Input types 1, 2, 3, 5, 6 and 0x10005 add a Tuner channel 1 and type 4 adds DS3; any
		// other value leaves channel 1 out.
		switch (inputType) {
		case 0x01:
		case 0x02:
		case 0x03:
		case 0x05:
		case 0x06:
		case 0x10005:
			channel = 1;
			muxInputInfo = new MuxInputInfo(channel);
			muxInChnParameterInfo = muxInputInfo.getMuxInChnParameterInfo();
			muxInChnParameterInfo.setChannelStr("Tuner");
			muxInputInfos.add(muxInputInfo);
			break;

		case 0x04:
			channel = 1;
			muxInputInfo = new MuxInputInfo(channel);
			muxInChnParameterInfo = muxInputInfo.getMuxInChnParameterInfo();
			muxInChnParameterInfo.setChannelStr("DS3");
			muxInputInfos.add(muxInputInfo);
			break;

		default:
			break;
		}

		// Only the low byte of a non-negative board type is compared: 0x0102 masks to 2 and adds
		// the IP channel, while any negative value becomes -1 and matches nothing.
		int externalBoardTypeFlag = -1;
		if (externalBoardType >= 0) {
			externalBoardTypeFlag = externalBoardType & 0xff;
		}

		switch (externalBoardTypeFlag) {
		case 2:
			channel = 2;
			muxInputInfo = new MuxInputInfo(channel);
			muxInChnParameterInfo = muxInputInfo.getMuxInChnParameterInfo();
			muxInChnParameterInfo.setChannelStr("IP");
			muxInputInfos.add(muxInputInfo);
			break;

		default:
			break;
		}

		channel = 3;
		muxInputInfo = new MuxInputInfo(channel);
		muxInChnParameterInfo = muxInputInfo.getMuxInChnParameterInfo();
		muxInChnParameterInfo.setChannelStr("CI");
		muxInputInfos.add(muxInputInfo);

		// Trimming applies only when the bean's list is an ArrayList.
		if (muxInputInfos instanceof ArrayList) {
			((ArrayList) muxInputInfos).trimToSize();
		}
	}

	private void getMuxInputInfos(List<MuxInputInfo> muxInputInfos) {
		for (MuxInputInfo muxInputInfo : muxInputInfos) {
			int channel = muxInputInfo.getChannel();

			getMuxInputInfo(channel, muxInputInfo);
		}
	}

	/**
	 * An exception for one channel is caught here, so the loop in getMuxInputInfos goes on with
	 * the remaining channels; a null entry is skipped.
	 */
	private void getMuxInputInfo(int channel, MuxInputInfo muxInputInfo) {
		try {
			if (muxInputInfo != null) {
				P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;
				P4000AgentChannelManager agentChannelManager = agent.getAgentChannelManager();
				SIModel siModel = agentChannelManager.getAgentChannelBuilder().initSiInModel(
						channel);

				PServiceDispose.getInstance().fillProgramInfos4Input(channel, muxInputInfo, siModel);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets lock status and bit rate text channel by channel, ASI first, then Tuner or DS3, then IP
	 * and finally CI, whose values are derived from the others, so the steps must keep this order.
	 */
	private void getInputBitRate() {
		try {
			P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;

			SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();

			String targetIp = agent.getIp();

			/* ASI input */
			int lockStatus = 0, validBitRate = 0;
			lockStatus = snmpManagerIF
					.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.1.2.1.0", targetIp);
			validBitRate = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.1.2.4.0",
					targetIp);

			// Channel 0 is refreshed unconditionally, as initMuxInputInfos always creates it.
			setValidBitRate(0, lockStatus, validBitRate);

			P4000MuxInfoBean muxInfoBean = agent.getMuxInfoBean();
			int inputType = muxInfoBean.getInputType();

			switch (inputType) {
			case 0x01:
			case 0x02:
			case 0x03:
			case 0x05:
			case 0x06:
			case 0x10005: {
				lockStatus = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.1.1.1.0",
						targetIp);
				validBitRate = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.1.1.4.0",
						targetIp);
			}
				break;

			case 0x04: {
				lockStatus = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.1002.2.1.1.0",
						targetIp);
				validBitRate = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.1002.2.1.4.0",
						targetIp);
			}
				break;

			// Unknown input types report unlocked, which makes setValidBitRate clear channel 1's
			// programs if such an entry exists.
			default: {
				lockStatus = 0;
				validBitRate = 0;
			}
				break;
			}

			setValidBitRate(1, lockStatus, validBitRate);

			int externalBoardType = muxInfoBean.getExternalBoardType();
			// Unlike initMuxInputInfos, a negative board type maps to 0 here; both values fall to
			// the default case, so no IP read is made.
			int externalBoardTypeFlag = 0;
			if (externalBoardType >= 0) {
				externalBoardTypeFlag = externalBoardType & 0xff;
			}
			switch (externalBoardTypeFlag) {
			case 2:
				lockStatus = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.1.3.1.0",
						targetIp);
				validBitRate = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.1.3.3.0",
						targetIp);

				setValidBitRate(2, lockStatus, validBitRate);
				break;

			default:
				break;
			}

			// CI source 0 to 2 is used as the input channel number whose values are copied to CI,
			// and 4 takes them from the output; other values leave CI unlocked.
			int ciSource = snmpManagerIF.getIntParameterBy(
					"1.3.6.1.4.1.1070.3.1.1.104.11.1.0", targetIp);
			List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
			String tmpValidBitRate = "";
			switch (ciSource) {
			case 0:
			case 1:
			case 2: {
				// Copies the values set just above for that channel, so this must run after them.
				MuxInputInfo muxInputInfo = PServiceDispose.getInstance().getMuxInputInfoBy(
						muxInputInfos, ciSource);
				if (muxInputInfo != null) {
					MuxInChnParameterInfo muxInChnParameterInfo = muxInputInfo
							.getMuxInChnParameterInfo();
					lockStatus = muxInChnParameterInfo.getLockStatus();
					tmpValidBitRate = muxInChnParameterInfo.getValidBitRate();
				} else {
					lockStatus = 0;
				}
			}
				break;

			case 4: {
				int functionSelection = snmpManagerIF.getIntParameterBy(
						"1.3.6.1.4.1.1070.3.1.1.104.15.1.0", targetIp);
				boolean isRemuxOutput = (functionSelection == 1)
						|| (functionSelection == 2);
				if (isRemuxOutput) {
					validBitRate = snmpManagerIF.getIntParameterBy(
							"1.3.6.1.4.1.1070.3.2.1.1.8.0", targetIp);
					// The text is built from the raw value, before the division below.
					tmpValidBitRate = PServiceDispose.getInstance().getBitRateString(validBitRate,
							6);

					// Integer division to thousands before the threshold: 150000 becomes 150 and
					// counts as locked, while 100999 becomes 100 and does not.
					validBitRate = validBitRate / 1000;
					if (validBitRate > 100) {
						lockStatus = 1;
					} else {
						lockStatus = 0;
					}
				}
			}
				break;

			default:
				lockStatus = 0;
				break;
			}
			// CI is always channel 3, matching initMuxInputInfos; a missing entry is skipped.
			MuxInputInfo muxInputInfo = PServiceDispose.getInstance().getMuxInputInfoBy(
					muxInputInfos, 3);
			if (muxInputInfo != null) {
				MuxInChnParameterInfo muxInChnParameterInfo = muxInputInfo
						.getMuxInChnParameterInfo();

				switch (lockStatus) {
				case 1:
					muxInChnParameterInfo.setLockStatus(lockStatus);
					muxInChnParameterInfo.setValidBitRate(tmpValidBitRate);
					break;

				default:
					muxInChnParameterInfo.setLockStatus(0);
					// An unlocked CI channel has its program list emptied, as setValidBitRate does
					// for the other channels.
					muxInputInfo.getInputProgramInfos().clear();
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/****************************** end *********************************************/

	/**************************** output ********************************************/
	private void clearMuxOutputInfos() {
		// Drops the SI output models held by the channel manager.
		P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;
		P4000AgentChannelManager agentChannelManager = agent.getAgentChannelManager();

		agentChannelManager.clearSiOuts();
	}

	private void initMuxOutputInfos() {
		P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;
		P4000MuxInfoBean muxInfoBean = agent.getMuxInfoBean();

		List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
		// A list with exactly one entry is kept as it is, programs and settings included;
		// otherwise it is reset to one fresh entry with channel 1111, the key the fixed-channel
		// helpers here look up.
		if (muxOutputInfos.size() != 1) {
			muxOutputInfos.clear();

			int outChannel = 1111;
			MuxOutputInfo muxOutputInfo = new MuxOutputInfo(outChannel);
			muxOutputInfos.add(muxOutputInfo);

			if (muxOutputInfos instanceof ArrayList) {
				((ArrayList) muxOutputInfos).trimToSize();
			}
		}
	}

	private void getFilterAndOutProgramInfos() {
		int outChannel = 1111;

		getFilterAndOutProgramInfosBy(outChannel);
	}

	/**
	 * Reads the filter program and PID tables into the entry's lists, rebuilds the SI output model
	 * for the channel, lets PServiceDispose handle the NIT actual section and then fills the
	 * output program list; if no entry is found the resulting exception is caught and printed
	 * below.
	 */
	private void getFilterAndOutProgramInfosBy(int outChannel) {
		try {
			P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;

			/* get data and fill into model */
			P4000MuxInfoBean muxInfoBean = agent.getMuxInfoBean();

			List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
			MuxOutputInfo muxOutputInfo = PServiceDispose.getInstance().getMuxOutputInfoBy(
					muxOutputInfos, outChannel);

			MuxOutChnProgramInfo muxOutChnProgramInfo = muxOutputInfo.getMuxOutChnProgramInfo();

			List<AgentPNInfoMapping> filterPnInfos = muxOutChnProgramInfo.getFilterPnInfos();
			List<AgentPIDInfoMapping> filterPidInfos = muxOutChnProgramInfo.getFilterPidInfos();

			getFilterTableInfos(filterPnInfos, filterPidInfos);

			P4000AgentChannelManager agentChannelManager = agent.getAgentChannelManager();
			SIModel siModel = agentChannelManager.getAgentChannelBuilder().initSiOutModel(
					outChannel);

			PServiceDispose.getInstance().handleNITActualSection4Output(siModel, muxOutputInfo);

			PServiceDispose.getInstance().fillProgramInfos4Output(outChannel, muxOutputInfo,
					siModel);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each table comes from the device as one byte array and is decoded by ProgramDispose4Get into
	 * the given lists, which are the lists held by the output entry.
	 */
	private void getFilterTableInfos(List<AgentPNInfoMapping> filterPnInfos,
			List<AgentPIDInfoMapping> filterPidInfos) {
		P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();

		String targetIp = agent.getIp();

		byte[] buffer = snmpManagerIF.getByteArrayParameterBy("1.3.6.1.4.1.1070.3.1.1.104.17.1.0", targetIp);
		ProgramDispose4Get.getInstance().fillFilterPns(filterPnInfos, buffer);

		buffer = snmpManagerIF.getByteArrayParameterBy("1.3.6.1.4.1.1070.3.1.1.104.17.2.0", targetIp);
		ProgramDispose4Get.getInstance().fillFilterPids(filterPidInfos, buffer);
	}

	private void disposeMuxOutputProgramInfos() {
		int outChannel = 1111;
		disposeMuxOutputProgramInfosBy(outChannel);
	}

	/**
	 * Hands the device type, the chosen output channel and both the input and output lists to
	 * PServiceDispose, which does the matching; null is passed as the last argument.
	 */
	private void disposeMuxOutputProgramInfosBy(int outChannel) {
		try {
			P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;
			int deviceType = agent.getDeviceType();

			/* get model */
			P4000MuxInfoBean muxInfoBean = agent.getMuxInfoBean();

			List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
			List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();

			/* get agent channelManager */
			P4000AgentChannelManager agentChannelManager = agent.getAgentChannelManager();

			PServiceDispose.getInstance().disposeMuxOutputProgramInfo(deviceType, outChannel,
					muxOutputInfos, muxInputInfos, agentChannelManager, null);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only function selection 2 reads the output settings, storing them in entry 1111, its
	 * parameter info and its table header.
	 */
	private void getMuxInfo() {
		try {
			P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;

			/* get data and fill into model */
			P4000MuxInfoBean muxInfoBean = agent.getMuxInfoBean();

			int functionSelection = muxInfoBean.getFunctionSelection();

			switch (functionSelection) {
			case 2: {
				List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
				MuxOutputInfo muxOutputInfo = PServiceDispose.getInstance().getMuxOutputInfoBy(
						muxOutputInfos, 1111);

				MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo
						.getMuxOutChnParameterInfo();
				MuxOutTableHeaderInfo muxOutTableHeaderInfo = muxOutChnParameterInfo
						.getMuxOutTableHeaderInfo();

				SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
				String targetIp = agent.getIp();
				int muxSwitch = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.17.8.0", targetIp);
				muxOutputInfo.setMuxSwitch(muxSwitch);

				/* remux output information */
				int tsId = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.17.10.0", targetIp);
				muxOutTableHeaderInfo.setTsId(tsId);

				int totalBitRate = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.17.9.0",
						targetIp);
				muxOutChnParameterInfo.setTotalBitRate(totalBitRate);

				int removeCA = -1, insertSDTActual = -1, insertNITActual = -1;

				// The raw items status buffer is kept on the entry because sendMuxParameter later
				// writes new flags into it and sends it back whole.
				byte[] buffer = snmpManagerIF.getByteArrayParameterBy(
						"1.3.6.1.4.1.1070.3.1.1.104.17.14.0", targetIp);
				muxOutputInfo.setMuxItemsStatusBuffer(buffer);

				int[] values = DataTransform.getInstance().byteArrayToIntArray(buffer);

				// With a non-empty buffer the first three values are removeCA, insertSDTActual and
				// insertNITActual, read one at a time at index 0, 1 and 2; a 0 in any of them
				// becomes the default 2, 1 and 1 respectively.
				int length = values.length;
				if (length > 0) {
					int index = 0;

					int n = 1;
					removeCA = DataTransform.getInstance().getIntFromIntArray(index, n, values);
					if (removeCA == 0) {
						removeCA = 2;
					}

					index += n;
					insertSDTActual = DataTransform.getInstance().getIntFromIntArray(index, n,
							values);
					if (insertSDTActual == 0) {
						insertSDTActual = 1;
					}

					index += n;
					insertNITActual = DataTransform.getInstance().getIntFromIntArray(index, n,
							values);
					if (insertNITActual == 0) {
						insertNITActual = 1;
					}

					index += n;
				} else {
					// With an empty buffer the bean's current values are kept, and -1, the
					// starting value used above, becomes the same defaults 2, 1 and 1.
					removeCA = muxOutChnParameterInfo.getRemoveCA();
					if (removeCA == -1) {
						removeCA = 2;
					}

					insertSDTActual = muxOutTableHeaderInfo.getInsertSDTActual();
					if (insertSDTActual == -1) {
						insertSDTActual = 1;
					}

					insertNITActual = muxOutTableHeaderInfo.getInsertNITActual();
					if (insertNITActual == -1) {
						insertNITActual = 1;
					}
				}

				muxOutChnParameterInfo.setRemoveCA(removeCA);
				muxOutTableHeaderInfo.setInsertSDTActual(insertSDTActual);
				muxOutTableHeaderInfo.setInsertNITActual(insertNITActual);

				// The output valid bit rate is refreshed last, from the same entry.
				getMuxOutputValidBitRate();
			}
				break;

			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stores the output bit rate in thousands by integer division: 38500 read from the device is
	 * stored as 38.
	 */
	private void getMuxOutputValidBitRate() {
		P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;

		P4000MuxInfoBean muxInfoBean = agent.getMuxInfoBean();

		List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
		MuxOutputInfo muxOutputInfo = PServiceDispose.getInstance().getMuxOutputInfoBy(
				muxOutputInfos, 1111);

		MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo.getMuxOutChnParameterInfo();

		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();

		int outValidBitRate = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.2.1.1.8.0",
				targetIp);
		outValidBitRate = outValidBitRate / 1000;

		muxOutChnParameterInfo.setValidBitRate(outValidBitRate);
	}

	/**
	 * Passes the bean's own output list back to its setter once the refresh has updated the
	 * entries in place.
	 */
	private void setDataToMuxInfo() {
		P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;

		/* refresh data to model */
		P4000MuxInfoBean muxInfoBean = agent.getMuxInfoBean();

		List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
		muxInfoBean.setMuxOutputInfos(muxOutputInfos);
	}

	/**
	 * Status polling refreshes only the output bit rate, and only for function selection 2.
	 */
	private void getMuxStatus() {
		P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;
		P4000MuxInfoBean muxInfoBean = agent.getMuxInfoBean();

		int functionSelection = muxInfoBean.getFunctionSelection();

		switch (functionSelection) {
		case 2:
			getMuxOutputValidBitRate();
			break;

		default:
			break;
		}
	}

	/**
	 * Returns the nonzero code from validateMuxInfo without sending anything; otherwise both
	 * strings are converted, each boolean maps to 1 for true and 2 for false, the values are sent
	 * and then written to the bean, and 0 is returned.
	 */
	private int applyMuxParameter(final int outChannel, final int muxSwitch, final String tsId,
			final String outTotalBitRate, final boolean isRemoveCA,
			final boolean isInsertSDTActual, final boolean isInsertNITActual) {
		int result = ValidateP4000Values.getInstance().validateMuxInfo(tsId, outTotalBitRate);
		if (result != 0) {
			return result;
		}

		int id = DataTransform.getInstance().stringToInt(tsId);
		int bitRate = DataTransform.getInstance().stringToInt(outTotalBitRate);

		int removeCA = isRemoveCA ? 1 : 2;
		int insertSDTActual = isInsertSDTActual ? 1 : 2;
		int insertNITActual = isInsertNITActual ? 1 : 2;

		// Sending comes before the bean update, so the bean takes the new values only after the
		// SNMP sends have been issued.
		sendMuxParameter(outChannel, muxSwitch, id, bitRate, removeCA, insertSDTActual,
				insertNITActual);
		updateMuxParameter(outChannel, muxSwitch, id, bitRate, removeCA, insertSDTActual,
				insertNITActual);

		return result;
	}

	/**
	 * Sends the mux switch, TS id and total bit rate as separate integers; when the entry already
	 * holds an items status buffer from getMuxInfo, its leading bytes are overwritten with the
	 * three flags and the whole buffer is sent back.
	 */
	private void sendMuxParameter(final int outChannel, final int muxSwitch, final int tsId,
			final int outTotalBitRate, final int removeCA, final int insertSDTActual,
			final int insertNITActual) {
		P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();

		String targetIp = agent.getIp();

		snmpManagerIF.sendIntegerToAgent(muxSwitch, "1.3.6.1.4.1.1070.3.1.1.104.17.8.0", targetIp);

		snmpManagerIF.sendIntegerToAgent(tsId, "1.3.6.1.4.1.1070.3.1.1.104.17.10.0", targetIp);

		snmpManagerIF.sendIntegerToAgent(outTotalBitRate, "1.3.6.1.4.1.1070.3.1.1.104.17.9.0", targetIp);

		/* write the item flags into the stored items status buffer and resend it, if one exists */
		P4000MuxInfoBean muxInfoBean = agent.getMuxInfoBean();

		List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
		MuxOutputInfo muxOutputInfo = PServiceDispose.getInstance().getMuxOutputInfoBy(
				muxOutputInfos, outChannel);

		int length = 0;

		byte[] muxItemsStatusBuffer = muxOutputInfo.getMuxItemsStatusBuffer();
		if (muxItemsStatusBuffer != null) {
			length = muxItemsStatusBuffer.length;
		}

		// With no stored buffer, for example before getMuxInfo has read one under function
		// selection 2, the three flags are not sent to the device at all.
		if (length > 0) {
			int index = 0;

			// Each flag is converted with a length argument of 1 and copied at the running index,
			// so removeCA, insertSDTActual and insertNITActual land in the order getMuxInfo reads
			// them.
			byte[] buffer = DataTransform.getInstance().intToByteArray4Reverse(removeCA, 1);
			System.arraycopy(buffer, 0, muxItemsStatusBuffer, index, buffer.length);
			index += buffer.length;

			buffer = DataTransform.getInstance().intToByteArray4Reverse(insertSDTActual, 1);
			System.arraycopy(buffer, 0, muxItemsStatusBuffer, index, buffer.length);
			index += buffer.length;

			buffer = DataTransform.getInstance().intToByteArray4Reverse(insertNITActual, 1);
			System.arraycopy(buffer, 0, muxItemsStatusBuffer, index, buffer.length);
			index += buffer.length;

			snmpManagerIF.sendByteArrayToAgent(muxItemsStatusBuffer, "1.3.6.1.4.1.1070.3.1.1.104.17.14.0",
					targetIp);

			// Stores the modified buffer back on the entry so the next send starts from these
			// flags.
			muxOutputInfo.setMuxItemsStatusBuffer(muxItemsStatusBuffer);
		}
	}

	/**
	 * Mirrors the sent values into the entry, its parameter info and its table header, keeping the
	 * 1 or 2 flag encoding.
	 */
	private void updateMuxParameter(int outChannel, int muxSwitch, int tsId, int outTotalBitRate,
			int removeCA, int insertSDTActual, int insertNITActual) {
		P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;

		/* update mux info bean */
		P4000MuxInfoBean muxInfoBean = agent.getMuxInfoBean();

		List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
		MuxOutputInfo muxOutputInfo = PServiceDispose.getInstance().getMuxOutputInfoBy(
				muxOutputInfos, outChannel);

		MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo.getMuxOutChnParameterInfo();
		MuxOutTableHeaderInfo muxOutTableHeaderInfo = muxOutChnParameterInfo
				.getMuxOutTableHeaderInfo();

		muxOutputInfo.setMuxSwitch(muxSwitch);
		muxOutTableHeaderInfo.setTsId(tsId);
		muxOutChnParameterInfo.setTotalBitRate(outTotalBitRate);
		muxOutChnParameterInfo.setRemoveCA(removeCA);
		muxOutTableHeaderInfo.setInsertSDTActual(insertSDTActual);
		muxOutTableHeaderInfo.setInsertNITActual(insertNITActual);
	}

	/**
	 * Switch 1 starts a full multiplex of the entry; any other value, 0 included, starts a null
	 * multiplex, and the -1 start value is always replaced by the multiplexer's result.
	 */
	private int applyMultiplex(int muxSwitch, MuxOutputInfo muxOutputInfo) {
		P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;
		P4000AgentChannelManager agentChannelManager = agent.getAgentChannelManager();

		int result = -1;

		switch (muxSwitch) {
		case 1:
			result = agentChannelManager.getAgentChannelMultiplexer().startMultiplex(muxOutputInfo);
			break;

		default:
			result = agentChannelManager.getAgentChannelMultiplexer().startNullMultiplex(
					muxOutputInfo);
			break;
		}

		return result;
	}

	/**
	 * Entries are pushed in list order, and a failure code returned for one entry does not stop
	 * the others.
	 */
	private void applyMuxInfo(P4000MuxInfoBean muxInfoBean) {
		List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();

		for (MuxOutputInfo muxOutputInfo : muxOutputInfos) {
			applyMuxInfo(muxOutputInfo);
		}
	}

	/**
	 * Sends the values already stored in the entry as they are, with no validation or bean update,
	 * then restarts multiplexing according to its mux switch.
	 */
	private void applyMuxInfo(MuxOutputInfo muxOutputInfo) {
		int outChannel = muxOutputInfo.getChannel();

		MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo.getMuxOutChnParameterInfo();
		MuxOutTableHeaderInfo muxOutTableHeaderInfo = muxOutChnParameterInfo
				.getMuxOutTableHeaderInfo();

		int muxSwitch = muxOutputInfo.getMuxSwitch();
		int tsId = muxOutTableHeaderInfo.getTsId();
		int outTotalBitRate = muxOutChnParameterInfo.getTotalBitRate();
		int removeCA = muxOutChnParameterInfo.getRemoveCA();
		int insertSDTActual = muxOutTableHeaderInfo.getInsertSDTActual();
		int insertNITActual = muxOutTableHeaderInfo.getInsertNITActual();

		sendMuxParameter(outChannel, muxSwitch, tsId, outTotalBitRate, removeCA, insertSDTActual,
				insertNITActual);

		applyMultiplex(muxSwitch, muxOutputInfo);
	}

	/**
	 * Lock status 1 stores the bit rate text built by getBitRateString with 6 as its second
	 * argument; any other value marks the channel unlocked and clears its program list, and a
	 * channel missing from the list is ignored.
	 */
	private void setValidBitRate(int channel, int lockStatus, int validBitRate) {
		P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;

		List<MuxInputInfo> muxInputInfos = agent.getMuxInfoBean().getMuxInputInfos();
		MuxInputInfo muxInputInfo = PServiceDispose.getInstance().getMuxInputInfoBy(muxInputInfos,
				channel);

		if (muxInputInfo != null) {
			MuxInChnParameterInfo muxInChnParameterInfo = muxInputInfo.getMuxInChnParameterInfo();

			switch (lockStatus) {
			case 1:
				muxInChnParameterInfo.setLockStatus(lockStatus);
				muxInChnParameterInfo.setValidBitRate(PServiceDispose.getInstance()
						.getBitRateString(validBitRate, 6));
				break;

			default:
				muxInChnParameterInfo.setLockStatus(0);
				muxInputInfo.getInputProgramInfos().clear();
				break;
			}
		}
	}

	/**************************** end ********************************************/

	public int recapture(int channel) {
		// No recapture is done for this agent; 0 is always returned.
		return 0;
	}
}
