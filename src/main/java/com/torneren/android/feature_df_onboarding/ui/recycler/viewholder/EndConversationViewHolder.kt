/*
 * Shows the chat's closing message in a bubble laid out by the shared bubble base class, plus a
 * close button whose tap calls the caller's callback. create inflates the row without attaching
 * it, since the RecyclerView attaches rows itself. setup lets the base class apply its part first,
 * then fills in the text only for end-conversation messages.
 */
package com.torneren.android.feature_df_onboarding.ui.recycler.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.torneren.android.feature_df_onboarding.R
import com.torneren.android.feature_df_onboarding.presentation.ChatMessage

/** The agent's last message, with the button that closes the chat. */
class EndConversationViewHolder(itemView: View, onCloseClicked: () -> Unit) : ChatBubbleViewHolder(itemView) {

    companion object {
        fun create(parent: ViewGroup, onCloseClicked: () -> Unit): EndConversationViewHolder = EndConversationViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.chat_end_conversation_item, parent, false),
            onCloseClicked
        )
    }

    override val rootConstraintLayout: ConstraintLayout = itemView.findViewById(R.id.chatEndConversation_root)
    override val bubbleView: View = itemView.findViewById(R.id.chatEndConversation_bubble)
    private val messageTV: TextView = itemView.findViewById(R.id.chatEndConversation_messageTV)

    init {
        // Runs after the view fields above are assigned, because Kotlin runs initializers and init
        // blocks in declaration order.
        initializeConstraints()
        itemView.findViewById<View>(R.id.chatEndConversation_closeBT).setOnClickListener { onCloseClicked() }
    }

    override fun setup(msg: ChatMessage) {
        super.setup(msg)
        val endConversation = msg as? ChatMessage.EndConversation ?: return
        messageTV.text = endConversation.text
        // A blank text such as "  " hides the bubble instead of showing it empty.
        bubbleView.visibility = if (endConversation.text.isBlank()) View.GONE else View.VISIBLE
    }
}
