/*
 * Swing panel for viewing and editing a device's input source and multiplexer, with a tuner or DS3
 * sub-panel chosen by the bean's input type. The constructor builds the UI, wires listeners, then
 * shows the bean's current values; later bean property changes arrive through propertyChange and
 * are moved onto the event dispatch thread before the combo boxes change. Apply, Refresh and
 * input-source selections are forwarded to an InputInfoHandle. Input types 1, 2, 3, 6, 101 and
 * 65541 get the tuner layout, type 10 the DS3 layout, and every other type ASI only.
 */
package com.cysavo.app.content.agent1300TM.contentui;

import com.cysavo.app.content.agent1300TM.contentmodel.TM1300InputInfoBean;
import com.cysavo.app.content.agent1300TM.contentui.listener.InputInfoHandle;
import com.cysavo.app.content.agent1300TM.service.interfaces.TM1300InputServiceIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.beans.params.DS3InputInfo;
import com.cysavo.content.beans.params.TunerInputInfo;
import com.cysavo.content.device.ui.InputInfoPane;
import com.pc.common.ui.NComboBox;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NPanel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.beans.PropertyChangeEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

public class TM1300InputInfoPane extends InputInfoPane {

	private static final long serialVersionUID = 1L;
	
	/** inputInfoBean */
	private TM1300InputInfoBean inputInfoBean;
	
	/** inputServiceIF */
	private TM1300InputServiceIF inputServiceIF;

	/** inputInfoHandle */
	private InputInfoHandle inputInfoHandle = null;
	
	/** jcbInputSource */
	private NComboBox jcbInputSource;
	
	/** jcbMultiplexer */
	private NComboBox jcbMultiplexer;
	
	/**
	 * Created only for the tuner input types; null for every other type.
	 */
	private TM1300TunerInputInfoPane tunerInputInfoPane;
	
	/**
	 * Created only for input type 10; null for every other type.
	 */
	private TM1300DS3InputInfoPane ds3InputInfoPane;
	
	/**
	 * Last non-negative input source applied from the device or through updatePaneBy; -1 until
	 * then.
	 */
	private int curInputSource = -1;
	
	/**
	 * Last non-negative multiplexer value received from the bean; -1 until one arrives.
	 */
	private int curMultiplexer = -1;
	

	/**
	 * Constructs ...
	 */
	public TM1300InputInfoPane() {
	}

	/**
	 * Constructs ...
	 * 
	 * @param inputInfoBean
	 * @param inputServiceIF
	 */
	public TM1300InputInfoPane(
			TM1300InputInfoBean inputInfoBean,
			TM1300InputServiceIF inputServiceIF) {
		// The bean is assigned before building because the layout reads the input type from it;
		// listeners are attached only after the combo boxes and sub-panel exist, and displayValues
		// runs last so the first values land in a finished UI.
		this();
		this.inputInfoBean = inputInfoBean;
		this.inputServiceIF = inputServiceIF;
		buildUI();
		initListener();
		displayValues();
	}

	private void initListener() {
		// The handle is created before the item listener is added, since itemStateChanged calls
		// it; the tuner sub-panel is built without listeners, so they are attached here for the
		// same input types that created it.
		inputInfoBean.addPropertyChangeListener(this);
		inputInfoHandle = new InputInfoHandle(this);
		jcbInputSource.addItemListener(this);
		int inputType = getInputType();
		switch (inputType) {
		case 1:
		case 2:
		case 3:
		case 6:
		case 101:
		case 65541:
			tunerInputInfoPane.initListener();
			break;
		default:
			break;
		}
		jbApply.addActionListener(this);
		jbRefresh.addActionListener(this);
	}
	
