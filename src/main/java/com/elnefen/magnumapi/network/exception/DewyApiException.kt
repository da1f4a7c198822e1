package com.elnefen.magnumapi.network.exception

/** The weather service call failed. */
class DewyApiException(message: String?, cause: Throwable? = null) : Exception(message, cause)
