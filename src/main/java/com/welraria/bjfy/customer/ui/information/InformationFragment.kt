/*
 * Shows a paged, pull-to-refresh news list and opens a detail screen for a tapped item. loadNews
 * fetches page 1 and replaces the list, while loadMore fetches the next page and appends it, both
 * through viewModel.getNewsList with success and failure callbacks. Both share the page field:
 * loadMore advances it before fetching and rolls it back when that page is empty or fails. Results
 * switch the MultiStateView state and end the refresh or load-more animation.
 */
package com.welraria.bjfy.customer.ui.information

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.welraria.bjfy.customer.R
import com.welraria.bjfy.customer.base.BaseFragment
import com.welraria.bjfy.customer.net.bean.News
import com.welraria.bjfy.customer.ui.home.CornerBitmapTarget
import com.welraria.bjfy.customer.view.CornerImageView
import com.welraria.bjfy.customer.view.MultiStateView
import com.zd.corelibrary.base.SimpleAdapter
import com.zd.corelibrary.ext.text
import kotlinx.android.synthetic.main.fragment_information.*

class InformationFragment : BaseFragment<InformationViewModel>() {
  // loadNews swaps in a new list object, so the adapter is updated through setData rather than
  // through the list it was built with.
  private var news: ArrayList<News> = arrayListOf()
  private val adapter = NewAdapter(news)
  private var page = 1

  override fun loadData() {
    loadNews()
  }

  inner class NewAdapter(itemDatas: MutableList<News>) :
      SimpleAdapter<News>(itemDatas, R.layout.item_news) {
    /**
     * Row views are reused, so every shown field is set again on each bind.
     */
    override fun convert(holder: SimpleAdapter.BaseViewHolder, data: News, position: Int) {
      (holder.containerView?.findViewById<View>(R.id.iv_thumbnail) as CornerImageView).apply {
        setRoundCorner(30)
        // The placeholder is set before the asynchronous load so a recycled row does not show the
        // previous item's image while loading.
        setImageDrawable(this@InformationFragment.resources.getDrawable(R.drawable.img_placeholder))
        // Memory and disk caching are both disabled, so the thumbnail is fetched again on every
        // bind. CornerBitmapTarget receives the bitmap for this view.
        Glide.with(this).asBitmap().skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE).apply { load(data.iconUrl) }
            .placeholder(R.drawable.img_placeholder)
            .error(R.drawable.img_placeholder)
            .into(CornerBitmapTarget(this))
      }
      holder.containerView?.findViewById<TextView>(R.id.tv_news_title)!!.apply {
        text(data.newsTitle)
      }
      holder.containerView?.findViewById<TextView>(R.id.tv_source)!!.apply {
        text(data.contentSource)
      }
      holder.containerView?.findViewById<TextView>(R.id.tv_time)!!.apply {
        // At most the first 11 characters of publishTime are shown. A null publishTime stays null.
        text(data.publishTime?.take(11))
      }
    }
  }

  private fun loadMore() {
    // The page is advanced before the request, and both the empty and failure paths undo it. For
    // example, with page 3 shown, a request for 4 that returns empty puts page back to 3, so a
    // later load-more asks for 4 again.
    page++
    viewModel.getNewsList("", page, {
      if (!it.isNullOrEmpty()) {
        refreshLayout?.finishLoadMore(0)
        news.addAll(it)
        adapter.setData(news)
      } else {
        // An empty page puts the refresh layout into its no-more-data state.
        refreshLayout?.finishLoadMoreWithNoMoreData()
        page--
      }
    }, {
      page--
      refreshLayout?.finishLoadMore(false)
    })
  }

  override fun onResume() {
    super.onResume()
    // Reloads page 1 with the dialog each time the fragment resumes, discarding any pages added by
    // loadMore.
    loadNews(true)
  }

  override fun initView(savedInstanceState: Bundle?) {
    applyStatusBarPadding(flToolbar)
    rv_news_list.layoutManager = LinearLayoutManager(context)
    rv_news_list.adapter = adapter
    stateView?.getView(MultiStateView.ViewState.ERROR)?.apply {
      // The retry button on the error view reloads from page 1 with the loading dialog.
      findViewById<Button>(R.id.tv_error_tip)?.setOnClickListener {
        loadNews(true)
      }
    }
    refreshLayout.setOnRefreshListener(OnRefreshListener { loadNews() })
    refreshLayout.setOnLoadMoreListener(OnLoadMoreListener { loadMore() })
    // Opens the detail screen and passes only newsId. A null item is ignored.
    adapter.setOnItemClickListener { position, data ->
      data?.let {
        startActivity(
            Intent(
                context,
                InformationInfoActivity::class.java
            ).apply {
              putExtra("newsId", it.newsId)
            })
      }
    }
  }

  private fun loadNews(showDialog: Boolean = false) {
    // The page is reset before the request, even if the request then fails, so a following
    // loadMore asks for page 2.
    page = 1
    viewModel.getNewsList("", page, {
      if (!it.isNullOrEmpty()) {
        stateView.viewState = MultiStateView.ViewState.CONTENT
        news = it
        adapter.setData(news)
      } else {
        // An empty first page shows the empty state but leaves the previous list in the adapter.
        stateView.viewState = MultiStateView.ViewState.EMPTY
      }
      refreshLayout?.finishRefresh(0)
    }, {
      refreshLayout?.finishRefresh(false)
      stateView.viewState = MultiStateView.ViewState.ERROR
    }, showDialog)
  }

  override fun getLayoutId() = R.layout.fragment_information


}
