package com.elnefen.magnumapi.network.exception

/** The request failed on the way: no connection, an HTTP error or an error answer. */
class ApiConnException(message: String?, cause: Throwable? = null) : ApiException(message, cause)
