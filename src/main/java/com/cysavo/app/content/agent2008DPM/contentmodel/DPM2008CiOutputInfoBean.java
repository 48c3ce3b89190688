/*
 * Adds nothing to CiInfoBean; the DPM2008 CI panes bind to this type.
 */
package com.cysavo.app.content.agent2008DPM.contentmodel;

import com.cysavo.content.beans.CiInfoBean;

public class DPM2008CiOutputInfoBean extends CiInfoBean {

}
