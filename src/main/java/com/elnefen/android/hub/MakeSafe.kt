package com.elnefen.android.hub

/**
 * A null collection becomes an empty list. Null entries are dropped too: Gson leaves null in
 * lists for elements that a deserializer skips (e.g. footer ads).
 */
@JvmName("makeSafeList")
fun <T : Any> makeSafe(collection: Collection<T?>?): List<T> = collection.makeSafe()

fun <T : Any> Collection<T?>?.makeSafe(): List<T> = this?.filterNotNull().orEmpty()
