// Stand-in for yinglan ScrollLayout's ContentScrollView: the scrolling content of a sheet.
package com.yinglan.scrolllayout.content;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ContentScrollView extends ScrollView {

  public ContentScrollView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
