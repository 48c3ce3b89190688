/*
 * Shows a device's system information in device, version, optional-function, network and time
 * groups, and turns the panel's buttons into actions. The two-argument constructor stores the bean
 * and service, builds the widgets, wires the listeners, and then copies the bean's SystemInfo into
 * the fields. The no-argument constructor leaves both fields null and does none of that. Button
 * clicks go through actionPerformed either to the SystemInfoHandle or to LoadAndSaveTools.
 * setSystemInfo and the version and serial setters convert raw device strings into display text,
 * and destroy detaches the bean listeners and some widget listeners.
 */
package com.cysavo.app.content.agent4000P.contentui;

import com.cysavo.app.content.agent4000P.contentmodel.P4000SystemInfoBean;
import com.cysavo.app.content.agent4000P.contentui.listener.SystemInfoHandle;
import com.cysavo.app.content.agent4000P.service.interfaces.P4000SystemServiceIF;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.beans.params.SystemInfo;
import com.cysavo.content.device.loadAndSave.LoadAndSaveTools;
import com.cysavo.content.device.ui.SystemInfoPane;
import com.pc.common.ui.NComboBox;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NPanel;
import com.pc.common.ui.NTextField;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

/**
 * 系统信息面板
 */

public class P4000SystemInfoPane extends SystemInfoPane{
	private static final long serialVersionUID = 1L;
	/** 系统信息Bean */
	private P4000SystemInfoBean systemInfoBean;
	/** 系统Service接口 */
	private P4000SystemServiceIF systemServiceIF;
	
	/**
	 * 构造器，用户自定义实例化
	 * @param systemInfoBean 系统信息Bean
	 * @param systemServiceIF 系统Service接口
	 */
	public P4000SystemInfoPane(P4000SystemInfoBean systemInfoBean,P4000SystemServiceIF systemServiceIF) {
		// Chains to the no-argument constructor so the superclass setup runs first. Both fields
		// are then set before buildUI, so any build step that calls getSystemInfo finds a bean.
		this();
		
		this.systemInfoBean = systemInfoBean;
		this.systemServiceIF = systemServiceIF;
		buildUI();
		// This registers the pane on the bean and on the widgets. It has to run after buildUI
		// because the listeners attach to the widgets.
		initListener();
		// Writes into widgets such as jtfFpgaVn that only exist after the build, so this call
		// stays last.
		displayValues();
	}
	
	/**
	 * 无参构造器
	 */
	public P4000SystemInfoPane(){
		super();
	}
	
	/**
	 * 为组件加上监听器，并为监听器定义用户界面
	 */
	private void initListener(){
		// The pane hears the bean's property changes until destroy calls removeAllListener.
		systemInfoBean.addPropertyChangeListener(this);
				
		// The handle receives this pane and carries out the apply, refresh, default and reboot
		// actions that actionPerformed dispatches.
		systemInfoHandleIF = new SystemInfoHandle(this);
		
		jcbEnable.addItemListener(this);
		
		jbApply.addActionListener(this);  //应用按钮
		jbRefresh.addActionListener(this);    //刷新按钮
	    jbDefault.addActionListener(this);    //默认按钮
        jbReboot.addActionListener(this);    //重启按钮
	    
	    //加载配置到Agent
        jbLoad.addActionListener(this);
        
        //保存Agent配置
        jbSave.addActionListener(this);
	}
	
