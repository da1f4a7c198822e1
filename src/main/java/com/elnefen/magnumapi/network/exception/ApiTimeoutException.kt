package com.elnefen.magnumapi.network.exception

/** The request got no answer in time. */
class ApiTimeoutException(message: String?, cause: Throwable? = null) : ApiException(message, cause)
