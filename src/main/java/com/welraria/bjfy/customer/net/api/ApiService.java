package com.welraria.bjfy.customer.net.api;

import com.welraria.bjfy.customer.net.bean.Address;
import com.welraria.bjfy.customer.net.bean.Agreement;
import com.welraria.bjfy.customer.net.bean.AutoInfo;
import com.welraria.bjfy.customer.net.bean.AutoMsg;
import com.welraria.bjfy.customer.net.bean.BalanceBean;
import com.welraria.bjfy.customer.net.bean.BankBean;
import com.welraria.bjfy.customer.net.bean.Banner;
import com.welraria.bjfy.customer.net.bean.Branch;
import com.welraria.bjfy.customer.net.bean.Bus;
import com.welraria.bjfy.customer.net.bean.BusGps;
import com.welraria.bjfy.customer.net.bean.BusLocationInfoBean;
import com.welraria.bjfy.customer.net.bean.CardBean;
import com.welraria.bjfy.customer.net.bean.ChargeBean;
import com.welraria.bjfy.customer.net.bean.Classes;
import com.welraria.bjfy.customer.net.bean.Collect;
import com.welraria.bjfy.customer.net.bean.CouponBean;
import com.welraria.bjfy.customer.net.bean.CouponsExchangeBean;
import com.welraria.bjfy.customer.net.bean.CustomBusNearbyStation;
import com.welraria.bjfy.customer.net.bean.CustomRefundReason;
import com.welraria.bjfy.customer.net.bean.CustomizeMyBought;
import com.welraria.bjfy.customer.net.bean.CustomizeMyCollect;
import com.welraria.bjfy.customer.net.bean.FeedBackBusinessType;
import com.welraria.bjfy.customer.net.bean.Information;
import com.welraria.bjfy.customer.net.bean.InvoiceHistory;
import com.welraria.bjfy.customer.net.bean.InvoiceHistoryDetail;
import com.welraria.bjfy.customer.net.bean.InvoiceTitle;
import com.welraria.bjfy.customer.net.bean.Journey;
import com.welraria.bjfy.customer.net.bean.JourneyInfo;
import com.welraria.bjfy.customer.net.bean.Line;
import com.welraria.bjfy.customer.net.bean.LineIndex;
import com.welraria.bjfy.customer.net.bean.MessageBean;
import com.welraria.bjfy.customer.net.bean.MessageInfoBean;
import com.welraria.bjfy.customer.net.bean.MyLineCustomize;
import com.welraria.bjfy.customer.net.bean.Nearby;
import com.welraria.bjfy.customer.net.bean.News;
import com.welraria.bjfy.customer.net.bean.OperatingUnit;
import com.welraria.bjfy.customer.net.bean.OrderPriceInquiryBean;
import com.welraria.bjfy.customer.net.bean.OrderStatusBean;
import com.welraria.bjfy.customer.net.bean.PayChannelListBean;
import com.welraria.bjfy.customer.net.bean.QueryLineBean;
import com.welraria.bjfy.customer.net.bean.RefundCustomizeOrderBean;
import com.welraria.bjfy.customer.net.bean.RemainingTicketBean;
import com.welraria.bjfy.customer.net.bean.SearchListBean;
import com.welraria.bjfy.customer.net.bean.SelfOnlineQrCodeBean;
import com.welraria.bjfy.customer.net.bean.SimpleOrderInfoBean;
import com.welraria.bjfy.customer.net.bean.StationBean;
import com.welraria.bjfy.customer.net.bean.StationLineBean;
import com.welraria.bjfy.customer.net.bean.TicketPriceBean;
import com.welraria.bjfy.customer.net.bean.TripListBean;
import com.welraria.bjfy.customer.net.bean.TripTypeBean;
import com.welraria.bjfy.customer.net.bean.Update;
import com.welraria.bjfy.customer.net.bean.Url;
import com.welraria.bjfy.customer.net.bean.UserBean;
import com.welraria.bjfy.customer.net.bean.WithdrawInfoBean;
import com.welraria.bjfy.customer.net.bean.base.RequestBaseBean;
import com.welraria.bjfy.customer.net.bean.nfc.ExceptionOrderBean;
import com.welraria.bjfy.customer.net.bean.nfc.TopUPBean;
import com.welraria.bjfy.customer.net.bean.qr.CustomQrBean;
import com.welraria.bjfy.customer.net.bean.qr.QRExceptionOrderBean;
import com.welraria.bjfy.customer.net.bean.qr.RetryPayBean;
import com.welraria.bjfy.customer.net.bean.qr.WithdrawUserInfo;
import com.zd.corelibrary.base.BaseBean;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;

