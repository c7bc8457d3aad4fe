package com.welraria.bjfy.customer

import com.welraria.bjfy.customer.base.BaseViewModel
import com.welraria.bjfy.customer.net.api.ApiService
import com.welraria.bjfy.customer.net.bean.Update
import com.welraria.bjfy.customer.net.bean.UserBean
import com.welraria.bjfy.customer.ui.about.UpdateFetcher

class ActViewModel : BaseViewModel() {

    /** Update is null when the installed version is the newest. */
    fun checkUpdate(onSuccess: (Update?) -> Unit, onError: (Throwable) -> Unit) {
        launchRequest({ UpdateFetcher().fetch() }, onSuccess, onError, showLoading = false)
    }

    fun getUserInfo(onSuccess: (UserBean?) -> Unit, onError: (Throwable) -> Unit) {
        launchRequest({
            ApiService.instance.getUserInfo(request())
        }, onSuccess, onError, showLoading = false)
    }
}
