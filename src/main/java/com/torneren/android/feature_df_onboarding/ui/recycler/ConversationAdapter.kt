/*
 * Shows the onboarding conversation as bubble rows, one view type per kind of message.
 * setChatMessages takes the whole list each time and marks which questions and alert lists can
 * still be answered. Items are matched by message id, so an updated copy of a message is rebound
 * in place. shouldDrawTail reads the same stored list.
 */
package com.torneren.android.feature_df_onboarding.ui.recycler

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.torneren.android.feature_df_onboarding.presentation.ChatMessage
import com.torneren.android.feature_df_onboarding.ui.recycler.viewholder.ChatBubbleViewHolder
import com.torneren.android.feature_df_onboarding.ui.recycler.viewholder.EndConversationViewHolder
import com.torneren.android.feature_df_onboarding.ui.recycler.viewholder.TextBubbleViewHolder
import com.torneren.android.feature_df_onboarding.ui.recycler.viewholder.TypingViewHolder
import com.torneren.android.feature_df_onboarding.ui.recycler.viewholder.alertsobject.AlertsObjectViewHolder
import com.torneren.android.feature_df_onboarding.ui.recycler.viewholder.questionanswer.QuestionAnswerViewHolder

/**
 * The conversation. Changes are worked out against the previous list, so new messages arrive as
 * insertions (animated, and followed by a scroll to the end).
 */
class ConversationAdapter(
    private val onAlertsAnswered: (ChatMessage.AlertsObject) -> Unit,
    private val onCloseClicked: () -> Unit,
    private val onQuestionAnswered: (ChatMessage.QuestionAnswer, ChatMessage.QuestionAnswer.Answer) -> Unit
) : RecyclerView.Adapter<ChatBubbleViewHolder>() {

    /**
     * Replaced whole by setChatMessages; every other method reads it by position.
     */
    private var messages: List<ChatMessage> = emptyList()

    /**
     * A question or alerts list can be answered until the agent says something after it, so a
     * send that failed leaves it open to try again.
     */
    fun setChatMessages(newMessages: List<ChatMessage>) {
        // This is -1 when no message is received, which leaves every question open.
        // TypingSimulation counts as received, so the typing bubble alone closes the questions
        // before it. Example: received text 0, question 1, sent answer 2 gives 1, and the question
        // stays open; append a received text at 3 and it closes.
        val lastReceived = newMessages.indexOfLast { it.isReceived }
        val items = newMessages.mapIndexed { index, message ->
            when (message) {
                is ChatMessage.QuestionAnswer -> message.copy(shouldAllowInteraction = index >= lastReceived)
                is ChatMessage.AlertsObject -> message.copy(shouldAllowInteraction = index >= lastReceived)
                else -> message
            }
        }
        // The new list is stored before dispatching, so the rebinds that dispatchUpdatesTo
        // triggers read it.
        val oldItems = messages
        messages = items
        DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = oldItems.size
            override fun getNewListSize() = items.size
            override fun areItemsTheSame(oldPosition: Int, newPosition: Int) =
                oldItems[oldPosition].id == items[newPosition].id
            // Uses data-class equality, so a change of shouldAllowInteraction or failed rebinds
            // the row. Checkbox rows are plain classes compared by identity, so ticking one in
            // place does not count as a change.
            override fun areContentsTheSame(oldPosition: Int, newPosition: Int) =
                oldItems[oldPosition] == items[newPosition]
        }).dispatchUpdatesTo(this)
    }

    /** The last bubble of a run from one sender gets the tail and the wider gap after it. */
    fun shouldDrawTail(position: Int): Boolean {
        // Example: received, received, sent gives a tail at positions 1 and 2. An out-of-range
        // position gets none, and the last item always gets one.
        val message = messages.getOrNull(position) ?: return false
        val next = messages.getOrNull(position + 1) ?: return true
        return next.isReceived != message.isReceived
    }

    override fun getItemCount(): Int = messages.size

    /**
     * A list passed to setChatMessages must leave out EmailEntry and OSLocationPermission, or this
     * throws when the row's type is asked for.
     */
    override fun getItemViewType(position: Int): Int = when (messages[position]) {
        is ChatMessage.Text -> TYPE_TEXT
        ChatMessage.TypingSimulation -> TYPE_TYPING
        is ChatMessage.AlertsObject -> TYPE_ALERTS
        is ChatMessage.QuestionAnswer -> TYPE_QUESTION
        is ChatMessage.EndConversation -> TYPE_END
        // The screen shows these outside the list.
        is ChatMessage.EmailEntry, is ChatMessage.OSLocationPermission ->
            throw IllegalArgumentException("${messages[position]} has no row")
    }

    /**
     * Any value not matched above, TYPE_END included, falls to the end-of-conversation row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatBubbleViewHolder = when (viewType) {
        TYPE_TEXT -> TextBubbleViewHolder.create(parent)
        TYPE_TYPING -> TypingViewHolder.create(parent)
        TYPE_ALERTS -> AlertsObjectViewHolder.create(parent, onAlertsAnswered)
        TYPE_QUESTION -> QuestionAnswerViewHolder.create(parent, onQuestionAnswered)
        else -> EndConversationViewHolder.create(parent, onCloseClicked)
    }

    override fun onBindViewHolder(holder: ChatBubbleViewHolder, position: Int) {
        holder.setup(messages[position])
    }

    private companion object {
        const val TYPE_TEXT = 0
        const val TYPE_TYPING = 1
        const val TYPE_ALERTS = 2
        const val TYPE_QUESTION = 3
        const val TYPE_END = 4
    }
}
