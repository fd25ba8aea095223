/*
 * Wraps two account commands in one private send path: update and refreshUserInfo differ only in
 * the command code, and both put the caller's type under "type". On success the answer's "data"
 * object is copied into CommonSetting and CreditManager before the caller's callback runs, so the
 * callback sees the refreshed state. A failure changes nothing and only reaches the callback. The
 * instance is created lazily and kept for the process.
 */
package com.bl.aigwsq.account;

import android.content.Context;

import com.bl.aigwsq.crypto.ApiConfig;
import com.bl.aigwsq.net.api.AiRequestClient;
import com.bl.aigwsq.net.callback.ResponseCallback;
import com.bl.aigwsq.utils.CommonSetting;
import com.bl.aigwsq.utils.rxbus.RefreshEvent;
import com.hwangjr.rxbus.RxBus;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * The signed-in user's rights on the server: VIP status and end time and the free uses left, read
 * with GetUserRight (10006); each use of a free generation is recorded with UserRightRecord
 * (10093), which answers the rights left. Every answer is stored and announced as "userinfo".
 */
public class DataStore {

    private static DataStore instance;
    private final Context context;

    private DataStore(Context context) {
        this.context = context;
    }

    /**
     * Synchronized so two first callers cannot create two instances; only the application context
     * is kept.
     */
    public static synchronized DataStore getInstance(Context context) {
        if (instance == null) {
            instance = new DataStore(context.getApplicationContext());
        }
        return instance;
    }

    public void update(String type, ResponseCallback cb) {
        send("10093", type, cb);
    }

    public void refreshUserInfo(String type, ResponseCallback cb) {
        send("10006", type, cb);
    }

    private void send(String cmd, String type, ResponseCallback cb) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        AiRequestClient.request(context, ApiConfig.BASE.getUrl(), cmd, params, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                // An unparsable answer or one without "data" leaves this empty object, so
                // vipStatus falls back to "0", vipEndTime to "" and freeCount to 0, and the stores
                // are still overwritten.
                JSONObject data = new JSONObject();
                try {
                    data = new JSONObject(response).getJSONObject("data");
                } catch (Exception ignored) {
                }
                CommonSetting.instance().setVipStatus(data.optString("vipStatus", "0"));
                CommonSetting.instance().setVipEndTime(data.optString("vipEndTime"));
                CreditManager.getInstance().setRemainingCount(data.optInt("freeCount"));
                RxBus.get().post("refresh", new RefreshEvent("userinfo"));
                if (cb != null) {
                    cb.onSuccess(response);
                }
            }

            @Override
            public void onFailed(String error) {
                if (cb != null) {
                    cb.onFailed(error);
                }
            }
        });
    }
}
