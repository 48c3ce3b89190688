/*
 * Declares an empty subclass of CiInfoBean that adds no fields or methods.
 */
package com.cysavo.app.content.agent2008DTM.contentmodel;

import com.cysavo.content.beans.CiInfoBean;

public class DTM2008CiOutputInfoBean extends CiInfoBean {
}
