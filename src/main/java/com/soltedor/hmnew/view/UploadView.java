/*
 * One image-upload slot in a form: a labelled picture that reports taps to its listener, shows an
 * uploading state and then displays the uploaded image. The owner drives it through updateState
 * during an upload and through setData once the stored path is known. uploadState is 0 when idle,
 * 1 while uploading and 2 when done. fillParams submits the stored path under paramKey, which
 * comes from XML attributes or from setUploadViewData.
 */
package com.soltedor.hmnew.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.loaddata.UploadFieldItem;
import com.soltedor.hmnew.model.OcrResult;
import com.soltedor.hmnew.util.AppConfig;
import com.soltedor.hmnew.util.Validator;
import com.soltedor.hmnew.util.ViewUtils;
import com.soltedor.hmnew.util.CommonUtils;
import com.soltedor.hmnew.util.DebugLog;
import com.soltedor.hmnew.util.ImageLoader;

import java.io.File;
import java.util.HashMap;

public class UploadView extends ConstraintLayout {
    private Context context;
    private String paramKey;
    /**
     * Image path, joined to the image base URL when setData gets no url; it stays empty until
     * setData or setParam sets it.
     */
    private String path = "";
    private String url = "";

    /**
     * Passed back in onUploadSuccess; it stays -1 unless setUploadViewData picks an OCR type or
     * the owner assigns it.
     */
    public int uploadId = -1;

    private String label;
    private int placeholderRes;

    @BindView(R.id.iv)
    ImageView iv;

    @BindView(R.id.tv_label)
    TextView tvLabel;

    @BindView(R.id.tv_progress)
    TextView tvProgress;
    public interface OnUploadListener {
        void onImageClick();
        void onUploadSuccess(int id, String url);
    }

    OnUploadListener listener;

    int uploadState = 0;

    private Unbinder unbinder;

    public UploadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflate(context, R.layout.view_upload, this);
        unbinder = ButterKnife.bind(this);
        readAttributes(attrs);
        setupClick();
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray styles = context.getTheme().obtainStyledAttributes(attrs, R.styleable.UploadView, 0, 0);
        try {
            label = styles.getString(R.styleable.UploadView_label);
            paramKey = styles.getString(R.styleable.UploadView_paramKey);
            placeholderRes = styles.getResourceId(R.styleable.UploadView_placeholder, 0);
        } finally {
            styles.recycle();
        }

        // With no label attribute, label is null, and string concatenation shows the word null
        // after the prefix.
        tvLabel.setText("上传" + label);
        iv.setImageResource(placeholderRes);
    }

    private void setupClick() {
        CommonUtils.observeClicksThrottled(iv, this::onImageClicked);
    }

    private void onImageClicked(Object o) {
        // Taps during an upload are ignored, while idle and finished slots both report them.
        if (listener != null && uploadState != 1) {
            listener.onImageClick();
        }
    }

    public void fillParams(HashMap params) {
        params.put(paramKey, getParam());
    }

    public void setData(String path, String url, String uri) {
        DebugLog.debug(path);
        DebugLog.debug(url);
        // An empty path resets the slot to idle and keeps the previous path and url.
        if (Validator.isEmpty(path)) {
            updateState(-1);
            return;
        }
        if (Validator.isEmpty(url)) {
            // Example: path a/b.jpg with no url gives the image base URL followed by a/b.jpg.
            url = AppConfig.getImageBaseUrl() + path;
        }
        // url is stored before updateState(100) so that onUploadSuccess reports the new url.
        this.path = path;
        this.url = url;
        updateState(100);
        File file = new File(uri);
        // A local file at uri is shown directly; otherwise the url is loaded through ImageLoader
        // with cookies.
        if (file.exists()) {
            iv.setImageURI(Uri.fromFile(file));
        } else {
            ImageLoader.getInstance().loadImageWithCookie(getContext(), url, iv);
        }
    }

    /**
     * Exactly 100 means done: the padding is cleared, the image switches to center-crop and the
     * listener is notified. -1 means idle, and any other value, such as 40, shows the uploading
     * text with 30dp of bottom padding to make room for it.
     */
    public void updateState(long p) {
        if (p == 100) {
            uploadState = 2;
            tvProgress.setVisibility(GONE);
            iv.setPadding(0, 0, 0, 0);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (listener != null) {
                listener.onUploadSuccess(uploadId, url);
            }
        } else if (p == -1) {
            uploadState = 0;
            tvProgress.setVisibility(GONE);
        } else {
            uploadState = 1;
            tvProgress.setVisibility(VISIBLE);
            iv.setPadding(0, 0, 0, ViewUtils.dpToPx(30));
            tvProgress.setText("上传中");
        }
    }

    public Object getParam() {
        return getPath();
    }

    public void setParam(String name) {
        this.path = name;
    }

    public String getPath() {
        return path;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rebinds only when unbound, so a view attached again after detaching gets its child
        // fields back.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Only the superclass state is saved, wrapped in a Bundle under super_data, and
        // onRestoreInstanceState expects exactly this Bundle.
        Bundle bundle = new Bundle();
        bundle.putParcelable("super_data", super.onSaveInstanceState());
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(((Bundle) state).getParcelable("super_data"));
    }

    public void setIUploadView(OnUploadListener l) {
        this.listener = l;
    }

    /**
     * The OCR result of this slot's photo and the photo (field) id it belongs to, set through
     * setOcrResult.
     */
    private String ocrId;
    private OcrResult ocrResult;

    /**
     * Configures the slot from a sign-form upload field (SignViewData): its label, the key its path
     * is submitted under, its sample picture, and for OCR fields the OCR type passed to the upload
     * listener (1 ID card, 2 bank card, as onUploadSuccess reports).
     */
    public void setUploadViewData(UploadFieldItem item) {
        label = item.getField_name();
        tvLabel.setText("上传" + label);
        paramKey = item.getId();
        // Without a sample image the picture stays as it was, for example the XML placeholder.
        if (!Validator.isEmpty(item.getDefault_img())) {
            ImageLoader.getInstance().loadImageWithCookie(getContext(), item.getDefault_img(), iv);
        }
        if (item.isOcr_switch() && "ID_CARD".equals(item.getOcr_type())) {
            uploadId = 1;
        } else if (item.isOcr_switch() && "BANK_CARD".equals(item.getOcr_type())) {
            uploadId = 2;
        }
    }

    /**
     * Keeps the OCR result when it is meant for this view (viewId is this view's id).
     */
    public void setOcrResult(int viewId, String id, OcrResult result) {
        // Results for other views are ignored, so one result can be passed to every slot.
        if (viewId != getId()) {
            return;
        }
        ocrId = id;
        ocrResult = result;
    }

    /**
     * The OCR result kept for the given photo id, or null.
     */
    public OcrResult findOcrResult(String photo) {
        return TextUtils.equals(ocrId, photo) ? ocrResult : null;
    }
}
