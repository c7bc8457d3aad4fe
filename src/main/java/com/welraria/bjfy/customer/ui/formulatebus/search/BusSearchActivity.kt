/*
 * A plain class, not an Activity, whose only state is two static companion fields.
 */
package com.welraria.bjfy.customer.ui.formulatebus.search

/** The address search of the custom bus: nothing starts it; its chosen address kind is all that is read. */
class BusSearchActivity {

    companion object {
        var addressCategory: String? = null
        var addressType: Int? = null
    }
}
