/*
 * Opens the ride code on the account when the user taps the button. ActViewModel's saveStep sends
 * the request. On success a toast confirms it and MainActivity starts at tab index 1.
 */
package com.welraria.bjfy.customer.ui.qr.open

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.welraria.bjfy.customer.ActViewModel
import com.welraria.bjfy.customer.MainActivity
import com.welraria.bjfy.customer.R
import com.welraria.bjfy.customer.base.BaseActivity
import com.welraria.bjfy.customer.net.api.ApiService
import com.zd.corelibrary.ext.showToast

/** 开通乘车码: opens the ride code on the account, then goes back to the ride-code tab. */
class OpenQRActivity : BaseActivity<ActViewModel>() {

    override fun getLayoutId(): Int = R.layout.activity_open_qr

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<View>(R.id.imgBack).setOnClickListener { finish() }
        findViewById<View>(R.id.tvOpen).setOnClickListener {
            // saveStep passes its argument straight to openQrCode. On error the server's message
            // is shown and the page stays open.
            viewModel.saveStep({ ApiService.instance.openQrCode(it) }, onDone = {
                showToast("乘车码已开通")
                startActivity(Intent(this, MainActivity::class.java).putExtra("index", 1))
            }, onError = { showToast(it.message.toString()) })
        }
    }
}
