/*
 * Shows one page after another of search results for a query passed in the intent, for one of
 * three search kinds picked by the "type" extra. Each load first asks for the device location,
 * converts it, and then calls the view model; the results fill an adapter, where page 1 replaces
 * the rows and later pages append to them. The adapter reads the stored coordinates to decide
 * whether to show a distance. Clicking a row records it in a history of at most ten items kept in
 * MMKV, then opens a screen that depends on the search kind.
 */
package com.welraria.bjfy.customer.ui.search

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.NumberUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.welraria.bjfy.customer.R
import com.welraria.bjfy.customer.base.BaseActivity
import com.welraria.bjfy.customer.net.bean.SearchBean
import com.welraria.bjfy.customer.ui.formulatebus.linedetail.LineDetailActivity
import com.welraria.bjfy.customer.ui.line.LineActivity
import com.welraria.bjfy.customer.ui.station.StationActivity
import com.welraria.bjfy.customer.util.GpsCoordinateConverter
import com.welraria.bjfy.customer.util.LocationUtil
import com.welraria.bjfy.customer.view.MultiStateView
import com.tencent.mmkv.MMKV
import com.zd.corelibrary.base.SimpleAdapter
import com.zd.corelibrary.ext.stringExtra
import com.zd.corelibrary.ext.showToast
import kotlinx.android.synthetic.main.activity_search_info.*

class SearchInfoActivity : BaseActivity<SearchInfoViewModel>() {
    lateinit var adapter: InfoRVAdapter
    private val searchInfo: String by lazy {
        intent.stringExtra("search_info").orEmpty()
    }
    // Is -1 when the extra is missing; then no title is set, no result list is picked and clicks
    // open nothing.
    private val searchType: Int by lazy {
        intent.getIntExtra("type", -1)
    }
    // Converted coordinates of the last location fix; they stay 0.0 without a fix, and the adapter
    // then hides distances.
    var myLatitude: Double = 0.0
    var myLongitude: Double = 0.0
    // Rows gathered across all loaded pages; this same list is handed to the adapter on every
    // update.
    var searchResults = ArrayList<SearchBean>()
    // Last page that returned rows; it moves only when a non-empty page arrives, so an empty
    // load-more can be retried at the same number.
    var currentPage = 1
    // Clicked items, newest first, mirrored as JSON under the MMKV key "search_history".
    private val searchHistory = arrayListOf<SearchBean>()

    override fun initData() {
        locateAndSearch(1)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_search_info
    }

    override fun initView(savedInstanceState: Bundle?) {
        val toolbar = findViewById<FrameLayout>(R.id.flToolbar)
        applyStatusBarPadding(toolbar)
        setStatusBarLightMode(true)
        when (searchType) {
            1 -> {//站点
                tvTitle.text = "站点"
            }
            2 -> {//线路
                tvTitle.text = "线路"
            }
            3 -> {//定制公交
                tvTitle.text = "定制公交"
            }
        }
        // 加载历史记录
        MMKV.defaultMMKV().decodeString("search_history")?.apply {
            // A null or empty stored value leaves the history empty; otherwise the stored list
            // replaces it.
            if (isNotEmpty()) {
                searchHistory.clear()
                searchHistory.addAll(
                    Gson().fromJson(
                        MMKV.defaultMMKV().decodeString("search_history"),
                        object : TypeToken<ArrayList<SearchBean>>() {}.type
                    )
                )
            }
        }
        // 初始化 MultiStateView
        val multiStateView = findViewById<MultiStateView>(R.id.stateView)
        multiStateView?.getView(MultiStateView.ViewState.ERROR)?.let { errorView ->
            errorView.findViewById<Button>(R.id.retry)?.setOnClickListener {
                locateAndSearch(1)
            }
        }
        // 初始化 Refresh 控件
        refreshLayout.setOnLoadMoreListener {
            locateAndSearch(currentPage + 1)
        }
        refreshLayout.setOnRefreshListener {
            locateAndSearch(1)
        }

        refreshLayout.setEnableLoadMore(true)
        recycler.layoutManager = LinearLayoutManager(this)
        adapter = InfoRVAdapter(arrayListOf())

        recycler.adapter = adapter
        adapter.setOnItemClickListener { _, t ->
            t?.let {
                // Sets the item's type from the search kind before saving it: kind 2 gives 0, 3
                // gives 1, 1 gives 2, and any other kind keeps the item's own type.
                it.type = when (searchType) { 2 -> 0; 3 -> 1; 1 -> 2; else -> it.type }
                saveToHistory(it)
                when (searchType) {
                    1 -> {//站点
                        startActivity(Intent(this, StationActivity::class.java).apply {
                            putExtra("station_name", it.stationName)
                            putExtra("station_no", it.stationNo)
                        })
                    }
                    2 -> {//线路
                        startActivity(Intent(this, LineActivity::class.java).apply {
                            putExtra("line_routeNo", it.routeNo)
                            putExtra("line_direction", it.direction)
                            putExtra("line_stationNo", it.stationNo)
                            putExtra("line_stationName", it.stationName)
                        })
                    }
                    3 -> {//定制公交
                        startActivity(Intent(this, LineDetailActivity::class.java).apply {
                            putExtra("lineName", it.routeName)
                            putExtra("lineNo", it.routeNo)
                        })
                    }
                }

            }
        }
        imgBack.setOnClickListener { finish() }
    }

