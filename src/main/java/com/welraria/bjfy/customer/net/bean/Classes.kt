/*
 * Holds one custom-bus class as the server describes it, with its stations in order as nested
 * Station values. Station is Serializable, so the ArrayList of stations can go into an Intent
 * extra as it is. ClassesDetailsActivity does this when it opens the ticket purchase.
 */
package com.welraria.bjfy.customer.net.bean

import java.io.Serializable

/**
 * A custom-bus class: its line, times, price (fen), seats (type "1" shows the seats sold against the
 * minimum to run and the maximum), whether it is sold as a presale pack, and its stations in order.
 */
data class Classes(
    val routeNo: String?,
    val classNo: String?,
    val startStationName: String?,
    val endStationName: String?,
    val classStartTime: String?,
    val classArriveTime: String?,
    val price: Int,
    val discountLabel: String?,
    val type: String?,
    val soldSeat: Int,
    val minSeat: Int,
    val maxSeat: Int,
    val reservedProgress: String?,
    val presale: Boolean,
    val stationInfo: ArrayList<Station>
) {
    /** isUpOff 1 boarding, 2 alighting, 3 both. */
    data class Station(
        val stationName: String?,
        val stationNo: String?,
        val isUpOff: Int,
        val stationSort: Int,
        val priceStationSort: Int
    ) : Serializable {
        /**
         * Without this override a data class would print every field. This way anything that
         * prints a Station shows only its name, or an empty string when the name is null.
         */
        override fun toString(): String = stationName.orEmpty()
    }
}
