/*
 * Collects tuner settings from the input pane and submits them one channel at a time through the
 * pane's input service, then shows the outcome in a localized dialog. applyAction walks the bean's
 * tuner list and uses each entry's input type code to pick a sender. Each sender reads the
 * matching fields from that channel's TunerInputInfoPane and passes them on, and the service's int
 * code flows back unchanged. The first nonzero code stops the walk, so later channels are not
 * sent. refreshAction asks the service to reload only when the pane holds a bean.
 */
package com.cysavo.app.content.agent2008DTM.contentui.listener;

import com.cysavo.app.content.agent2008DTM.contentmodel.DTM2008InputInfoBean;
import com.cysavo.app.content.agent2008DTM.contentui.DTM2008InputInfoPane;
import com.cysavo.app.content.agent2008DTM.contentui.TunerInputInfoPane;
import com.cysavo.app.content.agent2008DTM.service.interfaces.DTM2008InputServiceIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.content.beans.params.TunerInputInfo;

import java.util.List;

import javax.swing.JOptionPane;

public class InputInfoHandle {

    /**
     * Owning pane, set once by the constructor. It supplies the bean, the per-channel sub-panes
     * and the service, and is the parent of every dialog.
     */
    private DTM2008InputInfoPane pane = null;

    /**
     * Keeps the pane reference; every later call reads through it, so a null pane fails on first
     * use.
     */
    public InputInfoHandle(DTM2008InputInfoPane pane) {
        this.pane = pane;
    }

    /**
     * 提交Tuner参数信息
     * @param type int
     * @return int
     */
    public int applyAction(int type) {
        // Stays -1 when the bean is null, the list is empty or every entry has channel -1;
        // setResult has no case for -1, so no dialog appears.
        int result = -1;
        DTM2008InputInfoBean bean = pane.getInputInfoBean();
        if (bean != null) {
            List<TunerInputInfo> tunerInputInfos = bean.getTunerInputInfos();
            for (TunerInputInfo tunerInputInfo : tunerInputInfos) {
                int channel = tunerInputInfo.getChannel();
                // Channel -1 marks an entry that is skipped entirely: nothing is sent and result
                // is not touched.
                if(channel == -1) continue;
                int inputType = tunerInputInfo.getInputType();
                // Codes 1, 2, 3, 5 and 65541 pick the satellite, cable, terrestrial, BaiYi S2 and
                // Samsung S2 senders. Any other code sends nothing and leaves result as it was, so
                // an unknown type on the first entry keeps -1 and the check below ends the loop.
                switch(inputType){
                    case 1:
                        result = applyTunerSInputInfo(channel);
                        break;
                    case 2:
                        result = applyTunerCInputInfo(channel);
                        break;
                    case 3:
                        result = applyTunerTInputInfo(channel);
                        break;
                    case 5:
                        result = applyTunerS24BaiYiInputInfo(channel);
                        break;
                    case 65541:
                        result = applyTunerS24SamsungInputInfo(channel);
                        break;
                }
                // Stops at the first nonzero code: with channels 0 and 1, a 2 returned for channel
                // 0 means channel 1 is never submitted and 2 is returned.
                if(result != 0){
                    break;
                }
            }
            // Only type 1 shows a dialog; other types return the code for the caller to handle.
            // The dialog reflects the last code kept, so 0 means no submitted channel returned a
            // nonzero code.
            if(type == 1){
                setResult(result);
            }
        }
        return result;
    }

    /**
     * 刷新Tuner参数信息
     */
    public void refreshAction() {
        DTM2008InputInfoBean bean = pane.getInputInfoBean();
        if (bean != null) {
            // The service does the reload; nothing on the pane is changed here.
            DTM2008InputServiceIF inputServiceIF = pane.getInputServiceIF();
            inputServiceIF.refreshInputInfo();
        }
    }

    /**
     * 发送卫星输入Tuner参数
     * @param channel int
     * @return int
     */
    private int applyTunerSInputInfo(int channel) {
        // Looks up the sub-pane for this channel; frequencies and symbol rate are passed as the
        // raw field text, with no parsing done here.
        TunerInputInfoPane tunerInputInfoPane = pane.getTunerInputInfoPane(channel);
        String lnbFrequency = tunerInputInfoPane.getSLnbFrequency();
        String satelliteFrequency = tunerInputInfoPane.getSSatelliteFrequency();
        String symbolRate = tunerInputInfoPane.getSSymbolRate();
        // Voltage, 22 kHz tone and DiSEqC come from the pane as int selections, not as parsed
        // text.
        int lnbVoltage = tunerInputInfoPane.getSLnbVoltage();
        int lnb22KHz = tunerInputInfoPane.getSLnb22KHz();
        int disEqc = tunerInputInfoPane.getSDisEqc();
        DTM2008InputServiceIF inputServiceIF = pane.getInputServiceIF();
        return inputServiceIF.applyTunerSInputInfo(channel, lnbFrequency,
                satelliteFrequency, symbolRate, lnbVoltage, lnb22KHz, disEqc);
    }

    /**
     * 发送有线输入Tuner参数
     * @param channel int
     * @return int
     */
    private int applyTunerCInputInfo(int channel) {
        // Cable sends the constellation as an int selection, with frequency and symbol rate as raw
        // text.
        TunerInputInfoPane tunerInputInfoPane = pane.getTunerInputInfoPane(channel);
        int constellation = tunerInputInfoPane.getCConstellation();
        String frequency = tunerInputInfoPane.getCFrequency();
        String symbolRate = tunerInputInfoPane.getCSymbolRate();
        DTM2008InputServiceIF inputServiceIF = pane.getInputServiceIF();
        return inputServiceIF.applyTunerCInputInfo(channel, constellation,
                frequency, symbolRate);
    }