import okhttp3.c0;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.PUT;

/**
 * Retrofit service for the app's backend. Each method is the Java form of a Kotlin suspend
 * function. Retrofit recognises the trailing Continuation parameter, runs the call asynchronously
 * and resumes the caller with the decoded body. The Object return carries either that result or
 * the suspension marker.
 */
public interface ApiService {

  /**
   * 线路列表查询
   */
  @POST("public-bus-service/busLine/getLineList")
  Object queryLineList(@Body RequestBaseBean requestBaseBean,
      Continuation<? super BaseBean<? extends List<LineIndex>>> continuation);

  /**
   * minio客户端文件上传路径获取
   */
  @POST("news-service/minio/getUrl")
  Object getMinioUrl(@Body RequestBaseBean requestBaseBean,
      Continuation<? super BaseBean<? extends ArrayList<Url>>> continuation);

  /**
   * 获取通知
   */
  @POST("user-service/message/getMessageList")
  Object getUserMessageList(@Body RequestBaseBean requestBaseBean,
      Continuation<? super BaseBean<? extends ArrayList<MessageInfoBean>>> continuation);
  /** 用户消息确认接口*/
  @POST("user-service/message/messageReadConfirm")
  Object confirmMessageRead(@Body RequestBaseBean requestBaseBean,
      Continuation<? super BaseBean<? extends Object>> continuation);

  /**
   * 查询余票
   */
  @POST("custom-bus-service/ticketHandler/queryRemainingTicket")
  Object queryRemainingTicket(@Body RequestBaseBean requestBaseBean,
      Continuation<? super BaseBean<RemainingTicketBean>> continuation);

  /**
   * 投票支付方式
   */
  @POST("payTypeVote")
  Object votePayType(@Body RequestBaseBean requestBaseBean,
      Continuation<? super BaseBean<? extends Object>> continuation);

  /**
   * app相关新闻
   */
  @POST("news-service/news/getAppNewsList")
  Object getAppNewsList(@Body RequestBaseBean requestBaseBean,
      Continuation<? super BaseBean<? extends ArrayList<News>>> continuation);

  /**
   * app广告视图
   */
  @POST("news-service/clientBanner/getAppbanner")
  Object getAppBanners(@Body RequestBaseBean requestBaseBean,
      Continuation<? super BaseBean<? extends ArrayList<Banner>>> continuation);

  /** 充值获取订单号*/
  @POST("qrcode-pay-service/payOrderInfo/applyOrder")
  Object applyChargeOrder(@Body RequestBaseBean requestBaseBean,
      Continuation<? super BaseBean<? extends ChargeBean>> continuation);

  /**
   * 预约班次退票询价
   */
  @POST("custom-bus-service/lineCustom/refundCustomizeOrderInquiry")
  Object inquireRefundCustomizeOrder(@Body RequestBaseBean requestBaseBean,
      Continuation<? super BaseBean<OrderPriceInquiryBean>> continuation);

  /**
   *
   * 线路上下车站点查询
   */


  @POST("custom-bus-service/lineCustom/queryByRoute")
  Object queryLineByRoute(@Body RequestBaseBean requestBaseBean,
      Continuation<? super BaseBean<? extends ArrayList<QueryLineBean>>> continuation);

  /**
   * 更新头像
   */
  @POST("user-service/userInfo/updateUserAvatarAddress")
  Object updateUserAvatar(@Body RequestBaseBean requestBaseBean,
      Continuation<? super BaseBean<? extends Object>> continuation);

  /**
   * 查询开票抬头
   */
  @POST("third-part-service/invoiceHeader/queryInvoiceHeader")
  Object queryInvoiceTitles(@Body RequestBaseBean requestBaseBean,
      Continuation<? super BaseBean<? extends ArrayList<InvoiceTitle>>> continuation);

