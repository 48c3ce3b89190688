/*
 * Shows and edits a device's output settings in a Swing panel: ASI output sources, SDI audio and
 * caption options, and E3/G.703 source and protocol, all held in a P5000OutputInfoBean. The
 * constructor builds the panels, registers for the bean's property changes and fills the controls.
 * Later bean updates arrive through propertyChange and are copied into the combo boxes on the
 * event dispatch thread. Which panels and which combo items exist depends on the bean's device
 * type, input type, external board type, BISS mode and mux settings, which are read again from the
 * bean on every call. Getters turn the current selections back into numeric codes, with -1 for a
 * disabled control, and the Apply and Refresh buttons are passed on to an OutputInfoHandle.
 */
package com.cysavo.app.content.agent5000P.contentui;

import com.cysavo.app.content.agent5000P.contentmodel.P5000OutputInfoBean;
import com.cysavo.app.content.agent5000P.contentui.listener.OutputInfoHandle;
import com.cysavo.app.content.agent5000P.service.interfaces.P5000OutputServiceIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.beans.params.ASIOutputInfo;
import com.cysavo.content.beans.params.E3OutputInfo;
import com.cysavo.content.beans.params.SDIOutputInfo;
import com.cysavo.content.device.ui.POutputInfoPane;
import com.pc.common.ui.NComboBox;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NPanel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.SwingUtilities;

public class P5000OutputInfoPane extends POutputInfoPane {

	private static final long serialVersionUID = 1L;
	/**
	 * Created in initListener, so it is null until the full constructor has run; actionPerformed
	 * depends on it.
	 */
	private OutputInfoHandle outputInfoHandle = null;
	
	private P5000OutputInfoBean outputInfoBean = null;
	private P5000OutputServiceIF outputServiceIF = null;
	/**
	 * These three combos are created only when the matching flag from the first SDI entry is zero
	 * or more; otherwise they stay null, and their getters and setters must only be reached after
	 * the same flag check.
	 */
	private NComboBox jcbTeletextMode;
	private NComboBox jcbAc3PassThroughChannel;
	private NComboBox jcbPassThroughChannel5678;
	

	/**
	 * Leaves the bean and service null, so none of the bean-backed helpers below can run on an
	 * instance made this way.
	 */
	public P5000OutputInfoPane() {}
	
	/**
	 * The order matters: the controls must exist before displayValues writes into them, and the
	 * listener is registered before the first fill so that bean updates from then on are not lost.
	 */
	public P5000OutputInfoPane(P5000OutputInfoBean outputInfoBean, P5000OutputServiceIF outputServiceIF) {
		this.outputInfoBean = outputInfoBean;
		this.outputServiceIF = outputServiceIF;
		buildUI();
		initListener();
		displayValues();
	}
	
	/**
	 * Registering this pane on the bean routes every bean property change to propertyChange; the
	 * apply and refresh buttons are inherited fields and both go to actionPerformed.
	 */
	private void initListener() {
		outputInfoBean.addPropertyChangeListener(this);
		
		outputInfoHandle = new OutputInfoHandle(this);						
		jbApply.addActionListener(this);
		jbRefresh.addActionListener(this);		
	}
	
