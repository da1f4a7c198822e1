// Stand-in for Amazon Publisher Services' com.amazon.device.ads.AdError (the APS SDK is not served here).
package com.amazon.device.ads

class AdError(val code: ErrorCode, val message: String) {

    enum class ErrorCode { NO_FILL, NETWORK_ERROR, REQUEST_ERROR, INTERNAL_ERROR }
}
