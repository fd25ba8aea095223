/*
 * A plain record with public fields and no logic: a head number, a name, a notice and a time
 * string.
 */
package com.bl.aigwsq.network.requests.bean;

public class EarnInfo {
    public int head;
    public String name;
    public String notice;
    public String time;
}
