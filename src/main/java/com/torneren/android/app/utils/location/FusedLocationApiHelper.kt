/*
 * Tracks the device location through the platform LocationManager and sends each fix to
 * onLocationChanged, which stores it as currentLocation and, once the disclaimer is accepted,
 * passes it to Braze. init registers on the event bus and starts following; if the permission is
 * missing then, the permission-granted event starts following later. requestFreshLocation
 * registers a one-shot listener and suspends until it fires or the timeout ends. That fix goes
 * through the same onLocationChanged, so currentLocation stays current too.
 */
package com.torneren.android.app.utils.location

import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import com.elnefen.android.hub.androidutils.permissions.hasLocationPermissions
import com.torneren.android.app.application.BrazeGeoHashSetter
import com.torneren.android.app.support.events.UserGrantedLocationPermissionEvent
import com.torneren.android.app.support.events.registerToEventBus
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import org.greenrobot.eventbus.Subscribe
import timber.log.Timber

/**
 * Follows the device's location for the app (utility map, vicini, Braze geohash) and gets fresh
 * fixes on demand. Built on the platform LocationManager.
 */
class FusedLocationApiHelper(
    private val appContext: Context,
    private val brazeGeoHashSetter: BrazeGeoHashSetter,
    private val locationDisclaimerManager: ILocationDisclaimerManager
) : LocationListener {

    /** The last location the device reported, or null before the first one. */
    var currentLocation: Location? = null
        private set

    /**
     * Fetched from the context on every access rather than kept in a field.
     */
    private val locationManager: LocationManager
        get() = appContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    /**
     * Prevents registering this listener twice, since both init and the permission event call
     * startFollowingLocation.
     */
    private var following = false

    fun init() {
        registerToEventBus()
        startFollowingLocation()
    }

    @Subscribe
    fun onUserGrantedLocationPermission(event: UserGrantedLocationPermissionEvent) {
        if (event.hasLocationPermissions) startFollowingLocation()
    }

    fun isLocationEnabled(): Boolean = locationManager.isLocationEnabled

    /** A new fix from the device, or null when none comes within [FRESH_LOCATION_TIMEOUT_MS]. */
    suspend fun requestFreshLocation(): Location? {
        // Returns null straight away when neither the network nor the GPS provider is enabled.
        val provider = enabledProvider() ?: return null
        return withTimeoutOrNull(FRESH_LOCATION_TIMEOUT_MS) {
            suspendCancellableCoroutine<Location?> { continuation ->
                val listener = object : LocationListener {
                    override fun onLocationChanged(location: Location) {
                        // Removed on the first fix, so the one-shot listener stops receiving
                        // updates.
                        locationManager.removeUpdates(this)
                        this@FusedLocationApiHelper.onLocationChanged(location)
                        // The isActive check skips resuming once the timeout has cancelled the
                        // coroutine.
                        if (continuation.isActive) continuation.resume(location)
                    }
                }
                // On timeout the cancellation removes the listener, so a fix that never comes does
                // not leave it registered.
                continuation.invokeOnCancellation { locationManager.removeUpdates(listener) }
                try {
                    // A minimum time of 0 and a distance of 0 ask for the very next fix; callbacks
                    // run on the main looper.
                    locationManager.requestLocationUpdates(provider, 0L, 0f, listener, Looper.getMainLooper())
                } catch (e: SecurityException) {
                    // A missing permission makes the result null instead of throwing.
                    continuation.resume(null)
                }
            }
        }
    }

    override fun onLocationChanged(location: Location) {
        currentLocation = location
        // The location leaves the device only after the user has read the disclaimer.
        if (locationDisclaimerManager.hasUserAcceptedLocationDisclaimer()) {
            brazeGeoHashSetter.setBrazeUserGeoHash(location)
        }
    }

    private fun startFollowingLocation() {
        // Returns early without setting following, so a later permission event can try again.
        if (following || !hasLocationPermissions(appContext)) return
        val provider = enabledProvider() ?: return
        try {
            // The last known fix, if any, fills currentLocation at once instead of waiting for the
            // first update.
            locationManager.getLastKnownLocation(provider)?.let { onLocationChanged(it) }
            locationManager.requestLocationUpdates(provider, UPDATE_INTERVAL_MS, UPDATE_DISTANCE_M, this, Looper.getMainLooper())
            // Set only after the request succeeds, so a SecurityException leaves a later retry
            // possible.
            following = true
        } catch (e: SecurityException) {
            Timber.tag(LOG_TAG).w(e, "Location permission was taken back")
        }
    }

    /**
     * The network provider is preferred over GPS when both are enabled; other providers are not
     * used.
     */
    private fun enabledProvider(): String? = locationManager.getProviders(true).let { providers ->
        listOf(LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER).firstOrNull { it in providers }
    }

    companion object {
        /**
         * Background updates ask for a minimum interval of 5 × 60 × 1000 = 300000 ms and a minimum
         * distance of 500 m.
         */
        private const val UPDATE_INTERVAL_MS = 5 * 60 * 1000L
        private const val UPDATE_DISTANCE_M = 500f
        /**
         * Caps how long requestFreshLocation can wait at 15000 ms, and with it how long the zip
         * lookups built on it can wait.
         */
        private const val FRESH_LOCATION_TIMEOUT_MS = 15_000L
    }
}