	private void displayValues() {
		// Without a bean there is nothing to show; exceptions from the display calls are printed
		// rather than rethrown.
		if (inputInfoBean == null) return;
		try {
			int inputSource = inputInfoBean.getInputSource();
			displayInputSource(inputSource);
			int multiplexer = inputInfoBean.getMultiplexer();
			displayMultiplexer(multiplexer);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Method buildInputInfoPane
	 * 
	 * @return
	 */
	protected NPanel buildInputInfoPane() {
		// Stacks the input-source panel in row 0 and, for tuner or DS3 types, the matching
		// sub-panel in row 1; other types get only the first row.
		int inputType = getInputType();
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		c.fill = GridBagConstraints.BOTH;
		int gridy = 0;
		// 初始化InputPane
		NPanel inputPane = buildInputPane();
		c.gridx = 0;
		c.gridy = gridy;
		pane.add(inputPane, c);
		gridy++;
		switch (inputType) {
		case 1:
		case 2:
		case 3:
		case 6:
		case 101:
		case 65541:
			// 此处tunerInputInfoPane的listener还没有初始化
			tunerInputInfoPane = new TM1300TunerInputInfoPane(inputInfoBean);
			c.gridy = gridy;
			pane.add(tunerInputInfoPane, c);
			gridy++;
			break;
		case 10:
			ds3InputInfoPane = new TM1300DS3InputInfoPane(inputInfoBean);
			c.gridy = gridy;
			pane.add(ds3InputInfoPane, c);
			gridy++;
			break;
		default:
			// ignore
			break;
		}

		return pane;
	}
	
	/**
	 * Items are later matched by their text in getInputSource, setInputSource and setMultiplexer,
	 * so any renamed item must be renamed in all of them.
	 */
	private NPanel buildInputPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		// Input Source
		NLabel jlInputSource = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("Input Source"), NLabel.LEFT);
		jlInputSource.setPreferredSize(new Dimension(116, 20));
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlInputSource, c);
		jcbInputSource = new NComboBox();
		jcbInputSource.setPreferredSize(new Dimension(194, 20));
		int inputType = getInputType();
		switch (inputType) {
		case 1:
		case 2:
		case 3:
		case 6:
		case 101:
		case 65541:
			jcbInputSource.addItem("ASI Input");
			jcbInputSource.addItem("Tuner Input");
			jcbInputSource.addItem("ASI Input+Tuner Input");
			break;
		case 10:
			jcbInputSource.addItem("ASI Input");
			jcbInputSource.addItem("DS3 Input");
			jcbInputSource.addItem("ASI Input+DS3 Input");
			break;
		default:
			jcbInputSource.addItem("ASI Input");
			break;
		}
		c.gridx = 1;
		pane.add(jcbInputSource, c);

