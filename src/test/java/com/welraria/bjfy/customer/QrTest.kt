/*
 * Robolectric tests for the ride-code, payment-channel, top-up, order-detail and custom-bus ticket
 * screens, run against an in-process StubServer. setUp starts a server and resets the preference
 * store. Each test then edits the server's JSON user or order maps and calls logIn so the app
 * session is rebuilt from those values. It drives screens started through AppHost or the Main tab
 * built by tab(), and checks views, toasts, dialogs, started intents, decoded QR bitmaps and the
 * server's own records. Because user reads through server, it is only usable after setUp has run.
 */
package com.welraria.bjfy.customer

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.maps.MapView
import com.blankj.utilcode.util.SPUtils
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.tencent.mmkv.MMKV
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.welraria.bjfy.customer.stub.AppHost
import com.welraria.bjfy.customer.stub.StubServer
import com.welraria.bjfy.customer.ui.bindchannel.BindChannelActivity
import com.welraria.bjfy.customer.ui.charge.ChargeActivity
import com.welraria.bjfy.customer.ui.formulatebus.BusHomeActivity
import com.welraria.bjfy.customer.ui.invoice.agreement.AgreementActivity
import com.welraria.bjfy.customer.ui.journey.JourneyActivity
import com.welraria.bjfy.customer.ui.line.OnlyLineMapActivity
import com.welraria.bjfy.customer.ui.login.LoginActivity
import com.welraria.bjfy.customer.ui.main.MainFragment
import com.welraria.bjfy.customer.ui.mine.order.CustomOrderDetailActivity
import com.welraria.bjfy.customer.ui.mine.order.OrderDetailActivity
import com.welraria.bjfy.customer.ui.nfc.charge.NfcChargeActivity
import com.welraria.bjfy.customer.ui.nfc.result.refund.RefundResultActivity
import com.welraria.bjfy.customer.ui.qr.QRExceptionResultActivity
import com.welraria.bjfy.customer.ui.qr.open.OpenQRActivity
import com.welraria.bjfy.customer.ui.qr.paypwd.PayPwdActivity
import com.welraria.bjfy.customer.ui.qr.realname.RealNameActivity
import com.welraria.bjfy.customer.ui.topup.TopUpActivity
import com.welraria.bjfy.customer.util.UserSession
import com.welraria.bjfy.customer.view.PayPsdInputView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class QrTest {

    /**
     * Assigned before each test by setUp; read by user and by each test's direct checks of server
     * records.
     */
    private lateinit var server: StubServer
    private val app get() = RuntimeEnvironment.getApplication()
    private val phone = "13800000001"
    /**
     * Looked up on every access, so it always gives the server's current entry; getValue throws if
     * the phone has no entry. addProperty or remove on the result edits the JsonObject the server
     * holds, which is how tests set flags, balance and passwords.
     */
    private val user get() = server.users.getValue(phone)

    @Before
    fun setUp() {
        server = AppHost.startServer()
        // Cleared first so preferences written by an earlier test do not leak in; the two flags
        // are then stored explicitly as false so every test starts from the same values.
        SPUtils.getInstance().clear()
        SPUtils.getInstance().put("isPermission", false)
        SPUtils.getInstance().put("isHomeGuide", false)
    }

    /** The user as the server has it now, kept as the logged-in user. */
    private fun logIn() {
        // AppHost builds the app-side login from the server's user as it stands at this call, so
        // property changes must come before it; the server's sessionPhone is then set to the same
        // number.
        AppHost.logIn(server, phone)
        server.sessionPhone = phone
    }

    /** Main on the tab; the controller brings Main back to the front. */
    private fun tab(index: Int): ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java).setup().also {
        (it.get().supportFragmentManager.findFragmentById(R.id.container) as MainFragment).selectTab(index)
        // The condition is never true, so this wait runs to its full limit of 1, letting the tab's
        // first load settle before the controller is returned.
        AppHost.waitUntil(1) { false }
    }

    /**
     * Pausing then resuming sends Main through onResume again, as when a started screen closes;
     * tests call it after changing server data, then wait for the tab to show the new state.
     */
    private fun back(main: ActivityController<MainActivity>) = main.pause().resume()

    /**
     * Each pair becomes a string extra; AppHost.start returns the launched Activity, which callers
     * use directly.
     */
    private fun start(screen: Class<out Activity>, vararg extras: Pair<String, String>) =
        AppHost.start(Intent(app, screen).apply { extras.forEach { putExtra(it.first, it.second) } })

    /**
     * Only VISIBLE counts: GONE and INVISIBLE both give false.
     */
    private fun visible(activity: Activity, id: Int) = activity.findViewById<View>(id).visibility == View.VISIBLE

    private fun click(activity: Activity, id: Int) = activity.findViewById<View>(id).performClick()

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /**
     * Robolectric's nextStartedActivity removes the intent from the queue, so each started screen
     * is checked once; it gives null when nothing was started, which the callers' !! turns into a
     * failure.
     */
    private fun opened(from: Activity) = shadowOf(from).nextStartedActivity

    /**
     * Fails the test at once when the list has no rows, rather than letting an index lookup fail
     * later.
     */
    private fun rows(list: RecyclerView): List<View> = AppHost.rows(list).also { assertTrue(it.isNotEmpty()) }

    private fun toastAfter(action: () -> Unit) = AppHost.toastAfter(action)

    /**
     * Null when the ImageView holds no drawable or one that is not a BitmapDrawable.
     */
    private fun bitmap(view: ImageView) = (view.drawable as? BitmapDrawable)?.bitmap

    /** The text a reader takes from the code, read with a white border around it as a screen has. */
    private fun decode(bitmap: Bitmap): String {
        // For the 1000-pixel code checked below, the padded buffer is 1160 by 1160; every entry
        // starts as -1, which is opaque white as an ARGB int.
        val border = 80
        val width = bitmap.width + 2 * border
        val pixels = IntArray(width * (bitmap.height + 2 * border)) { -1 }
        // The offset border * width + border, 80 * 1160 + 80 = 92880 for that code, puts the
        // image's top-left corner 80 rows down and 80 columns in; stride width keeps each source
        // row aligned inside the wider buffer.
        bitmap.getPixels(pixels, border * width + border, width, 0, 0, bitmap.width, bitmap.height)
        // A reader sees the coloured modules as dark: they are made black here, as its camera's threshold does.
        pixels.indices.forEach { if (pixels[it] != -1) pixels[it] = 0xFF000000.toInt() }
        val source = RGBLuminanceSource(width, bitmap.height + 2 * border, pixels)
        // PURE_BARCODE tells the reader the image holds just the code; zxing throws when it finds
        // no readable code, which fails the test.
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source)), mapOf(DecodeHintType.PURE_BARCODE to true)).text
    }

    @Test
    fun rideCodeShowsEachMissingStepThenTheCode() {
        // Built before any logIn, so the tab first shows its no-user view.
        val main = tab(1)
        assertTrue(visible(main.get(), R.id.layoutNoUser))
        click(main.get(), R.id.tvToLogin)
        assertEquals(LoginActivity::class.java.name, opened(main.get()).component!!.className)

        // Each step names the flag to clear and the screen that its missing step should lead to;
        // both account flags lead to BindChannelActivity.
        val steps = listOf(
            "realNameStatus" to RealNameActivity::class.java,
            "isOPenAccount" to BindChannelActivity::class.java,
            "isOpenQrcode" to BindChannelActivity::class.java
        )
        // Order matters: after each round the flag is set back to its done value (2 for
        // realNameStatus, 1 for the others), so in the next round only that round's flag is
        // missing and the tab must offer that step.
        for ((flag, screen) in steps) {
            user.addProperty(flag, 0)
            logIn()
            back(main)
            // waitUntil returns whether the condition came true within its limit, so it is wrapped
            // in assertTrue.
            assertTrue(AppHost.waitUntil { visible(main.get(), R.id.layoutNotOpen) })
            click(main.get(), R.id.tvToOpen)
            val next = opened(main.get())
            assertEquals(screen.name, next.component!!.className)
            assertEquals("qr_fragment", next.getStringExtra("name_type"))
            user.addProperty(flag, if (flag == "realNameStatus") 2 else 1)
        }

        // With all three flags done the tab shows the code; the stub's balance of 1250 is shown as
        // 12.50, since amounts are kept in hundredths.
        logIn()
        back(main)
        assertTrue(AppHost.waitUntil { text(main.get(), R.id.tvMoney) == "账户可用余额(12.50元)" })
        assertTrue(visible(main.get(), R.id.layoutQr))
        val code = bitmap(main.get().findViewById(R.id.imgQR))!!
        // The code is drawn 1000 pixels wide, the size used in decode's buffer example.
        assertEquals(1000, code.width)
        // The stub marks a balance of 10 yuan or more with "01": the code is drawn green.
        assertEquals(0xFF08BA7D.toInt(), (0 until 1000).map { code.getPixel(it, it) }.first { it != -1 })
        // Decoding checks the content as well as the look: the text must begin with QR10001.
        assertTrue(decode(code).startsWith("QR10001"))
        // A manual refresh is held back for five seconds.
        assertTrue(AppHost.waitUntil { !main.get().findViewById<View>(R.id.tvRefresh).isEnabled })
        // During the hold the button shows a countdown ending in s.
        assertTrue(text(main.get(), R.id.tvRefresh).endsWith("s"))
    }

    @Test
    fun realNamePasswordAndOpeningSaveOnTheServer() {
        // Starts from a user with no step done and no payment password, so each screen below has
        // something to save.
        for (flag in listOf("realNameStatus", "isOPenAccount", "isOpenQrcode")) user.addProperty(flag, 0)
        user.remove("payPassword")
        logIn()

        val realName = start(RealNameActivity::class.java, "name_type" to "qr_fragment")
        // Submitting with both fields empty is refused with a toast.
        assertEquals("请输入姓名和身份证号", toastAfter { click(realName, R.id.tvSubmit) })
        realName.findViewById<EditText>(R.id.etName).setText("李四")
        // A 14-digit number fails the format check; the 18-character one below passes, the screen
        // finishes, the server's realNameStatus becomes 2 and the new name is also in the local
        // session.
        realName.findViewById<EditText>(R.id.etCertNo).setText("11010119900101")
        assertEquals("身份证号格式不正确", toastAfter { click(realName, R.id.tvSubmit) })
        realName.findViewById<EditText>(R.id.etCertNo).setText("110101199001014321")
        click(realName, R.id.tvSubmit)
        assertTrue(AppHost.waitUntil { realName.isFinishing })
        assertEquals(2, user.get("realNameStatus").asInt)
        assertEquals("李四", UserSession.getUser()!!.userName)

        val password = start(PayPwdActivity::class.java, "name_type" to "qr_fragment")
        val input = password.findViewById<PayPsdInputView>(R.id.ptPassword)
        // The password view takes two full entries, a password and its confirmation; a differing
        // second entry gives a toast, and the matching pair entered after it is accepted.
        input.setText("123456")
        input.setText("654321")
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast())
        input.setText("123456")
        input.setText("123456")
        // A matched pair finishes the screen, saves the password on the server and marks the
        // session's account as opened; the next screen is started with index 1.
        assertTrue(AppHost.waitUntil { password.isFinishing })
        assertEquals("123456", user.get("payPassword").asString)
        assertEquals(1, UserSession.getUser()!!.isOPenAccount)
        assertEquals(1, opened(password).getIntExtra("index", -1))

        // Opening the ride code is confirmed both in the session and on the server, then Main is
        // started with index 1, the index tab(1) uses for the ride-code page.
        val open = start(OpenQRActivity::class.java)
        click(open, R.id.tvOpen)
        assertTrue(AppHost.waitUntil { UserSession.getUser()!!.isOpenQrcode == 1 })
        assertEquals(1, user.get("isOpenQrcode").asInt)
        val main = opened(open)
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertEquals(1, main.getIntExtra("index", -1))
    }

    @Test
    fun noBalanceAndUnpaidRidesHaveTheirOwnViews() {
        // A zero balance shows the no-money view with its prompt instead of a code.
        user.addProperty("balance", 0)
        logIn()
        val main = tab(1)
        assertTrue(AppHost.waitUntil { visible(main.get(), R.id.layoutNoMoney) })
        assertEquals("账户余额不足，请充值后使用", text(main.get(), R.id.tvNoMoney))

        // With 500 in hundredths and one unpaid ride of 200, paying it leaves 500 - 200 = 300,
        // checked at the end.
        user.addProperty("balance", 500)
        val ride = JsonObject().apply {
            addProperty("amount", "200"); addProperty("realAmount", 200.0)
            addProperty("getInLineInfo", "12路"); addProperty("getInStation", "人民广场"); addProperty("getInTime", "2026-12-14 08:00:00")
        }
        // getOrPut creates the phone's list on first use, so the ride can be added even when the
        // stub had none.
        server.qr.exceptionOrders.getOrPut(phone) { mutableListOf() }.add(ride)
        back(main)
        assertTrue(AppHost.waitUntil { visible(main.get(), R.id.layoutExceptionOrder) })
        // The button gets its listener only once the unpaid rides are loaded, and a click before
        // that does nothing, so the test waits for it.
        assertTrue(AppHost.waitUntil { main.get().findViewById<View>(R.id.tvShowException).hasOnClickListeners() })
        click(main.get(), R.id.tvShowException)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_payment).performClick()
        // peekNextStartedActivity leaves the intent queued, so AppHost.next can still take it and
        // return the result screen.
        assertTrue(AppHost.waitUntil { shadowOf(main.get()).peekNextStartedActivity() != null })
        val result = AppHost.next(main.get())!!
        assertEquals(QRExceptionResultActivity::class.java, result.javaClass)
        // One ride was sent and it was paid: one success, zero failures.
        assertEquals("支付成功 1 笔", text(result, R.id.tvSuccess))
        assertEquals("支付失败 0 笔", text(result, R.id.tvFail))
        assertEquals(300, user.get("balance").asInt)
    }

    @Test
    fun paymentChannelsShowTheBoundStateAndLeadOn() {
        // Neither the account nor the ride code is open, so the account row leads to the agreement
        // first.
        user.addProperty("isOpenQrcode", 0)
        user.addProperty("isOPenAccount", 0)
        logIn()
        val channels = start(BindChannelActivity::class.java, "name_type" to "qr_fragment")
        assertTrue(AppHost.waitUntil { visible(channels, R.id.layoutAccount) })
        assertTrue(visible(channels, R.id.layoutALiPay) && visible(channels, R.id.layoutWXPay))
        // Only the two channels checked as visible are offered; the other two layouts stay hidden.
        assertTrue(!visible(channels, R.id.layoutCMBPay) && !visible(channels, R.id.layoutCloudPay))
        assertTrue(visible(channels, R.id.tvAccount) && !visible(channels, R.id.tvAccountNo))
        click(channels, R.id.tvAccount)
        val agreement = opened(channels)
        assertEquals(AgreementActivity::class.java.name, agreement.component!!.className)
        assertEquals("qr_fragment", agreement.getStringExtra("name_type"))

        // Only the account flag changes and logIn rebuilds the session; the same screen, not
        // restarted, now leads to OpenQRActivity, so the choice is made at click time rather than
        // when the screen loaded.
        user.addProperty("isOPenAccount", 1)
        logIn()
        click(channels, R.id.tvAccount)
        assertEquals(OpenQRActivity::class.java.name, opened(channels).component!!.className)

        // Only the server's flag changes here, with no new logIn; a fresh screen then shows the
        // bound account number in place of the open button.
        user.addProperty("isOpenQrcode", 1)
        val bound = start(BindChannelActivity::class.java)
        assertTrue(AppHost.waitUntil { visible(bound, R.id.tvAccountNo) })
        assertTrue(!visible(bound, R.id.tvAccount))
        // This screen was started without name_type; its back button starts MainActivity.
        click(bound, R.id.imgBack)
        assertEquals(MainActivity::class.java.name, opened(bound).component!!.className)
    }

    @Test
    fun topUpAndTheRecordsLeadToTheOrders() {
        logIn()
        val main = tab(1)
        assertTrue(AppHost.waitUntil { text(main.get(), R.id.tvMoney) == "账户可用余额(12.50元)" })
        // AppHost.next returns the screen Main just started, cast here to check its type.
        click(main.get(), R.id.tvCharge)
        val charge = AppHost.next(main.get()) as ChargeActivity
        assertEquals("账户余额 12.50 元", text(charge, R.id.tvBalance))
        assertEquals("请输入充值金额", toastAfter { click(charge, R.id.tvPay) })
        // An amount of 19.99 becomes an order amount of 1999 in hundredths; the stub leaves the
        // order at status 08 with the not-completed toast, and the balance stays 1250.
        charge.findViewById<EditText>(R.id.etAmount).setText("19.99")
        assertEquals("充值未完成", toastAfter { click(charge, R.id.tvPay) })
        // values.last() is taken as the order just created.
        val order = server.qr.orders.values.last()
        assertEquals("1999", order.get("amount").asString)
        assertEquals("08", order.get("orderStatus").asString)
        assertEquals(1250, user.get("balance").asInt)

        click(main.get(), R.id.tvChargeRecord)
        val topUps = AppHost.next(main.get()) as TopUpActivity
        assertEquals("账户余额 12.50 元", text(topUps, R.id.tvBalance))
        val list = rows(topUps.findViewById(R.id.recycler))
        // Four records, newest first: the 19.99 order just made heads the list, and the second row
        // is card top-up C001 with order type 03.
        assertEquals(4, list.size)
        assertEquals("19.99元", list[0].findViewById<TextView>(R.id.tvAmount).text.toString())
        list[1].performClick()
        val detail = opened(topUps)
        assertEquals(OrderDetailActivity::class.java.name, detail.component!!.className)
        assertEquals("C001", detail.getStringExtra("orderId"))
        assertEquals("03", detail.getStringExtra("orderType"))

        // The ride records list a single ride on 12路, whose detail opens with order type 02.
        click(main.get(), R.id.tvCoatRecord)
        val rides = AppHost.next(main.get()) as JourneyActivity
        val ride = rows(rides.findViewById(R.id.recycler))
        assertEquals(listOf("12路"), ride.map { it.findViewById<TextView>(R.id.tvTitle).text.toString() })
        ride[0].performClick()
        assertEquals("02", opened(rides).getStringExtra("orderType"))
    }

    @Test
    fun orderDetailPaysRefundsAndOpensTheCardTopUp() {
        logIn()
        // T002 is paid from the balance: the pay row opens a password dialog, and a six-digit
        // entry moves the order to 02 and hides the row.
        val byBalance = start(OrderDetailActivity::class.java, "orderId" to "T002", "orderType" to "01")
        assertTrue(AppHost.waitUntil { visible(byBalance, R.id.rl_pay) })
        assertEquals("￥10.00", text(byBalance, R.id.tv_pay_info_amount))
        byBalance.findViewById<View>(R.id.rl_pay).performClick()
        ShadowDialog.getLatestDialog().findViewById<PayPsdInputView>(R.id.pt_password).setText("123456")
        assertTrue(AppHost.waitUntil { server.qr.orders.getValue("T002").get("orderStatus").asString == "02" })
        assertTrue(AppHost.waitUntil { !visible(byBalance, R.id.rl_pay) })

        // T001 goes the other way: the payment is reported as cancelled and the order is left at
        // 08.
        val byApp = start(OrderDetailActivity::class.java, "orderId" to "T001", "orderType" to "01")
        assertTrue(AppHost.waitUntil { visible(byApp, R.id.rl_pay) })
        // A wait run to its full limit of 2 before the click; the same is done before the refund
        // click below.
        AppHost.waitUntil(2) { false }
        assertEquals("订单支付已取消", toastAfter { byApp.findViewById<View>(R.id.rl_pay).performClick() })
        assertEquals("08", server.qr.orders.getValue("T001").get("orderStatus").asString)

        // C001, type 03, shows the card number and offers the NFC top-up; a refund starts the
        // result screen with 30.00 and sets the order to 12.
        val card = start(OrderDetailActivity::class.java, "orderId" to "C001", "orderType" to "03")
        assertTrue(AppHost.waitUntil { visible(card, R.id.tv_qc_rl) })
        assertEquals("3100000000000001", text(card, R.id.tv_dd_pay_car))
        click(card, R.id.tv_goNfc)
        assertEquals(NfcChargeActivity::class.java.name, opened(card).component!!.className)
        AppHost.waitUntil(2) { false }
        click(card, R.id.tv_refund)
        assertTrue(AppHost.waitUntil { shadowOf(card).peekNextStartedActivity() != null })
        val refund = AppHost.next(card)!!
        assertEquals(RefundResultActivity::class.java, refund.javaClass)
        assertEquals("退款申请成功", text(refund, R.id.tvState))
        assertEquals("退款金额 30.00 元", text(refund, R.id.tvAmount))
        assertEquals("12", server.qr.orders.getValue("C001").get("orderStatus").asString)
    }

    /** A paid custom-bus order of C101 (大学城 to 火车站) for today and tomorrow. */
    private fun paidTickets() {
        // Dates are written as yyyy-MM-dd in the default time zone; adding one day through
        // Calendar rolls over month and year ends.
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }.time
        // Status 02 with the two dates makes one order that the tickets tab lists, today's date
        // first.
        server.custom.orders["CO1"] = JsonObject().apply {
            addProperty("orderId", "CO1"); addProperty("phone", phone); addProperty("classNo", "C101")
            addProperty("orderStatus", "02"); addProperty("getInStation", "大学城"); addProperty("getOutStation", "火车站")
            add("dates", JsonArray().apply { add(day.format(java.util.Date())); add(day.format(tomorrow)) })
        }
    }

    @Test
    fun customTicketsShowTheirCodesTheBusAndTheStation() {
        logIn()
        val main = tab(2)
        // With no paid order the tab shows the empty view, whose buy button opens BusHomeActivity.
        assertTrue(AppHost.waitUntil { visible(main.get(), R.id.layoutNoTicket) })
        click(main.get(), R.id.tvBuy)
        assertEquals(BusHomeActivity::class.java.name, opened(main.get()).component!!.className)

        paidTickets()
        back(main)
        // tickets[0] is today's date of CO1.
        val tickets = rows(main.get().findViewById(R.id.recycler))
        val today = tickets[0]
        assertEquals("大学城 07:30", today.findViewById<TextView>(R.id.tvStartStation).text.toString())
        assertEquals("冀F·D1001", today.findViewById<TextView>(R.id.tvBusNo).text.toString())
        // The ticket code's text begins with CT|CO1|, so it carries the order id.
        assertTrue(decode(bitmap(today.findViewById(R.id.imgQR))!!).startsWith("CT|CO1|"))
        // a refresh runs one countdown on the button, and leaving the page stops it
        val refresh = today.findViewById<TextView>(R.id.tvRefresh)
        // Counts the requests for the ticket code list so far; a refresh is proven by this count
        // rising.
        val loads = { server.requests.count { it == "custom-bus-service/customOrder/getCustomQrCodeList" } }
        val before = loads()
        refresh.performClick()
        assertTrue(AppHost.waitUntil { loads() > before })
        // The countdown is now running; after the pause three more units pass and the label must
        // still read 刷新, which a countdown left going would have replaced.
        AppHost.waitUntil(1) { false }
        main.pause()
        AppHost.waitUntil(3) { refresh.text.toString() != "刷新" }
        assertEquals("刷新", refresh.text.toString())
        main.resume()
        // Navigation opens a dialog, and the bus location opens the line map with one marker at
        // about latitude 39.071.
        today.findViewById<View>(R.id.tvToNavi).performClick()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        today.findViewById<View>(R.id.tvBusLocation).performClick()
        val map = AppHost.next(main.get()) as OnlyLineMapActivity
        val markers = map.findViewById<MapView>(R.id.mMapView).map.markers
        assertTrue(AppHost.waitUntil { markers.size == 1 })
        assertEquals(39.071, markers[0].position.latitude, 0.01)
    }

    @Test
    fun offlineTicketsComeFromTheDaysCacheWithARefreshLimit() {
        logIn()
        paidTickets()
        val main = tab(2)
        // The first, online load fills the day's cache before requests are made to fail.
        rows(main.get().findViewById(R.id.recycler))
        // From here the stub fails this path, so after back(main) the tab shows MMKV's
        // custom_qr_list instead.
        server.failing.add("custom-bus-service/customOrder/getCustomQrCodeList")
        back(main)
        val list = main.get().findViewById<RecyclerView>(R.id.recycler)
        AppHost.waitUntil(2) { false }
        val offline = rows(list)[0]
        // The first cached ticket, read straight from MMKV, is what the offline code must encode.
        val cached = JsonParser.parseString(MMKV.defaultMMKV().getString("custom_qr_list", "")).asJsonArray[0].asJsonObject
        // The ticket's offline data, then the user's key and public key.
        assertEquals(listOf("offlineQrData", "userKey", "userPubKey").joinToString("\n") { cached[it].asString },
            decode(bitmap(offline.findViewById(R.id.imgQR))!!))

        // The load above counted one; five more offline refreshes go straight through, then a dialog
        // gives the ones left (4, 3, 2, 1) before each, and at ten refreshing stops.
        val left = mutableListOf<String>()
        // In numbers: 1 load + 5 plain refreshes + 4 confirmed ones = 10. ShadowDialog.reset makes
        // getLatestDialog null unless this round's click showed a dialog, so left only collects
        // real prompts.
        repeat(9) {
            ShadowDialog.reset()
            rows(list)[0].findViewById<View>(R.id.tvRefresh).performClick()
            ShadowDialog.getLatestDialog()?.let { dialog ->
                left += dialog.findViewById<TextView>(R.id.tv_number).text.toString()
                // Confirming the dialog lets the refresh go ahead.
                dialog.findViewById<View>(R.id.btn_ok).performClick()
            }
            AppHost.waitUntil(1) { false }
        }
        assertEquals(listOf("4", "3", "2", "1"), left)
        // The tenth refresh was the last; an eleventh attempt only shows the limit toast.
        assertEquals("离线码刷新已达最大值", toastAfter { rows(list)[0].findViewById<View>(R.id.tvRefresh).performClick() })
    }
}
