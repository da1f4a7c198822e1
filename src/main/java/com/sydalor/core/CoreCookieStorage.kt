package com.sydalor.core

import io.ktor.client.plugins.cookies.CookiesStorage
import io.ktor.http.Cookie
import io.ktor.http.Url
import io.ktor.http.isSecure
import io.ktor.util.date.GMTDate
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The ad server's cookies for this process. A cookie replaces one of the same name, domain and
 * path; expired cookies are dropped when read.
 */
class CoreCookieStorage : CookiesStorage {
    private val cookies = mutableListOf<Cookie>()
    private val mutex = Mutex()

    override suspend fun get(requestUrl: Url): List<Cookie> = mutex.withLock {
        val now = GMTDate()
        cookies.removeAll { cookie -> cookie.expires?.let { it <= now } ?: false }
        cookies.filter { it.matches(requestUrl) }
    }

    override suspend fun addCookie(requestUrl: Url, cookie: Cookie) = mutex.withLock {
        // A cookie without domain or path belongs to the host and path it came from.
        val filled = cookie.copy(
            domain = cookie.domain?.trimStart('.')?.lowercase() ?: requestUrl.host.lowercase(),
            path = cookie.path?.takeIf { it.startsWith("/") } ?: "/"
        )
        cookies.removeAll { it.name == filled.name && it.domain == filled.domain && it.path == filled.path }
        cookies.add(filled)
        Unit
    }

    suspend fun clear() = mutex.withLock { cookies.clear() }

    override fun close() = Unit

    private fun Cookie.matches(url: Url): Boolean {
        val host = url.host.lowercase()
        return (host == domain || host.endsWith(".$domain")) &&
            url.encodedPath.ifEmpty { "/" }.startsWith(path ?: "/") &&
            (!secure || url.protocol.isSecure())
    }
}
