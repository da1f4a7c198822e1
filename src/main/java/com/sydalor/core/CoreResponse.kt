package com.sydalor.core

/** An HTTP answer: its status and body. */
data class CoreResponse(val statusCode: Int, val body: String?)
