/*
 * The main window of the management application, kept as a single shared instance, combines a
 * toolbar, a resizable navigator, a tabbed content area with an alarm list, and a status bar. The
 * frame calls buildToolsPane, buildCenterPane and buildStatusPane to create the components, and
 * initListener and init use them afterwards, so those build methods must run first. The
 * constructor pushes saved discovery, status-check and trap-port settings into the services.
 * Record events come in through addRecord, are queued, and are shown one per second in the status
 * bar by a scheduled task. Switching tabs stops background querying for the tab that is left and
 * starts it for the tab that is opened.
 */
package com.cysavo.main.ui;

import com.cysavo.alarm.ui.AlarmAndLogHistoryUI;
import com.cysavo.alarm.ui.AlarmMainUI;
import com.cysavo.alarm.ui.TrapSettingUI;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.devices.bean.GroupInfo;
import com.cysavo.common.base.record.RecordListener;
import com.cysavo.common.base.record.bean.RecordInfo;
import com.cysavo.common.tools.ImageTools;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.NTabbedPanel;
import com.cysavo.common.ui.bean.Tab;
import com.cysavo.common.ui.listener.TabStateChangeListenerIF;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.content.device.ui.DeviceContentPane;
import com.cysavo.main.service.ServiceFactory;
import com.cysavo.main.tools.DeviceLoadAndSaveTools;
import com.cysavo.main.tools.SystemProSet;
import com.cysavo.main.ui.model.DeviceTreeModel;
import com.cysavo.topology.ui.TopologyMainUI;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NFrame;
import com.pc.common.ui.NGroupContainer;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.resource.ImagesResource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.MatteBorder;

/**
 * MainFrame
 * sbs 主窗口界面
 */
public class MainFrame extends NFrame implements RecordListener,TabStateChangeListenerIF{

	private static final long serialVersionUID = 1L;
	private NManagerPanel nManagerPanel;//导航面板
	private AlarmMainUI alarmMainUI;// 设备告警列表面板
	private NTabbedPanel conentManagerUI;//顶部显示的面板
	private NPanel contentPane;//内容层面板
	/**
	 * The shared window is created when the class is first loaded, at 950×700 with the version
	 * appended to the title, and getInstance returns this one object even though the constructor
	 * stays public.
	 */
	private static MainFrame mainFrame = new MainFrame(0,0,950,700,"Headend Device Management System "+SystemProSet.getInstance().getVersion(),ImageTools.appTitleIcon);
	private TopologyMainUI topologyMainUI;
	private NButton nbtSearchDevice,nbtSearchInterval,nbtSearchGateway,nbtAlarmSetting,nbtHistorySetting;
	private NLabel nlbRecord;// 状态栏显示记录信息
	private NLabel jlbUsername;
	private NButton nbtShowRecords,jbtUser;
	/**
	 * Record listener callbacks fill this list and the scheduled status task empties it, so every
	 * access locks on the list itself.
	 */
	private LinkedList<RecordInfo> recordInfoList = new LinkedList<>();// 记录信息集合链表
	public static final MainFrame getInstance(){
		return mainFrame;
	}
	
	/**
	 * MainFrame
	 * sbs中构造方法，初始化子窗口的大小、标题、图标、最小尺寸和获取当前登录的用户
	 */
	public MainFrame(int x,int y,int width,int height,String title,Icon icon){
		setBounds(x, y, width, height);
		setTitle(title);
		setIconImage(((ImageIcon)icon).getImage());
		setTopHeight(65);
		setMinimumSize(new Dimension(500,500));
		// Each discovery and status-check flag and period is copied from the stored system
		// settings into the resource manager, and the trap receiver port is copied the same way,
		// before the window is used.
		String name = ServiceFactory.getInstance().getUserManagerIF().getCurrentUser().getUserName();
		ServiceFactory.getInstance().getResourceManagerIF().setLocalDevicesTaskStatus(SystemProSet.getInstance().getLocalSearchEnable());// 设置本地发现状态
		ServiceFactory.getInstance().getResourceManagerIF().setLocalGatewayPollingTime(SystemProSet.getInstance().getLocalSearchPeriod());// 设置本地发现时间间隔
		ServiceFactory.getInstance().getResourceManagerIF().setCheckStatusTaskStatus(SystemProSet.getInstance().getCheckStatusEnable());// 设置设备状态检测状态
		ServiceFactory.getInstance().getResourceManagerIF().setCheckStatusPollingTime(SystemProSet.getInstance().getCheckStatusPeriod());// 设置设备状态检测时间间隔
		ServiceFactory.getInstance().getAlarmServiceIF().getTrapReceiver().setTrapListenPort(SystemProSet.getInstance().getTrapListenPort());//设置TRAP监听端口
		// jlbUsername is assigned only in buildToolsPane, so that method must already have run by
		// this point or this call fails on a null label.
		this.setUsername(name);
	}
	
