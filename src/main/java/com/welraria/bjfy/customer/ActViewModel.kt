package com.welraria.bjfy.customer

import com.welraria.bjfy.customer.base.BaseViewModel
import com.welraria.bjfy.customer.net.api.ApiService
import com.welraria.bjfy.customer.net.bean.Update
import com.welraria.bjfy.customer.net.bean.UserBean
import com.welraria.bjfy.customer.net.bean.base.RequestBaseBean
import com.welraria.bjfy.customer.ui.about.UpdateFetcher
import com.welraria.bjfy.customer.util.RequestSigner
import com.welraria.bjfy.customer.util.UserSession

class ActViewModel : BaseViewModel() {

    /** Update is null when the installed version is the newest. */
    fun checkUpdate(onSuccess: (Update?) -> Unit, onError: (Throwable) -> Unit) {
        launchRequest({ UpdateFetcher().fetch() }, onSuccess, onError, showLoading = false)
    }

    fun getUserInfo(onSuccess: (UserBean?) -> Unit, onError: (Throwable) -> Unit) {
        launchRequest({
            val request = RequestBaseBean().apply {
                phone = UserSession.getUser()?.phone
                sign = RequestSigner.sign(this)
            }
            ApiService.instance.getUserInfo(request)
        }, onSuccess, onError, showLoading = false)
    }
}
