package com.torneren.android.app.ads_analytics

import android.content.Context
import com.comscore.Analytics
import com.comscore.PublisherConfiguration
import com.torneren.android.app.R
import com.torneren.android.app.ccpa.CCPARepository
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import timber.log.Timber

/**
 * Starts comScore measurement and keeps its privacy label in step with the user's opt-out of
 * sale.
 */
class ComscoreWrapper(
    private val ccpaRepository: CCPARepository,
    private val isDebug: Boolean
) {

    fun initComscore(context: Context) {
        // A measurement SDK that fails to start must not take the app down with it.
        try {
            val publisherConfig = PublisherConfiguration.Builder()
                .publisherId(context.getString(R.string.comscore_publisher_id))
                .persistentLabels(mapOf(LABEL_USER_CONSENT to consentLabelValue()))
                .build()
            Analytics.getConfiguration().addClient(publisherConfig)
            if (isDebug) Analytics.getConfiguration().enableImplementationValidationMode()
            Analytics.start(context.applicationContext)
        } catch (e: Throwable) {
            Timber.tag(LOG_TAG).e(e, "comScore could not start")
        }
    }

    fun updatePersistentLabels() {
        try {
            Analytics.getConfiguration().setPersistentLabel(LABEL_USER_CONSENT, consentLabelValue())
        } catch (e: Throwable) {
            Timber.tag(LOG_TAG).e(e, "comScore labels not updated")
        }
    }

    // "0" tells comScore the user opted out of the sale of their data, "1" that they did not.
    private fun consentLabelValue() = if (ccpaRepository.hasUserOptedOutOfSale()) "0" else "1"

    companion object {
        private const val LABEL_USER_CONSENT = "cs_ucfr"
    }
}
