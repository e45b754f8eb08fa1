package com.soltedor.hmnew.mvp.contract;

import com.soltedor.hmnew.g.contract.Presenter;

/**
 * 墨查入口（MochaView）的 presenter。
 */
public interface MochaContract extends Presenter<MochaViewContract> {

    /** 按查询类型（3/5/10/7/8/9）查额度，结果经 view 的 showQueryError / openPayPage / openDetailPage 返回 */
    void startQuery(int type);
}
