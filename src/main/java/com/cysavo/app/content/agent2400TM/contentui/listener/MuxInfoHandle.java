/*
 * Handles events from a TM2400 mux output pane. Most handlers compare a control's selected value
 * with the pane's recorded "current" copy, act only when the two differ, and then store the new
 * value, so a repeated event with the same value does nothing. The NIT, EIT and TDT/TOT input
 * handlers edit the output's filter PID mapping list, moving the 16, 18 or 20 mapping to the
 * chosen input channel. Apply and refresh pass the pane field to inherited overloads, and the
 * protected methods below read the same field. Only the TM2400MuxInfoPane constructor sets that
 * field; otherwise a ...ForMuxOrFilter call must set it first.
 */
package com.cysavo.app.content.agent2400TM.contentui.listener;

import com.cysavo.app.content.agent2400TM.contentui.TM2400FilterInfoPane;
import com.cysavo.app.content.agent2400TM.contentui.TM2400FilterOrMuxPane;
import com.cysavo.app.content.agent2400TM.contentui.TM2400MuxInfoPane;
import com.cysavo.app.content.agent2400TM.service.interfaces.TM2400MuxServiceIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.content.device.content.interfaces.ProgramChooseInfoIF;
import com.cysavo.content.device.ui.MuxInfoPane;
import com.cysavo.content.device.ui.listener.CaTagDispose;
import com.cysavo.content.device.ui.listener.MuxInfoDispose;
import com.cysavo.tsDispose.program.AgentPIDInfoMapping;
import com.cysavo.tsDispose.program.MuxInputInfo;
import com.cysavo.tsDispose.program.MuxOutChnParameterInfo;
import com.cysavo.tsDispose.program.MuxOutChnProgramInfo;
import com.cysavo.tsDispose.program.MuxOutputInfo;
import com.cysavo.tsDispose.program.ProgramInfo;

import java.util.List;

import javax.swing.JOptionPane;

public class MuxInfoHandle extends MuxInfoDispose {
	/**
	 * Pane read by the no-argument handlers and the protected methods. It is null after either of
	 * the other two constructors until applyActionForMuxOrFilter or refreshActionForMuxOrFilter
	 * assigns it.
	 */
	private TM2400MuxInfoPane pane ;
	private TM2400FilterOrMuxPane topPane ; 
	private TM2400FilterInfoPane filterInfoPane ; 
	
	public MuxInfoHandle(TM2400MuxInfoPane pane) {
		this.pane = pane ; 
	}
	
	public MuxInfoHandle(TM2400FilterOrMuxPane pane) {
		topPane = pane ; 
	}
	
	public MuxInfoHandle(TM2400FilterInfoPane pane) {
		filterInfoPane = pane ; 
	}
	
	/**
	 * Applies the settings of the stored pane through the inherited applyAction overload, whatever
	 * value fs has.
	 */
	public int applyAction(int fs){
		return applyAction(pane);
	}

	/**
	 * Replaces the stored pane before applying, so later no-argument handlers such as
	 * nitInputItemChange also act on muxInfoPane.
	 */
	public int applyActionForMuxOrFilter(TM2400MuxInfoPane muxInfoPane){
		pane = muxInfoPane ; 
		return applyAction(pane);
	}

	public int refreshAction(){
		return refreshAction(pane);
	}
	
	public int refreshActionForMuxOrFilter(TM2400MuxInfoPane muxInfoPane){
		pane = muxInfoPane ; 
		return refreshAction(pane);
	}
	
	/**
	 * Tells the pane about the new mux switch value before recording it as current; if it equals
	 * the recorded copy, nothing is called.
	 */
	public void muxSwitchStateChange(MuxInfoPane tm2400MuxInfoPane) {
		int muxSwitchState = tm2400MuxInfoPane.getMuxSwitch();
		int muxSwitchStateCopy = tm2400MuxInfoPane.getCurMuxSwitch() ; 
		if(muxSwitchState != muxSwitchStateCopy) {
			tm2400MuxInfoPane.muxSwitchStateChangeBy(muxSwitchState);
			tm2400MuxInfoPane.setCurMuxSwitch(muxSwitchState);
		}
	}
	
