/*
 * Drives the location disclaimer screen. start either closes at once, when the needed access is
 * already held, or publishes the disclaimer text. Acceptance then walks through the system
 * permission requests one at a time. The screen consumes requestPermissionEvent and finishEvent,
 * and must call onPermissionRequestFinished after each system dialog so the next step can be
 * chosen. The needBgPermission flag set in start decides what counts as enough access, and the
 * asked flags allow each request only one attempt, so a refusal ends the flow instead of looping.
 */
package com.torneren.android.feature_location_disclaimer.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.torneren.android.app.ads_analytics.firebase.FirebaseAnalyticsManager
import com.torneren.android.app.ads_analytics.firebase.FirebaseEvent
import com.torneren.android.app.application.HTVViewModel
import com.torneren.android.app.utils.CoroutineDispatcherProvider
import com.torneren.android.app.utils.SingleLiveEvent
import com.torneren.android.app.utils.location.ILocationDisclaimerManager
import com.torneren.android.feature_location_disclaimer.domain.CheckLocationPermissions
import com.torneren.android.feature_location_disclaimer.domain.GetLocationDisclaimerInfo
import com.torneren.android.feature_location_disclaimer.domain.LocationDisclaimerInfo

class LocationDisclaimerViewModel(
    dispatchers: CoroutineDispatcherProvider,
    private val checkLocationPermissions: CheckLocationPermissions,
    private val locationDisclaimerManager: ILocationDisclaimerManager,
    private val getLocationDisclaimerInfo: GetLocationDisclaimerInfo,
    private val firebaseAnalyticsManager: FirebaseAnalyticsManager
) : HTVViewModel(dispatchers) {

    private val mutableDisclaimerInfo = MutableLiveData<LocationDisclaimerInfo>()
    val disclaimerInfo: LiveData<LocationDisclaimerInfo> = mutableDisclaimerInfo

    /** Ask the system for a permission: true for background location, false for location. */
    val requestPermissionEvent = SingleLiveEvent<Boolean>()

    /** Close the screen; true when the app now has the location access it needed. */
    val finishEvent = SingleLiveEvent<Boolean>()

    /**
     * Set by start; until then only foreground location counts as enough.
     */
    private var needBgPermission = false
    /**
     * Each flag is set just before its request is sent and is never reset, so no permission is
     * asked for twice during this view model's life.
     */
    private var askedLocation = false
    private var askedBackground = false

    fun start(needBgPermission: Boolean) {
        this.needBgPermission = needBgPermission
        if (hasNeededPermissions()) {
            finishEvent.value = true
        } else {
            mutableDisclaimerInfo.value = getLocationDisclaimerInfo.execute(needBgPermission)
        }
    }

    fun onAccepted() {
        firebaseAnalyticsManager.sendEvent(FirebaseEvent.UserEnabledLocationServicesOnboarding())
        requestNextPermission()
    }

    fun onDeclined() {
        firebaseAnalyticsManager.sendEvent(FirebaseEvent.UserBypassedLocationServicesOnboarding())
        // Declining asks for nothing and closes with false.
        finishEvent.value = false
    }

    fun onPermissionRequestFinished() {
        if (checkLocationPermissions.hasLocation()) {
            // Records the acceptance with the published disclaimer's version, or -1 when none was
            // published. This runs after every dialog while location is held, so it can be
            // recorded twice.
            locationDisclaimerManager.onUserAcceptedLocationDisclaimer(mutableDisclaimerInfo.value?.version ?: -1)
        }
        requestNextPermission()
    }

    /**
     * Background location can only be asked for once location is granted, so the two are asked
     * one after the other, each at most once.
     */
    private fun requestNextPermission() {
        when {
            // Once location was asked for and refused, neither request branch matches and the else
            // branch finishes with false.
            !checkLocationPermissions.hasLocation() && !askedLocation -> {
                askedLocation = true
                requestPermissionEvent.value = false
            }
            // Example: needBgPermission is true, location was just granted and background was
            // never asked for, so background is requested next. When background is not needed,
            // hasNeededPermissions is already true, and the else branch finishes with true.
            checkLocationPermissions.hasLocation() && !hasNeededPermissions() && !askedBackground -> {
                askedBackground = true
                requestPermissionEvent.value = true
            }
            else -> finishEvent.value = hasNeededPermissions()
        }
    }

    private fun hasNeededPermissions() = if (needBgPermission) {
        checkLocationPermissions.hasLocationAndBackground()
    } else {
        checkLocationPermissions.hasLocation()
    }
}
