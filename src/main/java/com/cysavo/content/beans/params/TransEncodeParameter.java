/*
 * Holds the full set of transcoding and encoding settings for one output as plain mutable fields,
 * along with two lists of ProgramInfo entries: one for transcoder programs and one for encoder
 * input programs. Every int setting starts at -1, and the Strings and the name buffer start at
 * null. The constructor creates only the two lists. Accessors read and write the fields directly
 * with no checks, and clone() returns a copy that owns its own name buffer and its own lists of
 * cloned ProgramInfo objects.
 */
package com.cysavo.content.beans.params;

import com.cysavo.common.base.log.LogManager;
import com.cysavo.tsDispose.program.ProgramInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements Cloneable so that super.clone() inside clone() copies every field without throwing.
 * The int and String fields need no further work after that, because Strings are immutable, while
 * the array and the two lists are replaced.
 */
public class TransEncodeParameter implements Cloneable {

    /**
     * 工作模式:转码TRANSCODER_MODE = 0;编码ENCODER_MODE = 1;
     */
    private int workMode = -1;

    /**
     * 视频源:TUNER的S/C/DVBT或者是ASI
     */
    private int videoSource = -1;

    /**
     * 音频源:HDMI/SDI/CVBS/L/R等
     */
    private int audioSource = -1;

    /**
     * 视频码率控制方式（RATE_CONTROL_CBR = 0;RATE_CONTROL_VBR = 1;RATE_CONTROL_CQP = 2)
     */
    private int videoRateCtl = -1;

    /**
     * DVBT的模式
     */
    private int videoMode = -1;

    /**
     * 音频格式
     */
    private int audioFormat = -1;

    /**
     * 音频码率
     */
    private int audioBitRate = -1;

    /**
     * 音频声道
     */
    private int audioChannel = -1;

    /**
     * 视频码率
     */
    private int videoBitRate = -1;

    /**
     * 1.编码VBR平均码率 2转码视频输出码率 3转码音频输出码率
     */
    private int videoBitRateVbrAverage = -1;

    /**
     * 1.编码VBR峰值码率 2转码输出流码率
     */
    private int videoBitRateVbrPeak = -1;

    /**
     * 1.编码输出视频PID
     */
    private int outputVideoPid = -1;

    /**
     * 1.编码输出音频PID
     */
    private int outputAudioPid = -1;

    /**
     * 输出PMT PID
     */
    private int outputPmtPid = -1;

    /**
     * 输出SIT PID
     */
    private int OutputSitPid = -1;

    /**
     * 输出PCR PID
     */
    private int outputPcrPid = -1;

    /**
     * 输出的ProgramNumber
     */
    private int outputProgramNumber = -1;

    /**
     * 输出的是视频还是音频组
     */
    private int aesGroup = -1;

    /**
     * 视频替换参数：输入音频增益
     */
    private int audioLevel = -1;

    /**
     * 转码输出的服务名字PROGRAM_NAME_SIZE
     */
    private String outputServiceName = null;

    /**
     * 服务提供名字
     */
    private String outputServiceProviderName = null;

    /**
     * 视频替换参数：输入视频模式
     */
    private int inputVideoMode = -1;

    /**
     * 输入视频PID
     */
    private int inputVideoPid = -1;

    /**
     * 输入AUDIO PID
     */
    private int inputAudioPid1 = -1;

    /**
     * 转码输出的audio PID
     */
    private int transcoderAudioPid = -1;

    /**
     * Pmt Pid
     */
    private int inputPmtPid = -1;

    /**
     * 输入SIT PID
     */
    private int inputSitPid = -1;

    /**
     * 输入PCR PID
     */
    private int inputPcrPid = -1;

    /**
     * 输入的ProgramNumber
     */
    private int inputProgramNumber = -1;

    /**
     * 输入每帧TS包的个数
     */
    private int inputTsPacket = -1;

    /**
     * 输出每帧TS包的个数
     */
    private int outputTsPacket = -1;

    /**
     * 输入图像调节
     */
    private int videoBrightness = -1;
    /**
     * Contrast, saturation and hue complete the input picture adjustment group begun by
     * videoBrightness; like every other int field here they hold -1 until a setter stores a value.
     */
    private int videoContrast = -1;
    private int videoSaturation = -1;
    private int videoHue = -1;

