/*
 * Builds and drives the remux settings pane, deciding which output controls exist from the bean's
 * device type, its function selection and the length of the output's status buffer. The
 * constructor builds the panes, fills the input trees, wires the listeners and then shows the
 * first output. After that, bean property changes and the output channel selector both lead to
 * setMuxOutputInfo, which loads one output's values into the controls. Most getters that read a
 * control turn it back into a device value and return -1 or null while the control is disabled;
 * user actions go to a MuxInfoHandle. The TDT/TOT, NIT and EIT input setters also edit the shown
 * output's filter PID list, so they need muxOutputInfo to be set first.
 */
package com.cysavo.app.content.agent2400TM.contentui;

import com.cysavo.app.content.agent2400TM.contentmodel.TM2400MuxInfoBean;
import com.cysavo.app.content.agent2400TM.contentui.listener.AddProgram4MuxOut;
import com.cysavo.app.content.agent2400TM.contentui.listener.MuxInfoHandle;
import com.cysavo.app.content.agent2400TM.contentui.listener.RemoveProgram4MuxOut;
import com.cysavo.app.content.agent2400TM.service.interfaces.TM2400AgentDelegateServiceIF;
import com.cysavo.app.content.agent2400TM.service.interfaces.TM2400MuxServiceIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.device.content.interfaces.CompoundProgramBeanIF;
import com.cysavo.content.device.content.interfaces.ProgramChooseInfoIF;
import com.cysavo.content.device.service.tools.TMServiceDispose;
import com.cysavo.content.device.ui.MuxInfoPane4Web;
import com.cysavo.content.device.ui.listener.ProgramTreeEvent;
import com.cysavo.content.device.ui.listener.ProgramTreeSelectionEventTest;
import com.cysavo.content.device.ui.model.TsInTreeModel;
import com.cysavo.si.ui.SiEditPane;
import com.cysavo.tsDispose.AgentChannelManager;
import com.cysavo.tsDispose.program.AgentPIDInfoMapping;
import com.cysavo.tsDispose.program.MuxInChnParameterInfo;
import com.cysavo.tsDispose.program.MuxInputInfo;
import com.cysavo.tsDispose.program.MuxOutChnParameterInfo;
import com.cysavo.tsDispose.program.MuxOutChnProgramInfo;
import com.cysavo.tsDispose.program.MuxOutTableHeaderInfo;
import com.cysavo.tsDispose.program.MuxOutputInfo;
import com.cysavo.tsDispose.program.ProgramInfo;
import com.cysavo.tsDispose.table.descriptor.Descriptor;
import com.pc.common.ui.NButton;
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
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

