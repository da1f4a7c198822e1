package com.torneren.android.app.utils

import android.app.Activity
import android.app.Application
import com.torneren.android.app.support.events.AppStateEvent
import com.torneren.android.app.support.events.postEvent
import java.lang.ref.WeakReference

/**
 * Tells the app when it comes to the foreground (first activity started) and when it leaves it
 * (last activity stopped), and which activity the user is looking at.
 */
object Foreground : DefaultActivityLifecycleCallbacks() {

    private var startedActivities = 0
    private var activeActivity: WeakReference<Activity>? = null

    fun init(application: Application) {
        // A new Application (e.g. a new test) starts with nothing on screen.
        startedActivities = 0
        activeActivity = null
        application.registerActivityLifecycleCallbacks(this)
    }

    fun getActiveActivity(): Activity? = activeActivity?.get()

    override fun onActivityStarted(activity: Activity) {
        if (startedActivities++ == 0) {
            postEvent(AppStateEvent.OnAppForegroundedEvent())
        }
    }

    override fun onActivityResumed(activity: Activity) {
        activeActivity = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        if (getActiveActivity() === activity) activeActivity = null
    }

    override fun onActivityStopped(activity: Activity) {
        if (startedActivities > 0 && --startedActivities == 0) {
            postEvent(AppStateEvent.OnAppBackgroundedEvent())
        }
    }
}
