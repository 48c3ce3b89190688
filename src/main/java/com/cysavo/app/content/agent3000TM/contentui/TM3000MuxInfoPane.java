/*
 * A Swing pane that edits one multiplexer setup. It builds a row of output options, an input tree
 * and an output tree, and a row of buttons. It then fills the input tree from the mux bean's input
 * list, wires up the listeners and shows the bean's values. Property events from the bean and from
 * the current output's parameter object keep the widgets in step. Total bit rate updates are moved
 * onto the Swing event thread before they touch a widget. Only the first entry of the bean's
 * output list is shown.
 */
package com.cysavo.app.content.agent3000TM.contentui;

import com.cysavo.app.content.agent3000TM.contentmodel.TM3000MuxInfoBean;
import com.cysavo.app.content.agent3000TM.contentui.listener.AddProgram4MuxOut;
import com.cysavo.app.content.agent3000TM.contentui.listener.MuxInfoHandle;
import com.cysavo.app.content.agent3000TM.contentui.listener.RemoveProgram4Mux;
import com.cysavo.app.content.agent3000TM.service.interfaces.TM3000AgentDelegateServiceIF;
import com.cysavo.app.content.agent3000TM.service.interfaces.TM3000MuxServiceIF;
import com.cysavo.app.content.agent3000TM.tsDispose.TM3000AgentChannelManager;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.device.content.interfaces.CompoundProgramBeanIF;
import com.cysavo.content.device.content.interfaces.ProgramChooseInfoIF;
import com.cysavo.content.device.ui.MuxInfoPane;
import com.cysavo.content.device.ui.listener.ProgramTreeEvent;
import com.cysavo.content.device.ui.listener.ProgramTreeSelectionEventTest;
import com.cysavo.content.device.ui.model.TsInTreeModel;
import com.cysavo.si.ui.SiEditPane;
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
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.text.DecimalFormat;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The multiplexer pane specialised for the agent's bean and delegate service; many widget fields
 * used here (tsInTree, jbApply, muxOutputInfo, agentServiceIF) are inherited from MuxInfoPane.
 */
public class TM3000MuxInfoPane extends MuxInfoPane {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Holds the input and output lists this pane shows; the pane listens to it for property
	 * changes, and destroy strips all of its listeners.
	 */
	private TM3000MuxInfoBean muxInfoBean = null;
    
    /**
     * Created in initListener and set to null in destroy; actionPerformed sends Apply, Refresh and
     * Remove CA work to it.
     */
    private MuxInfoHandle muxInfoHandle = null;
    
    /**
     * The order is required: the service must be set before buildUI, and fillTreeChannelNodes,
     * initListener and displayValues all use widgets and trees that must already exist.
     */
    public TM3000MuxInfoPane(TM3000MuxInfoBean muxInfoBean, TM3000AgentDelegateServiceIF agentServiceIF) {
    	this.muxInfoBean = muxInfoBean;
    	this.agentServiceIF = agentServiceIF;
    	
		buildUI();
		
		initTreeCellRenderer();
		fillTreeChannelNodes();
		
		initListener();
		
		displayValues();
	}
	
    /**
     * One ProgramTreeEvent instance is the mouse listener on both trees, while the selection and
     * expansion listener goes on the output tree only.
     */
    private void initListener() {
    	muxInfoBean.addPropertyChangeListener(this);

    	ProgramTreeEvent treeEvent = new ProgramTreeEvent(this);
    	tsInTree.addMouseListener(treeEvent);
    	
    	ProgramTreeSelectionEventTest tsOutTreeevent = new ProgramTreeSelectionEventTest();
    	tsOutTree.addTreeSelectionListener(tsOutTreeevent);
    	tsOutTree.addTreeExpansionListener(tsOutTreeevent);
    	tsOutTree.addMouseListener(treeEvent);
    	
    	// Stored in the inherited addProgramInfo field rather than a local, unlike the remove
    	// listener.
    	addProgramInfo = new AddProgram4MuxOut(this);
    	jbAdd.addActionListener(addProgramInfo);
    	
    	RemoveProgram4Mux removeProgram4Mux = new RemoveProgram4Mux(this);
    	jbRemove.addActionListener(removeProgram4Mux);
    	
        // The pane itself listens to Remove CA and the four buttons and passes the work on through
        // actionPerformed; jbPidRemapping has no branch there, so its handling rests on
        // super.actionPerformed.
        muxInfoHandle = new MuxInfoHandle(this);
        jcbRemoveCA.addActionListener(this);
        
    	jbApply.addActionListener(this);
    	jbRefresh.addActionListener(this);
    	jbEditPsiSi.addActionListener(this);
        jbPidRemapping.addActionListener(this);
	}
    
