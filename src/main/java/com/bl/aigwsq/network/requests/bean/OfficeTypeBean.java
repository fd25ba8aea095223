/*
 * Response holder with the same shape as OfficeBean: a status, a descinfo message, and separate
 * ppts and words lists of OfficeDTO, both null until set.
 */
package com.bl.aigwsq.network.requests.bean;

import java.util.List;

public class OfficeTypeBean {

    private String descinfo;
    private String status;
    private List<OfficeDTO> ppts;
    private List<OfficeDTO> words;

    public String getDescinfo() {
        return descinfo;
    }

    public List<OfficeDTO> getPpts() {
        return ppts;
    }

    public String getStatus() {
        return status;
    }

    public List<OfficeDTO> getWords() {
        return words;
    }

    public void setDescinfo(String descinfo) {
        this.descinfo = descinfo;
    }

    public void setPpts(List<OfficeDTO> ppts) {
        this.ppts = ppts;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setWords(List<OfficeDTO> words) {
        this.words = words;
    }
}
