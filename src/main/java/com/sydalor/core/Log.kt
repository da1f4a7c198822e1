/*
 * Thin wrappers over android.util.Log, so every message carries the same tag.
 */
package com.sydalor.core

/**
 * The SDK's log, under one tag.
 */
object Log {
    private const val TAG = "AdSDK"

    /**
     * The throwable's stack trace is appended when one is given.
     */
    fun error(message: String, throwable: Throwable? = null) {
        android.util.Log.e(TAG, message, throwable)
    }

    fun info(message: String) {
        android.util.Log.i(TAG, message)
    }

    fun debug(message: String, throwable: Throwable? = null) {
        android.util.Log.d(TAG, message, throwable)
    }
}
