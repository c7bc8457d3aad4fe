/*
 * Holds one station's number, name, coordinates and distance as read-only values.
 */
package com.welraria.bjfy.customer.net.bean

data class StationBean(val stationNo: String, //站点编号
  val stationName: String, //站点名称
  val stationLongitude: Double,  //站点经度
  val stationLatitude: Double,   //站点纬度
  val distance: Double)
