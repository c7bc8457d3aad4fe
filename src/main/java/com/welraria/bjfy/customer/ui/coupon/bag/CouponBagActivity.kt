/*
 * Shows the user's coupons in three pages, one per tab, each page fetched from CouponViewModel
 * with a status type and cached in CouponBagAdapter. Selecting a tab, or swiping the pager (which
 * selects the matching tab), maps the tab index to a type, moves the pager and loads that page
 * only if it has had no reply yet or its last request failed. The reply is written back to the
 * page of the type that asked. The page then shows content, an empty view or an error view whose
 * retry button loads again. Returning from the redeem screen with success resets all pages and
 * reloads the first.
 */
package com.welraria.bjfy.customer.ui.coupon.bag

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.welraria.bjfy.customer.R
import com.welraria.bjfy.customer.base.BaseActivity
import com.welraria.bjfy.customer.net.bean.CouponBean
import com.welraria.bjfy.customer.ui.coupon.redeem.RedeemCouponsActivity
import com.welraria.bjfy.customer.ui.formulatebus.BusHomeActivity
import com.welraria.bjfy.customer.util.DialogFactory
import com.welraria.bjfy.customer.view.CouponBagItemView
import com.welraria.bjfy.customer.view.MultiStateView
import com.welraria.bjfy.customer.view.MultiStateView.ViewState
import com.zd.corelibrary.base.SimpleAdapter
import com.zd.corelibrary.ext.setDrawableRight
import com.zd.corelibrary.ext.text
import kotlinx.android.synthetic.main.activity_coupon_bag.*

class CouponBagActivity : BaseActivity<CouponViewModel>() {

    private val tabTitles = arrayListOf("可使用", "已使用", "已失效")
    private val loadingDialog by lazy {
        DialogFactory.createCenteredDialog(this)
    }

    // Status type sent with the next request; it is set from the selected tab through tabToStatus
    // and read by loadCoupons.
    private var couponType = 0
    private var adapter: CouponBagAdapter? = null

    override fun getLayoutId(): Int = R.layout.activity_coupon_bag

