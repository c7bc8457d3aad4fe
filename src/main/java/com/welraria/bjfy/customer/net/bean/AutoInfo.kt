package com.welraria.bjfy.customer.net.bean

/** One notice in full. */
data class AutoInfo(val messageTitle: String?, val messageContent: String?, val publishTime: String?)
