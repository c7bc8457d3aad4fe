// Stand-in for yinglan ScrollLayout: a bottom sheet. Its content's top rests at one of three places:
// open (minOffset from the top), closed (maxOffset from the top) or exited (exitOffset left showing at the
// bottom, when exit is supported). A vertical drag moves it and it settles at the nearest place. The
// progress runs from 1 (open) to 0 (closed) and on to -1 (exited).
package com.yinglan.scrolllayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import com.yinglan.scrolllayout.content.ContentScrollView;

public class ScrollLayout extends FrameLayout {

  public enum Status { OPENED, CLOSED, EXIT }

  public interface OnScrollChangedListener {
    void onScrollProgressChanged(float currentProgress);

    void onScrollFinished(Status currentStatus);

    void onChildScroll(int top);
  }

  private int minOffset;
  private int maxOffset;
  private int exitOffset;
  private boolean supportExit;
  private OnScrollChangedListener listener;
  private ContentScrollView associatedScrollView;
  private Status status = Status.CLOSED;
  private float lastY;

  public ScrollLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setMinOffset(int offset) {
    minOffset = offset;
  }

  public void setMaxOffset(int offset) {
    maxOffset = offset;
  }

  public void setExitOffset(int offset) {
    exitOffset = offset;
  }

  public void setIsSupportExit(boolean support) {
    supportExit = support;
  }

  public void setAllowHorizontalScroll(boolean allow) {
  }

  public void setAssociatedScrollView(ContentScrollView view) {
    associatedScrollView = view;
  }

  public void setOnScrollChangedListener(OnScrollChangedListener listener) {
    this.listener = listener;
  }

  public Status getCurrentStatus() {
    return status;
  }

  public void setToOpen() {
    moveTo(Status.OPENED);
  }

  /**
   * Jumps at once, like setToOpen; the library animates the sheet there.
   */
  public void scrollToOpen() {
    moveTo(Status.OPENED);
  }

  private int topOf(Status target) {
    switch (target) {
      case OPENED:
        return minOffset;
      case CLOSED:
        return maxOffset;
      default:
        return Math.max(maxOffset, getHeight() - exitOffset);
    }
  }

  private void moveTo(Status target) {
    status = target;
    scrollTo(0, -topOf(target));
    if (listener != null) {
      listener.onScrollProgressChanged(progress());
      listener.onScrollFinished(target);
    }
  }

  private float progress() {
    int top = -getScrollY();
    if (top <= maxOffset) {
      return maxOffset == minOffset ? 1f : (float) (maxOffset - top) / (maxOffset - minOffset);
    }
    int exit = topOf(Status.EXIT);
    return exit == maxOffset ? 0f : -(float) (top - maxOffset) / (exit - maxOffset);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
      lastY = event.getY();
      return false;
    }
    boolean contentAtTop = associatedScrollView == null || !associatedScrollView.canScrollVertically(-1);
    return event.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(event.getY() - lastY) > 8 && contentAtTop;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        lastY = event.getY();
        return true;
      case MotionEvent.ACTION_MOVE:
        int lowest = supportExit ? topOf(Status.EXIT) : maxOffset;
        int top = (int) Math.max(minOffset, Math.min(lowest, -getScrollY() + event.getY() - lastY));
        lastY = event.getY();
        scrollTo(0, -top);
        if (listener != null) {
          listener.onScrollProgressChanged(progress());
          listener.onChildScroll(top);
        }
        return true;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        int now = -getScrollY();
        Status nearest = Status.OPENED;
        for (Status candidate : Status.values()) {
          if ((candidate != Status.EXIT || supportExit)
              && Math.abs(topOf(candidate) - now) < Math.abs(topOf(nearest) - now)) {
            nearest = candidate;
          }
        }
        moveTo(nearest);
        return true;
      default:
        return true;
    }
  }
}
