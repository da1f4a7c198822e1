/*
 * String helpers for digit extraction, Uri parsing, URL rewriting through OkHttp's HttpUrl, and
 * HTML rendering, where list tags are renamed first so that HtmlListTagHandler handles them
 * instead of the framework.
 */
package com.torneren.android.app.utils.kotlinextensions

import android.net.Uri
import android.text.Html
import android.text.Spanned

import okhttp3.HttpUrl

/**
 * For "ab12" this gives "1"; null, or a string without digits, gives null.
 */
val String?.firstDigit: String?
    get() = this?.find { it.isDigit() }?.toString()

fun String?.asUri(): Uri = Uri.parse(this ?: "")

fun String.changeUrlHostTo(newHost: String): String {
    // Input that cannot be parsed comes back unchanged, as does any builder failure.
    val httpUrl = HttpUrl.parse(this) ?: return this

    return try {
        httpUrl
                .newBuilder()
                .host(newHost)
                .build()
                .toString()
    } catch (e: Exception) {
        e.printStackTrace()
        return this
    }
}

/**
 * A null value adds the name without "="; an existing parameter with the same name is kept, not
 * replaced.
 */
fun String.addGETParam(newParam: String, newParamValue: String? = null): String {
    val httpUrl = HttpUrl.parse(this) ?: return this

    return try {
        httpUrl
                .newBuilder()
                .addQueryParameter(newParam, newParamValue)
                .build()
                .toString()

    } catch (e: Exception) {
        e.printStackTrace()
        return this
    }
}

fun String?.fromHtml(): Spanned {
    // Newlines become <br /> before parsing because HTML would otherwise collapse them into
    // spaces.
    val html = (this ?: "").replace("\n", "<br />").replaceBrokenHtmlListTags()

    return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, null, HtmlListTagHandler())
}
const val REPLACEMENT_UL = "htv_ul"
const val REPLACEMENT_OL = "htv_ol"
const val REPLACEMENT_LI = "htv_li"
/**
 * Renames list tags so they are handled by [HtmlListTagHandler] instead of the framework.
 */
fun String.replaceBrokenHtmlListTags(): String {
    return replace("<ul", "<$REPLACEMENT_UL")
            .replace("</ul>", "</$REPLACEMENT_UL>")
            .replace("<ol", "<$REPLACEMENT_OL")
            .replace("</ol>", "</$REPLACEMENT_OL>")
            .replace("<li", "<$REPLACEMENT_LI")
            .replace("</li>", "</$REPLACEMENT_LI>")
}
