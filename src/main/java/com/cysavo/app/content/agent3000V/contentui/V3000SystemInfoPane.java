/*
 * Shows and edits the encoder's system parameters. It reuses the inherited SystemInfoPane fields
 * and buttons and adds a CPU usage display and three stream address fields. The constructor builds
 * the components, registers this pane as a listener on the bean and on every button, then copies
 * the bean's values into the fields. Each button press goes either to a SystemInfoHandle bound to
 * this pane, which can read the entered stream values through the public getters, or, for load and
 * save, straight to LoadAndSaveTools with the service's agent delegate.
 */
package com.cysavo.app.content.agent3000V.contentui;

import com.cysavo.app.content.agent3000V.contentmodel.V3000SystemInfoBean;
import com.cysavo.app.content.agent3000V.contentui.listener.SystemInfoHandle;
import com.cysavo.app.content.agent3000V.service.interfaces.V3000SystemServiceIF;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.beans.params.SystemInfo;
import com.cysavo.content.device.loadAndSave.LoadAndSaveTools;
import com.cysavo.content.device.ui.SystemInfoPane;
import com.pc.common.ui.NIpAddressField;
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

/**
 * 编码器系统参数面板类
 *
 */
public class V3000SystemInfoPane extends SystemInfoPane {
	private static final long serialVersionUID = 1L;
	
	/**系统信息模型属性*/
	private V3000SystemInfoBean systemInfoBean;
	
	/**系统服务代理接口对象*/
	private V3000SystemServiceIF systemServiceIF;
	
	/**码流地址输入域*/
	private NIpAddressField jifStreamAddress;
	
	/**码流子网掩码输入域*/
	private NIpAddressField jifStreamSubnetMask;
	
	/**码流网关输入域*/
	private NIpAddressField jifStreamGateway;
	
	public V3000SystemInfoPane(V3000SystemInfoBean systemInfoBean, V3000SystemServiceIF systemServiceIF){
		this.systemInfoBean = systemInfoBean;
		this.systemServiceIF = systemServiceIF;
		
		// initListener dereferences the inherited buttons, and displayValues writes into fields
		// assigned by the build methods, so both must follow buildUI.
		buildUI();
		initListener();
		displayValues();
	}
	
	private void initListener(){
		/*添加系统参数信息模型对象属性更新事件监听*/
		systemInfoBean.addPropertyChangeListener(this);
		// The handler is given this pane, whose getters expose the bean, the service and the
		// entered stream values.
		systemInfoHandleIF = new SystemInfoHandle(this);
		
		/*添加面板事件监听*/
		jbApply.addActionListener(this);
		jbRefresh.addActionListener(this);
		jbLoad.addActionListener(this);
		jbSave.addActionListener(this);
		jbDefault.addActionListener(this);
		jbReboot.addActionListener(this);
		jcbEnable.addItemListener(this);
	}
	
	/**
	 * 默认显示界面数据值
	 */
	private void displayValues(){
		// With a null bean nothing is shown, and the fields keep their initial contents.
		if(systemInfoBean != null){
			try{
				SystemInfo systemInfo = systemInfoBean.getSystemInfo();
				// The inherited setter fills the common fields first; the lines after it add the
				// values this subclass shows.
				super.setSystemInfo(systemInfo);
				
				setCPURate(systemInfoBean.getCpuRate());
				// A null SystemInfo fails at the latest on this line and ends up in the catch
				// below.
				setMcuVersion(systemInfo.getMcuVersion());
				setHardwareVersion(systemInfo.getHardwareVersion());
				setStremIp(systemInfoBean.getStreamIp());
				setStremNetmask(systemInfoBean.getStreamSubnetMask());
				setStremGateway(systemInfoBean.getStreamGateway());
				setStatusSettingInfo(systemInfo.getStatusSettingInfo());
			}catch(Exception e){
				// Any exception above is printed and logged, and the setters after it never run,
				// so those fields keep whatever they showed before.
				e.printStackTrace();
				LogManager.getInstance().getLog(this.getClass()).error(e);
			}
		}
	}
	
	/**
	 * 构造本地系统参数界面
	 * 
	 * @return 系统参数面板
	 */
	protected NPanel buildCenterPane() {
		// Builds a two-column grid: the device, version and converter panes stack in column 0 at
		// rows 0 to 2, the network pane fills column 1 across rows 0 and 1, and the status-setting
		// pane sits at (1,2).
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5,5,5);
		c.fill = GridBagConstraints.BOTH;
		
		NPanel deviceInfoPane = buildDeviceInfoPane();
		// This 430 by 120 size is set after buildDeviceInfoPane returns, so it replaces the 430 by
		// 100 chosen inside that method.
		deviceInfoPane.setPreferredSize(new Dimension(430, 120));
		
		c.gridx = 0;	c.gridy = 0;	c.gridheight = 1;
		pane.add(deviceInfoPane, c);
		
