package com.torneren.android.app.domain

import com.elnefen.magnumapi.network.WeatherDataGetter
import com.torneren.android.app.data.ApiModeStore
import com.torneren.android.app.data.GetApiState
import com.torneren.android.app.data.network.Api
import com.torneren.android.app.support.events.postEvent

/**
 * Switches the content API and the weather service to another environment, and tells the
 * loaders (header, utility map) to fetch again from it.
 */
class SetApiMode(
    private val apiModeStore: ApiModeStore,
    private val getApiState: GetApiState,
    private val weatherDataGetter: WeatherDataGetter
) {
    fun execute(apiMode: String, featureDomain: String? = null) {
        apiModeStore.setApiMode(apiMode, featureDomain)
        val apiConfig = getApiState.execute()
        Api.instance.setEnvironment(apiConfig.protocol, apiConfig.domain, apiConfig.station)
        weatherDataGetter.setApiMode(apiModeStore.getApiMode())
        postEvent(apiConfig)
    }
}
