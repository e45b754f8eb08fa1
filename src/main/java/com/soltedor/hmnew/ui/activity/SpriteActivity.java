/*
 * Forwards straight to the splash screen and finishes itself, so it never stays on the back stack.
 */
package com.soltedor.hmnew.ui.activity;

import android.os.Bundle;

public class SpriteActivity extends BaseMvpActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        startActivity(SplashActivity.createIntent(this));
        finish();
    }
}
