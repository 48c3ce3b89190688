/*
 * Sends the RF output frequency, attenuation, audio mode and VA attenuation from each channel pane
 * to the modulation output service, and reports the returned code in a localized dialog. The
 * single field holds the outer DPM2008RfOutInfoPane. That pane supplies the bean, the service, the
 * pane count and each per-channel RFOutputInfoPane by index.
 */
package com.cysavo.app.content.agent2008DPM.contentui.listener;

import com.cysavo.app.content.agent2008DPM.contentmodel.DPM2008RfOutputInfoBean;
import com.cysavo.app.content.agent2008DPM.contentui.DPM2008RfOutInfoPane;
import com.cysavo.app.content.agent2008DPM.contentui.RFOutputInfoPane;
import com.cysavo.app.content.agent2008DPM.service.interfaces.DPM2008ModulationOutputIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;

import javax.swing.JOptionPane;

public class RfOutputInfoHandle
{

    private DPM2008RfOutInfoPane pane = null;

    public RfOutputInfoHandle(DPM2008RfOutInfoPane pane)
    {
	this.pane = pane;
    }

    public int applyAction(int type)
    {
	// Stays -1 when every pane is null or has channel -1, and setResult then shows nothing.
	int result = -1;
	DPM2008RfOutputInfoBean bean = pane.getRfOutputInfoBean();

	if (bean != null)
	{
	    DPM2008ModulationOutputIF rfOutputInfoServiceIF = pane.getModulationOutputIF();
	    int rfOutputInfoCount = pane.getRFOutputInfoCount();

	    for (int i = 0; i < rfOutputInfoCount; i++)
	    {
		RFOutputInfoPane rfOutputInfoPane = pane.getRFOutputInfoPaneBy(i);

		// Missing panes and panes with channel -1 are skipped without changing result.
		if (rfOutputInfoPane != null)
		{
		    int channel = rfOutputInfoPane.getChannel();

		    if (channel != -1)
		    {
			String frequency = rfOutputInfoPane.getRFFreqency();
			String attenuation = rfOutputInfoPane.getRFAttenuation();
			int audioMode = rfOutputInfoPane.getRFAudioMode();
			int vaAttenuation = rfOutputInfoPane.getRFVAAttenuation();
			// Frequency and attenuation are sent as text. A nonzero code, such as 41 for an
			// out-of-range frequency or 42 for an out-of-range attenuation, stops the loop and
			// becomes the returned result.
			result = rfOutputInfoServiceIF.
			    applyRFOutputInfo(channel,
			    frequency, attenuation, audioMode,
			    vaAttenuation);
			if (result != 0)
			{
			    break;
			}
		    }
		}
	    }

	    // Type 1 returns the code without showing a dialog.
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
	DPM2008RfOutputInfoBean bean = pane.getRfOutputInfoBean();

	// The service is fetched before the bean check, but the refresh call runs only when a bean
	// exists.
	DPM2008ModulationOutputIF rfOutputInfoServiceIF = pane.getModulationOutputIF();
	if (bean != null)
	{
	    rfOutputInfoServiceIF.refreshRfOutputInfo();
	}
    }

    private void setResult(int result)
    {
	// Besides the shared 0–3 messages, only the RF range codes 41 and 42 show a warning; unlisted
	// codes show no dialog.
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
	case 41://频率不在范围内！
	    MyOptionPane.showMessageDialog(pane,
		    LanguageProSet.getInstance().getLanProperty("RF Frequency Error 4 DPM2008"),
		    LanguageProSet.getInstance().getLanProperty("Warning"),
		    JOptionPane.WARNING_MESSAGE);
	    break;
	case 42://衰减不在范围内！
	    MyOptionPane.showMessageDialog(pane,
		    LanguageProSet.getInstance().getLanProperty("RF Attenuation Error 4 DPM2008"),
		    LanguageProSet.getInstance().getLanProperty("Warning"),
		    JOptionPane.WARNING_MESSAGE);
	    break;
	}
    }

}
