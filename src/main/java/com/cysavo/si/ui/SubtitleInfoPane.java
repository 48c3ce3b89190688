/*
 * Dialog for adding or editing one subtitle entry: ISO 639 language code, subtitling type,
 * composition page ID and ancillary page ID. The uiType given to the constructor picks the Add or
 * Edit title. In edit mode setSelectedSubtitleInfo fills the fields from an existing entry. OK and
 * Cancel clicks are passed to a SubtitleInfoHandle, and the public getters expose the trimmed
 * field text. addOneSubtitleInfo, updateSubtitleInfo and cancelAction record the outcome in
 * buttonStatus and close the dialog, leaving that status and any new entry readable afterwards.
 */
package com.cysavo.si.ui;

import com.cysavo.common.ui.tools.JLanguageField;
import com.cysavo.si.ui.listener.SubtitleInfoHandle;
import com.cysavo.tsDispose.table.descriptor.Subtitles;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NDialog;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NNumberField;
import com.pc.common.ui.NPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JFrame;

public class SubtitleInfoPane extends NDialog {

	private static final long serialVersionUID = 1L;
	
	private NNumberField jnfSubtitlingType;
	
	private NNumberField jnfCompositionPageId;
	
	private NNumberField jnfAncillaryPageId;
	
	private JLanguageField jlfIso639LanguageCode;
	
	private NButton jbOk;
	
	private NButton jbCancel;
	
	private SiEditPane siEditPane;
	
	private Subtitles newSubtitleInfo;
	
	private Subtitles selectedSubtitleInfo;
	
	private SubtitleInfoHandle subtitleInfoHandle;
	
	/**
	 * Values for uiType; only these two give the dialog a title.
	 */
	public static final byte ADD_SUBTITLE_INFO = 0x01;

	public static final byte ALTER_SUBTITLE_INFO = 0x02;
	
	/**
	 * Values for buttonStatus, which stays -1 until OK or Cancel completes.
	 */
	public static final int OK_BUTTON_IS_PRESS = 0x01;
	
	public static final int CANCEL_BUTTON_IS_PRESS = 0x02;
	
	private byte uiType = 0x00;
	
	private int buttonStatus = -1;
	
	public SubtitleInfoPane(SiEditPane siEditPane, byte uiType) {
		
		super(siEditPane, true);
		
		this.siEditPane = siEditPane;
		
		this.uiType = uiType;
		
		// The fields and buttons exist only after this call, and initListener wires the buttons
		// and creates the handler, so actionPerformed depends on both having run.
		super.buildUI();
		
		// Any other uiType leaves the title unset.
		if(uiType == ADD_SUBTITLE_INFO) {
			setTitle("Add");
		}else if(uiType == ALTER_SUBTITLE_INFO) {
			setTitle("Edit");
		}
		initListener();
	}

	public NPanel buildCenterPane() {
		
		NPanel pane = super.buildCenterPane();
		
		NPanel centerPane = buildContentPane();
		
		NPanel buttonPane = buildButtonPane();
		
		pane.add(centerPane, BorderLayout.CENTER);
		
		pane.add(buttonPane, BorderLayout.SOUTH);
		
		return pane;
	}
	
	public void initListener() {
		super.initListener();
		// The handler is given this dialog, and actionPerformed forwards OK and Cancel clicks to
		// it.
		subtitleInfoHandle = new SubtitleInfoHandle(this);
		jbOk.addActionListener(this);
		jbCancel.addActionListener(this);
	}
	
	private NPanel buildContentPane() {

		NPanel pane = new NPanel();
		
		pane.setLayout(new GridBagLayout());
		
		GridBagConstraints c = new GridBagConstraints();
		
		c.insets = new Insets(5, 5, 5, 5);
		
		// BOTH lets labels and fields stretch to fill their grid cells.
		c.fill = GridBagConstraints.BOTH;

		NLabel jlIso639LanguageCode = new NLabel("ISO 639 Language Code", NLabel.LEFT);
		jlIso639LanguageCode.setPreferredSize(new Dimension(180, 20));
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlIso639LanguageCode, c);
		
