package com.elnefen.magnumapi.network.model.config

import java.io.Serializable

/** The station's app configuration, from the content API (a copy is baked into the app). */
data class AppConfig(
    val domain: String? = null,
    val default_zipcode: String? = null,
    val push_homescreen_coid: String? = null,
    val menu: List<MenuItem>? = null,
    val alerts_standard: List<AlertsStandardItem?>? = null,
    val closings_enabled: Boolean? = null,
    val mrecSizes: List<Pair<Int, Int>>? = null,
    /** A gallery shows an ad after every this many slides; none when absent. */
    val gallery_ad_interval: Int? = null,
    val platform_support: PlatformSupport? = null,
    val location_disclaimer_version: Int? = null,
    val dialogflow_subscription_group_id: String? = null,
    /** The onboarding chat agent: its API base URL, the cloud function that issues tokens, its project. */
    val dialogflow_url: String? = null,
    val dialogflow_token_url: String? = null,
    val dialogflow_project_id: String? = null,
    val zippy: String? = null,
    val vicini: ViciniConfig? = null,
    val ccpa: CcpaConfig? = null,
    /** Video recommendations service queried after a video starts. */
    val cream_url: String? = null,
    /** Where the settings screen sends problem reports and news tips. */
    val bug_report_email: String? = null,
    val tips_email: String? = null
) : Serializable {

    /** Oldest app version the station still serves, e.g. "5.7.0". */
    data class PlatformSupport(
        val android_min: String? = null
    ) : Serializable

    /** "Do not sell my information" button and the cloud function that records an opt-out. */
    data class CcpaConfig(
        val enabled: Boolean? = null,
        val button_text: String? = null,
        val button_url: String? = null,
        val dp_cf: Boolean? = null,
        val dp_cf_url: String? = null
    ) : Serializable
}
