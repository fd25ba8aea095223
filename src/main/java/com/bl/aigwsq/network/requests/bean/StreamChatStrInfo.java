package com.bl.aigwsq.network.requests.bean;

/**
 * A stream chunk that carries only text.
 */
public class StreamChatStrInfo {

    private String chatInfo;

    public String getChatInfo() {
        return chatInfo;
    }
}
