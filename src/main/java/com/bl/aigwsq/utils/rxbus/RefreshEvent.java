/*
 * Carries one change notice on the RxBus "refresh" tag. The constructor fixes the type string that
 * receivers switch on, and the poster fills any optional fields through setters before posting.
 * WXPayEntryActivity posts a bare "pay_vip_success" event, so receivers of that type find every
 * optional field unset (null, and index 0). The fields are plain holders with no checks.
 */
package com.bl.aigwsq.utils.rxbus;

import com.bl.aigwsq.network.requests.bean.CouponInfos;

import java.util.List;

/**
 * Event posted on the RxBus tag "refresh"; type says what changed, and the step-writing events
 * carry the form along.
 */
public class RefreshEvent {

    /**
     * Public, and set only by the constructor here; receivers compare it with the type names they
     * handle.
     */
    public String type;
    private int index;
    private String stepWriteTitle;
    private String stepWriteSummary;
    private String stepWriteKeyword;
    private String stepWriteTopic;
    private List<String> stepWriteOutline;
    private String stepWriteResult;
    private List<String> condition;
    private String numSize;
    private CouponInfos coupon;

    /**
     * Any string is accepted, null included; nothing here checks it against the names receivers
     * know.
     */
    public RefreshEvent(String type) {
        this.type = type;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getStepWriteTitle() {
        return stepWriteTitle;
    }

    public void setStepWriteTitle(String stepWriteTitle) {
        this.stepWriteTitle = stepWriteTitle;
    }

    public String getStepWriteSummary() {
        return stepWriteSummary;
    }

    public void setStepWriteSummary(String stepWriteSummary) {
        this.stepWriteSummary = stepWriteSummary;
    }

    public String getStepWriteKeyword() {
        return stepWriteKeyword;
    }

    public void setStepWriteKeyword(String stepWriteKeyword) {
        this.stepWriteKeyword = stepWriteKeyword;
    }

    public String getStepWriteTopic() {
        return stepWriteTopic;
    }

    public void setStepWriteTopic(String stepWriteTopic) {
        this.stepWriteTopic = stepWriteTopic;
    }

    public List<String> getStepWriteOutline() {
        return stepWriteOutline;
    }

    /**
     * Stores the caller's list reference itself, so edits made to that list after posting are seen
     * by every receiver.
     */
    public void setStepWriteOutline(List<String> stepWriteOutline) {
        this.stepWriteOutline = stepWriteOutline;
    }

    public String getStepWriteResult() {
        return stepWriteResult;
    }

    public void setStepWriteResult(String stepWriteResult) {
        this.stepWriteResult = stepWriteResult;
    }

    public List<String> getCondition() {
        return condition;
    }

    public void setCondition(List<String> condition) {
        this.condition = condition;
    }

    public String getNumSize() {
        return numSize;
    }

    public void setCoupon(CouponInfos coupon) {
        this.coupon = coupon;
    }
}
