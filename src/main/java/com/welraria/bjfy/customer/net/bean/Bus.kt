package com.welraria.bjfy.customer.net.bean

/** The next buses to a station of a line. */
data class Bus(val stationNo: String?, val scheduleInfo: ArrayList<Info>?) {

    /** busStatus "0" on the way, "1" out of service, "2" waiting for the first departure; distance in metres. */
    data class Info(val busStatus: String, val intervalTime: String, val intervalStation: Int, val distance: Double)
}
