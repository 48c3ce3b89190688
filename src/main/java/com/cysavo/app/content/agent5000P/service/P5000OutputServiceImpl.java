/*
 * Reads and writes a device's output settings over SNMP and keeps the output-info bean held by the
 * agent delegate in step with the device. There are three paths. getOutputInfo (through
 * refreshOutputInfo or getData) queries the device and fills the bean's ASI, SDI and E3 lists.
 * applyOutputInfo sends new values and then writes them into the bean. apply re-sends the values
 * held in a bean passed in. Which sections are read or written depends on the bean's device type
 * and input type. The E3 write and the update methods rely on a refresh having already filled the
 * bean's lists and cached E3 buffer.
 */
package com.cysavo.app.content.agent5000P.service;

import com.cysavo.app.content.agent5000P.P5000AgentDelegate;
import com.cysavo.app.content.agent5000P.contentmodel.P5000OutputInfoBean;
import com.cysavo.app.content.agent5000P.service.interfaces.P5000OutputServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.snmp.SnmpManagerIF;
import com.cysavo.common.tools.DataTransform;
import com.cysavo.content.beans.params.ASIOutputInfo;
import com.cysavo.content.beans.params.E3OutputInfo;
import com.cysavo.content.beans.params.SDIOutputInfo;

import java.util.ArrayList;
import java.util.List;

public class P5000OutputServiceImpl implements P5000OutputServiceIF {

	/**
	 * Source of the SNMP manager, target IP, device type, status and the shared output bean. Every
	 * method casts it to P5000AgentDelegate, so a delegate of any other type fails with
	 * ClassCastException on first use.
	 */
	private AgentDelegateIF agentIF;

	public P5000OutputServiceImpl(AgentDelegateIF agentIF) {
		this.agentIF = agentIF;
	}

