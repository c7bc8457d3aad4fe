/*
 * Lets the user type a redemption code, sends it through RedeemCouponsViewModel, and shows the
 * outcome in a centered dialog. redeemCoupon checks the input and passes the code to the view
 * model. The view model's success callback hands the returned redeenStatus to showRedeemResult.
 * showRedeemResult fills a freshly inflated layout for that status and shows it in one Dialog,
 * which is kept in a field and reused across attempts. The redeemSuccess flag, set by a status of
 * 1, decides whether leaving with Back reports RESULT_OK to the caller.
 */
package com.welraria.bjfy.customer.ui.coupon.redeem

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.welraria.bjfy.customer.R
import com.welraria.bjfy.customer.base.BaseActivity
import com.welraria.bjfy.customer.view.CenterDialogFactory
import kotlinx.android.synthetic.main.activity_redeem_coupons.*

class RedeemCouponsActivity: BaseActivity<RedeemCouponsViewModel>() {
    // Created on the first result and reused afterwards; only its content view is replaced on each
    // attempt.
    var dialog: Dialog? = null
    // Set by a status of 1 and never cleared here, so one success followed by a failed attempt
    // still reports RESULT_OK on Back.
    var redeemSuccess = false

    override fun onBackPressed() {
        if(redeemSuccess) {
            setResult(RESULT_OK)
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        // Dismissed before the activity is destroyed so the dialog window does not outlive it.
        dialog?.dismiss()
        super.onDestroy()
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_redeem_coupons
    }

    override fun initView(savedInstanceState: Bundle?) {
        tv_unuse.setOnClickListener {
            // Click is consumed without any action
        }
        bt_check_order.setOnClickListener {
            this.redeemCoupon()
        }
    }

    override fun initRecyclerView() {

    }

    private fun redeemCoupon() {
        // Only an empty field is rejected; a code made only of spaces is still sent.
        if(et_redeem_code.text.isNotEmpty()) {
            viewModel.exchangeCoupon(et_redeem_code.text.toString()){
                // A null response bean gives a null status, which falls to the else branch and
                // shows 未知状态:null.
                val resultCode = it?.redeenStatus
                this.showRedeemResult(resultCode)
            }
        } else {
            Toast.makeText(applicationContext, "请输入兑换码！", Toast.LENGTH_SHORT).show()
        }
    }

    private fun showRedeemResult(resultCode: Int?) {
        // A new view is inflated on every call, so nothing from an earlier result's texts or
        // images carries over.
        val view = layoutInflater.inflate(R.layout.dialog_redeem_coupon_result,null)
        val redeemCodeResult = view.findViewById<TextView>(R.id._tv_dialog_title_redeemCodeResult)
        val parentLayout = view.findViewById<LinearLayout>(R.id._ll_dialog_message_parent)
        val redeenSuccessOrError = view.findViewById<TextView>(R.id._tv_dialog_content_redeenSuccessOrError)

        val imgCoupon = view.findViewById<ImageView>(R.id._iv_coupon)
        val imgClose = view.findViewById<ImageView>(R.id._iv_dialog_close)

        // Status 1 is success and hides the detail line. Statuses 2 to 5 are failures that share
        // the gray background and show a detail line, and 4 and 5 also share an image. Any other
        // value, including null, shows the raw status.
        when(resultCode) {
            1 ->  {
                redeemSuccess = true

                redeemCodeResult.text = "优惠券兑换成功"
                redeenSuccessOrError.visibility = View.GONE
                imgCoupon.setImageResource(R.drawable.img_coupon_exchanged_success)
                parentLayout.setBackgroundResource(R.drawable.bg_exchanged_success_red)
            }
            2 -> {
                redeemCodeResult.text = "兑换失败"
                redeenSuccessOrError.text = "兑换码已失效"
                redeenSuccessOrError.visibility = View.VISIBLE
                imgCoupon.setImageResource(R.drawable.img_coupon_exchanged_error)
                parentLayout.setBackgroundResource(R.drawable.bg_exchanged_error_gray)
            }
            3 -> {
                redeemCodeResult.text = "兑换失败"
                redeenSuccessOrError.text = "兑换码已使用"
                redeenSuccessOrError.visibility = View.VISIBLE
                imgCoupon.setImageResource(R.drawable.img_coupon_exchanged_used)
                parentLayout.setBackgroundResource(R.drawable.bg_exchanged_error_gray)
            }
            4 -> {
                redeemCodeResult.text = "兑换失败"
                redeenSuccessOrError.text = "无效兑换码"
                redeenSuccessOrError.visibility = View.VISIBLE
                imgCoupon.setImageResource(R.drawable.img_coupon_exchanged_error_multiple)
                parentLayout.setBackgroundResource(R.drawable.bg_exchanged_error_gray)
            }
            5 -> {
                redeemCodeResult.text = "兑换失败"
                redeenSuccessOrError.text = "兑换码超过兑换数量限制"
                redeenSuccessOrError.visibility = View.VISIBLE
                imgCoupon.setImageResource(R.drawable.img_coupon_exchanged_error_multiple)
                parentLayout.setBackgroundResource(R.drawable.bg_exchanged_error_gray)
            }
            else -> {
                redeemCodeResult.text = "兑换失败"
                redeenSuccessOrError.text = "未知状态:$resultCode"
                redeenSuccessOrError.visibility = View.VISIBLE
                imgCoupon.setImageResource(0)
                parentLayout.setBackgroundResource(R.drawable.bg_exchanged_error_gray)
            }
        }

        if(dialog == null)
            dialog = CenterDialogFactory.createDialog(this@RedeemCouponsActivity)

        // This listener is bound to the close icon of this inflation and dismisses whatever dialog
        // the field holds.
        imgClose.setOnClickListener {
            dialog?.dismiss()
        }
        // The content is set before show, replacing the view from any earlier attempt.
        dialog!!.setContentView(view)
        dialog!!.show()
    }

}
