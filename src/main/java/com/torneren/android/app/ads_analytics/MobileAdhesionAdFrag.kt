/*
 * Hosts an adhesion banner ad inside its parent HTVActivity and loads it only once the activity
 * has page Meta. On start it polls on the main thread every 250 ms until the activity is showing
 * and its Meta has an ad tag other than AppConstants.AD_TAG_INHERIT. It then clears the container,
 * builds an AdLoader from the activity's ad sizes, page type and this fragment's pos, and adds the
 * returned view. On stop it cancels the poll, drops the ad view and clears the container, so each
 * start begins a fresh load. An activity that implements MobileAdhesionAdListener is told when the
 * load finishes.
 */
package com.torneren.android.app.ads_analytics

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.elnefen.android.hub.androidutils.miscellaneous.LOG_TAG
import com.torneren.android.app.application.AppConstants
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.application.HTVFragment
import com.torneren.android.app.utils.kotlinextensions.inflate
import torneren.android.feature_common.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import timber.log.Timber

/**
 * Support for Mobile Adhesion Ad. Can be instantiated into any Activity that wants it; a parent
 * Activity implementing [MobileAdhesionAdListener] is notified when the ad finishes loading.
 */
class MobileAdhesionAdFrag : HTVFragment() {
    private lateinit var adContainer: ViewGroup
    
    private var adView: AdManagerAdView? = null
    
    private var loadAdJob: Job? = null
    private lateinit var pos: String
    
    private val parentActivity: HTVActivity?
        get() = activity as? HTVActivity
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to "1", the same default that newInstance uses, when the fragment was created
        // without arguments.
        pos = this.arguments?.getString(POS_ARG) ?: "1"
    }
    
    /**
     * The activity may supply its own banner layout, but that layout needs a view with the id
     * adContainer, because onViewCreated looks it up.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
    container?.inflate(parentActivity?.mobileAdhesionBannerLayoutRes
            ?: R.layout.frag_mobile_adhesion_ad)
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        adContainer = view.findViewById(R.id.adContainer)
    }
    
    override fun onStart() {
        super.onStart()
        
        loadAdIfMetaIsReady()
    }
    
    override fun onStop() {
        Timber.tag(LOG_TAG).d("cancelling ad loads and destroying ad views.")
        adView = null
        loadAdJob?.cancel()
        loadAdJob = null
        destroyAllPublisherAdViews(adContainer)
        super.onStop()
    }
    
    fun loadAdIfMetaIsReady() {
        // Each retry launches a new job and stores it here, so onStop cancels the pending retry
        // rather than one that has already finished.
        loadAdJob = launch(Dispatchers.Main) {
            // Defers the check until work already queued on the main thread has run, and ends
            // early if the job was cancelled in the meantime.
            yield()
            parentActivity?.run {
                if (isFinishing) return@launch
                Timber.tag(this@MobileAdhesionAdFrag.LOG_TAG).d("loadAd()")
                val meta = meta
                // An ad tag equal to AD_TAG_INHERIT counts as Meta that is not yet ready, so the
                // fragment waits just as it does for a null Meta.
                if (isShowing && meta != null && meta.adDfpTag != AppConstants.AD_TAG_INHERIT) {
                    Timber.tag(this@MobileAdhesionAdFrag.LOG_TAG).d("Meta is ready. Trying to load new ad.")
                    this@MobileAdhesionAdFrag.loadAd()
                } else {
                    Timber.tag(this@MobileAdhesionAdFrag.LOG_TAG).d("Waiting for new Meta.")
                    delay(MILLISECONDS_DELAY_WHEN_META_NOT_READY)
                    this@MobileAdhesionAdFrag.loadAdIfMetaIsReady()
                }
            }
        }
    }
    
    private fun loadAd() {
        destroyAllPublisherAdViews(adContainer)
        parentActivity?.run {
            loadNewAdView()
        }
    }
    
    private fun HTVActivity.loadNewAdView() {
        val pgType = pgType
        val bannerAdSizes = bannerAdSizes
        Timber.tag(this@MobileAdhesionAdFrag.LOG_TAG)
                .v("buildAdLoaderInstance. activity= ${this@MobileAdhesionAdFrag.LOG_TAG} pgtype= $pgType, adSizes=$bannerAdSizes")
        val adLoader = AdLoader(
                this,
                bannerAdSizes,
                pos = this@MobileAdhesionAdFrag.pos,
                pgType = pgType,
                adListener = getAdListenerInstance { success ->
                    Timber.tag(this@MobileAdhesionAdFrag.LOG_TAG).d("Ad loaded with success: $success")
                    // Only activities that implement MobileAdhesionAdListener are told the result.
                    // The adView is read when the callback fires, so it is null if onStop has
                    // already run.
                    if (this is MobileAdhesionAdListener) {
                        onMobileAdhesionAdFinishedLoading(success, this@MobileAdhesionAdFrag.adContainer,
                                this@MobileAdhesionAdFrag.adView)
                    }
                }
        )
        // When the loader returns no view, nothing is added and no banner screen view is sent.
        val view = adLoader.loadNewAdRequest() ?: return
        this@MobileAdhesionAdFrag.adView = view
        
        
        sendScreenViewAnalytics(isFromBanner = true)
        
        this@MobileAdhesionAdFrag.adContainer.addView(view)
        this@MobileAdhesionAdFrag.adContainer.invalidate()
    }
    
    companion object {
        private const val MILLISECONDS_DELAY_WHEN_META_NOT_READY = 250L
        private const val POS_ARG = "posArg"
        
        @JvmStatic
        @JvmOverloads
        fun newInstance(pos: String = "1"): MobileAdhesionAdFrag = MobileAdhesionAdFrag().apply {
            arguments = bundleOf(POS_ARG to pos)
        }
    }
}
