/*
 * Swing panel showing two DS3 input settings, deinterleave and descramble, as ON/OFF combo boxes.
 * displayDS3InputInfo takes a list of DS3 input records, moves to the event dispatch thread if
 * needed, and copies the first record's values into the boxes. The getters translate the boxes
 * back to device numbers: 1 for ON, 0 for OFF, and -1 when a box is disabled because the device
 * reported a negative value.
 */
package com.cysavo.app.content.agent1300TM.contentui;

import com.cysavo.app.content.agent1300TM.contentmodel.TM1300InputInfoBean;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.beans.params.DS3InputInfo;
import com.cysavo.content.device.ui.InputInfoPane;
import com.pc.common.ui.NComboBox;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.SwingUtilities;

public class TM1300DS3InputInfoPane extends InputInfoPane {

	private static final long serialVersionUID = 1L;
	
	/** inputInfoBean */
	private TM1300InputInfoBean inputInfoBean;

	/**
	 * The combo boxes exist only after buildUI has run, so the getters and setters depend on
	 * construction having finished.
	 */
	public TM1300DS3InputInfoPane(TM1300InputInfoBean inputInfoBean) {
		this.inputInfoBean = inputInfoBean;
		buildUI();
	}

	/**
	 * Method displayDS3InputInfo
	 * 
	 * @param ds3InputInfos
	 */
	public void displayDS3InputInfo(final List<DS3InputInfo> ds3InputInfos) {
		// Off the Swing thread the call re-posts itself with invokeLater, so the combo boxes are
		// only touched on the event dispatch thread; exceptions are printed, not rethrown.
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				setDS3InputInfo(ds3InputInfos);
			} else {
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						displayDS3InputInfo(ds3InputInfos);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void buildUI() {
		setLayout(new BorderLayout());
		NPanel inputInfoPane = buildInputInfoPane();
		add(inputInfoPane, BorderLayout.CENTER);
	}
	
	/**
	 * The DS3 panel is the whole content and sits in the center of the BorderLayout set by
	 * buildUI.
	 */
	protected NPanel buildInputInfoPane() {
		return buildDS3InputPane();
	}
	
	/**
	 * Method buildDS3InputPane
	 * 
	 * @return
	 */
	protected NPanel buildDS3InputPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		// Each cell gets 5-pixel margins and fills its grid cell; labels go in column 0 and combo
		// boxes in column 1.
		c.insets = new Insets(5, 5, 5, 5);
		c.fill = GridBagConstraints.BOTH;

		NLabel jlDeinterleave = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("DS3 Input Deinterleave"), NLabel.LEFT);
		jlDeinterleave.setPreferredSize(new Dimension(120, 20));
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlDeinterleave, c);
		// Item order matters: index 0 is ON and index 1 is OFF, which the getters and setters
		// translate to device values 1 and 0.
		jcbDS3Deinterleave = new NComboBox();
		jcbDS3Deinterleave.setPreferredSize(new Dimension(120, 20));
		jcbDS3Deinterleave.addItem("ON");
		jcbDS3Deinterleave.addItem("OFF");
		c.gridx = 1;
		pane.add(jcbDS3Deinterleave, c);

		NLabel jlDescramble = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("DS3 Input Descramble"), NLabel.LEFT);
		jlDescramble.setPreferredSize(new Dimension(120, 20));
		c.gridx = 0;
		c.gridy = 1;
		pane.add(jlDescramble, c);
		jcbDS3Descramble = new NComboBox();
		jcbDS3Descramble.setPreferredSize(new Dimension(120, 20));
		jcbDS3Descramble.addItem("ON");
		jcbDS3Descramble.addItem("OFF");
		c.gridx = 1 ;
		pane.add(jcbDS3Descramble, c);
		
		pane.setBorder(BorderFactory.createTitledBorder("DS3"));

		return pane;
	}
	
	/**
	 * Method setDS3InputInfo
	 * 
	 * @param ds3InputInfos
	 */
	private void setDS3InputInfo(List<DS3InputInfo> ds3InputInfos) {
		// Only the first record is read; an empty or null list makes this throw, and the exception
		// is caught and printed in displayDS3InputInfo.
		DS3InputInfo ds3InputInfo = ds3InputInfos.get(0);
		int deinterleave = ds3InputInfo.getDeinterleave();
		int descramble = ds3InputInfo.getDescramble();
		setDeinterleave(deinterleave);
		setDescramble(descramble);
	}
	
	/**
	 * Method getDeinterleave
	 * 
	 * @return
	 */
	public int getDeinterleave() {
		// Example: ON selected (index 0) gives 1 and OFF (index 1) gives 0; a disabled box or no
		// selection gives -1.
		int selDeinterleave = -1;
		if (jcbDS3Deinterleave.isEnabled()) {
			int selIndex = jcbDS3Deinterleave.getSelectedIndex();
			switch (selIndex) {
			case 0:
				selDeinterleave = 1;
				break;
			case 1:
				selDeinterleave = 0;
				break;
			default:
				break;
			}
		}
		return selDeinterleave;
	}
	
	/**
	 * Method setDeinterleave
	 * 
	 * @param deinterleave
	 */
	private void setDeinterleave(int deinterleave) {
		// A negative device value disables the box and keeps its selection; 0 selects OFF and 1
		// selects ON; any other non-negative value keeps the current selection but still enables
		// the box.
		if (deinterleave < 0) {
			jcbDS3Deinterleave.setEnabled(false);
		} else {
			switch (deinterleave) {
			case 0:
				jcbDS3Deinterleave.setSelectedIndex(1);
				break;
			case 1:
				jcbDS3Deinterleave.setSelectedIndex(0);
				break;
			default:
				break;
			}
			jcbDS3Deinterleave.setEnabled(true);
		}
	}
	
	/**
	 * Method getDescramble
	 * 
	 * @return
	 */
	public int getDescramble() {
		// Same mapping as getDeinterleave: index 0 (ON) gives 1, index 1 (OFF) gives 0, and a
		// disabled box gives -1.
		int selDescramble = -1;
		if (jcbDS3Descramble.isEnabled()) {
			int selIndex = jcbDS3Descramble.getSelectedIndex();
			switch (selIndex) {
			case 0:
				selDescramble = 1;
				break;
			case 1:
				selDescramble = 0;
				break;
			default:
				break;
			}
		}
		return selDescramble;
	}
	
	/**
	 * Method setDescramble
	 * 
	 * @param descramble
	 */
	private void setDescramble(int descramble) {
		// Mirrors setDeinterleave: negative disables, 0 shows OFF, 1 shows ON, and other values
		// only re-enable the box.
		if (descramble < 0) {
			jcbDS3Descramble.setEnabled(false);
		} else {
			switch (descramble) {
			case 0:
				jcbDS3Descramble.setSelectedIndex(1);
				break;
			case 1:
				jcbDS3Descramble.setSelectedIndex(0);
				break;
			default:
				break;
			}
			jcbDS3Descramble.setEnabled(true);
		}
	}
	
}
