/*
 * Forwards each click to GuideActivity.onRefuseClick, passing the activity given to the
 * constructor and the clicked view.
 */
package com.welraria.bjfy.customer.ui.guide;

import android.view.View;

/**
 * Describe：GuideClickListener
 */
public final class GuideClickListener implements View.OnClickListener {

  private final GuideActivity activity;

  public GuideClickListener(GuideActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    GuideActivity.onRefuseClick(this.activity, view);
    throw null;
  }
}
