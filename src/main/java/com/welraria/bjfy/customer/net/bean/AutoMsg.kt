package com.welraria.bjfy.customer.net.bean

/** A notice's title and time (yyyy-MM-dd HH:mm:ss), for the home ticker. */
data class AutoMsg(val messageTitle: String?, val publishTime: String?)
