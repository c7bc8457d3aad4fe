/*
 * Asks the server to send a verification code to the phone, in a signed request that shares
 * businessType "04" with checkVerifyCode.
 */
package com.welraria.bjfy.customer.ui.setting.pwd

import com.welraria.bjfy.customer.net.api.ApiService
import com.welraria.bjfy.customer.net.bean.base.RequestBaseBean
import com.welraria.bjfy.customer.util.RequestSigner
import com.zd.corelibrary.base.BaseBean

/**
 * 发送验证码请求
 */
suspend fun sendVerifyCode(phone: String): BaseBean<out Any> {
    val data = sortedMapOf<String, Any>(
            "businessType" to "04"
    )
    return ApiService.instance.getVerificationCode(RequestBaseBean().apply {
        this.phone = phone
        this.data = data
        // Assigned after phone and data, so the signer receives the filled-in bean.
        sign = RequestSigner.sign(this)
    })
}
