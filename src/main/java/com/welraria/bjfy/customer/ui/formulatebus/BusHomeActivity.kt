/*
 * Hosts the two custom-bus tabs in a ViewPager that is linked to a TabLayout. One tab lists nearby
 * classes and the other lists what the user submitted.
 */
package com.welraria.bjfy.customer.ui.formulatebus

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.welraria.bjfy.customer.R
import com.welraria.bjfy.customer.base.BaseActivity
import com.welraria.bjfy.customer.base.BaseViewModel
import com.welraria.bjfy.customer.ui.formulatebus.submit.line.TheLinesFragment
import com.welraria.bjfy.customer.ui.formulatebus.submit.mine.MySubmitFragment

/** 定制公交: the classes near the user, and the lines the user asked for. */
class BusHomeActivity : BaseActivity<BaseViewModel>() {

    override fun getLayoutId(): Int = R.layout.activity_bus_home

    override fun initView(savedInstanceState: Bundle?) {
        applyStatusBarPadding(findViewById(R.id.flToolbar))
        findViewById<View>(R.id.imgBack).setOnClickListener { finish() }
        val titles = listOf("附近班次", "我的提交")
        // The fragments are created once here and returned as they are by getItem. titles and
        // pages must stay the same length and in the same order, or a tab will show the wrong
        // title.
        val pages = listOf(TheLinesFragment(), MySubmitFragment())
        val pager = findViewById<ViewPager>(R.id.vpBusHome)
        // With this behaviour only the visible page is resumed and the other stays started. Each
        // fragment's onResume work therefore runs when its tab is selected.
        pager.adapter = object : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = pages.size
            override fun getItem(position: Int) = pages[position]
            override fun getPageTitle(position: Int) = titles[position]
        }
        // The tabs take their labels from getPageTitle and follow the pager's selection both ways.
        findViewById<TabLayout>(R.id.tabBusHome).setupWithViewPager(pager)
    }
}
