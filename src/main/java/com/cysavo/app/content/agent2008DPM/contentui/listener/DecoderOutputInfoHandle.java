/*
 * Collects decoder output settings from each per-channel pane, sends them to the decoder service
 * and shows the returned code as a localized dialog. It also reacts to BISS mode, program and
 * source changes inside one channel pane. The first constructor keeps the outer
 * DPM2008DecoderOutInfoPane used by applyAction and refreshAction. The second keeps one
 * DecoderOutputInfoPane used by bissModeChange, decoderProgramChange and decoderSourceChange, so a
 * handle serves only the methods its constructor supplied. decoderSourceChange reaches back from
 * the channel pane to the outer pane to get the bean and the service.
 */
package com.cysavo.app.content.agent2008DPM.contentui.listener;

import com.cysavo.app.content.agent2008DPM.contentmodel.DPM2008DecoderOutputInfoBean;
import com.cysavo.app.content.agent2008DPM.contentui.DPM2008DecoderOutInfoPane;
import com.cysavo.app.content.agent2008DPM.contentui.DecoderOutputInfoPane;
import com.cysavo.app.content.agent2008DPM.service.interfaces.DPM2008DecoderServiceIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;

import javax.swing.JOptionPane;

public class DecoderOutputInfoHandle
{

    private DPM2008DecoderOutInfoPane pane = null;
    private DecoderOutputInfoPane decoderOutputInfoPane = null;

    public DecoderOutputInfoHandle(DPM2008DecoderOutInfoPane pane)
    {
	this.pane = pane;
    }

    public DecoderOutputInfoHandle(DecoderOutputInfoPane decoderOutputInfoPane)
    {
	this.decoderOutputInfoPane = decoderOutputInfoPane;
    }

    public int applyAction(int type)
    {
	// Remains -1 when no pane has a valid channel, and setResult then shows nothing.
	int result = -1;
	DPM2008DecoderOutputInfoBean bean = pane.getDecoderOutputInfoBean();
	if (bean != null)
	{
	    DPM2008DecoderServiceIF decoderServiceIF = pane
		    .getDecoderServiceIF();
	    int decoderOutputInfoCount = pane.getDecoderOutputInfoCount();
	    // Walks the panes by index up to the pane count rather than over the bean's list. The
	    // loop's local variable shadows the field, which stays untouched.
	    for (int i = 0; i < decoderOutputInfoCount; i++)
	    {
		DecoderOutputInfoPane decoderOutputInfoPane = pane
			.getDecoderOutputInfoPaneBy(i);
		int channel = decoderOutputInfoPane.getChannel();
		if (channel != -1)
		{
		    int decoderSource = decoderOutputInfoPane.getDecoderSource();
		    int decoderProgram = decoderOutputInfoPane.getDecoderProgram();
		    int videoStandard = decoderOutputInfoPane.getVideoStandard();
		    int videoScreen = decoderOutputInfoPane.getVideoScreen();
		    String dvbSubtitleLang = decoderOutputInfoPane.getDvbSubTitleLang();
		    String ebuSubtitleLang = decoderOutputInfoPane.getEbuSubtitleLang();
		    int subtitlePriority = decoderOutputInfoPane.getSubtitlePriority();
		    int videoFailMode = decoderOutputInfoPane.getFailureMode();
		    String audioLevel = decoderOutputInfoPane.getAudio1Level();
		    String audioLang = decoderOutputInfoPane.getAudioLang();
		    // Only the key fields of the chosen mode are read. Mode 1 sends the BISS1 key, mode 2
		    // sends the BISS-E id and key, and every other mode sends all three as null.
		    int bissMode = decoderOutputInfoPane.getBissMode();
		    String biss1Key = null;
		    String bissEKey = null;
		    String bissEId = null;
		    if (bissMode == 1)
		    {
			biss1Key = decoderOutputInfoPane.getBiss1Key();
		    }
		    else if (bissMode == 2)
		    {

			bissEId = decoderOutputInfoPane.getBissEId();

			bissEKey = decoderOutputInfoPane.getBissEKey();

		    }
		    // Text fields are sent unparsed. The service returns 0 on success or a code such as
		    // 21, 22 or 31–36, which setResult turns into a warning. The first nonzero code stops
		    // the loop, so later channels are not sent.
		    result = decoderServiceIF.applyDecoderOutputInfo(channel,
			    decoderSource, decoderProgram, videoStandard,
			    videoScreen, dvbSubtitleLang, ebuSubtitleLang,
			    subtitlePriority, videoFailMode, audioLevel,
			    audioLang, bissMode, biss1Key, bissEId, bissEKey);
		    if (result != 0)
		    {
			break;
		    }
		}
	    }

	    // Type 1 suppresses the dialog but still returns the code.
	    if (type != 1)
	    {
		setResult(result);
	    }
	    return result;
	}
	return result;
    }

    public void bissModeChange(int mode)
    {
	// Mode 0 only switches the shown BISS panel. Modes 1 and 2 first clear the pane's stored
	// password for that mode and then switch panels. Any other value changes nothing.
	switch (mode)
	{
	case 0:// None
	    decoderOutputInfoPane.showBissInfoUi("card with biss0 pane");
	    break;
	case 1:// BISS1
	    decoderOutputInfoPane.clearPasswordBy(mode);
	    decoderOutputInfoPane.showBissInfoUi("card with biss1 pane");
	    break;
	case 2:// BISSE
	    decoderOutputInfoPane.clearPasswordBy(mode);
	    decoderOutputInfoPane.showBissInfoUi("card with bissE pane");
	    break;
	}
    }

