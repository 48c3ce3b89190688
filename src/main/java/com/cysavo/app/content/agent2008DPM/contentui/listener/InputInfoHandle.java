/*
 * Applies tuner input settings for each channel listed in the input bean and shows the resulting
 * code in a localized dialog. The service call for each channel is chosen by the input type its
 * tuner pane reports. applyAction and refreshAction need the outer DPM2008InputInfoPane from the
 * first constructor, and demodulatorModeChange needs the TunerInputInfoPane from the second. The
 * four private apply helpers each read one group of pane fields (S, C, T or S2) and pass them,
 * strings still as text, to the matching service method.
 */
package com.cysavo.app.content.agent2008DPM.contentui.listener;

import com.cysavo.app.content.agent2008DPM.contentmodel.DPM2008InputInfoBean;
import com.cysavo.app.content.agent2008DPM.contentui.DPM2008InputInfoPane;
import com.cysavo.app.content.agent2008DPM.contentui.TunerInputInfoPane;
import com.cysavo.app.content.agent2008DPM.service.interfaces.DPM2008InputServiceIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.content.beans.params.TunerInputInfo;

import java.util.List;

import javax.swing.JOptionPane;

public class InputInfoHandle
{

    private DPM2008InputInfoPane pane = null;
    private TunerInputInfoPane tunerInputInfoPane = null;
    public InputInfoHandle(DPM2008InputInfoPane pane)
    {
	this.pane = pane;
    }
    
    public InputInfoHandle(TunerInputInfoPane tunerInputInfoPane)
    {
	this.tunerInputInfoPane = tunerInputInfoPane;
    }
       
    public int applyAction(int type)
    {
	DPM2008InputInfoBean bean = pane.getInputInfoBean();
	// Left at -1 when no channel is sent; setResult has no -1 case, so no dialog appears.
	int result = -1;

	if (bean != null)
	{
	    List<TunerInputInfo> tunerInputInfos = bean.getTunerInputInfos();
	    for (int i = 0; i < tunerInputInfos.size(); i++)
	    {
		TunerInputInfo tunerInputInfo = tunerInputInfos.get(i);
		int channel = tunerInputInfo.getChannel();
		// This local pane shadows the field, so the field set by the second constructor is never
		// changed here.
		TunerInputInfoPane tunerInputInfoPane = pane.getTunerInputInfoPaneBy(channel);

		if (channel != -1)
		{
		    int inputType = tunerInputInfoPane.getInputType();

		    // Types 1, 2 and 3 use the S, C and T field groups, and 65541 uses the S2 group. Any
		    // other type sends nothing and keeps the result from the previous channel.
		    switch (inputType)
		    {
		    case 1:
			result = applyTunerSInputInfo(channel,
				tunerInputInfoPane);
			break;
		    case 2:
			result = applyTunerCInputInfo(channel,
				tunerInputInfoPane);
			break;
		    case 3:
			result = applyTunerTInputInfo(channel,
				tunerInputInfoPane);
			break;
		    case 65541:
			result = applyTunerS24SamsungInputInfo(channel,
				tunerInputInfoPane);
			break;
		    }
		    // Stops at the first nonzero code so that this code is the one returned. Example: two
		    // type 1 channels returning 0 and then 18 end the loop with 18, which setResult shows
		    // as the satellite frequency range warning.
		    if (result != 0)
		    {
			break;
		    }
		}
	    }
	    // Type 1 skips the dialog and only returns the code.
	    if (type != 1)
	    {
		setResult(result);
	    }
	    return result;

	}
	return result;
    }

    public void refreshAction()
    {
	DPM2008InputInfoBean bean = pane.getInputInfoBean();

	if (bean != null)
	{
	    DPM2008InputServiceIF inputServiceIF = pane.getInputServiceIF();
	    inputServiceIF.refreshInputInfo();
	}
    }

