/*
 * Renders one text chat message in a bubble, formatting it as HTML with tappable links. `setup`
 * runs the base class setup first, ignores any message that isn't `ChatMessage.Text`, and stores
 * the text message in `currentItem`. It then sets the text colour and the text, and both of those
 * read `currentItem`, so it must be assigned before either runs. The text is rebuilt from the
 * message on every bind because the holder is reused for other messages.
 */
package com.torneren.android.feature_df_onboarding.ui.recycler.viewholder

import android.graphics.Typeface
import android.text.Html
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.torneren.android.app.utils.kotlinextensions.HtmlListTagHandler
import com.torneren.android.app.utils.kotlinextensions.replaceBrokenHtmlListTags
import com.torneren.android.app.utils.span.CustomTypefaceSpan
import com.torneren.android.feature_df_onboarding.databinding.ChatTextItemBinding
import com.torneren.android.feature_df_onboarding.presentation.ChatMessage

class TextBubbleViewHolder(private val binding: ChatTextItemBinding): ChatBubbleViewHolder(binding.root) {

    private lateinit var currentItem: ChatMessage.Text

    /**
     * Loaded lazily, so the font is only read when a message has at least one URL span. The `!!`
     * throws if the font can't be loaded.
     */
    private val urlTypeface: Typeface by lazy {
        ResourcesCompat.getFont(itemView.context, torneren.android.feature_common.R.font.sf_pro_text_medium)!!
    }

    companion object {
        fun create(parent: ViewGroup): TextBubbleViewHolder {
            val binding = ChatTextItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return TextBubbleViewHolder(binding)
        }
    }

    init {
        initializeConstraints()
    }

    override val rootConstraintLayout: ConstraintLayout
        get() = binding.chatBubbleRoot
    override val bubbleView: View
        get() = binding.chatBubbleMessageTV

    override fun setup(msg: ChatMessage) {
        super.setup(msg)

        // A message of another type returns right after the base setup, leaving the previous text
        // and colour on screen.
        val textItem = (msg as? ChatMessage.Text) ?: return

        currentItem = textItem

        setTextColor()
        setText()
    }

    private fun setText() {
        // A null text becomes empty. Newlines become `<br />` so that HTML parsing keeps the line
        // breaks; for example "a\nb" becomes "a<br />b".
        var messageText = (currentItem.text ?: "").replace("\n", "<br />")

        messageText = messageText.replaceBrokenHtmlListTags()

        val htmlSpanned = Html.fromHtml(messageText, 0, null, HtmlListTagHandler())

        // The cast assumes the parsed result is mutable so typeface spans can be added in place. A
        // result that isn't `Spannable` would throw `ClassCastException`.
        val spannableText = htmlSpanned as Spannable
        val urlSpans = spannableText.getSpans(0, spannableText.length, URLSpan::class.java)
        for (span in urlSpans) {
            val start = spannableText.getSpanStart(span)
            val end = spannableText.getSpanEnd(span)
            // Each link range gets a medium typeface span over exactly the same start and end as
            // its `URLSpan`.
            spannableText.setSpan(
                CustomTypefaceSpan(urlTypeface),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
        }

        binding.chatBubbleMessageTV.text = spannableText
        try {
            // Link handling is turned on only when links exist. Setting null clears a movement
            // method left by a message that was bound to this holder earlier.
            binding.chatBubbleMessageTV.movementMethod = if (urlSpans.isNotEmpty()) {
                LinkMovementMethod.getInstance()
            } else null
        } catch (ex: VerifyError) {
            ex.printStackTrace()
        } /** need to handle VerifyError due to the LinkMovementMethod emitting this
         * error. */
    }

    private fun setTextColor() {
        // Received messages use dark gray text, and all other messages use white.
        val colorRes = if (currentItem.isReceived) {
            torneren.android.feature_common.R.color.very_dark_gray
        } else {
            torneren.android.feature_common.R.color.white
        }
        val color = ResourcesCompat.getColor(itemView.context.resources, colorRes, null)
        binding.chatBubbleMessageTV.setTextColor(color)
    }
}
