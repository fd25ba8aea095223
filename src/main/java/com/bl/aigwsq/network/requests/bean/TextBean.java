package com.bl.aigwsq.network.requests.bean;

import java.io.Serializable;

/**
 * General list item (tabs, tones, templates, sample questions, readers and styles, evaluations).
 * imgId and imgId2 are drawable ids; mTextBean is the second entry of a two-column row.
 */
public class TextBean implements Serializable {

    public int id;
    public String title;
    public String content;
    public String text;
    public int imgId;
    public int imgId2;
    public boolean selected;
    public TextBean mTextBean;

    public TextBean(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public TextBean(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public TextBean(String title, int id, boolean selected) {
        this.title = title;
        this.id = id;
        this.selected = selected;
    }

    public TextBean(int id, String title, int imgId) {
        this(id, title);
        this.imgId = imgId;
    }

    public TextBean(int id, String title, int imgId, int imgId2) {
        this(id, title, imgId);
        this.imgId2 = imgId2;
    }

    public TextBean(String title, String text, int id, int imgId) {
        this(id, title, imgId);
        this.text = text;
    }

    public void toggleSelected() {
        selected = !selected;
    }
}
