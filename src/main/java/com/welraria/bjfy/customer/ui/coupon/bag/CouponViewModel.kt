/*
 * Builds a signed coupon-list request for one status type and hands it to launchRequest, which
 * reports the list or an ApiException through the given callbacks.
 */
package com.welraria.bjfy.customer.ui.coupon.bag

import com.welraria.bjfy.customer.base.BaseViewModel
import com.welraria.bjfy.customer.net.api.ApiService
import com.welraria.bjfy.customer.net.bean.CouponBean
import com.welraria.bjfy.customer.net.bean.base.RequestBaseBean
import com.welraria.bjfy.customer.util.RequestSigner
import com.zd.corelibrary.network.ApiException

class CouponViewModel : BaseViewModel() {

    fun fetchCoupons(
            type: Int,
            onSuccess: (list: List<CouponBean>) -> Unit,
            onFailed: (exception: ApiException) -> Unit
    ) {

        val requestBaseBean = RequestBaseBean()
        requestBaseBean.data["type"] = type
        requestBaseBean.data["businessType"] = 0
        // The bean is signed after both data fields are set, since the signature is computed from
        // the bean.
        requestBaseBean.sign = RequestSigner.sign(requestBaseBean)

        launchRequest(
            { ApiService.instance.queryDiscountList(requestBaseBean) }, onSuccess, onFailed,
            {}, true
        )
    }

}
