package com.fensarel.lbsguard.app.net.bean;

import java.util.List;

/**
 * The pay channels offered.
 */
public class RechargeListNewBean {
    /**
     * Null when the answer lists no channels; check before showing or iterating.
     */
    private List<PayChannelNewBean> paymentList;

    public List<PayChannelNewBean> getPaymentList() {
        return paymentList;
    }

    public void setPaymentList(List<PayChannelNewBean> paymentList) {
        this.paymentList = paymentList;
    }
}
