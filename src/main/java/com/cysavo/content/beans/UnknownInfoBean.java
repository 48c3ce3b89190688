/*
 * Carries no fields or methods of its own beyond AgentContentBean.
 */
package com.cysavo.content.beans;

import com.cysavo.common.base.devices.bean.AgentContentBean;

public class UnknownInfoBean extends AgentContentBean {
    private static final long serialVersionUID = 1L;
}
