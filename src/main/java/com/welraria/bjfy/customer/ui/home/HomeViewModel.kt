package com.welraria.bjfy.customer.ui.home

import com.welraria.bjfy.customer.base.BaseViewModel
import com.welraria.bjfy.customer.net.api.ApiService
import com.welraria.bjfy.customer.net.bean.AutoMsg
import com.welraria.bjfy.customer.net.bean.Banner
import com.welraria.bjfy.customer.net.bean.MessageBean
import com.welraria.bjfy.customer.net.bean.News
import com.zd.corelibrary.network.ApiException

/**
 * Fetches the home screen's data: banners, one news page, the latest messages of type "00" and the
 * ticker notices. Each method builds a request body with request(...), passes it to launchRequest
 * with showLoading false so no loading dialog appears, and hands the result to onSuccess or an
 * ApiException to onFailed. News comes ten items per page, and getMessages may pass null to
 * onSuccess, as its type allows.
 */
class HomeViewModel : BaseViewModel() {

    fun getBanners(onSuccess: (ArrayList<Banner>) -> Unit, onFailed: (ApiException) -> Unit) {
        launchRequest({ ApiService.instance.getAppBanners(request()) }, onSuccess, onFailed, showLoading = false)
    }

    /** A page (from 1) of the news whose title holds the keyword. */
    fun getNews(keyword: String, page: Int, onSuccess: (ArrayList<News>) -> Unit, onFailed: (ApiException) -> Unit) {
        launchRequest({ ApiService.instance.getAppNewsList(request("keyword" to keyword, "pageNum" to page, "pageSize" to 10)) },
            onSuccess, onFailed, showLoading = false)
    }

    fun getMessages(onSuccess: (ArrayList<MessageBean>?) -> Unit, onFailed: (ApiException) -> Unit) {
        launchRequest({ ApiService.instance.getLatestMessages(request("messageType" to "00")) }, onSuccess, onFailed, showLoading = false)
    }

    /** The notices for the ticker. */
    fun getAutoMsg(onSuccess: (ArrayList<AutoMsg>) -> Unit, onFailed: (ApiException) -> Unit) {
        launchRequest({ ApiService.instance.getNoticeList(request()) }, onSuccess, onFailed, showLoading = false)
    }
}
