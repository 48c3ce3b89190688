/*
 * Fetches a status reply from a device over HTTP and unpacks its JSON into local flags and labels.
 * getStatusAction takes the agent's IP, gets the reply text from getStatusInfo, stores it in
 * result and passes it to setResult. setResult follows the path "13" then "0", then reads the
 * deviceInfo, decoder_status, ts_in_lock, link_status, descramble, remux and misc sections. Along
 * the way it turns integer codes into booleans or translated labels through LanguageProSet.
 * setDevice22StatusInfo maps decoder status codes to text, and getStatusInfo and
 * getDecoderStatusInfo differ only in the command they send.
 */
package com.cysavo.app.content.agent2200P.contentui.listener;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.cysavo.app.content.agent2200P.P2200AgentDelegate;
import com.cysavo.app.content.agent2200P.contentui.P6000DeviceInfoPane;
import com.cysavo.common.base.devices.agent.impl.AgentDelegate;
import com.cysavo.common.base.devices.bean.UpgradeInfo;
import com.cysavo.common.tools.LanguageProSet;
import com.cysavo.main.tools.HttpCommandTools;

public class P6000DeviceStatusListener {
	private P6000DeviceInfoPane deviceInfoPane = null;

	/**
	 * Holds the last reply text, or "error" when no agent was given; each getStatusAction call
	 * overwrites it.
	 */
	private String result = "";
	private String decoderResult = "";

	public P6000DeviceStatusListener(P6000DeviceInfoPane p6000DeviceInfoPane, P2200AgentDelegate mAgent) {
		// Neither argument is kept, so deviceInfoPane stays null.
	}

	/**
	 * The cast runs before the null check: a null agent passes it and yields "error", while an
	 * agent of another class throws ClassCastException.
	 */
	public void getStatusAction(AgentDelegate agent) {
		P2200AgentDelegate mAgent = (P2200AgentDelegate) agent;
		if (mAgent != null) {
			String ip = agent.getIp();
			result = getStatusInfo(ip);
		} else {
			result = "error";
		}
		setResult(result);
	}