  /**
   * 按照区间查询票价
   */
  @POST("custom-bus-service/ticketHandler/queryByPrice")
  Object queryTicketPrice(@Body RequestBaseBean requestBaseBean,
      Continuation<? super BaseBean<TicketPriceBean>> continuation);

  /**
   * 获取用户协议
   */
  @POST("user-service/agreement/getAgreement")
  Object getAgreement(@Body RequestBaseBean requestBaseBean,
      Continuation<? super BaseBean<Agreement>> continuation);

  /**
   *
   * 查询班次收藏列表
   */
  @POST("custom-bus-service/lineCustom/queryCustomizeMyCollect")
  Object queryCustomizeMyCollect(@Body RequestBaseBean requestBaseBean,
      Continuation<? super BaseBean<? extends ArrayList<CustomizeMyCollect>>> continuation);

  /**
   *申请预约班次订单退款
   */
  @POST("custom-bus-service/lineCustom/refundCustomizeOrder")
  Object refundCustomizeOrder(@Body RequestBaseBean requestBaseBean,
      Continuation<? super BaseBean<RefundCustomizeOrderBean>> continuation);

  /**
   * 新闻详情
   */
  @POST("news-service/news/getNewsDetail")
  Object getNewsDetail(@Body RequestBaseBean requestBaseBean,
      Continuation<? super BaseBean<Information>> continuation);

  /**
   * 支付签约
   */
  @POST("qrcode-service/cardBr/paySign")
  Object signCardPay(@Body RequestBaseBean requestBaseBean,
      Continuation<? super BaseBean<? extends Object>> continuation);

  /**
   * 查询刷卡异常订单
   */
  @POST("topup-service/cardTopup/queryExceptionOrder")
  Object queryTopupExceptionOrders(@Body RequestBaseBean requestBaseBean,
      Continuation<? super BaseBean<? extends ArrayList<ExceptionOrderBean>>> continuation);

  /**
   *重新发送发票
   */
  @POST("third-part-service/invoiceHeader/invoiceReSend")
  Object resendInvoice(@Body RequestBaseBean requestBaseBean,
      Continuation<? super BaseBean<? extends Object>> continuation);

  /**
   * 扫码订单再次支付
   */
  @POST("qrcode-pay-service/exeOrderInfo/retryPay")
  Object retryPay(@Body RequestBaseBean requestBaseBean,
      Continuation<? super BaseBean<RetryPayBean>> continuation);

  /**
   *
   * 用户查询异常订单
   */
  @POST("qrcode-pay-service/exeOrderInfo/queryErrorOrder")
  Object queryQrErrorOrders(@Body RequestBaseBean requestBaseBean,
      Continuation<? super BaseBean<? extends List<QRExceptionOrderBean>>> continuation);

  /**
   *查询网点信息
   */
  @POST("public-bus-service/networkCfg/getNetworkInfo")
  Object getNetworkBranches(@Body RequestBaseBean requestBaseBean,
      Continuation<? super BaseBean<? extends ArrayList<Branch>>> continuation);

  /**
   * 查询预约班次的热门线路
   */
  @POST("custom-bus-service/lineCustom/queryCustomizeHotRoute")
  Object queryCustomizeHotRoutes(@Body RequestBaseBean requestBaseBean,
      Continuation<? super BaseBean<? extends ArrayList<QueryLineBean>>> continuation);

  /**
   * 忘记密码接口
   */
  @POST("account-service/accountInfo/forgetPassword")
  Object forgetPassword(@Body RequestBaseBean requestBaseBean,
      Continuation<? super BaseBean<? extends Object>> continuation);

  /**
   *根据位置查询预约班次站点
   */
  @POST("custom-bus-service/lineCustom/queryCustomizeStationByPosition")
  Object queryCustomizeStationsByPosition(@Body RequestBaseBean requestBaseBean,
      Continuation<? super BaseBean<? extends ArrayList<CustomBusNearbyStation>>> continuation);

  /**
   * 撤销提现
   */
  @POST("qrcode-pay-service/accountWithDraw/cancellation")
  Object cancelWithdrawal(@Body RequestBaseBean requestBaseBean,
      Continuation<? super BaseBean<? extends Object>> continuation);

