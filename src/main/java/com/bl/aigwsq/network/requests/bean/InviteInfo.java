/*
 * Holds a user's invitation summary (name, photo, counts and cash amounts as strings) plus a
 * status and description. It nests further InviteInfo objects in invitor.
 */
package com.bl.aigwsq.network.requests.bean;

import java.util.List;

public class InviteInfo {
    public String authName;
    public String userid;
    public String photo;
    public String inviteNum;
    public String totalCash;
    public String cash;
    public String status;
    public String descinfo;
    public List<InviteInfo> invitor;
}
