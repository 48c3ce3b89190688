/*
 * Builds the transcoder form as grouped rows through the inherited startGroup, addCombo and
 * addNumber helpers, fills it from a TransEncodeParameter in setTranscoderValues and hands each
 * field back through plain getters. The input programme list and the two input audio PID lists are
 * linked: programInfos and audioPids hold the objects behind the combo items in item order, so a
 * selected index maps straight back to a programme or a PID. Choosing another programme refills
 * both audio lists from that programme's elementary streams. Combo getters return indexes,
 * number-field getters return text.
 */
package com.cysavo.app.content.agent5000EC.contentui;

import com.cysavo.content.beans.params.TransEncodeParameter;
import com.cysavo.tsDispose.program.ElementaryPidMapping;
import com.cysavo.tsDispose.program.ProgramInfo;
import com.pc.common.ui.NComboBox;
import com.pc.common.ui.NNumberField;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;

/**
 * Transcoder settings of the 5000EC (work mode 2): the input programme (one of the ASI input's
 * programmes) with its audio-1 and audio-2 PIDs, the output video and audio, the output programme
 * and the parameters of the longer coder parameter sets.
 */
public class EC5000TranscoderInfoPane extends EC5000CoderValuesPane implements ItemListener {

	private static final long serialVersionUID = 1L;

	/** stream types of audio elementary streams: MPEG-1/2 audio, private (AC3), AAC ADTS/LATM, AC3 */
	private static final int[] AUDIO_STREAM_TYPES = { 3, 4, 6, 15, 17, 0x81 };

	private NComboBox jcbInputProgram, jcbInputAudio1Pid, jcbInputAudio2Pid, jcbInputVideoMode;
	private NComboBox jcbVideoRateCtl, jcbVideoMode, jcbVideoAspectRatio, jcbAudio1Format, jcbAudio2Format;
	private NNumberField jnfVideoBitRate, jnfTranscoderOutBitRate;
	private NNumberField jnfOutputProgramNumber, jnfOutputPmtPid, jnfOutputVideoPid, jnfOutputAudio1Pid,
			jnfOutputAudio2Pid, jnfOutputPcrPid;
	private NNumberField jnfOutputAudioPid4Insert, jnfAudioLevel4Insert, jnfPtsTime;
	private NComboBox jcbAudioSdiEmb4Insert, jcbAudioSource4Insert, jcbAudioBitRate4Insert1,
			jcbAudioChannel4Insert1;

	/**
	 * Parallel to the items of jcbInputProgram: entry i is the programme shown as item i.
	 */
	private List<ProgramInfo> programInfos = new ArrayList<ProgramInfo>();
	/**
	 * Parallel to the items of both input audio combos, which are always filled together with the
	 * same PIDs.
	 */
	private List<Integer> audioPids = new ArrayList<Integer>();

	public EC5000TranscoderInfoPane() {
		startGroup("Input Info");
		jcbInputProgram = addCombo("Input Program", new String[0]);
		jcbInputVideoMode = addCombo("Input Video Format", INPUT_VIDEO_MODES);
		jcbInputAudio1Pid = addCombo("Input Audio-1 PID", new String[0]);
		jcbInputAudio2Pid = addCombo("Input Audio-2 PID", new String[0]);

		startGroup("Video Info");
		jcbVideoMode = addCombo("Video Mode", VIDEO_MODES);
		jcbVideoRateCtl = addCombo("Rate Control", RATE_CONTROLS);
		jnfVideoBitRate = addNumber("Video Bit Rate(Kb/s)", 5, 0, 20000);
		jcbVideoAspectRatio = addCombo("Aspect Ratio", ASPECT_RATIOS);
		jnfTranscoderOutBitRate = addNumber("Transcoder Output Bit Rate(Kb/s)", 5, 0, 40000);

		startGroup("Audio Info");
		jcbAudio1Format = addCombo("Audio-1 Format", AUDIO_FORMATS);
		jcbAudio2Format = addCombo("Audio-2 Format", AUDIO_FORMATS);

		startGroup("Output Info");
		jnfOutputProgramNumber = addNumber("Output Program Number", 5, 0, 65535);
		jnfOutputPmtPid = addNumber("Output PMT PID", 4, 0, 8190);
		jnfOutputVideoPid = addNumber("Output Video PID", 4, 0, 8190);
		jnfOutputPcrPid = addNumber("Output PCR PID", 4, 0, 8190);
		jnfOutputAudio1Pid = addNumber("Output Audio-1 PID", 4, 0, 8190);
		jnfOutputAudio2Pid = addNumber("Output Audio-2 PID", 4, 0, 8190);

		startGroup("Insert Audio Info");
		jcbAudioSource4Insert = addCombo("Audio Source", AUDIO_SOURCES);
		jcbAudioSdiEmb4Insert = addCombo("SDI Embedded Group", AES_GROUPS);
		jnfOutputAudioPid4Insert = addNumber("Audio PID", 4, 0, 8191);
		jnfAudioLevel4Insert = addNumber("Audio Level", 2, 0, 63);
		jnfPtsTime = addNumber("Audio PTS Offset(ms)", 4, 0, 1000);
		jcbAudioBitRate4Insert1 = addCombo("Audio Bit Rate", INSERT_BIT_RATES);
		jcbAudioChannel4Insert1 = addCombo("Audio Channel", INSERT_CHANNELS);

		// Registered last, after every row exists, so a selection change can refill the audio
		// lists.
		jcbInputProgram.addItemListener(this);
	}

