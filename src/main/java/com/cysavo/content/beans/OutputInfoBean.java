/*
 * Holds output-side settings as eight lists of per-port and per-program parameter objects, five
 * int selectors and a raw E3 byte buffer, all reached through getters and setters. The list
 * setters and setModeSelect pass each change to the inherited firePropertyChanged. The other int
 * setters and the buffer setter only assign. clone() builds a copy whose lists and buffer are
 * fresh containers holding cloned elements, and it installs them through the same setters, so the
 * copy fires property changes while it is being filled.
 */
package com.cysavo.content.beans;

import com.cysavo.common.base.devices.bean.AgentContentBean;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.content.beans.params.ASIOutputInfo;
import com.cysavo.content.beans.params.AudioOutputInfo;
import com.cysavo.content.beans.params.BISSInfo;
import com.cysavo.content.beans.params.DS3OutputInfo;
import com.cysavo.content.beans.params.DecoderProgramInfo;
import com.cysavo.content.beans.params.E3OutputInfo;
import com.cysavo.content.beans.params.SDIOutputInfo;
import com.cysavo.content.beans.params.VideoOutputInfo;

import java.util.ArrayList;
import java.util.List;

public class OutputInfoBean extends AgentContentBean {
    private static final long serialVersionUID = 1L;

    private List<ASIOutputInfo> asiOutputInfos;

    private List<SDIOutputInfo> sdiOutputInfos;

    private List<DS3OutputInfo> ds3OutputInfos;

    private List<E3OutputInfo> e3OutputInfos;

    private List<DecoderProgramInfo> decoderProgramInfos;

    private List<VideoOutputInfo> videoOutputInfos;

    private List<AudioOutputInfo> audioOutputInfos;

    private List<BISSInfo> bissInfos;

    private int modeSelect;

    private int inputType;

    private int externalBoardType;

    private int functionSelection;

    private int muxSwitch;

    /**
     * Raw bytes kept apart from the E3 list; a completed clone() gives the copy its own array
     * rather than sharing this one.
     */
    private byte[] e3OutputBuffer;

    public List<ASIOutputInfo> getAsiOutputInfos() {
        // Returns the stored list itself, so a caller that adds or removes entries changes this
        // bean directly and no property change is fired.
        return asiOutputInfos;
    }

    public void setAsiOutputInfos(List<ASIOutputInfo> asiOutputInfos) {
        this.asiOutputInfos = asiOutputInfos;
        // The field is assigned before firePropertyChanged runs, so it already holds the new list
        // when the call is made; the other list setters follow the same order.
        this.firePropertyChanged(this, "asiOutputInfos", this.asiOutputInfos, asiOutputInfos);
    }

    public List<AudioOutputInfo> getAudioOutputInfos() {
        return audioOutputInfos;
    }

    public void setAudioOutputInfos(List<AudioOutputInfo> audioOutputInfos) {
        this.audioOutputInfos = audioOutputInfos;
        this.firePropertyChanged(this, "audioOutputInfos", this.audioOutputInfos, audioOutputInfos);
    }

    public List<BISSInfo> getBissInfos() {
        return bissInfos;
    }

    public void setBissInfos(List<BISSInfo> bissInfos) {
        this.bissInfos = bissInfos;
        this.firePropertyChanged(this, "bissInfos", this.bissInfos, bissInfos);
    }

    public List<DecoderProgramInfo> getDecoderProgramInfos() {
        return decoderProgramInfos;
    }

    public void setDecoderProgramInfos(List<DecoderProgramInfo> decoderProgramInfos) {
        this.decoderProgramInfos = decoderProgramInfos;
        this.firePropertyChanged(this, "decoderProgramInfos", this.decoderProgramInfos, decoderProgramInfos);
    }

    public List<DS3OutputInfo> getDs3OutputInfos() {
        return ds3OutputInfos;
    }

    public void setDs3OutputInfos(List<DS3OutputInfo> ds3OutputInfos) {
        this.ds3OutputInfos = ds3OutputInfos;
        this.firePropertyChanged(this, "ds3OutputInfos", this.ds3OutputInfos, ds3OutputInfos);
    }

    public List<E3OutputInfo> getE3OutputInfos() {
        return e3OutputInfos;
    }

    public void setE3OutputInfos(List<E3OutputInfo> e3OutputInfos) {
        this.e3OutputInfos = e3OutputInfos;
        this.firePropertyChanged(this, "e3OutputInfos", this.e3OutputInfos, e3OutputInfos);
    }

