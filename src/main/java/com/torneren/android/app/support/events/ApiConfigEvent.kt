package com.torneren.android.app.support.events

/**
 * The content API environment in use; posted whenever it changes so loaders point at it.
 */
data class ApiConfigEvent(val protocol: String, val domain: String, val station: String)
