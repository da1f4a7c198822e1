/*
 * Builds the header alert data from a ResponseData. It keeps alert-bar alerts that are links or
 * have an allowed destination, and maps each one through NewsAlertMapper. When the SimpleWeather
 * given to the constructor reports a positive alert count, it appends a severe-weather alert. The
 * result is packaged with the reload value, that weather and the response nowcast, and the list is
 * printed before and after processing.
 */
package com.elnefen.magnumapi.network.mappers

import com.elnefen.android.hub.LOG_TAG
import com.elnefen.android.hub.makeSafe
import com.elnefen.magnumapi.network.dewy.ResponseData
import com.elnefen.magnumapi.network.dewy.SimpleWeather
import com.elnefen.magnumapi.network.exception.ApiException
import com.elnefen.magnumapi.network.model.content.AlertBarData
import com.elnefen.magnumapi.network.model.content.NewsAlert
import com.elnefen.magnumapi.network.model.data.HeaderAlertsData
import com.elnefen.magnumapi.network.model.type.ContentType

class HeaderMapper(private val simpleWeather: SimpleWeather?) : BaseMapper<ResponseData, HeaderAlertsData> {

    /**
     * Including null lets non-link alerts that have no dest pass the filter.
     */
    private val allowedDestTypes = arrayOf(null, "detail", "closings", "weather")


    @Throws(ApiException::class)
    override fun map(source: ResponseData): HeaderAlertsData {

        val newsAlertMapper = NewsAlertMapper()
        println("$LOG_TAG D: NewsAlert list coming from magnum: ${source.alertbar?.alerts?.joinToString(
            separator = ",",
            transform = { alert -> "${alert.type}/${alert.dest}" })}}")
        // A link alert is kept whatever its dest; any other alert needs dest null, "detail",
        // "closings" or "weather", so an alert with dest "video" is dropped.
        val alerts = makeSafe(source.alertbar?.alerts)
            .filter { alert ->
                alert.type == ContentType.link || allowedDestTypes.contains(alert.dest)
            }.map(newsAlertMapper::map)


        val alertsWithOptionalSevereWeatherAlert = appendSevereWeatherAlertIfAlertCountIsNotZero(alerts)
        println("$LOG_TAG D: NewsAlert list after processing: ${alertsWithOptionalSevereWeatherAlert.joinToString(separator = ",", transform = { alert -> alert.toString() })}}")

        // A missing alertbar or reload value gives a reload of 0.
        return HeaderAlertsData(
            AlertBarData(
                alertsWithOptionalSevereWeatherAlert,
                source.alertbar?.reload ?: 0
            ), simpleWeather, source.nowcast
        )
    }

    private fun appendSevereWeatherAlertIfAlertCountIsNotZero(source: List<NewsAlert>): List<NewsAlert> {
        // A null weather or a null count counts as 0, so no extra alert is added.
        val alertsCount = simpleWeather?.alerts_count ?: 0

        // For example, an alerts_count of 3 appends NewsAlert("Severe Weather", "weather", 3)
        // after the mapped alerts.
        return if (alertsCount > 0) {
            source + NewsAlert("Severe Weather", "weather", alertsCount)
        } else {
            source
        }
    }
}
