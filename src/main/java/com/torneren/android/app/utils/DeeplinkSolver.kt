package com.torneren.android.app.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri

/** Opens the screen a deep link (app link, push tap, email link) points to. */
interface DeeplinkSolver {
    fun handleAppLink(activity: Activity, uri: Uri?, intent: Intent)
}
