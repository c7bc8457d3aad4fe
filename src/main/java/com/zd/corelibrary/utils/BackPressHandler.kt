/*
 * Lets an activity spend a back press on its fragment back stack before it finishes.
 */
package com.zd.corelibrary.utils

import android.app.Activity
import androidx.fragment.app.FragmentActivity

object BackPressHandler {

    /**
     * Pops the activity's fragment back stack; true when a back press was consumed that way.
     */
    fun handle(activity: Activity): Boolean {
        // A plain Activity has no support fragment manager, so nothing is consumed.
        val manager = (activity as? FragmentActivity)?.supportFragmentManager ?: return false
        if (manager.backStackEntryCount == 0) {
            return false
        }
        manager.popBackStack()
        return true
    }
}
