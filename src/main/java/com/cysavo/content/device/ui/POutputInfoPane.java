/*
 * Builds a scrollable Swing form for a device's output settings (ASI, ASI-2/SDI, DS3, E3, decoder,
 * BISS, video, audio and alarms) and converts between its widgets and the integer or string codes
 * the device uses. A subclass implements buildOutputInfoPane and chooses which protected build
 * methods to call. Each build method creates the widget fields that the getter/setter pairs later
 * read and write, so a getter or setter can only be used after its pane has been built. Most
 * setters disable a widget on a negative or null value and otherwise select the matching item and
 * enable it. Their getters return -1 or null while the widget is disabled, so an "unsupported"
 * value survives a round trip. The ASI-2/SDI and BISS panes are CardLayout stacks that
 * setModeSelect and setBissMode switch, and the decoder program list is kept so packed program
 * numbers can be matched back to combo items.
 */
package com.cysavo.content.device.ui;

import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.tsDispose.program.DvbSubtitleLanguage;
import com.cysavo.tsDispose.program.EbuSubtitleLanguage;
import com.cysavo.tsDispose.program.ProgramInfo;
import com.pc.common.ui.NCheckBox;
import com.pc.common.ui.NComboBox;
import com.pc.common.ui.NHexPasswordField;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NNumberField;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NPasswordField;
import com.pc.common.ui.NRadioButton;
import com.pc.common.ui.NScrollPane;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JSlider;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Subclasses must supply buildOutputInfoPane. Of the four listener interfaces, itemStateChanged
 * and propertyChange do nothing here. actionPerformed and stateChanged react only to the first
 * audio level field and slider.
 */
public abstract class POutputInfoPane extends AbstractContentPane implements ActionListener, ItemListener,ChangeListener, PropertyChangeListener {
private static final long serialVersionUID = 1L;
	
	/**
	 * The build methods create these combo boxes and the getter/setter pairs use them; each stays
	 * null until its build method has run. For most of them the enabled flag doubles as the record
	 * of whether the device reported the setting: disabled means "not available" and makes the
	 * getter return -1.
	 */
	protected NComboBox  jcbAsi1OutSource, jcbAsi1OutPackageLength,jcbAsi2OutSource, jcbAsi2OutPackageLength,
	jcbAudioDid, jcbEmbAudios,jcbClosedCaptionMode,jcbDecoderSource, jcbDecoderProgram,jcbDecoderMode,
	jcbVideoStandard,jcbAspectRatio, jcbDvbSubtitleLang,jcbEbuSubtitleLang,jcbSubtitlePriority,jcbFailureMode,jcbVbiMode,jcbClosedCaption,
	jcbCvbsPal,jcbCvbsNtsc,jcbVideoOutAlarmEnable,jcbAudio1Mode,jcbAudio1Lang,jcbAudio2Mode,jcbAudio2Lang,
	jcbAudioOutAlarmEnable,jcbBissMode,jcbE3OutSource,jcbE3OutProtocol,jcbDs3OutSource,jcbDs3OutProtocol;
	
	/**
	 * Both panels must keep a CardLayout, because showOutSelInfoUi and showBissInfoUi cast their
	 * layouts to CardLayout before switching cards.
	 */
	protected NPanel outSelPane,bissValuePane;
	/**
	 * Both buttons share one ButtonGroup built in buildOutModePane, so at most one is selected;
	 * getModeSelect only asks whether jrbAsi2 is selected.
	 */
	protected NRadioButton jrbAsi2,jrbSdi;
	
	/**
	 * Masked hex fields for the BISS mode 1 key (12 characters) and the BISS-E ID (14) and key
	 * (16); clearPasswordBy writes back placeholders of the same lengths.
	 */
	protected NPasswordField jpfBiss1Key,jpfBissEId,jpfBissEKey;
	/**
	 * Text fields for the two audio levels, each paired with the slider of the same number; both
	 * sides use the range 0 to 99.
	 */
	protected NNumberField jnfAudio1Level,jnfAudio2Level;
	
	protected JSlider jsAudio1Level,jsAudio2Level;
	
	protected NCheckBox jcbDvbSubtitleLangEnable,jcbEbuSubtitleLangEnable;
	
	/**
	 * curDecoderProgramList is replaced by setDecoderProgramInfos and searched by
	 * setDecoderProgram to map a packed program value back to a combo item. curBissProgramList is
	 * only handed out through its getter.
	 */
	protected List<ProgramInfo> curDecoderProgramList=new ArrayList<>(),curBissProgramList=new ArrayList<>();
	
	/**
	 * These start at -1 for "nothing recorded yet". setBissMode and setModeSelect store the last
	 * non-negative value passed to them, and setDecoderProgramInfos resets curDecoderProgram to 0.
	 */
	protected int curBissMode=-1,curDecoderSource=-1,curDecoderProgram=-1,curModeSelect=-1;
	
	/**
	 * Wraps whatever panel the subclass builds in a scroll pane, so a form that is taller than the
	 * window can still be reached.
	 */
	@Override
  protected NScrollPane buildConentPane()
  {
	  NPanel outputInfoPane=buildOutputInfoPane();
	  NScrollPane scrollPane=new NScrollPane(outputInfoPane);
	  
	  return scrollPane;
  }
	
	/**
	 * The subclass assembles the form here by calling the build methods it needs. Only widgets
	 * created by those calls can be used by the matching getters and setters.
	 */
	protected abstract NPanel buildOutputInfoPane();
	
	// asi out 1
	protected NPanel buildAsi1OutputPane()
	{
		// Lays out label/combo pairs in a two-column grid, with labels in column 0 and combos in
		// column 1. The single GridBagConstraints is reused, so gridy stays at the value set for
		// the label when only gridx changes for the combo.
		NPanel pane=new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c=new GridBagConstraints();
		c.insets=new Insets(5,5,5,5);
		
		NLabel jlAsiSource=new NLabel(LanguageProSet.getInstance().getLanProperty("ASI Output Source"),SwingConstants.LEFT);
		jlAsiSource.setPreferredSize(new Dimension(130,20));
		
		c.gridx=0;
		c.gridy=0;
		pane.add(jlAsiSource,c);
		
		
		jcbAsi1OutSource=new NComboBox();
		jcbAsi1OutSource.setPreferredSize(new Dimension(145,20));
		// The source items are only displayed here; getAsi1OutSource and setAsi1OutSource do not
		// read or change this combo.
		jcbAsi1OutSource.addItem("ASI");
		jcbAsi1OutSource.addItem("Tuner");
		jcbAsi1OutSource.addItem("CI Descramble");
		
		c.gridx=1;
		pane.add(jcbAsi1OutSource,c);
		
		NLabel jlAsiPackageLength=new NLabel(LanguageProSet.getInstance().getLanProperty("Packet Length"),SwingConstants.LEFT);
		jlAsiPackageLength.setPreferredSize(new Dimension(130,20));
		
		c.gridx=0;
		c.gridy=1;
		pane.add(jlAsiPackageLength,c);
		
		jcbAsi1OutPackageLength=new NComboBox();
		jcbAsi1OutPackageLength.setPreferredSize(new Dimension(145,20));
		// Item order is significant: getAsi1OutPackageLength maps index 0 to 188 and index 1 to 1,
		// and setAsi1OutPackageLength maps back the same way, so reordering these items changes
		// the values exchanged.
		jcbAsi1OutPackageLength.addItem("188");
		jcbAsi1OutPackageLength.addItem("Bypass");
		
		c.gridx=1;
		pane.add(jcbAsi1OutPackageLength,c);
		
		pane.setBorder(BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("ASI 1 Output")));
		
