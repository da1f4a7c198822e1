package com.torneren.android.app.utils

/** The job that keeps location-based alerts following the user while the app is closed. */
interface BackgroundJobsController {
    fun scheduleJobs()
    fun cancelJob()
}
