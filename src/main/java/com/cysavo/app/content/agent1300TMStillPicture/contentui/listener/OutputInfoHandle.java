/*
 * Submits a device's output settings from the output pane to the output service and shows the
 * returned code to the user in a dialog. applyAction chooses a parameter set by the output mode of
 * the first modulation output entry in the pane's bean, reads those fields from the pane, calls
 * the matching service method and hands the code to setResult. refreshAction asks the same service
 * to reload output data. Both do nothing unless the pane has a bean.
 */
package com.cysavo.app.content.agent1300TMStillPicture.contentui.listener;

import com.cysavo.app.content.agent1300TMStillPicture.contentmodel.TM1300StillPictureOutputInfoBean;
import com.cysavo.app.content.agent1300TMStillPicture.contentui.TM1300StillPictureOutputInfoPane;
import com.cysavo.app.content.agent1300TMStillPicture.service.interfaces.TM1300StillPictureOutputServiceIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;

import javax.swing.JOptionPane;

public class OutputInfoHandle {

    /**
     * The pane supplies the bean, the service and every field value; the constructor sets it and
     * nothing in this class replaces it.
     */
    private TM1300StillPictureOutputInfoPane pane = null;

    public OutputInfoHandle(TM1300StillPictureOutputInfoPane pane) {
        this.pane = pane;
    }

    /**
     * 按当前输出模式提交输出参数，并提示结果。
     */
    public int applyAction(int applyCurrentData) {
        // -1 is returned when the pane has no bean or the mode is neither 1 nor 2; in those cases
        // no service call is made and no dialog is shown.
        int result = -1;
        TM1300StillPictureOutputInfoBean bean = pane.getOutputInfoBean();
        if (bean != null) {
            // Only the first modulation output entry decides which parameter set is sent.
            int outputMode = bean.getModulationOutputInfos().get(0).getOutputMode();
            TM1300StillPictureOutputServiceIF outputServiceIF = pane.getOutputServiceIF();
            switch (outputMode) {
            // Mode 1 sends the QAM field set. The service's parameter order differs from the read
            // order: frequency, symbol rate, constellation, level, IQ inversion, modulation, and
            // the ASI output mode last.
            case 1:
                int asiOutMode = pane.getASIOutMode();
                String rfFrequency = pane.getQamRfFrequency();
                String rfAttenuation = pane.getQamRFLevel();
                String symbolRate = pane.getQamSymbolRate();
                int qamNumber = pane.getQamCostellation();
                int iqInversion = pane.getQamIqInversion();
                int modulation = pane.getQamModulation();
                result = outputServiceIF.applyQamOutputInfo(rfFrequency, symbolRate, qamNumber, rfAttenuation,
                        iqInversion, modulation, asiOutMode);
                // The code is shown in a dialog here and is also passed back to the caller.
                setResult(result);
                break;
            // Mode 2 sends the COFDM field set, here with the ASI output mode as the first
            // argument. The variables declared under case 1 share the switch block's scope, so
            // each is assigned again before use.
            case 2:
                int qamOrder = pane.getCmQamOrder();
                int bandwidth = pane.getCmBandwidth();
                int fec = pane.getCmFec();
                int guardInterval = pane.getCmGuardInterval();
                modulation = pane.getCmModulation();
                rfFrequency = pane.getCmRfFrequency();
                rfAttenuation = pane.getCmRfAttenuation();
                iqInversion = pane.getCmIqInversion();
                asiOutMode = pane.getASIOutMode();
                result = outputServiceIF.applyCofdmOutputInfo(asiOutMode, qamOrder, bandwidth, fec, guardInterval,
                        modulation, rfFrequency, iqInversion, rfAttenuation);
                setResult(result);
                break;
            }
        }
        return result;
    }

    /**
     * 发送请求，刷新输出信息。
     */
    public void refreshAction() {
        // The bean is only checked for presence; the service call's result is ignored and no
        // dialog is shown.
        TM1300StillPictureOutputInfoBean bean = pane.getOutputInfoBean();
        if (bean != null) {
            TM1300StillPictureOutputServiceIF outputServiceIF = pane.getOutputServiceIF();
            outputServiceIF.refreshOutputInfo();
        }
    }

    /**
     * Maps a service result code to a dialog on the pane; any code not listed, such as -1, shows
     * nothing. Codes 0 to 3 use localized texts, while the range and empty-field messages are
     * fixed English strings.
     */
    private void setResult(int result) {
        switch (result) {
        case 0:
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
        // Codes 21 to 23 include a symbol-rate limit, a value only the mode 1 call sends. Codes 22
        // and 31 show the same frequency range, while the level ranges differ: 103 to 120 dBuv for
        // 23 and 97 to 110 dBuv for 32.
        case 21:
            MyOptionPane.showMessageDialog(pane, "Symbol Rate's Input Range is 2000KBaud ~ 7200KBaud", LanguageProSet
                    .getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
            break;
        case 22:
            MyOptionPane.showMessageDialog(pane, "RF Frequency's Input Range is 48000KHz ~ 862000KHz",
                    LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
            break;
        case 23:
            MyOptionPane.showMessageDialog(pane, "RF Level's Input Range is 103dBuv ~ 120dBuv",
                    LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
            break;
        case 31:
            MyOptionPane.showMessageDialog(pane, "RF Frequency's Input Range is 48000KHz ~ 862000KHz",
                    LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
            break;
        case 32:
            MyOptionPane.showMessageDialog(pane, "RF Level's Input Range is 97dBuv ~ 110dBuv",
                    LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
            break;
        case 43:
            MyOptionPane.showMessageDialog(pane, "Input Field Can't Null",
                    LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
            break;
        case 3100:
            MyOptionPane.showMessageDialog(pane, "RF Frequency Can't Null", LanguageProSet
                    .getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
            break;
        case 3200:
            MyOptionPane.showMessageDialog(pane, "RF Level Can't Null", LanguageProSet
                    .getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
            break;
        }
    }

}
