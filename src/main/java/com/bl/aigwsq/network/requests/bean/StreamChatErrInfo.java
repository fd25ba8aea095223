package com.bl.aigwsq.network.requests.bean;

/**
 * A chat stream chunk in the ChatInfo shape, read when it is not a StreamChatInfo.
 */
public class StreamChatErrInfo {

    private int code;
    private String message;
    private ChatInfo.Data data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ChatInfo.Data getData() {
        return data;
    }
}
