/*
 * Builds absolute paths under the working directory for the conf, topology and alarmHistory
 * folders, names the files kept there, and finds resources on the classpath. The directory
 * constants are fixed when the class loads. getConfFilePath joins a name onto the conf folder on
 * disk, while the two classpath lookups resolve names from the classpath root.
 */
package com.cysavo.common.tools;

import com.cysavo.common.base.log.LogManager;

import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;

public class FilePathTools {
    /**
     * Read once at class load, so a later change to user.dir does not move these paths.
     */
    public static final String USER_DIR = System.getProperty("user.dir");
    public static final String SEPARATOR = File.separator;
    private static final String ROOT_DIR = "conf";
    public static final String ALARM_HISTORY_DIR = "alarmHistory";
    private static final String TOPOLOGY_DIR = "topology";
    private static final String TOPOLOGY_FILE = "default-style.xml";
    /**
     * Ends with a separator so getConfFilePath can append a bare file name.
     */
    private static final String SRC_PATH = USER_DIR + SEPARATOR + ROOT_DIR + SEPARATOR;
    public static final String TOPOLOGY_PATH = USER_DIR + SEPARATOR + TOPOLOGY_DIR;
    public static final String TOPOLOGY_DEFAULT_FILE = TOPOLOGY_PATH + SEPARATOR + TOPOLOGY_FILE;
    public static final String ALARM_HISTORY_PATH = USER_DIR + SEPARATOR + ALARM_HISTORY_DIR;
    public static final String ALARM_FILE_NAME = "trap_setting.xml";
    public static final String TOPOLOGY_ALARM_FILE_NAME = "topology_n+1.xml";
    public static final String CONTENT_FILE_NAME = "contentMap.properties";
    public static final String DEVICES_FILE_NAME = "devices.xml";
    public static final String SEARCH_RECORD_FILE_NAME = "ips.xml";
    public static final String LANGUAGE_CN_FILE_NAME = "Lan_cn.properties";
    public static final String LANGUAGE_EN_FILE_NAME = "Lan_en.properties";
    public static final String DEVICE_MAP = "deviceMap.properties";
    public static final String SYSTEM_PROPERTY_FILE_NAME = "sys.properties";
    public static final String USER_FILE_NAME = "users.properties";

    /**
     * 获取classpath根目录下资源文件的路径（URL编码）
     * 
     * @param filePath
     *            相对classpath根目录的文件名
     * @return
     */
    public static final String getSrcFile2Path(String filePath) {

        // The leading "/" resolves the name from the classpath root instead of this class's
        // package; a missing resource gives null.
        URL url = FilePathTools.class.getResource("/" + filePath);
        if (url == null) {
            return null;
        }
        try {
            // The whole path is encoded, separators included: "/a b/x.xml" becomes
            // "%2Fa+b%2Fx.xml".
            return URLEncoder.encode(url.getFile(), "UTF-8");
        }
        catch (UnsupportedEncodingException e) {

            LogManager.getInstance().getLog(FilePathTools.class).error(e);
        }
        return null;
      
    }

    /**
     * 获取classpath根目录下资源文件的InputStream
     * 
     * @param filePath
     *            相对classpath根目录的文件名
     * @return
     */
    public static final InputStream getSrcFile2InputStream(String filePath) {

        try {
            // The name is encoded before the lookup, so plain names such as "deviceMap.properties"
            // pass unchanged while a space turns into "+".
            filePath = URLEncoder.encode(filePath, "UTF-8");
        }
        catch (UnsupportedEncodingException e) {
            
            LogManager.getInstance().getLog(FilePathTools.class).error(e);
        }
        InputStream is = FilePathTools.class.getResourceAsStream("/" + filePath);
        return is;

    }

    /**
     * With user.dir "/opt/app" on a Unix system, "devices.xml" gives "/opt/app/conf/devices.xml".
     */
    public static final String getConfFilePath(String file_name) {
        return SRC_PATH + file_name;
    }

}
