/*
 * Describes one media item in a single flat shape, carrying stream and media URLs, display titles,
 * images, a preroll flag, duration, publish date, series details, and analytics and ad category
 * text.
 */
package com.elnefen.magnumapi.network.model.frequency

import java.io.Serializable

/**
 * Unlike the data classes beside it, this class is open rather than a data class, so it can be
 * subclassed and inherits equals and hashCode from Any.
 */
open class FrequencyUtility(
        val type: String?,
        val title: String?,
        val description: String?,
        val image_url: String?,
        val source: String?,
        val full_screen_title: String?,
        val hls_url: String?,
        val preroll: Boolean?,
        val id: String?,
        val video_id: String?,
        val media_url: String?,
        val keywords: String?,
        val media_type: String?,
        val duration: Int?,
        val date_publish: String?,
        val analytics_cat: String?,
        val analytics_screenname: String?,
        val ad_cat: String?,
        val genre: String?,
        val series: String?,
        val series_id: String?,
        val episode_title: String?,
        val show_logo: String?
) : Serializable
