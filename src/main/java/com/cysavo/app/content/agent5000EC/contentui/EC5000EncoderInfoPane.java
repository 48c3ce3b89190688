/*
 * Builds a form of five titled groups (video, picture, audio, output programme and inserted audio)
 * through the superclass helpers startGroup, addCombo and addNumber, and keeps each returned
 * widget in a field. setEncoderValues first hands the coder value length to the superclass and
 * then copies a TransEncodeParameter into these widgets, combos by index and number fields by
 * value. The getters read the widgets back one at a time, so the pane keeps no copy of the
 * parameter object. A caller fills the pane with setEncoderValues and later collects the edited
 * values through the getters.
 */
package com.cysavo.app.content.agent5000EC.contentui;

import com.cysavo.content.beans.params.TransEncodeParameter;
import com.pc.common.ui.NComboBox;
import com.pc.common.ui.NNumberField;

/**
 * Encoder settings of the 5000EC (work mode 1): video, audio, picture, output programme and the
 * parameters of the longer coder parameter sets (encoder output bit rate, aspect ratio, inserted
 * audio).
 */
public class EC5000EncoderInfoPane extends EC5000CoderValuesPane {

	private static final long serialVersionUID = 1L;

	/**
	 * Each widget field is created once in the constructor, written once by setEncoderValues and
	 * read by exactly one getter, so adding a setting means touching all three places.
	 */
	private NComboBox jcbVideoSource, jcbVideoRateCtl, jcbVideoMode, jcbVideoAspectRatio;
	private NNumberField jnfVideoBitRate, jnfEncodeOutBitRate;
	private NComboBox jcbAudio1Source, jcbAudio1Format, jcbAudio1Channel, jcbAesGroup;
	private NNumberField jnfAudio1BitRate, jnfAudioLevel;
	private NNumberField jnfBrightness, jnfContrast, jnfSaturation, jnfHue;
	private NComboBox jcbYPbPrBlue, jcbYPbPrGreen, jcbYPbPrRed;
	private NNumberField jnfOutputProgramNumber, jnfOutputPmtPid, jnfOutputVideoPid, jnfOutputAudioPid,
			jnfOutputPcrPid;
	private NNumberField jnfOutputAudioPid4Insert, jnfAudioLevel4Insert, jnfPtsTime;
	private NComboBox jcbAudioSdiEmb4Insert, jcbAudioSource4Insert, jcbAudioBitRate4Insert1,
			jcbAudioChannel4Insert1;

