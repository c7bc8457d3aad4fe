/*
 * Wraps the ride-code screen's server calls, each through BaseViewModel's launchRequest with a
 * success and a failure callback. The balance and the code load without the loading indicator. The
 * list of unpaid rides and the retried payment show it.
 */
package com.welraria.bjfy.customer.ui.qr.bus

import com.welraria.bjfy.customer.base.BaseViewModel
import com.welraria.bjfy.customer.net.api.ApiService
import com.welraria.bjfy.customer.net.bean.BalanceBean
import com.welraria.bjfy.customer.net.bean.SelfOnlineQrCodeBean
import com.welraria.bjfy.customer.net.bean.qr.QRExceptionOrderBean
import com.welraria.bjfy.customer.net.bean.qr.RetryPayBean
import com.zd.corelibrary.network.ApiException

/** The ride code, the balance and the rides whose fare is still to pay. */
class QrViewModel : BaseViewModel() {

    fun queryBalance(onSuccess: (BalanceBean?) -> Unit, onFailure: (ApiException) -> Unit) {
        // The balance comes back in fen.
        launchRequest({ ApiService.instance.getBalance(request()) }, onSuccess, onFailure, showLoading = false)
    }

    fun queryExceptionOrders(onSuccess: (List<QRExceptionOrderBean>?) -> Unit, onFailure: (ApiException) -> Unit) {
        launchRequest({ ApiService.instance.queryQrErrorOrders(request()) }, onSuccess, onFailure)
    }

    fun retryPay(onSuccess: (RetryPayBean?) -> Unit, onFailure: (ApiException) -> Unit) {
        // Retries payment of the unpaid rides. The answer splits them into those settled and those
        // still failing.
        launchRequest({ ApiService.instance.retryPay(request()) }, onSuccess, onFailure)
    }

    /** Code 11 when the balance is too low, 29 when a ride is still unpaid. */
    fun queryQrCode(onSuccess: (SelfOnlineQrCodeBean?) -> Unit, onFailure: (ApiException) -> Unit, onComplete: () -> Unit) {
        // This is the only call in this class that also passes an onComplete callback.
        launchRequest({ ApiService.instance.getOnlineQrCode(request()) }, onSuccess, onFailure, onComplete, showLoading = false)
    }
}
