/*
 * Shows one order's journey details, prices and status, and lets the user pay or cancel the order
 * while it is unpaid. Each resume reloads the order through the view model. A success stores the
 * JourneyInfo and redraws every field in showOrderDetail, and a failure switches the state view to
 * its error page with a retry button. An unpaid order gets a fifteen-minute countdown from its
 * creation time, and reaching the end cancels it. Paying goes through a password dialog or through
 * a charge request whose parameters are handed to PayHelper; results posted to payHandler are
 * shown as toasts.
 */
package com.welraria.bjfy.customer.ui.mine.order

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.welraria.bjfy.customer.R
import com.welraria.bjfy.customer.base.BaseActivity
import com.welraria.bjfy.customer.net.bean.JourneyInfo
import com.welraria.bjfy.customer.net.bean.qr.PayResult
import com.welraria.bjfy.customer.ui.CodeTexts
import com.welraria.bjfy.customer.ui.setting.pwd.ChangePwdActivity
import com.welraria.bjfy.customer.util.ClickGuard
import com.welraria.bjfy.customer.util.DialogFactory
import com.welraria.bjfy.customer.util.PayHelper
import com.welraria.bjfy.customer.view.MultiStateView
import com.zd.corelibrary.ext.showToast
import com.zd.corelibrary.ext.clearStyle
import com.zd.corelibrary.ext.setStyle
import com.zd.corelibrary.network.ApiException
import com.zd.corelibrary.network.ErrorType
import java.text.SimpleDateFormat

class CustomOrderDetailActivity : BaseActivity<OrderDetailViewModel>() {

