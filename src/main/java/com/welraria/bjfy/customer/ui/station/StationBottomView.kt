/*
 * Bottom sheet for the station screen: it lists the lines at the selected station and shows that
 * station's name, the count of same-named stations and, optionally, the distance. The stations
 * list and currentIndex are shared state: setStations fills them, the switch button cycles
 * currentIndex, and LineLauncher reads both when a row is tapped. setStations must run before the
 * switch or a row is tapped, since both index into stations. InfoRVAdapter binds the rows and
 * sends collect-icon taps straight to the hosting StationActivity.
 */
package com.welraria.bjfy.customer.ui.station

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.NumberUtils
import com.welraria.bjfy.customer.R
import com.welraria.bjfy.customer.net.bean.StationBean
import com.welraria.bjfy.customer.net.bean.StationLineBean
import com.yinglan.scrolllayout.content.ContentScrollView
import com.zd.corelibrary.base.SimpleAdapter
import com.zd.corelibrary.ext.text

class StationBottomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    val csvBottomContent: ContentScrollView
    private val stationNameView: TextView
    private val switchView: TextView
    private val infoView: TextView
    private val recycler: RecyclerView
    private val layout: ConstraintLayout

    private val adapter: InfoRVAdapter
    internal val stations = ArrayList<StationBean>()
    /**
     * Index of the shown station. setStations keeps this value, so a new list must hold an element
     * at this index.
     */
    internal var currentIndex = 0
    private var showDistance = true

    init {
        // layout resource of this view
        val view = LayoutInflater.from(context).inflate(R.layout.view_station_bottom, this, true)
        csvBottomContent = view.findViewById(R.id.csvBottomContent)
        stationNameView = view.findViewById(R.id.tvStation)
        infoView = view.findViewById(R.id.tvInfo)
        switchView = view.findViewById(R.id.tvSwitch)
        recycler = view.findViewById(R.id.recycler)
        layout = view.findViewById(R.id.layout)

        recycler.layoutManager = LinearLayoutManager(context)
        adapter = InfoRVAdapter(arrayListOf())
        adapter.setOnItemClickListener(LineLauncher(context, this))
        recycler.adapter = adapter
    }

    /**
     * Measures the content layout with unspecified width and height, so the result is its natural
     * height, whatever the parent allows.
     */
    fun getHi(): Int {
        val widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        layout.measure(widthSpec, heightSpec)
        return layout.measuredHeight
    }

    /**
     * Hands the callback to the adapter, whose setCollectListener body is empty, so onCollect is
     * never stored or called from here.
     */
    fun setCollectListener(onCollect: ((Int) -> Unit)?) {
        adapter.setCollectListener(onCollect)
    }

    fun setLines(datas: List<StationLineBean>?) {
        // A null list is ignored and the previous rows stay.
        if (datas!=null) {
            adapter.setData(datas)
        }
    }

    fun setSwitchListener(onSwitch: (Int) -> Unit) {
        switchView.setOnClickListener {
            // Wraps around: with three stations, index 2 goes back to 0. The callback runs before
            // the name and info text change.
            if (currentIndex + 1 == stations.size) {
                currentIndex = 0
            } else {
                currentIndex++
            }
            onSwitch(currentIndex)
            stationNameView.text = stations[currentIndex].stationName
            refreshInfoText()
        }
    }

    fun setStations(datas: List<StationBean>) {
        stations.clear()
        stations.addAll(datas)
        stationNameView.text = datas[currentIndex].stationName
        if (stations.size > 1) {
            switchView.visibility = View.VISIBLE
        } else {
            switchView.visibility = View.GONE
        }
        refreshInfoText()
    }

    private fun refreshInfoText() {
        // Distances above 1000 are shown in kilometres with two decimals, while exactly 1000 stays
        // in metres.
        if (showDistance) {
            if (stations[currentIndex].distance > 1000) {
                val distance = NumberUtils.format(stations[currentIndex].distance / 1000, 2)
                infoView.text = "${stations.size}个同名站台 | 距您$distance" + "千米"
            } else {
                infoView.text =
                    "${stations.size}个同名站台 | 距您${stations[currentIndex].distance}米"
            }
        } else {
            infoView.text = "${stations.size}个同名站台"
        }
    }

    /**
     * Only stores the flag. The text changes on the next setStations or switch tap, so call this
     * before setStations.
     */
    fun setShowDistance(show: Boolean) {
        showDistance = show
    }

    // item layout resource
    class InfoRVAdapter(itemDatas: ArrayList<StationLineBean>) :
        SimpleAdapter<StationLineBean>(itemDatas, R.layout.item_station_line) {

        override fun convert(holder: BaseViewHolder, data: StationLineBean, position: Int) {
            holder.itemView.run {
                // The row must be hosted in StationActivity, whose toggleCollect receives the
                // tapped position.
                val activity = context as StationActivity
                findViewById<TextView>(R.id.tvLineName).text = data.routeName
                findViewById<TextView>(R.id.tv2Station).text = "开往 ${data.endRouteName}"
                findViewById<ImageView>(R.id.imgCollect).apply {
                    // The icon is selected only when collectTag is exactly "1".
                    isSelected = data.collectTag == "1"
                    setOnClickListener { activity.toggleCollect(position) }

                }
                // The icon and colour are reset first because row views are reused. Otherwise a
                // row whose status is not "0" could keep the bus icon and colour from an earlier
                // row.
                findViewById<TextView>(R.id.tvNextTime).setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    0,
                    0
                )
                findViewById<TextView>(R.id.tvNextTime).setTextColor(Color.parseColor("#73000000"))
                when (data.busStatus) {
                    "0" -> {
                        // bus status icon
                        findViewById<TextView>(R.id.tvNextTime).setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.map_bus_right,
                            0,
                            0,
                            0
                        )
                        // When zero stops remain, an arriving-soon message is shown; otherwise the
                        // estimated minutes and stop count are shown.
                        if (data.intervalStation == 0) {
                            findViewById<TextView>(R.id.tvNextTime).text("车辆即将到站")
                            findViewById<TextView>(R.id.tvNextTime).setTextColor(Color.parseColor("#FF262626"))
                        } else {
                            findViewById<TextView>(R.id.tvNextTime).text("预计${data.intervalTime}分钟  ${data.intervalStation}站")
                            findViewById<TextView>(R.id.tvNextTime).setTextColor(Color.parseColor("#FF262626"))
                        }
                    }

                    "1" -> findViewById<TextView>(R.id.tvNextTime).text("不在运营时间")
                    "2" -> findViewById<TextView>(R.id.tvNextTime).text("等待首站发车")
                    else -> findViewById<TextView>(R.id.tvNextTime).text("暂无到站预报")
                }
            }
        }

        fun setCollectListener(function: ((Int) -> Unit)?) {

        }
    }
}
