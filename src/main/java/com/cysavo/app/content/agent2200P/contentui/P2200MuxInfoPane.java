/*
 * Swing pane that edits a multiplexer setup held in a P2200MuxInfoBean, which the constructor
 * receives together with the agent service. The constructor builds the components, fills the input
 * trees with one node per input channel, wires the listeners and shows the bean's current values.
 * Controls for the chosen output are added or left out depending on the bean's device type. Bean
 * and parameter-info property changes flow into propertyChange, and combo selections flow into
 * itemStateChanged; both redisplay the selected output. Button actions are handed to a
 * MuxInfoHandle. destroy detaches the pane from the bean and every parameter info.
 */
package com.cysavo.app.content.agent2200P.contentui;

import com.cysavo.app.content.agent2200P.contentmodel.P2200MuxInfoBean;
import com.cysavo.app.content.agent2200P.contentui.listener.AddProgram4MuxOut;
import com.cysavo.app.content.agent2200P.contentui.listener.MuxInfoHandle;
import com.cysavo.app.content.agent2200P.contentui.listener.RemoveProgram4MuxOut;
import com.cysavo.app.content.agent2200P.service.interfaces.P2200AgentDelegateServiceIF;
import com.cysavo.app.content.agent2200P.service.interfaces.P2200MuxServiceIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.device.content.interfaces.CompoundProgramBeanIF;
import com.cysavo.content.device.content.interfaces.ProgramChooseInfoIF;
import com.cysavo.content.device.ui.MuxInfoPane4Web;
import com.cysavo.content.device.ui.listener.ProgramTreeEvent;
import com.cysavo.content.device.ui.listener.ProgramTreeSelectionEventTest;
import com.cysavo.content.device.ui.model.TsInTreeModel;
import com.cysavo.si.ui.SiEditPane;
import com.cysavo.tsDispose.AgentChannelManager;
import com.cysavo.tsDispose.program.MuxInChnParameterInfo;
import com.cysavo.tsDispose.program.MuxInputInfo;
import com.cysavo.tsDispose.program.MuxOutChnParameterInfo;
import com.cysavo.tsDispose.program.MuxOutChnProgramInfo;
import com.cysavo.tsDispose.program.MuxOutTableHeaderInfo;
import com.cysavo.tsDispose.program.MuxOutputInfo;
import com.pc.common.ui.NCheckBox;
import com.pc.common.ui.NComboBox;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NNumberField;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NTextField;
import com.pc.common.ui.NTree;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.beans.PropertyChangeEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

/**
 * Mux配置界面类
 */
public class P2200MuxInfoPane extends MuxInfoPane4Web {
	private static final long serialVersionUID = 1L;

	/**
	 * Source of every displayed value, device type and output count; set first in the constructor
	 * because the build methods in this class read it.
	 */
	private P2200MuxInfoBean muxInfoBean;

	/**
	 * Handles apply, refresh, remove-CA and remux-switch actions; created in initListener and set
	 * to null in destroy.
	 */
	private MuxInfoHandle muxInfoHandle;

	/**
	 * 构造器
	 */
	public P2200MuxInfoPane(P2200MuxInfoBean muxInfoBean,
			P2200AgentDelegateServiceIF agentServiceIF) {
		// The bean must be assigned before buildUI, since getDeviceType and getMuxOutputCount
		// dereference it while the output panes are laid out.
		this.muxInfoBean = muxInfoBean;
		this.agentServiceIF = agentServiceIF;

		buildUI();

		initRendererBean();

		fillTreeChannelNodes();

		// Listeners are wired only after buildUI and fillTreeChannelNodes, because they register
		// on components and trees that those steps create.
		initListener();

		displayValues();
	}

