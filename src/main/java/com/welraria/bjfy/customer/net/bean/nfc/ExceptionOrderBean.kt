package com.welraria.bjfy.customer.net.bean.nfc

/** A card top-up that did not finish; amount in fen. */
data class ExceptionOrderBean(
    val orderStatus: Int,
    val amount: String,
    val cardNo: String?,
    val payChannel: String?,
    val orderTime: String?,
    val orderId: String?
)
