/*
 * Shows the card-services page: it pads the toolbar below the status bar, closes on the back arrow
 * and opens the outlet list from the branch entry.
 */
package com.welraria.bjfy.customer.ui.nfc.query.business

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.welraria.bjfy.customer.R
import com.welraria.bjfy.customer.base.BaseActivity
import com.welraria.bjfy.customer.base.BaseViewModel
import com.welraria.bjfy.customer.ui.branch.BranchActivity

/** 卡业务办理: where the card services are offered. */
class BusinessActivity : BaseActivity<BaseViewModel>() {

    override fun getLayoutId(): Int = R.layout.activity_business

    override fun initView(savedInstanceState: Bundle?) {
        applyStatusBarPadding(findViewById(R.id.flToolbar))
        findViewById<View>(R.id.imgBack).setOnClickListener { finish() }
        // Starts the outlet list over this page without finishing it, so going back from the list
        // returns here.
        findViewById<View>(R.id.tvBranch).setOnClickListener { startActivity(Intent(this, BranchActivity::class.java)) }
    }
}
