/*
 * Reads and writes the output settings of one 4000P device over SNMP and keeps the agent's shared
 * P4000OutputInfoBean in step with them. Reads go through getOutputInfo, which fetches the input
 * type, board type, function selection and mode select, then the ASI, SDI and DS3 values, into
 * that bean. Writes go through sendOutputInfo and then updateOutputInfo, so the bean mirrors what
 * was just sent. apply takes a whole bean and pushes its values back to the device. DS3 reads and
 * writes depend on the input type already cached in the bean, so a refresh must come before DS3
 * values are sent or updated.
 */
package com.cysavo.app.content.agent4000P.service;

import com.cysavo.app.content.agent4000P.P4000AgentDelegate;
import com.cysavo.app.content.agent4000P.contentmodel.P4000OutputInfoBean;
import com.cysavo.app.content.agent4000P.service.interfaces.P4000OutputServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.base.snmp.SnmpManagerIF;
import com.cysavo.content.beans.params.ASIOutputInfo;
import com.cysavo.content.beans.params.DS3OutputInfo;
import com.cysavo.content.beans.params.SDIOutputInfo;

import java.util.ArrayList;
import java.util.List;

public class P4000OutputServiceImpl implements P4000OutputServiceIF
{
	/**
	 * Every method casts this to P4000AgentDelegate, so it must be that type; the agent's IP, SNMP
	 * manager and output bean are fetched from it on each call rather than kept here.
	 */
	private AgentDelegateIF agentIF;

    //
	// constructor
	//
	public P4000OutputServiceImpl(AgentDelegateIF agentIF)
	{
		this.agentIF = agentIF;
	}


	@Override
	public void apply(Object obj)
	{
		// Any other object type is ignored without notice. The bean's values go to the device
		// without the offline check that applyOutputInfo(int...) makes.
		if (obj instanceof P4000OutputInfoBean)
		{
			System.out.println("copy 4000P output info");
			P4000OutputInfoBean outputInfoBean = (P4000OutputInfoBean)obj;
			applyOutputInfo(outputInfoBean);
		}
	}

	public int getStatus()
	{
		// 0xffffffff is the int value -1; it is a fixed value and is not read from the device.
		return 0xffffffff;
	}

	
    //
    // get input agent delegate IF
    //
	@Override
	public AgentDelegateIF getAgentDelegateIF()
	{
		return agentIF;
	}
	

	@Override
	public Object getData()
	{
		// Refreshes the agent's bean from the device as a side effect and returns null, so callers
		// read the results through the agent's getOutputInfoBean; unlike refreshOutputInfo it
		// skips the offline check.
		getOutputInfo();
		return null;
	}
	

	@Override
	public int applyOutputInfo(int asi1OutSource,
			                    int asi1OutPackageLength,
			                    int modeSelect,
			                    int asi2OutSource,	
			                    int asi2OutPackageLength,
			                    int audioDid,
			                    int embedAudios,
			                    int ds3OutSource,
			                    int ds3OutProtocol)
	{
		// Returns 3 when the agent reports offline, with nothing sent or cached, and 0 otherwise.
		// The ASI2 pair is used only with mode 1, the SDI pair only with mode 2, and the DS3 pair
		// only when the cached input type is 4.
		P4000AgentDelegate agent = (P4000AgentDelegate)agentIF;
		
		//
		// check agent status (3: off line)
		//
		if (agent.getStatus() == 3)
		{
			return 3;
		}
		
		sendOutputInfo(asi1OutSource, asi1OutPackageLength, modeSelect, 
				       asi2OutSource, asi2OutPackageLength,
				       audioDid, embedAudios, 
				       ds3OutSource, ds3OutProtocol);
		
		// The cache update runs after the sends so the bean reflects what was written; it needs
		// the ASI list to hold two entries and, depending on mode and input type, the SDI and DS3
		// lists one each, as a prior refresh leaves them.
		updateOutputInfo(asi1OutSource, asi1OutPackageLength, modeSelect, 
			       asi2OutSource, asi2OutPackageLength,
			       audioDid, embedAudios, 
			       ds3OutSource, ds3OutProtocol);
		
		return 0;
	}

	