    /**
     * 视频替换参数：YPbPr颜色调整
     */
    private int videoYPbPrBlue = -1;
    /**
     * Green and red complete the YPbPr colour adjustment set begun by videoYPbPrBlue, and all
     * three are stored independently.
     */
    private int videoYPbPrGreen = -1;
    private int videoYPbPrRed = -1;

    /**
     * 编码码率
     */
    private int outBitRate4Encode = -1;

    /**
     * 视频替换参数：输入节目信息中的视频格式
     */
    private int inputProgramVideoFormat = -1;

    /**
     * 输出第二路AUDIO的PID
     */
    private int outputAudio2Pid = -1;

    /**
     * audio输出的PID4Insert
     */
    private int outputAudioPid4Insert = -1;

    /**
     * 是否选择音频（由音频那里输入的音频源决定） 0: 由HDMI输入CHx的音频 1: 由SDI输入CHx的音频
     */
    private int audioSdiEmb4Insert = -1;

    /**
     * 输入音频增益
     */
    private int audioLevel4Insert = -1;

    /**
     * 音频源:HDMI/SDI/CVBS/L/R等
     */
    private int audioSource4Insert = -1;

    /**
     * PTS开关
     */
    private int outputPtsTime = -1;

    /**
     * 编码第二路音频 格式： AUDIO_MPEG = 0, AUDIO_AC3 = 1, AUDIO_AAC = 2
     */
    private int audio2Format = -1;

    /**
     * 视频宽高比
     */
    private int videoAspectRatio = -1;

    /**
     * 音频码率
     */
    private int audioBitRate4Insert1 = -1;

    /**
     * 输出声道数量
     */
    private int audioChannel4Insert1 = -1;

    /**
     * 图像显示格式
     */
    private int videoGop = -1;

    /**
     * 视频分辨率
     */
    private int videoResolution = -1;

    /**
     * Gop
     */
    private int videoGopSize = -1;

    /**
     * 音频编码格式
     */
    private int audio1Layer = -1;

    // 输出音频采样率
    private int audio1Sample = -1;

    /**
     * 输出的Ts Id
     */
    private int outputTsId = -1;

    /**
     * 老的Program Number
     */
    private int oldProgramNumber = -1;

    /**
     * 老的Pmt Pid
     */
    private int oldPmtPid = -1;

    /**
     * 老的Video Pid
     */
    private int oldVideoPid = -1;

    /**
     * 老的Audio1 Pid
     */
    private int oldAudio1Pid = -1;

    /**
     * 老的PcrPid
     */
    private int oldPcrPid = -1;

    /**
     * 输出通道
     */
    private int outChannel = -1;

    /**
     * 编码名称缓冲区
     */
    private byte[] encodeNameBuffer = null;

    /**
     * 转码Program信息
     */
    private List<ProgramInfo> transcoderProgramInfos = null;

    /**
     * 编码Program输入信息
     */
    private List<ProgramInfo> encodeInputProgramInfos = null;

    /**
     * 构造函数
     */
    public TransEncodeParameter() {
        // Both lists start empty rather than null, so callers can add to the list returned by the
        // getter right after construction; only a setter can later make either field null.
        this.transcoderProgramInfos = new ArrayList<ProgramInfo>();
        // A separate ArrayList instance from the transcoder list, so entries added to one never
        // show up in the other.
        this.encodeInputProgramInfos = new ArrayList<ProgramInfo>();
    }

    /**
     * No setter in this class checks its range, so this and every other int getter can return any
     * int, including the initial -1 when nothing was set.
     */
    public int getWorkMode() {
        return workMode;
    }

    public void setWorkMode( int workMode ) {
        this.workMode = workMode;
    }

    public int getVideoSource() {
        return videoSource;
    }

    public void setVideoSource( int videoSource ) {
        this.videoSource = videoSource;
    }

    public int getAudioSource() {
        return audioSource;
    }

    public void setAudioSource( int audioSource ) {
        this.audioSource = audioSource;
    }

    public int getVideoRateCtl() {
        return videoRateCtl;
    }

    /**
     * The old* accessors keep a previous program number and PIDs beside the input and output ones;
     * this class only stores them and never compares them with the current values.
     */
    public int getOldPcrPid() {
        return oldPcrPid;
    }

    public void setOldPcrPid( int oldPcrPid ) {
        this.oldPcrPid = oldPcrPid;
    }

