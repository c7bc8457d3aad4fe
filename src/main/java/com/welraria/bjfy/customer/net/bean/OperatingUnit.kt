/*
 * Holds an operating unit with its list of orders as Serializable data classes, so both can travel
 * together as a single value. The server-supplied fields are read-only, while the selected and
 * compress flags stay mutable.
 */
package com.welraria.bjfy.customer.net.bean

import java.io.Serializable

/**
 * orderList may be null. Because the flags are constructor properties, they take part in equals
 * and hashCode, so toggling them changes equality.
 */
data class OperatingUnit(
    val operatingUnitId: String,
    val operatingUnitName: String,
    val orderList: MutableList<Order>?,
    var selected: Boolean = false,
    var compress: Boolean = true
) : Serializable{

    /**
     * Order is nested, not inner, so it holds no reference to its OperatingUnit. Amounts, counts
     * and times are Strings that callers must parse.
     */
    data class Order(
        val operatingUnitId: String,
        val operatingUnitName: String,
        val orderId: String,
        val amount: String,
        val orderTime: String,
        val classNo: String,
        val tripNo: String,
        val refundOrderId: String,
        val customizeType: String,
        val userNo: String,
        val customizeTripNo: String,
        val routeNo: String,
        val getInLineInfo: String,
        val ticketCount: String,
        val deductionAmt: String,
        val deductionCount: String,
        val startStationNo: String,
        val goalStationNo: String,
        val getInTime: String,
        val getOutTime: String,
        val rideTime: String,
        val tripStatus: String,
        val getInStationNo: String,
        val getInStatiName: String,
        val getOutStationNo: String,
        val getOutStatiName: String,
        var selected: Boolean = false
        ) : Serializable
}
