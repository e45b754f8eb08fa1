package com.soltedor.hmnew.ui.activity;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.ui.base.BaseActivity2;
import com.soltedor.hmnew.ui.views.SettingView;

/**
 * 设置: a plain host of SettingView, which builds its own presenter and handles every row.
 */
public class SettingActivity extends BaseActivity2 {

    @BindView(R.id.settingView)
    SettingView settingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        unbinder = ButterKnife.bind(this);
    }
}
