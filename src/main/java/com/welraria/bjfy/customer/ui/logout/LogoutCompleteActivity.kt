/*
 * Shows the last screen of account deregistration and signs the user out on leaving. initData
 * picks the status text from the user's isOpenQrcode value, and both the Complete button and the
 * back key run onBackPressed.
 */
package com.welraria.bjfy.customer.ui.logout

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.welraria.bjfy.customer.R
import com.welraria.bjfy.customer.base.BaseActivity
import com.welraria.bjfy.customer.base.BaseViewModel
import com.welraria.bjfy.customer.util.LoginRouter
import com.welraria.bjfy.customer.util.UserSession
import com.umeng.analytics.MobclickAgent

/**
 *@describe 注销申请完成
 */
class LogoutCompleteActivity : BaseActivity<BaseViewModel>() {

    override fun getLayoutId(): Int {
        return R.layout.activity_customer_logout_complete
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tvComplete).setOnClickListener {
           onCompleteClick(it)
        }
    }

    override fun initData() {
        // The value is compared as text. A null user or field gives "null" and takes the else
        // branch with the 7-day review message; only a value that prints as "0" reports immediate
        // success.
        if(UserSession.getUser()?.isOpenQrcode.toString() == "0"){
            findViewById<TextView>(R.id.tv_logout_status).text = "账号注销成功"
            findViewById<TextView>(R.id.tv_logout_tip).text = "期待未来与您再次相聚"
        }else{
            findViewById<TextView>(R.id.tv_logout_status).text = "注销申请成功"
            findViewById<TextView>(R.id.tv_logout_tip).text = "系统有7天审核时间，审核期间您将无法登录"
        }

    }

    /**
     * Super is not called. The session and the Umeng profile are cleared before login opens, and
     * finish() keeps this screen off the back stack.
     */
    override fun onBackPressed() {
        UserSession.clear()
        //友盟 用户退出
        MobclickAgent.onProfileSignOff()
        LoginRouter.startLoginActivity(this)
        finish()
    }

    private fun onCompleteClick(v: View) {
        onBackPressed()
    }
}
