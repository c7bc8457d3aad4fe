/*
 * Loads the user's saved places through BaseViewModel's launchRequest, without the loading
 * indicator.
 */
package com.welraria.bjfy.customer.ui.plan.search

import com.welraria.bjfy.customer.base.BaseViewModel
import com.welraria.bjfy.customer.net.api.ApiService
import com.welraria.bjfy.customer.net.bean.Address
import com.zd.corelibrary.network.ApiException

class PlanSearchViewModel : BaseViewModel() {

    /** The user's saved places: home (flagType 1) and company (2). */
    fun loadAddresses(onSuccess: (ArrayList<Address>?) -> Unit, onError: (ApiException) -> Unit) {
        // showLoading = false keeps the loading view hidden. The list goes to onSuccess and may be
        // null.
        launchRequest({
            ApiService.instance.queryAddresses(request())
        }, onSuccess, onError, showLoading = false)
    }
}
