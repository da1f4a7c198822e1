/*
 * Shows a medium-rectangle ad in a RecyclerView row, reusing an ad view already loaded for the
 * same position when the cache has one and loading a new one otherwise. setup looks up the cache,
 * builds the list of accepted sizes, loads the ad and stores it, then passes the result to
 * setupViewWithCachedAd. setupViewWithCachedAd detaches the view from any earlier parent before
 * adding it to this row. setup is protected, so it is reached only through subclasses.
 */
package com.torneren.android.app.ads_analytics

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdSize
import com.elnefen.magnumapi.network.model.data.Meta
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.utils.ViewCache
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import torneren.android.feature_common.databinding.MrecAdBinding
import timber.log.Timber

open class MrecAdViewHolder(
    protected val binding: MrecAdBinding,
    private val isArticleScreen: Boolean,
    protected val activity: HTVActivity,
    adCache: ViewCache<in Int>?
) : RecyclerView.ViewHolder(binding.root) {

    // Loaded ad views, keyed by adapter position
    private val adCache: ViewCache<Int>? = adCache as ViewCache<Int>?

    protected fun setup(
        position: Int,
        coid: Int,
        meta: Meta? = null,
        pos: String,
        pgType: String
    ) {
        // A cache hit skips the ad request. With a null cache, every bind loads a fresh ad.
        var adView: View? = adCache?.get(position)
        if (adView == null) {
            val appConfig = activity.app.appConfig
            val mrecSizes = getMrecSizes(isArticleScreen, appConfig).toMutableList()
            // FLUID is added after the configured sizes, so the request also accepts a fluid-sized
            // creative.
            mrecSizes.add(AdSize.FLUID)
            val ad = AdLoader(
                activity, mrecSizes.toTypedArray(),
                meta, pos, pgType, coid.toString()
            ).loadNewAdRequest()

            // Only a non-null ad is cached, so a failed load is tried again on the next bind of
            // this position.
            if (null != ad) {
                adCache?.set(position, ad)
                adView = ad
            }
        }
        setupViewWithCachedAd(adView)
    }

    private fun setupViewWithCachedAd(cachedAdView: View?) {
        // Clearing first stops a recycled holder from still showing the previous position's ad.
        binding.mrecAd.removeAllViews()
        if (cachedAdView != null) {
            // A cached view may still sit in another row's container, and a View can have only one
            // parent, so it must be removed before addView.
            try {
                (cachedAdView.parent as? ViewGroup)?.removeView(cachedAdView)
            } catch (e: Exception) {
                Timber.tag(cachedAdView.LOG_TAG).e(e, "removeViewFromParent")
            }
            binding.mrecAdContainer.visibility = View.VISIBLE
            binding.mrecAd.addView(cachedAdView)
        } else {
            // INVISIBLE rather than GONE keeps the container's space in the layout.
            binding.mrecAdContainer.visibility = View.INVISIBLE
        }
    }
}
