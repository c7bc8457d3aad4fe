/*
 * Checks the request layer against the stub server: a refused sign, a response whose data is
 * empty, and an IOException turned into an ApiException by BaseViewModel.launchRequest.
 */
package com.welraria.bjfy.customer

import com.welraria.bjfy.customer.base.BaseViewModel
import com.welraria.bjfy.customer.net.api.ApiService
import com.welraria.bjfy.customer.net.bean.base.RequestBaseBean
import com.welraria.bjfy.customer.stub.AppHost
import com.welraria.bjfy.customer.stub.StubServer
import com.welraria.bjfy.customer.util.RequestSigner
import com.zd.corelibrary.base.BaseBean
import com.zd.corelibrary.network.ApiException
import com.zd.corelibrary.network.ErrorType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class NetworkTest {

    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = AppHost.startServer()
        // The app made up front, so that a frame left over from an earlier test finds it.
        org.robolectric.RuntimeEnvironment.getApplication()
    }

    /**
     * Runs the request through launchRequest, keeps the exception passed to its error callback and
     * waits for the completion callback. A null result means the request succeeded.
     */
    private fun <T> failureOf(request: suspend () -> BaseBean<T>): ApiException? {
        var failure: ApiException? = null
        var done = false
        BaseViewModel().launchRequest(request, { }, { failure = it }, { done = true })
        AppHost.waitUntil { done }
        return failure
    }

    /**
     * The sign is computed last, over the phone and sorted data already set, so any later change
     * to either makes it stop matching.
     */
    private fun signed(phone: String?, vararg data: Pair<String, Any>) = RequestBaseBean().apply {
        this.phone = phone
        this.data = sortedMapOf(*data)
        sign = RequestSigner.sign(this)
    }

    @Test
    fun wrongSignIsRefusedWithTheServersMessage() {
        // The data is replaced after signing, so the server refuses the request with 401, and the
        // server's own message becomes the exception's message.
        val request = signed("13800000001").apply { data = sortedMapOf<String, Any>("x" to 1) }
        val failure = failureOf { ApiService.instance.getUserInfo(request) }!!
        assertEquals(401, failure.code)
        assertEquals("签名错误", failure.message)
    }

    @Test
    fun emptyBodyIsASuccessWithNoData() {
        val bean = runBlocking {
            ApiService.instance.getVerificationCode(signed("13800000001", "businessType" to "04"))
        }
        assertEquals("0000", bean.code)
        assertEquals("", bean.data)
        // The server keys issued codes by phone and business type, joined with a slash.
        assertTrue(server.verificationCodes.containsKey("13800000001/04"))
    }

    @Test
    fun noAnswerBecomesANetworkError() {
        // A thrown IOException becomes NETWORD_ERROR carrying the exception's message, while a
        // bean with code 0000 gives no failure.
        val failure = failureOf<Any> { throw IOException("closed") }!!
        assertEquals(ErrorType.NETWORD_ERROR.code, failure.code)
        assertEquals("closed", failure.message)
        assertNull(failureOf { BaseBean("0000", "", Unit) })
    }
}
