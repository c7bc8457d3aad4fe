package com.welraria.bjfy.customer.net.bean

import com.zd.calendarlibrary.bean.TicketLeftInfo

/** The tickets left by day; tag "01" when the class is sold as a presale pack. */
data class RemainingTicketBean(val tag: String?, val ticketLeftInfo: java.util.ArrayList<TicketLeftInfo>)