		// Multiplexer
		NLabel jlMultiplexer = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("Multiplexer"), NLabel.LEFT);
		jlMultiplexer.setPreferredSize(new Dimension(116, 20));
		c.gridx = 0;
		c.gridy = 1;
		pane.add(jlMultiplexer, c);
		jcbMultiplexer = new NComboBox();
		jcbMultiplexer.setPreferredSize(new Dimension(194, 20));
		// Enable is index 0, which getMultiplexer turns into 0x1111; any other index gives 0x1010.
		jcbMultiplexer.addItem("Enable");
		jcbMultiplexer.addItem("Disable");
		c.gridx = 1;
		pane.add(jcbMultiplexer, c);

		// The titled border is drawn outside a 2-pixel empty margin around the rows.
		Border emptyBorder = BorderFactory.createEmptyBorder(2, 2, 2, 2);
		Border titleBorder = BorderFactory.createTitledBorder("");
		Border compoundBorder = BorderFactory.createCompoundBorder(titleBorder,
				emptyBorder);
		pane.setBorder(compoundBorder);

		return pane;
	}

	/**
	 * Method actionPerformed
	 * 
	 * @param e
	 */
	public void actionPerformed(ActionEvent e) {
		// Only the two buttons are handled; Apply passes 1 to the handle, and events from any
		// other source are ignored.
		Object o = e.getSource();
		if (o == jbApply) {
			inputInfoHandle.applyAction(1);
		} else if (o == jbRefresh) {
			inputInfoHandle.refreshAction();
		}
	}

	/**
	 * Method itemStateChanged
	 * 
	 * @param e
	 */
	public void itemStateChanged(ItemEvent e) {
		Object o = e.getSource();
		int stateChange = e.getStateChange();
		// A combo box change raises a DESELECTED and a SELECTED event; forwarding only SELECTED
		// gives one handle call per change.
		if (o == jcbInputSource && stateChange == ItemEvent.SELECTED) {
			inputInfoHandle.changeInputSource();
		}
	}

	/**
	 * Method propertyChange
	 * 
	 * @param e
	 */
	public void propertyChange(PropertyChangeEvent e) {
		Object o = e.getSource();
		String propertyName = e.getPropertyName();
		Object newValue = e.getNewValue();
		// Only events from a TM1300InputInfoBean are handled, and the names must match the strings
		// the bean fires; tuner lists are dropped when no tuner sub-panel exists.
		if (o != null && propertyName != null
				&& o instanceof TM1300InputInfoBean) {
			if ("inputSource".equals(propertyName)) {
				Integer inputSource = (Integer) newValue;
				displayInputSource(inputSource);
			} else if ("multiplexer".equals(propertyName)) {
				Integer multiplexer = (Integer) newValue;
				displayMultiplexer(multiplexer);
			} else if ("tunerInputInfos".equals(propertyName) && tunerInputInfoPane != null) {
				@SuppressWarnings("unchecked")
				List<TunerInputInfo> tunerInputInfos = (List<TunerInputInfo>) newValue;
				tunerInputInfoPane.displayTunerInputInfo(tunerInputInfos);
			} else if ("ds3InputInfos".equals(propertyName)) {
				@SuppressWarnings("unchecked") 
				List<DS3InputInfo> ds3InputInfos = (List<DS3InputInfo>) newValue;
				ds3InputInfoPane.displayDS3InputInfo(ds3InputInfos);
			}
		}
	}

	/**
	 * Method displayInputSource
	 * 
	 * @param inputSource
	 */
	private void displayInputSource(final int inputSource) {
		// Off the Swing thread the call re-posts itself via invokeLater, so setInputSource always
		// runs on the event dispatch thread.
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				setInputSource(inputSource);
			} else {
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						displayInputSource(inputSource);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Method displayMultiplexer
	 * 
	 * @param multiplexer
	 */
	private void displayMultiplexer(final int multiplexer) {
		// Same thread hand-off as displayInputSource, ending in setMultiplexer.
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				setMultiplexer(multiplexer);
			} else {
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						displayMultiplexer(multiplexer);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Method getInputSource
	 * 
	 * @return
	 */
	public int getInputSource() {
		// Maps the selected text back to the device code: ASI Input 1, Tuner Input 0, ASI+Tuner 4,
		// DS3 Input 3, ASI+DS3 6; for example "ASI Input+DS3 Input" returns 6, and unmatched or no
		// selection returns -1.
		int selInputSource = -1;
		Object selItem = jcbInputSource.getSelectedItem();
		if (selItem instanceof String) {
			String str = (String) selItem;
			if ("ASI Input".equals(str)) {
				selInputSource = 1;
			} else if ("Tuner Input".equals(str)) {
				selInputSource = 0;
			} else if ("ASI Input+Tuner Input".equals(str)) {
				selInputSource = 4;
			} else if ("DS3 Input".equals(str)) {
				selInputSource = 3;
			} else if ("ASI Input+DS3 Input".equals(str)) {
				selInputSource = 6;
			}
		}
		return selInputSource;
	}

	/**
	 * Method setInputSource
	 * 
	 * @param inputSource
	 */
	private void setInputSource(int inputSource) {
		// A negative value disables the box and leaves curInputSource alone. Otherwise the code
		// selects the item valid for the current type; a code with no item there keeps the
		// selection, and ASI-only types always show ASI Input. Example: type 10 with source 3
		// selects DS3 Input and then shows the DS3 sub-panel.
		if (inputSource < 0) {
			jcbInputSource.setEnabled(false);
		} else {
			curInputSource = inputSource;
			int inputType = getInputType();
			switch (inputType) {
			case 1:
			case 2:
			case 3:
			case 6:
			case 101:
			case 65541:
				switch (inputSource) {
				case 0:
					jcbInputSource.setSelectedItem("Tuner Input");
					break;
				case 1:
					jcbInputSource.setSelectedItem("ASI Input");
					break;
				case 4:
					jcbInputSource.setSelectedItem("ASI Input+Tuner Input");
					break;
				default:
					break;
				}
				break;
			case 10:
				switch (inputSource) {
				case 1:
					jcbInputSource.setSelectedItem("ASI Input");
					break;
				case 3:
					jcbInputSource.setSelectedItem("DS3 Input");
					break;
				case 6:
					jcbInputSource.setSelectedItem("ASI Input+DS3 Input");
					break;
				default:
					break;
				}
				break;
			default:
				jcbInputSource.setSelectedItem("ASI Input");
				break;
			}
			// The multiplexer lock and sub-panel visibility follow the device value just applied,
			// not the combo box text.
			setMultiplexerEnabledBy(inputSource);
			setInputPaneBy(inputSource);
		}
	}

	/**
	 * Method getMultiplexer
	 * 
	 * @return
	 */
	public int getMultiplexer() {
		// Enabled state is not checked: index 0 (Enable) yields 0x1111 and any other index,
		// including -1 for no selection, yields 0x1010, so the -1 start value is always replaced.
		int selMultiplexer = -1;
		int selIndex = jcbMultiplexer.getSelectedIndex();
		switch (selIndex) {
		case 0:
			selMultiplexer = 0x1111;
			break;
		default:
			selMultiplexer = 0x1010;
			break;
		}
		return selMultiplexer;
	}

	/**
	 * Method setMultiplexer
	 * 
	 * @param multiplexer
	 */
	private void setMultiplexer(int multiplexer) {
		// A negative value disables the box; 0 shows Enable, and any other value shows Disable and
		// turns a combined ASI+Tuner or ASI+DS3 selection back into ASI Input.
		if (multiplexer < 0) {
			jcbMultiplexer.setEnabled(false);
		} else {
			curMultiplexer = multiplexer;
			switch (multiplexer) {
			case 0:
				jcbMultiplexer.setSelectedItem("Enable");
				break;
			default:
				jcbMultiplexer.setSelectedItem("Disable");
				String selItem = (String) jcbInputSource.getSelectedItem();
				// 如果出现取消Multiplexer的情况，自动切回ASI输入模式
				if ("ASI Input+Tuner Input".equals(selItem)
						|| "ASI Input+DS3 Input".equals(selItem)) {
					jcbInputSource.setSelectedItem("ASI Input");
				}
				break;
			}
		}
	}

	/**
	 * A combined source (4 for tuner types, 6 for type 10) forces Enable and locks the box; a
	 * single source unlocks it; other codes leave it unchanged. Example: source 4 on type 1
	 * selects Enable and disables the box.
	 */
	private void setMultiplexerEnabledBy(int inputSource) {
		int inputType = getInputType();
		switch (inputType) {
		case 1:
		case 2:
		case 3:
		case 6:
		case 101:
		case 65541:
			// 当ASI输入或者Tuner输入时，多路器可以开启或关闭；当支持ASI和Tuner同时输入能力时，多路器需要开启
			switch (inputSource) {
			case 4:
				jcbMultiplexer.setSelectedItem("Enable");
				jcbMultiplexer.setEnabled(false);
				break;
			case 1:
			case 0:
				jcbMultiplexer.setEnabled(true);
				break;
			default:
				// ignore
				break;
			}
			break;
		case 10:
			// 当ASI输入或者DS3输入时，多路器可以开启或关闭；当支持ASI和DS3同时输入能力时，多路器需要开启
			switch (inputSource) {
			case 6:
				jcbMultiplexer.setSelectedItem("Enable");
				jcbMultiplexer.setEnabled(false);
				break;
			case 1:
			case 3:
				jcbMultiplexer.setEnabled(true);
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The sub-panel is shown only for sources that use it (0 or 4 for tuner types, 3 or 6 for type
	 * 10), refreshed first from the bean's stored list; otherwise it is hidden, and other input
	 * types change nothing.
	 */
	private void setInputPaneBy(int inputSource) {
		int inputType = getInputType();
		switch (inputType) {
		case 1:
		case 2:
		case 3:
		case 6:
		case 101:
		case 65541:
			switch (inputSource) {
			case 0:
			case 4:
				List<TunerInputInfo> tunerInputInfos = inputInfoBean.getTunerInputInfos();
				tunerInputInfoPane.displayTunerInputInfo(tunerInputInfos);
				tunerInputInfoPane.setVisible(true);
				break;
			default:
				tunerInputInfoPane.setVisible(false);
				break;
			}
			break;
		case 10:
			switch (inputSource) {
			case 3:
			case 6:
				List<DS3InputInfo> ds3InputInfos = inputInfoBean.getDs3InputInfos();
				ds3InputInfoPane.displayDS3InputInfo(ds3InputInfos);
				ds3InputInfoPane.setVisible(true);				
				break;
			default:
				ds3InputInfoPane.setVisible(false);
				break;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Method updatePaneBy
	 *
	 * @param inputSource
	 */
	public void updatePaneBy(int inputSource) {
		// Applies the same lock and sub-panel logic as setInputSource without changing the combo
		// box, then records the source in curInputSource.
		setMultiplexerEnabledBy(inputSource);
		setInputPaneBy(inputSource);
		curInputSource = inputSource;
	}

	/**
	 * Method getInputInfoBean
	 * 
	 * @return
	 */
	public TM1300InputInfoBean getInputInfoBean() {
		return inputInfoBean;
	}
	
	/**
	 * Method getInputServiceIF
	 * 
	 * @return
	 */
	public TM1300InputServiceIF getInputServiceIF() {
		return inputServiceIF;
	}
	
	/**
	 * Reads the bean on every call, so a null bean raises a NullPointerException here.
	 */
	private int getInputType() {
		return inputInfoBean.getInputType();
	}

	/**
	 * Returns the value last applied, which can differ from what the combo box currently shows.
	 */
	public int getCurInputSource() {
		return curInputSource;
	}

	public int getCurMultiplexer() {
		return curMultiplexer;
	}
	
	public TM1300TunerInputInfoPane getTunerInputInfoPane() {
		return tunerInputInfoPane;
	}
	
	public TM1300DS3InputInfoPane getDs3InputInfoPane() {
		return ds3InputInfoPane;
	}
}