	/**
	 * The ASI section is always filled. The SDI section is filled only for device types 5000 and
	 * 5002 to 5005, and the E3 section only for input type 7, which mirrors the panels that
	 * buildOutputInfoPane adds. An exception here is printed and swallowed, so a failure in an
	 * earlier section skips the sections after it.
	 */
	private void displayValues() {
		if (outputInfoBean == null) {
			return;
		}
		
		try {			
			int deviceType = getDeviceType();
			
			List<ASIOutputInfo> asiOutInfos = outputInfoBean.getAsiOutputInfos();
			displayAsiOutputInfos(asiOutInfos);
			
			switch (deviceType) {
				case 5000:
				case 5002:
				case 5003:
				case 5004:	
				case 5005:	
					List<SDIOutputInfo> sdiOutInfos = outputInfoBean.getSdiOutputInfos();
					displaySdiOutputInfos(sdiOutInfos);
					break;
				default:
					break;
			}
			
			int inputType = getInputType();
			switch (inputType) {
				case 7: // E3 input
					List<E3OutputInfo> e3OutputInfos = outputInfoBean.getE3OutputInfos();
					displayE3OutputInfos(e3OutputInfos);
					break;
				default:
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Stacks the section panels top to bottom. The ASI 1 panel is always added, the ASI 2 and SDI
	 * panels for device types 5000 and 5002 to 5005, and the E3 panel only when the input type is
	 * 7.
	 */
	protected NPanel buildOutputInfoPane() {
		int deviceType = getDeviceType();
		NPanel pane = new NPanel();
		pane.setLayout(new BoxLayout(pane, BoxLayout.PAGE_AXIS));
		
		NPanel asiOutputPane = buildAsi1OutputPane();
		pane.add(asiOutputPane);
		
		
		switch (deviceType) {
			case 5000:
			case 5002:
			case 5003:
			case 5004:
			case 5005:
				
				// Falls through from every listed device case, so both the ASI 2 and the SDI panel
				// are added for each of these device types; the indentation does not mark a
				// separate branch.
				NPanel asi2OutPane = buildAsi2OutputPane();
				pane.add(asi2OutPane);
			
			NPanel sdiOutPane = buildSdiOutputPane();
			pane.add(sdiOutPane);	
			break;
		default:
				break;
		}
		
		int inputType = getInputType();		
		switch(inputType) {
			case 7: // E3 input
			
			NPanel e3OutputPane = buildE3OutputPane();
				pane.add(e3OutputPane);
				break;
			default:
				break;
		}
		
		return pane;
	}

	/**
	 * Places the label in column 0 and the combo in column 1 of row 0. The starting items are
	 * replaced by updateSource as soon as ASI data is displayed.
	 */
	protected NPanel buildAsi1OutputPane() {
		int deviceType = getDeviceType();
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		
		NLabel jlAsiSource = new NLabel(LanguageProSet.getInstance().getLanProperty("ASI Output Source"), javax.swing.SwingConstants.LEFT);		
		jlAsiSource.setPreferredSize(new Dimension(140, 20));
		
		c.gridwidth = 1;		
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlAsiSource, c);
		
		jcbAsi1OutSource = new NComboBox();
		jcbAsi1OutSource.setPreferredSize(new Dimension(140, 20));
		
		// Device types not listed here get no ASI entry, which leaves only Tuner and CI in the
		// list.
		switch(deviceType) {
		case 5000:
		case 5003:
			jcbAsi1OutSource.addItem("ASI-1 Input");
			jcbAsi1OutSource.addItem("ASI-2 Input");
			break;
		case 5002:	
		case 5004:
		case 5005:
			jcbAsi1OutSource.addItem("ASI Input");
			break;
		}
		
		
		jcbAsi1OutSource.addItem("Tuner Input");
		jcbAsi1OutSource.addItem("CI Input");		
		
		c.gridx = 1;
		pane.add(jcbAsi1OutSource, c);
		
		// The border title depends on the device: 3500 gets a plain "ASI Output", the dual-output
		// types get "ASI 1 Output", and any other type gets an empty title.
		switch(deviceType) {
		case 3500:
			pane.setBorder(BorderFactory
					.createTitledBorder(LanguageProSet.getInstance().getLanProperty("ASI Output")));
				break;
			case 5000:
			case 5002:
			case 5003:
			case 5004:
			case 5005:
				pane.setBorder(BorderFactory
						.createTitledBorder(LanguageProSet.getInstance().getLanProperty("ASI 1 Output")));
				break;
			default:
				pane.setBorder(BorderFactory.createTitledBorder(""));
				break;
		}
				
		return pane;
	}
	
	/**
	 * Builds the same label-and-combo layout as the ASI 1 panel for the second output. Only
	 * buildOutputInfoPane creates it, and only for the dual-output device types.
	 */
	protected NPanel buildAsi2OutputPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		
		NLabel jlAsi2Source = new NLabel(LanguageProSet.getInstance().getLanProperty("ASI Output Source"), javax.swing.SwingConstants.LEFT);		
		jlAsi2Source.setPreferredSize(new Dimension(140, 20));
		
		c.gridwidth = 1;
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlAsi2Source, c);
		
		jcbAsi2OutSource = new NComboBox();
		jcbAsi2OutSource.setPreferredSize(new Dimension(140, 20));
		
		int deviceType = getDeviceType();
		switch(deviceType) {
		case 5000:
		case 5003:
			jcbAsi2OutSource.addItem("ASI-1 Input");
			jcbAsi2OutSource.addItem("ASI-2 Input");
			break;
		case 5002:
		case 5004:
		case 5005:
			jcbAsi2OutSource.addItem("ASI Input");
			break;
		}
		
		jcbAsi2OutSource.addItem("Tuner Input");
		jcbAsi2OutSource.addItem("CI Input");		
		
		c.gridx = 1;
		pane.add(jcbAsi2OutSource,c);
		
		pane.setBorder(BorderFactory
				.createTitledBorder(LanguageProSet.getInstance().getLanProperty("ASI 2 Output")));	
		return pane;
	}
	
	/**
	 * Each row puts its label in column 0 and its combo in column 1, and gridy advances only when
	 * a row is added. For example, with no teletext row, the AC3 row lands on row 2 instead of row
	 * 3.
	 */
	protected NPanel buildSdiOutputPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		// Stays at 2 after the two fixed rows, then rises by one for each optional row that is
		// present.
		int gridy = 0;
		
		NLabel jlEmbAudios = new NLabel(LanguageProSet.getInstance().getLanProperty("Embedded Audios"), javax.swing.SwingConstants.LEFT);
		jlEmbAudios.setPreferredSize(new Dimension(140, 20));
		
		c.gridx = 0;
		c.gridy = gridy;
		pane.add(jlEmbAudios, c);		
		gridy ++;

		jcbEmbAudios = new NComboBox();
		jcbEmbAudios.setPreferredSize(new Dimension(140, 20));
		
		jcbEmbAudios.addItem("Off");
		jcbEmbAudios.addItem("On");
		
		c.gridx = 1;
		pane.add(jcbEmbAudios,c);
		
		
		NLabel jlClosedCaptionMode = new NLabel(LanguageProSet.getInstance().getLanProperty("Closed Caption Mode"), javax.swing.SwingConstants.LEFT);
		jlClosedCaptionMode.setPreferredSize(new Dimension(140, 20));
		
