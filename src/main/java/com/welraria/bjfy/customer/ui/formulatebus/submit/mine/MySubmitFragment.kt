/*
 * Lists the user's submitted custom lines, shows a line's details in a full-width dialog, and
 * deletes a line after confirmation. fetchLines decides whether the MultiStateView shows the
 * empty, content or error state. After each deleteLine the whole list is fetched again. Row taps
 * and long presses reach the one listener set in initView, which acts on the view id.
 */
package com.welraria.bjfy.customer.ui.formulatebus.submit.mine

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import com.welraria.bjfy.customer.R
import com.welraria.bjfy.customer.base.BaseFragment
import com.welraria.bjfy.customer.net.bean.MyLineCustomize
import com.welraria.bjfy.customer.util.DialogFactory
import com.welraria.bjfy.customer.view.MultiStateView
import com.zd.corelibrary.base.SimpleAdapter
import kotlinx.android.synthetic.main.item_submit_mine.*
import kotlinx.android.synthetic.main.item_submit_mine_info.*
import kotlinx.android.synthetic.main.layout_submit_mine.*

class MySubmitFragment : BaseFragment<MySubmitViewModel>() {

    // These tables turn a line's goalDesc and travelType codes into display labels. A code that is
    // not in a table shows as "无" in the detail dialog.
    companion object {
        private val goalDescMap = mutableMapOf(
            "00" to "工作通勤",
            "01" to "学生通学",
            "02" to "周末固定出行",
            "99" to "其他"
        )

        private val travelTypeMap = mutableMapOf(
            "00" to "公交",
            "01" to "地铁",
            "02" to "骑行",
            "03" to "步行",
            "04" to "出租车",
            "99" to "其他"
        )
    }

    // Holds the last dialog shown, either the delete confirmation or the detail dialog, so that
    // its own buttons can dismiss it.
    private var dialog: Dialog? = null

    private val adapter by lazy {
        MySubmitAdapter()
    }

    override fun initView(savedInstanceState: Bundle?) {
        rv_submit_mine.layoutManager = LinearLayoutManager(requireContext())
        rv_submit_mine.adapter = adapter
        rv_submit_mine.itemAnimator = DefaultItemAnimator()

        // A long press on the row card asks to delete the line, and a tap on the see-info text
        // opens its details. Any other id that reaches this listener does nothing.
        adapter.setItemActionListener { position, view, _ ->
            when (view.id) {
                R.id.cl_submit_item -> {
                    confirmDelete(position)
                }
                R.id.tv_submit_see_info -> {
                    showDetailDialog(position)
                }
            }
        }
        loadList()
    }

    // The confirm action dismisses the dialog first and then deletes the row at position.
    private fun confirmDelete(position: Int) {
        dialog = DialogFactory.createMessageDialog(requireActivity(),
            "删除") {
            dialog?.dismiss()
            deleteLine(position)
        }
        dialog!!.show()
    }

