/*
 * Binds the twelve view fields of ThemeDetailActivity to the views with the same ids under the
 * given root, and clears them on unbind. Each lookup through Utils.findRequiredViewAsType requires
 * the view to exist and to have the stated type, and names the field in its failure message.
 * unbind nulls its own reference to the target first, so a second call throws
 * IllegalStateException. It then drops every view field, so the activity no longer holds the
 * views.
 */
package com.soltedor.hmnew.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedor.hmnew.R;
import com.alronia.androidkit.widget.NaviBar;

public class ThemeDetailActivity_ViewBinding implements Unbinder {
    private ThemeDetailActivity target;

    /**
     * Marked for the UI thread. ThemeDetailActivity reaches this constructor through
     * ButterKnife.bind in onCreate, before any bound field is read.
     */
    @UiThread
    public ThemeDetailActivity_ViewBinding(ThemeDetailActivity target, View source) {
        this.target = target;

        // Each id must match the layout and each field must match the activity, so renaming a
        // field needs the matching line here and in unbind.
        target.navibar = Utils.findRequiredViewAsType(source, R.id.navibar, "field 'navibar'", NaviBar.class);
        target.theme_piture_0 = Utils.findRequiredViewAsType(source, R.id.theme_piture_0, "field 'theme_piture_0'", ImageView.class);
        target.theme_piture_1 = Utils.findRequiredViewAsType(source, R.id.theme_piture_1, "field 'theme_piture_1'", ImageView.class);
        target.theme_piture_2 = Utils.findRequiredViewAsType(source, R.id.theme_piture_2, "field 'theme_piture_2'", ImageView.class);
        target.theme_piture_title_0 = Utils.findRequiredViewAsType(source, R.id.theme_piture_title_0, "field 'theme_piture_title_0'", TextView.class);
        target.theme_piture_title_1 = Utils.findRequiredViewAsType(source, R.id.theme_piture_title_1, "field 'theme_piture_title_1'", TextView.class);
        target.theme_piture_title_2 = Utils.findRequiredViewAsType(source, R.id.theme_piture_title_2, "field 'theme_piture_title_2'", TextView.class);
        target.iv_theme_suoluetu = Utils.findRequiredViewAsType(source, R.id.iv_theme_suoluetu, "field 'iv_theme_suoluetu'", ImageView.class);
        target.tv_theme_title = Utils.findRequiredViewAsType(source, R.id.tv_theme_title, "field 'tv_theme_title'", TextView.class);
        target.tv_theme_description = Utils.findRequiredViewAsType(source, R.id.tv_theme_description, "field 'tv_theme_description'", TextView.class);
        target.btn_change_theme = Utils.findRequiredViewAsType(source, R.id.btn_change_theme, "field 'btn_change_theme'", TextView.class);
        target.lll_content = Utils.findRequiredViewAsType(source, R.id.lll_content, "field 'lll_content'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ThemeDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.navibar = null;
        target.theme_piture_0 = null;
        target.theme_piture_1 = null;
        target.theme_piture_2 = null;
        target.theme_piture_title_0 = null;
        target.theme_piture_title_1 = null;
        target.theme_piture_title_2 = null;
        target.iv_theme_suoluetu = null;
        target.tv_theme_title = null;
        target.tv_theme_description = null;
        target.btn_change_theme = null;
        target.lll_content = null;
    }
}
