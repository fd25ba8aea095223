package com.bl.aigwsq.manager.bean;

/**
 * Ban record of a user; state "1" means banned.
 */
public class BanInfo {

    public String state;
}
