/*
 * Settings dialog with a collapsible group panel on the left and a CardLayout area on the right.
 * Each group holds a list of names. Picking a name fires valueChanged, which shows the card
 * registered under the same string, so list entries and card names must match exactly. Expanding a
 * group selects its first entry, which in turn shows that entry's card. Save calls save on every
 * card that implements SettingIF, saves the alarm service and then closes; Cancel only closes.
 */
package com.cysavo.main.ui;

import com.cysavo.alarm.ui.TrapEmailPane;
import com.cysavo.alarm.ui.TrapFilterPane;
import com.cysavo.alarm.ui.TrapSoundPanel;
import com.cysavo.common.ui.interfaces.SettingIF;
import com.cysavo.main.service.ServiceFactory;
import com.cysavo.main.ui.listener.ConfigListCellRenderer;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NDialog;
import com.pc.common.ui.NGroupContainer;
import com.pc.common.ui.NGroupPanel;
import com.pc.common.ui.NList;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NScrollPane;
import com.pc.common.ui.resource.ImagesResource;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JViewport;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * 系统设置UI
 * 
 *
 */
public class SystemSettingUI extends NDialog implements ListSelectionListener
{
	private static final long serialVersionUID = 1L;
	
	private NGroupPanel groupPanel;

	private NList nltGeneral;
	private NList nltAlarm;
	
	private NPanel npContent;
	
	private NButton nbtSave;
	private NButton nbtCancel;
	
	public SystemSettingUI(Window window)
	{
		super(window, true);
		
		buildUI();
		
		setTitle("System Setting");
		setIconImage(ImagesResource.appTitleIcon.getImage());
		setTitleHeight(23);
		setStatusHeight(35);
		// initListener dereferences nbtSave and nbtCancel, so both buttons must already exist when
		// it runs.
		initListener();
		
		init();
	}
	
	@Override
	protected void initListener()
	{
		super.initListener();
		nbtSave.addActionListener(this);
		nbtCancel.addActionListener(this);
	}
	
	@Override
	protected void init()
	{
		super.init();
	}

	@Override
	protected NPanel buildCenterPane()
	{
		NPanel jpCenter = super.buildCenterPane();
		
		// 创建组面板并且添加组内容
		groupPanel = new NGroupPanel()
		{
			private static final long serialVersionUID = 1L;

			@Override
			protected void expandGroup(NGroupContainer group)
			{
				super.expandGroup(group);
				
			    // After the normal expansion the group's list is reset. Clearing before selecting
			    // index 0 forces a selection change even when index 0 was already selected, so
			    // valueChanged fires and shows that entry's card; for General that is "Search". A
			    // container without a list falls back to the blank Default card.
			    JComponent jc= group.getMembersContainer();
			    if(jc != null && jc instanceof NScrollPane)
			    {
			    	NScrollPane np = (NScrollPane) jc;
			    	JViewport jv = np.getViewport();
			    	Component c = jv.getComponent(0);
			    	if(jv != null && c instanceof NList)
			    	{
			    		NList nl = (NList) c;
			    		nl.clearSelection();			
			    		nl.setSelectedIndex(0);
			    	}
			    	else 
			    	{
			    		showContent("Default");
					}
			    }	
			}
		};
		jpCenter.add(groupPanel, BorderLayout.WEST);
		jpCenter.add(buildCardPanel(), BorderLayout.CENTER);
		initGroupPanel();
			
		return jpCenter;
	}
	
	private NPanel buildCardPanel()
	{
		npContent = new NPanel();
		npContent.setLayout(new CardLayout());
		
		// The blank Default card is added first, so CardLayout shows it until a list selection
		// picks another card.
		npContent.add(new NPanel(), "Default");
		
		npContent.add(new SearchPanel(), "Search");
		npContent.add(new SoftwareUpdatePanel(), "Software Update");
		
		// Each of the three alarm panes receives the alarm service obtained from
		// ServiceFactory.getInstance().
		npContent.add(new TrapFilterPane(ServiceFactory.getInstance().getAlarmServiceIF()), "Filter");
		npContent.add(new TrapEmailPane(ServiceFactory.getInstance().getAlarmServiceIF()), "Email");
		npContent.add(new TrapSoundPanel(ServiceFactory.getInstance().getAlarmServiceIF()), "Sound");

		return npContent;
	}
	
