/*
 * Shows and edits one converter at a time from the transcoder bean's converter list, and turns
 * button presses into calls on the transcoder handle. The constructor builds the three forms,
 * registers listeners and then fills the forms. Later fills come from the bean's converterInfo
 * property change and run on the event thread. While filling, the displaying flag mutes the combo
 * box events the fill causes. Each selection holds OptionItem codes read back by code(), and
 * updateEnabledFields enables only the fields the chosen codes make meaningful. The public getters
 * let the handle read the form as trimmed strings, or as codes with -1 for no selection.
 */
package com.cysavo.app.content.agent3000V.contentui;

import com.cysavo.app.content.agent3000V.contentmodel.V3000ConverterInfo;
import com.cysavo.app.content.agent3000V.contentmodel.V3000ConverterOptionInfo;
import com.cysavo.app.content.agent3000V.contentmodel.V3000H264SettingInfo;
import com.cysavo.app.content.agent3000V.contentmodel.V3000InputInfo;
import com.cysavo.app.content.agent3000V.contentmodel.V3000OutputInfo;
import com.cysavo.app.content.agent3000V.contentmodel.V3000TranscoderInfoBean;
import com.cysavo.app.content.agent3000V.contentui.listener.TranscoderInfoHandle;
import com.cysavo.app.content.agent3000V.service.interfaces.V3000TranscoderServiceIF;
import com.cysavo.common.tools.LanguageProSet;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NCheckBox;
import com.pc.common.ui.NComboBox;
import com.pc.common.ui.NIpAddressField;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NNumberField;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NRadioButton;
import com.pc.common.ui.NScrollPane;
import com.pc.common.ui.NTextField;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * 转码器参数面板 (the Transcoder tab): one converter at a time, chosen in the converter list.
 * Its selections offer the codes the device lists for that converter (V3000ConverterOptionInfo);
 * 166 in a selection means the custom value next to it is used. Start, Pause and Stop change the
 * converter's state (163, 162, 161), Apply sends its parameters, Refresh reads all converters.
 */
public class V3000TranscoderInfoPane extends NPanel implements PropertyChangeListener, ActionListener, ItemListener {

	private static final long serialVersionUID = 1L;

	/** 转码器状态: 启动, 暂停, 停止 */
	public static final int CONVERTER_START = 163;
	/**
	 * actionPerformed sends these codes to the handle and statusDisplay labels them; any code
	 * other than 163 or 162 is shown as stopped.
	 */
	public static final int CONVERTER_PAUSE = 162;
	public static final int CONVERTER_STOP = 161;

	/**
	 * Device code for a custom choice; a selection set to it enables the number field next to it.
	 */
	private static final int CUSTOM = 166;
	/**
	 * Input and output source codes: codeName names them, and updateEnabledFields keys the
	 * address, port, file, URL and size fields on them.
	 */
	private static final int SOURCE_CAPTURE = 177;
	private static final int SOURCE_IP = 178;
	private static final int SOURCE_FILE = 179;
	private static final int SOURCE_HTTP = 180;

	/**
	 * The pane listens to this bean and reads its converter list on every fill and selection,
	 * without keeping a copy.
	 */
	private V3000TranscoderInfoBean transcoderInfoBean;
	private V3000TranscoderServiceIF transcoderServiceIF;
	/**
	 * Created in initListener with this pane, so it is null until the constructor reaches that
	 * step; every button action goes through it.
	 */
	private TranscoderInfoHandle transcoderInfoHandle;

	/** set while the fields are filled from the bean, so the selection listeners stay quiet */
	private boolean displaying = false;

	/**
	 * Lists converters by position, and its index selects the entry in the bean's list, so both
	 * must stay in the same order.
	 */
	private NComboBox jcbConverter;
	private NLabel jlConverterState;

	// input
	private NComboBox jcbInputSource;
	private NComboBox jcbVideoInputFrameRate;
	private NTextField jtfServiceName;
	private NTextField jtfinLocalfile;
	private NTextField jtfinHttp;
	private NIpAddressField jifInIp;
	private NNumberField jnfInPort;
	private NNumberField jnfInputVideoWide;
	private NNumberField jnfInputVideoHigh;
	private NComboBox jcbVideoCaptureDevice;
	private NComboBox jcbAudioCaptureDevice;