    override fun initView(savedInstanceState: Bundle?) {
        tv_redeem.setOnClickListener {
            startActivityForResult(Intent(this, RedeemCouponsActivity::class.java), 1001)
        }
        tl_coupon_status.run {
            // Tabs are added unselected, so no selection and no load happen until the adapter is
            // in place and tab 0 is selected at the end of initView.
            tabTitles.forEach { addTab(newTab().setText(it), false) }
            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab?) {
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                }

                override fun onTabSelected(tab: TabLayout.Tab?) {
                    val index = tab?.position ?: 0
                    couponType = tabToStatus(index)
                    vp_coupon_bag.setCurrentItem(index, true)
                    // A page loads only once per reset: after a reply it is no longer pending, so
                    // only a failed page, stored as null, is fetched again when its tab is
                    // selected.
                    if (adapter?.isPendingPage(index) == true || adapter?.isPageMissing(index) == true) {
                        loadCoupons()
                    }
                }
            })
        }
        adapter = CouponBagAdapter()
        adapter?.run {
            // The retry button passes its page index, but this listener ignores it, and
            // loadCoupons uses couponType, the type of the tab selected at that moment.
            retryListener = {
                loadCoupons()
            }
        }
        vp_coupon_bag.adapter = adapter

        vp_coupon_bag.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // This guard stops a loop, because selecting the tab calls onTabSelected, which
                // sets the pager to the same page again.
                if (tl_coupon_status.selectedTabPosition != position) {
                    tl_coupon_status.getTabAt(position)?.select()
                }
            }
        })
        // The pager's first child is its internal RecyclerView; this turns off its overscroll
        // effect.
        vp_coupon_bag.getChildAt(0).overScrollMode = View.OVER_SCROLL_NEVER
        couponType = tabToStatus(0)
        // This first selection fires onTabSelected, which finds page 0 pending and makes the first
        // request, for type 1.
        tl_coupon_status.getTabAt(0)?.select()
    }

    override fun reload() {
        loadCoupons()
    }

    override fun showLoading() {
        // Keeps show from being called on a dialog that is already on screen.
        if (loadingDialog.isShowing) return
        loadingDialog.show()
    }

    override fun hideLoading() {
        loadingDialog.dismiss()
    }

    private fun loadCoupons() {
        // The answer goes to the page of the tab that asked, even if another tab is chosen since.
        val type = couponType
        viewModel.fetchCoupons(type,
                {
                    // The page is found from the captured type, for example type 3 maps back to
                    // page 1, so the reply lands on the tab that made the request.
                    adapter?.setPage(statusToTabIndex(type), it)
                },
                {
                    // A null page records the failure: isPageMissing then allows a new load, and
                    // convert shows the error view.
                    adapter?.setPage(statusToTabIndex(type), null)
                    Toast.makeText(applicationContext, "${it.code}:${it.message}",
                            Toast.LENGTH_SHORT).show()
                }
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            // Tab 0 is selected before the reset. If it was already selected, onTabSelected does
            // not fire, so reload below requests type 1 directly. resetData makes every page
            // pending, so the other pages load again when chosen.
            couponType = tabToStatus(0)
            tl_coupon_status.getTabAt(0)?.select()
            adapter?.resetData()
            reload()
        }
    }

    // 券状态对应的标签页下标
    private fun statusToTabIndex(couponType: Int): Int {
        // Inverse of tabToStatus for types 1, 2 and 3: type 1 gives page 0, type 3 gives page 1
        // and type 2 gives page 2. Any other type falls to page 0.
        return when (couponType) {
            2 -> 2
            3 -> 1
            else -> 0
        }
    }

    // 标签页下标对应的券状态
    private fun tabToStatus(tab: Int): Int {
        // Page 1 maps to type 3 and page 2 to type 2, so tab order differs from type order; an
        // unknown index gives 0.
        return when (tab) {
            0 -> 1
            2 -> 2
            1 -> 3
            else -> 0
        }
    }

    // Pager adapter holding one nullable coupon list per page, starting with three empty lists; a
    // null list means the last request for that page failed.
    inner class CouponBagAdapter :
            SimpleAdapter<List<CouponBean>?>(arrayListOf(arrayListOf(), arrayListOf(), arrayListOf()), R.layout.item_coupon_bag) {
        /**
         * Indexes of pages that have received a reply, success or failure; a page not listed here
         * counts as pending.
         */
        private val loadedPages = mutableListOf<Int>()
        var retryListener: ((position: Int) -> Unit)? = null
        fun isPendingPage(position: Int) = position !in loadedPages
        /**
         * Clears every list in place and forgets all replies. A page already set to null stays
         * null, but because it is pending again it is drawn as content.
         */
        fun resetData() {
            loadedPages.clear()
            data?.forEach {
                (it as? MutableList<*>)?.clear()
            }
            notifyDataSetChanged()
        }

        fun setPage(position: Int, page: List<CouponBean>?) {
            (data as MutableList<List<CouponBean>?>)[position] = page
            // The index is added only once, so the list holds no duplicates across repeated
            // replies.
            if (isPendingPage(position)) {
                loadedPages.add(position)
            }
            notifyItemChanged(position)
        }

        fun isPageMissing(position: Int) = data?.get(position) == null

        override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
            convert(holder, data?.get(position), position)
        }

        override fun convert(holder: BaseViewHolder, data: List<CouponBean>?, position: Int) {
            val stateView: MultiStateView = holder.itemView.findViewById(R.id.msv_coupon_bag)
            when {
                // Before any reply the page shows its content view, with no list adapter set by
                // this bind, rather than the error or empty state.
                isPendingPage(position) -> {
                    stateView.viewState = ViewState.CONTENT
                }
                data == null -> {
                    stateView.viewState = ViewState.ERROR
                    stateView.getView(ViewState.ERROR)?.findViewById<Button>(R.id.retry)
                            ?.setOnClickListener {
                                retryListener?.invoke(position)
                            }
                }
                data.isNotEmpty() -> {
                    stateView.viewState = ViewState.CONTENT
                    // A new list adapter is built on every bind, and it takes the page index as
                    // its status.
                    holder.itemView.findViewById<RecyclerView>(R.id.rv_coupon_bag).adapter =
                            CouponBagListAdapter(data, position)
                }
                else -> {
                    stateView.viewState = ViewState.EMPTY
                }
            }
        }
    }

    // Binds one coupon card. Here status is the pager page index, not the request type: page 0
    // shows the use button, pages 1 and 2 show a status label, and the red colour and first label
    // text apply only on page 1.
    inner class CouponBagListAdapter(
        data: List<CouponBean>,
        val status: Int
    ) : SimpleAdapter<CouponBean>(data, R.layout.item_coupon) {

        override fun convert(holder: BaseViewHolder, data: CouponBean, position: Int) {
            holder.itemView.findViewById<CouponBagItemView>(R.id.ll_coupon_bg).setStyle(status)
            if (status == 2) {
                holder.itemView.findViewById<ImageView>(R.id.v_coupon_bag_line)
                        .setImageResource(R.drawable.coupon_bag_disable_line)
            } else {
                holder.itemView.findViewById<ImageView>(R.id.v_coupon_bag_line)
                        .setImageResource(R.drawable.coupon_bag_line)
            }
            holder.itemView.findViewById<TextView>(R.id.tv_use_coupon)
                    .visibility = if (status == 0) View.VISIBLE else View.GONE
            holder.itemView.findViewById<TextView>(R.id.tv_coupon_status)
                    .visibility =
                    if (status != 0) View.VISIBLE else View.GONE
            holder.itemView.findViewById<TextView>(R.id.tv_coupon_status)
                    .setTextColor(
                            Color.parseColor(
                                    if (status == 1) "#FB6D6F" else "#40000000"
                            )
                    )
            holder.itemView.findViewById<TextView>(R.id.tv_coupon_status).text =
                    if (status == 1) "已使用" else "已失效"
            holder.itemView.findViewById<TextView>(R.id.tv_coupon_name).text(data.couponsName)
            holder.itemView.findViewById<TextView>(R.id.tv_valid_period).text(
                    "有效期${data.validityDateStart
                            ?: "--"}至${data.validityDateEnd ?: "--"}")
            holder.itemView.findViewById<TextView>(R.id.tv_rule_content).text(data.useDesc
                    ?: "--")
            // Tapping the card toggles the rule text and swaps the arrow drawable; the open or
            // closed state lives only on the item view.
            holder.itemView.findViewById<CouponBagItemView>(R.id.ll_coupon_bg).setOnClickListener {
                val ruleContent = holder.itemView.findViewById<TextView>(R.id.tv_rule_content)
                if (ruleContent.visibility == View.VISIBLE) {
                    ruleContent.visibility = View.GONE
                    holder.itemView.findViewById<TextView>(R.id.tv_rule).setDrawableRight(R.drawable.ic_rule_collapsed)
                } else {
                    ruleContent.visibility = View.VISIBLE
                    holder.itemView.findViewById<TextView>(R.id.tv_rule).setDrawableRight(R.drawable.ic_rule_expanded)
                }
            }
            holder.itemView.findViewById<TextView>(R.id.tv_use_coupon).setOnClickListener {
                // Opens the bus home screen and closes the coupon bag.
                startActivity(Intent(context, BusHomeActivity::class.java))
                finish()
            }
        }
    }
}
