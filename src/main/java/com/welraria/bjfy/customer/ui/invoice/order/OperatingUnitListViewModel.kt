package com.welraria.bjfy.customer.ui.invoice.order

import com.welraria.bjfy.customer.base.BaseViewModel
import com.welraria.bjfy.customer.net.api.ApiService
import com.welraria.bjfy.customer.net.bean.OperatingUnit
import com.welraria.bjfy.customer.net.bean.base.RequestBaseBean
import com.welraria.bjfy.customer.util.RequestSigner
import com.zd.corelibrary.network.ApiException

class OperatingUnitListViewModel : BaseViewModel() {
    fun fetchOperatingUnits(type: String, onSuccess: (ArrayList<OperatingUnit>) -> Unit, onFailed: (ApiException) -> Unit) {
        val requestBean = RequestBaseBean()
        requestBean.data["type"] = type
        // Signed after "type" is set, so the bean passed to sign already carries it.
        // Failures reach onFailed.
        requestBean.sign = RequestSigner.sign(requestBean)
        launchRequest({ ApiService.instance.queryInvoiceList(requestBean) }, onSuccess, onFailed, {})
    }
}
