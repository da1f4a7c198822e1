package com.torneren.android.feature_df_onboarding.ui.recycler

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.torneren.android.feature_df_onboarding.R

/** Keeps a sender's run of bubbles close together and sets the runs of the two senders apart. */
class BubbleMessagesPaddingDecoration(
    context: Context,
    private val shouldDrawTail: (position: Int) -> Boolean
) : RecyclerView.ItemDecoration() {

    private val sameSenderMargin = context.resources.getDimensionPixelSize(R.dimen.chat_bubble_top_margin_same_sender)
    private val otherSenderMargin = context.resources.getDimensionPixelSize(R.dimen.chat_bubble_top_margin_diff_sender)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        // A run begins after the bubble with the tail.
        outRect.top = if (position == 0 || shouldDrawTail(position - 1)) otherSenderMargin else sameSenderMargin
    }
}
