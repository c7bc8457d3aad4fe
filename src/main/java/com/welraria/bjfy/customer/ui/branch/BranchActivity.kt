/*
 * Shows a paged list of service branches ordered by the user's position and opens a map screen for
 * the branch that is tapped. Every load goes through locateAndLoad, which gets a location fix,
 * converts it to the list's coordinate system and passes it to dispatchLoad. dispatchLoad then
 * either resets to page 1 or asks for the next page. Both paths share the branches list and
 * currentPage with the adapter and the refresh layout. A MultiStateView switches between content,
 * empty and error states.
 */
package com.welraria.bjfy.customer.ui.branch

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.NumberUtils
import com.blankj.utilcode.util.PhoneUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.welraria.bjfy.customer.R
import com.welraria.bjfy.customer.base.BaseActivity
import com.welraria.bjfy.customer.net.bean.Branch
import com.welraria.bjfy.customer.util.GpsCoordinateConverter
import com.welraria.bjfy.customer.util.LocationUtil
import com.welraria.bjfy.customer.view.MultiStateView
import com.zd.corelibrary.base.SimpleAdapter
import com.zd.corelibrary.ext.text
import com.zd.corelibrary.ext.showToast
import kotlinx.android.synthetic.main.branch_activity.*

class BranchActivity : BaseActivity<BranchViewModel>() {
    // Backing list handed to the adapter. A refresh replaces it with the list the view model
    // returns, and load-more appends to whichever list is current at that point.
    private var branches: ArrayList<Branch>? = arrayListOf()
    private var currentPage = 1
    private var adapter: InfoRVAdapter? = null

    override fun getLayoutId() = R.layout.branch_activity

    override fun initData() {
        branchRec.layoutManager = LinearLayoutManager(this)
        adapter = InfoRVAdapter(branches)
        branchRec.adapter = adapter

        adapter?.setOnItemClickListener { _, branch ->
            branch?.let {
                val context = this
                val address = branch.networkAddress
                val longitude = branch.longitude
                val latitude = branch.latitude

                if (address.isNullOrEmpty() || longitude.isNullOrEmpty() || latitude.isNullOrEmpty()) {
                    context.showToast("抱歉,暂无地址信息")
                } else {
                    val mapIntent = Intent(context, BranchMapActivity::class.java)
                    mapIntent.putExtra("branch_name", branch.networkName)
                    mapIntent.putExtra("branch_address", branch.networkAddress)
                    mapIntent.putExtra("branch_longitude", branch.longitude)
                    mapIntent.putExtra("branch_latitude", branch.latitude)
                    context.startActivity(mapIntent)
                }
            }
        }
    }


    /**
     * 更新视图状态
     */
    private fun updateViewState() {
        // A null or empty result shows the empty state and skips setData.
        if (!branches.isNullOrEmpty()) {
            stateView?.setViewState(MultiStateView.ViewState.CONTENT)
            adapter?.setData(branches)
        } else {
            stateView?.setViewState(MultiStateView.ViewState.EMPTY)
        }
    }

    /**
     * 显示错误状态
     */
    private fun showErrorState() {
        stateView?.setViewState(MultiStateView.ViewState.ERROR)
    }

    override fun initView(savedInstanceState: Bundle?) {
        applyStatusBarPadding(flToolbar)
        setStatusBarLightMode(true)

        imgBack.setOnClickListener(this ::onBackClick)

        // The retry button lives inside the error-state view, so it repeats the same full load
        // with a progress indicator.
        stateView?.getView(MultiStateView.ViewState.ERROR)?.run {
            findViewById<Button>(R.id.retry)?.setOnClickListener(this@BranchActivity ::onRetryClick)
        }

        // 设置刷新和加载更多监听器
        refreshLayout.setOnRefreshListener(OnRefreshListener(this ::onRefresh))
        refreshLayout.setOnLoadMoreListener(OnLoadMoreListener(this::onLoadMore))
        // The first load uses the defaults: show a progress indicator and start from page 1.
        locateAndLoad()
    }


    private fun onBackClick(view: View) {
        finish()
    }

    private fun onRetryClick(view: View) {
        locateAndLoad()
    }

    // Pull-to-refresh and load-more both skip the progress dialog, because the refresh layout
    // already shows its own indicator.
    private fun onRefresh(it: RefreshLayout) {
        locateAndLoad(false, true)
    }

    private fun onLoadMore(it: RefreshLayout) {
        locateAndLoad(false, false)
    }


    /**
     * 定位并加载网点数据
     * @param refresh 刷新还是加载更多
     */
    private fun locateAndLoad(showProgress: Boolean = true, refresh: Boolean = true) {
        if (showProgress) {
            showLoading()
        }
        // Because location?.latitude != 0.0 evaluates to true when location is null, the explicit
        // null check is what keeps a missing fix out. A missing fix or one at exactly 0.0 falls
        // back to empty coordinate strings, so the request still goes out without a position.
        LocationUtil.requestLocation { location ->
            if (location?.latitude != 0.0 && location?.longitude != 0.0 && location != null) {
                // 转换坐标
                val gridCoords = GpsCoordinateConverter.convert(location.latitude, location.longitude)
                // Element 1 of the converted pair is passed as longitude and element 0 as
                // latitude, matching dispatchLoad's parameter order.
                dispatchLoad(showProgress, refresh, gridCoords[1].toString(), gridCoords[0].toString())
            } else {
                dispatchLoad(showProgress, refresh, "", "")
            }
        }
    }