	// output
	private NComboBox jcbOutputSource;
	private NIpAddressField jifOutIp;
	private NNumberField jnfOutPort;
	private NTextField jtfoutHttp;
	private NComboBox jcbVideoOutputQuality;
	private NNumberField jnfVideoOutQualityCustom;
	private NComboBox jcbAudioOutputQuality;
	private NNumberField jnfAudioOutQualityCustom;
	private NComboBox jcbVideoOutputFrameRate;
	private NNumberField jnfVideoOutFrameRateCustom;
	/**
	 * getFlag returns this box's state; the custom frame rate field is enabled only when the box
	 * is ticked and the rate is 166.
	 */
	private NCheckBox jcbTuning;
	private NComboBox jcbVideoOutputResolution;
	private NNumberField jnfOutputSourceWide;
	private NNumberField jnfOutputSourceHigh;
	private NComboBox jcbAudioOutputSamplingRate;
	private NNumberField jnfAudioSamplingRateCustom;
	/**
	 * Yes and No share one ButtonGroup, and a fill selects exactly one of them.
	 */
	private NRadioButton jrbYes;
	private NRadioButton jrbNo;
	private NNumberField jnfAudioOutputEncodingFormat;

	// H.264
	private NComboBox jcbH264Configuration;
	private NComboBox jcbH264Profile;
	private NComboBox jcbH264Level;
	private NNumberField jnfH264LevelCustom;
	private NNumberField jnfKeyint;

	private NButton jbStart;
	private NButton jbPause;
	private NButton jbStop;
	private NButton jbApply;
	private NButton jbRefresh;

	/**
	 * Order matters: buildUI creates the components that initListener registers on, and
	 * displayValues runs last. The first fill therefore finds the handle and listeners in place,
	 * with the listeners muted by the displaying flag.
	 */
	public V3000TranscoderInfoPane(V3000TranscoderInfoBean transcoderInfoBean, V3000TranscoderServiceIF transcoderServiceIF) {
		this.transcoderInfoBean = transcoderInfoBean;
		this.transcoderServiceIF = transcoderServiceIF;

		buildUI();
		initListener();
		displayValues();
	}

	/** One selectable code, shown by name where the code has one. */
	private static class OptionItem {
		/**
		 * The device code that code() returns; the name is only what the combo box shows.
		 */
		private final int code;
		private final String name;

		OptionItem(int code, String name) {
			this.code = code;
			this.name = name;
		}

		/**
		 * Combo boxes render items through toString, so this is the visible name. Equality stays
		 * by identity because equals isn't overridden, which is why fillOptions selects the very
		 * item it added.
		 */
		public String toString() {
			return name;
		}
	}

	/*------------------------------------------ UI ------------------------------------------*/

	private void buildUI() {
		// The converter choice and state label go north, the three forms sit side by side in one
		// grid row in the centre, and the buttons are right-aligned at the bottom.
		setLayout(new BorderLayout());

		NPanel top = new NPanel();
		top.setLayout(new FlowLayout(FlowLayout.LEFT));
		top.add(new NLabel(lan("Converter"), SwingConstants.LEFT));
		jcbConverter = new NComboBox();
		jcbConverter.setPreferredSize(new Dimension(120, 20));
		top.add(jcbConverter);
		top.add(new NLabel(lan("Converter State"), SwingConstants.LEFT));
		jlConverterState = new NLabel("", SwingConstants.LEFT);
		jlConverterState.setPreferredSize(new Dimension(120, 20));
		top.add(jlConverterState);
		add(top, BorderLayout.NORTH);

		NPanel center = new NPanel();
		center.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		c.anchor = GridBagConstraints.NORTHWEST;
		c.gridx = 0;
		c.gridy = 0;
		center.add(buildInputPane(), c);
		c.gridx = 1;
		center.add(buildOutputPane(), c);
		c.gridx = 2;
		center.add(buildH264Pane(), c);
		// scrolled, so the three forms keep their sizes in a smaller tab
		add(new NScrollPane(center), BorderLayout.CENTER);

		NPanel buttons = new NPanel();
		buttons.setLayout(new FlowLayout(FlowLayout.RIGHT));
		jbStart = new NButton(lan("Start"));
		jbPause = new NButton(lan("Pause"));
		jbStop = new NButton(lan("Stop"));
		jbApply = new NButton(lan("Apply"));
		jbRefresh = new NButton(lan("Refresh"));
		buttons.add(jbStart);
		buttons.add(jbPause);
		buttons.add(jbStop);
		buttons.add(jbApply);
		buttons.add(jbRefresh);
		add(buttons, BorderLayout.SOUTH);
	}

