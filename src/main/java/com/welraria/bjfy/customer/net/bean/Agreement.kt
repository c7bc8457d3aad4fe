package com.welraria.bjfy.customer.net.bean

/** An agreement's title and its text as HTML. */
data class Agreement(val title: String?, val content: String?)
