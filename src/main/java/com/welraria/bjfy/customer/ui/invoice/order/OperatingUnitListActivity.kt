/*
 * Shows operating units fetched by the view model, each with a nested list of its orders, and lets
 * the user select whole units or single orders before moving on to MakeInvoiceActivity. Any toggle
 * in OperatingAdapter or an InvoiceOrderAdapter calls onSelectionChanged, which rebuilds
 * operatingList from getSelectedData, recounts orders and amounts, and slides the bottom bar in or
 * out. showBottomLayout and hideBottomLayout share bottomAnimator and cancel a running animation
 * before starting their own.
 */
package com.welraria.bjfy.customer.ui.invoice.order

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.NumberUtils
import com.welraria.bjfy.customer.R
import com.welraria.bjfy.customer.base.BaseActivity
import com.welraria.bjfy.customer.net.bean.OperatingUnit
import com.welraria.bjfy.customer.ui.invoice.make.MakeInvoiceActivity
import com.welraria.bjfy.customer.view.MultiStateView
import com.zd.corelibrary.base.SimpleAdapter
import com.zd.corelibrary.ext.TextViewExt
import kotlinx.android.synthetic.main.activity_operating_unit_list.*

class OperatingUnitListActivity : BaseActivity<OperatingUnitListViewModel>() {

    companion object {
        /**
         * Used when the launching intent has no "trip_type" extra.
         */
        const val TRIP_TYPE_LINE = "06"
    }

    private val adapter: OperatingAdapter by lazy {
        OperatingAdapter()
    }

    // Holds the latest getSelectedData result and is passed to the next screen as the "operating"
    // extra.
    private val operatingList: ArrayList<OperatingUnit> by lazy {
        ArrayList<OperatingUnit>()
    }

