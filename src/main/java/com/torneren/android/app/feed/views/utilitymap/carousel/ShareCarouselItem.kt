/*
 * Shares in one suspend call with three steps: the meta lookup runs on the IO dispatcher, then the
 * analytics event is sent, and then the chooser is started on the UI dispatcher.
 */
package com.torneren.android.app.feed.views.utilitymap.carousel

import android.content.Context
import android.content.Intent
import com.torneren.android.app.ads_analytics.AnalyticsInfo
import com.torneren.android.app.ads_analytics.IAnalyticsService
import com.torneren.android.app.application.AppConstants
import com.torneren.android.app.feed.views.utilitymap.model.UtilityMapItem
import com.torneren.android.app.utils.CoroutineDispatcherProvider
import com.torneren.android.app.utils.content.GetContentMeta
import kotlinx.coroutines.withContext

/**
 * Shares a map card's link through the system chooser. The share event is tracked under the
 * shared story's meta; a story whose meta can't be fetched is still shared.
 */
class ShareCarouselItem(
    private val coroutineDispatcherProvider: CoroutineDispatcherProvider,
    private val analyticsService: IAnalyticsService,
    private val getContentMeta: GetContentMeta
) {
    suspend fun execute(context: Context, item: UtilityMapItem) {
        // rightOrNull turns a failed lookup into null, so the event goes out with null meta and
        // the share still happens.
        val meta = withContext(coroutineDispatcherProvider.io) {
            getContentMeta.execute(item.contentId).rightOrNull()
        }
        analyticsService.sendEvent(
            meta,
            AnalyticsInfo(AppConstants.CATEGORY_SHARE_EVENT, AppConstants.ACTION_SHARE_FEED, item.title, 0L)
        )
        // The link is sent as plain text with the title as its subject, so any app that accepts
        // text can take it.
        val sendIntent = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, item.title)
            .putExtra(Intent.EXTRA_TEXT, item.shareUrl)
        // Starting the chooser moves back to the UI dispatcher after the IO lookup.
        withContext(coroutineDispatcherProvider.ui) {
            context.startActivity(Intent.createChooser(sendIntent, item.title))
        }
    }
}
