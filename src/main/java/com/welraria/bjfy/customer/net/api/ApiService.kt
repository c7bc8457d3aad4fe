/*
 * Declares the backend endpoints as Retrofit suspend functions. Each one posts a RequestBaseBean
 * body to a service-prefixed relative path and decodes the reply into a BaseBean of the listed
 * data type. Callers build the body with BaseViewModel.request and pass the call to launchRequest,
 * which treats code "0000" as success and hands on only the data. Endpoints whose answer carries
 * nothing use BaseBean<Any>. putFile is the one PUT: it takes an absolute URL in place of a
 * relative path and a raw RequestBody, and returns an untyped answer, so it does not fit
 * launchRequest.
 */
package com.welraria.bjfy.customer.net.api

import com.welraria.bjfy.customer.net.bean.Address
import com.welraria.bjfy.customer.net.bean.Agreement
import com.welraria.bjfy.customer.net.bean.AutoInfo
import com.welraria.bjfy.customer.net.bean.AutoMsg
import com.welraria.bjfy.customer.net.bean.BalanceBean
import com.welraria.bjfy.customer.net.bean.BankBean
import com.welraria.bjfy.customer.net.bean.Banner
import com.welraria.bjfy.customer.net.bean.Branch
import com.welraria.bjfy.customer.net.bean.Bus
import com.welraria.bjfy.customer.net.bean.BusGps
import com.welraria.bjfy.customer.net.bean.BusLocationInfoBean
import com.welraria.bjfy.customer.net.bean.CardBean
import com.welraria.bjfy.customer.net.bean.ChargeBean
import com.welraria.bjfy.customer.net.bean.Classes
import com.welraria.bjfy.customer.net.bean.Collect
import com.welraria.bjfy.customer.net.bean.CouponBean
import com.welraria.bjfy.customer.net.bean.CouponsExchangeBean
import com.welraria.bjfy.customer.net.bean.CustomBusNearbyStation
import com.welraria.bjfy.customer.net.bean.CustomRefundReason
import com.welraria.bjfy.customer.net.bean.CustomizeMyBought
import com.welraria.bjfy.customer.net.bean.CustomizeMyCollect
import com.welraria.bjfy.customer.net.bean.FeedBackBusinessType
import com.welraria.bjfy.customer.net.bean.Information
import com.welraria.bjfy.customer.net.bean.InvoiceHistory
import com.welraria.bjfy.customer.net.bean.InvoiceHistoryDetail
import com.welraria.bjfy.customer.net.bean.InvoiceTitle
import com.welraria.bjfy.customer.net.bean.Journey
import com.welraria.bjfy.customer.net.bean.JourneyInfo
import com.welraria.bjfy.customer.net.bean.Line
import com.welraria.bjfy.customer.net.bean.LineIndex
import com.welraria.bjfy.customer.net.bean.MessageBean
import com.welraria.bjfy.customer.net.bean.MessageInfoBean
import com.welraria.bjfy.customer.net.bean.MyLineCustomize
import com.welraria.bjfy.customer.net.bean.Nearby
import com.welraria.bjfy.customer.net.bean.News
import com.welraria.bjfy.customer.net.bean.OperatingUnit
import com.welraria.bjfy.customer.net.bean.OrderPriceInquiryBean
import com.welraria.bjfy.customer.net.bean.OrderStatusBean
import com.welraria.bjfy.customer.net.bean.PayChannelListBean
import com.welraria.bjfy.customer.net.bean.QueryLineBean
import com.welraria.bjfy.customer.net.bean.RefundCustomizeOrderBean
import com.welraria.bjfy.customer.net.bean.RemainingTicketBean
import com.welraria.bjfy.customer.net.bean.SearchListBean
import com.welraria.bjfy.customer.net.bean.SelfOnlineQrCodeBean
import com.welraria.bjfy.customer.net.bean.SimpleOrderInfoBean
import com.welraria.bjfy.customer.net.bean.StationBean
import com.welraria.bjfy.customer.net.bean.StationLineBean
import com.welraria.bjfy.customer.net.bean.TicketPriceBean
import com.welraria.bjfy.customer.net.bean.TripListBean
import com.welraria.bjfy.customer.net.bean.TripTypeBean
import com.welraria.bjfy.customer.net.bean.Update
import com.welraria.bjfy.customer.net.bean.Url
import com.welraria.bjfy.customer.net.bean.UserBean
import com.welraria.bjfy.customer.net.bean.WithdrawInfoBean
import com.welraria.bjfy.customer.net.bean.base.RequestBaseBean
import com.welraria.bjfy.customer.net.bean.nfc.ExceptionOrderBean
import com.welraria.bjfy.customer.net.bean.nfc.TopUPBean
import com.welraria.bjfy.customer.net.bean.qr.CustomQrBean
import com.welraria.bjfy.customer.net.bean.qr.QRExceptionOrderBean
import com.welraria.bjfy.customer.net.bean.qr.RetryPayBean
import com.welraria.bjfy.customer.net.bean.qr.WithdrawUserInfo
import com.zd.corelibrary.base.BaseBean

