// Stand-in for XPopup's OnConfirmListener.
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
  void onConfirm();
}
