package com.welraria.bjfy.customer.net.bean

/** How a class sells in a month: the presale pack's ticket count, its route type, and whether coupons apply ("1"). */
data class TripTypeBean(val month: Int?, val limitCount: Int?, val routeType: String?, val fUseVoucher: String?)
