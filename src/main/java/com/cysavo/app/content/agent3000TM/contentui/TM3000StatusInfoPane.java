/*
 * Shows live input and modulation status for one device, building only the input panes that the
 * device type reported by the status bean calls for. The constructor runs in a fixed order:
 * buildUI creates the query button, the input-status container and the modulation pane;
 * initListener subscribes to the status bean and hooks the button; displayValues paints the bean's
 * current values. Later updates arrive as property-change events from the status bean. They are
 * routed by property name to per-input display methods, which move onto the Swing event thread
 * before touching components. Each setter finds its child pane inside the shared inputStatusPane
 * container by a numeric flag.
 */
package com.cysavo.app.content.agent3000TM.contentui;

import com.cysavo.app.content.agent3000TM.contentmodel.TM3000OutputInfoBean;
import com.cysavo.app.content.agent3000TM.contentmodel.TM3000StatusInfoBean;
import com.cysavo.app.content.agent3000TM.contentui.listener.StatusInfoHandle;
import com.cysavo.app.content.agent3000TM.service.interfaces.TM3000AgentDelegateServiceIF;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.beans.params.ASIInputStatusInfo;
import com.cysavo.content.beans.params.DS3InputStatusInfo;
import com.cysavo.content.beans.params.ModulationOutputInfo;
import com.cysavo.content.beans.params.SPIInputStatusInfo;
import com.cysavo.content.beans.params.TunerInputStatusInfo;
import com.cysavo.content.device.ui.InputStatusPane;
import com.cysavo.content.device.ui.TMStatusPane;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

public class TM3000StatusInfoPane extends TMStatusPane {
	
	private static final long serialVersionUID = 1L;
	private TM3000StatusInfoBean statusInfoBean;
	private TM3000OutputInfoBean outputInfoBean;
	private TM3000AgentDelegateServiceIF agentServiceIF;
	
	private TM3000ModulationStatusInfoPane modulationStatusInfoPane;

	/**
	 * Created in initListener and set to null in destroy; query-button clicks are forwarded to it.
	 */
	private StatusInfoHandle statusInfoHandle;
	
	/**
	 * Container built for the current device type and searched by getInputStatusPane; it stays
	 * null for device types that buildUI does not handle.
	 */
	private NPanel inputStatusPane;
	
	
	public TM3000StatusInfoPane() 
	{
		super();
	}
	
	/**
	 * Order matters here. baseServiceIF is taken before buildUI. initListener needs the modulation
	 * pane and jbQuery that buildUI creates, and displayValues runs last so the widgets exist. The
	 * status bean must be non-null because buildUI reads the device type from it.
	 */
	public TM3000StatusInfoPane(TM3000StatusInfoBean statusInfoBean,TM3000OutputInfoBean outputInfoBean,TM3000AgentDelegateServiceIF agentServiceIF) 
	{
		this();
		this.statusInfoBean = statusInfoBean;
		this.outputInfoBean = outputInfoBean;
		this.agentServiceIF = agentServiceIF;
		baseServiceIF = agentServiceIF.getBaseServiceIF();
		buildUI();
		initListener();
		
		displayValues();
	}

	/**
	 * Subscribing here means bean changes after construction reach propertyChange; the modulation
	 * pane registers its own listeners.
	 */
	private void initListener() {
		statusInfoBean.addPropertyChangeListener(this);
		modulationStatusInfoPane.initListener();
		statusInfoHandle = new StatusInfoHandle(this);
		jbQuery.addActionListener(this);
	}
	
	/**
	 * Paints the current bean values once. Types 1120–1122 take the single-input path and 1811 the
	 * four-input path; any other type paints no inputs but still paints modulation. Exceptions are
	 * logged here, and one thrown in the input step skips the modulation step.
	 */
	private void displayValues() {
		if(statusInfoBean==null)
		{
			return;
		}
		try {
			
			int deviceType = getDeviceType();
			switch (deviceType) {
			case 1120:
			case 1121:
			case 1122:
				displayValues420Series(deviceType);
				break;

			case 1811:
				displayValues430Series();
				break;
			default:
				break;
			}
			
			List<ModulationOutputInfo> modulationOutputInfos = outputInfoBean.getModulationOutputInfos();
			displayModulationStatusInfos(modulationOutputInfos);
			
		} catch (Exception e) {
			e.printStackTrace();
			LogManager.getInstance().getLog(getClass()).error(e);
		}
	}