    /**
     * Stores the value as given; nothing here ties it to the VBR average and peak fields, which
     * keep whatever they were last set to whichever control mode is chosen.
     */
    public void setVideoRateCtl( int videoRateCtl ) {
        this.videoRateCtl = videoRateCtl;
    }

    public int getVideoMode() {
        return videoMode;
    }

    public void setVideoMode( int videoMode ) {
        this.videoMode = videoMode;
    }

    public int getAudioFormat() {
        return audioFormat;
    }

    public void setAudioFormat( int audioFormat ) {
        this.audioFormat = audioFormat;
    }

    /**
     * @return the outChannel
     */
    public int getOutChannel() {
        return outChannel;
    }

    /**
     * @param outChannel the outChannel to set
     */
    public void setOutChannel( int outChannel ) {
        this.outChannel = outChannel;
    }

    public int getAudioBitRate() {
        return audioBitRate;
    }

    public void setAudioBitRate( int audioBitRate ) {
        this.audioBitRate = audioBitRate;
    }

    public int getAudioChannel() {
        return audioChannel;
    }

    public void setAudioChannel( int audioChannel ) {
        this.audioChannel = audioChannel;
    }

    public int getVideoBitRate() {
        return videoBitRate;
    }

    public void setVideoBitRate( int videoBitRate ) {
        this.videoBitRate = videoBitRate;
    }

    /**
     * One int serves every use listed on the field, so a reader must already know which of those
     * uses applies; nothing stored here records it.
     */
    public int getVideoBitRateVbrAverage() {
        return videoBitRateVbrAverage;
    }

    public void setVideoBitRateVbrAverage( int videoBitRateVbrAverage ) {
        this.videoBitRateVbrAverage = videoBitRateVbrAverage;
    }

    public int getVideoBitRateVbrPeak() {
        return videoBitRateVbrPeak;
    }

    public void setVideoBitRateVbrPeak( int videoBitRateVbrPeak ) {
        this.videoBitRateVbrPeak = videoBitRateVbrPeak;
    }

    public int getOutputVideoPid() {
        return outputVideoPid;
    }

    public void setOutputVideoPid( int outputVideoPid ) {
        this.outputVideoPid = outputVideoPid;
    }

    public int getOutputAudioPid() {
        return outputAudioPid;
    }

    public void setOutputAudioPid( int outputAudioPid ) {
        this.outputAudioPid = outputAudioPid;
    }

    public int getOutputPmtPid() {
        return outputPmtPid;
    }

    public void setOutputPmtPid( int outputPmtPid ) {
        this.outputPmtPid = outputPmtPid;
    }

    public int getOutputSitPid() {
        return OutputSitPid;
    }

    /**
     * Assigns the capitalised field OutputSitPid directly; the parameter name differs from it only
     * in case, so no this. qualifier is needed to reach the field.
     */
    public void setOutputSitPid( int outputSitPid ) {
        OutputSitPid = outputSitPid;
    }

    public int getOutputPcrPid() {
        return outputPcrPid;
    }

    public void setOutputPcrPid( int outputPcrPid ) {
        this.outputPcrPid = outputPcrPid;
    }

    public int getOutputProgramNumber() {
        return outputProgramNumber;
    }

    public void setOutputProgramNumber( int outputProgramNumber ) {
        this.outputProgramNumber = outputProgramNumber;
    }

    public int getAesGroup() {
        return aesGroup;
    }

    public void setAesGroup( int aesGroup ) {
        this.aesGroup = aesGroup;
    }

    public int getAudioLevel() {
        return audioLevel;
    }

    public void setAudioLevel( int audioLevel ) {
        this.audioLevel = audioLevel;
    }

    /**
     * Returns null until a name is set, and the setter applies no length check or trimming to the
     * String it receives.
     */
    public String getOutputServiceName() {
        return outputServiceName;
    }

    public void setOutputServiceName( String outputServiceName ) {
        this.outputServiceName = outputServiceName;
    }

    public String getOutputServiceProviderName() {
        return outputServiceProviderName;
    }

    public void setOutputServiceProviderName( String outputServiceProviderName ) {
        this.outputServiceProviderName = outputServiceProviderName;
    }

    public int getInputVideoMode() {
        return inputVideoMode;
    }

    public void setInputVideoMode( int inputVideoMode ) {
        this.inputVideoMode = inputVideoMode;
    }

