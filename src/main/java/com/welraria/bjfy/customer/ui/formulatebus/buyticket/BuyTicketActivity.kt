/*
 * Runs the ticket-purchase screen for one bus class. It reads route, class, station and price
 * extras from the launching Intent, then lets the user pick boarding and alighting stations,
 * travel dates, a payment type and a coupon, and finally creates and pays an order. Data flows
 * from stations and dates to loadTicketPrice, then refreshTicketInfo, the coupon query and
 * refreshTotal. Each step stores its result in shared fields (totalPrice, payableMoney, coupon
 * fields, goTrip/returnTrip) that later steps and the pay button read. Orders are paid from the
 * balance after a password dialog, or through a third-party channel whose result arrives on
 * paymentHandler.
 */
package com.welraria.bjfy.customer.ui.formulatebus.buyticket

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import com.bigkoo.pickerview.OptionsPickerView
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.welraria.bjfy.customer.R
import com.welraria.bjfy.customer.base.BaseActivity
import com.welraria.bjfy.customer.net.bean.BalanceBean
import com.welraria.bjfy.customer.net.bean.Classes
import com.welraria.bjfy.customer.net.bean.CouponBean
import com.welraria.bjfy.customer.net.bean.PayTypeBean
import com.welraria.bjfy.customer.net.bean.RemainingTicketBean
import com.welraria.bjfy.customer.net.bean.TicketPriceBean
import com.welraria.bjfy.customer.net.bean.TripTypeBean
import com.welraria.bjfy.customer.net.bean.UserBean
import com.welraria.bjfy.customer.net.bean.qr.PayResult
import com.welraria.bjfy.customer.ui.coupon.select.SelectCouponActivity
import com.welraria.bjfy.customer.ui.mine.order.CustomOrderDetailActivity
import com.welraria.bjfy.customer.ui.setting.pwd.ChangePwdActivity
import com.welraria.bjfy.customer.util.DialogFactory
import com.welraria.bjfy.customer.util.MoneyUtil
import com.welraria.bjfy.customer.util.PayHelper
import com.welraria.bjfy.customer.util.UserSession
import com.welraria.bjfy.customer.view.AgreementSpan
import com.zd.calendarlibrary.calendarview.CalendarDay
import com.zd.corelibrary.ext.onClick
import com.zd.corelibrary.ext.text
import com.zd.corelibrary.ext.showToast
import kotlinx.android.synthetic.main.activity_buy_ticket.*
import java.util.ArrayList
import java.util.Calendar
import java.util.Comparator
import kotlin.comparisons.compareValues

/**
 * Money fields (totalPrice, payableMoney, couponAmount, couponMinAmount) are in hundredths of a
 * yuan, since every display of them divides by 100 and appends 元.
 */
class BuyTicketActivity : BaseActivity<BuyTicketViewModel>() {
    /**
     * True when the remaining-ticket response's tag equals tagCode. It makes initDefaultDates also
     * load next month's trip config, and makes createOrder pick routeType by the first date's
     * month.
     */
    private var presale = false
    /**
     * Account balance from queryBalance. It stays 0.0 when no user is logged in or isOPenAccount
     * is 0, so refreshPaymentType then clears a chosen balance payment.
     */
    private var balance = 0.0
    /**
     * Selected coupon. Empty id, amount 0 and minimum 1 are also the values
     * updateCouponView(false) restores.
     */
    private var couponId = ""
    private var couponAmount = 0
    /**
     * Floor for payableMoney in refreshTotal: the amount after the coupon never drops below it, so
     * with no coupon at least 1 is payable.
     */
    private var couponMinAmount = 1
    /**
     * Set from the createOrder response and then read by balance payment, the third-party attach
     * string and both result-page launches.
     */
    private var orderId: String? = null
    /**
     * Sum of ticket prices before the coupon, set in refreshTicketInfo. payableMoney is that sum
     * after refreshTotal applies the coupon and its floor.
     */
    private var totalPrice = 0.0
    private var payableMoney = 0.0
    private var startStation: Classes.Station? = null
    private var endStation: Classes.Station? = null
    /**
     * returnTrip holds the trip config whose month equals next month; goTrip holds any other (see
     * loadTripType).
     */
    private var goTrip: TripTypeBean? = null
    private var returnTrip: TripTypeBean? = null
    /**
     * Latest loadTicketPrice response. Its price, originalPrice and discount feed
     * refreshTicketInfo and createOrder.
     */
    private var ticketPrice: TicketPriceBean? = null
    private var payType: PayTypeBean? = null
    /**
     * Compared with RemainingTicketBean.tag to decide presale and the date picker's presale flag.
     */
    private val tagCode = "01"

