/*
 * Lets the presenter ask where a report is cached, and then tell the view to show it under the
 * same filename.
 */
package com.soltedor.hmnew.mvp.contract;

import com.soltedor.hmnew.g.contract.View2;

import java.io.File;

/**
 * 墨查报告 PDF 的视图：报告按文件名缓存，下载完成后按文件名显示。
 */
public interface MochaPdfViewContract extends View2<MochaPdfPresenter> {

    /** 文件名（不含 .pdf）对应的缓存文件 */
    File getPdfFile(String filename);

    void showPdf(String filename);
}
