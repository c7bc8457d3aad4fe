/*
 * Robolectric tests of the screens reached from the Mine tab: the coupon wallet and code
 * redeeming, home and company addresses set from a place search, and invoicing chosen trips with a
 * title and history. Each test logs a fixed phone in against a fresh StubServer and then drives
 * the UI through clicks and text. Afterwards it reads back what the server recorded: its request
 * log, its saved addresses, and its invoice units and titles, all keyed by that phone. fromMine is
 * the usual entry point. page, rows and latestDialog wait for asynchronous loads before returning
 * views.
 */
package com.welraria.bjfy.customer

import android.app.Activity
import android.app.Dialog
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.amap.api.services.core.PoiItem
import com.blankj.utilcode.util.SPUtils
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonArray
import com.welraria.bjfy.customer.stub.AppHost
import com.welraria.bjfy.customer.stub.StubServer
import com.welraria.bjfy.customer.ui.address.AddressActivity
import com.welraria.bjfy.customer.ui.address.search.AddressSearchActivity
import com.welraria.bjfy.customer.ui.coupon.bag.CouponBagActivity
import com.welraria.bjfy.customer.ui.coupon.redeem.RedeemCouponsActivity
import com.welraria.bjfy.customer.ui.formulatebus.BusHomeActivity
import com.welraria.bjfy.customer.ui.invoice.history.InvoiceListActivity
import com.welraria.bjfy.customer.ui.invoice.make.MakeInvoiceActivity
import com.welraria.bjfy.customer.ui.invoice.make.MakeInvoiceResultActivity
import com.welraria.bjfy.customer.ui.invoice.order.OperatingUnitListActivity
import com.welraria.bjfy.customer.ui.invoice.title.AddTitleActivity
import com.welraria.bjfy.customer.ui.main.MainFragment
import com.zd.corelibrary.base.SimpleAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class WalletTest {

    /**
     * Read back after UI actions for its request log and its per-phone addresses, invoice units
     * and titles.
     */
    private lateinit var server: StubServer
    /**
     * Used both to log in and as the key of this account's data on the server.
     */
    private val phone = "13800000001"

    @Before
    fun setUp() {
        server = AppHost.startServer()
        // Must come before the two puts, which it would otherwise wipe.
        SPUtils.getInstance().clear()
        SPUtils.getInstance().put("isPermission", false)
        SPUtils.getInstance().put("isHomeGuide", false)
        AppHost.logIn(server, phone)
        server.sessionPhone = phone
    }

    /** The screen that the Mine tab's row opens. */
    private fun fromMine(row: Int): Activity {
        // Builds MainActivity through its whole lifecycle and switches its MainFragment to tab
        // index 4. It then clicks the given row and returns the screen that the click started.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        (main.supportFragmentManager.findFragmentById(R.id.container) as MainFragment).selectTab(4)
        // The condition is never true, so this waits out the full limit of 1, which gives the
        // tab's queued work time to run before the click.
        AppHost.waitUntil(1) { false }
        main.findViewById<View>(row).performClick()
        return AppHost.next(main)!!
    }

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    private fun visible(view: View, id: Int) = view.findViewById<View>(id).visibility == View.VISIBLE

    /**
     * Fails at once on an empty list, so callers can take row 0 without an index error.
     */
    private fun rows(list: RecyclerView): List<View> = AppHost.rows(list).also { assertTrue(it.isNotEmpty()) }

    private fun toastAfter(action: () -> Unit) = AppHost.toastAfter(action)

    private fun latestDialog(): Dialog {
        // ShadowDialog keeps the latest dialog even after it closes, so this waits, for up to 5,
        // until one is actually showing.
        assertTrue(AppHost.waitUntil(5) { ShadowDialog.getLatestDialog()?.isShowing == true })
        return ShadowDialog.getLatestDialog()
    }

    /** The coupon list of the wallet's page. */
    private fun page(bag: Activity, index: Int): RecyclerView {
        val pager = bag.findViewById<ViewPager2>(R.id.vp_coupon_bag)
        // ViewPager2 keeps its pages in an inner RecyclerView as child 0. A page's view holder
        // exists only once that page is laid out, so the holder is awaited before the coupon list
        // inside it is reached.
        val pages = pager.getChildAt(0) as RecyclerView
        assertTrue(AppHost.waitUntil { pages.findViewHolderForAdapterPosition(index) != null })
        return pages.findViewHolderForAdapterPosition(index)!!.itemView.findViewById(R.id.rv_coupon_bag)
    }

    /**
     * Counts queryDiscountList calls in the server's request log. The first test uses this count
     * to show which tab switches send a load.
     */
    private fun discountRequests() = server.requests.count { it == "custom-bus-service/ticketHandler/queryDiscountList" }

    @Test
    fun couponWalletLoadsEachTabWhenShownAndUsesACoupon() {
        val bag = fromMine(R.id.tvCoupon) as CouponBagActivity
        // Gives the first page time to load.
        AppHost.waitUntil(1) { false }
        val usable = rows(page(bag, 0))
        assertEquals(listOf("满5减1", "满10减2"), usable.map { text(it, R.id.tv_coupon_name) })
        // Only the shown page has loaded so far, so there is one request rather than one per tab.
        assertEquals(1, discountRequests())
        // Tapping a coupon's body toggles its rule text: the first tap shows it and the second
        // hides it.
        usable[0].findViewById<View>(R.id.ll_coupon_bg).performClick()
        assertTrue(visible(usable[0], R.id.tv_rule_content))
        assertEquals("定制公交满5元可用", text(usable[0], R.id.tv_rule_content))
        usable[0].findViewById<View>(R.id.ll_coupon_bg).performClick()
        assertTrue(!visible(usable[0], R.id.tv_rule_content))

        bag.findViewById<TabLayout>(R.id.tl_coupon_status).getTabAt(2)!!.select()
        val expired = rows(page(bag, 2))
        // Expired coupons are marked 已失效 and have no use button.
        assertEquals("已失效", text(expired[0], R.id.tv_coupon_status))
        assertTrue(!visible(expired[0], R.id.tv_use_coupon))
        bag.findViewById<TabLayout>(R.id.tl_coupon_status).getTabAt(0)!!.select()
        // The count was 1 before this switch to tab 2 and back to tab 0, so these two switches
        // added exactly one queryDiscountList request.
        assertEquals(2, discountRequests())

        rows(page(bag, 0))[0].findViewById<View>(R.id.tv_use_coupon).performClick()
        // Using a coupon opens BusHomeActivity and closes the wallet.
        assertEquals(BusHomeActivity::class.java.name, shadowOf(bag).nextStartedActivity.component!!.className)
        assertTrue(bag.isFinishing)
    }

    @Test
    fun redeemingACodeShowsItsResultAndReloadsTheWallet() {
        val bag = fromMine(R.id.tvCoupon) as CouponBagActivity
        // Waits for the first page's rows so the wallet has loaded before the redeem screen opens.
        rows(page(bag, 0))
        bag.findViewById<View>(R.id.tv_redeem).performClick()
        val redeem = AppHost.next(bag) as RedeemCouponsActivity
        // An empty code gives this toast.
        assertEquals("请输入兑换码！", toastAfter { redeem.findViewById<View>(R.id.bt_check_order).performClick() })

        // Each pair is a code and the reason the result dialog should show, where null means
        // success, shown in the dialog title instead. NEW5 comes twice, so a code that succeeded
        // once is refused as already used the second time.
        val results = listOf("NOPE" to "无效兑换码", "OLD3" to "兑换码已失效", "TEAM2" to "兑换码超过兑换数量限制", "NEW5" to null, "NEW5" to "兑换码已使用")
        for ((code, reason) in results) {
            redeem.findViewById<EditText>(R.id.et_redeem_code).setText(code)
            redeem.findViewById<View>(R.id.bt_check_order).performClick()
            // The text of view id in the latest dialog, or null while no dialog is showing.
            fun shown(id: Int) = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<TextView>(id)?.text?.toString()
            assertTrue(AppHost.waitUntil {
                if (reason == null) shown(R.id._tv_dialog_title_redeemCodeResult) == "优惠券兑换成功" else shown(R.id._tv_dialog_content_redeenSuccessOrError) == reason
            })
            val dialog = ShadowDialog.getLatestDialog()
            // Each result dialog is closed before the next try, so the next wait passes only when
            // a new dialog shows the expected text.
            dialog.findViewById<View>(R.id._iv_dialog_close).performClick()
        }
        redeem.onBackPressed()
        // Leaving the redeem screen reports RESULT_OK to the wallet.
        assertEquals(Activity.RESULT_OK, shadowOf(redeem).resultCode)

        // Delivers that result to the wallet, using a plain intent to the redeem screen when
        // Robolectric recorded no start-for-result. The reloaded first page must then hold 3
        // coupons, where a fresh server's first load gave 2.
        shadowOf(bag).receiveResult(shadowOf(bag).nextStartedActivityForResult?.intent ?: android.content.Intent(bag, RedeemCouponsActivity::class.java), Activity.RESULT_OK, null)
        assertTrue(AppHost.waitUntil { page(bag, 0).adapter?.itemCount == 3 })
    }

    @Test
    fun homeAndCompanyAddressesAreSetFromAPlaceSearch() {
        val addresses = fromMine(R.id.tvAddress) as AddressActivity
        // The home slot fills with 家 once the list loads, while the company slot stays empty until
        // the search below.
        assertTrue(AppHost.waitUntil { text(addresses.window.decorView, R.id.addressHomeTv) == "家" })
        assertEquals("", text(addresses.window.decorView, R.id.addressCompanyTv))

        addresses.findViewById<View>(R.id.addressCompany).performClick()
        val search = AppHost.next(addresses) as AddressSearchActivity
        // typed on before the first answer came: only the latest keyword's places show
        val shown = (search.findViewById<RecyclerView>(R.id.planSearchRecYes).adapter as SimpleAdapter<*>).data!!
        search.findViewById<EditText>(R.id.edtSearch).setText("万博")
        search.findViewById<EditText>(R.id.edtSearch).setText("世纪")
        // Steps the main looper one task at a time, at most 20 tasks, and stops as soon as any
        // place arrives. The list asserted next is therefore the first answer to land.
        repeat(20) { if (shown.isEmpty()) shadowOf(Looper.getMainLooper()).runOneTask() }
        assertEquals(listOf("世纪广场"), shown.map { (it as PoiItem).title })
        // A new keyword, whose places are awaited through rows before one is picked.
        search.findViewById<EditText>(R.id.edtSearch).setText("广场")
        val places = rows(search.findViewById(R.id.planSearchRecYes))
        val place = text(places[0], R.id.planAddress)
        // Picking a place saves it as the company address, toasts 操作成功 and closes the search.
        assertEquals("操作成功", toastAfter { places[0].performClick() })
        assertTrue(search.isFinishing)
        // On the server, the company address is the entry with flagType 2 in this phone's array,
        // and its addressName must equal the picked row's text.
        val saved = server.addresses.getAsJsonArray(phone).map { it.asJsonObject }.first { it["flagType"].asInt == 2 }
        assertEquals(place, saved["addressName"].asString)

        // A new AddressActivity loads from the server again, so its company slot must show the
        // saved place.
        val again = AppHost.start(android.content.Intent(addresses, AddressActivity::class.java))
        assertTrue(AppHost.waitUntil { text(again.window.decorView, R.id.addressCompanyTv) == place })
        again.findViewById<View>(R.id.addressHome).performClick()
        // Tapping a saved home address opens a dialog, and its tvPrimary button starts the change
        // screen.
        latestDialog().findViewById<View>(R.id.tvPrimary).performClick()
        val change = shadowOf(again).nextStartedActivity
        // The default 0 makes this fail if the extra is missing.
        assertEquals(1, change.getIntExtra("operate_type", 0))
        // A1 is the addrId of the home address that the server held from the start.
        assertEquals("A1", change.getStringExtra("address_addrId"))
    }

    @Test
    fun invoicesForChosenTripsWithATitleAndTheHistory() {
        val units = fromMine(R.id.tvInvoice) as OperatingUnitListActivity
        val list = rows(units.findViewById(R.id.rv_operating))
        // Two operating units; the first shows two trips and a 查看更多 link.
        assertEquals(2, units.findViewById<RecyclerView>(R.id.rv_operating).adapter!!.itemCount)
        assertEquals(2, list[0].findViewById<RecyclerView>(R.id.rv_invoice_order).adapter!!.itemCount)
        assertEquals("查看更多", text(list[0], R.id.tv_select_more))
        // The bottom bar with the total and the next button stays hidden until trips are chosen.
        assertTrue(!visible(units.window.decorView, R.id.ll_bottom))
        list[0].findViewById<View>(R.id.tv_operating_name).performClick()
        assertTrue(AppHost.waitUntil { visible(units.window.decorView, R.id.ll_bottom) })
        // Tapping the unit's name chooses its trips, 3 of them for 16.50 yuan, which is more than
        // the two rows shown.
        assertEquals("3个行程  共16.50元", text(units.window.decorView, R.id.tv_trip_selected))
        units.findViewById<View>(R.id.btn_next).performClick()
        val make = AppHost.next(units) as MakeInvoiceActivity
        assertEquals("¥16.50", text(make.window.decorView, R.id.tv_invoice_money))
        // The header fills from a saved title once the titles load.
        assertTrue(AppHost.waitUntil { text(make.window.decorView, R.id.tv_invoice_header) == "示例科技有限公司" })

        // With the saved company title filled in, only the e-mail is missing. Once the tax number
        // is emptied, its message comes instead of the e-mail one, and on the personal tab the
        // empty header's message does. So the header and tax checks run before the e-mail check.
        assertEquals("请设置正确的电子邮箱！", toastAfter { make.findViewById<View>(R.id.btn_commit).performClick() })
        make.findViewById<EditText>(R.id.tv_company_tax_num).setText("")
        assertEquals("请输入企业税号！", toastAfter { make.findViewById<View>(R.id.btn_commit).performClick() })
        make.findViewById<View>(R.id.tv_invoice_header_personal).performClick()
        assertEquals("请输入发票抬头！", toastAfter { make.findViewById<View>(R.id.btn_commit).performClick() })
        make.findViewById<View>(R.id.iv_select_invoice_title).performClick()
        // Picking row 1 of the title dialog fills the header with that title.
        rows(latestDialog().findViewById(R.id.rv_invoice_title))[1].performClick()
        assertEquals("张三", text(make.window.decorView, R.id.tv_invoice_header))
        make.findViewById<EditText>(R.id.ed_email).setText("zhang@example.com")
        // With a valid e-mail the commit goes through: the screen finishes and the server holds
        // one invoiced unit for this phone.
        make.findViewById<View>(R.id.btn_commit).performClick()
        assertTrue(AppHost.waitUntil { make.isFinishing })
        assertEquals(1, server.invoices.units(phone).size())

        val result = AppHost.next(make) as MakeInvoiceResultActivity
        // The history lists the new invoice with the picked title and the 16.50 total.
        result.findViewById<View>(R.id.btn_go_history).performClick()
        val history = AppHost.next(result) as InvoiceListActivity
        val invoice = rows(history.findViewById(R.id.recycler))[0]
        assertEquals("张三", text(invoice, R.id.tvTitle))
        assertEquals("16.50元", text(invoice, R.id.tvAmount))
    }

    @Test
    fun aTitleIsAddedWhenThereIsNone() {
        // Removes the saved titles from the front until none are left, so the picker button opens
        // AddTitleActivity instead of a list.
        server.invoices.titles(phone).let { while (it.size() > 0) it.remove(0) }
        val units = fromMine(R.id.tvInvoice) as OperatingUnitListActivity
        rows(units.findViewById<RecyclerView>(R.id.rv_operating))[0].findViewById<View>(R.id.tv_operating_name).performClick()
        assertTrue(AppHost.waitUntil { visible(units.window.decorView, R.id.ll_bottom) })
        units.findViewById<View>(R.id.btn_next).performClick()
        val make = AppHost.next(units) as MakeInvoiceActivity
        // Gives the screen time to load its now-empty titles before the picker button is tapped.
        AppHost.waitUntil(1) { false }
        make.findViewById<View>(R.id.iv_select_invoice_title).performClick()
        val add = AppHost.next(make) as AddTitleActivity
        add.findViewById<EditText>(R.id.etHeader).setText("示例商贸有限公司")
        // A header without a tax number is refused.
        assertEquals("请输入企业税号！", toastAfter { add.findViewById<View>(R.id.tvSave).performClick() })
        add.findViewById<EditText>(R.id.etTaxNo).setText("91130600MA11111111")
        add.findViewById<View>(R.id.tvSave).performClick()
        assertTrue(AppHost.waitUntil { add.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(add).resultCode)
        val saved: JsonArray = server.invoices.titles(phone)
        assertEquals("示例商贸有限公司", saved[0].asJsonObject["invoiceHeader"].asString)
        // The new title is the only one on the server, with header type 0.
        assertEquals(0, saved[0].asJsonObject["invoiceHeaderType"].asInt)
    }
}
