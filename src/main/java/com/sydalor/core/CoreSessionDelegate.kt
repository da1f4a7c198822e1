package com.sydalor.core

/**
 * The platform side of an ad session: the web view's user agent, and a page loader for HTML that
 * the server sends.
 */
interface CoreSessionDelegate {
    fun getUserAgent(): String

    fun loadHtml(html: String)
}
