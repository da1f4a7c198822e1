package com.torneren.android.app.feature_settings.domain

/** An e-mail the user is offered to write, prefilled. */
data class EmailInfo(val address: String, val subject: String, val body: String = "")
