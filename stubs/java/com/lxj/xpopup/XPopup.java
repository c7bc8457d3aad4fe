// Stand-in for XPopup: the builder hands its dismiss settings to the popup it wraps.
package com.lxj.xpopup;

import android.content.Context;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class XPopup {

  public static class Builder {
    private final Context context;
    private boolean dismissOnBackPressed = true;
    private boolean dismissOnTouchOutside = true;

    public Builder(Context context) {
      this.context = context;
    }

    public Builder dismissOnBackPressed(boolean value) {
      dismissOnBackPressed = value;
      return this;
    }

    public Builder dismissOnTouchOutside(boolean value) {
      dismissOnTouchOutside = value;
      return this;
    }

    public ConfirmPopupView asConfirm(CharSequence title, CharSequence content, CharSequence cancelText,
        CharSequence confirmText, OnConfirmListener onConfirm, OnCancelListener onCancel, boolean isHideCancel) {
      return (ConfirmPopupView) asCustom(new ConfirmPopupView(context, title, content, cancelText, confirmText,
          onConfirm, onCancel, isHideCancel));
    }

    public BasePopupView asCustom(BasePopupView popup) {
      popup.dismissOnBackPressed = dismissOnBackPressed;
      popup.dismissOnTouchOutside = dismissOnTouchOutside;
      return popup;
    }
  }
}