    public void demodulatorModeChange()
    {
	int curDemodulatorMode = tunerInputInfoPane.getCurS2DemodulatorMode();
	int demodulatorMode = tunerInputInfoPane.getS2DemodulatorMode();

	// The pane is told to switch only when the selected S2 demodulator mode differs from the one
	// it currently shows, so reselecting the same mode does nothing.
	if (curDemodulatorMode != demodulatorMode)
	{
	    tunerInputInfoPane.demodulatorModeChange(demodulatorMode);
	}
    }

    /**
     * Sends the LNB frequency, satellite frequency and symbol rate as unparsed strings, together
     * with the LNB voltage and 22 kHz selection codes. The service's return code is passed back
     * unchanged.
     */
    private int applyTunerSInputInfo(int channel,
	    TunerInputInfoPane tunerInputInfoPane)
    {
	DPM2008InputServiceIF inputServiceIF = pane.getInputServiceIF();
	String lnbFrequency = tunerInputInfoPane.getSLnbFrequency();
	String satelliteFrequency = tunerInputInfoPane.getSSatelliteFrequency();
	String symbolRate = tunerInputInfoPane.getSSymbolRate();
	int lnbVoltage = tunerInputInfoPane.getSLnbVoltage();
	int lnb22KHz = tunerInputInfoPane.getSLnb22KHz();
	return inputServiceIF.applyTunerSInputInfo(channel, lnbFrequency,
		satelliteFrequency, symbolRate, lnbVoltage, lnb22KHz);

    }

    /**
     * The constellation goes as an int, while frequency and symbol rate go as text. Problems with
     * empty or badly formatted fields therefore come back only through the service's return code.
     */
    private int applyTunerCInputInfo(int channel,
	    TunerInputInfoPane tunerInputInfoPane)
    {
	DPM2008InputServiceIF inputServiceIF = pane.getInputServiceIF();
	int constellation = tunerInputInfoPane.getCConstellation();
	String frequency = tunerInputInfoPane.getCFrequency();
	String symbolRate = tunerInputInfoPane.getCSymbolRate();

	return inputServiceIF.applyTunerCInputInfo(channel, constellation,
		frequency, symbolRate);
    }

    /**
     * Only the frequency and bandwidth are sent for this input type.
     */
    private int applyTunerTInputInfo(int channel,
	    TunerInputInfoPane tunerInputInfoPane)
    {
	DPM2008InputServiceIF inputServiceIF = pane.getInputServiceIF();
	String frequency = tunerInputInfoPane.getTFrequency();
	int bandWidth = tunerInputInfoPane.getTBandwidth();

	return inputServiceIF.applyTunerTInputInfo(channel, frequency,
		bandWidth);
    }

    /**
     * Reads the S2 field group instead of the S group, although the service arguments have the
     * same shape as in applyTunerSInputInfo.
     */
    private int applyTunerS24SamsungInputInfo(int channel,
	    TunerInputInfoPane tunerInputInfoPane)
    {
	DPM2008InputServiceIF inputServiceIF = pane.getInputServiceIF();
	String lnbFrequency = tunerInputInfoPane.getS2LnbFrequency();
	String satelliteFrequency = tunerInputInfoPane.getS2SatelliteFrequency();
	String symbolRate = tunerInputInfoPane.getS2SymbolRate();
	int lnbVoltage = tunerInputInfoPane.getS2LnbVoltage();
	int lnb22KHz = tunerInputInfoPane.getS2Lnb22KHz();
	return inputServiceIF.applyTunerS24SamsungInputInfo(channel,
		lnbFrequency, satelliteFrequency, symbolRate, lnbVoltage,
		lnb22KHz);
    }

