/*
 * Hosts the five main pages in a ViewPager under a CommonTabLayout and keeps the two in step: a
 * tab tap sets the pager's page, and a page change sets the tab. The page fragments are created
 * once with this fragment and returned by the adapter. HomeFragment is given this fragment, whose
 * selectTab and moveToFragment change the page from outside.
 */
package com.welraria.bjfy.customer.ui.main

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.CommonTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.welraria.bjfy.customer.R
import com.welraria.bjfy.customer.base.BaseFragment
import com.welraria.bjfy.customer.base.BaseViewModel
import com.welraria.bjfy.customer.ui.home.HomeFragment
import com.welraria.bjfy.customer.ui.information.InformationFragment
import com.welraria.bjfy.customer.ui.mine.MineFragment
import com.welraria.bjfy.customer.ui.qr.bus.QrFragment
import com.welraria.bjfy.customer.ui.qr.custom.CustomQrFragment
import com.welraria.bjfy.customer.view.TabEntity

/**
 * The main tabs: home 0, ride code 1, custom-bus tickets 2, news 3, mine 4. Only the visible page
 * is resumed.
 */
class MainFragment : BaseFragment<BaseViewModel>() {

    /**
     * Tab labels, in the same order as pages.
     */
    private val titles = listOf("首页", "乘车码", "定制票", "资讯", "我的")

    private val homeFragment = HomeFragment()

    private val pages: List<Fragment> = listOf(homeFragment, QrFragment(), CustomQrFragment(), InformationFragment(), MineFragment())

    override fun getLayoutId(): Int = R.layout.fragment_main

    override fun initView(savedInstanceState: Bundle?) {
        homeFragment.setMainFragment(this)
        val pager = requireView().findViewById<ViewPager>(R.id.vpMain)
        val tabs = requireView().findViewById<CommonTabLayout>(R.id.tabMain)
        // A limit of pages.size keeps all five pages' views alive while swiping.
        pager.offscreenPageLimit = pages.size
        // Pages other than the current one go no further than STARTED; only the shown page is
        // resumed.
        pager.adapter = object : FragmentPagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = pages.size
            override fun getItem(position: Int) = pages[position]
        }
        tabs.setTabData(ArrayList(titles.map { TabEntity(it) }))
        tabs.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                pager.currentItem = position
            }

            override fun onTabReselect(position: Int) {}
        })
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                tabs.currentTab = position
            }
        })
    }

    fun selectTab(index: Int) = moveToFragment(index)

    /** Shows tab and page index; an index out of range is ignored. */
    fun moveToFragment(index: Int) {
        if (index in pages.indices) {
            // Setting the pager's page also moves the tab through the page-change listener.
            requireView().findViewById<ViewPager>(R.id.vpMain).currentItem = index
        }
    }
}
