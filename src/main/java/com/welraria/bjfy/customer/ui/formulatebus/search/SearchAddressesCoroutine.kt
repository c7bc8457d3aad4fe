/*
 * Queries addresses with a suspend call, sending an empty sorted data map.
 */
package com.welraria.bjfy.customer.ui.formulatebus.search

import com.welraria.bjfy.customer.net.api.ApiService
import com.welraria.bjfy.customer.net.bean.Address
import com.welraria.bjfy.customer.net.bean.base.RequestBaseBean
import com.welraria.bjfy.customer.util.RequestSigner
import com.zd.corelibrary.base.BaseBean

suspend fun searchAddresses(): BaseBean<ArrayList<Address>> {
    val sortedData = sortedMapOf<String, Any>()
    val request = RequestBaseBean()
    request.data = sortedData
    // The signature is computed only after the data map is attached to the request.
    request.sign = RequestSigner.sign(request)
    return ApiService.instance.queryAddresses(request)
}