	@Override
	protected void initListener() {
		super.initListener();
		// Every button here is created in buildToolsPane or buildStatusPane, and conentManagerUI
		// in buildCenterPane, so this method depends on those having run.
		nbtSearchDevice.addActionListener(this);
		nbtSearchInterval.addActionListener(this);
		nbtSearchGateway.addActionListener(this);
		nbtAlarmSetting.addActionListener(this);// 设备TRAP发送端配置界面
		nbtHistorySetting.addActionListener(this);// TRAP历史告警
		nbtShowRecords.addActionListener(this);// 显示记录
		conentManagerUI.addStateChangeListener(this);// 监听标签页切换
		// Registering with the record service is what makes addRecord start receiving entries for
		// the status bar.
		ServiceFactory.getInstance().getBaseServiceIF().getRecordIF().addRecordListener(this);
	}
	
	@Override
	protected void init() {
		// 当前导航组里插入设备管理界面(DevicePane)
		NGroupContainer deviceManagerNGroupContainer = nManagerPanel.getGroupPanel().insertGroup("Device Manager", ImageTools.N_DEVICE_MANAGER_ICON);
		// The Device Manager group holds the device navigation pane, while the Alarm Manager group
		// only gets an empty panel.
		deviceManagerNGroupContainer.addComponent(new DevicePane());
		// 当前导航组里插入告警管理界面(空面板)
		NGroupContainer alarmNGroupContainer = nManagerPanel.getGroupPanel().insertGroup("Alarm Manager", ImageTools.N_DEVICE_MANAGER_ICON);
		alarmNGroupContainer.addComponent(new NPanel());
		// Only the device group is opened at start, by the id its container was given on
		// insertion.
		nManagerPanel.getGroupPanel().expandGroup(deviceManagerNGroupContainer.getId());
		
		// 初始化内容界面里的top topology面板
		topologyMainUI = new TopologyMainUI(ServiceFactory.getInstance().getTopologyServiceIF());
		// The topology view is sized to the space right of the navigator, so a 950-wide frame with
		// the 260-wide navigator gives a preferred width of 690.
		topologyMainUI.setPreferredSize(new Dimension(getWidth()-nManagerPanel.getWidth(), getHeight()));
		GroupInfo groupInfo = DeviceTreeModel.getInstance().getRootGroupInfo();
		// The first tab shows the topology of the root device group and takes its title from that
		// group's text.
		conentManagerUI.addTabTopology(groupInfo, topologyMainUI, groupInfo.toString());

		// The navigator height is whatever the status bar and the 65-pixel top area leave of the
		// frame height, so a 700-high frame gives 635 minus the status height.
		int center_height = (getHeight()-getStatusHeight()-getTopHeight());
		nManagerPanel.changeSize(nManagerPanel.getWidth(),center_height);
		// 每秒刷新状态栏的记录信息
		ServiceFactory.getInstance().getBaseServiceIF().getThreadPoolManagerIF().getScheduledThreadPool()
			.scheduleAtFixedRate(new DispalyRecordInfo(), 0, 1, TimeUnit.SECONDS);
	}
	
	/**
	 * The left side holds five icon buttons in a left-aligned flow with 15-pixel gaps, and the
	 * right side holds the user caption and the bold name label. The panels are made transparent
	 * so the frame's top background shows through.
	 */
	public NPanel buildToolsPane(){
		NPanel pane = new NPanel(false,false,false);//创建NPanel
		pane.setLayout(new BorderLayout());//设置面板的布局器
		
		NPanel leftPane = new NPanel(false,false,false);
		leftPane.setLayout(new FlowLayout(FlowLayout.LEFT,15,1));
		
		nbtSearchDevice = new NButton(ImageTools.N_SEARCH_DEVICES_ICON,3);
		nbtSearchDevice.setToolTipText("Search Ip");
		leftPane.add(nbtSearchDevice);
		
		nbtSearchInterval = new NButton(ImageTools.N_SEARCH_INTERVAL_ICON,3);
		nbtSearchInterval.setToolTipText("Search Interval");
		leftPane.add(nbtSearchInterval);
		
		nbtSearchGateway = new NButton(ImageTools.N_SEARCH_GATEWAY_ICON,3);
		nbtSearchGateway.setToolTipText("Search Gateway");
		leftPane.add(nbtSearchGateway);
		
		nbtAlarmSetting = new NButton(ImageTools.N_ALARM_SETTING_ICON,3);
		nbtAlarmSetting.setToolTipText("Alarm Setting");
		leftPane.add(nbtAlarmSetting);
		
		nbtHistorySetting = new NButton(ImageTools.N_ALARM_HISTORY_ICON,3);
		nbtHistorySetting.setToolTipText("History");
		leftPane.add(nbtHistorySetting);
		
		// 面板左边插入工具栏各按钮
		pane.add(leftPane,BorderLayout.WEST);
		leftPane.setOpaque(false);
		
		// 创建NPanel
		NPanel rightPane = new NPanel(false,false,false);
		rightPane.setLayout(new FlowLayout(FlowLayout.RIGHT,5,1));//设置右边面板
		
		jbtUser = new NButton(LanguageProSet.getInstance().getLanProperty("Username")+":", ImagesResource.USERINFO_INFO_ICON);
		jbtUser.setContentAreaFilled(false);
		rightPane.add(jbtUser);//右边面板添加jbtUser
		
		jlbUsername = new NLabel("",SwingConstants.LEFT);//新建用户名Label
		jlbUsername.setFont(jlbUsername.getFont().deriveFont(Font.BOLD,16));//设置用户名字体
		rightPane.add(jlbUsername);//右边面板添加jlbUsername
		
		rightPane.setOpaque(false);
		pane.add(rightPane,BorderLayout.EAST);//添加右边面板
		
		pane.setOpaque(false);
		return pane;
	}
	
