package com.torneren.android.app.ads_analytics

import android.content.Context
import com.braze.Braze
import com.braze.BrazeUser
import com.braze.models.outgoing.BrazeProperties
import com.elnefen.magnumapi.network.model.data.Meta
import com.torneren.android.app.utils.SharedPrefsUtils
import com.torneren.android.app.utils.location.ActiveZipTracker
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * The Braze side of [BrazeAnalytics]. Braze is looked up on every call, so a new application
 * (and Koin) start never uses a stale instance.
 */
object HTVEventTrackingUtils : BrazeAnalytics, KoinComponent {

    private val braze: Braze
        get() = Braze.getInstance(get<Context>())

    private fun updateUser(update: BrazeUser.() -> Unit) {
        braze.currentUser?.update()
    }

    override var userEmail: String? = null
        set(value) {
            field = value
            updateUser { setEmail(value) }
        }

    // The flags read back the saved settings, which callers store before telling
    // Braze, so no state is kept here.
    override var stormApproachingOn: Boolean
        get() = SharedPrefsUtils.isStormApproachingEnabled
        set(value) = updateUser { setCustomUserAttribute("storm_approaching_on", value) }

    override var lightningNearbyOn: Boolean
        get() = SharedPrefsUtils.isLightningNearbyEnabled
        set(value) = updateUser { setCustomUserAttribute("lightning_nearby_on", value) }

    override var followMeWeatherOn: Boolean
        get() = SharedPrefsUtils.isFollowMeEnabled
        set(value) = updateUser { setCustomUserAttribute("follow_me_weather_on", value) }

    override var autoplayVideosOn: Boolean
        get() = SharedPrefsUtils.isAutoplayVideosEnabled
        set(value) = updateUser { setCustomUserAttribute("autoplay_videos_on", value) }

    override fun setUserGeoHash(geoHash: String) = updateUser { setCustomUserAttribute("geohash", geoHash) }

    override fun unSetUserGeoHash() = updateUser { unsetCustomUserAttribute("geohash") }

    /**
     * The saved zip always counts; the zip of the current location only while follow-me is on.
     */
    override fun refreshUserSevereWeatherZips() {
        val zips = listOfNotNull(
            ActiveZipTracker.defaultZip,
            ActiveZipTracker.followMeZip.takeIf { followMeWeatherOn }
        ).filter { it.isNotBlank() }.distinct()
        updateUser { setCustomAttributeArray("severe_weather_zips", zips.toTypedArray()) }
    }

    override fun updateBrazeCurrentZip() {
        val zip = ActiveZipTracker.activeZip
        updateUser { if (zip.isNullOrBlank()) unsetCustomUserAttribute("current_zip") else setCustomUserAttribute("current_zip", zip) }
    }

    override fun watchedANewcast() = braze.logCustomEvent("watched_newscast")

    override fun watchedAVideo(meta: Meta?, coid: Int) = logContentEvent("watched_video", meta, coid)

    override fun viewedAGallery(meta: Meta?, coid: Int) = logContentEvent("viewed_gallery", meta, coid)

    override fun changeUser(userId: String) = braze.changeUser(userId)

    /** A blank or missing group id subscribes to nothing. */
    override fun sendAddedToSubscriptionGroupEvent(subscriptionGroupId: String?) {
        if (!subscriptionGroupId.isNullOrBlank()) updateUser { addToSubscriptionGroup(subscriptionGroupId) }
    }

    /** One boolean attribute per push alert group, named by the group's attribute. */
    fun setUserPushSubscription(attribute: String, subscribed: Boolean) =
        updateUser { setCustomUserAttribute(attribute, subscribed) }

    fun checkedWeather() = braze.logCustomEvent("checked_weather")

    private fun logContentEvent(event: String, meta: Meta?, coid: Int) {
        val properties = BrazeProperties().addProperty("coid", coid)
        meta?.analytics_cat?.let { properties.addProperty("category", it) }
        braze.logCustomEvent(event, properties)
    }
}
