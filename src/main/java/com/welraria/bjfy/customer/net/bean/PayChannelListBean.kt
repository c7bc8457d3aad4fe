package com.welraria.bjfy.customer.net.bean

/**
 * 支付渠道列表
 */
data class PayChannelListBean(
  /**
   * 支付渠道id列表
   */
  var channelIds: List<String>,
  var myChannelIds: List<String>)
