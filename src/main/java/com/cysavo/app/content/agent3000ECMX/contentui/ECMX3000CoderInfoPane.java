/*
 * A Swing settings pane for an encoder that shows the video, audio, bit rate and output stream
 * values of the TransEncodeInfo held in an ECMX3000CoderInfoBean, and lets the user edit them.
 * Values flow from the bean, either at construction or through a "transEncodeInfo" property
 * change, into displayEncodeInfo, which moves onto the event dispatch thread. From there
 * setEncodeInfo fills the widgets through setters that also record the current video source, audio
 * channel and audio bit rate. itemStateChanged compares user selections against those recorded
 * values so that selections made by code are not handled twice, and it rebuilds the bit rate list
 * when the channel changes. The audio level control depends on getAudioLevelFlag: flag 0 uses the
 * inherited field and slider, flag 1 uses a combo box of indices, and any other flag shows an
 * empty panel. The Apply and Refresh buttons hand off to a CoderInfoHandle.
 */
package com.cysavo.app.content.agent3000ECMX.contentui;

import com.cysavo.app.content.agent3000ECMX.contentmodel.ECMX3000CoderInfoBean;
import com.cysavo.app.content.agent3000ECMX.contentui.listener.CoderInfoHandle;
import com.cysavo.app.content.agent3000ECMX.service.interfaces.ECMX3000CoderServiceIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.beans.params.TransEncodeInfo;
import com.cysavo.content.beans.params.TransEncodeParameter;
import com.cysavo.content.device.ui.ECEncodeInfoPane;
import com.pc.common.ui.NComboBox;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NNameField;
import com.pc.common.ui.NNumberField;
import com.pc.common.ui.NPanel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.beans.PropertyChangeEvent;

import javax.swing.BorderFactory;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;

public class ECMX3000CoderInfoPane extends ECEncodeInfoPane {

	private static final long serialVersionUID = 1L;

	private ECMX3000CoderInfoBean coderInfoBean = null;
	private CoderInfoHandle coderInfoHandle;
   
	private NNameField jtfEncodeServiceProviderName;
	
	/**
	 * The -1 values mean that nothing has been recorded yet. The setters store a code here before
	 * they select the matching item, so the item event that the selection fires sees an equal
	 * value and returns early.
	 */
	private int curVideoSource = -1;
	private int curAudioChannel = -1;
	/**
	 * Holds the last bit rate code given to setAudioBitRate, so it can be selected again after a
	 * channel change rebuilds the bit rate list.
	 */
	private int curAudioBitRate = -1;
	
	private ECMX3000CoderServiceIF coderServiceIF;

	/**
	 * The order matters: initListener dereferences the combo boxes and buttons, so the UI must be
	 * built first. The values are displayed last, so the listeners are already attached when they
	 * are filled in.
	 */
	public ECMX3000CoderInfoPane(ECMX3000CoderInfoBean coderInfoBean, ECMX3000CoderServiceIF coderServiceIF) {
		this();
		
		this.coderInfoBean = coderInfoBean;
		this.coderServiceIF = coderServiceIF;
		
		buildUI();
		initListener();
		displayValues();
	}

	/**
	 * Does nothing on its own, so the bean and the service stay null unless the two-argument
	 * constructor is used.
	 */
	public ECMX3000CoderInfoPane() {
		
	}

	private void initListener() {
		// Listening on the bean lets propertyChange redraw the pane whenever a new TransEncodeInfo
		// is set.
		coderInfoBean.addPropertyChangeListener(this);
		coderInfoHandle = new CoderInfoHandle(this);
		
		jcbVideoSource.addItemListener(this);
		jcbAudioChannel.addItemListener(this);
		jcbAudioBitRate.addItemListener(this);
		
		int audioLevelFlag = getAudioLevelFlag();
		// Only flag 0 uses the inherited audio level field and slider, so those are the only
		// widgets wired here. For flag 1, the combo box gets no listener.
		switch(audioLevelFlag) {
			case 0:
		         jnfAudioLevel.addActionListener(this);
		         jnfAudioLevel.addFocusListener(this);
				 jsAudioLevel.addChangeListener(this);
				break;
				
			default:
				break;
		}

		jbApply.addActionListener(this);
		jbRefresh.addActionListener(this);
	}
	
