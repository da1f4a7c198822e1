package com.torneren.android.app.application

import android.app.AlertDialog
import com.torneren.android.app.R
import com.torneren.android.app.utils.Foreground

/**
 * Tells the user that the weather alerts were turned off because location or notification access
 * was taken away in the system settings. Shown over the activity in front; with none, nothing is
 * shown.
 */
fun Application.showPermissionsRevokedModalContent() {
    val activity = Foreground.getActiveActivity() ?: return
    if (activity.isFinishing) return
    AlertDialog.Builder(activity)
        .setTitle(R.string.permissions_revoked_title)
        .setMessage(R.string.permissions_revoked_msg)
        .setPositiveButton(android.R.string.ok, null)
        .show()
}
