package com.welraria.bjfy.customer.net.bean

/** The account balance in fen. */
data class BalanceBean(val balance: Double)
