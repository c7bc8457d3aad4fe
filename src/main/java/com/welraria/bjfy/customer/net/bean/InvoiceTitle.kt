package com.welraria.bjfy.customer.net.bean

/** An invoice title: invoiceHeaderType 0 company, 1 personal; isDefault "01" is the default one. */
class InvoiceTitle(
    val invoiceHeader: String?,
    val invoiceHeaderType: Int,
    val isDefault: String?,
    val taxNo: String?,
    val businessAddress: String?,
    val phone: String?,
    val openBank: String?,
    val accountNo: String?
)
