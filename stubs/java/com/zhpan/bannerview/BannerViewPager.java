// Stand-in for BannerViewPager 2.x: a pager of the items given to create(), each page filled by a holder
// from the holder creator. With looping on (the default) and more than one page it turns to the next page
// every interval between startLoop and stopLoop; a tap on a page reports its position. The indicator
// settings are kept and draw nothing.
package com.zhpan.bannerview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import com.zhpan.bannerview.holder.HolderCreator;
import com.zhpan.bannerview.holder.ViewHolder;
import java.util.ArrayList;
import java.util.List;

public class BannerViewPager<T, VH extends ViewHolder<T>> extends FrameLayout {

  public interface OnPageClickListener {
    void onPageClick(int position);
  }

  private final ViewPager pager;
  private final Handler handler = new Handler(Looper.getMainLooper());
  private final List<T> items = new ArrayList<>();
  private HolderCreator<VH> holderCreator;
  private OnPageClickListener pageClickListener;
  private boolean canLoop = true;
  private boolean looping;
  private int interval = 3000;
  private final Runnable turn = new Runnable() {
    @Override
    public void run() {
      if (looping && items.size() > 1) {
        // From the last page this slides back to page 0; the library, with looping on, pages
        // forward endlessly onto the first page instead.
        pager.setCurrentItem((pager.getCurrentItem() + 1) % items.size());
        handler.postDelayed(this, interval);
      }
    }
  };

  public BannerViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
    pager = new ViewPager(context);
    pager.setId(View.generateViewId());
    addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
  }

  public BannerViewPager<T, VH> setHolderCreator(HolderCreator<VH> creator) {
    holderCreator = creator;
    return this;
  }

  public BannerViewPager<T, VH> setOnPageClickListener(OnPageClickListener listener) {
    pageClickListener = listener;
    return this;
  }

  public BannerViewPager<T, VH> setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
    pager.addOnPageChangeListener(listener);
    return this;
  }

  public BannerViewPager<T, VH> setCanLoop(boolean canLoop) {
    this.canLoop = canLoop;
    return this;
  }

  public BannerViewPager<T, VH> setInterval(int interval) {
    this.interval = interval;
    return this;
  }

  public BannerViewPager<T, VH> setIndicatorVisibility(int visibility) {
    return this;
  }

  public BannerViewPager<T, VH> setIndicatorGravity(int gravity) {
    return this;
  }

  public BannerViewPager<T, VH> setIndicatorSlideMode(int mode) {
    return this;
  }

  public BannerViewPager<T, VH> setIndicatorColor(int normalColor, int checkedColor) {
    return this;
  }

  public BannerViewPager<T, VH> setIndicatorMargin(int left, int top, int right, int bottom) {
    return this;
  }

  public void setCurrentItem(int item) {
    pager.setCurrentItem(item);
  }

  public int getCurrentItem() {
    return pager.getCurrentItem();
  }

  public List<T> getList() {
    return items;
  }

  public void create(List<T> data) {
    items.clear();
    items.addAll(data);
    pager.setAdapter(new PagerAdapter() {
      @Override
      public int getCount() {
        return items.size();
      }

      @Override
      public boolean isViewFromObject(View view, Object object) {
        return view == object;
      }

      @Override
      public Object instantiateItem(ViewGroup container, int position) {
        VH holder = holderCreator.createViewHolder();
        View page = LayoutInflater.from(container.getContext()).inflate(holder.getLayoutId(), container, false);
        holder.onBind(page, items.get(position), position, items.size());
        page.setOnClickListener(v -> {
          if (pageClickListener != null) {
            pageClickListener.onPageClick(position);
          }
        });
        container.addView(page);
        return page;
      }

      @Override
      public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
      }
    });
  }

  public void startLoop() {
    stopLoop();
    if (canLoop) {
      looping = true;
      handler.postDelayed(turn, interval);
    }
  }

  public void stopLoop() {
    looping = false;
    handler.removeCallbacks(turn);
  }
}
