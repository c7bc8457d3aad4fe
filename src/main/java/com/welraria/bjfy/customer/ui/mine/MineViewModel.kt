/*
 * Wraps the backend calls for the personal-info screen: fetching upload URLs, updating the avatar
 * address, uploading an image and loading the latest messages. Each callback method builds a
 * RequestBaseBean from a sorted parameter map, signs it and hands the ApiService call to
 * launchRequest, which delivers the result to onSuccess or an ApiException to onFailed.
 * uploadImage instead returns a cold Flow that does nothing until collected.
 */
package com.welraria.bjfy.customer.ui.mine

import android.graphics.Bitmap
import com.welraria.bjfy.customer.base.BaseViewModel
import com.welraria.bjfy.customer.net.api.ApiService
import com.welraria.bjfy.customer.net.bean.MessageBean
import com.welraria.bjfy.customer.net.bean.Url
import com.welraria.bjfy.customer.net.bean.base.RequestBaseBean
import com.welraria.bjfy.customer.util.BitmapCompressor
import com.welraria.bjfy.customer.util.RequestSigner
import com.zd.corelibrary.network.ApiException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * 个人信息
 */
class MineViewModel : BaseViewModel() {
    fun getImageUrls(
            imageNum: Int,
            onSuccess: (ArrayList<Url>) -> Unit,
            onFailed: (ApiException) -> Unit) {
        launchRequest({
            // sortedMapOf keeps keys in ascending order, so the parameters iterate the same way on
            // every call.
            val param = sortedMapOf<String, Any>("imageNum" to imageNum)
            RequestBaseBean().run {
                data = param
                // The sign is computed from the bean after data is assigned, so it is taken over
                // the parameters set just above.
                sign = RequestSigner.sign(this)
                ApiService.instance.getMinioUrl(this)
            }
        }, onSuccess, onFailed, {}, false)
    }

    fun updateAvatar(
            avatarAddress: String,
            onSuccess: (Any) -> Unit,
            onFailed: (ApiException) -> Unit) {
        launchRequest({
            val param = sortedMapOf<String, Any>("avatarAddress" to avatarAddress)
            RequestBaseBean().run {
                data = param
                sign = RequestSigner.sign(this)
                ApiService.instance.updateUserAvatar(this)
            }
        }, onSuccess, onFailed, {}, false)
    }


    // Compresses the bitmap, then uploads the bytes to the given address
    fun uploadImage(bitmap: Bitmap?, urls: String): Flow<Any> = requestFlow {
        BitmapCompressor.compress(bitmap, 50, 500)
    }.map {
        val body = RequestBody.create(MediaType.parse("image/*"), it)
        ApiService.instance.putFile(urls, body)
    }.flowOn(Dispatchers.IO)


    fun getMessages(
            onSuccess: (ArrayList<MessageBean>) -> Unit,
            onFailed: (ApiException) -> Unit) {
        launchRequest({
            // messageType is a fixed value, so every call asks for the same kind of message.
            val param = sortedMapOf<String, Any>("messageType" to "00")
            RequestBaseBean().run {
                data = param
                sign = RequestSigner.sign(this)
                ApiService.instance.getLatestMessages(this)
            }
        }, onSuccess, onFailed, {}, false)
    }
}
