/*
 * Second deregistration step, which confirms the phone by SMS code before the final request.
 * Get-code checks the number, starts a 60-second countdown on the button and asks LogoutViewModel
 * to send a code; if the send fails, the countdown job is cancelled. Submit checks both fields and
 * has the view model verify the code. Only after a successful check does a confirmation dialog
 * appear, and its confirm button sends the deregistration and moves to LogoutCompleteActivity.
 */
package com.welraria.bjfy.customer.ui.logout

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.StringUtils
import com.welraria.bjfy.customer.R
import com.welraria.bjfy.customer.base.BaseActivity
import com.welraria.bjfy.customer.util.DialogFactory
import com.welraria.bjfy.customer.util.UserSession
import com.zd.corelibrary.ext.showToast
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

/**
 *@describe 注销第二步-手机验证码
 */
class LogoutSecondActivity : BaseActivity<LogoutViewModel>() {
    /**
     * Kept so that a failed send and onDestroy can stop the countdown; replaced on every valid
     * get-code tap.
     */
    private var countdownJob: Job? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_customer_logout_second
    }

    /**
     * Created once on first use and reused; showLogoutDialog sets fresh content each time.
     */
    private val logoutDialog: Dialog by lazy {
        DialogFactory.createFullWidthDialog(this)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Prefilled from the session, or empty when no user or phone is stored.
        findViewById<EditText>(R.id.cPhoneEt).setText(UserSession.getUser()?.phone ?: "")
        findViewById<TextView>(R.id.cPhoneGetYzm).setOnClickListener {
            onGetCodeClick(it)
        }
        findViewById<TextView>(R.id.cPhoneSubmit).setOnClickListener {
            onSubmitClick(it)
        }
    }

    override fun initData() {

    }

    private fun onSubmitClick(v: View) {
        // Both the phone and code fields must be non-empty; otherwise a toast asks the user to get
        // a code.
        if (StringUtils.isEmpty(findViewById<EditText>(R.id.cPhoneEt).text.toString()) || StringUtils.isEmpty(findViewById<EditText>(R.id.cPhoneYzm).text.toString())){
            showToast("请获取验证码")
        } else{
            verifyCode()
        }

    }

    /**
     * 验证验证码是否正确
     */
    private fun verifyCode() {
        viewModel.verifyCode(findViewById<EditText>(R.id.cPhoneEt).text.toString(),findViewById<EditText>(R.id.cPhoneYzm).text.toString()) {
            showLogoutDialog()
        }
    }

    private fun showLogoutDialog(){
        val view = layoutInflater.inflate(R.layout.logout_dialog,null)
        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            onDialogCancelClick(it)
        }
        view.findViewById<TextView>(R.id.tv_confirm).setOnClickListener{
            onDialogConfirmClick(it)
        }
        logoutDialog.setContentView(view)
        logoutDialog.show()
    }

    private fun onDialogConfirmClick(it: View?) {
        logoutDialog.dismiss()
        // The dialog closes before the request is sent. LogoutCompleteActivity opens only from
        // submitLogout's success callback.
        logout()
    }

    private fun logout() {
        viewModel.submitLogout() {
            startActivity(Intent(this,LogoutCompleteActivity::class.java))
            finish()
        }
    }

    private fun onDialogCancelClick(it: View?) {
        logoutDialog.dismiss()
    }

    private fun onGetCodeClick(v: View) {
        if (RegexUtils.isMobileExact(findViewById<EditText>(R.id.cPhoneEt).text.toString())) {
            // The countdown starts before the request, so the button is disabled while the send is
            // in flight.
            startCountdown()
            sendVerifyCode()
        } else {
            showToast("手机号格式不正确")
        }
    }

    /**
     * 发送验证码
     */
    private fun sendVerifyCode(){
        viewModel.sendVerifyCode(findViewById<EditText>(R.id.cPhoneEt).text.toString(), {
            showToast("验证码发送成功")
        }) {
            showToast(it.message.toString())
            // Cancelling the countdown lets the user request again, and the button is also reset
            // directly here.
            countdownJob?.cancel()
            findViewById<TextView>(R.id.cPhoneGetYzm)?.isEnabled = true
            findViewById<TextView>(R.id.cPhoneGetYzm)?.text = "获取验证码"
        }
    }

    private fun startCountdown() {
        // Emits 60 down to 1, one per second, on Dispatchers.Default, while onStart, onCompletion
        // and collect run in MainScope, where views may be touched. The label shows "60秒" at once
        // and "1秒" about 59 s later. After the final one-second delay, onCompletion re-enables the
        // button and restores its text; onCompletion also runs when the job is cancelled.
        countdownJob = MainScope().launch {
            (
                (
                    flow {
                        // emits the remaining seconds, one per second
                        for (second in 60 downTo 1) {
                            emit(second)
                            delay(1_000L)
                        }
                    }.flowOn(Dispatchers.Default)
                ).onStart {
                    findViewById<TextView>(R.id.cPhoneGetYzm)?.isEnabled = false
                }
            ).onCompletion {
                findViewById<TextView>(R.id.cPhoneGetYzm)?.isEnabled = true
                findViewById<TextView>(R.id.cPhoneGetYzm)?.text = "获取验证码"
            }.collect {
                findViewById<TextView>(R.id.cPhoneGetYzm)?.text = String.format("%d秒", it)
            }
        }
    }

    override fun onDestroy() {
        // Stops the countdown so its callbacks no longer update this destroyed screen's views.
        countdownJob?.cancel()
        super.onDestroy()
    }

    override fun onBackPressed() {
        // Back returns to step one instead of leaving the flow.
        startActivity(Intent(this,LogoutFirstActivity::class.java))
        finish()
    }
}