    /**
     * Each lazy extra reads the launching Intent on first use and falls back to an empty string
     * (or false) when the extra is missing.
     */
    private val classNo: String by lazy {
        intent.getStringExtra("bus_class_no") ?: ""
    }

    private val routeNo: String by lazy {
        intent.getStringExtra("bus_route_no") ?: ""
    }

    private val startStationName: String by lazy {
        intent.getStringExtra("bus_start_station") ?: ""
    }

    private val endStationName: String by lazy {
        intent.getStringExtra("bus_end_station") ?: ""
    }

    private val priceText: String by lazy {
        intent.getStringExtra("bus_price") ?: ""
    }

    private val aboutTicket: Boolean by lazy {
        intent.getBooleanExtra("bus_about", false)
    }

    /**
     * Full station list of the class, passed as a Serializable extra. boardStations,
     * alightStations and the pickers' first/last-station checks are all derived from it.
     */
    private val stationList: ArrayList<Classes.Station> by lazy {
        if (intent != null) {
            intent.getSerializableExtra("bus_station_info") as ArrayList<Classes.Station>
        } else {
            arrayListOf()
        }
    }

    /**
     * boardStations and alightStations are filled once in initView. startOptions and endOptions
     * are rebuilt each time a picker opens, so onStationPicked indexes into the same list the
     * picker showed.
     */
    private val boardStations = arrayListOf<Classes.Station>()
    private val alightStations = arrayListOf<Classes.Station>()
    private val startOptions = arrayListOf<Classes.Station>()
    private val endOptions = arrayListOf<Classes.Station>()

    // 选中的日期列表
    private var selectedDates = arrayListOf<CalendarDay>()

    // 支付类型列表
    private val payTypes = mutableListOf<PayTypeBean>(
        PayTypeBean("count", "在线账户", false, "04"),
        PayTypeBean("wx", "微信支付", false, "06"),
        PayTypeBean("ali", "支付宝", false, "07")
    )

