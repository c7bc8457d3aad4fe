package com.welraria.bjfy.customer.ui.search

import com.welraria.bjfy.customer.base.BaseViewModel
import com.welraria.bjfy.customer.net.api.ApiService
import com.welraria.bjfy.customer.net.bean.SearchListBean
import com.zd.corelibrary.network.ApiException

class SearchViewModel : BaseViewModel() {

    /** The first results of every type (routeType 0) for the keyword; the position is GPS, or 0.0. */
    fun search(inputParam: String, latitude: Double, longitude: Double, onSuccess: (SearchListBean?) -> Unit, onError: (ApiException) -> Unit) {
        launchRequest({
            ApiService.instance.queryRouteAndStation(request("inputParam" to inputParam, "pageSize" to 20, "pageCount" to 1, "routeType" to 0,
                    "myLatitude" to latitude, "myLongitude" to longitude))
        }, onSuccess, onError)
    }
}
