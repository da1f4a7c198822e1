// Stands in for the weather service (Dewy: simple/{zip}, full/{zip}, alerts/{zip} under
// /weather/api/v1/) and computes the weather feed units: a forecast model per zip of the zip table
// (stubs/data/zips.json) that turns the date, the place's climate and a per-day seed into the
// weather of each hour; sunrise and sunset from the latitude and longitude.
package stubserver

import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.time.temporal.ChronoUnit
import java.time.temporal.TemporalAdjusters
import java.util.Locale
import kotlin.math.PI
import kotlin.math.acos
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.tan
import kotlin.random.Random

/**
 * Makes up weather for each zip in zips.json rather than reporting it, and serves it under
 * api/v1/{simple, full, alerts}/{zip}. Each Day seeds a Random from the zip's hash and the epoch
 * day, so every request for the same zip and date gets the same high, low, sky, wind and chance of
 * rain. Hour values follow a sine curve between low and high. A wet sky falls only in a four-hour
 * window and shows as mostly cloudy outside it. Sunrise and sunset come from the sun's declination
 * and the latitude. The full response merges in the feed units' members, which carry their numbers
 * as strings. Alerts start an hour before the current hour and last for each alert's listed hours.
 */
class ZipAlert(val title: String, val severity: String, val description: String, val hours: Long)
class ZipInfo(val zip: String, val city: String, val state: String, val lat: Double, val lon: Double, val tz: String, val base: Int, val alerts: List<ZipAlert>?)
private class ZipFile(val zips: List<ZipInfo>)

/** The weather of one hour (or of a day part): icon name as the app's WeatherIconType names it. */
class Hour(val time: ZonedDateTime, val icon: String, val temp: Int, val precip: Int, val wind: Int, val humidity: Int) {
    val sky: String get() = icon.removeSuffix("_night").split('_').joinToString(" ") { it.replaceFirstChar(Char::uppercase) }
    val wet: Boolean get() = icon in WET
    /** Wind chill below 50 F, heat index from 80 F, else the temperature. */
    val feelsLike: Int
        get() = when {
            temp <= 50 && wind > 3 -> (35.74 + 0.6215 * temp - 35.75 * wind.toDouble().pow(0.16) + 0.4275 * temp * wind.toDouble().pow(0.16)).roundToInt()
            temp >= 80 -> temp + (humidity - 40) / 5
            else -> temp
        }
}

private val KINDS = listOf("sunny", "mostly_sunny", "partly_cloudy", "partly_cloudy", "mostly_cloudy", "cloudy", "showers", "rain", "thunderstorms", "fog")
private val WET = setOf("showers", "rain", "thunderstorms", "snow", "flurries", "sleet", "freezing_rain")
private val CHANCE = mapOf("sunny" to 0, "mostly_sunny" to 5, "partly_cloudy" to 10, "mostly_cloudy" to 20, "cloudy" to 30, "fog" to 10,
    "showers" to 60, "rain" to 80, "thunderstorms" to 70, "snow" to 80, "flurries" to 50, "sleet" to 70)
private val WINTER = mapOf("rain" to "snow", "showers" to "flurries", "thunderstorms" to "sleet")
private val DIRECTIONS = listOf("N", "NE", "E", "SE", "S", "SW", "W", "NW")

/** The weather of [z] on [date], the same for every request on that day. */
class Day(val z: ZipInfo, val date: LocalDate) {
    private val zone = ZoneId.of(z.tz)
    // The seed fixes the draws of every member below, so moving or adding an rnd call changes
    // every stubbed day. A live weather service gives observed and forecast values that change
    // through the day.
    private val rnd = Random(z.zip.hashCode() * 31L + date.toEpochDay())
    private val season = -cos(2 * PI * (date.dayOfYear - 20) / 365.0)
    val high = (z.base + 23 * season).roundToInt() + rnd.nextInt(-6, 7)
    val low = high - 10 - rnd.nextInt(0, 8)
    val kind = KINDS[rnd.nextInt(KINDS.size)].let { if (high < 38) WINTER[it] ?: it else it }
    private val wetFrom = rnd.nextInt(6, 19)
    private val wind = rnd.nextInt(3, 19)
    val windDirection = DIRECTIONS[rnd.nextInt(DIRECTIONS.size)]
    val precip = CHANCE[kind] ?: 0

    // Solar declination and hour angle; solar noon from the longitude against the zone's meridian.
    private val offsetHours = zone.rules.getOffset(date.atTime(12, 0)).totalSeconds / 3600.0
    private val declination = -23.44 * cos(2 * PI * (date.dayOfYear + 10) / 365.0) * PI / 180
    private val dayLength = 2 * acos((-tan(z.lat * PI / 180) * tan(declination)).coerceIn(-1.0, 1.0)) * 180 / PI / 15
    private val noon = 12 + (offsetHours * 15 - z.lon) / 15
    val sunrise: LocalTime = LocalTime.ofSecondOfDay(((noon - dayLength / 2) * 3600).toLong())
    val sunset: LocalTime = LocalTime.ofSecondOfDay(((noon + dayLength / 2) * 3600).toLong())

