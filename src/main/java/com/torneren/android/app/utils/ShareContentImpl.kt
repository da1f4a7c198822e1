package com.torneren.android.app.utils

import android.content.Context
import android.content.Intent
import com.elnefen.magnumapi.network.model.data.Meta
import com.torneren.android.app.ads_analytics.AnalyticsInfo
import com.torneren.android.app.ads_analytics.IAnalyticsService
import com.torneren.android.app.application.AppConstants
import com.torneren.android.app.domain.ShareContent
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/** Shares a story's link through the system chooser and counts the share under its meta. */
class ShareContentImpl : ShareContent, KoinComponent {

    private val analyticsService: IAnalyticsService by inject()

    override fun share(context: Context, title: String?, url: String?, meta: Meta?) {
        if (url.isNullOrBlank()) return
        analyticsService.sendEvent(
            meta,
            AnalyticsInfo(AppConstants.CATEGORY_SHARE_EVENT, AppConstants.ACTION_SHARE_DETAIL, title, 0L)
        )
        val sendIntent = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, title)
            .putExtra(Intent.EXTRA_TEXT, url)
        context.startActivity(Intent.createChooser(sendIntent, title))
    }
}
