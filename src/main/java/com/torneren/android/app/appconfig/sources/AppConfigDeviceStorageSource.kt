package com.torneren.android.app.appconfig.sources

import android.content.Context
import com.elnefen.magnumapi.network.gson.AppGson
import com.elnefen.magnumapi.network.model.config.AppConfig
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import java.io.File
import timber.log.Timber

/** The last config fetched from the API, kept as JSON in the app's files. */
class AppConfigDeviceStorageSource(context: Context) {

    private val file = File(context.filesDir, "app_config.json")

    /** Null when nothing was stored yet or the stored JSON can't be read. */
    fun read(): AppConfig? = try {
        if (file.exists()) AppGson.CUSTOM.fromJson(file.readText(), AppConfig::class.java) else null
    } catch (e: Exception) {
        Timber.tag(LOG_TAG).w(e, "Stored app config unreadable")
        null
    }

    fun save(appConfig: AppConfig) {
        try {
            file.writeText(AppGson.CUSTOM.toJson(appConfig))
        } catch (e: Exception) {
            Timber.tag(LOG_TAG).w(e, "Could not store the app config")
        }
    }
}