    private fun showDetailDialog(i: Int) {
        // If the adapter has no data, nothing is shown. Otherwise eight title/value rows are built
        // from the line. For example, goalDesc "01" shows its mapped label, and an unmapped code
        // shows "无".
        val item = adapter.data?.get(i) ?: return
        val customizeView = layoutInflater.inflate(R.layout.layout_customize_info, null, false)
        val ivClose = customizeView.findViewById<ImageView>(R.id.iv_submit_info_close)
        val rvInfos = customizeView.findViewById<RecyclerView>(R.id.rv_submit_info_content)
        val infoList = arrayListOf<Pair<String, String>>()
        infoList.add(Pair("出发地点", item.startAddress))
        infoList.add(Pair("出发地位置公交站点", item.startStationName))
        infoList.add(Pair("到达地点", item.endAddress))
        infoList.add(Pair("到达地位置公交站点", item.endStationName))
        infoList.add(Pair("期望抵达时间", item.expectAchieveTime))
        infoList.add(Pair("期望返程时间", item.expectReturnTime))
        infoList.add(Pair("乘车目的", goalDescMap[item.goalDesc] ?: "无"))
        infoList.add(Pair("当前出行方式", travelTypeMap[item.travelType] ?: "无"))
        rvInfos.adapter = MyInfoAdapter(infoList)
        ivClose.setOnClickListener {
            dialog?.dismiss()
        }
        val contentView = customizeView
        val lp = ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT)
        // Any dialog that is still open is closed first, because the field is about to be
        // overwritten and its reference would be lost.
        dialog?.dismiss()
        dialog = DialogFactory.createFullWidthDialog(requireContext(), true)
        dialog!!.setContentView(contentView, lp)
        dialog!!.show()
    }

    // A missing row or a null id only shows a toast, and no request is sent. On success the list
    // is reloaded from the server instead of dropping the row locally.
    private fun deleteLine(i: Int) {
        val item = adapter.data?.get(i)
        val itemId = item?.id
        if (itemId == null) {
            activity?.let {
                Toast.makeText(it.applicationContext, "删除失败,线路ID为空！", Toast.LENGTH_SHORT)
                    .show()
            }
            return
        }
        viewModel.deleteLine(itemId) {
            loadList()
        }
    }

    override fun getLayoutId(): Int = R.layout.layout_submit_mine

    // A null or empty result sets EMPTY. Any other result sets CONTENT and hands the list to the
    // adapter.
    private fun loadList() {
        viewModel.fetchLines({ list ->
            if (list == null || list.isEmpty()) {
                msv_submit_mine.viewState = MultiStateView.ViewState.EMPTY
            } else {
                msv_submit_mine.viewState = MultiStateView.ViewState.CONTENT
                adapter.setData(list)
            }
        }, { e ->
            msv_submit_mine.viewState = MultiStateView.ViewState.ERROR
            // The retry button in the error view runs loadList again. Its listener is set again on
            // every failure.
            msv_submit_mine.getView(MultiStateView.ViewState.ERROR)
                ?.findViewById<Button>(R.id.retry)?.setOnClickListener {
                    loadList()
                }
            // If the fragment has no activity when the callback arrives, no toast is shown.
            activity?.let {
                Toast.makeText(
                    it.applicationContext,
                    "${e.code}:${e.message}",
                    Toast.LENGTH_SHORT
                ).show()
            }
        })
    }

    inner class MyInfoAdapter(data: List<Pair<String, String>>) :
        SimpleAdapter<Pair<String, String>>(
            data,
            R.layout.item_submit_mine_info
        ) {
        override fun convert(
            holder: BaseViewHolder,
            data: Pair<String, String>,
            position: Int
        ) {
            holder.tv_submit_info_title.text =
                data.first
            holder.tv_submit_info_value.text =
                data.second
        }
    }

    // Starts with an empty list and is filled by loadList.
    inner class MySubmitAdapter : SimpleAdapter<MyLineCustomize>(
        arrayListOf(),
        R.layout.item_submit_mine
    ) {
        /**
         * Every bound view shares this one listener, which gets the position and the view, so the
         * caller tells actions apart by view id.
         */
        private var itemActionListener: ((Int, View, MyLineCustomize) -> Unit)? = null

        private fun bindClick(view: View, position: Int, item: MyLineCustomize) {
            view.setOnClickListener {
                itemActionListener?.invoke(position, view, item)
            }
        }

        private fun bindLongClick(view: View, position: Int, item: MyLineCustomize) {
            view.setOnLongClickListener {
                itemActionListener?.invoke(position, view, item)
                // Returning true consumes the long press.
                true
            }
        }

        fun setItemActionListener(listener: (Int, View, MyLineCustomize) -> Unit) {
            itemActionListener = listener
        }

        /**
         * There is only one row layout, so every position uses view type 0.
         */
        override fun getItemViewType(position: Int): Int {
            return 0
        }

        /**
         * The invitation and see-info texts get click handlers and the whole row gets a long-press
         * handler. Each handler captures the position given at bind time.
         */
        override fun convert(holder: BaseViewHolder, data: MyLineCustomize, position: Int) {
            holder.tv_submit_item_achieve_time.text =
                String.format("期望抵达 %s", data.expectAchieveTime)
            holder.tv_submit_start.text =
                data.startAddress
            holder.tv_submit_end.text =
                data.endAddress
            bindClick(item = data, position = position,
                view = holder.tv_submit_invitation)
            bindClick(item = data, position = position,
                view = holder.tv_submit_see_info)
            bindLongClick(item = data, view = holder.cl_submit_item,
                position = position)
        }
    }
}
