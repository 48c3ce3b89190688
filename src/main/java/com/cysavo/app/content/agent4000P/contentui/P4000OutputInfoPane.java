/*
 * Swing pane that shows and edits a device's output routing: the sources of two ASI outputs, an
 * ASI2-or-SDI mode, SDI audio settings, and a DS3 output when the input type is 4. Values come
 * from the bean, both at construction and later through its property-change events; each display
 * method moves to the event dispatch thread, rebuilds the source option lists and then selects the
 * value. Source codes and combo labels map both ways: 0 ASI, 1 Tuner or DS3, 2 IP, 3 CI, 4 Remux.
 * Apply, Refresh and mode changes are passed to OutputInfoHandle.
 */
package com.cysavo.app.content.agent4000P.contentui;

import com.cysavo.app.content.agent4000P.contentmodel.P4000OutputInfoBean;
import com.cysavo.app.content.agent4000P.contentui.listener.OutputInfoHandle;
import com.cysavo.app.content.agent4000P.service.interfaces.P4000OutputServiceIF;
import com.cysavo.content.beans.params.ASIOutputInfo;
import com.cysavo.content.beans.params.DS3OutputInfo;
import com.cysavo.content.beans.params.SDIOutputInfo;
import com.cysavo.content.device.ui.POutputInfoPane;
import com.pc.common.ui.NComboBox;
import com.pc.common.ui.NPanel;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.beans.PropertyChangeEvent;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.SwingUtilities;

public class P4000OutputInfoPane extends POutputInfoPane {
	
	private static final long serialVersionUID = 1L;

	//output information handle
	private OutputInfoHandle outputInfoHandle;
	//bean
	private P4000OutputInfoBean outputInfoBean;
	//service if
	private P4000OutputServiceIF outputServiceIF;
	
	//DS3 Output
	private int curDS3Source 	= -1;
	/**
	 * Last DS3 protocol and source applied, -1 until set; item events act only on a real protocol
	 * change, and the remembered source is restored when the protocol leaves 4.
	 */
	private int curDS3Protocol 	= -1;
	
	public P4000OutputInfoPane() {
		
	}
	
	/**
	 * The bean must be stored before initListener and displayValues, because both read the input
	 * type from it to decide whether DS3 controls take part.
	 */
	public P4000OutputInfoPane(P4000OutputInfoBean outputInfoBean,
			P4000OutputServiceIF outputServiceIF) {
		this();
		this.outputInfoBean = outputInfoBean;
		this.outputServiceIF = outputServiceIF;
		buildUI();
		initListener();
		displayValues();
	}
	
	/**
	 * DS3 combos get listeners only for input type 4, the only case where buildOutputInfoPane adds
	 * the DS3 pane; the handle is created here, before either button can fire.
	 */
	private void initListener() {
		outputInfoBean.addPropertyChangeListener(this);
		outputInfoHandle = new OutputInfoHandle(this);
		jrbAsi2.addItemListener(this);
		jrbSdi.addItemListener(this);
		int inputType = getInputType();
		if (inputType == 4) {
			jcbDs3OutSource.addItemListener(this);
			jcbDs3OutProtocol.addItemListener(this);
		}
		jbApply.addActionListener(this);
		jbRefresh.addActionListener(this);
	}
	
