// Stand-in for Amazon Publisher Services' com.amazon.device.ads.AdRegistration (the APS SDK is not
// served here). It keeps the app's registration; bid requests check it.
package com.amazon.device.ads

import android.content.Context

object AdRegistration {
    private var appKey: String? = null
    private var geoLocationEnabled = false
    private var mraidVersions: Array<String> = emptyArray()
    private var mraidPolicy = MRAIDPolicy.NONE

    @JvmStatic
    fun getInstance(appKey: String, context: Context): AdRegistration {
        this.appKey = appKey
        return this
    }

    @JvmStatic
    fun isInitialized(): Boolean = !appKey.isNullOrBlank()

    @JvmStatic
    fun useGeoLocation(enabled: Boolean) {
        geoLocationEnabled = enabled
    }

    @JvmStatic
    fun setMRAIDSupportedVersions(versions: Array<String>) {
        mraidVersions = versions
    }

    @JvmStatic
    fun setMRAIDPolicy(policy: MRAIDPolicy) {
        mraidPolicy = policy
    }
}
