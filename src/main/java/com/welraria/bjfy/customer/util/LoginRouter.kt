/*
 * Opens the log-in screen from an activity, whether or not a user is already logged in.
 */
package com.welraria.bjfy.customer.util

import android.app.Activity
import android.content.Intent
import com.welraria.bjfy.customer.ui.login.LoginActivity

object LoginRouter {

    fun startLoginActivity(activity: Activity) {
        activity.startActivity(Intent(activity, LoginActivity::class.java))
    }
}
