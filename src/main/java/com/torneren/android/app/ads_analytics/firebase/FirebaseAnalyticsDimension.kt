/*
 * Holds the fixed set of custom parameter keys sent with Firebase screen views. Each object
 * carries its wire key in name, and the manager uses these objects as map keys.
 */
package com.torneren.android.app.ads_analytics.firebase

/**
 * Only the name string reaches Firebase, so changing a string changes the reported parameter.
 */
sealed class FirebaseAnalyticsDimension(val name: String) {
    object ScreenName : FirebaseAnalyticsDimension("screen_name")
    object MediaType : FirebaseAnalyticsDimension("media_type")
    object PrimaryCollection : FirebaseAnalyticsDimension("collections_primary")
    object AllCollections : FirebaseAnalyticsDimension("collections_all")
    object MarketName : FirebaseAnalyticsDimension("market_name")
    object Coid : FirebaseAnalyticsDimension("content_id")
    object HitTimestamp : FirebaseAnalyticsDimension("timestamp")
    object SourceSite : FirebaseAnalyticsDimension("source_article")
    object SectionName : FirebaseAnalyticsDimension("section_name")
    object SubsectionName : FirebaseAnalyticsDimension("subsection_name")
    object UUID : FirebaseAnalyticsDimension("video_uuid")
    object PublishDate : FirebaseAnalyticsDimension("publish_date")
}
