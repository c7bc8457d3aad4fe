/*
 * Draws a station or route marker for an AMap map as a bitmap. In init the view inflates
 * view_map_station into itself and binds the child views. setType then uses an integer type and a
 * string to decide which children are visible and what icon or text they show. createDescriptor
 * builds a fresh view, applies setType and turns the view into a BitmapDescriptor, while each
 * instance loads its icon drawables lazily.
 */
package com.welraria.bjfy.customer.ui.line.marker

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.amap.api.maps.model.BitmapDescriptor
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.welraria.bjfy.customer.R
import com.welraria.bjfy.customer.ui.formulatebus.classes.ClassesDetailsActivity
import com.zd.corelibrary.ext.text
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

open class MapStationView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * These are bound once in init from the inflated layout and never rebound, so setType only
     * changes their visibility, images and text.
     */
    private lateinit var stationNameView: TextView
    private lateinit var stationIconView: ImageView
    private lateinit var stationNoView: TextView
    private lateinit var walkIconView: ImageView
    private lateinit var busIconView: ImageView
    private lateinit var bottomNameView: TextView
    private lateinit var classesUpView: TextView
    private lateinit var classesDownView: TextView

    /**
     * Each lazy drawable is read from resources on first access by this instance, and
     * createDescriptor makes a new view per call, so each marker loads again the drawables its
     * type needs.
     */
    private val startImg: Drawable by lazy {
        context.resources.getDrawable(R.mipmap.line_start)
    }
    private val endImg: Drawable by lazy {
        context.resources.getDrawable(R.mipmap.line_end)
    }
    private val branchImg: Drawable by lazy {
        context.resources.getDrawable(R.mipmap.line_default)
    }
    private val stationSelectImg: Drawable by lazy {
        context.resources.getDrawable(R.mipmap.line_select)
    }
    private val busImg: Drawable by lazy {
        context.resources.getDrawable(R.mipmap.ic_bus_icon)
    }

    /**
     * Inflating with this as the root adds the layout's children to this FrameLayout, so the
     * findViewById calls below search that content; setType needs these fields to be set here.
     */
    init {
        val root = LayoutInflater.from(context).inflate(R.layout.view_map_station, this)
        stationNameView = root.findViewById(R.id.tvStationName)
        stationIconView = root.findViewById(R.id.ivStation)
        stationNoView = root.findViewById(R.id.tvStationNo)
        walkIconView = root.findViewById(R.id.tvStationWalk)
        busIconView = root.findViewById(R.id.tvBus)
        bottomNameView = root.findViewById(R.id.tvStationNameBottom)
        classesUpView = root.findViewById(R.id.tvBusClassesUp)
        classesDownView = root.findViewById(R.id.tvBusClassesDown)
    }

    /**
     * The walk, bus and both classes views are reset on every call, so a reused view never keeps
     * them from an earlier type, and the number view gets stationNo. Each branch sets the name,
     * icon and number views' visibility itself. Types not listed get only this reset.
     */
    fun setType(type: Int, stationNo: String = "") {
        stationNoView.text(stationNo)
        walkIconView.visibility = GONE
        busIconView.visibility = GONE
        classesUpView.visibility = GONE
        classesDownView.visibility = GONE

        when (type) {
            // This is the start marker, so the start icon is always shown and stationNo picks the
            // label. If it equals ClassesDetailsActivity.time_stationNo the up classes view shows,
            // if it equals return_time_stationNo the down one shows, and otherwise the station
            // number shows.
            0 -> {
                stationIconView.setImageDrawable(startImg)
                stationIconView.visibility = VISIBLE
                stationNameView.visibility = GONE
                stationNoView.visibility = GONE
                if (stationNo == ClassesDetailsActivity.time_stationNo) {
                    classesUpView.visibility = VISIBLE
                } else if (stationNo == ClassesDetailsActivity.return_time_stationNo) {
                    classesDownView.visibility = VISIBLE
                } else {
                    stationNoView.visibility = VISIBLE
                }
            }
            // Both the icon and the name are hidden, which leaves only the text set from
            // stationNo.
            1 -> {
                stationNameView.visibility = GONE
                stationIconView.visibility = GONE
                stationNoView.visibility = VISIBLE
            }
            // The number shows with whatever image the icon view already holds, because this
            // branch sets no drawable.
            2 -> {
                stationNoView.visibility = VISIBLE
                stationIconView.visibility = VISIBLE
                stationNameView.visibility = GONE
            }
            // This is the end marker, which makes the same label choice as type 0 but uses the end
            // icon.
            3 -> {
                stationIconView.setImageDrawable(endImg)
                stationIconView.visibility = VISIBLE
                stationNameView.visibility = GONE
                stationNoView.visibility = GONE
                if (stationNo == ClassesDetailsActivity.time_stationNo) {
                    classesUpView.visibility = VISIBLE
                } else if (stationNo == ClassesDetailsActivity.return_time_stationNo) {
                    classesDownView.visibility = VISIBLE
                } else {
                    stationNoView.visibility = VISIBLE
                }
            }
            // Only the walk icon stays visible, and its image is not set here.
            5 -> { // 步行
                stationNameView.visibility = GONE
                stationIconView.visibility = GONE
                stationNoView.visibility = GONE
                walkIconView.visibility = VISIBLE
            }
            // Only the bus icon is shown, and busImg is loaded on the first use of the lazy field.
            6 -> { // 巴士
                stationNameView.visibility = GONE
                stationIconView.visibility = GONE
                stationNoView.visibility = GONE
                walkIconView.visibility = GONE
                busIconView.visibility = VISIBLE
                busIconView.setImageDrawable(busImg)
            }
            // Here stationNo is used as the name text, not as a number, next to the unselected
            // station image.
            7 -> {
                stationNoView.visibility = GONE
                stationIconView.visibility = VISIBLE
                stationNameView.visibility = VISIBLE
                stationNameView.setTextColor(Color.parseColor("#D8000000"))
                stationIconView.setImageResource(R.mipmap.line_select_un)
                stationNameView.text(stationNo)
            }
            // This is the same layout as type 7 but with the select image and a different name
            // colour, so types 7 and 8 draw the two states of one station.
            8 -> {
                stationNoView.visibility = GONE
                stationIconView.visibility = VISIBLE
                stationNameView.visibility = VISIBLE
                stationNameView.setTextColor(Color.parseColor("#00A862"))
                stationIconView.setImageResource(R.mipmap.line_select)
                stationNameView.text(stationNo)
            }
            // The branch icon is shown with stationNo as its name, and this is the type named
            // BRANCH_LOCATION below.
            9 -> { // 枝节点
                stationIconView.setImageDrawable(branchImg)
                stationNameView.text(stationNo)
                stationIconView.visibility = VISIBLE
                stationNameView.visibility = VISIBLE
                stationNoView.visibility = GONE
            }
            // stationNo is shown in the bottom name view, and no other branch changes that view's
            // visibility.
            10 -> {
                stationNameView.visibility = GONE
                stationIconView.visibility = GONE
                stationNoView.visibility = GONE
                bottomNameView.visibility = VISIBLE
                bottomNameView.text(stationNo)
            }
            // Only the up classes view is shown, without the check against stationNo that types 0
            // and 3 make.
            11 -> {
                stationNameView.visibility = GONE
                stationIconView.visibility = GONE
                stationNoView.visibility = GONE
                classesUpView.visibility = VISIBLE
            }
            // This matches type 11 but shows only the down classes view.
            12 -> {
                stationNameView.visibility = GONE
                stationIconView.visibility = GONE
                stationNoView.visibility = GONE
                classesDownView.visibility = VISIBLE
            }
        }
    }

    companion object {
        /** The type of an outlet's marker: its icon and name. */
        const val BRANCH_LOCATION = 9

        /**
         * 将指定类型的站点视图生成地图标记图标
         */
        @JvmStatic
        fun createDescriptor(type: Int, stationNo: String = ""): BitmapDescriptor {
            // The view is built with the factory's context, and a new view is made on each call,
            // so no settings from one marker carry over to the next.
            val context = BitmapDescriptorFactory.getContext()
            val view = MapStationView(context).apply {
                setType(type, stationNo)
            }
            return BitmapDescriptorFactory.fromView(view)
        }
    }
}
