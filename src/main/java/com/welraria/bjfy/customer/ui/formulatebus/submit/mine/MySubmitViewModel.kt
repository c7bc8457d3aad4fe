/*
 * Sends the two requests for the my-submissions screen: one fetches the user's lines and one
 * deletes a line by id. Each request builds a RequestBaseBean, signs it, and passes it to
 * launchRequest with the caller's callbacks.
 */
package com.welraria.bjfy.customer.ui.formulatebus.submit.mine

import com.welraria.bjfy.customer.base.BaseViewModel
import com.welraria.bjfy.customer.net.api.ApiService
import com.welraria.bjfy.customer.net.bean.MyLineCustomize
import com.welraria.bjfy.customer.net.bean.base.RequestBaseBean
import com.welraria.bjfy.customer.util.RequestSigner
import com.zd.corelibrary.network.ApiException

class MySubmitViewModel : BaseViewModel() {

    fun fetchLines(onSuccess: (List<MyLineCustomize>) -> Unit,
        onFailed: (ApiException) -> Unit) {
        val requestBody = RequestBaseBean()
        requestBody.sign = RequestSigner.sign(requestBody)

        launchRequest({ ApiService.instance.queryMyLineCustomizes(requestBody) },
            onSuccess, onFailed, {}, true)
    }

    fun deleteLine(lineId: String, onSuccess: (Any?) -> Unit) {
        val requestBody = RequestBaseBean()
        // The id is added before signing, so the sign is computed over a body that already
        // contains it.
        requestBody.data["id"] = lineId
        requestBody.sign = RequestSigner.sign(requestBody)

        launchRequest({ ApiService.instance.deleteMyLineCustomize(requestBody) }, onSuccess)
    }
}