	/**
	 * An empty output list makes get(0) throw. That exception, like any other here, is printed and
	 * logged and not rethrown, so construction still finishes with the widgets left unfilled.
	 */
	private void displayValues() {
		if (muxInfoBean == null) {
			return;
		}
		try {
			List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
			displayMuxInputInfos(muxInputInfos);
			
			List<MuxOutputInfo> muxOutputInfos = muxInfoBean.getMuxOutputInfos();
			MuxOutputInfo muxOutputInfo = muxOutputInfos.get(0);
			displayMuxOutputInfo(muxOutputInfo);
		} catch (Exception e) {
			e.printStackTrace();
			LogManager.getInstance().getLog(getClass()).error(e);
		}
	}
	
	/**
	 * Lays out a grid of two rows by six columns. Row 0 holds the four table and CA check boxes
	 * and the valid bit rate field; row 1 holds the TS ID, packet length and max bit rate. The
	 * constraints object is reused, so gridy stays at a row's value until it is changed.
	 */
	protected NPanel buildTopPane() {
		StringBuilder stringBuilder = new StringBuilder();
		
    	NPanel pane = new NPanel();
    	
    	pane.setLayout(new GridBagLayout());
    	GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		
    	jcbInsertBAT = new NCheckBox(LanguageProSet.getInstance().getLanProperty("Insert BAT"));
    	jcbInsertBAT.setPreferredSize(new Dimension(150, 20));
    	jcbInsertBAT.setBorderPainted(false);
    	c.gridx = 0;
    	c.gridy = 0;
    	pane.add(jcbInsertBAT, c);
    	
    	jcbInsertSDTActual = new NCheckBox(LanguageProSet.getInstance().getLanProperty("Insert SDT Actual"));
    	jcbInsertSDTActual.setPreferredSize(new Dimension(150, 20));
    	jcbInsertSDTActual.setBorderPainted(false);
    	c.gridx = 1;
    	pane.add(jcbInsertSDTActual, c);
    	
    	jcbInsertNITActual = new NCheckBox(LanguageProSet.getInstance().getLanProperty("Insert NIT Actual"));
    	jcbInsertNITActual.setPreferredSize(new Dimension(150, 20));
    	jcbInsertNITActual.setBorderPainted(false);
    	c.gridx = 2;
    	pane.add(jcbInsertNITActual, c);
    	
    	jcbRemoveCA = new NCheckBox(LanguageProSet.getInstance().getLanProperty("Remove CA"));
    	jcbRemoveCA.setPreferredSize(new Dimension(150, 20));
    	jcbRemoveCA.setBorderPainted(false);
    	c.gridx = 3;
    	pane.add(jcbRemoveCA, c);
    	
    	// The builder is reused for both bit rate labels, so it is emptied after each use;
    	// otherwise the second label would start with the first label's text.
    	stringBuilder.append(LanguageProSet.getInstance().getLanProperty("Valid Bit Rate"));
    	stringBuilder.append("(Kb/s)");
    	stringBuilder.trimToSize();
    	NLabel jlOutValidBitRate = new NLabel(stringBuilder.toString(), SwingConstants.LEFT);
    	jlOutValidBitRate.setPreferredSize(new Dimension(150, 20));
    	c.gridx = 4;
    	pane.add(jlOutValidBitRate, c);
    	
    	stringBuilder.delete(0, stringBuilder.length());
    	
    	// Both bit rate fields are shown only; they are filled by setOutValidBitRate and
    	// setOutputTotalBitRate and are never read back here.
    	jtfOutValidBitRate = new NTextField();
    	jtfOutValidBitRate.setPreferredSize(new Dimension(150, 20));
    	jtfOutValidBitRate.setEditable(false);
    	jtfOutValidBitRate.setEnabled(false);
    	c.gridx = 5;
    	pane.add(jtfOutValidBitRate, c);
    	
    	
    	NLabel jlTsId = new NLabel(LanguageProSet.getInstance().getLanProperty("TS ID"), SwingConstants.LEFT);
    	jlTsId.setPreferredSize(new Dimension(150, 20));
    	c.gridx = 0;
    	c.gridy = 1;
    	pane.add(jlTsId, c);
    	
    	// Accepts 0 to 65535, the same bound that setMuxOutputInfo passes to setTsId as 0xFFFF.
    	jnfTsId = new NNumberField(5, 0, 65535);
    	jnfTsId.setPreferredSize(new Dimension(150, 20));
    	jnfTsId.setToolTipText("0 ~ 65535");
    	c.gridx = 1;
    	pane.add(jnfTsId, c);
    	
    	NLabel jlPacketLength = new NLabel(LanguageProSet.getInstance().getLanProperty("Packet Length"), SwingConstants.LEFT);
    	jlPacketLength.setPreferredSize(new Dimension(150, 20));
    	c.gridx = 2;
    	pane.add(jlPacketLength, c);
    	
    	jcbPacketLength = new NComboBox();
    	jcbPacketLength.setPreferredSize(new Dimension(150, 20));
        // The order of the items matters: getPacketLength and setPacketLength map index 0 to value
        // 1 and index 1 to value 0.
        jcbPacketLength.addItem("188 Byte");
        jcbPacketLength.addItem("204 Byte");
        c.gridx = 3;
    	pane.add(jcbPacketLength, c);
    	
    	stringBuilder.append(LanguageProSet.getInstance().getLanProperty("Max Bit Rate"));
    	stringBuilder.append("(Kb/s)");
    	stringBuilder.trimToSize();
    	NLabel jlOutMaxBitRate = new NLabel(stringBuilder.toString(), SwingConstants.LEFT);
    	jlOutMaxBitRate.setPreferredSize(new Dimension(150, 20));
    	c.gridx = 4;
    	pane.add(jlOutMaxBitRate, c);
    	
    	stringBuilder.delete(0, stringBuilder.length());
    	
    	jtfOutTotalBitRate = new NTextField();
    	jtfOutTotalBitRate.setPreferredSize(new Dimension(150, 20));
    	jtfOutTotalBitRate.setEnabled(false);
    	c.gridx = 5;
    	pane.add(jtfOutTotalBitRate, c);
    	
    	
    	pane.setBorder(BorderFactory.createTitledBorder(""));
    	
		return pane;
	}

