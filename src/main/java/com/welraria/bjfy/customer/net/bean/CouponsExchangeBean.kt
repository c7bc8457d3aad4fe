package com.welraria.bjfy.customer.net.bean

/** A redeemed code's status: 1 redeemed, 2 expired, 3 used, 4 invalid, 5 over the limit. */
class CouponsExchangeBean(val redeenStatus: Int?)
