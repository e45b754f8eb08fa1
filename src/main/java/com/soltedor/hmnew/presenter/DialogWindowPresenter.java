/*
 * Attaches the dialog window's view in its constructor and defines nothing else, so all presenter
 * behaviour comes from BasePresenter.
 */
package com.soltedor.hmnew.presenter;

import com.soltedor.hmnew.agent.BasePresenter;
import com.soltedor.hmnew.presenter.contract.DialogWindowContract;

/**
 * ui.fragment.Dialog 的 presenter：弹窗只转交按钮点击，不发请求，只持有视图并随弹窗释放。
 */
public class DialogWindowPresenter extends BasePresenter<DialogWindowContract.DialogWindowContractView>
        implements DialogWindowContract.DialogWindowPresenter {

    public DialogWindowPresenter(DialogWindowContract.DialogWindowContractView view) {
        attachView(view);
    }
}
