package com.welraria.bjfy.customer.net.bean.qr

/** The exception orders that a retried payment settled and those it could not. */
class RetryPayBean(val successOrder: List<QRExceptionOrderBean>?, val failOrder: List<QRExceptionOrderBean>?)
