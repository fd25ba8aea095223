package com.bl.aigwsq.network.requests.bean;

/**
 * Row of the mine menu: imgId is an image URL or a drawable id; an empty text shows an arrow.
 */
public class TextBean2 {

    public String title;
    public String text;
    public Object imgId;
}
