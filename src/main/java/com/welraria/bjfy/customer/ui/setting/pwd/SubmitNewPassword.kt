/*
 * Submits a new password in a signed request; unlike the two verification-code calls it sets no
 * phone, so only data and sign are filled.
 */
package com.welraria.bjfy.customer.ui.setting.pwd

import com.welraria.bjfy.customer.net.api.ApiService
import com.welraria.bjfy.customer.net.bean.base.RequestBaseBean
import com.welraria.bjfy.customer.util.RequestSigner
import com.zd.corelibrary.base.BaseBean

/**
 * 重置密码（提交新密码）
 */
suspend fun submitNewPassword(password: String): BaseBean<out Any> {
    val data = sortedMapOf<String, Any>(
            "passWord" to password
    )
    return ApiService.instance.forgetPassword(RequestBaseBean().apply {
        this.data = data
        sign = RequestSigner.sign(this)
    })
}
