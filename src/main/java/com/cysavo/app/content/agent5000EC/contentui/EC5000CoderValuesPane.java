package com.cysavo.app.content.agent5000EC.contentui;

import com.cysavo.common.tools.LanguageProSet;
import com.pc.common.ui.NComboBox;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NNumberField;
import com.pc.common.ui.NPanel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.SwingConstants;

/**
 * Common part of the 5000EC encoder and transcoder panes: titled groups of labelled lists and
 * number fields, two to a row. As in the other coder panes, a value below 0 (the device does not
 * carry it) disables its field, and a disabled field reads as -1 (lists) or null (numbers).
 */
public abstract class EC5000CoderValuesPane extends NPanel {

	private static final long serialVersionUID = 1L;

	/** the length of the device's coder parameter set, see EC5000CoderInfoBean */
	private int coderValuesLength = -1;

	private NPanel curGroup;
	private GridBagConstraints curConstraints;
	private int curCount;
	private int groupCount;

	protected EC5000CoderValuesPane() {
		setLayout(new GridBagLayout());
	}

	/**
	 * Starts a new titled group below the previous one.
	 */
	protected void startGroup(String title) {
		curGroup = new NPanel();
		curGroup.setLayout(new GridBagLayout());
		curGroup.setBorder(BorderFactory.createTitledBorder(text(title)));
		curConstraints = new GridBagConstraints();
		curConstraints.insets = new Insets(4, 8, 4, 8);
		curCount = 0;
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		c.fill = GridBagConstraints.BOTH;
		c.gridx = 0;
		// Each group takes the next row of this pane, in the order startGroup is called.
		c.gridy = groupCount++;
		add(curGroup, c);
	}

	/**
	 * The label's text in the current language; a phrase the language files lack shows as written.
	 */
	private String text(String key) {
		String text = LanguageProSet.getInstance().getLanProperty(key);
		// A missing phrase falls back to the key itself rather than a null label.
		return text == null ? key : text;
	}

	private void addRow(String label, java.awt.Component field) {
		NLabel jl = new NLabel(text(label), SwingConstants.LEFT);
		jl.setPreferredSize(new Dimension(170, 20));
		field.setPreferredSize(new Dimension(150, 20));
		// Two label and field pairs fit in each row: the third field (curCount 2) goes to gridx 0,
		// gridy 1, and the fourth to gridx 2, gridy 1.
		curConstraints.gridx = (curCount % 2) * 2;
		curConstraints.gridy = curCount / 2;
		curGroup.add(jl, curConstraints);
		curConstraints.gridx++;
		curGroup.add(field, curConstraints);
		curCount++;
	}

	protected NComboBox addCombo(String label, String[] items) {
		NComboBox comboBox = new NComboBox();
		for (String item : items) {
			comboBox.addItem(item);
		}
		addRow(label, comboBox);
		return comboBox;
	}

	protected NNumberField addNumber(String label, int maxLength, int min, int max) {
		NNumberField field = new NNumberField(maxLength, min, max);
		// The tool tip shows the field's range, such as "32 ~ 8190".
		field.setToolTipText(min + " ~ " + max);
		addRow(label, field);
		return field;
	}

	/**
	 * The selected index, or -1 while the list is disabled.
	 */
	protected int getIndex(NComboBox comboBox) {
		if (comboBox.isEnabled()) {
			return comboBox.getSelectedIndex();
		}
		return -1;
	}

	/**
	 * A value below 0 or beyond the list disables it.
	 */
	protected void setIndex(NComboBox comboBox, int value) {
		// An index the list lacks disables it instead of being selected.
		if (value < 0 || value >= comboBox.getItemCount()) {
			comboBox.setEnabled(false);
		} else {
			comboBox.setSelectedIndex(value);
			comboBox.setEnabled(true);
		}
	}

	/**
	 * The typed text, or null while the field is disabled.
	 */
	protected String getText(NNumberField field) {
		if (field.isEnabled()) {
			// Trimmed, so a field of spaces reads as empty.
			return field.getText().trim();
		}
		return null;
	}

	/**
	 * A value below 0 disables the field.
	 */
	protected void setValue(NNumberField field, int value) {
		// A disabled field keeps its old text, but getText returns null for it anyway.
		if (value < 0) {
			field.setEnabled(false);
		} else {
			field.setText(String.valueOf(value));
			field.setEnabled(true);
		}
	}

	public int getCoderValuesLength() {
		return coderValuesLength;
	}

	public void setCoderValuesLength(int coderValuesLength) {
		this.coderValuesLength = coderValuesLength;
	}

	/** video sources of the encoder */
	protected static final String[] VIDEO_SOURCES = { "CVBS", "YPbPr", "SDI", "HDMI" };
	/** audio sources of the encoder and of the inserted audio */
	protected static final String[] AUDIO_SOURCES = { "Analog", "SDI Embedded", "HDMI", "AES/EBU" };
	/** video rate control: CBR 0, VBR 1, CQP 2 */
	protected static final String[] RATE_CONTROLS = { "CBR", "VBR", "CQP" };
	protected static final String[] VIDEO_MODES = { "Auto", "1080i/50", "1080i/59.94", "720p/50", "720p/59.94",
			"576i/50", "480i/59.94" };
	/** audio formats: MPEG-1 Layer II 0, AC3 1, MPEG-2 AAC LC 2 */
	protected static final String[] AUDIO_FORMATS = { "MPEG-1 Layer II", "AC3", "MPEG-2 AAC LC" };
	/** audio channel 0 is single (mono) */
	protected static final String[] AUDIO_CHANNELS = { "Mono", "Stereo", "Dual Mono", "Joint Stereo" };
	protected static final String[] AES_GROUPS = { "Group 1", "Group 2", "Group 3", "Group 4" };
	protected static final String[] ASPECT_RATIOS = { "4:3", "16:9" };
	protected static final String[] INSERT_BIT_RATES = { "64K", "96K", "128K", "192K", "256K", "384K" };
	protected static final String[] INSERT_CHANNELS = { "Mono", "Stereo" };
	protected static final String[] INPUT_VIDEO_MODES = { "MPEG-2", "H.264" };
}
