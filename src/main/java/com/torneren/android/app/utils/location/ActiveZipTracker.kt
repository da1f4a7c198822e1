/*
 * Keeps the app's zip codes in shared preferences: recent searches, the default zip, the zip found
 * by location and the zip the user chose. The active zip is the chosen one, falling back to the
 * default. updateCurrentUserLocation looks the device's zip up on a background coroutine and, on
 * success, stores it as both the follow-me zip and the chosen zip. shouldWaitForCurrentZipUpdate
 * tells readers while that lookup is still running.
 */
package com.torneren.android.app.utils.location

import androidx.core.content.edit
import com.torneren.android.app.application.AppConstants
import com.torneren.android.app.utils.SharedPrefsUtils
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import timber.log.Timber

object ActiveZipTracker : IActiveZipTracker, KoinComponent {

    /**
     * SupervisorJob keeps one failed lookup from cancelling the scope, so later calls can still
     * launch.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** True while a location lookup may still change the active zip. */
    @Volatile
    var shouldWaitForCurrentZipUpdate = false
        private set

    override var zipQueries: String
        get() = SharedPrefsUtils.prefs.getString(AppConstants.PREFS_ZIP_QUERIES, null).orEmpty()
        set(value) = SharedPrefsUtils.prefs.edit { putString(AppConstants.PREFS_ZIP_QUERIES, value) }

    /**
     * An empty stored default reads as null, so activeZip is null when no zip was chosen either.
     */
    override var defaultZip: String?
        get() = SharedPrefsUtils.getDefaultZipString().ifEmpty { null }
        set(value) = SharedPrefsUtils.prefs.edit { putString(AppConstants.PREFS_DEFAULT_ZIPCODE, value) }

    override val isFollowMeEnabled: Boolean
        get() = SharedPrefsUtils.isFollowMeEnabled

    override val followMeZip: String?
        get() = SharedPrefsUtils.prefs.getString(AppConstants.PREFS_USER_LOCATION_ZIPCODE, null)

    /**
     * A zip from the location button also wins here, because onUserGotZipViaLocationButton writes
     * the same manual key.
     */
    override val activeZip: String?
        get() = SharedPrefsUtils.prefs.getString(AppConstants.PREFS_USER_MANUALLY_INPUTTED_ZIPCODE, null) ?: defaultZip

    /**
     * A null zip leaves the stored follow-me zip unchanged rather than clearing it.
     */
    fun setFollowMeZip(zip: String?) {
        if (zip != null) SharedPrefsUtils.prefs.edit { putString(AppConstants.PREFS_USER_LOCATION_ZIPCODE, zip) }
    }

    fun onUserGotZipViaLocationButton(zip: String) {
        setFollowMeZip(zip)
        onUserSelectedZip(zip)
    }

    override fun onUserSelectedZip(zip: String) =
        SharedPrefsUtils.prefs.edit { putString(AppConstants.PREFS_USER_MANUALLY_INPUTTED_ZIPCODE, zip) }

    override fun updateCurrentUserLocation() {
        // Set before launching, so a reader checking right after this call already sees the lookup
        // as pending.
        shouldWaitForCurrentZipUpdate = true
        val zipGetter: IZipGetter = get()
        scope.launch {
            try {
                when (val result = zipGetter.getCurrentZip()) {
                    is ZipResult.Ok -> onUserGotZipViaLocationButton(result.zip)
                    is ZipResult.Error -> Timber.tag(LOG_TAG).w(result.error, "No zip for the user's location: ${result.errorType}")
                }
            } finally {
                // Cleared in finally, so the flag drops after success, error and cancellation
                // alike.
                shouldWaitForCurrentZipUpdate = false
            }
        }
    }
}
