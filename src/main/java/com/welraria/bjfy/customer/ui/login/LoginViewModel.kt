/*
 * Runs the SMS log-in flow: request a code, check it, then log in with it to get the user. These
 * calls build their own signed request bodies that carry the phone.
 */
package com.welraria.bjfy.customer.ui.login

import com.welraria.bjfy.customer.base.BaseViewModel
import com.welraria.bjfy.customer.net.api.ApiService
import com.welraria.bjfy.customer.net.bean.UserBean
import com.welraria.bjfy.customer.net.bean.base.RequestBaseBean
import com.welraria.bjfy.customer.util.RequestSigner
import com.zd.corelibrary.network.ApiException

class LoginViewModel : BaseViewModel() {

    fun requestSmsCode(phone: String, onSuccess: (Any?) -> Unit, onFailed: (ApiException) -> Unit) {
        launchRequest({ ApiService.instance.getVerificationCode(request(phone, "businessType" to LOGIN_TYPE)) }, onSuccess, onFailed)
    }

    fun verifyLoginCode(phone: String, code: String, onSuccess: (Any?) -> Unit, onFailed: (ApiException) -> Unit) {
        launchRequest({
            ApiService.instance.checkVerificationCode(request(phone, "verifyCode" to code, "businessType" to LOGIN_TYPE))
        }, onSuccess, onFailed)
    }

    /** Logs in with the checked code; the answer is the user. */
    fun loginWithCode(phone: String, code: String, onSuccess: (UserBean) -> Unit, onFailed: (ApiException) -> Unit) {
        // No businessType is sent for the log-in itself.
        launchRequest({ ApiService.instance.verifyLogin(request(phone, "verifyCode" to code)) }, onSuccess, onFailed)
    }

    /**
     * The fields are set before signing because sign is computed from this bean. sortedMapOf
     * orders data by key, so verifyCode and businessType are stored as businessType, then
     * verifyCode.
     */
    private fun request(phone: String, vararg data: Pair<String, Any>) = RequestBaseBean().apply {
        this.phone = phone
        this.data = sortedMapOf(*data)
        sign = RequestSigner.sign(this)
    }

    companion object {
        /** The business type of the log-in SMS code. */
        const val LOGIN_TYPE = "01"
    }
}