  /**
   * 验证验证码接口
   */
  @POST("user-service/userInfo/verificationCodeCheck")
  Object checkVerificationCode(@Body RequestBaseBean requestBaseBean,
      Continuation<? super BaseBean<? extends Object>> continuation);

  /**
   *获取通知详情
   */
  @POST("news-service/clientNotice/getMessageDetail")
  Object getMessageDetail(@Body RequestBaseBean requestBaseBean,
      Continuation<? super BaseBean<? extends ArrayList<AutoInfo>>> continuation);

  /**
   *查询上车历史
   */
  @POST("qrcode-pay-service/payOrderInfo/queryTripList")
  Object queryTripList(@Body RequestBaseBean requestBaseBean,
      Continuation<? super BaseBean<? extends ArrayList<TripListBean>>> continuation);

  /**
   * 按照输入值查询对应的线路
   */
  @POST("custom-bus-service/lineCustom/queryLineByInput")
  Object queryLineByInput(@Body RequestBaseBean requestBaseBean,
      Continuation<? super BaseBean<? extends ArrayList<QueryLineBean>>> continuation);

  /**
   * 查询我的线路定制
   */
  @POST("custom-bus-service/lineCustom/queryMyLineCustomize")
  Object queryMyLineCustomizes(@Body RequestBaseBean requestBaseBean,
      Continuation<? super BaseBean<? extends List<MyLineCustomize>>> continuation);

  /**
   * 订单退款
   */
  @POST("qrcode-pay-service/refundOrderInfo/orderRefund")
  Object refundOrder(@Body RequestBaseBean requestBaseBean,
      Continuation<? super BaseBean<OrderStatusBean>> continuation);

  /**
   * 查询公交车辆位置
   */
  @POST("public-bus-service/busLine/queryBusLocation")
  Object queryBusLocation(@Body RequestBaseBean requestBaseBean,
      Continuation<? super BaseBean<BusGps>> continuation);

  /**
   * 开通二维码
   */
  @POST("qrcode-service/cardBr/openQrCode")
  Object openQrCode(@Body RequestBaseBean requestBaseBean,
      Continuation<? super BaseBean<CardBean>> continuation);

  /**
   *获取通知
   */
  @POST("news-service/clientNotice/getMessageList")
  Object getNoticeList(@Body RequestBaseBean requestBaseBean,
      Continuation<? super BaseBean<? extends ArrayList<AutoMsg>>> continuation);

  /**
   * 查询站点离输入地址位置较近的站点
   */
  @POST("public-bus-service/stationInfo/queryStationPosition")
  Object queryStationByPosition(@Body RequestBaseBean requestBaseBean,
      Continuation<? super BaseBean<? extends ArrayList<StationBean>>> continuation);

  /**
   * 查询附近站点
   */
  @POST("public-bus-service/busLine/queryNearbyStation")
  Object queryNearbyStations(@Body RequestBaseBean requestBaseBean,
      Continuation<? super BaseBean<? extends List<StationBean>>> continuation);

  /**
   * 文件上传
   */
  @PUT
  Object putFile(@retrofit2.http.Url String url, @Body c0 requestBody,
      Continuation<Object> continuation);

  /**
   * 删除上传的文件
   */
  @POST("news-service/minio/removeAppFile")
  Object removeAppFile(@Body RequestBaseBean requestBaseBean,
      Continuation<? super BaseBean<? extends Object>> continuation);

  /**
   * 查询银行名称
   */
  @POST("custom-bus-service/ticketHandler/eBankName")
  Object queryBankNames(@Body RequestBaseBean requestBaseBean,
      Continuation<? super BaseBean<? extends ArrayList<BankBean>>> continuation);

  /**
   * 购票凭证详情查看
   */
  @POST("third-part-service/invoiceHeader/invoiceHistoryDetail")
  Object getInvoiceHistoryDetail(@Body RequestBaseBean requestBaseBean,
      Continuation<? super BaseBean<InvoiceHistoryDetail>> continuation);

  /**
   * 校验登录
   */
  @POST("user-service/userInfo/verifyLogin")
  Object verifyLogin(@Body RequestBaseBean requestBaseBean,
      Continuation<? super BaseBean<UserBean>> continuation);

