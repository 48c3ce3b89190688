/*
 * System info bean that adds no fields of its own to the inherited type.
 */
package com.cysavo.app.content.agent1300TMStillPicture.contentmodel;

import com.cysavo.content.beans.SystemInfoBean;

public class TM1300StillPictureSystemInfoBean extends SystemInfoBean {

    private static final long serialVersionUID = 1L;
}
