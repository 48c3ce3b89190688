/*
 * Pushes per-channel CI output slot settings to the device service and reports the outcome in a
 * localized dialog. applyAction and refreshAction work through the outer DPM2008CiOutInfoPane,
 * which only the first constructor sets. The bean on that pane lists the channels, and for each
 * channel the matching per-channel pane supplies the slot values.
 */
package com.cysavo.app.content.agent2008DPM.contentui.listener;

import com.cysavo.app.content.agent2008DPM.contentmodel.DPM2008CiOutputInfoBean;
import com.cysavo.app.content.agent2008DPM.contentui.CiOutputInfoPane;
import com.cysavo.app.content.agent2008DPM.contentui.DPM2008CiOutInfoPane;
import com.cysavo.app.content.agent2008DPM.service.interfaces.DPM2008CiServiceIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.content.beans.params.CiOutputInfo;

import java.util.List;

import javax.swing.JOptionPane;

public class CiOutputInfoHandle
{

    private DPM2008CiOutInfoPane pane = null;
    private CiOutputInfoPane ciOutputInfoPane = null;
    
    public CiOutputInfoHandle(DPM2008CiOutInfoPane pane)
    {
	this.pane = pane;
    }
    
    public CiOutputInfoHandle(CiOutputInfoPane ciOutputInfoPane)
    {
	this.ciOutputInfoPane = ciOutputInfoPane;
    }

    /**
     * Sends each listed channel's slot values and stops at the first failed channel, so its code,
     * not a later success, is the one returned and shown.
     */
    public int applyAction(int type)
    {
	DPM2008CiOutputInfoBean bean = pane.getCiOutputInfoBean();
	// Stays -1 when the bean lists no channels or every channel is -1; setResult has no case for
	// -1, so no dialog appears then.
	int result = -1;

	if (bean != null)
	{
	    DPM2008CiServiceIF ciServiceIF = pane.getCiServiceIF();
	    List<CiOutputInfo> ciOutputInfos = bean.getCiOutputInfos();
	    for (int i = 0; i < ciOutputInfos.size(); i++)
	    {
		int channel = ciOutputInfos.get(i).getChannel();
		// Overwrites the ciOutputInfoPane field on each pass, so after the loop the field holds
		// the pane of the last channel looked up.
		ciOutputInfoPane = pane.getCiOutputInfoPaneBy(channel);

		if (channel != -1)
		{

		    int[] slotPns = ciOutputInfoPane.getSlotPns();

		    result = ciServiceIF.applyCiOutputInfo(channel, slotPns);
		    if (result != 0)
		    {
			break;
		    }
		}
	    }
	    // Type 1 skips the dialog, but the code is still returned. Example: channels returning 0
	    // and then 3 end the loop with 3, which shows the device-failure warning.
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
	DPM2008CiOutputInfoBean bean = pane.getCiOutputInfoBean();

	// The service is asked to refresh only when the pane already holds a bean.
	if (bean != null)
	{
	    DPM2008CiServiceIF ciServiceIF = pane.getCiServiceIF();
	    ciServiceIF.refreshCiOutputInfo();
	}
    }

    private void setResult(int result)
    {
	// Only codes 0 and 3 show a dialog; any other code returns without one.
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
	case 3:// 操作失败
	    MyOptionPane.showMessageDialog(
		    pane,
		    LanguageProSet.getInstance().getLanProperty(
			    "Operation Failure 4 Device Dead"),
		    LanguageProSet.getInstance().getLanProperty("Warning"),
		    JOptionPane.WARNING_MESSAGE);
	    break;
	}
    }

}
