/*
 * Sends the CI slot settings of each channel to the device and reports the outcome in a dialog. It
 * reads the bean and service from the pane, then applies the channels one by one and stops at the
 * first non-zero result. A result of 0 gives a success message and 3 gives a device warning; other
 * codes show nothing.
 */
package com.cysavo.app.content.agent2008DTM.contentui.listener;

import com.cysavo.app.content.agent2008DTM.contentmodel.DTM2008CiOutputInfoBean;
import com.cysavo.app.content.agent2008DTM.contentui.CiOutputInfoPane;
import com.cysavo.app.content.agent2008DTM.contentui.DTM2008CiOutputInfoPane;
import com.cysavo.app.content.agent2008DTM.service.interfaces.DTM2008CiServiceIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.content.beans.params.CiOutputInfo;

import java.util.List;

import javax.swing.JOptionPane;

public class CiOutputInfoHandle
{
	private DTM2008CiOutputInfoPane pane = null;
	
	public CiOutputInfoHandle(DTM2008CiOutputInfoPane pane)
	{
		this.pane = pane;
	}
	
	public CiOutputInfoHandle(CiOutputInfoPane ciOutputInfoPane)
	{
	}
	
	/**
	 * Returns -1 when there is no bean, or when no channel other than -1 is applied. Otherwise it
	 * returns the last service result. If results are 0 then 3, the warning shows, 3 is returned
	 * and later channels are skipped.
	 */
	public int applyCiInfo(int type)
	{
		// 验证ci相关的有效性数据
		DTM2008CiOutputInfoBean bean = pane.getCiOutputInfoBean();
		int result = -1;
		if (bean != null)
		{
			DTM2008CiServiceIF ciServiceIF = pane.getCiServiceIF();
			List<CiOutputInfo> ciOutputInfos = bean.getCiOutputInfos();
			for (CiOutputInfo ciOutputInfo : ciOutputInfos)
			{
				int channel = ciOutputInfo.getChannel();
				CiOutputInfoPane ciOutputInfoPane = pane.getCiOutputInfoPane(channel);
				// Entries with channel -1 are skipped and sent nothing.
				if (channel != -1)
				{
					int[] slotPns = ciOutputInfoPane.getSlotPns();
					result = ciServiceIF.applyCiOutputInfo(channel, slotPns);
					if (result != 0)
					{
						setResult(result);
						return result;
					}
				}
			}
			// A success dialog appears only when type is 1; other types return the result without
			// a message.
			if (type == 1)
			{
				setResult(result);
			}
			return result;
		}
		return result;
	}
	
	public void refreshCiInfo()
	{
		// 验证ci相关的有效性数据
		DTM2008CiOutputInfoBean bean = pane.getCiOutputInfoBean();
		if (bean != null)
		{
			DTM2008CiServiceIF ciServiceIF = pane.getCiServiceIF();
			ciServiceIF.refreshCiOutputInfo();
		}
	}
	
	/**
	 * Maps 0 to an information dialog and 3 to a warning; any other code shows nothing.
	 */
	private void setResult(int result)
	{
		// 向操作界面返回结果
		switch (result)
		{
		case 0 :
			MyOptionPane.showMessageDialog(
					pane,
					LanguageProSet.getInstance().getLanProperty(
							"Submit Successfully"),
					LanguageProSet.getInstance().getLanProperty("Message"),
					JOptionPane.INFORMATION_MESSAGE);
			break;
		case 3 :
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
