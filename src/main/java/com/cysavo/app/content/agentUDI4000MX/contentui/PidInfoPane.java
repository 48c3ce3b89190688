/*
 * Modal dialog for entering one PID mapping: a source combo box the user cannot change, plus PID
 * in and PID out number fields, with OK and Cancel clicks passed to a PidInfoHandle built around
 * this dialog. A caller supplies the shared mapping list with setFilterPidInfos and the source
 * with setSource, then calls setVisible(), which blocks until the dialog is disposed. addFilterPid
 * appends the new mapping to that list and records OK, and cancelAction records Cancel; both then
 * dispose the dialog. Afterwards getButtonStatus and getNewFilterPidInfo report the result.
 */
package com.cysavo.app.content.agentUDI4000MX.contentui;

import com.cysavo.app.content.agentUDI4000MX.contentui.listener.PidInfoHandle;
import com.cysavo.tsDispose.program.AgentPIDInfoMapping;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NComboBox;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NNumberField;
import com.pc.common.ui.NPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

public class PidInfoPane extends JDialog implements ActionListener {

	private static final long serialVersionUID = 1L;

	private NNumberField jnfPidIn, jnfPidOut;
	private NComboBox jcbSource;

	private NButton jbOk, jbCancel;
	private JTable table;
	private List<AgentPIDInfoMapping> filterPidInfos = null;
	private AgentPIDInfoMapping newFilterPidInfo;
	private PidInfoHandle pidInfoHandle;
	/**
	 * Remains -1 when the dialog is closed from its window frame, since neither addFilterPid nor
	 * cancelAction runs then.
	 */
	private int buttonStatus = -1;
	public static final int OK_BUTTON_IS_PRESS = 1;
	public static final int CANCEL_BUTTON_IS_PRESS = 2;

	public PidInfoPane( JPanel pane ) {
		super(SwingUtilities.windowForComponent(pane));
		this.setModal(true);
		buildUI();
		initListener();
	}

	private void initListener() {
		pidInfoHandle = new PidInfoHandle(this);
		jbOk.addActionListener(this);
		jbCancel.addActionListener(this);
	}

	private void buildUI() {
		this.setTitle("PID Info");
		this.setLayout(new BorderLayout());
		NPanel pidInfoPane = buildPidInfoPane();
		NPanel buttonPane = buildButtonPane();
		this.add(pidInfoPane, BorderLayout.CENTER);
		this.add(buttonPane, BorderLayout.SOUTH);
	}

