/*
 * Shows two buttons; either one hands the choice to SetAutoplayVideos, hides this view and then
 * calls the callback given to show.
 */
package com.torneren.android.feature_article_details.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.torneren.android.app.utils.kotlinextensions.setVisible
import com.torneren.android.feature_article_details.databinding.ModalAutoplayVideosBinding
import com.torneren.android.feature_article_details.domain.SetAutoplayVideos
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Asks once whether story videos should start by themselves, and stores the answer.
 */
class AutoPlayModalView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), KoinComponent {

    private val setAutoplayVideos: SetAutoplayVideos by inject()
    private val binding = ModalAutoplayVideosBinding.inflate(LayoutInflater.from(context), this)

    fun show(onAnswered: () -> Unit) {
        // Listeners are set again on each show, so only the latest onAnswered is called.
        binding.buttonOk.setOnClickListener { answer(true, onAnswered) }
        binding.buttonNo.setOnClickListener { answer(false, onAnswered) }
        setVisible(true)
    }

    private fun answer(enabled: Boolean, onAnswered: () -> Unit) {
        // The choice is stored before the view hides and before onAnswered runs, so the callback
        // comes after the store call.
        setAutoplayVideos.execute(enabled)
        setVisible(false)
        onAnswered()
    }
}
