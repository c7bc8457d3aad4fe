/*
 * Lets the user pick an address from keyword POI search results, saved search history, home or
 * company favorites, or the current location, and returns it to the caller as JSON under
 * "plan_address" with result code 101. Typing in the search box resets paging and starts a
 * location lookup, which feeds an asynchronous AMap POI search; the onPoiSearched callback fills
 * poiItems and ends the refresh layout. Pull-to-refresh and load-more run the same search with
 * pageNum reset or incremented. pageNum and poiQuery are shared between the request and the
 * callback, so the callback pages against the current pageNum and drops non-null results for a
 * query that is no longer the latest. History is stored in MMKV under "plan_search_history" as a
 * JSON list, newest first and capped at ten, and is reloaded in onResume.
 */
package com.welraria.bjfy.customer.ui.plan.search

import android.content.Intent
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.welraria.bjfy.customer.R
import com.welraria.bjfy.customer.base.BaseActivity
import com.welraria.bjfy.customer.net.bean.Address
import com.welraria.bjfy.customer.util.AppConfigHelper
import com.welraria.bjfy.customer.util.ErrorMessageUtil
import com.welraria.bjfy.customer.util.LocationUtil
import com.welraria.bjfy.customer.view.MultiStateView
import com.tencent.mmkv.MMKV
import com.zd.corelibrary.base.SimpleAdapter
import com.zd.corelibrary.ext.text
import com.zd.corelibrary.ext.showToast

class PlanSearchActivity : BaseActivity<PlanSearchViewModel>(), PoiSearch.OnPoiSearchListener {

    private var poiAdapter: InfoRVAdapter? = null
    private var historyAdapter: HistoryRVAdapter? = null
    /**
     * Keyed "home" and "company" by classifyFavorites; the home and company buttons look entries
     * up here and show a toast when the key is absent.
     */
    val favoriteAddresses = mutableMapOf<String, Address>()
    /**
     * The same list instance is handed to historyAdapter; saveHistory, onResume and
     * onClearHistoryClick mutate it in place.
     */
    private val historyAddresses: ArrayList<Address> = ArrayList()
    /**
     * Collects results across pages; a new keyword or a first-page result replaces its contents,
     * and a later page appends to it.
     */
    private val poiItems: ArrayList<PoiItem> = ArrayList()

    /**
     * Page sent with the next POI query, starting at 1; onLoadMore raises it before searching, and
     * the callback lowers it again when that page comes back empty or fails.
     */
    private var pageNum = 1
    private var poiQuery: PoiSearch.Query? = null
    private val noResultState = 1
    private val resultState = 2
    /**
     * Starts at -1, so updateListVisibility leaves both panels untouched until the first text
     * change sets a real state.
     */
    private var listState = -1

    override fun getLayoutId() = R.layout.activity_plan_search