	/**
	 * Shows the transcoder values: the input programmes to choose from, the chosen one (by its
	 * program number) with its audio PIDs, and the settings; those the device does not carry (-1)
	 * disable their field.
	 */
	public void setTranscoderValues(TransEncodeParameter p, int coderValuesLength) {
		setCoderValuesLength(coderValuesLength);
		programInfos.clear();
		// The listener is off while the list is rebuilt, so removing and adding items fires no
		// refill; one explicit fillAudioPids follows once the selection is final.
		jcbInputProgram.removeItemListener(this);
		jcbInputProgram.removeAllItems();
		int selected = -1;
		List<ProgramInfo> transcoderProgramInfos = p.getTranscoderProgramInfos();
		if (transcoderProgramInfos != null) {
			for (ProgramInfo programInfo : transcoderProgramInfos) {
				// The device's input program number is matched against each programme's old
				// number: with old numbers 5, 7 and 9 and input 7, selected becomes 1, taken
				// before the add so it equals the new item's index.
				if (programInfo.getOldProgramNumber() == p.getInputProgramNumber()) {
					selected = programInfos.size();
				}
				programInfos.add(programInfo);
				// A programme without a service name shows as just "Program 7".
				String name = programInfo.getServiceName() == null ? "" : " " + programInfo.getServiceName();
				jcbInputProgram.addItem("Program " + programInfo.getOldProgramNumber() + name);
			}
		}
		if (selected >= 0) {
			jcbInputProgram.setSelectedIndex(selected);
		} else if (!programInfos.isEmpty()) {
			jcbInputProgram.setSelectedIndex(0);
		}
		jcbInputProgram.setEnabled(!programInfos.isEmpty());
		jcbInputProgram.addItemListener(this);
		fillAudioPids(getTranscoderProgramInfo());
		// Audio-1 is the parameter's transcoder audio PID and audio-2 its input audio PID 1, the
		// same pairing the coder service uses for the input audio-1 and audio-2 OIDs; a PID not in
		// the refilled list leaves that combo's selection as it is.
		selectAudioPid(jcbInputAudio1Pid, p.getTranscoderAudioPid());
		selectAudioPid(jcbInputAudio2Pid, p.getInputAudioPid1());

		setIndex(jcbInputVideoMode, p.getInputVideoMode());
		setIndex(jcbVideoMode, p.getVideoMode());
		setIndex(jcbVideoRateCtl, p.getVideoRateCtl());
		setValue(jnfVideoBitRate, p.getVideoBitRate());
		setIndex(jcbVideoAspectRatio, p.getVideoAspectRatio());
		setValue(jnfTranscoderOutBitRate, p.getOutBitRate4Encode());
		setIndex(jcbAudio1Format, p.getAudioFormat());
		setIndex(jcbAudio2Format, p.getAudio2Format());
		setValue(jnfOutputProgramNumber, p.getOutputProgramNumber());
		setValue(jnfOutputPmtPid, p.getOutputPmtPid());
		setValue(jnfOutputVideoPid, p.getOutputVideoPid());
		setValue(jnfOutputPcrPid, p.getOutputPcrPid());
		setValue(jnfOutputAudio1Pid, p.getOutputAudioPid());
		setValue(jnfOutputAudio2Pid, p.getOutputAudio2Pid());
		setIndex(jcbAudioSource4Insert, p.getAudioSource4Insert());
		setIndex(jcbAudioSdiEmb4Insert, p.getAudioSdiEmb4Insert());
		setValue(jnfOutputAudioPid4Insert, p.getOutputAudioPid4Insert());
		setValue(jnfAudioLevel4Insert, p.getAudioLevel4Insert());
		setValue(jnfPtsTime, p.getOutputPtsTime());
		setIndex(jcbAudioBitRate4Insert1, p.getAudioBitRate4Insert1());
		setIndex(jcbAudioChannel4Insert1, p.getAudioChannel4Insert1());
	}

