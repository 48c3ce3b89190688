/*
 * Handles the transcoder tab of the 3000V pane: switching a converter's status, sending its full
 * work parameters, refreshing its information, and showing a localized dialog for a result code.
 * Every method reads from the pane given to the constructor. Each calls the pane's
 * V3000TranscoderServiceIF only when the pane has a transcoder bean. applyConverterParameterInfo
 * gathers all input, output and H.264 settings from the pane and sends them in one call. The
 * caller's type then decides whether the code is shown through the private setResult.
 */
package com.cysavo.app.content.agent3000V.contentui.listener;

import com.cysavo.app.content.agent3000V.contentmodel.V3000TranscoderInfoBean;
import com.cysavo.app.content.agent3000V.contentui.V3000TranscoderInfoPane;
import com.cysavo.app.content.agent3000V.service.interfaces.V3000TranscoderServiceIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;

import javax.swing.JOptionPane;

public class TranscoderInfoHandle
{
    /**
     * The pane is both the source of every setting and the parent of each dialog.
     */
    private V3000TranscoderInfoPane pane;
    
    public TranscoderInfoHandle(V3000TranscoderInfoPane pane)
    {
        super();
        this.pane = pane;
    }
    
    /**
     * Returns -1 without a bean, otherwise the service's code for the pane's converter id. It
     * shows no dialog, so the caller handles the result.
     */
    public int applyConverterStatus(int status)
    {
        int result = -1;
        
        // The bean is only checked for null; its contents are not used here.
        V3000TranscoderInfoBean transcoderInfoBean = pane.getTranscoderInfoBean();
        if (transcoderInfoBean != null)
        {
            int converterId = pane.getConverterId();
            V3000TranscoderServiceIF transcoderServiceIF = pane.getTranscoderServiceIF();
            result = transcoderServiceIF.sendConverterStatus(converterId, status);
        }
        
        return result;
    }
    