		c.gridx = 0;
		c.gridy = gridy;
		pane.add(jlClosedCaptionMode,c);
		gridy ++;
		
		jcbClosedCaptionMode = new NComboBox();
		jcbClosedCaptionMode.setPreferredSize(new Dimension(140, 20));
		
		jcbClosedCaptionMode.addItem("Auto");
		jcbClosedCaptionMode.addItem("Line 21");
		jcbClosedCaptionMode.addItem("SMPTE 334M-608");
		jcbClosedCaptionMode.addItem("SMPTE 334M-708");
		
		c.gridx = 1;
		pane.add(jcbClosedCaptionMode,c);
		
		
		// The flag is read from the first SDI entry in the bean, so the bean must already hold SDI
		// data when this panel is built. A negative value leaves out both the row and its combo.
		int teletextModeFlag = getTeletextModeFlag();
		if(teletextModeFlag >= 0) {
			NLabel jlTeletextMode = new NLabel(LanguageProSet.getInstance().getLanProperty("Teletext Mode"), javax.swing.SwingConstants.LEFT);
			jlTeletextMode.setPreferredSize(new Dimension(140, 20));
			
			c.gridx = 0;
			c.gridy = gridy;
			pane.add(jlTeletextMode,c);
			gridy ++;
			
			jcbTeletextMode = new NComboBox();
			jcbTeletextMode.setPreferredSize(new Dimension(140, 20));
			
			jcbTeletextMode.addItem("OFF");
			jcbTeletextMode.addItem("300706");
			jcbTeletextMode.addItem("SMPTE2031");
			
			c.gridx = 1;
			pane.add(jcbTeletextMode,c);
		}
		
		int ac3PassThroughChannelFlag = getAc3PassThroughChannelFlag();
		if(ac3PassThroughChannelFlag >= 0) {
			NLabel jlAc3PassThroughChannel = new NLabel(LanguageProSet.getInstance().getLanProperty("AC3 Pass Through Channel"), javax.swing.SwingConstants.LEFT);
			jlAc3PassThroughChannel.setPreferredSize(new Dimension(140, 20));
			
			c.gridx = 0;
			c.gridy = gridy;
			pane.add(jlAc3PassThroughChannel,c);
			gridy ++;
			
			jcbAc3PassThroughChannel = new NComboBox();
			jcbAc3PassThroughChannel.setPreferredSize(new Dimension(140, 20));
			
			jcbAc3PassThroughChannel.addItem("Channel 5-6");
			jcbAc3PassThroughChannel.addItem("Channel 3-4");
			
			c.gridx = 1;
			pane.add(jcbAc3PassThroughChannel,c);
		}
		
		int passThroughChannel5678Flag = getPassThroughChannel5678Flag();
		if(passThroughChannel5678Flag >= 0) {
			NLabel jlPassThroughChannel5678 = new NLabel(LanguageProSet.getInstance().getLanProperty("Pass Through Channel 5-6 7-8"), javax.swing.SwingConstants.LEFT);
			jlPassThroughChannel5678.setPreferredSize(new Dimension(140, 20));
			
			c.gridx = 0;
			c.gridy = gridy;
			pane.add(jlPassThroughChannel5678,c);
			gridy ++;
			
			jcbPassThroughChannel5678 = new NComboBox();
			jcbPassThroughChannel5678.setPreferredSize(new Dimension(140, 20));
			
			jcbPassThroughChannel5678.addItem("OFF");
			jcbPassThroughChannel5678.addItem("ON");
			
			c.gridx = 1;
			pane.add(jcbPassThroughChannel5678,c);
		}
		
		pane.setBorder(BorderFactory
				.createTitledBorder(LanguageProSet.getInstance().getLanProperty("SDI Output")));
		
