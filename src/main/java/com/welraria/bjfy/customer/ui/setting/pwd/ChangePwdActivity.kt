/*
 * Changes the pay password in two server steps: the code sent to the session user's phone is
 * checked first, and only its success submits the new password. Local checks run before any
 * request, in the order code, length, then match. Asking for a code locks the button for 60
 * seconds, and a failed send or onDestroy ends the lock.
 */
package com.welraria.bjfy.customer.ui.setting.pwd

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.welraria.bjfy.customer.R
import com.welraria.bjfy.customer.base.BaseActivity
import com.welraria.bjfy.customer.base.BaseViewModel
import com.welraria.bjfy.customer.util.UserSession
import com.zd.corelibrary.ext.showToast

/**
 * 修改支付密码: a code to the user's phone, checked by the server, then the new six-digit password
 * entered twice (forgetPassword).
 */
class ChangePwdActivity : BaseActivity<BaseViewModel>() {

    private var countdown: CountDownTimer? = null

    override fun getLayoutId(): Int = R.layout.activity_change_pwd

    private fun input(id: Int) = findViewById<EditText>(id).text.toString()

    override fun initView(savedInstanceState: Bundle?) {
        // With no session user the phone is empty, and the code request still goes out with it.
        val phone = UserSession.getUser()?.phone.orEmpty()
        findViewById<TextView>(R.id.tvPhone).text = phone
        findViewById<View>(R.id.imgBack).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tvGetCode).setOnClickListener {
            // The countdown starts before the send, so the button cannot be tapped again while the
            // request runs.
            startCountdown()
            viewModel.launchRequest({ sendVerifyCode(phone) }, { showToast("验证码发送成功") }, {
                showToast(it.message.toString())
                // onFinish is called directly to re-enable the button at once, then cancel stops
                // the remaining ticks.
                countdown?.onFinish()
                countdown?.cancel()
            })
        }
        findViewById<TextView>(R.id.tvSubmit).setOnClickListener {
            when {
                input(R.id.edtCode).isEmpty() -> showToast("请输入验证码")
                // Only the first field's length is checked. "12345" fails here, while a
                // six-character first entry with a different second reaches the mismatch toast.
                input(R.id.edtPwd).length != 6 || input(R.id.edtPwdAgain).isEmpty() -> showToast("请输入6位数字密码")
                input(R.id.edtPwd) != input(R.id.edtPwdAgain) -> showToast("两次输入的密码不一致")
                else -> viewModel.launchRequest({ checkVerifyCode(input(R.id.edtCode), phone) }, {
                    // The new password goes out only after the server accepts the code. A failure
                    // at either step shows its message and keeps the page open.
                    viewModel.launchRequest({ submitNewPassword(input(R.id.edtPwd)) }, {
                        showToast("密码修改成功")
                        finish()
                    }, { showToast(it.message.toString()) })
                }, { showToast(it.message.toString()) })
            }
        }
    }

    private fun startCountdown() {
        val button = findViewById<TextView>(R.id.tvGetCode)
        button.isEnabled = false
        countdown = object : CountDownTimer(60_000, 1_000) {
            override fun onTick(millisUntilFinished: Long) {
                // Rounds up to whole seconds: 59400 ms left shows "60 s" and 58001 ms shows "59
                // s".
                button.text = "${(millisUntilFinished + 999) / 1000} s"
            }

            override fun onFinish() {
                button.isEnabled = true
                button.text = "获取验证码"
            }
        }.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the ticks once the page is gone, because they update its button.
        countdown?.cancel()
    }
}
