/*
 * Modal dialog where the user collects gateway addresses for a device search, with a history list
 * beside the search list. Each button click goes through actionPerformed to a
 * SearchDeviceByGatewaysListener. That listener calls back into the public methods here to read
 * the typed gateway, change either list and fill the history. The constructor order matters: the
 * build methods create the buttons, initListener then registers on them and creates the listener,
 * and initValue calls load, which needs that listener.
 */
package com.cysavo.main.ui;

import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.main.ui.listener.SearchDeviceByGatewaysListener;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NDialog;
import com.pc.common.ui.NIpAddressField;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NList;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NScrollPane;
import com.pc.common.ui.resource.ImagesResource;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.SwingConstants;

/**
 * This class is the search device by gateways pane.
 */
public class SearchDeviceByGatewaysPane extends NDialog 
{

	/**
	 * SerialVersionUID.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Gateway entry field; its fourth octet box is disabled and set to "1" whenever the third box
	 * loses focus.
	 */
	private NIpAddressField jpfSearchIp;
	/**
	 * Search list, backed by a DefaultListModel; addSearchGateway keeps entries free of duplicates
	 * by equals.
	 */
	private NList ipList;
	/**
	 * History list, filled by fillHistorySearchGateway; addSearchGateway4History moves selected
	 * entries from here into the search list.
	 */
	private NList oldIpList;
	private NButton jbtAdd;
	private NButton jbtRemove;
	private NButton jbtApply;
	private NButton jbtCancel;
	private NButton jbtRemoveAll;
	/**
	 * The "<----" button, enabled or disabled through setHistoryListEnable.
	 */
	private NButton jbtPointer;
	/**
	 * Assigned only in initListener, so initValue and every event handler depend on initListener
	 * having run.
	 */
	private SearchDeviceByGatewaysListener searchDeviceByGatewaysListener;
	
	/**
	 * Constructor.
	 */
	public SearchDeviceByGatewaysPane() 
	{
		// Modal dialog owned by the main frame.
		super(MainFrame.getInstance(), true);
		
		//创建界面
		buildUI();
		
		this.setTitle(LanguageProSet.getInstance().getLanProperty("Search Device According To The Gateway"));
		this.setIconImage(ImagesResource.appTitleIcon.getImage());
		
		initListener();
		initValue();
	}
	
	@Override
	protected void initListener() 
	{
		super.initListener();
		
		searchDeviceByGatewaysListener = new SearchDeviceByGatewaysListener(this);
		
		// All six buttons report to this dialog's actionPerformed, which dispatches by event
		// source.
		jbtAdd.addActionListener(this);
		jbtRemove.addActionListener(this);
		jbtRemoveAll.addActionListener(this);
		jbtPointer.addActionListener(this);
		jbtApply.addActionListener(this);
		jbtCancel.addActionListener(this);
	}
	
	/**
	 * Init value.
	 */
	private void initValue()
	{
		searchDeviceByGatewaysListener.load();
	}
	
	@Override
	protected NPanel buildCenterPane() 
	{
		NPanel pane = super.buildCenterPane();
		// Replaces the base center panel's layout: IP input area in the center, Apply/Cancel row
		// at the bottom.
		pane.setLayout(new BorderLayout() );
		
		NPanel ipInputPane = buildIpInputPane();
		pane.add(ipInputPane, BorderLayout.CENTER);
		
		NPanel applyPane = buildButtonPane();
		pane.add(applyPane, BorderLayout.SOUTH);
		
		return pane;
	}

	/**
	 * Builds a IP input pane.
	 * 
	 * @return The IP input pane.
	 */
	private NPanel buildIpInputPane()
	{
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout() );
		
