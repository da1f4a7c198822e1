package com.torneren.android.app.utils

import android.text.format.DateUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object HtvDateUtils {

    fun getDateInFormat(date: Date, timeZone: String, format: String): String =
        SimpleDateFormat(format, Locale.US).apply { this.timeZone = TimeZone.getTimeZone(timeZone) }.format(date)

    /** Short form for the screen, e.g. "5 min. ago". */
    fun toRelativeTimeText(timestampMs: Long): CharSequence = DateUtils.getRelativeTimeSpanString(
        timestampMs, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE
    )

    /** Unabbreviated, so screen readers say "5 minutes ago". */
    fun toAccessibilityRelativeTimeText(timestampMs: Long): String = DateUtils.getRelativeTimeSpanString(
        timestampMs, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS
    ).toString()

    /** Whether it is [hour] o'clock or later now in the time zone [timeZone] (e.g. "America/Chicago"). */
    fun checkIfIsAfterHour(hour: Int, timeZone: String): Boolean =
        Calendar.getInstance(TimeZone.getTimeZone(timeZone)).get(Calendar.HOUR_OF_DAY) >= hour

    fun getCalendarFromDate(date: Date?): Calendar? = date?.let { Calendar.getInstance().apply { time = it } }
}
