/*
 * Shows seven picture slots: two ID-card sides, two bank-card sides and three profile pictures,
 * each with a progress label. Slot indices 0 to 6 mean the same slot in the click callback,
 * setPicture and setProgress. The presenter pushes images and progress in through the view
 * contract, and taps go out through UploadCallback. uploadedPicMap records index to media id,
 * survives state save and restore, and is exposed live through getUploadedPicMap. Click
 * subscriptions are bound when a presenter is set or on re-attach, are handed to the presenter's
 * disposables, and are cleared on detach.
 */
package com.soltedor.hmnew.ui.views;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.soltedor.hmnew.R;
import com.soltedor.hmnew.c.a.UploadContract;
import com.soltedor.hmnew.util.ImageLoader;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import com.soltedor.hmnew.util.Validator;

public class UploadView extends ConstraintLayout implements UploadContract.UploadViewContract {


    @BindView(R.id.label_profile_1)
    TextView labelProfile1;
    @BindView(R.id.id_card_front)
    ImageView idCardFront;
    @BindView(R.id.progress_id_card_front)
    TextView progressIdCardFront;
    @BindView(R.id.id_card_back)
    ImageView idCardBack;
    @BindView(R.id.progress_id_card_back)
    TextView progressIdCardBack;
    @BindView(R.id.bank_card_front)
    ImageView bankCardFront;
    @BindView(R.id.progress_bank_card_front)
    TextView progressBankCardFront;
    @BindView(R.id.bank_card_back)
    ImageView bankCardBack;
    @BindView(R.id.progress_bank_card_back)
    TextView progressBankCardBack;
    @BindView(R.id.profile1)
    ImageView profile1;
    @BindView(R.id.progress_profile_1)
    TextView progressProfile1;
    @BindView(R.id.profile2)
    ImageView profile2;
    @BindView(R.id.progress_profile_2)
    TextView progressProfile2;
    @BindView(R.id.profile3)
    ImageView profile3;
    @BindView(R.id.progress_profile_3)
    TextView progressProfile3;

    private Unbinder unbinder;

    /**
     * Mirrors the last value given to setApplySheetVisible; it starts false because initView hides
     * the group.
     */
    private boolean applySheetShown;

    @BindView(R.id.group_gone_apply_sheet)
    Group groupGoneApplySheet;

    private UploadContract.UploadPresenterContract presenter;

    /**
     * Returns the live map rather than a copy, so callers see later uploads and can change its
     * contents.
     */
    public Map<Integer, String> getUploadedPicMap() {
        return uploadedPicMap;
    }

    /**
     * Only non-empty media ids are stored. Entries are overwritten per index and are removed only
     * by the clear during state restore.
     */
    HashMap<Integer, String> uploadedPicMap = new HashMap<>();


    /**
     * May be null; each click handler checks before calling it, so taps before a callback is set
     * are dropped.
     */
    UploadCallback callback;

    public UploadView(Context context) {
        super(context);

        initView(context);
    }

    public UploadView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public UploadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    /**
     * Binding must follow inflate so the views exist, and setApplySheetVisible must follow binding
     * because it touches groupGoneApplySheet.
     */
    private void initView(Context context) {
        inflate(context, R.layout.pictures_upload_style_2, this);
        unbinder = ButterKnife.bind(this);
        setApplySheetVisible(false);
    }

