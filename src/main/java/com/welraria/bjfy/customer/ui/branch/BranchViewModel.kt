/*
 * Loads the network outlets one page at a time through launchRequest. The request sends the page
 * number, the fixed page size and the user's coordinates as strings.
 */
package com.welraria.bjfy.customer.ui.branch

import com.welraria.bjfy.customer.base.BaseViewModel
import com.welraria.bjfy.customer.net.api.ApiService
import com.welraria.bjfy.customer.net.bean.Branch
import com.zd.corelibrary.network.ApiException

class BranchViewModel : BaseViewModel() {

    /** One page (from 1) of the outlets, nearest first when the position (GPS, or "") is known. */
    fun fetchBranches(page: Int, latitude: String, longitude: String, onSuccess: (ArrayList<Branch>?) -> Unit, onFailed: (ApiException) -> Unit) {
        launchRequest({
            ApiService.instance.getNetworkBranches(request("pageCount" to page, "pageSize" to PAGE_SIZE, "myLatitude" to latitude, "myLongitude" to longitude))
        }, onSuccess, onFailed, showLoading = false)
    }

    companion object {
        /**
         * Sent as pageSize with every request, so each page asks for at most 10 outlets.
         */
        const val PAGE_SIZE = 10
    }
}