	/**
	 * Reads the stored pane field, not the argument, and only records the new value, with no
	 * further side effect.
	 */
	public void customisePIDSwitchStateChange(TM2400MuxInfoPane muxInfoPane) {
		int customisePIDSwitchState = pane.getCustomisePIDSwitch();
		int oldCustomisePIDSwitch = pane.getCurCustomisePIDSwitch() ; 
		if(customisePIDSwitchState != oldCustomisePIDSwitch) {
			pane.setCurCustomisePIDSwitch(customisePIDSwitchState);
		}
	}
	
	/**
	 * The cast throws ClassCastException for any MuxInfoPane that is not a TM2400MuxInfoPane. The
	 * CA tag update on the output info always runs first. Device types 11, 47 and 1100 then
	 * rebuild the CAT PID mapping, and 24, 56 and 240 refresh the insert-CAT control. Other types
	 * get only the tag update.
	 */
	public void caItemChange(MuxInfoPane tm2400MuxInfoPane) {
		TM2400MuxInfoPane mip = (TM2400MuxInfoPane) tm2400MuxInfoPane ; 
		int deviceType = mip.getDeviceType();
		boolean caDes = mip.isRemoveCA() ;
		MuxOutputInfo muxOutputInfo = mip.getMuxOutputInfo() ;
		CaTagDispose.getInstance().caDesHandleBy(muxOutputInfo, caDes);
		switch(deviceType){
			case 11 :
			case 47 :
			case 1100 :
				creatOrRemoveNegra4CAT(mip);
				break ; 
			case 24 :
			case 56 : 
			case 240 :
				mip.changeInsertCATState();
				break ; 	
		}
	}
		
	public void bypassSwitchChange(){
		int bypassSwitchState = pane.getBypassSwitch();
		int bypassSwitchStateCopy = pane.getCurBypassSwitch() ; 
		if(bypassSwitchStateCopy != bypassSwitchState) {
			pane.bypassSwitchStateChangeBy(bypassSwitchState);
			pane.setCurBypassSwitch(bypassSwitchState);
		}
	}
		
	/**
	 * When the remove-CA value changes, the pane is notified and the value recorded. After that,
	 * value 1 drops every CAT-related filter entry from the output through the program chooser.
	 * Any other value re-runs the CAT mapping logic, which does nothing if the CAT input and
	 * priority are unchanged.
	 */
	public void removeCAStateChange(TM2400MuxInfoPane tm2400MuxInfoPane) {
		int caItemState = tm2400MuxInfoPane.getRemoveCA();
		int oldCaItemState = tm2400MuxInfoPane.getCurRemoveCA(); 
		if(caItemState != oldCaItemState) {
			tm2400MuxInfoPane.removeCASateChangeBy(caItemState);
			tm2400MuxInfoPane.setCurRemoveCA(caItemState);
		}
		if(caItemState == 1){
			MuxOutputInfo muxOutputInfo = tm2400MuxInfoPane.getMuxOutputInfo();
			tm2400MuxInfoPane.getMuxInputInfos() ; 
			ProgramChooseInfoIF programChooseInfoIF = tm2400MuxInfoPane.getProgramChooseInfoIF();
			programChooseInfoIF.removeAllNegra4FilterandUsed(muxOutputInfo);
		}else{
			creatOrRemoveNegra4CAT(tm2400MuxInfoPane);
		}
	}
	
	/**
	 * Does nothing unless the pane is a TM2400MuxInfoPane. The mapping is touched only if the CAT
	 * input or the CAT priority differs from its recorded value. The current values are recorded
	 * after the mapping call, so the next call compares against them.
	 */
	public void creatOrRemoveNegra4CAT(MuxInfoPane tm2400MuxInfoPane){
		if(tm2400MuxInfoPane instanceof TM2400MuxInfoPane){
			TM2400MuxInfoPane pane = (TM2400MuxInfoPane)tm2400MuxInfoPane ; 
			boolean caItemState = pane.isRemoveCA();
			int catIn = pane.getCATInput() ; 
			int catPr = pane.getCATPriority() ; 
			int curCatIn = pane.getCurCATInput() ; 
			int curCreatPr = pane.getCurCATPriority() ; 
			
			MuxOutputInfo muxOutputInfo = pane.getMuxOutputInfo();
			List<MuxInputInfo> muxInputInfos = pane.getMuxInputInfos() ; 
			ProgramChooseInfoIF programChooseInfoIF = pane.getProgramChooseInfoIF() ; 
			// Example: input goes from 2 to 3 with the same priority. Remove-CA checked removes
			// the mapping for (3, priority); unchecked creates one from the mux inputs. Then the
			// current input becomes 3.
			if((catIn != curCatIn) || (catPr != curCreatPr)){
				if(caItemState){
					programChooseInfoIF.removeNegraPid4CAT(catIn, catPr, muxOutputInfo);
				}else{
					programChooseInfoIF.creatNegraPid4CAT(catIn, catPr, muxOutputInfo , muxInputInfos);
				}
			}
			if(catIn != curCatIn){
				pane.setCurCATInput(catIn);
			}
			if(catPr != curCreatPr){
				pane.setCurCATPriority(catPr);
			}
		}
	}
	
