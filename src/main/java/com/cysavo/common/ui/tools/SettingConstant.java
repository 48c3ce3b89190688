/*
 * Holds only public static String constants and no behavior. The three ALARM_ entries leave
 * "Alarm" out of their values, so "Filter", "Email" and "Sound" do not show their group by text
 * alone.
 */
package com.cysavo.common.ui.tools;

public class SettingConstant
{
    // General
    public static final String GENERAL = "General";

    // Search
    public static final String SEARCH = "Search";

    // Software Update
    public static final String SOFTWARE_UPDATE = "Software Update";

    // Alarm
    public static final String ALARM = "Alarm";

    public static final String ALARM_FILTER = "Filter";

    public static final String ALARM_EMAIL = "Email";

    public static final String ALARM_SOUND = "Sound";

    // Topology

    public static final String TOPOLOGY = "Topology";
}
