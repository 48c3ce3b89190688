/*
 * Reads a still-picture multiplexer's input and output program layout over SNMP and the agent's SI
 * builders, keeps it in the agent's mux info bean, and pushes transport stream ids and multiplex
 * settings back to the device. Every device-facing method casts the stored agent delegate to
 * TM1300StillPictureAgentDelegate and shares its bean, channel manager, SNMP manager and IP. Input
 * loading must run before output loading: the output steps read the input source and input program
 * lists that the input step stores in the bean. Output handling works through a single
 * MuxOutputInfo, created under channel key 1111 when the list does not hold exactly one entry.
 */
package com.cysavo.app.content.agent1300TMStillPicture.service;

import com.cysavo.app.content.agent1300TMStillPicture.TM1300StillPictureAgentDelegate;
import com.cysavo.app.content.agent1300TMStillPicture.content.ProgramHandle4Get;
import com.cysavo.app.content.agent1300TMStillPicture.content.ValidateTM1300StillPictureValues;
import com.cysavo.app.content.agent1300TMStillPicture.contentmodel.TM1300StillPictureMuxInfoBean;
import com.cysavo.app.content.agent1300TMStillPicture.service.interfaces.TM1300StillPictureMuxServiceIF;
import com.cysavo.app.content.agent1300TMStillPicture.tsDispose.TM1300StillPictureAgentChannelManager;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.base.snmp.SnmpManagerIF;
import com.cysavo.common.tools.DataTransform;
import com.cysavo.content.device.service.tools.TMServiceDispose;
import com.cysavo.tsDispose.SIModel;
import com.cysavo.tsDispose.program.AgentPIDInfoMapping;
import com.cysavo.tsDispose.program.AgentPNInfoMapping;
import com.cysavo.tsDispose.program.MuxInChnParameterInfo;
import com.cysavo.tsDispose.program.MuxInChnTableHeaderInfo;
import com.cysavo.tsDispose.program.MuxInputInfo;
import com.cysavo.tsDispose.program.MuxOutChnParameterInfo;
import com.cysavo.tsDispose.program.MuxOutChnProgramInfo;
import com.cysavo.tsDispose.program.MuxOutTableHeaderInfo;
import com.cysavo.tsDispose.program.MuxOutputInfo;
import com.cysavo.tsDispose.program.ProgramInfo;
import com.cysavo.tsDispose.table.descriptor.Descriptor;

import java.util.ArrayList;
import java.util.List;

public class TM1300StillPictureMuxServiceImpl implements TM1300StillPictureMuxServiceIF {

	/**
	 * Any delegate passed in must be a TM1300StillPictureAgentDelegate, because the device-facing
	 * methods cast it and would throw ClassCastException otherwise.
	 */
	private AgentDelegateIF agentIF;
	
	public TM1300StillPictureMuxServiceImpl(AgentDelegateIF _agentIF){
		this.agentIF=_agentIF;
	}
	

	@Override
	public int getStatus() {
		// Returns the constant -1 without asking the agent; callers that need the device state use
		// the agent's own getStatus, as applyMuxOutInfos does.
		return -1;
	}
	
	@Override
	public void apply(Object _obj) {
		// Objects of any other type are ignored without a message; a bean has each of its output
		// entries written to the device by applyMuxInfo.
		if(_obj instanceof TM1300StillPictureMuxInfoBean){
			System.out.println("copy 1300TM-still picture remux info");
			TM1300StillPictureMuxInfoBean muxInfoBean=(TM1300StillPictureMuxInfoBean)_obj;
			applyMuxInfo(muxInfoBean);
		}
	}
	
	public AgentDelegateIF getAgentDelegateIF() { return agentIF; }

	@Override
	public Object getData() {
		// Refreshes the ts id and remove-CA value in the agent's bean and returns null, so callers
		// read the result from the agent's bean.
		getMuxInfo();
		return null;
	}
	

	@Override
	public void initInProgramInfos() {
		// Clears the channel manager's input SI before rebuilding, so getInputProgramInfos starts
		// from fresh input models.
		clearInputInfos();
		getInputProgramInfos();
	}


