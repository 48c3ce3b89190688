/*
 * Swing panel that shows and edits a multiplexer's PID mapping. It has a top row with packet
 * length, TS ID and total bit rate, an input-channel tree beside a PID remapping table, and
 * Apply/Refresh buttons. The constructor stores three data beans and an agent service, builds the
 * widgets, then registers as a property listener, so later bean changes arrive through
 * propertyChange and are redrawn. displayValues gives a full redraw whose steps depend on the
 * bean's device type; device type 3100 also gets an input-source selector row. The display
 * methods, when called off the Swing event thread, repost themselves with invokeLater so their
 * widget writes happen on that thread.
 */
package com.cysavo.app.content.agent3000TMPlus.contentui;

import com.cysavo.app.content.agent3000TMPlus.contentmodel.TM3000PlusInputInfoBean;
import com.cysavo.app.content.agent3000TMPlus.contentmodel.TM3000PlusModulationOutInfoBean;
import com.cysavo.app.content.agent3000TMPlus.contentmodel.TM3000PlusMuxInfoBean;
import com.cysavo.app.content.agent3000TMPlus.contentui.listener.MuxInfo4PlusHandle;
import com.cysavo.app.content.agent3000TMPlus.service.interfaces.TM3000PlusAgentDelegateServiceIF;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.beans.params.CofdmOutputInfo;
import com.cysavo.content.beans.params.ModulationOutputInfo;
import com.cysavo.content.beans.params.QamOutputInfo;
import com.cysavo.content.device.content.interfaces.CompoundProgramBeanIF;
import com.cysavo.content.device.content.interfaces.ProgramChooseInfoIF;
import com.cysavo.content.device.service.tools.TMServiceDispose;
import com.cysavo.content.device.ui.MuxInfoPane;
import com.cysavo.content.device.ui.ProgramTreeCellRenderer;
import com.cysavo.content.device.ui.model.TsInTreeModel;
import com.cysavo.tsDispose.AgentChannelManager;
import com.cysavo.tsDispose.program.AgentPIDInfoMapping;
import com.cysavo.tsDispose.program.MuxInChnParameterInfo;
import com.cysavo.tsDispose.program.MuxInputInfo;
import com.cysavo.tsDispose.program.MuxOutChnParameterInfo;
import com.cysavo.tsDispose.program.MuxOutTableHeaderInfo;
import com.cysavo.tsDispose.program.MuxOutputInfo;
import com.cysavo.tsDispose.program.ProgramInfo;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NComboBox;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NNumberField;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NScrollPane;
import com.pc.common.ui.NTextField;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Several fields used here (jbApply, jbRefresh, jnfTsId, jtfOutTotalBitRate, tsInTree,
 * pidChannelNodes, treeChannelNodes, agentServiceIF) come from MuxInfoPane; the build methods
 * below create some of them and the display methods fill them from the beans.
 */
public class MappingPanel extends MuxInfoPane {
	private static final long serialVersionUID = 1L;

	/**
	 * Supplies the device type, input source, input type and the mux input and output lists that
	 * the tree, PID table and top row are drawn from.
	 */
	private TM3000PlusMuxInfoBean muxInfoBean;

	/**
	 * Read only on the device type 3100 path, for the input source shown in the selector.
	 */
	private TM3000PlusInputInfoBean inputInfoBean;

	/**
	 * Its first modulation output supplies the total bit rate shown in the top row.
	 */
	private TM3000PlusModulationOutInfoBean modulationOutInfoBean;

	/**
	 * Created by buildPidFilterTablePane; displayMappingDynamicValue pushes filter PIDs, input
	 * source and input type into it.
	 */
	private PlusPidFilterTablePane plusPidFilterTablePane;

	/**
	 * Created in initListener; Apply and Refresh clicks are forwarded to it.
	 */
	private MuxInfo4PlusHandle muxOutInfoHandle;

	/**
	 * Index 0 is 188 and index 1 is 204; getPacketSize and setPacketSize translate between these
	 * indexes and device codes.
	 */
	private NComboBox jcbPackageLength;

