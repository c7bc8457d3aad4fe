package com.welraria.bjfy.customer.net.bean

/** A place to upload one file: the address to PUT it to, and the address it is read from after. */
data class Url(val uploadUrl: String, val accessUrl: String)
