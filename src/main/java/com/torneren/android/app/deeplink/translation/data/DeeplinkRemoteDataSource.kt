/*
 * Resolves a deeplink to its redirect target by requesting it and reading the Location header of a
 * 3xx response. It returns an empty string on any other status, a missing header or an exception.
 */
package com.torneren.android.app.deeplink.translation.data

import com.elnefen.android.hub.androidutils.miscellaneous.LOG_TAG
import timber.log.Timber

class DeeplinkRemoteDataSource(private val deeplinkApi: DeeplinkApi) {

    suspend fun getDeeplinkRealUrl(url: String): String {
        var deeplinkRealUrl = ""
        try {
            val response = deeplinkApi.getRealDeeplinkUrl(url)
            val responseCode = response.code()
            if (responseCode in 300..399) {
                val locationHeader = response.headers()["Location"] ?: return deeplinkRealUrl
                deeplinkRealUrl = locationHeader
            }
        } catch (e: Exception) {
            // The tag holds only for the warning logged next.
            Timber.tag(LOG_TAG)
            Timber.w(e, "Failed getting deeplink real url")
        }
        return deeplinkRealUrl
    }
}
