/*
 * Shows the user's profile area and routes its taps. showUser fills in the name, phone and avatar
 * from UserSession and asks MineViewModel.getMessages whether any type has unread messages, to
 * show the dot. It runs on every resume and on every UserUpdateEvent while the view exists. A new
 * avatar goes through onActivityResult: decode the picked image, get an upload and access URL
 * pair, upload the bitmap, set the access URL on the server, save it in the session, then send
 * UserUpdateEvent to redraw.
 */
package com.welraria.bjfy.customer.ui.mine

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.welraria.bjfy.customer.R
import com.welraria.bjfy.customer.ui.address.AddressActivity
import com.welraria.bjfy.customer.ui.coupon.bag.CouponBagActivity
import com.welraria.bjfy.customer.ui.invoice.order.OperatingUnitListActivity
import com.welraria.bjfy.customer.base.BaseFragment
import com.welraria.bjfy.customer.net.bean.UserUpdateEvent
import com.welraria.bjfy.customer.ui.login.LoginActivity
import com.welraria.bjfy.customer.ui.message.MessageActivity
import com.welraria.bjfy.customer.ui.setting.SettingActivity
import com.welraria.bjfy.customer.util.AppConfigHelper
import com.welraria.bjfy.customer.util.BitmapLoader
import com.welraria.bjfy.customer.util.GlideEngine
import com.welraria.bjfy.customer.util.UserSession
import com.zd.corelibrary.ext.showToast
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * 我的 (tab 4): the user's avatar, name and phone, or the way to log in; the unread-message dot; the
 * rows to the account screens. A tap on the avatar picks a new one and uploads it.
 */
class MineFragment : BaseFragment<MineViewModel>() {

    override fun getLayoutId(): Int = R.layout.fragment_mine

    override fun initView(savedInstanceState: Bundle?) {
        applyStatusBarPadding(requireView().findViewById(R.id.layoutHead))
        // The head area opens log-in only when no user is stored; otherwise a tap does nothing.
        requireView().findViewById<View>(R.id.layoutHead).setOnClickListener {
            if (UserSession.getUser() == null) startActivity(Intent(context, LoginActivity::class.java))
        }
        requireView().findViewById<View>(R.id.ivHead).setOnClickListener {
            if (UserSession.getUser() == null) {
                startActivity(Intent(context, LoginActivity::class.java))
            } else {
                // Opens a gallery of images only, with one pick, compressed; the result comes back
                // in onActivityResult under CHOOSE_REQUEST.
                PictureSelector.create(this).openGallery(PictureMimeType.ofImage()).imageEngine(GlideEngine)
                    .maxSelectNum(1).isCompress(true).forResult(PictureConfig.CHOOSE_REQUEST)
            }
        }
        requireView().findViewById<View>(R.id.layoutMessage).setOnClickListener { AppConfigHelper.startActivity(requireContext(), MessageActivity::class.java) }
        requireView().findViewById<View>(R.id.tvSetting).setOnClickListener { AppConfigHelper.startActivity(requireContext(), SettingActivity::class.java) }
        requireView().findViewById<View>(R.id.tvAddress).setOnClickListener { AppConfigHelper.startActivity(requireContext(), AddressActivity::class.java) }
        requireView().findViewById<View>(R.id.tvCoupon).setOnClickListener { AppConfigHelper.startActivity(requireContext(), CouponBagActivity::class.java) }
        requireView().findViewById<View>(R.id.tvInvoice).setOnClickListener { AppConfigHelper.startActivity(requireContext(), OperatingUnitListActivity::class.java) }
        // The subscription is disposed with the view's lifecycle, so events after the view is
        // destroyed do not reach showUser.
        UserUpdateEvent.observeEvent().`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(viewLifecycleOwner)))
            .subscribe { showUser() }
    }

    override fun onResume() {
        super.onResume()
        showUser()
    }

    private fun showUser() {
        // Returns when the view is already gone.
        val view = view ?: return
        val user = UserSession.getUser()
        view.findViewById<TextView>(R.id.tvNickName).text = user?.nickName ?: "登录/注册"
        view.findViewById<TextView>(R.id.tvPhone).text = user?.phone.orEmpty()
        // With no avatar URL the image view is left as it is.
        if (!user?.headPic.isNullOrEmpty()) {
            Glide.with(this).load(user?.headPic).into(view.findViewById<ImageView>(R.id.ivHead))
        }
        val dot = view.findViewById<View>(R.id.viewMessagePoint)
        // Hidden first, so a logged-out user or a failed request leaves no dot.
        dot.visibility = View.GONE
        if (user != null) {
            viewModel.getMessages({ list ->
                dot.visibility = if (list.any { (it.unReadNum ?: 0) > 0 }) View.VISIBLE else View.GONE
            }, {})
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only this fragment's picker request with an OK result goes on.
        if (requestCode != PictureConfig.CHOOSE_REQUEST || resultCode != Activity.RESULT_OK) return
        val media = PictureSelector.obtainMultipleResult(data).firstOrNull() ?: return
        // Uses the compressed file when the picker made one, else the original; a null bitmap
        // shows the failure toast and stops.
        val bitmap = BitmapLoader.decodeBitmap(if (media.isCompressed) media.compressPath else media.path)
            ?: return requireContext().showToast("头像上传失败")
        // Asks for one URL pair: uploadUrl to send the image to, and accessUrl to store as the
        // avatar.
        viewModel.getImageUrls(1, { urls ->
            val url = urls.first()
            // Runs in viewModelScope, so the upload is tied to the view model rather than to this
            // fragment's view.
            viewModel.viewModelScope.launch {
                // An upload error shows the toast and ends the flow; each emitted value sends the
                // avatar update.
                viewModel.uploadImage(bitmap, url.uploadUrl).catch { requireContext().showToast("头像上传失败") }.collect {
                    viewModel.updateAvatar(url.accessUrl, {
                        UserSession.getUser()?.let { user ->
                            user.headPic = url.accessUrl
                            // The session is saved before the event is sent, so showUser reads the
                            // new headPic.
                            UserSession.saveUser(user)
                        }
                        UserUpdateEvent.sendEvent(UserUpdateEvent.Update(true))
                    }, { requireContext().showToast(it.message.toString()) })
                }
            }
        }, { requireContext().showToast(it.message.toString()) })
    }
}