		jlfIso639LanguageCode = new JLanguageField(3);
		jlfIso639LanguageCode.setPreferredSize(new Dimension(120, 20));
		c.gridx = 1;
		c.gridy = 0;
		pane.add(jlfIso639LanguageCode, c);
		
		NLabel jlSubtitlingType = new NLabel("Subtitling Type", NLabel.LEFT);
		jlSubtitlingType.setPreferredSize(new Dimension(180, 20));
		c.gridx = 0;
		c.gridy = 1;
		pane.add(jlSubtitlingType, c);
		jnfSubtitlingType = new NNumberField(3, 0, 255);
		jnfSubtitlingType.setPreferredSize(new Dimension(120, 20));
		jnfSubtitlingType.setToolTipText("0 ~ 255");
		c.gridx = 1;
		pane.add(jnfSubtitlingType, c);

		NLabel jlCompositionPageId = new NLabel("Composition Page ID", NLabel.LEFT);
		jlCompositionPageId.setPreferredSize(new Dimension(180, 20));
		c.gridx = 0;
		c.gridy = 2;
		pane.add(jlCompositionPageId, c);
		jnfCompositionPageId = new NNumberField(5, 0, 65535);
		jnfCompositionPageId.setPreferredSize(new Dimension(120, 20));
		jnfCompositionPageId.setToolTipText("0 ~ 65535");
		c.gridx = 1;
		pane.add(jnfCompositionPageId, c);

		NLabel jlAncillaryPageId = new NLabel("Ancillary Page ID", NLabel.LEFT);
		jlAncillaryPageId.setPreferredSize(new Dimension(180, 20));
		c.gridx = 0;
		c.gridy = 3;
		pane.add(jlAncillaryPageId, c);
		jnfAncillaryPageId = new NNumberField(5, 0, 65535);
		jnfAncillaryPageId.setPreferredSize(new Dimension(120, 20));
		jnfAncillaryPageId.setToolTipText("0 ~ 65535");
		c.gridx = 1;
		pane.add(jnfAncillaryPageId, c);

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
	
	public void actionPerformed(ActionEvent arg0) {

		super.actionPerformed(arg0);

		Object o = arg0.getSource();

		// Buttons are told apart by object identity; other sources only reach the inherited
		// handling.
		if (jbOk == o) {
			subtitleInfoHandle.okAction();
		} else if (jbCancel == o) {
			subtitleInfoHandle.cancelAction();
		}
	}
	
	public void setVisible(){
		setLocationRelativeTo(siEditPane);
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setSize(380, 300);
		setResizable(false);
		setVisible(true);
	}
	
	/**
	 * The text getters read the fields directly and trim them; they only work before dispose,
	 * which sets the fields to null.
	 */
	public String getIso639LanguageCode() {
		return jlfIso639LanguageCode.getText().trim();
	}

	/**
	 * A null code leaves whatever text the field already holds.
	 */
	private void setIso639LanguageCode(String iso639LanguageCode) {
		if (iso639LanguageCode == null) {
			return;
		}
		jlfIso639LanguageCode.setText(iso639LanguageCode);
	}
	
	public String getSubtitlingType() {
		return jnfSubtitlingType.getText().trim();
	}

	/**
	 * Negative values clear the field and values above maxValue are clamped: with maxValue 255,
	 * 300 shows "255" and -1 shows an empty field.
	 */
	private void setSubtitlingType(int subtitlingType, int maxValue) {
		if (subtitlingType >= 0) {
			if (subtitlingType >= maxValue) {
				subtitlingType = maxValue;
			}
			jnfSubtitlingType.setText(String.valueOf(subtitlingType));
		} else {
			jnfSubtitlingType.setText("");
		}
	}

	public String getCompositionPageId() {
		return jnfCompositionPageId.getText().trim();
	}

	private void setCompositionPageId(int compositionPageId, int maxValue) {
		if (compositionPageId >= 0) {
			if (compositionPageId >= maxValue) {
				compositionPageId = maxValue;
			}
			jnfCompositionPageId.setText(String.valueOf(compositionPageId));
		} else {
			jnfCompositionPageId.setText("");
		}
	}

