/*
 * Asks the server for nearby custom-bus classes one page at a time. The page and position are all
 * sent as strings. onSuccess, onFailed and onComplete are passed straight to launchRequest,
 * followed by false as the last argument, where other calls pass showLoading = false.
 */
package com.welraria.bjfy.customer.ui.formulatebus.submit.line

import com.welraria.bjfy.customer.base.BaseViewModel
import com.welraria.bjfy.customer.net.api.ApiService
import com.welraria.bjfy.customer.net.bean.QueryLineBean
import com.zd.corelibrary.network.ApiException

class TheLineViewModel : BaseViewModel() {

    /** The classes near the position (AMap coordinates), nearest first; page counts from "1". */
    fun fetchLines(page: String, lng: String, lat: String, onSuccess: (List<QueryLineBean>?) -> Unit, onFailed: (ApiException) -> Unit,
                   onComplete: () -> Unit) {
        launchRequest({
            ApiService.instance.queryCustomizeHotRoutes(request("pageCount" to page, "myLongitude" to lng, "myLatitude" to lat))
        }, onSuccess, onFailed, onComplete, false)
    }
}
