/*
 * Submits modulation output settings for each channel in the pane's bean and reports the result in
 * a localized dialog. applyAction walks the channel list, and applyModulationOutputInfo reads each
 * channel's mode and routes it to the QAM or COFDM sender. Each sender reads fields from that
 * channel's ModulationOutputInfoPane and passes them to the pane's modulation output service. On
 * the first nonzero code the loop stops and the warning is prefixed with the channel name; after a
 * full pass the dialog for the final code is shown. Some warning texts depend on the device type
 * the pane reports.
 */
package com.cysavo.app.content.agent2008DTM.contentui.listener;

import com.cysavo.app.content.agent2008DTM.contentmodel.DTM2008ModulationOutInfoBean;
import com.cysavo.app.content.agent2008DTM.contentui.DTM2008ModulationOutInfoPane;
import com.cysavo.app.content.agent2008DTM.contentui.ModulationOutputInfoPane;
import com.cysavo.app.content.agent2008DTM.service.interfaces.DTM2008ModulationOutputIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.content.beans.params.ModulationOutputInfo;

import java.util.List;

import javax.swing.JOptionPane;

public class ModulationOutputInfoHandle {

    private DTM2008ModulationOutInfoPane pane = null;

    public ModulationOutputInfoHandle(DTM2008ModulationOutInfoPane pane) {
        this.pane = pane;
    }

    /**
     * 提交调制参数
     * @param type int
     * @return int
     */
    public int applyAction(int type) {
        DTM2008ModulationOutInfoBean bean = pane.getModulationOutInfoBean();
        // Returned as -1 with no dialog when the pane has no bean.
        int result = -1;
        int channel = 0;
        String str = "";
        StringBuilder sb = new StringBuilder();
        if (bean != null) {
            List<ModulationOutputInfo> modulationOutputInfos = bean.getModulationOutputInfos();
            for (ModulationOutputInfo modulationOutputInfo : modulationOutputInfos) {
                channel = modulationOutputInfo.getChannel();
                // Channels are sent in list order; the service's int code is the only success
                // signal.
                result = applyModulationOutputInfo(channel);
                if (result != 0) {
                    // 提交失败时在提示信息前加上通道名称
                    str = pane.getModulationOutputInfoPaneBy(channel).getChannelName();
                    sb.append(str);
                    sb.append(":");
                    sb.trimToSize();
                    setResult(sb.toString(), result);
                    sb.delete(0, sb.length());
                    sb = null;
                    // Returns at once, so channels after the failing one are not sent and no
                    // success dialog appears.
                    return result;
                }
            }
            // Reached when every channel returned 0, or when the list is empty and result is still
            // -1. The null prefix is never read, because codes 0 and -1 do not append the channel
            // text.
            setResult(null, result);
            sb = null;
            return result;
        }
        sb = null;
        return result;
    }

    /**
     * 刷新调制参数
     */
    public void refreshAction() {
        // Unlike submit, refresh does not check for a bean; it always asks the service to reload.
        DTM2008ModulationOutputIF modulationOutputIF = pane.getModulationOutputIF();
        modulationOutputIF.refreshModulationOutputInfo();
    }

    /**
     * 选择模式，发送QAM或COFDM调制参数
     * @param channel int
     * @return int
     */
    private int applyModulationOutputInfo(int channel) {
        // Defaults to 0, so a mode other than 0 (QAM) or 1 (COFDM) sends nothing and counts as
        // success for this channel.
        int result = 0;
        ModulationOutputInfoPane modulationOutputInfoPane = pane.getModulationOutputInfoPaneBy(channel);
        int modulationMode = modulationOutputInfoPane.getModulationOutputMode();
        switch (modulationMode) {
            case 0:
                result = applyQamOutputInfo(modulationOutputInfoPane, channel);
                break;
            case 1:
                result = applyCofdmOutputInfo(modulationOutputInfoPane, channel);
                break;
        }
        return result;
    }

    /**
     * 发送QAM调制参数
     * @param modulationOutputInfoPane ModulationOutputInfoPane
     * @param channel int
     * @return int
     */
    private int applyQamOutputInfo(ModulationOutputInfoPane modulationOutputInfoPane, int channel) {
        DTM2008ModulationOutputIF modulationOutputIF = pane.getModulationOutputIF();
        // QAM sends source, constellation, IQ inversion and modulation as int selections, and
        // frequency, symbol rate and attenuation as raw text; the service's argument order differs
        // from the order the fields are read.
        int source = modulationOutputInfoPane.getCModulationOutputSource();
        String rfFrequency = modulationOutputInfoPane.getCRFFrequency();
        String symbolRate = modulationOutputInfoPane.getCSymbolRate();
        String rfAttenuation = modulationOutputInfoPane.getCRFAttenuation();
        int constellation = modulationOutputInfoPane.getCConstellation();
        int iqInversion = modulationOutputInfoPane.getCIqInversion();
        int modulation = modulationOutputInfoPane.getCModulation();
        return modulationOutputIF.applyQamOutputInfo(channel, source,
                constellation, symbolRate, rfFrequency, rfAttenuation,
                iqInversion, modulation);
    }

