/*
 * Opens the line screen for a tapped line row. A null row is ignored; otherwise the intent carries
 * the row's route number and direction, plus the station currently selected in the bottom view.
 */
package com.welraria.bjfy.customer.ui.station

import android.content.Context
import android.content.Intent
import com.welraria.bjfy.customer.net.bean.StationLineBean
import com.welraria.bjfy.customer.ui.line.LineActivity

class LineLauncher(private val context: Context, private val view: StationBottomView):Function2<Int, StationLineBean?, Unit>{
    override fun invoke(position: Int, bean: StationLineBean?) {
        bean?:return
        Intent(context,LineActivity::class.java).run {
            putExtra("line_routeNo",bean.routeNo)
            putExtra("line_direction",bean.direction)
            // The station is read from the view when the row is tapped, so it follows the switch
            // button.
            putExtra("line_stationNo",view.stations[view.currentIndex].stationNo)
            putExtra("line_stationName",view.stations[view.currentIndex].stationName)
            context.startActivity(this)
        }
    }
}
