/*
 * Shows one theme's preview images, cover, title and description, and lets the user switch to that
 * theme. onCreate reads the current and the shown theme ids, fetches the shown theme's config
 * through loadThemeConfig and fills the views with bindThemeViews. Tapping the change button when
 * the shown theme is not the current one requests the theme by id. An OK response stores the
 * loaded config in ThemeManager and posts a SwitchThemesEvent. The screen then waits for
 * UpdateThemesViewFinishEvent at positions 0, 1 and 2; when all three have arrived it hides the
 * shared loading dialog, marks the theme as in use and shows a success dialog.
 */
package com.soltedor.hmnew.ui.activity;

import com.soltedor.hmnew.agent.ServiceLocator;
import com.soltedor.hmnew.agent.ErrorMapper;
import com.soltedor.hmnew.agent.RxBusHelper;
import com.soltedor.hmnew.agent.RxHelper;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.agent.event.SwitchThemesEvent;
import com.soltedor.hmnew.agent.event.UpdateThemesViewFinishEvent;
import com.soltedor.hmnew.model.Res2;
import com.soltedor.hmnew.thememanager.PreviewImageItem;
import com.soltedor.hmnew.thememanager.ThemeConfig;
import com.soltedor.hmnew.thememanager.ThemeManager;
import com.soltedor.hmnew.util.RequestBodies;
import com.soltedor.hmnew.tools.ActivityThemeHelper;
import com.soltedor.hmnew.util.ImageLoader;
import com.soltedor.hmnew.ui.fragment.AlertDialog;
import com.alronia.androidkit.widget.NaviBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.soltedor.hmnew.util.PromptHelper;

public class ThemeDetailActivity extends BaseActivity {
    @BindView(R.id.navibar)
    NaviBar navibar;

    @BindView(R.id.theme_piture_0)
    ImageView theme_piture_0;
    @BindView(R.id.theme_piture_1)
    ImageView theme_piture_1;
    @BindView(R.id.theme_piture_2)
    ImageView theme_piture_2;
    @BindView(R.id.theme_piture_title_0)
    TextView theme_piture_title_0;
    @BindView(R.id.theme_piture_title_1)
    TextView theme_piture_title_1;
    @BindView(R.id.theme_piture_title_2)
    TextView theme_piture_title_2;
    @BindView(R.id.iv_theme_suoluetu)
    ImageView iv_theme_suoluetu;
    @BindView(R.id.tv_theme_title)
    TextView tv_theme_title;
    @BindView(R.id.tv_theme_description)
    TextView tv_theme_description;
    @BindView(R.id.btn_change_theme)
    TextView btn_change_theme;
    @BindView(R.id.lll_content)
    LinearLayout lll_content;
    private Dialog loadingDialog;
    /**
     * Id of the theme currently in use, from the "selectedId" extra (-1 if absent). A completed
     * switch sets it to themeId, after which the button reads 使用中 and ignores taps.
     */
    private int selectedThemeId;
    /**
     * Id of the theme this screen shows; it is -1 when the extra is missing, and then no config is
     * loaded.
     */
    private int themeId;
    /**
     * Filled by onThemeConfigLoaded. applyTheme hands this object to ThemeManager, so a switch
     * uses the config fetched when the screen opened, not the getThemeById response data.
     */
    ThemeConfig themeConfig;
    /**
     * The three flags are only ever set to true; the switch counts as finished once all three are
     * set.
     */
    private boolean pictureUpdated = false;
    private boolean coverUpdated = false;
    private boolean styleUpdated = false;

    /**
     * Opens the loading dialog, which stays up until the switch finishes or the request fails.
     */
    private void onChangeThemeClick() {
        showLoading(true);
        loadThemeById(themeId);
    }

