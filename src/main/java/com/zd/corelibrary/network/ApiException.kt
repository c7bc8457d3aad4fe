/*
 * Exception for a failed request, built either from a server code and message or from an
 * ErrorType's code and message pair.
 */
package com.zd.corelibrary.network

/**
 * A failed request: the server's code and message, or an ErrorType when no answer came.
 */
class ApiException(val code: Int, override val message: String?) : Exception(message) {

    constructor(type: ErrorType) : this(type.code, type.msg)
}