	@Override
	public int refreshOutputInfo()
	{
		// Returns 3 with the bean untouched when offline, otherwise reads everything from the
		// device and returns 0; read errors are logged inside getOutputInfo and still give 0.
		P4000AgentDelegate agent = (P4000AgentDelegate)agentIF;
		
		//
		// check agent status (3: off line)
		//
		if (agent.getStatus() == 3)
		{
			return 3;
		}
		
		getOutputInfo();
		
		return 0;		
	}


	//
	// get 4000P output info
	//
	private void getOutputInfo()
	{
		try
		{
			P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;
			String targetIp = agent.getIp();
			StringBuilder sb = new StringBuilder();
			sb.append("get ");
			sb.append(targetIp);
			sb.append(" Output data");
			sb.trimToSize();
			System.out.println(sb.toString());
			
			SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
			// This is the agent's own bean, so each setter below changes shared state in place.
			P4000OutputInfoBean outputInfoBean = agent.getOutputInfoBean();
			
			
			
			//
			// get input type
			//
			int inputType= snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.2.1.0", targetIp);
			// Input type is stored before getDs3OutputInfo runs, since that method decides from
			// the bean's cached value whether to read DS3 at all.
			outputInfoBean.setInputType(inputType);
			
			//
			// get external card type
			//
			int externalBoardType = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.15.0", targetIp);
			outputInfoBean.setExternalBoardType(externalBoardType);
			
			//
			// get functionSelection
			//
			int functionSelection = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.15.1.0", targetIp);
			outputInfoBean.setFunctionSelection(functionSelection);
			
			// Only function selection 2 reads the mux switch; for any other value the bean keeps
			// whatever mux switch value it held before.
			switch(functionSelection)
			{
				case 2:
				{
					int muxSwitch = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.17.8.0", targetIp);
					outputInfoBean.setMuxSwitch(muxSwitch);
				}
				break;
			}
						
			//
			// get mode select
			//
			int outModeSelect = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.6.1.0", targetIp);
			// Mode select is stored, but the ASI and SDI reads that follow fetch both sets
			// whatever its value.
			outputInfoBean.setModeSelect(outModeSelect);
			
			//
			// get ASI info
			//
			getAsiOutputInfo();
			
			//
			// get SDI info
			//
			getSdiOutputInfo();
			
			//
			// get DS3 info
			//
			getDs3OutputInfo();
						

		}
		catch(Exception e)
		{
			// Any exception stops the remaining reads; values already written to the bean stay, so
			// the bean can then mix fresh and earlier data.
			e.printStackTrace();
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}
	}

	
	
