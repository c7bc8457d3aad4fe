/*
 * Broadcasts user-update signals within the process: sendEvent pushes through one shared subject,
 * and observeEvent exposes it read-only to subscribers.
 */
package com.welraria.bjfy.customer.net.bean

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

object UserUpdateEvent {
    /**
     * Subscribers miss events sent before they subscribe, because a PublishSubject replays
     * nothing.
     */
    private val eventBus = PublishSubject.create<Update>()

    data class Update(
        val update: Boolean
    )

    /**
     * 观察事件
     */
    fun observeEvent(): Observable<Update> {
        return eventBus.hide()
    }

    /**
     * 发送事件
     */
    fun sendEvent(msg: Update) {
        eventBus.onNext(msg)
    }
}
