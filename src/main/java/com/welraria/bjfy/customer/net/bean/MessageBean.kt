package com.welraria.bjfy.customer.net.bean

/** The messages of one type: its code, its name and how many are unread. */
data class MessageBean(val messageType: String?, val messageTitle: String?, val unReadNum: Int?)