	/**
	 * For device type 11 the pane also updates the NIT input control from the checkbox. When
	 * actual NIT insertion is on, every mapping that keeps PID 16 as 16 is dropped, on any
	 * channel.
	 */
	public void insertNITAction(){
		int deviceType = pane.getDeviceType() ; 
		boolean isInsertNITActual = pane.isInsertNITActual();
		switch(deviceType){
			case 11 :
				pane.nitInputStateChangeBy(isInsertNITActual);
				break ; 
		}
		if(isInsertNITActual){
			MuxOutputInfo muxOutputInfo = pane.getMuxOutputInfo();
			MuxOutChnProgramInfo muxOutChnProgramInfo = muxOutputInfo.getMuxOutChnProgramInfo();
			List<AgentPIDInfoMapping> ppdInfos = muxOutChnProgramInfo.getFilterPidInfos();
			int len = ppdInfos.size() ; 
			// Iterating from the end keeps the indices of entries not yet visited valid when
			// remove(i) shifts the list.
			for(int i = len - 1 ; i >= 0 ; i --){
				AgentPIDInfoMapping iDInfoMapping =ppdInfos.get(i);
				int oldPid = iDInfoMapping.getOldPid();
				int newPid = iDInfoMapping.getNewPid();
				if(oldPid == 16 && newPid == 16){
					ppdInfos.remove(i);
				}
			}
		}
	}
	
