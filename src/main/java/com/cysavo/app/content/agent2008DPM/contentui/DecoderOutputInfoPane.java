/*
 * Displays and edits one decoder channel's output settings as a Swing panel: the input source, the
 * decoded program, video output, audio level and language, and BISS mode. The display methods fill
 * the controls from DecoderProgramInfo, VideoOutputInfo, AudioOutputInfo and BISSInfo. The getters
 * turn the controls back into device values, and a disabled control reads as -1 or null. Program,
 * BISS mode and source changes go to a DecoderOutputInfoHandle, and program and BISS changes are
 * sent only when the value differs from the last one cached. A program is packed into one int,
 * with the service id in bits 0–15 and the PMT PID in bits 16–28.
 */
package com.cysavo.app.content.agent2008DPM.contentui;

import com.cysavo.app.content.agent2008DPM.contentui.listener.DecoderOutputInfoHandle;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.beans.params.AudioOutputInfo;
import com.cysavo.content.beans.params.BISSInfo;
import com.cysavo.content.beans.params.DecoderProgramInfo;
import com.cysavo.content.beans.params.VideoOutputInfo;
import com.cysavo.content.device.ui.DecoderProgramCellRenderer;
import com.cysavo.content.device.ui.POutputInfoPane;
import com.cysavo.tsDispose.program.AudioInfo;
import com.cysavo.tsDispose.program.AudioLanguage;
import com.cysavo.tsDispose.program.DvbSubtitleInfo;
import com.cysavo.tsDispose.program.DvbSubtitleLanguage;
import com.cysavo.tsDispose.program.EbuSubtitleInfo;
import com.cysavo.tsDispose.program.EbuSubtitleLanguage;
import com.cysavo.tsDispose.program.ProgramInfo;
import com.pc.common.ui.NComboBox;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NNumberField;
import com.pc.common.ui.NPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JSlider;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;

