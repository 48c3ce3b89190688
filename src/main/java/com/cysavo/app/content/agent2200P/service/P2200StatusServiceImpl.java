/*
 * Polls the device's status over HTTP and copies the reply into the DeviceStatusBean held by the
 * agent. getData and getStatus each trigger one refresh: a status command goes to the agent's IP
 * at /goform/subBoard, the JSON text comes back, and setResult walks the object under keys "13"
 * then "0" to fill seven status sub-objects section by section. Any exception while fetching or
 * parsing is logged and swallowed, so a failed refresh leaves the values the bean already had. The
 * agent must be a P2200AgentDelegate because the refresh path casts it.
 */
package com.cysavo.app.content.agent2200P.service;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.cysavo.app.content.agent2200P.P2200AgentDelegate;
import com.cysavo.app.content.agent2200P.contentmodel.DeviceDecoderStatusInfo;
import com.cysavo.app.content.agent2200P.contentmodel.DeviceDescrambleStatusInfo;
import com.cysavo.app.content.agent2200P.contentmodel.DeviceLinkStatusInfo;
import com.cysavo.app.content.agent2200P.contentmodel.DeviceMiscStatusInfo;
import com.cysavo.app.content.agent2200P.contentmodel.DeviceRemuxStatusInfo;
import com.cysavo.app.content.agent2200P.contentmodel.DeviceStatusBean;
import com.cysavo.app.content.agent2200P.contentmodel.DeviceStatusInfo;
import com.cysavo.app.content.agent2200P.contentmodel.DeviceTsoIPStatusInfo;
import com.cysavo.main.tools.HttpCommandTools;
import com.cysavo.app.content.agent2200P.service.interfaces.P2200StatusServiceIF;
import com.cysavo.common.base.devices.agent.AgentDelegateIF;
import com.cysavo.common.base.devices.bean.UpgradeInfo;
import com.cysavo.common.base.log.LogManager;

public class P2200StatusServiceImpl implements P2200StatusServiceIF {
    /**
     * 对应的设备
     */
    private AgentDelegateIF agentIF;

    public P2200StatusServiceImpl(AgentDelegateIF agentIF) {
        this.agentIF = agentIF;
    }

    /**
     * Does nothing, so status is never written back to the device from this service.
     */
    @Override
    public void apply(Object obj) {

    }

    @Override
    public AgentDelegateIF getAgentDelegateIF() {
        return agentIF;
    }

    /**
     * Refreshes the agent's status bean as a side effect and always returns null; callers read the
     * results from the agent's DeviceStatusBean, not from this return value.
     */
    @Override
    public Object getData() {
        getStatusInfo();
        return null;
    }

    /**
     * Fetch and parse share one try block: a missing key, a wrong JSON type or a failed cast is
     * caught here, printed and logged, so callers never see the exception.
     */
    private void getStatusInfo() {
        try {
            String result;
            P2200AgentDelegate p2200AgentDelegate = (P2200AgentDelegate) agentIF;
            // The bean is read before the request so setResult updates the agent's existing
            // sub-objects in place.
            DeviceStatusBean statusInfoBean = p2200AgentDelegate.getDeviceStatusBean();
            String ip = p2200AgentDelegate.getIp();
            result = getStatusInfo(ip);
            setResult(result, statusInfoBean);
        } catch (Exception e) {
            e.printStackTrace();
            LogManager.getInstance().getLog(this.getClass()).error(e);
        }
    }