	/**
	 * Creates the input fields, then passes label keys with fields to buildFormPane, which lays
	 * out each pair as one row in this order.
	 */
	private NPanel buildInputPane() {
		jcbInputSource = new NComboBox();
		jcbVideoInputFrameRate = new NComboBox();
		jtfServiceName = new NTextField();
		jtfinLocalfile = new NTextField();
		jtfinHttp = new NTextField();
		jifInIp = new NIpAddressField();
		jnfInPort = new NNumberField(5, 0, 65535);
		jnfInPort.setToolTipText("1 ~ 65535");
		jnfInputVideoWide = new NNumberField(5, 0, 65535);
		jnfInputVideoHigh = new NNumberField(5, 0, 65535);
		jcbVideoCaptureDevice = new NComboBox();
		jcbAudioCaptureDevice = new NComboBox();

		Object[][] rows = {
				{ "Input Source", jcbInputSource },
				{ "Video Input Frame Rate", jcbVideoInputFrameRate },
				{ "Service Name", jtfServiceName },
				{ "Local File", jtfinLocalfile },
				{ "HTTP", jtfinHttp },
				{ "IP Address", jifInIp },
				{ "Port", jnfInPort },
				{ "Video Width", jnfInputVideoWide },
				{ "Video Height", jnfInputVideoHigh },
				{ "Video Capture Device", jcbVideoCaptureDevice },
				{ "Audio Capture Device", jcbAudioCaptureDevice } };
		return buildFormPane("Input", rows);
	}

	/**
	 * The Yes and No buttons sit together in syncPane so the form places them as a single field.
	 */
	private NPanel buildOutputPane() {
		jcbOutputSource = new NComboBox();
		jifOutIp = new NIpAddressField();
		jnfOutPort = new NNumberField(5, 0, 65535);
		jnfOutPort.setToolTipText("1 ~ 65535");
		jtfoutHttp = new NTextField();
		jcbVideoOutputQuality = new NComboBox();
		jnfVideoOutQualityCustom = new NNumberField(5, 0, 65535);
		jcbAudioOutputQuality = new NComboBox();
		jnfAudioOutQualityCustom = new NNumberField(9, 0, 999999999);
		jcbVideoOutputFrameRate = new NComboBox();
		jnfVideoOutFrameRateCustom = new NNumberField(3, 0, 255);
		jcbTuning = new NCheckBox(lan("Frame Rate Tuning"));
		jcbVideoOutputResolution = new NComboBox();
		jnfOutputSourceWide = new NNumberField(5, 0, 65535);
		jnfOutputSourceHigh = new NNumberField(5, 0, 65535);
		jcbAudioOutputSamplingRate = new NComboBox();
		jnfAudioSamplingRateCustom = new NNumberField(9, 0, 999999999);
		jrbYes = new NRadioButton(lan("Yes"));
		jrbNo = new NRadioButton(lan("No"));
		ButtonGroup group = new ButtonGroup();
		group.add(jrbYes);
		group.add(jrbNo);
		NPanel syncPane = new NPanel();
		syncPane.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		syncPane.add(jrbYes);
		syncPane.add(jrbNo);
		jnfAudioOutputEncodingFormat = new NNumberField(3, 0, 255);

		// The tuning box's row has an empty label key, and lan turns that into an empty label
		// without a lookup.
		Object[][] rows = {
				{ "Output Source", jcbOutputSource },
				{ "IP Address", jifOutIp },
				{ "Port", jnfOutPort },
				{ "HTTP", jtfoutHttp },
				{ "Video Output Quality", jcbVideoOutputQuality },
				{ "Custom", jnfVideoOutQualityCustom },
				{ "Audio Output Quality", jcbAudioOutputQuality },
				{ "Custom", jnfAudioOutQualityCustom },
				{ "Video Output Frame Rate", jcbVideoOutputFrameRate },
				{ "Custom", jnfVideoOutFrameRateCustom },
				{ "", jcbTuning },
				{ "Video Output Resolution", jcbVideoOutputResolution },
				{ "Video Width", jnfOutputSourceWide },
				{ "Video Height", jnfOutputSourceHigh },
				{ "Audio Output Sampling Rate", jcbAudioOutputSamplingRate },
				{ "Custom", jnfAudioSamplingRateCustom },
				{ "Audio Sync", syncPane },
				{ "Audio Encoding Format", jnfAudioOutputEncodingFormat } };
		return buildFormPane("Output", rows);
	}

