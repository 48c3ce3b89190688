/*
 * Adds nothing to ModulationOutputInfoBean, giving the DPM2008 agent its own RF output type.
 */
package com.cysavo.app.content.agent2008DPM.contentmodel;

import com.cysavo.content.beans.ModulationOutputInfoBean;

public class DPM2008RfOutputInfoBean extends ModulationOutputInfoBean {

}
