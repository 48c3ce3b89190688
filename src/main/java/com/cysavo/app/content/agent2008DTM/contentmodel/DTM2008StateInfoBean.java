/*
 * Subclasses StatusInfoBean with no new behaviour, only fixing serialVersionUID at 1.
 */
package com.cysavo.app.content.agent2008DTM.contentmodel;

import com.cysavo.content.beans.StatusInfoBean;

public class DTM2008StateInfoBean extends StatusInfoBean {
  private static final long serialVersionUID = 1L;
}
