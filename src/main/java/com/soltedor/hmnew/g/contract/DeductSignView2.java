/*
 * View contract through which its presenter drives a sign flow. The presenter reports OCR and
 * upload results, timers, progress, messages and the final DeductSignResult to it, and can make it
 * lock customer info or disable signing.
 */
package com.soltedor.hmnew.g.contract;

import com.soltedor.hmnew.model.DeductSignResult;
import com.soltedor.hmnew.model.JJData;
import com.soltedor.hmnew.model.OcrResult;
import com.soltedor.hmnew.model.UploadImage;

import java.util.List;

public interface DeductSignView2 extends View2<DeductSignPresenter> {

    void showSubmitted();

    void disableSign();

    void showJJList(List<JJData> pItems);

    void setRouteInfo(int pType, int pCount);

    void lockCustomerInfo();

    void showSignComplete();

    void showTimer(long pDuration, int pCode);

    void showOcr(int pType, OcrResult pOcr);

    void showUploadResult(UploadImage pResult, int pIndex);

    void showCode(int i);

    void showMessage(String message);

    void showProgress(int progress);

    void showSignResult(DeductSignResult pResult);
}
