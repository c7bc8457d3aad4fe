package com.welraria.bjfy.customer.net.bean

/** A line the user asked for. */
data class MyLineCustomize(
    val id: String?,
    val startAddress: String,
    val startStationName: String,
    val endAddress: String,
    val endStationName: String,
    val expectAchieveTime: String,
    val expectReturnTime: String,
    val goalDesc: String?,
    val travelType: String?
)
