package com.welraria.bjfy.customer.net.bean

/** The ride code's content and how many seconds it stays valid. */
class SelfOnlineQrCodeBean(val onlineQrData: String, val indate: Int)
