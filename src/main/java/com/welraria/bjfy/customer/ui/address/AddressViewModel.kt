/*
 * Fetches the saved addresses by signing a request with an empty sorted data map and sending it
 * through launchRequest. The caller's success and ApiException callbacks are passed through
 * unchanged.
 */
package com.welraria.bjfy.customer.ui.address

import com.welraria.bjfy.customer.base.BaseViewModel
import com.welraria.bjfy.customer.net.api.ApiService
import com.welraria.bjfy.customer.net.bean.Address
import com.welraria.bjfy.customer.net.bean.base.RequestBaseBean
import com.welraria.bjfy.customer.util.RequestSigner
import com.zd.corelibrary.network.ApiException

/**
 * 地址管理 ViewModel
 */
class AddressViewModel : BaseViewModel() {

    /**
     * 获取常用地址（空参数，签名后请求）
     */
    fun loadAddresses(
        onSuccess: (ArrayList<Address>) -> Unit,
        onFailed: (ApiException) -> Unit
    ) {
        // The request is built and signed inside the request block, so each call produces a fresh
        // signature.
        launchRequest(
            request = {
                val data = sortedMapOf<String, Any?>()
                val request = RequestBaseBean()
                request.data = data
                request.sign = RequestSigner.sign(request)
                ApiService.instance.queryAddresses(request)
            },
            onSuccess = onSuccess,
            onFailed = onFailed
        )
    }

}