	private void initGroupPanel()
	{
		NGroupContainer generalGroupContainer = groupPanel.insertGroup("General", null);
		generalGroupContainer.addComponent(buildGeneralPanel());  
		
		NGroupContainer alarmGroupContainer = groupPanel.insertGroup("Alarm", null);
		alarmGroupContainer.addComponent(buildAlarmPanel());
		
		NGroupContainer topologyGroupContainer = groupPanel.insertGroup("Topology", null);
		topologyGroupContainer.addComponent(new NPanel());
		
		// The group column is 150 pixels wide. Expanding General last makes its first entry,
		// Search, the card shown when the dialog opens.
		groupPanel.changeSize(150, getHeight());
		groupPanel.expandGroup(generalGroupContainer.getId());
	}
	
	/**
	 * 创建通用内容界面
	 */
	private NList buildGeneralPanel()
	{
		DefaultListModel generalListModel = new DefaultListModel();
		nltGeneral = new NList(generalListModel);
		nltGeneral.setCellRenderer(new ConfigListCellRenderer());
		nltGeneral.addListSelectionListener(this);
		
		initGeneral(generalListModel);
		return nltGeneral;
	}
	
	private void initGeneral(DefaultListModel generalListModel)
	{
		// These strings are the card keys passed to showContent, so each must equal a name used in
		// buildCardPanel.
		generalListModel.addElement("Search");
		generalListModel.addElement("Software Update");
	}
	
	private NList buildAlarmPanel()
	{
		DefaultListModel alarmListModel = new DefaultListModel();
		nltAlarm = new NList(alarmListModel);
		nltAlarm.setCellRenderer(new ConfigListCellRenderer());
		nltAlarm.addListSelectionListener(this);
		
		initAlarm(alarmListModel);
		return nltAlarm;
	}
	
	private void initAlarm(DefaultListModel alarmListModel)
	{
		// Must match the Filter, Email and Sound card names in buildCardPanel.
		alarmListModel.addElement("Filter");
		alarmListModel.addElement("Email");
		alarmListModel.addElement("Sound");
	}
	
	@Override
	public NPanel buildStatusPane()
	{
		statusPane = new NPanel(false, false, true);
		
		statusPane.setPreferredSize(new Dimension(getWidth(), statusHeight));
		// Buttons are right-aligned with 5-pixel horizontal and 3-pixel vertical gaps; the matte
		// border draws a 1-pixel top line and a 3-pixel bottom band.
		statusPane.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 3));
		statusPane.setBorder(BorderFactory.createMatteBorder(1, 0, 3, 0, Color.BLACK));
		
		// save
		nbtSave = new NButton("Save");
		nbtSave.setOpaque(false);
		statusPane.add(nbtSave);
		// cancel
		nbtCancel = new NButton("Cancel");
		nbtCancel.setOpaque(false);
		statusPane.add(nbtCancel);
	
		return statusPane;
	}
	
	@Override
	public void actionPerformed(ActionEvent e)
	{
		super.actionPerformed(e);
		
		Object o = e.getSource();
		
		// Save calls save on every card implementing SettingIF, in card order, writes the alarm
		// settings, and then closes the dialog. Cards the user never opened also save the values they loaded.
		if(o == nbtSave)
		{
			int count = npContent.getComponentCount();
			for(int i = 0; i < count; i++)
			{
				Component c = npContent.getComponent(i);
				if(c != null && c instanceof SettingIF)
				{
					SettingIF settingIF = (SettingIF) c;
					settingIF.save();
				}
			}
			ServiceFactory.getInstance().getAlarmServiceIF().save();
			cancel();
		}
		else if(o == nbtCancel)
		{
			cancel();
		}
	}

	@Override
	public void valueChanged(ListSelectionEvent e)
	{
		Object o = e.getSource();
		if(o == nltGeneral)
		{
			Object value = nltGeneral.getSelectedValue();
			// The value is null while the list has no selection, for example right after
			// clearSelection in expandGroup. That event is ignored, and the card stays until the
			// following setSelectedIndex(0).
			if(value != null)
			{
				showContent(value.toString());
			}
		}
		else if(o == nltAlarm)
		{
			Object value = nltAlarm.getSelectedValue();
			if(value != null)
			{
				showContent(value.toString());
			}
		}
	}
	
	public void setVisible()
	{
		// Uses a fixed 920 by 550 size, centred on MainFrame.
		setSize(920, 550);
		setLocationRelativeTo(MainFrame.getInstance());
		setVisible(true);
	}
	
	/**
	 * 显示内容
	 */
	private void showContent(String key)
	{
		// CardLayout.show does nothing for a name with no card, so a list entry without a matching
		// card leaves the current card in place.
		CardLayout cardLayout = (CardLayout) npContent.getLayout(); 
		cardLayout.show(npContent, key);
	}

}
