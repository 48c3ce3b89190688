/*
 * Configures one multiplexer output on a device reached through SNMP. startMultiplex either sends
 * fill-valued PAT and SDT sections when no programs are selected, or builds an SI model and
 * transports PAT, PMTs, SDT, BAT, CAT and NIT according to the table-header flags. Both paths then
 * write PN and PID remapping tables for table types 1 and 0 and finish with a fixed control write.
 * startNullMultiplex sends fill sections, a type-1 fill table and the same control write.
 * oldValues and newValues are shared scratch state: each create method replaces them, and
 * sendFilterInfos must encode them before the next create call.
 */
package com.cysavo.app.content.agent1300TM.tsDispose;

import com.cysavo.app.content.agent1300TM.TM1300AgentDelegate;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TM1300AgentChannelMultiplexer extends AgentChannelMultiplexer{
    /**
     * Scratch pair indexed together: position i holds the old and new number of one mapping, and
     * both arrays are rebuilt with equal lengths by createPnFilter and createPidFilter.
     */
    private int[]	oldValues;
    private int[]	newValues;
	/**
	 * Read by createPnFilter; within this class it is only passed to fillFilterPns, so its entries
	 * come from that inherited call.
	 */
	private List<AgentPNInfoMapping> filterPns = new ArrayList<AgentPNInfoMapping>();
	public TM1300AgentChannelMultiplexer(AgentChannelManager agentChannelManager) {
		super(agentChannelManager);
	}
	@Override
	public int startMultiplex(MuxOutputInfo muxOutputInfo) {
		int outChannel = muxOutputInfo.getChannel();
		
        MuxOutChnProgramInfo muxOutChnProgramInfo = muxOutputInfo.getMuxOutChnProgramInfo();
        List<ProgramInfo> outputProgramInfos = muxOutChnProgramInfo.getOutputProgramInfos();
        // With no output programs only fill sections are sent here, but the statements after the
        // if still run, so filter tables and the control write are sent too.
        if(0 == outputProgramInfos.size()) {
        	this.sendNullSection(outChannel);
        } else {
            SIModel  				siModel = generateSiOut(muxOutputInfo);                     //generate si model
            MuxOutChnParameterInfo 	muxOutChnParameterInfo = muxOutputInfo.getMuxOutChnParameterInfo();
            MuxOutTableHeaderInfo 	muxOutTableHeaderInfo = muxOutChnParameterInfo.getMuxOutTableHeaderInfo();
            int removeCA = muxOutChnParameterInfo.getRemoveCA();
            int insertSDTActual = muxOutTableHeaderInfo.getInsertSDTActual();
            int insertBAT = muxOutTableHeaderInfo.getInsertBAT();
            int insertNITActual = muxOutTableHeaderInfo.getInsertNITActual();
            // Each flag counts as set only for the value 1; any other value, such as 2, is treated
            // as off.
            boolean isRemoveCA = (removeCA == 1) ? true:false;
            boolean isInsertSDTActual =  (insertSDTActual == 1)?true:false;
            boolean isInsertBAT =  (insertBAT == 1)?true:false;
            boolean isInsertNITActual = (insertNITActual == 1)?true:false;
    		
    		// Stripping happens before any table is transported.
    		if(isRemoveCA)
    			removeCADescriptor(siModel);
            
            //transport pat
            transportPAT(outChannel, 1);
            
            //transport pmt
            transportPMTs(outChannel, 1);
            
            //transport sdt
            if(isInsertSDTActual)
            	transportSDT(outChannel, isInsertBAT, 1);
            else {
            	// When SDT actual is off, a zero-filled 14-byte array goes to the byte-array
            	// overload instead, and BAT is then sent separately if requested, whereas the
            	// other branch passes the BAT flag into transportSDT.
            	byte[] bValue = new byte[14];
            	transportSDT(outChannel, bValue, 1);
            	if(isInsertBAT) {
            		transportBAT(outChannel, 1);
            	}
            }
            
            //transport cat
            if(isRemoveCA) {
            	// With CA removal the CAT is replaced by a zero-filled 9-byte array.
            	byte[] bValue = new byte[9];
            	this.transportCAT(outChannel, bValue, 1);
            }else
            	transportCAT(outChannel, 1);
            
            //transport nit
            if(isInsertNITActual) {
            	// The SI model is updated from the output info only when NIT actual is inserted,
            	// right before the NIT is transported.
            	updateSIModel(siModel, muxOutputInfo);
        		transportNIT(outChannel, 1);
            }else{
            	byte[] bValue = new byte[14];
        		transportNIT(outChannel, bValue, 1);
            }
        }

            //transport pns pids
        fillFilterPns(outputProgramInfos, muxOutChnProgramInfo.getFilterPnInfos());
            //transport table infos
        this.sendFilterTableInfos(muxOutputInfo);
            //send multiplexer injunction
        this.sendMultiplexerInjunction();
        
		// The result of sendFilterInfos is not checked, so 1 is returned even if a table write
		// threw.
		return 1;
	}
	
	/**
	 * Sends fill sections, type-1 fill tables and the control write, and always returns 1.
	 */
	@Override
	public int startNullMultiplex(MuxOutputInfo muxOutputInfo) {
    	int outChannel = muxOutputInfo.getChannel();
    	sendNullSection(outChannel);
    	sendNullFilterTable();
    	sendMultiplexerInjunction();
		return 1;
	}
	
    /**
     * Writes the fixed integer 0x1111 to the control OID at the delegate's IP. Both multiplex
     * paths call it last, so it follows every table write.
     */
    private void sendMultiplexerInjunction() {
    	// The cast requires the delegate to be a TM1300AgentDelegate; any other type throws
    	// ClassCastException.
    	TM1300AgentDelegate agent = (TM1300AgentDelegate)this.getAgentDelegateIF();
    	SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
    	String targetIp = agent.getIp();
    	String CTL_OID = "1.3.6.1.4.1.1070.3.1.1.102.6.1.0";
    	int value = 0x1111;
    	snmpManagerIF.sendIntegerToAgent(value, CTL_OID, targetIp);
	}
	
	/**
	 * The same 14-byte array of 0xff is passed for both PAT and SDT.
	 */
	private void sendNullSection(int outChannel) {
        byte[] bValue = new byte[14];
        Arrays.fill(bValue,(byte)0xff);
    	transportPAT(outChannel, bValue, 1);
        transportSDT(outChannel, bValue, 1);
	}
	
	/**
	 * Writes only table type 1; type 0 is not written here.
	 */
	private void sendNullFilterTable(){
    	TM1300AgentDelegate agent = (TM1300AgentDelegate)this.getAgentDelegateIF();
    	SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
    	String targetIp = agent.getIp();
    	String PN_TABLES_TYPE_OID = "1.3.6.1.4.1.1070.3.2.6.1.1.0";
    	String PN_OLD_VALUE_OID = "1.3.6.1.4.1.1070.3.2.6.1.4.0";
    	String PN_NEW_VALUE_OID = "1.3.6.1.4.1.1070.3.2.6.1.5.0";
    	String PID_OLD_VALUE_OID = "1.3.6.1.4.1.1070.3.2.6.1.2.0";
    	String PID_NEW_VALUE_OID = "1.3.6.1.4.1.1070.3.2.6.1.3.0";
    	int PN_TABLES_CHANNEL = 1;
    	snmpManagerIF.sendIntegerToAgent(PN_TABLES_CHANNEL, PN_TABLES_TYPE_OID, targetIp);
    	{
    		byte[] bValue = new byte[2];
    		Arrays.fill(bValue, (byte)0xff);
    		snmpManagerIF.sendByteArrayToAgent(bValue, PN_OLD_VALUE_OID, targetIp);
        	snmpManagerIF.sendByteArrayToAgent(bValue, PN_NEW_VALUE_OID, targetIp);
    		// The array used for the PN writes is changed to {0xff, 0x1f} afterwards, so the PID
    		// writes get the same placeholder that sendFilterInfos uses for an empty PID
    		// selection.
    		bValue[1] = 0x1f;
    		snmpManagerIF.sendByteArrayToAgent(bValue, PID_OLD_VALUE_OID, targetIp);
    		snmpManagerIF.sendByteArrayToAgent(bValue, PID_NEW_VALUE_OID, targetIp);
    		
    	}
    	
	}
	
    private void sendFilterTableInfos(MuxOutputInfo muxOutputInfo) {
        MuxOutChnProgramInfo muxOutChnProgramInfo = muxOutputInfo.getMuxOutChnProgramInfo();
        List<ProgramInfo> outputProgramInfos = muxOutChnProgramInfo.getOutputProgramInfos();
        List<AgentPIDInfoMapping> 		filterPids = muxOutChnProgramInfo.getFilterPidInfos();

        // fillFilterPns is called again, this time with the filterPns field that createPnFilter
        // reads; the PID mappings come straight from the output info.
        this.fillFilterPns(outputProgramInfos, this.filterPns);
        //set pids into pid pn parser
        this.sendFilterInfos(filterPids, 1);
        this.sendFilterInfos(filterPids, 0);
    }
	
    /**
     * Any exception stops the remaining writes for this type and returns -1; otherwise 1.
     */
    private int sendFilterInfos(List<AgentPIDInfoMapping> filterPids, int tableType) {
    	TM1300AgentDelegate agent = (TM1300AgentDelegate)this.getAgentDelegateIF();
    	SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
    	String targetIp = agent.getIp();
    	String PN_TABLES_TYPE_OID = "1.3.6.1.4.1.1070.3.2.6.1.1.0";
    	String PN_OLD_VALUE_OID = "1.3.6.1.4.1.1070.3.2.6.1.4.0";
    	String PN_NEW_VALUE_OID = "1.3.6.1.4.1.1070.3.2.6.1.5.0";
    	String PID_OLD_VALUE_OID = "1.3.6.1.4.1.1070.3.2.6.1.2.0";
    	String PID_NEW_VALUE_OID = "1.3.6.1.4.1.1070.3.2.6.1.3.0";
    	snmpManagerIF.sendIntegerToAgent(tableType, PN_TABLES_TYPE_OID, targetIp);
    	{
    		byte[] oldValueBytes = null;
    		byte[] newValueBytes = null;
    		int count = 0;

			try {
				this.createPnFilter(tableType);
        		// Each value becomes two bytes, low byte first: for 0x0123, slot 2i gets 0x23 and
        		// slot 2i+1 gets 0x01. The masks drop any bits above 16.
        		if(0 != oldValues.length) {
        			oldValueBytes = new byte[oldValues.length*2];
        			newValueBytes = new byte[newValues.length*2];
        			count = 0;
        			for(int i=0;i<oldValues.length;i++) {
        				oldValueBytes[2*count+1] = (byte) ((oldValues[i] & 0xFF00) >> 8); // pn
        				oldValueBytes[2*count] = (byte) (oldValues[i] & 0x00FF); // pn
        				newValueBytes[2*count+1] = (byte) ((newValues[i] & 0xFF00) >> 8); // pn
        				newValueBytes[2*count] = (byte) (newValues[i] & 0x00FF); // pn
        				count++;
        			}
        		}else {
        			// An empty PN selection is sent as the two bytes 0xff, 0xff rather than as an
        			// empty array.
        			oldValueBytes = new byte[2];
        			oldValueBytes[0] = (byte)0xff;
        			oldValueBytes[1] = (byte)0xff;
        			newValueBytes = new byte[2];
        			newValueBytes[0] = (byte)0xff;
        			newValueBytes[1] = (byte)0xff;
        		}
            	snmpManagerIF.sendByteArrayToAgent(oldValueBytes, PN_OLD_VALUE_OID, targetIp);
            	snmpManagerIF.sendByteArrayToAgent(newValueBytes, PN_NEW_VALUE_OID, targetIp);
        		// This replaces oldValues and newValues, so the PN bytes must already be built
        		// above; swapping the order would send PID numbers as PNs.
        		this.createPidFilter(tableType, filterPids);
        		if(0 != oldValues.length) {
        			oldValueBytes = new byte[oldValues.length*2];
        			newValueBytes = new byte[newValues.length*2];
        			count = 0;
        			for(int i=0;i<oldValues.length;i++) {
        				oldValueBytes[2*count+1] = (byte) ((oldValues[i] & 0xFF00) >> 8); // pid
        				oldValueBytes[2*count] = (byte) (oldValues[i] & 0x00FF); // pid
        				newValueBytes[2*count+1] = (byte) ((newValues[i] & 0xFF00) >> 8); // pid
        				newValueBytes[2*count] = (byte) (newValues[i] & 0x00FF); // pid
        				count++;
        			}
        			
        		} else {
        			// An empty PID selection becomes {0xff, 0x1f}, unlike the PN placeholder.
        			oldValueBytes = new byte[2];
        			oldValueBytes[0] = (byte)0xff;
        			oldValueBytes[1] = (byte)0x1f;
        			newValueBytes = new byte[2];
        			newValueBytes[0] = (byte)0xff;
        			newValueBytes[1] = (byte)0x1f;
        		}
                snmpManagerIF.sendByteArrayToAgent(oldValueBytes, PID_OLD_VALUE_OID, targetIp);
            	snmpManagerIF.sendByteArrayToAgent(newValueBytes, PID_NEW_VALUE_OID, targetIp);
			} catch (Exception e) {
				e.printStackTrace();
				return -1;
			}
    	}
    	return 1;
	}	
	
	/**
	 * Two passes over filterPns: first count the mappings whose channel equals tableType, then
	 * size both arrays exactly and copy the old and new PNs in list order. For example, channels
	 * [1,0,1] with tableType 1 give arrays of length 2 built from entries 0 and 2.
	 */
	private void createPnFilter(int tableType) {
		int count = 0;
		int filterTableType = -1;
		AgentPNInfoMapping pn = null;
		int size = filterPns.size();
		for(int j=0;j<size;j++) {
			pn = filterPns.get(j);
			filterTableType = pn.getChannel();
			if(tableType == filterTableType)
				count++;
		}
    	
		oldValues = new int[count];
		newValues = new int[count];
		count = 0;
		for(int j=0;j<size;j++) {
			pn = filterPns.get(j);
			filterTableType = pn.getChannel();
			if(filterTableType == tableType) {
				oldValues[count] = pn.getOldPn();
				newValues[count] = pn.getNewPn();
				count++;
			}
		}
	}
	
	/**
	 * Same two-pass selection as createPnFilter, applied to the given PID mapping list; each
	 * mapping's channel is matched against tableType.
	 */
	private void createPidFilter(int tableType, List<AgentPIDInfoMapping>  filterPids) {
		int count = 0;
		int filterTableType = -1;
		AgentPIDInfoMapping pid = null;
		int size = filterPids.size();
		for(int j=0;j<size;j++) {
			pid = filterPids.get(j);
			filterTableType = pid.getChannel();
			if(tableType == filterTableType)
				count++;
		}
    
		oldValues = new int[count];
		newValues = new int[count];
		count = 0;
		for(int j=0;j<size;j++) {
			pid = filterPids.get(j);
			filterTableType = pid.getChannel();
			if(filterTableType == tableType) {
				oldValues[count] = pid.getOldPid();
				newValues[count] = pid.getNewPid();
				count++;
			}
		}
	}
	
	/**
	 * Returns 0 and sends nothing.
	 */
	@Override
	public int startFilterMultiplex(MuxInputInfo muxInputInfo,
			MuxOutputInfo muxOutputInfo) {
		return 0;
	}

}
