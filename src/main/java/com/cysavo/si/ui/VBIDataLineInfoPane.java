/*
 * Modal dialog that edits one VBI line entry, made of a field parity of 0 or 1 and a line offset.
 * The uiType given to the constructor picks the title. In add mode the result is a new
 * VBIDataChild; in edit mode the VBIDataChild passed to setSelectedVBIDataLineInfo is changed in
 * place. OK and Cancel are delegated to a VBILineHandle built around this dialog.
 * addVBIDataLineInfo, updateVBIDataLineInfo and cancelAction record buttonStatus and dispose the
 * dialog, after which getButtonStatus and getNewVBIDataChild report the outcome.
 */
package com.cysavo.si.ui;

import com.cysavo.si.ui.listener.VBILineHandle;
import com.cysavo.tsDispose.table.descriptor.VBIDataChild;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NComboBox;
import com.pc.common.ui.NDialog;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NNumberField;
import com.pc.common.ui.NPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;

public class VBIDataLineInfoPane extends NDialog {
	private static final long serialVersionUID = 1L;
	private NComboBox jcbFieldParity;
	private NNumberField jnfLineOffset;
	private NButton jbOk;
	private NButton jbCancel;

	private SiEditPane siEditPane = null;
	private VBILineHandle vbiLineHandle = null;

	private VBIDataChild newVBIDataChild = null;
	private VBIDataChild selectedVBIDataChild = null;

	/**
	 * Values for uiType; any other value leaves the dialog without a title.
	 */
	public static final byte ADD_VBI_LINE_INFO = 1;
	public static final byte ALTER_VBI_LINE_INFO = 2;

	/**
	 * Values that buttonStatus takes; it stays -1 until OK or Cancel completes.
	 */
	public static final int OK_BUTTON_IS_PRESS = 1;
	public static final int CANCEL_BUTTON_IS_PRESS = 2;

	private byte uiType = 0;
	private int buttonStatus = -1;

	public VBIDataLineInfoPane(SiEditPane siEditPane, byte uiType) {
		super(siEditPane);
		this.siEditPane = siEditPane;
		this.uiType = uiType;
		if (uiType == ADD_VBI_LINE_INFO) {
			this.setTitle("Add");
		} else if (uiType == ALTER_VBI_LINE_INFO) {
			this.setTitle("Edit");
		}
		// Because the dialog is modal, setVisible(true) blocks its caller until the dialog is
		// disposed, so the results can be read right after it returns.
		this.setModal(true);
		initListener();
	}

	@Override
	public NPanel buildCenterPane() {
		NPanel panel = super.buildCenterPane();
		NPanel centerPane = this.buildContentPane();
		NPanel buttonPane = this.buildButtonPane();
		panel.add(centerPane, BorderLayout.CENTER);
		panel.add(buttonPane, BorderLayout.SOUTH);
		return panel;
	}

	@Override
	public void initListener() {
		super.initListener();
		// The listeners below need jbOk and jbCancel to exist, so buildButtonPane must already
		// have created them.
		vbiLineHandle = new VBILineHandle(this);
		jbOk.addActionListener(this);
		jbCancel.addActionListener(this);
	}