	/**
	 * 设置显示值(从系统信息Bean中获取到的信息)
	 */
	private void displayValues(){
	    // Covers the no-argument construction path, where no bean was supplied.
	    if (systemInfoBean == null) {
	        return;
	    }
	    
		// Any exception while reading or displaying is printed and swallowed, so construction
		// finishes even if the fields are only partly filled.
		try{ 
			SystemInfo systemInfo = systemInfoBean.getSystemInfo();
			displaySystemInfo(systemInfo);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * 构建中间组件
	 * @returns NPanel
	 */
	protected NPanel buildCenterPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		// One constraints object is reused for all five groups, so each add sets gridwidth,
		// gridheight, gridx and gridy again instead of inheriting the previous group's values.
		GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(5, 5, 5, 5); // 5 pixels inset
        c.fill = GridBagConstraints.BOTH;
        
        //添加设备信息组件
        NPanel deviceInfoPane = buildDeviceInfoPane();
        // The left column, rows 0 to 2, holds the device, version and optional-function groups.
        // The right column holds the network and time groups.
        c.gridwidth = 1;
        c.gridheight = 1;
        c.gridx = 0;
        c.gridy = 0;
        pane.add(deviceInfoPane, c);
        
        //添加版本信息组件
        NPanel versionInfoPane = buildVersionInfoPane();
        c.gridwidth = 1;
        c.gridheight = 1;
        c.gridx = 0;
        c.gridy = 1;
        pane.add(versionInfoPane, c);
                
        //添加可选项设置组件
        NPanel optionalFunctionPane = buildOptionalFunctionPane();
        c.gridwidth = 1;
        c.gridheight = 1;
        c.gridx = 0;
        c.gridy = 2;
        pane.add(optionalFunctionPane, c);
        
        //添加网络参数设置组件
        NPanel networkInfoPane = buildNetworkInfoPane();
        c.gridwidth = 1;
        // Spanning two rows places the network group beside both the device and version groups,
        // with the time group under it in row 2.
        c.gridheight = 2;
        c.gridx = 1;
        c.gridy = 0;
        pane.add(networkInfoPane, c);
        
        //添加时间设置组件
        NPanel controlTimePane = buildControlTimePane();
        c.gridwidth = 1;
        c.gridheight = 1;
        c.gridx = 1;
        c.gridy = 2;
        pane.add(controlTimePane, c);
		
        return pane;
	}
	
	/**
	 * 建版本信息组件
     * @return NPanel
	 */
	protected NPanel buildVersionInfoPane(){
		// Read before any widget is made, and throws NullPointerException if no bean was supplied.
		SystemInfo systemInfo = getSystemInfo();
		
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5); // 5 pixels inset
		
		NLabel jlMainVersion = null;
		// gridy tracks the next free row, so rows shift up by one when the main-version row is
		// left out. With a main version, FPGA is row 1 and MCU row 2; without one they are rows 0
		// and 1.
		int gridy = 0;
		
		String mainVersion = systemInfo.getMainVersion();
		// The main-version row appears only for a non-null, non-empty value, and only then is
		// jtfMainVersion created here.
		if(mainVersion != null && !"".equals(mainVersion)){
			jlMainVersion = new NLabel(LanguageProSet.getInstance().getLanProperty("Main Version"),JLabel.LEFT);
			jlMainVersion.setPreferredSize(new Dimension(140,20));
			
			c.gridwidth = 1;
			c.gridx = 0;
			c.gridy = gridy;
			pane.add(jlMainVersion,c);
			
			// gridy advances right after the label, but c.gridy is not reassigned, so the text
			// field still lands on the label's row in column 1.
			gridy++;
			
			jtfMainVersion = new NTextField();
			jtfMainVersion.setPreferredSize(new Dimension(160,20));
			jtfMainVersion.setEditable(false);
			c.gridx = 1;
			pane.add(jtfMainVersion,c);
		}
		
		NLabel jlFpgaVn = new NLabel(LanguageProSet.getInstance().getLanProperty("FPGA Version"),JLabel.LEFT);
		jlFpgaVn.setPreferredSize(new Dimension(140,20));
		
		c.gridx = 0;
		c.gridy = gridy;
		pane.add(jlFpgaVn,c);

		gridy++;
		
		jtfFpgaVn = new NTextField();
		jtfFpgaVn.setPreferredSize(new Dimension(160,20));
		jtfFpgaVn.setEditable(false);
		c.gridx = 1;
		pane.add(jtfFpgaVn,c);
		
		NLabel jlMcuVn = new NLabel(LanguageProSet.getInstance().getLanProperty("MCU Version"),JLabel.LEFT);
		jlMcuVn.setPreferredSize(new Dimension(140,20));
		
		c.gridx = 0;
		c.gridy = gridy;
		pane.add(jlMcuVn,c);
		
		gridy++;

		jtfMcuVn = new NTextField();
		jtfMcuVn.setPreferredSize(new Dimension(160,20));
		jtfMcuVn.setEditable(false);
		c.gridx = 1;
		pane.add(jtfMcuVn,c);
		
		Border emptyBorder = BorderFactory.createEmptyBorder(5,2,5,2);
		Border titleBorder = BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("Version Information"));
		Border compoundBorder = BorderFactory.createCompoundBorder(titleBorder, emptyBorder);
		pane.setBorder(compoundBorder);
				
