/*
 * Describes one modulation output channel: a few int modes and switches, plus up to four
 * sub-descriptors for QAM, COFDM, RF and ATSC output. All ints start at -1 and all sub-descriptors
 * at null, and the setters store sub-descriptors by reference. clone copies the ints and gives the
 * copy its own clone of each sub-descriptor that is set, so editing the copy's QAM settings leaves
 * this object's untouched.
 */
package com.cysavo.content.beans.params;

import com.cysavo.common.base.log.LogManager;

public class ModulationOutputInfo implements Cloneable {
    
    private int channel = -1;
    private int outputMode = -1;
    private int inputType= -1;
    private int externalBoardType = -1;
    private int functionSelection = -1;
    private int muxSwitch = -1;
    
    /**
     * Any of these four may be null, and the getters return them as stored, so callers must check
     * for null before use.
     */
    private QamOutputInfo qamOutputInfo = null;
    private CofdmOutputInfo cofdmOutputInfo = null;
    private RFOutputInfo rfOutputInfo = null;
    private ATSCOutputInfo atscOutputInfo = null;
    
    public ModulationOutputInfo() {}
    
    /**
     * Runs the no-argument constructor first so its defaults apply, then records the channel.
     */
    public ModulationOutputInfo(int channel) {
        this();
        this.channel = channel;
    }

	public int getChannel() {
		return channel;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}

	public int getOutputMode() {
		return outputMode;
	}

	public void setOutputMode(int outputMode) {
		this.outputMode = outputMode;
	}

	public int getInputType() {
		return inputType;
	}

	public void setInputType(int inputType) {
		this.inputType = inputType;
	}

	public int getExternalBoardType() {
		return externalBoardType;
	}

	public void setExternalBoardType(int externalBoardType) {
		this.externalBoardType = externalBoardType;
	}

	public int getFunctionSelection() {
		return functionSelection;
	}

	public void setFunctionSelection(int functionSelection) {
		this.functionSelection = functionSelection;
	}

	public int getMuxSwitch() {
		return muxSwitch;
	}

	public void setMuxSwitch(int muxSwitch) {
		this.muxSwitch = muxSwitch;
	}

	public QamOutputInfo getQamOutputInfo() {
		return qamOutputInfo;
	}

	public void setQamOutputInfo(QamOutputInfo qamOutputInfo) {
		this.qamOutputInfo = qamOutputInfo;
	}

	public CofdmOutputInfo getCofdmOutputInfo() {
		return cofdmOutputInfo;
	}

	public void setCofdmOutputInfo(CofdmOutputInfo cofdmOutputInfo) {
		this.cofdmOutputInfo = cofdmOutputInfo;
	}

	public RFOutputInfo getRfOutputInfo() {
		return rfOutputInfo;
	}

	public void setRfOutputInfo(RFOutputInfo rfOutputInfo) {
		this.rfOutputInfo = rfOutputInfo;
	}

	public ATSCOutputInfo getAtscOutputInfo() {
		return atscOutputInfo;
	}

	public void setAtscOutputInfo(ATSCOutputInfo atscOutputInfo) {
		this.atscOutputInfo = atscOutputInfo;
	}

	/**
	 * Each sub-descriptor is cloned only when present, and null stays null in the copy. For the
	 * QAM part this also gives the copy its own listener registry, because QamOutputInfo.clone
	 * sets one up. If super.clone throws, the stack trace is printed, the error is logged and null
	 * is returned.
	 */
	public Object clone() {
        ModulationOutputInfo tmpModulationOutputInfo = null;
        try {
            tmpModulationOutputInfo = (ModulationOutputInfo) super.clone();
            
            QamOutputInfo tmpQamOutputInfo = null;
            if(qamOutputInfo != null){
            	tmpQamOutputInfo = (QamOutputInfo) qamOutputInfo.clone();
            }
            tmpModulationOutputInfo.setQamOutputInfo(tmpQamOutputInfo);
            
            CofdmOutputInfo tmpCofdmOutputInfo = null;
            if(cofdmOutputInfo != null){
            	tmpCofdmOutputInfo = (CofdmOutputInfo) cofdmOutputInfo.clone();
            }
            tmpModulationOutputInfo.setCofdmOutputInfo(tmpCofdmOutputInfo);
            
            RFOutputInfo tmpRfOutputInfo = null;
            if(rfOutputInfo != null){
            	tmpRfOutputInfo = (RFOutputInfo) rfOutputInfo.clone();
            }
            tmpModulationOutputInfo.setRfOutputInfo(tmpRfOutputInfo);
            
            ATSCOutputInfo tmpAtscOutputInfo = null;
            if(atscOutputInfo != null){
            	tmpAtscOutputInfo = (ATSCOutputInfo) atscOutputInfo.clone();
            }
            tmpModulationOutputInfo.setAtscOutputInfo(tmpAtscOutputInfo);
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
			LogManager.getInstance().getLog(getClass()).error(e);
		}
        return tmpModulationOutputInfo;
    }
}
