package com.soltedor.hmnew.mvp.contract;

import com.soltedor.hmnew.g.contract.Presenter;
import com.soltedor.hmnew.model.MochaOrder;

/**
 * 墨查报告 PDF（MochaPdfView）的 presenter。
 */
public interface MochaPdfPresenter extends Presenter<MochaPdfViewContract> {

    /**
     * 下载订单报告的 type 部分，存为 view.getPdfFile(orderId + type) 后交给 view.showPdf。
     */
    void downloadPdf(MochaOrder order, int type);
}
