/*
 * Declares an empty subclass of InputInfoBean that adds no fields or methods.
 */
package com.cysavo.app.content.agent2008DTM.contentmodel;

import com.cysavo.content.beans.InputInfoBean;

public class DTM2008InputInfoBean extends InputInfoBean {
}
