package com.elnefen.magnumapi.network.model

import com.elnefen.magnumapi.network.WeatherDataGetter

/**
 * A response object with fields marked [Mappable]. The companion keeps the location context of
 * those fields, the active zip and the weather source, as the API service registers them.
 */
interface ApiMappable {

    /** Runs after the object has been read. */
    fun postMap()

    companion object {
        private var zipProvider: (() -> String)? = null
        private var weatherGetter: WeatherDataGetter? = null

        fun setActiveZipProvider(provider: () -> String) {
            zipProvider = provider
        }

        fun setWeatherDataGetter(getter: WeatherDataGetter) {
            weatherGetter = getter
        }
    }
}
