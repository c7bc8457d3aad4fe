/*
 * Drives a phone-number and SMS-code login screen. Text watchers on both inputs keep the submit
 * button's enabled state current. The get-code button checks the number, starts a countdown and
 * asks the view model to send a code. Submit runs only when ClickGuard allows it and the agreement
 * toggle is on; it verifies the code first and logs in only after that succeeds. The one shared
 * state is countdownJob, which both error callbacks and onDestroy cancel before the button text is
 * restored.
 */
package com.welraria.bjfy.customer.ui.login

import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.RegexUtils
import com.welraria.bjfy.customer.R
import com.welraria.bjfy.customer.base.BaseActivity
import com.welraria.bjfy.customer.util.AccountAliasUtils
import com.welraria.bjfy.customer.util.UserSession
import com.welraria.bjfy.customer.util.ClickGuard
import com.welraria.bjfy.customer.view.AgreementSpan
import com.umeng.analytics.MobclickAgent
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

class LoginActivity : BaseActivity<LoginViewModel>() {
    /**
     * Holds the running countdown coroutine so error callbacks and onDestroy can cancel it; each
     * startCountdown call replaces it.
     */
    private var countdownJob: Job? = null

    override fun getLayoutId(): Int = R.layout.activity_login

    override fun initView(savedInstanceState: Bundle?) {
        applyStatusBarPadding(findViewById<FrameLayout>(R.id.flToolbar))
        setStatusBarLightMode(true)

        // The string is 14 characters: "同意" takes indices 0–1, "《用户协议》" takes 2–7 and "《隐私政策》"
        // takes 8–13, which gives the span ranges 2..8 and 8..14 below.
        val spannable = SpannableString("同意《用户协议》《隐私政策》")
        spannable.setSpan(AgreementSpan("用户协议","05",this), 2, 8, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        spannable.setSpan(AgreementSpan("隐私政策", "02", this), 8, 14, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        findViewById<TextView>(R.id.tvAgreement).text = spannable
        // Clickable spans only receive taps when the TextView has a LinkMovementMethod.
        findViewById<TextView>(R.id.tvAgreement).movementMethod = LinkMovementMethod.getInstance()

        findViewById<EditText>(R.id.edtPhone).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateSubmitState()
            }
        })
        findViewById<EditText>(R.id.loginCodeYzm).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateSubmitState()
            }
        })

        findViewById<ImageView>(R.id.imgBack).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.loginCodeGetYzm).setOnClickListener {
            // Checking for empty input first gives it its own message, ahead of the format check
            // by RegexUtils.isMobileExact.
            if (findViewById<EditText>(R.id.edtPhone).text.toString().isEmpty()) {
                showToast("手机号不能为空")
            } else if (!RegexUtils.isMobileExact(findViewById<EditText>(R.id.edtPhone).text.toString())) {
                showToast("手机号格式不正确")
            } else {
                // The countdown starts before the request, so a failed request must cancel it and
                // reset the button, as requestSmsCode's error callback does.
                startCountdown()
                requestSmsCode()
            }
        }
        findViewById<LinearLayout>(R.id.tvAgreementCheckLl).setOnClickListener {
            // The check view's enabled flag stands in for the agreement checkbox state, and each
            // tap on the surrounding layout flips it.
            findViewById<TextView>(R.id.tvAgreementCheck).isEnabled =
                !findViewById<TextView>(R.id.tvAgreementCheck).isEnabled
        }
        findViewById<TextView>(R.id.tvSubmit).setOnClickListener {
            if (ClickGuard.isClickAllowed()) {
                // Without the agreement toggled on, a toast repeats the agreement text and nothing
                // is sent.
                if (findViewById<TextView>(R.id.tvAgreementCheck).isEnabled) {
                    verifyLoginCode()
                } else {
                    showToast("同意《用户协议》《隐私政策》")
                }
            }
        }
    }

    override fun initListener() {}

    private fun verifyLoginCode() {
        // Login only follows a successful verification. On failure the countdown is cancelled and
        // the get-code button is reset, so the user can request a new code right away.
        viewModel.verifyLoginCode(findViewById<EditText>(R.id.edtPhone).text.toString(),
            findViewById<EditText>(R.id.loginCodeYzm).text.toString(), {
                loginWithCode()
            }, {
                showToast(it.message.toString())
                countdownJob?.cancel()
                findViewById<TextView>(R.id.loginCodeGetYzm)?.isEnabled = true
                findViewById<TextView>(R.id.loginCodeGetYzm)?.text = "获取验证码"
            })
    }

    // Counts down from 60 seconds on the "get code" button, then restores it
    private fun startCountdown() {
        countdownJob = MainScope().launch {
            // The loop emits "60 s" down to "0 s", which is 61 ticks one second apart. After the
            // last delay, time is -1 and the flow completes.
            var time = 60
            flow {
                while (time >= 0) {
                    emit("${time--} s")
                    delay(1000)
                }
            }.flowOn(Dispatchers.Default).onStart {
                findViewById<TextView>(R.id.loginCodeGetYzm)?.isEnabled = false
            }.onCompletion {
                findViewById<TextView>(R.id.loginCodeGetYzm)?.isEnabled = true
                findViewById<TextView>(R.id.loginCodeGetYzm)?.text = "获取验证码"
            }.collect {
                findViewById<TextView>(R.id.loginCodeGetYzm)?.isEnabled = false
                findViewById<TextView>(R.id.loginCodeGetYzm)?.text = it
            }
        }
    }

    private fun requestSmsCode() {
        viewModel.requestSmsCode(findViewById<EditText>(R.id.edtPhone).text.toString(), {
            showToast("验证码发送成功")
        }, {
            showToast(it.message.toString())
            countdownJob?.cancel()
            findViewById<TextView>(R.id.loginCodeGetYzm)?.isEnabled = true
            findViewById<TextView>(R.id.loginCodeGetYzm)?.text = "获取验证码"
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // MainScope() creates a scope that is not tied to this activity, so the job has to be
        // cancelled here.
        countdownJob?.cancel()
    }

    private fun updateSubmitState() {
        val code = findViewById<EditText>(R.id.loginCodeYzm)?.text.toString()
        val phone = findViewById<EditText>(R.id.edtPhone)?.text.toString()
        // Only the length is checked here, so a 10-digit entry such as "1380013800" keeps submit
        // disabled. The number's format is checked only on the get-code path.
        findViewById<TextView>(R.id.tvSubmit).isEnabled = code.isNotEmpty() && phone.length == 11
    }

    private fun loginWithCode() {
        viewModel.loginWithCode(findViewById<EditText>(R.id.edtPhone).text.toString(),
            findViewById<EditText>(R.id.loginCodeYzm).text.toString(), { user ->
                UserSession.saveUser(user)
                showToast("登录成功")
                // The user is already saved by this point. The same phone text serves as the
                // analytics sign-in id and as the argument for setting the alias, and then the
                // screen closes.
                MobclickAgent.onProfileSignIn(findViewById<EditText>(R.id.edtPhone).text.toString())
                AccountAliasUtils.setDefaultAliasIfNeeded(this, findViewById<EditText>(R.id.edtPhone).text.toString())
                finish()
            }, {
                showToast(it.message.toString())
            })
    }

}