		// One constraints object is reused, and only gridy changes, so the IP row sits above the
		// lists in column 0.
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 10, 5);
		
		NPanel ipPane = buildIpPane();
		c.gridx = 0;
		c.gridy = 0;
		pane.add(ipPane, c);
		
		NPanel listPane = buildListPane();
		c.gridy = 1;
		pane.add(listPane, c);
		
		return pane;
	}
	
	/**
	 * Builds a IP pane.
	 * 
	 * @return The IP pane.
	 */
	private NPanel buildIpPane()
	{
		NPanel pane = new NPanel();
		BorderLayout borderLayout = new BorderLayout();
		// 30-pixel horizontal gap between the label, the address field and the Add button.
		borderLayout.setHgap(30);
		pane.setLayout(borderLayout);
		
		NLabel jlSearchIp = new NLabel(LanguageProSet.getInstance().getLanProperty("Gateway IP"), SwingConstants.LEFT);
		jlSearchIp.setPreferredSize(new Dimension(80, 20) );
		pane.add(jlSearchIp, BorderLayout.WEST);
		
		jpfSearchIp = new NIpAddressField();
		jpfSearchIp.setPreferredSize(new Dimension(250, 25) );
		// Leaving the third octet box fills the fourth with "1", so typing 10.0.5 and tabbing out
		// leaves the fourth box showing 1.
		jpfSearchIp.getIp3().addFocusListener(new FocusAdapter() 
		{
			@Override
			public void focusLost(FocusEvent e) 
			{
				jpfSearchIp.getIp4().setText("1");
			}
		});
		// Disabled so the user cannot edit the fourth octet; the white background keeps it looking
		// like the other boxes.
		jpfSearchIp.getIp4().setEnabled(false);
		jpfSearchIp.getIp4().setBackground(Color.WHITE);
		pane.add(jpfSearchIp, BorderLayout.CENTER);

		jbtAdd = new NButton(LanguageProSet.getInstance().getLanProperty("Add") );
		jbtAdd.setPreferredSize(new Dimension(68, 22) );
		pane.add(jbtAdd, BorderLayout.EAST);
		
		return pane;
	}
	
	/**
	 * Builds a list pane.
	 * 
	 * @return The list pane.
	 */
	private NPanel buildListPane()
	{
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout() );
		
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 8, 5, 8);
		// VERTICAL fill stretches the three panes in this row to a common height.
		c.fill = GridBagConstraints.VERTICAL;
		
		NPanel searchListPane = buildSearchListPane();
		// Column layout: search list spans columns 0–1, the button column is 2, and the history
		// list starts at column 3, spanning two.
		c.gridwidth = 2;
		c.gridx = 0;
		c.gridy = 0;
		pane.add(searchListPane, c);
		
		NPanel rmPane = buildRmPane();
		c.gridwidth = 1;
		c.gridx = 2;
		pane.add(rmPane, c);
		
		NPanel historyListPane = buildHistoryListPane();
		c.gridwidth = 2;
		c.gridx = 3;
		pane.add(historyListPane, c);
		
		return pane;
	}
	
	/**
	 * Builds a search list pane.
	 * 
	 * @return The search list pane.
	 */
	private NPanel buildSearchListPane()
	{
		NPanel pane = new NPanel();
		BorderLayout borderLayout = new BorderLayout();
		borderLayout.setVgap(15);
		pane.setLayout(borderLayout);
		
		NLabel jlSearchList = new NLabel(LanguageProSet.getInstance().getLanProperty("Search List"), SwingConstants.CENTER);
		jlSearchList.setPreferredSize(new Dimension(135, 20) );
		pane.add(jlSearchList, BorderLayout.NORTH);
		
		// The public methods below cast this model to DefaultListModel, so setting a different
		// model type would make them throw ClassCastException.
		DefaultListModel listModel = new DefaultListModel();
		ipList = new NList();
		ipList.setModel(listModel);
		NScrollPane scList = new NScrollPane(ipList);
		scList.setPreferredSize(new Dimension(125, 200) );
		pane.add(scList, BorderLayout.CENTER);
		
		return pane;
	}
	
	/**
	 * Builds a remove pane.
	 * 
	 * @return The remove pane.
	 */
	private NPanel buildRmPane()
	{
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout() );
		
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		c.fill = GridBagConstraints.HORIZONTAL;
		
		jbtRemove = new NButton(LanguageProSet.getInstance().getLanProperty("Remove") );
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jbtRemove, c);
		
		jbtRemoveAll = new NButton(LanguageProSet.getInstance().getLanProperty("Clear") );
		c.gridy = 1;
		pane.add(jbtRemoveAll, c);
		
		jbtPointer = new NButton("<----");
		c.gridy = 2;
		pane.add(jbtPointer, c);
		
		return pane;
	}
	
	/**
	 * Builds a history list pane.
	 * 
	 * @return The history list pane.
	 */
	private NPanel buildHistoryListPane()
	{
		NPanel pane = new NPanel();
		BorderLayout borderLayout = new BorderLayout();
		borderLayout.setVgap(15);
		pane.setLayout(borderLayout);
		
		NLabel jlRecordList = new NLabel(LanguageProSet.getInstance().getLanProperty("History Record"), SwingConstants.CENTER);
		jlRecordList.setPreferredSize(new Dimension(135, 20) );
		pane.add(jlRecordList, BorderLayout.NORTH);
		
		DefaultListModel oldListModel = new DefaultListModel();
		oldIpList = new NList();
		oldIpList.setModel(oldListModel);
		NScrollPane scListOld = new NScrollPane(oldIpList);
		scListOld.setPreferredSize(new Dimension(125, 200) );
		pane.add(scListOld, BorderLayout.CENTER);
		
		return pane;
	}
	
	/**
	 * Builds a button pane.
	 * 
	 * @return The button pane.
	 */
	private NPanel buildButtonPane()
	{
		NPanel pane = new NPanel();
		
		jbtApply = new NButton(LanguageProSet.getInstance().getLanProperty("Apply"));
		pane.add(jbtApply);
		
		// Blank 100-pixel label used as a spacer between Apply and Cancel.
		NLabel tmpLabel = new NLabel("  ");
		tmpLabel.setPreferredSize(new Dimension(100, 20) );
		pane.add(tmpLabel);
		
		jbtCancel = new NButton(LanguageProSet.getInstance().getLanProperty("Cancel"));
		pane.add(jbtCancel);
		
		return pane;
	}
	
	@Override
	protected void processWindowEvent(WindowEvent e) 
	{
		// Closing from the window frame goes to the listener's cancel instead of the base
		// handling; every other window event is passed on to super.
		if (e.getID() == WindowEvent.WINDOW_CLOSING) 
		{
			searchDeviceByGatewaysListener.cancel();
		} 
		else 
		{
			super.processWindowEvent(e);
		}
	}
	
	@Override
	public void actionPerformed(ActionEvent e) 
	{
		super.actionPerformed(e);
		
		Object o = e.getSource();
		if (o == jbtAdd) 
		{
			searchDeviceByGatewaysListener.add();
		}
		else if (o == jbtRemove) 
		{
			searchDeviceByGatewaysListener.remove();
		}
		else if (o == jbtApply) 
		{
			searchDeviceByGatewaysListener.apply();
		} 
		else if (o == jbtCancel) 
		{
			// Unlike window closing, the Cancel button calls this dialog's own cancel, not the
			// listener's.
			cancel();
		}
		else if (o == jbtRemoveAll) 
		{
			searchDeviceByGatewaysListener.removeAll();
		}
		else if (o == jbtPointer) 
		{
			searchDeviceByGatewaysListener.pointer();
		}
	}
	
	/**
	 * Shows this pane.
	 */
	public void setVisible() 
	{
		// Fixed 600×400 size, centered on the main frame; because the dialog is modal,
		// setVisible(true) blocks until it is hidden.
		setSize(new Dimension(600, 400) );
		setLocationRelativeTo(MainFrame.getInstance());
		setResizable(false);
		
		this.setVisible(true);
	}
	
	/**
	 * Set history list enable.
	 * 
	 * @param flag If true, the history list is enable; else false.
	 */
	public void setHistoryListEnable(boolean flag)
	{
		// Only the arrow button is toggled; the history list itself stays usable.
		jbtPointer.setEnabled(flag);
	}
	
	/**
	 * Add search gateway. 
	 * 
	 * @param searchGateway The search gateway that will be added to the list.
	 * @return Return 0 if add ip success.
	 * 		   Return 1 if ip exists.
	 */
	public int addSearchGateway(String searchGateway)
	{
		int result = 0;
		DefaultListModel listModel = (DefaultListModel) ipList.getModel();
		
		if (!listModel.contains(searchGateway)) 
		{
			listModel.addElement(searchGateway);
		}
		else
		{
			result = 1;
		}
		
		return result;
	}
	
	/**
	 * Add search gateway for history.
	 */
	public void addSearchGateway4History()
	{
		int[] selectedIndices = oldIpList.getSelectedIndices();
		
		if (selectedIndices.length > 0) 
		{
			Object obj;
			DefaultListModel oldListModel = (DefaultListModel) oldIpList.getModel();
			DefaultListModel listModel = (DefaultListModel) ipList.getModel();
			
			// Walks the selection from last to first so a removal never shifts an index still to
			// be read; with selection [1, 3], index 3 goes first and index 1 still points at its
			// element. A selected entry already in the search list stays in history.
			for (int i = selectedIndices.length - 1; i >= 0; i--) 
			{
				obj = oldListModel.getElementAt(selectedIndices[i]);
				
				if (!listModel.contains(obj)) 
				{
					listModel.addElement(obj);
					oldListModel.removeElement(obj);
				}
			}
		}
	}

	/**
	 * Remove search gateways.
	 * 
	 * @param searchGateways The search gateways that will be removed.
	 */
	public void removeSearchGateways(Object[] searchGateways)
	{
		DefaultListModel listModel = (DefaultListModel) ipList.getModel();
		
		// removeElement drops the first equal occurrence; values not in the list are ignored.
		for (Object searchGateway : searchGateways) 
		{
			listModel.removeElement(searchGateway);
		}
	}
	
	/**
	 * Remove all search gateways.
	 */
	public void removeAllSearchGateways()
	{
		DefaultListModel listModel = (DefaultListModel) ipList.getModel();
		listModel.clear();
	}
	
	/**
	 * Gets the selected search gateways.
	 * 
	 * @return The selected search gateways.
	 */
	public Object[] getSelectedSearchGateways()
    {
    	return ipList.getSelectedValues();
    }
	
	/**
	 * Gets all search gateways.
	 * 
	 * @return All search gateways.
	 */
	public List<Object> getAllSearchGateways()
	{
		// Returns a new list of the model's elements in display order; changing it does not change
		// the search list.
		List<Object> searchGateways = new ArrayList<Object>();
		DefaultListModel listModel = (DefaultListModel) ipList.getModel();
		Object obj;
		
		for (int i = 0, size = listModel.size(); i < size; i++) 
		{
			obj = listModel.getElementAt(i);
			searchGateways.add(obj);
		}
		
		return searchGateways;
	}
	
	/**
	 * Fill history search gateway.
	 * 
	 * @param searchGateway The search gateway that will be filled.
	 */
	public void fillHistorySearchGateway(String searchGateway)
	{
		DefaultListModel oldListModel = (DefaultListModel) oldIpList.getModel();
		// No duplicate check here, so the same address can appear in history more than once.
		oldListModel.addElement(searchGateway);
	}
	
	/**
	 * Gets the search gateway.
	 * 
	 * @return The search gateway.
	 */
	public String getSearchGateway()
	{
		// Returns the field's address, including the fourth octet that the focus listener sets to
		// 1.
		return jpfSearchIp.getIpAddress();
	}
}
