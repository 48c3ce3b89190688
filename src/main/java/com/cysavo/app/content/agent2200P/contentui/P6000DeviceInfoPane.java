/*
 * Shows the live status of one device in a Swing panel: boards, decoder, transport-stream inputs,
 * network links, descrambling, remux and miscellaneous display state. The constructor takes the
 * DeviceStatusBean from the agent delegate, builds a fixed tree of bordered grid panels whose
 * value widgets are kept as fields, then registers for the bean's property change events. Each
 * event name selects one status object. That object is marshalled onto the Swing event thread and
 * pushed through a Set* method into the per-value setters. The setters turn raw integer codes into
 * on/off lock states or translated text. setStatusInfoUI applies all seven status objects in one
 * pass.
 */
package com.cysavo.app.content.agent2200P.contentui;

import com.cysavo.app.content.agent2200P.P2200AgentDelegate;
import com.cysavo.app.content.agent2200P.contentmodel.DeviceDecoderStatusInfo;
import com.cysavo.app.content.agent2200P.contentmodel.DeviceDescrambleStatusInfo;
import com.cysavo.app.content.agent2200P.contentmodel.DeviceLinkStatusInfo;
import com.cysavo.app.content.agent2200P.contentmodel.DeviceMiscStatusInfo;
import com.cysavo.app.content.agent2200P.contentmodel.DeviceRemuxStatusInfo;
import com.cysavo.app.content.agent2200P.contentmodel.DeviceStatusBean;
import com.cysavo.app.content.agent2200P.contentmodel.DeviceStatusInfo;
import com.cysavo.app.content.agent2200P.contentmodel.DeviceTsoIPStatusInfo;
import com.cysavo.app.content.agent2200P.contentui.listener.P6000DeviceStatusListener;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.device.ui.LockStatusPane;
import com.cysavo.content.device.ui.StatusInfoPane;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.util.concurrent.ScheduledFuture;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

/**
 * Panel subclass of StatusInfoPane that owns every value widget it displays and updates them only
 * through the setters at the bottom of the class.
 */
public class P6000DeviceInfoPane extends StatusInfoPane {
	private static final long serialVersionUID = 1L;

	/**
	 * Delegate passed in by the caller; the status bean is read from it once in the constructor,
	 * and it is handed to the P6000DeviceStatusListener.
	 */
	private P2200AgentDelegate agent;

    /**
     * Bean this pane registers on in initListener and detaches from in destroy; its property
     * change events drive every display update.
     */
    private DeviceStatusBean statusInfoBean;

    /**
     * Created in initListener with this pane and the agent; the class itself only stores it and
     * exposes it through the accessors.
     */
    private P6000DeviceStatusListener deviceStatusListener;

    /**
     * This runnable and the scheduled handle below are only stored and returned by their
     * accessors; no other method of this class reads them.
     */
    private Runnable checkDeviceStatusRunnable = null;
	private ScheduledFuture<?> checkDeviceStatusHandle = null;
    
    /**
     * Raw LED caption strings from the last DeviceStatusInfo, written by SetDeviceStatusInfo; they
     * are plain strings, not label widgets, despite the jl prefix.
     */
    private String jlLed_1, jlLed_2;

	/**
	 * Text labels for the device info grid; they are assigned in buildDeviceInfoPane and stay null
	 * until buildUI has run.
	 */
	private NLabel jlDeviceLable,jlSerialNumber,jlDataTime,jlFanStatus;
	/**
	 * On/off panes for power, LEDs, decoder streams and network links; each is driven through
	 * setStatus(boolean) by an int-to-boolean setter below.
	 */
	private LockStatusPane power_1_StatusPane,power_2_StatusPane,led_1_StatusPane,led_2_StatusPane,video_StatusPane,
	audio_1_StatusPane,audio_2_StatusPane,managerNet_StatusPane,tsoIP_1_StatusPane,tsoIP_2_StatusPane;
	/**
	 * Rx/Tx rate labels for the two TSoIP network ports; their setters append the "(Kbps)" suffix.
	 */
	private NLabel jlTsoIP_1_RxBitRates,jlTsoIP_2_RxBitRates,jlTsoIP_1_TxBitRates,jlTsoIP_2_TxBitRates;
	
	private LockStatusPane remux_1_StatusPane,remux_2_StatusPane;
	private NLabel jlRemux_1_ValidBitRates,jlRemux_1_TotalBitRates,jlRemux_2_ValidBitRates,jlRemux_2_TotalBitRates;
	
	/**
	 * Text labels for CAM slot presence and BISS mode, filled with translated words rather than
	 * numbers.
	 */
	private NLabel jlCAM_1,jlCAM_2,jlBISS;
	
	/**
	 * Lock panes and rate labels for the TS In Status grid, laid out in pairs in
	 * buildTSInBitRatesPane.
	 */
	private LockStatusPane asi_1_StatusPane,asi_2_StatusPane;
	private LockStatusPane tuner_1_StatusPane,tuner_2_StatusPane;
	private LockStatusPane tsoIP_1_1_StatusPane,tsoIP_1_2_StatusPane;
	private LockStatusPane tsoIP_2_1_StatusPane,tsoIP_2_2_StatusPane;
	private LockStatusPane ci_1_StatusPane,ci_2_StatusPane;
	private LockStatusPane biss_StatusPane;
	
	private NLabel jlASI_1_BitRates,jlASI_2_BitRates;
	private NLabel jlTuner_1_BitRates,jlTuner_2_BitRates;
	private NLabel jlTSoIP_1_1_BitRates,jlTSoIP_1_2_BitRates;
	private NLabel jlTSoIP_2_1_BitRates,jlTSoIP_2_2_BitRates;
	private NLabel jlCI_1_BitRates,jlCI_2_BitRates;
	private NLabel jlBISS_BitRates;
	
	/**
	 * Labels for the Misc section, showing translated monitor and backlight states.
	 */
	private NLabel jlMonitorTFT,jlLCDBacklight;

	public P6000DeviceInfoPane(P2200AgentDelegate agent) {
		super();
		this.agent = agent;
		// The bean is fetched before buildUI and initListener run, because initListener registers
		// this pane on it.
		this.statusInfoBean = agent.getDeviceStatusBean();

		// The UI has to exist before listeners are attached: every setter reached from
		// propertyChange dereferences a widget field, and those fields are null until buildUI
		// assigns them.
		buildUI();

		initListener();
		init();
	}

	private void init() {
	}

	@Override
	public void propertyChange(final PropertyChangeEvent evt) {
		super.propertyChange(evt);

		final Object o = evt.getSource();
		String propertyName = evt.getPropertyName();
		Object newValue = evt.getNewValue();
		if (o instanceof DeviceStatusBean) {
			if ("deviceInfoStatusInfo".equals(propertyName)) {
				DeviceStatusInfo deviceStatusInfo = (DeviceStatusInfo) newValue;
				displayDeviceStatusInfo(deviceStatusInfo);
			}else if ("deviceDecoderStatusInfo".equals(propertyName)) {
				DeviceDecoderStatusInfo deviceDecoderStatusInfo = (DeviceDecoderStatusInfo) newValue;
				displayDecoderStatusInfo(deviceDecoderStatusInfo);
			}else if ("deviceTsInLockStatusInfo".equals(propertyName)) {//TsInLock
				DeviceTsoIPStatusInfo deviceTsoIPStatusInfo = (DeviceTsoIPStatusInfo) newValue;
				displayTsoIPStatusInfo(deviceTsoIPStatusInfo);
			}else if ("deviceLinkStatusInfo".equals(propertyName)) {
				DeviceLinkStatusInfo deviceLinkStatusInfo = (DeviceLinkStatusInfo) newValue;
				displayLinkStatusInfo(deviceLinkStatusInfo);
			}else if ("deviceDescrambleStatusInfo".equals(propertyName)) {
				DeviceDescrambleStatusInfo deviceDescrambleStatusInfo = (DeviceDescrambleStatusInfo) newValue;
				displayDescrambleStatusInfo(deviceDescrambleStatusInfo);
			}else if ("deviceRemuxStatusInfo".equals(propertyName)) {
				DeviceRemuxStatusInfo deviceRemuxStatusInfo = (DeviceRemuxStatusInfo) newValue;
				displayRemuxStatusInfo(deviceRemuxStatusInfo);
			}else if ("deviceMiscStatusInfo".equals(propertyName)) {
				DeviceMiscStatusInfo deviceMiscStatusInfo = (DeviceMiscStatusInfo) newValue;
				displayMiscStatusInfo(deviceMiscStatusInfo);
			}

		}
	}
	
