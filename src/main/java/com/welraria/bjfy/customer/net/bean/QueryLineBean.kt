package com.welraria.bjfy.customer.net.bean

class QueryLineBean
