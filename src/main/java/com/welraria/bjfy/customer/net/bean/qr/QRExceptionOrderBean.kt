package com.welraria.bjfy.customer.net.bean.qr

/** A ride whose fare could not be taken; amounts in fen. */
data class QRExceptionOrderBean(
    val amount: String?,
    val getInLineInfo: String?,
    val getInStation: String?,
    val getOutStation: String?,
    val getInTime: String?,
    val realAmount: Double
)
