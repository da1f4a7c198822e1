// Stand-in for Google Mobile Ads' com.google.android.gms.ads.admanager.AdManagerAdView (the SDK is
// not served here). It is a plain ad view that loads nothing: every request reports "no fill".
package com.google.android.gms.ads.admanager

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.LoadAdError

class AdManagerAdView(context: Context) : FrameLayout(context) {

    private val mainHandler = Handler(Looper.getMainLooper())
    private var destroyed = false

    var adUnitId: String? = null
    var adListener: AdListener? = null
    private var sizes: Array<AdSize>? = null
    val adSizes: Array<AdSize>?
        get() = sizes

    /** The size of the ad on show; null as long as nothing has loaded, which here is always. */
    val adSize: AdSize? = null

    fun setAdSizes(vararg sizes: AdSize) {
        this.sizes = arrayOf(*sizes)
    }

    /**
     * Answers on the main thread, as the SDK does, once the request has been checked.
     */
    fun loadAd(request: AdManagerAdRequest) {
        val error = when {
            adUnitId.isNullOrBlank() || adSizes.isNullOrEmpty() ->
                LoadAdError(LoadAdError.ERROR_CODE_INVALID_REQUEST, "Ad unit id and ad sizes must be set")
            else -> LoadAdError(LoadAdError.ERROR_CODE_NO_FILL, "No ad to show (targeting ${request.customTargeting})")
        }
        mainHandler.post { if (!destroyed) adListener?.onAdFailedToLoad(error) }
    }

    fun destroy() {
        destroyed = true
        adListener = null
        mainHandler.removeCallbacksAndMessages(null)
    }
}
