package com.torneren.android.app.ads_analytics

import android.view.ViewGroup
import com.google.android.gms.ads.admanager.AdManagerAdView

/**
 * If the parent activity implements MobileAdhesionAdListener, it can be notified of the
 * success of the ad load, and in turn show that ad if it was loaded.
 */
interface MobileAdhesionAdListener {
    /**
     * adView is null once the hosting fragment has stopped, so check it before adding it to
     * adContainer.
     */
    fun onMobileAdhesionAdFinishedLoading(
            success: Boolean,
            adContainer: ViewGroup,
            adView: AdManagerAdView?
    )
    
}
