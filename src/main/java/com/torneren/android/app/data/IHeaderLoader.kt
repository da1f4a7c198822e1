package com.torneren.android.app.data

import com.elnefen.magnumapi.network.model.data.HeaderAlertsData

/** Keeps the app-bar header (alerts, nowcast) fresh while the app is in use. */
interface IHeaderLoader {
    val cachedData: HeaderAlertsData?
    fun initialize()
    fun triggerUpdate()
}
