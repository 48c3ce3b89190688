/*
 * Shows a DVB/IPTV mode choice as two radio buttons above a center area that holds one of two mode
 * panes at a time. Both mode panes are created once in buildCenterPane and reused. Device data
 * enters through displayIpDualOutDifferInfos, which moves onto the Swing event thread if needed
 * and reads the mode from the first IpOutputInfo. It then syncs the radio buttons and swaps in and
 * fills the matching pane. getIpOutMode reads the user's choice back, and initListener can only
 * run after construction because the buttons and panes are created in buildUI.
 */
package com.cysavo.content.device.ui;

import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.beans.IpInfoBean;
import com.cysavo.content.beans.params.IpOutputInfo;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NRadioButton;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.util.List;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class IpDualOutDifferPane extends IpInfoPane {

	private static final long serialVersionUID = 1L;

	private NRadioButton jrbDvb;
	private NRadioButton jrbIptv;
	private NPanel ipDualOutPane;
	/**
	 * Both mode panes are kept for the life of this pane; showIpDualOutUi only moves them in and
	 * out of ipDualOutPane, so neither is rebuilt on a mode switch.
	 */
	private IpDualOutDvbModePane ipDualOutDvbModePane;
	private IpDualOutIptvModePane ipDualOutIptvModePane;

	public IpDualOutDifferPane() {
		buildUI();
	}

	@Override
	protected void buildUI() {
		setLayout(new BorderLayout());

		NPanel modePane = buildModePane();
		ipDualOutPane = buildCenterPane();

		add(modePane, BorderLayout.NORTH);
		add(ipDualOutPane, BorderLayout.CENTER);
	}

	public void initListener(ActionListener actionListener,
			ItemListener itemListener) {
		// Only the action listener reaches the radio buttons; the item listener goes to the IPTV
		// pane alone, and the DVB pane gets neither.
		jrbDvb.addActionListener(actionListener);
		jrbIptv.addActionListener(actionListener);
		
		ipDualOutIptvModePane.initListener(actionListener, itemListener);
	}

	private NPanel buildModePane() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());

		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 2, 5, 2);

		NLabel jlMode = new NLabel(LanguageProSet.getInstance().getLanProperty("TS Over IP Output Mode"), SwingConstants.LEFT);
		jlMode.setPreferredSize(new Dimension(100, 20));
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlMode, c);

		jrbDvb = new NRadioButton("DVB");
		// DVB is preselected so the group has a selection before any device data arrives.
		jrbDvb.setSelected(true);
		c.gridx = 1;
		pane.add(jrbDvb, c);

		jrbIptv = new NRadioButton("IPTV");
		c.gridx = 2;
		pane.add(jrbIptv, c);

		// The group makes selecting one button deselect the other, which getIpOutMode relies on
		// when it treats "not DVB" as IPTV.
		ButtonGroup buttonGroup = new ButtonGroup();
		buttonGroup.add(jrbDvb);
		buttonGroup.add(jrbIptv);

		return pane;
	}

	@Override
	protected NPanel buildCenterPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new BorderLayout());

		ipDualOutDvbModePane = new IpDualOutDvbModePane();
		// The DVB pane starts in the center to match the preselected DVB button.
		pane.add(ipDualOutDvbModePane, BorderLayout.CENTER);

		// the IPTV pane is only swapped in when IPTV mode is shown
		ipDualOutIptvModePane = new IpDualOutIptvModePane();
		return pane;
	}

	public void displayIpDualOutDifferInfos(final IpInfoBean ipInfoBean,
			final List<IpOutputInfo> ipOutputInfos,
			final Map<String, String> sourcesMap) {
		try {
			// Swing components may only be changed on the event dispatch thread. Off that thread
			// the call reposts itself with invokeLater, and the re-entry takes this branch.
			// Because the runnable calls this same method, failures on the event thread are still
			// caught and logged here.
			if (SwingUtilities.isEventDispatchThread()) {
				setIpDualOutDifferInfos(ipInfoBean, ipOutputInfos, sourcesMap);
			} else {
				Runnable runnable = new Runnable() {
					
					@Override
					public void run() {
						displayIpDualOutDifferInfos(ipInfoBean, ipOutputInfos, sourcesMap);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogManager.getInstance().getLog(
					this.getClass()).error(e);
		}
	}

	private void setIpDualOutDifferInfos(IpInfoBean ipInfoBean,
			List<IpOutputInfo> ipOutputInfos, Map<String, String> sourcesMap) {
		// Only the first entry decides the mode. An empty list throws IndexOutOfBoundsException,
		// which the catch in displayIpDualOutDifferInfos logs.
		IpOutputInfo ipOutputInfo = ipOutputInfos.get(0);
		int ipOutMode = ipOutputInfo.getIpOutMode();
		// The buttons are synced before the pane swap. Mode 0 shows DVB and 1 shows IPTV; any
		// other value disables both buttons and leaves the center pane as it was.
		setIpOutMode(ipOutMode);
		
		switch (ipOutMode) {
		case 0:
			displayIpDualOutDvbModeInfos(ipOutputInfos, sourcesMap);
			
			break;
			
		case 1:
			displayIpDualOutIptvModeInfos(ipInfoBean, ipOutputInfos, sourcesMap);
			
			break;
		default:
			break;
		}
	}
	
	public void displayIpDualOutDvbModeInfos(List<IpOutputInfo> ipOutputInfos,
			Map<String, String> sourcesMap) {
		showIpDualOutUi("DVB");	
		ipDualOutDvbModePane.displayIpDualOutDvbModeInfos(ipOutputInfos, sourcesMap);
	}
	
	public void displayIpDualOutIptvModeInfos(IpInfoBean ipInfoBean,
			List<IpOutputInfo> ipOutputInfos, Map<String, String> sourcesMap) {
		showIpDualOutUi("IPTV");
		ipDualOutIptvModePane.displayIpDualOutIptvModeInfos(ipInfoBean, ipOutputInfos, sourcesMap);
	}

	@Override
	public int getIpOutMode() {
		// The result is -1 when either button is disabled, which is how setIpOutMode leaves them
		// after a mode other than 0 or 1. Example: after setIpOutMode(1), if the user clicks DVB,
		// this returns 0.
		int selIpOutMode = -1;
		
		if (jrbDvb.isEnabled() && jrbIptv.isEnabled()) {
			if (jrbDvb.isSelected()) {
				selIpOutMode = 0;
			} else {
				selIpOutMode = 1;
			}
		}
		
		return selIpOutMode;
	}
	
	@Override
	protected void setIpOutMode(int ipOutMode) {
		jrbDvb.setEnabled(true);
		jrbIptv.setEnabled(true);
		switch (ipOutMode) {
		case 0:
			jrbDvb.setSelected(true);
			
			break;

		case 1:
			jrbIptv.setSelected(true);
			
			break;
			
		default:
			// Any mode other than 0 or 1 disables the choice; a later valid mode enables the
			// buttons again.
			jrbDvb.setEnabled(false);
			jrbIptv.setEnabled(false);
			
			break;
		}
	}
	
	private void showIpDualOutUi(String ipMode) {
		boolean isExist = false;
		
		// The other pane is removed before this one is added. BorderLayout would only replace the
		// CENTER slot, and the old pane would otherwise remain a child of ipDualOutPane.
		if ("DVB".equals(ipMode)) {
			isExist = isExistComp(ipDualOutPane, ipDualOutIptvModePane);
			if (isExist) {
				ipDualOutPane.remove(ipDualOutIptvModePane);
			}
			
			isExist = isExistComp(ipDualOutPane, ipDualOutDvbModePane);
			if (!isExist) {
				ipDualOutPane.add(ipDualOutDvbModePane, BorderLayout.CENTER);
			}
		} else if ("IPTV".equals(ipMode)) {
			isExist = isExistComp(ipDualOutPane, ipDualOutDvbModePane);
			if (isExist) {
				ipDualOutPane.remove(ipDualOutDvbModePane);
			}
			
			isExist = isExistComp(ipDualOutPane, ipDualOutIptvModePane);
			if (!isExist) {
				ipDualOutPane.add(ipDualOutIptvModePane, BorderLayout.CENTER);
			}
		}
		
		// This resets the UI delegates of the subtree and revalidates and repaints it, so the
		// swapped-in pane is laid out and drawn. An unknown mode string swaps nothing but still
		// refreshes.
		SwingUtilities.updateComponentTreeUI(ipDualOutPane);
	}
	
	/**
	 * Checks only the direct children of owner, not nested components, comparing each with equals.
	 */
	private boolean isExistComp(JComponent owner, JComponent comp) {
		boolean isExist = false;
		
		Component[] components = owner.getComponents();
		if (components != null) {
			for (Component component : components) {
				if (component.equals(comp)) {
					isExist = true;
					break;
				}
			}
		}
		
		return isExist;
	}
	
	public NRadioButton getIpDualOutSelDvbComp() {
		return jrbDvb;
	}
	
	public NRadioButton getIpDualOutSelIptvComp() {
		return jrbIptv;
	}
	
	public IpDualOutDvbModePane getIpDualOutDvbModePane() {
		return ipDualOutDvbModePane;
	}
	
	public IpDualOutIptvModePane getIpDualOutIptvModePane() {
		return ipDualOutIptvModePane;
	}

	@Override
	public String getSelectedString(int outIpSource) {
		return null;
	}
}
