// The start command's driver (README): under Robolectric, starts the stub server and the app from its
// launcher and goes on as a user would on a first start, printing each screen and its texts.
package com.welraria.bjfy.customer.stub

import android.app.Activity
import android.widget.TextView
import com.welraria.bjfy.customer.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AppStart {

    private fun show(activity: Activity) {
        println("== " + activity.javaClass.simpleName)
        println("   " + AppHost.texts(activity.findViewById(android.R.id.content)).joinToString(" | "))
    }

    @Test
    fun start() {
        AppHost.startServer()
        val splash = AppHost.launch()
        show(splash)
        AppHost.waitUntil { splash.isFinishing }
        val guide = AppHost.next(splash)!!
        show(guide)
        println("-> " + guide.findViewById<TextView>(R.id.tvAgree).text)
        guide.findViewById<TextView>(R.id.tvAgree).performClick()
        val main = AppHost.next(guide)!!
        AppHost.waitUntil(5) { ShadowDialog.getLatestDialog() != null }
        show(main)
        ShadowDialog.getLatestDialog()?.let { println("   dialog: " + AppHost.texts(it.window!!.decorView).joinToString(" | ")) }
    }
}
