/*
 * Searches bus lines, custom bus lines and stations. The typed text and the device position, when
 * one is available, go through requestLocationSearch to search, which asks SearchViewModel and
 * fills three result lists. Tapping a result or history row puts it at the front of a history
 * list, stored as JSON under one MMKV key, and opens the matching detail screen. viewMode chooses
 * which of three panes is shown, and updateViewMode must run after each change. latitude and
 * longitude are shared with the inner adapter, where 0.0 means no position and hides the distance
 * column.
 */
package com.welraria.bjfy.customer.ui.search

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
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
import com.zd.corelibrary.ext.showToast

class SearchActivity : BaseActivity<SearchViewModel>() {

    /**
     * Mode codes read by updateViewMode; any other value leaves every pane untouched.
     */
    private val modeEmpty = 1
    private val modeHistory = 2
    private val modeResult = 3

    /**
     * Starts at -1, which matches no mode, until initView picks the empty or history mode from
     * storage.
     */
    private var viewMode = -1

    /**
     * 搜索历史（最多10条）
     */
    private val searchHistory = ArrayList<SearchBean>()

    /**
     * Four adapters share one row layout. Only the history adapter is built with isHistory set.
     */
    private lateinit var historyAdapter: InfoRVAdapter
    private lateinit var lineAdapter: InfoRVAdapter
    private lateinit var formulateLineAdapter: InfoRVAdapter
    private lateinit var stationAdapter: InfoRVAdapter


    /**
     * Converted position from the last location request, or 0.0 when none was obtained. The
     * adapter reads these when it binds station rows, and search receives them as parameters.
     */
    var latitude: Double = 0.0
    var longitude: Double = 0.0

    /**
     * Binds one SearchBean per row. A blank stationName marks a line row, showing the route name
     * and its start--end text. Otherwise it is a station row with an optional distance.
     */
    inner class InfoRVAdapter(itemDatas: List<SearchBean>, private var isHistory: Boolean = false) :
        SimpleAdapter<SearchBean>(itemDatas, R.layout.item_search) {
        override fun convert(holder: BaseViewHolder, data: SearchBean, position: Int) {
            if (data.stationName.isNullOrEmpty()) {
                holder.containerView?.findViewById<ImageView>(R.id.img)!!.setImageResource(R.drawable.shape_line_mark)
                holder.containerView?.findViewById<TextView>(R.id.tvName)!!.text = data.routeName
                holder.containerView?.findViewById<TextView>(R.id.tvInfo)!!.text =
                    "${data.startRouteName}--${data.endRouteName}"
                holder.containerView?.findViewById<TextView>(R.id.tvInfo)!!.visibility = View.VISIBLE
                holder.containerView?.findViewById<ImageView>(R.id.imgGo)!!.visibility = View.VISIBLE
                holder.containerView?.findViewById<TextView>(R.id.tvDistance)!!.visibility = View.GONE
            } else {
                holder.containerView?.findViewById<ImageView>(R.id.img)!!.setImageResource(R.drawable.shape_station_mark)
                holder.containerView?.findViewById<TextView>(R.id.tvName)!!.text = data.stationName
                holder.containerView?.findViewById<TextView>(R.id.tvInfo)!!.visibility = View.GONE
                holder.containerView?.findViewById<ImageView>(R.id.imgGo)!!.visibility = View.GONE
                // Distance appears only after a position was obtained. A stored distance of
                // exactly 0.0 prints a placeholder instead of a number.
                if (latitude != 0.0 && longitude != 0.0) {
                    holder.containerView?.findViewById<TextView>(R.id.tvDistance)!!.visibility = View.VISIBLE
                    if (data.distance == 0.0) {
                        holder.containerView?.findViewById<TextView>(R.id.tvDistance)!!.text = "--米"
                    } else {
                        // Values over 1000 are divided into the larger unit: 1500 becomes 1.5,
                        // formatted with two fraction digits and the kilometre suffix. Exactly
                        // 1000 stays in metres because the test is strict.
                        when {
                            data.distance > 1000 -> {
                                holder.containerView?.findViewById<TextView>(R.id.tvDistance)!!.text =
                                    NumberUtils.format(data.distance / 1000, 2) + "千米"
                            }
                            else -> {
                                holder.containerView?.findViewById<TextView>(R.id.tvDistance)!!.text =
                                    NumberUtils.format(data.distance, 2) + "米"
                            }
                        }
                    }
                } else {
                    holder.containerView?.findViewById<TextView>(R.id.tvDistance)!!.visibility = View.GONE
                }
            }
            // Runs after both branches, so history rows override their settings: the arrow is
            // visible and the distance hidden for both line and station entries.
            if (isHistory) {
                holder.containerView?.findViewById<ImageView>(R.id.imgGo)!!.visibility = View.VISIBLE
                holder.containerView?.findViewById<TextView>(R.id.tvDistance)!!.visibility = View.GONE
            }
        }
    }


