// Stand-in for XPopup's ConfirmPopupView: a title, a message and cancel and confirm buttons.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class ConfirmPopupView extends BasePopupView {

  public final TextView titleView;
  public final TextView contentView;
  public final TextView cancelView;
  public final TextView confirmView;

  public ConfirmPopupView(Context context, CharSequence title, CharSequence content, CharSequence cancelText,
      CharSequence confirmText, OnConfirmListener onConfirm, OnCancelListener onCancel, boolean isHideCancel) {
    super(context);
    titleView = text(title);
    contentView = text(content);
    cancelView = text(cancelText);
    confirmView = text(confirmText);
    cancelView.setVisibility(isHideCancel ? GONE : VISIBLE);
    cancelView.setOnClickListener(v -> {
      dismiss();
      if (onCancel != null) {
        onCancel.onCancel();
      }
    });
    confirmView.setOnClickListener(v -> {
      dismiss();
      if (onConfirm != null) {
        onConfirm.onConfirm();
      }
    });
    LinearLayout buttons = new LinearLayout(context);
    buttons.addView(cancelView, new LinearLayout.LayoutParams(0, -2, 1f));
    buttons.addView(confirmView, new LinearLayout.LayoutParams(0, -2, 1f));
    LinearLayout box = new LinearLayout(context);
    box.setOrientation(LinearLayout.VERTICAL);
    box.setBackgroundColor(Color.WHITE);
    box.addView(titleView);
    box.addView(contentView);
    box.addView(buttons);
    addView(box);
  }

  private TextView text(CharSequence value) {
    TextView view = new TextView(getContext());
    view.setText(value);
    view.setTextColor(Color.parseColor("#333333"));
    view.setGravity(Gravity.CENTER);
    view.setPadding(24, 24, 24, 24);
    return view;
  }
}
