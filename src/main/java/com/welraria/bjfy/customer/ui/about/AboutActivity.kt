/*
 * Runs the about screen: it shows the version name, opens the agreement and privacy pages, offers
 * a share dialog whose bundled image can be saved to the album or sent through the system share
 * sheet, and checks for updates. Tapping the update row asks the view model for a newer version,
 * and a non-null result opens the update prompt. The prompt's download button swaps the same
 * dialog's content for a progress view, downloads the APK and passes the finished file to the
 * installer. The download subscription is kept so onDestroy can dispose it.
 */
package com.welraria.bjfy.customer.ui.about

import android.app.Dialog
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.FileProvider

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.welraria.bjfy.customer.R
import com.welraria.bjfy.customer.base.App
import com.welraria.bjfy.customer.base.BaseActivity
import com.welraria.bjfy.customer.net.bean.Update
import com.welraria.bjfy.customer.ui.invoice.agreement.AgreementActivity
import com.welraria.bjfy.customer.util.ApkInstaller
import com.welraria.bjfy.customer.util.DialogFactory
import com.zd.corelibrary.ext.text
import com.zd.corelibrary.ext.showToast

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

import zlc.season.rxdownload4.download
import zlc.season.rxdownload4.file

class AboutActivity : BaseActivity<AboutViewModel>() {

    override fun getLayoutId(): Int = R.layout.activity_about

    /**
     * Created on first use and reused for the update prompt. showUpdateDialog checks isShowing on
     * it so repeated taps do not stack prompts, and onDownloadClick replaces its content while it
     * stays open.
     */
    private val dialog: Dialog by lazy { DialogFactory.createFullWidthDialog(this) }
    /**
     * Held so onDestroy can cancel a download that is still running; each new download overwrites
     * it.
     */
    private var downloadDisposable: Disposable? = null

    override fun initView(savedInstanceState: Bundle?) {
        val flToolbar = findViewById<FrameLayout>(R.id.flToolbar)
        applyStatusBarPadding(flToolbar)
        setStatusBarLightMode(true)
        findViewById<TextView>(R.id.tvVersion).text = "${AppUtils.getAppVersionName()}"

        findViewById<LinearLayout>(R.id.layoutUpdate).setOnClickListener { onUpdateClick() }
        findViewById<LinearLayout>(R.id.layoutAgreement).setOnClickListener { onAgreementClick() }
        findViewById<LinearLayout>(R.id.layoutPrivacy).setOnClickListener { onPrivacyClick() }
        findViewById<ImageView>(R.id.imgBack).setOnClickListener { onBackClick() }
        findViewById<LinearLayout>(R.id.layoutShare).setOnClickListener { onShareClick() }
    }

    override fun createObserver() {}

    private fun onAgreementClick() {
        // Each row passes its own code to AgreementActivity: "05" for the agreement row and "02"
        // for the privacy row.
        AgreementActivity.start(this, "05")
    }

    private fun onPrivacyClick() {
        AgreementActivity.start(this, "02")
    }

    private fun onBackClick() {
        finish()
    }

    private fun onShareClick() {
        showShareDialog()
    }

    private fun checkUpdate() {
        // The first callback gets the update info, or null when no newer version exists. The
        // second gets the failure, and its message is toasted.
        viewModel.checkUpdate({ result ->
            if (result != null) {
                handleUpdate(result)
            } else {
                showToast("已经是最新版本")
            }
        }, {
            showToast(it.message.toString())
        })
    }

    private fun handleUpdate(result: Update) {
        showUpdateDialog(result)
    }

