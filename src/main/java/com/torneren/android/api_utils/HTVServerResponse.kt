package com.torneren.android.api_utils

/**
 * Envelope of every content API answer: {"head": {...}, "data": ...}. data is only read when
 * head.success is true.
 */
data class HTVServerResponse<T>(
    val head: Head,
    val data: T
) {
    data class Head(
        val success: Boolean = false,
        val code: Int = 0,
        val err: String? = null
    )
}
