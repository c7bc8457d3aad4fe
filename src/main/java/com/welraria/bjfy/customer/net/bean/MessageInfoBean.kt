package com.welraria.bjfy.customer.net.bean

/** One message of the user's. */
data class MessageInfoBean(val messageId: String?, val messageTitle: String?, val messageContent: String?, val createTime: String?)
