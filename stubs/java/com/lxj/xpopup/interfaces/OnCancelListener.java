// Stand-in for XPopup's OnCancelListener.
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {
  void onCancel();
}
