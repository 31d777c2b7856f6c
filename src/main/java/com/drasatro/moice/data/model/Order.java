package com.drasatro.moice.data.model;

/**
 * 订单: payType is the order type the VIP page asked for (AlipayParmParams.OrderType).
 */
public class Order {

    private int payType;

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }
}
