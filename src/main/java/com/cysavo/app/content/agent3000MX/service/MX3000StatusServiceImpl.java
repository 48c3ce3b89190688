/*
 * Polls a device's status over SNMP through the agent delegate given at construction and writes
 * the results into the beans that delegate holds. getStatus and getData both run getStatusInfo,
 * which first refreshes each ASI input channel and then, for device type 2301 only, reads the
 * gigabit local and IP output status, plus the IP input status when the input channel setting is
 * 1. getAsiInputStatus must run before the gigabit pass, because it stores the input channel
 * setting that the gigabit pass later reads from the status bean. Lock state and rates are copied
 * into the mux input beans by setValidBitRate, and channel 7 is also fed from the gigabit IP
 * input.
 */
package com.cysavo.app.content.agent3000MX.service;

import com.cysavo.app.content.agent3000MX.MX3000AgentDelegate;
import com.cysavo.app.content.agent3000MX.contentmodel.MX1400IpInfoBean;
import com.cysavo.app.content.agent3000MX.contentmodel.MX3000StatusInfoBean;
import com.cysavo.app.content.agent3000MX.service.interfaces.MX3000StatusServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.base.snmp.SnmpManagerIF;
import com.cysavo.common.tools.DataTransform;
import com.cysavo.content.beans.params.ASIInputStatusInfo;
import com.cysavo.content.beans.params.GigabitInfo;
import com.cysavo.content.beans.params.GigabitIpInInfo;
import com.cysavo.content.beans.params.GigabitIpInStatus;
import com.cysavo.content.beans.params.GigabitIpOutInfo;
import com.cysavo.content.beans.params.GigabitIpOutStatus;
import com.cysavo.content.beans.params.GigabitLocalInfo;
import com.cysavo.content.beans.params.GigabitLocalStatus;
import com.cysavo.content.device.service.tools.MXServiceDispose;
import com.cysavo.tsDispose.program.MuxInChnParameterInfo;
import com.cysavo.tsDispose.program.MuxInputInfo;

import java.util.ArrayList;
import java.util.List;

public class MX3000StatusServiceImpl implements MX3000StatusServiceIF{

	/**
	 * Delegate passed in at construction. Every method casts it to MX3000AgentDelegate, so any
	 * other AgentDelegateIF implementation fails at those casts with ClassCastException.
	 */
	private AgentDelegateIF agentIF;
	
	public MX3000StatusServiceImpl(AgentDelegateIF agentIF){
		this.agentIF = agentIF;
	}

	@Override
	public int getStatus() {
		// Returns 3 without polling when the delegate reports 3 (device removed). Otherwise it
		// polls and returns 0 whatever the poll found.
		int status = 0;
		MX3000AgentDelegate agentDelegate = (MX3000AgentDelegate)this.agentIF;
		
		// agent status 3: device removed
		if (agentDelegate.getStatus() == 3){

			status = 3;

			return status;
		}

		// getStatusInfo catches and prints its own exceptions, so a failed poll still leaves the
		// returned status at 0.
		getStatusInfo();

		return status;
	}

	public void apply(Object obj) {
	}

	@Override
	public AgentDelegateIF getAgentDelegateIF() {
		return this.agentIF;
	}

	@Override
	public Object getData() {
		// Refreshes the delegate's beans as a side effect. Callers must read the results from
		// those beans, since this method returns null.
		getStatusInfo();

		return null;
	}

	public int checkInputLockStatus(int index){
		return 0;
	}

