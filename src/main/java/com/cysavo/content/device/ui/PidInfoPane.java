/*
 * Modal dialog for adding or altering one PID filter mapping (channel, PID In, PID Out) for a mux
 * pane. The constructor picks add or alter mode from the title and fills the channel combo from
 * the mux pane's channel map. In alter mode it also loads the row selected in the mux pane's
 * filter table, and then it shows itself. OK and Close are handed to a PidInfoDispose created in
 * initListener, public getters expose the entered values, and the OK outcome is kept in result.
 */
package com.cysavo.content.device.ui;

import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.device.ui.listener.PidInfoDispose;
import com.cysavo.content.device.ui.model.PidFilterInfoTableModel;
import com.cysavo.tsDispose.program.AgentPIDInfoMapping;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NComboBox;
import com.pc.common.ui.NDialog;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NNumberField;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NTable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.SwingConstants;

public class PidInfoPane extends NDialog implements ActionListener {

	private static final long serialVersionUID = 1L;

	protected NComboBox jcbChannel;
	protected NNumberField jnfPidIn;
	protected NNumberField jnfPidOut;
	protected NButton jbOk;
	protected NButton jbCancel;

	private MuxInfoPane muxInfoPane;

	public static final byte NEW_PIDFILTERINFO = 1;
	public static final byte ALTER_PIDFILTERINFO = 2;

	/**
	 * Stays 0 when the title matches neither mode; every check here only tests for
	 * ALTER_PIDFILTERINFO, so 0 behaves like add mode.
	 */
	private byte uiType = 0;
	public PidInfoDispose pidInfoDispose;
	public int SUCCESS = 0;
	/**
	 * Starts at 1, not SUCCESS (0), so getResult reads as unsuccessful until an OK attempt returns
	 * SUCCESS.
	 */
	public int result = 1;

	protected int buttonStatus = -1;
	public static final int OK_BUTTON_IS_PRESS = 1;
	public static final int CANCEL_BUTTON_IS_PRESS = 2;

	/**
	 * Order matters: uiType must be set before setUIValue, addItem and
	 * displaySelectedFilterPidInfo read it, and those steps use the combo and fields that
	 * buildCenterPane creates. setVisible comes last because the dialog is modal, so showing it
	 * blocks until it is closed.
	 */
	public PidInfoPane(Window window, boolean isModel, int width, int height, String title, Icon icon, MuxInfoPane muxInfoPane) {
		super(window);
		this.setModal(true);
		this.setBounds(0, 0, width, height);
		this.setTitle(title);
		// The icon must be an ImageIcon, or this cast throws ClassCastException.
		this.setIconImage(((ImageIcon) icon).getImage());

		this.muxInfoPane = muxInfoPane;
		// Add mode is matched against the literal title, while alter mode is matched against the
		// localized text.
		if ("Add PID Info".equals(title)) {
			uiType = NEW_PIDFILTERINFO;
		} else if (LanguageProSet.getInstance().getLanProperty("Alter PID Info").equals(title)) {
			uiType = ALTER_PIDFILTERINFO;
		}

		setUIValue();
		addItem();

		displaySelectedFilterPidInfo();

		setVisible();
	}

	private void setUIValue() {
		// In alter mode the channel and PID In are locked, so only PID Out can be edited.
		if (uiType == ALTER_PIDFILTERINFO) {
			jcbChannel.setEnabled(false);
			jnfPidIn.setEnabled(false);
			jnfPidIn.setEditable(false);
		}
	}

	public NPanel buildCenterPane() {
		centerPane = new NPanel();
		centerPane.setLayout(new BorderLayout());
		NPanel pidInfoPane = buildPidInfoPane();
		NPanel buttonPane = buildButtonPane();
		centerPane.add(pidInfoPane, BorderLayout.CENTER);
		centerPane.add(buttonPane, BorderLayout.SOUTH);
		return centerPane;
	}

