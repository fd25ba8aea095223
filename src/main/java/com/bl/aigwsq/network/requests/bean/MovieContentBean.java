/*
 * Holds one text content string together with an edit flag. The flag starts false and stays that
 * way until setEdit is called.
 */
package com.bl.aigwsq.network.requests.bean;

public class MovieContentBean {
    private String content;
    private boolean isEdit = false;

    public String getContent() {
        return content;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }
}
