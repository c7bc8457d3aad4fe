package com.welraria.bjfy.customer.ui.home

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.binioter.guideview.Component
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.SPUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.welraria.bjfy.customer.R
import com.welraria.bjfy.customer.base.BaseFragment
import com.welraria.bjfy.customer.net.bean.AutoMsg
import com.welraria.bjfy.customer.net.bean.Banner
import com.welraria.bjfy.customer.net.bean.MessageBean
import com.welraria.bjfy.customer.net.bean.News
import com.welraria.bjfy.customer.net.bean.UserUpdateEvent
import com.welraria.bjfy.customer.ui.h5.WebActivity
import com.welraria.bjfy.customer.ui.information.InformationInfoActivity
import com.welraria.bjfy.customer.ui.main.MainFragment
import com.welraria.bjfy.customer.ui.message.MessageActivity
import com.welraria.bjfy.customer.ui.message.MessageInfoActivity
import com.welraria.bjfy.customer.ui.mine.feedback.FullyGridLayoutManager
import com.welraria.bjfy.customer.ui.home.data.HomeMenu
import com.welraria.bjfy.customer.ui.home.data.HomeMenu.MenuItem
import com.welraria.bjfy.customer.ui.search.SearchActivity
import com.welraria.bjfy.customer.util.AppConfigHelper
import com.welraria.bjfy.customer.util.GuideDialog
import com.welraria.bjfy.customer.view.CornerImageView
import com.welraria.bjfy.customer.view.MultiStateView
import com.welraria.bjfy.customer.view.guide.GuideTip
import com.zd.corelibrary.base.SimpleAdapter
import com.zd.corelibrary.ext.text
import com.zhpan.bannerview.BannerViewPager
import com.zhpan.bannerview.holder.ViewHolder
import io.reactivex.disposables.Disposable

class HomeFragment : BaseFragment<HomeViewModel>() {

    companion object {
        var extraTypeKey = "type"
        var extraNameKey = "name"
        var messageTypeCode = "04"
        var defaultMessageName = "公告资讯"
    }

    inner class BannerHolder : ViewHolder<Banner> {
        override fun onBind(itemView: View?, data: Banner?, position: Int, size: Int) {
            val image = itemView?.findViewById<CornerImageView>(R.id.banner_image)
            image?.let {
                Glide.with(it).asBitmap()
                    .load(data?.bannerIcon)
                    .placeholder(R.drawable.banner_default)
                    .error(R.drawable.banner_default)
                    .into(it)
            }
        }

        override fun getLayoutId(): Int {
            return R.layout.home_banner_item
        }

    }

    var bannerPager: BannerViewPager<Banner, BannerHolder>? = null
    private var infoRvAdapter: InfoRVAdapter? = null
    private var infoAdapter: InfoAdapter? = null
    private var gridLayoutManager: FullyGridLayoutManager? = null
    private var scrollY = 0
    var disposable: Disposable? = null
    private var mainFragment: MainFragment? = null
    private var banners = arrayListOf(
        Banner("#", "", "", R.drawable.banner_default)
    )

    private var newsList = ArrayList<News>()
    private var autoMsgs = ArrayList<AutoMsg>()

    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    override fun loadData() {
        loadBanners()
        loadAutoMsgs()
        loadNews()
    }