    public int getInputVideoPid() {
        return inputVideoPid;
    }

    public void setInputVideoPid( int inputVideoPid ) {
        this.inputVideoPid = inputVideoPid;
    }

    public int getInputAudioPid1() {
        return inputAudioPid1;
    }

    public void setInputAudioPid1( int inputAudioPid1 ) {
        this.inputAudioPid1 = inputAudioPid1;
    }

    public int getTranscoderAudioPid() {
        return transcoderAudioPid;
    }

    public void setTranscoderAudioPid( int transcoderAudioPid ) {
        this.transcoderAudioPid = transcoderAudioPid;
    }

    public int getInputPmtPid() {
        return inputPmtPid;
    }

    public void setInputPmtPid( int inputPmtPid ) {
        this.inputPmtPid = inputPmtPid;
    }

    public int getInputSitPid() {
        return inputSitPid;
    }

    public void setInputSitPid( int inputSitPid ) {
        this.inputSitPid = inputSitPid;
    }

    public int getInputPcrPid() {
        return inputPcrPid;
    }

    public void setInputPcrPid( int inputPcrPid ) {
        this.inputPcrPid = inputPcrPid;
    }

    public int getInputProgramNumber() {
        return inputProgramNumber;
    }

    public void setInputProgramNumber( int inputProgramNumber ) {
        this.inputProgramNumber = inputProgramNumber;
    }

    public int getInputTsPacket() {
        return inputTsPacket;
    }

    public void setInputTsPacket( int inputTsPacket ) {
        this.inputTsPacket = inputTsPacket;
    }

    public int getOutputTsPacket() {
        return outputTsPacket;
    }

    public void setOutputTsPacket( int outputTsPacket ) {
        this.outputTsPacket = outputTsPacket;
    }

    public int getVideoBrightness() {
        return videoBrightness;
    }

    public void setVideoBrightness( int videoBrightness ) {
        this.videoBrightness = videoBrightness;
    }

    public int getVideoContrast() {
        return videoContrast;
    }

    public void setVideoContrast( int videoContrast ) {
        this.videoContrast = videoContrast;
    }

    public int getVideoSaturation() {
        return videoSaturation;
    }

    public void setVideoSaturation( int videoSaturation ) {
        this.videoSaturation = videoSaturation;
    }

    public int getVideoHue() {
        return videoHue;
    }

    public void setVideoHue( int videoHue ) {
        this.videoHue = videoHue;
    }

    public int getVideoYPbPrBlue() {
        return videoYPbPrBlue;
    }

    public void setVideoYPbPrBlue( int videoYPbPrBlue ) {
        this.videoYPbPrBlue = videoYPbPrBlue;
    }

    public int getVideoYPbPrGreen() {
        return videoYPbPrGreen;
    }

    public void setVideoYPbPrGreen( int videoYPbPrGreen ) {
        this.videoYPbPrGreen = videoYPbPrGreen;
    }

    public int getVideoYPbPrRed() {
        return videoYPbPrRed;
    }

    public void setVideoYPbPrRed( int videoYPbPrRed ) {
        this.videoYPbPrRed = videoYPbPrRed;
    }

    public int getOutBitRate4Encode() {
        return outBitRate4Encode;
    }

    public void setOutBitRate4Encode( int outBitRate4Encode ) {
        this.outBitRate4Encode = outBitRate4Encode;
    }

    public int getInputProgramVideoFormat() {
        return inputProgramVideoFormat;
    }

    public void setInputProgramVideoFormat( int inputProgramVideoFormat ) {
        this.inputProgramVideoFormat = inputProgramVideoFormat;
    }

    public int getOutputAudio2Pid() {
        return outputAudio2Pid;
    }

    public void setOutputAudio2Pid( int outputAudio2Pid ) {
        this.outputAudio2Pid = outputAudio2Pid;
    }

    public int getOutputAudioPid4Insert() {
        return outputAudioPid4Insert;
    }

    public void setOutputAudioPid4Insert( int outputAudioPid4Insert ) {
        this.outputAudioPid4Insert = outputAudioPid4Insert;
    }

    public int getAudioSdiEmb4Insert() {
        return audioSdiEmb4Insert;
    }

    public void setAudioSdiEmb4Insert( int audioSdiEmb4Insert ) {
        this.audioSdiEmb4Insert = audioSdiEmb4Insert;
    }

