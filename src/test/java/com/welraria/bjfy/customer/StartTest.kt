/*
 * Robolectric tests of the app's first start. The splash screen locates the device, finishes
 * itself and opens the guide. Agreeing to the guide stores isGuide as false and opens
 * MainActivity, so a later start skips the guide. Refusing ends the process with status 0 and
 * stores nothing. Every test clears the SPUtils store so it begins as a first start, and splashTo
 * is the shared way in.
 */
package com.welraria.bjfy.customer

import android.view.View
import com.blankj.utilcode.util.SPUtils
import com.welraria.bjfy.customer.base.App
import com.welraria.bjfy.customer.stub.AppHost
import com.welraria.bjfy.customer.ui.guide.GuideActivity
import com.welraria.bjfy.customer.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.security.Permission

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Before
    fun setUp() {
        AppHost.startServer()
        SPUtils.getInstance().clear()
    }

    /**
     * Launches the app, waits until the splash finishes itself, and returns the screen it started.
     * Calling it a second time in one test shows where a later start leads.
     */
    private fun splashTo(): android.app.Activity {
        val splash = AppHost.launch()
        assertTrue(splash is SplashActivity)
        assertTrue(AppHost.waitUntil { splash.isFinishing })
        return AppHost.next(splash)!!
    }

    @Test
    fun firstStartShowsTheGuideAndAgreeingOpensMainForGood() {
        val guide = splashTo()
        // The splash keeps the location fix in App.location, and its longitude comes from the
        // second field of the amap.location property that AMapLocationClient parses.
        assertEquals(115.87477, App.location!!.longitude, 1e-6)
        assertTrue(guide is GuideActivity)

        guide.findViewById<View>(R.id.tvAgree).performClick()
        assertTrue(AppHost.next(guide) is MainActivity)
        assertTrue(guide.isFinishing)
        // The default true makes this fail if agreeing wrote nothing.
        assertFalse(SPUtils.getInstance().getBoolean("isGuide", true))

        assertTrue(splashTo() is MainActivity)
    }

    @Test
    fun splashGoesOnWhenLocatingFails() {
        // Without the property, currentFix splits "" into one empty field, and parseDouble throws,
        // so the fix answers ERROR_CODE_FAILURE_LOCATION. The splash must still move on and leave
        // App.location null.
        System.clearProperty("amap.location")
        assertTrue(splashTo() is GuideActivity)
        assertEquals(null, App.location)
    }

    /**
     * Carries the status of a trapped System.exit call out to the test.
     */
    private class ExitTrapped(val status: Int) : SecurityException()

    @Test
    fun refusingTheGuideEndsTheApp() {
        val guide = splashTo()
        /**
         * Turns System.exit into a thrown ExitTrapped so the test JVM keeps running, while every
         * other permission check passes so that only exit is blocked.
         */
        System.setSecurityManager(object : SecurityManager() {
            override fun checkExit(status: Int) = throw ExitTrapped(status)
            override fun checkPermission(perm: Permission) {}
        })
        try {
            guide.findViewById<View>(R.id.tvRefuse).performClick()
            // Reached only if the click returned without calling exit.
            throw AssertionError("refusing returned")
        } catch (e: ExitTrapped) {
            assertEquals(0, e.status)
        } finally {
            // Removed in finally so that the manager never outlives this test.
            System.setSecurityManager(null)
        }
        assertTrue(guide.isFinishing)
        /**
         * Refusing must not store the flag, so the default true comes back.
         */
        assertTrue(SPUtils.getInstance().getBoolean("isGuide", true))
    }
}
