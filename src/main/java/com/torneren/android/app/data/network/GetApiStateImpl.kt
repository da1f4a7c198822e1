/*
 * Turns the stored API mode into an ApiConfigEvent holding a protocol, a domain and the station
 * string from resources. Prod, stage and qa read fixed protocol and domain resources. Feature mode
 * takes its domain and optional protocol from ApiModeStore. Any other mode is logged and handled
 * as prod.
 */
package com.torneren.android.app.data.network

import android.content.Context
import com.torneren.android.app.R
import com.torneren.android.app.application.AppConstants
import com.torneren.android.app.data.ApiModeStore
import com.torneren.android.app.data.GetApiState
import com.torneren.android.app.support.events.ApiConfigEvent
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import timber.log.Timber

class GetApiStateImpl(
    private val ctx: Context,
    private val apiModeStore: ApiModeStore
) : GetApiState {
    override fun execute(): ApiConfigEvent {
        val apiMode = apiModeStore.getApiMode()
        val station: String = ctx.getString(R.string.api_station)
        val (protocol, domain) = when (apiMode) {
            AppConstants.PREF_API_MODE_STAGE -> {
                Pair(ctx.getString(R.string.api_protocol), ctx.getString(R.string.api_domain_stage))
            }
            AppConstants.PREF_API_MODE_PROD -> {
                Pair(ctx.getString(R.string.api_protocol), ctx.getString(R.string.api_domain))
            }
            AppConstants.PREF_API_MODE_QA -> {
                Pair(ctx.getString(R.string.api_protocol), ctx.getString(R.string.api_domain_qa))
            }
            AppConstants.PREF_API_MODE_FEATURE -> {
                val featureDomain = apiModeStore.getFeatureDomain()
                // A missing feature protocol falls back to the shared protocol resource, while the
                // domain is used as stored.
                Pair(apiModeStore.getFeatureProtocol() ?: ctx.getString(R.string.api_protocol), featureDomain)
            }
            else -> {
                // An unknown mode is reported with a stack trace but not thrown, so callers still
                // get the prod configuration.
                val errorMessage = "Invalid API mode. One of the following is required: " +
                        "(prod|stage|qa|feature), but got $apiMode"
                // log the exception, without actually throwing it.
                Timber.tag(LOG_TAG)
                // Timber.tag applies only to the next log call, so it has to come right before
                // this one.
                Timber.e(Exception(errorMessage), "error")
                // fallback to prod.
                Pair(ctx.getString(R.string.api_protocol), ctx.getString(R.string.api_domain))
            }
        }

        // The !! operators throw NullPointerException on a null value. In this code only the
        // feature branch's domain, read from the store, can be null.
        return ApiConfigEvent(protocol!!, domain!!, station)
    }
}