    fun hour(h: Int): Hour {
        val raining = kind in WET && h in wetFrom until wetFrom + 4
        val icon = if (kind in WET && !raining) "mostly_cloudy" else kind
        val temp = (low + (high - low) * (1 + sin(2 * PI * (h - 9) / 24)) / 2).roundToInt()
        return Hour(at(h), if (h < sunrise.hour || h > sunset.hour) night(icon) else icon, temp,
            if (raining) precip else CHANCE[icon] ?: 10, wind, if (raining) 90 else 55 + (h % 5) * 4)
    }

    private fun at(h: Int) = date.atTime(h, 0).atZone(zone)
    private fun night(icon: String) = mapOf("sunny" to "clear_night", "mostly_sunny" to "clear_night", "partly_cloudy" to "partly_cloudy_night")[icon] ?: icon
    val dayPart: Hour get() = Hour(at(14), kind, high, precip, wind, 60)
    val nightPart: Hour get() = Hour(at(22), night(kind).let { if (low < 33) WINTER[it] ?: it else it }, low, precip / 2, wind, 75)
    fun describeDay() = "${dayPart.sky}. High near $high. ${windDirection} wind ${wind} mph." + if (precip >= 30) " Chance of precipitation $precip%." else ""
    fun describeNight() = "${nightPart.sky}. Low around $low."
}

object Weather {
    val zips: List<ZipInfo> = readData("zips.json", ZipFile::class.java).zips
    fun find(zip: String?) = zips.firstOrNull { it.zip == zip }
    fun nearest(lat: Double, lon: Double) = zips.minBy { miles(lat, lon, it.lat, it.lon) }

    fun now(z: ZipInfo): ZonedDateTime = ZonedDateTime.now(ZoneId.of(z.tz))
    fun day(z: ZipInfo, offset: Int) = Day(z, now(z).toLocalDate().plusDays(offset.toLong()))
    fun current(z: ZipInfo): Hour = now(z).let { Day(z, it.toLocalDate()).hour(it.hour) }
    /** The next [count] hours, starting with the current one. */
    fun hours(z: ZipInfo, count: Int) = (0 until count).map { now(z).plusHours(it.toLong()) }.map { Day(z, it.toLocalDate()).hour(it.hour) }
    fun tzShort(z: ZipInfo): String = DateTimeFormatter.ofPattern("zzz", Locale.US).format(now(z))
    fun clock(t: LocalTime): String = DateTimeFormatter.ofPattern("h:mm a", Locale.US).format(t).lowercase()
    private fun hourLabel(h: Hour) = DateTimeFormatter.ofPattern("h a", Locale.US).format(h.time)

    private fun whenWillItRain(z: ZipInfo): String? {
        val next = hours(z, 24).firstOrNull { it.wet } ?: return null
        val now = now(z)
        return when {
            next.time.hour == now.hour && next.time.toLocalDate() == now.toLocalDate() -> "${next.sky} now"
            next.time.toLocalDate() == now.toLocalDate() -> "${next.sky} expected around ${hourLabel(next)}"
            else -> "${next.sky} expected around ${hourLabel(next)} tomorrow"
        }
    }

    private fun alerts(z: ZipInfo): List<Map<String, Any>> {
        // The alert times follow the request time, so any zip with alerts in the table always has
        // them active.
        val start = now(z).truncatedTo(ChronoUnit.HOURS).minusHours(1)
        return z.alerts.orEmpty().map {
            mapOf("title" to it.title, "description" to it.description, "severity" to it.severity,
                "starts" to start.toOffsetDateTime().toString(), "expires" to start.plusHours(it.hours).toOffsetDateTime().toString())
        }
    }

    fun handle(r: Req): Resp {
        if (r.path.take(2) != listOf("api", "v1") || r.path.size != 4) return notFound("weather route")
        val z = find(r.path[3]) ?: return notFound("zip ${r.path[3]}")
        val place = mapOf("city" to z.city, "state" to z.state, "zip" to z.zip, "tz" to tzShort(z), "tz_long" to z.tz)
        val now = current(z)
        return when (r.path[2]) {
            "simple" -> json(place + mapOf("current" to mapOf("icon_name" to now.icon, "sky" to now.sky, "temp_f" to now.temp), "alerts_count" to z.alerts.orEmpty().size))
            "full" -> json(mapOf("data" to place + mapOf(
                "current" to mapOf(
                    "wind_chill_f" to if (now.temp <= 50) now.feelsLike else now.temp, "heat_index_f" to if (now.temp >= 80) now.feelsLike else now.temp,
                    "icon_name" to now.icon, "sky" to now.sky, "temp_f" to now.temp, "when_will_it_rain" to whenWillItRain(z)
                ),
                "daily" to (0 until 7).map { day(z, it) }.map {
                    mapOf("day" to it.date.dayOfWeek.getDisplayName(TextStyle.FULL, Locale.US), "high_f" to it.high, "icon_name" to it.dayPart.icon,
                        "sunrise" to clock(it.sunrise), "sunset" to clock(it.sunset))
                },
                "hourly" to hours(z, 24).map { mapOf("hour_display" to hourLabel(it), "temp_f" to it.temp, "icon_name" to it.icon) },
                "alerts_count" to z.alerts.orEmpty().size
            ) + unitMembers(z)))
            "alerts" -> json(mapOf("zip" to z.zip, "alerts" to alerts(z)))
            else -> notFound("weather route ${r.path[2]}")
        }
    }

