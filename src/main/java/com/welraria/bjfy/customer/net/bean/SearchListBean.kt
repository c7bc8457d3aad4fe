package com.welraria.bjfy.customer.net.bean

/** The results of a search by type, with how many there are of each. */
data class SearchListBean(
    val routeList: ArrayList<SearchBean>?,
    val stationList: ArrayList<SearchBean>?,
    val dzBusList: ArrayList<SearchBean>?,
    val routeTotal: Int,
    val stationTotal: Int,
    val dzBusTotal: Int
)
