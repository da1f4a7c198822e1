package com.elnefen.magnumapi.network.model

import com.elnefen.magnumapi.network.WeatherDataGetter
import com.elnefen.magnumapi.network.gson.AppGson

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

        /**
         * The content API sends weather units for no particular zip, so each [Mappable] field of the
         * [ApiMappable] objects among [objects] is set from the member of its name in the weather
         * service's full response for the active zip; a field with no such member keeps its value.
         * Blocks on that request, which is made only when there is something to fill.
         */
        fun map(objects: List<Any?>?) {
            val mappables = objects.orEmpty().filterIsInstance<ApiMappable>().ifEmpty { return }
            val weather = zipProvider?.let { weatherGetter?.fullRaw(it()) }?.getAsJsonObject("data") ?: return
            mappables.forEach { obj ->
                obj.javaClass.declaredFields.filter { it.isAnnotationPresent(Mappable::class.java) && weather.has(it.name) }.forEach {
                    it.isAccessible = true
                    it.set(obj, AppGson.SIMPLE.fromJson(weather[it.name], it.genericType))
                }
                obj.postMap()
            }
        }
    }
}
