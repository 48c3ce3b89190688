/*
 * Declares the transcoder calls: refreshing status, reading data through getData as an untyped
 * Object, sending one task's full settings, and setting a task's status by id. Every call except
 * getData returns an int.
 */
package com.cysavo.app.content.agent3000V.service.interfaces;

public interface V3000TranscoderServiceIF {
    int refreshStatusInfo();
    Object getData();
    /**
     * Ports, bitrates, frame rate and custom sizes are passed as strings, while codec, mode and
     * type choices are int codes. taskId is the same key that sendConverterStatus takes.
     */
    int sendConverterWorkInfo(
            int taskId,
            int priority,
            String name,
            int sourceProtocol,
            String sourceUrl,
            String sourceNetAdapter,
            String destNetAdapter,
            String destAddress,
            String sourcePort,
            String destPort,
            int system,
            int outputType,
            int videoCodec,
            String username,
            String password,
            String desc,
            int resolution,
            String customWidth,
            int profile,
            String customHeight,
            int gop,
            String videoBitrate,
            int rateCtrl,
            String framerate,
            String avBitrate,
            int audioCodec,
            String customSampling,
            int audioTrackType,
            int colorSpace,
            int subtitleMode,
            String audioBitrate,
            String customChannels,
            int videoIgnored,
            int audioIgnored,
            boolean enabled
    );

    int sendConverterStatus(int taskId, int status);
}
