package com.sydalor.core

import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The device's advertising id for the "visitor" cookie; none while the user limits ad tracking.
 */
class AdvertiserIdentifierManager {

    // Play services refuses to answer on the main thread, and throws where it is missing.
    suspend fun advertiserId(): String? = withContext(Dispatchers.IO) {
        val context = CoreUtil.context ?: return@withContext null
        runCatching { AdvertisingIdClient.getAdvertisingIdInfo(context) }.getOrNull()?.takeIf { !it.isLimitAdTrackingEnabled }?.id
    }
}
