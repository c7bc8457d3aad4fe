/*
 * Fetches the user's orders for the journey list.
 */
package com.welraria.bjfy.customer.ui.journey

import com.welraria.bjfy.customer.base.BaseViewModel
import com.welraria.bjfy.customer.net.api.ApiService
import com.welraria.bjfy.customer.net.bean.Journey
import com.zd.corelibrary.network.ApiException

class JourneyViewModel : BaseViewModel() {

    /** The user's orders of the types, comma-separated ("02,04"), newest first. */
    fun loadOrders(orderTypes: String, onSuccess: (List<Journey>?) -> Unit, onFailed: (ApiException) -> Unit) {
        // The types string is sent unchanged as orderTypes, and launchRequest's default loading
        // behaviour applies.
        launchRequest({ ApiService.instance.queryOrderList(request("orderTypes" to orderTypes)) }, onSuccess, onFailed)
    }
}
