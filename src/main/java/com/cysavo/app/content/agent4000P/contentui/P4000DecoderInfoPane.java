/*
 * Shows and edits one device's decoder settings in a Swing pane: decoder source and program, video
 * output, DVB and EBU subtitles, audio output and BISS mode. The constructor stores the bean and
 * service, builds the UI, registers listeners, then shows the bean's current values. Later bean
 * property-change events go through the display methods, which move onto the event dispatch thread
 * before calling the matching set methods. User actions on apply, refresh, source, program and
 * BISS mode are passed to a DecoderInfoHandle. Most readers use only element 0 of each bean list,
 * and the subtitle buffer lengths of the first VideoOutputInfo decide which subtitle controls
 * exist and how strictly saved subtitles are matched.
 */
package com.cysavo.app.content.agent4000P.contentui;

import com.cysavo.app.content.agent4000P.contentmodel.P4000DecoderInfoBean;
import com.cysavo.app.content.agent4000P.contentui.listener.DecoderInfoHandle;
import com.cysavo.app.content.agent4000P.service.interfaces.P4000DecoderServiceIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.beans.params.AudioOutputInfo;
import com.cysavo.content.beans.params.BISSInfo;
import com.cysavo.content.beans.params.DecoderProgramInfo;
import com.cysavo.content.beans.params.VideoOutputInfo;
import com.cysavo.content.device.ui.DecoderProgramCellRenderer;
import com.cysavo.content.device.ui.DvbSubtitleListCellRenderer;
import com.cysavo.content.device.ui.EbuSubtitleListCellRenderer;
import com.cysavo.content.device.ui.POutputInfoPane;
import com.cysavo.tsDispose.program.AudioInfo;
import com.cysavo.app.content.agent5000P.contentui.AudioListCellRenderer;
import com.cysavo.tsDispose.program.AudioLanguage;
import com.cysavo.tsDispose.program.DvbSubtitleInfo;
import com.cysavo.tsDispose.program.DvbSubtitleLanguage;
import com.cysavo.tsDispose.program.EbuSubtitleInfo;
import com.cysavo.tsDispose.program.EbuSubtitleLanguage;
import com.cysavo.tsDispose.program.ProgramInfo;
import com.pc.common.ui.NCheckBox;
import com.pc.common.ui.NComboBox;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;

/**
 * A view of decoder information pane.
 *
 */
public class P4000DecoderInfoPane extends POutputInfoPane {
	private static final long serialVersionUID = 1L;
	  
	/**
	 * Source of every displayed value. It must be set before the UI is built, because
	 * buildVideoOutputPane and the buffer-length getters read its first VideoOutputInfo.
	 */
	private P4000DecoderInfoBean decoderInfoBean;
	private P4000DecoderServiceIF decoderServiceIF;
	/**
	 * Created in initListener with this pane. It receives the apply, refresh, source, program and
	 * BISS-mode actions dispatched by the listener methods.
	 */
	private DecoderInfoHandle decoderInfoHandle;	
	
	/**
	 * Bits 8 to 16 of the device aspect-ratio value, captured by updateVideoAspectRatioItem and
	 * ORed back in by getAspectRatio. For example, device value 0x10503 gives 0x10500, so
	 * selecting "16:9 Full" returns 0x10502. It stays 0 for values without bit 16.
	 */
	private int videoScreenPreFlag = 0;
	/**
	 * Length of the last language string passed to setAudio1Lang. A value of 7 makes getAudio1Lang
	 * and itemExists build a language-plus-pid key; any other value makes them use only the first
	 * three characters.
	 */
	private int audioLanguageLength = 0;

	/**
	 * The bean and service are assigned before buildUI because the building code and the
	 * buffer-length getters read the bean. initListener registers on combo boxes, buttons and the
	 * slider, so these must already exist when it runs.
	 */
	public P4000DecoderInfoPane(P4000DecoderInfoBean decoderInfoBean, 
			                    P4000DecoderServiceIF decoderServiceIF) {
		this();
		this.decoderInfoBean = decoderInfoBean;
		this.decoderServiceIF = decoderServiceIF;
		
		// build the ui.
		buildUI();
		
		// init some event Listener.
		initListener();
		
		// display first.
		displayValues();
	}
	
	/**
	 * Leaves the bean, service and handle null. displayValues returns early on a null bean, but
	 * getDvbSubtitleBufferLength, updateDecodeSource and the other bean readers need the bean set
	 * first.
	 */
	public P4000DecoderInfoPane(){
		
	}
	
	/**
	 * Add some event Listeners.
	 */
	private void initListener() {
		// Later list updates from the bean arrive in propertyChange.
		decoderInfoBean.addPropertyChangeListener(this);
		
		// actionPerformed and itemStateChanged forward apply, refresh, source, program and
		// BISS-mode changes to this handle.
		decoderInfoHandle = new DecoderInfoHandle(this);
		
		// The source combo uses an ItemListener, so itemStateChanged can ignore DESELECTED events.
		// The other controls use ActionListeners.
		jcbDecoderSource.addItemListener(this);
		jcbDecoderProgram.addActionListener(this);
		
		
		// The DVB enable check box is created in buildVideoOutputPane only when the buffer holds
		// at least 10 bytes, so the listener is added under the same test. The EBU check box below
		// follows the same pattern with a threshold of 8 bytes.
		int dvbSubtitleBufferLength = getDvbSubtitleBufferLength();
		if (dvbSubtitleBufferLength>=10){
			jcbDvbSubtitleLangEnable.addActionListener(this);
		}
		
		
		int ebuSubtitleBufferLength = getEbuSubtitleBufferLength();
		if (ebuSubtitleBufferLength>=8){
			jcbEbuSubtitleLangEnable.addActionListener(this);
		}
				
		
		// The slider and text field keep each other in step. Slider changes reach stateChanged,
		// and a typed value reaches actionPerformed, which moves the slider.
		jsAudio1Level.addChangeListener(this);
		jnfAudio1Level.addActionListener(this);
		
		jcbBissMode.addActionListener(this);
		
		// buttons
		jbApply.addActionListener(this);
		jbRefresh.addActionListener(this);
	}
	
	/**
	 * Display the configuration info first time
	 */
	private void displayValues(){
		// A pane made with the no-arg constructor has no bean and shows nothing.
		if (decoderInfoBean==null){
			return;
		}
		
		// All four steps share one try block. The display methods catch their own exceptions, so
		// this catch handles failures of the bean getters; such a failure skips every later step.
		try{
			// step 1. display decoder program infos
			List<DecoderProgramInfo> decoderProgramInfos = decoderInfoBean.getDecoderProgramInfos();
			displayDecoderProgramInfos(decoderProgramInfos);
			
			// display video output infos
			List<VideoOutputInfo> videoOutputInfos = decoderInfoBean.getVideoOutputInfos();
			displayVideoOutputInfos(videoOutputInfos);
			
			// display audio output infos
			List<AudioOutputInfo> audioOutputInfos = decoderInfoBean.getAudioOutputInfos();
			displayAudioOutputInfos(audioOutputInfos);
			
            // display bissInfos
            List<BISSInfo> bissInfos = decoderInfoBean.getBissInfos();
            displayBissInfos(bissInfos);
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Lays out two columns side by side: decoder play and video output on the left, and BISS,
	 * audio output and alarms on the right.
	 */
	protected NPanel buildOutputInfoPane(){
		NPanel pane = new NPanel();
		pane.setLayout(new BoxLayout(pane, BoxLayout.LINE_AXIS));		
		
		// left pane
		NPanel leftPane = buildLeftPane();
		pane.add(leftPane);
		
		// right pane
		NPanel rightPane = buildRightPane();
		pane.add(rightPane);
						
		return pane;
	}
	
	/**
     * Build the left pane.
     * 
     * 
     * @return  - A component.
     */
	private NPanel buildLeftPane(){
		// Stacks the decoder play pane above the video output pane.
		NPanel pane = new NPanel();
		pane.setLayout(new BoxLayout(pane, BoxLayout.PAGE_AXIS));
		
		// decoder play pane
		NPanel decoderOutputPane = buildDecoderOutputPane();
		decoderOutputPane.setSize(new Dimension(230, 85));
		// video output pane
		NPanel videoOutputPane = buildVideoOutputPane();
		videoOutputPane.setSize(new Dimension(230, 85));
		
		pane.add(decoderOutputPane);
		pane.add(videoOutputPane);
		
		return pane;
	}
	
	/**
     * Build the decoder play pane.
     * 
     * 
     * @return  - A pane.
     */
	protected NPanel buildDecoderOutputPane(){
		// Grid with labels in column 0 and controls in column 1, one row per setting. The single
		// constraints object is reused, so insets and gridwidth carry over to later rows.
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5,5,5,5);
		
		// decoder source
		NLabel jlDecoderSource = new NLabel(LanguageProSet.getInstance().getLanProperty("Decoder Output Source"), SwingConstants.LEFT);	
		jlDecoderSource.setPreferredSize(new Dimension(150, 20));
		c.gridwidth = 1;
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlDecoderSource, c);
		
		jcbDecoderSource = new NComboBox();
		jcbDecoderSource.setPreferredSize(new Dimension(220, 20));
		// Starting items only. updateDecodeSource later replaces them with a list that depends on
		// input type, board type and function selection.
		jcbDecoderSource.addItem("ASI Input");
		jcbDecoderSource.addItem("Tuner Input");
		jcbDecoderSource.addItem("CI Input");
		c.gridx = 1;
		pane.add(jcbDecoderSource, c);
		
		// decoder Program
		NLabel jlDecoderProgram = new NLabel(LanguageProSet.getInstance().getLanProperty("Decoder Program"), SwingConstants.LEFT);	
		jlDecoderProgram.setPreferredSize(new Dimension(150, 20));
		c.gridx = 0;
		c.gridy = 1;
		pane.add(jlDecoderProgram, c);
		
		jcbDecoderProgram = new NComboBox();
		jcbDecoderProgram.setPreferredSize(new Dimension(220, 20));
		jcbDecoderProgram.setActionCommand("decoder program");
		// The program combo holds ProgramInfo objects, and this renderer draws them.
		// actionPerformed identifies the combo by its source object, not by this action command.
		jcbDecoderProgram.setRenderer(new DecoderProgramCellRenderer());
		c.gridx = 1;
		pane.add(jcbDecoderProgram, c);
		
		// attach title to pane.
		pane.setBorder(BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("Decoder Play")));
		
