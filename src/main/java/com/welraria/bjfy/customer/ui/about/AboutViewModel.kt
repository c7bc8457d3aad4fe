/*
 * Offers an update check to the about screen. UpdateFetcher().fetch() runs inside launchRequest,
 * which passes the result to onSuccess or the ApiException to onFailed.
 */
package com.welraria.bjfy.customer.ui.about

import com.welraria.bjfy.customer.base.BaseViewModel
import com.welraria.bjfy.customer.net.bean.Update
import com.zd.corelibrary.network.ApiException

class AboutViewModel : BaseViewModel() {

    /** Update is null when the installed version is the newest. */
    fun checkUpdate(onSuccess: (Update?) -> Unit, onFailed: (ApiException) -> Unit) {
        launchRequest({ UpdateFetcher().fetch() }, onSuccess, onFailed)
    }
}
