/*
 * Response holder for a download query: a status, a descinfo message, and the matching OfficeDTO
 * entries in file, which stays null until set.
 */
package com.bl.aigwsq.network.requests.bean;

import java.util.List;

public class OfficeDownBean {

    private String status;
    private String descinfo;
    private List<OfficeDTO> file;

    public String getDescinfo() {
        return descinfo;
    }

    public List<OfficeDTO> getFile() {
        return file;
    }

    public String getStatus() {
        return status;
    }

    public void setDescinfo(String descinfo) {
        this.descinfo = descinfo;
    }

    public void setFile(List<OfficeDTO> file) {
        this.file = file;
    }

    public void setStatus(String status) {
        this.status = status;
    }


}
