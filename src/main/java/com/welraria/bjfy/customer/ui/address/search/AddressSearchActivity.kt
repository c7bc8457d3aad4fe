/*
 * Lets the user pick an address either by a keyword POI search through the AMap services SDK,
 * biased to the current location, or from a history kept on the device, and then hands the choice
 * to the view model. Typing in the search box calls searchAtLocation, then LocationUtil, then
 * searchPoi, which builds a query, stores it in poiQuery and sends it. onPoiSearched drops stale
 * answers and either replaces or extends poiItems, depending on pageNum. Refresh and load-more
 * move pageNum, and failures move it back. History is a JSON list in MMKV under one key: onResume
 * reads it, and addToHistory and the clear button rewrite it.
 */
package com.welraria.bjfy.customer.ui.address.search

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.welraria.bjfy.customer.R
import com.welraria.bjfy.customer.base.BaseActivity
import com.welraria.bjfy.customer.net.bean.Address
import com.welraria.bjfy.customer.util.ErrorMessageUtil
import com.welraria.bjfy.customer.util.LocationUtil
import com.welraria.bjfy.customer.view.MultiStateView
import com.tencent.mmkv.MMKV
import com.zd.corelibrary.base.SimpleAdapter
import com.zd.corelibrary.ext.showToast

/**
 * The activity is its own PoiSearch listener, so every search started in searchPoi reports back to
 * onPoiSearched here.
 */
class AddressSearchActivity : BaseActivity<AddressSearchViewModel>(), PoiSearch.OnPoiSearchListener {

    override fun getLayoutId(): Int {
        return R.layout.activity_address_search
    }

    private var poiAdapter: InfoRVAdapter? = null
    private var historyAdapter: HistoryRVAdapter? = null
    /**
     * flagType, operateType and addrId come from intent extras, defaulting to 0, 0 and an empty
     * string, and are passed unchanged to viewModel.searchAddress.
     */
    private val flagType: Int by lazy {
        intent.getIntExtra("flag_type", 0)
    }
    private val operateType: Int by lazy {
        intent.getIntExtra("operate_type", 0)
    }

    private val addrId: String by lazy {
        intent.getStringExtra("address_addrId") ?: ""
    }

    /**
     * This is the same list object given to HistoryRVAdapter; onResume, addToHistory and the clear
     * button all change it in place.
     */
    var history: ArrayList<Address> = arrayListOf()
    /**
     * Holds every loaded page in order: a page-1 answer replaces the contents, later pages append
     * to them.
     */
    private var poiItems: ArrayList<PoiItem> = arrayListOf()
    /**
     * This is the 1-based page of the request in flight. Load-more raises it before asking, and a
     * failed or empty page lowers it again.
     */
    private var pageNum = 1
    /**
     * This is the most recently sent query; onPoiSearched compares by reference and ignores
     * answers to any earlier one.
     */
    private var poiQuery: PoiSearch.Query? = null

    private val stateNoResult = 1
    private val stateHasResult = 2
    /**
     * It starts at -1, which matches neither state, so updateListVisibility changes nothing until
     * the first text change.
     */
    private var viewState = -1

    override fun initRecyclerView() {
        findViewById<RecyclerView>(R.id.planSearchRecYes).layoutManager = LinearLayoutManager(this)
        poiAdapter = InfoRVAdapter(poiItems)
        findViewById<RecyclerView>(R.id.planSearchRecYes).adapter = poiAdapter
        // A tapped search result is turned into an Address (id, fixed 9, name, longitude,
        // latitude), submitted, and then recorded as the newest history entry.
        poiAdapter?.setOnItemClickListener { v, data ->
            if (data != null) {
                val address = Address(
                    data.poiId,
                    9,
                    data.title,
                    data.latLonPoint.longitude.toString(),
                    data.latLonPoint.latitude.toString()
                )
                submitAddress(
                    data.title,
                    data.latLonPoint.longitude.toString(),
                    data.latLonPoint.latitude.toString()
                )
                addToHistory(address)
            }
        }

        findViewById<RecyclerView>(R.id.planSearchRec).layoutManager = LinearLayoutManager(this)
        historyAdapter = HistoryRVAdapter(history)
        findViewById<RecyclerView>(R.id.planSearchRec).adapter = historyAdapter
        // A tapped history entry is rebuilt the same way and resubmitted; addToHistory then moves
        // it to the front instead of adding a duplicate.
        historyAdapter?.setOnItemClickListener { v, data ->
            if (data != null) {
                val address = Address(
                    data.addrId,
                    9,
                    data.addressName,
                    data.addressLongitude,
                    data.addressLatitude
                )
                submitAddress(
                    data.addressName,
                    data.addressLongitude,
                    data.addressLatitude
                )
                addToHistory(address)
            }
        }
    }