import com.welraria.bjfy.customer.net.ApiClient

import java.util.ArrayList

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.PUT

/**
 * Retrofit service for the app's backend. Each method is the Java form of a Kotlin suspend
 * function. Retrofit recognises the trailing Continuation parameter, runs the call asynchronously
 * and resumes the caller with the decoded body. The Object return carries either that result or
 * the suspension marker.
 */
interface ApiService {

  /**
   * Holds the single service object that view models reach through ApiService.instance.
   */
  companion object {
    /**
     * Built by ApiClient's createService on first access, not when the class loads. Kotlin's lazy
     * is synchronized by default, so concurrent first calls still get one instance, and every
     * later call reuses it.
     */
    val instance: ApiService by lazy { ApiClient.getInstance().createService(ApiService::class.java) }
  }

  /**
   * 线路列表查询
   */
  @POST("public-bus-service/busLine/getLineList")
  suspend fun queryLineList(@Body requestBaseBean: RequestBaseBean): BaseBean<List<LineIndex>>

  /**
   * minio客户端文件上传路径获取
   */
  @POST("news-service/minio/getUrl")
  suspend fun getMinioUrl(@Body requestBaseBean: RequestBaseBean): BaseBean<ArrayList<Url>>

  /**
   * 获取通知
   */
  @POST("user-service/message/getMessageList")
  suspend fun getUserMessageList(@Body requestBaseBean: RequestBaseBean): BaseBean<ArrayList<MessageInfoBean>>
  /** 用户消息确认接口*/
  @POST("user-service/message/messageReadConfirm")
  suspend fun confirmMessageRead(@Body requestBaseBean: RequestBaseBean): BaseBean<Any>

  /**
   * 查询余票
   */
  @POST("custom-bus-service/ticketHandler/queryRemainingTicket")
  suspend fun queryRemainingTicket(@Body requestBaseBean: RequestBaseBean): BaseBean<RemainingTicketBean>

  /**
   * 投票支付方式
   */
  @POST("payTypeVote")
  suspend fun votePayType(@Body requestBaseBean: RequestBaseBean): BaseBean<Any>

  /**
   * app相关新闻
   */
  @POST("news-service/news/getAppNewsList")
  suspend fun getAppNewsList(@Body requestBaseBean: RequestBaseBean): BaseBean<ArrayList<News>>

  /**
   * app广告视图
   */
  @POST("news-service/clientBanner/getAppbanner")
  suspend fun getAppBanners(@Body requestBaseBean: RequestBaseBean): BaseBean<ArrayList<Banner>>

  /** 充值获取订单号*/
  @POST("qrcode-pay-service/payOrderInfo/applyOrder")
  suspend fun applyChargeOrder(@Body requestBaseBean: RequestBaseBean): BaseBean<ChargeBean>

