/*
 * Subscribes the device's Firebase push token to storm-approaching and nearby-lightning alerts
 * through TwcService, using a location from FusedLocationApiHelper. Each register call first gets
 * a location, then a token, and returns false without calling the service if either is missing.
 * Only a successful registration writes that location to shared preferences, under that alert's
 * own latitude and longitude keys. Unregister calls need only the token. The service and the
 * location helper are fetched from Koin on each call.
 */
package com.torneren.android.app.utils

import android.location.Location
import androidx.core.content.edit
import com.elnefen.android.hub.twcapi.TwcService
import com.google.firebase.messaging.FirebaseMessaging
import com.torneren.android.app.application.AppConstants
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import com.torneren.android.app.utils.location.FusedLocationApiHelper
import kotlinx.coroutines.tasks.await
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import timber.log.Timber

/**
 * Subscribes this device's push token to TWC alerts for where the user is, and keeps the place it
 * subscribed for, so the background job can tell when the user has moved.
 */
object TwcUtils : TwcAlertManager, KoinComponent {

    override suspend fun registerForStormApproaching(needFreshLocation: Boolean): Boolean {
        val location = getLocation(needFreshLocation) ?: return false
        val token = getPushToken() ?: return false
        // The place is saved only when the service reports success, so a failed call keeps the
        // last subscribed place stored.
        return get<TwcService>().registerStormApproaching(token, location.latitude, location.longitude).also {
            if (it) saveLocation(AppConstants.PREF_STORM_APPROACHING_LATITUDE, AppConstants.PREF_STORM_APPROACHING_LONGITUDE, location)
        }
    }

    override suspend fun unregisterForStormApproaching(): Boolean {
        val token = getPushToken() ?: return false
        return get<TwcService>().unregisterStormApproaching(token)
    }

    override suspend fun registerForNearbyLightning(needFreshLocation: Boolean): Boolean {
        val location = getLocation(needFreshLocation) ?: return false
        val token = getPushToken() ?: return false
        return get<TwcService>().registerNearbyLightning(token, location.latitude, location.longitude).also {
            if (it) saveLocation(AppConstants.PREF_LIGHTNING_NEARBY_LATITUDE, AppConstants.PREF_LIGHTNING_NEARBY_LONGITUDE, location)
        }
    }

    override suspend fun unregisterForNearbyLightning(): Boolean {
        val token = getPushToken() ?: return false
        return get<TwcService>().unregisterNearbyLightning(token)
    }

    private suspend fun getLocation(needFreshLocation: Boolean): Location? {
        val locationHelper: FusedLocationApiHelper = get()
        // A fresh fix may wait up to the helper's timeout; otherwise the last reported location is
        // used, which is null until the device has reported one.
        val location = if (needFreshLocation) locationHelper.requestFreshLocation() else locationHelper.currentLocation
        if (location == null) Timber.tag(LOG_TAG).w("No location to subscribe TWC alerts for")
        return location
    }

    /**
     * Any exception while getting the token becomes null, so callers return false instead of
     * throwing.
     */
    private suspend fun getPushToken(): String? = try {
        FirebaseMessaging.getInstance().token.await()
    } catch (e: Exception) {
        Timber.tag(LOG_TAG).w(e, "No push token for TWC alerts")
        null
    }

    /**
     * Both coordinates are written as strings in one edit, so the pair is stored together.
     */
    private fun saveLocation(latitudeKey: String, longitudeKey: String, location: Location) =
        SharedPrefsUtils.prefs.edit {
            putString(latitudeKey, location.latitude.toString())
            putString(longitudeKey, location.longitude.toString())
        }
}
