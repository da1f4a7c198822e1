package com.torneren.android.app.ads_analytics

import com.elnefen.magnumapi.network.model.data.Meta

/**
 * What the app tells Braze about the user: attributes for segmenting and custom events for
 * campaigns.
 */
interface BrazeAnalytics {
    var userEmail: String?
    var stormApproachingOn: Boolean
    var lightningNearbyOn: Boolean
    var followMeWeatherOn: Boolean
    var autoplayVideosOn: Boolean

    fun setUserGeoHash(geoHash: String)

    fun unSetUserGeoHash()

    /** Sends the zips the user gets severe weather alerts for, after the settings above changed. */
    fun refreshUserSevereWeatherZips()

    fun updateBrazeCurrentZip()

    fun watchedANewcast()

    fun watchedAVideo(meta: Meta?, coid: Int)

    fun viewedAGallery(meta: Meta?, coid: Int)

    fun changeUser(userId: String)

    fun sendAddedToSubscriptionGroupEvent(subscriptionGroupId: String?)
}
