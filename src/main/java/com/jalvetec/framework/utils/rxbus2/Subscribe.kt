package com.jalvetec.framework.utils.rxbus2

/**
 * Marks a method of a registered object as an RxBus receiver.
 *
 * Without a code the method takes one parameter and receives every post(event) whose event is of
 * that type. With a code it receives send(code) (no parameter) and send(code, event) (one
 * parameter of the event's type).
 */
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class Subscribe(
    val code: Int = RxBus.NO_CODE,
    val threadMode: ThreadMode = ThreadMode.CURRENT_THREAD
)
