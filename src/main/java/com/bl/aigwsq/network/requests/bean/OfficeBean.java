/*
 * Response holder that splits office file entries into two OfficeDTO lists, ppts and words, next
 * to a status and descinfo. Both lists stay null until set.
 */
package com.bl.aigwsq.network.requests.bean;

import java.util.List;

public class OfficeBean {

    private String descinfo;
    private String status;
    private List<OfficeDTO> ppts;
    private List<OfficeDTO> words;

    public String getDescinfo() {
        return descinfo;
    }

    public String getStatus() {
        return status;
    }

    public List<OfficeDTO> getPpts() {
        return ppts;
    }

    public List<OfficeDTO> getWords() {
        return words;
    }

    public void setDescinfo(String descinfo) {
        this.descinfo = descinfo;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setPpts(List<OfficeDTO> ppts) {
        this.ppts = ppts;
    }

    public void setWords(List<OfficeDTO> words) {
        this.words = words;
    }
}
