package com.torneren.android.app.deeplink.translation

import com.torneren.android.app.deeplink.translation.data.DeeplinkRemoteDataSource

/** Turns a tracked e-mail link into the app link it redirects to ("" when it can't). */
class DeeplinkRepository(private val remoteDataSource: DeeplinkRemoteDataSource) {

    suspend fun getDeeplinkRealUrl(url: String): String = remoteDataSource.getDeeplinkRealUrl(url)
}
