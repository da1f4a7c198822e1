/*
 * Shows a multi-select alerts question in a chat bubble, with a nested checkbox list and a done
 * button. `setup` stores the `AlertsObject`, sets the button text and enabled state, and pushes
 * its checkbox states to `CheckboxesAdapter`. When the adapter reports a toggle through
 * `onItemChecked`, the code makes "No alerts" and the alert items mutually exclusive by mutating
 * the state objects held in `currentItem`. It then recomputes the greyed-out flags and pushes the
 * states to the adapter again. The done button hands the same mutated `currentItem` to
 * `onAlertsObjectAnswered`, so `setup` must run before any click.
 */
package com.torneren.android.feature_df_onboarding.ui.recycler.viewholder.alertsobject

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.torneren.android.feature_df_onboarding.databinding.ChatMultiSelectItemBinding
import com.torneren.android.feature_df_onboarding.presentation.ChatMessage
import com.torneren.android.feature_df_onboarding.presentation.ChatMessage.AlertsObject
import com.torneren.android.feature_df_onboarding.presentation.ChatMessage.AlertsObject.AlertCheckboxState
import com.torneren.android.feature_df_onboarding.presentation.ChatMessage.AlertsObject.CheckboxState
import com.torneren.android.feature_df_onboarding.presentation.ChatMessage.AlertsObject.NoAlertsCheckboxState
import com.torneren.android.feature_df_onboarding.ui.recycler.viewholder.ChatBubbleViewHolder

class AlertsObjectViewHolder(
    private val binding: ChatMultiSelectItemBinding,
    private val onAlertsObjectAnswered: (answeredAlerts: AlertsObject) -> Unit
)
    : ChatBubbleViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup, onAlertsObjectAnswered: (answeredAlerts: AlertsObject) -> Unit): AlertsObjectViewHolder {
            val binding = ChatMultiSelectItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return AlertsObjectViewHolder(binding, onAlertsObjectAnswered)
        }
    }

    private lateinit var currentItem: AlertsObject
    /**
     * Created once per holder and reused across bindings. Its toggle callback is `onItemChecked`.
     */
    private val checkboxesAdapter = CheckboxesAdapter(::onItemChecked)

    init {
        initializeConstraints()
        val rv = binding.chatMultiSelectOptionsRecycler
        rv.layoutManager = LinearLayoutManager(itemView.context)
        rv.adapter = checkboxesAdapter
        // With no item animator, each redraw after a toggle appears without change animations.
        rv.itemAnimator = null
        // `currentItem` is read when the click happens, so the callback sees every toggle made
        // since `setup`.
        binding.chatMultiSelectDoneBT.setOnClickListener { onAlertsObjectAnswered(currentItem) }
    }

    override val rootConstraintLayout: ConstraintLayout
        get() = binding.chatMultiSelectRoot
    override val bubbleView: View
        get() = binding.chatMultiSelectBubble

    override fun setup(msg: ChatMessage) {
        super.setup(msg)

        val item = msg as? AlertsObject ?: return
        currentItem = item

        updateButton()

        redrawAllCheckboxes()
    }

    private fun updateButton() {
        binding.chatMultiSelectDoneBT.text = currentItem.doneButtonText
        binding.chatMultiSelectDoneBT.isEnabled = currentItem.shouldAllowInteraction
    }

    private fun redrawAllCheckboxes() {
        updateGreyOutForAllItems()
        checkboxesAdapter.setCheckboxStates(currentItem.checkboxStates, currentItem.shouldAllowInteraction)
    }

    private fun updateGreyOutForAllItems() {
        // If "No alerts" is checked, every alert item is greyed and "No alerts" is not. If it is
        // unchecked, the reverse holds.
        val noAlertsIsChecked = getNoAlertsCheckBoxState().isChecked
        // grey out the alerts checkboxes if "No alerts" is checked
        currentItem.checkboxStates.filterIsInstance<AlertCheckboxState>()
            .forEach { it.greyedOut = noAlertsIsChecked }
        // grey out the "No alerts" checkbox unless it is checked
        currentItem.checkboxStates.filterIsInstance<NoAlertsCheckboxState>()
            .forEach { it.greyedOut = !noAlertsIsChecked }
    }

    /**
     * `checkedItem.isChecked` is treated as the state after the toggle. Any other subtype skips
     * both branches but is still redrawn.
     */
    internal fun onItemChecked(checkedItem: CheckboxState) {
        when (checkedItem) {
            is NoAlertsCheckboxState -> onToggledNoAlertsItem(checkedItem)
            is AlertCheckboxState -> onToggledAlertItem(checkedItem)
        }
        redrawAllCheckboxes()
    }

    private fun onToggledNoAlertsItem(checkedItem: NoAlertsCheckboxState) {
        val allAlertsCheckBoxStates =
            currentItem.checkboxStates.filterIsInstance<AlertCheckboxState>()
        if (checkedItem.isChecked) {
            allAlertsCheckBoxStates.forEach { it.isChecked = false }
        } else {
            // if the "No" item was unchecked, restore the initial state of the Alerts Checkbox items
            val itemToCheck = allAlertsCheckBoxStates.firstOrNull { it.shouldStartChecked }
            if (itemToCheck != null) {
                allAlertsCheckBoxStates.forEach {
                    it.isChecked = it.shouldStartChecked
                }
            } else {
                // a list that starts with all items unchecked keeps the "No alerts" box checked
                checkedItem.isChecked = true
            }
        }
    }

    private fun onToggledAlertItem(checkedItem: AlertCheckboxState) {
        val noAlertsCheckBoxState = getNoAlertsCheckBoxState()

        // Checking any alert item unchecks "No alerts".
        if (checkedItem.isChecked) {
            noAlertsCheckBoxState.isChecked = false
        } else {
            // if the item we just toggled off was the only checked item, then the "No" item
            // should become "checked"
            val noAlertChecked = currentItem.checkboxStates
                .filterIsInstance<AlertCheckboxState>()
                .firstOrNull { it.isChecked } == null

            if (noAlertChecked) {
                noAlertsCheckBoxState.isChecked = true
            }
        }
    }

    /**
     * If no `NoAlertsCheckboxState` is present, `firstOrNull` yields null and the cast to a
     * non-null type throws.
     */
    private fun getNoAlertsCheckBoxState(): NoAlertsCheckboxState {
        return currentItem.checkboxStates
            .firstOrNull { it is NoAlertsCheckboxState } as NoAlertsCheckboxState
    }

}
