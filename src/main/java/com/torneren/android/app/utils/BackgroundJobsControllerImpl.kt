/*
 * Schedules and cancels the background location job through HTVBackgroundLocationWorker's
 * companion helpers, using the given context.
 */
package com.torneren.android.app.utils

import android.content.Context

class BackgroundJobsControllerImpl(private val context: Context) : BackgroundJobsController {
    override fun scheduleJobs() = HTVBackgroundLocationWorker.scheduleJobs(context)

    override fun cancelJob() = HTVBackgroundLocationWorker.cancelJobs(context)
}
