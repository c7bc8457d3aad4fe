/*
 * Shows the user's home and company addresses and reloads them from AddressViewModel every time
 * the screen resumes, resetting both cards to empty text and a grey dot first. Entries with
 * flagType 1 fill the home card and entries with flagType 2 fill the company card; each filled
 * card gets a red dot and its address id is stored. Tapping a card checks whether its text is
 * filled. If it is, a bottom dialog offers editing; if not, AddressSearchActivity opens directly.
 * The MultiStateView switches between content and error, and its retry button reloads.
 */
package com.welraria.bjfy.customer.ui.address

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.ScreenUtils
import com.welraria.bjfy.customer.R
import com.welraria.bjfy.customer.base.BaseActivity
import com.welraria.bjfy.customer.net.bean.Address
import com.welraria.bjfy.customer.ui.address.search.AddressSearchActivity
import com.welraria.bjfy.customer.util.DialogFactory
import com.welraria.bjfy.customer.view.MultiStateView
import com.zd.corelibrary.ext.text

/**
 * 地址管理页
 */
class AddressActivity : BaseActivity<AddressViewModel>() {

    // ── 页面状态 ────────────────────────────────────────
    private val dialog: Dialog by lazy { DialogFactory.createFullWidthDialog(this, true) }
    /**
     * Neither id is cleared by loadAddresses, so each keeps the last value received until a new
     * entry with the same flagType arrives.
     */
    var homeAddrId: String = ""  // 家地址ID
    var companyAddrId: String = ""  // 公司地址ID

    // ── BaseActivity 抽象方法实现 ────────────────────────

    override fun getLayoutId(): Int = R.layout.activity_address

    override fun initView(savedInstanceState: Bundle?) {
        applyStatusBarPadding(findViewById<FrameLayout>(R.id.flToolbar))
        setStatusBarLightMode(true)

        // The retry button is inside the MultiStateView's error view; if either lookup returns
        // null, no listener is attached.
        findViewById<MultiStateView>(R.id.stateView)?.getView(MultiStateView.ViewState.ERROR)
            ?.findViewById<Button>(R.id.retry)
            ?.setOnClickListener {
                onRetryClick(it)
            }

        // ── 返回按钮 ──
        findViewById<ImageView>(R.id.imgBack).setOnClickListener {
            onBackClick(it)
        }

        // ── 地址卡片点击 ──
        findViewById<LinearLayout>(R.id.addressHome).setOnClickListener {
            onHomeClick(it)
        }
        findViewById<LinearLayout>(R.id.addressCompany).setOnClickListener {
            onCompanyClick(it)
        }
    }

    override fun initData() {
        // 页面初始化由 onResume 触发，此处无需额外调用
    }

    // 页面可见时刷新地址
    override fun onResume() {
        super.onResume()
        // Because loading happens here rather than in initData, the cards refresh after returning
        // from AddressSearchActivity.
        loadAddresses()
    }

    /**
     * 获取常用地址，成功后更新显示
     */
    private fun loadAddresses() {
        // 先重置为未设置状态
        findViewById<TextView>(R.id.addressHomeTv).text("")
        // Resetting before the request makes any card missing from the new response show as unset,
        // and the click handlers rely on this text to choose their path.
        findViewById<TextView>(R.id.addressCompanyTv).text("")
        findViewById<ImageView>(R.id.addressHomeIv).setImageResource(R.drawable.ic_greydot)
        findViewById<ImageView>(R.id.addressCompanyIv).setImageResource(R.drawable.ic_greydot)

        // On failure only the state view changes, so both cards stay in the reset, unset state.
        viewModel.loadAddresses(
            onSuccess = {
                findViewById<MultiStateView?>(R.id.stateView)?.viewState = MultiStateView.ViewState.CONTENT
                updateAddressViews(it)
            },
            onFailed = {
                findViewById<MultiStateView?>(R.id.stateView)?.viewState = MultiStateView.ViewState.ERROR

            }
        )
    }

    /**
     * 根据 flagType 更新地址卡片
     */
    private fun updateAddressViews(addressList: ArrayList<Address>?) {
        // A null list leaves both cards reset; entries with any other flagType are ignored, and if
        // two entries share a flagType the later one wins.
        addressList?.forEach { item ->
            when (item.flagType) {
                1 -> {
                    // flagType == 1：家
                    findViewById<TextView>(R.id.addressHomeTv).text(item.addressName)
                    // The id is stored as text, so it can be passed as a String extra.
                    homeAddrId = item.addrId.toString()
                    findViewById<ImageView>(R.id.addressHomeIv).setImageResource(R.drawable.ic_reddot)
                }
                2 -> {
                    // flagType == 2：公司
                    findViewById<ImageView>(R.id.addressCompanyIv).setImageResource(R.drawable.ic_reddot)
                    findViewById<TextView>(R.id.addressCompanyTv).text(item.addressName)
                    companyAddrId = item.addrId.toString()
                }
            }
        }
    }

