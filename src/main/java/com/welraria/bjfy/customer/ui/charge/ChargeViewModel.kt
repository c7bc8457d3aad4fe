/*
 * Sends a top-up request (amount in fen plus a channel code) through launchRequest with its
 * default loading setting. The server's ChargeBean, whose payparm the caller passes to the pay
 * SDK, goes to onSuccess.
 */
package com.welraria.bjfy.customer.ui.charge

import com.welraria.bjfy.customer.base.BaseViewModel
import com.welraria.bjfy.customer.net.api.ApiService
import com.welraria.bjfy.customer.net.bean.ChargeBean
import com.zd.corelibrary.network.ApiException

class ChargeViewModel : BaseViewModel() {

    /** A top-up order of amount fen, to pay through the channel ("06" WeChat, "07" Alipay). */
    fun applyCharge(amount: Int, payChannel: String, onSuccess: (ChargeBean?) -> Unit, onFailed: (ApiException) -> Unit) {
        launchRequest({ ApiService.instance.applyChargeOrder(request("amount" to amount, "payChannel" to payChannel)) }, onSuccess, onFailed)
    }
}