    // Duplicates are found through SearchBean equality. An existing entry is only moved to the
    // front, so the size does not change. A new entry grows the list, so with ten stored items an
    // eleventh pushes out the oldest. The whole list is rewritten to MMKV on each call.
    private fun saveToHistory(searchBean: SearchBean) {
        if (searchHistory.contains(searchBean)) {
            // 如果列表中已经存在该记录，将原记录删除并插入到列表的第一个位置
            searchHistory.remove(searchBean)
            searchHistory.add(0, searchBean)
        } else {
            // 如果列表中不存在该记录，则将其插入到列表的第一个位置
            searchHistory.add(0, searchBean)
            if (searchHistory.size > 10) {
                // 如果历史记录条数大于 10 条，删除最后一条记录
                searchHistory.removeAt(searchHistory.size - 1)
            }
        }
        // 将记录列表保存到 MMKV 中
        val json = GsonUtils.toJson(searchHistory)
        MMKV.defaultMMKV().encode("search_history", json)
    }

    // The search always runs, even without a usable fix. A fix with either coordinate exactly 0.0
    // counts as none and sends 0.0, 0.0, and so does an exception thrown while starting the
    // request.
    private fun locateAndSearch(page: Int) {
        // 启动定位
        try {
            LocationUtil.requestLocation { location ->
                if (location != null && location.latitude != 0.0 && location.longitude != 0.0) {
                    val converted =
                        GpsCoordinateConverter.convert(location.latitude, location.longitude)
                    // Index 0 of the converted pair is the latitude and index 1 the longitude; the
                    // fields are written so that rows bound later can read them.
                    myLatitude = converted[0]
                    myLongitude = converted[1]
                } else {
                    myLatitude = 0.0
                    myLongitude = 0.0
                }

                requestSearch(page, myLatitude, myLongitude)
            }
        } catch (e: Exception) {
            requestSearch(page, 0.0, 0.0)
        }

    }

    // The parameters shadow the fields of the same name. The page size of 20 here must match the
    // check in handleSearchResult that detects the last page.
    private fun requestSearch(
        page: Int,
        myLatitude: Double,
        myLongitude: Double,
    ) {
        // A null body shows the empty state, and otherwise the list for the current search kind is
        // handled. Failure shows the error view and a toast, and the completion callback stops the
        // refresh animation.
        viewModel.search(searchInfo, page, 20, searchType, myLatitude, myLongitude, {
            if (it == null) {
                findViewById<MultiStateView>(R.id.stateView)?.viewState =
                    MultiStateView.ViewState.EMPTY
            } else {
                when (searchType) {
                    1 -> {//站点
                        handleSearchResult(it.stationList, page)
                    }
                    2 -> {//线路
                        handleSearchResult(it.routeList, page)
                    }
                    3 -> {//定制公交
                        handleSearchResult(it.dzBusList, page)
                    }
                }

            }
        }, { it1 ->
            findViewById<MultiStateView>(R.id.stateView)?.viewState =
                MultiStateView.ViewState.ERROR
            showToast(it1.message.toString())
        }, { refreshLayout.finishRefresh() })
    }

