// Stand-in for the name `AdvertisingIdClient.a` that the ad SDK code calls in obfuscated form; it
// hands on to play-services-ads-identifier's AdvertisingIdClient.
package com.sydalor.core

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient as GmsAdvertisingIdClient

object AdvertisingIdClient {

    /** [a] is the advertising id, [b] whether the user limits ad tracking. */
    class Info(val a: String?, val b: Boolean)

    /**
     * Null where Play services can't answer (no Play services, or called on the main thread).
     */
    @JvmStatic
    fun a(context: Context): Info? = try {
        GmsAdvertisingIdClient.getAdvertisingIdInfo(context).let { Info(it.id, it.isLimitAdTrackingEnabled) }
    } catch (e: Exception) {
        Log.debug("Advertising id unavailable", throwable = e)
        null
    }
}
