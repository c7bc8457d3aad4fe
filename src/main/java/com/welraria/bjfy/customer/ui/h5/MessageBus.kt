/*
 * A single shared publish/subscribe channel. post pushes a Message into one PublishSubject, and
 * every current observer of observeMessages receives it; earlier messages are never replayed to
 * late subscribers.
 */
package com.welraria.bjfy.customer.ui.h5

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

object MessageBus {
    private val eventBus = PublishSubject.create<Message>()

    /**
     * hide() returns a view that cannot be cast back to the subject, so only post can emit.
     */
    fun observeMessages(): Observable<Message> = eventBus.hide()
    class Message(
        private val msgType: String,
        private val data: Any
    ) {
        fun getData(): Any = data
        fun getMsgType(): String = msgType
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Message) return false
            if (msgType != other.msgType) return false
            if (data != other.data) return false
            return true
        }

        override fun hashCode(): Int {
            var result = msgType.hashCode()
            result = 31 * result + data.hashCode()
            return result
        }
        override fun toString(): String {
            return "Message(msgType=$msgType, data=$data)"
        }

    }
    fun post(msg: Message) {
        eventBus.onNext(msg)
    }
}