    /**
     * The weather feed units' members for [z], sent in its full response: the app fills the feed's weather
     * units from it for the active zip. Their place and zone members are the same as the response's own.
     */
    private fun unitMembers(z: ZipInfo) = listOf("weather_lead", "weather_hourly_carousel", "weather_extended_carousel", "weather_weekend")
        .fold(emptyMap<String, Any?>()) { all, type -> all + feedUnit(type, z)!! }

    private fun part(h: Hour) = mapOf("temp" to "${h.temp}", "icon" to h.icon, "chance_precip" to "${h.precip}")

    /** The weather of a feed unit of [type] for [z] (numbers as strings, as the feed sends them); null for other types. */
    private fun feedUnit(type: String, z: ZipInfo): Map<String, Any?>? {
        val now = current(z)
        val today = day(z, 0)
        val common = mapOf(
            "alerts" to "${z.alerts.orEmpty().size}", "city" to z.city, "state" to z.state, "zip" to z.zip, "temp" to "${now.temp}",
            "icon" to now.icon, "feels_like" to "${now.feelsLike}", "conditions" to now.sky, "chance_precip" to "${now.precip}",
            "radar_url" to "\$BASE/web/radar?zip=${z.zip}"
        )
        val tz = mapOf("tz" to tzShort(z), "tz_long" to z.tz)
        return when (type) {
            "weather_home" -> common
            "weather_lead" -> common + mapOf(
                "wind_direction" to today.windDirection, "wind_speed" to "${now.wind}", "humidity" to "${now.humidity}",
                "sunrise" to clock(today.sunrise), "sunset" to clock(today.sunset),
                "record_high" to "${today.high + 14}", "record_low" to "${today.low - 18}",
                "mini_outlook" to listOf(today.dayPart, today.nightPart, day(z, 1).dayPart, day(z, 1).nightPart).map(::part)
            )
            "weather_hourly_carousel" -> mapOf("hours" to hours(z, 12).map {
                mapOf("time" to hourLabel(it), "temp" to "${it.temp}", "icon" to it.icon, "sky" to it.sky, "feels_like" to "${it.feelsLike}", "chance_precip" to "${it.precip}")
            })
            "weather_extended_carousel" -> (0 until 7).map { day(z, it) }.let { days ->
                tz + mapOf(
                    "text" to mapOf("days" to days.map {
                        mapOf("day" to it.date.dayOfWeek.getDisplayName(TextStyle.FULL, Locale.US), "desc_day" to it.describeDay(), "desc_night" to it.describeNight())
                    }),
                    "extended" to days.map {
                        mapOf("day" to it.date.dayOfWeek.getDisplayName(TextStyle.SHORT, Locale.US), "date" to DateTimeFormatter.ofPattern("MMM d", Locale.US).format(it.date),
                            "icon" to it.dayPart.icon, "sky" to it.dayPart.sky, "high" to "${it.high}", "low" to "${it.low}", "chance_precip" to "${it.precip}")
                    }
                )
            }
            "weather_weekend" -> {
                val date = now(z).toLocalDate()
                val friday = if (date.dayOfWeek >= DayOfWeek.SATURDAY) date.with(TemporalAdjusters.previous(DayOfWeek.FRIDAY)) else date.with(TemporalAdjusters.nextOrSame(DayOfWeek.FRIDAY))
                tz + listOf("friday", "saturday", "sunday").mapIndexed { i, name ->
                    val d = Day(z, friday.plusDays(i.toLong()))
                    name to mapOf("desc_day" to d.describeDay(), "icon_day" to d.dayPart.icon, "desc_night" to d.describeNight(), "icon_night" to d.nightPart.icon)
                }
            }
            "weather_location" -> mapOf("city" to z.city, "zip" to z.zip)
            else -> null
        }
    }
}

/** Great-circle distance in miles. */
fun miles(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
    val rad = PI / 180
    val a = sin((lat2 - lat1) * rad / 2).pow(2) + cos(lat1 * rad) * cos(lat2 * rad) * sin((lon2 - lon1) * rad / 2).pow(2)
    return 3958.8 * 2 * kotlin.math.asin(kotlin.math.sqrt(a))
}