	/**
	 * Stacks panes in column 0, advancing gridy after each. The query pane goes on row 0, the
	 * input pane on row 1 when the type is known, then the modulation pane. For type 1811 the rows
	 * are 0, 1, 2; for an unknown type the modulation pane lands on row 1.
	 */
	protected void buildUI() {
		
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5,5,5,5);
		c.fill = GridBagConstraints.BOTH;
		int gridy = 0;
		
		NPanel manualQueryPane = buildManualQueryPane();
		c.gridx = 0;
		c.gridy = gridy;
		pane.add(manualQueryPane,c);
		
		gridy++;
		int deviceType = getDeviceType();
		switch (deviceType) {
		case 1120:
		case 1121:
		case 1122:
			inputStatusPane = buildInputStatus420SeriesPane(deviceType);
			c.gridy = gridy;
			pane.add(inputStatusPane,c);
			gridy++;
			break;
			
		case 1811:
			inputStatusPane = buildInputStatus430SeriesPane();
			c.gridy = gridy;
			pane.add(inputStatusPane,c);
			gridy++;
			break;
		default:
			break;
				
		}
		
		modulationStatusInfoPane = new TM3000ModulationStatusInfoPane(outputInfoBean);
		c.gridy = gridy;
		pane.add(modulationStatusInfoPane,c);
		gridy++;
		
		setLayout(new BorderLayout());
		add(pane,BorderLayout.CENTER);
		
