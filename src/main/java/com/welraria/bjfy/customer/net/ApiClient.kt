/*
 * Builds one shared Retrofit instance when the singleton's constructor runs: the init block builds
 * the OkHttpClient (cache-control rewriting, common headers, logging, timeouts, connection pool,
 * certificate-based trust) and stores the Retrofit in the companion's lateinit field.
 * createService reads that field, so getInstance() must have run first. The public interceptor
 * factories only wrap private companion functions that hold the request and response logic.
 */
package com.welraria.bjfy.customer.net

import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.LogUtils
import com.safframework.http.interceptor.LoggingInterceptor
import com.welraria.bjfy.customer.R
import com.welraria.bjfy.customer.base.App
import com.welraria.bjfy.customer.net.common.ServerConfig

import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.CertificateFactory
import java.util.Arrays
import java.util.concurrent.TimeUnit

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSession
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

import okhttp3.CacheControl
import okhttp3.ConnectionPool
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ApiClient {

    /**
     * Application interceptors run in the order they are added: offline cache rewrite, then common
     * headers, then logging, so logged requests already carry the added headers. The online cache
     * interceptor is a network interceptor and runs only when OkHttp actually goes to the network.
     */
    fun buildOkHttpClient(): OkHttpClient {
        val builder = OkHttpClient.Builder().apply {
            connectTimeout(3, TimeUnit.SECONDS) // 设置网络超时时间
            addInterceptor(offlineCacheInterceptorProvider()) // 用于离线状态下缓存
            addNetworkInterceptor(onlineCacheInterceptorProvider()) // 用于在线状态下缓存
            addInterceptor(commonHeaderInterceptor()) // 用于添加公共Header
            addInterceptor(createLoggingInterceptor())
            writeTimeout(20, TimeUnit.SECONDS)
            readTimeout(20, TimeUnit.SECONDS)
            // Keeps at most 8 idle connections, each evicted after 15 seconds idle.
            connectionPool(ConnectionPool(8, 15, TimeUnit.SECONDS))
            // Called last so its socket factory and hostname verifier land on this builder before
            // build().
            installTrustedCertificate(this)
        }
        return builder.build()
    }

    /**
     * Requests and responses share one tag, so both can be filtered together in the log.
     */
    fun createLoggingInterceptor(): LoggingInterceptor {
        val builder = LoggingInterceptor.Builder().apply {
            loggable(true) // 设置是否输出log
            request()
            hideVerticalLine()
            requestTag("XiongAnHttp") // 设置请求log的tag
            response()
            responseTag("XiongAnHttp") // 设置响应log的tag
        }
        return builder.build()
    }

    fun installTrustedCertificate(builder: OkHttpClient.Builder) {
        try {
            val resource = App.appContext.resources.openRawResource(R.raw.m_greenxax_com_pem)
            val certificateFactory = CertificateFactory.getInstance("X.509")
            val certificate = certificateFactory.generateCertificate(resource)
            val keyStore = KeyStore.getInstance(KeyStore.getDefaultType())
            // Loading with nulls creates an empty store; setCertificateEntry throws
            // KeyStoreException on a store that was never loaded.
            keyStore.load(null, null)
            keyStore.setCertificateEntry("ca", certificate)
            val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            trustManagerFactory.init(keyStore)
            val trustManagers = trustManagerFactory.trustManagers
            // OkHttp's sslSocketFactory overload needs the X509TrustManager as well as the
            // factory, so exactly one such manager is required.
            if (trustManagers.size != 1 || trustManagers[0] !is X509TrustManager) {
                throw IllegalStateException("Unexpected default trust managers:" + Arrays.toString(trustManagers))
            }
            val trustManager = trustManagers[0] as X509TrustManager
            val sslContext: SSLContext = SSLContext.getInstance("TLS")
            sslContext.init(null, arrayOf(trustManager), SecureRandom())
            builder.sslSocketFactory(sslContext.socketFactory, trustManager)
            builder.hostnameVerifier(HostnameVerifier { hostname, session ->
                return@HostnameVerifier verifyHostname(hostname, session)
            })
        } catch (e: Exception) {
        }
    }

    /**
     * Reads the companion's lateinit retrofit; before any ApiClient exists this throws
     * UninitializedPropertyAccessException.
     */
    fun <T> createService(serviceClass: Class<T>) =
            retrofit.create(serviceClass) ?: throw  RuntimeException("Api service is null!")

    companion object {

        // Assigned only in init, so every new ApiClient overwrites it.
        lateinit var retrofit: Retrofit

        // The holder object is initialized on first access, so the client and Retrofit are built
        // lazily on the first call.
        fun getInstance() = SingletonHolder.instance

        @JvmStatic
        private fun onlineCacheInterceptor(chain: Interceptor.Chain): Response {
            val request: Request = chain.request()
            val cacheControl = request.header("Cache-Control")
            return if (NetworkUtils.isConnected() && cacheControl != null) {
                val originalResponse = chain.proceed(request)
                originalResponse.newBuilder()
                        .removeHeader("Pragma")
                        .header("Cache-Control", cacheControl)
                        .build()
            } else {
                chain.proceed(request)
            }
        }

        // When NetworkUtils.isConnected() is false, a request with a Cache-Control header is served only
        // from cache; with nothing cached OkHttp answers 504.
        @JvmStatic
        private fun offlineCacheInterceptor(chain: Interceptor.Chain): Response {
            var request: Request = chain.request()
            val cacheControl = request.header("Cache-Control")
            if (!NetworkUtils.isConnected() && cacheControl != null) {
                // FORCE_CACHE replaces the request's Cache-Control with only-if-cached and an
                // unlimited max-stale, so any stored entry qualifies however old.
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE) // 强制使用缓存
                        .build()
                LogUtils.e("tag", "无网络设置_common")
                val response: Response = chain.proceed(request)
                return response.newBuilder()
                        .header("Cache-Control", "public, only-if-cached, max-stale=3600") // 在无网络的状态下设置强制缓存1小时 max-stale表示能够接受的过期时间
                        .removeHeader("Pragma")
                        .build()
            } else {
                return chain.proceed(request)
            }
        }

        // header() replaces any existing value under the same name. Rebuilding with the original
        // method and body leaves both unchanged.
        @JvmStatic
        private fun addCommonHeaders(chain: Interceptor.Chain): Response {
            val originalRequest = chain.request()
            val commonRequest = originalRequest.newBuilder()
                    .header("deviceid", DeviceUtils.getUniqueDeviceId()) // 设备标识
                    .header("mode", "android") // 移动端标识
                    .header("version", "3.2.0") // 客户端版本
                    .method(originalRequest.method(), originalRequest.body())
                    .build()
            return chain.proceed(commonRequest)
        }

       // Hostname checks are delegated to the platform's default HttpsURLConnection verifier.
       @JvmStatic
       private fun verifyHostname(hostname: String?, session: SSLSession?): Boolean =
                HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
    }

    private object SingletonHolder {
        val instance = ApiClient()
    }

    /**
     * Each provider call returns a new Interceptor delegating to a private companion function.
     */
    fun commonHeaderInterceptor() = Interceptor { chain ->
        addCommonHeaders(chain)
    }

    fun onlineCacheInterceptorProvider() = Interceptor { chain ->
        onlineCacheInterceptor(chain)
    }

    fun offlineCacheInterceptorProvider() = Interceptor  { chain ->
        offlineCacheInterceptor(chain)
    }

    /**
     * EmptyBodyConverterFactory is consulted before Gson, which handles only types it declines.
     * The base URL is read once, at construction.
     */
    init {
        retrofit = Retrofit.Builder()
                .client(buildOkHttpClient())
                .addConverterFactory(EmptyBodyConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(ServerConfig.instance.getBaseUrl())
                .build()
    }
}