    // Running sum of the raw order amounts; it is divided by 100 only for display, and passed
    // undivided as "total".
    private var totalAmount = 0F
    private var selectedOrderCount = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_operating_unit_list
    }

    override fun initData() {
        loadOperatingUnits()
        // Runs at start so a bar shown by the layout slides away quickly; if it is already GONE
        // the call returns at once.
        hideBottomLayout(100L)
    }

    private fun loadOperatingUnits() {
        viewModel.fetchOperatingUnits(intent.getStringExtra("trip_type") ?: TRIP_TYPE_LINE, {
            // A null result is not treated as empty: it goes to the content branch and null is
            // handed to setData.
            if (it?.isEmpty() == true) {
                msv_invoice_order.setViewState(MultiStateView.ViewState.EMPTY)
            } else {
                msv_invoice_order.setViewState(MultiStateView.ViewState.CONTENT)
                // Clears selection and collapses every unit, so a reload never keeps stale flags
                // on returned objects.
                it?.forEach { operatingUnit ->
                    operatingUnit.selected = false
                    operatingUnit.compress = true
                    operatingUnit.orderList?.forEach { order ->
                        order.selected = false
                    }
                }
                adapter.setData(it)
            }
        }, {
            msv_invoice_order.setViewState(MultiStateView.ViewState.ERROR)
            // The retry listener is set again on each failure and simply repeats the fetch.
            msv_invoice_order.getView(MultiStateView.ViewState.ERROR)
                ?.findViewById<Button>(R.id.retry)?.setOnClickListener {
                    loadOperatingUnits()
                }
            Toast.makeText(applicationContext, "${it.code}:${it.message}", Toast.LENGTH_SHORT).show()
        })
    }

    private var bottomAnimator: ValueAnimator? = null
    // Removing listeners stops a running animation from writing to ll_bottom after the activity is
    // destroyed.
    override fun onDestroy() {
        bottomAnimator?.removeAllListeners()
        bottomAnimator?.removeAllUpdateListeners()
        super.onDestroy()
    }

    private fun updateBottomTranslationOut(it: ValueAnimator) {
        // Moves the bar by a fraction of its own height: with height 120 and value 0.5 it sits 60
        // px below its resting place.
        ll_bottom.translationY = ll_bottom.height * (it.animatedValue as Float)
    }

    private fun updateBottomTranslationIn(it: ValueAnimator) {
        ll_bottom.translationY = ll_bottom.height * (it.animatedValue as Float)
    }

    override fun initView(savedInstanceState: Bundle?) {
        rv_operating.adapter = adapter
        btn_next.setOnClickListener(this::onNextClick)

        // Recomputed from scratch on every toggle. Example: one unit with orders of 1000, 2000 and
        // 500 gives count 3 and total 3500, shown as "3个行程  共35.00元".
        adapter.onSelectionChanged = {
            totalAmount = 0F
            selectedOrderCount = 0
            operatingList.clear()
            operatingList.addAll(adapter.getSelectedData())
            operatingList.forEach { operatingUnit ->
                operatingUnit.orderList?.forEach { order ->
                    selectedOrderCount += 1
                    totalAmount += order.amount.toFloat()
                }
            }
            if (selectedOrderCount > 0) {
                showBottomLayout()
                tv_trip_selected.text =
                    "%d个行程  共%.2f元".format(selectedOrderCount, totalAmount / 100F)
            } else {
                hideBottomLayout()
            }
        }
    }

    private fun onNextClick(view: View) {
        // Passes the undivided total and the selected units, then finishes so this list leaves the
        // back stack.
        startActivity(
            Intent(
                this@OperatingUnitListActivity,
                MakeInvoiceActivity::class.java
            ).putExtra("total", totalAmount)
                .putExtra("operating", operatingList)
        )
        finish()
    }

    fun showBottomLayout(duration: Long = 300L, delay: Long = 100L) {
        // Animator.cancel also reports onAnimationEnd, so cancelling a running hide sets the bar
        // GONE and the visibility check below lets the show go on.
        if (bottomAnimator?.isRunning == true) {
            bottomAnimator!!.cancel()
        }

        if (ll_bottom.visibility == View.VISIBLE) {
            return
        }

        ll_bottom.apply {
            // Parks the bar a full height down before the delay, so it is off its resting spot
            // when it becomes visible in onAnimationStart.
            translationY = height.toFloat()
        }

        bottomAnimator = ValueAnimator.ofFloat(1F, 0F).apply {
            addUpdateListener(::updateBottomTranslationIn)
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {}
                override fun onAnimationEnd(animation: Animator?) {}

                override fun onAnimationCancel(animation: Animator?) {}

                override fun onAnimationStart(animation: Animator?) {
                    ll_bottom.visibility = View.VISIBLE
                }
            })
            this.duration = duration
            this.startDelay = delay
            start()
        }
    }

    fun hideBottomLayout(duration: Long = 300L) {

        if (bottomAnimator?.isRunning == true) {
            bottomAnimator!!.cancel()
        }

        if (ll_bottom.visibility == View.GONE) {
            return
        }

        // Has no start delay; slides the bar down by its height and sets it GONE only when the
        // animation ends.
        bottomAnimator = ValueAnimator.ofFloat(0F, 1F).apply {
            addUpdateListener(::updateBottomTranslationOut)
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {}

                override fun onAnimationEnd(animation: Animator?) {
                    ll_bottom.visibility = View.GONE
                }

                override fun onAnimationCancel(animation: Animator?) {}

                override fun onAnimationStart(animation: Animator?) {}
            })
            this.duration = duration
            start()
        }
    }

    inner class OperatingAdapter :
        SimpleAdapter<OperatingUnit>(ArrayList(), R.layout.item_operating_unit) {
        /**
         * Set by the activity; invoked after any header or order toggle.
         */
        var onSelectionChanged: () -> Unit = {}
        override fun convert(
            holder: BaseViewHolder,
            data: OperatingUnit,
            position: Int
        ) {
            val tvOperatingName = holder.containerView?.findViewById<TextView>(R.id.tv_operating_name)!!
            tvOperatingName.text = data.operatingUnitName
            tvOperatingName.setCompoundDrawablesWithIntrinsicBounds(
                if (data.selected)
                    R.drawable.icon_order_selected else R.drawable.icon_order_un_select, 0, 0, 0
            )

            // Top title selection status listener.
            tvOperatingName.setOnClickListener(object : View.OnClickListener {
                // Clicks within 500 ms of the last accepted one are ignored; a new listener is
                // made on each bind, so a rebind resets this timer.
                private var lastClickTime = 0L
                override fun onClick(v: View) {
                    if (System.currentTimeMillis() - lastClickTime <= 500L) {
                        return
                    }

                    lastClickTime = System.currentTimeMillis()
                    // Reads the unit at the position captured at bind time rather than the bound
                    // data parameter.
                    val operatingUnitList = this@OperatingAdapter.data?.get(position) ?: return
                    // The header acts as select-all and clear-all: its new state is copied to
                    // every order.
                    operatingUnitList.selected = !operatingUnitList.selected
                    operatingUnitList.orderList?.forEach {
                        it.selected = operatingUnitList.selected
                    }
                    // Rebinding the row builds a new nested adapter that shows the updated order
                    // flags.
                    notifyItemChanged(position)
                    onSelectionChanged.invoke()
                }
            })

            val rvInvoiceOrder = holder.containerView?.findViewById<RecyclerView>(R.id.rv_invoice_order)!!
            // The nested list never scrolls by itself, so its rows scroll with the outer list.
            rvInvoiceOrder.layoutManager = object : LinearLayoutManager(context) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            // The nested adapter works on the unit's own order list, so order toggles write into
            // the unit; a null list gets a new empty list that is not stored back.
            val invoiceOrderAdapter = InvoiceOrderAdapter(data.compress, data.orderList ?: mutableListOf())
            rvInvoiceOrder.adapter = invoiceOrderAdapter
            invoiceOrderAdapter.onSelectedChange = {
                updateUnitSelection(position, data, it)
                onSelectionChanged.invoke()
            }

            val tvSelectMore = holder.containerView?.findViewById<TextView>(R.id.tv_select_more)!!
            val size = data.orderList?.size ?: 0
            // The toggle appears only with more than two orders, matching the two rows a collapsed
            // nested list shows.
            tvSelectMore.visibility = if (size <= 2) View.GONE else View.VISIBLE
            if (data.compress)
                tvSelectMore.text = "查看更多"
            else
                tvSelectMore.text = "收起"

            tvSelectMore.setOnClickListener {
                onToggleCompress(invoiceOrderAdapter, holder, data)
            }
        }

        private fun onToggleCompress(
            invoiceOrderAdapter: InvoiceOrderAdapter,
            holder: BaseViewHolder,
            data: OperatingUnit
        ) {
            // The setter redraws the nested list; storing the flag in data.compress keeps the
            // expanded or collapsed state on later rebinds.
            invoiceOrderAdapter.compressed = !invoiceOrderAdapter.compressed
            val tvSelectMore = holder.containerView?.findViewById<TextView>(R.id.tv_select_more)!!

            if (invoiceOrderAdapter.compressed)
                tvSelectMore.text = "查看更多"
            else
                tvSelectMore.text = "收起"
            data.compress = invoiceOrderAdapter.compressed
        }

        /**
         * The header turns on only when every order is selected (a null list counts as all
         * selected); any deselection turns it off. Example: with two of three orders selected,
         * selecting the third selects the header.
         */
        fun updateUnitSelection(position: Int, unit: OperatingUnit, selected: Boolean) {
            if (selected) {
                if (!unit.selected) {
                    if (unit.orderList?.all { it.selected } ?: true) {
                        unit.selected = true
                        notifyItemChanged(position)
                    }
                }
            } else {
                if (unit.selected) {
                    unit.selected = false
                    notifyItemChanged(position)
                }
            }
        }

        /**
         * A selected unit with orders is returned as is; otherwise a new OperatingUnit holding
         * only its selected orders is added, and units with none selected are skipped.
         */
        fun getSelectedData(): List<OperatingUnit> {
            val selectData = mutableListOf<OperatingUnit>()
            data?.filterNotNull()?.forEach {
                if (it.selected && (it.orderList?.size ?: 0) > 0) {
                    selectData.add(it)
                    // Acts as continue, so a fully selected unit is not also rebuilt below.
                    return@forEach
                }

                val orderList = mutableListOf<OperatingUnit.Order>()
                it.orderList?.forEach { order ->
                    if (order.selected) {
                        orderList.add(order)
                    }
                }

                if (orderList.isNotEmpty()) {
                    selectData.add(OperatingUnit(it.operatingUnitId, it.operatingUnitName, orderList))
                }
            }
            return selectData
        }
    }

    inner class InvoiceOrderAdapter(
        compressed: Boolean,
        orders: MutableList<OperatingUnit.Order>
    ) : SimpleAdapter<OperatingUnit.Order>(orders, R.layout.item_invoice_order_info) {
        init {
            // Debounces clicks at 500 ms, with one timer shared by all rows of this nested
            // adapter.
            setOnItemClickListener(object : Function2<Int, OperatingUnit.Order, Unit> {
                private var lastClickTime = 0L

                override fun invoke(position: Int, any: OperatingUnit.Order) {
                    if (System.currentTimeMillis() - lastClickTime <= 500L) {
                        return
                    }

                    lastClickTime = System.currentTimeMillis()
                    val order = data?.get(position) ?: return
                    order.selected = !order.selected
                    // The outer callback may call notifyItemChanged on the outer row, which
                    // rebinds it and replaces this adapter.
                    onSelectedChange?.invoke(order.selected)
                    notifyItemChanged(position)
                }
            })
        }

        var onSelectedChange: ((selected: Boolean) -> Unit)? = null
        /**
         * When collapsed, at most two rows are shown: five orders give 2, one order gives 1.
         */
        override fun getItemCount(): Int =
            if (!compressed) super.getItemCount()
            else if (super.getItemCount() < 2) super.getItemCount()
            else 2

        var compressed: Boolean = compressed
            @SuppressLint("NotifyDataSetChanged")
            set(value) {
                field = value
                // The item count depends on this flag, so every row is redrawn.
                notifyDataSetChanged()
            }

        override fun convert(
            holder: BaseViewHolder,
            data: OperatingUnit.Order,
            position: Int
        ) {
            holder.containerView?.findViewById<TextView>(R.id.tv_order_create_time)!!.also { it.text = data.orderTime }
            holder.containerView?.findViewById<TextView>(R.id.tv_order_start)!!.also { it.text = data.getInStatiName }
            holder.containerView?.findViewById<TextView>(R.id.tv_order_end)!!.also { it.text = data.getOutStatiName }
            val tvOrderCost = holder.containerView!!.findViewById<TextView>(R.id.tv_order_cost)
            // The amount is converted to Int, divided by 100.0 and formatted to two decimals, so
            // 1234 shows as "¥12.34".
            TextViewExt.setMoneyText(tvOrderCost, "¥${NumberUtils.format(data.amount.toInt().div(100.0), 2)}")
            holder.containerView?.findViewById<TextView>(R.id.tv_order_no)!!.also { it.text = data.classNo }
            val ivOrderSelectedStatus =
                holder.containerView?.findViewById<ImageView>(R.id.iv_order_selected_status)!!
            ivOrderSelectedStatus.setImageResource(
                if (data.selected)
                    R.drawable.icon_order_selected else R.drawable.icon_order_un_select
            )
        }
    }
}
