/*
 * Banner record; every field is nullable and bannerIcon is untyped.
 */
package com.welraria.bjfy.customer.net.bean

data class Banner(val bannerUrl: String?, val bannerId: String?, val bannerName: String?, val bannerIcon: Any?)
