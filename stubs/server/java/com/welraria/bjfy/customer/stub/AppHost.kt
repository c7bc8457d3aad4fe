// The app's host here, standing in for the device: starts the stub server, points the app at it
// (setting server.baseUrl) and gives the location setting, then starts activities under Robolectric
// the way the system does, from the manifest's launcher on.
package com.welraria.bjfy.customer.stub

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.Gson
import com.welraria.bjfy.customer.net.bean.UserBean
import com.welraria.bjfy.customer.util.UserSession
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

object AppHost {

    fun startServer(): StubServer {
        val server = StubServer.shared()
        server.reset()
        System.setProperty("server.baseUrl", server.baseUrl())
        System.setProperty("amap.location", "39.069389,115.87477,保定市")
        return server
    }

    /** Keeps the stub's user of the phone as the app's logged-in user, as a log-in does. */
    fun logIn(server: StubServer, phone: String = "13800000001") =
        UserSession.saveUser(Gson().fromJson(server.users.getValue(phone), UserBean::class.java))

    /** Starts the activity of the manifest's MAIN/LAUNCHER intent. */
    fun launch(): Activity {
        val app = RuntimeEnvironment.getApplication()
        return start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
    }

    fun start(intent: Intent): Activity {
        // The intent must name its component. An implicit intent fails here, although the system
        // would resolve it. Intent flags and launch modes are ignored, so each call builds a new
        // activity.
        val type = Class.forName(intent.component!!.className, true, javaClass.classLoader)
        return Robolectric.buildActivity(type.asSubclass(Activity::class.java), intent).setup().get()
    }

    /** Starts the activity that [from] asked for last, if it asked for one. */
    fun next(from: Activity): Activity? = shadowOf(from).nextStartedActivity?.let { start(it) }

    /** Runs the main thread until the condition holds, at most [seconds]. */
    fun waitUntil(seconds: Long = 10, condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            if (condition()) return true
            Thread.sleep(20)
        }
        return condition()
    }

    /** The rows the list shows, once it shows one (at most 5 seconds). */
    fun rows(list: androidx.recyclerview.widget.RecyclerView): List<View> {
        waitUntil(5) { list.childCount > 0 }
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /** The text of the toast that the action shows; ToastUtils' toasts carry it in their view. */
    fun toastAfter(action: () -> Unit): String? {
        org.robolectric.shadows.ShadowToast.reset()
        action()
        waitUntil(5) { org.robolectric.shadows.ShadowToast.getLatestToast() != null }
        val toast = org.robolectric.shadows.ShadowToast.getLatestToast() ?: return null
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast() ?: texts(toast.view!!).firstOrNull()
    }

    /** The texts of the visible TextViews under [view], in layout order. */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
