/*
 * Declares CCPA consent operations: a settings check, the stored opt-out flag, GPP string storage
 * and a remote status refresh.
 */
package com.torneren.android.app.ccpa

interface CCPARepository {
    fun shouldCheckConsentStatusInCF(): Boolean
    fun hasUserOptedOutOfSale(): Boolean
    fun saveGPPUSPrivacyString(gppString: String?)
    suspend fun updateUserOptOutStatus(brazeDeviceId: String)
}
