package com.welraria.bjfy.customer.ui.home

import com.zd.corelibrary.network.ApiException

class IgnoreErrorHandler private constructor() : (ApiException) -> Unit {
    override fun invoke(error: ApiException) {
        handleError(error)
    }

    private fun handleError(error: ApiException) {}

    companion object {
        val instance = IgnoreErrorHandler()
    }
}