	/**
	 * The custom level and keyframe interval fields carry tooltips showing their range.
	 */
	private NPanel buildH264Pane() {
		jcbH264Configuration = new NComboBox();
		jcbH264Profile = new NComboBox();
		jcbH264Level = new NComboBox();
		jnfH264LevelCustom = new NNumberField(3, 0, 255);
		jnfH264LevelCustom.setToolTipText("1 ~ 255");
		jnfKeyint = new NNumberField(3, 0, 255);
		jnfKeyint.setToolTipText("1 ~ 255");

		Object[][] rows = {
				{ "H264 Configuration", jcbH264Configuration },
				{ "H264 Profile", jcbH264Profile },
				{ "H264 Level", jcbH264Level },
				{ "Custom", jnfH264LevelCustom },
				{ "Keyint", jnfKeyint } };
		return buildFormPane("H.264", rows);
	}

	/**
	 * Lays out one titled form: row i puts the translated label in column 0 and the field in
	 * column 1, both at gridy i and anchored west. For example, the input form's 11 rows fill
	 * gridy 0 to 10.
	 */
	private NPanel buildFormPane(String titleKey, Object[][] rows) {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(3, 5, 3, 5);
		c.anchor = GridBagConstraints.WEST;
		for (int i = 0; i < rows.length; i++) {
			NLabel label = new NLabel(lan((String) rows[i][0]), SwingConstants.LEFT);
			label.setPreferredSize(new Dimension(175, 20));
			c.gridx = 0;
			c.gridy = i;
			pane.add(label, c);
			Component field = (Component) rows[i][1];
			// IP address fields keep their own preferred size; every other field is set to 170 by
			// 20 so the column lines up.
			if (!(field instanceof NIpAddressField)) {
				field.setPreferredSize(new Dimension(170, 20));
			}
			c.gridx = 1;
			pane.add(field, c);
		}
		pane.setBorder(BorderFactory.createTitledBorder(lan(titleKey)));
		return pane;
	}

	/**
	 * Registers the pane on the bean and creates the handle. Only the converter list, the eight
	 * selections that updateEnabledFields reads and the tuning box get item listeners. The frame
	 * rate, capture device, configuration and profile selections enable nothing, so they have
	 * none.
	 */
	private void initListener() {
		transcoderInfoBean.addPropertyChangeListener(this);
		transcoderInfoHandle = new TranscoderInfoHandle(this);

		jcbConverter.addItemListener(this);
		NComboBox[] selections = { jcbInputSource, jcbOutputSource, jcbVideoOutputQuality, jcbAudioOutputQuality,
				jcbVideoOutputFrameRate, jcbVideoOutputResolution, jcbAudioOutputSamplingRate, jcbH264Level };
		for (NComboBox selection : selections) {
			selection.addItemListener(this);
		}
		jcbTuning.addItemListener(this);

		// All five buttons share actionPerformed, which tells them apart by event source.
		jbStart.addActionListener(this);
		jbPause.addActionListener(this);
		jbStop.addActionListener(this);
		jbApply.addActionListener(this);
		jbRefresh.addActionListener(this);
	}

	/*------------------------------------------ display ------------------------------------------*/

	private void displayValues() {
		// Rebuilds the converter list from the bean and keeps the previous index when it still
		// fits. For example, with the second converter chosen, a refresh returning three
		// converters reselects index 1. A refresh returning one converter can't, so the combo box
		// keeps whatever selection it then holds.
		List<V3000ConverterInfo> converterInfos = transcoderInfoBean.getConverterInfos();
		// Muted so that the removals and additions below don't each reach itemStateChanged and
		// redraw a converter.
		displaying = true;
		try {
			int selected = jcbConverter.getSelectedIndex();
			jcbConverter.removeAllItems();
			if (converterInfos != null) {
				for (int i = 0; i < converterInfos.size(); i++) {
					jcbConverter.addItem(lan("Converter") + " " + (i + 1));
				}
				if (selected >= 0 && selected < converterInfos.size()) {
					jcbConverter.setSelectedIndex(selected);
				}
			}
		} finally {
			// Reset in finally so that an exception during the rebuild can't leave later selection
			// events muted.
			displaying = false;
		}
		// Runs after the flag is cleared; displayConverterInfo sets and clears the flag itself.
		displayConverterInfo(getSelectedConverterInfo());
	}

