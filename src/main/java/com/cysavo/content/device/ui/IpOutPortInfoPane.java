/*
 * Builds and drives a Swing pane for one IP output channel. It shows a tree of input programs, a
 * tree of programs chosen for output, a PID filter table, SI table pass checkboxes and address
 * fields. Which widgets exist, and which branch each method takes, depend on the device type read
 * from the owning IpInfoPane. The 3500–5005 types use an enable checkbox and an Apply button,
 * while 5551, 5552 and the 777x types use a filter switch combo. setIptvInProgramInfos and
 * setSelectedChnInfo copy a channel's stored programs and filter PIDs into the working lists
 * curOutProgramInfos and curFilterPidInfos, then redraw the trees and the table. Item and table
 * events here keep checkbox, switch and button states in step with those lists.
 */
package com.cysavo.content.device.ui;

import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.beans.params.IptvChannelInfo;
import com.cysavo.content.device.ui.listener.AddProgram4IpOutIptv;
import com.cysavo.content.device.ui.listener.AddProgramInfo;
import com.cysavo.content.device.ui.listener.IpOutPortHandle;
import com.cysavo.content.device.ui.listener.PidFilterDispose4Iptv;
import com.cysavo.content.device.ui.listener.ProgramTreeSelectionEvent;
import com.cysavo.content.device.ui.listener.RemoveProgram4IpOutIptv;
import com.cysavo.content.device.ui.listener.RemoveProgramInfo;
import com.cysavo.content.device.ui.model.IpOutPidFilterInfoTableModel;
import com.cysavo.content.device.ui.model.ProgramTreeSelectionModel;
import com.cysavo.content.device.ui.model.TsInTreeModel;
import com.cysavo.content.device.ui.model.TsOutTreeModel;
import com.cysavo.content.tools.HandleIpOutPortFilterPid;
import com.cysavo.tsDispose.program.AgentPIDInfoMapping;
import com.cysavo.tsDispose.program.ProgramInfo;
import com.cysavo.tsDispose.table.descriptor.CADescriptor;
import com.cysavo.tsDispose.table.descriptor.Descriptor;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NCheckBox;
import com.pc.common.ui.NComboBox;
import com.pc.common.ui.NIpAddressField;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NMacAddressField;
import com.pc.common.ui.NNumberField;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NScrollPane;
import com.pc.common.ui.NTable;
import com.pc.common.ui.NTree;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Acts as its own listener for the Apply and PID table buttons, for CAT, enable and switch item
 * changes, and for PID table row selection. Tree expansion and tree selection go to
 * ProgramTreeSelectionEvent instances instead.
 */
public class IpOutPortInfoPane extends NPanel implements ActionListener,ItemListener,ListSelectionListener {
	private static final long serialVersionUID=1L;
	/**
	 * Only jcbSdt is built for every device. jcbNit, jcbEit, jcbTotAndTdt and jcbCat exist only
	 * for the types listed in buildSITableHandlePane, and jcbEnable only where
	 * buildPSeriesValuePane runs, so other types leave these fields null.
	 */
	private NCheckBox jcbEnable,jcbCat,jcbSdt,jcbNit,jcbEit,jcbTotAndTdt;
	/**
	 * jbAdd and jbRemove are always built and start disabled. jbApply exists only for the
	 * 3500–5005 types, and the two table buttons exist only where buildIptvTablePane runs.
	 */
	private NButton ipOutPortTableAdd,ipOutPortTableDelete,jbAdd,jbRemove,jbApply;
	/**
	 * Built only by buildECSeriesValuePane. getFilterSwitch maps its index 0 and 1 to switch 0 and
	 * 1, and any other index to 2.
	 */
	private NComboBox jcbSwitch;
	private NIpAddressField jifUniMulticastIp;
	private NNumberField jnfUniMulticastUdpPort;
	private NMacAddressField jtfTargetMac;

	private NTree tsInTree,tsOutTree;
	
	private IptvChannelInfo iptvChnInfo;
	
	/**
	 * Only curOutProgramInfos gets an initial list; inProgramInfos stays null until
	 * setIptvInProgramInfos runs. The working output list is never reassigned, only cleared and
	 * refilled, so the reference handed out by getCurOutProgramInfos stays current.
	 */
	private List<ProgramInfo> inProgramInfos,curOutProgramInfos = new ArrayList<ProgramInfo>();
	/**
	 * Working PID filter list for the shown channel. It is refilled in place from the channel info
	 * and edited when CAT is toggled.
	 */
	private List<AgentPIDInfoMapping> curFilterPidInfos = new ArrayList<AgentPIDInfoMapping>();
	
	private IpOutPortHandle ipOutPortHandle;

	/**
	 * Last known values of the enable box, the filter switch and the CAT box, with -1 meaning not
	 * yet loaded. itemStateChanged forwards a change only when the widget's value differs from
	 * these.
	 */
	private int curEnable=-1,curFilterSwitch=-1,curCat=-1;
	
	private IpInfoPane ipInfoPane;
	private NTable ipOutPortTable;
	/**
	 * Single column header handed to the PID filter table model.
	 */
	private String[] columnNames={"Value"};

	private PidFilterDispose4Iptv pidFilterDispose4Iptv;
	private NPanel filterTablePane;
	private NLabel nlPidTypeInfo;
	/**
	 * CA descriptors cached from ipInfoPane by setIptvInProgramInfos and used when rebuilding
	 * filter PIDs for switch 1. A null result from ipInfoPane never overwrites the cached value.
	 */
	private List<Descriptor> caDescriptor;
	
	
	/**
	 * ipInfoPane must be assigned first because every build step asks it for the device type. The
	 * later steps run in dependency order: widgets, tree models, renderers that need the table,
	 * then listeners that need every widget.
	 */
	public IpOutPortInfoPane(IpInfoPane ipInfoPane){
		this.ipInfoPane = ipInfoPane;
		this.buildUI();
		this.initTreeModel();
		this.initRendererBean();
		this.initListener();
	}

	/**
	 * The Apply row is added only for the 3500–5005 types; other types never create jbApply.
	 */
	private void buildUI() {
		this.setLayout(new BorderLayout());
		
		NPanel centerPane = buildCenterPane();
		this.add(centerPane,BorderLayout.CENTER);
		
		int deviceType=this.getDeviceType();
		switch(deviceType){
		case 3500:
		case 4001:
		case 4002:
		case 4444:
		case 4445:
		case 4510:
		case 5000:
		case 5002:
		case 5003:
		case 5004:
		case 5005:
			NPanel buttonPane = buildButtonPane();
			this.add(buttonPane, BorderLayout.SOUTH);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Places the input tree, the arrow column and the output section in one GridBag row, starting
	 * at x 0, 3 and 4 and spanning 3, 1 and 7 columns.
	 */
	private NPanel buildCenterPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		
		c.insets=new Insets(5,5,5,5);
		
		NScrollPane tsInPane = buildTsInPane();
		tsInPane.setPreferredSize(new Dimension(230, 400));
		c.gridwidth=3;
		c.gridx=0;
		c.gridy=0;
		pane.add(tsInPane,c);
		
		NPanel optionPane = buildOptionPane();
		optionPane.setPreferredSize(new Dimension(70, 400));
		c.gridwidth=1;
		c.gridx=3;
		c.gridy=0;
		pane.add(optionPane,c);
		
		NPanel portOutInfoPane = buildPortOutInfoPane();
		portOutInfoPane.setPreferredSize(new Dimension(500, 400));
		c.gridwidth=7;
		c.gridx=4;
		c.gridy=0;
		pane.add(portOutInfoPane,c);
		
		return pane;
	}
	
	private NScrollPane buildTsInPane() {
		tsInTree=new NTree();
		
		NScrollPane jspTsInPane=new NScrollPane(tsInTree);
		Border lineBorder = BorderFactory.createLineBorder(Color.lightGray);
		jspTsInPane.setBorder(BorderFactory.createTitledBorder(lineBorder,LanguageProSet.getInstance().getLanProperty("TS Input")));
		
		return jspTsInPane;
	}
	
	private NScrollPane buildTsOutPane() {
		tsOutTree=new NTree();
		
		NScrollPane tsOutPane=new NScrollPane(tsOutTree);
		Border lineBorder = BorderFactory.createLineBorder(Color.lightGray);
		tsOutPane.setBorder(BorderFactory.createTitledBorder(lineBorder,LanguageProSet.getInstance().getLanProperty("IP Output")));
		
		return tsOutPane;
	}
	
	/**
	 * An empty 47×60 label spanning two rows pushes the two arrow buttons down the column. Both
	 * buttons start disabled until changeSelButtonState turns them on.
	 */
	private NPanel buildOptionPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		
		c.insets=new Insets(5,5,5,5);
		
		NLabel temp=new NLabel("");
		temp.setPreferredSize(new Dimension(47, 60));
		c.gridwidth=1;
		c.gridheight=2;
		c.gridx=0;
		c.gridy=0;
		pane.add(temp,c);

		jbAdd=new NButton(">");
		jbAdd.setPreferredSize(new Dimension(47, 28));
		jbAdd.setEnabled(false);
		
		c.gridheight=1;
		c.gridy=2;
		pane.add(jbAdd,c);
		
		jbRemove=new NButton("<");
		jbRemove.setPreferredSize(new Dimension(47, 28));
		jbRemove.setEnabled(false);
		c.gridy=3;
		pane.add(jbRemove,c);
		
		return pane;
	}
	
