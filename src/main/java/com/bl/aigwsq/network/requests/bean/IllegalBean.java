/*
 * Carries the result of a content check: which vendor ran it, whether the text passed, a result
 * string, and the list of flagged texts. Fields are set through setters, and illegalTexts stays
 * null until one is given.
 */
package com.bl.aigwsq.network.requests.bean;

import java.util.List;

public class IllegalBean {

    private String vendor;
    /**
     * Defaults to false, so an object whose pass value is never set reads as not passed.
     */
    private boolean pass;
    private String result;
    private List<String> illegalTexts;

    public List<String> getIllegalTexts() {
        return illegalTexts;
    }

    public String getResult() {
        return result;
    }

    public String getVendor() {
        return vendor;
    }

    public boolean isPass() {
        return pass;
    }

    public void setIllegalTexts(List<String> illegalTexts) {
        this.illegalTexts = illegalTexts;
    }

    public void setPass(boolean pass) {
        this.pass = pass;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }
}
