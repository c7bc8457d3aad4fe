/*
 * Lists the user's invoice history: initData calls MakeInvoiceViewModel.fetchInvoiceHistory, hands
 * the list to the adapter and sets the MultiStateView to EMPTY, CONTENT or ERROR. The rows and the
 * screen reuse the journey layouts, and the title text is set in code.
 */
package com.welraria.bjfy.customer.ui.invoice.history

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.NumberUtils
import com.welraria.bjfy.customer.R
import com.welraria.bjfy.customer.base.BaseActivity
import com.welraria.bjfy.customer.net.bean.InvoiceHistory
import com.welraria.bjfy.customer.ui.invoice.make.MakeInvoiceViewModel
import com.welraria.bjfy.customer.view.MultiStateView
import com.zd.corelibrary.base.SimpleAdapter

/** 开票历史: the invoices asked for, newest first. */
class InvoiceListActivity : BaseActivity<MakeInvoiceViewModel>() {

    /**
     * After the !! on its first use, containerView is smart-cast to non-null for the lines that
     * follow.
     */
    private val adapter = object : SimpleAdapter<InvoiceHistory>(mutableListOf(), R.layout.item_journey) {
        override fun convert(holder: BaseViewHolder, data: InvoiceHistory, position: Int) {
            holder.containerView!!.findViewById<TextView>(R.id.tvTitle).text = data.invoiceTitle
            holder.containerView.findViewById<TextView>(R.id.tvAmount).text =
                "${NumberUtils.format((data.amount?.toDoubleOrNull() ?: 0.0) / 100, 2)}元"
            holder.containerView.findViewById<TextView>(R.id.tvTime).text = data.createTime
            // The status slot of the reused row shows the email address the invoice goes to.
            holder.containerView.findViewById<TextView>(R.id.tvStatus).text = data.emailAddress
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_journey

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<View>(R.id.imgBack).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tvTitle).text = "开票历史"
        findViewById<RecyclerView>(R.id.recycler).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler).adapter = adapter
    }

    override fun initData() {
        val stateView = findViewById<MultiStateView>(R.id.stateView)
        viewModel.fetchInvoiceHistory({
            adapter.setData(it)
            // Null and empty lists both show the EMPTY state.
            stateView.viewState = if (it.isNullOrEmpty()) MultiStateView.ViewState.EMPTY else MultiStateView.ViewState.CONTENT
        }, { stateView.viewState = MultiStateView.ViewState.ERROR })
    }
}