/**
 * Device-specific subclass of MuxInfoPane4Web. Many controls declared here are built only for
 * certain device type values, so code that touches them must use the same device type and
 * status-buffer checks as buildMuxOutParaPane, or it will reach a null field.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class TM2400MuxInfoPane extends MuxInfoPane4Web {

	private static final long serialVersionUID = 1L;

	// Model this pane shows. It supplies the device type, the function selection and the input and
	// output lists, and this pane registers itself as its property listener.
	private TM2400MuxInfoBean muxInfoBean;

	// Receives the user actions that actionPerformed and itemStateChanged forward. It is created
	// in initListener and set to null by destroy.
	private MuxInfoHandle muxInfoHandle;

	// Built only for device types 11, 47, 1100 and 18; for other types it stays null.
	private NNumberField jnfOriginalNetworkId;
	private NCheckBox jcbInsertCAT;
	// The bypass switch and bypass source combos are built only for device type 18.
	private NComboBox jcbBypassSwitch;
	private NComboBox jcbBypassSource;

	// These three switches are built only for device types 11, 47 and 1100.
	private NComboBox jcbDynamicPmtSwitch;
	private NComboBox jcbEITRegeneratorSwitch;
	private NComboBox jcbEITReductionSwitch;

	// The CAT and TDT/TOT combos are built for types 11, 47 and 1100, with one extra CI entry for
	// type 47. NIT Input and Backup Remux are built only for type 11.
	private NComboBox jcbCATInput;
	private NComboBox jcbCATPriority;
	private NComboBox jcbTdtTotInput;
	private NComboBox jcbNITInput;
	private NComboBox jcbBackupRemuxSwitch;

	// EIT Input exists only for type 11 with a status buffer longer than 88 entries. The customise
	// PID combo exists only for type 240 with a buffer longer than 52.
	private NComboBox jcbEITInput;
	private NComboBox jcbCustomiseAVPID;

	// Last values the matching setters loaded from the device; each is -1 until a value is loaded.
	// Outside code reads and overwrites them through the public getCur and setCur methods without
	// touching the controls.
	private int curRemoveCA = -1;
	private int curBypassSwitch = -1; // current bypass switch
	private int curTdtTotInput = -1; // current TDT/TOT input
	private int curNitInput = -1; // current NIT input
	private int curCATInput = -1; // current CATInput
	private int curCATPriority = -1; // current CATPriority
	// Length of the shown output's status buffer, used as a feature gate: which optional rows are
	// built and loaded depends on it exceeding 20, 48, 52 or 88. It is refreshed when the
	// parameter pane is built, in initListener and on every setMuxOutputInfo.
	private int muxItemsStatusBufferLength = -1;
	private int curEitInput = -1; // current EIT input
	private int curCustomisePID = -1; // current CustomisePID switch

	// The order matters. The trees, buttons and combos used by fillTreeChannelNodes and
	// initListener must exist first, and displayValues runs last so the controls are filled only
	// after all listeners are in place.
	public TM2400MuxInfoPane(TM2400MuxInfoBean muxInfoBean, TM2400AgentDelegateServiceIF agentServiceIF) {
		this.muxInfoBean = muxInfoBean;
		this.agentServiceIF = agentServiceIF;

		buildUI();
		initRendererBean();
		fillTreeChannelNodes();

		initListener();
		displayValues();
	}

	// Wires listeners by device type. It follows the conditions in buildMuxOutParaPane and
	// buildButtonPane, so only controls that were actually built get a listener.
	private void initListener() {
		muxInfoBean.addPropertyChangeListener(this);

		List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
		for (MuxInputInfo muxInputInfo : muxInputInfos) {
			MuxInChnParameterInfo muxInChnParameterInfo = muxInputInfo.getMuxInChnParameterInfo();
			// Clearing first leaves this pane as the only listener on each input parameter info,
			// even if an earlier pane registered on the same objects.
			muxInChnParameterInfo.removeAllPropertyChangeListener();
			muxInChnParameterInfo.addPropertyChangeListener(this);
		}

		List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
		for (MuxOutputInfo muxOutputInfo : muxOutputInfos) {
			MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo.getMuxOutChnParameterInfo();
			// Output parameter infos are only detached here. setMuxOutputInfo later attaches this
			// pane to the one output being shown.
			muxOutChnParameterInfo.removeAllPropertyChangeListener();
		}
		// get(0) has no size check here, so the output list must hold at least one entry when the
		// listeners are wired.
		MuxOutputInfo muxOutputInfo = muxOutputInfos.get(0);
		muxItemsStatusBufferLength = muxOutputInfo.getMuxItemsStatusBuffer().length;

		// One mouse listener instance serves both trees. The output tree also gets a combined
		// selection and expansion listener.
		ProgramTreeEvent treeEvent = new ProgramTreeEvent(this);
		tsInTree.addMouseListener(treeEvent);
		ProgramTreeSelectionEventTest tsOutTreeEvent = new ProgramTreeSelectionEventTest();
		tsOutTree.addTreeSelectionListener(tsOutTreeEvent);
		tsOutTree.addTreeExpansionListener(tsOutTreeEvent);
		tsOutTree.addMouseListener(treeEvent);

		// Stored in the inherited addProgramInfo field, which addCombinedProgramInfos uses later,
		// so that method needs initListener to have run.
		addProgramInfo = new AddProgram4MuxOut(this);
		jbAdd.addActionListener(addProgramInfo);

		RemoveProgram4MuxOut removeProgram4Mux = new RemoveProgram4MuxOut(this);
		jbRemove.addActionListener(removeProgram4Mux);

		muxInfoHandle = new MuxInfoHandle(this);
		
		// Types 11, 47 and 1100 get the NIT Actual, TDT/TOT, CAT and EIT regenerator listeners.
		// Only type 11 also wires NIT Input, plus EIT Input when the status buffer is longer than
		// 88.
		int deviceType = getDeviceType();
		int functionSelection = muxInfoBean.getFunctionSelection();
		switch (deviceType) {
		case 11:
		case 47:
		case 1100:
			jcbInsertNITActual.addActionListener(this);
			jcbTdtTotInput.addItemListener(this);
			switch (deviceType) {
			case 11:
				jcbNITInput.addItemListener(this);
				if (muxItemsStatusBufferLength > 88) {
					jcbEITInput.addItemListener(this);
				}
				break;
			default:
				break;
			}

			jbApply.addActionListener(this);
			jbRefresh.addActionListener(this);
			jcbCATInput.addItemListener(this);
			jcbCATPriority.addItemListener(this);
			jcbEITRegeneratorSwitch.addItemListener(this);
			break;
		case 18:
			jcbBypassSwitch.addItemListener(this);
			jbApply.addActionListener(this);
			jbRefresh.addActionListener(this);
			break;
		case 24:
			// With function selection 2, type 24 builds no Apply, Refresh or channel selector, so
			// none of them is wired.
			if (functionSelection != 2) {
				jcbMuxOutChannel.addItemListener(this);
				jbApply.addActionListener(this);
				jbRefresh.addActionListener(this);
			}
			break;
		case 56:
	        jcbMuxOutChannel.addItemListener(this);
			jbApply.addActionListener(this);
			jbRefresh.addActionListener(this);
			break;
		case 240:
			jcbMuxOutChannel.addItemListener(this);
			jbApply.addActionListener(this);
			jbRefresh.addActionListener(this);
			if (muxItemsStatusBufferLength > 52) {
				jcbCustomiseAVPID.addItemListener(this);
			}
			break;
		default:
			jbApply.addActionListener(this);
			jbRefresh.addActionListener(this);
			break;
		}

		// These controls are built for every device type, so they are wired unconditionally.
		// Remove CA gets both an action listener and an item listener.
		jcbRemuxEnable.addItemListener(this);
		jcbRemoveCA.addActionListener(this);
		jcbRemoveCA.addItemListener(this);
		jbEditPsiSi.addActionListener(this);
		jbPidRemapping.addActionListener(this);
		jbAdvancedConfig.addActionListener(this);
		jbLoad.addActionListener(this);
		jbSave.addActionListener(this);
	}

	// Shows every input and then the first output. Any exception is printed and swallowed, so the
	// pane can be left only partly filled.
	public void displayValues() {
		if (muxInfoBean == null) {
			return;
		}

		try {
			// MuxInput
			List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
			displayMuxInputInfos(muxInputInfos);

			// MuxOutput
			List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
			// This is always index 0, whichever output the channel selector may pick later.
			MuxOutputInfo muxOutputInfo = muxOutputInfos.get(0);
			displayMuxOutputInfo(muxOutputInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Types 24, 56 and 240 put the output channel selector above the parameters, unless the
	// function selection is 2. Every other case gets the parameter pane alone.
	protected NPanel buildMuxOutValuePane() {
		int deviceType = getDeviceType();
		NPanel pane = new NPanel();
		pane.setLayout(new BorderLayout());

		int functionSelection = muxInfoBean.getFunctionSelection();
		switch (deviceType) {
		case 24:
		case 56:
		case 240:
			if (functionSelection != 2) {
				NPanel muxOutChannelPane = buildMuxOutChannelPane(4);
				pane.add(muxOutChannelPane, BorderLayout.NORTH);
			}
			break;
		}
		
		NPanel muxOutParaPane = buildMuxOutParaPane();
		pane.add(muxOutParaPane, BorderLayout.CENTER);

		return pane;
	}

	// Lays out a two-column grid, with labels at gridx 0 and controls at gridx 1. gridy is
	// advanced after each row, so rows stack in the order the code adds them.
	protected NPanel buildMuxOutParaPane() {
		int deviceType = getDeviceType();
		StringBuilder sb = new StringBuilder();
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);

		List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
		// The buffer length is read before the device-specific rows because several of them are
		// built only above a threshold. With no outputs, the field keeps its previous value.
		if (muxOutputInfos.size() > 0) {
			MuxOutputInfo muxOutputInfo = muxOutputInfos.get(0);
			muxItemsStatusBufferLength = muxOutputInfo.getMuxItemsStatusBuffer().length;
		}

		int gridy = 0;
		// Only type 18 starts with the two bypass rows, so they sit at the top of the grid.
		switch (deviceType) {
		case 18:
			NLabel jlBypass = new NLabel("Bypass Switch", SwingConstants.LEFT);
			jlBypass.setPreferredSize(new Dimension(165, 20));
			c.gridx = 0;
			c.gridy = gridy;
			pane.add(jlBypass, c);

			jcbBypassSwitch = new NComboBox();
			jcbBypassSwitch.setPreferredSize(new Dimension(100, 20));
			jcbBypassSwitch.addItem("Off");
			jcbBypassSwitch.addItem("On");
			c.gridx = 1;
			pane.add(jcbBypassSwitch, c);
			gridy++;

			NLabel jlBypassSource = new NLabel("Bypass Source", SwingConstants.LEFT);
			jlBypassSource.setPreferredSize(new Dimension(165, 20));
			c.gridx = 0;
			c.gridy = gridy;
			pane.add(jlBypassSource, c);

			jcbBypassSource = new NComboBox();
			jcbBypassSource.setPreferredSize(new Dimension(100, 20));
			jcbBypassSource.addItem("Tuner");
			jcbBypassSource.addItem("ASI");
			jcbBypassSource.addItem("IP");
			c.gridx = 1;
			pane.add(jcbBypassSource, c);
			gridy++;
			break;
		default:
			break;
		}
	
		NLabel jlRemuxEnable = new NLabel(LanguageProSet.getInstance().getLanProperty("Remux Enable"), SwingConstants.LEFT);
		jlRemuxEnable.setPreferredSize(new Dimension(165, 20));
		c.gridx = 0;
		c.gridy = gridy;
		pane.add(jlRemuxEnable, c);

		jcbRemuxEnable = new NComboBox();
		jcbRemuxEnable.setPreferredSize(new Dimension(100, 20));
		jcbRemuxEnable.addItem("Enable");
		jcbRemuxEnable.addItem("Disable");
		c.gridx = 1;
		pane.add(jcbRemuxEnable, c);
		gridy++;
	
		// Customise PID Enable lists Enable first, so index 0 means on. getCustomisePIDSwitch and
		// setCustomisePIDSwitch invert the index to match.
		switch (deviceType) {
		case 240:
			if (muxItemsStatusBufferLength > 52) {
				NLabel jlCustomiseAVPIDEnable = new NLabel(LanguageProSet.getInstance().getLanProperty("Customise PID Enable"), SwingConstants.LEFT);
				jlCustomiseAVPIDEnable.setPreferredSize(new Dimension(165, 20));
				c.gridx = 0;
				c.gridy = gridy;
				pane.add(jlCustomiseAVPIDEnable, c);
	
				jcbCustomiseAVPID = new NComboBox();
				jcbCustomiseAVPID.setPreferredSize(new Dimension(100, 20));
				jcbCustomiseAVPID.addItem("Enable");
				jcbCustomiseAVPID.addItem("Disable");
				c.gridx = 1;
				pane.add(jcbCustomiseAVPID, c);
				gridy++;
			}
			break;
		default:
			break;
		}
		
		jcbInsertSDTActual = new NCheckBox(LanguageProSet.getInstance().getLanProperty("Insert SDT Actual"));
		jcbInsertSDTActual.setPreferredSize(new Dimension(150, 20));
		jcbInsertSDTActual.setBorderPainted(false);
		c.gridx = 0;
		c.gridy = gridy;
		pane.add(jcbInsertSDTActual, c);

		jcbInsertNITActual = new NCheckBox(LanguageProSet.getInstance().getLanProperty("Insert NIT Actual"));
		jcbInsertNITActual.setPreferredSize(new Dimension(150, 20));
		jcbInsertNITActual.setBorderPainted(false);
		c.gridx = 1;
		pane.add(jcbInsertNITActual, c);
		gridy++;

		jcbRemoveCA = new NCheckBox(LanguageProSet.getInstance().getLanProperty("Remove CA"));
		jcbRemoveCA.setPreferredSize(new Dimension(150, 20));
		jcbRemoveCA.setBorderPainted(false);
		c.gridx = 0;
		c.gridy = gridy;
		pane.add(jcbRemoveCA, c);
		gridy++;

		// Insert CAT is placed at gridx 1 without changing c.gridy, so it sits in the same row as
		// Remove CA.
		switch (deviceType) {
		case 24:
			jcbInsertCAT = new NCheckBox("Insert CAT");
			jcbInsertCAT.setPreferredSize(new Dimension(150, 20));
			jcbInsertCAT.setBorderPainted(false);
			c.gridx = 1;
			pane.add(jcbInsertCAT, c);
			gridy++;

			// For type 24, Insert EIT appears only with a status buffer longer than 20. For types
			// 56 and 240 the threshold is 48.
			if (muxItemsStatusBufferLength > 20) {
				jcbInsertEIT = new NCheckBox("Insert EIT");
				jcbInsertEIT.setPreferredSize(new Dimension(150, 20));
				jcbInsertEIT.setBorderPainted(false);
				c.gridx = 0;
				c.gridy = gridy;
				pane.add(jcbInsertEIT, c);
				gridy++;
			}
			break;
		case 56:
		case 240:
			jcbInsertCAT = new NCheckBox("Insert CAT");
			jcbInsertCAT.setPreferredSize(new Dimension(150, 20));
			jcbInsertCAT.setBorderPainted(false);
			c.gridx = 1;
			pane.add(jcbInsertCAT, c);
			gridy++;

			if (muxItemsStatusBufferLength > 48) {
				jcbInsertEIT = new NCheckBox("Insert EIT");
				jcbInsertEIT.setPreferredSize(new Dimension(150, 20));
				jcbInsertEIT.setBorderPainted(false);
				c.gridx = 0;
				c.gridy = gridy;
				pane.add(jcbInsertEIT, c);
				gridy++;
			}
			break;
		default:
			break;
		}

		NLabel jlTsId = new NLabel(LanguageProSet.getInstance().getLanProperty("TS ID"), SwingConstants.LEFT);
		jlTsId.setPreferredSize(new Dimension(165, 20));
		c.gridx = 0;
		c.gridy = gridy;
		pane.add(jlTsId, c);

		jnfTsId = new NNumberField(5, 0, 65535);
		jnfTsId.setPreferredSize(new Dimension(100, 20));
		jnfTsId.setToolTipText("0 ~ 65535");
		c.gridx = 1;
		pane.add(jnfTsId, c);
		gridy++;

		// Types 11, 47 and 1100 add the network ID, HD description, dynamic PMT, EIT, CAT and
		// TDT/TOT rows. Type 18 adds only the network ID row.
		switch (deviceType) {
		case 11:
		case 47:
		case 1100:
			NLabel jlOnId = new NLabel("Original Network ID", SwingConstants.LEFT);
			jlOnId.setPreferredSize(new Dimension(165, 20));
			c.gridx = 0;
			c.gridy = gridy;
			pane.add(jlOnId, c);

			jnfOriginalNetworkId = new NNumberField(1, 65535);
			jnfOriginalNetworkId.setPreferredSize(new Dimension(100, 20));
			jnfOriginalNetworkId.setToolTipText("1 ~ 65535");
			c.gridx = 1;
			pane.add(jnfOriginalNetworkId, c);
			gridy++;

			NLabel jlHDDescriptionConvert = new NLabel("HD Description Convert", SwingConstants.LEFT);
			jlHDDescriptionConvert.setPreferredSize(new Dimension(165, 20));
			c.gridx = 0;
			c.gridy = gridy;
			pane.add(jlHDDescriptionConvert, c);
			
			jcbHDDescriptionConvert = new NComboBox();
			jcbHDDescriptionConvert.setPreferredSize(new Dimension(100, 20));
			jcbHDDescriptionConvert.addItem("Off");
			jcbHDDescriptionConvert.addItem("On");
			c.gridx = 1;
			pane.add(jcbHDDescriptionConvert, c);
			gridy++;
			
			NLabel jlDynamicPMTSwitch = new NLabel("Dynamic PMT Switch", SwingConstants.LEFT);
			jlDynamicPMTSwitch.setPreferredSize(new Dimension(165, 20));
			c.gridx = 0;
			c.gridy = gridy;
			pane.add(jlDynamicPMTSwitch, c);

			jcbDynamicPmtSwitch = new NComboBox();
			jcbDynamicPmtSwitch.setPreferredSize(new Dimension(100, 20));
			jcbDynamicPmtSwitch.addItem("Off");
			jcbDynamicPmtSwitch.addItem("On");
			c.gridx = 1;
			pane.add(jcbDynamicPmtSwitch, c);
			gridy++;
			
			NLabel jlEITRegeneratorSwitch = new NLabel("EIT Regenerator Switch", SwingConstants.LEFT);
			jlEITRegeneratorSwitch.setPreferredSize(new Dimension(165, 20));
			c.gridx = 0;
			c.gridy = gridy;
			pane.add(jlEITRegeneratorSwitch, c);

			jcbEITRegeneratorSwitch = new NComboBox();
			jcbEITRegeneratorSwitch.setPreferredSize(new Dimension(100, 20));
			jcbEITRegeneratorSwitch.addItem("Off");
			jcbEITRegeneratorSwitch.addItem("On");
			c.gridx = 1;
			pane.add(jcbEITRegeneratorSwitch, c);
			gridy++;
			
			NLabel jlEITReductionSwitch = new NLabel("EIT Reduction Switch", SwingConstants.LEFT);
			jlEITReductionSwitch.setPreferredSize(new Dimension(165, 20));
			c.gridx = 0;
			c.gridy = gridy;
			pane.add(jlEITReductionSwitch, c);

			jcbEITReductionSwitch = new NComboBox();
			jcbEITReductionSwitch.setPreferredSize(new Dimension(100, 20));
			jcbEITReductionSwitch.addItem("Off");
			jcbEITReductionSwitch.addItem("On");
			c.gridx = 1;
			pane.add(jcbEITReductionSwitch, c);
			gridy++;
			
			NLabel jlCATInput = new NLabel("CAT Input", SwingConstants.LEFT);
			jlCATInput.setPreferredSize(new Dimension(165, 20));
			c.gridx = 0;
			c.gridy = gridy;
			pane.add(jlCATInput, c);
			
			// Type 47 has two CI entries, so CAT Input and TDT/TOT have six items and CAT Priority
			// has five. The default lists have one CI entry, giving five and four items. The
			// getters and setters mirror these sizes per type.
			switch (deviceType) {
				case 47:
					NLabel jlCATInput1 = new NLabel("CAT Input", SwingConstants.LEFT);
					jlCATInput1.setPreferredSize(new Dimension(165, 20));
					c.gridx = 0;
					c.gridy = gridy;
					pane.add(jlCATInput1, c);
					
					jcbCATInput = new NComboBox();
					jcbCATInput.setPreferredSize(new Dimension(100, 20));
					jcbCATInput.addItem("Merge");
					jcbCATInput.addItem("Tuner");
					jcbCATInput.addItem("ASI");
					jcbCATInput.addItem("CI-1");
					jcbCATInput.addItem("CI-2");
					jcbCATInput.addItem("IP");
					c.gridx = 1;
					pane.add(jcbCATInput, c);
					gridy++;
					
					NLabel jlCATPriority1 = new NLabel("CAT Priority", SwingConstants.LEFT);
					jlCATPriority1.setPreferredSize(new Dimension(165, 20));
					c.gridx = 0;
					c.gridy = gridy;
					pane.add(jlCATPriority1, c);
					
					jcbCATPriority = new NComboBox();
					jcbCATPriority.setPreferredSize(new Dimension(100, 20));
					jcbCATPriority.addItem("Tuner");
					jcbCATPriority.addItem("ASI");
					jcbCATPriority.addItem("CI-1");
					jcbCATPriority.addItem("CI-2");
					jcbCATPriority.addItem("IP");
					c.gridx = 1;
					pane.add(jcbCATPriority, c);
					gridy++;
					
					NLabel jlTdtTotInput1 = new NLabel("TDT/TOT Input", SwingConstants.LEFT);
					jlTdtTotInput1.setPreferredSize(new Dimension(165, 20));
					c.gridx = 0;
					c.gridy = gridy;
					pane.add(jlTdtTotInput1, c);
					
					jcbTdtTotInput = new NComboBox();
					jcbTdtTotInput.setPreferredSize(new Dimension(100, 20));
					jcbTdtTotInput.addItem("None");
					jcbTdtTotInput.addItem("Tuner");
					jcbTdtTotInput.addItem("ASI");
					jcbTdtTotInput.addItem("CI-1");
					jcbTdtTotInput.addItem("CI-2");
					jcbTdtTotInput.addItem("IP");
					c.gridx = 1;
					pane.add(jcbTdtTotInput, c);
					gridy++;
					break;
				default:
					jcbCATInput = new NComboBox();
					jcbCATInput.setPreferredSize(new Dimension(100, 20));
					jcbCATInput.addItem("Merge");
					jcbCATInput.addItem("Tuner");
					jcbCATInput.addItem("ASI");
					jcbCATInput.addItem("CI");
					jcbCATInput.addItem("IP");
					c.gridx = 1;
					pane.add(jcbCATInput, c);
					gridy++;
				
					NLabel jlCATPriority = new NLabel("CAT Priority", SwingConstants.LEFT);
					jlCATPriority.setPreferredSize(new Dimension(165, 20));
					c.gridx = 0;
					c.gridy = gridy;
					pane.add(jlCATPriority, c);
					
					jcbCATPriority = new NComboBox();
					jcbCATPriority.setPreferredSize(new Dimension(100, 20));
					jcbCATPriority.addItem("Tuner");
					jcbCATPriority.addItem("ASI");
					jcbCATPriority.addItem("CI");
					jcbCATPriority.addItem("IP");
					c.gridx = 1;
					pane.add(jcbCATPriority, c);
					gridy++;
					
					NLabel jlTdtTotInput = new NLabel("TDT/TOT Input", SwingConstants.LEFT);
					jlTdtTotInput.setPreferredSize(new Dimension(165, 20));
					c.gridx = 0;
					c.gridy = gridy;
					pane.add(jlTdtTotInput, c);
					
					jcbTdtTotInput = new NComboBox();
					jcbTdtTotInput.setPreferredSize(new Dimension(100, 20));
					jcbTdtTotInput.addItem("None");
					jcbTdtTotInput.addItem("Tuner");
					jcbTdtTotInput.addItem("ASI");
					jcbTdtTotInput.addItem("CI");
					jcbTdtTotInput.addItem("IP");
					c.gridx = 1;
					pane.add(jcbTdtTotInput, c);
					gridy++;
					break;
			}
			
			// The NIT Input and Backup Remux rows are added only for type 11.
			switch (deviceType) {
			case 11:
				NLabel jlNITInput = new NLabel("NIT Input", SwingConstants.LEFT);
				jlNITInput.setPreferredSize(new Dimension(165, 20));
				c.gridx = 0;
				c.gridy = gridy;
				pane.add(jlNITInput, c);

				jcbNITInput = new NComboBox();
				jcbNITInput.setPreferredSize(new Dimension(100, 20));
				jcbNITInput.addItem("None");
				jcbNITInput.addItem("Tuner");
				jcbNITInput.addItem("ASI");
				jcbNITInput.addItem("CI");
				jcbNITInput.addItem("IP");
				c.gridx = 1;
				pane.add(jcbNITInput, c);
				gridy++;
				
				if (muxItemsStatusBufferLength > 88) {
					NLabel jlEITInput = new NLabel("EIT Input", SwingConstants.LEFT);
					jlEITInput.setPreferredSize(new Dimension(165, 20));
					c.gridx = 0;
					c.gridy = gridy;
					pane.add(jlEITInput, c);

					jcbEITInput = new NComboBox();
					jcbEITInput.setPreferredSize(new Dimension(100, 20));
					jcbEITInput.addItem("None");
					jcbEITInput.addItem("Tuner");
					jcbEITInput.addItem("ASI");
					jcbEITInput.addItem("CI");
					jcbEITInput.addItem("IP");
					c.gridx = 1;
					pane.add(jcbEITInput, c);
					gridy++;
				}
				
				// With a status buffer longer than 88, Backup Remux has three choices (Off, PID
				// Backup, SID Backup). Otherwise it has only Off and On, which still map to 0 and
				// 1 in getBackupRemuxSwitch.
				if (muxItemsStatusBufferLength > 88) {
					NLabel jlBackupRemux = new NLabel("Backup Remux Switch", SwingConstants.LEFT);
					jlBackupRemux.setPreferredSize(new Dimension(165, 20));
					c.gridx = 0;
					c.gridy = gridy;
					pane.add(jlBackupRemux, c);
	
					jcbBackupRemuxSwitch = new NComboBox();
					jcbBackupRemuxSwitch.setPreferredSize(new Dimension(100, 20));
					jcbBackupRemuxSwitch.addItem("Off");
					jcbBackupRemuxSwitch.addItem("PID Backup");
					jcbBackupRemuxSwitch.addItem("SID Backup");
					c.gridx = 1;
					pane.add(jcbBackupRemuxSwitch, c);
					gridy++;
				}else {
					NLabel jlBackupRemux = new NLabel("Backup Remux Switch", SwingConstants.LEFT);
					jlBackupRemux.setPreferredSize(new Dimension(165, 20));
					c.gridx = 0;
					c.gridy = gridy;
					pane.add(jlBackupRemux, c);
	
					jcbBackupRemuxSwitch = new NComboBox();
					jcbBackupRemuxSwitch.setPreferredSize(new Dimension(100, 20));
					jcbBackupRemuxSwitch.addItem("Off");
					jcbBackupRemuxSwitch.addItem("On");
					c.gridx = 1;
					pane.add(jcbBackupRemuxSwitch, c);
					gridy++;
				}
				break;
			default:
				break;
			}
			break;
		case 18: {
			jlOnId = new NLabel("Original Network ID", SwingConstants.LEFT);
			jlOnId.setPreferredSize(new Dimension(165, 20));
			c.gridx = 0;
			c.gridy = gridy;
			pane.add(jlOnId, c);

			jnfOriginalNetworkId = new NNumberField(1, 65535);
			jnfOriginalNetworkId.setPreferredSize(new Dimension(100, 20));
			jnfOriginalNetworkId.setToolTipText("1 ~ 65535");
			c.gridx = 1;
			pane.add(jnfOriginalNetworkId, c);
			gridy++;
			break;
		}
		default:
			break;
		}
		
		// The builder holds the translated label plus the unit. It is emptied after each use so
		// the same builder can make the next label.
		sb.append(LanguageProSet.getInstance().getLanProperty("Valid Bit Rate"));
		sb.append("(Kb/s)");
		sb.trimToSize();
		NLabel jlOutValidBitRate = new NLabel(sb.toString(), SwingConstants.LEFT);
		jlOutValidBitRate.setPreferredSize(new Dimension(165, 20));
		c.gridx = 0;
		c.gridy = gridy;
		pane.add(jlOutValidBitRate, c);
		sb.delete(0, sb.length());

		jtfOutValidBitRate = new NTextField();
		jtfOutValidBitRate.setPreferredSize(new Dimension(100, 20));
		// The valid bit rate is display only: the field is both read-only and disabled.
		jtfOutValidBitRate.setEditable(false);
		jtfOutValidBitRate.setEnabled(false);
		c.gridx = 1;
		pane.add(jtfOutValidBitRate, c);
		gridy++;

		sb.append(LanguageProSet.getInstance().getLanProperty("Max Bit Rate"));
		sb.append("(Kb/s)");
		sb.trimToSize();
		NLabel jlOutMaxBitRate = new NLabel(sb.toString(), SwingConstants.LEFT);
		jlOutMaxBitRate.setPreferredSize(new Dimension(165, 20));
		c.gridx = 0;
		c.gridy = gridy;
		pane.add(jlOutMaxBitRate, c);
		sb.delete(0, sb.length());

		// The total bit rate field is editable with a range of 0 to 216000 Kb/s, the same cap that
		// setOutTotalBitRate applies when loading.
		jtfOutTotalBitRate = new NNumberField(6, 0, 216000);
		jtfOutTotalBitRate.setPreferredSize(new Dimension(100, 20));
		jtfOutTotalBitRate.setToolTipText("0Kb/s ~ 216000Kb/s");
		c.gridx = 1;
		pane.add(jtfOutTotalBitRate, c);
		gridy++;

		Border titleBorder = BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("Output Parameter"));
		pane.setBorder(titleBorder);
		return pane;
	}

	// Type 24 with function selection 2 gets no Apply or Refresh, which leaves jbApply and
	// jbRefresh null; initListener skips them under the same condition. The remaining buttons are
	// built for every type.
	protected NPanel buildButtonPane() {
		NPanel pane = new NPanel();
		int deviceType = getDeviceType();
		int functionSelection = muxInfoBean.getFunctionSelection();
		switch (deviceType) {
		case 24:
			if (functionSelection != 2) {
				jbApply = new NButton(LanguageProSet.getInstance().getLanProperty("Apply"));
				pane.add(jbApply);

				jbRefresh = new NButton(LanguageProSet.getInstance().getLanProperty("Refresh"));
				pane.add(jbRefresh);
			}
			break;
		default:
			jbApply = new NButton(LanguageProSet.getInstance().getLanProperty("Apply"));
			pane.add(jbApply);

			jbRefresh = new NButton(LanguageProSet.getInstance().getLanProperty("Refresh"));
			pane.add(jbRefresh);
			break;
		}

		jbEditPsiSi = new NButton(LanguageProSet.getInstance().getLanProperty("Edit PSI SI"));
		pane.add(jbEditPsiSi);

		jbPidRemapping = new NButton(LanguageProSet.getInstance().getLanProperty("PID Remapping"));
		pane.add(jbPidRemapping);

		jbAdvancedConfig = new NButton(LanguageProSet.getInstance().getLanProperty("Advanced Settings"));
		pane.add(jbAdvancedConfig);

		jbLoad = new NButton(LanguageProSet.getInstance().getLanProperty("Load"));
		pane.add(jbLoad);

		jbSave = new NButton(LanguageProSet.getInstance().getLanProperty("Save"));
		pane.add(jbSave);

		return pane;
	}

	// Fills both the input tree and the PSI/SI pane's tree from the same input list. Each model is
	// cast to TsInTreeModel, so both trees must use that model.
	private void fillTreeChannelNodes() {
		TsInTreeModel tsInTreeModel = (TsInTreeModel) tsInTree.getModel();
		buildInTreeNode(tsInTree, tsInTreeModel);

		NTree inputPsiSiTree = inputPsiSiPane.getTree();
		tsInTreeModel = (TsInTreeModel) inputPsiSiTree.getModel();
		buildInTreeNode(inputPsiSiTree, tsInTreeModel);
	}

	// Adds one channel node per input, in list order, then expands the first row so the channel
	// nodes are visible.
	protected void buildInTreeNode(NTree tsInTree, TsInTreeModel tsInTreeModel) {
		List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();

		for (MuxInputInfo muxInputInfo : muxInputInfos) {
			MuxInChnParameterInfo muxInChnParameterInfo = muxInputInfo.getMuxInChnParameterInfo();
			tsInTreeModel.insertInputChannelNode(muxInChnParameterInfo);
		}
		tsInTree.expandRow(0);
	}

	// Runs the superclass handling first, then dispatches by source. The Remove CA box reaches
	// caItemChange here through its action listener, as well as its item path in itemStateChanged.
	@Override
	public void actionPerformed(ActionEvent e) {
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
			// The program info is reapplied only when the edit dialog is closed with OK.
			if (siEditPane.getButtonStatus() == SiEditPane.OK_BUTTON_IS_PRESS) {
				setMuxOutChnProgramInfo(muxOutputInfo.getMuxOutChnProgramInfo());
			}

		} else if (o == jcbInsertNITActual) {
			muxInfoHandle.insertNITAction();
		}
	}

	// After the superclass, only events from the bean itself are handled. A new output list is
	// shown at the index the channel selector currently names, or at 0 for device types without a
	// selector.
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		super.propertyChange(evt);
		Object o = evt.getSource();
		String propertyName = evt.getPropertyName();
		Object newValue = evt.getNewValue();

		if (o instanceof TM2400MuxInfoBean) {
			if ("muxInputInfos".equals(propertyName)) {
				List<MuxInputInfo> muxInputInfos = (List<MuxInputInfo>) newValue;
				displayMuxInputInfos(muxInputInfos);
			} else if ("muxOutputInfos".equals(propertyName)) {
				List<MuxOutputInfo> muxOutputInfos = (List<MuxOutputInfo>) newValue;
				int index = getCurSelectedMuxOutputIndex();
				displayMuxOutputInfo(muxOutputInfos.get(index));
			}
		}
	}

	// Combo handlers act only on SELECTED and ignore the DESELECTED event that Swing fires
	// alongside it, so each change is handled once. Remove CA is the exception: it reacts to both
	// states, but only for types 11, 47 and 1100.
	@Override
	public void itemStateChanged(ItemEvent e) {
		Object o = e.getSource();
		int stateChange = e.getStateChange();

		if (jcbMuxOutChannel == o) {
			if (stateChange == ItemEvent.SELECTED) {
				List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
				// The selector's index is used directly as the list index, so the selector order
				// must match the output list order.
				int index = getJcbMuxOutChannel();
				MuxOutputInfo muxOutputInfo = muxOutputInfos.get(index);
				displayMuxOutputInfo(muxOutputInfo);
			}
		} else if (jcbRemuxEnable == o) {
			if (stateChange == ItemEvent.SELECTED) {
				muxInfoHandle.muxSwitchStateChange(this);
			}
		} else if (jcbCustomiseAVPID == o) {
			if (stateChange == ItemEvent.SELECTED) {
				muxInfoHandle.customisePIDSwitchStateChange(this);
			}
		} else if (jcbRemoveCA == o) {
			int deviceType = getDeviceType();
			switch (deviceType) {
			case 11:
			case 47:
			case 1100:
				muxInfoHandle.removeCAStateChange(this);
				break;
			default:
				break;
			}
		} else if (jcbCATInput == o || jcbCATPriority == o) {
			if (stateChange == ItemEvent.SELECTED) {
				muxInfoHandle.creatOrRemoveNegra4CAT(this);
			}
		} else if (jcbEITRegeneratorSwitch == o) {
			if (stateChange == ItemEvent.SELECTED) {
				// EIT reduction is only available while the regenerator is on
				if (jcbEITRegeneratorSwitch.getSelectedIndex() == 0) {
					jcbEITReductionSwitch.setSelectedIndex(0);
					jcbEITReductionSwitch.setEnabled(false);
				} else {
					jcbEITReductionSwitch.setEnabled(true);
				}
			}
		} else if (jcbTdtTotInput == o) {
			if (stateChange == ItemEvent.SELECTED) {
				muxInfoHandle.tdtTotInputItemChanged();
			}
		} else if (jcbNITInput == o) {
			if (stateChange == ItemEvent.SELECTED) {
				muxInfoHandle.nitInputItemChange();
			}
		} else if (jcbEITInput == o) {
			if (stateChange == ItemEvent.SELECTED) {
				muxInfoHandle.eitInputItemChange();
			}
		} else if (jcbBypassSwitch == o) {
			if (stateChange == ItemEvent.SELECTED) {
				muxInfoHandle.bypassSwitchChange();
			}
		}
	}

	// Loads one output into the controls. Values that do not apply to the device type stay at -1,
	// and each setter disables its control when it receives a negative value.
	protected void setMuxOutputInfo(MuxOutputInfo muxOutputInfo) {
		// Detaches from the previously shown output first, so only the output on screen reports
		// property changes to this pane.
		if (this.muxOutputInfo != null) {
			MuxOutChnParameterInfo muxOutChnParameterInfo = this.muxOutputInfo.getMuxOutChnParameterInfo();
			muxOutChnParameterInfo.removeAllPropertyChangeListener();
		}
		// Assigned before the setters below because the TDT/TOT, NIT and EIT setters edit this
		// output's filter PID list.
		this.muxOutputInfo = muxOutputInfo;
		muxItemsStatusBufferLength = muxOutputInfo.getMuxItemsStatusBuffer().length;

		MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo.getMuxOutChnParameterInfo();
		muxOutChnParameterInfo.addPropertyChangeListener(this);

		MuxOutTableHeaderInfo muxOutTableHeaderInfo = muxOutChnParameterInfo.getMuxOutTableHeaderInfo();
		int muxSwitch = muxOutputInfo.getMuxSwitch();
		int removeCA = muxOutChnParameterInfo.getRemoveCA();
		int insertSDTActual = muxOutTableHeaderInfo.getInsertSDTActual();
		int insertNITActual = muxOutTableHeaderInfo.getInsertNITActual();
		int tsId = muxOutTableHeaderInfo.getTsId();
		int outValidBitRate = muxOutChnParameterInfo.getValidBitRate();
		int outTotalBitRate = muxOutChnParameterInfo.getTotalBitRate();

		int deviceType = getDeviceType();
		int originalNetworkId = -1;
		int bypassSwitch = -1;
		int bypassSource = -1;

		int insertEIT = -1;
		int hdDescriptionConvert = -1;
		int dynamicPmtSwitch = -1;
		int eitReductionSwitch = -1;

		int catInput = -1;
		int catPriority = -1;

		int tdtTotInput = -1;
		int nitInput = -1;
		int backupRemuxSwitch = -1;

		int insertCAT = -1;
		int eitInput = -1;
		int customisePID = -1;

		// Each device case reads only the fields whose controls were built for that type. The
		// status-buffer thresholds match those in buildMuxOutParaPane.
		switch (deviceType) {
		case 11:
		case 47:
		case 1100:
			originalNetworkId = muxOutTableHeaderInfo.getOriginalNetworkId();
			insertEIT = muxOutTableHeaderInfo.getInsertEIT();
			hdDescriptionConvert = muxOutChnParameterInfo.getHdDescriptionConvert();
			dynamicPmtSwitch = muxOutChnParameterInfo.getDynamicPmtSwitch();
			eitReductionSwitch = muxOutChnParameterInfo.getEitReductionSwitch();

			catInput = muxOutChnParameterInfo.getCatInput();
			catPriority = muxOutChnParameterInfo.getCatPriority();
			tdtTotInput = muxOutChnParameterInfo.getTdtTotInput();

			switch (deviceType) {
			case 11:
				nitInput = muxOutChnParameterInfo.getNitInput();
				backupRemuxSwitch = muxOutChnParameterInfo.getBackupRemuxSwitch();
		        if (muxItemsStatusBufferLength > 88) {
		        	eitInput = muxOutChnParameterInfo.getEitInput();
		        }
				break;
			default:
				break;
			}
			break;
		case 18:
			originalNetworkId = muxOutTableHeaderInfo.getOriginalNetworkId();

			bypassSwitch = muxOutChnParameterInfo.getBypassSwitch();
			bypassSource = muxOutChnParameterInfo.getBypassSource();
			break;
		case 24:
			insertCAT = muxOutTableHeaderInfo.getInsertCAT();
			if (muxItemsStatusBufferLength > 20) {
				insertEIT = muxOutTableHeaderInfo.getInsertEIT();
			}
			break;
		case 56:
		case 240:
			insertCAT = muxOutTableHeaderInfo.getInsertCAT();
			if (muxItemsStatusBufferLength > 48) {
				insertEIT = muxOutTableHeaderInfo.getInsertEIT();
				if (muxItemsStatusBufferLength > 52) {
					switch (deviceType) {
					case 240:
						customisePID = muxOutChnParameterInfo.getCustomiseAVPID();
						break;
					default:
						break;
					}
				}
			}
			break;
		default:
			break;
		}

		// These controls exist for every device type.
		setMuxSwitch(muxSwitch);
		setRemoveCA(removeCA);
		setInsertSDTActual(insertSDTActual);
		setInsertNITActual(insertNITActual);
		setTsId(tsId, 65535);
		displayOutValidBitRate(outValidBitRate);
		setOutTotalBitRate(outTotalBitRate, 216000);

		MuxOutChnProgramInfo muxOutChnProgramInfo;
		switch (deviceType) {
		case 11:
		case 47:
		case 1100:
			// setEITRegeneratorSwitch must run before setEITReductionSwitch, which reads the
			// regenerator combo to decide whether reduction may be enabled.
			setOriginalNetworkId(originalNetworkId, 65535);
			setEITRegeneratorSwitch(insertEIT);
			setHDDescriptionConvert(hdDescriptionConvert);
			setDynamicPmtSwitch(dynamicPmtSwitch);
			setEITReductionSwitch(eitReductionSwitch);

			// The input setters also add or remove filter PID entries, so the program info is
			// applied only after they have run.
			setCATInput(catInput);
			setCATPriority(catPriority);
			setTdtTotInput(tdtTotInput);

			switch (deviceType) {
			case 11:
				setNITInput(nitInput);
				setBackupRemuxSwitch(backupRemuxSwitch);
		        if (muxItemsStatusBufferLength > 88) {
		        	setEITInput(eitInput);
		        }

				muxOutChnProgramInfo = muxOutputInfo.getMuxOutChnProgramInfo();
				setMuxOutChnProgramInfo(muxOutChnProgramInfo);
				break;
			default:
				muxOutChnProgramInfo = muxOutputInfo.getMuxOutChnProgramInfo();
				setMuxOutChnProgramInfo(muxOutChnProgramInfo);
				break;
			}
			// Returns here so that, for these types, the program info is applied once rather than
			// again at the end of the method.
			return;
		case 18:
			setOriginalNetworkId(originalNetworkId, 65535);

			setBypassSwitch(bypassSwitch);
			setBypassSource(bypassSource);
			break;
		case 24:
			setInsertCAT(insertCAT);
			// Called after setInsertCAT so that Remove CA overrides the loaded value. With Remove
			// CA on, Insert CAT ends unchecked and disabled even if the device reported 1.
			changeInsertCATState();
			if (muxItemsStatusBufferLength > 20) {
				setInsertEIT(insertEIT);
			}
			break;
		case 56:
		case 240:
			setInsertCAT(insertCAT);
			changeInsertCATState();
			if (muxItemsStatusBufferLength > 48) {
				setInsertEIT(insertEIT);
				if (muxItemsStatusBufferLength > 52) {
					switch (deviceType) {
					case 240:
						setCustomisePIDSwitch(customisePID);
						break;
					default:
						break;
					}
				}
			}
			break;
		default:
			break;
		}
		// Every device type except 11, 47 and 1100 reaches this point.
		muxOutChnProgramInfo = muxOutputInfo.getMuxOutChnProgramInfo();
		setMuxOutChnProgramInfo(muxOutChnProgramInfo);
	}

	// A negative rate disables the field and leaves its text as it was. Otherwise the rate is
	// clamped to the maximum: for example, 250000 with a maximum of 216000 shows 216000. Type 18
	// shows the value but keeps the field disabled.
	@Override
	protected void setOutTotalBitRate(int outTotalBitRate, int maxValue) {
		int deviceType = getDeviceType();
		if (outTotalBitRate < 0) {
			jtfOutTotalBitRate.setEnabled(false);
		} else {
			if (outTotalBitRate >= maxValue) {
				outTotalBitRate = maxValue;
			}
			jtfOutTotalBitRate.setText(String.valueOf(outTotalBitRate));

			switch (deviceType) {
			case 18:
				jtfOutTotalBitRate.setEnabled(false);
				break;
			default:
				jtfOutTotalBitRate.setEnabled(true);
				break;
			}
		}
	}

	// For type 11, the NIT Input combo follows NIT Actual: inserting NIT Actual forces NIT Input
	// to None and disables it.
	@Override
	protected void setInsertNITActual(int insertNITActual) {
		super.setInsertNITActual(insertNITActual);
		int deviceType = getDeviceType();
		switch (deviceType) {
		case 11:
			boolean isInsertNITActual = isInsertNITActual();
			nitInputStateChangeBy(isInsertNITActual);
			break;
		default:
			break;
		}
	}

	// Returns null while the field is disabled, for example under bypass. Otherwise it returns the
	// trimmed text, which can be empty.
	public String getOriginalNetworkId() {
		String originalNetworkId = null;
		if (jnfOriginalNetworkId.isEnabled()) {
			originalNetworkId = jnfOriginalNetworkId.getText().trim();
		}
		return originalNetworkId;
	}

	// A negative value disables the field. Otherwise the value is clamped like the total bit rate,
	// so 70000 shows as 65535, and the field is enabled.
	private void setOriginalNetworkId(int originalNetworkId, int maxValue) {
		if (originalNetworkId < 0) {
			jnfOriginalNetworkId.setEnabled(false);
		} else {
			if (originalNetworkId >= maxValue) {
				originalNetworkId = maxValue;
			}
			jnfOriginalNetworkId.setText(String.valueOf(originalNetworkId));
			jnfOriginalNetworkId.setEnabled(true);
		}
	}

	// Off maps to 0 and any other selection to 1; -1 means the combo is disabled.
	public int getBypassSwitch() {
		int bypassSwitch = -1;
		if (jcbBypassSwitch.isEnabled()) {
			int selIndex = jcbBypassSwitch.getSelectedIndex();
			switch (selIndex) {
			case 0:
				bypassSwitch = 0;
				break;
			default:
				bypassSwitch = 1;
				break;
			}
		}
		return bypassSwitch;
	}

	// Records the loaded value and selects Off or On for 0 or 1; other values leave the selection
	// alone. It then applies bypass locking. A negative value disables the combo, after which
	// bypassSwitchStateChangeBy takes its default branch and unlocks the header fields.
	private void setBypassSwitch(int bypassSwitch) {
		if (bypassSwitch < 0) {
			jcbBypassSwitch.setEnabled(false);
		} else {
			curBypassSwitch = bypassSwitch;
			switch (bypassSwitch) {
			case 0:
				jcbBypassSwitch.setSelectedIndex(0);
				break;
			case 1:
				jcbBypassSwitch.setSelectedIndex(1);
				break;
			}
			jcbBypassSwitch.setEnabled(true);
		}
		bypassSwitchStateChangeBy(bypassSwitch);
	}

	// Combo positions map to device values one higher: Tuner is 1, ASI is 2 and IP is 3.
	public int getBypassSource() {
		int bypassSource = -1;
		if (jcbBypassSource.isEnabled()) {
			int selIndex = jcbBypassSource.getSelectedIndex();
			switch (selIndex) {
			case 0:
				bypassSource = 1;
				break;
			case 1:
				bypassSource = 2;
				break;
			default:
				bypassSource = 3;
				break;
			}
		}
		return bypassSource;
	}

	// Inverse of getBypassSource. Values outside 1 to 3 leave the selection unchanged but still
	// enable the combo.
	private void setBypassSource(int bypassSource) {
		if (bypassSource < 0) {
			jcbBypassSource.setEnabled(false);
		} else {
			switch (bypassSource) {
			case 1:
				jcbBypassSource.setSelectedIndex(0);
				break;
			case 2:
				jcbBypassSource.setSelectedIndex(1);
				break;
			case 3:
				jcbBypassSource.setSelectedIndex(2);
				break;
			}
			jcbBypassSource.setEnabled(true);
		}
	}

	// On at index 1 gives 1; any other index gives 0.
	public int getEITRegeneratorSwitch() {
		int eitRegeneratorSwitch = -1;
		if (jcbEITRegeneratorSwitch.isEnabled()) {
			int selIndex = jcbEITRegeneratorSwitch.getSelectedIndex();
			switch (selIndex) {
			case 1:
				eitRegeneratorSwitch = 1;
				break;
			default:
				eitRegeneratorSwitch = 0;
				break;
			}
		}
		return eitRegeneratorSwitch;
	}
	
	// Off also resets EIT Reduction to Off and disables it, the same rule itemStateChanged applies
	// when the user changes the regenerator.
	private void setEITRegeneratorSwitch(int eitRegeneratorSwitch) {
		if (eitRegeneratorSwitch < 0) {
			jcbEITRegeneratorSwitch.setEnabled(false);
		} else {
			switch (eitRegeneratorSwitch) {
			case 1:
				jcbEITRegeneratorSwitch.setSelectedIndex(1);// ON
				break;
			default:
				jcbEITRegeneratorSwitch.setSelectedIndex(0);// OFF
				jcbEITReductionSwitch.setSelectedIndex(0);
				jcbEITReductionSwitch.setEnabled(false);
				break;
			}
			jcbEITRegeneratorSwitch.setEnabled(true);
		}
	}

	// Uses the same mapping as the EIT regenerator: index 1 gives 1, any other index gives 0.
	public int getDynamicPmtSwitch() {
		int dynamicPmtSwitch = -1;
		if (jcbDynamicPmtSwitch.isEnabled()) {
			int selIndex = jcbDynamicPmtSwitch.getSelectedIndex();
			switch (selIndex) {
			case 1:
				dynamicPmtSwitch = 1;
				break;
			default:
				dynamicPmtSwitch = 0;
				break;
			}
		}
		return dynamicPmtSwitch;
	}
	
	// 1 selects On; any other non-negative value selects Off.
	private void setDynamicPmtSwitch(int dynamicPmtSwitch) {
		if (dynamicPmtSwitch < 0) {
			jcbDynamicPmtSwitch.setEnabled(false);
		} else {
			switch (dynamicPmtSwitch) {
			case 1:
				jcbDynamicPmtSwitch.setSelectedIndex(1);// ON
				break;
			default:
				jcbDynamicPmtSwitch.setSelectedIndex(0);// OFF
				break;
			}
			jcbDynamicPmtSwitch.setEnabled(true);
		}
	}

	// Returns -1 whenever the regenerator is off, because that state disables this combo.
	public int getEITReductionSwitch() {
		int eitReductionSwitch = -1;
		if (jcbEITReductionSwitch.isEnabled()) {
			int selIndex = jcbEITReductionSwitch.getSelectedIndex();
			switch (selIndex) {
			case 1:
				eitReductionSwitch = 1;
				break;
			default:
				eitReductionSwitch = 0;
				break;
			}
		}
		return eitReductionSwitch;
	}
	
	// The regenerator combo decides first, not the argument. If the regenerator reads -1 or 0,
	// reduction is forced to Off and disabled, whatever value was loaded.
	private void setEITReductionSwitch(int eitReductionSwitch) {
		int eitRegeneratorSwitch = getEITRegeneratorSwitch();
		switch (eitRegeneratorSwitch) {
		case -1:
		case 0:
			jcbEITReductionSwitch.setSelectedIndex(0);
			jcbEITReductionSwitch.setEnabled(false);
			break;
		default:
			if (eitReductionSwitch < 0) {
				jcbEITReductionSwitch.setEnabled(false);
			} else {
				switch (eitReductionSwitch) {
				case 1:
					jcbEITReductionSwitch.setSelectedIndex(1);
					break;
				default:
					jcbEITReductionSwitch.setSelectedIndex(0);
					break;
				}
				jcbEITReductionSwitch.setEnabled(true);
			}
			break;
		}
	}
	
	// Maps the combo index to the same device value: 0 to 5 for type 47 and 0 to 4 otherwise. An
	// index outside that range leaves -1.
	public int getCATInput() {
		int catInput = -1;
		if (jcbCATInput.isEnabled()) {
			int selIndex = jcbCATInput.getSelectedIndex();
			int deviceType = getDeviceType();
			switch (deviceType) {
			case 47:
				switch (selIndex) {
				case 0:
					catInput = 0;
					break;
				case 1:
					catInput = 1;
					break;
				case 2:
					catInput = 2;
					break;
				case 3:
					catInput = 3;
					break;
				case 4:
					catInput = 4;
					break;
				case 5:
					catInput = 5;
					break;
				}
				break;
			default:
				switch (selIndex) {
				case 0:
					catInput = 0;
					break;
				case 1:
					catInput = 1;
					break;
				case 2:
					catInput = 2;
					break;
				case 3:
					catInput = 3;
					break;
				case 4:
					catInput = 4;
					break;
				}
				break;
			}
		}
		return catInput;
	}
	
	// The Remove CA check runs after enabling, so a checked Remove CA always leaves CAT Input
	// disabled, whatever value was loaded.
	private void setCATInput(int catInput) {
		if (catInput < 0) {
			jcbCATInput.setEnabled(false);
		} else {
			curCATInput = catInput;
			int deviceType = getDeviceType();
			switch (deviceType) {
			case 47:
				switch (catInput) {
				case 0:
					jcbCATInput.setSelectedIndex(0);
					break;
				case 1:
					jcbCATInput.setSelectedIndex(1);
					break;
				case 2:
					jcbCATInput.setSelectedIndex(2);
					break;
				case 3:
					jcbCATInput.setSelectedIndex(3);
					break;
				case 4:
					jcbCATInput.setSelectedIndex(4);
					break;
				case 5:
					jcbCATInput.setSelectedIndex(5);
					break;
				}
				break;
			default:
				switch (catInput) {
				case 0:
					jcbCATInput.setSelectedIndex(0);
					break;
				case 1:
					jcbCATInput.setSelectedIndex(1);
					break;
				case 2:
					jcbCATInput.setSelectedIndex(2);
					break;
				case 3:
					jcbCATInput.setSelectedIndex(3);
					break;
				case 4:
					jcbCATInput.setSelectedIndex(4);
					break;
				}
				break;
			}
			jcbCATInput.setEnabled(true);
		}
		if (jcbRemoveCA.isSelected()) {
			jcbCATInput.setEnabled(false);
		}
	}
	
	// The device priority is the combo index plus one: 1 to 5 for type 47 and 1 to 4 otherwise.
	public int getCATPriority() {
		int catPriority = -1;
		if (jcbCATPriority.isEnabled()) {
			int selIndex = jcbCATPriority.getSelectedIndex();
			int deviceType = getDeviceType();
			switch (deviceType) {
			case 47:
				switch (selIndex) {
				case 0:
					catPriority = 1;
					break;
				case 1:
					catPriority = 2;
					break;
				case 2:
					catPriority = 3;
					break;
				case 3:
					catPriority = 4;
					break;
				case 4:
					catPriority = 5;
					break;
				}
				break;
			default:
				switch (selIndex) {
				case 0:
					catPriority = 1;
					break;
				case 1:
					catPriority = 2;
					break;
				case 2:
					catPriority = 3;
					break;
				case 3:
					catPriority = 4;
					break;
				}
				break;
			}
		}
		return catPriority;
	}
	
	// Inverse of getCATPriority; for example, priority 3 selects index 2. Like setCATInput, it
	// leaves the combo disabled while Remove CA is checked.
	private void setCATPriority(int catPriority) {
		if (catPriority < 0) {
			jcbCATPriority.setEnabled(false);
		} else {
			curCATPriority = catPriority;
			int deviceType = getDeviceType();
			switch (deviceType) {
			case 47:
				switch (catPriority) {
				case 1:
					jcbCATPriority.setSelectedIndex(0);
					break;
				case 2:
					jcbCATPriority.setSelectedIndex(1);
					break;
				case 3:
					jcbCATPriority.setSelectedIndex(2);
					break;
				case 4:
					jcbCATPriority.setSelectedIndex(3);
					break;
				case 5:
					jcbCATPriority.setSelectedIndex(4);
					break;
				}
				break;
			default:
				switch (catPriority) {
				case 1:
					jcbCATPriority.setSelectedIndex(0);
					break;
				case 2:
					jcbCATPriority.setSelectedIndex(1);
					break;
				case 3:
					jcbCATPriority.setSelectedIndex(2);
					break;
				case 4:
					jcbCATPriority.setSelectedIndex(3);
					break;
				}
				break;
			}
			jcbCATPriority.setEnabled(true);
		}
		if (jcbRemoveCA.isSelected()) {
			jcbCATPriority.setEnabled(false);
		}
	}
	
	// Uses the same identity mapping and per-type list sizes as getCATInput.
	public int getTdtTotInput() {
		int tdtTotInput = -1;
		if (jcbTdtTotInput.isEnabled()) {
			int selIndex = jcbTdtTotInput.getSelectedIndex();
			int deviceType = getDeviceType();
			switch (deviceType) {
			case 47:
				switch (selIndex) {
				case 0:
					tdtTotInput = 0;
					break;
				case 1:
					tdtTotInput = 1;
					break;
				case 2:
					tdtTotInput = 2;
					break;
				case 3:
					tdtTotInput = 3;
					break;
				case 4:
					tdtTotInput = 4;
					break;
				case 5:
					tdtTotInput = 5;
					break;
				}
				break;
			default:
				switch (selIndex) {
				case 0:
					tdtTotInput = 0;
					break;
				case 1:
					tdtTotInput = 1;
					break;
				case 2:
					tdtTotInput = 2;
					break;
				case 3:
					tdtTotInput = 3;
					break;
				case 4:
					tdtTotInput = 4;
					break;
				}
				break;
			}
		}
		return tdtTotInput;
	}

	// Besides selecting the entry, it updates the PID 20 filter entry. It does so even for a value
	// the switch does not match, in which case handleFilterPidInfo4TotTot also changes nothing.
	public void setTdtTotInput(int tdtTotInput) {
		if (tdtTotInput < 0) {
			jcbTdtTotInput.setEnabled(false);
		} else {
			curTdtTotInput = tdtTotInput;
			int deviceType = getDeviceType();
			switch (deviceType) {
			case 47:
				switch (tdtTotInput) {
				case 0:
					jcbTdtTotInput.setSelectedIndex(0);
					break;
				case 1:
					jcbTdtTotInput.setSelectedIndex(1);
					break;
				case 2:
					jcbTdtTotInput.setSelectedIndex(2);
					break;
				case 3:
					jcbTdtTotInput.setSelectedIndex(3);
					break;
				case 4:
					jcbTdtTotInput.setSelectedIndex(4);
					break;
				case 5:
					jcbTdtTotInput.setSelectedIndex(5);
					break;
				}
				break;
			default:
				switch (tdtTotInput) {
				case 0:
					jcbTdtTotInput.setSelectedIndex(0);
					break;
				case 1:
					jcbTdtTotInput.setSelectedIndex(1);
					break;
				case 2:
					jcbTdtTotInput.setSelectedIndex(2);
					break;
				case 3:
					jcbTdtTotInput.setSelectedIndex(3);
					break;
				case 4:
					jcbTdtTotInput.setSelectedIndex(4);
					break;
				}
				break;
			}
			handleFilterPidInfo4TotTot(tdtTotInput);
			jcbTdtTotInput.setEnabled(true);
		}
	}

	// Indices 0 to 4 map to the same values; -1 means the combo is disabled.
	public int getNITInput() {
		int nitInput = -1;
		if (jcbNITInput.isEnabled()) {
			int selIndex = jcbNITInput.getSelectedIndex();
			switch (selIndex) {
			case 0:
				nitInput = 0;
				break;
			case 1:
				nitInput = 1;
				break;
			case 2:
				nitInput = 2;
				break;
			case 3:
				nitInput = 3;
				break;
			case 4:
				nitInput = 4;
				break;
			}
		}
		return nitInput;
	}
	
	// While NIT Actual is inserted, the argument is ignored: NIT Input is set to 0, recorded as 0
	// and disabled, and the filter list is not touched. Otherwise, a negative value disables the
	// combo, and any other value is selected and updates the PID 16 filter entry.
	private void setNITInput(int nitInput) {
		boolean isInsertNITActual = isInsertNITActual();
		if (isInsertNITActual) {
			curNitInput = 0;
			jcbNITInput.setSelectedIndex(0);
			jcbNITInput.setEnabled(false);
		}else {
			if (nitInput < 0) {
				jcbNITInput.setEnabled(false);
			} else {
				curNitInput = nitInput;
				switch (nitInput) {
				case 0:
					jcbNITInput.setSelectedIndex(0);
					break;
				case 1:
					jcbNITInput.setSelectedIndex(1);
					break;
				case 2:
					jcbNITInput.setSelectedIndex(2);
					break;
				case 3:
					jcbNITInput.setSelectedIndex(3);
					break;
				case 4:
					jcbNITInput.setSelectedIndex(4);
					break;
				}
				handleFilterPidInfo4NIT(nitInput);
				jcbNITInput.setEnabled(true);
			}
		}
	}
	
	// Indices 0 to 4 map to the same values; -1 means the combo is disabled.
	public int getEITInput() {
		int eitInput = -1;
		if (jcbEITInput.isEnabled()) {
			int selIndex = jcbEITInput.getSelectedIndex();
			switch (selIndex) {
			case 0:
				eitInput = 0;
				break;
			case 1:
				eitInput = 1;
				break;
			case 2:
				eitInput = 2;
				break;
			case 3:
				eitInput = 3;
				break;
			case 4:
				eitInput = 4;
				break;
			}
		}
		return eitInput;
	}
	
	// Selects the entry and updates the PID 18 filter entry. A negative value only disables the
	// combo.
	private void setEITInput(int eitInput) {
		if (eitInput < 0) {
			jcbEITInput.setEnabled(false);
		} else {
			curEitInput = eitInput;
			switch (eitInput) {
			case 0:
				jcbEITInput.setSelectedIndex(0);
				break;
			case 1:
				jcbEITInput.setSelectedIndex(1);
				break;
			case 2:
				jcbEITInput.setSelectedIndex(2);
				break;
			case 3:
				jcbEITInput.setSelectedIndex(3);
				break;
			case 4:
				jcbEITInput.setSelectedIndex(4);
				break;
			}
			handleFilterPidInfo4EIT(eitInput);
			jcbEITInput.setEnabled(true);
		}
	}
	
	// Indices 0 to 2 map to the same values; any other index falls back to 0.
	public int getBackupRemuxSwitch() {
		int backupRemuxSwitch = -1;
		if (jcbBackupRemuxSwitch.isEnabled()) {
			int selIndex = jcbBackupRemuxSwitch.getSelectedIndex();
			switch (selIndex) {
			case 0:
				backupRemuxSwitch = 0;
				break;
			case 1:
				backupRemuxSwitch = 1;
				break;
			case 2:
				backupRemuxSwitch = 2;
				break;
			default:
				backupRemuxSwitch = 0;
				break;
			}
		}
		return backupRemuxSwitch;
	}

	// Values outside 0 to 2 select Off. Index 2 exists only in the three-entry variant, which is
	// built when the status buffer is longer than 88.
	private void setBackupRemuxSwitch(int backupRemuxSwitch) {
		if (backupRemuxSwitch < 0) {
			jcbBackupRemuxSwitch.setEnabled(false);
		} else {
			switch (backupRemuxSwitch) {
			case 0:
				jcbBackupRemuxSwitch.setSelectedIndex(0);
				break;
			case 1:
				jcbBackupRemuxSwitch.setSelectedIndex(1);
				break;
			case 2:
				jcbBackupRemuxSwitch.setSelectedIndex(2);
				break;
			default:
				jcbBackupRemuxSwitch.setSelectedIndex(0);
				break;
			}
			jcbBackupRemuxSwitch.setEnabled(true);
		}
	}

	// Only types 24, 56 and 240 have a channel selector; every other type always shows output 0.
	private int getCurSelectedMuxOutputIndex() {
		int deviceType = getDeviceType();
		int index;
		switch (deviceType) {
		case 24:
		case 56:
		case 240:
			index = getJcbMuxOutChannel();
			break;
		default:
			index = 0;
			break;
		}
		return index;
	}

	// jcbInsertCAT is built only for types 24, 56 and 240.
	public boolean isInsertCAT() {
		return jcbInsertCAT.isSelected();
	}

	// Only a value of exactly 1 checks the box; 0, -1 and any other value clear it.
	protected void setInsertCAT(int insertCAT) {
		jcbInsertCAT.setSelected(insertCAT == 1);
	}

	/**
	 * Insert CAT follows Remove CA: with the CA removed there is no CAT to insert, so the box is
	 * cleared and disabled; otherwise it is enabled.
	 */
	public void changeInsertCATState() {
		if (isRemoveCA()) {
			jcbInsertCAT.setSelected(false);
			jcbInsertCAT.setEnabled(false);
		} else {
			jcbInsertCAT.setEnabled(true);
		}
	}

	// Returns one of three states: -1 when the box is disabled, as during bypass, 1 when it is
	// checked and 0 when it is not.
	public int getRemoveCA() {
		if (jcbRemoveCA.isEnabled()) {
			if (isRemoveCA()) {
				return 1;
			} else {
				return 0;
			}
		}
		return -1;
	}

	// A negative value only clears the box and leaves it enabled. Only types 11, 47 and 1100
	// record the loaded value in curRemoveCA. For every type, 1 checks the box and any other
	// non-negative value clears it.
	@Override
	protected void setRemoveCA(int removeCA) {
		int deviceType = getDeviceType();
		if (removeCA < 0) {
			jcbRemoveCA.setSelected(false);
		} else {
			switch (deviceType) {
			case 11:
			case 47:
			case 1100:
				setCurRemoveCA(removeCA);
				break;
			default:
				break;
			}

			switch (removeCA) {
			case 1:
				jcbRemoveCA.setSelected(true);
				break;
			default:
				jcbRemoveCA.setSelected(false);
				break;
			}
		}
	}

	// Clears the channel nodes from the two trees that fillTreeChannelNodes fills.
	public void clearTsInTreeNode() {
		clearTsInTreeChannelNode();
		inputPsiSiPane.clearPsisiTreeNode();
	}

	// Detaches this pane from the bean and from every input and output parameter info, then drops
	// the handle. Event handlers that call muxInfoHandle must not run after this.
	@Override
	public void destroy() {
		super.destroy();
		muxInfoBean.removeAllListener();
		List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
		for (MuxInputInfo muxInputInfo : muxInputInfos) {
			MuxInChnParameterInfo muxInChnParameterInfo = muxInputInfo.getMuxInChnParameterInfo();
			muxInChnParameterInfo.removeAllPropertyChangeListener();
		}

		List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
		for (MuxOutputInfo muxOutputInfo : muxOutputInfos) {
			MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo.getMuxOutChnParameterInfo();
			muxOutChnParameterInfo.removeAllPropertyChangeListener();
		}
		muxInfoHandle = null;
	}

	// With NIT Actual checked, setting 0 goes through the forced branch of setNITInput, and the
	// explicit disable keeps the combo off. Unchecking only re-enables the combo and keeps its
	// current selection.
	public void nitInputStateChangeBy(boolean isInsertNITActual) {
		if (isInsertNITActual) {
			setNITInput(0);
			jcbNITInput.setEnabled(false);
		} else {
			jcbNITInput.setEnabled(true);
		}
	}

	// Keeps the PID 20 (TDT/TOT) filter entry in line with the selected TDT/TOT input.
	private void handleFilterPidInfo4TotTot(int tdtTotInput) {
		// Input 0 removes every entry that maps PID 20 to PID 20, on any channel. Inputs 1 to 5
		// for type 47, or 1 to 4 otherwise, add one entry for that channel (old and new PID 20,
		// type 0) unless that channel already has an entry with old PID 20. For example, input 2
		// on an empty list adds channel 2, 20 to 20, and a second call adds nothing.
		List<AgentPIDInfoMapping> filterPidInfos = muxOutputInfo.getMuxOutChnProgramInfo()
				.getFilterPidInfos();
		int size = filterPidInfos.size();
		int deviceType = getDeviceType();
		switch (deviceType) {
		case 47:
			switch (tdtTotInput) {
			case 0:
				// Walks backwards so that removing by index does not skip the element that shifts
				// into the freed slot.
				for (int i = size - 1; i >= 0; i--) {
					AgentPIDInfoMapping filterPidInfo = filterPidInfos.get(i);
					int oldPid = filterPidInfo.getOldPid();
					int newPid = filterPidInfo.getNewPid();
					if (oldPid == 20 && newPid == 20) {
						filterPidInfos.remove(i);
					}
				}
				break;
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
				boolean isExist = false;
				for (int i = size - 1; i >= 0; i--) {
					AgentPIDInfoMapping filterPidInfo = filterPidInfos.get(i);
					int channel = filterPidInfo.getChannel();
					int oldPid = filterPidInfo.getOldPid();
					if (channel == tdtTotInput && oldPid == 20) {
						isExist = true;
						break;
					}
				}
				if (!isExist) {
					AgentPIDInfoMapping filterPidInfo = new AgentPIDInfoMapping();
					filterPidInfo.setChannel(tdtTotInput);
					filterPidInfo.setOldPid(20);
					filterPidInfo.setNewPid(20);
					filterPidInfo.setType(0);
					filterPidInfos.add(filterPidInfo);
				}
				break;
			}
			break;
		default:
			switch (tdtTotInput) {
			case 0:
				for (int i = size - 1; i >= 0; i--) {
					AgentPIDInfoMapping filterPidInfo = filterPidInfos.get(i);
					int oldPid = filterPidInfo.getOldPid();
					int newPid = filterPidInfo.getNewPid();
					if (oldPid == 20 && newPid == 20) {
						filterPidInfos.remove(i);
					}
				}
				break;
			case 1:
			case 2:
			case 3:
			case 4:
				boolean isExist = false;
				for (int i = size - 1; i >= 0; i--) {
					AgentPIDInfoMapping filterPidInfo = filterPidInfos.get(i);
					int channel = filterPidInfo.getChannel();
					int oldPid = filterPidInfo.getOldPid();
					if (channel == tdtTotInput && oldPid == 20) {
						isExist = true;
						break;
					}
				}
				if (!isExist) {
					AgentPIDInfoMapping filterPidInfo = new AgentPIDInfoMapping();
					filterPidInfo.setChannel(tdtTotInput);
					filterPidInfo.setOldPid(20);
					filterPidInfo.setNewPid(20);
					filterPidInfo.setType(0);
					filterPidInfos.add(filterPidInfo);
				}
				break;
			}
			break;
		}
	}

	// Keeps the PID 16 (NIT) filter entry in line with the selected NIT input.
	private void handleFilterPidInfo4NIT(int nitInput) {
		// Applies the same add-or-remove rule to PID 16. Input 0 drops every 16-to-16 entry;
		// inputs 1 to 4 add one entry for that channel unless it already has one with old PID 16.
		List<AgentPIDInfoMapping> filterPidInfos = muxOutputInfo.getMuxOutChnProgramInfo().getFilterPidInfos();
		int size = filterPidInfos.size();
		switch (nitInput) {
		case 0:
			for (int i = size - 1; i >= 0; i--) {
				AgentPIDInfoMapping filterPidInfo = filterPidInfos.get(i);
				int oldPid = filterPidInfo.getOldPid();
				int newPid = filterPidInfo.getNewPid();
				if (oldPid == 16 && newPid == 16) {
					filterPidInfos.remove(i);
				}
			}
			break;
		case 1:
		case 2:
		case 3:
		case 4:
			boolean isExist = false;
			for (int i = size - 1; i >= 0; i--) {
				AgentPIDInfoMapping filterPidInfo = filterPidInfos.get(i);
				int channel = filterPidInfo.getChannel();
				int oldPid = filterPidInfo.getOldPid();
				if (channel == nitInput && oldPid == 16) {
					isExist = true;
					break;
				}
			}
			if (!isExist) {
				AgentPIDInfoMapping filterPidInfo = new AgentPIDInfoMapping();
				filterPidInfo.setChannel(nitInput);
				filterPidInfo.setOldPid(16);
				filterPidInfo.setNewPid(16);
				filterPidInfo.setType(0);
				filterPidInfos.add(filterPidInfo);
			}
			break;
		}
	}

	// Keeps the PID 18 (EIT) filter entry in line with the selected EIT input.
	private void handleFilterPidInfo4EIT(int eitInput) {
		// Applies the same rule to PID 18, driven by the EIT input. Removal also walks backwards
		// so that no entry is skipped.
		List<AgentPIDInfoMapping> filterPidInfos = muxOutputInfo.getMuxOutChnProgramInfo().getFilterPidInfos();
		int size = filterPidInfos.size();
		switch (eitInput) {
		case 0:
			for (int i = size - 1; i >= 0; i--) {
				AgentPIDInfoMapping filterPidInfo = filterPidInfos.get(i);
				int oldPid = filterPidInfo.getOldPid();
				int newPid = filterPidInfo.getNewPid();
				if (oldPid == 18 && newPid == 18) {
					filterPidInfos.remove(i);
				}
			}
			break;
		case 1:
		case 2:
		case 3:
		case 4:
			boolean isExist = false;
			for (int i = size - 1; i >= 0; i--) {
				AgentPIDInfoMapping filterPidInfo = filterPidInfos.get(i);
				int channel = filterPidInfo.getChannel();
				int oldPid = filterPidInfo.getOldPid();
				if (channel == eitInput && oldPid == 18) {
					isExist = true;
					break;
				}
			}
			if (!isExist) {
				AgentPIDInfoMapping filterPidInfo = new AgentPIDInfoMapping();
				filterPidInfo.setChannel(eitInput);
				filterPidInfo.setOldPid(18);
				filterPidInfo.setNewPid(18);
				filterPidInfo.setType(0);
				filterPidInfos.add(filterPidInfo);
			}
			break;
		}
	}

	// These accessors expose the last loaded values so outside code can compare a new selection
	// with them or reset them.
	public int getCurBypassSwitch() {
		return curBypassSwitch;
	}

	public void setCurBypassSwitch(int curBypassSwitch) {
		this.curBypassSwitch = curBypassSwitch;
	}
	
	public int getCurTdtTotInput() {
		return curTdtTotInput;
	}

	public void setCurTdtTotInput(int curTdtTotInput) {
		this.curTdtTotInput = curTdtTotInput;
	}

	public int getCurNitInput() {
		return curNitInput;
	}

	public void setCurNitInput(int curNitInput) {
		this.curNitInput = curNitInput;
	}
	
	public int getCurEitInput() {
		return curEitInput;
	}

	public void setCurEitInput(int curEitInput) {
		this.curEitInput = curEitInput;
	}
	
	public int getCurCATInput() {
		return curCATInput;
	}

	public void setCurCATInput(int curCATInput) {
		this.curCATInput = curCATInput;
	}
	
	public int getCurCATPriority() {
		return curCATPriority;
	}

	public void setCurCATPriority(int curCATPriority) {
		this.curCATPriority = curCATPriority;
	}

	public int getCurRemoveCA() {
		return curRemoveCA;
	}

	public void setCurRemoveCA(int curRemoveCA) {
		this.curRemoveCA = curRemoveCA;
	}

	// 0 enables both CAT combos and 1 disables them; other values leave them unchanged.
	public void removeCASateChangeBy(int removeCA) {
		switch (removeCA) {
		case 0:
			jcbCATInput.setEnabled(true);
			jcbCATPriority.setEnabled(true);
			break;
		case 1:
			jcbCATInput.setEnabled(false);
			jcbCATPriority.setEnabled(false);
			break;
		}
	}

	// The cast throws ClassCastException if the delegate's mux service is not a
	// TM2400MuxServiceIF.
	public TM2400MuxServiceIF getMuxServiceIF() {
		TM2400AgentDelegateServiceIF agentServiceIF = getAgentServiceIF();
		return (TM2400MuxServiceIF) agentServiceIF.getMuxServiceIF();
	}

	@Override
	public TM2400MuxInfoBean getMuxInfoBean() {
		return muxInfoBean;
	}

	// Every layout, listener and mapping decision in this pane reads the device type from the bean
	// through this method.
	@Override
	public int getDeviceType() {
		return muxInfoBean.getDeviceType();
	}

	public List<MuxInputInfo> getMuxInputInfos() {
		return muxInfoBean.getMuxInputInfos();
	}

	// Casts the inherited service field, which the constructor sets to a
	// TM2400AgentDelegateServiceIF.
	@Override
	public TM2400AgentDelegateServiceIF getAgentServiceIF() {
		return (TM2400AgentDelegateServiceIF) agentServiceIF;
	}

	@Override
	public AgentChannelManager getAgentChannelManager() {
		return getAgentServiceIF().getAgentChannelManager();
	}

	@Override
	public ProgramChooseInfoIF getProgramChooseInfoIF() {
		return getAgentServiceIF().getProgramChooseInfoIF();
	}

	public CompoundProgramBeanIF getCompoundProgramBeanIF() {
		return getAgentServiceIF().getCompoundProgramBeanIF();
	}

	// CA descriptors are copied before the programs are added, so the shown output already carries
	// the CAT descriptors of each program's input channel.
	public void addCombinedProgramInfos(List<ProgramInfo> combinedProgramInfos) {
		addCADescriptor(combinedProgramInfos);
		for (ProgramInfo combinedProgramInfo : combinedProgramInfos) {
			addProgramInfo.addCombinedProgramInfo(combinedProgramInfo);
		}
	}

	public int getMuxItemsStatusBufferLength() {
		return muxItemsStatusBufferLength;
	}

	// Edits the shown output's CAT descriptor list in place. A channel's input descriptors are
	// copied only when no descriptor for that channel is present yet. For example, programs from
	// channels 1, 1 and 2, with channel 2 already present, copy channel 1's list once and skip
	// channel 2. A channel whose input has no CAT descriptors is checked again each time and adds
	// nothing.
	private void addCADescriptor(List<ProgramInfo> combinedProgramInfos) {
		List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
		List<Descriptor> outdescriptors2CAT = muxOutputInfo.getDescriptors2CAT();
		for (ProgramInfo programInfo : combinedProgramInfos) {
			int channel = programInfo.getChannel();
			boolean flag = true;
			for (Descriptor descriptor : outdescriptors2CAT) {
				if (channel == descriptor.getChannel()) {
					flag = false;
					break;
				}
			}

			if (flag) {
				MuxInputInfo muxInputInfo = TMServiceDispose.getInstance().getMuxInputInfoBy(muxInputInfos, channel);
				List<Descriptor> indescriptors2CAT = muxInputInfo.getDescriptors2CAT();
				outdescriptors2CAT.addAll(indescriptors2CAT);
			}
		}
	}

	// The default branch re-enables the same controls for any value other than 1, including -1.
	public void bypassSwitchStateChangeBy(int bypassSwitch) {
		switch (bypassSwitch) {
		case 1:
			// Bypass on reloads TS ID and original network ID from the shown output and turns
			// remux off. It then locks the header fields so they cannot be edited while bypassing.
			MuxOutTableHeaderInfo muxOutTableHeaderInfo = muxOutputInfo.getMuxOutChnParameterInfo()
					.getMuxOutTableHeaderInfo();
			int tsId = muxOutTableHeaderInfo.getTsId();
			int originalNetworkId = muxOutTableHeaderInfo.getOriginalNetworkId();
			setMuxSwitch(0);
			setTsId(tsId, 65535);

			// The values are written before the fields are disabled because setOriginalNetworkId
			// re-enables its field.
			setOriginalNetworkId(originalNetworkId, 65535);
			jcbRemuxEnable.setEnabled(false);
			jnfTsId.setEnabled(false);
			jnfOriginalNetworkId.setEnabled(false);
			jcbInsertSDTActual.setEnabled(false);
			jcbInsertNITActual.setEnabled(false);
			jcbRemoveCA.setEnabled(false);
			break;
		default:
			jcbRemuxEnable.setEnabled(true);
			jnfTsId.setEnabled(true);
			jnfOriginalNetworkId.setEnabled(true);
			jcbInsertSDTActual.setEnabled(true);
			jcbInsertNITActual.setEnabled(true);
			jcbRemoveCA.setEnabled(true);
			break;
		}
	}

	// Refreshes a single input by its position in the list. An index out of range is caught and
	// printed, as in displayValues.
	public void displayMuxDynamicValue(int index) {
		if (muxInfoBean == null) {
			return;
		}

		try {
			MuxInputInfo muxInputInfo = muxInfoBean.getMuxInputInfos().get(index);
			displayMuxInputInfo(muxInputInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// Enable sits at index 0, so index 0 returns 1 and any other index returns 0.
	public int getCustomisePIDSwitch() {
		int selCustomisePIDSwitch = -1;
		if (jcbCustomiseAVPID.isEnabled()) {
			int selIndex = jcbCustomiseAVPID.getSelectedIndex();
			switch (selIndex) {
			case 0:
				selCustomisePIDSwitch = 1;
				break;
			default:
				selCustomisePIDSwitch = 0;
				break;
			}
		}
		return selCustomisePIDSwitch;
	}

	// Records the value, then selects Enable for 1 and Disable for any other non-negative value.
	protected void setCustomisePIDSwitch(int customisePIDSwitch) {
		if (customisePIDSwitch < 0) {
			jcbCustomiseAVPID.setEnabled(false);
		} else {
			setCurCustomisePIDSwitch(customisePIDSwitch);
			switch (customisePIDSwitch) {
			case 1:
				jcbCustomiseAVPID.setSelectedIndex(0);
				break;
			default:
				jcbCustomiseAVPID.setSelectedIndex(1);
				break;
			}
			jcbCustomiseAVPID.setEnabled(true);
		}
	}

	public int getCurCustomisePIDSwitch() {
		return curCustomisePID;
	}

	public void setCurCustomisePIDSwitch(int curCustomisePIDSwitch) {
		this.curCustomisePID = curCustomisePIDSwitch;
	}

	// Resizes the bean's output list in place, so anyone holding the same list sees the new
	// entries. A list that already has the expected size is left untouched, whatever its entries
	// are.
	public void initMuxOutputTree() {
		int muxOutputCount = muxInfoBean.getMuxOutputCount();
		List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
		// Rebuilds only when the list does not hold exactly the expected count. Outputs get ids
		// starting at 1001, e.g. a count of 2 gives 1001 and 1002.
		if (muxOutputInfos.size() != muxOutputCount) {
			muxOutputInfos.clear();
			for (int i = 1; i <= muxOutputCount; i++) {
				MuxOutputInfo muxOutputInfo = new MuxOutputInfo(1000 + i);
				muxOutputInfos.add(muxOutputInfo);
			}

			// The backing array is shrunk only when the list is an ArrayList.
			if (muxOutputInfos instanceof ArrayList) {
				((ArrayList<?>) muxOutputInfos).trimToSize();
			}
		}
	}

}
