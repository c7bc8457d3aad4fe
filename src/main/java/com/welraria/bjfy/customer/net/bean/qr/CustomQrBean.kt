package com.welraria.bjfy.customer.net.bean.qr

/**
 * A custom-bus ticket for one day: its stations and times ("yyyy-MM-dd HH:mm:ss"), the bus, the
 * online code (empty until it is made) and the offline data with the user's keys. tripStatus 0 is
 * still to ride. codeDate and count are kept by the app: the day the list was loaded and the offline
 * refreshes since.
 */
class CustomQrBean(
    val rideTime: String?,
    val getInStationName: String,
    val getInTime: String,
    val getOutStationName: String,
    val getOutTime: String,
    val inStationLatitude: Double,
    val inStationLongitude: Double,
    val plateNumber: String,
    val vehicleId: String?,
    val tripStatus: Int,
    val onlineQrData: String,
    val offlineQrData: String?,
    val userKey: String?,
    val userPubKey: String?,
    var codeDate: String? = null,
    var count: Int = 0
)
