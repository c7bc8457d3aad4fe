/*
 * Shows how many rides a retried payment settled and how many failed, using the counts that
 * start() puts on the intent. The close button only finishes the page.
 */
package com.welraria.bjfy.customer.ui.qr

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.welraria.bjfy.customer.R
import com.welraria.bjfy.customer.base.BaseActivity
import com.welraria.bjfy.customer.base.BaseViewModel

/** How many of the unpaid rides a retried payment settled, and how many it could not. */
class QRExceptionResultActivity : BaseActivity<BaseViewModel>() {

    override fun getLayoutId(): Int = R.layout.activity_qr_exception_result

    override fun initView(savedInstanceState: Bundle?) {
        // A missing count shows as 0. For example, start with 3 and 1 reads "支付成功 3 笔" and "支付失败 1
        // 笔".
        findViewById<TextView>(R.id.tvSuccess).text = "支付成功 ${intent.getIntExtra(SUCCESS_COUNT, 0)} 笔"
        findViewById<TextView>(R.id.tvFail).text = "支付失败 ${intent.getIntExtra(FAIL_COUNT, 0)} 笔"
        findViewById<View>(R.id.tvClose).setOnClickListener { finish() }
    }

    companion object {
        private const val SUCCESS_COUNT = "successCount"
        private const val FAIL_COUNT = "failCount"

        /**
         * This is the only way in, because the extras' keys are private to this class.
         */
        fun start(context: Context, successCount: Int, failCount: Int) {
            context.startActivity(Intent(context, QRExceptionResultActivity::class.java)
                .putExtra(SUCCESS_COUNT, successCount).putExtra(FAIL_COUNT, failCount))
        }
    }
}
