/*
 * Hosts the main screen and runs startup work from initData: a permission request gated by a
 * stored flag, an optional user-info refresh into UserSession, push setup and an update check. A
 * found update opens a centered dialog, and its download button swaps that dialog's content for a
 * progress view. The download subscription is kept in downloadDisposable so that onDestroy can
 * cancel it. Back presses go to BackPressHandler first, and otherwise take two presses within two
 * seconds to close the activity. Companion helpers receive the activity explicitly.
 */
package com.welraria.bjfy.customer

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import cn.jpush.android.api.JPushInterface
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ScreenUtils
import com.welraria.bjfy.customer.base.BaseActivity
import com.welraria.bjfy.customer.net.bean.Update
import com.welraria.bjfy.customer.net.bean.UserUpdateEvent
import com.welraria.bjfy.customer.ui.main.MainFragment
import com.welraria.bjfy.customer.util.ApkInstaller
import com.welraria.bjfy.customer.util.AppConfigHelper
import com.welraria.bjfy.customer.util.AppExitHelper
import com.welraria.bjfy.customer.util.UserSession
import com.welraria.bjfy.customer.view.CenterDialogFactory
import com.tbruyelle.rxpermissions2.RxPermissions
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ObservableSubscribeProxy
import com.zd.corelibrary.ext.text
import com.zd.corelibrary.ext.showToast
import com.zd.corelibrary.utils.BackPressHandler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import zlc.season.rxdownload4.Progress
import zlc.season.rxdownload4.download
import zlc.season.rxdownload4.file

class MainActivity : BaseActivity<ActViewModel>() {

    /**
     * Built with this activity while the activity is being constructed, before initData uses it.
     */
    private val rxPermissions = RxPermissions(this)
    /**
     * Starts at 0, so the first press is always far more than 2000 ms later and only shows the
     * toast.
     */
    private var lastBackPressTime = 0L
    /**
     * Set by startDownload and disposed in onDestroy.
     */
    private var downloadDisposable: Disposable? = null

    override fun getLayoutId(): Int = R.layout.act_main

    override fun initArgs(bundle: Bundle?) {

    }

    override fun initData() {
        // The flag defaults to true, so the request runs when nothing has been stored yet.
        if (SPUtils.getInstance().getBoolean(IS_PERMISSION, true)) {
            requestPermissions()
        }
        if (!AppConfigHelper.shouldSkipUserInfo()) {
            loadUserInfo()
        }
        initJPush()
        checkUpdate()
    }

    private fun checkUpdate() {
        viewModel.checkUpdate({ update ->
            update?.let { handleUpdate(this, update) }
        }, { error ->
            error.fillInStackTrace()
        })
    }

    private fun loadUserInfo() {
        viewModel.getUserInfo({ userBean ->
            UserSession.clear()
            // The session is cleared before the null check, so a null user leaves it empty and
            // sends no event.
            userBean?.let {
                UserSession.saveUser(it)
                UserUpdateEvent.sendEvent(UserUpdateEvent.Update(true))
            }
        }, { error ->
            error.fillInStackTrace()
        })
    }

    private fun initJPush() {
        JPushInterface.init(this)

    }

    override fun onBackPressed() {
        // When the handler consumes the press, the two-press timer is neither checked nor reset.
        if (BackPressHandler.handle(this)) {
            return
        }
        val current = System.currentTimeMillis()
        // Presses at 10000 and 11500 ms are 1500 ms apart and close the activity; a press at 12500
        // after one at 10000 only moves the timestamp and shows the toast again.
        if (current - lastBackPressTime < 2000) {
            finish()
            return
        }
        lastBackPressTime = current
        showToast("再按一次退出")
    }

    override fun onDestroy() {
        // Disposing first stops progress and completion callbacks from touching the dialog once
        // the activity is gone.
        downloadDisposable?.dispose()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A missing extra gives -1 and skips the switch; a null intent gives a null index, which
        // passes the check and selects tab 0.
        val index = intent?.getIntExtra("index", -1)
        if (index != -1) {
            (supportFragmentManager.findFragmentById(R.id.container) as MainFragment).selectTab(index
                    ?: 0)
        }
    }