  /**
   * 客运二维码查询
   */
  @POST("custom-bus-service/customOrder/getCustomQrCodeList")
  Object getCustomQrCodes(@Body RequestBaseBean requestBaseBean,
      Continuation<? super BaseBean<? extends ArrayList<CustomQrBean>>> continuation);

  /**
   * 查询已购买的班次
   */

  @POST("custom-bus-service/lineCustom/getCustomizeBuyRoute")
  Object getCustomizeBoughtRoutes(@Body RequestBaseBean requestBaseBean,
      Continuation<? super BaseBean<? extends ArrayList<CustomizeMyBought>>> continuation);

  /**
   * 根据坐标查询线路
   */

  @POST("public-bus-service/busLine/queryRouteListByPosition")
  Object queryRoutesByPosition(@Body RequestBaseBean requestBaseBean,
      Continuation<? super BaseBean<? extends ArrayList<Nearby>>> continuation);

  /**
   * 获取最新消息
   */
  @POST("user-service/message/getLatestNews")
  Object getLatestMessages(@Body RequestBaseBean requestBaseBean,
      Continuation<? super BaseBean<? extends ArrayList<MessageBean>>> continuation);


  /**
   * 获取支付渠道
   */
  @POST("qrcode-service/cardBr/getPayChannel")
  Object getPayChannels(@Body RequestBaseBean requestBaseBean,
      Continuation<? super BaseBean<PayChannelListBean>> continuation);

  /**
   * 设置密码
   */
  @POST("account-service/accountInfo/setPassword")
  Object setPassword(@Body RequestBaseBean requestBaseBean,
      Continuation<? super BaseBean<? extends Object>> continuation);

  /**
   * 线上二维码接口
   */
  @POST("qrcode-service/qrCodeModule/getOnlineQrCode")
  Object getOnlineQrCode(@Body RequestBaseBean requestBaseBean,
      Continuation<? super BaseBean<SelfOnlineQrCodeBean>> continuation);

  /**
   * 线路置顶
   */
  @POST("public-bus-service/busLine/routeStick")
  Object stickRoute(@Body RequestBaseBean requestBaseBean,
      Continuation<? super BaseBean<? extends Object>> continuation);

  /**
   * 获取账号余额
   */
  @POST("account-service/accountInfo/getBalance")
  Object getBalance(@Body RequestBaseBean requestBaseBean,
      Continuation<? super BaseBean<BalanceBean>> continuation);

  /**
   * 开启/关闭到站提醒功能
   */
  @POST("user-service/userInfo/arriveNoticeSwitch")
  Object switchArriveNotice(@Body RequestBaseBean requestBaseBean,
      Continuation<? super BaseBean<? extends Object>> continuation);

  /**
   * 查询我的收藏
   */
  @POST("public-bus-service/busLine/queryMyCollect")
  Object queryMyCollects(@Body RequestBaseBean requestBaseBean,
      Continuation<? super BaseBean<? extends ArrayList<Collect>>> continuation);

  /**
   * 查询运营单位
   */
  @POST("third-part-service/invoiceHeader/queryInvoiceList")
  Object queryInvoiceList(@Body RequestBaseBean requestBaseBean,
      Continuation<? super BaseBean<? extends ArrayList<OperatingUnit>>> continuation);

  /**
   * 购票凭证开票申请
   */
  @POST("third-part-service/invoiceHeader/makeInvoice")
  Object makeInvoice(@Body RequestBaseBean requestBaseBean,
      Continuation<? super BaseBean<? extends Object>> continuation);

  /**
   * 删除我的线路定制
   */
  @POST("custom-bus-service/lineCustom/deleteMyLineCustomize")
  Object deleteMyLineCustomize(@Body RequestBaseBean requestBaseBean,
      Continuation<? super BaseBean<? extends Object>> continuation);

  /**
   * 取消订单
   */
  @POST("qrcode-pay-service/customOrder/orderCancel")
  Object cancelOrder(@Body RequestBaseBean requestBaseBean,
      Continuation<? super BaseBean<? extends Object>> continuation);

  /**
   * 获取车辆当前位置信息实时定位
   */
  @POST("public-bus-service/customizedBus/vehiclePosition")
  Object queryVehiclePosition(@Body RequestBaseBean requestBaseBean,
      Continuation<? super BaseBean<BusLocationInfoBean>> continuation);

