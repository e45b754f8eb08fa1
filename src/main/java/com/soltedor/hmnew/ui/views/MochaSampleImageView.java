/*
 * Scrollable container that inflates view_mocha_sample into itself and exposes the
 * SubsamplingScaleImageView inside it through getIm. Only a (Context) constructor exists, so the
 * view is built from code; XML inflation needs a (Context, AttributeSet) constructor.
 */
package com.soltedor.hmnew.ui.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ScrollView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.soltedor.hmnew.R;

public class MochaSampleImageView extends ScrollView {
    SubsamplingScaleImageView sampleImage;

    Context context;
    public MochaSampleImageView(Context context) {
        super(context);
        initView(context);


    }


    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_mocha_sample, this, true);
        // If the layout has no mocha_sample_iv, findViewById returns null and getIm then returns
        // null.
        sampleImage = this.findViewById(R.id.mocha_sample_iv);
    }

    public SubsamplingScaleImageView getIm() {
        return sampleImage;
    }

}
