package com.welraria.bjfy.customer.ui.formulatebus.classes

import com.welraria.bjfy.customer.R
import com.welraria.bjfy.customer.base.BaseActivity
import com.welraria.bjfy.customer.base.BaseViewModel

/** A custom-bus class: its stations on the map and the way to buy a ticket. */
class ClassesDetailsActivity : BaseActivity<BaseViewModel>() {

    override fun getLayoutId(): Int = R.layout.activity_classes_details

    companion object {
        /** The outbound and the return timing stop of the class shown; null while none is shown. */
        var time_stationNo: String? = null
        var return_time_stationNo: String? = null
    }
}
