/*
 * Stores the user as JSON under one preference key, and getUser parses it again on every call.
 */
package com.welraria.bjfy.customer.util

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.welraria.bjfy.customer.net.bean.UserBean

/**
 * The logged-in user, kept in SharedPreferences so that it outlives the process.
 */
object UserSession {

    private const val KEY_USER = "user"

    fun getUser(): UserBean? {
        val json = SPUtils.getInstance().getString(KEY_USER)
        // SPUtils returns an empty string for a missing key, so no saved user, or one removed by
        // clear, reads as null.
        return if (json.isEmpty()) null else GsonUtils.fromJson(json, UserBean::class.java)
    }

    fun saveUser(user: UserBean) {
        SPUtils.getInstance().put(KEY_USER, GsonUtils.toJson(user))
    }

    fun clear() {
        SPUtils.getInstance().remove(KEY_USER)
    }
}
