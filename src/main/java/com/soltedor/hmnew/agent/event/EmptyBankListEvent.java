/*
 * Immutable event holding a single payment-type number, set once in the constructor.
 */
package com.soltedor.hmnew.agent.event;

/**
 * 该支付方式（1 / 2）的银行列表为空。
 */
public class EmptyBankListEvent {
    private final int payType;

    public EmptyBankListEvent(int payType) {
        this.payType = payType;
    }

    public int getPayType() {
        return payType;
    }
}
