package com.elnefen.android.hub.twcapi

/** Log lines of the TWC subscription calls, under one tag. */
object TwcLogger {
    private const val TAG = "TwcApi"

    fun d(message: String) = println("$TAG D: $message")

    fun e(message: String, throwable: Throwable) {
        println("$TAG E: $message: $throwable")
    }
}