    // ── ViewClick 处理方法 ───────────────────────────────

    fun onBackClick(view: View) {
        finish()
    }

    /**
     * 家地址卡片点击
     *
     *   未设置 → 搜索地址，operateType=2
     *   已设置 → 修改地址弹窗（operateType=1）
     */
    fun onHomeClick(view: View) {
        // 家地址是否已设置
        val homeAddress = findViewById<TextView>(R.id.addressHomeTv).text
        // The choice depends on the displayed name. An address whose addressName is empty is
        // treated as unset and leads to a search with operateType 2.
        if (!homeAddress.isNullOrEmpty()) {
            // 已设置 → 修改地址弹窗
            showEditDialog(flagType = 1, operateType = 1, addrId = homeAddrId)
        } else {
            // 未设置 → 搜索地址
            navigateToAddressSearch(flagType = 1, operateType = 2, addrId = homeAddrId)
        }
    }

    /**
     * 公司卡片点击
     *
     *   与家地址相同逻辑，flagType 改为 2（公司）
     */
    fun onCompanyClick(view: View) {
        val companyAddress = findViewById<TextView>(R.id.addressCompanyTv).text
        // The same check as for home, but using the company card's text and companyAddrId.
        if (!companyAddress.isNullOrEmpty()) {
            showEditDialog(flagType = 2, operateType = 1, addrId = companyAddrId)
        } else {
            navigateToAddressSearch(flagType = 2, operateType = 2, addrId = companyAddrId)
        }
    }

    fun onRetryClick(view: View) {
        loadAddresses()
    }

    /**
     * 显示修改地址弹窗：修改地址 / 取消
     */
    private fun showEditDialog(flagType: Int, operateType: Int, addrId: String) {
        // Taps made while the dialog is already open are ignored, so dialogs never stack.
        if (dialog.isShowing) return

        // A fresh view is inflated on each open; because attachToRoot is false, its size comes
        // from the layout params passed to setContentView below.
        val view: View = LayoutInflater.from(this).inflate(R.layout.dialog_bottom_two_button, findViewById(R.id.flTool), false)
        dialog.setCancelable(true)

        val tvPrimary = view.findViewById<TextView>(R.id.tvPrimary)      // 修改地址
        val tvProtocol = view.findViewById<TextView>(R.id.tvProtocol)    // 此弹窗不使用
        val tvCancel = view.findViewById<TextView>(R.id.tvCancel)        // 取消

        tvPrimary.text = "修改地址"

        // Only the primary action and cancel are shown in this dialog.
        tvProtocol.visibility = View.GONE

        tvPrimary.setOnClickListener {
            // The listener captures this card's flagType, operateType and addrId, so a single
            // shared dialog serves both cards.
            onDialogEditClick(flagType, operateType, addrId, it)
        }
        tvCancel.setOnClickListener {
            onDialogCancelClick(it)
        }

        // The view gets explicit layout params so the dialog width comes from ScreenUtils.getScreenWidth() and its
        // height wraps the content.
        val layoutParams = ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.setContentView(view, layoutParams)
        dialog.show()
    }

    private fun onDialogCancelClick(view: View) {
        dialog.dismiss()
    }

    fun onDialogEditClick(flagType: Int, operateType: Int, addrId: String, view: View) {
        // 跳转地址搜索页编辑
        navigateToAddressSearch(flagType = flagType, operateType = operateType, addrId = addrId)
        // The dialog is dismissed after the search screen has been started.
        dialog.dismiss()
    }

    private fun navigateToAddressSearch(flagType: Int, operateType: Int, addrId: String) {
        // For example, tapping an unset company card sends flag_type 2, operate_type 2 and the
        // stored companyAddrId; editing the home card through the dialog sends 1, 1 and
        // homeAddrId.
        val intent = Intent(this, AddressSearchActivity::class.java).apply {
            putExtra("flag_type", flagType)
            putExtra("operate_type", operateType)
            putExtra("address_addrId", addrId)
        }
        startActivity(intent)
    }


}
