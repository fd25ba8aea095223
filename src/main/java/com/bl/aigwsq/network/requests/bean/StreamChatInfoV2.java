/*
 * Parses one chunk of the writing stream: code and msg describe the chunk, and data carries the
 * result text, the reasoning text, an end flag and any flagged texts.
 */
package com.bl.aigwsq.network.requests.bean;

import java.util.List;

/**
 * One chunk of the writing stream; code "200" is success.
 */
public class StreamChatInfoV2 {

    public String code;
    public String msg;
    public Data data;

    /**
     * The constant comes first, so a null code gives false instead of throwing.
     */
    public boolean isSuccess() {
        return "200".equals(code);
    }

    public static class Data {

        private String result;
        private String reasoningResult;
        private boolean isEnd;
        private List<String> illegalTexts;

        public String getResult() {
            return result;
        }

        public String getReasoningResult() {
            return reasoningResult;
        }

        public boolean isIsEnd() {
            return isEnd;
        }

        public List<String> getIllegalTexts() {
            return illegalTexts;
        }
    }
}