	public NPanel buildCenterPane(){
		NPanel pane = super.buildCenterPane();
		// The navigator starts 260 wide and sits on the west. Its width changes later only through
		// its own drag handling.
		nManagerPanel = new NManagerPanel();
		nManagerPanel.changeSize(260, 0);
		pane.add(nManagerPanel,BorderLayout.WEST);
		contentPane = new NPanel();
		contentPane.setLayout(new BorderLayout());
		contentPane.setBackgrounpChange(false);
		conentManagerUI = new NTabbedPanel();
		contentPane.add(conentManagerUI,BorderLayout.CENTER);
		alarmMainUI = new AlarmMainUI(ServiceFactory.getInstance().getAlarmServiceIF());		
		contentPane.add(alarmMainUI,BorderLayout.SOUTH);
		// A one-pixel left line in the theme's panel border color separates the content area from
		// the navigator.
		contentPane.setBorder(new MatteBorder(0,1,0,0,UIManager.getColor("NColorPanel.borderColor")));
		pane.add(contentPane,BorderLayout.CENTER);//添加contentPane到pane中，
		return pane;
	}
	
	public NPanel buildStatusPane(){
		NPanel pane = super.buildStatusPane();
		// The null layout means the record label and button keep the absolute bounds set here
		// until the record task moves them.
		pane.setLayout(null);
		nlbRecord = new NLabel("",SwingConstants.LEFT);
		Font font = nlbRecord.getFont();
		nlbRecord.setFont(font.deriveFont(Font.BOLD, font.getSize()+1));
		nlbRecord.setBounds(0,0,75,25);
		pane.add(nlbRecord);
		
		nbtShowRecords = new NButton(ImageTools.N_SHOW_RECORD_ICON,4);
		nbtShowRecords.setToolTipText("Show Records");
		// The button starts right after the label's initial 75-pixel width and is sized to its
		// icon.
		nbtShowRecords.setBounds(75,0,nbtShowRecords.getIconWidth(),nbtShowRecords.getIconHeight());
		pane.add(nbtShowRecords);
		
		return pane;
	}
	
	public NTabbedPanel getConentManagerUI() {
		return conentManagerUI;
	}

	public void setVisible(){
		Dimension scrSize = Toolkit.getDefaultToolkit().getScreenSize();
		// The frame is centered on the screen, so a 1920×1080 screen and a 950×700 frame give a
		// location of (485, 190).
		setLocation(scrSize.width / 2 - this.getWidth() / 2,scrSize.height / 2 - this.getHeight() / 2);
		this.setVisible(true);
	}	