  /**
   * 预约班次退票询价
   */
  @POST("custom-bus-service/lineCustom/refundCustomizeOrderInquiry")
  suspend fun inquireRefundCustomizeOrder(@Body requestBaseBean: RequestBaseBean): BaseBean<OrderPriceInquiryBean>

  /**
   *
   * 线路上下车站点查询
   */


  @POST("custom-bus-service/lineCustom/queryByRoute")
  suspend fun queryLineByRoute(@Body requestBaseBean: RequestBaseBean): BaseBean<ArrayList<QueryLineBean>>

  /**
   * 更新头像
   */
  @POST("user-service/userInfo/updateUserAvatarAddress")
  suspend fun updateUserAvatar(@Body requestBaseBean: RequestBaseBean): BaseBean<Any>

  /**
   * 查询开票抬头
   */
  @POST("third-part-service/invoiceHeader/queryInvoiceHeader")
  suspend fun queryInvoiceTitles(@Body requestBaseBean: RequestBaseBean): BaseBean<ArrayList<InvoiceTitle>>

  /**
   * 按照区间查询票价
   */
  @POST("custom-bus-service/ticketHandler/queryByPrice")
  suspend fun queryTicketPrice(@Body requestBaseBean: RequestBaseBean): BaseBean<TicketPriceBean>

  /**
   * 获取用户协议
   */
  @POST("user-service/agreement/getAgreement")
  suspend fun getAgreement(@Body requestBaseBean: RequestBaseBean): BaseBean<Agreement>

  /**
   *
   * 查询班次收藏列表
   */
  @POST("custom-bus-service/lineCustom/queryCustomizeMyCollect")
  suspend fun queryCustomizeMyCollect(@Body requestBaseBean: RequestBaseBean): BaseBean<ArrayList<CustomizeMyCollect>>

  /**
   *申请预约班次订单退款
   */
  @POST("custom-bus-service/lineCustom/refundCustomizeOrder")
  suspend fun refundCustomizeOrder(@Body requestBaseBean: RequestBaseBean): BaseBean<RefundCustomizeOrderBean>

  /**
   * 新闻详情
   */
  @POST("news-service/news/getNewsDetail")
  suspend fun getNewsDetail(@Body requestBaseBean: RequestBaseBean): BaseBean<Information>

  /**
   * 支付签约
   */
  @POST("qrcode-service/cardBr/paySign")
  suspend fun signCardPay(@Body requestBaseBean: RequestBaseBean): BaseBean<Any>

  /**
   * 查询刷卡异常订单
   */
  @POST("topup-service/cardTopup/queryExceptionOrder")
  suspend fun queryTopupExceptionOrders(@Body requestBaseBean: RequestBaseBean): BaseBean<ArrayList<ExceptionOrderBean>>

  /**
   *重新发送发票
   */
  @POST("third-part-service/invoiceHeader/invoiceReSend")
  suspend fun resendInvoice(@Body requestBaseBean: RequestBaseBean): BaseBean<Any>

  /**
   * 扫码订单再次支付
   */
  @POST("qrcode-pay-service/exeOrderInfo/retryPay")
  suspend fun retryPay(@Body requestBaseBean: RequestBaseBean): BaseBean<RetryPayBean>

  /**
   *
   * 用户查询异常订单
   */
  @POST("qrcode-pay-service/exeOrderInfo/queryErrorOrder")
  suspend fun queryQrErrorOrders(@Body requestBaseBean: RequestBaseBean): BaseBean<List<QRExceptionOrderBean>>

  /**
   *查询网点信息
   */
  @POST("public-bus-service/networkCfg/getNetworkInfo")
  suspend fun getNetworkBranches(@Body requestBaseBean: RequestBaseBean): BaseBean<ArrayList<Branch>>

  /**
   * 查询预约班次的热门线路
   */
  @POST("custom-bus-service/lineCustom/queryCustomizeHotRoute")
  suspend fun queryCustomizeHotRoutes(@Body requestBaseBean: RequestBaseBean): BaseBean<ArrayList<QueryLineBean>>

