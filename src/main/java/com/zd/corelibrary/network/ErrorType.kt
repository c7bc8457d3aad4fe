/*
 * Kinds of request failure, each with the code and message that ApiException copies.
 */
package com.zd.corelibrary.network

enum class ErrorType(val code: Int, val msg: String) {
    NETWORD_ERROR(-1, "网络异常")
}