    /**
     * Read once, on first use. A missing extra becomes an empty string, which is still passed to
     * the view model.
     */
    private val orderId: String by lazy { intent.getStringExtra("orderId") ?: "" }
    /**
     * Null until the first successful load, and showOrderDetail shows placeholders while it is
     * null.
     */
    private var journeyInfo: JourneyInfo? = null
    /**
     * Holds the one open dialog, either the password dialog or the wrong-password prompt, and each
     * path dismisses the old dialog before replacing it.
     */
    private var dialog: Dialog? = null
    /**
     * Non-null only while an unpaid order is counting down. loadOrderDetail and onPause cancel it
     * and also set it to null, and the timer callbacks check for that null.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Set when a cancel request fails and never reset in this class. A reload that finds the order
     * still unpaid and past fifteen minutes then skips the automatic cancel, so a failing cancel
     * does not loop through cancel, reload and cancel again.
     */
    private var cancelFailed = false
    private val payResultWhat = 11
    /**
     * Runs on the main looper and handles only messages whose what equals payResultWhat, casting
     * obj to a string map for PayResult. Each listed resultStatus gets its own toast, and any
     * other value gets the generic error toast. It only shows a toast and does not reload the
     * order.
     */
    private val payHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == payResultWhat) {
                @Suppress("UNCHECKED_CAST")
                val payResult = PayResult(msg.obj as Map<String?, String?>)
                when (payResult.resultStatus) {
                    "9000" -> ToastUtils.showShort("订单支付成功")
                    "4000" -> ToastUtils.showShort("订单支付失败")
                    "5000" -> ToastUtils.showShort("订单支付重复请求")
                    "6001" -> ToastUtils.showShort("订单支付已取消")
                    "6002" -> ToastUtils.showShort("订单支付网络连接出错，请重试")
                    "6004" -> ToastUtils.showShort("未获取到支付结果，请稍后查询重试")
                    else -> ToastUtils.showShort("支付错误")
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_custom_order_detail
    }

    /**
     * Runs before any data exists, so every field shows its placeholder and the else branch hides
     * the pay bar and the status tag until the load started in onResume returns.
     */
    override fun initView(savedInstanceState: Bundle?) {
        showOrderDetail()
    }

    /**
     * Stops any running countdown first, so the timer from the last render cannot tick or cancel
     * while new data is loading. A fresh render starts a new timer if the order is still unpaid.
     */
    private fun loadOrderDetail() {
        // 停止倒计时
        countDownTimer?.cancel()
        countDownTimer = null

        // A null body is thrown as an ApiException instead of being rendered as an empty order.
        viewModel.getOrderDetail(orderId, {
            if (it == null) {
                throw ApiException(ErrorType.NETWORD_ERROR)
            }
            journeyInfo = it
            findViewById<MultiStateView>(R.id.stateView).viewState =
                MultiStateView.ViewState.CONTENT
            showOrderDetail()
        }, {
            findViewById<MultiStateView>(R.id.stateView).viewState =
                MultiStateView.ViewState.ERROR
            // Hides the pay bar on the error page, so its pay and cancel buttons cannot act on
            // stale data.
            findViewById<LinearLayout>(R.id.ll_container_do_pay).visibility = View.GONE
            findViewById<MultiStateView>(R.id.stateView)
                .getView(MultiStateView.ViewState.ERROR)
                ?.findViewById<Button>(R.id.retry)
                ?.setOnClickListener {
                    loadOrderDetail()
                }
        })
    }

    /**
     * Cancels and nulls the timer before pausing. Any onTick or onFinish already queued then finds
     * the field null and returns without touching the views.
     */
    override fun onPause() {
        countDownTimer?.cancel()
        countDownTimer = null
        super.onPause()
    }

    /**
     * Reloads on every resume, so returning from a payment or a password change shows the current
     * status and restarts the countdown from the server's createTime.
     */
    override fun onResume() {
        super.onResume()
        loadOrderDetail()
    }

    override fun initListener() {

    }


    /**
     * Called once with no data and again after every load, so each view is overwritten rather than
     * added to. A null field falls back to "--" or an empty string.
     */
    @SuppressLint("SetTextI18n")
    private fun showOrderDetail() {
        findViewById<TextView>(R.id.tv_custom_station_start_top).text =
            journeyInfo?.getInStation ?: "--"
        findViewById<TextView>(R.id.tv_custom_station_end_top).text =
            journeyInfo?.getOutStation ?: "--"
        findViewById<TextView>(R.id.tv_custom_station_start).text =
            (journeyInfo?.getInStation ?: "--") + "  " + (journeyInfo?.getInTime ?: "")
        findViewById<TextView>(R.id.tv_custom_station_end).text =
            (journeyInfo?.getOutStation ?: "--") + "  " + (journeyInfo?.getOutTime ?: "")

        // 班次号、实付金额第一处
        findViewById<TextView>(R.id.tv_custom_class_no1).text = journeyInfo?.classNo ?: ""
        findViewById<TextView>(R.id.tv_custom_real_amount1).text =
            "实付金额：" + CodeTexts.formatFen(journeyInfo?.realAmount)

        // 班次号、实付金额第二处
        findViewById<TextView>(R.id.tv_custom_class_no2).text =
            createLabelValueText("班次号：　　　", journeyInfo?.classNo ?: "--")
        findViewById<TextView>(R.id.tv_custom_real_amount2).text =
            createLabelValueText("实付金额：　　", CodeTexts.formatFen(journeyInfo?.realAmount))

        // A missing refund becomes 0.0, and the refund row is shown only when the amount is above
        // zero.
        val realRefundAmount: Double = journeyInfo?.realRefundAmount?.toDouble() ?: 0.0
        findViewById<TextView>(R.id.tv_custom_refund_amount).visibility = if (realRefundAmount > 0) VISIBLE else GONE
        if (findViewById<TextView>(R.id.tv_custom_refund_amount).visibility == VISIBLE) {
            findViewById<TextView>(R.id.tv_custom_refund_amount).text = createLabelValueText(
                "实退金额：　　",
                CodeTexts.formatFen(realRefundAmount)
            )
        }

        findViewById<TextView>(R.id.tv_custom_ticket_count).text =
            createLabelValueText("车票数量：　　", journeyInfo?.ticketCount?.let { "${it}张" } ?: "--")

        findViewById<TextView>(R.id.tv_custom_discount_count).text =
            createLabelValueText("优惠券数量：　", journeyInfo?.deductionCount?.let { "${it}张" } ?: "--")

        findViewById<TextView>(R.id.tv_custom_ticket_amount).text =
            createLabelValueText("车票原价：　　", CodeTexts.formatFen(journeyInfo?.ticketPrice))

        // Only an exact 0f shows "无折扣". A null discount does not equal 0f, so it is formatted with
        // a leading "-".
        findViewById<TextView>(R.id.tv_custom_ticket_discount).text =
            createLabelValueText(
                "车票折扣：　　",
                if (journeyInfo?.discountAmt == 0f)
                    "无折扣"
                else
                    "-" + CodeTexts.formatFen(journeyInfo?.discountAmt)
            )

        findViewById<TextView>(R.id.tv_custom_discount_amount).text =
            createLabelValueText(
                "优惠券抵扣：　",
                "-" + CodeTexts.formatFen(journeyInfo?.deductionAmt)
            )

        findViewById<TextView>(R.id.tv_custom_order_time).text =
            createLabelValueText("下单时间：　　", journeyInfo?.createTime ?: "")

        findViewById<TextView>(R.id.tv_custom_order_no).text =
            createLabelValueText("订单编号：　　", journeyInfo?.orderId ?: "--")

        // 清空乘坐日期旧内容,避免重复append致文本累积
        findViewById<TextView>(R.id.tv_custom_take_dates).text = ""
        // Trip ride times are joined with "、", and cancelled trips are struck through. For
        // example, trips A, B and C, with B in status "02", give "A、B、C" with B crossed out. Trips
        // with no ride time are skipped.
        journeyInfo?.tripInfo?.forEachIndexed { index, tripInfo ->
            val rideTime = tripInfo.rideTime
            if (!rideTime.isNullOrEmpty()) {
                // Trips in status "02" get a strikethrough span that covers the whole ride time.
                if (tripInfo.tripStatus == "02") {
                    val spanStr = SpannableString(rideTime)
                    spanStr.setSpan(
                        StrikethroughSpan(),
                        0,
                        rideTime.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    findViewById<TextView>(R.id.tv_custom_take_dates).append(spanStr)
                } else {
                    findViewById<TextView>(R.id.tv_custom_take_dates).append(rideTime)
                }
                // A separator follows every entry except the last one in the list.
                if (index < (journeyInfo?.tripInfo?.size ?: 0) - 1) {
                    findViewById<TextView>(R.id.tv_custom_take_dates).append("、")
                }
            }
        }
        // If no trip added any text, the row shows "--" instead of staying blank.
        if (findViewById<TextView>(R.id.tv_custom_take_dates).text.trim().isEmpty()) {
            findViewById<TextView>(R.id.tv_custom_take_dates).text = "--"
        }

        findViewById<TextView>(R.id.tv_custom_take_time).text =
            createLabelValueText("乘车时间：　　", journeyInfo?.getInTime ?: "--")

        findViewById<TextView>(R.id.tv_custom_pay_channel).text =
            createLabelValueText(
                "支付方式：　　",
                CodeTexts.getOrderStateText(journeyInfo?.payChannel)
            )

        // Chooses the tag text, colour, style and background for each known status. Only "08"
        // shows the pay bar, and any other status hides both the pay bar and the tag.
        when (journeyInfo?.orderStatus) {
            "10", "13" -> {
                // 支付失败、退款失败
                findViewById<LinearLayout>(R.id.ll_container_do_pay).visibility = GONE
                findViewById<TextView>(R.id.tv_status_tag).visibility = VISIBLE
                findViewById<TextView>(R.id.tv_status_tag).setTextColor(Color.WHITE)
                if (journeyInfo?.orderStatus == "10") {
                    findViewById<TextView>(R.id.tv_status_tag).text = "支付失败"
                } else {
                    findViewById<TextView>(R.id.tv_status_tag).text = "退款失败"
                }
                findViewById<TextView>(R.id.tv_status_tag).setStyle(R.drawable.orders_tag_red)
                findViewById<TextView>(R.id.tv_status_tag).setBackgroundResource(R.drawable.order_ic_status_red)
            }
            "11" -> {
                // 订单已关闭
                findViewById<LinearLayout>(R.id.ll_container_do_pay).visibility = GONE
                findViewById<TextView>(R.id.tv_status_tag).visibility = VISIBLE
                findViewById<TextView>(R.id.tv_status_tag).text = "订单已关闭"
                findViewById<TextView>(R.id.tv_status_tag).setTextColor(Color.WHITE)

                findViewById<TextView>(R.id.tv_status_tag).setStyle(R.drawable.orders_tag_grey)
                findViewById<TextView>(R.id.tv_status_tag).setBackgroundResource(R.drawable.order_ic_status_grey)

            }
            "12", "02" -> {
                // 已支付"02"、已退款"12"
                findViewById<LinearLayout>(R.id.ll_container_do_pay).visibility = GONE
                findViewById<TextView>(R.id.tv_status_tag).visibility = VISIBLE

                findViewById<TextView>(R.id.tv_status_tag).setTextColor(Color.WHITE)
                if (journeyInfo?.orderStatus == "02") {
                    findViewById<TextView>(R.id.tv_status_tag).text = "已支付"
                } else {
                    findViewById<TextView>(R.id.tv_status_tag).text = "已退款"
                }
                findViewById<TextView>(R.id.tv_status_tag).setStyle(R.drawable.orders_tag_blue)
                findViewById<TextView>(R.id.tv_status_tag).setBackgroundResource(R.drawable.order_ic_status_blue)

            }
            "08" -> {
                // 未支付"08"
                findViewById<LinearLayout>(R.id.ll_container_do_pay).visibility = VISIBLE
                findViewById<TextView>(R.id.tv_status_tag).visibility = VISIBLE
                // The tag view is reused across renders, so the style set by an earlier status is
                // cleared before the countdown colours are applied.
                findViewById<TextView>(R.id.tv_status_tag).clearStyle()
                findViewById<TextView>(R.id.tv_status_tag).setTextColor(Color.parseColor("#FE4E50"))
                findViewById<TextView>(R.id.tv_status_tag).setBackgroundResource(R.drawable.order_ic_status_orange)
                // If the order is already fifteen minutes old, this may cancel it immediately
                // instead of counting down.
                startCountDown(journeyInfo?.createTime)
            }
            else -> {
                findViewById<LinearLayout>(R.id.ll_container_do_pay).visibility = GONE
                findViewById<TextView>(R.id.tv_status_tag).visibility = GONE
            }
        }
        // Rebinding the listeners on every render is harmless, because setOnClickListener replaces
        // the previous listener.
        findViewById<TextView>(R.id.tv_pay_order).setOnClickListener(::onPayClick)
        findViewById<TextView>(R.id.tv_cancel_order).setOnClickListener(::onCancelClick)
    }

    private fun onPayClick(view: View) {
        // ClickGuard drops clicks that come too fast, and a click before the first load succeeds
        // does nothing.
        if (!ClickGuard.isClickAllowed()) return
        val info = journeyInfo ?: return
        payOrder(info)
    }

    private fun payOrder(info: JourneyInfo) {
        // The bus channel pays with the account password, and every other channel asks the server
        // for charge parameters. A null amount is sent as 0.
        if (info.payChannel == PAY_CHANNEL_BUS) {
            showPasswordDialog(info.orderId, (info.amount ?: "0").toInt())
        } else {
            requestCharge(
                (info.amount ?: "0").toInt(),
                info.payChannel,
                info.orderId
            )
        }
    }

    private fun showPasswordDialog(orderId: String?, amount: Int) {
        // Dismisses any earlier dialog, so reopening after a wrong password leaves only one dialog
        // on screen.
        dialog?.dismiss()
        dialog =
            DialogFactory.createPasswordDialog(this, amount, {}) { pwd ->
                verifyPasswordAndPay(pwd, orderId, amount)
            }
        dialog!!.show()
    }

    /**
     * On success, the order is reloaded to show its new status. On failure, the dialog is closed.
     * Error code 17 opens a prompt whose two callbacks reopen the password dialog with the same
     * order and amount or open ChangePwdActivity. Any other error shows a toast.
     */
    private fun verifyPasswordAndPay(password: String, orderId: String?, amount: Int) {
        viewModel.payWithPassword(password, orderId, {
            loadOrderDetail()
        }, { throwable ->
            dialog?.dismiss()
            if (throwable.code == 17) {
                dialog = DialogFactory.createConfirmDialog(
                    this, "支付密码错误，请重试", null, "忘记密码", "重试",
                    "#D91A1A1A", "#FF00A862",
                    { showPasswordDialog(orderId, amount) },
                    { startActivity(Intent(this, ChangePwdActivity::class.java)) })
                dialog!!.show()
            } else {
                showToast(throwable.message.toString())
            }
        })
    }

    private fun requestCharge(amount: Int, payChannel: String?, orderId: String?) {
        viewModel.requestCharge(amount, payChannel, orderId, {
            // A null charge response is ignored, with no toast.
            if (it != null) {
                launchPay(payChannel, it.payparm)
            }
        }, { throwable ->
            showToast(throwable.message.toString())
        })
    }

    private fun launchPay(payChannel: String?, payParm: String) {
        // Only the Alipay and WeChat constants map to a PayHelper channel. Any other channel
        // returns without launching a payment.
        val channel = when (payChannel) {
            PAY_CHANNEL_ALIPAY -> PayHelper.alipayChannel
            PAY_CHANNEL_WECHAT -> PayHelper.wechatChannel
            else -> return
        }
        // payHandler is passed with TAG, and payHandler handles only the message carrying
        // payResultWhat.
        PayHelper().pay(this@CustomOrderDetailActivity, channel, payParm, payHandler, TAG)
    }

    private fun onCancelClick(view: View) {
        cancelOrder(journeyInfo?.orderId)
    }

    /**
     * Stops the countdown first, so its onFinish cannot send a second cancel. A success updates
     * the tag in place without reloading. A failure sets cancelFailed and reloads, so the screen
     * shows the server's actual status.
     */
    private fun cancelOrder(orderId: String?) {
        //停止倒计时
        countDownTimer?.cancel()
        viewModel.cancelOrder(orderId, {
            findViewById<LinearLayout>(R.id.ll_container_do_pay).visibility = GONE
            findViewById<TextView>(R.id.tv_status_tag).visibility = VISIBLE
            findViewById<TextView>(R.id.tv_status_tag).text = "订单已关闭"
            findViewById<TextView>(R.id.tv_status_tag).setTextColor(Color.WHITE)

            findViewById<TextView>(R.id.tv_status_tag).setStyle(R.drawable.orders_tag_grey)
            findViewById<TextView>(R.id.tv_status_tag).setBackgroundResource(R.drawable.order_ic_status_grey)
        }, {
            cancelFailed = true
            loadOrderDetail()
        })
    }

    @SuppressLint("SimpleDateFormat", "SetTextI18n")
    private fun startCountDown(createTime: String?) {
        try {
            val sDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val createTimeInt: Long = sDateFormat.parse(createTime).time
            val diff = System.currentTimeMillis() - createTimeInt
            if (diff >= 15 * 60 * 1000) {
                // After a failed cancel the reloaded detail does not cancel again.
                if (!cancelFailed) cancelOrder(journeyInfo?.orderId)
            } else {
                // Example: an order created 10 minutes ago has diff = 600000, so countDownInt =
                // 900000 - 600000 - 1000 = 299000. The timer finishes one second before the
                // fifteen-minute mark.
                val countDownInt = 15 * 60 * 1000 - diff - 1000
                //防止重复创建countdowntimer
                countDownTimer?.cancel()
                countDownTimer = object : CountDownTimer(countDownInt, 1000) {
                    override fun onFinish() {
                        // Both callbacks return early when the field was nulled by loadOrderDetail
                        // or onPause after a callback had already been queued.
                        if (countDownTimer == null) {
                            return
                        }
                        findViewById<TextView>(R.id.tv_status_tag).text = "您未在15分钟内完成支付，订单已取消"
                        cancelOrder(journeyInfo?.orderId)
                    }

                    override fun onTick(millisUntilFinished: Long) {
                        if (countDownTimer == null) {
                            return
                        }
                        // Adds back the second removed from the timer's length. With 299000 ms
                        // left, (299000 + 1000) / 1000 = 300 seconds, shown as "05:00".
                        findViewById<TextView>(R.id.tv_status_tag).text = String.format(
                            "待支付，请于%s分钟内付款，逾期订单取消",
                            formatCountdown((millisUntilFinished + 1000) / 1000)
                        )
                    }
                }
                countDownTimer?.start()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Splits seconds into minutes and seconds, zero-padding any part below 10. For example, 65
     * gives "01:05" and 600 gives "10:00". Minutes are not capped, so 6000 gives "100:00".
     */
    private fun formatCountdown(seconds: Long): String {
        val m = seconds / 60
        val s = seconds % 60
        return (if (m > 9) m.toString() else "0$m") + ":" + if (s > 9) s.toString() else "0$s"
    }

    /**
     * Colours the label with the lighter grey (#73000000) and the value with the darker one
     * (#A6000000). A null value becomes "--", and both spans use that same substitute so their
     * lengths match the text.
     */
    private fun createLabelValueText(label: String, value: String?): SpannableString {
        val str = SpannableString.valueOf(label + (value ?: "--"))
        str.setSpan(
            ForegroundColorSpan(Color.parseColor("#73000000")),
            0,
            label.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        str.setSpan(
            ForegroundColorSpan(Color.parseColor("#A6000000")),
            label.length,
            label.length + (value ?: "--").length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return str
    }

    /**
     * TAG is passed to PayHelper, and the three channel codes are compared with
     * JourneyInfo.payChannel to choose how an order is paid.
     */
    companion object {
        private const val TAG = "CustomOrderDetailActivity"
        private const val PAY_CHANNEL_BUS = "04"
        private const val PAY_CHANNEL_WECHAT = "06"
        private const val PAY_CHANNEL_ALIPAY = "07"
    }

}
