/*
 * Lists the user's orders of orderTypes with route, time, amount and status, and opens a tapped
 * row's detail. The class is open, so a subclass can override orderTypes and listTitle to show
 * other order types under another title. initData loads the list through
 * JourneyViewModel.loadOrders and sets the MultiStateView; the retry button on its error page runs
 * initData again.
 */
package com.welraria.bjfy.customer.ui.journey

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.NumberUtils
import com.welraria.bjfy.customer.R
import com.welraria.bjfy.customer.base.BaseActivity
import com.welraria.bjfy.customer.net.bean.Journey
import com.welraria.bjfy.customer.ui.CodeTexts
import com.welraria.bjfy.customer.ui.mine.order.CustomOrderDetailActivity
import com.welraria.bjfy.customer.ui.mine.order.OrderDetailActivity
import com.welraria.bjfy.customer.view.MultiStateView
import com.zd.corelibrary.base.SimpleAdapter

/** 乘车记录: the rides and custom-bus tickets; a row opens its order detail. */
open class JourneyActivity : BaseActivity<JourneyViewModel>() {

    /** The order types listed. */
    open val orderTypes = "02,04"

    /**
     * Read in initView, so an override becomes the screen title.
     */
    open val listTitle = "乘车记录"

    private val adapter = object : SimpleAdapter<Journey>(mutableListOf(), R.layout.item_journey) {
        override fun convert(holder: BaseViewHolder, data: Journey, position: Int) {
            holder.containerView!!.findViewById<TextView>(R.id.tvTitle).text = data.getInLineInfo
            holder.containerView.findViewById<TextView>(R.id.tvTime).text = data.createTime
            holder.containerView.findViewById<TextView>(R.id.tvAmount).text =
                "${NumberUtils.format((data.orderAmount?.toDoubleOrNull() ?: 0.0) / 100, 2)}元"
            // CodeTexts turns the orderStatus code into display text.
            holder.containerView.findViewById<TextView>(R.id.tvStatus).text = CodeTexts.getCodeText(data.orderStatus)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_journey

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<View>(R.id.imgBack).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tvTitle).text = listTitle
        findViewById<RecyclerView>(R.id.recycler).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler).adapter = adapter
        // Type "04" orders open CustomOrderDetailActivity with only orderId; every other type
        // opens OrderDetailActivity with orderId and orderType.
        adapter.setOnItemClickListener { _, item ->
            startActivity(
                if (item.orderType == "04") Intent(this, CustomOrderDetailActivity::class.java).putExtra("orderId", item.orderId)
                else Intent(this, OrderDetailActivity::class.java).putExtra("orderId", item.orderId).putExtra("orderType", item.orderType)
            )
        }
        // If the error view or its retry button is absent, no retry listener is set.
        stateView().getView(MultiStateView.ViewState.ERROR)?.findViewById<Button>(R.id.retry)?.setOnClickListener { initData() }
    }

    private fun stateView() = findViewById<MultiStateView>(R.id.stateView)

    override fun initData() {
        viewModel.loadOrders(orderTypes, {
            adapter.setData(it)
            // Null and empty lists show EMPTY.
            stateView().viewState = if (it.isNullOrEmpty()) MultiStateView.ViewState.EMPTY else MultiStateView.ViewState.CONTENT
        }, { stateView().viewState = MultiStateView.ViewState.ERROR })
    }
}