    /**
     * 发送COFDM调制参数
     * @param modulationOutputInfoPane ModulationOutputInfoPane
     * @param channel int
     * @return int
     */
    private int applyCofdmOutputInfo(ModulationOutputInfoPane modulationOutputInfoPane, int channel) {
        DTM2008ModulationOutputIF modulationOutputIF = pane.getModulationOutputIF();
        // Frequency and attenuation go as raw text; only the list selections below are packed.
        String rfFrequency = modulationOutputInfoPane.getTRFFrequency();
        String rfAttenuation = modulationOutputInfoPane.getTRFAttenuation();
        // 高8位为选项个数，低8位为所选项
        int qammode = modulationOutputInfoPane.getTQAMOrder();
        // Example: a QAM order list of 3 items with index 2 selected gives (3 << 8) | 2 = 770. The
        // two parts stay separate only while the index is below 256.
        qammode = (modulationOutputInfoPane.getQamOrderItemCount() << 8)| qammode;
        int bandwidths = modulationOutputInfoPane.getTBandwidth();
        // Bandwidth, FEC, guard interval, modulation and spec are packed the same way, so each
        // reaches the service with both the selection and its list size.
        bandwidths = (modulationOutputInfoPane.getBandwidthItemCount() << 8)| bandwidths;
        int fec = modulationOutputInfoPane.getTFec();
        fec = (modulationOutputInfoPane.getFecItemCount() << 8)| fec;
        int guardInterval = modulationOutputInfoPane.getTGuardInterval();
        guardInterval = (modulationOutputInfoPane.getGuardIntervalItemCount() << 8)| guardInterval;
        int modulation = modulationOutputInfoPane.getTModulation();
        modulation = (modulationOutputInfoPane.getModulationItemCount() << 8)| modulation;
        int spec = modulationOutputInfoPane.getTSpec();
        spec = (modulationOutputInfoPane.getSpecItemCount() << 8)| spec;
        return modulationOutputIF.applyCofdmOutputInfo(channel,
                rfFrequency, rfAttenuation, qammode,
                bandwidths, fec, guardInterval, modulation,
                spec);
    }

    /**
     * 根据提交的结果弹出相应的提示信息对话框
     * @param channel String
     * @param result int
     */
    private void setResult(String channel, int result) {
        // Read once up front; only codes 31 and 32 use it.
        int deviceType = getDeviceType();
        StringBuilder sb = new StringBuilder();
        // Handles codes 0, 1, 2, 3, 31, 32, 33, 41 and 42; any other code, including -1, shows no
        // dialog. Code 3 is shown without the channel prefix.
        switch(result){
            case 0 :
                MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("Submit Successfully"),
                        LanguageProSet.getInstance().getLanProperty("Message"), JOptionPane.INFORMATION_MESSAGE);
                break;
            case 3 :
                MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("Operation Failure 4 Device Dead"),
                        LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
                break;
            case 1 :
                // Codes 1, 2, 32, 33, 41 and 42 start the message with the channel text built in
                // applyAction, which is the name followed by a colon.
                sb.append(channel);
                sb.append(LanguageProSet.getInstance().getLanProperty("Text Field Is Empty Error"));
                sb.trimToSize();
                MyOptionPane.showMessageDialog(pane, sb.toString(),
                        LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
                break;
            case 2 :
                sb.append(channel);
                sb.append(LanguageProSet.getInstance().getLanProperty("Number Format Error"));
                sb.trimToSize();
                MyOptionPane.showMessageDialog(pane, sb.toString(),
                        LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
                break;
            case 31 :
                // For 31 the channel prefix is added only on device type 6521; other devices see
                // the message alone.
                switch(deviceType){
                case 6521 :
                    sb.append(channel);
                break;
                }
                sb.append(LanguageProSet.getInstance().getLanProperty("QAM Output Symbol Rate Error 4 2008DTM"));
                sb.trimToSize();
                MyOptionPane.showMessageDialog(pane, sb.toString(),
                        LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
                break;
            case 32 :
                sb.append(channel);
                // For 32, device types 6521 and 6531 get different texts; any other type shows
                // only the channel prefix.
                switch (deviceType) {
                    case 6521:
                        sb.append(LanguageProSet.getInstance().getLanProperty("QAM Output RF Frequency Error 4 2008DTM"));
                        break;
                    case 6531:
                        sb.append(LanguageProSet.getInstance().getLanProperty("QAM Output RF Frequency Error 4 2008QTM"));
                        break;
                }
                sb.trimToSize();
                MyOptionPane.showMessageDialog(pane, sb.toString(),
                        LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
                break;
            case 33 :
                sb.append(channel);
                sb.append(LanguageProSet.getInstance().getLanProperty("QAM Output RF Atten Error 4 2008DTM"));
                sb.trimToSize();
                MyOptionPane.showMessageDialog(pane, sb.toString(),
                        LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
                break;
            case 41 :
                sb.append(channel);
                sb.append(LanguageProSet.getInstance().getLanProperty("QAM Output RF Frequency Error 4 2008DCM"));
                sb.trimToSize();
                MyOptionPane.showMessageDialog(pane, sb.toString(),
                        LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
                break;
            case 42 :
                sb.append(channel);
                sb.append(LanguageProSet.getInstance().getLanProperty("COFDM Output RF Attenuation 4 2008DCM Range Error"));
                sb.trimToSize();
                MyOptionPane.showMessageDialog(pane, sb.toString(),
                        LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
                break;
        }
        sb.delete(0, sb.length());
        sb = null;
    }

    /**
     * 得到设备类型
     * @return int
     */
    private int getDeviceType(){
        return pane.getDeviceType();
    }
}
