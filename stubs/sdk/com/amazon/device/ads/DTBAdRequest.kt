// Stand-in for Amazon Publisher Services' com.amazon.device.ads.DTBAdRequest (the APS SDK is not
// served here). Bids come back empty: every request fails with "no fill".
package com.amazon.device.ads

import android.os.Handler
import android.os.Looper

class DTBAdRequest {

    private var slotSizes: List<DTBAdSize> = emptyList()

    fun setSizes(vararg sizes: DTBAdSize) {
        slotSizes = sizes.toList()
    }

    /**
     * Answers on the main thread, as the SDK does, once the request has been checked.
     */
    fun loadAd(callback: DTBAdCallback) {
        val error = when {
            !AdRegistration.isInitialized() -> AdError(AdError.ErrorCode.INTERNAL_ERROR, "AdRegistration is not initialized")
            slotSizes.isEmpty() -> AdError(AdError.ErrorCode.REQUEST_ERROR, "No slot sizes set")
            else -> AdError(AdError.ErrorCode.NO_FILL, "No bid for $slotSizes")
        }
        Handler(Looper.getMainLooper()).post { callback.onFailure(error) }
    }
}