		return pane;
	}
	
	/**
	 * Uses two fixed rows, one for source and one for protocol. The source items here are a
	 * starting set that updateE3Source replaces when E3 data is displayed.
	 */
	protected NPanel buildE3OutputPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		
		NLabel jlE3Source = new NLabel(LanguageProSet.getInstance().getLanProperty("E3G703 Output Source"), javax.swing.SwingConstants.LEFT);
		jlE3Source.setPreferredSize(new Dimension(150, 20));
		
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlE3Source, c);
		
		jcbE3OutSource = new NComboBox();	
		jcbE3OutSource.setPreferredSize(new Dimension(140, 20));
		
		jcbE3OutSource.addItem("ASI-1 Input");
		jcbE3OutSource.addItem("ASI-2 Input");
		jcbE3OutSource.addItem("E3_G.703 Input");
		jcbE3OutSource.addItem("CI Input");
		
		c.gridx = 1;
		pane.add(jcbE3OutSource,c);
		
		
		
		NLabel jlE3Protocol = new NLabel(LanguageProSet.getInstance().getLanProperty("E3G703 Output Protocol"), javax.swing.SwingConstants.LEFT);
		jlE3Protocol.setPreferredSize(new Dimension(150, 20));
		
		c.gridx = 0;
		c.gridy = 1;
		pane.add(jlE3Protocol, c);
		
		jcbE3OutProtocol = new NComboBox();	
		jcbE3OutProtocol.setPreferredSize(new Dimension(140, 20));
		
		jcbE3OutProtocol.addItem("Framer MSB");
		jcbE3OutProtocol.addItem("Framer LSB");
		jcbE3OutProtocol.addItem("Unframer MSB");
		jcbE3OutProtocol.addItem("Unframer LSB");
		jcbE3OutProtocol.addItem("E3_G.703 Loop");		
		
		c.gridx = 1;
		pane.add(jcbE3OutProtocol,c);
		
		pane.setBorder(BorderFactory
				.createTitledBorder(LanguageProSet.getInstance().getLanProperty("E3G703 Output")));
		
		return pane;
	}
	
	/**
	 * Only the apply and refresh buttons are registered with this listener in initListener; events
	 * from any other source fall through and do nothing.
	 */
	public void actionPerformed(ActionEvent e) {
		Object o = e.getSource();
		if(o == jbApply) {  
			outputInfoHandle.applyAction(1);	
        } 
        else if(o == jbRefresh) {  
        	outputInfoHandle.refreshAction();
        	
        }
	}

	/**
	 * Events from sources other than the bean, or with a null source or name, are ignored. The
	 * property names must match exactly the names the bean fires, and the SDI one is
	 * "sdiOutInfos", not "sdiOutputInfos". Unlike displayValues, this handler does not check
	 * device or input type before displaying.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		Object o = evt.getSource();
		String propertyName = evt.getPropertyName();
		Object newValue = evt.getNewValue();
		
		if (o == null || propertyName == null) {
			return;
		}
		
		if (!(o instanceof P5000OutputInfoBean)) {
			return;
		}
		
		if ("asiOutputInfos".equals(propertyName)) {
			@SuppressWarnings("unchecked")
			List<ASIOutputInfo> asiOutputInfos = (List<ASIOutputInfo>)newValue;
			displayAsiOutputInfos(asiOutputInfos);						
		} else if ("sdiOutInfos".equals(propertyName)) {
			@SuppressWarnings("unchecked")
			List<SDIOutputInfo> sdiOutputInfos = (List<SDIOutputInfo>)newValue;
			displaySdiOutputInfos(sdiOutputInfos);
		} else if ("e3OutputInfos".equals(propertyName)) {
			@SuppressWarnings("unchecked")
			List<E3OutputInfo> e3OutputInfos = (List<E3OutputInfo>)newValue;
			displayE3OutputInfos(e3OutputInfos);
		}
	}		
	
	/**
	 * When called off the event dispatch thread, this posts itself through invokeLater, so the
	 * second call takes the first branch. On the dispatch thread it rebuilds the source lists
	 * before selecting, because the selection is made by item text and needs the matching item to
	 * be present.
	 */
	private void displayAsiOutputInfos(final List<ASIOutputInfo> asiOutputInfos) {

		try {
			if (SwingUtilities.isEventDispatchThread()) {
				updateSource();
				setAsiOutputInfos(asiOutputInfos);
			} else {
				Runnable runnable = new Runnable() {
					public void run() {
						displayAsiOutputInfos(asiOutputInfos);
					}
				};
	
				SwingUtilities.invokeLater(runnable);
			}			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Entry 0 drives ASI 1. Entry 1 drives ASI 2 for the dual-output device types, so for those
	 * types the list needs at least two entries, or get(1) throws and the caller prints the error.
	 */
	private void setAsiOutputInfos(List<ASIOutputInfo> asiOutputInfos) {
		int deviceType = getDeviceType();
		
		ASIOutputInfo asiOutputInfo = asiOutputInfos.get(0);		
		int asiSource = asiOutputInfo.getSource();		
		setAsi1OutSource(asiSource);
		
		switch(deviceType) {
			case 5000:
			case 5002:
			case 5003:	
			case 5004:	
			case 5005:
				
				asiOutputInfo = asiOutputInfos.get(1);
				int asi2Source = asiOutputInfo.getSource();
				setAsi2OutSource(asi2Source);
				break;
		}	
	}
	
	/**
	 * Uses the same reposting approach as the ASI path: work coming from another thread is queued,
	 * and the controls are only touched on the event dispatch thread.
	 */
	private void displaySdiOutputInfos(final List<SDIOutputInfo> sdiOutputInfos) {
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				setSdiOutputInfo(sdiOutputInfos);
			} else {
				Runnable runnable = new Runnable() {
					public void run() {
						displaySdiOutputInfos(sdiOutputInfos);
					}
				};
	
				SwingUtilities.invokeLater(runnable);
			}		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Only the first SDI entry is used. Each optional field is applied only when its flag, read
	 * again from the bean, is zero or more, which is the same test that decided whether its combo
	 * was built.
	 */
	private void setSdiOutputInfo(List<SDIOutputInfo> sdiOutputInfos) {
		SDIOutputInfo sdiOutputInfo = sdiOutputInfos.get(0);
		
		int embedAudios = sdiOutputInfo.getEmbedAudios();
		setEmbAudios(embedAudios);
		
		int closedCaptionMode = sdiOutputInfo.getClosedCaptionMode();
		// Resets the caption items before the index is chosen, so the index refers to the restored
		// list.
		updateCloseCaptionModeItem(closedCaptionMode);
		
		// The low byte holds the selected index. For 0x0402, the item-set value is 4 and the index
		// is 2, which selects "SMPTE 334M-608". For -1, the masked index is 255.
		int closedCaptionModeSelectedIndex = closedCaptionMode & 0xFF;
		setClosedCaptionMode(closedCaptionModeSelectedIndex);
		
		int teletextModeFlag = getTeletextModeFlag();
		if(teletextModeFlag >= 0) {
			int teletextMode = sdiOutputInfo.getTeletextMode();
			setTeletextMode(teletextMode);
		}
		
		int ac3PassThroughChannelFlag = getAc3PassThroughChannelFlag();
		if(ac3PassThroughChannelFlag >= 0) {
			int ac3PassThroughChannel = sdiOutputInfo.getAc3PassThroughChannel();
			setAc3PassThroughChannel(ac3PassThroughChannel);
		}
		
		int passThroughChannel5678Flag = getPassThroughChannel5678Flag();
		if(passThroughChannel5678Flag >= 0) {
			int passThroughChannel5678 = sdiOutputInfo.getPassThroughChannel5678();
			setPassThroughChannel5678(passThroughChannel5678);
		}
	}
	
	/**
	 * On the dispatch thread, this rebuilds the E3 source list and then shows the first E3 entry;
	 * from other threads the call is reposted through invokeLater.
	 */
	private void displayE3OutputInfos(final List<E3OutputInfo> e3OutputInfos) {
		try {
			if (SwingUtilities.isEventDispatchThread()) {		
				updateE3Source();
				
				E3OutputInfo e3OutputInfo = e3OutputInfos.get(0);
				displayE3OutputInfo(e3OutputInfo);
			} else {
				Runnable runnable = new Runnable() {
					public void run() {
						displayE3OutputInfos(e3OutputInfos);
					}
				};
				
				SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void displayE3OutputInfo(E3OutputInfo e3OutputInfo) {
		setE3OutSource(e3OutputInfo.getSource());
		setE3OutProtocol(e3OutputInfo.getProtocol());
	}
	
	/**
	 * Returns the ASI 1 source code for the current selection, or -1 when the combo is disabled.
	 */
	public int getAsi1OutSource() {
		return getAsiOutSource(jcbAsi1OutSource);
	}

	protected void setAsi1OutSource(int asiOutSource) {
		setAsiOutSource(asiOutSource, jcbAsi1OutSource);	
	}
	
	public int getAsi2OutSource() {
		return getAsiOutSource(jcbAsi2OutSource);
	}
	
	protected void setAsi2OutSource(int asiOutSource) {
		setAsiOutSource(asiOutSource, jcbAsi2OutSource);	
	}

	/**
	 * Returns -1 when disabled. Otherwise index 0 maps to 0 and any other index, including -1 for
	 * no selection, maps to 1.
	 */
	public int getEmbAudios() {
		int selEmbAudios = -1;
		if (jcbEmbAudios.isEnabled()) {
			
			int selIndex = jcbEmbAudios.getSelectedIndex();
			
			if(selIndex == 0) {
				selEmbAudios = 0;
			}else{
				selEmbAudios = 1;
			}
			
		} 
		return selEmbAudios;
	}

	/**
	 * A negative value disables the combo. Values above 1 are treated as 0, so 5 selects "Off".
	 */
	protected void setEmbAudios(int embAudios) {
		if(embAudios < 0) {
			jcbEmbAudios.setEnabled(false);	
		} else {
			if(embAudios > 1 ) {
				embAudios = 0;
			}
			if(embAudios == 0 ) {
				jcbEmbAudios.setSelectedIndex(0);			
			} else if (embAudios == 1 ) {
				jcbEmbAudios.setSelectedIndex(1);	
			}
			
			jcbEmbAudios.setEnabled(true);		
		}
	}
	
	/**
	 * Index 1 gives 1 and index 2 gives 2; any other index, including no selection, gives 0. A
	 * disabled combo gives -1. The combo exists only when the teletext flag is zero or more.
	 */
	public int getTeletextMode() {
		int selTeletextMode = -1;
		if (jcbTeletextMode.isEnabled()) {
			
			int selIndex = jcbTeletextMode.getSelectedIndex();
			
			switch(selIndex) {
				case 1:
					selTeletextMode = 1;
					break;
				case 2:
					selTeletextMode = 2;
					break;
				default:
					selTeletextMode = 0;
					break;
			}
			
		} 
		return selTeletextMode;
	}

	/**
	 * A negative value disables the combo. Values above 2 keep the current selection but still
	 * enable the combo.
	 */
	private void setTeletextMode(int teletextMode) {
		if(teletextMode < 0) {
			jcbTeletextMode.setEnabled(false);	
		} else {					
			switch(teletextMode) {
				case 0:
					jcbTeletextMode.setSelectedIndex(0);
					break;
				case 1:
					jcbTeletextMode.setSelectedIndex(1);	
					break;
				case 2:
					jcbTeletextMode.setSelectedIndex(2);
					break;
			}						
			
			jcbTeletextMode.setEnabled(true);		
		}
	}
	
	/**
	 * Index 1 ("Channel 3-4") gives 1 and anything else gives 0; a disabled combo gives -1.
	 */
	public int getAc3PassThroughChannel() {
		int selAc3PassThroughChannel = -1;
		if (jcbAc3PassThroughChannel.isEnabled()) {			
			int selIndex = jcbAc3PassThroughChannel.getSelectedIndex();
			switch(selIndex) {
				case 1:
					selAc3PassThroughChannel = 1;
					break;
				default:
					selAc3PassThroughChannel = 0;
					break;
			}
		} 
		return selAc3PassThroughChannel;
	}

	/**
	 * Only 0 and 1 change the selection. Larger values leave it unchanged, while any non-negative
	 * value enables the combo.
	 */
	private void setAc3PassThroughChannel(int ac3PassThroughChannel) {
		if(ac3PassThroughChannel < 0) {
			jcbAc3PassThroughChannel.setEnabled(false);	
		} else {					
			switch(ac3PassThroughChannel) {
				case 0:
					jcbAc3PassThroughChannel.setSelectedIndex(0);
					break;
				case 1:
					jcbAc3PassThroughChannel.setSelectedIndex(1);	
					break;
			}						
			
			jcbAc3PassThroughChannel.setEnabled(true);		
		}
	}
	
	/**
	 * Index 1 ("ON") gives 1 and anything else gives 0; a disabled combo gives -1.
	 */
	public int getPassThroughChannel5678() {
		int selPassThroughChannel5678 = -1;
		if (jcbPassThroughChannel5678.isEnabled()) {			
			int selIndex = jcbPassThroughChannel5678.getSelectedIndex();
			switch(selIndex) {
				case 1:
					selPassThroughChannel5678 = 1;
					break;
				default:
					selPassThroughChannel5678 = 0;
					break;
			}
		} 
		return selPassThroughChannel5678;
	}

	/**
	 * Follows the same rules as the AC3 setter: a negative value disables, 0 or 1 selects, and
	 * larger values keep the selection but enable the combo.
	 */
	private void setPassThroughChannel5678(int passThroughChannel5678) {
		if(passThroughChannel5678 < 0) {
			jcbPassThroughChannel5678.setEnabled(false);	
		} else {					
			switch(passThroughChannel5678) {
				case 0:
					jcbPassThroughChannel5678.setSelectedIndex(0);
					break;
				case 1:
					jcbPassThroughChannel5678.setSelectedIndex(1);	
					break;
			}						
			
			jcbPassThroughChannel5678.setEnabled(true);		
		}
	}
	
	/**
	 * Maps the selected text to a source code, using the same numbering as setE3OutSource: ASI-1
	 * 0, E3 1, IP 2, CI 3, ASI-2 4, Remux 6. Any other text, "BISS Input" included, gives 5, and a
	 * disabled combo gives -1.
	 */
	public int getE3OutSource() {
		int selE3OutSource = -1;
		
		if (jcbE3OutSource.isEnabled()) {			
			String selItem = (String)jcbE3OutSource.getSelectedItem();
			
			if (selItem.equals("ASI-1 Input")) {
				selE3OutSource = 0;
			} else if (selItem.equals("ASI-2 Input")) {
				selE3OutSource = 4;
			} else if (selItem.equals("E3_G.703 Input")) {
				selE3OutSource = 1;
			}else if (selItem.equals("Remux Input")) {
				selE3OutSource = 6;
			}else if(selItem.equals("CI Input")) {
				selE3OutSource = 3;
			}else if (selItem.equals("IP Input")) {
				selE3OutSource = 2;
			}else {
				selE3OutSource = 5;
			}
		} 
		return selE3OutSource;
	}

	/**
	 * The text chosen for each code is only selectable if updateE3Source put it in the list. For
	 * example, code 2 needs the IP item, which exists only for the matching external board type.
	 * Codes above 6 change nothing but still enable the combo.
	 */
	protected void setE3OutSource(int e3OutSource) {
		if(e3OutSource < 0) {
			jcbE3OutSource.setEnabled(false);	
		} else {					
			switch(e3OutSource) {
			case 0:
				jcbE3OutSource.setSelectedItem("ASI-1 Input");
				break;
			case 1:
				jcbE3OutSource.setSelectedItem("E3_G.703 Input");	
				break;
			case 2:
				jcbE3OutSource.setSelectedItem("IP Input");	
				break;
			case 3:
				jcbE3OutSource.setSelectedItem("CI Input");
				break;
			case 4:
				jcbE3OutSource.setSelectedItem("ASI-2 Input");
				break;
			case 5:
				jcbE3OutSource.setSelectedItem("BISS Input");
				break;
			case 6:
				jcbE3OutSource.setSelectedItem("Remux Input");
				break;
			}
		
			jcbE3OutSource.setEnabled(true);		
		}
	}
	
	/**
	 * A rebuild happens only when the item-set byte is 0 or 4. Any other set, and any negative
	 * mode (which keeps itemLength at -1), leaves the current items as they are.
	 */
	private void updateCloseCaptionModeItem(int closedCaptionMode) {
		int itemLength = -1;
		
		// the item set is encoded in bits 8-15
		if (closedCaptionMode >= 0) {
			itemLength = (closedCaptionMode & 0xFF00) >> 8;
		}
		
		if (itemLength == 0 || itemLength == 4) {
			jcbClosedCaptionMode.removeAllItems();
			jcbClosedCaptionMode.addItem("Auto");
			jcbClosedCaptionMode.addItem("Line 21");
			jcbClosedCaptionMode.addItem("SMPTE 334M-608");
			jcbClosedCaptionMode.addItem("SMPTE 334M-708");
		}
	}
	
	/**
	 * Several labels share a code: "ASI-1 Input" and "ASI Input" give 0, "ASI-2 Input" and
	 * "Encode" give 4, and Tuner, E3_G.703 and DS3 give 1. Any unmatched text, such as "Remux
	 * Input", gives 6. setAsiOutSource reverses this mapping and uses the device and input type to
	 * pick the label.
	 */
	private int getAsiOutSource(NComboBox jcbAsiOutSource) {
		int selAsiSource = -1;
		if (jcbAsiOutSource.isEnabled()) {
			String selItem = (String)jcbAsiOutSource.getSelectedItem();
			
			if (selItem.equals("ASI-1 Input") || selItem.equals("ASI Input")) {
				selAsiSource = 0;
			} else if (selItem.equals("ASI-2 Input") || selItem.equals("Encode")) {
				selAsiSource = 4;
			} else if (selItem.equals("Tuner Input") || selItem.equals("E3_G.703 Input") || selItem.equals("DS3 Input")) {
				selAsiSource = 1;
			}else if (selItem.equals("CI Input")) {
				selAsiSource = 3;
			}else if (selItem.equals("BISS Input")) {
				selAsiSource = 5;
			}else if (selItem.equals("IP Input")) {
				selAsiSource = 2;
			} else {
				selAsiSource = 6;
			}
		} 
		return selAsiSource;
	}
		
	/**
	 * A negative code disables the combo. Otherwise the label is picked from the code plus the
	 * device, input or board type, and the combo is then enabled even when no case matched. For
	 * example, code 4 on device 5002 leaves the selection unchanged.
	 */
	private void setAsiOutSource(int asiSource, NComboBox jcbAsiOutSource) {
		if(asiSource < 0) {
			jcbAsiOutSource.setEnabled(false);	
		} else {
			int deviceType = getDeviceType();
			
			switch(asiSource) {
				case 0:
					switch(deviceType) {
						case 5000:
						case 5003:
							jcbAsiOutSource.setSelectedItem("ASI-1 Input");
							break;
						case 5002:
						case 5004:
						case 5005:	
							jcbAsiOutSource.setSelectedItem("ASI Input");
							break;
					}
					break;
				case 1:
					int inputType = getInputType();					
					
					switch(inputType) {
						// tuner inputs
						case 1:
						case 2:
						case 3:
						case 5:
						case 8:
						case 9:
						case 65541:
							jcbAsiOutSource.setSelectedItem("Tuner Input");
							break;
						case 4:
							jcbAsiOutSource.setSelectedItem("DS3 Input");
							break;
						case 7:
							jcbAsiOutSource.setSelectedItem("E3_G.703 Input");
							break;
					}								
					break;
				case 2:
					// Uses the same IP test as addOutSourceIpItem, so IP is selected only when
					// that item was added. For 0x10003, the low byte is 3 and bit 16 is 1, which
					// selects IP; for 0x00003, nothing is selected.
					int externalBoardType = getExternalBoardType();					
					if (externalBoardType >= 0) {
						int externalBoardTypeFlag = externalBoardType & 0xFF;
						int defineTypeFlag = (externalBoardType & 0x10000) >> 16;
						
						switch(externalBoardTypeFlag){
							case 2:
								jcbAsiOutSource.setSelectedItem("IP Input");
								break;	
							case 3:
								if (defineTypeFlag == 1) {
									jcbAsiOutSource.setSelectedItem("IP Input");
								}
								break;
										
						}
					}					
					break;
				case 3:	
					jcbAsiOutSource.setSelectedItem("CI Input");							
					break;		
				case 4:
					switch(deviceType) {
					case 5000:
					case 5003:
						jcbAsiOutSource.setSelectedItem("ASI-2 Input");
						break;
					case 5004:
					case 5005:
						jcbAsiOutSource.setSelectedItem("Encode");
						break;
					}				
					break;
				case 5:
					jcbAsiOutSource.setSelectedItem("BISS Input");
					break;	
				case 6:
					jcbAsiOutSource.setSelectedItem("Remux Input");
					break;	
			}
			jcbAsiOutSource.setEnabled(true);	
		}
	}

	public P5000OutputInfoBean getOutputInfoBean() {
		return outputInfoBean;
	}

	public P5000OutputServiceIF getOutputServiceIF() {
		return outputServiceIF;
	}
	
	/**
	 * Rebuilds the ASI 1 list, and the ASI 2 list for dual-output devices, in a fixed order: the
	 * input item, the ASI items and Encode first, then IP, CI, BISS and Remux when each one
	 * applies.
	 */
	private void updateSource() {
		int deviceType = getDeviceType();
		initSource();
		addOutSourceIpItem(jcbAsi1OutSource);
		addOutSourceCiItem(jcbAsi1OutSource);
		addOutSourceBissItem(jcbAsi1OutSource);
		addOutSourceMuxItem(jcbAsi1OutSource);
		switch(deviceType) {
		case 5000:
		case 5002:
		case 5003:	
		case 5004:	
		case 5005:
		    addOutSourceIpItem(jcbAsi2OutSource);			
			addOutSourceCiItem(jcbAsi2OutSource);
			addOutSourceBissItem(jcbAsi2OutSource);
			addOutSourceMuxItem(jcbAsi2OutSource);
			break;
		}
	}

	/**
	 * Builds the E3 list from the same base items as the ASI lists, so it has ASI-1 and ASI-2 only
	 * on device types 5000 and 5003.
	 */
	private void updateE3Source() {
		initE3Source();
		addOutSourceIpItem(jcbE3OutSource);
		addOutSourceCiItem(jcbE3OutSource);
		addOutSourceBissItem(jcbE3OutSource);
		addOutSourceMuxItem(jcbE3OutSource);
	}
	
	private void initSource() {
		int deviceType = getDeviceType();
		initOutSourceItems(jcbAsi1OutSource);		
		switch(deviceType) {
		case 5000:
		case 5002:
		case 5003:	
		case 5004:	
		case 5005:
			initOutSourceItems(jcbAsi2OutSource);
			break;
		}
	}
	
	private void initE3Source() {
		initOutSourceItems(jcbE3OutSource);
	}
	
	/**
	 * Clears the list first so that repeated updates do not duplicate items. For example, device
	 * 5004 with input type 1 yields "Tuner Input", "ASI Input", "Encode".
	 */
	private void initOutSourceItems(NComboBox jcbOutSource) {
		int deviceType = getDeviceType();
		int inputType = getInputType();		
		jcbOutSource.removeAllItems();
		
		switch(inputType) {
		// tuner inputs
		case 1:
		case 2:
		case 3:
		case 5:
		case 8:
		case 9:
		case 65541:
			jcbOutSource.addItem("Tuner Input");
			break;
		case 4:
			jcbOutSource.addItem("DS3 Input");
			break;
		case 7:
			jcbOutSource.addItem("E3_G.703 Input");
			break;
		}
		
		switch(deviceType) {
		case 5000:
		case 5003:
			jcbOutSource.addItem("ASI-1 Input");
			jcbOutSource.addItem("ASI-2 Input");
			break;
		case 5002:	
		case 5004:
		case 5005:
			jcbOutSource.addItem("ASI Input");
			break;
		}
		
		switch(deviceType) {
		case 5004:
		case 5005:
			jcbOutSource.addItem("Encode");
			break;		
		}
	}
	
	/**
	 * IP is offered when the board type's low byte is 2, or when it is 3 and bit 16 is set. A
	 * negative board type adds nothing.
	 */
	private void addOutSourceIpItem(NComboBox jcbOutSource) {
		int externalBoardType = getExternalBoardType();
		if (externalBoardType >= 0) {
			// board type in the low byte, define flag in bit 16
			int externalBoardTypeFlag = externalBoardType & 0xFF;
			int defineTypeFlag = (externalBoardType & 0x10000) >> 16;
			if (externalBoardTypeFlag == 2) {
				jcbOutSource.addItem("IP Input");
			} else if (externalBoardTypeFlag == 3) {
				if (defineTypeFlag == 1) {
					jcbOutSource.addItem("IP Input");
				}
			}
		}
	}
	
	private void addOutSourceCiItem(NComboBox jcbOutSource) {
		jcbOutSource.addItem("CI Input");
	}
	
	/**
	 * Only BISS modes 0, 1 and 2 add the item; any other value, negative ones included, leaves it
	 * out.
	 */
	private void addOutSourceBissItem(NComboBox jcbOutSource) {
		int bissMode = outputInfoBean.getBissMode();
		if (bissMode == 0 || bissMode == 1 || bissMode == 2) {
			jcbOutSource.addItem("BISS Input");
		}
	}
	
	/**
	 * Remux is offered only when both the function selection and the mux switch equal 1.
	 */
	private void addOutSourceMuxItem(NComboBox jcbOutSource) {
		int functionSelection = outputInfoBean.getFunctionSelection();
		int muxSwitch = outputInfoBean.getMuxSwitch();
		if (functionSelection == 1 && muxSwitch == 1) {
			jcbOutSource.addItem("Remux Input");
		}
	}
	
	/**
	 * These values are read from the bean on each call instead of being cached, so a rebuild after
	 * a bean update uses the current device, input and board types.
	 */
	private int getDeviceType() {
		return outputInfoBean.getDeviceType();
	}
	
	private int getInputType() {
		return outputInfoBean.getInputType();
	}
	
	private int getExternalBoardType() {
		return outputInfoBean.getExternalBoardType();
	}

	/**
	 * Throws if the bean has no SDI entries, because get(0) needs a non-empty list. The flag
	 * getters below and buildSdiOutputInfo therefore need SDI data in the bean.
	 */
	private SDIOutputInfo getSdiOutputInfo() {
		List<SDIOutputInfo> sdiOutputInfos = outputInfoBean.getSdiOutputInfos();
		return sdiOutputInfos.get(0);
	}

	/**
	 * The SDI field value itself acts as the flag: zero or more means the feature is present and
	 * its row and combo are built, while a negative value means they are left out.
	 */
	public int getTeletextModeFlag() {
		SDIOutputInfo sdiOutputInfo = getSdiOutputInfo();
		return sdiOutputInfo.getTeletextMode();
	}
	public int getAc3PassThroughChannelFlag() {
		SDIOutputInfo sdiOutputInfo = getSdiOutputInfo();
		return sdiOutputInfo.getAc3PassThroughChannel();
	}
	public int getPassThroughChannel5678Flag() {
		SDIOutputInfo sdiOutputInfo = getSdiOutputInfo();
		return sdiOutputInfo.getPassThroughChannel5678();
	}
}
