package com.torneren.android.app.feed

import com.elnefen.magnumapi.network.ApiResult

/**
 * Loads a feed together with the local weather that its units show.
 */
interface FeedLoader {
    suspend fun loadFeed(args: Map<String, String>?): ApiResult<FeedAndWeatherData>
}
