/*
 * Shows the official-car page, which only pads its toolbar below the status bar and closes on the
 * back arrow.
 */
package com.welraria.bjfy.customer.ui.officialcar

import android.os.Bundle
import android.view.View
import com.welraria.bjfy.customer.R
import com.welraria.bjfy.customer.base.BaseActivity
import com.welraria.bjfy.customer.base.BaseViewModel

/** 公务用车: the grid offers no entry to it yet. */
class OfficialCarActivity : BaseActivity<BaseViewModel>() {

    override fun getLayoutId(): Int = R.layout.activity_official_car

    override fun initView(savedInstanceState: Bundle?) {
        // Keeps the toolbar clear of the status bar.
        applyStatusBarPadding(findViewById(R.id.flToolbar))
        findViewById<View>(R.id.imgBack).setOnClickListener { finish() }
    }
}
