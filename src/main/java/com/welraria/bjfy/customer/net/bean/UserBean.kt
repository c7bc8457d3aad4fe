package com.welraria.bjfy.customer.net.bean

/**
 * Only nickName and isOpenQrcode are non-null. The var fields can be changed in place, which also
 * changes equals and hashCode results for that instance.
 */
data class UserBean(
    val token: String?,
    val userId: String?,
    val nickName: String,
    val balance: Int?,  //账户余额
    var realNameStatus: Int?,  //实名认证状态： 0 未认证   1：正在认证    2：认证成功  3：认证失败
    val hasTP: Int?,  //0 没有一票通   1 有一票通
    val firstLogin: Int?,   //是否是第一次登陆
    val birthday: String?,
    val isSetPassword: String?,   //是否设置支付密码
    var phone: String?,
    val gender: Int?,
    var headPic: String?,
    var cardNo: String?,
    var isOpenQrcode: Int,
    val userStatus: String?,
    val companyName: String?,    //机构名称
    val deptName: String?,   //部门名称
    val openLimit: String?,    //是否开通支付多渠道，1：开通 2：未开通
    var userName: String?,
    var certNo: String?,
    var isWithdraw: Int?,
    var isOPenAccount: Int?   // 是否绑定个人、单位中信银行 1-绑定中信账户，2-未绑定个人中信账户
)