    private fun showShareDialog() {
        // Builds a new dialog on each call, separate from the update dialog, so share and update
        // content never share one dialog.
        val dialog = DialogFactory.createFullWidthDialog(this, true)

        val view = LayoutInflater.from(this).inflate(
            R.layout.dialog_share,
            findViewById<LinearLayout>(R.id.flTool),
            false
        )

        val imgBack = view.findViewById<ImageView>(R.id.imgCode)
        val tvSave = view.findViewById<TextView>(R.id.tvSave)
        val tvShare = view.findViewById<TextView>(R.id.tvShare)
        val tvClose = view.findViewById<ImageView>(R.id.shareIvClose)

        val requestOptions = RequestOptions.bitmapTransform(RoundedCorners(30))
        // Memory and disk caches are skipped, so each opening decodes the drawable again. The same
        // drawable serves as placeholder and error image, so the view shows it even if the rounded
        // load fails.
        Glide.with(imgBack).asBitmap().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
            .load(R.drawable.img_share_code).apply(requestOptions)
            .placeholder(R.drawable.img_share_code).error(R.drawable.img_share_code).into(imgBack)
        tvSave.setOnClickListener { onSaveImageClick() }
        tvShare.setOnClickListener { onShareImageClick() }
        tvClose.setOnClickListener { onDismissClick(dialog) }

        dialog.setContentView(view, ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT))
        dialog.show()
    }

    private fun onSaveImageClick() {
        // Decodes the drawable again rather than reading the ImageView. save2Album returns null on
        // failure, which selects the failure toast.
        val bitmap = BitmapFactory.decodeResource(this.resources, R.drawable.img_share_code)
        val saved = ImageUtils.save2Album(
            bitmap,
            android.graphics.Bitmap.CompressFormat.JPEG, 100, true
        )
        showToast(if (saved != null) "图片已保存到相册" else "图片保存失败")
    }

    private fun onShareImageClick() {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "image/jpeg"
        val bitmap = BitmapFactory.decodeResource(this.resources, R.drawable.img_share_code)
        // The stream extra is the content Uri from saveShareImage. If writing the file failed it
        // is null, and the chooser still opens.
        intent.putExtra(Intent.EXTRA_STREAM, saveShareImage(bitmap, "share"))
        startActivity(Intent.createChooser(intent, ""))
    }

    private fun saveShareImage(bmp: android.graphics.Bitmap, name: String): Uri? {
        try {
            // Writes to the app's external files directory as name plus ".jpg", for example
            // share.jpg for the share action.
            val path = this.getExternalFilesDir(null)?.absolutePath + "/" + name + ".jpg"
            val file = File(path)
            if (!file.exists()) {
                file.parentFile.mkdirs()
                file.createNewFile()
            }
            // FileOutputStream truncates the existing file, so each share overwrites the same
            // share.jpg.
            val fos = FileOutputStream(file)
            bmp.compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, fos)
            fos.flush()
            fos.close()
            // Exposes the file through a FileProvider under this authority so the receiving app
            // can read it. The authority has to match a provider registered for the app.
            return FileProvider.getUriForFile(
                App.appContext,
                "com.welraria.bjfy.customer.fileProvider",
                file
            )
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            return null
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        }
    }

    private fun onUpdateClick() {
        checkUpdate()
    }

    private fun showUpdateDialog(result: Update) {
        // A second tap while the prompt is showing returns here and leaves the existing dialog
        // unchanged.
        if (dialog.isShowing) return

        val view = LayoutInflater.from(this).inflate(
            R.layout.dialog_update,
            findViewById<LinearLayout>(R.id.flTool),
            false
        )

        val tvVersionName = view.findViewById<TextView>(R.id.tvVersionName)
        val tvVersionDescribe = view.findViewById<TextView>(R.id.tvVersionDescribe)
        val tvUpdate = view.findViewById<Button>(R.id.tvUpdate)
        val imgDismiss = view.findViewById<ImageView>(R.id.imgDismiss)

        tvVersionDescribe.text(result.vermsg)
        tvVersionName.text(result.versionNo)

        // Only optional updates show the close icon and allow cancelling with back. When
        // forceUpdate is 1, neither is changed here, so the layout and DialogFactory defaults
        // apply.
        if (result.forceUpdate != 1) {
            imgDismiss.visibility = View.VISIBLE
            dialog.setCancelable(true)
        }
        imgDismiss.setOnClickListener { onDialogCancelClick() }
        tvUpdate.setOnClickListener { onDownloadClick(result) }

        // The dialog takes 70% of the screen width, for example 756 px on a 1080 px screen.
        val layoutParams = ViewGroup.LayoutParams((ScreenUtils.getScreenWidth() * 0.7f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(view, layoutParams)
        dialog.show()
    }

    private fun onDialogCancelClick() {
        dialog.dismiss()
    }

    private fun onDownloadClick(result: Update) {
        val view = View.inflate(this@AboutActivity, R.layout.dialog_download, null)
        val progressBar = view.findViewById<ProgressBar?>(R.id.progressBar)
        val tvProgress = view.findViewById<TextView?>(R.id.tvProgress)
        val layoutParams = ViewGroup.LayoutParams((ScreenUtils.getScreenWidth() * 0.7f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        // Swaps the update dialog's content for the progress view, so the prompt disappears
        // without the dialog closing.
        this@AboutActivity.dialog.setContentView(view, layoutParams)
        // Downloads the APK with progress shown in the dialog, then hands the file to the installer
        result.downUrl.download()
            .observeOn(AndroidSchedulers.mainThread()).apply {
                // The callbacks run in this order of position. onError dismisses the dialog and
                // toasts the message, onComplete dismisses it and installs the file, and onNext
                // updates the progress.
                downloadDisposable = subscribeBy({
                    this@AboutActivity.dialog.dismiss()
                    Toast.makeText(this@AboutActivity.applicationContext, "" + it.message, Toast.LENGTH_SHORT).show()
                    LogUtils.d("")
                }, {
                    this@AboutActivity.dialog.dismiss()
                    ApkInstaller.install(
                        this@AboutActivity,
                        result.downUrl.file()
                    )
                    LogUtils.d("")
                }, {
                    // Computes the percentage from bytes done over the total, so 512 of 2048 gives
                    // 25. Multiplying first keeps integer division from truncating to 0.
                    val progress =
                        (it.downloadSize * 100 / it.totalSize).toInt()
                    progressBar?.progress = progress
                    tvProgress?.let { tv -> tv.text("$progress%") }
                    LogUtils.d("progress=$it")
                })
            }
    }

    private fun onDismissClick(dialog: Dialog) {
        dialog.dismiss()
    }

    override fun onDestroy() {
        // Disposing stops the download and its callbacks, so they do not touch the dialog after
        // the activity is gone.
        downloadDisposable?.dispose()
        super.onDestroy()
    }

}
