package com.welraria.bjfy.customer.net.bean

/** A news item of a list; publishTime is yyyy-MM-dd HH:mm:ss. */
data class News(val newsId: String, val iconUrl: String?, val contentSource: String?, val newsTitle: String?, val publishTime: String?)
