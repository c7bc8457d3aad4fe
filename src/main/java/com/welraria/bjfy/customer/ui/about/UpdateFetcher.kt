/*
 * Asks the server whether a newer version exists by sending the installed version name in a signed
 * request, and returns the wrapped response.
 */
package com.welraria.bjfy.customer.ui.about

import com.blankj.utilcode.util.AppUtils
import com.welraria.bjfy.customer.net.api.ApiService
import com.welraria.bjfy.customer.net.bean.Update
import com.welraria.bjfy.customer.net.bean.base.RequestBaseBean
import com.welraria.bjfy.customer.util.RequestSigner
import com.zd.corelibrary.base.BaseBean

/**
 * Wraps the raw API call for the version update check.
 */
class UpdateFetcher {

    suspend fun fetch(): BaseBean<Update> {
        val data = sortedMapOf<String, Any>()
        data["appVersionNo"] = AppUtils.getAppVersionName()
        val requestBaseBean = RequestBaseBean().apply {
            this.data = data
            // Signs only after data is assigned, so the sign covers the version payload.
            sign = RequestSigner.sign(this)
        }
        return ApiService.instance.updateAppVersion(requestBaseBean)
    }
}
