/*
 * Shows a feed whose type and ad tag both come from the launching intent. The base activity drives
 * loading and display. This class supplies the layout's views and, when an ad tag is present, an
 * initial Meta built from it.
 */
package com.torneren.android.app.feed.custom

import com.elnefen.magnumapi.network.model.data.Meta
import com.torneren.android.app.R
import com.torneren.android.app.application.AppConstants
import com.torneren.android.app.databinding.ActivityCustomFeedBinding
import com.torneren.android.app.feed.BaseFeedActivity

/**
 * Simple activity that displays a feed determined by an incoming intent var.
 */
class CustomFeedActivity : BaseFeedActivity() {
    /**
     * Assigned in setContentView, so the view getters below only work after that call.
     */
    private lateinit var binding: ActivityCustomFeedBinding

    override val appbarId = R.id.appbar
    override val actionbarTrayId: Int? = R.id.actionbar_tray_frag
    override val mobileAdhesionAdContainerId: Int? = R.id.ad_frag_container

    /**
     * An empty title rather than null, so no screen title text is shown.
     */
    override val screenTitle: String? = ""

    override fun getFeedType(): String? = intent.getStringExtra(AppConstants.BUNDLE_ARG_FEED_TYPE)

    override fun getRecyclerView() = binding.customFeedRecycler

    override fun getLoadingSpinnerView() = binding.loadingContainer.loadingView

    override fun getErrorView() = binding.loadingContainer.errorContainer

    override fun getErrorTimeoutView() = binding.loadingContainer.errorTimeoutContainer

    override fun setContentView() {
        binding = ActivityCustomFeedBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun provideInitialMeta(): Meta? {
        // A null or empty ad tag gives no initial Meta; any other tag is turned into one.
        return getAdTagFromIntent().takeUnless { it.isNullOrEmpty() }?.let { buildMetaFromAdTag(it) }
    }

    /**
     * For example, ad tag "sports" with no feed-type extra gives ad_cat and ad_dfp_tagV2 "sports"
     * and analytics_cat "".
     */
    private fun buildMetaFromAdTag(adTag: String): Meta {
        return Meta().apply {
            ad_cat = adTag
            ad_dfp_tagV2 = adTag
            analytics_cat = getFeedType() ?: ""
        }
    }
}
