/*
 * Lists why a zip lookup can fail and maps each reason to the message string shown to the user.
 */
package com.torneren.android.app.utils.location

import androidx.annotation.StringRes
import com.torneren.android.app.R

/** Why the user's zip could not be found. */
enum class LocationError {
    NO_PERMISSION,
    LOCATION_DISABLED,
    LOCATION_UNAVAILABLE,
    ZIP_NOT_FOUND
}

/**
 * The exhaustive when means a new error value must get a message before the code compiles.
 */
@StringRes
fun LocationError.getErrorMessageResId(): Int = when (this) {
    LocationError.NO_PERMISSION -> R.string.loc_error_no_permission
    LocationError.LOCATION_DISABLED -> R.string.loc_error_disabled
    LocationError.LOCATION_UNAVAILABLE -> R.string.loc_dialog_getting_data_failed_message
    LocationError.ZIP_NOT_FOUND -> R.string.loc_error_zip_not_found
}
