package com.elnefen.magnumapi.network.exception

/** The API answered that the requested item does not exist (head.code 404). */
class ApiNotFoundException(message: String?) : ApiException(message)
