package com.elnefen.android.hub

/** Tag for log lines: the simple name of the logging class. */
val Any.LOG_TAG: String
    get() = javaClass.simpleName.ifEmpty { javaClass.name.substringAfterLast('.') }

// Same tag in function form; its own JVM name keeps it apart from the property's getter.
@JvmName("logTag")
fun Any.getLOG_TAG(): String = LOG_TAG
