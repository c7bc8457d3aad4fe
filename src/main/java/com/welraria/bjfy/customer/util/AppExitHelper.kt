package com.welraria.bjfy.customer.util

import android.app.Activity
import android.os.Process

object AppExitHelper {

    /** Finishes every activity of the task and ends the process. */
    fun exit(activity: Activity) {
        activity.finishAffinity()
        Process.killProcess(Process.myPid())
    }
}
