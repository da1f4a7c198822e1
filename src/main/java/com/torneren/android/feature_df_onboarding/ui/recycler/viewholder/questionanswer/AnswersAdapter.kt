/*
 * Lists a question's answers as buttons. The caller replaces the whole list and the enabled flag
 * together through setAnswers, which redraws every row, and each tap passes the bound answer to
 * onClick.
 */
package com.torneren.android.feature_df_onboarding.ui.recycler.viewholder.questionanswer

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.torneren.android.feature_df_onboarding.R
import com.torneren.android.feature_df_onboarding.presentation.ChatMessage.QuestionAnswer.Answer

/** One button per possible answer; disabled once the question may no longer be answered. */
class AnswersAdapter(
    private val onClick: (Answer) -> Unit
) : RecyclerView.Adapter<AnswersAdapter.ViewHolder>() {

    private var answers: List<Answer> = emptyList()
    private var enabled = true

    fun setAnswers(newAnswers: List<Answer>, enabled: Boolean) {
        answers = newAnswers
        this.enabled = enabled
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = answers.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.chat_answer, parent, false) as Button)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val answer = answers[position]
        holder.button.text = answer.text
        // A disabled button still shows its text but takes no taps.
        holder.button.isEnabled = enabled
        // Set on each bind, so a reused button reports the answer now at its position, not an
        // earlier one.
        holder.button.setOnClickListener { onClick(answer) }
    }

    class ViewHolder(val button: Button) : RecyclerView.ViewHolder(button)
}
