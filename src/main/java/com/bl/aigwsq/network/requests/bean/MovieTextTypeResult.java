/*
 * Response holder for the list of text types: a status, a descinfo message, and a list of
 * MovieTypeBean entries that stays null until set.
 */
package com.bl.aigwsq.network.requests.bean;

import java.util.List;

public class MovieTextTypeResult {

    private String status;
    private String descinfo;
    private List<MovieTypeBean> types;

    public String getDescinfo() {
        return descinfo;
    }

    public String getStatus() {
        return status;
    }

    public List<MovieTypeBean> getTypes() {
        return types;
    }

    public void setDescinfo(String descinfo) {
        this.descinfo = descinfo;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTypes(List<MovieTypeBean> types) {
        this.types = types;
    }
}
