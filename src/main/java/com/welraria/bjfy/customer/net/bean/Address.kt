/*
 * Serializable address record with all fields nullable and coordinates kept as strings.
 */
package com.welraria.bjfy.customer.net.bean

import java.io.Serializable

data class Address(val addrId: String?, val flagType: Int?, val addressName: String?, val addressLongitude: String?, val addressLatitude: String?): Serializable
