/*
 * Builds the app's dialogs on demand from a single stateless object. Most functions follow the
 * same steps: create a Dialog with a style, set whether the back key and outside touches cancel
 * it, inflate a layout, fill its views from the arguments, wire buttons to the caller's callbacks
 * (usually followed by dismiss), and set the content view with a width taken from the screen size.
 * Each function returns a new dialog that the caller must show; showDatePicker is the only one
 * that shows its popup itself, through XPopup. The object keeps no fields, so calls do not affect
 * each other. The map dialog drives an AMap MapView, and two nested adapters render the rows of
 * the QR order and payment-type lists.
 */
package com.welraria.bjfy.customer.util

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.maps.CameraUpdate
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.CoordinateConverter
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.NumberUtils
import com.blankj.utilcode.util.ScreenUtils
import com.lxj.xpopup.XPopup
import com.welraria.bjfy.customer.R
import com.welraria.bjfy.customer.net.bean.PayTypeBean
import com.welraria.bjfy.customer.net.bean.nfc.ExceptionOrderBean
import com.welraria.bjfy.customer.net.bean.qr.QRExceptionOrderBean
import com.welraria.bjfy.customer.ui.CodeTexts
import com.welraria.bjfy.customer.ui.station.StationNameMarkerView
import com.welraria.bjfy.customer.view.PayPsdInputView
import com.welraria.bjfy.customer.view.calendar.RangePopView
import com.zd.calendarlibrary.bean.TicketLeftInfo
import com.zd.calendarlibrary.calendarview.CalendarDay
import com.zd.corelibrary.base.SimpleAdapter
import com.zd.corelibrary.ext.text
import com.zd.corelibrary.ext.showToast
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

/**
 * 对话框工厂
 */
object DialogFactory {

    /**
     * 中间对话框
     */
    @JvmOverloads
    fun createFullWidthDialog(
        context: Context,
        cancelable: Boolean = false,
    ): Dialog {
        // Both back-key cancel and outside-touch cancel follow the single cancelable flag. With
        // the default of false, neither one closes the dialog. The dialog has no content yet; the
        // caller supplies it.
        return Dialog(context, R.style.Dialog).apply {
            setCancelable(cancelable)
            setCanceledOnTouchOutside(cancelable)
            // The attributes object is edited in place and then written back through
            // window.attributes, because Android applies the new width and gravity only on that
            // write. If the window or its attributes are null, both blocks are skipped and the
            // dialog keeps the layout its style gives it.
            window?.attributes?.apply {
                // The width is 75% of ScreenUtils.getScreenWidth(). For example, 1080 gives 810.
                width = (ScreenUtils.getScreenWidth() * 0.75f).toInt()
                gravity = Gravity.CENTER
            }?.let { layoutParams ->
                window?.attributes = layoutParams
                window?.setGravity(Gravity.CENTER)
            }
        }
    }

    /**
     * 创建中间富媒体对话框
     *
     * @param context 上下文
     * @param cancelable 默认不可以取消 定制对话框 根据需求自己定义
     */
    fun createCenteredDialog(
        context: Context,
        cancelable: Boolean = false,
    ): Dialog {
        // Uses the same 75% width and centring as createFullWidthDialog. It differs in three ways:
        // it uses a transparent style, it clears the window background, and it arrives already
        // filled with layout_dialog_luck.
        return Dialog(context, R.style.TransparentDialog).apply {
            setCancelable(cancelable)
            setCanceledOnTouchOutside(cancelable)
            window?.attributes?.apply {
                width = (ScreenUtils.getScreenWidth() * 0.75f).toInt()
                gravity = Gravity.CENTER
            }?.let { layoutParams ->
                window?.attributes = layoutParams
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // The content view is set only inside this let block, so it is attached only when
                // the window and its attributes are non-null.
                setContentView(View.inflate(context, R.layout.layout_dialog_luck, null))
                window?.setGravity(Gravity.CENTER)
            }
        }
    }