	/**
	 * Created only when deviceType is 3100 at construction, otherwise null.
	 */
	private NComboBox jcbInputSource;

	/**
	 * Created only when deviceType is 3100, otherwise null, which is why initListener registers on
	 * it only for that type.
	 */
	private NButton jbGetInputSource;

	/**
	 * Snapshot of the bean's device type taken at construction and used for layout and listener
	 * wiring; getDeviceType reads the bean again instead.
	 */
	private int deviceType;

	// constructor
	public MappingPanel() {

	}

	/**
	 * The mux bean must be non-null because its device type is read at once. initListener runs
	 * last because it registers on buttons that the build methods create.
	 */
	public MappingPanel(TM3000PlusMuxInfoBean muxInfoBean, TM3000PlusInputInfoBean inputInfoBean,
			TM3000PlusModulationOutInfoBean modulationOutInfoBean,
			TM3000PlusAgentDelegateServiceIF agentDelegateServiceIF) {
		this();
		this.muxInfoBean = muxInfoBean;
		this.inputInfoBean = inputInfoBean;
		this.modulationOutInfoBean = modulationOutInfoBean;
		this.agentServiceIF = agentDelegateServiceIF;
		// Set before building because buildTopPane and initListener both branch on it.
		this.deviceType = this.muxInfoBean.getDeviceType();

		buildUI();
		initTreeCellRenderer();
		initListener();
	}

	// add listener
	private void initListener() {
		// From here on, every property change on these beans calls propertyChange on this panel.
		this.muxInfoBean.addPropertyChangeListener(this);
		this.inputInfoBean.addPropertyChangeListener(this);
		this.modulationOutInfoBean.addPropertyChangeListener(this);

		this.muxOutInfoHandle = new MuxInfo4PlusHandle(this);

		this.jbApply.addActionListener(this);
		this.jbRefresh.addActionListener(this);

		// Skipping this on other devices avoids registering on a null button.
		if (this.deviceType == 3100) {
			this.jbGetInputSource.addActionListener(this);
		}
	}

	// top panel
	protected NPanel buildTopPane() {
		// Row 0 holds packet length, TS ID and bit rate. Row 1 is added only for device type 3100.
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		c.fill = GridBagConstraints.BOTH;

		// label packet Length
		NLabel jlPackageLength = new NLabel(LanguageProSet.getInstance().getLanProperty("Packet Length"),
				SwingConstants.LEFT);
		c.gridwidth = 1;
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlPackageLength, c);
		// combo box packet length
		this.jcbPackageLength = new NComboBox();
		// Item order matters: index 1 (204) maps to device code 0, and index 0 (188) maps to every
		// other code.
		this.jcbPackageLength.addItem("188");
		this.jcbPackageLength.addItem("204");
		this.jcbPackageLength.setPreferredSize(new Dimension(120, 20));
		c.gridx = 1;
		pane.add(this.jcbPackageLength, c);

		// label TS ID
		NLabel jlTsId = new NLabel(LanguageProSet.getInstance().getLanProperty("TS ID"),
				SwingConstants.LEFT);
		jlTsId.setPreferredSize(new Dimension(100, 20));
		c.gridx = 2;
		pane.add(jlTsId, c);
		// text field TS ID
		this.jnfTsId = new NNumberField(5, 0, 65535);
		this.jnfTsId.setPreferredSize(new Dimension(100, 20));
		this.jnfTsId.setToolTipText("0 ~ 65535");
		this.jnfTsId.setHorizontalAlignment(SwingConstants.LEFT);
		// Read-only: the value arrives from the bean through setTsId, bounded 0..65535 like the
		// field.
		this.jnfTsId.setEditable(false);
		c.gridx = 3;
		pane.add(this.jnfTsId, c);

