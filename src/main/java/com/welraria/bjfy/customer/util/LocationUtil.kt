/*
 * Gets a single location fix through a throwaway AMap client, and checks whether the system
 * location service is on.
 */
package com.welraria.bjfy.customer.util

import android.content.Context
import android.location.LocationManager
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.welraria.bjfy.customer.base.App

object LocationUtil {

    /**
     * Asks for one fix and always calls back: with the location, or with null when locating failed.
     */
    fun requestLocation(callback: (AMapLocation?) -> Unit) {
        // Each request gets a new client, so requests running at the same time do not share a
        // listener.
        val client = AMapLocationClient(App.appContext)
        client.setLocationOption(AMapLocationClientOption().apply { isOnceLocation = true })
        // The client is destroyed on its first answer, before the callback runs, so each request
        // answers once. Unlike isLocateSuccess, a fix at 0,0 still passes here.
        client.setLocationListener { location ->
            client.onDestroy()
            callback(if (location != null && location.errorCode == AMapLocation.LOCATION_SUCCESS) location else null)
        }
        client.startLocation()
    }

    /** Whether the device's location service is on (GPS or network). */
    fun isLocServiceEnable(context: Context): Boolean {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER) || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }
}
