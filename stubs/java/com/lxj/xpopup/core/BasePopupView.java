// Stand-in for XPopup's BasePopupView: a view that show() puts in a dialog of its own, building its
// content in onCreate the first time.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.widget.FrameLayout;

public abstract class BasePopupView extends FrameLayout {

  public boolean dismissOnBackPressed = true;
  public boolean dismissOnTouchOutside = true;
  private Dialog dialog;

  public BasePopupView(Context context) {
    super(context);
  }

  protected void onCreate() {
  }

  public BasePopupView show() {
    if (dialog == null) {
      onCreate();
      dialog = new Dialog(getContext());
      dialog.setContentView(this);
    }
    dialog.setCancelable(dismissOnBackPressed);
    dialog.setCanceledOnTouchOutside(dismissOnTouchOutside);
    dialog.show();
    return this;
  }

  public void dismiss() {
    if (dialog != null) {
      dialog.dismiss();
    }
  }

  public boolean isShow() {
    return dialog != null && dialog.isShowing();
  }
}