  /**
   * 忘记密码接口
   */
  @POST("account-service/accountInfo/forgetPassword")
  suspend fun forgetPassword(@Body requestBaseBean: RequestBaseBean): BaseBean<Any>

  /**
   *根据位置查询预约班次站点
   */
  @POST("custom-bus-service/lineCustom/queryCustomizeStationByPosition")
  suspend fun queryCustomizeStationsByPosition(@Body requestBaseBean: RequestBaseBean): BaseBean<ArrayList<CustomBusNearbyStation>>

  /**
   * 撤销提现
   */
  @POST("qrcode-pay-service/accountWithDraw/cancellation")
  suspend fun cancelWithdrawal(@Body requestBaseBean: RequestBaseBean): BaseBean<Any>

  /**
   * 验证验证码接口
   */
  @POST("user-service/userInfo/verificationCodeCheck")
  suspend fun checkVerificationCode(@Body requestBaseBean: RequestBaseBean): BaseBean<Any>

  /**
   *获取通知详情
   */
  @POST("news-service/clientNotice/getMessageDetail")
  suspend fun getMessageDetail(@Body requestBaseBean: RequestBaseBean): BaseBean<ArrayList<AutoInfo>>

  /**
   *查询上车历史
   */
  @POST("qrcode-pay-service/payOrderInfo/queryTripList")
  suspend fun queryTripList(@Body requestBaseBean: RequestBaseBean): BaseBean<ArrayList<TripListBean>>

  /**
   * 按照输入值查询对应的线路
   */
  @POST("custom-bus-service/lineCustom/queryLineByInput")
  suspend fun queryLineByInput(@Body requestBaseBean: RequestBaseBean): BaseBean<ArrayList<QueryLineBean>>

  /**
   * 查询我的线路定制
   */
  @POST("custom-bus-service/lineCustom/queryMyLineCustomize")
  suspend fun queryMyLineCustomizes(@Body requestBaseBean: RequestBaseBean): BaseBean<List<MyLineCustomize>>

  /**
   * 订单退款
   */
  @POST("qrcode-pay-service/refundOrderInfo/orderRefund")
  suspend fun refundOrder(@Body requestBaseBean: RequestBaseBean): BaseBean<OrderStatusBean>

  /**
   * 查询公交车辆位置
   */
  @POST("public-bus-service/busLine/queryBusLocation")
  suspend fun queryBusLocation(@Body requestBaseBean: RequestBaseBean): BaseBean<BusGps>

  /**
   * 开通二维码
   */
  @POST("qrcode-service/cardBr/openQrCode")
  suspend fun openQrCode(@Body requestBaseBean: RequestBaseBean): BaseBean<CardBean>

  /**
   *获取通知
   */
  @POST("news-service/clientNotice/getMessageList")
  suspend fun getNoticeList(@Body requestBaseBean: RequestBaseBean): BaseBean<ArrayList<AutoMsg>>

  /**
   * 查询站点离输入地址位置较近的站点
   */
  @POST("public-bus-service/stationInfo/queryStationPosition")
  suspend fun queryStationByPosition(@Body requestBaseBean: RequestBaseBean): BaseBean<ArrayList<StationBean>>

  /**
   * 查询附近站点
   */
  @POST("public-bus-service/busLine/queryNearbyStation")
  suspend fun queryNearbyStations(@Body requestBaseBean: RequestBaseBean): BaseBean<List<StationBean>>

  /**
   * 文件上传
   */
  @PUT
  suspend fun putFile(@retrofit2.http.Url url: String, @Body requestBody: RequestBody): Any

  /**
   * 删除上传的文件
   */
  @POST("news-service/minio/removeAppFile")
  suspend fun removeAppFile(@Body requestBaseBean: RequestBaseBean): BaseBean<Any>

  /**
   * 查询银行名称
   */
  @POST("custom-bus-service/ticketHandler/eBankName")
  suspend fun queryBankNames(@Body requestBaseBean: RequestBaseBean): BaseBean<ArrayList<BankBean>>