	/**
	 * The list is the live filter PID list of the output, so removals and additions change the
	 * output directly. Index 0 drops every 20→20 mapping. A positive index moves the PID 20
	 * mapping from the old channel to the new one. The new index is recorded even when no case
	 * matches.
	 */
	public void tdtTotInputItemChanged(){
		int oldTdtTotInput = pane.getCurTdtTotInput();
		int tdtTotInputSelectedIndex = pane.getTdtTotInput();
		List<AgentPIDInfoMapping> ppdInfos = pane.getMuxOutputInfo().getMuxOutChnProgramInfo().getFilterPidInfos();
		int len = ppdInfos.size() ; 
		if(oldTdtTotInput != tdtTotInputSelectedIndex){
			int deviceType = pane.getDeviceType() ; 
			switch(deviceType){
				// Device type 47 accepts inputs 1 to 5; every other type accepts 1 to 4. An index
				// beyond that range changes no mapping but is still recorded as current.
				case 47 :
					switch(tdtTotInputSelectedIndex){
						case 0 :
							for(int i = len - 1 ; i >= 0 ; i --){
								AgentPIDInfoMapping iDInfoMapping =ppdInfos.get(i);
								int oldPid = iDInfoMapping.getOldPid();
								int newPid = iDInfoMapping.getNewPid();
								if(oldPid == 20 && newPid == 20){
									ppdInfos.remove(i);
								}
							}
							break ; 
						case 1 :
						case 2 :
						case 3 : 
						case 4 :
						case 5 : 
							for(int i = len - 1 ; i >= 0 ; i --){
								AgentPIDInfoMapping iDInfoMapping =ppdInfos.get(i);
								int channel = iDInfoMapping.getChannel();
								int oldPid = iDInfoMapping.getOldPid();
								// Matches on the old channel and old PID 20 only, so a mapping
								// that remaps PID 20 to another PID on that channel is removed
								// too.
								if(channel == oldTdtTotInput && oldPid == 20){
									ppdInfos.remove(i);
								}
							}
							// add a mapping for the newly selected input if it is missing
							boolean  isExist = false ; 
							// The length must be read again because the removals may have
							// shortened the list; the stale length could index past the end.
							len = ppdInfos.size() ; 
							for(int i = len - 1 ; i >= 0 ; i --){
								AgentPIDInfoMapping iDInfoMapping =ppdInfos.get(i);
								int channel = iDInfoMapping.getChannel();
								int oldPid = iDInfoMapping.getOldPid();
								if(channel == tdtTotInputSelectedIndex && oldPid == 20){
									isExist = true  ;
									break ; 
								}
							}
							// Example: old input 2, new input 3, with no PID 20 entry on channel
							// 3. The channel-2 entry is removed and a channel-3 20→20 mapping of
							// type 0 is appended. If channel 3 already had one, nothing is added.
							if(!isExist){
								AgentPIDInfoMapping iDInfoMapping = new AgentPIDInfoMapping();
								iDInfoMapping.setChannel(tdtTotInputSelectedIndex);
								iDInfoMapping.setOldPid(20);
								iDInfoMapping.setNewPid(20);
								iDInfoMapping.setType(0);
								ppdInfos.add(iDInfoMapping);
							}
							break ; 
					}
					break ; 
				default : 
					switch(tdtTotInputSelectedIndex){
						case 0 :
							for(int i = len - 1 ; i >= 0 ; i --){
								AgentPIDInfoMapping iDInfoMapping =ppdInfos.get(i);
								int oldPid = iDInfoMapping.getOldPid();
								int newPid = iDInfoMapping.getNewPid();
								if(oldPid == 20 && newPid == 20){
									ppdInfos.remove(i);
								}
							}
							break ; 
						case 1 :
						case 2 :
						case 3 : 
						case 4 :
							for(int i = len - 1 ; i >= 0 ; i --){
								AgentPIDInfoMapping iDInfoMapping =ppdInfos.get(i);
								int channel = iDInfoMapping.getChannel();
								int oldPid = iDInfoMapping.getOldPid();
								if(channel == oldTdtTotInput && oldPid == 20){
									ppdInfos.remove(i);
								}
							}
							// add a mapping for the newly selected input if it is missing
							boolean  isExist = false ; 
							len = ppdInfos.size() ; 
							for(int i = len - 1 ; i >= 0 ; i --){
								AgentPIDInfoMapping iDInfoMapping =ppdInfos.get(i);
								int channel = iDInfoMapping.getChannel();
								int oldPid = iDInfoMapping.getOldPid();
								if(channel == tdtTotInputSelectedIndex && oldPid == 20){
									isExist = true  ;
									break ; 
								}
							}
							if(!isExist){
								AgentPIDInfoMapping iDInfoMapping = new AgentPIDInfoMapping();
								iDInfoMapping.setChannel(tdtTotInputSelectedIndex);
								iDInfoMapping.setOldPid(20);
								iDInfoMapping.setNewPid(20);
								iDInfoMapping.setType(0);
								ppdInfos.add(iDInfoMapping);
							}
							break ; 
					}
					break ; 
			}
			pane.setCurTdtTotInput(tdtTotInputSelectedIndex);
		}
	}
	