		return pane;
	}
	
	// asi out 2 & sdi mode
	protected NPanel buildAsi2OrSdiOutputPane()
	{
		// Stacks a mode row with two radio buttons above a CardLayout holding the ASI-2 and SDI
		// panes. setModeSelect switches the visible card, and the first card added (ASI-2) shows
		// until then.
		NPanel pane=new NPanel();
		pane.setLayout(new BorderLayout());
		
		NPanel outModePane=buildOutModePane();
		NPanel asi2OutPane=buildAsi2OutputPane();
		NPanel sdiOutPane=buildSdiOutputPane(); 
		
		outSelPane=new NPanel();
		outSelPane.setLayout(new CardLayout());
		// These card names must match the strings setModeSelect passes to showOutSelInfoUi
		// exactly; CardLayout.show does nothing for a name it does not know.
		outSelPane.add(asi2OutPane,"card with asi2 pane");
		outSelPane.add(sdiOutPane,"card with sdi pane");
		
		pane.add(outModePane,BorderLayout.PAGE_START);
		pane.add(outSelPane,BorderLayout.CENTER);
		
		pane.setBorder(BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("ASI-2/SDI Output")));
		
		return pane;
	}
	
	protected NPanel buildOutModePane()
	{
		NPanel pane=new NPanel();
		NLabel jlModeSelect=new NLabel(LanguageProSet.getInstance().getLanProperty("Mode"));
		pane.add(jlModeSelect);
		
		// No button is selected at construction. If both are enabled, getModeSelect reports 2
		// (SDI) in that state, because it only tests whether jrbAsi2 is selected.
		jrbAsi2=new NRadioButton("ASI-2");
		pane.add(jrbAsi2);
		
		jrbSdi=new NRadioButton("SDI");
		pane.add(jrbSdi);
		
		// The group makes the two buttons mutually exclusive; selecting one through setSelected
		// deselects the other.
		ButtonGroup group=new ButtonGroup();
		group.add(jrbAsi2);
		group.add(jrbSdi);
		
		return pane;
	}
	
	protected NPanel buildAsi2OutputPane()
	{
		// Same two-row grid as the ASI 1 pane, but it fills the ASI 2 fields, which have their own
		// getter/setter pair using the same index mapping: "188" is 188 and "Bypass" is 1.
		NPanel pane=new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c=new GridBagConstraints();
		c.insets=new Insets(5,5,5,5);
		
		NLabel jlAsi2Source=new NLabel(LanguageProSet.getInstance().getLanProperty("ASI Output Source"),SwingConstants.LEFT);
		jlAsi2Source.setPreferredSize(new Dimension(130,20));
		
		c.gridx=0;
		c.gridy=0;
		pane.add(jlAsi2Source,c);
		
		
		jcbAsi2OutSource=new NComboBox();
		jcbAsi2OutSource.setPreferredSize(new Dimension(145,20));
		jcbAsi2OutSource.addItem("ASI");
		jcbAsi2OutSource.addItem("Tuner");
		jcbAsi2OutSource.addItem("CI Descramble");
		
		c.gridx=1;
		pane.add(jcbAsi2OutSource,c);
		
		NLabel jlAsi2PackageLength=new NLabel(LanguageProSet.getInstance().getLanProperty("Packet Length"),SwingConstants.LEFT);
		jlAsi2PackageLength.setPreferredSize(new Dimension(130,20));
		
		c.gridx=0;
		c.gridy=1;
				
		pane.add(jlAsi2PackageLength,c);
		
		jcbAsi2OutPackageLength=new NComboBox();
		jcbAsi2OutPackageLength.setPreferredSize(new Dimension(145,20));
		jcbAsi2OutPackageLength.addItem("188");
		jcbAsi2OutPackageLength.addItem("Bypass");
		
		c.gridx=1;
		pane.add(jcbAsi2OutPackageLength,c);
		
		pane.setBorder(BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("ASI 2 Output")));
		
		return pane;
	}
	
	protected NPanel buildSdiOutputPane()
	{
		// Audio DID items at index 0 to 3 correspond to device values 1 to 4 in
		// getAudioDid/setAudioDid. Embedded Audios items are used index for value, from 0 ("None")
		// to 3 ("One&Two").
		NPanel pane=new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c=new GridBagConstraints();
		c.insets=new Insets(5,5,5,5);
		
		NLabel jlAudioDid=new NLabel(LanguageProSet.getInstance().getLanProperty("Audio DID"),SwingConstants.LEFT);
		jlAudioDid.setPreferredSize(new Dimension(130,20));
		
		c.gridx=0;
		c.gridy=0;
		pane.add(jlAudioDid,c);
		
		
		jcbAudioDid=new NComboBox();
		jcbAudioDid.setPreferredSize(new Dimension(145,20));
		jcbAudioDid.addItem("Group 1");
		jcbAudioDid.addItem("Group 2");
		jcbAudioDid.addItem("Group 3");
		jcbAudioDid.addItem("Group 4");
		
		c.gridx=1;
		pane.add(jcbAudioDid,c);
		
		NLabel jlEmbAudios=new NLabel(LanguageProSet.getInstance().getLanProperty("Embedded Audios"),SwingConstants.LEFT);
		jlEmbAudios.setPreferredSize(new Dimension(130,20));
		
		c.gridx=0;
		c.gridy=1;
				
		pane.add(jlEmbAudios,c);
		
		jcbEmbAudios=new NComboBox();
		jcbEmbAudios.setPreferredSize(new Dimension(145,20));
		jcbEmbAudios.addItem("None");
		jcbEmbAudios.addItem("One");
		jcbEmbAudios.addItem("Two");
		jcbEmbAudios.addItem("One&Two");
		
		c.gridx=1;
		pane.add(jcbEmbAudios,c);
		
		pane.setBorder(BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("SDI Output")));
		
		return pane;
	}
	
	// DS3 Output
	protected NPanel buildDS3OutputPane()
	{
		// Two-row grid for the DS3 source and protocol combos, laid out like the ASI panes but
		// with 140-pixel labels.
		NPanel pane=new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c=new GridBagConstraints();
		c.insets=new Insets(5,5,5,5);
		
		NLabel jlDs3Source=new NLabel(LanguageProSet.getInstance().getLanProperty("DS3 Output Source"),SwingConstants.LEFT);
		jlDs3Source.setPreferredSize(new Dimension(140,20));
		
		c.gridx=0;
		c.gridy=0;
		pane.add(jlDs3Source,c);
		
		
		jcbDs3OutSource=new NComboBox();
		jcbDs3OutSource.setPreferredSize(new Dimension(145,20));
		jcbDs3OutSource.addItem("ASI");
		jcbDs3OutSource.addItem("DS3");
		jcbDs3OutSource.addItem("CI Descramble");
		
		c.gridx=1;
		pane.add(jcbDs3OutSource,c);
		
		NLabel jlDs3Protocol=new NLabel(LanguageProSet.getInstance().getLanProperty("DS3 Output Protocol"),SwingConstants.LEFT);
		jlDs3Protocol.setPreferredSize(new Dimension(140,20));
		
		c.gridx=0;
		c.gridy=1;
				
		pane.add(jlDs3Protocol,c);
		
		jcbDs3OutProtocol=new NComboBox();
		jcbDs3OutProtocol.setPreferredSize(new Dimension(145,20));
		jcbDs3OutProtocol.addItem("Framer MSB");
		jcbDs3OutProtocol.addItem("Framer LSB");
		jcbDs3OutProtocol.addItem("Unframer MSB");
		jcbDs3OutProtocol.addItem("Unframer LSB");
		jcbDs3OutProtocol.addItem("DS3 Loop");
		
		c.gridx=1;
		pane.add(jcbDs3OutProtocol,c);
		
		pane.setBorder(BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("DS3 Output")));
		
		return pane;
	}
	
	// E3 G703 Output
	protected NPanel buildE3OutputPane()
	{
		// Unlike the other panes, the labels and border title here are literal strings not passed
		// through LanguageProSet, so they are not translated. The second label is empty, so the
		// protocol combo has no caption.
		NPanel pane=new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c=new GridBagConstraints();
		c.insets=new Insets(5,5,5,5);
		
		NLabel jlE3Source=new NLabel("E3_G.703 Source",SwingConstants.LEFT);
		jlE3Source.setPreferredSize(new Dimension(120,20));
		
		c.gridx=0;
		c.gridy=0;
		pane.add(jlE3Source,c);
		
		
		jcbE3OutSource=new NComboBox();
		jcbE3OutSource.setPreferredSize(new Dimension(120,20));
		jcbE3OutSource.addItem("ASI Input");
		jcbE3OutSource.addItem("E3_G.703");
		jcbE3OutSource.addItem("CI Descramble");
		
		c.gridx=1;
		pane.add(jcbE3OutSource,c);
		
		NLabel jlE3Protocol=new NLabel("");
		jlE3Protocol.setPreferredSize(new Dimension(120,20));
		
		c.gridx=0;
		c.gridy=1;
				
		pane.add(jlE3Protocol,c);
		
		jcbE3OutProtocol=new NComboBox();
		jcbE3OutProtocol.setPreferredSize(new Dimension(120,20));
		// getE3OutProtocol and setE3OutProtocol use the item index as the protocol value, 0 to 4,
		// so "E3_G.703 Loop" must stay last.
		jcbE3OutProtocol.addItem("Framer MSB");
		jcbE3OutProtocol.addItem("Framer LSB");
		jcbE3OutProtocol.addItem("Unframer MSB");
		jcbE3OutProtocol.addItem("Unframer LSB");
		jcbE3OutProtocol.addItem("E3_G.703 Loop");
		
		c.gridx=1;
		pane.add(jcbE3OutProtocol,c);
		
		pane.setBorder(BorderFactory.createTitledBorder("E3_G.703 Output"));
		
		return pane;
	}
	
	// decoder
	protected NPanel buildDecoderOutputPane()
	{
		// The program combo starts empty and is filled with ProgramInfo objects by
		// setDecoderProgramInfos. getDecoderOutProgramInfo casts the selected item to ProgramInfo,
		// so only ProgramInfo items may be added to it.
		NPanel pane=new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c=new GridBagConstraints();
		c.insets=new Insets(5,5,5,5);
		
		NLabel jlDecoderSource=new NLabel(LanguageProSet.getInstance().getLanProperty("Decoder Output Source"),SwingConstants.LEFT);
		jlDecoderSource.setPreferredSize(new Dimension(106,20));
		
		c.gridx=0;
		c.gridy=0;
		pane.add(jlDecoderSource,c);
		
		jcbDecoderSource=new NComboBox();
		jcbDecoderSource.setPreferredSize(new Dimension(120,20));
		jcbDecoderSource.addItem("ASI");
		jcbDecoderSource.addItem("Tuner");
		jcbDecoderSource.addItem("CI Descramble");
		
		c.gridx=1;
		pane.add(jcbDecoderSource,c);
		
		NLabel jlDecoderProgram=new NLabel(LanguageProSet.getInstance().getLanProperty("Program"),SwingConstants.LEFT);
		jlDecoderProgram.setPreferredSize(new Dimension(106,20));
		
		c.gridx=0;
		c.gridy=1;
		pane.add(jlDecoderProgram,c);
		
		jcbDecoderProgram=new NComboBox();
		jcbDecoderProgram.setPreferredSize(new Dimension(120,20));
		
		c.gridx=1;
		pane.add(jcbDecoderProgram,c);
		
		pane.setBorder(BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("Decoder Play")));
		
		return pane;
	}
	
	protected NPanel buildDecoderModePane()
	{
		// "Manual Selection" at index 0 is decoder mode 0, and any other index is reported as mode
		// 1 by getDecoderMode.
		NPanel pane=new NPanel();
		pane.setLayout(new GridBagLayout());
		
		GridBagConstraints c=new GridBagConstraints();
		c.insets=new Insets(5,5,5,5);
		
		NLabel jlDecoderMode=new NLabel(LanguageProSet.getInstance().getLanProperty("Decoder Mode Selection"),SwingConstants.LEFT);
		jlDecoderMode.setPreferredSize(new Dimension(130,20));
		
		c.gridx=0;
		c.gridy=0;
		pane.add(jlDecoderMode,c);
		
		jcbDecoderMode=new NComboBox();
		jcbDecoderMode.setPreferredSize(new Dimension(150,20));
		jcbDecoderMode.addItem("Manual Selection");
		jcbDecoderMode.addItem("First Service");
		
		c.gridx=1;
		pane.add(jcbDecoderMode,c);
		
		pane.setBorder(BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("Decoder Mode")));
		
		return pane;
	}
	
	// BISS information
	protected NPanel buildBissInfoPane()
	{
		// Places the BISS mode combo above a CardLayout with one card per mode. setBissMode shows
		// the card for the chosen mode, and the empty mode 0 card shows first because it is added
		// first.
		NPanel pane=new NPanel();
		pane.setLayout(new BorderLayout());
		
		NPanel bissModePane=buildBissModePane();
		NPanel bissOffPane=buildBissOffPane();
		NPanel biss1Pane=buildBiss1Pane();
		// Only the mode 1 card gets a fixed preferred size; CardLayout sizes the stack to its
		// largest card.
		biss1Pane.setPreferredSize(new Dimension(220,30));	
		NPanel bissEPane=buildBissEPane();
		
		bissValuePane=new NPanel();
		bissValuePane.setLayout(new CardLayout());
		// These three names are the ones setBissMode passes to showBissInfoUi; a change here must
		// be made there too.
		bissValuePane.add(bissOffPane,"card with biss0 pane");
		bissValuePane.add(biss1Pane,"card with biss1 pane");
		bissValuePane.add(bissEPane,"card with bissE pane");
		
		pane.add(bissModePane,BorderLayout.PAGE_START);
		pane.add(bissValuePane,BorderLayout.CENTER);
		
		pane.setBorder(BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("BISS Info")));
		
		return pane;
	}
	
	protected NPanel buildBissModePane()
	{
		// The combo gets the action command "biss mode" so an ActionListener sharing several
		// sources can recognise it. Index 0, 1 and 2 map to BISS modes 0, 1 and 2 in
		// getBissMode/setBissMode.
		NPanel pane=new NPanel();
		NLabel jlBissMode=new NLabel(LanguageProSet.getInstance().getLanProperty("BISS Mode"),SwingConstants.LEFT);
		
		jlBissMode.setPreferredSize(new Dimension(130,20));
		
		pane.add(jlBissMode);
		
		jcbBissMode=new NComboBox();
		jcbBissMode.setPreferredSize(new Dimension(150,20));
		jcbBissMode.setActionCommand("biss mode");
		jcbBissMode.addItem("Mode 0");
		jcbBissMode.addItem("Mode 1");
		jcbBissMode.addItem("Mode E");
		pane.add(jcbBissMode);
		
		return pane;
	}
	
	protected NPanel buildBissOffPane()
	{
		// This card for BISS mode 0 holds only an empty label, so no key fields show in that mode.
		NPanel pane=new NPanel();
		
		NLabel temp=new NLabel("");
		pane.add(temp);
		
		return pane;
	}
	
	// biss mode 1
	protected  NPanel buildBiss1Pane()
	{
		// One grid row: a caption, a 12-character hex key field and a hint label in column 2.
		NPanel pane=new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c=new GridBagConstraints();
		c.insets=new Insets(5,5,5,5);
		
		NLabel jlBiss1Key=new NLabel(LanguageProSet.getInstance().getLanProperty("BISS Key"),SwingConstants.LEFT);
		jlBiss1Key.setPreferredSize(new Dimension(30,20));
		
		c.gridx=0;
		c.gridy=0;
		pane.add(jlBiss1Key,c);
		
		jpfBiss1Key=new NHexPasswordField(12);
		jpfBiss1Key.setPreferredSize(new Dimension(120,20));
		
		// The field starts with a 12-character placeholder of '0' characters, which is the same
		// text clearPasswordBy(1) writes back.
		char[] tempKey=new char[12];
		Arrays.fill(tempKey, '0');
		
		String key=new String(tempKey);
		jpfBiss1Key.setEchoChar('*');
		jpfBiss1Key.setText(key);
		
		c.gridx=1;
		pane.add(jpfBiss1Key,c);
		
		NLabel jlBiss1Hex1=new NLabel(LanguageProSet.getInstance().getLanProperty("BISS 1 Key Hex"),SwingConstants.LEFT);
		jlBiss1Hex1.setPreferredSize(new Dimension(130,20));
		
		c.gridx=2;
		c.gridy=0;
		pane.add(jlBiss1Hex1,c);
		
		pane.setBorder(BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("BISS Mode 1")));
		
		return pane;
	}
	
	// biss mode e
	protected NPanel buildBissEPane()
	{
		// Two grid rows: the 14-character BISS-E ID on row 0 and the 16-character key on row 1,
		// each with a hint label in column 2. Both fields start with '0' placeholders of their
		// full length, matching clearPasswordBy(2).
		NPanel pane=new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c=new GridBagConstraints();
		c.insets=new Insets(5,5,5,5);
		
		// row 0
		NLabel jlBissEId=new NLabel(LanguageProSet.getInstance().getLanProperty("BISS ID"),SwingConstants.LEFT);
		jlBissEId.setPreferredSize(new Dimension(30,20));
		
		c.gridx=0;
		c.gridy=0;
		pane.add(jlBissEId,c);
		
		jpfBissEId=new NHexPasswordField(14);
		jpfBissEId.setPreferredSize(new Dimension(120,20));
		char[] tempId=new char[14];
		Arrays.fill(tempId,'0');
		
		String id=new String(tempId);
		jpfBissEId.setText(id);
		c.gridx=1;
		jpfBissEId.setEchoChar('*');
		pane.add(jpfBissEId,c);
		
		NLabel jlBissEHex2=new NLabel(LanguageProSet.getInstance().getLanProperty("BISS E ID Hex"),SwingConstants.LEFT);
		jlBissEHex2.setPreferredSize(new Dimension(130,20));
		
		// gridy is still 0 from the ID label, so this hint label stays on the ID row.
		c.gridx=2;
		pane.add(jlBissEHex2,c);
		
		//row 1
		NLabel jlBissEKey=new NLabel(LanguageProSet.getInstance().getLanProperty("BISS Key"),SwingConstants.LEFT);
		jlBissEKey.setPreferredSize(new Dimension(30,20));
		
		c.gridx=0;
		c.gridy=1;
		pane.add(jlBissEKey,c);
		
		jpfBissEKey=new NHexPasswordField(16);
		jpfBissEKey.setPreferredSize(new Dimension(120,20));
		
		char[] tempKey=new char[16];
		Arrays.fill(tempKey, '0');
		String key=new String(tempKey);
		jpfBissEKey.setText(key);
		
		c.gridx=1;
		jpfBissEKey.setEchoChar('*');
		pane.add(jpfBissEKey,c);
		
		NLabel jlBissEHex3=new NLabel(LanguageProSet.getInstance().getLanProperty("BISS E Key Hex"),SwingConstants.LEFT);
		jlBissEHex3.setPreferredSize(new Dimension(130,20));
		
		c.gridx=2;
		pane.add(jlBissEHex3,c);
		
		pane.setBorder(BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("BISS Mode E")));
		
		return pane;
	}
	
	// video output
	protected NPanel buildVideoOutputPane()
	{
		// Seven label/combo rows, from video standard at row 0 to closed caption at row 6. The two
		// subtitle language combos start empty; the subtitle getters expect them to hold the "No
		// DVB/EBU Subtitle" entry or DvbSubtitleLanguage/EbuSubtitleLanguage objects.
		NPanel pane=new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c=new GridBagConstraints();
		c.insets=new Insets(5,5,5,5);
		
		NLabel jlVideoStandard=new NLabel(LanguageProSet.getInstance().getLanProperty("Video Standard"),SwingConstants.LEFT);
		jlVideoStandard.setPreferredSize(new Dimension(160,20));
		
		c.gridx=0;
		c.gridy=0;
		pane.add(jlVideoStandard,c);
		
		jcbVideoStandard=new NComboBox();
		jcbVideoStandard.setPreferredSize(new Dimension(220,20));
		// The index is the video standard value: Auto 0, PAL 1, NTSC 2, and SECAM 3.
		jcbVideoStandard.addItem("Auto");
		jcbVideoStandard.addItem("PAL");
		jcbVideoStandard.addItem("NTSC");
		jcbVideoStandard.addItem("SECAM");
		
		c.gridx=1;
		pane.add(jcbVideoStandard,c);
		
		NLabel jlVideoScreen=new NLabel(LanguageProSet.getInstance().getLanProperty("Aspect Ratio"),SwingConstants.LEFT);
		jlVideoScreen.setPreferredSize(new Dimension(160,20));
		
		c.gridx=0;
		c.gridy=1;
		pane.add(jlVideoScreen,c);
		
		jcbAspectRatio=new NComboBox();
		jcbAspectRatio.setPreferredSize(new Dimension(220,20));
		// The index is the aspect ratio value, 0 to 3, with "Auto" last at 3.
		jcbAspectRatio.addItem("4:3 Full");
		jcbAspectRatio.addItem("4:3 Letterbox");
		jcbAspectRatio.addItem("16:9 Full");
		jcbAspectRatio.addItem("Auto");
		
		c.gridx=1;
		pane.add(jcbAspectRatio,c);
		
		NLabel jlDvbSubtitleLang=new NLabel(LanguageProSet.getInstance().getLanProperty("DVB Subtitle Language"),SwingConstants.LEFT);
		jlDvbSubtitleLang.setPreferredSize(new Dimension(160,20));
		
		c.gridx=0;
		c.gridy=2;
		pane.add(jlDvbSubtitleLang,c);
		
		jcbDvbSubtitleLang=new NComboBox();
		jcbDvbSubtitleLang.setPreferredSize(new Dimension(220,20));
		
		c.gridx=1;
		pane.add(jcbDvbSubtitleLang,c);
		
		NLabel jlEbuSubtitleLang=new NLabel(LanguageProSet.getInstance().getLanProperty("EBU Subtitle Language"),SwingConstants.LEFT);
		jlEbuSubtitleLang.setPreferredSize(new Dimension(160,20));
		
		c.gridx=0;
		c.gridy=3;
		pane.add(jlEbuSubtitleLang,c);
		
		jcbEbuSubtitleLang=new NComboBox();
		jcbEbuSubtitleLang.setPreferredSize(new Dimension(220,20));
		
		c.gridx=1;
		pane.add(jcbEbuSubtitleLang,c);
		
		NLabel jlSubtitlePriority=new NLabel(LanguageProSet.getInstance().getLanProperty("Subtitle Priority"),SwingConstants.LEFT);
		jlSubtitlePriority.setPreferredSize(new Dimension(160,20));
		
		c.gridx=0;
		c.gridy=4;
		pane.add(jlSubtitlePriority,c);
		
		jcbSubtitlePriority=new NComboBox();
		jcbSubtitlePriority.setPreferredSize(new Dimension(220,20));
		// Index 0 is priority 0 (DVB first) and index 1 is priority 1 (EBU first).
		jcbSubtitlePriority.addItem("DVB First");
		jcbSubtitlePriority.addItem("EBU First");
		
		c.gridx=1;
		pane.add(jcbSubtitlePriority,c);
		
		NLabel jlVideoFailMode=new NLabel(LanguageProSet.getInstance().getLanProperty("Video Failure Mode"),SwingConstants.LEFT);
		jlVideoFailMode.setPreferredSize(new Dimension(160,20));
		
		c.gridx=0;
		c.gridy=5;
		pane.add(jlVideoFailMode,c);
		
		jcbFailureMode=new NComboBox();
		jcbFailureMode.setPreferredSize(new Dimension(220,20));
		// Index is the failure mode value: Black Screen 0, Still Picture 1, No Sync 2.
		jcbFailureMode.addItem("Black Screen");
		jcbFailureMode.addItem("Still Picture");
		jcbFailureMode.addItem("No Sync");
		
		c.gridx=1;
		pane.add(jcbFailureMode,c);
		
		NLabel jlCloseCaption=new NLabel(LanguageProSet.getInstance().getLanProperty("Video Close Caption"),SwingConstants.LEFT);
		jlCloseCaption.setPreferredSize(new Dimension(160,20));
		
		c.gridx=0;
		c.gridy=6;
		pane.add(jlCloseCaption,c);
		
		jcbClosedCaption=new NComboBox();
		jcbClosedCaption.setPreferredSize(new Dimension(220,20));
		// This order is the reverse of the device value: getClosedCaption turns index 0 ("On")
		// into 1 and index 1 ("Off") into 0, and setClosedCaption maps back the same way.
		jcbClosedCaption.addItem("On");
		jcbClosedCaption.addItem("Off");
		
		c.gridx=1;
		pane.add(jcbClosedCaption,c);
		
		pane.setBorder(BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("Video Output")));
		
		return pane;
	}
	
	//audio 1 output
	protected NPanel buildAudio1OutputPane()
	{
		// Three rows: the level row holds a nested panel with a number field and a slider, then
		// the mode combo, then the language combo. The language combo starts empty and is filled
		// by other code or by setAudio1Lang's "No Audio" placeholder.
		NPanel pane=new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c=new GridBagConstraints();
		c.insets=new Insets(5,5,5,5);	
		
		NLabel jlAudioLevel=new NLabel(LanguageProSet.getInstance().getLanProperty("Audio Level"),SwingConstants.LEFT);
		jlAudioLevel.setPreferredSize(new Dimension(130,20));
		
		c.gridx=0;
		c.gridy=0;
		pane.add(jlAudioLevel,c);
		
		NPanel audioLevelPane=buildAudio1LevelPane();
		
		c.gridx=1;
		pane.add(audioLevelPane,c);
		
		NLabel jlAudioMode=new NLabel(LanguageProSet.getInstance().getLanProperty("Audio Mode"),SwingConstants.LEFT);
		jlAudioMode.setPreferredSize(new Dimension(130,20));
		
		c.gridx=0;
		c.gridy=1;
		pane.add(jlAudioMode,c);
		
		jcbAudio1Mode=new NComboBox();
		jcbAudio1Mode.setPreferredSize(new Dimension(150,20));
		// The index is the audio mode value: Stereo 0, Mono 1, Right 2, Left 3.
		jcbAudio1Mode.addItem("Stereo");
		jcbAudio1Mode.addItem("Mono");		
		jcbAudio1Mode.addItem("Right");
		jcbAudio1Mode.addItem("Left");
		
		c.gridx=1;
		pane.add(jcbAudio1Mode,c);
		
		NLabel jlAudioLang=new NLabel(LanguageProSet.getInstance().getLanProperty("Audio Language"),SwingConstants.LEFT);
		jlAudioLang.setPreferredSize(new Dimension(130,20));
		
		c.gridx=0;
		c.gridy=2;
		pane.add(jlAudioLang,c);
		
		jcbAudio1Lang=new NComboBox();
		jcbAudio1Lang.setPreferredSize(new Dimension(150,20));
		
		c.gridx=1;
		pane.add(jcbAudio1Lang,c);
		
		pane.setBorder(BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("Audio Output")));
		
		return pane;
	}
	
	/**
	 * A compact panel pairing the 0 to 99 text field with a slider of the same range. The field's
	 * focus listener pushes typed text into the slider.
	 */
	protected NPanel buildAudio1LevelPane()
	{
		NPanel pane=new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c=new GridBagConstraints();
		c.insets=new Insets(1,1,1,1);
		
		// Built with 2, 0 and 99, which match the tooltip and the slider's 0 to 99 range.
		jnfAudio1Level=new NNumberField(2,0,99);
		jnfAudio1Level.setPreferredSize(new Dimension(30,20));
		jnfAudio1Level.setToolTipText("0 ~ 99");
		jnfAudio1Level.addFocusListener(new FocusListener() {
			
			@Override
			public void focusLost(FocusEvent e) {
				// Reads through getAudio1Level, which trims the text. Empty text moves the slider
				// to 0, and any other text is parsed as a decimal integer.
				String audioLevel=getAudio1Level();
				
				int value=0;
				
				if("".equals(audioLevel))
				{
					value=0;
				}
				else
				{
					value=Integer.parseInt(audioLevel);
				}
				jsAudio1Level.setValue(value);				
			}
			
			@Override
			public void focusGained(FocusEvent e) {				
			}
		});
		
		c.gridx=0;
		c.gridy=0;
		pane.add(jnfAudio1Level,c);
		
		// Starts at 7. A major tick spacing of 99 puts labels only at 0 and 99, while the minor
		// spacing of 1 draws a tick for every step.
		jsAudio1Level=new JSlider(JSlider.HORIZONTAL,0,99,7);
		jsAudio1Level.setPreferredSize(new Dimension(120,50));
		jsAudio1Level.setMajorTickSpacing(99);
		jsAudio1Level.setMinorTickSpacing(1);
		jsAudio1Level.setPaintTicks(true);
		jsAudio1Level.setPaintLabels(true);
		
		c.gridx=1;
		pane.add(jsAudio1Level,c);
		
		return pane;
	}
	
	protected NPanel buildAudio2OutputPane()
	{
		// Same three-row layout as the first audio pane, but it fills the audio 2 fields and has
		// its own border title.
		NPanel pane=new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c=new GridBagConstraints();
		c.insets=new Insets(5,5,5,5);
		
		NLabel jlAudio2Level=new NLabel(LanguageProSet.getInstance().getLanProperty("Audio Level"),SwingConstants.LEFT);
		jlAudio2Level.setPreferredSize(new Dimension(130,20));
		
		c.gridx=0;
		c.gridy=0;
		pane.add(jlAudio2Level,c);
		
		NPanel audioLevelPane=buildAudio2LevelPane();
		
		c.gridx=1;
		pane.add(audioLevelPane,c);
		
		NLabel jlAudio2Mode=new NLabel(LanguageProSet.getInstance().getLanProperty("Audio Mode"),SwingConstants.LEFT);
		jlAudio2Mode.setPreferredSize(new Dimension(130,20));
		
		c.gridx=0;
		c.gridy=1;
		pane.add(jlAudio2Mode,c);
		
		jcbAudio2Mode=new NComboBox();
		jcbAudio2Mode.setPreferredSize(new Dimension(150,20));
		jcbAudio2Mode.addItem("Stereo");
		jcbAudio2Mode.addItem("Mono");		
		jcbAudio2Mode.addItem("Right");
		jcbAudio2Mode.addItem("Left");
		
		c.gridx=1;
		pane.add(jcbAudio2Mode,c);
		
		NLabel jlAudio2Lang=new NLabel(LanguageProSet.getInstance().getLanProperty("Audio Language"),SwingConstants.LEFT);
		jlAudio2Lang.setPreferredSize(new Dimension(130,20));
		
		c.gridx=0;
		c.gridy=2;
		pane.add(jlAudio2Lang,c);
		
		jcbAudio2Lang=new NComboBox();
		jcbAudio2Lang.setPreferredSize(new Dimension(150,20));
		
		c.gridx=1;
		pane.add(jcbAudio2Lang,c);
		
		pane.setBorder(BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("Audio-2 Output")));
		
		return pane;
	}
	
	protected NPanel buildAudio2LevelPane()
	{
		NPanel pane=new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c=new GridBagConstraints();
		c.insets=new Insets(1,1,1,1);
		
		// Same range and focus behaviour as the first level field. Typed text reaches
		// jsAudio2Level through getAudio2Level, and empty text gives 0.
		jnfAudio2Level=new NNumberField(2,0,99);
		jnfAudio2Level.setPreferredSize(new Dimension(30,20));
		jnfAudio2Level.setToolTipText("0 ~ 99");
		jnfAudio2Level.addFocusListener(new FocusListener() {
			
			@Override
			public void focusLost(FocusEvent e) {
				String audio2Level=getAudio2Level();
				
				int value=0;
				
				if("".equals(audio2Level))
				{
					value=0;
				}
				else
				{
					value=Integer.parseInt(audio2Level);
				}
				
				jsAudio2Level.setValue(value);
			}
			
			@Override
			public void focusGained(FocusEvent e) {
			}
		});
		
		// The field is added with the constraints' default grid position, so GridBagLayout places
		// it relatively; only the slider is pinned to column 1.
		pane.add(jnfAudio2Level,c);
		
		jsAudio2Level=new JSlider(JSlider.HORIZONTAL,0,99,7);
		jsAudio2Level.setPreferredSize(new Dimension(120,50));
		jsAudio2Level.setMajorTickSpacing(99);
		jsAudio2Level.setMinorTickSpacing(1);
		jsAudio2Level.setPaintTicks(true);
		jsAudio2Level.setPaintLabels(true);
		
		c.gridx=1;
		pane.add(jsAudio2Level,c);
		
		return pane;
	}

	// A/V Alarm Switch Information
	protected NPanel buildAVAlarmPane()
	{
		// Two rows of Disable/Enable combos; in both getters and setters index 0 is 0 (disabled)
		// and index 1 is 1 (enabled).
		NPanel pane=new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c=new GridBagConstraints();
		c.insets=new Insets(5,5,5,5);
		
		NLabel jlVideoAlarmSwitch=new NLabel(LanguageProSet.getInstance().getLanProperty("Video Alarm Switch"),SwingConstants.LEFT);
		jlVideoAlarmSwitch.setPreferredSize(new Dimension(130,20));
		
		c.gridx=0;
		c.gridy=0;
		pane.add(jlVideoAlarmSwitch,c);
		
		jcbVideoOutAlarmEnable=new NComboBox();
		jcbVideoOutAlarmEnable.setPreferredSize(new Dimension(150,20));
		jcbVideoOutAlarmEnable.addItem("Disable");
		jcbVideoOutAlarmEnable.addItem("Enable");
		
		c.gridx=1;
		pane.add(jcbVideoOutAlarmEnable,c);
		
		NLabel jlAudioAlarmSwitch=new NLabel(LanguageProSet.getInstance().getLanProperty("Audio Alarm Switch"),SwingConstants.LEFT);
		jlAudioAlarmSwitch.setPreferredSize(new Dimension(130,20));
		
		c.gridx=0;
		c.gridy=1;
		pane.add(jlAudioAlarmSwitch,c);
		
		jcbAudioOutAlarmEnable=new NComboBox();
		jcbAudioOutAlarmEnable.setPreferredSize(new Dimension(150,20));
		jcbAudioOutAlarmEnable.addItem("Disable");
		jcbAudioOutAlarmEnable.addItem("Enable");
		c.gridx=1;
		pane.add(jcbAudioOutAlarmEnable,c);
		
		pane.setBorder(BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("AV Alarm Switch Information")));
		
		return pane;
	}

	/**
	 * Copies the first audio level field's text into its slider when the field is the event
	 * source. new Integer parses the text as decimal, so empty or non-numeric text ends the
	 * handler with a NumberFormatException.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		
		Object o=e.getSource();
    
    if(o==jnfAudio1Level)
    {
    	jsAudio1Level.setValue(new Integer(jnfAudio1Level.getText()));
    }
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
	}
	
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
	}

	/**
	 * Mirrors slider movement into the first audio level field's text, so the field and slider
	 * stay in step in this direction; events from any other source are ignored.
	 */
	@Override
	public void stateChanged(ChangeEvent e) {
		Object o=e.getSource();
		if(o==jsAudio1Level)
		{
			jnfAudio1Level.setText(String.valueOf(jsAudio1Level.getValue()));
		}
		
	}
	
	/**
	 * Returns -1, the value this class's getters use for "not available". Like setAsi1OutSource
	 * below, it does not touch jcbAsi1OutSource, and a subclass may override both.
	 */
	public int getAsi1OutSource()
	{
		return -1;
	}
	
	protected void setAsi1OutSource(int asiOutSource)
	{
		
	}
	
	/**
	 * A disabled combo gives -1. When it is enabled, index 0 gives 188 and every other index gives
	 * 1. That includes -1, which getSelectedIndex returns when nothing is selected.
	 */
	public int getAsi1OutPackageLength()
	{
		int selPackageLength=-1,selIndex;
		
		if(jcbAsi1OutPackageLength.isEnabled())
		{
			selIndex=jcbAsi1OutPackageLength.getSelectedIndex();
			
			switch(selIndex)
			{
				case 0:
					selPackageLength=188;
					break;
				
				default:
					selPackageLength=1;
					break;
			}
		}		
		
		return selPackageLength;
	}
	
	/**
	 * A negative value disables the combo. 1 selects "Bypass" and 188 selects "188". Any other
	 * non-negative value, for example 204, keeps the current selection but still enables the
	 * combo.
	 */
	protected void setAsi1OutPackageLength(int asiOutPackageLength)
	{
		if(asiOutPackageLength<0)
			jcbAsi1OutPackageLength.setEnabled(false);
		else
		{
			switch(asiOutPackageLength)
			{
				case 1:
					jcbAsi1OutPackageLength.setSelectedIndex(1);
					break;
					
				case 188:
					jcbAsi1OutPackageLength.setSelectedIndex(0);	
					break;
					
				default:
					break;
			}
			
			jcbAsi1OutPackageLength.setEnabled(true);
		}
	}
	
	/**
	 * Returns -1 unless both radio buttons are enabled; otherwise 1 for ASI-2 and 2 for SDI,
	 * matching the codes setModeSelect accepts.
	 */
	public int getModeSelect()
	{
		if(jrbAsi2.isEnabled()&&jrbSdi.isEnabled())
		{
			if(jrbAsi2.isSelected())
				return 1;
			else
				//jrbAsi2.isSelected()==false
				return 2;
		}
		else
		{
			return -1;
		}
	}
	
	/**
	 * A negative value disables both buttons and leaves curModeSelect unchanged. Any other value
	 * is stored in curModeSelect first, even one outside 1 and 2: setModeSelect(5) records 5,
	 * changes neither selection nor card, and enables the buttons.
	 */
	protected void setModeSelect(int modeSelect)
	{
		if(modeSelect<0)
		{
			jrbAsi2.setEnabled(false);
			jrbSdi.setEnabled(false);
		}
		else
		{
			curModeSelect=modeSelect;
			
			switch(modeSelect)
			{
				case 1:
					jrbAsi2.setSelected(true);
					// Selecting the button alone does not change the panel below, so the matching
					// card is shown explicitly in the same step.
					showOutSelInfoUi("card with asi2 pane");
					break;
					
				case 2:
					jrbSdi.setSelected(true);
					showOutSelInfoUi("card with sdi pane");
					break;
					
				default:
					break;
			}
			
			jrbAsi2.setEnabled(true);
			jrbSdi.setEnabled(true);
		}
	}
	
	/**
	 * Returns -1, like the ASI 1 source getter; the setter below ignores its argument.
	 */
	public int getAsi2OutSource()
	{
		return -1;
	}
	
	protected void setAsi2OutSource(int asiOutSource)
	{
		
	}
	
	/**
	 * Same mapping as getAsi1OutPackageLength, applied to the ASI 2 combo: disabled gives -1,
	 * index 0 gives 188, and anything else gives 1.
	 */
	public int getAsi2OutPackageLength()
	{
		int selPackageLength=-1,selIndex;
		if(jcbAsi2OutPackageLength.isEnabled())
		{
			selIndex=jcbAsi2OutPackageLength.getSelectedIndex();
			
			switch(selIndex)
			{
				case 0:
					selPackageLength=188;
					break;
				
				default:
					selPackageLength=1;
					break;
			}
		}		
		
		return selPackageLength;
	}
	
	/**
	 * Same rules as setAsi1OutPackageLength: negative disables, 1 and 188 select an item, and
	 * other values only enable the combo.
	 */
	protected void setAsi2OutPackageLength(int asiOutPackageLength)
	{
		if(asiOutPackageLength<0)
			jcbAsi2OutPackageLength.setEnabled(false);
		else
		{
			switch(asiOutPackageLength)
			{
				case 1:
					jcbAsi2OutPackageLength.setSelectedIndex(1);
					break;
					
				case 188:
					jcbAsi2OutPackageLength.setSelectedIndex(0);	
					break;
					
				default:
					break;
			}
		
			jcbAsi2OutPackageLength.setEnabled(true);
		}
	}
	
	/**
	 * Index 0, 1 and 2 become DID values 1, 2 and 3. Every other index, including -1 for no
	 * selection, becomes 4. A disabled combo gives -1.
	 */
	public int getAudioDid()
	{
		int selAudioDid=-1,selIndex;
		
		if(jcbAudioDid.isEnabled())
		{
			selIndex=jcbAudioDid.getSelectedIndex();
			
			switch(selIndex)
			{
				case 0:
					selAudioDid=1;
					break;
					
				case 1:
					selAudioDid=2;
					break;
					
				case 2:
					selAudioDid=3;
					break;
					
				default:
					selAudioDid=4;
					break;
			}
		}
		return selAudioDid;
	}
	
	/**
	 * Values 1 to 4 select index 0 to 3. Zero or a value above 4 keeps the current selection but
	 * enables the combo.
	 */
	protected void setAudioDid(int audioDid)
	{
		if(audioDid<0)
			jcbAudioDid.setEnabled(false);
		else
		{			
			switch(audioDid)
			{
				case 1:
					jcbAudioDid.setSelectedIndex(0);
					break;
					
				case 2:
					jcbAudioDid.setSelectedIndex(1);
					break;
					
				case 3:
					jcbAudioDid.setSelectedIndex(2);
					break;
					
				case 4:
					jcbAudioDid.setSelectedIndex(3);
					break;
					
				default:
					break;
			}
			
			jcbAudioDid.setEnabled(true);
		}
	}
	
	/**
	 * The index is the value: 0 to 2 are returned as is, and any other index, including -1 for no
	 * selection, is reported as 3.
	 */
	public int getEmbAudios()
	{
		int selEmbAudios=-1,selIndex;
		if(jcbEmbAudios.isEnabled())
		{
			selIndex=jcbEmbAudios.getSelectedIndex();
			
			switch(selIndex)
			{
				case 0:
					selEmbAudios=0;
					break;
					
				case 1:
					selEmbAudios=1;
					break;
					
				case 2:
					selEmbAudios=2;
					break;
					
				default:
					selEmbAudios=3;
					break;
			}
		}
		
		return selEmbAudios;
	}
	
	/**
	 * Values 0 to 3 select the same index; larger values only enable the combo.
	 */
	protected void setEmbAudios(int embAudios)
	{
		if(embAudios<0)
			jcbEmbAudios.setEnabled(false);
		else
		{
			switch(embAudios)
			{
				case 0:
					jcbEmbAudios.setSelectedIndex(0);
					break;
					
				case 1:
					jcbEmbAudios.setSelectedIndex(1);
					break;
					
				case 2:
					jcbEmbAudios.setSelectedIndex(2);
					break;
					
				case 3:
					jcbEmbAudios.setSelectedIndex(3);
					break;
					
				default:
					break;
			}
			
			jcbEmbAudios.setEnabled(true);
		}
	}
	
	/**
	 * Enabled: the index 0 to 2 is returned directly and anything else as 3. Disabled: -1.
	 */
	public int getClosedCaptionMode()
	{
		int selClosedCaptionMode=-1,selIndex;
		
		if(jcbClosedCaptionMode.isEnabled())
		{
			selIndex=jcbClosedCaptionMode.getSelectedIndex();
			
			switch(selIndex)
			{
				case 0:
					selClosedCaptionMode=0;
					break;
					
				case 1:
					selClosedCaptionMode=1;
					break;
					
				case 2:
					selClosedCaptionMode=2;
					break;
					
				default:
					selClosedCaptionMode=3;
					break;					
			}
		}
		
		return selClosedCaptionMode;
	}
	
	/**
	 * Values 0 to 3 select the same index; a negative value disables the combo, and a larger one
	 * only enables it.
	 */
	protected void setClosedCaptionMode(int closedCaptionMode)
	{
		if(closedCaptionMode<0)
			jcbClosedCaptionMode.setEnabled(false);
		else
		{
			switch(closedCaptionMode)
			{
				case 0:
					jcbClosedCaptionMode.setSelectedIndex(0);
					break;
					
				case 1:
					jcbClosedCaptionMode.setSelectedIndex(1);
					break;
					
				case 2:
					jcbClosedCaptionMode.setSelectedIndex(2);
					break;
					
				case 3:
					jcbClosedCaptionMode.setSelectedIndex(3);
					break;
					
				default:
					break;
			}
			
			jcbClosedCaptionMode.setEnabled(true);
		}
	}
	

	/**
	 * Returns -1; setE3OutSource below ignores its argument and leaves jcbE3OutSource as it is.
	 */
	public int getE3OutSource() {
		return -1;
	}
	
	protected void setE3OutSource(int e3OutSource)
	{
		
	}
	
	/**
	 * The index is the protocol value 0 to 3; any other index, including no selection, is reported
	 * as 4 ("E3_G.703 Loop").
	 */
	public int getE3OutProtocol()
	{
		int selE3Protocol=-1,selIndex;
		
		if(jcbE3OutProtocol.isEnabled())
		{
			selIndex=jcbE3OutProtocol.getSelectedIndex();
			
			switch(selIndex)
			{
				case 0:
					selE3Protocol=0;
					break;
					
				case 1:
					selE3Protocol=1;
					break;
					
				case 2:
					selE3Protocol=2;
					break;
					
				case 3:
					selE3Protocol=3;
					break;
					
				default:
					selE3Protocol=4;
					break;					
			}
		}
		
		return selE3Protocol;
		
	}
	
	/**
	 * Values 0 to 4 select the same item. A negative value disables the combo, and a value above 4
	 * only enables it.
	 */
	protected void setE3OutProtocol(int e3OutProtocol)
	{
		if(e3OutProtocol<0)
			jcbE3OutProtocol.setEnabled(false);
		else
		{
			switch(e3OutProtocol)
			{
				case 0:
					jcbE3OutProtocol.setSelectedIndex(0);
					break;
					
				case 1:
					jcbE3OutProtocol.setSelectedIndex(1);
					break;
					
				case 2:
					jcbE3OutProtocol.setSelectedIndex(2);
					break;
					
				case 3:
					jcbE3OutProtocol.setSelectedIndex(3);
					break;
					
				case 4:
					jcbE3OutProtocol.setSelectedIndex(4);
					break;
					
				default:
					break;
			}
			
			jcbE3OutProtocol.setEnabled(true);
		}
	}
	
	/**
	 * Returns -1 without reading jcbDecoderSource; setDecoderSource below ignores its argument.
	 */
	public int getDecoderSource()
	{
	  return -1;
	}
	
	protected void setDecoderSource(int decoderSource)
	{
	}
	
	/**
	 * A disabled program combo gives -1. Otherwise the packed service ID and PMT PID of the
	 * selected program is returned, or 0 when the combo is empty.
	 */
	public int getDecoderProgram()
	{
		int decoderOutProgramInfo=-1;
		
		if(jcbDecoderProgram.isEnabled())
		{
			decoderOutProgramInfo=getDecoderOutProgramInfo();		
		}
		
		return decoderOutProgramInfo;
	}
	
	/**
	 * Unpacks the value built by getDecoderOutProgramInfo and selects the program whose original
	 * number and PMT PID both match. A negative value disables the combo. An exception is printed
	 * and logged, and the combo is then not enabled.
	 */
	protected void setDecoderProgram(int decoderProgram)
	{
		if(decoderProgram<0)
		{
			jcbDecoderProgram.setEnabled(false);
			return;
		}
		
		try
		{
			// low 16 bits: service id, bits 16-28: PMT PID
			int decoderSid=decoderProgram&0xFFFF;
			// The 13-bit mask keeps the PID within 0 to 8191. Example: 0x00641001 unpacks to
			// service ID 0x1001 (4097) and PMT PID 0x64 (100).
			int decoderPmtPid=(decoderProgram>>16)&0x1FFF;
			
			// A packed 0 means "no program". The method returns before the combo is enabled, so
			// its enabled state and selection are left as they were.
			if(decoderSid==0&&decoderPmtPid==0)
				return;
			
			// The search walks curDecoderProgramList, not the combo. The two agree when both were
			// filled by setDecoderProgramInfos, and the empty-combo check keeps setShowItem from
			// selecting index 0 of an empty combo.
			if(jcbDecoderProgram.getItemCount()!=0)
			{
				int oldPn,oldPmtPid;
				
				for(ProgramInfo programInfo:curDecoderProgramList)
				{
					oldPn=programInfo.getOldProgramNumber();
					oldPmtPid=programInfo.getOldPmtPid();
					
					if(oldPn==decoderSid&&oldPmtPid==decoderPmtPid)
					{
						// setShowItem looks the object up in the combo and falls back to index 0
						// if the combo does not contain it. Without any match the loop ends and
						// the selection stays unchanged.
						setShowItem(jcbDecoderProgram,programInfo);
						break;
					}
				}
			}
			
			jcbDecoderProgram.setEnabled(true);
		}catch(Exception e){
		  
			e.printStackTrace();
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}
	}
	
	/**
	 * Index 0 ("Manual Selection") gives 0 and any other index gives 1. A disabled combo gives -1.
	 */
	public int getDecoderMode()
	{
		int selDecoderMode=-1;
		
		if(jcbDecoderMode.isEnabled())
		{
			int selIndex=jcbDecoderMode.getSelectedIndex();
			
			switch(selIndex)
			{
				case 0:
					selDecoderMode=0;
					break;
					
				default:
					selDecoderMode=1;
					break;
			}
		}
		
		return selDecoderMode;	
	}
	
	/**
	 * 0 and 1 select the matching item. Other non-negative values keep the selection but enable
	 * the combo.
	 */
	protected void setDecoderMode(int decoderMode)
	{
		if(decoderMode<0)
			jcbDecoderMode.setEnabled(false);
		else
		{
			switch(decoderMode)
			{
				case 0:
					jcbDecoderMode.setSelectedIndex(0);
					break;
					
				case 1:
					jcbDecoderMode.setSelectedIndex(1);
					break;
					
				default:
					break;
			}
			
			jcbDecoderMode.setEnabled(true);
		}
	}
	
	/**
	 * The index is the standard value 0 to 2; any other index, including no selection, is reported
	 * as 3 (SECAM).
	 */
	public int getVideoStandard()
	{
		int selVideoStandard=-1,selIndex;
		
		if(jcbVideoStandard.isEnabled())
		{
			selIndex=jcbVideoStandard.getSelectedIndex();
			
			switch(selIndex)
			{
				case 0:
					selVideoStandard=0;
					break;
					
				case 1:
					selVideoStandard=1;
					break;
					
				case 2:
					selVideoStandard=2;
					break;
					
				default:
					selVideoStandard=3;
					break;
			}
		}
		
		return selVideoStandard;
	}
	
	/**
	 * Values 0 to 3 select the same index, negative disables the combo, and values above 3 only
	 * enable it.
	 */
	protected void setVideoStandard(int videoStandard)
	{
		if(videoStandard<0)
			jcbVideoStandard.setEnabled(false);
		else
		{
			switch(videoStandard)
			{
				case 0:
					jcbVideoStandard.setSelectedIndex(0);
					break;
					
				case 1:
					jcbVideoStandard.setSelectedIndex(1);
					break;
					
				case 2:
					jcbVideoStandard.setSelectedIndex(2);
					break;
					
				case 3:
					jcbVideoStandard.setSelectedIndex(3);
					break;
					
				default:
					break;
			}
			
			jcbVideoStandard.setEnabled(true);
		}
	}
	
	/**
	 * The index is the aspect ratio value 0 to 2; every other index gives 3 ("Auto").
	 */
	public int getAspectRatio()
	{
		int selAspectRatio=-1,selIndex;
		
		if(jcbAspectRatio.isEnabled())
		{
			selIndex=jcbAspectRatio.getSelectedIndex();
			
			switch(selIndex)
			{
				case 0:
					selAspectRatio=0;
					break;
					
				case 1:
					selAspectRatio=1;
					break;
					
				case 2:
					selAspectRatio=2;
					break;
					
				default:
					selAspectRatio=3;
					break;
			}
		}
		
		return selAspectRatio;
	}
	
	/**
	 * Values 0 to 3 select the same index; a negative value disables the combo.
	 */
	protected void setAspectRatio(int aspectRatio)
	{
		if(aspectRatio<0)
			jcbAspectRatio.setEnabled(false);
		else
		{
			switch(aspectRatio)
			{
				case 0:
					jcbAspectRatio.setSelectedIndex(0);
					break;
					
				case 1:
					jcbAspectRatio.setSelectedIndex(1);
					break;
					
				case 2:
					jcbAspectRatio.setSelectedIndex(2);
					break;
					
				case 3:
					jcbAspectRatio.setSelectedIndex(3);
					break;
					
				default:
					break;
			}
			
			jcbAspectRatio.setEnabled(true);
		}
	}
	
	/**
	 * A disabled combo gives null. The "No DVB Subtitle" entry gives "Off", and any other
	 * selection gives its language string. An item must be selected, and every item other than
	 * that entry must be a DvbSubtitleLanguage, or the toString call or the cast throws.
	 */
	public String getDvbSubTitleLang()
	{
		String selDvbSubtitle=null;
		
		if(jcbDvbSubtitleLang.isEnabled())
		{
			Object selItem=jcbDvbSubtitleLang.getSelectedItem();
			
			if(selItem.toString().equals("No DVB Subtitle"))
				selDvbSubtitle="Off";
			else
			{
				DvbSubtitleLanguage dvbSubtitleLanguage=(DvbSubtitleLanguage)selItem;
				String dvbSubtitle=dvbSubtitleLanguage.getSubtitleLanguage();
				
				selDvbSubtitle=dvbSubtitle;
			}
		}
		
		return selDvbSubtitle;
	}
	
	/**
	 * Null or text starting with "Off" disables the combo. Other text selects the first
	 * DvbSubtitleLanguage item with exactly that language and enables the combo even when nothing
	 * matched. A round trip of "Off" therefore disables the combo, and the getter then returns
	 * null rather than "Off".
	 */
	protected void setDvbSubtitleLang(String dvbSubtitleLang)
	{
		if(dvbSubtitleLang==null)
			jcbDvbSubtitleLang.setEnabled(false);
		else
		{
			if(!dvbSubtitleLang.startsWith("Off"))
			{
				Object item;
				DvbSubtitleLanguage dvbSubtitleLanguage;
				String subtitleLanguage;
				
				for(int i=0;i<jcbDvbSubtitleLang.getItemCount();i++)
				{
					item=jcbDvbSubtitleLang.getItemAt(i);
					
					if(item instanceof DvbSubtitleLanguage)
					{
						dvbSubtitleLanguage=(DvbSubtitleLanguage)item;
						subtitleLanguage=dvbSubtitleLanguage.getSubtitleLanguage();
						
						if(subtitleLanguage.equals(dvbSubtitleLang))
						{
							jcbDvbSubtitleLang.setSelectedItem(dvbSubtitleLanguage);
							break;
						}
					}
				}
				
				jcbDvbSubtitleLang.setEnabled(true);
			}
			else
			{
				jcbDvbSubtitleLang.setEnabled(false);
			}
		}
	}
	
	/**
	 * The EBU counterpart of getDvbSubTitleLang: null when disabled, "Off" for "No EBU Subtitle",
	 * otherwise the language of the selected EbuSubtitleLanguage, with the same cast requirement.
	 */
	public String getEbuSubtitleLang()
	{
		String selEbuSubtitle=null;
		
		if(jcbEbuSubtitleLang.isEnabled())
		{
			Object selItem=jcbEbuSubtitleLang.getSelectedItem();
			
			if(selItem.toString().equals("No EBU Subtitle"))
				selEbuSubtitle="Off";
			else
			{
				EbuSubtitleLanguage ebuSubtitleLanguage=(EbuSubtitleLanguage)selItem;
				String ebuSubtitle=ebuSubtitleLanguage.getSubtitleLanguage();
				
				selEbuSubtitle=ebuSubtitle;
			}
		}
		
		return selEbuSubtitle;
	}
	
	/**
	 * Same rules as setDvbSubtitleLang, applied to EbuSubtitleLanguage items: null or "Off…"
	 * disables, and an exact language match is selected before the combo is enabled.
	 */
	protected void setEbuSubtitleLang(String ebuSubtitleLang)
	{
		if(ebuSubtitleLang==null)
			jcbEbuSubtitleLang.setEnabled(false);
		else
		{
			if(!ebuSubtitleLang.startsWith("Off"))
			{
				Object item;
				EbuSubtitleLanguage ebuSubtitleLanguage;
				String subtitleLanguage;
				
				for(int i=0;i<jcbEbuSubtitleLang.getItemCount();i++)
				{
					item=jcbEbuSubtitleLang.getItemAt(i);
					
					if(item instanceof EbuSubtitleLanguage)
					{
						ebuSubtitleLanguage=(EbuSubtitleLanguage)item;
						subtitleLanguage=ebuSubtitleLanguage.getSubtitleLanguage();
						
						if(subtitleLanguage.equals(ebuSubtitleLang))
						{
							jcbEbuSubtitleLang.setSelectedItem(ebuSubtitleLanguage);
							break;
						}
					}
				}
				
				jcbEbuSubtitleLang.setEnabled(true);
			}
			else
			{
				jcbEbuSubtitleLang.setEnabled(false);
			}
		}
	}
	
	/**
	 * Index 0 is priority 0 (DVB first) and every other index is 1; a disabled combo gives -1.
	 */
	public int getSubtitlePriority()
	{
		int selSubtitlePriority=-1,selIndex;
		
		if(jcbSubtitlePriority.isEnabled())
		{
			selIndex=jcbSubtitlePriority.getSelectedIndex();
			
			switch(selIndex)
			{
				case 0:
					selSubtitlePriority=0;
					break;
					
				default:
					selSubtitlePriority=1;
					break;
			}
		}
		
		return selSubtitlePriority;
	}
	
	/**
	 * 0 and 1 select the same index; other non-negative values only enable the combo.
	 */
	protected void setSubtitlePriority(int subtitlePriority)
	{
		if(subtitlePriority<0)
			jcbSubtitlePriority.setEnabled(false);
		else
		{
			switch(subtitlePriority)
			{
				case 0:
					jcbSubtitlePriority.setSelectedIndex(0);
					break;
					
				case 1:
					jcbSubtitlePriority.setSelectedIndex(1);
					break;
					
				default:
					break;
			}
			
			jcbSubtitlePriority.setEnabled(true);
		}		
	}
	
	/**
	 * The index is the failure mode 0 or 1; every other index, including no selection, is reported
	 * as 2 ("No Sync").
	 */
	public int getFailureMode()
	{
		int selFailureMode=-1,selIndex;
		
		if(jcbFailureMode.isEnabled())
		{
			selIndex=jcbFailureMode.getSelectedIndex();
			
			switch(selIndex)
			{
				case 0:
					selFailureMode=0;
					break;
					
				case 1:
					selFailureMode=1;
					break;
					
				default:
					selFailureMode=2;
					break;
			}
		}
		return selFailureMode;
	}
	
	/**
	 * Values 0 to 2 select the same index; a negative value disables the combo.
	 */
	protected void setFailureMode(int failureMode)
	{
		if(failureMode<0)
			jcbFailureMode.setEnabled(false);
		else
		{
			switch(failureMode)
			{
				case 0:
					jcbFailureMode.setSelectedIndex(0);
					break;
					
				case 1:
					jcbFailureMode.setSelectedIndex(1);
					break;
					
				case 2:
					jcbFailureMode.setSelectedIndex(2);
					break;
					
				default:
					break;
			}
			
			jcbFailureMode.setEnabled(true);
		}
	}
	
	/**
	 * The mapping is inverted: index 0 ("On") returns 1, and any other index returns 0. A disabled
	 * combo returns -1.
	 */
	public int getClosedCaption()
	{
		int selClosedCaption=-1,selIndex;
		
		if(jcbClosedCaption.isEnabled())
		{
			selIndex=jcbClosedCaption.getSelectedIndex();
			
			switch(selIndex)
			{
				case 0:
					selClosedCaption=1;
					break;
					
				default:
					selClosedCaption=0;
					break;
			}
		}
		
		return selClosedCaption;
	}
	
	/**
	 * Inverse of getClosedCaption: 1 selects index 0 ("On") and 0 selects index 1 ("Off"). Other
	 * non-negative values keep the selection and enable the combo.
	 */
	protected void setClosedCaption(int closedCaption)
	{
		if(closedCaption<0)
			jcbClosedCaption.setEnabled(false);
		else
		{
			switch(closedCaption)
			{
				case 0:
					jcbClosedCaption.setSelectedIndex(1);
					break;
					
				case 1:
					jcbClosedCaption.setSelectedIndex(0);
					break;
					
				default:
					break;
			}
			
			jcbClosedCaption.setEnabled(true);
		}
	}
	
	/**
	 * Index 0 gives 0 and any other index gives 1; a disabled combo gives -1.
	 */
	public int getVbiMode()
	{
		int selVbiMode=-1,selIndex;
		
		if(jcbVbiMode.isEnabled())
		{
			selIndex=jcbVbiMode.getSelectedIndex();
			
			switch(selIndex)
			{
				case 0:
					selVbiMode=0;
					break;
					
				default:
					selVbiMode=1;
					break;
			}
		}
		
		return selVbiMode;
	}
	
	/**
	 * 0 and 1 select the same index; a negative value disables the combo.
	 */
	protected void setVbiMode(int vbiMode)
	{
		if(vbiMode<0)
			jcbVbiMode.setEnabled(false);
		else
		{
			switch(vbiMode)
			{
				case 0:
					jcbVbiMode.setSelectedIndex(0);
					break;
					
				case 1:
					jcbVbiMode.setSelectedIndex(1);
					break;
					
				default:
					break;
			}
			
			jcbVbiMode.setEnabled(true);
		}
	}
	
	/**
	 * The index is the value 0 to 2; any other index is reported as 3. A disabled combo gives -1.
	 */
	public int getCvbsPal()
	{
		int selCvbsPal=-1,selIndex;
		
		if(jcbCvbsPal.isEnabled())
		{
			selIndex=jcbCvbsPal.getSelectedIndex();
			
			switch(selIndex)
			{
				case 0:
					selCvbsPal=0;
					break;
					
				case 1:
					selCvbsPal=1;
					break;
					
				case 2:
					selCvbsPal=2;
					break;
					
				default:
					selCvbsPal=3;
					break;
			}
		}
	
		return selCvbsPal;
	}
	
	/**
	 * Values 0 to 3 select the same index; a negative value disables the combo, and others only
	 * enable it.
	 */
	protected void setCvbsPal(int cvbsPal)
	{
		if(cvbsPal<0)
			jcbCvbsPal.setEnabled(false);
		else
		{
			switch(cvbsPal)
			{
				case 0:
					jcbCvbsPal.setSelectedIndex(0);
					break;
					
				case 1:
					jcbCvbsPal.setSelectedIndex(1);
					break;
					
				case 2:
					jcbCvbsPal.setSelectedIndex(2);
					break;
					
				case 3:
					jcbCvbsPal.setSelectedIndex(3);
					break;
					
				default:
					break;
			}
			
			jcbCvbsPal.setEnabled(true);
		}
	
	}
	
	/**
	 * Same mapping as getCvbsPal, applied to the NTSC combo.
	 */
	public int getCvbsNtsc()
	{
		int selCvbsNtsc=-1,selIndex;
		
		if(jcbCvbsNtsc.isEnabled())
		{
			selIndex=jcbCvbsNtsc.getSelectedIndex();
			
			switch(selIndex)
			{
				case 0:
					selCvbsNtsc=0;
					break;
					
				case 1:
					selCvbsNtsc=1;
					break;
					
				case 2:
					selCvbsNtsc=2;
					break;
					
				default:
					selCvbsNtsc=3;
					break;
			}
		}
	
		return selCvbsNtsc;
	}
	
	/**
	 * Same rules as setCvbsPal, applied to the NTSC combo.
	 */
	protected void setCvbsNtsc(int cvbsNtsc)
	{
		if(cvbsNtsc<0)
			jcbCvbsNtsc.setEnabled(false);
		else
		{
			switch(cvbsNtsc)
			{
				case 0:
					jcbCvbsNtsc.setSelectedIndex(0);
					break;
					
				case 1:
					jcbCvbsNtsc.setSelectedIndex(1);
					break;
					
				case 2:
					jcbCvbsNtsc.setSelectedIndex(2);
					break;
					
				case 3:
					jcbCvbsNtsc.setSelectedIndex(3);
					break;
					
				default:
					break;
			}
			
			jcbCvbsNtsc.setEnabled(true);
		}
	}
	
	/**
	 * Index 0 ("Disable") gives 0 and any other index gives 1; a disabled combo gives -1.
	 */
	public int getVideoOutAlarmEnable()
	{
		int selVideoOutAlarmEnable=-1,selIndex;
		
		if(jcbVideoOutAlarmEnable.isEnabled())
		{
			selIndex=jcbVideoOutAlarmEnable.getSelectedIndex();
			
			switch(selIndex)
			{
				case 0:
					selVideoOutAlarmEnable=0;
					break;
					
				default:
					selVideoOutAlarmEnable=1;
					break;
			}
		}
		
		return selVideoOutAlarmEnable;
	}
	
	/**
	 * 0 and 1 select the same index; other non-negative values only enable the combo.
	 */
	protected void setVideoOutAlarmEnable(int videoOutAlarmEnable)
	{
		if(videoOutAlarmEnable<0)
			jcbVideoOutAlarmEnable.setEnabled(false);
		else
		{
			switch(videoOutAlarmEnable)
			{
				case 0:
					jcbVideoOutAlarmEnable.setSelectedIndex(0);
					break;
					
				case 1:
					jcbVideoOutAlarmEnable.setSelectedIndex(1);
					break;
					
				default:
					break;
			}
			
			jcbVideoOutAlarmEnable.setEnabled(true);
		}
	}
	
	/**
	 * Returns the trimmed text, which may be empty, instead of a number, so callers parse it
	 * themselves. A disabled field gives null.
	 */
	public String getAudio1Level()
	{
		if(jnfAudio1Level.isEnabled())
			return jnfAudio1Level.getText().trim();
	
		return null;
	}
	
	/**
	 * A negative level disables the field. Otherwise the level is capped at maxValue, so (120, 99)
	 * shows 99. The slider also limits values to its own 0 to 99 range, so (120, 150) puts 120 in
	 * the field but 99 on the slider.
	 */
	protected void setAudio1Level(int audioLevel,int maxValue)
	{
		if(audioLevel<0)
			jnfAudio1Level.setEnabled(false);
		else
		{
		  if(audioLevel>=maxValue)
	     audioLevel=maxValue;
			
			jnfAudio1Level.setText(String.valueOf(audioLevel));
			jsAudio1Level.setValue(audioLevel);			
			jnfAudio1Level.setEnabled(true);
		}
	}
	
	/**
	 * The index is the mode value 0 to 2; any other index is reported as 3 ("Left").
	 */
	public int getAudio1Mode()
	{
		int selAudioMode=-1,selIndex;
		
		if(jcbAudio1Mode.isEnabled())
		{
			selIndex=jcbAudio1Mode.getSelectedIndex();
			
			switch(selIndex)
			{
				case 0:
					selAudioMode=0;
					break;
					
				case 1:
					selAudioMode=1;
					break;
					
				case 2:
					selAudioMode=2;
					break;
					
				default:
					selAudioMode=3;
					break;
			}
		}
		
		return selAudioMode;	
	}
	
	/**
	 * Values 0 to 3 select the same index; a negative value disables the combo.
	 */
	protected void setAudio1Mode(int audioMode)
	{
		if(audioMode<0)
			jcbAudio1Mode.setEnabled(false);
		else
		{
			switch(audioMode)
			{
				case 0:
					jcbAudio1Mode.setSelectedIndex(0);
					break;
					
				case 1:
					jcbAudio1Mode.setSelectedIndex(1);
					break;
					
				case 2:
					jcbAudio1Mode.setSelectedIndex(2);
					break;
					
				case 3:
					jcbAudio1Mode.setSelectedIndex(3);
					break;
					
				default:
					break;
			}
			
			jcbAudio1Mode.setEnabled(true);
		}
	}
	
	/**
	 * The selected item is cast to String, so this combo must hold only strings. The "No Audio"
	 * placeholder gives null, the same result as a disabled combo, so callers cannot tell the two
	 * apart.
	 */
	public String getAudio1Lang()
	{
		String selAudioLang=null;
		
		if(jcbAudio1Lang.isEnabled())
		{
			selAudioLang=(String)jcbAudio1Lang.getSelectedItem();
			
			if("No Audio".equals(selAudioLang))
				selAudioLang=null;
		}
		
		return selAudioLang;	
	}
	
	/**
	 * Null disables the combo. A value found by itemExists is selected and the combo is enabled.
	 * Otherwise an empty combo gets the "No Audio" placeholder and is disabled, and index 0 is
	 * selected. For example, with items [eng, fre], "ger" selects "eng" and leaves the enabled
	 * flag unchanged.
	 */
	protected void setAudio1Lang(String audioLang)
	{
		if(audioLang==null)
			jcbAudio1Lang.setEnabled(false);
		else
		{
			int index=itemExists(jcbAudio1Lang, audioLang);
			
			if(index!=-1)
			{
				jcbAudio1Lang.setSelectedIndex(index);
				jcbAudio1Lang.setEnabled(true);
			}
			else
			{
				int itemCount=jcbAudio1Lang.getItemCount();
				
				if(itemCount==0)
				{
					jcbAudio1Lang.addItem("No Audio");
					jcbAudio1Lang.setEnabled(false);
				}
				
				jcbAudio1Lang.setSelectedIndex(0);
			}
		}
	}
	
	/**
	 * Same as getAudio1Level, for the second field: trimmed text, or null when disabled.
	 */
	public String getAudio2Level()
	{
		if(jnfAudio2Level.isEnabled())
			return jnfAudio2Level.getText().trim();
			
		return null;
	}
	
	/**
	 * Same clamping as setAudio1Level: the level is capped at maxValue, the field gets the capped
	 * number, and the slider limits it further to 0 to 99.
	 */
	protected void setAudio2Level(int audioLevel,int maxValue)
	{
		if(audioLevel<0)
			jnfAudio2Level.setEnabled(false);
		else
		{
		  if(audioLevel>=maxValue)
		     audioLevel=maxValue;
			
			jnfAudio2Level.setText(String.valueOf(audioLevel));
			jsAudio2Level.setValue(audioLevel);
			jnfAudio2Level.setEnabled(true);
		}
	}
	
	/**
	 * The index is the mode value 0 to 2; any other index gives 3. A disabled combo gives -1.
	 */
	public int getAudio2Mode()
	{
		int selAudioMode=-1,selIndex;
		
		if(jcbAudio2Mode.isEnabled())
		{
			selIndex=jcbAudio2Mode.getSelectedIndex();
			
			switch(selIndex)
			{
				case 0:
					selAudioMode=0;
					break;
					
				case 1:
					selAudioMode=1;
					break;
					
				case 2:
					selAudioMode=2;
					break;
					
				default:
					selAudioMode=3;
					break;
			}
		}
		
		return selAudioMode;	
	}
	
	/**
	 * Values 0 to 3 select the same index; a negative value disables the combo.
	 */
	protected void setAudio2Mode(int audioMode)
	{
		if(audioMode<0)
			jcbAudio2Mode.setEnabled(false);
		else
		{
			switch(audioMode)
			{
				case 0:
					jcbAudio2Mode.setSelectedIndex(0);
					break;
					
				case 1:
					jcbAudio2Mode.setSelectedIndex(1);
					break;
					
				case 2:
					jcbAudio2Mode.setSelectedIndex(2);
					break;
					
				case 3:
					jcbAudio2Mode.setSelectedIndex(3);
					break;
					
				default:
					break;
			}
			
			jcbAudio2Mode.setEnabled(true);
		}
	}
	
	/**
	 * Same as getAudio1Lang: String cast, and both "No Audio" and a disabled combo give null.
	 */
	public String getAudio2Lang()
	{
		String selAudioLang=null;
		
		if(jcbAudio2Lang.isEnabled())
		{
			selAudioLang=(String)jcbAudio2Lang.getSelectedItem();
			
			if("No Audio".equals(selAudioLang))
			    selAudioLang=null;
		}
		
		return selAudioLang;
	}
	
	/**
	 * Same fallback as setAudio1Lang: select a match and enable, or add "No Audio" to an empty
	 * combo, disable it, and select index 0.
	 */
	protected void setAudio2Lang(String audioLang)
	{
		if(audioLang==null)
			jcbAudio2Lang.setEnabled(false);
		else
		{
			int index=itemExists(jcbAudio2Lang, audioLang);
			
			if(index!=-1)
			{
				jcbAudio2Lang.setSelectedIndex(index);
				jcbAudio2Lang.setEnabled(true);
			}
			else
			{
				int itemCount=jcbAudio2Lang.getItemCount();
				
				if(itemCount==0)
				{
					jcbAudio2Lang.addItem("No Audio");
					jcbAudio2Lang.setEnabled(false);
				}
				
				jcbAudio2Lang.setSelectedIndex(0);
			}
		}
	}
	
	/**
	 * Index 0 gives 0 and any other index gives 1; a disabled combo gives -1.
	 */
	public int getAudioOutAlarmEnable()
	{
		int selAudioOutAlarmEnable=-1,selIndex;
		
		if(jcbAudioOutAlarmEnable.isEnabled())
		{
			selIndex=jcbAudioOutAlarmEnable.getSelectedIndex();
			
			switch(selIndex)
			{
				case 0:
					selAudioOutAlarmEnable=0;
					break;
					
				default:
					selAudioOutAlarmEnable=1;
					break;
			}
		}
		
		return selAudioOutAlarmEnable;
	}
	
	/**
	 * 0 and 1 select the same index; other non-negative values only enable the combo.
	 */
	protected void setAudioOutAlarmEnable(int audioOutAlarmEnable)
	{
		if(audioOutAlarmEnable<0)
			jcbAudioOutAlarmEnable.setEnabled(false);
		else
		{
			switch(audioOutAlarmEnable)
			{
				case 0:
					jcbAudioOutAlarmEnable.setSelectedIndex(0);
					break;
					
				case 1:
					jcbAudioOutAlarmEnable.setSelectedIndex(1);
					break;
					
				default:
					break;
			}
			
			jcbAudioOutAlarmEnable.setEnabled(true);
		}
	}
	
	/**
	 * Unlike the combo getters, this returns the key text whatever the enabled state or BISS mode.
	 * The array from getPassword is overwritten with '0' after copying, so only the returned
	 * String holds the text.
	 */
	public String getBiss1Key()
	{
		char[] key=jpfBiss1Key.getPassword();
		String biss1Key=new String(key);
		
		Arrays.fill(key, '0');
		
		return biss1Key;
	}
	
	/**
	 * The text is written as given, without checking its length or hex digits here.
	 */
	protected void setBiss1Key(String biss1Key)
	{
		jpfBiss1Key.setText(biss1Key);
	}
	
	/**
	 * Same copy-then-overwrite pattern as getBiss1Key, for the BISS-E ID field.
	 */
	public String getBissEId()
	{
		char[] id=jpfBissEId.getPassword();
		String bissEId=new String(id);
		
		Arrays.fill(id,'0');
		
		return bissEId;
	}
	
	protected void setBissEId(String bissEId)
	{
		jpfBissEId.setText(bissEId);
	}
	
	/**
	 * Same copy-then-overwrite pattern, for the BISS-E key field.
	 */
	public String getBissEKey()
	{
		char[] key=jpfBissEKey.getPassword();
		String bissEKey=new String(key);
		
		Arrays.fill(key, '0');
		
		return bissEKey;
	}
	
	protected void setBissEKey(String bissEKey)
	{
		jpfBissEKey.setText(bissEKey);
	}
	
	/**
	 * Index 0 and 1 give modes 0 and 1; any other index, including no selection, gives 2 (mode E).
	 * A disabled combo gives -1.
	 */
	public int getBissMode()
	{
		int selBissMode=-1;
		
		if(jcbBissMode.isEnabled())
		{
			int selIndex=jcbBissMode.getSelectedIndex();
			
			switch(selIndex)
			{
				case 0:
					selBissMode=0;
					break;
					
				case 1:
					selBissMode=1;
					break;
					
				default:
					selBissMode=2;
					break;
			}
		}
		
		return selBissMode;
	}
	
	/**
	 * A negative mode disables the combo without touching curBissMode. Any other value is stored
	 * first. Modes 0, 1 and 2 select the item and show the matching card, while a larger value
	 * changes neither the item nor the card but still enables the combo.
	 */
	protected void setBissMode(int bissMode)
	{
		if(bissMode<0)
			jcbBissMode.setEnabled(false);
		else
		{
			curBissMode=bissMode;
			
			switch(bissMode)
			{
				case 0:
					jcbBissMode.setSelectedIndex(0);
					showBissInfoUi("card with biss0 pane");
					break;
					
				case 1:
					jcbBissMode.setSelectedIndex(1);
					showBissInfoUi("card with biss1 pane");
					break;
					
				case 2:
					jcbBissMode.setSelectedIndex(2);
					showBissInfoUi("card with bissE pane");
					break;
					
				default:
					break;
			}
			
			jcbBissMode.setEnabled(true);
		}
	}
	
	/**
	 * Casts the panel's layout to CardLayout and shows the named card; the name must be one of the
	 * two added in buildAsi2OrSdiOutputPane.
	 */
	public void showOutSelInfoUi(String cardName)
	{
     CardLayout cl=(CardLayout)(outSelPane.getLayout());
     cl.show(outSelPane, cardName);
	}
	
	/**
	 * Shows one of the three BISS cards; the name must match one used in buildBissInfoPane.
	 */
	public void showBissInfoUi(String cardName)
	{
	  CardLayout cl=(CardLayout)(bissValuePane.getLayout());
	  cl.show(bissValuePane,cardName);
	}
	
	/**
	 * Copies the check box state into its label ("ON"/"OFF") and into the language combo's enabled
	 * flag. Unchecking it therefore makes getDvbSubTitleLang return null.
	 */
	protected void setDvbSubititleLangEnable()
	{
		if(jcbDvbSubtitleLangEnable.isSelected())
		{
			jcbDvbSubtitleLangEnable.setText("ON");
			jcbDvbSubtitleLang.setEnabled(true);
		}
		else
		{
			jcbDvbSubtitleLangEnable.setText("OFF");
			jcbDvbSubtitleLang.setEnabled(false);
		}
	}
	
	/**
	 * EBU counterpart of setDvbSubititleLangEnable: the label follows the check box and the EBU
	 * language combo is enabled only while it is checked.
	 */
	protected void setEbuSubititleLangEnable()
	{
		if(jcbEbuSubtitleLangEnable.isSelected())
		{
			jcbEbuSubtitleLangEnable.setText("ON");
			jcbEbuSubtitleLang.setEnabled(true);
		}
		else
		{
			jcbEbuSubtitleLangEnable.setText("OFF");
			jcbEbuSubtitleLang.setEnabled(false);
		}
	}
	
	/**
	 * Mode numbers follow setBissMode. Mode 1 resets the 12-character mode 1 key, and mode 2
	 * resets the 14-character BISS-E ID and the 16-character key. Every other mode, including 0,
	 * changes nothing.
	 */
	public void clearPasswordBy(int mode)
	{
		char[] idChar=null;
		char[] keyChar=null;
		
		String idStr=null;
		String keyStr=null;
		
		switch(mode)
		{
			case 1:
				idChar=new char[12];
				Arrays.fill(idChar,'0');
				idStr=new String(idChar);
				jpfBiss1Key.setText(idStr);
				break;
				
			case 2:
				idChar=new char[14];
				Arrays.fill(idChar,'0');
				idStr=new String(idChar);
				jpfBissEId.setText(idStr);
				
				keyChar=new char[16];
				Arrays.fill(keyChar,'0');
				keyStr=new String(keyChar);
				
				jpfBissEKey.setText(keyStr);
				break;
				
			default:
			  break;
		}
	}

	/**
	 * Stores the given list itself, not a copy, resets curDecoderProgram to 0 and rebuilds the
	 * combo. A null list leaves the combo empty and the stored list null. setDecoderProgram then
	 * skips its search, because it only walks the list when the combo has items.
	 */
	public void setDecoderProgramInfos(List<ProgramInfo> decoderProgramInfos)
	{
		curDecoderProgram=0;
		curDecoderProgramList=decoderProgramInfos;
		
		jcbDecoderProgram.removeAllItems();
						
		if(decoderProgramInfos!=null)
		{
			for(ProgramInfo programInfo:decoderProgramInfos)
			{
				jcbDecoderProgram.addItem(programInfo);
			}
		}
	}
	
	/**
	 * Packs the selected program's original number into the low 16 bits and its PMT PID, masked to
	 * 13 bits, into bits 16 and up. Program 4097 with PID 100 gives 0x00641001. An empty combo
	 * gives 0, which setDecoderProgram treats as "no program".
	 */
	protected int getDecoderOutProgramInfo()
	{
		int selectedPn=0,selectedPmtPid=0;
		int selProgram=0;
		
		if(jcbDecoderProgram.getItemCount()!=0)
		{
			ProgramInfo selProgramInfo=(ProgramInfo)jcbDecoderProgram.getSelectedItem();
			
			selectedPn=selProgramInfo.getOldProgramNumber();
			selectedPmtPid=selProgramInfo.getOldPmtPid();
			
			selProgram=selectedPn&0xFFFF;
			selProgram=selProgram|((selectedPmtPid&0x1FFF)<<16);
		}
		
		return selProgram;
	}	
	
	/**
	 * Scans from the last item down and returns the highest index whose item equals the object, so
	 * duplicates resolve to the last one; -1 means no match.
	 */
	protected int itemExists(NComboBox cbo,Object o) {
		for (int i =cbo.getItemCount()-1; i >=0; i--) {
			if (cbo.getItemAt(i).equals(o)) {
				return i;
			}
		}

		return -1;
	}
	
	/**
	 * Selects the matching item, or index 0 when there is none. Callers must make sure the combo
	 * is not empty, because JComboBox rejects index 0 on an empty model with
	 * IllegalArgumentException.
	 */
	protected void setShowItem(NComboBox cbo,Object o)
	{
		int index=itemExists(cbo,o);
		
		if(index!=-1)
		  cbo.setSelectedIndex(index);
		else
			cbo.setSelectedIndex(0);	
	}	
	
	/**
	 * Toggles only the two inherited buttons, jbApply and jbRefresh; the form's own widgets keep
	 * their enabled state, which the getters use to mean "not available".
	 */
	@Override
	public void setComponentEnableBy(boolean enable) {
		jbApply.setEnabled(enable);
		jbRefresh.setEnabled(enable);
	}
	
	/**
	 * Does nothing in this class.
	 */
	@Override
	public void destroy()
	{
	  
	}
	
	/**
	 * Moves a slider to a level given as text, with empty text giving 0. Off the event dispatch
	 * thread it schedules itself again through invokeLater, so the slider is only changed on that
	 * thread. The rescheduled call runs the first branch and has its own try block, so a parse
	 * failure is logged either way.
	 */
	protected void audioLevelSliderChangeBy(final String audioLevel,final JSlider slider)
	{
	   try
	   {
	     int value=0;
	     
	     if(SwingUtilities.isEventDispatchThread())
	     {
	     	 if("".equals(audioLevel))
	       {
	         value=0;
	       }
	       else
	       {
	         value=Integer.parseInt(audioLevel);
	       }
	       
	       slider.setValue(value);
	     }
	     else
	     {
	       Runnable runnable=new Runnable()
	       {
	       	 @Override
	     		public void run()
	     		{
	       	  audioLevelSliderChangeBy(audioLevel,slider);
	     		}
	       };
	       
	       SwingUtilities.invokeLater(runnable);
	     }
	   }catch(Exception e)
	   {
	     e.printStackTrace();
	     LogManager.getInstance().getLog(this.getClass()).error(e);
	   }
	} 
		
	/**
	 * Plain accessors for the cached values. The list getters return the stored lists themselves,
	 * so changes made through them reach the lists this pane searches.
	 */
	public int getCurDecoderSource() {
  	return curDecoderSource;
  }

	public void setCurDecoderSource(int curDecoderSource) {
  	this.curDecoderSource = curDecoderSource;
  }

	public int getCurBissMode() {
  	return curBissMode;
  }

	public void setCurBissMode(int curBissMode) {
  	this.curBissMode = curBissMode;
  }

	public int getCurDecoderProgram() {
  	return curDecoderProgram;
  }

	public void setCurDecoderProgram(int curDecoderProgram) {
  	this.curDecoderProgram = curDecoderProgram;
  }

	public List<ProgramInfo> getCurDecoderProgramList() {
  	return curDecoderProgramList;
  }

	public List<ProgramInfo> getCurBissProgramList() {
  	return curBissProgramList;
  } 
}