	@Override
	public void initOutProgramInfos() {
		// Order matters: output SI is cleared, a single output entry is ensured, filter tables and
		// output programs are filled, then still-picture tags are copied from the input programs
		// loaded earlier by initInProgramInfos.
		clearMuxOutputInfos();
		initMuxOutputInfos();
		getFilterAndOutProgramInfos();
		disposeMuxOutputProgramInfos();
		setDataToMuxInfo();
	}

	public int loadProgramInfoBy(int _channel) {
		return 0;
	}

	@Override
	public int applyMuxOutInfos(String _tsId, boolean _needRemoveCA, int _outChannel) {

		TM1300StillPictureAgentDelegate agent=(TM1300StillPictureAgentDelegate)agentIF;
		// status 3: mux output is not open
		if(agent.getStatus()==3){
			return 3;
		}
		
		// A non-zero validation code from applyMuxOutParameter is returned as is, with no device
		// write and no bean change.
		int result=applyMuxOutParameter( _tsId, _outChannel);
		if(result!=0) return result;
		
		TM1300StillPictureMuxInfoBean muxInfoBean=agent.getMuxInfoBean();
		List<MuxOutputInfo> muxOutputInfos=muxInfoBean.getMuxOutputInfos();
		MuxOutputInfo muxOutputInfo=TMServiceDispose.getInstance().getMuxOutputInfoBy(muxOutputInfos, _outChannel);
		int id=DataTransform.getInstance().stringToInt(_tsId);
		// The bean is updated only after the ts id was sent, storing the same parsed id and the
		// remove-CA flag as 1 or 2.
		handleMuxOutputInfo(muxOutputInfo, id, _needRemoveCA);
		int i=applyMultiplex(muxOutputInfo);
		// Only a -1 from startMultiplex counts as failure; any other return value becomes 0.
		if(i!=-1) return 0;
		return -1;
	}

	public boolean switchingProgramBySource(int _unLockSource, int _lockSource) {
		return false;
	}

	public int recapture(int _recapture) {
		return 0;
	}

	@Override
	public int refreshMuxOutInfo() {

		TM1300StillPictureAgentDelegate agent=(TM1300StillPictureAgentDelegate)agentIF;
		TM1300StillPictureMuxInfoBean muxInfoBean=agent.getMuxInfoBean();
		
		// status 3: mux output is not open
		if(agent.getStatus()==3){
			return 3;
		}
		
		initInProgramInfos();
		clearMuxOutputInfos();
		initMuxOutputInfos();
		// initMuxOutputInfos leaves exactly one entry, so get(0) is safe; an existing single entry
		// keeps its own channel, which need not be 1111.
		int outChannel=muxInfoBean.getMuxOutputInfos().get(0).getChannel();
		getFilterAndOutProgramInfosBy(outChannel);
		disposeMuxOutputProgramInfosBy(outChannel);
		// getMuxInfo runs after the output reload so the ts id read from the device overwrites the
		// one taken from the output SI model.
		getMuxInfo();
		setDataToMuxInfo();
		
		
		return 0;
	}

	
	private void clearInputInfos(){
		TM1300StillPictureAgentDelegate agent=(TM1300StillPictureAgentDelegate)agentIF;

		TM1300StillPictureAgentChannelManager agentChannelManager=agent.getAgentChannelManager();
		
		agentChannelManager.clearSiIns();

	}
	
