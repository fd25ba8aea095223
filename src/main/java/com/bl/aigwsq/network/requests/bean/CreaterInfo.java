package com.bl.aigwsq.network.requests.bean;

import java.io.Serializable;

/**
 * One input of a writing template: type 1 is a grid of options (infos), any other type a text
 * field.
 */
public class CreaterInfo implements Serializable {

    public int type;
    public String title;
    public boolean isShowStar;
    public String hintStr;
    public boolean isLimitNumber;
    public int limit;
    public boolean isNumber;
    public int promptIndex;
    public int inputHeight;
    public String[] infos;
}
