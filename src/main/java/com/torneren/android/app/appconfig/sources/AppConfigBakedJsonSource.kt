package com.torneren.android.app.appconfig.sources

import android.content.Context
import com.elnefen.magnumapi.network.gson.AppGson
import com.elnefen.magnumapi.network.model.config.AppConfig

/** The config shipped in the app's raw resources, used until one has been fetched. */
class AppConfigBakedJsonSource(private val context: Context, private val rawResId: Int) {

    fun read(): AppConfig = context.resources.openRawResource(rawResId).bufferedReader().use {
        AppGson.CUSTOM.fromJson(it, AppConfig::class.java)
    }
}
