/*
 * Swing panel that shows and edits a device's multiplexer settings: an input-stream tree, an
 * output-stream tree, output flags (remove CA, insert SDT, BAT and NIT), the TS ID, the packet
 * length and read-only bit rates. The constructor takes three data beans and a service object,
 * builds the widgets, installs renderers and listeners, and then fills the widgets from the beans.
 * After that the panel follows the beans through property-change events. Most display paths go
 * through helpers that run on the Swing event thread or repost themselves there with invokeLater.
 * Only output channel 1 and the first modulation output are shown. Button and check-box actions go
 * to MuxInfo4PlusHandle, CaTagDispose, PidRemappingPane or SiEditPane, which call back into the
 * panel through its getters.
 */
package com.cysavo.app.content.agent3000TMPlus.contentui;

import com.cysavo.app.content.agent3000TMPlus.contentmodel.TM3000PlusInputInfoBean;
import com.cysavo.app.content.agent3000TMPlus.contentmodel.TM3000PlusModulationOutInfoBean;
import com.cysavo.app.content.agent3000TMPlus.contentmodel.TM3000PlusMuxInfoBean;
import com.cysavo.app.content.agent3000TMPlus.contentui.listener.AddProgram4PlusMux;
import com.cysavo.app.content.agent3000TMPlus.contentui.listener.MuxInfo4PlusHandle;
import com.cysavo.app.content.agent3000TMPlus.contentui.listener.RemoveProgram4PlusMux;
import com.cysavo.app.content.agent3000TMPlus.service.interfaces.TM3000PlusAgentDelegateServiceIF;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.beans.params.CofdmOutputInfo;
import com.cysavo.content.beans.params.ModulationOutputInfo;
import com.cysavo.content.beans.params.QamOutputInfo;
import com.cysavo.content.device.content.interfaces.CaTagDisposeIF;
import com.cysavo.content.device.content.interfaces.CompoundProgramBeanIF;
import com.cysavo.content.device.content.interfaces.ProgramChooseInfoIF;
import com.cysavo.content.device.service.tools.TMServiceDispose;
import com.cysavo.content.device.ui.MuxInfoPane;
import com.cysavo.content.device.ui.PidRemappingPane;
import com.cysavo.content.device.ui.ProgramTreeCellRenderer;
import com.cysavo.content.device.ui.listener.CaTagDispose;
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
import com.pc.common.ui.NButton;
import com.pc.common.ui.NCheckBox;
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
import java.awt.event.ItemEvent;
import java.beans.PropertyChangeEvent;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

public class MuxPanel extends MuxInfoPane {

	private static final long serialVersionUID = 1L;
	/**
	 * Supplies the input and output channel lists, the device type and the input type.
	 * initListener registers this panel as its property-change listener.
	 */
	private TM3000PlusMuxInfoBean muxInfoBean ;
	private TM3000PlusInputInfoBean inputInfoBean;
	private TM3000PlusModulationOutInfoBean modulationOutInfoBean;
	private TM3000PlusAgentDelegateServiceIF agentServiceIF;
	/**
	 * Created in initListener. actionPerformed and itemStateChanged call it without a null check,
	 * so they depend on initListener having run.
	 */
	private MuxInfo4PlusHandle muxOutInfoHandle;
	
	/**
	 * The item order is fixed in buildTopPane: index 0 is "188" and index 1 is "204".
	 * getPackageLength and setPacketSize both rely on that order.
	 */
	private NComboBox jcbPackageLength;

	/**
	 * Leaves the beans and the service null. displayValues returns early in that state, but the
	 * getters that read the beans would throw NullPointerException.
	 */
	public MuxPanel() {
		
	}
	
	/**
	 * All three beans must be non-null, because initListener registers this panel on each of them.
	 * initListener and displayValues use the buttons, check boxes and trees, so they run after
	 * buildUI.
	 */
	public MuxPanel(TM3000PlusMuxInfoBean muxInfoBean,	TM3000PlusInputInfoBean inputInfoBean, TM3000PlusModulationOutInfoBean modulationOutInfoBean, TM3000PlusAgentDelegateServiceIF agentServiceIF){
		this();
		this.muxInfoBean = muxInfoBean;
		this.inputInfoBean = inputInfoBean;
		this.modulationOutInfoBean = modulationOutInfoBean;
		this.agentServiceIF = agentServiceIF;
		buildUI();
		initTreeCellRenderer();
		initListener();
		displayValues();
	}