	//
	// get asi output info
	//
	private void getAsiOutputInfo()
	{
		P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;
		P4000OutputInfoBean outputInfoBean = agent.getOutputInfoBean();
		List<ASIOutputInfo>  asiOutputInfos = outputInfoBean.getAsiOutputInfos();
		
		// A null list is replaced with a new one, which the size check below fills and the final
		// setter stores in the bean.
		if (asiOutputInfos == null)
		{
			asiOutputInfos = new ArrayList<>();
		}
		
		ASIOutputInfo asiOutputInfo = null;
		
		//
		// check asi list size
		//
		if (asiOutputInfos.size() != 2)
		{
			asiOutputInfos.clear();
			asiOutputInfo = new ASIOutputInfo();
			asiOutputInfos.add(asiOutputInfo);

			asiOutputInfo = new ASIOutputInfo();
			asiOutputInfos.add(asiOutputInfo);

			if (asiOutputInfos instanceof ArrayList)
			{
				((ArrayList<ASIOutputInfo>) asiOutputInfos).trimToSize();
			}
		}
		
		//
		// begin get asi info from agent
		//
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		
		//
		// get ASI1 OUT info
		//
		asiOutputInfo = asiOutputInfos.get(0);
		
		//
		// source
		//
		int source = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.7.1.1.0", targetIp);
		asiOutputInfo.setSource(source);
		
		//
		// package length
		//
		int packageLength = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.7.1.2.0", targetIp);
		asiOutputInfo.setPackageLength(packageLength);
			
		
		//
		// get ASI2 OUT info
		//
		asiOutputInfo = asiOutputInfos.get(1);
				
		//
		// source
		//
		source = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.7.2.1.0", targetIp);
		asiOutputInfo.setSource(source);
				
		//
		// package length
		//
		packageLength = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.7.2.2.0", targetIp);
		asiOutputInfo.setPackageLength(packageLength);
		
		//
		// save info to output info bean
		//
		outputInfoBean.setAsiOutputInfos(asiOutputInfos);
	}
	
	
	//
	// get SDI output info
	//
	private void getSdiOutputInfo()
	{
		P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;
		P4000OutputInfoBean outputInfoBean = agent.getOutputInfoBean();
		List<SDIOutputInfo>  sdiOutputInfos = outputInfoBean.getSdiOutputInfos();
		
		if (sdiOutputInfos == null)
		{
			sdiOutputInfos = new ArrayList<>();
		}
		
		SDIOutputInfo sdiOutputInfo = null;
		
		//
		// check sdi list size
		//
		if (sdiOutputInfos.size() != 1)
		{
			sdiOutputInfos.clear();
			sdiOutputInfo = new SDIOutputInfo(); 
			sdiOutputInfos.add(sdiOutputInfo);

			((ArrayList<SDIOutputInfo>)sdiOutputInfos).trimToSize();			
		}
		else
		{
			sdiOutputInfo = sdiOutputInfos.get(0);
		}
		
		//
		// begin get sdi info from agent
		//
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		
		//
		// get audio did
		//
		int audioDid = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.8.1.0", targetIp);
		// SDI values are read whatever the mode select, so the cached SDI entry is refreshed even
		// while ASI2 is the active mode.
		sdiOutputInfo.setAudioDid(audioDid);

		//
		// get embed audios
		//
		int embedAudios = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.104.8.2.0", targetIp);
		sdiOutputInfo.setEmbedAudios(embedAudios);

		//
		// save info to output info bean
		//
		outputInfoBean.setSdiOutputInfos(sdiOutputInfos);
	}
	
	

