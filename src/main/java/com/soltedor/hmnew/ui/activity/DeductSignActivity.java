package com.soltedor.hmnew.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.g.contract.DeductSignPresenter;
import com.soltedor.hmnew.presenter.BindCardPresenter;
import com.soltedor.hmnew.ui.base.PhotoPickActivity;
import com.soltedor.hmnew.ui.views.DeductSignView;

/**
 * 协议支付签约: hosts DeductSignView. type and subType pick the sign route (签约 1/0, VIP 普通 0/0,
 * 大额 1/1, 地方 1/2, 信用卡 1/4) and go to BindCardPresenter, which hands them to the view. The
 * photo slots of the view upload through this activity's photo picking.
 */
public class DeductSignActivity extends PhotoPickActivity<DeductSignPresenter> {

    @BindView(R.id.deductSignView)
    DeductSignView deductSignView;

    public static Intent newIntent(Context context, int type, int subType) {
        Intent intent = new Intent();
        intent.setClass(context, DeductSignActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("subType", subType);
        return intent;
    }

    public static Intent createIntent(Context context, int type, int subType) {
        return newIntent(context, type, subType);
    }

    public static Intent createSignIntent(Context context, int type, int subType) {
        return newIntent(context, type, subType);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deduct_sign);
        unbinder = ButterKnife.bind(this);

        int type = getIntent().getIntExtra("type", 1);
        int subType = getIntent().getIntExtra("subType", 0);
        // The view must be bound first: the presenter writes to it from its constructor.
        presenter = new BindCardPresenter(this, deductSignView, type, subType);
        deductSignView.setPresenter(presenter);
    }

    /**
     * A photo slot of the view was tapped: pick or shoot the photo, which is then uploaded under
     * the slot's id (see PhotoPickActivity.onPhotoPicked).
     */
    public void startUpload(int uploadId, String tag) {
        showPickDialog(uploadId, tag);
    }
}
