/*
 * Builds the header of one tab: an optional status icon, a title label sized with font metrics,
 * and a close button on tabs that are not the home page, all placed with absolute bounds. The
 * title comes from the tab's title object, which may be an AgentDelegate, a GroupInfo or anything
 * else. For agent tabs the panel registers itself as a device listener and keeps a cloned snapshot
 * of the agent. Device updates then swap the icon or rebuild the title, and deleting the device
 * removes the tab. Closing removes the tab from the owning NTabbedPanel first and then unregisters
 * the listener.
 */
package com.cysavo.common.ui;

import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.devices.agent.DeviceListener;
import com.cysavo.common.base.devices.agent.alarm.AlarmInfo;
import com.cysavo.common.base.devices.agent.impl.AgentDelegate;
import com.cysavo.common.base.devices.bean.GroupInfo;
import com.cysavo.common.tools.ImageTools;
import com.cysavo.common.ui.bean.Tab;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NPanel;

import java.awt.AlphaComposite;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.RoundRectangle2D;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class NTabPanel extends NPanel implements ActionListener,DeviceListener{
	
	private static final long serialVersionUID = 1L;

	private NTabbedPanel nTabbedPanel;
	
	private Tab tab;
	private NButton nbtClose;
	private JLabel jlbTitle;
 	private JLabel jlbStatus;
 	/**
 	 * Snapshot cloned from the tab's agent at registration and again after each agent title
 	 * refresh; fireDeviceUpdate compares its toString with the incoming agent's to detect a
 	 * rename.
 	 */
 	private AgentDelegate tempAgent;
	
 	/**
 	 * Icon given to the constructor; agent tabs replace it with the device-type image, and a null
 	 * value means no status label is created.
 	 */
 	private Icon icon;
	public NTabPanel(NTabbedPanel nTabbedPanel,Tab tab,Icon icon){
		this.nTabbedPanel=nTabbedPanel;
		this.tab=tab;
		this.icon = icon;
		// buildUI must run first because initListener attaches to nbtClose, which buildUI creates.
		buildUI();
		initListener();
	}

	private void buildUI(){
		setBackgrounpChange(true);
		// With a null layout every child must get explicit bounds, so each width below is computed
		// by hand.
		setLayout(null);
		setOpaque(false);
		
		Object obj = tab.getTitle();
		String title="";
		if (obj instanceof AgentDelegate) {
			AgentDelegate agent = (AgentDelegate)obj;
			icon = ImageTools.getAgentImageByDeviceType(agent);
			title = agent.toString();
		}else if (obj instanceof GroupInfo) {
			GroupInfo groupInfo = (GroupInfo)obj;
			StringBuffer buf=new StringBuffer();
			buf.append("Topology");			
			buf.append(" [");
			// The root group is labelled "Home"; any other type shows the group name, e.g. "Topology
			// [Home]".
			switch (groupInfo.getType()) {
			case GroupInfo.GROUPTYPE_ROOT:
				buf.append("Home");
				break;
			default:
				buf.append(groupInfo.getGroupName());
				break;
			}			
			buf.append("]");
			title =buf.toString();
		}else {
			title = obj.toString();
		}
		
		// X positions chain left to right: for example, an icon 16 wide, a title 80 wide and a
		// close icon 12 wide give the title x=18, the button x=100 and a preferred width of
		// 16+80+12+5=113.
		int status_width=0;
		if(icon!=null){
			jlbStatus=new JLabel(icon);
			jlbStatus.setOpaque(false);
			status_width = jlbStatus.getIcon().getIconWidth();
			jlbStatus.setBounds(2, 0, status_width, 23);
			add(jlbStatus);
		}
		
		jlbTitle=new JLabel(title);
		jlbTitle.setOpaque(false);
		FontMetrics fm = jlbTitle.getFontMetrics(jlbTitle.getFont());
		int titleWidth = fm.stringWidth(jlbTitle.getText());
		jlbTitle.setBounds(status_width + 2, 0, titleWidth, 25);
		add(jlbTitle);
	
		int close_width=0;
		// Home-page tabs get no close button, so nbtClose stays null for them.
		if(!tab.isHomePage()){
			nbtClose=new NButton(ImageTools.N_TAB_CLOSE_ICON, 4);
			close_width=nbtClose.getIconWidth();
			nbtClose.setBounds(titleWidth+status_width + 4, 4, close_width, 22);
			add(nbtClose);
		}
		
		setPreferredSize(new Dimension(status_width+titleWidth+close_width + 5, 23));
		
		// Registers this panel as the tab's component; paintComponent and the removal calls
		// identify the tab through that reference.
		tab.setTabComponent(this);
	}
	
	private void initListener(){
		if (!tab.isHomePage()) {
			nbtClose.addActionListener(this);
		}
		
		Object obj = tab.getTitle();
		if (obj instanceof AgentDelegate) {
			AgentDelegate agent = (AgentDelegate)obj;
			// Only agent tabs listen for device events; removeListener uses the same instanceof
			// check to unregister.
			agent.getBaseServiceIF().getDevicesManagerIF().addDeviceListener(this);
			tempAgent = (AgentDelegate) agent.clone();
		}
	}
	
	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		
		// Paints on a copy of the Graphics so the composite and hints do not leak into other
		// painting; the copy is disposed at the end.
		Graphics2D g2=(Graphics2D)g.create();
		int w=getWidth();
		int h=getHeight();
		
		// The selected tab is drawn at 0.9 alpha and every other tab at 0.3, so the selected tab
		// stands out.
		float tran=0.3f;
		if(nTabbedPanel.getSelecetdTab().getTabComponent()==this){
			tran=0.9f;
		}

		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		
		g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,tran));
		RoundRectangle2D.Float r2d=new RoundRectangle2D.Float(0,0,w,h,10,10);
		
		// The old clip is saved so the fill can be confined to the rounded rectangle and then
		// restored before the border is drawn.
		Shape clip=g2.getClip();
		g2.setColor(getBackground());
		g2.clip(r2d);
		g2.fillRect(0, 0, w, h);
		g2.setClip(clip);
		
		// The border uses w-1 and h-1 so the one-pixel stroke stays inside the component bounds.
		g2.drawRoundRect(0, 0, w-1, h-1, 5, 5);
		
		g2.dispose();
	}
	
	public void actionPerformed(ActionEvent e) {
		
		Object o= e.getSource();
		// The close button is the only source this listener acts on.
		if(o == nbtClose){
			close();
		}
	}
	
	/**
	 * 关闭Tab页，并移除监听器
	 */
	public void close(){
		// The tab is removed from the tabbed panel before the device listener is dropped.
		nTabbedPanel.removeTabByTabComponent(this);
		removeListener();
	}

	
	/**
	 * Resizes this tab to its new title, then lays out every non-NButton component in the tab pane
	 * from x=2, separated by tab_vgap, and stores the total width. For example, tabs 113 and 90
	 * wide with a gap of 3 land at x=2 and x=118, and title_width ends at 211.
	 */
	public void updateTabTitle(){
		Object obj = tab.getTitle();
		if(obj instanceof GroupInfo){
			String title="";
			GroupInfo groupInfo = (GroupInfo)obj;
			StringBuffer buf=new StringBuffer();
			buf.append("Topology");
			buf.append(" [");
			switch (groupInfo.getType()) {
			case GroupInfo.GROUPTYPE_ROOT:
				buf.append("Home");
				break;
			default:
				buf.append(groupInfo.getGroupName());
				break;
			}
			buf.append("]");
			title = buf.toString();
			
			jlbTitle.setText(title);
			FontMetrics fm = jlbTitle.getFontMetrics(jlbTitle.getFont());
			int titleWidth = fm.stringWidth(title);
			int statusWidth = 0;
			if(jlbStatus!=null){
				// Reads the status width from the label's current bounds, which buildUI set to the
				// icon width.
				statusWidth = jlbStatus.getWidth();
			}
			
			jlbTitle.setBounds(statusWidth + 2, 0, titleWidth, jlbTitle.getHeight());
			int closeWidth = 0;
			if(nbtClose!=null){
				closeWidth = nbtClose.getWidth();
				nbtClose.setBounds(statusWidth + titleWidth + 4, 4, closeWidth, 22);
			}
			setPreferredSize(new Dimension(statusWidth+ titleWidth + closeWidth + 5, 23));
			
			//重新调整tab界面
			JPanel pane = nTabbedPanel.getTabPane();
			int count = pane.getComponentCount();
			int title_width=2;
			for (int i = 0; i < count; i++) {
				
				Component c = pane.getComponent(i);
				// NButton children keep their own bounds and do not add to the running width.
				if(!(c instanceof NButton)){//NButton组件不进行位置和宽度处理
					int width = c.getPreferredSize().width;
					c.setBounds(title_width, 2, width, c.getHeight());
					title_width = title_width + width + nTabbedPanel.getTab_vgap();
				} 
			}
			nTabbedPanel.setTitle_width(title_width);
			nTabbedPanel.updateUI();
		}else if(obj instanceof AgentDelegate){
			AgentDelegate agent = (AgentDelegate)obj;
			jlbTitle.setText(agent.toString());
			FontMetrics fm = jlbTitle.getFontMetrics(jlbTitle.getFont());
			int titleWidth = fm.stringWidth(agent.toString());
			
			int statusWidth = jlbStatus.getWidth();
			
			jlbTitle.setBounds(statusWidth + 2, 0, titleWidth,jlbTitle.getHeight());
			nbtClose.setBounds(statusWidth + titleWidth + 4, 4,nbtClose.getWidth(), 22);
			
			setPreferredSize(new Dimension(statusWidth + titleWidth +nbtClose.getWidth() + 5, 23));
			
			//重新调整tab界面
			JPanel pane = nTabbedPanel.getTabPane();
			int count = pane.getComponentCount();
			int title_width=2;
			for (int i = 0; i < count; i++) {
				Component c = pane.getComponent(i);
				if(!(c instanceof NButton)){
					int width = c.getPreferredSize().width;
					c.setBounds(title_width, 2, width, c.getHeight());
					title_width = title_width + width + nTabbedPanel.getTab_vgap();
				} 
			}
			nTabbedPanel.setTitle_width(title_width);
			nTabbedPanel.updateUI();
			
			// Refreshes the snapshot so the next rename check compares against the name now shown.
			tempAgent = (AgentDelegate) agent.clone();
		}else if (obj instanceof String) {
			String title = obj.toString();
			jlbTitle.setText(title);
			FontMetrics fm = jlbTitle.getFontMetrics(jlbTitle.getFont());
			int titleWidth = fm.stringWidth(title);
			int statusWidth = 0;
			if(jlbStatus!=null){
				statusWidth = jlbStatus.getWidth();
			}
			jlbTitle.setBounds(statusWidth + 2, 0, titleWidth, jlbTitle.getHeight());
			int closeWidth = 0;
			if(nbtClose!=null){
				closeWidth = nbtClose.getWidth();
				nbtClose.setBounds(statusWidth + titleWidth + 4, 4, closeWidth, 22);
			}
			setPreferredSize(new Dimension(statusWidth+ titleWidth + closeWidth + 5, 23));
			//重新调整tab界面
			JPanel pane = nTabbedPanel.getTabPane();
			int count = pane.getComponentCount();
			int title_width=2;
			for (int i = 0; i < count; i++) {
				Component c = pane.getComponent(i);
				if(!(c instanceof NButton)){//NButton组件不进行位置和宽度处理
					int width = c.getPreferredSize().width;
					c.setBounds(title_width, 2, width, c.getHeight());
					title_width = title_width + width + nTabbedPanel.getTab_vgap();
				} 
			}
			nTabbedPanel.setTitle_width(title_width);
			nTabbedPanel.updateUI();
		}
		// Every branch ends with the tooltip set to the full string of the title object.
		setToolTipText(tab.getTitle().toString());
	}
	
  
	/**
	 * Acts only when the updated device has the same id as this tab's agent. Types 1, 2 and 3
	 * refresh the status icon, type 5 may rebuild the title, and all other types are ignored.
	 */
	public void fireDeviceUpdate(AgentDelegateIF agentDelegateIF, int type) {
		AgentDelegate agent = (AgentDelegate)agentDelegateIF;
		Object obj = tab.getTitle();
		if(obj instanceof AgentDelegate){
			AgentDelegate tabAgent = (AgentDelegate)obj;
			if(tabAgent.getId().equals(agent.getId())){
				switch (type) {
				case 1:
				case 2:
				case 3:
					Icon agentIcon = ImageTools.getAgentImageByDeviceType(agent);
					// This is a reference comparison, so setIcon is skipped when ImageTools hands
					// back the same Icon instance.
					if (jlbStatus.getIcon() != agentIcon) {
						jlbStatus.setIcon(agentIcon);
					}
					break;
				case 5:
					// Comparing against the snapshot avoids a full tab-pane relayout when the
					// displayed name has not changed.
					if (!agent.toString().equals(tempAgent.toString())) {
						updateTabTitle();
					}
					break;
				default:
					break;
				}
			}
		}
	}
	
	/**
	 * Alarm callbacks have no effect on the tab header.
	 */
	public void fireDeviceAlarmGenerate(AgentDelegateIF agentDelegateIF, AlarmInfo alarmInfo) {
	}
	public void fireDeviceAlarmRecovery(AgentDelegateIF agentDelegateIF, AlarmInfo alarmInfo) {
	}
	public void fireDeviceCIAlarmGenerate(AgentDelegateIF agentDelegateIF, byte[] data) {
	}
	/**
	 * When this tab's device is deleted, the tab is removed and unregisters itself the same way
	 * close does.
	 */
	public void fireDeviceDelete(AgentDelegateIF agentDelegateIF) {
		AgentDelegate agent = (AgentDelegate)agentDelegateIF;
		Object obj = tab.getTitle();
		if(obj instanceof AgentDelegate){
			AgentDelegate tabAgent = (AgentDelegate)obj;
			if(tabAgent.getId().equals(agent.getId())){
				nTabbedPanel.removeTabByTabComponent(this);
				removeListener();
			}
		}
	}
	/**
	 * 删除当前监听器
	 */
	public void removeListener(){
		Object obj = tab.getTitle();
		if(obj instanceof AgentDelegate){
			AgentDelegate tabAgent = (AgentDelegate)obj;
			tabAgent.getBaseServiceIF().getDevicesManagerIF().removeDeviceListener(this);
			// Besides unregistering, this stops the agent's auto-query task, so the task is
			// stopped whenever an agent tab is closed or its device is deleted.
			tabAgent.getAgentDelegateService().stopAutoQueryTask();
		}
	}
	public Tab getTab() {
		return tab;
	}
	public NTabbedPanel getnTabbedPanel() {
		return nTabbedPanel;
	}
	
}
