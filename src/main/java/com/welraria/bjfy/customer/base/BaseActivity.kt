/*
 * Base for screens: it builds the screen's view model from the subclass's type argument, ties the
 * model's loading flag to showLoading and hideLoading, and runs overridable setup hooks in a fixed
 * order. setupWindow runs before super.onCreate and before any view or viewModel exists. Every
 * hook from initArgs on may use both. viewModelClass is shared with BaseFragment.
 */
package com.welraria.bjfy.customer.base

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.uber.autodispose.ScopeProvider
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import java.lang.reflect.ParameterizedType

/**
 * onCreate runs the hooks in this order: setupWindow, setContentView(getLayoutId()), the view model
 * of the type argument, initArgs, initView, initRecyclerView, initData, initListener, createObserver,
 * requestLocation.
 */
abstract class BaseActivity<VM : BaseViewModel> : AppCompatActivity() {

    lateinit var viewModel: VM

    /**
     * Created on first use and tied to this activity's lifecycle, so AutoDispose can end a stream
     * at the matching lifecycle event.
     */
    val scopeProvider: ScopeProvider by lazy { AndroidLifecycleScopeProvider.from(this) }

    abstract fun getLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        setupWindow(savedInstanceState)
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        // Keyed by class in this activity's store, so after a rotation the same model, with its
        // running jobs, comes back.
        viewModel = ViewModelProvider(this).get(viewModelClass(javaClass))
        viewModel.loading.observe(this) { if (it) showLoading() else hideLoading() }
        initArgs(intent.extras)
        initView(savedInstanceState)
        initRecyclerView()
        initData()
        initListener()
        createObserver()
        requestLocation()
    }

    open fun setupWindow(savedInstanceState: Bundle?) {}

    open fun initArgs(bundle: Bundle?) {}

    open fun initView(savedInstanceState: Bundle?) {}

    open fun initRecyclerView() {}

    open fun initData() {}

    open fun initListener() {}

    open fun createObserver() {}

    open fun requestLocation() {}

    open fun showLoading() {}

    open fun hideLoading() {}

    open fun reload() {}

    open fun hideKeyboard() {
        KeyboardUtils.hideSoftInput(this)
    }

    /** Moves the view's content below the status bar. */
    fun applyStatusBarPadding(view: View) {
        view.setPadding(view.paddingLeft, view.paddingTop + BarUtils.getStatusBarHeight(), view.paddingRight, view.paddingBottom)
    }

    /** true gives dark status-bar icons. */
    fun setStatusBarLightMode(light: Boolean) {
        BarUtils.setStatusBarLightMode(this, light)
    }

    companion object {
        /** The VM type argument of the first generic superclass. */
        @Suppress("UNCHECKED_CAST")
        fun <VM> viewModelClass(type: Class<*>): Class<VM> {
            var current: Class<*> = type
            // The chain must reach a superclass written with a concrete class argument. For
            // example, a subclass declared as BaseActivity<ActViewModel>() yields ActViewModel. A
            // type variable in that place fails the cast.
            while (current.genericSuperclass !is ParameterizedType) {
                current = current.superclass
            }
            return (current.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<VM>
        }
    }
}
