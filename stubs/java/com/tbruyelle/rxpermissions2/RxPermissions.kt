// Stand-in for RxPermissions: asks Android's own permission API through the activity's result registry.
package com.tbruyelle.rxpermissions2

import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable

class RxPermissions(private val activity: FragmentActivity) {

    /** Emits once: true when every permission is granted. */
    fun request(vararg permissions: String): Observable<Boolean> = Observable.create { emitter ->
        val key = "rxpermissions#" + permissions.joinToString()
        activity.activityResultRegistry.register(key, ActivityResultContracts.RequestMultiplePermissions()) { result ->
            emitter.onNext(result.isNotEmpty() && result.values.all { it })
            emitter.onComplete()
        }.launch(arrayOf(*permissions))
    }
}