    /**
     * Handler passed to PayHelper.pay in pay(). msg.obj is cast to a string map that PayResult
     * wraps.
     */
    @SuppressLint("HandlerLeak")
    private val paymentHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            val payResult = PayResult(msg.obj as Map<String?, String?>)
            // Only status 9000 moves on to BuyTicketResultActivity with the third-party pay type.
            // Every other listed or unknown status just shows a toast and leaves the user here.
            when (payResult.resultStatus) {
                "4000" -> {
                    ToastUtils.showShort("订单支付失败")
                }

                "5000" -> {
                    ToastUtils.showShort("订单支付重复请求")
                }

                "6001" -> {
                    ToastUtils.showShort("订单支付已取消")
                }

                "6002" -> {
                    ToastUtils.showShort("订单支付网络连接出错，请重试")
                }

                "6004" -> {
                    ToastUtils.showShort("未获取到支付结果，请稍后查询重试")
                }

                "9000" -> {
                    ToastUtils.showShort("订单支付成功")
                    BuyTicketResultActivity.start(
                        this@BuyTicketActivity,
                        BuyTicketResultActivity.thirdPartyPayType, orderId, aboutTicket
                    )
                }

                else -> ToastUtils.showShort("支付错误")
            }
        }
    }

    /**
     * Handles the coupon page's result. An OK result with a CouponBean applies that coupon; an OK
     * result without one resets to no coupon; any other result keeps the current coupon.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            data?.getParcelableExtra<CouponBean>("coupon").let {
                it?.let { bean ->
                    couponId = bean.couponsId ?: ""
                    couponAmount = bean.amount
                    couponMinAmount = bean.minAmount
                    updateCouponView(true)
                } ?: updateCouponView(false)
            }
        }
        // Runs for every result, including a cancel, so payableMoney and the balance pay-type
        // check are recomputed.
        refreshTotal()
    }

    /**
     * 加载当月（以及 presale 时次月）的行程配置。
     */
    private fun initDefaultDates() {
        // Date.month is zero-based, so +1 gives the calendar month 1..12.
        val currentMonth = TimeUtils.getNowDate().month + 1
        loadTripType(currentMonth)
        if (presale) {
            // +2 is next month; normalizeMonth wraps a December start (11 + 2 = 13) to 1.
            val nextMonth = normalizeMonth(TimeUtils.getNowDate().month + 2)
            loadTripType(nextMonth)
        }
    }

    /**
     * 日期比较器：按日期对象升序排列。
     */
    private class DateComparator : Comparator<CalendarDay> {
        /**
         * Orders by timeInMillis, so earlier days sort first.
         */
        override fun compare(o: CalendarDay, o1: CalendarDay): Int = compareValues(o.timeInMillis, o1.timeInMillis)
    }

    /**
     * Builds the station lists, fixed texts and click listeners. The pay button checks its inputs
     * in a fixed order (start station, end station, dates unless aboutTicket, pay type, agreement)
     * and stops at the first one missing.
     */
    override fun initView(savedInstanceState: Bundle?) {
        applyStatusBarPadding(flToolbar)
        setStatusBarLightMode(true)
        // 初始化车站
        boardStations.clear()

        // isUpOff 1 or 3 makes a station a boarding choice, and 2 or 3 makes it an alighting
        // choice, so a station with 3 appears in both lists.
        stationList.forEach {
            if (it.isUpOff == 1 || it.isUpOff == 3) {
                boardStations.add(it)
            }
        }

        alightStations.clear()

        stationList.forEach {
            if (it.isUpOff == 2 || it.isUpOff == 3) {
                alightStations.add(it)
            }
        }

        tvStart.text = startStationName
        tvEnd.text = endStationName
        tvMoney.text = priceText
        tvNo.text = classNo
        val agreementText = SpannableString("请阅读并勾选《乘客须知-退款规则》")
        // The span range 6..17 covers the bracketed title, including 《 and 》. LinkMovementMethod
        // below is what lets a tap reach the AgreementSpan.
        agreementText.setSpan(
            AgreementSpan(
                "乘客须知-退款规则",
                "06",
                this
            ), 6, 17, Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        tvAgreement.text = agreementText
        tvAgreement.movementMethod = LinkMovementMethod.getInstance()

        // tvAgreementCheck's isEnabled serves as the checked state. Each tap flips it, and the pay
        // button requires it to be true.
        tvAgreementCheckLl.setOnClickListener {
            tvAgreementCheck.isEnabled = !(tvAgreementCheck.isEnabled)
        }

        // For aboutTicket the departure-date row is hidden. loadTripType later rewrites this tip
        // with goTrip.limitCount.
        if (aboutTicket) {
            layoutOutDate.visibility = View.GONE
            tvBuyTips.text = "预售车票5张起售，线路开通后前5天可用\n车辆将在首站准点发车，途径站进站时间为大数据预测值，结合实时路况可能存在偏差"
        } else {
            layoutOutDate.visibility = View.VISIBLE
            tvBuyTips.text = "车辆将在首站准点发车，途径站进站时间为大数据预测值，结合实时路况可能存在偏差"
        }

        // 站点选择点击
        layoutStartStation.setOnClickListener {
            showStartStationPicker(it)
        }
        layoutEndStation.setOnClickListener {
            showEndStationPicker(it)
        }

        tvPay.onClick {
            if (startStation == null) {
                showToast("请选择上车站点")
                return@onClick
            }
            if (endStation == null) {
                showToast("请选择下车站点")
                return@onClick
            } else if (selectedDates.size == 0 && !aboutTicket) {
                showToast("请选择乘车日期")
                return@onClick
            }

            if (payType == null) {
                showToast("请选择支付方式")
                return@onClick
            }

            if (!tvAgreementCheck.isEnabled) {
                showToast("请阅读并勾选《乘客须知-退款规则》")
                return@onClick
            }

            // 拼接日期
            val queryDates = arrayListOf<String>()
            // Each date becomes year-MM-dd with month and day zero-padded, e.g. month 3, day 7
            // gives year-03-07. The list keeps selectedDates' sorted order.
            selectedDates.forEach { date ->
                val day = if (date.day < 10) {
                    "0${date.day}"
                } else {
                    date.day.toString()
                }

                val month = if (date.month < 10) {
                    "0${date.month}"
                } else {
                    date.month.toString()
                }
                val queryDate = "${date.year}-${month}-${day}"
                queryDates.add(queryDate)
            }

            // The ticket count is goTrip.limitCount for aboutTicket and one per date otherwise.
            // Money values are passed truncated to Int hundredths.
            viewModel.createOrder(
                routeNo,
                classNo,
                startStation?.stationName,
                startStation?.stationNo,
                endStation?.stationName,
                endStation?.stationNo,
                queryDates,
                if (aboutTicket) {
                    goTrip?.limitCount
                } else {
                    queryDates.size
                },
                totalPrice.toInt(),
                couponId,
                couponAmount,
                payableMoney.toInt(),
                payType?.id,
                ticketPrice?.discount,
                if (!aboutTicket && presale) {
                    // 按首个日期所在月份选取行程配置
                    val month = selectedDates[0].month
                    // routeType comes from goTrip when the earliest date's month equals
                    // goTrip.month, and from returnTrip otherwise. Non-presale and aboutTicket
                    // orders use goTrip's routeType.
                    val trip = when (month) {
                        goTrip?.month -> {
                            goTrip
                        }

                        else -> {
                            returnTrip
                        }
                    }
                    trip?.routeType
                } else {
                    goTrip?.routeType
                },
                {
                    // A null response does nothing. orderId is stored first because
                    // showPasswordDialog and pay both read it.
                    it?.let {
                        orderId = it.orderId
                        // The balance type opens the password dialog. Other types need a non-empty
                        // payparm, which is handed to the third-party channel.
                        if (payType?.type == "count") {
                            // 在线账户支付，先输入支付密码
                            showPasswordDialog()
                        } else {
                            val payparam = it.payparm
                            if (payparam.isNullOrEmpty()) {
                                showToast("订单参数请求失败，请去订单详情再试")
                            } else {
                                pay(payparam)
                            }
                        }
                    }
                },
                {
                    // Code 31 reloads remaining tickets, which reruns initDefaultDates and
                    // reinstalls the date click listener. Code 40 offers to open the existing
                    // unpaid order, using the error's message as its orderId.
                    if (it.code == 31) {
                        loadRemainingTickets()
                    } else if (it.code == 40) {
                        DialogFactory.createConfirmDialog(
                            this@BuyTicketActivity,
                            "有重复日期的未支付订单",
                            null,
                            "取消",
                            "去看看",
                            "#D9000000",
                            "#FF00A862",
                            {
                                val intent = Intent(
                                    this@BuyTicketActivity,
                                    CustomOrderDetailActivity::class.java
                                )
                                intent.putExtra("orderId", it.message)
                                startActivity(intent)
                            },
                            {}
                        ).show()
                    } else {
                        showToast(it.message.toString())
                    }
                })
        }

        layoutPayType.setOnClickListener {
            showPayTypeDialog(it)
        }

        layoutQ.setOnClickListener {
            openCouponSelect(it)
        }

        imgBack.setOnClickListener {
            onBackClick(it)
        }
    }

    /**
     * 余额不足以支付时清除已选的在线账户支付方式。
     */
    private fun refreshPaymentType() {
        // Id 04 is the balance entry of payTypes. If payableMoney has grown past balance, that
        // choice is dropped and the row reset to its hint, so the user must choose again.
        if (payType?.id == "04" && balance < payableMoney) {
            payType = null
            tvPayType.text = "请选择"
            tvPayType.setTextColor(Color.parseColor("#40000000"))
        }
    }

    /**
     * 刷新车票信息和优惠券信息
     */
    private fun refreshTicketInfo() {
        // Recomputes totalPrice from ticketPrice and shows ticket details and coupon visibility.
        // It then resets payableMoney and, when the coupon row is visible, queries coupons for the
        // new total.
        layoutTicketInfo.visibility = View.VISIBLE
        when (aboutTicket) {
            true -> {
                tvTicketNum.text("${goTrip?.limitCount} 张")
                // Total = limitCount × price via MoneyUtil.mul on their string forms, e.g. 5
                // tickets at 300 gives 1500, shown as 15 元.
                totalPrice = (goTrip?.limitCount.toString()).let {
                    MoneyUtil.mul(
                        it,
                        ticketPrice?.price.toString()
                    )
                }
                tvTotalMoney.text = "${(MoneyUtil.div(totalPrice.toString(), "100"))} 元"
                tvTicketOriginalPrice.text(
                    "${
                        MoneyUtil.div(
                            ticketPrice?.originalPrice?.toString()
                                ?: "null", "100"
                        )
                    } 元"
                )
                val useCoupon = goTrip?.fUseVoucher == "1"

                setCouponVisible(useCoupon)
                tvDiscount.text(formatDiscount(ticketPrice?.discount))
            }

            false -> {
                // With no dates the whole method returns here, so payableMoney, the coupon query
                // and refreshTotal below are skipped too.
                if (selectedDates.size == 0) return

                tvTicketNum.text("${selectedDates.size} 张")
                tvDiscount.text(formatDiscount(ticketPrice?.discount))
                tvTicketOriginalPrice.text(
                    "${
                        MoneyUtil.div(
                            ticketPrice?.originalPrice?.toString()
                                ?: "null", "100"
                        )
                    } 元"
                )
                // One ticket per selected date, e.g. 3 dates at 450 gives 1350.
                totalPrice = calcTicketPrice(ticketPrice)
                tvTotalMoney.text = "${(MoneyUtil.div(totalPrice.toString(), "100"))} 元"

                // Coupon eligibility follows fUseVoucher of goTrip. When a returnTrip is loaded,
                // it follows the trip whose month matches the first date instead.
                if (returnTrip == null) {
                    val useCoupon = goTrip?.fUseVoucher == "1"


                    setCouponVisible(useCoupon)
                } else {
                    // 按首个日期所在月份选取行程配置
                    val month = selectedDates[0].month
                    val useCoupon = when (month) {
                        goTrip?.month -> {
                            goTrip?.fUseVoucher == "1"
                        }

                        else -> {
                            returnTrip?.fUseVoucher == "1"
                        }
                    }

                    setCouponVisible(useCoupon)
                }
            }
        }
        // Reset to the total without a coupon; refreshTotal below and the coupon callback then
        // apply the coupon and the floor.
        payableMoney = totalPrice

        // Coupons are queried only when setCouponVisible showed the row. The first returned coupon
        // is applied automatically, replacing any earlier choice; an empty list disables the row
        // and hides its arrow.
        if (layoutQ.visibility == View.VISIBLE) {
            viewModel.queryCoupons(totalPrice.toInt(), {
                if (!it.isNullOrEmpty()) {
                    val bean = it.first()
                    couponId = bean.couponsId ?: ""
                    couponAmount = bean.amount
                    couponMinAmount = bean.minAmount
                    updateCouponView(true)
                    imgArrow.visibility = View.VISIBLE
                    layoutQ.isEnabled = true
                } else {
                    updateCouponView(false)
                    tvQ.text("无可用优惠券")
                    tvQ.setTextColor(resources.getColor(R.color.color666666))
                    imgArrow.visibility = View.GONE
                    layoutQ.isEnabled = false
                }
                refreshTotal()
            }, {
                // On failure the coupon fields are reset to none before the total is recomputed.
                updateCouponView(false)
                refreshTotal()
                showToast(it.message.toString())
            })
        }

        // Runs right away with the current coupon fields; the coupon callback runs it again once
        // the query returns.
        refreshTotal()
    }

    /**
     * 显示或隐藏优惠券栏。
     */
    private fun setCouponVisible(visible: Boolean) {
        // The layoutQ visibility set here decides whether refreshTicketInfo queries coupons.
        if (!visible) {
            layoutQ.visibility = View.GONE
            view1.visibility = View.GONE
        } else {
            layoutQ.visibility = View.VISIBLE
            view1.visibility = View.VISIBLE
        }
    }

    /**
     * 格式化折扣展示文本。
     */
    private fun formatDiscount(discount: String?): String =
        if (discount == "100") {
            "无折扣"
        } else if (discount?.last().toString() == "0") {
            "${discount?.first()} 折"
        } else {
            "$discount 折"
        }

    /**
     * 打开优惠券选择页面。
     */
    private fun openCouponSelect(v: View) {
        // The chosen coupon comes back through onActivityResult.
        SelectCouponActivity.startForResult(this@BuyTicketActivity)
    }

    /**
     * 弹出密码输入对话框进行支付。
     */
    private fun showPasswordDialog() {
        // The dialog shows payableMoney. One callback opens the order detail for orderId; the
        // other takes the entered password and pays from the balance.
        val dialog =
            DialogFactory.createPasswordDialog(
                this@BuyTicketActivity,
                payableMoney.toInt(),
                {
                    startActivity(
                        Intent(this@BuyTicketActivity, CustomOrderDetailActivity::class.java).apply {
                            putExtra(
                                "orderId",
                                orderId
                            )
                        })
                }) { pwd ->
                viewModel.payByBalance(pwd, orderId, {
                    BuyTicketResultActivity.start(
                        this@BuyTicketActivity,
                        BuyTicketResultActivity.balancePayType, orderId, aboutTicket
                    )
                }, {
                    // Code 17 shows a dialog whose two callbacks either reopen this password
                    // dialog or open ChangePwdActivity. Other errors only show a toast.
                    if (it.code == 17) {
                        val dialog =
                            DialogFactory.createConfirmDialog(
                                this@BuyTicketActivity,
                                "支付密码错误，请重试",
                                null,
                                "忘记密码",
                                "重试",
                                "#D91A1A1A",
                                "#FF00A862",
                                {
                                    showPasswordDialog()
                                },
                                {
                                    startActivity(Intent(this, ChangePwdActivity::class.java))
                                }
                            )
                        dialog.show()
                    } else {
                        showToast(it.message.toString())
                    }
                })
            }
        dialog.show()
    }

    /**
     * 刷新合计金额展示并应用优惠券抵扣；抵扣后金额不得小于最小支付金额。
     */
    private fun refreshTotal() {
        // 最终需要支付的金额不能小于min_amount
        val result = (totalPrice - couponAmount).let {
            // Payable = totalPrice − couponAmount, but at least couponMinAmount. For example, 1000
            // − 300 = 700, while 500 − 600 = −100 falls to couponMinAmount (1 when no coupon is
            // set).
            if (it > couponMinAmount) it else couponMinAmount.toDouble()
        }

        payableMoney = result
        tvPayCount.text = "合计：${(MoneyUtil.div(result.toString(), "100"))}元"
        // Checked after payableMoney changes, since a larger amount may now exceed the balance.
        refreshPaymentType()
    }

    /**
     * 按月份加载所选上下车站点间的票价。
     */
    private fun loadTicketPrice(month: Int) {
        // Uses both stations' priceStationSort and the given month. A success stores ticketPrice
        // and rebuilds the totals through refreshTicketInfo.
        viewModel.queryTicketPrice(
            routeNo, classNo,
            startStation?.priceStationSort, endStation?.priceStationSort, month,
            {
                ticketPrice = it
                refreshTicketInfo()
            }, { showToast(it.message.toString()) })
    }

    /**
     * 加载指定月份的行程配置。
     */
    private fun loadTripType(month: Int) {
        viewModel.queryTripType(routeNo, classNo, month, {
            val returnMonth = normalizeMonth(TimeUtils.getNowDate().month + 2)
            // The result for month normalizeMonth(TimeUtils.getNowDate().month + 2) goes to returnTrip and any
            // other month goes to goTrip. This lets the two loads from initDefaultDates finish in
            // either order.
            if (returnMonth == it?.month) {
                returnTrip = it
            } else {
                goTrip = it
            }
            // In aboutTicket mode the tip is rewritten with goTrip.limitCount whenever a trip
            // config arrives.
            if (aboutTicket) {
                tvBuyTips.text =
                    "预售车票${goTrip?.limitCount}张起售，线路开通后前${goTrip?.limitCount?.toString() ?: "null"}天可用\n车辆将在首站准点发车，途径站进站时间为大数据预测值，结合实时路况可能存在偏差"
            }
        }, {
            showToast(it.message.toString())
        })
    }

    /**
     * 加载剩余车票信息，并初始化日期选择。
     */
    private fun loadRemainingTickets() {
        // Queried for the current calendar month. The date row only becomes clickable after a
        // non-null response installs its listener here.
        viewModel.queryRemainingTickets(classNo, TimeUtils.getNowDate().month + 1, { bean: RemainingTicketBean? ->
            if (bean != null) {
                // presale is set before initDefaultDates, so next month's trip config is also
                // loaded when the tag matches.
                presale = bean.tag == tagCode
                initDefaultDates()
                layoutDate.setOnClickListener {
                    // 选择出行日期
                    if (endStation == null || startStation == null) {
                        showToast("请先选择上下车站点")
                        return@setOnClickListener
                    }

                    // The picker receives selectedDates as the current selection, along with the
                    // bean's ticketLeftInfo and the presale flag.
                    val initTrip = Calendar.getInstance().time
                    DialogFactory.showDatePicker(
                        this@BuyTicketActivity,
                        initTrip,
                        selectedDates,
                        bean.ticketLeftInfo,
                        bean.tag == tagCode
                    ) {
                        // An empty pick hides the date rows and ticket info and clears
                        // selectedDates.
                        if (it.isNullOrEmpty()) {
                            setSelectedDates(arrayListOf())
                            viewDate.visibility = View.GONE
                            tvDate.visibility = View.GONE
                            tvDateCount.setTextColor(resources.getColor(R.color.color666666))
                            tvDateCount.text("请选择")
                            layoutTicketInfo.visibility = View.GONE
                        } else {
                            viewDate.visibility = View.VISIBLE
                            tvDate.visibility = View.VISIBLE
                            tvDateCount.setTextColor(resources.getColor(R.color.colorOrange))
                            tvDateCount.text("${it.size}天")
                            // Sorted before storing, so selectedDates[0] is the earliest day,
                            // which the price month and trip choice both use.
                            sortDates(it)
                            setSelectedDates(it)
                            val dateText = StringBuilder()
                            // Joined as month-day pairs separated by 、, e.g. 3-7、3-8.
                            it.forEachIndexed { index, date ->
                                if (index == it.size - 1) {
                                    dateText.append("${date.month}-${date.day}")
                                } else {
                                    dateText.append("${date.month}-${date.day}、")
                                }
                            }
                            tvDate.text(dateText.toString())

                            // Loads the price for the new dates, which in turn refreshes the
                            // totals.
                            updateDateSelection()
                        }
                    }
                }
            }
        }, { showToast(it.message + "，请退出重进") })
    }

    /**
     * 上下车站点与日期齐备时加载票价。
     */
    private fun updateDateSelection() {
        // Both stations are required, and dates unless aboutTicket; otherwise nothing loads and
        // the shown totals stay as they were.
        if (startStation == null || endStation == null || (selectedDates.isEmpty() && !aboutTicket)) {
            return
        }

        // aboutTicket prices use the current calendar month; otherwise the month of the earliest
        // selected date is used.
        if (aboutTicket) {
            // 选择了预售车票
            val month = TimeUtils.getNowDate().month + 1
            loadTicketPrice(month)
        } else {
            // 确定日期
            val month = selectedDates[0].month
            loadTicketPrice(month)
        }
    }

    /**
     * 将超过 12 的月份折回到次年对应月份。
     */
    private fun normalizeMonth(month: Int): Int = if (month > 12) month - 12 else month

    /**
     * 排序选中的日期升序。
     */
    private fun sortDates(dates: ArrayList<CalendarDay>?) {
        // Sorts in place, so the caller's list is the one later stored as selectedDates.
        if (dates != null && dates.size > 1) {
            dates.sortWith(DateComparator())
        }
    }

    /**
     * 保存选中的日期列表。
     */
    private fun setSelectedDates(list: ArrayList<CalendarDay>) {
        // Stores the list object itself, which is passed back to the next showDatePicker call as
        // the current selection.
        selectedDates = list
    }

    /**
     * 计算所选日期张数对应的票价总额。
     */
    private fun calcTicketPrice(bean: TicketPriceBean?): Double =
        MoneyUtil.mul(selectedDates.size.toString(), bean?.price.toString())

    /**
     * 返回上一页。
     */
    private fun onBackClick(view: View) {
        finish()
    }

    override fun initListener() {
        // Balance is fetched only for a logged-in user whose isOPenAccount is not 0.
        if (UserSession.getUser() != null) {
            val user: UserBean? = UserSession.getUser()
            if (user?.isOPenAccount != 0) {
                viewModel.queryBalance({ bean: BalanceBean? ->
                    balance = bean?.balance ?: 0.0
                }, {
                    showToast(it.message + "，请退出重进")
                })
            }
        }
        // aboutTicket skips the remaining-ticket query. presale is still false here, so only the
        // current month's trip config loads.
        if (aboutTicket) {
            initDefaultDates()
        } else {
            loadRemainingTickets()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_buy_ticket
    }

    /**
     * 弹出支付方式选择对话框。
     */
    private fun showPayTypeDialog(v:View) {
        // 显示选择支付方式的dialog
        DialogFactory.createPayTypeDialog(
            this@BuyTicketActivity,
            payTypes,
            balance,
            balance >= payableMoney
        ) {
            // The dialog gets the balance and whether it covers payableMoney, and returns the
            // whole updated list, which replaces payTypes. If several entries are selected the
            // last wins; if none is, payType keeps its previous value.
            payTypes.clear()
            payTypes.addAll(it)
            payTypes.forEach {
                if (it.isSelected) {
                    payType = it
                    tvPayType.text = it.name
                }
            }
            tvPayType.setTextColor(Color.parseColor("#BF000000"))
        }.show()
    }

    /**
     * 发起第三方支付（微信或支付宝）。
     */
    private fun pay(param: String) {
        // Id 06 uses the WeChat channel and any other id Alipay. The last argument is an attach
        // string carrying orderId, the attach pay type and aboutTicket.
        val helper = PayHelper()
        helper.pay(
            this@BuyTicketActivity,
            if (payType?.id == "06") PayHelper.wechatChannel else PayHelper.alipayChannel,
            param,
            paymentHandler,
            "{\"order_id\":$orderId," +
                    "\"pay_type\":${BuyTicketResultActivity.attachPayType}," +
                    "\"charge_type\":03," +
                    "\"is_presale\":${aboutTicket}}"
        )
    }

    /**
     * 切换优惠券信息展示（未选择时提示请选择）。
     */
    private fun updateCouponView(isChecked: Boolean) {
        // Checked shows the amount in yuan, e.g. 300 becomes -￥3.0. Unchecked resets all three
        // coupon fields to their defaults.
        if (isChecked) {
            tvQ.setTextColor(resources.getColor(R.color.colorOrange))
            tvQ.text("-￥${MoneyUtil.div(couponAmount.toString(), "100").toDouble()}")
        } else {
            couponId = ""
            couponAmount = 0
            couponMinAmount = 1
            tvQ.text("请选择")
            tvQ.setTextColor(resources.getColor(R.color.color666666))
        }
    }

    /**
     * 弹出上车站点选择器。
     */
    private fun showStartStationPicker(view: View) {
        // With no end station chosen, only the route's last station is excluded. Otherwise only
        // boarding stations whose stationSort is below the end station's qualify.
        startOptions.clear()
        if (endStation == null) {
            startOptions.addAll(boardStations.filter { it -> it.stationSort != stationList.last().stationSort })
        } else {
            // 上车站点须在下车站点之前
            startOptions.addAll(boardStations.filter { it -> it.stationSort < endStation!!.stationSort })
        }

        showStationPicker(
            true, startOptions
        )
    }

    /**
     * 弹出下车站点选择器。
     */
    private fun showEndStationPicker(view: View) {
        // With no start station chosen, only the route's first station is excluded. Otherwise only
        // alighting stations whose stationSort is above the start station's qualify.
        endOptions.clear()
        if (startStation == null) {
            endOptions.addAll(alightStations.filter{ it -> it.stationSort != stationList.first().stationSort })
        } else {
            // 下车站点须在上车站点之后
            endOptions.addAll(alightStations.filter{ it -> it.stationSort > startStation!!.stationSort })
        }

        showStationPicker(
            false, endOptions
        )

    }

    /**
     * 显示站点选择器并回调选择结果。
     */
    private fun showStationPicker(
        isStart: Boolean,
        list: ArrayList<Classes.Station>
    ) {
        // The picker reports indexes into list, and onStationPicked looks the station up in that
        // same list.
        val builder = OptionsPickerView.Builder(this@BuyTicketActivity) { options1, options2, options3, v ->
            onStationPicked(isStart, list, options1, options2, options3, v)
        }

        builder.setSubmitColor(
            Color.RED
        )
        builder.setCancelColor(
            Color.parseColor("#00A862")
        )
        val picker = builder.build<Classes.Station>()
        picker.setPicker(list)
        picker.show()
    }

    /**
     * 站点选择回调。
     */
    private fun onStationPicked(
        isStart: Boolean,
        list: ArrayList<Classes.Station>?,
        options1: Int,
        options2: Int,
        options3: Int,
        v: View?
    ) {
        // Only options1 is read, since setPicker was given a single list.
        if (isStart) {
            tvStartStation.text(list?.get(options1)?.toString())
            tvStartStation.setTextColor(Color.parseColor("#BF000000"))
            startStation = list?.get(options1)
        } else {
            tvEndStation.text(list?.get(options1).toString())
            tvEndStation.setTextColor(Color.parseColor("#BF000000"))
            endStation = list?.get(options1)
        }

        // A pick may trigger a price load if the other station and the dates are already set.
        updateDateSelection()
    }
}
