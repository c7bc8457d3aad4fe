// Stand-in for the safframework OkHttp logging interceptor: logs each request and response line.
package com.safframework.http.interceptor

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response

class LoggingInterceptor private constructor(private val builder: Builder) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Only the method and URL are logged here, and the response's code and URL below; the
        // library also prints headers and bodies.
        if (builder.loggable && builder.logRequest) {
            Log.d(builder.requestTag, "${request.method()} ${request.url()}")
        }
        val response = chain.proceed(request)
        if (builder.loggable && builder.logResponse) {
            Log.d(builder.responseTag, "${response.code()} ${request.url()}")
        }
        return response
    }

    class Builder {
        internal var loggable = false
        internal var logRequest = false
        internal var logResponse = false
        internal var requestTag = "HttpRequest"
        internal var responseTag = "HttpResponse"

        fun loggable(loggable: Boolean) = apply { this.loggable = loggable }

        fun request() = apply { logRequest = true }

        fun response() = apply { logResponse = true }

        fun requestTag(tag: String) = apply { requestTag = tag }

        fun responseTag(tag: String) = apply { responseTag = tag }

        /** Log lines here are single lines already. */
        fun hideVerticalLine() = this

        fun build() = LoggingInterceptor(this)
    }
}
