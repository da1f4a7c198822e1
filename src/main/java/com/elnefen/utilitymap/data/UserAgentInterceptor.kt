/*
 * Adds a fixed User-Agent header to each outgoing request before passing it down the chain.
 */
package com.elnefen.utilitymap.data

import okhttp3.Interceptor
import okhttp3.Response

internal class UserAgentInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(
            chain.request().newBuilder()
                .addHeader(USER_AGENT_HEADER, USER_AGENT_VALUE)
                .build()
        )
    }

    companion object {
        private const val USER_AGENT_HEADER = "User-Agent"
        private const val USER_AGENT_VALUE = "CoreApps/1.0"
    }
}
