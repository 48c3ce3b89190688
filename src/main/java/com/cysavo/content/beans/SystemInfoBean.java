/*
 * Wraps a single SystemInfo object and fires a property change carrying the old and new values
 * whenever it is replaced. clone() gives the copy its own cloned SystemInfo, so edits to the copy
 * do not reach the source.
 */
package com.cysavo.content.beans;

import com.cysavo.common.base.devices.bean.AgentContentBean;
import com.cysavo.common.base.log.LogManager;
import com.cysavo.content.beans.params.SystemInfo;

public class SystemInfoBean extends AgentContentBean {
    private static final long serialVersionUID = 1L;

    private SystemInfo systemInfo = null;

    public SystemInfo getSystemInfo() {
        return systemInfo;
    }

    public void setSystemInfo(SystemInfo systemInfo) {
        SystemInfo oldSystemInfo = this.systemInfo;
        this.systemInfo = systemInfo;
        this.firePropertyChanged(this, "systemInfo", oldSystemInfo, systemInfo);
    }

    @Override
    public Object clone() {
        SystemInfoBean tmpSystemInfoBean = null;

        try {
            // If this throws, the catch logs it and the method returns null.
            tmpSystemInfoBean = (SystemInfoBean) super.clone();

            // systemInfo
            SystemInfo tmpSystemInfo = null;
            if (this.systemInfo != null) {
                // A null systemInfo stays null in the copy; otherwise the copy gets its own clone.
                tmpSystemInfo = (SystemInfo) this.systemInfo.clone();
            }
            // Setting through the setter fires a change on the copy, with whatever reference
            // super.clone() left there as the old value.
            tmpSystemInfoBean.setSystemInfo(tmpSystemInfo);
        } catch (Exception e) {
            LogManager.getInstance()
                    .getLog(this.getClass())
                    .error(e);
        }

        return tmpSystemInfoBean;
    }
}
