/*
 * Presenter contract for UploadView2 that submits an upload as a string map.
 */
package com.soltedor.hmnew.g.contract;

import java.util.HashMap;

public interface UploadPresenter extends Presenter<UploadView2> {

    void submitUpload(HashMap<String, String> p);
}
