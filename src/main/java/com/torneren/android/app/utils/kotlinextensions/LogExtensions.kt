package com.torneren.android.app.utils.kotlinextensions

/**
 * Log tag named after the receiver's class, so Timber lines show where they came from.
 */
val Any.LOG_TAG: String
    get() = javaClass.simpleName.ifEmpty { javaClass.name }
