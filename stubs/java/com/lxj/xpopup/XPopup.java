// Stand-in for XPopup: the builder hands its dismiss settings to the popup it wraps.
package com.lxj.xpopup;

import android.content.Context;
import com.lxj.xpopup.core.BasePopupView;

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

    public BasePopupView asCustom(BasePopupView popup) {
      popup.dismissOnBackPressed = dismissOnBackPressed;
      popup.dismissOnTouchOutside = dismissOnTouchOutside;
      return popup;
    }
  }
}
