/*
 * Refreshes the user's CCPA opt-out status through the repository, then derives a GPP US privacy
 * string from the result and saves it. The string is computed after the remote update so that it
 * reflects the newly stored opt-out flag.
 */
package com.torneren.android.app.ccpa

import com.elnefen.android.hub.androidutils.miscellaneous.LOG_TAG

import timber.log.Timber

class UpdateUserOptOutOfSaleStatus(
    private val brazeDeviceId: String,
    private val ccpaRepository: CCPARepository,
) {
    suspend fun execute() {
        ccpaRepository.updateUserOptOutStatus(brazeDeviceId)
        saveGppString(gppString)
    }

    private fun saveGppString(gppString: String?) {
        Timber.tag(LOG_TAG)
        Timber.i("GPP US privacy string: $gppString")
        ccpaRepository.saveGPPUSPrivacyString(gppString = gppString)
    }

    // Build the GPP string based on the rdp
    private val gppString: String?
        get() = if (!ccpaRepository.shouldCheckConsentStatusInCF()) {
            // When consent checking is off, null is passed on and saved.
            null
        } else if (ccpaRepository.hasUserOptedOutOfSale()) {
            "DBABLA~BVQVAAAAAWA"
        } else {
            "DBABLA~BVQqAAAAAWA"
        }
}
