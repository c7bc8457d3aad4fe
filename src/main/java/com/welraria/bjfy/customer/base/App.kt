/*
 * Holds process-wide state: the application context, set once the app starts, and the last
 * location fix. It also initializes the blankj utility library.
 */
package com.welraria.bjfy.customer.base

import android.app.Application
import android.content.Context
import com.amap.api.location.AMapLocation
import com.blankj.utilcode.util.Utils

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        appContext = this
        Utils.init(this)
    }

    companion object {
        lateinit var appContext: Context

        /** The last fix, stored by the splash screen. */
        var location: AMapLocation? = null
    }
}