	private void getInputProgramInfos(){
		TM1300StillPictureAgentDelegate agent=(TM1300StillPictureAgentDelegate)agentIF;
		TM1300StillPictureMuxInfoBean muxInfoBean=agent.getMuxInfoBean();
		List<MuxInputInfo> muxInputInfos=muxInfoBean.getMuxInputInfos();
		
		// The list is emptied in place, so the bean's existing list object is refilled rather than
		// replaced.
		muxInputInfos.clear();
		
		//get main info

		SnmpManagerIF snmpManagerIF=agent.getSnmpManagerIF();
		String targetIp=agent.getIp();
		// The three values are stored in the bean before branching; inputSource is later reused by
		// the filter and PID-pruning steps.
		int inputType=snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.2.6.0", targetIp);
		int inputSource=snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.1.2.0", targetIp);
		int videoPid=snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.1.1.102.3.14.0", targetIp);

		muxInfoBean.setVideoPid(videoPid);
		muxInfoBean.setInputType(inputType);
		muxInfoBean.setInputSource(inputSource);
		
		//get input program info for mux 
		// source 0: ASI, 1: tuner, 4: both
		switch (inputSource) {
		
		// Example: source 0 with input type 2 loads one ASI entry, while source 0 with type 5
		// leaves the input list empty.
		case 0:
			switch (inputType) {
			case 1:
			case 2:
			case 3:
			case 101:
				getMuxInputInfo(inputSource, muxInputInfos);
				break;
			
			default:
				break;
			}
			break;

		case 1:
			getMuxInputInfo(inputSource, muxInputInfos);
			break;
		// Example: source 4 with type 3 yields entries in order [1, 0]; with any type outside 1,
		// 2, 3 and 101 only the source-1 entry is loaded.
		case 4:
			getMuxInputInfo(1 ,muxInputInfos);
			switch (inputType) {
			case 1:
			case 2:
			case 3:
			case 101:
				getMuxInputInfo(0, muxInputInfos);
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
		
		// trimToSize is applied only when the list is an ArrayList; other list types are left as
		// they are.
		if(muxInputInfos instanceof ArrayList){
			((ArrayList<MuxInputInfo>)muxInputInfos).trimToSize();
		}
		muxInfoBean.setMuxInputInfos(muxInputInfos);
	}
	
	private void getMuxInputInfo(int _source,List<MuxInputInfo> _muxInputInfos){
		try {

			TM1300StillPictureAgentDelegate agent=(TM1300StillPictureAgentDelegate)agentIF;
			TM1300StillPictureAgentChannelManager agentChannelManager=agent.getAgentChannelManager();
			
			//get mux input info 
			MuxInputInfo muxInputInfo=TMServiceDispose.getInstance().getMuxInputInfoBy(_muxInputInfos, _source);
			// An entry for a source already in the list is reused and refilled rather than added a
			// second time.
			if(muxInputInfo==null){
				muxInputInfo=new MuxInputInfo(_source);
				_muxInputInfos.add(muxInputInfo);
			}
		
			//get program info
			List<ProgramInfo> inputProgramInfos=muxInputInfo.getInputProgramInfos();
			List<Descriptor> descriptors2CAT=muxInputInfo.getDescriptors2CAT();
			// Existing programs are dropped first so repeated loads do not accumulate duplicates.
			inputProgramInfos.clear();

			SIModel siModel=agentChannelManager.getAgentChannelBuilder().initSiInModel(_source);

			// Input-side ProgramHandle4Get calls pass 1 as the last argument; the output-side
			// calls pass 2.
			ProgramHandle4Get.getInstance_2().fillProgramInfos(_source, siModel, inputProgramInfos, 1);
			ProgramHandle4Get.getInstance_2().fillDescriptors2CAT(_source, descriptors2CAT, siModel, 1);
			
			//get table header info
			fillMuxInTableHeaderInfo(siModel, muxInputInfo);

		} catch (Exception e) {
			// Any failure is only printed; an entry appended before the failure stays in the list
			// partly filled.
			e.printStackTrace();
		}
	}
	
	private void fillMuxInTableHeaderInfo(SIModel _siModel,MuxInputInfo _muxInputInfo){
		// With a null model the header keeps its previous ts id and original network id.
		if(_siModel!=null){
			int tsId=ProgramHandle4Get.getInstance_2().getMuxTsId(_siModel, 1);
			int originalNetworkId=ProgramHandle4Get.getInstance_2().getMuxOriginalNetworkId(_siModel, 1);
			MuxInChnParameterInfo muxInChnParameterInfo=_muxInputInfo.getMuxInChnParameterInfo();
			MuxInChnTableHeaderInfo muxInChnTableHeaderInfo=muxInChnParameterInfo.getMuxInChnTableHeaderInfo();
			muxInChnTableHeaderInfo.setTsId(tsId);
			muxInChnTableHeaderInfo.setOriginalNetworkId(originalNetworkId);
		}
	}

	private void clearMuxOutputInfos(){
		TM1300StillPictureAgentDelegate agent=(TM1300StillPictureAgentDelegate)agentIF;
		TM1300StillPictureAgentChannelManager agentChannelManager=agent.getAgentChannelManager();

		agentChannelManager.clearSiOuts();
	}
	
	private void initMuxOutputInfos(){
		
		TM1300StillPictureAgentDelegate agent=(TM1300StillPictureAgentDelegate)agentIF;
		TM1300StillPictureMuxInfoBean muxInfoBean=agent.getMuxInfoBean();
		List<MuxOutputInfo> muxOutputInfos=muxInfoBean.getMuxOutputInfos();
		// Any size other than one, including an empty list, is replaced by a single new entry on
		// channel 1111.
		if(muxOutputInfos.size()!=1){
			muxOutputInfos.clear();
			MuxOutputInfo muxOutputInfo=new MuxOutputInfo(1111);
			muxOutputInfos.add(muxOutputInfo);
			if(muxOutputInfos instanceof ArrayList){
				((ArrayList<MuxOutputInfo>)muxOutputInfos).trimToSize();
			}
		}
	}
	
	private void getFilterAndOutProgramInfos(){
		// Uses the fixed key 1111 that initMuxOutputInfos creates.
		getFilterAndOutProgramInfosBy(1111);
	}

	private void getFilterAndOutProgramInfosBy(int _outChannel){
		try {
			
			TM1300StillPictureAgentDelegate agent=(TM1300StillPictureAgentDelegate)agentIF;
			TM1300StillPictureMuxInfoBean muxInfoBean=agent.getMuxInfoBean();
			List<MuxOutputInfo> muxOutputInfos=muxInfoBean.getMuxOutputInfos();
			
			MuxOutputInfo muxOutputInfo=TMServiceDispose.getInstance().getMuxOutputInfoBy(muxOutputInfos, _outChannel);
			MuxOutChnProgramInfo muxOutChnProgramInfo=muxOutputInfo.getMuxOutChnProgramInfo();
			List<AgentPNInfoMapping> filterPnInfos=muxOutChnProgramInfo.getFilterPnInfos();
			List<AgentPIDInfoMapping> filterPidInfos=muxOutChnProgramInfo.getFilterPidInfos();
			// Both filter lists are cleared first because getFilterTables appends into them; for
			// source 4 the tuner results come before the ASI results.
			filterPnInfos.clear();
			filterPidInfos.clear();
			
			TM1300StillPictureAgentChannelManager agentChannelManager=agent.getAgentChannelManager();
			
			switch (muxInfoBean.getInputSource()) {
			case 0:
				agentChannelManager.getAgentChannelBuilder().getFilterTables(0, filterPnInfos, filterPidInfos ,1);
				break;
			case 1:
				agentChannelManager.getAgentChannelBuilder().getFilterTables(1, filterPnInfos, filterPidInfos ,1);
				break;
			case 4:
				agentChannelManager.getAgentChannelBuilder().getFilterTables(1, filterPnInfos, filterPidInfos ,1);
				agentChannelManager.getAgentChannelBuilder().getFilterTables(0, filterPnInfos, filterPidInfos ,1);
				break;
			default:
				break;
			}
			// Example: entries [ch0 8191/8191, ch1 101/101] set removeCat to 1, then move the ch1
			// entry to the audio PID and stop; [ch0 256/256] sets removeCat to 0. The break right
			// after remove keeps the loop from advancing the iterator past the removal.
			if(filterPidInfos.size()!=0){
				for (AgentPIDInfoMapping pidMapping : filterPidInfos) {
					int channel=pidMapping.getChannel();
					if(channel==1||channel==4){
						muxInfoBean.setAudioPid(pidMapping);
						filterPidInfos.remove(pidMapping);
						break;
					}else if(channel==0){
						if(pidMapping.getOldPid()==8191&&pidMapping.getNewPid()==8191){
							muxInfoBean.setRemoveCat(1);
							continue;
						}
					}
					muxInfoBean.setRemoveCat(0);
				}
			}else{
				//no audio	
				AgentPIDInfoMapping audioPid=new AgentPIDInfoMapping();
				audioPid.setChannel(1);
				audioPid.setOldPid(8191);
				audioPid.setNewPid(8191);
				
				muxInfoBean.setAudioPid(audioPid);
			}
			
			SIModel siModel=agentChannelManager.getAgentChannelBuilder().initSiOutModel(_outChannel);
			
			List<ProgramInfo> outputProgramInfos=muxOutChnProgramInfo.getOutputProgramInfos();
			
			// Output programs are filled for the requested channel from the freshly built output
			// SI model, then its CAT descriptors and table header.
			ProgramHandle4Get.getInstance_2().fillProgramInfos(_outChannel,siModel, outputProgramInfos, 2);

			List<Descriptor> descriptors2CAT=muxOutputInfo.getDescriptors2CAT();
			ProgramHandle4Get.getInstance_2().fillDescriptors2CAT(_outChannel, descriptors2CAT, siModel,2);
			
			//get out mux parameter table header
			getMuxOutputTableHeaderInfosBy(muxOutputInfo, siModel);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void getMuxOutputTableHeaderInfosBy(MuxOutputInfo _muxOutputInfo,SIModel _siModel){
		MuxOutChnParameterInfo muxOutChnParameterInfo = _muxOutputInfo.getMuxOutChnParameterInfo();
		
		MuxOutTableHeaderInfo muxOutTableHeaderInfo=muxOutChnParameterInfo.getMuxOutTableHeaderInfo();
		
		int tsId=ProgramHandle4Get.getInstance_2().getMuxTsId(_siModel, 2);
		muxOutTableHeaderInfo.setTsId(tsId);
		
		int originalNetworkId=ProgramHandle4Get.getInstance_2().getMuxOriginalNetworkId(_siModel, 2);
		muxOutTableHeaderInfo.setOriginalNetworkId(originalNetworkId);
	}
	
	private void disposeMuxOutputProgramInfos(){
		// Uses the fixed key 1111, matching getFilterAndOutProgramInfos.
		disposeMuxOutputProgramInfosBy(1111);
	}
	
	private void disposeMuxOutputProgramInfosBy(int _outChannel){
		try {
			TM1300StillPictureAgentDelegate agent=(TM1300StillPictureAgentDelegate)agentIF;
			TM1300StillPictureMuxInfoBean muxInfoBean=agent.getMuxInfoBean();
			List<MuxInputInfo> muxInputInfos=muxInfoBean.getMuxInputInfos();
			List<MuxOutputInfo> muxOutputInfos=muxInfoBean.getMuxOutputInfos();
			
			TMServiceDispose tmServiceDispose=TMServiceDispose.getInstance();
			MuxOutputInfo muxOutputInfo=tmServiceDispose.getMuxOutputInfoBy(muxOutputInfos, _outChannel);
			MuxOutChnProgramInfo muxOutChnProgramInfo=muxOutputInfo.getMuxOutChnProgramInfo();
			List<ProgramInfo> outputProgramInfos=muxOutChnProgramInfo.getOutputProgramInfos();
			List<AgentPNInfoMapping> filterPnInfos=muxOutChnProgramInfo.getFilterPnInfos();
			List<AgentPIDInfoMapping> filterPidInfos=muxOutChnProgramInfo.getFilterPidInfos();
			
			// Prunes PID filters to the bean's input source before the old program numbers are
			// taken from the PN filters.
			disposeFilterTable(filterPnInfos, filterPidInfos);
			
			ProgramHandle4Get.getInstance_2().getOldPnFromFilter(outputProgramInfos, filterPnInfos);
			
			// copy the still picture tag from the matching input program
			for (ProgramInfo outProgramInfo : outputProgramInfos) {
				int chn=outProgramInfo.getChannel();
				int oldProgramNumber=outProgramInfo.getOldProgramNumber();
				// Channel-0 output programs start from tag 0; programs on other channels keep
				// their previous tag unless a match below overwrites it.
				if(chn==0){
					outProgramInfo.setStillPictureTag(0);
				}
				// The break leaves only the inner loop, so when several input entries match by
				// channel and old program number, the last one wins.
				for (int i=0;i<muxInputInfos.size();i++) {
					MuxInputInfo muxInputInfo=muxInputInfos.get(i);
					List<ProgramInfo> inputProgramInfos = muxInputInfo.getInputProgramInfos();
					for (ProgramInfo inProgramInfo : inputProgramInfos) {
						int channel=inProgramInfo.getChannel();
						int inOldPn=inProgramInfo.getOldProgramNumber();
						if(chn==channel&&oldProgramNumber==inOldPn){
							int stillPictureTag=inProgramInfo.getStillPictureTag();
							outProgramInfo.setStillPictureTag(stillPictureTag);
							break;
						}
					}
				}
				
			}
			
			//remove unknow program
			for(int i=outputProgramInfos.size()-1;i>=0;i--){
				// Walking backwards keeps the indices of unvisited entries valid while channel -1
				// programs are removed.
				ProgramInfo outProgramInfo=outputProgramInfos.get(i);
				int channel=outProgramInfo.getChannel();
				if(channel==-1){
					outputProgramInfos.remove(i);
				}
			}
			
			if(filterPnInfos instanceof ArrayList){
				((ArrayList<AgentPNInfoMapping>)filterPnInfos).trimToSize();
			}
			if(filterPidInfos instanceof ArrayList){
				((ArrayList<AgentPIDInfoMapping>)filterPidInfos).trimToSize();
			}
			if(outputProgramInfos instanceof ArrayList){
				((ArrayList<ProgramInfo>)outputProgramInfos).trimToSize();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void disposeFilterTable(List<AgentPNInfoMapping> _filterPnInfos, List<AgentPIDInfoMapping> _filterPidInfos){
			//remove pids not belonging to the selected inputs
			TM1300StillPictureAgentDelegate agent=(TM1300StillPictureAgentDelegate)agentIF;
			TM1300StillPictureMuxInfoBean muxInfoBean=agent.getMuxInfoBean();
			
			// Sources other than 0, 1 and 4 leave the PID filters unchanged.
			int inputSource=muxInfoBean.getInputSource();
			switch (inputSource) {
			case 0:	
				dealPidBySource(_filterPidInfos, 0, -1);
							
				break;
			case 1:
				dealPidBySource(_filterPidInfos, 1, -1);

				break;
			case 4:
				// For source 4, channels 1 and 0 survive; any other channel, for example 4, is
				// removed.
				dealPidBySource(_filterPidInfos, 1,0);
				break;
			default:
				break;
			}

	}
	
	private void dealPidBySource(List<AgentPIDInfoMapping> _filterPidInfos,int _asiInput,int _tunerInput){
		int size=_filterPidInfos.size();
		// The second argument is the only channel kept unless the third is not -1, in which case
		// both are kept. Iterating from the end means each removal only shifts entries already
		// visited.
		for (int i = size-1;i>=0;i--) {
			AgentPIDInfoMapping pidMapping=_filterPidInfos.get(i);
			int channel=pidMapping.getChannel();
			if(_tunerInput==-1){
				if(channel!=_asiInput){
					_filterPidInfos.remove(pidMapping);
				}
			}else{
				if(channel!=_asiInput&&channel!=_tunerInput){
					_filterPidInfos.remove(pidMapping);
				}
			}
		}
	}

	private void getMuxInfo(){
		try {
			TM1300StillPictureAgentDelegate agent=(TM1300StillPictureAgentDelegate)agentIF;
			SnmpManagerIF snmpManagerIF=agent.getSnmpManagerIF();
			String targetIp=agent.getIp();
			TM1300StillPictureMuxInfoBean muxInfoBean=agent.getMuxInfoBean();
			List<MuxOutputInfo> muxOutputInfos=muxInfoBean.getMuxOutputInfos();
			// Always targets channel 1111, even when refreshMuxOutInfo worked on a single entry
			// with another channel.
			MuxOutputInfo muxOutputInfo=TMServiceDispose.getInstance().getMuxOutputInfoBy(muxOutputInfos, 1111);
			MuxOutChnParameterInfo muxOutChnParameterInfo=muxOutputInfo.getMuxOutChnParameterInfo();
			MuxOutTableHeaderInfo muxOutTableHeaderInfo=muxOutChnParameterInfo.getMuxOutTableHeaderInfo();
			
			// The device's ts id is written both to the output table header and to the bean's own
			// tsId.
			int tsId=snmpManagerIF.getIntParameterBy("1.3.6.1.4.1.1070.3.2.1.3.0", targetIp);
			muxOutTableHeaderInfo.setTsId(tsId);
			muxInfoBean.setTsId(tsId);
			
			int removeCA=muxOutChnParameterInfo.getRemoveCA();
			// unset value defaults to "do not remove"
			if(removeCA==-1){
				// The value 2 here matches what handleMuxOutputInfo writes when CA is kept.
				removeCA=2;
			}
			muxOutChnParameterInfo.setRemoveCA(removeCA);
			
		} catch (Exception e) {
			e.printStackTrace();
			// Failures are both printed and logged; the bean keeps whatever values were set before
			// the exception.
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}
	}
	
	private void setDataToMuxInfo(){
		TM1300StillPictureAgentDelegate agent=(TM1300StillPictureAgentDelegate)agentIF;
		TM1300StillPictureMuxInfoBean muxInfoBean=agent.getMuxInfoBean();
		
		List<MuxOutputInfo> muxOutputInfos=muxInfoBean.getMuxOutputInfos();
		
		// Writes the bean's own output list back through its setter; no new list is created.
		muxInfoBean.setMuxOutputInfos(muxOutputInfos);
		
	}
		
	private int applyMuxOutParameter(String _tsId, int _outChannel) {

		// Validation runs on the raw string before parsing, so stringToInt only sees ids that
		// passed validateMuxTsId.
		int result=ValidateTM1300StillPictureValues.getInstance().validateMuxTsId(_tsId);
		if(result!=0) return result;
		int id=DataTransform.getInstance().stringToInt(_tsId);
		// The output channel is passed along, but sendMuxParameter writes the same SNMP object
		// whatever channel is given.
		sendMuxParameter(_outChannel, id);
		return result;
	}

	private void sendMuxParameter(int _outChannel,int _value){
		TM1300StillPictureAgentDelegate agent=(TM1300StillPictureAgentDelegate)agentIF;
		String targetIp=agent.getIp();
		SnmpManagerIF snmpManagerIF=agent.getSnmpManagerIF();
		snmpManagerIF.sendIntegerToAgent(_value,"1.3.6.1.4.1.1070.3.2.1.3.0", targetIp);
	}

	private void handleMuxOutputInfo(
			MuxOutputInfo _muxOutputInfo,
			int _tsId,
			boolean _isRemoveCA) {

		// 1: remove CA, 2: keep CA
		int removeCA=_isRemoveCA?1:2;

		MuxOutChnParameterInfo muxOutChnParameterInfo = _muxOutputInfo
				.getMuxOutChnParameterInfo();
		MuxOutTableHeaderInfo muxOutTableHeaderInfo = muxOutChnParameterInfo
				.getMuxOutTableHeaderInfo();
		// Only the remove-CA flag and the header ts id change; the program lists are left as
		// loaded.
		muxOutChnParameterInfo.setRemoveCA(removeCA);
		muxOutTableHeaderInfo.setTsId(_tsId);
	}
	
	private int applyMultiplex(MuxOutputInfo _muxOutputInfo){
		TM1300StillPictureAgentDelegate agent=(TM1300StillPictureAgentDelegate)agentIF;
		TM1300StillPictureAgentChannelManager agentChannelManager=agent.getAgentChannelManager();
		
		// Hands the whole output entry to the channel manager's multiplexer and returns its result
		// unchanged.
		return agentChannelManager.getAgentChannelMultiplexer().startMultiplex(_muxOutputInfo);
		
	}

	private void applyMuxInfo(TM1300StillPictureMuxInfoBean _muxInfoBean){
		
		List<MuxOutputInfo> muxOutputInfos=_muxInfoBean.getMuxOutputInfos();
		
		// For each output entry the ts id is sent before the multiplex starts; return values of
		// startMultiplex are ignored here.
		for (MuxOutputInfo muxOutputInfo : muxOutputInfos) {
			MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo.getMuxOutChnParameterInfo();
			MuxOutTableHeaderInfo muxOutTableHeaderInfo=muxOutChnParameterInfo.getMuxOutTableHeaderInfo();
			int outChannel=muxOutputInfo.getChannel();
			int tsId=muxOutTableHeaderInfo.getTsId();
			sendMuxParameter(outChannel, tsId);
			applyMultiplex(muxOutputInfo);
		}
	}
}
