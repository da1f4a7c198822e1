/*
 * Collects error reports in a shared in-memory list and sends them to the server's client error
 * logging endpoint. On first access, if settings enable reporting, the object launches a
 * main-scope coroutine that posts pending errors and then registers a process lifecycle observer.
 * Every recording entry point funnels into record, which applies the enabled check and drops empty
 * reports. On an uncaught exception the whole list is serialized into the "ntv_error" preference,
 * so a later postErrorLogs call sends it before the in-memory errors.
 */
package com.sydalor.core

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.preference.PreferenceManager

import co.touchlab.stately.collections.ConcurrentMutableList

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray

object CoreErrorReporting {
    /**
     * Written by the record methods and read by postErrorLogs and reportUncaughtException, which
     * each work on a snapshot taken with toList.
     */
    val errors: MutableList<CoreCompositeError> = ConcurrentMutableList()

    init {
        if (CoreSettings.isEnabled()) {
            MainScope().launch {
                postErrorLogs()
                ProcessLifecycleOwner.get().lifecycle.addObserver(CoreErrorUtil.NativoErrorLifecycleListener())
            }
        }
    }

    @JvmStatic
    fun record(error: CoreCompositeError) {
        // Nothing is kept while reporting is disabled, and an error with neither a message nor a
        // cause is dropped.
        if (CoreSettings.isEnabled() && ((error.contextMsg != null) || (error.anyError != null))) errors.add(error)
    }

    @JvmStatic
    fun recordOnce(error: CoreCompositeError) {
        // Duplicates are judged by CoreCompositeError equality against the errors still waiting to
        // be sent.
        if (!errors.contains(error)) record(error)
    }

    @JvmStatic
    fun recordMessage(contextMsg: String) = record(CoreCompositeError(contextMsg = contextMsg))

    @JvmStatic
    fun recordHttpFailure(response: CoreResponse, contextMsg: String, relatedUrl: String) {
        // Statuses 200 through 399 are ignored; 199, 404 or 500 are recorded with the body and
        // status appended to the message.
        if (response.statusCode < 200 || response.statusCode >= 400)
            record(CoreCompositeError(contextMsg = "$contextMsg : ${response.body} HttpStatus: ${response.statusCode}", relatedUrl = relatedUrl))
    }

    // Sends the errors stashed by an earlier run first, then the ones recorded in memory.
    suspend fun postErrorLogs() {
        try {
            val errorUrl = "${CoreUtil.serverUrl()}/clientErrorLogging?ntv_sdk=${CoreUtil.sdkKey()}"
            val storedErrorStash = try {
                PreferenceManager.getDefaultSharedPreferences(CoreUtil.context!!).getString("ntv_error", null)
            } catch (e: Throwable) { null }
            // Each element of the stashed array is sent as its own request. A stash that fails to
            // decode throws to the outer catch, so the stash is kept and no in-memory errors are
            // sent.
            storedErrorStash?.let { errorStashJson ->
                val errorStash = Json.decodeFromString(JsonArray.serializer(), errorStashJson)
                errorStash.forEach { element ->
                    CoreRequestService.instance.send(url = errorUrl, bodyJsonObject = element)
                }
            }
            // Errors recorded while these are sent stay for the next call.
            val sent = errors.toList()
            sent.forEach { error ->
                CoreRequestService.instance.send(
                    url = errorUrl,
                    bodyJsonObject = error
                )
            }
            // Removes only the snapshot that was sent.
            errors.removeAll(sent)
            // The stash is reset only after every send returned without throwing.
            CoreUtil.saveString("ntv_error", null)
        } catch (e: Throwable) {
            Log.error("Failed to post error logs", e)
        }
    }

    @JvmStatic
    fun reportUncaughtException(error: Any?) {
        val localError = CoreCompositeError(error, contextMsg = "Uncaught Adkit Exception")
        localError.fatal = true
        CoreErrorReporting.record(localError)

        // The stash holds every error still in memory, including the fatal one just recorded, and
        // replaces any earlier stash.
        val errorStashToSave = try {
            val errList = errors.toList()
            Json {
                prettyPrint = true
                ignoreUnknownKeys = true
                encodeDefaults = true
                explicitNulls = false
            }.encodeToString(ListSerializer(CoreCompositeError.serializer()), errList)
        } catch (e: Throwable) {
            Log.error("AdkitSDK: Failed to serialize error stash", e)
            null
        }
        // When serialization fails, null is saved, the same value postErrorLogs saves after a
        // successful send.
        CoreUtil.saveString("ntv_error", errorStashToSave)
    }
}