    private fun updateListVisibility() {
        when (viewState) {
            stateNoResult -> {
                findViewById<LinearLayout>(R.id.planSearchRecNoLl).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.planSearchRecYesLl).visibility = View.GONE

            }

            stateHasResult -> {
                findViewById<LinearLayout>(R.id.planSearchRecNoLl).visibility = View.GONE
                findViewById<LinearLayout>(R.id.planSearchRecYesLl).visibility = View.VISIBLE
            }
        }
    }

    /**
     * The listener interface requires this; the body is empty, so single-item lookups have no
     * effect on the screen.
     */
    override fun onPoiItemSearched(poiItem: PoiItem?, rCode: Int) {

    }

    /**
     * On a failed later page, stepping pageNum back lets the next load-more ask for the same page
     * again, for example a failed page 3 leaves pageNum at 2. On page 1 the list is cleared, the
     * empty state is shown and the refresh is marked as failed.
     */
    private fun stopLoading() {
        if (pageNum > 1) {
            pageNum--
            findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore(0)
        } else {
            poiItems.clear()
            findViewById<MultiStateView>(R.id.stateView)?.viewState = MultiStateView.ViewState.EMPTY
            pageNum = 1
            findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh(false)
        }
    }

    override fun onPoiSearched(result: PoiResult?, rCode: Int) {
        // Only the answer to the latest query is shown; one for an older keyword is dropped.
        if (result != null && result.query != poiQuery) return
        // Content is shown first; the empty-page-1 branch below overrides it with the empty state.
        findViewById<MultiStateView>(R.id.stateView)?.viewState = MultiStateView.ViewState.CONTENT
        if (rCode == 1000) {
            if (result != null) {
                // The four cases split on page number and whether any POIs came back. For example,
                // page 2 returning nothing rolls pageNum back to 1 and tells the footer there is
                // no more data.
                if (pageNum > 1 && result.pois.isNullOrEmpty()) {
                    pageNum--
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMoreWithNoMoreData()
                    return
                }

                if (pageNum == 1 && result.pois.isNullOrEmpty()) {
                    poiItems.clear()
                    findViewById<MultiStateView>(R.id.stateView)?.viewState =
                        MultiStateView.ViewState.EMPTY
                    pageNum = 1
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh(0)
                    return
                }

                // Later pages append to the existing items, and the same list is handed back to
                // the adapter.
                if (pageNum > 1 && !result.pois.isNullOrEmpty()) {
                    poiItems.addAll(result.pois)
                    poiAdapter?.setData(poiItems)
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore(0)
                    return
                }

                if (pageNum == 1 && !result.pois.isNullOrEmpty()) {
                    poiItems.clear()
                    poiItems.addAll(result.pois)
                    poiAdapter?.setData(poiItems)
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh(0)
                }
            } else {
                // A success code with no result object is handled like a failure.
                stopLoading()
            }
        } else {
            stopLoading()
            // Any code other than 1000 rolls back paging and shows a message for that code.
            ErrorMessageUtil.showError(this, rCode)
        }
    }

    override fun onResume() {
        super.onResume()
        // History is reread on every resume, and an empty or missing string hides the history
        // section. The list is refilled in place, so the object held by historyAdapter stays the
        // same.
        if (!MMKV.defaultMMKV().decodeString("address_search_history").isNullOrEmpty()) {
            findViewById<LinearLayout>(R.id.planSearchNoTwo).visibility = View.VISIBLE
            history.clear()
            history.addAll(
                Gson().fromJson<List<Address>>(
                    MMKV.defaultMMKV().decodeString("address_search_history"),
                    object : TypeToken<List<Address>>() {}.type
                )
            )
        } else {
            findViewById<LinearLayout>(R.id.planSearchNoTwo).visibility = View.GONE
        }
    }

    private fun searchAtLocation(keyword: String) {
        LocationUtil.requestLocation {
            // A fix with a zero latitude or longitude counts as no location, so the search runs
            // without a location bias and with searchPoi's default city.
            if (it == null || it.latitude == 0.0 || it.longitude == 0.0) {
                searchPoi(keyword, 0.0, 0.0)
            } else {
                searchPoi(keyword, it.latitude, it.longitude, it.city)
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        applyStatusBarPadding(findViewById<LinearLayout>(R.id.flToolbar))
        setStatusBarLightMode(true)
        findViewById<ImageView>(R.id.imgBack).setOnClickListener {
            finish()
        }

        // Clearing stores an empty string rather than removing the key; onResume treats that as no
        // history.
        findViewById<LinearLayout>(R.id.planSearchClear).setOnClickListener {
            history.clear()
            MMKV.defaultMMKV().encode("address_search_history", "")
            findViewById<LinearLayout>(R.id.planSearchNoTwo).visibility =
                View.GONE
            historyAdapter?.setData(history)
        }

        findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setOnRefreshListener(OnRefreshListener {
                // Resetting to page 1 before searching makes onPoiSearched replace the list rather
                // than append to it.
                pageNum = 1
                searchAtLocation(findViewById<EditText>(R.id.edtSearch).text.toString().trim())
            })

        findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setOnLoadMoreListener(OnLoadMoreListener {
                pageNum++
                searchAtLocation(findViewById<EditText>(R.id.edtSearch).text.toString().trim())
            })
        findViewById<EditText>(R.id.edtSearch)
            .addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Empty text shows the no-result layout and sends no query. Non-empty text
                    // restarts at page 1, clears old results and re-enables load-more before
                    // searching.
                    viewState = if (s.toString().isEmpty()) {
                        stateNoResult
                    } else {
                        pageNum = 1
                        poiItems.clear()

                        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setNoMoreData(false)
                        searchAtLocation(s.toString())
                        stateHasResult
                    }
                    updateListVisibility()
                }

                override fun beforeTextChanged(
                    s: CharSequence?, start: Int, count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            })
    }

    /**
     * Asks for 10 results per page at the current pageNum with an empty type filter. A location is
     * attached only when both coordinates are non-zero.
     */
    private fun searchPoi(
        keyWord: String,
        latitude: Double = 0.0,
        longitude: Double = 0.0,
        city: String = ErrorMessageUtil.city
    ) {
        val query = PoiSearch.Query(keyWord, "", city)
        query.pageSize = 10
        query.pageNum = pageNum
        if (latitude != 0.0 && longitude != 0.0) {
            query.location = LatLonPoint(
                latitude,
                longitude
            )
        }
        // The query is stored before sending, so that the reference check in onPoiSearched
        // recognises its answer.
        poiQuery = query
        val poiSearch = PoiSearch(this, query)
        poiSearch.setOnPoiSearchListener(this)
        poiSearch.searchPOIAsyn()
    }

    /**
     * 搜索结果列表
     */
    inner class InfoRVAdapter(itemDatas: List<PoiItem>) :
        SimpleAdapter<PoiItem>(itemDatas, R.layout.item_plannew_list) {
        override fun convert(holder: BaseViewHolder, data: PoiItem, position: Int) {
            holder.containerView!!.findViewById<TextView>(R.id.planAddress).text = data.title
            // With no snippet, the second line is hidden. Otherwise the snippet is prefixed with
            // province, city and district, and the city is left out when it equals the province,
            // giving province + district + snippet.
            if (data.snippet.isNullOrEmpty()) {
                holder.containerView!!.findViewById<TextView>(R.id.planAddressTwo).visibility = View.GONE
                holder.containerView!!.findViewById<TextView>(R.id.planAddressTwo).text = data.snippet
            } else {
                holder.containerView!!.findViewById<TextView>(R.id.planAddressTwo).visibility = View.VISIBLE
                if (data.provinceName == data.cityName) {
                    holder.containerView!!.findViewById<TextView>(R.id.planAddressTwo).text =
                        data.provinceName + data.adName + data.snippet
                } else {
                    holder.containerView!!.findViewById<TextView>(R.id.planAddressTwo).text =
                        data.provinceName + data.cityName + data.adName + data.snippet
                }
            }

        }
    }

    /**
     * 历史记录列表
     */
    class HistoryRVAdapter(itemDatas: List<Address>) :
        SimpleAdapter<Address>(itemDatas, R.layout.item_plannew_list_three) {
        override fun convert(holder: BaseViewHolder, data: Address, position: Int) {
            holder.containerView!!.findViewById<TextView>(R.id.planAddressHis).text = data.addressName
        }
    }

    /**
     * An entry already present, by Address equality, is moved to the front. A new entry is
     * inserted at the front, and if that makes 11 the last, oldest one is dropped. The whole list
     * is then saved as JSON.
     */
    private fun addToHistory(itemData: Address) {
        if (!history.contains(itemData)) {
            history.add(0, itemData)
            if (history.size > 10) {
                history.removeAt(history.size - 1)
            }
        } else {
            history.remove(itemData)
            history.add(0, itemData)
        }
        val json: String = GsonUtils.toJson(history)
        MMKV.defaultMMKV().encode("address_search_history", json)
    }

    /**
     * Sends the intent's addrId, flagType and operateType with the chosen name and coordinates. On
     * success it shows a toast and closes the screen. On failure it shows the error message and
     * stays open.
     */
    private fun submitAddress(
        addrName: String?,
        addrLongitude: String?,
        addrLatitude: String?,
    ) {

        viewModel.searchAddress(
            addrId,
            flagType,
            operateType,
            addrName,
            addrLongitude,
            addrLatitude,
            {
                showToast("操作成功")
                finish()
            },
            {
                showToast(it.message.toString())
            }
        )
    }
}
