package com.sydalor.core

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * An error as reported to the ad server: what happened, where, and for which URL. The error
 * object itself is not sent; its description and stack trace are.
 */
@Serializable
data class CoreCompositeError(
    @Transient val anyError: Any? = null,
    val contextMsg: String? = null,
    val relatedUrl: String? = null
) {
    var fatal: Boolean = false

    // Worked out from the error, so without this it would count as a default and be left out.
    @OptIn(ExperimentalSerializationApi::class)
    @EncodeDefault
    val error: String? = when (anyError) {
        null -> null
        is Throwable -> anyError.stackTraceToString()
        else -> anyError.toString()
    }

    constructor(error: Any?, context: String) : this(anyError = error, contextMsg = context)

    constructor(throwable: Throwable, errorMessage: String, info: String? = null) :
        this(anyError = throwable, contextMsg = errorMessage, relatedUrl = info)
}
