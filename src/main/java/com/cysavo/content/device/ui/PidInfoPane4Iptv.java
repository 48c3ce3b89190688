/*
 * Dialog that adds a PID filter to the source currently selected in an IP output port pane. Its
 * channel combo holds just that source and is locked, so the user only enters PID Out. On OK the
 * entry is appended to the pane's current filter list and buttonStatus records the outcome. The
 * constructor does not show the dialog, so the caller calls setVisible() afterwards and can read
 * getButtonStatus once it closes.
 */
package com.cysavo.content.device.ui;

import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.tsDispose.program.AgentPIDInfoMapping;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NComboBox;
import com.pc.common.ui.NDialog;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NNumberField;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.resource.ImagesResource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class PidInfoPane4Iptv extends NDialog implements ActionListener {

	private static final long serialVersionUID = 1L;

	private NComboBox jcbChannel;
	private NNumberField jnfPidOut;
	private NButton jbOk;
	private NButton jbCancel;
	/**
	 * -1 until OK adds an entry (1) or cancelAction runs (2). The Close button disposes directly,
	 * so it leaves -1.
	 */
	private int buttonStatus = -1;
	public static final int OK_BUTTON_IS_PRESS = 1;
	public static final int CANCEL_BUTTON_IS_PRESS = 2;

	public IpOutPortInfoPane IpOutPortInfoPane;

	public PidInfoPane4Iptv(IpOutPortInfoPane IpOutPortInfoPane) {
		// buildUI runs before initListener because the listener step attaches to jbOk and
		// jbCancel, which buildButtonPane creates.
		super(SwingUtilities.windowForComponent(IpOutPortInfoPane), true);
		this.IpOutPortInfoPane = IpOutPortInfoPane;
		buildUI();
		setTitle(LanguageProSet.getInstance().getLanProperty("Add PID Info"));
		setIconImage(ImagesResource.appTitleIcon.getImage());
		initListener();
	}

	public void initListener() {
		super.initListener();
		jbOk.addActionListener(this);
		jbCancel.addActionListener(this);
	}

	public NPanel buildCenterPane() {
		NPanel pane = super.buildCenterPane();
		NPanel pidInfoPane = buildPidInfoPane();
		NPanel buttonPane = buildButtonPane();
		pane.add(pidInfoPane, BorderLayout.CENTER);
		pane.add(buttonPane, BorderLayout.SOUTH);
		return pane;
	}

	private NPanel buildPidInfoPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);

		NLabel jlChannel = new NLabel(LanguageProSet.getInstance().getLanProperty("Channel"), SwingConstants.LEFT);
		jlChannel.setPreferredSize(new Dimension(100, 20));
		c.gridwidth = 1;
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlChannel, c);

		jcbChannel = new NComboBox();
		jcbChannel.setPreferredSize(new Dimension(100, 20));
		// The single item only shows the source's text. The channel number stored on OK comes from
		// getCurIpOutputSource, not from this combo.
		jcbChannel.addItem(IpOutPortInfoPane.getSelIpOutputSourceStr());
		jcbChannel.setEnabled(false);
		c.gridx = 1;
		pane.add(jcbChannel, c);

		NLabel jlPidOut = new NLabel(LanguageProSet.getInstance().getLanProperty("PID Out"), SwingConstants.LEFT);
		jlPidOut.setPreferredSize(new Dimension(100, 20));
		c.gridx = 0;
		c.gridy = 1;
		pane.add(jlPidOut, c);

		jnfPidOut = new NNumberField(4, 0, 8190);
		jnfPidOut.setPreferredSize(new Dimension(100, 20));
		c.gridx = 1;
		pane.add(jnfPidOut, c);

		return pane;
	}

	private NPanel buildButtonPane() {
		NPanel pane = new NPanel();
		jbOk = new NButton(LanguageProSet.getInstance().getLanProperty("OK"));
		pane.add(jbOk);
		jbCancel = new NButton(LanguageProSet.getInstance().getLanProperty("Close"));
		pane.add(jbCancel);
		return pane;
	}

	public void actionPerformed(ActionEvent e) {
		super.actionPerformed(e);
		Object o = e.getSource();

		if (jbOk == o) {
			// Integer.parseInt throws NumberFormatException on empty or non-numeric text, so such
			// input ends the handler before anything is added or closed.
			addFilterPid(IpOutPortInfoPane.getCurIpOutputSource(), Integer.parseInt(getPidOut()));
		} else if (jbCancel == o) {
			this.dispose();
		}
	}

	public void setVisible() {
		this.setDefaultCloseOperation(NDialog.DISPOSE_ON_CLOSE);
		this.setSize(280, 200);
		this.setLocationRelativeTo(IpOutPortInfoPane);
		this.setResizable(false);
		this.setVisible(true);
	}

	public String getPidOut() {
		if (jnfPidOut.isEnabled()) {
			return jnfPidOut.getText().trim();
		} else {
			return null;
		}

	}

	public void clear() {
		if (jcbChannel.getItemCount() != 0) {
			jcbChannel.setSelectedIndex(0);
		}
		jnfPidOut.setText("");
	}

	public void addFilterPid(int channel, int outPid) {
		AgentPIDInfoMapping newFilterPidInfo = new AgentPIDInfoMapping();
		newFilterPidInfo.setChannel(channel);
		// The same PID is written as both old and new PID, so the entry keeps the PID unchanged.
		newFilterPidInfo.setOldPid(outPid);
		newFilterPidInfo.setNewPid(outPid);
		newFilterPidInfo.setType(0);
		List<AgentPIDInfoMapping> filterPidInfos = IpOutPortInfoPane.getCurFilterPidInfos();
		// Appends to whatever list getCurFilterPidInfos returns. Adding the same PID twice creates
		// two entries, since nothing is checked.
		filterPidInfos.add(newFilterPidInfo);
		buttonStatus = OK_BUTTON_IS_PRESS;
		this.dispose();
	}

	public void cancelAction() {
		// Not called by the Close button, which disposes without setting this status.
		buttonStatus = CANCEL_BUTTON_IS_PRESS;
		this.dispose();
	}

	public void dispose() {
		super.dispose();
	}

	public int getButtonStatus() {
		return buttonStatus;
	}

}