	public void initListener() {
		super.initListener();
		// actionPerformed calls into this object, so it must exist before either button is
		// clicked.
		pidInfoDispose = new PidInfoDispose(this);
		jbOk.addActionListener(this);
		jbCancel.addActionListener(this);
	}

	private NPanel buildPidInfoPane() {
		NPanel pidInfoPane = new NPanel();
		pidInfoPane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);

		NLabel jlChannel = new NLabel("Channel", SwingConstants.LEFT);
		jlChannel.setPreferredSize(new Dimension(100, 20));
		c.gridwidth = 1;
		c.gridx = 0;
		c.gridy = 0;
		pidInfoPane.add(jlChannel, c);

		jcbChannel = new NComboBox();
		jcbChannel.setPreferredSize(new Dimension(100, 20));
		c.gridx = 1;
		pidInfoPane.add(jcbChannel, c);

		NLabel jlPidIn = new NLabel("PID In", SwingConstants.LEFT);
		jlPidIn.setPreferredSize(new Dimension(100, 20));
		c.gridx = 0;
		c.gridy = 1;
		pidInfoPane.add(jlPidIn, c);

		jnfPidIn = new NNumberField(4, 0, 8191);
		jnfPidIn.setPreferredSize(new Dimension(100, 20));
		c.gridx = 1;
		pidInfoPane.add(jnfPidIn, c);

		NLabel jlPidOut = new NLabel("PID Out", SwingConstants.LEFT);
		jlPidOut.setPreferredSize(new Dimension(100, 20));
		c.gridx = 0;
		c.gridy = 2;
		pidInfoPane.add(jlPidOut, c);

		jnfPidOut = new NNumberField(4, 0, 8191);
		jnfPidOut.setPreferredSize(new Dimension(100, 20));
		c.gridx = 1;
		pidInfoPane.add(jnfPidOut, c);

