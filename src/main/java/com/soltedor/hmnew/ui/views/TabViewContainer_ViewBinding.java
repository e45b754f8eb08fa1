/*
 * Binds TabViewContainer's pager, tab bar, three tab cells and background image to views under a
 * source root, and clears all six in unbind. The constructor fails on a missing id or a wrong
 * class, and unbind can run only once.
 */
package com.soltedor.hmnew.ui.views;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.soltedor.hmnew.R;
import com.alronia.androidkit.widget.container.TabViewPager;
import com.alronia.androidkit.widget.tab.TabCell;
import com.alronia.androidkit.widget.tab.Tabbar;

public class TabViewContainer_ViewBinding implements Unbinder {
  private TabViewContainer target;

  public TabViewContainer_ViewBinding(TabViewContainer target, View source) {
    this.target = target;

    // The pager and tab bar must be the exact TabViewPager and Tabbar classes; any other widget at
    // these ids fails the lookup.
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", TabViewPager.class);
    target.tabbar = Utils.findRequiredViewAsType(source, R.id.tabbar, "field 'tabbar'", Tabbar.class);
    target.tcHome = Utils.findRequiredViewAsType(source, R.id.tc_home, "field 'tcHome'", TabCell.class);
    target.tcOrder = Utils.findRequiredViewAsType(source, R.id.tc_order, "field 'tcOrder'", TabCell.class);
    target.tcMine = Utils.findRequiredViewAsType(source, R.id.tc_mine, "field 'tcMine'", TabCell.class);
    target.ivBG = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBG'", ImageView.class);
  }

  @Override
  public void unbind() {
    TabViewContainer target = this.target;
    // The target is nulled before the fields are cleared, so calling unbind twice throws instead
    // of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
    target.tabbar = null;
    target.tcHome = null;
    target.tcOrder = null;
    target.tcMine = null;
    target.ivBG = null;
  }
}