	/**
	 * A null converter disables Start, Pause, Stop and Apply and clears the state label, but
	 * leaves the fields as they were; Refresh stays enabled so the list can be read again.
	 */
	private void displayConverterInfo(V3000ConverterInfo converterInfo) {
		boolean hasConverter = converterInfo != null;
		jbStart.setEnabled(hasConverter);
		jbPause.setEnabled(hasConverter);
		jbStop.setEnabled(hasConverter);
		jbApply.setEnabled(hasConverter);
		if (!hasConverter) {
			jlConverterState.setText("");
			return;
		}

		displaying = true;
		try {
			V3000ConverterOptionInfo option = converterInfo.getConverterOptionInfo();
			// Each missing part is replaced by a fresh model object whose fields are -1 or null,
			// so the fields below show blanks and no selection.
			if (option == null) {
				option = new V3000ConverterOptionInfo();
			}
			V3000InputInfo in = converterInfo.getInputInfo();
			if (in == null) {
				in = new V3000InputInfo();
			}
			V3000OutputInfo out = converterInfo.getOutputInfo();
			if (out == null) {
				out = new V3000OutputInfo();
			}
			V3000H264SettingInfo h264 = converterInfo.getH264SettingInfo();
			if (h264 == null) {
				h264 = new V3000H264SettingInfo();
			}

			statusDisplay(converterInfo.getConverterState());

			// Only the input source passes true, so only this selection names 177 as Capture and
			// 179 as Local File.
			fillOptions(jcbInputSource, option.getInputSource(), in.getInputSource(), true);
			fillOptions(jcbVideoInputFrameRate, option.getVideoInputFrameRate(), in.getVideoInputFrameRate(), false);
			jtfServiceName.setText(text(in.getServiceName()));
			// The single input string fills the field that matches the source, and the other
			// fields are blanked. For 178 it is split into address and port: source 178 with
			// "h:5000" gives address h and port 5000, while source 180 leaves both empty.
			String inputStr = text(in.getInputStr());
			jtfinLocalfile.setText(in.getInputSource() == SOURCE_FILE ? inputStr : "");
			jtfinHttp.setText(in.getInputSource() == SOURCE_HTTP ? inputStr : "");
			String[] inIpPort = splitIpPort(in.getInputSource() == SOURCE_IP ? inputStr : "");
			// An empty address part is passed to the IP field as null.
			jifInIp.setIpAddress(inIpPort[0].length() == 0 ? null : inIpPort[0]);
			jnfInPort.setText(inIpPort[1]);
			jnfInputVideoWide.setText(number(in.getInputSourceWide()));
			jnfInputVideoHigh.setText(number(in.getInputSourceHigh()));
			fillOptions(jcbVideoCaptureDevice, option.getVideoCaptureDevice(), in.getVideoCaptureDevice(), false);
			fillOptions(jcbAudioCaptureDevice, option.getAudioCaptureDevice(), in.getAudioDevice(), false);

			fillOptions(jcbOutputSource, option.getOutputSource(), out.getOutputSource(), false);
			String outputStr = text(out.getOutputStr());
			// Output codes 178 and 179 both carry ip:port, matching the enabling rule in
			// updateEnabledFields.
			boolean outIp = out.getOutputSource() == SOURCE_IP || out.getOutputSource() == SOURCE_FILE;
			String[] outIpPort = splitIpPort(outIp ? outputStr : "");
			jifOutIp.setIpAddress(outIpPort[0].length() == 0 ? null : outIpPort[0]);
			jnfOutPort.setText(outIpPort[1]);
			jtfoutHttp.setText(out.getOutputSource() == SOURCE_HTTP ? outputStr : "");
			fillOptions(jcbVideoOutputQuality, option.getVideoOutputQuality(), out.getVideoOutputQuality(), false);
			jnfVideoOutQualityCustom.setText(number(out.getVideoQualityCustom()));
			fillOptions(jcbAudioOutputQuality, option.getAudioOutputQuality(), out.getAudioOutputQuality(), false);
			jnfAudioOutQualityCustom.setText(number(out.getAudioQualityCustom()));
			fillOptions(jcbVideoOutputFrameRate, option.getVideoOutputFrameRate(), out.getVideoOutputFrameRate(), false);
			jnfVideoOutFrameRateCustom.setText(number(out.getVideoFrameRateCustom()));
			// The box is ticked only for a custom frame rate with a positive custom value; 166
			// with 0 or -1 leaves it clear.
			jcbTuning.setSelected(out.getVideoOutputFrameRate() == CUSTOM && out.getVideoFrameRateCustom() > 0);
			fillOptions(jcbVideoOutputResolution, option.getVideoOutputResolution(), out.getVideoOutputResolution(), false);
			jnfOutputSourceWide.setText(number(out.getVideoResolutionWide()));
			jnfOutputSourceHigh.setText(number(out.getVideoResolutionHigh()));
			fillOptions(jcbAudioOutputSamplingRate, option.getAudioOutputSamplingRate(), out.getAudioOutputSamplingRate(), false);
			jnfAudioSamplingRateCustom.setText(number(out.getAudioSamplingRateCustom()));
			// Any sync value except 1, including -1 for unset, selects No.
			jrbYes.setSelected(out.getAudioSync() == 1);
			jrbNo.setSelected(out.getAudioSync() != 1);
			jnfAudioOutputEncodingFormat.setText(number(out.getAudioOutputEncodingFormat()));

			fillOptions(jcbH264Configuration, option.getH264Configuration(), h264.getH264Configuration(), false);
			fillOptions(jcbH264Profile, option.getH264Profile(), h264.getH264Profile(), false);
			fillOptions(jcbH264Level, option.getH264Level(), h264.getH264Level(), false);
			jnfH264LevelCustom.setText(number(h264.getH264LevelCustom()));
			jnfKeyint.setText(number(h264.getKeyint()));
		} finally {
			displaying = false;
		}
		// Runs after the flag is cleared and reads only the just-filled selections, so field
		// states match what is shown.
		updateEnabledFields();
	}

