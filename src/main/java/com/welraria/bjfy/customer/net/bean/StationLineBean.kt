package com.welraria.bjfy.customer.net.bean

/**
 * Route and arrival fields may be null, but endpoints never are. Only collectTag can change after
 * construction.
 */
data class StationLineBean(
  val routeNo: String?, //路线编码
  val routeName: String?, //路线名称
  val chillTime: String?, //首末发车时间
  val direction: String?,
  val startRouteName: String, //起点站点
  val startRouteNo: String, //起点站点编号
  val endRouteName: String, //终点站点
  val endRouteNo: String, //终点站点编号
  var collectTag: String, //收藏标识
  val intervalStation: Int, //距公交站数量
  val intervalTime: String?, //距离该站时间
  val distance: String?, //距离公交站距离
  val busStatus: String?, //车辆状态
)