    /**
     * Requires a non-null presenter, since every subscription is handed to it; both callers check
     * this first. Each handler throttles to one tap per second and reports the slot index that
     * setPicture uses for the same view.
     */
    private void bindPictureClicks() {
        Disposable disposable1 = RxView.clicks(idCardFront)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    if (callback != null) {
                        callback.onPictureClick(0);
                    }
                });
        presenter.addDisposable(disposable1);

        Disposable disposable2 = RxView.clicks(idCardBack)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    if (callback != null) {
                        callback.onPictureClick(1);
                    }
                });
        presenter.addDisposable(disposable2);

        Disposable disposable3 = RxView.clicks(bankCardFront)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    if (callback != null) {
                        callback.onPictureClick(2);
                    }
                });
        presenter.addDisposable(disposable3);

        Disposable disposable4 = RxView.clicks(bankCardBack)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    if (callback != null) {
                        callback.onPictureClick(3);
                    }
                });
        presenter.addDisposable(disposable4);

        Disposable disposable5 = RxView.clicks(profile1)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    if (callback != null) {
                        callback.onPictureClick(4);
                    }
                });
        presenter.addDisposable(disposable5);

        Disposable disposable6 = RxView.clicks(profile2)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    if (callback != null) {
                        callback.onPictureClick(5);
                    }
                });
        presenter.addDisposable(disposable6);

        Disposable disposable7 = RxView.clicks(profile3)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    if (callback != null) {
                        callback.onPictureClick(6);
                    }
                });
        presenter.addDisposable(disposable7);
    }

    public void setApplySheetVisible(boolean show) {
        applySheetShown = show;

        if (applySheetShown) {
            groupGoneApplySheet.setVisibility(VISIBLE);
        } else {
            groupGoneApplySheet.setVisibility(GONE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // On the first attach unbinder is still set from initView, so nothing happens here. Only
        // after a detach has nulled it are the views bound again and, if a presenter exists, the
        // clicks re-subscribed.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this);
            if (presenter != null) {
                bindPictureClicks();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (presenter != null) {
            // Subscriptions are cleared before the views are unbound. unbinder is nulled so a
            // second detach does not unbind again, because the binding throws on a repeated
            // unbind. Views and clicks are bound again when the view is attached again.
            presenter.clearDisposables();
        }

        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Nullable
    @Override
    protected Parcelable onSaveInstanceState() {
        // The superclass state and the map are wrapped together; HashMap is Serializable, so it
        // can go in the Bundle as it is.
        Bundle b = new Bundle();
        b.putParcelable("super_data", super.onSaveInstanceState());
        b.putSerializable("map", uploadedPicMap);

        return b;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The cast relies on the state coming from onSaveInstanceState above.
        Bundle parcelable = (Bundle) state;
        Parcelable superstate = parcelable.getParcelable("super_data");

        HashMap map = (HashMap) parcelable.getSerializable("map");
        // A missing or empty saved map leaves the current map and images as they are.
        if (map != null && map.size() > 0) {

            // The map is cleared and then refilled through setPicture, which also reloads each
            // slot's image; for example, a saved {0=a, 4=b} reloads the ID-card front and the
            // first profile picture.
            uploadedPicMap.clear();
            Set<Map.Entry<Integer, String>> entrySet = map.entrySet();
            for (Map.Entry entry : entrySet) {
                int index = (int) entry.getKey();
                String mediaId = (String) entry.getValue();
                setPicture(mediaId, index);
            }
        }

        // The superclass gets back the unwrapped state it produced, not the Bundle.
        super.onRestoreInstanceState(superstate);
    }

    @Override
    public void setPicture(String mediaId, int index) {
        // An empty media id hides the slot's progress label (via -1) and leaves any earlier map
        // entry unchanged.
        if (Validator.isEmpty((Object) mediaId)) {
            setProgress(-1, index);
            return;
        }

        // The id is stored before the switch, so an index outside 0 to 6 is still recorded,
        // although no image is loaded for it.
        uploadedPicMap.put(index, mediaId);

        switch (index) {
            case 0:
                ImageLoader.getInstance().loadImage(getContext(), mediaId, idCardFront);
                break;
            case 1:
                ImageLoader.getInstance().loadImage(getContext(), mediaId, idCardBack);
                break;
            case 2:
                ImageLoader.getInstance().loadImage(getContext(), mediaId, bankCardFront);
                break;
            case 3:
                ImageLoader.getInstance().loadImage(getContext(), mediaId, bankCardBack);
                break;
            case 4:
                ImageLoader.getInstance().loadImage(getContext(), mediaId, profile1);
                break;
            case 5:
                ImageLoader.getInstance().loadImage(getContext(), mediaId, profile2);
                break;
            case 6:
                ImageLoader.getInstance().loadImage(getContext(), mediaId, profile3);
                break;
        }
    }

    @Override
    public void setProgress(long progress, int index) {
        // An index outside 0 to 6 leaves this null and the method returns without changing
        // anything.
        TextView progressText = null;
        switch (index) {
            case 0:
                progressText = progressIdCardFront;
                break;
            case 1:
                progressText = progressIdCardBack;
                break;
            case 2:
                progressText = progressBankCardFront;
                break;
            case 3:
                progressText = progressBankCardBack;
                break;
            case 4:
                progressText = progressProfile1;
                break;
            case 5:
                progressText = progressProfile2;
                break;
            case 6:
                progressText = progressProfile3;
                break;
        }
        if (progressText == null) {
            return;
        }
        // 100 (done) and -1 (cleared) hide the label; any other value, such as 45, makes it
        // visible. The text is updated in every case, so a hidden label still reads "100%".
        if (progress == 100 || progress == -1) {
            progressText.setVisibility(GONE);
        } else {
            if (progressText.getVisibility() == GONE) {
                progressText.setVisibility(VISIBLE);
            }
        }

        // The long is turned into its decimal text, for example 45 becomes "45%".
        progressText.setText(progress + "%");
    }

    @Override
    public void showUploadError(String msg) {

    }

    @Override
    public void setLoading(boolean isLoading) {

    }

    /**
     * Setting a non-null presenter subscribes the click handlers at once; passing null stores it
     * but binds nothing.
     */
    @Override
    public void setPresenter(UploadContract.UploadPresenterContract presenter) {
        this.presenter = presenter;
        if (this.presenter != null) {
            bindPictureClicks();
        }
    }

    public void setiUploadViewEventCallback(UploadCallback callback) {
        this.callback = callback;
    }

    /**
     * type is the slot index, from 0 (ID-card front) to 6 (third profile picture).
     */
    public interface UploadCallback {
        void onPictureClick(int type);
    }

}