	/**
	 * 初始化监听器
	 */
	private void initListener() {
		muxInfoBean.addPropertyChangeListener(this);

		List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
		for (MuxInputInfo muxInputInfo : muxInputInfos) {
			MuxInChnParameterInfo muxInChnParameterInfo = muxInputInfo
					.getMuxInChnParameterInfo();

			// Clearing first means this pane is the only listener on each input parameter info at
			// this point, even if an earlier pane had registered on the same bean.
			muxInChnParameterInfo.removeAllPropertyChangeListener();
			muxInChnParameterInfo.addPropertyChangeListener(this);
		}

		List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
		for (MuxOutputInfo muxOutputInfo : muxOutputInfos) {
			MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo
					.getMuxOutChnParameterInfo();

			// Output parameter infos are only cleared here; setMuxOutputInfo later attaches the
			// pane to the single output it shows.
			muxOutChnParameterInfo.removeAllPropertyChangeListener();
		}

		ProgramTreeEvent treeEvent = new ProgramTreeEvent(this);
		tsInTree.addMouseListener(treeEvent);

		ProgramTreeSelectionEventTest tsOutTreeEvent = new ProgramTreeSelectionEventTest();
		tsOutTree.addTreeSelectionListener(tsOutTreeEvent);
		tsOutTree.addTreeExpansionListener(tsOutTreeEvent);
		tsOutTree.addMouseListener(treeEvent);

		addProgramInfo = new AddProgram4MuxOut(this);
		jbAdd.addActionListener(addProgramInfo);

		RemoveProgram4MuxOut removeProgram4Mux = new RemoveProgram4MuxOut(this);
		jbRemove.addActionListener(removeProgram4Mux);

		muxInfoHandle = new MuxInfoHandle(this);

		int muxOutputCount = getMuxOutputCount();
		// The channel combo exists only when buildMuxOutValuePane created it for more than one
		// output, so it gets a listener only in that case.
		if (muxOutputCount > 1) {
			jcbMuxOutChannel.addItemListener(this);
		}

		int deviceType = getDeviceType();
		switch (deviceType) {
		case 17:
		case 20:
		case 41:
		case 49:
		case 50:
			jcbRemuxEnable.addItemListener(this);
			break;
		}

		jcbRemoveCA.addActionListener(this);
		jbApply.addActionListener(this);
		jbRefresh.addActionListener(this);
		jbEditPsiSi.addActionListener(this);
		jbPidRemapping.addActionListener(this);
		jbAdvancedConfig.addActionListener(this);
		jbLoad.addActionListener(this);
		jbSave.addActionListener(this);
	}

