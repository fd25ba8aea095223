/*
 * Reads the app configuration from a JSON string stored in SPUtils under "app_config", falling
 * back to DEFAULTS when nothing is stored. Each getter parses that string afresh, so the next read
 * sees a refresh without any cached state. refresh posts command 10002 and, on success, replaces
 * the stored string with the answer's "data" object.
 */
package com.bl.aigwsq.account;

import com.bl.app.GwsqApplication;
import com.bl.aigwsq.crypto.ApiConfig;
import com.bl.aigwsq.net.api.AiRequestClient;
import com.bl.aigwsq.net.callback.ResponseCallback;
import com.bl.aigwsq.utils.SPUtils;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * The app configuration the server last answered to GetAppConfig (10002), kept across starts.
 */
public class ConfigStore {

    private static final String DEFAULTS = "{\"appVersion\":\"\",\"commissionRates\":\"0;0\",\"trackerFlag\":\"0\","
            + "\"serviceEnabled\":false,\"sessionTimeout\":1800000}";
    private static final ConfigStore INSTANCE = new ConfigStore();

    public static ConfigStore getInstance() {
        return INSTANCE;
    }

    private JSONObject config() {
        try {
            // Any parse failure yields an empty object, so every getter then returns its own
            // default, e.g. sessionTimeout 1800000.
            return new JSONObject((String) SPUtils.get("app_config", DEFAULTS));
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    public String getAppVersion() {
        return config().optString("appVersion");
    }

    public String getTrackerFlag() {
        return config().optString("trackerFlag", "0");
    }

    public long getSessionTimeout() {
        return config().optLong("sessionTimeout", 1800000);
    }

    public String getCommissionRates() {
        return config().optString("commissionRates", "0;0");
    }

    public boolean isServiceEnabled() {
        return config().optBoolean("serviceEnabled");
    }

    public void refresh() {
        AiRequestClient.request(GwsqApplication.getInstance(), ApiConfig.BASE.getUrl(), "10002", new HashMap<>(), new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    // A missing or non-object "data" throws and is swallowed, leaving the stored
                    // config as it was.
                    SPUtils.put("app_config", new JSONObject(response).getJSONObject("data").toString());
                } catch (Exception ignored) {
                }
            }
        });
    }
}
