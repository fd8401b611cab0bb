package com.welbeRo.ifmsQZIV.session;

/** One order of the game shell: its number and its price (in cents). */
public class SessionConfig {
    private final String orderNo;
    private final int price;

    public SessionConfig(String orderNo, int price) {
        this.orderNo = orderNo;
        this.price = price;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getPrice() {
        return price;
    }
}