	/**
	 * Widgets are added in the same order in which setEncoderValues later fills them, group by
	 * group, which keeps the two lists easy to compare when one of them changes.
	 */
	public EC5000EncoderInfoPane() {
		startGroup("Video Info");
		jcbVideoSource = addCombo("Video Source", VIDEO_SOURCES);
		jcbVideoMode = addCombo("Video Mode", VIDEO_MODES);
		jcbVideoRateCtl = addCombo("Rate Control", RATE_CONTROLS);
		jnfVideoBitRate = addNumber("Video Bit Rate(Kb/s)", 5, 0, 20000);
		jcbVideoAspectRatio = addCombo("Aspect Ratio", ASPECT_RATIOS);
		// The encode output bit rate field accepts up to 40000 Kb/s, twice the 20000 Kb/s limit of
		// the video bit rate field above it.
		jnfEncodeOutBitRate = addNumber("Encode Output Bit Rate(Kb/s)", 5, 0, 40000);

		startGroup("Picture Info");
		jnfBrightness = addNumber("Video Brightness", 3, 0, 255);
		jnfContrast = addNumber("Video Contrast", 3, 0, 255);
		jnfSaturation = addNumber("Video Saturation", 3, 0, 255);
		jnfHue = addNumber("Video Hue", 3, 0, 255);
		// The gain choices are the strings "0" to "15", so the entry at position i reads i; for
		// example, index 7 shows "7". The one array is passed to all three YPbPr combos.
		String[] gains = new String[16];
		for (int i = 0; i < gains.length; i++) {
			gains[i] = String.valueOf(i);
		}
		jcbYPbPrBlue = addCombo("YPbPr Blue", gains);
		jcbYPbPrGreen = addCombo("YPbPr Green", gains);
		jcbYPbPrRed = addCombo("YPbPr Red", gains);

		startGroup("Audio Info");
		jcbAudio1Source = addCombo("Audio Source", AUDIO_SOURCES);
		jcbAudio1Format = addCombo("Audio Format", AUDIO_FORMATS);
		jcbAudio1Channel = addCombo("Audio Channel", AUDIO_CHANNELS);
		jnfAudio1BitRate = addNumber("Audio Bit Rate(Kb/s)", 3, 0, 640);
		jcbAesGroup = addCombo("AES Group", AES_GROUPS);
		jnfAudioLevel = addNumber("Audio Level", 2, 0, 63);

		startGroup("Output Info");
		jnfOutputProgramNumber = addNumber("Encode Program Number", 5, 0, 65535);
		jnfOutputPmtPid = addNumber("Encode PMT PID", 4, 0, 8190);
		jnfOutputVideoPid = addNumber("Encode Video PID", 4, 0, 8190);
		jnfOutputAudioPid = addNumber("Encode Audio PID", 4, 0, 8190);
		jnfOutputPcrPid = addNumber("Encode PCR PID", 4, 0, 8190);

		startGroup("Insert Audio Info");
		jcbAudioSource4Insert = addCombo("Audio Source", AUDIO_SOURCES);
		jcbAudioSdiEmb4Insert = addCombo("SDI Embedded Group", AES_GROUPS);
		jnfOutputAudioPid4Insert = addNumber("Audio PID", 4, 0, 8191);
		jnfAudioLevel4Insert = addNumber("Audio Level", 2, 0, 63);
		jnfPtsTime = addNumber("Audio PTS Offset(ms)", 4, 0, 1000);
		jcbAudioBitRate4Insert1 = addCombo("Audio Bit Rate", INSERT_BIT_RATES);
		jcbAudioChannel4Insert1 = addCombo("Audio Channel", INSERT_CHANNELS);
	}

	/**
	 * Shows the encoder values; those the device does not carry (-1) disable their field.
	 */
	public void setEncoderValues(TransEncodeParameter p, int coderValuesLength) {
		// The coder value length goes to the superclass before any widget is touched; everything
		// after it only copies values.
		setCoderValuesLength(coderValuesLength);
		// Combo values from the parameter are used as selection indexes, while number-field values
		// are shown as numbers; a video bit rate of 8000, for example, lands in the 0 to 20000
		// field as 8000.
		setIndex(jcbVideoSource, p.getVideoSource());
		setIndex(jcbVideoMode, p.getVideoMode());
		setIndex(jcbVideoRateCtl, p.getVideoRateCtl());
		setValue(jnfVideoBitRate, p.getVideoBitRate());
		setIndex(jcbVideoAspectRatio, p.getVideoAspectRatio());
		setValue(jnfEncodeOutBitRate, p.getOutBitRate4Encode());
		setValue(jnfBrightness, p.getVideoBrightness());
		setValue(jnfContrast, p.getVideoContrast());
		setValue(jnfSaturation, p.getVideoSaturation());
		setValue(jnfHue, p.getVideoHue());
		setIndex(jcbYPbPrBlue, p.getVideoYPbPrBlue());
		setIndex(jcbYPbPrGreen, p.getVideoYPbPrGreen());
		setIndex(jcbYPbPrRed, p.getVideoYPbPrRed());
		setIndex(jcbAudio1Source, p.getAudioSource());
		setIndex(jcbAudio1Format, p.getAudioFormat());
		setIndex(jcbAudio1Channel, p.getAudioChannel());
		setValue(jnfAudio1BitRate, p.getAudioBitRate());
		setIndex(jcbAesGroup, p.getAesGroup());
		setValue(jnfAudioLevel, p.getAudioLevel());
		setValue(jnfOutputProgramNumber, p.getOutputProgramNumber());
		setValue(jnfOutputPmtPid, p.getOutputPmtPid());
		setValue(jnfOutputVideoPid, p.getOutputVideoPid());
		setValue(jnfOutputAudioPid, p.getOutputAudioPid());
		setValue(jnfOutputPcrPid, p.getOutputPcrPid());
		setIndex(jcbAudioSource4Insert, p.getAudioSource4Insert());
		setIndex(jcbAudioSdiEmb4Insert, p.getAudioSdiEmb4Insert());
		setValue(jnfOutputAudioPid4Insert, p.getOutputAudioPid4Insert());
		setValue(jnfAudioLevel4Insert, p.getAudioLevel4Insert());
		setValue(jnfPtsTime, p.getOutputPtsTime());
		setIndex(jcbAudioBitRate4Insert1, p.getAudioBitRate4Insert1());
		setIndex(jcbAudioChannel4Insert1, p.getAudioChannel4Insert1());
	}

