package com.welraria.bjfy.customer.net.bean

/** An order to pay: its id and the parameter the pay SDK takes (empty for the balance). */
data class ChargeBean(val orderId: String?, val payparm: String)
