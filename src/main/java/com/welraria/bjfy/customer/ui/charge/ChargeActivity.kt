/*
 * Lets the user top up their account. The amount is typed in yuan and turned into fen.
 * ChargeViewModel.applyCharge asks the server for a top-up order, and PayHelper opens the chosen
 * pay app with the returned payparm. The pay app's answer comes back as a PAY_RESULT message to
 * payHandler, which closes the screen only when resultStatus is "9000".
 */
package com.welraria.bjfy.customer.ui.charge

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import com.blankj.utilcode.util.NumberUtils
import com.welraria.bjfy.customer.R
import com.welraria.bjfy.customer.base.BaseActivity
import com.welraria.bjfy.customer.net.bean.qr.PayResult
import com.welraria.bjfy.customer.util.PayHelper
import com.zd.corelibrary.ext.showToast
import kotlin.math.roundToInt

/** 充值: an amount in yuan and a pay app; the server makes the top-up order and the pay app pays it. */
class ChargeActivity : BaseActivity<ChargeViewModel>() {

    @SuppressLint("HandlerLeak")
    private val payHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == PayHelper.PAY_RESULT) {
                @Suppress("UNCHECKED_CAST")
                val paid = PayResult(msg.obj as Map<String?, String?>).resultStatus == "9000"
                showToast(if (paid) "充值成功" else "充值未完成")
                if (paid) finish()
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_charge

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<View>(R.id.imgBack).setOnClickListener { finish() }
        // The balance arrives in fen (see start) and is shown in yuan with two decimals: 1234.0
        // fen is shown as 12.34.
        val balance = intent.getDoubleExtra(BALANCE, 0.0)
        findViewById<TextView>(R.id.tvBalance).text = "账户余额 ${NumberUtils.format(balance / 100, 2)} 元"
        findViewById<View>(R.id.tvPay).setOnClickListener {
            // Converts the yuan text to fen. "12.3" gives 1230. "0.004" rounds to 0 and is
            // refused, just like blank or non-numeric text, which count as 0.0.
            val fen = ((findViewById<EditText>(R.id.etAmount).text.toString().toDoubleOrNull() ?: 0.0) * 100).roundToInt()
            if (fen <= 0) {
                showToast("请输入充值金额")
                return@setOnClickListener
            }
            // Any button other than rbWeChat counts as Alipay (channel "07"). This includes the
            // case where nothing is checked.
            val wechat = findViewById<RadioGroup>(R.id.rgChannel).checkedRadioButtonId == R.id.rbWeChat
            viewModel.applyCharge(fen, if (wechat) "06" else "07", { bean ->
                bean?.let {
                    PayHelper().pay(this, if (wechat) PayHelper.wechatChannel else PayHelper.alipayChannel, it.payparm, payHandler, "ChargeActivity")
                }
            }, { showToast(it.message.toString()) })
        }
    }

    companion object {
        private const val BALANCE = "balance"

        /** balance in fen. */
        fun start(context: Context, balance: Double) {
            context.startActivity(Intent(context, ChargeActivity::class.java).putExtra(BALANCE, balance))
        }
    }
}
