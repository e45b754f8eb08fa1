/*
 * Binds the pager and magicIndicator fields of BaseTabPagerView to the views with those ids in a
 * source view, and clears both fields on unbind.
 */
package com.soltedor.hmnew.ui.views;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedor.hmnew.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class BaseTabPagerView_ViewBinding implements Unbinder {
    private BaseTabPagerView target;

    @UiThread
    public BaseTabPagerView_ViewBinding(BaseTabPagerView target, View source) {
        this.target = target;

        // Each lookup throws if its id is absent from source or the view found is of another type.
        target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    }

    @Override
    public void unbind() {
        BaseTabPagerView target = this.target;
        // target is cleared first, so a second unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pager = null;
        target.magicIndicator = null;
    }
}