    /**
     * 创建自定义通用对话框
     *
     * @param activity 上下文
     * @param title 标题
     * @param info 信息
     * @param cancelText 取消文字
     * @param confirmText 确认文字
     * @param cancelColor 取消文字颜色
     * @param confirmColor 确认文字颜色
     * @param onOk 确认回调
     * @param onCancel 取消回调
     * @param cancelable 默认不可以取消 定制对话框 根据需求自己定义
     */
    fun createConfirmDialog(
        activity: Activity,
        title: String,
        info: String?,
        cancelText: String?,
        confirmText: String?,
        cancelColor: String?,
        confirmColor: String?,
        onOk: () -> Unit,
        onCancel: () -> Unit,
        cancelable: Boolean = false,
    ): Dialog {
        // Builds a title, message and two-button dialog from dialog_confirm. Passing null or an
        // empty string for info, cancelText or confirmText removes that part from the layout.
        return Dialog(activity, R.style.Dialog).apply {
            setCancelable(cancelable)
            setCanceledOnTouchOutside(cancelable)
            // 自定义的view
            val view =
                activity.layoutInflater.inflate(R.layout.dialog_confirm, null, false).apply {
                    val tvTitle = findViewById<TextView>(R.id.tv_title)
                    val tvInfo = findViewById<TextView>(R.id.tv_info)
                    val confirm = findViewById<TextView>(R.id.tv_confirm)
                    val cancel = findViewById<TextView>(R.id.tv_cancel)
                    val line = findViewById<View>(R.id.view_line)
                    tvTitle.text = title
                    // An empty or null message hides the view with GONE, so it takes no space and
                    // the title sits directly above the buttons.
                    if (info.isNullOrEmpty()) {
                        tvInfo.visibility = View.GONE
                    } else {
                        tvInfo.visibility = View.VISIBLE
                        tvInfo.text(info)
                    }

                    // Hiding either button also hides the divider line, so a one-button dialog
                    // shows no stray separator. If both texts are empty, no button remains in the
                    // layout.
                    if (cancelText.isNullOrEmpty()) {
                        line.visibility = View.GONE
                        cancel.visibility = View.GONE
                    } else {
                        cancel.text(cancelText)
                    }
                    if (confirmText.isNullOrEmpty()) {
                        line.visibility = View.GONE
                        confirm.visibility = View.GONE
                    } else {
                        confirm.text(confirmText)
                    }
                    // Colours go through Color.parseColor, which accepts forms such as "#RRGGBB"
                    // and throws IllegalArgumentException for text it cannot parse. A null colour
                    // leaves the colour from the layout.
                    cancelColor?.let { cancel.setTextColor(Color.parseColor(it)) }
                    confirmColor?.let { confirm.setTextColor(Color.parseColor(it)) }

                    // 确认事件
                    confirm.setOnClickListener {
                        onOk()
                        dismiss()
                    }
                    // 取消事件
                    cancel.setOnClickListener {
                        onCancel()
                        dismiss()
                    }
                }

            // The content is 70% of the screen width and wraps its height. For example, a 1080 px
            // screen gives 756 px.
            setContentView(
                view,
                ViewGroup.LayoutParams((ScreenUtils.getScreenWidth() * 0.7f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            )
        }
    }

    /**
     * 标题段落
     */
    fun createTitleInfoDialog(
        activity: Activity,
        title: String,
        info: String,
        left: String,
        right: String,
        onLeft: () -> Unit,
        onRight: () -> Unit,
    ): Dialog {
        // Always cancelable by the back key and by outside touches, unlike createConfirmDialog,
        // whose default is false.
        return Dialog(activity, R.style.Dialog).apply {
            setCancelable(true)
            setCanceledOnTouchOutside(true)

            val view =
                activity.layoutInflater.inflate(R.layout.dialog_title_info, null, false).apply {
                    val tvName = findViewById<TextView>(R.id.tv_title)
                    val tvInfo = findViewById<TextView>(R.id.tv_info)
                    val tvLeft = findViewById<TextView>(R.id.btn_left)
                    val tvRight = findViewById<TextView>(R.id.btn_right)

                    tvName.text = title
                    tvInfo.text = info
                    // An empty label hides that button with GONE. Its click listener below is
                    // still attached, but a hidden view gets no clicks, so that callback cannot
                    // fire.
                    if (left.isEmpty()) {
                        tvLeft.visibility = View.GONE
                    } else {
                        tvLeft.text = left
                    }
                    if (right.isEmpty()) {
                        tvRight.visibility = View.GONE
                    } else {
                        tvRight.text = right
                    }
                    tvLeft.setOnClickListener {
                        onLeft()
                        dismiss()
                    }
                    tvRight.setOnClickListener {
                        onRight()
                        dismiss()
                    }
                }
            // The content takes the full screen width and wraps its height. The same sizing is
            // used by most of the dialogs that follow.
            setContentView(
                view, ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT)
            )
        }
    }

    /**
     * 异常订单对话框
     */
    fun createExceptionOrderDialog(
        activity: Activity,
        bean: ExceptionOrderBean,
        onLeft: () -> Unit,
        onRight: () -> Unit,
    ): Dialog {
        // Shows one exceptional card order and offers two actions whose labels depend on the
        // order's status.
        return Dialog(activity, R.style.Dialog).apply {
            setCancelable(true)
            setCanceledOnTouchOutside(true)
            val view =
                activity.layoutInflater.inflate(R.layout.dialog_exception_order, null, false).apply {
                    val tvTitle = findViewById<TextView>(R.id.tv_order_title)
                    val tvOrderAmount = findViewById<TextView>(R.id.tv_money)
                    val tvCardNo = findViewById<TextView>(R.id.tv_card_no)
                    val tvChannel = findViewById<TextView>(R.id.tv_my_card_balance)
                    val tvOrderDate = findViewById<TextView>(R.id.tv_order_date)
                    val tvOrderNo = findViewById<TextView>(R.id.tv_order_no)
                    val btnLeft = findViewById<TextView>(R.id.btn_left)
                    val btnRight = findViewById<TextView>(R.id.btn_right)

                    // Status 0 or 2 gets the not-yet-loaded wording, with both button labels set.
                    // Any other status gets the exception wording and sets only the left label, so
                    // the right button keeps whatever text the layout defines.
                    if (bean.orderStatus == 0 || bean.orderStatus == 2) {
                        tvTitle.text = "该卡有一笔未圈存订单"
                        btnLeft.text = "立即充值"
                        btnRight.text = "退款"
                    } else {
                        tvTitle.text = "该卡有一笔充值异常订单"
                        btnLeft.text = "立即处理"
                    }
                    // Unlike most dialogs here, these buttons run their callbacks without
                    // dismissing, so the caller is responsible for closing the dialog.
                    btnLeft.setOnClickListener { onLeft() }
                    btnRight.setOnClickListener { onRight() }

                    // amount is in hundredths. It is divided by 100 and formatted to two decimals,
                    // so 1234 shows as "￥12.34" and 5 shows as "￥0.05".
                    tvOrderAmount.text = "￥" + NumberUtils.format(
                        bean.amount
                            .toDouble()
                            .div(100), 2
                    )
                    tvCardNo.text = bean.cardNo
                    tvChannel.text = CodeTexts.getOrderChannel(bean.payChannel)
                    tvOrderDate.text = bean.orderTime
                    // The channel text comes from CodeTexts.getOrderChannel, which maps payChannel
                    // to its label. The date and order id are shown exactly as the bean holds
                    // them.
                    tvOrderNo.text = bean.orderId
                }
            setContentView(view, ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }

    /**
     * 变更对话框
     */
    fun createValueChangeDialog(
        activity: Activity,
        old: String,
        new: String,
        onRight: () -> Unit,
    ): Dialog {
        // Shows the old and new values. Only the right button is wired: it runs onRight and then
        // dismisses. Otherwise the dialog closes through the back key or an outside touch.
        return Dialog(activity, R.style.Dialog).apply {
            setCancelable(true)
            setCanceledOnTouchOutside(true)
            val view =
                activity.layoutInflater.inflate(R.layout.dialog_value_change, null, false).apply {
                    val tvValueOld = findViewById<TextView>(R.id.tv_value_old)
                    val tvValueNew = findViewById<TextView>(R.id.tv_value_new)
                    val btnRight = findViewById<TextView>(R.id.btn_right)
                    tvValueOld.text = old
                    tvValueNew.text = new
                    btnRight.setOnClickListener {
                        onRight()
                        dismiss()
                    }
                }
            setContentView(
                view, ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT)
            )
        }
    }

    /**
     * 创建二维码订单列表对话框
     */
    fun createQrOrderListDialog(
        activity: Activity,
        Data: List<QRExceptionOrderBean>,
        onRight: () -> Unit,
    ): Dialog {
        // Lists QR exception orders in a vertical RecyclerView. Each row is rendered by
        // InfoRVAdapter.
        return Dialog(activity, R.style.Dialog).apply {
            setCancelable(true)
            setCanceledOnTouchOutside(true)
            val view =
                activity.layoutInflater.inflate(R.layout.dialog_order_list, null, false).apply {
                    val ivClose = findViewById<ImageView>(R.id.iv_close)
                    val rvOrderList = findViewById<RecyclerView>(R.id.rv_order_list)
                    val btnPayment = findViewById<TextView>(R.id.btn_payment)
                    rvOrderList.layoutManager = LinearLayoutManager(activity)
                    rvOrderList.adapter = InfoRVAdapter(Data)
                    // The close icon dismisses without any callback. Only the payment button
                    // reports back, through onRight, and then dismisses.
                    ivClose.setOnClickListener { dismiss() }
                    btnPayment.setOnClickListener {
                        onRight()
                        dismiss()
                    }
                }
            setContentView(view, ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }

    /**
     * 创建消息对话框
     */
    fun createMessageDialog(
        activity: Activity,
        message: String,
        onRight: () -> Unit,
    ): Dialog {
        // Shows a single message with its title view always hidden.
        return Dialog(activity, R.style.Dialog).apply {
            setCancelable(true)
            setCanceledOnTouchOutside(true)
            val view =
                activity.layoutInflater.inflate(R.layout.dialog_message, null, false).apply {
                    val tvTitle = findViewById<TextView>(R.id.tv_message_title)
                    val tvNoCollect = findViewById<TextView>(R.id.tv_no_collect)
                    val tvBtn = findViewById<TextView>(R.id.tv_btn)
                    tvTitle.visibility = View.GONE
                    tvNoCollect.text(message)
                    // Tapping the message text runs onRight but leaves the dialog open. The button
                    // only dismisses and never calls onRight.
                    tvNoCollect.setOnClickListener { onRight() }
                    tvBtn.setOnClickListener { dismiss() }
                }
            // The width is the activity's display width, not ScreenUtils.getScreenWidth().
            setContentView(
                view, ViewGroup.LayoutParams(activity.window.windowManager.defaultDisplay.width, ViewGroup.LayoutParams.WRAP_CONTENT)
            )
        }
    }

    /**
     * 显示日期选择器
     *
     * @param context 上下文
     * @param selDate 选中日期
     * @param selectedList 选中日期列表
     * @param ticketLeftList 余票列表
     * @param canBuyNext 取反后作为是否可以购买下一张
     * @param multiSelSelCall 多选选中回调
     */
    fun showDatePicker(
        context: Context,
        selDate: Date,
        selectedList: java.util.ArrayList<CalendarDay>,
        ticketLeftList: java.util.ArrayList<TicketLeftInfo>,
        canBuyNext: Boolean,
        multiSelSelCall: ((java.util.ArrayList<CalendarDay>) -> Unit)
    ) {
        // Sets up a RangePopView and shows it as a custom XPopup. The selectable range runs from
        // today to the last day of next month.
        val rangePopView = RangePopView(context)
        rangePopView.setCanBuyNext(!canBuyNext)
        rangePopView.setSelectMode(2)
        // This calendar reads today's fields first and is then moved forward. For example, in
        // December (month index 11), adding a month rolls into index 0 of the next year, so
        // futureYear is currentYear + 1 and the day is then set to 31, January's last day.
        val calendar = Calendar.getInstance()
        // 获得当前年
        val currentYear = calendar.get(Calendar.YEAR)
        val currentMonth = calendar.get(Calendar.MONTH)
        val currentDay = calendar.get(Calendar.DATE)
        // 下一个月的最后一天
        calendar.add(Calendar.MONTH, +1)
        // getActualMaximum works out the length of the month now held, including leap years. So
        // when next month is February, the end day is 28 or 29.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH))
        // 下个月所在的年
        val futureYear = calendar.get(Calendar.YEAR)
        // 月份从0开始
        val futureMonth = calendar.get(Calendar.MONTH)
        // 返回当前月第几天
        val futureDay = calendar.get(Calendar.DATE)
        // Calendar months are zero-based while the view takes one-based months, so both months are
        // shifted by one. Month index 11 is passed as 12.
        rangePopView.setDateRange(currentYear, currentMonth + 1, currentDay, futureYear, futureMonth + 1, futureDay)
        rangePopView.setMultiSelSelCall(multiSelSelCall)
        rangePopView.setCurSelDate(selDate)
        // Empty lists are not forwarded, so in that case the view keeps its own default selection
        // and ticket data.
        if (selectedList.isNotEmpty()) {
            rangePopView.setSelectedList(selectedList)
        }
        if (ticketLeftList.isNotEmpty()) {
            rangePopView.setTicketLeftList(ticketLeftList)
        }
        // asCustom applies the builder's settings, here dismissal on the back key, to
        // rangePopView. The builder itself is not kept, and the popup is shown through the view's
        // own show().
        XPopup
            .Builder(context)
            .apply {
                dismissOnBackPressed(true)
                asCustom(rangePopView)
            }
        rangePopView.show()
    }

    /**
     * 创建支付类型对话框
     */
    fun createPayTypeDialog(
        activity: Activity,
        data: List<PayTypeBean>,
        curBalance: Double,
        isFull: Boolean,
        onItemClick: (List<PayTypeBean>) -> Unit,
    ): Dialog {
        // Lists payment types. Picking a row marks it as the only selected one, reports the whole
        // list and closes the dialog.
        return Dialog(activity, R.style.Dialog).apply {
            setCancelable(true)
            setCanceledOnTouchOutside(true)
            // list holds the same PayTypeBean objects as data, because addAll copies references
            // and not the beans. The selection flags set below therefore show through the caller's
            // beans as well.
            var list: MutableList<PayTypeBean> = mutableListOf()
            val view =
                activity.layoutInflater.inflate(R.layout.dialog_pay_type, null, false).apply {
                    val tvTitle = findViewById<TextView>(R.id.textView)
                    val rvList = findViewById<RecyclerView>(R.id.rv_order_list)
                    list.addAll(data)
                    rvList.layoutManager = LinearLayoutManager(activity)
                    val adapter: SimpleAdapter<PayTypeBean> = PayTypeRVAdapter(list, curBalance, isFull)
                    rvList.adapter = adapter
                    // On each click, every bean is set to unselected except the one at position.
                    // For example, clicking row 1 of three gives false, true, false. The full list
                    // then goes to onItemClick before the dialog closes.
                    adapter.setOnItemClickListener { position, t ->
                        list.forEachIndexed { index, bean ->
                            bean.isSelected = index == position
                        }
                        t?.isSelected = true
                        onItemClick(list)
                        dismiss()
                    }
                    // The title view also acts as a close control, and it dismisses without
                    // calling onItemClick.
                    tvTitle.setOnClickListener { dismiss() }
                }
            setContentView(view, ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }

    /**
     * 创建数字对话框
     */
    fun createNumberDialog(
        activity: Activity,
        number: Int,
        onRight: () -> Unit,
    ): Dialog {
        return Dialog(activity, R.style.Dialog).apply {
            setCancelable(true)
            setCanceledOnTouchOutside(true)
            // The content is later sized to the display width less 86dp. At density 3 that is 258
            // px, so a 1080 px display gives 822 px.
            val view =
                activity.layoutInflater.inflate(R.layout.dialog_lucky_number, null, false).apply {
                    val tvNumber = findViewById<TextView>(R.id.tv_number)
                    val btnConfirm = findViewById<TextView>(R.id.btn_ok)

                    tvNumber.text(number.toString())

                    btnConfirm.setOnClickListener {
                        onRight()
                        dismiss()
                    }
                }
            // The width is the display width less 86dp.
            setContentView(view, ViewGroup.LayoutParams(activity.window.windowManager.defaultDisplay.width - ConvertUtils.dp2px(86.0f), ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }

    /**
     * 创建简单对话框
     */
    fun createSimpleDialog(
        activity: Activity,
        onRight: () -> Unit,
    ): Dialog {
        // Tapping the content text dismisses without a callback. Only the confirm button runs
        // onRight, and then it dismisses.
        return Dialog(activity, R.style.Dialog).apply {
            setCancelable(true)
            setCanceledOnTouchOutside(true)
            val view =
                activity.layoutInflater.inflate(R.layout.dialog_simple, null, false).apply {
                    val tvContent = findViewById<TextView>(R.id.tv_content)
                    val btnConfirm = findViewById<TextView>(R.id.btn_confirm)

                    tvContent.setOnClickListener { dismiss() }

                    btnConfirm.setOnClickListener {
                        onRight()
                        dismiss()
                    }
                }
            setContentView(view, ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }

    /**
     * 创建密码对话框
     */
    fun createPasswordDialog(
        activity: Activity,
        amountFen: Int,
        onClose: () -> Unit,
        onComplete: (String) -> Unit,
    ): Dialog {
        // Shows an amount and a payment password input. The typed password is handed to
        // onComplete.
        return Dialog(activity, R.style.Dialog).apply {
            setCancelable(true)
            setCanceledOnTouchOutside(true)
            val view =
                activity.layoutInflater.inflate(R.layout.dialog_password, null, false).apply {
                    val ptPassword = findViewById<PayPsdInputView>(R.id.pt_password)
                    val tvMoney = findViewById<TextView>(R.id.tv_money)
                    val ivClose = findViewById<ImageView>(R.id.iv_close)

                    // amountFen is in hundredths. It is shown as the result of dividing its
                    // decimal string by "100" through MoneyUtil.div.
                    tvMoney.text(MoneyUtil.div(amountFen.toString(), "100"))

                    ivClose.setOnClickListener {
                        onClose()
                        dismiss()
                    }
                    // The input asks for focus here, so typing goes to the password field without
                    // a tap first.
                    ptPassword.requestFocus()
                    ptPassword.setComparePassword(
                        object : PayPsdInputView.onPasswordListener {
                            // The password reaches the caller only through onDifference. The
                            // dialog is dismissed first, then onComplete receives newPsd, or an
                            // empty string when newPsd is null. onEqual and isPasswordEqual do
                            // nothing here.
                            override fun onDifference(oldPsd: String, newPsd: String?) {
                                dismiss()
                                onComplete(newPsd.orEmpty())
                            }

                            override fun onEqual(psd: String) {
                            }

                            override fun isPasswordEqual(isPasswordEqual: Boolean) {
                            }
                        }
                    )
                }
            // The content is 95% of the screen width. For example, 1080 px gives 1026 px.
            setContentView(view, ViewGroup.LayoutParams((ScreenUtils.getScreenWidth() * 0.95f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }

    /**
     * 创建站点地图对话框
     */
    fun createStationMapDialog(activity: Activity, lat: Double, lng: Double, stationName: String): Dialog {
        // Shows one station on an AMap map together with the user's location. The camera is fitted
        // to both once a location fix arrives.
        return Dialog(activity, R.style.Dialog).apply {
            setCancelable(true)
            setCanceledOnTouchOutside(true)
            val view =
                activity.layoutInflater.inflate(R.layout.dialog_station_map, null, false).apply {
                    val mMapView = findViewById<MapView>(R.id.map_view)
                    // The MapView must receive onCreate before its map is used. The dismiss
                    // listener below pairs it with onDestroy. Passing null means no saved state is
                    // restored.
                    mMapView.onCreate(null)
                    val gaoDeMap = mMapView.map
                    // Alpha 0 makes the accuracy circle's stroke and fill invisible, leaving only
                    // the location icon.
                    val color by lazy { Color.argb(0, 0, 0, 0) }
                    var latLng: LatLng? = null
                    var lineCenterBounds: CameraUpdate? = null
                    // The location listener reads stationMarkers to build the camera bounds. It
                    // holds at most the one marker added further down.
                    val stationMarkers = ArrayList<Marker>()
                    gaoDeMap.uiSettings.apply {
                        isMyLocationButtonEnabled = false //设置默认定位按钮是否显示
                        isZoomControlsEnabled = false // 设置缩放按钮
                        isRotateGesturesEnabled = false // 旋转
                        isTiltGesturesEnabled = false
                    }
                    // 设置当前视野
                    gaoDeMap.moveCamera(CameraUpdateFactory.changeLatLng(LatLng(39.069389, 115.874770)))
                    // 设置缩放级别
                    gaoDeMap.moveCamera(CameraUpdateFactory.zoomTo(15f))
                    // 设置最大缩放级别
                    gaoDeMap.maxZoomLevel = 17f
                    // The blue dot updates every 2000 ms and uses a custom icon. With
                    // LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER, the icon turns with the device
                    // heading but does not pull the camera to the user.
                    gaoDeMap.myLocationStyle =
                        MyLocationStyle().apply {
                            interval(2000)
                            strokeWidth(0f)
                            strokeColor(color)
                            radiusFillColor(color)
                            myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.scl_loc_ic))
                            myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER)
                            showMyLocation(true)
                        }
                    gaoDeMap.isMyLocationEnabled = true
                    // A missing fix, or one with a latitude or longitude of exactly 0.0, is
                    // treated as no position and sets latLng to null.
                    gaoDeMap.addOnMyLocationChangeListener { location ->
                        latLng =
                            if (location == null || location.latitude == 0.0 || location.longitude == 0.0) {
                                null
                            } else {
                                LatLng(location.latitude, location.longitude)
                            }
                        // The camera bounds are built only once, on the first valid location fix
                        // that arrives while a station marker exists. After that, every later fix
                        // re-animates to those same stored bounds instead of rebuilding them.
                        if (lineCenterBounds == null && latLng != null) {
                            // The bounds include every station marker plus the user's position, so
                            // both fit on screen, padded by 150 px on three sides and 200 px on
                            // the fourth.
                            lineCenterBounds =
                                if (stationMarkers.isNotEmpty()) {
                                    val bound = LatLngBounds.builder()
                                    stationMarkers.forEach {
                                        bound.include(it.position)
                                    }
                                    bound.include(latLng)
                                    CameraUpdateFactory.newLatLngBoundsRect(bound.build(), 150, 150, 150, 200)
                                } else {
                                    null
                                }
                        }
                        lineCenterBounds?.let {
                            gaoDeMap.animateCamera(it)
                        }
                    }

                    // A latitude or longitude at or below 10 counts as unusable. A toast reports
                    // it, no marker is added, and the camera stays on its fixed starting point.
                    if (lat <= 10 || lng <= 10) {
                        try {
                            activity.showToast("无法获取站点位置")
                        } catch (e: Exception) {
                            activity.showToast(e.message.toString())
                        }
                    } else {
                        // The station's coordinates are converted from the GPS type into the map's
                        // own coordinate system before the marker is placed. Any exception here is
                        // shown as a toast with its message, and then no marker exists.
                        try {
                            val ll = LatLng(lat, lng)
                            // 坐标转换
                            val converter: CoordinateConverter = CoordinateConverter(activity)
                            // CoordType.GPS 待转换坐标类型
                            converter.from(CoordinateConverter.CoordType.GPS)
                            // sourceLatLng待转换坐标点 LatLng类型
                            converter.coord(ll)
                            // 执行转换操作
                            val desLatLng = converter.convert()
                            // The marker icon is a StationNameMarkerView rendered to a bitmap.
                            // anchor(0.5, 0.5) centres that bitmap on the converted point, and
                            // zIndex 9 draws it above markers with lower values.
                            val marker =
                                MarkerOptions().apply {
                                    icon(
                                        BitmapDescriptorFactory.fromView(
                                            StationNameMarkerView(activity).apply { setStationName(stationName) }
                                        )
                                    )
                                    position(desLatLng)
                                    perspective(false)
                                    anchor(0.5f, 0.5f)
                                    zIndex(9f)
                                }
                            stationMarkers.add(gaoDeMap.addMarker(marker))
                        } catch (e: Exception) {
                            activity.showToast(e.message.toString())
                        }
                    }
                }
            // The content is 80% of the screen width by 60% of its height. For example, 1080 by
            // 1920 gives 864 by 1152.
            setContentView(
                view,
                ViewGroup.LayoutParams((ScreenUtils.getScreenWidth() * 0.8f).toInt(), (ScreenUtils.getScreenHeight() * 0.6f).toInt())
            )
            // Destroys the map when the dialog goes away. This balances the onCreate call above
            // and releases the map's resources. The MapView is looked up again through view
            // because mMapView exists only inside the inflate block.
            setOnDismissListener {
                view.findViewById<MapView>(R.id.map_view)?.onDestroy()
            }
        }
    }

    /**
     * 二维码异常订单列表适配器
     */
    class InfoRVAdapter(
        itemDatas: List<QRExceptionOrderBean>?,
    ) : SimpleAdapter<QRExceptionOrderBean>(itemDatas, R.layout.recyclicer_con_car) {
        /**
         * Binds one QRExceptionOrderBean to a recycled row. Each branch sets the visibility of
         * every switched view, so a reused holder never keeps the previous row's layout.
         */
        override fun convert(
            holder: SimpleAdapter.BaseViewHolder,
            data: QRExceptionOrderBean,
            position: Int
        ) {
            data.amount
            holder.containerView!!.findViewById<TextView>(R.id.item_con_car).apply {
                text(data.getInLineInfo)
            }
            // When an exit station exists, the row shows entry and exit stations joined by the
            // image. Otherwise one line shows the entry station followed by "上车".
            if (!data.getOutStation.isNullOrEmpty()) {
                holder.containerView!!.findViewById<TextView>(R.id.item_con_in_two).setVisibility(View.GONE)
                holder.containerView!!.findViewById<TextView>(R.id.item_con_out).setVisibility(View.VISIBLE)
                holder.containerView!!.findViewById<TextView>(R.id.item_con_in).setVisibility(View.VISIBLE)
                holder.containerView!!.findViewById<ImageView>(R.id.item_con).setVisibility(View.VISIBLE)

                holder.containerView!!.findViewById<TextView>(R.id.item_con_in).apply {
                    text(data.getInStation)
                }

                holder.containerView!!.findViewById<TextView>(R.id.item_con_out).apply {
                    text(data.getOutStation)
                }
            } else {
                holder.containerView!!.findViewById<TextView>(R.id.item_con_in_two).setVisibility(View.VISIBLE)
                holder.containerView!!.findViewById<TextView>(R.id.item_con_out).setVisibility(View.GONE)
                holder.containerView!!.findViewById<TextView>(R.id.item_con_in).setVisibility(View.GONE)
                holder.containerView!!.findViewById<ImageView>(R.id.item_con).setVisibility(View.GONE)
                holder.containerView!!.findViewById<ImageView>(R.id.item_con).setVisibility(View.GONE)
                holder.containerView!!.findViewById<TextView>(R.id.item_con_in_two).apply {
                    text(data.getInStation + "    上车")
                }
            }

            // The entry time is shown as the bean holds it, with no formatting.
            holder.containerView!!.findViewById<TextView>(R.id.item_con_time).apply {
                text(data.getInTime)
            }
            holder.containerView!!.findViewById<TextView>(R.id.item_con_money).apply {
                // realAmount is divided by 100 and formatted to two decimals, so 250 shows as a
                // two-decimal amount in yuan.
                text(NumberUtils.format(data.realAmount / 100, 2))
            }
        }
    }

    /**
     * Renders payment options for createPayTypeDialog. curBalance and isFull are fixed for the
     * adapter's lifetime and are read through getBalance and isFull.
     */
    class PayTypeRVAdapter(
        itemDatas: MutableList<PayTypeBean>?,
        private val curBalance: Double,
        private val isFull: Boolean
    ) :
        SimpleAdapter<PayTypeBean>(itemDatas, R.layout.item_recycler_pay_type) {
        fun getBalance() = curBalance

        fun isFull() = isFull

        override fun convert(holder: SimpleAdapter.BaseViewHolder, data: PayTypeBean, position: Int) {
            holder.containerView!!.findViewById<TextView>(R.id.tvName).text = data.name
            // Only "count", "wx" and "ali" get an icon and a selection state. Any other type shows
            // just its name.
            when (data.type) {
                "count" -> {
                    holder.containerView!!.findViewById<TextView>(R.id.tvInfo).visibility = View.VISIBLE
                    // The "count" row is disabled when there is no user, when the user's
                    // isOPenAccount is 0, or when isFull is false. For example, a logged-in user
                    // with an opened account but isFull false gets the low-balance text, while no
                    // user with isFull true gets "未开通".
                    if (UserSession.getUser() == null || (UserSession.getUser()?.isOPenAccount == 0 || !isFull())) {
                        holder.itemView.isEnabled = false
                        holder.containerView!!.findViewById<ImageView>(R.id.imgIsSelect).setImageResource(R.mipmap.ic_xz_un)
                        holder.containerView!!.findViewById<TextView>(R.id.tvName).setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_wallet_un, 0, 0, 0)
                        if (!isFull()) {
                            holder.containerView!!.findViewById<TextView>(R.id.tvInfo).text("(可用余额￥${MoneyUtil.divideAmount(getBalance(), 100.0)},可用余额不足)")
                        } else {
                            holder.containerView!!.findViewById<TextView>(R.id.tvInfo).text("未开通")
                        }
                    } else {
                        // This is the only branch where "count" is enabled: a user exists, the
                        // flag is not 0, and isFull is true. Only here is the selection icon tied
                        // to isSelected.
                        holder.itemView.isEnabled = true
                        holder.containerView!!.findViewById<ImageView>(R.id.imgIsSelect).setImageResource(R.mipmap.ic_xz)
                        holder.containerView!!.findViewById<TextView>(R.id.tvName).setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_wallet, 0, 0, 0)
                        holder.containerView!!.findViewById<TextView>(R.id.tvInfo).text("(余额￥${MoneyUtil.divideAmount(getBalance(), 100.0)})")
                        holder.containerView!!.findViewById<ImageView>(R.id.imgIsSelect).isSelected = data.isSelected
                    }
                }

                "wx" -> {
                    // wx and ali hide the info text with INVISIBLE, so it keeps its space in the
                    // row layout. Their selection icon follows isSelected.
                    holder.containerView!!.findViewById<TextView>(R.id.tvInfo).visibility = View.INVISIBLE
                    holder.containerView!!.findViewById<TextView>(R.id.tvName).setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_payment_logo_03, 0, 0, 0)
                    holder.containerView!!.findViewById<ImageView>(R.id.imgIsSelect).isSelected = data.isSelected
                }

                "ali" -> {
                    holder.containerView!!.findViewById<TextView>(R.id.tvInfo).visibility = View.INVISIBLE
                    holder.containerView!!.findViewById<TextView>(R.id.tvName).setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_payment_logo_01, 0, 0, 0)
                    holder.containerView!!.findViewById<ImageView>(R.id.imgIsSelect).isSelected = data.isSelected
                }

                else -> {
                }
            }
        }
    }
}