	/**
	 * The PID filter table sits beside the output tree only for the listed types. 5552 and
	 * unlisted types get the tree alone, which leaves ipOutPortTable and filterTablePane null.
	 */
	private NPanel buildPortOutInfoPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new BoxLayout(pane, BoxLayout.PAGE_AXIS));
		
		NPanel valueInfoPane = buildValueInfoPane();
		pane.add(valueInfoPane);
		
		NPanel pane2 = new NPanel();
		pane2.setLayout(new BoxLayout(pane2, BoxLayout.LINE_AXIS));
		
		NScrollPane tsOutPane = buildTsOutPane();
		tsOutPane.setPreferredSize(new Dimension(220, 230));
		pane2.add(tsOutPane);
		
		int deviceType=getDeviceType();
		switch(deviceType){
		case 3500:
		case 4001:
		case 4002:
		case 4444:
		case 4445:
		case 4510:
		case 5000:
		case 5002:
		case 5003:
		case 5004:
		case 5005:
		case 5551:
		case 7771:
		case 7772:
		case 7773:
		case 7774:
		case 7776:
		case 7779:
			NPanel iptvTablePane = buildIptvTablePane();
			pane2.add(iptvTablePane);
			break;
		default:
			break;
		}
		pane.add(pane2);
		
		return pane;
	}
	
	/**
	 * Both value panes create jifUniMulticastIp, jnfUniMulticastUdpPort and jtfTargetMac. The
	 * default case adds an empty panel, so those fields stay null for unlisted device types.
	 */
	private NPanel buildValueInfoPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new BoxLayout(pane, BoxLayout.PAGE_AXIS));
		
		NPanel tablePane = buildSITableHandlePane();
		pane.add(tablePane);
		
		NPanel valuePane = null;
		int deviceType = getDeviceType();
		switch(deviceType){
		case 7771:
		case 7772:
		case 7773:
		case 7774:
		case 7776:
		case 7779:
			valuePane = buildECSeriesValuePane();
			break;
		case 5551:
		case 5552:
			valuePane = buildECSeriesValuePane();
			break;
		case 3500:
		case 4001:
		case 4002:
		case 4444:
		case 4445:
		case 4510:
		case 5000:
		case 5002:
		case 5003:
		case 5004:
		case 5005:
			valuePane = buildPSeriesValuePane();
			break;
		default:
			valuePane=new NPanel();
			break;
		}
		
		pane.add(valuePane);
		
		Border lineBorder = BorderFactory.createLineBorder(Color.lightGray);
		pane.setBorder(BorderFactory.createTitledBorder(lineBorder));
		
		return pane;
	}

	/**
	 * SDT is offered on every device; NIT, EIT, TOT/TDT and CAT only on the listed types. The
	 * boxes appear in the same order as the mask bits used by changeTablePassPidsSelStatus.
	 */
	private NPanel buildSITableHandlePane() {
		NPanel pane = new NPanel();
		pane.setLayout(new BoxLayout(pane, BoxLayout.LINE_AXIS));
		Box box=Box.createHorizontalBox();
		
		NLabel jlPass = new NLabel(LanguageProSet.getInstance().getLanProperty("Pass"),NLabel.LEFT);
		box.add(jlPass);
		
		box.add(Box.createHorizontalStrut(20));

		jcbSdt = new NCheckBox("SDT");
		box.add(jcbSdt);
		box.add(Box.createHorizontalStrut(20));
		
		int deviceType = getDeviceType();
		switch(deviceType){
		case 3500:
		case 4001:
		case 4002:
		case 4444:
		case 4445:
		case 4510:
		case 5000:
		case 5002:
		case 5003:
		case 5004:
		case 5005:
		case 5551:
		case 7771:
		case 7772:
		case 7773:
		case 7774:
		case 7776:
		case 7779:
			jcbNit = new NCheckBox("NIT");
			box.add(jcbNit);
			box.add(Box.createHorizontalStrut(20));
			
			jcbEit = new NCheckBox("EIT");
			box.add(jcbEit);
			box.add(Box.createHorizontalStrut(20));
			
			jcbTotAndTdt = new NCheckBox("TOT/TDT");
			box.add(jcbTotAndTdt);
			box.add(Box.createHorizontalStrut(20));
			
			jcbCat = new NCheckBox("CAT");
			box.add(jcbCat);
			box.add(Box.createHorizontalStrut(20));
			break;
		default:
			break;
		}
		
		
		pane.add(box);
		
		return pane;
	}
	
	private NPanel buildPSeriesValuePane() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		
		c.insets=new Insets(5,5,5,5);
		
		//enable
		jcbEnable = new NCheckBox(LanguageProSet.getInstance().getLanProperty("Enable"));
		jcbEnable.setPreferredSize(new Dimension(85, 20));
		c.gridwidth=1;
		c.gridx=0;
		c.gridy=0;
		pane.add(jcbEnable,c);
		
		//Uni/Multicast UDP Port
		NLabel jlUniMulticastUdpPort = new NLabel(LanguageProSet.getInstance().getLanProperty("Uni/Multicast UDP Port"),NLabel.LEFT);
		jlUniMulticastUdpPort.setPreferredSize(new Dimension(165, 20));
		c.gridx=1;
		pane.add(jlUniMulticastUdpPort,c);
		jnfUniMulticastUdpPort = new NNumberField(5,0,65535);
		jnfUniMulticastUdpPort.setPreferredSize(new Dimension(85, 20));
		jnfUniMulticastUdpPort.setToolTipText("1 ~ 65535");
		c.gridx=2;
		pane.add(jnfUniMulticastUdpPort,c);
		
		//Uni/Multicast IP
		NLabel jlMulticastIp = new NLabel(LanguageProSet.getInstance().getLanProperty("Uni/Multicast IP"),NLabel.LEFT);
		jlMulticastIp.setPreferredSize(new Dimension(145, 20));
		c.gridwidth=1;
		c.gridx=0;
		c.gridy=1;
		pane.add(jlMulticastIp,c);
		
		jifUniMulticastIp = new NIpAddressField();
		jifUniMulticastIp.setPreferredSize(new Dimension(230, 20));
		c.gridwidth=2;
		c.gridx=1;
		pane.add(jifUniMulticastIp,c);
		
		//Target MAC Address
		NLabel jlTargetMac = new NLabel(LanguageProSet.getInstance().getLanProperty("Target MAC Address"),NLabel.LEFT);
		jlTargetMac.setPreferredSize(new Dimension(145, 20));
		c.gridwidth=1;
		c.gridx=0;
		c.gridy=2;
		pane.add(jlTargetMac,c);
		
		jtfTargetMac = new NMacAddressField();
		jtfTargetMac.setPreferredSize(new Dimension(230, 20));
		c.gridwidth=2;
		c.gridx=1;
		pane.add(jtfTargetMac,c);
		
		return pane;
	}
	
	private NPanel buildECSeriesValuePane(){
		NPanel pane=new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c=new GridBagConstraints();
		
		c.insets=new Insets(5,5,5,5);
		
		NLabel jlSwitch = new NLabel(LanguageProSet.getInstance().getLanProperty("Filter Switch"),NLabel.LEFT);
		jlSwitch.setPreferredSize(new Dimension(170, 20));
		c.gridwidth=1;
		c.gridx=0;
		c.gridy=0;
		pane.add(jlSwitch,c);
		
		// The items array is shared with ipInfoPane; setFilterSwitch selects index 2 only when
		// this array holds three entries.
		jcbSwitch = new NComboBox(ipInfoPane.getItems());
		jcbSwitch.setPreferredSize(new Dimension(130, 20));
		c.gridx=1;
		pane.add(jcbSwitch,c);
		
		NLabel jlUniMulticastIp = new NLabel(LanguageProSet.getInstance().getLanProperty("Uni/Multicast IP"),NLabel.LEFT);
		jlUniMulticastIp.setPreferredSize(new Dimension(170, 20));
		c.gridx=0;
		c.gridy=1;
		pane.add(jlUniMulticastIp,c);
		
		jifUniMulticastIp = new NIpAddressField();
		jifUniMulticastIp.setPreferredSize(new Dimension(200, 20));
		c.gridwidth=2;
		c.gridx=1;
		pane.add(jifUniMulticastIp,c);
		
		NLabel jlUniMulticastUdpPort = new NLabel(LanguageProSet.getInstance().getLanProperty("Uni/Multicast UDP Port"),NLabel.LEFT);
		jlUniMulticastUdpPort.setPreferredSize(new Dimension(170, 20));
		c.gridwidth=1;
		c.gridx=0;
		c.gridy=2;
		pane.add(jlUniMulticastUdpPort,c);
		
		jnfUniMulticastUdpPort = new NNumberField(5,0,65535);
		jnfUniMulticastUdpPort.setPreferredSize(new Dimension(135, 20));
		jnfUniMulticastUdpPort.setToolTipText("1 ~ 65535");
		c.gridx=1;
		pane.add(jnfUniMulticastUdpPort,c);
		
		NLabel jlTargetMac = new NLabel(LanguageProSet.getInstance().getLanProperty("Target MAC Address"),NLabel.LEFT);
		jlTargetMac.setPreferredSize(new Dimension(170, 20));
		c.gridx=0;
		c.gridy=3;
		pane.add(jlTargetMac,c);
		
		jtfTargetMac = new NMacAddressField();
		jtfTargetMac.setPreferredSize(new Dimension(200, 20));
		c.gridwidth=2;
		c.gridx=1;
		pane.add(jtfTargetMac,c);
		
		return pane;
	}

	/**
	 * The table buttons start disabled, and updateButtonStatus and valueChanged enable them later.
	 * The label under the table shows the PID type of the selected row.
	 */
	private NPanel buildIptvTablePane() {
		filterTablePane=new NPanel();
		filterTablePane.setLayout(new BoxLayout(filterTablePane, BoxLayout.Y_AXIS));
		
		NPanel tmpPane=new NPanel();
		tmpPane.setLayout(new BorderLayout());
		IpOutPidFilterInfoTableModel pidFilterInfoTableModel=new IpOutPidFilterInfoTableModel(columnNames);
		
		ipOutPortTable=new NTable(pidFilterInfoTableModel);
		NScrollPane scrollPane=new NScrollPane(ipOutPortTable);
		tmpPane.add(scrollPane,BorderLayout.CENTER);
		
		NPanel labelPane=new NPanel();
		nlPidTypeInfo=new NLabel("",NLabel.CENTER);
		nlPidTypeInfo.setPreferredSize(new Dimension(160, 20));
		labelPane.add(nlPidTypeInfo);
		labelPane.setBorder(BorderFactory.createTitledBorder(""));
		tmpPane.add(labelPane,BorderLayout.SOUTH);
		
		NPanel buttonPane=new NPanel();
		ipOutPortTableAdd=new NButton(LanguageProSet.getInstance().getLanProperty("Add"));
		ipOutPortTableAdd.setPreferredSize(new Dimension(75, 20));
		ipOutPortTableAdd.setEnabled(false);
		
		ipOutPortTableDelete=new NButton(LanguageProSet.getInstance().getLanProperty("Delete"));
		ipOutPortTableDelete.setPreferredSize(new Dimension(75, 20));
		ipOutPortTableDelete.setEnabled(false);
		
		buttonPane.add(ipOutPortTableAdd);
		buttonPane.add(ipOutPortTableDelete);
		
		filterTablePane.add(tmpPane);
		filterTablePane.add(buttonPane);
		filterTablePane.setPreferredSize(new Dimension(160, 230));
		filterTablePane.setBorder(BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("PID Filter")));
		return filterTablePane;
	}
	
	private NPanel buildButtonPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new FlowLayout(FlowLayout.CENTER));
		
		jbApply = new NButton(LanguageProSet.getInstance().getLanProperty("Apply"));
		jbApply.setEnabled(false);
		pane.add(jbApply);
		
		return pane;
	}
	
	/**
	 * Both trees allow discontiguous multi-selection, so several program nodes can be selected at
	 * once.
	 */
	private void initTreeModel(){
		TsInTreeModel tsInTreeModel=new TsInTreeModel();
		TsOutTreeModel tsOutTreeModel = new TsOutTreeModel();
		ProgramTreeSelectionModel inTreeSelectionModel=new ProgramTreeSelectionModel(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
		ProgramTreeSelectionModel outTreeSelectionModel=new ProgramTreeSelectionModel(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
		
		tsInTree.setModel(tsInTreeModel);
		tsOutTree.setModel(tsOutTreeModel);
		
		tsInTree.setSelectionModel(inTreeSelectionModel);
		tsOutTree.setSelectionModel(outTreeSelectionModel);
	}
	
	/**
	 * One renderer instance serves both trees. The table columns get ProgramTableCellRenderer only
	 * where buildIptvTablePane ran, because ipOutPortTable is null elsewhere.
	 */
	private void initRendererBean() {
		IpProgramTreeCellRenderer treeCellRenderer = new IpProgramTreeCellRenderer();
		
		tsInTree.setCellRenderer(treeCellRenderer);
		tsOutTree.setCellRenderer(treeCellRenderer);
		int deviceType=getDeviceType();
		switch(deviceType){
		case 3500:
		case 4001:
		case 4002:
		case 4444:
		case 4445:
		case 4510:
		case 5000:
		case 5002:
		case 5003:
		case 5004:
		case 5005:
		case 5551:
		case 7771:
		case 7772:
		case 7773:
		case 7774:
		case 7776:
		case 7779:
			IpOutPidFilterInfoTableModel pidFilterInfoTableModel=(IpOutPidFilterInfoTableModel) ipOutPortTable.getModel();
			int length=pidFilterInfoTableModel.getColumnCount();
			for(int i=0;i<length;i++){
				ipOutPortTable.getColumnModel().getColumn(i).setCellRenderer(new ProgramTableCellRenderer());
			}
			break;
		default:
			break;
		}
	}

	/**
	 * ipOutPortHandle and pidFilterDispose4Iptv are created before any listener is attached, since
	 * the handlers in this class call into both.
	 */
	private void initListener(){
		this.ipOutPortHandle = new IpOutPortHandle(this);
		this.pidFilterDispose4Iptv=new PidFilterDispose4Iptv(this);
		
		AddProgramInfo addListener = new AddProgram4IpOutIptv(this);
		jbAdd.addActionListener(addListener);
		RemoveProgramInfo removeListener = new RemoveProgram4IpOutIptv(this);
		jbRemove.addActionListener(removeListener);

		int deviceType=getDeviceType();
		switch (deviceType) {
		case 3500:
		case 4001:
		case 4002:
		case 4444:
		case 4445:
		case 4510:
		case 5000:
		case 5002:
		case 5003:
		case 5004:
		case 5005:
		case 5551:
		case 7771:
		case 7772:
		case 7773:
		case 7774:
		case 7776:
		case 7779:
			// Table buttons and row selection are wired only for the types whose table was built.
			ipOutPortTableAdd.addActionListener(this);
			ipOutPortTableDelete.addActionListener(this);
			ipOutPortTable.getSelectionModel().addListSelectionListener(this);
			break;
		default:
			break;
		}
		
		// Each tree's selection and expansion listener is given the opposite tree.
		ProgramTreeSelectionEvent tsInTreeevent = new ProgramTreeSelectionEvent(this, tsOutTree);
		tsInTree.addTreeExpansionListener(tsInTreeevent);
		tsInTree.addTreeSelectionListener(tsInTreeevent);

		ProgramTreeSelectionEvent tsOutTreeevent = new ProgramTreeSelectionEvent(this, tsInTree);
		tsOutTree.addTreeSelectionListener(tsOutTreeevent);
		tsOutTree.addTreeExpansionListener(tsOutTreeevent);
		
		// Item listeners go only on widgets that exist for the device type. The 3500–5005 types
		// watch CAT, enable and Apply. 5551 and 777x watch the switch and CAT. 5552 has no CAT
		// box, so it watches the switch only.
		switch (deviceType) {
		case 3500:
		case 4001:
		case 4002:
		case 4444:
		case 4445:
		case 4510:
		case 5000:
		case 5002:
		case 5003:
		case 5004:
		case 5005:
			this.jcbCat.addItemListener(this);
			this.jcbEnable.addItemListener(this);
			this.jbApply.addActionListener(this);
			break;
		case 5551:
		case 7771:
		case 7772:
		case 7773:
		case 7774:
		case 7776:
		case 7779:
			this.jcbSwitch.addItemListener(this);
			this.jcbCat.addItemListener(this);
			break;
		case 5552:
			this.jcbSwitch.addItemListener(this);
			break;
		default:
			break;
		}
	}

	/**
	 * 设置左树显示
	 */
	public void setIptvInProgramInfos(List<ProgramInfo> inProgramInfos) {
		// The list is kept by reference; filter switch 1 later clones its entries in
		// handleCurIptvOutProgramInfos.
		this.inProgramInfos = inProgramInfos;
		
		if(ipInfoPane.getCADescriptor()!=null){
			caDescriptor=ipInfoPane.getCADescriptor();
		}

		// Both device groups rebuild the input tree the same way. Unlisted types only store the
		// list and then refresh the tree.
		int deviceType = getDeviceType();
		switch (deviceType) {
		case 7771:
		case 7772:
		case 7773:
		case 7774:
		case 7776:
		case 7779:
		case 5551:
		case 5552:
			// e cig 道 的设置
			setIptvInPrograms(inProgramInfos);
			break;
		case 3500:
		case 4001:
		case 4002:
		case 4444:
		case 4445:
		case 4510:
		case 5000:
		case 5002:
		case 5003:
		case 5004:
		case 5005:
			setIptvInPrograms(inProgramInfos);
			break;
		default:
			break;
		}

		// 更新 UI
		this.updateInTreeUI();
	}

	/**
	 * e cig道 set iptv in tree Model
	 */
	private void setIptvInPrograms(List<ProgramInfo> inputProgramInfos) {
		// inputProgramInfos must not be null. The root is emptied before the size check, so an
		// empty list leaves the input tree with no channel node at all.
		int size = inputProgramInfos.size();
		TsInTreeModel tsInTreeModel = (TsInTreeModel) tsInTree.getModel();
		DefaultMutableTreeNode inRoot = (DefaultMutableTreeNode) tsInTreeModel.getRoot();
		inRoot.removeAllChildren();
		if (size > 0) {
			int curOutSource = this.ipInfoPane.getCurIpOutputSource();
			String ipOutputSourceStr = this.ipInfoPane.getIpOutputSourceStrBy(curOutSource);
			DefaultMutableTreeNode channelNode = tsInTreeModel.addInChannelNode(ipOutputSourceStr);
			boolean isShowNewValue = false;
			// New values are shown only when the source name is "Remux" and the source index is
			// not 4.
			if ("Remux".equals(ipOutputSourceStr)) {
				if (curOutSource != 4) {
					isShowNewValue = true;
				}
			}

			tsInTreeModel.insertInputProgramsNode(channelNode, inputProgramInfos, isShowNewValue);

			expandInputTree();
		}
	}

	// 展开树
	private void expandInputTree() {
		TsInTreeModel tsInTreeModel = (TsInTreeModel) tsInTree.getModel();
		TreeNode root = (TreeNode) tsInTreeModel.getRoot();
		this.expandInputTree(new TreePath(root), true);
	}

	/**
	 * Expands the first child under the given path that has children of its own, then stops. With
	 * one channel node, only that node opens and deeper levels stay collapsed.
	 */
	private void expandInputTree(TreePath treePath, boolean expand) {
		Object lastPathComp = treePath.getLastPathComponent();
		if (lastPathComp instanceof DefaultMutableTreeNode) {
			DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) lastPathComp;
			int childCount = treeNode.getChildCount();
			for (int i = 0; i < childCount; i++) {
				TreeNode childNode = treeNode.getChildAt(i);
				if (childNode.getChildCount() > 0) {
					if (childNode instanceof DefaultMutableTreeNode) {
						DefaultMutableTreeNode channelNode = (DefaultMutableTreeNode) childNode;
						TreePath channelNodePath = treePath.pathByAddingChild(channelNode);
						if (channelNodePath != null) {
							tsInTree.expandPath(channelNodePath);
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * 设置当前通道信息
	 * 
	 * @param iptvChannelInfo
	 *            当前通道信息
	 */
	public void setSelectedChnInfo(IptvChannelInfo iptvChannelInfo) {
		// iptvChnInfo must be stored before the series loaders run. setEnable and setFilterSwitch
		// reach changeSelButtonState, which reads this object's table PID list.
		this.iptvChnInfo = iptvChannelInfo;
		int deviceType = getDeviceType();
		switch (deviceType) {
		case 7771:
		case 7772:
		case 7773:
		case 7774:
		case 7776:
		case 7779:
		case 5551:
		case 5552:
			// e cig道set selected channel info
			setECSeriesSelectedChnInfo(iptvChannelInfo);
			break;
		case 3500:
		case 4001:
		case 4002:
		case 4444:
		case 4445:
		case 4510:
		case 5000:
		case 5002:
		case 5003:
		case 5004:
		case 5005:
			setPSeriesSelectedChnInfo(iptvChannelInfo);
			break;
		default:
			break;
		}

		// 更新 UI
		this.updateInTreeUI();
	}

	/**
	 * p series set selected channel info
	 */
	private void setPSeriesSelectedChnInfo(IptvChannelInfo iptvChnInfo) {
		// Loads clones of the stored programs and filter PIDs into the working lists, so edits
		// made in the pane act on the clones rather than the channel's own entries.
		int enable = iptvChnInfo.getEnable();

		String uniMulticastIp = iptvChnInfo.getUniMulticastIp();
		int uniMulticastUdpPort = iptvChnInfo.getUniMulticastUdpPort();

		String targetMac = iptvChnInfo.getTargetMac();
		
		List<ProgramInfo> iptvOutProgramInfos = iptvChnInfo.getIptvOutProgramInfos();

		// 前重新加载存储的节目信息
		this.curOutProgramInfos.clear();
		for (ProgramInfo iptvOutProgramInfo : iptvOutProgramInfos) {
			iptvOutProgramInfo = (ProgramInfo) iptvOutProgramInfo.clone();
			this.curOutProgramInfos.add(iptvOutProgramInfo);
		}
		if (this.curOutProgramInfos instanceof ArrayList<?>) {
			((ArrayList<?>) this.curOutProgramInfos).trimToSize();
		}
		
		//加载 存储 的过滤pid 信息
		this.curFilterPidInfos.clear();
		for(AgentPIDInfoMapping filterPidInfo:iptvChnInfo.getFilterPidInfos()){
			filterPidInfo=(AgentPIDInfoMapping) filterPidInfo.clone();
			this.curFilterPidInfos.add(filterPidInfo);
		}
		if(this.curFilterPidInfos instanceof ArrayList<?>){
			((ArrayList<AgentPIDInfoMapping>)this.curFilterPidInfos).trimToSize();
		}
		
		
		// setEnable also drives the arrow buttons and pass checkboxes through
		// changeSelButtonState. A negative enable only disables the box and keeps both lists.
		this.setEnable(enable);
		this.setUniMulticastIp(uniMulticastIp);
		this.setUniMulticastUdpPort(uniMulticastUdpPort, 65535);
		this.setTargetMac(targetMac);
		
		// With enable 0, both lists are emptied after loading and before the redraw, so the output
		// tree and the filter table show nothing.
		if(enable==0){
			this.curOutProgramInfos.clear();
			this.curFilterPidInfos.clear();
		}

		this.setCurFilterPidInfos2UI();
		this.setIptvOutProgramInfos(this.curOutProgramInfos);
	}

	/**
	 * e series set selected channel info
	 * @param iptvChnInfo 节目信息
	 */
	private void setECSeriesSelectedChnInfo(IptvChannelInfo iptvChnInfo) {
		int filterSwitch = iptvChnInfo.getFilterSwitch();

		String uniMulticastIp = iptvChnInfo.getUniMulticastIp();
		int uniMulticastUdpPort = iptvChnInfo.getUniMulticastUdpPort();

		String targetMac = iptvChnInfo.getTargetMac();

		List<ProgramInfo> iptvOutProgramInfos = iptvChnInfo.getIptvOutProgramInfos();

		// 加载 存储 的过滤pid 信息
		int deviceType=getDeviceType();
		// Filter PIDs are loaded only for 5551 and 777x. 5552 has no filter table, so its
		// curFilterPidInfos keeps whatever it already held.
		switch(deviceType){
		case 5551:
		case 7771:
		case 7772:
		case 7773:
		case 7774:
		case 7776:
		case 7779:
			//e cig道 的 filter pid
			this.curFilterPidInfos.clear();
			for (AgentPIDInfoMapping filterPidInfo : iptvChnInfo.getFilterPidInfos()) {
				filterPidInfo = (AgentPIDInfoMapping) filterPidInfo.clone();
				this.curFilterPidInfos.add(filterPidInfo);
			}
			if (this.curFilterPidInfos instanceof ArrayList<?>) {
				((ArrayList<AgentPIDInfoMapping>) this.curFilterPidInfos).trimToSize();
			}
			break;
		default:
			break;
		}
		
		this.setFilterSwitch(filterSwitch);
		this.setUniMulticastIp(uniMulticastIp);
		this.setUniMulticastUdpPort(uniMulticastUdpPort, 65535);
		this.setTargetMac(targetMac);

		// 加载节目信息
		this.curOutProgramInfos.clear();
		for (ProgramInfo iptvOutProgramInfo : iptvOutProgramInfos) {
			iptvOutProgramInfo = (ProgramInfo) iptvOutProgramInfo.clone();
			this.curOutProgramInfos.add(iptvOutProgramInfo);
		}
		if (this.curOutProgramInfos instanceof ArrayList<?>) {
			((ArrayList<?>) this.curOutProgramInfos).trimToSize();
		}

		// 如果 switch 的状态为 0
		filterSwitch = getFilterSwitch();
		// The switch is read back from the combo instead of reusing the stored value, because
		// setFilterSwitch may leave the selection unchanged. A negative value only disables the
		// combo, and value 2 is ignored without three items. Example: a stored 2 with a two-item
		// combo keeps the previous index; if that index is 0, both lists are cleared here.
		if (filterSwitch == 0) {
			this.curOutProgramInfos.clear();
			switch (deviceType) {
			case 5551:
			case 7771:
			case 7772:
			case 7773:
			case 7774:
			case 7776:
			case 7779:
				// e cig filter pid
				this.curFilterPidInfos.clear();
				break;
			default:
				break;
			}
		}

		this.setCurFilterPidInfos2UI();
		this.setIptvOutProgramInfos(this.curOutProgramInfos);
	}

	// get sdt check box state
	public boolean isSelectedSdt() {
		return this.jcbSdt.isSelected();
	}

	// set sdt check box state
	private void setSelectSdt(boolean isSelectedSdt) {
		this.jcbSdt.setSelected(isSelectedSdt);
	}

	public boolean isSelectedNit() {
		return this.jcbNit.isSelected();
	}

	// set Nit check box state
	private void setSelectedNit(boolean isSelectedNit) {
		this.jcbNit.setSelected(isSelectedNit);
	}

	// get Eit check box state
	public boolean isSelectedEit() {
		return this.jcbEit.isSelected();
	}

	private void setSelectedEit(boolean isSelectedEit) {
		this.jcbEit.setSelected(isSelectedEit);
	}

	// get tot tdt check box state
	public boolean isSelectedTotAndTdt() {
		return this.jcbTotAndTdt.isSelected();
	}

	private void setSelectTotAndTdt(boolean isSelectedTotAndTdt) {
		this.jcbTotAndTdt.setSelected(isSelectedTotAndTdt);
	}

	/**
	 * Returns false where the CAT box was never built, so device types without it report CAT as
	 * off.
	 */
	public boolean isSelectedCat() {
		if (this.jcbCat != null) {
			return this.jcbCat.isSelected();
		}
		return false;
	}

	private void setSelectedCat(boolean isSelectedCat) {
		// curCat is set before the box changes, so the item event raised by setSelected sees no
		// change and does not run changeFilterPidInfos.
		this.curCat = (isSelectedCat ? 1 : 0);
		this.jcbCat.setSelected(isSelectedCat);
	}

	// iptv 道 set output programs
	public void setIptvOutProgramInfos(List<ProgramInfo> outputProgramInfos) {
		// Rebuilds the output tree from scratch. The root is emptied, then each program goes
		// through addProgram2OutTree, which keeps only programs whose source matches the first
		// channel node.
		DefaultMutableTreeNode outRoot = (DefaultMutableTreeNode) tsOutTree.getModel().getRoot();
		
		this.clearOutTreeUi(outRoot);

		for (ProgramInfo programInfo : outputProgramInfos) {
			this.addProgram2OutTree(outRoot, programInfo);
		}
		
		this.updateOutTreeUI();
	}

	/**
	 * Tri-state result: -1 when the box is disabled, otherwise 1 or 0 by its check mark.
	 * itemStateChanged compares this value against curEnable.
	 */
	public int getEnable() {
		if (this.jcbEnable.isEnabled()) {
			if (this.jcbEnable.isSelected()) {
				return 1;
			}
			return 0;
		} else {
			return -1;
		}
	}

	/**
	 * A negative value disables the box and leaves curEnable and the check mark untouched.
	 * Otherwise curEnable is set before setSelected, so on an already enabled box the resulting
	 * item event sees no change and does not call enableSwitchChange.
	 */
	private void setEnable(int enable) {
		if (enable < 0) {
			this.jcbEnable.setEnabled(false);
		} else {
			this.curEnable = enable;

			if (enable == 0) {
				this.jcbEnable.setSelected(false);
				changeSelButtonState(0);
			} else {
				this.jcbEnable.setSelected(true);
				changeSelButtonState(1);
			}

			this.jcbEnable.setEnabled(true);
		}
	}
	/**
	 * Any index other than 0 or 1, including -1 when nothing is selected, reports switch 2.
	 */
	public int getFilterSwitch(){
		int selIndex=this.jcbSwitch.getSelectedIndex();
		int selFilterSwitch=-1;
		switch(selIndex){
		case 0:
			selFilterSwitch=0;
			break;
		case 1:
			selFilterSwitch=1;
			break;
		default:
			selFilterSwitch=2;
			break;
		}
		
		return selFilterSwitch;
	}
	/**
	 * curFilterSwitch is set before the index changes, so the SELECTED event that follows compares
	 * equal. Switches 0 and 1 both disable the arrows and clear the pass boxes; only 2 enables
	 * them, and the combo ends up enabled even when 2 is skipped.
	 */
	private void setFilterSwitch(int filterSwitch){
		if(filterSwitch<0){
			this.jcbSwitch.setEnabled(false);
		}else{
			this.curFilterSwitch=filterSwitch;
			switch(filterSwitch){
			case 0:
				this.jcbSwitch.setSelectedIndex(0);
				changeSelButtonState(0);
				break;
			case 1:
				this.jcbSwitch.setSelectedIndex(1);
				changeSelButtonState(0);
				break;
			case 2:
				//Custom 的状态,只有三个选项时才可选
				if(this.ipInfoPane.getItems().length==3){
					this.jcbSwitch.setSelectedIndex(2);
					changeSelButtonState(1);
				}
				break;
			default:
				break;
			}
			this.jcbSwitch.setEnabled(true);
		}
	}

	// get e cig 道 Uni/Multicast IP
	public String getUniMulticastIp() {
		return jifUniMulticastIp.getIpAddress();
	}

	// set e cig 道Uni/Multicast IP
	private void setUniMulticastIp(String uniMulticastIp) {
		// A null address leaves the field's previous text in place.
		if (uniMulticastIp != null) {
			jifUniMulticastIp.setIpAddress(uniMulticastIp);
		}
	}

	// e cig道 get Uni/Multicast UDP Port
	public String getUniMulticastUdpPort() {
		// Returns null while the field is disabled, which is how a negative stored port from
		// setUniMulticastUdpPort reaches callers.
		if (jnfUniMulticastUdpPort.isEnabled()) {
			return jnfUniMulticastUdpPort.getText().trim();
		}
		return null;
	}

	// e cig道 set Uni/Multicast UDP Port
	private void setUniMulticastUdpPort(int uniMulticastUdpPort, int maxValue) {
		// Values at or above maxValue are clamped, so 70000 with a max of 65535 shows 65535. A
		// negative port disables the field but leaves its old text in place.
		if (uniMulticastUdpPort < 0) {
			jnfUniMulticastUdpPort.setEnabled(false);
		} else {
			if (uniMulticastUdpPort >= maxValue) {
				uniMulticastUdpPort = maxValue;
			}
			jnfUniMulticastUdpPort.setText(String.valueOf(uniMulticastUdpPort));
			jnfUniMulticastUdpPort.setEnabled(true);
		}
	}

	// E cig道 get target mac address
	public String getTargetMac() {
		// Returns null while disabled; setTargetMac disables the field when the channel has no
		// MAC.
		if (jtfTargetMac.isEnabled()) {
			return jtfTargetMac.getMacAddress().trim();
		}
		return null;
	}

	// e cig道 set target mac
	private void setTargetMac(String targetMac) {
		if (targetMac != null) {
			jtfTargetMac.setMacAddress(targetMac);
			jtfTargetMac.setEnabled(true);
		} else {
			jtfTargetMac.setEnabled(false);
		}
	}

	/**
	 * 添加节目信息到输出列表中
	 * 
	 * @param programInfo
	 */
	private void addProgram2OutTree(DefaultMutableTreeNode outRoot,
			ProgramInfo programInfo) {
		// Only the first child of the root is ever used as the channel node: it is created when
		// the root is empty and reused otherwise. A program whose source name differs from that
		// node's user object is not added. Any exception, including the null source that
		// getChannelInfo returns on unlisted types, is printed and logged rather than thrown.
		try {
			String source = getChannelInfo(programInfo.getChannel());

			DefaultMutableTreeNode outChannelNode = null;

			boolean addChannelNode = outRoot.getChildCount() <= 0;
			TsOutTreeModel tsOutTreeModel = (TsOutTreeModel) this.tsOutTree.getModel();
			if (addChannelNode) {
				outChannelNode = tsOutTreeModel.insertOutChannelNode(source);
			} else {
				outChannelNode = (DefaultMutableTreeNode) outRoot.getChildAt(0);
			}
			// The model is reloaded for every program, even when that program is then skipped.
			tsOutTreeModel.reload();

			if (source.equals(outChannelNode.getUserObject())) {
				tsOutTreeModel.insertOutputProgramNode(outChannelNode,programInfo, false);
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogManager.getInstance().getLog(getClass()).error(e);
		}
	}

	private String getChannelInfo(int channel) {
		// Both device groups resolve the channel name through ipInfoPane; every other type gets
		// null.
		int deviceType = getDeviceType();
		switch (deviceType) {
		case 7771:
		case 7772:
		case 7773:
		case 7774:
		case 7776:
		case 7779:
		case 5551:
		case 5552:
			// e cig道
			return getSelIpOutputSourceStrBy(channel);
		case 3500:
		case 4001:
		case 4002:
		case 4444:
		case 4445:
		case 4510:
		case 5000:
		case 5002:
		case 5003:
		case 5004:
		case 5005:
			return getSelIpOutputSourceStrBy(channel);
		default:
			break;
		}

		return null;
	}

	/**
	 * 修改 Apply 按钮的状态
	 */
	public void changeButtonState(boolean isSelected) {
		// Only the 3500–5005 types have an Apply button; other types ignore the call.
		int deviceType = getDeviceType();
		switch (deviceType) {
		case 3500:
		case 4001:
		case 4002:
		case 4444:
		case 4445:
		case 4510:
		case 5000:
		case 5002:
		case 5003:
		case 5004:
		case 5005:
			this.jbApply.setEnabled(isSelected);
			break;
		default:
			break;
		}
	}

	/**
	 * 设置 sdt nit eit tot/tdt cat 的选择状态
	 * @param value 选择的状态
	 */
	private void changeTablePassPidsSelStatus(int value) {
		// value is a bit mask: 1 SDT, 2 NIT, 4 EIT, 8 TOT/TDT, 16 CAT. Negative values change
		// nothing. Example: 17 checks SDT and CAT and unchecks the other three.
		if(value<0){
			return;
		}
		
		int selStatus = value&1;
		boolean isSelected = (selStatus==1?true:false);
		this.setSelectSdt(isSelected);

		// Types without the NIT, EIT, TOT/TDT and CAT boxes only get SDT set, since those fields
		// are null there.
		int deviceType = getDeviceType();
		switch (deviceType) {
		case 3500:
		case 4001:
		case 4002:
		case 4444:
		case 4445:
		case 4510:
		case 5000:
		case 5002:
		case 5003:
		case 5004:
		case 5005:
		case 5551:
		case 7771:
		case 7772:
		case 7773:
		case 7774:
		case 7776:
		case 7779:
			selStatus = ((value & 2) >> 1);
			isSelected = (selStatus == 1 ? true : false);
			this.setSelectedNit(isSelected);
			
			selStatus = ((value & 4) >> 2);
			isSelected = (selStatus == 1 ? true : false);
			this.setSelectedEit(isSelected);
			
			selStatus = ((value & 8) >> 3);
			isSelected = (selStatus == 1 ? true : false);
			this.setSelectTotAndTdt(isSelected);
			
			selStatus = ((value & 16) >> 4);
			isSelected = (selStatus == 1 ? true : false);
			// setSelectedCat also updates curCat, so this programmatic change is not treated as a
			// user CAT toggle.
			this.setSelectedCat(isSelected);
			break;
		default:
			break;
		}
	}

	/**
	 * Same bit layout as changeTablePassPidsSelStatus, applied to the enabled state: 31 enables
	 * all five boxes and 0 disables them.
	 */
	private void changeTablePassPidsSelEnabled(int value) {
		if(value<0){
			return;
		}
		
		int selEnabled = value & 1;
		boolean isEnabled = (selEnabled == 1 ? true : false);
		this.jcbSdt.setEnabled(isEnabled);

		int deviceType = getDeviceType();
		switch (deviceType) {
		case 3500:
		case 4001:
		case 4002:
		case 4444:
		case 4445:
		case 4510:
		case 5000:
		case 5002:
		case 5003:
		case 5004:
		case 5005:
		case 5551:
		case 7771:
		case 7772:
		case 7773:
		case 7774:
		case 7776:
		case 7779:
			selEnabled = ((value & 2) >> 1);
			isEnabled = (selEnabled == 1 ? true : false);
			this.jcbNit.setEnabled(isEnabled);
			
			selEnabled = ((value & 4) >> 2);
			isEnabled = (selEnabled == 1 ? true : false);
			this.jcbEit.setEnabled(isEnabled);
			
			selEnabled = ((value & 8) >> 3);
			isEnabled = (selEnabled == 1 ? true : false);
			this.jcbTotAndTdt.setEnabled(isEnabled);
			
			selEnabled = ((value & 16) >> 4);
			isEnabled = (selEnabled == 1 ? true : false);
			this.jcbCat.setEnabled(isEnabled);
			break;
		default:
			break;
		}
	}
	
	/**
	 * With i of 0, the arrows turn off and every pass box is unchecked and disabled. Any other
	 * value turns the arrows on and rebuilds the checks from the channel's table PID list, so
	 * iptvChnInfo must already be set.
	 */
	public void changeSelButtonState(int i) {
		if (i==0) {
			jbAdd.setEnabled(false);
			jbRemove.setEnabled(false);
			changeTablePassPidsSelStatus(0);
			changeTablePassPidsSelEnabled(0);
		} else {
			jbAdd.setEnabled(true);
			jbRemove.setEnabled(true);
			
			int selStatus=0;
			
			List<Integer> tablePidInfos=this.iptvChnInfo.getTablePidInfos();
			// Maps the standard MPEG-TS/DVB table PIDs to mask bits: 17 SDT→1, 16 NIT→2, 18 EIT→4,
			// 20 TOT/TDT→8, 1 CAT→16. Other PIDs are ignored, and a duplicate only sets the same
			// bit again. Example: [17, 18] gives 5.
			for(Integer tablePidInfo:tablePidInfos){
				switch(tablePidInfo){
				case 17:
					selStatus=selStatus|1;
					break;
				case 16:
					selStatus=selStatus|2;
					break;
				case 18:
					selStatus=selStatus|4;
					break;
				case 20:
					selStatus=selStatus|8;
					break;
				case 1:
					selStatus=selStatus|16;
					break;
				}
			}
			
			changeTablePassPidsSelStatus(selStatus);
			// All five boxes are enabled, whichever PIDs were found.
			changeTablePassPidsSelEnabled(31);
		}
	}

	/**
	 * Redraws the output tree and the filter table from the working lists. On the 3500–5005 types
	 * an empty output list also unchecks every pass box.
	 */
	public void updateIptvChnUI() {
		int deviceType=getDeviceType();
		switch(deviceType){
		case 3500:
		case 4001:
		case 4002:
		case 4444:
		case 4445:
		case 4510:
		case 5000:
		case 5002:
		case 5003:
		case 5004:
		case 5005:
			int size=this.curOutProgramInfos.size();
			if(size<=0){
				this.changeTablePassPidsSelStatus(0);
			}
			break;
		default:
			break;
		}
		this.setIptvOutProgramInfos(this.curOutProgramInfos);
		this.setCurFilterPidInfos2UI();
	}
	
	/**
	 * 清除 ip output 通道信息
	 */
	public void clearIpOutPortInfoUi() {
		// Resets widgets and the output tree only; curOutProgramInfos and curFilterPidInfos keep
		// their contents. The address fields must exist, which holds only for types that built a
		// value pane.
		int deviceType=getDeviceType();
		switch(deviceType){
		case 5551:
		case 5552:
		case 7771:
		case 7772:
		case 7773:
		case 7774:
		case 7776:
		case 7779:
			//e cig道
			jcbSwitch.setSelectedIndex(0);
			jcbSwitch.setEnabled(false);
			break;
		case 3500:
		case 4001:
		case 4002:
		case 4444:
		case 4445:
		case 4510:
		case 5000:
		case 5002:
		case 5003:
		case 5004:
		case 5005:
			//p series
			jcbEnable.setSelected(false);
			jcbEnable.setEnabled(false);
			break;
		default:
			break;
		}
		
		changeSelButtonState(0);
		
		this.jifUniMulticastIp.setIpAddress("0.0.0.0");
		
		this.jnfUniMulticastUdpPort.setText(null);
		this.jnfUniMulticastUdpPort.setEnabled(false);
		
		this.jtfTargetMac.setMacAddress("00:00:00:00:00:00");
		
		//Udp Out Port Info Model 
		DefaultMutableTreeNode outRoot = (DefaultMutableTreeNode) this.tsOutTree.getModel().getRoot();
		clearOutTreeUi(outRoot);
		
		//clear table
		switch(deviceType){
		case 3500:
		case 4001:
		case 4002:
		case 4444:
		case 4445:
		case 4510:
		case 5000:
		case 5002:
		case 5003:
		case 5004:
		case 5005:
			clearPidFilterTableData();
			break;
		case 5551:
		case 7771:
		case 7772:
		case 7773:
		case 7774:
		case 7776:
		case 7779:
			// On 5551 and 777x the emptied table is also hidden; the 3500–5005 types keep it
			// visible.
			clearPidFilterTableData();
			filterTablePane.setVisible(false);
			break;
		default:
			break;
		}

		this.changeButtonState(false);
	}

	/**
	 * removeAllChildren on the node fires no tree model events, so updateOutTreeUI is needed for
	 * the tree to redraw.
	 */
	private void clearOutTreeUi(DefaultMutableTreeNode outRoot){
		outRoot.removeAllChildren();
		this.updateOutTreeUI();
	}

	@Override
	public void actionPerformed(ActionEvent arg0) {
		// Dispatches by event source. Apply goes to the handler for the device's series, and the
		// table Add and Delete buttons go to pidFilterDispose4Iptv.
		Object o=arg0.getSource();
		if(this.jbApply==o){
			int deviceType=getDeviceType();
			switch(deviceType){
			case 3500:
			case 4001:
			case 4002:
			case 4444:
			case 4445:
			case 4510:
			case 5000:
			case 5002:
			case 5003:
			case 5004:
			case 5005:
				//p series Apply 按钮的事件
				this.ipOutPortHandle.applyAction4PSeries();
				break;
			case 7771:
			case 7772:
			case 7773:
			case 7774:
			case 7776:
			case 7779:
			case 5551:
			case 5552:
				this.ipOutPortHandle.applyAction4ECSeries();
				break;
			default:
				break;
			}
		}else if(this.ipOutPortTableAdd==o){
			//e cig道 添加事件
			this.pidFilterDispose4Iptv.addAction();
		}else if(this.ipOutPortTableDelete==o){
			//e cig道 删除事件
			this.pidFilterDispose4Iptv.deleteAction();
		}
	}

	@Override
	public void itemStateChanged(ItemEvent evt) {
		// The combo reacts only to SELECTED, because a selection change also fires DESELECTED for
		// the old item. The enable and CAT boxes react to either event but act only when the value
		// differs from the cached one. The cache is updated after the handler runs.
		Object o=evt.getSource();
		int stateChange=evt.getStateChange();
		if(this.jcbSwitch==o){
			if(stateChange==ItemEvent.SELECTED){
				int filterSwitch=getFilterSwitch();
				if(curFilterSwitch!=filterSwitch){
					ipOutPortHandle.switchItemChange();
					curFilterSwitch=filterSwitch;
				}
			}
		}else if(jcbEnable==o){
			int enable=getEnable();
			if(curEnable!=enable){
				this.ipOutPortHandle.enableSwitchChange();
				this.curEnable=enable;
			}
		}else if(this.jcbCat==o){
			boolean flag=this.isSelectedCat();
			int catValue=flag?1:0;
			if(catValue!=this.curCat){
				// curCat is updated even when changeFilterPidInfos returns early for an empty
				// output list.
				changeFilterPidInfos();
				this.curCat=catValue;
			}
		}
	}
	
	/**
	 * 修改 filter pid,在 cat 选择改变的时候调用
	 */
	private void changeFilterPidInfos(){
		// Nothing changes while no program is output, so toggling CAT then leaves the filter list
		// untouched.
		boolean isSelectedCAT=this.isSelectedCat();
		
		if(curOutProgramInfos.size()==0){
			return;
		}
		
		if(!isSelectedCAT){
			int size=this.curFilterPidInfos.size();
			// Walks backwards so that removing an entry does not shift the entries still to be
			// checked. Type 104 entries are the EMM PIDs that checking CAT adds.
			for(int i=size-1;i>=0;i--){
				AgentPIDInfoMapping pidInfo=this.curFilterPidInfos.get(i);
				if(pidInfo.getType()==104){
					this.curFilterPidInfos.remove(i);
				}
			}
		}else{
			//add entitle mange message
			List<Descriptor> caDescriptors=this.ipInfoPane.getCADescriptor();
			// Descriptors are read fresh from ipInfoPane, not from the cached caDescriptor. Each
			// one must be a CADescriptor, or the cast below throws.
			if(caDescriptors!=null){
				for(Descriptor descriptor:caDescriptors){
					CADescriptor descriptorInfo=(CADescriptor) descriptor;
					AgentPIDInfoMapping pidInfo=new AgentPIDInfoMapping();
					pidInfo.setChannel(descriptorInfo.getChannel());
					pidInfo.setNewPid(descriptorInfo.getNewCaPid());
					pidInfo.setOldPid(descriptorInfo.getCaPid());
					pidInfo.setType(104);
					
					//check pid is unused
					if(isPidUnused(pidInfo.getNewPid())){
						// isPidUnused also sees entries added earlier in this loop, so two
						// descriptors with the same new PID produce a single entry.
						this.curFilterPidInfos.add(pidInfo);
					}
				}
			}
		}
		
		// Pushes the updated working list into the table model.
		this.setIpFilterPidInfos(this.curFilterPidInfos);
	}

	/**
	 * 
	 * @param pidInfo
	 * @return pid 不存在时返回 true
	 */
	private boolean isPidUnused(int pidInfo){
		// Linear scan that compares newPid values only; the old PID and the type are not checked.
		for(AgentPIDInfoMapping pid:curFilterPidInfos){
			if(pid.getNewPid()==pidInfo){
				return false;
			}
		}
		return true;
	}

	/**
	 * Refills and returns the shared working list itself, not a new list. Switch 1 clones every
	 * input program, switch 2 clones the given list, and any other value leaves it empty. The
	 * argument must not be the working list, because that list is cleared before it is read.
	 * Switch 1 also needs setIptvInProgramInfos to have run, since inProgramInfos starts out null.
	 */
	public List<ProgramInfo> handleCurIptvOutProgramInfos(
			List<ProgramInfo> iptvOutProgramInfos, int filterSwitch) {
		List<ProgramInfo> curOutProgramInfos = this.getCurOutProgramInfos();
		List<ProgramInfo> inProgramInfos = this.getInProgramInfos();

		curOutProgramInfos.clear();
		switch (filterSwitch) {
		case 1:
			for (ProgramInfo inProgramInfo : inProgramInfos) {
				inProgramInfo = (ProgramInfo) inProgramInfo.clone();
				curOutProgramInfos.add(inProgramInfo);
			}
			break;
		case 2:
			for (ProgramInfo iptvOutProgramInfo : iptvOutProgramInfos) {
				iptvOutProgramInfo = (ProgramInfo) iptvOutProgramInfo.clone();
				curOutProgramInfos.add(iptvOutProgramInfo);
			}
			break;
		}
		
		if(curOutProgramInfos instanceof ArrayList<?>){
			((ArrayList<?>)curOutProgramInfos).trimToSize();
		}
		return curOutProgramInfos;
	}

	public List<ProgramInfo> getInProgramInfos() {
		return inProgramInfos;
	}

	public IptvChannelInfo getIptvChnInfo() {
		return iptvChnInfo;
	}

	public NTree getTsInTree() {
		return tsInTree;
	}

	public NTree getTsOutTree() {
		return tsOutTree;
	}

	public List<ProgramInfo> getCurOutProgramInfos() {
		return curOutProgramInfos;
	}

	public List<AgentPIDInfoMapping> getCurFilterPidInfos() {
		return curFilterPidInfos;
	}

	/**
	 * Off the Swing event thread, the call re-posts itself with invokeLater. The re-posted run
	 * then executes on that thread and takes the first branch. Failures are logged, not thrown.
	 */
	private void updateInTreeUI() {
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				tsInTree.updateUI();
			} else {
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						updateInTreeUI();
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		} catch (Exception e) {
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}
	} 

	/**
	 * Same thread handling as updateInTreeUI, applied to the output tree.
	 */
	private void updateOutTreeUI() {
		try{
			if (SwingUtilities.isEventDispatchThread()) {
				tsOutTree.updateUI();
			} else {
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						updateOutTreeUI();
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
		}catch(Exception e){
			LogManager.getInstance().getLog(this.getClass()).error(e);
		}
	}

	/**
	 * e series 过滤的控制
	 * 
	 * @param filterSwitch
	 *            过滤控制
	 */
	public void handleCurOutProgramInfosBy(int filterSwitch,int enable) {
		// Empties the working output list when the channel is off: enable 0 on the 3500–5005
		// types, or filter switch 0 on 5551, 5552 and 777x. Other values and unlisted types keep
		// the list.
		int deviceType = getDeviceType();
		switch (deviceType) {
		case 3500:
		case 4001:
		case 4002:
		case 4444:
		case 4445:
		case 4510:
		case 5000:
		case 5002:
		case 5003:
		case 5004:
		case 5005:
			switch(enable){
			case 0:
				this.curOutProgramInfos.clear();
				break;
			default:
				break;
			}
			break;
		case 5551:
		case 5552:
		case 7771:
		case 7772:
		case 7773:
		case 7774:
		case 7776:
		case 7779:
			switch (filterSwitch) {
			case 0:
				this.curOutProgramInfos.clear();
				break;
			default:
				break;
			}
			break;
		}

		if (this.curOutProgramInfos instanceof ArrayList<?>) {
			((ArrayList<?>) this.curOutProgramInfos).trimToSize();
		}
	}
	
	/**
	 * e series  filter pid 的控制
	 * @param filterSwitch 过滤的状态
	 * @param curOutProgramInfos 输出的节目信息
	 */
	public void handleCurFilterPidInfosBy(int filterSwitch,List<ProgramInfo> curOutProgramInfos){
		// The 3500–5005 types ignore filterSwitch and drop every filter PID when no program is
		// output. 5551 and 777x clear on switch 0, rebuild from each output program on switch 1,
		// and keep the custom list on switch 2. 5552 is not listed and keeps its list.
		int deviceType=getDeviceType();
		switch(deviceType){
		case 3500:
		case 4001:
		case 4002:
		case 4444:
		case 4445:
		case 4510:
		case 5000:
		case 5002:
		case 5003:
		case 5004:
		case 5005:
			int size=curOutProgramInfos.size();
			if(size<=0){
				this.curFilterPidInfos.clear();
			}
			break;
		case 5551:
		case 7771:
		case 7772:
		case 7773:
		case 7774:
		case 7776:
		case 7779:
			switch(filterSwitch){
			case 0:
				this.curFilterPidInfos.clear();
				break;
			case 1:
				this.curFilterPidInfos.clear();
				for(ProgramInfo curOutProgramInfo:curOutProgramInfos){
					// The helper appends each program's PIDs into curFilterPidInfos, using the
					// cached CA descriptors and the fixed argument 2.
					HandleIpOutPortFilterPid.getInstance().handleCurFilterPidInfos(curFilterPidInfos, caDescriptor, curOutProgramInfo, 2);
				}
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
		
		if(this.curFilterPidInfos instanceof ArrayList<?>){
			((ArrayList<?>)this.curFilterPidInfos).trimToSize();
		}
	}
	

	/**
	 * On the 3500–5005 types the table always gets the working list, and Add follows the enable
	 * box. On 5551 and 777x the list reaches the table only when the selected source is "Remux",
	 * and the table pane is shown only for switch 2.
	 */
	public void setCurFilterPidInfos2UI(){
		int deviceType=getDeviceType();
		switch(deviceType){
		case 3500:
		case 4001:
		case 4002:
		case 4444:
		case 4445:
		case 4510:
		case 5000:
		case 5002:
		case 5003:
		case 5004:
		case 5005:
			this.setIpFilterPidInfos(this.curFilterPidInfos);
			int enableSwitch=getEnable();
			updateFilterPid2UIBy(enableSwitch,-1);
			break;
		case 5551:
		case 7771:
		case 7772:
		case 7773:
		case 7774:
		case 7776:
		case 7779:
			if("Remux".equals(this.getSelIpOutputSourceStr())){
				this.setIpFilterPidInfos(this.curFilterPidInfos);
			}
			int filterSwitch=getFilterSwitch();
			updateFilterPid2UIBy(-1, filterSwitch);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Callers pass -1 for whichever input the device does not use. On 5551 and 777x, a switch
	 * other than 2 hides the pane without touching its buttons.
	 */
	private void updateFilterPid2UIBy(int enableSwitch,int filterSwitch){
		int deviceType=this.getDeviceType();
		switch(deviceType){
		case 3500:
		case 4001:
		case 4002:
		case 4444:
		case 4445:
		case 4510:
		case 5000:
		case 5002:
		case 5003:
		case 5004:
		case 5005:
			if(1==enableSwitch){
				//如果 switch 打开
				updateButtonStatus(1);
			}else{
				updateButtonStatus(0);
			}
			break;
		case 5551:
		case 7771:
		case 7772:
		case 7773:
		case 7774:
		case 7776:
		case 7779:
			if(2==filterSwitch){
				updateButtonStatus(1);
				this.filterTablePane.setVisible(true);
			}else{
				this.filterTablePane.setVisible(false);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Bit 0 of status enables Add and bit 1 enables Delete, so 3 enables both, 1 enables Add only
	 * and 0 enables neither.
	 */
	private void updateButtonStatus(int status){
		int addStatus=status&1;
		if(addStatus==1){
			this.ipOutPortTableAdd.setEnabled(true);
		}else{
			this.ipOutPortTableAdd.setEnabled(false);
		}
		
		int deleteStatus=(status&2)>>1;
		if(deleteStatus==1){
			this.ipOutPortTableDelete.setEnabled(true);
		}else{
			this.ipOutPortTableDelete.setEnabled(false);
		}
	}
	
	
	/**
	 * 清除 pid filter table 中的数据
	 */
	private void clearPidFilterTableData(){
		IpOutPidFilterInfoTableModel pidFilterInfoTableModel=(IpOutPidFilterInfoTableModel) this.ipOutPortTable.getModel();
		pidFilterInfoTableModel.clear();
	}
	
	public void removeSelectedPidInfo(int selectedRow){
		// The row index goes straight to the model; no range check is made here.
		IpOutPidFilterInfoTableModel pidFilterInfTableModel=(IpOutPidFilterInfoTableModel) this.ipOutPortTable.getModel();
		pidFilterInfTableModel.removeSelectedPidInfo(selectedRow);
	}
	public void setIpFilterPidInfos(List<AgentPIDInfoMapping> curFilterPidInfos2) {
		IpOutPidFilterInfoTableModel pidFilterInfTableModel=(IpOutPidFilterInfoTableModel) this.ipOutPortTable.getModel();
		pidFilterInfTableModel.addFilterPidInfos(curFilterPidInfos2);
	}

	/**
	 * Every device-type switch in the pane comes through here, so ipInfoPane and its info bean
	 * must be available from the first build step on.
	 */
	public int getDeviceType() {
		return this.ipInfoPane.getIpInfoBean().getDeviceType();
	}

	public String getSelIpOutputSourceStrBy(int channel) {
		return this.ipInfoPane.getIpOutputSourceStrBy(channel);
	}

	public String getSelIpOutputSourceStr() {
		return this.ipInfoPane.getSelIpOutputSourceStr();
	}

	public IpInfoPane getIpInfoPane() {
		return ipInfoPane;
	}

	public IpOutPortHandle getIpOutPortHandle() {
		return ipOutPortHandle;
	}

	public void setIpOutPortHandle(IpOutPortHandle ipOutPortHandle) {
		this.ipOutPortHandle = ipOutPortHandle;
	}
	public int getCurIpOutputSource(){
		return this.ipInfoPane.getCurIpOutputSource();
	}

	public NTable getIpOutPortTable() {
		return ipOutPortTable;
	}
	
	public int getSelectedRow(){
		return this.ipOutPortTable.getSelectedRow();
	}

	@Override
	public void valueChanged(ListSelectionEvent e) {
		// Only the PID table's own selection model is handled.
		Object o=e.getSource();
		if(o==this.ipOutPortTable.getSelectionModel()){
			// Only the final event of a selection change updates the label and buttons.
			if(!e.getValueIsAdjusting()){
				int selectedRow=this.ipOutPortTable.getSelectedRow();
				//e cig道 table 按钮的控制
				if(selectedRow!=-1){
					AgentPIDInfoMapping selectedPidInfo=this.getAgentPIDInfoMapping(selectedRow);
					int type=selectedPidInfo.getType();
					
					displaySelectedPidType(selectedPidInfo);
					
					// Only a row of type 0 enables Delete (status 3). Any other type, or no
					// selection, leaves only Add enabled (status 1).
					if(type==0){
						updateButtonStatus(3);
					}else{
						updateButtonStatus(1);
					}
				}else{
					this.nlPidTypeInfo.setText("");
					updateButtonStatus(1);
				}
			}
		}
	}
	
	public AgentPIDInfoMapping getAgentPIDInfoMapping(int row){
		IpOutPidFilterInfoTableModel pidFilterInfoTableModel=(IpOutPidFilterInfoTableModel) this.ipOutPortTable.getModel();
		return pidFilterInfoTableModel.getObjectPidInfos(row);
	}
	
	/**
	 * Builds a label such as "256  is  H.264 Video" from the new PID and its type code. Codes
	 * 101–104 name the PMT, PCR, ECM and EMM PIDs and 201–215 name stream kinds. Any other code,
	 * including 0, reads Unknown.
	 */
	private void displaySelectedPidType(AgentPIDInfoMapping selectedPidInfo){
		StringBuilder stringBuilder=new StringBuilder();
		stringBuilder.append(selectedPidInfo.getNewPid());
		stringBuilder.append("  ");
		stringBuilder.append("is");
		stringBuilder.append("  ");
		
		int type=selectedPidInfo.getType();
		switch(type){
		case 101:
			stringBuilder.append("PMT PID");
			break;
		case 102:
			stringBuilder.append("PCR PID");
			break;
		case 103:
			stringBuilder.append("ECM PID");
			break;
		case 104:
			stringBuilder.append("EMM PID");
			break;
		case 201:
			stringBuilder.append("PES Private");
			break;
		case 202:
			stringBuilder.append("MPEG-1 Video");
			break;
		case 203:
			stringBuilder.append("MPEG-2 Video");
			break;
		case 204:
			stringBuilder.append("MPEG-1 Audio");
			break;
		case 205:
			stringBuilder.append("MPEG-2 Audio");
			break;
		case 206:
			stringBuilder.append("H.264 Video");
			break;
		case 207:
			stringBuilder.append("AVS Video");
			break;
		case 208:
			stringBuilder.append("AC-3 Audio");
			break;
		case 209:
			stringBuilder.append("MPEG AAC Audio");
			break;
		case 210:
			stringBuilder.append("MPEG-4 Audio");
			break;
		case 211:
			stringBuilder.append("Subtitle");
			break;
		case 212:
			stringBuilder.append("Teletext");
			break;
		case 213:
			stringBuilder.append("DTS Audio");
			break;
		case 214:
			stringBuilder.append("MPEG-4 Video");
			break;
		case 215:
			stringBuilder.append("Enhanced AC-3 Audio");
			break;
		default:
			stringBuilder.append("Unknown");
			break;
		}
		
		stringBuilder.trimToSize();
		this.nlPidTypeInfo.setText(stringBuilder.toString());
	}

	public NPanel getFilterTablePane() {
		return filterTablePane;
	}

	public List<Descriptor> getCaDescriptor() {
		return caDescriptor;
	}

	public List<AgentPIDInfoMapping> getTableFilterPidInfos() {
		// Returns the rows held by the table model, which is a separate accessor from
		// curFilterPidInfos.
		IpOutPidFilterInfoTableModel pidFilterInfoTableModel=(IpOutPidFilterInfoTableModel) this.ipOutPortTable.getModel();
		return pidFilterInfoTableModel.getFilterPidInfos();
	}
}
