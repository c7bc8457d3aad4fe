/*
 * Shows a server-held agreement as HTML, fetched by its type extra through the base view model's
 * launchRequest. When opened with actionStart it also carries a name_type, which makes the agree
 * button visible; agreeing opens WebAppActivity with that name_type and closes this screen. When
 * opened with start, the agree button gets no handler.
 */
package com.welraria.bjfy.customer.ui.invoice.agreement

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.welraria.bjfy.customer.R
import com.welraria.bjfy.customer.base.BaseActivity
import com.welraria.bjfy.customer.base.BaseViewModel
import com.welraria.bjfy.customer.net.api.ApiService
import com.welraria.bjfy.customer.ui.h5.WebAppActivity
import com.zd.corelibrary.ext.showToast

/**
 * The agreement of a type code ("05" user agreement, "02" privacy policy, "04" account opening ...)
 * as the server has it (getAgreement).
 */
class AgreementActivity : BaseActivity<BaseViewModel>() {

    override fun getLayoutId(): Int = R.layout.activity_agreement

    override fun initView(savedInstanceState: Bundle?) {
        applyStatusBarPadding(findViewById(R.id.flToolbar))
        findViewById<View>(R.id.imgBack).setOnClickListener { finish() }
        // Without name_type the agree button is neither made visible nor given a listener.
        val nameType = intent.getStringExtra(NAME_TYPE) ?: return
        findViewById<View>(R.id.tvAgree).visibility = View.VISIBLE
        findViewById<View>(R.id.tvAgree).setOnClickListener {
            startActivity(Intent(this, WebAppActivity::class.java).putExtra(NAME_TYPE, nameType))
            // Finishing here keeps the agreement off the back stack, so going back from the
            // web-app page skips it.
            finish()
        }
    }

    override fun initData() {
        // A missing type is sent as "".
        val type = intent.getStringExtra(TYPE).orEmpty()
        viewModel.launchRequest({
            ApiService.instance.getAgreement(viewModel.request("type" to type))
        }, { agreement ->
            findViewById<TextView>(R.id.tvTitle).text = agreement.title
            // Null content loads an empty page.
            findViewById<WebView>(R.id.webView).loadDataWithBaseURL(null, agreement.content.orEmpty(), "text/html", "utf-8", null)
        }, { showToast(it.message.toString()) })
    }

    companion object {
        private const val TYPE = "type"
        private const val NAME_TYPE = "name_type"

        /**
         * Opens the agreement alone, with no agree step.
         */
        fun start(context: Context, type: String) {
            context.startActivity(Intent(context, AgreementActivity::class.java).putExtra(TYPE, type))
        }

        /** The agreement with an agree button, which goes on to the web-app page with the name_type. */
        fun actionStart(context: Context, type: String, nameType: String) {
            context.startActivity(Intent(context, AgreementActivity::class.java).putExtra(TYPE, type).putExtra(NAME_TYPE, nameType))
        }
    }
}
