/*
 * Runs the three weather requests synchronously through the shared dewyService and folds every
 * outcome into an ApiResult. executeDewyCall yields Success only for a 2xx answer that has a body;
 * anything else, thrown exceptions included, becomes a Failure holding a DewyApiException.
 */
package com.elnefen.magnumapi.network.dewy

import com.elnefen.magnumapi.network.ApiResult
import com.elnefen.magnumapi.network.Failure
import com.elnefen.magnumapi.network.Success
import com.elnefen.magnumapi.network.exception.DewyApiException
import com.elnefen.magnumapi.network.model.data.AlertsData
import retrofit2.Call

// Blocking weather calls; DewyApi runs them on the IO dispatcher.

internal fun simpleBlock(zipcode: String): ApiResult<SimpleWeather> =
    executeDewyCall { DewyApi.dewyService.getSimple(zipcode) }

internal fun fullBlock(zipcode: String): ApiResult<FullWeather.Response> =
    executeDewyCall { DewyApi.dewyService.getFull(zipcode) }

internal fun getAlertsBlock(zipcode: String): ApiResult<AlertsData> =
    executeDewyCall { DewyApi.dewyService.getAlerts(zipcode) }

/** Any failure, an error status or an empty body included, becomes a DewyApiException. */
private fun <T : Any> executeDewyCall(call: () -> Call<T>): ApiResult<T> =
    try {
        // execute() blocks the calling thread, and its exceptions land in the catch below.
        val response = call().execute()
        val body = response.body()
        // isSuccessful means a 2xx code; a 2xx answer with no body still fails here.
        if (response.isSuccessful && body != null) {
            Success(body)
        } else {
            Failure(DewyApiException("Weather request failed: HTTP ${response.code()}"))
        }
    } catch (e: Exception) {
        // Keeps the original exception as the cause.
        Failure(DewyApiException("Weather request failed", e))
    }
