package com.cysavo.app.content.agent3000V.content;

import com.cysavo.common.tools.DataTransform;
import com.cysavo.content.device.content.AgentContentBeanValidator;

/**
 * 校验3000V类设备输入框的值和格式是否正确的Class. The codes are the ones TranscoderInfoHandle
 * shows: 1 empty field, 20 video size, 21 H.264 setting; 2 is a field that is not a number.
 * A field is checked only when the selections make the service send it (V3000TranscoderServiceImpl
 * parses exactly those).
 */
public class ValidateV3000Values extends AgentContentBeanValidator {

	public static final int VIDEO_SIZE_ERROR = 20;			//分辨率设置错误 (宽/高[1~65535], 2 bytes each)
	public static final int H264_SETTING_ERROR = 21;		//H264设置错误 (Level自定义/Keyint[1~255], 1 byte each)

	/** 输入/输出源及选择项的代码 */
	public static final int SOURCE_CAPTURE = 177;			//采集
	public static final int SOURCE_IP = 178;				//IP (ip:port)
	public static final int SOURCE_LOCAL_FILE = 179;		//输入: 本地文件; 输出: IP (ip:port)
	public static final int SOURCE_HTTP = 180;				//HTTP
	public static final int CUSTOM = 166;					//自定义

	/**
	 * The validator holds no state, so one shared instance serves every caller.
	 */
	private static final ValidateV3000Values instance = new ValidateV3000Values();

	private ValidateV3000Values() {
	}

	public static ValidateV3000Values getInstance() {
		return instance;
	}

	/**
	 * 校验转码参数; returns 0 or the first error code: 1 (empty), 2 (not a number), 20, 21.
	 */
	public int validateConverterInfos(int inputSource, String inputVideoWide, String inputVideoHigh,
			String inLocalfile, String inHttp, String inPort, int outputSource, String outPort,
			String outHttp, int videoOutputQuality, String videoOutQualityCustom,
			int audioOutputQuality, String audioOutQualityCustom, int videoOutputFrameRate,
			String videoOutFrameRateCustom, int videoOutputResolution, String outputVideoWide,
			String outputVideoHigh, int audioOutputSamplingRate, String audioSamplingRateCustom,
			int h264Configuration, int h264Level, String h264LevelCustom, String keyint,
			boolean isTuning) {
		// texts that are sent as they are
		if (inputSource == SOURCE_LOCAL_FILE && (inLocalfile == null || isVacantString(inLocalfile))) {
			// A file input with no text, or only blank text, gives 1. The three text checks run
			// before any number check, so 1 is reported ahead of 2.
			return 1;
		}
		if (inputSource == SOURCE_HTTP && (inHttp == null || isVacantString(inHttp))) {
			return 1;
		}
		if (outputSource == SOURCE_HTTP && (outHttp == null || isVacantString(outHttp))) {
			return 1;
		}

		// numbers that are parsed before sending; "" stands for a used field left without text
		String inWide = inputSource == SOURCE_CAPTURE ? text(inputVideoWide) : null;
		String inHigh = inputSource == SOURCE_CAPTURE ? text(inputVideoHigh) : null;
		String outWide = videoOutputResolution == CUSTOM ? text(outputVideoWide) : null;
		String outHigh = videoOutputResolution == CUSTOM ? text(outputVideoHigh) : null;
		String levelCustom = h264Level == CUSTOM ? text(h264LevelCustom) : null;
		// keyint is always checked, whatever the H.264 selections are.
		String[] numbers = {
				inputSource == SOURCE_IP ? text(inPort) : null,
				(outputSource == SOURCE_IP || outputSource == SOURCE_LOCAL_FILE) ? text(outPort) : null,
				videoOutputQuality == CUSTOM ? text(videoOutQualityCustom) : null,
				audioOutputQuality == CUSTOM ? text(audioOutQualityCustom) : null,
				(videoOutputFrameRate == CUSTOM && isTuning) ? text(videoOutFrameRateCustom) : null,
				audioOutputSamplingRate == CUSTOM ? text(audioSamplingRateCustom) : null,
				inWide, inHigh, outWide, outHigh, levelCustom, text(keyint) };
		// Every field is tested for emptiness before any is tested for digits. An empty field
		// therefore gives 1 even when an earlier field holds letters.
		for (String number : numbers) {
			if (number != null && isVacantString(number)) {
				return 1;
			}
		}
		for (String number : numbers) {
			if (number != null && !isDigits(number)) {
				return 2;
			}
		}

		// This only runs once every sent field is 1 to 9 digits, so the conversion stays within
		// int. "0" passes the digit check but fails here, giving 20.
		if (!inRange(inWide, 1, 65535) || !inRange(inHigh, 1, 65535)
				|| !inRange(outWide, 1, 65535) || !inRange(outHigh, 1, 65535)) {
			return VIDEO_SIZE_ERROR;
		}
		// keyint cannot be null here: a null keyint became "" above and returned 1.
		if (!inRange(levelCustom, 1, 255) || !inRange(keyint, 1, 255)) {
			return H264_SETTING_ERROR;
		}
		return 0;
	}

	/**
	 * Maps null to "" so that a sent field left null counts as empty.
	 */
	private String text(String value) {
		return value == null ? "" : value;
	}

	private boolean isDigits(String value) {
		// Leading and trailing blanks are ignored, so " 12 " passes. "-5" and "+5" fail because
		// only digits match.
		String v = value.trim();
		// at most 9 digits, so the service's Integer.parseInt cannot overflow
		return v.length() > 0 && v.length() <= 9 && v.matches("[0-9]+");
	}

	/**
	 * A null value (not sent) passes.
	 */
	private boolean inRange(String value, int min, int max) {
		// null means the field is not sent, so it has no range to meet.
		if (value == null) {
			return true;
		}
		int v = DataTransform.getInstance().stringToInt(value);
		return v >= min && v <= max;
	}
}
