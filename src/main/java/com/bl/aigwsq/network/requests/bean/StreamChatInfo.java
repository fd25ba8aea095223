package com.bl.aigwsq.network.requests.bean;

/**
 * One chat stream chunk (code 200 carries an answer delta) and a row of the stream chat list.
 */
public class StreamChatInfo {

    public int code;
    public String answer;
    public String message;
    public String question;
}