		return pane;		
	}
	
	/**
     * Build the video output pane.
     * 
     * 
     * @return  - A pane.
     */
	protected NPanel buildVideoOutputPane(){
		StringBuilder text = new StringBuilder();
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5,5,5,5);

		// video standard
		NLabel jlVideoStandard = new NLabel(LanguageProSet.getInstance().getLanProperty("Video Standard"), SwingConstants.LEFT);	
		jlVideoStandard.setPreferredSize(new Dimension(150, 20));
		c.gridwidth = 1;
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlVideoStandard, c);
		
		jcbVideoStandard = new NComboBox();
		jcbVideoStandard.setPreferredSize(new Dimension(220, 20));
		jcbVideoStandard.addItem("Auto");
		jcbVideoStandard.addItem("PAL");
		jcbVideoStandard.addItem("NTSC");
		jcbVideoStandard.addItem("SECAM");
		c.gridx = 1;
		pane.add(jcbVideoStandard, c);
		
		// aspect ratio
		NLabel jlAspectRatio = new NLabel(LanguageProSet.getInstance().getLanProperty("Aspect Ratio"), SwingConstants.LEFT);	
		jlAspectRatio.setPreferredSize(new Dimension(150, 20));
		c.gridx = 0;
		c.gridy = 1;
		pane.add(jlAspectRatio, c);
		
		jcbAspectRatio = new NComboBox();
		jcbAspectRatio.setPreferredSize(new Dimension(220, 20));
		jcbAspectRatio.addItem("4:3 Full");
		jcbAspectRatio.addItem("4:3 Letterbox");
		jcbAspectRatio.addItem("16:9 Full");
		jcbAspectRatio.addItem("Auto");
		
		// add the extra aspect ratio items the device reports
		List<VideoOutputInfo> videoOutputInfos = decoderInfoBean.getVideoOutputInfos();
		VideoOutputInfo videoOutputInfo = videoOutputInfos.get(0);
		int aspectRatio = videoOutputInfo.getAspectRatio();
		updateVideoAspectRatioItem(aspectRatio);
		
		c.gridx = 1;
		pane.add(jcbAspectRatio, c);		
		
		// dvb subtitle language
		NLabel jlDvbSubtitleLang = new NLabel(LanguageProSet.getInstance().getLanProperty("DVB Subtitle Language"), SwingConstants.LEFT);	
		jlDvbSubtitleLang.setPreferredSize(new Dimension(150, 20));
		c.gridx = 0;
		c.gridy = 2;
		pane.add(jlDvbSubtitleLang, c);
		
		NPanel dvbSubtitlePane = new NPanel();
		// With a DVB buffer of 10 or more bytes, the row holds an ON/OFF check box of width 60 and
		// a combo of width 160. Otherwise it holds one combo of width 220, and the check box is
		// not created here.
		int dvbSubtitleBufferLength = getDvbSubtitleBufferLength();
		if (dvbSubtitleBufferLength>=10){
			dvbSubtitlePane.setLayout(new BoxLayout(dvbSubtitlePane, BoxLayout.LINE_AXIS));
			jcbDvbSubtitleLangEnable = new NCheckBox("ON");
			jcbDvbSubtitleLangEnable.setPreferredSize(new Dimension(60, 20));
			dvbSubtitlePane.add(jcbDvbSubtitleLangEnable);
			
			jcbDvbSubtitleLang = new NComboBox();
			jcbDvbSubtitleLang.setPreferredSize(new Dimension(160, 20));
			jcbDvbSubtitleLang.setRenderer(new DvbSubtitleListCellRenderer());
			dvbSubtitlePane.add(jcbDvbSubtitleLang);
		}
		else{
			dvbSubtitlePane.setLayout(new BorderLayout());
			jcbDvbSubtitleLang = new NComboBox();
			jcbDvbSubtitleLang.setPreferredSize(new Dimension(220, 20));
			jcbDvbSubtitleLang.setRenderer(new DvbSubtitleListCellRenderer());
			dvbSubtitlePane.add(jcbDvbSubtitleLang, BorderLayout.CENTER);
		}	
		c.gridx = 1;
		pane.add(dvbSubtitlePane, c);		
		
		// ebu subtitle language
		NLabel jlEbuSubtitleLang = new NLabel(LanguageProSet.getInstance().getLanProperty("EBU Subtitle Language"), SwingConstants.LEFT);	
		jlEbuSubtitleLang.setPreferredSize(new Dimension(150, 20));
		c.gridx = 0;
		c.gridy = 3;
		pane.add(jlEbuSubtitleLang, c);
				
		NPanel ebuSubtitlePane = new NPanel();
		// Same layout choice as the DVB row, but the EBU threshold is 8 bytes.
		int ebuSubtitleBufferLength = getEbuSubtitleBufferLength();
		if (ebuSubtitleBufferLength>=8){
			ebuSubtitlePane.setLayout(new BoxLayout(ebuSubtitlePane, BoxLayout.LINE_AXIS));
			jcbEbuSubtitleLangEnable = new NCheckBox("ON");
			jcbEbuSubtitleLangEnable.setPreferredSize(new Dimension(60, 20));
			ebuSubtitlePane.add(jcbEbuSubtitleLangEnable);
			
			jcbEbuSubtitleLang = new NComboBox();
			jcbEbuSubtitleLang.setPreferredSize(new Dimension(160, 20));
			jcbEbuSubtitleLang.setRenderer(new EbuSubtitleListCellRenderer());
			ebuSubtitlePane.add(jcbEbuSubtitleLang);
		}
		else{
			ebuSubtitlePane.setLayout(new BorderLayout());
			jcbEbuSubtitleLang = new NComboBox();
			jcbEbuSubtitleLang.setPreferredSize(new Dimension(220, 20));
			jcbEbuSubtitleLang.setRenderer(new EbuSubtitleListCellRenderer());
			ebuSubtitlePane.add(jcbEbuSubtitleLang, BorderLayout.CENTER);
		}
					
		c.gridx = 1;
		pane.add(ebuSubtitlePane, c);
		
		// subtitle priority
		NLabel jlSubtitlePriority = new NLabel(LanguageProSet.getInstance().getLanProperty("Subtitle Priority"), SwingConstants.LEFT);	
		jlSubtitlePriority.setPreferredSize(new Dimension(150, 20));
		c.gridx = 0;
		c.gridy = 4;
		pane.add(jlSubtitlePriority, c);
		
		jcbSubtitlePriority = new NComboBox();
		jcbSubtitlePriority.setPreferredSize(new Dimension(220, 20));
		jcbSubtitlePriority.addItem("DVB First");
		jcbSubtitlePriority.addItem("EBU First");
		c.gridx = 1;
		pane.add(jcbSubtitlePriority, c);		
		
		// failure mode
		NLabel jlFailureMode = new NLabel(LanguageProSet.getInstance().getLanProperty("Video Failure Mode"), SwingConstants.LEFT);	
		jlFailureMode.setPreferredSize(new Dimension(150, 20));
		c.gridx = 0;
		c.gridy = 5;
		pane.add(jlFailureMode, c);
		
		jcbFailureMode = new NComboBox();
		jcbFailureMode.setPreferredSize(new Dimension(220, 20));
		jcbFailureMode.addItem("Black Screen");
		jcbFailureMode.addItem("Last Screen");
		jcbFailureMode.addItem("No Sync");
		c.gridx = 1;
		pane.add(jcbFailureMode, c);
		
		// vbi mode
		text.append((LanguageProSet.getInstance().getLanProperty("Video VBI Mode")));
		text.append("(TTX/CC/WSS)");
		text.trimToSize();
		NLabel jlVbiMode = new NLabel(text.toString(), SwingConstants.LEFT);	
		jlVbiMode.setPreferredSize(new Dimension(150, 20));
		c.gridx = 0;
		c.gridy = 6;
		pane.add(jlVbiMode, c);
		text.delete(0, text.length());
		
		jcbVbiMode = new NComboBox();
		jcbVbiMode.setPreferredSize(new Dimension(220, 20));
		jcbVbiMode.addItem("Disable");
		jcbVbiMode.addItem("Enable");
		c.gridx = 1;
		pane.add(jcbVbiMode, c);
		
		// closed caption
		NLabel jlClosedCaption = new NLabel(LanguageProSet.getInstance().getLanProperty("Video Closed Caption"), SwingConstants.LEFT);	
		jlClosedCaption.setPreferredSize(new Dimension(150, 20));
		c.gridx = 0;
		c.gridy = 7;
		pane.add(jlClosedCaption, c);
		
		jcbClosedCaption = new NComboBox();
		jcbClosedCaption.setPreferredSize(new Dimension(220, 20));
		jcbClosedCaption.addItem("On");
		jcbClosedCaption.addItem("Off");
		c.gridx = 1;
		pane.add(jcbClosedCaption, c);
				
		// attach title to pane.
		pane.setBorder(BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("Video Output")));
		
		return pane;		
	}
	
	/**
     * Build the right pane.
     * 
     * 
     * @return  - A component.
     */
	private NPanel buildRightPane(){
		// Stacks the BISS, audio output and audio/video alarm panes top to bottom in that order.
		NPanel pane = new NPanel();
		pane.setLayout(new BoxLayout(pane, BoxLayout.PAGE_AXIS));
		
		// biss info pane
		NPanel bissPane = buildBissInfoPane();
		
		// audio output pane
		NPanel audioOutputPane = buildAudio1OutputPane();
		
		// audio/video alarm pane
		NPanel avAlarmInfoPane = buildAVAlarmPane();
		
		pane.add(bissPane);
		pane.add(audioOutputPane);
		pane.add(avAlarmInfoPane);
		
		return pane;
	}
	
	/**
     * Build the audio1 output pane.
     * 
     * @return  - A pane.
     */
	@Override
	protected NPanel buildAudio1OutputPane(){
		// Reuses the superclass audio pane and swaps only the language renderer. The renderer
		// draws the encoded strings that showAvailableLanguage puts in the combo.
		NPanel pane = super.buildAudio1OutputPane();
		
		// change the renderer of the jcbAudio1Lang
		jcbAudio1Lang.setRenderer(new AudioListCellRenderer());
		return pane;
	}	
	

	@Override
	public void actionPerformed(ActionEvent e) {
		// Dispatches on the identity of the event source. Only the listed controls are handled;
		// any other source is ignored.
		Object o = e.getSource();
		
		if (o == jbApply){
			decoderInfoHandle.applyAction(1);		
		}
		else if (o == jbRefresh){
			decoderInfoHandle.refreshAction();
		}
		else if (o == jcbDecoderProgram){
			// Only a change from curDecoderProgram notifies the handle, so firing the same program
			// again does nothing. The stored value is updated after the handle call.
			// setDecoderProgramInfos resets it to 0, so the first nonzero selection after a new
			// list always notifies.
			int selProgramInfo = getDecoderProgram();
			if (selProgramInfo!=curDecoderProgram){
				decoderInfoHandle.decoderProgramChange();						
				curDecoderProgram = selProgramInfo;
			}
		}
		else if (o == jcbBissMode){
			// Same change filter as for the program, tracked in curBissMode.
			int bissMode = getBissMode();
			if (bissMode!=curBissMode){
				decoderInfoHandle.bissModeChange(bissMode);
				curBissMode = bissMode;
			}
		}
		else if (o == jnfAudio1Level){
			// A value typed into the text field is pushed onto the slider.
			String audioLevel = getAudio1Level();
			audioLevelSliderChangeBy(audioLevel, jsAudio1Level);
		}
		else if (o == jcbDvbSubtitleLangEnable) {
			setDvbSubititleLangEnable();
		}
		else if (o == jcbEbuSubtitleLangEnable){
			setEbuSubititleLangEnable();
		}
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		// A selection change fires both DESELECTED and SELECTED, and only SELECTED reaches the
		// handle. Rebuilding the item list in updateDecodeSource can select items as they are
		// added, and such selections also arrive here.
		Object o = e.getSource();
		if (o instanceof NComboBox){
			if (o == jcbDecoderSource && e.getStateChange()==ItemEvent.SELECTED){
				decoderInfoHandle.decoderSourceChange();
			}
		}		
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		Object o = evt.getSource();
		String propertyName = evt.getPropertyName();
		Object newValue = evt.getNewValue();
		
		// Accepts only events sent by the bean. Each property name maps to one display method. The
		// unchecked casts rely on the bean sending a list of the matching element type.
		if (o!=null && propertyName!=null && o instanceof P4000DecoderInfoBean){
			if ("decoderProgramInfos".equals(propertyName)){		
				List<DecoderProgramInfo> decoderProgramInfos = (List<DecoderProgramInfo>)newValue;
				displayDecoderProgramInfos(decoderProgramInfos);				
			}
			else if ("videoOutputInfos".equals(propertyName)){
				List<VideoOutputInfo> videoOutputInfos = (List<VideoOutputInfo>)newValue;
				displayVideoOutputInfos(videoOutputInfos);				
			}
			else if ("audioOutputInfos".equals(propertyName)){
				List<AudioOutputInfo> audioOutputInfos = (List<AudioOutputInfo>)newValue;
				displayAudioOutputInfos(audioOutputInfos);				
			}
			else if ("bissInfos".equals(propertyName)){
			    List<BISSInfo> bissInfos = (List<BISSInfo>) newValue;
			    displayBissInfos(bissInfos);
			}
		}
	}
	
	@Override
	public void stateChanged(ChangeEvent e) {
		Object o = e.getSource();
		// Copies the slider value into the text field as decimal text.
		if (o==jsAudio1Level){
			try{
				jnfAudio1Level.setText(String.valueOf(jsAudio1Level.getValue()));
			}
			catch(Exception ee){
				ee.printStackTrace();
				return;
			}
		}
	}	
	
	/**
     * Display the decoder Program infos of one agent.
     * 
     * @param decoderProgramInfos  All the decoder program infos of one agent.
     */
	private void displayDecoderProgramInfos(final List<DecoderProgramInfo> decoderProgramInfos){		
		try{
			// Bean events may come from other threads. Off the event dispatch thread, this method
			// re-posts itself with the same list through invokeLater, where the check then passes.
			// The list is read when the task runs, not when it is queued.
			if (SwingUtilities.isEventDispatchThread()){
				// first display the decoder source.
				updateDecodeSource();
										
				setDecoderInfos(decoderProgramInfos);				
			}
			else{
				Runnable runnable = new Runnable(){
					public void run(){
						displayDecoderProgramInfos(decoderProgramInfos);						
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		}			
		catch(Exception e){
			e.printStackTrace();
		}		
	}
	
    /**
     * Display the video output infos of one agent.
     * 
     * @param videoOutputInfos  All the video output infos of one agent.
     */
	private void displayVideoOutputInfos(final List<VideoOutputInfo> videoOutputInfos){		
		try{
			// Same thread handling as displayDecoderProgramInfos, for the video settings.
			if (SwingUtilities.isEventDispatchThread()){
				setVideoOutputInfos(videoOutputInfos);
			}
			else{
				Runnable runnable = new Runnable(){
					public void run(){
						displayVideoOutputInfos(videoOutputInfos);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
     * Display the audio output infos of one agent.
     * 
     * @param audioOutputInfos  All the audio output infos of one agent.
     */
	private void displayAudioOutputInfos(final List<AudioOutputInfo> audioOutputInfos){		
		try{
			// Same thread handling, for the audio settings.
			if (SwingUtilities.isEventDispatchThread()){
				setAudioOutputInfos(audioOutputInfos);
			}
			else{
				Runnable runnable = new Runnable(){
					public void run(){
						displayAudioOutputInfos(audioOutputInfos);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
     * Display the bissInfos of one agent.
     * 
     * @param bissInfos  All the bissInfos of one agent.
     */
	private void displayBissInfos(final List<BISSInfo> bissInfos){
	    try{
            // Same thread handling, for the BISS settings.
            if (SwingUtilities.isEventDispatchThread()){
                setBissInfos(bissInfos);
            }
            else{
                Runnable runnable = new Runnable(){
                    public void run(){
                        displayBissInfos(bissInfos);
                    }
                };
                SwingUtilities.invokeLater(runnable);
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
	    
	}
	

	/**
     * Set the decoder Program infos of one agent.
     * 
     * @param decoderProgramInfos  All the decoder program infos of one agent.
     */
	private void setDecoderInfos(List<DecoderProgramInfo> decoderProgramInfos){
		// only the first is valid
		DecoderProgramInfo decoderProgramInfo = decoderProgramInfos.get(0);
		
		// Decoder source
		setDecoderSource(decoderProgramInfo.getSource());
		
		// program info list
		setDecoderProgramInfos(decoderProgramInfo.getProgramInfos());
		
		// decoder program
		setDecoderProgram(decoderProgramInfo.getProgram());	
	}
	
	/**
     * Set the video output infos of one agent.
     * 
     * @param videoOutputInfos  All the video output infos of one agent.
     */
	private void setVideoOutputInfos(List<VideoOutputInfo> videoOutputInfos){
		// only the first is valid
		VideoOutputInfo videoOutputInfo = videoOutputInfos.get(0);
		
		// video standard
		setVideoStandard(videoOutputInfo.getVideoStandard());
		
		// aspect ratio
		setAspectRatio(videoOutputInfo.getAspectRatio());
		
		// dvb subtitle language
		byte[] subtitleBuffer = videoOutputInfo.getDvbSubtitleBuffer();
		// The saved DVB subtitle language is applied only when the device reported a buffer. With
		// a null buffer, the combo keeps the items that showAvailableDvbAndEbuSubtitle filled in.
		if (subtitleBuffer!=null){
			DvbSubtitleLanguage dvbSubtitleLanguageInfo = videoOutputInfo.getDvbSubtitleLanguageInfo();
			setDvbSubtitleLanguageInfo(dvbSubtitleLanguageInfo);
		}
		
		// ebu subtitle language
		subtitleBuffer = videoOutputInfo.getEbuSubtitleBuffer();
		// Same rule for EBU: the saved language is applied only when an EBU buffer exists.
		if (subtitleBuffer!=null){
			EbuSubtitleLanguage ebuSubtitleLanguageInfo = videoOutputInfo.getEbuSubtitleLanguageInfo();
			setEbuSubtitleLanguageInfo(ebuSubtitleLanguageInfo);	
		}
		
		// subtitle priority
		setSubtitlePriority(videoOutputInfo.getSubtitlePriority());
		
		// failure mode
		setFailureMode(videoOutputInfo.getFailureMode());
		
		// closed caption
		setClosedCaption(videoOutputInfo.getClosedCaption());
		
		// video out alarm enable
		setVideoOutAlarmEnable(videoOutputInfo.getVideoOutAlarmEnable());
		
		// vbi mode
		setVbiMode(videoOutputInfo.getVbiMode());
	}
	
	/**
     * Set the audio output infos of one agent.
     * 
     * @param audioOutputInfos  All the audio output infos of one agent.
     */
	private void setAudioOutputInfos(List<AudioOutputInfo> audioOutputInfos){
		// only the first is valid
		AudioOutputInfo audioOutputInfo = audioOutputInfos.get(0);
		
		// audio level
		setAudio1Level(audioOutputInfo.getAudioLevel(), 99);
		
		// audio mode
		setAudio1Mode(audioOutputInfo.getAudioMode());
		
		// audio language
		setAudio1Lang(audioOutputInfo.getAudioLang());
		
		// audio out alarm enable
		setAudioOutAlarmEnable(audioOutputInfo.getAudioOutAlarmEnable());		
	}
	
	/**
     * Set the bissInfos of one agent.
     * 
     * @param bissInfos  All the bissInfos of one agent.
     */
	private void setBissInfos(List<BISSInfo> bissInfos){
	    // Only the first BISSInfo is used. An empty list throws here, and displayBissInfos catches
	    // the exception.
	    BISSInfo bissInfo = bissInfos.get(0);
	    setBissMode(bissInfo.getBissMode());
	}
	
	/**
	 * Update the decode source.
	 */
	private void updateDecodeSource(){
		// get the input type
		int inputType = getInputType();
		// Builds the source list in a fixed order: Tuner or DS3 when the input type calls for one,
		// then ASI, then IP when the low byte of a non-negative board type is 2, then CI, then
		// Remux for function selection 1 or 2. For example, input type 4, board type 0x0102 and
		// function 0 give DS3, ASI, IP, CI.
		int externalBoardType = getExternalBoardType();
		int functionSelection = getFunctionSelection();
		
		jcbDecoderSource.removeAllItems();
		// The default curDecoderSource is 1 when a Tuner or DS3 item heads the list. The default
		// branch sets it to 0, matching ASI as the first item.
		curDecoderSource = 1;	
		
		switch(inputType){
		case 1:
		case 2:
		case 3:
		case 5:
		case 6:
		case 65541:
			jcbDecoderSource.addItem("Tuner Input");
			break;
		case 4:
			jcbDecoderSource.addItem("DS3 Input");
			break;
		default:
			curDecoderSource = 0;
			break;
		}
		
		jcbDecoderSource.addItem("ASI Input");
		
		if (externalBoardType>=0){
			// Only the low byte of the board type is tested. For example, 0x0302 & 0xFF is 2,
			// which adds "IP Input".
			int externalBoardTypeFlag = externalBoardType & 0xFF;
			
			if (externalBoardTypeFlag==2){
				jcbDecoderSource.addItem("IP Input");
			}
		}
		
		jcbDecoderSource.addItem("CI Input");
		
		if (functionSelection==1 || functionSelection==2)
			jcbDecoderSource.addItem("Remux Input");
	}
	
	/**
	 * Display the decoder Program infos of one agent first time.
	 */
	public void displayDecoderProgramInfos(){
		// Reloads only the program list from the bean's first entry. The source and the selected
		// program are not reselected.
		List<DecoderProgramInfo> decoderProgramInfos = decoderInfoBean.getDecoderProgramInfos();
		
		// only the first is valid
		DecoderProgramInfo decoderProgramInfo = decoderProgramInfos.get(0);
		List<ProgramInfo> decoderProgramList = decoderProgramInfo.getProgramInfos();
		
		setDecoderProgramInfos(decoderProgramList);

	}
	
	
	/**
	 * Show the available languages on audio1 combobox.
	 */
	public void showAvailableLanguage(){
		// Lists one item per audio language of the selected program. Each item is the language,
		// then the count of items built so far, then the pid in decimal padded to four digits,
		// then the format. For example, "eng" as the second item (count 1) with pid 33 and format
		// 3 gives "eng100333". getAudio1Lang and itemExists parse this string with fixed offsets,
		// assuming a three-character language.
		jcbAudio1Lang.removeAllItems();
		jcbAudio1Lang.setEnabled(true);
	
		// When the program combo is disabled, the audio combo is left empty.
		if (jcbDecoderProgram.isEnabled()){
			if (jcbDecoderProgram.getItemCount()!=0){
				Object selItem = jcbDecoderProgram.getSelectedItem();
				
				// A selected item that is not a ProgramInfo adds no languages.
				if (selItem instanceof ProgramInfo){
					ProgramInfo programInfo = (ProgramInfo)selItem;					
					List<AudioInfo> audioInfos = programInfo.getAudioInfos();
					if (audioInfos!=null){
						// Start to show the audio language in the specific format.
						List<String> availableLanguages = new ArrayList<String>();
						for (AudioInfo audioInfo: audioInfos){
							List<AudioLanguage> audioLanguages = audioInfo.getAudioLanguages();
							int audioPid = audioInfo.getAudioPid();
							int audioFormat = audioInfo.getAudioFormat();
							
							if (audioLanguages!=null){
								for (AudioLanguage audioLanguage: audioLanguages){
									String availableLanguage = audioLanguage.getAvailableLanguage();
									
									// pad the decimal pid to four digits
									String pidStr = String.valueOf(audioPid);
									
									int length = pidStr.length();
									StringBuffer sb = new StringBuffer();
									// Adds zeros until the pid reaches four digits: pid 33 becomes
									// "0033". Pids with more digits are kept whole.
									for (; length<4; length++){
										sb.append("0");
									}
									sb.append(pidStr);
									sb.trimToSize();
									pidStr = sb.toString();
									
									// clear the StringBuffer for reuse
									sb.delete(0, sb.length());									
									
									// start to add
									sb.append(availableLanguage);
									// The count of items built so far, taken across all audio
									// infos. It makes each entry distinct, and it grows the string
									// by one character once it reaches 10.
									sb.append(availableLanguages.size());
									sb.append(pidStr);
									// add audio format
									sb.append(audioFormat);
									sb.trimToSize();
									
									availableLanguages.add(sb.toString());
									sb = null;
								}
							}							
						}
						
						for (String availableLanguage: availableLanguages){
							jcbAudio1Lang.addItem(availableLanguage);
						}
					}
					
					// show first
					List<AudioOutputInfo> audioOutputInfos = decoderInfoBean.getAudioOutputInfos();
					AudioOutputInfo audioOutputInfo = audioOutputInfos.get(0);
					String audioLang = audioOutputInfo.getAudioLang();
					if (audioLang!=null){
						setAudio1Lang(audioLang);
					}						
				}				
			}
			else{
				// An empty program combo leaves the disabled placeholder, so getAudio1Lang returns
				// null.
				jcbAudio1Lang.addItem("No Audio");
				jcbAudio1Lang.setEnabled(false);
			}						
		}			
	}
	
	/**
	 * Show the available dvb subtitle and ebu subtitle on jcbDvbSubtitleLang combobox and jcbEbuSubtitleLang combobox.
	 */
	public void showAvailableDvbAndEbuSubtitle(){
		// Fills both subtitle combos from the selected program, flattening the languages of all
		// its subtitle infos. Both info lists must be non-null because size() is called on them
		// directly. The ON/OFF check boxes are touched only when their buffer thresholds hold,
		// because only then were they built.
		Object selItem = jcbDecoderProgram.getSelectedItem();
		if (selItem instanceof ProgramInfo){
			ProgramInfo selProgram = (ProgramInfo)selItem;
			
			// show the available dvb subtitle language
			List<DvbSubtitleInfo> dvbSubtitleInfos = selProgram.getDvbSubtitleInfos();
			jcbDvbSubtitleLang.removeAllItems();
			if (dvbSubtitleInfos.size()!=0){
				for (DvbSubtitleInfo dvbSubtitleInfo: dvbSubtitleInfos){
					List<DvbSubtitleLanguage> dvbSubtitleLanguages = dvbSubtitleInfo.getDvbSubtitleLanguages();
					for (DvbSubtitleLanguage dvbSubtitleLanguage: dvbSubtitleLanguages){
						jcbDvbSubtitleLang.addItem(dvbSubtitleLanguage);
					}					
				}
				// When languages exist, the combo is enabled and, where the check box exists, the
				// subtitle is turned ON.
				jcbDvbSubtitleLang.setEnabled(true);
				
				int dvbSubtitleBufferLength = getDvbSubtitleBufferLength();
				if (dvbSubtitleBufferLength>=10){
					jcbDvbSubtitleLangEnable.setText("ON");
					jcbDvbSubtitleLangEnable.setSelected(true);
					jcbDvbSubtitleLangEnable.setEnabled(true);
				}	
			}
			else{
				// Without languages, a placeholder string is shown. getDvbSubtitleLanguageInfo and
				// getDvbSubtitleIndex recognise this text.
				jcbDvbSubtitleLang.addItem("No DVB Subtitle");
				jcbDvbSubtitleLang.setEnabled(false);
				
				int dvbSubtitleBufferLength = getDvbSubtitleBufferLength();
				if (dvbSubtitleBufferLength>=10){
					jcbDvbSubtitleLangEnable.setText("OFF");
					jcbDvbSubtitleLangEnable.setSelected(false);
					jcbDvbSubtitleLangEnable.setEnabled(false);
				}
			}
				
			
			// show the available ebu subtitle language
			List<EbuSubtitleInfo> ebuSubtitleInfos = selProgram.getEbuSubtitleInfos();
			jcbEbuSubtitleLang.removeAllItems();
			// Same rules as the DVB block, using the EBU threshold of 8 bytes.
			if (ebuSubtitleInfos.size()!=0){
				for (EbuSubtitleInfo ebuSubtitleInfo: ebuSubtitleInfos){
					List<EbuSubtitleLanguage> ebuSubtitleLanguages = ebuSubtitleInfo.getEbuSubtitleLanguages();
					for (EbuSubtitleLanguage ebuSubtitleLanguage: ebuSubtitleLanguages){
						jcbEbuSubtitleLang.addItem(ebuSubtitleLanguage);
					}					
				}
				jcbEbuSubtitleLang.setEnabled(true);
				
				int ebuSubtitleBufferLength = getEbuSubtitleBufferLength();
				if (ebuSubtitleBufferLength>=8){
					jcbEbuSubtitleLangEnable.setText("ON");
					jcbEbuSubtitleLangEnable.setSelected(true);
					jcbEbuSubtitleLangEnable.setEnabled(true);
				}	
			}
			else{
				jcbEbuSubtitleLang.addItem("No EBU Subtitle");
				jcbEbuSubtitleLang.setEnabled(false);
				
				int ebuSubtitleBufferLength = getEbuSubtitleBufferLength();
				if (ebuSubtitleBufferLength>=8){
					jcbEbuSubtitleLangEnable.setText("OFF");
					jcbEbuSubtitleLangEnable.setSelected(false);
					jcbEbuSubtitleLangEnable.setEnabled(false);
				}
			}				
		}					
	}
	
	/**
     * Get the decoder source.
     * 
     * @return The decoder source.
     */
	public int getDecoderSource(){
		// Maps the selected label to a source code: ASI 0, Tuner or DS3 1, IP 2, Remux 4, and any
		// other label, such as CI, 3. A disabled combo gives -1. An enabled combo needs a non-null
		// String selection.
		int selDecoderSource = -1;
		if (jcbDecoderSource.isEnabled()){
			String selItem = (String)jcbDecoderSource.getSelectedItem();
			
			if (selItem.equals("ASI Input")){			
				selDecoderSource = 0;
			}		
			else if (selItem.equals("Tuner Input") || selItem.equals("DS3 Input")){
				selDecoderSource = 1;
			}
			else if (selItem.equals("IP Input")){
				selDecoderSource = 2;
			}
			else if (selItem.equals("Remux Input")){
				selDecoderSource = 4;
			}
			else{
				selDecoderSource = 3;
			}										
		}
		return selDecoderSource;
	}

	/**
     * Set the new decoder source.
     * 
     * @param decoderSource  New decoder source.
     */
	public void setDecoderSource(int decoderSource){
		// A negative code disables the combo. Code 1 selects Tuner or DS3 using the same
		// input-type groups as updateDecodeSource. A code whose label is not listed selects
		// nothing new, but the combo is still enabled.
		if (decoderSource < 0){
			jcbDecoderSource.setEnabled(false);
		}
		else{
			curDecoderSource = decoderSource;
			switch(decoderSource){
			case 0:
				jcbDecoderSource.setSelectedItem("ASI Input");
				break;
			case 1:			
				// get the input type
				int inputType = getInputType();			
				switch(inputType){
				case 1:
				case 2:
				case 3:
				case 5:
				case 6:
				case 65541:
					jcbDecoderSource.setSelectedItem("Tuner Input");
					break;
				case 4:
					jcbDecoderSource.setSelectedItem("DS3 Input");
					break;
				default:
					break;
				}			
				break;
			case 3:
				jcbDecoderSource.setSelectedItem("CI Input");
				break;
			case 2:
				jcbDecoderSource.setSelectedItem("IP Input");
				break;
			case 4:
				jcbDecoderSource.setSelectedItem("Remux Input");
				break;
			default:
				break;
			}
			jcbDecoderSource.setEnabled(true);
		}	
	}
	
	/**
     * Get the decoder Program.
     * 
     * @return The decoder Program.
     */
	public int getDecoderProgram(){
		// A disabled program combo gives 0. Otherwise the value comes from the superclass
		// getDecoderOutProgramInfo.
		int selDecoderProgram = 0;
		if (jcbDecoderProgram.isEnabled()){			
			selDecoderProgram = getDecoderOutProgramInfo();
		}		
		return selDecoderProgram;
	}

	/**
     * Set the new decoder Program.
     * 
     * @param decoderProgram  New decoder Program.
     */
	protected void setDecoderProgram(int decoderProgram){
		// A negative value disables the combo.
		if (decoderProgram < 0){
			jcbDecoderProgram.setEnabled(false);
			return;
		}
		try{
			// The value packs decoderSid in the low 16 bits and decoderPmtPid in the 13 bits
			// starting at bit 16. For example, 0x01000065 gives decoderSid 101 and decoderPmtPid
			// 256. When both are 0, the selection is left unchanged.
			int decoderSid = decoderProgram & 0xFFFF;
			int decoderPmtPid = (decoderProgram>>16) & 0x1FFF;
			
			if (decoderSid==0 && decoderPmtPid==0){
				return;
			}

			if (jcbDecoderProgram.getItemCount()!=0){
				// Matches on each entry's old program number and old PMT pid in
				// curDecoderProgramList, so setDecoderProgramInfos must have filled that list
				// first.
				for (ProgramInfo programInfo: curDecoderProgramList){
					int oldPn = programInfo.getOldProgramNumber();
					int oldPmtPid = programInfo.getOldPmtPid();
					
					if (oldPn==decoderSid && oldPmtPid==decoderPmtPid){
						setShowItem(jcbDecoderProgram, programInfo);
						break;
					}
				}			
			}
		}			
		catch(Exception e){
			e.printStackTrace();
			return;
		}
	}
	
	/**
     * Set the new decoder Program infos.
     * 
     * @param decoderProgramInfos  New decoder Program info list.
     */
	public void setDecoderProgramInfos(List<ProgramInfo> decoderProgramInfos){
		// Resets curDecoderProgram so the next selection notifies the handle. It copies the list
		// into curDecoderProgramList, which setDecoderProgram searches. The argument must be
		// non-null.
		curDecoderProgram = 0;
		curDecoderProgramList.clear();		
		for (ProgramInfo programInfo: decoderProgramInfos){
			curDecoderProgramList.add(programInfo);
		}
		
		jcbDecoderProgram.removeAllItems();
		// The subtitle and audio combos depend on the selected program, so they are emptied
		// together with it. They are filled again by showAvailableLanguage and
		// showAvailableDvbAndEbuSubtitle, or by the placeholders below.
		jcbDvbSubtitleLang.removeAllItems();
		jcbEbuSubtitleLang.removeAllItems();
		jcbAudio1Lang.removeAllItems();
		
		for (ProgramInfo programInfo: decoderProgramInfos){
			jcbDecoderProgram.addItem(programInfo);
		}	
		
		// When the size of combobox jcbDecoderProgram is zero,
		// it means there's no info available.
		if (jcbDecoderProgram.getItemCount()==0){
			// pre-config
			int dvbSubtitleBufferLength = getDvbSubtitleBufferLength();
			if (dvbSubtitleBufferLength>=10){
				jcbDvbSubtitleLangEnable.setText("OFF");
				jcbDvbSubtitleLangEnable.setSelected(false);
				jcbDvbSubtitleLangEnable.setEnabled(false);
			}
			jcbDvbSubtitleLang.addItem("No DVB Subtitle");
			jcbDvbSubtitleLang.setEnabled(false);
			
			int ebuSubtitleBufferLength = getEbuSubtitleBufferLength();
			if (ebuSubtitleBufferLength>=8){
				jcbEbuSubtitleLangEnable.setText("OFF");
				jcbEbuSubtitleLangEnable.setSelected(false);
				jcbEbuSubtitleLangEnable.setEnabled(false);
			}
			
			jcbEbuSubtitleLang.addItem("No EBU Subtitle");
			jcbEbuSubtitleLang.setEnabled(false);
			
			jcbAudio1Lang.addItem("No Audio");
			jcbAudio1Lang.setEnabled(false);
		}			
	}	
	
	/**
     * Get the aspect ratio.
     * 
     * @return The aspect ratio.
     */
	public int getAspectRatio(){
		// Returns -1 when disabled. Otherwise it returns videoScreenPreFlag ORed with the item
		// code: 0 4:3 Full, 1 Letterbox, 2 16:9 Full, 3 Auto, 5 Pillarbox. An unrecognised label
		// also returns -1.
		int aspectRatio = -1;
		if (jcbAspectRatio.isEnabled()){
			String item = jcbAspectRatio.getSelectedItem().toString();
			if ("4:3 Full".equals(item)){
				aspectRatio = videoScreenPreFlag;
			}
			else if ("4:3 Letterbox".equals(item)){
				aspectRatio = videoScreenPreFlag|1;
			}
			else if ("16:9 Full".equals(item)){
				aspectRatio = videoScreenPreFlag|2;
			}
			else if ("Auto".equals(item)){
				aspectRatio = videoScreenPreFlag|3;
			}
			else if ("16:9 Pillarbox".equals(item)){
				aspectRatio = videoScreenPreFlag|5;
			}
		}
		return aspectRatio;
	}
	
	/**
     * Set the new aspect ratio.
     * 
     * @param aspectRatio  New aspect ratio.
     */
	public void setAspectRatio(int aspectRatio){
		// -1 disables the combo. When bit 16 is set, only the low byte selects the item, so
		// 0x10502 selects "16:9 Full". Otherwise the whole value is the code. An unknown code
		// leaves the selection unchanged but enables the combo.
		if (aspectRatio==-1){
			jcbAspectRatio.setEnabled(false);
		}
		else {
			int videoScreenDefinedFlag = (aspectRatio & 0x10000)>> 16;
			boolean newType = (videoScreenDefinedFlag==1)?true:false;
			
			int selected = aspectRatio;
			
			if (newType){			
				selected = aspectRatio & 0xFF;		
			}
						
			switch(selected){
			case 0:
				jcbAspectRatio.setSelectedItem("4:3 Full");
				break;
			case 1:
				jcbAspectRatio.setSelectedItem("4:3 Letterbox");
				break;
			case 2:
				jcbAspectRatio.setSelectedItem("16:9 Full");
				break;
			case 3:
				jcbAspectRatio.setSelectedItem("Auto");
				break;			
			case 5:
				jcbAspectRatio.setSelectedItem("16:9 Pillarbox");
				break;
			default:
				break;
			}
		
			jcbAspectRatio.setEnabled(true);	 
		}		
	}
	
	/**
     * Get the dvb subtitle enable: YES or NO.
     * 
     * @return 1, subtitle enables.
     */
	public int getDvbSubtitleEnable(){
		// Returns 1 only when the check box is both enabled and selected. The check box must
		// exist, which requires a DVB buffer of at least 10 bytes at build time.
		int enable = 0;
		if (jcbDvbSubtitleLangEnable.isEnabled() &&
				jcbDvbSubtitleLangEnable.isSelected()){
			enable = 1;
		}		
		return enable;
	}
	
	
	/**
     * Get the selected dvb subtitle language.
     * 
     * @return The dvb subtitle language.
     */
	public DvbSubtitleLanguage getDvbSubtitleLanguageInfo(){
		DvbSubtitleLanguage selDvbSubtitleLanguage = null;	
		
		// The placeholder maps to null. A non-null selection is required because toString is
		// called on it.
		if ("No DVB Subtitle".equals(jcbDvbSubtitleLang.getSelectedItem().toString())){
			selDvbSubtitleLanguage = null;
		}
		else{
			Object selItem = jcbDvbSubtitleLang.getSelectedItem();
			if (selItem instanceof DvbSubtitleLanguage){
				selDvbSubtitleLanguage = (DvbSubtitleLanguage)selItem;						
			}
		}
		return selDvbSubtitleLanguage;
	}	
	
	/**
     * Get the dvb subtitle language index.
     * 
     * @return The dvb subtitle language index.
     */
	public int getDvbSubtitleIndex(){
		// The placeholder gives 0. With the subtitle on, the result is the selected position. With
		// it off, the result is the item count, one past the last position; for example, 3
		// languages give 3.
		int dvbSubtitleIndex = 0;
		if ("No DVB Subtitle".equals(jcbDvbSubtitleLang.getSelectedItem().toString())){
			dvbSubtitleIndex = 0;
		}
		else{			
			int dvbSubtitleEnable = getDvbSubtitleEnable();
			switch(dvbSubtitleEnable){
			case 0:
				dvbSubtitleIndex = jcbDvbSubtitleLang.getItemCount();
				break;
			case 1:
				dvbSubtitleIndex = jcbDvbSubtitleLang.getSelectedIndex();
				break;
			default:
				break;
			}
		}
		return dvbSubtitleIndex;
	}
	
	/**
     * Set the new dvb subtitle language.
     * 
     * @param dvbSubtitleLanguageInfo  New dvb subtitle language.
     */
	private void setDvbSubtitleLanguageInfo(DvbSubtitleLanguage dvbSubtitleLanguageInfo){	
		// A null value disables the combo. Otherwise the saved entry is looked up among the listed
		// languages. With a buffer under 8 bytes only the language must match. With exactly 8
		// bytes, subtitling type and both page ids must match too. With 10 or more bytes, the list
		// position must also equal the saved index.
		try{
			if (dvbSubtitleLanguageInfo==null){
				jcbDvbSubtitleLang.setEnabled(false);			
			}
			else{
				// ENTRY config
				// 0. create a boolean variable.
				boolean flag = false;
			
				// 1. read the info of the new configuration
				String selSubtitleLanguage = dvbSubtitleLanguageInfo.getSubtitleLanguage();
				int selSubtitlingType = dvbSubtitleLanguageInfo.getSubtitlingType();
				int selCompositionPageId = dvbSubtitleLanguageInfo.getCompositionPageId();
				int selAncillaryPageId = dvbSubtitleLanguageInfo.getAncillaryPageId();
				int selSubtitleIndex = 0;
			
				// 2. get the buffer length
				int dvbSubtitleBufferLength = getDvbSubtitleBufferLength();
			
				// 3. first cope with DVB_SUBTITLE_ENABLE
				if (dvbSubtitleBufferLength>=10){
					int enable = dvbSubtitleLanguageInfo.getEnable();
					selSubtitleIndex = dvbSubtitleLanguageInfo.getIndex();			
				
					// set the enable
					setDvbSubtitleEnable(enable);
				
					switch(enable){
					case 1:
						flag = true;
						break;
					default:
						flag = false;
						break;
					}
				}
				else{
					flag = true;
				}
			
				// 4. when the flag is true, it means the subtitle language is enable
				if (flag){
					int itemCount = jcbDvbSubtitleLang.getItemCount();
					for (int i=0; i<itemCount; i++){
						Object item = jcbDvbSubtitleLang.getItemAt(i);
						if (item instanceof DvbSubtitleLanguage){
							DvbSubtitleLanguage dvbSubtitleItem = (DvbSubtitleLanguage)item;
							String subtitleLanguage = dvbSubtitleItem.getSubtitleLanguage();						
						
							if (dvbSubtitleBufferLength>=8){
								int subtitlingType = dvbSubtitleItem.getSubtitlingType();
								int compositionPageId = dvbSubtitleItem.getCompositionPageId();
								int ancillaryPageId = dvbSubtitleItem.getAncillaryPageId();
							
								if (dvbSubtitleBufferLength==8){
									if (subtitleLanguage.equals(selSubtitleLanguage) && 
										subtitlingType==selSubtitlingType 	   	    &&
										compositionPageId==selCompositionPageId     &&
										ancillaryPageId==selAncillaryPageId){
										jcbDvbSubtitleLang.setSelectedItem(dvbSubtitleItem);
										// The first match is selected and the method returns, so
										// later equal entries are never chosen.
										return;
									}
								}
								else if (dvbSubtitleBufferLength>=10){
									if (subtitleLanguage.equals(selSubtitleLanguage) && 
										subtitlingType==selSubtitlingType 	   	    &&
										compositionPageId==selCompositionPageId     &&
										ancillaryPageId==selAncillaryPageId 		&&
										i==selSubtitleIndex){
										jcbDvbSubtitleLang.setSelectedItem(dvbSubtitleItem);				
										return;
									}
								}							
							}						
							else{
								if (subtitleLanguage.equals(selSubtitleLanguage)){
									jcbDvbSubtitleLang.setSelectedItem(dvbSubtitleItem);
									return;
								}
							}						
						}
						else{
							// A non-language item, such as the placeholder, turns the subtitle OFF
							// and disables the combo.
							if (dvbSubtitleBufferLength>=10){
								jcbDvbSubtitleLangEnable.setText("OFF");
								jcbDvbSubtitleLangEnable.setSelected(false);
								jcbDvbSubtitleLangEnable.setEnabled(false);
							}
						
							jcbDvbSubtitleLang.setEnabled(false);
						}
					}
				}
			}					
		}		
		catch(Exception e){
			e.printStackTrace();
		}		
	}
	
	/**
     * Set the dvb subtitle enable: YES or NO.
     * 
     * @param enable  YES or NO.
     */
	private void setDvbSubtitleEnable(int enable){
		// 1 means ON, and any other value means OFF. In both cases the check box stays enabled, so
		// the user can change it.
		switch(enable){
		case 1:
			jcbDvbSubtitleLangEnable.setText("ON");
			jcbDvbSubtitleLangEnable.setSelected(true);
			jcbDvbSubtitleLang.setEnabled(true);
			break;
		default:
			jcbDvbSubtitleLangEnable.setText("OFF");
			jcbDvbSubtitleLangEnable.setSelected(false);
			jcbDvbSubtitleLang.setEnabled(false);
			break;
		}
		jcbDvbSubtitleLangEnable.setEnabled(true);	
	}
	
	/**
     * Get the ebu subtitle enable: YES or NO.
     * 
     * @return 1, subtitle enables.
     */
	public int getEbuSubtitleEnable(){
		// EBU counterpart of getDvbSubtitleEnable. The check box exists only when the EBU buffer
		// had at least 8 bytes at build time.
		int enable = 0;
		if (jcbEbuSubtitleLangEnable.isEnabled() &&
				jcbEbuSubtitleLangEnable.isSelected()){
			enable = 1;
		}		
		return enable;
	}
	
	
	/**
     * Get the selected ebu subtitle language.
     * 
     * @return The ebu subtitle language.
     */
	public EbuSubtitleLanguage getEbuSubtitleLanguageInfo(){
		EbuSubtitleLanguage selEbuSubtitleLanguage = null;	
		
		// The placeholder maps to null, as in the DVB getter.
		if ("No EBU Subtitle".equals(jcbEbuSubtitleLang.getSelectedItem().toString())){
			selEbuSubtitleLanguage = null;
		}
		else{
			Object selItem = jcbEbuSubtitleLang.getSelectedItem();
			if (selItem instanceof EbuSubtitleLanguage){
				selEbuSubtitleLanguage = (EbuSubtitleLanguage)selItem;						
			}
		}
		return selEbuSubtitleLanguage;
	}	
	
	/**
     * Get the ebu subtitle language index.
     * 
     * @return The ebu subtitle language index.
     */
	public int getEbuSubtitleIndex(){
		// Same rules as getDvbSubtitleIndex: placeholder 0, ON the selected position, OFF the item
		// count.
		int ebuSubtitleIndex = 0;
		if ("No EBU Subtitle".equals(jcbEbuSubtitleLang.getSelectedItem().toString())){
			ebuSubtitleIndex = 0;
		}
		else{			
			int ebuSubtitleEnable = getEbuSubtitleEnable();
			switch(ebuSubtitleEnable){
			case 0:
				ebuSubtitleIndex = jcbEbuSubtitleLang.getItemCount();
				break;
			case 1:
				ebuSubtitleIndex = jcbEbuSubtitleLang.getSelectedIndex();
				break;
			default:
				break;
			}
		}
		return ebuSubtitleIndex;
	}
	
	/**
     * Set the new ebu subtitle language.
     * 
     * @param ebuSubtitleLanguageInfo  New ebu subtitle language.
     */
	private void setEbuSubtitleLanguageInfo(EbuSubtitleLanguage ebuSubtitleLanguageInfo){	
		// EBU counterpart of the DVB setter, with lower thresholds. Under 6 bytes only the
		// language is matched. At exactly 6 bytes, teletext type, magazine number and page number
		// must match too. At 8 or more bytes, the list position must also equal the saved index.
		try{
			if (ebuSubtitleLanguageInfo==null){
				jcbEbuSubtitleLang.setEnabled(false);			
			}
			else{
				// ENTRY config
				// 0. create a boolean variable.
				boolean flag = false;
			
				// 1. read the info of the new configuration
				String selSubtitleLanguage = ebuSubtitleLanguageInfo.getSubtitleLanguage();
				int selTeletextType = ebuSubtitleLanguageInfo.getTeletextType();
				int selMagazineNumber = ebuSubtitleLanguageInfo.getMagazineNumber();
				int selPageNumber = ebuSubtitleLanguageInfo.getPageNumber();
				int selSubtitleIndex = 0;
			
				// 2. get the buffer length
				int ebuSubtitleBufferLength = getEbuSubtitleBufferLength();
			
				// 3. first cope with EBU_SUBTITLE_ENABLE
				if (ebuSubtitleBufferLength>=8){
					int enable = ebuSubtitleLanguageInfo.getEnable();
					selSubtitleIndex = ebuSubtitleLanguageInfo.getIndex();			
				
					// set the enable
					setEbuSubtitleEnable(enable);
				
					switch(enable){
					case 1:
						flag = true;
						break;
					default:
						flag = false;
						break;
					}
				}
				else{
					flag = true;
				}
			
				// 4. when the flag is true, it means the subtitle language is enable.
				if (flag){
					int itemCount = jcbEbuSubtitleLang.getItemCount();
					for (int i=0; i<itemCount; i++){
						Object item = jcbEbuSubtitleLang.getItemAt(i);
						if (item instanceof EbuSubtitleLanguage){
							EbuSubtitleLanguage ebuSubtitleItem = (EbuSubtitleLanguage)item;
							String subtitleLanguage = ebuSubtitleItem.getSubtitleLanguage();						
						
							if (ebuSubtitleBufferLength>=6){
								int teletextType = ebuSubtitleItem.getTeletextType();
								int magazineNumber = ebuSubtitleItem.getMagazineNumber();
								int pageNumber = ebuSubtitleItem.getPageNumber();
							
								if (ebuSubtitleBufferLength==6){
									if (subtitleLanguage.equals(selSubtitleLanguage) && 
										teletextType==selTeletextType 			   	    &&
										magazineNumber==selMagazineNumber      		    &&
										pageNumber==selPageNumber){
										jcbEbuSubtitleLang.setSelectedItem(ebuSubtitleItem);
										return;
									}
								}
								else if (ebuSubtitleBufferLength>=8){
									if (subtitleLanguage.equals(selSubtitleLanguage) && 
										teletextType==selTeletextType 	   	    		&&
										magazineNumber==selMagazineNumber     		    &&
										pageNumber==selPageNumber 						&&
										i==selSubtitleIndex){
										jcbEbuSubtitleLang.setSelectedItem(ebuSubtitleItem);				
										return;
									}
								}							
							}						
							else{
								if (subtitleLanguage.equals(selSubtitleLanguage)){
									jcbEbuSubtitleLang.setSelectedItem(ebuSubtitleItem);
									return;
								}
							}						
						}
						else{
							// A placeholder item turns the EBU subtitle OFF and disables its
							// combo.
							if (ebuSubtitleBufferLength>=8){
								jcbEbuSubtitleLangEnable.setText("OFF");
								jcbEbuSubtitleLangEnable.setSelected(false);
								jcbEbuSubtitleLangEnable.setEnabled(false);
							}
						
							jcbEbuSubtitleLang.setEnabled(false);
						}
					}
				}
			}					
		}		
		catch(Exception e){
			e.printStackTrace();
		}		
	}
	
	/**
     * Set the ebu subtitle enable: YES or NO.
     * 
     * @param enable  YES or NO.
     */
	private void setEbuSubtitleEnable(int enable){
		// Same mapping as setDvbSubtitleEnable: only 1 means ON, and the check box stays enabled.
		switch(enable){
		case 1:
			jcbEbuSubtitleLangEnable.setText("ON");
			jcbEbuSubtitleLangEnable.setSelected(true);
			jcbEbuSubtitleLang.setEnabled(true);
			break;
		default:
			jcbEbuSubtitleLangEnable.setText("OFF");
			jcbEbuSubtitleLangEnable.setSelected(false);
			jcbEbuSubtitleLang.setEnabled(false);
			break;
		}
		jcbEbuSubtitleLangEnable.setEnabled(true);	
	}
		
	/**
     * Get the video out alarm enable: YES or NO.
     * 
     * @return 1, video out alarm enables.
     */
	@Override
	public int getVideoOutAlarmEnable(){
		// A disabled combo gives -1. Index 0 gives 0, and any other index gives 1.
		if (jcbVideoOutAlarmEnable.isEnabled()){
			int index = jcbVideoOutAlarmEnable.getSelectedIndex();
			if (index==0){
				return 0;
			}
			return 1;
		}
		else{
			return -1;
		}		
	}
	
	/**
     * Set the video out alarm enable: YES or NO.
     * 
     * @param videoOutAlarmEn  YES or NO.
     */
	@Override
	public void setVideoOutAlarmEnable(int videoOutAlarmEn){
		// -1 disables the combo. Values other than 0 and 1 keep the current selection but still
		// enable it.
		if (videoOutAlarmEn==-1){
			jcbVideoOutAlarmEnable.setEnabled(false);
		}
		else{
			if (videoOutAlarmEn == 0){
				jcbVideoOutAlarmEnable.setSelectedIndex(0);
			}
			else if (videoOutAlarmEn == 1){
				jcbVideoOutAlarmEnable.setSelectedIndex(1);
			}
			jcbVideoOutAlarmEnable.setEnabled(true);
		}		
	}
	
	/**
     * Get the selected audio1 language.
     * 
     * @return The selected audio1 language.
     */
	@Override
	public String getAudio1Lang(){
		
		// Returns null when the combo is disabled or shows the placeholder. With
		// audioLanguageLength 7, the result is the three language characters plus the four pid
		// digits: "eng100333" gives "eng0033", and the 10-character "eng1200333" gives the pid
		// from positions 5 to 8, again "eng0033". Otherwise only the first three characters are
		// returned.
		String selItem = null;
		if (jcbAudio1Lang.isEnabled()){
			selItem = (String)jcbAudio1Lang.getSelectedItem();
			
			if (selItem.equals("No Audio")){
				return null;
			}
			
			switch(audioLanguageLength){
			case 7:
				StringBuilder sb = new StringBuilder();
				String tmpStr = selItem.substring(0, 3);
				sb.append(tmpStr);
				switch(selItem.length()){
				case 10:
					tmpStr = selItem.substring(5, 9);
					break;
				default:
					tmpStr = selItem.substring(4, 8);
					break;
				}
				sb.append(tmpStr);
				sb.trimToSize();
				selItem = sb.toString();
				break;	
			default:
				selItem = selItem.substring(0, 3);
				break;
			}
			
			return selItem;
		}		
		return selItem;
	}
	
	/**
     * Set the new audio1 language.
     * 
     * @param audioLang  New audio1 language.
     */
	@Override
	public void setAudio1Lang(String audioLang){
		// Records the string length before matching so that itemExists builds keys in the matching
		// form. A null value disables the combo. When no item matches, the first item is selected,
		// or a placeholder is added to an empty combo.
		if (audioLang==null){
			jcbAudio1Lang.setEnabled(false);
		}
		else{
			audioLanguageLength = audioLang.length();
			
			String selItem = (String)jcbAudio1Lang.getSelectedItem();
			if ("No Audio".equals(selItem)){
				return;
			}		
			
			int index = itemExists(jcbAudio1Lang, audioLang);
			if (index!=-1){
				jcbAudio1Lang.setSelectedIndex(index);
			}
			else{		
				// when there's no such info, set the first one as the bootup item.
				if (jcbAudio1Lang.getItemCount()==0){
					jcbAudio1Lang.addItem("No Audio");
					jcbAudio1Lang.setEnabled(false);
				}
				else{
					jcbAudio1Lang.setSelectedIndex(0);
					jcbAudio1Lang.setEnabled(true);
				}										
			}			
		}		
	}
	
	/**
     * Get the audio out alarm enable: YES or NO.
     * 
     * @return 1, audio out alarm enables.
     */
	@Override
	public int getAudioOutAlarmEnable(){
		// Same mapping as getVideoOutAlarmEnable: -1, 0 or 1.
		if (jcbAudioOutAlarmEnable.isEnabled()){
			int index = jcbAudioOutAlarmEnable.getSelectedIndex();
			if (index==0){
				return 0;
			}
			return 1;
		}
		else{
			return -1;
		}		
	}
	
	/**
     * Set the audio out alarm enable: YES or NO.
     * 
     * @param audioOutAlarmEn  YES or NO.
     */
	@Override
	protected void setAudioOutAlarmEnable(int audioOutAlarmEn){
		// Same rules as setVideoOutAlarmEnable, applied to the audio alarm combo.
		if (audioOutAlarmEn==-1){
			jcbAudioOutAlarmEnable.setEnabled(false);
		}
		else{
			if (audioOutAlarmEn == 0){
				jcbAudioOutAlarmEnable.setSelectedIndex(0);
			}
			else if (audioOutAlarmEn == 1){
				jcbAudioOutAlarmEnable.setSelectedIndex(1);
			}
			jcbAudioOutAlarmEnable.setEnabled(true);
		}		
	}	
	
	@Override
	protected int itemExists(NComboBox cbo, Object obj){
		// For the audio combo, each item is reduced to the same key that getAudio1Lang returns and
		// compared with obj.toString(). The scan runs from the last item to the first, so when
		// keys repeat, the highest index is returned. A result of -1 means no match.
		if (cbo==jcbAudio1Lang){
			StringBuilder sb = new StringBuilder();
			
			for (int i=cbo.getItemCount()-1; i>=0; i--){
				sb.delete(0, sb.length());
				String selItem = (String)cbo.getItemAt(i);						
				switch(audioLanguageLength){
				case 7:
					String tmpLang = selItem.substring(0, 3);
					sb.append(tmpLang);
					
					String tmpPid = null;
					switch(selItem.length()){
					case 9:
						tmpPid = selItem.substring(4, 8);
						break;
					case 10:
						tmpPid = selItem.substring(5, 9);
						break;
					default:
						break;
					}
					sb.append(tmpPid);
					break;
				default:
					sb.append(selItem.substring(0, 3));
					break;
				}
				sb.trimToSize();
				if (sb.toString().equals(obj.toString())){
					return i;
				}							
			}
			return -1;
		}
		// Every other combo uses the superclass lookup.
		return super.itemExists(cbo, obj);
	}
	
	public P4000DecoderInfoBean getDecoderInfoBean() {
		return decoderInfoBean;
	}

	public P4000DecoderServiceIF getDecoderServiceIF() {
		return decoderServiceIF;
	}
	
	/**
     * Update the video aspect ratio item.
     * 
     * 
     * @param aspectRatio  The screen type.
     */
	private void updateVideoAspectRatioItem(int aspectRatio){
		// Negative values are ignored. Bit 16 marks the extended form: bits 8 to 15 give the item
		// count, and a count of 5 inserts "16:9 Pillarbox" before "Auto". For example, 0x10503
		// inserts it and sets videoScreenPreFlag to 0x10500. This runs once while the combo is
		// built.
		if (aspectRatio<0){
			return;
		}
		
		int videoScreenDefinedFlag = (aspectRatio & 0x10000)>> 16;
		boolean newType = videoScreenDefinedFlag==1;
		
		if (newType){
			int itemNum = (aspectRatio & 0xFF00) >> 8;
			videoScreenPreFlag = aspectRatio & 0x1FF00;
			if (itemNum==5){
				jcbAspectRatio.insertItemAt("16:9 Pillarbox", 3);
			}
		}			
	}
	
	/**
     *  Get the dvb subtitle buffer length.
     *  
     *  @return The length of dvb subtitle buffer.
     */
	public int getDvbSubtitleBufferLength(){
		// Reads the bean on every call, and a null buffer gives 0. The check boxes exist only if
		// the threshold held when the pane was built, so later calls rely on the bean keeping that
		// length.
		List<VideoOutputInfo> videoOutputInfos = decoderInfoBean.getVideoOutputInfos();
		VideoOutputInfo videoOutputInfo = videoOutputInfos.get(0);
		byte[] dvbSubtitleBuffer = videoOutputInfo.getDvbSubtitleBuffer();
		int length=0;
		if (dvbSubtitleBuffer!=null){
			length = dvbSubtitleBuffer.length;
		}
		
		return length;
	}
	
	/**
     *  Get the ebu subtitle buffer length.
     *  
     *  @return The length of ebu subtitle buffer.
     */
	public int getEbuSubtitleBufferLength(){
		// Same as the DVB length getter, but for the EBU buffer of the first VideoOutputInfo.
		List<VideoOutputInfo> videoOutputInfos = decoderInfoBean.getVideoOutputInfos();
		VideoOutputInfo videoOutputInfo = videoOutputInfos.get(0);
		byte[] ebuSubtitleBuffer = videoOutputInfo.getEbuSubtitleBuffer();
		
		int length=0;
		if (ebuSubtitleBuffer!=null){
			length = ebuSubtitleBuffer.length;
		}		
		return length;
	}
	
	/**
	 * Get the input type from the decoder info bean.
	 * @return
	 * 		input type.
	 */
	private int getInputType(){
		// The codes are interpreted by updateDecodeSource and setDecoderSource: 4 selects DS3, and
		// 1, 2, 3, 5, 6 and 65541 select Tuner.
		return decoderInfoBean.getInputType();
	}
	
	/**
	 * Get the external board type from the decoder info bean.
	 * @return
	 * 		external board type.
	 */
	private int getExternalBoardType(){
		return decoderInfoBean.getExternalBoardType();
	}
	
	/**
	 * Get the function selection from the decoder info bean.
	 * @return
	 * 		Function selection.
	 */
	private int getFunctionSelection(){
		return decoderInfoBean.getFunctionSelection();
	}
	
}