	/**
	 * Same scheme as the TDT/TOT handler, for PID 16 and inputs 1 to 4 on every device type. Index
	 * 0 removes every 16→16 mapping, and the new index is always recorded once it differs.
	 */
	public void nitInputItemChange(){
		int oldNitInput = pane.getCurNitInput();
		int nitInputSelectedIndex = pane.getNITInput();
		List<AgentPIDInfoMapping> ppdInfos = pane.getMuxOutputInfo().getMuxOutChnProgramInfo().getFilterPidInfos();
		int len = ppdInfos.size() ; 
		if(oldNitInput != nitInputSelectedIndex){
			switch(nitInputSelectedIndex){
				case 0 :
					for(int i = len - 1 ; i >= 0 ; i --){
						AgentPIDInfoMapping iDInfoMapping =ppdInfos.get(i);
						int oldPid = iDInfoMapping.getOldPid();
						int newPid = iDInfoMapping.getNewPid();
						if(oldPid == 16 && newPid == 16){
							ppdInfos.remove(i);
						}
					}
					break ; 
				case 1 :
				case 2 :
				case 3 : 
				case 4 :
					for(int i = len - 1 ; i >= 0 ; i --){
						AgentPIDInfoMapping iDInfoMapping =ppdInfos.get(i);
						int channel = iDInfoMapping.getChannel();
						int oldPid = iDInfoMapping.getOldPid();
						if(channel == oldNitInput && oldPid == 16){
							ppdInfos.remove(i);
						}
					}
					// add a mapping for the newly selected input if it is missing
					boolean  isExist = false ; 
					// Recount after the removals so the existence scan stays inside the shortened
					// list.
					len = ppdInfos.size() ; 
					for(int i = len - 1 ; i >= 0 ; i --){
						AgentPIDInfoMapping iDInfoMapping =ppdInfos.get(i);
						int channel = iDInfoMapping.getChannel();
						int oldPid = iDInfoMapping.getOldPid();
						if(channel == nitInputSelectedIndex && oldPid == 16){
							isExist = true  ;
							break ; 
						}
					}
					if(!isExist){
						AgentPIDInfoMapping iDInfoMapping = new AgentPIDInfoMapping();
						iDInfoMapping.setChannel(nitInputSelectedIndex);
						iDInfoMapping.setOldPid(16);
						iDInfoMapping.setNewPid(16);
						iDInfoMapping.setType(0);
						ppdInfos.add(iDInfoMapping);
					}
					break ; 
			}
			pane.setCurNitInput(nitInputSelectedIndex);
		}
	}
	
	/**
	 * Same scheme for PID 18 with inputs 1 to 4: index 0 clears every 18→18 mapping, and a
	 * positive index moves the mapping to the chosen channel.
	 */
	public void eitInputItemChange(){
		int oldEitInput = pane.getCurEitInput();
		int eitInputSelectedIndex = pane.getEITInput();
		List<AgentPIDInfoMapping> ppdInfos = pane.getMuxOutputInfo().getMuxOutChnProgramInfo().getFilterPidInfos();
		int len = ppdInfos.size() ; 
		if(oldEitInput != eitInputSelectedIndex){
			switch(eitInputSelectedIndex){
				case 0 :
					for(int i = len - 1 ; i >= 0 ; i --){
						AgentPIDInfoMapping iDInfoMapping =ppdInfos.get(i);
						int oldPid = iDInfoMapping.getOldPid();
						int newPid = iDInfoMapping.getNewPid();
						if(oldPid == 18 && newPid == 18){
							ppdInfos.remove(i);
						}
					}
					break ; 
				case 1 :
				case 2 :
				case 3 : 
				case 4 :
					for(int i = len - 1 ; i >= 0 ; i --){
						AgentPIDInfoMapping iDInfoMapping =ppdInfos.get(i);
						int channel = iDInfoMapping.getChannel();
						int oldPid = iDInfoMapping.getOldPid();
						if(channel == oldEitInput && oldPid == 18){
							ppdInfos.remove(i);
						}
					}
					// add a mapping for the newly selected input if it is missing
					boolean  isExist = false ; 
					len = ppdInfos.size() ; 
					for(int i = len - 1 ; i >= 0 ; i --){
						AgentPIDInfoMapping iDInfoMapping =ppdInfos.get(i);
						int channel = iDInfoMapping.getChannel();
						int oldPid = iDInfoMapping.getOldPid();
						if(channel == eitInputSelectedIndex && oldPid == 18){
							isExist = true  ;
							break ; 
						}
					}
					if(!isExist){
						AgentPIDInfoMapping iDInfoMapping = new AgentPIDInfoMapping();
						iDInfoMapping.setChannel(eitInputSelectedIndex);
						iDInfoMapping.setOldPid(18);
						iDInfoMapping.setNewPid(18);
						iDInfoMapping.setType(0);
						ppdInfos.add(iDInfoMapping);
					}
					break ; 
			}
			pane.setCurEitInput(eitInputSelectedIndex);
		}
	}
	
	
	/**
	 * Device type 0x18 (24) in work mode 1 always runs the inherited checkOutputProgram and then
	 * the source check. Otherwise only mux switch value 1 triggers checkOutputProgram, and every
	 * other switch value passes as true.
	 */
	protected boolean isMuxFlag(){
		int muxSwitchSelectedIndex = pane.getMuxSwitch();
		int devcieType = pane.getDeviceType() ; 
		boolean flag ; 
		if(devcieType == 0x18){
			int workMode = pane.getMuxOutputInfo().getMuxOutChnParameterInfo().getWorkMode() ; 
			if(workMode ==  1){
				flag = checkOutputProgram(pane) ;
				flag = checkInOutSource(flag ,pane) ; 
			}else{
				switch(muxSwitchSelectedIndex){
				case 1 :
					flag = checkOutputProgram(pane) ;
					break ; 
				default :
					flag  = true ; 
				}
			}
		}else{
			switch(muxSwitchSelectedIndex){
				case 1 :
					flag = checkOutputProgram(pane) ;
					break ; 
				default :
					flag  = true ; 
			}
		}	
		return flag ; 
	}
	
