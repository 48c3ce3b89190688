/*
 * Modal dialog that shows and edits the DVB output settings of the first IP output held by the
 * parent IpInfoPane: a unicast/multicast IP, a UDP port and a target MAC. The constructor builds
 * the fields, wires the OK and Close buttons to an IpOutDvbHandle, then fills the fields from the
 * bean. When the bean supplies no port (negative) or no MAC (null), the private setters disable
 * the port field or make the MAC field read-only, and the matching public getter then returns null
 * instead of the field text.
 */
package com.cysavo.content.device.ui;

import com.cysavo.common.tools.ImageTools;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.content.beans.params.IpOutDvbInfo;
import com.cysavo.content.device.ui.listener.IpOutDvbHandle;
import com.pc.common.ui.NButton;
import com.pc.common.ui.NDialog;
import com.pc.common.ui.NIpAddressField;
import com.pc.common.ui.NLabel;
import com.pc.common.ui.NMacAddressField;
import com.pc.common.ui.NNumberField;
import com.pc.common.ui.NPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class IpOutDvbInfoPane extends NDialog {
	private static final long serialVersionUID = 1L;
	
	private NIpAddressField jifUniMulticastIp;
	private NNumberField jnfUniMulticastUdpPort;
	private NMacAddressField jmfTargetMac;
	private NButton jbOk;
	private NButton jbClose;
	private IpOutDvbHandle ipOutDvbHandle = null;
	private IpInfoPane ipInfoPane;
	
	public IpOutDvbInfoPane(IpInfoPane ipInfoPane){
		// The owner is the window containing ipInfoPane, and true makes the dialog modal.
		super(SwingUtilities.windowForComponent(ipInfoPane),true);
		this.ipInfoPane = ipInfoPane;
		this.buildUI();
		this.setTitle(LanguageProSet.getInstance().getLanProperty("DVB Mode Setting"));
		this.setIconImage(ImageTools.appTitleIcon.getImage());
		// jbOk and jbClose are only assigned in buildButtonPane, so the build step must come
		// before initListener registers on them; display comes last so every field it fills
		// already exists.
		this.initListener();
		this.disPlayParameters();
	}
	
	@Override
	public void initListener(){
		super.initListener();
		// Created before the buttons are wired, so actionPerformed never reaches a null handler.
		ipOutDvbHandle = new IpOutDvbHandle(this);
		jbOk.addActionListener(this);
		jbClose.addActionListener(this);
	}
	
	// 实例化-回显
	private void disPlayParameters() {
		// Always reads the first IP output of the parent bean; an empty output list makes get(0)
		// throw before any field is filled.
		IpOutDvbInfo ipOutDvbInfo = ipInfoPane.getIpInfoBean().getIpOutputInfos().get(0).getIpOutDvbInfo();
		setIpOutDvbInfo(ipOutDvbInfo);
	}

	@Override
	public NPanel buildCenterPane(){
		NPanel panel = super.buildCenterPane();
		NPanel multicastInfoPane = this.buildMulticastInfoPane();	
		NPanel buttonPane = this.buildButtonPane();
		panel.add(multicastInfoPane,BorderLayout.CENTER);
		panel.add(buttonPane,BorderLayout.SOUTH);
		return panel;
	}
	
	/**
	 * for build the UniMulticastInfoPane
	 * @return the multicastInfoPane
	 */
	private NPanel buildMulticastInfoPane(){
		NPanel pane=new NPanel();
		pane.setLayout(new GridBagLayout());
		GridBagConstraints c=new GridBagConstraints();
		c.insets=new Insets(5, 5, 5, 5);
		
		NLabel jlMulticastIp=new NLabel(LanguageProSet.getInstance().getLanProperty("Uni/Multicast IP"),SwingConstants.LEFT);
		jlMulticastIp.setPreferredSize(new Dimension(165, 20));
		c.gridwidth=1; 
		c.gridx=0;    
		c.gridy=0;      
        pane.add(jlMulticastIp,c);
        
        jifUniMulticastIp=new NIpAddressField();
        jifUniMulticastIp.setPreferredSize(new Dimension(210, 20));
        c.gridwidth=2;    
	    c.gridx=1;    
        pane.add(jifUniMulticastIp,c);
        
        NLabel jlMulticastUp=new NLabel(LanguageProSet.getInstance().getLanProperty("Uni/Multicast UDP Port"),SwingConstants.LEFT);
        jlMulticastUp.setPreferredSize(new Dimension(165, 20));
		c.gridwidth=1; 
		c.gridx=0;   
		c.gridy=1;      
        pane.add(jlMulticastUp,c);
        
        jnfUniMulticastUdpPort=new NNumberField(5, 0, 65535);
        jnfUniMulticastUdpPort.setPreferredSize(new Dimension(50, 20));
        jnfUniMulticastUdpPort.setToolTipText("1 ~ 65535");
        c.gridwidth=1;   
	    c.gridx=1;    
        pane.add(jnfUniMulticastUdpPort,c);
        
        NLabel jlTargetMac=new NLabel(LanguageProSet.getInstance().getLanProperty("Target MAC Address"),SwingConstants.LEFT);
		jlTargetMac.setPreferredSize(new Dimension(165, 20));
		c.gridx=0;    
		c.gridy=2;      
        pane.add(jlTargetMac,c);
        
        jmfTargetMac=new NMacAddressField();
        jmfTargetMac.setPreferredSize(new Dimension(210, 20));
        c.gridwidth=2;    
	    c.gridx=1;
       
        pane.add(jmfTargetMac,c);
	    
		return pane;
	}
	
	private NPanel buildButtonPane(){
		NPanel pane=new NPanel();
		
		jbOk=new NButton(LanguageProSet.getInstance().getLanProperty("OK"));
		pane.add(jbOk);
		
		jbClose=new NButton(LanguageProSet.getInstance().getLanProperty("Close"));
		pane.add(jbClose);
		
		return pane;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// The superclass handler runs first; buttons are then matched by reference, not by action
		// command.
		super.actionPerformed(e);
		Object o = e.getSource();
		if(jbOk == o) {
			ipOutDvbHandle.okAction();
		} else if(jbClose == o) {
			ipOutDvbHandle.closeAction();
		}
	}
	
	/**
	 * 设置JDialog
	 */
	public void setVisible() {
		// Fixed 600 by 200 size, centred over the parent pane; closing disposes the dialog rather
		// than hiding it.
		this.setDefaultCloseOperation(NDialog.DISPOSE_ON_CLOSE);
		this.setSize(600, 200);
		this.setLocationRelativeTo(this.ipInfoPane);
		this.setResizable(false);
		this.setVisible(true);
	}
	
	/**
	 * 设置DVB INFO
	 */
	private void setIpOutDvbInfo(IpOutDvbInfo ipOutDvbInfo) {
		String multicastIp = ipOutDvbInfo.getUniMulticastIp();
		int multicastUdpPort = ipOutDvbInfo.getUniMulticastUdpPort();
		String targetMac = ipOutDvbInfo.getTargetMac();
		setUniMulticastIp(multicastIp);
		// 65535 is the highest UDP port number, used here as the upper clamp.
		setUniMulticastUdpPort(multicastUdpPort, 65535);
		setTargetMac(targetMac);
	}
	
	/**
	 * 获取组播IP
	 * @return 组播IP
	 */
	public String getUniMulticastIp() {
		return jifUniMulticastIp.getIpAddress();
	}
	
	/**
	 * 设置组播IP
	 * @param uniMulticastIp
	 */
	private void setUniMulticastIp(String uniMulticastIp) {
		// A null IP leaves whatever the field already shows, and the getter still returns that
		// text.
		if(uniMulticastIp != null) {
			jifUniMulticastIp.setIpAddress(uniMulticastIp);
		}
	}
	
	/**
	 * 获取组播UDP端口号
	 * @return 组播UDP端口号
	 */
	public String getUniMulticastUdpPort() {
		// A disabled field means the bean held a negative port, so null is returned instead of
		// leftover text; otherwise the trimmed text, possibly empty, is returned.
		if(jnfUniMulticastUdpPort.isEnabled()) {
			return jnfUniMulticastUdpPort.getText().trim();
		}
		return null;
	}
	
	/**
	 * 设置组播UDP端口号
	 * @param multicastUdpPort
	 */
	private void setUniMulticastUdpPort(int multicastUdpPort, int MaxValue) {
		// Example: -1 disables the field without touching its text; 70000 with MaxValue 65535 is
		// clamped and shown as "65535"; 8000 is shown unchanged and re-enables the field.
		if(multicastUdpPort < 0) {
			jnfUniMulticastUdpPort.setEnabled(false);
		} else {
			if(multicastUdpPort >= MaxValue) {
				multicastUdpPort = MaxValue;
			}
			jnfUniMulticastUdpPort.setText(String.valueOf(multicastUdpPort));
			jnfUniMulticastUdpPort.setEnabled(true);
		}
	}
	
	/**
	 * 获取目标MAC地址
	 * @return 目标MAC地址
	 */
	public String getTargetMac() {
		// Editability is the marker set by setTargetMac: a read-only field means the bean had no
		// MAC, so null is returned.
		if(jmfTargetMac.isEditable()) {
			return jmfTargetMac.getMacAddress();
		}
		return null;
	}
	
	/**
	 * 设置目标MAC地址
	 * @param targetMac
	 */
	private void setTargetMac(String targetMac) {
		// On null the field is only made read-only; its previous content stays but is no longer
		// returned by getTargetMac.
		if(targetMac == null) {
			jmfTargetMac.setEditable(false);
		} else {
			jmfTargetMac.setMacAddress(targetMac);
			jmfTargetMac.setEditable(true);
		}
	}

	/**
	 * 获取IpInfoPane
	 * @return ipInfoPane
	 */
	public IpInfoPane getIpInfoPane() {
		return ipInfoPane;
	}
	
}
