/*
 * Sends the three deregistration requests through launchRequest: request an SMS code, check it,
 * and submit the deregistration. Each one builds a RequestBaseBean, signs it with RequestSigner
 * and passes it to ApiService. The success callback, and for sendVerifyCode also the failure
 * callback, is handed to launchRequest.
 */
package com.welraria.bjfy.customer.ui.logout

import com.welraria.bjfy.customer.base.BaseViewModel
import com.welraria.bjfy.customer.net.api.ApiService
import com.welraria.bjfy.customer.net.bean.base.RequestBaseBean
import com.welraria.bjfy.customer.util.RequestSigner
import com.zd.corelibrary.network.ApiException

class LogoutViewModel : BaseViewModel() {

    /**
     * 注销账号发送验证码接口
     */
    fun sendVerifyCode(
        phone: String,
        onSuccess: (t: Any?) -> Unit,
        onFailed: (t: ApiException) -> Unit
    ) {
        launchRequest(
            {
                val data = sortedMapOf<String, Any>()
                data["businessType"] = "07"
                val request = RequestBaseBean()
                request.phone = phone
                request.data = data
                // The sign is set last, after phone and data, so RequestSigner.sign receives the
                // fully filled request.
                request.sign = RequestSigner.sign(request)
                return@launchRequest ApiService.instance.getVerificationCode(request)
            },
            onSuccess,
            onFailed,
        )
    }

    /**
     * 注销账号
     */
    fun submitLogout(
        onSuccess: (t: Any?) -> Unit
    ) {
        launchRequest(
            {
                // No phone or data is set; the request carries only its sign.
                val request = RequestBaseBean()
                request.sign = RequestSigner.sign(request)
                return@launchRequest ApiService.instance.submitLogout(request)
            },
            onSuccess,
        )
    }

    /**
     * 验证码校验
     */
    fun verifyCode(
        phone: String,
        verifyCode: String,
        onSuccess: (t: Any?) -> Unit,
    ) {
        launchRequest(
            {
                // A sorted map orders its keys, so businessType comes before verifyCode whatever
                // the insertion order.
                val data = sortedMapOf<String, Any>()
                data["verifyCode"] = verifyCode
                data["businessType"] = "07"
                val request = RequestBaseBean()
                request.phone = phone
                request.data = data
                request.sign = RequestSigner.sign(request)
                return@launchRequest ApiService.instance.checkVerificationCode(request)
            },
            onSuccess,
        )
    }
}
