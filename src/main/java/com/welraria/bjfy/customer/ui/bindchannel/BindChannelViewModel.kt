/*
 * Fetches the list of payment channels for the current user. It sends a signed RequestBaseBean
 * with no parameters to ApiService.getPayChannels through launchRequest. The caller's onSuccess
 * receives a possibly null PayChannelListBean.
 */
package com.welraria.bjfy.customer.ui.bindchannel

import com.welraria.bjfy.customer.base.BaseViewModel
import com.welraria.bjfy.customer.net.api.ApiService
import com.welraria.bjfy.customer.net.bean.PayChannelListBean
import com.welraria.bjfy.customer.net.bean.base.RequestBaseBean
import com.welraria.bjfy.customer.util.RequestSigner
import com.zd.corelibrary.network.ApiException

class BindChannelViewModel : BaseViewModel() {


    fun loadPayChannels(
        onSuccess: (PayChannelListBean?) -> Unit,
        onFailed: (ApiException) -> Unit
    ) {
        launchRequest(
            {
                // The map is empty but is still set as data and signed, so the request carries the
                // same envelope as the other signed calls.
                val params = sortedMapOf<String, Any?>()

                val requestBean = RequestBaseBean()
                requestBean.data = params
                requestBean.sign = RequestSigner.sign(requestBean)

                ApiService.instance.getPayChannels(requestBean)
            },
            onSuccess,
            onFailed
        )
    }

}