	/**
	 * Returns false at once if the earlier check failed, and true for an empty program list. Every
	 * branch in the loop returns, so only the first output program is examined.
	 */
	private boolean checkInOutSource(boolean flag , TM2400MuxInfoPane pane) {
		boolean sourceMatches = false ; 
		if(flag){
			sourceMatches = true ; 
			MuxOutputInfo muxOutputInfo = pane.getMuxOutputInfo();
			MuxOutChnProgramInfo muxOutChnProgramInfo = muxOutputInfo.getMuxOutChnProgramInfo();
			MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo.getMuxOutChnParameterInfo();
			List<ProgramInfo> list = muxOutChnProgramInfo.getOutputProgramInfos() ;
			for(ProgramInfo pi : list){
				sourceMatches = false ;
				int channel = pi.getChannel();
				int selectSource = muxOutChnParameterInfo.getSelectSource();
				// Example: select source 2 with a first program on channel 1 shows the warning for
				// that program and returns false; a first program on channel 2 returns true.
				if(selectSource == channel){
					sourceMatches = true ;
					return sourceMatches ; 
				}
				if(!sourceMatches){
					showWarningDialog(pane,pi);
					sourceMatches = false ; 
					return sourceMatches ;
				}
				sourceMatches = true ; 
			}
		}
		return sourceMatches ;
	}

	
	/**
	 * Gathers every value the service call takes. Values a device type does not use keep their
	 * defaults of -1, false or null. Which values are filled depends on the device type and on the
	 * length of the mux status buffer.
	 */
	protected int sendMuxInfo(){
		TM2400MuxServiceIF muxServiceIF = pane.getMuxServiceIF();
		int channel = pane.getMuxOutputInfo().getChannel();
		int muxSwitchSelectedIndex = pane.getMuxSwitch();
		String tsId = pane.getTsId();
		String totalBitRate = pane.getOutTotalBitRate() ; 
		boolean caItemState = pane.isRemoveCA();
		boolean isInsertSDTActual = pane.isInsertSDTActual() ; 
		boolean isInsertNITActual = pane.isInsertNITActual() ; 
		boolean isInsertEITActual = false ; 
		boolean isInsertCAT = false ; 
		int pmtPidOffsetItemsBufferLength = pane.getMuxItemsStatusBufferLength() ; 
		int bypassFlag = -1 ; 
		int bypassSource = -1 ; 
		int eitReductionSwitch = -1;
		int down2UpSwitch = -1 ; 
		int dynamicPMTSwitch = -1 ; 
		int reductionOrOnItemsIndex_p = -1 ; 
		int catIn = -1 ; 
		int catPr = -1 ; 
		int tdtTotInput = -1 ; 
		int nitInput = -1 ; 
		int backupSwitch = -1 ; 
		int workMode = -1 ; 
		int selectSource = -1 ; 
		int eitInput = -1 ; 
		int customisePIDSwitchState = -1 ; 
		String onItemsIndex = null ; 
		int deviceType = pane.getDeviceType() ;
		switch(deviceType){
			case 11 :
			case 47 :
			case 1100 : 
				onItemsIndex = pane.getOriginalNetworkId();
				reductionOrOnItemsIndex_p = pane.getEITRegeneratorSwitch();
				down2UpSwitch = pane.getHDDescriptionConvert();
				dynamicPMTSwitch = pane.getDynamicPmtSwitch();
				// The EIT reduction switch is sent as 0 whenever the EIT regenerator switch is -1
				// or 0, so the pane's reduction value is ignored while regeneration is off.
				switch(reductionOrOnItemsIndex_p){
					case -1 :
					case 0 :
						eitReductionSwitch = 0 ; 
						break;
					default:
						eitReductionSwitch = pane.getEITReductionSwitch() ;
						break;
				}
				catIn = pane.getCATInput();
				catPr = pane.getCATPriority() ; 
				tdtTotInput = pane.getTdtTotInput() ; 
				switch(deviceType){
				case 11 :
					// With actual NIT insertion on, the NIT input is sent as 0 rather than the
					// selected input.
					if(isInsertNITActual){
						nitInput = 0 ; 
					}else{
						nitInput = pane.getNITInput() ; 
					}
					backupSwitch = pane.getBackupRemuxSwitch() ; 
					// The EIT input is read only when the status buffer holds more than 88
					// entries, so it stays -1 for shorter buffers.
					if(pmtPidOffsetItemsBufferLength > 88){
						eitInput = pane.getEITInput() ; 
					}
					break ; 
				}
				break ; 
			case 24 :
				isInsertCAT = pane.isInsertCAT();
				// Longer buffers unlock more values on type 24: above 20 the EIT insertion flag is
				// read, and above 21 the work mode and select source are read too.
				if(pmtPidOffsetItemsBufferLength > 20){
					isInsertEITActual = pane.isInsertEIT(); 
					if(pmtPidOffsetItemsBufferLength > 21){
						workMode = pane.getMuxOutputInfo().getMuxOutChnParameterInfo().getWorkMode();
						selectSource = pane.getMuxOutputInfo().getMuxOutChnParameterInfo().getSelectSource();
					}
				}
				break ; 
			case 56 : 
			case 240 : 
				isInsertCAT = pane.isInsertCAT();
				// For types 56 and 240, a buffer above 48 adds the EIT flag, and above 52 type 240
				// alone adds the customise PID switch.
				if(pmtPidOffsetItemsBufferLength > 48){
					isInsertEITActual = pane.isInsertEIT(); 
					if(pmtPidOffsetItemsBufferLength > 52){
						switch(deviceType){
							case 240 :
								customisePIDSwitchState = pane.getCustomisePIDSwitch(); 
						}
					}
				}
				break ; 
			// Type 18 sends the original network id and the bypass switch and source; none of the
			// EIT, CAT or input values are filled for it.
			case 18 :
				onItemsIndex = pane.getOriginalNetworkId() ; 
				bypassFlag = pane.getBypassSwitch();
				bypassSource = pane.getBypassSource() ; 
		}
		return muxServiceIF.applyMuxInfo(channel ,  muxSwitchSelectedIndex , tsId, totalBitRate , caItemState ,
				isInsertSDTActual , isInsertNITActual , isInsertEITActual , isInsertCAT , onItemsIndex , bypassFlag , bypassSource , 
				reductionOrOnItemsIndex_p , down2UpSwitch , dynamicPMTSwitch , eitReductionSwitch,catIn,catPr,tdtTotInput,nitInput,backupSwitch,workMode,selectSource,eitInput,
				customisePIDSwitchState);
	}
	