    @SuppressLint("AutoDispose")
    override fun initView(savedInstanceState: Bundle?) {
        applyStatusBarPadding(requireView().findViewById(R.id.status))

        bannerPager = requireView().findViewById(R.id.bannerView)

        requireView().findViewById<SmartRefreshLayout>(R.id.scRefreshLayout).apply {
            setEnableLoadMore(false)
            setOnRefreshListener {
                loadBanners()
                loadMessages()
                loadAutoMsgs()
                loadNews()
            }
        }

        requireView().findViewById<MultiStateView>(R.id.homeStateView)?.apply {
            ((this.getView(MultiStateView.ViewState.ERROR))?.findViewById<Button>(R.id.retry))?.visibility =
                View.GONE
        }

        setupScrollListener()

        requireView().findViewById<FrameLayout>(R.id.homeSearch).setOnClickListener {
            startActivity(Intent(requireContext(), SearchActivity::class.java))
        }

        requireView().findViewById<TextView>(R.id.homeMore).setOnClickListener {
            mainFragment?.moveToFragment(3)
        }

        requireView().findViewById<LinearLayout>(R.id.autoPollLl).setOnClickListener {
            val bundle = Intent(context, MessageInfoActivity::class.java)
            bundle.putExtra(extraTypeKey, messageTypeCode)
            bundle.putExtra(extraNameKey, defaultMessageName)
            this.requireContext().startActivity(bundle)
        }

        requireView().findViewById<FrameLayout>(R.id.layoutMessageHome).setOnClickListener {
            startActivity(Intent(context, MessageActivity::class.java))
        }

        infoAdapter = InfoAdapter(ArrayList<MenuItem>())
        gridLayoutManager = FullyGridLayoutManager(context, if (HomeMenu.isElasticityEnabled()) 5 else 4, RecyclerView.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.icon).apply {
            layoutManager = gridLayoutManager
            adapter = infoAdapter
        }
        infoAdapter?.setOnItemClickListener { _, t -> t?.let { HomeMenu.openMenuItem(it.name, requireContext()) } }
        disposable = UserUpdateEvent.observeEvent().subscribe({
            updateSpanCount()
        }, {

        })

        requireView().findViewById<RecyclerView>(R.id.homeScRcy).layoutManager =
            LinearLayoutManager(context)
        infoRvAdapter = InfoRVAdapter(newsList)
        requireView().findViewById<RecyclerView>(R.id.homeScRcy).adapter = infoRvAdapter
        infoRvAdapter?.setOnItemClickListener { _, t -> t?.run {
            startActivity(Intent(context, InformationInfoActivity::class.java).putExtra("newsId", newsId))
        }
        }

        setupBanner()
        updateNewsList()
    }

