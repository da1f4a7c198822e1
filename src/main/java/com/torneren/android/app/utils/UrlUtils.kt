/*
 * Normalises bare web addresses and renders HTML text into a TextView with clickable links.
 * setStringWithHrefs turns raw newlines into line breaks and parses the HTML with a list-tag
 * handler. It then trims the result and rewrites "content/<number>" links into in-app content
 * spans. Optionally it swaps every clickable span for a no-underline variant before setting the
 * text and link movement. contentUrls runs before removeUnderlines, so the underline pass sees the
 * spans as they are after the content rewrite.
 */
package com.torneren.android.app.utils

import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.widget.TextView
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.utils.kotlinextensions.HtmlListTagHandler
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import com.torneren.android.app.utils.kotlinextensions.replaceBrokenHtmlListTags
import com.torneren.android.app.utils.span.ClickableSpanNoUnderline
import com.torneren.android.app.utils.span.GetContentSpan
import com.torneren.android.app.utils.span.trimSpannable
import com.torneren.android.app.utils.span.URLSpanNoUnderline
import timber.log.Timber

private const val CONTENT_PATH = "content/"

fun getURLWithProtocol(url: String): String {
    if (url.isEmpty())
        return "" // Empty String

    var retval = url

    if (!url.startsWith("www.") && !url.startsWith("http://") && !url.startsWith("https://"))
        retval = "www.$url"

    if (!retval.startsWith("http://") && !retval.startsWith("https://"))
        retval = "https://$retval"

    return retval
}

fun TextView.setStringWithHrefs(activity: HTVActivity, inStr: String?, hideUnderlines: Boolean = true): Boolean {
    return setStringWithHrefs(activity, inStr, this, hideUnderlines)
}

fun setStringWithHrefs(activity: HTVActivity, inStr: String?, textView: TextView, hideUnderlines: Boolean = true): Boolean {

    var spanned: Spanned

    // For null or empty input the view is cleared and false is returned. Every other path returns
    // true.
    if (inStr == null || inStr.isEmpty()) {
        textView.text = ""
        return false
    } else {
        // for the rare instances where a naked "\n" is used as a line break, we
        // should probably do same thing here as we pull from HTML sources
        val str = inStr.replace("\n", "<br />")
        // FROM_HTML_MODE_LEGACY with a custom tag handler processes list tags, after
        // replaceBrokenHtmlListTags has rewritten the string.
        spanned = Html.fromHtml(str.replaceBrokenHtmlListTags(), Html.FROM_HTML_MODE_LEGACY, null, HtmlListTagHandler())
    }

    var spannable = spanned as Spannable

    // These casts rely on Html.fromHtml returning a SpannableStringBuilder. Any other Spanned type
    // would throw ClassCastException here.
    spannable = trimSpannable(spannable as SpannableStringBuilder) as Spannable

    contentUrls(activity, spannable)

    // This is where I hide the underlines of links
    if (hideUnderlines) {
        removeUnderlines(spannable)
    }
    textView.text = spannable

    // A VerifyError is only logged. The text has already been set, so the caller still gets true.
    try {
        textView.movementMethod = LinkMovementMethod.getInstance()
    } catch (e: VerifyError) {
        Timber.tag(activity.LOG_TAG).e(e, "Error trying to set movement method")
    }


    return true
}

/**
 * This method will loop through a Spannable passed in and remove the
 * underline from links
 *
 * @param spannable
 */
private fun removeUnderlines(spannable: Spannable?) {
    if (spannable != null) {
        var span: ClickableSpan
        var start: Int
        var end: Int
        val spans = spannable.getSpans(0, spannable.length, ClickableSpan::class.java)
        for (i in spans.indices) {
            span = spans[i]

            start = spannable.getSpanStart(span)
            end = spannable.getSpanEnd(span)
            spannable.removeSpan(span)
            run {
                span = if (span is URLSpan) {
                    URLSpanNoUnderline((span as URLSpan).url)
                } else {
                    ClickableSpanNoUnderline(span)
                }
                spannable.setSpan(span, start, end, 0)

            }
        }
    }
}

/**
 * Collects the url of every URLSpan in the given text, ignoring other clickable spans.
 */
fun getUrls(spanned: Spanned): List<String> {
    val spans = spanned.getSpans(0, spanned.length, URLSpan::class.java)
    return spans.map { it.url }
}

private fun contentUrls(context: HTVActivity, spannable: Spannable?) {
    if (spannable == null) {
        return
    }

    val spans = spannable.getSpans(0, spannable.length, URLSpan::class.java)
    for (span in spans) {
        val url = span.url
        // Only urls that begin with "content/" match. Take "content/123": the last '/' is at index
        // 7, so the id string is "123" and coid is 123.
        if (url.indexOf(CONTENT_PATH) == 0) {

            val start = spannable.getSpanStart(span)
            val end = spannable.getSpanEnd(span)

            spannable.removeSpan(span)

            var coidString = ""
            val index = url.lastIndexOf('/')
            if (index > -1) {
                coidString = url.substring(index + 1, url.length)
            }
            val coid = try {
                Integer.parseInt(coidString)
            } catch (e: Exception) {
                Timber.tag("UrlUtils").i("url: $url - coidString: $coidString")

                Timber.tag(context.LOG_TAG).e(e, "Unexpected content URI: $url")
                // The original span was already removed. So a url like "content/abc", which fails
                // to parse, ends up as plain text with no link.
                continue
            }
            // The content span covers exactly the range the URLSpan had.
            spannable.setSpan(GetContentSpan(context, coid), start, end, 0)

        }
    }
}