		Border emptyBorder = BorderFactory.createEmptyBorder(1, 1, 1, 1);
		Border titleBorder = BorderFactory.createTitledBorder("");
		Border compoundBorder = BorderFactory.createCompoundBorder(titleBorder, emptyBorder);
		setBorder(compoundBorder);
		
		}
		
		/**
		 * Lays out a 2×2 grid: Tuner at (0,0), ASI at (1,0), DS3 at (0,1), SPI at (1,1). The last
		 * constructor argument matches the number each setter passes to getInputStatusPane: 0
		 * Tuner, 1 ASI, 2 SPI, 3 DS3.
		 */
		private NPanel buildInputStatus430SeriesPane() {
			NPanel pane = new NPanel();
			pane.setLayout(new GridBagLayout());
			GridBagConstraints c = new GridBagConstraints();
			c.insets = new Insets(5,5,5,5);
			c.fill = GridBagConstraints.BOTH;
			
			InputStatusPane inputStatusPane = new InputStatusPane("Tuner",0,0);
			c.gridx = 0;
			c.gridy = 0;
			pane.add(inputStatusPane,c);
			
			inputStatusPane = new InputStatusPane("ASI",0,1);
			c.gridx = 1;
			c.gridy = 0;
			pane.add(inputStatusPane,c);
			
			inputStatusPane = new InputStatusPane("DS3",0,3);
			c.gridx = 0;
			c.gridy = 1;
			pane.add(inputStatusPane,c);
			
			inputStatusPane = new InputStatusPane("SPI",0,2);
			c.gridx = 1;
			c.gridy = 1;
			pane.add(inputStatusPane,c);
			
			return pane;
		}

		/**
		 * Holds a single pane: ASI for 1120, Tuner for 1121 and 1122. Lookups for the other inputs
		 * therefore find no child, and any other type yields an empty panel.
		 */
		private NPanel buildInputStatus420SeriesPane(int deviceType) {
			NPanel pane = new NPanel();
			pane.setLayout(new BorderLayout());
			
			
			switch (deviceType) {
			case 1120:
			{
				InputStatusPane inputStatusPane = new InputStatusPane("ASI",0,1);
				pane.add(inputStatusPane,BorderLayout.CENTER);
				break;
			}
			case 1121:
			case 1122:
			{
				InputStatusPane inputStatusPane = new InputStatusPane("Tuner",0,0);
				pane.add(inputStatusPane,BorderLayout.CENTER);
				break;
			}

			default:
				break;
			}
			
			
			return pane;
		}

		/**
		 * Assigns the inherited jbQuery field used by initListener and destroy; actionPerformed
		 * identifies the button by source, not by its "moment" command.
		 */
		private NPanel buildManualQueryPane()
		{
			NPanel pane = new NPanel();
			pane.setLayout(new FlowLayout(FlowLayout.RIGHT));
		
			jbQuery = new NButton(LanguageProSet.getInstance().getLanProperty("Query Manually"));
			jbQuery.setPreferredSize(new Dimension(180, 30));		
			jbQuery.setActionCommand("moment");
			pane.add(jbQuery);
			
			Border titleBorder = BorderFactory.createTitledBorder("");
			Border emptyBorder = BorderFactory.createEmptyBorder(1, 1, 1, 1);
			Border compoundBorder = BorderFactory.createCompoundBorder(titleBorder, emptyBorder);
			pane.setBorder(compoundBorder);
			
			return pane;
		}

	@Override
	public void actionPerformed(ActionEvent e) {
		Object o = e.getSource();
		if(o==jbQuery)
		{
		  statusInfoHandle.getStatusAction();
		}
	}

	/**
	 * Dispatches status-bean events by property name. ASI and tuner values arrive as lists and
	 * only element 0 is shown, while DS3 and SPI arrive as single objects. Other sources, a null
	 * name or an unknown name are ignored.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		Object o = evt.getSource();
		String propertyName = evt.getPropertyName();
		Object newValue = evt.getNewValue();
		
		if(o!=null&&propertyName!=null && o instanceof TM3000StatusInfoBean)
		{
		   if("asiInputStatusInfo".equals(propertyName)) 
		   {
			List<ASIInputStatusInfo> asiInputStatusInfos = (List<ASIInputStatusInfo>) newValue;
			displayASIInputStatusInfo(asiInputStatusInfos);
		   }
		   else if("tunerInputStatusInfo".equals(propertyName))
		   {
			 List<TunerInputStatusInfo> tunerInputStatusInfos = (List<TunerInputStatusInfo>) newValue;
			 displayTunerInputStatusInfo(tunerInputStatusInfos);
		   }
		   else if ("ds3InputStatusInfo".equals(propertyName)) {
			DS3InputStatusInfo ds3InputStatusInfo = (DS3InputStatusInfo) newValue;
			displayDS3InputStatusInfo(ds3InputStatusInfo);
		   }
		   else if ("spiInputStatusInfo".equals(propertyName)) {
			SPIInputStatusInfo spiInputStatusInfo = (SPIInputStatusInfo) newValue;
			displaySPIInputStatusInfo(spiInputStatusInfo);
	       }
		}
	}

	
	/**
	 * ASI, SPI and DS3 are painted every time, but Tuner is painted only when the bean's input
	 * type is 1, 2, 3 or 101.
	 */
	private void displayValues430Series() {
		List<ASIInputStatusInfo> asiInputStatusInfos = statusInfoBean.getAsiInputStatusInfos();
		displayASIInputStatusInfo(asiInputStatusInfos);
		
		int inputType = getInputType();
		switch (inputType) {
		case 1:
		case 2:
		case 3:
		case 101:
		{
			List<TunerInputStatusInfo> tunerInputStatusInfos = statusInfoBean.getTunerInputStatusInfos();
			displayTunerInputStatusInfo(tunerInputStatusInfos);
			break;
		}

		default:
			break;
		}
		
		SPIInputStatusInfo spiInputStatusInfo = statusInfoBean.getSpiInputStatusInfo();
		displaySPIInputStatusInfo(spiInputStatusInfo);
		
		DS3InputStatusInfo ds3InputStatusInfo = statusInfoBean.getDs3InputStatusInfo();
		displayDS3InputStatusInfo(ds3InputStatusInfo);
		
	}

	/**
	 * Paints only the one input that buildInputStatus420SeriesPane built for the same type, so it
	 * never asks for an absent pane.
	 */
	private void displayValues420Series(int deviceType) {
		
		switch (deviceType) {
		case 1120:
		{
		  List<ASIInputStatusInfo> asiInputStatusInfos = statusInfoBean.getAsiInputStatusInfos();
		  displayASIInputStatusInfo(asiInputStatusInfos);
		  break;
		}
		case 1121:
		case 1122:
		{
			List<TunerInputStatusInfo> tunerInputStatusInfos = statusInfoBean.getTunerInputStatusInfos();
		    displayTunerInputStatusInfo(tunerInputStatusInfos);
		    break;	
		}
		
		default:
			break;
		}
		
	}

	
	/**
	 * Uses element 0 only; an empty list throws IndexOutOfBoundsException to the caller.
	 */
	private void displayASIInputStatusInfo(List<ASIInputStatusInfo> asiInputStatusInfos) {
		ASIInputStatusInfo asiInputStatusInfo = asiInputStatusInfos.get(0);
		displayASIInputStatus2UI(asiInputStatusInfo);
	}

	private void displayTunerInputStatusInfo(List<TunerInputStatusInfo> tunerInputStatusInfos) {
		TunerInputStatusInfo tunerInputStatusInfo = tunerInputStatusInfos.get(0);
		displayTunerInputStatus2UI(tunerInputStatusInfo);
	}


	private void displaySPIInputStatusInfo(SPIInputStatusInfo spiInputStatusInfo) {
		displaySPIInputStatus2UI(spiInputStatusInfo);
	}

	private void displayDS3InputStatusInfo(DS3InputStatusInfo ds3InputStatusInfo) {
		displayDS3InputStatus2UI(ds3InputStatusInfo);
	}
	
	/**
	 * Only the first modulation output is shown.
	 */
	private void displayModulationStatusInfos(List<ModulationOutputInfo> modulationOutputInfos) {
		ModulationOutputInfo modulationOutputInfo = modulationOutputInfos.get(0);
		modulationStatusInfoPane.displayModulationStatusInfo(modulationOutputInfo);
	}
	
	/**
	 * On the event dispatch thread this calls the setter directly. From any other thread it queues
	 * a runnable that calls this same method again, which then takes the first branch. Because of
	 * that, setter exceptions are logged on either path. The tuner, SPI and DS3 variants follow
	 * the same pattern.
	 */
	private void displayASIInputStatus2UI(final ASIInputStatusInfo asiInputStatusInfo) {
		
		try {
		  if (SwingUtilities.isEventDispatchThread()) {
				setASIInputStatus2UI(asiInputStatusInfo);
			} 
		  else 
		  {
				Runnable runnable = new Runnable() 
				{
					public void run() 
					{
					  displayASIInputStatus2UI(asiInputStatusInfo);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
			
		} catch (Exception e) 
		{
			e.printStackTrace();
			LogManager.getInstance().getLog(getClass()).error(e);
		}
	}

	/**
	 * Flag 1 selects the ASI pane; lock state is applied before the chart.
	 */
	private void setASIInputStatus2UI(final ASIInputStatusInfo asiInputStatusInfo) {

		InputStatusPane inputStatusPane = getInputStatusPane(1);
		int lock = asiInputStatusInfo.getLock();
		setLock(lock,inputStatusPane);
		
		setASIChart(asiInputStatusInfo,inputStatusPane);
	}

	
	private void displayTunerInputStatus2UI(final TunerInputStatusInfo tunerInputStatusInfo) {
		
		try {
		  if (SwingUtilities.isEventDispatchThread()) {
				setTunerInputStatus2UI(tunerInputStatusInfo);
			} 
		  else 
		  {
				Runnable runnable = new Runnable() 
				{
					public void run() 
					{
					  displayTunerInputStatus2UI(tunerInputStatusInfo);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
			
		} catch (Exception e) 
		{
			e.printStackTrace();
			LogManager.getInstance().getLog(getClass()).error(e);
		}
	}

	/**
	 * Flag 0 selects the Tuner pane.
	 */
	private void setTunerInputStatus2UI(final TunerInputStatusInfo tunerInputStatusInfo) {
		
       InputStatusPane inputStatusPane = getInputStatusPane(0);
	   int lock = tunerInputStatusInfo.getLock();
	   setLock(lock,inputStatusPane);
	   
	   setTunerChart(tunerInputStatusInfo,inputStatusPane);
		
	}
	
	private void displaySPIInputStatus2UI(final SPIInputStatusInfo spiInputStatusInfo) 
	{
		try 
		{
		  if (SwingUtilities.isEventDispatchThread()) 
		  {
				setSPIInputStatus2UI(spiInputStatusInfo);
			} 
		  else 
		  {
				Runnable runnable = new Runnable() 
				{
					public void run() 
					{
					  displaySPIInputStatus2UI(spiInputStatusInfo);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
			
		} catch (Exception e) 
		{
			e.printStackTrace();
			LogManager.getInstance().getLog(getClass()).error(e);
		}
	}
 
	/**
	 * Flag 2 selects the SPI pane, which only the 1811 layout builds.
	 */
	private void setSPIInputStatus2UI(final SPIInputStatusInfo spiInputStatusInfo) {
		InputStatusPane inputStatusPane = getInputStatusPane(2);
		int lock = spiInputStatusInfo.getLock();
		setLock(lock,inputStatusPane);
		
		setSPIChart(spiInputStatusInfo,inputStatusPane);
	}

	
	private void displayDS3InputStatus2UI(final DS3InputStatusInfo ds3InputStatusInfo) 
	{
		try 
		{
		  if (SwingUtilities.isEventDispatchThread()) 
		  {
				setDS3InputStatus2UI(ds3InputStatusInfo);
			} 
		  else 
		  {
				Runnable runnable = new Runnable() 
				{
					public void run() 
					{
					  displayDS3InputStatus2UI(ds3InputStatusInfo);
					}
				};
				SwingUtilities.invokeLater(runnable);
			}
			
		} catch (Exception e) 
		{
			e.printStackTrace();
			LogManager.getInstance().getLog(getClass()).error(e);
		}
	}
 
	/**
	 * Flag 3 selects the DS3 pane, which only the 1811 layout builds.
	 */
	private void setDS3InputStatus2UI(final DS3InputStatusInfo ds3InputStatusInfo) {
		
		InputStatusPane inputStatusPane = getInputStatusPane(3);
		int lock = ds3InputStatusInfo.getLock();
		setLock(lock,inputStatusPane);
		
		setDS3Chart(ds3InputStatusInfo,inputStatusPane);
	}
	
	/**
	 * Scans the container's direct children for the first InputStatusPane whose getFlag equals
	 * flag. It returns null when none matches, e.g. flag 2 on a 1120 layout whose only child has
	 * flag 1. The local inputStatusPane shadows the field only inside the instanceof block.
	 */
	private InputStatusPane getInputStatusPane(int flag)
	{
		InputStatusPane resultPane = null;
		int count = inputStatusPane.getComponentCount();
		for(int i = 0;i<count;i++)
		{
			Component comp = inputStatusPane.getComponent(i);
			if(comp instanceof InputStatusPane)
			{
				InputStatusPane inputStatusPane = (InputStatusPane) comp;
				if(inputStatusPane.getFlag()==flag)
				{
					resultPane = inputStatusPane;
					break;
				}
			}
		}
		return resultPane;
	}

	public TM3000StatusInfoBean getStatusInfoBean() 
	{
		return statusInfoBean;
	}
	
	public TM3000AgentDelegateServiceIF getAgentServiceIF() 
	{
		return agentServiceIF;
	}

	private int getDeviceType() {
		return statusInfoBean.getDeviceType();
	}
	
	private int getInputType() {
		return statusInfoBean.getInputType();
	}

	/**
	 * Undoes initListener: drops every listener on the status bean, releases the handle and
	 * unhooks the query button.
	 */
	@Override
	public void destroy() {
		super.destroy();
		statusInfoBean.removeAllListener();
		statusInfoHandle = null;
		jbQuery.removeActionListener(this);
	}

}
