package com.welraria.bjfy.customer.net.bean

/** A refund's answer: status "0" refunded, "1" refused; the amount in fen. */
class OrderStatusBean(val status: String?, val cardNo: String?, val refundAmount: String?, val orderId: String?)
