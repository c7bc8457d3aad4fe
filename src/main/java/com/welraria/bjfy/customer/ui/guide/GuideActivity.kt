/*
 * The consent screen shown at start. Agreeing records the choice under "isGuide", opens
 * MainActivity and finishes this screen. Refusing goes through GuideClickListener. onRefuseClick
 * ends the app and never returns.
 */
package com.welraria.bjfy.customer.ui.guide

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.SPUtils
import com.welraria.bjfy.customer.MainActivity
import com.welraria.bjfy.customer.R
import com.welraria.bjfy.customer.base.BaseActivity
import com.welraria.bjfy.customer.base.BaseViewModel
import com.welraria.bjfy.customer.util.AppExitHelper
import kotlin.system.exitProcess

/**
 * Shown on the first start: agreeing opens the main screen for good, refusing ends the app.
 */
class GuideActivity : BaseActivity<BaseViewModel>() {

    override fun getLayoutId(): Int = R.layout.activity_guide

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<View>(R.id.tvRefuse).setOnClickListener(GuideClickListener(this))
        findViewById<View>(R.id.tvAgree).setOnClickListener {
            // false is stored under "isGuide" before MainActivity starts, so the agreement is
            // recorded before this screen finishes.
            SPUtils.getInstance().put("isGuide", false)
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }
    }

    companion object {

        @JvmStatic
        fun onRefuseClick(activity: GuideActivity, view: View): Nothing {
            AppExitHelper.exit(activity)
            exitProcess(0)
        }
    }
}
