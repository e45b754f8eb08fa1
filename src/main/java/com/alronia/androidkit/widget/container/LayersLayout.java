package com.alronia.androidkit.widget.container;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.alronia.androidkit.widget.MaskLayoutView;
import com.alronia.androidkit.widget.MaskLoadingView;
import com.soltedor.hmnew.R;

/**
 * A content view with state layers over it. showLayer takes a bit set of the layers to show:
 * 1 loading, 2 empty, 4 network error, 8 search found nothing, 16 the content (custom view);
 * every layer not named is hidden. The mask buttons share one click listener (setBtnOnClick);
 * a tap on the network-error mask itself retries through the same listener.
 */
public class LayersLayout extends FrameLayout {

    public static final int LAYER_LOADING = 1;
    public static final int LAYER_EMPTY = 2;
    public static final int LAYER_NET_ERROR = 4;
    public static final int LAYER_DATA_EMPTY = 8;
    public static final int LAYER_CUSTOM = 16;

    MaskLayoutView maskEmpty;
    MaskLayoutView maskNetError;
    MaskLayoutView maskDataEmpty;
    MaskLoadingView maskLoading;

    private FrameLayout customContainer;
    private View.OnClickListener btnOnClick;

    public LayersLayout(Context context) {
        this(context, null);
    }

    public LayersLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LayersLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_layers_layout, this);
        customContainer = (FrameLayout) findViewById(R.id.layers_custom);
        ButterKnife.bind(this);
        initChild();
        showLayer(LAYER_CUSTOM);
    }

    /** Hook for subclasses, run once the layers are bound. */
    protected void initChild() {
    }

    /** Puts the content view into the content layer, replacing the one before. */
    public void setCustomView(View view) {
        customContainer.removeAllViews();
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            customContainer.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void showLayer(int layers) {
        maskLoading.setVisibility((layers & LAYER_LOADING) != 0 ? VISIBLE : GONE);
        maskEmpty.setVisibility((layers & LAYER_EMPTY) != 0 ? VISIBLE : GONE);
        maskNetError.setVisibility((layers & LAYER_NET_ERROR) != 0 ? VISIBLE : GONE);
        maskDataEmpty.setVisibility((layers & LAYER_DATA_EMPTY) != 0 ? VISIBLE : GONE);
        customContainer.setVisibility((layers & LAYER_CUSTOM) != 0 ? VISIBLE : GONE);
    }

    public void setEmptyText(String text) {
        maskEmpty.setText(text);
    }

    /** The listener of the masks' buttons; the buttons show only while one is set. */
    public void setBtnOnClick(View.OnClickListener listener) {
        btnOnClick = listener;
        for (MaskLayoutView mask : new MaskLayoutView[]{maskEmpty, maskNetError, maskDataEmpty}) {
            mask.getBtn().setOnClickListener(listener);
            mask.getBtn().setVisibility(listener != null ? VISIBLE : GONE);
        }
    }

    void onMaskLayerClickEvent(View view) {
        if (view == maskNetError && btnOnClick != null) {
            btnOnClick.onClick(view);
        }
    }
}
