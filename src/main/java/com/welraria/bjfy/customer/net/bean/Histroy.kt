package com.welraria.bjfy.customer.net.bean

import com.amap.api.maps.model.LatLng

/** A planned pair of places; the same pair is one entry. */
data class Histroy(val startName: String, val endName: String, val startLatLng: LatLng, val endLatLng: LatLng)
