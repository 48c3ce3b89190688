package com.cysavo.content.device.loadAndSave;

import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.tsDispose.program.MuxOutputInfo;
import com.pc.common.ui.NCheckBox;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NPanel;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * One output channel row of the remux part of the load dialog: the channel check box, then what to
 * load for it - the program list, the NIT actual and other tables and the BAT. The row's choice is
 * a NameShowed in the dialog's reMuxLoadData, named by the output index (channel - 1).
 * The channel check box comes first, so the dialog's remux check box toggles it.
 */
public class loadDataChannelPane extends NPanel implements ItemListener {

	private static final long serialVersionUID = 1L;

	private NameShowed nameShowed;

	private MuxOutputInfo muxOutputInfo;

	private NCheckBox jcbChannel, jcbProgramList, jcbNit, jcbNitOther, jcbBat;

	/**
	 * @param channel 通道号, counted from 1
	 */
	public loadDataChannelPane(LoadAgentDelegateContentBeansUI ui, int channel, MuxOutputInfo muxOutputInfo) {
		this.muxOutputInfo = muxOutputInfo;
		nameShowed = new NameShowed();
		// The name is the zero-based output index, so channel 1 is stored as "0".
		nameShowed.setName(String.valueOf(channel - 1));
		nameShowed.setShow(true);
		// The choice is registered when the row is built, so every row's choice is in the dialog's
		// list before the user changes anything.
		ui.getReMuxLoadData().add(nameShowed);

		setLayout(new FlowLayout(FlowLayout.LEFT, 2, 2));
		NLabel indent = new NLabel();
		indent.setPreferredSize(new Dimension(26, 13));
		add(indent);
		LanguageProSet lan = LanguageProSet.getInstance();
		jcbChannel = new NCheckBox("CH" + channel, true);
		jcbProgramList = new NCheckBox(text(lan, "Program List"), true);
		jcbNit = new NCheckBox("NIT", false);
		jcbNitOther = new NCheckBox("NIT Other", false);
		jcbBat = new NCheckBox("BAT", false);
		NCheckBox[] boxes = { jcbChannel, jcbProgramList, jcbNit, jcbNitOther, jcbBat };
		for (NCheckBox box : boxes) {
			add(box);
			box.addItemListener(this);
		}
		setPreferredSize(new Dimension(370, 30));
		// Aligns the NameShowed with the initial boxes: program list on, tables off.
		updateChoice();
	}

	private static String text(LanguageProSet lan, String key) {
		String text = lan.getLanProperty(key);
		// A missing translation falls back to the key itself.
		return text == null ? key : text;
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		updateChoice();
	}

	/**
	 * An unchecked channel loads nothing; its option boxes are disabled until it is checked again.
	 */
	private void updateChoice() {
		boolean channelSelected = jcbChannel.isSelected();
		jcbProgramList.setEnabled(channelSelected);
		jcbNit.setEnabled(channelSelected);
		jcbNitOther.setEnabled(channelSelected);
		jcbBat.setEnabled(channelSelected);
		// Each flag is ANDed with the channel box, so an unchecked channel reports nothing,
		// whatever its disabled boxes still show.
		nameShowed.setShow(channelSelected);
		nameShowed.setLoadProgramList(channelSelected && jcbProgramList.isSelected());
		nameShowed.setIsloadNitTable(channelSelected && jcbNit.isSelected());
		nameShowed.setLoadNitOtherTable(channelSelected && jcbNitOther.isSelected());
		nameShowed.setLoadBat(channelSelected && jcbBat.isSelected());
	}

	public NameShowed getNameShowed() {
		return nameShowed;
	}

	public MuxOutputInfo getMuxOutputInfo() {
		return muxOutputInfo;
	}
}
