/*
 * Submits the user's real name and ID number once both fields are non-empty after trimming, then
 * closes. A failure shows the server's message and keeps the form open.
 */
package com.welraria.bjfy.customer.ui.qr.realname

import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.welraria.bjfy.customer.ActViewModel
import com.welraria.bjfy.customer.R
import com.welraria.bjfy.customer.base.BaseActivity
import com.welraria.bjfy.customer.net.api.ApiService
import com.zd.corelibrary.ext.showToast

/** 实名认证: the name and ID number go to the server; the ride-code tab then takes the next step. */
class RealNameActivity : BaseActivity<ActViewModel>() {

    override fun getLayoutId(): Int = R.layout.activity_real_name

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<View>(R.id.imgBack).setOnClickListener { finish() }
        findViewById<View>(R.id.tvSubmit).setOnClickListener {
            val name = findViewById<EditText>(R.id.etName).text.toString().trim()
            val certNo = findViewById<EditText>(R.id.etCertNo).text.toString().trim()
            // Whitespace-only input counts as empty, because both values are trimmed first.
            if (name.isEmpty() || certNo.isEmpty()) {
                showToast("请输入姓名和身份证号")
                return@setOnClickListener
            }
            // saveStep sends the two fields as "userName" and "certNo" to authenticate and
            // finishes the page on success.
            viewModel.saveStep({ ApiService.instance.authenticate(it) }, "userName" to name, "certNo" to certNo,
                onDone = { finish() }, onError = { showToast(it.message.toString()) })
        }
    }
}
