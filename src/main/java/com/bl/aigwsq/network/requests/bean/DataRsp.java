package com.bl.aigwsq.network.requests.bean;

/**
 * Answer of the step-writing calls; data is the generated text.
 */
public class DataRsp {

    private String data;

    public String getData() {
        return data;
    }
}
