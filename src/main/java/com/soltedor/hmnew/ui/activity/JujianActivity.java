/*
 * Electronic-contract screen. The presenter calls showJJList with data; the first entry's JSON is
 * parsed into JJLine rows, and each row's option sub-rows are flattened into one numbered list for
 * JJLineAdapter. The pay button checks the adapter's inputs and sends the collected values to
 * presenter.submitSign. The presenter then calls showSignResult, which picks a dialog from the
 * user's contract link type and whether a signing URL came back; every branch finishes the
 * activity once its dialog is closed or confirmed.
 */
package com.soltedor.hmnew.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.soltedor.hmnew.R;
import com.soltedor.hmnew.model.JJData;
import com.soltedor.hmnew.model.JJLine;
import com.soltedor.hmnew.model.JJLineOption;
import com.soltedor.hmnew.model.JujianSignResult;
import com.soltedor.hmnew.presenter.JujianPresenter;
import com.soltedor.hmnew.g.contract.JujianSignPresenter;
import com.soltedor.hmnew.g.contract.JujianSignView;
import com.soltedor.hmnew.ui.base.BaseActivity2;
import com.soltedor.hmnew.ui.fragment.AlertDialog;
import com.soltedor.hmnew.util.CommonUtils;
import com.soltedor.hmnew.util.DebugLog;
import com.soltedor.hmnew.tools.SPUtil;
import com.soltedor.hmnew.util.PromptHelper;
import com.soltedor.hmnew.adapter.JJLineAdapter;
import com.alronia.androidkit.widget.NaviBar;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class JujianActivity extends BaseActivity2<JujianSignPresenter> implements JujianSignView {
	/**
	 * Created in onCreate; setLoading does nothing for calls that arrive before it exists.
	 */
	private Dialog loadingDialog;

	public static Intent getStartIntent(Context ctx) {
		Intent it = new Intent();
		it.setClass(ctx, JujianActivity.class);
		return it;
	}
	@BindView(R.id.lv)
	ListView lv;
	@BindView(R.id.btn_pay)
	Button btnPay;
	@BindView(R.id.navibar)
	NaviBar navibar;

	JJLineAdapter lineAdapter;

	@Override public void setPresenter(JujianSignPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
    public void setLoading(boolean loading) {
		if (loadingDialog == null) return;
		if (loading) {
			loadingDialog.show();
		} else {
			loadingDialog.dismiss();
		}
	}

	@Override public void showJJList(List<JJData> ds) {
		DebugLog.debug(ds);
		// If CommonUtils.isListEmpty reports the list empty, the list view keeps whatever it
		// showed before.
		if (CommonUtils.isListEmpty(ds)) return;
		// Only the first entry is used; any further entries are ignored.
		JJData d = ds.get(0);
		List<JJLine> ls = new ArrayList<JJLine>();
		// If parsing fails or returns null, ls stays empty, so the adapter below gets an empty
		// list once the error is shown.
		try {
			List<JJLine> parsed = JSON.parseArray(d.getDataList(), JJLine.class);
			if (parsed != null) ls = parsed;
		}catch (Exception e){
			e.printStackTrace();
            showError("json解析失败");
		}

		// Flattening trace: line A with one option holding sub-rows B and C, followed by line D,
		// gives A=0, B=1, C=2, D=3. Only one level is walked, so the sub-rows' own options are not
		// added.
		List<JJLine> ls0 = new ArrayList<JJLine>();
		int i = 0;
		for (JJLine line : ls) {
			line.setLine(i++);
			ls0.add(line);
			if (line.getOption() != null) {
				for (JJLineOption option : line.getOption()) {
					if (option.getList() != null) {
						for (JJLine sub : option.getList()) {
							// Only sub-rows are hidden; the visibility of top-level lines is left
							// as parsed.
							sub.setShow(false);// 一律不显示
							sub.setLine(i++);
							ls0.add(sub);
						}
					}
				}
			}
		}

		// Each call builds a new adapter that replaces the previous one, together with its entered
		// values.
		lineAdapter = new JJLineAdapter(this, lv, this);
		lineAdapter.setItems(ls0);
		lv.setAdapter(lineAdapter);
		lineAdapter.refreshListView();
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jujian);

		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			builder.detectFileUriExposure();
		}

		unbinder = ButterKnife.bind(this);
		loadingDialog = PromptHelper.createLoadingDialog(this);
		setupNaviBar();
		setupPayButton();
		// The presenter is created last, after the views are bound; onPayClicked returns early
		// while it is null.
		presenter = new JujianPresenter(this);

	}

	private void setupNaviBar() {
		navibar.setTitle("电子合同");
	}
	private void setupPayButton() {
		// The subscription is registered through addDisposable.
		addDisposable(CommonUtils.observeClicksThrottled(btnPay, new Consumer() {
			@Override
			public void accept(Object o) throws Exception {
				onPayClicked(o);
			}
		}));
	}
	private void onPayClicked(Object o) {
		if (presenter == null) return;
		// Nothing is submitted until a list has been loaded and the adapter's validateInputs
		// passes.
		if (lineAdapter == null || !lineAdapter.validateInputs()) return;
		presenter.submitSign(lineAdapter.collectValues());
	}

	@Override public void showSignResult(JujianSignResult re) {
        String url = re.getSignUrl();
        // Per the case comments below, 1 means SMS, 2 means share and 3 means both. Without a URL,
        // 2 becomes 0 and 3 becomes 1. Example: type 3 with an empty URL becomes 1, so only the
        // SMS dialog is shown.
        int i = SPUtil.getUser().getSignSendWay().getContractLinkType();
        // 没有签约链接时去掉分享方式
        if (TextUtils.isEmpty(url)) {
            if (i >= 2) {
                i = i - 2;
            }
        }
        switch (i) {
            case 1: {// 1 短信
                PromptHelper.showSuccessDialog(this, "电子合同会通过短信发送至用户手机，请查收短信并点击链接，完成签约。",
                        alert -> onSignDialogConfirmed(alert));
                break;
            }
            // Types 2 and 3 share this branch and differ only in the message text.
            case 2:// 2 分享
            case 3: {// 3 短信和分享：
            	String msg = "";
            	if (i == 3) {
                    msg = "电子合同会通过短信发送至用户手机，请查收短信并点击链接，完成签约。您也可以将签约链接分享到微信。";
                } else {
                	msg = "请将签约链接分享到微信并完成签约。您也可以前往签约订单重新发起分享。";
				}
                final String url0 = url;
                PromptHelper.showSuccessDialog(this, "", alert -> onSignDialogClosed(alert));
                // The dialog has "分享" and "关闭" buttons. Share sends url0 to
                // CommonUtils.shareWebpage with 1 and, with setDismissOnOk(false), leaves the
                // dialog open; close finishes the activity.
                AlertDialog dialog = PromptHelper.buildDialog(this, msg, "", "分享", "关闭", R.drawable.ic_toast_success, null);
                dialog.setListener(new AlertDialog.OnActionListener() {
                    @Override
                    public void onConfirm(AlertDialog dialog) {
                        CommonUtils.shareWebpage(url0, 1);
                    }

                    @Override
                    public void onCancel(AlertDialog dialog) {
                        finish();
                    }
                });
                dialog.showCancelButton();
                dialog.setDismissOnOk(false);

            	break;
			}
            // Type 0 has no body and falls through to default, which also handles any value other
            // than 1, 2 or 3 and shows the SMS dialog.
            case 0: {
            }
            default: {
                PromptHelper.showSuccessDialog(this, "电子合同会通过短信发送至用户手机，请查收短信并点击链接，完成签约。",
                        alert -> onLinkDialogClosed(alert));
                break;
            }
        }

	}
	/**
	 * All three dialog callbacks only finish the activity; they are kept apart by which dialog
	 * they are attached to.
	 */
	private void onSignDialogConfirmed(AlertDialog dialog) {
		finish();
	}
	private void onSignDialogClosed(AlertDialog dialog) {
		finish();
	}
	private void onLinkDialogClosed(AlertDialog dialog) {
		finish();
	}
}
