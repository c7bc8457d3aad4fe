package com.zd.calendarlibrary.bean

/**
 * The tickets left on one day (date as yyyy-MM-dd).
 */
data class TicketLeftInfo(val date: String?, val ticketLeft: Int?)
