// Stand-in for SmartRefreshLayout 1.x (not served): only the members this app calls.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Hosts one content view (its first XML child) with a header above it and a footer below it.
 * Pulling the content down past the header's height starts a refresh, pulling it up past the
 * footer's height (or scrolling to the end) starts a load-more; each calls its listener. The
 * listener's finish call ends the state after the given delay.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    /**
     * Drag distance is scaled linearly by this rate here; the library also damps the pull further
     * once it passes the header height, up to a maximum drag rate.
     */
    private static final float DRAG_RATE = 0.5f;

    private View content;
    private RefreshHeader header;
    private RefreshFooter footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean enableLoadMoreWhenContentNotFull = true;
    private boolean noMoreData;

    private RefreshState state = RefreshState.None;
    /** How far the content is moved: positive shows the header, negative the footer. */
    private int spinner;

    private final int touchSlop;
    private float downY;
    private boolean dragging;
    private boolean pullingDown;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClipChildren(true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && header == null) {
                header = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter && footer == null) {
                footer = (RefreshFooter) child;
            } else if (content == null) {
                setContent(child);
            }
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (content == null && !(child instanceof RefreshInternal)) {
            setContent(child);
        }
    }

    private void setContent(View child) {
        content = child;
        // Scrolling to the end of full content starts a load-more, as a pull-up would.
        content.setOnScrollChangeListener((v, x, y, oldX, oldY) -> {
            if (state == RefreshState.None && canLoadMore() && !v.canScrollVertically(1)
                    && v.canScrollVertically(-1)) {
                startLoadMore();
            }
        });
    }

    // ---- setup -------------------------------------------------------------------------------

    public SmartRefreshLayout setRefreshHeader(RefreshHeader newHeader) {
        if (header != null) {
            removeView(header.getView());
        }
        header = newHeader;
        if (newHeader != null) {
            addView(newHeader.getView(), new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        return this;
    }

    public SmartRefreshLayout setRefreshFooter(RefreshFooter newFooter) {
        if (footer != null) {
            removeView(footer.getView());
        }
        footer = newFooter;
        if (newFooter != null) {
            addView(newFooter.getView(), new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            newFooter.setNoMoreData(noMoreData);
        }
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    /** Whether pulling down (or autoRefresh) may start a refresh. */
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    /** Whether pulling up or scrolling to the end may start a load-more. */
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        enableLoadMoreWhenContentNotFull = enabled;
        return this;
    }

    public RefreshState getState() {
        return state;
    }

    // ---- RefreshLayout -----------------------------------------------------------------------

    @Override
    public boolean autoRefresh() {
        // The refresh starts at once with no animation here; the library animates the header open
        // first.
        if (state != RefreshState.None || !enableRefresh) {
            return false;
        }
        startRefresh();
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh(int delayed, final boolean success) {
        handler.postDelayed(() -> {
            if (state != RefreshState.Refreshing) {
                return;
            }
            int shown = header != null ? header.onFinish(this, success) : 0;
            setState(RefreshState.RefreshFinish);
            handler.postDelayed(this::reset, shown);
        }, Math.max(0, delayed));
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore(int delayed, final boolean success, final boolean noMore) {
        handler.postDelayed(() -> {
            if (state != RefreshState.Loading) {
                return;
            }
            int shown = footer != null ? footer.onFinish(this, success) : 0;
            setState(RefreshState.LoadFinish);
            handler.postDelayed(() -> {
                reset();
                setNoMoreData(noMore);
            }, shown);
        }, Math.max(0, delayed));
        return this;
    }

    @Override
    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        if (footer != null) {
            footer.setNoMoreData(noMoreData);
        }
        return this;
    }

    public boolean isNoMoreData() {
        return noMoreData;
    }

    @Override
    public boolean isRefreshing() {
        return state == RefreshState.Refreshing;
    }

    @Override
    public boolean isLoading() {
        return state == RefreshState.Loading;
    }

    // ---- states ------------------------------------------------------------------------------

    private void setState(RefreshState newState) {
        RefreshState old = state;
        if (old == newState) {
            return;
        }
        state = newState;
        if (header != null) {
            header.onStateChanged(this, old, newState);
        }
        if (footer != null) {
            footer.onStateChanged(this, old, newState);
        }
    }

    private void startRefresh() {
        moveSpinner(headerHeight());
        setState(RefreshState.Refreshing);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        moveSpinner(-footerHeight());
        setState(RefreshState.Loading);
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
    }

    private void reset() {
        moveSpinner(0);
        setState(RefreshState.None);
    }

    private boolean canLoadMore() {
        if (!enableLoadMore || noMoreData || content == null) {
            return false;
        }
        boolean full = content.canScrollVertically(-1) || content.canScrollVertically(1);
        return enableLoadMoreWhenContentNotFull || full;
    }

    private int headerHeight() {
        int h = header == null ? 0 : header.getView().getMeasuredHeight();
        // With no header, or one not yet measured, 60 dp is used here; the library creates a
        // default header when none is set and uses its own default height.
        return h > 0 ? h : dp(60);
    }

    private int footerHeight() {
        int h = footer == null ? 0 : footer.getView().getMeasuredHeight();
        // The same fallback applies to the footer at 50 dp; the library likewise adds a default
        // footer when none is set.
        return h > 0 ? h : dp(50);
    }

    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private void moveSpinner(int value) {
        // The spinner jumps straight to the new value here; the library animates the content and
        // header into place.
        spinner = value;
        requestLayout();
        invalidate();
    }

    // ---- touch -------------------------------------------------------------------------------

    /** Starts a drag when the finger moved past the slop towards a pull the content allows. */
    private boolean checkDragStart(float dy) {
        if (dragging || state != RefreshState.None || content == null) {
            return dragging;
        }
        if (dy > touchSlop && enableRefresh && !content.canScrollVertically(-1)) {
            dragging = true;
            pullingDown = true;
        } else if (dy < -touchSlop && canLoadMore() && !content.canScrollVertically(1)) {
            dragging = true;
            pullingDown = false;
        }
        return dragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Drags are picked up by interception only here, with no nested scrolling; the
                // library handles touches in dispatchTouchEvent and also supports nested scrolling
                // children.
                checkDragStart(ev.getY() - downY);
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE: {
                if (!dragging && !checkDragStart(ev.getY() - downY)) {
                    return true;
                }
                int value = (int) ((ev.getY() - downY) * DRAG_RATE);
                value = pullingDown ? Math.max(0, value) : Math.min(0, value);
                if (pullingDown) {
                    moveSpinner(value);
                    setState(value >= headerHeight() ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                } else {
                    moveSpinner(value);
                    setState(-value >= footerHeight() ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (state == RefreshState.ReleaseToRefresh) {
                        // The state runs ReleaseToRefresh, None, Refreshing here; the library
                        // passes through RefreshReleased while the header settles, so headers see
                        // a different sequence of onStateChanged calls.
                        setState(RefreshState.None);
                        startRefresh();
                    } else if (state == RefreshState.ReleaseToLoad) {
                        setState(RefreshState.None);
                        // Here the state runs ReleaseToLoad, None, Loading, whereas the library
                        // passes through LoadReleased.
                        startLoadMore();
                    } else {
                        reset();
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    // ---- layout ------------------------------------------------------------------------------

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int innerW = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int innerH = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        int contentH = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childW = MeasureSpec.makeMeasureSpec(innerW, MeasureSpec.EXACTLY);
            if (child == content) {
                int mode = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                        ? MeasureSpec.UNSPECIFIED : MeasureSpec.EXACTLY;
                child.measure(childW, MeasureSpec.makeMeasureSpec(innerH, mode));
                contentH = child.getMeasuredHeight();
            } else {
                child.measure(childW, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        }
        int measuredH = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? contentH + getPaddingTop() + getPaddingBottom() : height;
        setMeasuredDimension(width, measuredH);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int contentBottom = top + spinner;
        if (content != null && content.getVisibility() != GONE) {
            content.layout(left, top + spinner, left + content.getMeasuredWidth(),
                    top + spinner + content.getMeasuredHeight());
            contentBottom = content.getBottom();
        }
        if (header != null) {
            View hv = header.getView();
            // The header always moves with the content here; the library lays it out according to
            // its spinner style (translate, scale, fixed behind and others).
            hv.layout(left, top + spinner - hv.getMeasuredHeight(), left + hv.getMeasuredWidth(), top + spinner);
        }
        if (footer != null) {
            View fv = footer.getView();
            fv.layout(left, contentBottom, left + fv.getMeasuredWidth(), contentBottom + fv.getMeasuredHeight());
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pending finishes are dropped with the window, so the layout comes back idle.
        handler.removeCallbacksAndMessages(null);
        if (state != RefreshState.None) {
            reset();
        }
    }
}
