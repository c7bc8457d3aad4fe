/*
 * A frame that keeps one child per state and shows only the current one. The XML child is the
 * content, the state layouts are inflated after it, and setViewState switches visibility.
 */
package com.welraria.bjfy.customer.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.Nullable;
import com.welraria.bjfy.customer.R;
import java.util.EnumMap;
import java.util.Map;

/**
 * Shows one of its states: its own child for CONTENT, or the layout given for ERROR, EMPTY or LOADING
 * (msv_errorView, msv_emptyView, msv_loadingView).
 */
public class MultiStateView extends FrameLayout {

  public enum ViewState { CONTENT, LOADING, ERROR, EMPTY }

  private final Map<ViewState, Integer> layouts = new EnumMap<>(ViewState.class);
  private final Map<ViewState, View> views = new EnumMap<>(ViewState.class);
  private ViewState viewState = ViewState.CONTENT;

  public MultiStateView(Context context, AttributeSet attrs) {
    super(context, attrs);
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MultiStateView);
    // A missing attribute reads as 0, which means that state gets no view.
    layouts.put(ViewState.ERROR, a.getResourceId(R.styleable.MultiStateView_msv_errorView, 0));
    layouts.put(ViewState.EMPTY, a.getResourceId(R.styleable.MultiStateView_msv_emptyView, 0));
    layouts.put(ViewState.LOADING, a.getResourceId(R.styleable.MultiStateView_msv_loadingView, 0));
    a.recycle();
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    if (getChildCount() > 0) {
      // Only the first XML child counts as the content; any further children take no part in
      // switching.
      views.put(ViewState.CONTENT, getChildAt(0));
    }
    for (Map.Entry<ViewState, Integer> layout : layouts.entrySet()) {
      if (layout.getValue() != 0) {
        // The layout is inflated with this view as parent for its layout params but not attached,
        // then added hidden, so the content shows at the start, as viewState CONTENT says.
        View view = LayoutInflater.from(getContext()).inflate(layout.getValue(), this, false);
        view.setVisibility(GONE);
        addView(view);
        views.put(layout.getKey(), view);
      }
    }
  }

  public ViewState getViewState() {
    return viewState;
  }

  public void setViewState(ViewState state) {
    viewState = state;
    for (Map.Entry<ViewState, View> view : views.entrySet()) {
      // A state with no view, such as EMPTY without msv_emptyView, hides everything.
      view.getValue().setVisibility(view.getKey() == state ? VISIBLE : GONE);
    }
  }

  @Nullable
  public View getView(ViewState state) {
    return views.get(state);
  }
}
