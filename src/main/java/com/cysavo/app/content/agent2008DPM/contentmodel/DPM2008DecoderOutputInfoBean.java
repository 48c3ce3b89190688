/*
 * Adds nothing to OutputInfoBean, giving the DPM2008 agent its own decoder output type.
 */
package com.cysavo.app.content.agent2008DPM.contentmodel;

import com.cysavo.content.beans.OutputInfoBean;

public class DPM2008DecoderOutputInfoBean extends OutputInfoBean {

}
