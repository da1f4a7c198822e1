/*
 * Shows a question-and-answer chat message as a bubble that holds the question text and a vertical
 * list of answers, and reports a tapped answer through the callback together with the message
 * bound at tap time. The init block wires the answer RecyclerView once per holder. setup then
 * fills it for each bound message. setup must bind a question-and-answer message before any answer
 * is tapped.
 */
package com.torneren.android.feature_df_onboarding.ui.recycler.viewholder.questionanswer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.torneren.android.feature_df_onboarding.databinding.ChatQuestionAnswerItemBinding
import com.torneren.android.feature_df_onboarding.presentation.ChatMessage
import com.torneren.android.feature_df_onboarding.ui.recycler.viewholder.ChatBubbleViewHolder

class QuestionAnswerViewHolder(
    private val binding: ChatQuestionAnswerItemBinding,
    onQuestionAnswered: (questionanswer: ChatMessage.QuestionAnswer, answer: ChatMessage.QuestionAnswer.Answer) -> Unit
) : ChatBubbleViewHolder(binding.root) {

    companion object {
        fun create(
            parent: ViewGroup,
            onQuestionAnswered: (questionanswer: ChatMessage.QuestionAnswer, answer: ChatMessage.QuestionAnswer.Answer) -> Unit
        ): QuestionAnswerViewHolder {
            return QuestionAnswerViewHolder(
                ChatQuestionAnswerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                onQuestionAnswered
            )
        }
    }

    /**
     * Set in setup and read by the adapter's click lambda only when a tap happens, so reused
     * holders report the message bound now; a tap before the first binding would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var currentItem: ChatMessage.QuestionAnswer

    private val answersAdapter = AnswersAdapter { answer ->
        onQuestionAnswered(currentItem, answer)
    }

    init {
        initializeConstraints()

        // Recyclerview
        binding.chatQuestionAnswerOptionsRecycler.also {
            it.layoutManager = LinearLayoutManager(itemView.context)
            it.adapter = answersAdapter
            // With no item animator, list changes from setAnswers appear without change
            // animations.
            it.itemAnimator = null
        }
    }

    override val rootConstraintLayout: ConstraintLayout get() {
        return binding.chatQuestionAnswerRoot
    }

    override val bubbleView: View get() {
        return binding.chatQuestionAnswerBubble
    }

    override fun setup(msg: ChatMessage) {
        super.setup(msg)
        // Any other message kind gets only the base setup and leaves the question text, answers
        // and currentItem as they were.
        val qa = msg as? ChatMessage.QuestionAnswer ?: return
        currentItem = qa
        binding.chatQuestionAnswerQuestionTV.text = currentItem.text
        answersAdapter.setAnswers(currentItem.answers, currentItem.shouldAllowInteraction)
    }
}
