/*
 * Declares decoder operations: listing the programs of a decoder source, writing the whole decoder
 * setup in a single call and re-reading it.
 */
package com.cysavo.app.content.agent4000P.service.interfaces;

import com.cysavo.common.base.devices.agent.service.DecoderServiceIF;
import com.cysavo.tsDispose.program.ProgramInfo;
import java.util.List;

/**
 * Decoder service for the 4000P device; apply takes every decoder, subtitle, audio and BISS setting in one call.
 */
public interface P4000DecoderServiceIF extends DecoderServiceIF {

	/**
	 * The source number chooses the input whose programs are listed.
	 */
	public List<ProgramInfo> getDecoderProgramInfosBy(int decoderSource);

	/**
	 * Most parameters are adjacent ints and Strings, so a swapped argument still compiles; callers
	 * must keep this order exactly.
	 */
	public int applyDecoderInfo(int decoderSource, int decoderProgram, int videoStandard, int aspectRatio, int dvbSubtitleEnable, String dvbSubtitleLanguage, int subtitlingType, int compositionPageId, int ancillaryPageId, int dvbSubtitleIndex, int ebuSubtitleEnable, String ebuSubtitleLanguage, int teletextType, int magazineNumber, int pageNumber, int ebuSubtitleIndex, int subtitlePriority, int failureMode, int closedCaption, int vbiMode, int videoOutAlarmEnable, String audioLevel, int audioMode, String audioLang, int audioOutAlarmEnable, int bissMode, String biss1Key, String bissEId, String bissEKey);

	public int refreshDecoderInfo();

}
