/*
 * Loads the user's custom-bus tickets as a list of CustomQrBean through BaseViewModel's
 * launchRequest, without the loading indicator.
 */
package com.welraria.bjfy.customer.ui.qr.custom

import com.welraria.bjfy.customer.base.BaseViewModel
import com.welraria.bjfy.customer.net.api.ApiService
import com.welraria.bjfy.customer.net.bean.qr.CustomQrBean
import com.zd.corelibrary.network.ApiException

class CustomQrViewModel : BaseViewModel() {

    /** The user's custom-bus tickets; code 36 when there is none. */
    fun loadCustomQrList(onSuccess: (List<CustomQrBean>?) -> Unit, onFailed: (ApiException) -> Unit, onComplete: () -> Unit) {
        // onComplete is passed on as well, alongside the success and failure callbacks.
        launchRequest({ ApiService.instance.getCustomQrCodes(request()) }, onSuccess, onFailed, onComplete, showLoading = false)
    }
}
