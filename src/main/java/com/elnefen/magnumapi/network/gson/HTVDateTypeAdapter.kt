/*
 * Converts java.util.Date to and from JSON strings using a required pattern and an optional
 * fallback pattern, both in UTC with the US locale. Each direction tries the primary format first
 * and uses the fallback only when the primary yields nothing. Failures never throw: the adapter
 * prints the input and a stack trace from an exception it builds but does not throw, then returns
 * null to Gson.
 */
package com.elnefen.magnumapi.network.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.elnefen.android.hub.LOG_TAG

import java.lang.reflect.Type
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class HTVDateTypeAdapter @JvmOverloads constructor(dateFormatStr: String, fallbackDateFormatStr: String? = null) :
    JsonSerializer<Date>, JsonDeserializer<Date> {

    /**
     * Both formats share this zone, so a parsed instant and its formatted string round-trip
     * without a local offset.
     */
    private val timeZoneId: String = "UTC"
    private val dateFormat: DateFormat = SimpleDateFormat(dateFormatStr, Locale.US).apply {
        timeZone = TimeZone.getTimeZone(timeZoneId)
    }
    private val fallbackDateFormat: DateFormat? = fallbackDateFormatStr?.let {
        SimpleDateFormat(it, Locale.US).apply {
            timeZone = TimeZone.getTimeZone(timeZoneId)
        }
    }

    /**
     * Returns null when df is null, when parsing throws, or when the element is not a primitive.
     * DateFormat.parse accepts a string whose leading part matches and ignores the text after it.
     */
    private fun tryDeserialize(df: DateFormat?, json: JsonElement): Date? {
        return try {
            df?.parse(json.asString)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * This mirrors tryDeserialize: a null format or any formatting exception gives null, and
     * otherwise the text is wrapped as a JSON string primitive.
     */
    private fun trySerialize(df: DateFormat?, date: Date): JsonElement? {
        return try {
            df?.format(date)?.let { JsonPrimitive(it) }
        } catch (e: Exception) {
            null
        }
    }

    @Throws(JsonParseException::class)
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Date? {
        var date = tryDeserialize(dateFormat, json)
        // This runs only when the primary format fails, so input matching both patterns always
        // gets the primary reading.
        if (date == null) date = tryDeserialize(fallbackDateFormat, json)
        if (date == null) {
            println("$LOG_TAG I: json: $json")
            Exception("Failed to deserialize null Date.").apply {
                println("${this@HTVDateTypeAdapter.LOG_TAG} E: deserialize error")
                printStackTrace()
            }
        }
        return date
    }

    override fun serialize(src: Date, typeOfSrc: Type, context: JsonSerializationContext): JsonElement? {
        // Formatting a Date rarely throws, so the fallback pattern is used here only if the
        // primary format throws.
        var element = trySerialize(dateFormat, src)
        if (element == null) element = trySerialize(fallbackDateFormat, src)
        if (element == null) {
            println("$LOG_TAG I: Date: $src")
            Exception("Could not serialize date").apply {
                println("${this@HTVDateTypeAdapter.LOG_TAG} E: serialize error")
                printStackTrace()
            }
        }
        return element
    }
}
