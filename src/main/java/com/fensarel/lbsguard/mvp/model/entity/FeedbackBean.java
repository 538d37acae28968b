/*
 * Groups a list of feedback entries with a list of Long dates. Both are stored and returned by
 * reference, so changes to a returned list show up in the bean.
 */
package com.fensarel.lbsguard.mvp.model.entity;

import java.util.List;

public class FeedbackBean extends BaseBean {

    /**
     * Null until set; the getter does not substitute an empty list.
     */
    private List<InformationBean> agreementFeedBacks;

    private List<Long> agreementFeedbackDates;

    public List<Long> getAgreementFeedbackDates() {
        return agreementFeedbackDates;
    }

    public void setAgreementFeedbackDates(List<Long> agreementFeedbackDates) {
        this.agreementFeedbackDates = agreementFeedbackDates;
    }

    public List<InformationBean> getAgreementFeedBacks() {
        return agreementFeedBacks;
    }

    public void setAgreementFeedBacks(List<InformationBean> agreementFeedBacks) {
        this.agreementFeedBacks = agreementFeedBacks;
    }
}
