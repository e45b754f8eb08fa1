// Stand-in for the Tanx ad SDK's entry point (not served): only the members this app calls. It
// holds the config the host gives init; this app never inits the ad SDK, so getConfig is null and
// nothing is loaded.
package com.alimm.tanx.core;

import com.alimm.tanx.core.config.TanxConfig;

public class TanxCoreSdk {
    private static volatile TanxConfig config;

    public static void init(TanxConfig tanxConfig) {
        config = tanxConfig;
    }

    public static TanxConfig getConfig() {
        return config;
    }
}
