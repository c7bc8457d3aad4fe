/*
 * Links the settings page to password change, the about page and account deletion. Each entry
 * opens its own screen, and only the deletion entry also closes this one.
 */
package com.welraria.bjfy.customer.ui.setting

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.welraria.bjfy.customer.R
import com.welraria.bjfy.customer.base.BaseActivity
import com.welraria.bjfy.customer.base.BaseViewModel
import com.welraria.bjfy.customer.ui.about.AboutActivity
import com.welraria.bjfy.customer.ui.logout.LogoutFirstActivity
import com.welraria.bjfy.customer.ui.setting.pwd.ChangePwdActivity

/** 设置: change password, about, and account deletion. */
class SettingActivity : BaseActivity<BaseViewModel>() {

    override fun getLayoutId(): Int = R.layout.activity_setting

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<View>(R.id.imgBack).setOnClickListener { finish() }
        // Password change and about are stacked over this page, so going back returns here.
        findViewById<View>(R.id.tvChangePwd).setOnClickListener { startActivity(Intent(this, ChangePwdActivity::class.java)) }
        findViewById<View>(R.id.tvAbout).setOnClickListener { startActivity(Intent(this, AboutActivity::class.java)) }
        findViewById<View>(R.id.tvLogout).setOnClickListener {
            startActivity(Intent(this, LogoutFirstActivity::class.java))
            finish() // LogoutFirstActivity's back opens Settings again
        }
    }
}
