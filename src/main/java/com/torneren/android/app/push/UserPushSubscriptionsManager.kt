/*
 * Contract for holding the user's push alert topics with their subscribed flags and for changing
 * them one at a time, in bulk or from a new topic list.
 */
package com.torneren.android.app.push

import com.elnefen.magnumapi.network.model.config.AlertsStandardItem

interface UserPushSubscriptionsManager {
    val subscriptionsList: List<PushSubscriptionItem>
    fun updateAlertSubscription(item: AlertsStandardItem, subscribe: Boolean)
    fun updateAlertSubscriptions(alertsAndShouldSubscribeBools: Map<AlertsStandardItem, Boolean>)
    fun updateAndSubscribeToNewItems(newAlertsStandardList: List<AlertsStandardItem>)
    fun setPushAlertsAttributesAgain()
}