	/**
	 * Fills a selection with the offered codes (0 = no option) and selects the current value,
	 * adding it when the device did not list it.
	 */
	private void fillOptions(NComboBox comboBox, int[] codes, int value, boolean isInputSource) {
		// Clearing first stops earlier items from lingering. For example, codes {160, 0, 166} with
		// value 170 add 160 and Custom, skip 0, then append 170 and select it. With value -1
		// nothing is appended and no explicit selection is made.
		comboBox.removeAllItems();
		OptionItem selected = null;
		if (codes != null) {
			for (int code : codes) {
				if (code == 0) {
					continue;
				}
				OptionItem item = new OptionItem(code, codeName(code, isInputSource));
				comboBox.addItem(item);
				if (code == value) {
					selected = item;
				}
			}
		}
		// A value the device didn't list is still added so the current setting stays visible; a
		// negative value means unset and adds nothing.
		if (selected == null && value >= 0) {
			selected = new OptionItem(value, codeName(value, isInputSource));
			comboBox.addItem(selected);
		}
		if (selected != null) {
			// Selects the same instance that was added, as OptionItem's identity equality
			// requires.
			comboBox.setSelectedItem(selected);
		}
	}

	/**
	 * Codes without a name show as their number. 178 and 180 read the same everywhere, while 177
	 * and 179 depend on the flag: 179 is Local File for the input and "IP (179)" for the output.
	 */
	private String codeName(int code, boolean isInputSource) {
		switch (code) {
		case CUSTOM:
			return lan("Custom");
		case SOURCE_CAPTURE:
			return isInputSource ? lan("Capture") : String.valueOf(code);
		case SOURCE_IP:
			return "IP";
		case SOURCE_FILE:
			return isInputSource ? lan("Local File") : "IP (" + code + ")";
		case SOURCE_HTTP:
			return "HTTP";
		default:
			return String.valueOf(code);
		}
	}

	/**
	 * Enables the fields that the current selections send.
	 */
	private void updateEnabledFields() {
		// Address and port follow 178, the file field 179, the URL field 180 and the input size
		// fields 177. Any other code, -1 included, disables all of them.
		int inputSource = getInputSource();
		// The IP field is made read-only with setEditable rather than disabled like the others.
		jifInIp.setEditable(inputSource == SOURCE_IP);
		jnfInPort.setEnabled(inputSource == SOURCE_IP);
		jtfinLocalfile.setEnabled(inputSource == SOURCE_FILE);
		jtfinHttp.setEnabled(inputSource == SOURCE_HTTP);
		jnfInputVideoWide.setEnabled(inputSource == SOURCE_CAPTURE);
		jnfInputVideoHigh.setEnabled(inputSource == SOURCE_CAPTURE);

		int outputSource = getOutputSource();
		boolean outIp = outputSource == SOURCE_IP || outputSource == SOURCE_FILE;
		jifOutIp.setEditable(outIp);
		jnfOutPort.setEnabled(outIp);
		jtfoutHttp.setEnabled(outputSource == SOURCE_HTTP);

		jnfVideoOutQualityCustom.setEnabled(getVideoOutputQuality() == CUSTOM);
		jnfAudioOutQualityCustom.setEnabled(getAudioOutputQuality() == CUSTOM);
		jcbTuning.setEnabled(getVideoOutputFrameRate() == CUSTOM);
		// The custom frame rate needs both 166 and a ticked tuning box, while the box itself is
		// enabled only for 166.
		jnfVideoOutFrameRateCustom.setEnabled(getVideoOutputFrameRate() == CUSTOM && getFlag());
		jnfOutputSourceWide.setEnabled(getVideoOutputResolution() == CUSTOM);
		jnfOutputSourceHigh.setEnabled(getVideoOutputResolution() == CUSTOM);
		jnfAudioSamplingRateCustom.setEnabled(getAudioOutputSamplingRate() == CUSTOM);
		jnfH264LevelCustom.setEnabled(getH264Level() == CUSTOM);
	}

