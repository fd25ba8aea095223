package com.bl.aigwsq.utils;

/**
 * Persistent user settings: VIP status ("1" VIP, "-1" signed out) and end time, background music.
 */
public class CommonSetting {

    private static final String FILE = "common_setting";
    private static final CommonSetting INSTANCE = new CommonSetting();

    public static CommonSetting instance() {
        return INSTANCE;
    }

    public String getVipStatus() {
        return (String) SPUtils.get(FILE, "vipStatus", "");
    }

    public void setVipStatus(String s) {
        SPUtils.put(FILE, "vipStatus", s);
    }

    public String getVipEndTime() {
        return (String) SPUtils.get(FILE, "vipEndTime", "");
    }

    public void setVipEndTime(String s) {
        SPUtils.put(FILE, "vipEndTime", s);
    }

    public void setBackgroundMusicName(String name) {
        SPUtils.put(FILE, "backgroundMusicName", name);
    }
}
