/*
 * Shows one dialog fragment in one of three modes, chosen by the "type" argument. Mode 1 is a card
 * with the user's real name, phone and a QR code. Mode 2 is a product card with a QR code and
 * product details fetched from the server. Mode 3 is a queue of popup ads. The factory methods
 * store the type and either a URL or a JSON ad list in the arguments; initViews reads them, hides
 * the sections the mode does not use and fills the rest. In ad mode, showNextAd consumes popupAds
 * one at a time, each tap on the close icon advances it, and tapping an ad reports the click and
 * routes by link type. Long-pressing the namecard or share section saves it as a JPEG in the
 * public Downloads folder.
 */
package com.soltedor.hmnew.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitmapUtils;
import com.soltedor.hmnew.R;
import com.soltedor.hmnew.agent.App;
import com.soltedor.hmnew.agent.RxHelper;
import com.soltedor.hmnew.agent.ServerException;
import com.soltedor.hmnew.agent.ServiceLocator;
import com.soltedor.hmnew.agent.rx.ErrorCodeConsumer;
import com.soltedor.hmnew.util.AppConfig;
import com.soltedor.hmnew.util.CommonUtils;
import com.soltedor.hmnew.util.DebugLog;
import com.soltedor.hmnew.util.ImageLoader;
import com.soltedor.hmnew.util.PermissionHelper;
import com.soltedor.hmnew.tools.SPUtil;
import com.soltedor.hmnew.util.PromptHelper;
import com.soltedor.hmnew.util.RequestBodies;
import com.soltedor.hmnew.util.ViewUtils;
import com.soltedor.hmnew.model.PopupAD;
import com.soltedor.hmnew.model.ProductContent;
import com.soltedor.hmnew.model.Res;
import com.soltedor.hmnew.model.User;
import com.soltedor.hmnew.ui.activity.DeductSignActivity;
import com.soltedor.hmnew.ui.activity.FeidaiActivity;
import com.soltedor.hmnew.ui.activity.MochaActivity;
import com.soltedor.hmnew.ui.activity.WebActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareDialog extends LazyFragment {

    /**
     * These are the three top-level sections. initViews hides the ones the current type does not
     * use, and the namecard and share sections are what the long-press saves capture.
     */
    @BindView(R.id.cl_namecard)
    ConstraintLayout clNamecard;
    @BindView(R.id.cl_share)
    ConstraintLayout clShare;
    @BindView(R.id.cl_ad)
    ConstraintLayout clAD;

    @BindView(R.id.iv_bg_namecard)
    ImageView ivBgNamecard;
    @BindView(R.id.iv_qrcode)
    ImageView ivQrcode;
    @BindView(R.id.tv_namecard)
    TextView tvNamecard;

    /**
     * saveNamecardImage hides this label for the moment of capture, so it does not appear in the
     * saved image.
     */
    @BindView(R.id.tv_save)
    TextView tvSave;

    @BindView(R.id.iv_bg_share)
    ImageView ivBgShare;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_send_limit)
    TextView tvSendLimit;
    @BindView(R.id.tv_interest)
    TextView tvInterest;
    @BindView(R.id.tv_repay_type)
    TextView tvRepayType;
    @BindView(R.id.tv_period)
    TextView tvPeriod;
    @BindView(R.id.iv_qrcode2)
    ImageView ivQrcode2;
    @BindView(R.id.tv_share)
    TextView tvShare;

    /**
     * ivAD shows the current head of popupAds. cbAD only becomes visible on the last ad, and its
     * checked state decides whether closing calls getFinancialPrompt.
     */
    @BindView(R.id.iv_ad)
    ImageView ivAD;
    @BindView(R.id.cb_ad)
    CheckBox cbAD;

    @BindView(R.id.iv_close)
    ImageView ivClose;

    /**
     * These are four selectable namecard backgrounds. initViews pairs each image with its card so
     * that selectNamecard can change the card's margin.
     */
    @BindView(R.id.ll_namecards)
    LinearLayout llNamecards;
    @BindView(R.id.cv_namecard1)
    CardView cvNamecard1;
    @BindView(R.id.cv_namecard2)
    CardView cvNamecard2;
    @BindView(R.id.cv_namecard3)
    CardView cvNamecard3;
    @BindView(R.id.cv_namecard4)
    CardView cvNamecard4;
    @BindView(R.id.iv_namecard1)
    ImageView ivNamecard1;
    @BindView(R.id.iv_namecard2)
    ImageView ivNamecard2;
    @BindView(R.id.iv_namecard3)
    ImageView ivNamecard3;
    @BindView(R.id.iv_namecard4)
    ImageView ivNamecard4;

    /**
     * The mode read from the arguments: 1 namecard, 2 product share, 3 ads. It stays 1 when the
     * fragment has no arguments.
     */
    int type = 1;
    /**
     * Ads still waiting to be shown. showNextAd removes each ad as it displays it, so an empty
     * list means the last ad is already on screen.
     */
    List<PopupAD> popupAds;
    /**
     * Set once any displayed ad has product type 0 and never cleared. An earlier ad can therefore
     * make the checkbox appear on the last one.
     */
    private boolean hasProductAd = false;

    /**
     * After the report, opens the screen for the ad's link type and then dismisses. The report's
     * result only passes through ErrorCodeConsumer and its errors are dropped, so navigation does
     * not wait for it.
     */
    private void openAdLink(PopupAD ad) {
        // Report the click on this message before opening its target
        HashMap<String, Object> params = new HashMap<>();
        params.put("messageId", ad.getId());
        ServiceLocator.getMessageApi().clickFinancialMessage(RequestBodies.buildJsonBody(params))
                .compose(RxHelper.checkNotNullTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorCodeConsumer<Object>() {
                    @Override
                    public void accept(Res<Object> res) throws ServerException, JSONException {
                        super.accept(res);
                    }
                }, throwable -> {
                });

        // Link types 1 to 6 each open one target. Any other value opens nothing, but the dialog is
        // still dismissed below.
        switch (ad.getLinkType()) {
            case 1:
                PromptHelper.startGuardedActivity(context, "", WebActivity.createIntentWithContent(context, ad.getLinkUrl(), "", "", "", 0));
                break;
            case 2:
                // Only an auth value of 1 opens the product; any other value shows an error dialog
                // instead.
                if (ad.getAuth() != 1) {
                    PromptHelper.showErrorDialog(context, "\u5982\u9700\u4f7f\u7528\u6b64\u670d\u52a1\uff0c\u8bf7\u54a8\u8be2\u60a8\u7684\u5546\u52a1\u7ecf\u7406");
                } else {
                    PromptHelper.startGuardedActivity(context, "\u9996\u9875-\u58a8\u63a8-\u58a8\u63a8", FeidaiActivity.createIntentWithProductId(context, ad.getProductId()));
                }
                break;
            case 3:
                // Sign ids 1 to 4 each choose the two arguments for the sign screen. Other ids
                // open nothing.
                switch (ad.getSignId()) {
                    case 1:
                        PromptHelper.startGuardedActivity(context, "\u9996\u9875-\u534f\u8bae\u652f\u4ed8-VIP\u7b7e\u7ea6_\u666e\u901a", DeductSignActivity.createSignIntent(context, 0, 0));
                        break;
                    case 2:
                        PromptHelper.startGuardedActivity(context, "\u9996\u9875-\u534f\u8bae\u652f\u4ed8-VIP\u7b7e\u7ea6_\u5927\u989d", DeductSignActivity.createSignIntent(context, 1, 1));
                        break;
                    case 3:
                        PromptHelper.startGuardedActivity(context, "\u9996\u9875-\u534f\u8bae\u652f\u4ed8-VIP\u7b7e\u7ea6_\u5730\u65b9", DeductSignActivity.createSignIntent(context, 1, 2));
                        break;
                    case 4:
                        PromptHelper.startGuardedActivity(context, "\u9996\u9875-\u534f\u8bae\u652f\u4ed8-VIP\u7b7e\u7ea6_\u4fe1\u7528\u5361", DeductSignActivity.createSignIntent(context, 1, 4));
                        break;
                }
                break;
            case 4:
                // The URL is the configured host followed by a fixed path.
                PromptHelper.startGuardedActivity(context, "", WebActivity.buildIntent(context, com.soltedor.hmnew.util.AppConfig.getHost() + "hemo/user/bus/repay", "\u4fe1\u7528\u5361\u8fd8\u6b3e", "", "", 0, 1));
                break;
            case 5:
                // Opens only when the permission level for this entry is at least 1; otherwise an
                // error dialog is shown.
                if (App.getPermissionLevel("\u9996\u9875-\u58a8\u67e5-\u58a8\u67e5") < 1) {
                    PromptHelper.showErrorDialog(context, "\u5982\u9700\u4f7f\u7528\u6b64\u670d\u52a1\uff0c\u8bf7\u54a8\u8be2\u60a8\u7684\u5546\u52a1\u7ecf\u7406");
                } else {
                    PromptHelper.startGuardedActivity(context, "\u9996\u9875-\u58a8\u67e5-\u58a8\u67e5", MochaActivity.createIntent(context));
                }
                break;
            case 6:
                PromptHelper.startGuardedActivity(context, "\u9996\u9875-\u534f\u8bae\u652f\u4ed8-\u9650\u989d\u8868", WebActivity.createIntentWithContent(context, AppConfig.getWebUrl(AppConfig.WebPage.deductLimit), "\u989d\u5ea6\u8868", "", "", 4));
                break;
        }
        // Reached for every link type, including unmatched values and the error-dialog branches.
        dismiss();
    }

    /**
     * Shows the tapped thumbnail as the namecard background, stores its tag as the selection and
     * highlights it. initViews reads the stored value back as an index into the four-image array,
     * so each thumbnail's tag must parse to its own position, 0 to 3.
     */
    private void selectNamecard(ImageView[] ivs, HashMap<ImageView, CardView> hm, View v) {
        ImageView iv = (ImageView) v;
        ivBgNamecard.setImageDrawable(iv.getDrawable());
        SPUtil.putInt2("selectedNamecard", CommonUtils.parseIntSafe(iv.getTag().toString()));
        for (ImageView iv1 : ivs) {
            CardView cv = hm.get(iv1);
            // The cast requires each card's parent to be a FrameLayout.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) cv.getLayoutParams();
            if (iv1 == iv) {
                // The selected thumbnail is fully opaque and its card gets a 1 dp margin. The
                // others drop to 153 of 255, about 60 percent opacity, with no margin.
                iv1.setImageAlpha(255);
                int px = ViewUtils.dpToPx(1);
                lp.setMargins(px, px, px, px);
                cv.setLayoutParams(lp);
            } else {
                iv1.setImageAlpha(153);
                lp.setMargins(0, 0, 0, 0);
                cv.setLayoutParams(lp);
            }
        }
    }

    /**
     * Handles taps on the close icon. In ad mode a tap shows the next ad while any remain, and
     * closes only once the queue is empty, first calling getFinancialPrompt if the checkbox is
     * checked. For example, with ads A and B, A is shown at start, the first tap shows B and the
     * second tap closes. Other modes close at once.
     */
    private void onConfirmClick(View view) {
        if (type == 3) {
            if (!CommonUtils.isListEmpty(popupAds)) {
                showNextAd();
            } else {
                if (cbAD.isChecked()) {
                    ServiceLocator.getMessageApi().getFinancialPrompt()
                            .compose(RxHelper.checkNotNullTransformer())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ErrorCodeConsumer<Object>() {
                                @Override
                                public void accept(Res<Object> res) throws ServerException, JSONException {
                                    super.accept(res);
                                }
                            }, throwable -> {
                            });
                }
                dismiss();
            }
        } else {
            dismiss();
        }
    }

    /**
     * Hides the save label while capturing clNamecard, then shows it again. Returning false leaves
     * the long click unconsumed.
     */
    private boolean saveNamecardImage(View view) {
        tvSave.setVisibility(View.GONE);
        Bitmap b = CommonUtils.captureView(clNamecard);
        tvSave.setVisibility(View.VISIBLE);
        saveBitmap(b, UUID.randomUUID().toString() + ".jpg");
        return false;
    }

    /**
     * Works like saveNamecardImage for the share section, with nothing hidden.
     */
    private boolean saveShareImage(View view) {
        Bitmap b = CommonUtils.captureView(clShare);
        saveBitmap(b, UUID.randomUUID().toString() + ".jpg");
        return false;
    }

    /**
     * Adapter for the click stream; the emitted value is ignored.
     */
    private void onAdImageClick(PopupAD ad, Object any) {
        openAdLink(ad);
    }

    /**
     * For type 1 or 2. The URL becomes the QR code, and in type 2 it is also parsed for the
     * product id.
     */
    public static ShareDialog newInstance(int type, String url) {
        ShareDialog dialog = new ShareDialog();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("url", url);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Older name of newInstance.
     */
    public static ShareDialog create(int type, String url) {
        return newInstance(type, url);
    }

    /**
     * Ad mode. The list is stored as a fastjson string and parsed back in initViews into a new
     * list, which showNextAd then empties.
     */
    public static ShareDialog newAdInstance(List<PopupAD> adList) {
        ShareDialog dialog = new ShareDialog();
        Bundle args = new Bundle();
        args.putInt("type", 3);
        args.putString("adList", JSON.toJSONString(adList));
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 into the public Downloads folder under the given
     * name. Without write permission it only requests it, with request code 1000, and returns, so
     * nothing is saved on that attempt. The request needs context to be an Activity.
     */
    private void saveBitmap(Bitmap b, String s) {
        final String[] PERMISSIONS = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        if (!PermissionHelper.getInstance().hasPermissions(context, PERMISSIONS)) {
            PermissionHelper.getInstance().requestPermissions(
                    ((Activity) context), PERMISSIONS, 1000);
            return;
        }
        File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), s);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            // Asks the media scanner to index the new file so other apps can list it.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(f)));
            ViewUtils.runOnUiThread(() -> PromptHelper.showProgressToast("保存成功"));
        } catch (Exception e) {
            ViewUtils.runOnUiThread(() -> PromptHelper.showProgressToast("保存失败"));
            e.printStackTrace();
        }
    }

    /**
     * Shows the head of popupAds in ivAD and removes it from the list. Tapping the image opens
     * that ad through onAdImageClick. An empty or null list leaves the screen unchanged.
     */
    private void showNextAd() {
        if (CommonUtils.isListEmpty(popupAds)) return;
        PopupAD ad = popupAds.get(0);
        ImageLoader.getInstance().loadImageWithCookie(context, AppConfig.getImageBaseUrl() + ad.getImgUrl(), ivAD);
        if (ad.getProductType() == 0) {
            hasProductAd = true;
        }
        CommonUtils.observeClicksThrottled(ivAD, o -> onAdImageClick(ad, o));
        // The checkbox is only offered on the last ad
        if (popupAds.size() == 1 && hasProductAd) cbAD.setVisibility(View.VISIBLE);
        // Removal comes after the size check, so a size of 1 there means this ad is the last one.
        popupAds.remove(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Sets the window to 90 percent of the screen width with wrapped height, and the ad image to
     * 90 percent of the screen height minus 53 dp. On a 1080 by 2340 screen where 53 dp is 159 px,
     * that gives a width of 972 px and an image height of 2106 − 159 = 1947 px.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.90), WindowManager.LayoutParams.WRAP_CONTENT);
            ViewUtils.setViewHeight(ivAD, (int) (dm.heightPixels * 0.90) - ViewUtils.dpToPx(53));
        }
    }

    /**
     * Adds the fragment with its simple class name as tag. commitAllowingStateLoss lets the commit
     * proceed even after the host has saved its state, though the dialog may then not be restored
     * with it.
     */
    public ShareDialog showDialog(FragmentManager fm) {
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(this, ShareDialog.class.getSimpleName());
        ft.commitAllowingStateLoss();
        return this;
    }

    /**
     * Older name of showDialog.
     */
    public ShareDialog showIn(FragmentManager fm) {
        return showDialog(fm);
    }

    /**
     * Wires the thumbnail clicks first, then sets up the sections for the type, then attaches the
     * close and long-press listeners.
     */
    @Override
    protected void initViews(LayoutInflater inflater) {
        final ImageView[] ivs = new ImageView[]{ivNamecard1, ivNamecard2, ivNamecard3, ivNamecard4};
        final HashMap<ImageView, CardView> hm = new HashMap<>();
        hm.put(ivNamecard1, cvNamecard1);
        hm.put(ivNamecard2, cvNamecard2);
        hm.put(ivNamecard3, cvNamecard3);
        hm.put(ivNamecard4, cvNamecard4);
        final View.OnClickListener ocl = view -> selectNamecard(ivs, hm, view);
        for (ImageView iv : ivs) {
            iv.setOnClickListener(ocl);
        }
        if (getArguments() != null) {
            type = getArguments().getInt("type", 1);
            String url = getArguments().getString("url", "");
            User user = SPUtil.getUser();
            if (type == 1) {
                clShare.setVisibility(View.GONE);
                clAD.setVisibility(View.GONE);
                tvNamecard.setText(user.getRealName() + "\n\n" + CommonUtils.formatPhone(user.getPhone()));
                // Restores the stored selection by simulating a tap, which stores it again and
                // highlights its card. The stored value indexes ivs, so it must be 0 to 3.
                ivs[SPUtil.getInt2("selectedNamecard")].performClick();
                if (!TextUtils.isEmpty(url)) {
                    try {
                        // The QR code encodes the URL with "&from=app" appended. The leading &
                        // suits a URL that already has a query.
                        ivQrcode.setImageBitmap(BitmapUtils.create2DCode(url + "&from=app"));
                    } catch (WriterException e) {
                        e.printStackTrace();
                        DebugLog.error(e);
                    }
                }
            } else if (type == 2) {
                clNamecard.setVisibility(View.GONE);
                llNamecards.setVisibility(View.GONE);
                clAD.setVisibility(View.GONE);
                tvShare.setText(user.getRealName() + "\n\n" + CommonUtils.formatPhone(user.getPhone()));
                if (!TextUtils.isEmpty(url)) {
                    try {
                        ivQrcode2.setImageBitmap(BitmapUtils.create2DCode(url + "&from=app"));
                    } catch (WriterException e) {
                        e.printStackTrace();
                        DebugLog.error(e);
                    }
                }
                // Takes the part after "?data=", URL-decodes it, Base64-decodes it, parses it as
                // JSON and reads "pid". For example, "...?data=eyJwaWQiOiIxMjMifQ%3D%3D" becomes
                // eyJwaWQiOiIxMjMifQ==, then {"pid":"123"}, so the product id is 123.
                String[] urlSplit = url.split("\\?data=");
                // With no data part, for example an empty URL, initViews returns here.
                if (urlSplit.length < 2) return;
                String encodedData = urlSplit[1];
                try {
                    String base64Data = URLDecoder.decode(encodedData, "UTF-8");
                    String jsonString = new String(Base64.decode(base64Data, Base64.DEFAULT));
                    JSONObject jsonObject = new JSONObject(jsonString);
                    String productId = jsonObject.getString("pid");
                    // The details arrive on the main thread and are written only when the response
                    // is OK. Request errors are dropped.
                    ServiceLocator.getProductApi().getProductContent(productId)
                            .compose(RxHelper.checkNotNullTransformer())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ErrorCodeConsumer<ProductContent>() {
                                @Override
                                public void accept(Res<ProductContent> res) throws ServerException, JSONException {
                                    super.accept(res);
                                    if (res.isOk()) {
                                        ProductContent pc = res.getResult();
                                        ImageLoader.getInstance().loadImageWithCookie(context, pc.getNewPageStyle(), ivBgShare);
                                        tvTitle.setText(pc.getProductName());
                                        tvSendLimit.setText(pc.getSendLimitText());
                                        tvInterest.setText(pc.getInterest());
                                        tvRepayType.setText(pc.getRepayType());
                                        tvPeriod.setText(pc.getPeriod());
                                    }
                                }
                            }, throwable -> {
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (type == 3) {
                // Parses the string stored by newAdInstance into a fresh list that showNextAd
                // consumes.
                popupAds = JSON.parseArray(getArguments().getString("adList", ""), PopupAD.class);
                clShare.setVisibility(View.GONE);
                clNamecard.setVisibility(View.GONE);
                llNamecards.setVisibility(View.GONE);
                // Shows the first ad; the rest wait for taps on the close icon.
                showNextAd();
            }
        }
        // Set for every mode, but only a visible section can receive the long press.
        ivClose.setOnClickListener(this::onConfirmClick);
        clNamecard.setOnLongClickListener(this::saveNamecardImage);
        clShare.setOnLongClickListener(this::saveShareImage);
    }

    /**
     * Nothing is fetched lazily; all loading starts in initViews.
     */
    @Override
    protected void lazyFetchData() {
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.view_share_dialog;
    }
}