	/**
	 * 显示界面值
	 */
	private void displayValues() {
		// Only the first output is shown at start-up. Any failure, such as an empty output list
		// making get(0) throw, is printed rather than passed to the constructor.
		if (muxInfoBean == null) {
			return;
		}

		try {
			List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
			displayMuxInputInfos(muxInputInfos);

			// 只显示第一个Output
			List<MuxOutputInfo> muxOutputInfos = muxInfoBean
					.getMuxOutputInfos();
			MuxOutputInfo muxOutputInfo = muxOutputInfos.get(0);
			displayMuxOutputInfo(muxOutputInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 创建MUX OUT Value Pane
	 */
	protected NPanel buildMuxOutValuePane() {
		// Stacks an output-channel selector (only when there is more than one output) above the
		// output parameter form.
		NPanel pane = new NPanel();
		pane.setLayout(new BorderLayout());

		// MUX OUT CHANNEL ComboBox
		int muxOutputCount = getMuxOutputCount();
		if (muxOutputCount > 1) {
			NPanel muxOutChannelPane = buildMuxOutChannelPane(muxOutputCount);
			pane.add(muxOutChannelPane, BorderLayout.NORTH);
		}

		NPanel muxOutParaPane = buildMuxOutParaPane();
		pane.add(muxOutParaPane, BorderLayout.CENTER);

		return pane;
	}

	protected NPanel buildMuxOutParaPane() {
		// Lays out a two-column grid in which gridy counts rows. For device type 21, Remux Enable
		// takes row 0, SDT/NIT row 1, Remove CA and Insert EIT share row 2, TS ID row 3, and the
		// two bit rates rows 4 and 5. Types 23 and 29 insert a Packet Length row before the bit
		// rates.
		int deviceType = getDeviceType();
		StringBuilder sb = new StringBuilder();

		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);

		int gridy = 0;

		switch (deviceType) {
		case 17:
		case 20:
		case 21:
		case 41:
		case 42:
		case 43:
		case 45:
		case 49:
		case 50:
			NLabel jlRemuxEnable = new NLabel(LanguageProSet.getInstance()
					.getLanProperty("Remux Enable"), SwingConstants.LEFT);
			jlRemuxEnable.setPreferredSize(new Dimension(150, 20));
			c.gridx = 0;
			c.gridy = gridy;
			pane.add(jlRemuxEnable, c);

			// Created only for the device types listed above; for other types the field is left as
			// set elsewhere.
			jcbRemuxEnable = new NComboBox();
			jcbRemuxEnable.setPreferredSize(new Dimension(100, 20));
			jcbRemuxEnable.addItem("Enable");
			jcbRemuxEnable.addItem("Disable");
			c.gridx = 1;
			pane.add(jcbRemuxEnable, c);
			gridy++;
			break;

		default:
			break;
		}

		jcbInsertSDTActual = new NCheckBox(LanguageProSet.getInstance()
				.getLanProperty("Insert SDT Actual"));
		jcbInsertSDTActual.setPreferredSize(new Dimension(150, 20));
		jcbInsertSDTActual.setBorderPainted(false);
		c.gridx = 0;
		c.gridy = gridy;
		pane.add(jcbInsertSDTActual, c);

		jcbInsertNITActual = new NCheckBox(LanguageProSet.getInstance()
				.getLanProperty("Insert NIT Actual"));
		jcbInsertNITActual.setPreferredSize(new Dimension(150, 20));
		jcbInsertNITActual.setBorderPainted(false);
		c.gridx = 1;
		pane.add(jcbInsertNITActual, c);
		gridy++;

		jcbRemoveCA = new NCheckBox(LanguageProSet.getInstance().getLanProperty(
				"Remove CA"));
		jcbRemoveCA.setPreferredSize(new Dimension(150, 20));
		jcbRemoveCA.setBorderPainted(false);
		c.gridx = 0;
		c.gridy = gridy;
		pane.add(jcbRemoveCA, c);
		// gridy advances here, but c.gridy is not updated, so Insert EIT is placed in column 1 of
		// the Remove CA row.
		gridy++;

		switch (deviceType) {
		case 21:
		case 29:
			// Only types 21 and 29 get this check box, and setMuxOutputInfo reads EIT only for
			// those same types.
			jcbInsertEIT = new NCheckBox(LanguageProSet.getInstance()
					.getLanProperty("Insert EIT"));
			jcbInsertEIT.setPreferredSize(new Dimension(150, 20));
			jcbInsertEIT.setBorderPainted(false);
			c.gridx = 1;
			pane.add(jcbInsertEIT, c);
			break;
		default:
			break;
		}

		NLabel jlTsId = new NLabel(LanguageProSet.getInstance().getLanProperty(
				"TS ID"), SwingConstants.LEFT);
		jlTsId.setPreferredSize(new Dimension(140, 20));
		c.gridx = 0;
		c.gridy = gridy;
		pane.add(jlTsId, c);

		jnfTsId = new NNumberField(5, 0, 65535);
		jnfTsId.setPreferredSize(new Dimension(100, 20));
		jnfTsId.setToolTipText("0 ~ 65535");
		c.gridx = 1;
		pane.add(jnfTsId, c);
		gridy++;

		switch (deviceType) {
		case 23:
		case 29:
			NLabel jlPacketLength = new NLabel(LanguageProSet.getInstance()
					.getLanProperty("Packet Length"), SwingConstants.LEFT);
			jlPacketLength.setPreferredSize(new Dimension(140, 20));
			c.gridx = 0;
			c.gridy = gridy;
			pane.add(jlPacketLength, c);

			// Item 0 is 188 bytes and item 1 is 204 bytes; getPacketLength and setPacketLength map
			// these to codes 1 and 0. The combo is created only for types 23 and 29, and both
			// methods dereference it.
			jcbPacketLength = new NComboBox();
			jcbPacketLength.setPreferredSize(new Dimension(100, 20));
			jcbPacketLength.addItem("188 Byte");
			jcbPacketLength.addItem("204 Byte");
			c.gridx = 1;
			pane.add(jcbPacketLength, c);
			gridy++;
			break;

		default:
			break;
		}

		sb.append(LanguageProSet.getInstance().getLanProperty("Valid Bit Rate"));
		sb.append("(Kb/s)");
		sb.trimToSize();
		NLabel jlOutValidBitRate = new NLabel(sb.toString(),
				SwingConstants.LEFT);
		jlOutValidBitRate.setPreferredSize(new Dimension(140, 20));
		c.gridx = 0;
		c.gridy = gridy;
		pane.add(jlOutValidBitRate, c);
		// The builder is emptied so that the next label can reuse it.
		sb.delete(0, sb.length());

		jtfOutValidBitRate = new NTextField();
		jtfOutValidBitRate.setPreferredSize(new Dimension(100, 20));
		// Valid bit rate is display-only, while the max bit rate field below accepts input bounded
		// to 0..108000 Kb/s until setOutTotalBitRate narrows the range.
		jtfOutValidBitRate.setEditable(false);
		jtfOutValidBitRate.setEnabled(false);
		c.gridx = 1;
		pane.add(jtfOutValidBitRate, c);
		gridy++;

		sb.append(LanguageProSet.getInstance().getLanProperty("Max Bit Rate"));
		sb.append("(Kb/s)");
		sb.trimToSize();
		NLabel jlOutMaxBitRate = new NLabel(sb.toString(), SwingConstants.LEFT);
		jlOutMaxBitRate.setPreferredSize(new Dimension(140, 20));
		c.gridx = 0;
		c.gridy = gridy;
		pane.add(jlOutMaxBitRate, c);
		sb.delete(0, sb.length());

		jtfOutTotalBitRate = new NNumberField(6, 0, 108000);
		jtfOutTotalBitRate.setPreferredSize(new Dimension(100, 20));
		jtfOutTotalBitRate.setToolTipText("0Kb/s ~ 108000Kb/s");
		c.gridx = 1;
		pane.add(jtfOutTotalBitRate, c);
		gridy++;

		Border titleBorder = BorderFactory.createTitledBorder(LanguageProSet
				.getInstance().getLanProperty("Output Parameter"));
		pane.setBorder(titleBorder);

		return pane;
	}

	/**
	 * 填充树节点
	 */
	private void fillTreeChannelNodes() {
		// The input-channel tree and the input PSI/SI tree are filled by the same routine, so both
		// list the same channels.
		TsInTreeModel tsInTreeModel = (TsInTreeModel) tsInTree.getModel();
		buildInTreeNode(tsInTree, tsInTreeModel);

		NTree inputPsiSiTree = inputPsiSiPane.getTree();
		tsInTreeModel = (TsInTreeModel) inputPsiSiTree.getModel();
		buildInTreeNode(inputPsiSiTree, tsInTreeModel);
	}

	protected void buildInTreeNode(NTree tsInTree, TsInTreeModel tsInTreeModel) {
		// Adds one channel node per input in the bean's order, then expands row 0 so the channels
		// show under the root. The parameter hides the tsInTree field, so this works on whichever
		// tree is passed in.
		List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
		for (MuxInputInfo muxInputInfo : muxInputInfos) {
			MuxInChnParameterInfo muxInChnParameterInfo = muxInputInfo
					.getMuxInChnParameterInfo();

			tsInTreeModel.insertInputChannelNode(muxInChnParameterInfo);
		}

		tsInTree.expandRow(0);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The base class handles its own buttons first; only the sources below are handled here.
		super.actionPerformed(e);

		Object o = e.getSource();
		if (o == jbApply) {
			muxInfoHandle.applyAction(1);
		} else if (o == jbRefresh) {
			muxInfoHandle.refreshAction();
		} else if (o == jcbRemoveCA) {
			muxInfoHandle.caItemChange(this);

		} else if (o == jbEditPsiSi) {
			SiEditPane siEditPane = new SiEditPane(this);
			int status = siEditPane.getButtonStatus();

			// When the PSI/SI editor returns status 1, the current output's program info is shown
			// again so that edits made in the dialog appear.
			if (status == 1) {
				MuxOutChnProgramInfo muxOutChnProgramInfo = muxOutputInfo
						.getMuxOutChnProgramInfo();
				setMuxOutChnProgramInfo(muxOutChnProgramInfo);
			}
		}

	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		super.propertyChange(evt);

		Object o = evt.getSource();
		String propertyName = evt.getPropertyName();
		Object newValue = evt.getNewValue();

		// Only bean-level changes are handled here. For outputs, the index comes from the channel
		// combo when there are several outputs and is 0 otherwise; for example, 3 outputs with
		// combo index 2 show output 2.
		if (o instanceof P2200MuxInfoBean) {

			if ("muxInputInfos".equals(propertyName)) {
				List<MuxInputInfo> muxInputInfos = (List) newValue;
				displayMuxInputInfos(muxInputInfos);

			} else if ("muxOutputInfos".equals(propertyName)) {
				List<MuxOutputInfo> muxOutputInfos = (List) newValue;

				int muxOutputCount = getMuxOutputCount();
				int index = muxOutputCount > 1 ? getJcbMuxOutChannel() : 0;

				MuxOutputInfo muxOutputInfo = muxOutputInfos.get(index);
				displayMuxOutputInfo(muxOutputInfo);

			}
		}

	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		Object o = e.getSource();
		int stateChange = e.getStateChange();

		if (jcbMuxOutChannel == o) {
			// Combos also report DESELECTED for the old item, so acting only on SELECTED
			// redisplays once per change.
			if (stateChange == ItemEvent.SELECTED) {
				List<MuxOutputInfo> muxOutputInfos = muxInfoBean
						.getMuxOutputInfos();
				int index = getJcbMuxOutChannel();

				MuxOutputInfo muxOutputInfo = muxOutputInfos.get(index);
				displayMuxOutputInfo(muxOutputInfo);
			}
		} else if (jcbRemuxEnable == o) {
			if (stateChange == ItemEvent.SELECTED) {
				muxInfoHandle.muxSwitchStateChange(this);
			}
		}
	}

	/**
	 * 设置MuxOutputInfo值，并显示在相应的界面
	 */
	protected void setMuxOutputInfo(MuxOutputInfo muxOutputInfo) {
		// Removes every listener from the previously shown output's parameter info so that only
		// the output now displayed notifies this pane. The argument must not be null.
		if (this.muxOutputInfo != null) {
			MuxOutChnParameterInfo muxOutChnParameterInfo = this.muxOutputInfo
					.getMuxOutChnParameterInfo();
			muxOutChnParameterInfo.removeAllPropertyChangeListener();
		}

		this.muxOutputInfo = muxOutputInfo;
		MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo
				.getMuxOutChnParameterInfo();
		muxOutChnParameterInfo.addPropertyChangeListener(this);

		MuxOutTableHeaderInfo muxOutTableHeaderInfo = muxOutChnParameterInfo
				.getMuxOutTableHeaderInfo();

		int removeCA = muxOutChnParameterInfo.getRemoveCA();
		int insertSDTActual = muxOutTableHeaderInfo.getInsertSDTActual();
		int insertNITActual = muxOutTableHeaderInfo.getInsertNITActual();
		int tsId = muxOutTableHeaderInfo.getTsId();
		int outValidBitRate = muxOutChnParameterInfo.getValidBitRate();
		int outTotalBitRate = muxOutChnParameterInfo.getTotalBitRate();
		int maxBitRate = muxOutChnParameterInfo.getMaxBitRate();

		int deviceType = getDeviceType();
		// Values default to 0 and are read only for the device types that have the matching
		// control.
		int muxSwitch = 0;
		int packetLength = 0;
		int insertEIT = 0;

		// The same device-type split is used below to push the values into the controls, so both
		// switches must change together.
		switch (deviceType) {
		case 17:
		case 20:
		case 41:
		case 42:
		case 43:
		case 45:
		case 49:
		case 50:
			muxSwitch = muxOutputInfo.getMuxSwitch();
			break;

		case 21:
			muxSwitch = muxOutputInfo.getMuxSwitch();
			insertEIT = muxOutTableHeaderInfo.getInsertEIT();
			break;
		case 23:
			packetLength = muxOutChnParameterInfo.getPackageLength();
			break;
		case 29:
			insertEIT = muxOutTableHeaderInfo.getInsertEIT();
			packetLength = muxOutChnParameterInfo.getPackageLength();
			break;
		}

		setRemoveCA(removeCA);
		setInsertSDTActual(insertSDTActual);
		setInsertNITActual(insertNITActual);
		// 65535 matches the TS ID field's range of 0..65535.
		setTsId(tsId, 65535);
		displayOutValidBitRate(outValidBitRate);
		setOutTotalBitRate(outTotalBitRate, maxBitRate);

		switch (deviceType) {
		case 17:
		case 20:
		case 41:
		case 42:
		case 43:
		case 45:
		case 49:
		case 50:
			setMuxSwitch(muxSwitch);
			break;

		case 21:
			setMuxSwitch(muxSwitch);
			setInsertEIT(insertEIT);
			break;
		case 23:
			setPacketLength(packetLength);
			break;
		case 29:
			setInsertEIT(insertEIT);
			setPacketLength(packetLength);
			break;
		}

		MuxOutChnProgramInfo muxOutChnProgramInfo = muxOutputInfo
				.getMuxOutChnProgramInfo();
		setMuxOutChnProgramInfo(muxOutChnProgramInfo);
	}

	@Override
	protected void setRemoveCA(int removeCA) {
		int deviceType = getDeviceType();

		switch (deviceType) {
		case 23:
			// For device type 23, a negative value leaves the box as it is, 0 ticks it and any
			// other value unticks it; other types use the base behaviour.
			if (removeCA < 0) {
				return;
			}
			switch (removeCA) {
			case 0:
				jcbRemoveCA.setSelected(true);
				break;
			default:
				jcbRemoveCA.setSelected(false);
				break;
			}
			break;
		default:
			super.setRemoveCA(removeCA);
			break;
		}
	}

	public int getPacketLength() {
		// Returns -1 when the combo is disabled. Otherwise index 0 (188 bytes) gives 1 and any
		// other index gives 0, which is the inverse of setPacketLength.
		int selPacketLength = -1;
		if (jcbPacketLength.isEnabled()) {
			int selIndex = jcbPacketLength.getSelectedIndex();

			switch (selIndex) {
			case 0:
				selPacketLength = 1;
				break;
			default:
				selPacketLength = 0;
				break;
			}
		}

		return selPacketLength;
	}

	private void setPacketLength(int packetLength) {
		// A negative length disables the combo. Code 0 selects 204 bytes and code 1 selects 188
		// bytes. Any other non-negative code keeps the current selection but enables the combo.
		if (packetLength < 0) {
			jcbPacketLength.setEnabled(false);
		} else {
			switch (packetLength) {
			case 0:
				jcbPacketLength.setSelectedIndex(1);
				break;
			case 1:
				jcbPacketLength.setSelectedIndex(0);
				break;
			}

			jcbPacketLength.setEnabled(true);
		}
	}

	@Override
	protected void setOutTotalBitRate(int outTotalBitRate, int maxValue) {
		super.setOutTotalBitRate(outTotalBitRate, maxValue);

		// The range is narrowed only when the current rate is positive; for example, maxValue
		// 50000 gives the tooltip "0Kb/s ~ 50000Kb/s" and caps the field at 50000. The cast holds
		// because buildMuxOutParaPane creates the field as an NNumberField.
		if (outTotalBitRate > 0) {
			StringBuilder stringBuilder = new StringBuilder();
			stringBuilder.append("0Kb/s ~ ");
			stringBuilder.append(maxValue);
			stringBuilder.append("Kb/s");
			stringBuilder.trimToSize();

			jtfOutTotalBitRate.setToolTipText(stringBuilder.toString());
			((NNumberField) jtfOutTotalBitRate).setMaxValue(maxValue);
		}
	}

	public void clearTsInTreeNode() {
		// Clears both trees filled by fillTreeChannelNodes: the channel tree and the PSI/SI tree.
		clearTsInTreeChannelNode();

		inputPsiSiPane.clearPsisiTreeNode();
	}

	@Override
	public void destroy() {
		// Removes listeners from the bean and from every input and output parameter info, matching
		// the registrations made in initListener and setMuxOutputInfo.
		super.destroy();

		muxInfoBean.removeAllListener();

		List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
		for (MuxInputInfo muxInputInfo : muxInputInfos) {
			MuxInChnParameterInfo muxInChnParameterInfo = muxInputInfo
					.getMuxInChnParameterInfo();

			muxInChnParameterInfo.removeAllPropertyChangeListener();
		}

		List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
		for (MuxOutputInfo muxOutputInfo : muxOutputInfos) {
			MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo
					.getMuxOutChnParameterInfo();

			muxOutChnParameterInfo.removeAllPropertyChangeListener();
		}

		muxInfoHandle = null;
	}

	/**
	 * 获得MuxServiceIF
	 */
	public P2200MuxServiceIF getMuxServiceIF() {
		P2200AgentDelegateServiceIF agentServiceIF = getAgentServiceIF();
		// Casts the service returned by the agent delegate to the P2200-specific mux service.
		return (P2200MuxServiceIF) agentServiceIF.getMuxServiceIF();
	}

	/**
	 * 获得MuxInfoBean
	 */
	@Override
	public P2200MuxInfoBean getMuxInfoBean() {
		return muxInfoBean;
	}

	public int getDeviceType() {
		return muxInfoBean.getDeviceType();
	}

	public List<MuxInputInfo> getMuxInputInfos() {
		return muxInfoBean.getMuxInputInfos();
	}

	@Override
	public P2200AgentDelegateServiceIF getAgentServiceIF() {
		// The inherited field was set in the constructor from a P2200AgentDelegateServiceIF, so
		// the cast matches what was stored there.
		return (P2200AgentDelegateServiceIF) agentServiceIF;
	}

	@Override
	public AgentChannelManager getAgentChannelManager() {
		return getAgentServiceIF().getAgentChannelManager();
	}

	/**
	 * 获得ProgramChooseInfoIF
	 */
	public ProgramChooseInfoIF getProgramChooseInfoIF() {
		return getAgentServiceIF().getProgramChooseInfoIF();
	}

	/**
	 * 获得CompoundProgramBeanIF
	 */
	public CompoundProgramBeanIF getCompoundProgramBeanIF() {
		return getAgentServiceIF().getCompoundProgramBeanIF();
	}

	private int getMuxOutputCount() {
		// Decides whether the output-channel combo is built and listened to (only when the count
		// is greater than 1) and how propertyChange picks its output index.
		return muxInfoBean.getMuxOutputCount();
	}

}
