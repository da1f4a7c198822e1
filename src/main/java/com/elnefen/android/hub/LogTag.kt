package com.elnefen.android.hub

/** Tag for log lines: the simple name of the logging class. */
val Any.LOG_TAG: String
    get() = javaClass.simpleName.ifEmpty { javaClass.name.substringAfterLast('.') }
