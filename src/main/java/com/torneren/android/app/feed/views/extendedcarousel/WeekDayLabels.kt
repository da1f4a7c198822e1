package com.torneren.android.app.feed.views.extendedcarousel

import android.content.Context
import com.elnefen.magnumapi.network.model.unit.DayPart
import com.elnefen.magnumapi.network.model.unit.UserFriendlyWeekDayAlias
import com.torneren.android.app.R
import java.util.Locale

/** "Today", "Tomorrow" or the weekday, e.g. "Monday". */
fun UserFriendlyWeekDayAlias.label(context: Context): String = when (this) {
    UserFriendlyWeekDayAlias.TODAY -> context.getString(R.string.weather_today)
    UserFriendlyWeekDayAlias.TOMORROW -> context.getString(R.string.weather_tomorrow)
    else -> name.lowercase(Locale.US).replaceFirstChar { it.titlecase(Locale.US) }
}

/** The day's label, or for a night "Tonight" or e.g. "Monday Night". */
fun UserFriendlyWeekDayAlias.label(context: Context, dayPart: DayPart): String = when {
    dayPart == DayPart.DAY -> label(context)
    this == UserFriendlyWeekDayAlias.TODAY -> context.getString(R.string.weather_tonight)
    else -> context.getString(R.string.weather_night_of, label(context))
}
