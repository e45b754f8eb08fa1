/*
 * A loading indicator that shows an animated GIF and hides itself, toggled through showLoading
 * from any thread. Each request is posted to a handler on the main looper, so every visibility
 * change runs on the UI thread. Showing starts a GIF load through the SDK's configured image
 * loader and makes the view visible only when that load succeeds, while a failed load hides it.
 * The hidden flag records the latest request, so a GIF that finishes loading after a hide does not
 * bring the view back.
 */
package com.alimm.tanx.core.ad.ad.template.rendering.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alimm.tanx.core.R;
import com.alimm.tanx.core.TanxCoreSdk;
import com.alimm.tanx.core.image.ILoader;
import com.alimm.tanx.core.image.util.GifConfig;
import com.alimm.tanx.core.image.util.ImageConfig;
import com.alimm.tanx.core.utils.LogUtils;

public class LoadingView extends LinearLayout {

    private ImageView loadingImage;
    private Handler handler;
    /**
     * Set by the latest updateLoading call and checked by the GIF success callback, so a late load
     * cannot show the view again after a hide.
     */
    private volatile boolean hidden = false;

    public LoadingView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public LoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoadingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    private void initView(@NonNull Context context) {
        LayoutInflater.from(context).inflate(R.layout.tanx_layout_reward_view_loading, this, true);
        loadingImage = findViewById(R.id.iv_reward_loading);
        // The size is in raw pixels, not dp, so the image looks smaller on denser screens.
        loadingImage.setLayoutParams(new LinearLayout.LayoutParams(160, 160));
        handler = new Handler(Looper.getMainLooper());
    }

    public void showLoading(boolean isShow) {
        LogUtils.d("LoadingView", "showLoading, and isShow: " + isShow);
        // The request is posted even when the caller is already on the main thread, so a show
        // followed by a hide is applied in that order.
        handler.post(() -> updateLoading(isShow));
    }

    private void loadGif(ILoader loader, GifConfig gifConfig) {
        loader.loadGif(gifConfig, new ImageConfig.GifCallback() {
            @Override
            public void onFailure(String error) {
                LogUtils.d("LoadingView", "loadGif fail, and error: " + error);
                postVisible(false);
            }

            @Override
            public void onSuccess() {
                LogUtils.d("LoadingView", "load loading Gif success");

                handler.post(() -> {
                    // The flag is read when the posted task runs, so a hide issued while the GIF
                    // was still loading wins.
                    if (!hidden) {
                        setVisible(true);
                    }
                });
            }
        });
    }

    private void setVisible(boolean isShowLoading) {
        setVisibility(isShowLoading ? View.VISIBLE : View.GONE);
    }

    private void postVisible(boolean isShow) {
        handler.post(() -> setVisible(isShow));
    }

    private void updateLoading(boolean isShow) {
        if (isShow) {
            hidden = false;

            // With no SDK config nothing is loaded and the visibility stays as it was.
            if (TanxCoreSdk.getConfig() != null) {
                loadGif(TanxCoreSdk.getConfig().getImageLoader(), new GifConfig(loadingImage, R.drawable.tanx_loading));
            }
        } else {
            hidden = true;

            setVisibility(GONE);
        }
    }
}
