/*
 * Each POST is built on the IO dispatcher: the body becomes JSON text, and the stored cookies that
 * match the URL go in as a header, along with the delegate's user agent. The call then runs
 * blocking. Every Set-Cookie of the answer goes back to the session's cookie storage before the
 * status and body are returned. One lazily made instance serves all callers.
 */
package com.sydalor.core

import io.ktor.http.Url
import io.ktor.http.parseServerSetCookieHeader
import io.ktor.http.renderCookieHeader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

/**
 * Posts JSON to the ad server with the session's cookies and user agent, and keeps the cookies it
 * sets.
 */
class CoreRequestService private constructor() {
    private val client = OkHttpClient()

    /** [bodyJsonObject] is a JSON element or an error to report. */
    suspend fun send(url: String, bodyJsonObject: Any): CoreResponse = withContext(Dispatchers.IO) {
        // Any other type throws IllegalArgumentException before a request is made.
        val json = when (bodyJsonObject) {
            is JsonElement -> bodyJsonObject.toString()
            is CoreCompositeError -> Json.encodeToString(CoreCompositeError.serializer(), bodyJsonObject)
            else -> throw IllegalArgumentException("Not JSON: ${bodyJsonObject::class.java.name}")
        }
        val requestUrl = Url(url)
        val request = Request.Builder()
            .url(url)
            .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json))
            .apply {
                val cookies = CoreSessionManager.cookieStorage.get(requestUrl)
                // Matching cookies join with "; " into one header; with none, no Cookie header is
                // sent.
                if (cookies.isNotEmpty()) header("Cookie", cookies.joinToString("; ") { renderCookieHeader(it) })
                CoreSessionManager.delegate?.let { header("User-Agent", it.getUserAgent()) }
            }
            .build()
        // use closes the response once the body is read; a network failure throws out of send.
        client.newCall(request).execute().use { response ->
            response.headers("Set-Cookie").forEach {
                CoreSessionManager.cookieStorage.addCookie(requestUrl, parseServerSetCookieHeader(it))
            }
            CoreResponse(response.code(), response.body()?.string())
        }
    }

    companion object {
        val instance by lazy { CoreRequestService() }
    }
}
