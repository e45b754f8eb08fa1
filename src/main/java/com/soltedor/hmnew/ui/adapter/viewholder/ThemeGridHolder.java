/*
 * Renders one theme cell in a grid. createView inflates theme_grid and fills the view fields
 * through ButterKnife. bind casts the item to SkinInfo and passes it to bindSkinInfo, which shows
 * or hides the select and VIP markers, loads the cover image through ImageLoader and sets the
 * name. Tapping the cell posts a ShowThemeDetailEvent with the skin id on the RxBus.
 */
package com.soltedor.hmnew.ui.adapter.viewholder;

import com.soltedor.hmnew.agent.RxBusHelper;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.agent.event.ShowThemeDetailEvent;
import com.soltedor.hmnew.model.SkinInfo;
import com.soltedor.hmnew.tools.AppContextProvider;
import com.soltedor.hmnew.tools.BadgeViewUtils;
import com.soltedor.hmnew.util.ImageLoader;

import com.soltedor.hmnew.text.ItemViewHolder;

/**
 * Grid cell for one SkinInfo. The view fields are filled in createView, so bind only works
 * after createView has run.
 */
public class ThemeGridHolder extends ItemViewHolder<Object> {

    /**
     * Context handed to ImageLoader when loading the cover; it is the one passed to the
     * constructor, not the inflated view's.
     */
    Context context;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.iv_theme_picture)
    ImageView iv_theme_picture;
    @BindView(R.id.iv_vip_icon)
    ImageView iv_vip_icon;
    @BindView(R.id.iv_select_status)
    ImageView iv_select_status;
    @BindView(R.id.tv_theme_name)
    TextView tv_theme_name;


    public ThemeGridHolder(Context context) {
        this.context = context;
    }

    @Override
    protected View createView() {
        View view = AppContextProvider.inflate(R.layout.theme_grid);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void bind(Object item) {
        // Any item that is not a SkinInfo throws ClassCastException here. A null item passes the
        // cast and is then ignored by bindSkinInfo.
        SkinInfo skinInfo = (SkinInfo) item;
        bindSkinInfo(skinInfo);
    }

    public void bindSkinInfo(SkinInfo skinInfo) {
        if (skinInfo == null) {
            return;
        }

        // The select and VIP markers are switched between VISIBLE and GONE in this method.
        if (skinInfo.isIs_selected()) {
            iv_select_status.setVisibility(View.VISIBLE);
        } else {
            iv_select_status.setVisibility(View.GONE);
        }
        // Only level 1 shows the VIP icon; level 0, 2 or any other value hides it.
        if (skinInfo.getLevel() == 1) {
            iv_vip_icon.setVisibility(View.VISIBLE);
        } else {
            iv_vip_icon.setVisibility(View.GONE);
        }


        ImageLoader.getInstance().loadImage(context, skinInfo.getCover_image_url(), iv_theme_picture);
        tv_theme_name.setText(skinInfo.getSkin_name());

        // The lambda captures the skinInfo of this call, so a tap posts the id of the skin passed
        // in this bind.
        BadgeViewUtils.setOnClick(rl, (v) -> {

            postThemeDetailEvent(skinInfo, v);

        });

    }

    /**
     * Only the skin id goes into the event; the view argument and the rest of SkinInfo are not
     * carried.
     */
    private static void postThemeDetailEvent(SkinInfo skinInfo, Object v) {
        RxBusHelper.post(new ShowThemeDetailEvent(skinInfo.getId()));
    }
}
