package com.welraria.bjfy.customer.ui.mine.order

import com.welraria.bjfy.customer.base.BaseViewModel
import com.welraria.bjfy.customer.net.api.ApiService
import com.welraria.bjfy.customer.net.bean.ChargeBean
import com.welraria.bjfy.customer.net.bean.JourneyInfo
import com.welraria.bjfy.customer.net.bean.OrderStatusBean
import com.zd.corelibrary.network.ApiException

/** An order's detail and what can be done with it. */
class OrderDetailViewModel : BaseViewModel() {

    fun getOrderDetail(orderId: String?, onSuccess: (JourneyInfo?) -> Unit, onFailed: (ApiException) -> Unit) {
        launchRequest({ ApiService.instance.queryOrderDetail(request("orderId" to orderId)) }, onSuccess, onFailed)
    }

    /** Pays the order from the balance; code 17 when the password is wrong. */
    fun payWithPassword(pwd: String, orderId: String?, onSuccess: (Any?) -> Unit, onFailed: (ApiException) -> Unit) {
        launchRequest({ ApiService.instance.checkAccountPassword(request("passWord" to pwd, "orderId" to orderId)) }, onSuccess, onFailed)
    }

    /** The pay SDK's parameter for paying the order through a third-party channel. */
    fun requestCharge(amount: Int, payChannel: String?, orderId: String?, onSuccess: (ChargeBean?) -> Unit, onFailed: (ApiException) -> Unit) {
        launchRequest({
            ApiService.instance.payCustomizeOrder(request("amount" to amount, "payChannel" to payChannel, "orderId" to orderId))
        }, onSuccess, onFailed)
    }

    fun cancelOrder(orderId: String?, onSuccess: (Any?) -> Unit, onFailed: (ApiException) -> Unit) {
        launchRequest({ ApiService.instance.cancelOrder(request("orderId" to orderId)) }, onSuccess, onFailed)
    }

    /** Refunds a card top-up that was not loaded onto the card. */
    fun refund(orderId: String?, onSuccess: (OrderStatusBean?) -> Unit, onFailed: (ApiException) -> Unit) {
        launchRequest({ ApiService.instance.refundOrder(request("orderId" to orderId)) }, onSuccess, onFailed)
    }
}
