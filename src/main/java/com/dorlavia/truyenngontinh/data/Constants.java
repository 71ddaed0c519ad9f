package com.dorlavia.truyenngontinh.data;

/**
 * Class chứa các CONSTANT dùng chung
 */

public class Constants {

    /**
     * Key cho các cài đặt quảng cáo
     */
    public static String adEnabledKey = "ad1_enabled";
    /**
     * Each key carries the "ad1_" prefix, so all five settings name the same ad slot.
     */
    public static String adAppNameKey = "ad1_app_name";
    public static String adAppDescriptionKey = "ad1_app_description";
    public static String adLinkKey = "ad1_link";
    public static String adImageKey = "ad1_image";

}
