/*
 * Confirms a successful ticket purchase. The heading depends on whether it was a presale, and the
 * user can go on to the order detail. start packs the pay type, order id and presale flag as
 * extras, and initView reads the presale flag and order id back.
 */
package com.welraria.bjfy.customer.ui.formulatebus.buyticket

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.welraria.bjfy.customer.R
import com.welraria.bjfy.customer.base.BaseActivity
import com.welraria.bjfy.customer.base.BaseViewModel
import com.welraria.bjfy.customer.ui.mine.order.CustomOrderDetailActivity

/** A ticket bought: the way on to its order. */
class BuyTicketResultActivity : BaseActivity<BaseViewModel>() {

    override fun getLayoutId(): Int = R.layout.activity_buy_ticket_result

    override fun initView(savedInstanceState: Bundle?) {
        applyStatusBarPadding(findViewById(R.id.flToolbar))
        findViewById<View>(R.id.imgBack).setOnClickListener { finish() }
        // The presale flag defaults to false, so a missing extra shows the plain success text.
        findViewById<TextView>(R.id.tvResult).text = if (intent.getBooleanExtra(PRESALE, false)) "预售车票购买成功" else "购票成功"
        findViewById<View>(R.id.tvOrder).setOnClickListener {
            // The order id is passed along unchanged and may be null. Finishing afterwards means
            // going back from the order detail skips this result screen.
            startActivity(Intent(this, CustomOrderDetailActivity::class.java).putExtra("orderId", intent.getStringExtra(ORDER_ID)))
            finish()
        }
    }

    companion object {
        const val thirdPartyPayType = 1
        const val balancePayType = 2
        /** The pay type an order's pass-back names: a ticket bought here. */
        const val attachPayType = 3
        private const val PAY_TYPE = "payType"
        private const val ORDER_ID = "orderId"
        private const val PRESALE = "isPresale"

        fun start(activity: Activity, payType: Int, orderId: String?, isPresale: Boolean) {
            activity.startActivity(Intent(activity, BuyTicketResultActivity::class.java).putExtra(PAY_TYPE, payType)
                .putExtra(ORDER_ID, orderId).putExtra(PRESALE, isPresale))
        }
    }
}
