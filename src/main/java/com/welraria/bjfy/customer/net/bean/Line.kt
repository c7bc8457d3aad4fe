package com.welraria.bjfy.customer.net.bean

/**
 * 公交线路
 * 只包括线路信息，不包含车辆信息
 */
data class Line(
    val routeNo: String,
    val routeName: String?,
    val startRouteName: String?,
    val startRouteNo: String?,
    var endRouteName: String?,
    var endRouteNo: String?,
    var currentStation: String?,
    var currentStationNo: String?,
    val direction: String,
    val minPrice: String?,
    val maxPrice: String?,
    val firstTime: String?,
    val lastTime: String?,
    val nearStationName: String?,
    val nearStationNo: String?,
    //发车时间表
    val routeTimetable: String?,
    val stationInfo:ArrayList<Station>?,
    val pointPosition:ArrayList<Point>?
){
    //站点
    data class Station(
        var stationName: String?,
        var stationNo: String?,
        var stationlongitude: Double,
        var stationlatitude: Double,
        var noticeStatus: Int,//是否关注此站
        var isCollect: String?//是否收藏此站
    )

    //线路轨迹点
    data class Point(
        var pointLongitude: Double,
        var pointLatitude: Double
    )
}
