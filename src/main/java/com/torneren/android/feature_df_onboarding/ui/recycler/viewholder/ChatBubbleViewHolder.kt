package com.torneren.android.feature_df_onboarding.ui.recycler.viewholder

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import com.torneren.android.feature_df_onboarding.R
import com.torneren.android.feature_df_onboarding.presentation.ChatMessage

/**
 * A chat row whose [bubbleView] sits at the start for the agent's messages and at the end for the
 * user's, drawn in the sender's colour.
 */
abstract class ChatBubbleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract val rootConstraintLayout: ConstraintLayout
    abstract val bubbleView: View

    private val constraints = ConstraintSet()

    /** Ties the bubble to both edges, no wider than the row; the bias then picks the side. */
    fun initializeConstraints() {
        val margin = itemView.resources.getDimensionPixelSize(R.dimen.chat_bubble_side_margin)
        constraints.clone(rootConstraintLayout)
        constraints.connect(bubbleView.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, margin)
        constraints.connect(bubbleView.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, margin)
        constraints.connect(bubbleView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        constraints.constrainedWidth(bubbleView.id, true)
    }

    open fun setup(msg: ChatMessage) {
        constraints.setHorizontalBias(bubbleView.id, if (msg.isReceived) 0f else 1f)
        constraints.applyTo(rootConstraintLayout)
        bubbleView.setBackgroundResource(
            if (msg.isReceived) R.drawable.shape_chat_bubble_received_bg else R.drawable.shape_chat_bubble_sent_bg
        )
    }
}
