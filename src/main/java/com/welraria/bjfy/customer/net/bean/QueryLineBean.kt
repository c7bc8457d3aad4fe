package com.welraria.bjfy.customer.net.bean

/** A custom-bus class as lists show it; price in fen. */
data class QueryLineBean(
    val classNo: String?,
    val startStationName: String?,
    val endStationName: String?,
    val classStartTime: String?,
    val classArriveTime: String?,
    val discountLabel: String?,
    val price: Int
)