	@Override
	public void apply(Object object) {
		// Objects of any other type are ignored and nothing is sent. ASI values are always sent
		// for a matching bean. SDI values are sent only for the listed device types, and E3 values
		// only for input type 7.
		if (object instanceof P5000OutputInfoBean) {
			System.out.println("copy 5000P output info");
			P5000OutputInfoBean outputInfoBean = (P5000OutputInfoBean) object;
			List<ASIOutputInfo> asiOutputInfos = outputInfoBean
					.getAsiOutputInfos();
			// applyAsiOutputInfo reads entry 0, and entry 1 for the 5000-series types, so the
			// passed list must already hold that many entries.
			applyAsiOutputInfo(asiOutputInfos);
			// sdi
			int deviceType = outputInfoBean.getDeviceType();
			// The switch uses the passed bean's device type, but the helpers check again against
			// the agent's own bean. A section reaches the device only when both agree.
			switch (deviceType) {
			case 5000:
			case 5002:
			case 5003:
			case 5004:
			case 5005:
				List<SDIOutputInfo> sdiOutputInfos = outputInfoBean
						.getSdiOutputInfos();
				applySdiOutputInfo(sdiOutputInfos);
				break;

			default:
				break;
			}
			int inputType = outputInfoBean.getInputType();
			switch (inputType) {
			case 7:
				List<E3OutputInfo> e3OutputInfos = outputInfoBean
						.getE3OutputInfos();
				applyE3OutputInfo(e3OutputInfos);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Returns a fixed -1 without asking the delegate; the status gates in applyOutputInfo and
	 * refreshOutputInfo query the delegate directly.
	 */
	public int getStatus() {
		return -1;
	}

	@Override
	public AgentDelegateIF getAgentDelegateIF() {
		return agentIF;
	}

	@Override
	public Object getData() {
		// The refreshed values land in the agent's bean as a side effect; the return value carries
		// none of them.
		getOutputInfo();
		return null;
	}

	@Override
	public int applyOutputInfo(int asi1OutputSource, int asi2OutputSource,
			int embeddedAudio, int closedCaptionMode, int teletextMode,
			int ac3PassThroughChannel, int passThroughChannel5678,
			int e3OutputSource, int e3OutputProtocol) {
		int status = 0;
		P5000AgentDelegate agent = (P5000AgentDelegate) agentIF;
		status = agent.getStatus();
		// When the delegate reports status 3, nothing is sent, the bean is left untouched and 3 is
		// passed back. Otherwise the method returns 0 whatever the SNMP sends did.
		if (status == 3) {
			return 3;
		}
		// The device is written before the cached bean, so if a send throws, the bean keeps its
		// previous values rather than claiming settings the device never got.
		sendOutputInfo(asi1OutputSource, asi2OutputSource, embeddedAudio,
				closedCaptionMode, teletextMode, ac3PassThroughChannel,
				passThroughChannel5678, e3OutputSource, e3OutputProtocol);
		// The update helpers index into the bean's lists with get(0) and get(1), so a refresh must
		// have populated them first or an IndexOutOfBoundsException follows.
		updateOutputInfo(asi1OutputSource, asi2OutputSource, embeddedAudio,
				closedCaptionMode, teletextMode, ac3PassThroughChannel,
				passThroughChannel5678, e3OutputSource, e3OutputProtocol);
		return 0;
	}

	@Override
	public int refreshOutputInfo() {
		int result = 0;
		P5000AgentDelegate agent = (P5000AgentDelegate) agentIF;
		int status = agent.getStatus();
		// Same status-3 gate as applyOutputInfo: no SNMP reads happen and the bean keeps its old
		// contents.
		if (status == 3) {
			return 3;
		}
		getOutputInfo();
		return result;
	}

	/**
	 * 刷新输出信息
	 */
	private void getOutputInfo() {
		P5000AgentDelegate agent = (P5000AgentDelegate) agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		StringBuilder sb = new StringBuilder();
		sb.append("get ");
		sb.append(targetIp);
		sb.append(" Output data");
		sb.trimToSize();
		System.out.println(sb.toString());

		// The bean is filled in place, so anything else holding a reference to it sees the new
		// values without a further call.
		P5000OutputInfoBean outputInfoBean = agent.getOutputInfoBean();

		// An exception from any query stops every read after it. Fields already set keep their new
		// values, later ones stay stale, and the error is only printed, so callers cannot tell a
		// partial refresh from a full one.
		try {
			// inputType
			int inputType = snmpManagerIF.getIntParameterBy(
					"1.3.6.1.4.1.1070.3.1.1.104.2.1.0", targetIp);
			// Stored first because getE3OutputInfo, and later the apply, update and send paths,
			// read the input type back from the bean to decide whether E3 applies.
			outputInfoBean.setInputType(inputType);
			// 外扩板及功能选择
			int externalBoardType = snmpManagerIF.getIntParameterBy(
					"1.3.6.1.4.1.1070.3.1.1.15.0", targetIp);
			outputInfoBean.setExternalBoardType(externalBoardType);
			int functionSelection = snmpManagerIF.getIntParameterBy(
					"1.3.6.1.4.1.1070.3.1.1.104.15.1.0", targetIp);
			outputInfoBean.setFunctionSelection(functionSelection);
			// 只有功能选择为1时，才查询输出切换
			if (functionSelection == 1) {
				int muxSwitch = snmpManagerIF.getIntParameterBy(
						"1.3.6.1.4.1.1070.3.1.1.104.17.8.0", targetIp);
				// When function selection is anything but 1, the bean's earlier muxSwitch value is
				// left as it was, not cleared.
				outputInfoBean.setMuxSwitch(muxSwitch);
			}
			// bissMode
			int bissMode = snmpManagerIF.getIntParameterBy(
					"1.3.6.1.4.1.1070.3.1.1.104.9.4.1.0", targetIp);
			outputInfoBean.setBissMode(bissMode);

			// Must follow setInputType above, since getE3OutputInfo branches on the input type it
			// finds in the bean.
			getAsiOutputInfo();
			getSdiOutputInfo();
			getE3OutputInfo();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reshapes the ASI list to the size the device type needs and then reads the source of each
	 * entry. If the size is wrong, the list is emptied and rebuilt with fresh entries numbered 0
	 * and 1, discarding earlier values. For example, a 5000 device with a one-entry list ends with
	 * two new entries. Device types not listed keep whatever list they had and are never queried.
	 */
	private void getAsiOutputInfo() {
		P5000AgentDelegate agent = (P5000AgentDelegate) agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		int deviceType = agent.getDeviceType();
		P5000OutputInfoBean outputInfoBean = agent.getOutputInfoBean();
		List<ASIOutputInfo> asiOutputInfos = outputInfoBean.getAsiOutputInfos();
		if (asiOutputInfos == null) {
			// A list created here reaches the bean only through setAsiOutputInfos at the end of
			// the method.
			asiOutputInfos = new ArrayList<ASIOutputInfo>();
		}
		switch (deviceType) {
		case 3500:
			if (asiOutputInfos.size() != 1) {
				asiOutputInfos.clear();
				ASIOutputInfo asiOutputInfo = new ASIOutputInfo(0);
				asiOutputInfos.add(asiOutputInfo);
			}
			break;
		case 5000:
		case 5002:
		case 5003:
		case 5004:
		case 5005:
			if (asiOutputInfos.size() != 2) {
				asiOutputInfos.clear();
				ASIOutputInfo asiOutputInfo = new ASIOutputInfo(0);
				asiOutputInfos.add(asiOutputInfo);
				asiOutputInfo = new ASIOutputInfo(1);
				asiOutputInfos.add(asiOutputInfo);
			}
			break;

		default:
			break;
		}
		// Device type 3500 and the 5000-series types read the first source. Only the 5000-series
		// types go on to read the second one below, matching the one- and two-entry sizes set
		// above.
		switch (deviceType) {
		case 3500:
		case 5000:
		case 5002:
		case 5003:
		case 5004:
		case 5005:
			ASIOutputInfo asiOutputInfo = asiOutputInfos.get(0);
			int asiSource = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.7.1.1.0", targetIp);
			asiOutputInfo.setSource(asiSource);
			break;
		default:
			break;
		}
		switch (deviceType) {
		case 5000:
		case 5002:
		case 5003:
		case 5004:
		case 5005:
			ASIOutputInfo asiOutputInfo = asiOutputInfos.get(1);
			int asi2Source = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.7.2.1.0", targetIp);
			asiOutputInfo.setSource(asi2Source);
			break;
		default:
			break;
		}
		((ArrayList<ASIOutputInfo>) asiOutputInfos).trimToSize();
		outputInfoBean.setAsiOutputInfos(asiOutputInfos);
	}

	/**
	 * Only the 5000-series device types have SDI settings. Their list is kept at exactly one
	 * entry, and an existing single entry is reused, so only its five fields are overwritten.
	 */
	private void getSdiOutputInfo() {
		P5000AgentDelegate agent = (P5000AgentDelegate) agentIF;
		int deviceType = agent.getDeviceType();
		switch (deviceType) {
		case 5000:
		case 5002:
		case 5003:
		case 5004:
		case 5005:
			P5000OutputInfoBean outputInfoBean = agent.getOutputInfoBean();
			List<SDIOutputInfo> sdiOutputInfos = outputInfoBean
					.getSdiOutputInfos();
			if (sdiOutputInfos == null) {
				sdiOutputInfos = new ArrayList<SDIOutputInfo>();
			}
			SDIOutputInfo sdiOutputInfo;
			if (sdiOutputInfos.size() != 1) {
				sdiOutputInfos.clear();
				sdiOutputInfo = new SDIOutputInfo();
				sdiOutputInfos.add(sdiOutputInfo);
				if (sdiOutputInfos instanceof ArrayList) {
					((ArrayList<SDIOutputInfo>) sdiOutputInfos).trimToSize();
				}
			} else {
				sdiOutputInfo = sdiOutputInfos.get(0);
			}
			SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
			String targetIp = agent.getIp();
			int embedAudios = snmpManagerIF.getIntParameterBy(
					"1.3.6.1.4.1.1070.3.1.1.104.8.2.0", targetIp);
			sdiOutputInfo.setEmbedAudios(embedAudios);
			int closedCaptionMode = snmpManagerIF.getIntParameterBy(
					"1.3.6.1.4.1.1070.3.1.1.104.8.3.0", targetIp);
			sdiOutputInfo.setClosedCaptionMode(closedCaptionMode);
			int teletextMode = snmpManagerIF.getIntParameterBy(
					"1.3.6.1.4.1.1070.3.1.1.104.8.4.0", targetIp);
			sdiOutputInfo.setTeletextMode(teletextMode);
			int ac3PassThroughChannel = snmpManagerIF.getIntParameterBy(
					"1.3.6.1.4.1.1070.3.1.1.104.8.5.0", targetIp);
			sdiOutputInfo.setAc3PassThroughChannel(ac3PassThroughChannel);
			int passThroughChannel5678 = snmpManagerIF.getIntParameterBy(
					"1.3.6.1.4.1.1070.3.1.1.104.8.6.0", targetIp);
			sdiOutputInfo.setPassThroughChannel5678(passThroughChannel5678);
			// Writing the list back is what stores a newly created list in the bean; a reused list
			// is already there.
			outputInfoBean.setSdiOutputInfos(sdiOutputInfos);
			break;
		default:
			break;
		}
	}

	/**
	 * Runs only when the input type stored earlier in the same refresh is 7, and keeps the E3 list
	 * at a single entry, reusing it when one already exists.
	 */
	private void getE3OutputInfo() {
		P5000AgentDelegate agent = (P5000AgentDelegate) agentIF;
		P5000OutputInfoBean outputInfoBean = agent.getOutputInfoBean();
		int inputType = outputInfoBean.getInputType();
		switch (inputType) {
		case 7:
			List<E3OutputInfo> e3OutputInfos = outputInfoBean.getE3OutputInfos();
			if (e3OutputInfos == null) {
				e3OutputInfos = new ArrayList<E3OutputInfo>();
			}
			E3OutputInfo e3OutputInfo;
			if (e3OutputInfos.size() != 1) {
				e3OutputInfos.clear();
				e3OutputInfo = new E3OutputInfo();
				e3OutputInfos.add(e3OutputInfo);
				if (e3OutputInfos instanceof ArrayList) {
					((ArrayList<E3OutputInfo>) e3OutputInfos).trimToSize();
				}
			} else {
				e3OutputInfo = e3OutputInfos.get(0);
			}
			SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
			String targetIp = agent.getIp();
			byte[] buffer = snmpManagerIF.getByteArrayParameterBy(
					"1.3.6.1.4.1.1070.3.1.1.104.25.2.1.0", targetIp);
			// The raw buffer is cached before decoding. sendE3OutputInfo later overwrites its
			// first fields in place and sends the whole array back, so any bytes past those fields
			// return to the device unchanged.
			outputInfoBean.setE3OutputBuffer(buffer);
			int[] e3OutValues = DataTransform.getInstance()
					.byteArrayToIntArray(buffer);
			// A null or empty decode leaves the entry's source and protocol at their previous
			// values, or at the defaults of a freshly created entry.
			if (e3OutValues != null) {
				int length = e3OutValues.length;
				if (length > 0) {
					int pos = 0;
					// Each field spans four values: source is built from positions 0 to 3 and
					// protocol from positions 4 to 7. These are the same two 4-wide slots that
					// sendE3OutputInfo writes at offsets 0 and 4.
					int n = 4;
					int source = DataTransform.getInstance().getIntFromIntArray(
							pos, n, e3OutValues);
					e3OutputInfo.setSource(source);
					pos += n;
					int protocol = DataTransform.getInstance()
							.getIntFromIntArray(pos, n, e3OutValues);
					e3OutputInfo.setProtocol(protocol);
					pos += n;
				}
			}
			outputInfoBean.setE3OutputInfos(e3OutputInfos);
			break;
		default:
			break;
		}
	}

	/**
	 * 向设备发送输出信息
	 * 
	 * @param asi1OutputSource
	 * @param asi2OutputSource
	 * @param embeddedAudio
	 * @param closedCaptionMode
	 * @param teletextMode
	 * @param ac3PassThroughChannel
	 * @param passThroughChannel5678
	 * @param e3OutputSource
	 * @param e3OutputProtocol
	 */
	private void sendOutputInfo(int asi1OutputSource, int asi2OutputSource,
			int embeddedAudio, int closedCaptionMode, int teletextMode,
			int ac3PassThroughChannel, int passThroughChannel5678,
			int e3OutputSource, int e3OutputProtocol) {
		// ASI, then SDI, then E3 are sent in turn. Each helper decides from the agent's bean
		// whether its section applies, so a caller may pass values that end up unused.
		sendAsiOutputInfo(asi1OutputSource, asi2OutputSource);
		sendSdiOutputInfo(embeddedAudio, closedCaptionMode, teletextMode,
				ac3PassThroughChannel, passThroughChannel5678);
		sendE3OutputInfo(e3OutputSource, e3OutputProtocol);
	}

	/**
	 * 更新输出信息
	 * 
	 * @param asi1OutputSource
	 * @param asi2OutputSource
	 * @param embeddedAudio
	 * @param closedCaptionMode
	 * @param teletextMode
	 * @param ac3PassThroughChannel
	 * @param passThroughChannel5678
	 * @param e3OutputSource
	 * @param e3OutputProtocol
	 */
	private void updateOutputInfo(int asi1OutputSource, int asi2OutputSource,
			int embeddedAudio, int closedCaptionMode, int teletextMode,
			int ac3PassThroughChannel, int passThroughChannel5678,
			int e3OutputSource, int e3OutputProtocol) {
		// Mirrors sendOutputInfo section by section, so the bean ends up holding exactly what was
		// just sent.
		updateASIOutputInfo(asi1OutputSource, asi2OutputSource);
		updateSDIOutputInfo(embeddedAudio, closedCaptionMode, teletextMode,
				ac3PassThroughChannel, passThroughChannel5678);
		updateE3OutputInfo(e3OutputSource, e3OutputProtocol);
	}

	private void updateASIOutputInfo(int asi1OutputSource, int asi2OutputSource) {
		P5000AgentDelegate agent = (P5000AgentDelegate) agentIF;
		P5000OutputInfoBean outputInfoBean = agent.getOutputInfoBean();
		List<ASIOutputInfo> asiOutputInfos = outputInfoBean.getAsiOutputInfos();
		// Entry 0 is updated for every device type, even ones for which getAsiOutputInfo never
		// builds a list; those throw here if the list is null or empty.
		ASIOutputInfo asiOutputInfo = asiOutputInfos.get(0);
		asiOutputInfo.setSource(asi1OutputSource);
		int deviceType = outputInfoBean.getDeviceType();
		switch (deviceType) {
		case 5000:
		case 5002:
		case 5003:
		case 5004:
		case 5005:
			// Entry 1 exists only if a refresh under a 5000-series type rebuilt the list to two
			// entries.
			asiOutputInfo = asiOutputInfos.get(1);
			asiOutputInfo.setSource(asi2OutputSource);
			break;

		default:
			break;
		}
	}

	private void updateSDIOutputInfo(int embeddedAudio,
			int closedCaptionMode, int teletextMode,
			int ac3PassThroughChannel, int passThroughChannel5678) {
		P5000AgentDelegate agent = (P5000AgentDelegate) agentIF;
		P5000OutputInfoBean outputInfoBean = agent.getOutputInfoBean();
		int deviceType = outputInfoBean.getDeviceType();
		switch (deviceType) {
		case 5000:
		case 5002:
		case 5003:
		case 5004:
		case 5005:
			List<SDIOutputInfo> sdiOutputInfos = outputInfoBean
					.getSdiOutputInfos();
			// Assumes getSdiOutputInfo has already created the single SDI entry for this device.
			SDIOutputInfo sdiOutputInfo = sdiOutputInfos.get(0);
			sdiOutputInfo.setEmbedAudios(embeddedAudio);
			sdiOutputInfo.setClosedCaptionMode(closedCaptionMode);
			sdiOutputInfo.setTeletextMode(teletextMode);
			sdiOutputInfo.setAc3PassThroughChannel(ac3PassThroughChannel);
			sdiOutputInfo.setPassThroughChannel5678(passThroughChannel5678);
			break;
		default:
			break;
		}
	}

	private void updateE3OutputInfo(int e3OutputSource, int e3OutputProtocol) {
		P5000AgentDelegate agent = (P5000AgentDelegate) agentIF;
		P5000OutputInfoBean outputInfoBean = agent.getOutputInfoBean();
		int inputType = outputInfoBean.getInputType();
		switch (inputType) {
		case 7:
			List<E3OutputInfo> e3OutputInfos = outputInfoBean
					.getE3OutputInfos();
			// Assumes a refresh under input type 7 has already created the single E3 entry.
			E3OutputInfo e3OutputInfo = e3OutputInfos.get(0);
			e3OutputInfo.setSource(e3OutputSource);
			e3OutputInfo.setProtocol(e3OutputProtocol);
			break;
		default:
			break;
		}
	}

	/**
	 * 启用输出信息
	 * 
	 * @param asiOutputInfos
	 */
	private void applyAsiOutputInfo(List<ASIOutputInfo> asiOutputInfos) {
		P5000AgentDelegate agent = (P5000AgentDelegate) agentIF;
		P5000OutputInfoBean outputInfoBean = agent.getOutputInfoBean();
		// The entries come from the caller's list, but the device type comes from the agent's
		// bean. That type decides whether entry 1 is read.
		ASIOutputInfo asiOutputInfo = asiOutputInfos.get(0);
		int asi1OutSource = asiOutputInfo.getSource();
		// For device types other than the 5000 series this -1 is never sent, because
		// sendAsiOutputInfo writes the second source only for those types.
		int asi2OutSource = -1;
		int deviceType = outputInfoBean.getDeviceType();
		switch (deviceType) {
		case 5000:
		case 5002:
		case 5003:
		case 5004:
		case 5005:
			asiOutputInfo = asiOutputInfos.get(1);
			asi2OutSource = asiOutputInfo.getSource();
			break;

		default:
			break;
		}
		sendAsiOutputInfo(asi1OutSource, asi2OutSource);
	}

	private void applySdiOutputInfo(List<SDIOutputInfo> sdiOutputInfos) {
		P5000AgentDelegate agent = (P5000AgentDelegate) agentIF;
		P5000OutputInfoBean outputInfoBean = agent.getOutputInfoBean();
		int deviceType = outputInfoBean.getDeviceType();
		switch (deviceType) {
		case 5000:
		case 5002:
		case 5003:
		case 5004:
		case 5005:
			// The five values are copied from the caller's first SDI entry; the agent's cached SDI
			// entry is not changed on this path.
			SDIOutputInfo sdiOutputInfo = sdiOutputInfos.get(0);
			int embeddedAudio = sdiOutputInfo.getEmbedAudios();
			int closedCaptionMode = sdiOutputInfo.getClosedCaptionMode();
			int teletextMode = sdiOutputInfo.getTeletextMode();
			int ac3PassThroughChannel = sdiOutputInfo
					.getAc3PassThroughChannel();
			int passThroughChannel5678 = sdiOutputInfo
					.getPassThroughChannel5678();
			sendSdiOutputInfo(embeddedAudio, closedCaptionMode, teletextMode,
					ac3PassThroughChannel, passThroughChannel5678);
			break;
		default:
			break;
		}
	}

	private void applyE3OutputInfo(List<E3OutputInfo> e3OutputInfos) {
		P5000AgentDelegate agent = (P5000AgentDelegate) agentIF;
		P5000OutputInfoBean outputInfoBean = agent.getOutputInfoBean();
		int inputType = outputInfoBean.getInputType();
		switch (inputType) {
		case 7:
			// Source and protocol are taken from the caller's entry. They are written into the
			// agent's cached buffer by sendE3OutputInfo, not into its E3 list.
			E3OutputInfo e3OutputInfo = e3OutputInfos.get(0);
			int e3OutSource = e3OutputInfo.getSource();
			int e3OutProtocol = e3OutputInfo.getProtocol();
			sendE3OutputInfo(e3OutSource, e3OutProtocol);
			break;
		default:
			break;
		}
	}

	private void sendAsiOutputInfo(int asi1OutputSource, int asi2OutputSource) {
		P5000AgentDelegate agent = (P5000AgentDelegate) agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		P5000OutputInfoBean outputInfoBean = agent.getOutputInfoBean();
		int deviceType = outputInfoBean.getDeviceType();
		// The first source is written for every device type. The second is written only for the
		// 5000-series types.
		snmpManagerIF.sendIntegerToAgent(asi1OutputSource,
				"1.3.6.1.4.1.1070.3.1.1.104.7.1.1.0", targetIp);
		switch (deviceType) {
		case 5000:
		case 5002:
		case 5003:
		case 5004:
		case 5005:
			snmpManagerIF.sendIntegerToAgent(asi2OutputSource,
					"1.3.6.1.4.1.1070.3.1.1.104.7.2.1.0", targetIp);
			break;
		default:
			break;
		}
	}

	/**
	 * Each value goes out as its own integer set, in the fixed order audio, closed caption,
	 * teletext, AC3 channel, channels 5 to 8. Nothing is sent for other device types.
	 */
	private void sendSdiOutputInfo(int embeddedAudio,
			int closedCaptionMode, int teletextMode,
			int ac3PassThroughChannel, int passThroughChannel5678) {
		P5000AgentDelegate agent = (P5000AgentDelegate) agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		P5000OutputInfoBean outputInfoBean = agent.getOutputInfoBean();
		int deviceType = outputInfoBean.getDeviceType();
		switch (deviceType) {
		case 5000:
		case 5002:
		case 5003:
		case 5004:
		case 5005:
			snmpManagerIF.sendIntegerToAgent(embeddedAudio,
					"1.3.6.1.4.1.1070.3.1.1.104.8.2.0", targetIp);
			snmpManagerIF.sendIntegerToAgent(closedCaptionMode,
					"1.3.6.1.4.1.1070.3.1.1.104.8.3.0", targetIp);
			snmpManagerIF.sendIntegerToAgent(teletextMode,
					"1.3.6.1.4.1.1070.3.1.1.104.8.4.0", targetIp);
			snmpManagerIF.sendIntegerToAgent(ac3PassThroughChannel,
					"1.3.6.1.4.1.1070.3.1.1.104.8.5.0", targetIp);
			snmpManagerIF.sendIntegerToAgent(passThroughChannel5678,
					"1.3.6.1.4.1.1070.3.1.1.104.8.6.0", targetIp);
			break;
		default:
			break;
		}
	}

	/**
	 * Writes the E3 settings by patching the buffer cached by the last refresh, not by building a
	 * new one. With no refresh under input type 7, the buffer is null or empty and nothing is
	 * sent.
	 */
	private void sendE3OutputInfo(int e3OutputSource, int e3OutputProtocol) {
		P5000AgentDelegate agent = (P5000AgentDelegate) agentIF;
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		P5000OutputInfoBean outputInfoBean = agent.getOutputInfoBean();
		int inputType = outputInfoBean.getInputType();
		switch (inputType) {
		case 7:
			byte[] e3OutputBuffer = outputInfoBean.getE3OutputBuffer();
			if (e3OutputBuffer != null) {
				int length = e3OutputBuffer.length;
				if (length != 0) {
					int index = 0;
					byte[] buffer = DataTransform.getInstance()
							.intToByteArray4Reverse(e3OutputSource, 4);
					System.arraycopy(buffer, 0, e3OutputBuffer, index,
							buffer.length);
					index += buffer.length;
					buffer = DataTransform.getInstance()
							.intToByteArray4Reverse(e3OutputProtocol, 4);
					System.arraycopy(buffer, 0, e3OutputBuffer, index,
							buffer.length);
					index += buffer.length;
					// Because the cached buffer was changed in place, the bean holds the new bytes
					// before this send is attempted, whatever its outcome.
					snmpManagerIF.sendByteArrayToAgent(e3OutputBuffer,
							"1.3.6.1.4.1.1070.3.1.1.104.25.2.1.0", targetIp);
				}
			}
			break;
		default:
			break;
		}
	}

}
