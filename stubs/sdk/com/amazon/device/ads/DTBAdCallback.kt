// Stand-in for Amazon Publisher Services' com.amazon.device.ads.DTBAdCallback (the APS SDK is not served here).
package com.amazon.device.ads

interface DTBAdCallback {
    fun onSuccess(dtbAdResponse: DTBAdResponse)

    fun onFailure(adError: AdError)
}
