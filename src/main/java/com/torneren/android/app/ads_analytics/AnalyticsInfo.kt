package com.torneren.android.app.ads_analytics

/**
 * One analytics event: category, action, optional label and a numeric value, plus the video
 * uuid and title where the event concerns a video.
 */
data class AnalyticsInfo(
    val category: String,
    val action: String,
    val label: String?,
    val value: Long,
    val uuid: String? = null,
    val title: String? = null
)