	//
	// get DS3 output info
	//
	private void getDs3OutputInfo()
	{
		P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;
		P4000OutputInfoBean outputInfoBean = agent.getOutputInfoBean();

		//
		// get input type (4: DS3 input)
		//
		int inputType= outputInfoBean.getInputType();
		// Reads DS3 values only when the cached input type is 4; otherwise the bean's DS3 list is
		// left as it was. getOutputInfo stores that input type before calling this.
		switch(inputType)
		{
			case 4:
			{
				List<DS3OutputInfo> ds3OutputInfos = outputInfoBean.getDs3OutputInfos();

				if (ds3OutputInfos == null)
				{
					ds3OutputInfos = new ArrayList<>();
				}
				
				DS3OutputInfo ds3OutputInfo = null;

				//
				// ensure ds3 info in list
				//
				if (ds3OutputInfos.size() != 1)
				{
					ds3OutputInfos.clear();
					ds3OutputInfo = new DS3OutputInfo();
					ds3OutputInfos.add(ds3OutputInfo);

					((ArrayList<DS3OutputInfo>) ds3OutputInfos).trimToSize();			
				}
				else
				{
					ds3OutputInfo = ds3OutputInfos.get(0);					
				}
				
				//
				// begin get ds3 info from agent
				//
				SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
				String targetIp = agent.getIp();
				
				//
				// get source
				//
				int source = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.1002.3.2.1.0", targetIp);
				ds3OutputInfo.setSource(source);

				//
				// get protocol
				//
				int protocol = snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.1002.3.2.2.0", targetIp);
				ds3OutputInfo.setProtocol(protocol);

				//
				// save info to output info bean
				//
				outputInfoBean.setDs3OutputInfos(ds3OutputInfos);
			}
			break;
		}
	}

	
	//
	// send output info
	//
	private void sendOutputInfo(int asi1OutSource,
			                    int asi1OutPackageLength,
			                    int modeSelect,
			                    int asi2OutSource,	
			                    int asi2OutPackageLength,
			                    int audioDid,
			                    int embedAudios,
			                    int ds3OutSource,
			                    int ds3OutProtocol)
	{
		//
		// send ASI1 info
		//
		sendAsi1OutputInfo(asi1OutSource, asi1OutPackageLength);
		
		//
		// send ASI2 or SDI info
		//
		sendAsi2OrSdiOutputInfo(modeSelect, asi2OutSource, asi2OutPackageLength, audioDid, embedAudios);
		
		//
		// send  DS3 info
		//
		sendDs3OutputInfo(ds3OutSource, ds3OutProtocol);
	}

	
	//
	// send ASI1 out info to agent
	//
	private void sendAsi1OutputInfo(int asi1OutSource, int asi1OutPackageLength)
	{
		P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;
		
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		// Both ASI1 values are written whatever the mode select, to the same SNMP objects that
		// getAsiOutputInfo reads for ASI1.
		String targetIp = agent.getIp();
		
		//
		// send source value to agent
		//
		snmpManagerIF.sendIntegerToAgent(asi1OutSource, "1.3.6.1.4.1.1070.3.1.1.104.7.1.1.0", targetIp);

		//
		// send package length value to agent
		//
		snmpManagerIF.sendIntegerToAgent(asi1OutPackageLength, "1.3.6.1.4.1.1070.3.1.1.104.7.1.2.0", targetIp);
	}
	
	
	//
	// send asi2 or sdi out info to agent
	//
	private void sendAsi2OrSdiOutputInfo(int modeSelect, 
			                     int asi2OutSource, 
			                     int asi2OutPackageLength,
			                     int audioDid,
			                     int embedAudios)
	{
		// Mode select is always written first; for a mode other than 1 or 2 nothing else is sent,
		// so the ASI2 and SDI arguments are then ignored.
		P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;
		
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		
		//
		// send mode select value to agent
		//
		snmpManagerIF.sendIntegerToAgent(modeSelect, "1.3.6.1.4.1.1070.3.1.1.104.6.1.0", targetIp);
		
		//
		// send asi info (mode 1) or sdi info (mode 2)
		//
		switch(modeSelect)
		{
			case 1:
			{
				//
				// send ASI source value to agent
				//
				snmpManagerIF.sendIntegerToAgent(asi2OutSource, "1.3.6.1.4.1.1070.3.1.1.104.7.2.1.0", targetIp);

				//
				// send ASI package length value to agent
				//
				snmpManagerIF.sendIntegerToAgent(asi2OutPackageLength, "1.3.6.1.4.1.1070.3.1.1.104.7.2.2.0", targetIp);
			}
			break;
			
			case 2:
			{
				//
				// send audio did to agent
				//
				snmpManagerIF.sendIntegerToAgent(audioDid, "1.3.6.1.4.1.1070.3.1.1.104.8.1.0", targetIp);
				
				//
				// send embed audios to agent
				//
				snmpManagerIF.sendIntegerToAgent(embedAudios, "1.3.6.1.4.1.1070.3.1.1.104.8.2.0", targetIp);
			}
			break;
		}
	}

	
	//
	// send ds3 output info
	//
	private void sendDs3OutputInfo(int ds3OutSource, int ds3OutProtocol)
	{
		P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;
		
		SnmpManagerIF snmpManagerIF = agent.getSnmpManagerIF();
		String targetIp = agent.getIp();
		P4000OutputInfoBean outputInfoBean = agent.getOutputInfoBean();
		
		//
		// get input type (4: DS3 input)
		//
		int inputType= outputInfoBean.getInputType();
		// Uses the input type cached in the agent's bean, not the device's current one; unless a
		// refresh has stored 4 there, the DS3 values are not sent.
		switch(inputType)
		{
			case 4:
			{
				//
				// send source value 
				//
				snmpManagerIF.sendIntegerToAgent(ds3OutSource, "1.3.6.1.4.1.1070.3.1.1.1002.3.2.1.0", targetIp);

				//
				// send protocol value 
				//
				snmpManagerIF.sendIntegerToAgent(ds3OutProtocol, "1.3.6.1.4.1.1070.3.1.1.1002.3.2.2.0", targetIp);
			}
			break;
		}
	}
		
	
	//
	// update output info with send data
	//
	private void updateOutputInfo(int asi1OutSource,
            int asi1OutPackageLength,
            int modeSelect,
            int asi2OutSource,	
            int asi2OutPackageLength,
            int audioDid,
            int embedAudios,
            int ds3OutSource,
            int ds3OutProtocol)
	{
		//
		// update ASI1 info
		//
		updateAsi1OutputInfo(asi1OutSource, asi1OutPackageLength);
		
		//
		// update ASI2 or SDI info
		//
		updateAsi2OrSdiOutputInfo(modeSelect, asi2OutSource, asi2OutPackageLength, audioDid, embedAudios);
		
		//
		// update  DS3 info
		//
		updateDs3OutputInfo(ds3OutSource, ds3OutProtocol);		
	}
	
	
	//
    // update asi1out info
    //
	private void updateAsi1OutputInfo(int asi1OutSource, int asi1OutPackageLength)
	{
		P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;
		P4000OutputInfoBean outputInfoBean = agent.getOutputInfoBean();
		List<ASIOutputInfo> asiOutputInfos = outputInfoBean.getAsiOutputInfos();
		
		// Assumes the ASI list exists with index 0 filled, as getAsiOutputInfo leaves it;
		// otherwise the get call throws.
		ASIOutputInfo asiOutputInfo = asiOutputInfos.get(0);
		
		asiOutputInfo.setSource(asi1OutSource);
		asiOutputInfo.setPackageLength(asi1OutPackageLength);
	}
	
	
	//
	// update asi2 or sdi info
	//
	private void updateAsi2OrSdiOutputInfo(int modeSelect, 
			                               int asi2OutSource, 
			                               int asi2OutPackageLength,
			                               int audioDid,
			                               int embedAudios)
	{
		P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;
		P4000OutputInfoBean outputInfoBean = agent.getOutputInfoBean();

		//
		// update mode select
		//
		outputInfoBean.setModeSelect(modeSelect);
		
		//
		// update asi2 out info (mode 1) or sdi info (mode 2)
		//
		if (modeSelect == 1)
		{
			// Mode 1 overwrites ASI2 at index 1 and mode 2 the single SDI entry; for any other
			// mode only the mode select above is recorded.
			List<ASIOutputInfo> asiOutputInfos = outputInfoBean.getAsiOutputInfos();
			
			ASIOutputInfo asiOutputInfo = asiOutputInfos.get(1);
			
			asiOutputInfo.setSource(asi2OutSource);
			asiOutputInfo.setPackageLength(asi2OutPackageLength);			
		}
		else if (modeSelect == 2)
		{
			List<SDIOutputInfo> sdiOutputInfos = outputInfoBean.getSdiOutputInfos();
		
			SDIOutputInfo sdiOutputInfo = sdiOutputInfos.get(0);
			sdiOutputInfo.setAudioDid(audioDid);
			sdiOutputInfo.setEmbedAudios(embedAudios);
		}
	}
	

