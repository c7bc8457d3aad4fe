/*
 * Network calls for a bus line screen: the line's stations, arrival info at a station, live bus
 * positions, the arrival reminder and collecting a line. Each method builds a request body of
 * named fields with request(...) and runs it through launchRequest. The three read calls pass
 * showLoading false, while the two updates keep the default.
 */
package com.welraria.bjfy.customer.ui.line

import com.welraria.bjfy.customer.base.BaseViewModel
import com.welraria.bjfy.customer.net.api.ApiService
import com.welraria.bjfy.customer.net.bean.Bus
import com.welraria.bjfy.customer.net.bean.BusGps
import com.welraria.bjfy.customer.net.bean.Line
import com.zd.corelibrary.network.ApiException

class LineViewModel : BaseViewModel() {

    /** The line with its stations; requestType "1" asks for the other direction. lat and lng are GPS, or "". */
    fun getLineDetail(routeNo: String, lat: String, lng: String, direction: String, stationNo: String, stationName: String,
                      requestType: String, onSuccess: (Line?) -> Unit, onFailed: (ApiException) -> Unit) {
        launchRequest({
            // The GPS position is sent as myLatitude and myLongitude, together with the direction
            // and the station the screen is on.
            ApiService.instance.queryRouteStations(request("routeNo" to routeNo, "myLatitude" to lat, "myLongitude" to lng,
                "direction" to direction, "stationNo" to stationNo, "stationName" to stationName, "requestType" to requestType))
        }, onSuccess, onFailed, showLoading = false)
    }

    /**
     * Arrival info of the line's buses in the given direction at a station; stationNo and
     * stationName may be null and are passed on as they are.
     */
    fun getBusSchedule(routeNo: String, direction: String, stationNo: String?, stationName: String?,
                       onSuccess: (Bus?) -> Unit, onFailed: (ApiException) -> Unit) {
        launchRequest({
            ApiService.instance.queryBusArriveInfo(request("routeNo" to routeNo, "direction" to direction, "stationNo" to stationNo, "stationName" to stationName))
        }, onSuccess, onFailed, showLoading = false)
    }

    /**
     * Positions of the buses running the line in the given direction.
     */
    fun getBusGps(routeNo: String, direction: String, onSuccess: (BusGps?) -> Unit, onFailed: (ApiException) -> Unit) {
        launchRequest({ ApiService.instance.queryBusLocation(request("routeNo" to routeNo, "direction" to direction)) },
            onSuccess, onFailed, showLoading = false)
    }

    /** status 1 turns the arrival reminder at the station on, 0 off. */
    fun updateNoticeStatus(routeNo: String, direction: String, stationNo: String, stationName: String, status: Int,
                           onSuccess: (Any?) -> Unit, onFailed: (ApiException) -> Unit) {
        launchRequest({
            ApiService.instance.switchArriveNotice(request("routeNo" to routeNo, "direction" to direction, "stationNo" to stationNo,
                "stationName" to stationName, "status" to status))
        }, onSuccess, onFailed)
    }

    /** isCollect "1" collects the line at the station, "0" cancels. */
    fun updateCollectStatus(routeNo: String, isCollect: String, stationNo: String?, stationName: String?, direction: String?,
                            onSuccess: (Any?) -> Unit, onFailed: (ApiException) -> Unit) {
        launchRequest({
            // isCollect is sent as collectType; the station and direction go under
            // collectStationNo, collectStationName and direction, and each may be null.
            ApiService.instance.collectRoute(request("routeNo" to routeNo, "collectType" to isCollect, "collectStationNo" to stationNo,
                "collectStationName" to stationName, "direction" to direction))
        }, onSuccess, onFailed)
    }
}