	/**
	 * The input tree spans grid columns 0 to 4, the narrow add and remove option column sits at 5,
	 * and the output tree spans 6 to 10. With fill BOTH, the two trees stretch evenly.
	 */
	protected NPanel buildTSInfoPane() {
    	NPanel pane = new NPanel();
    	
    	pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		c.fill = GridBagConstraints.BOTH;
		
    	NScrollPane jspTSInPane = buildTsInPane();
    	jspTSInPane.setPreferredSize(new Dimension(370, 470));
    	
    	c.gridwidth = 5;
    	c.gridheight = 1;
    	c.gridx = 0;
    	c.gridy = 0;
    	pane.add(jspTSInPane, c);
    	
    	NPanel optionPane = buildOptionPane();
    	optionPane.setPreferredSize(new Dimension(60, 470));
    	c.gridwidth = 1;
    	c.gridheight = 1;
    	c.gridx = 5;
    	c.gridy = 0;
    	pane.add(optionPane, c);
    	
    	NScrollPane outTSPane = buildTsOutPane();
    	outTSPane.setPreferredSize(new Dimension(370, 470));
    	c.gridwidth = 5;
    	c.gridheight = 1;
    	c.gridx = 6;
    	c.gridy = 0;
    	pane.add(outTSPane, c);
    	
		return pane;
	}
	
