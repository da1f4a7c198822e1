/*
 * Drives the alerts checkbox view holder the way taps would, then checks the checked and
 * greyed-out state of every row after each tap. Each test builds its rows with list, which adds
 * the "No alerts" row last. It flips a row with tap and reads back the same state objects, because
 * the holder changes the objects it was set up with.
 */
package com.torneren.android.feature_df_onboarding.ui.recycler.viewholder.alertsobject

import android.widget.FrameLayout
import com.elnefen.magnumapi.network.model.config.AlertsStandardItem
import com.torneren.android.feature_df_onboarding.presentation.ChatMessage
import com.torneren.android.feature_df_onboarding.presentation.ChatMessage.AlertsObject
import com.torneren.android.feature_df_onboarding.presentation.ChatMessage.AlertsObject.AlertCheckboxState
import com.torneren.android.feature_df_onboarding.presentation.ChatMessage.AlertsObject.CheckboxState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The rule of an alerts list: either "No alerts" or at least one alert is checked. */
@RunWith(RobolectricTestRunner::class)
class AlertsObjectViewHolderTest {

    /**
     * Builds an alert row whose attribute is "alerts_" plus its type. startsChecked sets both its
     * current state and its starting state.
     */
    private fun alert(type: String, startsChecked: Boolean) = AlertCheckboxState(AlertsStandardItem(type, attribute = "alerts_$type"), type, startsChecked)

    private fun list(vararg alerts: AlertCheckboxState): Pair<AlertsObjectViewHolder, List<CheckboxState>> {
        // The "No alerts" row always comes last and is checked only when no alert starts checked.
        // With no alerts at all, none() is true, so that row starts checked.
        val states = alerts.toList() + AlertsObject.NoAlertsCheckboxState("No alerts", alerts.none { it.isChecked })
        // The holder sits in a throwaway parent, and its click callback does nothing.
        val holder = AlertsObjectViewHolder.create(FrameLayout(RuntimeEnvironment.getApplication())) {}
        holder.setup(AlertsObject(AlertsObject.AlertsObjectType.Triage, states, "Done", ChatMessage.ResponseSet("ON", "ON", "ON"), "OFF"))
        return holder to states
    }

    /** A tap on a row: its box flips, then the list follows the rule. */
    private fun AlertsObjectViewHolder.tap(row: CheckboxState) {
        // The box is flipped first, as a click would do, so onItemChecked sees the new value and
        // adjusts the other rows from it.
        row.isChecked = !row.isChecked
        onItemChecked(row)
    }

    @Test
    fun `no alerts clears the others, unchecking it brings back those that started checked, and the last alert off checks it`() {
        // Rows are breaking (checked), local (unchecked) and "No alerts" (unchecked). Checking
        // local leaves the others alone. Checking "No alerts" clears and greys both alerts.
        // Unchecking it restores only breaking, which started checked, not local, and greys "No
        // alerts". Turning breaking off then leaves no alert on, so "No alerts" is checked again.
        val (holder, rows) = list(alert("breaking", true), alert("local", false))
        holder.tap(rows[1])
        assertEquals(listOf(true, true, false), rows.map { it.isChecked })
        holder.tap(rows[2])
        assertEquals(listOf(false, false, true), rows.map { it.isChecked })
        assertEquals(listOf(true, true, false), rows.map { it.greyedOut })
        holder.tap(rows[2])
        assertEquals(listOf(true, false, false), rows.map { it.isChecked })
        assertEquals(listOf(false, false, true), rows.map { it.greyedOut })
        holder.tap(rows[0])
        assertEquals(listOf(false, false, true), rows.map { it.isChecked })
    }

    @Test
    fun `no alerts stays checked when no alert started checked`() {
        val (holder, rows) = list(alert("sports", false))
        // Sports never started checked, so unchecking "No alerts" is undone and one box stays
        // checked.
        holder.tap(rows[1])
        assertEquals(listOf(false, true), rows.map { it.isChecked })
    }
}
