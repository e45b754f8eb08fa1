/*
 * Shows an upload group of one or two slots: bindGroup always fills the left UploadView, and fills
 * and shows the right one only when the group has a right item. Each slot in use gets a listener.
 * A tap posts StartUploadImageEvent and asks DeductSignActivity to start an upload for that view's
 * id, and a successful upload hands its type and url to listener. OCR lookups and OCR results go
 * to the left slot, and to the right slot only while it is visible. The context must be a
 * DeductSignActivity, and listener must be set before any upload succeeds.
 */
package com.soltedor.hmnew.ui.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.soltedor.hmnew.text.ItemViewHolder;

import com.soltedor.hmnew.agent.RxBusHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.agent.event.StartUploadImageEvent;
import com.soltedor.hmnew.loaddata.UploadFieldItem;
import com.soltedor.hmnew.loaddata.UploadFieldItemGroup;
import com.soltedor.hmnew.model.OcrResult;
import com.soltedor.hmnew.tools.AppContextProvider;
import com.soltedor.hmnew.tools.ExceptionLogger;
import com.soltedor.hmnew.ui.activity.DeductSignActivity;
import com.soltedor.hmnew.view.UploadView;

import java.util.ArrayList;
import java.util.List;

import upload.UploadItemHandler;

public class SignExtensionUploadviewHolder extends ItemViewHolder<Object> {

    @BindView(R.id.rl)
    RelativeLayout rl;

    @BindView(R.id.uv_left)
    UploadView leftUploadView;

    @BindView(R.id.uv_riht)
    UploadView rightUploadView;

    private Context context;

    public SignExtensionUploadviewHolder(Context context) {
        this.context = context;
    }

    UploadFieldItemGroup group;
    /**
     * Set by the owner, and every successful upload is handed to it.
     */
    public UploadItemHandler listener;

    private List uploadViews = new ArrayList();

    @Override
    protected View createView() {
        View itemView = AppContextProvider.inflate(R.layout.p_deduct_sign_cell_upload_content_layout);
        ButterKnife.bind(this, itemView);
        return itemView;
    }


    @Override
    public void bind(Object object) {
        UploadFieldItemGroup group = (UploadFieldItemGroup) object;
        bindGroup(group);
    }

    /**
     * Asks the left slot first, and asks the right slot only while it is visible, so a right slot
     * hidden by bindGroup is never consulted. Returns null when neither slot has a result.
     */
    public OcrResult findOcrResult(String photo) {
        OcrResult result = leftUploadView.findOcrResult(photo);
        if (result != null) {
            return result;
        }
        if (rightUploadView.getVisibility() == View.VISIBLE) {
            result = rightUploadView.findOcrResult(photo);
            if (result != null) {
                return result;
            }
        }
        return null;
    }

    public void bindGroup(UploadFieldItemGroup group) {
        this.group = group;
        UploadFieldItem leftUploadFieldItem = group.getLeftUploadFieldItem();
        leftUploadView.setUploadViewData(leftUploadFieldItem);
        List<UploadView> uploadViews = new ArrayList<>();
        uploadViews.add(leftUploadView);

        UploadFieldItem rightUploadFieldItem = group.getRightUploadFieldItem();
        if (rightUploadFieldItem == null) {
            // INVISIBLE rather than GONE hides the right slot while keeping its space in the
            // layout.
            rightUploadView.setVisibility(View.INVISIBLE);
        } else {
            rightUploadView.setVisibility(View.VISIBLE);
            rightUploadView.setUploadViewData(rightUploadFieldItem);
            uploadViews.add(rightUploadView);
        }

        for (UploadView view : uploadViews) {
            view.setIUploadView(new UploadView.OnUploadListener() {

                @Override
                public void onImageClick() {
                    // The tap posts the event and then casts context to DeductSignActivity, so a
                    // holder built with any other context throws ClassCastException.
                    RxBusHelper.post(new StartUploadImageEvent(view));
                    ((DeductSignActivity) context).startUpload(view.getId(), "payment");
                }

                @Override
                public void onUploadSuccess(int type, String url) {
                    ExceptionLogger.log("type:" + type + ", url:" + url);
                    // All three branches make the same call, so every type reaches the listener
                    // unchanged.
                    if (type == 1) {
                        listener.handleUploadItem(type, url);
                    } else if (type == 2) {
                        listener.handleUploadItem(type, url);
                    } else {
                        listener.handleUploadItem(type, url);
                    }
                }
            });
        }
    }

    public void setOcrResult(int viewId, String id, OcrResult ocrResult) {
        leftUploadView.setOcrResult(viewId, id, ocrResult);
        // A hidden right slot receives no result.
        if (rightUploadView.getVisibility() == View.VISIBLE) {
            rightUploadView.setOcrResult(viewId, id, ocrResult);
        }
    }
}
