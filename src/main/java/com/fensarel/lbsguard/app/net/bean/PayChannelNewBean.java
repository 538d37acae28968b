package com.fensarel.lbsguard.app.net.bean;

/**
 * A pay channel; isSelect marks the chosen one on screen.
 */
public class PayChannelNewBean {
    private int paymentId;
    private String paymentName;
    /**
     * Public with no getter; setSelect writes it, and readers use the field directly.
     */
    public boolean isSelect;

    public int getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(int paymentId) {
        this.paymentId = paymentId;
    }

    public String getPaymentName() {
        return paymentName;
    }

    public void setPaymentName(String paymentName) {
        this.paymentName = paymentName;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
