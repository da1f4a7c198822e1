package com.torneren.android.app.utils

/**
 * The path part of a deep link, so "station://native/weather/" and "native/weather" compare equal.
 */
fun getPathFromDeeplink(deeplink: String): String = deeplink.substringAfter("://").trim('/')
