package com.welraria.bjfy.customer.util

import android.content.Context
import cn.jpush.android.api.JPushInterface
import com.blankj.utilcode.util.SPUtils

/** The push alias of this device is the user's phone; it is set again only when the phone changes. */
object AccountAliasUtils {

    private const val KEY_ALIAS = "pushAlias"

    fun setDefaultAliasIfNeeded(context: Context, phone: String) {
        if (SPUtils.getInstance().getString(KEY_ALIAS) != phone) {
            JPushInterface.setAlias(context, 1, phone)
            SPUtils.getInstance().put(KEY_ALIAS, phone)
        }
    }
}
