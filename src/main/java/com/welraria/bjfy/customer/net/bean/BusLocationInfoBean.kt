package com.welraria.bjfy.customer.net.bean

/** Where a custom bus is now (GPS). */
data class BusLocationInfoBean(val vehicleId: String?, val latitude: Double, val longitude: Double)
