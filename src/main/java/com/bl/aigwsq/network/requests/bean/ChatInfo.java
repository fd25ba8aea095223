package com.bl.aigwsq.network.requests.bean;

import java.util.List;

/**
 * Answer of the generation commands: code 200 with the result chunks in data.results, else a
 * message.
 */
public class ChatInfo {

    public int code;
    public String message;
    public Data data;

    public static class Data {

        public List<String> results;

        public List<String> getResults() {
            return results;
        }
    }
}