    // An empty or null list shows the empty state on page 1 only, ends load-more with no more data
    // and leaves currentPage as it was. A full page of 20 keeps load-more on, while a short one,
    // such as 13 rows, marks the end.
    private fun handleSearchResult(list: List<SearchBean>?, page: Int) {
        if (list.isNullOrEmpty()) {
            if (page == 1) {
                findViewById<MultiStateView>(R.id.stateView)?.viewState =
                    MultiStateView.ViewState.EMPTY
            }
            refreshLayout?.finishLoadMoreWithNoMoreData()

        } else {
            currentPage = page
            if (list.size < 20) {
                refreshLayout?.finishLoadMoreWithNoMoreData()
            } else {
                refreshLayout?.finishLoadMore(true)
            }

            if (page == 1) {
                setResults(list)
                findViewById<MultiStateView>(R.id.stateView)?.viewState =
                    MultiStateView.ViewState.CONTENT
            } else {
                appendResults(list)
            }
        }
    }

    // Clears and refills the shared list before handing it back to the adapter.
    private fun setResults(list: List<SearchBean>?) {
        searchResults.clear()
        list?.let { searchResults.addAll(it) }
        adapter.setData(searchResults)
    }

    private fun appendResults(list: List<SearchBean>?) {
        list?.let { searchResults.addAll(it) }
        adapter.setData(searchResults)
    }

    inner class InfoRVAdapter(itemDatas: List<SearchBean>) :
        SimpleAdapter<SearchBean>(itemDatas, R.layout.item_search_info) {
        /**
         * A row without a stationName is drawn as a route showing "start--end" and an arrow; any
         * other row is drawn as a station. A distance appears only when both coordinates are
         * non-zero: 0.0 shows "--米", above 1000 the value is divided by 1000 (1500 becomes 1.5)
         * and shown to two decimals with 千米, and otherwise metres are shown to two decimals.
         */
        override fun convert(helper: BaseViewHolder, item: SearchBean, position: Int) {
            val itemView = helper.containerView!!
            item.apply {
                if (stationName.isNullOrEmpty()) {
                    itemView.findViewById<ImageView>(R.id.img).setImageResource(R.drawable.line)
                    itemView.findViewById<TextView>(R.id.tvName).text = routeName
                    itemView.findViewById<TextView>(R.id.tvInfo).text =
                        "$startRouteName--$endRouteName"
                    itemView.findViewById<TextView>(R.id.tvInfo).visibility = View.VISIBLE
                    itemView.findViewById<ImageView>(R.id.imgGo).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.tvDistance).visibility = View.GONE
                } else {
                    itemView.findViewById<ImageView>(R.id.img).setImageResource(R.drawable.station)
                    itemView.findViewById<TextView>(R.id.tvName).text = stationName
                    itemView.findViewById<TextView>(R.id.tvInfo).visibility = View.GONE
                    itemView.findViewById<ImageView>(R.id.imgGo).visibility = View.GONE
                    if (myLatitude == 0.0 || myLongitude == 0.0) {
                        itemView.findViewById<TextView>(R.id.tvDistance).visibility = View.GONE
                    } else {
                        itemView.findViewById<TextView>(R.id.tvDistance).visibility = View.VISIBLE
                        if (distance == 0.0) {
                            itemView.findViewById<TextView>(R.id.tvDistance).text = "--米"
                        } else {
                            if (distance > 1000) {
                                itemView.findViewById<TextView>(R.id.tvDistance).text =
                                    "${NumberUtils.format(distance / 1000, 2)}千米"
                            } else {
                                itemView.findViewById<TextView>(R.id.tvDistance).text =
                                    "${NumberUtils.format(distance, 2)}米"
                            }
                        }
                    }
                }
            }

        }
    }
}
