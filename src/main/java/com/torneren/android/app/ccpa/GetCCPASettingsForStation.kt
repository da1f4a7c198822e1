/*
 * Reads the ccpa section of the current app config and returns it as CCPAStationSettings, or Left
 * when the section is missing.
 */
package com.torneren.android.app.ccpa

import com.elnefen.android.hub.Either
import com.torneren.android.app.application.appconfig.AppConfigManager

class GetCCPASettingsForStation(private val appConfigManager: AppConfigManager) {

    /** Left while the current app config carries no CCPA settings. */
    fun execute(): Either<Throwable, CCPAStationSettings> {
        val ccpa = appConfigManager.getAppConfig().ccpa
            ?: return Either.Left(IllegalStateException("The app config has no CCPA settings."))
        // Missing fields get defaults: flags become false and strings empty, so a section holding
        // only button_text yields ccpaEnabled false and dpCf false.
        return Either.Right(
            CCPAStationSettings(
                ccpaEnabled = ccpa.enabled ?: false,
                buttonText = ccpa.button_text.orEmpty(),
                buttonUrl = ccpa.button_url.orEmpty(),
                dpCf = ccpa.dp_cf ?: false,
                dpCfUrl = ccpa.dp_cf_url.orEmpty()
            )
        )
    }
}
