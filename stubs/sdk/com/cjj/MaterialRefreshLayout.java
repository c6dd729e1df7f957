// Stand-in for the MaterialRefreshLayout library's MaterialRefreshLayout, built on SwipeRefreshLayout.
package com.cjj;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.Adapter;

/**
 * Pull-down refresh comes from SwipeRefreshLayout and is reported as
 * {@link MaterialRefreshListener#onRefresh}. With load-more on, reaching the end of the content
 * view (the first AbsListView inside, else the first child) reports
 * {@link MaterialRefreshListener#onRefreshLoadMore} once, until {@link #finishRefreshLoadMore()}.
 * The end counts as reached when the user drags upward there, or when the list scrolls to its
 * last item after having been scrolled away from the top. Wave and overlay settings are kept but
 * have no visual effect beyond the progress circle's background colour.
 */
public class MaterialRefreshLayout extends SwipeRefreshLayout {

    private MaterialRefreshListener listener;
    private boolean loadMoreEnabled;
    private boolean loadingMore;
    private boolean overlay;
    private boolean waveShow;
    private int waveColor;

    private final int touchSlop;
    private final View progressView;
    private long lastPosition;
    private long lastOffset;
    private float downY;
    private boolean tracking;
    private boolean refreshDelivered;

    /** Scrolls are reported after draws; list jumps such as setSelection after layouts. */
    private final ViewTreeObserver.OnScrollChangedListener scrollWatcher =
            new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    checkScrolledToEnd();
                }
            };
    private final ViewTreeObserver.OnGlobalLayoutListener layoutWatcher =
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    checkScrolledToEnd();
                }
            };

    public MaterialRefreshLayout(Context context) {
        this(context, null);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // SwipeRefreshLayout adds its own progress circle as a child in its constructor.
        progressView = getChildCount() > 0 ? getChildAt(0) : null;
        super.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                deliverRefresh();
            }
        });
    }

    public void setMaterialRefreshListener(MaterialRefreshListener l) {
        this.listener = l;
    }

    public void finishRefresh() {
        boolean was = isRefreshing();
        setRefreshing(false);
        refreshDelivered = false;
        if (was && listener != null) {
            listener.onfinish();
        }
    }

    public void finishRefreshLoadMore() {
        boolean was = loadingMore;
        loadingMore = false;
        if (was && listener != null) {
            listener.onfinish();
        }
    }

    public void setLoadMore(boolean enabled) {
        this.loadMoreEnabled = enabled;
    }

    public void setIsOverLay(boolean overlay) {
        this.overlay = overlay;
    }

    public void setWaveShow(boolean show) {
        this.waveShow = show;
    }

    public void setWaveColor(int argb) {
        this.waveColor = argb;
        setProgressBackgroundColorSchemeColor(argb | 0xFF000000);
    }

    /** Pull-down is allowed only when the content view is scrolled to its top. */
    @Override
    public boolean canChildScrollUp() {
        View target = findScrollTarget();
        if (target != null && target != this) {
            return target.canScrollVertically(-1);
        }
        return super.canChildScrollUp();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                tracking = true;
                if (!isRefreshing()) {
                    refreshDelivered = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (tracking && downY - ev.getY() > touchSlop) {
                    View target = findScrollTarget();
                    if (target != null && isAtEnd(target)) {
                        startLoadMore();
                    }
                }
                break;
            default:
                break;
        }
        boolean handled = super.dispatchTouchEvent(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            tracking = false;
            // SwipeRefreshLayout only notifies at the end of its circle animation, which needs
            // drawing; report a refresh the gesture started right away (once).
            if (isRefreshing()) {
                deliverRefresh();
            }
        }
        return handled;
    }

    private void deliverRefresh() {
        if (refreshDelivered || !isRefreshing()) {
            return;
        }
        if (listener == null) {
            setRefreshing(false);
            return;
        }
        refreshDelivered = true;
        listener.onRefresh(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewTreeObserver vto = getViewTreeObserver();
        vto.addOnScrollChangedListener(scrollWatcher);
        vto.addOnGlobalLayoutListener(layoutWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        ViewTreeObserver vto = getViewTreeObserver();
        vto.removeOnScrollChangedListener(scrollWatcher);
        vto.removeOnGlobalLayoutListener(layoutWatcher);
        super.onDetachedFromWindow();
    }

    private void startLoadMore() {
        if (!loadMoreEnabled || loadingMore || isRefreshing() || listener == null) {
            return;
        }
        loadingMore = true;
        listener.onRefreshLoadMore(this);
    }

    private void checkScrolledToEnd() {
        View target = findScrollTarget();
        if (target == null) {
            return;
        }
        // Only a real move further down counts, so re-layouts after a load that added nothing
        // cannot start another load-more by themselves.
        boolean movedDown = updateScrollPosition(target);
        if (movedDown && target.canScrollVertically(-1) && isAtEnd(target)) {
            startLoadMore();
        }
    }

    private boolean updateScrollPosition(View target) {
        long position;
        long offset;
        if (target instanceof AbsListView) {
            AbsListView list = (AbsListView) target;
            position = list.getFirstVisiblePosition();
            offset = list.getChildCount() > 0 ? -list.getChildAt(0).getTop() : 0;
        } else {
            position = 0;
            offset = target.getScrollY();
        }
        boolean movedDown = position > lastPosition || (position == lastPosition && offset > lastOffset);
        lastPosition = position;
        lastOffset = offset;
        return movedDown;
    }

    private boolean isAtEnd(View target) {
        if (target instanceof AbsListView) {
            AbsListView list = (AbsListView) target;
            Adapter adapter = list.getAdapter();
            int count = adapter == null ? 0 : adapter.getCount();
            if (count == 0 || list.getChildCount() == 0) {
                return false;
            }
            return list.getLastVisiblePosition() >= count - 1 && !list.canScrollVertically(1);
        }
        return !target.canScrollVertically(1);
    }

    /** The first AbsListView inside this layout, else its first visible non-progress child. */
    private View findScrollTarget() {
        View list = findList(this);
        if (list != null) {
            return list;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != progressView && child.getVisibility() == VISIBLE) {
                return child;
            }
        }
        return null;
    }

    private static View findList(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof AbsListView && child.getVisibility() != GONE) {
                return child;
            }
        }
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewGroup) {
                View found = findList((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