		NPanel versionInfoPane = buildVersionInfoPane();
		// In the same way, 430 by 130 replaces the 430 by 120 set inside buildVersionInfoPane.
		versionInfoPane.setPreferredSize(new Dimension(430, 130));
		
		// gridx is not reset here and stays 0 from above; for the status-setting pane it likewise
		// stays 1.
		c.gridy = 1;	c.gridheight = 1;
		pane.add(versionInfoPane, c);
		
		NPanel converterInfoPane = buildConverterInfoPane();
		converterInfoPane.setPreferredSize(new Dimension(430, 150));
		
		c.gridy = 2;	c.gridheight = 1;
		pane.add(converterInfoPane, c);
		
		NPanel networkInfoPane = buildNetworkInfoPane();
		networkInfoPane.setPreferredSize(new Dimension(430, 300));
		
		// gridheight 2 spans rows 0 and 1, beside the device and version panes.
		c.gridx = 1;	c.gridy = 0;	c.gridheight = 2;
		pane.add(networkInfoPane, c);
		
		NPanel statusSettingPane = buildControlTimePane();
		statusSettingPane.setPreferredSize(new Dimension(430, 100));
		
		c.gridy = 2;	c.gridheight = 1;
		pane.add(statusSettingPane, c);
		
		return pane;
	}
	
	/**
	 * 构造设备信息面板
	 * 
	 * @return 设备信息面板实例，总是返回非null
	 */
	protected NPanel buildDeviceInfoPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		
		/*设置设备名称标签*/
		NLabel jlDeviceName = new NLabel(LanguageProSet.getInstance().getLanProperty("Device Name"), SwingConstants.LEFT);
		jlDeviceName.setPreferredSize(new Dimension(150, 20));
		c.gridwidth = 1;
		c.gridx = 0;	c.gridy = 0;
		pane.add(jlDeviceName, c);
		
		/*设置设备名称输入域*/
		jtfDeviceName = new NNameField(24);
		jtfDeviceName.setPreferredSize(new Dimension(135, 20));
		c.gridx = 1;
		pane.add(jtfDeviceName, c);
		
		NLabel jlCPUInfo = new NLabel(LanguageProSet.getInstance().getLanProperty("CPU Rate"), SwingConstants.LEFT);
		jlCPUInfo.setPreferredSize(new Dimension(150, 20));
		c.gridx = 0;	c.gridy = 1;
		pane.add(jlCPUInfo, c);
		
		/*设置CPU使用率显示域（使用序列号输入域）*/
		jtfSerialNumber = new NTextField();
		jtfSerialNumber.setPreferredSize(new Dimension(135, 20));
		jtfSerialNumber.setEditable(false);
		c.gridx = 1;
		pane.add(jtfSerialNumber, c);
		
		pane.setPreferredSize(new Dimension(430, 100));
		
		pane.setBorder(BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("Device Information")));
		
		return pane;
	}
	
	/**
	 * 构造版本信息面板
	 * 
	 * @return 版本信息面板实例，总是返回非null
	 */
	protected NPanel buildVersionInfoPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		
		/*设置软件版本标签*/
		NLabel jlSoftwareVn = new NLabel(LanguageProSet.getInstance().getLanProperty("Software Version"), SwingConstants.LEFT);
		jlSoftwareVn.setPreferredSize(new Dimension(150, 20));
		c.gridwidth = 1;
		c.gridx = 0;	c.gridy = 0;
		pane.add(jlSoftwareVn, c);
		
		/*设置软件版本输入域*/
		jtfMcuVn = new NTextField();
		jtfMcuVn.setPreferredSize(new Dimension(135, 20));
		jtfMcuVn.setEditable(false);
		c.gridx = 1;
		pane.add(jtfMcuVn, c);
		
		/*设置硬件版本标签*/
		NLabel jlHardwareVn = new NLabel(LanguageProSet.getInstance().getLanProperty("Hardware Version"), SwingConstants.LEFT);
		jlHardwareVn.setPreferredSize(new Dimension(150, 20));
		c.gridx = 0;	c.gridy = 1;
		pane.add(jlHardwareVn, c);
		
		/*设置硬件版本输入域*/
		jtfHardwareVn = new NTextField();
		jtfHardwareVn.setPreferredSize(new Dimension(135, 20));
		jtfHardwareVn.setEditable(false);
		c.gridx = 1;
		pane.add(jtfHardwareVn, c);
		
		pane.setPreferredSize(new Dimension(430, 120));
		
		pane.setBorder(BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("Version Information")));
		
		return pane;
	}
	
	/**
	 * 构造码流信息面板
	 * 
	 * @return 码流信息面板实例，总是返回非null
	 */
	private NPanel buildConverterInfoPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		
		/*设置码流地址标签*/
		NLabel jlIp = new NLabel(LanguageProSet.getInstance().getLanProperty("Stream IP"), SwingConstants.LEFT);
		jlIp.setPreferredSize(new Dimension(134, 20));
		c.gridx = 0;	c.gridy = 0;
		pane.add(jlIp, c);
		
		/*设置码流地址输入域*/
		jifStreamAddress = new NIpAddressField();
		jifStreamAddress.setPreferredSize(new Dimension(220, 20));
		c.gridx = 1;
		pane.add(jifStreamAddress, c);
		
		/*设置码流子网掩码标签*/
		NLabel jlNetmask = new NLabel(LanguageProSet.getInstance().getLanProperty("Stream Subnet Mask"), SwingConstants.LEFT);
		jlNetmask.setPreferredSize(new Dimension(134, 20));
		c.gridx = 0;	c.gridy = 1;
		pane.add(jlNetmask, c);
		
		/*设置码流子网掩码输入域*/
		jifStreamSubnetMask = new NIpAddressField();
		jifStreamSubnetMask.setPreferredSize(new Dimension(220, 20));
		c.gridx = 1;
		pane.add(jifStreamSubnetMask, c);
		
		/*设置码流网关标签*/
		NLabel jlGateway = new NLabel(LanguageProSet.getInstance().getLanProperty("Stream Gateway"), SwingConstants.LEFT);
		jlGateway.setPreferredSize(new Dimension(134, 20));
		c.gridx = 0;	c.gridy = 2;
		pane.add(jlGateway, c);
		
		/*设置码流网关输入域*/
		jifStreamGateway = new NIpAddressField();
		jifStreamGateway.setPreferredSize(new Dimension(220, 20));
		c.gridx = 1;
		pane.add(jifStreamGateway, c);
		
		pane.setBorder(BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("Converter System Info")));
		
		return pane;
	}
	
	/**
	 * 构造网络信息面板
	 * 
	 * @return 网络信息面板实例，总是返回非null
	 */
	protected NPanel buildNetworkInfoPane() {
		NPanel pane = new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(5, 5, 5, 5);
		
		// The network panel holds only the inherited target-device pane, placed at (0,0).
		NPanel targetDeviceInfoPane = buildTargetDeviceInfoPane();
		
		c.gridwidth = 1;
		c.gridx = 0;	c.gridy = 0;
		pane.add(targetDeviceInfoPane, c);
		
		pane.setBorder(BorderFactory.createTitledBorder(LanguageProSet.getInstance().getLanProperty("Network Info")));
		
		return pane;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// Dispatches on the source object; a source that matches none of the six buttons does
		// nothing.
		Object o = e.getSource();
		if(o == jbApply){
			systemInfoHandleIF.applyAction(1);
		}
		else if(o == jbRefresh){
			systemInfoHandleIF.refreshAction();
		}
		else if(o == jbDefault){
			systemInfoHandleIF.defaultAction();
		}
		else if(o == jbReboot){
			systemInfoHandleIF.rebootAction();
		}else if(o == jbLoad){
			// Load and save bypass the handler; windowForComponent yields the enclosing window, or
			// null while the pane is in no window.
			LoadAndSaveTools.load(SwingUtilities.windowForComponent(this), systemServiceIF.getAgentDelegateIF());
		}else if(o == jbSave){
			LoadAndSaveTools.save(SwingUtilities.windowForComponent(this), systemServiceIF.getAgentDelegateIF());
		}
	}
	
	/**
	 * 设置码流网关信息
	 * 
	 * @param streamGateway 码流网关
	 */
	private void setStremGateway(String streamGateway){
		// Does nothing until buildConverterInfoPane has created the field, so an early call leaves
		// the display unchanged.
		if(jifStreamGateway != null){
			jifStreamGateway.setIpAddress(streamGateway);
		}
	}
	
	/**
	 * 设置码流子网掩码信息
	 * 
	 * @param streamSubnetMask 码流子网掩码
	 */
	private void setStremNetmask(String streamSubnetMask){
		if(jifStreamSubnetMask != null){
			jifStreamSubnetMask.setIpAddress(streamSubnetMask);
		}
	}
	
	/**
	 * 设置码流IP地址信息
	 * 
	 * @param streamIp 码流IP地址
	 */
	private void setStremIp(String streamIp){
		if(jifStreamAddress != null){
			jifStreamAddress.setIpAddress(streamIp);
		}
	}
	
	/**
	 * 设置CPU使用率信息
	 * 
	 * @param cpuRate CPU使用率
	 */
	private void setCPURate(int cpuRate){
		if(jtfSerialNumber != null){
			// For example, 35 shows as "35%", and the unset default -1 shows as "-1%".
			jtfSerialNumber.setText(String.valueOf(cpuRate) + "%");
		}
	}
	
	public V3000SystemInfoBean getSystemInfoBean() {
		return systemInfoBean;
	}

	public V3000SystemServiceIF getSystemServiceIF() {
		return systemServiceIF;
	}

	public String getStreamAddress(){
		// Throws NullPointerException if buildConverterInfoPane has not run; the two getters below
		// behave the same way.
		return jifStreamAddress.getIpAddress();
	}
	
	public String getStreamGateway(){
		return jifStreamGateway.getIpAddress();
	}
	
	public String getStreamSubnetMask(){
		return jifStreamSubnetMask.getIpAddress();
	}
}
