/*
 * Lists the available themes in a grid and opens the detail screen for one of them. onCreate
 * subscribes to SwitchThemesEvent and ShowThemeDetailEvent on the main thread and then requests
 * the theme list. A non-empty OK response fills the grid through ThemeListAdapter. An empty list,
 * a non-OK response or an error shows the empty view instead, and its button retries the request.
 * A switch posted by the detail screen reloads the list, and a detail request passes along the id
 * of the currently selected theme together with the requested theme id.
 */
package com.soltedor.hmnew.ui.activity;

import com.soltedor.hmnew.agent.ServiceLocator;
import com.soltedor.hmnew.agent.RxBusHelper;
import com.soltedor.hmnew.agent.RxHelper;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.agent.event.ShowThemeDetailEvent;
import com.soltedor.hmnew.agent.event.SwitchThemesEvent;
import com.soltedor.hmnew.model.Res2;
import com.soltedor.hmnew.model.SkinInfo;
import com.soltedor.hmnew.tools.BadgeViewUtils;
import com.soltedor.hmnew.tools.ActivityThemeHelper;
import com.alronia.androidkit.widget.MaskLayoutView;
import com.alronia.androidkit.widget.NaviBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import adapter.ThemeListAdapter;
import com.soltedor.hmnew.util.PromptHelper;

public class ThemeListActivity extends BaseActivity {
    @BindView(R.id.navibar)
    NaviBar navibar;
    @BindView(R.id.g_v)
    GridView gv;
    @BindView(R.id.empty_view)
    MaskLayoutView empty_view;
    private Dialog loadingDialog;
    /**
     * Raw list of SkinInfo items from the last OK response; it is null until the first one
     * arrives.
     */
    List themeList;

    public static Intent createIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ThemeListActivity.class);
        return intent;
    }

    /**
     * Finds the first item flagged as selected; if none is flagged, the id stays -1 and no detail
     * screen opens. Example: for items with ids 4, 7 and 9 where 7 is selected, the detail screen
     * opens with selectedId 7 and the theme id from the event.
     */
    private void onShowThemeDetail(ShowThemeDetailEvent data) {
        int selectedThemeId = -1;
        for (int i = 0; i < themeList.size(); i++) {
            SkinInfo skinInfo = (SkinInfo) themeList.get(i);
            if (skinInfo.isIs_selected()) {
                selectedThemeId = skinInfo.getId();
                break;
            }
        }
        if (selectedThemeId >= 0) {
            Intent intent = ThemeDetailActivity.createIntent(this, selectedThemeId, data.getThemeId());
            startActivity(intent);
        }
    }

    /**
     * Reloads from the server so that the selected flags reflect the new theme.
     */
    private void onSwitchThemes(SwitchThemesEvent data) {
        loadThemeList();
    }

    private void showLoading(boolean visible) {
        if (visible) {
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        fullScreen = true;
        ActivityThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_list);
        unbinder = ButterKnife.bind(this);
        navibar.setTitle("MO肤中心");
        loadingDialog = PromptHelper.createLoadingDialog(this);
        addSubscription(RxBusHelper.observeOnMain(SwitchThemesEvent.class).subscribe(data -> onSwitchThemes(data)));
        addSubscription(RxBusHelper.observeOnMain(ShowThemeDetailEvent.class).subscribe(data -> onShowThemeDetail(data)));
        // The response is delivered on the main thread, so it cannot arrive before the retry
        // button below is shown and bound in this same call.
        loadThemeList();
        empty_view.getBtn().setVisibility(View.VISIBLE);
        BadgeViewUtils.bindClick(empty_view.getBtn(), this::onRetryClick);
    }

    private void loadThemeList() {
        showLoading(true);
        // The arguments 10 and 1 are fixed, so every load sends the same request, including
        // retries and reloads after a switch.
        ServiceLocator.getPayrouteApi()
                .getThemeList(10, 1)
                .compose(RxHelper.transformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::onThemeListLoaded,
                        this::onThemeListError
                );
    }

    private void onThemeListLoaded(Res2 response) {
        // The dialog is hidden before the result is checked, so every response path ends with it
        // closed.
        showLoading(false);
        if (response.isOk()) {
            themeList = (List) response.getData();
            if (!themeList.isEmpty()) {
                empty_view.setVisibility(View.GONE);
                gv.setVisibility(View.VISIBLE);
                // A new adapter is built on each successful load and replaces the previous one.
                ThemeListAdapter adapter = new ThemeListAdapter(gv, this);
                adapter.setData(themeList);
                gv.setAdapter(adapter);
                adapter.refresh();
            } else {
                gv.setVisibility(View.GONE);
                empty_view.setVisibility(View.VISIBLE);
            }
        } else {
            gv.setVisibility(View.GONE);
            empty_view.setVisibility(View.VISIBLE);
        }
    }

    private void onThemeListError(Throwable e) {
        showLoading(false);
        gv.setVisibility(View.GONE);
        empty_view.setVisibility(View.VISIBLE);
    }

    private void onRetryClick(@SuppressWarnings("unused") Object sender) {
        loadThemeList();
    }
}