    override fun initView(savedInstanceState: Bundle?) {
        applyStatusBarPadding(findViewById<LinearLayout>(R.id.flToolbar))
        setStatusBarLightMode(true)
        findViewById<ImageView>(R.id.imgBack).setOnClickListener { onBackClick(it) }//返回
        findViewById<LinearLayout>(R.id.planToHomeO).setOnClickListener { onHomeClick(it) }//家
        findViewById<LinearLayout>(R.id.planToCompany).setOnClickListener { onCompanyClick(it) }//公司
        findViewById<LinearLayout>(R.id.planToMy).setOnClickListener { onLocateClick(it) }//我的位置
        findViewById<LinearLayout>(R.id.planSearchClear).setOnClickListener { onClearHistoryClick(it) }//清除历史记录
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener { onRefresh(it) }
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener { onLoadMore(it) }
        findViewById<EditText>(R.id.edtSearch).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                //搜索
                listState = if (s.toString().isEmpty()) {
                    noResultState
                } else {
                    // Paging and old results are reset before the new search so pages from the
                    // previous keyword are not mixed in; unlike refresh and load-more, the text is
                    // not trimmed here.
                    pageNum = 1
                    poiItems.clear()
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout).setNoMoreData(false)
                    searchNearby(s.toString())
                    resultState
                }
                updateListVisibility()
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        if (!AppConfigHelper.isLogin()) {
            loadFavoriteAddresses()
        }
    }

    override fun initData() {
        findViewById<RecyclerView>(R.id.planSearchRecYes).layoutManager = LinearLayoutManager(this)
        poiAdapter = InfoRVAdapter(poiItems)
        findViewById<RecyclerView>(R.id.planSearchRecYes).adapter = poiAdapter
        // A tapped POI becomes an Address that takes longitude before latitude, the same order
        // used for history and current-location entries; it is recorded in history and then
        // returned.
        poiAdapter?.setOnItemClickListener { _, item ->
            item?.let {
                val address = Address(
                    it.poiId, 9, it.title,
                    it.latLonPoint.longitude.toString(), it.latLonPoint.latitude.toString()
                )
                saveHistory(address)
                finishWithAddress(address)
            }
        }

        findViewById<RecyclerView>(R.id.planSearchRec).layoutManager = LinearLayoutManager(this)
        historyAdapter = HistoryRVAdapter(historyAddresses)
        findViewById<RecyclerView>(R.id.planSearchRec).adapter = historyAdapter
        // A fresh Address is built from the history entry; saveHistory then moves any matching
        // entry to the front instead of adding a duplicate.
        historyAdapter?.setOnItemClickListener { _, address ->
            address?.let {
                val addr = Address(
                    it.addrId, 9, it.addressName,
                    it.addressLongitude, it.addressLatitude
                )
                saveHistory(addr)
                finishWithAddress(addr)
            }
        }
    }

    /**
     * Only the two known states change visibility; the initial -1 matches neither branch.
     */
    private fun updateListVisibility() {
        if (listState == noResultState) {
            findViewById<LinearLayout>(R.id.planSearchRecNoLl).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.planSearchRecYesLl).visibility = View.GONE
        } else if (listState == resultState) {
            findViewById<LinearLayout>(R.id.planSearchRecNoLl).visibility = View.GONE
            findViewById<LinearLayout>(R.id.planSearchRecYesLl).visibility = View.VISIBLE
        }
    }

    /**
     * Handles a search that produced nothing usable. On a later page it undoes the increment from
     * onLoadMore (for example, a failed page 3 sets pageNum back to 2) and ends load-more. On page
     * 1 it clears results, shows the EMPTY state and ends the refresh as failed.
     */
    private fun rollbackPage() {
        if (pageNum > 1) {
            pageNum--
            findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore(0)
        } else {
            poiItems.clear()
            findViewById<MultiStateView>(R.id.stateView)?.setViewState(MultiStateView.ViewState.EMPTY)
            pageNum = 1
            findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh(false)
        }
    }

    override fun onPoiSearched(result: PoiResult?, code: Int) {
        // Only the answer to the latest query is shown; one for an older keyword is dropped.
        if (result != null && result.query != poiQuery) return
        // A null result passes the staleness check above and falls through to rollbackPage below.
        findViewById<MultiStateView>(R.id.stateView)?.setViewState(MultiStateView.ViewState.CONTENT)
        // 1000 is the AMap search success code; any other code rolls back paging and is shown
        // through ErrorMessageUtil.
        if (code == 1000) {
            if (result != null) {
                // The four branches are chosen by page and emptiness. For example, if load-more
                // asks for page 2 and it is empty, pageNum returns to 1 and the earlier results
                // stay. An empty page 1 shows EMPTY, a later page with results is appended, and
                // page 1 with results replaces the list.
                if (pageNum > 1 && result.pois.isNullOrEmpty()) {
                    pageNum -= 1

                    findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
                } else if (pageNum == 1 && result.pois.isNullOrEmpty()) {

                    poiItems.clear()

                    findViewById<MultiStateView>(R.id.stateView)?.setViewState(MultiStateView.ViewState.EMPTY)
                    pageNum = 1
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh(0)
                } else if (pageNum > 1 && !result.pois.isNullOrEmpty()) {
                    poiItems.addAll(result.pois)
                    // The adapter is given the same accumulated list after it changes.
                    poiAdapter?.setData(poiItems)
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore(0)
                } else if (pageNum == 1 && !result.pois.isNullOrEmpty()) {
                    poiItems.clear()
                    poiItems.addAll(result.pois)
                    poiAdapter?.setData(poiItems)
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh(0)
                }
            } else {
                rollbackPage()
            }
        } else {
            rollbackPage()
            ErrorMessageUtil.showError(this, code)
        }
    }

    override fun onResume() {
        super.onResume()
        // History is re-read on every resume. An empty string, which onClearHistoryClick writes,
        // counts as no history and hides the history panel.
        if (!MMKV.defaultMMKV().decodeString("plan_search_history").isNullOrEmpty()) {
            findViewById<LinearLayout>(R.id.planSearchNoTwo).visibility = View.VISIBLE
            historyAddresses.clear()
            historyAddresses.addAll(
                Gson().fromJson(
                    MMKV.defaultMMKV().decodeString("plan_search_history"),
                    AddressListTypeToken().type
                )
            )
        } else {
            findViewById<LinearLayout>(R.id.planSearchNoTwo).visibility = View.GONE
        }
    }

    /**
     * On success both favorites views are shown even if the list is empty; only a non-empty list
     * is classified into home and company.
     */
    private fun loadFavoriteAddresses() {
        viewModel.loadAddresses(
            onSuccess = { data ->
                findViewById<View>(R.id.planSearchView).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.planSearchAddressNo).visibility = View.VISIBLE
                if (!data.isNullOrEmpty()) {
                    classifyFavorites(data)
                }
            },
            onError = {
                findViewById<View>(R.id.planSearchView).visibility = View.GONE
                findViewById<LinearLayout>(R.id.planSearchAddressNo).visibility = View.GONE
            }
        )
    }

    private fun locateCurrentPosition() {
        LocationUtil.requestLocation { location ->
            if (location == null || location.latitude == 0.0 || location.longitude == 0.0) {
                showToast("抱歉,无法获取位置信息")
            } else {
                // The current position has an empty id, which finishWithAddress accepts because it
                // checks only coordinates and name.
                val address = Address(
                    "", 9, "我的位置",
                    location.longitude.toString(), location.latitude.toString()
                )
                saveHistory(address)
                finishWithAddress(address)
            }
            // Runs after both branches, so loading is hidden whether or not a location was found.
            hideLoading()
        }
    }

    private fun onCompanyClick(view: View) {
        val company = favoriteAddresses["company"]
        if (company != null) {
            saveHistory(company)
            finishWithAddress(company)
        } else {
            showToast("请去常用地址中设置～")
        }
    }

    private fun onLocateClick(view: View) {
        hideKeyboard()
        locateCurrentPosition()
    }

    private fun onClearHistoryClick(view: View) {

        historyAddresses.clear()
        // An empty string is stored rather than removing the key; onResume's isNullOrEmpty check
        // treats it as cleared.
        MMKV.defaultMMKV().encode("plan_search_history", "")

        findViewById<LinearLayout>(R.id.planSearchNoTwo).visibility = View.GONE
        historyAdapter?.setData(historyAddresses)

    }

    private fun onHomeClick(view: View) {
        val home = favoriteAddresses["home"]
        if (home != null) {
            saveHistory(home)
            finishWithAddress(home)
        } else {
            showToast("请去常用地址中设置～")
        }
    }

    /**
     * Without a usable location, the search runs with no coordinates and the default city from
     * ErrorMessageUtil.
     */
    private fun searchNearby(keyword: String) {
        LocationUtil.requestLocation { location ->
            if (location == null || location.latitude == 0.0 || location.longitude == 0.0) {
                searchPoi(keyword)
            } else {
                val city = location.city
                searchPoi(keyword, location.latitude, location.longitude, city)
            }
        }
    }

    private fun onLoadMore(it: RefreshLayout) {
        // Increments before searching; if that page is empty or fails, onPoiSearched or
        // rollbackPage undoes it.
        pageNum++
        val keyword = findViewById<EditText>(R.id.edtSearch).text.toString()
        searchNearby(keyword.trim())
    }

    /**
     * An address is returned only if its latitude, longitude and name are all non-empty; otherwise
     * a toast is shown and the screen stays open.
     */
    private fun finishWithAddress(address: Address?) {
        if (address == null) {
            return
        }
        if (address.addressLatitude.isNullOrEmpty() || address.addressLongitude.isNullOrEmpty() || address.addressName.isNullOrEmpty()) {
            showToast("抱歉,无法获取位置信息")
            return


        }
        val intent = Intent().apply {
            putExtra("plan_address", GsonUtils.toJson(address))
        }
        // The caller reads the JSON extra "plan_address" when the result code is 101.
        setResult(101, intent)
        finish()
    }

    private fun onBackClick(view: View) {
        finish()
    }

    /**
     * Existing items are not cleared here; the page-1 branch of onPoiSearched replaces them once
     * results arrive.
     */
    private fun onRefresh(it: RefreshLayout) {
        pageNum = 1
        val keyword = findViewById<EditText>(R.id.edtSearch).text.toString()
        searchNearby(keyword.trim())
    }

    private fun searchPoi(
        keyword: String,
        lat: Double = 0.0,
        lng: Double = 0.0,
        city: String = ErrorMessageUtil.city
    ) {
        val query = PoiSearch.Query(keyword, "", city).apply {
            // Ten results per page; the query takes the activity's pageNum at the moment it is
            // built.
            pageSize = 10
            pageNum = this@PlanSearchActivity.pageNum
        }

        // Coordinates are attached only when both are non-zero, so the 0.0 defaults mean a search
        // with no location.
        if (lat != 0.0 && lng != 0.0) {
            query.location = LatLonPoint(lat, lng)
        }

        // Stored before the search starts so onPoiSearched can compare the returned query with
        // this one and ignore older queries.
        poiQuery = query
        val poiSearch = PoiSearch(this, query).apply {
            setOnPoiSearchListener(this@PlanSearchActivity)
        }
        poiSearch.searchPOIAsyn()
    }

    /**
     * Keeps a most-recent-first list of at most ten entries, matched with contains and remove. For
     * example, with ten entries A..J, adding K gives K, A..I and drops J; selecting an existing C
     * moves it to the front without changing the size. Every call writes the whole list back to
     * MMKV.
     */
    private fun saveHistory(address: Address) {
        if (!historyAddresses.contains(address)) {
            historyAddresses.add(0, address)
            if (historyAddresses.size > 10) {
                historyAddresses.removeAt(historyAddresses.size - 1)
            }
        } else {
            historyAddresses.remove(address)
            historyAddresses.add(0, address)
        }
        val toJson = GsonUtils.toJson(historyAddresses)
        MMKV.defaultMMKV().encode("plan_search_history", toJson)
    }

    /**
     * flagType 1 fills home and flagType 2 fills company, updating the button labels; if several
     * items share a flag, the last one wins.
     */
    private fun classifyFavorites(data: ArrayList<Address>) {
        for (item in data) {
            if (item.flagType == 1) {
                favoriteAddresses["home"] = item
                findViewById<TextView>(R.id.planToHomeTv).text(item.addressName)
            } else if (item.flagType == 2) {
                favoriteAddresses["company"] = item
                findViewById<TextView>(R.id.planToCompanyTv).text(item.addressName)
            }
        }
    }

    override fun onPoiItemSearched(item: PoiItem?, code: Int) {}

    inner class InfoRVAdapter(itemDatas: List<PoiItem>) :
        SimpleAdapter<PoiItem>(itemDatas, R.layout.item_plan_poi) {
        override fun convert(holder: SimpleAdapter.BaseViewHolder, data: PoiItem, position: Int) {

            (holder.containerView?.findViewById<View>(R.id.planAddress) as TextView).text = data.title
            // An empty snippet hides the second line. Otherwise a region prefix is shown, and when
            // the province and city names are equal the city is left out. For example, province X
            // and city X give X + district + snippet rather than X + X + district + snippet.
            if (data.snippet.isNullOrEmpty()) {
                (holder.containerView?.findViewById<View>(R.id.planAddressTwo) as TextView).visibility =
                    View.GONE
                (holder.containerView?.findViewById<View>(R.id.planAddressTwo) as TextView).text = data.snippet
            } else {
                (holder.containerView?.findViewById<View>(R.id.planAddressTwo) as TextView).visibility =
                    View.VISIBLE
                if (data.provinceName == data.cityName) {
                    (holder.containerView?.findViewById<View>(R.id.planAddressTwo) as TextView).text =
                        data.provinceName + data.adName + data.snippet
                } else {
                    (holder.containerView?.findViewById<View>(R.id.planAddressTwo) as TextView).text =
                        data.provinceName + data.cityName + data.adName + data.snippet
                }
            }
        }
    }

    /**
     * History rows show only the address name.
     */
    class HistoryRVAdapter(itemDatas: List<Address>) :
        SimpleAdapter<Address>(itemDatas, R.layout.item_plan_search_history) {
        override fun convert(holder: SimpleAdapter.BaseViewHolder, data: Address, position: Int) {
            (holder.containerView?.findViewById<View>(R.id.planAddressHis) as TextView).text = data.addressName
        }
    }
}
