/*
 * Builds a withdrawal request from the signed-in user's phone plus the given amount and card
 * fields, sets type to 0, signs it and sends it through ApiService.withdrawForApp, suspending
 * until the response arrives.
 */
package com.welraria.bjfy.customer.ui.account.withdrawal

import com.welraria.bjfy.customer.net.api.ApiService
import com.welraria.bjfy.customer.net.bean.UserBean
import com.welraria.bjfy.customer.net.bean.WithdrawInfoBean
import com.welraria.bjfy.customer.net.bean.base.RequestBaseBean
import com.welraria.bjfy.customer.util.RequestSigner
import com.welraria.bjfy.customer.util.UserSession
import com.zd.corelibrary.base.BaseBean

/**
 * 提现请求：带上当前用户手机号与银行卡信息，签名后提交
 */
suspend fun submitWithdraw(
    amount: String,
    bankCardNo: String,
    recBankNo: String,
    recBankName: String
): BaseBean<WithdrawInfoBean> {
    val request = RequestBaseBean()
    // When UserSession has no user, the phone entry is stored as null rather than omitted.
    request.data["phone"] = UserSession.getUser()?.phone
    request.data["amount"] = amount
    request.data["bankCardNo"] = bankCardNo
    request.data["recBankNo"] = recBankNo
    request.data["recBankName"] = recBankName
    request.data["type"] = 0
    // The signature is taken only after every data entry is set, just before the request is sent.
    request.sign = RequestSigner.sign(request)
    return ApiService.instance.withdrawForApp(request)
}
