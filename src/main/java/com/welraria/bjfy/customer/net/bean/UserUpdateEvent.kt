package com.welraria.bjfy.customer.net.bean

import io.reactivex.o
import io.reactivex.subjects.b

/**
 * One process-wide instance, so every sender and observer shares the same eventBus.
 */
object UserUpdateEvent {
    private val eventBus = b.c<Update>()

    data class Update(
        val update: Boolean
    )

    /**
     * 观察事件
     */
    fun observeEvent(): o<Update> {
        return eventBus.hide()
    }

    /**
     * 发送事件
     */
    fun sendEvent(msg: Update) {
        eventBus.onNext(msg)
    }
}
