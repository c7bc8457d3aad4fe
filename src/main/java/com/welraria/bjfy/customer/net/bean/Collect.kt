/*
 * Holds a saved route with its boarding station and live bus status.
 */
package com.welraria.bjfy.customer.net.bean

/**
 * Only the end stop fields are mutable; changing them alters equals and hashCode.
 */
data class Collect(
    val routeNo: String?,
    val routeName: String?,
    val startRouteName: String?,
    val startRouteNo: String?,
    var endRouteName: String?,
    var endRouteNo: String?,
    val getOnStationName: String?,
    val getOnStationNo: String?,
    val isUp: String?, // 是否走上行
    val direction: String?, // 方向
    val invalidStatus: String?, // 收藏失效状态
    val busStatus: String?, // 车辆状态
    val intervalStation: Int, // 间隔几站
    val intervalTime: String? // 预计多久
)