		return pidInfoPane;
	}

	private void addItem() {
		if (muxInfoPane.getTreeChannelNodes() != null) {
			Object object = null;
			// Only map values that are Strings become combo items. getJcbChannel later uses the
			// chosen string as a key and expects an Integer there, so the map has to hold both
			// kinds of entry.
			for (String s : muxInfoPane.getTreeChannelNodes().keySet()) {
				object = muxInfoPane.getTreeChannelNodes().get(s);
				if (object instanceof String) {
					String str = object.toString();
					if (str != "Transcoder" && str != "Encoder") {
						jcbChannel.addItem(str);
					}
				}
			}
		}

		initChannelCompStatus();
	}

	private NPanel buildButtonPane() {
		NPanel buttonPane = new NPanel();
		jbOk = new NButton("OK");
		jbOk.setActionCommand("ok");
		buttonPane.add(jbOk);
		jbCancel = new NButton("Close");
		jbCancel.setActionCommand("cancel");
		buttonPane.add(jbCancel);
		return buttonPane;
	}

	private void displaySelectedFilterPidInfo() {
		NTable filterTable = muxInfoPane.getFilterTable();
		PidFilterInfoTableModel model = (PidFilterInfoTableModel) filterTable.getModel();
		AgentPIDInfoMapping selectedFilterPidInfo = null;
		if (uiType == ALTER_PIDFILTERINFO) {
			// Only alter mode reads the table's selected row and copies it into the combo and the
			// two fields.
			selectedFilterPidInfo = model.getSelectedPidInfo(muxInfoPane.getFilterTable().getSelectedRow(), 3);
			setSelectedFilterPidInfo(selectedFilterPidInfo);
		}
	}

	private void initChannelCompStatus() {
		int itemCount = jcbChannel.getItemCount();
		// With one item or none the combo is disabled, so a single channel is fixed and cannot be
		// changed; in alter mode it stays disabled, as setUIValue left it.
		if (itemCount > 1) {
			jcbChannel.setSelectedIndex(0);
			jcbChannel.setEnabled(uiType != ALTER_PIDFILTERINFO);
		} else {
			jcbChannel.setEnabled(false);
		}
	}

	public void setSelectedFilterPidInfo(AgentPIDInfoMapping selectedFilterPidInfo) {

		int channel = selectedFilterPidInfo.getChannel();
		int oldPid = selectedFilterPidInfo.getOldPid();
		int newPid = selectedFilterPidInfo.getNewPid();

		setJcbChannel(channel);
		setPidIn(oldPid);
		setPidOut(newPid);
	}

	/**
	 * Returns null when the field is disabled. In alter mode setUIValue disables it, so alter mode
	 * always yields null here.
	 */
	public String getPidIn() {
		if (jnfPidIn.isEnabled()) {
			return jnfPidIn.getText().trim();
		} else {
			return null;
		}
	}

	private void setPidIn(int pidIn) {
		// -1 marks no PID and disables the field. Unlike setPidOut, a real value does not
		// re-enable it.
		if (pidIn == -1) {
			jnfPidIn.setEnabled(false);
		} else {
			jnfPidIn.setText(String.valueOf(pidIn));
		}
	}

	public String getPidOut() {
		if (jnfPidOut.isEnabled()) {
			return jnfPidOut.getText().trim();
		} else {
			return null;
		}

	}

	private void setPidOut(int pidOut) {
		if (pidOut == -1) {
			jnfPidOut.setEnabled(false);
		} else {
			jnfPidOut.setText(String.valueOf(pidOut));
			jnfPidOut.setEnabled(true);
		}
	}

	public void clear() {
		int itemCoutnt = jcbChannel.getItemCount();
		// With no items the selection is left alone; a single item is selected and locked, the
		// same way initChannelCompStatus locks it.
		if (itemCoutnt != 0) {
			jcbChannel.setSelectedIndex(0);
			if (itemCoutnt == 1) {
				jcbChannel.setEnabled(false);
			}
		}
		jnfPidIn.setText("");
		jnfPidOut.setText("");
	}

	public void actionPerformed(ActionEvent e) {
		super.actionPerformed(e);
		Object o = e.getSource();

		if (jbOk == o) {
			// cancelAction runs only when okAction returns SUCCESS; any other value is kept in
			// result and cancelAction is not called.
			result = pidInfoDispose.okAction();
			if (result == SUCCESS) {
				pidInfoDispose.cancelAction();
			}
		} else if (jbCancel == o) {
			pidInfoDispose.cancelAction();
		}
	}

	public MuxInfoPane getMuxInfoPane() {
		return muxInfoPane;
	}

	public void setMuxInfoPane(MuxInfoPane muxInfoPane) {
		this.muxInfoPane = muxInfoPane;
	}

	/**
	 * Looks up the selected name as a key. If a channel named "A" is chosen, treeChannel.get("A")
	 * must be an Integer, or the cast throws.
	 */
	public int getJcbChannel() {
		String str = jcbChannel.getSelectedItem().toString();
		Map<String, Object> treeChannel = muxInfoPane.getTreeChannelNodes();
		return (Integer) treeChannel.get(str);
	}

	/**
	 * Reverse lookup: selects the first key whose Integer value equals source. String-valued
	 * entries are skipped, and with no match the current selection stays.
	 */
	public void setJcbChannel(int source) {

		Map<String, Object> treeChannel = muxInfoPane.getTreeChannelNodes();
		for (String channel : treeChannel.keySet()) {
			Object obj = treeChannel.get(channel);

			if (!(obj instanceof Integer)) {
				continue;
			}

			Integer value = (Integer) obj;
			if (value == source) {
				jcbChannel.setSelectedItem(channel);
				break;
			}
		}
	}

	public void setVisible() {
		this.setModal(true);
		this.setDefaultCloseOperation(NDialog.DISPOSE_ON_CLOSE);
		// This fixed 280 by 200 size replaces the width and height the constructor passed to
		// setBounds.
		this.setSize(280, 200);
		this.setResizable(false);
		this.setLocationRelativeTo(muxInfoPane);
		this.setVisible(true);
	}

	public byte getUiType() {
		return uiType;
	}

	public void setUiType(byte uiType) {
		this.uiType = uiType;
	}

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}
}
