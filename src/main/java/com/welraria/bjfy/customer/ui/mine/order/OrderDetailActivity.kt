/*
 * Shows one order's details and lets the user pay, recharge by NFC or request a refund for it.
 * initView chooses which sections show from the order type passed in the intent, and onResume
 * reloads the order through the view model every time the screen comes back. The loaded
 * JourneyInfo is kept in journeyInfo; the pay, NFC and refund actions do nothing until it is set.
 * Paying splits by channel: either a password dialog or a charge request that hands parameters to
 * PayHelper, whose result arrives in payHandler as a toast.
 */
package com.welraria.bjfy.customer.ui.mine.order

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.Button
import android.widget.Toast

import com.blankj.utilcode.util.NumberUtils
import com.blankj.utilcode.util.ToastUtils
import com.welraria.bjfy.customer.R
import com.welraria.bjfy.customer.base.BaseActivity
import com.welraria.bjfy.customer.net.bean.JourneyInfo
import com.welraria.bjfy.customer.net.bean.qr.PayResult
import com.welraria.bjfy.customer.ui.CodeTexts
import com.welraria.bjfy.customer.ui.nfc.charge.NfcChargeActivity
import com.welraria.bjfy.customer.ui.nfc.result.refund.RefundResultActivity
import com.welraria.bjfy.customer.util.ClickGuard
import com.welraria.bjfy.customer.util.DialogFactory
import com.welraria.bjfy.customer.util.PayHelper
import com.welraria.bjfy.customer.view.MultiStateView
import com.zd.corelibrary.ext.text
import com.zd.corelibrary.ext.stringExtra
import com.zd.corelibrary.ext.showToast
import kotlinx.android.synthetic.main.activity_order_detail.*

class OrderDetailActivity : BaseActivity<OrderDetailViewModel>() {

    // Read lazily from the intent extras; orderId is sent with every view model call and orderType
    // decides both the layout and the fields filled in.
    private val orderId by lazy { intent.stringExtra("orderId") }
    private val orderType by lazy { intent.stringExtra("orderType") }
    // Stays null until a load succeeds with data.
    private var journeyInfo: JourneyInfo? = null
    // Matched against Message.what in payHandler, so only messages with what 11 are read as
    // payment results.
    private val payRequestCode = 11
    // Holds whichever password or confirm dialog is current, so the old one can be dismissed
    // before it is replaced.
    private var dialog: Dialog? = null

