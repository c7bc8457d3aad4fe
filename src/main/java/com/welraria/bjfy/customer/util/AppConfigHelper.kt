package com.welraria.bjfy.customer.util

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.welraria.bjfy.customer.ui.login.LoginActivity

object AppConfigHelper {

    /** No user is logged in, so there is no user info to fetch. */
    fun shouldSkipUserInfo(): Boolean = UserSession.getUser() == null

    /** true when no user is logged in, so a step that needs one must log in first. */
    fun isLogin(): Boolean = UserSession.getUser() == null

    /** Opens the screen with the extras, or the log-in screen when no user is logged in. */
    fun startActivity(context: Context, clazz: Class<*>, bundle: Bundle? = null) {
        val target = if (UserSession.getUser() == null) LoginActivity::class.java else clazz
        context.startActivity(Intent(context, target).apply { bundle?.let { putExtras(it) } })
    }
}
