/*
 * Shows a list of bus lines near the user and opens a class detail screen when one is tapped. Each
 * resume starts a load. The load uses the cached coordinate if there is one; otherwise it requests
 * a fresh location, stores it in both App.location and the latLng field, then asks the view model
 * for lines. Results switch the multi-state view between the empty, content and error states. A
 * location failure shows a prompt to open the location settings, and a request failure shows a
 * button that reruns the load with the spinner.
 */
package com.welraria.bjfy.customer.ui.formulatebus.submit.line

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.amap.api.maps.model.LatLng
import com.welraria.bjfy.customer.R
import com.welraria.bjfy.customer.base.App
import com.welraria.bjfy.customer.base.BaseFragment
import com.welraria.bjfy.customer.net.bean.QueryLineBean
import com.welraria.bjfy.customer.ui.formulatebus.classes.ClassesDetailsActivity
import com.welraria.bjfy.customer.util.AppExitHelper
import com.welraria.bjfy.customer.util.LatLngConverter
import com.welraria.bjfy.customer.util.LocationUtil
import com.welraria.bjfy.customer.util.MoneyUtil
import com.welraria.bjfy.customer.view.MultiStateView
import com.zd.corelibrary.base.SimpleAdapter
import com.zd.corelibrary.ext.text
import kotlinx.android.synthetic.main.fragment_the_lines.*
import kotlinx.android.synthetic.main.item_the_lines_info.*

class TheLinesFragment : BaseFragment<TheLineViewModel>() {

    override fun getLayoutId() = R.layout.fragment_the_lines


    // Seeds latLng from the app-wide last location only when it counts as a successful fix;
    // otherwise latLng stays null and loadLines will request a new location.
    override fun initLocation() {
        if (LatLngConverter.isLocateSuccess(App.location)) {
            latLng = LatLngConverter.toLatLng(App.location!!)
        }
    }

    private val adapter: TheLinesAdapter by lazy { TheLinesAdapter() }
    private var latLng: LatLng? = null

    override fun onResume() {
        super.onResume()
        // The spinner only appears while the list is still empty, so later resumes refresh the
        // shown items without it.
        loadLines(adapter.itemCount == 0)
    }


    override fun initView(savedInstanceState: Bundle?) {
        rv_the_lines.adapter = adapter
        adapter.setOnItemClickListener { _, item ->
            item?.run {
                // A missing class number is sent as an empty string, so the extra is always
                // present.
                startActivity(
                    Intent(requireContext(), ClassesDetailsActivity::class.java)
                        .putExtra("bus_class_no", classNo ?: "")
                )
            }
        }
    }

    private fun loadLines(isNeedLoading: Boolean) {
        if (isNeedLoading) showLoading()

        // Copied into a local so the null check smart-casts, since the field is a mutable var.
        val latLng = this.latLng
        if (latLng == null) {
            LocationUtil.requestLocation {
                if (LatLngConverter.isLocateSuccess(it)) {
                    // Caching the fix in both places lets later loads skip the location request.
                    App.location = it
                    this@TheLinesFragment.latLng = LatLngConverter.toLatLng(it!!)
                    queryLines(this@TheLinesFragment.latLng!!)
                } else {
                    // The spinner is hidden here directly because this path never reaches
                    // queryLines, whose last callback would hide it.
                    hideLoading()
                    showNoLocation()
                }
            }
        } else {
            queryLines(latLng)
        }
    }

    private fun queryLines(latLng: LatLng) {
        // Coordinates are passed as strings, longitude before latitude, followed by the success,
        // error and final callbacks.
        viewModel.fetchLines("1", latLng.longitude.toString(), latLng.latitude.toString(), {
            // A null or empty result shows the empty state and leaves the adapter's previous data
            // in place.
            if (it.isNullOrEmpty()) return@fetchLines msv_the_lines.setViewState(MultiStateView.ViewState.EMPTY)
            msv_the_lines.setViewState(MultiStateView.ViewState.CONTENT)
            adapter.setData(it)
        }, { exception ->
            showNetworkError()
            activity?.let {
                Toast.makeText(it.applicationContext, "${exception.code}:${exception.message}", Toast.LENGTH_SHORT).show()
            }
        }, {
            this@TheLinesFragment.hideLoading()
        })
    }

    private fun showNoLocation() {
        msv_the_lines.setViewState(MultiStateView.ViewState.ERROR)
        // If the view has no error layout, the error state is still set but its texts and button
        // are left unchanged.
        val errorView = msv_the_lines.getView(MultiStateView.ViewState.ERROR) ?: return
        val errorButton: Button = errorView.findViewById(R.id.ve_btn)
        val errorTvTitle: TextView = errorView.findViewById(R.id.ve_tv_title)
        val errorTvDesc: TextView = errorView.findViewById(R.id.ve_tv_desc)
        val errorImage: ImageView = errorView.findViewById(R.id.ve_image)
        errorImage.setImageResource(R.drawable.error_location)
        errorTvTitle.text = "无定位信息"
        errorTvDesc.text = "附近站点需要您当前的位置信息"
        errorButton.text = "去开启"
        errorButton.setOnClickListener {
            AppExitHelper.openLocationSettings(this@TheLinesFragment.requireActivity())
        }
    }

    private fun showNetworkError() {
        msv_the_lines.setViewState(MultiStateView.ViewState.ERROR)
        val errorView = msv_the_lines.getView(MultiStateView.ViewState.ERROR) ?: return
        val errorButton: Button = errorView.findViewById(R.id.ve_btn)
        val errorTvTitle: TextView = errorView.findViewById(R.id.ve_tv_title)
        val errorTvDesc: TextView = errorView.findViewById(R.id.ve_tv_desc)
        val errorImage: ImageView = errorView.findViewById(R.id.ve_image)
        errorImage.setImageResource(R.drawable.error_network)
        errorTvTitle.text = "网络连接失败"
        errorTvDesc.text = "请检查您的网络设置或重新加载"
        errorButton.text = "重新加载"
        errorButton.setOnClickListener {
            // Retry always shows the spinner and reuses the cached coordinate when one exists.
            loadLines(true)
        }
    }

    private inner class TheLinesAdapter : SimpleAdapter<QueryLineBean>(
            ArrayList(),
            R.layout.item_the_lines_info
    ) {
        override fun convert(holder: BaseViewHolder, data: QueryLineBean, position: Int) {
            // The label row is shown only for a non-empty discount label; its text is still set on
            // the later line either way.
            holder.itemBusMessage.visibility =
                    if (data.discountLabel.isNullOrEmpty().not()) View.VISIBLE else View.GONE

            holder.itemBusStart.text(data.startStationName)
            holder.itemBusEnd.text(data.endStationName)
            // The stored price is divided by 100 before display, so a price of 250 shows as 2.5 in
            // value.
            holder.itemBusMoney.text(MoneyUtil.div(data.price.toString(), "100"))
            holder.itemBusStartTime.text(data.classStartTime)
            holder.itemBusEndTime.text(data.classArriveTime)
            holder.itemBusNumber.text(data.classNo)
            holder.itemBusMessage.text(data.discountLabel)
        }
    }
}
