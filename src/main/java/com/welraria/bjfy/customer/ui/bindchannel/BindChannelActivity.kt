/*
 * Shows which payment channels the user can bind and which are already bound. initData asks the
 * view model for the channel list. The loaded callback then shows a row for each channel code
 * 01–05 the server offers and toggles each row's icon or tag view. The account entry either opens
 * the QR screen or the agreement screen, depending on the session user. Back navigation, from the
 * toolbar arrow or the system, always starts MainActivity.
 */
package com.welraria.bjfy.customer.ui.bindchannel

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.welraria.bjfy.customer.MainActivity
import com.welraria.bjfy.customer.R
import com.welraria.bjfy.customer.base.BaseActivity
import com.welraria.bjfy.customer.net.bean.PayChannelListBean
import com.welraria.bjfy.customer.ui.invoice.agreement.AgreementActivity
import com.welraria.bjfy.customer.ui.qr.open.OpenQRActivity
import com.welraria.bjfy.customer.util.UserSession
import com.zd.corelibrary.ext.showToast
import com.zd.corelibrary.network.ApiException

class BindChannelActivity : BaseActivity<BindChannelViewModel>() {

    /**
     * Read once from the launching intent; it is an empty string when the extra is absent. It is
     * only passed on to AgreementActivity.
     */
    private val nameType by lazy {
        intent.getStringExtra("name_type") ?: ""
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_bindchannel
    }

    override fun initView(savedInstanceState: Bundle?) {
        val toolbar = findViewById<FrameLayout>(R.id.flToolbar)
        applyStatusBarPadding(toolbar)
        setStatusBarLightMode(true)

        // A user with isOPenAccount == 1 goes to OpenQRActivity. A null user or any other value
        // goes to the agreement screen with code "04", the same code that reveals the account row
        // below. Once "04" is bound, applyChannelState hides tvAccount, so this listener can no
        // longer be reached.
        findViewById<TextView>(R.id.tvAccount).setOnClickListener {
            val user = UserSession.getUser()
            if (user?.isOPenAccount == 1) {
                startActivity(Intent(this, OpenQRActivity::class.java))
            } else {
                AgreementActivity.actionStart(this, "04", nameType)
            }
        }

        findViewById<ImageView>(R.id.imgBack).setOnClickListener {
            onBackPressed()
        }
    }

    override fun initData() {
        loadPayChannels()
    }

    private fun loadPayChannels() {

        // A null bean changes nothing, so every channel row keeps the visibility it has in the
        // layout.
        val onLoaded =
                { bean: PayChannelListBean?  ->

                    if (bean != null) {

                        // Null or empty lists are replaced with empty ArrayLists, so the contains
                        // checks below never run on null.
                        if (bean.channelIds.isNullOrEmpty()) {
                            bean.channelIds = arrayListOf()
                        }
                        if (bean.myChannelIds.isNullOrEmpty()) {
                            bean.myChannelIds = arrayListOf()
                        }

                        // channelIds decides whether a row is shown, and myChannelIds decides its
                        // state. Example: channelIds ["01","04"] and myChannelIds ["04"] show the
                        // Alipay row with tvAli visible and tvAliNo gone. They also show the
                        // account row with tvAccount gone and tvAccountNo visible. Rows for 02, 03
                        // and 05 are left untouched.
                        if (bean.channelIds.contains("01")) {
                            findViewById<LinearLayout>(R.id.layoutALiPay)
                                .visibility = View.VISIBLE
                            applyChannelState(
                                bean.myChannelIds.contains("01"),
                                findViewById(R.id.tvAli),
                                findViewById(R.id.tvAliNo)
                            )
                        }
                        if (bean.channelIds.contains("02")) {
                            findViewById<LinearLayout>(R.id.layoutWXPay)
                                .visibility = View.VISIBLE
                            applyChannelState(
                                bean.myChannelIds.contains("02"),
                                findViewById(R.id.tvWX),
                                findViewById(R.id.tvWXNo)
                            )
                        }
                        if (bean.channelIds.contains("03")) {
                            findViewById<LinearLayout>(R.id.layoutCMBPay)
                                .visibility = View.VISIBLE
                            applyChannelState(
                                bean.myChannelIds.contains("03"),
                                findViewById(R.id.tvCMB),
                                findViewById(R.id.tvCMBNo)
                            )
                        }
                        if (bean.channelIds.contains("04")) {
                            findViewById<LinearLayout>(R.id.layoutAccount)
                                .visibility = View.VISIBLE
                            applyChannelState(
                                bean.myChannelIds.contains("04"),
                                findViewById(R.id.tvAccount),
                                findViewById(R.id.tvAccountNo)
                            )
                        }
                        if (bean.channelIds.contains("05")) {
                            findViewById<LinearLayout>(R.id.layoutCloudPay)
                                .visibility = View.VISIBLE
                            applyChannelState(
                                bean.myChannelIds.contains("05"),
                                findViewById(R.id.tvCloud),
                                findViewById(R.id.tvCloudNo)
                            )
                        }

                    }
                }

        // A null message is turned into the text "null" by toString.
        val onError =
                { e: ApiException ->
                    showToast(e.message.toString())
                }

        viewModel.loadPayChannels(
            onLoaded,
            onError
        )
    }

    /**
     * super is not called, so this screen is not finished here. MainActivity is started on top
     * instead, and imgBack goes through the same path.
     */
    override fun onBackPressed() {
        val intent = Intent(this, MainActivity::class.java)
        startActivity(intent)
    }

    /**
     * Exactly one of the two views ends up visible: the tag when bound, the icon otherwise.
     */
    private fun applyChannelState(isBound: Boolean, iconView: TextView, tagView: TextView) {
        iconView.visibility = if (isBound) View.GONE else View.VISIBLE
        tagView.visibility = if (isBound) View.VISIBLE else View.GONE
    }

}
