/*
 * Converts search-service points and location fixes into map LatLng values, and tells whether a
 * fix is usable.
 */
package com.welraria.bjfy.customer.util

import com.amap.api.location.AMapLocation
import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.LatLonPoint

/** Points of the search services as points of the map. */
object LatLngConverter {

    fun convert(point: LatLonPoint): LatLng = LatLng(point.latitude, point.longitude)

    /** A fix that has a position. */
    fun isLocateSuccess(location: AMapLocation?): Boolean =
        location != null && location.errorCode == AMapLocation.LOCATION_SUCCESS && location.latitude != 0.0 && location.longitude != 0.0

    /**
     * Copies the coordinates without checking them; isLocateSuccess is the test for a fix worth
     * using.
     */
    fun toLatLng(location: AMapLocation): LatLng = LatLng(location.latitude, location.longitude)
}
