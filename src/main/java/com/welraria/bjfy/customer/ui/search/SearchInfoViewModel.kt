/*
 * Builds the signed request body for the route and station search and hands it to launchRequest
 * together with the caller's three callbacks.
 */
package com.welraria.bjfy.customer.ui.search

import com.welraria.bjfy.customer.base.BaseViewModel
import com.welraria.bjfy.customer.net.api.ApiService
import com.welraria.bjfy.customer.net.bean.SearchListBean
import com.welraria.bjfy.customer.net.bean.base.RequestBaseBean
import com.welraria.bjfy.customer.util.RequestSigner
import com.zd.corelibrary.network.ApiException

class SearchInfoViewModel : BaseViewModel() {

    fun search(
        inputParam: String,
        pageCount: Int,
        pageSize: Int = 20,
        routeType: Int = 0,
        myLatitude: Double,
        myLongitude: Double,
        onSuccess: (SearchListBean?) -> Unit,
        onFailed: (ApiException) -> Unit,
        onComplete: () -> Unit,
    ) {
        launchRequest({
            // The sorted map keeps the keys in alphabetical order, and the signature is computed
            // only after the data is filled in.
            val map = sortedMapOf<String, Any>()
            map["inputParam"] = inputParam
            map["pageSize"] = pageSize
            map["pageCount"] = pageCount
            map["routeType"] = routeType
            map["myLatitude"] = myLatitude
            map["myLongitude"] = myLongitude
            val requestBaseBean = RequestBaseBean()
            requestBaseBean.data = map
            requestBaseBean.sign = RequestSigner.sign(requestBaseBean)
            ApiService.instance.queryRouteAndStation(requestBaseBean)
        }, onSuccess, onFailed, onComplete)
    }
}
