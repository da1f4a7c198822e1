/*
 * Stores the accepted disclaimer version in shared preferences and treats the key's presence as
 * consent. After startMonitoring registers it on the event bus, each time the app comes to the
 * foreground it checks the location permission and removes the stored version if the permission is
 * gone.
 */
package com.torneren.android.app.utils.location

import androidx.core.content.edit
import com.elnefen.android.hub.androidutils.permissions.hasLocationPermissions
import com.torneren.android.app.application.AppConstants
import com.torneren.android.app.application.Application
import com.torneren.android.app.support.events.AppStateEvent
import com.torneren.android.app.support.events.registerToEventBus
import com.torneren.android.app.utils.SharedPrefsUtils
import org.greenrobot.eventbus.Subscribe

object LocationDisclaimerManager : ILocationDisclaimerManager {

    override fun startMonitoring() = registerToEventBus()

    /** Taking the permission back in system settings also takes back the consent. */
    @Subscribe
    fun onAppForegrounded(event: AppStateEvent.OnAppForegroundedEvent) {
        if (!hasLocationPermissions(Application.INSTANCE)) {
            SharedPrefsUtils.prefs.edit { remove(AppConstants.PREF_AGREED_LOCATION_DISCLAIMER_VERSION) }
        }
    }

    override fun onUserAcceptedLocationDisclaimer(version: Int) =
        SharedPrefsUtils.prefs.edit { putInt(AppConstants.PREF_AGREED_LOCATION_DISCLAIMER_VERSION, version) }

    /**
     * Any stored version counts; only whether the key is present is checked, not which number was
     * saved.
     */
    override fun hasUserAcceptedLocationDisclaimer(): Boolean =
        SharedPrefsUtils.prefs.contains(AppConstants.PREF_AGREED_LOCATION_DISCLAIMER_VERSION)
}
