/*
 * Watches activity resumes and, at most once for each stretch the app spends in the foreground,
 * checks whether to show the Play review prompt when a feed or article screen comes up.
 * startMonitoring must be called first: it hooks this object into the application's lifecycle
 * callbacks and the event bus. The background event re-arms the check. A resume on a matching
 * screen disarms it and, if the preference is set, asks the review manager for a ReviewInfo and
 * then launches the flow. The preference is cleared only once that launch succeeds.
 */
package com.torneren.android.app.utils

import android.app.Activity
import android.app.Application
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.review.testing.FakeReviewManager
import com.torneren.android.app.feed.BaseFeedActivity
import com.torneren.android.app.support.events.AppStateEvent
import com.torneren.android.app.support.events.registerToEventBus
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import com.torneren.android.feature_article_details.ui.ArticleDetailActivity
import org.greenrobot.eventbus.Subscribe
import timber.log.Timber
import com.torneren.android.app.application.Application as HTVApplication

/**
 * This class is here to monitor and detect when a good time is to launch the
 * PlayStore review popup alert.
 *
 * Once [startMonitoring] is called, this object monitors the app's activities and shows a
 * PlayStore review alert when a feed or article screen is resumed and the popup is still enabled
 * in the shared preferences.
 */
class StoreRatingsPopupVerifier(
    private val app: HTVApplication,
    private val buildReviewManager: (Activity) -> ReviewManager,
) : Application.ActivityLifecycleCallbacks by DefaultActivityLifecycleCallbacks() {

    /**
     * Starts true so the first qualifying resume performs a check. Only the background event sets
     * it back to true.
     */
    private var shouldKeepChecking = true

    fun startMonitoring() {
        app.registerActivityLifecycleCallbacks(this)
        registerToEventBus()
    }

    @Subscribe
    fun onAppBackground(event: AppStateEvent.OnAppBackgroundedEvent) {
        // Re-arms the check, so the first feed or article resume after the app returns to the
        // foreground tries again.
        shouldKeepChecking = true
    }

    override fun onActivityResumed(activity: Activity) {
        if (activity is BaseFeedActivity || activity is ArticleDetailActivity) {
            if (shouldKeepChecking) {
                // Cleared before the preference is read. So even when the popup is disabled, later
                // resumes skip the check until the next background event.
                shouldKeepChecking = false
                Timber.tag(LOG_TAG).d("Checking if we should launch PlayStore ratings popup.")
                if (SharedPrefsUtils.showStoreRatingsPopup) {
                    launchPlayStoreReview(activity)
                }
            }
        }
    }

    private fun launchPlayStoreReview(activity: Activity) {
        Timber.tag(LOG_TAG).i("Trying to launch PlayStore review UI")
        // A manager is built for each launch from the resumed activity. testInstance swaps in a
        // fake manager here without any other change.
        val manager = buildReviewManager(activity)
        manager.requestReviewFlow()
            .addOnFailureListener {
                Timber.tag(LOG_TAG).w(null as Throwable?, "Could not get the PlayStore ReviewInfo object.")
            }
            .addOnSuccessListener { result ->
                Timber.tag(LOG_TAG).i("Got the PlayStore ReviewInfo object. Trying to launch review flow.")
                // The flow is launched only after a ReviewInfo arrives, and on the same activity
                // that was resumed.
                manager.launchReviewFlow(activity, result)
                    .addOnFailureListener { e ->
                        Timber.tag(LOG_TAG).e(e, "Could not launch the PlayStore review flow.")
                    }.addOnSuccessListener {
                        Timber.tag(LOG_TAG).d("Launched the PlayStore review flow with success.")
                        // The preference is turned off only on a successful launch. If either task
                        // fails it stays on, so the next foreground stretch tries again.
                        SharedPrefsUtils.showStoreRatingsPopup = false
                    }
            }
    }

    companion object {
        /**
         * Each access to this getter builds a new instance. The caller must keep the instance it
         * starts monitoring.
         */
        val instance: StoreRatingsPopupVerifier
            get() = StoreRatingsPopupVerifier(
                    HTVApplication.INSTANCE,
                    ReviewManagerFactory::create,
                )

        val testInstance: StoreRatingsPopupVerifier
            get() = StoreRatingsPopupVerifier(
                app = HTVApplication.INSTANCE,
                buildReviewManager = { activity -> FakeReviewManager(activity) },
            )
    }
}
