/*
 * Answers CCPA questions by combining station settings from GetCCPASettingsForStation with a local
 * store and a remote cloud-function source. The public update waits for settings. The private
 * overload then checks dpCf and a non-blank URL before it fetches the user's dp value and writes
 * it locally, where hasUserOptedOutOfSale reads it back. Failures from the settings lookup or the
 * remote call are logged rather than returned.
 */
package com.torneren.android.app.ccpa

import com.elnefen.android.hub.Either
import com.elnefen.android.hub.LOG_TAG as HubLogTag
import com.elnefen.android.hub.error
import com.elnefen.android.hub.value
import com.elnefen.android.hub.waitUntilNotNull
import com.torneren.android.app.ccpa.data.local.CCPALocalDataSource
import com.torneren.android.app.ccpa.data.remote.CCPARemoteDataSource
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG

import timber.log.Timber

class CCPARepositoryImpl(
    private val getCCPASettingsForStation: GetCCPASettingsForStation,
    private val ccpaLocalDataSource: CCPALocalDataSource,
    private val ccpaRemoteDataSource: CCPARemoteDataSource,
) : CCPARepository {

    override fun shouldCheckConsentStatusInCF(): Boolean {
        // A missing or failed settings result counts as false, so consent checks stay off when
        // config is unavailable.
        return getCCPASettingsForStation.execute().rightOrNull()?.dpCf ?: false
    }

    override fun hasUserOptedOutOfSale(): Boolean {
        // Only the exact stored value 1 means opted out; any other value reads as not opted out.
        return ccpaLocalDataSource.getCcpaRdp() == 1
    }

    override fun saveGPPUSPrivacyString(gppString: String?) =
        ccpaLocalDataSource.saveGPPUSPrivacyString(gppString)

    override suspend fun updateUserOptOutStatus(brazeDeviceId: String) {
        // Wait up to 20 seconds for the station's CCPA settings to become available
        val ccpaSettings = waitUntilNotNull(20000L) {
            getCCPASettingsForStation.execute().rightOrNull()
        }
        // Null means settings never arrived within the wait, so the update is skipped and nothing
        // local changes.
        if (ccpaSettings == null) {
            Timber.tag(LOG_TAG)
            Timber.i("Couldn't get CCPA settings from AppConfig.")
        } else {
            Timber.tag(LOG_TAG)
            Timber.i(
                "updateUserOptOutStatus. dp_cf:${ccpaSettings.dpCf} | dp_cf_url: ${ccpaSettings.dpCfUrl} | brazeDeviceId: $brazeDeviceId"
            )
            updateUserOptOutStatus(ccpaSettings.dpCf, ccpaSettings.dpCfUrl, brazeDeviceId)
        }
    }

    private suspend fun updateUserOptOutStatus(
        shouldCheckConsentStatusInCF: Boolean,
        consentCloudFunctionUrl: String,
        brazeDeviceId: String,
    ) {
        // Both guards return without touching local state, so a previously stored dp stays in
        // effect.
        if (!shouldCheckConsentStatusInCF) {
            return
        }

        if (consentCloudFunctionUrl.isBlank()) {
            return
        }

        when (
            val cloudFunctionResult =
                ccpaRemoteDataSource.getCcpaData(consentCloudFunctionUrl, brazeDeviceId)
        ) {
            is Either.Right -> {
                // This stored dp is what hasUserOptedOutOfSale reads, so the opt-out answer
                // changes only after a successful remote call.
                ccpaLocalDataSource.setCcpaRdp(cloudFunctionResult.value.dp)
                Timber.tag(LOG_TAG)
                Timber.i(
                    "Got CCPA cloud function result!\ndp = ${cloudFunctionResult.value.dp}"
                )
            }

            is Either.Left -> {
                println("$HubLogTag W: Failed to reach CCPA cloud function!")
                cloudFunctionResult.error?.printStackTrace()
            }
        }
    }
}
