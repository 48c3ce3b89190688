/*
 * Loads deviceMap.properties from the classpath root once, when the class builds its singleton,
 * and answers key lookups from that table. If the file is missing or fails to load, at most an
 * error is logged and every lookup returns null.
 */
package com.cysavo.common.tools;

import com.cysavo.common.base.log.LogManager;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Properties;

public class DeviceMapSet {
    private final Properties deviceMap = new Properties();

    private static DeviceMapSet deviceMapSet = new DeviceMapSet();

    private DeviceMapSet() {
        loadDeviceMap();
    }

    public static DeviceMapSet getInstance() {
        return deviceMapSet;
    }

    /**
     * 加载deviceMap.properties文件
     */
    private void loadDeviceMap() {
        try {
            // The name goes through getSrcFile2InputStream, whose URL encoding leaves this plain
            // name unchanged.
            InputStream is = FilePathTools.getSrcFile2InputStream("deviceMap.properties");
            if (is != null) {
                deviceMap.load(is);
                is.close();
            }
        }
        catch (Exception e) {

            LogManager.getInstance().getLog(DeviceMapSet.class).error(e);
        }
    }

    public String getValueProperty(String key) {
        String value = null;
        try {
            // Properties loads as ISO-8859-1, so the bytes are re-decoded as GB2312 to restore
            // Chinese text; a missing key yields null.
            String raw = deviceMap.getProperty(key);
            if (raw != null) {
                value = new String(raw.getBytes("8859_1"), "GB2312");
            }

        }
        catch (UnsupportedEncodingException e) {

            // Only an unknown charset lands here; the value then stays null.
            LogManager.getInstance().getLog(DeviceMapSet.class).error(e);
        }

        return value;
    }
}
