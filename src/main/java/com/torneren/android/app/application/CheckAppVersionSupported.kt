/*
 * Checks whether this build's version, fixed in code as "5.7.20", meets the android_min value from
 * the app config, comparing both as semantic versions. It gives Right(true or false) after a
 * comparison, and Left with an IllegalStateException when the minimum is missing, blank or
 * unparseable.
 */
package com.torneren.android.app.application

import com.github.zafarkhaja.semver.Version
import com.elnefen.android.hub.Either
import com.elnefen.magnumapi.network.model.config.AppConfig
import com.torneren.android.app.application.appconfig.AppConfigManager

class CheckAppVersionSupported(
        private val appConfigManager: AppConfigManager
) {
    fun execute(): Either<Throwable, Boolean> =
        isAppVersionSupported(appConfigManager.getAppConfig())

    private fun isAppVersionSupported(config: AppConfig?): Either<Throwable, Boolean> {
        // A null config or null field becomes an empty string, so it takes the blank branch.
        val androidMin = config?.platform_support?.android_min.orEmpty()
        if (androidMin.isBlank()) {
            return Either.Left(IllegalStateException("Could not verify the minimum version that the app should support."))
        }

        return try {
            val currentVersion = Version.valueOf("5.7.20")
            val androidMinVersion = Version.valueOf(androidMin)
            // Equal versions pass: a minimum of "5.7.20" gives Right(true), while "5.8.0" gives
            // Right(false).
            Either.Right(currentVersion.greaterThanOrEqualTo(androidMinVersion))
        } catch (exceptionThrown: Exception) {
            Either.Left(IllegalStateException("Could not verify the minimum version that the app should support.", exceptionThrown))
        }
    }
}
