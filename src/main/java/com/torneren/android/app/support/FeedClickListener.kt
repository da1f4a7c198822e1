/*
 * Wraps a click action so that each tap first sends a navigation tap-through analytics event and
 * then runs the action. The event carries meta and uses feedDistance as its long value. The View
 * extension installs the wrapper, replacing any click listener already set on that view.
 */
package com.torneren.android.app.support

import android.view.View
import com.elnefen.magnumapi.network.model.data.Meta
import com.torneren.android.app.ads_analytics.AnalyticsInfo
import com.torneren.android.app.ads_analytics.IAnalyticsService
import com.torneren.android.app.application.AppConstants
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class FeedClickListener(
    val feedDistance: Int,
    val meta: Meta?,
    private val onClickAction: () -> Unit
) : View.OnClickListener, KoinComponent {

    /**
     * Resolved lazily from Koin on first access, which is the first click.
     */
    private val analyticsService: IAnalyticsService by inject()

    override fun onClick(v: View) {
        analyticsService.sendEvent(
            meta,
            AnalyticsInfo(
                AppConstants.CATEGORY_NAVIGATION,
                AppConstants.ACTION_TAPTHROUGH,
                null,
                feedDistance.toLong()
            )
        )
        onClickAction()
    }

}

fun View.setOnFeedClickListener(
    feedDistance: Int,
    meta: Meta?,
    onClickAction: () -> Unit
) {
    setOnClickListener(FeedClickListener(feedDistance, meta, onClickAction))
}