  /**
   * 购票凭证详情查看
   */
  @POST("third-part-service/invoiceHeader/invoiceHistoryDetail")
  suspend fun getInvoiceHistoryDetail(@Body requestBaseBean: RequestBaseBean): BaseBean<InvoiceHistoryDetail>

  /**
   * 校验登录
   */
  @POST("user-service/userInfo/verifyLogin")
  suspend fun verifyLogin(@Body requestBaseBean: RequestBaseBean): BaseBean<UserBean>

  /**
   * 客运二维码查询
   */
  @POST("custom-bus-service/customOrder/getCustomQrCodeList")
  suspend fun getCustomQrCodes(@Body requestBaseBean: RequestBaseBean): BaseBean<ArrayList<CustomQrBean>>

  /**
   * 查询已购买的班次
   */

  @POST("custom-bus-service/lineCustom/getCustomizeBuyRoute")
  suspend fun getCustomizeBoughtRoutes(@Body requestBaseBean: RequestBaseBean): BaseBean<ArrayList<CustomizeMyBought>>

  /**
   * 根据坐标查询线路
   */

  @POST("public-bus-service/busLine/queryRouteListByPosition")
  suspend fun queryRoutesByPosition(@Body requestBaseBean: RequestBaseBean): BaseBean<ArrayList<Nearby>>

  /**
   * 获取最新消息
   */
  @POST("user-service/message/getLatestNews")
  suspend fun getLatestMessages(@Body requestBaseBean: RequestBaseBean): BaseBean<ArrayList<MessageBean>>


  /**
   * 获取支付渠道
   */
  @POST("qrcode-service/cardBr/getPayChannel")
  suspend fun getPayChannels(@Body requestBaseBean: RequestBaseBean): BaseBean<PayChannelListBean>

  /**
   * 设置密码
   */
  @POST("account-service/accountInfo/setPassword")
  suspend fun setPassword(@Body requestBaseBean: RequestBaseBean): BaseBean<Any>

  /**
   * 线上二维码接口
   */
  @POST("qrcode-service/qrCodeModule/getOnlineQrCode")
  suspend fun getOnlineQrCode(@Body requestBaseBean: RequestBaseBean): BaseBean<SelfOnlineQrCodeBean>

  /**
   * 线路置顶
   */
  @POST("public-bus-service/busLine/routeStick")
  suspend fun stickRoute(@Body requestBaseBean: RequestBaseBean): BaseBean<Any>

  /**
   * 获取账号余额
   */
  @POST("account-service/accountInfo/getBalance")
  suspend fun getBalance(@Body requestBaseBean: RequestBaseBean): BaseBean<BalanceBean>

  /**
   * 开启/关闭到站提醒功能
   */
  @POST("user-service/userInfo/arriveNoticeSwitch")
  suspend fun switchArriveNotice(@Body requestBaseBean: RequestBaseBean): BaseBean<Any>

  /**
   * 查询我的收藏
   */
  @POST("public-bus-service/busLine/queryMyCollect")
  suspend fun queryMyCollects(@Body requestBaseBean: RequestBaseBean): BaseBean<ArrayList<Collect>>

  /**
   * 查询运营单位
   */
  @POST("third-part-service/invoiceHeader/queryInvoiceList")
  suspend fun queryInvoiceList(@Body requestBaseBean: RequestBaseBean): BaseBean<ArrayList<OperatingUnit>>

  /**
   * 购票凭证开票申请
   */
  @POST("third-part-service/invoiceHeader/makeInvoice")
  suspend fun makeInvoice(@Body requestBaseBean: RequestBaseBean): BaseBean<Any>

  /**
   * 删除我的线路定制
   */
  @POST("custom-bus-service/lineCustom/deleteMyLineCustomize")
  suspend fun deleteMyLineCustomize(@Body requestBaseBean: RequestBaseBean): BaseBean<Any>