	public NPanel buildContentPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		NLabel jlFieldParity = new NLabel("Field parity", NLabel.LEFT);
		jlFieldParity.setPreferredSize(new Dimension(130, 20));
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlFieldParity, c);
		jcbFieldParity = new NComboBox();
		jcbFieldParity.setPreferredSize(new Dimension(120, 20));
		jcbFieldParity.addItem("0");
		jcbFieldParity.addItem("1");
		c.gridx = 1;
		pane.add(jcbFieldParity, c);
		NLabel jlLineOffset = new NLabel("Line offset", NLabel.LEFT);
		jlLineOffset.setPreferredSize(new Dimension(130, 20));
		c.gridx = 0;
		c.gridy = 1;
		pane.add(jlLineOffset, c);
		jnfLineOffset = new NNumberField(2, 0, 31);
		jnfLineOffset.setPreferredSize(new Dimension(120, 20));
		jnfLineOffset.setToolTipText("0~31");
		c.gridx = 1;
		pane.add(jnfLineOffset, c);
		return pane;
	}

	private NPanel buildButtonPane() {
		NPanel pane = new NPanel();

		jbOk = new NButton("OK");
		jbOk.setActionCommand("ok");
		pane.add(jbOk);
		jbCancel = new NButton("Cancel");
		jbCancel.setActionCommand("cancel");
		pane.add(jbCancel);
		return pane;
	}

	@Override
	public void actionPerformed(ActionEvent arg0) {
		// The superclass handler runs first; then OK and Cancel are passed to vbiLineHandle.
		super.actionPerformed(arg0);
		Object o = arg0.getSource();
		if (jbOk == o) {
			vbiLineHandle.okAction();
		} else if (jbCancel == o) {
			vbiLineHandle.cancelAction();
		}
	}

	public void setVisible() {
		Point p = siEditPane.getCenterOf(siEditPane);
		// Places the dialog's top-left corner 200 pixels left of and 200 pixels above the owner's
		// centre point.
		this.setLocation((int) p.getX() - 200, (int) p.getY() - 200);
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		this.setSize(280, 200);
		this.setResizable(true);
		this.setVisible(true);
	}

	public int getFieldParity() {
		int index = jcbFieldParity.getSelectedIndex();
		// Index 0 gives 0. Index 1, or any other index including -1 for no selection, gives 1.
		if (index == 0) {
			return 0;
		} else {
			return 1;
		}
	}

	private void setFieldParity(int fieldParity) {
		// Values other than 0 or 1 leave the current selection unchanged.
		if (fieldParity == 0) {
			jcbFieldParity.setSelectedIndex(0);
		} else if (fieldParity == 1) {
			jcbFieldParity.setSelectedIndex(1);
		}
	}

	public String getLineOffset() {
		// Returns the trimmed raw text without parsing it, so the result can be empty, for example
		// after clear.
		return jnfLineOffset.getText().trim();
	}

	private void setLineOffset(int lineOffset) {
		// Zero and values above 31 are shown as 0; for example, 40 becomes "0".
		if (lineOffset <= 0 || lineOffset > 31) {
			lineOffset = 0;
		}
		jnfLineOffset.setText(String.valueOf(lineOffset));
	}

	public void addVBIDataLineInfo(int fieldParity, int lineOffset) {
		newVBIDataChild = new VBIDataChild();
		newVBIDataChild.setFieldParity(fieldParity);
		newVBIDataChild.setLineOffset(lineOffset);
		buttonStatus = OK_BUTTON_IS_PRESS;
		this.dispose();
	}

	/**
	 * Requires setSelectedVBIDataLineInfo to have run first, since this changes that object in
	 * place.
	 */
	public void updateVBIDataLineInfo(int fieldParity, int lineOffset) {
		selectedVBIDataChild.setFieldParity(fieldParity);
		selectedVBIDataChild.setLineOffset(lineOffset);
		buttonStatus = OK_BUTTON_IS_PRESS;
		this.dispose();
	}

	public void cancelAction() {
		buttonStatus = CANCEL_BUTTON_IS_PRESS;
		this.dispose();
	}

	public VBIDataChild getNewVBIDataChild() {
		return newVBIDataChild;
	}

	public void setSelectedVBIDataLineInfo(VBIDataChild vbiDataChild) {
		selectedVBIDataChild = vbiDataChild;
		int fieldParity = vbiDataChild.getFieldParity();
		int lineOffset = vbiDataChild.getLineOffset();
		this.setFieldParity(fieldParity);
		this.setLineOffset(lineOffset);
	}

	public void clear() {
		jcbFieldParity.setSelectedIndex(0);
		jnfLineOffset.setText("");
	}

	public byte getUiType() {
		return uiType;
	}

	public int getButtonStatus() {
		return buttonStatus;
	}

	@Override
	public void dispose() {
		// The widgets and the handler are dropped before disposing, so getFieldParity,
		// getLineOffset and clear cannot be used afterwards. buttonStatus and the VBIDataChild
		// results stay readable.
		jcbFieldParity = null;
		jnfLineOffset = null;
		jbOk = null;
		jbCancel = null;
		vbiLineHandle = null;
		super.dispose();
	}
}
