/*
 * Lists the classes of one custom-bus line. initData queries them using the lineNo extra and puts
 * them into the adapter. Each row shows its stations, times, class number, yuan price and an
 * optional discount badge. Tapping a row opens ClassesDetailsActivity for that class, keyed by its
 * classNo.
 */
package com.welraria.bjfy.customer.ui.formulatebus.linedetail

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welraria.bjfy.customer.R
import com.welraria.bjfy.customer.base.BaseActivity
import com.welraria.bjfy.customer.base.BaseViewModel
import com.welraria.bjfy.customer.net.api.ApiService
import com.welraria.bjfy.customer.net.bean.QueryLineBean
import com.welraria.bjfy.customer.ui.formulatebus.classes.ClassesDetailsActivity
import com.welraria.bjfy.customer.util.MoneyUtil
import com.zd.corelibrary.base.SimpleAdapter
import com.zd.corelibrary.ext.showToast
import com.zd.corelibrary.ext.text

/** A custom-bus line (extras lineName, lineNo): its classes; a class opens its detail. */
class LineDetailActivity : BaseActivity<BaseViewModel>() {

    /**
     * The adapter starts with an empty mutable list. initData replaces the rows through setData
     * once the line's classes arrive.
     */
    private val adapter = object : SimpleAdapter<QueryLineBean>(mutableListOf(), R.layout.item_the_lines_info) {
        override fun convert(holder: BaseViewHolder, data: QueryLineBean, position: Int) {
            val view = holder.containerView!!
            // A null or empty label hides the badge with GONE, so rows without a discount leave no
            // gap for it.
            view.findViewById<TextView>(R.id.itemBusMessage).visibility = if (data.discountLabel.isNullOrEmpty()) View.GONE else View.VISIBLE
            view.findViewById<TextView>(R.id.itemBusMessage).text(data.discountLabel)
            view.findViewById<TextView>(R.id.itemBusStart).text(data.startStationName)
            view.findViewById<TextView>(R.id.itemBusEnd).text(data.endStationName)
            // The price is in fen and is shown divided by 100 through MoneyUtil.div, so 1250 fen
            // becomes 12.5 yuan.
            view.findViewById<TextView>(R.id.itemBusMoney).text(MoneyUtil.div(data.price.toString(), "100"))
            view.findViewById<TextView>(R.id.itemBusStartTime).text(data.classStartTime)
            view.findViewById<TextView>(R.id.itemBusEndTime).text(data.classArriveTime)
            view.findViewById<TextView>(R.id.itemBusNumber).text(data.classNo)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_line_detail

    override fun initView(savedInstanceState: Bundle?) {
        applyStatusBarPadding(findViewById(R.id.flToolbar))
        findViewById<View>(R.id.imgBack).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tvTitle).text = intent.getStringExtra("lineName")
        findViewById<RecyclerView>(R.id.recycler).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler).adapter = adapter
        // A row with a null classNo opens the detail with an empty class number.
        adapter.setOnItemClickListener { _, line ->
            startActivity(Intent(this, ClassesDetailsActivity::class.java).putExtra("bus_class_no", line.classNo.orEmpty()))
        }
    }

    override fun initData() {
        viewModel.launchRequest({
            // If the lineNo extra is missing, the request sends an empty routeNo.
            ApiService.instance.queryLineByRoute(viewModel.request("routeNo" to intent.getStringExtra("lineNo").orEmpty()))
        }, { adapter.setData(it) }, { showToast(it.message.toString()) })
    }
}
