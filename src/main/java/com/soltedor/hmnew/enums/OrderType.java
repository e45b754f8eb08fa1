package com.soltedor.hmnew.enums;

/**
 * The kind of list a page shows (orders, sign orders, deduct records, credit-query orders ...).
 * Passed between screens in a Bundle/Intent under "pt", hence Serializable (every enum is).
 */
public enum OrderType {
    auth,
    authSign,
    sign,
    record,
    resign,
    order,
    product,
    jujian,
    mocha,
    mochaFail,
    mochaEnter,
    mochaEnterPay,
    faq,
    productComm,
    productCash,
    msg,
    period
}
