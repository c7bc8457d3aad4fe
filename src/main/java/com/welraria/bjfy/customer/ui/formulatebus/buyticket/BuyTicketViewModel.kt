/*
 * Wraps each step of buying a custom-bus ticket as one request through launchRequest: the price
 * between two price sorts for a month, how the class sells that month, the tickets left by day,
 * the balance, usable coupons, creating the order, and paying it from the balance. Only
 * createOrder and payByBalance keep the default loading setting; every query passes showLoading =
 * false. Amounts are in fen throughout.
 */
package com.welraria.bjfy.customer.ui.formulatebus.buyticket

import com.welraria.bjfy.customer.base.BaseViewModel
import com.welraria.bjfy.customer.net.api.ApiService
import com.welraria.bjfy.customer.net.bean.BalanceBean
import com.welraria.bjfy.customer.net.bean.ChargeBean
import com.welraria.bjfy.customer.net.bean.CouponBean
import com.welraria.bjfy.customer.net.bean.RemainingTicketBean
import com.welraria.bjfy.customer.net.bean.TicketPriceBean
import com.welraria.bjfy.customer.net.bean.TripTypeBean
import com.zd.corelibrary.network.ApiException

class BuyTicketViewModel : BaseViewModel() {

    /** An order for the dates (yyyy-MM-dd); code 31 when a date has no ticket left, 40 with the order id when an unpaid order holds a date. */
    fun createOrder(routeNo: String, classNo: String, startStationName: String?, startStationNo: String?, endStationName: String?,
                    endStationNo: String?, dates: ArrayList<String>, ticketCount: Int?, totalPrice: Int, couponId: String, couponAmount: Int,
                    payableMoney: Int, payTypeId: String?, discount: String?, routeType: String?,
                    onSuccess: (ChargeBean?) -> Unit, onFailed: (ApiException) -> Unit) {
        // Some request keys differ from the parameter names: payableMoney is sent as "amount" and
        // payTypeId as "payChannel". Nullable values, and the dates list itself, are put into the
        // request unchanged.
        launchRequest({
            ApiService.instance.payCustomizeOrder(request("routeNo" to routeNo, "classNo" to classNo, "startStationName" to startStationName,
                "startStationNo" to startStationNo, "endStationName" to endStationName, "endStationNo" to endStationNo, "dates" to dates,
                "ticketCount" to ticketCount, "totalPrice" to totalPrice, "couponId" to couponId, "couponAmount" to couponAmount,
                "amount" to payableMoney, "payChannel" to payTypeId, "discount" to discount, "routeType" to routeType))
        }, onSuccess, onFailed)
    }

    /**
     * The two price sorts are sent unchanged, including null. The TicketPriceBean that comes back
     * holds the price in fen.
     */
    fun queryTicketPrice(routeNo: String, classNo: String, startPriceSort: Int?, endPriceSort: Int?, month: Int,
                         onSuccess: (TicketPriceBean?) -> Unit, onFailed: (ApiException) -> Unit) {
        launchRequest({
            ApiService.instance.queryTicketPrice(request("routeNo" to routeNo, "classNo" to classNo, "startPriceSort" to startPriceSort,
                "endPriceSort" to endPriceSort, "month" to month))
        }, onSuccess, onFailed, showLoading = false)
    }

    fun queryTripType(routeNo: String, classNo: String, month: Int, onSuccess: (TripTypeBean?) -> Unit, onFailed: (ApiException) -> Unit) {
        launchRequest({ ApiService.instance.queryLineTicketType(request("routeNo" to routeNo, "classNo" to classNo, "month" to month)) },
            onSuccess, onFailed, showLoading = false)
    }

    fun queryRemainingTickets(classNo: String, month: Int, onSuccess: (RemainingTicketBean?) -> Unit, onFailed: (ApiException) -> Unit) {
        launchRequest({ ApiService.instance.queryRemainingTicket(request("classNo" to classNo, "month" to month)) },
            onSuccess, onFailed, showLoading = false)
    }

    fun queryBalance(onSuccess: (BalanceBean?) -> Unit, onFailed: (ApiException) -> Unit) {
        launchRequest({ ApiService.instance.getBalance(request()) }, onSuccess, onFailed, showLoading = false)
    }

    /** The usable coupons for an order of the amount (fen). */
    fun queryCoupons(amount: Int, onSuccess: (List<CouponBean>?) -> Unit, onFailed: (ApiException) -> Unit) {
        // type and businessType are sent with the same fixed values on every call; only the order
        // amount changes.
        launchRequest({ ApiService.instance.queryDiscountList(request("type" to 1, "businessType" to 0, "amount" to amount)) },
            onSuccess, onFailed, showLoading = false)
    }

    /** Pays the order from the balance; code 17 when the password is wrong. */
    fun payByBalance(pwd: String, orderId: String?, onSuccess: (Any?) -> Unit, onFailed: (ApiException) -> Unit) {
        // The password and order id go out in one checkAccountPassword request. onSuccess receives
        // an untyped result (Any?).
        launchRequest({ ApiService.instance.checkAccountPassword(request("passWord" to pwd, "orderId" to orderId)) }, onSuccess, onFailed)
    }
}
