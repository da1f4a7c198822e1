/*
 * Checks how UserPushSubscriptions merges the config's alert list with the subscriptions the user
 * has stored. One test reads the app's real store after startup, and one uses MemoryStore, which
 * records each save. The merge adds new alerts as their auto_join says, keeps the user's choice
 * for alerts still in the config, takes the config's new data for them and drops alerts the config
 * no longer has. Identical configs cause no save, and updates to picks are matched by the alert's
 * attribute.
 */
package com.torneren.android.app.push

import com.elnefen.magnumapi.network.model.config.AlertsStandardItem
import com.torneren.android.app.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserPushSubscriptionsTest {

    /**
     * An in-memory LocalStore that counts saves so the test can tell whether a write happened.
     */
    private class MemoryStore(var saved: List<PushSubscriptionItem>) : UserPushSubscriptions.LocalStore {
        var saves = 0
        override fun retrievePushSubscriptions() = saved
        override fun savePushSubscriptions(newSubscriptionsList: List<PushSubscriptionItem>) {
            // Copies are stored so later changes to the subject's items can't alter what was
            // saved.
            saves++
            saved = newSubscriptionsList.map { it.copy() }
        }
    }

    /**
     * By default the title equals the type, and the attribute is "alerts_" plus the type.
     */
    private fun alert(type: String, autoJoin: Boolean = false, title: String = type) = AlertsStandardItem(type, title, "alerts_$type", autoJoin)

    /**
     * Subscription state keyed by title, so the test can tell whether the config's newer data
     * replaced the stored title.
     */
    private fun List<PushSubscriptionItem>.states() = associate { it.alertsStandardItem.title to it.subscribed }

    @Test
    fun `the app's start stores the config's alerts, joined as their auto_join says`() {
        // Read again on each call, since the startup sync runs in the background.
        val stored = { UserPushSubscriptionsStoreImpl().retrievePushSubscriptions().associate { it.alertsStandardItem.type to it.subscribed } }
        val expected = mapOf(
            "breaking" to true, "local" to false, "sports" to false, "weather" to true, "lightning" to false, "precipitation" to false, "closings" to false
        )
        assertTrue("${stored()}", waitUntil { stored() == expected })
    }

    @Test
    fun `a new config adds its alerts by auto_join, keeps the user's choices with the new data and drops removed alerts`() {
        // "breaking" was opted out despite auto_join, "local" was opted into, and "traffic" will
        // be missing from the new config.
        val store = MemoryStore(listOf(PushSubscriptionItem(alert("breaking", true), false), PushSubscriptionItem(alert("local"), true), PushSubscriptionItem(alert("traffic"), true)))
        val subscriptions = UserPushSubscriptions(store)
        val config = listOf(alert("breaking", true, "Breaking News"), alert("local"), alert("weather", true), alert("sports"))
        subscriptions.updateAndSubscribeToNewItems(config)
        // Breaking keeps the user's false but takes the new title; traffic is gone; weather joins
        // because of auto_join and sports doesn't.
        assertEquals(mapOf("Breaking News" to false, "local" to true, "weather" to true, "sports" to false), store.saved.states())
        assertEquals(store.saved, subscriptions.subscriptionsList)

        // The same config again changes nothing; one with an alert swapped for another does.
        subscriptions.updateAndSubscribeToNewItems(config)
        // Still one save after the identical second update.
        assertEquals(1, store.saves)
        // Sports is swapped for an auto-joined closings alert, which arrives subscribed while
        // sports is dropped.
        subscriptions.updateAndSubscribeToNewItems(config.dropLast(1) + alert("closings", true))
        assertEquals(mapOf("Breaking News" to false, "local" to true, "weather" to true, "closings" to true), store.saved.states())

        // A pick is stored by the alert's attribute; an alert without one is not kept.
        subscriptions.updateAlertSubscriptions(mapOf(alert("local", title = "Local") to false, AlertsStandardItem("weather", "Severe Weather") to false))
        // The "Local" key matched the stored "local" by attribute, so local is now off. The stored
        // title stays "local", and weather is untouched.
        assertEquals(mapOf("Breaking News" to false, "local" to false, "weather" to true, "closings" to true), store.saved.states())
    }
}