    /**
     * 发送无线输入Tuner参数
     * @param channel int
     * @return int
     */
    private int applyTunerTInputInfo(int channel) {
        // Terrestrial needs only the frequency text and a bandwidth selection.
        TunerInputInfoPane tunerInputInfoPane = pane.getTunerInputInfoPane(channel);
        String frequency = tunerInputInfoPane.getTFrequency();
        int bandWidth = tunerInputInfoPane.getTBandwidth();
        DTM2008InputServiceIF inputServiceIF = pane.getInputServiceIF();
        return inputServiceIF.applyTunerTInputInfo(channel, frequency, bandWidth);
    }

    /**
     * 发送DVB-S2（BaiYi）输入Tuner参数
     * @param channel int
     * @return int
     */
    private int applyTunerS24BaiYiInputInfo(int channel) {
        TunerInputInfoPane tunerInputInfoPane = pane.getTunerInputInfoPane(channel);
        // Reads the S2 field set; besides the six satellite values it also sends demodulator mode,
        // operation mode, pilot and roll-off.
        String lnbFrequency = tunerInputInfoPane.getS2LnbFrequency();
        String satelliteFrequency = tunerInputInfoPane.getS2SatelliteFrequency();
        String symbolRate = tunerInputInfoPane.getS2SymbolRate();
        int lnbVoltage = tunerInputInfoPane.getS2LnbVoltage();
        int lnb22KHz = tunerInputInfoPane.getS2Lnb22KHz();
        int disEqc = tunerInputInfoPane.getS2DisEqc();
        int demodulatorMode = tunerInputInfoPane.getS2DemodulatorMode();
        int operationMode = tunerInputInfoPane.getS2OperationMode();
        int pilot = tunerInputInfoPane.getS2Pilot();
        int rollOffFactor = tunerInputInfoPane.getS2RollOffFactor();

        DTM2008InputServiceIF inputServiceIF = pane.getInputServiceIF();
        return inputServiceIF.applyTunerS24BaiYiInputInfo(channel, lnbFrequency, satelliteFrequency, symbolRate, lnbVoltage, lnb22KHz, disEqc,
                demodulatorMode, operationMode, pilot, rollOffFactor);
    }

    /**
     * 发送DVB-S2（三星）输入Tuner参数
     * @param channel int
     * @return int
     */
    private int applyTunerS24SamsungInputInfo(int channel) {
        TunerInputInfoPane tunerInputInfoPane = pane.getTunerInputInfoPane(channel);
        // Uses the same S2 fields as the BaiYi sender but sends only five of them, so the pane's
        // DiSEqC, demodulator, operation mode, pilot and roll-off selections are not used for this
        // type.
        String lnbFrequency = tunerInputInfoPane.getS2LnbFrequency();
        String satFrequency = tunerInputInfoPane.getS2SatelliteFrequency();
        String symbolRate = tunerInputInfoPane.getS2SymbolRate();
        int lnbVoltage = tunerInputInfoPane.getS2LnbVoltage();
        int lnb22KHz = tunerInputInfoPane.getS2Lnb22KHz();
        DTM2008InputServiceIF inputServiceIF = pane.getInputServiceIF();
        return inputServiceIF.applyTunerS24SamsungInputInfo(channel, lnbFrequency, satFrequency, symbolRate, lnbVoltage, lnb22KHz);
    }

    /**
     * 根据提交结果弹出相应的提示信息对话框
     * @param result int
     */
    private void setResult(int result){
        // Maps a submit code to a localized message. Codes outside 0-3 and 11-19, including -1,
        // show nothing. Codes 11 and 16 share one message, as do 12 and 19.
        switch(result){
            case 0:
                // Code 0 gets the only information dialog; every other handled code gets a
                // warning.
                MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("Submit Successfully"),
                        LanguageProSet.getInstance().getLanProperty("Message"), JOptionPane.INFORMATION_MESSAGE);
                break;
            case 1:
                MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("Text Field Is Empty Error"),
                        LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
                break;
            case 2:
                MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("Number Format Error"),
                        LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
                break;
            case 3:
                MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("Operation Failure 4 Device Dead"),
                        LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
                break;
            case 11:
                MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("Tuner Frequency D-Value Error"),
                        LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
                break;
            case 12:
                MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("Tuner Symbol Rate 4 DVBS Range Error"),
                        LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
                break;
            case 13:
                MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("Tuner Frequency 4 DVBC Range Error"),
                        LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
                break;
            case 14:
                MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("Tuner Symbol Rate 4 DVBC Range Error"),
                        LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
                break;
            case 15:
                MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("Tuner Frequency 4 DVBT Range Error"),
                        LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
                break;
            case 16:
                MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("Tuner Frequency D-Value Error"),
                        LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
                break;
            case 17:
                MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("Tuner LNB LO Frequency 4 DVBS Range Error"),
                        LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
                break;
            case 18:
                MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("Tuner Satellite Frequency 4 DVBS Range Error"),
                        LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
                break;
            case 19:
                MyOptionPane.showMessageDialog(pane, LanguageProSet.getInstance().getLanProperty("Tuner Symbol Rate 4 DVBS Range Error"),
                        LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
                break;
        }
    }
}