    /**
     * The id is sent as a JSON body under the key "id". The call runs on the io scheduler and both
     * callbacks run on the main thread, so they can touch views.
     */
    private void loadThemeById(int id) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        ServiceLocator.getPayrouteApi()
                .getThemeById(RequestBodies.buildJsonBody(params))
                .compose(RxHelper.transformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::onChangeThemeResponse,
                        this::onChangeThemeError
                );
    }

    private void loadThemeConfig(int themeId) {
        showLoading(true);
        ServiceLocator.getPayrouteApi()
                .getThemeConfig(themeId)
                .compose(RxHelper.transformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::onThemeConfigLoaded,
                        this::onThemeConfigError
                );
    }

    /**
     * On an OK response the dialog is left open; onThemeUpdateFinished dismisses it once all three
     * update events have arrived.
     */
    private void onChangeThemeResponse(Res2 response) {
        if (response.isOk()) {
            applyTheme();
        } else {
            showMessage(response.getCode_msg());
            showLoading(false);
        }
    }

    /**
     * A null or empty message is dropped. A message longer than 20 characters, for example one of
     * 25, takes the showLongMessage branch, which here shows the same progress toast as the short
     * branch.
     */
    @Override
    public void showMessage(String message) {
        if (TextUtils.isEmpty(message)) return;
        if (message.length() > 20) {
            showLongMessage(message);
        } else {
            PromptHelper.showProgressToast(message);
        }
    }

    @Override
    public void showLongMessage(String message) {
        PromptHelper.showProgressToast(message);
    }

    /**
     * loadingDialog is created in onCreate before any request starts, so it exists whenever this
     * runs.
     */
    private void showLoading(boolean visible) {
        if (visible) {
            loadingDialog.show();
        } else {
            loadingDialog.dismiss();
        }
    }

    private void onChangeThemeError(Throwable e) {
        showMessage(ErrorMapper.toMessage(e));
        showLoading(false);
    }

    /**
     * The content layout is made visible only here, after a successful load.
     */
    private void onThemeConfigLoaded(Res2 response) {
        if (response.isOk()) {
            themeConfig = (ThemeConfig) response.getData();
            bindThemeViews();
            showLoading(false);
            lll_content.setVisibility(View.VISIBLE);
        } else {
            showMessage(response.getCode_msg());
            showLoading(false);
        }
    }

    private void onThemeConfigError(Throwable e) {
        showMessage(ErrorMapper.toMessage(e));
        showLoading(false);
    }

    private static void onSuccessDialogConfirmed(AlertDialog dialog) {
    }

    public static Intent createIntent(Context context, int selectedId, int themeId) {
        Intent intent = new Intent();
        intent.setClass(context, ThemeDetailActivity.class);
        intent.putExtra("selectedId", selectedId);
        intent.putExtra("themeId", themeId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        fullScreen = true;
        ActivityThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_detail);
        unbinder = ButterKnife.bind(this);
        loadingDialog = PromptHelper.createLoadingDialog(this);

        Intent intent = getIntent();
        selectedThemeId = intent.getIntExtra("selectedId", -1);
        themeId = intent.getIntExtra("themeId", -1);

        navibar.setTitle("MO肤详情");
        // Without a theme id nothing is fetched, and the loading dialog never opens.
        if (themeId != -1) {
            loadThemeConfig(themeId);
        }
        btn_change_theme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the theme already in use are ignored, so no request is sent.
                if (selectedThemeId != themeId) {
                    onChangeThemeClick();
                }
            }
        });
        // Events are delivered on the main thread, so onThemeUpdateFinished can update views and
        // dialogs directly.
        addSubscription(RxBusHelper.observeOnMain(UpdateThemesViewFinishEvent.class).subscribe(data -> onThemeUpdateFinished(data)));
    }

    /**
     * Events may arrive in any order. For example, positions 2, 0 and 1 set styleUpdated,
     * pictureUpdated and coverUpdated in turn, and only the third arrival passes the check below.
     * Positions other than 0 to 2 change nothing.
     */
    private void onThemeUpdateFinished(UpdateThemesViewFinishEvent data) {
        if (data.getPosition() == 0) {
            pictureUpdated = true;
        }
        if (data.getPosition() == 1) {
            coverUpdated = true;
        }
        if (data.getPosition() == 2) {
            styleUpdated = true;
        }
        if (pictureUpdated && coverUpdated && styleUpdated) {
            showLoading(false);
            selectedThemeId = themeId;
            bindThemeViews();
            PromptHelper.showDialog(this, "成功！", "皮肤切换成功！", "知道了", R.drawable.ic_toast_success, ThemeDetailActivity::onSuccessDialogConfirmed);
        }
    }

    /**
     * Stores the fetched config in ThemeManager first and then posts the new theme id;
     * ThemeListActivity reloads its list when it receives this event.
     */
    private void applyTheme() {
        ThemeManager.setThemeConfig(themeConfig);
        SwitchThemesEvent data = new SwitchThemesEvent(themeId);
        RxBusHelper.post(data);
    }

    /**
     * Returns early while no config has been loaded. Preview items fill the three image and title
     * slots by index; items past the third are skipped, and a slot with no matching item keeps its
     * earlier content.
     */
    private void bindThemeViews() {
        if (themeConfig == null) return;

        List<ImageView> imageViews = ImageViewUtils.toList(theme_piture_0, theme_piture_1, theme_piture_2);
        List<TextView> textViews = TextViewUtils.toList(theme_piture_title_0, theme_piture_title_1, theme_piture_title_2);
        List<PreviewImageItem> previewImageItems = themeConfig.getPreview_image();
        for (int i = 0; i < previewImageItems.size(); i++) {
            PreviewImageItem item = previewImageItems.get(i);
            if (i < imageViews.size()) {
                ImageView imageView = imageViews.get(i);
                ImageLoader.getInstance().loadImage(this, item.getImg_url(), imageView);
            }
            if (i < textViews.size()) {
                TextView textView = textViews.get(i);
                textView.setText(item.getTitle());
            }
        }
        ImageLoader.getInstance().loadImage(this, themeConfig.getCover_image_url(), iv_theme_suoluetu);
        String title = themeConfig.getSkin_name() + " 主题皮肤简介";
        tv_theme_title.setText(title);
        tv_theme_description.setText(themeConfig.getDescription());

        // The label uses the same comparison as the click listener in onCreate.
        if (selectedThemeId == themeId) {
            btn_change_theme.setText("使用中");
        } else {
            btn_change_theme.setText("使用该皮肤");
        }
    }
}
