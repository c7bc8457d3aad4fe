package com.welraria.bjfy.customer.net.bean.qr

class RetryPayBean
