/*
 * Builds the Local Search settings card: a check box that enables local device search and a number
 * field for its polling interval in seconds. On construction the controls are loaded from the
 * resource manager obtained from ServiceFactory. save pushes the edited values back to that
 * manager and also persists them through SystemProSet. Until save runs, the Swing controls hold
 * the only copy of the edited state, and the public getters and setters read and write them
 * directly.
 */
package com.cysavo.main.ui;

import com.cysavo.common.ui.interfaces.SettingIF;
import com.cysavo.main.service.ServiceFactory;
import com.cysavo.main.tools.SystemProSet;
import com.cysavo.resource.ResourceManagerIF;
import com.pc.common.ui.NCheckBox;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NNumberField;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NScrollPane;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;

/**
 * Local Search
 *
 */
public class SearchPanel extends NScrollPane implements SettingIF
{
	private static final long serialVersionUID = 1L;
	private NCheckBox jcbLocalSearchEnable;
	private NCheckBox jcbCheckDevicesEnable;
	private NNumberField jnfLocalSearchPollingInterval;
	private NNumberField jnfCheckDevicesPollingInterval;
	
	public SearchPanel()
	{
		// buildUI must run first, because init calls setters that dereference the check box and
		// number field, and those only exist once buildLocalSearchPanel has created them.
		buildUI();
		
		init();
	}

	private void init()
	{
		// Reads the current enabled flag and polling time from the resource manager, so the card
		// opens showing the live settings rather than empty controls.
		ResourceManagerIF resourceManagerIF = ServiceFactory.getInstance().getResourceManagerIF();
		
		// local Search
		boolean localSearch =  resourceManagerIF.isLocalDevicesTaskStatus(); 
		int localSearchTime = resourceManagerIF.getLocalGatewayPollingTime();
		setLocalSearchEnable(localSearch);
		setLocalSearchPollingInterval(localSearchTime);
	}
	
	private void buildUI()
	{
		NPanel jpContent = new NPanel();
		// Y_AXIS stacks section panels vertically; only the local search section is added here.
		jpContent.setLayout(new BoxLayout(jpContent, BoxLayout.Y_AXIS));
		jpContent.add(buildLocalSearchPanel());
		setViewportView(jpContent);
	}
	
	private NPanel buildLocalSearchPanel()
	{
		NPanel jpContent = new NPanel();
		// With a null layout every child needs explicit bounds; the y=100 row runs left to right:
		// label at x=55 with width 115, field at 175 (55+115+5), unit label at 235 (175+55+5).
		jpContent.setLayout(null);
		
		jcbLocalSearchEnable = new NCheckBox("Local Search Enable");
		jcbLocalSearchEnable.setBounds(50, 50, 200, 20);
		jpContent.add(jcbLocalSearchEnable);
		
		NLabel jlbLocalSearchEnable = new NLabel("Polling Interval");
		jlbLocalSearchEnable.setBounds(55, 100, 115, 20);
		jpContent.add(jlbLocalSearchEnable);
		
		jnfLocalSearchPollingInterval = new NNumberField(5);
		jnfLocalSearchPollingInterval.setBounds(175, 100, 55, 20);
		jpContent.add(jnfLocalSearchPollingInterval);
		
		NLabel jlbLocalSeconds = new NLabel("Second");
		jlbLocalSeconds.setBounds(235, 100, 55, 20);
		jpContent.add(jlbLocalSeconds);
		
		// The matte border draws only a 1-pixel top line, so the titled border shows as a titled
		// separator rather than a box.
		jpContent.setBorder(BorderFactory.createTitledBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, Color.black), "Local Search Setting"));
		return jpContent;
	}
	
	private NPanel buildCheckDevicesPanel()
	{
		NPanel jpContent = new NPanel();
		jpContent.setLayout(null);
		jcbCheckDevicesEnable = new NCheckBox("Check Devices Enable");
		jcbCheckDevicesEnable.setBounds(50, 50, 200, 20);
		jpContent.add(jcbCheckDevicesEnable);
		
		NLabel jlbCheckDevicesEnable = new NLabel("Polling Interval");
		jlbCheckDevicesEnable.setBounds(55, 100, 115, 20);
		jpContent.add(jlbCheckDevicesEnable);
		
		jnfCheckDevicesPollingInterval = new NNumberField(5);
		jnfCheckDevicesPollingInterval.setBounds(175, 100, 55, 20);
		jnfCheckDevicesPollingInterval.setPreferredSize(new Dimension(55, 20));
		jpContent.add(jnfCheckDevicesPollingInterval);
		
		NLabel jlbLocalSeconds = new NLabel("Second");
		jlbLocalSeconds.setBounds(235, 100, 55, 20);
		jpContent.add(jlbLocalSeconds);
		
		jpContent.setBorder(BorderFactory.createTitledBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, Color.black), "Check Devices Setting"));
		
		return jpContent;
	}
	
	public boolean isLocalSearchEnable()
	{
		return jcbLocalSearchEnable.isSelected();
	}
	
	public void setLocalSearchEnable(boolean enable)
	{
		jcbLocalSearchEnable.setSelected(enable);
	}
	
	public boolean isCheckDevicesEnable()
	{
		return jcbCheckDevicesEnable.isSelected();
	}
	
	public void setCheckDevicesEnable(boolean enable)
	{
		jcbCheckDevicesEnable.setSelected(enable);
	}
	
	public int getLocalSearchPollingInterval()
	{
		return jnfLocalSearchPollingInterval.getValue();
	}
	
	public void setLocalSearchPollingInterval(int value)
	{
		jnfLocalSearchPollingInterval.setValue(value);
	}
	
	public int getCheckDevicesPollingInterval()
	{
		return jnfCheckDevicesPollingInterval.getValue();
	}
	
	public void setCheckDevicesPollingInterval(int value)
	{
		jnfCheckDevicesPollingInterval.setValue(value);
	}

	@Override
	public void save() 
	{
		// Values are read from the controls at this moment, so edits on this card take effect only
		// when this method runs.
		boolean localSerachEnable = isLocalSearchEnable();
		int localSearchTime = getLocalSearchPollingInterval();
		ResourceManagerIF resourceManagerIF = ServiceFactory.getInstance().getResourceManagerIF();
		// The properties write that follows passes the interval first and the flag second, both as
		// strings; for example 30 and true become "30" and "true".
		resourceManagerIF.setLocalDevicesTaskStatus(localSerachEnable);
		resourceManagerIF.setLocalGatewayPollingTime(localSearchTime);
		// 保存到 sys.properties, 下次启动时 MainFrame 读取
		SystemProSet.getInstance().saveProperties(String.valueOf(localSearchTime), String.valueOf(localSerachEnable));
	}
	
}