    // Wraps msg.obj, a string map, in PayResult and shows one toast per resultStatus, e.g. "6001"
    // shows that the payment was cancelled; any unlisted status shows a generic payment error.
    private val payHandler = @SuppressLint("HandlerLeak")
    object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                payRequestCode -> {
                    @Suppress("UNCHECKED_CAST")
                    val payResult = PayResult(msg.obj as Map<String?, String?>)
                    when (payResult.resultStatus) {
                        // 支付成功
                        "9000" -> ToastUtils.showShort("订单支付成功")
                        "5000" -> ToastUtils.showShort("订单支付重复请求")
                        "6001" -> ToastUtils.showShort("订单支付已取消")
                        "6002" -> ToastUtils.showShort("订单支付网络连接出错，请重试")
                        "6004" -> ToastUtils.showShort("未获取到支付结果，请稍后查询重试")
                        "4000" -> ToastUtils.showShort("订单支付失败")
                        else -> ToastUtils.showShort("支付错误")
                    }
                }
            }
        }
    }

    override fun getLayoutId() = R.layout.activity_order_detail

    override fun initView(savedInstanceState: Bundle?) {
        // Type "01" (account recharge) and "03" (card-tap recharge) show the recharge block and
        // hide line info; only "03" shows the pay status, card and trade time rows; "02" shows
        // line info with type and time rows; any other type keeps the layout defaults.
        when (orderType) {
            "01" -> {
                tv_pay_channel.text("账户充值")
                ll_line_info.visibility = View.GONE
                ll_recharge_info.visibility = View.VISIBLE
                tv_dd_type_ll.visibility = View.GONE
                tv_dd_time_ll.visibility = View.GONE
                tv_dd_pay_ll.visibility = View.GONE
                tv_dd_car_ll.visibility = View.GONE
                tv_qc_time_ll.visibility = View.GONE
            }
            "02" -> {
                ll_line_info.visibility = View.VISIBLE
                ll_recharge_info.visibility = View.GONE
                tv_dd_type_ll.visibility = View.VISIBLE
                tv_dd_time_ll.visibility = View.VISIBLE
                tv_dd_pay_ll.visibility = View.GONE
                tv_dd_car_ll.visibility = View.GONE
                tv_qc_time_ll.visibility = View.GONE
            }

            "03" -> {
                tv_pay_channel.text("贴卡充值")
                ll_line_info.visibility = View.GONE
                ll_recharge_info.visibility = View.VISIBLE
                tv_dd_type_ll.visibility = View.GONE
                tv_dd_time_ll.visibility = View.GONE
                tv_dd_pay_ll.visibility = View.VISIBLE
                tv_dd_car_ll.visibility = View.VISIBLE
                tv_qc_time_ll.visibility = View.VISIBLE
            }
        }

        rl_pay.setOnClickListener {
            // ClickGuard stops repeated taps from starting more than one payment.
            if (ClickGuard.isClickAllowed()) {
                journeyInfo?.let { payByChannel(it) }
            }
        }

        // Unlike the pay and refund buttons, this one is not throttled by ClickGuard; it only
        // needs the order to be loaded.
        tv_goNfc.setOnClickListener {
            if (journeyInfo != null) {
                val intent = Intent(this@OrderDetailActivity, NfcChargeActivity::class.java)
                startActivity(intent)
            }
        }

        tv_refund.setOnClickListener {
            if (ClickGuard.isClickAllowed() && journeyInfo != null) {
                requestRefund()
            }
        }

        // The retry button is bound here and bound again in the load error callback, so retry
        // works whichever path shows the error view first.
        stateView?.getView(MultiStateView.ViewState.ERROR)?.findViewById<Button?>(R.id.retry)
            ?.setOnClickListener {
                loadOrderDetail()
            }
    }

    override fun initListener() {
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume refreshes the status after returning from payment, NFC or
        // refund screens.
        loadOrderDetail()
    }

    // Fills the screen from getOrderDetail: null data shows the empty state, an error shows the
    // error state.
    private fun loadOrderDetail() {
        viewModel.getOrderDetail(orderId, { data ->
            if (data != null) {
                journeyInfo = data
                stateView.viewState = MultiStateView.ViewState.CONTENT
                // The pay button, trade-time row and status colours are reset to their defaults
                // before the status is applied, so a reload does not keep state from an earlier
                // one.
                rl_pay.visibility = View.GONE
                tv_qc_rl.visibility = View.GONE
                tv_pay_status.setTextColor(resources.getColor(R.color.color_orange_warning))
                tv_pay_info_status.setTextColor(resources.getColor(R.color.color_orange_cost))
                // Example: status "13" on type "03" turns both status texts red and shows the
                // trade-time row; "04" on type "03" shows the row but stays orange; "08" shows the
                // pay button only for type "01".
                when (data.orderStatus) {
                    "08", "10", "13", "03", "04", "05" -> {
                        when (data.orderStatus) {
                            "08" -> {
                                if (orderType == "01") {
                                    rl_pay.visibility = View.VISIBLE
                                }
                            }
                            "10", "13", "03" -> {
                                tv_pay_status.setTextColor(resources.getColor(R.color.color_red_risk))
                                tv_pay_info_status.setTextColor(resources.getColor(R.color.color_red_risk))
                                if (data.orderStatus == "13" && orderType == "03") {
                                    tv_qc_rl.visibility = View.VISIBLE
                                }
                            }
                            "04", "05" -> if (orderType == "03") {
                                tv_qc_rl.visibility = View.VISIBLE
                                if (data.orderStatus == "05") {
                                    tv_pay_status.setTextColor(resources.getColor(R.color.color_red_risk))
                                    tv_pay_info_status.setTextColor(resources.getColor(R.color.color_red_risk))
                                }
                            }
                        }
                    }
                }
                when (orderType) {
                    "02" -> {
                        tv_bus_name.text(data.getInLineInfo)
                        tv_station_name.text(data.getInStation)
                        tv_order_time_up.text(data.getInTime)
                        tv_order_time_down.text(data.getOutTime)
                        if (data.getOutStation.isNullOrEmpty()) {
                            tv_order_time_down.visibility = View.GONE
                            tv_station_name_end.visibility = View.GONE
                        } else {
                            tv_order_time_down.visibility = View.VISIBLE
                            tv_station_name_end.visibility = View.VISIBLE
                            tv_station_name_end.text(data.getOutStation)
                        }
                        // Amounts arrive in hundredths, e.g. orderAmount "1250" becomes 12.50元; a
                        // null amount shows 0.00.
                        tv_trip_fare.text("${NumberUtils.format(
                            (data.orderAmount?:"0").toInt().div(100.0), 2)}元")
                        tv_amount.text("${NumberUtils.format((data.realAmount?:"0").toInt().div(100.0), 2)}元")
                    }
                    "01" -> {
                        tv_pay_info_amount.text("￥${NumberUtils.format(
                            (data.orderAmount?:"0").toInt().div(100.0),
                            2)
                        }")
                    }
                    "03" -> {
                        tv_pay_info_amount.text("￥${NumberUtils.format(
                            (data.orderAmount ?:"0").toInt().div(100.0), 2)}")
                        tv_dd_pay_status.text(CodeTexts.getStatusText(data.payStatus))
                        tv_dd_pay_car.text(data.cardNo)
                        tv_qc_time.text(data.tradeTime)
                    }
                }
                // The pay type row takes its text from payChannel, and missing pay time shows
                // "--".
                tv_dd_type.text(CodeTexts.getOrderStateText(data.payChannel))
                tv_dd_time.text(data.payTime ?: "--")
                tv_order_num.text(data.orderId)
                tv_ordered_time.text(data.createTime)
                tv_pay_status.text(CodeTexts.getCodeText(data.orderStatus))
                tv_pay_info_status.text(CodeTexts.getCodeText(data.orderStatus))
            } else {
                stateView.viewState = MultiStateView.ViewState.EMPTY
            }
        }, { errorMsg ->
            rl_pay.visibility = View.GONE
            stateView.viewState = MultiStateView.ViewState.ERROR
            stateView.getView(MultiStateView.ViewState.ERROR)?.findViewById<Button?>(R.id.retry)
                ?.setOnClickListener {
                    loadOrderDetail()
                }
        })
    }

    // Status "0" opens the refund result screen in its success state and "1" in its failure state;
    // a null bean or any other status does nothing, and an error is shown as a toast.
    private fun requestRefund() {
        viewModel.refund(orderId, { bean ->
            if (bean != null) {
                if (bean.status == "0") {
                    RefundResultActivity.start(
                        this@OrderDetailActivity,
                        RefundResultActivity.successState,
                        RefundResultActivity.refundType,
                        bean.cardNo,
                        refundAmount = bean.refundAmount,
                        orderId = bean.orderId
                    )
                } else if (bean.status == "1") {
                    RefundResultActivity.start(
                        this@OrderDetailActivity,
                        RefundResultActivity.failureState,
                        RefundResultActivity.refundType,
                        bean.cardNo,
                        refundAmount = bean.refundAmount,
                        orderId = bean.orderId
                    )
                }
            }
        }, { e ->
            Toast.makeText(applicationContext, e.message.toString(), Toast.LENGTH_SHORT).show()
        })
    }

    // Channel "04" pays with a password in the app; every other channel requests charge parameters
    // first. A missing amount is sent as 0.
    private fun payByChannel(journeyInfo: JourneyInfo) {
        if (journeyInfo.payChannel == "04") {
            showPasswordDialog(
                journeyInfo.orderId, journeyInfo.amount?.toInt() ?: 0
            )
        } else {
            requestCharge(
                journeyInfo.amount?.toInt() ?: 0,
                journeyInfo.payChannel, journeyInfo.orderId
            )
        }
    }

    // Dismissing first keeps only one dialog on screen; the dialog's second callback passes the
    // typed password on, and its first does nothing.
    private fun showPasswordDialog(orderId: String?, amount: Int) {
        dialog?.dismiss()
        dialog = DialogFactory.createPasswordDialog(
            this@OrderDetailActivity,
            amount ,
            { }
        )
        { password ->
            submitPassword(password, orderId, amount)
        }
        // Safe to force-unwrap, as the field was assigned just above.
        dialog!!.show()
    }

    // Success reloads the order to show the new status; any failure, whatever its cause, swaps in
    // a confirm dialog saying the password was wrong.
    private fun submitPassword(pass: String, orderId: String?, amount: Int) {
        viewModel.payWithPassword(pass, orderId, { _ ->
            loadOrderDetail()
        }, { e ->
            dialog?.dismiss()
            // One button's callback reopens the password dialog with the same order and amount,
            // the other only closes this dialog.
            dialog = DialogFactory.createConfirmDialog(this@OrderDetailActivity,
                "支付密码错误，请重试", null, "忘记密码", "重试", "#D91A1A1A", "#FF00A862", {
                    showPasswordDialog(orderId, amount)
                },
                {
                    dialog?.dismiss()
                })
            dialog!!.show()
        })
    }

    // Only non-null data goes on to launch payment; a failure is shown as a toast with the error
    // message.
    private fun requestCharge(amount: Int, payChannel: String?, orderId: String?) {
        viewModel.requestCharge(amount, payChannel, orderId, { data ->
            if (data != null) {
                launchPayment(payChannel, data.payparm)
            }
        }, { e ->
            showToast(e.message.toString())
        })
    }

    // Channel "06" uses PayHelper.wechatChannel and "07" uses PayHelper.alipayChannel; any other
    // channel leaves mPackage null and nothing is launched.
    private fun launchPayment(payChannel: String?, payParam: String) {
        var mPackage: String? = null
        when (payChannel) {
            "06" -> mPackage = PayHelper.wechatChannel
            "07" -> mPackage = PayHelper.alipayChannel
        }
        if (mPackage != null) {
            // payHandler is passed in so the payment result comes back through the handler's
            // status toasts.
            PayHelper().pay(
                this@OrderDetailActivity,
                mPackage,
                payParam,
                payHandler,
                "CustomOrderDetailActivity"
            )
        }
    }
}
