package com.bl.aigwsq.network.requests.bean;

import java.util.Objects;

/**
 * One chat message; role is "user", "assistant" or "load". Saved and sent as {"role", "content"},
 * and equal by value so a reloaded history matches the messages on screen.
 */
public class StreamInfo {

    private String role;
    private String content;

    public StreamInfo(String role) {
        this.role = role;
    }

    public String getRole() {
        return role;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof StreamInfo)) {
            return false;
        }
        StreamInfo other = (StreamInfo) o;
        return Objects.equals(role, other.role) && Objects.equals(content, other.content);
    }

    @Override
    public int hashCode() {
        return Objects.hash(role, content);
    }
}
