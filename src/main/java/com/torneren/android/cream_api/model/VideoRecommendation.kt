package com.torneren.android.cream_api.model

/** A video the recommendation service suggests after the one playing. */
data class VideoRecommendation(
    val coid: Int? = null,
    val uuid: String? = null,
    val title: String? = null,
    val description: String? = null,
    val url: String? = null,
    val pub_date: String? = null
)
