package com.soltedor.hmnew.mvp.contract;

import com.soltedor.hmnew.g.contract.View2;

/**
 * 墨查入口的视图。
 */
public interface MochaViewContract extends View2<MochaContract> {

    /** 错误码 0 余额不足、2 维护中、3 未开通 */
    void showQueryError(int code);

    /** 需要先付费：打开 type 类型的支付页（MochaPayActivity） */
    void openPayPage(int type, String orderId);

    /** 额度足够：打开查询详情页（MochaDetailActivity） */
    void openDetailPage(int orderId);
}
