package com.welraria.bjfy.customer.ui.topup

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.NumberUtils
import com.welraria.bjfy.customer.R
import com.welraria.bjfy.customer.ui.journey.JourneyActivity

/** 充值记录: the balance (extra money, in fen) over the account and card top-ups. */
class TopUpActivity : JourneyActivity() {

    override val orderTypes = "01,03"

    override val listTitle = "充值记录"

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        findViewById<TextView>(R.id.tvBalance).apply {
            visibility = View.VISIBLE
            text = "账户余额 ${NumberUtils.format(intent.getDoubleExtra("money", 0.0) / 100, 2)} 元"
        }
    }
}