    private fun dispatchLoad(showProgress: Boolean, refresh: Boolean, longitude: String, latitude: String) {
        if (refresh) {
            refreshBranches(showProgress, longitude, latitude)
        } else {
            loadMoreBranches(longitude, latitude)
        }
    }

    /**
     * 刷新网点数据
     */
    private fun refreshBranches(showProgress: Boolean, longitude: String, latitude: String) {

        // A refresh always restarts paging, so a later load-more asks for page 2 again.
        currentPage = 1
        viewModel.fetchBranches(currentPage, latitude, longitude, { branchList ->
            branches = branchList
            // 更新视图状态
            updateViewState()
            // 刷新完成
            refreshLayout?.finishRefresh(0)
        }, { exception ->
            // 处理异常
            showToast(exception.message.toString())
            refreshLayout?.finishRefresh(false)
            showErrorState()
        })
        if (showProgress) {
            hideLoading()
        }
    }

    /**
     * 加载更多网点数据
     */
    private fun loadMoreBranches(longitude: String, latitude: String) {
        // The page number is advanced before the request and rolled back on an empty result or an
        // error. For example, if page 3 comes back empty, currentPage returns to 2 and the next
        // pull asks for page 3 again.
        currentPage++
        viewModel.fetchBranches(currentPage, latitude, longitude, { branchList ->
            if (!branchList.isNullOrEmpty()) {
                refreshLayout?.finishLoadMore(0)
                branches?.addAll(branchList)
                updateViewState()
            } else {
                refreshLayout?.finishLoadMoreWithNoMoreData()
                currentPage--
            }
        }, { exception ->
            // 加载更多失败，恢复页码
            currentPage--
            refreshLayout?.finishLoadMore(false)
        })
    }

    inner class InfoRVAdapter(itemDatas: List<Branch>?) : SimpleAdapter<Branch>(itemDatas, R.layout.branch_item) {
        override fun convert(holder: BaseViewHolder, data: Branch, i: Int) {
            val activity = this@BranchActivity
            // Rows are reused, so the distance label is hidden and the scope chips are cleared
            // first. Without this, a recycled row would keep the previous branch's chips and
            // distance.
            holder.containerView!!.findViewById<TextView>(R.id.item_branch_km).visibility = View.GONE
            holder.containerView!!.findViewById<LinearLayout>(R.id.layout).removeAllViews()

            holder.containerView!!.findViewById<TextView>(R.id.item_branch).text(data.networkName)
            holder.containerView!!.findViewById<TextView>(R.id.item_branch_time).text("营业时间：${data.businessHours}")
            holder.containerView!!.findViewById<TextView>(R.id.item_branch_phone).text("服务热线：${data.networkPhone}")
            holder.containerView!!.findViewById<TextView>(R.id.item_branch_address).text("地址：${data.networkAddress}")

            if (!data.networkIntrduce.isNullOrEmpty()) {
                holder.containerView!!.findViewById<TextView>(R.id.item_branch_introduce).visibility = View.VISIBLE
                holder.containerView!!.findViewById<TextView>(R.id.item_branch_introduce).text("介绍：${data.networkIntrduce}")
            } else {
                holder.containerView!!.findViewById<TextView>(R.id.item_branch_introduce).visibility = View.GONE
            }

            // businessRange is a "|"-separated list of codes. Each code inflates one chip into
            // R.id.layout. Codes "1" to "4" get a label, and any other code still adds a chip with
            // the layout's default text.
            data.businessRange?.split("|")?.forEach {
                val view = activity.layoutInflater.inflate(R.layout.activity_customer_scope_item,
                    holder.containerView?.findViewById<ViewGroup>(R.id.flToolbar), false)
                when (it) {
                    "1" -> view.findViewById<TextView>(R.id.customerScope).text("购卡")
                    "2" -> view.findViewById<TextView>(R.id.customerScope).text("充值")
                    "3" -> view.findViewById<TextView>(R.id.customerScope).text("退卡")
                    "4" -> view.findViewById<TextView>(R.id.customerScope).text("补登")
                }
                holder.containerView!!.findViewById<LinearLayout>(R.id.layout).addView(view)
            }

            // A distance of 0.0 keeps the label hidden. Values above 1000 are treated as metres
            // and shown in kilometres with two decimals, so 1500 becomes "距您1.50km". Exactly 1000
            // falls to the metre branch and shows "距您1000m".
            if (data.distance != 0.0) {
                holder.containerView!!.findViewById<TextView>(R.id.item_branch_km).visibility = View.VISIBLE
                if (data.distance > 1000) {
                    val kmValue = data.distance / 1000
                    val distance = NumberUtils.format(kmValue, 2)
                    holder.containerView!!.findViewById<TextView>(R.id.item_branch_km).text = "距您${distance}km"
                } else {
                    holder.containerView!!.findViewById<TextView>(R.id.item_branch_km).text = "距您${NumberUtils.format(data.distance, 0)}m"
                }
            }

            holder.containerView!!.findViewById<ImageView>(R.id.item_branch_phone_iv).setOnClickListener {
                this.onPhoneClick(data,it)
            }
        }

        private fun onPhoneClick(
            data: Branch,
            it: View?
        ) {
            // The dialer is only opened for a non-empty number. Otherwise the user sees a toast
            // instead.
            if (!data.networkPhone.isNullOrEmpty()) {
                PhoneUtils.dial(data.networkPhone)
            } else {
                context?.let {
                    it.showToast("抱歉,暂无电话信息")
                }
            }
        }


    }

}
