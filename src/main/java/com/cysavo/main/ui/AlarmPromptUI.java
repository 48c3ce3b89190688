/*
 * Shows a small non-modal popup in the bottom-right corner with the alarm's device IP, its
 * description and the current trap count, then hides it after a countdown. A caller fills it with
 * setAlarmInfo, places it with the no-argument setVisible, and then runs handleTimeForShow on a
 * thread that may block; isFlag reports whether the countdown is running. The count button opens
 * the full alarm window over MainFrame. defaultTime is shared by the countdown loop and
 * setTrapCount.
 */
package com.cysavo.main.ui;

import com.cysavo.common.base.devices.agent.alarm.AlarmInfo;
import com.cysavo.common.tools.ImageTools;
import com.cysavo.main.service.ServiceFactory;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NDialog;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

public class AlarmPromptUI extends NDialog implements ActionListener{
	
	private static final long serialVersionUID = 1L;
	
	private NLabel jlAlarmDescription;
	
	private NLabel jlTrapIp;
	
	private NButton jbAlarmCount; 
	
	//默认显示的时间
	private int defaultTime=5;
	
	//当前窗口是不是显示的
	private boolean flag = false;
	
	
	public AlarmPromptUI(DevicePane devicePane) {
		// The owner is the window holding devicePane, and false makes the dialog non-modal, so the
		// rest of the application stays usable while it is shown.
		super(SwingUtilities.windowForComponent(devicePane),false);
		buildUI();
		this.setTitle("Alarm Occur");
		setIconImage(ImageTools.appTitleIcon.getImage());
		// jbAlarmCount is only assigned in buildAlarmCountPane, so buildUI must run before
		// initListener or the listener registration hits null.
		initListener();		
		init();
	}
	
	//添加事件的监听
	protected void initListener() {
		super.initListener();
		jbAlarmCount.addActionListener(this);
	}

	protected void init() {
		super.init();
	}

	
	protected NPanel buildCenterPane() {
		NPanel pane=super.buildCenterPane();
		//加载内容面板
		pane.add(buildNorthPane(),BorderLayout.NORTH);
		pane.add(buildAlarmCountPane(),BorderLayout.CENTER);
		return pane;
	}

	private NPanel buildNorthPane(){
		NPanel pane=new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c=new GridBagConstraints();		
		c.insets=new Insets(5,5, 5, 5);
		
		NLabel jlbIp=new NLabel("Device IP:",SwingConstants.LEFT);
		jlbIp.setPreferredSize(new Dimension(85,20));
		c.gridx=0;
		c.gridy=0;
		pane.add(jlbIp, c);
		
		jlTrapIp=new NLabel("");
		jlTrapIp.setPreferredSize(new Dimension(185,20));
		c.gridx=1;
		pane.add(jlTrapIp, c);
		
		NLabel jlbDescription=new NLabel("Description:",SwingConstants.LEFT);
		jlbDescription.setPreferredSize(new Dimension(85,20));
		c.gridx=0;
		c.gridy=1;
		pane.add(jlbDescription, c);
		
		jlAlarmDescription=new NLabel("");
		jlAlarmDescription.setPreferredSize(new Dimension(185,20));
		c.gridx=1;
		pane.add(jlAlarmDescription, c);
		
		return pane;
	}

	private NPanel buildAlarmCountPane(){
		NPanel pane=new NPanel();
		jbAlarmCount=new NButton("Alarm Count: 0");
		pane.add(jbAlarmCount);
		return pane;
	}
	
	public void actionPerformed(ActionEvent e) {
		// The superclass handler runs first so the dialog's own handling is kept; only the count
		// button is handled here.
		super.actionPerformed(e);
		Object oo=e.getSource();
		if(oo==jbAlarmCount){
			ServiceFactory.getInstance().getAlarmServiceIF().openAlarmUI(MainFrame.getInstance());		
		}
	}
	
	public void setVisible(){
		try {
			setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
			Dimension scrSize=Toolkit.getDefaultToolkit().getScreenSize();
			// Places a 300x130 window at the right edge, 40 px above the screen bottom: on a
			// 1920x1080 screen, x = 1620 and y = 1080 - 130 - 40 = 910.
			int x=scrSize.width-300;
			int y=(scrSize.height-130-40);
			
			setBounds(x, y,300, 130);
			setResizable(false);
			setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	//显示ip
	public void setTrapIp(String ip) {
		jlTrapIp.setText(ip);
	}

	//显示description
	public void setTrapDescription(String description) {
		jlAlarmDescription.setText(description);
	}

	//显示alarm count
	public void setTrapCount(int count) {
		jbAlarmCount.setText("Alarm Count: "+count);
		// Resets the countdown, so a new alarm arriving during the countdown keeps the popup open
		// another 5 seconds.
		setTime(5);
	}
	
	//显示的时间
	public void setTime(int time){
		this.defaultTime=time;
	}
	
	public void setAlarmInfo(AlarmInfo alarmInfo){
		setTrapIp(alarmInfo.getTrapIp());
		setTrapDescription(alarmInfo.getTrapDescription());
		// The count is the size of the alarm manager's current trap list, not a count kept by this
		// dialog.
		setTrapCount(ServiceFactory.getInstance().getAlarmServiceIF().getAlarmManagerIF().getTraps().size());
	}
	
	public void handleTimeForShow(){
		try {
			flag=true;
			// This sleeps the calling thread for about one second per step. The loop re-reads
			// defaultTime, so a setTime or setTrapCount call from another thread extends it. With
			// 5 the title shows 5s down to 1s, and then the dialog hides.
			while(defaultTime>0){
				setTitle("Alarm Occur   "+defaultTime+"s");
				Thread.sleep(1000);
				defaultTime-=1;
			}
			setVisible(false);
			flag=false;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean isFlag() {
		return flag;
	}

	protected void cancel() {
		super.cancel();
	}
}
