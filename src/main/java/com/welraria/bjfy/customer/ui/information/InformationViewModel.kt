/*
 * Requests for the news list and news detail, each sending a keyword and page or a newsId body
 * through launchRequest, with the answer or an ApiException handed back by callback.
 */
package com.welraria.bjfy.customer.ui.information

import com.welraria.bjfy.customer.base.BaseViewModel
import com.welraria.bjfy.customer.net.api.ApiService
import com.welraria.bjfy.customer.net.bean.Information
import com.welraria.bjfy.customer.net.bean.News
import com.zd.corelibrary.network.ApiException

class InformationViewModel : BaseViewModel() {

    /** One page (from 1) of the news whose title holds the keyword ("" for all). */
    fun getNewsList(keyword: String, page: Int, onSuccess: (ArrayList<News>?) -> Unit, onFailed: (ApiException) -> Unit, showDialog: Boolean = false) {
        launchRequest({
            ApiService.instance.getAppNewsList(request("keyword" to keyword, "pageNum" to page, "pageSize" to PAGE_SIZE))
        }, onSuccess, onFailed, showLoading = showDialog)
    }

    fun getNewsDetail(newsId: String, onSuccess: (Information) -> Unit, onFailed: (ApiException) -> Unit) {
        launchRequest({
            // No showLoading is given, so the base class default applies.
            ApiService.instance.getNewsDetail(request("newsId" to newsId))
        }, onSuccess, onFailed)
    }

    companion object {
        /**
         * Items asked for per request in getNewsList.
         */
        const val PAGE_SIZE = 10
    }
}
