package com.welraria.bjfy.customer.net.bean

/** An invoice asked for: its title, amount in fen, e-mail and when. */
class InvoiceHistory(val invoiceTitle: String?, val amount: String?, val emailAddress: String?, val createTime: String?)
