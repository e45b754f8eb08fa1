/*
 * Builds the whole bar in code, in the constructor, and then applies styled attributes. A left
 * group holds the back arrow and optional text. A right group holds the menu text, then icon 2,
 * then icon 1. The title is centred, and a search box stretches between the two groups. Child
 * views stay hidden until a setter or attribute gives them content. Every tap passes through one
 * nullable listener, so without a listener only back does anything. addStatusHeight adds top
 * padding once per instance and grows a fixed height to match.
 */
package com.alronia.androidkit.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltedor.hmnew.R;

/**
 * Title bar of a screen: a back arrow (with an optional text beside it) on the left, the title
 * (or a search box) in the middle, and on the right a menu text (index 0) and two menu icons
 * (index 1 at the far right, index 2 to its left). Taps go to the OnNaviBarEventListener; a back
 * tap the listener does not handle (returns false) presses back on the host activity.
 */
public class NaviBar extends RelativeLayout {

    /**
     * Indices passed to onMenuClick and accepted by setMenuIcon; setMenuIcon ignores MENU_TEXT.
     */
    public static final int MENU_TEXT = 0;
    public static final int MENU_ICON_1 = 1;
    public static final int MENU_ICON_2 = 2;

    public interface OnNaviBarEventListener {
        /** Returns true when the tap was handled; false lets the bar press back itself. */
        boolean onBackClick(View view);

        /** Returns true when the tap was handled. */
        boolean onLeftMenuTextClick(View view);

        /** menuIndex: 0 the menu text, 1 and 2 the menu icons. */
        void onMenuClick(View view, int menuIndex);

        /** The search box was submitted with this text. */
        void launchQuerySearch(String searchText);

        /**
         * Called for a tap on the filter icon inside the search box.
         */
        void onSearchFilterClick(View view);
    }

    private final ImageView ivBack;
    private final TextView tvLeftText;
    private final TextView tvTitle;
    private final LinearLayout searchBox;
    private final EditText etSearch;
    private final ImageView ivFilter;
    private final TextView tvMenuText;
    private final ImageView ivMenu1;
    private final ImageView ivMenu2;
    /**
     * May stay null; every tap handler checks it before calling.
     */
    private OnNaviBarEventListener listener;
    /**
     * Stops repeated addStatusHeight calls from stacking padding.
     */
    private boolean statusHeightAdded;

    public NaviBar(Context context) {
        this(context, null);
    }

    public NaviBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NaviBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A background set by the layout or style is kept; white only fills in when none was
        // given.
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        // The 48dp minimum matches the 48dp height of the child rows.
        setMinimumHeight(dp(48));
        int titleColor = Color.parseColor("#333333");