    private void setResult(int result)
    {
	// Codes 0–3 are the shared success, empty-field, number-format and device-failure messages,
	// and 11–19 are tuner range messages. Codes 11 and 16 show the same text. Unlisted codes,
	// including -1, show nothing.
	switch (result)
	{
	case 0:// 提交成功
	    MyOptionPane.showMessageDialog(
		    pane,
		    LanguageProSet.getInstance().getLanProperty(
			    "Submit Successfully"),
		    LanguageProSet.getInstance().getLanProperty("Message"),
		    JOptionPane.INFORMATION_MESSAGE);
	    break;
	case 1:// 检测到有文本框为空！
	    MyOptionPane.showMessageDialog(
		    pane,
		    LanguageProSet.getInstance().getLanProperty(
			    "Text Field Is Empty Error"),
		    LanguageProSet.getInstance().getLanProperty("Warning"),
		    JOptionPane.WARNING_MESSAGE);
	    break;
	case 2:// 数据格式错误，提交失败！
	    MyOptionPane.showMessageDialog(pane,
		    LanguageProSet.getInstance().getLanProperty("Number Format Error"),
		    LanguageProSet.getInstance().getLanProperty("Warning"),
		    JOptionPane.WARNING_MESSAGE);
	    break;
	case 3:// 操作失败
	    MyOptionPane.showMessageDialog(
		    pane,
		    LanguageProSet.getInstance().getLanProperty(
			    "Operation Failure 4 Device Dead"),
		    LanguageProSet.getInstance().getLanProperty("Warning"),
		    JOptionPane.WARNING_MESSAGE);
	    break;
	case 11:
	    MyOptionPane.showMessageDialog(pane,
		LanguageProSet.getInstance().getLanProperty("Tuner Frequency D-Value Error"),
		LanguageProSet.getInstance().getLanProperty("Warning"),
		JOptionPane.WARNING_MESSAGE);
	    break;
	case 12:
	    MyOptionPane.showMessageDialog(pane,
		LanguageProSet.getInstance().getLanProperty(
			"Tuner Symbol Rate 4 DVBS Range Error;"),
		LanguageProSet.getInstance().getLanProperty("Warning"),
		JOptionPane.WARNING_MESSAGE);
	    break;
	case 13:
	    MyOptionPane.showMessageDialog(pane,
		LanguageProSet.getInstance().getLanProperty("Tuner Frequency 4 DVBC Range Error"),
		LanguageProSet.getInstance().getLanProperty("Warning"),
		JOptionPane.WARNING_MESSAGE);
	    break;
	case 14:
	    MyOptionPane.showMessageDialog(pane,
		LanguageProSet.getInstance().getLanProperty(
			"Tuner Symbol Rate 4 DVBC Range Error"),
		LanguageProSet.getInstance().getLanProperty("Warning"),
		JOptionPane.WARNING_MESSAGE);
	    break;
	case 15:
	    MyOptionPane.showMessageDialog(pane,
		LanguageProSet.getInstance().getLanProperty("Tuner Frequency 4 DVBT Range Error"),
		LanguageProSet.getInstance().getLanProperty("Warning"),
		JOptionPane.WARNING_MESSAGE);
	    break;
	case 16:
	    MyOptionPane.showMessageDialog(pane,
		LanguageProSet.getInstance().getLanProperty("Tuner Frequency D-Value Error"),
		LanguageProSet.getInstance().getLanProperty("Warning"),
		JOptionPane.WARNING_MESSAGE);
	    break;
	case 17:
	    MyOptionPane.showMessageDialog(pane,
		LanguageProSet.getInstance().getLanProperty("Tuner LNB LO Frequency 4 DVBS Range Error"),
		LanguageProSet.getInstance().getLanProperty("Warning"),
		JOptionPane.WARNING_MESSAGE);
	    break;
	case 18:
	    MyOptionPane.showMessageDialog(pane,
		LanguageProSet.getInstance().getLanProperty(
			"Tuner Satellite Frequency 4 DVBS Range Error"),
		LanguageProSet.getInstance().getLanProperty("Warning"),
		JOptionPane.WARNING_MESSAGE);
	    break;
	case 19:
	    MyOptionPane.showMessageDialog(pane,
		LanguageProSet.getInstance().getLanProperty(
			"Tuner Symbol Rate 4 DVBS Range Error"),
		LanguageProSet.getInstance().getLanProperty("Warning"),
		JOptionPane.WARNING_MESSAGE);
	    break;
	}
    }

}
