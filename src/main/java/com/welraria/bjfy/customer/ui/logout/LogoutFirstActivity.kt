/*
 * First step of account deregistration: Next moves on to the verification-code step, and back
 * returns to settings.
 */
package com.welraria.bjfy.customer.ui.logout

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.welraria.bjfy.customer.R
import com.welraria.bjfy.customer.base.BaseActivity
import com.welraria.bjfy.customer.base.BaseViewModel
import com.welraria.bjfy.customer.ui.setting.SettingActivity
import com.welraria.bjfy.customer.util.UserSession

/**
 *@describe 注销申请第一步
 */
class LogoutFirstActivity : BaseActivity<BaseViewModel>() {

    override fun getLayoutId(): Int {
        return R.layout.activity_customer_logout_first
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tvNext).setOnClickListener {
           onNextClick(it)
        }
        // debug message, built but not used
        "initView: ${UserSession.getUser()?.isOpenQrcode}"
    }

    override fun initData() {

    }

    /**
     * Each exit starts the target screen and then finishes this one, so the steps replace each
     * other instead of stacking.
     */
    override fun onBackPressed() {
        startActivity(Intent(this,SettingActivity::class.java))
        finish()
    }

    private fun onNextClick(v: View) {
        startActivity(Intent(this,LogoutSecondActivity::class.java))
        finish()
    }
}
