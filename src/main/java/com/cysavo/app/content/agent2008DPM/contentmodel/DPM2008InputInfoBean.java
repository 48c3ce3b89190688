/*
 * Adds nothing to InputInfoBean, giving the DPM2008 agent its own input information type.
 */
package com.cysavo.app.content.agent2008DPM.contentmodel;

import com.cysavo.content.beans.InputInfoBean;

public class DPM2008InputInfoBean extends InputInfoBean {

}
