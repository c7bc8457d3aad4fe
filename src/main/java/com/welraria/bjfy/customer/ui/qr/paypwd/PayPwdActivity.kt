/*
 * Runs a two-round password entry on one PayPsdInputView. askFirst clears the view and waits for
 * an entry, askAgain compares the second entry with the first, and a match calls save. A mismatch
 * shows a toast and starts over from the first round. The name_type extra, read once, decides
 * whether MainActivity's tab 1 opens after saving.
 */
package com.welraria.bjfy.customer.ui.qr.paypwd

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.welraria.bjfy.customer.ActViewModel
import com.welraria.bjfy.customer.MainActivity
import com.welraria.bjfy.customer.R
import com.welraria.bjfy.customer.base.BaseActivity
import com.welraria.bjfy.customer.net.api.ApiService
import com.welraria.bjfy.customer.view.PayPsdInputView
import com.zd.corelibrary.ext.showToast

/**
 * 设置支付密码: six digits entered twice; when both agree the server stores it (setPassword), the user
 * is fetched again, and with a name_type the ride-code tab opens next.
 */
class PayPwdActivity : BaseActivity<ActViewModel>() {

    private val nameType by lazy { intent.getStringExtra("name_type").orEmpty() }

    override fun getLayoutId(): Int = R.layout.activity_pay_pwd

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<View>(R.id.imgBack).setOnClickListener { finish() }
        askFirst()
    }

    private fun input() = findViewById<PayPsdInputView>(R.id.ptPassword)

    private fun askFirst() {
        findViewById<TextView>(R.id.tvTip).text = "请设置6位数字支付密码"
        input().setText("")
        // Only onDifference is handled in this round, and its newPsd becomes the first password
        // handed to askAgain.
        input().setComparePassword("", object : Listener() {
            override fun onDifference(oldPsd: String, newPsd: String?) = askAgain(newPsd.orEmpty())
        })
    }

    private fun askAgain(first: String) {
        findViewById<TextView>(R.id.tvTip).text = "请再次输入支付密码"
        input().setText("")
        input().setComparePassword(first, object : Listener() {
            override fun onDifference(oldPsd: String, newPsd: String?) {
                showToast("两次输入的密码不一致")
                // Both rounds restart, so the second entry is never checked against an old first
                // entry.
                askFirst()
            }

            override fun onEqual(psd: String) = save(psd)
        })
    }

    private fun save(password: String) {
        // saveStep sends the password under "passWord". On error the message is shown and the page
        // stays open.
        viewModel.saveStep({ ApiService.instance.setPassword(it) }, "passWord" to password, onDone = {
            showToast("支付密码设置成功")
            if (nameType.isNotEmpty()) startActivity(Intent(this, MainActivity::class.java).putExtra("index", 1))
            finish()
        }, onError = { showToast(it.message.toString()) })
    }

    /**
     * Gives empty defaults for the three callbacks, so each round overrides only the ones it
     * needs.
     */
    private open class Listener : PayPsdInputView.onPasswordListener {
        override fun onDifference(oldPsd: String, newPsd: String?) {}
        override fun onEqual(psd: String) {}
        override fun isPasswordEqual(isPasswordEqual: Boolean) {}
    }
}
