/*
 * View contract that receives a list of Banner items and a single Launch object from its
 * presenter.
 */
package com.soltedor.hmnew.g.contract;

import com.soltedor.hmnew.model.Banner;
import com.soltedor.hmnew.model.Launch;

import java.util.List;

public interface BannerView extends View2<BannerPresenter> {

    void showBanners(List<Banner> pBanners);

    void showLaunch(Launch pLaunch);
}
