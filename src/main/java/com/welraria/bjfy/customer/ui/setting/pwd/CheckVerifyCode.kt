/*
 * Sends a signed request asking the server to check a verification code for a phone number, and
 * returns the server's BaseBean reply.
 */
package com.welraria.bjfy.customer.ui.setting.pwd

import com.welraria.bjfy.customer.net.api.ApiService
import com.welraria.bjfy.customer.net.bean.base.RequestBaseBean
import com.welraria.bjfy.customer.util.RequestSigner
import com.zd.corelibrary.base.BaseBean

/**
 * 校验验证码请求
 */
suspend fun checkVerifyCode(verifyCode: String, phone: String): BaseBean<out Any> {
    // A sorted map keeps its keys in ascending order, so businessType comes before verifyCode.
    val data = sortedMapOf<String, Any>(
            "verifyCode" to verifyCode,
            "businessType" to "04"
    )
    return ApiService.instance.checkVerificationCode(RequestBaseBean().apply {
        this.phone = phone
        this.data = data
        sign = RequestSigner.sign(this)
    })
}
