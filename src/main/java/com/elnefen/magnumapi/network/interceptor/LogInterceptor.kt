package com.elnefen.magnumapi.network.interceptor

/** The same request logger under the library's own package. */
typealias LogInterceptor = com.torneren.android.api_utils.LogInterceptor