	protected int checkMuxResult(){
		TM2400MuxServiceIF muxServiceIF = pane.getMuxServiceIF();
		return muxServiceIF.checkApplyMuxData();
	}
	
	protected void clearTsInTreeNode(){
		pane.clearTsInTreeNode();
	}
	
	protected int refreshMuxInfo() {
		TM2400MuxServiceIF muxServiceIF = pane.getMuxServiceIF();
		return muxServiceIF.refreshMuxInfo();
	}
	
	/**
	 * The code goes to the superclass handler first, and some codes also show a warning dialog:
	 * 0x05 with the literal "Submit Failed" text, and 0x0b and 0x0c with texts looked up through
	 * LanguageProSet. Any other code only reaches the superclass.
	 */
	protected void setResult(int in) {
		super.setResult(pane, in);
		switch (in) {
		case 0x05:
			MyOptionPane.showMessageDialog(pane, "Submit Failed", LanguageProSet
					.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break;
		case 0x0b :
			MyOptionPane.showMessageDialog(pane,LanguageProSet
					.getInstance().getLanProperty("Output TS ID Range Error"), LanguageProSet
					.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
			break ; 
		case 0x0c : 
			MyOptionPane.showMessageDialog(pane,LanguageProSet
					.getInstance().getLanProperty("Out BitRate Error For Mux Of 4000P"), LanguageProSet
					.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
		}
	}

	private void okAction() {
	}	
}