	protected void cancel(){
		int result = MyOptionPane.showConfirmDialog(this, LanguageProSet.getInstance().getLanProperty("Are you sure to exit the HDMS?"), LanguageProSet.getInstance().getLanProperty("Question"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
		// Only Yes exits; any other answer leaves the application running.
		if(result == JOptionPane.YES_OPTION){
			// Both saves must come before System.exit, because exiting ends the JVM and anything
			// not written by then is lost.
			topologyMainUI.saveCurrentTopology();// 保存当前的拓扑
			DeviceLoadAndSaveTools.getInstance().save();// 保存设备
			System.exit(0);
		}
	}
	
	protected void setting(){
		SettingPopuMenu np = new SettingPopuMenu();
		// The settings menu opens at the left edge of the inherited settings button and just below
		// its bottom edge.
		int x = jbtSetting.getX();
		int y = jbtSetting.getY()+jbtSetting.getHeight();
		np.show(this, x, y);
	}
	
	protected void userInfo(){
	}
	
	private void setUsername(String name){
		jlbUsername.setText(name);
	}

	public void actionPerformed(ActionEvent e) {
		// The superclass handles its own buttons first. Each toolbar button then opens a new
		// dialog or window on every click rather than reusing one.
		super.actionPerformed(e);
		Object o = e.getSource();//获得事件源
		if(o == nbtSearchDevice){
			(new SearchDeviceByDevicesPane()).setVisible();
		}else if(o == nbtSearchInterval){
			(new SearchDeviceByIntervalPane()).setVisible();
		}else if(o == nbtSearchGateway){
			(new SearchDeviceByGatewaysPane()).setVisible();
		}
		else if(o == nbtAlarmSetting){
			TrapSettingUI trapSettingUI = new TrapSettingUI(this, ServiceFactory.getInstance().getAlarmServiceIF());
			trapSettingUI.setVisible();
		}else if(o == nbtHistorySetting){
			AlarmAndLogHistoryUI alarmHistoryUI = new AlarmAndLogHistoryUI(this, ServiceFactory.getInstance().getAlarmServiceIF());
			alarmHistoryUI.setVisible();
		}
		else if(o == nbtShowRecords){
			RecordUI r = new RecordUI(this);
			r.setVisible(true);
		}
	}
	
	@Override
	public void addRecord(RecordInfo recordInfo) {
		synchronized(recordInfoList){
			recordInfoList.offer(recordInfo);
		}
	}

	/**
	 * The leaving tab is cleaned up before the entering tab is started, and either side may be
	 * null. A tab takes part only if its title object is an agent delegate or its content is a
	 * device pane.
	 */
	public void stateChanged(Tab oldValue, Tab newValue) {
		
		if(oldValue != null){
			Object agentOldValue = oldValue.getTitle();
			if(agentOldValue instanceof AgentDelegateIF){
				AgentDelegateIF agentIF = (AgentDelegateIF)agentOldValue;
				// Stopping the old agent's automatic queries means that only the visible device
				// keeps polling.
				agentIF.getAgentDelegateService().stopAutoQueryTask();// 停止定时任务
			}
			
			JComponent deviceCompOldValue = oldValue.getContentComponent();
			if(deviceCompOldValue instanceof DeviceContentPane){
				DeviceContentPane deviceContentPane = (DeviceContentPane)deviceCompOldValue;
				deviceContentPane.fireDeviceTabChangedStop();
			}
		}
		
		if(newValue != null){
			Object agentNewValue = newValue.getTitle();
			if(agentNewValue instanceof AgentDelegateIF){
				AgentDelegateIF agentIF = (AgentDelegateIF)agentNewValue;
				agentIF.getAgentDelegateService().startAutoQueryTask();// 开启定时任务
			}
			
			JComponent deviceCompNewValue = newValue.getContentComponent();
			if(deviceCompNewValue instanceof DeviceContentPane){
				DeviceContentPane deviceContentPane = (DeviceContentPane)deviceCompNewValue;
				deviceContentPane.fireDeviceTabChangedStart();
			}
		}
		
	}
	
	/**
	 * Each one-second run takes at most one queued record, so a burst of five records takes about
	 * five seconds to show in turn. When the queue is empty the label reads "finish".
	 */
	class DispalyRecordInfo implements Runnable{
		public void run(){
			// poll returns null when no record is pending.
			RecordInfo recordInfo;
			synchronized(recordInfoList){
				recordInfo = recordInfoList.poll();
			}
			if(recordInfo != null){
				String r = recordInfo.toString();
				// The label is resized to the measured pixel width of the text, so a 120-pixel
				// string gives a label 120 wide, and the button moves to x = 125, 5 pixels past
				// the text.
				int w = nlbRecord.getFontMetrics(nlbRecord.getFont()).stringWidth(r);
				nlbRecord.setText(r);
				nlbRecord.setBounds(0,0,w,nlbRecord.getHeight());
				nbtShowRecords.setBounds(w+5,0,nbtShowRecords.getIconWidth(),nbtShowRecords.getIconHeight());
			}else{
				// An empty queue shows this fixed text and applies the same resize and button
				// shift as a real record.
				String r = "finish";
				int w = nlbRecord.getFontMetrics(nlbRecord.getFont()).stringWidth(r);
				nlbRecord.setText(r);
				nlbRecord.setBounds(0,0,w,nlbRecord.getHeight());
				nbtShowRecords.setBounds(w+5,0,nbtShowRecords.getIconWidth(),nbtShowRecords.getIconHeight());
			}
		}
	}
}
