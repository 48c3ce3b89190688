/*
 * Links a system info panel to a system bean and a system service. The constructor builds the
 * inherited UI, registers listeners and shows the bean's current SystemInfo, in that order. Apply,
 * refresh, default and reboot clicks go to a SystemInfoHandle, while load and save pass the
 * enclosing window and the service's agent delegate to LoadAndSaveTools. Serial numbers and
 * FPGA/MCU versions arrive colon-separated and are shown with their parts reversed.
 */
package com.cysavo.app.content.agent4100PM.contentui;

import com.cysavo.app.content.agent4100PM.contentmodel.PM4100SystemInfoBean;
import com.cysavo.app.content.agent4100PM.contentui.listener.SystemInfoHandle;
import com.cysavo.app.content.agent4100PM.service.interfaces.PM4100SystemServiceIF;
import com.cysavo.content.beans.params.SystemInfo;
import com.cysavo.content.device.loadAndSave.LoadAndSaveTools;
import com.cysavo.content.device.ui.SystemInfoPane;

import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;

/**
 * 系统信息面板
 */
public class PM4100SystemInfoPane extends SystemInfoPane {
	
	private static final long serialVersionUID = 1L;
	private PM4100SystemInfoBean systemInfoBean;
	private PM4100SystemServiceIF systemServiceIF;

	public PM4100SystemInfoPane(PM4100SystemInfoBean systemInfoBean,
			PM4100SystemServiceIF systemServiceIF) {
		this();
		this.systemInfoBean = systemInfoBean;
		this.systemServiceIF = systemServiceIF;

		buildUI();
		initListener();
		displayValues();
	}

	public PM4100SystemInfoPane() {
	}

	/** 添加监听 */
	private void initListener() {
		// Needs buildUI to have created the inherited buttons and check box. The handle goes into
		// the inherited systemInfoHandleIF field that actionPerformed calls.
		systemInfoBean.addPropertyChangeListener(this);

		systemInfoHandleIF = new SystemInfoHandle(this);

		jcbEnable.addItemListener(this);

		jbApply.addActionListener(this);
		jbRefresh.addActionListener(this);
		jbDefault.addActionListener(this);
		jbReboot.addActionListener(this);
		jbLoad.addActionListener(this);
		jbSave.addActionListener(this);
	}

	/** 显示系统信息值 */
	private void displayValues() {
		// The bean is null only when the no-arg constructor is used on its own, and that
		// constructor never calls this method.
		if (systemInfoBean == null)
			return;
		
		try {
			SystemInfo systemInfo = systemInfoBean.getSystemInfo();
			displaySystemInfo(systemInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		if (source == jbApply)
			systemInfoHandleIF.applyAction(1);
		else if (source == jbRefresh)
			systemInfoHandleIF.refreshAction();
		else if (source == jbDefault)
			systemInfoHandleIF.defaultAction();
		else if (source == jbReboot)
			systemInfoHandleIF.rebootAction();
		else if (source == jbLoad)
			LoadAndSaveTools.load(SwingUtilities.windowForComponent(this), systemServiceIF.getAgentDelegateIF());
		else if (source == jbSave)
			LoadAndSaveTools.save(SwingUtilities.windowForComponent(this), systemServiceIF.getAgentDelegateIF());
	}

	/** 显示序列号*/
	@Override
	public void setSerialNumber(String serialNumber) {
		// Colon parts are reversed and joined, then read as one hex number. For example, "01:02"
		// becomes "0201", which is shown as 513. A string with no colon goes to the superclass
		// unchanged.
		String[] parts = serialNumber.split(":");
		if (parts.length != 1) {
			String[] sNum = new String[parts.length];
			for (int i = 0; i < parts.length; i++)
				sNum[i] = parts[parts.length - (i + 1)];

			StringBuffer sNumber = new StringBuffer();
			for (int i = 0; i < sNum.length; i++)
				sNumber.append(sNum[i]);
			
			String s = sNumber.toString();
			// Throws NumberFormatException on non-hex parts, and for a joined value above
			// 7FFFFFFFFFFFFFFF.
			long sn = Long.parseLong(s, 16);
			jtfSerialNumber.setText(String.valueOf(sn));
			return;
		}
		super.setSerialNumber(serialNumber);
	}
	
	/** 获取FPGA版本号*/
    public String getFpgaVersion()
    {
        StringBuffer fVersion = new StringBuffer();
        String fpga = jtfFpgaVn.getText().trim();

        // Reverses the dotted parts of the displayed text and joins them with no separator, so
        // "1.2.3" gives "321". Text without a dot, including empty text, gives "".
        String[] parts = fpga.split("\\.");
        if (parts.length != 1)
        {
            String[] fv = new String[parts.length];
            for (int i = 0; i < parts.length; i++)
                fv[i] = parts[parts.length - (i + 1)];

            for (int i = 0; i < fv.length; i++)
                fVersion.append(fv[i]);
        }
        return fVersion.toString();
    }

    /** 显示FPGA版本号*/
	public void setFpgaVersion(String fpgaVersion) {
		// Drops the last colon part, reverses the rest and joins them with dots, so "3:2:1:0" is
		// shown as "1.2.3". Input with no colon leaves the field unchanged.
		String[] parts = fpgaVersion.split(":");
		if (parts.length != 1) {
			String[] fv = new String[parts.length - 1];
			for (int i = 0; i < parts.length - 1; i++)
				fv[i] = parts[parts.length - (i + 2)];

			StringBuffer fVersion = new StringBuffer();
			for (int i = 0; i < fv.length; i++) {
				fVersion.append(fv[i]);
				if (i < fv.length - 1)
					fVersion.append(".");
			}
			jtfFpgaVn.setText(fVersion.toString());
		}
	}

	/** 获取MCU版本号*/
	public String getMcuVersion() {
		StringBuffer mVersion = new StringBuffer();
		String mcu = jtfMcuVn.getText().trim();
		
		// Works the same way as getFpgaVersion: "1.2.3" gives "321", and text without a dot gives
		// "".
		String[] parts = mcu.split("\\.");
		if (parts.length != 1) {
			String[] mv = new String[parts.length];
			for (int i = 0; i < parts.length; i++)
				mv[i] = parts[parts.length - (i + 1)];
			
			for (int i = 0; i < mv.length; i++)
				mVersion.append(mv[i]);
		}
		return mVersion.toString();
	}

	/** 显示MCU版本号*/
    public void setMcuVersion(String mcuVersion)
    {
        // Works the same way as setFpgaVersion: "3:2:1:0" is shown as "1.2.3", and input with no
        // colon leaves the field unchanged.
        String[] parts = mcuVersion.split(":");
        if (parts.length != 1)
        {
            String[] mv = new String[parts.length - 1];
            for (int i = 0; i < parts.length - 1; i++)
                mv[i] = parts[parts.length - (i + 2)];

            StringBuffer mVersion = new StringBuffer();
            for (int i = 0; i < mv.length; i++)
            {
                mVersion.append(mv[i]);
                if (i < mv.length - 1)
                    mVersion.append(".");
            }
            jtfMcuVn.setText(mVersion.toString());
        }
    }
	
	public PM4100SystemInfoBean getSystemInfoBean() {
		return systemInfoBean;
	}

	public PM4100SystemServiceIF getSystemServiceIF() {
		return systemServiceIF;
	}

	@Override
	public void destroy() {
		super.destroy();
		systemInfoBean.removeAllListener();
		
		jcbEnable.removeItemListener(this);
		
		jbDefault.removeActionListener(this);
		jbReboot.removeActionListener(this);
	}

}
