/*
 * Holds one journey order's fields, nearly all nullable, with per-leg details kept in a nested
 * list of TripInfo. No logic lives here: values are only read, except four var fields
 * (getOutStation, getOutTime, realAmount, realRefundAmount) that callers may overwrite after
 * construction.
 */
package com.welraria.bjfy.customer.net.bean

import java.io.Serializable

/**
 * As a data class, equals, hashCode and copy cover every constructor property, including tripInfo.
 * Its TripInfo elements compare by reference, because TripInfo is not a data class. An omitted
 * preSaleType becomes 1, and an omitted tripInfo becomes null.
 */
data class JourneyInfo(
    val orderId: String?,
    val userId: String?,
    val phone: String?,
    val appChannel: String?,
    val orderType: String?,
    val updateTime: String?,
    val refundTime: String?,
    val getInLineInfo: String?,
    val getInStation: String?,
    var getOutStation: String?,
    val getInTime: String?,
    val refundOrderId: String?,
    var getOutTime: String?,
    val payStatus: Int,
    val payChannel: String?,
    val cardNo: String?,
    val amount: String?,
    var realAmount: String?,
    var realRefundAmount: String?,
    val orderAmount: String?,
    val rechargeAmount: Double?,
    val deductionAmt: Float?,
    val discountAmt: Float?,
    val orderTime: String? ,
    val paymentChannel: String?,
    val createTime: String?,
    val payTime: String?,
    val payChannelTradeNo: String?,
    val orderStatus: String?,
    val customizeType: String?,
    val userNo: String?,
    val routeNo: String?,
    val classNo: String?,
    val ticketCount: Int?,
    val ticketPrice: String?,
    val deductionCount: Int?,
    val discountCount: Int?,
    val startStationNo: String?,
    val goalStationNo: String?,
    val onStationNo: String?,
    val offStationNo: String?,
    val tradeTime: String?,
    val preSaleType: Int = 1 ,
    val tripInfo: List<TripInfo>? = null

) {
    /**
     * Implements Serializable, so it can be written with Java serialization. isEffective is its
     * only mutable field and starts false unless passed.
     */
    class TripInfo(
        val tripNo: String?,
        val orderId:String?,
        val refundOrderId: String?,
        val customizeType: String?,
        val userNo: String?,
        val customizeTripNo:String?,
        val routeNo: String?,
        val classNo: String?,
        val ticketCount: Int?,
        val deductionAmt: Int?,
        val deductionCount: Int?,
        val discountAmt: Int?,
        val discountCount: Int?,
        val startStationNo:String?,
        val goalStationNo:String?,
        val onStationNo:String?,
        val getInStation:String?,
        val getInLineInfo:String?,
        val getInTime:String?,
        val offStationNo: String?,
        val getOutStation:String?,
        val getOutTime:String?,
        val rideTime:String?,
        val tripStatus: String?,
        var isEffective:Boolean = false
    ) : Serializable{
    }

}