    private fun requestPermissions() {
        // Emits one combined Boolean for all permissions, and the subscription ends with
        // scopeProvider's scope.
        rxPermissions.request(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA,
                Manifest.permission.CALL_PHONE
        )
                .`as`<ObservableSubscribeProxy<Boolean>>(AutoDispose.autoDisposable(scopeProvider))
                .subscribe({ onPermissionResult(it) }, { onPermissionError(this, it) })
    }

    private fun showUpdateDialog(update: Update) {
        val dialog: Dialog = CenterDialogFactory.createDialog(this)
        val dialogView = View.inflate(this, R.layout.dialog_update_layout, null)
        val localUpdateContent = dialogView.findViewById<TextView>(R.id.tv_local_update_content)
        val newUpdateContent = dialogView.findViewById<TextView>(R.id.tv_new_update_content)
        val startDownApk = dialogView.findViewById<Button>(R.id.btn_start_down_apk)
        val clearImg = dialogView.findViewById<ImageView>(R.id.iv_clear)
        localUpdateContent.text(update.vermsg)
        newUpdateContent.text(update.versionNo)
        // Only a forceUpdate of exactly 1 leaves the close icon and cancelability as the layout
        // and dialog factory set them.
        if (update.forceUpdate == null || update.forceUpdate != 1) {
            clearImg.visibility = View.VISIBLE
            dialog.setCancelable(true)
        }
        clearImg.setOnClickListener { dismissDialog(dialog, it) }
        startDownApk.setOnClickListener { startDownload(this, dialog, update, it) }
        // Width is 70% of the screen, so a 1080 px screen gives 756 px.
        dialog.setContentView(dialogView, ViewGroup.LayoutParams((ScreenUtils.getScreenWidth() * 0.7f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT))
        dialog.show()
    }

    companion object {

        private const val IS_PERMISSION = "isPermission"

        // Permissions are only requested once, whatever the user grants
        private fun onPermissionResult(granted: Boolean) {
            SPUtils.getInstance().put(IS_PERMISSION, false)
        }

        /**
         * Failure also clears the flag so the request is not retried, then exits through
         * AppExitHelper and finishes.
         */
        private fun onPermissionError(activity: MainActivity, throwable: Throwable) {
            Toast.makeText(activity.applicationContext, "获取权限失败", Toast.LENGTH_SHORT).show()
            SPUtils.getInstance().put(IS_PERMISSION, false)

            AppExitHelper.exit(activity)
            activity.finish()
        }

        private fun handleUpdate(activity: MainActivity, update: Update) {
            activity.showUpdateDialog(update)
        }

        private fun dismissDialog(dialog: Dialog, view: View) {
            dialog.dismiss()
        }

        /**
         * The same dialog is reused, so it keeps its cancelable setting while the progress view
         * replaces the update content.
         */
        private fun startDownload(activity: MainActivity, dialog: Dialog, update: Update, view: View) {
            val localView = View.inflate(activity, R.layout.layout_progress_dialog, null)
            val progressBar = localView.findViewById<ProgressBar>(R.id.pb_download)
            val tvContent = localView.findViewById<TextView>(R.id.tv_content)
            dialog.setContentView(localView, ViewGroup.LayoutParams((ScreenUtils.getScreenWidth() * 0.7f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT))
            // Results are moved to the main thread because every callback updates views or the
            // dialog.
            val download = update.downUrl.download()
                    .observeOn(AndroidSchedulers.mainThread())

            // Callbacks are onError, onComplete and onNext; on completion the file for that same
            // URL is passed to the installer.
            activity.downloadDisposable = download.subscribeBy({
                        dialog.dismiss()
                        Toast.makeText(activity.applicationContext, "apk下载失败 " + it.message, Toast.LENGTH_SHORT).show()
                        LogUtils.d("下载失败")
                    },
                    {
                        dialog.dismiss()
                        ApkInstaller.install(activity, update.downUrl.file())
                        LogUtils.d("下载完成")
                    },
                    { downloadStatus: Progress ->
                        val progress = (downloadStatus.downloadSize * 100 / downloadStatus.totalSize).toInt()
                        // The percentage multiplies by 100 before dividing, so 5,000,000 of
                        // 20,000,000 bytes gives 25.
                        progressBar?.progress = progress
                        tvContent?.text("$progress%")
                        LogUtils.d("progress=$downloadStatus")
                    })
        }
    }
}