	private NPanel buildPidInfoPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		NLabel jlSource = new NLabel("Source", NLabel.LEFT);
		jlSource.setPreferredSize(new Dimension(100, 20));
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlSource, c);
		this.jcbSource = new NComboBox();
		jcbSource.setPreferredSize(new Dimension(100, 20));
		jcbSource.addItem("Tuner");
		jcbSource.addItem("ASI");
		jcbSource.addItem("IP");
		// Disabled so that the source only changes through setSource.
		jcbSource.setEnabled(false);
		c.gridx = 1;
		pane.add(jcbSource, c);

		NLabel jlInPid = new NLabel("PID In", NLabel.LEFT);
		jlInPid.setPreferredSize(new Dimension(100, 20));
		c.gridx = 0;
		c.gridy = 1;
		pane.add(jlInPid, c);
		this.jnfPidIn = new NNumberField(4, 0, 8191);
		jnfPidIn.setPreferredSize(new Dimension(100, 20));
		c.gridx = 1;
		pane.add(jnfPidIn, c);

		NLabel jlOutPid = new NLabel("PID Out", NLabel.LEFT);
		jlOutPid.setPreferredSize(new Dimension(100, 20));
		c.gridx = 0;
		c.gridy = 2;
		pane.add(jlOutPid, c);
		this.jnfPidOut = new NNumberField(4, 0, 8191);
		jnfPidOut.setPreferredSize(new Dimension(100, 20));
		c.gridx = 1;
		pane.add(jnfPidOut, c);

		return pane;
	}

	private NPanel buildButtonPane() {
		NPanel pane = new NPanel();
		jbOk = new NButton("OK");
		jbOk.setActionCommand("OK");
		pane.add(jbOk);

		jbCancel = new NButton("Cancel");
		jbCancel.setActionCommand("Cancel");
		pane.add(jbCancel);

		return pane;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Object o = e.getSource();
		// Click "OK" button.
		if(jbOk == o){
			pidInfoHandle.okAction();
		}
		// Click "Cancel" button.
		else if(jbCancel == o){
			pidInfoHandle.cancelAction();
		}
	}

	/**
	 * The numbers do not follow the combo order of Tuner, ASI, IP: 0 selects ASI, 1 selects Tuner
	 * and 2 selects IP. Any other value leaves the selection as it was.
	 */
	public void setSource(int source) {
		switch (source) {
		case 0:
			jcbSource.setSelectedItem("ASI");
			break;
		case 1:
			jcbSource.setSelectedItem("Tuner");
			break;
		case 2:
			jcbSource.setSelectedItem("IP");
			break;
		}
	}

	/**
	 * Inverse of setSource, so after setSource(0) this returns 0. Any item other than ASI or Tuner
	 * yields 2.
	 */
	public int getSource() {
		String selItem = (String) jcbSource.getSelectedItem();
		if (selItem.equals("ASI")) {
			return 0;
		} else if (selItem.equals("Tuner")) {
			return 1;
		} else
			return 2;
	}

	/**
	 * Returns trimmed text and leaves parsing to the caller. Like every getter that reads a
	 * widget, it fails after dispose, because dispose nulls the widgets.
	 */
	public String getPidIn() {
		return jnfPidIn.getText().trim();
	}

	public String getPidOut() {
		return jnfPidOut.getText().trim();
	}

	/**
	 * DISPOSE_ON_CLOSE makes closing from the frame release the dialog without setting a button
	 * status.
	 */
	public void setVisible() {
		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		this.setSize(280, 200);
		this.setVisible(true);
	}
	
	/**
	 * Needs setFilterPidInfos to have supplied a non-null list. The mapping is appended to that
	 * same list, so the caller sees it without a copy being handed back.
	 */
	public void addFilterPid(int channel, int pidIn, int pidOut) {
		newFilterPidInfo = new AgentPIDInfoMapping();
		newFilterPidInfo.setChannel(channel);
		newFilterPidInfo.setOldPid(pidIn);
		newFilterPidInfo.setNewPid(pidOut);

		List<AgentPIDInfoMapping> filterPidInfos = getFilterPidInfos();
		filterPidInfos.add(newFilterPidInfo);
		buttonStatus = OK_BUTTON_IS_PRESS;
		this.dispose();
	}
	
	public void cancelAction() {
		buttonStatus = CANCEL_BUTTON_IS_PRESS;
		this.dispose();
	}

	public void clearText() {
		jnfPidIn.setText("");
		jnfPidOut.setText("");
	}

	public List<AgentPIDInfoMapping> getFilterPidInfos() {
		return filterPidInfos;
	}

	public void setFilterPidInfos(List<AgentPIDInfoMapping> filterPidInfos) {
		this.filterPidInfos = filterPidInfos;
	}

	public AgentPIDInfoMapping getNewFilterPidInfo() {
		return newFilterPidInfo;
	}

	public int getButtonStatus() {
		return buttonStatus;
	}

	/**
	 * Clears the widget and handler references before the normal dispose. After that, only
	 * accessors that touch no widget, such as getButtonStatus and getNewFilterPidInfo, can still
	 * be called.
	 */
	@Override
	public void dispose() {
		this.destroy();
		super.dispose();
	}

	private void destroy() {
		this.jnfPidIn = null;
		this.jnfPidOut = null;
		this.jcbSource = null;
		this.jbOk = null;
		this.jbCancel = null;
		this.pidInfoHandle = null;
	}

	public JTable getTable() {
		return table;
	}

	public void setTable(JTable table) {
		this.table = table;
	}
}
