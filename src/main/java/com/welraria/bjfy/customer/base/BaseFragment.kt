/*
 * Base for fragments: once the view exists, it creates the fragment's view model from the type
 * argument, ties its loading flag to showLoading and hideLoading, then runs the setup hooks.
 */
package com.welraria.bjfy.customer.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.BarUtils

/**
 * onViewCreated runs initView, initListener, initLocation and loadData, in that order.
 */
abstract class BaseFragment<VM : BaseViewModel> : Fragment() {

    lateinit var viewModel: VM

    abstract fun getLayoutId(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ViewModelProvider(this) scopes the model to this fragment rather than its activity, so
        // the model is not shared with the host screen.
        viewModel = ViewModelProvider(this).get(BaseActivity.viewModelClass(javaClass))
        // viewLifecycleOwner stops these updates when the fragment's view is destroyed, while the
        // model itself lives on with the fragment.
        viewModel.loading.observe(viewLifecycleOwner) { if (it) showLoading() else hideLoading() }
        initView(savedInstanceState)
        initListener(savedInstanceState)
        initLocation()
        loadData()
    }

    open fun initView(savedInstanceState: Bundle?) {}

    open fun initListener(savedInstanceState: Bundle?) {}

    open fun initLocation() {}

    open fun loadData() {}

    open fun showLoading() {}

    open fun hideLoading() {}

    fun applyStatusBarPadding(view: View) {
        view.setPadding(view.paddingLeft, view.paddingTop + BarUtils.getStatusBarHeight(), view.paddingRight, view.paddingBottom)
    }

    fun setStatusBarLightMode(light: Boolean) {
        BarUtils.setStatusBarLightMode(requireActivity(), light)
    }
}
