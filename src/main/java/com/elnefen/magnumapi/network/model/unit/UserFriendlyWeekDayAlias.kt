package com.elnefen.magnumapi.network.model.unit

import java.util.Locale

/** How a forecast day is labelled: today, tomorrow or its weekday. */
enum class UserFriendlyWeekDayAlias {
    TODAY,
    TOMORROW,
    SUNDAY,
    MONDAY,
    TUESDAY,
    WEDNESDAY,
    THURSDAY,
    FRIDAY,
    SATURDAY;

    companion object {
        /** Reads a day name in any case, full or abbreviated ("Mon", "monday"); null if unknown. */
        fun getByName(name: String): UserFriendlyWeekDayAlias? {
            val key = name.trim().uppercase(Locale.US)
            if (key.length < 3) return null
            return values().firstOrNull { it.name.startsWith(key) }
        }
    }
}
