/*
 * Builds a Swing status panel for one device: tuner input panes, modulation output panes per
 * channel, and a manual query button. The panel stays in sync with two beans by listening for
 * property changes. Tuner and output lists arrive from the beans, and each entry's channel number
 * picks the pane it updates. Updates are always applied on the event dispatch thread. The
 * constructor's fixed order (build, listen, display) matters because the query button only exists
 * once the UI has been built.
 */
package com.cysavo.app.content.agent2008DTM.contentui;

import com.cysavo.app.content.agent2008DTM.contentmodel.DTM2008ModulationOutInfoBean;
import com.cysavo.app.content.agent2008DTM.contentmodel.DTM2008StateInfoBean;
import com.cysavo.app.content.agent2008DTM.contentui.listener.StatusInfoHandle;
import com.cysavo.app.content.agent2008DTM.service.interfaces.DTM2008AgentDelegateServiceIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.beans.params.ModulationOutputInfo;
import com.cysavo.content.beans.params.TunerInputStatusInfo;
import com.cysavo.content.device.ui.InputStatusPane;
import com.cysavo.content.device.ui.PStatusInfoPane;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class DTM2008StatusInfoPane extends PStatusInfoPane {

	private static final long serialVersionUID = 1L;

	/**
	 * Indexed by the channel number of each TunerInputStatusInfo. It holds two panes, or four when
	 * the device type is 6531.
	 */
	private List<InputStatusPane> tunerPanes = new ArrayList<InputStatusPane>();
	/**
	 * Replaced on every call to buildModulationOutputStatusPane(int). Index i is the pane titled
	 * with tunerSlogan[i] and is matched against ModulationOutputInfo channel numbers.
	 */
	private List<ModulationOutputStatusPane> modulationOutputStatusPanes = null;
	private DTM2008StateInfoBean statusInfoBean = null;
	private DTM2008ModulationOutInfoBean modulationOutputInfoBean = null;
	private DTM2008AgentDelegateServiceIF agentServiceIF;
	private StatusInfoHandle statusInfoHandle;

	/**
	 * Both beans must be non-null here, because buildUI reads the device type from statusInfoBean
	 * and the first output info from modulationOutputInfoBean before any null check runs.
	 */
	public DTM2008StatusInfoPane(DTM2008StateInfoBean statusInfoBean,
			DTM2008ModulationOutInfoBean modulationOutputInfoBean,
			DTM2008AgentDelegateServiceIF agentServiceIF) {
		this.statusInfoBean = statusInfoBean;
		this.modulationOutputInfoBean = modulationOutputInfoBean;
		this.agentServiceIF = agentServiceIF;
		// baseServiceIF is an inherited field. It is set before buildUI so that the superclass
		// state is ready while the panes are built.
		baseServiceIF = this.agentServiceIF.getBaseServiceIF();
		buildUI();
		// Must follow buildUI, because jbQuery is created inside buildMomentQueryPane and would
		// still be null before that.
		initListener();
		displayValues();
	}

	private void initListener() {
		statusInfoBean.addPropertyChangeListener(this);
		modulationOutputInfoBean.addPropertyChangeListener(this);
		statusInfoHandle = new StatusInfoHandle(this);
		// The query button shares this pane's actionPerformed with any other registered source.
		jbQuery.addActionListener(this);
	}

	/**
	 * Sends the beans' current contents through the same display paths that property changes use,
	 * so the first paint matches later updates. Exceptions are printed and swallowed.
	 */
	private void displayValues() {
		if (statusInfoBean == null) {
			return;
		}
		try {
			List<TunerInputStatusInfo> tunerInputStatusInfos = statusInfoBean
					.getTunerInputStatusInfos();
			displayTunerInputStatusInfos(tunerInputStatusInfos);
			displayModulationOutputInfos(modulationOutputInfoBean
					.getModulationOutputInfos());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stacks every block in column 0, and gridy advances one row per block. For device type 6531
	 * the tuners take rows 0-3, outputs row 4 and the query row 5. For other types the tuners take
	 * rows 0-1, outputs row 2 and the query row 3.
	 */
	protected void buildUI() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		c.fill = GridBagConstraints.BOTH;
		int gridy = 0;
		InputStatusPane tunerPane = new InputStatusPane("Tuner-A", 69905);
		tunerPanes.add(tunerPane);
		c.gridx = 0;
		c.gridy = gridy;
		pane.add(tunerPane, c);
		gridy++;
		tunerPane = new InputStatusPane("Tuner-B", 69905);
		tunerPanes.add(tunerPane);
		c.gridx = 0;
		c.gridy = gridy;
		pane.add(tunerPane, c);
		gridy++;

		int deviceType = getDeviceType();
		// Only device type 6531 gets Tuner-C and Tuner-D. Any other value keeps the two tuners
		// added above.
		switch (deviceType) {
		case 6531:
			tunerPane = new InputStatusPane("Tuner-C", 69905);
			tunerPanes.add(tunerPane);
			c.gridx = 0;
			c.gridy = gridy;
			pane.add(tunerPane, c);
			gridy++;
			tunerPane = new InputStatusPane("Tuner-D", 69905);
			tunerPanes.add(tunerPane);
			c.gridx = 0;
			c.gridy = gridy;
			pane.add(tunerPane, c);
			gridy++;
			break;
		}

		NPanel modulationOutputStatusPane = buildModulationOutputStatusPane();
		c.gridx = 0;
		c.gridy = gridy;
		pane.add(modulationOutputStatusPane, c);
		gridy++;

		NPanel momentQueryPane = buildMomentQueryPane();
		c.gridx = 0;
		c.gridy = gridy;
		pane.add(momentQueryPane, c);
		gridy++;

		// Placed in the CENTER slot of the inherited layout.
		add(pane, BorderLayout.CENTER);

		setBorder(BorderFactory.createTitledBorder(LanguageProSet.getInstance()
				.getLanProperty("Input Status")));
	}

	private NPanel buildMomentQueryPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);

		// Assigns the inherited jbQuery field, which actionPerformed and destroy use by identity.
		jbQuery = new NButton(LanguageProSet.getInstance().getLanProperty(
				"Query Immediately"));
		jbQuery.setPreferredSize(new Dimension(90, 25));
		jbQuery.setActionCommand("moment");
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jbQuery, c);
		pane.setBorder(BorderFactory.createTitledBorder(LanguageProSet
				.getInstance().getLanProperty("Query Manual")));
		return pane;
	}

	/**
	 * 构建输出端的显示状态面板
	 */
	private NPanel buildModulationOutputStatusPane() {
		// Device types 6521 and 6522 get two channel panes, and 6531 gets four channel panes plus
		// a legend column. Any other type yields null.
		switch (getDeviceType()) {
		case 6521:
		case 6522:
			return buildDTM2008ModulationOutputStatusPane();
		case 6531:
			return buildQTM2008ModulationOutputStatusPane();
		default:
			return null;
		}
	}

	private NPanel buildDTM2008ModulationOutputStatusPane() {
		// The title comes from the output mode of the first output info. Mode 0 gives the literal
		// "Status 4 QAM", mode 1 the localized "COFDM Status", and any other mode an empty title.
		// An empty info list makes get(0) throw.
		String title = "";
		int outputMode = modulationOutputInfoBean.getModulationOutputInfos()
				.get(0).getOutputMode();
		switch (outputMode) {
		case 0:
			title = "Status 4 QAM";
			break;
		case 1:
			title = LanguageProSet.getInstance().getLanProperty("COFDM Status");
			break;
		}
		NPanel pane = buildModulationOutputStatusPane(2);
		pane.setBorder(BorderFactory.createTitledBorder(title));

		return pane;
	}

	private NPanel buildQTM2008ModulationOutputStatusPane() {
		int outputMode = modulationOutputInfoBean.getModulationOutputInfos()
				.get(0).getOutputMode();
		String slogan = "";
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		c.gridx = 0;
		c.gridy = 0;
		// The legend at gridx 0 lists row captions matching the mode. The channel panes sit at
		// gridx 1, so each caption lines up with the rows of the status panes.
		switch (outputMode) {
		case 0:
			pane.add(buildQAMStatusLabel(), c);
			slogan = "Status 4 QAM";
			break;
		case 1:
			pane.add(buildCOFDMStatusLabel(), c);
			slogan = LanguageProSet.getInstance().getLanProperty("COFDM Status");
			break;
		}
		c.gridx = 1;
		pane.add(buildModulationOutputStatusPane(4), c);

		pane.setBorder(BorderFactory.createTitledBorder(slogan));
		return pane;
	}

	public NPanel buildModulationOutputStatusPane(int length) {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		c.gridy = 0;
		// At most four titles exist, so a length above 4 throws ArrayIndexOutOfBoundsException at
		// tunerSlogan[i].
		String[] tunerSlogan = new String[] { "Channel-A", "Channel-B",
				"Channel-C", "Channel-D" };
		modulationOutputStatusPanes = new ArrayList<ModulationOutputStatusPane>();
		for (int i = 0; i < length; i++) {
			c.gridx = i;
			// Every pane starts from the first output info entry. Per-channel values only replace
			// it when setModulationOutputInfos runs.
			ModulationOutputInfo modulationOutputInfo = modulationOutputInfoBean
					.getModulationOutputInfos().get(0);
			ModulationOutputStatusPane statusPane = new ModulationOutputStatusPane(
					modulationOutputInfo, getDeviceType());
			statusPane.setBorder(BorderFactory
					.createTitledBorder(tunerSlogan[i]));
			pane.add(statusPane, c);
			modulationOutputStatusPanes.add(statusPane);
		}
		return pane;
	}

	/**
	 * Two-row legend shown beside the channel panes in COFDM mode.
	 */
	private NPanel buildCOFDMStatusLabel() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		c.gridx = 0;
		c.gridy = 0;
		NLabel jlTOutStartupStatus = new NLabel("COFDM Board Ready",
				SwingConstants.LEFT);
		pane.add(jlTOutStartupStatus, c);

		c.gridy = 1;
		NLabel jlTOutTransducerStatus = new NLabel("UC Lock",
				SwingConstants.LEFT);
		pane.add(jlTOutTransducerStatus, c);

		return pane;
	}

	/**
	 * Five-row legend shown in QAM mode. Each label gets a fixed 165x20 preferred size so every
	 * row has the same height.
	 */
	private NPanel buildQAMStatusLabel() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		c.gridx = 0;
		c.gridy = 0;
		NLabel jlCOutStartupStatus = new NLabel("QAM Board Ready",
				SwingConstants.LEFT);
		jlCOutStartupStatus.setPreferredSize(new Dimension(165, 20));
		pane.add(jlCOutStartupStatus, c);

		c.gridy = 1;
		NLabel jlTsSyncStatus = new NLabel("TS Sync", SwingConstants.LEFT);
		jlTsSyncStatus.setPreferredSize(new Dimension(165, 20));
		pane.add(jlTsSyncStatus, c);

		c.gridy = 2;
		NLabel jlTsBitRateStatus = new NLabel("TS Overflow",
				SwingConstants.LEFT);
		jlTsBitRateStatus.setPreferredSize(new Dimension(165, 20));
		pane.add(jlTsBitRateStatus, c);

		c.gridy = 3;
		StringBuilder sb = new StringBuilder();
		sb.append(LanguageProSet.getInstance().getLanProperty(
				"Valid Bit Rate"));
		sb.append("(Mbps)");
		sb.trimToSize();
		NLabel jtfQamValidBitRate = new NLabel(sb.toString(),
				SwingConstants.LEFT);
		jtfQamValidBitRate.setPreferredSize(new Dimension(165, 20));
		pane.add(jtfQamValidBitRate, c);

		c.gridy = 4;
		// Clears the shared builder so the Max Bit Rate caption does not start with the Valid Bit
		// Rate text.
		sb.delete(0, sb.length());
		sb.append(LanguageProSet.getInstance().getLanProperty(
				"Max Bit Rate"));
		sb.append("(Mbps)");
		sb.trimToSize();
		NLabel jlQamTotalBitRate = new NLabel(sb.toString(),
				SwingConstants.LEFT);
		jlQamTotalBitRate.setPreferredSize(new Dimension(165, 20));
		pane.add(jlQamTotalBitRate, c);

		return pane;
	}

	public void actionPerformed(ActionEvent e) {
		Object o = e.getSource();
		// Compared by identity, so events from any other source are ignored.
		if (o == jbQuery) {
			statusInfoHandle.getStatusAction();
		}
	}

	public void propertyChange(PropertyChangeEvent e) {
		Object o = e.getSource();
		String propertyName = e.getPropertyName();
		Object newValue = e.getNewValue();
		// Dispatches on the source bean type and property name, and ignores any other name. The
		// unchecked casts assume the new value is a list of the matching element type.
		if (o instanceof DTM2008StateInfoBean) {
			if (propertyName.equals("tunerInputStatusInfo")) {
				List<TunerInputStatusInfo> tunerInputStatusInfos = (List<TunerInputStatusInfo>) newValue;
				displayTunerInputStatusInfos(tunerInputStatusInfos);
			}
		} else if (o instanceof DTM2008ModulationOutInfoBean) {
			if ("modulationOutputInfos".equals(propertyName)) {
				List<ModulationOutputInfo> modulationOutputInfos = (List<ModulationOutputInfo>) newValue;
				displayModulationOutputInfos(modulationOutputInfos);
			}
		}
	}

	private void displayTunerInputStatusInfos(
			final List<TunerInputStatusInfo> tunerInputStatusInfos) {
		// Each entry is dispatched on its own, so off the event thread one invokeLater task is
		// queued per tuner.
		for (TunerInputStatusInfo tunerInputStatusInfo : tunerInputStatusInfos) {
			displayTunerInputStatus2UI(tunerInputStatusInfo);
		}
	}

	private void displayTunerInputStatus2UI(
			final TunerInputStatusInfo tunerInStateInfo) {
		try {

			// Swing components are updated only on the event thread. Off it, the same method is
			// queued with invokeLater and, on re-entry, takes this branch. An exception thrown
			// while updating is printed by this catch.
			if (SwingUtilities.isEventDispatchThread()) {
				setTunerInputStatus2UI(tunerInStateInfo);
			} else {
				Runnable runnable = new Runnable() {
					public void run() {
						displayTunerInputStatus2UI(tunerInStateInfo);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setTunerInputStatus2UI(TunerInputStatusInfo tunerInputStatusInfo) {
		int channel = tunerInputStatusInfo.getChannel();
		// The channel is used directly as a list index. Channel 2 on a two-tuner device throws
		// outside this method's try, and the caller's catch prints it.
		InputStatusPane inputStatusPane = tunerPanes.get(channel);
		int lock = tunerInputStatusInfo.getLock();
		setLock(lock, inputStatusPane);
		int packageLength = 0;
		String cn = "0";
		String ber = "0";
		String ebNo = "0";

		try {
			setTunerChart(tunerInputStatusInfo, inputStatusPane);
			// Only lock value 1 shows measured readings. Any other value shows package length 0
			// and "0" for CN, BER and EbNo, so stale readings are not left on screen.
			switch (lock) {
			case 1:
				packageLength = tunerInputStatusInfo.getPackageLength();
				cn = tunerInputStatusInfo.getCn();
				ber = tunerInputStatusInfo.getBer();
				ebNo = tunerInputStatusInfo.getEbNo();
				break;
			default:
				break;
			}
			setInputPackageLength(String.valueOf(packageLength),
					inputStatusPane);
			setInputCN(cn, inputStatusPane);
			setInputBer(ber, inputStatusPane);
			setInputEbNo(ebNo, inputStatusPane);

			// Strength and its unit are refreshed whatever the lock state. The unit depends on
			// both input type and device type.
			String strength = tunerInputStatusInfo.getStrength();
			setInputStrength(strength, inputStatusPane);
			int inputType = tunerInputStatusInfo.getInputType();
			int deviceType = getDeviceType();
			setTunerStrengthUnitBy(inputType, inputStatusPane, deviceType);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void displayModulationOutputInfos(
			final List<ModulationOutputInfo> modulationOutputInfos) {
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				setModulationOutputInfos(modulationOutputInfos);
			} else {
				Runnable runnable = new Runnable() {
					public void run() {
						displayModulationOutputInfos(modulationOutputInfos);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setModulationOutputInfos(
			List<ModulationOutputInfo> modulationOutputInfos) {
		for (ModulationOutputInfo modulationOutputInfo : modulationOutputInfos) {
			// The channel indexes the panes from the most recent build. With two panes only
			// channels 0 and 1 are valid.
			int channel = modulationOutputInfo.getChannel();
			ModulationOutputStatusPane modulationOutputInfoPane = modulationOutputStatusPanes
					.get(channel);
			modulationOutputInfoPane
					.setModulationOutputStatusInfo(modulationOutputInfo);
		}
	}

	public DTM2008AgentDelegateServiceIF getAgentServiceIF() {
		return agentServiceIF;
	}

	public DTM2008StateInfoBean getStatusInfoBean() {
		return statusInfoBean;
	}

	public int getDeviceType() {
		// Read from the bean on every call, so each caller sees whatever the bean currently
		// reports.
		return statusInfoBean.getDeviceType();
	}

	/**
	 * Detaches this pane from both beans and the button after the superclass cleanup, so later
	 * bean changes no longer reach disposed components.
	 */
	public void destroy() {
		super.destroy();
		statusInfoBean.removeAllListener();
		modulationOutputInfoBean.removeAllListener();
		statusInfoHandle = null;
		jbQuery.removeActionListener(this);
	}
}
