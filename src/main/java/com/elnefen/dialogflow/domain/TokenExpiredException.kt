package com.elnefen.dialogflow.domain

/** The agent token ran out; a new session must be started. */
class TokenExpiredException(cause: Throwable? = null) : Exception("DialogFlow token expired", cause)
