package com.sydalor.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The device's advertising id for the "visitor" cookie; none while the user limits ad tracking.
 */
class AdvertiserIdentifierManager {

    // Play services refuses to answer on the main thread.
    suspend fun advertiserId(): String? = withContext(Dispatchers.IO) {
        val context = CoreUtil.context ?: return@withContext null
        AdvertisingIdClient.a(context)?.takeIf { !it.b }?.a
    }
}
