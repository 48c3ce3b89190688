/*
 * The constructor calls initListener and init only after buildUI, because both use the text area
 * and buttons that buildCenterPane creates; calling them earlier would hit null fields. The dialog
 * edits the AlarmSettingInfo it was given, not a copy. OK writes the text area into that object
 * and closes, so the caller sees the new text at once. Cancel and the window's close button
 * dispose the dialog and leave the setting unchanged.
 */
package com.cysavo.alarm.ui;

import com.cysavo.alarm.bean.AlarmSettingInfo;
import com.cysavo.common.tools.ImageTools;
import com.cysavo.common.tools.LanguageProSet;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NDialog;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NScrollPane;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * Remark of one trap setting (the Remark button of the trap filter table): shows and edits the
 * setting's operation text, the advice AlarmDetailUI shows as "Trap Operation". OK keeps the text
 * in the setting; it reaches trap_setting.xml when the alarm settings are saved.
 */
public class TrapRemarkUI extends NDialog {

	private static final long serialVersionUID = 1L;

	private AlarmSettingInfo alarmSettingInfo;

	private JTextArea jtaOperation;

	private NButton jbtOk;

	private NButton jbtCancel;

	public TrapRemarkUI(TrapFilterPane pane, AlarmSettingInfo alarmSettingInfo) {
		// The pane's top-level window becomes the owner, and true makes the dialog modal over it.
		super(SwingUtilities.windowForComponent(pane), true);
		this.alarmSettingInfo = alarmSettingInfo;
		this.setSize(new Dimension(420, 260));
		this.buildUI();
		this.setTitle(LanguageProSet.getInstance().getLanProperty("Remark"));
		this.setIconImage(ImageTools.appTitleIcon.getImage());
		this.initListener();
		this.init();
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		this.setLocationRelativeTo(SwingUtilities.windowForComponent(pane));
	}

	@Override
	protected NPanel buildCenterPane() {
		NPanel pane = super.buildCenterPane();
		// The trap type names the setting being edited above the text.
		NLabel jlbName = new NLabel(alarmSettingInfo.getTrap_type());
		jlbName.setBorder(BorderFactory.createEmptyBorder(4, 6, 4, 6));
		pane.add(jlbName, BorderLayout.NORTH);

		jtaOperation = new JTextArea();
		// With wrapping on, long advice text wraps to the area's width and only scrolls
		// vertically.
		jtaOperation.setLineWrap(true);
		jtaOperation.setWrapStyleWord(true);
		pane.add(new NScrollPane(jtaOperation), BorderLayout.CENTER);

		NPanel buttonPane = new NPanel();
		buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
		jbtOk = new NButton(LanguageProSet.getInstance().getLanProperty("OK"));
		jbtOk.setPreferredSize(new Dimension(75, 25));
		jbtCancel = new NButton(LanguageProSet.getInstance().getLanProperty("Cancel"));
		jbtCancel.setPreferredSize(new Dimension(75, 25));
		buttonPane.add(jbtOk);
		buttonPane.add(jbtCancel);
		pane.add(buttonPane, BorderLayout.SOUTH);
		return pane;
	}

	@Override
	protected void initListener() {
		super.initListener();
		jbtOk.addActionListener(this);
		jbtCancel.addActionListener(this);
	}

	@Override
	protected void init() {
		super.init();
		String operation = alarmSettingInfo.getTrap_operation();
		// A setting with no operation text shows an empty area; pressing OK then stores "" rather
		// than null.
		jtaOperation.setText(operation == null ? "" : operation);
		// Puts the caret at the start so long text opens scrolled to its first line.
		jtaOperation.setCaretPosition(0);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The base dialog sees the event before the OK and Cancel buttons are checked.
		super.actionPerformed(e);
		Object source = e.getSource();
		if (source == jbtOk) {
			// The text is stored exactly as typed, empty or not; nothing is checked before it
			// replaces the old text.
			alarmSettingInfo.setTrap_operation(jtaOperation.getText());
			dispose();
		} else if (source == jbtCancel) {
			dispose();
		}
	}
}
