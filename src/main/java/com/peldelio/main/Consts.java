/*
 * Collects stored-setting keys and a preferences file name as constants, so every reader and
 * writer uses identical spellings.
 */
package com.peldelio.main;

public class Consts {

    //保存为SP时使用的Key
    public static final String VERSION = "version";
    public static final String WIFI_KEY = "wifi_key";
    public static final String POLLING_TIME = "Polling_time";
    public static final String LIST_KEY = "sync_qxd";
    public static final String FEEDBACK_KEY = "feedback_key";

    public static final String SETTINGS_NOTIFICATION_ENABLED = "push";
    public static final String PUSH_IP = "push_addr";
    /**
     * Protected, unlike the others, so only this package and subclasses can read it.
     */
    protected static final String DOWNLOAD_URL ="download_url";

    //保存设置配置项的XML文件名
    public static final String SETTINGS_PREFERENCE_NAME = "setting_preferences";

    public static final String INIT_DATA = "init_data";
    public static final String CLEAR = "clear";
    public static final String COUNT_DEMO ="count_demo";

}
