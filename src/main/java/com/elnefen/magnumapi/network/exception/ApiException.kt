package com.elnefen.magnumapi.network.exception

/** A content API call failed: no answer, an error answer, or a payload that could not be mapped. */
open class ApiException(message: String?, cause: Throwable? = null) : Exception(message, cause)