	/**
	 * A new input programme offers its own audio PIDs.
	 */
	public void itemStateChanged(ItemEvent e) {
		// Only a newly selected item counts; the DESELECTED event of the old item is ignored, so
		// the lists are filled once per change.
		if (e.getSource() == jcbInputProgram && e.getStateChange() == ItemEvent.SELECTED) {
			fillAudioPids(getTranscoderProgramInfo());
		}
	}

	private void fillAudioPids(ProgramInfo programInfo) {
		// Both combos and audioPids are cleared together to keep their indexes aligned.
		audioPids.clear();
		jcbInputAudio1Pid.removeAllItems();
		jcbInputAudio2Pid.removeAllItems();
		if (programInfo != null && programInfo.getElementaryPidInfos() != null) {
			for (ElementaryPidMapping pidMapping : programInfo.getElementaryPidInfos()) {
				int streamType = pidMapping.getStreamType();
				// A stream counts as audio when its type is in AUDIO_STREAM_TYPES; the break stops
				// at the first match so each PID is added once. For example, streams of types 2, 3
				// and 0x81 add the second and third PIDs.
				for (int audioType : AUDIO_STREAM_TYPES) {
					if (streamType == audioType) {
						int pid = pidMapping.getOldElementaryPid();
						audioPids.add(pid);
						jcbInputAudio1Pid.addItem("PID " + pid);
						jcbInputAudio2Pid.addItem("PID " + pid);
						break;
					}
				}
			}
		}
		// With no programme or no audio stream both lists are disabled, which makes their getters
		// return -1.
		jcbInputAudio1Pid.setEnabled(!audioPids.isEmpty());
		jcbInputAudio2Pid.setEnabled(!audioPids.isEmpty());
	}

	private void selectAudioPid(NComboBox comboBox, int pid) {
		int index = audioPids.indexOf(pid);
		if (index >= 0) {
			comboBox.setSelectedIndex(index);
		}
	}

	private int getAudioPid(NComboBox comboBox) {
		// A disabled combo or no selection gives -1; otherwise the index is mapped through
		// audioPids, so the result is the PID itself, not the item position.
		int index = comboBox.isEnabled() ? comboBox.getSelectedIndex() : -1;
		return index < 0 ? -1 : audioPids.get(index);
	}

	/**
	 * The chosen input programme, or null when the input has none.
	 */
	public ProgramInfo getTranscoderProgramInfo() {
		int index = jcbInputProgram.getSelectedIndex();
		// The range check covers a selection that programInfos does not hold; null covers an input
		// with no programmes.
		if (index < 0 || index >= programInfos.size()) {
			return null;
		}
		return programInfos.get(index);
	}

	/**
	 * The chosen audio-1 PID of the input programme, -1 when none is offered.
	 */
	public int getTranscoderAudioPid() {
		return getAudioPid(jcbInputAudio1Pid);
	}

	/**
	 * The chosen audio-2 PID of the input programme, -1 when none is offered.
	 */
	public int getTranscoderAudio2Pid() {
		return getAudioPid(jcbInputAudio2Pid);
	}

	public int getInputVideoMode() {
		return getIndex(jcbInputVideoMode);
	}

	public int getVideoMode() {
		return getIndex(jcbVideoMode);
	}

	public int getVideoRateCtl() {
		return getIndex(jcbVideoRateCtl);
	}

	/**
	 * Number fields are returned as text; the coder service's apply methods turn such text into
	 * ints, a null one becoming -1.
	 */
	public String getVideoBitRate() {
		return getText(jnfVideoBitRate);
	}

	public int getVideoAspectRatio() {
		return getIndex(jcbVideoAspectRatio);
	}

	public String getTranscoderOutBitRate() {
		return getText(jnfTranscoderOutBitRate);
	}

	public int getAudio1Format() {
		return getIndex(jcbAudio1Format);
	}

	public int getAudio2Format() {
		return getIndex(jcbAudio2Format);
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

	public String getOutputPcrPid() {
		return getText(jnfOutputPcrPid);
	}

	public String getOutputAudio1Pid() {
		return getText(jnfOutputAudio1Pid);
	}

	public String getOutputAudio2Pid() {
		return getText(jnfOutputAudio2Pid);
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
