/*
 * Builds and sends a request to the usual-address edit endpoint. The address fields go into a
 * key-sorted map, which is wrapped in a RequestBaseBean and signed. The call is run through
 * launchRequest with the caller's onSuccess and onFailed. Null name, longitude or latitude values
 * stay in the map as entries.
 */
package com.welraria.bjfy.customer.ui.address.search

import com.welraria.bjfy.customer.base.BaseViewModel
import com.welraria.bjfy.customer.net.api.ApiService
import com.welraria.bjfy.customer.net.bean.base.RequestBaseBean
import com.welraria.bjfy.customer.util.RequestSigner
import com.zd.corelibrary.network.ApiException

class AddressSearchViewModel : BaseViewModel() {

    fun searchAddress(
        addrId:String,
        flagType:Int,operateType:Int,addressName:String?,addressLongitude:String?,addressLatitude:String?,
        onSuccess: (Any) -> Unit,
        onFailed: (ApiException) -> Unit
    ) {
        launchRequest(
            {
                val params = sortedMapOf<String, Any?>(
                    "flagType" to flagType,
                    "operateType" to operateType,
                    "addressName" to addressName,
                    "addressLongitude" to addressLongitude,
                    "addressLatitude" to addressLatitude,
                    "addrId" to addrId
                )

                val requestBean = RequestBaseBean()
                requestBean.data = params
                // The signature is computed from the bean after its data is set, so any change to
                // params must be made before this line.
                requestBean.sign = RequestSigner.sign(requestBean)

                ApiService.instance.editUsualAddress(requestBean)
            },
            onSuccess,
            onFailed
        )
    }


}
