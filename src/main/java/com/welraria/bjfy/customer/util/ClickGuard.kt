/*
 * A single global click throttle shared by every caller.
 */
package com.welraria.bjfy.customer.util

import android.os.SystemClock

/** Lets one click through per [INTERVAL] ms, so that a double tap does not act twice. */
object ClickGuard {

    private const val INTERVAL = 1000L
    private var lastAllowed = -INTERVAL

    fun isClickAllowed(): Boolean {
        val now = SystemClock.elapsedRealtime()
        // If a click was allowed at 5000 ms, a click at 5600 is refused and one at 6000 passes. A
        // refused click does not restart the wait, and the first click always passes.
        if (now - lastAllowed in 0 until INTERVAL) return false
        lastAllowed = now
        return true
    }
}
