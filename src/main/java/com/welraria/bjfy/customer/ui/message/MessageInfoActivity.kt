/*
 * Shows the messages of one type as title, time and content rows. The notice type reads
 * getMessageDetail and shows each publishTime. Any other type reads getUserMessageList, shows
 * createTime, and after showing the rows sends confirmMessageRead for the type. Both paths send
 * the type under messageType.
 */
package com.welraria.bjfy.customer.ui.message

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welraria.bjfy.customer.R
import com.welraria.bjfy.customer.base.BaseActivity
import com.welraria.bjfy.customer.base.BaseViewModel
import com.welraria.bjfy.customer.net.api.ApiService
import com.zd.corelibrary.base.SimpleAdapter
import com.zd.corelibrary.ext.showToast

/**
 * The messages of one type (extras type and name): notices ("04") from the notice service, the others
 * from the user's message list, which are then marked read.
 */
class MessageInfoActivity : BaseActivity<BaseViewModel>() {

    /** title, time, content */
    private val adapter = object : SimpleAdapter<Triple<String?, String?, String?>>(mutableListOf(), R.layout.item_message_info) {
        override fun convert(holder: BaseViewHolder, data: Triple<String?, String?, String?>, position: Int) {
            holder.containerView!!.findViewById<TextView>(R.id.tvTitle).text = data.first
            holder.containerView.findViewById<TextView>(R.id.tvTime).text = data.second
            holder.containerView.findViewById<TextView>(R.id.tvContent).text = data.third
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_message_info

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<View>(R.id.imgBack).setOnClickListener { finish() }
        // The screen title comes from the name extra.
        findViewById<TextView>(R.id.tvName).text = intent.getStringExtra("name")
        findViewById<RecyclerView>(R.id.recycler).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler).adapter = adapter
    }

    /**
     * The same messageType body serves both the list call and the read call.
     */
    private fun request(type: String) = viewModel.request("messageType" to type)

    override fun initData() {
        // A missing type becomes "" and takes the user-message branch.
        val type = intent.getStringExtra("type").orEmpty()
        if (type == NOTICE_TYPE) {
            viewModel.launchRequest({ ApiService.instance.getMessageDetail(request(type)) }, { list ->
                adapter.setData(list.map { Triple(it.messageTitle, it.publishTime, it.messageContent) })
            }, { showToast(it.message.toString()) })
        } else {
            viewModel.launchRequest({ ApiService.instance.getUserMessageList(request(type)) }, { list ->
                adapter.setData(list.map { Triple(it.messageTitle, it.createTime, it.messageContent) })
                // Runs only after the list has loaded, with no loading dialog and no failure
                // callback; it names only the type, not single messages.
                viewModel.launchRequest({ ApiService.instance.confirmMessageRead(request(type)) }, {}, showLoading = false)
            }, { showToast(it.message.toString()) })
        }
    }

    companion object {
        /**
         * The type code whose messages come from the notice service.
         */
        const val NOTICE_TYPE = "04"
    }
}
