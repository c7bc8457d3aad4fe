package com.welraria.bjfy.customer.net.bean

/** A search result: a line, a custom-bus line or a station; type 0 line, 1 custom line, 2 station. */
data class SearchBean(
    val stationName: String?,
    val stationNo: String?,
    val routeNo: String?,
    val routeName: String?,
    val direction: String?,
    val startRouteName: String?,
    val endRouteName: String?,
    val distance: Double,
    var type: Int?
)