		return pane;
	}
	
	/**
	 * 建Mux功能选择组件
     * @return NPanel
	 */
	private NPanel buildOptionalFunctionPane(){
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5); // 5 pixels inset
		
		// Mux功能选择
		NLabel jlMuxFunction = new NLabel(LanguageProSet.getInstance().getLanProperty("Remux Function"),JLabel.LEFT);
		jlMuxFunction.setPreferredSize(new Dimension(140,20));
		
		c.gridx = 0;
		c.gridy = 0;
		pane.add(jlMuxFunction,c);
		
		jcbMuxFunctionEnable = new NComboBox();
		jcbMuxFunctionEnable.addItem("Disable");
		jcbMuxFunctionEnable.addItem("Filter");
		jcbMuxFunctionEnable.addItem("Remux");
		jcbMuxFunctionEnable.setPreferredSize(new Dimension(160,20));
		c.gridx = 1;
		c.gridy = 0;
		pane.add(jcbMuxFunctionEnable,c);
		
		// The red hint starts hidden and spans both columns under the combo box.
		NLabel jlExternalBoardTypeTip = new NLabel(LanguageProSet.getInstance().getLanProperty("Maybe you need to reload the agent"));
		jlExternalBoardTypeTip.setForeground(Color.RED);
		jlExternalBoardTypeTip.setPreferredSize(new Dimension(325,20));
		//初始不可见
		jlExternalBoardTypeTip.setVisible(false);
		
		c.gridwidth = 2;
		c.gridx = 0;
		c.gridy = 1;
		pane.add(jlExternalBoardTypeTip,c);
		
		//Mux功能提示信息
		jcbMuxFunctionEnable.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				//仅在用户操作下拉框且选择与当前设置不同时显示提示
				if(jcbMuxFunctionEnable.isFocusOwner()){
					// Compares the setting stored in the bean with the combo's current value.
					// Choosing the same value as the bean shows no hint.
					if(systemInfoBean.getSystemInfo().getMuxFunctionEnable() != getMuxFunctionEnable())
					{
						jlExternalBoardTypeTip.setVisible(true);
					}
				}
			}	
		});
		
		Border emptyBorder = BorderFactory.createEmptyBorder(5,2,5,2);
		Border titleBorder = BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("Optional Function"));
		Border compoundBorder = BorderFactory.createCompoundBorder(titleBorder, emptyBorder);
		pane.setBorder(compoundBorder);
		
		return pane;
	}
	
	/**
     *  处理响应动作
     */
    public void actionPerformed(ActionEvent e) {
    	// Sources are compared by identity against each button, and an event from any other source
    	// does nothing.
    	Object o = e.getSource();
    	if(o == jbApply){   //应用按钮
            systemInfoHandleIF.applyAction(1);
        }
    	else if(o == jbRefresh){   //刷新按钮
            systemInfoHandleIF.refreshAction();
    	}        
        else if(o == jbDefault){      //默认按钮
        	systemInfoHandleIF.defaultAction();
        }
        else if(o == jbReboot){      //重启按钮
        	systemInfoHandleIF.rebootAction();
        }
        else if(o == jbLoad){    //加载配置文件到机器
            // The window that contains this pane is passed along with the agent delegate taken
            // from systemServiceIF. Saving below uses the same pair.
            LoadAndSaveTools.load(SwingUtilities.windowForComponent(this),systemServiceIF.getAgentDelegateIF());
        }
        else if(o == jbSave){    //保存配置文件
            LoadAndSaveTools.save(SwingUtilities.windowForComponent(this),systemServiceIF.getAgentDelegateIF());
        }
    }
    
    /**
     * 把从机器中获取系统信息显示到界面
     * 实现对主版本号在输入框中的输出
     * 实现对MuxFunctionEnable在comboBox中的选择处理
     * @param systemInfo 系统信息
     */
    public void setSystemInfo(SystemInfo systemInfo){
    	// The superclass fills the common fields first, and this class then adds the main version
    	// and the mux selection. systemInfo must not be null.
    	super.setSystemInfo(systemInfo);
    	
    	setMainVersion(systemInfo.getMainVersion());
    
    	//混流、滤波功能选择
    	setMuxFunctionEnable(systemInfo.getMuxFunctionEnable());
    }
    
    /**
     * 设备序列号：以":"分隔时倒序拼接为十六进制数，并以十进制显示
     * @param serialNumber 设备序列号
     * 
     */
    public void setSerialNumber(String serialNumber){
    	
    	// serialNumber must not be null. Colon-separated parts are reversed and joined as hex, so
    	// "01:02:03" becomes "030201" and is shown as 197121. A value without a colon goes to the
    	// superclass unchanged.
    	String[] str = serialNumber.trim().split(":");
        int strLength = str.length;
        
        if (strLength != 1) {
            String[] sNum = new String[strLength];
            for (int i = 0; i < strLength; i++) {
                sNum[i] = str[strLength - (i + 1)];
            }
            StringBuffer sNumber = new StringBuffer();
            for (int i = 0; i < strLength; i++) {
                sNumber.append(sNum[i]);
            }
            String s = sNumber.toString();
            // Long.parseLong throws NumberFormatException for a non-hex part or for a joined
            // value above 7FFFFFFFFFFFFFFF.
            long sn = Long.parseLong(s, 16);
            jtfSerialNumber.setText(String.valueOf(sn));
        }
        else{
        	super.setSerialNumber(serialNumber);
        }
    }
    
	/**
     * 获取FPGA版本
     * @return String
     */
    public String getFpgaVersion(){
        // Reverses the dot-separated parts of the FPGA field and joins them with no dots, so "2.1"
        // gives "12". A field with no dot, including an empty one, yields an empty string.
        StringBuffer fVersion = new StringBuffer();
        
        String fpga = jtfFpgaVn.getText().trim();
        String [] str = fpga.split("\\.");

        int strLength = str.length;
        if (strLength != 1) {
            String [] fv = new String[strLength];

            for (int i = 0; i < strLength; i++) {
                fv[i] = str[strLength - (i + 1)];
            }
            
            for (int i = 0; i < strLength; i++) {
                fVersion.append(fv[i]);
            }
        }
        
        return fVersion.toString();
    }
    
    /**
     * 设置FPGA版本
     * @param fpgaVersion
     */
    public void setFpgaVersion(String fpgaVersion){
    	// Drops the last colon-separated part, reverses the rest and joins them with dots, so
    	// "1:2:3" gives "2.1". split removes trailing empty parts first, so "1:2:" gives "1".
    	// Input without a colon leaves the field unchanged, and null throws NullPointerException.
    	String[] str = fpgaVersion.split(":");
    	
        int strLength = str.length;
        if (strLength != 1) {
            String[] fv = new String[strLength - 1];
            int fvLength = fv.length;
            for (int i = 0; i < fvLength; i++) {
                // The index strLength - i - 2 starts at the second-to-last part, which is how the
                // last part is skipped.
                fv[i] = str[(strLength - (i + 1)) - 1];
            }
            StringBuffer fVersion = new StringBuffer();
            for (int i = 0; i < fvLength; i++) {
                fVersion.append(fv[i]);
                if (i < (fvLength-1)) {
                    fVersion.append(".");
                }
            }

            jtfFpgaVn.setText(fVersion.toString());
        }
    }
    
    /**
     * 获取MCU版本
     * @return String
     */
    public String getMcuVersion(){
        // Same steps as getFpgaVersion, applied to the MCU field: "3.4" gives "43".
        StringBuffer mVersion = new StringBuffer();
        
        String mcu = jtfMcuVn.getText().trim();
        String [] str = mcu.split("\\.");

        int strLength = str.length;
        if (strLength != 1) {
            String [] mv = new String[strLength];

            for (int i = 0; i < strLength; i++) {
                mv[i] = str[strLength - (i + 1)];
            }
            
            for (int i = 0; i < strLength; i++) {
                mVersion.append(mv[i]);
            }
        }
        
        return mVersion.toString();
    }
    
    /**
     * 设置MCU版本
     * @param mcuVersion
     */
    public void setMcuVersion(String mcuVersion){
    	// Same steps as setFpgaVersion, so "4:5:6" shows as "5.4" in the MCU field.
    	String[] str = mcuVersion.split(":");
    	
        int strLength = str.length;
        if (strLength != 1) {
            String[] mv = new String[strLength - 1];
            int mvLength = mv.length;
            for (int i = 0; i < mvLength; i++) {
                mv[i] = str[(strLength - (i + 1)) - 1];
            }
            StringBuffer mVersion = new StringBuffer();
            for (int i = 0; i < mvLength; i++) {
                mVersion.append(mv[i]);
                if (i < (mvLength-1)) {
                	mVersion.append(".");
                }
            }

            jtfMcuVn.setText(mVersion.toString());
        }
    }
    
    /** 获取系统信息Bean */
	public P4000SystemInfoBean getSystemInfoBean() {
		return systemInfoBean;
	}

	/** 获取系统Service接口 */
	public P4000SystemServiceIF getSystemServiceIF() {
		return systemServiceIF;
	}
	
	/** 获取系统信息 */
	private SystemInfo getSystemInfo(){
		// Dereferences systemInfoBean, so it throws NullPointerException on a pane made with the
		// no-argument constructor.
		return systemInfoBean.getSystemInfo();
	}
	
	public void destroy(){
		// Runs superclass cleanup first, then clears every bean listener and removes this pane
		// from the enable, default and reboot widgets it registered on.
		super.destroy();
		systemInfoBean.removeAllListener();
		jcbEnable.removeItemListener(this);
		jbDefault.removeActionListener(this);    //默认按钮
        jbReboot.removeActionListener(this);    //重启按钮        
	}
}