    public void decoderProgramChange(int programInfo)
    {
	// Fills the audio languages for the chosen program first, and then the DVB and EBU subtitle
	// choices.
	decoderOutputInfoPane.showAvailableLanguage(programInfo);
	decoderOutputInfoPane.showAvailableDvbAndEbuSubtitle();
    }

    public void decoderSourceChange()
    {
	int decoderSource = decoderOutputInfoPane.getDecoderSource();
	int curDecoderSource = decoderOutputInfoPane.getCurDecoderSource();
	// The cached current source filters out repeat selections, so program infos are requested only
	// when the source actually changes.
	if (decoderSource != curDecoderSource)
	{

	    DPM2008DecoderOutInfoPane pane = decoderOutputInfoPane
		    .getDecoderOutputInfoPane();
	    DPM2008DecoderOutputInfoBean bean = pane
		    .getDecoderOutputInfoBean();

	    if (bean != null)
	    {
		DPM2008DecoderServiceIF decoderServiceIF = pane
			.getDecoderServiceIF();
		int channel = decoderOutputInfoPane.getChannel();
		if (channel != -1)
		{
		    // The cache is updated only after this request, and only when the bean exists and the
		    // channel is valid. Otherwise the next selection of the same source runs the check
		    // again.
		    decoderServiceIF
			    .getDecoderProgramInfos(channel, decoderSource);
		    decoderOutputInfoPane.setCurDecoderSource(decoderSource);
		}
	    }
	}
    }

    public void refreshAction()
    {
	DPM2008DecoderOutputInfoBean bean = pane.getDecoderOutputInfoBean();
	if (bean != null)
	{
	    DPM2008DecoderServiceIF decoderServiceIF = pane.getDecoderServiceIF();
	    decoderServiceIF.refreshDecoderOutputInfo();
	}
    }

    private void setResult(int result)
    {

	// A -1 result means nothing was sent, so no dialog appears; codes outside the listed cases
	// also show nothing.
	if (result != -1)
	{
	    switch (result)
	    {
	    case 0:// 提交成功
		MyOptionPane.showMessageDialog(pane,
			LanguageProSet.getInstance().getLanProperty("Submit Successfully"),
			LanguageProSet.getInstance().getLanProperty("Message"),
			JOptionPane.INFORMATION_MESSAGE);
		break;
	    case 1://检测到有文本框为空！
		MyOptionPane.showMessageDialog(pane,
			LanguageProSet.getInstance().getLanProperty("Text Field Is Empty Error"),
			LanguageProSet.getInstance().getLanProperty("Warning"),
			JOptionPane.WARNING_MESSAGE);
		break;
	    case 2://数据格式错误，提交失败！
		MyOptionPane.showMessageDialog(pane,
			LanguageProSet.getInstance().getLanProperty("Number Format Error"),
			LanguageProSet.getInstance().getLanProperty("Warning"),
			JOptionPane.WARNING_MESSAGE);
		break;
	    case 3:// 操作失败
		MyOptionPane.showMessageDialog(pane,
			LanguageProSet.getInstance().getLanProperty("Operation Failure 4 Device Dead"),
			LanguageProSet.getInstance().getLanProperty("Warning"),
			JOptionPane.WARNING_MESSAGE);
		break;
	    // Codes 21 and 22 cover the language length and the audio level range. Codes 31–36 cover
	    // the BISS key and id length and hex checks, matching the fields that applyAction fills
	    // according to bissMode.
	    case 21:
		MyOptionPane.showMessageDialog(pane,
			LanguageProSet.getInstance().getLanProperty("Lang Length Error"),
			LanguageProSet.getInstance().getLanProperty("Warning"),
			JOptionPane.WARNING_MESSAGE);
		break;
	    case 22:
		MyOptionPane.showMessageDialog(pane,
			LanguageProSet.getInstance().getLanProperty("Audio Level 4 Processor Range Error"),
			LanguageProSet.getInstance().getLanProperty("Warning"),
			JOptionPane.WARNING_MESSAGE);
		break;
	    case 31:
		MyOptionPane.showMessageDialog(pane,
			LanguageProSet.getInstance().getLanProperty("BISS 1 Key Length Error"),
			LanguageProSet.getInstance().getLanProperty("Warning"),
			JOptionPane.WARNING_MESSAGE);
		break;
	    case 32:
		MyOptionPane.showMessageDialog(pane,
			LanguageProSet.getInstance().getLanProperty("BISS E Key Length Error"),
			LanguageProSet.getInstance().getLanProperty("Warning"),
			JOptionPane.WARNING_MESSAGE);
		break;
	    case 33:
		MyOptionPane.showMessageDialog(pane,
			LanguageProSet.getInstance().getLanProperty("BISS E ID Length Error"),
			LanguageProSet.getInstance().getLanProperty("Warning"),
			JOptionPane.WARNING_MESSAGE);
		break;
	    case 34:
		MyOptionPane.showMessageDialog(pane,
			LanguageProSet.getInstance().getLanProperty("BISS 1 Key Hex Error"),
			LanguageProSet.getInstance().getLanProperty("Warning"),
			JOptionPane.WARNING_MESSAGE);
		break;
	    case 35:
		MyOptionPane.showMessageDialog(pane,
			LanguageProSet.getInstance().getLanProperty("BISS E Key Hex Error"),
			LanguageProSet.getInstance().getLanProperty("Warning"),
			JOptionPane.WARNING_MESSAGE);
		break;
	    case 36:
		MyOptionPane.showMessageDialog(pane,
			LanguageProSet.getInstance().getLanProperty("BISS E ID Hex Error"),
			LanguageProSet.getInstance().getLanProperty("Warning"),
			JOptionPane.WARNING_MESSAGE);
		break;
	    }

	}
    }

}
