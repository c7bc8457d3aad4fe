/*
 * Offers screens three network actions built on launchRequest: an update check, a fetch of the
 * logged-in user, and saveStep, which chains two requests. A failure of any request, whatever it
 * was, reaches the caller as an ApiException. saveStep refreshes UserSession and sends the update
 * event only after the step and the user fetch both succeed.
 */
package com.welraria.bjfy.customer

import com.welraria.bjfy.customer.base.BaseViewModel
import com.welraria.bjfy.customer.net.api.ApiService
import com.welraria.bjfy.customer.net.bean.Update
import com.welraria.bjfy.customer.net.bean.UserBean
import com.welraria.bjfy.customer.net.bean.UserUpdateEvent
import com.welraria.bjfy.customer.net.bean.base.RequestBaseBean
import com.welraria.bjfy.customer.util.UserSession
import com.zd.corelibrary.base.BaseBean
import com.zd.corelibrary.network.ApiException
import com.welraria.bjfy.customer.ui.about.UpdateFetcher

class ActViewModel : BaseViewModel() {

    /** Update is null when the installed version is the newest. */
    fun checkUpdate(onSuccess: (Update?) -> Unit, onError: (Throwable) -> Unit) {
        // Runs without the loading view. Since launchRequest wraps every other exception, onError
        // only ever receives an ApiException.
        launchRequest({ UpdateFetcher().fetch() }, onSuccess, onError, showLoading = false)
    }

    fun getUserInfo(onSuccess: (UserBean?) -> Unit, onError: (Throwable) -> Unit) {
        launchRequest({
            // request() with no pairs still carries the stored user's phone and a signature, so
            // the server answers for whoever is logged in.
            ApiService.instance.getUserInfo(request())
        }, onSuccess, onError, showLoading = false)
    }

    /**
     * Saves one of the user's steps (real name, pay password, ride code) with the call, then fetches
     * the user again, keeps it and tells the screens.
     */
    fun <T> saveStep(
        call: suspend (RequestBaseBean) -> BaseBean<T>,
        vararg data: Pair<String, Any?>,
        onDone: () -> Unit,
        onError: (ApiException) -> Unit
    ) {
        // Both launches use launchRequest's default showLoading, so this step shows the loading
        // view. The step's own answer data is dropped; only its success starts the user fetch.
        launchRequest({ call(request(*data)) }, {
            launchRequest({ ApiService.instance.getUserInfo(request()) }, { user ->
                user?.let {
                    // The user is stored before the event goes out, so a listener that reads
                    // UserSession on the event sees the new user.
                    UserSession.saveUser(it)
                    UserUpdateEvent.sendEvent(UserUpdateEvent.Update(true))
                }
                // Runs even when the server returns no user, but never when either request fails;
                // those failures go to onError instead.
                onDone()
            }, onError)
        }, onError)
    }
}