    public int getAudioLevel4Insert() {
        return audioLevel4Insert;
    }

    public void setAudioLevel4Insert( int audioLevel4Insert ) {
        this.audioLevel4Insert = audioLevel4Insert;
    }

    public int getAudioSource4Insert() {
        return audioSource4Insert;
    }

    public void setAudioSource4Insert( int audioSource4Insert ) {
        this.audioSource4Insert = audioSource4Insert;
    }

    public int getOutputPtsTime() {
        return outputPtsTime;
    }

    public void setOutputPtsTime( int outputPtsTime ) {
        this.outputPtsTime = outputPtsTime;
    }

    public int getAudio2Format() {
        return audio2Format;
    }

    public void setAudio2Format( int audio2Format ) {
        this.audio2Format = audio2Format;
    }

    public int getVideoAspectRatio() {
        return videoAspectRatio;
    }

    public void setVideoAspectRatio( int videoAspectRatio ) {
        this.videoAspectRatio = videoAspectRatio;
    }

    public int getAudioBitRate4Insert1() {
        return audioBitRate4Insert1;
    }

    public void setAudioBitRate4Insert1( int audioBitRate4Insert1 ) {
        this.audioBitRate4Insert1 = audioBitRate4Insert1;
    }

    public int getAudioChannel4Insert1() {
        return audioChannel4Insert1;
    }

    public void setAudioChannel4Insert1( int audioChannel4Insert1 ) {
        this.audioChannel4Insert1 = audioChannel4Insert1;
    }

    public int getVideoGop() {
        return videoGop;
    }

    public void setVideoGop( int videoGop ) {
        this.videoGop = videoGop;
    }

    public int getVideoResolution() {
        return videoResolution;
    }

    public void setVideoResolution( int videoResolution ) {
        this.videoResolution = videoResolution;
    }

    public int getVideoGopSize() {
        return videoGopSize;
    }

    public void setVideoGopSize( int videoGopSize ) {
        this.videoGopSize = videoGopSize;
    }

    public int getAudio1Layer() {
        return audio1Layer;
    }

    public void setAudio1Layer( int audio1Layer ) {
        this.audio1Layer = audio1Layer;
    }

    public int getAudio1Sample() {
        return audio1Sample;
    }

    public void setAudio1Sample( int audio1Sample ) {
        this.audio1Sample = audio1Sample;
    }

    public int getOutputTsId() {
        return outputTsId;
    }

    public void setOutputTsId( int outputTsId ) {
        this.outputTsId = outputTsId;
    }

    /**
     * Holds whatever the caller stored; -1 remains if no previous program number was recorded.
     */
    public int getOldProgramNumber() {
        return oldProgramNumber;
    }

    public void setOldProgramNumber( int oldProgramNumber ) {
        this.oldProgramNumber = oldProgramNumber;
    }

    public int getOldPmtPid() {
        return oldPmtPid;
    }

    public void setOldPmtPid( int oldPmtPid ) {
        this.oldPmtPid = oldPmtPid;
    }

    public int getOldVideoPid() {
        return oldVideoPid;
    }

    public void setOldVideoPid( int oldVideoPid ) {
        this.oldVideoPid = oldVideoPid;
    }

    public int getOldAudio1Pid() {
        return oldAudio1Pid;
    }

    public void setOldAudio1Pid( int oldAudio1Pid ) {
        this.oldAudio1Pid = oldAudio1Pid;
    }

    /**
     * @return the encodeNameBuffer
     */
    public byte[] getEncodeNameBuffer() {
        // Returns the stored array itself, so writes into it by a caller change this object's
        // buffer; only clone() makes a separate array.
        return encodeNameBuffer;
    }

    /**
     * @param encodeNameBuffer the encodeNameBuffer to set
     */
    public void setEncodeNameBuffer( byte[] encodeNameBuffer ) {
        // Keeps the caller's array reference without copying; null is accepted, and clone()
        // carries null over as null.
        this.encodeNameBuffer = encodeNameBuffer;
    }

    /**
     * @return the transcoderProgramInfos
     */
    public List<ProgramInfo> getTranscoderProgramInfos() {
        // Returns the live list, so adding or removing entries through it changes this object;
        // after setTranscoderProgramInfos(null) this returns null.
        return transcoderProgramInfos;
    }

