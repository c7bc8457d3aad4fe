/*
 * Bus route record holding GPS positions and per-station arrival entries; the arrival list and its
 * sort/coordinate fields are reassignable.
 */
package com.welraria.bjfy.customer.net.bean

import java.util.ArrayList

data class BusGps(val routeNo: String?, val direction: String?, val routeName: String?, val busGPSInfo: ArrayList<BusGPSInfo>?, var busArriveInfo: ArrayList<BusArriveInfo>?) {

    data class BusGPSInfo(var longitude: Double, var latitude: Double)

    data class BusArriveInfo(val stationNo: String?, var stationSort: Int?, var arriveStatus: Int)
}
