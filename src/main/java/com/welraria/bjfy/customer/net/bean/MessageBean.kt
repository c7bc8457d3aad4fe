package com.welraria.bjfy.customer.net.bean

/** The messages of one type. */
data class MessageBean(val unReadNum: Int?)
