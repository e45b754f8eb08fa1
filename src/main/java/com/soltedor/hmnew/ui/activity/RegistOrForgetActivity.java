/*
 * Hosts a RegistOrForgetView and a VerifyPresenter for the verification step selected by the
 * "viewType" extra. newIntent passes only the type, while newIntentWithDetails also passes ID-card
 * pictures, name, ID number, phone, code and face status. For type 3, onCreate and
 * onRestoreInstanceState hand those details to presenter.submitIdInfo. onSaveInstanceState stores
 * the values from the launching intent, not from the view, so a restore sees the same details the
 * screen was started with.
 */
package com.soltedor.hmnew.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.presenter.VerifyPresenter;
import com.soltedor.hmnew.g.contract.IdCardPresenter;
import com.soltedor.hmnew.ui.base.PhotoPickActivity;
import com.soltedor.hmnew.ui.views.RegistOrForgetView;

/**
 * Uses the presenter field inherited from PhotoPickActivity, typed as IdCardPresenter.
 */
public class RegistOrForgetActivity extends PhotoPickActivity<IdCardPresenter> {
    @BindView(R.id.forgetView)
    RegistOrForgetView forgetView;

    /**
     * Carries only the view type; onCreate then finds no details, and faceStatus takes its default
     * of 2.
     */
    public static Intent newIntent(Context context, int viewType) {
        Intent intent = new Intent();
        intent.setClass(context, RegistOrForgetActivity.class);
        intent.putExtra("viewType", viewType);
        return intent;
    }

    /**
     * The phone number and verify code are stored under the keys "phone" and "code"; onCreate and
     * onSaveInstanceState use these same keys.
     */
    public static Intent newIntentWithDetails(Context context,
                                              int viewType,
                                              String idCardFrontPic,
                                              String idCardReversePic,
                                              String name,
                                              String idCard,
                                              String phoneNumber,
                                              String verifyCode,
                                              int faceStatus
                      ) {
        Intent intent = new Intent();
        intent.setClass(context, RegistOrForgetActivity.class);
        intent.putExtra("viewType", viewType);
        intent.putExtra("idCardFrontPic", idCardFrontPic);
        intent.putExtra("idCardReversePic", idCardReversePic);
        intent.putExtra("name", name);
        intent.putExtra("idCard", idCard);
        intent.putExtra("phone", phoneNumber);
        intent.putExtra("code", verifyCode);
        intent.putExtra("faceStatus", faceStatus);
        return intent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget);

        unbinder = ButterKnife.bind(this);

        // The default here is 0, while onSaveInstanceState falls back to 1 when the extra is
        // absent.
        int viewType = getIntent().getIntExtra("viewType", 0);
        String idCardFrontPic = getIntent().getStringExtra("idCardFrontPic");
        String idCardReversePic = getIntent().getStringExtra("idCardReversePic");
        String name = getIntent().getStringExtra("name");
        String idCard = getIntent().getStringExtra("idCard");
        String phoneNumber = getIntent().getStringExtra("phone");
        String verifyCode = getIntent().getStringExtra("code");
        // Defaults to 2 when no details were passed, and onSaveInstanceState uses the same
        // default.
        int faceStatus = getIntent().getIntExtra("faceStatus", 2);

        // The presenter is built from the bound forgetView, so it must come after
        // ButterKnife.bind.
        presenter = new VerifyPresenter(forgetView, viewType);

        // Only type 3 submits the ID details straight away; other types leave the presenter
        // waiting for input on the view.
        if (viewType == 3) {
            presenter.submitIdInfo(idCardFrontPic,
                    idCardReversePic,
                    name,
                    idCard,
                    phoneNumber,
                    verifyCode,
                    faceStatus);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Values come from onSaveInstanceState, which copied them from the launching intent.
        int viewType = savedInstanceState.getInt("viewType");
        String idCardFrontPic = savedInstanceState.getString("idCardFrontPic");
        String idCardReversePic = savedInstanceState.getString("idCardReversePic");
        String name = savedInstanceState.getString("name");
        String idCard = savedInstanceState.getString("idCard");
        String phoneNumber = savedInstanceState.getString("phone");
        String verifyCode = savedInstanceState.getString("code");
        int faceStatus = savedInstanceState.getInt("faceStatus");

        // The presenter check guards against a restore arriving before onCreate has created it.
        if (viewType == 3 && presenter != null) {
                presenter.submitIdInfo(idCardFrontPic,
                        idCardReversePic,
                        name,
                        idCard,
                        phoneNumber,
                        verifyCode,
                        faceStatus);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the intent's values rather than edited state; a missing viewType is saved as 1.
        outState.putInt("viewType", getIntent().getIntExtra("viewType", 1));
        outState.putString("idCardFrontPic", getIntent().getStringExtra("idCardFrontPic"));
        outState.putString("idCardReversePic", getIntent().getStringExtra("idCardReversePic"));
        outState.putString("name", getIntent().getStringExtra("name"));
        outState.putString("idCard", getIntent().getStringExtra("idCard"));
        outState.putString("phone", getIntent().getStringExtra("phone"));
        outState.putString("code", getIntent().getStringExtra("code"));
        outState.putInt("faceStatus", getIntent().getIntExtra("faceStatus", 2));
        super.onSaveInstanceState(outState);
    }
}