	/**
	 * One ProgramTreeEvent instance handles mouse events on both trees. Apply, Refresh, Edit SI
	 * and PID Filter all go to this panel's actionPerformed, which dispatches on the event source.
	 * Remove CA goes to itemStateChanged.
	 */
	private void initListener(){
		muxInfoBean.addPropertyChangeListener(this);
		inputInfoBean.addPropertyChangeListener(this);
		modulationOutInfoBean.addPropertyChangeListener(this);
		
		ProgramTreeEvent  treeEvent = new ProgramTreeEvent(this);
		tsInTree.addMouseListener(treeEvent);
		ProgramTreeSelectionEventTest tsOutTreeevent = new ProgramTreeSelectionEventTest();
		tsOutTree.addTreeSelectionListener(tsOutTreeevent); 
		tsOutTree.addTreeExpansionListener(tsOutTreeevent);

		tsOutTree.addMouseListener(treeEvent);

		addProgramInfo = new AddProgram4PlusMux(this);
		jbAdd.addActionListener(addProgramInfo);

		RemoveProgram4PlusMux removeProgramListener = new RemoveProgram4PlusMux(this);
		jbRemove.addActionListener(removeProgramListener);

		muxOutInfoHandle = new MuxInfo4PlusHandle(this);
		jbApply.addActionListener(this);
		jbRefresh.addActionListener(this);
		jbEditPsiSi.addActionListener(this);
		jbPidFilter.addActionListener(this);
		
		jcbRemoveCA.addItemListener(this);
	}
	
