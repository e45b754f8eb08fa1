/*
 * Presenter contract for BannerView that adds nothing to the base Presenter methods.
 */
package com.soltedor.hmnew.g.contract;

public interface BannerPresenter extends Presenter<BannerView> {
}