  /**
   * 查询地址
   */
  @POST("public-bus-service/busLine/queryAddress")
  Object queryAddresses(@Body RequestBaseBean requestBaseBean,
      Continuation<? super BaseBean<? extends ArrayList<Address>>> continuation);

  /**
   * 查询班次订单退款原因
   */
  @POST("news-service/dict/appRefundCategory")
  Object getRefundCategories(@Body RequestBaseBean requestBaseBean,
      Continuation<? super BaseBean<? extends List<CustomRefundReason>>> continuation);

  /**
   * 预约班次收藏
   */
  @POST("custom-bus-service/lineCustom/customizeCollect")
  Object collectCustomize(@Body RequestBaseBean requestBaseBean,
      Continuation<? super BaseBean<? extends Object>> continuation);

  /**
   * 校验账户密码
   */
  @POST("qrcode-pay-service/payOrderInfo/checkAccountPassword")
  Object checkAccountPassword(@Body RequestBaseBean requestBaseBean,
      Continuation<? super BaseBean<? extends Object>> continuation);

  /**
   * 获取车辆到站信息
   */
  @POST("public-bus-service/realTimeBus/queryBusArriveInfoFromETA")
  Object queryBusArriveInfo(@Body RequestBaseBean requestBaseBean,
      Continuation<? super BaseBean<Bus>> continuation);

  /**
   * 查询购票凭证列表
   */
  @POST("third-part-service/invoiceHeader/invoiceHistoryList")
  Object getInvoiceHistoryList(@Body RequestBaseBean requestBaseBean,
      Continuation<? super BaseBean<? extends ArrayList<InvoiceHistory>>> continuation);

  /**
   * 收藏线路
   */
  @POST("public-bus-service/busLine/routeCollect")
  Object collectRoute(@Body RequestBaseBean requestBaseBean,
      Continuation<? super BaseBean<? extends Object>> continuation);

  /**
   * 实名认证
   */
  @POST("user-service/userInfo/authenticate")
  Object authenticate(@Body RequestBaseBean requestBaseBean,
      Continuation<? super BaseBean<? extends Object>> continuation);

  /**
   * 修改手机号
   */
  @POST("user-service/userInfo/updatePhone")
  Object updatePhone(@Body RequestBaseBean requestBaseBean,
      Continuation<? super BaseBean<? extends Object>> continuation);

  /**
   * 获取站点途径线路信息
   */
  @POST("public-bus-service/busLine/queryRouteListByStation")
  Object queryRoutesByStation(@Body RequestBaseBean requestBaseBean,
      Continuation<? super BaseBean<? extends List<StationLineBean>>> continuation);

  /**
   * 获取意见反馈的BusinessType
   */
  @POST("news-service/dict/feedBackBusinessType")
  Object getFeedBackBusinessTypes(@Body RequestBaseBean requestBaseBean,
      Continuation<? super BaseBean<? extends ArrayList<FeedBackBusinessType>>> continuation);

  /**
   * 优惠券兑换
   */
  @POST("custom-bus-service/ticketHandler/couponsExchange")
  Object exchangeCoupons(@Body RequestBaseBean requestBaseBean,
      Continuation<? super BaseBean<CouponsExchangeBean>> continuation);

  /**
   * 查询途经站点
   */
  @POST("public-bus-service/busLine/queryRouteStation")
  Object queryRouteStations(@Body RequestBaseBean requestBaseBean,
      Continuation<? super BaseBean<Line>> continuation);

  /**
   * 提现信息提交
   */
  @POST("qrcode-pay-service/accountWithDraw/withdrawForApp")
  Object withdrawForApp(@Body RequestBaseBean requestBaseBean,
      Continuation<? super BaseBean<WithdrawInfoBean>> continuation);

  /**
   * 获取提现账户信息
   */
  @POST("qrcode-pay-service/accountWithDraw/getWithdrawByUser")
  Object getWithdrawUserInfo(@Body RequestBaseBean requestBaseBean,
      Continuation<? super BaseBean<WithdrawUserInfo>> continuation);

