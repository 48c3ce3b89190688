/*
 * Shows a modal settings dialog with a list of three sections on the left and a card panel of the
 * matching setting panes on the right. The constructor builds the widgets before it wires
 * listeners and adds the cards, because both steps use the list, buttons and card panel that the
 * build methods create. Picking a list entry shows the card whose name equals the entry text. Save
 * is refused for role 2; otherwise a background worker saves every card that implements SettingIF,
 * then the alarm service, and closes the dialog on success.
 */
package com.cysavo.alarm.ui;

import com.cysavo.alarm.service.AlarmServiceIF;
import com.cysavo.common.tools.ImageTools;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.common.ui.interfaces.SettingIF;
import com.cysavo.common.ui.tools.MyOptionPane;
import com.cysavo.common.ui.tools.ProgressDialog;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NDialog;
import com.pc.common.ui.NList;
import com.pc.common.ui.NPanel;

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
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class TrapSettingUI extends NDialog implements ListSelectionListener
{
	
	private static final long serialVersionUID = 1L;
	
	private NList 				nltAlarm;
	private NButton 			jbSave;
	private NButton 			jbCancel;
	private NPanel 				npContent;
	
	
	private AlarmServiceIF alarmServiceIF;
	
	private Window window;
	/**
	 * Read once in the constructor, so a role change while the dialog is open is not seen by
	 * checkRrole.
	 */
	private int role;//用户权限，2=无保存权限
	
	public TrapSettingUI(Window window,AlarmServiceIF alarmServiceIF) 
	{
		super(window,true);		
		this.window=window;
		this.alarmServiceIF=alarmServiceIF;
		role=alarmServiceIF.getBaseServiceIF().getUserIF().getCurrentUser().getRole();

		buildUI();
		setTitle(LanguageProSet.getInstance().getLanProperty("Alarm Setting"));
		setIconImage(ImageTools.appTitleIcon.getImage());

		setTitleHeight(23);
		setStatusHeight(35);	
		
		initListener();
		initContentUI();
	}

	
	protected void initListener()  
	{
		super.initListener();
		jbSave.addActionListener(this);
		jbCancel.addActionListener(this);
	}
	

	private void initContentUI()
	{
		// Card names must match the list entries added in initAlarm exactly, since valueChanged
		// passes the selected text straight to CardLayout.show; this order is also the order in
		// which save visits the panes.
		npContent.add(new TrapFilterPane(alarmServiceIF),"Filter");
		npContent.add(new TrapEmailPane(alarmServiceIF),"Email");
		npContent.add(new TrapSoundPanel(alarmServiceIF),"Sound");
		
		// Selecting the first entry fires valueChanged, so the Filter card is shown when the
		// dialog opens.
		nltAlarm.setSelectedIndex(0);
	}
	
	
	protected NPanel buildCenterPane()
	{		
		NPanel pane = super.buildCenterPane();
		
		pane.add(buildAlarmPanel(), BorderLayout.WEST);
		
		pane.add(buildCardPanel(), BorderLayout.CENTER);
		
		return pane;		
	}
	
	private NList buildAlarmPanel()
	{
	    DefaultListModel<String> alarmListModel = new DefaultListModel<>();
	    nltAlarm = new NList(alarmListModel);
	    // Each cell is drawn by one shared label that the renderer reconfigures per row.
	    nltAlarm.setCellRenderer(new ConfigListCellRenderer());	//change foreground and background color	
	    nltAlarm.addListSelectionListener(this);
		nltAlarm.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 1, Color.BLACK));
		
		initAlarm(alarmListModel);
		
		return nltAlarm;	    
	}
		
	private void initAlarm(DefaultListModel alarmListModel)
	{
		// These raw strings are both the displayed text and the card keys, so they are not passed
		// through LanguageProSet.
		alarmListModel.addElement("Filter");
		alarmListModel.addElement("Email");
		alarmListModel.addElement("Sound");
	}
		
	private NPanel buildCardPanel() 
	{	
		npContent = new NPanel();
		npContent.setLayout(new CardLayout());
		return npContent;
	}
	
	public NPanel buildStatusPane()
	{
		statusPane = new NPanel(false,false,true);
		statusPane.setPreferredSize(new Dimension(this.getWidth(), statusHeight));

        statusPane.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 3));
        statusPane.setBorder(BorderFactory.createMatteBorder(1, 0, 3, 0, Color.BLACK));
        
        jbSave = new NButton(LanguageProSet.getInstance().getLanProperty("Save"));
        jbSave.setOpaque(false);
        statusPane.add(jbSave);
        
        jbCancel = new NButton(LanguageProSet.getInstance().getLanProperty("Cancel"));
        jbCancel.setOpaque(false);
        statusPane.add(jbCancel);       

		return statusPane;
	}

	
	public void actionPerformed(ActionEvent e) 
	{
		super.actionPerformed(e);	
		Object o=e.getSource();
		if(o==jbSave)
		{
			if(checkRrole())
				save();
		}
		else if(o==jbCancel)
		{
			cancel();
		}
	}
	
	
	public void valueChanged(ListSelectionEvent e)
	{
		Object o=e.getSource();
		if(o==nltAlarm)
		{	
			// Null while the selection is being cleared, so no card switch happens then.
			Object value = nltAlarm.getSelectedValue();
			if(value!=null)
			{
				showContent(value.toString());
			}
		}
	}
		
	public void setVisible()
	{
		// The dialog is disposed on close, so a new instance is needed to show it again.
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setSize(1000,550);
		setLocationRelativeTo(window);
		setResizable(false);
		setVisible(true);
	}
	
	private void showContent(String key)
	{
		// Works only because buildCardPanel installed a CardLayout on npContent.
		CardLayout cardLayout = (CardLayout) (npContent.getLayout());
		cardLayout.show(npContent, key);
	}
	
	private class ConfigListCellRenderer extends JLabel implements ListCellRenderer
	{
		private static final long serialVersionUID = 1L;

		ConfigListCellRenderer()
		{
		    setPreferredSize(new Dimension(100, 25));
		}
		
		public Component getListCellRendererComponent(JList list,Object value,int index,boolean isSelected,boolean cellHasFocus)  
		{
		    // Selected rows take the list's selection colours and the others its normal colours;
		    // setOpaque below makes the background actually paint.
		    Color c1 = list.getBackground();
		    Color c2 = list.getForeground();
		    Color c3 = list.getSelectionBackground();
		    Color c4 = list.getSelectionForeground();
		    if (isSelected) {
		        setBackground(c3);
		        setForeground(c4);  
		    } 
		    else 
		    {
		        setBackground(c1);
		        setForeground(c2);		    
		    }
		    setBorder(BorderFactory.createTitledBorder(""));
		    
		    setHorizontalAlignment(CENTER);
		    setEnabled(list.isEnabled());    	    
		    setText(value.toString());		    
		    setOpaque(true);
		    return this;
		}
	}
	
	
	/**
	 * 点击保存事件
	 * 保存所有设置面板的数据，完成后关闭对话框
	 */
	private void save()
	{
		// The indeterminate progress dialog stays up until done() runs on the event thread.
		ProgressDialog progressDialog = new ProgressDialog(SwingUtilities.windowForComponent(this));
		progressDialog.setString(LanguageProSet.getInstance().getLanProperty("Sending..."));
		progressDialog.setIndeterminate(true);
		progressDialog.setVisible();
		
		final SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>()
		{
			@Override
			protected Void doInBackground() throws Exception
			{
				// Cards that do not implement SettingIF are skipped, so a new card is saved only
				// if it implements that interface.
				int count = npContent.getComponentCount();
				for (int i=0;i<count;i++)
				{
					Component component = npContent.getComponent(i);
					if (component!=null && component instanceof SettingIF)
					{
						SettingIF settingIF = (SettingIF) component;
						settingIF.save();
					}
				}
				
				// Runs after every card has written its values into the service objects, so the
				// service saves the combined state.
				alarmServiceIF.save();
				
				// Keeps the progress dialog visible for at least one more second even when saving
				// is fast.
				sleep(1000);
				return null;
			}	
			@Override
			protected void done()
			{
				super.done();			
				progressDialog.dispose();
				
				try
				{
					get();
				}
				catch (Exception ex)
				{
					Throwable cause = ex.getCause() != null ? ex.getCause() : ex;
					MyOptionPane.showMessageDialog(TrapSettingUI.this, String.valueOf(cause.getMessage()), LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.ERROR_MESSAGE);
					return;
				}
				
				cancel();
			}
			
			// Closes the whole settings dialog, not the worker; having no parameters, it does not
			// clash with SwingWorker's cancel(boolean).
			private void cancel()
			{
				TrapSettingUI.this.dispose();
			}
		};
		worker.execute();		
	}

	//role 2 has no permission to save
	private boolean checkRrole()
	{
		// For example, role 0 or 1 returns true straight away, while role 2 shows the No
		// Permissions warning and returns false, so actionPerformed skips save.
		if(role!=2)
			return true;
		
		MyOptionPane.showMessageDialog(this, LanguageProSet.getInstance().getLanProperty("No Permissions"),LanguageProSet.getInstance().getLanProperty("Warning"), JOptionPane.WARNING_MESSAGE);
		return false;
	}

	
	private void sleep(long time)
	{		
		try{
			Thread.sleep(time);
		}catch(InterruptedException e){
			e.printStackTrace();
		}
	}	
}
