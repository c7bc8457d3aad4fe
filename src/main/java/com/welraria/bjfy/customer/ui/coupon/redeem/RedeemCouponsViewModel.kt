/*
 * Builds and signs the request that redeems a coupon code, then runs it through launchRequest.
 */
package com.welraria.bjfy.customer.ui.coupon.redeem

import com.welraria.bjfy.customer.base.BaseViewModel
import com.welraria.bjfy.customer.net.api.ApiService
import com.welraria.bjfy.customer.net.bean.CouponsExchangeBean
import com.welraria.bjfy.customer.net.bean.base.RequestBaseBean
import com.welraria.bjfy.customer.util.RequestSigner

class RedeemCouponsViewModel: BaseViewModel() {
    fun exchangeCoupon(redeemCode: String, onSuccess: (CouponsExchangeBean?) -> Unit) {
        val requestBean = RequestBaseBean()
        requestBean.data["redeenCode"] = redeemCode
        // The signature is computed from the bean as it stands, so the code must already be in
        // data before sign is called.
        requestBean.sign = RequestSigner.sign(
            requestBean
        )

        // No failure handler is passed here, only the success callback.
        launchRequest(
            {
                ApiService.instance.exchangeCoupons(
                    requestBean
                )
            },
            onSuccess)
    }
}
