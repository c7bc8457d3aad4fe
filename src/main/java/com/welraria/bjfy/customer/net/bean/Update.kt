package com.welraria.bjfy.customer.net.bean

/**
 * 版本更新信息
 */
data class Update(
    val vermsg: String?,
    val versionNo: String?,
    val forceUpdate: Int?,  //1 强制更新
    val downUrl: String
)