    public List<SDIOutputInfo> getSdiOutputInfos() {
        return sdiOutputInfos;
    }

    public void setSdiOutputInfos(List<SDIOutputInfo> sdiOutputInfos) {
        this.sdiOutputInfos = sdiOutputInfos;
        this.firePropertyChanged(this, "sdiOutInfos", this.sdiOutputInfos, sdiOutputInfos);
    }

    public List<VideoOutputInfo> getVideoOutputInfos() {
        return videoOutputInfos;
    }

    public void setVideoOutputInfos(List<VideoOutputInfo> videoOutputInfos) {
        this.videoOutputInfos = videoOutputInfos;
        this.firePropertyChanged(this, "videoOutputInfos", this.videoOutputInfos, videoOutputInfos);
    }

    public int getExternalBoardType() {
        return externalBoardType;
    }

    public void setExternalBoardType(int externalBoardType) {
        // Only assigns; unlike the list setters and setModeSelect, no property change is fired for
        // this field.
        this.externalBoardType = externalBoardType;
    }

    public int getFunctionSelection() {
        return functionSelection;
    }

    public void setFunctionSelection(int functionSelection) {
        // Plain assignment with no notification, as for inputType and muxSwitch.
        this.functionSelection = functionSelection;
    }

    public int getInputType() {
        return inputType;
    }

    public void setInputType(int inputType) {
        this.inputType = inputType;
    }

    public int getModeSelect() {
        return modeSelect;
    }

    public void setModeSelect(int modeSelect) {
        this.modeSelect = modeSelect;
        this.firePropertyChanged(this, "modeSelect", this.modeSelect, modeSelect);
    }

    public int getMuxSwitch() {
        return muxSwitch;
    }

    public void setMuxSwitch(int muxSwitch) {
        this.muxSwitch = muxSwitch;
    }

    public byte[] getE3OutputBuffer() {
        // Returns the internal array, not a copy, so writes through the result change this bean's
        // buffer.
        return e3OutputBuffer;
    }

    public void setE3OutputBuffer(byte[] e3OutputBuffer) {
        // Keeps the caller's array reference; later writes to that array show up in this bean.
        this.e3OutputBuffer = e3OutputBuffer;
    }

