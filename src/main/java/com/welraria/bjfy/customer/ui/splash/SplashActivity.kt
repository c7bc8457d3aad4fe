/*
 * Splash screen that waits for a location result and stores it in App.location, then after one
 * second opens either the guide or the main screen and finishes itself. The choice reads the
 * "isGuide" preference, which defaults to true, so a missing value leads to GuideActivity. The
 * pending navigation coroutine is kept in a field so that destroying the activity cancels it.
 */
package com.welraria.bjfy.customer.ui.splash

import android.content.Intent
import android.os.Bundle
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SPUtils
import com.welraria.bjfy.customer.MainActivity
import com.welraria.bjfy.customer.R
import com.welraria.bjfy.customer.base.App
import com.welraria.bjfy.customer.base.BaseActivity
import com.welraria.bjfy.customer.base.BaseViewModel
import com.welraria.bjfy.customer.ui.guide.GuideActivity
import com.welraria.bjfy.customer.util.LocationUtil
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashActivity : BaseActivity<BaseViewModel>() {

    private var navigationJob: Job? = null

    override fun getLayoutId(): Int = R.layout.activity_splash

    override fun setupWindow(savedInstanceState: Bundle?) {
        BarUtils.transparentStatusBar(this)
        setStatusBarLightMode(true)
    }

    override fun requestLocation() {
        LocationUtil.requestLocation { location ->
            App.location = location
            // MainScope is not tied to this activity, so the job is stored here and cancelled in
            // onDestroy.
            navigationJob = MainScope().launch {
                delay(1000)
                val isGuide = SPUtils.getInstance().getBoolean("isGuide", true)
                startActivity(Intent(this@SplashActivity, if (isGuide) GuideActivity::class.java else MainActivity::class.java))
                finish()
            }
        }
    }

    override fun onDestroy() {
        navigationJob?.cancel()
        super.onDestroy()
    }

    // Back navigation is ignored while the splash screen is shown
    override fun onBackPressed() {
    }
}
