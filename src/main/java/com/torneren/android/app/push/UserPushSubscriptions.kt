package com.torneren.android.app.push

import com.elnefen.magnumapi.network.model.config.AlertsStandardItem
import com.elnefen.magnumapi.network.model.config.AlertsStandardItem.Companion.isSameAlert
import com.torneren.android.app.ads_analytics.HTVEventTrackingUtils
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import timber.log.Timber

/**
 * Manages push subscriptions, and notifies the tracking service of changes.
 */
class UserPushSubscriptions(private val localStorage: LocalStore) :
    UserPushSubscriptionsManager {

    /**
     * Storage used for the initial load, for every persist, and for setPushAlertsAttributesAgain.
     */
    interface LocalStore {
        fun retrievePushSubscriptions(): List<PushSubscriptionItem>
        fun savePushSubscriptions(newSubscriptionsList: List<PushSubscriptionItem>)
    }

    /**
     * Loaded once at construction; later reads use this in-memory list until persist replaces it.
     */
    private var subscriptions = localStorage.retrievePushSubscriptions()

    /**
     * The list itself is returned. Its items are changed in place by the update methods, so
     * callers can see later changes.
     */
    override val subscriptionsList
        get() = synchronized(this) { subscriptions }

    // Must run synchronized
    private fun persist(newSubscriptionsList: List<PushSubscriptionItem>) {
        Timber.tag(this.LOG_TAG).v("Updating user push subscriptions.")
        // Must stay in this order: memory first, then storage, then tracking.
        subscriptions = newSubscriptionsList
        localStorage.savePushSubscriptions(subscriptions)

        setUserPushSubscriptions(subscriptions)
    }

    /**
     * Go through and set all of the tracking tool values based on the status of the passed
     * in list.
     *
     * @param subscriptionsList the list of subscription items
     */
    private fun setUserPushSubscriptions(subscriptionsList: List<PushSubscriptionItem>) {
        // Items with a null or empty attribute are never reported to tracking.
        subscriptionsList.filter { it.alertsStandardItem.attribute.isNullOrEmpty().not() }
        .forEach { it.alertsStandardItem.attribute?.let { guidAttributeValue ->
            HTVEventTrackingUtils.setUserPushSubscription(guidAttributeValue, it.subscribed)
        }}
    }

    private fun getSubscription(searchedItem: AlertsStandardItem): PushSubscriptionItem? {
        // An invalid alert never matches, so updates for it are silently dropped.
        if(searchedItem.isValidAlert.not()) return null
        subscriptions.forEach {
            if(isSameAlert(searchedItem, it.alertsStandardItem)) return it
        }
        return null
    }

    /**
     * Update the subscription of a single alert item
     *
     * @param item the item to update the subscription of
     * @param subscribe whether or not the user should be subscribed to this push alert
     */
    override fun updateAlertSubscription(item: AlertsStandardItem, subscribe: Boolean) {
        synchronized(this) {
            // An unknown alert returns without persisting anything.
            val subscription = getSubscription(item) ?: return
            subscription.subscribed = subscribe
            persist(subscriptions)
        }
    }

    override fun updateAlertSubscriptions(alertsAndShouldSubscribeBools: Map<AlertsStandardItem, Boolean>) {
        synchronized (this) {
            alertsAndShouldSubscribeBools.forEach {
                // Unmatched keys are skipped. The whole batch is saved once, even when nothing
                // matched.
                val subscription = getSubscription(it.key) ?: return@forEach
                subscription.subscribed = it.value
            }
            persist(subscriptions)
        }
    }

    /**
     * This updates the current list of user push subscriptions against the new alerts from the config
     *
     * If there is a new alert, then the user is auto-joined or auto-subscribed based on the
     * config value for that alert (autojoin). It is then persisted.
     *
     * If there is a new alert that already exists in saved preferences (and some other data has
     * changed related to it), then the existing value is kept but the persisted subscriptions
     * item has the new data.
     *
     * If an alert was removed, then the persisted subscriptions item should also be updated
     *
     * @param newAlertsStandardList A list of alerts that the magnum config returned
     */
    override fun updateAndSubscribeToNewItems(newAlertsStandardList: List<AlertsStandardItem>) {
        val newSubscriptionsList = mutableListOf<PushSubscriptionItem>()
		var subscriptionsListShouldPersist = false
        synchronized(this) {
            newAlertsStandardList.forEach {
				var shouldSetPushAttribute: Boolean
                val subscription = getSubscription(it)
                // A new alert takes its auto_join value. An existing one keeps the user's choice
                // but is flagged for saving when its config data differs.
                val shouldSubscribe = if (subscription == null) {
					shouldSetPushAttribute = true
                    it.auto_join
                } else {
					shouldSetPushAttribute = it != subscription.alertsStandardItem
					subscription.subscribed
                }
				subscriptionsListShouldPersist = subscriptionsListShouldPersist.or(shouldSetPushAttribute)
				// The list is rebuilt in config order, so alerts no longer in the config are
				// dropped from it.
				newSubscriptionsList.add(PushSubscriptionItem(it, shouldSubscribe))
            }
			// We also need to handle alerts that were deleted
			if (newAlertsStandardList.size >= subscriptions.size) {
				subscriptionsListShouldPersist = subscriptionsListShouldPersist.or(
					subscriptions.map { it.alertsStandardItem }.any { subscriptionAlert ->
						newAlertsStandardList.none { isSameAlert(subscriptionAlert, it) }
					})
			} else {
				// A shorter list means some alerts were removed
				subscriptionsListShouldPersist = true
			}
			// When nothing changed, storage and tracking are left untouched and the old item
			// objects stay in memory.
			if (subscriptionsListShouldPersist) persist(newSubscriptionsList)
        }
    }

    /**
     * Method that sets all the Push alert attributes on the HTVEventTrackingUtils object
     */
    override fun setPushAlertsAttributesAgain() {
        // This reads from storage rather than memory and reports every stored item again.
        setUserPushSubscriptions(localStorage.retrievePushSubscriptions())
    }
}