    /**
     * Wires the lists and listeners, then restores saved history to choose the first view mode.
     */
    override fun initView(savedInstanceState: Bundle?) {
        val flToolbar = findViewById<LinearLayout>(R.id.flToolbar)
        applyStatusBarPadding(flToolbar)
        setStatusBarLightMode(true)
        // Retry on the error state repeats the whole locate-then-search path.
        findViewById<MultiStateView>(R.id.stateView)
            ?.getView(MultiStateView.ViewState.ERROR)?.findViewById<Button>(R.id.retry)
            ?.setOnClickListener { requestLocationSearch() }

        //近期记录
        findViewById<RecyclerView>(R.id.recyclerHistory).layoutManager =
            LinearLayoutManager(this)
        historyAdapter = InfoRVAdapter(ArrayList(), true)
        findViewById<RecyclerView>(R.id.recyclerHistory).adapter =
            historyAdapter
        //公交线路
        findViewById<RecyclerView>(R.id.recyclerLine).layoutManager =
            LinearLayoutManager(this)
        lineAdapter = InfoRVAdapter(ArrayList())
        findViewById<RecyclerView>(R.id.recyclerLine).adapter =
            lineAdapter

        //自定义公交线路
        findViewById<RecyclerView>(R.id.recyclerCustomLine).layoutManager =
            LinearLayoutManager(this)
        formulateLineAdapter = InfoRVAdapter(ArrayList())
        findViewById<RecyclerView>(R.id.recyclerCustomLine).adapter =
            formulateLineAdapter
        //站点
        findViewById<RecyclerView>(R.id.recyclerStation).layoutManager =
            LinearLayoutManager(this)
        stationAdapter = InfoRVAdapter(ArrayList())
        findViewById<RecyclerView>(R.id.recyclerStation).adapter =
            stationAdapter

        // History rows carry the type tag set when results were shown: 0 for a line, 1 for a
        // custom line, 2 for a station. A null or other type ignores the tap.
        historyAdapter.setOnItemClickListener { _, data ->
            when (data?.type) {
                0 -> {
                    //公交线路直接跳转
                    openLineActivity(data)
                }
                1 -> {
                    //自制公交直接跳转
                    openLineDetail(data)
                }
                2 -> {
                    //站点直接跳转
                    openStationActivity(data)
                }
            }
        }

        lineAdapter.setOnItemClickListener { _, data ->
            //公交线路直接跳转
            openLineActivity(data)
        }

        formulateLineAdapter.setOnItemClickListener { _, data ->
            //自制公交直接跳转
            openLineDetail(data)
        }

        stationAdapter.setOnItemClickListener { _, data ->
            //站点直接跳转
            openStationActivity(data)
        }
        // Both the IME search action and a hardware Enter key-down start a search. Returning true
        // consumes the event, and false lets other keys pass through.
        findViewById<EditText>(R.id.edtSearch).setOnEditorActionListener { _, actionId, event ->

            if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER)) {
                requestLocationSearch()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
        findViewById<EditText>(R.id.edtSearch).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Only clearing the text changes the mode; results appear only after a search
            // completes. The check reads storage rather than searchHistory, so it follows what was
            // last persisted.
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isEmpty()) {
                    viewMode = if (MMKV.defaultMMKV().decodeString("search_history").isNullOrEmpty()) {
                        modeEmpty
                    } else {
                        modeHistory
                    }
                    updateViewMode()
                }
            }
        })
        findViewById<EditText>(R.id.edtSearch).requestFocus()
        //返回
        findViewById<ImageView>(R.id.imgBack).setOnClickListener {
            finish()
        }
        //清空历史
        findViewById<TextView>(R.id.tvCleanHistory).setOnClickListener {
            // Clears memory and storage together. The empty string makes later isNullOrEmpty
            // checks treat the history as absent.
            searchHistory.clear()
            MMKV.defaultMMKV().encode("search_history", "")
            viewMode = modeEmpty
            updateViewMode()
        }

        //公交更多
        findViewById<TextView>(R.id.tvMoreLine).setOnClickListener {

            // The type extra uses its own codes here (2 lines, 1 stations, 3 custom lines), which
            // differ from the SearchBean type tags 0 to 2 used for history.
            val intent = Intent(this, SearchInfoActivity::class.java)
            intent.putExtra("search_info", findViewById<EditText>(R.id.edtSearch).text.toString().trim())
            intent.putExtra("type", 2)
            startActivity(intent)
        }
        //站点更多
        findViewById<TextView>(R.id.tvMoreStation).setOnClickListener {
            val intent = Intent(this, SearchInfoActivity::class.java)
            intent.putExtra("search_info", findViewById<EditText>(R.id.edtSearch).text.toString().trim())
            intent.putExtra("type", 1)
            startActivity(intent)
        }

        //自定义公交线路更多
        findViewById<TextView>(R.id.tvMoreCustomLine).setOnClickListener {
            val intent = Intent(this, SearchInfoActivity::class.java)
            intent.putExtra("search_info", findViewById<EditText>(R.id.edtSearch).text.toString().trim())
            intent.putExtra("type", 3)
            startActivity(intent)
        }

        // Stored JSON is parsed into the in-memory list and pushed to the history adapter. A
        // missing or empty value starts in empty mode.
        val history = MMKV.defaultMMKV().decodeString("search_history")
        viewMode = if (history.isNullOrEmpty()) {
            modeEmpty
        } else {
            searchHistory.addAll(Gson().fromJson(history, object : TypeToken<ArrayList<SearchBean>>() {}.type))
            historyAdapter.setData(searchHistory)
            modeHistory
        }
        updateViewMode()

    }

    override fun onPause() {
        super.onPause()
        // Hides the keyboard whenever the screen loses the foreground, including when a detail
        // screen opens.
        KeyboardUtils.hideSoftInput(this)
    }

    override fun onResume() {
        super.onResume()
        //更新历史记录
        val history = MMKV.defaultMMKV().decodeString("search_history")
        if (!history.isNullOrEmpty()) {
            searchHistory.clear()
            searchHistory.addAll(Gson().fromJson(history, object : TypeToken<ArrayList<SearchBean>>() {}.type))
        }

        // Refreshes only a visible history list. In other modes, showHistoryLayout pushes the list
        // when history mode returns.
        if (viewMode == modeHistory) {
            historyAdapter.setData(searchHistory)
        }

    }

    override fun getLayoutId(): Int {
        return R.layout.act_search
    }


    /**
     * Toggles three panes: the no-history placeholder, the history list and the state view holding
     * results. Result mode hides both history panes.
     */
    private fun updateViewMode() {
        when (viewMode) {
            modeEmpty -> {
                showHistoryLayout(isShow = false)
            }
            modeHistory -> {
                showHistoryLayout(isShow = true)
            }
            modeResult -> {
                findViewById<RelativeLayout>(R.id.layoutNoHistory).visibility = View.GONE
                findViewById<LinearLayout>(R.id.layoutHistory).visibility = View.GONE
                findViewById<MultiStateView>(R.id.stateView)
                    .visibility = View.VISIBLE
            }
        }
    }

    /**
     * Shows loading, asks LocationUtil for a position, converts it with GpsCoordinateConverter
     * (index 0 latitude, index 1 longitude), then searches. A null fix or any zero coordinate
     * searches with 0.0, 0.0, which also hides distances. An exception thrown while making the
     * request falls back to a search without a position.
     */
    private fun requestLocationSearch() {
        try {
            showLoading()
            LocationUtil.requestLocation {
                if (it != null && it.latitude != 0.0 && it.longitude != 0.0) {
                    //坐标转换
                    val geoPoint = GpsCoordinateConverter.convert(it.latitude, it.longitude)
                    latitude = geoPoint[0]
                    longitude = geoPoint[1]
                } else {
                    latitude = 0.0
                    longitude = 0.0
                }
                // Search runs before hideLoading. If the text is empty, search returns after a
                // toast and loading is still hidden here.
                search(latitude, longitude)
                hideLoading()
            }
        } catch (e: Exception) {
            hideLoading()
            search(0.0, 0.0)
        }

    }

    /**
     * Each open method does nothing for null data. It records the item in history first, then
     * starts its screen with the extras that screen reads.
     */
    private fun openLineDetail(data: SearchBean?) {
        data?.run {
            saveSearchHistory(data)
            startActivity(
                Intent(
                    this@SearchActivity,
                    LineDetailActivity::class.java
                )
                    .apply {
                        putExtra("lineName", data.routeName)
                        putExtra("lineNo", data.routeNo)
                    })
        }
    }

    /**
     * Passes route, direction and station fields. For a line row, stationName and stationNo may be
     * blank, since a blank stationName is what marks a line.
     */
    private fun openLineActivity(data: SearchBean?) {
        data?.run {
            saveSearchHistory(data)
            startActivity(
                Intent(
                    this@SearchActivity,
                    LineActivity::class.java
                )
                    .apply {
                        putExtra("line_routeNo", data.routeNo)
                        putExtra("line_direction", data.direction)
                        putExtra("line_stationNo", data.stationNo)
                        putExtra("line_stationName", data.stationName)
                    }
            )
        }
    }

    /**
     * Opens a station by its name and number.
     */
    private fun openStationActivity(data: SearchBean?) {
        data?.run {
            saveSearchHistory(data)
            startActivity(
                Intent(
                    this@SearchActivity,
                    StationActivity::class.java
                )
                    .apply {
                        putExtra("station_name", data.stationName)
                        putExtra("station_no", data.stationNo)

                    }
            )
        }
    }

    override fun hideKeyboard() {
        KeyboardUtils.hideSoftInput(this)
    }

    /**
     * When isShow is true, shows the history list and refreshes its adapter from searchHistory;
     * when false, shows the placeholder. Both hide the state view.
     */
    private fun showHistoryLayout(isShow: Boolean) {
        if (isShow) {
            findViewById<RelativeLayout>(R.id.layoutNoHistory).visibility = View.GONE
            findViewById<LinearLayout>(R.id.layoutHistory).visibility = View.VISIBLE
            findViewById<MultiStateView>(R.id.stateView)
                .visibility = View.GONE
            historyAdapter.setData(searchHistory)
        } else {
            findViewById<MultiStateView>(R.id.stateView)
                .visibility = View.GONE
            findViewById<RelativeLayout>(R.id.layoutNoHistory).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.layoutHistory).visibility = View.GONE
        }
    }

    /**
     * Keeps a most-recent-first list of at most 10 entries. A new item goes to index 0, so an 11th
     * pushes out the last one. An item already present, by SearchBean equality, moves to the front
     * without growing the list. The whole list is then written back as JSON.
     */
    private fun saveSearchHistory(info: SearchBean) {
        if (!searchHistory.contains(info)) {
            searchHistory.add(0, info)
            if (searchHistory.size > 10) {
                searchHistory.removeAt(searchHistory.size - 1)
            }
        } else {
            searchHistory.remove(info)
            searchHistory.add(0, info)
        }
        GsonUtils.toJson(searchHistory).let {
            MMKV.defaultMMKV().encode("search_history", it)
        }
    }

    /**
     * Trimmed blank text only shows a toast. Otherwise onSuccess drives the panes from the result,
     * and onError switches the state view to ERROR, whose retry button calls requestLocationSearch
     * again, and toasts the message.
     */
    private fun search(latitude: Double, longitude: Double) {
        val searchContent = findViewById<EditText>(R.id.edtSearch).text.toString().trim()
        if (searchContent.isEmpty()) {
            Toast.makeText(applicationContext, "请输入搜索内容", Toast.LENGTH_SHORT).show()
            return
        }
        viewModel.search(searchContent, latitude = latitude, longitude = longitude, onSuccess = { searchList ->
            when (searchList) {
                // A null result shows the EMPTY state, with both history panes hidden.
                null -> {
                    findViewById<RelativeLayout>(R.id.layoutNoHistory)
                        .visibility = View.GONE
                    findViewById<LinearLayout>(R.id.layoutHistory)
                        .visibility = View.GONE
                    findViewById<MultiStateView>(R.id.stateView)
                        .visibility = View.VISIBLE
                    findViewById<MultiStateView>(R.id.stateView)
                        ?.setViewState(MultiStateView.ViewState.EMPTY)
                }
                else -> {
                    // EMPTY is also shown when all three lists are null or empty. Any single
                    // non-empty list leads to CONTENT.
                    if (searchList.routeList.isNullOrEmpty()
                        && searchList.stationList.isNullOrEmpty()
                        && searchList.dzBusList.isNullOrEmpty()
                    ) {
                        findViewById<RelativeLayout>(R.id.layoutNoHistory)
                            .visibility = View.GONE
                        findViewById<LinearLayout>(R.id.layoutHistory)
                            .visibility = View.GONE
                        findViewById<MultiStateView>(R.id.stateView)
                            .visibility = View.VISIBLE
                        findViewById<MultiStateView>(R.id.stateView)
                            ?.setViewState(MultiStateView.ViewState.EMPTY)
                    } else {
                        findViewById<MultiStateView>(R.id.stateView)
                            ?.setViewState(MultiStateView.ViewState.CONTENT)

                        //处理公交
                        if (searchList.routeList.isNullOrEmpty()) {
                            findViewById<LinearLayout>(R.id.layoutLine).visibility =
                                View.GONE
                            findViewById<TextView>(R.id.tvLineTitle).visibility =
                                View.GONE
                        } else {
                            findViewById<LinearLayout>(R.id.layoutLine).visibility =
                                View.VISIBLE
                            findViewById<TextView>(R.id.tvLineTitle).visibility =
                                View.VISIBLE
                            lineAdapter.setData(searchList.routeList)
                            // The More link appears only when the reported total for that kind is
                            // at least 4: a total of 3 hides it, and 4 shows it.
                            if (searchList.routeTotal < 4) {
                                findViewById<TextView>(R.id.tvMoreLine).visibility =
                                    View.GONE
                            } else {
                                findViewById<TextView>(R.id.tvMoreLine).visibility =
                                    View.VISIBLE

                            }
                            // Tags each line result so that, once saved to history, the history
                            // click handler opens LineActivity for it.
                            searchList.routeList.forEach { it.type = 0 }
                        }
                        //处理自定义公交
                        if (searchList.dzBusList.isNullOrEmpty()) {
                            findViewById<LinearLayout>(R.id.layoutCustomLine).visibility =
                                View.GONE
                            findViewById<TextView>(R.id.tvCustomTitle).visibility =
                                View.GONE
                        } else {
                            findViewById<LinearLayout>(R.id.layoutCustomLine).visibility =
                                View.VISIBLE
                            findViewById<TextView>(R.id.tvCustomTitle).visibility =
                                View.VISIBLE
                            formulateLineAdapter.setData(searchList.dzBusList)
                            // Same threshold of 4 as for lines, applied to the custom line total.
                            if (searchList.dzBusTotal < 4) {
                                findViewById<TextView>(R.id.tvMoreCustomLine).visibility =
                                    View.GONE
                            } else {
                                findViewById<TextView>(R.id.tvMoreCustomLine).visibility =
                                    View.VISIBLE

                            }
                            // Tag 1 sends later history taps to LineDetailActivity.
                            searchList.dzBusList.forEach { it.type = 1 }
                        }
                        //处理站点
                        if (searchList.stationList.isNullOrEmpty()) {
                            findViewById<LinearLayout>(R.id.layoutStation).visibility =
                                View.GONE
                            findViewById<TextView>(R.id.tvStationTitle).visibility =
                                View.GONE
                        } else {
                            findViewById<LinearLayout>(R.id.layoutStation).visibility =
                                View.VISIBLE
                            findViewById<TextView>(R.id.tvStationTitle).visibility =
                                View.VISIBLE
                            stationAdapter.setData(searchList.stationList)
                            // Same threshold of 4, applied to the station total.
                            if (searchList.stationTotal < 4) {
                                findViewById<TextView>(R.id.tvMoreStation).visibility =
                                    View.GONE
                            } else {
                                findViewById<TextView>(R.id.tvMoreStation).visibility =
                                    View.VISIBLE
                            }
                            // Tag 2 sends later history taps to StationActivity.
                            searchList.stationList.forEach { it.type = 2 }
                        }

                        // Result mode is set only on this branch. The empty-result branches set
                        // visibility directly and leave viewMode unchanged until the text is
                        // cleared.
                        viewMode = modeResult
                        updateViewMode()
                    }
                }
            }
        }, onError = {
            findViewById<MultiStateView>(R.id.stateView)
                ?.setViewState(MultiStateView.ViewState.ERROR)
            showToast(it.message.toString())
        })
    }

}