  /**
   * 取消订单
   */
  @POST("qrcode-pay-service/customOrder/orderCancel")
  suspend fun cancelOrder(@Body requestBaseBean: RequestBaseBean): BaseBean<Any>

  /**
   * 获取车辆当前位置信息实时定位
   */
  @POST("public-bus-service/customizedBus/vehiclePosition")
  suspend fun queryVehiclePosition(@Body requestBaseBean: RequestBaseBean): BaseBean<BusLocationInfoBean>

  /**
   * 查询地址
   */
  @POST("public-bus-service/busLine/queryAddress")
  suspend fun queryAddresses(@Body requestBaseBean: RequestBaseBean): BaseBean<ArrayList<Address>>

  /**
   * 查询班次订单退款原因
   */
  @POST("news-service/dict/appRefundCategory")
  suspend fun getRefundCategories(@Body requestBaseBean: RequestBaseBean): BaseBean<List<CustomRefundReason>>

  /**
   * 预约班次收藏
   */
  @POST("custom-bus-service/lineCustom/customizeCollect")
  suspend fun collectCustomize(@Body requestBaseBean: RequestBaseBean): BaseBean<Any>

  /**
   * 校验账户密码
   */
  @POST("qrcode-pay-service/payOrderInfo/checkAccountPassword")
  suspend fun checkAccountPassword(@Body requestBaseBean: RequestBaseBean): BaseBean<Any>

  /**
   * 获取车辆到站信息
   */
  @POST("public-bus-service/realTimeBus/queryBusArriveInfoFromETA")
  suspend fun queryBusArriveInfo(@Body requestBaseBean: RequestBaseBean): BaseBean<Bus>

  /**
   * 查询购票凭证列表
   */
  @POST("third-part-service/invoiceHeader/invoiceHistoryList")
  suspend fun getInvoiceHistoryList(@Body requestBaseBean: RequestBaseBean): BaseBean<ArrayList<InvoiceHistory>>

  /**
   * 收藏线路
   */
  @POST("public-bus-service/busLine/routeCollect")
  suspend fun collectRoute(@Body requestBaseBean: RequestBaseBean): BaseBean<Any>

  /**
   * 实名认证
   */
  @POST("user-service/userInfo/authenticate")
  suspend fun authenticate(@Body requestBaseBean: RequestBaseBean): BaseBean<Any>

  /**
   * 修改手机号
   */
  @POST("user-service/userInfo/updatePhone")
  suspend fun updatePhone(@Body requestBaseBean: RequestBaseBean): BaseBean<Any>

  /**
   * 获取站点途径线路信息
   */
  @POST("public-bus-service/busLine/queryRouteListByStation")
  suspend fun queryRoutesByStation(@Body requestBaseBean: RequestBaseBean): BaseBean<List<StationLineBean>>

  /**
   * 获取意见反馈的BusinessType
   */
  @POST("news-service/dict/feedBackBusinessType")
  suspend fun getFeedBackBusinessTypes(@Body requestBaseBean: RequestBaseBean): BaseBean<ArrayList<FeedBackBusinessType>>

  /**
   * 优惠券兑换
   */
  @POST("custom-bus-service/ticketHandler/couponsExchange")
  suspend fun exchangeCoupons(@Body requestBaseBean: RequestBaseBean): BaseBean<CouponsExchangeBean>

  /**
   * 查询途经站点
   */
  @POST("public-bus-service/busLine/queryRouteStation")
  suspend fun queryRouteStations(@Body requestBaseBean: RequestBaseBean): BaseBean<Line>

  /**
   * 提现信息提交
   */
  @POST("qrcode-pay-service/accountWithDraw/withdrawForApp")
  suspend fun withdrawForApp(@Body requestBaseBean: RequestBaseBean): BaseBean<WithdrawInfoBean>

  /**
   * 获取提现账户信息
   */
  @POST("qrcode-pay-service/accountWithDraw/getWithdrawByUser")
  suspend fun getWithdrawUserInfo(@Body requestBaseBean: RequestBaseBean): BaseBean<WithdrawUserInfo>

