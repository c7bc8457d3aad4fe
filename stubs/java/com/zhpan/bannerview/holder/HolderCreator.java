// Stand-in for BannerViewPager 2.x's HolderCreator.
package com.zhpan.bannerview.holder;

public interface HolderCreator<VH extends ViewHolder> {
  VH createViewHolder();
}
