/*
 * Pairs a menu icon resource id with a menu name. The icon id defaults to 0 and the name to null
 * until they are set.
 */
package com.bl.aigwsq.network.requests.bean;

public class MenuData {
    private int menuImgId;//菜单图标

    public int getMenuImgId() {
        return menuImgId;
    }

    public String getMenuName() {
        return menuName;
    }

    private String menuName;//菜单名称

    public void setMenuImgId(int menuImgId) {
        this.menuImgId = menuImgId;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }
}
