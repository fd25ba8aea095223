package com.bl.aigwsq.net.api;

import android.content.Context;

import com.bl.app.GwsqApplication;
import com.bl.app.R;
import com.bl.aigwsq.net.callback.ResponseCallback;
import com.bl.aigwsq.net.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends two server checks through ApiRequest, access with command "1113" and version with "1104",
 * and turns each JSON reply into a StringCallback result. A status of "0" passes the raw response
 * to onSuccess. Status "100027" fails with a fixed message asking the user to check permissions or
 * upgrade. Any other status fails with the server's descinfo text, and a reply that cannot be
 * parsed fails with the network_error string.
 */
public class UserActionApi {

    Context context;

    /**
     * Uses the application instance, so the helper holds no activity and error strings resolve
     * from the app context.
     */
    public UserActionApi() {
        this.context = GwsqApplication.getInstance();
    }



    public void checkAccess(StringCallback stringCallback) {
        try {

            ApiRequest.request(context, "1113", "", 0, new ResponseCallback() {
                @Override
                public void onFailed(String error) {
                    stringCallback.onFailed(error);
                }

                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject object = new JSONObject(response);
                        // getString throws JSONException if "status" or "descinfo" is missing.
                        // That exception is caught below, where onFailed gets the network error.
                        String status = object.getString("status");

                        if (status.equals("0")) {
                            stringCallback.onSuccess(response);
                        } else if (status.equals("100027")) {
                            // Fixed user-facing text that replaces the server's descinfo for this
                            // one status.
                            stringCallback.onFailed("请检查权限或升级版本");
                        } else {
                            stringCallback.onFailed(object.getString("descinfo"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        stringCallback.onFailed(context.getString(R.string.network_error));
                    }
                }
            });
        } catch (Exception e) {

            // Only exceptions thrown synchronously by ApiRequest.request reach here.
            stringCallback.onFailed(context.getString(R.string.network_error));
        }
    }

    /**
     * Same status handling as checkAccess, but with command "1104". Missing fields and synchronous
     * throws end the same way, in network_error.
     */
    public void checkVersion(StringCallback stringCallback) {
        try {

            ApiRequest.request(context, "1104", "", 0, new ResponseCallback() {
                @Override
                public void onFailed(String error) {
                    stringCallback.onFailed(error);
                }

                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject object = new JSONObject(response);
                        String status = object.getString("status");

                        if (status.equals("0")) {
                            stringCallback.onSuccess(response);
                        } else if (status.equals("100027")) {
                            stringCallback.onFailed("请检查权限或升级版本");
                        } else {
                            stringCallback.onFailed(object.getString("descinfo"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        stringCallback.onFailed(context.getString(R.string.network_error));
                    }
                }
            });
        } catch (Exception e) {

            stringCallback.onFailed(context.getString(R.string.network_error));
        }
    }
}
