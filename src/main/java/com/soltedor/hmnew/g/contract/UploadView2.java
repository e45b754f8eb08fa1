/*
 * View contract that is shown an UploadImage result and told when the upload is done.
 */
package com.soltedor.hmnew.g.contract;

import com.soltedor.hmnew.model.UploadImage;

public interface UploadView2 extends View2<UploadPresenter> {

    void showUploadResult(UploadImage pUploadImage);

    void onUploadDone();
}
