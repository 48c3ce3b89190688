/*
 * Builds a Swing form for encoder settings and moves values between its widgets and integer or
 * string codes. buildConentPane wraps buildCenterPane, which stacks the video pane above the audio
 * pane; the output bit rate and output program panes have their own builders, which
 * buildCenterPane does not call. Some widgets are created only when a bit-16 flag or the name
 * buffer length read through getTransEncodeParameter allows it, so that parameter must be
 * available before the panes are built. Each setter takes a device code, and a negative code
 * disables the widget; each getter turns the widget back into a code, returning -1 or null while
 * the widget is disabled.
 */
package com.cysavo.content.device.ui;

import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.beans.params.TransEncodeParameter;
import com.pc.common.ui.NComboBox;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NNameField;
import com.pc.common.ui.NNumberField;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NScrollPane;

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

import javax.swing.BorderFactory;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Subclasses must supply the video source items, the audio bit rate fill and the
 * TransEncodeParameter. The listener methods below have empty bodies, so events delivered to this
 * pane do nothing unless a subclass overrides them.
 */
public abstract class ECEncodeInfoPane extends AbstractContentPane implements ActionListener, 
		ChangeListener, PropertyChangeListener, ItemListener, FocusListener{

	private static final long serialVersionUID = 1L;
	
	/**
	 * Numeric fields share one contract: the getter returns the trimmed text, or null while the
	 * field is disabled, and the setter disables the field on a negative value and otherwise
	 * writes the value, clamped where it takes a maxValue.
	 */
	protected NNumberField jnfVideoGopSize;
	protected NNumberField jnfBitRate4Encode;
	protected NNumberField jnfVideoSaturation;
	protected NNumberField jnfVideoHue;
	protected NNumberField jnfVideoBrightness;
	protected NNumberField jnfVideoContrast;
	protected NNumberField jnfAudioLevel;
	protected NNumberField jnfEncodePn;
	protected NNumberField jnfEncodePmtPid;
	protected NNumberField jnfEncodeVideoPid;
	protected NNumberField jnfEncodeAudioPid;
	protected NNumberField jnfTsId;
	
	/**
	 * Combo boxes whose selected index is mapped to a code by the getter and back by the setter; a
	 * disabled box makes the getter return -1.
	 */
	protected NComboBox jcbVideoSource;
	protected NComboBox jcbVideoResolution;
	protected NComboBox jcbVideoGop;
	protected NComboBox jcbVideoMode;
	protected NComboBox jcbVideoAspectRatio;
	/**
	 * Created only when getVideoSpatialFilterModeFlag returns 1 at build time; otherwise it stays
	 * null.
	 */
	protected NComboBox jcbVideoSpatialFilterMode;
	
	protected NComboBox jcbAudioSource;
	protected NComboBox jcbAudioLayer;
	protected NComboBox jcbAudioBitRate;
	protected NComboBox jcbAudioChannel;
	protected NComboBox jcbAudioSample;
	protected NComboBox jcbAudioAesGroup;
	protected NComboBox jcbAudioLevel;
	/**
	 * Created only when getAudioFramesNumPerPESFlag returns 1 at build time; otherwise it stays
	 * null.
	 */
	protected NComboBox jcbAudioFramesNumPerPES;
	
	protected NComboBox jcbPackageLength;
	/**
	 * The provider name field is created only when the encode name buffer is longer than 20 bytes;
	 * otherwise it stays null.
	 */
	protected NNameField jtfEncodeServiceName;
	protected NNameField jtfEncodeServiceProviderName;
	
	/**
	 * Slider shown next to jnfAudioLevel and kept in step with it by setAudioLevel and
	 * audioLevelSliderChangeBy.
	 */
	protected JSlider jsAudioLevel;
	
	/**
	 * Built hidden; setVideoAnalogInfo4Composite shows it once all four analog values are valid,
	 * and setVideoAnalogInfo4SDI hides it again.
	 */
	protected NPanel videoAnalogInfo4CompositePane;//Video CVBS Setup
	protected int curVideoSource = -1;
	/**
	 * Starts at -1 and holds the last non-negative channel passed to setAudioChannel.
	 */
	protected int curAudioChannel = -1;
	/**
	 * Starts at -1 and is updated only by updateUiVariable when the bit rate selection changes.
	 */
	protected int curAudioBitRate = -1;
	
	public ECEncodeInfoPane() {
		
	}

	@Override
	protected NScrollPane buildConentPane() {
		// The centre pane goes inside a scroll pane, so the form can still be reached when the
		// window is smaller than the grid.
		NPanel centerPane = buildCenterPane();
		return new NScrollPane(centerPane);
	}
	
	/**
	 * Places the video pane on grid row 0 and the audio pane on row 1 of one shared grid, each two
	 * columns wide.
	 */
	protected NPanel buildCenterPane(){
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		
		NPanel videoPane = buildVideoInfoPane();		
		c.gridwidth = 2;
		c.gridx = 0;
		c.gridy = 0;
		pane.add(videoPane, c);
		
		NPanel audioPane = buildAudioInfoPane();
		c.gridwidth = 2;
		c.gridx = 0;
		c.gridy = 1;
		pane.add(audioPane, c);
		
		return pane;
	}
	
	/**
	 * Lays out a four-column grid of label and widget pairs: rows 0 to 2 hold source and format,
	 * GOP and resolution, then GOP size and aspect ratio, followed by the optional spatial filter
	 * row and the hidden CVBS pane.
	 */
	protected NPanel buildVideoInfoPane(){
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		
		// Read before any widget is added, because it decides whether the spatial filter row
		// exists and therefore which row the CVBS pane takes.
		int videoSpatialFilterModeFlag = getVideoSpatialFilterModeFlag();
		
		NLabel jlVideoSource = new NLabel(LanguageProSet.getInstance().getLanProperty("Video Input Source"), NLabel.LEFT);
		jlVideoSource.setPreferredSize(new Dimension(180, 20));
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlVideoSource, c);
		
		jcbVideoSource = new NComboBox();
		jcbVideoSource.setPreferredSize(new Dimension(150, 20));
		// The item list comes from the subclass; getVideoSource and setVideoSource only handle
		// indexes 0 to 2.
		fillVideoSourceItems(jcbVideoSource);
		c.gridx = 1;
		pane.add(jcbVideoSource, c);
		
		NLabel jlMode = new NLabel(LanguageProSet.getInstance().getLanProperty("Video Format"), NLabel.LEFT);
		jlMode.setPreferredSize(new Dimension(200, 20));
		c.gridx = 2;
		pane.add(jlMode, c);
		
		jcbVideoMode = new NComboBox();
		jcbVideoMode.setPreferredSize(new Dimension(150, 20));
		// The item order fixes the codes used by getVideoMode and setVideoMode: PAL is 0, NTSC is
		// 1 and SECAM is 2.
		jcbVideoMode.addItem("PAL");
		jcbVideoMode.addItem("NTSC");
		jcbVideoMode.addItem("SECAM");
		c.gridx = 3;
		pane.add(jcbVideoMode, c);
		
		//line 1
		NLabel jlGop = new NLabel(LanguageProSet.getInstance().getLanProperty("Video GOP"), NLabel.LEFT);
		jlGop.setPreferredSize(new Dimension(180, 20));
		c.gridx = 0;
		c.gridy = 1;
		pane.add(jlGop, c);
		
		jcbVideoGop = new NComboBox();
		jcbVideoGop.setPreferredSize(new Dimension(150, 20));
		// Index order fixes the GOP code: index 0 to 3 maps to code 0 to 3 in getVideoGop.
		jcbVideoGop.addItem("IIIIIIIII");
		jcbVideoGop.addItem("IPPPPPPPP");
		jcbVideoGop.addItem("IBIPBPBPB");
		jcbVideoGop.addItem("IBBPBBPBB");
		c.gridx = 1;
		pane.add(jcbVideoGop, c);
		
		NLabel jlResolution = new NLabel(LanguageProSet.getInstance().getLanProperty("Video Resolution"), NLabel.LEFT);
		jlResolution.setPreferredSize(new Dimension(200, 20));
		c.gridx = 2;
		pane.add(jlResolution, c);
		
		jcbVideoResolution = new NComboBox();
		jcbVideoResolution.setPreferredSize(new Dimension(150, 20));
		// Seven items, so resolution codes run 0 to 6; getVideoResolution reports every index
		// above 5 as 6.
		jcbVideoResolution.addItem("D1");
		jcbVideoResolution.addItem("HALF D1");
		jcbVideoResolution.addItem("SIF");
		jcbVideoResolution.addItem("QSIF");
		jcbVideoResolution.addItem("Slice screen");
		jcbVideoResolution.addItem("2/3D1");
		jcbVideoResolution.addItem("3/4D1");
		c.gridx = 3;
		pane.add(jcbVideoResolution, c);
		
		//line 2
		NLabel jlGopSize = new NLabel(LanguageProSet.getInstance().getLanProperty("Video GOP Size"), NLabel.LEFT);
		jlGopSize.setPreferredSize(new Dimension(180, 20));
		c.gridx = 0;
		c.gridy = 2;
		pane.add(jlGopSize, c);
		
		jnfVideoGopSize = new NNumberField(3, 0, 255);
		jnfVideoGopSize.setPreferredSize(new Dimension(150, 20));
		jnfVideoGopSize.setToolTipText("3 ~ 255");
		c.gridx = 1;
		pane.add(jnfVideoGopSize, c);
		
		NLabel jlAspectRatio = new NLabel(LanguageProSet.getInstance().getLanProperty("Video Aspect Ratio"), NLabel.LEFT);
		jlAspectRatio.setPreferredSize(new Dimension(200, 20));
		c.gridx = 2;
		pane.add(jlAspectRatio, c);
		
		jcbVideoAspectRatio = new NComboBox();
		jcbVideoAspectRatio.setPreferredSize(new Dimension(150, 20));
		jcbVideoAspectRatio.addItem("4:3");
		jcbVideoAspectRatio.addItem("16:9");
		c.gridx = 3;
		pane.add(jcbVideoAspectRatio, c);
		//Spatial Filter Mode, gridy = 3
		int gridy = 3;
		if(videoSpatialFilterModeFlag == 1){
			NLabel jlVideoSpatialFilterMode = new NLabel(LanguageProSet.getInstance().getLanProperty("Video Spatial Filter Mode"), NLabel.LEFT);
			jlVideoSpatialFilterMode.setPreferredSize(new Dimension(180, 20));
			c.gridx = 0;
			c.gridy = gridy ;
			gridy += 1;
			pane.add(jlVideoSpatialFilterMode, c);
			
			jcbVideoSpatialFilterMode = new NComboBox();
			jcbVideoSpatialFilterMode.setPreferredSize(new Dimension(150, 20));
			jcbVideoSpatialFilterMode.addItem("Soft");
			jcbVideoSpatialFilterMode.addItem("Standard");
			jcbVideoSpatialFilterMode.addItem("Sharp");
			c.gridx = 1;
			pane.add(jcbVideoSpatialFilterMode, c);
		}
		//Video Analog info
		videoAnalogInfo4CompositePane = buildVideoAnalogInfo4CompositePane();
		videoAnalogInfo4CompositePane.setVisible(false);
		// The CVBS pane spans all four columns and two rows; these constraint changes are not
		// reset, but nothing is added to this grid after it.
		c.gridwidth = 4;
		c.gridheight = 2;
		c.gridx = 0;
		c.gridy = gridy;
		pane.add(videoAnalogInfo4CompositePane, c);
		
		Border emptyBorder = BorderFactory.createEmptyBorder(1, 1, 1, 1);
		Border titleBorder 	= BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("Video Info"));
		Border compoundBorder = BorderFactory.createCompoundBorder(titleBorder, emptyBorder);
		pane.setBorder(compoundBorder);
		
		return pane;
	}
	
	protected abstract void fillVideoSourceItems(NComboBox comboBox);
	
	protected NPanel buildVideoAnalogInfo4CompositePane(){
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		// A wider right inset of 20 separates the two label and field pairs on each row.
		c.insets = new Insets(5, 5, 5, 20);
		
		NLabel jlBrightness = new NLabel(LanguageProSet.getInstance().getLanProperty("Video Brightness"), NLabel.LEFT);
		jlBrightness.setPreferredSize(new Dimension(150, 20));
		c.gridwidth = 1;
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlBrightness, c);
		
		jnfVideoBrightness = new NNumberField(3, 0, 255);
		jnfVideoBrightness.setPreferredSize(new Dimension(140, 20));
		jnfVideoBrightness.setToolTipText("0 ~ 255");
		// All four analog fields start disabled, so their getters return null until
		// setVideoAnalogInfo4Composite writes values through the setters, which enable them.
		jnfVideoBrightness.setEnabled(false);
		c.gridx = 1;
		pane.add(jnfVideoBrightness, c);
		
		NLabel jlContrast = new NLabel(LanguageProSet.getInstance().getLanProperty("Video Contrast"), NLabel.LEFT);
		jlContrast.setPreferredSize(new Dimension(150, 20));
		c.gridx = 2;
		pane.add(jlContrast, c);
		
		jnfVideoContrast = new NNumberField(3, 0, 255);
		jnfVideoContrast.setPreferredSize(new Dimension(140, 20));
		jnfVideoContrast.setToolTipText("0 ~ 255");
		jnfVideoContrast.setEnabled(false);
		c.gridx = 3;
		pane.add(jnfVideoContrast, c);
		
		NLabel jlSaturation = new NLabel(LanguageProSet.getInstance().getLanProperty("Video Saturation"), NLabel.LEFT);
		jlSaturation.setPreferredSize(new Dimension(150, 20));
		c.gridx = 0;
		c.gridy = 1;
		pane.add(jlSaturation, c);
		
		jnfVideoSaturation = new NNumberField(3, 0, 255);
		jnfVideoSaturation.setPreferredSize(new Dimension(140, 20));
		jnfVideoSaturation.setToolTipText("0 ~ 255");
		jnfVideoSaturation.setEnabled(false);
		c.gridx = 1;
		pane.add(jnfVideoSaturation, c);
		
		NLabel jlHue = new NLabel(LanguageProSet.getInstance().getLanProperty("Video Hue"), NLabel.LEFT);
		jlHue.setPreferredSize(new Dimension(150, 20));
		c.gridx = 2;
		pane.add(jlHue, c);
		
		jnfVideoHue = new NNumberField(3, 0, 255);
		jnfVideoHue.setPreferredSize(new Dimension(140, 20));
		jnfVideoHue.setToolTipText("0 ~ 255");
		jnfVideoHue.setEnabled(false);
		c.gridx = 3;
		pane.add(jnfVideoHue, c);
		
		Border emptyBorder = BorderFactory.createEmptyBorder(1, 1, 1, 1);
		Border titleBorder 	= BorderFactory.createTitledBorder(
				LanguageProSet.getInstance().getLanProperty("Video CVBS Setup"));
		Border compoundBorder = BorderFactory.createCompoundBorder(titleBorder, emptyBorder);
		pane.setBorder(compoundBorder);
		
		return pane;
	}
	
	protected NPanel buildAudioInfoPane(){
		// One builder is reused for both unit-suffixed labels; it is cleared with delete after
		// each label so the second label does not carry the first label's text.
		StringBuilder sb = new StringBuilder();
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
	
		NLabel jlAudioSource = new NLabel(LanguageProSet.getInstance().getLanProperty("Audio Input Source"), NLabel.LEFT);
		jlAudioSource.setPreferredSize(new Dimension(180, 20));
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlAudioSource, c);
		
		jcbAudioSource = new NComboBox();
		jcbAudioSource.setPreferredSize(new Dimension(150, 20));
		// Index 0 is audio source code 0 and every other index is code 1 in getAudioSource.
		jcbAudioSource.addItem("Composite Audio");
		jcbAudioSource.addItem("SDI Audio");
		c.gridx = 1;
		pane.add(jcbAudioSource, c);
		
		NLabel jlLayer = new NLabel(LanguageProSet.getInstance().getLanProperty("Audio Layer"), NLabel.LEFT);
		jlLayer.setPreferredSize(new Dimension(200, 20));
		c.gridx = 2;
		pane.add(jlLayer, c);
		
		jcbAudioLayer = new NComboBox();
		jcbAudioLayer.setPreferredSize(new Dimension(150, 20));
		// Layer codes are reversed against the list order: Layer1 at index 0 is code 1 and Layer2
		// at index 1 is code 0.
		jcbAudioLayer.addItem("Layer1");
		jcbAudioLayer.addItem("Layer2");
		c.gridx = 3;
		pane.add(jcbAudioLayer, c);
		
		//line 1
		NLabel jlChannel = new NLabel(LanguageProSet.getInstance().getLanProperty("Audio Channel"), NLabel.LEFT);
		jlChannel.setPreferredSize(new Dimension(180, 20));
		c.gridx = 0;
		c.gridy = 1;
		pane.add(jlChannel, c);
		
		jcbAudioChannel = new NComboBox();
		jcbAudioChannel.setPreferredSize(new Dimension(150, 20));		
		jcbAudioChannel.addItem("Stereo");
		jcbAudioChannel.addItem("Joint Stereo");
		jcbAudioChannel.addItem("Dual Channel");
		jcbAudioChannel.addItem("Single Channel");
		c.gridx = 1;
		pane.add(jcbAudioChannel, c);
		
		sb.append(LanguageProSet.getInstance().getLanProperty("Audio Bit Rate"));
		// The unit suffix is appended as-is and is not passed through the language lookup.
		sb.append("(Kb/s)");
		sb.trimToSize();
		NLabel jlAudioBitRate = new NLabel(sb.toString(), NLabel.LEFT);
		jlAudioBitRate.setPreferredSize(new Dimension(200, 20));
		c.gridx = 2;
		pane.add(jlAudioBitRate, c);
		
		sb.delete(0, sb.length());
		jcbAudioBitRate = new NComboBox();
		jcbAudioBitRate.setPreferredSize(new Dimension(150, 20));
		// getAudioBitRate matches these exact texts, while setAudioBitRate selects by index, so
		// any items put here by fillAudioBitRate must keep this order and these labels for both to
		// agree.
		jcbAudioBitRate.addItem("32K");
		jcbAudioBitRate.addItem("64K");
		jcbAudioBitRate.addItem("128K");
		jcbAudioBitRate.addItem("192K");
		jcbAudioBitRate.addItem("256K");
		jcbAudioBitRate.addItem("384K");
		c.gridx = 3;
		pane.add(jcbAudioBitRate, c);
		
		//line 2
		sb.append(LanguageProSet.getInstance().getLanProperty("Audio Sample"));
		sb.append("(KHz)");
		sb.trimToSize();
		NLabel jlSample = new NLabel(sb.toString(), NLabel.LEFT);
		jlSample.setPreferredSize(new Dimension(180, 20));		
		c.gridx = 0;
		c.gridy = 2;
		pane.add(jlSample, c);
		
		sb.delete(0, sb.length());
		jcbAudioSample = new NComboBox();
		jcbAudioSample.setPreferredSize(new Dimension(150, 20));
		// Index order gives the sample codes 0, 1 and 2; getAudioSample reports any other index as
		// 2.
		jcbAudioSample.addItem("32K");
		jcbAudioSample.addItem("44.1K");
		jcbAudioSample.addItem("48K");
		c.gridx = 1;
		pane.add(jcbAudioSample, c);
		
		NLabel j1AesGroup = new NLabel(LanguageProSet.getInstance().getLanProperty("Audio AES Group"), NLabel.LEFT);
		j1AesGroup.setPreferredSize(new Dimension(200, 20));
		c.gridx = 2;
		pane.add(j1AesGroup, c);
		
		jcbAudioAesGroup = new NComboBox();
		jcbAudioAesGroup.setPreferredSize(new Dimension(150, 20));
		jcbAudioAesGroup.addItem("Group1");
		jcbAudioAesGroup.addItem("Group2");
		jcbAudioAesGroup.addItem("Group3");
		jcbAudioAesGroup.addItem("Group4");
		c.gridx = 3;
		pane.add(jcbAudioAesGroup, c);
		
		//line 3
		NLabel jlAudioLevel = new NLabel(LanguageProSet.getInstance().getLanProperty("Audio Level"), NLabel.LEFT);
		jlAudioLevel.setPreferredSize(new Dimension(180, 20));
		c.gridx = 0;
		c.gridy = 3;
		pane.add(jlAudioLevel, c);
		
		// The level cell holds a small panel with the number field and the slider side by side.
		NPanel paneJS = buildAudioLevelPane();
		c.gridx = 1;
		pane.add(paneJS, c);
		
		// Read from the parameter at build time; a flag other than 1 leaves the frames-per-PES
		// combo unbuilt and its field null.
		int audioFramesNumPerPESFlag = getAudioFramesNumPerPESFlag();
		if(audioFramesNumPerPESFlag == 1){
			NLabel jlAudioFramesNumPerPESFlag = new NLabel(LanguageProSet.getInstance().getLanProperty("Audio Frames Num Per PES"), NLabel.LEFT);
			jlAudioFramesNumPerPESFlag.setPreferredSize(new Dimension(200, 20));
			c.gridx = 2;
			pane.add(jlAudioFramesNumPerPESFlag, c);
			
			jcbAudioFramesNumPerPES = new NComboBox();
			jcbAudioFramesNumPerPES.setPreferredSize(new Dimension(150, 20));
			// Items are the decimal texts 1 to 8, which getAudioFramesNumPerPES parses directly
			// and setAudioFramesNumPerPES selects by text.
			jcbAudioFramesNumPerPES.addItem("1");
			jcbAudioFramesNumPerPES.addItem("2");
			jcbAudioFramesNumPerPES.addItem("3");
			jcbAudioFramesNumPerPES.addItem("4");
			jcbAudioFramesNumPerPES.addItem("5");
			jcbAudioFramesNumPerPES.addItem("6");
			jcbAudioFramesNumPerPES.addItem("7");
			jcbAudioFramesNumPerPES.addItem("8");
			c.gridx = 3;
			pane.add(jcbAudioFramesNumPerPES, c);
		}
		
		
		Border emptyBorder = BorderFactory.createEmptyBorder(2, 10, 2, 10);
		Border titleBorder = BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("Audio Info"));
		Border compoundBorder = BorderFactory.createCompoundBorder(titleBorder, emptyBorder);
		pane.setBorder(compoundBorder);
		
		return pane;
	}
	
	protected NPanel buildAudioLevelPane(){
		NPanel pane = new NPanel();
		
		jnfAudioLevel = new NNumberField(2, 0, 63);
		jnfAudioLevel.setPreferredSize(new Dimension(30, 20));
		jnfAudioLevel.setToolTipText("0 ~ 63");
		pane.add(jnfAudioLevel);
		
		// Range 0 to 63 with a start of 0 matches the number field's tooltip.
		jsAudioLevel = new JSlider(JSlider.HORIZONTAL, 0, 63, 0);
		jsAudioLevel.setPreferredSize(new Dimension(90, 65));
		// A major spacing of 63 puts ticks, and therefore painted labels, only at 0 and 63; the
		// minor spacing of 7 adds ticks at 7, 14, up to 56.
		jsAudioLevel.setMajorTickSpacing(63);
		jsAudioLevel.setMinorTickSpacing(7);
		jsAudioLevel.setPaintTicks(true);
		jsAudioLevel.setPaintLabels(true);
		pane.add(jsAudioLevel);
		
		return pane;
	}
	
	/**
	 * Builds one labelled bit rate field; it is not added by buildCenterPane, so jnfBitRate4Encode
	 * stays null until some caller runs this builder.
	 */
	protected NPanel buildEncodeOutBitRateInfoPane(){
		StringBuilder sb = new StringBuilder();
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		
		sb.append(LanguageProSet.getInstance().getLanProperty("Encode Output Bit Rate"));
		sb.append("(Kb/s)");
		sb.trimToSize();
		NLabel jlEncodeOutBitRate = new NLabel(sb.toString(), NLabel.LEFT);
		jlEncodeOutBitRate.setPreferredSize(new Dimension(220, 20));
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlEncodeOutBitRate, c);
		
		sb.delete(0, sb.length());
		jnfBitRate4Encode = new NNumberField(5, 0, 20000);
		jnfBitRate4Encode.setPreferredSize(new Dimension(130 , 20));
		jnfBitRate4Encode.setToolTipText("1700Kb/s ~ 20000Kb/s");
		c.gridx = 1;
		pane.add(jnfBitRate4Encode, c);
		
		Border emptyBorder = BorderFactory.createEmptyBorder(2, 2, 2, 2);
		Border titleBorder = BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("Encode Output Bit Rate"));
		Border compoundBorder = BorderFactory.createCompoundBorder(titleBorder, emptyBorder);
		pane.setBorder(compoundBorder);
		
		return pane;
	}
	
	/**
	 * Builds the program number, PID, service name, TS ID and packet length widgets; like the bit
	 * rate pane it is not added by buildCenterPane, so these fields stay null until this builder
	 * runs.
	 */
	protected NPanel buildOutputProgramInfoPane(){
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		
		//line 0
		NLabel jlEncodePn = new NLabel(LanguageProSet.getInstance().getLanProperty("Encode Program Number"), NLabel.LEFT);
		jlEncodePn.setPreferredSize(new Dimension(180, 20));
		c.gridwidth = 1;
		c.gridx = 0;
		c.gridx = 0;
		pane.add(jlEncodePn, c);
		
		jnfEncodePn = new NNumberField(5, 0, 65535);
		jnfEncodePn.setPreferredSize(new Dimension(150, 20));
		jnfEncodePn.setToolTipText("1 ~ 65535");
		c.gridx = 1;
		pane.add(jnfEncodePn, c);
		
		NLabel jlEncodePmtPid = new NLabel(LanguageProSet.getInstance().getLanProperty("Encode PMT PID"), NLabel.LEFT);
		jlEncodePmtPid.setPreferredSize(new Dimension(200, 20));
		c.gridx = 2;
		pane.add(jlEncodePmtPid, c);
		
		jnfEncodePmtPid = new NNumberField(4, 0, 8190);
		jnfEncodePmtPid.setPreferredSize(new Dimension(150, 20));
		jnfEncodePmtPid.setToolTipText("32 ~ 8190");
		c.gridx = 3;
		pane.add(jnfEncodePmtPid, c);
		
		//line 1
		NLabel jlEncodeVideoPid = new NLabel(LanguageProSet.getInstance().getLanProperty("Encode Video PID"), NLabel.LEFT);
		jlEncodeVideoPid.setPreferredSize(new Dimension(180, 20));
		c.gridx = 0;
		c.gridy = 1;
		pane.add(jlEncodeVideoPid, c);
		
		jnfEncodeVideoPid = new NNumberField(4, 0, 8191);
		jnfEncodeVideoPid.setPreferredSize(new Dimension(150, 20));
		jnfEncodeVideoPid.setToolTipText("32 ~ 8191");
		c.gridx = 1;
		pane.add(jnfEncodeVideoPid, c);
		
		NLabel jlEncodeAudioPid = new NLabel(LanguageProSet.getInstance().getLanProperty("Encode Audio PID"), NLabel.LEFT);
		jlEncodeAudioPid.setPreferredSize(new Dimension(200, 20));
		c.gridx = 2;
		pane.add(jlEncodeAudioPid, c);
		
		jnfEncodeAudioPid = new NNumberField(4, 0, 8191);
		jnfEncodeAudioPid.setPreferredSize(new Dimension(150, 20));
		jnfEncodeAudioPid.setToolTipText("32 ~ 8191");
		c.gridx = 3;
		pane.add(jnfEncodeAudioPid, c);
		
		//line 2
		NLabel jlEncodeServiceName = new NLabel(LanguageProSet.getInstance().getLanProperty("Encode Service Name"), NLabel.LEFT);
		jlEncodeServiceName.setPreferredSize(new Dimension(180, 20));
		c.gridx = 0;
		c.gridy = 2;
		pane.add(jlEncodeServiceName, c);
		
		jtfEncodeServiceName = new NNameField(20);
		jtfEncodeServiceName.setPreferredSize(new Dimension(150, 20));
		c.gridx = 1;
		pane.add(jtfEncodeServiceName, c);
		
		// The name buffer length decides the layout of rows 2 and 3: above 20 bytes, row 2 holds
		// both name fields and row 3 holds TS ID then packet length; otherwise TS ID fills the
		// right half of row 2 and packet length the left half of row 3.
		int encodeNameBufferLength = getEncodeNameBufferLength();
		if(encodeNameBufferLength > 20){
			NLabel jlEncodeServiceProviderName = new NLabel(LanguageProSet.getInstance().getLanProperty("Encode Service Provider Name"), NLabel.LEFT);
			jlEncodeServiceProviderName.setPreferredSize(new Dimension(200, 20));
			c.gridx = 2;
			pane.add(jlEncodeServiceProviderName, c);
			
			jtfEncodeServiceProviderName = new NNameField(20);
			jtfEncodeServiceProviderName.setPreferredSize(new Dimension(150, 20));
			c.gridx = 3;
			pane.add(jtfEncodeServiceProviderName, c);
		}
		
		NLabel jlTsId = new NLabel(LanguageProSet.getInstance().getLanProperty("TS ID"), NLabel.LEFT);
		if(encodeNameBufferLength > 20){			
			jlTsId.setPreferredSize(new Dimension(180, 20));			
			c.gridx = 0;
			c.gridy = 3;
		}else{
			jlTsId.setPreferredSize(new Dimension(200, 20));
			c.gridx = 2;
		}
		pane.add(jlTsId, c);

		jnfTsId = new NNumberField(5, 0, 65535);
		jnfTsId.setPreferredSize(new Dimension(150, 20));
		jnfTsId.setToolTipText("0 ~ 65535");
		if(encodeNameBufferLength > 20){
			c.gridx = 1;
		}else{
			c.gridx = 3;
		}
		pane.add(jnfTsId, c);
		
		NLabel jlPackageLength = new NLabel(LanguageProSet.getInstance().getLanProperty("Packet Length"), NLabel.LEFT);
		if(encodeNameBufferLength > 20){
			jlPackageLength.setPreferredSize(new Dimension(200, 20));
			c.gridx = 2;
		}else{
			jlPackageLength.setPreferredSize(new Dimension(180, 20));
			c.gridx = 0;
			c.gridy = 3;
		}
		pane.add(jlPackageLength, c);
		
		jcbPackageLength = new NComboBox();
		jcbPackageLength.setPreferredSize(new Dimension(150, 20));
		// The packet length code is reversed against the list order: 188 Byte at index 0 is code 1
		// and 204 Byte is code 0.
		jcbPackageLength.addItem("188 Byte");
		jcbPackageLength.addItem("204 Byte");
		if(encodeNameBufferLength > 20){
			c.gridx = 3;
		}else{
			c.gridx = 1;
		}
		pane.add(jcbPackageLength, c);
		
		//border
		Border emptyBorder = BorderFactory.createEmptyBorder(2, 2, 2, 2);
		Border titleBorder = BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("Output Info"));
		Border compoundBorder = BorderFactory.createCompoundBorder(titleBorder, emptyBorder);
		pane.setBorder(compoundBorder);
		
		return pane;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		
	}
	
	@Override
	public void focusGained(FocusEvent event) {
		
	}

	@Override
	public void focusLost(FocusEvent event) {
		
	}

	@Override
	public void itemStateChanged(ItemEvent event) {
		
	}

	@Override
	public void propertyChange(PropertyChangeEvent event) {
		
	}

	@Override
	public void stateChanged(ChangeEvent e) {	
	
	}
	
	/**
	 * Index 0 gives code 0 and index 1 gives code 1; every other index, including -1 when nothing
	 * is selected, gives code 2.
	 */
	public int getVideoSource() {
		int selVideoSource = -1;
		if (jcbVideoSource.isEnabled()) {
			int selIndex = jcbVideoSource.getSelectedIndex();
			switch (selIndex) {
			case 0:
				selVideoSource = 0;
				break;
			case 1:
				selVideoSource = 1;
				break;
			default:
				selVideoSource = 2;
				break;
			}
		}
		return selVideoSource;
	}
	
	/**
	 * A negative code disables the box and keeps its selection; codes 0 to 2 select the same
	 * index, and any other code leaves the selection unchanged but still enables the box.
	 */
	protected void setVideoSource(int videoSource){
		if(videoSource < 0){
			jcbVideoSource.setEnabled(false);
		}else{			
			switch(videoSource){
			case 0:
				jcbVideoSource.setSelectedIndex(0);
				break;
			case 1:
				jcbVideoSource.setSelectedIndex(1);
				break;
			case 2:
				jcbVideoSource.setSelectedIndex(2);
				break;
			default:
				break;
			}
			jcbVideoSource.setEnabled(true);
		}
	}
	
	/**
	 * Indexes 0 to 5 map to the same code; any other index, including -1 for no selection, becomes
	 * 6.
	 */
	public int getVideoResolution() {
		int selVideoResolution = -1;
		if (jcbVideoResolution.isEnabled()) {
			int selIndex = jcbVideoResolution.getSelectedIndex();
			switch (selIndex) {
			case 0:
				selVideoResolution = 0;
				break;
			case 1:
				selVideoResolution = 1;
				break;
			case 2:
				selVideoResolution = 2;
				break;
			case 3:
				selVideoResolution = 3;
				break;
			case 4:
				selVideoResolution = 4;
				break;
			case 5:
				selVideoResolution = 5;
				break;
			default:
				selVideoResolution = 6;
				break;
			}
		}
	
		return selVideoResolution;
	}
	
	/**
	 * Codes 0 to 6 select the same index; larger codes change nothing except enabling the box.
	 */
	protected void setVideoResolution(int videoResolution){
		if(videoResolution < 0){
			jcbVideoResolution.setEnabled(false);
		}else{
			switch (videoResolution) {
			case 0:
				jcbVideoResolution.setSelectedIndex(0);
				break;
			case 1:
				jcbVideoResolution.setSelectedIndex(1);
				break;
			case 2:
				jcbVideoResolution.setSelectedIndex(2);
				break;
			case 3:
				jcbVideoResolution.setSelectedIndex(3);
				break;
			case 4:
				jcbVideoResolution.setSelectedIndex(4);
				break;
			case 5:
				jcbVideoResolution.setSelectedIndex(5);
				break;
			case 6:
				jcbVideoResolution.setSelectedIndex(6);
				break;
			default:
				break;
			}
			jcbVideoResolution.setEnabled(true);
		}
	}

	/**
	 * Index 0 and 1 map straight through; SECAM at index 2, or no selection, gives 2.
	 */
	public int getVideoMode() {
		int selVideoMode = -1;
		if (jcbVideoMode.isEnabled()) {
			int selIndex = jcbVideoMode.getSelectedIndex();
			switch (selIndex) {
			case 0:
				selVideoMode = 0;
				break;
			case 1:
				selVideoMode = 1;
				break;
			default:
				selVideoMode = 2;
				break;
			}
		}
		
		return selVideoMode;
	}
	
	protected void setVideoMode(int videoMode){
		if(videoMode < 0){
			jcbVideoMode.setEnabled(false);
		}else{
			switch(videoMode){
				case 0:
					jcbVideoMode.setSelectedIndex(0);
					break;
				case 1:
					jcbVideoMode.setSelectedIndex(1);
					break;
				case 2:
					jcbVideoMode.setSelectedIndex(2);
					break;
				default:
					break;
			}
			jcbVideoMode.setEnabled(true);
		}
	}
	
	/**
	 * The text is only trimmed, not checked against any range, so callers must parse and validate
	 * it.
	 */
	public String getVideoGopSize() {
		String videoGopSize = null;
		if (jnfVideoGopSize.isEnabled()) {
			videoGopSize = jnfVideoGopSize.getText().trim();			
		}		
		return videoGopSize;
	}
	
	/**
	 * Values at or above maxValue are clamped to it, for example 300 with maxValue 255 is shown as
	 * 255; values between 0 and maxValue are written unchanged.
	 */
	protected void setVideoGopSize(int videoGopSize, int maxValue){
		if(videoGopSize < 0){
			jnfVideoGopSize.setEnabled(false);
		}else{
			if(videoGopSize >= maxValue){
				videoGopSize = maxValue;
			}
			jnfVideoGopSize.setText(String.valueOf(videoGopSize));
			jnfVideoGopSize.setEnabled(true);
		}
	}

	/**
	 * Indexes 0 to 2 pass through; index 3 or no selection gives 3.
	 */
	public int getVideoGop() {
		int selVideoGop = -1;
		if (jcbVideoGop.isEnabled()) {
			int selIndex = jcbVideoGop.getSelectedIndex();
			switch (selIndex) {
			case 0:
				selVideoGop = 0;
				break;
			case 1:
				selVideoGop = 1;
				break;
			case 2:
				selVideoGop = 2;
				break;
			default:
				selVideoGop = 3;
				break;
			}
		}
		return selVideoGop;
	}
	
	protected void setVideoGop(int videoGop) {
		if(videoGop < 0){
			jcbVideoGop.setEnabled(false);
		}else{
			switch(videoGop){
				case 0:
					jcbVideoGop.setSelectedIndex(0);
					break;
				case 1:
					jcbVideoGop.setSelectedIndex(1);
					break;
				case 2:
					jcbVideoGop.setSelectedIndex(2);
					break;
				case 3:
					jcbVideoGop.setSelectedIndex(3);
					break;
				default:
					break;
			}
			jcbVideoGop.setEnabled(true);
		}
	}

	public String getVideoSaturation() {
		String videoSaturation = null;
		if (jnfVideoSaturation.isEnabled()) {
			videoSaturation = jnfVideoSaturation.getText().trim();
		}
		return videoSaturation;
	}
	
	/**
	 * Same clamp as setVideoGopSize; setVideoAnalogInfo4Composite passes 255 as maxValue for all
	 * four analog fields.
	 */
	protected void setVideoSaturation(int videoSaturation, int maxValue) {
		if(videoSaturation < 0){
			jnfVideoSaturation.setEnabled(false);
		}else{
			if(videoSaturation >= maxValue){
				videoSaturation = maxValue;
			}
			jnfVideoSaturation.setText(String.valueOf(videoSaturation));
			jnfVideoSaturation.setEnabled(true);
		}
	}

	public String getVideoBrightness() {
		String videoBrightness = null;
		if (jnfVideoBrightness.isEnabled()) {
			videoBrightness = jnfVideoBrightness.getText().trim();
		}

		return videoBrightness;
	}
	
	protected void setVideoBrightness(int videoBrightness, int maxValue) {
		if(videoBrightness < 0){
			jnfVideoBrightness.setEnabled(false);
		}else{
			if(videoBrightness >= maxValue){
				videoBrightness = maxValue;
			}
			jnfVideoBrightness.setText(String.valueOf(videoBrightness));
			jnfVideoBrightness.setEnabled(true);
		}
	}

	public String getVideoContrast() {
		String videoContrast = null;
		if (jnfVideoContrast.isEnabled()) {
			videoContrast = jnfVideoContrast.getText().trim();
		}
		return videoContrast;
	}
	
	protected void setVideoContrast(int videoContrast, int maxValue) {
		if(videoContrast < 0){
			jnfVideoContrast.setEnabled(false);
		}else{
			if(videoContrast >= maxValue){
				videoContrast = maxValue;
			}
			jnfVideoContrast.setText(String.valueOf(videoContrast));
			jnfVideoContrast.setEnabled(true);
		}
	}

	public String getVideoHue() {
		String videoHue = null;
		if (jnfVideoHue.isEnabled()) {
			videoHue = jnfVideoHue.getText().trim();
		}
		return videoHue;
	}
	
	protected void setVideoHue(int videoHue, int maxValue){
		if(videoHue < 0){
			jnfVideoHue.setEnabled(false);
		}else{
			if(videoHue >= maxValue){
				videoHue = maxValue;
			}
			jnfVideoHue.setText(String.valueOf(videoHue));
			jnfVideoHue.setEnabled(true);
		}
	}
	
	/**
	 * Only two codes come out: index 0 gives 0 and anything else gives 1.
	 */
	public int getVideoAspectRatio() {
		int selVideoAspectRatio = -1;
		if (jcbVideoAspectRatio.isEnabled()) {
			int selIndex = jcbVideoAspectRatio.getSelectedIndex();
			switch (selIndex) {
			case 0:
				selVideoAspectRatio = 0;
				break;
			default:
				selVideoAspectRatio = 1;
				break;
			}
		}
		
		return selVideoAspectRatio;
	}
	
	protected void setVideoAspectRatio(int videoAspectRatio){
		if(videoAspectRatio < 0){
			jcbVideoAspectRatio.setEnabled(false);
		}else{
			switch(videoAspectRatio){
				case 0:
					jcbVideoAspectRatio.setSelectedIndex(0);
					break;
				case 1:
					jcbVideoAspectRatio.setSelectedIndex(1);
					break;
				default:
					break;
			}
			jcbVideoAspectRatio.setEnabled(true);
		}
	}
	
	/**
	 * Reads jcbVideoSpatialFilterMode directly, so it can only be called when the spatial filter
	 * row was built.
	 */
	public int getVideoSpatialFilterMode() {
		int videoSpatialFilterMode = -1;
		if (jcbVideoSpatialFilterMode.isEnabled()) {
			int selIndex = jcbVideoSpatialFilterMode.getSelectedIndex();
			switch (selIndex) {
			case 0:
				videoSpatialFilterMode = 0;
				break;
			case 1:
				videoSpatialFilterMode = 1;
				break;
			default:
				videoSpatialFilterMode = 2;
				break;
			}
		}
		return videoSpatialFilterMode;
	}
	
	/**
	 * Codes 0 to 2 select Soft, Standard and Sharp; negative disables the box.
	 */
	protected void setVideoSpatialFilterMode(int videoSpatialFilterMode){
		if(videoSpatialFilterMode < 0){
			jcbVideoSpatialFilterMode.setEnabled(false);
		}else{
			switch(videoSpatialFilterMode){
				case 0:
					jcbVideoSpatialFilterMode.setSelectedIndex(0);
					break;
				case 1:
					jcbVideoSpatialFilterMode.setSelectedIndex(1);
					break;
				case 2:
					jcbVideoSpatialFilterMode.setSelectedIndex(2);
					break;
				default:
					break;
			}
			jcbVideoSpatialFilterMode.setEnabled(true);
		}
	}
	
	public String getAudioLevel() {
		if(jnfAudioLevel.isEnabled()){
			return jnfAudioLevel.getText().trim();
		}
		return null;
	}
	
	/**
	 * Writes the same value to the text field and the slider, but a negative value disables only
	 * the text field and leaves the slider as it was.
	 */
	protected void setAudioLevel(int audioLevel){
		if(audioLevel < 0){
			jnfAudioLevel.setEnabled(false);
		}else{
			jnfAudioLevel.setText(String.valueOf(audioLevel));
			jsAudioLevel.setValue(audioLevel);
			jnfAudioLevel.setEnabled(true);
		}
	}
	
	public int getAudioAesGroup() {
		int selAudioAesGroup = -1;
		if (jcbAudioAesGroup.isEnabled()) {
			int selIndex = jcbAudioAesGroup.getSelectedIndex();
			switch (selIndex) {
			case 0:
				selAudioAesGroup = 0;
				break;
			case 1:
				selAudioAesGroup = 1;
				break;
			case 2:
				selAudioAesGroup = 2;
				break;
			default:
				selAudioAesGroup = 3;
				break;
			}
		}
		
		return selAudioAesGroup;
	}
	
	/**
	 * Codes 0 to 3 select the same index; code 3 continues into the empty default, which has no
	 * effect.
	 */
	protected void setAudioAesGroup(int audioAesGroup){
		if(audioAesGroup < 0){
			jcbAudioAesGroup.setEnabled(false);
		}else{
			switch(audioAesGroup){
				case 0:
					jcbAudioAesGroup.setSelectedIndex(0);
					break;
				case 1:
					jcbAudioAesGroup.setSelectedIndex(1);
					break;
				case 2:
					jcbAudioAesGroup.setSelectedIndex(2);
					break;
				case 3:
					jcbAudioAesGroup.setSelectedIndex(3);
				default:
					break;
			}
			jcbAudioAesGroup.setEnabled(true);
		}
	}
	
	public int getAudioSource() {
		int selAudioSource = -1;
		
		if (jcbAudioSource.isEnabled()) {
			int selIndex = jcbAudioSource.getSelectedIndex();
			switch (selIndex) {
			case 0:
				selAudioSource = 0;
				break;
			default:
				selAudioSource = 1;
				break;
			}
		}
		
		return selAudioSource;
	}
	
	protected void setAudioSource(int audioSource) {
		if(audioSource < 0){
			jcbAudioSource.setEnabled(false);
		}else{
			switch(audioSource){
			case 0:
				jcbAudioSource.setSelectedIndex(0);
				break;
			case 1:
				jcbAudioSource.setSelectedIndex(1);
				break;
			default:
				break;
			}
			jcbAudioSource.setEnabled(true);
		}
	}

	/**
	 * Matches the selected text rather than the index, so a selection that is none of the six
	 * labels, or no selection, leaves the result at -1 even while the box is enabled.
	 */
	public int getAudioBitRate() {
		int selAudioBitRate = -1;
		
		if (jcbAudioBitRate.isEnabled()) {
			String selItem = (String) jcbAudioBitRate.getSelectedItem();
			if ("32K".equals(selItem)) {
				selAudioBitRate = 0;
			} else if ("64K".equals(selItem)) {
				selAudioBitRate = 1;
			} else if ("128K".equals(selItem)) {
				selAudioBitRate = 2;
			} else if ("192K".equals(selItem)) {
				selAudioBitRate = 3;
			} else if ("256K".equals(selItem)) {
				selAudioBitRate = 4;
			} else if ("384K".equals(selItem)) {
				selAudioBitRate = 5;
			}
		}
		
		return selAudioBitRate;
	}
	
	/**
	 * Selects by index 0 to 5, in the same order as the labels matched in getAudioBitRate.
	 */
	protected void setAudioBitRate(int audioBitRate){
		if(audioBitRate < 0){
			jcbAudioBitRate.setEnabled(false);
		}else{
			switch(audioBitRate){
				case 0:
					jcbAudioBitRate.setSelectedIndex(0);
					break;
				case 1:
					jcbAudioBitRate.setSelectedIndex(1);
					break;
				case 2:
					jcbAudioBitRate.setSelectedIndex(2);
					break;
				case 3:
					jcbAudioBitRate.setSelectedIndex(3);
					break;
				case 4:
					jcbAudioBitRate.setSelectedIndex(4);
					break;
				case 5:
					jcbAudioBitRate.setSelectedIndex(5);
					break;
				default:
					break;
			}
			jcbAudioBitRate.setEnabled(true);
		}
	}

	public int getAudioChannel() {
		int selAudioChannel = -1;
		if (jcbAudioChannel.isEnabled()) {
			int selIndex = jcbAudioChannel.getSelectedIndex();
			switch (selIndex) {
			case 0:
				selAudioChannel = 0;
				break;
			case 1:
				selAudioChannel = 1;
				break;
			case 2:
				selAudioChannel = 2;
				break;
			default:
				selAudioChannel = 3;
				break;
			}
		}
		
		return selAudioChannel;
	}
	
	protected void setAudioChannel(int audioChannel){
		if(audioChannel < 0){
			jcbAudioChannel.setEnabled(false);
		}else{
			
			// Stored before the selection changes, so the cached channel reflects the requested
			// code even if it is above 3 and selects nothing.
			curAudioChannel = audioChannel;
			
			switch(audioChannel){
			case 0:
				jcbAudioChannel.setSelectedIndex(0);
				break;
			case 1:
				jcbAudioChannel.setSelectedIndex(1);
				break;
			case 2:
				jcbAudioChannel.setSelectedIndex(2);
				break;
			case 3:
				jcbAudioChannel.setSelectedIndex(3);
				break;
			default:
				break;
			}
			jcbAudioChannel.setEnabled(true);
		}
	}

	/**
	 * Returns the reversed code: Layer1 gives 1 and Layer2, or no selection, gives 0.
	 */
	public int getAudioLayer() {
		
		int selAudioLayer = -1;
		if (jcbAudioLayer.isEnabled()) {
			int selIndex = jcbAudioLayer.getSelectedIndex();
			switch (selIndex) {
			case 0:
				selAudioLayer = 1;
				break;
			default:
				selAudioLayer = 0;
				break;
			}
		}
		
		return selAudioLayer;
	}
	
	/**
	 * Mirrors getAudioLayer: code 0 selects Layer2 at index 1 and code 1 selects Layer1 at index
	 * 0.
	 */
	protected void setAudioLayer(int audioLayer){
		if(audioLayer < 0){
			jcbAudioLayer.setEnabled(false);
		}else{
			switch(audioLayer){
				case 0:
					jcbAudioLayer.setSelectedIndex(1);
					break;
				case 1:
					jcbAudioLayer.setSelectedIndex(0);
					break;
				default:
					break;
			}
			jcbAudioLayer.setEnabled(true);
		}
	}
	
	public int getAudioSample() {
		int selAudioSample = -1;
		
		if (jcbAudioSample.isEnabled()) {
			int selIndex = jcbAudioSample.getSelectedIndex();
			switch (selIndex) {
			case 0:
				selAudioSample = 0;
				break;
			case 1:
				selAudioSample = 1;
				break;
			default:
				selAudioSample = 2;
				break;
			}
		}

		return selAudioSample;
	}
	
	protected void setAudioSample(int audioSample){
		if(audioSample < 0){
			jcbAudioSample.setEnabled(false);
		}else{
			switch(audioSample){
				case 0:
					jcbAudioSample.setSelectedIndex(0);
					break;
				case 1:
					jcbAudioSample.setSelectedIndex(1);
					break;
				case 2:
					jcbAudioSample.setSelectedIndex(2);
					break;
				default:
					break;
			}
			jcbAudioSample.setEnabled(true);
		}
	}
	
	/**
	 * The selected item text is parsed as an integer, so the items must stay plain decimal
	 * numbers; for example selecting 4 returns 4, not its index 3.
	 */
	public int getAudioFramesNumPerPES() {
		int selAudioFramesNumPerPES = -1;
		
		if (jcbAudioFramesNumPerPES.isEnabled()) {
			String selItem = (String) jcbAudioFramesNumPerPES.getSelectedItem();
			selAudioFramesNumPerPES = Integer.parseInt(selItem);
		}
		
		return selAudioFramesNumPerPES;
	}
	
	/**
	 * Selects by text, so the code is turned into its decimal string and must match one of the
	 * items 1 to 8 to change the selection.
	 */
	protected void setAudioFramesNumPerPES(int audioFramesNumPerPES){
		if(audioFramesNumPerPES < 0){
			jcbAudioFramesNumPerPES.setEnabled(false);
		}else{
			jcbAudioFramesNumPerPES.setSelectedItem(String.valueOf(audioFramesNumPerPES));
			jcbAudioFramesNumPerPES.setEnabled(true);
		}
	}
	
	/**
	 * Returns null while the field is disabled; the field only exists after
	 * buildEncodeOutBitRateInfoPane has run.
	 */
	public String getBitRate4Encode() {
		String encodeBitRate = null;
		if (jnfBitRate4Encode.isEnabled()) {
			encodeBitRate = jnfBitRate4Encode.getText().trim();
		}
		
		return encodeBitRate;
	}
	
	protected void setBitRate4Encode(int outBitRate4Encode, int maxValue){
		if(outBitRate4Encode < 0){
			jnfBitRate4Encode.setEnabled(false);
		}else{
			if(outBitRate4Encode >= maxValue){
				outBitRate4Encode = maxValue;
			}
			jnfBitRate4Encode.setText(String.valueOf(outBitRate4Encode));
			jnfBitRate4Encode.setEnabled(true);
		}
	}
	
	public String getEncodeProgramNumber() {
		String encodeProgramNumber = null;
		if (jnfEncodePn.isEnabled()) {
			encodeProgramNumber = jnfEncodePn.getText().trim();
		}
		
		return encodeProgramNumber;
	}
	
	protected void setEncodeProgramNumber(int encodeProgramNumber, int maxValue){
		if(encodeProgramNumber < 0){
			jnfEncodePn.setEnabled(false);
		}else{
			if(encodeProgramNumber >= maxValue){
				encodeProgramNumber = maxValue;
			}
			jnfEncodePn.setText(String.valueOf(encodeProgramNumber));
			jnfEncodePn.setEnabled(true);
		}
	}
	
	public String getEncodePmtPid() {
		String encodePmtPid = null;
		if (jnfEncodePmtPid.isEnabled()) {
			encodePmtPid = jnfEncodePmtPid.getText().trim();
		}
		
		return encodePmtPid;
	}
	
	protected void setEncodePmtPid(int encodePmtPid, int maxValue){
		if(encodePmtPid < 0){
			jnfEncodePmtPid.setEnabled(false);
		}else{
			if(encodePmtPid >= maxValue){
				encodePmtPid = maxValue;
			}
			jnfEncodePmtPid.setText(String.valueOf(encodePmtPid));
			jnfEncodePmtPid.setEnabled(true);
		}
	}
	
	public String getEncodeVideoPid() {
		String encodeVideoPid = null;
		if (jnfEncodeVideoPid.isEnabled()) {
			encodeVideoPid = jnfEncodeVideoPid.getText().trim();
		}
		
		return encodeVideoPid;
	}
	
	protected void setEncodeVideoPid(int encodeVideoPid, int maxValue){
		if(encodeVideoPid < 0){
			jnfEncodeVideoPid.setEnabled(false);
		}else{
			if(encodeVideoPid >= maxValue){
				encodeVideoPid = maxValue;
			}
			jnfEncodeVideoPid.setText(String.valueOf(encodeVideoPid));
			jnfEncodeVideoPid.setEnabled(true);
		}
	}

	public String getEncodeAudioPid() {
		String encodeAudioPid = null;
		if (jnfEncodeAudioPid.isEnabled()) {
			encodeAudioPid = jnfEncodeAudioPid.getText().trim();
		}
		
		return encodeAudioPid;
	}
	
	protected void setEncodeAudioPid(int encodeAudioPid, int maxValue){
		if(encodeAudioPid < 0){
			jnfEncodeAudioPid.setEnabled(false);
		}else{
			if(encodeAudioPid >= maxValue){
				encodeAudioPid = maxValue;
			}
			jnfEncodeAudioPid.setText(String.valueOf(encodeAudioPid));
			jnfEncodeAudioPid.setEnabled(true);
		}
	}

	public String getEncodeServiceName() {
		String encodeServiceName = null;
		if (jtfEncodeServiceName.isEnabled()) {
			encodeServiceName = jtfEncodeServiceName.getText().trim();
		}

		return encodeServiceName;
	}
	
	/**
	 * A null name clears the text but leaves the enabled state alone; a non-null name is written,
	 * the selection is collapsed to position 0 so no text is shown highlighted, and the field is
	 * enabled.
	 */
	protected void setEncodeServiceName(String encodeServiceName){
		if(encodeServiceName == null){
			jtfEncodeServiceName.setText("");
		}else{
			jtfEncodeServiceName.setText(encodeServiceName);
			jtfEncodeServiceName.setSelectionStart(0);
			jtfEncodeServiceName.setSelectionEnd(0);
			jtfEncodeServiceName.setEnabled(true);
		}
	}

	public String getEncodeServiceProviderName() {
		String encodeServiceProviderName = null;
		// Checks the buffer length again, because the provider field is only built when the buffer
		// is longer than 20 bytes; with 20 bytes or fewer the result stays null.
		int encodeNameBufferLength = getEncodeNameBufferLength();
		if (encodeNameBufferLength > 20) {
			if(jtfEncodeServiceProviderName.isEnabled()){
				encodeServiceProviderName = jtfEncodeServiceProviderName.getText().trim();	
			}
		}
		
		return encodeServiceProviderName;
	}
	
	protected void setEncodeServiceProviderName(String encodeServiceProviderName){
		if(encodeServiceProviderName == null){
			jtfEncodeServiceProviderName.setText("");
		}else{
			jtfEncodeServiceProviderName.setText(encodeServiceProviderName);
			jtfEncodeServiceProviderName.setSelectionStart(0);
			jtfEncodeServiceProviderName.setSelectionEnd(0);
			jtfEncodeServiceProviderName.setEnabled(true);
		}
	}
	
	public String getOutputTsId() {
		String outputTsId = null;
		if (jnfTsId.isEnabled()) {
			outputTsId = jnfTsId.getText().trim();
		}
		
		return outputTsId;
	}
	
	protected void setOutputTsId(int outputTsId, int maxValue){
		if(outputTsId < 0){
			jnfTsId.setEnabled(false);
		}else{
			if(outputTsId >= maxValue){
				outputTsId = maxValue;
			}
			jnfTsId.setText(String.valueOf(outputTsId));
			jnfTsId.setEnabled(true);
		}
	}

	/**
	 * Reversed mapping as in setPackageLength: index 0 (188 Byte) gives 1, and index 1 or no
	 * selection gives 0.
	 */
	public int getPackageLength() {
		int selPackageLength = -1;
		if (jcbPackageLength.isEnabled()) {
			int selIndex = jcbPackageLength.getSelectedIndex();
			switch (selIndex) {
			case 0:
				selPackageLength = 1;
				break;
			default:
				selPackageLength = 0;
				break;
			}
		}
		
		return selPackageLength;
	}
	
	/**
	 * Code 0 selects 204 Byte at index 1 and code 1 selects 188 Byte at index 0; other
	 * non-negative codes only enable the box.
	 */
	protected void setPackageLength(int packageLength){
		if(packageLength < 0){
			jcbPackageLength.setEnabled(false);
		}else{
			switch(packageLength){
				case 0:
					jcbPackageLength.setSelectedIndex(1);
					break;
				case 1:
					jcbPackageLength.setSelectedIndex(0);
					break;
				default:
					break;
			}
			jcbPackageLength.setEnabled(true);
		}
	}

	@Override
	public void setComponentEnableBy(boolean enable) {
		// Only the apply and refresh buttons from the parent are toggled; the form widgets keep
		// their own enabled states.
		jbApply.setEnabled(enable);
		jbRefresh.setEnabled(enable);
	}

	@Override
	public void destroy() {
	
	}
	
	/**
	 * Bit 16 of the resolution value is the flag, for example 0x10002 gives (0x10002 & 0x10000) >>
	 * 16 = 1 and 0x00002 gives 0; a negative value skips the mask and gives 0. The parameter is
	 * used without a null check, so getTransEncodeParameter must not return null.
	 */
	public int getVideoSpatialFilterModeFlag(){
		
		TransEncodeParameter transEncodeParameter = getTransEncodeParameter();
		int videoResolution = transEncodeParameter.getVideoResolution();
		int videoSpatialFilterModeFlag = 0;
		if(videoResolution >= 0){
			videoSpatialFilterModeFlag = (videoResolution & 0x10000)>>16;	
		}
		
		return videoSpatialFilterModeFlag;
	}
	
	/**
	 * All four analog values must be non-negative; if any is negative the method returns at once,
	 * leaving the fields untouched and the CVBS pane in its current visibility.
	 */
	protected void setVideoAnalogInfo4Composite(){
		TransEncodeParameter transEncodeParameter = getTransEncodeParameter();
		int videoBrightness = transEncodeParameter.getVideoBrightness();
		int videoContrast = transEncodeParameter.getVideoContrast();
		int videoSaturation = transEncodeParameter.getVideoSaturation();
		int videoHue = transEncodeParameter.getVideoHue();
		if(videoBrightness < 0 || videoContrast < 0 || videoSaturation < 0 || videoHue < 0){
			return ;
		}
		
		setVideoBrightness(videoBrightness, 255);
		setVideoContrast(videoContrast, 255);
		setVideoSaturation(videoSaturation, 255);
		setVideoHue(videoHue, 255);
		
		// Shown only after the four fields have been filled and enabled by their setters.
		videoAnalogInfo4CompositePane.setVisible(true);
	}
	
	protected void setVideoAnalogInfo4SDI(){
		videoAnalogInfo4CompositePane.setVisible(false);
	}
	
	/**
	 * Runs fillAudioBitRate on the Swing event thread; called from another thread it queues itself
	 * with invokeLater, and the queued call then finds it is on the event thread and fills
	 * directly.
	 */
	protected void fillAudioBitRateBy(final int audioChannel){
		
		try {
			
			if(SwingUtilities.isEventDispatchThread()){
				fillAudioBitRate(audioChannel);
			}else{
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						fillAudioBitRateBy(audioChannel);							
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			LogManager.getInstance().getLog(getClass()).error(e);
		}
		
	}
	
	protected abstract void fillAudioBitRate(int audioChannel);
	
	/**
	 * Moves the slider to the level typed in the text field, on the event thread; from another
	 * thread the same call is queued with invokeLater.
	 */
	protected void audioLevelSliderChangeBy(final String audioLevel, final JSlider slider){
		
		try {
			
			if(SwingUtilities.isEventDispatchThread()){
				// Empty text leaves the slider where it is; non-numeric text makes parseInt throw,
				// and the exception is printed and logged by the catch below.
				if(!"".equals(audioLevel)){
					int value = Integer.parseInt(audioLevel);
					slider.setValue(value);
				}
			}else{
				Runnable runnable = new Runnable() {					
					@Override
					public void run() {
						audioLevelSliderChangeBy(audioLevel, slider);							
					}
				};				
				SwingUtilities.invokeLater(runnable);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			LogManager.getInstance().getLog(getClass()).error(e);
		}
		
	}
	
	/**
	 * Clears the given box first so repeated calls do not duplicate entries, then adds 31 items:
	 * index i for i from 0 to 29 reads 12 - i dB, for example index 12 is 0 dB and index 29 is -17
	 * dB, and index 30 is Mute.
	 */
	protected void fillAudioLevelItems(NComboBox jcbAudioLevel){
		
		String[] items = { 
				"12 dB",
				"11 dB",
				"10 dB",
				"9 dB",
				"8 dB",
				"7 dB",
				"6 dB",
				"5 dB",
				"4 dB",
				"3 dB",
				"2 dB",
				"1 dB",
				"0 dB",
				"-1 dB",
				"-2 dB",
				"-3 dB",
				"-4 dB",
				"-5 dB",
				"-6 dB",
				"-7 dB",
				"-8 dB",
				"-9 dB",
				"-10 dB",
				"-11 dB",
				"-12 dB",
				"-13 dB",
				"-14 dB",
				"-15 dB",
				"-16 dB",
				"-17 dB",
				"Mute",				 
		};
		
		jcbAudioLevel.removeAllItems();
		for(String item : items){
			jcbAudioLevel.addItem(item);			
		}
	}
	
	/**
	 * Bit 16 of the audio source value is the flag, for example 0x10001 gives 1; a negative source
	 * gives 0. buildAudioInfoPane uses it to decide whether the frames-per-PES combo exists.
	 */
	public int getAudioFramesNumPerPESFlag(){
		TransEncodeParameter transEncodeParameter = getTransEncodeParameter();
		int audioSource = transEncodeParameter.getAudioSource();
		int audioFramesNumPerPESFlag = 0;
		if(audioSource >= 0){
			audioFramesNumPerPESFlag = (audioSource & 0x10000)>>16;
		}
		
		return audioFramesNumPerPESFlag;
	}
	
	/**
	 * Same bit-16 extraction as the other flag readers, applied to the audio level value; a
	 * negative level gives 0.
	 */
	protected int getAudioLevelFlag(){
		TransEncodeParameter transEncodeParameter = getTransEncodeParameter();
		int audioLevel = transEncodeParameter.getAudioLevel();
		int audioLevelFlag = 0;
		if(audioLevel >= 0){
			audioLevelFlag = (audioLevel & 0x10000)>>16;
		}
		
		return audioLevelFlag;
	}
	
	/**
	 * Only the audio bit rate box is handled: a valid selection that differs from the cached code
	 * replaces curAudioBitRate, while -1 from an unmatched selection leaves the cache unchanged.
	 */
	protected void updateUiVariable(Object o){
		if(o == jcbAudioBitRate){
			int selAudioBitRate = getAudioBitRate();
			if(selAudioBitRate >= 0 && selAudioBitRate != curAudioBitRate){
				curAudioBitRate = selAudioBitRate;
			}
		}
	}
	
	/**
	 * Returns the byte length of the name buffer, or 0 when it is null; buildOutputProgramInfoPane
	 * and getEncodeServiceProviderName both compare it with 20.
	 */
	public int getEncodeNameBufferLength(){
		TransEncodeParameter transEncodeParameter = getTransEncodeParameter();
		byte[] encodeNameBuffer = transEncodeParameter.getEncodeNameBuffer();
		int length = 0;
		if(encodeNameBuffer != null){
			length = encodeNameBuffer.length;
		}
		
		return length;
	}
	
	protected abstract TransEncodeParameter getTransEncodeParameter();
	
	/**
	 * Returns false when the CVBS pane has not been built yet, so it can be called before
	 * buildVideoInfoPane.
	 */
	public boolean isVideoAnalogInfo4CompositePaneVisble(){
		if(videoAnalogInfo4CompositePane != null){
			return videoAnalogInfo4CompositePane.isVisible();
		}
		
		return false;
	}
}
