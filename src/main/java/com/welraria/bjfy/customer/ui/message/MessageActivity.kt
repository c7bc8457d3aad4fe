/*
 * Lists the message types with an unread badge each, loaded through MineViewModel.getMessages. A
 * tapped row opens MessageInfoActivity for that type, passing its type code and title.
 */
package com.welraria.bjfy.customer.ui.message

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welraria.bjfy.customer.R
import com.welraria.bjfy.customer.base.BaseActivity
import com.welraria.bjfy.customer.net.bean.MessageBean
import com.welraria.bjfy.customer.ui.mine.MineViewModel
import com.zd.corelibrary.base.SimpleAdapter
import com.zd.corelibrary.ext.showToast

/** 消息: the message types with their unread counts; a type opens its messages. */
class MessageActivity : BaseActivity<MineViewModel>() {

    private val adapter = object : SimpleAdapter<MessageBean>(mutableListOf(), R.layout.item_message) {
        override fun convert(holder: BaseViewHolder, data: MessageBean, position: Int) {
            holder.containerView!!.findViewById<TextView>(R.id.tvName).text = data.messageTitle
            holder.containerView.findViewById<TextView>(R.id.tvCount).apply {
                // A null unread count shows as 0.
                text = (data.unReadNum ?: 0).toString()
                // The badge is hidden at zero, so only types with unread messages show it.
                visibility = if ((data.unReadNum ?: 0) > 0) View.VISIBLE else View.GONE
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_message

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<View>(R.id.imgBack).setOnClickListener { finish() }
        findViewById<RecyclerView>(R.id.recycler).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler).adapter = adapter
        adapter.setOnItemClickListener { _, item ->
            startActivity(Intent(this, MessageInfoActivity::class.java).putExtra("type", item.messageType).putExtra("name", item.messageTitle))
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloaded on every resume, so the counts are fresh after returning from a type's
        // messages, which MessageInfoActivity marks read. A failure keeps the old rows and shows a
        // toast.
        viewModel.getMessages({ adapter.setData(it) }, { showToast(it.message.toString()) })
    }
}