    private fun setupBanner() {
        val list = banners
        bannerPager?.let {
            it.setIndicatorVisibility(0)

            it.setIndicatorGravity(4)

            it.setIndicatorMargin(0, 0, 0, com.zhpan.bannerview.utils.BannerUtils.dp2px(30f))

            it.setHolderCreator { BannerHolder() }

            it.setIndicatorColor(resources.getColor(R.color.banner_un_point), resources.getColor(R.color.banner_point))

            it.setOnPageClickListener { position ->
                val url = list[position].bannerUrl
                if (!url.isNullOrEmpty() && url != "#"){
                    val intent = Intent(context, WebActivity::class.java)
                    intent.putExtra("url", url)
                    context?.startActivity(intent)
                }
            }

            it.setInterval(5000)

            it.create(list)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        stopBanner()
        disposable?.let {
            it.dispose()
        }
    }

    override fun onPause() {
        super.onPause()
        stopBanner()
    }

    override fun onResume() {
        super.onResume()
        startBanner()
        updateSearchStyle()
        updateSpanCount()
        loadMessages()
    }

    private fun updateNewsList() {
        if (newsList.isNotEmpty()) {
            requireView().findViewById<MultiStateView>(R.id.homeStateView).viewState =
                MultiStateView.ViewState.CONTENT
            infoRvAdapter?.setData(newsList)
            setHomeViewHeight(ViewGroup.LayoutParams.MATCH_PARENT)
        } else {
            setHomeViewHeight(ConvertUtils.dp2px(200.0f))
            requireView().findViewById<MultiStateView>(R.id.homeStateView).viewState =
                MultiStateView.ViewState.EMPTY
        }
    }

    private fun updateSearchStyle() {
        if (scrollY > 70) {
            setStatusBarLightMode(true)
            requireView().findViewById<FrameLayout>(R.id.homeSearch)
                .setBackgroundResource(R.drawable.bg_white_90_radius_18)
            requireView().findViewById<ImageView>(R.id.homeMessage)
                .setImageResource(R.drawable.message_white)

        } else {
            setStatusBarLightMode(false)
            requireView().findViewById<FrameLayout>(R.id.homeSearch)
                .setBackgroundResource(R.drawable.bg_white_radius_18)
            requireView().findViewById<ImageView>(R.id.homeMessage)
                .setImageResource(R.mipmap.message_black)
        }
    }

    private fun loadBanners() {
        viewModel.getBanners({
            banners = it
            setupBanner()
        }, IgnoreErrorHandler.instance)
    }

    private fun loadNews() {
        viewModel.getNews("", 1, {
            newsList = it
            updateNewsList()
            view?.findViewById<SmartRefreshLayout>(R.id.scRefreshLayout)
                ?.let { sc -> sc.finishRefresh(0) }
        }, {
            view?.findViewById<SmartRefreshLayout>(R.id.scRefreshLayout)
                ?.let { sc -> sc.finishRefresh(false) }
            setHomeViewHeight(ConvertUtils.dp2px(200f))
            requireView().findViewById<MultiStateView>(R.id.homeStateView).viewState =
                MultiStateView.ViewState.ERROR
        })
    }

    private fun loadMessages() {
        if (!AppConfigHelper.isMessageDisabled()) {
            viewModel.getMessages({
                updateMessageDots(it)
            }, IgnoreErrorHandler.instance)
        }
    }

    private fun loadAutoMsgs() {
        viewModel.getAutoMsg({
            autoMsgs = it
            updateAutoPoll()
        }, {
            autoMsgs.clear()
            requireView().findViewById<LinearLayout>(R.id.autoPollLl).visibility = View.GONE
        })
    }

    private fun updateAutoPoll() {
        if (autoMsgs.isNotEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.autoPollLl).visibility = View.VISIBLE
            if (autoMsgs.size >= 2) {
                requireView().findViewById<LinearLayout>(R.id.autoPollLl).layoutParams.height = com.zhpan.bannerview.utils.BannerUtils.dp2px(53f)
                updateNoticeVisibility(true, true)
                requireView().findViewById<TextView>(R.id.tvContentTwo).also {
                    it.text(autoMsgs[1].messageTitle)
                }
                requireView().findViewById<TextView>(R.id.tvTimeTwo).also {
                    val time = autoMsgs[1].publishTime
                    it.text(if (time != null) time.substring(5, 10) else time)
                }
            } else {
                requireView().findViewById<LinearLayout>(R.id.autoPollLl).layoutParams.height = com.zhpan.bannerview.utils.BannerUtils.dp2px(36f)
                updateNoticeVisibility(true, false)
            }
        }else{
            requireView().findViewById<LinearLayout>(R.id.autoPollLl).visibility = View.GONE
        }
    }

    private fun updateSpanCount() {
        gridLayoutManager?.spanCount = if (HomeMenu.isElasticityEnabled()) 5 else 4
        infoAdapter?.setData(HomeMenu.getMenuItems())
    }