	/**
	 * Bean getters and getInputType run in this method's own thread, so an exception from them
	 * stops the remaining sections and is only printed; each display call catches its own
	 * failures.
	 */
	private void displayValues() {
		if (outputInfoBean == null) {
			return;
		}
		try {
			List<ASIOutputInfo> asiOutputInfos = outputInfoBean.getAsiOutputInfos();
			displayAsiOutInfos(asiOutputInfos);
			int modeSelected = outputInfoBean.getModeSelect();
			displaySelectedMode(modeSelected);
			List<SDIOutputInfo> sdiOutputInfos = outputInfoBean.getSdiOutputInfos();
			displaySdiOutInfos(sdiOutputInfos);
			//DS3 Outputs
			int inputType = getInputType();
			if (inputType == 4) {
				List<DS3OutputInfo> ds3OutputInfos = outputInfoBean.getDs3OutputInfos();
				displayDS3OutputInfos(ds3OutputInfos);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Stacks the ASI1 pane above the ASI2/SDI pane, and appends the DS3 pane only for input type
	 * 4.
	 */
	protected NPanel buildOutputInfoPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new BoxLayout(pane, BoxLayout.PAGE_AXIS));
		NPanel asiOutputPane = buildAsi1OutputPane();
		asiOutputPane.setSize(new Dimension(230, 85));
		pane.add(asiOutputPane);
		NPanel asi2OrSDIOutputPane = buildAsi2OrSdiOutputPane();
		asi2OrSDIOutputPane.setSize(new Dimension(230, 165));
		pane.add(asi2OrSDIOutputPane);
		int inputType = getInputType();
		if (inputType == 4) {
			NPanel ds3OutputPane = buildDS3OutputPane();
			pane.add(ds3OutputPane);
		}
		return pane;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		if(source == jbApply) {
			outputInfoHandle.applyAction(1);
		} else if (source == jbRefresh) {
			outputInfoHandle.refreshAction();
		}
	}

	/**
	 * Only SELECTED events count, since a radio button or combo also fires DESELECTED for the item
	 * it leaves. A DS3 source of 1 (DS3 Input) is not remembered because protocol 4 forces it. For
	 * example, with IP chosen curDS3Source is 2; protocol 4 then pins DS3 Input, and a later
	 * switch to protocol 1 calls setDs3Source(2), which brings back IP.
	 */
	@Override
	public void itemStateChanged(ItemEvent e) {
		Object source = e.getSource();
		int stateChange = e.getStateChange();
		if (source == jrbAsi2) {
			if (stateChange == ItemEvent.SELECTED) {
				int modeSelect = getModeSelect();
				if (curModeSelect != modeSelect) {
					outputInfoHandle.outModeChange(1);
					curModeSelect = modeSelect;
				}
			}
		} else if (source == jrbSdi) {
			if (stateChange == ItemEvent.SELECTED) {
				int modeSelect = getModeSelect();
				if (curModeSelect != modeSelect) {
					outputInfoHandle.outModeChange(2);
					curModeSelect = modeSelect;
				}
			}
		} else if (source == jcbDs3OutProtocol) {
			if (stateChange == ItemEvent.SELECTED) {
				int ds3Protocol = getDs3Protocol();
				if (curDS3Protocol != ds3Protocol) {
					handleDS3SourceBy(ds3Protocol);
					curDS3Protocol = ds3Protocol;
				}
			}
		} else if (source == jcbDs3OutSource) {
			if (stateChange == ItemEvent.SELECTED) {
				int ds3Source = getDs3Source();
				if (ds3Source != 0x01) {
					curDS3Source = ds3Source;
				}
			}
		}
	}
	
	/**
	 * Property names must match the names the bean fires; events from other sources, or with a
	 * null name, are ignored.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		Object source = evt.getSource();
		String propertyName = evt.getPropertyName();
		Object newValue = evt.getNewValue();
		if (source != null && propertyName != null) {
			if(source instanceof P4000OutputInfoBean) {
				if("sdiOutInfos".equals(propertyName)) {
					@SuppressWarnings("unchecked")
					List<SDIOutputInfo> sdiOutputInfos = (List<SDIOutputInfo>) newValue;
					displaySdiOutInfos(sdiOutputInfos);
					sdiOutputInfos = null;
				} else if ("asiOutputInfos".equals(propertyName)) {
					@SuppressWarnings("unchecked")
					List<ASIOutputInfo> asiOutputInfos = (List<ASIOutputInfo>) newValue;
					displayAsiOutInfos(asiOutputInfos);
					asiOutputInfos = null;
				} else if ("modeSelect".equals(propertyName)) {
					Integer modeSelected = (Integer) newValue;
					displaySelectedMode(modeSelected);
					modeSelected = null;
				} else if ("ds3OutputInfos".equals(propertyName)) {
					@SuppressWarnings("unchecked")
					List<DS3OutputInfo> ds3OutputInfos = (List<DS3OutputInfo>) newValue;
					displayDS3OutputInfos(ds3OutputInfos);
					ds3OutputInfos = null;
				}
			}
			newValue = null;
			propertyName = null;
			source = null;
		}
	}
	
	/**
	 * Off the event dispatch thread, the method posts itself through invokeLater and returns, so
	 * setModeSelect always runs on that thread; the other display methods follow the same pattern.
	 */
	private void displaySelectedMode(final int modeSelected) {
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				setModeSelect(modeSelected);
			} else {
				Runnable runnable = new Runnable() {
		            public void run() {
		            	displaySelectedMode(modeSelected);
		            }
				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The ASI option lists are rebuilt before the selection is set, so that the labels being
	 * selected are already in the lists.
	 */
	private void displayAsiOutInfos(final List<ASIOutputInfo> asiOutputInfos) {
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				updateASISource();
				setAsiOutputInfos(asiOutputInfos);
			} else {
				Runnable runnable = new Runnable() {
		            public void run() {
						displayAsiOutInfos(asiOutputInfos);
		            }
				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void displaySdiOutInfos(final List<SDIOutputInfo> sdiOutputInfos) {
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				setSDIOutputInfos(sdiOutputInfos);
			} else {
				Runnable runnable = new Runnable() {
		            public void run() {
						displaySdiOutInfos(sdiOutputInfos);
		            }
				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void displayDS3OutputInfos(final List<DS3OutputInfo> ds3OutputInfos) {
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				updateDS3Source();
				setDS3OutputInfos(ds3OutputInfos);
			} else {
				Runnable runnable = new Runnable() {
		            public void run() {
						displayDS3OutputInfos(ds3OutputInfos);
		            }
				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Index 0 feeds ASI1 and index 1 feeds ASI2; a list shorter than two throws, and the exception
	 * is caught and printed by displayAsiOutInfos.
	 */
	private void setAsiOutputInfos(List<ASIOutputInfo> asiOutputInfos) {
		ASIOutputInfo asiOutputInfo 	= null;
		asiOutputInfo 					= asiOutputInfos.get(0);
		setAsi1OutSource(asiOutputInfo.getSource());
		setAsi1OutPackageLength(asiOutputInfo.getPackageLength());
		asiOutputInfo 					= asiOutputInfos.get(1);
		setAsi2OutSource(asiOutputInfo.getSource());
		setAsi2OutPackageLength(asiOutputInfo.getPackageLength());
	}
	
	/**
	 * Only the first entry is used.
	 */
	private void setSDIOutputInfos(List<SDIOutputInfo> sdiOutputInfos) {
		SDIOutputInfo sdiOutputInfo = sdiOutputInfos.get(0);
		setAudioDid(sdiOutputInfo.getAudioDid());
		setEmbAudios(sdiOutputInfo.getEmbedAudios());
	}
	
	/**
	 * Source is applied before protocol so that protocol 4 can then replace the source with DS3
	 * Input and disable it.
	 */
	private void setDS3OutputInfos(List<DS3OutputInfo> ds3OutputInfos) {
		DS3OutputInfo ds3OutputInfo = ds3OutputInfos.get(0);
		int source 					= ds3OutputInfo.getSource();
		int protocol 				= ds3OutputInfo.getProtocol();
		setDs3Source(source);
		setDs3Protocol(protocol);
	}
	
	/**
	 * Returns -1 while the combo is disabled, which is what setAsi1OutSource does with a negative
	 * source, so -1 passes through unchanged.
	 */
	public int getAsi1OutSource() {
		if (jcbAsi1OutSource.isEnabled()) {
			return getSourceSelectedItem(jcbAsi1OutSource);
		}
		return -1;
	}
	
	/**
	 * A negative source disables the combo and leaves its current selection in place.
	 */
	public void setAsi1OutSource(int asi1OutSource) {
		if (asi1OutSource < 0) {
			jcbAsi1OutSource.setEnabled(false);
		} else {
			setSourceSelectedItem(asi1OutSource, jcbAsi1OutSource);
			jcbAsi1OutSource.setEnabled(true);
		}
	}
	
	public int getAsi2OutSource() {
		if (jcbAsi2OutSource.isEnabled()) {
			return getSourceSelectedItem(jcbAsi2OutSource);
		}
		return -1;
	}
	
	public void setAsi2OutSource(int asi2OutSource) {
		if (asi2OutSource < 0) {
			jcbAsi2OutSource.setEnabled(false);
		} else {
			setSourceSelectedItem(asi2OutSource, jcbAsi2OutSource);
			jcbAsi2OutSource.setEnabled(true);
		}
	}
	
	/**
	 * Any unlisted label, such as CI Input, yields 3. When the combo is disabled under protocol 4,
	 * it reports 1 because that protocol pins DS3 Input; when disabled otherwise, it reports -1.
	 */
	public int getDs3Source() {
		if (jcbDs3OutSource.isEnabled()) {
			String selItem = (String) jcbDs3OutSource.getSelectedItem();
			if ("ASI Input".equals(selItem)) {
				return 0;
			} else if ("DS3 Input".equals(selItem)) {
				return 1;
			} else if ("IP Input".equals(selItem)) {
				return 2;
			} else if ("Remux Input".equals(selItem)) {
				return 4;
			} else {
				return 3;
			}
		} else {
			int ds3Protocol = getDs3Protocol();
			if (ds3Protocol == 4) {
				return 1;
			} else {
				return -1;
			}
		}
	}
	
	/**
	 * Code 1 selects DS3 Input only for input type 4, and codes outside 0 to 4 leave the selection
	 * unchanged; in both cases the combo is still enabled.
	 */
	private void setDs3Source(int ds3Source) {
		if (ds3Source < 0) {
			jcbDs3OutSource.setEnabled(false);
		} else {
			curDS3Source = ds3Source;
			switch(ds3Source) {
				case 0:
					jcbDs3OutSource.setSelectedItem("ASI Input");
					break;
				case 1:
					{
						int inputType = getInputType();
						if (inputType == 4) {
							jcbDs3OutSource.setSelectedItem("DS3 Input");
						}
					}
					break;
				case 2:
					jcbDs3OutSource.setSelectedItem("IP Input");
					break;
				case 3:
					jcbDs3OutSource.setSelectedItem("CI Input");
					break;
				case 4:
					jcbDs3OutSource.setSelectedItem("Remux Input");
					break;
			}
			jcbDs3OutSource.setEnabled(true);
		}
	}
	
	/**
	 * Index 0 to 3 maps to the same code; any other index, including -1 when nothing is selected,
	 * yields 4.
	 */
	public int getDs3Protocol() {
		if (jcbDs3OutProtocol.isEnabled()) {
			int index = jcbDs3OutProtocol.getSelectedIndex();
			if (index == 0) {
				return 0;
			} else if (index == 1) {
				return 1;
			} else if (index == 2) {
				return 2;
			} else if (index == 3) {
				return 3;
			} else {
				return 4;
			}
		}
		return -1;
	}
	
	/**
	 * Only -1 disables, unlike the ASI setters, which disable on any negative value. Protocol 4
	 * also calls handleDS3SourceBy to pin the source, because setting the index here may fire no
	 * item event when the index does not change.
	 */
	private void setDs3Protocol(int ds3Protocol) {
		if (ds3Protocol == -1) {
			jcbDs3OutProtocol.setEnabled(false);
		} else {
			curDS3Protocol = ds3Protocol;
			switch(ds3Protocol) {
				case 0:
					jcbDs3OutProtocol.setSelectedIndex(0);
					break;
				case 1:
					jcbDs3OutProtocol.setSelectedIndex(1);
					break;
				case 2:
					jcbDs3OutProtocol.setSelectedIndex(2);
					break;
				case 3:
					jcbDs3OutProtocol.setSelectedIndex(3);
					break;
				case 4:
					jcbDs3OutProtocol.setSelectedIndex(4);
					handleDS3SourceBy(ds3Protocol);
					break;
			}
			jcbDs3OutProtocol.setEnabled(true);
		}
	}
	
	/**
	 * Options are rebuilt in a fixed order: Tuner or DS3 for matching input types, then ASI, IP
	 * only when the board flag is 0x02, CI, and Remux when function selection is 1 or 2. For
	 * example, input type 4, flag 0x02 and function 0 give DS3, ASI, IP, CI.
	 */
	private void updateASISource() {
		int inputType = getInputType();
		int externalBoardTypeFlag = getExternalBoardTypeFlag();
		int functionSelection = getFunctionSelection();
		jcbAsi1OutSource.removeAllItems();
		jcbAsi2OutSource.removeAllItems();
		switch (inputType) {
			//tuner input types
			case 0x01:
			case 0x02:
			case 0x03:
			case 0x05:
			case 0x06:
			case 0x10005:
				jcbAsi1OutSource.addItem("Tuner Input");
				jcbAsi2OutSource.addItem("Tuner Input");
				break;
			case 0x04: //DS3
				jcbAsi1OutSource.addItem("DS3 Input");
				jcbAsi2OutSource.addItem("DS3 Input");
				break;
		}
		jcbAsi1OutSource.addItem("ASI Input");
		jcbAsi2OutSource.addItem("ASI Input");
		switch (externalBoardTypeFlag) {
			case 0x02: //Add IP Input
				jcbAsi1OutSource.addItem("IP Input");
				jcbAsi2OutSource.addItem("IP Input");
				break;
		}
		jcbAsi1OutSource.addItem("CI Input");
		jcbAsi2OutSource.addItem("CI Input");
		switch (functionSelection) {
			//functions with remux
			case 0x01:
			case 0x02:
				jcbAsi1OutSource.addItem("Remux Input");
				jcbAsi2OutSource.addItem("Remux Input");
				break;
		}
	}
	
	/**
	 * Rebuilds the list only for input type 4. DS3 Input comes first, then the same optional IP
	 * and Remux rules used for the ASI lists.
	 */
	private void updateDS3Source() {
		int inputType = getInputType();
		if (inputType == 0x04) {
			int externalBoardTypeFlag = getExternalBoardTypeFlag();
			int functionSelection = getFunctionSelection();
			jcbDs3OutSource.removeAllItems();
			jcbDs3OutSource.addItem("DS3 Input");
			jcbDs3OutSource.addItem("ASI Input");
			switch (externalBoardTypeFlag) {
				case 0x02: //Add IP Input
					jcbDs3OutSource.addItem("IP Input");
					break;
			}
			jcbDs3OutSource.addItem("CI Input");
			switch (functionSelection) {
				//functions with remux
				case 0x01:
				case 0x02:
					jcbDs3OutSource.addItem("Remux Input");
					break;
			}
		}
	}
	
	/**
	 * Codes 1, 2 and 4 select a label only under the same input type, board flag and function
	 * conditions that made updateASISource add it; otherwise the selection stays as it was.
	 */
	private void setSourceSelectedItem(int source, NComboBox jcbSource) {
		switch(source) {
		case 0x00: //ASI Source
			jcbSource.setSelectedItem("ASI Input");
			break;
		case 0x01: //Tuner/DS3 Source
			{
				int inputType = getInputType();
				switch (inputType) {
					//tuner input types
					case 0x01:
					case 0x02:
					case 0x03:
					case 0x05:
					case 0x06:
					case 0x10005:
						jcbSource.setSelectedItem("Tuner Input");
						break;
					case 0x04: //DS3
						jcbSource.setSelectedItem("DS3 Input");
						break;
				}
			}
			break;
		case 0x02: //IP Source
			{
				int externalBoardTypeFlag = getExternalBoardTypeFlag();
				switch (externalBoardTypeFlag) {
					case 0x02: //IP Input
						jcbSource.setSelectedItem("IP Input");
						break;
				}
			}
			break;
		case 0x03: //CI (Common Interface) Input
			jcbSource.setSelectedItem("CI Input");
			break;
		case 0x04://Remux
			{
				int functionSelection = getFunctionSelection();
				switch (functionSelection) {
					//functions with remux
					case 0x01:
					case 0x02:
						jcbSource.setSelectedItem("Remux Input");
						break;
				}
			}
			break;
		}
	}
	
	/**
	 * Reverse of setSourceSelectedItem: Tuner and DS3 both map to 1, and any other label maps to 4
	 * (Remux).
	 */
	private int getSourceSelectedItem(NComboBox jcbSource) {
		String selItem = (String) jcbSource.getSelectedItem();
		if (selItem.equals("ASI Input")) {
			return 0;
		} else if (selItem.equals("Tuner Input") || selItem.equals("DS3 Input")) {
			return 1;
		} else if (selItem.equals("CI Input")) {
			return 3;
		} else if (selItem.equals("IP Input")) {
			return 2;
		} else {
			return 4;
		}
	}
	
	/**
	 * Protocols 0 to 3 restore the remembered source through setDs3Source. Protocol 4 selects DS3
	 * Input and disables the combo, after which getDs3Source reports 1 through its disabled
	 * branch.
	 */
	private void handleDS3SourceBy(int ds3Protocol) {
		switch(ds3Protocol) {
			case 0:
			case 1:
			case 2:
			case 3:
				setDs3Source(curDS3Source);
				break;
			case 4:
				jcbDs3OutSource.setSelectedItem("DS3 Input");
				jcbDs3OutSource.setEnabled(false);
				break;
		}
	}

	/**
	 * Replaces the source that handleDS3SourceBy will restore for protocols 0 to 3.
	 */
	public void setCurDS3Source(int curDS3Source) {
		this.curDS3Source = curDS3Source;
	}

	public P4000OutputInfoBean getOutputInfoBean() {
		return outputInfoBean;
	}

	public P4000OutputServiceIF getOutputServiceIF() {
		return outputServiceIF;
	}
	
	private int getInputType() {
		return outputInfoBean.getInputType();
	}
	
	private int getExternalBoardType() {
		return outputInfoBean.getExternalBoardType();
	}
	
	/**
	 * Keeps only the low byte of the board type, so 0x0102 gives 0x02 and IP Input is offered. A
	 * negative board type gives -1, which matches no case.
	 */
	private int getExternalBoardTypeFlag() {
		int externalBoardTypeFlag = -1;
		int externalBoardType = getExternalBoardType();
		if (externalBoardType >= 0) {
			externalBoardTypeFlag = externalBoardType & 0xFF;
		}
		return externalBoardTypeFlag;
	}
	
	private int getFunctionSelection() {
		return outputInfoBean.getFunctionSelection();
	}
}
