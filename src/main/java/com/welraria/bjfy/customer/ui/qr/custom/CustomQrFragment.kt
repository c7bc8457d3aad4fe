/*
 * Shows the signed-in user's bus tickets as a snapping list of QR code cards, falling back to a
 * cached copy when loading fails. refreshTickets asks the view model for the list and picks one of
 * the state constants, and updateLayoutForState shows the matching layout. Successful loads are
 * stamped with today's date and cached in MMKV under custom_qr_list. A failed load reuses that
 * cache only if it was stamped today, drawing offline codes and counting offline refreshes per
 * ticket. Refreshing a card starts a 120-second countdown on the refresh button, and while resumed
 * the window is marked secure.
 */
package com.welraria.bjfy.customer.ui.qr.custom

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.BrightnessUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper
import com.google.gson.reflect.TypeToken
import com.welraria.bjfy.customer.R
import com.welraria.bjfy.customer.base.BaseFragment
import com.welraria.bjfy.customer.net.bean.qr.CustomQrBean
import com.welraria.bjfy.customer.ui.formulatebus.BusHomeActivity
import com.welraria.bjfy.customer.ui.line.OnlyLineMapActivity
import com.welraria.bjfy.customer.ui.login.LoginActivity
import com.welraria.bjfy.customer.util.DialogFactory
import com.welraria.bjfy.customer.util.QrCodeUtil
import com.welraria.bjfy.customer.util.UserSession
import com.tencent.mmkv.MMKV
import com.zd.corelibrary.base.SimpleAdapter
import com.zd.corelibrary.ext.text
import com.zd.corelibrary.ext.showToast
import kotlinx.android.synthetic.main.fragment_custom_qr.*
import kotlinx.android.synthetic.main.item_bus_ticket.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class CustomQrFragment : BaseFragment<CustomQrViewModel>() {
    /** 刷新按钮的倒计时秒数 */
    private val refreshInterval = 2 * 60
    /**
     * Countdown started by startLoadingTickets; a newer countdown replaces the job held here,
     * which is how the completion handler tells a stale run from the current one.
     */
    private var refreshJob: Job? = null

    /**
     * Values assigned to currentState; updateLayoutForState shows one layout for each, and any
     * other value, such as the initial -1, leaves every state layout hidden.
     */
    private val stateBusTicket = 0
    private val stateNoNet = 1
    private val stateNoUser = 2
    private val stateGettingQr = 7
    private val stateNoTicket = 9

    /**
     * currentState is the state to show next; lastState is copied from it whenever the layout is
     * applied, so refreshTickets and onResume can tell whether tickets were on screen.
     */
    private var currentState = -1
    private var lastState = -1

    /**
     * Set false after a failed load, which makes the adapter draw offline codes and turns on the
     * offline refresh limit.
     */
    private var online = true

    /**
     * Holds the cached list only while offline: it is filled from MMKV on a failed load, emptied
     * on a successful one, and written back in onStop so incremented offline refresh counts are
     * kept.
     */
    private var tickets = ArrayList<CustomQrBean>()
    private val adapter: BusTicketRVAdapter by lazy { BusTicketRVAdapter(activity, arrayListOf()) }

    private fun startLoadingTickets() {
        refreshJob?.cancel()
        // With refreshInterval at 2 * 60, the flow emits 120, 119 and so on down to 1, one second
        // apart, so the button shows a falling number for two minutes.
        refreshJob = MainScope().launch {
            flow {
                for (second in refreshInterval downTo 1) {
                    emit(second)
                    delay(1000)
                }
            }.flowOn(Dispatchers.IO).onEach {
                // Runs on the main scope's dispatcher; flowOn moves only the emitting loop to IO.
                tvRefresh.isEnabled = false
                tvRefresh.text = it.toString()
            }.onCompletion {
                // A countdown replaced by a newer one leaves the button to that one.
                if (currentCoroutineContext()[Job] === refreshJob) resetRefreshButton()
            }.collect { }
        }
    }

    /**
     * Also the snap listener's action, so moving to another card ends the countdown; the cancel
     * triggers the completion check, which calls this again with the same result.
     */
    private fun resetRefreshButton() {
        refreshJob?.cancel()
        tvRefresh.isEnabled = true
        tvRefresh.text = "刷新"
        tvRefresh.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_ticket_refresh, 0, 0, 0)
    }

    /**
     * Posted so recycler.height is the laid-out height; for example a 600 px list on a 3x density
     * screen puts tvMore 600 + 93 = 693 px from the top.
     */
    private fun postMoreMarginAdjust() {
        recycler.post {
            val layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            layoutParams.setMargins(0, recycler.height + SizeUtils.dp2px(31f), 0, 0)
            tvMore.layoutParams = layoutParams
        }
    }

    /**
     * Lets the first ticket display scroll to the first ticket with tripStatus 0, once per
     * fragment instance.
     */
    private var needScroll = true
    private fun updateLayoutForState() {
        // Every layout is hidden first so only the one for currentState ends up visible.
        lastState = currentState
        layoutNoTicket.visibility = GONE
        layoutBusTicket.visibility = GONE
        layoutNoNet.visibility = GONE
        layout.visibility = GONE
        layoutNoUser.visibility = GONE
        layoutGettingQr.visibility = GONE
        when (currentState) {
            stateNoTicket -> {
                layoutNoTicket.visibility = VISIBLE
                tvBuy.setOnClickListener {
                    startActivity(Intent(context, BusHomeActivity::class.java))
                }
            }

            stateBusTicket -> {
                // 255 is the window's highest brightness; onPause puts back the system brightness.
                BrightnessUtils.setWindowBrightness(requireActivity().window, 255)
                layoutBusTicket.visibility = VISIBLE
                postMoreMarginAdjust()
                if (needScroll) {
                    val dataCount = adapter.data?.size ?: 0
                    if (dataCount > 1) {
                        // For tripStatus values 1, 1, 0, 0 this scrolls to index 2; with no
                        // tripStatus 0 ticket it goes to 0, and a single ticket is not scrolled at
                        // all.
                        var index = adapter.data?.indexOfFirst { it?.tripStatus == 0 }
                            ?.takeIf { it >= 0 } ?: 0
                        recycler.scrollToPosition(index)
                    }
                    needScroll = false
                }
            }

            stateNoNet -> {
                layout.visibility = VISIBLE
                layoutNoNet.visibility = VISIBLE
            }

            stateNoUser -> {
                layout.visibility = VISIBLE
                layoutNoUser.visibility = VISIBLE
            }

            stateGettingQr -> {
                layout.visibility = VISIBLE
                layoutGettingQr.visibility = VISIBLE
            }
        }
    }

    override fun onPause() {
        super.onPause()
        refreshJob?.cancel()
        // Undoes the full brightness and secure flag set on resume, and cancels the view model's
        // jobs so their loads stop while paused.
        BrightnessUtils.setWindowBrightness(requireActivity().window, BrightnessUtils.getBrightness())
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        viewModel.jobs.forEach { it.cancel() }
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume; an offline reload here counts against the first ticket.
        refreshTickets(0)
        // FLAG_SECURE keeps the window's content out of screenshots and non-secure displays while
        // the codes are visible.
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        if (lastState == stateBusTicket) BrightnessUtils.setWindowBrightness(requireActivity().window, 255)
    }

    override fun onStop() {
        super.onStop()
        if (tickets.isNotEmpty())
            // tickets is non-empty only after offline use, so this saves the cache with its
            // updated counts; online loads are already saved in refreshTickets.
            MMKV.defaultMMKV().putString("custom_qr_list", JSON.toJSONString(tickets))
    }

    override fun initView(savedInstanceState: Bundle?) {
        recycler.layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.VERTICAL
        }.apply {
            canScrollVertically()
        }

        // Snaps each card's top to the list's top; a fling moves at most one list height, at 80 ms
        // per inch.
        val snapHelper = GravitySnapHelper(Gravity.TOP)
        snapHelper.setMaxFlingSizeFraction(1f)
        snapHelper.setScrollMsPerInch(80f)
        snapHelper.attachToRecyclerView(recycler)
        recycler.adapter = adapter
        // Snapping to another card stops the countdown and re-enables refresh.
        snapHelper.setSnapListener { resetRefreshButton() }

        tvToLogin.setOnClickListener { startActivity(Intent(context, LoginActivity::class.java)) }
        tvToRefresh.setOnClickListener { refreshTickets(0) }
    }

    /**
     * 刷新二维码
     */
    @Suppress("UNCHECKED_CAST")
    fun refreshTickets(index: Int) {
        // A missing or empty userId shows the login prompt without loading anything.
        UserSession.getUser()?.userId.let {
            if (it.isNullOrEmpty()) {
                currentState = stateNoUser
            } else {
                // Keeps the current tickets on screen during a refresh, and shows the loading
                // layout otherwise.
                if (lastState != stateBusTicket) currentState = stateGettingQr
                viewModel.loadCustomQrList({ data ->
                    online = true
                    // Only a refresh while tickets are already shown starts the countdown; a load
                    // from any other state does not.
                    if (currentState == stateBusTicket) {
                        startLoadingTickets()
                    }
                    // The date stamp lets a later failed load tell whether the cache is from
                    // today.
                    data?.forEach { it.codeDate = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd")) }
                    adapter.setData(data)
                    MMKV.defaultMMKV().putString("custom_qr_list", JSON.toJSONString(data))
                    // Clearing tickets makes the next failed load re-read the fresh cache.
                    tickets.clear()
                    currentState = stateBusTicket
                }, {
                    online = false
                    val listStr = MMKV.defaultMMKV().getString("custom_qr_list", "")
                    LogUtils.d(listStr)
                    // MMKV is read only when nothing is held, so counts incremented in memory are
                    // not overwritten by the stored copy.
                    if (tickets.isEmpty() && !listStr.isNullOrEmpty()) {
                        tickets = GsonUtils.fromJson<ArrayList<CustomQrBean>?>(
                            MMKV.defaultMMKV().getString("custom_qr_list", ""),
                            object : TypeToken<ArrayList<CustomQrBean>?>() {}.type
                        ) as ArrayList<CustomQrBean>
                    }
                    // A failure with code 36 shows the no-ticket layout even when a usable cache
                    // exists.
                    if (it.code == 36) {
                        currentState = stateNoTicket
                    } else if (tickets.isNotEmpty() && tickets[0].codeDate == TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd"))) {
                        // A cache stamped today is shown as offline codes; a cache from any other
                        // day, or no cache, falls through to the toast and the no-network layout.
                        adapter.setData(tickets)
                        // Each offline reload adds one to the chosen ticket's count, which the
                        // card's refresh button checks against 6 and 10.
                        tickets[index].count++
                        recycler.scrollToPosition(index)
                        currentState = stateBusTicket
                    } else {
                        requireContext().showToast(it.message.toString())
                        currentState = stateNoNet
                    }
                }, { updateLayoutForState() })
            }
        }
        // Applies the state set above right away, before the load's callbacks change it.
        updateLayoutForState()
    }

    override fun getLayoutId(): Int = R.layout.fragment_custom_qr

    inner class BusTicketRVAdapter(
        val activity: FragmentActivity?,
        itemInfo: List<CustomQrBean>
    ) : SimpleAdapter<CustomQrBean>(itemInfo, R.layout.item_bus_ticket) {
        /**
         * Binds one ticket card; the fragment's online flag decides between the online code and
         * the offline code built from the ticket's keys.
         */
        override fun convert(helper: SimpleAdapter.BaseViewHolder, item: CustomQrBean, position: Int) {
            helper.scroll.setItemCount(data?.size ?: 0)
            helper.tvDate.text(item.rideTime)
            // For a 19-character time shaped like yyyy-MM-dd HH:mm:ss, the inclusive range 11..15
            // picks out HH:mm; any other length shows only the station name.
            helper.tvStartStation.text(
                item.getInStationName + " " + if (item.getInTime.length == 19) item.getInTime.substring(
                    11..15
                ) else ""
            )
            helper.tvEndStation.text(
                item.getOutStationName + " " + if (item.getOutTime.length == 19) item.getOutTime.substring(
                    11..15
                ) else ""
            )
            helper.scroll.parentRecyclerView = activity?.findViewById(R.id.recycler)
            val busNo = item.plateNumber
            // An empty plate number shows the no-bus text instead of the bus info and its map
            // link.
            if (busNo.isNotEmpty()) {
                helper.tvBusNo.text = busNo
                helper.layoutBusInfo.visibility = VISIBLE
                helper.tvNoBus.visibility = GONE
                helper.tvBusLocation.setOnClickListener {
                    startActivity(
                        Intent(activity, OnlyLineMapActivity::class.java)
                            .putExtra("bus_vehicle_id", item.vehicleId)
                    )
                }
            } else {
                helper.layoutBusInfo.visibility = GONE
                helper.tvNoBus.visibility = VISIBLE
            }
            // Only tripStatus 0 cards can show and refresh a code; any other status is drawn as
            // finished with the refresh button hidden.
            if (item.tripStatus == 0) {
                helper.tvRefresh.visibility = VISIBLE
                // Without online code data the card shows the waiting image and placeholder
                // instead of a code.
                if (item.onlineQrData.isNotEmpty()) {
                    helper.layoutStatus.visibility = GONE
                    if (online)
                        helper.imgQR.setImageBitmap(
                            QrCodeUtil.createQrCode(
                                context, item.onlineQrData, 1000, 0, Color.BLACK
                            )
                        )
                    else
                        helper.imgQR.setImageBitmap(
                            QrCodeUtil.createOfflineQrCode(
                                offlinData = item.offlineQrData, encryptKey = item.userKey,
                                encryptPubKey = item.userPubKey, context = context,
                                qrWidth = 1000, qrMargin = 0, qrColor = Color.BLACK
                            )
                        )
                } else {
                    helper.layoutStatus.visibility = VISIBLE
                    helper.imgStatus.setImageResource(R.drawable.img_ticket_waiting)
                    helper.tvInfo.text = "发车前30分钟生成验票码"
                    helper.imgQR.setImageResource(R.drawable.img_qr_placeholder)
                }
            } else {
                helper.layoutStatus.visibility = VISIBLE
                helper.imgStatus.setImageResource(R.drawable.img_ticket_done)
                helper.tvInfo.text = "已完成"
                helper.imgQR.setImageResource(R.drawable.img_qr_placeholder)
                helper.tvRefresh.visibility = GONE
            }
            helper.tvRefresh.setOnClickListener {
                // Offline, refreshes at counts 0 to 5 go straight through; at counts 6 to 9 a
                // dialog offers 10 - count more (count 7 shows 3) and refreshes on confirmation;
                // at 10 or more only a toast appears.
                if (!online && item.count + 1 > 6) {//离线码刷新
                    if (item.count < 10) {
                        activity?.let {
                            DialogFactory.createNumberDialog(it, 10 - item.count) {
                                selectTicket(position)
                            }.show()
                        }
                    } else
                        activity?.let { it.showToast("离线码刷新已达最大值") }
                } else
                    selectTicket(position)
            }
            helper.tvToNavi.setOnClickListener {
                DialogFactory.createStationMapDialog(
                    requireActivity(), item.inStationLatitude, item.inStationLongitude, item.getInStationName
                ).show()
            }
        }

        /**
         * Reloads with this card's position, so an offline reload counts against this ticket, then
         * starts the button countdown.
         */
        private fun selectTicket(index: Int) {
            refreshTickets(index)
            startLoadingTickets()
        }
    }
}
