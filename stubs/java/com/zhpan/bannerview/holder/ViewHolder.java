// Stand-in for BannerViewPager 2.x's ViewHolder: the layout of a page and how an item fills it.
package com.zhpan.bannerview.holder;

import android.view.View;

public interface ViewHolder<T> {
  int getLayoutId();

  void onBind(View itemView, T data, int position, int size);
}
