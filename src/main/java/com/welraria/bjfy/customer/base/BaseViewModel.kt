/*
 * Runs a screen's requests and background work in viewModelScope, keeps a list of jobs still
 * running, and exposes a loading flag that the screen observes. request builds the signed body
 * that ApiService calls take. launchRequest unwraps the BaseBean answer, so callers see only the
 * data or an ApiException. All work is cancelled along with the scope when the model is cleared.
 */
package com.welraria.bjfy.customer.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welraria.bjfy.customer.net.bean.base.RequestBaseBean
import com.welraria.bjfy.customer.util.RequestSigner
import com.welraria.bjfy.customer.util.UserSession
import com.zd.corelibrary.base.BaseBean
import com.zd.corelibrary.network.ApiException
import com.zd.corelibrary.network.ErrorType
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

open class BaseViewModel : ViewModel() {

    /** true while a request that shows loading runs; the screen shows and hides its loading view. */
    val loading = MutableLiveData<Boolean>()

    private val runningJobs = mutableListOf<Job>()

    /** The requests and work started and not yet done; a screen cancels them when it pauses. */
    val jobs: List<Job>
        get() = runningJobs.toList()

    /** A request body for the logged-in user (phone, if any) with the data, signed. */
    fun request(vararg data: Pair<String, Any?>) = RequestBaseBean().apply {
        phone = UserSession.getUser()?.phone
        data.forEach { (key, value) -> this.data[key] = value }
        // Signed last, so the signer sees the phone and data already in place.
        sign = RequestSigner.sign(this)
    }

    /**
     * Runs the request, unwraps its BaseBean and hands data to onSuccess when the code is "0000";
     * any other code, and any failure to get an answer, reaches onFailed as an ApiException. A cancelled
     * request reaches neither.
     */
    fun <T> launchRequest(
        request: suspend () -> BaseBean<T>,
        onSuccess: (T) -> Unit,
        onFailed: (ApiException) -> Unit = {},
        onComplete: () -> Unit = {},
        showLoading: Boolean = true
    ): Job = track(viewModelScope.launch {
        if (showLoading) loading.value = true
        try {
            // Cancellation and ApiException pass through unchanged. Any other exception, such as
            // an IOException with no message, becomes an ApiException with the network-error code
            // and that error's default message.
            val bean = try {
                request()
            } catch (e: ApiException) {
                throw e
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                throw ApiException(ErrorType.NETWORD_ERROR.code, e.message ?: ErrorType.NETWORD_ERROR.msg)
            }
            if (bean.code != SUCCESS) {
                // For example, code "1002" gives ApiException(1002, msg). A code that is not
                // numeric, such as "E01", falls back to the network-error code but keeps the
                // server's msg.
                throw ApiException(bean.code.toIntOrNull() ?: ErrorType.NETWORD_ERROR.code, bean.msg)
            }
            // If onSuccess itself throws an ApiException, that also reaches onFailed. Any other
            // exception thrown by onSuccess escapes the coroutine.
            onSuccess(bean.data)
        } catch (e: ApiException) {
            onFailed(e)
        } finally {
            if (showLoading) loading.value = false
            onComplete()
        }
    })

    /** Runs the block in the view model's scope; a failure in it is dropped. */
    fun doSafeWork(block: suspend CoroutineScope.() -> Unit): Job = track(viewModelScope.launch {
        try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
        }
    })

    private fun track(job: Job): Job {
        runningJobs.add(job)
        // The job removes itself once finished, failed or cancelled, so jobs lists only live work.
        job.invokeOnCompletion { runningJobs.remove(job) }
        return job
    }

    /** A flow that runs the request once it is collected and emits its answer. */
    fun <T> requestFlow(block: suspend () -> T): Flow<T> = flow { emit(block()) }

    companion object {
        const val SUCCESS = "0000"
    }
}
