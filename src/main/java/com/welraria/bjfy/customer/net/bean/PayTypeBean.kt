package com.welraria.bjfy.customer.net.bean

/**
 * 支付渠道
 */
data class PayTypeBean(
  val type: String,
  val name: String,
  var isSelected: Boolean,
  val id: String,
)
