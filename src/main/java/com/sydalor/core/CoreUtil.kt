package com.sydalor.core

import android.content.Context
import androidx.preference.PreferenceManager

object CoreUtil {
    /** The application context the SDK runs in; null until the SDK is started. */
    @Volatile
    var context: Context? = null
        set(value) {
            field = value?.applicationContext
        }

    /** Identifies the publisher app to the ad server. */
    fun sdkKey(): String? = context?.packageName

    /** The ad server (setting "ntv_server" in the default preferences; unset: the SDK's own host). */
    fun serverUrl(): String =
        context?.let { PreferenceManager.getDefaultSharedPreferences(it).getString("ntv_server", null) } ?: "https://api.adserver.example"

    /** A null value removes the key. */
    fun saveString(key: String, value: String?) {
        val context = context ?: return
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply()
    }
}
