/*
 * Extends the mux service with setup of input and output program lists, reading encode-program
 * data, applying an output's numbering change, and a refresh.
 */
package com.cysavo.app.content.agent3000ECMX.service.interfaces;

import com.cysavo.common.base.devices.agent.service.MuxServiceIF;

public interface ECMX3000MuxServiceIF extends MuxServiceIF {

    public void initInProgramInfos();

    public void initOutProgramInfos();

    public void getEncodeProgramInfo();

    public int applyMuxOutputInfo(int index, String customeOrdinalNo, int changeNumber,
                                  String changeType);

    public int refreshMuxInfo();
}
