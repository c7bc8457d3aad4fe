// Stand-in for BannerViewPager 2.x's BannerUtils.
package com.zhpan.bannerview.utils;

import android.content.res.Resources;

public class BannerUtils {

  public static int dp2px(float dp) {
    return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
  }
}
