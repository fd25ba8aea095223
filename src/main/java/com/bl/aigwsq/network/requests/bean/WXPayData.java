package com.bl.aigwsq.network.requests.bean;

import com.google.gson.annotations.SerializedName;

/**
 * WeChat order data; outtradeno is the order number, the rest are WeChat's pay request fields.
 */
public class WXPayData {

    private String outtradeno;
    public String appid;
    public String sign;
    public String noncestr;
    public String partnerid;
    public String timestamp;
    public String prepayid;
    @SerializedName("package")
    public String packageValue;

    public String getOuttradeno() {
        return outtradeno;
    }
}