	/**
	 * All seven display methods follow the same pattern. On the event dispatch thread the status
	 * object is applied at once. On any other thread a runnable re-invokes this same method via
	 * invokeLater, so the second call finds itself on the event thread and takes the first branch.
	 * Exceptions thrown while applying the values are printed, not rethrown.
	 */
	private void displayMiscStatusInfo(final DeviceMiscStatusInfo deviceMiscStatusInfo) {
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				SetDeviceMiscStatusInfo(deviceMiscStatusInfo);
			} else {
				// The final parameter is captured by the anonymous runnable, so the object applied
				// later is the one that arrived with the event.
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						displayMiscStatusInfo(deviceMiscStatusInfo);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same thread marshalling as displayMiscStatusInfo, applying the remux enable flags and bit
	 * rates.
	 */
	private void displayRemuxStatusInfo(final DeviceRemuxStatusInfo deviceRemuxStatusInfo) {
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				SetDeviceRemuxStatusInfo(deviceRemuxStatusInfo);
			} else {
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						displayRemuxStatusInfo(deviceRemuxStatusInfo);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Same thread marshalling, applying CAM presence and BISS mode text.
	 */
	private void displayDescrambleStatusInfo(final DeviceDescrambleStatusInfo deviceDescrambleStatusInfo) {
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				SetDeviceDescrambleStatusInfo(deviceDescrambleStatusInfo);
			} else {
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						displayDescrambleStatusInfo(deviceDescrambleStatusInfo);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Same thread marshalling, applying manager and TSoIP port link states and rates.
	 */
	private void displayLinkStatusInfo(final DeviceLinkStatusInfo deviceLinkStatusInfo) {
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				SetDeviceLinkStatusInfo(deviceLinkStatusInfo);
			} else {
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						displayLinkStatusInfo(deviceLinkStatusInfo);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Public, like the two methods below, so outside code can push a status object as well; it is
	 * marshalled onto the event thread the same way.
	 */
	public void displayTsoIPStatusInfo(final DeviceTsoIPStatusInfo deviceTsoIPStatusInfo) {
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				SetDeviecTsInLockStatusInfo(deviceTsoIPStatusInfo);
			} else {
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						displayTsoIPStatusInfo(deviceTsoIPStatusInfo);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Public entry for decoder status, applied on the event thread.
	 */
	public void displayDecoderStatusInfo(final DeviceDecoderStatusInfo decoderStatusInfo) {
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				SetDeviceDecoderStatusInfo(decoderStatusInfo);
			} else {
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						displayDecoderStatusInfo(decoderStatusInfo);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Public entry for the general device status, applied on the event thread.
	 */
	public void displayDeviceStatusInfo(final DeviceStatusInfo deviceStatusInfo) {
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				SetDeviceStatusInfo(deviceStatusInfo);
			} else {
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						displayDeviceStatusInfo(deviceStatusInfo);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The Set* methods read every value they need from their argument, so a null status object
	 * throws NullPointerException. They must run on the event thread because they modify Swing
	 * widgets directly.
	 */
	private void SetDeviceMiscStatusInfo(DeviceMiscStatusInfo deviceMiscStatusInfo){
		setJlMonitorTFT(deviceMiscStatusInfo.getMonitor_display_status());
		setJlLCDBacklight(deviceMiscStatusInfo.getLcd_Backlight());
	}
	
	/**
	 * Writes the enable state of both remux outputs, then their valid and total rates.
	 */
	private void SetDeviceRemuxStatusInfo(DeviceRemuxStatusInfo deviceRemuxStatusInfo){
		setRemux_1_StatusPane(deviceRemuxStatusInfo.getRemux_1_en());
		setRemux_2_StatusPane(deviceRemuxStatusInfo.getRemux_2_en());
		setJlRemux_1_ValidBitRates(deviceRemuxStatusInfo.getRemux_1_validBitRates());
		setJlRemux_1_TotalBitRates(deviceRemuxStatusInfo.getRemux_1_totalBitRates());
		
		setJlRemux_2_ValidBitRates(deviceRemuxStatusInfo.getRemux_2_validBitRates());
		setJlRemux_2_TotalBitRates(deviceRemuxStatusInfo.getRemux_2_totalBitRates());
	}
	
	/**
	 * CAM slots and BISS mode are shown as translated text instead of lock indicators.
	 */
	private void SetDeviceDescrambleStatusInfo(DeviceDescrambleStatusInfo deviceDescrambleStatusInfo){
		setJlCAM_1(deviceDescrambleStatusInfo.getCam_1_insert());
		setJlCAM_2(deviceDescrambleStatusInfo.getCam_2_insert());
		setJlBISS(deviceDescrambleStatusInfo.getBiss_mode());
	}
	
	/**
	 * The manager network row gets only a link state; its rate cells stay the fixed placeholders
	 * set in buildNetworkInfoPane.
	 */
	private void SetDeviceLinkStatusInfo(DeviceLinkStatusInfo deviceLinkStatusInfo){
		setManagerNet_StatusPane(deviceLinkStatusInfo.getManager_net_link_status());
		setTsoIP_1_StatusPane(deviceLinkStatusInfo.getTsoip_port_1_net_link_status());
		setTsoIP_2_StatusPane(deviceLinkStatusInfo.getTsoip_port_2_net_link_status());
		
		setJlTsoIP_1_RxBitRates(deviceLinkStatusInfo.getTsoip_port_1_net_link_rxBitRates());
		setJlTsoIP_1_TxBitRates(deviceLinkStatusInfo.getTsoip_port_1_net_link_txBitRates());
		
		setJlTsoIP_2_RxBitRates(deviceLinkStatusInfo.getTsoip_port_2_net_link_rxBitRates());
		setJlTsoIP_2_TxBitRates(deviceLinkStatusInfo.getTsoip_port_2_net_link_txBitRates());
	}
	
	/**
	 * Fills the whole TS In Status grid: eleven lock states first, then the eleven matching
	 * bit-rate labels.
	 */
	private void SetDeviecTsInLockStatusInfo(DeviceTsoIPStatusInfo deviceTsoIPStatusInfo){
		setAsi_1_StatusPane(deviceTsoIPStatusInfo.getAsi_in_1_lock());
		setAsi_2_StatusPane(deviceTsoIPStatusInfo.getAsi_in_2_lock());
		
		setTuner_1_StatusPane(deviceTsoIPStatusInfo.getTuner_1_lock());
		setTuner_2_StatusPane(deviceTsoIPStatusInfo.getTuner_2_lock());
		
		setTsoIP_1_1_StatusPane(deviceTsoIPStatusInfo.getTsoIP_lock_1_1());//TSOIP 1-1
		setTsoIP_1_2_StatusPane(deviceTsoIPStatusInfo.getTsoIP_lock_1_2());
		setTsoIP_2_1_StatusPane(deviceTsoIPStatusInfo.getTsoIP_lock_2_1());
		setTsoIP_2_2_StatusPane(deviceTsoIPStatusInfo.getTsoIP_lock_2_2());
		
		setCi_1_StatusPane(deviceTsoIPStatusInfo.getCi_1_lock());
		setCi_2_StatusPane(deviceTsoIPStatusInfo.getCi_2_lock());
		setBiss_StatusPane(deviceTsoIPStatusInfo.getBiss_lock());
		
		setJlASI_1_BitRates(deviceTsoIPStatusInfo.getAsi_in_1_bitRates());//ASI-1 BitRates
		setJlASI_2_BitRates(deviceTsoIPStatusInfo.getAsi_in_2_bitRates());
		
		setJlTuner_1_BitRates(deviceTsoIPStatusInfo.getTuner_1_bitRates());
		setJlTuner_2_BitRates(deviceTsoIPStatusInfo.getTuner_2_bitRates());
		
		setJlTSoIP_1_1_BitRates(deviceTsoIPStatusInfo.getTsoIP_lock_1_1_bitRates());
		setJlTSoIP_1_2_BitRates(deviceTsoIPStatusInfo.getTsoIP_lock_1_2_bitRates());
		setJlTSoIP_2_1_BitRates(deviceTsoIPStatusInfo.getTsoIP_lock_2_1_bitRates());
		setJlTSoIP_2_2_BitRates(deviceTsoIPStatusInfo.getTsoIP_lock_2_2_bitRates());
		
		setJlCI_1_BitRates(deviceTsoIPStatusInfo.getCi_1_bitRates());
		setJlCI_2_BitRates(deviceTsoIPStatusInfo.getCi_2_bitRates());
		setJlBISS_BitRates(deviceTsoIPStatusInfo.getBiss_bitRates());
	}
	
	/**
	 * Decoder streams use 0 as the "on" code, unlike most other panes, which use 1.
	 */
	private void SetDeviceDecoderStatusInfo(DeviceDecoderStatusInfo deviceDecoderStatusInfo){
		setVideo_StatusPane(deviceDecoderStatusInfo.getVideo_status());
		setAudio_1_StatusPane(deviceDecoderStatusInfo.getAudio_status_1());
		setAudio_2_StatusPane(deviceDecoderStatusInfo.getAudio_status_2());
	}
	
	/**
	 * Fills the device info grid: label, serial number, two power states, both LED captions and
	 * states, fan status and the date-time text.
	 */
	private void SetDeviceStatusInfo(DeviceStatusInfo deviceStatusInfo){
		setJlDeviceLable(deviceStatusInfo.getDevice_label());
		setJlSerialNumber(deviceStatusInfo.getDevice_sn());
		
		setPower_1_StatusPane(deviceStatusInfo.getPower_supply_status_in());
		setPower_2_StatusPane(deviceStatusInfo.getPower_supply_status_out());
		
		// The LED captions are stored in the string fields and also passed to the LED panes below
		// as their displayed names. This means the pane names follow whatever captions the device
		// reports.
		setJlLed_1(deviceStatusInfo.getLed1_label());
		setJlLed_2(deviceStatusInfo.getLed2_label());
		
		setLed_1_StatusPane(deviceStatusInfo.getLed_tuner1(), deviceStatusInfo.getLed1_label());
		setLed_2_StatusPane(deviceStatusInfo.getLed_tuner2(), deviceStatusInfo.getLed2_label());
		
		setJlFanStatus(deviceStatusInfo.getFan_status());
		setJlDataTime(deviceStatusInfo.getData());
	}

	/**
	 * Registers this pane as a property change listener on the bean; from then on bean events
	 * reach propertyChange on whichever thread fires them.
	 */
	private void initListener() {
		statusInfoBean.addPropertyChangeListener(this);
		// The listener object gets a reference to this pane and the agent; it is kept so it can be
		// fetched through getDeviceStatusListener.
		deviceStatusListener = new P6000DeviceStatusListener(this, agent);
	}

	/**
	 * The whole content is placed in the CENTER region of a BorderLayout, so it takes all space
	 * the parent gives this pane.
	 */
	protected void buildUI() {
		setLayout(new BorderLayout());
		
		NPanel contentPane = buildConentPanel();
		add(contentPane, BorderLayout.CENTER);		
	}
	
	/**
	 * Stacks the remux grid above the network grid in one vertical column.
	 */
	private NPanel RemuxAndNetworkPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new BoxLayout(pane, BoxLayout.PAGE_AXIS));
		pane.add(buildRemuxBitRatesPane());
		pane.add(buildNetworkInfoPane());
		return pane;
	}
	
	/**
	 * Places the remux/network column to the left of the TS In Status grid.
	 */
	private NPanel TSAndRemuxNetPane(){
		NPanel pane = new NPanel();
		pane.setLayout(new BoxLayout(pane, BoxLayout.LINE_AXIS));
		pane.add(RemuxAndNetworkPane());
		pane.add(buildTSInBitRatesPane());
		return pane;
	}
	
	/**
	 * Puts the device info grid across the top of the left half, with the TS, remux and network
	 * block beneath it.
	 */
	private NPanel TSRemuxNetAndDevicePane(){
		NPanel pane = new NPanel();
		pane.setLayout(new BoxLayout(pane, BoxLayout.PAGE_AXIS));
		pane.add(buildDeviceInfoPane());
		pane.add(TSAndRemuxNetPane());
		return pane;
	}
	
	/**
	 * Root of the layout: the left half holds device, TS, remux and network; the right half holds
	 * misc, decoder and descramble.
	 */
	private NPanel buildConentPanel() {
		NPanel pane = new NPanel();
		pane.setLayout(new BoxLayout(pane, BoxLayout.LINE_AXIS));
		pane.add(TSRemuxNetAndDevicePane());
		pane.add(MiscDecoderDescramblePane());
		return pane;
	}

	/**
	 * Right-hand column, stacked top to bottom: Misc, Decoder Status, Descramble Status.
	 */
	private NPanel MiscDecoderDescramblePane() {
		NPanel pane = new NPanel();
		pane.setLayout(new BoxLayout(pane, BoxLayout.PAGE_AXIS));
		pane.add(buildMiscPane());
		pane.add(buildDecodeInfoPane());
		pane.add(buildDescrambleStatusPane());
		return pane;
	}
	
	/**
	 * Two-row grid with a caption in column 0 and a value label in column 1; the value labels are
	 * kept as fields for setJlMonitorTFT and setJlLCDBacklight.
	 */
	private NPanel buildMiscPane(){
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		// One GridBagConstraints object is reused for every add. GridBagLayout copies the
		// constraints when a component is added, so changing gridx or gridy afterwards affects
		// only later components. A row is kept by leaving gridy unchanged.
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		
		NLabel jlMonitorTFTLabel = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("Monitor TFT"),NLabel.LEFT);
		jlMonitorTFTLabel.setPreferredSize(new Dimension(120, 25));
		c.gridwidth = 1;
		c.gridx = 0;c.gridy = 0;
		pane.add(jlMonitorTFTLabel,c);
		
		jlMonitorTFT = new NLabel();
		jlMonitorTFT.setPreferredSize(new Dimension(120, 25));
		c.gridx = 1;
		pane.add(jlMonitorTFT,c);
		
		NLabel jlLCDBacklightLabel = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("LCD_Backlight"),NLabel.LEFT);
		jlLCDBacklightLabel.setPreferredSize(new Dimension(120, 25));
		c.gridx = 0;c.gridy = 1;
		pane.add(jlLCDBacklightLabel,c);
		
		jlLCDBacklight = new NLabel();
		jlLCDBacklight.setPreferredSize(new Dimension(120, 25));
		c.gridx = 1;
		pane.add(jlLCDBacklight,c);
		
		Border emptyBorder = BorderFactory.createEmptyBorder(5, 2, 5, 2);
		// Each section gets a titled border wrapped around a small empty border, which keeps a 5/2
		// pixel gap inside the title frame.
		Border titleBorder = BorderFactory.createTitledBorder("Misc");

		Border compoundBorder = BorderFactory.createCompoundBorder(titleBorder,
				emptyBorder);
		pane.setBorder(compoundBorder);
		
		return pane;
	}
	
	/**
	 * Four-column grid: columns 0 and 2 hold lock panes, and columns 1 and 3 hold the rate label
	 * to their right. Row 0 has only the two rate headers, above columns 1 and 3. Rows 1 to 5 each
	 * hold two inputs; row 6 holds BISS alone in columns 0 and 1.
	 */
	private NPanel buildTSInBitRatesPane(){
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		
		// Both column headers use the same "BitRates" text key, despite the local variable names.
		NLabel jlValidBitRates = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("BitRates"));
		jlValidBitRates.setPreferredSize(new Dimension(100, 25));
		c.gridx = 1;c.gridy = 0;
		pane.add(jlValidBitRates,c);
		
		NLabel jlTotalBitRates = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("BitRates"));
		jlTotalBitRates.setPreferredSize(new Dimension(100, 25));
		c.gridx = 3;c.gridy = 0;
		pane.add(jlTotalBitRates,c);
		
		// Lock panes here are given a fixed caption and a 100 by 25 size, matching the preferred
		// size of the rate labels beside them.
		asi_1_StatusPane = new LockStatusPane("ASI-1", 100, 25);
		c.gridwidth = 1;
		c.gridx = 0;c.gridy = 1;
		pane.add(asi_1_StatusPane,c);
		
		jlASI_1_BitRates = new NLabel();
		jlASI_1_BitRates.setPreferredSize(new Dimension(100, 25));
		c.gridx = 1;
		pane.add(jlASI_1_BitRates,c);
		
		asi_2_StatusPane = new LockStatusPane("ASI-2", 100, 25);
		c.gridx = 2;
		pane.add(asi_2_StatusPane,c);
		
		jlASI_2_BitRates = new NLabel();
		jlASI_2_BitRates.setPreferredSize(new Dimension(100, 25));
		c.gridx = 3;
		pane.add(jlASI_2_BitRates,c);
		
		tuner_1_StatusPane = new LockStatusPane(LanguageProSet.getInstance()
				.getLanProperty("Tuner_1"), 100, 25);
		c.gridx = 0;c.gridy = 2;
		pane.add(tuner_1_StatusPane,c);
		
		jlTuner_1_BitRates = new NLabel();
		jlTuner_1_BitRates.setPreferredSize(new Dimension(100, 25));
		c.gridx = 1;
		pane.add(jlTuner_1_BitRates,c);
		
		tuner_2_StatusPane = new LockStatusPane(LanguageProSet.getInstance()
				.getLanProperty("Tuner_2"), 100, 25);
		c.gridx = 2;
		pane.add(tuner_2_StatusPane,c);
		
		jlTuner_2_BitRates = new NLabel();
		jlTuner_2_BitRates.setPreferredSize(new Dimension(100, 25));
		c.gridx = 3;
		pane.add(jlTuner_2_BitRates,c);
		
		// The TSoIP rows pair 1-1 with 1-2 and 2-1 with 2-2 on the same grid row, for example row
		// 3 holds TSoIP_1-1 in columns 0 and 1 and TSoIP 1-2 in columns 2 and 3.
		tsoIP_1_1_StatusPane = new LockStatusPane("TSoIP_1-1", 100, 25);
		c.gridx = 0;c.gridy = 3;
		pane.add(tsoIP_1_1_StatusPane,c);
		
		jlTSoIP_1_1_BitRates = new NLabel();
		jlTSoIP_1_1_BitRates.setPreferredSize(new Dimension(100, 25));
		c.gridx = 1;
		pane.add(jlTSoIP_1_1_BitRates,c);
		
		tsoIP_1_2_StatusPane = new LockStatusPane("TSoIP 1-2", 100, 25);
		c.gridx = 2;
		pane.add(tsoIP_1_2_StatusPane,c);
		
		jlTSoIP_1_2_BitRates = new NLabel();
		jlTSoIP_1_2_BitRates.setPreferredSize(new Dimension(100, 25));
		c.gridx = 3;
		pane.add(jlTSoIP_1_2_BitRates,c);
		
		tsoIP_2_1_StatusPane = new LockStatusPane("TSoIP 2-1", 100, 25);
		c.gridx = 0;c.gridy = 4;
		pane.add(tsoIP_2_1_StatusPane,c);
		
		jlTSoIP_2_1_BitRates = new NLabel();
		jlTSoIP_2_1_BitRates.setPreferredSize(new Dimension(100, 25));
		c.gridx = 1;
		pane.add(jlTSoIP_2_1_BitRates,c);
		
		tsoIP_2_2_StatusPane = new LockStatusPane("TSoIP 2-2", 100, 25);
		c.gridx = 2;
		pane.add(tsoIP_2_2_StatusPane,c);
		
		jlTSoIP_2_2_BitRates = new NLabel();
		jlTSoIP_2_2_BitRates.setPreferredSize(new Dimension(100, 25));
		c.gridx = 3;
		pane.add(jlTSoIP_2_2_BitRates,c);
		
		ci_1_StatusPane = new LockStatusPane("CI-1", 100, 25);
		c.gridx = 0;c.gridy = 5;
		pane.add(ci_1_StatusPane,c);
		
		jlCI_1_BitRates = new NLabel();
		jlCI_1_BitRates.setPreferredSize(new Dimension(100, 25));
		c.gridx = 1;
		pane.add(jlCI_1_BitRates,c);
		
		ci_2_StatusPane = new LockStatusPane("CI-2", 100, 25);
		c.gridx = 2;
		pane.add(ci_2_StatusPane,c);
		
		jlCI_2_BitRates = new NLabel();
		jlCI_2_BitRates.setPreferredSize(new Dimension(100, 25));
		c.gridx = 3;
		pane.add(jlCI_2_BitRates,c);
		
		// BISS is the only entry on row 6, so columns 2 and 3 of that row stay empty.
		biss_StatusPane = new LockStatusPane("BISS", 100, 25);
		c.gridx = 0;c.gridy = 6;
		pane.add(biss_StatusPane,c);
		
		jlBISS_BitRates = new NLabel();
		jlBISS_BitRates.setPreferredSize(new Dimension(100, 25));
		c.gridx = 1;
		pane.add(jlBISS_BitRates,c);
		
		Border emptyBorder = BorderFactory.createEmptyBorder(5, 2, 5, 2);
		Border titleBorder = BorderFactory.createTitledBorder(LanguageProSet.getInstance()
				.getLanProperty("TS In Status"));

		Border compoundBorder = BorderFactory.createCompoundBorder(titleBorder,
				emptyBorder);
		pane.setBorder(compoundBorder);
		
		return pane;
	}
	
	/**
	 * Three caption/value rows for CAM_1, CAM_2 and BISS; the value labels are filled by
	 * setJlCAM_1, setJlCAM_2 and setJlBISS.
	 */
	private NPanel buildDescrambleStatusPane(){
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		
		NLabel jlCAM_1_Label = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("CAM_1"),NLabel.LEFT);
		jlCAM_1_Label.setPreferredSize(new Dimension(100, 25));
		c.gridwidth = 1;
		c.gridx = 0;c.gridy = 0;
		pane.add(jlCAM_1_Label,c);
		
		jlCAM_1 = new NLabel();
		jlCAM_1.setPreferredSize(new Dimension(100, 25));
		c.gridx = 1;
		pane.add(jlCAM_1,c);
		
		NLabel jlCAM_2_Label = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("CAM_2"),NLabel.LEFT);
		jlCAM_2_Label.setPreferredSize(new Dimension(100, 25));
		c.gridx = 0;c.gridy = 1;
		pane.add(jlCAM_2_Label,c);
		
