/*
 * Holds one extra text option with an int changeType and a selection flag. The no-argument
 * constructor gives empty text, changeType 2 and not selected. The three-argument constructor
 * replaces all three values, so passing null there gives null text instead of the empty default.
 */
package com.bl.aigwsq.network.requests.bean;

public class OriginalExtraInfo {
    private String extraText = "";
    private int changeType = 2;

    private boolean isSelect = false;

    public int getChangeType() {
        return changeType;
    }

    public String getExtraText() {
        return extraText;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setChangeType(int changeType) {
        this.changeType = changeType;
    }

    public void setExtraText(String extraText) {
        this.extraText = extraText;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public OriginalExtraInfo() {

    }

    public OriginalExtraInfo(String extraText, int changeType, boolean isSelect) {
        this.extraText = extraText;
        this.changeType = changeType;
        this.isSelect = isSelect;
    }
}
