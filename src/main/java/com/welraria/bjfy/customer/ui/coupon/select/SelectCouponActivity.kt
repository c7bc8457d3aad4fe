/*
 * Lists the user's coupons and returns the chosen one to the activity that started this screen for
 * a result. loadCoupons asks CouponViewModel.fetchCoupons for the list. It switches the
 * MultiStateView between the empty, content and error states, and wires the error view's retry
 * button back to loadCoupons. The inner CouponAdapter binds each row and forwards the use button's
 * click through itemClickListener, which initRecyclerView points at onCouponSelected. Both exits
 * finish with RESULT_OK: a chosen coupon travels in the "coupon" extra, while the tv_unuse path
 * sends no extra.
 */
package com.welraria.bjfy.customer.ui.coupon.select

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.welraria.bjfy.customer.R
import com.welraria.bjfy.customer.base.BaseActivity
import com.welraria.bjfy.customer.net.bean.CouponBean
import com.welraria.bjfy.customer.ui.coupon.bag.CouponViewModel
import com.welraria.bjfy.customer.view.MultiStateView
import com.zd.corelibrary.base.SimpleAdapter
import com.zd.corelibrary.ext.setDrawableRight
import com.zd.corelibrary.ext.text
import kotlinx.android.synthetic.main.activity_select_coupon.*
import kotlinx.android.synthetic.main.item_select_coupon_list.*

class SelectCouponActivity: BaseActivity<CouponViewModel>() {
    override fun getLayoutId(): Int {
        return R.layout.activity_select_coupon
    }

    // loadCoupons reaches this through a safe call, so a list that arrives while it is still null
    // is not shown.
    var adapter: CouponAdapter? = null
    override fun initRecyclerView() {
        rv_coupon_list.layoutManager = LinearLayoutManager(this)
        adapter = CouponAdapter()
        rv_coupon_list.adapter = adapter
        adapter!!.apply {
            // The position is ignored and null coupons are skipped, so only a bound CouponBean
            // reaches the result.
            itemClickListener = { position: Int, _: View, couponInfo: CouponBean? ->
                if(couponInfo != null) {
                    this@SelectCouponActivity.onCouponSelected(couponInfo)
                }
            }
        }
    }

    // Reloads on every resume, so the list is fetched again each time this screen comes back to
    // the foreground.
    override fun onResume() {
        super.onResume()
        //加载优惠券列表数据
        this.loadCoupons()
    }

    override fun initView(savedInstanceState: Bundle?) {
        tv_unuse.setOnClickListener {
            this.onCancelClick(it)
        }

        this.loadCoupons()

    }

    private fun loadCoupons() {
        // A null list and an empty list both show the EMPTY state; setData runs only for a
        // non-empty list.
        viewModel.fetchCoupons(type = 1,
            onSuccess = {
                if(it.isNullOrEmpty()) {
                    //显示-优惠券库为空
                    msv_select_coupon.viewState = MultiStateView.ViewState.EMPTY
                } else {
                    msv_select_coupon.viewState = MultiStateView.ViewState.CONTENT

                    adapter?.setData(it)
                }
            },
            onFailed = {
                //显示-获取优惠券列表失败
                msv_select_coupon.viewState = MultiStateView.ViewState.ERROR
                val errorView = msv_select_coupon.getView(MultiStateView.ViewState.ERROR)
                errorView?.findViewById<Button>(R.id.retry)?.setOnClickListener{
                    // The listener is set again on each failure, replacing the previous one on the
                    // same button.
                    this.retryLoadCoupons()
                }

                Toast.makeText(applicationContext, "${it.code}:${it.message}", Toast.LENGTH_SHORT).show()
            })
    }

    private fun onCancelClick(view: View) {
        this.setResult(RESULT_OK)
        finish()
    }

    private fun retryLoadCoupons() {
        loadCoupons()
    }

    private fun onCouponSelected(couponBean: CouponBean) {
        returnSelectedCoupon(couponBean)
    }

    private fun returnSelectedCoupon(couponBean: CouponBean) {
        // Callers read the chosen coupon under the "coupon" key, which requires CouponBean to be a
        // type that putExtra accepts.
        setResult(RESULT_OK, Intent().putExtra("coupon", couponBean))
        finish()
    }

    inner class CouponAdapter : SimpleAdapter<CouponBean>(null, R.layout.item_select_coupon_list){
        var itemClickListener: ((Int, View, CouponBean?) -> Unit)? = null

        override fun convert(holder: BaseViewHolder, data: CouponBean, index: Int) {
            holder.ll_coupon_bg.setStyle(0)

            holder.tv_coupon_name.text(data.couponsName ?: "--")
            holder.tv_valid_period.text(
                StringBuilder().apply {
                    append("有效期")
                    // Missing dates become "--", so a coupon with neither date reads 有效期--至--.
                    append(data.validityDateStart ?: "--")
                    append('至')
                    append(data.validityDateEnd ?: "--")
                }.toString()
            )
            holder.tv_rule_content.text(
                data.useDesc ?: "--"
            )

            // Tapping the row background toggles the rule text; the expanded state lives on the
            // row's views, not on the CouponBean.
            holder.ll_coupon_bg.setOnClickListener{
                toggleRuleContent(holder, it)
            }

            holder.tv_use_coupon.setOnClickListener {
                onUseCouponClick(index, data, it)
            }
        }

        private fun toggleRuleContent(holder: BaseViewHolder, view: View){
            if(holder.tv_rule_content.visibility == View.VISIBLE) {
                holder.tv_rule_content.visibility = View.GONE
                holder.tv_rule.setDrawableRight(R.drawable.ic_arrow_down)
            } else {
                holder.tv_rule_content.visibility = View.VISIBLE
                holder.tv_rule.setDrawableRight(R.drawable.ic_arrow_up)
            }
        }

        private fun onUseCouponClick(position: Int, couponBean: CouponBean, view: View) {
            // Nothing happens when no listener has been set.
            if(itemClickListener!=null){
                itemClickListener!!.invoke(position, view, couponBean)
            }
        }
    }

    companion object {
        @JvmStatic
        fun startForResult(activity: Activity) {
            // The caller's onActivityResult must match request code 1001 to pick up the coupon.
            activity.startActivityForResult(Intent(activity, SelectCouponActivity::class.java), 1001)
        }
    }
}
