package com.welraria.bjfy.customer.net.bean

/** A service outlet: coordinates in GPS, businessRange as "1|2" (1 buy, 2 top up, 3 return, 4 re-register), distance in metres. */
data class Branch(
    val networkName: String?,
    val networkAddress: String?,
    val longitude: String?,
    val latitude: String?,
    val businessHours: String?,
    val networkPhone: String?,
    val networkIntrduce: String?,
    val businessRange: String?,
    val distance: Double
)
