/*
 * Loads a feed together with full weather data for one zip code, all on the IO dispatcher.
 * loadFeed takes the zip from the arguments or the tracked active zip and removes it from the
 * parameters sent to the feed endpoint. It fetches weather first and the feed second. When both
 * succeed, it stores the weather icon in preferences and adds the location to search history. The
 * feed result decides whether the whole call succeeds, and the weather is attached only as
 * nullable data.
 */
package com.torneren.android.app.feed

import android.content.Context
import com.elnefen.magnumapi.network.ApiResult
import com.elnefen.magnumapi.network.Failure
import com.elnefen.magnumapi.network.Success
import com.elnefen.magnumapi.network.WeatherDataGetter
import com.elnefen.magnumapi.network.dewy.FullWeather
import com.elnefen.magnumapi.network.exception.ApiException
import com.elnefen.magnumapi.network.getOrNull
import com.elnefen.magnumapi.network.mapContents
import com.elnefen.magnumapi.network.model.data.FeedData
import com.torneren.android.app.application.AppConstants
import com.torneren.android.app.application.Application
import com.torneren.android.app.data.network.Api
import com.torneren.android.app.utils.CoroutineDispatcherProvider
import com.torneren.android.app.utils.SharedPrefsUtils
import com.torneren.android.app.utils.WeatherDrawableResolver
import com.torneren.android.app.utils.location.ActiveZipTracker
import com.torneren.android.app.utils.location.ZipQueries
import com.torneren.android.app.widget.HTVWidgetProvider
import kotlinx.coroutines.withContext

data class FeedLoaderImpl constructor(
    private val feedType: String?,
    private val dewyDataLoader: WeatherDataGetter,
    private val dispatchers: CoroutineDispatcherProvider,
    private val weatherDrawableResolver: WeatherDrawableResolver
) : FeedLoader {
    /**
     * Fails before any network call when feedType or a zip is missing. Otherwise the feed is
     * requested even if the weather request failed.
     */
    override suspend fun loadFeed(args: Map<String, String>?): ApiResult<FeedAndWeatherData> =
        withContext(dispatchers.io) {
            val feedType = feedType ?: return@withContext Failure(
                ApiException("feedLoader is null"))
            val (zip, feedParams) = separateZipFromOtherArguments(args)
            // Without a zip from the arguments or ActiveZipTracker nothing is loaded either.
            zip ?: return@withContext Failure(ApiException("no zip to load"))

            //load dewy weather data
            val weatherResult = dewyDataLoader
                .full(zip)
                .mapContents { fullLocalWeather -> fullLocalWeather.data }

            if (weatherResult is Success) {
                // Schedules widget jobs only when the returned zip differs from the tracked active
                // zip and widgets exist. The tracker itself is not updated here.
                setZipAsActiveAndNotifyWidgets(weatherResult.data.zip)
            }

            //load feed data
            val feedResult = retrieveFeedData(feedType, feedParams)
            if (feedResult is Success && weatherResult is Success)
                putLocationInSearchHistory(weatherResult.data)

            // A feed failure passes through unchanged, while a weather failure only leaves
            // weatherData null.
            feedResult.mapContents { FeedAndWeatherData(feedData = it, weatherData = weatherResult.getOrNull()) }
        }

    private fun separateZipFromOtherArguments(
        args: Map<String, String>?
    ): Pair<String?, Map<String, String>> {
        // separate arguments for Dewy
        val feedParams = HashMap<String, String>().apply {
            args?.also {
                putAll(args)
            }
        }

        // Get zip from args or the cached zip
        val zip = feedParams["zip"] ?: ActiveZipTracker.activeZip

        // The zip is removed so it is not forwarded to the feed endpoint. Every request carries
        // dewy=false, overwriting any value the caller passed.
        feedParams.remove("zip")
        feedParams.put("dewy", "false")

        // Null if neither the arguments nor ActiveZipTracker supply a zip.
        return Pair(zip, feedParams)
    }

    private fun setZipAsActiveAndNotifyWidgets(zip: String) {
        val context: Context = Application.INSTANCE.context

        // inform widget provider if the active zip changed
        if (zip != ActiveZipTracker.activeZip && HTVWidgetProvider.hasActiveWidgets()) {
            HTVWidgetProvider.scheduleJobs(context)
        }
    }

    private suspend fun retrieveFeedData(
        feedType: String, args: Map<String, String>
    ): ApiResult<FeedData> {
        // The saved-feed type maps to the custom feed endpoint, and any other type string is used
        // as the endpoint itself.
        val endpoint = if (feedType == AppConstants.FEED_SAVED) AppConstants.ENDPOINT_CUSTOMFEED else feedType
        return Api.instance.getFeed(endpoint, args)
    }

    private fun putLocationInSearchHistory(weather: FullWeather.BodyResponse) {
        //put the current weather icon into SharedPreferences
        SharedPrefsUtils.weatherIconResId = weatherDrawableResolver.findWeatherIconInWeatherIconGroup(weather.current.icon_name)

        //build a display name for the location from city and state
        val cityState = when {
            // For example, city Austin and state TX give "Austin, TX". If only one of them is
            // non-blank, it is used alone.
            weather.city.isNotBlank() && weather.state.isNotBlank() ->
                weather.city + ", " + weather.state
            weather.city.isNotBlank() -> weather.city
            weather.state.isNotBlank() -> weather.state
            else -> ""
        }

        ZipQueries.getInstance().add(weather.zip, cityState)
    }
}
