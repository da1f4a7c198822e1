package com.torneren.android.app.push

import com.elnefen.magnumapi.network.model.config.AlertsStandardItem

/** A push alert topic from the app config and whether the user receives it. Stored as JSON. */
data class PushSubscriptionItem(
    val alertsStandardItem: AlertsStandardItem,
    var subscribed: Boolean
)