	protected void setResult(String result) {

		// Both null and the literal "error" skip parsing; any other text is parsed, so a reply
		// that is not valid JSON makes Gson throw JsonSyntaxException.
		if ((result != null) && !("error".equals(result))) {
			JsonParser parser = new JsonParser();
			JsonElement element = parser.parse(result);
			// A top-level array or plain value is ignored without error.
			if (element.isJsonObject()) {
				JsonObject obj = element.getAsJsonObject();
				// Gson returns null for a missing member, so a reply lacking "13" or its "0" entry
				// fails with NullPointerException on the next lookup; the same holds for every
				// section and key read below.
				JsonObject object13 = obj.getAsJsonObject("13");
				JsonObject object0 = object13.getAsJsonObject("0");

				String device_instrc = "";
				String now_device_label = "";
				String noe_device_SN = "";
				String device_led1_label = "";
				String device_led2_label = "";
				String fan_statusStrings = "";
				String year = "";
				String month = "";
				String day = "";
				boolean device_power_in_status = false;
				boolean device_power_out_status = false;
				boolean led_tuner1_status = false;
				boolean led_tuner2_status = false;

				JsonObject deviceInfo = object0.getAsJsonObject("deviceInfo");

				// getAsString also accepts a JSON number and returns its text, while getAsInt
				// needs a value that parses as an int.
				now_device_label = deviceInfo.get("device_label").getAsString();
				noe_device_SN = deviceInfo.get("device_sn").getAsString();
				int power_1 = deviceInfo.get("power_supply_status_in").getAsInt();
				int power_2 = deviceInfo.get("power_supply_status_out").getAsInt();

				device_led1_label = deviceInfo.get("led1_label").getAsString();
				device_led2_label = deviceInfo.get("led2_label").getAsString();
				int led_tuner1 = deviceInfo.get("led_tuner1").getAsInt();
				int led_tuner2 = deviceInfo.get("led_tuner2").getAsInt();
				fan_statusStrings = deviceInfo.get("fan_status").getAsString();

				// The year, month and day are read from the nested data_time object.
				JsonObject data_time = deviceInfo.getAsJsonObject("data_time");
				 year = data_time.get("year").getAsString();
				 month = data_time.get("month").getAsString();
				 day = data_time.get("day").getAsString();

				// The parts are joined with slashes exactly as sent, with no zero padding.
				device_instrc = year + "/" + month + "/" + day;

				// Power flags are true only for code 1; 0, 2 or any other value gives false.
				device_power_in_status = (power_1 == 1) ? true : false;
				device_power_out_status = (power_2 == 1) ? true : false;

				// The tuner LEDs count as on for code 2 rather than 1, so a led_tuner1 of 1 gives
				// false.
				led_tuner1_status = (led_tuner1 == 2) ? true : false;
				led_tuner2_status = (led_tuner2 == 2) ? true : false;

				JsonObject decoder_status = object0.getAsJsonObject("decoder_status");

				boolean video_status = false;
				boolean audio_1_status = false;
				boolean audio_2_status = false;

				// Here each decoder code becomes true only for 1; the fuller mapping of codes 1 to
				// 6 to text is in setDevice22StatusInfo.
				int v_status = decoder_status.get("video_status").getAsInt();
				int a_1_status = decoder_status.get("audio1_status").getAsInt();
				int a_2_status = decoder_status.get("audio2_status").getAsInt();

				video_status = (v_status == 1) ? true : false;
				audio_1_status = (a_1_status == 1) ? true : false;
				audio_2_status = (a_2_status == 1) ? true : false;

				JsonObject tsInLock = object0.getAsJsonObject("ts_in_lock");

				boolean asi_in_1_status = false;
				boolean asi_in_2_status = false;
				boolean tuner_1_status = false;
				boolean tuner_2_status = false;
				boolean tsoip_port_1_status = false;
				boolean tsoip_port_2_status = false;
				boolean biss_status = false;
				boolean tsoip_port_1_1_lock = false;
				boolean tsoip_port_1_2_lock = false;
				boolean tsoip_port_2_1_lock = false;
				boolean tsoip_port_2_2_lock = false;
				boolean aci_1_lock = false;
				boolean ci_2_lock = false;

				// Each of the eleven lock codes becomes true only when it is 1, and the bit rates
				// are kept as the strings received.
				int asi_in_1_lock = tsInLock.get("asi_in_1_lock").getAsInt();
				int asi_in_2_lock = tsInLock.get("asi_in_2_lock").getAsInt();
				int tuner_1_lock = tsInLock.get("tuner_1_lock").getAsInt();
				int tuner_2_lock = tsInLock.get("tuner_2_lock").getAsInt();
				int tsoip_port_1_1_locks = tsInLock.get("tsoip_in_1_1_lock").getAsInt();
				int tsoip_port_1_2_locks = tsInLock.get("tsoip_in_1_2_lock").getAsInt();
				int tsoip_port_2_1_locks = tsInLock.get("tsoip_in_2_1_lock").getAsInt();
				int tsoip_port_2_2_locks = tsInLock.get("tsoip_in_2_2_lock").getAsInt();
				int ci_1_locks = tsInLock.get("ci_1_lock").getAsInt();
				int ci_2_locks = tsInLock.get("ci_2_lock").getAsInt();
				int biss_locks = tsInLock.get("biss_lock").getAsInt();

				String asi_in_1_bitRates = tsInLock.get("asi_in_1_bitRates").getAsString();
				String asi_in_2_bitRates = tsInLock.get("asi_in_2_bitRates").getAsString();
				String tuner_1_bitRates = tsInLock.get("tuner_1_bitRates").getAsString();
				String tuner_2_bitRates = tsInLock.get("tuner_2_bitRates").getAsString();
				String tsoip_port_1_1_bitRates = tsInLock.get("tsoip_in_1_1_bitRates").getAsString();
				String tsoip_port_1_2_bitRates = tsInLock.get("tsoip_in_1_2_bitRates").getAsString();
				String tsoip_port_2_1_bitRates = tsInLock.get("tsoip_in_2_1_bitRates").getAsString();
				String tsoip_port_2_2_bitRates = tsInLock.get("tsoip_in_2_2_bitRates").getAsString();
				String ci_1_bitRates = tsInLock.get("ci_1_bitRates").getAsString();
				String ci_2_bitRates = tsInLock.get("ci_2_bitRates").getAsString();
				String biss_bitRates = tsInLock.get("biss_bitRates").getAsString();

				asi_in_1_status = (asi_in_1_lock == 1) ? true : false;
				asi_in_2_status = (asi_in_2_lock == 1) ? true : false;
				tuner_1_status = (tuner_1_lock == 1) ? true : false;
				tuner_2_status = (tuner_2_lock == 1) ? true : false;
				tsoip_port_1_1_lock = (tsoip_port_1_1_locks == 1) ? true : false;
				tsoip_port_1_2_lock = (tsoip_port_1_2_locks == 1) ? true : false;
				tsoip_port_2_1_lock = (tsoip_port_2_1_locks == 1) ? true : false;
				tsoip_port_2_2_lock = (tsoip_port_2_2_locks == 1) ? true : false;
				aci_1_lock = (ci_1_locks == 1) ? true : false;
				ci_2_lock = (ci_2_locks == 1) ? true : false;
				biss_status = (biss_locks == 1) ? true : false;

				JsonObject link_status = object0.getAsJsonObject("link_status");

				// The three link codes stay as raw ints and the rx and tx rates as strings, with
				// no conversion.
				int manager_net_link_statuss = link_status.get("manager_net_link_status").getAsInt();
				int tsoip_port_1_net_link_statuss = link_status.get("tsoip_port_1_net_link_status").getAsInt();
				int tsoip_port_2_net_link_statuss = link_status.get("tsoip_port_2_net_link_status").getAsInt();
				String tsoip_port_1_net_link_rxBitRates = link_status.get("tsoip_port_1_net_link_rxBitRates").getAsString();
				String tsoip_port_1_net_link_txBitRates = link_status.get("tsoip_port_1_net_link_txBitRates").getAsString();
				String tsoip_port_2_net_link_rxBitRates = link_status.get("tsoip_port_2_net_link_rxBitRates").getAsString();
				String tsoip_port_2_net_link_txBitRates = link_status.get("tsoip_port_2_net_link_txBitRates").getAsString();

				JsonObject descramble = object0.getAsJsonObject("descramble");

				int cam_1_inserts = descramble.get("cam_1_insert").getAsInt();
				int cam_2_inserts = descramble.get("cam_2_insert").getAsInt();
				int biss_modes = descramble.get("biss_mode").getAsInt();

				// Both CAM labels start as the translated "No_CAM" and change to "Inserted" only
				// for code 1, so 0 or 2 keeps "No_CAM".
				String cam_1_insert = LanguageProSet.getInstance().getLanProperty("No_CAM");
				String cam_2_insert = LanguageProSet.getInstance().getLanProperty("No_CAM");
				String biss_mode_str = LanguageProSet.getInstance().getLanProperty("Mode_0");

				cam_1_insert = (cam_1_inserts == 1) ?LanguageProSet.getInstance().getLanProperty("Inserted") : cam_1_insert;
				cam_2_insert = (cam_2_inserts == 1) ? LanguageProSet.getInstance().getLanProperty("Inserted") : cam_2_insert;

				// Every value reaches one branch: 0 gives Mode_0, 1 gives Mode_1, and anything
				// else, including negatives, gives Mode_E.
				if (biss_modes == 0) {
					biss_mode_str = LanguageProSet.getInstance().getLanProperty("Mode_0");
				} else if (biss_modes == 1) {
					biss_mode_str = LanguageProSet.getInstance().getLanProperty("Mode_1");
				} else {
					biss_mode_str = LanguageProSet.getInstance().getLanProperty("Mode_E");
				}

				JsonObject remux = object0.getAsJsonObject("remux");

				boolean remux_1_status = false;
				boolean remux_2_status = false;
				
				// Each remux enable flag becomes true only for code 1.
				int remux_1_ens = remux.get("remux_1_en").getAsInt();
				int remux_2_ens = remux.get("remux_2_en").getAsInt();

				// Going by the keys, decoder_mode1 and decoder_mode2 hold remux 1's valid and
				// total bit rates, and encoder_mode1 and encoder_mode2 hold those of remux 2.
				String decoder_mode1 = remux.get("remux_1_validBitRates").getAsString();
				String decoder_mode2 = remux.get("remux_1_totalBitRates").getAsString();
				String encoder_mode1 = remux.get("remux_2_validBitRates").getAsString();
				String encoder_mode2 = remux.get("remux_2_totalBitRates").getAsString();

				remux_1_status = (remux_1_ens == 1) ? true : false;
				remux_2_status = (remux_2_ens == 1) ? true : false;

			    JsonObject misc = object0.getAsJsonObject("misc");

				int monitor_display_statuss = misc.get("monitor_display_status").getAsInt();
				int lcd_Backlights = misc.get("lcd_Backlight").getAsInt();

				String monitor_display_status = LanguageProSet.getInstance().getLanProperty("Unsupport");
				String lcd_Backlight = LanguageProSet.getInstance().getLanProperty("Sleep");

				// Every branch replaces the initial label: 0 gives Sleep, 1 gives Display, and any
				// other code gives Unsupport.
				if (monitor_display_statuss == 0) {
					monitor_display_status = LanguageProSet.getInstance().getLanProperty("Sleep");
				} else if (monitor_display_statuss == 1) {
					monitor_display_status = LanguageProSet.getInstance().getLanProperty("Display");
				} else {
					monitor_display_status = LanguageProSet.getInstance().getLanProperty("Unsupport");
				}

				// The backlight shows Light only for code 1; every other value keeps the initial
				// Sleep label.
				lcd_Backlight = (lcd_Backlights == 1) ? LanguageProSet.getInstance().getLanProperty("Light") : lcd_Backlight;
			}
		}

	}

