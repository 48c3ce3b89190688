/*
 * Shows and edits a DTM2008 device's system settings. It extends the shared system-info pane with
 * a device-info grid and a version-info grid, copies a DTM2008SystemInfoBean into the inherited
 * fields, and routes button presses either to a SystemInfoHandle or to the shared load/save tools.
 * The full constructor fixes the order: store the bean and service, build the UI, wire listeners,
 * then copy values in. The pane registers itself for the bean's property changes and for the
 * button events, so later updates and clicks reach the same object. The MCU and FPGA version
 * setters and getters convert between colon-separated strings and dotted display text, reversing
 * the order of the parts.
 */
package com.cysavo.app.content.agent2008DTM.contentui;

import com.cysavo.app.content.agent2008DTM.contentmodel.DTM2008SystemInfoBean;
import com.cysavo.app.content.agent2008DTM.contentui.listener.SystemInfoHandle;
import com.cysavo.app.content.agent2008DTM.service.interfaces.DTM2008SystemServiceIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.beans.params.SystemInfo;
import com.cysavo.content.device.loadAndSave.LoadAndSaveTools;
import com.cysavo.content.device.ui.SystemInfoPane;
import com.pc.common.ui.NCheckBox;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NNameField;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NTextField;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class DTM2008SystemInfoPane extends SystemInfoPane {

	private static final long	serialVersionUID	= 1L;
	/**
	 * Source of the SystemInfo shown in the pane; it is also read while building the version grid,
	 * so it must be set before any UI is built.
	 */
	private DTM2008SystemInfoBean systemInfoBean;
	private DTM2008SystemServiceIF systemServiceIF;

	/**
	 * Assigns both fields before buildUI because buildVersionInfoPane dereferences systemInfoBean.
	 * Listeners are added after buildUI because they attach to button and checkbox fields that
	 * must already hold components. Values are copied last so the text fields exist to receive
	 * them.
	 */
	public DTM2008SystemInfoPane(DTM2008SystemInfoBean systemInfoBean,DTM2008SystemServiceIF systemServiceIF){
		this.systemInfoBean = systemInfoBean;
		this.systemServiceIF = systemServiceIF;
		
		buildUI();
		
		initListener();
		displayValues();
	}
	/**
	 * Leaves the bean and service null and builds no components or listeners.
	 */
	public DTM2008SystemInfoPane(){
	}
	
	private void initListener(){
		// The handle receives this pane, so actionPerformed can hand apply, refresh, default and
		// reboot to it.
		systemInfoHandleIF = new SystemInfoHandle(this);
		
		// Registers this pane for the bean's property changes, so later changes to the bean reach
		// the pane's inherited listener method.
		systemInfoBean.addPropertyChangeListener(this);
		jbApply.addActionListener(this);
		jbRefresh.addActionListener(this);
		jbLoad.addActionListener(this);
		jbSave.addActionListener(this);
		jbReboot.addActionListener(this);
		jbDefault.addActionListener(this);
		jcbEnable.addItemListener(this);
	}
	
	/**
	 * Passes the bean's SystemInfo to the inherited setter first, then sets main version, module
	 * number and chassis temperature one by one. Any exception, such as one from a null
	 * SystemInfo, is printed and swallowed, so fields set before the failure keep their new values
	 * and the rest stay unchanged.
	 */
	private void displayValues(){
		if(systemInfoBean != null){
			try{
				SystemInfo systemInfo = systemInfoBean.getSystemInfo();
				super.setSystemInfo(systemInfo);
				setMainVersion(systemInfo.getMainVersion());
				setModuleNumber(systemInfo.getModuleNumber());
				setChassisTemperature(systemInfo.getChassisTemperature());
				
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}

	/**
	 * Builds a two-column grid with labels in column 0 and inputs in column 1, on rows 0 to 3. One
	 * GridBagConstraints is reused, so each row changes only gridx and gridy and keeps the 5-pixel
	 * insets and a width of 1.
	 */
	protected NPanel buildDeviceInfoPane()
	{
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		
		// Device Name
		NLabel jlUnitName = new NLabel(LanguageProSet.getInstance().getLanProperty("Device Name"), SwingConstants.LEFT);
		jlUnitName.setPreferredSize(new Dimension(140, 20));
		c.gridwidth = 1;
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlUnitName, c);
		jtfDeviceName = new NNameField(18);
		jtfDeviceName.setPreferredSize(new Dimension(160, 20));
		c.gridx = 1;
		pane.add(jtfDeviceName, c);
		
		// Serial Number
		NLabel jlSerialNumber = new NLabel(LanguageProSet.getInstance().getLanProperty("Serial Number"),SwingConstants.LEFT);
		jlSerialNumber.setPreferredSize(new Dimension(140,20));
		c.gridx = 0;
		c.gridy = 1;
		pane.add(jlSerialNumber,c);
		jtfSerialNumber = new NTextField();
		jtfSerialNumber.setPreferredSize(new Dimension(160,20));
		// The serial number is shown but disabled, while the module number below stays enabled but
		// read-only.
		jtfSerialNumber.setEnabled(false);
		c.gridx = 1;
		pane.add(jtfSerialNumber,c);
        //Module Number
		NLabel jlModuleNumber = new NLabel(LanguageProSet.getInstance().getLanProperty("Module Number"),SwingConstants.LEFT);
		jlModuleNumber.setPreferredSize(new Dimension(140,20));
		c.gridx = 0;
		c.gridy = 2;
		pane.add(jlModuleNumber,c);
		jtfModuleNumber = new NTextField();
		jtfModuleNumber.setPreferredSize(new Dimension(160,20));
		jtfModuleNumber.setEditable(false);
		c.gridx = 1;
		pane.add(jtfModuleNumber,c);
        //Chassis Temperature
		NLabel jlChassisTemperature = new NLabel(LanguageProSet.getInstance().getLanProperty("Temperature"),SwingConstants.LEFT);
		jlChassisTemperature.setPreferredSize(new Dimension(140,20));
		c.gridx = 0;
		c.gridy = 3;
		pane.add(jlChassisTemperature,c);
		jcbChassisTemperature = new NCheckBox();
		jcbChassisTemperature.setPreferredSize(new Dimension(160,20));
		c.gridx = 1;
		pane.add(jcbChassisTemperature,c);
		
		
		pane.setBorder(BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("Device Info")));
		return pane;
	}

    /**
     * Reads the SystemInfo up front to decide whether the main-version row exists, so both
     * systemInfoBean and its SystemInfo must be non-null here.
     */
    protected NPanel buildVersionInfoPane()
    {
        SystemInfo systemInfo = systemInfoBean.getSystemInfo();
        
        NPanel pane = new NPanel();
        pane.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(5, 5, 5, 5);
        
        String mainVersion = systemInfo.getMainVersion();
        // Running row counter. With a non-empty main version the rows are main 0, MCU 1 and FPGA
        // 2. With a null or empty one, MCU takes row 0, FPGA takes row 1, and jtfMainVersion is
        // not created here.
        int gridy = 0;
        if(mainVersion != null && !"".equals(mainVersion)){
            NLabel jlMainVersion = new NLabel(LanguageProSet.getInstance().getLanProperty("Main Version"),SwingConstants.LEFT);
            jlMainVersion.setPreferredSize(new Dimension(140,20));
            c.gridwidth = 1;
            c.gridx = 0;
            c.gridy = gridy;
            
            gridy++;
            
            pane.add(jlMainVersion,c);
            jtfMainVersion = new NTextField();
            jtfMainVersion.setPreferredSize(new Dimension(160,20));
            jtfMainVersion.setEditable(false);
            c.gridx = 1;
            pane.add(jtfMainVersion,c);
        }
        
        // Mcu Version
        NLabel jlMcuVn = new NLabel(LanguageProSet.getInstance().getLanProperty("MCU Version"),SwingConstants.LEFT);
        jlMcuVn.setPreferredSize(new Dimension(140,20));
        c.gridx = 0;
        c.gridy = gridy;
        
        gridy++;
        
        pane.add(jlMcuVn,c);
        jtfMcuVn = new NTextField();
        jtfMcuVn.setPreferredSize(new Dimension(160,20));
        jtfMcuVn.setEditable(false);
        c.gridx = 1;
        pane.add(jtfMcuVn,c);
        
        // Fpga Version
        NLabel jlFpgaVn = new NLabel(LanguageProSet.getInstance().getLanProperty("FPGA Version"),SwingConstants.LEFT);
        jlFpgaVn.setPreferredSize(new Dimension(140,20));
        c.gridx = 0;
        c.gridy = gridy;
        
        gridy++;
        
        pane.add(jlFpgaVn,c);
        jtfFpgaVn = new NTextField();
        jtfFpgaVn.setPreferredSize(new Dimension(160,20));
        jtfFpgaVn.setEditable(false);
        c.gridx = 1;
        pane.add(jtfFpgaVn,c);
        
        
        pane.setBorder(BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("Version Information")));
        return pane;
    }

    /**
     * Dispatches on the identity of the event source. Apply, refresh, default and reboot go to the
     * handle. Load and save call LoadAndSaveTools with the window containing this pane as owner
     * and with the agent delegate taken from the system service.
     */
    public void actionPerformed(ActionEvent e)
    {
        Object o = e.getSource();
        if (o == jbApply)
        {
            systemInfoHandleIF.applyAction(1);
        }
        else if (o == jbRefresh)
        {
            systemInfoHandleIF.refreshAction();
        }
        else if (o == jbDefault)
        {
            systemInfoHandleIF.defaultAction();
        }
        else if (o == jbReboot)
        {
            systemInfoHandleIF.rebootAction();
        }
        else if (o == jbLoad)
        {
            LoadAndSaveTools.load(SwingUtilities.windowForComponent(this),
                    systemServiceIF.getAgentDelegateIF());
        }
        else if (o == jbSave)
        {
            LoadAndSaveTools.save(SwingUtilities.windowForComponent(this),
                    systemServiceIF.getAgentDelegateIF());
        }
    }
    
    /**
     * Splits on colons, drops the last part and joins the rest in reverse order with dots. For
     * example, "1:2:3:4" gives parts 1,2,3,4, keeps 3,2,1 and shows "3.2.1". Input without a colon
     * leaves the field untouched. Because String.split drops trailing empty strings, "5:" also
     * splits to one part and is ignored.
     */
    public void setFpgaVersion(String fpgaVersion){
    	if(fpgaVersion != null){
    		String[] s = fpgaVersion.split(":");
    		if(s.length == 1)
    			return;
    		String[] fv = new String[s.length - 1];
    		for(int i = 0; i < s.length - 1; i++){
        		fv[i] = s[s.length - (i + 2)];	
    		}
    		StringBuffer fVersion = new StringBuffer();
    		for(int i = 0; i < fv.length; i++){
    			fVersion.append(fv[i]);
    			if(i < fv.length - 1){
    				fVersion.append(".");
    			}
    		}
    		jtfFpgaVn.setText(fVersion.toString());
    	}
    }
    
    /**
     * Splits the trimmed text on dots and concatenates the parts in reverse order with no
     * separator, so "3.2.1" returns "123". Text with no dot, including an empty field, returns an
     * empty string.
     */
    public String getFpgaVersion(){
    	StringBuffer fVersion = new StringBuffer();
    	String fpga = jtfFpgaVn.getText().trim();
    	String[] str = fpga.split("\\.");
    	if(str.length == 1)
    		return fVersion.toString();
    	String[] fv = new String[str.length];
    	for(int i = 0; i < str.length; i++){
    		fv[i] = str[str.length - (i+1)];
    	}
    	for(int i = 0; i < fv.length; i++){
    		fVersion.append(fv[i]);
    	}
    	return fVersion.toString();
    }
    
    /**
     * Same conversion as setFpgaVersion, applied to the MCU field: "7:8:9" keeps 8,7 and shows
     * "8.7".
     */
    public void setMcuVersion(String mcuVersion){
    	if(mcuVersion != null){
    		String[] s = mcuVersion.split(":");
    		if(s.length == 1)
    			return;
    		String[] mv = new String[s.length - 1];
    		for(int i = 0; i < s.length - 1; i++){
    			mv[i] = s[s.length - (i + 2)];	
    		}
    		StringBuffer mVersion = new StringBuffer();
    		for(int i = 0; i < mv.length; i++){
    			mVersion.append(mv[i]);
    			if(i < mv.length - 1){
    				mVersion.append(".");
    			}
    		}
    		jtfMcuVn.setText(mVersion.toString());
    	}
    }
    
    /**
     * Same conversion as getFpgaVersion, applied to the MCU field: "8.7" returns "78".
     */
    public String getMcuVersion(){
    	StringBuffer mVersion = new StringBuffer();
    	String mcu = jtfMcuVn.getText().trim();
    	String[] str = mcu.split("\\.");
    	if(str.length == 1)
    		return mVersion.toString();
    	String[] mv = new String[str.length];
    	for(int i = 0; i < str.length; i++){
    		mv[i] = str[str.length - (i+1)];
    	}
    	for(int i = 0; i < mv.length; i++){
    		mVersion.append(mv[i]);
    	}
    	return mVersion.toString();
    }
    
	public DTM2008SystemInfoBean getSystemInfoBean() {
		return systemInfoBean;
	}
	public DTM2008SystemServiceIF getSystemServiceIF() {
		return systemServiceIF;
	}
	
}
