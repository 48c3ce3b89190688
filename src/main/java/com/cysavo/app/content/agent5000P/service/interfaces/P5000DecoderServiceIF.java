/*
 * Extends the generic decoder service with a lookup of program infos by type, one call that writes
 * every decoder setting at once, and a refresh. Values such as ip, ports, x and y are passed as
 * strings.
 */
package com.cysavo.app.content.agent5000P.service.interfaces;

import com.cysavo.common.base.devices.agent.service.DecoderServiceIF;
import com.cysavo.tsDispose.program.ProgramInfo;

import java.util.List;

public interface P5000DecoderServiceIF extends DecoderServiceIF {

	List<ProgramInfo> getDecoderProgramInfosBy(int type) ;

	int applyDecoderInfo(int decoderID, int aspectRatio, int format, int handleUnderRun, int removeExtraData,
						 String ip, String ports, int volume, int borderColor, int videoDelay, int audioDelay,
		int channels, int muteEnable, int motionJPEG, String cach, int colorBackground, String x, String y,
		int dualVideoMode, String slaveInputConectors, int bufferOptimization);

	int refreshDecoderInfo();
	
}