	/**
	 * Builds two rows on a GridBagLayout. Row 0 holds the four flag boxes and the TS ID. Row 1
	 * holds the valid and max bit rates and the packet length. Only row 1 has the 30-pixel blank
	 * labels in columns 2 and 5, and row 0 leaves those columns empty, which opens the gaps
	 * between the column groups.
	 */
	protected NPanel buildTopPane(){
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5,5, 5, 5);
		c.fill = GridBagConstraints.BOTH;
		//Remove CA
		jcbRemoveCA = new NCheckBox(LanguageProSet.getInstance().getLanProperty("Remove CA"));
		jcbRemoveCA.setPreferredSize(new Dimension(140,20));
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jcbRemoveCA,c);
		//Insert SDT
		jcbInsertSDTActual = new NCheckBox(LanguageProSet.getInstance().getLanProperty("Insert SDT"));
		// SDT and NIT insertion start checked, while BAT and Remove CA start unchecked.
		jcbInsertSDTActual.setSelected(true);
		jcbInsertSDTActual.setPreferredSize(new Dimension(100,20));
		c.gridx = 1;
		pane.add(jcbInsertSDTActual,c);
		//Insert BAT
		jcbInsertBAT = new NCheckBox(LanguageProSet.getInstance().getLanProperty("Insert BAT"));
		jcbInsertBAT.setPreferredSize(new Dimension(128,20));
		c.gridx = 3;
		pane.add(jcbInsertBAT,c);
		//Insert NIT
		jcbInsertNITActual = new NCheckBox(LanguageProSet.getInstance().getLanProperty("Insert NIT"));
		jcbInsertNITActual.setSelected(true);
		jcbInsertNITActual.setPreferredSize(new Dimension(100,20));
		c.gridx = 4;
		pane.add(jcbInsertNITActual,c);
		// TS ID 
		NLabel jlTsId = new NLabel(LanguageProSet.getInstance().getLanProperty("TS ID"),SwingConstants.LEFT );
		jlTsId.setPreferredSize(new Dimension(84,20));
		c.gridx = 6;
		pane.add(jlTsId,c);
		//TS ID value
		jnfTsId = new NNumberField(5, 0, 65535);
		jnfTsId.setPreferredSize(new Dimension(80,20));
		jnfTsId.setToolTipText("0 ~ 65535");
		jnfTsId.setHorizontalAlignment(SwingUtilities.LEFT);
		c.gridx = 7;
		pane.add(jnfTsId,c);

		//Valid Bit Rate
		NLabel jlValiteBite = new NLabel(LanguageProSet.getInstance().getLanProperty("Valid Bit Rate")+"(Mbps)", SwingUtilities.LEFT);
		jlValiteBite.setPreferredSize(new Dimension(140,20));
		c.gridx = 0; 
		c.gridy = 1;
		pane.add(jlValiteBite,c);
		//Valid Bit Rate value
		jtfOutValidBitRate = new NTextField();
		jtfOutValidBitRate.setPreferredSize(new Dimension(100,20));
		jtfOutValidBitRate.setHorizontalAlignment(SwingUtilities.LEFT);
		jtfOutValidBitRate.setEditable(false);
		c.gridx = 1;
		pane.add(jtfOutValidBitRate,c);
		//empty
		NLabel jlempty1 = new NLabel("");  
		jlempty1.setPreferredSize(new Dimension(30,20));
		c.gridx = 2;
		pane.add(jlempty1,c);
		//Total bit rate
		NLabel jlTotalBite = new NLabel(LanguageProSet.getInstance().getLanProperty("Max Bit Rate")+"(Mbps)", SwingUtilities.LEFT);
		jlTotalBite.setPreferredSize(new Dimension(128,20));
		c.gridx = 3;
		pane.add(jlTotalBite,c);
		//total bit rate value
		jtfOutTotalBitRate = new NTextField();
		jtfOutTotalBitRate.setPreferredSize(new Dimension(100,20));
		jtfOutTotalBitRate.setHorizontalAlignment(SwingUtilities.LEFT);
		jtfOutTotalBitRate.setEditable(false);
		c.gridx = 4;
		pane.add(jtfOutTotalBitRate,c);
		//empty
		NLabel jlempty2 = new NLabel();
		jlempty2.setPreferredSize(new Dimension(30,20));
		c.gridx = 5;
		pane.add(jlempty2,c);
		//Packet Length
		NLabel jlPackageLength = new NLabel(LanguageProSet.getInstance().getLanProperty("Packet Length"), SwingUtilities.LEFT);
		jlPackageLength.setPreferredSize(new Dimension(100,20));
		c.gridx = 6;
		pane.add(jlPackageLength,c);
		//Packet Length value
		jcbPackageLength = new NComboBox();
		jcbPackageLength.addItem("188");
		jcbPackageLength.addItem("204");
		jcbPackageLength.setSelectedItem("188");
		jcbPackageLength.setPreferredSize(new Dimension(80,20));
		c.gridx = 7;
		pane.add(jcbPackageLength,c);

		pane.setBorder(BorderFactory.createTitledBorder(""));
		return pane;
	}

	/**
	 * Places three columns side by side, all 400 pixels high: the 380-wide input-tree scroll pane,
	 * a 60-wide option pane and the 380-wide output-tree scroll pane.
	 */
	protected NPanel buildTSInfoPane(){
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5,5, 5, 5);
		c.fill = GridBagConstraints.BOTH;
		c.gridx = 0;
		c.gridy = 0;
		NScrollPane jspTSInPane = buildTsInPane();
		jspTSInPane.setPreferredSize(new Dimension(380,400));
		pane.add(jspTSInPane,c);
		c.gridx = 1;
		NPanel optionPane = buildOptionPane();
		optionPane.setPreferredSize(new Dimension(60,400));
		pane.add(optionPane,c);
		c.gridx = 2;
		NScrollPane  outTSPane = buildTsOutPane();
		outTSPane.setPreferredSize(new Dimension(380,400));
		pane.add(outTSPane,c);
		return pane;
	}

	/**
	 * Creates the four bottom buttons. initListener later points all four at actionPerformed.
	 */
	protected NPanel buildButtonPane(){
		NPanel pane = new NPanel();
		pane.setLayout(new FlowLayout());
		jbApply = new NButton(LanguageProSet.getInstance().getLanProperty("Apply"));
		pane.add(jbApply);
		jbRefresh = new NButton(LanguageProSet.getInstance().getLanProperty("Refresh"));
		pane.add(jbRefresh);
		jbPidFilter = new NButton(LanguageProSet.getInstance().getLanProperty("PID Filter"));
		pane.add(jbPidFilter);
		jbEditPsiSi = new NButton(LanguageProSet.getInstance().getLanProperty("Edit SI"));
		pane.add(jbEditPsiSi);
		return pane;
	}

	/**
	 * Dispatches on the source button. Apply and Refresh delegate to muxOutInfoHandle, and PID
	 * Filter opens a PidRemappingPane built on this panel.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		Object o= e.getSource();
		if(o==jbApply ){
			muxOutInfoHandle.muxAction(1);

		}else if(o== jbRefresh){
			muxOutInfoHandle.refreshAction();

		}else if(o== jbPidFilter){
			PidRemappingPane pane = new PidRemappingPane(this);
			pane.setVisible();


		}else if(o== jbEditPsiSi){
			// get current mux out channel info
			MuxOutputInfo muxOutputInfo = getMuxOutputInfo();
			// The channel number is saved and put back at the end, so the temporary value set
			// below lasts only while SiEditPane is built and its status is read. It is restored
			// whichever button closed the editor.
			int channel = muxOutputInfo.getChannel();
			// set SI table edit flag
			muxOutputInfo.setChannel(1111);

			// The button status is read as soon as the constructor returns, so the OK branch can
			// only fire if the editor's interaction has ended by then.
			SiEditPane siEditPane = new SiEditPane(this);
			// Program info is re-applied only when the editor is closed with OK. Any other
			// status leaves the displayed output programs as they were.
			if(siEditPane.getButtonStatus() == SiEditPane.OK_BUTTON_IS_PRESS ){
				setMuxOutChnProgramInfo(muxOutputInfo.getMuxOutChnProgramInfo());
			}
			muxOutputInfo.setChannel(channel);
			}
	}

	/**
	 * Both trees share one renderer instance, built with this panel.
	 */
	@Override
	protected void initTreeCellRenderer(){
		ProgramTreeCellRenderer treeCellRenderer = new TM3000PlusProgramTreeCellRenderer(this);
		tsInTree.setCellRenderer(treeCellRenderer);
		tsOutTree.setCellRenderer(treeCellRenderer);
	}


	/**
	 * The remux selector goes to muxOutInfoHandle and Remove CA goes to caItemChange. Other
	 * sources are ignored. initListener registers this listener only on jcbRemoveCA.
	 */
	@Override
	public void itemStateChanged(ItemEvent e) {
		Object o= e.getSource();
		if(o == jcbRemuxEnable){
			muxOutInfoHandle.muxSwitchStateChange(this);
		}else if(o== jcbRemoveCA){
			caItemChange(this);
		}
	}

	/**
	 * Events come from the three beans registered in initListener and from each
	 * MuxInChnParameterInfo registered in buildInTreeNodeBy. newValue is cast according to the
	 * property name, with no type check.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent e) {
		Object o = e.getSource();
		String propertyName = e.getPropertyName();
		Object newValue = e.getNewValue();

		if(o instanceof TM3000PlusMuxInfoBean){
			if(propertyName == null | o == null){
				return;
			}
			// changeUIStatusBy enables editing for 0 and disables it for any other value. It runs
			// on the thread that fired the event, not through invokeLater.
			if("multiplexer".equals(propertyName)){
				Integer multiplexer = (Integer)newValue;
				changeUIStatusBy(multiplexer);
			}else if("muxOutputInfos".equals(propertyName)){
				// Only output channel 1 is shown, even if the list holds more channels.
				List<MuxOutputInfo> muxOutInfos = (List<MuxOutputInfo>)newValue;
				// get mux out channel 1
				MuxOutputInfo muxOutputInfo = TMServiceDispose.getInstance().getMuxOutputInfoBy(muxOutInfos, 1);
				displayMuxOutInfo(muxOutputInfo);
			}else if("outputPackageLength".equals(propertyName)){
				//set packet size
				Integer packageLength = (Integer)newValue;
				// Unlike the bit-rate and output paths, this writes the combo directly on the
				// firing thread.
				setPacketSize(packageLength);
			}

		}else if(o  instanceof TM3000PlusModulationOutInfoBean ){
			if(propertyName == null | o == null){
				return;
			}
			if("modulationOutputInfos".equals(propertyName)){
				// Only the first modulation output is shown. An empty list makes get(0) throw
				// IndexOutOfBoundsException, which this method does not catch.
				@SuppressWarnings("unchecked")
				List<ModulationOutputInfo> modulationOutputInfos = (ArrayList<ModulationOutputInfo>)newValue;
				// get the first modulation out channel
				ModulationOutputInfo modulationOutputInfo = modulationOutputInfos.get(0);
				displayBitRateValue(modulationOutputInfo);
			}

		}else if(o instanceof MuxInChnParameterInfo) {
			// Only lockStatus changes matter here. The changed channel object itself is passed to
			// updateTsInputTreeBy.
			if("lockStatus".equals(propertyName)){
				MuxInChnParameterInfo muxInChnParameterInfo = (MuxInChnParameterInfo)o;
				updateTsInputTreeBy(muxInChnParameterInfo);
			}
		}

	}

	/**
	 * 0 enables the nine editing controls and every other value disables them.
	 * muxSwitchStateChange toggles the same nine controls but uses different codes.
	 */
	private void changeUIStatusBy(int multiplexer){
		switch (multiplexer) {
		case 0:
			jbAdd.setEnabled(true);
			jbRemove.setEnabled(true);
			jbApply.setEnabled(true);
			jbEditPsiSi.setEnabled(true);
			jcbInsertNITActual.setEnabled(true);
			jcbInsertSDTActual.setEnabled(true);
			jcbInsertBAT.setEnabled(true);
			jcbRemoveCA.setEnabled(true);
			jcbPackageLength.setEnabled(true);
			break;
		default:
			jbAdd.setEnabled(false);
			jbRemove.setEnabled(false);
			jbApply.setEnabled(false);
			jbEditPsiSi.setEnabled(false);
			jcbInsertNITActual.setEnabled(false);
			jcbInsertSDTActual.setEnabled(false);
			jcbInsertBAT.setEnabled(false);
			jcbRemoveCA.setEnabled(false);
			jcbPackageLength.setEnabled(false);
			break;
		}
		
	}
	/**
	 * The static step builds the input tree's channel nodes, and the dynamic step fills those
	 * nodes by position. Swapping the two calls would leave the dynamic step without nodes to
	 * fill.
	 */
	public void displayValues(){
		displayMuxStaticValue();
		displayMuxDynamicValue();
	}
	
	/**
	 * Channel nodes are rebuilt only for device types 1201 and 1211. For any other type the tree
	 * is left as it is. Exceptions are printed and swallowed, so a failure does not stop
	 * construction.
	 */
	private void displayMuxStaticValue(){
		if(muxInfoBean == null){
			return;
		}
		try {
			int deviceType = getDeviceType();
			if(deviceType != 0 && (deviceType == 1201 || deviceType == 1211)){
				buildInTreeNodeBy();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Clears the old channel nodes, then adds one node per input in list order, which is the order
	 * displayMuxDynamicValue relies on. Registering this panel on each MuxInChnParameterInfo is
	 * what routes its lockStatus events into propertyChange. expandRow(0) opens the root so the
	 * new nodes show.
	 */
	private void buildInTreeNodeBy(){
		TsInTreeModel tsInTreeModel = (TsInTreeModel)tsInTree.getModel();
		
		DefaultMutableTreeNode inRoot = (DefaultMutableTreeNode)tsInTreeModel.getRoot();
		if(inRoot.getChildCount() > 0){
			inRoot.removeAllChildren();
		}
		List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
		for(MuxInputInfo muxInputInfo : muxInputInfos){
			MuxInChnParameterInfo muxInChnParameterInfo = muxInputInfo.getMuxInChnParameterInfo();
			muxInChnParameterInfo.addPropertyChangeListener(this);
			tsInTreeModel.insertInputChannelNode(muxInChnParameterInfo);
		}
		tsInTree.expandRow(0);
	}
	
	/**
	 * Input nodes are matched to inputs by position, so the root must hold at least as many
	 * children as there are inputs. Otherwise getChildAt throws, the catch prints the error, and
	 * the output and bit-rate steps after the loop are skipped.
	 */
	public void displayMuxDynamicValue(){
		if(muxInfoBean == null){
			return;
		}
		try {
			TsInTreeModel tsInTreeModel = (TsInTreeModel)tsInTree.getModel();
			DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode)tsInTreeModel.getRoot();
			List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos(); 
			int i = 0;
			for(MuxInputInfo muxInputInfo : muxInputInfos){
				// The i-th child of the root pairs with the i-th input info. For example, with two
				// inputs, children 0 and 1 are filled.
				DefaultMutableTreeNode nextchannelNode = (DefaultMutableTreeNode) rootNode.getChildAt(i);
				i++;
				displayMuxInputInfo(muxInputInfo, nextchannelNode);
			}
			List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
			// get mux out channel 1
			MuxOutputInfo muxOutputInfo = TMServiceDispose.getInstance().getMuxOutputInfoBy(muxOutputInfos, 1);
			displayMuxOutInfo(muxOutputInfo);
			ModulationOutputInfo modulationOutputInfo = modulationOutInfoBean.getModulationOutputInfos().get(0);
			displayBitRateValue(modulationOutputInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * On the event thread the node is updated at once. From any other thread the call reposts
	 * itself with invokeLater, and the reposted call finds itself on the event thread and takes
	 * the first branch. Every display method below except displayBitRateValue uses this same
	 * pattern.
	 */
	public void displayMuxInputInfo(final MuxInputInfo muxInputInfo, final DefaultMutableTreeNode channelNode){
		try {
			if(SwingUtilities.isEventDispatchThread()){
				setMuxInputInfo(muxInputInfo, channelNode);
			}else{
				Runnable runnable = new Runnable() {
					
					@Override
					public void run() {
						displayMuxInputInfo(muxInputInfo, channelNode);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Old program children are removed first, so repeated refreshes replace the programs rather
	 * than append to them. With a null channelNode the clearing is skipped and the node is still
	 * passed on to insertInputProgramsNode.
	 */
	@Override
	protected void setMuxInputInfo(MuxInputInfo muxInputInfo, DefaultMutableTreeNode channelNode){

		if(channelNode != null){
			// remove old input programs
			if(channelNode.getChildCount() > 0)
				channelNode.removeAllChildren();
		}
		TsInTreeModel tsInTreeModel = (TsInTreeModel)tsInTree.getModel();
		List<ProgramInfo> inputProgramInfos = muxInputInfo.getInputProgramInfos();
		tsInTreeModel.insertInputProgramsNode(channelNode, inputProgramInfos, false);
		expandInputTree();

		updateInTreeUi();
	}

	/**
	 * Uses the same thread handoff as displayMuxInputInfo, but covers all inputs at once through
	 * setMuxInputInfos. Failures are both printed and logged.
	 */
	public void displayInProgramInfos(final List<MuxInputInfo> muxInputInfos){
		try {
			if(SwingUtilities.isEventDispatchThread()){
				setMuxInputInfos(muxInputInfos);
			}else{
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
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}

	}

	/**
	 * Hands off to the event thread before setMuxOutInfo, because setMuxOutInfo writes Swing
	 * widgets directly.
	 */
	public void displayMuxOutInfo(final MuxOutputInfo muxOutputInfo){
		try {
			if(SwingUtilities.isEventDispatchThread()){
				setMuxOutInfo(muxOutputInfo);
			}else{
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						displayMuxOutInfo(muxOutputInfo);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}
	}
	/**
	 * The output info is stored in the inherited field before any widget changes. The flags and TS
	 * ID come from the table header, while Remove CA and packet length come from the channel
	 * parameters.
	 */
	public void setMuxOutInfo(MuxOutputInfo muxOutputInfo) {
		this.muxOutputInfo = muxOutputInfo; 
		MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo.getMuxOutChnParameterInfo();
		MuxOutTableHeaderInfo muxOutTableHeaderInfo = muxOutChnParameterInfo.getMuxOutTableHeaderInfo();
		int removeCA =  muxOutChnParameterInfo.getRemoveCA();
		
		int insertSDTActual = muxOutTableHeaderInfo.getInsertSDTActual();
		int insertBAT = muxOutTableHeaderInfo.getInsertBAT();
		int insertNITActual = muxOutTableHeaderInfo.getInsertNITActual();
		int tsId = muxOutTableHeaderInfo.getTsId();
		int packageLength = muxOutChnParameterInfo.getPackageLength();
		
		setRemoveCA(removeCA);
		setInsertSDTActual(insertSDTActual);
		setInsertNITActual(insertNITActual);
		setInsertBAT(insertBAT);
		setTsId(tsId,65535);
		setPacketSize(packageLength);

		// setMuxOutChnProgramInfo first removes programs whose channel is -1 from this same list,
		// so the emptiness check below counts only the programs that remain.
		MuxOutChnProgramInfo muxOutChnProgramInfo = muxOutputInfo.getMuxOutChnProgramInfo();
		// display mux out video audio program info
		setMuxOutChnProgramInfo(muxOutChnProgramInfo);

		// clear the PID mapping table when no output programs remain
		List<ProgramInfo> outputProgramInfos = muxOutputInfo.getMuxOutChnProgramInfo().getOutputProgramInfos();
		if(outputProgramInfos.size() == 0 ){
			List<AgentPIDInfoMapping> filterPidInfos = muxOutputInfo.getMuxOutChnProgramInfo().getFilterPidInfos();
				filterPidInfos.clear();
		}
		
		

	}

	/**
	 * outputMode 1 reads the QAM settings and 2 reads the COFDM settings. Both write into the same
	 * two text fields. Any other mode leaves the fields with their previous text.
	 */
	public void displayBitRateValue(ModulationOutputInfo modulationOutputInfo) {
		int outputMode = modulationOutputInfo.getOutputMode();
		if(outputMode == 1){
			QamOutputInfo qamOutputInfo = modulationOutputInfo.getQamOutputInfo();
			displayQamValue(qamOutputInfo);
		}else if(outputMode== 2){
			CofdmOutputInfo cofdmOutputInfo = modulationOutputInfo.getCofdmOutputInfo();
			displayCofdmValue(cofdmOutputInfo);
		}

	}
	/**
	 * The event-thread handoff happens once here. setQamValue then runs on the event thread, so
	 * its nested display calls take their direct branch.
	 */
	private void displayQamValue(final QamOutputInfo qamOutputInfo){
		try {
			if(SwingUtilities.isEventDispatchThread()){
				setQamValue(qamOutputInfo);
			}else{
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						displayQamValue(qamOutputInfo);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception e) {
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}
	}
	/**
	 * Reads both rates first, then writes the valid and total fields.
	 */
	private void setQamValue(QamOutputInfo qamOutputInfo){
		//qam
		int validBitRate = qamOutputInfo.getValidBitRate();
		int totalBitRate = qamOutputInfo.getTotalBitRate();
		displayQamOutputValidBitRate(validBitRate);
		displayQamOutputTotalBitRate(totalBitRate);
	}
	private void displayQamOutputValidBitRate(final int outputValidBitRate){
		try {
			if(SwingUtilities.isEventDispatchThread()){
				setCvalidBitRate(outputValidBitRate);
			}else{
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						displayQamOutputValidBitRate(outputValidBitRate);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception e) {
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}
	}
	private void displayQamOutputTotalBitRate(final int outputTotalBitRate){
		try {
			if(SwingUtilities.isEventDispatchThread()){
				setCtotalBitRate(outputTotalBitRate);
			}else{
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						displayQamOutputTotalBitRate(outputTotalBitRate);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception e) {
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}
	}
	/**
	 * Same handoff as displayQamValue, for the COFDM branch.
	 */
	private void displayCofdmValue(final CofdmOutputInfo cofdmOutputInfo){
		try {
			if(SwingUtilities.isEventDispatchThread()){
				setCofdmValue(cofdmOutputInfo);
			}else{
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						displayCofdmValue(cofdmOutputInfo);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception e) {
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}
	}
	/**
	 * Reads both rates first, then writes the valid and total fields.
	 */
	private void setCofdmValue(CofdmOutputInfo cofdmOutputInfo){
		int validBitRate = cofdmOutputInfo.getValidBitRate();
		int totalBitRate = cofdmOutputInfo.getTotalBitRate();
		displayCofdmOutputValidBitRate(validBitRate);
		displayCofdmOutputTotalBitRate(totalBitRate);
	}
	private void displayCofdmOutputValidBitRate(final int outputValidBitRate){
		try {
			if(SwingUtilities.isEventDispatchThread()){
				setTvalidBitRate(outputValidBitRate);
			}else{
				Runnable runnable = new Runnable() {
					
					@Override
					public void run() {
						displayCofdmOutputValidBitRate(outputValidBitRate);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception e) {
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}
	}
	private void displayCofdmOutputTotalBitRate(final int outputTotalBitRate){
		try {
			if(SwingUtilities.isEventDispatchThread()){
				setTtotalBitRate(outputTotalBitRate);
			}else{
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						displayCofdmOutputTotalBitRate(outputTotalBitRate);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception e) {
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}
	}
	/**
	 * Codes 1 or 4112 disable the nine editing controls, and 0 or 4369 enable them. Any other
	 * value, such as the -1 that getMultiplexer returns for a disabled selector, changes nothing.
	 */
	public void muxSwitchStateChange(int multiplexer){

		if(multiplexer == 4112 || multiplexer == 1){
			jbAdd.setEnabled(false);
			jbRemove.setEnabled(false);
			jbApply.setEnabled(false);
			jbEditPsiSi.setEnabled(false);
			jcbInsertNITActual.setEnabled(false);
			jcbInsertSDTActual.setEnabled(false);
			jcbInsertBAT.setEnabled(false);
			jcbRemoveCA.setEnabled(false);
			jcbPackageLength.setEnabled(false);
		}else if(multiplexer == 4369 || multiplexer == 0){
			jbAdd.setEnabled(true);
			jbRemove.setEnabled(true);
			jbApply.setEnabled(true);
			jbEditPsiSi.setEnabled(true);
			jcbInsertNITActual.setEnabled(true);
			jcbInsertSDTActual.setEnabled(true);
			jcbInsertBAT.setEnabled(true);
			jcbRemoveCA.setEnabled(true);
			jcbPackageLength.setEnabled(true);
		}
	}
	
	/**
	 * Returns -1 when the combo is disabled, which is also the state setPacketSize(-1) leaves it
	 * in. Otherwise it returns the device code mapped from the selected index.
	 */
	public int getPackageLength(){
		if(jcbPackageLength.isEnabled()){
			int index = jcbPackageLength.getSelectedIndex();
			// index 1 is 204 bytes, coded as 0; 188 bytes is coded as 1
			if(index == 1 ){
				return 0;
			}
			return 1;
		}
		return -1;
	}
	/**
	 * Reverses getPackageLength. -1 disables the combo and keeps its selection, 0 selects "204",
	 * and any other code selects "188" and re-enables the combo. For example, setPacketSize(0)
	 * followed by getPackageLength() returns 0, and setPacketSize(7) followed by it returns 1.
	 */
	private void setPacketSize(int packetSize){
		if(packetSize == -1 ){
			jcbPackageLength.setEnabled(false);
		}else{
			switch (packetSize) {
			case 0:
				jcbPackageLength.setSelectedIndex(1);
				break;
			default:
				jcbPackageLength.setSelectedIndex(0);
				break;
			}
			jcbPackageLength.setEnabled(true);
		}
	}
	/**
	 * The QAM and COFDM setters write to the same fields. Only the source of the number differs.
	 */
	protected void setCvalidBitRate(int qamValidBitRate) {
		String validBitRate = getBitRateString(qamValidBitRate);
		jtfOutValidBitRate.setText(validBitRate); 
	}

	protected void setCtotalBitRate(int qamTotalBitRate) {
		 String totalBitRate = getBitRateString(qamTotalBitRate);
		 jtfOutTotalBitRate.setText(totalBitRate);
	}
	protected void setTvalidBitRate(int outputValidBitRate) {
		String validBitRate = getBitRateString(outputValidBitRate);
		jtfOutValidBitRate.setText(validBitRate); 
	}

	protected void setTtotalBitRate(int cmTotalBitRate) {
		 String totalBitRate = getBitRateString(cmTotalBitRate);
		 jtfOutTotalBitRate.setText(totalBitRate);
	}
	/**
	 * Converts bits per second to Mbps with six decimals and at least one integer digit. For
	 * example, 38000000 gives "38.000000", 500000 gives "0.500000" and 0 gives "0.000000".
	 */
	public String getBitRateString(int bitRate){
		 double mbps =(double)bitRate/1000000;  
		 DecimalFormat df = new DecimalFormat("#.000000");  
		 df.setMinimumIntegerDigits(1); 
		 return df.format(mbps);
	}
	/**
	 * Reads the mux bean on every call, so it throws NullPointerException on a panel made with the
	 * no-argument constructor.
	 */
	@Override
	public int getDeviceType() {
		return muxInfoBean.getDeviceType();
	}
	public int getInputType() {
		return muxInfoBean.getInputType();
	}
	/**
	 * Returns the inherited map itself, so changes made by callers affect the panel.
	 */
	public Map<String, Object> getTreeChannelNodes(){
		return pidChannelNodes;
	}
	public List<MuxOutputInfo> getMuxOutputInfos() {
		return muxInfoBean.getMuxOutputInfos();
	}
	public void addCombinedProgramInfos(List<ProgramInfo> combinedProgramInfos){
		
	}
	/**
	 * Delegates to the service object and needs a non-null agentServiceIF.
	 */
	@Override
	public AgentChannelManager getAgentChannelManager() {
		return getAgentServiceIF().getAgentChannelManager();
	}


	@Override
	public TM3000PlusAgentDelegateServiceIF getAgentServiceIF() {
		return agentServiceIF;
	}
	public CompoundProgramBeanIF getCompoundProgramBeanIF() {
		return  getAgentServiceIF().getCompoundProgramBeanIF();
	}
	public List<MuxInputInfo> getMuxInputInfos() {
		return muxInfoBean.getMuxInputInfos();
	}
	public ProgramChooseInfoIF getProgramChooseInfoIF() {
		return getAgentServiceIF().getProgramChooseInfoIF();
	}
	@Override
	public TM3000PlusMuxInfoBean getMuxInfoBean() {
		return muxInfoBean;
	}
	public TM3000PlusModulationOutInfoBean getModulationOutInfoBean() {
		return modulationOutInfoBean;
	}
	
	public MuxInfo4PlusHandle getMuxOutInfoHandle() {
		return muxOutInfoHandle;
	}
	/**
	 * Toggles the same controls as muxSwitchStateChange, except jcbPackageLength, whose state this
	 * method leaves unchanged.
	 */
	public void showDisablePane(boolean flag){
		jbAdd.setEnabled(flag);
		jbRemove.setEnabled(flag);
		jbApply.setEnabled(flag);
		jbEditPsiSi.setEnabled(flag);
		jcbInsertNITActual.setEnabled(flag);
		jcbInsertSDTActual.setEnabled(flag);
		jcbInsertBAT.setEnabled(flag);
		jcbRemoveCA.setEnabled(flag);
	}
	/**
	 * Encodes the remux selector for the device: index 0 gives 4369, any other index gives 4112,
	 * and a disabled selector gives -1. muxSwitchStateChange accepts these codes, enabling on 4369
	 * and disabling on 4112.
	 */
	public int getMultiplexer(){
		if(jcbRemuxEnable.isEnabled()){
			if(jcbRemuxEnable.getSelectedIndex() ==0){
				return 4369;
			}
			return 4112;
		}
	    return -1;
	}
	/**
	 * Narrower than muxSwitchStateChange: 0 enables Add and Remove, and any other value disables
	 * only those two buttons.
	 */
	@Override
	public void muxSwitchStateChangeBy(int muxSwitch){
		switch (muxSwitch) {
		case 0:
			jbAdd.setEnabled(true);
			jbRemove.setEnabled(true);
			break;
		default:
			jbAdd.setEnabled(false);
			jbRemove.setEnabled(false);
			break;
		}
	}
	
	/**
	 * Reads the Remove CA box from the given pane and passes it, with that pane's current output
	 * info, to the shared CaTagDispose instance.
	 */
	public void caItemChange(MuxInfoPane pane ){
		boolean isSelected = pane.isRemoveCA();
		CaTagDisposeIF caTagDisposeIF = CaTagDispose.getInstance();
		caTagDisposeIF.caDesHandleBy(pane.getMuxOutputInfo(), isSelected);

	}
	/**
	 * Edits the list held by muxOutChnProgramInfo in place before passing it on. After a removal
	 * the index steps back, so the element that shifted into the slot is checked too. For example,
	 * channels [3, -1, -1, 5] become [3, 5].
	 */
	public void setMuxOutChnProgramInfo(  MuxOutChnProgramInfo muxOutChnProgramInfo){
		List<ProgramInfo> outputProgramInfos = muxOutChnProgramInfo.getOutputProgramInfos();
		int size = outputProgramInfos.size();
		// drop output programs that have no channel assigned
		for(int i = 0; i< size; i++){
			ProgramInfo outputProgarmInfo = outputProgramInfos.get(i);
			int channel = outputProgarmInfo.getChannel();
			if(channel == -1){
				outputProgramInfos.remove(outputProgarmInfo);
				size = outputProgramInfos.size();
				i --;
			}
		}
		setOutputProgramInfos(outputProgramInfos);
	}
	/**
	 * Read from the input bean on every call.
	 */
	public int getInputSource(){
		return inputInfoBean.getInputSource();
	}

}
