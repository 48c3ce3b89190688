/*
 * Modal dialog, owned by the main frame, for editing one agent's alarm settings in a table.
 * initValues fills an AlarmSettingTableModel with copies of the settings whose level is neither
 * "Info" nor "Clear". Save merges the table's list with the agent's entries of those two levels
 * and sets the result on the agent; Cancel disposes without writing anything back.
 */
package com.cysavo.main.ui;

import com.cysavo.common.base.devices.agent.impl.AgentDelegate;
import com.cysavo.common.base.devices.bean.AgentAlarmSetting;
import com.cysavo.common.tools.ImageTools;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.tools.TableTools;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.main.ui.model.AlarmSettingTableModel;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NDialog;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NScrollPane;
import com.pc.common.ui.NTable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class AgentDeleageSettingUI extends NDialog implements ActionListener{

	private static final long serialVersionUID = 1L;
	
	/**
	 * Agent whose settings are read when the dialog opens and replaced on Save.
	 */
	private AgentDelegate agent;
	
	private NButton jbSave;
	private NButton jbCancel;
	private NTable alarmSettingTable;

	public AgentDeleageSettingUI(AgentDelegate agent) {
		super(MainFrame.getInstance(), true);
		
		this.agent = agent;
		// initListener and initValues use jbSave, jbCancel and alarmSettingTable, which
		// buildCenterPane creates, so buildUI comes first.
		super.buildUI();
		
		initListener();
		
		setTitle(agent.toString());
		setIconImage(ImageTools.appTitleIcon.getImage());
		
		initValues();
	}
	
	/**
	 * 初始化事件
	 */
	@Override
	protected void initListener() {
		super.initListener();
		
		jbSave.addActionListener(this);
		jbCancel.addActionListener(this);
	}
	
	/**
	 * 初始化表格
	 */
	private void initValues() {
		// 设置列样式
		TableColumnModel tableColumnModel = alarmSettingTable.getColumnModel();
		
		// Expects the model to have at least three columns; column 0 is narrow and centered, the
		// other two get 100 each.
		TableColumn tableColumn1 = tableColumnModel.getColumn(0);
		tableColumn1.setPreferredWidth(30);
		TableTools.tableCenterByColumn(tableColumn1);
		
		TableColumn tableColumn2 = tableColumnModel.getColumn(1);
		tableColumn2.setPreferredWidth(100);
		
		TableColumn tableColumn3 = tableColumnModel.getColumn(2);
		tableColumn3.setPreferredWidth(100);
		
		List<AgentAlarmSetting> agentAlarmSettingList = agent.getAlarmSettings();
		List<AgentAlarmSetting> temAgentAlarmSettingList = new ArrayList<AgentAlarmSetting>();
		// Entries whose level is "Info" or "Clear" are left out of the table. Each kept
		// entry goes in as a clone() result, and only Save hands the table's list, together
		// with the left-out entries, back to the agent.
		for (AgentAlarmSetting agentAlarmSetting : agentAlarmSettingList) {
			String level = agentAlarmSetting.getLevel();
			if(!level.equals("Info") && !level.equals("Clear")){
				temAgentAlarmSettingList.add((AgentAlarmSetting)agentAlarmSetting.clone());
			}
		}
		
		AlarmSettingTableModel tableModel = (AlarmSettingTableModel)alarmSettingTable.getModel();
		// Because these are copies, edits in the table do not reach the agent until Save.
		tableModel.addAgentAlarmSettingList(temAgentAlarmSettingList);
	}
	
	
	@Override
	protected NPanel buildCenterPane() {
		NPanel pane = super.buildCenterPane();
		
		pane.add(buildAlarmPane(), BorderLayout.CENTER);
		pane.add(buildSouthPane(), BorderLayout.SOUTH);
		
		return pane;
	}
	
	/**
	 * 生成报警列表
	 */
	private NScrollPane buildAlarmPane() {
		AlarmSettingTableModel alarmSettingTableModel = new AlarmSettingTableModel();
		alarmSettingTable = new NTable(alarmSettingTableModel);
		alarmSettingTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// The header width comes from getWidth() while building, before setVisible gives the
		// dialog its 380 by 300 size; the fixed part is the 22 pixel height.
		alarmSettingTable.getTableHeader().setPreferredSize(new Dimension(getWidth(), 22));
		
		NScrollPane jspane = new NScrollPane(alarmSettingTable);
		jspane.setBorder(BorderFactory.createMatteBorder(2, 1, 2, 1, Color.BLACK));
		
		return jspane;
	}
	
	/**
	 * 生成按钮面板
	 */
	private NPanel buildSouthPane(){
		NPanel pane = new NPanel();
		
		jbSave = new NButton(LanguageProSet.getInstance().getLanProperty("Save"));
		pane.add(jbSave);
		
		jbCancel = new NButton(LanguageProSet.getInstance().getLanProperty("Cancel"));
		pane.add(jbCancel);
		
		pane.setBorder(BorderFactory.createMatteBorder(2, 0, 0, 0, Color.BLACK));
		
		return pane;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		super.actionPerformed(e);
		Object o = e.getSource();
		if(o == jbSave){
			AlarmSettingTableModel tableModel = (AlarmSettingTableModel)alarmSettingTable.getModel();
			List<AgentAlarmSetting> agentAlarmSettingList = tableModel.getAgentAlarmSettingList();
			// An empty or null table list leaves the agent's settings untouched, yet the success
			// message below still shows.
			if(agentAlarmSettingList != null && agentAlarmSettingList.size() > 0){
				// Table rows come first, followed by the agent's current "Info" and "Clear"
				// entries. Example: two edited rows plus one Clear entry give a three-item list.
				List<AgentAlarmSetting> mergedList = new ArrayList<AgentAlarmSetting>(agentAlarmSettingList);
				for (AgentAlarmSetting agentAlarmSetting : agent.getAlarmSettings()) {
					String level = agentAlarmSetting.getLevel();
					if(level.equals("Info") || level.equals("Clear")){
						mergedList.add(agentAlarmSetting);
					}
				}
				agent.setAlarmSettings(mergedList);
			}
			// The dialog stays open after saving, so Save can be pressed again; only Cancel or
			// closing the window disposes it.
			MyOptionPane.showMessageDialog(this, "Save Success!", "Information", JOptionPane.INFORMATION_MESSAGE);
		}else if (o == jbCancel) {
			this.dispose();
		}
	}

	public void setVisible() {
		// Closing the window disposes the dialog just like Cancel, and no settings are written.
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		
		setSize(new Dimension(380, 300));
		setLocationRelativeTo(MainFrame.getInstance());
		setResizable(false);
		setVisible(true);
	}

}
