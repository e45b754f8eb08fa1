/*
 * Shows a zoomable sample image chosen by an int extra. onCreate reads that extra under the key
 * "mochaType" and uses 3 when it is missing. Type 3 downloads a remote image with Glide as a
 * bitmap and hands it to the SubsamplingScaleImageView once loading finishes. Type 100 shows a
 * bundled drawable, and any other value leaves the view empty.
 */
package com.soltedor.hmnew.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.soltedor.hmnew.R;
import com.soltedor.hmnew.ui.base.BaseActivity2;
import com.alronia.androidkit.widget.NaviBar;

public class MochaSampleActivity extends BaseActivity2 {

    @BindView(R.id.navibar) NaviBar navibar;
    @BindView(R.id.iv) SubsamplingScaleImageView iv;
    int sampleType;

    /**
     * The extra is stored under "mochaType" even though the parameter is sampleType; onCreate
     * reads back the same key.
     */
    public static Intent createIntent(Context context, int sampleType) {
        Intent intent = new Intent();
        intent.setClass(context, MochaSampleActivity.class);
        intent.putExtra("mochaType", sampleType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mocha_sample);
        unbinder = ButterKnife.bind(this);
        sampleType = getIntent().getIntExtra("mochaType", 3);

        navibar.setTitle("墨查样例");

        switch (sampleType) {
            case 3:
                // The image appears later, when onResourceReady fires. ImageSource.cachedBitmap
                // tells the view that the bitmap is held elsewhere, so the view does not recycle
                // it.
                Glide.with(this).load("https://assets.example/public/assets/img/mochaV2sample.png").asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap loadedBitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        iv.setImage(ImageSource.cachedBitmap(loadedBitmap));
                    }
                });
                break;

            case 100:
                iv.setImage(ImageSource.resource(R.drawable.bg_mocha_sample_enter));
                break;

        }
    }
}
