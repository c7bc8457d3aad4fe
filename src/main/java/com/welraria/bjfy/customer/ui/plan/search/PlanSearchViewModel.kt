package com.welraria.bjfy.customer.ui.plan.search

import com.welraria.bjfy.customer.base.BaseViewModel
import com.welraria.bjfy.customer.net.api.ApiService
import com.welraria.bjfy.customer.net.bean.Address
import com.welraria.bjfy.customer.net.bean.base.RequestBaseBean
import com.welraria.bjfy.customer.util.RequestSigner
import com.welraria.bjfy.customer.util.UserSession
import com.zd.corelibrary.network.ApiException

class PlanSearchViewModel : BaseViewModel() {

    /** The user's saved places: home (flagType 1) and company (2). */
    fun loadAddresses(onSuccess: (ArrayList<Address>?) -> Unit, onError: (ApiException) -> Unit) {
        launchRequest({
            ApiService.instance.queryAddresses(RequestBaseBean().apply {
                phone = UserSession.getUser()?.phone
                sign = RequestSigner.sign(this)
            })
        }, onSuccess, onError, showLoading = false)
    }
}
