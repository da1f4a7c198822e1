package com.elnefen.magnumapi.network.exception

/** The answer arrived but lacks what the mapper needs. */
class ApiParseException(message: String?) : ApiException(message)
