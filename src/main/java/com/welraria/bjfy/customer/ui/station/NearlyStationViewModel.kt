/*
 * Sends the user's coordinates as a signed request for nearby stations. launchRequest passes the
 * resulting list to onSuccess or an ApiException to onFailed.
 */
package com.welraria.bjfy.customer.ui.station

import com.welraria.bjfy.customer.base.BaseViewModel
import com.welraria.bjfy.customer.net.api.ApiService
import com.welraria.bjfy.customer.net.bean.StationBean
import com.welraria.bjfy.customer.net.bean.base.RequestBaseBean
import com.welraria.bjfy.customer.util.RequestSigner
import com.zd.corelibrary.network.ApiException

class NearlyStationViewModel : BaseViewModel() {
    /**
     * Longitude comes before latitude, matching how the activity calls it.
     */
    fun fetchNearbyStations(
        longitude: String?,
        latitude: String?,
        onSuccess: (List<StationBean>?) -> Unit,
        onFailed: (ApiException) -> Unit
    ) {
        val requestBean = RequestBaseBean()
        requestBean.data.put("myLongitude", longitude)
        requestBean.data.put("myLatitude", latitude)
        // The signature is computed after both coordinates are put into the request data.
        requestBean.sign = RequestSigner.sign(requestBean)
        launchRequest({ ApiService.instance.queryNearbyStations(requestBean) }, onSuccess, onFailed, {})
    }

}