		jlCAM_2 = new NLabel();
		jlCAM_2.setPreferredSize(new Dimension(100, 25));
		c.gridx = 1;
		pane.add(jlCAM_2,c);
		
		// The BISS caption is a literal string, while the CAM captions come from LanguageProSet.
		NLabel jlBISS_Label = new NLabel("BISS",NLabel.LEFT);
		jlBISS_Label.setPreferredSize(new Dimension(100, 25));
		c.gridx = 0;c.gridy = 2;
		pane.add(jlBISS_Label,c);
		
		jlBISS = new NLabel();
		jlBISS.setPreferredSize(new Dimension(100, 25));
		c.gridx = 1;
		pane.add(jlBISS,c);
		
		Border emptyBorder = BorderFactory.createEmptyBorder(5, 2, 5, 2);
		Border titleBorder = BorderFactory.createTitledBorder(LanguageProSet.getInstance()
				.getLanProperty("Descramble Status"));

		Border compoundBorder = BorderFactory.createCompoundBorder(titleBorder,
				emptyBorder);
		pane.setBorder(compoundBorder);
		
		return pane;
	}
	
	/**
	 * Three-column grid: the remux lock pane is in column 0, then valid and total rate labels in
	 * columns 1 and 2, with headers on row 0 above the two rate columns.
	 */
	private NPanel buildRemuxBitRatesPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		
		NLabel jlValidBitRates = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("ValidBitRates"));
		jlValidBitRates.setPreferredSize(new Dimension(120, 25));
		c.gridx = 1;c.gridy = 0;
		pane.add(jlValidBitRates,c);
		
		NLabel jlTotalBitRates = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("TotalBitRates"));
		jlTotalBitRates.setPreferredSize(new Dimension(120, 25));
		c.gridx = 2;c.gridy = 0;
		pane.add(jlTotalBitRates,c);
		
		remux_1_StatusPane = new LockStatusPane(LanguageProSet.getInstance()
				.getLanProperty("Remux_1"), 100, 25);
		c.gridwidth = 1;
		c.gridx = 0;c.gridy = 1;
		pane.add(remux_1_StatusPane,c);
		
		jlRemux_1_ValidBitRates = new NLabel();
		jlRemux_1_ValidBitRates.setPreferredSize(new Dimension(120, 25));
		c.gridx = 1;
		pane.add(jlRemux_1_ValidBitRates,c);
		
		jlRemux_1_TotalBitRates = new NLabel();
		jlRemux_1_TotalBitRates.setPreferredSize(new Dimension(120, 25));
		c.gridx = 2;
		pane.add(jlRemux_1_TotalBitRates,c);
		
		remux_2_StatusPane = new LockStatusPane(LanguageProSet.getInstance()
				.getLanProperty("Remux_2"), 100, 25);
		c.gridx = 0;c.gridy = 2;
		pane.add(remux_2_StatusPane,c);
		
		jlRemux_2_ValidBitRates = new NLabel();
		jlRemux_2_ValidBitRates.setPreferredSize(new Dimension(120, 25));
		c.gridx = 1;
		pane.add(jlRemux_2_ValidBitRates,c);
		
		jlRemux_2_TotalBitRates = new NLabel();
		jlRemux_2_TotalBitRates.setPreferredSize(new Dimension(120, 25));
		c.gridx = 2;
		pane.add(jlRemux_2_TotalBitRates,c);
		
		Border emptyBorder = BorderFactory.createEmptyBorder(5, 2, 5, 2);
		Border titleBorder = BorderFactory.createTitledBorder(LanguageProSet.getInstance()
				.getLanProperty("Remux Status"));

		Border compoundBorder = BorderFactory.createCompoundBorder(titleBorder,
				emptyBorder);
		pane.setBorder(compoundBorder);
		
		return pane;
	} 
	
	/**
	 * Three-column grid with Rx and Tx headers in columns 1 and 2, and rows for Manager Net and
	 * the two TSoIP ports.
	 */
	private NPanel buildNetworkInfoPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		
		NLabel jlRxBitRates = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("RxBitRates"));
		jlRxBitRates.setPreferredSize(new Dimension(100, 25));
		c.gridx = 1;c.gridy = 0;
		pane.add(jlRxBitRates,c);
		
		NLabel jlTxBitRates = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("TxBitRates"));
		jlTxBitRates.setPreferredSize(new Dimension(100, 25));
		c.gridx = 2;c.gridy = 0;
		pane.add(jlTxBitRates,c);
		
		managerNet_StatusPane = new LockStatusPane(LanguageProSet.getInstance()
				.getLanProperty("Manager Net"), 130, 25);
		c.gridx = 0;c.gridy = 1;
		pane.add(managerNet_StatusPane,c);
		
		// The manager row's rate cells are local labels with fixed dash text; no field refers to
		// them, so no setter ever changes them.
		NLabel jlManagerRxBitRates = new NLabel("————");
		jlManagerRxBitRates.setPreferredSize(new Dimension(100, 25));
		c.gridx = 1;
		pane.add(jlManagerRxBitRates,c);
		
		NLabel jlManagerTxBitRates = new NLabel("————");
		jlManagerTxBitRates.setPreferredSize(new Dimension(100, 25));
		c.gridx = 2;
		pane.add(jlManagerTxBitRates,c);
		
		tsoIP_1_StatusPane = new LockStatusPane("TSoIP Port-1", 130, 25);
		c.gridx = 0;c.gridy = 2;
		pane.add(tsoIP_1_StatusPane,c);
		
		jlTsoIP_1_RxBitRates = new NLabel();
		jlTsoIP_1_RxBitRates.setPreferredSize(new Dimension(100, 25));
		c.gridx = 1;
		pane.add(jlTsoIP_1_RxBitRates,c);
		
		jlTsoIP_1_TxBitRates = new NLabel();
		jlTsoIP_1_TxBitRates.setPreferredSize(new Dimension(100, 25));
		c.gridx = 2;
		pane.add(jlTsoIP_1_TxBitRates,c);
		
		tsoIP_2_StatusPane = new LockStatusPane("TSoIP Port-2", 130, 25);
		c.gridx = 0;c.gridy = 3;
		pane.add(tsoIP_2_StatusPane,c);
		
		jlTsoIP_2_RxBitRates = new NLabel();
		jlTsoIP_2_RxBitRates.setPreferredSize(new Dimension(100, 25));
		c.gridx = 1;
		pane.add(jlTsoIP_2_RxBitRates,c);
		
		jlTsoIP_2_TxBitRates = new NLabel();
		jlTsoIP_2_TxBitRates.setPreferredSize(new Dimension(100, 25));
		c.gridx = 2;
		pane.add(jlTsoIP_2_TxBitRates,c);
		
		Border emptyBorder = BorderFactory.createEmptyBorder(5, 2, 5, 2);
		Border titleBorder = BorderFactory.createTitledBorder(LanguageProSet.getInstance()
				.getLanProperty("Network Status"));

		Border compoundBorder = BorderFactory.createCompoundBorder(titleBorder,
				emptyBorder);
		pane.setBorder(compoundBorder);
		
		return pane;
	}
	
	/**
	 * Single column of three lock panes for video and both audio streams, in rows 0 to 2.
	 */
	private NPanel buildDecodeInfoPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		
		video_StatusPane = new LockStatusPane(LanguageProSet.getInstance()
				.getLanProperty("Video"), 130, 25);
		c.gridwidth = 1;
		c.gridx = 0;c.gridy = 0;
		pane.add(video_StatusPane,c);
		
		audio_1_StatusPane = new LockStatusPane(LanguageProSet.getInstance()
				.getLanProperty("Audio-1"), 130, 25);
		c.gridy = 1;
		pane.add(audio_1_StatusPane,c);
		
		audio_2_StatusPane = new LockStatusPane(LanguageProSet.getInstance()
				.getLanProperty("Audio-2"), 130, 25);
		c.gridy = 2;
		pane.add(audio_2_StatusPane,c);
		
		Border emptyBorder = BorderFactory.createEmptyBorder(5, 2, 5, 2);
		Border titleBorder = BorderFactory.createTitledBorder(LanguageProSet.getInstance()
				.getLanProperty("Decoder Status"));

		Border compoundBorder = BorderFactory.createCompoundBorder(titleBorder,
				emptyBorder);
		pane.setBorder(compoundBorder);
		
		return pane;
	}
	
	/**
	 * Two-row grid. Columns 0 to 3 alternate caption and value labels, column 4 holds a power pane
	 * and column 6 an LED pane; no component is placed in column 5.
	 */
	private NPanel buildDeviceInfoPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		
		NLabel jlDeviceLable_Label = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("Device Label"),NLabel.LEFT);
		jlDeviceLable_Label.setPreferredSize(new Dimension(120, 25));
		c.gridwidth = 1;
		c.gridx = 0;c.gridy = 0;
		pane.add(jlDeviceLable_Label,c);
		
		jlDeviceLable = new NLabel();
		jlDeviceLable.setPreferredSize(new Dimension(120, 25));
		c.gridx = 1;
		pane.add(jlDeviceLable,c);
			
		NLabel jlDataTime_Label = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("Data Time"),NLabel.LEFT);
		jlDataTime_Label.setPreferredSize(new Dimension(120, 25));
		c.gridx = 2;
		pane.add(jlDataTime_Label,c);
		
		jlDataTime = new NLabel();
		jlDataTime.setPreferredSize(new Dimension(120, 25));
		c.gridx = 3;
		pane.add(jlDataTime,c);
		
		power_1_StatusPane = new LockStatusPane(LanguageProSet.getInstance()
				.getLanProperty("Power-1"), 100, 25);
		c.gridx = 4;
		pane.add(power_1_StatusPane,c);
		
		// The LED pane is created with whatever jlLed_1 holds at build time. The name it shows is
		// replaced by setStatusName every time setLed_1_StatusPane runs.
		led_1_StatusPane = new LockStatusPane(jlLed_1 , 120, 25);
		c.gridx = 6;
		pane.add(led_1_StatusPane,c);

		NLabel jlSerialNumber_Label = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("Serial Number"),NLabel.LEFT);
		jlSerialNumber_Label.setPreferredSize(new Dimension(120, 25));
		c.gridx = 0;c.gridy = 1;
		c.gridwidth = 1;
		pane.add(jlSerialNumber_Label,c);
				
		jlSerialNumber = new NLabel();
		jlSerialNumber.setPreferredSize(new Dimension(120, 25));
		c.gridx = 1;
		pane.add(jlSerialNumber,c);
		
		NLabel jlFanStatus_Label = new NLabel(LanguageProSet.getInstance()
				.getLanProperty("Fan Status"),NLabel.LEFT);
		jlFanStatus_Label.setPreferredSize(new Dimension(120, 25));
		c.gridx = 2;
		pane.add(jlFanStatus_Label,c);
				
		jlFanStatus = new NLabel();
		jlFanStatus.setPreferredSize(new Dimension(120, 25));
		c.gridx = 3;
		pane.add(jlFanStatus,c);
		
		power_2_StatusPane = new LockStatusPane(LanguageProSet.getInstance()
				.getLanProperty("Power-2"), 100, 25);
		c.gridx = 4;
		pane.add(power_2_StatusPane,c);
		
		// gridy is set again to 1 here, although it already is 1 from the Serial Number row.
		led_2_StatusPane = new LockStatusPane(jlLed_2 , 120, 25);
		c.gridx = 6;
		c.gridy = 1;
		pane.add(led_2_StatusPane,c);	
		
		Border emptyBorder = BorderFactory.createEmptyBorder(5, 2, 5, 2);
		Border titleBorder = BorderFactory.createTitledBorder(LanguageProSet.getInstance()
				.getLanProperty("Device Info"));

		Border compoundBorder = BorderFactory.createCompoundBorder(titleBorder,
				emptyBorder);
		pane.setBorder(compoundBorder);
		
		return pane;
	}
	
	/**
	 * Applies all seven status objects from the given bean in a fixed order by calling the Set*
	 * methods directly. Unlike the display methods, it does no event-thread check, so the caller
	 * must already be on the Swing event thread. Every getter must return a non-null object, or
	 * the matching Set* method throws.
	 */
	public void setStatusInfoUI(DeviceStatusBean statusInfoBean) {
		DeviceStatusInfo deviceStatusInfo = statusInfoBean.getDeviceInfoStatus();
		DeviceDecoderStatusInfo deviceDecoderStatusInfo = statusInfoBean.getDeviceDecoderStatusInfo();
		DeviceTsoIPStatusInfo deviceTsoIPStatusInfo = statusInfoBean.getDeviceTsoIPStatusInfo();
		DeviceLinkStatusInfo deviceLinkStatusInfo = statusInfoBean.getDeviceLinkStatusInfo();
		DeviceDescrambleStatusInfo deviceDescrambleStatusInfo = statusInfoBean.getDeviceDescrambleStatusInfo();
		DeviceRemuxStatusInfo deviceRemuxStatusInfo = statusInfoBean.getDeviceRemuxStatusInfo();
		DeviceMiscStatusInfo deviceMiscStatusInfo = statusInfoBean.getDeviceMiscStatusInfo();
		
		// The bean passed in may differ from the field bean this pane listens to; only the
		// argument is read.
		SetDeviceStatusInfo(deviceStatusInfo);
		SetDeviceDecoderStatusInfo(deviceDecoderStatusInfo);
		SetDeviecTsInLockStatusInfo(deviceTsoIPStatusInfo);
		SetDeviceLinkStatusInfo(deviceLinkStatusInfo);
		SetDeviceDescrambleStatusInfo(deviceDescrambleStatusInfo);
		SetDeviceRemuxStatusInfo(deviceRemuxStatusInfo);
		SetDeviceMiscStatusInfo(deviceMiscStatusInfo);
	}

	/**
	 * Runs the base class teardown first, then calls the bean's removeAllListener so events no
	 * longer reach this pane after it is destroyed.
	 */
	@Override
	public void destroy() {
		super.destroy();
		statusInfoBean.removeAllListener();
	}
	public P2200AgentDelegate getAgent() {
		return agent;
	}

	public void setAgent(P2200AgentDelegate agent) {
		this.agent = agent;
	}

	public P6000DeviceStatusListener getDeviceStatusListener() {
		return deviceStatusListener;
	}

	public void setDeviceStatusListener(P6000DeviceStatusListener deviceStatusListener) {
		this.deviceStatusListener = deviceStatusListener;
	}

	/**
	 * The scheduling accessors below only store and return values; callers own the runnable and
	 * decide when the future is started or cancelled.
	 */
	public Runnable getCheckDeviceStatusRunnable() {
		return checkDeviceStatusRunnable;
	}

	public void setCheckDeviceStatusRunnable(Runnable checkDeviceStatusRunnable) {
		this.checkDeviceStatusRunnable = checkDeviceStatusRunnable;
	}

	public ScheduledFuture<?> getCheckDeviceStatusHandle() {
		return checkDeviceStatusHandle;
	}

	public void setCheckDeviceStatusHandle(
			ScheduledFuture<?> checkDeviceStatusHandle) {
		this.checkDeviceStatusHandle = checkDeviceStatusHandle;
	}

	/**
	 * Returns the LED caption last stored by SetDeviceStatusInfo, not a widget.
	 */
	public String getJlLed_1() {
		return jlLed_1;
	}

	public void setJlLed_1(String jlLed_1) {
		this.jlLed_1 = jlLed_1;
	}

	public String getJlLed_2() {
		return jlLed_2;
	}

	public void setJlLed_2(String jlLed_2) {
		this.jlLed_2 = jlLed_2;
	}

	public NLabel getJlDeviceLable() {
		return jlDeviceLable;
	}

	/**
	 * The label setters below take a String and write it straight into the label, while the
	 * matching getters return the NLabel widget itself.
	 */
	public void setJlDeviceLable(String jlDeviceLable) {
		this.jlDeviceLable.setText(jlDeviceLable);
	}

	public NLabel getJlSerialNumber() {
		return jlSerialNumber;
	}

	public void setJlSerialNumber(String jlSerialNumber) {
		this.jlSerialNumber.setText(jlSerialNumber);
	}

	public NLabel getJlDataTime() {
		return jlDataTime;
	}

	public void setJlDataTime(String jlDataTime) {
		this.jlDataTime.setText(jlDataTime);
	}

	public NLabel getJlFanStatus() {
		return jlFanStatus;
	}

	public void setJlFanStatus(String jlFanStatus) {
		this.jlFanStatus.setText(jlFanStatus);
	}
	
	/**
	 * Maps the int code to the pane's on/off state: only 1 turns the indicator on, and any other
	 * value, such as 0 or 2, turns it off. The same rule holds for power 2, the network links,
	 * remux, ASI, tuner, TSoIP lock, CI and BISS panes.
	 */
	public void setPower_1_StatusPane(int power_1_Status) {
		boolean power_1_boolean = false;
		if(power_1_Status == 1){
			power_1_boolean = true;
		}
		this.power_1_StatusPane.setStatus(power_1_boolean);
	}

	public void setPower_2_StatusPane(int power_2_Status) {
		boolean power_2_boolean = false;
		if(power_2_Status == 1){
			power_2_boolean = true;
		}
		this.power_2_StatusPane.setStatus(power_2_boolean);
	}

	/**
	 * For LEDs only the code 2 counts as on; for example, 1 yields false. The pane's name is
	 * replaced with the given caption before the state is set.
	 */
	public void setLed_1_StatusPane(int led_1_Status, String led_1_Lable) {
		boolean led_1_boolean = false;
		if(led_1_Status == 2){
			led_1_boolean = true;
		}
		this.led_1_StatusPane.setStatusName(led_1_Lable);
		this.led_1_StatusPane.setStatus(led_1_boolean);
	}

	public void setLed_2_StatusPane(int led_2_Status, String led_2_Lable) {
		boolean led_2_boolean = false;
		if(led_2_Status == 2){
			led_2_boolean = true;
		}
		this.led_2_StatusPane.setStatusName(led_2_Lable);
		this.led_2_StatusPane.setStatus(led_2_boolean);
	}
	
	/**
	 * The decoder rule is inverted: 0 means on and every non-zero code means off. The same holds
	 * for both audio panes below.
	 */
	public void setVideo_StatusPane(int video_Status) {
		boolean video_boolean = false;
		if(video_Status == 0){
			video_boolean = true;
		}
		this.video_StatusPane.setStatus(video_boolean);
	}

	public void setAudio_1_StatusPane(int audio_1_Status) {
		boolean audio_1_boolean = false;
		if(audio_1_Status == 0){
			audio_1_boolean = true;
		}
		this.audio_1_StatusPane.setStatus(audio_1_boolean);
	}

	public void setAudio_2_StatusPane(int audio_2_Status) {
		boolean audio_2_boolean = false;
		if(audio_2_Status == 0){
			audio_2_boolean = true;
		}
		this.audio_2_StatusPane.setStatus(audio_2_boolean);
	}

	/**
	 * The manager link is on only for code 1; this pane never receives a rate value.
	 */
	public void setManagerNet_StatusPane(int managerNet_Status) {
		boolean managerNet_boolean = false;
		if(managerNet_Status == 1){
			managerNet_boolean = true;
		}
		this.managerNet_StatusPane.setStatus(managerNet_boolean);
	}

	public void setTsoIP_1_StatusPane(int tsoIP_1_Status) {
		boolean tsoIP_1_boolean = false;
		if(tsoIP_1_Status == 1){
			tsoIP_1_boolean = true;
		}
		this.tsoIP_1_StatusPane.setStatus(tsoIP_1_boolean);
	}

	public void setTsoIP_2_StatusPane(int tsoIP_2_Status) {
		boolean tsoIP_2_boolean = false;
		if(tsoIP_2_Status == 1){
			tsoIP_2_boolean = true;
		}
		this.tsoIP_2_StatusPane.setStatus(tsoIP_2_boolean);
	}
	
	/**
	 * The rate setters display the value as given with a "(Kbps)" suffix, for example "2048"
	 * becomes "2048(Kbps)". No scaling or parsing is done, and a null argument shows as
	 * "null(Kbps)" through string concatenation.
	 */
	public void setJlTsoIP_1_RxBitRates(String jlTsoIP_1_RxBitRates) {
		this.jlTsoIP_1_RxBitRates.setText(jlTsoIP_1_RxBitRates+"(Kbps)");
	}

	public void setJlTsoIP_2_RxBitRates(String jlTsoIP_2_RxBitRates) {
		this.jlTsoIP_2_RxBitRates.setText(jlTsoIP_2_RxBitRates+"(Kbps)");
	}

	public void setJlTsoIP_1_TxBitRates(String jlTsoIP_1_TxBitRates) {
		this.jlTsoIP_1_TxBitRates.setText(jlTsoIP_1_TxBitRates+"(Kbps)");
	}

	public void setJlTsoIP_2_TxBitRates(String jlTsoIP_2_TxBitRates) {
		this.jlTsoIP_2_TxBitRates.setText(jlTsoIP_2_TxBitRates+"(Kbps)");
	}
	
	/**
	 * Remux enable follows the 1-means-on rule; the rates are set separately by the Kbps setters
	 * below.
	 */
	public void setRemux_1_StatusPane(int remux_1_Status) {
		boolean remux_1_boolean = false;
		if(remux_1_Status == 1){
			remux_1_boolean = true;
		}
		this.remux_1_StatusPane.setStatus(remux_1_boolean);
	}

	public void setRemux_2_StatusPane(int remux_2_Status) {
		boolean remux_2_boolean = false;
		if(remux_2_Status == 1){
			remux_2_boolean = true;
		}
		this.remux_2_StatusPane.setStatus(remux_2_boolean);
	}

	public void setJlRemux_1_ValidBitRates(String jlRemux_1_ValidBitRates) {
		this.jlRemux_1_ValidBitRates.setText(jlRemux_1_ValidBitRates+"(Kbps)");
	}

	public void setJlRemux_1_TotalBitRates(String jlRemux_1_TotalBitRates) {
		this.jlRemux_1_TotalBitRates.setText(jlRemux_1_TotalBitRates+"(Kbps)");
	}

	public void setJlRemux_2_ValidBitRates(
			String jlRemux_2_ValidBitRates) {
		this.jlRemux_2_ValidBitRates.setText(jlRemux_2_ValidBitRates+"(Kbps)");
	}

	public void setJlRemux_2_TotalBitRates(String jlRemux_2_TotalBitRates) {
		this.jlRemux_2_TotalBitRates.setText(jlRemux_2_TotalBitRates+"(Kbps)");
	}
	
	/**
	 * Only code 1 shows the "Inserted" text; every other value, including 0 and negatives, shows
	 * the "No_CAM" text. CAM_2 uses the same rule.
	 */
	public void setJlCAM_1(int CAM_1) {
		String cam_1 = LanguageProSet.getInstance().getLanProperty("No_CAM");
		if(CAM_1 == 1){
			cam_1 = LanguageProSet.getInstance().getLanProperty("Inserted");
		}
		this.jlCAM_1.setText(cam_1);
	}

	public void setJlCAM_2(int CAM_2) {
		String cam_2 = LanguageProSet.getInstance().getLanProperty("No_CAM");
		if(CAM_2 == 1){
			cam_2 = LanguageProSet.getInstance().getLanProperty("Inserted");
		}
		this.jlCAM_2.setText(cam_2);
	}

	/**
	 * Maps the BISS mode to one of three text keys: 0 gives Mode_0, 1 gives Mode_1, and any other
	 * value, for example 2 or -1, gives Mode_E. The Mode_0 default set first is always overwritten
	 * by one of the branches.
	 */
	public void setJlBISS(int biss_mode) {
		String biss = LanguageProSet.getInstance().getLanProperty("Mode_0");
		if(biss_mode == 0){
			biss = LanguageProSet.getInstance().getLanProperty("Mode_0");
		}else if (biss_mode == 1) {
			biss = LanguageProSet.getInstance().getLanProperty("Mode_1");
		}else{
			biss = LanguageProSet.getInstance().getLanProperty("Mode_E");
		}
		this.jlBISS.setText(biss);
	}
	
	/**
	 * Input lock panes are on only for code 1, the same for both ASI inputs, both tuners, the four
	 * TSoIP streams, both CI slots and BISS.
	 */
	public void setAsi_1_StatusPane(int asi_1_Status) {
		boolean asi_1_boolean = false;
		if(asi_1_Status == 1){
			asi_1_boolean = true;
		}
		this.asi_1_StatusPane.setStatus(asi_1_boolean);
	}

	public void setAsi_2_StatusPane(int asi_2_Status) {
		boolean asi_2_boolean = false;
		if(asi_2_Status == 1){
			asi_2_boolean = true;
		}
		this.asi_2_StatusPane.setStatus(asi_2_boolean);
	}

	public void setTuner_1_StatusPane(int tuner_1_Status) {
		boolean tuner_1_boolean = false;
		if(tuner_1_Status == 1){
			tuner_1_boolean = true;
		}
		this.tuner_1_StatusPane.setStatus(tuner_1_boolean);
	}

	public void setTuner_2_StatusPane(int tuner_2_Status) {
		boolean tuner_2_boolean = false;
		if(tuner_2_Status == 1){
			tuner_2_boolean = true;
		}
		this.tuner_2_StatusPane.setStatus(tuner_2_boolean);
	}

	public void setTsoIP_1_1_StatusPane(int tsoIP_1_1_Status) {
		boolean tsoIP_1_1_boolean = false;
		if(tsoIP_1_1_Status == 1){
			tsoIP_1_1_boolean = true;
		}
		this.tsoIP_1_1_StatusPane.setStatus(tsoIP_1_1_boolean);
	}

	public void setTsoIP_1_2_StatusPane(int tsoIP_1_2_Status) {
		boolean tsoIP_1_2_boolean = false;
		if(tsoIP_1_2_Status == 1){
			tsoIP_1_2_boolean = true;
		}
		this.tsoIP_1_2_StatusPane.setStatus(tsoIP_1_2_boolean);
	}

	public void setTsoIP_2_1_StatusPane(int tsoIP_2_1_Status) {
		boolean tsoIP_2_1_boolean = false;
		if(tsoIP_2_1_Status == 1){
			tsoIP_2_1_boolean = true;
		}
		this.tsoIP_2_1_StatusPane.setStatus(tsoIP_2_1_boolean);
	}

	public void setTsoIP_2_2_StatusPane(int tsoIP_2_2_Status) {
		boolean tsoIP_2_2_boolean = false;
		if(tsoIP_2_2_Status == 1){
			tsoIP_2_2_boolean = true;
		}
		this.tsoIP_2_2_StatusPane.setStatus(tsoIP_2_2_boolean);
	}

	public void setCi_1_StatusPane(int ci_1_Status) {
		boolean ci_1_boolean = false;
		if(ci_1_Status == 1){
			ci_1_boolean = true;
		}
		this.ci_1_StatusPane.setStatus(ci_1_boolean);
	}

	public void setCi_2_StatusPane(int ci_2_Status) {
		boolean ci_2_boolean = false;
		if(ci_2_Status == 1){
			ci_2_boolean = true;
		}
		this.ci_2_StatusPane.setStatus(ci_2_boolean);
	}

	public void setBiss_StatusPane(int biss_Status) {
		boolean biss_boolean = false;
		if(biss_Status == 1){
			biss_boolean = true;
		}
		this.biss_StatusPane.setStatus(biss_boolean);
	}

	/**
	 * The TS In rate labels use the same rule: the value text plus "(Kbps)", with no conversion.
	 */
	public void setJlASI_1_BitRates(String jlASI_1_BitRates) {
		this.jlASI_1_BitRates.setText(jlASI_1_BitRates+"(Kbps)");
	}

	public void setJlASI_2_BitRates(String jlASI_2_BitRates) {
		this.jlASI_2_BitRates.setText(jlASI_2_BitRates+"(Kbps)");
	}

	public void setJlTuner_1_BitRates(String jlTuner_1_BitRates) {
		this.jlTuner_1_BitRates.setText(jlTuner_1_BitRates+"(Kbps)");
	}

	public void setJlTuner_2_BitRates(String jlTuner_2_BitRates) {
		this.jlTuner_2_BitRates.setText(jlTuner_2_BitRates+"(Kbps)");
	}

	public void setJlTSoIP_1_1_BitRates(String jlTSoIP_1_1_BitRates) {
		this.jlTSoIP_1_1_BitRates.setText(jlTSoIP_1_1_BitRates+"(Kbps)");
	}

	public void setJlTSoIP_1_2_BitRates(String jlTSoIP_1_2_BitRates) {
		this.jlTSoIP_1_2_BitRates.setText(jlTSoIP_1_2_BitRates+"(Kbps)");
	}

	public void setJlTSoIP_2_1_BitRates(String jlTSoIP_2_1_BitRates) {
		this.jlTSoIP_2_1_BitRates.setText(jlTSoIP_2_1_BitRates+"(Kbps)");
	}

	public void setJlTSoIP_2_2_BitRates(String jlTSoIP_2_2_BitRates) {
		this.jlTSoIP_2_2_BitRates.setText(jlTSoIP_2_2_BitRates+"(Kbps)");
	}

	public void setJlCI_1_BitRates(String jlCI_1_BitRates) {
		this.jlCI_1_BitRates.setText(jlCI_1_BitRates+"(Kbps)");
	}

	public void setJlCI_2_BitRates(String jlCI_2_BitRates) {
		this.jlCI_2_BitRates.setText(jlCI_2_BitRates+"(Kbps)");
	}

	public void setJlBISS_BitRates(String jlBISS_BitRates) {
		this.jlBISS_BitRates.setText(jlBISS_BitRates+"(Kbps)");
	}
	
	/**
	 * Maps the monitor code to text: 0 gives Sleep, 1 gives Display, and any other value, such as
	 * 5, gives Unsupport.
	 */
	public void setJlMonitorTFT(int monitor_display_status) {
		String monitor_displayString = LanguageProSet.getInstance().getLanProperty("Unsupport");
		if(monitor_display_status == 0){
			monitor_displayString = LanguageProSet.getInstance().getLanProperty("Sleep");
		}else if (monitor_display_status == 1) {
			monitor_displayString = LanguageProSet.getInstance().getLanProperty("Display");
		}else{
			monitor_displayString = LanguageProSet.getInstance().getLanProperty("Unsupport");
		}
		this.jlMonitorTFT.setText(monitor_displayString);
	}

	/**
	 * Only 1 shows the Light text; 0 and every other value show Sleep.
	 */
	public void setJlLCDBacklight(int lcd_Backlight) {
		String lcd_BacklightString = LanguageProSet.getInstance().getLanProperty("Sleep");
		if(lcd_Backlight == 1){
			lcd_BacklightString = LanguageProSet.getInstance().getLanProperty("Light");
		}
		this.jlLCDBacklight.setText(lcd_BacklightString);
	}
    
}