	/**
	 * Only creates the buttons; their listeners are attached later in initListener.
	 */
	protected NPanel buildButtonPane() {
    	NPanel pane = new NPanel();
    	
    	jbApply = new NButton(LanguageProSet.getInstance().getLanProperty("Apply"));
    	pane.add(jbApply);
    	
    	jbRefresh = new NButton(LanguageProSet.getInstance().getLanProperty("Refresh"));
    	pane.add(jbRefresh);
    	
    	jbEditPsiSi = new NButton(LanguageProSet.getInstance().getLanProperty("Edit PSI SI"));
    	pane.add(jbEditPsiSi);
    	
    	jbPidRemapping = new NButton(LanguageProSet.getInstance().getLanProperty("PID Remapping"));
    	pane.add(jbPidRemapping);
    	
		return pane;
	}
	
	/**
	 * Rebuilds the input tree from scratch, adding one channel node per input info in list order.
	 * Expanding row 0 opens the root so those channel nodes show. An empty input list leaves a
	 * bare root.
	 */
	private void fillTreeChannelNodes() {
		TsInTreeModel model = (TsInTreeModel)tsInTree.getModel();
		DefaultMutableTreeNode inRoot = (DefaultMutableTreeNode)model.getRoot();
		if (inRoot.getChildCount() > 0) {
			inRoot.removeAllChildren();
		}
		
		List<MuxInputInfo> muxInputInfos = muxInfoBean.getMuxInputInfos();
		for (MuxInputInfo muxInputInfo:muxInputInfos) {
			MuxInChnParameterInfo muxInChnParameterInfo = muxInputInfo.getMuxInChnParameterInfo();
			model.insertInputChannelNode(muxInChnParameterInfo);
		}
		
        tsInTree.expandRow(0);
	}
	