	/**
	 * When the bean is null, this returns and leaves the controls as built. Any exception is
	 * printed and swallowed, so a bad value never stops construction.
	 */
	private void displayValues() {
		if(coderInfoBean == null) {
			return ;
		}
			
		try {
			TransEncodeInfo transEncodeInfo = coderInfoBean.getTransEncodeInfo();
			displayEncodeInfo(transEncodeInfo);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stacks the four sections in a single column at rows 0 to 3. BOTH fill stretches each section
	 * to the width of the widest one.
	 */
	protected NPanel buildCenterPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		c.fill = GridBagConstraints.BOTH;

		NPanel videoPane = buildVideoInfoPane();
		c.gridx  = 0;
		c.gridy  = 0;
		pane.add(videoPane, c);

		NPanel audioPane = buildAudioInfoPane();
		c.gridy  = 1;	
		pane.add(audioPane, c);
		
		NPanel encodeOutBitRateInfoPane = buildEncodeOutBitRateInfoPane();
		c.gridy  = 2;	
		pane.add(encodeOutBitRateInfoPane, c);
		
		NPanel outputInfoPane = buildOutputInfoPane();
		c.gridy  = 3;	
		pane.add(outputInfoPane, c);

		return pane;
	}

	/**
	 * The item order fixes the codes: index 0 is S Video, 1 is Composite and 2 is SDI, matching
	 * the cases in setVideoSource and itemStateChanged.
	 */
	protected void fillVideoSourceItems(NComboBox jcbVideoSource) {
		jcbVideoSource.addItem("S Video");
	    jcbVideoSource.addItem("Composite Video");
	    jcbVideoSource.addItem("SDI Video");
	}

	protected void fillAudioSourceItems(NComboBox jcbAudioSource) {
		jcbAudioSource.addItem("Composite Audio");
		jcbAudioSource.addItem("SDI Audio");
	}
	
	/**
	 * Places four label and field pairs in a two-row, four-column grid. setEncodeInfo fills these
	 * fields with the maxima 65535, 8190, 8191 and 8191.
	 */
	private NPanel buildOutputInfoPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 10, 5, 10);