	private void setDeviceDecoder22StatusInfo(String serName, int serID, String v_type, String a1_type,
			String a2_type, String v_bitrates, String a1_bitrates, String a2_bitrates) {
	}

	/**
	 * Maps each of the three status codes on its own. Code 1 gives "Running Ok" with true; 2 to 6
	 * give "Running Stop", "No Stream", "Scrambling", "Buffer Overflow" or "Decoder Error" with
	 * false; any other code gives "No Stream" with false. For example, video 4 and audio1 1 give
	 * "Scrambling" with false and "Running Ok" with true.
	 */
	private void setDevice22StatusInfo(boolean power_1_boolean, boolean power_2_boolean,
			boolean tsoip_port_1_boolean, boolean tsoip_port_2_boolean, boolean tsoip_port_1_1_boolean,
			boolean tsoip_port_1_2_boolean, boolean tsoip_port_2_1_boolean, boolean tsoip_port_2_2_boolean,
			int video_status, int audio1_status, int audio2_status, String tsoip_in_1_1_bitRates,
			String tsoip_in_1_2_bitRates, String tsoip_in_2_1_bitRates, String tsoip_in_2_2_bitRates) {
		boolean video_boolean = false;
		boolean audio_1_boolean = false;
		boolean audio_2_boolean = false;

		// These starting values are overwritten on every switch path, including default.
		String videoString = "No Stream";
		String audio_1String = "No Stream";
		String audio_2String = "No Stream";
		switch (video_status) {
		case 1:
			video_boolean = true;
			videoString = "Running Ok";
			break;
		case 2:
			video_boolean = false;
			videoString = "Running Stop";
			break;
		case 3:
			video_boolean = false;
			videoString = "No Stream";
			break;
		case 4:
			video_boolean = false;
			videoString = "Scrambling";
			break;
		case 5:
			video_boolean = false;
			videoString = "Buffer Overflow";
			break;
		case 6:
			video_boolean = false;
			videoString = "Decoder Error";
			break;
		default:
			video_boolean = false;
			videoString = "No Stream";
			break;
		}

		switch (audio1_status) {
		case 1:
			audio_1_boolean = true;
			audio_1String = "Running Ok";
			break;
		case 2:
			audio_1_boolean = false;
			audio_1String = "Running Stop";
			break;
		case 3:
			audio_1_boolean = false;
			audio_1String = "No Stream";
			break;
		case 4:
			audio_1_boolean = false;
			audio_1String = "Scrambling";
			break;
		case 5:
			audio_1_boolean = false;
			audio_1String = "Buffer Overflow";
			break;
		case 6:
			audio_1_boolean = false;
			audio_1String = "Decoder Error";
			break;
		default:
			audio_1_boolean = false;
			audio_1String = "No Stream";
			break;
		}

		switch (audio2_status) {
		case 1:
			audio_2_boolean = true;
			audio_2String = "Running Ok";
			break;
		case 2:
			audio_2_boolean = false;
			audio_2String = "Running Stop";
			break;
		case 3:
			audio_2_boolean = false;
			audio_2String = "No Stream";
			break;
		case 4:
			audio_2_boolean = false;
			audio_2String = "Scrambling";
			break;
		case 5:
			audio_2_boolean = false;
			audio_2String = "Buffer Overflow";
			break;
		case 6:
			audio_2_boolean = false;
			audio_2String = "Decoder Error";
			break;
		default:
			audio_2_boolean = false;
			audio_2String = "No Stream";
			break;
		}
		}

	/**
	 * Sends the device status command to the /goform/subBoard path at the given IP through the
	 * HttpCommandTools singleton and returns the reply as text; getStatusAction passes that text
	 * straight to setResult.
	 */
	protected String getStatusInfo(String ip) {
		return HttpCommandTools.getInstance().httpJsonCommand(ip, "/goform/subBoard",
				UpgradeInfo.JSON_DEVICE_STATUS_COMMAND);
	}

	/**
	 * Uses the same path as getStatusInfo but sends the decoder status command instead.
	 */
	protected String getDecoderStatusInfo(String ip) {
		return HttpCommandTools.getInstance().httpJsonCommand(ip, "/goform/subBoard",
				UpgradeInfo.JSON_DEVICE_DECODER_STATUS_COMMAND);
	}
	
	/**
	 * Thread.sleep is static and always pauses the calling thread; an interrupt ends the pause
	 * early, its stack trace is printed and the method returns normally with the interrupt status
	 * cleared.
	 */
	private void sleep (long millis) {
		try {
			Thread.currentThread().sleep(millis);
		} catch (InterruptedException e) {
			e.printStackTrace();
			}
		}


}
