/*
 * Sends three signed requests: finding stations near a position or by name and number, listing the
 * lines at a station, and adding a route to the user's collection. Each method puts its arguments,
 * nulls included, into a fresh RequestBaseBean and signs it. It then hands an ApiService call to
 * launchRequest with the caller's success and failure callbacks.
 */
package com.welraria.bjfy.customer.ui.station

import com.welraria.bjfy.customer.base.BaseViewModel
import com.welraria.bjfy.customer.net.api.ApiService
import com.welraria.bjfy.customer.net.bean.StationBean
import com.welraria.bjfy.customer.net.bean.StationLineBean
import com.welraria.bjfy.customer.net.bean.base.RequestBaseBean
import com.welraria.bjfy.customer.util.RequestSigner
import com.zd.corelibrary.network.ApiException

class StationViewModel : BaseViewModel() {

    fun searchNearbyStations(longitude: String?, latitude: String?, stationName: String?, stationNo: String?, onSuccess: (datas: List<StationBean>) -> Unit, onFailed: (ApiException) -> Unit) {
        val bean = RequestBaseBean()
        bean.data["stationName"] = stationName
        bean.data["stationNo"] = stationNo
        bean.data["myLongitude"] = longitude
        bean.data["myLatitude"] = latitude
        // Signing comes after every field is set, so the bean given to RequestSigner already holds
        // all the data it will send.
        bean.sign = RequestSigner.sign(bean)
        launchRequest({ApiService.instance.queryStationByPosition(bean)}, onSuccess, onFailed,
            {})
    }

    /**
     * Unlike the nearby search, this call passes false as the last argument to launchRequest, and
     * so does addCollect.
     */
    fun queryStationLines(stationName: String?, stationNo: String?, onSuccess: (datas: List<StationLineBean>) -> Unit, onFailed: (ApiException) -> Unit) {
        val bean = RequestBaseBean()
        bean.data["stationName"] = stationName
        bean.data["stationNo"] = stationNo
        bean.sign = RequestSigner.sign(bean)
        launchRequest({ApiService.instance.queryRoutesByStation(bean)}, onSuccess, onFailed,
            {}, false)
    }

    fun addCollect(routeNo: String?, collectType: String?, collectStationNo: String?, collectStationName: String?, direction: String?, onSuccess: (datas: Any?) -> Unit, onFailed: (ApiException) -> Unit) {
        val bean = RequestBaseBean()
        bean.data["routeNo"] = routeNo
        bean.data["collectType"] = collectType
        bean.data["collectStationNo"] = collectStationNo
        bean.data["collectStationName"] = collectStationName
        bean.data["direction"] = direction
        bean.sign = RequestSigner.sign(bean)
        launchRequest({ApiService.instance.collectRoute(bean)}, onSuccess, onFailed,
            {}, false
        )
    }

}