    private fun setupScrollListener() {
        val drawable = requireView().findViewById<LinearLayout>(R.id.search).background.mutate()
            .also { it.alpha = 0 }
        requireView().findViewById<LinearLayout>(R.id.search).background = drawable
        requireView().findViewById<NestedScrollView>(R.id.nestScrollView)
            .setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
                if (scrollY > 100) {
                    drawable.alpha = 255
                    requireView().findViewById<LinearLayout>(R.id.search).let {
                        it.background = drawable
                    }
                } else if (scrollY < 40) {
                    drawable.alpha = 0
                    requireView().findViewById<LinearLayout>(R.id.search).let {
                        it.background = drawable
                    }
                } else {
                    drawable.alpha = ((scrollY - 40).toDouble() / 60f * 255f).toInt()
                    requireView().findViewById<LinearLayout>(R.id.search).let {
                        it.background = drawable
                    }
                }
                setScrollY(scrollY)
                updateSearchStyle()
            })
    }

    private fun startBanner() {
        bannerPager?.startLoop()
    }

    private fun stopBanner() {
        bannerPager?.stopLoop()
    }

    fun setScrollY(y: Int) {
        scrollY = y
    }

    private fun setHomeViewHeight(height: Int) {
        requireView().findViewById<LinearLayout>(R.id.homeView)
            .setLayoutParams(FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height))
    }

    fun setMainFragment(fragment: MainFragment) {
        mainFragment = fragment
    }

    private fun updateMessageDots(messages: ArrayList<MessageBean>?) {
        messages?.let {
            if (it.any { m -> m.unReadNum != null && m.unReadNum != 0}) {
                requireView().findViewById<View>(R.id.viewMessagePoint).visibility = View.VISIBLE
            } else if (it.isNotEmpty()) {
                requireView().findViewById<View>(R.id.viewMessagePoint).visibility = View.GONE
            }
        }
    }

    // The guide is shown only once, on the custom bus entry
    private fun showHomeGuide(it: String?, item: LinearLayout) {
        if (SPUtils.getInstance().getBoolean("isHomeGuide", true)) {
            if (it == "定制公交") {
                item.post {
                    GuideDialog(requireActivity(), item, GuideTip.texts(), Component.FIT_START, Component.ANCHOR_LEFT, layoutId = R.layout.layout_guide_tip)
                        .show(GuideFinishedAction.instance)
                }
                SPUtils.getInstance().put("isHomeGuide", false)
            }
        }
    }

    private fun updateNoticeVisibility(show1: Boolean, show2: Boolean) {
        requireView().findViewById<View>(R.id.homeNoticeOne).visibility =
            if (show1) View.VISIBLE else View.GONE
        requireView().findViewById<View>(R.id.homeNoticeTwo).visibility =
            if (show2) View.VISIBLE else View.GONE
        requireView().findViewById<TextView>(R.id.tvContent).also {
            it.text(autoMsgs.first().messageTitle)
        }
        requireView().findViewById<TextView>(R.id.tvTime).also {
            val time = autoMsgs.first().publishTime
            it.text(if (time != null) time.substring(5, 10) else time)
        }
    }

    inner class InfoAdapter constructor(itemDatas: List<MenuItem?>?) :
        SimpleAdapter<MenuItem>(itemDatas, R.layout.item_home_icon) {

        override fun convert(holder: SimpleAdapter.BaseViewHolder, data: MenuItem, position: Int) {
            holder.containerView?.findViewById<TextView>(R.id.homeTv)?.apply {
                text = data.name
            }
            holder.containerView?.findViewById<ImageView>(R.id.homeIv)?.setImageResource(data.icon)
            showHomeGuide(data.name, holder.containerView?.findViewById<LinearLayout>(R.id.itemHome)!!)
        }

    }

    inner class InfoRVAdapter constructor(itemDatas: List<News?>?) :
        SimpleAdapter<News>(itemDatas, R.layout.home_item_info_news) {

        override fun convert(holder: SimpleAdapter.BaseViewHolder, data: News, position: Int) {
            val iconView = holder.containerView?.findViewById<View>(R.id.iv_thumbnail) as CornerImageView
            iconView.setRoundCorner(30)
            iconView.setImageDrawable(resources.getDrawable(R.drawable.ic_default_news))

            Glide.with(holder.containerView?.findViewById<View>(R.id.iv_thumbnail)!!).asBitmap()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .load(data.iconUrl)
                .placeholder(R.drawable.ic_default_news)
                .error(R.drawable.ic_default_news)
                .into(CornerBitmapTarget(iconView))

            holder.containerView?.findViewById<TextView>(R.id.tv_source)?.apply {
                text = data.contentSource
            }
            holder.containerView?.findViewById<TextView>(R.id.tv_news_title)?.apply {
                text = data.newsTitle
            }
            holder.containerView?.findViewById<TextView>(R.id.tv_time)?.apply {
                val time = data.publishTime
                text = if (time != null) time.take(11) else time
            }
        }

    }

}
