/*
 * Carries the UploadView passed at construction and hands back that same view object through
 * getUploadView.
 */
package com.soltedor.hmnew.agent.event;

import com.soltedor.hmnew.view.UploadView;

public class StartUploadImageEvent {

    UploadView uploadView;

    public StartUploadImageEvent(UploadView uploadView){
        this.uploadView = uploadView;
    }

    public UploadView getUploadView() {
        return uploadView;
    }
}
