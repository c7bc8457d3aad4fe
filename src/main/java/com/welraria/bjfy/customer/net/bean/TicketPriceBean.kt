package com.welraria.bjfy.customer.net.bean

/** The price of a ticket between two stations, in fen; discount "100" is none, "80" is 8 折. */
data class TicketPriceBean(val price: Int, val originalPrice: Int, val discount: String?)
