/*
 * Robolectric tests of custom bus: the class list on its home screen, class detail, buying tickets
 * (stations, days, pay type, coupon), submitted line requests, and order detail with paying,
 * cancelling and expiry. Each test starts a StubServer, clears preferences, logs in the same phone
 * and tells the server which phone is in session. buyTicket and chooseStationsAndDates walk the
 * purchase screen in the order its pay button demands, and each refusal toast proves the step
 * before it took. Dialog contents are reached by their visible text through tap. Results are read
 * back from server.custom: orders, coupons and line requests.
 */
package com.welraria.bjfy.customer

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alipay.sdk.app.PayTask
import com.blankj.utilcode.util.SPUtils
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.welraria.bjfy.customer.stub.AppHost
import com.welraria.bjfy.customer.stub.StubServer
import com.welraria.bjfy.customer.ui.coupon.select.SelectCouponActivity
import com.welraria.bjfy.customer.ui.formulatebus.BusHomeActivity
import com.welraria.bjfy.customer.ui.formulatebus.buyticket.BuyTicketActivity
import com.welraria.bjfy.customer.ui.formulatebus.buyticket.BuyTicketResultActivity
import com.welraria.bjfy.customer.ui.formulatebus.classes.ClassesDetailsActivity
import com.welraria.bjfy.customer.ui.formulatebus.submit.line.TheLinesFragment
import com.welraria.bjfy.customer.ui.mine.order.CustomOrderDetailActivity
import com.welraria.bjfy.customer.view.MultiStateView
import com.welraria.bjfy.customer.view.PayPsdInputView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CustomBusTest {

    private lateinit var server: StubServer
    /**
     * A getter, so every use reads the application of the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val phone = "13800000001"

    @Before
    fun setUp() {
        server = AppHost.startServer()
        SPUtils.getInstance().clear()
        AppHost.logIn(server, phone)
        server.sessionPhone = phone
    }

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /**
     * Waits until the first items are laid out. Only attached children count, so rows that were
     * never laid out are not returned.
     */
    private fun rows(list: RecyclerView): List<View> {
        assertTrue(AppHost.waitUntil(5) { list.childCount > 0 })
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * Waits until the newest dialog is showing, so the caller acts on the dialog its own tap
     * opened.
     */
    private fun latestDialog(): Dialog {
        assertTrue(AppHost.waitUntil(5) { ShadowDialog.getLatestDialog()?.isShowing == true })
        return ShadowDialog.getLatestDialog()
    }

    /** The view in the dialog that shows the text. */
    private fun tap(dialog: Dialog, label: String) {
        // A depth-first search that returns the first TextView, in layout order, whose text equals
        // label. A label that is not found fails on the !! below.
        fun find(view: View): View? = when {
            view is TextView && view.text.toString() == label -> view
            view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { find(view.getChildAt(it)) }.firstOrNull()
            else -> null
        }
        val target = find(dialog.window!!.decorView)!!
        var clickable: View = target
        // Labels often sit inside a clickable row, so the search climbs parents until one has a
        // click listener. It stops at the root if none has one.
        while (!clickable.hasOnClickListeners() && clickable.parent is View) clickable = clickable.parent as View
        clickable.performClick()
    }

    /** The text of the toast that the action shows; ToastUtils' toasts carry it in their view. */
    private fun toastAfter(action: () -> Unit): String? {
        ShadowToast.reset()
        action()
        AppHost.waitUntil(5) { ShadowToast.getLatestToast() != null }
        val toast = ShadowToast.getLatestToast() ?: return null
        // A platform toast gives its text directly; otherwise the first text in the toast's custom
        // view is used.
        return ShadowToast.getTextOfLatestToast() ?: AppHost.texts(toast.view!!).firstOrNull()
    }

    /** The class detail of C101 reached from the custom-bus home, and its ticket screen. */
    private fun buyTicket(): BuyTicketActivity {
        val home = AppHost.start(Intent(app, BusHomeActivity::class.java))
        // The first line row opens the class detail. The wait makes sure C101 has loaded before
        // Buy is tapped.
        rows(home.findViewById(R.id.rv_the_lines))[0].performClick()
        val detail = AppHost.next(home) as ClassesDetailsActivity
        assertTrue(AppHost.waitUntil { detail.findViewById<TextView>(R.id.bottomClassesNumber).text == "C101" })
        detail.findViewById<View>(R.id.tvBuy).performClick()
        return AppHost.next(detail) as BuyTicketActivity
    }

    /** Picks 大学城 to 火车站 and the first two days left. */
    private fun chooseStationsAndDates(buy: BuyTicketActivity) {
        // The pay button checks the start station, end station, date, pay type and agreement in
        // that order. Each toast here proves the step before it was taken.
        assertEquals("请选择上车站点", toastAfter { buy.findViewById<View>(R.id.tvPay).performClick() })
        buy.findViewById<View>(R.id.layoutStartStation).performClick()
        tap(latestDialog(), "大学城")
        assertEquals("请选择下车站点", toastAfter { buy.findViewById<View>(R.id.tvPay).performClick() })
        buy.findViewById<View>(R.id.layoutEndStation).performClick()
        tap(latestDialog(), "火车站")
        assertEquals("请选择乘车日期", toastAfter { buy.findViewById<View>(R.id.tvPay).performClick() })
        // The date row only gets its click listener after the days have loaded.
        assertTrue(AppHost.waitUntil { buy.findViewById<View>(R.id.layoutDate).hasOnClickListeners() })
        // The month's trip type, which says whether a coupon applies, loads beside the picker: the days are
        // picked once it is in, so that the price that follows shows the coupon row.
        val goTrip = BuyTicketActivity::class.java.getDeclaredField("goTrip").apply { isAccessible = true }
        assertTrue(AppHost.waitUntil { goTrip.get(buy) != null })
        tapFirstTwoDays(buy)
        // The class costs 6 per day (tvMoney) and two days are picked, so 2 × 6 = 12, and the 1.0
        // coupon brings the total to 11.
        assertEquals("2天", text(buy, R.id.tvDateCount))
        assertTrue(AppHost.waitUntil { text(buy, R.id.tvPayCount) == "合计：11元" })
    }

    /** Opens the date picker, taps its first two days and confirms. */
    private fun tapFirstTwoDays(buy: BuyTicketActivity) {
        buy.findViewById<View>(R.id.layoutDate).performClick()
        val calendar = latestDialog()
        // Day cells are the texts that contain "-", taken in layout order.
        val days = AppHost.texts(calendar.window!!.decorView).filter { it.contains("-") }
        tap(calendar, days[0])
        tap(calendar, days[1])
        tap(calendar, "确定")
    }

    /** Takes both days out of the picker again: the screen and the pay button see no date. */
    private fun unpickDates(buy: BuyTicketActivity) {
        // The picker toggles: tapping the same two days again removes them, so the count falls
        // back to 请选择.
        tapFirstTwoDays(buy)
        assertEquals("请选择", text(buy, R.id.tvDateCount))
        assertEquals("请选择乘车日期", toastAfter { buy.findViewById<View>(R.id.tvPay).performClick() })
    }

    @Test
    fun customBusHomeListsClassesAndAsksForALocation() {
        val home = AppHost.start(Intent(app, BusHomeActivity::class.java))
        // Three class rows are listed with the location the app gets by default.
        assertEquals(3, rows(home.findViewById(R.id.rv_the_lines)).size)

        System.setProperty("amap.location", "31.2304,121.4737,上海市") // no class boards near
        // Clears App.location so the next screen takes a new fix instead of the cached one.
        com.welraria.bjfy.customer.base.App.location = null
        val far = AppHost.start(Intent(app, BusHomeActivity::class.java))
        assertTrue(AppHost.waitUntil { far.findViewById<MultiStateView>(R.id.msv_the_lines).viewState == MultiStateView.ViewState.EMPTY })

        // With the property gone there is no fix. The empty state asks for location, and its
        // button opens the system location settings.
        System.clearProperty("amap.location")
        com.welraria.bjfy.customer.base.App.location = null
        val noFix = AppHost.start(Intent(app, BusHomeActivity::class.java))
        assertTrue(AppHost.waitUntil { noFix.findViewById<TextView>(R.id.ve_tv_title)?.text == "无定位信息" })
        noFix.findViewById<View>(R.id.ve_btn).performClick()
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(noFix).nextStartedActivity.action)
    }

    @Test
    fun goingBackBeforeTheClassesLoadThrowsNothing() {
        // These flags are written false after the clear in setUp, so the launch reaches Main as
        // HomeTest's start does.
        SPUtils.getInstance().put("isGuide", false)
        SPUtils.getInstance().put("isPermission", false)
        SPUtils.getInstance().put("isHomeGuide", false)
        val splash = AppHost.launch()
        assertTrue(AppHost.waitUntil { splash.isFinishing })
        val main = AppHost.next(splash)!!
        // The fourth grid icon is 定制公交 (see HomeTest), which starts BusHomeActivity.
        main.findViewById<RecyclerView>(R.id.icon).getChildAt(3).performClick()
        val thrown = mutableListOf<Throwable>()
        val mainThread = Thread.currentThread()
        val uncaught = mainThread.uncaughtExceptionHandler
        // Uncaught exceptions on the main thread are collected here instead of ending the run, so
        // the test can assert that none came.
        mainThread.setUncaughtExceptionHandler { _, e -> thrown.add(e) }
        try {
            // The server serves nothing while its request log is held: the classes are asked for and not in.
            synchronized(server.requests) {
                // The activity is built by hand from the started intent, so the test can drive its
                // lifecycle while the lock is held.
                val busHome = Robolectric.buildActivity(BusHomeActivity::class.java, shadowOf(main).nextStartedActivity).setup()
                val lines = busHome.get().supportFragmentManager.fragments.filterIsInstance<TheLinesFragment>().single()
                // A pending job shows the classes request is in flight.
                assertTrue(AppHost.waitUntil(5) { lines.viewModel.jobs.isNotEmpty() })
                // The screen is left and destroyed while the request is still unanswered.
                busHome.get().onBackPressed()
                busHome.pause().stop().destroy()
            }
            // Once the lock is released the held response goes out. This wait gives any late
            // callback the chance to throw.
            AppHost.waitUntil(2) { false }
        } finally {
            // Restored in finally so later tests keep the usual handler.
            mainThread.uncaughtExceptionHandler = uncaught
        }
        assertEquals(emptyList<Throwable>(), thrown)
    }

    @Test
    fun classDetailShowsSeatsAndAFullClassCannotBeBought() {
        val full = AppHost.start(Intent(app, ClassesDetailsActivity::class.java).putExtra("bus_class_no", "C102"))
        // C102 shows 40 on its progress and is full, so Buy is disabled.
        assertTrue(AppHost.waitUntil { full.findViewById<TextView>(R.id.bottomClassesNowProgress).text == "40" })
        assertFalse(full.findViewById<View>(R.id.tvBuy).isEnabled)

        val buy = buyTicket()
        // The price per day and the line's first station, taken from class C101.
        assertEquals("6", text(buy, R.id.tvMoney))
        assertEquals("大学城", text(buy, R.id.tvStart))
    }

    @Test
    fun buyingFromTheBalanceTakesThePayPasswordAndLeadsToTheOrder() {
        val buy = buyTicket()
        chooseStationsAndDates(buy)
        assertEquals("请选择支付方式", toastAfter { buy.findViewById<View>(R.id.tvPay).performClick() })
        buy.findViewById<View>(R.id.layoutPayType).performClick()
        // 在线账户 pays from the account balance and asks for the pay password.
        tap(latestDialog(), "在线账户")
        assertEquals("请阅读并勾选《乘客须知-退款规则》", toastAfter { buy.findViewById<View>(R.id.tvPay).performClick() })
        buy.findViewById<View>(R.id.tvAgreementCheckLl).performClick()
        buy.findViewById<View>(R.id.tvPay).performClick()

        // A wrong password, 000000, brings up a dialog offering 重试. The retry shows the input
        // again, and 123456 completes the payment.
        latestDialog().findViewById<PayPsdInputView>(R.id.pt_password).setText("000000")
        tap(latestDialog(), "重试")
        latestDialog().findViewById<PayPsdInputView>(R.id.pt_password).setText("123456")
        // Peek leaves the start on the queue so that AppHost.next can still take it below.
        assertTrue(AppHost.waitUntil { shadowOf(buy).peekNextStartedActivity()?.component?.className == BuyTicketResultActivity::class.java.name })
        val order = server.custom.orders.values.single()
        assertEquals("02", order.get("orderStatus").asString)
        assertEquals(150, server.users.getValue(phone).get("balance").asInt)
        // After paying, only Q1 remains in this coupon query for the user.
        assertEquals(listOf("Q1"), server.custom.coupons(phone, 3, null).map { it.asJsonObject.get("couponsId").asString })

        val result = AppHost.next(buy)!!
        result.findViewById<View>(R.id.tvOrder).performClick()
        // The result screen's order button opens the new order by its id.
        assertEquals(order.get("orderId").asString, shadowOf(result).nextStartedActivity.getStringExtra("orderId"))
    }

    @Test
    fun aPayAppAnswersUnpaidAndADuplicateOrderLeadsToIt() {
        val buy = buyTicket()
        chooseStationsAndDates(buy)
        buy.findViewById<View>(R.id.layoutPayType).performClick()
        tap(latestDialog(), "微信支付")
        buy.findViewById<View>(R.id.tvAgreementCheckLl).performClick()
        // With 微信支付 the order is created first, and the pay step then ends in the cancelled toast,
        // leaving the order at status 08.
        assertEquals("订单支付已取消", toastAfter { buy.findViewById<View>(R.id.tvPay).performClick() })
        val unpaid = server.custom.orders.values.single()
        assertEquals("08", unpaid.get("orderStatus").asString)

        // Paying again finds the unpaid order. The dialog's 去看看 opens that order by id.
        buy.findViewById<View>(R.id.tvPay).performClick()
        tap(latestDialog(), "去看看")
        assertEquals(unpaid.get("orderId").asString, shadowOf(buy).nextStartedActivity.getStringExtra("orderId"))
    }

    @Test
    fun choosingACouponOrNone() {
        val buy = buyTicket()
        chooseStationsAndDates(buy)
        // The default coupon takes 1.0 off.
        assertEquals("-￥1.0", text(buy, R.id.tvQ))
        buy.findViewById<View>(R.id.layoutQ).performClick()
        // The start is only recorded: the test launches SelectCouponActivity with that intent
        // itself and hands its result back with receiveResult.
        val ask = shadowOf(buy).nextStartedActivityForResult
        // 满10减2 now asks 50元, above the 12元 ticket: 合计 rises to that minimum, and 不使用 takes it back.
        server.custom.coupons(phone, 1, null)[1].asJsonObject.addProperty("minAmount", 5000)
        val select = AppHost.start(ask.intent) as SelectCouponActivity
        val coupons = rows(select.findViewById(R.id.rv_coupon_list))
        assertEquals(2, coupons.size)
        // Picks the second coupon, whose minimum was raised above.
        coupons[1].findViewById<View>(R.id.tv_use_coupon).performClick()
        shadowOf(buy).receiveResult(ask.intent, shadowOf(select).resultCode, shadowOf(select).resultIntent)
        assertEquals("-￥2.0", text(buy, R.id.tvQ))
        // The minimum of 5000 is shown as 50元, so amounts are kept in hundredths.
        assertEquals("合计：50元", text(buy, R.id.tvPayCount))

        buy.findViewById<View>(R.id.layoutQ).performClick()
        val again = shadowOf(buy).nextStartedActivityForResult
        val none = AppHost.start(again.intent)
        // tv_unuse returns no coupon: tvQ goes back to 请选择 and the total to 12, which is 2 × 6
        // with nothing off.
        none.findViewById<View>(R.id.tv_unuse).performClick()
        shadowOf(buy).receiveResult(again.intent, shadowOf(none).resultCode, shadowOf(none).resultIntent)
        assertEquals("请选择", text(buy, R.id.tvQ))
        assertEquals("合计：12元", text(buy, R.id.tvPayCount))
        unpickDates(buy)
    }

    @Test
    fun mySubmittedRequestsShowTheirDetailAndDelete() {
        val home = AppHost.start(Intent(app, BusHomeActivity::class.java))
        // The home pager's second page lists the user's submitted line requests.
        home.findViewById<androidx.viewpager.widget.ViewPager>(R.id.vpBusHome).currentItem = 1
        val requests = rows(home.findViewById(R.id.rv_submit_mine))
        assertEquals(2, requests.size)
        requests[0].findViewById<View>(R.id.tv_submit_see_info).performClick()
        assertTrue(AppHost.texts(latestDialog().window!!.decorView).contains("工作通勤"))

        // The second request has no line id, so the app refuses to delete it without asking the
        // server.
        assertEquals("删除失败,线路ID为空！", toastAfter {
            // A long press opens the dialog, and tv_no_collect confirms the deletion.
            requests[1].findViewById<View>(R.id.cl_submit_item).performLongClick()
            latestDialog().findViewById<View>(R.id.tv_no_collect).performClick()
        })
        requests[0].findViewById<View>(R.id.cl_submit_item).performLongClick()
        latestDialog().findViewById<View>(R.id.tv_no_collect).performClick()
        // The server drops the first request, leaving one.
        assertTrue(AppHost.waitUntil { server.custom.lineRequests(phone).size() == 1 })
    }

    /**
     * Creates an unpaid order directly on the server: one C101 ticket for 600 hundredths (6元) on
     * the given pay channel. createTime, when given, replaces the order's creation time.
     */
    private fun unpaidOrder(channel: String, createTime: String? = null): String {
        val data = Gson().fromJson("""{"classNo":"C101","dates":["2099-01-02"],"payChannel":"$channel","amount":600,"totalPrice":600,
            "ticketCount":1,"couponId":"","couponAmount":0,"startStationName":"大学城","endStationName":"火车站"}""", JsonObject::class.java)
        server.custom.order(phone, data, mutableMapOf())
        val order = server.custom.orders.values.last()
        createTime?.let { order.addProperty("createTime", it) }
        return order.get("orderId").asString
    }

    @Test
    fun customOrderDetailCountsDownPaysAndCancels() {
        val id = unpaidOrder("04")
        val detail = AppHost.start(Intent(app, CustomOrderDetailActivity::class.java).putExtra("orderId", id))
        // An unpaid order shows a countdown to its pay deadline.
        assertTrue(AppHost.waitUntil { text(detail, R.id.tv_status_tag).startsWith("待支付，请于1") })
        // On channel 04, paying opens the password dialog, and 123456 turns the status into 已支付.
        detail.findViewById<View>(R.id.tv_pay_order).performClick()
        latestDialog().findViewById<PayPsdInputView>(R.id.pt_password).setText("123456")
        assertTrue(AppHost.waitUntil { text(detail, R.id.tv_status_tag) == "已支付" })

        val other = unpaidOrder("06")
        val second = AppHost.start(Intent(app, CustomOrderDetailActivity::class.java).putExtra("orderId", other))
        assertTrue(AppHost.waitUntil { second.findViewById<View>(R.id.ll_container_do_pay).visibility == View.VISIBLE })
        // a second pay tap within a second is ignored
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        // On channel 06, paying ends in the cancelled toast and the order stays unpaid.
        assertEquals("订单支付已取消", toastAfter { second.findViewById<View>(R.id.tv_pay_order).performClick() })
        second.findViewById<View>(R.id.tv_cancel_order).performClick()
        // Cancelling closes the order both on screen and on the server.
        assertTrue(AppHost.waitUntil { text(second, R.id.tv_status_tag) == "订单已关闭" })
        assertEquals("11", server.custom.orders.getValue(other).get("orderStatus").asString)

        // An order created long ago is past its pay window, so opening it makes the app cancel it
        // on the server.
        val late = unpaidOrder("06", "2020-01-01 08:00:00")
        AppHost.start(Intent(app, CustomOrderDetailActivity::class.java).putExtra("orderId", late))
        assertTrue(AppHost.waitUntil { server.custom.orders.getValue(late).get("orderStatus").asString == "11" })

        // a late order whose cancel fails is asked to cancel once, not again on each reload
        val cancels = { server.requests.count { it == "qrcode-pay-service/customOrder/orderCancel" } }
        val before = cancels()
        // Every cancel request fails from here on.
        server.failing.add("qrcode-pay-service/customOrder/orderCancel")
        AppHost.start(Intent(app, CustomOrderDetailActivity::class.java).putExtra("orderId", unpaidOrder("06", "2020-01-01 08:00:00")))
        // Waits for a second cancel that must not come; the assertion then shows exactly one was
        // sent.
        AppHost.waitUntil(3) { cancels() > before + 1 }
        assertEquals(before + 1, cancels())
    }
}
