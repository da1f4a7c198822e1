/*
 * Sends register and unregister requests for lightning and storm alerts to a remote HTTP service
 * and reports success as a Boolean. Each public override logs its payload and hands it to a retry
 * helper. The helper makes at most two attempts, 200 ms apart, through a wrapper that awaits the
 * Retrofit call and turns a thrown error or a non-2xx status into false. The only shared state is
 * the lazily built API client, which is created from the constructor's base URL on first use.
 * Every entry point is a suspend function, so it must be called from a coroutine.
 */
package com.elnefen.android.hub.twcapi.data.remote

import com.elnefen.android.hub.twcapi.TwcLogger
import com.elnefen.android.hub.twcapi.data.TwcDataStore
import com.elnefen.android.hub.twcapi.data.entity.LightningRequestBody
import com.elnefen.android.hub.twcapi.data.entity.StormRequestBody
import com.elnefen.android.hub.twcapi.data.entity.UnregisterLightningRequestBody
import com.elnefen.android.hub.twcapi.data.entity.UnregisterStormRequestBody
import kotlinx.coroutines.delay
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import ru.gildor.coroutines.retrofit.awaitResponse

class TwcDataStoreImpl(
    private val twcBaseUrl: String
) : TwcDataStore {

    /**
     * Built on the first request, not at construction. If Retrofit rejects the base URL (it
     * requires a trailing slash), the exception is raised inside a wrapper's try block and becomes
     * a false result. The client is then built again on the next access, because Kotlin's lazy
     * does not cache a failed initialisation.
     */
    private val api: TwcApi by lazy {
        Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create())
            .addConverterFactory(ScalarsConverterFactory.create())
            .baseUrl(twcBaseUrl)
            .build().create(TwcApi::class.java)
    }

    /**
     * awaitResponse suspends until the HTTP exchange ends and returns the response even for error
     * codes. isSuccessful is true only for status 200 through 299, so a 404 is logged and yields
     * false without throwing. Network failures and client build failures land in the catch and
     * also yield false.
     */
    private suspend fun registerLightningToTWC(lightningRequestBody: LightningRequestBody): Boolean {
        return try {
            TwcLogger.d("Sending post to TWC: ${twcBaseUrl}register")
            val response = api.registerLightning(lightningRequestBody)
                .awaitResponse()
            TwcLogger.d("TWC returned with value = ${response.code()}")
            response.isSuccessful
        } catch (e: Throwable) {
            TwcLogger.e("Failed to call TWC", e)
            false
        }
    }

    /**
     * Same await-and-catch pattern as the lightning registration, applied to the lightning
     * unregister call.
     */
    private suspend fun unregisterLightningToTWC(unregisterLightningRequestBody: UnregisterLightningRequestBody): Boolean {
        return try {
            TwcLogger.d("Sending post to TWC: ${twcBaseUrl}unregister")
            val response = api.unregisterLightning(unregisterLightningRequestBody)
                .awaitResponse()
            TwcLogger.d("TWC returned with value = ${response.code()}")
            response.isSuccessful
        } catch (e: Throwable) {
            TwcLogger.e("Failed to call TWC", e)
            false
        }
    }

    /**
     * Same await-and-catch pattern, applied to storm registration.
     */
    private suspend fun registerStormToTWC(stormRequestBody: StormRequestBody): Boolean {
        return try {
            TwcLogger.d("Sending post to TWC: ${twcBaseUrl}register")
            val response = api.registerStorm(stormRequestBody)
                .awaitResponse()
            TwcLogger.d("TWC returned with value = ${response.code()}")
            response.isSuccessful
        } catch (e: Throwable) {
            TwcLogger.e("Failed to call TWC", e)
            false
        }
    }

    /**
     * Same await-and-catch pattern, applied to storm unregistration.
     */
    private suspend fun unregisterStormToTWC(unregisterStormRequestBody: UnregisterStormRequestBody): Boolean {
        return try {
            TwcLogger.d("Sending post to TWC: ${twcBaseUrl}unregister")
            val response = api.unregisterStorm(unregisterStormRequestBody)
                .awaitResponse()
            TwcLogger.d("TWC returned with value = ${response.code()}")
            response.isSuccessful
        } catch (e: Throwable) {
            TwcLogger.e("Failed to call TWC", e)
            false
        }
    }

    /**
     * Retries at most once. For example, if the first attempt returns 503 it yields false, the
     * coroutine waits 200 ms, and a second attempt returning 200 makes the result true. If the
     * second attempt also fails, the result is false and no further attempt is made.
     */
    private suspend fun tryRegisterStormTwice(stormRequestBody: StormRequestBody): Boolean {
        if (registerStormToTWC(stormRequestBody)) {
            TwcLogger.d("TWC call succeeded")
            return true
        }
        TwcLogger.d("First TWC call failed. Retrying")
        // delay suspends the coroutine rather than blocking the thread, so the caller's dispatcher
        // stays free during the pause.
        delay(200)
        return if (!registerStormToTWC(stormRequestBody)) {
            TwcLogger.d("Second TWC call failed. Giving up.")
            false
        } else {
            TwcLogger.d("TWC call succeeded")
            true
        }
    }

    /**
     * Same two-attempt scheme as storm registration, with the unregister wrapper.
     */
    private suspend fun tryUnregisterStormTwice(
        unregisterStormRequestBody: UnregisterStormRequestBody
    ): Boolean {
        if (unregisterStormToTWC(unregisterStormRequestBody)) {
            TwcLogger.d("TWC call succeeded")
            return true
        }
        TwcLogger.d("First TWC call failed. Retrying")
        delay(200)
        return if (!unregisterStormToTWC(unregisterStormRequestBody)) {
            TwcLogger.d("Second TWC call failed. Giving up.")
            false
        } else {
            TwcLogger.d("TWC call succeeded")
            true
        }
    }

    /**
     * Same two-attempt scheme, with the lightning registration wrapper.
     */
    private suspend fun tryRegisterLightningTwice(lightningRequestBody: LightningRequestBody): Boolean {
        if (registerLightningToTWC(lightningRequestBody)) {
            TwcLogger.d("TWC call succeeded")
            return true
        }
        TwcLogger.d("First TWC call failed. Retrying")
        delay(200)
        return if (!registerLightningToTWC(lightningRequestBody)) {
            TwcLogger.d("Second TWC call failed. Giving up.")
            false
        } else {
            TwcLogger.d("TWC call succeeded")
            true
        }
    }

    /**
     * Same two-attempt scheme, with the lightning unregister wrapper.
     */
    private suspend fun tryUnregisterLightningTwice(
        unregisterLightningRequestBody: UnregisterLightningRequestBody
    ): Boolean {
        if (unregisterLightningToTWC(unregisterLightningRequestBody)) {
            TwcLogger.d("TWC call succeeded")
            return true
        }
        TwcLogger.d("First TWC call failed. Retrying")
        delay(200)
        return if (!unregisterLightningToTWC(unregisterLightningRequestBody)) {
            TwcLogger.d("Second TWC call failed. Giving up.")
            false
        } else {
            TwcLogger.d("TWC call succeeded")
            true
        }
    }

    /**
     * The payload is logged through its toString before the first attempt. The result is true only
     * if one of the two attempts got a 2xx response.
     */
    override suspend fun registerLightning(lightningRequestBody: LightningRequestBody): Boolean {
        TwcLogger.d("Payload for nearby lightning registration: $lightningRequestBody")

        return tryRegisterLightningTwice(lightningRequestBody)
    }

    /**
     * Storm registration follows the same log-then-retry path. It never throws for HTTP or network
     * failures and reports them as false.
     */
    override suspend fun registerStorm(stormRequestBody: StormRequestBody): Boolean {
        TwcLogger.d("Payload for storm approaching registration: $stormRequestBody")

        return tryRegisterStormTwice(stormRequestBody)
    }

    /**
     * Lightning unregistration follows the same log-then-retry path and returns false after two
     * failed attempts.
     */
    override suspend fun unregisterLightning(unregisterLightningRequestBody: UnregisterLightningRequestBody): Boolean {
        TwcLogger.d("Payload for nearby lightning un-registration: $unregisterLightningRequestBody")

        return tryUnregisterLightningTwice(unregisterLightningRequestBody)
    }

    /**
     * Storm unregistration follows the same log-then-retry path and returns false after two failed
     * attempts.
     */
    override suspend fun unregisterStorm(unregisterStormRequestBody: UnregisterStormRequestBody): Boolean {
        TwcLogger.d("Payload for storm approaching un-registration: $unregisterStormRequestBody")
        return tryUnregisterStormTwice(unregisterStormRequestBody)
    }
}
