// Stand-in for Google Mobile Ads' com.google.android.gms.ads.LoadAdError (the SDK is not served here).
package com.google.android.gms.ads

/**
 * Why an ad request failed; codes follow the SDK (0 internal, 1 invalid request, 2 network, 3 no fill).
 */
class LoadAdError(val code: Int, val message: String, val domain: String = "com.google.android.gms.ads") {

    override fun toString(): String = "LoadAdError(code=$code, message=$message, domain=$domain)"

    companion object {
        const val ERROR_CODE_INVALID_REQUEST = 1
        const val ERROR_CODE_NO_FILL = 3
    }
}
