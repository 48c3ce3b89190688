/*
 * Subclasses MuxInfoBean with no new behaviour, only fixing serialVersionUID at 1.
 */
package com.cysavo.app.content.agent2008DTM.contentmodel;

import com.cysavo.content.beans.MuxInfoBean;

public class DTM2008MuxInfoBean extends MuxInfoBean {
    private static final long serialVersionUID = 1L;
}
