/*
 * Shows a card refund's result from the extras that start() puts on the intent. The state picks
 * the headline, and the card number, the amount in fen shown as yuan, and the order id fill the
 * rows. start() is the way in, because its keys are the private constants that initView reads
 * back.
 */
package com.welraria.bjfy.customer.ui.nfc.result.refund

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.NumberUtils
import com.welraria.bjfy.customer.R
import com.welraria.bjfy.customer.base.BaseActivity
import com.welraria.bjfy.customer.base.BaseViewModel

/** A refund's result: accepted or refused, with the card, the amount (fen) and the order. */
class RefundResultActivity : BaseActivity<BaseViewModel>() {

    override fun getLayoutId(): Int = R.layout.activity_refund_result

    override fun initView(savedInstanceState: Bundle?) {
        // A missing state extra falls back to failureState, so the page reads as a failure unless
        // successState (0) was passed.
        val success = intent.getIntExtra(STATE, failureState) == successState
        findViewById<TextView>(R.id.tvState).text = if (success) "退款申请成功" else "退款失败"
        findViewById<TextView>(R.id.tvCardNo).text = "卡号 ${intent.getStringExtra(CARD_NO).orEmpty()}"
        findViewById<TextView>(R.id.tvAmount).text =
            "退款金额 ${NumberUtils.format((intent.getStringExtra(AMOUNT)?.toDoubleOrNull() ?: 0.0) / 100, 2)} 元"
        findViewById<TextView>(R.id.tvOrderId).text = "订单号 ${intent.getStringExtra(ORDER_ID).orEmpty()}"
        findViewById<View>(R.id.tvClose).setOnClickListener { finish() }
    }

    companion object {
        const val successState = 0
        const val failureState = 1
        const val refundType = 1
        private const val STATE = "state"
        private const val CARD_NO = "cardNo"
        private const val AMOUNT = "refundAmount"
        private const val ORDER_ID = "orderId"

        /**
         * state should be successState or failureState, because any value other than 0 shows as a
         * failure.
         */
        fun start(activity: Activity, state: Int, type: Int, cardNo: String?, refundAmount: String?, orderId: String?) {
            activity.startActivity(Intent(activity, RefundResultActivity::class.java).putExtra(STATE, state)
                .putExtra("type", type).putExtra(CARD_NO, cardNo).putExtra(AMOUNT, refundAmount).putExtra(ORDER_ID, orderId))
        }
    }
}
