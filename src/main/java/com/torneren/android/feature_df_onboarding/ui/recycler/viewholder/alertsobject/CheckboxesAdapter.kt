package com.torneren.android.feature_df_onboarding.ui.recycler.viewholder.alertsobject

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.torneren.android.feature_df_onboarding.R
import com.torneren.android.feature_df_onboarding.presentation.ChatMessage.AlertsObject.CheckboxState

/**
 * The rows of an alerts list. A tap writes the new state into the row's [CheckboxState] before
 * [onItemChecked] hears of it.
 */
class CheckboxesAdapter(
    private val onItemChecked: (CheckboxState) -> Unit
) : RecyclerView.Adapter<CheckboxesAdapter.ViewHolder>() {

    private var states: List<CheckboxState> = emptyList()
    private var enabled = true

    fun setCheckboxStates(newStates: List<CheckboxState>, enabled: Boolean) {
        states = newStates
        this.enabled = enabled
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = states.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.chat_checkbox, parent, false) as CheckBox)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val state = states[position]
        holder.checkBox.text = state.text
        holder.checkBox.isChecked = state.isChecked
        holder.checkBox.isEnabled = enabled
        // A greyed row can still be tapped: checking it takes the choice over from the other rows.
        holder.checkBox.alpha = if (state.greyedOut) GREYED_OUT_ALPHA else 1f
        holder.checkBox.setOnClickListener {
            state.isChecked = holder.checkBox.isChecked
            onItemChecked(state)
        }
    }

    class ViewHolder(val checkBox: CheckBox) : RecyclerView.ViewHolder(checkBox)

    private companion object {
        const val GREYED_OUT_ALPHA = 0.5f
    }
}