		// label output total bitrate
		NLabel jlOutBitRate = new NLabel(
				LanguageProSet.getInstance().getLanProperty("Max Bit Rate") + "(Kbps)",
				SwingConstants.LEFT);
		jlOutBitRate.setPreferredSize(new Dimension(168, 20));
		c.gridx = 4;
		pane.add(jlOutBitRate, c);
		// text field output  total bitrate
		this.jtfOutTotalBitRate = new NTextField();
		this.jtfOutTotalBitRate.setPreferredSize(new Dimension(120, 20));
		this.jtfOutTotalBitRate.setEditable(false);
		c.gridx = 5;
		pane.add(this.jtfOutTotalBitRate, c);
		if (this.deviceType == 3100) {
			// label Input Source
			NLabel jlInputSource = new NLabel(LanguageProSet.getInstance().getLanProperty("Input Source"),
					SwingConstants.LEFT);
			jlInputSource.setPreferredSize(new Dimension(120, 20));
			// gridy moves to 1 so these widgets sit in a second row under the first three columns.
			c.gridx = 0;
			c.gridy = 1;
			pane.add(jlInputSource, c);
			// combo box Input Source
			this.jcbInputSource = new NComboBox();
			this.jcbInputSource.setPreferredSize(new Dimension(120, 20));
			c.gridx = 1;
			pane.add(this.jcbInputSource, c);
			// button Input Source
			this.jbGetInputSource = new NButton(LanguageProSet.getInstance().getLanProperty("Get Input Source"));
			c.gridx = 2;
			pane.add(this.jbGetInputSource, c);

		}
		pane.setBorder(BorderFactory.createTitledBorder(""));
		return pane;
	}

	// Mapping Table pane
	protected NPanel buildTSInfoPane() {
		// One row of three columns: input tree, a fixed 60 px spacer and the PID remapping table,
		// each 400 px tall.
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		c.fill = GridBagConstraints.BOTH;

		// ts in Tree
		c.gridx = 0;
		c.gridy = 0;
		NScrollPane jspTSInPane = buildTsInPane();
		jspTSInPane.setPreferredSize(new Dimension(380, 400));
		pane.add(jspTSInPane, c);
		// spacer pane
		c.gridx = 1;
		NPanel nullPane = new NPanel();
		nullPane.setPreferredSize(new Dimension(60, 400));
		pane.add(nullPane, c);
		// table of PID Filter
		c.gridx = 2;
		NPanel pidFilterTablePane = buildPidFilterTablePane();
		pidFilterTablePane.setPreferredSize(new Dimension(380, 400));
		pane.add(pidFilterTablePane, c);

		return pane;
	}

	protected NPanel buildPidFilterTablePane() {
		// The input type is taken once here; later values reach the table through setInputType in
		// displayMappingDynamicValue.
		this.plusPidFilterTablePane = new PlusPidFilterTablePane(this, this.muxInfoBean.getInputType());
		this.plusPidFilterTablePane
				.setBorder(BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("PID Remapping")));
		return this.plusPidFilterTablePane;
	}

	// bottom panel
	protected NPanel buildButtonPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new FlowLayout());
		// actionPerformed identifies clicks by comparing the event source against these two
		// fields.
		this.jbApply = new NButton(LanguageProSet.getInstance().getLanProperty("Apply"));
		pane.add(this.jbApply);
		this.jbRefresh = new NButton(LanguageProSet.getInstance().getLanProperty("Refresh"));
		pane.add(this.jbRefresh);

		return pane;
	}

	@Override
	protected void initTreeCellRenderer() {
		ProgramTreeCellRenderer treeCellRenderer = new ProgramTreeCellRenderer(this);
		this.tsInTree.setCellRenderer(treeCellRenderer);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Sources are matched by identity. On devices other than 3100 jbGetInputSource is null and
		// matches no event. Get Input Source rebuilds the tree from the bean's stored input source
		// and does not read the combo's selection.
		Object o = e.getSource();
		if (o == this.jbApply) {
			this.muxOutInfoHandle.muxAction(0);
		} else if (o == this.jbRefresh) {
			this.muxOutInfoHandle.refreshAction();
		} else if (o == this.jbGetInputSource) {
			buildInTreeNodeBy();
		}
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		Object o = evt.getSource();
		String propertyName = evt.getPropertyName();
		Object newValue = evt.getNewValue();
		// Events without a source or a name are ignored.
		if ((o == null) || (propertyName == null)) {
			return;
		}

		// Only events from the mux bean or the modulation bean are handled; events from any other
		// source fall through with no effect.
		if (o instanceof TM3000PlusMuxInfoBean) {
			if ("inputSource".equals(propertyName)) {
				// Rebuilds only the source-to-label map; the tree itself is rebuilt on the
				// muxInputInfos event.
				buildAddPidNode();
			} else if ("tsId".equals(propertyName)) {
				setTsId((Integer) newValue, 65535);
			} else if ("outputPackageLength".equals(propertyName)) {
				Integer packageLength = (Integer) newValue;
				setPacketSize(packageLength);
			} else if ("muxInputInfos".equals(propertyName)) {
				// The tree is rebuilt for the current input source before the new input lists are
				// drawn into it.
				buildInTreeNodeBy();
				List<MuxInputInfo> muxInputInfos = (List<MuxInputInfo>) newValue;
				displayInProgramInfos(muxInputInfos);
			} else if ("muxOutputInfos".equals(propertyName)) {
				List<MuxOutputInfo> muxOutInfos = (List<MuxOutputInfo>) newValue;
				// Selector 0 picks the output whose TS ID is shown; setMuxOutputInfo reads the
				// packet length from the output picked by selector 1.
				MuxOutputInfo muxOutputInfo = TMServiceDispose.getInstance().getMuxOutputInfoBy(muxOutInfos, 0);
				displayMuxOutputInfo(muxOutputInfo);
			} else if ("multiplexer".equals(propertyName)) {
				Integer multiplexer = (Integer) newValue;
				changeUIStatusBy(multiplexer);
			}
		} else if (o instanceof TM3000PlusModulationOutInfoBean) {
			if (((propertyName != null) & (o != null))
					&& "modulationOutputInfos".equals(propertyName)) {
				List<ModulationOutputInfo> modulationOutputInfos = (List<ModulationOutputInfo>) newValue;
				// Only the first modulation output is used, so the list must be non-empty.
				ModulationOutputInfo modulationOutputInfo = modulationOutputInfos.get(0);
				displayBitRateValue(modulationOutputInfo);
			}
		}
	}

	/**
	 * Apply is enabled only when multiplexer is 0, and any other value disables it.
	 * showDisablePane also sets this button, so whichever call comes last wins.
	 */
	private void changeUIStatusBy(int multiplexer) {
		switch (multiplexer) {
		case 0: {
		}
			this.jbApply.setEnabled(true);

			break;
		default:
			this.jbApply.setEnabled(false);
		}
	}

	public void displayValues() {
		// Reads the bean's current device type, not the constructor snapshot.
		int deviceType = getDeviceType();

		switch (deviceType ) {
		case 1201:
		case 1211:
			// Static must come first: displayMappingDynamicValue reads the tree's first channel
			// node, which buildInTreeNodeBy creates.
			displayMappingStaticValue();
			displayMappingDynamicValue();
			break;
		case 3100:
			// The 3100 path fills only the input source selector; the tree and the PID table are
			// not touched.
			int inputSource = this.inputInfoBean.getInputSource();
			displayInputSource(inputSource);
			break;
		default:
			break;
		}
	}

	private int getInputSource() {
		return 0;
	}

	private void displayInputSource(final int inputSource) {
		this.inputInfoBean.getDeviceType();
		final int inputType = this.inputInfoBean.getInputType();
		try {
			// On the event thread the combo is refilled before the selection is set, since
			// refilling clears the items. Off that thread the call reposts itself, and the
			// reposted call takes the first branch.
			if (SwingUtilities.isEventDispatchThread()) {
				getInputSource(inputType);
				this.setInputSource(inputSource);
			} else {
				Runnable runnable = new Runnable() {

					@Override
					public void run() {
						displayInputSource(inputSource);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Codes 1, 0 and 3 select the list's "ASI-1 Input", "Tuner Input" and "DS3 Input", by label
	 * text. The list has no combined entry for 4, so 4, like any other code, leaves the selection
	 * as it was.
	 */
	private void setInputSource(int inputSource) {
		if (inputSource == 1) {
			this.jcbInputSource.setSelectedItem("ASI-1 Input");
		} else if (inputSource == 0) {
			this.jcbInputSource.setSelectedItem("Tuner Input");
		} else if (inputSource == 4) {
			this.jcbInputSource.setSelectedItem("ASI Input+Tuner Input");
		} else if (inputSource == 3) {
			this.jcbInputSource.setSelectedItem("DS3 Input");
		}
	}

	private void getInputSource(int inputType) {
		// Clearing first keeps repeated calls from duplicating entries. inputType is not read, so
		// the same six items appear whatever the input type.
		this.jcbInputSource.removeAllItems();
		this.jcbInputSource.addItem("Tuner Input");
		this.jcbInputSource.addItem("DS3 Input");
		this.jcbInputSource.addItem("ASI-1 Input");
		this.jcbInputSource.addItem("ASI-2 Input");
		this.jcbInputSource.addItem("ASI-3 Input");
		this.jcbInputSource.addItem("ASI-4 Input");
	}

	/**
	 * Returns without a bean, and a device type of 0 skips both rebuilds. Exceptions are printed
	 * and swallowed, leaving whatever was built before the failure.
	 */
	private void displayMappingStaticValue() {
		if (this.muxInfoBean == null) {
			return;
		}
		try {
			int deviceType = getDeviceType();
			if (deviceType != 0) {
				buildInTreeNodeBy();
				buildAddPidNode();

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Leaves pidChannelNodes with at most one entry, keyed by the input source as a decimal
	 * string. With input type 1, sources 1 and 0 become ASI-1 and ASI-2. Source 3 is DS3 for any
	 * type, and any other source leaves the map empty. Example: source 0 gives {"0": "ASI-2"} with
	 * type 1 and {"0": "Tuner"} with type 2.
	 */
	private void buildAddPidNode() {
		this.pidChannelNodes.clear();
		int inputType = this.muxInfoBean.getInputType();
		int inputSource = this.muxInfoBean.getInputSource();
		String source = Integer.toString(inputSource);
		switch (inputSource) {
		case 1:
			if (inputType != 1) {
				this.pidChannelNodes.put(source, "ASI");
			} else {
				this.pidChannelNodes.put(source, "ASI-1");
			}
			break;
		case 0:
			if (inputType != 1) {
				this.pidChannelNodes.put(source, "Tuner");
			} else {
				this.pidChannelNodes.put(source, "ASI-2");
			}
			break;
		case 3:
			this.pidChannelNodes.put(source, "DS3");
			break;

		}
	}

	/**
	 * Clears treeChannelNodes and the root's children, then inserts one channel node for each
	 * MuxInputInfo whose channel equals the bean's input source. Example: source 1 with input
	 * channels 0, 1 and 3 inserts only the channel-1 node. Expanding row 0 shows the new nodes.
	 */
	private void buildInTreeNodeBy() {
		this.treeChannelNodes.clear();
		int inputSource = this.muxInfoBean.getInputSource();
		TsInTreeModel tsInTreeModel = (TsInTreeModel) this.tsInTree.getModel();
		DefaultMutableTreeNode inRoot = (DefaultMutableTreeNode) tsInTreeModel.getRoot();
		if (inRoot.getChildCount() > 0) {
			inRoot.removeAllChildren();
		}
		List<MuxInputInfo> muxInputInfos = this.muxInfoBean.getMuxInputInfos();
		for (MuxInputInfo muxInputInfo : muxInputInfos) {
			if (inputSource == muxInputInfo.getChannel()) {
				MuxInChnParameterInfo muxInChParameterInfo = muxInputInfo.getMuxInChnParameterInfo();
				tsInTreeModel.insertInputChannelNode(muxInChParameterInfo);
			}
		}
		this.tsInTree.expandRow(0);

	}

	/**
	 * Depends on the tree built by buildInTreeNodeBy, because every matching MuxInputInfo is drawn
	 * into the root's first child. After that, output selector 0 supplies the TS ID and the filter
	 * PIDs for the table, and the first modulation output supplies the bit rate. One catch covers
	 * all steps, so an exception stops the rest.
	 */
	public void displayMappingDynamicValue() {
		if (this.muxInfoBean == null) {
			return;
		}
		try {
			TsInTreeModel tsInTreeModel = (TsInTreeModel) this.tsInTree.getModel();
			DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) tsInTreeModel.getRoot();
			List<MuxInputInfo> muxInputInfos = this.muxInfoBean.getMuxInputInfos();
			DefaultMutableTreeNode nextchannelNode;
			// With an empty tree the input step is skipped, but the output, PID table and bit rate
			// steps still run.
			if (rootNode.getChildCount() != 0) {
				nextchannelNode = (DefaultMutableTreeNode) rootNode.getChildAt(0);
				int inputSource = this.muxInfoBean.getInputSource();

				for (MuxInputInfo muxInputInfo : muxInputInfos) {
					int channel = muxInputInfo.getChannel();
					if (channel == inputSource) {
						displayMuxInputInfo(muxInputInfo, nextchannelNode);
					}
				}
			}
			List<MuxOutputInfo> muxOutputInfos = this.muxInfoBean.getMuxOutputInfos();
			MuxOutputInfo pidMuxOutputInfo = TMServiceDispose.getInstance().getMuxOutputInfoBy(muxOutputInfos, 0);
			displayMuxOutputInfo(pidMuxOutputInfo);

			List<AgentPIDInfoMapping> filterPids = pidMuxOutputInfo.getMuxOutChnProgramInfo().getFilterPidInfos();

			this.plusPidFilterTablePane.addFilterPids(filterPids);
			// The table gets the bean's current input source and type on every dynamic redraw, not
			// only the type given at construction.
			this.plusPidFilterTablePane.setInputsource(this.muxInfoBean.getInputSource());
			this.plusPidFilterTablePane.setInputType(this.muxInfoBean.getInputType());

			List<ModulationOutputInfo> modulationOutputInfos = this.modulationOutInfoBean.getModulationOutputInfos();
			ModulationOutputInfo modulationOutputInfo = modulationOutputInfos.get(0);
			displayBitRateValue(modulationOutputInfo);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Draws the input info into the given channel node directly on the event thread; from any
	 * other thread the same call is reposted with invokeLater.
	 */
	public void displayMuxInputInfo(MuxInputInfo muxInputInfo, DefaultMutableTreeNode channelNode) {
		final MuxInputInfo finalMuxInputInfo = muxInputInfo;
		final DefaultMutableTreeNode finalChannelNode = channelNode;
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				setMuxInputInfo(finalMuxInputInfo, finalChannelNode);
			} else {
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						displayMuxInputInfo(finalMuxInputInfo, finalChannelNode);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void displayMuxOutputInfo(MuxOutputInfo pidMuxOutputInfo) {
		final MuxOutputInfo finalMuxOutputInfo = pidMuxOutputInfo;
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				setMuxOutputInfo(finalMuxOutputInfo);
			} else {
				Runnable runnable = new Runnable() {

					@Override
					public void run() {
						displayMuxOutputInfo(finalMuxOutputInfo);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The TS ID comes from the passed output's table header, while the packet length comes from
	 * the bean's output picked by selector 1, so the two can come from different outputs. The
	 * argument must be non-null.
	 */
	protected void setMuxOutputInfo(MuxOutputInfo pidMuxOutputInfo) {
		TMServiceDispose tmServiceDispose = TMServiceDispose.getInstance();

		// ts id
		List<MuxOutputInfo> muxOutputInfos = this.muxInfoBean.getMuxOutputInfos();
		MuxOutputInfo muxOutputInfo = tmServiceDispose.getMuxOutputInfoBy(muxOutputInfos, 1);
		MuxOutChnParameterInfo pidMuxOutChnParameterInfo = pidMuxOutputInfo.getMuxOutChnParameterInfo();
		MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo.getMuxOutChnParameterInfo();

		MuxOutTableHeaderInfo muxOutTableHeaderInfo = pidMuxOutChnParameterInfo.getMuxOutTableHeaderInfo();
		int tsId = muxOutTableHeaderInfo.getTsId();

		// package length
		int packageLength = muxOutChnParameterInfo.getPackageLength();

		// display
		setTsId(tsId, 65535);
		setPacketSize(packageLength);

	}

	/**
	 * Unlike most display methods here, a failure is both printed and logged.
	 */
	private void displayInProgramInfos(final List<MuxInputInfo> muxInputInfos) {
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				setMuxInputInfos(muxInputInfos);
			} else {
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						displayInProgramInfos(muxInputInfos);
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
	 * Output mode 1 shows the QAM total rate and mode 2 the COFDM total rate. Any other mode
	 * leaves the field's previous text.
	 */
	public void displayBitRateValue(ModulationOutputInfo modulationOutputInfo) {
		int outputMode = modulationOutputInfo.getOutputMode();
		if (outputMode == 1) {
			QamOutputInfo qamOutputInfo = modulationOutputInfo.getQamOutputInfo();
			displayQamValue(qamOutputInfo);
		} else if (outputMode == 2) {
			CofdmOutputInfo cofdmOutputInfo = modulationOutputInfo.getCofdmOutputInfo();
			displayCofdmValue(cofdmOutputInfo);
		}

	}

	/**
	 * QAM chain: displayQamValue, setQamValue, displayQamOutputTotalBitRate, setCtotalBitRate.
	 * When reached through this chain, the inner thread check already finds the event thread.
	 */
	private void displayQamValue(final QamOutputInfo qamOutputInfo) {
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				setQamValue(qamOutputInfo);
			} else {
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						displayQamValue(qamOutputInfo);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception e) {
			LogManager.getInstance().getLog(getClass()).error(e);
		}
	}

	private void setQamValue(QamOutputInfo qamOutputInfo) {
		int totalBitRate = qamOutputInfo.getTotalBitRate();
		displayQamOutputTotalBitRate(totalBitRate);

	}

	private void displayQamOutputTotalBitRate(final int outputTotalBitRate) {
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				setCtotalBitRate(outputTotalBitRate);
			} else {
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						displayQamOutputTotalBitRate(outputTotalBitRate);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception e) {
			LogManager.getInstance().getLog(getClass()).error(e);
		}
	}

	/**
	 * COFDM chain ends in setTtotalBitRate, which writes the same field as the QAM chain.
	 */
	private void displayCofdmValue(final CofdmOutputInfo cofdmOutputInfo) {
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				setCofdmValue(cofdmOutputInfo);
			} else {
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						displayCofdmValue(cofdmOutputInfo);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception e) {
			LogManager.getInstance().getLog(getClass()).error(e);
		}
	}

	private void setCofdmValue(CofdmOutputInfo cofdmOutputInfo) {
		int totalBitRate = cofdmOutputInfo.getTotalBitRate();
		displayCofdmOutputTotalBitRate(totalBitRate);

	}

	private void displayCofdmOutputTotalBitRate(final int outputTotalBitRate) {
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				setTtotalBitRate(outputTotalBitRate);
			} else {
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						displayCofdmOutputTotalBitRate(outputTotalBitRate);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception e) {
			LogManager.getInstance().getLog(getClass()).error(e);
		}
	}

	/**
	 * The three bit rate setters all write jtfOutTotalBitRate, so the last call wins.
	 */
	protected void setTtotalBitRate(int cmTotalBitRate) {
		String totalBitRate = getBitRateString(cmTotalBitRate);
		this.jtfOutTotalBitRate.setText(totalBitRate);
	}

	/**
	 * Returns -1 when the combo is disabled, 0 for index 1 (204), and 1 otherwise, which includes
	 * index 0 (188) and no selection (-1).
	 */
	public int getPacketSize() {
		if (this.jcbPackageLength.isEnabled()) {
			int index = this.jcbPackageLength.getSelectedIndex();
			if (index == 1) {
				return 0;
			}
			return 1;
		}
		return -1;
	}

	private void setPacketSize(int packetSize) {
		// -1 disables the combo and keeps its selection. 0 selects 204 and reads back as 0. Every
		// other code selects 188 and reads back from getPacketSize as 1; for example, code 5 comes
		// back as 1.
		if (packetSize == -1) {
			this.jcbPackageLength.setEnabled(false);
		} else {
			switch (packetSize) {
			case 0: {
			}
				this.jcbPackageLength.setSelectedIndex(1);

				break;
			default:
				this.jcbPackageLength.setSelectedIndex(0);
			}
			this.jcbPackageLength.setEnabled(true);
		}
	}

	/**
	 * Writes the same top-row field as the total-rate setters.
	 */
	protected void setTvalidBitRate(int outputValidBitRate) {
		String validBitRate = getBitRateString(outputValidBitRate);
		this.jtfOutTotalBitRate.setText(validBitRate);
	}

	protected void setCtotalBitRate(int qamTotalBitRate) {
		String totalBitRate = getBitRateString(qamTotalBitRate);
		this.jtfOutTotalBitRate.setText(totalBitRate);
	}

	/**
	 * Divides by 1000 and prints with String.valueOf(double): 38015 gives "38.015", 38000 gives
	 * "38.0" and 0 gives "0.0". Any int divided by 1000 stays below 10^7 in magnitude, so the text
	 * never uses scientific notation.
	 */
	protected String getBitRateString(int bitRate) {
		double rate = bitRate / 1000.0D;
		String text = String.valueOf(rate);

		return text;
	}

	/**
	 * true enables Apply. This shares the button with changeUIStatusBy.
	 */
	public void showDisablePane(boolean flag) {
		this.jbApply.setEnabled(flag);
	}

	public void addCombinedProgramInfos(List<ProgramInfo> combinedProgramInfos) {

	}

	@Override
	public AgentChannelManager getAgentChannelManager() {
		// Delegates to the agent service stored by the constructor.
		return getAgentServiceIF().getAgentChannelManager();
	}

	@Override
	public TM3000PlusAgentDelegateServiceIF getAgentServiceIF() {
		// The cast relies on the constructor having stored a TM3000PlusAgentDelegateServiceIF.
		return (TM3000PlusAgentDelegateServiceIF) this.agentServiceIF;
	}

	public CompoundProgramBeanIF getCompoundProgramBeanIF() {
		return getAgentServiceIF().getCompoundProgramBeanIF();
	}

	/**
	 * Reads through to the mux bean on each call.
	 */
	public List<MuxInputInfo> getMuxInputInfos() {
		return this.muxInfoBean.getMuxInputInfos();
	}

	public List<MuxOutputInfo> getMuxOutputInfos() {
		return this.muxInfoBean.getMuxOutputInfos();
	}

	public ProgramChooseInfoIF getProgramChooseInfoIF() {
		return getAgentServiceIF().getProgramChooseInfoIF();
	}

	@Override
	public TM3000PlusMuxInfoBean getMuxInfoBean() {
		return this.muxInfoBean;
	}

	@Override
	public int getDeviceType() {
		// Reads the bean each time, unlike the deviceType field fixed at construction.
		return this.muxInfoBean.getDeviceType();
	}

	/**
	 * Returns the map filled by buildAddPidNode, keyed by input source code, not treeChannelNodes.
	 */
	public Map<String, Object> getTreeChannelNodes() {

		return this.pidChannelNodes;
	}
}