    @Override
    public Object clone() {
        // Stays null if super.clone() throws, and in that case null is what the method returns.
        OutputInfoBean tmpOutputInfoBean = null;

        try {
            // Starting point for the copy; the five int fields are not touched afterwards, so they
            // keep whatever this call produced.
            tmpOutputInfoBean = (OutputInfoBean) super.clone();

            // asiOutputInfos
            List<ASIOutputInfo> tmpAsiOutputInfos = new ArrayList<ASIOutputInfo>();
            // A null source list becomes an empty, non-null list in the copy, e.g. asiOutputInfos
            // == null gives a copy whose getAsiOutputInfos().size() is 0.
            if (this.asiOutputInfos != null) {
                for (ASIOutputInfo asiOutputInfo : this.asiOutputInfos) {
                    // Each element is cloned, so editing an entry in the copy leaves the source
                    // entry alone; a null element throws here and ends the clone in the catch
                    // below.
                    asiOutputInfo = (ASIOutputInfo) asiOutputInfo.clone();
                    tmpAsiOutputInfos.add(asiOutputInfo);
                }
            }
            ((ArrayList<ASIOutputInfo>) tmpAsiOutputInfos).trimToSize();
            // Going through the setter fires a property change on the new bean. With 3 source
            // entries the list holds 3 clones and its capacity is trimmed to 3.
            tmpOutputInfoBean.setAsiOutputInfos(tmpAsiOutputInfos);

            // sdiOutputInfos
            List<SDIOutputInfo> tmpSdiOutputInfos = new ArrayList<SDIOutputInfo>();
            if (this.sdiOutputInfos != null) {
                for (SDIOutputInfo sdiOutputInfo : this.sdiOutputInfos) {
                    sdiOutputInfo = (SDIOutputInfo) sdiOutputInfo.clone();
                    tmpSdiOutputInfos.add(sdiOutputInfo);
                }
            }
            ((ArrayList<SDIOutputInfo>) tmpSdiOutputInfos).trimToSize();
            // Same element-by-element cloning as the ASI list; the remaining six lists repeat it
            // in this fixed order.
            tmpOutputInfoBean.setSdiOutputInfos(tmpSdiOutputInfos);

            // ds3OutputInfos
            List<DS3OutputInfo> tmpDs3OutputInfos = new ArrayList<DS3OutputInfo>();
            if (this.ds3OutputInfos != null) {
                for (DS3OutputInfo ds3OutputInfo : this.ds3OutputInfos) {
                    ds3OutputInfo = (DS3OutputInfo) ds3OutputInfo.clone();
                    tmpDs3OutputInfos.add(ds3OutputInfo);
                }
            }
            ((ArrayList<DS3OutputInfo>) tmpDs3OutputInfos).trimToSize();
            tmpOutputInfoBean.setDs3OutputInfos(tmpDs3OutputInfos);

            // e3OutputInfos
            List<E3OutputInfo> tmpE3OutputInfos = new ArrayList<E3OutputInfo>();
            if (this.e3OutputInfos != null) {
                for (E3OutputInfo e3OutputInfo : this.e3OutputInfos) {
                    e3OutputInfo = (E3OutputInfo) e3OutputInfo.clone();
                    tmpE3OutputInfos.add(e3OutputInfo);
                }
            }
            ((ArrayList<E3OutputInfo>) tmpE3OutputInfos).trimToSize();
            tmpOutputInfoBean.setE3OutputInfos(tmpE3OutputInfos);

            // decoderProgramInfos
            List<DecoderProgramInfo> tmpDecoderProgramInfos = new ArrayList<DecoderProgramInfo>();
            if (this.decoderProgramInfos != null) {
                for (DecoderProgramInfo decoderProgramInfo : this.decoderProgramInfos) {
                    decoderProgramInfo = (DecoderProgramInfo) decoderProgramInfo.clone();
                    tmpDecoderProgramInfos.add(decoderProgramInfo);
                }
            }
            ((ArrayList<DecoderProgramInfo>) tmpDecoderProgramInfos).trimToSize();
            tmpOutputInfoBean.setDecoderProgramInfos(tmpDecoderProgramInfos);

            // videoOutputInfos
            List<VideoOutputInfo> tmpVideoOutputInfos = new ArrayList<VideoOutputInfo>();
            if (this.videoOutputInfos != null) {
                for (VideoOutputInfo videoOutputInfo : this.videoOutputInfos) {
                    videoOutputInfo = (VideoOutputInfo) videoOutputInfo.clone();
                    tmpVideoOutputInfos.add(videoOutputInfo);
                }
            }
            ((ArrayList<VideoOutputInfo>) tmpVideoOutputInfos).trimToSize();
            tmpOutputInfoBean.setVideoOutputInfos(tmpVideoOutputInfos);

            // audioOutputInfos
            List<AudioOutputInfo> tmpAudioOutputInfos = new ArrayList<AudioOutputInfo>();
            if (this.audioOutputInfos != null) {
                for (AudioOutputInfo audioOutputInfo : this.audioOutputInfos) {
                    audioOutputInfo = (AudioOutputInfo) audioOutputInfo.clone();
                    tmpAudioOutputInfos.add(audioOutputInfo);
                }
            }
            ((ArrayList<AudioOutputInfo>) tmpAudioOutputInfos).trimToSize();
            tmpOutputInfoBean.setAudioOutputInfos(tmpAudioOutputInfos);

            // bissInfos
            List<BISSInfo> tmpBissInfos = new ArrayList<BISSInfo>();
            if (this.bissInfos != null) {
                for (BISSInfo bissInfo : this.bissInfos) {
                    bissInfo = (BISSInfo) bissInfo.clone();
                    tmpBissInfos.add(bissInfo);
                }
            }
            ((ArrayList<BISSInfo>) tmpBissInfos).trimToSize();
            tmpOutputInfoBean.setBissInfos(tmpBissInfos);

            // e3OutputBuffer
            byte[] tmpE3OutputBuffer = null;
            // Array clone gives a new array of the same length and contents; unlike the lists, a
            // null buffer stays null instead of becoming empty.
            if (this.e3OutputBuffer != null) {
                tmpE3OutputBuffer = this.e3OutputBuffer.clone();
            }
            tmpOutputInfoBean.setE3OutputBuffer(tmpE3OutputBuffer);
        } catch (Exception e) {
            LogManager.getInstance()
                    .getLog(this.getClass())
                    .error(e);
        }

        // Callers must be ready for null here because of the catch above.
        return tmpOutputInfoBean;
    }
}
