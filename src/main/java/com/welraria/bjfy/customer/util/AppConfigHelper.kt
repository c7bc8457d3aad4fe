/*
 * Reads the app's switches from the default SPUtils preferences and gates actions on whether a
 * user is logged in. Every call reads storage again through SPUtils or UserSession, so nothing is
 * cached here and a change shows on the next call.
 */
package com.welraria.bjfy.customer.util

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.blankj.utilcode.util.SPUtils
import com.welraria.bjfy.customer.ui.login.LoginActivity

object AppConfigHelper {

    /** The app's stored settings: isElasticity offers the flexible shuttle on the home grid. */
    data class AppConfig(val isElasticity: Boolean)

    /**
     * Keys that were never written read as false, so on a fresh install isElasticity is off.
     */
    fun getConfig(): AppConfig = AppConfig(SPUtils.getInstance().getBoolean(KEY_ELASTICITY, false))

    /** The flexible shuttle is hidden from the grid when the setting says so. */
    fun isElasticityHidden(): Boolean = SPUtils.getInstance().getBoolean(KEY_ELASTICITY_HIDDEN, false)

    /** Messages are the user's: with nobody logged in there are none to ask for. */
    fun isMessageDisabled(): Boolean = UserSession.getUser() == null

    /** No user is logged in, so there is no user info to fetch. */
    fun shouldSkipUserInfo(): Boolean = UserSession.getUser() == null

    /** true when no user is logged in, so a step that needs one must log in first. */
    fun isLogin(): Boolean = UserSession.getUser() == null

    /** Opens the screen with the extras, or the log-in screen when no user is logged in. */
    fun startActivity(context: Context, clazz: Class<*>, bundle: Bundle? = null) {
        // The login check comes first. With no user, the extras still go onto the LoginActivity
        // intent rather than to clazz.
        val target = if (UserSession.getUser() == null) LoginActivity::class.java else clazz
        context.startActivity(Intent(context, target).apply { bundle?.let { putExtras(it) } })
    }

    private const val KEY_ELASTICITY = "isElasticity"
    private const val KEY_ELASTICITY_HIDDEN = "isElasticityHidden"
}
