package com.welraria.bjfy.customer.util

object AppConfigHelper {

    /** No user is logged in, so there is no user info to fetch. */
    fun shouldSkipUserInfo(): Boolean = UserSession.getUser() == null
}
