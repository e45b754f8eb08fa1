/*
 * Edits one profile text field, chosen by the TYPE extra: 0 edits the name and 1 edits the email.
 * onCreate fills the title, the hint and the current value from SPUtil.getUser. Menu action 0 on
 * the navigation bar sends the trimmed text under "name" or "email" to ProfilePresenter.
 * onUploadDone then shows a message and goes back. Any other TYPE leaves the field unset and
 * submits an empty map.
 */
package com.soltedor.hmnew.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.model.UploadImage;
import com.soltedor.hmnew.model.User;
import com.soltedor.hmnew.presenter.ProfilePresenter;
import com.soltedor.hmnew.g.contract.UploadPresenter;
import com.soltedor.hmnew.g.contract.UploadView2;
import com.soltedor.hmnew.ui.base.BaseActivity2;
import com.soltedor.hmnew.util.CommonUtils;
import com.soltedor.hmnew.tools.SPUtil;
import com.soltedor.hmnew.util.PromptHelper;
import com.alronia.androidkit.widget.ClearEditText;
import com.alronia.androidkit.widget.NaviBar;

import java.util.HashMap;

public class EditInfoActivity extends BaseActivity2<UploadPresenter> implements UploadView2, NaviBar.OnNaviBarEventListener {

    @BindView(R.id.navibar)
    NaviBar navibar;
    @BindView(R.id.et)
    ClearEditText et;
    /**
     * Set once from the intent in onCreate; onMenuClick reads it to pick the request key.
     */
    private int type;
    private Dialog dialog;

    private void setupNaviListener() {
        navibar.setOnNaviBarEventListener(this);
    }

    /**
     * The caller chooses the field with type, which must match a case in onCreate and onMenuClick
     * to have any effect.
     */
    public static Intent createIntent(Context context, int type) {
        Intent i = new Intent();
        i.setClass(context, EditInfoActivity.class);
        i.putExtra("TYPE", type);
        return i;
    }

    @Override
    public void setPresenter(UploadPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showUploadResult(UploadImage image) {

    }

    @Override
    public void onUploadDone() {
        showError("修改成功");
        onBackPressed();
    }

    @Override
    public void setLoading(boolean loading) {
        if (loading) {
            dialog.show();
        } else {
            dialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_info);
        unbinder = ButterKnife.bind(this);
        // vars
        navibar.setMenuText("确定");
        dialog = PromptHelper.createLoadingDialog(this);
        presenter = new ProfilePresenter(this);

        // A missing extra defaults to 0, which is the name edit.
        type = getIntent().getIntExtra("TYPE", 0);
        User me = SPUtil.getUser();
        switch (type) {
            case 0:
                navibar.setTitle("修改用户名");
                et.setHint("请输入用户名");
                et.setText(me.getRealName());
                break;
            case 1:
                navibar.setTitle("修改邮箱");
                et.setHint("请输入邮箱");
                et.setText(me.getEmail());
                break;
        }
        // UI
        setupNaviListener();
    }

    @Override
    protected void onDestroy() {
        navibar.setOnNaviBarEventListener(null);
        super.onDestroy();
    }

    @Override
    public boolean onBackClick(View v) {
        return false;
    }

    @Override
    public boolean onLeftMenuTextClick(View v) {
        return false;
    }

    @Override
    public void onMenuClick(View v, int action) {
        if (action == 0) {
            HashMap<String, String> map = new HashMap<>();
            switch (type) {
                case 0:
                    map.put("name", CommonUtils.getTrimmedText(et));
                    break;
                case 1:
                    map.put("email", CommonUtils.getTrimmedText(et));
                    break;
            }
            presenter.submitUpload(map);
        }
    }

    @Override
    public void onSearchFilterClick(View v) {

    }

    @Override
    public void launchQuerySearch(String key) {

    }
}