public class DecoderOutputInfoPane 
					extends POutputInfoPane{
	
	private static final long serialVersionUID = 1L;

	/**
	 * Program list and packed selection last passed to displayDecoderProgramInfo.
	 * setDecoderProgram searches this list, not the combo's items, and getChannel reads its
	 * channel.
	 */
	private DecoderProgramInfo decoderProgramInfo;
	private DecoderOutputInfoHandle decoderOutputInfoHandle;
	
	
	/**
	 * Owning pane. Its output bean supplies the audio output infos read by showAvailableLanguage
	 * and the decoder program infos reloaded in itemStateChanged.
	 */
	private DPM2008DecoderOutInfoPane decoderOutputInfoPane;
	
	public DecoderOutputInfoPane(
			DPM2008DecoderOutInfoPane decoderOutputInfoPane) {
		
		this.decoderOutputInfoPane = decoderOutputInfoPane;
		
		buildUI();
		// initListener attaches listeners to combos, a field and a slider that buildUI creates, so
		// it must run after buildUI.
		initListener();
	}
	@Override
	protected void buildUI() {
		
		setLayout(new BorderLayout());
		
		NPanel outputInfoPane = this.buildOutputInfoPane();

		// The title pane goes in the north slot and the four stacked sections fill the centre.
		add(buildChannelTitleInfoPane(), BorderLayout.NORTH);
		add(outputInfoPane, BorderLayout.CENTER);
	}
	protected NPanel buildOutputInfoPane(){
		
		NPanel pane = new NPanel();
		// PAGE_AXIS stacks the sections top to bottom in the order they are added below.
		pane.setLayout(new BoxLayout(pane,BoxLayout.PAGE_AXIS));
		
		NPanel decoderOutputPane = this.buildDecoderOutputPane();
		NPanel videoOutputPane = this.buildVideoOutputPane();
		NPanel audioOutputInfoPane = this.buildAudioOutputPane();
		
		NPanel bissInfoPane = buildBissInfoPane();
		
		pane.add(decoderOutputPane);
		pane.add(videoOutputPane);
		pane.add(audioOutputInfoPane);
		pane.add(bissInfoPane);
		
		return pane;
	}
	protected NPanel buildDecoderOutputPane(){
		
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		// Each row puts a label in column 0 and its control in column 1 at the same gridy, with a
		// 5 px gap around every cell.
		c.insets = new Insets(5,5,5,5);

		NLabel jlDecoderSource = new NLabel(LanguageProSet.getInstance().getLanProperty("Source"),SwingConstants.LEFT);
		jlDecoderSource.setPreferredSize(new Dimension(160,20));
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlDecoderSource,c);
		
		jcbDecoderSource = new NComboBox();
		jcbDecoderSource.setPreferredSize(new Dimension(140,20));
		// Item order is part of the value mapping: index 0 stands for source code 2 and index 1
		// for code 3 (see setDecoderSource/getDecoderSource).
		jcbDecoderSource.addItem("CI-A Input");
		jcbDecoderSource.addItem("CI-B Input");
		c.gridx = 1;
		pane.add(jcbDecoderSource,c);

		NLabel jlDecoderProgram = new NLabel(LanguageProSet.getInstance().getLanProperty("Program"),SwingConstants.LEFT);
		jlDecoderProgram.setPreferredSize(new Dimension(160,20));
		c.gridx = 0;
		c.gridy = 1;
		pane.add(jlDecoderProgram,c);
		
		jcbDecoderProgram = new NComboBox();
		jcbDecoderProgram.setPreferredSize(new Dimension(140,20));
		// Items are ProgramInfo objects, not strings, so their display text comes from this
		// renderer.
		jcbDecoderProgram.setRenderer(new DecoderProgramCellRenderer());
		c.gridx = 1;
		pane.add(jcbDecoderProgram,c);
		

		
		pane.setBorder(BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("Decoder Play")));
		
		return pane;
	}
	protected NPanel buildVideoOutputPane() {


		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5,5,5,5);

		NLabel jlVideoStandard = new NLabel(LanguageProSet.getInstance().getLanProperty("Video Standard"),SwingConstants.LEFT);
		jlVideoStandard.setPreferredSize(new Dimension(160,20));
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlVideoStandard,c);
		
		jcbVideoStandard = new NComboBox();
		jcbVideoStandard.setPreferredSize(new Dimension(140,20));
		jcbVideoStandard.addItem("AUTO");
		jcbVideoStandard.addItem("PAL");
		jcbVideoStandard.addItem("NTSC");
		jcbVideoStandard.addItem("SECAM");
		c.gridx = 1;
		pane.add(jcbVideoStandard,c);

		NLabel jlVideoScreen = new NLabel(LanguageProSet.getInstance().getLanProperty("Aspect Ratio"),SwingConstants.LEFT);
		jlVideoScreen.setPreferredSize(new Dimension(160,20));
		c.gridx = 0;
		c.gridy = 1;
		pane.add(jlVideoScreen,c);
		
		jcbAspectRatio = new NComboBox();
		jcbAspectRatio.setPreferredSize(new Dimension(140,20));
		// Item index equals the aspect ratio code used by setVideoScreen and getVideoScreen (0, 1,
		// 2).
		jcbAspectRatio.addItem("4:3 FULL");
		jcbAspectRatio.addItem("4:3 LETTERBOX");
		jcbAspectRatio.addItem("16:9 FULL");
		c.gridx = 1;
		pane.add(jcbAspectRatio,c);
		

		NLabel jlDvbSubtitleLang = new NLabel(LanguageProSet.getInstance().getLanProperty("DVB Subtitle Language"),SwingConstants.LEFT);
		jlDvbSubtitleLang.setPreferredSize(new Dimension(160,20));
		c.gridx = 0;
		c.gridy = 2;
		pane.add(jlDvbSubtitleLang,c);
		
		// Starts empty. Entries are added by showAvailableDvbAndEbuSubtitle, or as a placeholder
		// by setDecoderProgramInfos when there are no programs.
		jcbDvbSubtitleLang = new NComboBox();
		jcbDvbSubtitleLang.setPreferredSize(new Dimension(140,20));
		c.gridx = 1;
		pane.add(jcbDvbSubtitleLang,c);

		NLabel jlEbuSubtitleLang = new NLabel(LanguageProSet.getInstance().getLanProperty("EBU Subtitle Language"),SwingConstants.LEFT);
		jlEbuSubtitleLang.setPreferredSize(new Dimension(160,20));
		c.gridx = 0;
		c.gridy = 3;
		pane.add(jlEbuSubtitleLang,c);
		
		jcbEbuSubtitleLang = new NComboBox();
		jcbEbuSubtitleLang.setPreferredSize(new Dimension(140,20));
		c.gridx = 1;
		pane.add(jcbEbuSubtitleLang,c);
		

		NLabel jlSubtitlePriority = new NLabel(LanguageProSet.getInstance().getLanProperty("Subtitle Priority"),SwingConstants.LEFT);
		jlSubtitlePriority.setPreferredSize(new Dimension(160,20));
		c.gridx = 0;
		c.gridy = 4;
		pane.add(jlSubtitlePriority,c);
		
		jcbSubtitlePriority = new NComboBox();
		jcbSubtitlePriority.setPreferredSize(new Dimension(140,20));
		jcbSubtitlePriority.addItem("DVB First");
		jcbSubtitlePriority.addItem("EBU First");
		c.gridx = 1;
		pane.add(jcbSubtitlePriority,c);
		

		NLabel jlVideoFailMode = new NLabel(LanguageProSet.getInstance().getLanProperty("Video Failure Mode"),SwingConstants.LEFT);
		jlVideoFailMode.setPreferredSize(new Dimension(160,20));
		c.gridx = 0;
		c.gridy = 5;
		pane.add(jlVideoFailMode,c);
		
		jcbFailureMode = new NComboBox();
		jcbFailureMode.setPreferredSize(new Dimension(140,20));
		jcbFailureMode.addItem("Black Screen");
		jcbFailureMode.addItem("Last Screen");
		jcbFailureMode.addItem("No Sync");
		c.gridx = 1;
		pane.add(jcbFailureMode,c);
		
		pane.setBorder(BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("Video Output")));
		
		return pane;
	}
	
	protected NPanel buildAudioOutputPane() {

		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5,5,5,5);

		
		// audio setting
		NLabel jlAudioLevel = new NLabel(LanguageProSet.getInstance().getLanProperty("Audio Level"),SwingConstants.LEFT);
		jlAudioLevel.setPreferredSize(new Dimension(160,20));
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlAudioLevel,c);
		
		NPanel paneJS = buildJSPane();
		c.gridx = 1;
		pane.add(paneJS,c);
		
		NLabel jlAudioLang = new NLabel(LanguageProSet.getInstance().getLanProperty("Audio Language"),SwingConstants.LEFT);
		jlAudioLang.setPreferredSize(new Dimension(160,20));
		c.gridx = 0;
		// Rows 1 and 2 hold no components, so GridBagLayout gives them zero height and the
		// language row sits right under the level row.
		c.gridy = 3;
		pane.add(jlAudioLang,c);
		
		jcbAudio1Lang = new NComboBox();
		jcbAudio1Lang.setPreferredSize(new Dimension(140,20));
		c.gridx = 1;
		pane.add(jcbAudio1Lang,c);



		
		pane.setBorder(BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("Audio Output")));
		
		return pane;
	}
	
	protected NPanel buildBissModePane() {
		NPanel pane = new NPanel();

		//BISS Mode
		NLabel jlBissMode = new NLabel(LanguageProSet.getInstance().getLanProperty("BISS Mode"),SwingConstants.LEFT);
		jlBissMode.setPreferredSize(new Dimension(160,20));
		pane.add(jlBissMode);
		
		jcbBissMode = new NComboBox();
		jcbBissMode.setPreferredSize(new Dimension(140,20));
		// actionPerformed tells events apart by source object, not by this command string.
		jcbBissMode.setActionCommand("biss mode");
		jcbBissMode.addItem("Mode 0");
		jcbBissMode.addItem("Mode 1");
		jcbBissMode.addItem("Mode E");
		pane.add(jcbBissMode);
		
		return pane;
	}
	protected NPanel buildJSPane(){
		NPanel pane = new NPanel();
		
		jnfAudio1Level = new NNumberField(5,0,99);
		jnfAudio1Level.setToolTipText("0 ~ 99");
		jnfAudio1Level.setPreferredSize(new Dimension(25, 20));
		// When the field loses focus, the typed level is pushed into the slider. Pressing Enter
		// does the same through actionPerformed.
		jnfAudio1Level.addFocusListener(new FocusListener(){
			
			@Override
			public void focusGained(FocusEvent e) {
			}
			
			@Override
			public void focusLost(FocusEvent e) {
				String audioLevel = jnfAudio1Level.getText().trim();
				audioLevelSliderChangeBy(audioLevel,jsAudio1Level);
			}
		}
		);
		pane.add(jnfAudio1Level);
		
		// Range 0–99 with a starting value of 7. Major spacing of 99 puts labels only at 0 and 99.
		// stateChanged copies slider moves back into the field.
		jsAudio1Level = new JSlider(JSlider.HORIZONTAL,0, 99, 7);
		jsAudio1Level.setPreferredSize(new Dimension(100,70));
		jsAudio1Level.setMajorTickSpacing(99);
		jsAudio1Level.setMinorTickSpacing(1);
		jsAudio1Level.setPaintTicks(true);
		jsAudio1Level.setPaintLabels(true);
		pane.add(jsAudio1Level);
		
		return pane;
	}
	/**
	 * -1 disables the combo. Code 2 selects index 0 and code 3 selects index 1. Any other value
	 * keeps the old selection but is still cached and the combo is enabled.
	 */
	public void setDecoderSource(int decoderSource) {
		
		if(decoderSource == -1) {
			
			jcbDecoderSource.setEnabled(false);
		}
		else {
			curDecoderSource = decoderSource;
			
			switch(decoderSource) {
				
				case 2:
					jcbDecoderSource.setSelectedIndex(0);
					break;
				case 3:
					jcbDecoderSource.setSelectedIndex(1);
					break;
				
			}
			
			jcbDecoderSource.setEnabled(true);
		}
	}
	/**
	 * Reverse of setDecoderSource: index 0 gives 2, and every other index gives 3. A disabled
	 * combo gives -1, so -1 round-trips.
	 */
	public int getDecoderSource() {
		
		if(jcbDecoderSource.isEnabled()) {
			
			int index = jcbDecoderSource.getSelectedIndex();
			if(index==0)
				return 2;
			else
				return 3;
		}
		else {
			return -1;
		}
	}
	
	public void setDecoderProgramInfos(List<ProgramInfo> decoderProgramInfos) {
		// Reset so that the next program read in actionPerformed is compared against 0, not
		// against a program from the previous list.
		curDecoderProgram = 0;
		
		jcbDecoderProgram.removeAllItems();
		jcbDvbSubtitleLang.removeAllItems();
		jcbEbuSubtitleLang.removeAllItems();
		jcbAudio1Lang.removeAllItems();
		
		if(decoderProgramInfos != null) {
			for(ProgramInfo programInfo : decoderProgramInfos) {
				jcbDecoderProgram.addItem(programInfo);
			}
		}
		// With a null or empty list, the three language combos get placeholders. Their getters
		// recognise the DVB, EBU and "no audio" placeholder texts.
		if(jcbDecoderProgram.getItemCount() == 0) {
			jcbDvbSubtitleLang.addItem("No DVB Subtitle");
			jcbEbuSubtitleLang.addItem("No EBU Subtitle");
			jcbAudio1Lang.addItem("no audio");
		}
	}
	/**
	 * A negative value disables the combo. Otherwise the value is unpacked. For example,
	 * 0x00210001 gives service id 1 and PMT PID 0x21 (33).
	 */
	protected void setDecoderProgram(int decoderProgram) {
		if(decoderProgram < 0) {
			jcbDecoderProgram.setEnabled(false);
		}
		else {
			
			try {
				int decoderSid = decoderProgram & 0xffff;
				int decoderPmtPid  = (decoderProgram >> 16) & 0x1fff ;
				
				// With both parts zero, the method returns before the lookup, so the selection and
				// enabled state stay as they were.
				if(decoderSid == 0 && decoderPmtPid == 0) {
					return;
				}

				if(jcbDecoderProgram.getItemCount() != 0) {
					// Matching uses the original program number and PMT PID of each entry. If
					// nothing matches, the current selection stays and the combo is still enabled.
					List<ProgramInfo> decoderProgramInfos = decoderProgramInfo.getProgramInfos();
					
					for(ProgramInfo programInfo : decoderProgramInfos  ) {
						
						int oldPn = programInfo.getOldProgramNumber();
						int oldPmtPid = programInfo.getOldPmtPid();
						
						if(decoderSid==oldPn && decoderPmtPid == oldPmtPid) {
							setShowItem(jcbDecoderProgram,programInfo);
							break;
						}
					}
				}
				
				jcbDecoderProgram.setEnabled(true);
			}
			catch(Exception e) {
				// Any exception is printed and swallowed, which skips the enable step below.
				e.printStackTrace();
			}
		}
	}
	/**
	 * Packs the selected program as the inverse of setDecoderProgram. Program number 1 with PMT
	 * PID 33 gives 1 | (33 << 16) = 2162689. An enabled but empty combo gives 0, and a disabled
	 * one gives -1.
	 */
	public int getDecoderProgram() {
		

		if(jcbDecoderProgram.isEnabled()) {

			int selectedPN = 0;
			int selectedPMT_PID = 0;
			
			//sid<0:16> and pid<16:28>
			int outProgramInfo = 0;
			if(jcbDecoderProgram.getItemCount() != 0) {
				ProgramInfo selProgram = (ProgramInfo)jcbDecoderProgram.getSelectedItem();
				selectedPN = selProgram.getOldProgramNumber();
				selectedPMT_PID = selProgram.getOldPmtPid();
				
				outProgramInfo = selectedPN & 0XFFFF;
				// The PID is masked to 13 bits before shifting, so any higher bits are dropped.
				outProgramInfo = outProgramInfo | ( (selectedPMT_PID & 0x1fff) << 16);
			}
			
			return outProgramInfo;
		}
		else {
			return -1;
		}		
	}
	/**
	 * -1 disables the combo. Codes 0–2 select the same index. Other values keep the current
	 * selection but enable the combo.
	 */
	public void setVideoScreen(int videoScreen) {
		if(videoScreen == -1) {
			
			jcbAspectRatio.setEnabled(false);
		}
		else {

			switch(videoScreen) {
				case 0:
					jcbAspectRatio.setSelectedIndex(0);
					break;
				case 1:
					jcbAspectRatio.setSelectedIndex(1);
					break;
				case 2:
					jcbAspectRatio.setSelectedIndex(2);
					break;
			}
			
			jcbAspectRatio.setEnabled(true);
		}
	}
	/**
	 * Indexes 0 and 1 map to themselves, and every other index maps to 2.
	 */
	public int getVideoScreen() {

		if(jcbAspectRatio.isEnabled()) {

			int index = jcbAspectRatio.getSelectedIndex();
			
			if(index==0)
				return 0;
			else if(index==1)
				return 1;
			else
				return 2;
		}
		else {
			return -1;
		}
	}
	/**
	 * null disables the combo. itemExists is treated as returning the matching index or -1.
	 */
	public void setAudioLang(String audioLang) {
		
		if(audioLang == null) {
			
			jcbAudio1Lang.setEnabled(false);
		}
		else {
			
			int index = itemExists(jcbAudio1Lang, audioLang);
			if(index != -1) {
				jcbAudio1Lang.setSelectedIndex(index);
				jcbAudio1Lang.setEnabled(true);
			}
			else {
				
				// An unmatched language on an empty combo adds the "no audio" placeholder and
				// disables it. On a non-empty combo the first entry is selected and the enabled
				// state is left as it is.
				if(jcbAudio1Lang.getItemCount() == 0) {
					
					jcbAudio1Lang.addItem("no audio");
					jcbAudio1Lang.setEnabled(false);
				}
				jcbAudio1Lang.setSelectedIndex(0);
			}
		}
	}
	public String getAudioLang() {
		
		if(jcbAudio1Lang.isEnabled()) {
			
			String str = (String)jcbAudio1Lang.getSelectedItem();
			
			// The "no audio" placeholder is reported as "una" instead of its display text.
			if(str.equals("no audio")) {
				return "una";
			}
			else
				return str;
		}
		else {
			return null;
		}
	}
	/**
	 * Rebuilds the audio language list from the selected program. Each AudioInfo's languages are
	 * added in order and duplicates are kept. If the program combo is disabled or empty, the list
	 * is left empty.
	 */
	public void showAvailableLanguage(int programInfo) {
		
		jcbAudio1Lang.removeAllItems();
		
			if(jcbDecoderProgram.isEnabled()) {
					
				if(jcbDecoderProgram.getItemCount() != 0) {
					
					ProgramInfo programListBean = (ProgramInfo)jcbDecoderProgram.getSelectedItem();
					List<AudioInfo> audioInfos = programListBean.getAudioInfos();
					
					if(audioInfos != null) {
						
						List<String> availableLanguages = new ArrayList<>();
						
						for(AudioInfo audioInfo : audioInfos) {
							List<AudioLanguage> audioLanguages = audioInfo.getAudioLanguages();
							
							if(audioLanguages != null) {
								
								for(AudioLanguage audioLanguage : audioLanguages) {
									String availableLanguage = audioLanguage.getAvailableLanguage();
									availableLanguages.add(availableLanguage);
								}
							}
						}
						
						for (String availableLanguage : availableLanguages) {
							jcbAudio1Lang.addItem(availableLanguage);
						}
					}
					
					// After the list is rebuilt, the language stored in the first audio output of
					// the owning pane's bean is selected again.
					List<AudioOutputInfo> audioOutputInfos = this.decoderOutputInfoPane.getDecoderOutputInfoBean().getAudioOutputInfos();
					AudioOutputInfo audioOutputInfo = audioOutputInfos.get(0);
					
					String audioLang = audioOutputInfo.getAudioLang();
					
					if(audioLang != null) {
							setAudio1Lang(audioLang);
					}
				}
			}
	}
	
	/**
	 * Rebuilds both subtitle combos from the selected program. Items are the language objects
	 * themselves, which the getters and setters cast back. A program with no subtitles of a kind
	 * gets a placeholder and a disabled combo.
	 */
	public void showAvailableDvbAndEbuSubtitle() {
		
		ProgramInfo selProgram = (ProgramInfo)jcbDecoderProgram.getSelectedItem();
		
		if(selProgram != null) {
			
			List<DvbSubtitleInfo> dvbSubtitleInfos = selProgram.getDvbSubtitleInfos();
			
			jcbDvbSubtitleLang.removeAllItems();
			
			if(dvbSubtitleInfos.size()!=0){
				
				for(DvbSubtitleInfo dvbSubtitleInfo : dvbSubtitleInfos) {
					
					List<DvbSubtitleLanguage> dvbSubtitleLanguages = dvbSubtitleInfo.getDvbSubtitleLanguages();
					
					for(DvbSubtitleLanguage dvbSubtitleLanguage : dvbSubtitleLanguages) {
						jcbDvbSubtitleLang.addItem(dvbSubtitleLanguage);
					}
				}
				
				jcbDvbSubtitleLang.setEnabled(true);
			}
			else {
				jcbDvbSubtitleLang.setEnabled(false);
				jcbDvbSubtitleLang.addItem("No DVB Subtitle");
			}
			// show ebu subtitle language
			
			List<EbuSubtitleInfo> ebuSubtitleInfos = selProgram.getEbuSubtitleInfos();
			
			jcbEbuSubtitleLang.removeAllItems();
			
			if(ebuSubtitleInfos.size()!=0) {
				
				for(EbuSubtitleInfo ebuSubtitleInfo : ebuSubtitleInfos) {
					
					List<EbuSubtitleLanguage> ebuSubtitleLanguages = ebuSubtitleInfo.getEbuSubtitleLanguages();
					
					for(EbuSubtitleLanguage ebuSubtitleLanguage : ebuSubtitleLanguages) {
						
						jcbEbuSubtitleLang.addItem(ebuSubtitleLanguage);
					}
				}
				
				jcbEbuSubtitleLang.setEnabled(true);
			}
			else {
				jcbEbuSubtitleLang.setEnabled(false);
				jcbEbuSubtitleLang.addItem("No EBU Subtitle");
			}
		}
	}
	/**
	 * Program and BISS changes reach the handler only when the value differs from the cached one.
	 * The cache is updated after the handler call, so a repeated event with the same value is
	 * ignored.
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		Object o = event.getSource();
		if(o == jcbDecoderProgram) {
			
			int selProgramInfo = getDecoderProgram();
			if(selProgramInfo != this.curDecoderProgram) {
		
				decoderOutputInfoHandle.decoderProgramChange(selProgramInfo);
				curDecoderProgram = selProgramInfo;
			}
		}
		else if(o == jcbBissMode) {
			
			int bissMode = getBissMode();
			
			if(bissMode != this.curBissMode) {
				
				decoderOutputInfoHandle.bissModeChange(bissMode);
				curBissMode = bissMode;
			}
		}
		else if(o == jnfAudio1Level) {
			
			String audioLevel = jnfAudio1Level.getText().trim();
			audioLevelSliderChangeBy(audioLevel,jsAudio1Level);
		}

	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		
		Object o = e.getSource();
		
		if(o instanceof NComboBox ) {

			if(o==jcbDecoderSource) {
				// Changing the selection fires both a DESELECTED and a SELECTED event. Filtering
				// on SELECTED handles each switch once.
				if (e.getStateChange() == ItemEvent.SELECTED) {
					
					// The handler is notified first. The program list is then reloaded from the
					// first DecoderProgramInfo in the owning pane's bean, and the audio combo is
					// reset.
					decoderOutputInfoHandle.decoderSourceChange();
					
					List<DecoderProgramInfo> decoderProgramInfos = this.decoderOutputInfoPane.getDecoderOutputInfoBean().getDecoderProgramInfos();
					
					DecoderProgramInfo decoderProgramInfo = decoderProgramInfos.get(0);
					
					List<ProgramInfo> decoderProgramList = decoderProgramInfo.getProgramInfos();

					if(decoderProgramList.size()>=0){
						setDecoderProgramInfos(decoderProgramList);
						jcbAudio1Lang.removeAllItems();
						jcbAudio1Lang.addItem("No Audio");
					}
				}
			}
		}
	}
	@Override
	public void stateChanged(ChangeEvent event) {
		Object o = event.getSource();
			
		// Keeps the number field in step with the slider. The other direction goes through
		// audioLevelSliderChangeBy.
		if(o == jsAudio1Level) {
			
			jnfAudio1Level.setText(String.valueOf(jsAudio1Level.getValue()));
		}
	}

	/**
	 * Returns -1 when no program info has been displayed yet or when its channel is -1.
	 */
	public int getChannel() {
		
		if(decoderProgramInfo != null) {
			
			if(decoderProgramInfo.getChannel() != -1) {
				
				return decoderProgramInfo.getChannel();
			}
		}
			
		return -1;
	}
	public DPM2008DecoderOutInfoPane getDecoderOutputInfoPane() {
		return decoderOutputInfoPane;
	}
	
	private void initListener() {
		decoderOutputInfoHandle = new DecoderOutputInfoHandle(this);
		
		jcbDecoderSource.addItemListener(this);
		// The source combo uses an item listener so that SELECTED can be told apart. Program, BISS
		// mode and the level field use action events.
		jcbDecoderProgram.addActionListener(this);
		jcbBissMode.addActionListener(this);
		jnfAudio1Level.addActionListener(this);
		jsAudio1Level.addChangeListener(this);
		
	}

	public void displayDecoderProgramInfo(DecoderProgramInfo decoderProgramInfo) {
		// Stored before the controls are filled, because setDecoderProgram looks up the selection
		// in this object's program list.
		this.decoderProgramInfo = decoderProgramInfo;
		
		setDecoderProgramInfo(decoderProgramInfo);
	}
	private void setDecoderProgramInfo(DecoderProgramInfo decoderProgramInfo) {
		
		int decoderSource = decoderProgramInfo.getSource();
		List<ProgramInfo> decoderProgramInfos = decoderProgramInfo.getProgramInfos();
		int decoderProgram = decoderProgramInfo.getProgram();
		
		// The order matters: the list must be loaded before setDecoderProgram can find the entry
		// to select. Loading the list also resets curDecoderProgram.
		setDecoderSource(decoderSource);
		setDecoderProgramInfos(decoderProgramInfos);
		setDecoderProgram(decoderProgram);
	}

	public void displayVideoOutputInfo(VideoOutputInfo videoOutputInfo) {
	
		int videoStandard = videoOutputInfo.getVideoStandard();
		int screen = videoOutputInfo.getAspectRatio();
		int subtitlePriority = videoOutputInfo.getSubtitlePriority();
		int videoFailMode = videoOutputInfo.getFailureMode();
		
		setVideoStandard(videoStandard);
		setVideoScreen(screen);
		// Both subtitle setters match only against items already in the combos, so the combos need
		// to be filled from the program first for a match.
		setDvbSubtitleLang(videoOutputInfo.getDvbSubtitleLang());
		setEbuSubtitleLang(videoOutputInfo.getEbuSubtitleLang());
		setSubtitlePriority(subtitlePriority);
		setFailureMode(videoFailMode);
	}

	public void displayAudioOutputInfo(AudioOutputInfo audioOutputInfo) {
	
		int audioLevel = audioOutputInfo.getAudioLevel();
		String audioLang = audioOutputInfo.getAudioLang();
		
		setAudio1Level(audioLevel,99);
		// The selection only succeeds if the audio language combo already holds the matching
		// entry.
		setAudioLang(audioLang);
	}

	/**
	 * A disabled combo gives null, and the placeholder gives "Off". Otherwise the language string
	 * of the selected DvbSubtitleLanguage is returned.
	 */
	public String getDvbSubTitleLang() {

		String selDvbSubtitle = null;
		
		if(jcbDvbSubtitleLang.isEnabled()) {
			
			Object selItem = jcbDvbSubtitleLang.getSelectedItem();
			
			if(selItem.toString().equals("No DVB Subtitle")) {
				
				selDvbSubtitle =  "Off";
			}
			else {
				DvbSubtitleLanguage dvbSubtitleLanguage = (DvbSubtitleLanguage)selItem;
				String dvbSubtitle = dvbSubtitleLanguage.getSubtitleLanguage();
				selDvbSubtitle = dvbSubtitle;
			}
		}
		
		return selDvbSubtitle;
	}
	/**
	 * Searches the combo for an item whose subtitle language equals the argument, then selects and
	 * enables it. null disables the combo. If no language item matches, the selection stays as it
	 * was.
	 */
	protected void setDvbSubtitleLang(String dvbSubtitleLang) {
	
		if(dvbSubtitleLang != null) {
			
			for(int i=0; i < jcbDvbSubtitleLang.getItemCount(); i++) {
				
				Object item = jcbDvbSubtitleLang.getItemAt(i);
				
				if(item instanceof DvbSubtitleLanguage) {
					
					DvbSubtitleLanguage dvbSubtitleLanguage = (DvbSubtitleLanguage)item;
					String subtitleLanguage = dvbSubtitleLanguage.getSubtitleLanguage();
					
					if(subtitleLanguage.equals(dvbSubtitleLang)) {
						
						// Selects the entry by its index, so the matching DvbSubtitleLanguage item
						// is shown.
						jcbDvbSubtitleLang.setSelectedIndex(i);
						jcbDvbSubtitleLang.setEnabled(true);
						return;
					}
				}
				else
					jcbDvbSubtitleLang.setEnabled(false);
			}
		}
		else {
			jcbDvbSubtitleLang.setEnabled(false);
		}
	}
	/**
	 * Works like getDvbSubTitleLang: null when disabled, "Off" for the placeholder, otherwise the
	 * selected EbuSubtitleLanguage's language string.
	 */
	public String getEbuSubtitleLang() {

		String selEbuSubtitle = null;
		
		if(jcbEbuSubtitleLang.isEnabled()) {
			
			Object selItem = jcbEbuSubtitleLang.getSelectedItem();
			
			if(selItem.toString().equals("No EBU Subtitle")) {
				
				selEbuSubtitle =  "Off";
			}
			else {
				EbuSubtitleLanguage ebuSubtitleLanguage = (EbuSubtitleLanguage)selItem;
				String ebuSubtitle = ebuSubtitleLanguage.getSubtitleLanguage();
				selEbuSubtitle = ebuSubtitle;
			}
		}
		
		return selEbuSubtitle;
	}
	/**
	 * Works like setDvbSubtitleLang, but uses the EBU combo and EbuSubtitleLanguage items. null
	 * disables the combo.
	 */
	protected void setEbuSubtitleLang(String ebuSubtitleLang) {

		if(ebuSubtitleLang != null) {
			
			for(int i=0; i < jcbEbuSubtitleLang.getItemCount(); i++) {
				
				Object item = jcbEbuSubtitleLang.getItemAt(i);
				
				if(item instanceof EbuSubtitleLanguage) {
					
					EbuSubtitleLanguage ebuSubtitleLanguage = (EbuSubtitleLanguage)item;
					String subtitleLanguage = ebuSubtitleLanguage.getSubtitleLanguage();
					
					if(subtitleLanguage.equals(ebuSubtitleLang)) {
						
						jcbEbuSubtitleLang.setSelectedIndex(i);
						jcbEbuSubtitleLang.setEnabled(true);
						return;
					}
				}
				// Any item that does not match disables the combo. A later match sets the
				// selection and enables it again.
				jcbEbuSubtitleLang.setEnabled(false);
			}
		}
		else {
			jcbEbuSubtitleLang.setEnabled(false);
		}
	}
	public void displayBissInfo(BISSInfo bissInfo) {

		int bissMode = bissInfo.getBissMode();
		// actionPerformed later compares getBissMode with curBissMode to decide whether to report
		// a change.
		setBissMode(bissMode);
	}
}