	/**
	 * 更新转码器状态显示：163为启动，162为暂停，其余为停止
	 */
	public void statusDisplay(int converterState) {
		// Also called by actionPerformed after an accepted state change; any code other than 163
		// or 162, -1 included, reads as stopped.
		if (converterState == CONVERTER_START) {
			jlConverterState.setText(lan("Converter Start"));
		} else if (converterState == CONVERTER_PAUSE) {
			jlConverterState.setText(lan("Converter Pause"));
		} else {
			jlConverterState.setText(lan("Converter Stop"));
		}
	}

	/*------------------------------------------ events ------------------------------------------*/

	@Override
	public void actionPerformed(ActionEvent e) {
		Object o = e.getSource();
		if (o == jbApply) {
			transcoderInfoHandle.applyConverterParameterInfo(1);
		} else if (o == jbRefresh) {
			transcoderInfoHandle.refreshConverterInfo();
		} else if (o == jbStart || o == jbPause || o == jbStop) {
			// Maps the pressed button to its state code: Start 163, Pause 162, Stop 161.
			int status = o == jbStart ? CONVERTER_START : (o == jbPause ? CONVERTER_PAUSE : CONVERTER_STOP);
			int result = transcoderInfoHandle.applyConverterStatus(status);
			// 225: accepted by the device
			if (result == 225) {
				statusDisplay(status);
			}
		}
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		// Ignores events caused by filling the form; without this, each removeAllItems or addItem
		// during a fill would redraw or re-enable fields.
		if (displaying) {
			return;
		}
		if (e.getSource() == jcbConverter) {
			// A selection change fires both a deselect and a select event; redrawing only on the
			// select event shows the converter once.
			if (e.getStateChange() == ItemEvent.SELECTED) {
				displayConverterInfo(getSelectedConverterInfo());
			}
		} else {
			// Every other registered source only changes which fields are enabled.
			updateEnabledFields();
		}
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Only the converterInfo property causes a redraw; other property names are ignored.
		if ("converterInfo".equals(evt.getPropertyName())) {
			// Swing components must be touched on the event thread, so a change fired from another
			// thread is queued there with invokeLater.
			if (SwingUtilities.isEventDispatchThread()) {
				displayValues();
			} else {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						displayValues();
					}
				});
			}
		}
	}

	public void destroy() {
		// Undoes the bean registration made in initListener.
		transcoderInfoBean.removeAllListener();
	}

	/*------------------------------------------ values ------------------------------------------*/

	private V3000ConverterInfo getSelectedConverterInfo() {
		// The index is checked against the list every time because the bean's list may differ from
		// the one the combo box was filled from. An empty combo box's -1 also gives null.
		List<V3000ConverterInfo> converterInfos = transcoderInfoBean.getConverterInfos();
		int index = jcbConverter.getSelectedIndex();
		if (converterInfos == null || index < 0 || index >= converterInfos.size()) {
			return null;
		}
		return converterInfos.get(index);
	}

	public V3000TranscoderInfoBean getTranscoderInfoBean() {
		return transcoderInfoBean;
	}

	public V3000TranscoderServiceIF getTranscoderServiceIF() {
		return transcoderServiceIF;
	}

	/**
	 * The chosen converter's id, -1 when there is none.
	 */
	public int getConverterId() {
		V3000ConverterInfo converterInfo = getSelectedConverterInfo();
		// -1 here matches the unset default of the model ids.
		return converterInfo == null ? -1 : converterInfo.getConverterId();
	}

	/**
	 * Reads the code of the selected OptionItem; no selection, or an item that isn't an
	 * OptionItem, gives -1, the same value unset fields use.
	 */
	private int code(NComboBox comboBox) {
		Object item = comboBox.getSelectedItem();
		return item instanceof OptionItem ? ((OptionItem) item).code : -1;
	}

	public int getInputSource() {
		return code(jcbInputSource);
	}

	public int getVideoInputFrameRate() {
		return code(jcbVideoInputFrameRate);
	}

	public String getServiceName() {
		// The text getters return trimmed strings and leave parsing to the caller; an empty field
		// gives "".
		return jtfServiceName.getText().trim();
	}

	public String getJtfinLocalfile() {
		return jtfinLocalfile.getText().trim();
	}

	public String getJtfinHttp() {
		return jtfinHttp.getText().trim();
	}

	public String getInIP() {
		// Returns whatever the IP field reports, unchanged.
		return jifInIp.getIpAddress();
	}

	public String getInPort() {
		return jnfInPort.getText().trim();
	}

	public String getInputVideoWide() {
		return jnfInputVideoWide.getText().trim();
	}

	public String getInputVideoHigh() {
		return jnfInputVideoHigh.getText().trim();
	}

	public int getVideoCaptureDevice() {
		return code(jcbVideoCaptureDevice);
	}

	public int getAudioCaptureDevice() {
		return code(jcbAudioCaptureDevice);
	}

	public int getOutputSource() {
		return code(jcbOutputSource);
	}

	public String getOutIP() {
		return jifOutIp.getIpAddress();
	}

	public String getOutPort() {
		return jnfOutPort.getText().trim();
	}

	public String getJtfoutHttp() {
		return jtfoutHttp.getText().trim();
	}

	public int getVideoOutputQuality() {
		return code(jcbVideoOutputQuality);
	}

	public String getVideoOutQualityCustom() {
		return jnfVideoOutQualityCustom.getText().trim();
	}

	public int getAudioOutputQuality() {
		return code(jcbAudioOutputQuality);
	}

	public String getAudioOutQualityCustom() {
		return jnfAudioOutQualityCustom.getText().trim();
	}

	public int getVideoOutputFrameRate() {
		return code(jcbVideoOutputFrameRate);
	}

	public String getVideoOutFrameRateCustom() {
		return jnfVideoOutFrameRateCustom.getText().trim();
	}

	public int getVideoOutputResolution() {
		return code(jcbVideoOutputResolution);
	}

	public String getOutputSourceWide() {
		return jnfOutputSourceWide.getText().trim();
	}

	public String getOutputSourceHigh() {
		return jnfOutputSourceHigh.getText().trim();
	}

	public int getAudioOutputSamplingRate() {
		return code(jcbAudioOutputSamplingRate);
	}

	public String getAudioSamplingRateCustom() {
		return jnfAudioSamplingRateCustom.getText().trim();
	}

	/**
	 * Returns the radio button itself; the caller checks which of the pair is selected.
	 */
	public NRadioButton getJrbYes() {
		return jrbYes;
	}

	public NRadioButton getJrbNo() {
		return jrbNo;
	}

	/**
	 * The encoding format as typed; 0 when the field is empty.
	 */
	public int getAudioOutputEncodingFormat() {
		// For example, " 12 " trims to "12" and gives 12, while a blank field gives 0.
		String text = jnfAudioOutputEncodingFormat.getText().trim();
		return text.length() == 0 ? 0 : Integer.parseInt(text);
	}

	public int getH264Configuration() {
		return code(jcbH264Configuration);
	}

	public int getH264Profile() {
		return code(jcbH264Profile);
	}

	public int getH264Level() {
		return code(jcbH264Level);
	}

	public String getH264LevelCustom() {
		return jnfH264LevelCustom.getText().trim();
	}

	public String getKeyint() {
		return jnfKeyint.getText().trim();
	}

	/**
	 * True when the custom output frame rate is tuned (sent) as well.
	 */
	public boolean getFlag() {
		return jcbTuning.isSelected();
	}

	/*------------------------------------------ helpers ------------------------------------------*/

	/**
	 * The language file's text, or the key itself where the file has none.
	 */
	private static String lan(String key) {
		// An empty key skips the lookup and gives "", which labels the tuning row; a key with no
		// text in the language file is shown as the key itself.
		String text = key.length() == 0 ? null : LanguageProSet.getInstance().getLanProperty(key);
		return text == null ? key : text;
	}

	private static String text(String value) {
		// Null becomes "" so setText always receives a string.
		return value == null ? "" : value.trim();
	}

	private static String number(int value) {
		// Any negative value, -1 for unset included, shows as blank, while 0 shows as "0".
		return value < 0 ? "" : String.valueOf(value);
	}

	/**
	 * "ip:port" as the device stores it; a missing part gives "".
	 */
	private static String[] splitIpPort(String value) {
		// Splits at the last colon, so only the part after it is the port. For example, "h:5000"
		// gives h and 5000, a string without a colon stays whole with an empty port, and "" gives
		// two empty strings.
		int index = value.lastIndexOf(':');
		if (index < 0) {
			return new String[] { value, "" };
		}
		return new String[] { value.substring(0, index), value.substring(index + 1) };
	}
}
