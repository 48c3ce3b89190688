/*
 * Declares an empty subclass of ModulationOutputInfoBean that adds no fields or methods.
 */
package com.cysavo.app.content.agent2008DTM.contentmodel;

import com.cysavo.content.beans.ModulationOutputInfoBean;

public class DTM2008ModulationOutInfoBean extends ModulationOutputInfoBean {
}