	//
	// update ds3 output info
	//
	private void updateDs3OutputInfo(int ds3OutSource, int ds3OutProtocol)
	{
		P4000AgentDelegate agent = (P4000AgentDelegate) agentIF;
		P4000OutputInfoBean outputInfoBean = agent.getOutputInfoBean();
		
		//
		// get input type (4: DS3 input)
		//
		int inputType= outputInfoBean.getInputType();
		// Mirrors the send side: the DS3 entry is updated only for cached input type 4, so sent
		// and cached DS3 values stay in step.
		switch(inputType)
		{
			case 4:
			{
				List<DS3OutputInfo> ds3OutputInfos = outputInfoBean.getDs3OutputInfos();
				DS3OutputInfo ds3OutputInfo = ds3OutputInfos.get(0);
				
				ds3OutputInfo.setSource(ds3OutSource);
				ds3OutputInfo.setProtocol(ds3OutProtocol);
				ds3OutputInfo = null;
				ds3OutputInfos = null;
			}
			break;
		}
		
	}


	//
	// apply output info 
	//
	private void applyOutputInfo(P4000OutputInfoBean outputInfoBean)
	{
		//
		// get ASI1 info
		//
		List<ASIOutputInfo> asiOutputInfos = outputInfoBean.getAsiOutputInfos();
		// Requires the passed bean's ASI list to hold both entries and its SDI list one, because
		// both are read below whatever the mode; the mode then picks which pair is sent.
		ASIOutputInfo asiOutputInfo = asiOutputInfos.get(0);
		
		//
		// send ASI1 info to agent
		//
		applyAsi1OutputInfo(asiOutputInfo);
		
		
		//
		// get ASI2 or SDI info
		//
		int modeSelect = outputInfoBean.getModeSelect();
		asiOutputInfo= asiOutputInfos.get(1);
		List<SDIOutputInfo> sdiOutputInfos = outputInfoBean.getSdiOutputInfos();
		SDIOutputInfo sdiOutputInfo = sdiOutputInfos.get(0);
		
		//
		// send asi2 or sdi info
		//
		applyAsi2OrSdiOutputInfo(modeSelect, asiOutputInfo, sdiOutputInfo);
		
		//
		// get DS3 info (input type 4: DS3 input)
		//
		int inputType = outputInfoBean.getInputType();
		// The passed bean's input type gates this read, but sendDs3OutputInfo checks the type
		// cached in the agent's bean, so both must be 4 for DS3 values to reach the device.
		switch(inputType)
		{
			case 4:
			{
				List<DS3OutputInfo> ds3OutputInfos = outputInfoBean.getDs3OutputInfos();
				DS3OutputInfo ds3OutputInfo = ds3OutputInfos.get(0);
				
				applyDs3OutputInfo(ds3OutputInfo);
			}
			break;
		}
	}
	
	
	//
	// apply asi1out info to agent
	//
	private void applyAsi1OutputInfo(ASIOutputInfo asiOutputInfo)
	{
		int source = asiOutputInfo.getSource();
		int packageLength = asiOutputInfo.getPackageLength();
		// Unpacks the entry so the same SNMP write path as applyOutputInfo(int...) is used.
		sendAsi1OutputInfo(source, packageLength);		
	}
	
	
	//
	// apply asi2 or sdi info to agent
	//
	private void applyAsi2OrSdiOutputInfo(int modeSelect, ASIOutputInfo asiOutputInfo, SDIOutputInfo sdiOutputInfo)
	{
		int source = asiOutputInfo.getSource();
		int packageLength = asiOutputInfo.getPackageLength();
		int audioDid = sdiOutputInfo.getAudioDid();
		int embedAudios = sdiOutputInfo.getEmbedAudios();
		// Both the ASI2 and SDI values are passed, but sendAsi2OrSdiOutputInfo sends only the pair
		// the mode selects.
		sendAsi2OrSdiOutputInfo(modeSelect, source, packageLength, audioDid, embedAudios);
	}
	
	
	//
	// apply ds3 info to agent
	//
	private void applyDs3OutputInfo(DS3OutputInfo ds3OutputInfo)
	{
		int source = ds3OutputInfo.getSource();
		int protocol = ds3OutputInfo.getProtocol();
		// Unpacks the DS3 entry for sendDs3OutputInfo, which applies its own input type check
		// before writing.
		sendDs3OutputInfo(source, protocol);		
	}
	

}
