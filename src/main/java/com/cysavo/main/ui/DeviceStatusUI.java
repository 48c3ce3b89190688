/*
 * A dialog that shows live status for the devices in one group: a device tree on the left and
 * power, TSoIP and decoder panels on the right. The constructor builds the widgets, attaches
 * listeners and then runs init. init loads the polling settings, adds one tree node per group
 * child and, if polling is enabled, schedules a repeating CheckDeviceStatusTask on a shared thread
 * pool. Each status query goes through checkDeviceStatus or setAgent to DeviceStatusListener,
 * which receives this dialog and can fill the labels and lock panes through the public setters and
 * getters. Closing through cancel stops the scheduled task before disposing the dialog.
 */
package com.cysavo.main.ui;

import com.cysavo.app.content.agent2200P.contentmodel.DeviceStatusBean;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.devices.agent.impl.AgentDelegate;
import com.cysavo.common.base.devices.bean.GroupInfo;
import com.cysavo.common.tools.ImageTools;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.device.ui.LockStatusPane;
import com.cysavo.main.service.ServiceFactory;
import com.cysavo.main.task.CheckDeviceStatusTask;
import com.cysavo.main.ui.listener.DeviceConfigRenderer;
import com.cysavo.main.ui.listener.DeviceStatusListener;
import com.cysavo.main.ui.listener.DeviceStatusTreeListener;
import com.cysavo.resource.ResourceManagerIF;
import com.pc.common.ui.NDialog;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NScrollPane;
import com.pc.common.ui.NTree;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.BorderFactory;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public class DeviceStatusUI extends NDialog{
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Owner window, kept so that setVisible() can center the dialog on it.
	 */
	private Window window;
	private GroupInfo  groupInfo;
	
	private LockStatusPane power_1_StatusPane;
	private LockStatusPane power_2_StatusPane;
	private LockStatusPane tsoip_1_LinkStatusPane;
	private LockStatusPane tsoip_2_LinkStatusPane;
	private LockStatusPane tsoip_1_1_LockStatusPane;
	private LockStatusPane tsoip_1_2_LockStatusPane;
	private LockStatusPane tsoip_2_1_LockStatusPane;
	private LockStatusPane tsoip_2_2_LockStatusPane;
	private LockStatusPane video_StatusPane;
	private LockStatusPane audio_1_StatusPane;
	private LockStatusPane audio_2_StatusPane;
	
	private NLabel jlServiceName;
	private NLabel jlService_ID;
	private NLabel jlVideoStatus;
	private NLabel jlAudio_1_Status;
	private NLabel jlAudio_2_Status;
	private NLabel jlVideoType;
	private NLabel jlAudio_1_Type;
	private NLabel jlAudio_2_Type;
	private NLabel jlVideoBitRates;
	private NLabel jlAudio_1_BitRates;
	private NLabel jlAudio_2_BitRates;
	private NLabel jlTsoIP_1_1_BitRates;
	private NLabel jlTsoIP_1_2_BitRates;
	private NLabel jlTsoIP_2_1_BitRates;
	private NLabel jlTsoIP_2_2_BitRates;
	
	private NPanel statusPane;

	private DeviceStatusListener deviceStatusListener;
	
	private DeviceStatusBean deviceStatusBean;
	
	/**
	 * Device last passed to setAgent; checkDeviceStatus does not update it.
	 */
	private AgentDelegate agent;
	
	private NTree tree;
	
	/**
	 * Initial caption of the status panel border, shown until setDeivceTitle replaces it with a
	 * device name.
	 */
	private String title = "Status";
	
	/**
	 * Holds the same AgentDelegate objects as the tree's child nodes, in the same order, so an
	 * index into this list matches tree row index + 1.
	 */
	private List<AgentDelegateIF> agentList = new ArrayList<AgentDelegateIF>();
	
	/**
	 * Both stay null while no query task is scheduled; stopAutoQueryTask resets both to null so
	 * the next start builds a fresh task.
	 */
	private Runnable checkDeviceStatusRunnable = null;
	private ScheduledFuture<?> checkDeviceStatusHandle = null;
	
	/**
	 * Position in agentList of the device being queried; checkDeviceStatus maps it to a tree row.
	 */
	private int index = 0;
	
	/**
	 * Defaults to polling every 10 seconds, but init overwrites both values from the resource
	 * manager's settings.
	 */
	private boolean enable = true;
	private int time = 10;
	
	/**
	 * Order matters here: initListener and init both dereference tree, which is only created in
	 * buildWestPane under buildCenterPane, so buildUI must run first, and init must come after
	 * initListener because an auto-started task relies on deviceStatusListener.
	 */
	public DeviceStatusUI(Window window, GroupInfo  groupInfo){
		super(window, true);
		this.window = window;
		this.groupInfo = groupInfo;
		buildUI();
		this.setTitle(LanguageProSet.getInstance().getLanProperty("Device Status"));
		this.setIconImage(ImageTools.appTitleIcon.getImage());
		initListener();
		init();
	}

	@Override
	protected void initListener() {
		super.initListener();
		// The listener is handed this dialog and is what checkDeviceStatus and setAgent call to
		// fetch and show a device's status.
		deviceStatusListener = new DeviceStatusListener(this);
		tree.setCellRenderer(new DeviceConfigRenderer());
		tree.addMouseListener(new DeviceStatusTreeListener(this));
	}
	
	@Override
	protected void init() {
		super.init();
		
		ResourceManagerIF  resourceManagerIF = ServiceFactory.getInstance().getResourceManagerIF();
		// Polling flag and period come from shared settings, so every instance of this dialog
		// starts with the same configuration.
		boolean isAutoCheckStatus = resourceManagerIF.isCheckStatusTaskStatus();
		int localSearchTime = resourceManagerIF.getCheckStatusPollingTime();
		this.setCheckStatusEnable(isAutoCheckStatus);
		this.setCheckStatusTime(localSearchTime);
		
		DefaultMutableTreeNode root = (DefaultMutableTreeNode)tree.getModel().getRoot();
		
		// Every child of the group must be an AgentDelegate, or the cast throws
		// ClassCastException; with no children the tree shows only the root and agentList stays
		// empty.
		for(Object obj : groupInfo.getChildList()){
			AgentDelegate agent = (AgentDelegate)obj;
			agentList.add(agent);
			DefaultMutableTreeNode node = new DefaultMutableTreeNode(agent);
			root.add(node);
		}
		
		// Row 0 is the root, so expanding it makes each device visible as rows 1..n, which
		// checkDeviceStatus relies on.
		tree.expandRow(0);
		
		if(isCheckStatusEnable()){
			startAutoQueryTask();
		}
	}
	
	public void startAutoQueryTask(){
		
		// The task is created once and reused; a second call while a handle exists neither builds
		// nor schedules another, so polling never runs twice.
		if(checkDeviceStatusRunnable == null){
			checkDeviceStatusRunnable = new CheckDeviceStatusTask(this);
		}
		if(checkDeviceStatusHandle == null){
			// First run after 1 second, then every getCheckStatusTime() seconds measured from the
			// start; with 10 it runs at 1 s, 11 s, 21 s and so on. A period of zero or less makes
			// scheduleAtFixedRate throw IllegalArgumentException.
			checkDeviceStatusHandle = ServiceFactory.getInstance().getBaseServiceIF().getThreadPoolManagerIF().getScheduledThreadPool().scheduleAtFixedRate(checkDeviceStatusRunnable, 
					1, this.getCheckStatusTime(), TimeUnit.SECONDS);
			  
		}
	}
	
	public void stopAutoQueryTask(){
		if(checkDeviceStatusHandle != null){
			// cancel(true) also interrupts a run already in progress; nulling the handle lets
			// startAutoQueryTask schedule again later.
			checkDeviceStatusHandle.cancel(true);
			checkDeviceStatusHandle = null;
		}
		
		if(checkDeviceStatusRunnable != null){
			checkDeviceStatusRunnable = null;
		}
	}
	
	
	@Override
	protected NPanel buildCenterPane() {
		NPanel pane = super.buildCenterPane();
		pane.add(buildWestPane(),BorderLayout.WEST);
		pane.add(buildStatusInfoPane(),BorderLayout.CENTER);
		return pane;
	}
	
	/**
	 * Stacks the power, TSoIP and decoder panels in column 0, rows 0 to 2; each spans three
	 * columns and has equal weights, so extra space is shared among them.
	 */
	private NPanel buildStatusInfoPane(){
		statusPane = new NPanel();
		statusPane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5,5,5,5);
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1;
		c.weighty = 1;
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 3;
		
		NPanel powerStatusPane = buildPowerStatusPane();
		statusPane.add(powerStatusPane, c);
		
		c.gridx = 0;
		c.gridy = 1;
		NPanel tsoIPStatusPane = buildTSoIPStatusPane();
		statusPane.add(tsoIPStatusPane, c);
		
		c.gridx = 0;
		c.gridy = 2;
		NPanel decoderStatusPane = buildDecoderStatusPane();
		statusPane.add(decoderStatusPane, c);
		
		c.gridx = 0;
		c.gridy = 3;
		// The titled border belongs to statusPane itself, which is why setDeivceTitle can swap the
		// caption later by replacing the whole border.
		Border border = BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.black),title,TitledBorder.CENTER, TitledBorder.TOP);
		statusPane.setBorder(border);
		
		return statusPane;
	}
	
	/**
	 * The two power lock panes sit side by side in row 0; gridy stays 0 from the first add because
	 * the constraints object is reused.
	 */
	private NPanel buildPowerStatusPane(){
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5,5,5,5);
		
		power_1_StatusPane = new LockStatusPane(LanguageProSet.getInstance().getLanProperty("Power-1"),120,25);
		c.gridx = 0;
		c.gridy = 0;
		pane.add(power_1_StatusPane,c);
		
		power_2_StatusPane = new LockStatusPane(LanguageProSet.getInstance().getLanProperty("Power-2"),120,25);
		c.gridx = 1;
		pane.add(power_2_StatusPane,c);
		
		pane.setBorder(BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("Power")));
		return pane;
	}
	
	/**
	 * Port 1 sits on the left and port 2 on the right, each built as its own grid.
	 */
	private NPanel buildTSoIPStatusPane(){
		NPanel pane = new NPanel();
		pane.setLayout(new BorderLayout());
		pane.add(buildTsoIP_1_Pane(), BorderLayout.WEST);
		pane.add(buildTsoIP_2_Pane(), BorderLayout.EAST);
		pane.setBorder(BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("TSoIP")));
		return pane;
	}

	/**
	 * Row 0 holds the port link pane, then the 1-1 lock pane and its bit-rate label; row 1 leaves
	 * column 0 empty and puts the 1-2 lock pane and label under columns 1 and 2.
	 */
	private NPanel buildTsoIP_1_Pane() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5,5,5,5);
		
		tsoip_1_LinkStatusPane = new LockStatusPane(LanguageProSet.getInstance().getLanProperty("TSoIP Port-1"),120,25);
		c.gridx = 0;
		c.gridy = 0;
		pane.add(tsoip_1_LinkStatusPane,c);
		
		tsoip_1_1_LockStatusPane = new LockStatusPane(LanguageProSet.getInstance().getLanProperty("TSoIP-1-1 Lock"),130,25);
		c.gridx = 1;
		pane.add(tsoip_1_1_LockStatusPane,c);
		
		// Starts blank; setJlTsoIP_1_1_BitRates later fills it with a value plus " Kbps".
		jlTsoIP_1_1_BitRates = new NLabel("",SwingConstants.LEFT);
		jlTsoIP_1_1_BitRates.setPreferredSize(new Dimension(100, 25));
		c.gridx = 2;
		pane.add(jlTsoIP_1_1_BitRates,c);
		
		tsoip_1_2_LockStatusPane = new LockStatusPane(LanguageProSet.getInstance().getLanProperty("TSoIP-1-2 Lock"),130,25);
		c.gridx = 1;
		c.gridy = 1;
		pane.add(tsoip_1_2_LockStatusPane,c);
		
		jlTsoIP_1_2_BitRates = new NLabel("",SwingConstants.LEFT);
		jlTsoIP_1_2_BitRates.setPreferredSize(new Dimension(100, 25));
		c.gridx = 2;
		pane.add(jlTsoIP_1_2_BitRates,c);
		
		return pane;
	}
	
	/**
	 * Same layout as buildTsoIP_1_Pane, but for port 2 and its 2-1 and 2-2 locks.
	 */
	private NPanel buildTsoIP_2_Pane() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5,5,5,5);
		
		tsoip_2_LinkStatusPane = new LockStatusPane(LanguageProSet.getInstance().getLanProperty("TSoIP Port-2"),120,25);
		c.gridx = 0;
		c.gridy = 0;
		pane.add(tsoip_2_LinkStatusPane,c);
		
		tsoip_2_1_LockStatusPane = new LockStatusPane(LanguageProSet.getInstance().getLanProperty("TSoIP-2-1 Lock"),130,25);
		c.gridx = 1;
		pane.add(tsoip_2_1_LockStatusPane,c);
		
		jlTsoIP_2_1_BitRates = new NLabel("",SwingConstants.LEFT);
		jlTsoIP_2_1_BitRates.setPreferredSize(new Dimension(100, 25));
		c.gridx = 2;
		pane.add(jlTsoIP_2_1_BitRates,c);
		
		tsoip_2_2_LockStatusPane = new LockStatusPane(LanguageProSet.getInstance().getLanProperty("TSoIP-2-2 Lock"),130,25);
		c.gridx = 1;
		c.gridy = 1;
		pane.add(tsoip_2_2_LockStatusPane,c);
		
		jlTsoIP_2_2_BitRates = new NLabel("",SwingConstants.LEFT);
		jlTsoIP_2_2_BitRates.setPreferredSize(new Dimension(100, 25));
		c.gridx = 2;
		pane.add(jlTsoIP_2_2_BitRates,c);
		
		return pane;
	}
	
	/**
	 * Four-column grid: row 0 holds service name and ID with their captions; rows 1 to 3 hold
	 * video, audio 1 and audio 2, each as lock pane, stream status, type and bit rate. The
	 * placeholder texts stay until the matching setters are called.
	 */
	private NPanel buildDecoderStatusPane(){
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5,5,5,5);
		
		NLabel jlServiceNameString = new NLabel(LanguageProSet.getInstance().getLanProperty("Service NameS"));
		jlServiceNameString.setPreferredSize(new Dimension(100, 25));
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlServiceNameString,c);
		
		jlServiceName = new NLabel("------",SwingConstants.LEFT);
		jlServiceName.setPreferredSize(new Dimension(120, 25));
		c.gridx = 1;
		pane.add(jlServiceName,c);
		
		NLabel jlServiceIDString = new NLabel(LanguageProSet.getInstance().getLanProperty("Service IDS"));
		jlServiceIDString.setPreferredSize(new Dimension(100, 25));
		c.gridx = 2;
		pane.add(jlServiceIDString,c);
		
		jlService_ID = new NLabel("------",SwingConstants.LEFT);
		jlService_ID.setPreferredSize(new Dimension(120, 25));
		c.gridx = 3;
		pane.add(jlService_ID,c);
		
		
		video_StatusPane = new LockStatusPane(LanguageProSet.getInstance().getLanProperty("Video"),100,25);
		c.gridx = 0;
		c.gridy = 1;
		pane.add(video_StatusPane,c);
		
		jlVideoStatus = new NLabel("No Stream",SwingConstants.LEFT);
		jlVideoStatus.setPreferredSize(new Dimension(120, 25));
		c.gridx = 1;
		pane.add(jlVideoStatus,c);
		
		jlVideoType = new NLabel("------",SwingConstants.LEFT);
		jlVideoType.setPreferredSize(new Dimension(100, 25));
		c.gridx = 2;
		pane.add(jlVideoType,c);
		
		jlVideoBitRates = new NLabel("0 Kbps",SwingConstants.LEFT);
		jlVideoBitRates.setPreferredSize(new Dimension(120, 25));
		c.gridx = 3;
		pane.add(jlVideoBitRates,c);
		
		
		audio_1_StatusPane = new LockStatusPane(LanguageProSet.getInstance().getLanProperty("Audio-1"),100,25);
		c.gridx = 0;
		c.gridy = 2;
		pane.add(audio_1_StatusPane,c);
		
		jlAudio_1_Status = new NLabel("No Stream",SwingConstants.LEFT);
		jlAudio_1_Status.setPreferredSize(new Dimension(120, 25));
		c.gridx = 1;
		pane.add(jlAudio_1_Status,c);
		
		jlAudio_1_Type = new NLabel("------",SwingConstants.LEFT);
		jlAudio_1_Type.setPreferredSize(new Dimension(100, 25));
		c.gridx = 2;
		pane.add(jlAudio_1_Type,c);
		
		jlAudio_1_BitRates = new NLabel("0 Kbps",SwingConstants.LEFT);
		jlAudio_1_BitRates.setPreferredSize(new Dimension(120, 25));
		c.gridx = 3;
		pane.add(jlAudio_1_BitRates,c);
		
		
		audio_2_StatusPane = new LockStatusPane(LanguageProSet.getInstance().getLanProperty("Audio-2"),100,25);
		c.gridx = 0;
		c.gridy = 3;
		pane.add(audio_2_StatusPane,c);
		
		jlAudio_2_Status = new NLabel("No Stream",SwingConstants.LEFT);
		jlAudio_2_Status.setPreferredSize(new Dimension(120, 25));
		c.gridx = 1;
		pane.add(jlAudio_2_Status,c);
		
		jlAudio_2_Type = new NLabel("------",SwingConstants.LEFT);
		jlAudio_2_Type.setPreferredSize(new Dimension(100, 25));
		c.gridx = 2;
		pane.add(jlAudio_2_Type,c);
		
		jlAudio_2_BitRates = new NLabel("0 Kbps",SwingConstants.LEFT);
		jlAudio_2_BitRates.setPreferredSize(new Dimension(120, 25));
		c.gridx = 3;
		pane.add(jlAudio_2_BitRates,c);

		pane.setBorder(BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("Decoder")));
		return pane;
	}
	

	/**
	 * The root node's text is the localized "Device List"; init later adds device nodes under it.
	 */
	private NScrollPane buildWestPane(){
		
		DefaultTreeModel treeModel = new DefaultTreeModel(new DefaultMutableTreeNode(LanguageProSet.getInstance().getLanProperty("Device List")));
		tree = new NTree(treeModel);
		NScrollPane scrollPane = new NScrollPane(tree);
		// The height comes from the scroll pane's current height, which is zero before layout, so
		// in practice only the 230-pixel width is set here.
		scrollPane.setPreferredSize(new Dimension(230, scrollPane.getHeight()));
		return scrollPane;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		super.actionPerformed(e);
		e.getSource();
	}
	
	/**
	 * Row index + 1 skips the root, so index 0 selects the first device at row 1. Only the tree
	 * selection and the border caption are changed before the status request goes to the listener.
	 */
	public void checkDeviceStatus(AgentDelegate agent){
		
		tree.setSelectionRow(index + 1);
		setDeivceTitle(agent.toString());
		deviceStatusListener.getStatusAction(agent);
	}

	/**
	 * The scheduled task is stopped only while the polling flag is true; the dialog is disposed
	 * either way.
	 */
	@Override
	protected void cancel() {
		if(isCheckStatusEnable()){
			stopAutoQueryTask();
		}
		dispose();
	}
	
	public boolean isCheckStatusEnable() {
		return enable;
	}

	/**
	 * Only read by init and cancel; changing it after init does not start or stop a task on its
	 * own.
	 */
	public void setCheckStatusEnable(boolean enable) {
		this.enable = enable;
	}

	public int getCheckStatusTime() {
		return time;
	}

	/**
	 * Period in seconds; it is read only when startAutoQueryTask schedules, so a change takes
	 * effect after a stop and restart.
	 */
	public void setCheckStatusTime(int time) {
		this.time = time;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}
	
	public List<AgentDelegateIF> getAgentList(){
		return agentList;
	}

	public DeviceStatusBean getDeviceStatusBean() {
		return deviceStatusBean;
	}

	/**
	 * Stores the reference only; no label is refreshed from it here.
	 */
	public void setDeviceStatusBean(DeviceStatusBean deviceStatusBean) {
		this.deviceStatusBean = deviceStatusBean;
	}

	public GroupInfo getGroupInfo() {
		return groupInfo;
	}

	public NTree getTree() {
		return tree;
	}
	
	/**
	 * Builds a new centered, top-aligned border with a black line on each call, in place of the
	 * previous one on statusPane.
	 */
	public void setDeivceTitle(String title){
		
		Border border = BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.black),title,TitledBorder.CENTER, TitledBorder.TOP);
		statusPane.setBorder(border);
	}

	public AgentDelegate getAgent() {
		return agent;
	}

	/**
	 * Stores the device and at once asks the listener for its status, without changing the tree
	 * selection or the border caption.
	 */
	public void setAgent(AgentDelegate agent) {
		this.agent = agent;
		deviceStatusListener.getStatusAction(agent);
	}

	public NLabel getJlTsoIP_1_1_BitRates() {
		return jlTsoIP_1_1_BitRates;
	}

	/**
	 * The parameter shadows the field, so the first line rewrites the parameter: "1500" becomes
	 * "1500 Kbps" before it is set on the label field.
	 */
	public void setJlTsoIP_1_1_BitRates(String jlTsoIP_1_1_BitRates) {
		jlTsoIP_1_1_BitRates = jlTsoIP_1_1_BitRates + " Kbps";
		this.jlTsoIP_1_1_BitRates.setText(jlTsoIP_1_1_BitRates);
	}

	public NLabel getJlTsoIP_1_2_BitRates() {
		return jlTsoIP_1_2_BitRates;
	}

	/**
	 * Same as the 1-1 setter: the value gets " Kbps" appended before display.
	 */
	public void setJlTsoIP_1_2_BitRates(String jlTsoIP_1_2_BitRates) {
		jlTsoIP_1_2_BitRates = jlTsoIP_1_2_BitRates + " Kbps";
		this.jlTsoIP_1_2_BitRates.setText(jlTsoIP_1_2_BitRates);
	}

	public NLabel getJlTsoIP_2_1_BitRates() {
		return jlTsoIP_2_1_BitRates;
	}

	/**
	 * Appends " Kbps" to the value, as the other TSoIP bit-rate setters do.
	 */
	public void setJlTsoIP_2_1_BitRates(String jlTsoIP_2_1_BitRates) {
		jlTsoIP_2_1_BitRates = jlTsoIP_2_1_BitRates + " Kbps";
		this.jlTsoIP_2_1_BitRates.setText(jlTsoIP_2_1_BitRates);
	}

	public NLabel getJlTsoIP_2_2_BitRates() {
		return jlTsoIP_2_2_BitRates;
	}

	/**
	 * Appends " Kbps" to the value, as the other TSoIP bit-rate setters do.
	 */
	public void setJlTsoIP_2_2_BitRates(String jlTsoIP_2_2_BitRates) {
		jlTsoIP_2_2_BitRates = jlTsoIP_2_2_BitRates + " Kbps";
		this.jlTsoIP_2_2_BitRates.setText(jlTsoIP_2_2_BitRates);
	}

	/**
	 * Sets the video stream status text that starts as "No Stream".
	 */
	public void setJlVideo(String jlVideo) {
		this.jlVideoStatus.setText(jlVideo);
	}

	public void setJlAudio_1(String jlAudio_1) {
		this.jlAudio_1_Status.setText(jlAudio_1);
	}

	public void setJlAudio_2(String jlAudio_2) {
		this.jlAudio_2_Status.setText(jlAudio_2);
	}

	public void setJlServiceName(String jlServiceName) {
		this.jlServiceName.setText(jlServiceName);
	}

	public void setJlService_ID(String jlService_ID) {
		this.jlService_ID.setText(jlService_ID);
	}

	public void setJlVideoType(String jlVideoType) {
		this.jlVideoType.setText(jlVideoType);
	}

	public void setJlAudio_1_Type(String jlAudio_1_Type) {
		this.jlAudio_1_Type.setText(jlAudio_1_Type);
	}

	public void setJlAudio_2_Type(String jlAudio_2_Type) {
		this.jlAudio_2_Type.setText(jlAudio_2_Type);
	}

	/**
	 * Shows the text as given; unlike the TSoIP setters, no " Kbps" is appended, although the
	 * label starts as "0 Kbps".
	 */
	public void setJlVideoBitRates(String jlVideoBitRates) {
		this.jlVideoBitRates.setText(jlVideoBitRates);
	}

	public void setJlAudio_1_BitRates(String jlAudio_1_BitRates) {
		this.jlAudio_1_BitRates.setText(jlAudio_1_BitRates);
	}

	public void setJlAudio_2_BitRates(String jlAudio_2_BitRates) {
		this.jlAudio_2_BitRates.setText(jlAudio_2_BitRates);
	}

	public LockStatusPane getPower_1_StatusPane() {
		return power_1_StatusPane;
	}

	/**
	 * Only the field is replaced; the pane already added to the layout stays on screen, and later
	 * getter calls return the new object.
	 */
	public void setPower_1_StatusPane(LockStatusPane power_1_StatusPane) {
		this.power_1_StatusPane = power_1_StatusPane;
	}

	public LockStatusPane getPower_2_StatusPane() {
		return power_2_StatusPane;
	}

	public void setPower_2_StatusPane(LockStatusPane power_2_StatusPane) {
		this.power_2_StatusPane = power_2_StatusPane;
	}

	public LockStatusPane getTsoip_1_LinkStatusPane() {
		return tsoip_1_LinkStatusPane;
	}

	public void setTsoip_1_LinkStatusPane(LockStatusPane tsoip_1_LinkStatusPane) {
		this.tsoip_1_LinkStatusPane = tsoip_1_LinkStatusPane;
	}

	public LockStatusPane getTsoip_2_LinkStatusPane() {
		return tsoip_2_LinkStatusPane;
	}

	public void setTsoip_2_LinkStatusPane(LockStatusPane tsoip_2_LinkStatusPane) {
		this.tsoip_2_LinkStatusPane = tsoip_2_LinkStatusPane;
	}

	public LockStatusPane getTsoip_1_1_LockStatusPane() {
		return tsoip_1_1_LockStatusPane;
	}

	public void setTsoip_1_1_LockStatusPane(
			LockStatusPane tsoip_1_1_LockStatusPane) {
		this.tsoip_1_1_LockStatusPane = tsoip_1_1_LockStatusPane;
	}

	public LockStatusPane getTsoip_1_2_LockStatusPane() {
		return tsoip_1_2_LockStatusPane;
	}

	public void setTsoip_1_2_LockStatusPane(
			LockStatusPane tsoip_1_2_LockStatusPane) {
		this.tsoip_1_2_LockStatusPane = tsoip_1_2_LockStatusPane;
	}

	public LockStatusPane getTsoip_2_1_LockStatusPane() {
		return tsoip_2_1_LockStatusPane;
	}

	public void setTsoip_2_1_LockStatusPane(
			LockStatusPane tsoip_2_1_LockStatusPane) {
		this.tsoip_2_1_LockStatusPane = tsoip_2_1_LockStatusPane;
	}

	public LockStatusPane getTsoip_2_2_LockStatusPane() {
		return tsoip_2_2_LockStatusPane;
	}

	public void setTsoip_2_2_LockStatusPane(
			LockStatusPane tsoip_2_2_LockStatusPane) {
		this.tsoip_2_2_LockStatusPane = tsoip_2_2_LockStatusPane;
	}

	public LockStatusPane getVideo_StatusPane() {
		return video_StatusPane;
	}

	public void setVideo_StatusPane(LockStatusPane video_StatusPane) {
		this.video_StatusPane = video_StatusPane;
	}

	public LockStatusPane getAudio_1_StatusPane() {
		return audio_1_StatusPane;
	}

	public void setAudio_1_StatusPane(LockStatusPane audio_1_StatusPane) {
		this.audio_1_StatusPane = audio_1_StatusPane;
	}

	public LockStatusPane getAudio_2_StatusPane() {
		return audio_2_StatusPane;
	}

	public void setAudio_2_StatusPane(LockStatusPane audio_2_StatusPane) {
		this.audio_2_StatusPane = audio_2_StatusPane;
	}
	
	/**
	 * A no-argument overload that sizes the dialog to 1100 by 550, centers it on the owner window,
	 * fixes its size and shows it; closing from the window frame disposes it.
	 */
	public void setVisible(){
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		this.setSize(1100, 550);
		this.setLocationRelativeTo(window);
		this.setResizable(false);
		this.setVisible(true);
	}
	
}