	/**
	 * Combo getters return the selected index as an int, whereas number-field getters return the
	 * raw field text, so callers convert text to numbers themselves.
	 */
	public int getVideoSource() {
		return getIndex(jcbVideoSource);
	}

	public int getVideoMode() {
		return getIndex(jcbVideoMode);
	}

	public int getVideoRateCtl() {
		return getIndex(jcbVideoRateCtl);
	}

	public String getVideoBitRate() {
		return getText(jnfVideoBitRate);
	}

	public int getVideoAspectRatio() {
		return getIndex(jcbVideoAspectRatio);
	}

	public String getEncodeOutBitRate() {
		return getText(jnfEncodeOutBitRate);
	}

	public String getVideoBrightness() {
		return getText(jnfBrightness);
	}

	public String getVideoContrast() {
		return getText(jnfContrast);
	}

	public String getVideoSaturation() {
		return getText(jnfSaturation);
	}

	public String getVideoHue() {
		return getText(jnfHue);
	}

	public int getVideoYPbPrBlue() {
		return getIndex(jcbYPbPrBlue);
	}

	public int getVideoYPbPrGreen() {
		return getIndex(jcbYPbPrGreen);
	}

	public int getVideoYPbPrRed() {
		return getIndex(jcbYPbPrRed);
	}

	public int getAudio1Source() {
		return getIndex(jcbAudio1Source);
	}

	public int getAudio1Format() {
		return getIndex(jcbAudio1Format);
	}

	public int getAudio1Channel() {
		return getIndex(jcbAudio1Channel);
	}

	public String getAudio1BitRate() {
		return getText(jnfAudio1BitRate);
	}

	public int getAesGroup() {
		return getIndex(jcbAesGroup);
	}

	public String getAudioLevel() {
		return getText(jnfAudioLevel);
	}

	public String getOutputProgramNumber() {
		return getText(jnfOutputProgramNumber);
	}

	public String getOutputPmtPid() {
		return getText(jnfOutputPmtPid);
	}

	public String getOutputVideoPid() {
		return getText(jnfOutputVideoPid);
	}

	public String getOutputAudioPid() {
		return getText(jnfOutputAudioPid);
	}

	public String getOutputPcrPid() {
		return getText(jnfOutputPcrPid);
	}

	public int getAudioSource4Insert() {
		return getIndex(jcbAudioSource4Insert);
	}

	public int getAudioSdiEmb4Insert() {
		return getIndex(jcbAudioSdiEmb4Insert);
	}

	public String getOutputAudioPid4Insert() {
		return getText(jnfOutputAudioPid4Insert);
	}

	public String getAudioLevel4Insert() {
		return getText(jnfAudioLevel4Insert);
	}

	public String getPtsTime() {
		return getText(jnfPtsTime);
	}

	public int getAudioBitRate4Insert1() {
		return getIndex(jcbAudioBitRate4Insert1);
	}

	public int getAudioChannel4Insert1() {
		return getIndex(jcbAudioChannel4Insert1);
	}
}
