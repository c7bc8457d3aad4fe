/*
 * Holds one nearby station with its name, number, coordinates kept as strings and a numeric
 * distance, plus a non-null list of the routes passing it. Each route is described by a nested
 * RouteInfo.
 */
package com.welraria.bjfy.customer.net.bean

/**
 * 附近站点及经过的线路
 */
data class Nearby(
        val stationName: String?,
        val stationNo: String?,
        val stationLongitude: String?,
        val stationLatitude: String?,
        val distance: Double,
        val routeInfo: ArrayList<RouteInfo>
){
    /**
     * A plain class rather than a data class, so equality compares identity and there is no copy
     * or destructuring. Only intervalStation is a non-nullable Int; every other field is a
     * nullable String.
     */
    class RouteInfo(
            val routeNo: String?,
            val routeName: String?,
            val startRouteName: String?,
            val startRouteNo: String?,
            val endRouteName: String?,
            val endRouteNo: String?,
            val chillTime: String?,
            val direction: String?,
            val busStatus: String?,
            val intervalStation: Int,
            val intervalTime: String?,
            val stationNo: String?,
            val stationName: String?
    )
}
