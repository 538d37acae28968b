package com.fensarel.lbsguard.app.net.bean;

/**
 * The Alipay order string of a created order.
 */
public class AliPayNewBean {
    private String orderString;

    /**
     * Returns the order string as parsed; null when the answer lacked it.
     */
    public String getOrderString() {
        return orderString;
    }

    public void setOrderString(String orderString) {
        this.orderString = orderString;
    }
}
