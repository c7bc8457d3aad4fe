/*
 * Builds the home screen's menu entries and opens the screen for a tapped entry. getMenuItems
 * returns labelled icons in a fixed order, and openMenuItem later maps a label back to a
 * destination, so both must use identical label strings. A fifth entry is added only when two
 * separate AppConfigHelper checks agree.
 */
package com.welraria.bjfy.customer.ui.home.data

import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import com.blankj.utilcode.util.ActivityUtils
import com.welraria.bjfy.customer.R
import com.welraria.bjfy.customer.ui.formulatebus.BusHomeActivity
import com.welraria.bjfy.customer.ui.h5.WebAppActivity
import com.welraria.bjfy.customer.ui.nfc.query.business.BusinessActivity
import com.welraria.bjfy.customer.ui.officialcar.OfficialCarActivity
import com.welraria.bjfy.customer.ui.plan.PlanActivity
import com.welraria.bjfy.customer.ui.realbus.RealBusActivity
import com.welraria.bjfy.customer.util.AppConfigHelper

object HomeMenu {
  //菜单项
  fun getMenuItems(): ArrayList<MenuItem> {
    // A new list is built on every call, so a caller may change the result without affecting later
    // calls.
    var tags = ArrayList<MenuItem>()
    tags.add(MenuItem("实时公交", R.drawable.ic_menu_real_bus))
    tags.add(MenuItem("卡业务办理", R.drawable.ic_menu_bus_card))
    tags.add(MenuItem("线路规划", R.drawable.ic_menu_bus_plan))
    tags.add(MenuItem("定制公交", R.drawable.ic_menu_bus_customized))
    // The last entry is added only when the config does not hide it and isElasticityEnabled also
    // returns true; otherwise the list holds just the four entries above.
    if(!AppConfigHelper.isElasticityHidden()){
      addElasticityItem(tags)
    }

    return tags
  }

  fun isElasticityEnabled(): Boolean {
    return AppConfigHelper.getConfig().isElasticity
  }

  private fun addElasticityItem(tags: ArrayList<MenuItem>) {
    if (isElasticityEnabled()) {
      tags.add(MenuItem("弹性接驳", R.drawable.ic_menu_flexible_bus))
    }
  }

  fun openMenuItem(name: String, context: Context) {
    // Labels are matched exactly, so a name with no case, including any typo, falls into else and
    // does nothing. getMenuItems never adds 公务用车, so that case runs only when a caller supplies
    // that name some other way.
    when (name) {
      "实时公交" -> ActivityUtils.startActivity(Intent(context, RealBusActivity::class.java))
      "卡业务办理" -> ActivityUtils.startActivity(Intent(context, BusinessActivity::class.java))
      "线路规划" -> ActivityUtils.startActivity(Intent(context, PlanActivity::class.java))
      "定制公交" -> ActivityUtils.startActivity(Intent(context, BusHomeActivity::class.java))
      "公务用车" -> ActivityUtils.startActivity(Intent(context, OfficialCarActivity::class.java))
      "弹性接驳" -> AppConfigHelper.startActivity(
          context,
          WebAppActivity::class.java,
          bundleOf("url" to "https://flex.transit.example/shuttle/index.html")
      )
      else -> {}
    }
  }


  /**
   * A menu entry whose equality depends on both name and icon.
   */
  class MenuItem(val name: String, val icon: Int) {
    override fun toString(): String {
      return "HOME(name=$name, icon=$icon)"
    }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is MenuItem) return false

      if (name != other.name) return false
      if (icon != other.icon) return false

      return true
    }

    /**
     * Combines the same two fields that equals compares, so equal items hash alike. For example, a
     * name hashing to 10 with icon 5 gives 31*10+5 = 315.
     */
    override fun hashCode(): Int {
      var result = name.hashCode()
      result = 31 * result + icon
      return result
    }

  }
}