	/**
	 * Any exception thrown in the gigabit pass, or by the cast and logging before it, is printed
	 * here and ends the poll. The ASI pass has its own handler, so its failures do not stop the
	 * gigabit pass.
	 */
	private void getStatusInfo(){
		try {
            MX3000AgentDelegate agent = (MX3000AgentDelegate)this.agentIF;
            String ip = agent.getIp();
            StringBuilder builder = new StringBuilder();
            builder.append("get ").append(ip).append(" status data");
            LogManager.getInstance().getLog(getClass()).info(builder.toString());
            getAsiInputStatus();
            int asiDeviceType = agent.getDeviceType();
            // Only device type 2301 gets the gigabit IP status reads. Every other type stops after
            // the ASI inputs.
            switch (asiDeviceType) {
               case 2301:
            		getGigabitIpStatus();
                    break;
                default:
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
	}

	/**
	 * get asi input status information of all input channels.
	 */
	private void getAsiInputStatus() {
        try {
            MX3000AgentDelegate agent = (MX3000AgentDelegate) this.agentIF;
            MX3000StatusInfoBean statusInfoBean = agent.getStatusInfoBean();
            List<ASIInputStatusInfo> asiInputStatusInfoList = statusInfoBean.getAsiInputStatusInfos();
            // Starts from an empty list when the bean has none. The list is written back to the
            // bean after the loop, so the bean ends up holding it.
            if (asiInputStatusInfoList == null) {
                asiInputStatusInfoList = new ArrayList<ASIInputStatusInfo>();
            }
            SnmpManagerIF snmp = agent.getSnmpManagerIF();
            String agentIp = agent.getIp();
            int asiDeviceType = agent.getDeviceType();            
            int totalChn = 0;
            int asiTotalChn = totalChn;
            int asiValidRate = 0;
            int totalRate = 0;
            // Decides how many ASI channels to track: 8 for type 2222 and for unknown types. For
            // type 2301 it is 7 or 8, depending on the input channel setting read from the device,
            // which is also saved in the status bean for the gigabit pass.
            switch (asiDeviceType) {
               case 2222:
                    totalChn = 8;
                    asiTotalChn = totalChn;
    				break;
               case 2301:
                   int ipChannelSetting = snmp.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.111.2.8.0", agentIp);
                    statusInfoBean.setInputChannelSetting(ipChannelSetting);
                    switch (ipChannelSetting) {
                        case 1:
                            // the last channel is shared with the builtin gigabit input
                            totalChn = 7;
                            asiTotalChn = totalChn;
                            break;
                        default:
                        	totalChn = 8;
                            asiTotalChn = totalChn;
                            break;
                    }
                	break;
               default:
            	   totalChn = 8;
            	   asiTotalChn = totalChn;
            	   break;
            }
            // Rebuilds the list only when its size no longer matches the channel count. For
            // example, an 8-entry list after the setting becomes 1 is cleared and refilled with 7
            // fresh entries numbered 0 to 6. When the sizes already match, the existing entries
            // are reused and overwritten below.
            if (asiInputStatusInfoList.size() != totalChn) {
                asiInputStatusInfoList.clear();
                for (int i = 0; i < asiTotalChn; i++) {
                    ASIInputStatusInfo info = new ASIInputStatusInfo();
                    info.setChannel(i);
                    asiInputStatusInfoList.add(info);
                }
                if (asiInputStatusInfoList instanceof ArrayList) {
                    ((ArrayList) asiInputStatusInfoList).trimToSize();
                }
            }
            ASIInputStatusInfo asiInputStatusInfo;
            int asiLockStatus = 0;
            byte[] inputRateBytes;
            int[] inputRateInts;
            int size1 = asiInputStatusInfoList.size();
            for (int i = 0; i < size1; i++) {
                asiInputStatusInfo = asiInputStatusInfoList.get(i);
                switch (asiDeviceType) {
                   case 2222:
                        // Writing the channel index to this OID selects which channel the
                        // following rate reads report on, so this write must come before those
                        // reads.
                        snmp.sendIntegerToAgent(i,
                                "1.3.6.1.4.1.1070.3.1.1.101.1.1.0", agentIp);
                        asiValidRate = snmp.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.101.1.2.0", agentIp);
                        totalRate = snmp.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.101.1.3.0", agentIp);
                        break;
                   case 2301:
                        snmp.sendIntegerToAgent(i,
                                "1.3.6.1.4.1.1070.3.1.1.111.1.1.1.0", agentIp);
                        // For type 2301 both rates arrive in one byte array. The first 4 converted
                        // units give the valid rate and the next 4 give the total rate. An empty
                        // converted array leaves both rates at the values they held before this
                        // pass.
                        inputRateBytes = snmp.getByteArrayParameterBy(
                                "1.3.6.1.4.1.1070.3.1.1.111.1.1.2.0", agentIp);
                        inputRateInts = DataTransform.getInstance().byteArrayToIntArray(inputRateBytes);
                        if (inputRateInts.length > 0) {
                            int startIndex = 0;
                            int bytesUsed_4 = 4;
                            asiValidRate = DataTransform.getInstance().getIntFromIntArray(startIndex, bytesUsed_4, inputRateInts);
                            startIndex += bytesUsed_4;
                            totalRate = DataTransform.getInstance().getIntFromIntArray(startIndex, bytesUsed_4, inputRateInts);
                        }
                        break;
                       default:
                           break;
                }
                // A channel counts as locked only when both rates are at least 200 and the valid
                // rate does not exceed the total. For example, valid 3000 and total 5000 gives
                // lock 1. Valid 150 with total 5000 gives lock 0, and both rates are zeroed before
                // being stored.
                if ((asiValidRate >= 200) && (totalRate >= 200) && (asiValidRate <= totalRate)) {
                    asiLockStatus = 1;
                } else {
                    asiLockStatus = 0;
                    asiValidRate = 0;
                    totalRate = 0;
                }
                asiInputStatusInfo.setLock(asiLockStatus);
                asiInputStatusInfo.setValidBitRate(asiValidRate);
                asiInputStatusInfo.setTotalBitRate(totalRate);
                // The same lock and rates are copied into the mux input entry whose channel index
                // is i.
                setValidBitRate(i, asiLockStatus, asiValidRate, totalRate);
            }
            statusInfoBean.setAsiInputStatusInfos(asiInputStatusInfoList);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Copies one channel's lock state into the matching mux input entry, turning rates into
     * strings through MXServiceDispose. Nothing happens when no entry matches the index.
     */
    private void setValidBitRate(int channelIndex, int lockStatus, int validBitRate, int totalBitRate) {
        MX3000AgentDelegate agent = (MX3000AgentDelegate) this.agentIF;
        List<MuxInputInfo> muxInputInfoList = agent.getMuxInfoBean().getMuxInputInfos();
        MuxInputInfo muxInputInfo = MXServiceDispose.getInstance().getMuxInputInfoBy(muxInputInfoList, channelIndex);
        int ipChannelEnabled = agent.getMuxInfoBean().getInputChannelSetting();
        if (muxInputInfo != null) {
            MuxInChnParameterInfo muxInChnParameterInfo = muxInputInfo.getMuxInChnParameterInfo();
            String validRateString;
            // When the channel is unlocked, the lock status and valid rate are set to zero and the
            // entry's input program list is cleared. The total rate string keeps whatever value it
            // had.
            switch (lockStatus) {
                case 1:
                    muxInChnParameterInfo.setLockStatus(lockStatus);
                    // For channel 7, only the valid rate is written. It is formatted with 6 when
                    // the mux bean's input channel setting is 1, and with 3 otherwise. Other
                    // channels get both the valid and total rate strings, formatted with 3.
                    switch (channelIndex) {
                        case 7:
                            switch (ipChannelEnabled) {
                                case 1:
                                    validRateString = MXServiceDispose.getInstance().getBitRateString(validBitRate, 6);
                                    muxInChnParameterInfo.setValidBitRate(validRateString);
                                    break;
                                default:
                                    validRateString = MXServiceDispose.getInstance().getBitRateString(validBitRate, 3);
                                    muxInChnParameterInfo.setValidBitRate(validRateString);
                                    break;
                            }
                            break;
                        default:
                            validRateString = MXServiceDispose.getInstance().getBitRateString(validBitRate, 3);
                            muxInChnParameterInfo.setValidBitRate(validRateString);
                            String totalRateString = MXServiceDispose.getInstance().getBitRateString(totalBitRate, 3);
                            muxInChnParameterInfo.setTotalBitRate(totalRateString);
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
	 * get gigabit ip status information.
	 */
	private void getGigabitIpStatus(){
		// Creates and stores an empty GigabitInfo when the IP bean has none, so later polls reuse
		// the same object.
		MX3000AgentDelegate agent = (MX3000AgentDelegate) agentIF;
		MX1400IpInfoBean ipInfoBean = agent.getIpInfoBean();
		GigabitInfo gigabitInfo = ipInfoBean.getGigabitInfo();
		if (gigabitInfo == null) {
			gigabitInfo = new GigabitInfo();
			ipInfoBean.setGigabitInfo(gigabitInfo);
		}
		GigabitLocalInfo gigabitLocalInfo = gigabitInfo.getGigabitLocalInfo();
		GigabitIpOutInfo gigabitIpOutInfo = gigabitInfo.getGigabitIpOutInfo();
		// Local and output status are read on every type 2301 poll. Input status is read only when
		// the setting saved by getAsiInputStatus is 1, and in that case it also updates mux
		// channel 7.
		getGigabitLocalStatusInfo(gigabitLocalInfo);
		getGigabitIpOutputStatusInfo(gigabitIpOutInfo);
		MX3000StatusInfoBean statusInfoBean = agent.getStatusInfoBean();
		int ipChn = statusInfoBean.getInputChannelSetting();
		switch (ipChn){
		case 1:
			GigabitIpInInfo gigabitIpInInfo = gigabitInfo.getGigabitIpInInfo();
			getGigabitIpInputStatusInfo(gigabitIpInInfo);
			break;
		default:
			break;
		}
	}
	
	/**
	 * get gigabit local status information.
	 * @param gigabitLocalInfo gigabit local.
	 */
	private void getGigabitLocalStatusInfo(GigabitLocalInfo gigabitLocalInfo) {
        MX3000AgentDelegate agent = (MX3000AgentDelegate) agentIF;
        SnmpManagerIF snmp = agent.getSnmpManagerIF();
        String agentIp = agent.getIp();
        GigabitLocalStatus localStatus = gigabitLocalInfo.getGigabitLocalStatus();
        // The reply is read as consecutive 4-unit fields: up status first, then link status and
        // link speed only when up status is 1. When the reply converts to an empty array, the
        // existing status object is stored back unchanged.
        byte[] statusBytes = snmp.getByteArrayParameterBy("1.3.6.1.4.1.1070.3.1.1.111.3.1.0", agentIp);
        int[] statusInts = DataTransform.getInstance().byteArrayToIntArray(statusBytes);
        int size = statusInts.length;
        if (size > 0) {
            int startIndex = 0;
            int bytesUsed_4 = 4;
            int upStatus = DataTransform.getInstance().getIntFromIntArray(startIndex, bytesUsed_4, statusInts);
            localStatus.setUpStatus(upStatus);
            startIndex += bytesUsed_4;
            switch (upStatus) {
                case 1:
                    int linkStatus = DataTransform.getInstance().getIntFromIntArray(startIndex, bytesUsed_4, statusInts);
                    localStatus.setLinkStatus(linkStatus);
                    startIndex += bytesUsed_4;
                    int linkSpeed = DataTransform.getInstance().getIntFromIntArray(startIndex, bytesUsed_4, statusInts);
                    localStatus.setLinkSpeed(linkSpeed);
                    break;
                default:
                    break;
            }
        }
        gigabitLocalInfo.setGigabitLocalStatus(localStatus);
    }

    /**
     * get gigabit ip output status information.
     *
     * @param gigabitIpOutInfo gigabit ip output.
     */
    private void getGigabitIpOutputStatusInfo(GigabitIpOutInfo gigabitIpOutInfo) {
        MX3000AgentDelegate agent = (MX3000AgentDelegate) agentIF;
        SnmpManagerIF snmp = agent.getSnmpManagerIF();
        String agentIp = agent.getIp();
        GigabitIpOutStatus status = gigabitIpOutInfo.getGigabitIpOutStatus();
        // Uses the same layout as the local status. Up status comes first, then packets per second
        // and the column and row FEC packet rates, read only when up status is 1.
        byte[] statusBytes = snmp.getByteArrayParameterBy("1.3.6.1.4.1.1070.3.1.1.111.3.2.0", agentIp);
        int[] statusInts = DataTransform.getInstance().byteArrayToIntArray(statusBytes);
        int size = statusInts.length;
        if (size > 0) {
            int startIndex = 0;
            int bytesUsed_4 = 4;
            int upStatus = DataTransform.getInstance().getIntFromIntArray(startIndex, bytesUsed_4, statusInts);
            status.setUpStatus(upStatus);
            startIndex += bytesUsed_4;
            switch (upStatus) {
                case 1:
                    int ipPacketsPerSec = DataTransform.getInstance().getIntFromIntArray(startIndex, bytesUsed_4, statusInts);
                    status.setIpPacketsPerSec(ipPacketsPerSec);
                    startIndex += bytesUsed_4;
                    int columnFecPktsPerSec = DataTransform.getInstance().getIntFromIntArray(startIndex, bytesUsed_4, statusInts);
                    status.setColumnFecPktsPerSec(columnFecPktsPerSec);
                    startIndex += bytesUsed_4;
                    int rowFecPktsPerSec = DataTransform.getInstance().getIntFromIntArray(startIndex, bytesUsed_4, statusInts);
                    status.setRowFecPktsPerSec(rowFecPktsPerSec);
                    break;
                default:
                    break;
            }
        }
        gigabitIpOutInfo.setGigabitIpOutStatus(status);
    }

    /**
     * get gigabit ip input status information.
     *
     * @param gigabitIpInInfo gigabit ip input.
     */
    @Override
    public void getGigabitIpInputStatusInfo(GigabitIpInInfo gigabitIpInInfo) {
        // Declared by MX3000StatusServiceIF, so callers can use it directly as well as through
        // getGigabitIpStatus. It writes into the status object the given GigabitIpInInfo already
        // holds.
        MX3000AgentDelegate agent = (MX3000AgentDelegate) agentIF;
        SnmpManagerIF snmp = agent.getSnmpManagerIF();
        String agentIp = agent.getIp();
        GigabitIpInStatus status = gigabitIpInInfo.getGigabitIpInStatus();
        // Reads up status first. When it is 1, eight more 4-unit fields follow in this order:
        // lock, bit rate, protocol, column FEC, row FEC, packets per UDP frame, received TS frames
        // and fixed RTP frames.
        byte[] statusBytes = snmp.getByteArrayParameterBy("1.3.6.1.4.1.1070.3.1.1.111.3.3.0", agentIp);
        int[] statusInts = DataTransform.getInstance().byteArrayToIntArray(statusBytes);
        int size = statusInts.length;
        int receivedTsFrames = 0;
        if (size > 0) {
            int startIndex = 0;
            int bytesUsed_4 = 4;
            int upStatus = DataTransform.getInstance().getIntFromIntArray(startIndex, bytesUsed_4, statusInts);
            status.setUpStatus(upStatus);
            startIndex += bytesUsed_4;
            switch (upStatus) {
                case 1:
                    int lockStatus = DataTransform.getInstance().getIntFromIntArray(startIndex, bytesUsed_4, statusInts);
                    status.setLockStatus(lockStatus);
                    startIndex += bytesUsed_4;
                    int bitRate = DataTransform.getInstance().getIntFromIntArray(startIndex, bytesUsed_4, statusInts);
                    status.setBitRate(bitRate);
                    startIndex += bytesUsed_4;
                    int protocol = DataTransform.getInstance().getIntFromIntArray(startIndex, bytesUsed_4, statusInts);
                    status.setProtocol(protocol);
                    startIndex += bytesUsed_4;
                    int columnFec = DataTransform.getInstance().getIntFromIntArray(startIndex, bytesUsed_4, statusInts);
                    status.setColumnFec(columnFec);
                    startIndex += bytesUsed_4;
                    int rowFec = DataTransform.getInstance().getIntFromIntArray(startIndex, bytesUsed_4, statusInts);
                    status.setRowFec(rowFec);
                    startIndex += bytesUsed_4;
                    int pktsPerUdpFrames = DataTransform.getInstance().getIntFromIntArray(startIndex, bytesUsed_4, statusInts);
                    status.setPktsPerUdpFrames(pktsPerUdpFrames);
                    startIndex += bytesUsed_4;
                    receivedTsFrames = DataTransform.getInstance().getIntFromIntArray(startIndex, bytesUsed_4, statusInts);
                    status.setReceivedTsFrames(receivedTsFrames);
                    startIndex += bytesUsed_4;
                    int fixedRtpFrames = DataTransform.getInstance().getIntFromIntArray(startIndex, bytesUsed_4, statusInts);
                    status.setFixedRtpFrames(fixedRtpFrames);
                    // channel 7 is the input shared with the gigabit ip input
                    setValidBitRate(7, lockStatus, bitRate, bitRate);
                    break;
                default:
                    // A down IP input forces mux channel 7 to unlocked, which also clears its
                    // program list. An empty reply changes neither the IP status fields nor
                    // channel 7.
                    setValidBitRate(7, 0, 0, 0);
                    break;
            }
        }
        gigabitIpInInfo.setGigabitIpInStatus(status);
    }
}
