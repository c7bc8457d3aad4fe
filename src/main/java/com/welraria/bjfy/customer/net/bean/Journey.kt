package com.welraria.bjfy.customer.net.bean

/**
 * One row of the user's orders: orderType "01" account top-up, "02" ride, "03" card top-up and "04" a
 * custom-bus ticket; the amount in fen.
 */
class Journey(
    val orderId: String?,
    val orderType: String?,
    val orderAmount: String?,
    val orderStatus: String?,
    val createTime: String?,
    val getInLineInfo: String?
)
