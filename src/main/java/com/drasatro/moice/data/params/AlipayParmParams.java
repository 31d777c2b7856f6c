/*
 * Payment parameters with a settable pay channel and order type; platform and phoneModel are fixed
 * when the object is built.
 */
package com.drasatro.moice.data.params;

import com.drasatro.moice.common.Common;

public class AlipayParmParams extends VersionParams {

    /**
     * platform and phoneModel have no accessors, and phoneModel is read from
     * Common.getDeviceName() once, when the instance is created.
     */
    private int platform = 2;
    private String phoneModel = Common.getDeviceName();
    private int payFrom; // 付款渠道
    private int OrderType;


    public int getOrderType() {
        return OrderType;
    }

    public void setOrderType(int orderType) {
        OrderType = orderType;
    }

    public void setPayFrom(int payFrom) {
        this.payFrom = payFrom;
    }

}