	/**
	 * The superclass sees every event first, and then this method dispatches on the event source.
	 */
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
			// Closing the PSI/SI editor with OK causes the output program list to be reloaded
			// from the current output's program info.
			if (siEditPane.getButtonStatus() == SiEditPane.OK_BUTTON_IS_PRESS) {
				setMuxOutChnProgramInfo(muxOutputInfo.getMuxOutChnProgramInfo());
			}
		}
	}
	
	/**
	 * Events with a null source or property name are dropped. Bean events replace the input
	 * display or show the first output. Parameter events reach here only from the current output,
	 * because setMuxOutputInfo registers on that object alone.
	 */
	public void propertyChange(PropertyChangeEvent e) {
		Object o = e.getSource();
		String propertyName = e.getPropertyName();
		Object newValue = e.getNewValue();
		
		if (o == null || propertyName == null) {
			return;
		}
			
		if (o instanceof TM3000MuxInfoBean) {
			if ("muxInputInfos".equals(propertyName)) {
				List<MuxInputInfo> muxInputInfos = (List<MuxInputInfo>)newValue;
				displayMuxInputInfos(muxInputInfos);
			} else if ("muxOutputInfos".equals(propertyName)) {
				List<MuxOutputInfo> muxOutInfos = (List<MuxOutputInfo>)newValue;
				MuxOutputInfo muxOutputInfo = muxOutInfos.get(0);
				displayMuxOutputInfo(muxOutputInfo);
			}
		} else if (o instanceof MuxOutChnParameterInfo) {
			// The channel check stops a stale event from changing the fields. For example, with
			// output channel 2 shown, an event from channel 3's parameters is ignored.
			if ("muxOutputValidBitRate".equals(propertyName)) {
				MuxOutChnParameterInfo muxOutChnParameterInfo = (MuxOutChnParameterInfo)o;
				int channel = muxOutChnParameterInfo.getChannel();
				int curOutChannel = muxOutputInfo.getChannel();
				if (channel == curOutChannel) {
					Integer outputValidBitRate = (Integer)newValue;
					displayOutValidBitRate(outputValidBitRate);
				}
			} else if ("muxOutputTotalBitRate".equals(propertyName)) {
				MuxOutChnParameterInfo muxOutChnParameterInfo = (MuxOutChnParameterInfo)o;
				int channel = muxOutChnParameterInfo.getChannel();
				int curOutChannel = muxOutputInfo.getChannel();
				if (channel == curOutChannel) {
					Integer outputTotalBitRate = (Integer)newValue;
					displayOutputTotalBitRate(outputTotalBitRate);
				}
			}
		}
	}
	
	/**
	 * Moves the parameter listener from the old output to the new one.
	 * removeAllPropertyChangeListener clears every listener on the old parameter object, not just
	 * this pane. It then copies the CA flag, table flags, TS ID, packet length and both bit rates
	 * into the widgets, and loads the output program list.
	 */
	protected void setMuxOutputInfo(MuxOutputInfo muxOutputInfo) {
		if (this.muxOutputInfo != null) {
			MuxOutChnParameterInfo muxOutChnParameterInfo = this.muxOutputInfo.getMuxOutChnParameterInfo();
			muxOutChnParameterInfo.removeAllPropertyChangeListener();
		}
		
		this.muxOutputInfo = muxOutputInfo;
		
		MuxOutChnParameterInfo muxOutChnParameterInfo = muxOutputInfo.getMuxOutChnParameterInfo();
		muxOutChnParameterInfo.addPropertyChangeListener(this);
		
		MuxOutTableHeaderInfo muxOutTableHeaderInfo = muxOutChnParameterInfo.getMuxOutTableHeaderInfo();

		int removeCA = muxOutChnParameterInfo.getRemoveCA();
		int insertSDTActual = muxOutTableHeaderInfo.getInsertSDTActual();
		int insertNITActual = muxOutTableHeaderInfo.getInsertNITActual();
		int insertBAT = muxOutTableHeaderInfo.getInsertBAT();
		int tsId = muxOutTableHeaderInfo.getTsId();
		int packetLength = muxOutChnParameterInfo.getPackageLength();
		int outputValidBitRate = muxOutChnParameterInfo.getValidBitRate();
		int outputTotalBitRate = muxOutChnParameterInfo.getTotalBitRate();

		setRemoveCA(removeCA);
		setInsertSDTActual(insertSDTActual);
		setInsertNITActual(insertNITActual);
		setInsertBAT(insertBAT);
		setTsId(tsId, 0xFFFF);
		setPacketLength(packetLength);
		displayOutValidBitRate(outputValidBitRate);
		displayOutputTotalBitRate(outputTotalBitRate);
		
		MuxOutChnProgramInfo muxOutChnProgramInfo = muxOutputInfo.getMuxOutChnProgramInfo();
		setMuxOutChnProgramInfo(muxOutChnProgramInfo);
		List<ProgramInfo> outputProgramInfos = muxOutChnProgramInfo.getOutputProgramInfos();
		// When the output carries no programs, the model's filter PID mappings are cleared in
		// place, so this setter also changes the shared output data.
		if (outputProgramInfos.size() == 0) {
			List<AgentPIDInfoMapping> filterPidInfos = muxOutChnProgramInfo.getFilterPidInfos();
			filterPidInfos.clear();
		}
	}
	
	// Combo index 0 (188 Byte) maps to value 1, index 1 (204 Byte) to value 0; -1 when disabled
	public int getPacketLength() {
        // The default branch means any index other than 0, including -1 when nothing is selected,
        // gives 0.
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
    
    /**
     * A negative value disables the combo, so getPacketLength then returns -1. For example, 0
     * selects index 1 ("204 Byte") and 1 selects index 0. Values other than 0 and 1 keep the
     * current selection but still enable the combo.
     */
    private void setPacketLength(int packetLength) {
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
    
    /**
     * A negative rate leaves the old text in place. For example, 38000 is shown as "38.000".
     */
    protected void setOutValidBitRate(int outValidBitRate) {
    	if (outValidBitRate < 0) {
    		return;
    	}
    	String validBitRate = getBitRateString(outValidBitRate);
    	jtfOutValidBitRate.setText(validBitRate);
    }
    
	/**
	 * Off the event thread, the method queues itself with invokeLater, and the rerun takes the
	 * first branch. The parameter is final so that the anonymous Runnable can capture it.
	 */
	private void displayOutputTotalBitRate(final int outputTotalBitRate) {
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				setOutputTotalBitRate(outputTotalBitRate);
			} else {
				Runnable runnable = new Runnable() {
					public void run() {
						displayOutputTotalBitRate(outputTotalBitRate);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
    /**
     * As with the valid rate, a negative value leaves the last shown total unchanged.
     */
    private void setOutputTotalBitRate(int outputTotalBitRate) {
    	if (outputTotalBitRate < 0) {
    		return;
    	}
    	String totalBitRate = getBitRateString(outputTotalBitRate);
    	jtfOutTotalBitRate.setText(totalBitRate);
    }
    
    /**
     * Only the output program list is passed to the inherited setOutputProgramInfos; the other
     * parts of the program info are not shown here.
     */
    public void setMuxOutChnProgramInfo(MuxOutChnProgramInfo muxOutChnProgramInfo) {
    	List<ProgramInfo> outputProgramInfos = muxOutChnProgramInfo.getOutputProgramInfos();
		setOutputProgramInfos(outputProgramInfos);
	}
	
	public void addCombinedProgramInfos(List<ProgramInfo> combinedProgramInfos) {
	}
	
	public void clearTsInTreeNode() {
		clearTsInTreeChannelNode();
	}
	
	/**
	 * The superclass is torn down first. Then every listener on the bean is removed, the handle is
	 * dropped, and the action listeners that name this pane are removed.
	 */
	public void destroy() {
		super.destroy();
		
		muxInfoBean.removeAllListener();
		muxInfoHandle = null;
		
		jcbRemoveCA.removeActionListener(this);
		jbApply.removeActionListener(this);
    	jbRefresh.removeActionListener(this);
    	jbEditPsiSi.removeActionListener(this);
		jbPidRemapping.removeActionListener(this);
	}
	
	/**
	 * Casts the delegate's mux service to the TM3000 type; a service of any other type would throw
	 * ClassCastException here.
	 */
	public TM3000MuxServiceIF getMuxServiceIF() {
		TM3000AgentDelegateServiceIF agentDelegateServiceIF = getAgentServiceIF();
		return (TM3000MuxServiceIF)agentDelegateServiceIF.getMuxServiceIF();
	}
	
	public TM3000MuxInfoBean getMuxInfoBean() {
		return muxInfoBean;
	}
	
	public int getDeviceType() {
		return muxInfoBean.getDeviceType();
	}
	
	public List<MuxInputInfo> getMuxInputInfos() {
		return muxInfoBean.getMuxInputInfos();
	}
	
	/**
	 * The inherited field holds a wider type, so it is cast back to the delegate type set in the
	 * constructor.
	 */
	public TM3000AgentDelegateServiceIF getAgentServiceIF() {
		return (TM3000AgentDelegateServiceIF) agentServiceIF;
	}
	
	public TM3000AgentChannelManager getAgentChannelManager() {
		return getAgentServiceIF().getAgentChannelManager();
	}
	
	public CompoundProgramBeanIF getCompoundProgramBeanIF() {
		return getAgentServiceIF().getCompoundProgramBeanIF();
	}
	
	public ProgramChooseInfoIF getProgramChooseInfoIF() {
		return getAgentServiceIF().getProgramChooseInfoIF();
	}
	
	/**
	 * Divides by 1000 and formats with three decimal places and at least one integer digit. For
	 * example, 1500 gives "1.500" and 500 gives "0.500"; without setMinimumIntegerDigits, the
	 * "#.000" pattern would give ".500".
	 */
	private String getBitRateString(int bitRate) {
		double mptsBitrate = (double)bitRate/(double)1000;
		DecimalFormat df = new DecimalFormat("#.000");
		df.setMinimumIntegerDigits(1);
    	return df.format(mptsBitrate);
	}
	
}
