// Stand-in for the Tanx ad SDK's resource class (not served): only the members this app calls. An
// SDK's resources are merged into the app's, so these point at the app's R
// (src/main/res: layout/tanx_layout_reward_view_loading.xml, drawable/tanx_loading.xml).
package com.alimm.tanx.core;

public final class R {
    public static final class layout {
        public static final int tanx_layout_reward_view_loading = com.soltedor.hmnew.R.layout.tanx_layout_reward_view_loading;
    }

    public static final class id {
        public static final int iv_reward_loading = com.soltedor.hmnew.R.id.iv_reward_loading;
    }

    public static final class drawable {
        public static final int tanx_loading = com.soltedor.hmnew.R.drawable.tanx_loading;
    }
}
