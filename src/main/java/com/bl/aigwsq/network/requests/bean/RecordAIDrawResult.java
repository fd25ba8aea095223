package com.bl.aigwsq.network.requests.bean;

/**
 * Holder of the AI drawing record type.
 */
public class RecordAIDrawResult {

    public static class DataDTO {

        private String url;

        public String getUrl() {
            return url;
        }
    }
}
