/*
 * Leaves the app, or sends the user to the system settings for location or for this app's
 * permissions.
 */
package com.welraria.bjfy.customer.util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Process
import android.provider.Settings

object AppExitHelper {

    /** Finishes every activity of the task and ends the process. */
    fun exit(activity: Activity) {
        activity.finishAffinity()
        Process.killProcess(Process.myPid())
    }

    /** Opens the system's location settings. */
    fun openLocationSettings(activity: Activity) {
        activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
    }

    /** Opens the system's settings page of this app, where its permissions are granted. */
    fun openPermissionSettings(activity: Activity) {
        // The package uri points the settings screen at this app rather than at the list of all
        // apps.
        activity.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null)))
    }
}
