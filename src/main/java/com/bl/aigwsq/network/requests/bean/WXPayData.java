package com.bl.aigwsq.network.requests.bean;

/**
 * WeChat order data; outtradeno is the order number.
 */
public class WXPayData {

    private String outtradeno;

    public String getOuttradeno() {
        return outtradeno;
    }
}
