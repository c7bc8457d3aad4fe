package com.welraria.bjfy.customer.view

import com.flyco.tablayout.listener.CustomTabEntity

/**
 * Icon ids stay 0 until set; getTabSelectedIcon() returns selectedIcon and getTabUnselectedIcon() returns unselectedIcon.
 */
class TabEntity(var title: String) : CustomTabEntity {

    var selectedIcon: Int = 0

    var unselectedIcon: Int = 0

    override fun getTabSelectedIcon(): Int {
        return selectedIcon
    }

    override fun getTabTitle(): String {
        return title
    }

    override fun getTabUnselectedIcon(): Int {
        return unselectedIcon
    }

}
