// Stand-in for Google Mobile Ads' com.google.android.gms.ads.admanager.AdManagerAdRequest (the SDK is not served here).
package com.google.android.gms.ads.admanager

/**
 * The key-value targeting sent with one ad request.
 */
class AdManagerAdRequest private constructor(val customTargeting: Map<String, List<String>>) {

    class Builder {
        private val targeting = linkedMapOf<String, List<String>>()

        fun addCustomTargeting(key: String, value: String) = apply { targeting[key] = listOf(value) }

        fun addCustomTargeting(key: String, values: List<String>) = apply { targeting[key] = values }

        fun build() = AdManagerAdRequest(targeting.toMap())
    }
}
