/*
 * Shows one custom-bus class. initData loads it using the bus_class_no extra, stores it in classes
 * and hands it to the bottom sheet view. The buy button forwards its fields to BuyTicketActivity.
 * buy does nothing until that load succeeds, because classes is null before then. The companion
 * fields are static, so they are shared by every instance and keep their values after this screen
 * closes.
 */
package com.welraria.bjfy.customer.ui.formulatebus.classes

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.welraria.bjfy.customer.R
import com.welraria.bjfy.customer.base.BaseActivity
import com.welraria.bjfy.customer.base.BaseViewModel
import com.welraria.bjfy.customer.net.api.ApiService
import com.welraria.bjfy.customer.net.bean.Classes
import com.welraria.bjfy.customer.ui.formulatebus.buyticket.BuyTicketActivity
import com.welraria.bjfy.customer.ui.formulatebus.classes.bottom.ClassesDetailsBottomView
import com.welraria.bjfy.customer.util.MoneyUtil
import com.yinglan.scrolllayout.ScrollLayout
import com.zd.corelibrary.ext.showToast

/** A custom-bus class (extra bus_class_no): its stations, times and seats, and "buy". */
class ClassesDetailsActivity : BaseActivity<BaseViewModel>() {

    private val bottomView by lazy { ClassesDetailsBottomView(this) }
    private var classes: Classes? = null

    override fun getLayoutId(): Int = R.layout.activity_classes_details

    override fun initView(savedInstanceState: Bundle?) {
        applyStatusBarPadding(findViewById(R.id.flToolbar))
        findViewById<View>(R.id.imgBack).setOnClickListener { finish() }
        // The bottom view is added to the ScrollLayout and its scroll view linked to it, so
        // dragging the sheet and scrolling its content work together. The sheet starts open.
        findViewById<ScrollLayout>(R.id.slBottom).apply {
            addView(bottomView)
            setAssociatedScrollView(bottomView.csvBottomContent)
            setToOpen()
        }
        findViewById<View>(R.id.tvBuy).setOnClickListener { buy() }
    }

    override fun initData() {
        viewModel.launchRequest({
            // If the extra is missing, the request sends an empty classNo rather than null.
            ApiService.instance.queryCustomizeClassInfo(viewModel.request("classNo" to intent.getStringExtra("bus_class_no").orEmpty()))
        }, {
            classes = it
            bottomView.bindData(it)
        }, { showToast(it.message.toString()) })
    }

    /** The class has no seat left: it can't be bought. */
    fun onSeatsFull() {
        findViewById<View>(R.id.tvBuy).isEnabled = false
    }

    private fun buy() {
        val data = classes ?: return
        // The price goes out in yuan, as the fen value divided by 100 through MoneyUtil.div.
        // stationInfo is an ArrayList of Serializable stations, so it fits into a Serializable
        // extra.
        startActivity(Intent(this, BuyTicketActivity::class.java).putExtra("bus_class_no", data.classNo)
            .putExtra("bus_route_no", data.routeNo).putExtra("bus_start_station", data.startStationName)
            .putExtra("bus_end_station", data.endStationName).putExtra("bus_price", MoneyUtil.div(data.price.toString(), "100"))
            .putExtra("bus_about", data.presale).putExtra("bus_station_info", data.stationInfo))
    }

    companion object {
        /** The outbound and the return timing stop of the class shown; null while none is shown. */
        var time_stationNo: String? = null
        var return_time_stationNo: String? = null

        /** The isUpOff of a boarding station, which gets the "up" mark. */
        fun getUpType(): Int = 1
    }
}