  /**
   * 修改常用地址接口
   */
  @POST("public-bus-service/busLine/editUsualAddress")
  suspend fun editUsualAddress(@Body requestBaseBean: RequestBaseBean): BaseBean<Any>

  /**
   * 查询线路和站点
   */
  @POST("public-bus-service/busLine/queryRouteAndStation")
  suspend fun queryRouteAndStation(@Body requestBaseBean: RequestBaseBean): BaseBean<SearchListBean>

  /**
   * 获取用户信息
   */
  @POST("user-service/userInfo/getUserInfo")
  suspend fun getUserInfo(@Body requestBaseBean: RequestBaseBean): BaseBean<UserBean>

  /**
   * 意见反馈
   */
  @POST("user-service/userInfo/feedBackUpload")
  suspend fun uploadFeedBack(@Body requestBaseBean: RequestBaseBean): BaseBean<Any>

  /**
   * 圈存申请
   */
  @POST("topup-service/cardTopup/topupApply")
  suspend fun applyTopup(@Body requestBaseBean: RequestBaseBean): BaseBean<TopUPBean>

  /**
   * 班次详细
   */
  @POST("custom-bus-service/lineCustom/queryCustomizeClassInfo")
  suspend fun queryCustomizeClassInfo(@Body requestBaseBean: RequestBaseBean): BaseBean<Classes>

  /**
   * 获取用户提现列表
   */
  @POST("qrcode-pay-service/accountWithDraw/withdrawalList")
  suspend fun getWithdrawalList(@Body requestBaseBean: RequestBaseBean): BaseBean<ArrayList<SimpleOrderInfoBean>>

  /**
   * 查询行程单详情
   */
  @POST("qrcode-pay-service/payOrderInfo/queryOrderDetail/v2")
  suspend fun queryOrderDetail(@Body requestBaseBean: RequestBaseBean): BaseBean<JourneyInfo>

  /**
   *设置开票抬头
   */
  @POST("third-part-service/invoiceHeader/setInvoiceHeader")
  suspend fun setInvoiceHeader(@Body requestBaseBean: RequestBaseBean): BaseBean<Any>

  /**
   * 提交线路预约信息
   */
  @POST("custom-bus-service/lineCustom/submitLineCustomize")
  suspend fun submitLineCustomize(@Body requestBaseBean: RequestBaseBean): BaseBean<Any>

  /**
   * 检查版本更新使用
   */
  @POST("user-service/userInfo/updateAppVersion")
  suspend fun updateAppVersion(@Body requestBaseBean: RequestBaseBean): BaseBean<Update>

  /**
   * 查询线路票种
   */
  @POST("custom-bus-service/ticketHandler/queryLineTicketType")
  suspend fun queryLineTicketType(@Body requestBaseBean: RequestBaseBean): BaseBean<TripTypeBean>

  /**
   * 获取用户行程单列表
   */
  @POST("qrcode-pay-service/payOrderInfo/queryOrderList/v2")
  suspend fun queryOrderList(@Body requestBaseBean: RequestBaseBean): BaseBean<ArrayList<Journey>>

  /**
   * 获取验证码
   */
  @POST("user-service/userInfo/getVerificationCode")
  suspend fun getVerificationCode(@Body requestBaseBean: RequestBaseBean): BaseBean<Any>

  /**
   * 注销账号
   */
  @POST("user-service/userInfo/cancelAccount")
  suspend fun submitLogout(@Body requestBaseBean: RequestBaseBean): BaseBean<Any>

  /**
   * 预约班次订单支付
   */
  @POST("qrcode-pay-service/customOrder/payCustomizeOrder")
  suspend fun payCustomizeOrder(@Body requestBaseBean: RequestBaseBean): BaseBean<ChargeBean>

  /**
   * 查询优惠列表
   */
  @POST("custom-bus-service/ticketHandler/queryDiscountList")
  suspend fun queryDiscountList(@Body requestBaseBean: RequestBaseBean): BaseBean<List<CouponBean>>

}
