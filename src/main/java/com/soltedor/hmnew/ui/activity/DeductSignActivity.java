package com.soltedor.hmnew.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.soltedor.hmnew.R;
import com.soltedor.hmnew.agent.RxBusHelper;
import com.soltedor.hmnew.agent.event.SelectSpinnerValueEvent;
import com.soltedor.hmnew.loaddata.EditConditionModel;
import com.soltedor.hmnew.model.OcrResult;
import com.soltedor.hmnew.g.contract.DeductSignPresenter;
import com.soltedor.hmnew.presenter.BindCardPresenter;
import com.soltedor.hmnew.ui.adapter.viewholder.SignExtensionLineHolder;
import com.soltedor.hmnew.ui.base.PhotoPickActivity;
import com.soltedor.hmnew.ui.views.DeductSignView;

import java.util.ArrayList;
import java.util.List;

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

    /**
     * Sign-form lines (SignViewData) locked until the radio line they depend on (edit_condition
     * id) holds their radio_value, and lines filled from a photo's OCR (access_config.ocr_field).
     */
    private final List<SignExtensionLineHolder> conditionHolders = new ArrayList<>();
    private final List<SignExtensionLineHolder> ocrHolders = new ArrayList<>();

    public void registerConditionHolder(SignExtensionLineHolder holder) {
        if (conditionHolders.isEmpty()) {
            addDisposable(RxBusHelper.observeOnMain(SelectSpinnerValueEvent.class)
                    .subscribe(this::onLineValue, Throwable::printStackTrace));
        }
        conditionHolders.add(holder);
    }

    public void registerOcrHolder(SignExtensionLineHolder holder) {
        ocrHolders.add(holder);
    }

    /**
     * A line's value changed: the lines conditioned on it open when it holds their radio value and
     * lock again otherwise.
     */
    private void onLineValue(SelectSpinnerValueEvent event) {
        for (SignExtensionLineHolder holder : conditionHolders) {
            EditConditionModel condition = holder.currentItem.getData().getEdit_condition();
            if (condition != null && TextUtils.equals(String.valueOf(condition.getId()), event.getRow())) {
                holder.setInputEnabled(TextUtils.equals(String.valueOf(condition.getRadio_value()), event.getValue()));
            }
        }
    }

    /**
     * OCR of a photo: each OCR line takes the result's field its ocr_field names (Name, IdNum,
     * Address, CardNo ...).
     */
    public void fillOcrHolders(OcrResult result) {
        JSONObject fields = (JSONObject) JSON.toJSON(result);
        for (SignExtensionLineHolder holder : ocrHolders) {
            String field = holder.currentItem.getOcr_field();
            for (String key : fields.keySet()) {
                if (key.equalsIgnoreCase(field) && fields.get(key) != null) {
                    holder.setTextValue(String.valueOf(fields.get(key)));
                }
            }
        }
    }
}
