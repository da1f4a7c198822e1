package com.elnefen.magnumapi.network.gson

import com.elnefen.magnumapi.network.model.content.Content
import com.elnefen.magnumapi.network.model.unit.FeedUnit
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.util.Date

/** The Gson instances for content API answers. */
object AppGson {

    /** ISO 8601 with offset, e.g. "2024-05-01T13:45:00-04:00" or "...Z"; without offset = UTC. */
    private const val DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssXXX"
    private const val FALLBACK_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss"

    /** Reads every class as declared; the content deserializer uses it to peek at the type. */
    val SIMPLE: Gson = GsonBuilder()
        .registerTypeAdapter(Date::class.java, HTVDateTypeAdapter(DATE_FORMAT, FALLBACK_DATE_FORMAT))
        .create()

    /**
     * Reads Content and FeedUnit into their subclasses. Registered for the exact base types only,
     * so reading a subclass does not come back to its deserializer.
     */
    val CUSTOM: Gson = GsonBuilder()
        .registerTypeAdapter(Date::class.java, HTVDateTypeAdapter(DATE_FORMAT, FALLBACK_DATE_FORMAT))
        .registerTypeAdapter(Content::class.java, ContentDeserializer())
        .registerTypeAdapter(FeedUnit::class.java, FeedUnitDeserializer())
        .create()
}
