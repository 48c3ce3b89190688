/*
 * Adds nothing to SystemInfoBean, giving the DPM2008 agent its own system information type.
 */
package com.cysavo.app.content.agent2008DPM.contentmodel;

import com.cysavo.content.beans.SystemInfoBean;

public class DPM2008SystemInfoBean extends SystemInfoBean {

}