        LinearLayout left = new LinearLayout(context);
        // Generated ids let the search box be placed relative to the left and right groups.
        left.setId(View.generateViewId());
        left.setOrientation(LinearLayout.HORIZONTAL);
        left.setGravity(Gravity.CENTER_VERTICAL);
        ivBack = new ImageView(context);
        ivBack.setScaleType(ImageView.ScaleType.CENTER);
        // Draws a 10dp chevron with a 2dp stroke. Its 20dp intrinsic box is centred in the 44x48dp
        // back slot.
        ivBack.setImageDrawable(new BackArrowDrawable(titleColor, dp(10), dp(2)));
        ivBack.setVisibility(GONE);
        ivBack.setOnClickListener(this::onBack);
        left.addView(ivBack, new LinearLayout.LayoutParams(dp(44), dp(48)));
        tvLeftText = newText(context, 15, titleColor);
        tvLeftText.setVisibility(GONE);
        tvLeftText.setOnClickListener(v -> {
            if (listener != null) {
                // The boolean result is ignored here; unlike back, there is no fallback action.
                listener.onLeftMenuTextClick(v);
            }
        });
        left.addView(tvLeftText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(48)));
        LayoutParams leftLp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        leftLp.addRule(ALIGN_PARENT_START);
        leftLp.addRule(CENTER_VERTICAL);
        addView(left, leftLp);

        LinearLayout right = new LinearLayout(context);
        right.setId(View.generateViewId());
        right.setOrientation(LinearLayout.HORIZONTAL);
        right.setGravity(Gravity.CENTER_VERTICAL);
        tvMenuText = newText(context, 15, titleColor);
        tvMenuText.setVisibility(GONE);
        tvMenuText.setOnClickListener(v -> onMenu(v, MENU_TEXT));
        right.addView(tvMenuText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(48)));
        // Icon 2 is added before icon 1, which puts icon 1 at the far end of the row.
        ivMenu2 = newIcon(context, MENU_ICON_2);
        right.addView(ivMenu2, new LinearLayout.LayoutParams(dp(40), dp(48)));
        ivMenu1 = newIcon(context, MENU_ICON_1);
        right.addView(ivMenu1, new LinearLayout.LayoutParams(dp(40), dp(48)));
        LayoutParams rightLp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rightLp.addRule(ALIGN_PARENT_END);
        rightLp.addRule(CENTER_VERTICAL);
        addView(right, rightLp);

        tvTitle = newText(context, 17, titleColor);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setSingleLine();
        tvTitle.setEllipsize(TextUtils.TruncateAt.END);
        // Caps the title at screen width minus 200dp so a long title ellipsizes instead of running
        // under the side groups. At 1080 px wide and density 3, the cap is 480 px.
        tvTitle.setMaxWidth(context.getResources().getDisplayMetrics().widthPixels - dp(200));
        LayoutParams titleLp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(48));
        titleLp.addRule(CENTER_IN_PARENT);
        addView(tvTitle, titleLp);

        searchBox = new LinearLayout(context);
        searchBox.setOrientation(LinearLayout.HORIZONTAL);
        searchBox.setGravity(Gravity.CENTER_VERTICAL);
        searchBox.setVisibility(GONE);
        etSearch = new EditText(context);
        etSearch.setSingleLine();
        etSearch.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        etSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Also accepts keyboards that send Enter instead of the search action. Only key-down
            // counts, so one press submits once.
            boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                    && event.getAction() == KeyEvent.ACTION_DOWN;
            if (actionId == EditorInfo.IME_ACTION_SEARCH || enter) {
                if (listener != null) {
                    // The query is trimmed before it is passed on, and an empty query is still
                    // delivered.
                    listener.launchQuerySearch(etSearch.getText().toString().trim());
                }
                // The action is consumed even when no listener is set, so the keyboard's default
                // handling does not run.
                return true;
            }
            return false;
        });
        // Zero width with weight 1 lets the edit field take whatever space the filter icon leaves.
        searchBox.addView(etSearch, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        ivFilter = new ImageView(context);
        ivFilter.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        ivFilter.setVisibility(GONE);
        ivFilter.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSearchFilterClick(v);
            }
        });
        searchBox.addView(ivFilter, new LinearLayout.LayoutParams(dp(36), dp(36)));
        LayoutParams searchLp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48));
        // Anchoring to both groups makes the search box fill only the gap between the back side
        // and the menus.
        searchLp.addRule(END_OF, left.getId());
        searchLp.addRule(START_OF, right.getId());
        searchLp.addRule(CENTER_VERTICAL);
        addView(searchBox, searchLp);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NaviBar);
            // A missing title attribute yields null, which leaves the title empty.
            setTitle(a.getString(R.styleable.NaviBar_nb_title));
            if (a.hasValue(R.styleable.NaviBar_nb_titleColor)) {
                // The custom colour goes to all three texts and to a new back arrow, because an
                // arrow's colour is fixed when it is created.
                int color = a.getColor(R.styleable.NaviBar_nb_titleColor, titleColor);
                tvTitle.setTextColor(color);
                tvLeftText.setTextColor(color);
                tvMenuText.setTextColor(color);
                ivBack.setImageDrawable(new BackArrowDrawable(color, dp(10), dp(2)));
            }
            if (a.getBoolean(R.styleable.NaviBar_nb_showBack, false)) {
                showBack();
            }
            // A missing text attribute gives null, and these setters hide a view whose text is
            // empty.
            setLeftText(a.getString(R.styleable.NaviBar_nb_leftText));
            setMenuText(a.getString(R.styleable.NaviBar_nb_menuText));
            // A missing icon attribute gives 0, which setMenuIcon treats as hide.
            setMenuIcon(MENU_ICON_1, a.getResourceId(R.styleable.NaviBar_nb_menuIcon1, 0));
            setMenuIcon(MENU_ICON_2, a.getResourceId(R.styleable.NaviBar_nb_menuIcon2, 0));
            if (a.getBoolean(R.styleable.NaviBar_nb_searchMode, false)) {
                setSearchMode(true, a.getString(R.styleable.NaviBar_nb_searchHint));
            }
            // The filter icon is shown only when a resource is given; no other method here changes
            // it.
            int filterIcon = a.getResourceId(R.styleable.NaviBar_nb_searchFilterIcon, 0);
            if (filterIcon != 0) {
                ivFilter.setImageResource(filterIcon);
                ivFilter.setVisibility(VISIBLE);
            }
            // Recycling returns the TypedArray to the framework, so it must follow every read.
            a.recycle();
        }
    }

    /**
     * Truncates to whole pixels: 44dp at density 2.75 is 121 px.
     */
    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private TextView newText(Context context, int sp, int color) {
        TextView tv = new TextView(context);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        // The 12dp side padding widens the tap area around short texts.
        tv.setPadding(dp(12), 0, dp(12), 0);
        return tv;
    }

    private ImageView newIcon(Context context, final int index) {
        ImageView iv = new ImageView(context);
        iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        iv.setPadding(dp(8), dp(12), dp(8), dp(12));
        iv.setVisibility(GONE);
        // The captured index makes each icon report its own menu index.
        iv.setOnClickListener(v -> onMenu(v, index));
        return iv;
    }

    private void onBack(View v) {
        // A listener returning true ends the tap here. With no listener, or a false result, the
        // host activity goes back.
        if (listener != null && listener.onBackClick(v)) {
            return;
        }
        Activity activity = findActivity(getContext());
        if (activity != null) {
            // When no Activity is found in the context chain, the tap does nothing.
            activity.onBackPressed();
        }
    }

    private void onMenu(View v, int index) {
        if (listener != null) {
            listener.onMenuClick(v, index);
        }
    }

    private static Activity findActivity(Context context) {
        // Unwraps contexts, such as a theme wrapper around the activity, until an Activity or a
        // plain context is reached.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public void setOnNaviBarEventListener(OnNaviBarEventListener listener) {
        this.listener = listener;
    }

    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
    }

    public void showBack() {
        ivBack.setVisibility(VISIBLE);
    }

    public void hideBack() {
        ivBack.setVisibility(GONE);
    }

    /** Text beside the back arrow; empty hides it. */
    private void setLeftText(CharSequence text) {
        tvLeftText.setText(text);
        tvLeftText.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    /** Sets the icon of menu 1 or 2; resId 0 hides it. */
    public void setMenuIcon(int index, int resId) {
        // Any index other than 1 or 2, MENU_TEXT included, is ignored.
        ImageView icon = index == MENU_ICON_1 ? ivMenu1 : index == MENU_ICON_2 ? ivMenu2 : null;
        if (icon == null) {
            return;
        }
        if (resId == 0) {
            // Clears the drawable as well as hiding the view, so the old image is not kept.
            icon.setImageDrawable(null);
            icon.setVisibility(GONE);
        } else {
            icon.setImageResource(resId);
            icon.setVisibility(VISIBLE);
        }
    }

    /** The menu text (index 0); empty hides it. */
    public void setMenuText(String text) {
        tvMenuText.setText(text);
        tvMenuText.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    /**
     * Returns the menu text view itself, for changes beyond what setMenuText does.
     */
    public TextView get_menuText() {
        return tvMenuText;
    }

    /** Shows the search box in place of the title (or the title again). */
    private void setSearchMode(boolean search, CharSequence hint) {
        // The two views exclude each other: search mode hides the title, and leaving it shows the
        // title again.
        searchBox.setVisibility(search ? VISIBLE : GONE);
        tvTitle.setVisibility(search ? GONE : VISIBLE);
        // The hint is set in both modes, so a null hint clears the previous one.
        etSearch.setHint(hint);
    }

    /**
     * Grows the bar by the status bar's height (once), for screens drawn under a see-through
     * status bar.
     */
    public void addStatusHeight() {
        if (statusHeightAdded) {
            return;
        }
        // Looks up the platform's status bar height dimension by name and falls back to 24dp when
        // it is absent.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusHeight = id > 0 ? getResources().getDimensionPixelSize(id) : dp(24);
        // Set before the layout changes so any second call returns early.
        statusHeightAdded = true;
        setPadding(getPaddingLeft(), getPaddingTop() + statusHeight, getPaddingRight(), getPaddingBottom());
        ViewGroup.LayoutParams lp = getLayoutParams();
        // wrap_content and match_parent are negative constants and are left alone. Only a fixed
        // height grows: a 96 px bar with a 48 px status bar becomes 144 px.
        if (lp != null && lp.height > 0) {
            lp.height += statusHeight;
            setLayoutParams(lp);
        }
    }

    /** A left-pointing chevron, drawn in the title colour. */
    private static class BackArrowDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final int size;

        BackArrowDrawable(int color, int size, int stroke) {
            this.size = size;
            paint.setColor(color);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
        }

        @Override
        public void draw(Canvas canvas) {
            float cx = getBounds().exactCenterX();
            float cy = getBounds().exactCenterY();
            float half = size / 2f;
            path.reset();
            // Places the tip a quarter of size left of centre and the arm ends a quarter of size
            // right, half a size above and below. Size 20 centred at (20,20) gives (25,10),
            // (15,20) and (25,30).
            path.moveTo(cx + half / 2f, cy - half);
            path.lineTo(cx - half / 2f, cy);
            path.lineTo(cx + half / 2f, cy + half);
            canvas.drawPath(path, paint);
        }

        @Override
        public int getIntrinsicWidth() {
            // Twice size, so the size-tall chevron sits centred in a larger square box.
            return size * 2;
        }

        @Override
        public int getIntrinsicHeight() {
            return size * 2;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Translucent because most of the box is left undrawn.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
