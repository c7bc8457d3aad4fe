package com.welraria.bjfy.customer.net.bean

import com.amap.api.services.busline.BusStationItem

/** One of the lines a plan's step can take; its callers hand the last bus time first. */
class MyBusStation(
    val lastLineTime: String,
    val fristLineTime: String,
    val lineTime: String,
    val lineName: String,
    val lineNum: Int,
    var isSelect: Boolean,
    val busStationItemList: List<BusStationItem>?
)
