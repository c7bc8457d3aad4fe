package com.welraria.bjfy.customer.ui.nfc.charge

import android.os.Bundle
import android.view.View
import com.welraria.bjfy.customer.R
import com.welraria.bjfy.customer.base.BaseActivity
import com.welraria.bjfy.customer.base.BaseViewModel

/**
 * 贴卡充值: asks for the card to be held to the phone. The card's read and write protocol is not in
 * this program, so nothing is loaded onto a card here (see README).
 */
class NfcChargeActivity : BaseActivity<BaseViewModel>() {

    override fun getLayoutId(): Int = R.layout.activity_nfc_charge

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<View>(R.id.imgBack).setOnClickListener { finish() }
    }
}
