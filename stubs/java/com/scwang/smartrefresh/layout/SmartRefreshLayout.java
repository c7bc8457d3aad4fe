// Stand-in for SmartRefreshLayout 1.x: a layout around one scrolling child. Pulling down while the child
// is at its top refreshes; pulling up while it is at its bottom loads more, unless load-more is off or
// there is no more data. Each stays busy until the page calls the matching finish.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

  private OnRefreshListener refreshListener;
  private OnLoadMoreListener loadMoreListener;
  private boolean enableLoadMore = true;
  private boolean noMoreData;
  private boolean refreshing;
  private boolean loading;
  private float downY;

  public SmartRefreshLayout(Context context) {
    super(context);
  }

  public SmartRefreshLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
    refreshListener = listener;
    return this;
  }

  public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
    loadMoreListener = listener;
    return this;
  }

  public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
    enableLoadMore = enabled;
    return this;
  }

  public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
    this.noMoreData = noMoreData;
    return this;
  }

  public SmartRefreshLayout finishRefresh() {
    refreshing = false;
    return this;
  }

  public SmartRefreshLayout finishLoadMore() {
    loading = false;
    return this;
  }

  /**
   * The delay is ignored and the refresh ends at once; the library ends it after that many
   * milliseconds.
   */
  public SmartRefreshLayout finishRefresh(int delayed) {
    refreshing = false;
    return this;
  }

  /**
   * success is ignored; the library shows a failed state in its header when it is false.
   */
  public SmartRefreshLayout finishRefresh(boolean success) {
    refreshing = false;
    return this;
  }

  /**
   * The delay is ignored here too; the library ends loading after that many milliseconds.
   */
  public SmartRefreshLayout finishLoadMore(int delayed) {
    loading = false;
    return this;
  }

  public SmartRefreshLayout finishLoadMore(boolean success) {
    loading = false;
    return this;
  }

  public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
    loading = false;
    noMoreData = true;
    return this;
  }

  public boolean isRefreshing() {
    return refreshing;
  }

  public boolean isLoading() {
    return loading;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
      downY = event.getY();
    }
    return event.getActionMasked() == MotionEvent.ACTION_MOVE && pull(event) != 0;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
      downY = event.getY();
      return true;
    }
    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
      int pull = pull(event);
      if (pull > 0 && !refreshing && refreshListener != null) {
        refreshing = true;
        noMoreData = false;
        refreshListener.onRefresh(this);
      } else if (pull < 0 && !loading && enableLoadMore && !noMoreData && loadMoreListener != null) {
        loading = true;
        loadMoreListener.onLoadMore(this);
      }
    }
    return true;
  }

  /** 1 for a pull down at the content's top, -1 for a pull up at its bottom, else 0. */
  private int pull(MotionEvent event) {
    float dy = event.getY() - downY;
    View content = getChildCount() == 0 ? null : getChildAt(0);
    if (Math.abs(dy) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
      return 0;
    }
    if (dy > 0 && (content == null || !content.canScrollVertically(-1))) {
      return 1;
    }
    if (dy < 0 && (content == null || !content.canScrollVertically(1))) {
      return -1;
    }
    return 0;
  }
}