    /**
     * @param transcoderProgramInfos the transcoderProgramInfos to set
     */
    public void setTranscoderProgramInfos( List<ProgramInfo> transcoderProgramInfos ) {
        // Replaces the list reference, so the caller and this object then share one list; clone()
        // is the path that builds independent lists.
        this.transcoderProgramInfos = transcoderProgramInfos;
    }

    /**
     * @return the encodeInputProgramInfos
     */
    public List<ProgramInfo> getEncodeInputProgramInfos() {
        // Same sharing as the transcoder getter: the returned list is this object's own list, or
        // null if a setter stored null.
        return encodeInputProgramInfos;
    }

    /**
     * @param encodeInputProgramInfos the encodeInputProgramInfos to set
     */
    public void setEncodeInputProgramInfos( List<ProgramInfo> encodeInputProgramInfos ) {
        // Stores the reference as given, so later changes the caller makes to that list are seen
        // here.
        this.encodeInputProgramInfos = encodeInputProgramInfos;
    }

    /**
     * Deep-copies the parts that super.clone() would share: the name buffer and both program
     * lists. Example: an original with two transcoder entries and a null encoder list yields a
     * copy with two freshly cloned transcoder entries and an empty encoder list, so a null list
     * becomes an empty one in the copy.
     */
    @Override
    public Object clone() {
        TransEncodeParameter tmpTransEncodeParameter = null;
        try {
            // Field-by-field copy first; at this point the copy still points at the original's
            // array and lists, which the following steps replace.
            tmpTransEncodeParameter = (TransEncodeParameter) super.clone();
            byte[] tmpEncodeNameBuffer = null;
            // The array is cloned only when present, so a null buffer stays null in the copy.
            if ( this.encodeNameBuffer != null ) {
                tmpEncodeNameBuffer = this.encodeNameBuffer.clone();
            }
            // Always set, so the copy drops the array reference it inherited from super.clone()
            // even in the null case.
            tmpTransEncodeParameter.setEncodeNameBuffer( tmpEncodeNameBuffer );

            // A new list is built even when the source list is null, which is why the copy never
            // holds a null transcoder list.
            List<ProgramInfo> tmpTranscoderProgramInfos = new ArrayList<ProgramInfo>();

            ProgramInfo programInfo = null;

            if ( this.transcoderProgramInfos != null ) {
                for ( ProgramInfo info : transcoderProgramInfos ) {
                    // Each entry goes through ProgramInfo.clone(); the cast throws
                    // ClassCastException if that returns another type, and a null entry in the
                    // source list throws NullPointerException here.
                    programInfo = (ProgramInfo) info.clone();
                    tmpTranscoderProgramInfos.add( programInfo );
                }
            }

            // trimToSize shrinks the backing array to the entry count; for example, three cloned
            // entries leave capacity three instead of the default ten.
            if ( tmpTranscoderProgramInfos instanceof ArrayList ) {
                ( (ArrayList<ProgramInfo>) tmpTranscoderProgramInfos ).trimToSize();
            }

            // Overwrites the list reference inherited from super.clone(), cutting the copy off
            // from the original's list.
            tmpTransEncodeParameter.setTranscoderProgramInfos( tmpTranscoderProgramInfos );

            // Same steps as for the transcoder list, reusing the programInfo variable, so the
            // encoder input copy is independent of the original list and its entries.
            List<ProgramInfo> tmpEncodeInputProgramInfos = new ArrayList<ProgramInfo>();

            if ( this.encodeInputProgramInfos != null ) {
                for ( ProgramInfo info : encodeInputProgramInfos ) {
                    programInfo = (ProgramInfo) info.clone();
                    tmpEncodeInputProgramInfos.add( programInfo );
                }
            }

            if ( tmpEncodeInputProgramInfos instanceof ArrayList ) {
                ( (ArrayList<ProgramInfo>) tmpEncodeInputProgramInfos ).trimToSize();
            }

            tmpTransEncodeParameter.setEncodeInputProgramInfos( tmpEncodeInputProgramInfos );
        }
        catch ( CloneNotSupportedException e ) {
            // If super.clone() fails, the trace is printed and logged and the method falls through
            // to return null, so callers must allow for a null result.
            e.printStackTrace();
            LogManager.getInstance().getLog( this.getClass() ).error( e );
        }

        // Returned typed as Object; callers cast it back to TransEncodeParameter.
        return tmpTransEncodeParameter;
    }
}
