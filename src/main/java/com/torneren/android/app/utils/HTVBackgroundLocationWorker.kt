/*
 * A periodic JobScheduler job takes a fresh location. When an alert is enabled and the user is
 * more than 5 km from its stored coordinates, it re-registers the TWC storm-approaching or
 * nearby-lightning alert. It then updates the follow-me zip if that zip changed. The companion's
 * scheduleJobs and cancelJobs add and remove the job under one fixed id. onStartJob runs the work
 * in a coroutine and reports the end through jobFinished, while onStopJob cancels that coroutine.
 */
package com.torneren.android.app.utils

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ComponentName
import android.content.Context
import android.location.Location
import com.torneren.android.app.ads_analytics.BrazeAnalytics
import com.torneren.android.app.application.AppConstants
import com.torneren.android.app.application.Application
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import com.torneren.android.app.utils.location.ActiveZipTracker
import com.torneren.android.app.utils.location.FusedLocationApiHelper
import com.torneren.android.app.utils.location.IZipGetter
import com.torneren.android.app.utils.location.ZipResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import timber.log.Timber

/**
 * Runs now and then in the background: when the user has moved, the TWC storm and lightning
 * subscriptions and the follow-me zip move with them.
 */
class HTVBackgroundLocationWorker : JobService(), KoinComponent {

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, and IO moves the work off
     * the main thread that onStartJob is called on.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun onStartJob(params: JobParameters): Boolean {
        // Returning true below tells the scheduler the work goes on here, and the finally reports
        // it done even when followUserLocation throws or is cancelled, with false asking for no
        // retry.
        scope.launch {
            try {
                followUserLocation()
            } finally {
                jobFinished(params, false)
            }
        }
        return true
    }

    /**
     * Called when the system stops the job early: cancelling interrupts followUserLocation, and
     * true asks for the job to be rescheduled.
     */
    override fun onStopJob(params: JobParameters): Boolean {
        scope.cancel()
        return true
    }

    private suspend fun followUserLocation() {
        // Without a fix there is nothing to compare, so the run ends, and onStartJob's finally
        // still finishes the job.
        val location = get<FusedLocationApiHelper>().requestFreshLocation() ?: return
        if (SharedPrefsUtils.stormApproachingEnabled &&
            hasMovedAway(location, AppConstants.PREF_STORM_APPROACHING_LATITUDE, AppConstants.PREF_STORM_APPROACHING_LONGITUDE)
        ) {
            TwcUtils.registerForStormApproaching(false)
        }
        if (SharedPrefsUtils.lightningNearbyEnabled &&
            hasMovedAway(location, AppConstants.PREF_LIGHTNING_NEARBY_LATITUDE, AppConstants.PREF_LIGHTNING_NEARBY_LONGITUDE)
        ) {
            TwcUtils.registerForNearbyLightning(false)
        }
        if (SharedPrefsUtils.followMeEnabled) {
            val result = get<IZipGetter>().getCurrentZip()
            // Only an Ok result with a zip other than the tracked one updates it, so an unchanged
            // zip triggers no Braze refresh.
            if (result is ZipResult.Ok && result.zip != ActiveZipTracker.followMeZip) {
                Timber.tag(LOG_TAG).d("Follow-me zip is now ${result.zip}")
                ActiveZipTracker.setFollowMeZip(result.zip)
                get<BrazeAnalytics>().refreshUserSevereWeatherZips()
            }
        }
    }

    /** True when [location] is far from where the alerts were last subscribed, or never were. */
    private fun hasMovedAway(location: Location, latitudeKey: String, longitudeKey: String): Boolean {
        // Missing or unparsable stored coordinates count as moved, so an enabled alert with no
        // saved position gets registered.
        val latitude = SharedPrefsUtils.prefs.getString(latitudeKey, null)?.toDoubleOrNull() ?: return true
        val longitude = SharedPrefsUtils.prefs.getString(longitudeKey, null)?.toDoubleOrNull() ?: return true
        val distance = FloatArray(1)
        Location.distanceBetween(latitude, longitude, location.latitude, location.longitude, distance)
        // The distance is in metres: 4,800 keeps the subscription and 5,200 re-registers it.
        return distance[0] > MOVED_AWAY_METERS
    }

    companion object {
        private const val JOB_ID = 0x4C4F43
        /**
         * 30 × 60 × 1000 = 1,800,000 ms, so the job runs every 30 minutes.
         */
        private const val INTERVAL_MS = 30 * 60 * 1000L
        private const val MOVED_AWAY_METERS = 5_000f

        fun scheduleJobs(context: Context = Application.INSTANCE) {
            val job = JobInfo.Builder(JOB_ID, ComponentName(context, HTVBackgroundLocationWorker::class.java))
                .setPeriodic(INTERVAL_MS)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .build()
            // Scheduling again under the same JOB_ID replaces the pending job instead of adding a
            // second one.
            context.getSystemService(JobScheduler::class.java).schedule(job)
        }

        fun cancelJobs(context: Context = Application.INSTANCE) =
            context.getSystemService(JobScheduler::class.java).cancel(JOB_ID)
    }
}