		NLabel jlEncodePn = new NLabel(LanguageProSet.getInstance().getLanProperty("Encode Program Number"), SwingConstants.LEFT);
		jlEncodePn.setPreferredSize(new Dimension(160, 20));
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlEncodePn, c);

		jnfEncodePn = new NNumberField(5, 0, 65535);
		jnfEncodePn.setPreferredSize(new Dimension(130, 20));
		jnfEncodePn.setToolTipText("1 ~ 65535");
		c.gridx = 1;
		pane.add(jnfEncodePn, c);
		
		NLabel jlEncodePmtPid = new NLabel(LanguageProSet.getInstance().getLanProperty("Encode PMT PID"), SwingConstants.LEFT);
		jlEncodePmtPid.setPreferredSize(new Dimension(160, 20));
		c.gridx = 2;
		pane.add(jlEncodePmtPid, c);

		jnfEncodePmtPid = new NNumberField(4, 0, 8190);
		jnfEncodePmtPid.setPreferredSize(new Dimension(130, 20));
		jnfEncodePmtPid.setToolTipText("32 ~ 8190");
		c.gridx = 3;
		pane.add(jnfEncodePmtPid, c);
		
		NLabel jlEncodeVideoPid = new NLabel(LanguageProSet.getInstance().getLanProperty("Encode Video PID"), SwingConstants.LEFT);
		jlEncodeVideoPid.setPreferredSize(new Dimension(160, 20));
		c.gridx = 0;
		c.gridy = 1;
		pane.add(jlEncodeVideoPid, c);

		jnfEncodeVideoPid = new NNumberField(4, 0, 8191);
		jnfEncodeVideoPid.setPreferredSize(new Dimension(130, 20));
		jnfEncodeVideoPid.setToolTipText("32 ~ 8191");
		c.gridx = 1;
		pane.add(jnfEncodeVideoPid, c);
		
		NLabel jlEncodeAudioPid = new NLabel(LanguageProSet.getInstance().getLanProperty("Encode Audio PID"), SwingConstants.LEFT);
		jlEncodeAudioPid.setPreferredSize(new Dimension(160, 20));
		c.gridx = 2;
		pane.add(jlEncodeAudioPid, c);
		
		jnfEncodeAudioPid = new NNumberField(4, 0, 8191);
		jnfEncodeAudioPid.setPreferredSize(new Dimension(130, 20));
		jnfEncodeAudioPid.setToolTipText("32 ~ 8191");
		c.gridx = 3;
		pane.add(jnfEncodeAudioPid, c);

		pane.setBorder(BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("Output Info")));
		return pane;
	}
	
	@Override
	protected NPanel buildAudioLevelPane() {
		// For flag 1, jcbAudioLevel is created here. getAudioLevel and setAudioLevel touch that
		// combo box only under the same flag.
		NPanel pane = null;
		int audioLevelFlag = getAudioLevelFlag();
		switch(audioLevelFlag) {
		case 0:
			pane = super.buildAudioLevelPane();
			break;
			
		case 1:
			pane = new NPanel();
			jcbAudioLevel = new NComboBox();
			jcbAudioLevel.setPreferredSize(new Dimension(150, 20));
			fillAudioLevelItems(jcbAudioLevel);
			pane.add(jcbAudioLevel);
			break;
			
		// An empty panel still gives the caller a component to place, even though no level control
		// is shown.
		default:
			pane = new NPanel();
			break;	
		}
		
		return pane;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Object o = e.getSource();
		// Pressing Enter in the level field moves the slider to the typed value. stateChanged
		// covers the opposite direction.
		if(o == jnfAudioLevel) {
			String audioLevel = getAudioLevel();
			audioLevelSliderChangeBy(audioLevel, jsAudioLevel);
			
		} else if(o == jbApply) {
			// The argument 1 is passed through unchanged to the handle.
			coderInfoHandle.applyAction(1);
			  
		} else if(o == jbRefresh) {
			coderInfoHandle.refreshAction();
		}
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		Object o = evt.getSource();
		String propertyName = evt.getPropertyName();
		Object newValue = evt.getNewValue();
		 
		// Ignores events from any other source and any other property name. The cast assumes the
		// bean sends a TransEncodeInfo as the new value of "transEncodeInfo".
		if(o instanceof ECMX3000CoderInfoBean) {
			if("transEncodeInfo".equals(propertyName)) {
				TransEncodeInfo transEncodeInfo = (TransEncodeInfo)newValue;
				displayEncodeInfo(transEncodeInfo);
			}
		}
	}

	@Override
	public void focusLost(FocusEvent e) {
		Object o = e.getSource();
		// This repeats the Enter-key sync, so leaving the field without pressing Enter also moves
		// the slider.
		if(o == jnfAudioLevel) {
			String audioLevel = getAudioLevel();
			audioLevelSliderChangeBy(audioLevel, jsAudioLevel);
		}
	}
	
	@Override
	public void itemStateChanged(ItemEvent e) {
		Object o = e.getSource();
		int stateChange = e.getStateChange();
		if(o == jcbVideoSource) {  
			// Combo boxes fire DESELECTED for the old item as well, so only SELECTED is acted on.
			if(stateChange == ItemEvent.SELECTED) {
		    	int videoSource = getVideoSource(); 
		    	if(videoSource == -1) {
		    		return ;
		    	}
		    	
		    	// Example: setVideoSource(1) stores 1 before it selects index 1, so the resulting
		    	// event returns here. setVideoSource then applies the Composite settings itself.
		    	if(curVideoSource == videoSource) {
		    		return ;
		    	}
		    	
		    	if(videoSource == 0) {
		    		setVideoAnalogInfo4SVideo();
		    		
		    	} else if(videoSource == 1) {
		    		setVideoAnalogInfo4Composite();
		    		
		    	} else if(videoSource == 2) {
		    		setVideoAnalogInfo4SDI();
		    	}
		    	
		    	curVideoSource = videoSource;
			}
			   
		} else if(o == jcbAudioChannel) {  
			if(stateChange == ItemEvent.SELECTED) { 
		    	int audioChannel = getAudioChannel();
		    	if(audioChannel == -1) {
		    		return ;
		    	}
		    	
		    	if(curAudioChannel == audioChannel) {
		    		return ;
		    	}
		    	
		    	// Rebuilds the bit rate items for the new channel and then selects the stored code
		    	// again. Example: moving to channel 3 with curAudioBitRate 2 gives the list 32K,
		    	// 64K, 128K, 192K and selects index 2, which is 128K.
		    	fillAudioBitRateBy(audioChannel);
		    	setAudioBitRate(curAudioBitRate);
		    	
		    	curAudioChannel = audioChannel;
			}
			   
		} else if(o == jcbAudioBitRate) {
			if(stateChange == ItemEvent.SELECTED) {
				updateUiVariable(jcbAudioBitRate);
			}
			
		}  
	}
	
	@Override
	public void stateChanged(ChangeEvent e) {
		Object o = e.getSource();
		if(o == jsAudioLevel) {
			// Copies the slider position into the text field so the two audio level controls stay
			// in step.
			int value = jsAudioLevel.getValue();
			jnfAudioLevel.setText(String.valueOf(value));
		}
	}

	private void displayEncodeInfo(final TransEncodeInfo transEncodeInfo) {
		try {
			// When called from another thread, this re-posts itself with invokeLater. On the event
			// dispatch thread the check then passes and setEncodeInfo runs, so widgets are only
			// touched on that thread.
			if (SwingUtilities.isEventDispatchThread()) {
				setEncodeInfo(transEncodeInfo);
				
			} else { 
				Runnable runnable = new Runnable() {
					public void run() {
						displayEncodeInfo(transEncodeInfo);
					}
				};
				
				SwingUtilities.invokeLater(runnable);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void setEncodeInfo(TransEncodeInfo transEncodeInfo) {
		TransEncodeParameter transEncodeParameter = transEncodeInfo.getTransEncodeParameter();
		int videoSource = transEncodeParameter.getVideoSource();
		int videoResolution = transEncodeParameter.getVideoResolution();
		int videoGop = transEncodeParameter.getVideoGop();
		int videoMode = transEncodeParameter.getVideoMode();
		int videoGopSize = transEncodeParameter.getVideoGopSize();
		int videoAspectRatio = transEncodeParameter.getVideoAspectRatio();
		int audioSource = transEncodeParameter.getAudioSource();
		int audioLayer = transEncodeParameter.getAudio1Layer();
		int audioBitRate = transEncodeParameter.getAudioBitRate();
		int audioChannel = transEncodeParameter.getAudioChannel();
		int audioSample = transEncodeParameter.getAudio1Sample();
		int audioLevel = transEncodeParameter.getAudioLevel();
		int audioAesGroup = transEncodeParameter.getAesGroup();
		int outBitRate4Encode = transEncodeParameter.getOutBitRate4Encode();
		
		int videoSpatialFilterModeFlag = getVideoSpatialFilterModeFlag();
		// The bit rate list must match the channel before setAudioBitRate picks an index.
		// setAudioChannel below stores curAudioChannel first, so its item event does not rebuild
		// the list a second time.
		fillAudioBitRateBy(audioChannel);
		
		setVideoSource(videoSource);
		// Only the low byte is the resolution. Negative values are passed through unmasked so the
		// setter can disable its control. Example: a raw value of 0x0203 gives resolution 3 here
		// and a spatial filter mode of 2 below.
		if(videoResolution >= 0) {
			videoResolution &= 0xff;
		}
		
		setVideoResolution(videoResolution);
		setVideoGop(videoGop);
		setVideoMode(videoMode);
		setVideoGopSize(videoGopSize, 255);
		setVideoAspectRatio(videoAspectRatio);
		
		if(videoSpatialFilterModeFlag == 1) {
			// the spatial filter mode is carried in the second byte of the resolution value
			videoResolution = transEncodeParameter.getVideoResolution();
			int videoSpatialFilterMode = (videoResolution & 0xFF00) >> 8;
			setVideoSpatialFilterMode(videoSpatialFilterMode);
		}

		int audioFramesNumPerPESFlag = getAudioFramesNumPerPESFlag();
		// Example: a raw value of 0x0401 gives audio source 1 here and 4 frames per PES below.
		// Negative values are left unmasked.
		if(audioSource >= 0) {
			audioSource &= 0xff;
		}
		
		setAudioSource(audioSource);
		setAudioLayer(audioLayer);
		// The channel must be set before the bit rate, because setAudioBitRate reads the selected
		// channel to map its code to an index.
		setAudioChannel(audioChannel);
		setAudioBitRate(audioBitRate);
		setAudioSample(audioSample);
		setAudioLevel(audioLevel);
		setAudioAesGroup(audioAesGroup);
		
		if(audioFramesNumPerPESFlag == 1) {
			// the frames per PES count is carried in the second byte of the audio source value
			audioSource = transEncodeParameter.getAudioSource();
			int audioFramesNumPerPES = (audioSource & 0xFF00) >> 8;
			setAudioFramesNumPerPES(audioFramesNumPerPES);
		}
		
		setBitRate4Encode(outBitRate4Encode, 20000);
		
		int encodeProgramNumber = transEncodeParameter.getOutputProgramNumber();
		int encodePmtPid = transEncodeParameter.getOutputPmtPid();
		int encodeVideoPid = transEncodeParameter.getOutputVideoPid();
		int encodeAudioPid = transEncodeParameter.getOutputAudioPid();
		
		setEncodeProgramNumber(encodeProgramNumber, 65535);
		setEncodePmtPid(encodePmtPid, 8190);
		setEncodeVideoPid(encodeVideoPid, 8191);
		setEncodeAudioPid(encodeAudioPid, 8191);
	}
	
    @Override
    public String getEncodeServiceProviderName() {
    	// Returns null when the field was never created or is disabled. Otherwise it returns the
    	// text trimmed of surrounding spaces.
    	if(jtfEncodeServiceProviderName != null && jtfEncodeServiceProviderName.isEnabled()) {
    		return jtfEncodeServiceProviderName.getText().trim();
    	}
    	
    	return null;
    }
    
    @Override
	protected void setEncodeServiceProviderName(String serviceProviderName) {
    	if(jtfEncodeServiceProviderName == null) {
    		return ;
    	}
    	
    	// A null name clears the field. Setting both selection ends to 0 puts the caret at the
    	// start with nothing highlighted. The field is enabled in either case.
    	if(serviceProviderName == null) {
    		jtfEncodeServiceProviderName.setText("");
    		
    	} else {
    		jtfEncodeServiceProviderName.setText(serviceProviderName);
    		jtfEncodeServiceProviderName.setSelectionStart(0);
    		jtfEncodeServiceProviderName.setSelectionEnd(0);
    	}
    	
    	jtfEncodeServiceProviderName.setEnabled(true);
	}
	 
    protected void setVideoSource(int videoSource) {
    	// A negative code disables the combo box and leaves both the selection and curVideoSource
    	// unchanged.
    	if(videoSource < 0) {
    		jcbVideoSource.setEnabled(false);
    		
    	} else {
    		// Stored before the selection so that itemStateChanged ignores the event fired by
    		// setSelectedIndex. A code outside 0 to 2 is still stored and the box is enabled, but
    		// the selection stays as it was.
    		curVideoSource = videoSource;
	    	switch(videoSource) {
			    case 0:
			    	jcbVideoSource.setSelectedIndex(0);
			    	setVideoAnalogInfo4SVideo();
			    	break;
			    	
			    case 1:
			      	jcbVideoSource.setSelectedIndex(1);
			      	setVideoAnalogInfo4Composite();
			      	break;
			      	
			    case 2:
			    	jcbVideoSource.setSelectedIndex(2);
			    	setVideoAnalogInfo4SDI();
		    }
	    	
	    	jcbVideoSource.setEnabled(true);
    	}
	}
    
    @Override
    public int getAudioBitRate() { 
    	// Maps labels to codes from 32K as 0 up to 256K as 4. Any other selected item, including
    	// 384K, returns 5. A disabled box returns -1.
    	if(jcbAudioBitRate.isEnabled()) {
    		String item = (String)jcbAudioBitRate.getSelectedItem();
	    	if("32K".equals(item)) {
	    		return 0; 
	    		
	    	} else if("64K".equals(item)) {
	    		return 1; 
	    		
	    	} else if("128K".equals(item)) {
	    		return 2; 
	    		
	    	} else if("192K".equals(item)) {
	    		return 3; 
	    		
	    	} else if("256K".equals(item)) {
	    		return 4; 
	    		
	    	} else {
	    		return 5;
	    	}
    	}
    	
        return -1; 
     }
 
     protected void setAudioBitRate(int audioBitRate) {
    	 if(audioBitRate < 0) {
    		 jcbAudioBitRate.setEnabled(false);
    		 
    	 } else {
    		 int audioChannel = getAudioChannel();
	    	 curAudioBitRate = audioBitRate;
	    	 // Channels 0 to 2 list rates starting at 64K, so code n sits at index n-1. Channel 3
	    	 // lists rates starting at 32K, so code n sits at index n. Example: code 3 on channel
	    	 // 1 selects index 2, which is "192K". A code without a case leaves the selection as
	    	 // it was.
	    	 switch(audioChannel) {
		     case 0:
		     case 1:   
		     case 2:
		    	 switch(audioBitRate) {
			     case 1: 
			    	 jcbAudioBitRate.setSelectedIndex(0);
			    	 break;
		     	 
			     case 2:
			    	 jcbAudioBitRate.setSelectedIndex(1);
			    	 break;
			     case 3:
			    	 jcbAudioBitRate.setSelectedIndex(2);
			    	 break;
			     case 4:
			    	 jcbAudioBitRate.setSelectedIndex(3);
			    	 break;
			     case 5:
			    	 jcbAudioBitRate.setSelectedIndex(4);
			    	 break;
		    	 }
		    	 break;
		       
		     case 3:
		    	 switch(audioBitRate) {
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
		    	 }
		    	 break;
	    	 }
	    	 
	    	 updateUiVariable(jcbAudioBitRate);
	    	 jcbAudioBitRate.setEnabled(true);
    	 }
     }
     
     @Override
     protected void setAudioChannel(int audioChannel) {
    	 if(audioChannel < 0) {
    		 jcbAudioChannel.setEnabled(false);
    		 
    	 } else {
    		 // Stored first so the item event from the selection below returns early instead of
    		 // rebuilding the bit rate list. Codes 0 to 3 map to the same index, and other codes
    		 // keep the current selection.
    		 curAudioChannel = audioChannel;
	    	 switch(audioChannel) {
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
	    	 }
	    	 
	    	 jcbAudioChannel.setEnabled(true);
    	 }
     }
     
     @Override
     public String getAudioLevel() {
    	 String selAudioLevel = null;
    	 int audioLevelFlag = getAudioLevelFlag();
    	 switch(audioLevelFlag) {
    	     case 0:
    	    	 selAudioLevel = super.getAudioLevel();
    			 break;
    			 
    		 case 1:
    			 // A disabled combo box yields null.
    			 if(jcbAudioLevel.isEnabled()) {
    				 int selIndex = jcbAudioLevel.getSelectedIndex();
    				 // mark the value as a combo box index
     	    		 selIndex |= 0x10000;
     	    		 // Example: index 5 becomes 0x10005, which is returned as "65541".
     	    		 selAudioLevel = String.valueOf(selIndex);
    			 }
    			 break;
    			 
    		 default:
    			 break;
    	 }
    	 
    	 return selAudioLevel;
     }
     
     @Override
     protected void setAudioLevel(int audioLevel) {
    	 int audioLevelFlag = getAudioLevelFlag();
    	 switch(audioLevelFlag) {
	         case 0:
	        	 super.setAudioLevel(audioLevel);
	             break;
	             
	         case 1:
	        	 if(audioLevel < 0) {
	        		 jcbAudioLevel.setEnabled(false);
	        		 
	        	 } else {
	        		 // Keeps the low 16 bits, which strips the 0x10000 marker that getAudioLevel
	        		 // adds, and caps the index at 30. Example: 0x1000C gives index 12, and 45
	        		 // gives 30.
	        		 audioLevel &= 0xffff;
	        		 if(audioLevel >= 30) {
	        			 audioLevel = 30;
	        		 }
	        		 
	    			 jcbAudioLevel.setSelectedIndex(audioLevel);
	    			 jcbAudioLevel.setEnabled(true);
	        	 }
	             break;
	             
	         default:
	             break; 
         } 
     }
     
	/**
	 * Hides the inherited composite analog settings panel.
	 */
	private void setVideoAnalogInfo4SVideo() {      
		videoAnalogInfo4CompositePane.setVisible(false);
    }
	
	protected void fillAudioBitRate(final int audioChannel) {
		// A channel of -1 returns before anything is cleared. For any other unlisted channel the
		// list is cleared and left empty.
		if(audioChannel == -1) {
			return ;
		}
			
		String[] audioBitRate = { "32K", "64K", "128K", "192K", "256K", "384K" };
		String[] bitRate = null;
		
		jcbAudioBitRate.removeAllItems();
		// Channels 0 to 2 get the five rates from 64K to 384K. Channel 3 gets the four rates from
		// 32K to 192K.
		if(audioChannel == 0 || audioChannel == 1 || audioChannel == 2) {
			bitRate = new String[5];
			System.arraycopy(audioBitRate, 1, bitRate, 0, bitRate.length);
			
		} else if(audioChannel == 3) {
			bitRate = new String[4];
			
			System.arraycopy(audioBitRate, 0, bitRate, 0, bitRate.length);
		}
		
		if(bitRate != null) {
			// adding items fires item events that may change curAudioBitRate
			final int tmpAudioBitRate = curAudioBitRate;
			
			for(String rate : bitRate) {
				jcbAudioBitRate.addItem(rate);
			}
			
			curAudioBitRate = tmpAudioBitRate;
		}
	}
	
	 /**
	  * Reads through the bean's current TransEncodeInfo, so both the bean and its info must be
	  * non-null when this is called.
	  */
	 protected TransEncodeParameter getTransEncodeParameter() {
		TransEncodeInfo transEncodeInfo = coderInfoBean.getTransEncodeInfo();  
	    return transEncodeInfo.getTransEncodeParameter();
	 }
	 
	 public ECMX3000CoderInfoBean getCoderInfoBean() {
		 return this.coderInfoBean;
	 }
	 
	 public ECMX3000CoderServiceIF getCoderServiceIF() {
		 return this.coderServiceIF;
	 }
}
