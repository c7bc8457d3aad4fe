/*
 * Builds signed requests for a line map screen: each fetch method puts one id into a fresh
 * RequestBaseBean, signs it with RequestSigner, and passes the ApiService call and the caller's
 * callbacks to launchRequest from BaseViewModel.
 */
package com.welraria.bjfy.customer.ui.line

import com.welraria.bjfy.customer.base.BaseViewModel
import com.welraria.bjfy.customer.net.api.ApiService
import com.welraria.bjfy.customer.net.bean.BusLocationInfoBean
import com.welraria.bjfy.customer.net.bean.Classes
import com.welraria.bjfy.customer.net.bean.base.RequestBaseBean
import com.welraria.bjfy.customer.util.RequestSigner
import com.zd.corelibrary.network.ApiException

class OnlyLineMapViewModel : BaseViewModel(){

    /**
     * The bean is signed only after classNo is in its data, and that same bean is the one passed
     * to queryCustomizeClassInfo.
     */
    fun fetchClassInfo(classNo: String?, onSuccess: (Classes) -> Unit, onFailed: (ApiException) -> Unit) {
        val map = RequestBaseBean()
        map.data["classNo"] = classNo
        val mapResult = RequestSigner.sign(map)
        map.sign = mapResult

        this.launchRequest(
            { ApiService.instance.queryCustomizeClassInfo(map) },
            onSuccess, onFailed
        )
    }

    /**
     * This takes the same steps as fetchClassInfo, with vehicleId as the only data entry and
     * queryVehiclePosition as the call.
     */
    fun fetchBusLocation(vehicleId: String?, onSuccess: (BusLocationInfoBean) -> Unit, onFailed: (ApiException) -> Unit) {
        val map = RequestBaseBean()
        map.data["vehicleId"] = vehicleId
        val mapResult = RequestSigner.sign(map)
        map.sign = mapResult

        this.launchRequest(
            { ApiService.instance.queryVehiclePosition(map) },
            onSuccess, onFailed
        )
    }

}