	public String getAncillaryPageId() {
		return jnfAncillaryPageId.getText().trim();
	}

	private void setAncillaryPageId(int ancillaryPageId, int maxValue) {
		if (ancillaryPageId >= 0) {
			if (ancillaryPageId >= maxValue) {
				ancillaryPageId = maxValue;
			}
			jnfAncillaryPageId.setText(String.valueOf(ancillaryPageId));
		} else {
			jnfAncillaryPageId.setText("");
		}
	}
	
    /**
     * Builds a fresh Subtitles from already parsed values, marks OK and closes; the result is then
     * available through getNewSubtitleInfo.
     */
    public void addOneSubtitleInfo(String iso639LanguageCode, int subtitlingType, int compositionPageId, int ancillaryPageId) {
    	
		newSubtitleInfo = new Subtitles();
		newSubtitleInfo.setIso639LanguageCode(iso639LanguageCode);
		newSubtitleInfo.setSubtitlingType(subtitlingType);
		newSubtitleInfo.setCompositionPageId(compositionPageId);
		newSubtitleInfo.setAncillaryPageId(ancillaryPageId);
		
		buttonStatus = OK_BUTTON_IS_PRESS;
		
		dispose();
    }
    
    /**
     * Writes into the object given to setSelectedSubtitleInfo, so that must have been called
     * first; holders of that same object see the change.
     */
    public void updateSubtitleInfo(String iso639LanguageCode, int subtitlingType, int compositionPageId, int ancillaryPageId) {

    	selectedSubtitleInfo.setIso639LanguageCode(iso639LanguageCode);

    	selectedSubtitleInfo.setSubtitlingType(subtitlingType);

    	selectedSubtitleInfo.setCompositionPageId(compositionPageId);

    	selectedSubtitleInfo.setAncillaryPageId(ancillaryPageId);
    	
    	buttonStatus = OK_BUTTON_IS_PRESS;
    	
    	dispose();
    }
    
    /**
     * Only records Cancel; newSubtitleInfo and the selected entry are left unchanged.
     */
    public void cancelAction() {

    	buttonStatus = CANCEL_BUTTON_IS_PRESS;
    	
    	dispose();
    }
    
    public Subtitles getNewSubtitleInfo() {
		return newSubtitleInfo;
	}

	/**
	 * Stores the entry for a later in-place update and fills the fields; it reads the entry at
	 * once, so the argument must not be null. The limits 255 and 65535 match the field tooltips.
	 */
	public void setSelectedSubtitleInfo(Subtitles selectedSubtitleInfo) {

		this.selectedSubtitleInfo = selectedSubtitleInfo;
		
		String iso639LanguageCode = selectedSubtitleInfo.getIso639LanguageCode();
		
		int subtitlingType = selectedSubtitleInfo.getSubtitlingType();
		
		int compositionPageId = selectedSubtitleInfo.getCompositionPageId();
		
		int ancillaryPageId = selectedSubtitleInfo.getAncillaryPageId();
		
		setIso639LanguageCode(iso639LanguageCode);
		
		setSubtitlingType(subtitlingType, 255);
		
		setCompositionPageId(compositionPageId, 65535);
		
		setAncillaryPageId(ancillaryPageId, 65535);
		
	}
	
	public byte getUiType() {
		return uiType;
	}

	public int getButtonStatus() {
		return buttonStatus;
	}

	/**
	 * Clears field, button, handler and parent references before the inherited dispose.
	 * newSubtitleInfo, selectedSubtitleInfo, uiType and buttonStatus are kept, so results can
	 * still be read after the dialog closes.
	 */
	public void dispose() {

		jlfIso639LanguageCode = null;

		jnfSubtitlingType = null;
		
		jnfCompositionPageId = null;
		
		jnfAncillaryPageId = null;
		
		jbOk = null;
		
		jbCancel = null;
		
		subtitleInfoHandle = null;
		
		siEditPane = null;
		
		super.dispose();

	}
	
}
