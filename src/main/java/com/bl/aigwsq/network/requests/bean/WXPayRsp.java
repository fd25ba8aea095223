package com.bl.aigwsq.network.requests.bean;

/**
 * Answer of the WeChat unified order.
 */
public class WXPayRsp {

    private WXPayData data;

    public WXPayData getData() {
        return data;
    }
}
