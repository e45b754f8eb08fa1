/*
 * View contract that shows a splash screen or the details of a Launch object.
 */
package com.soltedor.hmnew.g.contract;

import com.soltedor.hmnew.model.Launch;

public interface LaunchView extends View2<LaunchPresenter> {

    void showSplash();

    void showLaunchInfo(Launch pLaunchInfo);
}