    /**
     * Every pane getter below runs before the bean check, so all fields are read even when nothing
     * is sent.
     */
    public int applyConverterParameterInfo(int type)
    {
        // Stays 0 when the pane has no transcoder bean; otherwise it is the send call's result.
        int result = 0;
        //Step1 Get base parameters 
        int converterId = pane.getConverterId();
        
        //Step2 Get input parameters
        
        //INPUT->Video Setting
        int inputSource = pane.getInputSource();
        int VideoInputFrameRate = pane.getVideoInputFrameRate();
        
        //INPUT->Audio Setting
        String serviceName = pane.getServiceName();
        
        //INPUT->IP Setting
        String inLocalfile=pane.getJtfinLocalfile();
        String inHttp=pane.getJtfinHttp();
        String inIp =pane.getInIP();
        String inPort =pane.getInPort();
        
        //INPUT->Stream Setting
        String inputVideoWide;
        String inputVideoHigh;
        inputVideoWide = pane.getInputVideoWide();
        inputVideoHigh = pane.getInputVideoHigh();
        //Video Capture Device
        int VideoCaptureDevice = pane.getVideoCaptureDevice();
        //Audio Capture Device
        int AudioCaptureDevice = pane.getAudioCaptureDevice();
        
        
        //Step3 Get output parameters
        
        //OUTPUT->IP Setting
        int outputSource = pane.getOutputSource();
        
        String outIp = pane.getOutIP();
        String outPort = pane.getOutPort();
        String outHttp =pane.getJtfoutHttp();
        
        //OUTPUT->QoS Setting
        int VideoOutputQuality=pane.getVideoOutputQuality();       
        String VideoOutQualityCustom =pane.getVideoOutQualityCustom();
        int AudioOutputQuality=pane.getAudioOutputQuality();       
        String AudioOutQualityCustom =pane.getAudioOutQualityCustom();
        
        //OUTPUT->Video Setting
        int VideoOutputFrameRate = pane.getVideoOutputFrameRate();
        String VideoOutFrameRateCustom =pane.getVideoOutFrameRateCustom();

        int VideoOutputResolution =pane.getVideoOutputResolution();
        
        String outputVideoWide;
        String outputVideoHigh;
        outputVideoWide = pane.getOutputSourceWide();
        outputVideoHigh = pane.getOutputSourceHigh();
        
        //OUTPUT->Audio Sampling Settings
        int AudioOutputSamplingRate =pane.getAudioOutputSamplingRate();
        String AudioSamplingRateCustom =pane.getAudioSamplingRateCustom();
        
        //Audio Synch
        int audioSync = 0;
        // If neither radio button is selected, audioSync stays 0, the same value sent for No.
        if (pane.getJrbYes().isSelected())
            audioSync = 1;
        else if (pane.getJrbNo().isSelected())
            audioSync = 0;
        
        //Audio Encoding Format
        int AudioOutputEncodingFormat = pane.getAudioOutputEncodingFormat();
        
        //IN/OUT->Video 
        int h264Configuration = pane.getH264Configuration();
        int h264Profile = pane.getH264Profile();
        int h264Level = pane.getH264Level();
        String h264LevelCustom = pane.getH264LevelCustom();
        String keyint = pane.getKeyint();
        
        boolean flag = pane.getFlag();
        
        
        //Step4 Set parameters
        V3000TranscoderInfoBean transcoderInfoBean = pane.getTranscoderInfoBean();
        if (transcoderInfoBean != null)
        {
            V3000TranscoderServiceIF transcoderServiceIF = pane.getTranscoderServiceIF();
            // Arguments are positional and many neighbours share a type, so the order here must
            // match sendConverterWorkInfo exactly. A swapped pair of ints or Strings still
            // compiles but sends values to the wrong fields.
            result = transcoderServiceIF.sendConverterWorkInfo(converterId, inputSource, serviceName,VideoInputFrameRate, 
            		inputVideoWide,inputVideoHigh,
            		inLocalfile,inHttp,
            		inIp, inPort,
            		VideoCaptureDevice,
            		AudioCaptureDevice,
            		outputSource,outIp, outPort, outHttp,
            		VideoOutputQuality,VideoOutQualityCustom,
            		AudioOutputQuality,AudioOutQualityCustom,
            		VideoOutputFrameRate,VideoOutFrameRateCustom,
            		VideoOutputResolution,
            		outputVideoWide,outputVideoHigh,
            		AudioOutputSamplingRate,AudioSamplingRateCustom,
            		h264Configuration,h264Profile,h264Level,h264LevelCustom,keyint,
                    audioSync,AudioOutputEncodingFormat,flag);
        }
        
        // Code 225 is the one setResult reports as success; on it the pane's status display is
        // updated before any dialog appears.
        if (result == 225)
            pane.statusDisplay(163);
        
        // Type 2 shows a dialog only for a nonzero code, type 1 always calls setResult, and other
        // types never do. For example, with no bean, type 2 shows nothing. Type 1 calls
        // setResult(0), which has no case for 0 and also shows nothing.
        if ((type == 2) && (result != 0))
            setResult(result);
        else if (type == 1)
            setResult(result);
        
        return result;
    }
    
    /**
     * Asks the service to refresh only when the bean exists; nothing is shown to the user.
     */
    public void refreshConverterInfo()
    {
        V3000TranscoderInfoBean transcoderInfoBean = pane.getTranscoderInfoBean();
        if (transcoderInfoBean != null)
        {
            V3000TranscoderServiceIF transcoderServiceIF = pane.getTranscoderServiceIF();
            transcoderServiceIF.refreshStatusInfo();
        }
    }
    
    /*-----------------------------------------------------------------------------------*/
    
    private void setResult(int result)
    {
        // Codes without a case, such as 0 or -1, show no dialog. Code 225 gets an information
        // message and every other listed code a warning. Each text and title is looked up by its
        // English key through LanguageProSet.
        switch (result)
        {
        
            // 无错误
            case 225:
                MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("Submit Successfully"),
                    LanguageProSet.getInstance().getLanProperty("Message"), JOptionPane.INFORMATION_MESSAGE);
                break;
            // 普通设置参数错误
            case 226:
                MyOptionPane.showMessageDialog(pane,
                    LanguageProSet.getInstance().getLanProperty("Parameter Setting Error"),
                    LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
                break;
            // 转码忙
            case 227:
                MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("Converter Busy"),
                    LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
                break;
            // 未知错误
            case 228:
                MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("Unknown Error"),
                    LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
                break;
            // 文本域配置参数为空错误
            case 1:
                MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("Text Field Is Empty Error"),
                    LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
                break;
            // 分辨率设置错误
            case 20:
                MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("Video Size Error"),
                    LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
                break;
            // H264设置错误
            case 21:
                MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("H264 Setting Error"),
                    LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
                break;
                
        }
        
    }
    
}