  /**
   * 修改常用地址接口
   */
  @POST("public-bus-service/busLine/editUsualAddress")
  Object editUsualAddress(@Body RequestBaseBean requestBaseBean,
      Continuation<? super BaseBean<? extends Object>> continuation);

  /**
   * 查询线路和站点
   */
  @POST("public-bus-service/busLine/queryRouteAndStation")
  Object queryRouteAndStation(@Body RequestBaseBean requestBaseBean,
      Continuation<? super BaseBean<SearchListBean>> continuation);

  /**
   * 获取用户信息
   */
  @POST("user-service/userInfo/getUserInfo")
  Object getUserInfo(@Body RequestBaseBean requestBaseBean,
      Continuation<? super BaseBean<UserBean>> continuation);

  /**
   * 意见反馈
   */
  @POST("user-service/userInfo/feedBackUpload")
  Object uploadFeedBack(@Body RequestBaseBean requestBaseBean,
      Continuation<? super BaseBean<? extends Object>> continuation);

  /**
   * 圈存申请
   */
  @POST("topup-service/cardTopup/topupApply")
  Object applyTopup(@Body RequestBaseBean requestBaseBean,
      Continuation<? super BaseBean<TopUPBean>> continuation);

  /**
   * 班次详细
   */
  @POST("custom-bus-service/lineCustom/queryCustomizeClassInfo")
  Object queryCustomizeClassInfo(@Body RequestBaseBean requestBaseBean,
      Continuation<? super BaseBean<Classes>> continuation);

  /**
   * 获取用户提现列表
   */
  @POST("qrcode-pay-service/accountWithDraw/withdrawalList")
  Object getWithdrawalList(@Body RequestBaseBean requestBaseBean,
      Continuation<? super BaseBean<? extends ArrayList<SimpleOrderInfoBean>>> continuation);

  /**
   * 查询行程单详情
   */
  @POST("qrcode-pay-service/payOrderInfo/queryOrderDetail/v2")
  Object queryOrderDetail(@Body RequestBaseBean requestBaseBean,
      Continuation<? super BaseBean<JourneyInfo>> continuation);

  /**
   *设置开票抬头
   */
  @POST("third-part-service/invoiceHeader/setInvoiceHeader")
  Object setInvoiceHeader(@Body RequestBaseBean requestBaseBean,
      Continuation<? super BaseBean<? extends Object>> continuation);

  /**
   * 提交线路预约信息
   */
  @POST("custom-bus-service/lineCustom/submitLineCustomize")
  Object submitLineCustomize(@Body RequestBaseBean requestBaseBean,
      Continuation<? super BaseBean<? extends Object>> continuation);

  /**
   * 检查版本更新使用
   */
  @POST("user-service/userInfo/updateAppVersion")
  Object updateAppVersion(@Body RequestBaseBean requestBaseBean,
      Continuation<? super BaseBean<Update>> continuation);

  /**
   * 查询线路票种
   */
  @POST("custom-bus-service/ticketHandler/queryLineTicketType")
  Object queryLineTicketType(@Body RequestBaseBean requestBaseBean,
      Continuation<? super BaseBean<TripTypeBean>> continuation);

  /**
   * 获取用户行程单列表
   */
  @POST("qrcode-pay-service/payOrderInfo/queryOrderList/v2")
  Object queryOrderList(@Body RequestBaseBean requestBaseBean,
      Continuation<? super BaseBean<? extends ArrayList<Journey>>> continuation);

  /**
   * 获取验证码
   */
  @POST("user-service/userInfo/getVerificationCode")
  Object getVerificationCode(@Body RequestBaseBean requestBaseBean,
      Continuation<? super BaseBean<? extends Object>> continuation);

  /**
   * 预约班次订单支付
   */
  @POST("qrcode-pay-service/customOrder/payCustomizeOrder")
  Object payCustomizeOrder(@Body RequestBaseBean requestBaseBean,
      Continuation<? super BaseBean<? extends ChargeBean>> continuation);

  /**
   * 查询优惠列表
   */
  @POST("custom-bus-service/ticketHandler/queryDiscountList")
  Object queryDiscountList(@Body RequestBaseBean requestBaseBean,
      Continuation<? super BaseBean<? extends List<CouponBean>>> continuation);

}
