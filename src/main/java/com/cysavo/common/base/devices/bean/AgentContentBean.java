/*
 * Carries a device type and forwards property change events and listener registration to a
 * PropertyInfo helper that it owns.
 */
package com.cysavo.common.base.devices.bean;

import com.cysavo.common.base.log.LogManager;

import java.beans.PropertyChangeListener;
import java.io.Serializable;

/**
 * 设备数据  
 *
 */
public class AgentContentBean implements Serializable, Cloneable {
	
    private static final long serialVersionUID = 1L;
   
    /**
     * Each new bean gets its own helper, but clones share it (see clone).
     */
    private PropertyInfo propertyInfo = new PropertyInfo();
    
    private int deviceType;
    
    /**
     * @return 设备类型
     */
    public int getDeviceType() {
    	
    	return deviceType;
    }
    
    /**
     * @param deviceType 设备类型
     */
    public void setDeviceType(int deviceType) {
    	this.deviceType = deviceType;
    }
    
    public void firePropertyChanged(Object source, String propertyName, Object oldValue, Object newValue) {
        propertyInfo.firePropertyChanged(source, propertyName, oldValue, newValue);
    }
    
    public void removeAllListener() {
        propertyInfo.removeAllListener();
    }
    
    public void addPropertyChangeListener(PropertyChangeListener l) {
    	propertyInfo.addPropertyChangeListener(l);
    }

    @Override
    public Object clone() {

		// super.clone makes a shallow copy, so the copy shares the same PropertyInfo and its
		// listeners with the original. If cloning fails, the error is logged and null is returned.
		AgentContentBean tmpAgentContentBean = null;
		try {
			tmpAgentContentBean = (AgentContentBean) super.clone();
		} catch (CloneNotSupportedException e) {
			LogManager.getInstance().getLog(AgentContentBean.class).error(e);
		}
		return tmpAgentContentBean;
	}
}