    /**
     * Reads every sub-object from the bean first and stores them back at the end, so the bean
     * keeps the same instances whether or not any field was parsed.
     */
    private void setResult(String result, DeviceStatusBean statusInfoBean) {
        DeviceStatusInfo deviceStatusInfo = statusInfoBean.getDeviceInfoStatus();
        DeviceDecoderStatusInfo deviceDecoderStatusInfo = statusInfoBean.getDeviceDecoderStatusInfo();
        DeviceTsoIPStatusInfo deviceTsoIPStatusInfo = statusInfoBean.getDeviceTsoIPStatusInfo();
        DeviceLinkStatusInfo deviceLinkStatusInfo = statusInfoBean.getDeviceLinkStatusInfo();
        DeviceDescrambleStatusInfo deviceDescrambleStatusInfo = statusInfoBean.getDeviceDescrambleStatusInfo();
        DeviceRemuxStatusInfo deviceRemuxStatusInfo = statusInfoBean.getDeviceRemuxStatusInfo();
        DeviceMiscStatusInfo deviceMiscStatusInfo = statusInfoBean.getDeviceMiscStatusInfo();
        // A null reply or the exact text "error" skips parsing and the write-back below, leaving
        // the bean untouched.
        if (result != null && !result.equals("error")) {
            JsonParser parser = new JsonParser();
            // JsonParser.parse throws on malformed text, and that exception reaches the catch in
            // getStatusInfo.
            JsonElement element = parser.parse(result);
            // A reply that parses to a non-object, such as an array, skips every field copy but
            // still reaches the write-back.
            if (element.isJsonObject()) {
                JsonObject object = element.getAsJsonObject();
                // All sections sit under "13" then "0"; if either key is missing, getAsJsonObject
                // returns null and the next call throws NullPointerException, ending the refresh.
                JsonObject object13 = object.getAsJsonObject("13");
                JsonObject object0 = object13.getAsJsonObject("0");
                /**
                 * 设备信息
                 * */
                JsonObject deviceInfoString = object0.getAsJsonObject("deviceInfo");
                // Each get(...).getAsX() needs its key present: a missing key gives a
                // NullPointerException and a value of the wrong kind makes Gson throw. Sections
                // already copied then keep their new values, while the failing section and every
                // later one keep their old ones.
                String device_label = deviceInfoString.get("device_label").getAsString();
                String device_sn = deviceInfoString.get("device_sn").getAsString();
                int power_1 = deviceInfoString.get("power_supply_status_in").getAsInt();
                int power_2 = deviceInfoString.get("power_supply_status_out").getAsInt();
                String led1_label = deviceInfoString.get("led1_label").getAsString();
                String led2_label = deviceInfoString.get("led2_label").getAsString();
                int led_tuner1 = deviceInfoString.get("led_tuner1").getAsInt();
                int led_tuner2 = deviceInfoString.get("led_tuner2").getAsInt();
                String fan_status = deviceInfoString.get("fan_status").getAsString();

                JsonObject dataTimeString = deviceInfoString.getAsJsonObject("data_time");
                String year = dataTimeString.get("year").getAsString();
                String month = dataTimeString.get("month").getAsString();
                String day = dataTimeString.get("day").getAsString();
                // Joins the three parts with slashes and no padding, so year "Y", month "M", day
                // "D" become "Y/M/D"; a month sent as "3" stays "3", not "03".
                String data = new StringBuilder().append(year).append("/").append(month).append("/").append(day).toString();

                // The device section is written only after all its fields parsed, so a failure
                // inside it changes none of its values; the other sections follow the same
                // read-then-set order.
                deviceStatusInfo.setDevice_label(device_label);
                deviceStatusInfo.setDevice_sn(device_sn);
                deviceStatusInfo.setPower_supply_status_in(power_1);
                deviceStatusInfo.setPower_supply_status_out(power_2);
                deviceStatusInfo.setLed1_label(led1_label);
                deviceStatusInfo.setLed2_label(led2_label);
                deviceStatusInfo.setLed_tuner1(led_tuner1);
                deviceStatusInfo.setLed_tuner2(led_tuner2);
                deviceStatusInfo.setFan_status(fan_status);
                deviceStatusInfo.setData(data);


                /**
                 *  解码 状态
                 * */
                JsonObject decoderStatusString = object0.getAsJsonObject("decoder_status");
                // Decoder states are stored as the raw integers the device sends; no mapping is
                // applied here.
                int video_status = decoderStatusString.get("video_status").getAsInt();
                int audio1_status = decoderStatusString.get("audio1_status").getAsInt();
                int audio2_status = decoderStatusString.get("audio2_status").getAsInt();

                deviceDecoderStatusInfo.setVideo_status(video_status);
                deviceDecoderStatusInfo.setAudio_status_1(audio1_status);
                deviceDecoderStatusInfo.setAudio_status_2(audio2_status);

                /**
                 *  输入锁定状态
                 * */
                JsonObject tsInLockString = object0.getAsJsonObject("ts_in_lock");
                // Lock flags and bit rates for all eleven inputs (two ASI, two tuner, four tsoip,
                // two CI and BISS) go into DeviceTsoIPStatusInfo. Bit rates stay strings exactly
                // as sent, with no unit conversion.
                int asi_in_1_lock = tsInLockString.get("asi_in_1_lock").getAsInt();
                int asi_in_2_lock = tsInLockString.get("asi_in_2_lock").getAsInt();
                int tuner_1_lock = tsInLockString.get("tuner_1_lock").getAsInt();
                int tuner_2_lock = tsInLockString.get("tuner_2_lock").getAsInt();
                int tsoip_in_1_1_lock = tsInLockString.get("tsoip_in_1_1_lock").getAsInt();
                int tsoip_in_1_2_lock = tsInLockString.get("tsoip_in_1_2_lock").getAsInt();
                int tsoip_in_2_1_lock = tsInLockString.get("tsoip_in_2_1_lock").getAsInt();
                int tsoip_in_2_2_lock = tsInLockString.get("tsoip_in_2_2_lock").getAsInt();
                int ci_1_lock = tsInLockString.get("ci_1_lock").getAsInt();
                int ci_2_lock = tsInLockString.get("ci_2_lock").getAsInt();
                int biss_lock = tsInLockString.get("biss_lock").getAsInt();

                String asi_in_1_bitRates = tsInLockString.get("asi_in_1_bitRates").getAsString();
                String asi_in_2_bitRates = tsInLockString.get("asi_in_2_bitRates").getAsString();
                String tuner_1_bitRates = tsInLockString.get("tuner_1_bitRates").getAsString();
                String tuner_2_bitRates = tsInLockString.get("tuner_2_bitRates").getAsString();
                String tsoip_in_1_1_bitRates = tsInLockString.get("tsoip_in_1_1_bitRates").getAsString();
                String tsoip_in_1_2_bitRates = tsInLockString.get("tsoip_in_1_2_bitRates").getAsString();
                String tsoip_in_2_1_bitRates = tsInLockString.get("tsoip_in_2_1_bitRates").getAsString();
                String tsoip_in_2_2_bitRates = tsInLockString.get("tsoip_in_2_2_bitRates").getAsString();
                String ci_1_bitRates = tsInLockString.get("ci_1_bitRates").getAsString();
                String ci_2_bitRates = tsInLockString.get("ci_2_bitRates").getAsString();
                String biss_bitRates = tsInLockString.get("biss_bitRates").getAsString();

                deviceTsoIPStatusInfo.setAsi_in_1_lock(asi_in_1_lock);
                deviceTsoIPStatusInfo.setAsi_in_2_lock(asi_in_2_lock);
                deviceTsoIPStatusInfo.setTuner_1_lock(tuner_1_lock);
                deviceTsoIPStatusInfo.setTuner_2_lock(tuner_2_lock);
                // JSON keys tsoip_in_x_y feed setters named TsoIP_lock_x_y, and the bit-rate keys
                // feed TsoIP_lock_x_y_bitRates, so a rename on one side must be matched on the
                // other.
                deviceTsoIPStatusInfo.setTsoIP_lock_1_1(tsoip_in_1_1_lock);
                deviceTsoIPStatusInfo.setTsoIP_lock_1_2(tsoip_in_1_2_lock);
                deviceTsoIPStatusInfo.setTsoIP_lock_2_1(tsoip_in_2_1_lock);
                deviceTsoIPStatusInfo.setTsoIP_lock_2_2(tsoip_in_2_2_lock);
                deviceTsoIPStatusInfo.setCi_1_lock(ci_1_lock);
                deviceTsoIPStatusInfo.setCi_2_lock(ci_2_lock);
                deviceTsoIPStatusInfo.setBiss_lock(biss_lock);

                deviceTsoIPStatusInfo.setAsi_in_1_bitRates(asi_in_1_bitRates);
                deviceTsoIPStatusInfo.setAsi_in_2_bitRates(asi_in_2_bitRates);
                deviceTsoIPStatusInfo.setTuner_1_bitRates(tuner_1_bitRates);
                deviceTsoIPStatusInfo.setTuner_2_bitRates(tuner_2_bitRates);
                deviceTsoIPStatusInfo.setTsoIP_lock_1_1_bitRates(tsoip_in_1_1_bitRates);
                deviceTsoIPStatusInfo.setTsoIP_lock_1_2_bitRates(tsoip_in_1_2_bitRates);
                deviceTsoIPStatusInfo.setTsoIP_lock_2_1_bitRates(tsoip_in_2_1_bitRates);
                deviceTsoIPStatusInfo.setTsoIP_lock_2_2_bitRates(tsoip_in_2_2_bitRates);
                deviceTsoIPStatusInfo.setCi_1_bitRates(ci_1_bitRates);
                deviceTsoIPStatusInfo.setCi_2_bitRates(ci_2_bitRates);
                deviceTsoIPStatusInfo.setBiss_bitRates(biss_bitRates);


                /**
                 *  LINK 状态
                 * */

                JsonObject linkStatusString = object0.getAsJsonObject("link_status");
                // Link states for the manager port and both tsoip ports are integers, while
                // receive and transmit bit rates are kept as strings.
                int manager_net_link_status = linkStatusString.get("manager_net_link_status").getAsInt();
                int tsoip_port_1_net_link_status = linkStatusString.get("tsoip_port_1_net_link_status").getAsInt();
                int tsoip_port_2_net_link_status = linkStatusString.get("tsoip_port_2_net_link_status").getAsInt();
                String tsoip_port_1_net_link_rxBitRates = linkStatusString.get("tsoip_port_1_net_link_rxBitRates").getAsString();
                String tsoip_port_1_net_link_txBitRates = linkStatusString.get("tsoip_port_1_net_link_txBitRates").getAsString();
                String tsoip_port_2_net_link_rxBitRates = linkStatusString.get("tsoip_port_2_net_link_rxBitRates").getAsString();
                String tsoip_port_2_net_link_txBitRates = linkStatusString.get("tsoip_port_2_net_link_txBitRates").getAsString();
                deviceLinkStatusInfo.setManager_net_link_status(manager_net_link_status);
                deviceLinkStatusInfo.setTsoip_port_1_net_link_status(tsoip_port_1_net_link_status);
                deviceLinkStatusInfo.setTsoip_port_2_net_link_status(tsoip_port_2_net_link_status);
                deviceLinkStatusInfo.setTsoip_port_1_net_link_rxBitRates(tsoip_port_1_net_link_rxBitRates);
                deviceLinkStatusInfo.setTsoip_port_1_net_link_txBitRates(tsoip_port_1_net_link_txBitRates);
                deviceLinkStatusInfo.setTsoip_port_2_net_link_rxBitRates(tsoip_port_2_net_link_rxBitRates);
                deviceLinkStatusInfo.setTsoip_port_2_net_link_txBitRates(tsoip_port_2_net_link_txBitRates);

                /**
                 *  解扰
                 * */
                JsonObject descrambleString = object0.getAsJsonObject("descramble");
                // CAM insert flags and the BISS mode are copied as raw integers.
                int cam_1_insert = descrambleString.get("cam_1_insert").getAsInt();
                int cam_2_insert = descrambleString.get("cam_2_insert").getAsInt();
                int biss_mode = descrambleString.get("biss_mode").getAsInt();
                deviceDescrambleStatusInfo.setCam_1_insert(cam_1_insert);
                deviceDescrambleStatusInfo.setCam_2_insert(cam_2_insert);
                deviceDescrambleStatusInfo.setBiss_mode(biss_mode);

                /**
                 *  重复用
                 * */
                JsonObject remuxString = object0.getAsJsonObject("remux");
                // Remux enable flags are integers; valid and total bit rates for each remux are
                // kept as the strings sent.
                int remux_1_en = remuxString.get("remux_1_en").getAsInt();
                int remux_2_en = remuxString.get("remux_2_en").getAsInt();
                String remux_1_validBitRates = remuxString.get("remux_1_validBitRates").getAsString();
                String remux_1_totalBitRates = remuxString.get("remux_1_totalBitRates").getAsString();
                String remux_2_validBitRates = remuxString.get("remux_2_validBitRates").getAsString();
                String remux_2_totalBitRates = remuxString.get("remux_2_totalBitRates").getAsString();

                deviceRemuxStatusInfo.setRemux_1_en(remux_1_en);
                deviceRemuxStatusInfo.setRemux_2_en(remux_2_en);
                deviceRemuxStatusInfo.setRemux_1_validBitRates(remux_1_validBitRates);
                deviceRemuxStatusInfo.setRemux_1_totalBitRates(remux_1_totalBitRates);
                deviceRemuxStatusInfo.setRemux_2_validBitRates(remux_2_validBitRates);
                deviceRemuxStatusInfo.setRemux_2_totalBitRates(remux_2_totalBitRates);

                /**
                 *  监测显示
                 * */
                JsonObject miscString = object0.getAsJsonObject("misc");
                // Misc section holds only the monitor display status and the LCD backlight value,
                // both integers.
                int monitor_display_status = miscString.get("monitor_display_status").getAsInt();
                int lcd_Backlight = miscString.get("lcd_Backlight").getAsInt();
                deviceMiscStatusInfo.setMonitor_display_status(monitor_display_status);
                deviceMiscStatusInfo.setLcd_Backlight(lcd_Backlight);


            }

            // Runs for any reply other than null or "error", even one that was not a JSON object,
            // storing back the instances read at the top of the method.
            statusInfoBean.setDeviceInfoStatus(deviceStatusInfo);
            statusInfoBean.setDeviceDecoderStatusInfo(deviceDecoderStatusInfo);
            statusInfoBean.setDeviceTsoIPStatusInfo(deviceTsoIPStatusInfo);
            statusInfoBean.setDeviceLinkStatusInfo(deviceLinkStatusInfo);
            statusInfoBean.setDeviceDescrambleStatusInfo(deviceDescrambleStatusInfo);
            statusInfoBean.setDeviceRemuxStatusInfo(deviceRemuxStatusInfo);
            statusInfoBean.setDeviceMiscStatusInfo(deviceMiscStatusInfo);

        }

    }

    /**
     * Sends the shared device-status command to the device's subBoard form endpoint and returns
     * the raw reply text; setResult treats null or "error" as no data.
     */
    private String getStatusInfo(String ip) {
        return HttpCommandTools.getInstance().httpJsonCommand(ip, "/goform/subBoard", UpgradeInfo.JSON_DEVICE_STATUS_COMMAND);
    }


    /**
     * Returns 3 at once when the agent's last recorded status is 3, skipping the HTTP request.
     * Otherwise it refreshes the bean and returns 0, since status is not changed after it is set,
     * even when the refresh fails.
     */
    @Override
    public int getStatus() {
        int status = 0;
        P2200AgentDelegate p2200AgentDelegate = (P2200AgentDelegate) agentIF;
        if (p2200AgentDelegate.getStatus() == 3) {//如果上次连接就已经失败了,直接返回
            return 3;
        }
        getStatusInfo();
        return status;
    }

    /**
     * Returns 0 for every channel without querying the device.
     */
    @Override
    public int checkInputLockStatus(int channel) {

        return 0;
    }


}
