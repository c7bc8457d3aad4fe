package com.welraria.bjfy.customer.view

import com.flyco.tablayout.listener.a

/**
 * Icon ids stay 0 until set; a() returns selectedIcon and c() returns unselectedIcon.
 */
class TabEntity(var title: String) : a {

    var selectedIcon: Int = 0

    var unselectedIcon: Int = 0

    override fun a(): Int {
        return selectedIcon
    }

    override fun b(): String {
        return title
    }

    override fun c(): Int {
        return unselectedIcon
    }

}
